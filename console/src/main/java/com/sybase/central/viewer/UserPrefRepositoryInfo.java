package com.sybase.central.viewer;

import com.sybase.util.Platform;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.StringTokenizer;

import javax.swing.SwingConstants;

/*
 *  This class represents ViewerObject info stored in the repository.
 */
class UserPrefRepositoryInfo {

  private UserPrefRepository _upRepository;
  private RepositoryKey _key;
  private boolean _isNewUser;
  private static final int SPLITTER_DEFAULT = 265;
  private static final int TOOLBAR_SPLITTER_DEFAULT = 200;
  private static final int BOTTOM_SPLITTER_DEFAULT = 200;
  private static final int REPOSITORY_VERSION = 5;
  static final String REP_INFO_KEY =
    "UserPrefRepositoryInfo";

  private static final String REP_INFO_PANE = "Pane";

  private static final String REP_INFO_PREVIOUS_SEARCHES = "Searches";
  private static final String REP_INFO_MATCH_CASE = "SearchMatchCase";
  private static final String REP_INFO_WHOLE_WORD = "SearchWholeWord";
  private static final String REP_INFO_BOTTOM_SPLITTER = "BottomSplitter";
  private static final String REP_INFO_TOOLBAR = "ToolbarVisible";
  private static final String REP_INFO_CONTEXT_COMBOBOX = "ContextBarVisible";
  private static final String REP_INFO_CONTEXT_LABEL = "ContextLabelVisible";
  private static final String REP_INFO_STATUSBAR = "StatusbarVisible";

  private static final String REP_INFO_SPLITTER = "Splitter";
  private static final String REP_INFO_LOCATION = "Location";
  private static final String REP_INFO_STATE = "State";
  private static final String REP_INFO_VERSION = "Version";
  private static final String REP_INFO_TAB_PLACEMENT = "TabPlacement";
  private static final String REP_INFO_MRU_CONN_PROF = 
    "MRUConnectionProfiles";
  private static final String REP_INFO_BROWSE_DIR = "LastBrowseDir";
  private static final String REP_INFO_WELCOME_TASK = 
    "ShowWelcomeTaskDialog";
  private static final String REP_INFO_STARTUP_TIPS = "ShowStartupTips";
  private static final String REP_INFO_LAST_TIP_PROVIDER_ID = "LastTipProviderId";
  private static final String REP_INFO_TIP_COUNT = "TipCount";
  private static final String REP_INFO_NEXT_TIP_NUMBER = "NextTipNumber";
  private static final String REP_INFO_SEARCH_COL_WIDTHS = 
    "SearchColumnWidths";

  static final String REP_INFO_PROVIDER_KEY = "ProviderData";
  static final String REP_INFO_PROVIDERS_AUTOLOAD = "Autoload";

  static final String REP_INFO_CP_KEY = "ConnectionProfileData";
  static final String REP_INFO_CP_AUTOSTART = "Autostart";

  private static final String REP_INFO_CP_DLG_SIZE = 
    "ConnectionProfileDialogSize";
  private static final String REP_INFO_CP_DLG_COL_WIDTHS = 
    "ConnectionProfileDialogColumnWidths";

  public static final int DEFAULT_TAB_PLACEMENT = SwingConstants.TOP;
  static final String SEARCH = "search";
  static final String TASKS = "tasks";
  static final String FOLDERS = "folders";
  static final String NONE = "none";
  
  private static final String REP_INFO_FAST_LAUNCHER_ENABLED = "FastLauncherEnabled";
  private static final String REP_INFO_FAST_LAUNCHER_PORT = "FastLauncherPort";
  private static final String REP_INFO_FAST_LAUNCHER_TIMEOUT = "FastLauncherTimeout";
  
  static final boolean DEFAULT_FAST_LAUNCHER_ENABLED = true;
  /**
   * The port is one higher on 64-bit, so 32-bit and 64-bit instances do not default to the same
   * port.
   */
  static final int DEFAULT_FAST_LAUNCHER_PORT = 6322 + (Platform.is64Bit() ? 1 : 0);
  static final int DEFAULT_FAST_LAUNCHER_TIMEOUT = 30;

  /*
   *  Constructor
   */
  UserPrefRepositoryInfo(UserPrefRepository hostObject, boolean newUser) {

    _upRepository = hostObject;
    _isNewUser = newUser;

    // The key is opened once and kept for the life of this object. Every single-value getter and
    // setter below reads or writes it.
    _key = hostObject.openKey(REP_INFO_KEY, false);

    // update the version number to be the current version
    setRepositoryVersion(REPOSITORY_VERSION);
  }


