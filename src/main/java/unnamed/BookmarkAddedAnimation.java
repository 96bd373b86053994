/*
 * Plays a bookmark-added notice: a bookmark icon and a number badge fade in, hold, then fade out,
 * over 24 + 96 + 24 = 144 frames. The badge shows the child count of the first sequence in either
 * the secondary or the primary bookmark list. syncChildren calls buildFrames, which rebuilds six
 * children in fixed slots: the icon's fade in, hold and fade out at 0 to 2, and the badge's at 3
 * to 5. renderAt advances the sequences of the current phase. layoutSegments repaints the icon
 * area, redraws the markers of the deepest sub screen when needed, and draws the current icon and
 * badge pair.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Rectangle;

public final class BookmarkAddedAnimation extends BufferedTrackSequence {

    private BaseScreen owner;
    
    public Rectangle iconBounds;
    
    private Rectangle badgeBounds;
    
    private int fadeInFrames;
    
    private int holdFrames;
    
    private int fadeOutFrames;

    public BookmarkAddedAnimation(ImageCanvas g, BaseScreen owner) {
        super(g);
        iconBounds = null;
        badgeBounds = null;
        fadeInFrames = 24;
        holdFrames = 96;
        fadeOutFrames = 24;
        // Frames 0 to 23 fade in, 24 to 119 hold, and 120 to 143 fade out, so frameCount is 144.
        frameCount = fadeInFrames + holdFrames + fadeOutFrames;
        active = true;
        iconBounds = LayoutTable.getInstance().getBounds(PlayerMenuManager.getInstance().getBookmarkAddedKey());
        badgeBounds = LayoutTable.getInstance().getBounds(PlayerMenuManager.getInstance().getBookmarkNumberKey());
        
        //widen the badge bounds to a fixed width
        badgeBounds.setBounds(badgeBounds.x-10,badgeBounds.y,40,badgeBounds.height);
        
        this.owner = owner;
    }

    public final Rectangle getIconBounds() {
        return iconBounds;
    }

    public final void renderAt(int frame) {
        // The phase is picked from the frame number, and fade-out sequences get an offset from the
        // start of that phase. For example, frame 130 sets index 130 - 120 = 10 on children 2 and
        // 5. Hold frames only reset the static widgets.
        if (frame < fadeInFrames) {
            ((FrameSequence) children.get(0)).setFrameIndex(frame);
            ((FrameSequence) children.get(3)).setFrameIndex(frame);
        } else if (frame < fadeInFrames + holdFrames) {
            ((Widget) children.get(1)).reset();
            ((Widget) children.get(4)).reset();
        } else {
            ((FrameSequence) children.get(2)).setFrameIndex(frame - (fadeInFrames + holdFrames));
            ((FrameSequence) children.get(5)).setFrameIndex(frame - (fadeInFrames + holdFrames));
        }
    }

    /**
     * Children are rebuilt before the superclass sync, so the badge number is read again from the
     * bookmark list on every sync.
     */
    public final synchronized void syncChildren() {
        buildFrames();
        super.syncChildren();
    }

    /**
     * Builds the fade in, hold and fade out children for the icon (0 to 2) and the badge (3 to 5).
     */
    public final void buildFrames() {
        // Clearing first keeps the six children in slots 0 to 5, which renderAt and layoutSegments
        // address by position.
        children.clear();
        FrameSequence frameSequence;
        (frameSequence = new FrameSequence(iconBounds.x, iconBounds.y, iconBounds.width, iconBounds.height, 0.0F, 1.0F,
        		fadeInFrames, false)).effect = LayoutTable.getInstance().getImage("sm_bookmark_added_p1_0");
        children.add(frameSequence);
        Widget widget;
        (widget = new Widget(iconBounds.x, iconBounds.y, iconBounds.width, iconBounds.height)).effect = LayoutTable.getInstance()
                .getImage("sm_bookmark_added_p1_0");
        children.add(widget);
        FrameSequence fadeOutSequence;
        (fadeOutSequence = new FrameSequence(iconBounds.x, iconBounds.y, iconBounds.width, iconBounds.height, 1.0F, 0.0F,
        		fadeOutFrames, false)).effect = LayoutTable.getInstance().getImage("sm_bookmark_added_p1_0");
        children.add(fadeOutSequence);
        int i = 0;
        int number;
        
        // The count comes from the secondary bookmark list only when the root app is in secondary
        // mode and the preference level is 2. Otherwise it comes from the primary list. In both
        // cases only element 0 is read.
        if(((TmeMainApp)BaseXlet.getRootScreen()).secondaryMode && Preferences.getLevel() == 2){
            number = ((SequencePlayer) PlayerMenuManager.getInstance().secondaryBookmarks.get(0)).getChildCount();
        }else{
            number = ((SequencePlayer) PlayerMenuManager.getInstance().primaryBookmarks.get(0)).getChildCount();
        }
        
        // One TextLabel instance is the effect of all three badge children, so the number is drawn
        // the same in every phase.
        TextLabel textLabel = new TextLabel(TimeFormatHolder.getInstance().getLayoutOne(), number + "",
                new Dimension(badgeBounds.width, badgeBounds.height), 1, 0, 0);
        FrameSequence badgeFadeIn;
        (badgeFadeIn = new FrameSequence(badgeBounds.x, badgeBounds.y, badgeBounds.width, badgeBounds.height, 0.0F, 1.0F,
        		fadeInFrames, false)).effect = textLabel;
        children.add(badgeFadeIn);
        Widget badgeWidget;
        (badgeWidget = new Widget(badgeBounds.x, badgeBounds.y, badgeBounds.width, badgeBounds.height)).effect = textLabel;
        children.add(badgeWidget);
        FrameSequence badgeFadeOut;
        (badgeFadeOut = new FrameSequence(badgeBounds.x, badgeBounds.y, badgeBounds.width, badgeBounds.height, 1.0F, 0.0F,
        		fadeOutFrames, false)).effect = textLabel;
        children.add(badgeFadeOut);
    }

    private static void initStatic() {
    }

    /**
     * The method always returns null. When children is null it returns at once, without flushing.
     * Frames at or beyond frameCount draw nothing but may still flush.
     */
    public final Rectangle layoutSegments(int i, int x, int y, boolean repaint, boolean flush) {
        if (children == null) {
            return null;
        }
        ImageCanvas g = this.canvas;
        if (i < frameCount) {
            g.useSrcOver();
            // The icon rectangle is cleared and clipped so that redrawing the markers below only
            // repaints what lies behind the icon.
            g.clearRect(iconBounds);
            g.setClip(iconBounds);
            if (owner instanceof TrackController) {
                NavigableContainer navigationScreen = ((TrackController) owner).subScreen;
                NavigableContainer previousScreen = null;
                
                //first find the last screen in the current hierarchy
                while (navigationScreen != null) {
                    previousScreen = navigationScreen;
                    navigationScreen = navigationScreen.subScreen;
                }

                // Markers are redrawn only when the deepest screen in the subScreen chain is a
                // GameView with a pending level.
                if (previousScreen != null && previousScreen instanceof GameView && ((GameView)previousScreen).hasPendingLevel) {
                    for (int k = 0; k < ((GameView)previousScreen).markers.length; k++) {
                        ((GameView)previousScreen).markers[k].render(g);
                    }
                }
            }
            // The clip is reset before the pair is drawn so the badge, which lies outside the icon
            // bounds, is not clipped away.
            g.resetClip();
            Object frameSeq = null;
            Object widget = null;
            // This uses the same phase split as renderAt. For example, i = 50 falls in the hold
            // phase and draws children 1 and 4.
            if (i < fadeInFrames) {
                frameSeq = children.get(0);
                widget = children.get(3);
            } else if (i < fadeInFrames + holdFrames) {
                frameSeq = children.get(1);
                widget = children.get(4);
            } else {
                frameSeq = children.get(2);
                widget = children.get(5);
            }
            // Only children that are Widget instances are rendered, and a null slot is skipped by
            // the instanceof test.
            if (frameSeq instanceof Widget) {
                ((Widget) frameSeq).render(g);
            }
            if (widget instanceof Widget) {
                ((Widget) widget).render(g);
            }
        }
        // Dirty regions are pushed to the display only when the caller asks for it.
        if (flush) {
            g.flushDirty();
        }
        return null;
    }
}
