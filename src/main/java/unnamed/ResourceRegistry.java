/*
 * Process-wide singleton holding tables indexed by id: integers parsed from configuration and five
 * kinds of track objects built lazily on first request. load allocates each array only while it is
 * null, so repeated loads keep existing entries until clear nulls them. Each getter returns null
 * when its array is unset, the index is out of range or construction throws, and getValue returns
 * -1 instead. All public methods synchronize on the single instance.
 */
package unnamed;


import java.util.Properties;

public final class ResourceRegistry {

	private static ResourceRegistry instance = new ResourceRegistry();
	private Properties properties;

	private TrackSettings[] trackSettings;

	private int[] values;

	private PlaylistAudioTracks[] audioTracks;

	private SubtitleStreamTable[] subtitleTables;

	private SecondaryAudioTracks[] streamInfos;

	private StreamSet[] streamSets;

	private ResourceRegistry() {
	}

	public static final ResourceRegistry getInstance() {
		return instance;
	}

	/**
	 * type is the length of every array. Each id must be below it, or an
	 * ArrayIndexOutOfBoundsException escapes from the allocation loops.
	 */
	public final synchronized void load(int[] ids, Properties properties, int type) throws ConfigurationException {
		if (values == null) {
			loadValues(ids, properties, type);
		}
		if (trackSettings == null) {
			allocateTrackSettings(ids, type);
		}
		if (audioTracks == null) {
			allocateAudioTracks(ids, type);
		}
		if (subtitleTables == null) {
			allocateSubtitleTables(ids, type);
		}
		if (streamInfos == null) {
			allocateStreamInfos(ids, type);
		}
		if (streamSets == null) {
			allocateStreamSets(ids, type);
		}
		// Stored after allocation, so objects built later by the getters use these properties even
		// when the arrays were kept from an earlier load.
		this.properties = properties;
	}

	private void loadValues(int[] ids, Properties properties, int type)
			throws ConfigurationException {
		// The key for each id is "p" + id + "lsty". For example, id 4 reads "p4lsty" and stores
		// the number at values[4], and indexes not listed stay 0.
		values = new int[type];
		for (int idx = 0; idx < ids.length; idx++) {
			int value;
			try {
				value = Integer.parseInt(properties.getProperty(KEY_PREFIX
						+ ids[idx] + KEY_SUFFIX));
			} catch (Exception ex) {
				ex.printStackTrace();
				Log.logException(ResourceRegistry.cachedClass == null ? (ResourceRegistry.cachedClass = forName("ResourceLoader")) : ResourceRegistry.cachedClass,
						ex);
				// On a bad or missing entry the whole array is dropped, so the next load parses
				// every id again.
				values = null;
				throw new ConfigurationException(ex.getMessage());
			}
			values[ids[idx]] = value;
		}
	}

	private void allocateTrackSettings(int[] ids, int type) throws ConfigurationException {
		// Every entry starts null, and getTrackSettings builds it on the first request.
		trackSettings = new TrackSettings[type];
		for (int idx = 0; idx < ids.length; idx++)
			trackSettings[ids[idx]] = null;
	}

	private void allocateAudioTracks(int[] ids, int type) throws ConfigurationException {
		audioTracks = new PlaylistAudioTracks[type];
		for (int idx = 0; idx < ids.length; idx++)
			audioTracks[ids[idx]] = null;
	}

	private void allocateSubtitleTables(int[] ids, int type) throws ConfigurationException {
		subtitleTables = new SubtitleStreamTable[type];
		for (int idx = 0; idx < ids.length; idx++)
			subtitleTables[ids[idx]] = null;
	}

	private void allocateStreamInfos(int[] ids, int type) throws ConfigurationException {
		streamInfos = new SecondaryAudioTracks[type];
		for (int idx = 0; idx < ids.length; idx++)
			streamInfos[ids[idx]] = null;
	}

	private void allocateStreamSets(int[] ids, int type) throws ConfigurationException {
		streamSets = new StreamSet[type];
		for (int idx = 0; idx < ids.length; idx++)
			streamSets[ids[idx]] = null;
	}

