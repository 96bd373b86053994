package unnamed;

public final class ActivationHandler extends TimelineView
{
	private ActivationHandler(BaseTask tk, BaseTask tk2)
	{
		super(tk, tk2);
	}

	public final void clearSelection()
	{
		if(getCurrentItem() instanceof ChapterQueue)
		{
			RegisterFlags.setRegister106(true);
			int currentIndex = getCurrentIndex();
			if(getSourceScreen() instanceof TrackController)
			{
				if(!((TmeMainApp)BaseXlet.getRootScreen()).inPopupTopic || PlayerRegisters.getPsr4Low16() != 2)
				{
					Preferences.setSubtitlesEnabled(true);
				}
				RegisterFlags.setRegister107(currentIndex);
			} else
			if(getSourceScreen() instanceof TopMenuScreen)
			{
				Preferences.setSubtitlesEnabled(false);
				RegisterFlags.setRegister107(currentIndex);
			}
			getCurrentItem().apply();
			subScreenDone = true;
			((NavigableContainer)parent.parent).subScreenDone = true;
			setPlayState(PlayState.EXIT);
		} else
		{
			getCurrentItem().apply();
		}
	}
	
}
