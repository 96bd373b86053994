/*
 * Adds an inactivity timeout and a two-step exit sequence to a screen widget. Key presses,
 * activation and state changes restart the idle period, and isTimedOut compares the elapsed time
 * with the subclass's getTimeoutMillis. On each onReset call the screen checks for expiry, and an
 * expired active screen outside INTRO either hands a non-normal play rate to the root app or
 * begins closing through setActive.
 */
package unnamed;

import java.awt.event.KeyEvent;

// Base screen class with inactivity timeout support
public abstract class BaseScreen extends ScreenWidget
{
    public boolean active3;
    public int mode;

    /**
     * Milliseconds of the last activity. It is zero until resetTimer first runs, so a screen that
     * was never reset reads as timed out.
     */
    public long lastActivityTime;

    public BaseScreen()
    {
        active3 = false;
    }

    // accessor for isActive3
    public final boolean isActive3()
    {
        return active3;
    }

    // mutator for setActive4
    public final void setActive4(boolean flag)
    {
        active3 = flag;
    }

    // accessor for getMode
    public final int getMode()
    {
        return mode;
    }

    // mutator for setMode
    public final void setMode(int i)
    {
        mode = i;
    }

    public void initialize(ImageCanvas canvas)
    {
        super.initialize(canvas);
        active3 = false;
    }

    public abstract long getTimeoutMillis();

    public final void resetTimer()
    {
        lastActivityTime = System.currentTimeMillis();
    }

    public final boolean isTimedOut()
    {
        // The comparison is strict: with a 5000 ms timeout, 5000 ms idle is not yet a timeout, but
        // 5001 ms is.
        return System.currentTimeMillis() - lastActivityTime > getTimeoutMillis();
    }

    public final void onActivate()
    {
        setActive2(true);
        resetTimer();
    }

    public final void onKeyPressed(KeyEvent event)
    {
        resetTimer();
        super.onKeyPressed(event);
    }

    public final void setState(PlayState playState)
    {
        super.setState(playState);
        // Entering DORMANT leaves the timestamp alone; any other state restarts the idle period.
        if(playState != PlayState.DORMANT)
            resetTimer();
    }

    /**
     * The flag is ignored, and each call advances the exit one step. From any state other than
     * EXIT, the first call blocks input, enters EXIT and requests exit. The next call, made in
     * EXIT, clears an unfinished alternate transition area and then returns to DORMANT with input
     * re-enabled.
     */
    public void setActive(boolean flag)
    {
        if(!active || state == PlayState.INTRO)
            return;
        if(state != PlayState.EXIT)
        {
            inputEnabled = false;
            setState(PlayState.EXIT);
            requestExit();
            resetTimer();
            return;
        }
        if(state == PlayState.EXIT && altTarget != null && !altTarget.isFinished())
        {
            if(parent == null && needsRefresh)
            {
                needsRefresh = false;
                ActionQueue.getInstance().current.clip.finish();
            }
            canvas.clearRect(totalBounds);
            canvas.flushDirty();
        }
        setState(PlayState.DORMANT);
        inputEnabled = true;
    }

    public void onReset()
    {
        if(isTimedOut() && active && state != PlayState.INTRO)
        {
            float f;
            // At a rate other than 1.0 the timeout sets skipRequested instead of closing. Rate 0
            // also requests a pause, and any other rate requests no pause.
            if((f = TmeMainApp.getPlayRate()) != 1.0F)
            {
                ((TmeMainApp)BaseXlet.getRootScreen()).skipRequested = true;
                if(f == 0.0F)
                {
                    ((TmeMainApp)BaseXlet.getRootScreen()).setPauseRequested(true);
                    return;
                }
                ((TmeMainApp)BaseXlet.getRootScreen()).setPauseRequested(false);
                return;
            }
            setActive(true);
            return;
        }
        // This runs when there is no timeout, when the screen is inactive or when it is in INTRO;
        // a timeout handled above skips it for that call.
        super.onReset();
    }
}
