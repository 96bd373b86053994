/*
 * Singleton that loads one atlas image from a fixed folder under the Blu-ray virtual file system
 * root and cuts named regions from it into public ImageSlice fields. Every slice field stays null
 * until loadImages runs; releaseImages nulls them again and hands the atlas back to ImageLoader,
 * after which loadImages can run again. The fields are public and unsynchronized, so readers see
 * whatever the last load or release left.
 */
package unnamed;

import java.awt.Image;
import java.io.File;

/**
 * Holds the images cut from the shared UI atlas.
 *
 */
public final class UiImageAtlas {

    /**
     * Created eagerly when the class initializes; getInstance returns this same object.
     */
    public static final UiImageAtlas INSTANCE = new UiImageAtlas();
    /**
     * Source image every slice is built from; null before loadImages and after releaseImages.
     */
    public Image atlas;
    /**
     * Folder that the atlas file name is appended to; it stays as set by the constructor because
     * its setter is private.
     */
    public String basePath;
    public ImageSlice arrowLeftActive;
    public ImageSlice arrowLeftSelected;
    public ImageSlice arrowRightActive;
    public ImageSlice arrowRightSelected;
    public ImageSlice maxBookmarkPanel;
    public ImageSlice resumePanel;
    public ImageSlice sceneFrameActive;
    public ImageSlice sceneFrameSelected;
    public ImageSlice sceneTitlePanel;
    public ImageSlice searchPanel;
    public ImageSlice setupPanel;
    public ImageSlice setupPanelAudio;
    public ImageSlice setupPanelSubtitle;
    public ImageSlice timelineArrow;
    public ImageSlice timelineBarBottom;
    public ImageSlice timelineBarTop;
    public ImageSlice timelineBookmarkBox;
    public ImageSlice timelineBookmarkBoxSmall;
    public ImageSlice timelineBookmarkInstructionBox;
    public ImageSlice timelineCheckmark;
    public ImageSlice timelineHelp;
    public ImageSlice timelineIndicatorSmall;
    public ImageSlice timelineIndicatorsBar;
    public ImageSlice timelineLargeBar;
    public ImageSlice timelineProgressBar;

    private UiImageAtlas() {
        String separator = File.separator;
        // Built once from the bluray.vfs.root property followed by the BDMV, JAR and 11111
        // folders, and it ends in a separator so a file name can be appended directly.
        basePath = System.getProperty("bluray.vfs.root") + separator + "BDMV" + separator + "JAR" + separator + "11111" + separator;
    }

    public static final UiImageAtlas getInstance() {
        return INSTANCE;
    }

    private void setBasePath(String path) {
        this.basePath = path;
    }

