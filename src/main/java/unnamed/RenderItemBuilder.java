/*
 * Collects FrameSequence items from the Widget arrays of a NavigableContainer's children into the
 * items Vector. build visits either the child indices in ids or the inclusive child range
 * originX..originY, picks one marker array per child (guided by layerModes when its length
 * matches) and hands it to addSprites; applyItems does the same for the container's hitAreas.
 * createItem turns each widget into a FrameSequence whose two rectangles come from the widget
 * bounds. Offsets, scales and the mirrored flag decide which rectangle moves and what scale each
 * one gets. Items accumulate across calls until clear.
 */
package unnamed;

import java.awt.Rectangle;
import java.util.Vector;

public final class RenderItemBuilder {
    private int originX;
    private int originY;
    private int[] ids;
    public NavigableContainer source;
    public int index;
    private int offsetX;
    public int offsetY;
    private float scaleX;
    private float scaleY;
    public boolean visible;
    private boolean mirrored;
    public Vector items;
    public int layer;
    /**
     * Per-child choice of marker array, parallel to the children that build visits. It is ignored
     * unless its length equals the number of children visited.
     */
    public int[] layerModes;
    
    /**
     * Resets every field to its default, then copies all Builder fields, including layer, before
     * creating the empty item list.
     */
    private RenderItemBuilder(final Builder builder) {
        this.originX = 0;
        this.originY = 0;
        this.ids = null;
        this.layerModes = null;
        this.offsetY = 0;
        this.offsetX = 0;
        this.scaleX = -1.0f;
        this.scaleY = -1.0f;
        this.visible = false;
        this.mirrored = false;
        this.originX = Builder.getOriginX(builder);
        this.originY = Builder.getOriginY(builder);
        this.ids = Builder.getIds(builder);
        this.source = Builder.getSource(builder);
        this.index = Builder.getIndex(builder);
        this.offsetY = Builder.getOffsetY(builder);
        this.offsetX = Builder.getOffsetX(builder);
        this.scaleX = Builder.getScaleX(builder);
        this.scaleY = Builder.getScaleY(builder);
        this.visible = Builder.isVisible(builder);
        this.mirrored = Builder.isMirrored(builder);
        this.layer = Builder.getLayer(builder);
        this.initItems();
    }
    
    public RenderItemBuilder() {
        this.originX = 0;
        this.originY = 0;
        this.ids = null;
        this.layerModes = null;
        this.offsetY = 0;
        this.offsetX = 0;
        this.scaleX = -1.0f;
        this.scaleY = -1.0f;
        this.visible = false;
        this.mirrored = false;
        this.initItems();
    }
    
    public RenderItemBuilder(final int index) {
        this.originX = 0;
        this.originY = 0;
        this.ids = null;
        this.layerModes = null;
        this.offsetY = 0;
        this.offsetX = 0;
        this.scaleX = -1.0f;
        this.scaleY = -1.0f;
        this.visible = false;
        this.mirrored = false;
        this.index = index;
        this.initItems();
    }
    
    private RenderItemBuilder(final NavigableContainer source) {
        this.originX = 0;
        this.originY = 0;
        this.ids = null;
        this.layerModes = null;
        this.offsetY = 0;
        this.offsetX = 0;
        this.scaleX = -1.0f;
        this.scaleY = -1.0f;
        this.visible = false;
        this.mirrored = false;
        this.source = source;
        this.initItems();
    }
    
    private void initItems() {
        this.items = new Vector();
    }
    
    public final Vector getItems() {
        return this.items;
    }
    
    private void setVisible(final boolean visible) {
        this.visible = visible;
    }
    
    public final boolean isVisible() {
        return this.visible;
    }
    
    private void setMirrored(final boolean mirrored) {
        this.mirrored = mirrored;
    }
    
    private boolean isMirrored() {
        return this.mirrored;
    }
    
    private void setOffsetX(final int offsetX) {
        this.offsetX = offsetX;
    }
    
