/*
 * Sorts an HTTP status code by its hundreds range. It logs codes from 100 to 299, passes 3xx
 * silently, and logs and throws ResourceException for codes from 400 to 599. Codes below 100 or
 * from 600 up do nothing.
 */
package unnamed;


public class HttpResponseChecker {
  /**
   * Filled lazily by the first logging branch that runs; every later call reuses it.
   */
  public static Class cachedClass;
  
  public static void checkResponse(int responseCode, String responseMessage) {
    // Informational and success codes are logged unconditionally; they differ only in which range
    // check matched.
    if (responseCode >= 100 && responseCode < 200) {
      Class cls;
      if (cachedClass != null) {
        cls = cachedClass;
      } else {
        // The class is resolved by name through loadClass, so renaming this class or its package
        // breaks the lookup.
        cachedClass = loadClass("HttpResponseChecker");
        cls = cachedClass;
      } 
      Log.logAlways(cls, "getResponseCode[" + responseCode + "] " + "getResponseMessage[" + responseMessage + "]");
    } else if (responseCode >= 200 && responseCode < 300) {
      Class cls;
      if (cachedClass != null) {
        cls = cachedClass;
      } else {
        cachedClass = loadClass("HttpResponseChecker");
        cls = cachedClass;
      } 
      Log.logAlways(cls, "getResponseCode[" + responseCode + "] " + "getResponseMessage[" + responseMessage + "]");
    } else if (responseCode >= 300 && responseCode < 400) {
      // redirects are neither logged nor treated as errors
    } else if (responseCode >= 400 && responseCode < 500) {
      Class cls;
      if (cachedClass != null) {
        cls = cachedClass;
      } else {
        cachedClass = loadClass("HttpResponseChecker");
        cls = cachedClass;
      } 
      // Client errors are logged at error level, and then the response message becomes the
      // exception text. For example, code 404 throws ResourceException carrying that message.
      Log.error(cls, "getResponseCode[" + responseCode + "] " + "getResponseMessage[" + responseMessage + "]");
      throw new ResourceException(responseMessage);
    } else if (responseCode >= 500 && responseCode < 600) {
      Class cls;
      if (cachedClass != null) {
        cls = cachedClass;
      } else {
        cachedClass = loadClass("HttpResponseChecker");
        cls = cachedClass;
      } 
      Log.error(cls, "getResponseCode[" + responseCode + "] " + "getResponseMessage[" + responseMessage + "]");
      throw new ResourceException(responseMessage);
    } 
  }
  
  /**
   * Prefixes the name with the package; a missing class is rethrown as NoClassDefFoundError, which
   * is an Error rather than a checked exception.
   */
  public static Class loadClass(String name) {
    try {
      return Class.forName("unnamed." + name);
    } catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    } 
  }
}
