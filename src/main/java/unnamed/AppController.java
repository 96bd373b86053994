/*
 * Wraps the AppProxy of one application, found by organisation and application id, so it can be
 * started or stopped. A caller can block until the result is known. doStart and doStop register
 * this object and an optional extra listener on the proxy. They record whether a caller will wait
 * and then ask the proxy for the transition. The proxy then calls stateChange on the event side,
 * which stores success or failure and wakes the blocked caller through a private lock. detach
 * removes both listeners and drops the proxy.
 */
package unnamed;

import org.dvb.application.AppID;
import org.dvb.application.AppProxy;
import org.dvb.application.AppStateChangeEvent;
import org.dvb.application.AppStateChangeEventListener;
import org.dvb.application.AppsDatabase;

public final class AppController implements AppStateChangeEventListener {

	/**
	 * Monitor for the hand-off between a caller blocked in doStart or doStop and stateChange. It
	 * is separate from the controller's own monitor, which those synchronized callers keep holding
	 * while they wait.
	 */
	private Object lock = new Object();
	/**
	 * Set before the proxy call. stateChange writes eventSucceeded and notifies only while this is
	 * true, and clears it after one notification.
	 */
	private boolean awaitingEvent;
	private boolean eventSucceeded;
	private int orgId;
	private int appId;
	private AppsDatabase database;
	private AppProxy proxy;
	private AppStateChangeEventListener listener;
	
