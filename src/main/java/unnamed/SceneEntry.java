package unnamed;

/**
 * Entrada de lista que seleciona uma cena, ou o início quando não há índice.
 */
public class SceneEntry extends BaseTask {

	/** A cena */
	public MediaPlayerBase scene;
	
	/** O índice da cena */
	public Integer sceneIndex;
	
	/** O atributo enabled */
	public boolean enabled = false;
	
	/**
	 * Cria uma nova instancia de {@link SceneEntry}
	 * 
	 * @param scene
	 * @param sceneIndex
	 */
	public SceneEntry(MediaPlayerBase scene, Integer sceneIndex) {
		super();
		this.scene = scene;
		this.sceneIndex = sceneIndex;
		// Entries built without the flag always start disabled.
		this.enabled = false;
	}
	
	/**
	 * Cria uma nova instancia de {@link SceneEntry}
	 * 
	 * @param scene
	 * @param sceneIndex
	 * @param enabled
	 */
	public SceneEntry(MediaPlayerBase scene, Integer sceneIndex, boolean enabled) {
		super();
		this.scene = scene;
		this.sceneIndex = sceneIndex;
		this.enabled = enabled;
	}
	
	/**
	 * @return Devolve o atributo {@link #scene}.
	 */
	public final MediaPlayerBase getScene() {
		return scene;
	}

	/**
	 * @return Devolve o atributo {@link #sceneIndex}.
	 */
	public final Integer getSceneIndex() {
		return sceneIndex;
	}

	/**
	 * @return Devolve o atributo {@link #enabled}.
	 */
	public final boolean isEnabled() {
		return enabled;
	}

	/**
	 * @param enabled O enabled para definir.
	 */
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Seleciona a cena; sem índice, reproduz desde o início.
	 */
	public void execute() {
		// A null index hides subtitles instead of selecting a scene; otherwise the index is passed
		// to hasStreamOption.
		if (sceneIndex == null)
			scene.getPlayer().setSubtitleShowing(false);
		else
			scene.hasStreamOption(sceneIndex.intValue());
	}

	/**
	 * Devolve se o atributo {@link #sceneIndex} é <code>null</code>.
	 * 
	 * @return {@link #sceneIndex} é null ?
	 */
	public final boolean isNullIndex() {
		// True only when no index was given.
		return sceneIndex == null ? true : false;
	}
	
}
