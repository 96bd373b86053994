/*
 * Checked exception with only the implicit default constructor.
 */
package unnamed;

public final class StageException extends Exception {
}
