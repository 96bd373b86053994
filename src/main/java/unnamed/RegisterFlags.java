/*
 * Exposes the player's general-purpose registers, read and written through
 * org.bluray.system.RegisterAccess, as typed static accessors, so all state lives in the player's
 * registers and not in this object. Flags are stored as 1 or 0, other values as plain ints, and
 * 64-bit values are split into a high word and a low word held in two registers. resetAll writes a
 * fixed set of start values, and the list accessors keep a count in register 115 with value pairs
 * from register 118 upward. The resume-time accessors log each conversion through Log.debug,
 * getting the Class to log against from cachedClass, which loadClass fills on first use.
 */
package unnamed;


import java.util.Vector;

import org.bluray.system.RegisterAccess;

public class RegisterFlags {

  /**
   * Register numbers passed to getGPR and setGPR. 507/508 and 113/114 are the high and low halves
   * of the two 64-bit resume values, 115 is the list count, and 118 is the first register of the
   * list pairs, which grow upward from there.
   */
  private static final int REGISTER_100 = 100;
  private static final int REGISTER_101 = 101;
  private static final int REGISTER_102 = 102;
  private static final int REGISTER_103 = 103;
  private static final int REGISTER_104 = 104;
  private static final int REGISTER_105 = 105;
  private static final int REGISTER_106 = 106;
  private static final int REGISTER_107 = 107;
  private static final int REGISTER_108 = 108;
  private static final int REGISTER_109 = 109;
  private static final int REGISTER_110 = 110;
  private static final int REGISTER_111 = 111;
  private static final int REGISTER_112 = 112;
  private static final int REGISTER_113 = 113;
  private static final int REGISTER_114 = 114;
  private static final int REGISTER_115 = 115;
  private static final int REGISTER_117 = 117;
  private static final int REGISTER_118 = 118;
  private static final int REGISTER_500 = 500;
  private static final int REGISTER_501 = 501;
  private static final int REGISTER_502 = 502;
  private static final int REGISTER_503 = 503;
  private static final int REGISTER_504 = 504;
  private static final int REGISTER_505 = 505;
  private static final int REGISTER_506 = 506;
  private static final int REGISTER_507 = 507;
  private static final int REGISTER_508 = 508;
  private static final int REGISTER_509 = 509;
  private static final int REGISTER_510 = 510;
  private static final int REGISTER_511 = 511;
  private static final int REGISTER_512 = 512;
  private static final int REGISTER_513 = 513;
  private static final int REGISTER_514 = 514;
  private static final int REGISTER_515 = 515;
  private static final int REGISTER_516 = 516;
  private static final int REGISTER_517 = 517;
  private static final int REGISTER_518 = 518;
  private static final int REGISTER_519 = 519;
  private static final int REGISTER_520 = 520;
  private static final int REGISTER_521 = 521;
  private static final int REGISTER_522 = 522;
  private static final int REGISTER_523 = 523;
  private static final int REGISTER_524 = 524;
  private static final int REGISTER_525 = 525;
  private static final int REGISTER_526 = 526;
  private static final int REGISTER_550 = 550;
  private static final int REGISTER_2000 = 2000;
  /**
   * Created eagerly when the class loads; getInstance always returns this one object.
   */
  private static final RegisterFlags instance = new RegisterFlags();

  /**
   * Flag setters write VALUE_ONE or VALUE_ZERO, and most flag readers test for exactly VALUE_ONE,
   * so any other stored value, such as 2, reads as false.
   */
  public static final int VALUE_ONE = 1;
  public static final int VALUE_TWO = 2;
  public static final int VALUE_ZERO = 0;
  public static final int VALUE_ONE_ALT = 1;

  private long unusedLong;
  /**
   * Set lazily by the first logging call, through loadClass, and reused by every later log call.
   */
  public static Class cachedClass;

  public RegisterFlags() {
    Math.pow(10.0, 6.0);
  }

