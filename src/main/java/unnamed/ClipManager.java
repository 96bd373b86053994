/*
 * Tracks downloadable clips described in a Properties object and switches them on and off in the
 * virtual file system through VFSManager. loadConfig fills a main table indexed by playlist key
 * and a two-dimensional sub table indexed by key and stream number. The enable, disable, delete,
 * state and path-list queries first check the request against ResourceRegistry with isClipValid
 * and hasClipState2. They then pick a ClipTable with selectClip and read its local path or
 * download URL, either for the first clip or for the one at a given presentation time. The shared
 * singleton also owns one ClipMonitor worker, built from the current listener and timeout and
 * stopped by stopWorker or releaseAll.
 */
package unnamed;

import java.io.File;

import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import org.bluray.vfs.VFSManager;

/**
 *  Keeps track of the downloadable clips: their local paths, their
 *  download URLs and whether they are enabled in the virtual file system.
 */
public final class ClipManager
{
    /** Type for Playlist Clip  */
    public static final int TYPE_PLAYLIST = 1;
    /** Type for Main Channel Stream  */
    public static final int TYPE_CHANNEL = 2;
    /** Type for Main Audio Stream  */
    public static final int TYPE_AUDIO = 3;
    /** Type for Main Sub Title Stream  */
    public static final int TYPE_SUBTITLE = 4;
    /** Type for Main Graphic Stream  */
    public static final int TYPE_GRAPHIC = 5;
    /** Type for Sub Path Infomation Clip  */
    public static final int TYPE_ITEM = 6;
    /** Type for Nested Clip */
    public static final int TYPE_NESTED = 7;
    /**
     * Sentinel presentation time. When a method receives it, the lookup uses the ClipTable's first
     * entry (getFirstClipNo, getFirstBudaPath, getFirstUrl, or index 0) instead of the time-based
     * variant.
     */
    private static final long UNSET_TIME = -1;
    /**
     * Passed as the second id when a type needs none, and returned by getStreamNo when a registry
     * lookup hits null. As a stream number it is negative, so getSubClip's array access throws and
     * yields null.
     */
    public static final int NO_INDEX = -100;
    /**
     * Starting value for the clip number in isClipEnabled. Both branches there overwrite it before
     * it is used.
     */
    private static final int UNSET = -1;
    /**
     * Property key parts used by loadConfig. The counts are "mn" and "sn", main entry i is
     * "m<i>p", and sub entry i is "s<i>p" plus "s<i>id", with i counting from 1.
     */
    private static final String MAIN_KEY_PREFIX = "m";
    private static final String SUB_KEY_PREFIX = "s";
    private static final String COUNT_KEY_PREFIX = "n";
    private static final String PARAM_KEY_SUFFIX = "p";
    private static final String ID_KEY_SUFFIX = "id";
    /**
     * resolveUrl removes as many leading characters as this token has and puts serverUrl in their
     * place.
     */
    private static final String DOWNLOAD_BASE_TOKEN = "${DOWNLOAD_BASE}";
    /** Extension for Clip file */
    public static final String EXTENSION = ".mts";
    /**
     * Results of getClipStateInternal. ENABLED is also returned when the registry says the clip
     * has no managed state.
     */
    public static final int STATE_ENABLED = 1;
    public static final int STATE_DISABLED = 2;
    public static final int STATE_DOWNLOAD_REQUIRED = 3;
    public static final int STATE_UNDEFINED = 4;
    /**
     * Lazily created by getInstance and shared by all callers.
     */
    private static ClipManager instance;
    /**
     * Main playlist keys read from "m<i>p" in property order. enableDisabledClips uses its first
     * element to find the clip directory, and hasAnyClip checks its length.
     */
    private int mainIndexes[] = null;
    private String serverUrl;
    /**
     * Indexed directly by main key, so its length is the largest key plus one. Keys that are not
     * configured leave null slots.
     */
    private ClipTable[] clips;
    /**
     * One pair per sub entry: first is the "s<i>p" key and second is the "s<i>id" index. Together
     * they address clipGrid.
     */
    private IntPair[] subEntries = null;
    /**
     * Indexed as [pKey][sub index], sized from the largest of each, with unconfigured cells left
     * null.
     */
    private ClipTable[][] clipGrid;
    /**
     * Handed to each ClipMonitor when it is constructed. Changing it later does not reach a worker
     * that is already running.
     */
    public ClipScheduler listener;
    /**
     * At most one monitor is referenced at a time. Starting a new one drops the reference to the
     * old one after asking it to stop.
     */
    private ClipMonitor worker;
    /**
     * Used as the initial value of timeout, which every new ClipMonitor receives as its second
     * constructor argument.
     */
    private static final long DEFAULT_TIMEOUT = 5000000000L;
    private long timeout = DEFAULT_TIMEOUT;

    private ClipManager()
    {
    }

    /**
     * The class lock makes concurrent first calls share one instance. The instance methods below
     * take no lock.
     */
    public static synchronized ClipManager getInstance()
    {
        if (instance == null)
            instance = new ClipManager();
        return instance;
    }

    /**
     * Left-pads a clip id with zeros to five characters, so "7" becomes "00007" and "123" becomes
     * "00123". Any other length is returned unchanged.
     */
    public static String padClipId (String clipId) {
        switch(clipId.length()){
            case 1:
                return "0000" + clipId;
            case 2:
                return "000" + clipId;
            case 3:
                return "00" + clipId;
            case 4:
                return "0" + clipId;
            case 5:
                return clipId;
            default:
                return clipId;
        }
    }

    /**
     * Re-enables clips that the VFS lists as disabled, but only for those whose file is present in
     * the directory of the first configured clip. The method does nothing when BluRayConfig does
     * not support profile (2, 1, 0, 0).
     */
    public final void enableDisabledClips() {
        if(!BluRayConfig.isProfileVersionSupported(2, 1, 0, 0)){
            Log.info(this.getClass(), "@@@Profile is not 2!!!");
            return;
        }

        String[] disList = null;
        try{
            // If the VFS throws here, the method returns before touching any clip.
            disList = VFSManager.getInstance().getDisabledClipIDs();
        }catch(Exception e){
            Log.logException(this.getClass(), e);
            return;
        }


        ClipTable clip = null;
        String filterPath = null;
        // The reference clip is the first main entry if there is one, otherwise the first sub
        // entry. Its local path decides which directory is scanned.
        if(mainIndexes !=null && mainIndexes.length >0){
            clip = getClip(mainIndexes[0]);
        }
        else if(subEntries !=null && subEntries.length >0) {
            clip = getSubClip(subEntries[0].first, subEntries[0].second);
        }
        if(null != clip ) {
            try {
                // On ConfigurationException, or when the path is null, filterPath stays null. In
                // that case no file list is built and no disabled id matches, so nothing is
                // enabled.
                filterPath = clip.getFirstBudaPath();
            } catch (ConfigurationException e) {
                e.printStackTrace();
            }
        }

        if(null != filterPath){
            // Cuts off the extension and the five-character padded clip number, keeping the
            // trailing separator. For example, "/a/b/00012.mts" becomes "/a/b/".
            filterPath = filterPath.substring(0,filterPath.length() - EXTENSION.length() -5);
        }

        String parent = null;
        if(filterPath != null){
            // Drops the trailing separator to get a directory path, so "/a/b/" becomes "/a/b".
            parent = filterPath.substring(0, filterPath.length() -1);
        }
        String[] fileList = null;
        if(parent != null){
            File file = new File(parent);
            // File.list returns null when the path is not a readable directory. fileNameList then
            // stays empty and every disabled id is skipped.
            fileList = file.list();
        }
        List fileNameList = new LinkedList();
        if(fileList != null){
            for(int i=0;i<fileList.length;i++){
                // Removes the last EXTENSION.length() characters of each entry, so "00012.mts" is
                // stored as "00012" to match padClipId output.
                fileNameList.add(fileList[i].substring(0, fileList[i].length() - EXTENSION.length()));
            }
        }


        for(int i=0;i<disList.length;i++){
            // VFS ids are padded to the five-digit form used in file names before the comparison
            // below.
            String clipName = padClipId(disList[i]);
            String fileName = clipName + EXTENSION;

            if(!fileNameList.contains(clipName)) {
                continue;
            }

            // Rebuilds the full local path from the directory prefix and the padded name plus
            // extension, for example "/a/b/" + "00012.mts".
            String path = filterPath+fileName;
            if(path != null) {
                boolean ret = false;
                try{
                    // An exception from the VFS ends the whole method, so ids later in disList are
                    // not processed.
                    ret = VFSManager.getInstance().enableClip(path);
                }catch(Exception e){
                    Log.logException(this.getClass(), e);
                    return;
                }

                if(Log.debugEnabled) {
                    Log.debug(this.getClass(), "@@@ enableClip " + path + " ret =" + ret);
                }
                if(!ret){
                    Log.error(this.getClass(), "@@@ fail to enable clip " + path);
                }
            }
        }

    }

