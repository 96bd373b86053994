/*
 * A selectable list of child tasks that can redraw two side clips, leftClip and rightClip,
 * alongside the selected child. Key handlers change the selection through selectPrevious or
 * selectNext and set a step-direction flag. runFocusState then either repaints at once or steps
 * the upTarget renderer frame by frame until it finishes. The looping flag swaps the axes: when
 * set, up and down move the selection and left and right leave the SELECTION state; otherwise left
 * and right move it, up also moves it, and down leaves. runPressState plays downTarget before
 * switching to ACTIVATION.
 */
package unnamed;

public class TimelineView extends ScreenWidget {

    /**
     * Both side clips are repainted unfocused only when both exist and there is more than one
     * child.
     */
    public BaseTask leftClip;
    public BaseTask rightClip;
    /**
     * Set by the key handlers before moving the selection; while either is true, runFocusState
     * animates through upTarget instead of drawing at once.
     */
    public boolean steppingBackward;
    public boolean steppingForward;

    /**
     * Stays false unless the three-argument constructor sets it, which decides which arrow keys
     * move the selection.
     */
    private boolean looping = false;

    public TimelineView(final BaseTask leftClip, final BaseTask rightClip, final boolean loop) {
        this.leftClip = leftClip;
        this.rightClip = rightClip;
        looping = loop;
    }

    public TimelineView(final BaseTask leftClip, final BaseTask rightClip) {
        this.leftClip = leftClip;
        this.rightClip = rightClip;
    }

    /**
     * The renderer is created here, so this must run before selectPrevious or selectNext, which
     * reset it.
     */
    public void initialize(final ImageCanvas gfx) {
        super.initialize(gfx);
        upTarget = new SequenceSegmentRenderer(gfx, this);
        upTarget.reset();
        if(leftClip != null) leftClip.initialize(gfx);
        if(rightClip != null) rightClip.initialize(gfx);
    }

    public void runFocusState() {
        // A reload forgets the previous selection so nothing stale is cleared, then re-enters
        // focus.
        if(needsReload) {
            needsReload = false;
            previousIndex = -1;
            updateAncestors();
            onFocusEntered();
        }
        if(dirty) {
            // The selected child is put in focus state 1 on every dirty tick, before choosing how
            // to draw it.
            getSelectedChild().setFocusState(1);
            // without a running step animation the new selection is drawn at once
            if(!steppingBackward && !steppingForward || upTarget == null || upTarget.active || needsReload) {
                // Only the old child's bounds are cleared and repainted under a clip, so the rest
                // of the widget is untouched.
                if(previousIndex >= 0 && previousIndex != selectedIndex) {
                    final BaseTask previous = getChild(previousIndex);
                    previous.setFocusState(0);
                    canvas.setClip(previous.bounds);
                    canvas.clearRect(previous.bounds);

                    computeBounds(false, false);
                    computeAltBounds(false, false);
                    canvas.resetClip();
                }
                if(getSelectedChild().selectedMarkers != null) {
                    final BaseTask current = getSelectedChild();
                    // With side clips the cleared area is the union of all three bounds, so the
                    // clips repaint together with the selection.
                    if(leftClip != null && rightClip != null && getChildCount() > 1) {

                        canvas.setClip(current.bounds
                                .union(leftClip.bounds)
                                .union(rightClip.bounds));
                        canvas.clearRect(current.bounds
                                .union(leftClip.bounds)
                                .union(rightClip.bounds));
                    } else {

                        canvas.setClip(current.bounds);
                        canvas.clearRect(current.bounds);
                    }
                    computeBounds(false, false);
                    // && binds tighter than ||: a SpriteAnimation, or a child that is neither
                    // TrackSelection2 nor SceneEntry, is fully redrawn; a selected TrackSelection2
                    // or an enabled SceneEntry is too, and any other child only draws its first
                    // selected marker.
                    if(current instanceof SpriteAnimation || current instanceof TrackSelection2 == false
                            && current instanceof SceneEntry == false) {
                        current.updateBounds(false, false);
                    } else {
                        if((current instanceof TrackSelection2 && ((TrackSelection2) current).selected)
                                || (current instanceof SceneEntry && ((SceneEntry) current).enabled))
                            current.updateBounds(false, false);
                        else {
                            canvas.useSrcOver();
                            current.selectedMarkers[0].render(canvas);
                        }
                    }
                    if(leftClip != null && rightClip != null && getChildCount() > 1) {

                        // Side clips are forced unfocused and drawn after the current child, over
                        // the cleared union.
                        leftClip.setFocusState(0);
                        rightClip.setFocusState(0);
                        leftClip.updateBounds(false, false);
                        rightClip.updateBounds(false, false);
                    }
                    computeAltBounds(false, false);
                    canvas.resetClip();
                }
                // Marks the redraw as done and asks for the screen to be refreshed.
                dirty = false;
                pendingRefresh = true;
                return;
            }
            // When the step animation ends, the renderer and both direction flags are reset and
            // the selection is drawn as in the immediate case.
            if(upTarget.isFinished()) {
                upTarget.reset();
                steppingBackward = false;
                steppingForward = false;
                if(getSelectedChild().selectedMarkers != null) {
                    final BaseTask current = getSelectedChild();
                    if(leftClip != null && rightClip != null && getChildCount() > 1) {

                        canvas.setClip(current.bounds
                                .union(leftClip.bounds)
                                .union(rightClip.bounds));
                        canvas.clearRect(current.bounds
                                .union(leftClip.bounds)
                                .union(rightClip.bounds));
                    } else {

                        canvas.setClip(current.bounds);
                        canvas.clearRect(current.bounds);
                    }
                    computeBounds(false, false);
                    if(current instanceof SpriteAnimation || current instanceof TrackSelection2 == false
                            && current instanceof SceneEntry == false) {
                        current.updateBounds(false, false);
                    } else {
                        if((current instanceof TrackSelection2 && ((TrackSelection2) current).selected)
                                || (current instanceof SceneEntry && ((SceneEntry) current).enabled))
                            current.updateBounds(false, false);
                        else {
                            canvas.useSrcOver();
                            current.selectedMarkers[0].render(canvas);
                        }
                    }

                    if(leftClip != null && rightClip != null && getChildCount() > 1) {
                        leftClip.setFocusState(0);
                        rightClip.setFocusState(0);
                        leftClip.updateBounds(false, false);
                        rightClip.updateBounds(false, false);
                    }
                    computeAltBounds(false, false);
                    canvas.resetClip();
                }
                dirty = false;
                pendingRefresh = true;
                return;
            }
            // While the animation runs, each tick clears the old child again and advances one
            // frame; dirty stays true, so the next tick returns here.
            if(previousIndex >= 0 && previousIndex != selectedIndex) {
                final BaseTask previous = getChild(previousIndex);
                previous.setFocusState(0);
                canvas.setClip(previous.bounds);
                canvas.clearRect(previous.bounds);
                computeBounds(false, false);
                computeAltBounds(false, false);
                canvas.resetClip();
            }
            upTarget.advance();
            upTarget.render(true, false);
            return;
        }
        // With no pending change, an active renderer keeps advancing and requesting refreshes.
        if(upTarget != null && upTarget.active) {

            upTarget.advance();
            upTarget.render(true, false);
            pendingRefresh = true;
        }
    }

