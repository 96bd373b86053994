/*
 * Holds one stream's language code, optional label, kind, stream number, sub type and flags, plus
 * the ItemList group it belongs to. Selection code reads the public fields directly and reaches
 * related subtitle lists through group, so group must be set with setGroup before that use.
 */
package unnamed;

public final class StreamInfo {

    public static final int UNSET = -1;
    public static final int PRIMARY = 0;
    public static final int SECONDARY = 1;
    public static final int TERTIARY = 2;    
    
    public int language;
    public String label;
    public int kind;
    public int streamIndex;
    public int subType;
    public ItemList group;
    
    private int flags;
    
    public StreamInfo(int language, int kind, int streamIndex) {
        this.language = language;
        this.kind = kind;
        this.streamIndex = streamIndex;
    }

    public StreamInfo(int language, int kind, int streamIndex, int subType, int flags) {
        this.language = language;
        this.kind = kind;
        this.streamIndex = streamIndex;
        this.subType = subType;
        this.flags = flags;
    }
    
    public StreamInfo(int language, String label, int kind, int streamIndex, int subType, int flags) {
        this(language, kind, streamIndex, subType, flags);
        this.label = label;
    }
    
    private int getFlags(){
        return this.flags;
    }
    
    public final int getSubType() {
        return this.subType;
    }
    
    public final int getKind() {
        return this.kind;
    }
    
    public final int getLanguage() {
        return this.language;
    }
    
    public final String getLabel() {
        return this.label;
    }
    
    public final int getStreamIndex() {
        return this.streamIndex;
    }
    
    public final ItemList getGroup() {
        return this.group;
    }
    
    /**
     * Until this is called, group is null, and LanguageSelector dereferences group.policy without
     * a check.
     */
    public final void setGroup(ItemList group) {
        this.group = group;
    }
    
    /**
     * Gives a short form such as (stn=3, lang=...), with the language text from
     * LanguageCodes.codeToString.
     */
    public final String toString() {
        return new StringBuffer().append("(stn=").append(this.streamIndex).append(", lang=").append(LanguageCodes.codeToString(this.language)).append(")").toString();
    }
}
