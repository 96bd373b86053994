/*
 * Gives each two-letter code a named int constant, and has a private helper that turns such an int
 * back into its two-character String. The fields are compile-time constants, so they are inlined
 * where they are used and can serve as case labels in a switch over packed codes. All values lie
 * between 16708 (AD) and 23127 (ZW), so they are positive and fit in the low 16 bits. A few names
 * are aliases that hold the same value as another constant.
 */
package unnamed;

// Two-letter codes, each packed into an int as (first char << 8) | second char.
public final class CodeTable {
  /**
   * Shift binds tighter than OR, so this is (65 << 8) | 70 = 16640 + 70 = 16710, or 0x4146. The
   * second letter stays below 256, so it cannot disturb the shifted first letter.
   */
  public static final int CODE_AF = 'A' << 8 | 'F';

  /**
   * Codes with the same first letter differ only in the low byte: 'X' is 88, so this is 16728,
   * which is 18 above CODE_AF.
   */
  public static final int CODE_AX = 'A' << 8 | 'X';

  public static final int CODE_AL = 'A' << 8 | 'L';

  /**
   * Declaration order is not numeric order. This is 17408 + 90 = 17498, yet it sits between
   * CODE_AL (16716) and CODE_AS (16723), so the field list cannot be searched as if it were
   * sorted.
   */
  public static final int CODE_DZ = 'D' << 8 | 'Z';

  public static final int CODE_AS = 'A' << 8 | 'S';

  /**
   * The smallest value in the table: 16640 + 68 = 16708.
   */
  public static final int CODE_AD = 'A' << 8 | 'D';

  public static final int CODE_AO = 'A' << 8 | 'O';

  public static final int CODE_AI = 'A' << 8 | 'I';

  public static final int CODE_AQ = 'A' << 8 | 'Q';

  public static final int CODE_AG = 'A' << 8 | 'G';

  public static final int CODE_AR = 'A' << 8 | 'R';

  public static final int CODE_AM = 'A' << 8 | 'M';

  public static final int CODE_AW = 'A' << 8 | 'W';

  public static final int CODE_AU = 'A' << 8 | 'U';

  public static final int CODE_AT = 'A' << 8 | 'T';

  public static final int CODE_AZ = 'A' << 8 | 'Z';

  public static final int CODE_BS = 'B' << 8 | 'S';

  public static final int CODE_BH = 'B' << 8 | 'H';

  public static final int CODE_BD = 'B' << 8 | 'D';

  /**
   * With equal letters both bytes match: 0x42 twice gives 0x4242 = 16962.
   */
  public static final int CODE_BB = 'B' << 8 | 'B';

  public static final int CODE_BY = 'B' << 8 | 'Y';

  public static final int CODE_BE = 'B' << 8 | 'E';

  public static final int CODE_BZ = 'B' << 8 | 'Z';

  public static final int CODE_BJ = 'B' << 8 | 'J';

  public static final int CODE_BM = 'B' << 8 | 'M';

  public static final int CODE_BT = 'B' << 8 | 'T';

  public static final int CODE_BO = 'B' << 8 | 'O';

  public static final int CODE_BA = 'B' << 8 | 'A';

  public static final int CODE_BW = 'B' << 8 | 'W';

  public static final int CODE_BV = 'B' << 8 | 'V';

  public static final int CODE_BR = 'B' << 8 | 'R';

  /**
   * Listed among the B codes but packed from 'I' (73): 18688 + 79 = 18767.
   */
  public static final int CODE_IO = 'I' << 8 | 'O';

  public static final int CODE_BN = 'B' << 8 | 'N';

  public static final int CODE_BG = 'B' << 8 | 'G';

  public static final int CODE_BF = 'B' << 8 | 'F';

  public static final int CODE_BI = 'B' << 8 | 'I';

  /**
   * Also out of first-letter order: 'K' is 75, so this is 19200 + 72 = 19272.
   */
  public static final int CODE_KH = 'K' << 8 | 'H';

  public static final int CODE_CM = 'C' << 8 | 'M';

  public static final int CODE_CA = 'C' << 8 | 'A';

