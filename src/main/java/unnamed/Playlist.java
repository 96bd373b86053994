package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A playlist entry of a media clip, which may hold child entries.
 *
 */
public final class Playlist {

	/** Associated clip. */
	public MediaPlayerBase clip;

	/** The chapter to select, default -1. */
	private int chapter = -1;

	/** Start time, -1 when unset. */
	public long startTime = -1;

	/** End time, -1 when unset. */
	public long endTime = -1;

	/** Whether an end time greater than zero was given. */
	private boolean hasEnd;
	
	private List children;

	public Playlist(MediaPlayerBase clip) {
		this.clip = clip;
	}

	public Playlist(MediaPlayerBase clip, int mark) {
		this.clip = clip;
		chapter = mark;
	}

	public Playlist(MediaPlayerBase clip, long start, long end) {
		this.clip = clip;
		startTime = start;
		endTime = end;
		
		// An end of 0 or below leaves hasEnd false, so 0 counts as no end.
		if (end > 0) {
			hasEnd = true;
		}
	}
	
	/**
	 * Plays from the start time or the chapter when set, otherwise resumes the clip.
	 */
	public final void play() {
		// Start time is checked before chapter, so it wins when both are set. Values of 0 count as
		// unset here. Requires a non-null clip.
		if (startTime > 0) {
			clip.seekTo2(startTime);
		} else if (chapter > 0) {
			clip.selectTrack(chapter);
		} else {
			clip.resume();
		}
	}

	public final long getEndTime() {
		return endTime;
	}

	private int getChapter() {
		return chapter;
	}

	public final MediaPlayerBase getClip() {
		return clip;
	}

	public final long getStartTime() {
		return startTime;
	}
	
	private boolean isHasEnd() {
		return hasEnd;
	}

	private void setHasEnd(boolean hasEnd) {
		this.hasEnd = hasEnd;
	}

	private Playlist getChild(int idx) {
		// Returns null for a missing list or an out-of-range index instead of throwing.
		if (children != null && idx >= 0 && idx < children.size()) {
			return (Playlist) children.get(idx);
		}
		return null;
	}
	
	private void addChild(Playlist child) {
		// Null children are dropped. The list is created on the first add, so the count stays 0
		// until then.
		if (child == null) {
			return;
		}
		if (children == null) {
			children = new ArrayList();
		}
		
		children.add(child);
	}
	
	private int getChildCount() {
		if (children == null) {
			return 0;
		}
		return children.size();
	}

	public final String toString() {
		// Dereferences clip, so clip must be non-null.
		return "Playlist " + this.clip.getMediaId() + " start time "
				+ this.startTime + " chapter " + this.chapter;
	}

}
