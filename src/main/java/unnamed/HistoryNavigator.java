package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Chooses audio and subtitle streams from language preferences and keeps saved selections that can be restored later.
public class HistoryNavigator extends TrackSelector
{
	public MediaState forwardHistory = new MediaState(); // Tracks previous audio/subtitle state for forward navigation.
	public MediaState backHistory = new MediaState(); // Tracks previous subtitle state for going back.
	private static final Map languageVariants; // Maps language codes to their variant names.

	/**
	 * Built once at class load, and index 1 of every array is null. For three of the codes, the
	 * first and last variant depend on the PSR20 low byte read at that moment. Values other than
	 * 1, 2 and 4 leave only the first entry in the map.
	 */
	static
	{
		languageVariants = new HashMap();
		languageVariants.put(new Integer(8022127), new String[] { "Mandarin", null, "Cantonese" });

		switch (PlayerRegisters.getPsr20Low8())
		{
			case 1:
				languageVariants.put(new Integer(6713953), new String[] { "Quebecois", null, "Parisian" });
				languageVariants.put(new Integer(7565409), new String[] { "Latin", null, "Castilian" });
				languageVariants.put(new Integer(7368562), new String[] { "Brazilian", null, "Iberian" });
				break;
			case 2:
			case 4:
				languageVariants.put(new Integer(6713953), new String[] { "Parisian", null, "Quebecois" });
				languageVariants.put(new Integer(7565409), new String[] { "Castilian", null, "Latin" });
				languageVariants.put(new Integer(7368562), new String[] { "Iberian", null, "Brazilian" });
				break;
		}
	}

	public HistoryNavigator(int interactiveChannel) throws ConfigurationException
	{
		super(interactiveChannel, 7);
	}

	// Applies audio/subtitle selection based on PSR register preferences.
	public void applySelection() throws ChannelException
	{
		// Gets list of available items and selected audio and subtitle.
		List<StreamInfo> items = getStreamInfo().buildItems();
		// Both values are used as language codes in the lookups below.
		int selectedAudio = PlayerRegisters.getPsr16Low24();
		int selectedSubtitle = PlayerRegisters.getPsr17Low24();

		// If selected audio is available: select it, determine subtitle based on language match.
		if (TrackSelector.hasLang(items, selectedAudio))
		{
			String[] languageVariants = getLangPrefs(selectedAudio);
			selectAudioByLangPrefs(items, selectedAudio, languageVariants);

			// selects subtitle based on langPrefs variant if possible.
			List<StreamInfo2> subtitleItems = getStreamInfo().policy.getItems();

			if (TrackSelector.hasOriginalAudioLang(items, selectedAudio)) // Selected audio is in the original audio language
			{
				if (TrackSelector.hasOriginalAudioLang(items, selectedSubtitle)) // Selected subtitle language is the original audio language too
				{
					// Audio and subtitle preference both match the original language. The order of
					// preference is a PiP subtitle in the audio language, then a non-PiP one kept
					// hidden, then the first subtitle.
					StreamInfo2 pipSubtitle = findPipSubtitleByLangPrefs(subtitleItems, selectedAudio, languageVariants);

					if (pipSubtitle != null)
					{
						setPrimarySubtitle(pipSubtitle);
					}
					else
					{
						pipSubtitle = findSubtitleByLangPrefs(subtitleItems, selectedAudio, languageVariants);

						if (pipSubtitle != null)
						{
							setSubtitleShowing(false);
							applyPrimarySubtitle(pipSubtitle);
						}
						else
						{
							selectFirstSubtitle();
						}
					}
				}
				else // Select a subtitle in the selected subtitle language
				{
					StreamInfo2 subtitle = findSubtitleByLangPrefs(subtitleItems, selectedSubtitle, getLangPrefs(selectedSubtitle));

					if (subtitle != null)
					{
						setPrimarySubtitle(subtitle);
					}
					else
					{
						selectFirstSubtitle();
					}
				}
			}
			else // Selected audio isn't in the original audio language
			{
				StreamInfo2 pipSubtitle = findPipSubtitleByLangPrefs(subtitleItems, selectedAudio, languageVariants);

				if (pipSubtitle != null)
				{
					setPrimarySubtitle(pipSubtitle);
				}
				else
				{
					StreamInfo2 nonPipSubtitle = findSubtitleByLangPrefs(subtitleItems, selectedAudio, languageVariants);

					if (nonPipSubtitle != null)
					{
						setSubtitleShowing(false);
						applyPrimarySubtitle(nonPipSubtitle);
					}
					else
					{
						selectFirstSubtitle();
					}
				}
			}
		}
		else // Select primary audio normally
		{
			selectPrimaryAudioFromList(items);

			List<StreamInfo2> subtitleItems = getStreamInfo().policy.getItems();
			// The audio preference isn't available, but its subtitle is still tried first. It is
			// used only when that language isn't the original one. Otherwise this falls straight
			// to the first subtitle, and the subtitle preference is never tried.
			StreamInfo2 subtitle = findSubtitleByLangPrefs(subtitleItems, selectedAudio, getLangPrefs(selectedAudio));

			if (subtitle != null)
			{
				if (!TrackSelector.hasOriginalAudioLang(items, selectedAudio))
				{
					setPrimarySubtitle(subtitle);
					return;
				}
			}
			else
			{
				// The subtitle preference is tried only when nothing matched the audio preference
				// and the subtitle preference isn't the original language.
				if (!TrackSelector.hasOriginalAudioLang(items, selectedSubtitle))
				{
					subtitle = findSubtitleByLangPrefs(subtitleItems, selectedSubtitle, getLangPrefs(selectedSubtitle));
					if (subtitle != null)
					{
						setPrimarySubtitle(subtitle);
						return;
					}
				}
			}

			selectFirstSubtitle();
		}
	}

