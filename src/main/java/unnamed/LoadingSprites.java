/*
 * Singleton that loads one template image for a loading animation and cuts it into fifteen 241x217
 * frames plus a 251x17 text strip. The constructor fixes the root directory from the
 * bluray.vfs.root system property. load() reads the template from that directory and builds the
 * slices, and unload() drops the slices, then releases and flushes the template. Every image field
 * is null before load() and after unload(), so callers must run load() before reading them.
 */
package unnamed;

import java.awt.Image;
import java.io.File;

public final class LoadingSprites {
    /**
     * Created when the class initialises, so the root path reflects the property value at that
     * moment.
     */
    public static final LoadingSprites INSTANCE = new LoadingSprites();
    public Image template;
    public ImageSlice frame1;
    public ImageSlice frame2;
    public ImageSlice frame3;
    public ImageSlice frame4;
    public ImageSlice frame5;
    public ImageSlice frame6;
    public ImageSlice frame7;
    public ImageSlice frame8;
    public ImageSlice frame9;
    public ImageSlice frame10;
    public ImageSlice frame11;
    public ImageSlice frame12;
    public ImageSlice frame13;
    public ImageSlice frame14;
    public ImageSlice frame15;
    public ImageSlice loadingText;
    public String rootPath;

    private LoadingSprites() {
        String separator = File.separator;
        // If the property is unset, StringBuffer appends the text null, so the path begins with
        // null.
        rootPath = new StringBuffer()
                .append(System.getProperty("bluray.vfs.root")).append(separator)
                .append("BDMV").append(separator)
                .append("JAR").append(separator)
                .append("11111").append(separator)
                .toString();
    }

    public static final LoadingSprites getInstance() {
        return INSTANCE;
    }

    /**
     * Changing the root affects only later load() calls, not slices that are already built.
     */
    private void setRootPath(String p) {
        this.rootPath = p;
    }

    public final void load() {
        template = ImageLoader.loadImage(new StringBuffer().append(rootPath).append("FOXTemplate_Loading.png").toString());
        // The x offsets are multiples of 241 and the y offsets multiples of 217, which gives a
        // grid of 5 columns by 3 rows. The numbering does not follow grid order: frame1 is at
        // column 1, row 1 counting from 0, and frame2 is at the top-left.
        frame1 = new ImageSlice(template, "foxtemplate_loading01", 241, 217, 241, 217);
        frame2 = new ImageSlice(template, "foxtemplate_loading02", 0, 0, 241, 217);
        frame3 = new ImageSlice(template, "foxtemplate_loading03", 0, 217, 241, 217);
        frame4 = new ImageSlice(template, "foxtemplate_loading04", 241, 0, 241, 217);
        frame5 = new ImageSlice(template, "foxtemplate_loading05", 723, 0, 241, 217);
        frame6 = new ImageSlice(template, "foxtemplate_loading06", 723, 434, 241, 217);
        frame7 = new ImageSlice(template, "foxtemplate_loading07", 0, 434, 241, 217);
        frame8 = new ImageSlice(template, "foxtemplate_loading08", 964, 217, 241, 217);
        frame9 = new ImageSlice(template, "foxtemplate_loading09", 241, 434, 241, 217);
        frame10 = new ImageSlice(template, "foxtemplate_loading10", 964, 0, 241, 217);
        frame11 = new ImageSlice(template, "foxtemplate_loading11", 482, 0, 241, 217);
        frame12 = new ImageSlice(template, "foxtemplate_loading12", 723, 217, 241, 217);
        frame13 = new ImageSlice(template, "foxtemplate_loading13", 482, 434, 241, 217);
        frame14 = new ImageSlice(template, "foxtemplate_loading14", 482, 217, 241, 217);
        frame15 = new ImageSlice(template, "foxtemplate_loading15", 964, 434, 241, 217);
        // The strip starts at y 651, three frame heights down, directly below the grid.
        loadingText = new ImageSlice(template, "foxtemplate_loading_text", 0, 651, 251, 17);
    }

    /**
     * The slices are dropped before the template they were cut from is released.
     */
    public final void unload() {
        if (null != frame1) {
            frame1 = null;
        }

        if (null != frame2) {
            frame2 = null;
        }

        if (null != frame3) {
            frame3 = null;
        }

        if (null != frame4) {
            frame4 = null;
        }

        if (null != frame5) {
            frame5 = null;
        }

        if (null != frame6) {
            frame6 = null;
        }

        if (null != frame7) {
            frame7 = null;
        }

        if (null != frame8) {
            frame8 = null;
        }

        if (null != frame9) {
            frame9 = null;
        }

        if (null != frame10) {
            frame10 = null;
        }

        if (null != frame11) {
            frame11 = null;
        }

        if (null != frame12) {
            frame12 = null;
        }

        if (null != frame13) {
            frame13 = null;
        }

        if (null != frame14) {
            frame14 = null;
        }

        if (null != frame15) {
            frame15 = null;
        }

        if (null != loadingText) {
            loadingText = null;
        }

        // ImageLoader is told to release the image before flush() discards its reconstructable
        // resources; a second unload() skips this block because template is then null.
        if (null != template) {
            ImageLoader.releaseImage(template);
            template.flush();
            template = null;
        }
    }
}
