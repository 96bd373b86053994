/*
 * Static helpers read and write the player's PSR and GPR registers through RegisterAccess. Each
 * getter reads one PSR through readPsr and masks out a bit field, shifting it down where needed,
 * and returns an int for a field or a boolean for a single bit. Every access fetches the
 * RegisterAccess instance anew. When that instance is null, reads log an error and return 0 and
 * writes are skipped, so callers cannot tell a missing instance from a register holding 0.
 */
package unnamed;

import org.bluray.system.RegisterAccess;

public class PlayerRegisters {

	/**
	 * The bit argument is used as a mask on the low 8 bits of PSR 20, so several bits can be
	 * tested at once (true if any is set), and any mask above 0xff always gives false.
	 */
	public static boolean isFlagSet(final int bit) {
		return (getPsr20Low8() & bit) != 0;
	}

	/**
	 * Compares all of the low 16 bits of PSR 19 for equality, so the higher bits of the register
	 * are ignored.
	 */
	public static boolean matchesMode(final int mode) {
		return getPsr19Low16() == mode;
	}

	public static int getPsr1Low8()         { return 0xff & readPsr(1); }
	public static int getPsr2Low12()        { return 0x000fff & readPsr(2); }
	/**
	 * Masks bits 16 to 27 and shifts them down; for example a register value of 0x01230456 gives
	 * 0x123.
	 */
	public static int getPsr2Mid12()        { return ((0x0fff << 16) & readPsr(2)) >> 16; }
	public static boolean isPsr2Bit30()     { return (0x40000000 & readPsr(2)) != 0; }
	/**
	 * 0x80000000 is a negative int literal, but the AND followed by a nonzero test still checks
	 * only the top bit.
	 */
	public static boolean isPsr2Bit31()     { return (0x80000000 & readPsr(2)) != 0; }
	public static int getPsr3Low8()         { return 0xff & readPsr(3); }
	public static int getPsr4Low16()        { return 0xffff & readPsr(4); }
	/**
	 * A low half of zero is replaced by 1, and that includes the 0 readPsr returns when
	 * RegisterAccess is missing.
	 */
	public static int getPsr5OrDefault()    { final int value = 0xffff & readPsr(5); return value != 0x0 ? value : 1; }
	public static int getPsr6Low16()        { return 0xffff & readPsr(6); }
	public static int getPsr7Low16()        { return 0xffff & readPsr(7); }
	public static int getPsr8()             { return readPsr(8); }
	public static int getPsr12Low8()        { return 0xff & readPsr(12); }
	public static int getPsr13Low8()        { return 0xff & readPsr(13); }
	public static int getPsr14Low8()        { return 0xff & readPsr(14); }
	public static int getPsr14Byte1()       { return ((0xff << 8) & readPsr(14)) >> 8; }
	/**
	 * The mask stops at bit 27, so the arithmetic right shift never brings in the sign bit and the
	 * result is always 0 to 15.
	 */
	public static int getPsr14Top4()        { return ((0xf << 24) & readPsr(14)) >> 24; }
	public static boolean isPsr14Bit30()    { return (0x40000000 & readPsr(14)) != 0; }
	public static boolean isPsr14Bit31()    { return (0x80000000 & readPsr(14)) != 0; }
	public static int getPsr15Bits0_1()     { return 0x3 & readPsr(15); }
	/**
	 * Each PSR 15 getter returns one two-bit field as 0 to 3; for example a register value of 0x0C
	 * gives 3 here and 0 for bits 0 and 1.
	 */
	public static int getPsr15Bits2_3()     { return ((0x3 << 2) & readPsr(15)) >> 2; }
	public static int getPsr15Bits4_5()     { return ((0x3 << 4) & readPsr(15)) >> 4; }
	public static int getPsr15Bits6_7()     { return ((0x3 << 6) & readPsr(15)) >> 6; }
	public static int getPsr15Bits8_9()     { return ((0x3 << 8) & readPsr(15)) >> 8; }
	public static int getPsr15Bits10_11()   { return ((0x3 << 10) & readPsr(15)) >> 10; }
	public static int getPsr15Bits12_13()   { return ((0x3 << 12) & readPsr(15)) >> 12; }
	public static int getPsr15Bits14_15()   { return ((0x3 << 14) & readPsr(15)) >> 14; }
	public static int getPsr16Low24()       { return 0x00ffffff & readPsr(16); }
	public static int getPsr17Low24()       { return 0x00ffffff & readPsr(17); }
	public static int getPsr18Low24()       { return 0x00ffffff & readPsr(18); }
	public static int getPsr19Low16()       { return 0x0000ffff & readPsr(19); }
	public static int getPsr20Low8()        { return 0xff & readPsr(20); }
	public static boolean isPsr29Bit0()     { return (0x00000001 & readPsr(29)) != 0; }
	public static boolean isPsr29Bit1()     { return (0x00000002 & readPsr(29)) != 0; }
	public static boolean isPsr30Bit3()     { return (0x00000008 & readPsr(30)) != 0; }
	public static boolean isPsr30Bit4()     { return (0x00000010 & readPsr(30)) != 0; }
	public static boolean isPsr30Bit5()     { return (0x00000020 & readPsr(30)) != 0; }
	public static boolean isPsr30Bit6()     { return (0x00000040 & readPsr(30)) != 0; }
	public static boolean isPsr30Bit7()     { return (0x00000080 & readPsr(30)) != 0; }
	public static boolean isPsr30Bit12()    { return (0x00001000 & readPsr(30)) != 0; }
	public static boolean isPsr30Bit13()    { return (0x00002000 & readPsr(30)) != 0; }
	public static boolean isPsr30Bit14()    { return (0x00004000 & readPsr(30)) != 0; }
	public static boolean isPsr30Bit15()    { return (0x00008000 & readPsr(30)) != 0; }
	public static boolean isPsr30Bit16()    { return (0x00010000 & readPsr(30)) != 0; }
	public static int getPsr31Low16()       { return 0x0000ffff & readPsr(31); }
	public static int getPsr31Bits16_19()   { return ((0x0000000f << 16) & readPsr(31)) >> 16; }

	private static int readPsr(final int psrId) {

		final RegisterAccess registers = RegisterAccess.getInstance();

		if (registers != null) {
			return registers.getPSR(psrId);
		}

		// The class passed to the log is looked up once and kept in cachedClass for later errors.
		Log.error(cachedClass == null ? (cachedClass = loadClass("PlayerRegisters")) : cachedClass,
				"RegisterAccess.getInstance() is null");

		return 0;
	}

	public static int readGpr(final int gprId) {

		final RegisterAccess registers = RegisterAccess.getInstance();

		if (registers != null) {
			return registers.getGPR(gprId);
		}

		Log.error(cachedClass == null ? (cachedClass = loadClass("PlayerRegisters")) : cachedClass,
				"RegisterAccess.getInstance() is null");

		return 0;
	}

	public static void writeGpr(final int gprId, final int value) {

		final RegisterAccess registers = RegisterAccess.getInstance();

		if (registers != null) {
			registers.setGPR(gprId, value);
			return;
		}

		Log.error(cachedClass == null ? (cachedClass = loadClass("PlayerRegisters")) : cachedClass,
				"RegisterAccess.getInstance() is null");
	}

	/**
	 * Resolves a simple name inside this package; a missing class becomes a NoClassDefFoundError,
	 * which is unchecked, so callers need no catch.
	 */
	public static Class loadClass(String name) {

		try {
			return Class.forName("unnamed." + name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public static Class cachedClass;
}
