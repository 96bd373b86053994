/*
 * Builds the playback component for a track id and keeps one shared factory. create tests the id
 * against the branches in a fixed order, and the first match wins. So 803 gets a StateSnapshot
 * even if a later test would also accept it. Some branches also set the locked and paused flags,
 * while others leave them as the constructor set them.
 */
package unnamed;

/**
 * Fábrica dos componentes de reprodução, escolhidos pelo identificador da faixa.
 */
public final class ComponentFactory extends Layout {

	private ComponentFactory(){
	}
	
	private static ComponentFactory instance = new ComponentFactory();
	
	/**
	 * Returns the instance created when the class loads.
	 */
	public static ComponentFactory getInstance( ) {
		if (instance == null) {
			instance = new ComponentFactory();
		}
		return instance;
	}
	
    /** 
     * retorna o componente de acordo com o trackid
     * 
     * @param trackid
     * @return {@link MediaPlayerBase}
     */
    public final MediaPlayerBase create(int trackid) {
    	
        // This local hides the static field, so the branches below never replace the shared
        // factory.
        MediaPlayerBase instance = null;        
        
        if (trackid == 1) {
        	instance = new TrackSelection(trackid, null);
        	instance.locked = false;
        	instance.paused = true;
        }
        else if (trackid == 802 || trackid == 804) {
        	instance = new StateSnapshot(trackid, PlayerFactory.createByType(trackid));
        	instance.locked = true;
        	instance.paused = false;
        }
        else if (trackid == 803) {
        	instance = new StateSnapshot(trackid, PlayerFactory.createByType(trackid));
        	instance.locked = true;
        	instance.paused = false;
        }
        else if (trackid == 56 || trackid == 54 || trackid == 55 || trackid == 53 || trackid == 57) {
        	instance = new TrackSelection(trackid, null);
        	instance.locked = false;
        	instance.paused = true;
        }
        else if (KeyClassifier.isMenuRange(trackid)) {
            instance = new TrackSelection(trackid, null);
        }
        else if(MenuKeyHandler.renderer.isEnabled(trackid)) {            	
        	instance = new ResumablePlayback(trackid, PlayerFactory.createByType(trackid));
        	instance.locked = true;
        	instance.paused = false;
        }
        else if (((TmeMainApp)BaseXlet.getRootScreen()).secondaryMode && trackid == ((TmeMainApp)BaseXlet.getRootScreen()).host.getSplashPageId()) {
        	instance = new TimerSprite(trackid, null);
        	instance.locked = true;
        	instance.paused = true;        	
        }
        else {        	
        	instance = new TrackSelection(trackid, null);
        }
        
        return instance;
    }

    
}