  /**
   * Writes start values to the registers used by the session accessors: all of them become false
   * or 0 except register 105, which becomes true. Both resume values are cleared through their
   * setters, so both registers of each pair become 0. Registers 108 to 112, 2000, the list count
   * 115 and the list pairs are not written here.
   */
  public final void resetAll() {
    setRegister500(false);
    setRegister501(false);
    setRegister502(false);
    setRegister503(false);
    setRegister504(false);
    setRegister505(0);
    setRegister506(0);
    setResumeTime(0L);
    setRegister509(false);
    setRegister510(false);
    setRegister511(0);
    setRegister512(0);
    setRegister513(false);
    setRegister514(0);
    setRegister515(false);
    setRegister516(0);
    setRegister517(false);
    setRegister518(0);
    setRegister519(0);
    setRegister520(0);
    setRegister522(0);
    setRegister521(false);
    setRegister523(false);
    setRegister524(0);
    setRegister525(false);
    setRegister526(0);
    setRegister550(0);
    setRegister117(false);
    setRegister100(0);
    setRegister105(true);
    setRegister101(0);
    setRegister103(0);
    setRegister102(false);
    setRegister104(false);
    setResumeTimeAlt(0L);
    setRegister106(false);
    setRegister107(0);
  }

  public static final RegisterFlags getInstance() {
    return instance;
  }

  /**
   * True only when the register holds exactly 1; 0 or any other value gives false.
   */
  public static boolean isRegister500Set() {
    return RegisterAccess.getInstance().getGPR(REGISTER_500) == VALUE_ONE;
  }

  /**
   * true is written as 1 and false as 0.
   */
  public static void setRegister500(boolean value1) {
    RegisterAccess.getInstance().setGPR(REGISTER_500, value1 ? VALUE_ONE : VALUE_ZERO);
  }

  public static boolean isRegister501Set() {
    return RegisterAccess.getInstance().getGPR(REGISTER_501) == VALUE_ONE;
  }

  public static void setRegister501(boolean value1) {
    RegisterAccess.getInstance().setGPR(REGISTER_501, value1 ? VALUE_ONE : VALUE_ZERO);
  }

  public static boolean isRegister502Set() {
    return RegisterAccess.getInstance().getGPR(REGISTER_502) == VALUE_ONE;
  }

  public static void setRegister502(boolean value1) {
    RegisterAccess.getInstance().setGPR(REGISTER_502, value1 ? VALUE_ONE : VALUE_ZERO);
  }

  public static boolean isRegister503Set() {
    return RegisterAccess.getInstance().getGPR(REGISTER_503) == VALUE_ONE;
  }

  public static void setRegister503(boolean value1) {
    RegisterAccess.getInstance().setGPR(REGISTER_503, value1 ? VALUE_ONE : VALUE_ZERO);
  }

  public static boolean isRegister504Set() {
    return RegisterAccess.getInstance().getGPR(REGISTER_504) == VALUE_ONE;
  }

  public static void setRegister504(boolean value1) {
    RegisterAccess.getInstance().setGPR(REGISTER_504, value1 ? VALUE_ONE : VALUE_ZERO);
  }

  /**
   * Returns the raw register value with no range check.
   */
  public static int getRegister505() {
    return RegisterAccess.getInstance().getGPR(REGISTER_505);
  }

  public static void setRegister505(int value1) {
    RegisterAccess.getInstance().setGPR(REGISTER_505, value1);
  }

  public static int getRegister506() {
    return RegisterAccess.getInstance().getGPR(REGISTER_506);
  }

  public static void setRegister506(int value1) {
    RegisterAccess.getInstance().setGPR(REGISTER_506, value1);
  }