	/**
	 * Returns -1 before load, after clear, or for an out-of-range index. A configured value of -1
	 * looks the same.
	 */
	public final synchronized int getValue(int idx) {
		try {
			return values[idx];
		} catch (Exception ex) {
		}
		return -1;
	}

	/**
	 * Builds and caches the object on the first call. If the constructor throws, the slot stays
	 * null and the next call tries again.
	 */
	public final synchronized TrackSettings getTrackSettings(int levelIdx) {
		if (trackSettings == null)
			return null;
		try {
			if (trackSettings[levelIdx] == null)
				trackSettings[levelIdx] = new TrackSettings(levelIdx, properties);
			return trackSettings[levelIdx];
		} catch (Exception ex) {
		}
		return null;
	}

	public final synchronized PlaylistAudioTracks getAudioTracks(int levelIdx) {
		if (audioTracks == null)
			return null;
		try {
			if (audioTracks[levelIdx] == null)
				audioTracks[levelIdx] = new PlaylistAudioTracks(levelIdx, properties);
			return audioTracks[levelIdx];
		} catch (Exception ex) {
		}
		return null;
	}

	public final synchronized SubtitleStreamTable getSubtitleTable(int levelIdx) {
		if (subtitleTables == null)
			return null;
		try {
			if (subtitleTables[levelIdx] == null)
				subtitleTables[levelIdx] = new SubtitleStreamTable(levelIdx, properties);
			return subtitleTables[levelIdx];
		} catch (Exception ex) {
		}
		return null;
	}

	public final synchronized SecondaryAudioTracks getStreamInfo(int levelIdx) {
		if (streamInfos == null)
			return null;
		try {
			if (streamInfos[levelIdx] == null)
				streamInfos[levelIdx] = new SecondaryAudioTracks(levelIdx, properties);
			return streamInfos[levelIdx];
		} catch (Exception ex) {
		}
		return null;
	}

	public final synchronized StreamSet getStreamSet(int levelIdx) {
		if (streamSets == null)
			return null;
		try {
			if (streamSets[levelIdx] == null)
				streamSets[levelIdx] = new StreamSet(levelIdx, properties);
			return streamSets[levelIdx];
		} catch (Exception ex) {
		}
		return null;
	}

	/**
	 * Releases each built object and drops every array, so the next load reallocates everything
	 * and parses the values again.
	 */
	public final synchronized void clear() {
		if (trackSettings != null) {
			for (int i = 0; i < trackSettings.length; i++) {
				if (trackSettings[i] == null)
					continue;
				trackSettings[i].release();
				trackSettings[i] = null;
			}
			trackSettings = null;
		}
		values = null;
		if (audioTracks != null) {
			for (int i = 0; i < audioTracks.length; i++) {
				if (audioTracks[i] != null)
					audioTracks[i].release();
				audioTracks[i] = null;
			}
			audioTracks = null;
		}
		if (subtitleTables != null) {
			for (int i = 0; i < subtitleTables.length; i++) {
				if (subtitleTables[i] != null)
					subtitleTables[i].release();
				subtitleTables[i] = null;
			}
			subtitleTables = null;
		}
		if (streamInfos != null) {
			for (int i = 0; i < streamInfos.length; i++) {
				if (streamInfos[i] == null)
					continue;
				streamInfos[i].release();
				streamInfos[i] = null;
			}
			streamInfos = null;
		}
		if (streamSets != null) {
			for (int i = 0; i < streamSets.length; i++) {
				if (streamSets[i] == null)
					continue;
				streamSets[i].release();
				streamSets[i] = null;
			}
			streamSets = null;
		}
	}

	// Constants
	public static final int CONST_C = 1;

	public static final int CONST_H = 2;

	public static final int CONST_G = 1;

	public static final int CONST_D = 0;

	public static final int CONST_F = 2;

	public static final int CONST_E = 1;

	public static final int CONST_B = 0;

	public static final int CONST_A = 1;

	// Constants
	private static final String KEY_PREFIX = "p";

	private static final String KEY_SUFFIX = "lsty";

	/**
	 * Filled by forName with the ResourceLoader class, so parse failures are logged under that
	 * class.
	 */
	public static Class cachedClass;

	private static Class forName(String className) {
		try {
			return Class.forName("unnamed." + className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
