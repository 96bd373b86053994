/*
 * Toggles register 509 through RegisterFlags when executed; clearing it also pauses PiPController,
 * and both branches set preference level 2. On each bounds update the same flag chooses which row
 * of widgets is shown before the base class computes the rectangle.
 */
package unnamed;

import java.awt.Rectangle;

public final class SelectableTrack extends BaseTask {

  private MediaPlayerBase player;
  public Widget[][] tracksA;
  public Widget[][] tracksB;
  public Widget[][] tracksC;
  public int row;
  public int column;
  public boolean enabled;

  private SelectableTrack(MediaPlayerBase player, boolean enabled) {
    this.enabled = enabled;
  }

  public final boolean isEnabled() {
    return enabled;
  }

  public final void execute() {
    if (RegisterFlags.isRegister509Set()) {
      RegisterFlags.setRegister509(false);
      PiPController.getInstance().pause();
      Preferences.setLevel(2);
    } else {
      RegisterFlags.setRegister509(true);
      Preferences.setLevel(2);
    }
  }

  public final Rectangle updateBounds(boolean flag1, boolean flag2) {
    // Mode 1 uses row 0 of tracksB when the flag is set, and mode 2 uses row 0 of tracksC when it
    // is clear. A row whose first widget is null keeps the previous selection, and the chosen
    // array needs at least two non-empty rows.
    if (displayMode == 1) {
      if (RegisterFlags.isRegister509Set()) {
        if (tracksB[0][0] != null) {
          selectedMarkers = tracksB[0];
        }
      } else if (tracksB[1][0] != null) {
        selectedMarkers = tracksB[1];
      }
    } else if (displayMode == 2) {
      if (!RegisterFlags.isRegister509Set()) {
        if (tracksC[0][0] != null) {
          activeMarkers = tracksC[0];
        }
      } else if (tracksC[1][0] != null) {
        activeMarkers = tracksC[1];
      }
    }
    return super.updateBounds(flag1, flag2);
  }

  public final void refresh() {
    super.refresh();
  }

  private void setTracksA(Widget[][] tracks) {
    tracksA = tracks;
  }

  private void setTracksB(Widget[][] tracks) {
    tracksB = tracks;
  }

  private void setTracksC(Widget[][] tracks) {
    tracksC = tracks;
  }

  private Widget[][] getTracksA() {
    return tracksA;
  }

  private Widget[][] getTracksB() {
    return tracksB;
  }

  private Widget[][] getTracksC() {
    return tracksC;
  }
}
