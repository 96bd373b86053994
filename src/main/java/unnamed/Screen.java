package unnamed;


import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyListener;
import java.io.File;

import org.bluray.net.BDLocator;
import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;
import org.dvb.dsmcc.DSMCCObject;
import org.dvb.dsmcc.ServiceDomain;
import org.havi.ui.HBackgroundConfiguration;
import org.havi.ui.HBackgroundDevice;
import org.havi.ui.HConfigurationException;
import org.havi.ui.HGraphicsConfigTemplate;
import org.havi.ui.HGraphicsDevice;
import org.havi.ui.HPermissionDeniedException;
import org.havi.ui.HScene;
import org.havi.ui.HSceneFactory;
import org.havi.ui.HScreen;
import org.havi.ui.HScreenDevice;
import org.havi.ui.HStillImageBackgroundConfiguration;

/**
 * Manages the BD-J scene, its graphics context and the background device.
 */
public class Screen {

	/** The BD-J scene. */
	private static HScene scene;

	/** The size of the screen. */
	public static Dimension screenSize;

	/** The transparent color. */
	private static final Color transparentColor = new Color(0, 0, 0, 0);

	/** The overlay graphics. */
	private static Graphics2D graphics;

	private static HBackgroundDevice backgroundDevice;
	
	private static HStillImageBackgroundConfiguration backgroundConfig = null;

	private static BackgroundImageLoader backgroundImage;
	
	private static Color defaultBgColor;
	
	private static boolean active = false;

	/** The root screen receiving the scene's key events. */
	private static KeyListener rootScreen;
	
	public static Class selfClass;
	

	/**
	 * Set up the BD-J scene with the given size.
	 * 
	 * @param width
	 *            the width of the scene
	 * @param height
	 *            the height of the scene
	 * @throws Exception
	 *             when the BD-J commands fail
	 */
	public static void initScreen(int width, int height) throws Exception {
		initScreenSize(new Dimension(width, height));
	}

	/**
	 * Set up the BD-J scene given the dimensions.
	 * 
	 * @param scrSize
	 *            the {@link Dimension dimension} information about the screen
	 * @throws Exception
	 *             when the BD-J commands fail
	 */
	public static void initScreenSize(Dimension scrSize) throws Exception {
		screenSize = scrSize;
		configureDevice(screenSize);
		scene = createScene();
		ImageLoader.setComponent(scene);
	}

	/**
	 * Release {@link Screen} associated resources.
	 */
	public static void release2() {
		
		if(defaultBgColor != null)
		{
			defaultBgColor = null;
		}
		
		if(backgroundImage != null){
			backgroundImage.release();
			backgroundImage = null;
		}
		
		if(backgroundConfig != null){
			backgroundConfig = null;
		}
		
		if(backgroundDevice != null){
			((HScreenDevice)backgroundDevice).releaseDevice();
			backgroundDevice = null;
		}
		
		ImageLoader.reset();
		Log.resetOverlay();

		if (graphics != null) {
			graphics.clearRect(0, 0, screenSize.width, screenSize.height);
			graphics.dispose();
			graphics = null;
		}
		
		if (scene != null) {
			scene.setVisible(false);
			scene.dispose();
			scene = null;
		}

		screenSize = null;
	}

	/**
	 * Present the {@link Screen} and its associated resources.
	 */
	public static void show() {
		if (scene != null) {
			scene.setVisible(true);
			scene.requestFocus();
			graphics = (Graphics2D) scene.getGraphics();
			graphics.setComposite(AlphaComposite.Src);
			graphics.clearRect(0, 0, screenSize.width, screenSize.height);
		}

		Log.enableOverlay();
	}

	/**
	 * Ensure that the scene is visible and has focus.
	 */
	public static void ensureFocus() {
		if (scene != null) {
			if (!scene.isVisible() || !scene.hasFocus()) {

				System.out.println("#####set Visible Focus to true.....");
				scene.setVisible(true);
				scene.requestFocus();
			}
		}
	}

	/**
	 * Hide the {@link Screen} and its associated resources.
	 */
	public static void hide() {
		Log.disableOverlay();

		if (graphics != null) {
			graphics.clearRect(0, 0, screenSize.width, screenSize.height);
			graphics.dispose();
			graphics = null;
		}
		if (scene != null)
			scene.setVisible(false);
	}

