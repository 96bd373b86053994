/*
 * Builds, caches and hands out the player's menu screens, a movie menu and a popup menu, each with
 * setup (audio and subtitle) and search (scene and bookmark) submenus, for a primary version and,
 * when the root app's secondaryMode is on, a secondary one. The single instance must get
 * initialize first, because it sets the callback, layoutTable, the media states and the audio and
 * subtitle id arrays that every builder reads. Every build of a search submenu appends a new
 * SequencePlayer bookmark panel to primaryBookmarks or secondaryBookmarks. findOrAddBookmark and
 * updateBookmarkPosition change every panel in a list alike, then storeBookmarks copies the first
 * panel's times into the root app's BookmarkData. Timelines are cached per track id.
 */
package unnamed;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * <p><code>PlayerMenuManager</code> Class is used to create the Menu structure.
 * <P> It is a singleton class.
 */
public final class PlayerMenuManager
{
  /**
   * Created on the first getInstance call and kept for the life of the class.
   */
  private static PlayerMenuManager instance;
  private LayoutTable layoutTable;
  /**
   * Lazily built menus, one field per version; the build methods fill them on first call and
   * return the cached object afterwards.
   */
  private NavigableContainer playMovieMenu;
  private NavigableContainer setupMovieMenu;
  private BaseScreen popupMenu;
  private BaseScreen setupPopupMenu;
  private NavigableContainer searchMenu;
  private NavigableContainer searchSetupMenu;
  private NavigableContainer spareMenu;
  private PlaybackScreen setupPanel;
  /**
   * Holds one SequencePlayer per built bookmark menu, so building both the movie and the popup
   * menu leaves two panels here that must hold the same bookmarks.
   */
  public ArrayList primaryBookmarks = new ArrayList();
  public ArrayList secondaryBookmarks = new ArrayList();
  /**
   * Always the most recently built bookmark panel; earlier panels are reached only through the two
   * bookmark lists.
   */
  private SequencePlayer currentBookmarkPanel;
  /**
   * Inactive scene menus, without arrows or neighbour thumbnails, built by initialize through
   * getCastMenu.
   */
  public ResumeSegmentState primaryTimeline;
  public ResumeSegmentState secondaryTimeline;
  private NavigableContainer resumePanel;
  private NavigableContainer infoPanel;
  /**
   * Filled by initAudioSubtitleIds; their lengths size the audio and subtitle item arrays in
   * buildAudioSubtitleSetup.
   */
  private int[] audioIds;
  private int[] spareIds;
  public int[] subtitleIds;
  private int[] unusedIds;
  private int[] emptyIds;
  public int[] osiAudioIds;
  public int[] osiSubtitleIds;
  public int[] osiSubtitleIdsAlt;
  public int[] osiNoneIds;
  private int unusedCounterA;
  private int unusedCounterB;
  public Hashtable labelTable = new Hashtable();
  public Hashtable labelTableAlt = new Hashtable();
  private int unusedCounter;
  public static final int[] defaultFlags = {6647399};
  private String unusedText;
  /**
   * Maps an Integer track id to its initialized ChannelLoadState, so getTimeline builds each
   * timeline once.
   */
  private HashMap timelineCache = new HashMap();
  /**
   * Passed to initialize on every bookmark, menu and timeline this class initializes, so it must
   * be set before any of them is built.
   */
  private ImageCanvas callback;
  private MediaPlayerBase playMovieState;
  private MediaPlayerBase setupMovieState;
  /**
   * Maps Integer OSI ids to layout keys; stays null until initOsiTables runs.
   */
  private HashMap osiStrings = null;

  private static String[] bookmarkKeys = {"bm_timeline_bookmark_instruction_box_p1_0", "bm_timeline_bookmark_instruction_text_p1_0"};

  private PlayerMenuManager()
  {
  }

  /**
   * Lazy creation: the first caller creates the object, later callers get the same one.
   */
  public static PlayerMenuManager getInstance()
  {
    if (instance == null)
      instance = new PlayerMenuManager();
    return instance;
  }

  public final ArrayList getPrimaryBookmarks()
  {
    return primaryBookmarks;
  }

  public final ArrayList getSecondaryBookmarks()
  {
    return secondaryBookmarks;
  }

  /**
   * Drops every ':', ' ' and '=' and keeps the other characters in order, so "a: b=c" becomes
   * "abc"; a null text throws NullPointerException at text.length().
   */
  private static String stripSeparators(String text)
  {
    String result = new String();
    for (int i = 0; i < text.length(); i++)
    {
      if ((text.charAt(i) != ':') && (text.charAt(i) != ' ') && (text.charAt(i) != '='))
      {
        result += text.charAt(i);
      }
    }
    return result;
  }

  /**
   * Adds a bookmark at the given time to every panel of the chosen version that does not already
   * contain an equal one. Returns the bookmark built for the last panel when any panel took one,
   * otherwise null, including when the list is empty. The bookmarks are saved in every case.
   */
  public final TimeLineMapMenuItem findOrAddBookmark(long time, boolean isPrimary)
  {
    AbstractList bookmarkList;
    if (isPrimary)
    {
      bookmarkList = primaryBookmarks;
    }
    else
    {
      bookmarkList = secondaryBookmarks;
    }
    TimeLineMapMenuItem bookmark = null;
    boolean added = false;
    for (Iterator iterator = bookmarkList.iterator(); iterator.hasNext();)
    {
      SequencePlayer panel = (SequencePlayer) iterator.next();
      // A fresh item is built per panel from that panel's own clip context and label, so each
      // panel owns distinct widgets.
      bookmark = createBookmark(time, panel.context, panel.label);
      // The duplicate test uses contains on the panel's children, so it depends on how
      // TimeLineMapMenuItem defines equality.
      if (!panel.children.contains(bookmark))
      {
        Log.info(this.getClass(), "#####No Same Bookmark exist...added...");
        bookmark.initialize(callback);
        // First bookmark in an empty panel: select it and clear the previous index.
        if (panel.getChildCount() == 0)
        {
          panel.addChild(bookmark);
          panel.setSelectedIndex(0);
          panel.previousIndex = -1;
        }
        else
        {
          long currentTime = -1;
          if (panel.getSelectedChild() != null)
          {
            currentTime = ((TimeLineMapMenuItem) panel.getSelectedChild()).mappedTime;
          }
          long newTime = bookmark.mappedTime;
          panel.addChild(bookmark);
          // When the new time is earlier than the selected item's, the selected index moves up by
          // one; for example, a selection at index 2 with time 5000 becomes index 3 after adding
          // time 3000. With no selected child currentTime stays -1, so the index never moves.
          if (newTime < currentTime)
          {
            panel.setSelectedIndex(panel.selectedIndex + 1);
            panel.previousIndex = -1;
          }
        }
        added = true;
      }
      Log.info(this.getClass(), "#####Total Bookmark Selections..." + panel.getChildCount());
    }
    // Runs even when nothing was added, so the stored data always reflects the current panels.
    storeBookmarks();
    return added ? bookmark : null;
  }

