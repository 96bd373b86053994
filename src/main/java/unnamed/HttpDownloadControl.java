/*
 * Runs a background download of a list of files over HTTP into a per-disc folder and reports each
 * step to registered DownloadListener objects. init must run first, since it builds the singleton
 * and the destination folder. startDownload fetches a properties list from a URL and queues its
 * items; resumeDownload rebuilds the queue from a stored record instead. Each start creates a
 * DownloadWorker thread, which downloads the queue head first, and an InfoThread, which takes the
 * worker's events and calls notifyInfo on its own thread. On cancel, or on an error with items
 * left, the queue is written to storage, and terminate2 stops both threads and drops the
 * singleton.
 */
package unnamed;


import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import javax.tv.xlet.XletContext;

import org.bluray.ti.DiscManager;

public class HttpDownloadControl 
{
	
	/**
	 * Set by init and cleared by terminate2; getInstance returns null outside that window.
	 */
	private static HttpDownloadControl instance = null;
	
	
	/**
	 * Every listener here is told of each event by notifyInfo; terminate2 sets the list to null.
	 */
	private List listeners;
	
	/**
	 * MediaEntry items still to download. The worker always works on the first element and only
	 * onCompleted removes it, so the head is the item in progress.
	 */
	private LinkedList pendingItems;
	/**
	 * Read from the list or the resume record, and written back by saveResumeState.
	 */
	private long totalSize;
	
	
	/**
	 * Built by init as binding unit root, organisation id and disc id, each followed by the
	 * separator; resolveDestPath appends item paths to it.
	 */
	private static String destDir;
	
	/**
	 * Event codes passed through InfoThread to notifyInfo. InfoThread ends its loop on the literal
	 * values 1, 5 and 6, so these numbers must stay in step with it.
	 */
	private static final int INFO_ERROR = 1;
	private static final int INFO_HTTP_RESPONSE_ERROR = 2;
	private static final int INFO_COMP_GET_LIST = 3;
	private static final int INFO_PROGRESS = 4;
	private static final int INFO_COMP_DOWNLOAD = 5;
	private static final int INFO_CANCEL = 6;

	
	private static final String RESUME_DL_KEY = "resumedl";
	private static final String UNKNOWN_SIZE_TEXT = "-1";
	
	
	/**
	 * run resets both before downloading. nextItemIndex raises currentIndex as each item starts,
	 * so listeners see index 1 for the first item.
	 */
	private int itemCount;
	private int currentIndex;
	/**
	 * Handed to InfoThread through getLock so the event fields are written and read together;
	 * waitLock serves only the timed waits in terminate2.
	 */
	private Object lock = new Object();
	private static Object waitLock = new Object();
	
/*
 * InformationThread
 */
	
	private InfoThread infoThread;

/*
 * DownloadWorker
 */	
	private DownloadWorker downloader;
	
	
/*
 * Constructor
 */	
	private HttpDownloadControl() 
	{
		
		// Both collections are made once here. Later starts only clear pendingItems, so listeners
		// added before a download are kept for it.
		this.listeners = new LinkedList();
		
		
		this.pendingItems = new LinkedList();
	}
	
	/**
	 * Creates the singleton on the first call but recomputes destDir from the current disc on
	 * every call. A missing dvb.org.id property throws NullPointerException at toString.
	 */
	public static final synchronized void init(XletContext xletContext) {
		if (instance == null) {
			instance = new HttpDownloadControl();
		}
		String brUnitRoot = BluRayConfig.getBindingUnitRoot();
		String orgId = xletContext.getXletProperty("dvb.org.id").toString();
		String discId = DiscManager.getDiscManager().getCurrentDisc().getId();
		
		destDir =   brUnitRoot + File.separator + orgId + File.separator + discId + File.separator; 
	}
	
	/**
	 * Logs an error when init has not run and still returns null, so callers must check the
	 * result.
	 */
	public static final HttpDownloadControl getInstance() {
		if (instance == null) {
			Log.error((classRef == null) ? (classRef = loadClass("HttpDownloadControl")) : classRef, "#### HttpDownloadControl is not initialized!");
		}
		return instance;
	}
	
	/**
	 * Tests only that the record exists, not what it holds.
	 */
	public static boolean hasResumeData() 
	{
		boolean isResume = false;
		StorageManager sp = StorageManager.getInstance();
		isResume = sp.exists(RESUME_DL_KEY);
		return isResume;
	}
	