  /**
   * The high register is sign-extended into the upper 32 bits, and the low register is masked so
   * that its sign bit does not fill the upper half. For example, high 1 and low -1 (all bits set)
   * give (1 << 32) | 0xFFFFFFFF = 8589934591. Without the mask, the low -1 would turn the whole
   * result into -1.
   */
  public static long getResumeTime() {
    long high = (long) RegisterAccess.getInstance().getGPR(REGISTER_507);
    long low = (long) RegisterAccess.getInstance().getGPR(REGISTER_508) & 0xFFFFFFFFL;
    long value1 = high << 32 | low;
    // The ternary loads the Class only on the first call and stores it in cachedClass for later
    // calls.
    Log.debug(cachedClass == null ? (cachedClass = loadClass("RegisterFlags")) : cachedClass,
        new StringBuffer().append("ApplicationManager.getResumeTime ").append(high).append(",").append(low).append(" => ").append(value1).toString());
    return value1;
  }

  /**
   * Negative values are rejected, so the high word written is never negative, and a value written
   * here reads back unchanged through getResumeTime.
   */
  public static void setResumeTime(long value1) {
    if (value1 < 0L) {
      throw new IllegalArgumentException();
    }
    // Unsigned shift, then truncation. For 8589934591, high = 1 and low = (int) 0xFFFFFFFF = -1;
    // the low register therefore holds the bit pattern, not the numeric value.
    int high = (int) (value1 >>> 32);
    int low = (int) value1;
    Log.debug(cachedClass == null ? (cachedClass = loadClass("RegisterFlags")) : cachedClass,
        new StringBuffer().append("ApplicationManager.setResumeTime ").append(value1).append(" => ").append(high).append(",").append(low).toString());
    // The high word is written before the low word; each is a separate register write.
    RegisterAccess.getInstance().setGPR(REGISTER_507, high);
    RegisterAccess.getInstance().setGPR(REGISTER_508, low);
  }

  public static boolean isRegister509Set() {
    return RegisterAccess.getInstance().getGPR(REGISTER_509) == VALUE_ONE;
  }

  public static void setRegister509(boolean value1) {
    RegisterAccess.getInstance().setGPR(REGISTER_509, value1 ? VALUE_ONE : VALUE_ZERO);
  }

  public static boolean isRegister510Set() {
    return RegisterAccess.getInstance().getGPR(REGISTER_510) == VALUE_ONE;
  }

  public static void setRegister510(boolean value1) {
    RegisterAccess.getInstance().setGPR(REGISTER_510, value1 ? VALUE_ONE : VALUE_ZERO);
  }

  public static int getRegister511() {
    return RegisterAccess.getInstance().getGPR(REGISTER_511);
  }

  public static void setRegister511(int value1) {
    RegisterAccess.getInstance().setGPR(REGISTER_511, value1);
  }

  public static int getRegister512() {
    return RegisterAccess.getInstance().getGPR(REGISTER_512);
  }

  public static void setRegister512(int value1) {
    RegisterAccess.getInstance().setGPR(REGISTER_512, value1);
  }

  public static boolean isRegister513Set() {
    return RegisterAccess.getInstance().getGPR(REGISTER_513) == VALUE_ONE;
  }

  public static void setRegister513(boolean value1) {
    RegisterAccess.getInstance().setGPR(REGISTER_513, value1 ? VALUE_ONE : VALUE_ZERO);
  }

  public static int getRegister514() {
    return RegisterAccess.getInstance().getGPR(REGISTER_514);
  }

  public static void setRegister514(int value1) {
    RegisterAccess.getInstance().setGPR(REGISTER_514, value1);
  }

  public static boolean isRegister515Set() {
    return RegisterAccess.getInstance().getGPR(REGISTER_515) == VALUE_ONE;
  }

  public static void setRegister515(boolean value1) {
    RegisterAccess.getInstance().setGPR(REGISTER_515, value1 ? VALUE_ONE : VALUE_ZERO);
  }

  public static int getRegister516() {
    return RegisterAccess.getInstance().getGPR(REGISTER_516);
  }

  public static void setRegister516(int value1) {
    RegisterAccess.getInstance().setGPR(REGISTER_516, value1);
  }

