/*
 * Handles service selection events. When a NormalContentEvent arrives, it reads the title number
 * from the selected service's Blu-ray locator. Then, under the TitleSwitcher lock, it records that
 * title, marks content ready and has the switcher re-check whether both readiness flags are now
 * set.
 */
package unnamed;

import javax.tv.service.Service;
import javax.tv.service.selection.NormalContentEvent;
import javax.tv.service.selection.ServiceContext;
import javax.tv.service.selection.ServiceContextEvent;
import javax.tv.service.selection.ServiceContextListener;

import org.bluray.net.BDLocator;

final public class ContentEventListener implements ServiceContextListener {
    
    private final TitleSwitcher owner;
    
    ContentEventListener(TitleSwitcher pTitleswitcher) {
        owner = pTitleswitcher;
    }

    //Listenerイベントのコールバックメソッド
    final public void receiveServiceContextEvent(ServiceContextEvent event) {
        if (event instanceof NormalContentEvent) {
                    	
        	ServiceContext context =  event.getServiceContext();
            Service service = context.getService();
            BDLocator locator = (BDLocator) service.getLocator();
            int newTitleNo = locator.getTitleNumber();
            
            Log.logAlways(this.getClass(), "#### 'NormalContentEvent' received!");
            
            // The lock makes these three steps one unit against the database listener and the
            // timeout task, which change the same flags.
            synchronized ( TitleSwitcher.getLock(owner) ) {
	            TitleSwitcher.setTitleNumber(owner, newTitleNo);
	            TitleSwitcher.setContentReady(owner, true);
	            TitleSwitcher.checkState(owner);
            }
        }
    }

}
