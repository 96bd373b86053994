/*
 * Holds the settings for one RenderItemBuilder. The index is fixed at construction, and the other
 * fields are set through chained setters that each return this. build passes the builder, with a
 * null BuilderTag, to RenderItemBuilder, whose constructor reads every field back through the
 * static getters below. A field added here is carried over only if it gets a getter and that
 * constructor copies it.
 */
package unnamed;

public final class Builder {
	private final int index;
	private boolean visible = false;
	private boolean mirrored = false;
	/**
	 * A negative scale means it is unset. RenderItemBuilder.createItem multiplies by scaleX and
	 * scaleY only when both are at least zero; otherwise it uses each widget's own alpha value.
	 */
	private float scaleX = -1.0f;
	private float scaleY = -1.0f;
	private int offsetY = 0;
	private int offsetX = 0;
	/**
	 * originX and originY are copied into RenderItemBuilder, which uses them as the first and last
	 * child index of an inclusive range whenever ids is null.
	 */
	private int originX = 0;
	private int originY = 0;
	private NavigableContainer source = null;
	private int[] ids = null;
	private int layer = 0;
	
	private Builder(final int index) {
		this.index = index;
	}
	
	private Builder setVisible(final boolean visible) {
		this.visible = visible;
		return this;
	}
	
	private Builder setMirrored(final boolean mirrored) {
		this.mirrored = mirrored;
		return this;
	}
	
	private Builder setScaleX(final float scaleX) {
		this.scaleX = scaleX;
		return this;
	}
	
	private Builder setScaleY(final float scaleY) {
		this.scaleY = scaleY;
		return this;
	}
	
	private Builder setOffsetY(final int offsetY) {
		this.offsetY = offsetY;
		return this;
	}
	
	private Builder setOffsetX(final int offsetX) {
		this.offsetX = offsetX;
		return this;
	}
	
	private Builder setLayer(final int layer) {
		this.layer = layer;
		return this;
	}
	
	private RenderItemBuilder build() {
		return new RenderItemBuilder(this, null);
	}
	
	private Builder setSource(final NavigableContainer source) {
		this.source = source;
		return this;
	}
	
	private Builder setOrigin(final int originX, final int originY) {
		this.originX = originX;
		this.originY = originY;
		return this;
	}
	
	private Builder setIds(final int[] ids) {
		this.ids = ids;
		return this;
	}
	
	public static int getOriginX(final Builder builder) {
		return builder.originX;
	}
	
	public static int getOriginY(final Builder builder) {
		return builder.originY;
	}
	
	public static int[] getIds(final Builder builder) {
		return builder.ids;
	}
	
	public static NavigableContainer getSource(final Builder builder) {
		return builder.source;
	}
	
	public static int getIndex(final Builder builder) {
		return builder.index;
	}
	
	public static int getOffsetY(final Builder builder) {
		return builder.offsetY;
	}
	
	public static int getOffsetX(final Builder builder) {
		return builder.offsetX;
	}
	
	public static float getScaleX(final Builder builder) {
		return builder.scaleX;
	}
	
	public static float getScaleY(final Builder builder) {
		return builder.scaleY;
	}
	
	public static boolean isVisible(final Builder builder) {
		return builder.visible;
	}
	
	public static boolean isMirrored(final Builder builder) {
		return builder.mirrored;
	}
	
	public static int getLayer(final Builder builder) {
		return builder.layer;
	}
}