  /**
   * Removes the child at newOffset from every panel of the chosen version, then pulls
   * selectedIndex and previousIndex back inside the shorter list. Each panel must have a child at
   * that offset.
   */
  public final void updateBookmarkPosition(int newOffset, boolean isPrimary)
  {
    AbstractList panelList;
    if (isPrimary)
    {
      panelList = primaryBookmarks;
    }
    else
    {
      panelList = secondaryBookmarks;
    }
    SequencePlayer panel;
    NavigableContainer current;
    for (Iterator iterator = panelList.iterator(); iterator.hasNext(); )
    {
      current = (NavigableContainer) (panel = (SequencePlayer) iterator.next());
      panel.removeChildAt(newOffset);
      // When the selection pointed at the removed last item, it is set again and previousIndex is
      // placed one before it.
      if (current.selectedIndex >= current.getChildCount())
      {
        current.setSelectedIndex(current.selectedIndex);
        current.previousIndex = current.selectedIndex - 1;
      }
      // Clamps previousIndex to the new last index; with 3 children, removing index 2 turns a
      // previousIndex of 2 into 1.
      if (current.previousIndex >= current.getChildCount())
      {
        current.previousIndex = current.getChildCount() - 1;
      }
    }
    // Saves the shortened lists so a later restart does not bring the removed bookmark back.
    storeBookmarks();
  }

  // Keeps the bookmarks of both versions (0 the feature, 1 the second version) as the application's
  // BookmarkData, which the persistent store writes when the application stops
  private void storeBookmarks()
  {
    // Index 0 always stands for the primary list and index 1 for the secondary, matching
    // versionIds.
    ArrayList[] panelLists = {primaryBookmarks, secondaryBookmarks};
    int[] versionIds = {0, 1};
    int[] counts = new int[panelLists.length];
    long[][] mediaTimes = new long[panelLists.length][];
    for (int i = 0; i < panelLists.length; i++)
    {
      // Only the first panel is read, since the two methods above keep every panel in a list in
      // step; an empty list is saved as zero bookmarks.
      NavigableContainer panel = panelLists[i].isEmpty() ? null : (NavigableContainer) panelLists[i].get(0);
      counts[i] = (panel == null) ? 0 : panel.getChildCount();
      mediaTimes[i] = new long[counts[i]];
      for (int j = 0; j < counts[i]; j++)
      {
        // Saves each item's nanos field, one long per bookmark in child order.
        mediaTimes[i][j] = ((TimeLineMapMenuItem) panel.getChild(j)).nanos;
      }
    }
    // If BookmarkData rejects the values, the exception is only logged and options keeps its
    // previous value.
    try
    {
      ((TmeMainApp) BaseXlet.getRootScreen()).options = new BookmarkData(versionIds, counts, mediaTimes);
    }
    catch (ConfigurationException e)
    {
      Log.logException(this.getClass(), e);
    }
  }

  /**
   * Builds one bookmark item for a time. Its timecode is rendered into a text label sized to the
   * cachedKey layout bounds, then drawn three ways: the cachedKey image at 0.5f for the normal
   * state, the same image at 1.0f for the selected and active states, and a separate timecode
   * number widget shared by all three.
   */
  private TimeLineMapMenuItem createBookmark(long time, TimecodeClip clipState, String cachedKey)
  {
    // The clip's framesPerSecond turns the raw time into the TimeCode the item displays.
    TimeLineMapMenuItem bookmark = new TimeLineMapMenuItem(new TimeCode(time, clipState.framesPerSecond), clipState);
    Rectangle dimension = LayoutTable.getInstance().getBounds(cachedKey);
    TextLabel contentDuration = new TextLabel(TimeFormatHolder.getInstance().getLayoutTwo(), bookmark.getDisplayTimeCode(), dimension.getSize(), TimeFormatHolder.defaultWidthsAlt(), 0, 0);
    Widget marker = layoutTable.createInstanceFromImage(contentDuration, cachedKey, 0.5f);
    Widget selectedMarker = layoutTable.createInstanceFromImage(contentDuration, cachedKey, 1.0f);
    Widget timecodeMarker = layoutTable.createInstanceFromImage(contentDuration, "bm_bookmark_timecode_number", 1.0f);
    Widget[] normalMarkers = {marker, timecodeMarker};
    Widget[] selectedMarkers = {selectedMarker, timecodeMarker};
    Widget[] activeMarkers = {selectedMarker, timecodeMarker};

    bookmark.normalMarkers = normalMarkers;
    bookmark.selectedMarkers = selectedMarkers;
    bookmark.activeMarkers = activeMarkers;
    Rectangle normalBounds = SkinLayout.unionBounds(bookmark.normalMarkers);
    Rectangle selectedBounds = SkinLayout.unionBounds(bookmark.selectedMarkers);
    Rectangle activeBounds = SkinLayout.unionBounds(bookmark.activeMarkers);
    // The item's bounds cover every marker of every state, so it reacts the same way whichever
    // state is drawn.
    bookmark.bounds = normalBounds.union(selectedBounds).union(activeBounds);
    return bookmark;
  }

  public final NavigableContainer getPopupMenu()
  {
    // Picks the primary menu unless secondaryMode is on and the preference level is not 0; then
    // level 1 gives primary and any other level secondary, so secondaryMode with level 2 returns
    // the secondary menu.
    return buildPopupMenu(((TmeMainApp) BaseXlet.getRootScreen()).secondaryMode && (Preferences.getLevel() != 0) ? Preferences.getLevel() == 1 : true);
  }

  public final NavigableContainer getMovieMenu()
  {
    return buildMovieMenu(((TmeMainApp) BaseXlet.getRootScreen()).secondaryMode && (Preferences.getLevel() != 0) ? Preferences.getLevel() == 1 : true);
  }

  /**
   * Builds and initializes the primary movie menu, and the secondary one only in secondaryMode;
   * the secondary setup items use setupMovieState, which initialize sets only in that mode.
   */
  public final void initMovieMenus()
  {
    boolean multi = ((TmeMainApp) BaseXlet.getRootScreen()).secondaryMode;
    NavigableContainer instance = buildMovieMenu(true);
    instance.initialize(callback);
    if (multi)
    {
      NavigableContainer secondary = buildMovieMenu(false);
      secondary.initialize(callback);
    }
  }

  public final void initPopupMenus()
  {
    boolean multi = ((TmeMainApp) BaseXlet.getRootScreen()).secondaryMode;
    NavigableContainer instance = buildPopupMenu(true);
    instance.initialize(callback);
    if (multi)
    {
      NavigableContainer secondary = buildPopupMenu(false);
      secondary.initialize(callback);
    }
  }

  /**
   * Builds the popup menu on first call and caches it per version. It has three items, "topmenu",
   * "setup" and "search", each with normal, selected and active images; setup and search open
   * submenus, and topmenu has none.
   */
  private NavigableContainer buildPopupMenu(boolean isPrimary)
  {
    BaseScreen instance = isPrimary ? popupMenu : setupPopupMenu;
    if (instance == null)
    {
      instance = new TrackController();
      // Layout keys are composed from the code and state letter, for example "pu_mm_setup_s_p1_0"
      // for the selected setup item.
      String[] groupCodes = {"topmenu", "setup", "search"};
      // Each build also builds a new search submenu and so appends another bookmark panel to the
      // version's list.
      NavigableContainer[] children = {null, buildAudioSubtitleSetup(isPrimary), buildSearchSubMenu(isPrimary), null};
      for (int i = 0; i < groupCodes.length; i++)
      {
        BaseTask newItem = new SelectionCommit();
        newItem.normalMarkers = new Widget[] {layoutTable.createInstance("pu_mm_" + groupCodes[i] + "_n_p1_0")};
        newItem.selectedMarkers = new Widget[] {layoutTable.createInstance("pu_mm_" + groupCodes[i] + "_s_p1_0")};
        newItem.activeMarkers = new Widget[] {layoutTable.createInstance("pu_mm_" + groupCodes[i] + "_a_p1_0")};
        if (children[i] != null)
        {
          newItem.setSubScreen(children[i]);
        }
        instance.addChild(newItem);
      }
    }
    // Stores the instance in the version's field whether it was just built or already cached.
    if (isPrimary)
    {
      popupMenu = instance;
      return popupMenu;
    }
    else
    {
      setupPopupMenu = instance;
      return setupPopupMenu;
    }
  }