	/**
	 * Add a {@link KeyListener key listener} to the scene.
	 * 
	 * @param keyListener
	 *            the {@link KeyListener} object.
	 */
	public static void addKeyListener2(KeyListener keyListener) {
		if (scene != null)
			scene.addKeyListener(keyListener);
	}

	/**
	 * Remove an existing {@link KeyListener} object.
	 * 
	 * @param keyListener
	 *            the {@link KeyListener} to remove
	 */
	public static void removeKeyListener2(KeyListener keyListener) {
		if (scene != null)
			scene.removeKeyListener(keyListener);
	}

	/**
	 * Make the root screen the {@link KeyListener key listener} of the scene,
	 * in place of the previous one.
	 * 
	 * @param screen
	 *            the root screen, or null to detach the previous one
	 */
	public static void setRootScreen(KeyListener screen) {
		removeKeyListener2(rootScreen);
		rootScreen = screen;
		addKeyListener2(rootScreen);
	}

	/**
	 * Create an offscreen image buffer from the scene.
	 * 
	 * @param width
	 *            the width of the buffer
	 * @param height
	 *            the height of the buffer
	 * @return the {@link Image} object requested, or null without a scene
	 */
	public static Image createBuffer(int width, int height) {
		if (scene != null) {
			Image buffer = scene.createImage(width, height);
			System.out.println("Creating buffer: " + width + " x " + height);
			ImageLoader.trackImage(buffer);
			return buffer;
		}
		return null;
	}

	/**
	 * Get the graphics of an {@link Image image} buffer, set to the Src
	 * composite.
	 * 
	 * @param buffer
	 *            the buffer to get graphics context from
	 * @return the graphics associated with the buffer.
	 */
	public static Graphics2D getBufferGraphics(Image buffer) {
		Graphics2D bufferGraphics = (Graphics2D) buffer.getGraphics();
		bufferGraphics.setComposite(AlphaComposite.Src);
		return bufferGraphics;
	}

	/**
	 * Propagate all rendering operations from the toolkit. See
	 * {@link Toolkit#sync()} for more details.
	 */
	public static void syncToolkit() {
		Toolkit.getDefaultToolkit().sync();
	}

	/**
	 * Reserve the graphics device and set the graphics configuration for our app.
	 * 
	 * @param screenSize
	 *            the size of the screen
	 * @throws HConfigurationException
	 *             when the configuration cannot be set
	 * @throws HPermissionDeniedException
	 *             when the device is not reserved
	 */
	private static void configureDevice(Dimension screenSize)
			throws HConfigurationException, HPermissionDeniedException {
		HScreen screen = HScreen.getDefaultHScreen();
		HGraphicsDevice device = screen.getDefaultHGraphicsDevice();
		((HScreenDevice) device).reserveDevice(new ResourceClient() {
			public final boolean requestRelease(ResourceProxy proxy,
					Object requestData) {
				return true;
			}

			public final void release(ResourceProxy proxy) {
			}

			public final void notifyRelease(ResourceProxy proxy) {
			}
		});

		HGraphicsConfigTemplate config = new HGraphicsConfigTemplate();
		// Preference 8 (pixel resolution) with priority 1 (required).
		config.setPreference(8, screenSize, 1);
		device.setGraphicsConfiguration(device
				.getBestConfiguration(config));
		((HScreenDevice) device).releaseDevice();
	}

	/**
	 * Create the full screen scene with a transparent background.
	 * 
	 * @return the {@link HScene scene} constructed
	 */
	private static HScene createScene() {
		HScreen screen = HScreen.getDefaultHScreen();
		HGraphicsDevice device = screen.getDefaultHGraphicsDevice();
		HScene scene = HSceneFactory.getInstance().getFullScreenScene(device);
		scene.setBackground(transparentColor);
		return scene;
	}
	
	public static void useSrcOverComposite() {
		if (graphics != null)
			graphics.setComposite(AlphaComposite.SrcOver);
	}

	public static void useSrcComposite() {
		if (graphics != null)
			graphics.setComposite(AlphaComposite.Src);
	}


	public static void translate(int x, int y) {
		if (graphics != null)
			graphics.translate(x, y);
	}

	
	public static void drawImage(Image img, int x, int y) {
		if (graphics != null)
			graphics.drawImage(img, x, y, null);
	}
	
	
	public static void paint(Drawable drawable, int x, int y) {
		if (graphics != null)
			drawable.drawAt(graphics, x, y);
	}
	