    // playlist
    public final boolean enableClip3(int playlistId) {
        // The public enable overloads differ only in the type they fix and the defaults they fill.
        // The id2 argument is NO_INDEX, and the time is UNSET_TIME when the overload has no
        // presentationTime.
        return enableClipInternal(playlistId, NO_INDEX, TYPE_PLAYLIST, NO_INDEX, UNSET_TIME);

    }

    // playlist
    public final boolean enableClip2(int playlistId, long presentationTime) {
        return enableClipInternal(playlistId, NO_INDEX, TYPE_PLAYLIST, NO_INDEX, presentationTime);
    }

    public final boolean enableSubClip(int ig_stream_id, int index) {
        // The first argument is passed on as the registry key id, and index becomes the stream
        // index checked by isClipValid and getStreamNo.
        return enableClipInternal(ig_stream_id, NO_INDEX, TYPE_CHANNEL, index, UNSET_TIME);
    }

    public final boolean enableSubClip(int ig_stream_id, int index, long presentationTime) {
        return enableClipInternal(ig_stream_id, NO_INDEX, TYPE_CHANNEL, index, presentationTime);
    }

    public final boolean enableAudioClip(int ig_stream_id, int index) {
     return enableClipInternal(ig_stream_id, NO_INDEX, TYPE_AUDIO, index, UNSET_TIME);
    }

    public final boolean enableAudioClip(int ig_stream_id, int index, long presentationTime) {
        return enableClipInternal(ig_stream_id, NO_INDEX, TYPE_AUDIO, index, presentationTime);
    }

    public final boolean enableSubtitleClip(int playlistId, int subtitleIndex) {
        return enableClipInternal(playlistId, NO_INDEX, TYPE_SUBTITLE, subtitleIndex, UNSET_TIME);
    }

    public final boolean enableSubtitleClip(int playlistId, int subtitleIndex, long presentationTime) {
        return enableClipInternal(playlistId, NO_INDEX, TYPE_SUBTITLE, subtitleIndex, presentationTime);
    }

    public final boolean enableGraphicClip(int playlistId, int ig_stream_id) {
        return enableClipInternal(playlistId, NO_INDEX, TYPE_GRAPHIC, ig_stream_id, UNSET_TIME);
    }

    public final boolean enableGraphicClip(int playlistId, int ig_stream_id, long presentationTime) {
        return enableClipInternal(playlistId, NO_INDEX, TYPE_GRAPHIC, ig_stream_id, presentationTime);
    }

    private boolean enableItemClip(int popup_id, int itemIndex, int ig_stream_id) {
        // Item and nested overloads are the only ones that pass a real second key: popup_id is the
        // registry key and itemIndex selects the primary or secondary stream entry.
        return enableClipInternal(popup_id, itemIndex, TYPE_ITEM, ig_stream_id, UNSET_TIME);
    }

    private boolean enableItemClip(int popup_id, int itemIndex, int ig_stream_id, long presentationTime) {
        return enableClipInternal(popup_id, itemIndex, TYPE_ITEM, ig_stream_id, presentationTime);
    }

    private boolean enableNestedClip(int popup_id, int itemIndex, int ig_stream_id) {
        return enableClipInternal(popup_id, itemIndex, TYPE_NESTED, ig_stream_id, UNSET_TIME);
    }

    private boolean enableNestedClip(int popup_id, int itemIndex, int ig_stream_id, long presentationTime) {
        return enableClipInternal(popup_id, itemIndex, TYPE_NESTED, ig_stream_id, presentationTime);
    }

    /**
     * Returns false for an invalid request, a null clip, a missing local file, an unsupported
     * profile, or a VFS failure. It returns true when the clip has no managed state or is already
     * enabled.
     */
    private boolean enableClipInternal (int id, int id2, int dataType, int index, long presentationTime) {
        if(!isClipValid(id, id2, dataType, index)){
            return false;
        }

        // A clip without managed state counts as enabled, so enabling it succeeds without touching
        // the VFS.
        if(!hasClipState2(id, id2, dataType, index)){
            return true;
        }

        boolean ret = false;

        ClipTable item = selectClip(id, id2, dataType, index);

        if(item == null) {
            Log.error(this.getClass(), "@@@@ clip is NULL!!");
        }
        else {
            try {
                // The enabled check and the path read use the same presentationTime, so both refer
                // to the same clip entry of the table.
                if(!isClipEnabled(item, presentationTime)) {
                    String streamFile = readClipPath(item, presentationTime);

                    // The VFS is asked to enable only a file that already exists locally.
                    // Otherwise ret stays false.
                    if ((streamFile != null) &&
                        (new File(streamFile)).exists()) {

                        if(BluRayConfig.isProfileVersionSupported(2, 1, 0, 0)){
                            try{
                                // ret stays false when the call throws, which leads to the failure
                                // log below.
                                ret = VFSManager.getInstance().enableClip(streamFile);
                            }catch(Exception e){
                                Log.logException(this.getClass(), e);
                            }
                        }else{
                            Log.info(this.getClass(), "@@@Profile is not 2!!!");
                        }

                        if (!ret) {
                            Log.error(this.getClass(), "@@@ fail to enable clip " + streamFile);
                        }
                    }else{
                        if (streamFile == null) {
                            Log.info(this.getClass(), "@@@streamFile is null!!!");
                        }
                    }

                }else{
                    // Already enabled is reported as success without calling the VFS again.
                    ret = true;
                }
            } catch (ConfigurationException e) {
                Log.logException(this.getClass(), e);
                // A ConfigurationException from isClipEnabled or readClipPath makes the result
                // false.
                return false;
            }
        }

        return ret;
    }

    // playlist
    public final boolean disableClip3(int playlistId) {
        // Disable overloads mirror the enable ones, fixing the type and filling NO_INDEX and
        // UNSET_TIME where the overload lacks them.
        return disableClipInternal(playlistId, NO_INDEX, TYPE_PLAYLIST, NO_INDEX, UNSET_TIME);
    }

    // playlist
    public final boolean disableClip2(int playlistId, long presentationTime) {
        return disableClipInternal(playlistId, NO_INDEX, TYPE_PLAYLIST, NO_INDEX, presentationTime);
    }

    public final boolean disableSubClip(int ig_stream_id, int index) {
        return disableClipInternal(ig_stream_id, NO_INDEX, TYPE_CHANNEL, index, UNSET_TIME);
    }

    public final boolean disableSubClip(int ig_stream_id, int index, long presentationTime) {
        return disableClipInternal(ig_stream_id, NO_INDEX, TYPE_CHANNEL, index, presentationTime);
    }

    public final boolean disableAudioClip(int ig_stream_id, int index) {
        return disableClipInternal(ig_stream_id, NO_INDEX, TYPE_AUDIO, index, UNSET_TIME);
    }