  /**
   * Same structure as buildPopupMenu with the "mm_mm_" key prefix and a "play" item in first
   * place; it is cached in playMovieMenu or setupMovieMenu.
   */
  private NavigableContainer buildMovieMenu(boolean isPrimary)
  {
    NavigableContainer view = (ScreenWidget) (isPrimary ? playMovieMenu : setupMovieMenu);
    if (view == null)
    {
      view = new TopMenuScreen();
      String[] groupCodes = {"play", "setup", "search"};
      NavigableContainer[] children = {null, buildAudioSubtitleSetup(isPrimary), buildSearchSubMenu(isPrimary), null};
      for (int i = 0; i < groupCodes.length; i++)
      {
        BaseTask newItem = new SelectionCommit();
        newItem.normalMarkers = new Widget[] {layoutTable.createInstance("mm_mm_" + groupCodes[i] + "_n_p1_0")};
        newItem.selectedMarkers = new Widget[] {layoutTable.createInstance("mm_mm_" + groupCodes[i] + "_s_p1_0")};
        newItem.activeMarkers = new Widget[] {layoutTable.createInstance("mm_mm_" + groupCodes[i] + "_a_p1_0")};
        if (children[i] != null)
        {
          newItem.setSubScreen(children[i]);
        }
        view.addChild(newItem);
      }
    }
    if (isPrimary)
    {
      playMovieMenu = view;
      return playMovieMenu;
    }
    else
    {
      setupMovieMenu = view;
      return setupMovieMenu;
    }
  }

  public final NavigableContainer getSearchMenu()
  {
    return buildSearchMenu(((TmeMainApp) BaseXlet.getRootScreen()).secondaryMode && (Preferences.getLevel() != 0) ? Preferences.getLevel() == 1 : true);
  }

  private void initSearchMenus()
  {
    boolean multi = ((TmeMainApp) BaseXlet.getRootScreen()).secondaryMode;
    NavigableContainer instance = buildSearchMenu(true);
    instance.initialize(callback);
    if (multi)
    {
      NavigableContainer secondary = buildSearchMenu(false);
      secondary.initialize(callback);
    }
  }

  /**
   * Creates an empty LevelSelectScreen per version on first call and returns the cached one
   * afterwards.
   */
  private NavigableContainer buildSearchMenu(boolean isPrimary)
  {
    NavigableContainer view = isPrimary ? searchMenu : searchSetupMenu;
    if (view == null)
    {
      view = new LevelSelectScreen();
    }
    if (isPrimary)
    {
      searchMenu = view;
      return searchMenu;
    }
    else
    {
      searchSetupMenu = view;
      return searchSetupMenu;
    }
  }

  /**
   * Builds a new setup container, never cached, with an audio button and a subtitle button, each
   * opening a panel with its own left and right arrows. Audio items select tracks 1 to
   * audioIds.length on the version's media state. audioIds and subtitleIds must be set, and can be
   * no longer than audioCodes and subtitleCodes, since the loops index both.
   */
  private NavigableContainer buildAudioSubtitleSetup(boolean isPrimary)
  {
    // The secondary version uses setupMovieState, which is only set in secondaryMode.
    MediaPlayerBase clipState = isPrimary ? playMovieState : setupMovieState;
    NavigableContainer audioSubtitleSetup = new PlaybackController();
    BaseTask leftArrow = new SelectionCommit();
    leftArrow.normalMarkers = new Widget[] {layoutTable.createInstance("su_aud_arrow_left_s_p1_0")};
    leftArrow.activeMarkers = new Widget[] {layoutTable.createInstance("su_aud_arrow_left_a_p1_0")};
    leftArrow.bounds = SkinLayout.unionBounds(leftArrow.normalMarkers).union(SkinLayout.unionBounds(leftArrow.activeMarkers));
    BaseTask rightArrow = new SelectionCommit();
    rightArrow.normalMarkers = new Widget[] {layoutTable.createInstance("su_aud_arrow_right_s_p1_0")};
    rightArrow.activeMarkers = new Widget[] {layoutTable.createInstance("su_aud_arrow_right_a_p1_0")};
    rightArrow.bounds = SkinLayout.unionBounds(rightArrow.normalMarkers).union(SkinLayout.unionBounds(rightArrow.activeMarkers));
    // Arrow bounds are the union of their normal and active images, so the hit area covers both
    // looks.
    NavigableContainer audioPanel = new AudioSetupScreen(leftArrow, rightArrow);
    leftArrow = new SelectionCommit();
    leftArrow.normalMarkers = new Widget[] {layoutTable.createInstance("su_sub_arrow_left_s_p1_0")};
    leftArrow.activeMarkers = new Widget[] {layoutTable.createInstance("su_sub_arrow_left_a_p1_0")};
    leftArrow.bounds = SkinLayout.unionBounds(leftArrow.normalMarkers).union(SkinLayout.unionBounds(leftArrow.activeMarkers));
    rightArrow = new SelectionCommit();
    rightArrow.normalMarkers = new Widget[] {layoutTable.createInstance("su_sub_arrow_right_s_p1_0")};
    rightArrow.activeMarkers = new Widget[] {layoutTable.createInstance("su_sub_arrow_right_a_p1_0")};
    rightArrow.bounds = SkinLayout.unionBounds(rightArrow.normalMarkers).union(SkinLayout.unionBounds(rightArrow.activeMarkers));
    NavigableContainer subtitlePanel = new SubtitleSetupMenu(leftArrow, rightArrow);
    Widget audioIndicator = layoutTable.createInstance("su_aud_setup_panel_p1_0");
    Widget subtitleIndicator = layoutTable.createInstance("su_sub_setup_panel_p1_0");
    audioPanel.hitAreas = new Widget[] {audioIndicator};
    subtitlePanel.hitAreas = new Widget[] {subtitleIndicator};
    String[] audioCodes = {"eng51dts", "engds", "eng51descrip", "esp51dd", "fra51dd", "por51dd"};
    // audioIds supplies only the count here; the images come from audioCodes, so index 2 uses
    // "su_aud_setup_aud_eng51descrip_s_p1_0".
    Widget[] audioMarkers = new Widget[audioIds.length];
    Widget[] audioActiveMarkers = new Widget[audioIds.length];
    for (int i = 0; i < audioIds.length; i++)
    {
      audioMarkers[i] = layoutTable.createInstance("su_aud_setup_aud_" + audioCodes[i] + "_s_p1_0");
      audioActiveMarkers[i] = layoutTable.createInstance("su_aud_setup_aud_" + audioCodes[i] + "_a_p1_0");
    }
    for (int i = 0; i < audioMarkers.length; i++)
    {
      // Track numbers are 1-based, so the first audio item selects track 1.
      BaseTask trackSelect = new TrackSelection2(clipState, i + 1);
      trackSelect.normalMarkers = new Widget[] {audioMarkers[i]};
      trackSelect.selectedMarkers = new Widget[] {audioMarkers[i]};
      trackSelect.activeMarkers = new Widget[] {audioActiveMarkers[i]};
      audioPanel.addChild(trackSelect);
    }
    String[] subtitleCodes = {"enghear", "esp", "por", "none"};
    Widget[] subtitleMarkers = new Widget[subtitleIds.length];
    Widget[] subtitleActiveMarkers = new Widget[subtitleIds.length];
    for (int i = 0; i < subtitleIds.length; i++)
    {
      subtitleMarkers[i] = layoutTable.createInstance("su_sub_setup_sub_" + subtitleCodes[i] + "_s_p1_0");
      subtitleActiveMarkers[i] = layoutTable.createInstance("su_sub_setup_sub_" + subtitleCodes[i] + "_a_p1_0");
    }
    for (int i = 0; i < subtitleMarkers.length; i++)
    {
      BaseTask trackSelect = null;
      // The last subtitle entry, code "none", is built with null and false instead of a track
      // number; each other entry i gets track i + 1.
      if (i == (subtitleMarkers.length - 1))
      {
        trackSelect = new SceneEntry(clipState, null, false);
      }
      else
      {
        trackSelect = new SceneEntry(clipState, new Integer(i + 1));
      }
      trackSelect.normalMarkers = new Widget[] {subtitleMarkers[i]};
      trackSelect.selectedMarkers = new Widget[] {subtitleMarkers[i]};
      trackSelect.activeMarkers = new Widget[] {subtitleActiveMarkers[i]};
      subtitlePanel.addChild(trackSelect);
    }
    Widget audioSetupIndicator = layoutTable.createInstance("su_setup_panel_aud_p1_0");
    Widget subtitleSetupIndicator = layoutTable.createInstance("su_setup_panel_sub_p1_0");
    // Two hit areas, one per button, are drawn behind the two buttons added below, audio first and
    // subtitle second.
    audioSubtitleSetup.hitAreas = new Widget[] {audioSetupIndicator, subtitleSetupIndicator};
    BaseTask audioSetupButton = new SelectionCommit();
    audioSetupButton.normalMarkers = new Widget[] {layoutTable.createInstance("su_setup_aud_n_p1_0")};
    audioSetupButton.selectedMarkers = new Widget[] {layoutTable.createInstance("su_setup_aud_s_p1_0")};
    audioSetupButton.activeMarkers = new Widget[] {layoutTable.createInstance("su_setup_aud_a_p1_0")};
    audioSetupButton.setSubScreen(audioPanel);
    audioSubtitleSetup.addChild(audioSetupButton);
    BaseTask subtitleSetupButton = new SelectionCommit();
    subtitleSetupButton.normalMarkers = new Widget[] {layoutTable.createInstance("su_setup_sub_n_p1_0")};
    subtitleSetupButton.selectedMarkers = new Widget[] {layoutTable.createInstance("su_setup_sub_s_p1_0")};
    subtitleSetupButton.activeMarkers = new Widget[] {layoutTable.createInstance("su_setup_sub_a_p1_0")};
    subtitleSetupButton.setSubScreen(subtitlePanel);
    audioSubtitleSetup.addChild(subtitleSetupButton);
    return audioSubtitleSetup;
  }

