/*
 * Loads one sprite sheet for the menus and cuts it into named slices that are held in public
 * fields of a single shared instance. The constructor fixes the directory the sheet is read from.
 * loadSprites reads the image and builds each slice from literal numbers, and releaseSprites
 * clears the slices and then frees the sheet. Callers reach the fields through getInstance or the
 * instance field. They must call loadSprites before reading any slice, since the slice fields are
 * null until then and are null again after releaseSprites.
 */
package unnamed;

import java.awt.Image;
import java.io.File;

/**
 * An eager singleton: the instance is created when the class initialises, and the private
 * constructor stops other code from making a second one.
 */
public final class MenuSprites {

    /**
     * Public as well as returned by getInstance, so both routes reach the same object; being
     * final, it cannot be replaced.
     */
    public static final MenuSprites instance = new MenuSprites();

    /**
     * The one image that each slice is cut from. loadSprites sets it, and releaseSprites releases,
     * flushes and nulls it only after the slice fields have been cleared.
     */
    public Image sheet;

    /**
     * The constructor builds this path to end in the platform separator, so loadSprites can append
     * the file name directly.
     */
    public String basePath;
    
    /**
     * The main-menu slices come in Normal, Selected and Active sets whose three members share
     * their third and fourth numbers, such as 324 and 90 for the BdLive set; only the first two
     * numbers differ between them.
     */
    public ImageSlice mainMenuBdLiveNormal;
    public ImageSlice mainMenuBdLiveSelected;
    public ImageSlice mainMenuBdLiveActive;

    public ImageSlice mainMenuPlayNormal;
    public ImageSlice mainMenuPlaySelected;
    public ImageSlice mainMenuPlayActive;

    public ImageSlice mainMenuSearchNormal;
    public ImageSlice mainMenuSearchSelected;
    public ImageSlice mainMenuSearchActive;

    public ImageSlice mainMenuSetupNormal;
    public ImageSlice mainMenuSetupSelected;
    public ImageSlice mainMenuSetupActive;

    public ImageSlice mainMenuTopMenuNormal;
    public ImageSlice mainMenuTopMenuSelected;
    public ImageSlice mainMenuTopMenuActive;

    public ImageSlice timeline;

    public ImageSlice timelineDelete;

    public ImageSlice timelineAdd;

    public ImageSlice timelineBookmark;
    public ImageSlice bookmarkAdded;

    public ImageSlice maxBookmarkText;

    public ImageSlice timelineBookmarkInstructionText;

    /**
     * The scene-title number gives no hint of where a slice sits: sceneTitle01 has second number
     * 1261 while sceneTitle09 has 709, and their fourth numbers range from 24 to 31.
     */
    public ImageSlice sceneTitle01;
    public ImageSlice sceneTitle02;
    public ImageSlice sceneTitle03;
    public ImageSlice sceneTitle04;
    public ImageSlice sceneTitle05;
    public ImageSlice sceneTitle06;
    public ImageSlice sceneTitle07;
    public ImageSlice sceneTitle08;
    public ImageSlice sceneTitle09;
    public ImageSlice sceneTitle10;
    public ImageSlice sceneTitle11;
    public ImageSlice sceneTitle12;
    public ImageSlice sceneTitle13;
    public ImageSlice sceneTitle14;
    public ImageSlice sceneTitle15;
    public ImageSlice sceneTitle16;
    public ImageSlice sceneTitle17;
    public ImageSlice sceneTitle18;
    public ImageSlice sceneTitle19;
    public ImageSlice sceneTitle20;
    public ImageSlice sceneTitle21;
    public ImageSlice sceneTitle22;
    public ImageSlice sceneTitle23;
    public ImageSlice sceneTitle24;
    public ImageSlice sceneTitle25;
    public ImageSlice sceneTitle26;
    public ImageSlice sceneTitle27;
    public ImageSlice sceneTitle28;
    public ImageSlice sceneTitle29;
    public ImageSlice sceneTitle30;
    public ImageSlice sceneTitle31;
    public ImageSlice sceneTitle32;
    public ImageSlice sceneTitle33;
    public ImageSlice sceneTitle34;
    public ImageSlice sceneTitle35;

