/*
 * Sorts integer key codes into groups and maps each code to the menu handler that should receive
 * it. getStream is the central dispatch. For most codes it first asks the root screen's host
 * whether resume checking is on; if so, it returns the resume panel before any other choice.
 * Otherwise it picks a handler from the PlayerMenuManager singleton, or returns null for codes
 * that get none. The static predicates and getPriority classify the same codes separately, so
 * adding a code means updating the switch and each matching predicate or priority case by hand.
 */
package unnamed;

public final class KeyClassifier implements StreamSelector {


    // Checks if `stream` is one of the titles 802-804
    public final boolean hasStream(int stream) {
        if (stream != 802 && stream != 803 && stream != 804)
            return false;
        else
            return true;
    }
    
    // Checks if `keyCode` lies in the range 2-27
    public final boolean isEnabled(int keyCode) {
        // The range 2-27 is the same set of codes that getStream sends to the search menu.
        if (keyCode >= 2 && keyCode <= 27) {
            return true;
        } else {
            return false;
        }
    }
    
    // Checks if `keyCode` lies in the range 38-209
    public final boolean isLocked(int keyCode) {
        // This range contains all of isMenuRange (38-48) and reaches up to 209, the top of the
        // edit-key range.
        if (keyCode >= 38 && keyCode <= 209) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Always returns false; getStream consults it in the 2-27 branch.
     */
    public static boolean isTracingEnabled() {
        return false;
    }

    public static boolean isDebugEnabled() {
        return false;
    }

    /**
     * Each of these five codes also gets priority 0 in getPriority.
     */
    public static boolean isPlaybackKey(int keyCode) {
        if (keyCode == 1 ||
            keyCode == 32 ||
            keyCode == 33 ||
            keyCode == 49 ||
            keyCode == 37)
                return true;
        else
            return false;
    }
    
    /**
     * Each of these three codes also gets priority 86 in getPriority.
     */
    public static boolean isSeekKey(int keyCode) {
        if (keyCode == 31  || 
            keyCode == 35  ||
            keyCode == 52)
                return true;
        else
            return false;
    }
    
    /**
     * Each of these three codes also gets priority 87 in getPriority.
     */
    public static boolean isStepKey(int keyCode) {
        if (keyCode == 29  || 
            keyCode == 30  ||
            keyCode == 28)
                return true;
        else
            return false;
    }
    
    public static boolean isEditKey(int keyCode) {
        // Because && binds tighter than ||, the last clause is a single range test, so the check
        // holds for 34, 36, 207, 208, 209 and every code from 166 to 206; for example 180 passes
        // and 165 fails.
        if (keyCode == 207 ||  
            keyCode == 209 ||  
            keyCode == 208 ||  
            keyCode == 34  ||  
            keyCode == 36  ||  
            keyCode >= 166 && keyCode <= 206) 
                return true;
        else
            return false;
    }
    
    public static boolean isMenuRange(int keyCode) {
        if(keyCode >= 38 && keyCode <= 48)
            return true;
        else
            return false;
    }
    
    public static boolean isSpecialCode(int keyCode) {
        if (keyCode == 888)
            return true;
        else
            return false;
    }
    
    /**
     * These are exactly the codes getStream sends straight to the info panel, without the resume
     * check.
     */
    public static boolean isNavigationKey(int keyCode) {
        if (keyCode == 54 ||
            keyCode == 56 ||
            keyCode == 57 ||
            keyCode == 53 ||
            keyCode == 55)
                return true;
        else
            return false;
    }

    /**
     * Returns null when a code has no handler, so callers must handle null; every branch that
     * consults the host casts the root screen to TmeMainApp, so the root screen must be of that
     * type at runtime.
     */
    public final KeyInputHandler getStream(int keyCode) {
        switch (keyCode) {
            case 1:
                
                if( ((TmeMainApp) BaseXlet.getRootScreen()).host.getResumeChecking() ) {
                    Log.info(getClass(), "##### Return Top/Version Menu Resume Menu.....");
                    return PlayerMenuManager.getInstance().getResumePanel();
                }
                
                Log.info(getClass(), "##### Return Top/Version Selection Menu.....");

                // The overlay menu is chosen only when both secondary fields on the root screen
                // are true and either RegisterFlags.isRegister502Set() is false or the preferences
                // level is 0.
                if(((TmeMainApp) BaseXlet.getRootScreen()).secondaryFlag && ((TmeMainApp) BaseXlet.getRootScreen()).secondaryMode
                        && (!RegisterFlags.isRegister502Set() || Preferences.getLevel() == 0)) {
                    return PlayerMenuManager.getInstance().getOverlayMenu();
                }
                
                // Teletext is switched on only on this path to the movie menu, not when the resume
                // panel or overlay menu is returned.
                Preferences.setTeletextEnabled(true);
                return PlayerMenuManager.getInstance().getMovieMenu();
                
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
                
                if (((TmeMainApp) BaseXlet.getRootScreen()).host.getResumeChecking()) {
                    return PlayerMenuManager.getInstance().getResumePanel();
                }
                
                if (isTracingEnabled() && (!isTracingEnabled() || !BluRayConfig.isFullscreenSD())) {
                    return null;
                }
                
                return PlayerMenuManager.getInstance().getSearchMenu();

            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 50:
            case 52:
            case 166:
            case 167:
            case 168:
            case 169:
            case 170:
            case 171:
            case 172:
            case 173:
            case 174:
            case 175:
            case 176:
            case 177:
            case 178:
            case 179:
            case 180:
            case 181:
            case 182:
            case 183:
            case 184:
            case 185:
            case 186:
            case 187:
            case 188:
            case 189:
            case 190:
            case 191:
            case 192:
            case 193:
            case 194:
            case 195:
            case 196:
            case 197:
            case 198:
            case 200:
            case 201:
            case 202:
            case 203:
            case 204:
            case 205:
            case 206:
            case 207:
            case 208:
            case 209:
                // For this large group the only handler is the resume panel; with resume checking
                // off these keys get no handler.
                if (((TmeMainApp) BaseXlet.getRootScreen()).host.getResumeChecking()) {
                    return PlayerMenuManager.getInstance().getResumePanel();
                }
                return null;
                
            case 49:
                if (((TmeMainApp) BaseXlet.getRootScreen()).host.getResumeChecking()) {
                    return PlayerMenuManager.getInstance().getResumePanel();
                }
                
                return PlayerMenuManager.getInstance().getOverlayMenu();
                                
            // These codes skip the resume check, so the info panel is returned even while resume
            // checking is on.
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
                return PlayerMenuManager.getInstance().getInfoPanel();
                
            case 802:
            case 803:
            case 804:
                
                if (((TmeMainApp) BaseXlet.getRootScreen()).host.getResumeChecking()) {
                    Log.info(getClass(), "##### Feature Return Resume Menu.....");
                    return PlayerMenuManager.getInstance().getResumePanel();
                } else {
                    Log.info(getClass(), "##### Feature Pop Menu.....");
                    return PlayerMenuManager.getInstance().getPopupMenu();
                }
                
            default:
                return null;
        }
    }

    /**
     * Looks up the ChapterTable entry for streamIndex and treats index as 1-based: with values {0,
     * 1}, index 2 returns 1, while index 0 or 3 returns -1. A missing table or a null values array
     * also gives -1.
     */
    public final int resolveStream(int streamIndex, int index) {
        int[] values;
        ValueSource mapping;
        if (
                (mapping = ChapterTable.getInstance().getTable(streamIndex)) != null &&
                (values = mapping.getValues()) != null &&
                index >= 1 &&
                index <= values.length
        )
            return values[index - 1];
        else
            return -1;
    }

    /**
     * Codes that match no case, such as 2 or 40, get the default priority 1; 802-804 get 2 instead
     * while the root screen reports inPopupTopic.
     */
    public static int getPriority(int stream) {
        switch(stream){
            case 1:
            case 32:
            case 33:
            case 37:
            case 49:
            case 53:
                return 0;
            case 28:
            case 29:
            case 30:
            case 57:
                return 87;
            case 31:
            case 35:
            case 52:
            case 56:
                return 86;
            case 802:
            case 803:
            case 804:
                if(((TmeMainApp) BaseXlet.getRootScreen()).inPopupTopic){
                    return 2;
                }
                return 1;
        }
        return 1;
    }
}