  /**
   * Builds a new search submenu, never cached, with arrows, a frame and two items: scene opens an
   * active scene menu, bookmarks opens a new bookmark panel that buildBookmarkMenu also appends to
   * the version's bookmark list.
   */
  private NavigableContainer buildSearchSubMenu(boolean isPrimary)
  {
    BaseTask leftArrow = new SelectionCommit();
    leftArrow.normalMarkers = new Widget[] {layoutTable.createInstance("sm_arrow_left_s_p1_0")};
    leftArrow.activeMarkers = new Widget[] {layoutTable.createInstance("sm_arrow_left_a_p1_0")};
    leftArrow.bounds = SkinLayout.unionBounds(leftArrow.normalMarkers).union(SkinLayout.unionBounds(leftArrow.activeMarkers));
    BaseTask rightArrow = new SelectionCommit();
    rightArrow.normalMarkers = new Widget[] {layoutTable.createInstance("sm_arrow_right_s_p1_0")};
    rightArrow.activeMarkers = new Widget[] {layoutTable.createInstance("sm_arrow_right_a_p1_0")};
    rightArrow.bounds = SkinLayout.unionBounds(rightArrow.normalMarkers).union(SkinLayout.unionBounds(rightArrow.activeMarkers));
    NavigableContainer searchSubMenu = new TimelineView(leftArrow, rightArrow);
    Widget frameMarker = layoutTable.createInstance("sm_search_panel_p1_0");
    searchSubMenu.hitAreas = new Widget[] {frameMarker};
    String[] codes = {"scene", "bookmarks"};
    NavigableContainer[] children = {buildSceneMenu(isPrimary, false), buildBookmarkMenu(isPrimary)};
    for (int i = 0; i < codes.length; i++)
    {
      BaseTask item = new SelectionCommit();
      item.normalMarkers = new Widget[] {layoutTable.createInstance("sm_search_" + codes[i] + "_n_p1_0")};
      item.selectedMarkers = new Widget[] {layoutTable.createInstance("sm_search_" + codes[i] + "_s_p1_0")};
      item.activeMarkers = new Widget[] {layoutTable.createInstance("sm_search_" + codes[i] + "_a_p1_0")};
      if (children[i] != null)
      {
        item.setSubScreen(children[i]);
      }
      searchSubMenu.addChild(item);
    }
    return searchSubMenu;
  }

  /**
   * Wraps the scene timeline with its bar, a duration label rendered from the timeline's
   * totalTimecode, and, only when active, left and right arrows; an inactive overlay gets only the
   * bar and the duration.
   */
  private TimelinePanel createTimelineOverlay(PlaybackStateBase menu, PublicTextSegment timeline, boolean isInactive)
  {
    TimelinePanel overlay = new TimelinePanel(menu, timeline, "ss_current_mediaTime_p1_0",
                                                    "bm_current_timecode", "ss_timeline_arrow_p1_0",
                                                    "ss_timeline_indicator_s_p1_0");
    Widget progressBar = layoutTable.createInstance("ss_timeline_bar_top_p1_0");
    Widget leftArrow = layoutTable.createInstance("ss_arrow_left_s_p1_1");
    Widget rightArrow = layoutTable.createInstance("ss_arrow_right_s_p1_1");
    Rectangle box = LayoutTable.getInstance().getBounds("ss_content_duration_p1_0");
    TextLabel duration = new TextLabel(TimeFormatHolder.getInstance().getLayoutOne(), timeline.totalTimecode, box.getSize(), TimeFormatHolder.defaultWidths(), 0, 0);
    Widget timeDuration = layoutTable.createInstanceFromImage(duration, "ss_content_duration_p1_0", 1.0f);
    if (isInactive)
    {
      overlay.hitAreas = new Widget[] {progressBar, timeDuration};
    }
    else
    {
      overlay.hitAreas = new Widget[] {progressBar, leftArrow, rightArrow, timeDuration};
    }
    overlay.flags = new boolean[] {true, true, true, true};
    return overlay;
  }

