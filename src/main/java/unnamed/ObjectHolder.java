/*
 * Wraps one object as a BaseTask; no method here replaces the value that getValue returns.
 */
package unnamed;

public class ObjectHolder extends BaseTask {
  private Object value;
    
  /**
   * Wraps the given value.
   */
  public ObjectHolder(Object value) {
    this.value = value;
  }

  public final Object getValue() {
    return this.value;
  }

}
