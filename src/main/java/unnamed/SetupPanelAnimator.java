/*
 * Animates the setup panel. A panel image and one option image fade in over 24 frames, hold for 96
 * and fade out over 24, with the frame number taken from wall-clock time at 41 ms per frame.
 * Callers queue a change with requestUpdate. Each update applies the queued change through
 * updateFrame, derives the frame from startTime, steps both FrameSequences, and composites them
 * over a saved copy of the background. The first change after idle builds new sequences, while a
 * change during a run swaps the option image and restarts the hold. finish or stop ends a run, and
 * restoreScreen paints the saved background back.
 */
package unnamed;

import java.awt.Rectangle;

/**
 * Plays the setup panel animation: phase in, hold, phase out.
 */
public final class SetupPanelAnimator {

    private LayoutTable layoutTable;

    private PlayerControl playerControl;

    /**
     * running and done form the run state. updateFrame sets done with running false, which makes
     * the next check in update switch to running true and done false.
     */
    private boolean running;

    private boolean done;

    private int phaseInFrames;

    private int holdFrames;

    private int phaseOutFrames;

    private int totalFrames;

    /**
     * Current frame from 0 to totalFrames - 1, that is 0 to 143.
     */
    private int frame;

    public FrameSequence fromFrame;

    public FrameSequence toFrame;

    public String screenKey;

    public String tag;

    private ImageCanvas screen;

    private ImageCanvas buffer;

    private ImageCanvas offscreen;

    private NavigableContainer owner;

    /**
     * The four index arrays come from the menu manager. The index given to requestUpdate selects
     * an entry in one of them, and that entry names both the layout key and the image.
     */
    private int[] primaryIndices;

    private int[] defaultIndices;

    private int[] altIndices;

    private int[] secondaryIndices;

    public boolean visible;

    /**
     * startTime is the time at which frame 0 counts as shown. Frames are derived as elapsed time
     * divided by 41 ms.
     */
    public long startTime;

    private boolean updatePending;

    private boolean primary;

    private boolean secondary;

    private boolean tertiary;

    private int pendingIndex;

    /**
     * backgroundSaved is set when the screen area under the panel has been copied into offscreen.
     * It is cleared at each fresh start so the copy is taken again.
     */
    private boolean backgroundSaved;

    public SetupPanelAnimator(ImageCanvas screen, NavigableContainer owner) {
    	layoutTable = LayoutTable.getInstance();
    	playerControl = PlayerControl.getInstance();
    	
        updatePending = false;

        visible = false;
        primary = false;
        secondary = false;
        tertiary = false;
        
        pendingIndex = 0;
        
        this.screen = screen;        

        phaseInFrames = 24;
        holdFrames = 96;
        phaseOutFrames = 24;

        // 144 frames at 41 ms each last about 5.9 seconds.
        totalFrames = phaseInFrames + holdFrames + phaseOutFrames;

        running = false;
        done = false;

        //get the key that allows us to retrieve the setup_panel "from" string and layout parameters
        
        screenKey = PlayerMenuManager.getInstance().getSetupPanelKey();  
        
        // The array references are copied once, so arrays the manager assigns later are not seen
        // by this animator.
        primaryIndices = PlayerMenuManager.getInstance().osiAudioIds;  
        defaultIndices = PlayerMenuManager.getInstance().osiSubtitleIds;
        altIndices = PlayerMenuManager.getInstance().osiSubtitleIdsAlt;
        secondaryIndices = PlayerMenuManager.getInstance().osiNoneIds;
    }

    private int[] getPrimaryIndices(){    	
    	return primaryIndices;    	
    }   
    
    private int[] getDefaultIndices(){    	
    	return defaultIndices;    	
    } 
    
    private int[] getSecondaryIndices(){    	
    	return secondaryIndices;    	
    } 
    
