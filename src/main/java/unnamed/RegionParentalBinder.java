/*
 * Builds the application's main screen object from freshly loaded version and configuration data
 * and exposes lifecycle hooks for it. startLoading sets the global loading flag and starts run()
 * on a new thread. run binds the remote service, notifies the host, clears the loading flag,
 * unloads the loading sprites and then prepares the timeline and Osi buffers, in that order. stop
 * releases the media player controller, and the registry helpers publish or withdraw this object
 * under a fixed inter-xlet name.
 */
package unnamed;

import java.rmi.RemoteException;

import javax.tv.xlet.XletContext;

import org.dvb.io.ixc.IxcRegistry;

public final class RegionParentalBinder implements Runnable, RemoteControl {
	
	private TmeMainApp bootstrap;
	/**
	 * Static, so the most recently constructed instance's context is the one both registry helpers
	 * use.
	 */
	private static XletContext xletContext;
	
	public RegionParentalBinder(XletContext context){
		xletContext = context;		
		VersionChecker version = new VersionChecker();
		version.loadVersion();
		
		ConfigReader c = new ConfigReader();
		c.loadConfig();
		
		
		bootstrap = new TmeMainApp(xletContext, new PlaybackController2(), version, c);
		BaseXlet.setRootScreen(bootstrap);
	}
	
	public void startLoading() {
		TmeMainApp.setLoading(true);
		new Thread(this, "loading tick").start();
	
	}
	
	public void initBuffer() {
		bootstrap.initRenderer();
		
		Log.info(getClass(), "##### Initalize Buffer.....");
	}

	public void readResumeInfo() {
		boolean first = bootstrap.isHostReady();
		Log.info(getClass(), "##### Reading Resume Info : " + first);
	}
	
	public void initLoading() {
		bootstrap.resetHost();

		Log.info(getClass(), "##### Initalize Loading.....");
	}

		
	//Runnable interface
	public void run() {
		bootstrap.bindRemoteService();
		bootstrap.notifyHost();
		TmeMainApp.setLoading(false);
		
		LoadingSprites.getInstance().unload();
		
		bootstrap.ensureTimelineBuffer();
		
		
        bootstrap.ensureOsiBuffer();
        bootstrap.ensureOsiBackgroundBuffer();
	}

	public void start2() throws RemoteException {
		Log.info(getClass(), "##### Region Parental onTitleBegin()....");

	}

	public void stop() throws RemoteException {
		Log.info(getClass(), "##### Region Parental onTitleEnd()....");
		
		// A failure here is printed, so stop still returns normally.
		try{ MediaPlayerController.release(); }catch(Exception e){ e.printStackTrace(); }
	}

	 private void bindRegistry() {
		 try {
			Log.debug(getClass(), "region parental bind...");
			IxcRegistry.bind(xletContext, "REGIONPARENTAL.APP", this);
			Log.debug(getClass(), "region parental  ok");
		 }
		 catch (Throwable t) {
		     Log.debug(getClass(), "region parental  fail");
			 t.printStackTrace();
		 } 
	 }

	 private static void unbindRegistry() {
		 try {
			IxcRegistry.unbind(xletContext, "REGIONPARENTAL.APP");
		 }catch (Throwable t) {
			 t.printStackTrace();
		} 
	 }	
	 
	 
}
