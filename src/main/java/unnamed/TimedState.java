/*
 * Container that expires after a period without input. startTime is reset on activation, on each
 * key press and on every state change except to DORMANT. onReset compares the elapsed time with
 * the subclass's getTimeout; once it is exceeded while active and outside INTRO, it steps the
 * screen down through setActive instead of resetting normally.
 */
package unnamed;

import java.awt.event.KeyEvent;

public abstract class TimedState extends NavigableContainer
{
    public long startTime;
    public boolean flag;
    public final boolean isFlag() { return this.flag; }
    public final void setFlag(final boolean flag) { this.flag = flag; }
    private int keyCode;

    {
        this.flag = false;
    }

    public abstract long getTimeout();

    public final void restartTimer()
    {
        this.startTime = System.currentTimeMillis();
    }

    public final boolean isExpired()
    {
        // The comparison is strict, so with a timeout of 30000 the state expires at 30001 ms.
        return System.currentTimeMillis() - this.startTime > this.getTimeout();
    }

    public final void onActivate()
    {
        this.setActive2(true);
        this.restartTimer();
    }

    public final void initialize(final ImageCanvas graphics2)
    {
        super.initialize(graphics2);
        this.flag = false;
    }

    public final void onKeyPressed(final KeyEvent keyEvent)
    {
        this.restartTimer();
        super.onKeyPressed(keyEvent);
    }

    public final void setState(final PlayState playerState)
    {
        super.setState(playerState);
        if (playerState != PlayState.DORMANT) {
            this.restartTimer();
        }
    }

    /**
     * Works in two stages, whatever b is. The first call moves to EXIT, requests exit and restarts
     * the timer; a later call while already in EXIT clears and flushes the canvas and goes
     * DORMANT.
     */
    public final void setActive(final boolean b)
    {
        if (this.active && this.state != PlayState.INTRO) {
            if (this.state != PlayState.EXIT) {
                this.setState(PlayState.EXIT);
                this.requestExit();
                this.restartTimer();
                return;
            }
            canvas.clear();
            canvas.flushDirty();
            this.setState(PlayState.DORMANT);
        }
    }

    public final void onReset()
    {
        if (this.isExpired() && this.active && this.state != PlayState.INTRO) {
            this.setActive(true);
            return;
        }
        super.onReset();
    }

    public final int getKeyCode() {
        return keyCode;
    }

    public final void setKeyCode(int keyCode) {
        this.keyCode = keyCode;
    }
}