    public final boolean disableAudioClip(int ig_stream_id, int index,  long presentationTime) {
        return disableClipInternal(ig_stream_id, NO_INDEX, TYPE_AUDIO, index, presentationTime);

    }

    public final boolean disableSubtitleClip(int playlistId, int subtitleIndex) {
        return disableClipInternal(playlistId, NO_INDEX, TYPE_SUBTITLE, subtitleIndex, UNSET_TIME);
    }

    public final boolean disableSubtitleClip(int playlistId, int subtitleIndex, long presentationTime) {
        return disableClipInternal(playlistId, NO_INDEX, TYPE_SUBTITLE, subtitleIndex, presentationTime);
    }

    public final boolean disableGraphicClip(int playlistId, int ig_stream_id) {
        return disableClipInternal(playlistId, NO_INDEX, TYPE_GRAPHIC, ig_stream_id, UNSET_TIME);
    }

    public final boolean disableGraphicClip(int playlistId, int ig_stream_id, long presentationTime) {
        return disableClipInternal(playlistId, NO_INDEX, TYPE_GRAPHIC, ig_stream_id, presentationTime);
    }

    private boolean disableItemClip(int popup_id, int itemIndex, int ig_stream_id) {
        return disableClipInternal(popup_id, itemIndex, TYPE_ITEM, ig_stream_id, UNSET_TIME);
    }

    private boolean disableItemClip(int popup_id, int itemIndex, int ig_stream_id, long presentationTime) {
        return disableClipInternal(popup_id, itemIndex, TYPE_ITEM, ig_stream_id, presentationTime);
    }

    private boolean disableNestedClip(int popup_id, int itemIndex, int ig_stream_id) {
        return disableClipInternal(popup_id, itemIndex, TYPE_NESTED, ig_stream_id, UNSET_TIME);
    }

    private boolean disableNestedClip(int popup_id, int itemIndex, int ig_stream_id, long presentationTime) {
        return disableClipInternal(popup_id, itemIndex, TYPE_NESTED, ig_stream_id, presentationTime);
    }

    /**
     * Unlike enabling, this returns false for a clip without managed state. It also returns false
     * when the local file is absent, even if the clip was never enabled.
     */
    private boolean disableClipInternal (int id, int id2, int dataType, int index, long presentationTime) {
        if(!isClipValid(id, id2, dataType, index)){
            return false;
        }

        if(!hasClipState2(id, id2, dataType, index)){
            return false;
        }

        boolean ret = false;
        ClipTable item = selectClip(id, id2, dataType, index);

        if(item == null) {
            Log.error(this.getClass(), "@@@@ clip is NULL!!");
        }
        else {
            try {
                String streamFile = readClipPath(item, presentationTime);

                // File existence is checked before the enabled state. This is the reverse of
                // enableClipInternal, which checks the state first.
                if ((streamFile != null) &&
                    (new File(streamFile)).exists()) {

                    if(isClipEnabled(item, presentationTime)) {
                        if(BluRayConfig.isProfileVersionSupported(2, 1, 0, 0)){
                            try{
                                // ret stays false when the VFS throws or the profile is
                                // unsupported, so the error below is logged in those cases too.
                                ret = VFSManager.getInstance().disableClip(streamFile);
                            }catch(Exception e){
                                Log.logException(this.getClass(), e);
                            }
                        }else{
                            Log.info(this.getClass(), "@@@Profile is not 2!!!");
                        }

                        if (!ret) {
                            Log.error(this.getClass(), "@@@ fail to disable clip " + streamFile);
                        }
                    } else {
                        // A clip that exists but is not enabled needs no VFS call and counts as
                        // disabled.
                        ret = true;
                    }
                }else{
                    Log.info(this.getClass(), "@@@streamFile is null or not exist!!! " + streamFile);
                }

            } catch (ConfigurationException e) {
                Log.logException(this.getClass(), e);
                return false;
            }
        }

        return ret;
    }

    // playlist
    private boolean deleteClip3(int playlistId) {
        // Delete overloads are private and mirror the enable and disable ones, fixing the type and
        // filling NO_INDEX and UNSET_TIME.
        return deleteClipInternal(playlistId, NO_INDEX, TYPE_PLAYLIST, NO_INDEX, UNSET_TIME);
    }

    // playlist
    private boolean deleteClip2(int playlistId, long presentationTime) {
         return deleteClipInternal(playlistId, NO_INDEX, TYPE_PLAYLIST, NO_INDEX, presentationTime);
    }

    private boolean deleteSubClip(int ig_stream_id, int index) {
        return deleteClipInternal(ig_stream_id, NO_INDEX, TYPE_CHANNEL, index, UNSET_TIME);
    }

    private boolean deleteSubClip(int ig_stream_id, int index, long presentationTime) {
        return deleteClipInternal(ig_stream_id, NO_INDEX, TYPE_CHANNEL, index, presentationTime);
    }

    private boolean deleteAudioClip(int ig_stream_id, int index) {
        return deleteClipInternal(ig_stream_id, NO_INDEX, TYPE_AUDIO, index, UNSET_TIME);
    }

    private boolean deleteAudioClip(int ig_stream_id, int index, long presentationTime) {
        return deleteClipInternal(ig_stream_id, NO_INDEX, TYPE_AUDIO, index, presentationTime);
    }

    private boolean deleteSubtitleClip(int playlistId, int subtitleIndex) {
        return deleteClipInternal(playlistId, NO_INDEX, TYPE_SUBTITLE, subtitleIndex, UNSET_TIME);
    }

    private boolean deleteSubtitleClip(int playlistId, int subtitleIndex, long presentationTime) {
        return deleteClipInternal(playlistId, NO_INDEX, TYPE_SUBTITLE, subtitleIndex, presentationTime);
    }

    private boolean deleteGraphicClip(int playlistId, int ig_stream_id) {
        return deleteClipInternal(playlistId, NO_INDEX, TYPE_GRAPHIC, ig_stream_id, UNSET_TIME);
    }

    private boolean deleteGraphicClip(int playlistId, int ig_stream_id, long presentationTime) {
        return deleteClipInternal(playlistId, NO_INDEX, TYPE_GRAPHIC, ig_stream_id, presentationTime);
    }

    private boolean deleteItemClip(int popup_id, int itemIndex, int ig_stream_id) {
        return deleteClipInternal(popup_id, itemIndex, TYPE_ITEM, ig_stream_id, UNSET_TIME);
    }

    private boolean deleteItemClip(int popup_id, int itemIndex, int ig_stream_id, long presentationTime) {
        return deleteClipInternal(popup_id, itemIndex, TYPE_ITEM, ig_stream_id, presentationTime);
    }

    private boolean deleteNestedClip(int popup_id, int itemIndex, int ig_stream_id) {
        return deleteClipInternal(popup_id, itemIndex, TYPE_NESTED, ig_stream_id, UNSET_TIME);
    }

    private boolean deleteNestedClip(int popup_id, int itemIndex, int ig_stream_id, long presentationTime) {
        return deleteClipInternal(popup_id, itemIndex, TYPE_NESTED, ig_stream_id, presentationTime);
    }

