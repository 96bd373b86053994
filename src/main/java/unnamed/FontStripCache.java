package unnamed;

import java.awt.Image;
import java.io.File;

/**
 * FontStripCache holds fontstrips to be used in rendering text to the screen.
 * 
 *
 */
public final class FontStripCache {
	/**
	 * The single instance is built when the class loads, so the constructor reads the
	 * bluray.vfs.root property at that moment.
	 */
	public static final FontStripCache INSTANCE = new FontStripCache();
	public Image fontStrip = null;
	public ImageSlice avatarSmallFont = null;
	public ImageSlice avatarMediumFont = null;
	public ImageSlice avatarLargeFont = null;
    public String basePath = "";
    
    

    /**
     * FontStripCache constructor. Sets the file path where the font and font
     * strip images are stored.
     */
    private FontStripCache() {
        String separator = File.separator;
        // When the property is unset, concatenation writes the text "null" at the start of the
        // path.
        basePath = System.getProperty("bluray.vfs.root") + separator
                + "BDMV" + separator + "JAR" + separator + "11111" + separator;
    }

	/**
	 * Method getInstance.
	 * 
	 * @return FontStripCache
	 */
	public static final FontStripCache getInstance() {
		return INSTANCE;
	}

    /**
     * setBasePath sets base path to where the fs resources are located
     * 
     * @param path base path
     */
    private void setBasePath(String path) {
        basePath = path;
    }

    /**
	 * loads font strips
	 */
    public final void loadFonts() {

        // All three slices come from one strip image. The second and third numbers chain: 0 + 46 =
        // 46 and 46 + 34 = 80, so the slices sit one under another.
        fontStrip = ImageLoader.loadImage(basePath + "RedBird_FontStrip.png");
        avatarSmallFont = new ImageSlice(fontStrip, "fontstrip_avatar_bold_regular_22pt_offwhite", 0, 80, 206, 30);
        avatarMediumFont = new ImageSlice(fontStrip, "fontstrip_avatar_bold_regular_26pt_blue", 0, 46, 224, 34);
        avatarLargeFont = new ImageSlice(fontStrip, "fontstrip_avatar_bold_regular_38pt_blue", 0, 0, 269, 46);
	}

	/**
	 * Slices are dropped before the strip they cut from. Every step is null-guarded, so a second
	 * call does nothing, and loadFonts can rebuild afterwards.
	 */
	public final void release()
	{
		if ( null != avatarSmallFont )
		{
			avatarSmallFont = null;
		}
		if ( null != avatarMediumFont )
		{
			avatarMediumFont = null;
		}
		if ( null != avatarLargeFont )
		{
			avatarLargeFont = null;
		}
		
		if ( null != fontStrip )
		{
			ImageLoader.releaseImage( fontStrip );
			fontStrip.flush();
			fontStrip = null;
		}
		
		return;
	}
	
}
