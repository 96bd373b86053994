package unnamed;

/**
 * Checked exception, so callers must catch or declare it; the no-argument form leaves the detail
 * message null.
 */
public final class ConfigurationException extends Exception {

  /**
   * Constructs a <code>ConfigurationException</code>.
   *
   * @param message a detail message
   */
  public ConfigurationException(final String message) {
    super(message);
  }

  /**
   * Constructs a <code>ConfigurationException</code>.
   */
  public ConfigurationException() {
  }
}
