/*
 * Parses one playlist's clips, optionally for one segment, from flat properties into parallel
 * arrays indexed by clip position. Index getters turn out-of-range or cleared arrays into
 * ConfigurationException, while time lookups scan every clip for the half-open range start <= time
 * < end. getClipRangeAtTime also reports which clip comes next after a given time.
 */
package unnamed;

import java.util.Properties;

/**
 * Clip table read from playlist properties.
 */
public final class ClipTable {

	private static final String KEY_PREFIX = "p";
	private static final String KEY_SEGMENT = "s";
	private static final String KEY_CLIP_COUNT = "c";
	private static final String KEY_COUNT = "n";
	private static final String KEY_CLIP_NO = "cn";
	private static final String KEY_START = "st";
	private static final String KEY_END = "et";
	private static final String KEY_URL = "dn";
	private static final String KEY_BUDA = "bu";
	private static final String KEY_SIZE = "sz";
	private static final String KEY_ENTRY_MARK = "em";

	private static final String SEPARATOR = "/";

	/**
	 * Passed by the two-argument constructor to pick the key form without a segment.
	 */
	private static final int UNSET = -1;

	/**
	 * Placeholder for unparsed clip numbers and times, and the not-found result that makes
	 * getClipNoAtTime throw.
	 */
	public static final int INVALID_VALUE = -100;

	private static final int ZERO = 0;

	public int clipNos[];

	private long[] startTimes;

	private long[] endTimes;

	private String urls[];

	private String budaPaths[];

	private int sizes[];

	private boolean[] entryMarks;

	public int count;

	public ClipTable(final int pid, final Properties metaData) throws ConfigurationException {
		this(pid, UNSET, metaData);
	}

	public ClipTable(final int pid, final int rid, final Properties metaData) throws ConfigurationException {
		// A null root is replaced rather than concatenated, so paths never start with the text
		// null.
		final String config = BluRayConfig.getBindingUnitRoot();
		final String root = config != null ? config : "";
		final String key;
		// Example: pid 3 gives key p3c and count key p3cn; with rid 2 the key becomes p3s2c.
		if(rid == UNSET)
			key = KEY_PREFIX + pid + KEY_CLIP_COUNT;
		else
			key = KEY_PREFIX + pid + KEY_SEGMENT + rid + KEY_CLIP_COUNT;
		try {
			// A missing or non-numeric count makes parseInt throw, and a negative count makes
			// allocation throw; both end in the catch below.
			count = Integer.parseInt(metaData.getProperty(key + KEY_COUNT));
			clipNos = new int[count];
			startTimes = new long[count];
			endTimes = new long[count];
			urls = new String[count];
			budaPaths = new String[count];
			sizes = new int[count];
			entryMarks = new boolean[count];
			for(int i = 0;i < count;i++) {
				clipNos[i] = INVALID_VALUE;
				startTimes[i] = endTimes[i] = INVALID_VALUE;
				urls[i] = null;
				budaPaths[i] = null;
			}
			// Property suffixes are 1-based: array index 0 reads p3c1cn, p3c1st, p3c1et and so on.
			// Any missing numeric property aborts the whole table.
			for(int i = 0;i < count;i++) {
				clipNos[i] = Integer.parseInt(metaData.getProperty(key + (i + 1) + KEY_CLIP_NO));
				startTimes[i] = Long.parseLong(metaData.getProperty(key + (i + 1) + KEY_START));
				endTimes[i] = Long.parseLong(metaData.getProperty(key + (i + 1) + KEY_END));
				urls[i] = metaData.getProperty(key + (i + 1) + KEY_URL);
				budaPaths[i] = root + SEPARATOR + metaData.getProperty(key + (i + 1) + KEY_BUDA);
				sizes[i] = Integer.parseInt(metaData.getProperty(key + (i + 1) + KEY_SIZE));
				// Any nonzero integer marks an entry point.
				entryMarks[i] = Integer.parseInt(metaData.getProperty(key + (i + 1) + KEY_ENTRY_MARK)) != ZERO;
			}
		} catch(Exception e) {
			e.printStackTrace();
			Log.logException(getClass(), e);
			throw new ConfigurationException(e.getMessage());
		}
	}

	/**
	 * Index 0 exists only when count is at least 1; an empty table or a cleared one raises
	 * ConfigurationException here.
	 */
	public final int getFirstClipNo() throws ConfigurationException {
		try {
			return clipNos[0];
		} catch(Exception e) {
			throw new ConfigurationException("no clipNo data");
		}
	}
	/**
	 * The loop does not stop at a match, so when ranges overlap the last matching clip wins.
	 * Example: clips [0,100) and [100,200) give the second clip at time 100, and nothing at time
	 * 200.
	 */
	public final int getClipNoAtTime(final long mediaTime) throws ConfigurationException {
		int clipNo = INVALID_VALUE;
		for(int i = 0;i < startTimes.length;i++) {
			if(startTimes[i] <= mediaTime && mediaTime < endTimes[i]) {
				clipNo = clipNos[i];
			}
		}
		if(clipNo == INVALID_VALUE) {
			throw new ConfigurationException("Invalid mediaTime");
		}
		return clipNo;
	}

