package unnamed;

public class TimelineView extends ScreenWidget {

    public BaseTask leftClip;
    public BaseTask rightClip;
    public boolean steppingBackward;
    public boolean steppingForward;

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

    public void initialize(final ImageCanvas gfx) {
        super.initialize(gfx);
        renderer = new SequenceSegmentRenderer(gfx, this);
        renderer.prepare();
        if(leftClip != null) leftClip.initialize(gfx);
        if(rightClip != null) rightClip.initialize(gfx);
    }

    public void runFocusState() {
        if(resetRequested) {
            resetRequested = false;
            previousIndex = -1;
            updateAncestors();
            refresh2();
        }
        if(redrawPending) {
            getSelectedChild().setDisplayState(1);
            // without a running step animation the new selection is drawn at once
            if(!steppingBackward && !steppingForward || renderer == null || renderer.dirty || resetRequested) {
                if(previousIndex >= 0 && previousIndex != selectedIndex) {
                    final BaseTask previous = getChild(previousIndex);
                    previous.setDisplayState(0);
                    canvas.setClip(previous.bounds);
                    canvas.clearRect(previous.bounds);

                    computeBounds(false, false);
                    computeAltBounds(false, false);
                    canvas.resetClip();
                }
                if(getSelectedChild().elements != null) {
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
                        current.measure(false, false);
                    } else {
                        if((current instanceof TrackSelection2 && ((TrackSelection2) current).selected)
                                || (current instanceof SceneEntry && ((SceneEntry) current).enabled))
                            current.measure(false, false);
                        else {
                            canvas.useSrcOver();
                            current.elements[0].initialize(canvas);
                        }
                    }
                    if(leftClip != null && rightClip != null && getChildCount() > 1) {

                        leftClip.setDisplayState(0);
                        rightClip.setDisplayState(0);
                        leftClip.measure(false, false);
                        rightClip.measure(false, false);
                    }
                    computeAltBounds(false, false);
                    canvas.resetClip();
                }
                redrawPending = false;
                refreshed = true;
                return;
            }
            if(renderer.isComplete()) {
                renderer.rewind();
                steppingBackward = false;
                steppingForward = false;
                if(getSelectedChild().elements != null) {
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
                        current.measure(false, false);
                    } else {
                        if((current instanceof TrackSelection2 && ((TrackSelection2) current).selected)
                                || (current instanceof SceneEntry && ((SceneEntry) current).enabled))
                            current.measure(false, false);
                        else {
                            canvas.useSrcOver();
                            current.elements[0].initialize(canvas);
                        }
                    }

                    if(leftClip != null && rightClip != null && getChildCount() > 1) {
                        leftClip.setDisplayState(0);
                        rightClip.setDisplayState(0);
                        leftClip.measure(false, false);
                        rightClip.measure(false, false);
                    }
                    computeAltBounds(false, false);
                    canvas.resetClip();
                }
                redrawPending = false;
                refreshed = true;
                return;
            }
            if(previousIndex >= 0 && previousIndex != selectedIndex) {
                final BaseTask previous = getChild(previousIndex);
                previous.setDisplayState(0);
                canvas.setClip(previous.bounds);
                canvas.clearRect(previous.bounds);
                computeBounds(false, false);
                computeAltBounds(false, false);
                canvas.resetClip();
            }
            renderer.advance();
            renderer.renderFrame(true, false);
            return;
        }
        if(renderer != null && renderer.dirty) {

            renderer.advance();
            renderer.renderFrame(true, false);
            refreshed = true;
        }
    }

    public final void runPressState() {
        inputEnabled = false;
        final BaseTask current = getSelectedChild();
        if(pressRenderer != null) {
            if(pressRenderer.isComplete()) {
                pressRenderer.rewind();
                if(current.pressImage != null) {
                    current.setDisplayState(2);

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
                    current.measure(false, false);
                    if(leftClip != null && rightClip != null && getChildCount() > 1) {
                        leftClip.setDisplayState(0);
                        rightClip.setDisplayState(0);
                        leftClip.measure(false, false);
                        rightClip.measure(false, false);
                    }
                    computeAltBounds(false, false);
                    canvas.resetClip();
                }
                setState(PlayState.ACTIVATION);
                return;
            }
            pressRenderer.advance();
            pressRenderer.renderFrame(true, false);
        } else {
            super.runPressState();
        }
    }

    public final synchronized void selectPrevious() {
        if(selectedIndex <= 0) {
            previousIndex = selectedIndex;
            if(wrapAround)
                selectedIndex = getChildCount() - 1;
            if(previousIndex != selectedIndex) {
                renderer.rewind();
                redrawPending = true;
            }
        } else {
            previousIndex = selectedIndex;
            --selectedIndex;

            renderer.rewind();

            redrawPending = true;
        }
    }

    public final synchronized void selectNext() {
        if(selectedIndex == getChildCount() - 1) {
            previousIndex = selectedIndex;
            if(wrapAround)
                selectedIndex = 0;
            if(previousIndex != selectedIndex) {
                renderer.rewind();
                redrawPending = true;
            }
        } else {
            previousIndex = selectedIndex;
            ++selectedIndex;

            renderer.rewind();

            redrawPending = true;
        }
    }

    private void resetState() {
        if(state == PlayState.SELECTION && !redrawPending) {
            inputEnabled = false;
            steppingBackward = false;
            steppingForward = false;
            setState(PlayState.EXIT);
        }
    }

    public void pressUp() {
        if(state == PlayState.SELECTION && !redrawPending) {
            if(looping) {
                inputEnabled = false;
                steppingBackward = true;
                pressUpChild();
                if(redrawPending)
                    return;
                inputEnabled = true;
                steppingBackward = false;
            } else {
                pressLeft();
            }
        }
    }

    public void pressDown() {
        if(state == PlayState.SELECTION && !redrawPending)
            if(looping) {
                inputEnabled = false;
                steppingForward = true;
                pressDownChild();
                if(redrawPending)
                    return;
                inputEnabled = true;
                steppingForward = false;
            } else {
                resetState();
            }
    }

    public void pressLeft() {
        if(state == PlayState.SELECTION && !redrawPending) {
            if(looping)
                resetState();
            else {
                inputEnabled = false;
                steppingBackward = true;
                selectPrevious();
                if(redrawPending)
                    return;
                inputEnabled = true;
                steppingBackward = false;
            }
        }
    }

    public void pressRight() {
        if(state == PlayState.SELECTION && !redrawPending) {
            if(looping)
                resetState();
            else {
                inputEnabled = false;
                steppingForward = true;
                selectNext();
                if(redrawPending)
                    return;
                inputEnabled = true;
                steppingForward = false;
            }
        }
    }

    public void render(final Float alphaFactor, final boolean clear) {
        if(clear) {
            canvas.clearRect(totalBounds);
            repaintArea(totalBounds, true, false);
        }
        measureKeys(false, false, alphaFactor);
        BaseTask current;
        (current = getSelectedChild()).measure(false, false, alphaFactor);
        measureLabels(false, false, alphaFactor);
        canvas.useSrcOver();
    }

    public final void renderScaled(final Float alphaFactor, final boolean clear) {
        if(clear) {
            canvas.clearRect(totalBounds);
            repaintArea(totalBounds, true, false);
        }
        measureKeys(false, false, alphaFactor);
        BaseTask current;
        (current = getSelectedChild()).measure(false, false, defaultScale);
        measureLabels(false, false, alphaFactor);
        canvas.useSrcOver();
    }

    public final void renderCurrent() {
        measureKeys(false, false, null);
        BaseTask current;
        (current = getChild(previousIndex)).measure(false, false, null);
        measureLabels(false, false, null);
        canvas.useSrcOver();
    }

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
