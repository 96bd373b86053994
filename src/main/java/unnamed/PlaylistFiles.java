/*
 * Supplies fixed primary and secondary text-file paths to the inherited loader, and the shared
 * ChapterTable instance as the handler for what it loads.
 */
package unnamed;

/** Provides the paths of PLsInfo.txt and PPlInfo.txt. */
public final class PlaylistFiles extends PropertiesLoader {
    public final String getPrimaryFileName() {
        return "/BDMV/JAR/10000/PLsInfo.txt";
    }

    public final String getSecondaryFileName() {
        return "/BDMV/JAR/10000/PPlInfo.txt";
    }

    public final ResourceLoader getResultHandler() {
        return ChapterTable.getInstance();
    }
}
