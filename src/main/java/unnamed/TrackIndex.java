/*
 * Keeps three parallel int tables indexed by stream number, and answers each lookup with
 * ERROR_VALUE instead of throwing.
 */
package unnamed;

/**
 * Track indexes.
 *
 */
public abstract class TrackIndex {

  public static final int NO_VALUE = -1;
  public static final int ERROR_VALUE = -100;

  public static final String ID_KEY = "id";
  public static final String VP_KEY = "vp";
  public static final String PP_KEY = "pp";

  public int[] ppValues = null;
  public int[] idValues = null;
  public int[] vpValues = null;

  public int getIdValue(final int streamNumber) {
    // Any failure returns -100: a null table, or an index out of range such as getIdValue(5) on a
    // three-entry table or getIdValue(-1).
    try {
      return this.idValues[streamNumber];
    } catch (final Exception e) {
      return ERROR_VALUE;
    }
  }

  public int getVpValue(final int streamNumber) {
    try {
      return this.vpValues[streamNumber];
    } catch (final Exception e) {
      return ERROR_VALUE;
    }
  }

  public int getPpValue(final int streamNumber) {
    try {
      return this.ppValues[streamNumber];
    } catch (final Exception e) {
      return ERROR_VALUE;
    }
  }

  public final void clear() {
    // After clear, every getter returns ERROR_VALUE until the tables are assigned again.
    this.idValues = this.vpValues = this.ppValues = null;
  }
}
