/*
 * Chooses the primary audio and subtitle streams of a track and remembers the choice it overrides.
 * Moving to kind-2 audio through applyAction saves the prior audio, subtitle and showing flag in
 * primary, and applyStart puts them back while kind 2 is current. A type-4 subtitle chosen through
 * applyActionWithArg saves the prior subtitle in secondary, and applyExtraSelection restores it.
 * With nothing saved, subtitles follow the audio language and fall back to selectFirstSubtitle.
 */
package unnamed;

import java.util.List;

public final class NavigationController extends TrackSelector {
	/**
	 * Saved state for the kind-2 audio case; getPipAudio, getPipSubtitle and isPipMode return it
	 * only while it is valid, and null or false otherwise.
	 */
	public MediaState primary;
	/**
	 * Saved state for the type-4 subtitle case; its audio slot is always given null.
	 */
	public MediaState secondary;

	public NavigationController(int trackId) throws ConfigurationException {
		super(trackId, 12);
		primary = new MediaState();
		secondary = new MediaState();
	}

	public final void applySelection() throws ChannelException {
		final List streamInfo = this.streamInfo.buildItems();
		final FilteredItemList2 subtitles = (FilteredItemList2)this.streamInfo.policy;
		final int language = PlayerRegisters.getPsr16Low24();

		// If any audio stream has this language, both audio and subtitle follow it. Otherwise the
		// list's primary audio is chosen and the subtitle follows the language of the original
		// audio.
		if (TrackSelector.hasLang(streamInfo, language)) {
			this.selectAudioByLang(streamInfo, language);
			final StreamInfo2 selectFirstSubtitleByLanguage = this.findSubtitleByLangType(subtitles.buildItems(), language);
			if (selectFirstSubtitleByLanguage != null) {
				this.setPrimarySubtitle(selectFirstSubtitleByLanguage);
			} else {
				this.selectFirstSubtitle();
			}
		} else {
			this.selectPrimaryAudioFromList(streamInfo);
			final StreamInfo2 recomputeSecondaryStreamNear = this.findSubtitleByLangType(subtitles.buildItems(), TrackSelector.findOriginalAudio(streamInfo).language);
			if (recomputeSecondaryStreamNear != null) {
				this.setPrimarySubtitle(recomputeSecondaryStreamNear);
			} else {
				this.selectFirstSubtitle();
			}
		}
	}

	private void assignAudioByStn(final int n) throws ChannelException {
		final StreamInfo selectAudioByStn = this.findAudioByStn(n);
		// State is saved only when leaving a non-kind-2 stream, so a switch from one kind-2 stream
		// to another keeps the first saved state.
		if (this.primaryAudio.kind != 2) {
			this.primary.assign(this.primaryAudio, this.primarySubtitle, this.subtitleShowing);
		}
		this.selectFirstSubtitle();
		this.setPrimaryAudio(selectAudioByStn);
	}

	public final void applyStart() throws ChannelException {
		if (this.primaryAudio.kind == 2) {
			if (this.primary.valid) {
				try {
					// On ChannelException the subtitle is reset to the first one and the audio is
					// set again; a second failure propagates to the caller.
					this.setPrimaryAudio(this.primary.source);
				} catch (ChannelException ex) {
					this.selectFirstSubtitle();
					this.setPrimaryAudio(this.primary.source);
				}
				// If showing was saved as true, the subtitle is set normally. Otherwise it is
				// applied and showing is set to the saved false.
				if (this.primary.enabled) {
					this.setPrimarySubtitle(this.primary.target);
				} else {
					this.applyPrimarySubtitle(this.primary.target);
					this.setSubtitleShowing(this.primary.enabled);
				}
				// After the reset, a later applyStart with no new save takes the original-audio
				// branch.
				this.primary.reset();
			} else {
				this.setPrimaryAudio(TrackSelector.findOriginalAudio(this.streamInfo.buildItems()));
			}
		}
	}

	private void assignSubtitle(final int n) throws ChannelException {
		if (this.primarySubtitle.type != 4) {
			this.secondary.assign(null, this.primarySubtitle, this.subtitleShowing);
		}
		this.setPrimarySubtitle(this.findSubtitleByStn(n));
	}