    /**
     * Both the start and the end rectangle get the same area, translated so it is relative to the
     * enclosing panel, so the sequence does not move. For example, a local x of 300 inside a panel
     * at x 250 gives posX 50.
     */
    private static void setFrameOffset(FrameSequence fs, Rectangle localArea, Rectangle enclosingArea){
    	fs.bounds.posX = localArea.x - enclosingArea.x;
    	fs.bounds.posY = localArea.y - enclosingArea.y;
    	fs.bounds.width= localArea.width;
    	fs.bounds.height= localArea.height;
    	
    	fs.end.posX = localArea.x - enclosingArea.x;
    	fs.end.posY = localArea.y - enclosingArea.y;
    	fs.end.width= localArea.width;
    	fs.end.height= localArea.height;
    }
    
    /**
     * Queues a frame update that is applied on the next call to update().
     */
    public final void requestUpdate(int index, boolean flag, boolean secondFlag, boolean thirdFlag) {
        // Only the last request is kept. Several calls before the next update overwrite each
        // other, and only the final index and flags are applied.
        updatePending = true;
        primary = flag;
        secondary =secondFlag;
        tertiary = thirdFlag;
        pendingIndex = index;
    }

    /**
     * The shared buffers of the root app are fetched the first time they are needed and kept
     * afterwards.
     */
    private void updateFrame(int index, boolean flag, boolean secondFlag, boolean thirdFlag) {
        if (buffer == null) {
            buffer = ((TmeMainApp) BaseXlet.getRootScreen()).osiBuffer;
        }
        if (offscreen == null) {
            offscreen = ((TmeMainApp) BaseXlet.getRootScreen()).osiBackgroundBuffer;
        }
        // Fresh start: the frame and backgroundSaved are reset, and done is set with running false
        // so that update starts the run in the same call.
        if (!running) {
            frame = 0;
            backgroundSaved = false;
            running = false;
            done = true;
            Rectangle enclosingBounds = getBounds();
            fromFrame = new FrameSequence(0, 0, enclosingBounds.width, enclosingBounds.height, 0.0F, 1.0F,
                    phaseInFrames, false);
            fromFrame.effect = layoutTable.getImage("osi_setup_panel_p1_0");
            
            // The flags are tested in the order primary, third, second, then default. With only
            // secondFlag set and index 2, the option is altIndices[2].
            if(flag){//primary
            	Rectangle targetBounds = null;    
            	targetBounds =  layoutTable.getBounds(PlayerMenuManager.getInstance().getOsiString(primaryIndices[index]));
            	// Coordinates are made relative to the panel because the buffer this is drawn into
            	// has the panel's top-left corner as its origin.
            	toFrame = new FrameSequence(targetBounds.x - enclosingBounds.x, targetBounds.y - enclosingBounds.y, targetBounds.width, targetBounds.height, 0.0F, 1.0F, phaseInFrames, false);
		        toFrame.effect = playerControl.getImage(primaryIndices[index]);
            }else if(thirdFlag){
            	Rectangle targetBounds = null;          
            	targetBounds =  layoutTable.getBounds(PlayerMenuManager.getInstance().getOsiString(secondaryIndices[index]));
            	toFrame = new FrameSequence(targetBounds.x - enclosingBounds.x, targetBounds.y - enclosingBounds.y, targetBounds.width, targetBounds.height, 0.0F, 1.0F, phaseInFrames, false);
            	toFrame.effect = playerControl.getImage(secondaryIndices[index]);
            }else if(secondFlag){
            	Rectangle targetBounds = null;          
            	targetBounds =  layoutTable.getBounds(PlayerMenuManager.getInstance().getOsiString(altIndices[index]));
            	toFrame = new FrameSequence(targetBounds.x - enclosingBounds.x, targetBounds.y - enclosingBounds.y, targetBounds.width, targetBounds.height, 0.0F, 1.0F, phaseInFrames, false);
            	toFrame.effect = playerControl.getImage(altIndices[index]);
            }else{//default            	
            	Rectangle targetBounds = null;
            	targetBounds =  layoutTable.getBounds(PlayerMenuManager.getInstance().getOsiString(defaultIndices[index]));
            	toFrame = new FrameSequence(targetBounds.x - enclosingBounds.x, targetBounds.y - enclosingBounds.y, targetBounds.width, targetBounds.height, 0.0F, 1.0F, phaseInFrames, false);
            	toFrame.effect = playerControl.getImage(defaultIndices[index]);
            }
            startTime = System.currentTimeMillis();
            
            return;
        }

        /*
         * If the animator is already running, re-use the existing frames for a smooth
         * transition between different values for the new objects
         */
        
        Rectangle enclosingBounds = getBounds();   
          
        // While a run is going the existing toFrame is reused, and only its image and area change.
        if(flag){//primary
        	toFrame.effect = playerControl.getImage(primaryIndices[index]);
        	Rectangle targetBounds = layoutTable.getBounds(PlayerMenuManager.getInstance().getOsiString(primaryIndices[index]));
        	setFrameOffset(toFrame, targetBounds, enclosingBounds);
        }else if(thirdFlag){
        	toFrame.effect = playerControl.getImage(secondaryIndices[index]);
        	Rectangle targetBounds = layoutTable.getBounds(PlayerMenuManager.getInstance().getOsiString(secondaryIndices[index]));
        	setFrameOffset(toFrame, targetBounds, enclosingBounds);
        }else if(secondFlag){
        	toFrame.effect = playerControl.getImage(altIndices[index]);
        	Rectangle targetBounds = layoutTable.getBounds(PlayerMenuManager.getInstance().getOsiString(altIndices[index]));
        	setFrameOffset(toFrame, targetBounds, enclosingBounds);
        }else{//default                        
        	toFrame.effect = playerControl.getImage(defaultIndices[index]);
        	Rectangle targetBounds = layoutTable.getBounds(PlayerMenuManager.getInstance().getOsiString(defaultIndices[index]));
        	setFrameOffset(toFrame, targetBounds, enclosingBounds);
        }

        /*
         * However, if the current frame is already on its way out, disrupt that
         * phase out and begin the hold phase again.
         */
        if (frame > 0 && frame < totalFrames) {
            // A run past frame 0 jumps back to the first hold frame. For example, frame 130
            // becomes 24, and startTime is then set 24 × 41 = 984 ms back, so the next update
            // computes ceil(984 / 41) = 24 and stays in the hold.
            frame = phaseInFrames;
        }

        /*
         * Calculate backwards for when the next call to UpdateLoop will arrive, in
         * order to quickly (or even immediately) compute and render the new frame.
         * One frame lasts 41 ms.
         */
        startTime = System.currentTimeMillis() - frame * 41L;
    }

