/*
 * Runs the selected child's action; for a ChapterQueue child it first records flags, the path
 * number and a subtitle setting chosen by root screen type, then marks this view and its
 * grandparent done and exits.
 */
package unnamed;

public final class ActivationHandler extends TimelineView
{
	private ActivationHandler(BaseTask tk, BaseTask tk2)
	{
		super(tk, tk2);
	}

	public final void clearSelection()
	{
		if(getSelectedChild() instanceof ChapterQueue)
		{
			RegisterFlags.setRegister106(true);
			int currentIndex = getPathNumber();
			if(getRootScreen() instanceof TrackController)
			{
				// Subtitles are left unchanged only when a popup topic is open and getPsr4Low16()
				// returns 2.
				if(!((TmeMainApp)BaseXlet.getRootScreen()).inPopupTopic || PlayerRegisters.getPsr4Low16() != 2)
				{
					Preferences.setSubtitlesEnabled(true);
				}
				RegisterFlags.setRegister107(currentIndex);
			} else
			if(getRootScreen() instanceof TopMenuScreen)
			{
				Preferences.setSubtitlesEnabled(false);
				RegisterFlags.setRegister107(currentIndex);
			}
			getSelectedChild().execute();
			subScreenDone = true;
			((NavigableContainer)parent.parent).subScreenDone = true;
			setState(PlayState.EXIT);
		} else
		{
			getSelectedChild().execute();
		}
	}
	
}