  /**
   * Get whether the toolbar is visible.
   * @return  <i>true</i> if the toolbar is visible,
   *          <i>false</i> otherwise.
   */
  boolean isToolBarVisible()
  {
    // Getters of this kind store the default the first time the value is missing, so the
    // preference is written as a side effect of reading it.
    Boolean val = _key.getBooleanValue(REP_INFO_TOOLBAR);
    if (val == null) {
      // Default visibility is true
      setToolBarVisible(true);
      return true;
    } 
    return val;
  }

  /**
   * Sets toolbar visibility.
   * @param b  The visibility
   */
  void setToolBarVisible(boolean b)
  {
    _key.setBooleanValue(REP_INFO_TOOLBAR, b);
  }

  /**
   * Get whether the context combo-box is visible.
   * @return  <i>true</i> if the context combo-box is visible,
   *          <i>false</i> otherwise.
   */
  boolean isContextComboBoxVisible()
  {
    Boolean val = _key.getBooleanValue(REP_INFO_CONTEXT_COMBOBOX);
    if (val == null) {
      // Default visibility is true
      setContextComboBoxVisible(true);
      return true;
    }
    return val;
  }

  /**
   * Sets the visibility of the context combo-box.
   * @param b  The visibility
   */
  void setContextComboBoxVisible(boolean b)
  {
    _key.setBooleanValue(REP_INFO_CONTEXT_COMBOBOX, b);
  }

  /**
   * This method is invoked to determine whether the
   * context combo-box's label is visible or not.
   * 
   * @return  <I>true</I>  if the label is visible;
   *          <i>false</i> otherwise.
   */
  boolean isContextLabelVisible()
  {
    Boolean val = _key.getBooleanValue(REP_INFO_CONTEXT_LABEL);
    if (val == null) {
      // Default visibility is true
      setContextLabelVisible(true);
      return true;
    }
    return val;
  }

  /**
   * This method is invoked to set whether the context combo-box's label 
   * is visible.
   * 
   * @param b  <i>true</i> if the context combo-box's label is visible,
   *           <i>false</i> otherwise.
   */
  void setContextLabelVisible(boolean b)
  {
    _key.setBooleanValue(REP_INFO_CONTEXT_LABEL, b);
  }

  /**
   * This method is invoked to get the name of the pane that
   * is visible: search, tasks, folders, or none.
   *
   * @return  <i>"search"</i> if the search pane is visible<br>
   *          <i>"tasks"</i> if the task pane is visible<br>
   *          <i>"folders"</i> if the folder pane is visible<br>
   *           <i>"none"</i> if no pane is visible
   */
  String getVisiblePane()
  {
    // The order matters: the first check to find a null value stores the tasks default, and the
    // checks after it read that stored value.
    if (isSearchPaneVisible()) {
      return SEARCH;
    }
    if (isTaskPaneVisible()) {
      return TASKS;
    }
    if (isFolderPaneVisible()) {
      return FOLDERS;
    } else {
      return NONE;
    }
  }

  /**
   * Returns whether the search pane is visible.
   * @return  <i>true</i> if the search pane is visible,
   *          <i>false</i> otherwise
   */
  private boolean isSearchPaneVisible()
  {
    String val = _key.getStringValue(REP_INFO_PANE);

    // first time, default to show tasks 
    if (val == null) {
      // A missing pane value is written as tasks on first read. Later checks then see "tasks", so
      // getVisiblePane returns TASKS even on a first run.
      setPaneVisible(TASKS);
      return false;
    }

    return val.equals(SEARCH);
  }

  /**
   * Returns whether the task pane is visible.
   * @return  <i>true</i> if the task pane is visible,
   *          <i>false</i> otherwise
   */
  private boolean isTaskPaneVisible()
  {
    String val = _key.getStringValue(REP_INFO_PANE);

    // first time, default to show tasks 
    if (val == null) {
      setPaneVisible(TASKS);
      return false;
    }

    return val.equals(TASKS);
  }

  /**
   * Returns whether the folder pane is visible.
   * @return  <i>true</i> if the folder pane is visible,
   *          <i>false</i> otherwise
   */
  private boolean isFolderPaneVisible()
  {
    String val = _key.getStringValue(REP_INFO_PANE);

    // first time, store tasks as the default pane
    if (val == null) {
      setPaneVisible(TASKS);
      // This returns true when nothing is stored, but isSearchPaneVisible runs first and has
      // already stored a value, so via getVisiblePane the stored value is used.
      return true;
    }
    return val.equals(FOLDERS);
  }