    /**
     * During fade out the fade-in indices are replayed backwards: frame 120 gives index 23 and
     * frame 143 gives index 0. Other frames pass the frame number through unchanged.
     */
    private void stepFrames() {
        if (frame >= phaseInFrames + holdFrames) {
            fromFrame.setFrameIndex(phaseInFrames - 1 - (frame - (phaseInFrames + holdFrames)));
            toFrame.setFrameIndex(phaseInFrames - 1 - (frame - (phaseInFrames + holdFrames)));
        } else {
            fromFrame.setFrameIndex(frame);
            toFrame.setFrameIndex(frame);
        }
    }

    private void renderFrame() {
        // All drawing below uses the panel rectangle from the layout table. The buffer and
        // offscreen work in panel-local coordinates starting at 0, 0.
        Rectangle enclosingBounds = getBounds();
        Rectangle offscreenArea = new Rectangle(0, 0, enclosingBounds.width, enclosingBounds.height);

        /*
         * The "offscreen" is used to preserve the content of the background for pixels
         * that are outside the auxiliary peek/pop's bounds. The "offscreen" is also
         * used to restore the background once the animation is done.
         */
        if (!backgroundSaved) {
            // The background is copied only once per run, before anything of the animation has
            // been drawn over it.
            offscreen.clearRect(offscreenArea);
            offscreen.drawImageRegion(screen.image, offscreenArea, enclosingBounds);
            backgroundSaved = true;
        }

        /*
         * Clear the screen inside the bounds of the animation, then draw the
         * animation's combined background, from and to frames.
         */
        screen.clearRect(enclosingBounds);
        // The buffer is cleared, then the panel image is drawn in the default mode and the option
        // image is blended over it with SrcOver. The mode is set back to Src afterwards.
        buffer.clearRect(offscreenArea);
        fromFrame.render(buffer);
        buffer.useSrcOver();
        toFrame.render(buffer);
        buffer.useSrc();
        

        // The saved background is drawn first and the buffer is blended over it. This keeps
        // background pixels visible wherever the animation is transparent.
        screen.drawImageIn(offscreen.image, enclosingBounds);
        screen.useSrcOver();
        screen.drawImageIn(buffer.image, enclosingBounds);
        screen.useSrc();
        
    }