	// Commits audio/subtitle based on an action ID.
	public void commitNavigation(int actionId) throws ChannelException
	{
		// Look up an audio stream based on the action type.
		StreamInfo audioStream = findAudioByStn(actionId);

		// If current audio isn't of kind 2, save it in the forward history.
		if (primaryAudio.kind != 2)
		{
			// Saved only when leaving non-kind-2 audio. Moving between kind-2 streams keeps the
			// state saved before the first of them.
			forwardHistory.assign(primaryAudio, primarySubtitle, subtitleShowing);
		}

		// switch the primary subtitle back to the first available option, then switch the primary audio to the new stream.
		selectFirstSubtitle();
		// Audio changes only after the subtitle reset above. Elsewhere, a ChannelException from
		// setPrimaryAudio is handled by that same reset and a retry.
		setPrimaryAudio(audioStream);
	}

	// Applies audio/subtitle settings from the forward history.
	public void applyStart() throws ChannelException
	{
		// If current audio is of kind 2, try to apply forward history. Fall back to first subtitle/audio on failure.
		if (primaryAudio.kind == 2)
		{
			if (forwardHistory.valid)
			{
				try
				{
					// On a ChannelException the subtitle is reset and the audio set again. A
					// second failure propagates and leaves the forward history unreset.
					setPrimaryAudio(forwardHistory.source);
				}
				catch (ChannelException ex)
				{
					selectFirstSubtitle();
					setPrimaryAudio(forwardHistory.source);
				}

				// enabled is the saved showing state. True sets the subtitle normally; false
				// applies it and keeps it hidden.
				if (forwardHistory.enabled)
				{
					setPrimarySubtitle(forwardHistory.target);
				}
				else
				{
					applyPrimarySubtitle(forwardHistory.target);
					setSubtitleShowing(forwardHistory.enabled);
				}

				// Reset forward history after applying.
				forwardHistory.reset();
			}
			else
			{
				// If no forward history, try to set the original audio from the stream.
				setPrimaryAudio(TrackSelector.findOriginalAudio(getStreamInfo().buildItems()));
			}
		}
	}

