/*
 * Fills its slot tables once through subclass hooks, then loads shared data into the
 * ResourceRegistry and ClipManager singletons. The static getters delegate to the registry and
 * only return useful data after load has run. The instance getters read the slot arrays and return
 * null when an array is unset or the index is out of range. release empties the tables and both
 * singletons.
 */
package unnamed;

import java.awt.Dimension;
import java.util.Properties;

public abstract class ResourceLoader {

	/**
	 * Static, so every loader instance shares it, while subSlots belongs to each instance.
	 */
	public static ValueSource[] slots = null;

	public IndexProvider[] subSlots = null;

	public final synchronized void load(Properties offset,
			Properties properties) throws ConfigurationException {
		if (slots == null) {
			initSlots();
		}
		if (subSlots == null) {
			initSubSlots();
		}
		// The first Properties goes to the registry and the second to ClipManager. Registry arrays
		// get length getSlotCount()+1, so ids 0 through getSlotCount can index them directly.
		ResourceRegistry.getInstance().load(getIds(), offset, getSlotCount() + 1);
		ClipManager.getInstance().loadConfig(properties);
		if (ClipManager.getInstance().hasAnyClip()) {
			ClipManager.getInstance().enableDisabledClips();
		}
	}

	public abstract void initSlots();

	public abstract void initSubSlots();

	public abstract int[] getIds();

	public abstract int getSlotCount();

	public abstract ValueSource createSlot(int slotIdx);

	public static synchronized PlaylistAudioTracks getAudioTracksById(int idx) {
		return ResourceRegistry.getInstance().getAudioTracks(idx);
	}

	public static synchronized SubtitleStreamTable getSubtitleTableById(int idx) {
		return ResourceRegistry.getInstance().getSubtitleTable(idx);
	}

	public static synchronized int getValueById(int idx) {
		return ResourceRegistry.getInstance().getValue(idx);
	}

	public final synchronized IndexProvider getIndexProviderById(int idx) {
		if (subSlots == null)
			return null;
		try {
			return subSlots[idx];
		}
		catch (Exception ex) {
			return null;
		}
	}

	public final synchronized ValueSource getTable(int idx) {
		if (slots == null)
			return null;
		try {
			return slots[idx];
		}
		catch (Exception ex) {
			return null;
		}
	}

	public static synchronized TrackSettings getTrackSettingsById(int idx) {
		return ResourceRegistry.getInstance().getTrackSettings(idx);
	}

	/**
	 * These four read fields of the registry's TrackSettings: getWidth returns frameRate, getSize
	 * the resolution, getCount the aspectRatio, and getLength the duration. A null from the
	 * registry raises NullPointerException here.
	 */
	public static synchronized float getWidth(int idx) {
		return ResourceRegistry.getInstance().getTrackSettings(idx).frameRate;
	}

	public static synchronized Dimension getSize(int idx) {
		return ResourceRegistry.getInstance().getTrackSettings(idx).resolution;
	}

	public static synchronized int getCount(int idx) {
		return ResourceRegistry.getInstance().getTrackSettings(idx).aspectRatio;
	}

	public static synchronized long getLength(int idx) {
		return ResourceRegistry.getInstance().getTrackSettings(idx).duration;
	}

	/**
	 * Nulling the static slots affects every loader instance, and the next load calls initSlots
	 * again.
	 */
	public synchronized void release() {
		if (slots != null) {
			for (int i = 0; i < slots.length; i++) {
				slots[i] = null;
			}
			slots = null;
		}
		if (subSlots != null) {
			for (int i = 0; i < subSlots.length; i++) {
				subSlots[i] = null;
			}
			subSlots = null;
		}
		ResourceRegistry.getInstance().clear();
		ClipManager.getInstance().releaseAll();
	}
}