    public final void restoreScreen() {
        // Paints the saved background back over the panel area. offscreen is assigned only in
        // updateFrame, so a request must have been applied before this is called.
        Rectangle enclosingBounds = getBounds();
        screen.useSrc();
        screen.drawImageIn(offscreen.image, enclosingBounds);
    }

    /**
     * Jumps to the phase out unless it has already begun.
     */
    public final void skipToEnd() {
        // Moves straight to frame 121, the second fade-out frame, and sets startTime 121 × 41 =
        // 4961 ms back. A run already in fade out is left alone.
        if (frame <= phaseInFrames + holdFrames) {
            frame = phaseInFrames + holdFrames + 1;

            /*
             * Calculate backwards for when the next call to UpdateLoop will arrive, in
             * order to quickly (or even immediately) compute and render the new frame.
             */
            startTime = System.currentTimeMillis() - frame * 41L;
        }
    }

    public final boolean isVisible() {
        return visible;
    }
    
    /**
     * Synchronized so that a queued change and the frame computation are not interleaved with
     * another update call.
     */
    public final synchronized void update() {
        if (updatePending) {
            updateFrame(pendingIndex,primary, secondary,tertiary);
            updatePending = false;
        }
        if (!running && done) {
            running = true;
            done = false;
        }
        // visible is cleared on every call and set again only while a run is going.
        visible = false;
        if (running) {
            visible = true;
            // The frame is recomputed only while it is below the last frame. For example, 100 ms
            // elapsed gives ceil(100 / 41) = 3, and values above 143 are capped at 143.
            if (frame < totalFrames - 1) {
                /*
                 * Find the frame for the elapsed time, one frame every 41 ms.
                 */
                long currentTime = System.currentTimeMillis();
                long elapsedTime = currentTime - startTime;
                frame = Math.min((int) Math.ceil(elapsedTime / 41.0), totalFrames - 1);
            }
            stepFrames();
            // The last frame, 143, is not rendered.
            if (frame < totalFrames - 1) {
                renderFrame();
            }
            // From the fade out onwards, both sequences are marked reversed and finish is called
            // on each update, but finish ends the run only on frame 143.
            if (frame >= phaseInFrames + holdFrames) {
                fromFrame.reversed = true;
                toFrame.reversed = true;
                finish();
                return;
            }
            // Null check for sequences not yet built, since running can be true without an applied
            // request.
            if (fromFrame != null && toFrame != null) {
                fromFrame.reversed = false;
                toFrame.reversed = false;
            }
        }
    }

    private void finish() {
        // On the last frame the run is ended and the buffer is cleared. The screen keeps its last
        // drawn content until restoreScreen is called.
        if (frame >= totalFrames - 1) {
        	
            visible = false;
            running = false;
            done = true;
            
            Rectangle enclosingBounds = getBounds();
            Rectangle offscreenArea = new Rectangle(0, 0, enclosingBounds.width, enclosingBounds.height);
            
            buffer.clearRect(offscreenArea);
        }
    }

    public final boolean isDone() {
        // A finished run also reports itself as not visible from this point on.
        if (done && visible) {
            visible = false;    
        }
        return done;
    }
    
    public final void stop() {
        // Ends the run at once without changing the frame or repainting the screen.
        running = false;
        done = true;
    }

    public final Rectangle getBounds() {
		// The panel rectangle is read from the layout table on every call, using the setup-panel
		// key fetched in the constructor.
		return layoutTable.getBounds(screenKey);
    }
}