	// Applies a subtitle selection based on the provided ID.
	public void skipTo(int subtitleId) throws ChannelException
	{
		// Save current subtitle in history if it isn't of type 4.
		if (primarySubtitle.type != 4)
		{
			// Only saved when leaving a non-type-4 subtitle, so passing through several type-4
			// subtitles keeps the one shown before them. The audio slot is null;
			// applyExtraSelection reads only target and enabled.
			backHistory.assign(null, primarySubtitle, subtitleShowing);
		}

		// Find and apply the new subtitle.
		setPrimarySubtitle(findSubtitleByStn(subtitleId));
	}

	// Applies the selected subtitle from back history.
	public final void applyExtraSelection() throws ChannelException
	{
		// Only apply changes when the current subtitle is of type 4.
		if (primarySubtitle.type == 4)
		{
			// If backHistory is valid, apply the saved subtitle.
			if (backHistory.valid)
			{
				if (backHistory.enabled)
				{
					setPrimarySubtitle(backHistory.target);
				}
				else
				{
					applyPrimarySubtitle(backHistory.target);
					setSubtitleShowing(backHistory.enabled);
				}
				// Cleared so a saved subtitle is restored only once.
				backHistory.reset();
			}
			else
			{
				// Otherwise, select subtitles based on the primary audio.
				StreamInfo audio = primaryAudio;
				List<StreamInfo2> subtitles = audio.group.policy.getItems();

				// For audio kinds other than 0, select a pipSubtitle; if not found, use the first subtitle. For kind 0, simply use the first subtitle.
				if (audio.kind != 0)
				{
					int language = audio.language;
					StreamInfo2 pipSubtitle = findPipSubtitleByLangPrefsKey(subtitles, language, getLangPrefs(language), audio.label);

					if (pipSubtitle != null)
					{
						setPrimarySubtitle(pipSubtitle);
					}
					else
					{
						selectFirstSubtitle();
					}
				}
				else
				{
					selectFirstSubtitle();
				}
			}
		}
	}

	// Applies the selection of a subtitle/audio based on a given action ID.
	public void applyAction(int actionId) throws ChannelException
	{
		StreamInfo audio = findAudioByStn(actionId);

		// If selected audio is of kind 2, commit it and return.
		if (audio.kind == 2)
		{
			commitNavigation(actionId);
			return;
		}

		// Set the primary audio (with fallback if needed).
		try
		{
			setPrimaryAudio(audio);
		}
		catch (ChannelException ex)
		{
			selectFirstSubtitle();
			setPrimaryAudio(audio);
		}

		// Retrieve subtitles for the selected audio.
		List<StreamInfo2> subtitles = audio.group.policy.getItems();
		int language = audio.language;

		// Audio of kind 0
		if (audio.kind == 0)
		{
			// Nothing to change while a subtitle of type 4 is showing
			if (saveState())
			{
				return;
			}
			else if (subtitleShowing) // A subtitle is showing
			{
				StreamInfo2 pipSubtitle = findPipSubtitleByLangPrefsKey(subtitles, language, getLangPrefs(language), audio.label);
				if (pipSubtitle != null)
				{
					// With a PiP match, only subtitle types 1 and 3 are replaced; any other type
					// is left as it is.
					if (primarySubtitle.type == 1 || primarySubtitle.type == 3)
					{
						setPrimarySubtitle(pipSubtitle);
						return;
					}
				}
				else
				{
					int subtitleType = primarySubtitle.type;

					// Without a PiP match, type 1 goes to the first subtitle. Type 3 first tries
					// its own language. Any other type is left as it is.
					if (subtitleType != 1)
					{
						if (subtitleType != 3)
						{
							return;
						}

						// Try a subtitle in the current primary subtitle's language.
						StreamInfo2 subtitle = findSubtitleByLangPrefsKey(subtitles, primarySubtitle.language, getLangPrefs(primarySubtitle.language), primarySubtitle.label);

						if (subtitle != null)
						{
							setPrimarySubtitle(subtitle);
							return;
						}
					}

					selectFirstSubtitle();
				}
			}
			else
			{
				// If no subtitle is showing, simply select the PiP subtitle matching the selected audio's language and preferences.
				StreamInfo2 pipSubtitle = findPipSubtitleByLangPrefsKey(subtitles, language, getLangPrefs(language), audio.label);

				if (pipSubtitle != null)
				{
					setPrimarySubtitle(pipSubtitle);
				}
				else
				{
					selectFirstSubtitle();
				}
			}
		}
		else
		{
			StreamInfo2 pipSubtitle = findPipSubtitleByLangPrefsKey(subtitles, language, getLangPrefs(language), audio.label);
			if (pipSubtitle != null)
			{
				setPrimarySubtitle(pipSubtitle);
				return;
			}

			pipSubtitle = findSubtitleByLangPrefsKey(subtitles, language, getLangPrefs(language), audio.label);
			if (pipSubtitle != null)
			{
				setSubtitleShowing(false);
				applyPrimarySubtitle(pipSubtitle);
				return;
			}

			// Every type except 0 ends at the first subtitle; type 0 keeps the current one.
			if (primarySubtitle.type != 1 &&
				primarySubtitle.type != 3)
			{
				if (primarySubtitle.type != 0)
				{
					selectFirstSubtitle();
				}
				return;
			}

			selectFirstSubtitle();
			return;
		}
	}

