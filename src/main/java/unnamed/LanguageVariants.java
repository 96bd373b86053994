/*
 * Holds display-name string constants for language and regional variants; the private constructor
 * blocks instances, so the class is used only through its static fields.
 */
package unnamed;

public final class LanguageVariants {
    public static final String TRADITIONAL_CHINESE = "Traditional Chinese";
    public static final String SIMPLIFIED_CHINESE = "Simplified Chinese";
    public static final String CANTONESE = "Cantonese";
    public static final String MANDARIN = "Mandarin";
    public static final String QUEBECOIS = "Quebecois";
    public static final String PARISIAN = "Parisian";
    public static final String LATIN = "Latin";
    public static final String CASTILIAN = "Castilian";
    public static final String BRAZILIAN = "Brazilian";
    public static final String IBERIAN = "Iberian";

    private LanguageVariants() {
    }
}
