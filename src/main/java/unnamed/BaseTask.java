package unnamed;

import java.awt.Rectangle;

// A node of the menu tree: a menu item drawn from its markers (one array per focus state), or a container
public abstract class BaseTask
{
    public BaseTask parent;

    public ImageCanvas canvas;

    public Rectangle bounds;

    public Widget[] normalMarkers;

    public Widget[] selectedMarkers;

    public Widget[] activeMarkers;

    // Focus state: 0 normal, 1 selected, 2 active (pressed)
    public int displayMode = 0;

    // The screen this item opens when it is activated
    public NavigableContainer subScreen;

    public void initialize(ImageCanvas canvas)
    {
        this.canvas = canvas;

        if (subScreen != null)
        {
            subScreen.initialize(canvas);
        }

        if (bounds == null)
        {
            Widget[][] markers = {normalMarkers, selectedMarkers, activeMarkers};
            Rectangle area;

            for (int i = 0; i < markers.length; i++)
            {
                if ((area = SkinLayout.unionBounds(markers[i])) != null)
                {
                    bounds = (bounds == null) ? area : bounds.union(area);
                }
            }
        }
    }

    public void setSubScreen(NavigableContainer subScreen)
    {
        this.subScreen = subScreen;
        subScreen.parent = this;
    }

    public void setFocusState(int state)
    {
        displayMode = state;
    }

    // The action run when the item is activated
    public void execute()
    {
    }

    public void setActive(boolean active)
    {
        if (subScreen != null)
        {
            subScreen.setActive(active);
        }
    }

    public void onRelease()
    {
        if (subScreen != null)
        {
            subScreen.onRelease();
        }
    }

    // Redraws the item
    public void refresh()
    {
        updateBounds(false, false);
    }

    public Rectangle updateBounds(boolean clear, boolean flush)
    {
        return updateBounds(clear, flush, null);
    }

    // Draws the markers of the current focus state and returns the area they cover
    public Rectangle updateBounds(boolean clear, boolean flush, Float alpha)
    {
        Widget[] markers = (displayMode == 2) ? activeMarkers : (displayMode == 1) ? selectedMarkers : normalMarkers;

        if (markers == null)
        {
            markers = normalMarkers;
        }

        Rectangle area = SkinLayout.unionBounds(markers);

        if (markers != null)
        {
            canvas.useSrcOver();

            if (clear && (area != null))
            {
                canvas.clearRect(area);
            }

            for (int i = 0; i < markers.length; i++)
            {
                markers[i].renderWithAlpha(canvas, alpha);
            }

            if (flush)
            {
                canvas.flushDirty();
            }

            canvas.useSrc();
        }

        return area;
    }
}