    /**
     * Both search buttons again come as Normal, Selected and Active sets.
     */
    public ImageSlice searchSceneNormal;
    public ImageSlice searchSceneSelected;
    public ImageSlice searchSceneActive;

    public ImageSlice searchBookmarksNormal;
    public ImageSlice searchBookmarksSelected;
    public ImageSlice searchBookmarksActive;

    public ImageSlice resumeText;

    public ImageSlice resumeYesNormal;
    public ImageSlice resumeYesSelected;
    public ImageSlice resumeYesActive;

    public ImageSlice resumeNoNormal;
    public ImageSlice resumeNoSelected;
    public ImageSlice resumeNoActive;

    /**
     * setupSub and setupAudio have all three states, but the option slices below come only as
     * Active and Selected pairs, with no Normal field.
     */
    public ImageSlice setupSubNormal;
    public ImageSlice setupSubSelected;
    public ImageSlice setupSubActive;

    public ImageSlice setupAudioNormal;
    public ImageSlice setupAudioSelected;
    public ImageSlice setupAudioActive;

    public ImageSlice setupSubEspActive;
    public ImageSlice setupSubEspSelected;

    public ImageSlice setupSubNoneActive;
    public ImageSlice setupSubNoneSelected;

    public ImageSlice setupSubPorActive;
    public ImageSlice setupSubPorSelected;

    public ImageSlice setupSubEngHearActive;
    public ImageSlice setupSubEngHearSelected;

    public ImageSlice setupAudioEsp51DdActive;
    public ImageSlice setupAudioEsp51DdSelected;
    public ImageSlice setupAudioFra51DdActive;
    public ImageSlice setupAudioFra51DdSelected;

    public ImageSlice setupAudioPor51DdActive;
    public ImageSlice setupAudioPor51DdSelected;
    public ImageSlice setupAudioEngDsActive;
    public ImageSlice setupAudioEngDsSelected;

    public ImageSlice setupAudioEng51DtsActive;
    public ImageSlice setupAudioEng51DtsSelected;

    public ImageSlice setupAudioEng51DescripActive;
    public ImageSlice setupAudioEng51DescripSelected;

    public ImageSlice setupOsdSousActive;
    public ImageSlice setupOsdSousSelected;

    public ImageSlice setupOsdSubtitlesActive;
    public ImageSlice setupOsdSubtitlesSelected;

    public ImageSlice setupOsdSubOffActive;
    public ImageSlice setupOsdSubOffSelected;

    public ImageSlice setupOsdTextEspActive;
    public ImageSlice setupOsdTextEspSelected;

    /**
     * Private, so only the static instance is ever made. It sets basePath and loads no image, so
     * building the instance reads no file.
     */
    private MenuSprites() {

        // File.separator is the platform's separator; with "/" the path reads root/BDMV/JAR/11111/
        // and loadSprites appends the file name to that.
        final String separator = File.separator;

        // The root comes from the "bluray.vfs.root" system property. If that property is unset,
        // System.getProperty returns null and StringBuffer.append writes the text "null", so the
        // path begins with "null" instead of failing here.
        basePath = new StringBuffer()
            .append(System.getProperty("bluray.vfs.root")).append(separator)
            .append("BDMV").append(separator)
            .append("JAR").append(separator)
            .append("11111").append(separator)
            .toString();
    }

    /**
     * Returns the instance created during class initialisation, so no locking is needed to get the
     * same object on every call.
     */
    public static final MenuSprites getInstance() {

        return instance;
    }

    /**
     * Affects only where the next loadSprites looks; slices already built keep referring to the
     * sheet that was loaded before.
     */
    private void setBasePath(String path) {

        basePath = path;
    }