	public static void paint(Drawable drawable, int x, int y, int subW, int subH) {
		if (graphics != null)
			drawable.drawRegion(graphics, x, y, x + subW, y + subH, 0, 0, subW, subH);
	}
	

	public static void drawImage(Image img, int x, int y, int w, int h) {
		if (graphics != null)
			graphics.drawImage(img, x, y, w, h, null);
	}


	public static void drawImageRegion(Image img, int x, int y, int w, int h,
			int sx1, int sy1, int sx2, int sy2) {
		if (graphics != null)
			graphics.drawImage(img, x, y, w, h, sx1, sy1, sx2, sy2, null);
	}

	public static void setColor(Color color) {
		if (graphics != null)
			graphics.setColor(color);
	}

	public static void fillRect(int x, int y, int w, int h) {
		if (graphics != null)
			graphics.fillRect(x, y, w, h);
	}
	
	public static void clearRect(int x, int y, int w, int h) {
		if (graphics != null)
			graphics.clearRect(x, y, w, h);
	}

	public static void setClip(Rectangle r) {
		if (graphics != null)
			graphics.setClip(r);
	}

	public static void setClipRect(int x, int y, int w, int h) {
		if (graphics != null)
			graphics.setClip(x, y, w, h);
	}

	public static void resetClip() {
		if (graphics != null)
			graphics.setClip(null);
	}

	public static void setComposite2(Composite c) {
		if (graphics != null)
			graphics.setComposite(c);
	}

	public static Composite getComposite() {
		if (graphics != null)
			return graphics.getComposite();
		return null;
	}

	public static void setFont(Font f) {
		if (graphics != null)
			graphics.setFont(f);
	}

	public static Font getFont() {
		if (graphics != null)
			return graphics.getFont();
		return null;
	}

	public static FontMetrics getFontMetrics() {
		if (graphics != null)
			return graphics.getFontMetrics();
		return null;
	}
	
	public static Color getColor2() {
		if (graphics != null)
			return graphics.getColor();
		return null;
	}
	
	public static void drawString(String s, int x, int y) {
		if (graphics != null)
			graphics.drawString(s, x, y);
	}

	public static Graphics2D getGraphics2() {
		return graphics;
	}
	
	public static HScene getScene() {
		return scene;
	}



	/**
	 * Set the path of the background image and create its loader.
	 * 
	 * @param sourceDevice The source is the id of corresponding media resources device.
	 * @param path the image path; when null only an error is logged
	 */
	public static final void setBackgroundImage(int sourceDevice, String path){		
		
		if(path == null)
		{
			Log.error(selfClass==null?(selfClass=Screen.loadClass("Screen")):selfClass, "The background image has been loaded.");
			return;
		}
		
		backgroundImage = new BackgroundImageLoader(sourceDevice, path);
	}
	