  /**
   * 'C' shifted is 17152 and 'V' is 86, giving 17238.
   */
  public static final int CODE_CV = 'C' << 8 | 'V';

  public static final int CODE_KY = 'K' << 8 | 'Y';

  public static final int CODE_CF = 'C' << 8 | 'F';

  public static final int CODE_TD = 'T' << 8 | 'D';

  public static final int CODE_CL = 'C' << 8 | 'L';

  public static final int CODE_CN = 'C' << 8 | 'N';

  public static final int CODE_CX = 'C' << 8 | 'X';

  public static final int CODE_CC = 'C' << 8 | 'C';

  public static final int CODE_CO = 'C' << 8 | 'O';

  public static final int CODE_KM = 'K' << 8 | 'M';

  public static final int CODE_CG = 'C' << 8 | 'G';

  public static final int CODE_CD = 'C' << 8 | 'D';

  public static final int CODE_CK = 'C' << 8 | 'K';

  public static final int CODE_CR = 'C' << 8 | 'R';

  public static final int CODE_CI = 'C' << 8 | 'I';

  public static final int CODE_HR = 'H' << 8 | 'R';

  public static final int CODE_CU = 'C' << 8 | 'U';

  public static final int CODE_CY = 'C' << 8 | 'Y';

  public static final int CODE_CZ = 'C' << 8 | 'Z';

  public static final int CODE_DK = 'D' << 8 | 'K';

  public static final int CODE_DJ = 'D' << 8 | 'J';

  public static final int CODE_DM = 'D' << 8 | 'M';

  public static final int CODE_DO = 'D' << 8 | 'O';

  public static final int CODE_EC = 'E' << 8 | 'C';

  public static final int CODE_EG = 'E' << 8 | 'G';

  public static final int CODE_SV = 'S' << 8 | 'V';

  public static final int CODE_GQ = 'G' << 8 | 'Q';

  public static final int CODE_ER = 'E' << 8 | 'R';

  public static final int CODE_EE = 'E' << 8 | 'E';

  public static final int CODE_ET = 'E' << 8 | 'T';

  public static final int CODE_FK = 'F' << 8 | 'K';

  public static final int CODE_FO = 'F' << 8 | 'O';

  public static final int CODE_FJ = 'F' << 8 | 'J';

  public static final int CODE_FI = 'F' << 8 | 'I';

  public static final int CODE_FR = 'F' << 8 | 'R';

  public static final int CODE_GF = 'G' << 8 | 'F';

  public static final int CODE_PF = 'P' << 8 | 'F';

  public static final int CODE_TF = 'T' << 8 | 'F';

  public static final int CODE_GA = 'G' << 8 | 'A';

  public static final int CODE_GM = 'G' << 8 | 'M';

  public static final int CODE_GE = 'G' << 8 | 'E';

  /**
   * Shares its first letter with CODE_DZ: 17408 + 69 = 17477, which is 21 below it.
   */
  public static final int CODE_DE = 'D' << 8 | 'E';

  public static final int CODE_GH = 'G' << 8 | 'H';

  public static final int CODE_GI = 'G' << 8 | 'I';

  public static final int CODE_GR = 'G' << 8 | 'R';

  public static final int CODE_GL = 'G' << 8 | 'L';

  public static final int CODE_GD = 'G' << 8 | 'D';

  public static final int CODE_GP = 'G' << 8 | 'P';

  public static final int CODE_GU = 'G' << 8 | 'U';

  public static final int CODE_GT = 'G' << 8 | 'T';

  /**
   * Equal letters again: 0x4747 = 18176 + 71 = 18247.
   */
  public static final int CODE_GG = 'G' << 8 | 'G';

  public static final int CODE_GN = 'G' << 8 | 'N';

  public static final int CODE_GW = 'G' << 8 | 'W';

  public static final int CODE_GY = 'G' << 8 | 'Y';

  public static final int CODE_HT = 'H' << 8 | 'T';

  /**
   * 'H' is 72 and 'M' is 77, so this is 18432 + 77 = 18509.
   */
  public static final int CODE_HM = 'H' << 8 | 'M';