    /**
     * Reads the sheet and then builds each slice from four literal numbers, with every slice built
     * here sharing the one sheet object. Calling it again reloads the image and replaces each
     * field with a slice of the new sheet. No number is derived from another, so resizing one
     * slice means checking its neighbours by hand.
     */
    public final void loadSprites() {

        // The file name is appended to basePath as it stands: with root "/r" and a "/" separator,
        // the image is read from /r/BDMV/JAR/11111/RedBird_ENG.png.
        this.sheet = ImageLoader.loadImage(
            new StringBuffer().append(basePath).append("RedBird_ENG.png")
            .toString()
        );

        // The numbers chain between neighbours. timelineBookmarkInstructionText uses 0, 0, 967,
        // 355, and this slice's first number is 0 + 967 = 967. maxBookmarkText takes second number
        // 0 + 355 = 355.
        bookmarkAdded = new ImageSlice(sheet,
            "bookmark_added", 967, 0, 340, 117
        );

        // The slices that share second number 355 follow one another: this one runs 0 + 536,
        // mainMenuSetupSelected starts at 536 and runs 304, and mainMenuBdLiveActive starts at 536
        // + 304 = 840.
        maxBookmarkText = new ImageSlice(sheet,
            "maxbookmark_text", 0, 355, 536, 146
        );

        mainMenuBdLiveActive = new ImageSlice(sheet,
            "mm_bdlive_a", 840, 355, 324, 90
        );

        // On second number 501 the slices chain from 0: BdLive Normal at 0, Selected at 0 + 324 =
        // 324, mainMenuPlayActive at 324 + 324 = 648, and mainMenuPlayNormal at 648 + 296 = 944.
        mainMenuBdLiveNormal = new ImageSlice(sheet,
            "mm_bdlive_n", 0, 501, 324, 90
        );

        mainMenuBdLiveSelected = new ImageSlice(sheet,
            "mm_bdlive_s", 324, 501, 324, 90
        );

        mainMenuPlayActive = new ImageSlice(sheet,
            "mm_play_a", 648, 501, 296, 90
        );

        mainMenuPlayNormal = new ImageSlice(sheet,
            "mm_play_n", 944, 501, 296, 90
        );

        mainMenuPlaySelected = new ImageSlice(sheet,
            "mm_play_s", 0, 591, 296, 90
        );

        mainMenuSearchActive = new ImageSlice(sheet,
            "mm_search_a", 0, 681, 297, 85
        );

        mainMenuSearchNormal = new ImageSlice(sheet,
            "mm_search_n", 297, 681, 297, 85
        );

        mainMenuSearchSelected = new ImageSlice(sheet,
            "mm_search_s", 594, 681, 297, 85
        );

        // The Setup slices chain on the second number instead, all with first number 967: Active
        // at 117, Normal at 117 + 91 = 208, and setupAudioFra51DdActive at 208 + 91 = 299.
        mainMenuSetupActive = new ImageSlice(sheet,
            "mm_setup_a", 967, 117, 304, 91
        );

        mainMenuSetupNormal = new ImageSlice(sheet,
            "mm_setup_n", 967, 208, 304, 91
        );

        mainMenuSetupSelected = new ImageSlice(sheet,
            "mm_setup_s", 536, 355, 304, 91
        );

        mainMenuTopMenuActive = new ImageSlice(sheet,
            "mm_topmenu_a", 296, 591, 296, 90
        );

        mainMenuTopMenuNormal = new ImageSlice(sheet,
            "mm_topmenu_n", 592, 591, 296, 90
        );

        mainMenuTopMenuSelected = new ImageSlice(sheet,
            "mm_topmenu_s", 888, 591, 296, 90
        );

        // resumeNoActive starts at 1212 = 967 + 245, just after setupAudioFra51DdActive, and
        // Normal sits at 299 + 28 = 327. Selected sits elsewhere, at 1307, which is
        // bookmarkAdded's 967 plus its 340.
        resumeNoActive = new ImageSlice(sheet,
            "resume_no_a", 1212, 299, 51, 28
        );

        resumeNoNormal = new ImageSlice(sheet,
            "resume_no_n", 1212, 327, 51, 28
        );

        resumeNoSelected = new ImageSlice(sheet,
            "resume_no_s", 1307, 0, 51, 28
        );

        // resumeText shares second number 917 with sceneTitle03 and starts where that slice ends,
        // at 0 + 526 = 526.
        resumeText = new ImageSlice(sheet,
            "resume_text", 526, 917, 377, 31
        );

        resumeYesActive = new ImageSlice(sheet,
            "resume_yes_a", 1176, 737, 71, 28
        );

        resumeYesNormal = new ImageSlice(sheet,
            "resume_yes_n", 1236, 766, 71, 28
        );

        // resumeYes Normal and Selected sit at first number 1236, which is 759 + 477, the end of
        // setupSubEngHearActive. Their second numbers are 766 and 766 + 28 = 794.
        resumeYesSelected = new ImageSlice(sheet,
            "resume_yes_s", 1236, 794, 71, 28);

        // sceneTitle01 and sceneTitle14 share second number 1261, with sceneTitle14 starting at 0
        // + 239 = 239.
        sceneTitle01 = new ImageSlice(sheet,
            "scene_title01", 0, 1261, 239, 26
        );

        sceneTitle02 = new ImageSlice(sheet,
            "scene_title02", 722, 1182, 532, 26
        );

        sceneTitle03 = new ImageSlice(sheet,
            "scene_title03", 0, 917, 526, 31
        );

        sceneTitle04 = new ImageSlice(sheet,
            "scene_title04", 0, 1069, 448, 29
        );

        sceneTitle05 = new ImageSlice(sheet,
            "scene_title05", 0, 1155, 304, 27
        );

        sceneTitle06 = new ImageSlice(sheet,
            "scene_title06", 0, 1235, 336, 26
        );

        sceneTitle07 = new ImageSlice(sheet,
            "scene_title07", 237, 1127, 235, 28
        );

        sceneTitle08 = new ImageSlice(sheet,
            "scene_title08", 671, 1235, 311, 26
        );

        // sceneTitle09 sits at 1176, 709, just after timelineAdd at 1176, 681, since 681 + 28 =
        // 709.
        sceneTitle09 = new ImageSlice(sheet,
            "scene_title09", 1176, 709, 134, 28
        );

        sceneTitle10 = new ImageSlice(sheet,
            "scene_title10", 0, 1182, 248, 27
        );

        sceneTitle11 = new ImageSlice(sheet,
            "scene_title11", 1185, 1127, 147, 26
        );

        sceneTitle12 = new ImageSlice(sheet,
            "scene_title12", 730, 1261, 382, 24
        );

        sceneTitle13 = new ImageSlice(sheet,
            "scene_title13", 1034, 1098, 294, 28
        );

        sceneTitle14 = new ImageSlice(sheet,
            "scene_title14", 239, 1261, 491, 24
        );

        sceneTitle15 = new ImageSlice(sheet,
            "scene_title15", 843, 1127, 342, 27
        );

        sceneTitle16 = new ImageSlice(sheet,
            "scene_title16", 336, 1235, 335, 26
        );

        sceneTitle17 = new ImageSlice(sheet,
            "scene_title17", 0, 1127, 237, 28
        );

        sceneTitle18 = new ImageSlice(sheet,
            "scene_title18", 891, 741, 259, 24
        );

        sceneTitle19 = new ImageSlice(sheet,
            "scene_title19", 213, 1098, 452, 28
        );

        sceneTitle20 = new ImageSlice(sheet,
            "scene_title20", 0, 1209, 497, 26
        );

        sceneTitle21 = new ImageSlice(sheet,
            "scene_title21", 204, 1039, 588, 29
        );

        sceneTitle22 = new ImageSlice(sheet,
            "scene_title22", 497, 1209, 417, 26
        );

        sceneTitle23 = new ImageSlice(sheet,
            "scene_title23", 491, 1182, 231, 27
        );

        sceneTitle24 = new ImageSlice(sheet,
            "scene_title24", 792, 1039, 469, 29
        );

        sceneTitle25 = new ImageSlice(sheet,
            "scene_title25", 0, 979, 582, 30
        );

        sceneTitle26 = new ImageSlice(sheet,
            "scene_title26", 982, 1235, 271, 26
        );

        sceneTitle27 = new ImageSlice(sheet,
            "scene_title27", 1121, 948, 240, 31
        );

        sceneTitle28 = new ImageSlice(sheet,
            "scene_title28", 914, 1209, 402, 26
        );

        sceneTitle29 = new ImageSlice(sheet,
            "scene_title29", 448, 1069, 391, 29
        );

        sceneTitle30 = new ImageSlice(sheet,
            "scene_title30", 665, 1098, 369, 28
        );

        sceneTitle31 = new ImageSlice(sheet,
            "scene_title31", 472, 1127, 371, 27
        );

        sceneTitle32 = new ImageSlice(sheet,
            "scene_title32", 1214, 1009, 144, 27
        );

        sceneTitle33 = new ImageSlice(sheet,
            "scene_title33", 304, 1155, 292, 27
        );

        sceneTitle34 = new ImageSlice(sheet,
            "scene_title34", 0, 1039, 204, 30
        );

        sceneTitle35 = new ImageSlice(sheet,
            "scene_title35", 248, 1182, 243, 27
        );

        // These share second number 948 and chain from 368, which is where setupOsdTextEspSelected
        // ends: Active at 368, Normal at 368 + 251 = 619, Selected at 619 + 251 = 870.
        searchBookmarksActive = new ImageSlice(sheet,
            "search_bookmarks_a", 368, 948, 251, 31
        );

        searchBookmarksNormal = new ImageSlice(sheet,
            "search_bookmarks_n", 619, 948, 251, 31
        );

        searchBookmarksSelected = new ImageSlice(sheet,
            "search_bookmarks_s", 870, 948, 251, 31
        );

        // These share first number 1184, and their second numbers step by 28 from 591: 591, 619,
        // 647.
        searchSceneActive = new ImageSlice(sheet,
            "search_scene_a", 1184, 591, 157, 28
        );

        searchSceneNormal = new ImageSlice(sheet,
            "search_scene_n", 1184, 619, 157, 28
        );

        searchSceneSelected = new ImageSlice(sheet,
            "search_scene_s", 1184, 647, 157, 28
        );

        // Active and Normal share first number 1164 at 423 and 423 + 29 = 452, following the
        // setupSubEsp pair at 355 and 389. setupAudioSelected sits apart, at 1240, 501.
        setupAudioActive = new ImageSlice(sheet,
            "setup_aud_a", 1164, 423, 122, 29
        );

        // Second number 445 is 355 + 90, the end of mainMenuBdLiveActive, which has the same first
        // number, 840.
        setupAudioEng51DescripActive = new ImageSlice(sheet,
            "setup_aud_eng51descrip_a", 840, 445, 308, 54
        );

        setupAudioEng51DescripSelected = new ImageSlice(sheet,
            "setup_aud_eng51descrip_s", 477, 826, 308, 54
        );

        setupAudioEng51DtsActive = new ImageSlice(sheet,
            "setup_aud_eng51dts_a", 460, 880, 355, 36
        );

        setupAudioEng51DtsSelected = new ImageSlice(sheet,
            "setup_aud_eng51dts_s", 815, 880, 355, 36
        );

        setupAudioEngDsActive = new ImageSlice(sheet,
            "setup_aud_engds_a", 785, 826, 284, 54
        );

        setupAudioEngDsSelected = new ImageSlice(sheet,
            "setup_aud_engds_s", 1069, 826, 284, 54
        );

        setupAudioEsp51DdActive = new ImageSlice(sheet,
            "setup_aud_esp51dd_a", 285, 766, 237, 59
        );

        setupAudioEsp51DdSelected = new ImageSlice(sheet,
            "setup_aud_esp51dd_s", 522, 766, 237, 59
        );

        setupAudioFra51DdActive = new ImageSlice(sheet,
            "setup_aud_fra51dd_a", 967, 299, 245, 55
        );

        setupAudioFra51DdSelected = new ImageSlice(sheet,
            "setup_aud_fra51dd_s", 536, 446, 245, 55
        );

        setupAudioNormal = new ImageSlice(sheet,
            "setup_aud_n", 1164, 452, 122, 29
        );

        setupAudioPor51DdActive = new ImageSlice(sheet,
            "setup_aud_por51dd_a", 891, 681, 285, 60
        );

        setupAudioPor51DdSelected = new ImageSlice(sheet,
            "setup_aud_por51dd_s", 0, 766, 285, 60
        );

        setupAudioSelected = new ImageSlice(sheet,
            "setup_aud_s", 1240, 501, 122, 29
        );

        // The field and slice names differ here: the setupOsdSubtitles fields hold the slices
        // named "setup_osi_legendas", so match by the quoted name.
        setupOsdSubtitlesActive = new ImageSlice(sheet,
            "setup_osi_legendas_a", 426, 1009, 394, 30
        );

        setupOsdSubtitlesSelected = new ImageSlice(sheet,
            "setup_osi_legendas_s", 820, 1009, 394, 30
        );

        setupOsdSousActive = new ImageSlice(sheet,
            "setup_osi_sous_a", 582, 979, 426, 30
        );

        setupOsdSousSelected = new ImageSlice(sheet,
            "setup_osi_sous_s", 0, 1009, 426, 30
        );

        setupOsdSubOffActive = new ImageSlice(sheet,
            "setup_osi_suboff_a", 596, 1155, 280, 27
        );

        setupOsdSubOffSelected = new ImageSlice(sheet,
            "setup_osi_suboff_s", 876, 1155, 280, 27
        );

        setupOsdTextEspActive = new ImageSlice(sheet,
            "setup_osi_textesp_a", 903, 917, 368, 31
        );

        setupOsdTextEspSelected = new ImageSlice(sheet,
            "setup_osi_textesp_s", 0, 948, 368, 31
        );

        // Active and Normal chain on second number 1069 at 839 and 839 + 213 = 1052, while
        // setupSubSelected sits at 0, 1098.
        setupSubActive = new ImageSlice(sheet,
            "setup_sub_a", 839, 1069, 213, 29
        );

        setupSubEngHearActive = new ImageSlice(sheet,
            "setup_sub_enghear_a", 759, 766, 477, 54
        );

        setupSubEngHearSelected = new ImageSlice(sheet,
            "setup_sub_enghear_s", 0, 826, 477, 54
        );

        setupSubEspActive = new ImageSlice(sheet,
            "setup_sub_esp_a", 1164, 355, 180, 34
        );

        setupSubEspSelected = new ImageSlice(sheet,
            "setup_sub_esp_s", 1164, 389, 180, 34
        );

        setupSubNormal = new ImageSlice(sheet,
            "setup_sub_n", 1052, 1069, 213, 29
        );

        setupSubNoneActive = new ImageSlice(sheet,
            "setup_sub_none_a", 1240, 530, 103, 29
        );

        setupSubNoneSelected = new ImageSlice(sheet,
            "setup_sub_none_s", 1240, 559, 103, 29
        );

        setupSubPorActive = new ImageSlice(sheet,
            "setup_sub_por_a", 0, 880, 230, 37
        );

        setupSubPorSelected = new ImageSlice(sheet,
            "setup_sub_por_s", 230, 880, 230, 37
        );

        setupSubSelected = new ImageSlice(sheet,
            "setup_sub_s", 0, 1098, 213, 29
        );

        timeline = new ImageSlice(sheet,
            "timeline", 1156, 1155, 144, 26
        );

        timelineAdd = new ImageSlice(sheet,
            "timeline_add", 1176, 681, 135, 28
        );

        timelineBookmark = new ImageSlice(sheet,
            "timeline_bookmark", 1008, 979, 224, 30
        );

        // The largest slice, at 0, 0; bookmarkAdded and maxBookmarkText are placed against its
        // right and lower edges.
        timelineBookmarkInstructionText = new ImageSlice(sheet,
            "timeline_bookmark_instruction_text", 0, 0, 967, 355
        );

        timelineDelete = new ImageSlice(sheet,
            "timeline_delete", 1170, 880, 193, 28
        );
    }

