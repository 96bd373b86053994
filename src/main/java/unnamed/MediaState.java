/*
 * Holds a pairing of a StreamInfo source, a StreamInfo2 target and an enabled flag, plus a valid
 * flag that says whether any of them has been set. assign sets all three at once. reset clears
 * them and marks the state invalid. Each setter marks it valid again.
 */
package unnamed;

public final class MediaState {
   public boolean valid;
   public StreamInfo source;
   public StreamInfo2 target;
   public boolean enabled;

   public MediaState() {
      // A new object starts cleared and invalid.
      this.reset();
   }

   public final void assign( StreamInfo source, StreamInfo2 target, boolean enabled ) {
      this.setSource(source);
      this.setTarget(target);
      this.setEnabled(enabled);
      this.setValid(true);
   }

   public final void reset() {
      // Fields are cleared directly rather than through the setters, since the setters would set
      // valid back to true.
      this.source = null;
      this.target = null;
      this.enabled = false;
      this.setValid(false);
   }

   public final boolean isValid() {
      return this.valid;
   }

   private void setValid( boolean valid ) {
      this.valid = valid;
   }

   public final StreamInfo getSource() {
      return this.source;
   }

   private void setSource( StreamInfo source ) {
      this.source = source;
      this.valid = true;
   }

   public final boolean isEnabled() {
      return this.enabled;
   }

   public final void setEnabled( boolean enabled ) {
      this.enabled = enabled;
      this.valid = true;
   }

   public final StreamInfo2 getTarget() {
      return this.target;
   }

   public final void setTarget( StreamInfo2 target ) {
      this.target = target;
      // Calling setTarget or setEnabled after reset makes the state valid again even though the
      // other fields are still empty.
      this.valid = true;
   }
}