    public final void setOffsetY(final int offsetY) {
        this.offsetY = offsetY;
    }
    
    public final void setLayer(final int layer) {
        this.layer = layer;
    }
    
    private void setIndex(final int index) {
        this.index = index;
    }
    
    public final int getIndex() {
        return this.index;
    }
    
    public final int getLayer() {
        return this.layer;
    }
    
    public final void setScale(final float scaleX, final float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }
    
    public final void setOrigin(final int originX, final int originY) {
        this.originX = originX;
        this.originY = originY;
    }
    
    private void setIds(final int[] ids) {
        this.ids = ids;
    }
    
    public final void setLayerModes(final int[] layerModes) {
        this.layerModes = layerModes;
    }
    
    public final void setSource(final NavigableContainer source) {
        this.source = source;
    }
    
    /**
     * Adds an item for each widget in the source's hitAreas. It does nothing when hitAreas is
     * null, but source itself must already be set.
     */
    public final void applyItems() {
        if (this.source.hitAreas != null) {
            this.addSprites(this.source.hitAreas);
        }
    }
    
    /**
     * source must be set first. When ids is present it lists the child indices to visit; otherwise
     * the inclusive child range from originX to originY is visited.
     */
    public final void build() {
        if (this.ids != null) {
            this.addIndexed(this.source, this.ids);
        }
        else {
            this.addRange(this.source, this.originX, this.originY);
        }
    }
    
    /**
     * minX and maxX receive originX and originY. With 2 and 4, children 2, 3 and 4 are visited;
     * when minX is above maxX, nothing is.
     */
    private void addRange(final NavigableContainer container, final int minX, final int maxX) {
        for (int i = minX; i < maxX + 1; ++i) {
            // Example: for range 2..4, layerModes must have length 3 and is read at i - minX, so
            // layerModes[0] chooses for child 2. Any other length makes every child use the
            // default branch.
            if (this.layerModes != null && this.layerModes.length == maxX - minX + 1) {
                Widget[] array = null;
                // 0 selects normalMarkers, 1 selectedMarkers and 2 activeMarkers. Any other value
                // leaves array null and falls through to the fallbacks below.
                switch (this.layerModes[i - minX]) {
                    case 0: {
                        array = container.getChild(i).normalMarkers;
                        break;
                    }
                    case 2: {
                        array = container.getChild(i).activeMarkers;
                        break;
                    }
                    case 1: {
                        array = container.getChild(i).selectedMarkers;
                        break;
                    }
                }
                // Fallback order is normal, then selected, so a missing active or selected array
                // still yields normal markers if the child has any.
                if (array == null) {
                    array = container.getChild(i).normalMarkers;
                }
                if (array == null) {
                    array = container.getChild(i).selectedMarkers;
                }
                if (array != null) {
                    this.addSprites(array);
                }
            }
            else {
                // Without usable layerModes, normalMarkers wins and selectedMarkers is used only
                // when normal is null. A child with neither adds nothing.
                Widget[] array2 = container.getChild(i).normalMarkers;
                if (array2 == null) {
                    array2 = container.getChild(i).selectedMarkers;
                }
                if (array2 != null) {
                    this.addSprites(array2);
                }
            }
        }
    }
    
    /**
     * Same selection as addRange, but over the child indices listed in the array, with
     * layerModes[i] pairing with array[i]. A repeated index adds its items again.
     */
    private void addIndexed(final NavigableContainer container, final int[] array) {
        for (int i = 0; i < array.length; ++i) {
            if (this.layerModes != null && this.layerModes.length == array.length) {
                Widget[] array2 = null;
                switch (this.layerModes[i]) {
                    case 0: {
                        array2 = container.getChild(array[i]).normalMarkers;
                        break;
                    }
                    case 2: {
                        array2 = container.getChild(array[i]).activeMarkers;
                        break;
                    }
                    case 1: {
                        array2 = container.getChild(array[i]).selectedMarkers;
                        break;
                    }
                }
                if (array2 == null) {
                    array2 = container.getChild(array[i]).normalMarkers;
                }
                if (array2 == null) {
                    array2 = container.getChild(array[i]).selectedMarkers;
                }
                if (array2 != null) {
                    this.addSprites(array2);
                }
            }
            else {
                Widget[] array3 = container.getChild(array[i]).normalMarkers;
                if (array3 == null) {
                    array3 = container.getChild(array[i]).selectedMarkers;
                }
                if (array3 != null) {
                    this.addSprites(array3);
                }
            }
        }
    }
    
