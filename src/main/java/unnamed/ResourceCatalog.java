/*
 * Eagerly created singleton that holds one scene image and 35 rectangular thumbnail slices cut
 * from it. The constructor fixes the directory the image is read from, under the root named by a
 * system property; loadThumbnails loads the image and builds every slice, and releaseThumbnails
 * drops the slices and frees the image. Each slice field is null until loadThumbnails has run, and
 * again after releaseThumbnails.
 */
package unnamed;

import java.awt.Image;
import java.io.File;

public final class ResourceCatalog
{
    /**
     * Created during class initialization, so the system property is read once, when the class is
     * first used, and later changes to it are not seen.
     */
    public static final ResourceCatalog INSTANCE = new ResourceCatalog();
    public ImageSlice thumbnail32;
    public ImageSlice thumbnail19;
    public ImageSlice thumbnail21;
    public ImageSlice thumbnail34;
    public ImageSlice thumbnail29;
    public ImageSlice thumbnail20;
    public ImageSlice thumbnail23;
    public ImageSlice thumbnail08;
    public ImageSlice thumbnail12;
    public ImageSlice thumbnail17;
    public ImageSlice thumbnail09;
    public ImageSlice thumbnail30;
    public ImageSlice thumbnail02;
    public ImageSlice thumbnail26;
    public ImageSlice thumbnail03;
    public ImageSlice thumbnail15;
    public ImageSlice thumbnail10;
    public ImageSlice thumbnail35;
    public ImageSlice thumbnail07;
    public ImageSlice thumbnail27;
    public ImageSlice thumbnail14;
    public ImageSlice thumbnail13;
    public ImageSlice thumbnail25;
    public ImageSlice thumbnail18;
    public ImageSlice thumbnail11;
    public ImageSlice thumbnail01;
    public ImageSlice thumbnail24;
    public ImageSlice thumbnail16;
    public ImageSlice thumbnail31;
    /**
     * Directory prefix that the constructor ends with a separator, so file names are appended to
     * it directly.
     */
    public String vfsRoot;
    public ImageSlice thumbnail06;
    public ImageSlice thumbnail22;
    public ImageSlice thumbnail05;
    public ImageSlice thumbnail33;
    /**
     * Source image shared by every slice; it is the only field that releaseThumbnails hands back
     * to ImageLoader.
     */
    public Image background;
    public ImageSlice thumbnail04;
    public ImageSlice thumbnail28;
    
    private ResourceCatalog()
    {
        String slash = File.separator;
        // If the property is unset, getProperty returns null and StringBuffer appends the text
        // null, so the path begins with that word.
        String bdRoot = System.getProperty("bluray.vfs.root");
        // With a root of /vfs and a separator of /, vfsRoot becomes /vfs/BDMV/JAR/11111/.
        vfsRoot = new StringBuffer().append(bdRoot).append(slash).append("BDMV").append(slash).append("JAR").append(slash).append("11111").append(slash).toString();
    }
    
    public static final ResourceCatalog getInstance()
    {
        return INSTANCE;
    }
    
    private void setVfsRoot(final String root)
    {
        vfsRoot = root;
    }
    
