/*
 * Compares the player's registers with the disc region and parental level that subclasses supply.
 * On a mismatch, each check logs it, starts the subclass's control playlist from mark 0 and
 * returns true; otherwise it returns false. A disc getter returning -1 skips that check.
 */
package unnamed;

public abstract class RegionRatingCheck {

	/**
	 * Terminal parental value meaning no level is set; it skips the parental check.
	 */
	private static final int UNSET_LEVEL = 0xFF;
	
	public final boolean checkRegion() {
		final int discRegion = getDiscRegion();
		if (discRegion != -1 && !PlayerRegisters.isFlagSet(discRegion)) {
            Log.error(getClass(), "Region mismatch!! disc[" + discRegion + "], terminal[" + PlayerRegisters.getPsr20Low8() + "].");
            try {
                MediaPlayerController.initPlaylistWithId(getRegionControlId(), null);
                MediaPlayerController.playAtMark(getRegionControlId(), 0, null);
            } catch (Exception e) {
                Log.logException(getClass(), e);
            }
            // Returns true even when starting the playlist failed.
            return true;
		}
		return false;
	}
	
	public final boolean checkParentalLevel() {
		final int temrinalLevel = PlayerRegisters.getPsr13Low8();
		if (temrinalLevel != UNSET_LEVEL) {
			final int discLevel = getDiscParentalLevel();
			// Example: terminal 12 with disc 15 is a mismatch; terminal 18 with disc 15 is not.
			if (discLevel != -1 && temrinalLevel < discLevel) {
				Log.error(getClass(), "Parental Level mismatch!! disc[" + discLevel + "], terminal[" + temrinalLevel + "].");
	            try {
	                MediaPlayerController.initPlaylistWithId(getParentalControlId(), null);
	                MediaPlayerController.playAtMark(getParentalControlId(), 0, null);
	            } catch (Exception e) {
	                Log.logException(getClass(), e);
	            }
	            return true;
			}
		}
		return false;
	}

    public abstract int getDiscRegion();
	public abstract int getRegionControlId();
	public abstract int getDiscParentalLevel();
	public abstract int getParentalControlId();
}