    /**
     * Appends one item per widget, in array order, after any items already collected. Elements
     * must be non-null because createItem reads their bounds.
     */
    public final void addSprites(final Widget[] array) {
        for (int i = 0; i < array.length; ++i) {
            final FrameSequence item;
            if ((item = this.createItem(array[i])) != null) {
                this.items.add(item);
            }
        }
    }
    
    /**
     * Builds two rectangles from the widget's bounds and adds the offsets to the first one, or to
     * the second when mirrored. Both rectangles carry this builder's index.
     */
    private FrameSequence createItem(final Widget widget) {
        final Rectangle rect = widget.bounds.toRectangle();
        final float scale = widget.bounds.alpha;
        FrameSequence frameSequence;
        // Both scales must be non-negative, so the -1 defaults take the else branch. Example:
        // alpha 0.5, scaleX 2 and scaleY 1 give scales 1.0 and 0.5.
        if (this.scaleX >= 0.0f && this.scaleY >= 0.0f) {
            final float sourceScale = scale * this.scaleX;
            final float targetScale = scale * this.scaleY;
            if (!this.mirrored) {
                // Example: a rect at (10, 20) with offsetX 5 and offsetY -3 puts the first
                // rectangle at (15, 17) and leaves the second at (10, 20).
                frameSequence = new FrameSequence(rect.x + this.offsetX, rect.y + this.offsetY, rect.width, rect.height, sourceScale, rect.x, rect.y, rect.width, rect.height, targetScale, this.index, false);
            }
            else {
                frameSequence = new FrameSequence(rect.x, rect.y, rect.width, rect.height, sourceScale, rect.x + this.offsetX, rect.y + this.offsetY, rect.width, rect.height, targetScale, this.index, false);
            }
        }
        else if (!this.mirrored) {
            frameSequence = new FrameSequence(rect.x + this.offsetX, rect.y + this.offsetY, rect.width, rect.height, widget.bounds.alpha, rect.x, rect.y, rect.width, rect.height, widget.bounds.alpha, this.index, false);
        }
        else {
            frameSequence = new FrameSequence(rect.x, rect.y, rect.width, rect.height, widget.bounds.alpha, rect.x + this.offsetX, rect.y + this.offsetY, rect.width, rect.height, widget.bounds.alpha, this.index, false);
        }
        // Exactly one of background and effect is copied. The widget's effect takes precedence and
        // leaves the new item's background untouched.
        if (widget.effect == null) {
            frameSequence.background = widget.background;
        }
        else {
            frameSequence.effect = widget.effect;
        }
        return frameSequence;
    }
    
    /**
     * Clears each item's effect before emptying the list, so items still held through getItems no
     * longer keep that effect. source and ids are dropped too, so build needs setSource again and,
     * without new ids, takes the range path. Offsets, scales, layer and layerModes are kept.
     */
    public final void clear() {
        if (this.items != null) {
            for (int i = 0; i < this.items.size(); ++i) {
                ((FrameSequence)this.items.get(i)).effect = null;
            }
            this.items.clear();
        }
        this.source = null;
        this.ids = null;
    }
    
    /**
     * The tag is ignored and only distinguishes this public overload from the private copying
     * constructor; Builder.build passes null.
     */
    public RenderItemBuilder(final Builder builder, final BuilderTag tag) {
        this(builder);
    }
}