  /**
   * Determines which pane to show.
   * @param pane one of search, tasks, folders, or none
   */
  void setPaneVisible(String pane)
  {
    _key.setStringValue(REP_INFO_PANE, pane);
  }

  /**
   * Get previous searches
   */
  String getPreviousSearches()
  {
    return _key.getStringValue(REP_INFO_PREVIOUS_SEARCHES);
  }

  /**
   * Set previous searches
   */
  void setPreviousSearches(String searches)
  {
    _key.setStringValue(REP_INFO_PREVIOUS_SEARCHES, searches);
  }

  /**
   * Get whether 'match case' is on for search pane
   */
  boolean isSearchMatchCase()
  {
    Boolean val = _key.getBooleanValue(REP_INFO_MATCH_CASE);
    if (val == null) {
      setSearchMatchCase(false);
      return false;
    }
    return val;
  }

  /**
   * Set 'match case' for search pane
   */
  void setSearchMatchCase(boolean matchCase)
  {
    _key.setBooleanValue(REP_INFO_MATCH_CASE, matchCase);
  }

  /**
   * Get whether 'whole word' is on for search pane
   */
  boolean isSearchWholeWord()
  {
    Boolean val = _key.getBooleanValue(REP_INFO_WHOLE_WORD);
    if (val == null) {
      setSearchWholeWord(false);
      return false;
    }
    return val;
  }

  /**
   * Set whether 'whole word' is on for search pane
   */
  void setSearchWholeWord(boolean wholeWord)
  {
    _key.setBooleanValue(REP_INFO_WHOLE_WORD, wholeWord);
  }

  /**
   * Get whether statusbar is visible
   */
  boolean isStatusBarVisible()
  {
    Boolean val = _key.getBooleanValue(REP_INFO_STATUSBAR);
    if (val == null) {
      // Default visibility is true
      setStatusBarVisible(true);
      return true;
    }
    return val;
  }

  /**
   * Set status bar visibility
   * @param b  <i>true</i> if the statusbar is visible,
   *           <i>false</i> otherwise.
   */
  void setStatusBarVisible(boolean b)
  {
    _key.setBooleanValue(REP_INFO_STATUSBAR, b);
  }

  /**
   * Get viewer's location and size(if not maximized).
   * @return  viewer's bounds
   */
  Rectangle getViewerBounds()
  {
    String val = _key.getStringValue(REP_INFO_LOCATION);
    Rectangle r = new Rectangle();
    // Since the location has not been set, default to 10,10,800,570
    r.x = 10;
    r.y = 10;
    r.width = 800;
    r.height = 570;

    // Parse the string to get the location and size
    try {
      // The format is space-separated "x y width height". A missing value or a bad number ends
      // parsing in the catch, so fields parsed before the failure keep their values and the rest
      // keep the defaults.
      StringTokenizer st = new StringTokenizer(val);
      if (st.hasMoreTokens()) {
        r.x = Integer.parseInt(st.nextToken());
      }
      if (st.hasMoreTokens()) {
        r.y = Integer.parseInt(st.nextToken());
        // A negative y is clamped to 0 here and in setViewerBounds, so the title bar starts on
        // screen.
        if (r.y < 0) {
          r.y = 0;
        }
      }
      if (st.hasMoreTokens()) {
        r.width = Integer.parseInt(st.nextToken());
      }
      if (st.hasMoreTokens()) {
        r.height = Integer.parseInt(st.nextToken());
      }
    } catch (Exception e) {
    }

    return r;
  }

  /**
   * Set the viewer's location and size
   * @param viewerBounds  current bounds
   */
  void setViewerBounds(Rectangle viewerBounds)
  {
    // This changes the caller's Rectangle as well as the stored value.
    if (viewerBounds.y < 0) {
      // makes sure titlebar is not offscreen
      viewerBounds.y = 0;
    }
    String rs = Integer.toString(viewerBounds.x);
    String cs = Integer.toString(viewerBounds.y);
    String ww = Integer.toString(viewerBounds.width);
    String wh = Integer.toString(viewerBounds.height);
    // Written in the same space-separated order that getViewerBounds parses, e.g. "10 10 800 570".
    String s = rs.trim() + ' ' + cs.trim() + ' ' +
      ww.trim() + ' ' + wh.trim();

    _key.setStringValue(REP_INFO_LOCATION, s);

  }