    /**
     * Nulls the slice fields in the order loadSprites built them, then frees the sheet. Because of
     * the null checks, a second call, or a call before loadSprites, has no further effect.
     * basePath is kept, so a later loadSprites reads the same file.
     */
    public final void releaseSprites() {

        if (null != bookmarkAdded) {
            bookmarkAdded = null;
        }

        if (null != maxBookmarkText) {
            maxBookmarkText = null;
        }

        if (null != mainMenuBdLiveActive) {
            mainMenuBdLiveActive = null;
        }

        if (null != mainMenuBdLiveNormal) {
            mainMenuBdLiveNormal = null;
        }

        if (null != mainMenuBdLiveSelected) {
            mainMenuBdLiveSelected = null;
        }

        if (null != mainMenuPlayActive) {
            mainMenuPlayActive = null;
        }

        if (null != mainMenuPlayNormal) {
            mainMenuPlayNormal = null;
        }

        if (null != mainMenuPlaySelected) {
            mainMenuPlaySelected = null;
        }

        if (null != mainMenuSearchActive) {
            mainMenuSearchActive = null;
        }

        if (null != mainMenuSearchNormal) {
            mainMenuSearchNormal = null;
        }

        if (null != mainMenuSearchSelected) {
            mainMenuSearchSelected = null;
        }

        if (null != mainMenuSetupActive) {
            mainMenuSetupActive = null;
        }

        if (null != mainMenuSetupNormal) {
            mainMenuSetupNormal = null;
        }

        if (null != mainMenuSetupSelected) {
            mainMenuSetupSelected = null;
        }

        if (null != mainMenuTopMenuActive) {
            mainMenuTopMenuActive = null;
        }

        if (null != mainMenuTopMenuNormal) {
            mainMenuTopMenuNormal = null;
        }

        if (null != mainMenuTopMenuSelected) {
            mainMenuTopMenuSelected = null;
        }

        if (null != resumeNoActive) {
            resumeNoActive = null;
        }

        if (null != resumeNoNormal) {
            resumeNoNormal = null;
        }

        if (null != resumeNoSelected) {
            resumeNoSelected = null;
        }

        if (null != resumeText) {
            resumeText = null;
        }

        if (null != resumeYesActive) {
            resumeYesActive = null;
        }

        if (null != resumeYesNormal) {
            resumeYesNormal = null;
        }

        if (null != resumeYesSelected) {
            resumeYesSelected = null;
        }

        if (null != sceneTitle01) {
            sceneTitle01 = null;
        }

        if (null != sceneTitle02) {
            sceneTitle02 = null;
        }

        if (null != sceneTitle03) {
            sceneTitle03 = null;
        }

        if (null != sceneTitle04) {
            sceneTitle04 = null;
        }

        if (null != sceneTitle05) {
            sceneTitle05 = null;
        }

        if (null != sceneTitle06) {
            sceneTitle06 = null;
        }

        if (null != sceneTitle07) {
            sceneTitle07 = null;
        }

        if (null != sceneTitle08) {
            sceneTitle08 = null;
        }

        if (null != sceneTitle09) {
            sceneTitle09 = null;
        }

        if (null != sceneTitle10) {
            sceneTitle10 = null;
        }

        if (null != sceneTitle11) {
            sceneTitle11 = null;
        }

        if (null != sceneTitle12) {
            sceneTitle12 = null;
        }

        if (null != sceneTitle13) {
            sceneTitle13 = null;
        }

        if (null != sceneTitle14) {
            sceneTitle14 = null;
        }

        if (null != sceneTitle15) {
            sceneTitle15 = null;
        }

        if (null != sceneTitle16) {
            sceneTitle16 = null;
        }

        if (null != sceneTitle17) {
            sceneTitle17 = null;
        }

        if (null != sceneTitle18) {
            sceneTitle18 = null;
        }

        if (null != sceneTitle19) {
            sceneTitle19 = null;
        }

        if (null != sceneTitle20) {
            sceneTitle20 = null;
        }

        if (null != sceneTitle21) {
            sceneTitle21 = null;
        }

        if (null != sceneTitle22) {
            sceneTitle22 = null;
        }

        if (null != sceneTitle23) {
            sceneTitle23 = null;
        }

        if (null != sceneTitle24) {
            sceneTitle24 = null;
        }

        if (null != sceneTitle25) {
            sceneTitle25 = null;
        }

        if (null != sceneTitle26) {
            sceneTitle26 = null;
        }

        if (null != sceneTitle27) {
            sceneTitle27 = null;
        }

        if (null != sceneTitle28) {
            sceneTitle28 = null;
        }

        if (null != sceneTitle29) {
            sceneTitle29 = null;
        }

        if (null != sceneTitle30) {
            sceneTitle30 = null;
        }

        if (null != sceneTitle31) {
            sceneTitle31 = null;
        }

        if (null != sceneTitle32) {
            sceneTitle32 = null;
        }

        if (null != sceneTitle33) {
            sceneTitle33 = null;
        }

        if (null != sceneTitle34) {
            sceneTitle34 = null;
        }

        if (null != sceneTitle35) {
            sceneTitle35 = null;
        }

        if (null != searchBookmarksActive) {
            searchBookmarksActive = null;
        }

        if (null != searchBookmarksNormal) {
            searchBookmarksNormal = null;
        }

        if (null != searchBookmarksSelected) {
            searchBookmarksSelected = null;
        }

        if (null != searchSceneActive) {
            searchSceneActive = null;
        }

        if (null != searchSceneNormal) {
            searchSceneNormal = null;
        }

        if (null != searchSceneSelected) {
            searchSceneSelected = null;
        }

        if (null != setupAudioActive) {
            setupAudioActive = null;
        }

        if (null != setupAudioEng51DescripActive) {
            setupAudioEng51DescripActive = null;
        }

        if (null != setupAudioEng51DescripSelected) {
            setupAudioEng51DescripSelected = null;
        }

        if (null != setupAudioEng51DtsActive) {
            setupAudioEng51DtsActive = null;
        }

        if (null != setupAudioEng51DtsSelected) {
            setupAudioEng51DtsSelected = null;
        }

        if (null != setupAudioEngDsActive) {
            setupAudioEngDsActive = null;
        }

        if (null != setupAudioEngDsSelected) {
            setupAudioEngDsSelected = null;
        }

        if (null != setupAudioEsp51DdActive) {
            setupAudioEsp51DdActive = null;
        }

        if (null != setupAudioEsp51DdSelected) {
            setupAudioEsp51DdSelected = null;
        }

        if (null != setupAudioFra51DdActive) {
            setupAudioFra51DdActive = null;
        }

        if (null != setupAudioFra51DdSelected) {
            setupAudioFra51DdSelected = null;
        }

        if (null != setupAudioNormal) {
            setupAudioNormal = null;
        }

        if (null != setupAudioPor51DdActive) {
            setupAudioPor51DdActive = null;
        }

        if (null != setupAudioPor51DdSelected) {
            setupAudioPor51DdSelected = null;
        }

        if (null != setupAudioSelected) {
            setupAudioSelected = null;
        }

        if (null != setupOsdSubtitlesActive) {
            setupOsdSubtitlesActive = null;
        }

        if (null != setupOsdSubtitlesSelected) {
            setupOsdSubtitlesSelected = null;
        }

        if (null != setupOsdSousActive) {
            setupOsdSousActive = null;
        }

        if (null != setupOsdSousSelected) {
            setupOsdSousSelected = null;
        }

        if (null != setupOsdSubOffActive) {
            setupOsdSubOffActive = null;
        }

        if (null != setupOsdSubOffSelected) {
            setupOsdSubOffSelected = null;
        }

        if (null != setupOsdTextEspActive) {
            setupOsdTextEspActive = null;
        }

        if (null != setupOsdTextEspSelected) {
            setupOsdTextEspSelected = null;
        }

        if (null != setupSubActive) {
            setupSubActive= null;
        }

        if (null != setupSubEngHearActive) {
            setupSubEngHearActive = null;
        }

        if (null != setupSubEngHearSelected) {
            setupSubEngHearSelected = null;
        }

        if (null != setupSubEspActive) {
            setupSubEspActive = null;
        }

        if (null != setupSubEspSelected) {
            setupSubEspSelected = null;
        }

        if (null != setupSubNormal) {
            setupSubNormal = null;
        }

        if (null != setupSubNoneActive) {
            setupSubNoneActive = null;
        }

        if (null != setupSubNoneSelected) {
            setupSubNoneSelected = null;
        }

        if (null != setupSubPorActive) {
            setupSubPorActive = null;
        }

        if (null != setupSubPorSelected) {
            setupSubPorSelected = null;
        }

        if (null != setupSubSelected) {
            setupSubSelected = null;
        }

        if (null != timeline) {
            timeline = null;
        }

        if (null != timelineAdd) {
            timelineAdd = null;
        }

        if (null != timelineBookmark) {
            timelineBookmark = null;
        }

        if (null != timelineBookmarkInstructionText) {
            timelineBookmarkInstructionText = null;
        }

        if (null != timelineDelete) {
            timelineDelete = null;
        }

        // Handled last, after the slice fields are cleared. The sheet goes to
        // ImageLoader.releaseImage, then Image.flush releases its reconstructable resources, and
        // nulling the field makes this block skip on a later call.
        if (null != sheet) {
            ImageLoader.releaseImage(sheet);
            sheet.flush();
            sheet = null;
        }
    }
}
