/*
 * Describes one stream by its language code, type, stream number and variant, with an optional
 * label and an owning container. Instances are filled by the constructors and setOwner and read
 * through getters. toString renders the stream number together with the language text that
 * LanguageCodes gives for the code.
 */
package unnamed;

/**
 * Information about a stream.
 *
 */
public final class StreamInfo2 {

  public ItemContainer owner;
  public int language;
  public String label;
  public int type;
  public int streamNumber;
  public int variant;

  public static final int NO_VALUE = -1;
  public static final int DEFAULT_VALUE = 0;

  public static final int KIND_ONE = 1;
  public static final int KIND_THREE = 3;
  public static final int KIND_FOUR = 4;
  public static final int GROUP_ONE = 1;
  public static final int GROUP_TWO = 2;
  public static final int GROUP_THREE = 3;
  /**
   * Leaves variant at 0 and label and owner at null.
   */
  public StreamInfo2(final int language, final int type, final int streamNumber) {
    this.language = language;
    this.type = type;
    this.streamNumber = streamNumber;
  }
  
  /**
   * Delegates to the four-argument constructor, then adds the label.
   */
  public StreamInfo2(final int language, final String label, final int type,
                                         final int streamNumber, final int variant) {
    this(language, type, streamNumber, variant);
    this.label = label;
  }

  public StreamInfo2(final int language,  
                                         final int type,
                                         final int streamNumber,
                                         final int variant) {
    this.language = language;
    this.type = type;
    this.streamNumber = streamNumber;
    this.variant = variant;
  }

  public final int getType() {
    return this.type;
  }

  public final int getLanguage() {
    return this.language;
  }

  public final String getLabel() {
    return this.label;
  }

  public final int getStreamNumber() {
    return this.streamNumber;
  }

  public final int getVariant() {
    return this.variant;
  }

  private ItemContainer getOwner() {
    return this.owner;
  }

  /**
   * The only method here that sets the owner; no constructor does.
   */
  public final void setOwner(final ItemContainer owner) {
    this.owner = owner;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final String toString() {
    // Example: stream number 2 renders as "(stn=2, lang=" followed by the LanguageCodes text and
    // ")".
    return "(stn=" + this.streamNumber + ", lang=" + 
        LanguageCodes.codeToString(this.language) + ")";
  }
}
