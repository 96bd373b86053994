/*
 * Holds text for one track entry (code, name, path, label and an optional parts array) plus start
 * and end values. Public level and rank slots are set later by callers. Each constructor fills a
 * different subset and leaves the rest null or zero. clear drops the code and label, and finalize
 * calls it before the superclass finalizer.
 */
package unnamed;

public final class TrackInfo {

    private String[] parts;
    private String label;
    private long end;
    private String name;
    private String path;
    private long start;
    private String code;

    public int level;
    public int rank;

    /**
     * The language argument is stored as name and the description as path; parts may be null.
     */
    private TrackInfo(String code, String language, String description, long start, long end, String label, String[] parts) {
        this.code = code;
        this.name = language;
        this.path = description;
        this.start = start;
        this.end = end;
        this.label = label;
        this.parts = parts;
    }

    private TrackInfo(String code, String language, String description, long start, long end, String label) {
        this(code, language, description, start, end, label, null);
    }


    private TrackInfo(String code) {
        this.code = code;
    }

    private TrackInfo(String language, String entry) {
        this.name = language;
        this.path = entry;
    }


    private String getPath() {
        return path;
    }

    private String getName() {
        return name;
    }


    private String getCode() {
        return code;
    }


    private String getLabel() {
        return label;
    }


    /**
     * A missing parts array or an index past its end gives an empty string; a negative index still
     * throws.
     */
    private String getPart(int wordIndex) {
        if (null != parts && wordIndex < parts.length) {
            return parts[wordIndex];
        }
        return "";
    }


    /**
     * A null parts array counts as zero parts.
     */
    private  int getPartCount() {
        if (null == parts)
            return 0;
        return parts.length;
    }


    private long getEnd() {
        return end;
    }


    private long getStart() {
        return start;
    }

    public final void clear() {
        code = null;
        label = null;
    }

    public final void finalize() throws Throwable {
        clear();
        super.finalize();
    }


    private int getLevel() {
        return level;
    }

    public final void setLevel(int idx) {
        level = idx;
    }

    public final int getRank() {
        return rank;
    }


    public final void setRank(int idx) {
        rank = idx;
    }

}