    /**
     * Input is disabled first. With downTarget, each call draws one frame until it finishes; then
     * the child is drawn in state 2 with the side clips, and the state moves to ACTIVATION.
     */
    public final void runPressState() {
        inputEnabled = false;
        final BaseTask current = getSelectedChild();
        if(downTarget != null) {
            if(downTarget.isFinished()) {
                downTarget.reset();
                if(current.activeMarkers != null) {
                    current.setFocusState(2);

                    if(leftClip != null && rightClip != null && getChildCount() > 1) {

                        canvas.setClip(current.bounds
                                .union(leftClip.bounds)
                                .union(rightClip.bounds));
                        canvas.clearRect(current.bounds
                                .union(leftClip.bounds)
                                .union(rightClip.bounds));
                    } else {

                        canvas.setClip(current.bounds);
                        canvas.clearRect(current.bounds);
                    }
                    computeBounds(false, false);
                    current.updateBounds(false, false);
                    if(leftClip != null && rightClip != null && getChildCount() > 1) {
                        leftClip.setFocusState(0);
                        rightClip.setFocusState(0);
                        leftClip.updateBounds(false, false);
                        rightClip.updateBounds(false, false);
                    }
                    computeAltBounds(false, false);
                    canvas.resetClip();
                }
                setState(PlayState.ACTIVATION);
                return;
            }
            downTarget.advance();
            downTarget.render(true, false);
        } else {
            super.runPressState();
        }
    }

    /**
     * At the first index the selection moves only when wrapAround is set; if it stays put, dirty
     * is not set. Example: 3 children at index 0 with wrapAround moves to index 2 with
     * previousIndex 0.
     */
    public final synchronized void selectPrevious() {
        if(selectedIndex <= 0) {
            previousIndex = selectedIndex;
            if(wrapAround)
                selectedIndex = getChildCount() - 1;
            if(previousIndex != selectedIndex) {
                upTarget.reset();
                dirty = true;
            }
        } else {
            previousIndex = selectedIndex;
            --selectedIndex;

            upTarget.reset();

            dirty = true;
        }
    }

