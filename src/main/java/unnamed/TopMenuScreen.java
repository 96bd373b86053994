/*
 * Top menu state that, on entry, blocks in a polling loop until the media time clears a window
 * around a reference time. It then handles selection and per-frame focus drawing. Selecting index
 * 0 queues the menu playlist and exits, and any other index runs the chosen child. runFocusState
 * either hands focus to the movie menu when flag is set, or redraws the old and new entries and
 * steps the upTarget animation.
 */
package unnamed;

public final class TopMenuScreen extends CanvasState {

	public boolean flag = false;

	private long startTime;

	private long lastTime;

	/**
	 * Read once when the class initializes, from table 1's third time entry. Any exception in that
	 * chain surfaces as ExceptionInInitializerError.
	 */
	private static long referenceTime =
			BaseXlet.getInfoHandler().getResultHandler().
			getTable(1).getTimes()[2];

	private boolean pendingFlag;

	public final void initialize(ImageCanvas canvas) {
		super.initialize(canvas);
	}

	public final void setFlag(boolean flag) {
		this.flag = flag;
	}

	private boolean isLocked() {
		return flag;
	}

	public final boolean isReady() {
		return visible;
	}

	private void clearReady() {
		visible = false;
	}

	public final void setVisible(boolean flag) {
		visible = flag;
	}

	private int getLevelId() {
		return index;
	}

	public final void setLevelId(int id) {
		index = id;
	}

	/**
	 * Polls every 800 ms and continues only once the media time reaches referenceTime+208333330,
	 * or lies above both 1 and 208333330 and below referenceTime-208333330. With referenceTime
	 * 1,000,000,000, a time of 500,000,000 exits at once, while 900,000,000 waits until
	 * 1,208,333,330. Interrupts are printed and polling goes on, so the calling thread stays
	 * blocked.
	 */
	public final void enterState() {
		// Wait while the media time has not yet passed the reference time
		while (MediaPlayerController.getMediaTime() < referenceTime + 208333330L
				&& (MediaPlayerController.getMediaTime() <= 1L
				|| MediaPlayerController.getMediaTime() >= referenceTime - 208333330L
				|| MediaPlayerController.getMediaTime() <= 208333330L)) {
			try {
				Thread.sleep(800L);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
			long currTime = MediaPlayerController.getMediaTime();
			Log.info(getClass(), "TopMenu: CurrentTime: " + currTime);
		}
		super.enterState();
	}

	public final void clearSelection() {
		// previousIndex is reset after both branches, so the next focus pass has no old entry to
		// erase.
		if (selectedIndex == 0) {
			ActionQueue.getInstance().clearQueue();
			((TmeMainApp) BaseXlet.getRootScreen()).host.enqueueFeatureIfReady(-1);
			Playlist playlist = new Playlist(((TmeMainApp) BaseXlet.getRootScreen()).
					createMenuModel());
			ActionQueue.getInstance().enqueue(playlist);
			needsRefresh = true;
			setState(PlayState.EXIT);
		}
		else {
			getSelectedChild().execute();
		}
		previousIndex = -1;
	}

	public final void runFocusState() {
		// A set flag hands control to the movie menu for this frame, with its first entry
		// selected, in SELECTION, and made both current and top menu. Clearing the flag makes this
		// happen once.
		if (flag) {
			canvas.clear();
			NavigableContainer subtitleMenu = PlayerMenuManager.getInstance().
					getMovieMenu();
			subtitleMenu.setSelectedIndex(0);
			// previous not selected
			subtitleMenu.previousIndex = -1;
			subtitleMenu.refresh();
			// update current state
			subtitleMenu.setState(PlayState.SELECTION);
			// 设置子菜单为当前和顶级菜单
			MenuKeyHandler.setCurrentMenu(subtitleMenu);
			MenuKeyHandler.setTopMenu(subtitleMenu);
			flag = false;
			return;
		}
		// A reload rebuilds ancestors and focus and then forces the dirty path in the same call.
		if (needsReload) {
			needsReload = false;
			refreshAncestors();

			onFocusEntered();
			dirty = true;
		}
		if (dirty) {
			getSelectedChild().setFocusState(1);
			// An inactive upTarget with a prior selection gates the redraw. Once finished it
			// resets and the entries are redrawn; until then it is reset if at -1, advanced and
			// rendered, and the method returns with dirty still set.
			if (upTarget != null && !upTarget.active && previousIndex >= 0) {
				if (upTarget.isFinished()) {
					upTarget.reset();
					if (previousIndex != selectedIndex) {
						BaseTask entry = getChild(previousIndex);
						entry.setFocusState(0);
						// Each redraw clips to the entry's bounds, clears them, and wraps the
						// entry's update in the two bound computations before restoring the clip.
						canvas.setClip(entry.bounds);
						canvas.clearRect(entry.bounds);
						computeBounds(false, false);
						entry.updateBounds(false, false);
						computeAltBounds(false, false);
						canvas.resetClip();
					}
					if (getSelectedChild().selectedMarkers != null) {
						BaseTask entry = getSelectedChild();
						canvas.setClip(entry.bounds);
						canvas.clearRect(entry.bounds);
						computeBounds(false, false);
						entry.updateBounds(false, false);
						computeAltBounds(false, false);
						canvas.resetClip();
					}
					dirty = false;
					pendingRefresh = true;
					return;
				}
				else {
					if (upTarget.currentIndex == -1) {
						upTarget.reset();
					}
					upTarget.advance();
					upTarget.render(true, false);
					return;
				}
			}
			else if (previousIndex >= 0 && previousIndex != selectedIndex) {
				BaseTask entry = getChild(previousIndex);
				entry.setFocusState(0);
				canvas.setClip(entry.bounds);
				canvas.clearRect(entry.bounds);
				computeBounds(false, false);
				entry.updateBounds(false, false);
				computeAltBounds(false, false);
				canvas.resetClip();
			}
			// dirty is cleared only when the selected child has markers; otherwise this path runs
			// again on the next call.
			if (getSelectedChild().selectedMarkers != null) {
				BaseTask entry = getSelectedChild();
				canvas.setClip(entry.bounds);
				canvas.clearRect(entry.bounds);
				computeBounds(false, false);
				entry.updateBounds(false, false);
				computeAltBounds(false, false);
				canvas.resetClip();
				dirty = false;
				pendingRefresh = true;
				return;
			}
		}
		else if (upTarget != null && upTarget.active) {
			upTarget.advance();
			upTarget.render(true, false);
			pendingRefresh = true;
		}
	}
}
