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

	public final void resetSelection() throws ChannelException {
		final MediaPlayerBase player = ServiceLocator.getInstance().getCurrentPlayer();
		final TrackSelector selector = player.getPlayer();
		final List streams = clipList.getItems();
		int primaryAudio = -1, primarySubtitle = -1;
		boolean isPsMode = false;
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

		final PlaylistAudioTracks playlistTracks = ResourceLoader.getAudioTracks(player.getMediaId());
		final PlaylistAudioTracks playlistTracks2 = ResourceLoader.getAudioTracks(secondaryMediaId);
		final SubtitleStreamTable subtitleTable = ResourceLoader.getSubtitleTable(player.getMediaId());
		final SubtitleStreamTable subtitleTable2 = ResourceLoader.getSubtitleTable(secondaryMediaId);

		boolean audioSet = false;
		StreamInfo audioStream;
		for(Iterator i = streams.iterator();i.hasNext();) {
			if((audioStream = (StreamInfo) i.next()).language == playlistTracks.getLanguageId(primaryAudio)
					&& playlistTracks2.getCodec(audioStream.streamIndex) == playlistTracks.getCodec(primaryAudio)
					&& playlistTracks2.getChannelCount(audioStream.streamIndex) == playlistTracks.getChannelCount(primaryAudio)) {
				audioSet = true;
				selectAudio(audioStream);
				break;
			}
		}

		if(!audioSet) selectFromList(streams);

		boolean subtitleSet = false;
		final FilteredItemList2 filter = (FilteredItemList2) clipList.filter;
		if(filter != null) {
			for(Iterator i = filter.buildItems().iterator();i.hasNext();) {
				StreamInfo2 subtitle;
				if((subtitle = (StreamInfo2) i.next()).language == subtitleTable.getLanguage(primarySubtitle)
						&& subtitleTable2.getPurpose(subtitle.streamNumber) == subtitleTable.getPurpose(primarySubtitle)) {
					subtitleSet = true;
					selectSubtitle(subtitle);
					break;
				}
			}
		}
		if(!subtitleSet) {
			selectDefault();
			return;
		}

		if(isPsMode) {
			setShowing(true);
		} else {
			setShowing(false);
		}
	}

	public final void onSelectIndex(final int index) throws ChannelException {
	}

	public final void onClear() throws ChannelException {
	}

	public final void onRemoveIndex(final int index) throws ChannelException {
	}

	public final void onReset() throws ChannelException {

	}

	public final void onUpdate() throws ChannelException {

	}

	public final void onSetOffset(final int offset) throws ChannelException {

	}

	public final void onRangeChanged(final int offset, final boolean offsetChanging, final int total, final boolean totalChanging, final int lastIndex, final boolean lastIndexChanging) {

	}

}
