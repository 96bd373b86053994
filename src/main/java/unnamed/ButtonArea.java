package unnamed;

import java.awt.Rectangle;

// A button of an ItemRegistry: the widgets it draws and the area they cover
public final class ButtonArea {

    public Rectangle bounds;

    public Widget[] widgets;

    public final Rectangle paint(ImageCanvas canvas) {
        for (int i = 0; i < widgets.length; i++) {
            widgets[i].render(canvas);
        }
        return bounds;
    }
}
