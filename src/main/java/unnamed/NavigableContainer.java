/*
 * A focusable menu container that keeps an ordered list of child tasks and tracks which one is
 * selected. Key presses go to an open sub-screen first, then to an active child container, and
 * otherwise to direction, select and colour handlers. Each onReset call runs one step of a state
 * machine: INTRO plays the entry transition, SELECTION redraws focus changes, ACTIVATING shows the
 * press, ACTIVATION re-enables input and EXIT plays the exit transition. The step methods share
 * the dirty, previousIndex, needsRefresh and inputEnabled flags, and each step ends by flushing
 * the canvas.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Stack;

import org.havi.ui.event.HRcCapabilities;

public abstract class NavigableContainer extends BaseTask implements KeyInputHandler
{
    /**
     * Index into children of the focused item. It is -1 after setSelectedChild(null), and
     * getSelectedChild returns null for any value outside the list.
     */
    public int selectedIndex = 0;

    /**
     * Item focused before the last selection change; runFocusState unfocuses and redraws it. A
     * value of -1 means there is nothing to unfocus.
     */
    public int previousIndex = 0;

    /**
     * Entry transition played by enterState, and the exit transition played by runExitState when
     * altTarget is null.
     */
    public BufferedTrack mainTarget;

    /**
     * Transition played by runFocusState when the newly focused item has no selectedMarkers.
     */
    public BufferedTrack upTarget;

    /**
     * Transition stepped by runPressState when the selected item has no activeMarkers.
     */
    public BufferedTrack downTarget;

    /**
     * Exit transition used in preference to mainTarget when exitDeferred is false.
     */
    public BufferedTrack altTarget;

    /**
     * Widgets drawn by computeBounds; redraws layer them below each item.
     */
    public Widget[] hitAreas;

    /**
     * Widgets drawn by computeAltBounds, above the item being redrawn.
     */
    public Widget[] altHitAreas;

    public PlayState state;

    /**
     * Holds BaseTask items; their list order defines every index used by the selection methods.
     */
    public List children = new ArrayList();

    /**
     * Set when the selection changes; runFocusState keeps redrawing until the redraw or the
     * upTarget transition completes and clears it.
     */
    public boolean dirty;

    public boolean active = false;

    public boolean wrapAround = true;

    /**
     * When true, runExitState deactivates at once without playing any exit transition.
     */
    public boolean exitDeferred = true;

    private Point location = new Point();

    private int layoutWidth;

    private int layoutHeight;

    /**
     * Requests that focus handlers be re-run on the next SELECTION step; updateSubScreen passes it
     * up from a finished sub-screen.
     */
    public boolean needsRefresh;

    public boolean subScreenDone;

    /**
     * While false, onKeyPressed ignores every key; transitions clear it so input is blocked until
     * they finish.
     */
    public boolean inputEnabled = true;

    public Dimension size = new Dimension(1920, 1080);

    public final int getSelectedIndex()
    {
        return selectedIndex;
    }

    /**
     * Only the upper end is clamped: with 3 children, setSelectedIndex(7) stores 2. With no
     * children it stores -1.
     */
    public final synchronized void setSelectedIndex(int index)
    {
        previousIndex = selectedIndex;

        if (index >= getChildCount())
        {
            index = getChildCount() - 1;
        }

        selectedIndex = index;

        // dirty is raised only on a real change, so reselecting the same item causes no redraw.
        if (previousIndex != selectedIndex)
        {
            dirty = true;
        }
    }

    public final int getPreviousIndex()
    {
        return previousIndex;
    }

    /**
     * Setting -1 makes the next dirty runFocusState skip unfocusing any previous item.
     */
    public final void setPreviousIndex(int index)
    {
        previousIndex = index;
    }

    public final BufferedTrack getAltTarget()
    {
        return altTarget;
    }

    public final void setAltTarget(BufferedTrack target)
    {
        this.altTarget = target;
    }

    public final BufferedTrack getMainTarget()
    {
        return mainTarget;
    }

    public final void setMainTarget(BufferedTrack target)
    {
        this.mainTarget = target;
    }

    public final BufferedTrack getUpTarget()
    {
        return upTarget;
    }

    public final void setUpTarget(BufferedTrack target)
    {
        this.upTarget = target;
    }

    public final BufferedTrack getDownTarget()
    {
        return downTarget;
    }

    public final void setDownTarget(BufferedTrack target)
    {
        this.downTarget = target;
    }

    public final boolean isActive()
    {
        return active;
    }

    public void onActivate()
    {
        setActive2(true);
    }

    // Sets the active flag; clearing it also clears it on all child containers
    public final void setActive2(boolean active)
    {
        // Only clearing the flag spreads down to child containers; setting it affects this
        // container alone.
        this.active = active;

        if (!active)
        {
            BaseTask child;

            for (int i = 0; i < getChildCount(); i++)
            {
                if ((child = getChild(i)) instanceof NavigableContainer)
                {
                    ((NavigableContainer)child).setActive2(active);
                }
            }
        }
    }

    public final boolean isWrapAround()
    {
        return wrapAround;
    }

    public final void setWrapAround(boolean wrap)
    {
        wrapAround = wrap;
    }

    public final BaseTask getSelectedChild()
    {
        if ((children != null) && (selectedIndex >= 0) && (selectedIndex < children.size()))
        {
            return (BaseTask)children.get(selectedIndex);
        }

        return null;
    }

    /**
     * Uses a linear equals() search, and the last matching position wins. If the child is not
     * found, selectedIndex is unchanged and no redraw is flagged; null stores -1.
     */
    public final synchronized void setSelectedChild(BaseTask child)
    {
        if (children != null)
        {
            previousIndex = selectedIndex;

            if (child == null)
            {
                selectedIndex = -1;
            }
            else
            {
                BaseTask item;

                for (int i = 0; i < children.size(); i++)
                {
                    if ((item = (BaseTask)children.get(i)).equals(child))
                    {
                        selectedIndex = i;
                    }
                }
            }

            if (previousIndex != selectedIndex)
            {
                dirty = true;
            }
        }
    }

    public void addChild(BaseTask child)
    {
        // The parent is set before the child is appended, so the child's index is the old child
        // count.
        child.parent = this;
        children.add(child);
    }

    public final BaseTask getCurrentChild()
    {
        // Has no range check, unlike getSelectedChild, so the list's get throws when selectedIndex
        // is -1 or out of range.
        return getChild(selectedIndex);
    }

    public final List getChildren()
    {
        return children;
    }

    public final BaseTask getChild(int index)
    {
        return (BaseTask)children.get(index);
    }

    public final int getChildCount()
    {
        return children.size();
    }

    // Initializes this Task
    public void initialize(ImageCanvas canvas)
    {
        wrapAround = true;

        // Setting DORMANT also clears active. Children are initialized before this container's own
        // super.initialize call.
        setState(PlayState.DORMANT);

        if (getChildCount() > 0)
        {
            // Initialize children
            List children = this.children;
            
            for (int i = 0; i < children.size(); i++)
            {
                ((BaseTask)children.get(i)).initialize(canvas);
            }
        }

        super.initialize(canvas);
    }

    // Returns the position of this Task
    public final Point getLocation()
    {
        // Returns the live Point; setPosition changes it in place, while setLocation swaps the
        // reference.
        return location;
    }

    // Walks up the parent chain, two levels at a time, to the top-most container
    public NavigableContainer getRoot()
    {
        NavigableContainer root;

        // Each step moves from a container through its item to that item's container, matching the
        // alternating container/item hierarchy that moveToNextScreen also walks. The loop stops at
        // the first container with no parent.
        for (root = this; root.parent != null; root = (NavigableContainer)root.parent.parent)
        {
        }

        return root;
    }

    public final void setLocation(Point pos)
    {
        this.location = pos;
    }

    // Sets the position of this Task
    public final void setPosition(int x, int y)
    {
        this.location.setLocation(x, y);
    }

    public final int getX()
    {
        return this.location.x;
    }

    public final int getY()
    {
        return this.location.y;
    }

    public final int getLayoutHeight()
    {
        return layoutHeight;
    }

    public final void setLayoutHeight(int height)
    {
        this.layoutHeight = height;
    }

    public final int getLayoutWidth()
    {
        return layoutWidth;
    }

    public final void setLayoutWidth(int width)
    {
        this.layoutWidth = width;
    }

    // Event handler for a key press
    public void onKeyPressed(KeyEvent event)
    {
        if (!inputEnabled)
        {
            return;
        }

        BaseTask selectedChild = getSelectedChild();

        // Routing priority is an open sub-screen, then an active selected child container, then
        // this container's own handlers.
        if (subScreen != null)
        {
            // Forward event to the active sub-screen
            subScreen.onKeyPressed(event);
        }
        else if ((selectedChild != null) && (selectedChild instanceof NavigableContainer) && (((NavigableContainer)selectedChild).active))
        {
            // Forward event to the active menu in this container
            ((NavigableContainer)getSelectedChild()).onKeyPressed(event);
        }
        else
        {
            Color color;
            int keyCode = event.getKeyCode();

            // Digit keys and several numeric codes are matched but have no action.
            switch (keyCode)
            {
                case KeyEvent.VK_0:
                    break;

                case KeyEvent.VK_1:
                    break;

                case KeyEvent.VK_2:
                    break;

                case KeyEvent.VK_3:
                    break;

                case KeyEvent.VK_4:
                    break;

                case KeyEvent.VK_5:
                    break;

                case KeyEvent.VK_6:
                    break;

                case KeyEvent.VK_7:
                    break;

                case KeyEvent.VK_8:
                    break;

                case KeyEvent.VK_9:
                    break;

                case KeyEvent.VK_UP:
                    pressUp();
                    break;

                case KeyEvent.VK_DOWN:
                    pressDown();
                    break;

                case KeyEvent.VK_LEFT:
                    pressLeft();
                    break;

                case KeyEvent.VK_RIGHT:
                    pressRight();
                    break;

                case KeyEvent.VK_ENTER:
                    pressSelect();
                    break;

                case 424:
                    onChannelUp();
                    break;

                case 425:
                    onChannelDown();
                    break;

                case 413:
                    break;

                case 415:
                    break;

                case 461:
                    break;

                case 462:
                    break;

                // Process color buttons
                case 403:
                case 404:
                case 405:
                case 406:
                    // The key code is mapped to its colour through the HAVi remote-control
                    // capabilities.
                    color = HRcCapabilities.getRepresentation(keyCode).getColor();

                    // Each RGB channel is quantised to 0–3 and packed in base 4. For example, pure
                    // red (255,0,0) gives 3*16=48, green 3*4=12, blue 3, and yellow (255,255,0)
                    // gives 48+12=60.
                    switch ((color.getRed() / 64 * 16) + (color.getGreen() / 64 * 4) + (color.getBlue() / 64))
                    {
                        case 3: // Blue
                            onColorBlue();
                            break;

                        // Yellow is recognised but has no handler.
                        case 60: // Yellow
                            break;

                        case 12: // Green
                            onColorGreen();
                            break;

                        case 48: // Red
                            onColorRed();
                            break;
                    }
                    break;
            }
        }
    }

    // Event handler for a released key
    public void onKeyReleased(KeyEvent event)
    {
    }

    // Event handler for an up button press
    public abstract void pressUp();

    // Event handler for an down button press
    public abstract void pressDown();

    // Event handler for an right button press
    public abstract void pressRight();

    // Event handler for an left button press
    public abstract void pressLeft();

    // Event handler for a selection
    public abstract void pressSelect();

    public static void onDigit0()
    {
    }

    public static void onDigit1()
    {
    }

    public static void onDigit2()
    {
    }

    public static void onDigit3()
    {
    }

    public static void onDigit4()
    {
    }

    public static void onDigit5()
    {
    }

    public static void onDigit6()
    {
    }

    public static void onDigit7()
    {
    }

    public static void onDigit8()
    {
    }

    public static void onDigit9()
    {
    }

    public static void onStop()
    {
    }

    // Event handler for red button
    public void onColorRed()
    {
    }

    // Event handler for green button
    public void onColorGreen()
    {
    }

    public static void onBlueKey()
    {
    }

    // Event handler for blue button
    public void onColorBlue()
    {
    }

    public static void onPlay()
    {
    }

    public static void onPause()
    {
    }

    public static void onRewind()
    {
    }

    // Event handler for key code 425
    public void onChannelDown()
    {
    }

    // Event handler for key code 424
    public void onChannelUp()
    {
    }

    public static void onFastForward()
    {
    }

    public static void onRecord()
    {
    }

    public static void onPrevious()
    {
    }

    public static void onNext()
    {
    }

    public static void onInfo()
    {
    }

    public static void onMenu()
    {
    }

    public static void onPopupMenu()
    {
    }

    /**
     * Acts on the child only when this container is active. The argument is forwarded to the
     * selected child, and when true it also clears the selection. Whatever the argument, the
     * container ends DORMANT, which makes setState clear active.
     */
    public void setActive(boolean active)
    {
        if (this.active)
        {
            BaseTask child;

            // De-activate current sub-screen
            if ((child = getSelectedChild()) != null)
            {
                child.setActive(active);

                if (active)
                {
                    setSelectedChild(null);
                }
            }

            this.active = false;
        }

        setState(PlayState.DORMANT);
    }

    /**
     * Passing true deactivates a container child through setActive, then sets selectedIndex to -1.
     */
    public final void dismissChild()
    {
        BaseTask child;

        // De-activate current sub-screen
        if ((child = getSelectedChild()) != null)
        {
            getSelectedChild().setActive(true);
            setSelectedChild(null);
        }
    }

    /**
     * Recurses depth-first so the innermost containers clear their selection first; a
     * non-container selected child is left selected.
     */
    public final void dismissAll()
    {
        BaseTask child;

        // De-activate current sub-screen
        if (((child = getSelectedChild()) != null) && (child instanceof NavigableContainer))
        {
            ((NavigableContainer)getSelectedChild()).dismissAll();
            setSelectedChild(null);
        }
    }

    /**
     * From index 0 (or -1) with wrapping on, goes to the last child: with 4 children, 0 becomes 3.
     * Without wrapping it stays put and raises no redraw.
     */
    public final synchronized void moveToPreviousChild()
    {
        if (selectedIndex <= 0)
        {
            previousIndex = selectedIndex;

            if (wrapAround)
            {
                selectedIndex = getChildCount() - 1;
            }

            if (previousIndex != selectedIndex)
            {
                dirty = true;
            }
        }
        else
        {
            previousIndex = selectedIndex;
            selectedIndex--;
            dirty = true;
        }
    }

    public final synchronized void moveToNextChild()
    {
        // At the last child with wrapping on, moves to 0; otherwise it stays and dirty is left
        // unchanged. With no children, count-1 is -1.
        if (selectedIndex == (getChildCount() - 1))
        {
            previousIndex = selectedIndex;

            if (wrapAround)
            {
                selectedIndex = 0;
            }

            if (previousIndex != selectedIndex)
            {
                dirty = true;
            }
        }
        else
        {
            previousIndex = selectedIndex;
            selectedIndex++;
            dirty = true;
        }
    }

    // Gets the state of this Task
    public final PlayState getState()
    {
        return state;
    }

    public void requestExit()
    {
        // Marking the sub-screen done makes updateSubScreen take the exit branch once the
        // sub-screen turns DORMANT.
        if (subScreen != null)
        {
            subScreen.subScreenDone = true;
            subScreen.requestExit();
        }

        setState(PlayState.EXIT);
    }

    // Sets the state of this Task
    public void setState(PlayState state)
    {
        this.state = state;

        // Entering SELECTION always forces a redraw and re-enables input.
        if (state == PlayState.SELECTION)
        {
            this.dirty = true;
            this.inputEnabled = true;
        }

        // Every state except DORMANT counts as active.
        this.active = (state != PlayState.DORMANT);
    }

    // Advances this Task according to its current state
    public void onReset()
    {
        if (subScreen != null)
        {
            updateSubScreen();
            return;
        }

        PlayState state = this.state;

        if (state == PlayState.INTRO)
        {
            enterState();
        }
        else if (state == PlayState.SELECTION)
        {
            runFocusState();
        }
        else if (state == PlayState.ACTIVATING)
        {
            // runPressState always moves on to ACTIVATION, so ACTIVATING lasts a single call.
            runPressState();
        }
        else if (state == PlayState.ACTIVATION)
        {
            inputEnabled = true;
        
            clearSelection();
        }
        else if (state == PlayState.EXIT)
        {
            runExitState();
        }

        // Pushes any region drawn during the step to the display.
        canvas.flushDirty();
    }

    /**
     * Once the sub-screen goes DORMANT, a pending refresh is passed up and this container exits. A
     * done flag also makes it exit. Otherwise the selected item regains focus and this container
     * returns to SELECTION.
     */
    public void updateSubScreen()
    {
        // Check sub-screen state
        subScreen.onReset();

        if (subScreen.state == PlayState.DORMANT)
        {
            if (subScreen.needsRefresh)
            {
                needsRefresh = true;
                subScreen = null;
                setState(PlayState.EXIT);
            }
            else if (subScreen.subScreenDone)
            {
                subScreen = null;
                setState(PlayState.EXIT);
            }
            else
            {
                subScreen = null;
                getChild(selectedIndex).setFocusState(1);
                setState(PlayState.SELECTION);

                onFocusEntered();
            }
        }
    }

    public void enterState()
    {
        // The entry transition plays one frame per call with input blocked. When mainTarget is
        // absent or finished, focus is reset and selection begins.
        if ((mainTarget == null) || mainTarget.isFinished())
        {
            needsRefresh = false;
            subScreenDone = false;

            for (BaseTask child : (List<BaseTask>)children)
            {
                child.setFocusState(0);
            }

            resetIndex();

            // If resetIndex opened a sub-screen, the state stays INTRO, and the next onReset hands
            // control to updateSubScreen.
            if (subScreen != null)
            {
                return;
            }

            dirty = true;
            setState(PlayState.SELECTION);

            onFocusEntered();
            inputEnabled = true;
        }
        else
        {
            // A rewind left by runExitState is consumed here, so the entry transition restarts
            // from its beginning.
            if (mainTarget.rewindPending)
            {
                mainTarget.rewindPending = false;
                mainTarget.reset();
            }

            inputEnabled = false;

            // Play entry transition
            mainTarget.advance();
            mainTarget.render(true, false);
        }
    }

    public void runFocusState()
    {
        BaseTask selectedChild;

        // Setting previousIndex to -1 skips unfocusing. Ancestors' focus handlers run outermost
        // first, then this container's own.
        if (needsRefresh)
        {
            needsRefresh = false;
            previousIndex = -1;

            refreshAncestors();

            onFocusEntered();
        }

        if (dirty)
        {
            // Give focus to selected menu item
            getSelectedChild().setFocusState(1);

            if ((previousIndex >= 0) && (previousIndex != selectedIndex))
            {
                // Remove focus from previously selected menu item
                selectedChild = getChild(previousIndex);
                selectedChild.setFocusState(0);

                // Redraw previously selected menu item
                canvas.setClip(selectedChild.bounds);
                canvas.clearRect(selectedChild.bounds);
    
                computeBounds(false, false);
                selectedChild.updateBounds(false, false);
                computeAltBounds(false, false);

                canvas.resetClip();
            }

            // Items with selectedMarkers are redrawn in a single step. Otherwise the upTarget
            // transition plays over several calls until it finishes.
            if (getSelectedChild().selectedMarkers != null)
            {
                // Redraw selected menu item
                BaseTask child = getSelectedChild();

                canvas.setClip(child.bounds);
                canvas.clearRect(child.bounds);

                computeBounds(false, false);
                child.updateBounds(false, false);
                computeAltBounds(false, false);

                canvas.resetClip();

                dirty = false;
                canvas.flushDirty();

                inputEnabled = true;
            }
            else if ((upTarget != null) && !upTarget.active)
            {
                if (upTarget.isFinished())
                {
                    upTarget.reset();

                    dirty = false;
                    inputEnabled = true;
                }
                else
                {
                    // Play transition
                    upTarget.advance();
                    upTarget.render(true, false);
                }
            }
        }
        else if ((upTarget != null) && upTarget.active)
        {
            // Restart up target
            upTarget.advance();
            upTarget.render(true, false);
        }
    }

    public void runPressState()
    {
        BaseTask selection = null;

        // Input stays blocked until onReset's ACTIVATION branch re-enables it.
        inputEnabled = false;

        // Transition to ACTIVATION state
        if ((selection = getSelectedChild()).activeMarkers != null)
        {
            // Update button rendering
            selection.setFocusState(2);
            canvas.setClip(selection.bounds);
            canvas.clearRect(selection.bounds);

            computeBounds(false, false);
            selection.updateBounds(false, false);
            computeAltBounds(false, false);

            canvas.resetClip();
            canvas.flushDirty();

            try
            {
                Thread.sleep(200);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
        else if ((downTarget != null) && !downTarget.isFinished())
        {
            downTarget.advance();
            downTarget.render(true, false);
        }

        setState(PlayState.ACTIVATION);
    }

    public void runExitState()
    {
        // Three ways out: deactivate immediately, play altTarget to its end, or rewind and play
        // mainTarget to its end. Deactivation goes through setActive(true), which leaves the
        // container DORMANT.
        if (exitDeferred || ((altTarget == null) && (mainTarget == null)))
        {
            setActive(true);

            // Only the root container finishes the current clip of the ActionQueue's current
            // action when a refresh is pending.
            if ((parent == null) && needsRefresh)
            {
                needsRefresh = false;

                ActionQueue.getInstance().current.clip.finish();
            }
        }
        else if (altTarget != null)
        {
            if (altTarget.isFinished())
            {
                setActive(true);
            }
            else
            {
                // Transition out
                altTarget.advance();
                altTarget.render(true, false);
            }
        }
        else
        {
            // The first call only sets rewindPending and resets the track; later calls play it
            // until finished.
            if (!mainTarget.rewindPending)
            {
                mainTarget.rewindPending = true;
                mainTarget.reset();
            }
            else if (mainTarget.isFinished())
            {
                setActive(true);
            }
            else
            {
                // Transition out
                mainTarget.advance();
                mainTarget.render(true, false);
            }
        }
    }

    public abstract void onFocusEntered();

    public abstract void resetIndex();

    public abstract void clearSelection();

    public void onRelease()
    {
        // Releases each transition track, drops the sub-screen, and recurses into every child.
        if (mainTarget != null)
        {
            mainTarget.release();
            mainTarget = null;
        }

        if (upTarget != null)
        {
            upTarget.release();
            upTarget = null;
        }

        if (downTarget != null)
        {
            downTarget.release();
            downTarget = null;
        }

        if (altTarget != null)
        {
            altTarget.release();
            altTarget = null;
        }

        subScreen = null;

        for (BaseTask child : (List<BaseTask>)children)
        {
            child.onRelease();
        }
    }

    public final NavigableContainer getSubScreen()
    {
        return subScreen;
    }

    public final void setSubScreen(NavigableContainer subScreen)
    {
        this.subScreen = subScreen;
    }

    public final boolean isRefreshPending()
    {
        return needsRefresh;
    }

    public final boolean isSubScreenDone()
    {
        return subScreenDone;
    }

    public final void setSubScreenDone(boolean done)
    {
        this.subScreenDone = done;
    }

    public final boolean isInputEnabled()
    {
        return inputEnabled;
    }

    public final void setInputEnabled(boolean enabled)
    {
        this.inputEnabled = enabled;
    }

    public final Dimension getSize2()
    {
        return size;
    }

    public final void setSize(Dimension size)
    {
        this.size = size;
    }

    public void refreshAncestors()
    {
        BaseTask parent;

        Stack stack = new Stack();

        // Ancestors are pushed nearest first and popped outermost first, so the root's
        // onFocusEntered runs before inner ones. Ancestors that are not containers are skipped.
        for (parent = this.parent; parent != null; parent = parent.parent)
        {
            stack.push(parent);
        }

        while (!stack.isEmpty())
        {
            Object item = stack.pop();

            if (item instanceof NavigableContainer)
            {
                ((NavigableContainer)item).onFocusEntered();
            }
        }
    }

    public void refresh()
    {
        this.onFocusEntered();
    }

    public final void setRefreshPending(boolean needsRefresh)
    {
        this.needsRefresh = needsRefresh;
    }

    public final Widget[] getHitAreas()
    {
        return hitAreas;
    }

    public final void setHitAreas(Widget[] hitAreas)
    {
        this.hitAreas = hitAreas;
    }

    /**
     * Returns the union of the widgets' draw bounds, each cut to its clipRect if it has one. For
     * example, bounds (0,0,100,50) with clip (50,0,100,100) contribute (50,0,50,50). It returns
     * null when widgets is null. Drawing uses source-over blending and restores source mode
     * afterwards.
     */
    private Rectangle computeWidgetBounds(Widget[] widgets, boolean clear, boolean draw)
    {
        Rectangle bounds = null;
        
        canvas.useSrcOver();

        if (widgets != null)
        {
            Rectangle clip, intersection;
            KeyFrame frame;

            for (int i = 0 ; i < widgets.length; i++)
            {
                clip = widgets[i].clipRect;
                frame = widgets[i].getDrawBounds();

                intersection = (clip == null) ? frame.toRectangle() : frame.toRectangle().intersection(clip);

                bounds = (bounds == null) ? intersection : bounds.union(intersection);
            }

            // The clear uses the combined bounds computed before any widget is drawn.
            if (clear)
            {
                canvas.clearRect(bounds);
            }

            // Draw the widgets
            for (int i = 0; i < widgets.length; i++)
            {
                widgets[i].render(canvas);
            }

            if (draw)
            {
                canvas.flushDirty();
            }
        }

        canvas.useSrc();

        return bounds;
    }

    // Renders the hit areas and computes the dirty rectangle
    public Rectangle computeBounds(boolean clear, boolean draw)
    {
        return computeWidgetBounds(hitAreas, clear, draw);
    }

    public Rectangle computeAltBounds(boolean clear, boolean draw)
    {
        return computeWidgetBounds(altHitAreas, clear, draw);
    }

    public final Widget[] getAltHitAreas()
    {
        return altHitAreas;
    }

    public final void setAltHitAreas(Widget[] altHitAreas)
    {
        this.altHitAreas = altHitAreas;
    }

    // Jumps to the specified child and initializes their child menu if activate is true
    public void jumpToChild(int index, boolean activate)
    {
        int counter;

        if (index < 0)
        {
            return;
        }

        // Get level selected
        counter = index % 100;

        // Reset active state of children
        for (int i = 0; i < getChildCount(); i++)
        {
            getChild(i).setFocusState(0);
        }

        // Set current child
        setSelectedIndex(counter - 1);
        previousIndex = -1;
        subScreenDone = false;
        inputEnabled = true;

        // Select and initialize appropriate sub-menu if any
        if ((counter = (index / 100)) > 0)
        {
            BaseTask child = getChild(selectedIndex);
            child.setFocusState(2);

            // The child's own sub-screen becomes this container's sub-screen. ACTIVATION hands
            // later onReset calls to it.
            subScreen = child.subScreen;

            setState(PlayState.ACTIVATION);
            needsRefresh = false;

            subScreen.jumpToChild(counter, activate);
        }
        else
        {
            subScreen = null;

            needsRefresh = true;

            // With activate, focus goes to the item after the target. Past the last item, it
            // continues on the next screen.
            if (activate)
            {
                if (!hasNextChild())
                {
                    moveToNextScreen();
                    return;
                }
                else
                {
                    moveToNextChild();
                }
            }

            setState(PlayState.SELECTION);
        }
    }

    public static void onJumpComplete()
    {
    }

    // Determines if the current menu has another child left
    public final boolean hasNextChild()
    {
        if (selectedIndex < (getChildCount() - 1))
        {
            return true;
        }

        return false;
    }

    /**
     * In a sub-screen, whose parent's parent is a container, it goes DORMANT and advances the
     * owning container. It climbs further up when that container has no next child either. At the
     * top, selection returns to the first child.
     */
    public void moveToNextScreen()
    {
        NavigableContainer parent;

        if ((this.parent != null) && (this.parent.parent instanceof NavigableContainer))
        {
            // Reset this menu
            setState(PlayState.DORMANT);
            needsRefresh = false;

            // Get parent menu
            parent = (NavigableContainer)this.parent.parent;
            parent.subScreen = null;

            if (!parent.hasNextChild())
            {
                parent.moveToNextScreen();
            }
            else
            {
                parent.moveToNextChild();
                parent.setState(PlayState.SELECTION);
                parent.needsRefresh = true;
            }
        }
        else
        {
            // Reset this menu
            setSelectedIndex(0);
            needsRefresh = true;

            setState(PlayState.SELECTION);
        }
    }

    /**
     * selectedIndex is not adjusted, so afterwards it points to whichever item the sort placed at
     * that position.
     */
    public void sortChildren(Comparator comparator)
    {
        Collections.sort(children, comparator);
    }
}
