/*
 * Declares a source that reports a size and an array of int indices.
 */
package unnamed;

public interface IndexProvider {

    int getSize();

    int[] getIndices();
}
