/*
 * Timer task that gives the application database event a deadline once content is ready. start
 * schedules run immediately and then every 50 ms on its own Timer. After more than 100 runs, about
 * five seconds, it clears both TitleSwitcher readiness flags once under the switcher lock and
 * cancels itself.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

/**
 * juクラス内で使用
 */
public class TitleTimeoutTask extends TimerTask {
	
	private static final int timeoutTicks = 100;
	private static final int pollIntervalMs = 50;
	private int elapsedTicks;
	private Timer timer;
	private volatile boolean timedOut;
	private final TitleSwitcher outer;
	
	TitleTimeoutTask(TitleSwitcher outer) {
		super();
		this.outer = outer;
		timedOut = false;
		elapsedTicks = 0;
		timer = new Timer();
	}
	
	public final void start() {
		try {
			timer.schedule(this, 0L, pollIntervalMs);
		} catch (Throwable t) {
			Log.info(getClass(), "###Timer start error");
		}

		if ( Log.debugEnabled )		
		{
			Log.debug(TitleSwitcher.titleLogClass == null ? (TitleSwitcher.titleLogClass = TitleSwitcher.classForName("TitleTimeoutTask")) : TitleSwitcher.titleLogClass, "###EventTimer start");
		}
	}
	
	public void run() {
			
			elapsedTicks += 1;
			if (elapsedTicks > timeoutTicks) {
				synchronized (TitleSwitcher.getLock(outer)) {
					if (timedOut == false) {
						timedOut = true;
						TitleSwitcher.setContentReady(outer, false);
						TitleSwitcher.setDatabaseReady(outer, false);					
					}
				}
				stop();
				Log.info(getClass(),"###AppsDatabaseEvent is not received. Time out!!!");
			}
			
	}
	
	/**
	 * TitleSwitcher also calls this. Setting timedOut here stops a run already in progress from
	 * clearing flags after the switcher has moved on.
	 */
	public final synchronized void stop() {
		timedOut = true;
		timer.cancel();
		
		if ( Log.debugEnabled )		
		{
			Log.debug(TitleSwitcher.titleLogClass == null ? (TitleSwitcher.titleLogClass = TitleSwitcher.classForName("TitleTimeoutTask")) : TitleSwitcher.titleLogClass, "###EventTimer stop");
		}
		
	}
	
}