    /**
     * Removes the local clip file after making sure it is not enabled in the VFS. It returns true
     * only when the file was deleted or was already absent.
     */
    private boolean deleteClipInternal (int id, int id2, int dataType, int index, long presentationTime) {
        if(!isClipValid(id, id2, dataType, index)){
            return false;
        }

        if(!hasClipState2(id, id2, dataType, index)){
            return false;
        }

        boolean ret = false;
        ClipTable item = selectClip(id, id2, dataType, index);
        if(item != null) {
            try {
                String streamFile = readClipPath(item, presentationTime);
                // With no path there is nothing to check or delete, and the result is false.
                if(streamFile == null){
                    Log.info(this.getClass(), "@@@streamFile is null !!! ");
                    return ret;
                }
                File file = new File(streamFile);
                if(file.exists()) {
                    // clipConfrict is true while the clip is enabled. The file is deleted only
                    // once it has dropped to false.
                    boolean clipConfrict = isClipEnabled(item, presentationTime);
                    if(clipConfrict) {
                        if(BluRayConfig.isProfileVersionSupported(2, 1, 0, 0)){
                            try{
                                // A successful disable turns clipConfrict false. If the VFS
                                // throws, or the profile check fails, it stays true, and the file
                                // below is left in place.
                                clipConfrict = !VFSManager.getInstance().disableClip(streamFile);
                            }catch(Exception e){
                                Log.logException(this.getClass(), e);
                            }
                        }else{
                            Log.info(this.getClass(), "@@@Profile is not 2!!!");
                        }

                        if(clipConfrict) {
                            Log.error(this.getClass(), "@@@ fail to disable clip " +
                                                  streamFile);
                        }
                    }

                    if(!clipConfrict) {
                        // File.delete returns false when the file could not be removed, and that
                        // value becomes the result.
                        ret = file.delete();
                        if(!ret) {
                            Log.error(this.getClass(), "@@@ fail to delete file!!! " +
                                                  streamFile);
                        }
                    }
                } else {
                    // nothing to delete
                    ret = true;
                }
            } catch (ConfigurationException e) {
                Log.logException(this.getClass(), e);
            }
        }else{
            Log.error(this.getClass(), "@@@@ clip is NULL!!");
        }

        return ret;
    }

    /**
     * Asks the VFS whether the clip number for the given time, or the first clip number for
     * UNSET_TIME, is enabled. The result is false when the item is null, the profile is
     * unsupported, or the VFS throws.
     */
    private boolean isClipEnabled (ClipTable item, long presentationTime) throws ConfigurationException {
        boolean ret = false;
        if(item != null){
            int clipNo = UNSET;
            if(presentationTime == UNSET_TIME){
                clipNo = item.getFirstClipNo();
            }else{
                clipNo = item.getClipNoAtTime(presentationTime);
            }

            if(BluRayConfig.isProfileVersionSupported(2, 1, 0, 0)){
                try{
                    // The number is converted to its plain decimal string without padding, so clip
                    // 12 is queried as "12".
                    ret = VFSManager.getInstance().isEnabledClip(clipNo + "");
                }catch(Exception e){
                    Log.logException(this.getClass(), e);
                }
            }else{
                Log.info(this.getClass(), "@@@Profile is not 2!!!");
            }
            if(Log.debugEnabled) {
                Log.debug(this.getClass(), "isEnabledClip " + ret);
            }
        }else{
            Log.error(this.getClass(), "@@@@ clip is NULL!!");
        }

        return ret;
    }

    public final boolean isClipEnabled(int id, int id2, int dataType, int index) {
        // Defaults to the first clip of the table.
        return isClipEnabled(id, id2, dataType, index, UNSET_TIME);
    }

    /**
     * Invalid requests give false, while clips without managed state give true. This matches
     * enableClipInternal's treatment of those cases.
     */
    public final boolean isClipEnabled(int id, int id2, int dataType, int index, long presentationTime) {
        if(!isClipValid(id, id2, dataType, index)){
            return false;
        }
        boolean ret = false;
        if(!hasClipState2(id, id2, dataType, index)){
            return true;
        }
        ClipTable item = selectClip(id, id2, dataType, index);
        try {
            // If the clip cannot be found, item is null and the private overload logs it and
            // returns false.
            ret = isClipEnabled(item, presentationTime);
        } catch (ConfigurationException e) {
            Log.logException(this.getClass(), e);
        }
        return ret;
    }


    // playlist
    private int getClipState (int playlistId) {
        // Overload resolution picks the type: getClipState(int, int) means a channel stream, and
        // getClipState(int, long) means a playlist at a time. A caller must pass a long to reach
        // the playlist version.
        return getClipStateInternal(playlistId, NO_INDEX, TYPE_PLAYLIST, NO_INDEX, UNSET_TIME);

    }

    // playlist
    private int getClipState (int playlistId, long presentationTime) {
        return getClipStateInternal(playlistId, NO_INDEX, TYPE_PLAYLIST, NO_INDEX, presentationTime);
    }

    private int getClipState (int playlistId, int index) {
        return getClipStateInternal(playlistId, NO_INDEX, TYPE_CHANNEL, index, UNSET_TIME);
    }

    private int getClipState (int playlistId, int index, long presentationTime) {
        return getClipStateInternal(playlistId, NO_INDEX, TYPE_CHANNEL, index, presentationTime);
    }

    private int getClipState2 (int playlistId, int index) {
        return getClipStateInternal(playlistId, NO_INDEX, TYPE_AUDIO, index, UNSET_TIME);
    }

    private int getClipState2 (int playlistId, int index, long presentationTime) {
        return getClipStateInternal(playlistId, NO_INDEX, TYPE_AUDIO, index, presentationTime);
    }

    private int getClipState3 (int playlistId, int index) {
        return getClipStateInternal(playlistId, NO_INDEX, TYPE_SUBTITLE, index, UNSET_TIME);
    }

    private int getClipState3 (int playlistId, int index, long presentationTime) {
        return getClipStateInternal(playlistId, NO_INDEX, TYPE_SUBTITLE, index, presentationTime);
    }

    private int getClipState4 (int playlistId, int mvc_stream_id) {
        return getClipStateInternal(playlistId, NO_INDEX, TYPE_GRAPHIC, mvc_stream_id, UNSET_TIME);
    }

    private int getClipState4 (int playlistId, int mvc_stream_id, long presentationTime) {
        return getClipStateInternal(playlistId, NO_INDEX, TYPE_GRAPHIC, mvc_stream_id, presentationTime);
    }

    private int getClipState (int popup_id, int itemIndex, int ig_stream_id) {
        return getClipStateInternal(popup_id, itemIndex, TYPE_ITEM, ig_stream_id, UNSET_TIME);
    }

    private int getClipState (int popup_id, int itemIndex, int ig_stream_id, long presentationTime) {
        return getClipStateInternal(popup_id, itemIndex, TYPE_ITEM, ig_stream_id, presentationTime);
    }

    private int getClipState2 (int popup_id, int itemIndex, int ig_stream_id) {
        return getClipStateInternal(popup_id, itemIndex, TYPE_NESTED, ig_stream_id, UNSET_TIME);
    }

    private int getClipState2 (int popup_id, int itemIndex, int ig_stream_id, long presentationTime) {
        return getClipStateInternal(popup_id, itemIndex, TYPE_NESTED, ig_stream_id, presentationTime);
    }


    /**
     * Maps a request to a state. UNDEFINED covers an invalid request, a null clip, or a
     * ConfigurationException. ENABLED covers no managed state or an enabled clip.
     * DOWNLOAD_REQUIRED means the local file is missing, and DISABLED means the file exists but is
     * not enabled.
     */
    private int getClipStateInternal (int id, int id2, int dataType, int index, long presentationTime) {
        if(!isClipValid(id, id2, dataType, index)){
            return STATE_UNDEFINED;
        }

        if(!hasClipState2(id, id2, dataType, index)){
            return STATE_ENABLED;
        }

        int ret = STATE_ENABLED;
        ClipTable item = selectClip(id, id2, dataType, index);

        if(item == null) {
            ret = STATE_UNDEFINED;
            Log.error(this.getClass(), "@@@@ clip is NULL!!");
        }
        else {
            try {
                // File existence is tested first, so a missing file reports DOWNLOAD_REQUIRED
                // without asking the VFS about its enabled state.
                if (!clipFileExists(item, presentationTime)) {
                    ret = STATE_DOWNLOAD_REQUIRED;
                    if(Log.debugEnabled) {
                        Log.debug(this.getClass(), "@@@ The stream does not exist. It needs to be downloaded.");
                    }
                }
                else {
                    // ret already holds STATE_ENABLED from its initialisation, so only the
                    // disabled case needs an assignment.
                    if(!isClipEnabled(item, presentationTime)){
                        ret = STATE_DISABLED;
                    }
                }

            } catch (ConfigurationException e) {
                Log.logException(this.getClass(), e);
                ret = STATE_UNDEFINED;
            }
        }

        return ret;
    }