	// Applies subtitle selection for a given action ID, going through skipTo for subtitles of type 4.
	public final void applyActionWithArg(int actionId) throws ChannelException
	{
		StreamInfo2 subtitle = findSubtitleByStn(actionId);

		// If found subtitle is of type 4, call skipTo; otherwise apply it directly.
		if (subtitle.type == 4)
		{
			// skipTo saves the current subtitle to back history before applying this one.
			skipTo(actionId);
		}
		else
		{
			setPrimarySubtitle(subtitle);
		}
	}

	// Applies a subtitle selection for the current primary audio with fallback logic.
	public void applyAlternateStart() throws ChannelException
	{
		// Retrieve available subtitles for the current primary audio.
		List<StreamInfo2> subtitles = primaryAudio.group.policy.getItems();

		// This fallback uses the main stream's list, matched by the original audio's language.
		if (subtitles == null || subtitles.isEmpty())
		{
			// No subtitles for current audio; use original audio subtitles.
			subtitles = streamInfo.policy.getItems();
			StreamInfo originalAudio = TrackSelector.findOriginalAudio(streamInfo.buildItems());
			StreamInfo2 subtitle = findPipSubtitleByLangPrefsKey(subtitles, originalAudio.language, getLangPrefs(originalAudio.language), originalAudio.label);

			if (subtitle != null)
			{
				setPrimarySubtitle(subtitle);
			}
			else
			{
				selectFirstSubtitle();
			}
			return;
		}

		// Otherwise, try finding a matching PiP subtitle.
		StreamInfo2 subtitle = findPipSubtitleByLangPrefsKey(subtitles, primaryAudio.language, getLangPrefs(primaryAudio.language), primaryAudio.label);

		if (subtitle != null)
		{
			setPrimarySubtitle(subtitle);
		}
		else
		{
			// Fallback: try a non-PiP subtitle.
			subtitle = findSubtitleByLangPrefsKey(subtitles, primaryAudio.language, getLangPrefs(primaryAudio.language), primaryAudio.label);

			if (subtitle != null)
			{
				setSubtitleShowing(false);
				applyPrimarySubtitle(subtitle);
			}
			else
			{
				// The last tries use the original audio's language: first in the current audio's
				// list, then, for kind-2 audio only, in the main stream's list.
				StreamInfo originalAudio = TrackSelector.findOriginalAudio(streamInfo.buildItems());
				subtitle = findPipSubtitleByLangPrefsKey(subtitles, originalAudio.language, getLangPrefs(originalAudio.language), originalAudio.label);

				if (subtitle != null)
				{
					setPrimarySubtitle(subtitle);
				}
				else if (primaryAudio.kind == 2) // More fallback for audio of kind 2
				{
					subtitle = findPipSubtitleByLangPrefsKey(streamInfo.policy.getItems(), originalAudio.language, getLangPrefs(originalAudio.language), originalAudio.label);

					if (subtitle != null)
					{
						setPrimarySubtitle(subtitle);
					}
					else
					{
						selectFirstSubtitle();
					}
				}
				else
				{
					selectFirstSubtitle();
				}
			}
		}
	}