	/**
	 * While a worker is active this only logs. Otherwise it drops any queued items and starts a
	 * worker thread that first fetches the item list from url.
	 */
	public final void startDownload(String url) 
	{
		if (this.downloader != null && this.downloader.isActive()) 
		{
			Log.error(getClass(), "#####Downloading now!!!");
		} 
		else 
		{
			pendingItems.clear();
			this.downloader = new DownloadWorker(url);
			new Thread(downloader).start();
		}
	}
	
	/**
	 * Same guard as startDownload, but the new worker takes its queue from the stored resume
	 * record.
	 */
	public final void resumeDownload() 
	{
		if (this.downloader != null && this.downloader.isActive()) 
		{
			Log.error(getClass(), "#####Downloading now!!!");
		} 
		else 
		{
			pendingItems.clear();
			this.downloader = new DownloadWorker();
			new Thread(downloader).start();
		}
	}
	
	/**
	 * Asks the worker to cancel, then polls up to 1000 times with 10 ms waits, about 10 seconds at
	 * most, for it to end, and does the same for InfoThread. Every field is then nulled, so init
	 * must run again before any further use.
	 */
	public static final void terminate2() 
	{
		if (instance != null) {
			if (instance.downloader != null && instance.downloader.isActive()) {
				instance.downloader.terminate2();
				
				int count = 0;
				
				while ((count < 1000) && instance.downloader.isActive()) {
					synchronized (waitLock) {
					try {
						waitLock.wait(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					++count;
					}
				}
				instance.downloader = null;
			}
			// InfoThread stops through its running flag, which it checks once per loop pass.
			if (instance.infoThread != null && instance.infoThread.isAlive()) {
				instance.infoThread.stop();
				int count = 0;
				while ((count < 1000) && instance.infoThread.isAlive()) {
					synchronized (waitLock) {
					try {
						waitLock.wait(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					++count;
					}
				}
				instance.infoThread = null;
			}
			instance.listeners.clear();
			instance.listeners = null;
			instance.pendingItems.clear();
			instance.pendingItems = null;
			instance.lock = null;
			instance = null;
			destDir = null;
		}
		waitLock = null;
	}
	
	/**
	 * Nothing checks for duplicates, so a listener added twice is notified twice.
	 */
	public final void addListener(DownloadListener listener) 
	{
		this.listeners.add(listener);
	}
	
	public final void removeListener(DownloadListener listener) 
	{
		this.listeners.remove(listener);
	}
	
	/**
	 * Runs on the InfoThread thread and gives one event to each listener in list order. t is used
	 * only for INFO_ERROR, and current, total and index only for progress and cancel; unknown
	 * codes get the log line and nothing else.
	 */
	private void notifyInfo(int infoNo, long current, long total, int index, Throwable t)
	{
		System.out.println("infoNo:" + String.valueOf(infoNo));
		
		switch (infoNo) {
		case INFO_ERROR:
			System.out.println("INFO_ERROR");
			for (Iterator iter = this.listeners.iterator(); iter.hasNext();) 
			{
				((DownloadListener) iter.next()).onError(t);
			}
			break;
		case INFO_HTTP_RESPONSE_ERROR:
			System.out.println("INFO_HTTP_RESPONSE_ERROR");
			for (Iterator iter = this.listeners.iterator(); iter.hasNext();) 
			{
				((DownloadListener) iter.next()).onHttpResponseError();
			}
			break;
		case INFO_COMP_GET_LIST:
			System.out.println("INFO_COMP_GET_LIST");
			for (Iterator iter = this.listeners.iterator(); iter.hasNext();) 
			{
				((DownloadListener) iter.next()).onGetListCompleted();
			}
			break;
		case INFO_PROGRESS:
			System.out.println("INFO_PROGRESS");
			for (Iterator iter = this.listeners.iterator(); iter.hasNext();) 
			{
				((DownloadListener) iter.next()).onProgress(current, total, index);
			}
			break;
		case INFO_COMP_DOWNLOAD:
			System.out.println("INFO_COMP_DOWNLOAD");
			for (Iterator iter = this.listeners.iterator(); iter.hasNext();) 
			{
				((DownloadListener) iter.next()).onDownloadCompleted();
			}
			break;
		case INFO_CANCEL:
			System.out.println("INFO_CANCEL");
			for (Iterator iter = this.listeners.iterator(); iter.hasNext();) 
			{
				((DownloadListener) iter.next()).onCancelled(current, total, index);
			}
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Does nothing until a worker has been created.
	 */
	public final void cancel() 
	{
		if (this.downloader != null) {
			
			this.downloader.cancel();
		}
	}
	
	/**
	 * Runs one download session on its own thread and is the fetcher's ProgressListener. mode
	 * picks whether the queue comes from a list URL or from the resume record. running drives the
	 * item loop; active tells terminate2 that run has not yet finished.
	 */
	final class DownloadWorker implements Runnable, ProgressListener 
	{
		private static final int MODE_URL = 0x1;
		private static final int MODE_RESUME = 0x2;
		
		private int mode;
		private String url;
		private volatile boolean running;
		private HttpDownloader fetcher;
		
		public volatile boolean active = false;
		
		private java.util.Properties properties;
		
		public DownloadWorker() 
		{
			this.mode = DownloadWorker.MODE_RESUME;
			createFetcher();
		}
		
		public DownloadWorker(String url) 
		{
			this.mode = DownloadWorker.MODE_URL;
			this.url = url;
			createFetcher();
		}
		
		private void createFetcher() {
			this.fetcher = new HttpDownloader();
		}
		
		/**
		 * Runs once the last item completes, so hasResumeData turns false.
		 */
		private void clearResumeState() 
		{
			if (StorageManager.getInstance().exists(HttpDownloadControl.RESUME_DL_KEY)) 
			{
				StorageManager.getInstance().remove(HttpDownloadControl.RESUME_DL_KEY);
			}
		}
		
		/**
		 * Replaces any old record with totalSize and the queue, numbering items from 1;
		 * loadResumeState reads the same keys. Writing empties pendingItems. Example: two items
		 * left give item_num 2 and keys item1.* and item2.*.
		 */
		private void saveResumeState()
		{
			if (StorageManager.getInstance().exists(HttpDownloadControl.RESUME_DL_KEY)) 
			{
				StorageManager.getInstance().remove(HttpDownloadControl.RESUME_DL_KEY);
			}
			
			StorageRecord sotr = StorageManager.getInstance().open(HttpDownloadControl.RESUME_DL_KEY);
			
			sotr.put("total_size", HttpDownloadControl.this.totalSize);
			// Must be taken before the loop below, which removes each entry as it writes it.
			sotr.put("item_num", HttpDownloadControl.this.pendingItems.size());
			int i = 1;
			
			while (HttpDownloadControl.this.pendingItems.size() > 0)
			{
				sotr.put("item" + i + ".dest_dir", ((MediaEntry)HttpDownloadControl.this.pendingItems.getFirst()).uri);
				sotr.put("item" + i + ".uri", ((MediaEntry)HttpDownloadControl.this.pendingItems.getFirst()).name);
				sotr.put("item" + i + ".csize", ((MediaEntry)HttpDownloadControl.this.pendingItems.getFirst()).startTime);
				sotr.put("item" + i + ".tsize", ((MediaEntry)HttpDownloadControl.this.pendingItems.getFirst()).endTime);
				HttpDownloadControl.this.pendingItems.removeFirst();
				++i;
			}
			StorageManager.getInstance().save(sotr);
		}
		
		/**
		 * Works on queue heads until the queue is empty or running is cleared. The head is removed
		 * only in onCompleted and running is cleared by onCancelled, so those callbacks move this
		 * loop on or end it.
		 */
		private void downloadItems() {
			
			running = true;
			while (this.running) 
			{
				if (HttpDownloadControl.this.pendingItems.size() > 0) 
				{
					MediaEntry item = (MediaEntry) HttpDownloadControl.this.pendingItems.getFirst();
				
					HttpDownloadControl.this.nextItemIndex();
				
					Log.debug(this.getClass(), "url=" + item.name + "DestDir=" + getDestDir() + item.uri + "currentsize=" + item.startTime);
					
					try {
						// Throws for an item path that resolves outside destDir, which ends the
						// run through the error path below.
						String destPath = HttpDownloadControl.resolveDestPath(item.uri);
						// A positive startTime is the progress count that onCancelled saved, so
						// the transfer goes on from there through downloadRange; zero or less
						// fetches the whole file.
						if(item.startTime <= 0)
							this.fetcher.download(item.name, destPath, this);
						else
							this.fetcher.downloadRange(item.name, destPath, item.startTime, 0, true, this);
							
					} catch (Exception e) {
						// Stops the loop, saves the queue if any is left, and posts INFO_ERROR,
						// which also ends InfoThread.
						running = false;
						if(HttpDownloadControl.this.pendingItems.size() > 0)
						{
							System.out.println("save file");
							saveResumeState();
						}
						e.printStackTrace();
						HttpDownloadControl.this.infoThread.postErrorEvent(HttpDownloadControl.INFO_ERROR, -1, -1, -1, e);
						break;
					}
				} 
				else 
				{
					running = false;
				}
			}
		}
		
		/**
		 * Appends one MediaEntry for each of item1 to itemN, where N is item_num. An absent
		 * total_size or item size becomes -1, and an empty item_num adds nothing but still posts
		 * INFO_COMP_GET_LIST. A missing item_num fails at length() and is reported as INFO_ERROR.
		 * Listeners then get a null Throwable, since only postErrorEvent sets one. run goes on to
		 * download whatever was queued.
		 */
		private void loadUrlList() 
		{
			try 
			{
				java.util.Properties props = this.fetcher.downloadProperties(this.url, (ProgressListener) null);
				
				// A value beyond the int range makes parseInt throw, and that ends as INFO_ERROR.
				HttpDownloadControl.this.totalSize = Integer.parseInt(props.getProperty("total_size", "-1"));
				
				String itemNum = props.getProperty("item_num");
				
				if(itemNum.length() != 0)
				{
					int item_num = Integer.parseInt(itemNum);
				
					for (int i = 1; i <= item_num; ++i) 
					{
						String dest = props.getProperty("item" + i + ".dest_dir");
						String uri = props.getProperty("item" + i + ".uri");
						String startTime = props.getProperty("item" + i + ".size", "-1");
						
						HttpDownloadControl.this.pendingItems.add(new MediaEntry(uri, dest, 0, Long.parseLong(startTime)));
					}
				}
				
				HttpDownloadControl.this.infoThread.postEvent(HttpDownloadControl.INFO_COMP_GET_LIST, -1, -1, -1);
			} 
			catch (ConfigurationException e) 
			{
				e.printStackTrace();
				HttpDownloadControl.this.infoThread.postEvent(HttpDownloadControl.INFO_HTTP_RESPONSE_ERROR, -1, -1, -1);
			} 
			catch (Exception ce) 
			{
				ce.printStackTrace();
				HttpDownloadControl.this.infoThread.postEvent(HttpDownloadControl.INFO_ERROR, -1, -1, -1);
			}
		}
		
		/**
		 * A missing key or bad number is only printed, and the items added before it stay queued.
		 * The record is closed whenever it was opened.
		 */
		private void loadResumeState() 
		{
			StorageRecord sotr = null;

			try {
				sotr = StorageManager.getInstance().open(HttpDownloadControl.RESUME_DL_KEY);

				HttpDownloadControl.this.totalSize = Integer.parseInt(sotr.get("total_size")); 

				String itemNum = sotr.get("item_num");

				if(itemNum.length() != 0)
				{
					int item_num = Integer.parseInt(itemNum);

					for (int i = 1; i <= item_num; ++i) 
					{
						String dest = sotr.get("item" + i + ".dest_dir");
						String uri = sotr.get("item" + i + ".uri");
						String curretsize = sotr.get("item" + i + ".csize");
						String totalsize = sotr.get("item" + i + ".tsize");

						HttpDownloadControl.this.pendingItems.add(new MediaEntry(uri, dest, Integer.parseInt(curretsize), Integer.parseInt(totalsize)));					
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if(sotr != null)
					StorageManager.getInstance().close(sotr);
			}
		}

		
		/**
		 * Starts a new InfoThread before anything can post to it, then loads the queue for the
		 * chosen mode and downloads it. The fields are cleared at the end, and each start in the
		 * outer class makes a new worker.
		 */
		public final void run() 
		{
			this.active = true;
			
			
			HttpDownloadControl.this.infoThread = new InfoThread(HttpDownloadControl.this, null);
			new Thread(HttpDownloadControl.this.infoThread).start();
			switch (this.mode) {
			case DownloadWorker.MODE_URL:
				// リスト取得
				this.loadUrlList();
				
				// With the index reset here, nextItemIndex makes the first item report as 1.
				HttpDownloadControl.this.currentIndex = 0;
				HttpDownloadControl.this.itemCount = HttpDownloadControl.this.pendingItems.size();
			
				
				this.downloadItems();
				
				break;
				
			case DownloadWorker.MODE_RESUME:
				this.loadResumeState();

				HttpDownloadControl.this.currentIndex = 0;
				HttpDownloadControl.this.itemCount = HttpDownloadControl.this.pendingItems.size();

				this.downloadItems();

			
			}
			
			this.url = null;
			this.fetcher = null;
			this.active = false;
			Log.debug(this.getClass(), "####download thread end");
		}
		
		/**
		 * Only cancels the transfer; the item loop ends once running is cleared.
		 */
		public final void terminate2() 
		{
			System.out.println("downloader terminate()");
			
			if (this.active) {
				this.fetcher.cancelDownload();
			}
		}
		
		/**
		 * Checks only that a fetcher exists, not active; run sets fetcher to null when it ends.
		 */
		public final void cancel() 
		{
			System.out.println("download cancel");
			if (this.fetcher != null) {
			this.fetcher.cancelDownload();			//cancel instruction

			}
		}
		
		public final boolean isActive() {
			return this.active;
		}

	
		
		/**
		 * Passes progress with the current 1-based item index to InfoThread.
		 */
		public final void onProgress(long current, long total) 
		{
			System.out.println("update receive");
			HttpDownloadControl.this.infoThread.postEvent(HttpDownloadControl.INFO_PROGRESS, current, total, HttpDownloadControl.this.currentIndex);
		}
		
		/**
		 * Stores how far the head item got in its startTime and endTime, so a resume goes on with
		 * downloadRange. It then saves the whole queue and posts INFO_CANCEL. getFirst throws if
		 * the queue is empty.
		 */
		public final void onCancelled(long current, long total) 
		{
			Log.debug(this.getClass(), "download canceled receive");
			this.running = false;
			
			((MediaEntry)HttpDownloadControl.this.pendingItems.getFirst()).startTime = current;
			((MediaEntry)HttpDownloadControl.this.pendingItems.getFirst()).endTime = total;
			
			saveResumeState();
			
			HttpDownloadControl.this.infoThread.postEvent(HttpDownloadControl.INFO_CANCEL, current, total, HttpDownloadControl.this.currentIndex);
		}
		
		/**
		 * After the last item the loop stops, the resume record is deleted and INFO_COMP_DOWNLOAD
		 * is posted, which also ends InfoThread.
		 */
		public final void onCompleted() 
		{
			HttpDownloadControl.this.pendingItems.removeFirst();
			
			if(HttpDownloadControl.this.pendingItems.size() > 0)
			{
				Log.debug(this.getClass(), "current item completed");
			}
			else
			{
				this.running = false;
				clearResumeState();
				HttpDownloadControl.this.infoThread.postEvent(HttpDownloadControl.INFO_COMP_DOWNLOAD, -1, -1, -1);
			}
		}
	}
	
	
	/**
	 * Post-increment: during item k, counting from 1, currentIndex equals k.
	 */
	private int nextItemIndex()
	{
		return this.currentIndex++;		
	}
	
	static String getDestDir() 
	{
		return HttpDownloadControl.destDir;
		
	}
	
	/**
	 * Canonicalises destDir and destDir plus relative, and requires the second to start with the
	 * first plus a separator. Example: destDir /a/b/ with relative ../c resolves to /a/c, fails
	 * the prefix test and throws IOException. It returns the plain concatenation, not the
	 * canonical path.
	 */
	private static String resolveDestPath(String relative) throws IOException
	{
		String base = getDestDir();
		String basePath = new File(base).getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath += File.separator;
		}
		String targetPath = new File(base + relative).getCanonicalPath();
		if (!targetPath.startsWith(basePath)) {
			throw new IOException("Destination outside download folder: " + relative);
		}
		return base + relative;
	}
	
	// accessors used by InfoThread
	public static Object getLock(HttpDownloadControl control)
	{
		// InfoThread locks on this object through this accessor.
		return control.lock;
	}
	
	public static void notifyInfo(HttpDownloadControl control, int infoNo, long current, long total, int index, Throwable t)
	{
		// Lets InfoThread call the private notifyInfo from its own thread.
		control.notifyInfo(infoNo, current, total, index, t);
	}
	
	public static Class classRef;
	/**
	 * Loads a class of this package by simple name, with a missing class rethrown as
	 * NoClassDefFoundError; classRef caches the result.
	 */
	public static Class loadClass(String name) {try {return Class.forName("unnamed." + name);} catch (ClassNotFoundException e) {throw new NoClassDefFoundError(e.getMessage());}}
}