  /**
   * Equal to CODE_HM (18509). Putting both as case labels in one switch is a duplicate-label
   * compile error, and no comparison can tell the two apart.
   */
  public static final int CODE_HM_ALIAS = 'H' << 8 | 'M';

  public static final int CODE_VA = 'V' << 8 | 'A';

  public static final int CODE_HN = 'H' << 8 | 'N';

  public static final int CODE_HK = 'H' << 8 | 'K';

  public static final int CODE_HU = 'H' << 8 | 'U';

  public static final int CODE_IS = 'I' << 8 | 'S';

  public static final int CODE_IN = 'I' << 8 | 'N';

  public static final int CODE_ID = 'I' << 8 | 'D';

  public static final int CODE_IR = 'I' << 8 | 'R';

  public static final int CODE_IQ = 'I' << 8 | 'Q';

  public static final int CODE_IE = 'I' << 8 | 'E';

  public static final int CODE_IM = 'I' << 8 | 'M';

  public static final int CODE_IL = 'I' << 8 | 'L';

  public static final int CODE_IT = 'I' << 8 | 'T';

  public static final int CODE_JM = 'J' << 8 | 'M';

  public static final int CODE_JP = 'J' << 8 | 'P';

  public static final int CODE_JE = 'J' << 8 | 'E';

  public static final int CODE_JO = 'J' << 8 | 'O';

  public static final int CODE_KZ = 'K' << 8 | 'Z';

  public static final int CODE_KE = 'K' << 8 | 'E';

  public static final int CODE_KI = 'K' << 8 | 'I';

  public static final int CODE_KP = 'K' << 8 | 'P';

  public static final int CODE_KR = 'K' << 8 | 'R';

  public static final int CODE_KW = 'K' << 8 | 'W';

  public static final int CODE_KG = 'K' << 8 | 'G';

  public static final int CODE_LA = 'L' << 8 | 'A';

  public static final int CODE_LV = 'L' << 8 | 'V';

  public static final int CODE_LB = 'L' << 8 | 'B';

  public static final int CODE_LS = 'L' << 8 | 'S';

  public static final int CODE_LR = 'L' << 8 | 'R';

  public static final int CODE_LY = 'L' << 8 | 'Y';

  public static final int CODE_LI = 'L' << 8 | 'I';

  public static final int CODE_LT = 'L' << 8 | 'T';

  public static final int CODE_LU = 'L' << 8 | 'U';

  public static final int CODE_MO = 'M' << 8 | 'O';

  public static final int CODE_MK = 'M' << 8 | 'K';

  public static final int CODE_MG = 'M' << 8 | 'G';

  public static final int CODE_MW = 'M' << 8 | 'W';

  public static final int CODE_MY = 'M' << 8 | 'Y';

  public static final int CODE_MV = 'M' << 8 | 'V';

  public static final int CODE_ML = 'M' << 8 | 'L';

  public static final int CODE_MT = 'M' << 8 | 'T';

  public static final int CODE_MH = 'M' << 8 | 'H';

  public static final int CODE_MQ = 'M' << 8 | 'Q';

  public static final int CODE_MR = 'M' << 8 | 'R';

  public static final int CODE_MU = 'M' << 8 | 'U';

  /**
   * Declared among the M codes: 22784 + 84 = 22868.
   */
  public static final int CODE_YT = 'Y' << 8 | 'T';

  public static final int CODE_MX = 'M' << 8 | 'X';

  public static final int CODE_FM = 'F' << 8 | 'M';

  public static final int CODE_MD = 'M' << 8 | 'D';

  public static final int CODE_MC = 'M' << 8 | 'C';

  public static final int CODE_MN = 'M' << 8 | 'N';

  public static final int CODE_ME = 'M' << 8 | 'E';

  public static final int CODE_MS = 'M' << 8 | 'S';

  public static final int CODE_MA = 'M' << 8 | 'A';

  public static final int CODE_MZ = 'M' << 8 | 'Z';

  /**
   * 0x4D4D, that is 19712 + 77 = 19789.
   */
  public static final int CODE_MM = 'M' << 8 | 'M';

  public static final int CODE_NA = 'N' << 8 | 'A';

