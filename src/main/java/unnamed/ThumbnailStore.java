/*
 * Holds, in one shared instance, a scene image and 35 ImageSlice pieces cut from it. The
 * constructor fixes rootPath under the Blu-ray virtual file system root. loadThumbnails must run
 * before any slice field is read, since the slices stay null until then. releaseThumbnails sets
 * every slice to null, hands the image back to ImageLoader and then flushes it.
 */
package unnamed;

import java.awt.Image;
import java.io.File;

public final class ThumbnailStore {

	/** A instância */
	public static final ThumbnailStore INSTANCE = new ThumbnailStore();

	/**
	 * The image every slice is cut from; it is null before loading and after release.
	 */
	public Image background;

	/**
	 * Directory prefix ending in a separator, so a file name is appended directly.
	 */
	public String rootPath;

	/**
	 * Slices 01 to 35 are set only by loadThumbnails and cleared only by releaseThumbnails.
	 */
	public ImageSlice thumbnail01;

	public ImageSlice thumbnail02;

	public ImageSlice thumbnail03;

	public ImageSlice thumbnail04;

	public ImageSlice thumbnail05;

	public ImageSlice thumbnail06;

	public ImageSlice thumbnail07;

	public ImageSlice thumbnail08;

	public ImageSlice thumbnail09;

	public ImageSlice thumbnail10;

	public ImageSlice thumbnail11;

	public ImageSlice thumbnail12;

	public ImageSlice thumbnail13;

	public ImageSlice thumbnail14;

	public ImageSlice thumbnail15;

	public ImageSlice thumbnail16;

	public ImageSlice thumbnail17;

	public ImageSlice thumbnail18;

	public ImageSlice thumbnail19;

	public ImageSlice thumbnail20;

	public ImageSlice thumbnail21;

	public ImageSlice thumbnail22;

	public ImageSlice thumbnail23;

	public ImageSlice thumbnail24;

	public ImageSlice thumbnail25;

	public ImageSlice thumbnail26;

	public ImageSlice thumbnail27;

	public ImageSlice thumbnail28;

	public ImageSlice thumbnail29;

	public ImageSlice thumbnail30;

	public ImageSlice thumbnail31;

	public ImageSlice thumbnail32;

	public ImageSlice thumbnail33;

	public ImageSlice thumbnail34;

	public ImageSlice thumbnail35;

	private ThumbnailStore() {
		super();

		String sep = File.separator;

		// The path is the bluray.vfs.root property followed by BDMV, JAR and 11111, each with a
		// separator, including a trailing one. If the property is unset, StringBuffer.append
		// writes the text null in its place.
		this.rootPath = new StringBuffer().append(System.getProperty("bluray.vfs.root")).append(sep).append("BDMV").append(sep).append("JAR").append(sep).append(
				"11111").append(sep).toString();
	}

	/**
	 * @return Devolve o atributo {@link #INSTANCE}.
	 */
	public static final ThumbnailStore getInstance() {
		// Returns the instance created when the class loads; there is no lazy creation.
		return INSTANCE;
	}

	/**
	 * @param rootPath O rootPath para definir.
	 */
	private void setRootPath(String rootPath) {
		this.rootPath = rootPath;
	}