  /**
   * Builds a scene menu with one MenuItem per scene, numbered from 1, on a progress bar whose
   * track id depends on the version and on isSingleEnabled. Active menus show four neighbouring
   * thumbnails, a large thumbnail, a frame and a title per scene; inactive ones show only the
   * large thumbnail and the title.
   */
  private NavigableContainer buildSceneMenu(boolean isPrimary, boolean isInactive)
  {
    int trackId = 0;
    if (isPrimary)
    {
      if (((TmeMainApp) BaseXlet.getRootScreen()).platform.isSingleEnabled())
        trackId = 804;
      else
        trackId = 802;
    }
    else
    {
      trackId = 803;
    }
    BaseTask leftArrow = new SelectionCommit();
    leftArrow.normalMarkers = new Widget[] {layoutTable.createInstance("ss_arrow_left_s_p1_0")};
    leftArrow.activeMarkers = new Widget[] {layoutTable.createInstance("ss_arrow_left_a_p1_0")};
    leftArrow.bounds = SkinLayout.unionBounds(leftArrow.normalMarkers).union(SkinLayout.unionBounds(leftArrow.activeMarkers));
    BaseTask rightArrow = new SelectionCommit();
    rightArrow.normalMarkers = new Widget[] {layoutTable.createInstance("ss_arrow_right_s_p1_0")};
    rightArrow.activeMarkers = new Widget[] {layoutTable.createInstance("ss_arrow_right_a_p1_0")};
    rightArrow.bounds = SkinLayout.unionBounds(rightArrow.normalMarkers).union(SkinLayout.unionBounds(rightArrow.activeMarkers));
    // The same progress bar object is shared by the menu, every scene item and the timeline
    // overlay.
    PublicTextSegment progressBar = new PublicTextSegment(trackId, 126,
                                                                   125, 1, "ss_timeline_progress_bar_p1_0");
    PlaybackStateBase sceneMenu = null;

    // Inactive menus use ResumeSegmentState without arrows, which getCastMenu relies on when it
    // casts the result.
    if (isInactive)
    {
      sceneMenu = new ResumeSegmentState(null, null, progressBar);
      Widget title = layoutTable.createInstance("ss_scene_title_panel_p1_0");
      sceneMenu.hitAreas = new Widget[] {title};
      sceneMenu.m_activeFlags = new boolean[] {false};
    }
    else
    {
      sceneMenu = new PlaybackMenuState(leftArrow, rightArrow, progressBar);
      Widget title = layoutTable.createInstance("ss_scene_title_panel_p1_0");
      sceneMenu.hitAreas = new Widget[] {title};
      sceneMenu.m_activeFlags = new boolean[] {true};
    }
    // The chapter table holds one more value than there are scenes, so a table of 37 values gives
    // 36 items.
    int totalEntries = ChapterTable.getInstance().getTable(trackId).getValues().length - 1;
    Widget frameNormal = layoutTable.createInstance("ss_scene_frame_s_p1_0");
    Widget frameActive = layoutTable.createInstance("ss_scene_frame_a_p1_0");
    Widget loadingTitle;
    for (int i = 0; i < totalEntries; i++)
    {
      BaseTask thumbnailMenu = new MenuItem(i + 1, progressBar);
      loadingTitle = null;
      Widget imageTile = null;

      int prevIndex;
      int nextIndex;
      Widget leftswimImage = null;
      Widget rightswimImage = null;
      // Neighbour images are picked by index passed to createInstanceAt; for i = 5 the left pair
      // uses 132 and 133, the right pair 135 and 136, and the large thumbnail below uses 169.
      if (!isInactive)
      {
        // neighbouring thumbnails wrap around the scene list
        prevIndex = 129 + ((i - 2) > 0 ? (i - 2) : (totalEntries + (i - 2)));
        nextIndex = 129 + ((i - 1) > 0 ? (i - 1) : (totalEntries + (i - 1)));
        leftswimImage = layoutTable.createInstanceAt(prevIndex, "ss_scene_thumb_sm_34_p1_0");
        imageTile = layoutTable.createInstanceAt(nextIndex, "ss_scene_thumb_sm_35_p1_0");

        // Right neighbours wrap by subtracting totalEntries once i + 1 or i + 2 passes 35.
        prevIndex = 129 + ((i + 1) <= 35 ? (i + 1) : ((i + 1) - totalEntries));
        nextIndex = 129 + ((i + 2) <= 35 ? (i + 2) : ((i + 2) - totalEntries));
        loadingTitle = layoutTable.createInstanceAt(prevIndex, "ss_scene_thumb_sm_02_p1_0");
        rightswimImage = layoutTable.createInstanceAt(nextIndex, "ss_scene_thumb_sm_03_p1_0");
      }
      Widget thumbnailImage = layoutTable.createInstanceAt(164 + i, "ss_scene_thumb_lg_01_p1_0");

      // Pads scene numbers below 10 with a zero, so i = 4 gives "ss_scene_title05" and i = 11
      // gives "ss_scene_title12".
      String titleCode = "ss_scene_title" + ((i + 1) > 9 ? "" : "0") + (i + 1);

      Widget titleText = layoutTable.createInstance(titleCode + "_p1_0");
      if (!isInactive)
      {
        // frameNormal and frameActive are single widgets shared by every item; only the active
        // state swaps in the active frame.
        thumbnailMenu.normalMarkers = new Widget[] {leftswimImage, imageTile, loadingTitle, rightswimImage, thumbnailImage, frameNormal, titleText};
        thumbnailMenu.selectedMarkers = new Widget[] {leftswimImage, imageTile, loadingTitle, rightswimImage, thumbnailImage, frameNormal, titleText};
        thumbnailMenu.activeMarkers = new Widget[] {leftswimImage, imageTile, loadingTitle, rightswimImage, thumbnailImage, frameActive, titleText};
      }
      else
      {
        thumbnailMenu.normalMarkers = new Widget[] {thumbnailImage, titleText};
        thumbnailMenu.selectedMarkers = new Widget[] {thumbnailImage, titleText};
        thumbnailMenu.activeMarkers = new Widget[] {thumbnailImage, titleText};
      }
      sceneMenu.addChild(thumbnailMenu);
    }
    // The overlay gets the menu and progress bar so it can draw the timeline that belongs to this
    // menu.
    sceneMenu.primaryTrack = createTimelineOverlay(sceneMenu, progressBar, isInactive);
    return sceneMenu;
  }

  /**
   * Builds the bookmark timeline for a panel: eleven hit-area widgets, including a duration label
   * rendered from the clip's totalTimecode.
   */
  private GameView createBookmarkTimeline(PlaybackStateBase sceneMenu, TimecodeClip clipState)
  {
    GameView bookmarkTimeline = new GameView(sceneMenu, clipState, "bm_current_mediatime",
                                                                   "bm_current_timecode", "bm_timeline_arrow_p1_0",
                                                                   "bm_timeline_indicator_s_p1_0", "bm_timeline_checkmark_p1_0");
    Widget topMarker = layoutTable.createInstance("bm_timeline_bar_top_p1_0");
    Widget bottomMarker = layoutTable.createInstance("bm_timeline_bar_bottom_p1_0");
    Widget timelineMarker = layoutTable.createInstance("bm_timeline_large_bar_p1_0");
    Widget labelMarker = layoutTable.createInstance("bm_timeline_label_p1_0");
    Widget leftArrow = layoutTable.createInstance("bm_arrow_left_s_p1_1");
    Widget rightArrow = layoutTable.createInstance("bm_arrow_right_s_p1_1");
    Widget bookmarkMarker = layoutTable.createInstance("bm_timeline_bookmark_p1_0");
    Widget addMarker = layoutTable.createInstance("bm_timeline_add_p1_0");
    Widget deleteMarker = layoutTable.createInstance("bm_timeline_delete_p1_0");
    Widget helpMarker = layoutTable.createInstance("bm_timeline_help_p1_0");
    Rectangle duration = LayoutTable.getInstance().getBounds("bm_content_duration");
    TextLabel contentDuration = new TextLabel(TimeFormatHolder.getInstance().getLayoutOne(), clipState.totalTimecode, duration.getSize(), TimeFormatHolder.defaultWidths(), 0, 0);
    Widget durationPanelMarker = layoutTable.createInstanceFromImage(contentDuration, "bm_content_duration", 1.0f);
    bookmarkTimeline.hitAreas = new Widget[] {timelineMarker, topMarker, bottomMarker, labelMarker, bookmarkMarker, addMarker, deleteMarker, helpMarker, leftArrow, rightArrow, durationPanelMarker};
    // One flag per hit area in the same order; the bookmark, add, delete and help entries are
    // false and all others true.
    bookmarkTimeline.flags = new boolean[] {true, true, true, true, false, false, false, false, true, true, true};
    return bookmarkTimeline;
  }