    public final void loadImages() {
        // The atlas is loaded before any slice is built, since each slice takes it as its first
        // argument.
        this.atlas = ImageLoader.loadImage(basePath + "RedBird_Universal.png");
        // Slice names mirror the fields, with _a for the Active and _s for the Selected variants.
        this.arrowLeftActive = new ImageSlice(this.atlas, "arrow_left_a", 1330, 588, 27, 25);
        this.arrowLeftSelected = new ImageSlice(this.atlas, "arrow_left_s", 1254, 615, 27, 25);
        this.arrowRightActive = new ImageSlice(this.atlas, "arrow_right_a", 1341, 557, 27, 25);
        this.arrowRightSelected = new ImageSlice(this.atlas, "arrow_right_s", 1243, 697, 27, 25);
        this.maxBookmarkPanel = new ImageSlice(this.atlas, "maxbookmark_panel", 0, 693, 682, 230);
        this.resumePanel = new ImageSlice(this.atlas, "resume_panel", 682, 693, 561, 118);
        this.sceneFrameActive = new ImageSlice(this.atlas, "scene_frame_a", 1053, 211, 352, 211);
        this.sceneFrameSelected = new ImageSlice(this.atlas, "scene_frame_s", 1053, 0, 352, 211);
        this.sceneTitlePanel = new ImageSlice(this.atlas, "scene_title_panel", 0, 923, 711, 62);
        this.searchPanel = new ImageSlice(this.atlas, "search_panel", 0, 985, 654, 103);
        this.setupPanel = new ImageSlice(this.atlas, "setup_panel", 682, 811, 629, 96);
        this.setupPanelAudio = new ImageSlice(this.atlas, "setup_panel_aud", 977, 997, 421, 91);
        this.setupPanelSubtitle = new ImageSlice(this.atlas, "setup_panel_sub", 711, 907, 438, 90);
        this.timelineArrow = new ImageSlice(this.atlas, "timeline_arrow", 1312, 557, 29, 31);
        this.timelineBarBottom = new ImageSlice(this.atlas, "timeline_bar_bottom", 0, 557, 1254, 64);
        this.timelineBarTop = new ImageSlice(this.atlas, "timeline_bar_top", 0, 621, 1245, 41);
        this.timelineBookmarkBox = new ImageSlice(this.atlas, "timeline_bookmark_box", 654, 997, 323, 103);
        this.timelineBookmarkBoxSmall = new ImageSlice(this.atlas, "timeline_bookmark_box_small", 1149, 907, 152, 56);
        this.timelineBookmarkInstructionBox = new ImageSlice(this.atlas, "timeline_bookmark_instruction_box", 0, 0, 1053, 437);
        this.timelineCheckmark = new ImageSlice(this.atlas, "timeline_checkmark", 1254, 557, 58, 58);
        this.timelineHelp = new ImageSlice(this.atlas, "timeline_help", 1245, 641, 76, 30);
        this.timelineIndicatorSmall = new ImageSlice(this.atlas, "timeline_indicator_s", 1312, 588, 18, 17);
        this.timelineIndicatorsBar = new ImageSlice(this.atlas, "timeline_indicators_bar", 0, 662, 18, 19);
        this.timelineLargeBar = new ImageSlice(this.atlas, "timeline_large_bar", 0, 437, 1383, 120);
        this.timelineProgressBar = new ImageSlice(this.atlas, "timeline_progress_bar", 0, 681, 1227, 12);
    }

    /**
     * Each null check only skips fields already cleared, so a second call does nothing further;
     * all slices are dropped before the atlas.
     */
    public final void releaseImages() {
        if (null != arrowLeftActive) {
            arrowLeftActive = null;
        }
        if (null != arrowLeftSelected) {
            arrowLeftSelected = null;
        }
        if (null != arrowRightActive) {
            arrowRightActive = null;
        }
        if (null != arrowRightSelected) {
            arrowRightSelected = null;
        }
        if (null != maxBookmarkPanel) {
            maxBookmarkPanel = null;
        }
        if (null != resumePanel) {
            resumePanel = null;
        }
        if (null != sceneFrameActive) {
            sceneFrameActive = null;
        }
        if (null != sceneFrameSelected) {
            sceneFrameSelected = null;
        }
        if (null != sceneTitlePanel) {
            sceneTitlePanel = null;
        }
        if (null != searchPanel) {
            searchPanel = null;
        }
        if (null != setupPanel) {
            setupPanel = null;
        }
        if (null != setupPanelAudio) {
            setupPanelAudio = null;
        }
        if (null != setupPanelSubtitle) {
            setupPanelSubtitle = null;
        }
        if (null != timelineArrow) {
            timelineArrow = null;
        }
        if (null != timelineBarBottom) {
            timelineBarBottom = null;
        }
        if (null != timelineBarTop) {
            timelineBarTop = null;
        }
        if (null != timelineBookmarkBox) {
            timelineBookmarkBox = null;
        }
        if (null != timelineBookmarkBoxSmall) {
            timelineBookmarkBoxSmall = null;
        }
        if (null != timelineBookmarkInstructionBox) {
            timelineBookmarkInstructionBox = null;
        }
        if (null != timelineCheckmark) {
            timelineCheckmark = null;
        }
        if (null != timelineHelp) {
            timelineHelp = null;
        }
        if (null != timelineIndicatorSmall) {
            timelineIndicatorSmall = null;
        }
        if (null != timelineIndicatorsBar) {
            timelineIndicatorsBar = null;
        }
        if (null != timelineLargeBar) {
            timelineLargeBar = null;
        }
        if (null != timelineProgressBar) {
            timelineProgressBar = null;
        }
        // The atlas goes back to ImageLoader first and is then flushed, which in AWT frees its
        // reconstructable pixel data, before the reference is dropped.
        if (null != atlas) {
            ImageLoader.releaseImage(atlas);
            atlas.flush();
            atlas = null;
        }
    }
}
