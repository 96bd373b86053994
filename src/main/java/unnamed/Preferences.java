/*
 * Static store of playback settings. Each setter keeps its value in a field and writes the same
 * value to a RegisterFlags register, while the getters read only the field. reset pushes every
 * mirrored setting back to off or zero through those setters, then clears two values on the root
 * screen.
 */
package unnamed;

public final class Preferences {

	public static final int STATE_OFF = 0;
	public static final int STATE_ON = 1;
	public static final int STATE_AUTO = 2;
	public static final int MODE_NONE = 0;
	public static final int MODE_BASIC = 1;
	public static final int MODE_FULL = 2;
	public static final int MODE_EXTRA = 3;
	public static final int LEVEL_NONE = 0;
	/**
	 * Same value as LEVEL_NONE, so both names select level 0.
	 */
	public static final int LEVEL_LOW = 0;
	public static final int LEVEL_MID = 1;
	public static final int LEVEL_HIGH = 2;
	public static final int LEVEL_MAX = 3;
	/**
	 * Starts at LEVEL_MID (1), although reset sets it to 0.
	 */
	private static int level = LEVEL_MID;
	private static boolean subtitlesEnabled = false;
	private static boolean ccEnabled = false;
	private static boolean teletextEnabled = false;
	private static boolean hdEnabled = false;
	private static boolean dolbyEnabled = false;
	private static boolean audioDescription = false;
	private static int delay = 0;
	/**
	 * Sound is kept only in this field: no register is written for it, and reset leaves it
	 * unchanged.
	 */
	private static boolean sound = false;

	public static void setSound(boolean value) {
		sound = value;
	}

	public static boolean isSound() {
		return sound;
	}

	public static void setLevel(int value) {
		level = value;
		RegisterFlags.setRegister505(value);
	}

	public static int getLevel() {
		return level;
	}

	public static void setSubtitlesEnabled(boolean value) {
		subtitlesEnabled = value;
		RegisterFlags.setRegister525(value);
	}

	public static boolean isSubtitlesEnabled() {
		return subtitlesEnabled;
	}

	public static void setCcEnabled(boolean value) {
		ccEnabled = value;
		RegisterFlags.setRegister504(value);
	}

	public static boolean isCcEnabled() {
		return ccEnabled;
	}

	public static void setTeletextEnabled(boolean value) {
		teletextEnabled = value;
		RegisterFlags.setRegister502(value);
	}

	public static boolean isTeletextEnabled() {
		return teletextEnabled;
	}

	public static void setHdEnabled(boolean value) {
		hdEnabled = value;
		RegisterFlags.setRegister501(value);
	}

	public static boolean isHdEnabled() {
		return hdEnabled;
	}

	public static void setDolbyEnabled(boolean value) {
		dolbyEnabled = value;
		RegisterFlags.setRegister500(value);
	}

	public static boolean isDolbyEnabled() {
		return dolbyEnabled;
	}

	public static void setAudioDescription(boolean value) {
		audioDescription = value;
		RegisterFlags.setRegister503(value);
	}

	public static boolean isAudioDescription() {
		return audioDescription;
	}

	public static void setDelay(int value) {
		delay = value;
		RegisterFlags.setRegister526(value);
	}

	public static int getDelay() {
		return delay;
	}
	
	/**
	 * Calling the setters rather than assigning the fields keeps each register in step with its
	 * field.
	 */
	public static void reset() {
		Preferences.setLevel(LEVEL_NONE);
		Preferences.setSubtitlesEnabled(false);
		Preferences.setDolbyEnabled(false);
		Preferences.setHdEnabled(false);
		Preferences.setTeletextEnabled(false);
		Preferences.setAudioDescription(false);
		Preferences.setCcEnabled(false);
		Preferences.setDelay(0);
		((TmeMainApp) BaseXlet.getRootScreen()).setVamId(0);
		((TmeMainApp) BaseXlet.getRootScreen()).setVamIndex(0);
	}
}
