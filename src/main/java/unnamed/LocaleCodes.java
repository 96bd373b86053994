/*
 * Shared constants: two integers and four two-letter language codes.
 */
package unnamed;

public interface LocaleCodes {

    int LIMIT = 169;

    int OFFSET = 43;

    String LANG_FR = "fr";
    String LANG_RW = "rw";
    String LANG_RH = "rh";
    String LANG_AR = "ar";

}
