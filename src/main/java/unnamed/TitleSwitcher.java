/*
 * Singleton that selects Blu-ray titles and tells registered TitleXlet listeners when a title
 * change has completed. A change counts as complete once the content listener has reported the new
 * title and the database listener has reported a new database. Both listeners set their flag under
 * the shared lock and then call evaluateState. If content arrives first, a TitleTimeoutTask clears
 * the flags should the database event never come. initialize must run before getInstance, and
 * terminate detaches both listeners and stops further notifications.
 */
package unnamed;


import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.tv.service.SIManager;
import javax.tv.service.Service;
import javax.tv.service.selection.ServiceContext;
import javax.tv.service.selection.ServiceContextException;
import javax.tv.service.selection.ServiceContextFactory;
import javax.tv.xlet.XletContext;

import org.bluray.net.BDLocator;
import org.dvb.application.AppsDatabase;

public class TitleSwitcher {
	
	private static TitleSwitcher instance = null;
	
	private static XletContext xletContext;
	
	private List listeners;
	private ServiceContext serviceContext;
	private ContentEventListener serviceListener;
	private volatile boolean contentReady = false;
	private volatile boolean databaseReady = false;
	private DatabaseEventListener databaseListener;
	private AppsDatabase appsDatabase;

	private int titleNumber;
	private Object lock;
	private TitleTimeoutTask timeoutTask;
	private volatile boolean terminated = false;
	
	/**
	 * Flagの初期化(内部)
	 */
	private void resetFlags() {
		// Clears both flags so that events left over from an earlier selection cannot combine with
		// new ones, and stops any pending timeout.
		synchronized (lock) {
			contentReady = false;
			databaseReady = false;
			if (timeoutTask != null) {
				timeoutTask.stop();
			}
		}
	}
	
	
	
	/**
	 * Both listeners reach this through checkState while holding the lock. With both flags set, it
	 * clears them, stops the timer and notifies with titleNumber. With content only, it restarts
	 * the timer. With the database only, it waits for content and starts no timer.
	 */
	private void evaluateState() {
		
		if (contentReady == true && databaseReady == true) {
			
			contentReady = false;
			databaseReady = false;
			if (timeoutTask != null) {
				timeoutTask.stop();
			}
			if (terminated == false) {
				notifyTitleChanged(titleNumber);
			}
		} else if (contentReady == true && databaseReady == false) {
			
			// タイマースタート
			if (timeoutTask != null) {
				timeoutTask.stop();
			}
			if (terminated == false) {
				timeoutTask = new TitleTimeoutTask(this);
				timeoutTask.start();
			}
		}
	}