  /**
   * Builds a new bookmark panel for the version, on a timeline whose track id follows the same
   * version and platform rule as the scene menu. It becomes currentBookmarkPanel and is appended
   * to the version's list, then saved bookmarks are loaded into it before its timeline is
   * attached.
   */
  private NavigableContainer buildBookmarkMenu(boolean isPrimary)
  {
    String bookmarkLabel = "bm_bookmark_timecode";
    int trackId = 0;
    if (isPrimary)
    {
      if (((TmeMainApp) BaseXlet.getRootScreen()).platform.isSingleEnabled())
        trackId = 804;
      else
        trackId = 802;
    }
    else
    {
      trackId = 803;
    }
    BaseTask leftArrow = new SelectionCommit();
    leftArrow.normalMarkers = new Widget[] {layoutTable.createInstance("bm_arrow_left_s_p1_0")};
    leftArrow.activeMarkers = new Widget[] {layoutTable.createInstance("bm_arrow_left_a_p1_0")};
    leftArrow.bounds = SkinLayout.unionBounds(leftArrow.normalMarkers).union(SkinLayout.unionBounds(leftArrow.activeMarkers));
    BaseTask rightArrow = new SelectionCommit();
    rightArrow.normalMarkers = new Widget[] {layoutTable.createInstance("bm_arrow_right_s_p1_0")};
    rightArrow.activeMarkers = new Widget[] {layoutTable.createInstance("bm_arrow_right_a_p1_0")};
    rightArrow.bounds = SkinLayout.unionBounds(rightArrow.normalMarkers).union(SkinLayout.unionBounds(rightArrow.activeMarkers));
    NamedRegion timeline = new NamedRegion(trackId, 125,
                                                                 125, 1, "bm_timeline_progress_bar_p1_0");

    currentBookmarkPanel = new SequencePlayer(leftArrow, rightArrow, timeline, bookmarkLabel);

    if (isPrimary)
    {
      // Appending here is what lets findOrAddBookmark and updateBookmarkPosition reach this panel
      // later.
      primaryBookmarks.add(currentBookmarkPanel);
    }
    else
    {
      secondaryBookmarks.add(currentBookmarkPanel);
    }

    Widget indicatorMarker = layoutTable.createInstance("bm_timeline_bookmark_box_p1_0");
    currentBookmarkPanel.hitAreas = new Widget[] {indicatorMarker};
    boolean[] activeFlags = {true};
    currentBookmarkPanel.m_activeFlags = activeFlags;
    // Loads saved bookmarks before the timeline is created, so the panel already holds its
    // children when the timeline is attached.
    addBookmarkThumbs(isPrimary, timeline, bookmarkLabel, currentBookmarkPanel);
    GameView bookmarkTimeline = createBookmarkTimeline(currentBookmarkPanel, timeline);
    currentBookmarkPanel.primaryTrack = bookmarkTimeline;

    return currentBookmarkPanel;
  }

  /**
   * The cast holds because buildSceneMenu creates a ResumeSegmentState whenever isInactive is
   * true.
   */
  private ResumeSegmentState getCastMenu(boolean isPrimary)
  {
    return (ResumeSegmentState) buildSceneMenu(isPrimary, true);
  }

  /**
   * Returns the cached timeline for a track id, or builds, initializes with the callback and
   * caches one on first request; later calls get the same object.
   */
  public final ChannelLoadState getTimeline(int trackId)
  {
    Object result = timelineCache.get(new Integer(trackId));
    if (result == null)
    {
      ChannelLoadState timeline = createTimeline(trackId);
      timeline.initialize(callback);
      timelineCache.put(new Integer(trackId), timeline);
      result = timeline;
    }
    return (ChannelLoadState) result;
  }

  private ChannelLoadState createTimeline(int trackId)
  {
    String currentTimeTag = "ss_current_mediaTime_p1_0";
    String currentTimecodeTag = "bm_current_timecode";
    String timelineArrowTag = "ss_timeline_arrow_p1_0";
    String timelineIndicatorTag = "ss_timeline_indicator_s_p1_0";
    PublicTextSegment progressBar = new PublicTextSegment(trackId, 125,
                                                               125, 1, "ss_timeline_progress_bar_p1_0");
    ChannelLoadState timeline = new ChannelLoadState(null, progressBar, currentTimeTag, currentTimecodeTag, timelineArrowTag, timelineIndicatorTag);
    Widget topMarker = layoutTable.createInstance("ss_timeline_bar_top_p1_0");
    Widget leftArrow = layoutTable.createInstance("ss_arrow_left_s_p1_1");
    Widget rightArrow = layoutTable.createInstance("ss_arrow_right_s_p1_1");
    Rectangle duration = LayoutTable.getInstance().getBounds("ss_content_duration_p1_0");
    TextLabel contentDuration = new TextLabel(TimeFormatHolder.getInstance().getLayoutOne(), progressBar.totalTimecode, duration.getSize(), TimeFormatHolder.defaultWidths(), 0, 0);
    Widget durationPanelMarker = layoutTable.createInstanceFromImage(contentDuration, "ss_content_duration_p1_0", 1.0f);
    timeline.hitAreas = new Widget[] {topMarker, leftArrow, rightArrow, durationPanelMarker};
    // Unlike the scene overlay, the first flag, which belongs to the top bar, is false.
    timeline.flags = new boolean[] {false, true, true, true};
    return timeline;
  }

  public static void doNothing()
  {
  }

  /**
   * Built once: four background images for panel, text and both buttons in their normal look, plus
   * two buttons. The buttons draw nothing in their normal state (a single null widget) because the
   * panel's background already shows those images, and their bounds are taken from the normal-look
   * keys so the selected and active images cover the same area.
   */
  public final NavigableContainer getResumePanel()
  {
    if (resumePanel == null)
    {
      resumePanel = new ResumeMenu();
      resumePanel.hitAreas = new Widget[] {layoutTable.createInstance("resume_panel_p1_0"),
                                            layoutTable.createInstance("resume_text_p1_0"),
                                            layoutTable.createInstance("resume_yes_n_p1_0"),
                                            layoutTable.createInstance("resume_no_n_p1_0")};
      BaseTask ok = new SelectionCommit();
      ok.normalMarkers = new Widget[] {null};
      ok.selectedMarkers = new Widget[] {layoutTable.createInstance("resume_yes_s_p1_0")};
      ok.activeMarkers = new Widget[] {layoutTable.createInstance("resume_yes_a_p1_0")};
      ok.bounds = layoutTable.getBounds("resume_yes_n_p1_0");
      resumePanel.addChild(ok);
      BaseTask back = new SelectionCommit();
      back.normalMarkers = new Widget[] {null};
      back.selectedMarkers = new Widget[] {layoutTable.createInstance("resume_no_s_p1_0")};
      back.activeMarkers = new Widget[] {layoutTable.createInstance("resume_no_a_p1_0")};
      back.bounds = layoutTable.getBounds("resume_no_n_p1_0");
      resumePanel.addChild(back);
    }
    return resumePanel;
  }

