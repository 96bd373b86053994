/*
 * Holds one shared instance that builds three InitialLetterText layouts from the small, medium and
 * large avatar fonts of FontStripCache, each paired with a width table. A getter that finds its
 * own layout null rebuilds all three at once. release drops them, so the next getter call builds
 * them again.
 */
package unnamed;

// Digit layouts in three sizes, built on first use
public final class TimeFormatHolder
{

    public static final TimeFormatHolder instance = new TimeFormatHolder();
    private InitialLetterText layoutOne;
    private InitialLetterText layoutTwo;
    private InitialLetterText layoutThree;

    /**
     * Each string lists one layout's characters, and the matching width table has one entry per
     * character in the same order. The first two layouts have 11 entries, including ':', and the
     * third has 10.
     */
    private final String[] oneChars = {"0123456789:"};
    private final String[] twoChars = {"0123456789:"};
    private final String[] threeChars = {"0123456789"};

    private final int[][] oneWidths = {{24, 12, 21, 19, 22, 19, 20, 19, 19, 19, 13}};
    private final int[][] twoWidths = {{25, 13, 23, 21, 24, 20, 21, 21, 21, 22, 14}};
    private final int[][] threeWidths = {{33, 15, 30, 26, 32, 26, 27, 26, 28, 27}};

    public final static TimeFormatHolder getInstance() 
    {
        return instance;
    }

    /**
     * A new array on each call, so a caller may change it without affecting others. The Alt
     * variant has the same length and pattern.
     */
    public static int[] defaultWidths()
    {
        return new int[]{17, 18, 9, 17, 18, 9, 17, 18};
    }

    public static int[] defaultWidthsAlt()
    {
        return new int[]{21, 22, 9, 21, 22, 9, 21, 22};
    }

    public final InitialLetterText getLayoutOne()
    {
        if (layoutOne == null) createLayouts(); return layoutOne;
    }

    public final InitialLetterText getLayoutTwo()
    {
        if (layoutTwo == null) createLayouts(); return layoutTwo;
    }

    public final InitialLetterText getLayoutThree()
    {
        if (layoutThree == null) createLayouts(); return layoutThree;
    }

    public final void createLayouts()
    {
        layoutOne = new InitialLetterText(new Drawable[]{
                FontStripCache.getInstance().avatarSmallFont
        }, oneWidths, 10, oneChars);
        layoutTwo = new InitialLetterText(new Drawable[]{
                FontStripCache.getInstance().avatarMediumFont
        }, twoWidths, 10, twoChars);
        layoutThree = new InitialLetterText(new Drawable[]{
                FontStripCache.getInstance().avatarLargeFont
        }, threeWidths, 10, threeChars);
    }

    public final void release()
    {
        if(layoutOne != null)
            layoutOne = null;
        if(layoutTwo != null)
            layoutTwo = null;
        if(layoutThree != null)
            layoutThree = null;
    }
}