	private AppController(int oid, int aid) {
		this(oid, aid, null);
	}
	
	
	public AppController(int oid, int aid, AppStateChangeEventListener lis) {
		super();
		
		this.orgId = oid;
		this.appId = aid;
		
		// The proxy is resolved once here. If the database has no entry for the id it stays null,
		// which is only logged.
		database = AppsDatabase.getAppsDatabase();
		proxy = database.getAppProxy(new AppID(orgId, appId));
		
		if (proxy == null) {
			Log.error(getClass(), "Fail to get AppProxy(orgID = "
							+ this.orgId + ", AppID = " + this.appId);
		}
		
		listener = lis;
	}
	
	
	/**
	 * After this, proxy and database are null, so later start, stop or getState calls on this
	 * instance have no proxy.
	 */
	private synchronized void detach() {
		if (proxy != null) {
			proxy.removeAppStateChangeEventListener(this);
			if (listener != null) {
				proxy.removeAppStateChangeEventListener(listener);
			}
			proxy = null;
		}
		
		listener = null;
		database = null;
	}
	
	
	private synchronized boolean startAndWait() {
		return doStart(null, true);
	}
	
	
	private synchronized boolean startAndWait(String[] args) {
		return doStart(args, true);
	}
	
	
	public final synchronized boolean startAsync() {
		return doStart(null, false);
	}
	
	
	private synchronized boolean startAsync(String[] args) {
		return doStart(args, false);
	}
	
	
	private synchronized boolean doStart(String[] args, boolean wait) {
		// Set before proxy.start so that a state event arriving on another thread can see that a
		// caller is waiting.
		awaitingEvent = wait;
		
		// Listeners are added on every start or stop call and are removed only in detach.
		proxy.addAppStateChangeEventListener(this);
		if (listener != null) {
			proxy.addAppStateChangeEventListener(listener);
		}
		
		boolean result = false;
		
		// An application already in STARTED is not started again and counts as success.
		if (proxy.getState() != AppProxy.STARTED) {
			if (args == null) {
				proxy.start();
			} else {
				proxy.start(args);
			}
			
			try {
				if (awaitingEvent) {
					synchronized (lock) {
						// Blocks until stateChange sees a failure, STARTED or DESTROYED. An
						// interrupt is logged and leaves result false.
						lock.wait();
						result = eventSucceeded;
					}
				} else {
					result = true;
				}
			} catch (InterruptedException exception) {
				Log.logException(getClass(), exception);
			}
		} else {
			Log.info(getClass(), "Application has already started.");
			result = true;
		}
		
		return result;
	}
	
	
	private synchronized boolean stopAndWait(boolean disposeXlet) {
		return doStop(disposeXlet, true);
	}
	
	
	private synchronized boolean stopAsync(boolean disposeXlet) {
		return doStop(disposeXlet, false);
	}
	
	
	private synchronized boolean doStop(boolean disposeXlet, boolean wait) {
		awaitingEvent = wait;
		
		proxy.addAppStateChangeEventListener(this);
		if (listener != null) {
			proxy.addAppStateChangeEventListener(listener);
		}
		
		boolean result = false;
		
		// Any state other than DESTROYED is stopped. disposeXlet goes straight to the proxy.
		if (proxy.getState() != AppProxy.DESTROYED) {
			proxy.stop(disposeXlet);
			
			try {
				if (wait) {
					synchronized (lock) {
						lock.wait();
						result = eventSucceeded;
					}
				} else {
					result = true;
				}
			} catch (InterruptedException exception) {
				Log.logException(getClass(), exception);
			}
		} else {
			Log.info(getClass(), "The application was already "
							+ "in the destroyed state.");
			result = true;
		}
		
		return result;
	}
	
	
	public final synchronized int getState() {
        return proxy.getState();
    }
	
	
	/**
	 * Not synchronized, so it can run while a start or stop call still holds this controller's
	 * monitor during lock.wait.
	 */
	public final void stateChange(AppStateChangeEvent appEvent) {
		if (Log.debugEnabled) {
			Log.debug(getClass(), "AppStateChangeEvent() is received.");
		}
		
		int state = appEvent.getToState();
		
		if (Log.debugEnabled) {
			Log.debug(getClass(), "AppStateChangeEvent received "
							+ "toState=" + state);
			Log.debug(getClass(), "    appID=" + appEvent.getAppID());
		}
		
		// A failed transition releases the waiter with eventSucceeded false, so doStart or doStop
		// returns false.
		if (appEvent.hasFailed()) {
			
			Log.error(getClass(), "Fail to start or stop the "
							+ "application(appID="
							+ appEvent.getAppID() + ").");
			
			if (awaitingEvent) {
				synchronized (lock) {
					eventSucceeded = false;
					awaitingEvent = false;
					
					lock.notifyAll();
				}
			}
			
			return;
		}
		
		switch (state) {
		case AppProxy.STARTED:
			if (Log.debugEnabled) {
				Log.debug(getClass(), "State of the application"
								+ "(appID=" + appEvent.getAppID()
								+ ") becomes 'STARTED'.");
			}
			
			// STARTED here, and DESTROYED below, each count as success for whichever call is
			// waiting, start or stop.
			if (awaitingEvent) {
				synchronized(lock) {
					eventSucceeded = true;
					awaitingEvent = false;
					
					lock.notifyAll();
				}
			}
			
			break;
		case AppProxy.DESTROYED:
			if (Log.debugEnabled) {
				Log.debug(getClass(), "State of the application"
								+ "(appID=" + appEvent.getAppID()
								+ ") becomes 'DESTROYED'.");
			}
			
			if (awaitingEvent) {
				synchronized (lock) {
					eventSucceeded = true;
					awaitingEvent = false;
					
					lock.notifyAll();
				}
			}
			
			break;
		// NOT_LOADED and PAUSED are only logged and never release a waiter.
		case AppProxy.NOT_LOADED:
			if (Log.debugEnabled) {
				Log.debug(getClass(), "State of the application"
								+ "(appID=" + appEvent.getAppID()
								+ ") becomes 'NOT_LOADED'.");
			}
			
			break;
		case AppProxy.PAUSED:
			if (Log.debugEnabled) {
				Log.debug(getClass(), "State of the application"
								+ "(appID=" + appEvent.getAppID()
								+ ") becomes 'PAUSED'.");
			}
			break;
		default:
			break;
		}
	}
	
}