    /**
     * Reading the four numbers as x, y, width and height, every slice is 321 by 181, with x in
     * steps of 321 from 0 to 1284 and y in steps of 181 from 0 to 1086. The 35 slices therefore
     * fill a 5-by-7 grid once each, and the image must be at least 1605 by 1267 pixels.
     */
    public final void loadThumbnails()
    {
        // The image must be loaded before any slice is built, since every slice is cut from it.
        background = ImageLoader.loadImage(new StringBuffer().append(vfsRoot).append("RedBird_Scene_lg.png").toString());
        // Slice numbers do not follow grid order: slice 01 sits in the first column, second row
        // (0, 181), while the top-left cell belongs to slice 22.
        thumbnail01 = new ImageSlice(background,"scene_thumb_lg_01",0,181,321,181);
        thumbnail02 = new ImageSlice(background,"scene_thumb_lg_02",642,724,321,181);
        thumbnail03 = new ImageSlice(background,"scene_thumb_lg_03",321,905,321,181);
        thumbnail04 = new ImageSlice(background,"scene_thumb_lg_04",321,543,321,181);
        thumbnail05 = new ImageSlice(background,"scene_thumb_lg_05",1284,1086,321,181);
        thumbnail06 = new ImageSlice(background,"scene_thumb_lg_06",321,362,321,181);
        thumbnail07 = new ImageSlice(background,"scene_thumb_lg_07",321,0,321,181);
        thumbnail08 = new ImageSlice(background,"scene_thumb_lg_08",642,0,321,181);
        thumbnail09 = new ImageSlice(background,"scene_thumb_lg_09",963,362,321,181);
        thumbnail10 = new ImageSlice(background,"scene_thumb_lg_10",963,1086,321,181);
        thumbnail11 = new ImageSlice(background,"scene_thumb_lg_11",0,543,321,181);
        thumbnail12 = new ImageSlice(background,"scene_thumb_lg_12",963,0,321,181);
        thumbnail13 = new ImageSlice(background,"scene_thumb_lg_13",642,362,321,181);
        thumbnail14 = new ImageSlice(background,"scene_thumb_lg_14",1284,0,321,181);
        thumbnail15 = new ImageSlice(background,"scene_thumb_lg_15",0,362,321,181);
        thumbnail16 = new ImageSlice(background,"scene_thumb_lg_16",642,905,321,181);
        thumbnail17 = new ImageSlice(background,"scene_thumb_lg_17",1284,724,321,181);
        thumbnail18 = new ImageSlice(background,"scene_thumb_lg_18",963,724,321,181);
        thumbnail19 = new ImageSlice(background,"scene_thumb_lg_19",0,905,321,181);
        thumbnail20 = new ImageSlice(background,"scene_thumb_lg_20",642,1086,321,181);
        thumbnail21 = new ImageSlice(background,"scene_thumb_lg_21",963,543,321,181);
        thumbnail22 = new ImageSlice(background,"scene_thumb_lg_22",0,0,321,181);
        thumbnail23 = new ImageSlice(background,"scene_thumb_lg_23",1284,362,321,181);
        thumbnail24 = new ImageSlice(background,"scene_thumb_lg_24",642,181,321,181);
        thumbnail25 = new ImageSlice(background,"scene_thumb_lg_25",1284,181,321,181);
        thumbnail26 = new ImageSlice(background,"scene_thumb_lg_26",963,905,321,181);
        thumbnail27 = new ImageSlice(background,"scene_thumb_lg_27",1284,543,321,181);
        thumbnail28 = new ImageSlice(background,"scene_thumb_lg_28",321,724,321,181);
        thumbnail29 = new ImageSlice(background,"scene_thumb_lg_29",1284,905,321,181);
        thumbnail30 = new ImageSlice(background,"scene_thumb_lg_30",963,181,321,181);
        thumbnail31 = new ImageSlice(background,"scene_thumb_lg_31",321,181,321,181);
        thumbnail32 = new ImageSlice(background,"scene_thumb_lg_32",0,724,321,181);
        thumbnail33 = new ImageSlice(background,"scene_thumb_lg_33",0,1086,321,181);
        thumbnail34 = new ImageSlice(background,"scene_thumb_lg_34",642,543,321,181);
        thumbnail35 = new ImageSlice(background,"scene_thumb_lg_35",321,1086,321,181);
    }

    /**
     * Calling this again after a release finds every field null and does nothing; the slices are
     * only dereferenced, while the image is also returned to ImageLoader and flushed.
     */
    public final void releaseThumbnails()
    {
        if (null != thumbnail01) {
            thumbnail01 = null;
        }
        if (null != thumbnail02) {
            thumbnail02 = null;
        }
        if (null != thumbnail03) {
            thumbnail03 = null;
        }
        if (null != thumbnail04) {
            thumbnail04 = null;
        }
        if (null != thumbnail05) {
            thumbnail05 = null;
        }
        if (null != thumbnail06) {
            thumbnail06 = null;
        }
        if (null != thumbnail07) {
            thumbnail07 = null;
        }
        if (null != thumbnail08) {
            thumbnail08 = null;
        }
        if (null != thumbnail09) {
            thumbnail09 = null;
        }
        if (null != thumbnail10) {
            thumbnail10 = null;
        }
        if (null != thumbnail11) {
            thumbnail11 = null;
        }
        if (null != thumbnail12) {
            thumbnail12 = null;
        }
        if (null != thumbnail13) {
            thumbnail13 = null;
        }
        if (null != thumbnail14) {
            thumbnail14 = null;
        }
        if (null != thumbnail15) {
            thumbnail15 = null;
        }
        if (null != thumbnail16) {
            thumbnail16 = null;
        }
        if (null != thumbnail17) {
            thumbnail17 = null;
        }
        if (null != thumbnail18) {
            thumbnail18 = null;
        }
        if (null != thumbnail19) {
            thumbnail19 = null;
        }
        if (null != thumbnail20) {
            thumbnail20 = null;
        }
        if (null != thumbnail21) {
            thumbnail21 = null;
        }
        if (null != thumbnail22) {
            thumbnail22 = null;
        }
        if (null != thumbnail23) {
            thumbnail23 = null;
        }
        if (null != thumbnail24) {
            thumbnail24 = null;
        }
        if (null != thumbnail25) {
            thumbnail25 = null;
        }
        if (null != thumbnail26) {
            thumbnail26 = null;
        }
        if (null != thumbnail27) {
            thumbnail27 = null;
        }
        if (null != thumbnail28) {
            thumbnail28 = null;
        }
        if (null != thumbnail29) {
            thumbnail29 = null;
        }
        if (null != thumbnail30) {
            thumbnail30 = null;
        }
        if (null != thumbnail31) {
            thumbnail31 = null;
        }
        if (null != thumbnail32) {
            thumbnail32 = null;
        }
        if (null != thumbnail33) {
            thumbnail33 = null;
        }
        if (null != thumbnail34) {
            thumbnail34 = null;
        }
        if (null != thumbnail35) {
            thumbnail35 = null;
        }
        if (null != background) {
            // The image is handed back and flushed before the field is cleared, because afterwards
            // no reference would remain to release it.
            ImageLoader.releaseImage(background);
            background.flush();
            background = null;
        }        
    }

}