  /**
   * Get the state of the viewer (ie. Normal, Minimized, Maximized, etc)
   * This method is called internally when the viewer loads.
   * Only the state bit combinations 6, 2 and 4 are kept; anything
   * else is reported as 0.
   */
  int getViewerState()
  {
    Integer savedState = _key.getIntegerValue(REP_INFO_STATE);

    if (savedState == null) {
      return 0;
    }

    int i = savedState.intValue();
    // 6 is tested first because it contains both the 2 and the 4 bits. A state of 7 is therefore
    // saved as 6, and 3 as 2.
    if ((i & 6) == 6) {
      return 6;
    }
    if ((i & 2) == 2) {
      return 2;
    }
    if ((i & 4) == 4) {
      return 4;
    }
    return 0;
  }

  void setViewerState(int state)
  {
    if ((state & 6) == 6) {
      _key.setIntegerValue(REP_INFO_STATE, 6);
    } else if ((state & 2) == 2) {
      _key.setIntegerValue(REP_INFO_STATE, 2);
    } else if ((state & 4) == 4) {
      _key.setIntegerValue(REP_INFO_STATE, 4);
    } else {
      _key.setIntegerValue(REP_INFO_STATE, 0);
    }
  }

  // Get/set splitter

  int getBottomSplitterLocation()
  {
    Integer bottomSplitter =
      _key.getIntegerValue(REP_INFO_BOTTOM_SPLITTER);

    if (bottomSplitter == null) {
      return BOTTOM_SPLITTER_DEFAULT;
    }

    return bottomSplitter.intValue();
  }

  void setBottomSplitterLocation(int bottomSplitter)
  {
    _key.setIntegerValue(REP_INFO_BOTTOM_SPLITTER, bottomSplitter);
  }

  int getSplitterLocation()
  {
    Integer location = _key.getIntegerValue(REP_INFO_SPLITTER);
    if (location == null) {
      return SPLITTER_DEFAULT;
    }
    return location.intValue();
  }

  void setSplitterLocation(int location)
  {
    _key.setIntegerValue(REP_INFO_SPLITTER, location);
  }


  /**
   * Get the version number.
   *
   */
  int getRepositoryVersion()
  {
    // Unlike the other getters this has no null check. It relies on the constructor having stored
    // the version.
    return _key.getIntegerValue(REP_INFO_VERSION).intValue();
  }

  /**
   * Sets the version for the user repository
   *
   */
  void setRepositoryVersion(int version)
  {
    _key.setIntegerValue(REP_INFO_VERSION, version);
  }

  /**
   * Get tab placement
   * @return the tab placement 
   * @see javax.swing.JTabbedPane#setTabPlacement
   */
  int getTabPlacement()
  {
    Integer tabPlacement = _key.getIntegerValue(REP_INFO_TAB_PLACEMENT);
    if (tabPlacement == null) {
      return DEFAULT_TAB_PLACEMENT;
    }

    return tabPlacement.intValue();
  }

  /**
   * Set tab placement
   * @param tabPlacement 
   * @see javax.swing.JTabbedPane#setTabPlacement
   */
  void setTabPlacement(int tabPlacement)
  {
    _key.setIntegerValue(REP_INFO_TAB_PLACEMENT, tabPlacement);
  }

  /**
   * Get MRUConnectionProfiles
   *
   */
  String getMRUConnectionProfiles()
  {
    String mruConnectionProfiles = _key.getStringValue(REP_INFO_MRU_CONN_PROF);

    if (mruConnectionProfiles == null) {
      return "";
    }
    return mruConnectionProfiles;
  }

  /**
   * Set MRUConnectionProfiles
   *
   */
  void setMRUConnectionProfiles(String mruConnectionProfiles)
  {
    _key.setStringValue(REP_INFO_MRU_CONN_PROF, mruConnectionProfiles);
  }

  // get last directory a file has been browsed to.
  String getLastBrowseDir()
  {
    String s = _key.getStringValue(REP_INFO_BROWSE_DIR);

    if (s == null) {
      return "";
    }

    return s;
  }

  // set the last directory a file has been browsed to.
  void setLastBrowseDir(String s)
  {
    _key.setStringValue(REP_INFO_BROWSE_DIR, s);
  }

  // get whether welcome task assist should be shown at startup
  boolean isWelcomeTaskDialogShown()
  {
    Boolean value = _key.getBooleanValue(REP_INFO_WELCOME_TASK);

    if (value == null) {
      // not set yet so set the default to be true (i.e. always shown)
      setWelcomeTaskDialogShown(true);
      return true;
    }

    return value.booleanValue();
  }