	public final void applyExtraSelection() throws ChannelException {
		if (this.primarySubtitle.type == 4) {
			if (this.secondary.valid) {
				if (this.secondary.enabled) {
					this.setPrimarySubtitle(this.secondary.target);
				} else {
					this.applyPrimarySubtitle(this.secondary.target);
					this.setSubtitleShowing(this.secondary.enabled);
				}
				this.secondary.reset();
			} else {
				final StreamInfo primaryAudio = this.primaryAudio;
				final List items = primaryAudio.group.policy.buildItems();
				if (primaryAudio.kind != 0) {
					final StreamInfo2 recomputeSecondaryStreamNear = this.findSubtitleByLangType(items, primaryAudio.language);
					if (recomputeSecondaryStreamNear != null) {
						this.setPrimarySubtitle(recomputeSecondaryStreamNear);
					} else {
						this.selectFirstSubtitle();
					}
				} else {
					this.selectFirstSubtitle();
				}
			}
		}
	}

	public final void applyAction(final int n) throws ChannelException {
		final StreamInfo selectAudioByStn = this.findAudioByStn(n);
		// Kind-2 audio goes through assignAudioByStn so the current choice is saved first; the
		// stream lookup is repeated there.
		if (selectAudioByStn.kind == 2) {
			this.assignAudioByStn(n);
			return;
		}
		try {
			this.setPrimaryAudio(selectAudioByStn);
		} catch (ChannelException ex) {
			this.selectFirstSubtitle();
			this.setPrimaryAudio(selectAudioByStn);
		}
		final List items = selectAudioByStn.group.policy.buildItems();
		if (selectAudioByStn.kind == 0) {
			// A visible type-4 subtitle is kept as it is for kind-0 audio.
			if (this.isType4SubtitleShowing()) {
				return;
			}
			final StreamInfo2 recomputeSecondaryStreamNear = this.findSubtitleByLangType(items, selectAudioByStn.language);
			// A matching subtitle replaces the current one only while subtitles are hidden. While
			// they show, a current subtitle of type 1 or 3 is reset to the first one and any other
			// type stays.
			if (recomputeSecondaryStreamNear == null || this.subtitleShowing) {
				if (this.subtitleShowing) {
					final int type = this.primarySubtitle.type;
					if (type == 1 || type == 3) {
						this.selectFirstSubtitle();
					}
				}
				return;
			}
			this.setPrimarySubtitle(recomputeSecondaryStreamNear);
		} else {
			// Same rule as the kind-0 branch but without the type-4 check. For example, kind-1
			// audio with a showing type-3 subtitle ends with selectFirstSubtitle.
			final StreamInfo2 recomputeSecondaryStreamNear2 = this.findSubtitleByLangType(items, selectAudioByStn.language);
			if (recomputeSecondaryStreamNear2 != null && !this.subtitleShowing) {
				this.setPrimarySubtitle(recomputeSecondaryStreamNear2);
				return;
			}
			if (this.subtitleShowing) {
				final int type = this.primarySubtitle.type;
				if (type == 1 || type == 3) {
					this.selectFirstSubtitle();
				}
			}
		}
	}

	public final void applyActionWithArg(final int n) throws ChannelException {
		final StreamInfo2 selectSubtitleByStn = this.findSubtitleByStn(n);
		// Type-4 subtitles go through assignSubtitle so the current subtitle is saved first.
		if (selectSubtitleByStn.type == 4) {
			this.assignSubtitle(n);
		} else {
			this.setPrimarySubtitle(selectSubtitleByStn);
		}
	}

	public final void applyAlternateStart() throws ChannelException {
		final List items = this.primaryAudio.group.policy.buildItems();
		// A null or empty subtitle list goes straight to the first subtitle.
		if (items != null && !items.isEmpty()) {
			final StreamInfo2 recomputeSecondaryStreamNear = this.findSubtitleByLangType(items, this.primaryAudio.language);
			if (recomputeSecondaryStreamNear != null) {
				this.setPrimarySubtitle(recomputeSecondaryStreamNear);
			} else {
				this.selectFirstSubtitle();
			}
		} else {
			this.selectFirstSubtitle();
		}
	}

	private boolean isType4SubtitleShowing() {
		boolean showing = false;
		if (this.subtitleShowing && this.primarySubtitle.type == 4) {
			showing = true;
		}
		return showing;
	}

	public final StreamInfo getPipAudio() {
		if (this.primary.valid) {
			return this.primary.source;
		}
		return null;
	}

	public final StreamInfo2 getPipSubtitle() {
		if (this.primary.valid) {
			return this.primary.target;
		}
		return null;
	}

	public final boolean isPipMode() {
		if (this.primary.valid) {
			return this.primary.enabled;
		}
		return false;
	}

	@Override
	public final void applyPrepared(final int n) throws ChannelException {
	}

	@Override
	public final void applyFullSelection(final int n, final boolean b, final int n2, final boolean b2, final int n3, final boolean b3) {
	}
}
