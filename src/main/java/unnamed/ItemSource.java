package unnamed;

/**
 * Source of items that can be fetched and selected by index.
 *
 */
public interface ItemSource {

    /**
     * Returns the item at position i; selecting it is done separately through selectItem.
     */
    Drawable getItem(int i);

    void selectItem(int i);

    void clearSelection();
}