  /**
   * Created once on first request and reused.
   */
  public final NavigableContainer getInfoPanel()
  {
    if (infoPanel == null)
    {
      infoPanel = new LoadingScreen();
    }
    return infoPanel;
  }

  public final NavigableContainer getOverlayMenu()
  {
    if (setupPanel == null)
    {
      setupPanel = new PlaybackScreen();
    }
    return setupPanel;
  }

  /**
   * Must run before any menu is built. It stores the callback and layout table that the builders
   * use, picks the media states, builds both inactive scene menus, then fills the id arrays and
   * the OSI table.
   */
  public final void initialize(int mode, ImageCanvas callback)
  {
    this.callback = callback;
    layoutTable = LayoutTable.getInstance();
    if (((TmeMainApp) BaseXlet.getRootScreen()).platform.isSingleEnabled())
    {
      playMovieState = ComponentFactory.getInstance().getMedia(804);
    }
    else
    {
      playMovieState = ComponentFactory.getInstance().getMedia(802);
    }
    // setupMovieState stays null outside secondaryMode; only secondary builds read it, and the
    // init methods make those only in that mode.
    if (((TmeMainApp) BaseXlet.getRootScreen()).secondaryMode)
    {
      setupMovieState = ComponentFactory.getInstance().getMedia(803);
    }
    // These builds need only layoutTable and the chapter table, not the id arrays set just after.
    primaryTimeline = getCastMenu(true);
    secondaryTimeline = getCastMenu(false);
    initAudioSubtitleIds();
    initOsiTables();
  }

  /**
   * Both platform branches set the same six audio and four subtitle ids, matching the lengths of
   * audioCodes and subtitleCodes; only the second branch also sets emptyIds.
   */
  private void initAudioSubtitleIds()
  {
    if (((TmeMainApp) BaseXlet.getRootScreen()).platform.isSingleEnabled())
    {
      audioIds = new int[] {69, 71, 67, 73, 75, 78};
      subtitleIds = new int[] {90, 92, 97, 95};
      int[] audioActiveIds = {68, 70, 66, 72, 74, 77};
      int[] subtitleActiveIds = {89, 91, 96, 94};
    }
    else
    {
      audioIds = new int[] {69, 71, 67, 73, 75, 78};
      subtitleIds = new int[] {90, 92, 97, 95};
      emptyIds = new int[] {};
      int[] audioActiveIds = {68, 70, 66, 72, 74, 77};
      int[] subtitleActiveIds = {89, 91, 96, 94};
    }
  }

  private int[] getAudioIds()
  {
    return audioIds;
  }

  public final int[] getSubtitleIds()
  {
    return subtitleIds;
  }

  private int[] getEmptyIds()
  {
    return emptyIds;
  }

  /**
   * Picks per-platform OSI id arrays, then maps each id to its layout key; for most ids with an
   * "_s" key, the id one lower maps to the matching "_a" key. osiNoneIds is set only when
   * isSingleEnabled is false.
   */
  private void initOsiTables()
  {
    if (!((TmeMainApp) BaseXlet.getRootScreen()).platform.isSingleEnabled())
    {
      osiAudioIds = new int[] {69, 71, 67, 73, 75, 78};
      osiSubtitleIds = new int[] {90, 92, 97, 83, 85};
      osiSubtitleIdsAlt = new int[] {90, 92, 97, -1, -1};
      osiNoneIds = new int[] {};
    }
    else
    {
      osiAudioIds = new int[] {69, 71, 67, 73, 75, 78};
      osiSubtitleIds = new int[] {90, 92, 97, 87, 83, 81, 85};
      osiSubtitleIdsAlt = new int[] {-1, -1, -1, -1, -1, -1, -1, -1};
    }
    // A fresh map on every call, so running this again drops entries added by other callers.
    osiStrings = new HashMap();
    putOsiString(69, "osi_setup_aud_eng51dts_s_p1_0");
    putOsiString(68, "osi_setup_aud_eng51dts_a_p1_0");
    putOsiString(71, "osi_setup_aud_engds_s_p1_0");
    putOsiString(70, "osi_setup_aud_engds_a_p1_0");
    putOsiString(67, "osi_setup_aud_eng51descrip_s_p1_0");
    putOsiString(66, "osi_setup_aud_eng51descrip_a_p1_0");
    putOsiString(73, "osi_setup_aud_esp51dd_s_p1_0");
    putOsiString(72, "osi_setup_aud_esp51dd_a_p1_0");
    putOsiString(75, "osi_setup_aud_fra51dd_s_p1_0");
    putOsiString(74, "osi_setup_aud_fra51dd_a_p1_0");
    putOsiString(78, "osi_setup_aud_por51dd_s_p1_0");
    putOsiString(77, "osi_setup_aud_por51dd_a_p1_0");
    putOsiString(90, "osi_setup_sub_enghear_s_p1_0");
    putOsiString(89, "osi_setup_sub_enghear_a_p1_0");
    putOsiString(92, "osi_setup_sub_esp_s_p1_0");
    putOsiString(91, "osi_setup_sub_esp_a_p1_0");
    putOsiString(97, "osi_setup_sub_por_s_p1_0");
    putOsiString(96, "osi_setup_sub_por_a_p1_0");
    putOsiString(87, "osi_setup_osi_textesp_s_p1_0");
    putOsiString(86, "osi_setup_osi_textesp_a_p1_0");
    putOsiString(83, "osi_setup_osi_sous_s_p1_0");
    putOsiString(82, "osi_setup_osi_sous_a_p1_0");
    putOsiString(81, "osi_setup_osi_legendas_s_p1_0");
    putOsiString(80, "osi_setup_osi_legendas_a_p1_0");
    putOsiString(85, "osi_setup_osi_suboff_s_p1_0");
    putOsiString(84, "osi_setup_osi_suboff_a_p1_0");
    putOsiString(95, "osi_setup_sub_none_s_p1_0");
    putOsiString(94, "osi_setup_sub_none_a_p1_0");
  }

  private void putOsiString(int tag, String value)
  {
    osiStrings.put(new Integer(tag), value);
  }

  /**
   * A missing id is only logged as an AppException, and null is returned; before initOsiTables the
   * map is null and get throws NullPointerException.
   */
  private String findOsiString(int tag)
  {
    String result = (String) osiStrings.get(new Integer(tag));
    if (result == null)
    {
      Log.logException(this.getClass(), new AppException("OSI ImageTable: " + tag + " not found!!"));
    }
    return result;
  }

  public final int[] getOsiAudioIds()
  {
    return osiAudioIds;
  }

  public final int[] getOsiSubtitleIds()
  {
    return osiSubtitleIds;
  }

  public final int[] getOsiSubtitleIdsAlt()
  {
    return osiSubtitleIdsAlt;
  }