	public final int getClipNo(final int index) throws ConfigurationException {
		try {
			return clipNos[index];
		} catch(Exception e) {
			throw new ConfigurationException("no clipNo data");
		}
	}

	public final String getFirstBudaPath() throws ConfigurationException {
		try {
			return budaPaths[0];
		} catch(Exception e) {
			throw new ConfigurationException("no budaPath data");
		}
	}
	public final String getBudaPath(final int index) throws ConfigurationException {
		try {
			return budaPaths[index];
		} catch(Exception e) {
			throw new ConfigurationException("no budaPath data");
		}
	}
	public final String getBudaPathAtTime(final long mediaTime) throws ConfigurationException {
		String budaPath = null;
		for(int i = 0;i < startTimes.length;i++) {
			if(startTimes[i] <= mediaTime && mediaTime < endTimes[i]) {
				budaPath = budaPaths[i];
			}
		}
		if(budaPath == null) {
			throw new ConfigurationException("Invalid mediaTime");
		}
		return budaPath;
	}

	public final String getFirstUrl() throws ConfigurationException {
		try {
			return urls[0];
		} catch(Exception e) {
			throw new ConfigurationException("no URL data");
		}
	}
	public final String getUrl(final int index) throws ConfigurationException {
		try {
			return urls[index];
		} catch(Exception e) {
			throw new ConfigurationException("no URL data");
		}
	}
	public final String getUrlAtTime(final long mediaTime) throws ConfigurationException {
		String url = null;
		for(int i = 0;i < startTimes.length;i++) {
			if(startTimes[i] <= mediaTime && mediaTime < endTimes[i]) {
				url = urls[i];
			}
		}
		// A matching clip whose URL property was absent also ends here, because its stored URL is
		// null.
		if(url == null) {
			throw new ConfigurationException("Invalid mediaTime");
		}
		return url;
	}
	/**
	 * Drops the clip number, time, URL and BUDA path arrays; the index getters for these then
	 * throw ConfigurationException.
	 */
	public final void clear() {
		clipNos = null;
		startTimes = null;
		endTimes = null;
		if(urls != null) {
			for(int i = 0;i < urls.length;i++) {
				urls[i] = null;
			}
			urls = null;
		}
		if(budaPaths != null) {
			for(int i = 0;i < budaPaths.length;i++) {
				budaPaths[i] = null;
			}
			budaPaths = null;
		}
	}
	/**
	 * Returns the internal array itself, so changes by the caller affect this table.
	 */
	public final int [] getClipNos() {
		return clipNos;
	}
	private String[] getBudaPaths() {
		return budaPaths;
	}

	/**
	 * Returns the last matching index, or -1 when no clip covers the time.
	 */
	public final int indexAtTime(final long mediaTime) {
		int index = -1;
		for(int i = 0;i < startTimes.length;i++) {
			if(startTimes[i] <= mediaTime && mediaTime < endTimes[i]) {
				index = i;
			}
		}
		return index;
	}

	public final long getStartTime(final int index) throws ConfigurationException {
		try {
			return startTimes[index];
		} catch(Exception e) {
			throw new ConfigurationException("no startTime data");
		}
	}

	public final long getEndTime(final int index) throws ConfigurationException {
		try {
			return endTimes[index];
		} catch(Exception e) {
			throw new ConfigurationException("no startTime data");
		}
	}

	private long[] getStartTimes() {
		return startTimes;
	}

	private long[] getEndTimes() {
		return endTimes;
	}

	public final int getSize(final int index) throws ConfigurationException {
		try {
			return sizes[index];
		} catch(Exception e) {
			throw new ConfigurationException("no size data");
		}
	}

	private int[] getSizes() {
		return sizes;
	}

	public final boolean isEntryMark(final int index) throws ConfigurationException {
		try {
			return entryMarks[index];
		} catch(Exception e) {
			throw new ConfigurationException("no entry mark data");
		}
	}

	private boolean[] getEntryMarks() {
		return entryMarks;
	}

	public final int getCount() {
		return count;
	}

	/**
	 * Returns {current, next}. Example with clips [0,100) and [150,200): time 50 gives {0,1}, time
	 * 120 falls in the gap and gives {-1,1}, time 180 gives {1,-1} because no clip follows, and
	 * time 250 gives {-1,-1}. A time before the first clip gives {-1,0}.
	 */
	public final int[] getClipRangeAtTime(final long mediaTime) {
		final int clipRange[] = new int[2];
		clipRange[0] = -1; clipRange[1] = -1;
		for(int i = 0;i < startTimes.length;i++) {
			if(startTimes[i] <= mediaTime && mediaTime < endTimes[i]) {
				clipRange[0] = i;
				if(i + 1 < startTimes.length) {
					clipRange[1] = i + 1;
				}
				break;
			}
			else if(i == 0 && mediaTime < startTimes[i]) {
				clipRange[1] = i;
				break;
			}
			else if(i + 1 < startTimes.length  && mediaTime < startTimes[i + 1]) {
				clipRange[1] = i + 1;
				break;
			}
		}
		return clipRange;
	}

}
