package unnamed;

/**
 * Rectangular region with a string id.
 */

public final class NamedRegion extends TimecodeClip {

 /**
  * Creates a region with the given bounds and id.
  * 
  * @param x
  *         The left edge.
  * @param y
  *         The top edge.
  * @param width
  *         The width.
  * @param height
  *         The height.
  * @param id
  *         The id of the region.
  */
 public NamedRegion(int x, int y, int width, int height, String id) {
  // All state lives in TimecodeClip; the id is passed through as given.
  super(x, y, width, height, id);
 }

}