  public static boolean isRegister517Set() {
    return RegisterAccess.getInstance().getGPR(REGISTER_517) == VALUE_ONE;
  }

  public static void setRegister517(boolean value1) {
    RegisterAccess.getInstance().setGPR(REGISTER_517, value1 ? VALUE_ONE : VALUE_ZERO);
  }

  public static int getRegister518() {
    return RegisterAccess.getInstance().getGPR(REGISTER_518);
  }

  public static void setRegister518(int value1) {
    RegisterAccess.getInstance().setGPR(REGISTER_518, value1);
  }

  public static int getRegister519() {
    return RegisterAccess.getInstance().getGPR(REGISTER_519);
  }

  public static void setRegister519(int value1) {
    RegisterAccess.getInstance().setGPR(REGISTER_519, value1);
  }

  public static int getRegister520() {
    return RegisterAccess.getInstance().getGPR(REGISTER_520);
  }

  public static void setRegister520(int value1) {
    RegisterAccess.getInstance().setGPR(REGISTER_520, value1);
  }

  public static boolean isRegister521Set() {
    return RegisterAccess.getInstance().getGPR(REGISTER_521) == VALUE_ONE;
  }

  public static void setRegister521(boolean value1) {
    RegisterAccess.getInstance().setGPR(REGISTER_521, value1 ? VALUE_ONE : VALUE_ZERO);
  }

  public static int getRegister522() {
    return RegisterAccess.getInstance().getGPR(REGISTER_522);
  }

  public static void setRegister522(int value1) {
    RegisterAccess.getInstance().setGPR(REGISTER_522, value1);
  }

  public static boolean isRegister523Set() {
    return RegisterAccess.getInstance().getGPR(REGISTER_523) == VALUE_ONE;
  }

  public static void setRegister523(boolean value1) {
    RegisterAccess.getInstance().setGPR(REGISTER_523, value1 ? VALUE_ONE : VALUE_ZERO);
  }

  public static int getRegister524() {
    return RegisterAccess.getInstance().getGPR(REGISTER_524);
  }

  public static void setRegister524(int value1) {
    RegisterAccess.getInstance().setGPR(REGISTER_524, value1);
  }

  public static boolean isRegister525Set() {
    return RegisterAccess.getInstance().getGPR(REGISTER_525) == VALUE_ONE;
  }

  public static void setRegister525(boolean value1) {
    RegisterAccess.getInstance().setGPR(REGISTER_525, value1 ? VALUE_ONE : VALUE_ZERO);
  }

  public static int getRegister526() {
    return RegisterAccess.getInstance().getGPR(REGISTER_526);
  }

  public static void setRegister526(int value1) {
    RegisterAccess.getInstance().setGPR(REGISTER_526, value1);
  }

  public static int getRegister550() {
    return RegisterAccess.getInstance().getGPR(REGISTER_550);
  }

  public static void setRegister550(int value1) {
    RegisterAccess.getInstance().setGPR(REGISTER_550, value1);
  }

  /**
   * Same exact-1 rule as the 500-range flags.
   */
  public static boolean isRegister117Set() {
    return RegisterAccess.getInstance().getGPR(REGISTER_117) == VALUE_ONE;
  }

  public static void setRegister117(boolean value1) {
    RegisterAccess.getInstance().setGPR(REGISTER_117, value1 ? VALUE_ONE : VALUE_ZERO);
  }

  public static int getRegister100() {
    return RegisterAccess.getInstance().getGPR(REGISTER_100);
  }

  public static void setRegister100(int value1) {
    RegisterAccess.getInstance().setGPR(REGISTER_100, value1);
  }

  public static boolean isRegister105Set() {
    return RegisterAccess.getInstance().getGPR(REGISTER_105) == VALUE_ONE;
  }

  public static void setRegister105(boolean value1) {
    RegisterAccess.getInstance().setGPR(REGISTER_105, value1 ? VALUE_ONE : VALUE_ZERO);
  }

