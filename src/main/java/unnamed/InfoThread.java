/*
 * Carries download events from the worker thread to listeners on a thread of its own. A post
 * writes one code and its values under the control's lock and raises hasEvent. run polls that
 * flag, copies the fields under the same lock and passes them to notifyInfo. Only one event is
 * held, so a post made before the previous one is read replaces it.
 */
package unnamed;

public final class InfoThread implements Runnable 
{
	private volatile boolean running;
	private volatile int eventCode;
	private volatile long eventCurrent;
	private volatile long eventTotal;
	private volatile int eventExtra;
	private volatile boolean hasEvent;
	/**
	 * Only postErrorEvent sets this, so an event posted through postEvent carries the last
	 * Throwable stored, or null.
	 */
	private Throwable eventError;
	
	public volatile boolean alive;
	
	private final HttpDownloadControl outer;
	
	private InfoThread(HttpDownloadControl control) 
	{
		this.outer = control;
		
		this.running = true;
		this.eventCode = -1;
		this.eventCurrent = -1;
		this.eventTotal = -1;
		this.eventExtra = -1;
		this.hasEvent = false;
		
		this.alive = false;
	}
	
	/**
	 * HttpDownloadControl passes null here; the token is not used.
	 */
	public InfoThread(HttpDownloadControl control, ConstructorToken token) 
	{
		this(control);
	}
	
	public final void postEvent(int eventNo, long current, long total, int index) 
	{
		synchronized (HttpDownloadControl.getLock(outer)) 
		{
			this.eventCode = eventNo;
			this.eventCurrent = current;
			this.eventTotal = total;
			this.eventExtra = index;
		}
		this.hasEvent = true;
	}
	
	public final void postErrorEvent(int errorNo, long current, long total, int index, Throwable error) 
	{
		synchronized (HttpDownloadControl.getLock(outer)) 
		{	
			this.eventCode = errorNo;
			this.eventCurrent = current;
			this.eventTotal = total;
			this.eventExtra = index;
			this.eventError = error;
		}
		this.hasEvent = true;
	}
	
	public final void stop() 
	{
		System.out.println("inform terminate");
		this.eventCode = -1;
		this.running = false;
	}
	
	/**
	 * Polls without sleeping until stop is called or an event with code 6, 5 or 1 has been
	 * delivered.
	 */
	public final void run() 
	{
		this.alive = true;
		while (this.running) {
			int event = -1;
			
			long current;
			long total;
			int extra;
			
			if (this.hasEvent) {
				this.hasEvent = false;
				synchronized (HttpDownloadControl.getLock(this.outer)) {
					event = this.eventCode;
					current = this.eventCurrent;
					total = this.eventTotal;
					extra = this.eventExtra;
				}
				HttpDownloadControl.notifyInfo(this.outer, event, current, total, extra, this.eventError);
			}
			
			// INFO_CANCEL, INFO_COMP_DOWNLOAD, INFO_ERROR end the thread
			switch (event) {
				case 6:
				case 5:
				case 1:
					this.running = false;
					break;
					
				default : break;
			}
		}	
		this.alive = false;
		System.out.println("####InformationThread end");
	}
	
	public final boolean isAlive() {
		return this.alive;
	}
}