    /**
     * Returns true only when the item has a local path for the given time and a file exists there.
     * A null item or a null path gives false.
     */
    private boolean clipFileExists(ClipTable item, long presentationTime) throws ConfigurationException {
        boolean ret = false;
        if(item != null) {
            String path = readClipPath(item, presentationTime);
            if(path != null){
                if(Log.debugEnabled) {
                    Log.debug(this.getClass(), "@@@ isExist " + path);
                }
                ret = (new File(path)).exists();
            }

        }else{
            Log.error(this.getClass(), "@@@@ clip is NULL!!");
        }

        return ret;
    }

    // playlist
    private boolean isClipAvailable(int playlistId, int dataType, int index) throws ConfigurationException {
        // Playlist shortcut that passes NO_INDEX as the second key.
        return isClipAvailable(playlistId, NO_INDEX, dataType, index, UNSET_TIME);
    }

    // playlist
    private boolean isClipAvailable(int playlistId, int dataType, int index, long presentationTime) throws ConfigurationException {
        return isClipAvailable(playlistId, NO_INDEX, dataType, index, presentationTime);
    }

    private boolean isClipAvailable(int id, int id2, int dataType, int index) throws ConfigurationException {
        return isClipAvailable(id, id2, dataType, index, UNSET_TIME);
    }

    /**
     * Skips isClipValid. A clip without managed state counts as available, and otherwise
     * availability means the local file exists.
     */
    private boolean isClipAvailable(int id, int id2, int dataType, int index, long presentationTime) throws ConfigurationException {
        boolean ret = false;
        if(!hasClipState2(id, id2, dataType, index)){
            return true;
        }
        ClipTable item = selectClip(id, id2, dataType, index);
        if(item == null) {
            Log.error(this.getClass(), "@@@@ clip is NULL!!");
        }
        else {
            String streamFile = readClipPath(item, presentationTime);
            if(streamFile != null){
                ret = (new File(streamFile)).exists();
            }
        }
        return ret;

    }


    /**
     * Returns true only when the registry entry for the type reports the value 1 for the requested
     * index. For item and nested types, itemIndex first selects the primary or secondary stream.
     * Any null registry entry, or an unknown type, gives false.
     */
    private static boolean hasClipState2(int public_stream_id,
                                            int itemIndex,
                                            int dataType, int index) {
        boolean ret = false;
        switch(dataType){
            // Playlists are checked through getTrackSettings(...).getVideoTrack() and take no
            // index.
            case TYPE_PLAYLIST:
                if(ResourceRegistry.getInstance().getTrackSettings(public_stream_id) != null &&
                   ResourceRegistry.getInstance().getTrackSettings(public_stream_id).getVideoTrack() == 1) {
                    ret = true;
                }
                break;
            case TYPE_CHANNEL:
                if(ResourceRegistry.getInstance().getAudioTracks(public_stream_id) != null &&
                   ResourceRegistry.getInstance().getAudioTracks(public_stream_id).getIdValue(index) == 1) {
                     ret = true;
                }
                break;
            case TYPE_AUDIO:
                if(ResourceRegistry.getInstance().getSubtitleTable(public_stream_id) != null &&
                   ResourceRegistry.getInstance().getSubtitleTable(public_stream_id).getIdValue(index) == 1) {
                     ret = true;
                }
                break;
            case TYPE_SUBTITLE:
                if(ResourceRegistry.getInstance().getStreamInfo(public_stream_id) != null &&
                   ResourceRegistry.getInstance().getStreamInfo(public_stream_id).getIdValue(index) == 1) {
                     ret = true;
                }
                break;
            // The graphic type reads getVpValue, while the other indexed types here read
            // getIdValue.
            case TYPE_GRAPHIC:
                if(ResourceRegistry.getInstance().getStreamSet(public_stream_id) != null &&
                   ResourceRegistry.getInstance().getStreamSet(public_stream_id).getVpValue(index) == 1) {
                     ret = true;
                }
                break;
            case TYPE_ITEM:
                if(ResourceRegistry.getInstance().getStreamSet(public_stream_id) != null
                   && ResourceRegistry.getInstance().getStreamSet(public_stream_id).getPrimaryStream(itemIndex) != null
                   && ResourceRegistry.getInstance().getStreamSet(public_stream_id).getPrimaryStream(itemIndex).getIdValue(index) == 1){
                     ret = true;
                }
                break;
            case TYPE_NESTED:
                if(ResourceRegistry.getInstance().getStreamSet(public_stream_id) != null
                   && ResourceRegistry.getInstance().getStreamSet(public_stream_id).getSecondaryStream(itemIndex) != null
                   && ResourceRegistry.getInstance().getStreamSet(public_stream_id).getSecondaryStream(itemIndex).getIdValue(index) == 1){
                    ret = true;
                }
                break;
            default:
                break;
        }

        return ret;
    }


    /**
     * Checks other registry fields than hasClipState2, with the same null guards. Only the first
     * five types can give true; the item and nested branches leave ret unchanged, so both report
     * false.
     */
    public static boolean hasClipState(int pid, int pid_ref, int type, int clip_pid) {
        boolean ret = false;
        switch(type){
        case TYPE_PLAYLIST:
            if(ResourceRegistry.getInstance().getTrackSettings(pid) != null &&
               ResourceRegistry.getInstance().getTrackSettings(pid).getPlayTrack() == 1) {
                ret = true;
            }
            break;
        case TYPE_CHANNEL:
            if(ResourceRegistry.getInstance().getAudioTracks(pid) != null
                && ResourceRegistry.getInstance().getAudioTracks(pid).getVpValue(clip_pid) == 1) {
                 ret = true;
            }
            break;
        case TYPE_AUDIO:
            if(ResourceRegistry.getInstance().getSubtitleTable(pid) != null
                && ResourceRegistry.getInstance().getSubtitleTable(pid).getVpValue(clip_pid) == 1) {
                 ret = true;
            }
            break;
        case TYPE_SUBTITLE:
            if(ResourceRegistry.getInstance().getStreamInfo(pid) != null
                && ResourceRegistry.getInstance().getStreamInfo(pid).getVpValue(clip_pid) == 1) {
                 ret = true;
            }
            break;
        case TYPE_GRAPHIC:
            if(ResourceRegistry.getInstance().getStreamSet(pid) != null
                && ResourceRegistry.getInstance().getStreamSet(pid).getPpValue(clip_pid) == 1) {
                 ret = true;
            }
            break;
        case TYPE_ITEM:
            if(ResourceRegistry.getInstance().getStreamSet(pid) != null
                && ResourceRegistry.getInstance().getStreamSet(pid).getPrimaryStream(pid_ref) != null
                && ResourceRegistry.getInstance().getStreamSet(pid).getPrimaryStream(pid_ref).getVpValue(clip_pid) == 1) {
                 // items never report a state here
            }
            break;
        case TYPE_NESTED:
            // The nested branch only repeats the lookups and has no effect on ret.
            if(ResourceRegistry.getInstance().getStreamSet(pid) != null
                && ResourceRegistry.getInstance().getStreamSet(pid).getSecondaryStream(pid_ref) != null) {
                ResourceRegistry.getInstance().getStreamSet(pid);
            }
            break;
        default:
            break;
        }

        return ret;
    }