  public static final int CODE_NR = 'N' << 8 | 'R';

  public static final int CODE_NP = 'N' << 8 | 'P';

  public static final int CODE_NL = 'N' << 8 | 'L';

  /**
   * Placed among the N codes but starts with 'A': 16640 + 78 = 16718.
   */
  public static final int CODE_AN = 'A' << 8 | 'N';

  public static final int CODE_NC = 'N' << 8 | 'C';

  public static final int CODE_NZ = 'N' << 8 | 'Z';

  public static final int CODE_NI = 'N' << 8 | 'I';

  public static final int CODE_NE = 'N' << 8 | 'E';

  public static final int CODE_NG = 'N' << 8 | 'G';

  public static final int CODE_NU = 'N' << 8 | 'U';

  public static final int CODE_NF = 'N' << 8 | 'F';

  public static final int CODE_MP = 'M' << 8 | 'P';

  public static final int CODE_NO = 'N' << 8 | 'O';

  public static final int CODE_OM = 'O' << 8 | 'M';

  public static final int CODE_PK = 'P' << 8 | 'K';

  public static final int CODE_PW = 'P' << 8 | 'W';

  public static final int CODE_PS = 'P' << 8 | 'S';

  public static final int CODE_PA = 'P' << 8 | 'A';

  public static final int CODE_PG = 'P' << 8 | 'G';

  public static final int CODE_PY = 'P' << 8 | 'Y';

  public static final int CODE_PE = 'P' << 8 | 'E';

  public static final int CODE_PH = 'P' << 8 | 'H';

  public static final int CODE_PN = 'P' << 8 | 'N';

  public static final int CODE_PL = 'P' << 8 | 'L';

  public static final int CODE_PT = 'P' << 8 | 'T';

  public static final int CODE_PR = 'P' << 8 | 'R';

  public static final int CODE_QA = 'Q' << 8 | 'A';

  public static final int CODE_RE = 'R' << 8 | 'E';

  public static final int CODE_RO = 'R' << 8 | 'O';

  public static final int CODE_RU = 'R' << 8 | 'U';

  public static final int CODE_RW = 'R' << 8 | 'W';

  public static final int CODE_BL = 'B' << 8 | 'L';

  public static final int CODE_SH = 'S' << 8 | 'H';

  public static final int CODE_KN = 'K' << 8 | 'N';

  public static final int CODE_LC = 'L' << 8 | 'C';

  public static final int CODE_MF = 'M' << 8 | 'F';

  /**
   * 20480 + 77 = 20557.
   */
  public static final int CODE_PM = 'P' << 8 | 'M';

  /**
   * Same value as CODE_PM, 20557, so the same switch and comparison limits apply as for the other
   * aliases.
   */
  public static final int CODE_PM_ALIAS = 'P' << 8 | 'M';

  public static final int CODE_VC = 'V' << 8 | 'C';

  public static final int CODE_WS = 'W' << 8 | 'S';

  public static final int CODE_SM = 'S' << 8 | 'M';

  public static final int CODE_ST = 'S' << 8 | 'T';

  public static final int CODE_SA = 'S' << 8 | 'A';

  public static final int CODE_SN = 'S' << 8 | 'N';

  public static final int CODE_RS = 'R' << 8 | 'S';

  public static final int CODE_SC = 'S' << 8 | 'C';

  public static final int CODE_SL = 'S' << 8 | 'L';

  public static final int CODE_SG = 'S' << 8 | 'G';

  public static final int CODE_SK = 'S' << 8 | 'K';

  public static final int CODE_SI = 'S' << 8 | 'I';

  public static final int CODE_SB = 'S' << 8 | 'B';

  public static final int CODE_SO = 'S' << 8 | 'O';

  /**
   * 23040 + 65 = 23105.
   */
  public static final int CODE_ZA = 'Z' << 8 | 'A';

  /**
   * 18176 + 83 = 18259.
   */
  public static final int CODE_GS = 'G' << 8 | 'S';

  /**
   * Alias of CODE_GS; both are 18259.
   */
  public static final int CODE_GS_ALIAS = 'G' << 8 | 'S';

  public static final int CODE_ES = 'E' << 8 | 'S';

