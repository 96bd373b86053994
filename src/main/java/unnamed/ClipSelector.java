/*
 * Carries the current audio and subtitle choice over to this element's stream list. applySelection
 * reads the track now in use from the root screen's player, preferring the picture-in-picture
 * audio, and looks up that track's attributes in the tables of the playing media. It then selects
 * the first stream whose attributes in the tables for playerId are equal, and falls back to the
 * list's own selection when nothing matches.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class ClipSelector extends BaseElement {

	/**
	 * Creates a ClipSelector instance.
	 */
	public ClipSelector(int id) throws ConfigurationException {
		super(id, 6);
	}

	public final void applySelection() throws ChannelException {
		final MediaPlayerBase player = BaseXlet.getRootScreen().createMenuModel();
		final TrackSelector selector = player.getPlayer();
		final List streams = streamInfo.getItems();
		int primaryAudio = -1, primarySubtitle = -1;
		boolean isPsMode = false;
		// A PiP audio stream takes precedence: its index, the PiP subtitle and the PiP mode flag
		// are used instead of the primary ones.
		if(selector != null && selector.getPipAudio() != null) {
			primaryAudio = selector.getPipAudio().streamIndex;
		}
		if(primaryAudio == -1) {
			if(selector != null) {
				primaryAudio = selector.getPrimaryAudio().streamIndex;
				primarySubtitle = selector.getPrimarySubtitle().streamNumber;
				isPsMode = selector.isSubtitleShowing();
			}
		} else {
			StreamInfo2 pipSubtitle = selector.getPipSubtitle();
			if(pipSubtitle != null)
				primarySubtitle = pipSubtitle.streamNumber;
			isPsMode = selector.isPipMode();
		}

		// The first table of each pair gives the current track's attributes; the second, for
		// playerId, describes the candidate streams in streamInfo.
		final PlaylistAudioTracks playlistTracks = ResourceLoader.getAudioTracksById(player.getMediaId());
		final PlaylistAudioTracks playlistTracks2 = ResourceLoader.getAudioTracksById(playerId);
		final SubtitleStreamTable subtitleTable = ResourceLoader.getSubtitleTableById(player.getMediaId());
		final SubtitleStreamTable subtitleTable2 = ResourceLoader.getSubtitleTableById(playerId);

		boolean audioSet = false;
		StreamInfo audioStream;
		for(Iterator i = streams.iterator();i.hasNext();) {
			// The first candidate whose language, codec and channel count all equal the current
			// track's wins; for example a 2-channel current track needs a candidate with 2
			// channels in the second table.
			if((audioStream = (StreamInfo) i.next()).language == playlistTracks.getLanguageId(primaryAudio)
					&& playlistTracks2.getCodec(audioStream.streamIndex) == playlistTracks.getCodec(primaryAudio)
					&& playlistTracks2.getChannelCount(audioStream.streamIndex) == playlistTracks.getChannelCount(primaryAudio)) {
				audioSet = true;
				setPrimaryAudio(audioStream);
				break;
			}
		}

		if(!audioSet) selectPrimaryAudioFromList(streams);

		boolean subtitleSet = false;
		// Subtitle candidates come from the list's policy; when it is null no match is tried and
		// the fallback runs.
		final FilteredItemList2 filter = (FilteredItemList2) streamInfo.policy;
		if(filter != null) {
			for(Iterator i = filter.buildItems().iterator();i.hasNext();) {
				StreamInfo2 subtitle;
				if((subtitle = (StreamInfo2) i.next()).language == subtitleTable.getLanguage(primarySubtitle)
						&& subtitleTable2.getPurpose(subtitle.streamNumber) == subtitleTable.getPurpose(primarySubtitle)) {
					subtitleSet = true;
					applyPrimarySubtitle(subtitle);
					break;
				}
			}
		}
		// The fallback returns early, so subtitle visibility is left as it was.
		if(!subtitleSet) {
			selectFirstSubtitle();
			return;
		}

		// Visibility follows the flag captured at the start: subtitle showing for a primary track,
		// PiP mode for a PiP track.
		if(isPsMode) {
			setSubtitleShowing(true);
		} else {
			setSubtitleShowing(false);
		}
	}

	public final void applyAction(final int index) throws ChannelException {
	}

	public final void applyStart() throws ChannelException {
	}

	public final void applyActionWithArg(final int index) throws ChannelException {
	}

	public final void applyAlternateStart() throws ChannelException {

	}

	public final void applyExtraSelection() throws ChannelException {

	}

	public final void applyPrepared(final int offset) throws ChannelException {

	}

	public final void applyFullSelection(final int offset, final boolean offsetChanging, final int total, final boolean totalChanging, final int lastIndex, final boolean lastIndexChanging) {

	}

}
