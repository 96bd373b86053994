/*
 * A mutable holder for two ints, readable and writable directly or through its getters and
 * setters.
 */
package unnamed;

public final class IntPair {
	public int first;
	public int second;
	public final int getFirst() {
		return this.first;
	}
	public final void setFirst(int value) {
		this.first = value;
	}
	public final int getSecond() {
		return this.second;
	}
	public final void setSecond(int value) {
		this.second = value;
	}
	
	IntPair() {
		super();
	}
}