  // set whether welcome task assist should be shown at startup
  void setWelcomeTaskDialogShown(boolean welcomeTask)
  {
    _key.setBooleanValue(REP_INFO_WELCOME_TASK, welcomeTask);
  }

  // determine if the Tips facility is active or not
  boolean areStartupTipsShown()
  {
    Boolean isShown = _key.getBooleanValue(REP_INFO_STARTUP_TIPS);

    if (isShown == null) {
      // default is to show at startup
      setStartupTipsShown(true);
      return true;
    }

    return isShown.booleanValue();
  }

  // sets whether tips are shown at startup
  void setStartupTipsShown(boolean shown)
  {
    _key.setBooleanValue(REP_INFO_STARTUP_TIPS, shown);
  }

  // get last tip provider that was used at the startup
  String getLastTipProviderId()
  {
    String lastProvider =  _key.getStringValue(REP_INFO_LAST_TIP_PROVIDER_ID);

    if (lastProvider == null) {
      return "";
    }

    return lastProvider;
  }

  // set the id of the last tip provider used
  void setLastTipProviderId(String id)
  {
    _key.setStringValue(REP_INFO_LAST_TIP_PROVIDER_ID, id);
  }

  // get number of tips that have been displayed to the user
  int getTipCount()
  {
    // The int form is read, not the Integer form. Any negative value is treated as 0.
    int tipCount = _key.getIntValue(REP_INFO_TIP_COUNT);

    if (tipCount < 0) {
      tipCount = 0;
    }

    return tipCount;
  }

  // set number of tips that have been displayed to the user
  void setTipCount(int tipCount)
  {
    _key.setIntegerValue(REP_INFO_TIP_COUNT, tipCount);
  }

  // get number of the next tip to be displayed
  int getNextTipNumber()
  {
    int nextTip = _key.getIntValue(REP_INFO_NEXT_TIP_NUMBER);

    if (nextTip < 0) {
      nextTip = 0;
    }

    return nextTip;
  }

  // set number of the next tip to be displayed
  void setNextTipNumber(int nextTipNumber)
  {
    _key.setIntegerValue(REP_INFO_NEXT_TIP_NUMBER, nextTipNumber);
  }

  // Get the column widths of the results in the Search tab
  String getSearchColumnWidths()
  {
    String widths = _key.getStringValue(REP_INFO_SEARCH_COL_WIDTHS);

    if (widths == null) {
      return "170,80,800";
    }

    return widths;
  }

  // Set the columns widths of the Search tab
  void setSearchColumnWidths(String widths)
  {
    _key.setStringValue(REP_INFO_SEARCH_COL_WIDTHS, widths);
  }


  // returns whether a provider should be loaded without a dialog or not
  boolean isProviderAutoload(String providerId)
  {
    // When the value is missing, setProviderAutoload reopens the same key with the flag false and
    // writes true, so this method returns true.
    RepositoryKey key =
      _upRepository.openKey(
      REP_INFO_PROVIDER_KEY + "/" + providerId, true);

    if (key != null) {
      Boolean value = key.getBooleanValue(REP_INFO_PROVIDERS_AUTOLOAD);

      if (value == null) {

        setProviderAutoload(providerId, true);

      } else
        return value.booleanValue();
    } else {
      setProviderAutoload(providerId, true);
    }

    return true;
  }


  // set whether the provider should be loaded without a dialog or not
  void setProviderAutoload(String providerID, boolean active)
  {
    RepositoryKey key =
      _upRepository.openKey(
      REP_INFO_PROVIDER_KEY + "/" + providerID, false);
    // Assumes openKey with false never returns null here; the key is used with no check.
    key.setBooleanValue(REP_INFO_PROVIDERS_AUTOLOAD, active);
  }


  // Connection profile manager stores user's autostart preference 
  // in the repository
  boolean isConnProfAutostart(String profileName,
    boolean autostartCapable)
  {
    RepositoryKey key =
      _upRepository.openKey(
      REP_INFO_CP_KEY + "/" + profileName, true);

    if (key != null) {
      Boolean value = key.getBooleanValue(REP_INFO_CP_AUTOSTART);

      if (value == null) {

        // With no stored choice, the capability flag becomes both the stored preference and the
        // returned value.
        setConnProfAutostart(profileName, autostartCapable);

      } else
        return value.booleanValue();
    } else {
      setConnProfAutostart(profileName, autostartCapable);
    }

    return autostartCapable;
  }

