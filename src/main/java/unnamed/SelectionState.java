package unnamed;

/**
 * Scene container with a private flag and position that only this class reads or writes.
 */
public final class SelectionState extends SceneContainer {

	/**
	 * A flag
	 */
	private boolean flag = false;
	
	/**
	 * A posição.
	 */
	private int position;

	/**
	 * @return Devolve o atributo {@link #flag}.
	 */
	private boolean isFlag() {
		return flag;
	}

	/**
	 * @param oFlag O oFlag para definir.
	 */
	private void setFlag(boolean oFlag) {
		this.flag = oFlag;
	}

	/**
	 * @return Devolve o atributo {@link #position}.
	 */
	private int getPosition() {
		return position;
	}

	/**
	 * @param pos O pos para definir.
	 */
	private void setPosition(int pos) {
		this.position = pos;
	}
	
    public final void initialize(final ImageCanvas ic){
        
        super.initialize(ic);
        // Cleared after the base initialize, so every initialization leaves the flag false.
        flag = false;
    }
}