	public final void loadThumbnails() {
		// The sheet is loaded from rootPath first, because every slice below is built from this
		// image.
		background = ImageLoader.loadImage(new StringBuffer().append(rootPath).append("RedBird_Scene_sm.png").toString());

		// The first number of each call is 0, 224, 448 or 672, the second is a multiple of 126
		// from 0 to 1008, and the last two are always 224 and 126. Of the 36 such pairs, 35 are
		// used, and 672 with 1008 is not.
		thumbnail01 = new ImageSlice(background, "scene_thumb_sm_01", 672, 882, 224, 126);

		thumbnail02 = new ImageSlice(background, "scene_thumb_sm_02", 448, 504, 224, 126);

		thumbnail03 = new ImageSlice(background, "scene_thumb_sm_03", 448, 0, 224, 126);

		thumbnail04 = new ImageSlice(background, "scene_thumb_sm_04", 448, 252, 224, 126);

		thumbnail05 = new ImageSlice(background, "scene_thumb_sm_05", 0, 252, 224, 126);

		thumbnail06 = new ImageSlice(background, "scene_thumb_sm_06", 224, 756, 224, 126);

		thumbnail07 = new ImageSlice(background, "scene_thumb_sm_07", 448, 882, 224, 126);

		thumbnail08 = new ImageSlice(background, "scene_thumb_sm_08", 0, 882, 224, 126);

		thumbnail09 = new ImageSlice(background, "scene_thumb_sm_09", 0, 756, 224, 126);

		thumbnail10 = new ImageSlice(background, "scene_thumb_sm_10", 224, 252, 224, 126);

		thumbnail11 = new ImageSlice(background, "scene_thumb_sm_11", 672, 252, 224, 126);

		thumbnail12 = new ImageSlice(background, "scene_thumb_sm_12", 224, 882, 224, 126);

		thumbnail13 = new ImageSlice(background, "scene_thumb_sm_13", 672, 630, 224, 126);

		thumbnail14 = new ImageSlice(background, "scene_thumb_sm_14", 0, 1008, 224, 126);

		thumbnail15 = new ImageSlice(background, "scene_thumb_sm_15", 448, 630, 224, 126);

		// Slice numbers do not follow the order of the pairs: slice 16 takes 0, 0 while slice 01
		// takes 672, 882.
		thumbnail16 = new ImageSlice(background, "scene_thumb_sm_16", 0, 0, 224, 126);

		thumbnail17 = new ImageSlice(background, "scene_thumb_sm_17", 224, 504, 224, 126);

		thumbnail18 = new ImageSlice(background, "scene_thumb_sm_18", 672, 504, 224, 126);

		thumbnail19 = new ImageSlice(background, "scene_thumb_sm_19", 224, 0, 224, 126);

		thumbnail20 = new ImageSlice(background, "scene_thumb_sm_20", 448, 126, 224, 126);

		thumbnail21 = new ImageSlice(background, "scene_thumb_sm_21", 0, 378, 224, 126);

		thumbnail22 = new ImageSlice(background, "scene_thumb_sm_22", 672, 756, 224, 126);

		thumbnail23 = new ImageSlice(background, "scene_thumb_sm_23", 448, 756, 224, 126);

		thumbnail24 = new ImageSlice(background, "scene_thumb_sm_24", 224, 1008, 224, 126);

		thumbnail25 = new ImageSlice(background, "scene_thumb_sm_25", 0, 630, 224, 126);

		thumbnail26 = new ImageSlice(background, "scene_thumb_sm_26", 224, 126, 224, 126);

		thumbnail27 = new ImageSlice(background, "scene_thumb_sm_27", 0, 504, 224, 126);

		thumbnail28 = new ImageSlice(background, "scene_thumb_sm_28", 672, 378, 224, 126);

		thumbnail29 = new ImageSlice(background, "scene_thumb_sm_29", 672, 0, 224, 126);

		thumbnail30 = new ImageSlice(background, "scene_thumb_sm_30", 224, 630, 224, 126);

		thumbnail31 = new ImageSlice(background, "scene_thumb_sm_31", 448, 1008, 224, 126);

		thumbnail32 = new ImageSlice(background, "scene_thumb_sm_32", 448, 378, 224, 126);

		thumbnail33 = new ImageSlice(background, "scene_thumb_sm_33", 0, 126, 224, 126);

		thumbnail34 = new ImageSlice(background, "scene_thumb_sm_34", 224, 378, 224, 126);

		thumbnail35 = new ImageSlice(background, "scene_thumb_sm_35", 672, 126, 224, 126);

	}

	public final void releaseThumbnails() {
		// Each check only guards the assignment, so after the method every slice field is null
		// whatever it held before.
		if (null != thumbnail01)
			thumbnail01 = null;

		if (null != thumbnail02)
			thumbnail02 = null;

		if (null != thumbnail03)
			thumbnail03 = null;

		if (null != thumbnail04)
			thumbnail04 = null;

		if (null != thumbnail05)
			thumbnail05 = null;

		if (null != thumbnail06)
			thumbnail06 = null;

		if (null != thumbnail07)
			thumbnail07 = null;

		if (null != thumbnail08)
			thumbnail08 = null;

		if (null != thumbnail09)
			thumbnail09 = null;

		if (null != thumbnail10)
			thumbnail10 = null;

		if (null != thumbnail11)
			thumbnail11 = null;

		if (null != thumbnail12)
			thumbnail12 = null;

		if (null != thumbnail13)
			thumbnail13 = null;

		if (null != thumbnail14)
			thumbnail14 = null;

		if (null != thumbnail15)
			thumbnail15 = null;

		if (null != thumbnail16)
			thumbnail16 = null;

		if (null != thumbnail17)
			thumbnail17 = null;

		if (null != thumbnail18)
			thumbnail18 = null;

		if (null != thumbnail19)
			thumbnail19 = null;

		if (null != thumbnail20)
			thumbnail20 = null;

		if (null != thumbnail21)
			thumbnail21 = null;

		if (null != thumbnail22)
			thumbnail22 = null;

		if (null != thumbnail23)
			thumbnail23 = null;

		if (null != thumbnail24)
			thumbnail24 = null;

		if (null != thumbnail25)
			thumbnail25 = null;

		if (null != thumbnail26)
			thumbnail26 = null;

		if (null != thumbnail27)
			thumbnail27 = null;

		if (null != thumbnail28)
			thumbnail28 = null;

		if (null != thumbnail29)
			thumbnail29 = null;

		if (null != thumbnail30)
			thumbnail30 = null;

		if (null != thumbnail31)
			thumbnail31 = null;

		if (null != thumbnail32)
			thumbnail32 = null;

		if (null != thumbnail33)
			thumbnail33 = null;

		if (null != thumbnail34)
			thumbnail34 = null;

		if (null != thumbnail35)
			thumbnail35 = null;

		// The image is released through ImageLoader, then flushed, then dropped; the null check
		// makes a second call skip this block.
		if (null != background) {
			ImageLoader.releaseImage(background);
			background.flush();
			background = null;
		}
	}
}
