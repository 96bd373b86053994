/*
 * Declares int constants KIND_1 to KIND_7, MODE_1 to MODE_3, and NONE_MARK with ZERO to TWO. It
 * also defines a contract mapping an int argument to a language id, label, codec, channel count or
 * stream type, plus release.
 */
package unnamed;

public interface TrackConstants2 {
  public static final int KIND_1 = 1;
  public static final int KIND_2 = 2;
  public static final int KIND_3 = 3;
  public static final int KIND_4 = 4;
  public static final int KIND_5 = 5;
  public static final int KIND_6 = 6;
  public static final int KIND_7 = 7;

  public static final int MODE_1 = 1;
  public static final int MODE_2 = 2;
  public static final int MODE_3 = 3;

  public static final int NONE_MARK = -1;
  public static final int ZERO = 0;
  public static final int ONE = 1;
  public static final int TWO = 2;

  int getLanguageId(int arg0);

  String getLabel(int arg0);

  int getCodec(int arg0);

  int getChannelCount(int arg0);

  int getStreamType(int arg0);

  void release();
}
