package unnamed;

import javax.tv.xlet.XletContext;

/** The xlet context the player hands the application in the tests: organisation 7fff0001, application 4001. */
public final class XletContextStub implements XletContext {
    public void notifyDestroyed() {
    }

    public void notifyPaused() {
    }

    public Object getXletProperty(String key) {
        return "dvb.org.id".equals(key) ? "7fff0001" : "4001";
    }

    public void resumeRequest() {
    }
}
