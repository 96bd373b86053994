/*
 * Links a track selection to the PiP controller's timer. reset starts the timer with this object
 * as the callback when BluRayConfig.isEsActive holds. begin, halt and finish stop the timer, and
 * setRate passes the rate on to it. Timer events arrive at onEvent: type 100 selects the
 * controller's current secondary video, and type 101 turns PiP off.
 */
package unnamed;

public final class TimerSprite extends TrackSelection implements EventCallback {

    private static final int timerIntervalMs = 20;
    private boolean timerRunning = false;
    private int lastTickValue = -1;

    TimerSprite(int off, TrackSelector selector) {
        super(off, selector);
    }

    private TimerSprite(int off, int track, int dur, TrackSelector selector) {
        super(off, track, dur, selector);
    }

    public final void onEvent(TrackRequest request) {
        if (request.type == 100) {
            int currentValue = PiPController.getInstance().getCurrentIndex();
            // The call is skipped while the timer runs with an unchanged value, so repeated ticks
            // do not reselect the same video.
            if (!this.timerRunning || this.lastTickValue != currentValue) {
                this.track.setSecondaryVideo(currentValue);
                this.lastTickValue = currentValue;
            }
            this.timerRunning = true;
        } else if (request.type == 101) {
            this.track.disablePip();
            // After this, the next type 100 event always selects the video again, even when the
            // value is unchanged.
            this.timerRunning = false;
        }
    }

    public final void reset() {
        super.reset();
        if (BluRayConfig.isEsActive()) {
            // The 20 passed here matches timerIntervalMs.
            PiPController.getInstance().start(index, 20L, this);
        }
    }

    public final void begin() {
        super.begin();
        PiPController.getInstance().stopTimer();
    }

    public final void halt() {
        super.halt();
        PiPController.getInstance().stopTimer();
    }

    public final void finish() {
        super.finish();
        PiPController.getInstance().stopTimer();
    }

    public final void setRate(float rate) {
        super.setRate(rate);
        PiPController.getInstance().setRate(rate);
    }
} // end class TimerSprite
