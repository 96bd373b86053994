/*
 * Routes all four application database callbacks into one handler. For a NEW_DATABASE event it
 * marks the database ready under the TitleSwitcher lock and has the switcher re-check its state.
 * Every other event id is only logged.
 */
package unnamed;

import org.dvb.application.AppsDatabaseEvent;
import org.dvb.application.AppsDatabaseEventListener;

final public class DatabaseEventListener implements AppsDatabaseEventListener {
    
    private final TitleSwitcher owner;
    
    DatabaseEventListener(TitleSwitcher pTitleSwitcher) {
        owner = pTitleSwitcher;
    }

	//Listenerイベントのコールバックメソッド
	final public void entryAdded(AppsDatabaseEvent event) {
	    handleEvent(event);
	}
	
	
	final public void entryChanged(AppsDatabaseEvent event) {
	    handleEvent(event);
	}
	

	final public void entryRemoved(AppsDatabaseEvent event) {
	    handleEvent(event);
	}
	


	final public void newDatabase(AppsDatabaseEvent event) {
	    handleEvent(event);
	}
	
	private void handleEvent(AppsDatabaseEvent event) {
	    
	    int selectedEventType = event.getEventId();
	    switch (selectedEventType) {
	    case AppsDatabaseEvent.NEW_DATABASE:
            Log.logAlways(this.getClass(), "#### 'AppsDatabaseEvent.NEW_DATABASE' received!"); 

            // This is the same lock the content listener uses, so a title change is reported only
            // when both flags are seen set together.
            synchronized ( TitleSwitcher.getLock(owner) ) {
	            TitleSwitcher.setDatabaseReady(owner, true);
	            TitleSwitcher.checkState(owner);
	        }
	        break;
	    default:	      
	        Log.logAlways(this.getClass(), "#### 'AppsDatabaseEvent' other received!"); 
	        break;
	    }
	}
}
