package unnamed;

import java.awt.Image;
import java.io.File;

public final class MenuSprites {

    public static final MenuSprites instance = new MenuSprites();

    public Image sheet;

    public String basePath;
    
    public SpriteRegion mainMenuBdLiveNormal;
    public SpriteRegion mainMenuBdLiveSelected;
    public SpriteRegion mainMenuBdLiveActive;

    public SpriteRegion mainMenuPlayNormal;
    public SpriteRegion mainMenuPlaySelected;
    public SpriteRegion mainMenuPlayActive;

    public SpriteRegion mainMenuSearchNormal;
    public SpriteRegion mainMenuSearchSelected;
    public SpriteRegion mainMenuSearchActive;

    public SpriteRegion mainMenuSetupNormal;
    public SpriteRegion mainMenuSetupSelected;
    public SpriteRegion mainMenuSetupActive;

    public SpriteRegion mainMenuTopMenuNormal;
    public SpriteRegion mainMenuTopMenuSelected;
    public SpriteRegion mainMenuTopMenuActive;

    public SpriteRegion timeline;

    public SpriteRegion timelineDelete;

    public SpriteRegion timelineAdd;

    public SpriteRegion timelineBookmark;
    public SpriteRegion bookmarkAdded;

    public SpriteRegion maxBookmarkText;

    public SpriteRegion timelineBookmarkInstructionText;

    public SpriteRegion sceneTitle01;
    public SpriteRegion sceneTitle02;
    public SpriteRegion sceneTitle03;
    public SpriteRegion sceneTitle04;
    public SpriteRegion sceneTitle05;
    public SpriteRegion sceneTitle06;
    public SpriteRegion sceneTitle07;
    public SpriteRegion sceneTitle08;
    public SpriteRegion sceneTitle09;
    public SpriteRegion sceneTitle10;
    public SpriteRegion sceneTitle11;
    public SpriteRegion sceneTitle12;
    public SpriteRegion sceneTitle13;
    public SpriteRegion sceneTitle14;
    public SpriteRegion sceneTitle15;
    public SpriteRegion sceneTitle16;
    public SpriteRegion sceneTitle17;
    public SpriteRegion sceneTitle18;
    public SpriteRegion sceneTitle19;
    public SpriteRegion sceneTitle20;
    public SpriteRegion sceneTitle21;
    public SpriteRegion sceneTitle22;
    public SpriteRegion sceneTitle23;
    public SpriteRegion sceneTitle24;
    public SpriteRegion sceneTitle25;
    public SpriteRegion sceneTitle26;
    public SpriteRegion sceneTitle27;
    public SpriteRegion sceneTitle28;
    public SpriteRegion sceneTitle29;
    public SpriteRegion sceneTitle30;
    public SpriteRegion sceneTitle31;
    public SpriteRegion sceneTitle32;
    public SpriteRegion sceneTitle33;
    public SpriteRegion sceneTitle34;
    public SpriteRegion sceneTitle35;

    public SpriteRegion searchSceneNormal;
    public SpriteRegion searchSceneSelected;
    public SpriteRegion searchSceneActive;

    public SpriteRegion searchBookmarksNormal;
    public SpriteRegion searchBookmarksSelected;
    public SpriteRegion searchBookmarksActive;

    public SpriteRegion resumeText;

    public SpriteRegion resumeYesNormal;
    public SpriteRegion resumeYesSelected;
    public SpriteRegion resumeYesActive;

    public SpriteRegion resumeNoNormal;
    public SpriteRegion resumeNoSelected;
    public SpriteRegion resumeNoActive;

    public SpriteRegion setupSubNormal;
    public SpriteRegion setupSubSelected;
    public SpriteRegion setupSubActive;

    public SpriteRegion setupAudioNormal;
    public SpriteRegion setupAudioSelected;
    public SpriteRegion setupAudioActive;

    public SpriteRegion setupSubEspActive;
    public SpriteRegion setupSubEspSelected;

