/*
 * Reads the disc's config.xml and takes the Rental and Single values from its Type element. Each
 * value becomes a numeric status that is kept here and also written into the AppSettings
 * singleton. The constructor fixes the file path. loadConfig() must run before isRentalEnabled()
 * or isSingleEnabled(), which read the raw strings.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;

public final class ConfigReader {

    private String rentalKey;
    private String rentalValue;
    private String singleKey;
    private String configPath;
    private String singleValue;
    private String typeKey;
    public int rentalStatus;
    public int singleStatus;
    
    public ConfigReader() {
        super();
        this.typeKey = "Type";
        this.rentalKey = "Rental";
        this.singleKey = "Single";
        // The path is root/BDMV/JAR/99999/config.xml with the platform separator; a null VFS root
        // becomes empty, so the path then starts with the separator.
        String filesep = File.separator;
        String vfsRoot = BluRayConfig.getVfsRoot();
        if (vfsRoot == null) {
            vfsRoot = "";
        }
        String jar = vfsRoot + filesep + "BDMV" + filesep + "JAR" + filesep + "99999" + filesep;
        this.configPath = jar + "config.xml";
    }
    
    public final void loadConfig() {
        try {
            ConfigNode root = new ConfigNode();
            root.load(new FileReader(this.configPath));
            Enumeration rootChildren = root.children();
            // Only the first child of the root is inspected. If it is not named Type, nothing is
            // read. If the root has no children, nextElement throws and the last catch logs it.
            ConfigNode type = (ConfigNode)rootChildren.nextElement();
            if (type.name.equals(this.typeKey)) {
                Enumeration typeChildren = type.children();
                // A later Rental or Single entry overwrites an earlier one, and other names are
                // ignored.
                while (typeChildren.hasMoreElements()) {
                    ConfigNode node = (ConfigNode)typeChildren.nextElement();
                    if (node.name.equals(this.rentalKey)) {
                        this.rentalValue = node.value;
                        Log.info(this.getClass(), node.name + ": " + this.rentalValue);
                    } else if (node.name.equals(this.singleKey)) {
                        this.singleValue = node.value;
                        Log.info(this.getClass(), node.name + ": " + this.singleValue);
                    }
                }
                // Both statuses are computed before either is published, so a throw in parseStatus
                // leaves AppSettings unchanged.
                this.rentalStatus = parseStatus(this.rentalValue);
                this.singleStatus = parseStatus(this.singleValue);
                AppSettings.getInstance().rentalStatus = this.rentalStatus;
                AppSettings.getInstance().singleStatus = this.singleStatus;
            }
        } catch (FileNotFoundException e) {
            // This catch precedes the IOException one because FileNotFoundException is its
            // subclass and would otherwise be caught there.
            Log.info(this.getClass(), "File : " + this.configPath + "can not be found.");
            DebugLog.log("File : " + this.configPath + "can not be found.");
        } catch (IOException e) {
            Log.info(this.getClass(), "Exception while reading the file.");
            DebugLog.log("Exception while reading the file.");
        } catch (Exception e) {
            // Takes every other failure, e.g. a Type element lacking Rental or Single, which
            // leaves a null that parseStatus cannot compare.
            e.printStackTrace();
            DebugLog.logThrowable(e);
        }
    }
    
    /**
     * Maps Y to 2, N to 1, - to 0 and any other string to 3. Matching is exact and case-sensitive,
     * so y gives 3. A null value throws NullPointerException.
     */
    private static int parseStatus(String p_value) {
        int val = 3;
        if (p_value.equals("Y")) {
            val = 2;
        } else if (p_value.equals("N")) {
            val = 1;
        } else if (p_value.equals("-")) {
            val = 0;
        }
        return val;
    }
    
    private String getRentalValue() {
        return this.rentalValue;
    }
    
    /**
     * True only for exactly Y; the value stays null until loadConfig() finds a Rental entry.
     */
    public final boolean isRentalEnabled() {
        return this.rentalValue.equals("Y");
    }
    
    private String getSingleValue() {
        return this.singleValue;
    }
    
    public final boolean isSingleEnabled() {
        return this.singleValue.equals("Y");
    }
    
    public final int getRentalStatus() {
        return this.rentalStatus;
    }
    
    public final int getSingleStatus() {
        return this.singleStatus;
    }
}