	/**
	 * コンテンツの呼び出し
	 * @param titleNo 呼び出すコンテンツタイトル
	 * @return 成功
	 */	
	public final boolean selectTitle(int titleNo) {
		boolean result = false;
		// Flagの初期化
		resetFlags();

		try {
			// Selecting the title that getPsr4Low16 reports as current is skipped and returns
			// false, with the flags already reset.
			if (titleNo == PlayerRegisters.getPsr4Low16()) {
				Log.info(getClass(),"###Jump to the same titleNo as current titleNo");
			} else {
				
				ServiceContextFactory contextFactory = ServiceContextFactory.getInstance();
				
				// A null disc id and a playlist of -1 leave only the title number set in this
				// locator.
				BDLocator locator = new BDLocator(null, titleNo, -1);
	
				SIManager siManager = SIManager.createInstance();
				Service service = siManager.getService(locator);
				ServiceContext serviceContext = contextFactory.getServiceContext(xletContext);
				serviceContext.select(service);
				// true only means that selection was requested; completion arrives later through
				// the two listeners.
				result = true;
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}

		return result;
	}

	/**
	 * Later calls are ignored, so the first context passed stays in use.
	 */
	public static final synchronized void initialize(XletContext pContext) {
		if (instance == null) {
			xletContext = pContext;
			instance = new TitleSwitcher();
		}
	}
	
	
	/**
	 * Logs an error but still returns null when initialize has not run.
	 */
	public static final TitleSwitcher getInstance() {		
		if (instance == null) {
				Log.error(switcherLogClass == null ? ( switcherLogClass = classForName("TitleSwitcher") ) : switcherLogClass, "#### TitleSwitcher is NOT initialized!! -> Initialize before 'getInstance()'.");				
		}
		return instance;
	}


	/**
	 * Constructor
	 */
	private TitleSwitcher() {
		listeners = new LinkedList();
		serviceListener = new ContentEventListener(this);
		databaseListener = new DatabaseEventListener(this);
		lock = new Object();
		
		try {
			// ContextListenerの登録
			serviceContext = ServiceContextFactory.getInstance().getServiceContext(xletContext);
			serviceContext.addListener(serviceListener);
			// DBListenerの登録
			appsDatabase = AppsDatabase.getAppsDatabase();
			appsDatabase.addListener(databaseListener);
			
			
		} catch (SecurityException se) {
			Log.logException(getClass(), se);
			
		} catch (ServiceContextException sce) {
			Log.logException(getClass(), sce);
		}
	}

	
	public static void terminate() {
		// Listenerの削除
		
		if (instance != null) {
			// Set first, so an event still in flight can neither notify nor start a timer.
			instance.terminated = true;
			if (instance.serviceListener != null) {
				instance.serviceContext.removeListener(instance.serviceListener);
				instance.serviceListener = null;
			}
			if (instance.databaseListener != null) {
				instance.appsDatabase.removeListener(instance.databaseListener);
				instance.databaseListener = null;
			}
			
			if (instance.timeoutTask != null) {
				synchronized (instance.lock) {
					instance.timeoutTask.stop();
					instance.timeoutTask = null;
				}
			}
	
			instance.serviceContext = null;
			instance.appsDatabase = null;
			
			synchronized (instance.listeners) {
				instance.listeners.clear();
			}
			xletContext = null;
		}
		
		if ( Log.debugEnabled )		
		{
			Log.debug(switcherLogClass == null ? (switcherLogClass = classForName("TitleSwitcher")) : switcherLogClass, "#### TitleSwitcher Terminated");
		}
	}


	public final void addListener(TitleXlet listener) {
		if (listeners != null) {
			synchronized (listeners) {
				// Adding the first listener resets the flags, dropping readiness recorded while
				// nobody was listening.
				if (listeners.size() == 0) {
					resetFlags();
				}
				listeners.add(listener);
			}
		}
	}


	public final void removeListener(TitleXlet listener) {
		if (listeners != null) {
			synchronized (listeners) {
				listeners.remove(listener);
			}
		}
	}
	
	
	private void notifyTitleChanged(int newTitleNo) {
		
		if ( Log.debugEnabled )		
		{
			Log.debug(switcherLogClass == null ? (switcherLogClass = classForName("TitleSwitcher")) : switcherLogClass, "#### newTitleNo=" + newTitleNo);
		}
		
		if (listeners != null) {
			// Listeners are called while this list lock is held and, when reached from
			// evaluateState, the switcher lock as well.
			synchronized (listeners) {
				Iterator it = listeners.iterator();
				while (it.hasNext()) {
					TitleXlet listener = (TitleXlet) it.next();
					listener.notifyIndex(newTitleNo);
				}

			}
		}
	}
	
	/**
	 * These static accessors let the listener and timeout classes touch private state; callers
	 * hold this lock around the setters.
	 */
	public static Object getLock(TitleSwitcher t) {
		return t.lock;
	}
	
	public static int setTitleNumber(TitleSwitcher t, int value) {
		return (t.titleNumber = value);
	}
	
	public static boolean setContentReady(TitleSwitcher t, boolean ready) {
		return (t.contentReady = ready);
	}
	
	public static void checkState(TitleSwitcher t) {
		t.evaluateState();
	}
	
	public static boolean setDatabaseReady(TitleSwitcher t, boolean ready) {
		return (t.databaseReady = ready);
	}

	public static Class titleLogClass;
	public static Class switcherLogClass;
	
	/**
	 * Resolves a class by simple name within this package, turning a missing class into
	 * NoClassDefFoundError.
	 */
	public static Class classForName(String pClassName) {
		try {
			return Class.forName("unnamed." + pClassName);
		} catch (ClassNotFoundException multiply) {
			throw new NoClassDefFoundError(multiply.getMessage());
		}
	}
}