    public SpriteRegion setupSubNoneActive;
    public SpriteRegion setupSubNoneSelected;

    public SpriteRegion setupSubPorActive;
    public SpriteRegion setupSubPorSelected;

    public SpriteRegion setupSubEngHearActive;
    public SpriteRegion setupSubEngHearSelected;

    public SpriteRegion setupAudioEsp51DdActive;
    public SpriteRegion setupAudioEsp51DdSelected;
    public SpriteRegion setupAudioFra51DdActive;
    public SpriteRegion setupAudioFra51DdSelected;

    public SpriteRegion setupAudioPor51DdActive;
    public SpriteRegion setupAudioPor51DdSelected;
    public SpriteRegion setupAudioEngDsActive;
    public SpriteRegion setupAudioEngDsSelected;

    public SpriteRegion setupAudioEng51DtsActive;
    public SpriteRegion setupAudioEng51DtsSelected;

    public SpriteRegion setupAudioEng51DescripActive;
    public SpriteRegion setupAudioEng51DescripSelected;

    public SpriteRegion setupOsdSousActive;
    public SpriteRegion setupOsdSousSelected;

    public SpriteRegion setupOsdSubtitlesActive;
    public SpriteRegion setupOsdSubtitlesSelected;

    public SpriteRegion setupOsdSubOffActive;
    public SpriteRegion setupOsdSubOffSelected;

    public SpriteRegion setupOsdTextEspActive;
    public SpriteRegion setupOsdTextEspSelected;

    private MenuSprites() {

        final String separator = File.separator;

        basePath = new StringBuffer()
            .append(System.getProperty("bluray.vfs.root")).append(separator)
            .append("BDMV").append(separator)
            .append("JAR").append(separator)
            .append("11111").append(separator)
            .toString();
    }

    public static final MenuSprites getInstance() {

        return instance;
    }

    private void setBasePath(String path) {

        basePath = path;
    }