	/**
	 * Releases the background resources.
	 */
	public static final void reset(){
		
		if(defaultBgColor != null)
		{
			defaultBgColor = null;
		}
		
		if(backgroundImage != null){
			backgroundImage.release();
			backgroundImage = null;
		}
		
		if(backgroundConfig != null){
			backgroundConfig = null;
		}
		
		if(backgroundDevice != null){
			((HScreenDevice)backgroundDevice).releaseDevice();
			backgroundDevice = null;
		}
	}
	
	
	/**
	 * Switches mode of the background.
	 * 
	 * @param active true shows the background image, false clears it.
	 */
	public static final void setBackgroundMode2(boolean active){
		
		if(Log.traceEnabled){
			Log.trace(selfClass==null?(selfClass=Screen.loadClass("Screen")):selfClass, 
					"setBackgroundMode(" + active + ")");
		}
		
		if (active) {
			showBackgroundImage(backgroundImage);
		} else {
			clearBackgroundImage();
		}
	}
	
	
	/**
	 * Display the background image. 
	 * 
	 * @param image
	 * @return     When unable to render the image, it will return a value of <i>false</i>.
	 */
	public static final boolean showBackgroundImage(BackgroundImageLoader image)
	{
		boolean bRet = true;
		
		if(Log.traceEnabled){
			Log.trace(selfClass==null?(selfClass=Screen.loadClass("Screen")):selfClass, "showBackgroundImage:" + image.imageFile.toString());
		}
		
		initBackground();
						
		try {
	        backgroundConfig.displayImage(image.backgroundImage);	
		}
		catch(Exception e)
		{
			bRet = false;
			Log.logException(selfClass==null?(selfClass=Screen.loadClass("Screen")):selfClass, e);
		}
		
		return bRet;
	}
	
	
	/**
	 * Reset the background to the default color. 
	 * 
	 * @return True or false whether the clear procedure succeeds.
	 */
	public static final boolean clearBackgroundImage(){
		
		boolean bRet = true;
		
		if(Log.traceEnabled){
			Log.trace(selfClass==null?(selfClass=Screen.loadClass("Screen")):selfClass, "clearBackgroundImage");
		}
		
		initBackground();
		
        try {
        	backgroundConfig.setColor(defaultBgColor);
        }
		catch(Exception e)
		{
			Log.logException(selfClass==null?(selfClass=Screen.loadClass("Screen")):selfClass, e);
			bRet = false;
		}
        
        return bRet;
	}	
	
	
	/**
	 * Obtain a reserved HBackgroundDevice and its HStillImageBackgroundConfiguration for our app. 
	 * 
	 * @return true if the configuration was already set or the device was reserved.
	 */
	private static boolean initBackground(){
		
		boolean bRet;
		
		if(backgroundConfig != null)
		{
			bRet = true;
		}
		else{

			if(Log.traceEnabled){
				Log.trace(selfClass==null?(selfClass=Screen.loadClass("Screen")):selfClass, "Initialize for a background image.");
			}	

	        bRet = false;		

			try {

				HScreen screen = HScreen.getDefaultHScreen();
				backgroundDevice = screen.getDefaultHBackgroundDevice();							
				backgroundConfig = (HStillImageBackgroundConfiguration)backgroundDevice.getCurrentConfiguration();

				if (((HScreenDevice)backgroundDevice).reserveDevice(new ResourceClient() { 
					public boolean requestRelease(ResourceProxy rp,	Object data) { 

						// when the bg device is requestRelease, we must stop to use the backgroundConfig
						setBackgroundConfig(null);						
						return true; 
					}
					public void release(ResourceProxy rp) {} 
					public void notifyRelease(ResourceProxy rp) {} 
				}))		
				{		
					defaultBgColor = ((HBackgroundConfiguration)backgroundConfig).getColor();

					if(Log.traceEnabled){
					Log.trace(selfClass==null?(selfClass=loadClass("Screen")):selfClass, 
							"defaultBgColor=(" + defaultBgColor.getRed() + ", "+ defaultBgColor.getGreen() + ", "+ defaultBgColor.getBlue() + ")");
					}

					bRet = true;
				}
				else
				{						
					Log.error(selfClass==null?(selfClass=loadClass("Screen")):selfClass, "Can not reserve the HBackgroundDevice!");
				}
			}
			catch(Exception e)
			{
				Log.logException(selfClass==null?(selfClass=loadClass("Screen")):selfClass, e);		
			}
		}
		
		return bRet; 
	}

	
	public static final boolean isActive() {
		return active;
	}
	
	
	/**
	 * Return the mount point of the given id as a {@link DSMCCObject}.
	 * 
	 * @param id the id used in the {@link BDLocator}
	 * @return the mount point, or null on failure
	 */
	public static File getMountPoint(int id){

		try {
			ServiceDomain sd = new ServiceDomain();
			Log.trace(selfClass==null?(selfClass=Screen.loadClass("Screen")):selfClass, "sd = "+sd);
			BDLocator loc = new BDLocator(null, -1, id, -1);
			Log.trace(selfClass==null?(selfClass=Screen.loadClass("Screen")):selfClass, "loc = "+loc);
			sd.attach(loc);
			Log.trace(selfClass==null?(selfClass=Screen.loadClass("Screen")):selfClass, "attached");

			DSMCCObject mountPoint = sd.getMountPoint();
			Log.trace(selfClass==null?(selfClass=Screen.loadClass("Screen")):selfClass, "Moint Point = " + mountPoint);
			return mountPoint;

		} catch (Exception e) {
			Log.logException(selfClass==null?(selfClass=Screen.loadClass("Screen")):selfClass, e);
			return null;
		}
	}
	
    /**
     * Loads a class by name.
     *
     * @param className the name of the class
     * @return the class
     */
    public static Class loadClass(String className) {
        try {
            return Class.forName("unnamed." + className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }

    }

	
	public static HStillImageBackgroundConfiguration setBackgroundConfig(HStillImageBackgroundConfiguration backgroundConfig) {
		Screen.backgroundConfig = backgroundConfig;
		return Screen.backgroundConfig;
	}
}
