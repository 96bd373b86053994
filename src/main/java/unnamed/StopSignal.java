/*
 * Declares an unchecked exception with no members of its own.
 */
package unnamed;

public final class StopSignal extends RuntimeException {

}