    public final void loadSprites() {

        this.sheet = ImageLoader.loadImage(
            new StringBuffer().append(basePath).append("RedBird_ENG.png")
            .toString()
        );

        bookmarkAdded = new SpriteRegion(sheet,
            "bookmark_added", 967, 0, 340, 117
        );

        maxBookmarkText = new SpriteRegion(sheet,
            "maxbookmark_text", 0, 355, 536, 146
        );

        mainMenuBdLiveActive = new SpriteRegion(sheet,
            "mm_bdlive_a", 840, 355, 324, 90
        );

        mainMenuBdLiveNormal = new SpriteRegion(sheet,
            "mm_bdlive_n", 0, 501, 324, 90
        );

        mainMenuBdLiveSelected = new SpriteRegion(sheet,
            "mm_bdlive_s", 324, 501, 324, 90
        );

        mainMenuPlayActive = new SpriteRegion(sheet,
            "mm_play_a", 648, 501, 296, 90
        );

        mainMenuPlayNormal = new SpriteRegion(sheet,
            "mm_play_n", 944, 501, 296, 90
        );

        mainMenuPlaySelected = new SpriteRegion(sheet,
            "mm_play_s", 0, 591, 296, 90
        );

        mainMenuSearchActive = new SpriteRegion(sheet,
            "mm_search_a", 0, 681, 297, 85
        );

        mainMenuSearchNormal = new SpriteRegion(sheet,
            "mm_search_n", 297, 681, 297, 85
        );

        mainMenuSearchSelected = new SpriteRegion(sheet,
            "mm_search_s", 594, 681, 297, 85
        );

        mainMenuSetupActive = new SpriteRegion(sheet,
            "mm_setup_a", 967, 117, 304, 91
        );

        mainMenuSetupNormal = new SpriteRegion(sheet,
            "mm_setup_n", 967, 208, 304, 91
        );

        mainMenuSetupSelected = new SpriteRegion(sheet,
            "mm_setup_s", 536, 355, 304, 91
        );

        mainMenuTopMenuActive = new SpriteRegion(sheet,
            "mm_topmenu_a", 296, 591, 296, 90
        );

        mainMenuTopMenuNormal = new SpriteRegion(sheet,
            "mm_topmenu_n", 592, 591, 296, 90
        );

        mainMenuTopMenuSelected = new SpriteRegion(sheet,
            "mm_topmenu_s", 888, 591, 296, 90
        );

        resumeNoActive = new SpriteRegion(sheet,
            "resume_no_a", 1212, 299, 51, 28
        );

        resumeNoNormal = new SpriteRegion(sheet,
            "resume_no_n", 1212, 327, 51, 28
        );

        resumeNoSelected = new SpriteRegion(sheet,
            "resume_no_s", 1307, 0, 51, 28
        );

        resumeText = new SpriteRegion(sheet,
            "resume_text", 526, 917, 377, 31
        );

        resumeYesActive = new SpriteRegion(sheet,
            "resume_yes_a", 1176, 737, 71, 28
        );

        resumeYesNormal = new SpriteRegion(sheet,
            "resume_yes_n", 1236, 766, 71, 28
        );

        resumeYesSelected = new SpriteRegion(sheet,
            "resume_yes_s", 1236, 794, 71, 28);

        sceneTitle01 = new SpriteRegion(sheet,
            "scene_title01", 0, 1261, 239, 26
        );

        sceneTitle02 = new SpriteRegion(sheet,
            "scene_title02", 722, 1182, 532, 26
        );

        sceneTitle03 = new SpriteRegion(sheet,
            "scene_title03", 0, 917, 526, 31
        );

        sceneTitle04 = new SpriteRegion(sheet,
            "scene_title04", 0, 1069, 448, 29
        );

        sceneTitle05 = new SpriteRegion(sheet,
            "scene_title05", 0, 1155, 304, 27
        );

        sceneTitle06 = new SpriteRegion(sheet,
            "scene_title06", 0, 1235, 336, 26
        );

        sceneTitle07 = new SpriteRegion(sheet,
            "scene_title07", 237, 1127, 235, 28
        );

        sceneTitle08 = new SpriteRegion(sheet,
            "scene_title08", 671, 1235, 311, 26
        );

        sceneTitle09 = new SpriteRegion(sheet,
            "scene_title09", 1176, 709, 134, 28
        );

        sceneTitle10 = new SpriteRegion(sheet,
            "scene_title10", 0, 1182, 248, 27
        );

        sceneTitle11 = new SpriteRegion(sheet,
            "scene_title11", 1185, 1127, 147, 26
        );

        sceneTitle12 = new SpriteRegion(sheet,
            "scene_title12", 730, 1261, 382, 24
        );

        sceneTitle13 = new SpriteRegion(sheet,
            "scene_title13", 1034, 1098, 294, 28
        );

        sceneTitle14 = new SpriteRegion(sheet,
            "scene_title14", 239, 1261, 491, 24
        );

        sceneTitle15 = new SpriteRegion(sheet,
            "scene_title15", 843, 1127, 342, 27
        );

        sceneTitle16 = new SpriteRegion(sheet,
            "scene_title16", 336, 1235, 335, 26
        );

        sceneTitle17 = new SpriteRegion(sheet,
            "scene_title17", 0, 1127, 237, 28
        );

        sceneTitle18 = new SpriteRegion(sheet,
            "scene_title18", 891, 741, 259, 24
        );

        sceneTitle19 = new SpriteRegion(sheet,
            "scene_title19", 213, 1098, 452, 28
        );

        sceneTitle20 = new SpriteRegion(sheet,
            "scene_title20", 0, 1209, 497, 26
        );

        sceneTitle21 = new SpriteRegion(sheet,
            "scene_title21", 204, 1039, 588, 29
        );

        sceneTitle22 = new SpriteRegion(sheet,
            "scene_title22", 497, 1209, 417, 26
        );

        sceneTitle23 = new SpriteRegion(sheet,
            "scene_title23", 491, 1182, 231, 27
        );

        sceneTitle24 = new SpriteRegion(sheet,
            "scene_title24", 792, 1039, 469, 29
        );

        sceneTitle25 = new SpriteRegion(sheet,
            "scene_title25", 0, 979, 582, 30
        );

        sceneTitle26 = new SpriteRegion(sheet,
            "scene_title26", 982, 1235, 271, 26
        );

        sceneTitle27 = new SpriteRegion(sheet,
            "scene_title27", 1121, 948, 240, 31
        );

        sceneTitle28 = new SpriteRegion(sheet,
            "scene_title28", 914, 1209, 402, 26
        );

        sceneTitle29 = new SpriteRegion(sheet,
            "scene_title29", 448, 1069, 391, 29
        );

        sceneTitle30 = new SpriteRegion(sheet,
            "scene_title30", 665, 1098, 369, 28
        );

        sceneTitle31 = new SpriteRegion(sheet,
            "scene_title31", 472, 1127, 371, 27
        );

        sceneTitle32 = new SpriteRegion(sheet,
            "scene_title32", 1214, 1009, 144, 27
        );

        sceneTitle33 = new SpriteRegion(sheet,
            "scene_title33", 304, 1155, 292, 27
        );

        sceneTitle34 = new SpriteRegion(sheet,
            "scene_title34", 0, 1039, 204, 30
        );

        sceneTitle35 = new SpriteRegion(sheet,
            "scene_title35", 248, 1182, 243, 27
        );

        searchBookmarksActive = new SpriteRegion(sheet,
            "search_bookmarks_a", 368, 948, 251, 31
        );

        searchBookmarksNormal = new SpriteRegion(sheet,
            "search_bookmarks_n", 619, 948, 251, 31
        );

        searchBookmarksSelected = new SpriteRegion(sheet,
            "search_bookmarks_s", 870, 948, 251, 31
        );

        searchSceneActive = new SpriteRegion(sheet,
            "search_scene_a", 1184, 591, 157, 28
        );

        searchSceneNormal = new SpriteRegion(sheet,
            "search_scene_n", 1184, 619, 157, 28
        );

        searchSceneSelected = new SpriteRegion(sheet,
            "search_scene_s", 1184, 647, 157, 28
        );

        setupAudioActive = new SpriteRegion(sheet,
            "setup_aud_a", 1164, 423, 122, 29
        );

        setupAudioEng51DescripActive = new SpriteRegion(sheet,
            "setup_aud_eng51descrip_a", 840, 445, 308, 54
        );

        setupAudioEng51DescripSelected = new SpriteRegion(sheet,
            "setup_aud_eng51descrip_s", 477, 826, 308, 54
        );

        setupAudioEng51DtsActive = new SpriteRegion(sheet,
            "setup_aud_eng51dts_a", 460, 880, 355, 36
        );

        setupAudioEng51DtsSelected = new SpriteRegion(sheet,
            "setup_aud_eng51dts_s", 815, 880, 355, 36
        );

        setupAudioEngDsActive = new SpriteRegion(sheet,
            "setup_aud_engds_a", 785, 826, 284, 54
        );

        setupAudioEngDsSelected = new SpriteRegion(sheet,
            "setup_aud_engds_s", 1069, 826, 284, 54
        );

        setupAudioEsp51DdActive = new SpriteRegion(sheet,
            "setup_aud_esp51dd_a", 285, 766, 237, 59
        );

        setupAudioEsp51DdSelected = new SpriteRegion(sheet,
            "setup_aud_esp51dd_s", 522, 766, 237, 59
        );

        setupAudioFra51DdActive = new SpriteRegion(sheet,
            "setup_aud_fra51dd_a", 967, 299, 245, 55
        );

        setupAudioFra51DdSelected = new SpriteRegion(sheet,
            "setup_aud_fra51dd_s", 536, 446, 245, 55
        );

        setupAudioNormal = new SpriteRegion(sheet,
            "setup_aud_n", 1164, 452, 122, 29
        );

        setupAudioPor51DdActive = new SpriteRegion(sheet,
            "setup_aud_por51dd_a", 891, 681, 285, 60
        );

        setupAudioPor51DdSelected = new SpriteRegion(sheet,
            "setup_aud_por51dd_s", 0, 766, 285, 60
        );

        setupAudioSelected = new SpriteRegion(sheet,
            "setup_aud_s", 1240, 501, 122, 29
        );

        setupOsdSubtitlesActive = new SpriteRegion(sheet,
            "setup_osi_legendas_a", 426, 1009, 394, 30
        );

        setupOsdSubtitlesSelected = new SpriteRegion(sheet,
            "setup_osi_legendas_s", 820, 1009, 394, 30
        );

        setupOsdSousActive = new SpriteRegion(sheet,
            "setup_osi_sous_a", 582, 979, 426, 30
        );

        setupOsdSousSelected = new SpriteRegion(sheet,
            "setup_osi_sous_s", 0, 1009, 426, 30
        );

        setupOsdSubOffActive = new SpriteRegion(sheet,
            "setup_osi_suboff_a", 596, 1155, 280, 27
        );

        setupOsdSubOffSelected = new SpriteRegion(sheet,
            "setup_osi_suboff_s", 876, 1155, 280, 27
        );

        setupOsdTextEspActive = new SpriteRegion(sheet,
            "setup_osi_textesp_a", 903, 917, 368, 31
        );

        setupOsdTextEspSelected = new SpriteRegion(sheet,
            "setup_osi_textesp_s", 0, 948, 368, 31
        );

        setupSubActive = new SpriteRegion(sheet,
            "setup_sub_a", 839, 1069, 213, 29
        );

        setupSubEngHearActive = new SpriteRegion(sheet,
            "setup_sub_enghear_a", 759, 766, 477, 54
        );

        setupSubEngHearSelected = new SpriteRegion(sheet,
            "setup_sub_enghear_s", 0, 826, 477, 54
        );

        setupSubEspActive = new SpriteRegion(sheet,
            "setup_sub_esp_a", 1164, 355, 180, 34
        );

        setupSubEspSelected = new SpriteRegion(sheet,
            "setup_sub_esp_s", 1164, 389, 180, 34
        );

        setupSubNormal = new SpriteRegion(sheet,
            "setup_sub_n", 1052, 1069, 213, 29
        );

        setupSubNoneActive = new SpriteRegion(sheet,
            "setup_sub_none_a", 1240, 530, 103, 29
        );

        setupSubNoneSelected = new SpriteRegion(sheet,
            "setup_sub_none_s", 1240, 559, 103, 29
        );

        setupSubPorActive = new SpriteRegion(sheet,
            "setup_sub_por_a", 0, 880, 230, 37
        );

        setupSubPorSelected = new SpriteRegion(sheet,
            "setup_sub_por_s", 230, 880, 230, 37
        );

        setupSubSelected = new SpriteRegion(sheet,
            "setup_sub_s", 0, 1098, 213, 29
        );

        timeline = new SpriteRegion(sheet,
            "timeline", 1156, 1155, 144, 26
        );

        timelineAdd = new SpriteRegion(sheet,
            "timeline_add", 1176, 681, 135, 28
        );

        timelineBookmark = new SpriteRegion(sheet,
            "timeline_bookmark", 1008, 979, 224, 30
        );

        timelineBookmarkInstructionText = new SpriteRegion(sheet,
            "timeline_bookmark_instruction_text", 0, 0, 967, 355
        );

        timelineDelete = new SpriteRegion(sheet,
            "timeline_delete", 1170, 880, 193, 28
        );
    }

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

        if (null != sheet) {
            ImageLoader.releaseImage(sheet);
            sheet.flush();
            sheet = null;
        }
    }
}