	// Returns true if subtitles are showing and the primary subtitle is of type 4.
	public final boolean saveState()
	{
		// Only reports the state; it changes nothing.
		boolean shouldSave = false;
		if (subtitleShowing)
		{
			if (primarySubtitle.type == 4)
			{
				shouldSave = true;
			}
		}
		return shouldSave;
	}

	// Retrieves the saved PiP audio from the forward history or null if not available.
	public final StreamInfo getPipAudio()
	{
		// These getters give the saved state only while the history is valid. After reset they
		// return null or false.
		if (forwardHistory.valid)
		{
			return forwardHistory.source;
		}
		return null;
	}

	// Retrieves the saved PiP subtitle from the forward history or null if not available.
	public final StreamInfo2 getPipSubtitle()
	{
		if (forwardHistory.valid)
		{
			return forwardHistory.target;
		}
		return null;
	}

	// Returns the saved showing state from the forward history, or false if there is none.
	public final boolean isPipMode()
	{
		if (forwardHistory.valid)
		{
			return forwardHistory.enabled;
		}
		return false;
	}

	// Stores the given audio, subtitle and showing state in the forward history.
	public final void onSelectionChanged(int actionId2, int subtitleId, boolean subtitleShowing) throws ChannelException
	{
		StreamInfo audio = findAudioByStn(actionId2);
		StreamInfo2 subtitle = findSubtitleByStn(subtitleId);
		// Overwrites the forward history whatever the current audio kind, unlike commitNavigation.
		forwardHistory.assign(audio, subtitle, subtitleShowing);
	}

	// Applies a prepared audio/subtitle selection based on the provided actionId.
	public final void applyPrepared(int actionId) throws ChannelException
	{
		List<StreamInfo> audioList = getVideoStream(actionId).getItems();

		// Get current primary audio and its language details.
		StreamInfo primary = getPrimaryAudio();
		int audioLang = primary.language;
		// Holds the original audio's language, and the subtitle loops compare languages against
		// it.
		int audioStn = TrackSelector.findOriginalAudio(audioList).language;

		// Select PiP audio depending on whether the current language is available.
		if (TrackSelector.hasLang(audioList, audioLang))
		{
			selectPipAudioByLangPrefs(audioList, audioLang, getLangPrefs(audioLang), primary.label);
		}
		else
		{
			selectPipAudioFromList(audioList);
		}

		// Retrieve available subtitles.
		List<StreamInfo2> subtitleList = getVideoStream(actionId).policy.buildItems();

		// decide which subtitle to use based on the current showing state and audio type.
		if (isSubtitleShowing())
		{
			// If current subtitle has variant 2 in the original language, try to find a matching one.
			if (getPrimarySubtitle().variant == 2 && getPrimarySubtitle().language == audioStn)
			{
				// Each loop takes the first match in list order.
				for (StreamInfo2 subtitle : subtitleList)
				{
					if (subtitle.variant == 2 && subtitle.language == audioStn)
					{
						setPipSubtitle(subtitle);
						return;
					}
				}
			}

			// Otherwise, try matching subtitle by language and variant type 1.
			for (StreamInfo2 subtitle : subtitleList)
			{
				if (subtitle.language == getPrimarySubtitle().language && subtitle.variant == 1)
				{
					setPipSubtitle(subtitle);
					return;
				}
			}

			// If still not found, use a subtitle of type 1 in the original audio language.
			for (StreamInfo2 subtitle : subtitleList)
			{
				if (subtitle.language == audioStn && subtitle.type == 1)
				{
					setPipSubtitle(subtitle);
					return;
				}
			}
		}
		else
		{
			// If subtitle not shown and audio kind isn't 0, select matching subtitle.
			if (primary.kind != 0)
			{
				for (StreamInfo2 subtitle : subtitleList)
				{
					if (subtitle.language == primary.language)
					{
						setPipSubtitle(subtitle);
						return;
					}
				}
			}
		}

		// Fallback: apply a subtitle matching the original audio language.
		for (StreamInfo2 subtitle : subtitleList)
		{
			if (subtitle.language == audioStn)
			{
				applyPipSubtitle(subtitle);
				break;
			}
		}

		// Runs whenever no earlier branch returned, even if the loop above found no match.
		setSubtitleShowing(false);
	}

