/*
 * Looks up an index by name and exposes int values and long times.
 */
package unnamed;

public interface ValueSource {

    int indexOf(String names);

    int[] getValues();

    long[] getTimes();

}