    /**
     * At the last index it wraps to 0 only when wrapAround is set, and it stays clean if the
     * selection does not change.
     */
    public final synchronized void selectNext() {
        if(selectedIndex == getChildCount() - 1) {
            previousIndex = selectedIndex;
            if(wrapAround)
                selectedIndex = 0;
            if(previousIndex != selectedIndex) {
                upTarget.reset();
                dirty = true;
            }
        } else {
            previousIndex = selectedIndex;
            ++selectedIndex;

            upTarget.reset();

            dirty = true;
        }
    }

    /**
     * Ignored outside SELECTION or while a redraw is pending; otherwise it leaves through EXIT
     * with input disabled.
     */
    private void resetState() {
        if(state == PlayState.SELECTION && !dirty) {
            inputEnabled = false;
            steppingBackward = false;
            steppingForward = false;
            setState(PlayState.EXIT);
        }
    }

    /**
     * When the move marks the widget dirty, input stays off and the flag stays set for
     * runFocusState; when nothing moved, both are restored at once.
     */
    public void pressUp() {
        if(state == PlayState.SELECTION && !dirty) {
            if(looping) {
                inputEnabled = false;
                steppingBackward = true;
                selectPrevious();
                if(dirty)
                    return;
                inputEnabled = true;
                steppingBackward = false;
            } else {
                pressLeft();
            }
        }
    }

    /**
     * Looping steps forward; otherwise the key leaves the state.
     */
    public void pressDown() {
        if(state == PlayState.SELECTION && !dirty)
            if(looping) {
                inputEnabled = false;
                steppingForward = true;
                selectNext();
                if(dirty)
                    return;
                inputEnabled = true;
                steppingForward = false;
            } else {
                resetState();
            }
    }

    /**
     * In looping mode left leaves the state; otherwise it steps backward the same way pressUp
     * does.
     */
    public void pressLeft() {
        if(state == PlayState.SELECTION && !dirty) {
            if(looping)
                resetState();
            else {
                inputEnabled = false;
                steppingBackward = true;
                selectPrevious();
                if(dirty)
                    return;
                inputEnabled = true;
                steppingBackward = false;
            }
        }
    }

    /**
     * Mirrors pressLeft, stepping forward when not looping.
     */
    public void pressRight() {
        if(state == PlayState.SELECTION && !dirty) {
            if(looping)
                resetState();
            else {
                inputEnabled = false;
                steppingForward = true;
                selectNext();
                if(dirty)
                    return;
                inputEnabled = true;
                steppingForward = false;
            }
        }
    }

    /**
     * Draws in a fixed order: an optional full clear with background repaint, then keys, the
     * selected child at alphaFactor, and labels, ending in src-over mode.
     */
    public void render(final Float alphaFactor, final boolean clear) {
        if(clear) {
            canvas.clearRect(totalBounds);
            repaintArea(totalBounds, true, false);
        }
        measureKeys(false, false, alphaFactor);
        BaseTask current;
        (current = getSelectedChild()).updateBounds(false, false, alphaFactor);
        measureLabels(false, false, alphaFactor);
        canvas.useSrcOver();
    }

    /**
     * Same as render, but the selected child is drawn at defaultScale instead of alphaFactor.
     */
    public final void renderScaled(final Float alphaFactor, final boolean clear) {
        if(clear) {
            canvas.clearRect(totalBounds);
            repaintArea(totalBounds, true, false);
        }
        measureKeys(false, false, alphaFactor);
        BaseTask current;
        (current = getSelectedChild()).updateBounds(false, false, defaultScale);
        measureLabels(false, false, alphaFactor);
        canvas.useSrcOver();
    }

    /**
     * Draws the child at previousIndex, the selection before the last move, rather than the
     * selected one.
     */
    public final void renderCurrent() {
        measureKeys(false, false, null);
        BaseTask current;
        (current = getChild(previousIndex)).updateBounds(false, false, null);
        measureLabels(false, false, null);
        canvas.useSrcOver();
    }

    /**
     * Both flags are cleared only on a real state change, so re-entering the same state keeps any
     * step in progress.
     */
    public final void setState(final PlayState newState) {
        if(newState != state) {
            steppingBackward = false;
            steppingForward = false;
        }
        super.setState(newState);
    }

    public final BaseTask getLeftClip() {
        return leftClip;
    }

    public final BaseTask getRightClip() {
        return rightClip;
    }

    public final boolean isSteppingBackward() {
        return steppingBackward;
    }

    public final void setSteppingBackward(boolean steppingBackward) {
        this.steppingBackward = steppingBackward;
    }

    public final boolean isSteppingForward() {
        return steppingForward;
    }

    public final void setSteppingForward(boolean steppingForward) {
        this.steppingForward = steppingForward;
    }

}
