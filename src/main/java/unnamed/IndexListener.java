/*
 * Callback through which a caller passes a single int index.
 */
package unnamed;

public interface IndexListener {

    void notifyIndex(int index);

}