    /**
     * Maps a per-type stream index to the stream number used as the column of clipGrid. The result
     * is -1 when clip_pid is -1 or the type has no case, including TYPE_PLAYLIST. It is NO_INDEX
     * when a registry lookup returns null.
     */
    public final int getStreamNo(int id, int itemIndex, int clip_pid_Type, int clip_pid) {
        int ret = -1;
        if(clip_pid != -1) {
            try{
                switch(clip_pid_Type) {
                    case TYPE_CHANNEL://Video
                        ret = ResourceRegistry.getInstance().getAudioTracks(id).getPpValue(clip_pid);
                        break;
                    case TYPE_AUDIO://Audio
                        ret = ResourceRegistry.getInstance().getSubtitleTable(id).getPpValue(clip_pid);
                        break;
                    case TYPE_SUBTITLE://Subtitle(PG)
                        ret = ResourceRegistry.getInstance().getStreamInfo(id).getPpValue(clip_pid);
                        break;
                    case TYPE_GRAPHIC://Graphic
                        // Graphic streams read getIdValue, while the other types read getPpValue.
                        ret = ResourceRegistry.getInstance().getStreamSet(id).getIdValue(clip_pid);
                        break;
                    case TYPE_ITEM://Item
                        ret = ResourceRegistry.getInstance().getStreamSet(id).getPrimaryStream(itemIndex).getPpValue(clip_pid);
                        break;
                    case TYPE_NESTED://Nested
                        ret = ResourceRegistry.getInstance().getStreamSet(id).getSecondaryStream(itemIndex).getPpValue(clip_pid);
                        break;
                    default:
                        break;
                }
            }catch(NullPointerException e) {
                ret = NO_INDEX;
                Log.info(this.getClass(), "@@@ Invalid parameter playlistId " + id + " streamNo " + clip_pid);
            }
        }
        return ret;
    }

  /**
   * True only when the subtitle table for the playlist exists and its command for playItem equals
   * 2.
   */
  public static boolean isPlaylistReady(int playList, int playItem) {
      boolean ret = false;
      if(ResourceRegistry.getInstance().getSubtitleTable(playList) != null &&
         ResourceRegistry.getInstance().getSubtitleTable(playList).getCommand(playItem) == 2) {
          ret = true;
      }
      return ret;
  }

    /**
     * Builds the clip tables from the main ("mn") and sub ("sn") entries
     * of the given properties.
     */
    public final void loadConfig(Properties props)
        throws ConfigurationException
    {
        // Parses the counts and entries, records the largest keys, and then builds the tables. A
        // count or entry key that is absent or not numeric makes Integer.parseInt throw
        // NumberFormatException.
        String label;
        int index;
        String mainCountStr = null;
        String subCountStr = null;

        if (props != null) {
            mainCountStr = props.getProperty("mn");
            subCountStr = props.getProperty("sn");
        }

        // With neither count present, the existing configuration is left untouched.
        if (mainCountStr == null && subCountStr == null) {
            return;
        }

        int maxClipPlaylistIndex = 0;
        int maxClipIndexInPlaylist = 0;
        int maxClipIndex = 0;

        // A missing "mn" gives an empty main list. For example, mn=2, m1p=3, m2p=5 gives
        // mainIndexes {3, 5} and a maximum key of 5.
        mainIndexes = new int[mainCountStr == null ? 0 : Integer.parseInt(mainCountStr)];
        for (int i = 0; i < mainIndexes.length; i++) {
            // Builds "m1p", "m2p" and so on, numbering from 1.
            label = MAIN_KEY_PREFIX + (i + 1) + PARAM_KEY_SUFFIX;
            mainIndexes[i] = Integer.parseInt(props.getProperty(
                label));
            if (maxClipPlaylistIndex < mainIndexes[i]) {
                maxClipPlaylistIndex = mainIndexes[i];
            }
        }

        // For example, sn=1, s1p=2, s1id=4 gives one pair (2, 4), a largest key of 2 and a largest
        // index of 4.
        subEntries = new IntPair[subCountStr == null ? 0 : Integer.parseInt(subCountStr)];
        for (int i = 0; i < subEntries.length; i++) {
            subEntries[i] = new IntPair();
            label = SUB_KEY_PREFIX + (i + 1);
            int pKey = Integer.parseInt(props.getProperty(label +
                PARAM_KEY_SUFFIX));
            int subIndex = Integer.parseInt(props.getProperty(label +
                ID_KEY_SUFFIX));
            subEntries[i].first = pKey;
            subEntries[i].second = subIndex;
            if (maxClipIndexInPlaylist < pKey) {
                maxClipIndexInPlaylist = pKey;
            }
            if (maxClipIndex < subIndex) {
                maxClipIndex = subIndex;
            }
        }


        //Main Stream
        if (clips == null) {
            // The tables are built only while null, so a second load replaces mainIndexes and
            // subEntries but keeps the old tables until releaseAll. With the example above, clips
            // has length 6 and only slots 3 and 5 are filled.
            clips = new ClipTable[maxClipPlaylistIndex + 1];
            for (int i = 0; i < mainIndexes.length; i++) {
                index = mainIndexes[i];
                // A key listed twice overwrites the earlier ClipTable in the same slot.
                clips[index] = new ClipTable(index, props);
            }
        }


        //Sub-Stream
        if (clipGrid == null) {
            // With the sub example above this allocates 3 by 5 cells and fills only [2][4]. With
            // no sub entries it is a single null cell.
            clipGrid = new ClipTable[maxClipIndexInPlaylist + 1][maxClipIndex +
                       1];
            for (int i = 0; i < subEntries.length; i++) {
                int pKey = subEntries[i].first;
                int subIndex = subEntries[i].second;
                index = subIndex;
                clipGrid[pKey][index] = new ClipTable(pKey, subIndex, props);
            }
        }
    }


    /**
     * Despite the name, these getClipPath variants return the resolved download URL, not the local
     * path.
     */
    private String getClipPath (int pKey){
       return getClipPath(pKey, UNSET_TIME);
    }

    private String getClipPath (int pKey, long presentationTime){
      String ret = null;
      ClipTable item = getClip(pKey);
      ret = resolveClipUrl(item, presentationTime);
      return ret;
    }

    private String getSubClipPath (int pKey, int index){
      return getSubClipPath(pKey, index, UNSET_TIME);
    }

    private String getSubClipPath (int pKey, int index, long presentationTime){
      // Channel lookups go through selectClip, so a stream number of -1 falls back to the main
      // clip for the same key.
      ClipTable item = selectClip(pKey, NO_INDEX, TYPE_CHANNEL,  index);
      return resolveClipUrl(item, presentationTime);
    }

    private String getAudioClipPath (int pKey, int index){
        return getAudioClipPath(pKey, index, UNSET_TIME);
    }

    private String getAudioClipPath (int pKey, int index, long presentationTime){
        ClipTable item = selectClip(pKey, NO_INDEX, TYPE_AUDIO,  index);
        return resolveClipUrl(item, presentationTime);
    }

    private String getSubtitleClipPath (int pKey, int index){
        return getSubtitleClipPath(pKey, index, UNSET_TIME);
    }

    private String getSubtitleClipPath (int pKey, int index, long presentationTime){
        ClipTable item = selectClip(pKey, NO_INDEX, TYPE_SUBTITLE,  index);
        return resolveClipUrl(item, presentationTime);
    }

    private String getGraphicClipPath (int pKey, int index){
        return getGraphicClipPath(pKey, index, UNSET_TIME);
    }

    private String getGraphicClipPath (int pKey, int index, long presentationTime){
        ClipTable item = selectClip(pKey, NO_INDEX, TYPE_GRAPHIC,  index);
        return resolveClipUrl(item, presentationTime);
    }

    private String getItemClipPath(int pKey, int itemIndex, int index) {
        return getItemClipPath(pKey, itemIndex, index, UNSET_TIME);
    }

    private String getItemClipPath(int pKey, int itemIndex, int index, long presentationTime) {
        ClipTable item = selectClip(pKey, itemIndex, TYPE_ITEM, index);
        return resolveClipUrl(item, presentationTime);
    }

