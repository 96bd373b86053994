/*
 * Reads updateVersion from update.properties under the VFS root's BDMV/JAR/88888 folder.
 * loadVersion parses it as a decimal int, turns it into lowercase hex left-padded with zeros to 32
 * characters, and stores it in versionHex and AppSettings. A missing file, missing key or bad
 * number leaves versionValid false and versionHex unchanged.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public final class VersionChecker
{
    private String updatePropertiesPath;
	
    public String versionHex = null;
    public boolean versionValid = false;

    public VersionChecker()
    {
        String separator = File.separator;
        String vfsRoot = BluRayConfig.getVfsRoot();

        // A null VFS root becomes empty, so the path then starts with the separator.
        if (vfsRoot == null)
        {
            vfsRoot = "";
        }

        String basePath = vfsRoot + separator + "BDMV" + separator + "JAR" + separator + "88888" + separator;
        updatePropertiesPath =  basePath + "update.properties";
    }
	
    /**
     * Load the VFS version with hex string
     * @return bool if version is valid
     *         true is version is valid
     */
   public final boolean loadVersion()
   {
      String pcV = null;

      pcV = readUpdateVersion();

      if (null != pcV)
      {
         try
         {
            // Example: "255" becomes "ff", which is padded with 30 zeros to 32 characters. A
            // negative value such as -1 becomes the two's-complement "ffffffff" before padding.
            int pv = Integer.parseInt( pcV );
            String versionString = Integer.toHexString( pv );
            String staticVersionHex = "00000000000000000000000000000000";

            if ( versionString.length() > staticVersionHex.length() )
            {
               versionValid = false;
            }
            else
            {
               if ( versionString.length() < staticVersionHex.length() )
               {
                  // The prefix is the zero string cut to 32 minus the hex length, so the result is
                  // always 32 characters.
                  versionHex = staticVersionHex.substring( 0, staticVersionHex.length() - versionString.length() );
                  versionHex += versionString;
               }
               else
               {
                   versionHex = versionString;
               }
			   
               // store the version hex in the app settings
               AppSettings.getInstance().updateVersion = versionHex;
               versionValid = true;
            }

         }
         catch ( NumberFormatException nfe )
         {
            // The log line is the only sign of the bad number; versionHex keeps whatever value it
            // had before.
            versionValid = false;

            Log.info( getClass(), "The Version Number format is not correct" );
         }
      }
      else
      {
         versionValid = false;
         Log.info( getClass(), "VFSVersion is null" );
      }

      return versionValid;
   }
	
    /**
     * read updated version information from update.properties
     */
    private String readUpdateVersion()
    {
        Properties properties = new Properties();
        FileInputStream in = null;
        try
        {
            in = new FileInputStream(updatePropertiesPath);
            properties.load(in);
        }
        catch (Exception e)
        {
            Log.info(getClass(), "File : " + updatePropertiesPath + "can not be found.");

            return null;
        }
        finally
        {
            if (in != null)
            {
                try
                {
                    in.close();
                }
                catch (IOException e)
                {
                    Log.logException(getClass(), e);
                }
            }
        }
        // Returns null when the file loads but has no updateVersion key.
        return properties.getProperty("updateVersion");
    }
	
   public final String getVersionHex()
   {
      return versionHex;
   }

   public final boolean isVersionValid()
   {
      return versionValid;
   }
}
