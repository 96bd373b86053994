/*
 * Runs the selected child of a timeline view, with extra steps when that child is a
 * ResumeFeatureTask. In that case it checks whether the same topic is being chosen again and sets
 * the subtitle preference by root screen type. It also flags a resume, records the path number in
 * a register, and marks enclosing screens done before exiting.
 */
package unnamed;

/**
 * Executes the selected child item.
 */
public final class SameTopicSelector extends TimelineView {

  private SameTopicSelector(final BaseTask root, final BaseTask selectedChild) {
    super(root, selectedChild);
  }

  public final void clearSelection() {
    if (this.getSelectedChild() instanceof ResumeFeatureTask) {
      boolean sameTopic = false;
      // The path number is read before the child executes and is written to register 107
      // afterward.
      int state = getPathNumber();
      long mediaTime;
      int delayFactor;
      // The label table maps the child's position, as a string, to a boxed media time; a missing
      // key makes the unboxing throw NullPointerException.
      mediaTime = ((Long) PlayerMenuManager.getInstance().labelTableAlt.get(
          "" + ((ResumeFeatureTask) getSelectedChild()).position)).longValue();
      delayFactor = ((TmeMainApp) BaseXlet.getRootScreen()).vamSubIndex;
      // Example: a delay of 3, a position of 3, an item window of 1000 to 5000 and a media time of
      // 2000 give sameTopic true; both window ends count as inside.
      if (Preferences.getDelay() == 
          ((ResumeFeatureTask) getSelectedChild()).position
          && mediaTime >= ((ResumeFeatureTask) getSelectedChild()).items[
          delayFactor].startTime && mediaTime <= ((ResumeFeatureTask) getSelectedChild()).items[
          delayFactor].endTime) {
        sameTopic = true;
        Log.info(getClass(),
                "##### Select same topic again " + delayFactor
                + ".....media time : " + mediaTime);
      }

      if (this.getRootScreen() instanceof TrackController) {
        // Reselecting the same topic from the popup while the low 16 bits of register 4 equal 2
        // executes nothing.
        if (sameTopic && ((TmeMainApp) BaseXlet.getRootScreen()).inPopupTopic
                && PlayerRegisters.getPsr4Low16() == 2) {
          // the same topic was chosen again from the popup: nothing to do
        } else {
          if (!((TmeMainApp) BaseXlet.getRootScreen()).inPopupTopic
                  || PlayerRegisters.getPsr4Low16() != 2) {
            Preferences.setSubtitlesEnabled(true);
          }
          if (sameTopic) {
            ((ResumeFeatureTask) getSelectedChild()).resumeRequested = true;
          }
          getSelectedChild().execute();
        }
      } else if (this.getRootScreen() instanceof TopMenuScreen) {
        Preferences.setSubtitlesEnabled(false);
        if (sameTopic) {
          ((ResumeFeatureTask) getSelectedChild()).resumeRequested = true;
        }
        getSelectedChild().execute();
      }
      RegisterFlags.setRegister107(state);

      this.subScreenDone = true;
      // mark the screens above as done, except the top-level screens
      BaseTask temp = this;
      // Climbs two parent links per step, skipping the three top-level screen types, and stops at
      // a screen with no parent.
      while (temp.parent != null) {
        temp = temp.parent.parent;
        if (temp instanceof TrackController
                || temp instanceof TopMenuScreen
                || temp instanceof LevelSelectScreen) {
          continue;
        }
        ((NavigableContainer) temp).subScreenDone = true;
      }

      this.setState(PlayState.EXIT);
    } else {
      this.getSelectedChild().execute();
    }
  }
}