    private String getNestedClipPath (int pKey, int groupIndex, int itemIndex){
        return getNestedClipPath(pKey, groupIndex, itemIndex, UNSET_TIME);
    }

    private String getNestedClipPath (int pKey, int groupIndex, int itemIndex, long presentationTime){
        ClipTable item = selectClip(pKey, groupIndex, TYPE_NESTED, itemIndex);
        return resolveClipUrl(item, presentationTime);
    }

    /**
     * Reads the raw URL for the first entry or for the given time, then passes a non-null result
     * through resolveUrl. A null item or a ConfigurationException gives null.
     */
    private String resolveClipUrl (ClipTable item, long presentationTime){
      String ret = null;
      if(item != null) {
          try {
              if(presentationTime == UNSET_TIME){
                  ret = item.getFirstUrl();
              }else{
                  ret = item.getUrlAtTime(presentationTime);
              }
          } catch (ConfigurationException e) {
              Log.logException(this.getClass(), e);
          }
      }
      else {
          Log.info(this.getClass(), "@@@ clip is null!!!");
      }

      if(ret !=null) {
          ret = resolveUrl(ret);
      }
      return ret;
    }

    /**
     * Replaces the leading download-base token with serverUrl. For example, with serverUrl "S",
     * "${DOWNLOAD_BASE}/x/00012.mts" becomes "S/x/00012.mts". The prefix is removed by length
     * only, and the url is returned unchanged while serverUrl is null.
     */
    public final String resolveUrl(String url) {
        if (serverUrl == null) {
            Log.error(this.getClass(), "@@@ Please set serverURL!!!");
            return url;
        }

        StringBuffer sb = new StringBuffer(serverUrl);
        sb.append(url.substring(DOWNLOAD_BASE_TOKEN.length()));
        return sb.toString();
    }


    /**
     * Despite the name, these getClipUrl variants return the local path from readClipPath, not a
     * download URL.
     */
    private String getClipUrl (int pKey){
      return getClipUrl(pKey, UNSET_TIME);
    }

    private String getClipUrl (int pKey, long presentationTime){
        String ret = null;
        ClipTable item = getClip(pKey);
        try{
            ret = readClipPath(item, presentationTime);
        }catch(ConfigurationException e){
            Log.logException(this.getClass(), e);
        }
        return ret;
    }

    private String getSubClipUrl (int pKey, int index){
        return getSubClipUrl(pKey, index, UNSET_TIME);
    }

    private String getSubClipUrl (int pKey, int index, long presentationTime){
        String ret = null;
        ClipTable item = selectClip(pKey, NO_INDEX, TYPE_CHANNEL,  index);
        try{
          ret = readClipPath(item, presentationTime);
      }catch(ConfigurationException e){
              Log.logException(this.getClass(), e);
          }
          return ret;
    }

    private String getAudioClipUrl (int pKey, int index){
        return getAudioClipUrl(pKey, index, UNSET_TIME);
    }


    private String getAudioClipUrl (int pKey, int index, long presentationTime){
        String ret = null;
        ClipTable item = selectClip(pKey, NO_INDEX, TYPE_AUDIO,  index);
        try{
            ret = readClipPath(item, presentationTime);
        }catch(ConfigurationException e){
            Log.logException(this.getClass(), e);
        }
        return ret;
    }


    private String getSubtitleClipUrl (int pKey, int index){
        return getSubtitleClipUrl(pKey, index, UNSET_TIME);
    }

    private String getSubtitleClipUrl (int pKey, int index, long presentationTime){
        String ret = null;
        ClipTable item = selectClip(pKey, NO_INDEX, TYPE_SUBTITLE,  index);
        try{
            ret = readClipPath(item, presentationTime);
        }catch(ConfigurationException e){
            Log.logException(this.getClass(), e);
        }
        return ret;
    }

    private String getGraphicClipUrl (int pKey, int index){
        return getGraphicClipUrl(pKey, index, UNSET_TIME);
    }

    private String getGraphicClipUrl (int pKey, int index, long presentationTime){
        String ret = null;
        ClipTable item = selectClip(pKey, NO_INDEX, TYPE_GRAPHIC,  index);
        try{
            ret = readClipPath(item, presentationTime);
        }catch(ConfigurationException e){
            Log.logException(this.getClass(), e);
        }
        return ret;
    }

    private String getItemClipUrl(int pKey, int itemIndex, int index) {
        return getItemClipUrl(pKey, itemIndex, index, UNSET_TIME);
    }

    private String getItemClipUrl(int pKey, int itemIndex, int index, long presentationTime) {
        String ret = null;
        ClipTable item = selectClip(pKey, itemIndex, TYPE_ITEM, index);
        try{
            ret = readClipPath(item, presentationTime);
        }catch(ConfigurationException e){
            Log.logException(this.getClass(), e);
        }
        return ret;
    }

    private String getNestedClipUrl (int pKey, int groupIndex, int itemIndex){
        return getNestedClipUrl(pKey, groupIndex, itemIndex, UNSET_TIME);
    }

    private String getNestedClipUrl (int pKey, int groupIndex, int itemIndex, long presentationTime){
        String ret = null;
        ClipTable item = selectClip(pKey, groupIndex, TYPE_NESTED, itemIndex);
        try{
            ret = readClipPath(item, presentationTime);
        }catch(ConfigurationException e){
            Log.logException(this.getClass(), e);
        }
        return ret;
    }

    /**
     * Returns the local path of the first entry for UNSET_TIME, otherwise of the entry at the
     * given time. A null item gives null and is only logged at info level.
     */
    private String readClipPath (ClipTable item, long presentationTime)  throws ConfigurationException {
        String ret = null;
        if(item != null) {
            if(presentationTime == UNSET_TIME){
                ret = item.getFirstBudaPath();
            }else{
                ret = item.getBudaPathAtTime(presentationTime);
            }
        }else{
            Log.info(this.getClass(), "@@@ clip is null!!!");
        }

        return ret;
    }


    /**
     * Playlists come straight from the main table. Other types map their index to a stream number
     * and read clipGrid, or fall back to the main table when the number is -1.
     */
    private ClipTable selectClip(int id, int id2, int dataType, int index){
      ClipTable ret = null;
      switch(dataType) {
          case TYPE_PLAYLIST:
              ret = getClip(id);
              break;
          default:
              // A NO_INDEX result (-100) is passed on to getSubClip as a column, where the
              // out-of-range access yields null.
              int streamNo = getStreamNo(id, id2, dataType, index);
              if(streamNo == -1){
                  ret = getClip(id);
              }
              else{
                  ret = getSubClip(id, streamNo);
              }
      }
      return ret;
    }