  // set whether the profile should be started automatically or not
  void setConnProfAutostart(String profileName, boolean autostart)
  {
    RepositoryKey key =
      _upRepository.openKey(
      REP_INFO_CP_KEY + "/" + profileName, false);
    key.setBooleanValue(REP_INFO_CP_AUTOSTART, autostart);
  }

  // Connection Profile Dialog's Preferences
  Dimension getConnProfDlgSize()
  {

    int width = 670;
    int height = 405;

    Dimension dlgSize = new Dimension();
    String val = _key.getStringValue(REP_INFO_CP_DLG_SIZE);

    // Since the property is not set, use the default
    dlgSize.width = width;
    dlgSize.height = height;

    // Parse the string to get the dialog size
    try {
      // The format is "width height". A null or bad value falls to the catch and keeps the 670 x
      // 405 defaults for any field not yet parsed.
      StringTokenizer st = new StringTokenizer(val);
      if (st.hasMoreTokens()) {
        dlgSize.width = Integer.parseInt(st.nextToken());
      }
      if (st.hasMoreTokens()) {
        dlgSize.height = Integer.parseInt(st.nextToken());
      }

    } catch (Exception e) {
    }

    return dlgSize;
  }

  void setConnProfDlgSize(Dimension dlgSize)
  {
    String ww = Integer.toString(dlgSize.width);
    String wh = Integer.toString(dlgSize.height);
    String s = ww.trim() + ' ' + wh.trim();
    _key.setStringValue(REP_INFO_CP_DLG_SIZE, s);
  }

  // returns the column widths of the Connection profile dialog
  String getConnProfDlgColumnWidths()
  {
    String widths = _key.getStringValue(REP_INFO_CP_DLG_COL_WIDTHS);

    if (widths == null) {
      // The default width list is comma-separated with spaces. Any parser of this string must
      // accept both this form and whatever setConnProfDlgColumnWidths stored.
      return "150, 100, 195, 100, 200";
    }

    return widths;
  }

  // set column widths for the Connection profile dialog
  void setConnProfDlgColumnWidths(String widths)
  {
    _key.setStringValue(REP_INFO_CP_DLG_COL_WIDTHS, widths);
  }
  

  /**
   * Returns whether or not the fast launcher is enabled.
   * 
   * @return boolean value
   */
  boolean getFastLauncherEnabled()
  {
    Boolean enabled = _key.getBooleanValue(REP_INFO_FAST_LAUNCHER_ENABLED);

    // Unlike the visibility getters, a missing fast launcher value is not written back; the
    // default is only returned.
    if (enabled == null) {
      return DEFAULT_FAST_LAUNCHER_ENABLED;
    }

    if (enabled.booleanValue() == false) {
      return false;
    }

    return true;
  }

  /**
   * Sets whether or not the fast launcher is enabled.
   * 
   * @param   result boolean value
   */
  void setFastLauncherEnabled(boolean result)
  {
    _key.setBooleanValue(REP_INFO_FAST_LAUNCHER_ENABLED, result);
  }
  
  /**
   * Returns the port number the fast launcher should run on.
   * 
   * @return int value
   */
  int getFastLauncherPort()
  {
    Integer port = _key.getIntegerValue(REP_INFO_FAST_LAUNCHER_PORT);

    if (port == null) {
      return DEFAULT_FAST_LAUNCHER_PORT;
    }

    return port.intValue();
  }

  /**
   * Sets the port number the fast launcher should run on.
   * 
   * @param   result int value
   */
  void setFastLauncherPort(int result)
  {
    _key.setIntegerValue(REP_INFO_FAST_LAUNCHER_PORT, result);
  }

  /**
   * Returns the time in seconds that the fast launcher should timeout.
   * 
   * @return int value
   */
  int getFastLauncherTimeout()
  {
    Integer timeout = _key.getIntegerValue(REP_INFO_FAST_LAUNCHER_TIMEOUT);

    if (timeout == null) {
      return DEFAULT_FAST_LAUNCHER_TIMEOUT;
    }

    return timeout.intValue();
  }

  /**
   * Sets the time in seconds that the fast launch should timeout.
   * 
   * @param   result int value
   */
  void setFastLauncherTimeout(int result)
  {
    _key.setIntegerValue(REP_INFO_FAST_LAUNCHER_TIMEOUT, result);
  }
}  //UserPrefRepositoryInfo
