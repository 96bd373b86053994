/*
 * Drives a timeline view that owns a primary RaceTrackView and a TimecodeClip. It copies
 * selectedIndex into the track's lap on activation and on dirty focus runs. On first entry it
 * hands the screen to the track as a sub-screen. It sets the clip end from either live media time
 * or the saved timestamp of the track's component, and keeps children sorted by display time code
 * after every add.
 */
package unnamed;

import java.awt.Rectangle;
import java.util.Comparator;

/*
 *  Classe base de uma linha do tempo que acompanha uma faixa principal e um código de tempo.
 */
public abstract class PlaybackStateBase extends TimelineView {

	/** A faixa principal */
	public RaceTrackView primaryTrack;

	/** O array de status */
	public boolean[] m_activeFlags;
	public int nextIndex;

	/** A timecode */
	public final TimecodeClip context;
	
	/** A hora de partida */
	private long m_startTime = 0;
	
	
	/**
	 * Cria uma nova instancia de {@link PlaybackStateBase}.
	 * 
	 * @param owner
	 * @param parent
	 * @param m_timeCode
	 */
	public PlaybackStateBase(BaseTask owner, BaseTask parent, TimecodeClip m_timeCode) {
        super(owner, parent);  
        this.context = m_timeCode;
	}

	/**
	 * Sincroniza a volta da faixa principal.
	 */
    public void onActivate() {
        super.onActivate();
        // Keeps the track's lap in step with the selection once super.onActivate has run.
        primaryTrack.lap = selectedIndex;
    }
	
    public void initialize(final ImageCanvas ic) {
        super.initialize(ic);
        // The parent link is set before the track initializes, so it is already in place during
        // that call.
        primaryTrack.parent = this;
        primaryTrack.initialize(ic);
    }
    
    public void enterState(){
        // This branch needs a primaryTrack and no sub-screen yet. It shows the track in INTRO and
        // puts this view in BACKGROUND; once subScreen is set, entries use the inherited
        // behaviour.
        if (primaryTrack != null && subScreen == null)        
        {
        	needsRefresh = false;
			subScreenDone = false;
			dirty = true;
			inputEnabled = true;
            subScreen = primaryTrack;
            subScreen.setState(PlayState.INTRO);
            setState(PlayState.BACKGROUND); 
            
        } else {
            super.enterState();
        }
    }
    
    public final RaceTrackView getPrimaryTrack(){
    	return primaryTrack;
    }
    
    /**
     * Área de repinte.
     * 
     * @param repaintWorkerBufferClippingRect
     * @param rebuildPass1BufferDepth
     * @param rebuildPass2BufferDepth
     */
    @Override
	public void repaintArea(final Rectangle repaintWorkerBufferClippingRect, 
                            final boolean rebuildPass1BufferDepth, 
                            final boolean rebuildPass2BufferDepth) {
    
        if(rebuildPass1BufferDepth)
            canvas.setClip(repaintWorkerBufferClippingRect);
        
        // percorre a cadeia recalculando os containers que cruzam a área
        for(BaseTask child = null != parent ? parent.parent : null; child != null;){
            if (child.parent instanceof NavigableContainer) {
                child = (NavigableContainer)child.parent;
                if (child != null && child instanceof NavigableScene
                        && repaintWorkerBufferClippingRect.intersects(((NavigableScene)child).totalBounds)) {
                	((NavigableContainer)child).computeBounds(false, false);
                }                     
            } else {
                child = child.parent;
            }
            
        }
        
        if(rebuildPass1BufferDepth) {
            canvas.resetClip();
        }
        if(rebuildPass2BufferDepth) {
            canvas.flushDirty();
        }
    }
    
    public void render(Float anchor, boolean usePreviousDiorama)
    {
        if(usePreviousDiorama) {            
            canvas.clearRect(totalBounds);
        }
        
        if(anchor != null){
        	Widget selectable[] = hitAreas;
            for(int i = 0; i < selectable.length; i++)
            {                
            	canvas.setAlpha(anchor.floatValue());
                // Indices past the end of m_activeFlags never index the array, so a short array
                // cannot throw here; only a false entry switches to src-over.
                if(i < m_activeFlags.length && !m_activeFlags[i])
                    canvas.useSrcOver();
                canvas.drawSpriteIn(selectable[i].effect, selectable[i].getDrawBounds().toRectangle());                
            }
            
        } else {
            
            // Without an alpha anchor, the bounds are recomputed instead of the hit areas being
            // drawn.
            computeBounds(usePreviousDiorama, false);
        }
        
        canvas.useSrcOver();        
        BaseTask selectedChild = getSelectedChild();
        if(selectedChild != null)
        {
            selectedChild.setFocusState(1);
            selectedChild.updateBounds(false, false, anchor);
        }
        
        canvas.useSrcOver();        
        measureLabels(false, false, anchor);
    }
    
    /**
	 * @return Devolve o atributo {@link #m_timeCode}.
	 */
	public final TimecodeClip getContext() {
		return context;
	}


	/**
	 * @return Devolve o atributo {@link #m_activeFlags}.
	 */
	public final boolean[] getActiveFlags() {
		return m_activeFlags;
	}

	/**
	 * @param flags O m_activeFlags para definir.
	 */
	public final void setActiveFlags(boolean[] flags) {
		this.m_activeFlags = flags;
	}
	
	public final void onReset(){
        // The timecode is refreshed before the inherited reset runs.
        updateTimecode();
        super.onReset();
    }
    
    public void runFocusState(){
        if(dirty)
        	primaryTrack.lap = selectedIndex;
        
        super.runFocusState();
    }
    
    public void updateTimecode(){    	
    	// Under a TopMenuScreen root the start time is not refreshed and keeps its last value,
    	// which is 0 if it was never set.
    	if ( !( this.getRootScreen() instanceof TopMenuScreen ) ) {
    		m_startTime = MediaPlayerController.getMediaTime();
    	}
    	// While the track's playlist plays, the end is the snapped start time; otherwise it is the
    	// snapped savedTimestamp of the track's component.
    	if (MediaPlayerController.isPlaylistPlaying(context.trackId)) {
    		context.setEnd(context.snapToSecond(m_startTime));
    	}
    	else {
    		// sem reprodução, usa o último instante salvo do componente
    		context.setEnd(context.snapToSecond(ComponentFactory.getInstance().getMedia(context.trackId).savedTimestamp));
    	}
    	
    }
    
    public final long getStartTime(){
    	return m_startTime;
    }
    
    public final void addChild(final BaseTask b){
    	super.addChild(b);
    	// Every add re-sorts all children, and each child must be a TimeLineMapMenuItem or the
    	// casts in compare fail.
    	sortChildren(new Comparator(){
    		
    		public int compare(Object o1, Object o2) {    			
    			TimeLineMapMenuItem i1 = (TimeLineMapMenuItem) o1;
    			TimeLineMapMenuItem i2 = (TimeLineMapMenuItem) o2;		
    			return i1.getDisplayTimeCode().compareTo(i2.getDisplayTimeCode());
    		}
    	});    	
    }
    
}