  public static final int CODE_LK = 'L' << 8 | 'K';

  public static final int CODE_SD = 'S' << 8 | 'D';

  public static final int CODE_SR = 'S' << 8 | 'R';

  /**
   * 21248 + 74 = 21322.
   */
  public static final int CODE_SJ = 'S' << 8 | 'J';

  /**
   * Alias of CODE_SJ; both are 21322.
   */
  public static final int CODE_SJ_ALIAS = 'S' << 8 | 'J';

  public static final int CODE_SZ = 'S' << 8 | 'Z';

  public static final int CODE_SE = 'S' << 8 | 'E';

  public static final int CODE_CH = 'C' << 8 | 'H';

  public static final int CODE_SY = 'S' << 8 | 'Y';

  public static final int CODE_TW = 'T' << 8 | 'W';

  public static final int CODE_TJ = 'T' << 8 | 'J';

  public static final int CODE_TZ = 'T' << 8 | 'Z';

  public static final int CODE_TH = 'T' << 8 | 'H';

  public static final int CODE_TL = 'T' << 8 | 'L';

  public static final int CODE_TG = 'T' << 8 | 'G';

  public static final int CODE_TK = 'T' << 8 | 'K';

  public static final int CODE_TO = 'T' << 8 | 'O';

  /**
   * Equal letters: 0x5454 = 21504 + 84 = 21588.
   */
  public static final int CODE_TT = 'T' << 8 | 'T';

  public static final int CODE_TN = 'T' << 8 | 'N';

  public static final int CODE_TR = 'T' << 8 | 'R';

  public static final int CODE_TM = 'T' << 8 | 'M';

  public static final int CODE_TC = 'T' << 8 | 'C';

  public static final int CODE_TV = 'T' << 8 | 'V';

  public static final int CODE_UG = 'U' << 8 | 'G';

  public static final int CODE_UA = 'U' << 8 | 'A';

  public static final int CODE_AE = 'A' << 8 | 'E';

  /**
   * 18176 + 66 = 18242.
   */
  public static final int CODE_GB = 'G' << 8 | 'B';

  public static final int CODE_US = 'U' << 8 | 'S';

  public static final int CODE_UM = 'U' << 8 | 'M';

  public static final int CODE_UY = 'U' << 8 | 'Y';

  public static final int CODE_UZ = 'U' << 8 | 'Z';

  public static final int CODE_VU = 'V' << 8 | 'U';

  /**
   * Repeats CODE_VA, which is declared earlier among the H codes; both are 22016 + 65 = 22081.
   */
  public static final int CODE_VA_ALIAS = 'V' << 8 | 'A';

  public static final int CODE_VE = 'V' << 8 | 'E';

  public static final int CODE_VN = 'V' << 8 | 'N';

  public static final int CODE_VG = 'V' << 8 | 'G';

  public static final int CODE_VI = 'V' << 8 | 'I';

  public static final int CODE_WF = 'W' << 8 | 'F';

  public static final int CODE_EH = 'E' << 8 | 'H';

  public static final int CODE_YE = 'Y' << 8 | 'E';

  public static final int CODE_ZM = 'Z' << 8 | 'M';

  /**
   * The largest value in the table: 'Z' is 90 and 'W' is 87, so 23040 + 87 = 23127, or 0x5A57.
   */
  public static final int CODE_ZW = 'Z' << 8 | 'W';

  /**
   * Reverses the packing. For 16710 (0x4146) the high byte is 0x41 = 65 ('A') and the low byte is
   * 0x46 = 70 ('F'), giving "AF". Bits above 15 are dropped, so code and code + 65536 give the
   * same string.
   */
  private static String unpackChars(int code) {
      // Masking before the shift keeps only bits 8 to 15, so high is always in 0..255, even for a
      // negative input.
      int high = (code & 0xff00) >> 8;
      int low = code & 0xff;
      StringBuffer chars = new StringBuffer();
      // The high byte is appended first, matching the packing order. A zero byte still becomes a
      // character, so the result always has length two.
      chars.append((char)high);
      chars.append((char)low);
      return chars.toString();
  }

}
