/*
 * Runs a loading scene: it animates an indicator on each tick and moves itself to EXIT once the
 * application reports loading has finished. When deactivated it queues the pending media as a
 * playlist, if one is set, then clears the canvas and goes DORMANT.
 */
package unnamed;

///////////////////////////////////////////////////////////////////////////////////////
/// Loading Menu Block
///////////////////////////////////////////////////////////////////////////////////////
public final class LoadingScreen extends SceneContainer {

	// 动画指示器
	public AnimatedIndicator indicator;

	/**
	 * -1 means nothing is pending. setActive consumes the value and resets it.
	 */
	public int pendingId = -1;

	public final void initialize(ImageCanvas canvas) {
		super.initialize(canvas);

		indicator = new AnimatedIndicator(canvas);

		pendingId = -1;
	}

	public final void pressUp() {
	}

	public final void pressDown() {
	}

	public final void pressSelect() {
	}

	public final void setPendingId(int id) {
		pendingId = id;
	}

	public final void onReset() {
		if (!TmeMainApp.isLoading()) {
			Log.info(this.getClass(), "#####Finish loading.....");
			// The switch to EXIT happens once, because later calls find the state already EXIT or
			// DORMANT.
			if (state != PlayState.EXIT && state != PlayState.DORMANT) {
				needsRefresh = true;
				setState(PlayState.EXIT);
			}
		}
		super.onReset();
	}

	public final void tick() {
		indicator.update();
	}

	public final void setActive(boolean active) {
		Log.info(this.getClass(), "#####Clean Loading Menu.....");

		// Only a positive id queues media. The queue is cleared first, so the new playlist
		// replaces anything waiting.
		if (pendingId != -1 && pendingId > 0) {
			ActionQueue.getInstance().clearQueue();
			int loop = 0;
			// Id 1 is queued with loop value 2, and any other id with 0.
			if (pendingId == 1) {
				loop = 2;
			}

			ActionQueue.getInstance().enqueue(
					new Playlist(ComponentFactory.getInstance().getMedia(
					pendingId), loop));
		}
		// Reset in every case, so a second call queues nothing.
		pendingId = -1;

		canvas.clear();

		canvas.flushDirty();
		setState(PlayState.DORMANT);

	}
}