	// Applies a full selection of audio, subtitle, and showing state based on given parameters.
	public final void applyFullSelection(int actionId, boolean applyAudio, int actionId2, boolean applySubtitle, int subtitleId, boolean subtitleShowing)
	{
		// Any exception, ChannelException included, is only printed. Changes made before it stay
		// in place.
		try
		{
			// Get the audio streams of the video stream.
			List<StreamInfo> audioList = getVideoStream(actionId).getItems();

			// Determine the original audio language from the stream.
			StreamInfo original = TrackSelector.findOriginalAudio(audioList);
			int originalAudioStn = original.language;

			// If audio selection is requested, process it.
			if (applyAudio)
			{
				StreamInfo audio = findAudioByStn(actionId2);
				int audioLang = audio.language;

				// Kind-2 audio doesn't change the PiP audio; it only saves history and clears
				// pendingShowing.
				if (audio.kind != 2)
				{
					if (TrackSelector.hasLang(audioList, audioLang))
					{
						selectPipAudioByLangPrefs(audioList, audioLang, getLangPrefs(audioLang), audio.label);
					}
				}

				if (audio.kind == 2)
				{
					// Save the current audio/subtitle state to history unless the current audio is of kind 2 too.
					if (primaryAudio.kind != 2)
					{
						// this.subtitleShowing is the current field. The parameter with the same
						// name is the requested state used further down.
						forwardHistory.assign(primaryAudio, primarySubtitle, this.subtitleShowing);
					}

					pendingShowing = false;
				}
				else
				{
					List<StreamInfo2> subtitleItems = audio.group.policy.getItems();

					// Audio of kind 0
					if (audio.kind == 0)
					{
						// While a type-4 subtitle is showing, the pending subtitle is left alone.
						if (!saveState())
						{
							// Only pending subtitles of type 1 or 3 are matched again. A null
							// pending subtitle, or any other type, stays as it is.
							if (pendingShowing)
							{
								if (pendingSubtitle != null)
								{
									if (pendingSubtitle.type == 1)
									{
										// Select a PiP subtitle based on language preferences.
										StreamInfo2 pipSubtitle = findPipSubtitleByLangPrefsKey(subtitleItems, audioLang, getLangPrefs(audioLang), audio.label);
										if (pipSubtitle != null)
										{
											pendingSubtitle = pipSubtitle;
										}
										else
										{
											pendingShowing = false;
										}
									}
									else if (pendingSubtitle.type == 3)
									{
										// Check for a matching subtitle in the primary subtitle's language.
										StreamInfo2 samePrimaryStream = findSubtitleByLangPrefsKey(subtitleItems, primarySubtitle.language, getLangPrefs(primarySubtitle.language), primarySubtitle.label);
										if (samePrimaryStream != null)
										{
											pendingSubtitle = samePrimaryStream;
										}
										else
										{
											pendingShowing = false;
										}
									}
								}
							}
							else
							{
								StreamInfo2 samePrimaryStream = findPipSubtitleByLangPrefsKey(subtitleItems, audioLang, getLangPrefs(audioLang), audio.label);
								if (samePrimaryStream != null)
								{
									pendingSubtitle = samePrimaryStream;
								}
								else
								{
									pendingShowing = false;
								}
							}
						}
					}
					else
					{
						// Without a PiP match, pendingShowing is cleared for every pending type
						// except 0, and a null pending subtitle counts as 0. For example, type 3
						// clears it and type 0 keeps it.
						StreamInfo2 samePrimaryStream = findPipSubtitleByLangPrefsKey(subtitleItems, audioLang, getLangPrefs(audioLang), audio.label);
						if (samePrimaryStream != null)
						{
							pendingSubtitle = samePrimaryStream;
						}
						else
						{
							// Decide by the pending subtitle's type whether it stays showing.
							int subtitleType = pendingSubtitle != null ? pendingSubtitle.type : 0;

							// types other than 1, 3 and 0 stop showing
							if (subtitleType != 1 && subtitleType != 3)
							{
								if (subtitleType != 0)
								{
									pendingShowing = false;
								}
							}
							// types 1 and 3 stop showing
							else
							{
								pendingShowing = false;
							}
						}
					}
				}
			}

			// subtitle selection
			if (applySubtitle)
			{
				// Retrieve available subtitles for the video stream.
				List<StreamInfo2> subtitles = getVideoStream(actionId).policy.buildItems();
				// This is the parameter, not the field.
				if (!subtitleShowing)
				{
					// The pending subtitle is recorded as not showing, then a subtitle in the
					// original language is applied hidden.
					setPendingSubtitleByStn(subtitleId, false);

					// Apply subtitle that matches original audio's language.
					for (StreamInfo2 subtitle : subtitles)
					{
						if (subtitle.language == originalAudioStn)
						{
							applyPipSubtitle(subtitle);
							break;
						}
					}

					setSubtitleShowing(false);
				}
				else
				{
					// Retrieve the subtitle for the given number.
					StreamInfo2 currentSubtitle = findSubtitleByStn(subtitleId);
					setPendingSubtitleByStn(subtitleId, true);

					// Special handling for subtitles that match the original language.
					if (currentSubtitle.variant == 2 && currentSubtitle.language == originalAudioStn)
					{
						// Try to find a matching PiP subtitle.
						boolean appliedPipSubtitle = false;
						for (StreamInfo2 subtitle : subtitles)
						{
							if (subtitle.variant == 2 && subtitle.language == originalAudioStn)
							{
								setPipSubtitle(subtitle);
								appliedPipSubtitle = true;
								break;
							}
						}

						if (appliedPipSubtitle)
						{
							return;
						}
					}

					// if no PiP match, look for a subtitle with the same language as the current one.
					for (StreamInfo2 subtitle : subtitles)
					{
						if (subtitle.language == currentSubtitle.language && subtitle.variant == 1)
						{
							setPipSubtitle(subtitle);
							return;
						}
					}

					// Fallback: select a subtitle of type 1 that matches the original audio language.
					for (StreamInfo2 subtitle : subtitles)
					{
						if (subtitle.language == originalAudioStn && subtitle.type == 1)
						{
							setPipSubtitle(subtitle);
							return;
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			// Print error stack trace if an exception occurs.
			ex.printStackTrace();
		}
	}

	// Retrieves the variant names for a language code, or null if it has none.
	public final String[] getLangPrefs(int language)
	{
		return (String[])((String[]) languageVariants.get(new Integer(language)));
	}
}
