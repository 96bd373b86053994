/*
 * Gives Xlet subclasses a common lifecycle base. initXlet stores the context in a static field
 * that any code can read through getContext, and startXlet only logs. pauseXlet and destroyXlet
 * each drop the held Lifecycle reference and ask for garbage collection. Subclasses supply setUp
 * and tearDown, and the screen is set and read through setScreen and getScreen.
 */
package unnamed;

import javax.tv.xlet.Xlet;
import javax.tv.xlet.XletContext;
import javax.tv.xlet.XletStateChangeException;

public abstract class BaseXlet2 implements Xlet {
    /**
     * Static, so the context most recently passed to initXlet by any instance is the one every
     * caller of getContext sees.
     */
    private static XletContext context;
    private Lifecycle screen;

    public abstract void setUp() throws Exception;

    public abstract void tearDown() throws Exception;

    public void initXlet(final XletContext context) throws XletStateChangeException {
        System.out.println("###Xlet.initXlet()");
        setContext(context);
    }

    public void startXlet() throws XletStateChangeException {
        System.out.println("###Xlet.startXlet()");

    }

    public void pauseXlet() {
        System.out.println("###Xlet.pauseXlet()");
        try {
            if (screen != null) {

                screen = null;
            }
            // Runs only after the screen reference is cleared, so the dropped Lifecycle can be
            // reclaimed by this collection.
            System.gc();
        } catch (final Throwable t) {
            t.printStackTrace();
        }
    }

    public void destroyXlet(final boolean unconditional) throws XletStateChangeException {
        System.out.println("###Xlet.destroyXlet()");
        try {
            if (screen != null) {
                screen = null;
            }
            System.gc();
        } catch (final Throwable t) {
            t.printStackTrace();
            // Any failure while releasing the screen reaches the caller as a refused state change,
            // carrying only the original message.
            throw new XletStateChangeException(t.getMessage());
        }
    }

    public final Lifecycle getScreen() {
        return screen;
    }

    public final void setScreen(final Lifecycle screen) {
        this.screen = screen;
    }

    public static final XletContext getContext() {
        return context;
    }

    public static final void setContext(final XletContext context) {
        BaseXlet2.context = context;
    }
}
