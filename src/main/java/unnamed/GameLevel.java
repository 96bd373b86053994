/*
 * Chooses an audio track and a subtitle for a playback element, steered by a per-level flag read
 * from configuration when the element is built. Each constructor passes type 5 to the base class
 * and then reads property "p" + level + "dtil" from the primary properties. A value of 1 enables
 * detailEnabled, any other number disables it, and a missing or non-numeric value raises
 * ConfigurationException. applySelection uses that flag and the levelIndex field, passed here as
 * the language to match, to pick an audio track and a subtitle.
 */
package unnamed;


import java.util.List;
import java.util.Properties;

public class GameLevel extends BaseElement {

	// 0x656E67, the language code "eng"
	public int levelIndex = 6647399;

	/**
	 * Set once per construction by readDetailFlag. When true, applySelection skips the subtitle
	 * search and always takes the first subtitle.
	 */
	private boolean detailEnabled;

	public GameLevel(int levelIndex) throws ConfigurationException {
		super(levelIndex, 5);
		readDetailFlag(levelIndex);
	}

	/**
	 * The first argument goes to the base class and the property key, and the second replaces the
	 * levelIndex field used for track matching. For example, GameLevel(3, x) reads "p3dtil" and
	 * matches tracks against x.
	 */
	public GameLevel(int levelIndex, int id) throws ConfigurationException {
		super(levelIndex, 5);
		this.levelIndex = id;
		readDetailFlag(levelIndex);
	}

	public final void setLevelIndex(int levelIndex) {
		this.levelIndex = levelIndex;
	}

	/**
	 * The parameter shadows the field, so the key uses the level number rather than the language
	 * value. Integer.parseInt throws NumberFormatException on a null string, so a missing key also
	 * reaches the catch.
	 */
	private void readDetailFlag(int levelIndex) throws ConfigurationException {
		PropertiesLoader loader = BaseXlet.getInfoHandler();
		Properties props = loader.primaryProperties;
		boolean flag = false;
		try {
			flag = Integer.parseInt(props.getProperty(KEY_PREFIX + levelIndex +
					KEY_SUFFIX)) == 1;
		}
		catch (Exception ex) {
			ex.printStackTrace();
			// The class object for logging is resolved by name on the first failure and kept in
			// cachedClass for later ones.
			Log.logException(cachedClass == null ? (cachedClass =
					loadClass("GameLevel")) : cachedClass, ex);
			throw new ConfigurationException(ex.getMessage());
		}
		detailEnabled = flag;
	}

	/**
	 * Audio is chosen by language when any listed track matches levelIndex, otherwise the primary
	 * track is used. Without detailEnabled, the policy's list is searched by language and type
	 * after a language match, or by language alone otherwise. A null list or no hit falls back to
	 * the first subtitle.
	 */
	public final void applySelection() throws ChannelException {
		List children = streamInfo.buildItems();
		if (detailEnabled) {
			if (TrackSelector.hasLang(children, levelIndex)) {
				selectAudioByLang(children, levelIndex);
			}
			else {
				selectPrimaryAudioFromList(children);
			}
			selectFirstSubtitle();
		}
		else if (TrackSelector.hasLang(children, levelIndex)) {
			selectAudioByLang(children, levelIndex);
			List ownerChildren;
			if ((ownerChildren = streamInfo.policy.buildItems()) != null) {
				StreamInfo2 child;
				if ((child = findSubtitleByLangType(ownerChildren, levelIndex)) == null) {
					selectFirstSubtitle();
					return;
				}
				setPrimarySubtitle(child);
			}
			else {
				selectFirstSubtitle();
			}
		}
		else {
			selectPrimaryAudioFromList(children);
			List ownerChildren;
			if ((ownerChildren = streamInfo.policy.buildItems()) != null) {
				StreamInfo2 child;
				if ((child = findSubtitleByLang(ownerChildren, levelIndex)) == null) {
					selectFirstSubtitle();
					return;
				}
				setPrimarySubtitle(child);
			}
			else {
				selectFirstSubtitle();
			}
		}
	}

	public final void applyAction(int actionType) throws ChannelException {
	}

	public final void applyStart() throws ChannelException {
	}

	public final void applyAlternateStart() throws ChannelException {
	}

	public final void applyExtraSelection() throws ChannelException {
	}

	public final void applyActionWithArg(int actionType) throws
			ChannelException {
	}

	public final void applyPrepared(int idx) throws ChannelException {
	}

	public final void applyFullSelection(int actionType,
			boolean elementSelect,
			int status, boolean detailEnabled,
			int levelIndex, boolean focusInhibit) {
	}

	// Constants
	private final static String KEY_PREFIX = "p";

	private final static String KEY_SUFFIX = "dtil";

	public static Class cachedClass;

	/**
	 * Resolves a class in package unnamed by simple name and rethrows ClassNotFoundException as
	 * NoClassDefFoundError.
	 */
	public static Class loadClass(String clsName) {
		try {
			return Class.forName("unnamed." + clsName);
		} catch (java.lang.ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