    /**
     * Returns the main ClipTable with the given index, or null.
     */
    public final ClipTable getClip(int index) {
        // Any index outside the array, including negatives, is caught and reported as null, the
        // same as an unconfigured slot.
        if (clips == null) {
            return null;
        }
        try {
            return clips[index];
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the sub ClipTable with the given keys, or null.
     */
    public final ClipTable getSubClip(int pKey, int index) {
        // Both indexes are caught the same way, so a missing row, a missing column or a null cell
        // all give null.
        if (clipGrid == null) {
            return null;
        }
        try {
            return clipGrid[pKey][index];
        }
        catch (Exception e) {
            return null;
        }
    }

  /**
   * Accepts a request only when the registry has an entry for the key and, except for playlists,
   * the checked value for the index is greater than -1. Item and nested types also need the
   * primary or secondary stream entry for id2.
   */
  private boolean isClipValid(int id, int id2, int dataType, int index){
      boolean ret = false;
        switch(dataType){
        case TYPE_PLAYLIST://FL
            if(ResourceRegistry.getInstance().getTrackSettings(id) != null) {
                ret = true;
            }
            break;
        case TYPE_CHANNEL://Video
            if(ResourceRegistry.getInstance().getAudioTracks(id) != null
                && ResourceRegistry.getInstance().getAudioTracks(id).getIdValue(index) > -1) {
                ret = true;
            }
            break;
        case TYPE_AUDIO://Audio
            if(ResourceRegistry.getInstance().getSubtitleTable(id) != null
                && ResourceRegistry.getInstance().getSubtitleTable(id).getIdValue(index) > -1) {
                ret = true;
            }
            break;
        case TYPE_SUBTITLE://Subtitle(PG)
            if(ResourceRegistry.getInstance().getStreamInfo(id) != null
                && ResourceRegistry.getInstance().getStreamInfo(id).getIdValue(index) > -1) {
                ret = true;
            }
            break;
        case TYPE_GRAPHIC://Graphic
            if(ResourceRegistry.getInstance().getStreamSet(id) != null
                && ResourceRegistry.getInstance().getStreamSet(id).getVpValue(index) > -1) {
                ret = true;
            }
            break;
        case TYPE_ITEM://Item
            if(ResourceRegistry.getInstance().getStreamSet(id) != null
                && ResourceRegistry.getInstance().getStreamSet(id).getPrimaryStream(id2) != null
                && ResourceRegistry.getInstance().getStreamSet(id).getPrimaryStream(id2).getIdValue(index) > -1){
                ret = true;
            }
            break;
        case TYPE_NESTED://Nested
            if(ResourceRegistry.getInstance().getStreamSet(id) != null
                && ResourceRegistry.getInstance().getStreamSet(id).getSecondaryStream(id2) != null
                ){
                if(ResourceRegistry.getInstance().getStreamSet(id).getSecondaryStream(id2).getIdValue(index) > -1) {
                    ret = true;
                }
            }
            break;
        default:
            break;
        }

        if(!ret) {
            Log.info(this.getClass(), "@@@ Invalid Parameter!!!");
        }

      return ret;
  }


  /**
   * serverUrl is assigned here, and releaseAll sets it back to null.
   */
  private void setServerUrl(String url) {
      serverUrl = url;
  }

    /**
     * Releases all clip tables and stops the worker.
     */
    public final void releaseAll()
    {
        // Each sub ClipTable is cleared before its reference is dropped, and then the row and the
        // grid themselves are dropped.
        if (clipGrid != null) {
            for (int i = 0; i < clipGrid.length; i++) {
                if (clipGrid[i] != null) {
                    for (int j = 0; j < clipGrid[i].length; j++) {
                        if (clipGrid[i][j] != null) {
                            clipGrid[i][j].clear();
                            clipGrid[i][j] = null;
                        }
                    }
                    clipGrid[i] = null;
                }
            }
            clipGrid = null;
        }
        if (clips != null) {
            for (int i = 0; i < clips.length; i++) {
                if (clips[i] != null) {
                    clips[i].clear();
                    clips[i] = null;
                }
            }
            clips = null;
        }
        // After this, loadConfig can rebuild the tables, because clips and clipGrid are null
        // again.
        mainIndexes = null;
        // The entries are nulled but the subEntries array keeps its length.
        if (subEntries != null) {
            for (int i = 0; i < subEntries.length; i++) {
                subEntries[i] = null;
            }
        }

        serverUrl = null;
        if (worker != null) {
            // The worker is asked to stop first. If its thread is still alive, the join waits for
            // it.
            worker.requestStop();
            if (worker.isAlive()) {
                try {
                    // Waits at most 1000 ms. The reference is cleared afterwards whether or not
                    // the thread has finished.
                    worker.join(1000L);
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            worker = null;
        }
    // A worker started after this receives a null listener unless setListener is called first.
    listener = null;
    }


    /**
     * Always builds a new worker for pKey with the current timeout and listener. The previous
     * worker is asked to stop but is not joined.
     */
    public final void startWorker(int pKey, ResumablePlayback player) {
        if (worker != null) worker.requestStop();
        worker = new ClipMonitor(pKey,
                                 timeout,
                                 player,
                                 listener);
        worker.start();
    }

    public final void stopWorker() {
        if (worker != null) {
            worker.requestStop();
            worker = null;
        }
    }

    /**
     * Returns a local path and a download URL for a clip that still needs enabling, or null
     * otherwise. The second key is NO_INDEX, so item and nested types cannot be addressed here.
     */
    public final String[] getClipPaths (int pKey, int clip_pid_type, int index, long pts){

        return getClipPathsInternal(pKey, NO_INDEX, clip_pid_type, index, pts);
    }

    private String[] getClipPathsInternal(int pKey, int index, int clip_pid_type, int clip_pid, long pts) {
        if(!isClipValid(pKey, index, clip_pid_type, clip_pid)){
            return null;
        }

        // Clips without managed state yield null rather than paths.
        if(!hasClipState2(pKey, index, clip_pid_type, clip_pid)){
            return null;
        }

        String[] ret = null;
        ClipTable item = selectClip(pKey, index, clip_pid_type, clip_pid);

        try {
            ret = getClipPathsFor(item, pts);
        } catch (ConfigurationException e) {
            Log.logException(this.getClass(), e);
        }
        return ret;
    }

    /**
     * Picks the table entry for the time (index 0 for UNSET_TIME) and asks the VFS whether its
     * clip number is enabled. Only a not-enabled clip yields {local path, resolved URL}; every
     * other outcome is null.
     */
    private String[] getClipPathsFor(ClipTable item, long pts)
        throws ConfigurationException {
        String[] ret = null;
        if (item == null) {
            Log.error(this.getClass(), "@@@@ clip is NULL!!");
            return ret;
        }
        int index = 0;

        if(pts == UNSET_TIME){
            index = 0;
        }else{
            // The same index is used below for the clip number, the local path and the URL, so all
            // three describe one entry.
            index = item.indexAtTime(pts);
        }

        int clipNo = item.getClipNo(index);
        boolean isEnabled = false;

        if (BluRayConfig.isProfileVersionSupported(2, 1, 0, 0)) {
            try {
                isEnabled =
                    VFSManager.getInstance().isEnabledClip(clipNo + "");
                // a clip that is not enabled yet gets its local path and download URL
                if (!isEnabled) {
                    ret = new String[2];
                    ret[0] = item.getBudaPath(index);
                    // The URL goes through resolveUrl, so element 1 starts with serverUrl when one
                    // is set.
                    ret[1] = resolveUrl(item.getUrl(index));
                }
                if (Log.debugEnabled) {
                    Log.debug(this.getClass(), "isEnabledClip " + isEnabled);
                }
            }
            catch (Exception e) {
                // Exceptions from the VFS or from the ClipTable accessors are logged, and the
                // result stays null.
                Log.logException(this.getClass(), e);
            }
        }
        else {
            Log.info(this.getClass(), "@@@Profile is not 2!!!");
        }

        return ret;
    }

    /**
     * Unlike the two-argument startWorker, this reuses an existing worker and only moves its seek
     * time and playback mode, ignoring pKey and player. A new worker is created only when none is
     * held.
     */
    public final void startWorker(int pKey, long presentationTime, ResumablePlayback player) {
        if (worker != null) {
            // seekTime and playbackMode are written directly on the worker, which may already be
            // running.
            worker.seekTime = presentationTime;
            worker.playbackMode = true;
        }else{
            worker = new ClipMonitor(pKey,
                                     timeout,
                                     player,
                                     listener);
            worker.seekTime = presentationTime;
            worker.playbackMode = true;
            worker.start();
        }
    }

    public final void setListener(ClipScheduler listener) {
        // Takes effect only for workers constructed after this call.
        this.listener = listener;
    }

    private void setTimeout(long timeout) {
        // Read only when a ClipMonitor is constructed.
        this.timeout = timeout;
    }

    public final boolean hasAnyClip()
    {
        // True when either list has at least one entry, regardless of whether the tables were
        // built.
        if (mainIndexes != null && mainIndexes.length != 0 ||
            subEntries != null && subEntries.length != 0) {
            return true;
        }
        return false;
    }
}