  public final int[] getOsiNoneIds()
  {
    return osiNoneIds;
  }

  /**
   * Restores saved bookmarks into a new panel when options exist and the host allows resume. The
   * primary panel reads row 0 and the secondary panel reads row 1, the latter only in
   * secondaryMode. A time is skipped when it exceeds the track length, so with a length of 7200
   * the saved times 100 and 9000 give one bookmark.
   */
  private void addBookmarkThumbs(boolean isPrimary, TimecodeClip clipState, String contextTag, NavigableContainer bookmarkPanel)
  {
    long[][] times = null;
    BookmarkData dvdVideo = ((TmeMainApp) BaseXlet.getRootScreen()).options;
    if ((dvdVideo != null) && (((PlaybackController2) ((TmeMainApp) BaseXlet.getRootScreen()).host).resumeAllowed))
    {
      times = dvdVideo.mediaTimes;
    }
    else
    {
      times = null;
    }
    if (times != null)
    {
      if (isPrimary)
      {
        // A missing or empty row adds nothing and leaves the panel empty.
        if ((times != null) && (times.length > 0) && (times[0] != null))
        {
          long[] time = new long[times[0].length];
          for (int i = 0; i < times[0].length; i++)
          {
            time[i] = times[0][i];
            if (time[i] <= ResourceLoader.getLength(clipState.trackId))
            {
              bookmarkPanel.addChild(createBookmark(time[i], clipState, contextTag));
            }
          }
          return;
        }
      }
      else if (!isPrimary)
      {
        if (((TmeMainApp) BaseXlet.getRootScreen()).secondaryMode && (times != null) && (times.length > 1) && (times[1] != null))
        {
          long[] time = new long[times[1].length];
          for (int i = 0; i < times[1].length; i++)
          {
            time[i] = times[1][i];
            if (time[i] <= ResourceLoader.getLength(clipState.trackId))
            {
              bookmarkPanel.addChild(createBookmark(time[i], clipState, contextTag));
            }
          }
        }
      }
    }
  }

  /**
   * Copies the source and appends value + 1, not value, so [3, 7] with 4 becomes [3, 7, 5].
   */
  private static int[] appendInt(int[] source, int value)
  {
    int[] result = new int[source.length + 1];
    for (int i = 0; i < source.length; i++)
    {
      result[i] = source[i];
    }
    result[result.length - 1] = value + 1;
    return result;
  }

  /**
   * Packs the entries as base-100 digits, lowest first, then puts flag one pair above the top
   * entry. [3, 7] with flag 1 gives 3 + 700 + 10000 = 10703; an empty array or a single entry puts
   * the flag at 100.
   */
  private static int combineDigits(int[] array, int flag)
  {
    int result = 0;
    int multiplier = 1;
    for (int i = 0; i < array.length; i++)
    {
      multiplier = 1;
      for (int j = 0; j < i; j++)
      {
        multiplier *= 100;
      }
      result += array[i] * multiplier;
    }
    // multiplier still holds the weight of the last entry, or 1 when the array is empty, so the
    // flag lands exactly one pair higher.
    result += (flag * (multiplier * 100));
    return result;
  }

  public final Hashtable getLabelTable()
  {
    return labelTable;
  }

  public final Hashtable getLabelTableAlt()
  {
    return labelTableAlt;
  }

  public final ResumeSegmentState getSecondaryTimeline()
  {
    return secondaryTimeline;
  }

  public final ResumeSegmentState getPrimaryTimeline()
  {
    return primaryTimeline;
  }

  /**
   * Fixed layout keys and values that other screens use to look up bookmark and OSI images.
   */
  public static String getBookmarkAddedKey()
  {
    return "sm_bookmark_added_p1_0";
  }

  public static String getBookmarkNumberKey()
  {
    return "sm_bookmark_number_p1_0";
  }

  public static String getMaxBookmarkTextKey()
  {
    return "sm_maxbookmark_text_p1_0";
  }

  public static String getMaxBookmarkPanelKey()
  {
    return "sm_maxbookmark_panel_p1_0";
  }

  public static String getTimelineIndicatorKey()
  {
    return "bm_timeline_indicator_s_p1_0";
  }

  public static String getTimelineBackgroundKey()
  {
    return "Bookmarks_timeline_bg_p1_0";
  }

  public static String[] getBookmarkKeys()
  {
    return bookmarkKeys;
  }

  private static String getCurrentTimecodeKey()
  {
    return "bm_current_timecode";
  }

  public static String getBookmarkBoxSmallKey()
  {
    return "bm_timeline_bookmark_box_small_p1_0";
  }

  /**
   * Returns a new Color object on each call.
   */
  public static Color getBookmarkColor()
  {
    return new Color(50, 115, 120);
  }

  public static String getTimelineBarBottomKey()
  {
    return "bm_timeline_bar_bottom_p1_0";
  }

  public static String getSetupPanelKey()
  {
    return "osi_setup_panel_p1_0";
  }

  public static String getEnglishHearKey()
  {
    return "osi_setup_sub_enghear_s_p1_0";
  }

  public final String getOsiString(int osiId)
  {
    return findOsiString(osiId);
  }

  /**
   * Fixed bookmark limit of 99.
   */
  public static int getMaxMarkers()
  {
    return 99;
  }

  /**
   * Releases each cached screen and nulls its field, then releases every panel in both bookmark
   * lists. Afterwards the lists and layoutTable are null, so builders and bookmark methods cannot
   * run again until those fields are set. Timelines in timelineCache are left as they are.
   */
  private void disposeAll()
  {
    if (playMovieMenu != null)
    {
      playMovieMenu.onRelease();
      playMovieMenu = null;
    }
    if (setupMovieMenu != null)
    {
      setupMovieMenu.onRelease();
      setupMovieMenu = null;
    }
    if (popupMenu != null)
    {
      popupMenu.onRelease();
      popupMenu = null;
    }
    if (setupPopupMenu != null)
    {
      setupPopupMenu.onRelease();
      setupPopupMenu = null;
    }
    if (searchMenu != null)
    {
      searchMenu.onRelease();
      searchMenu = null;
    }
    if (searchSetupMenu != null)
    {
      searchSetupMenu.onRelease();
      searchSetupMenu = null;
    }
    if (setupPanel != null)
    {
      setupPanel.onRelease();
      setupPanel = null;
    }
    if (currentBookmarkPanel != null)
    {
      currentBookmarkPanel.onRelease();
      currentBookmarkPanel = null;
    }
    if (primaryTimeline != null)
    {
      primaryTimeline.onRelease();
      primaryTimeline = null;
    }
    if (secondaryTimeline != null)
    {
      secondaryTimeline.onRelease();
      secondaryTimeline = null;
    }
    if (resumePanel != null)
    {
      resumePanel.onRelease();
      resumePanel = null;
    }
    if (infoPanel != null)
    {
      infoPanel.onRelease();
      infoPanel = null;
    }
    SequencePlayer temp;
    // currentBookmarkPanel is also one of these list entries.
    for (Iterator iterator = primaryBookmarks.iterator(); iterator.hasNext();)
    {
      temp = (SequencePlayer) iterator.next();
      temp.onRelease();
    }
    primaryBookmarks = null;
    for (Iterator iterator = secondaryBookmarks.iterator(); iterator.hasNext();)
    {
      temp = (SequencePlayer) iterator.next();
      temp.onRelease();
    }
    secondaryBookmarks = null;
    layoutTable = null;
  }
}
