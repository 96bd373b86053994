package unnamed;

// The image mapping: numbers the slices of the skin sheets in the order the sheets create them, so that
// LayoutTable's image indexes (MenuSprites 0-103, UiImageAtlas 104-128, ThumbnailStore 129-163,
// ResourceCatalog 164-198) reach their slice
public final class PlayerControl {

    private static PlayerControl instance;

    private Drawable[] images;

    private PlayerControl() {
    }

    public static PlayerControl getInstance() {
        if (instance == null)
            instance = new PlayerControl();
        return instance;
    }

    // Loads the sheets of the menu screen and builds the index table
    public final void selectScreen(int screenId) {
        MenuSprites menu = MenuSprites.getInstance();
        UiImageAtlas atlas = UiImageAtlas.getInstance();
        ThumbnailStore small = ThumbnailStore.getInstance();
        ResourceCatalog large = ResourceCatalog.getInstance();
        menu.loadSprites();
        atlas.loadImages();
        small.loadThumbnails();
        large.loadThumbnails();
        images = new Drawable[] {
            menu.bookmarkAdded, menu.maxBookmarkText, menu.mainMenuBdLiveActive, menu.mainMenuBdLiveNormal,
            menu.mainMenuBdLiveSelected, menu.mainMenuPlayActive, menu.mainMenuPlayNormal, menu.mainMenuPlaySelected,
            menu.mainMenuSearchActive, menu.mainMenuSearchNormal, menu.mainMenuSearchSelected, menu.mainMenuSetupActive,
            menu.mainMenuSetupNormal, menu.mainMenuSetupSelected, menu.mainMenuTopMenuActive, menu.mainMenuTopMenuNormal,
            menu.mainMenuTopMenuSelected, menu.resumeNoActive, menu.resumeNoNormal, menu.resumeNoSelected,
            menu.resumeText, menu.resumeYesActive, menu.resumeYesNormal, menu.resumeYesSelected,
            menu.sceneTitle01, menu.sceneTitle02, menu.sceneTitle03, menu.sceneTitle04,
            menu.sceneTitle05, menu.sceneTitle06, menu.sceneTitle07, menu.sceneTitle08,
            menu.sceneTitle09, menu.sceneTitle10, menu.sceneTitle11, menu.sceneTitle12,
            menu.sceneTitle13, menu.sceneTitle14, menu.sceneTitle15, menu.sceneTitle16,
            menu.sceneTitle17, menu.sceneTitle18, menu.sceneTitle19, menu.sceneTitle20,
            menu.sceneTitle21, menu.sceneTitle22, menu.sceneTitle23, menu.sceneTitle24,
            menu.sceneTitle25, menu.sceneTitle26, menu.sceneTitle27, menu.sceneTitle28,
            menu.sceneTitle29, menu.sceneTitle30, menu.sceneTitle31, menu.sceneTitle32,
            menu.sceneTitle33, menu.sceneTitle34, menu.sceneTitle35, menu.searchBookmarksActive,
            menu.searchBookmarksNormal, menu.searchBookmarksSelected, menu.searchSceneActive, menu.searchSceneNormal,
            menu.searchSceneSelected, menu.setupAudioActive, menu.setupAudioEng51DescripActive, menu.setupAudioEng51DescripSelected,
            menu.setupAudioEng51DtsActive, menu.setupAudioEng51DtsSelected, menu.setupAudioEngDsActive, menu.setupAudioEngDsSelected,
            menu.setupAudioEsp51DdActive, menu.setupAudioEsp51DdSelected, menu.setupAudioFra51DdActive, menu.setupAudioFra51DdSelected,
            menu.setupAudioNormal, menu.setupAudioPor51DdActive, menu.setupAudioPor51DdSelected, menu.setupAudioSelected,
            menu.setupOsdSubtitlesActive, menu.setupOsdSubtitlesSelected, menu.setupOsdSousActive, menu.setupOsdSousSelected,
            menu.setupOsdSubOffActive, menu.setupOsdSubOffSelected, menu.setupOsdTextEspActive, menu.setupOsdTextEspSelected,
            menu.setupSubActive, menu.setupSubEngHearActive, menu.setupSubEngHearSelected, menu.setupSubEspActive,
            menu.setupSubEspSelected, menu.setupSubNormal, menu.setupSubNoneActive, menu.setupSubNoneSelected,
            menu.setupSubPorActive, menu.setupSubPorSelected, menu.setupSubSelected, menu.timeline,
            menu.timelineAdd, menu.timelineBookmark, menu.timelineBookmarkInstructionText, menu.timelineDelete,
            atlas.arrowLeftActive, atlas.arrowLeftSelected, atlas.arrowRightActive, atlas.arrowRightSelected,
            atlas.maxBookmarkPanel, atlas.resumePanel, atlas.sceneFrameActive, atlas.sceneFrameSelected,
            atlas.sceneTitlePanel, atlas.searchPanel, atlas.setupPanel, atlas.setupPanelAudio,
            atlas.setupPanelSubtitle, atlas.timelineArrow, atlas.timelineBarBottom, atlas.timelineBarTop,
            atlas.timelineBookmarkBox, atlas.timelineBookmarkBoxSmall, atlas.timelineBookmarkInstructionBox, atlas.timelineCheckmark,
            atlas.timelineHelp, atlas.timelineIndicatorSmall, atlas.timelineIndicatorsBar, atlas.timelineLargeBar,
            atlas.timelineProgressBar,
            small.thumbnail01, small.thumbnail02, small.thumbnail03, small.thumbnail04,
            small.thumbnail05, small.thumbnail06, small.thumbnail07, small.thumbnail08,
            small.thumbnail09, small.thumbnail10, small.thumbnail11, small.thumbnail12,
            small.thumbnail13, small.thumbnail14, small.thumbnail15, small.thumbnail16,
            small.thumbnail17, small.thumbnail18, small.thumbnail19, small.thumbnail20,
            small.thumbnail21, small.thumbnail22, small.thumbnail23, small.thumbnail24,
            small.thumbnail25, small.thumbnail26, small.thumbnail27, small.thumbnail28,
            small.thumbnail29, small.thumbnail30, small.thumbnail31, small.thumbnail32,
            small.thumbnail33, small.thumbnail34, small.thumbnail35,
            large.thumbnail01, large.thumbnail02, large.thumbnail03, large.thumbnail04,
            large.thumbnail05, large.thumbnail06, large.thumbnail07, large.thumbnail08,
            large.thumbnail09, large.thumbnail10, large.thumbnail11, large.thumbnail12,
            large.thumbnail13, large.thumbnail14, large.thumbnail15, large.thumbnail16,
            large.thumbnail17, large.thumbnail18, large.thumbnail19, large.thumbnail20,
            large.thumbnail21, large.thumbnail22, large.thumbnail23, large.thumbnail24,
            large.thumbnail25, large.thumbnail26, large.thumbnail27, large.thumbnail28,
            large.thumbnail29, large.thumbnail30, large.thumbnail31, large.thumbnail32,
            large.thumbnail33, large.thumbnail34, large.thumbnail35
        };
    }

    public final Drawable getImage(int index) {
        if ((images == null) || (index < 0) || (index >= images.length))
            return null;
        return images[index];
    }

    // Drops the index table and the sheets
    public final void reset() {
        images = null;
        MenuSprites.getInstance().releaseSprites();
        UiImageAtlas.getInstance().releaseImages();
        ThumbnailStore.getInstance().releaseThumbnails();
        ResourceCatalog.getInstance().releaseThumbnails();
    }

    public final void release() {
        reset();
        instance = null;
    }
}