  public static int getRegister101() {
    return RegisterAccess.getInstance().getGPR(REGISTER_101);
  }

  public static void setRegister101(int value1) {
    RegisterAccess.getInstance().setGPR(REGISTER_101, value1);
  }

  public static int getRegister103() {
    return RegisterAccess.getInstance().getGPR(REGISTER_103);
  }

  public static void setRegister103(int value1) {
    RegisterAccess.getInstance().setGPR(REGISTER_103, value1);
  }

  public static boolean isRegister102Set() {
    return RegisterAccess.getInstance().getGPR(REGISTER_102) == VALUE_ONE;
  }

  public static void setRegister102(boolean value1) {
    RegisterAccess.getInstance().setGPR(REGISTER_102, value1 ? VALUE_ONE : VALUE_ZERO);
  }

  /**
   * Unlike the other flag readers, this one tests against zero, so any nonzero value, such as 2,
   * reads as true.
   */
  public static boolean isRegister104Set() {
    return RegisterAccess.getInstance().getGPR(REGISTER_104) != VALUE_ZERO;
  }

  /**
   * Still writes only 1 or 0, so values written here read back the same under either test.
   */
  public static void setRegister104(boolean value1) {
    int valueInt = value1 ? VALUE_ONE : VALUE_ZERO;
    RegisterAccess.getInstance().setGPR(REGISTER_104, valueInt);
  }

  /**
   * Same high/low scheme as getResumeTime, over registers 113 and 114.
   */
  public static long getResumeTimeAlt() {
    long high = (long) RegisterAccess.getInstance().getGPR(REGISTER_113);
    long low = (long) RegisterAccess.getInstance().getGPR(REGISTER_114) & 0xFFFFFFFFL;
    long value1 = high << 32 | low;
    Log.debug(cachedClass == null ? (cachedClass = loadClass("RegisterFlags")) : cachedClass,
        new StringBuffer().append("ApplicationManager.getResumeTime ").append(high).append(",").append(low).append(" => ").append(value1).toString());
    return value1;
  }

  /**
   * Same checks and split as setResumeTime: negatives throw IllegalArgumentException, and the high
   * word goes to 113 and the low word to 114.
   */
  public static void setResumeTimeAlt(long value1) {
    if (value1 < 0L) {
      throw new IllegalArgumentException();
    }
    int high = (int) (value1 >>> 32);
    int low = (int) value1;
    Log.debug(cachedClass == null ? (cachedClass = loadClass("RegisterFlags")) : cachedClass,
        new StringBuffer().append("ApplicationManager.setResumeTime ").append(value1).append(" => ").append(high).append(",").append(low).toString());
    RegisterAccess.getInstance().setGPR(REGISTER_113, high);
    RegisterAccess.getInstance().setGPR(REGISTER_114, low);
  }

  public static boolean isRegister106Set() {
    return RegisterAccess.getInstance().getGPR(REGISTER_106) == VALUE_ONE;
  }

  public static void setRegister106(boolean value1) {
    RegisterAccess.getInstance().setGPR(REGISTER_106, value1 ? VALUE_ONE : VALUE_ZERO);
  }

  public static int getRegister107() {
    return RegisterAccess.getInstance().getGPR(REGISTER_107);
  }

  public static void setRegister107(int value1) {
    RegisterAccess.getInstance().setGPR(REGISTER_107, value1);
  }

  /**
   * Write-only: this class has no reader for register 2000.
   */
  public static void setRegister2000(int value1) {
    RegisterAccess.getInstance().setGPR(REGISTER_2000, value1);
  }

  /**
   * Registers 108 to 112 have accessors here but resetAll does not write them, so they keep
   * whatever value they held.
   */
  public static boolean isRegister108Set() {
    return RegisterAccess.getInstance().getGPR(REGISTER_108) == VALUE_ONE;
  }

