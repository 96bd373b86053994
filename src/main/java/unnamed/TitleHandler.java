package unnamed;

import javax.tv.xlet.XletContext;

/**
 * Title 88's handler, which MainXlet builds with the xlet's context.
 */
public final class TitleHandler {

    private XletContext context;

    public TitleHandler(XletContext context) {
        this.context = context;
        Log.info(getClass(), "##### Title 88 started.....");
    }
}