  public static void setRegister108(boolean value1) {
    RegisterAccess.getInstance().setGPR(REGISTER_108, value1 ? VALUE_ONE : VALUE_ZERO);
  }

  public static int getRegister111() {
    return RegisterAccess.getInstance().getGPR(REGISTER_111);
  }

  public static void setRegister111(int value1) {
    RegisterAccess.getInstance().setGPR(REGISTER_111, value1);
  }

  public static boolean isRegister109Set() {
    return RegisterAccess.getInstance().getGPR(REGISTER_109) == VALUE_ONE;
  }

  public static void setRegister109(boolean value1) {
    RegisterAccess.getInstance().setGPR(REGISTER_109, value1 ? VALUE_ONE : VALUE_ZERO);
  }

  public static boolean isRegister110Set() {
    return RegisterAccess.getInstance().getGPR(REGISTER_110) == VALUE_ONE;
  }

  public static void setRegister110(boolean value1) {
    RegisterAccess.getInstance().setGPR(REGISTER_110, value1 ? VALUE_ONE : VALUE_ZERO);
  }

  public static boolean isRegister112Set() {
    return RegisterAccess.getInstance().getGPR(REGISTER_112) == VALUE_ONE;
  }

  public static void setRegister112(boolean value1) {
    RegisterAccess.getInstance().setGPR(REGISTER_112, value1 ? VALUE_ONE : VALUE_ZERO);
  }

  /**
   * Reads count from register 115, then count pairs of registers starting at 118, and rebuilds
   * each value as (high << 32) | low. With count 2 it reads 118/119 and 120/121. A count of zero
   * or less returns an empty Vector. Registers past the last counted pair are never read.
   */
  public static Vector getLongList() {
    Vector result = new Vector();
    int count = RegisterAccess.getInstance().getGPR(REGISTER_115);
    int reg = REGISTER_118;
    for (int i = 0; i < count; i++) {
      long value1 = (long) RegisterAccess.getInstance().getGPR(reg) << 32;
      // Masking keeps the low word's sign bit from overwriting the high word.
      value1 |= (long) RegisterAccess.getInstance().getGPR(reg + 1) & 0xFFFFFFFFL;
      // Each element is a boxed Long, which setLongList's instanceof check accepts.
      result.add(new Long(value1));
      reg += 2;
    }
    return result;
  }

  /**
   * Writes each non-negative Long as a high/low pair from register 118 upward, then stores the
   * number of pairs written in register 115. A null list returns at once, so the registers are
   * left as they were. An empty list writes only a count of 0.
   */
  public static void setLongList(Vector list) {
    if (list == null) {
      return;
    }
    int reg = REGISTER_118;
    int count = 0;
    for (int i = 0; i < list.size(); i++) {
      // Elements that are not Long, and negative Longs, are skipped without using a register slot,
      // so the pairs stay contiguous. For example, [5L, "x", -1L, 7L] writes 0/5 to 118/119 and
      // 0/7 to 120/121, then a count of 2.
      Object obj = list.get(i);
      if (obj instanceof Long) {
        long value1 = (Long) obj;
        if (value1 < 0L) {
          continue;
        }
        int high = (int) (value1 >>> 32);
        int low = (int) value1;
        RegisterAccess.getInstance().setGPR(reg, high);
        RegisterAccess.getInstance().setGPR(reg + 1, low);
        // Each value uses two registers, so the next value starts two registers higher.
        reg += 2;
        count++;
      }
    }
    // The count is written last, after every pair. Pairs left from an earlier, longer list are not
    // cleared, but getLongList reads only count pairs.
    RegisterAccess.getInstance().setGPR(REGISTER_115, count);
  }

  /**
   * Resolves a class in this package by its simple name. A ClassNotFoundException is rethrown as
   * NoClassDefFoundError, an unchecked Error, so the logging expressions that call this need no
   * throws clause.
   */
  public static Class loadClass(String name) {
    try {
      return Class.forName("unnamed." + name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
