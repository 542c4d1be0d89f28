/*
 * Builds a two-page wizard dialog for SQL Anywhere client synchronization options and turns its
 * contents back into one option string. addPages parses the saved string into a
 * SyncProfOptionList, pulls out the ExtOpt value, strips its outer braces and parses the rest into
 * an ExtOptOptionList. Each list feeds its own DialogPage, and the pages check cross-option rules
 * in validate. Both list classes rely on shared static tables to map short aliases to recommended
 * option names and bool spellings to true or false. getOptString joins the two pages' strings,
 * wrapping the extended part in braces as an ExtOpt entry.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.sqlanywhere.util.MessageText;

import java.util.Hashtable;
import java.util.regex.Pattern;

/**
 * This option dialog will show a wizard page with all options used for the SQL
 * Anywhere Client Synchronization service.
 * 
 */
class DeployWizDbsyncOptDlg extends DeployWizBaseOptionDlg {

  /**
   * Option list for the first (sync profile) page that normalizes each name and value before
   * handing them to the base list.
   */
  static class SyncProfOptionList extends OptionList {

    /**
     * Gets the stored name in up to three tries. The lowercased name is looked up in the alias
     * table. On a miss, _syncProfOptList is scanned case-insensitively for the recommended
     * spelling. If both miss, the name is kept exactly as typed. For example "BK" becomes "bk" and
     * maps to Background, while "downloadonly" misses the aliases and the scan returns
     * "DownloadOnly".
     */
    @Override
    void storeOption(String optName, String optValue) {

      // Users may write an option under a different spelling of the
      // recommended name, or under an alias of it. Map it back to the
      // recommended name.
      String realOptName = _syncProfNameAliases.get(optName.toLowerCase());
      if (realOptName == null) {
        int i;

        realOptName = optName;
        for (i = 0; i < _syncProfOptList.length; i++) {
          OptionItem curAttr = _syncProfOptList[i];

          // The first case-insensitive match wins and the loop stops, so the stored name always
          // has the spelling from the table.
          if (optName.compareToIgnoreCase(curAttr.getName()) == 0) {
            realOptName = curAttr.getName();
            break;
          }
        }
      }

      // The bool lookup is keyed by the resolved name and is case-sensitive, so a name that
      // matched nothing skips bool mapping. The value lookup does not lowercase, so "on" becomes
      // "true" but "ON" or "true" are stored unchanged.
      String realOptValue;

      // Bool options may be written with other values, such as on or off.
      // Map them to the real values.
      if (_syncProfBoolOptions.get(realOptName) != null) {

        // Let's see if the value is in the aliases or not.
        realOptValue = _boolAliases.get(optValue);

        // Unknown value; keep it as given.
        if (realOptValue == null) {
          realOptValue = optValue;
        }
      } else {
        realOptValue = optValue;
      }

      // An ExtOpt value, written as ExtOpt in any case or via the alias "e", is wrapped in braces.
      // For example "bd=on" is stored as "{bd=on}", which lets addPages strip a matching pair.
      if (realOptName.compareToIgnoreCase("ExtOpt") == 0) {
        realOptValue = addBracesIfNeeded(realOptValue);
      }

      super.storeOption(realOptName, realOptValue);
    }
  }

  /**
   * Same normalization as SyncProfOptionList, but using the extended option alias table, bool set
   * and item list.
   */
  static class ExtOptOptionList extends OptionList {

    /**
     * Works like the first page's storeOption, for example "LT" maps to LockTables. LockTables is
     * not in the bool set, so a value such as "on" is stored as typed rather than becoming "true".
     * No alias or list entry maps to ExtOpt here, so the brace step runs only when the name is
     * spelled ExtOpt.
     */
    @Override
    void storeOption(String optName, String optValue) {

      // Users may write an option under a different spelling of the
      // recommended name, or under an alias of it. Map it back to the
      // recommended name.
      String realOptName = _extOptNameAliases.get(optName.toLowerCase());
      if (realOptName == null) {
        int i;

        realOptName = optName;
        for (i = 0; i < _extOptList.length; i++) {
          OptionItem curAttr = _extOptList[i];

          if (optName.compareToIgnoreCase(curAttr.getName()) == 0) {
            realOptName = curAttr.getName();
            break;
          }
        }
      }

      String realOptValue;

      // Bool options may be written with other values, such as on or off.
      // Map them to the real values.
      if (_extOptBoolOptions.get(realOptName) != null) {

        // Let's see if the value is in the aliases or not.
        realOptValue = _boolAliases.get(optValue);

        // Unknown value; keep it as given.
        if (realOptValue == null) {
          realOptValue = optValue;
        }
      } else {
        realOptValue = optValue;
      }

      if (realOptName.compareToIgnoreCase("ExtOpt") == 0) {
        realOptValue = addBracesIfNeeded(realOptValue);
      }

      super.storeOption(realOptName, realOptValue);
    }
  }

  /**
   * Blank entry (display " ", value ""). It is the initial display of every option with a choice
   * list, so a combo can show no choice.
   */
  private static final ListItem DEFAULT_ITEM = new ListItem(" ", "");

  /**
   * Its value "true" is what every validation check compares against, case-insensitively. Its
   * localized display name appears in error messages.
   */
  private static final ListItem TRUE_ITEM = new ListItem(
      Support.getString("DEPLOY_DBSYNCOPT_CMBO_TRUE"), "true");

  private static final ListItem FALSE_ITEM = new ListItem(
      Support.getString("DEPLOY_DBSYNCOPT_CMBO_FALSE"), "false");
  
  /**
   * These choices are not localized, and display text equals value. They are used only by
   * LockTables through _lockTableChoices.
   */
  private static final ListItem ON_ITEM = new ListItem(
      "on", "on"); //$NON-NLS-1$ //$NON-NLS-2$

  private static final ListItem OFF_ITEM = new ListItem(
      "off", "off"); //$NON-NLS-1$ //$NON-NLS-2$

  private static final ListItem SHARE_ITEM = new ListItem(
      "share", "share"); //$NON-NLS-1$ //$NON-NLS-2$
      
  private static final ListItem EXCLUSIVE_ITEM = new ListItem(
      "exclusive", "exclusive"); //$NON-NLS-1$ //$NON-NLS-2$

  /**
   * Each list starts with DEFAULT_ITEM, so the blank entry comes first in every combo.
   */
  private static final ListItem[] _boolChoices = { DEFAULT_ITEM, TRUE_ITEM,
      FALSE_ITEM, };
  
  private static final ListItem[] _lockTableChoices = { DEFAULT_ITEM, ON_ITEM,
      OFF_ITEM, SHARE_ITEM, EXCLUSIVE_ITEM };    

  /**
   * Recommended option names. The bool sets and alias targets are keyed by these exact spellings,
   * so a change here changes what storeOption stores.
   */
  private static final String AUTHPARMS = "AuthParms"; //$NON-NLS-1$

  private static final String APPLYDNLDFILE = "ApplyDnldFile"; //$NON-NLS-1$

  private static final String BACKGROUND = "Background"; //$NON-NLS-1$

  private static final String BACKGROUNDRETRY = "BackgroundRetry"; //$NON-NLS-1$

  private static final String CONTINUEDOWNLOAD = "ContinueDownload"; //$NON-NLS-1$

  private static final String CREATEDNLDFILE = "CreateDnldFile"; //$NON-NLS-1$

  private static final String DNLDFILEEXTRA = "DnldFileExtra"; //$NON-NLS-1$

  private static final String DOWNLOADONLY = "DownloadOnly"; //$NON-NLS-1$

  private static final String DOWNLOADREADSIZE = "DownloadReadSize"; //$NON-NLS-1$

  private static final String EXTOPT = "ExtOpt"; //$NON-NLS-1$

  private static final String IGNOREHOOKERRORS = "IgnoreHookErrors"; //$NON-NLS-1$

  private static final String IGNORESCHEDULING = "IgnoreScheduling"; //$NON-NLS-1$

  private static final String KILLCONNECTIONS = "KillConnections"; //$NON-NLS-1$

  private static final String LOGRENAMESIZE = "LogRenameSize"; //$NON-NLS-1$

  private static final String REMOTEPROGRESSGREATER = "RemoteProgressGreater"; //$NON-NLS-1$

  private static final String REMOTEPROGRESSLESS = "RemoteProgressLess"; //$NON-NLS-1$

  private static final String TRANSACTIONALUPLOAD = "TransactionalUpload"; //$NON-NLS-1$

  private static final String UPDATEGENNUM = "UpdateGenNum"; //$NON-NLS-1$

  private static final String UPLOADONLY = "UploadOnly"; //$NON-NLS-1$

  private static final String UPLOADROWCNT = "UploadRowCnt"; //$NON-NLS-1$

  private static final String VERBOSITY = "Verbosity"; //$NON-NLS-1$

  /**
   * Keys must be lowercase because storeOption lowercases the typed name before lookup. This table
   * is filled in the static block below.
   */
  private static Hashtable<String, String> _syncProfNameAliases = new Hashtable<String, String>();

  /**
   * Used as a set: only presence matters (get != null) and the stored "" is ignored.
   */
  private static Hashtable<String, String> _syncProfBoolOptions;

  /**
   * Keys are the lowercase spellings on, 1, yes, off, 0 and no. Lookups use the value exactly as
   * typed.
   */
  private static Hashtable<String, String> _boolAliases;

  static {
    // Static initializers run in text order, so TRUE_ITEM and FALSE_ITEM already exist when
    // _boolAliases is filled below. Moving this block above them would throw a
    // NullPointerException at class load. Verbosity has no alias, so it is found only through the
    // list scan.
    _syncProfNameAliases.put("ap", AUTHPARMS); //$NON-NLS-1$
    _syncProfNameAliases.put("ba", APPLYDNLDFILE); //$NON-NLS-1$
    _syncProfNameAliases.put("bk", BACKGROUND); //$NON-NLS-1$
    _syncProfNameAliases.put("bkr", BACKGROUNDRETRY); //$NON-NLS-1$
    _syncProfNameAliases.put("dc", CONTINUEDOWNLOAD); //$NON-NLS-1$
    _syncProfNameAliases.put("bc", CREATEDNLDFILE); //$NON-NLS-1$
    _syncProfNameAliases.put("be", DNLDFILEEXTRA); //$NON-NLS-1$
    _syncProfNameAliases.put("ds", DOWNLOADONLY); //$NON-NLS-1$
    _syncProfNameAliases.put("drs", DOWNLOADREADSIZE); //$NON-NLS-1$
    _syncProfNameAliases.put("e", EXTOPT); //$NON-NLS-1$
    _syncProfNameAliases.put("eh", IGNOREHOOKERRORS); //$NON-NLS-1$
    _syncProfNameAliases.put("is", IGNORESCHEDULING); //$NON-NLS-1$
    _syncProfNameAliases.put("d", KILLCONNECTIONS); //$NON-NLS-1$
    _syncProfNameAliases.put("x", LOGRENAMESIZE); //$NON-NLS-1$
    _syncProfNameAliases.put("ra", REMOTEPROGRESSGREATER); //$NON-NLS-1$
    _syncProfNameAliases.put("rb", REMOTEPROGRESSLESS); //$NON-NLS-1$
    _syncProfNameAliases.put("tu", TRANSACTIONALUPLOAD); //$NON-NLS-1$
    _syncProfNameAliases.put("bg", UPDATEGENNUM); //$NON-NLS-1$
    _syncProfNameAliases.put("uo", UPLOADONLY); //$NON-NLS-1$
    _syncProfNameAliases.put("urc", UPLOADROWCNT); //$NON-NLS-1$

    // Only these nine names get their values mapped through _boolAliases. They match the entries
    // that use _boolChoices in _syncProfOptList.
    _syncProfBoolOptions = new Hashtable<String, String>();
    _syncProfBoolOptions.put(BACKGROUND, ""); //$NON-NLS-1$
    _syncProfBoolOptions.put(CONTINUEDOWNLOAD, ""); //$NON-NLS-1$
    _syncProfBoolOptions.put(DOWNLOADONLY, ""); //$NON-NLS-1$
    _syncProfBoolOptions.put(IGNOREHOOKERRORS, ""); //$NON-NLS-1$
    _syncProfBoolOptions.put(IGNORESCHEDULING, ""); //$NON-NLS-1$
    _syncProfBoolOptions.put(KILLCONNECTIONS, ""); //$NON-NLS-1$
    _syncProfBoolOptions.put(TRANSACTIONALUPLOAD, ""); //$NON-NLS-1$
    _syncProfBoolOptions.put(UPDATEGENNUM, ""); //$NON-NLS-1$
    _syncProfBoolOptions.put(UPLOADONLY, ""); //$NON-NLS-1$

    // Both spellings map to the value strings of TRUE_ITEM and FALSE_ITEM, so any change to those
    // values carries through here.
    _boolAliases = new Hashtable<String, String>();
    _boolAliases.put("on", TRUE_ITEM.getOptValue()); //$NON-NLS-1$
    _boolAliases.put("1", TRUE_ITEM.getOptValue()); //$NON-NLS-1$
    _boolAliases.put("yes", TRUE_ITEM.getOptValue()); //$NON-NLS-1$
    _boolAliases.put("off", FALSE_ITEM.getOptValue()); //$NON-NLS-1$
    _boolAliases.put("0", FALSE_ITEM.getOptValue()); //$NON-NLS-1$
    _boolAliases.put("no", FALSE_ITEM.getOptValue()); //$NON-NLS-1$
  }

  /**
   * Row definitions for the first page in display order. storeOption also scans this array for the
   * recommended spelling of names that have no alias. Entries with _boolChoices start at
   * DEFAULT_ITEM's blank display name.
   */
  static final OptionItem[] _syncProfOptList = {
      // AuthParms
      new OptionItem(AUTHPARMS, Support
          .getString("DEPLOY_DBSYNCOPT_TBLC_AUTHENTICATION_PARAM_DESC"), //$NON-NLS-1$
          2, "", null), //$NON-NLS-1$

      // ApplyDnldFile
      new OptionItem(APPLYDNLDFILE, Support
          .getString("DEPLOY_DBSYNCOPT_TBLC_APPLY_DOWNLOAD_FILE_DESC"), //$NON-NLS-1$
          2, "", null), //$NON-NLS-1$

      // Background
      new OptionItem(BACKGROUND, Support
          .getString("DEPLOY_DBSYNCOPT_TBLC_BACKGROUND_SYNC_DESC"), //$NON-NLS-1$
          4, DEFAULT_ITEM.getDisplayName(), _boolChoices),

      // BackgroundRetry
      new OptionItem(BACKGROUNDRETRY, Support
          .getString("DEPLOY_DBSYNCOPT_TBLC_BACKGROUND_RETRY_DESC"), //$NON-NLS-1$
          2, "", null), //$NON-NLS-1$

      // ContinueDownload
      new OptionItem(CONTINUEDOWNLOAD, Support
          .getString("DEPLOY_DBSYNCOPT_TBLC_RESTART_DNLD_DESC"), //$NON-NLS-1$
          4, DEFAULT_ITEM.getDisplayName(), _boolChoices),

      // CreateDnldFile
      new OptionItem(CREATEDNLDFILE, Support
          .getString("DEPLOY_DBSYNCOPT_TBLC_CREATE_DOWNLOAD_FILE_DESC"), //$NON-NLS-1$
          2, "", null), //$NON-NLS-1$

      // DnldFileExtra
      new OptionItem(DNLDFILEEXTRA, Support
          .getString("DEPLOY_DBSYNCOPT_TBLC_DOWNLOAD_FILE_EXTRA_DESC"), //$NON-NLS-1$
          2, "", null), //$NON-NLS-1$

      // DownloadOnly
      new OptionItem(DOWNLOADONLY, Support
          .getString("DEPLOY_DBSYNCOPT_TBLC_PERFORM_DOWNLOAD_ONLY_DESC"), //$NON-NLS-1$
          4, DEFAULT_ITEM.getDisplayName(), _boolChoices),

      // DownloadReadSize
      new OptionItem(DOWNLOADREADSIZE, Support
          .getString("DEPLOY_DBSYNCOPT_TBLC_DNLD_READ_SIZE_DESC"), //$NON-NLS-1$
          3, "", null), //$NON-NLS-1$

      // IgnoreHookErrors
      new OptionItem(IGNOREHOOKERRORS, Support
          .getString("DEPLOY_DBSYNCOPT_TBLC_IGNORE_HOOK_ERR_DESC"), //$NON-NLS-1$
          4, DEFAULT_ITEM.getDisplayName(), _boolChoices),

      // IgnoreScheduling
      new OptionItem(IGNORESCHEDULING, Support
          .getString("DEPLOY_DBSYNCOPT_TBLC_IGNORE_SCHEDULING_DESC"), //$NON-NLS-1$
          4, DEFAULT_ITEM.getDisplayName(), _boolChoices),

      // KillConnections
      new OptionItem(KILLCONNECTIONS, Support
          .getString("DEPLOY_DBSYNCOPT_TBLC_DROP_CONNECTIONS_DESC"), //$NON-NLS-1$
          4, DEFAULT_ITEM.getDisplayName(), _boolChoices),

      // LogRenameSize
      new OptionItem(LOGRENAMESIZE, Support
          .getString("DEPLOY_DBSYNCOPT_TBLC_TRUNC_LOG_DESC"), //$NON-NLS-1$
          2, "", null), //$NON-NLS-1$

      // RemoteProgressGreater
      new OptionItem(REMOTEPROGRESSGREATER, Support
          .getString("DEPLOY_DBSYNCOPT_TBLC_RA_OPT_DESC"), //$NON-NLS-1$
          3, "", null), //$NON-NLS-1$

      // RemoteProgressLess
      new OptionItem(REMOTEPROGRESSLESS, Support
          .getString("DEPLOY_DBSYNCOPT_TBLC_RB_OPT_DESC"), //$NON-NLS-1$
          3, "", null), //$NON-NLS-1$

      // TransactionalUpload
      new OptionItem(TRANSACTIONALUPLOAD, Support
          .getString("DEPLOY_DBSYNCOPT_TBLC_TRANSACTIONAL_UPLOADS_DESC"), //$NON-NLS-1$
          4, DEFAULT_ITEM.getDisplayName(), _boolChoices),

      // UpdateGenNum
      new OptionItem(UPDATEGENNUM, Support
          .getString("DEPLOY_DBSYNCOPT_TBLC_UPDATE_GENERATION_NUMBER_DESC"), //$NON-NLS-1$
          4, DEFAULT_ITEM.getDisplayName(), _boolChoices),

      // UploadOnly
      new OptionItem(UPLOADONLY, Support
          .getString("DEPLOY_DBSYNCOPT_TBLC_UPLOAD_ONLY_DESC"), //$NON-NLS-1$
          4, DEFAULT_ITEM.getDisplayName(), _boolChoices),

      // UploadRowCnt
      new OptionItem(UPLOADROWCNT, Support
          .getString("DEPLOY_DBSYNCOPT_TBLC_ROWS_TO_BE_UPLOADED_DESC"), //$NON-NLS-1$
          3, "", null), //$NON-NLS-1$

      // Verbosity
      new OptionItem(VERBOSITY, Support
          .getString("DEPLOY_DBSYNCOPT_TBLC_VERBOSITY_DESC"), //$NON-NLS-1$
          2, "", null), //$NON-NLS-1$
  };

  /**
   * Extended option names. These come from inside the ExtOpt value, not from the top-level string.
   */
  private static final String BUFFER_DNLD = "BufferDownload"; //$NON-NLS-1$

  private static final String CONFLICT_RETRIES = "ConflictRetries"; //$NON-NLS-1$

  private static final String OFFLINE_DIR = "OfflineDirectory"; //$NON-NLS-1$

  private static final String ERR_LOG_SEND_LIMIT = "ErrorLogSendLimit"; //$NON-NLS-1$

  private static final String FIRE_TRIGGERS = "FireTriggers"; //$NON-NLS-1$

  private static final String HOVER_RESCAN_THRESHOLD = "HoverRescanThreshold"; //$NON-NLS-1$

  private static final String INCREMENT = "Increment"; //$NON-NLS-1$

  private static final String LOCKTABLES = "LockTables"; //$NON-NLS-1$
  
  private static final String MIRROR_LOG_DIR = "MirrorLogDirectory"; //$NON-NLS-1$
  
  private static final String NO_SYNC_ON_START = "NoSyncOnStartup"; //$NON-NLS-1$
  
  private static final String DISABLE_POLLING = "DisablePolling"; //$NON-NLS-1$

  private static final String POLLING_PERIOD = "PollingPeriod"; //$NON-NLS-1$
  
  private static final String SEND_DNLD_ACK = "SendDownloadACK"; //$NON-NLS-1$

  private static final String SCHEDULE = "Schedule"; //$NON-NLS-1$

  private static final String SEND_TRIGGERS = "SendTriggers"; //$NON-NLS-1$

  private static final String TABLEORDER_CHECKING = "TableOrderChecking"; //$NON-NLS-1$  

  private static final String TABLEORDER = "TableOrder"; //$NON-NLS-1$
  
  /**
   * Like the sync profile aliases, the keys must be lowercase to be found by
   * ExtOptOptionList.storeOption.
   */
  private static Hashtable<String, String> _extOptNameAliases;

  private static Hashtable<String, String> _extOptBoolOptions;

  static {
    // This block runs after the first static block and the name constants above it, which it needs
    // at class load.
    _extOptNameAliases = new Hashtable<String, String>();

    _extOptNameAliases.put("bd", BUFFER_DNLD); //$NON-NLS-1$
    _extOptNameAliases.put("cr", CONFLICT_RETRIES); //$NON-NLS-1$
    _extOptNameAliases.put("dir", OFFLINE_DIR); //$NON-NLS-1$
    _extOptNameAliases.put("el", ERR_LOG_SEND_LIMIT); //$NON-NLS-1$
    _extOptNameAliases.put("ft", FIRE_TRIGGERS); //$NON-NLS-1$
    _extOptNameAliases.put("hrt", HOVER_RESCAN_THRESHOLD); //$NON-NLS-1$
    _extOptNameAliases.put("inc", INCREMENT); //$NON-NLS-1$
    _extOptNameAliases.put("lt", LOCKTABLES); //$NON-NLS-1$
    _extOptNameAliases.put("mld", MIRROR_LOG_DIR); //$NON-NLS-1$
    _extOptNameAliases.put("nss", NO_SYNC_ON_START); //$NON-NLS-1$
    _extOptNameAliases.put("p", DISABLE_POLLING); //$NON-NLS-1$
    _extOptNameAliases.put("pp", POLLING_PERIOD); //$NON-NLS-1$
    _extOptNameAliases.put("sa", SEND_DNLD_ACK); //$NON-NLS-1$
    _extOptNameAliases.put("sch", SCHEDULE); //$NON-NLS-1$
    _extOptNameAliases.put("st", SEND_TRIGGERS); //$NON-NLS-1$
    _extOptNameAliases.put("toc", TABLEORDER_CHECKING); //$NON-NLS-1$
    _extOptNameAliases.put("tor", TABLEORDER); //$NON-NLS-1$

    // LockTables is left out on purpose because its values are on/off/share/exclusive, which must
    // not be folded to true or false.
    _extOptBoolOptions = new Hashtable<String, String>();
    _extOptBoolOptions.put(BUFFER_DNLD, ""); //$NON-NLS-1$
    _extOptBoolOptions.put(FIRE_TRIGGERS, ""); //$NON-NLS-1$
    _extOptBoolOptions.put(NO_SYNC_ON_START, ""); //$NON-NLS-1$
    _extOptBoolOptions.put(DISABLE_POLLING, ""); //$NON-NLS-1$
    _extOptBoolOptions.put(SEND_DNLD_ACK, ""); //$NON-NLS-1$
    _extOptBoolOptions.put(SEND_TRIGGERS, ""); //$NON-NLS-1$    
    _extOptBoolOptions.put(TABLEORDER_CHECKING, ""); //$NON-NLS-1$
  }

  /**
   * Row definitions for the extended options page and the fallback spelling source for
   * ExtOptOptionList. LockTables is the only entry that uses _lockTableChoices.
   */
  static final OptionItem[] _extOptList = {

      // BufferDownload
      new OptionItem(BUFFER_DNLD, Support
          .getString("DEPLOY_EXTOPT_TBLC_BUFFER_DNLD"), //$NON-NLS-1$
          4, DEFAULT_ITEM.getDisplayName(), _boolChoices),

      // ConflictRetries
      new OptionItem(CONFLICT_RETRIES, Support
          .getString("DEPLOY_EXTOPT_TBLC_CONFLICT_RETRY"), //$NON-NLS-1$
          2, "", null), //$NON-NLS-1$

      // OfflineDirectory
      new OptionItem(OFFLINE_DIR, Support
          .getString("DEPLOY_EXTOPT_TBLC_OFFLINE_DIR"), //$NON-NLS-1$
          2, "", null), //$NON-NLS-1$

      // ErrorLogSendLimit
      new OptionItem(ERR_LOG_SEND_LIMIT, Support
          .getString("DEPLOY_EXTOPT_TBLC_ERR_LOG_SEND_LIMIT"), //$NON-NLS-1$
          2, "", null), //$NON-NLS-1$

      // FireTriggers
      new OptionItem(FIRE_TRIGGERS, Support
          .getString("DEPLOY_EXTOPT_TBLC_FIRE_TRIGGERS"), //$NON-NLS-1$
          4, DEFAULT_ITEM.getDisplayName(), _boolChoices),

      // HoverRescanThreshold
      new OptionItem(HOVER_RESCAN_THRESHOLD, Support
          .getString("DEPLOY_EXTOPT_TBLC_HOVER_RESCAN"), //$NON-NLS-1$
          2, "", null), //$NON-NLS-1$

      // Increment
      new OptionItem(INCREMENT, Support
          .getString("DEPLOY_EXTOPT_TBLC_INCREMENT"), //$NON-NLS-1$
          2, "", null), //$NON-NLS-1$

      // LockTables
      new OptionItem(LOCKTABLES, Support
          .getString("DEPLOY_EXTOPT_TBLC_LOCKTABLE"), //$NON-NLS-1$
          4, DEFAULT_ITEM.getDisplayName(), _lockTableChoices),
          
      // MirrorLogDirectory
      new OptionItem(MIRROR_LOG_DIR, Support
          .getString("DEPLOY_EXTOPT_TBLC_MIRROR_LOG_DIR"), //$NON-NLS-1$
          2, "", null), //$NON-NLS-1$

      // NoSyncOnStartup
      new OptionItem(NO_SYNC_ON_START, Support
          .getString("DEPLOY_EXTOPT_TBLC_NO_SYNC_ON_STARTUP"), //$NON-NLS-1$
          4, DEFAULT_ITEM.getDisplayName(), _boolChoices),
          
      // DisablePolling
      new OptionItem(DISABLE_POLLING, Support
          .getString("DEPLOY_EXTOPT_TBLC_DISABLE_POLLING"), //$NON-NLS-1$
          4, DEFAULT_ITEM.getDisplayName(), _boolChoices),

      // PollingPeriod
      new OptionItem(POLLING_PERIOD, Support
          .getString("DEPLOY_EXTOPT_TBLC_POLLING_PERIOD"), //$NON-NLS-1$
          2, "", null), //$NON-NLS-1$
          
      // SendDownloadACK
      new OptionItem(SEND_DNLD_ACK, Support
          .getString("DEPLOY_EXTOPT_TBLC_SEND_DNLD_ACK"), //$NON-NLS-1$
          4, DEFAULT_ITEM.getDisplayName(), _boolChoices),

      // Schedule
      new OptionItem(SCHEDULE, Support
          .getString("DEPLOY_EXTOPT_TBLC_SCHEDULE"), //$NON-NLS-1$
          2, "", null), //$NON-NLS-1$

      // SendTriggers
      new OptionItem(SEND_TRIGGERS, Support
          .getString("DEPLOY_EXTOPT_TBLC_SEND_TRIGGERS"), //$NON-NLS-1$
          4, DEFAULT_ITEM.getDisplayName(), _boolChoices),

      // TableOrderChecking
      new OptionItem(TABLEORDER_CHECKING, Support
          .getString("DEPLOY_EXTOPT_TBLC_CHECK_TABLEORDER"), //$NON-NLS-1$
          4, DEFAULT_ITEM.getDisplayName(), _boolChoices),

      // TableOrder
      new OptionItem(TABLEORDER, Support
          .getString("DEPLOY_EXTOPT_TBLC_TABLEORDER"), //$NON-NLS-1$
          2, "", null), //$NON-NLS-1$
  };

  /**
   * First page (index 0). Its validate enforces rules between sync profile options and reports
   * only the first rule broken.
   */
  private class SyncProfDialogPage extends DialogPage {

    /**
     * _pageIndex is an inherited field set after super returns. addPages passes 0 for this page.
     */
    SyncProfDialogPage(final SCDialogSupport dialogSupport,
        OptionItem[] optionList, OptionList defaultVals, int pageIndex) {
      super(dialogSupport, optionList, defaultVals, Support
          .getString("DEPLOY_DBSYNCOPT_TABP_SYNC_PROFILE")); //$NON-NLS-1$
      _pageIndex = pageIndex;
    }

    /**
     * Fails only when both options are set to true, compared case-insensitively. A null (unset)
     * value passes. On failure it highlights the first option's row and shows a message naming
     * both options and the localized true text.
     */
    private boolean incompatibleBoolCheck(OptionList optionList, String name1,
        String name2) {

      String val1 = optionList.getOption(name1);
      String val2 = optionList.getOption(name2);

      if (val1 != null
          && val1.compareToIgnoreCase(TRUE_ITEM.getOptValue()) == 0
          && val2 != null
          && val2.compareToIgnoreCase(TRUE_ITEM.getOptValue()) == 0) {
        showErrorRow(name1);
        Support.showError(_dialogSupport.getJDialog(), MessageText
            .format(Support
                .getString("DEPLOY_DBSYNCOPT_ERRM_OPTS_CANNOT_BOTH_BE_SET_TO"), //$NON-NLS-1$
                new String[] { name1, name2, TRUE_ITEM.getDisplayName() }));
        return false;
      }

      return true;
    }

    /**
     * Fails when the bool option is true and the string option holds any non-empty text. For
     * example ContinueDownload=true with ApplyDnldFile=x fails, but with ApplyDnldFile empty it
     * passes. The bool option's row is highlighted.
     */
    private boolean incompatibleBoolStrCheck(OptionList optionList,
        String boolOptName, String strOptName) {

      String boolOptVal = optionList.getOption(boolOptName);
      String strOptVal = optionList.getOption(strOptName);

      if (boolOptVal != null
          && boolOptVal.compareToIgnoreCase(TRUE_ITEM.getOptValue()) == 0
          && strOptVal != null && !strOptVal.isEmpty()) {
        showErrorRow(boolOptName);
        Support.showError(_dialogSupport.getJDialog(), MessageText.format(
            Support
                .getString("DEPLOY_DBSYNCOPT_ERRM_OPT_CANNOT_BE_SET_WHEN"), //$NON-NLS-1$
            new String[] { strOptName, boolOptName, TRUE_ITEM.getDisplayName() }));
        return false;
      }

      return true;
    }

    /**
     * Each check runs only while optionsOK is still true, so at most one error dialog appears. The
     * order of the checks decides which conflict gets reported first. incompatibleOptCheck is
     * inherited and takes part in the same chain.
     */
    @Override
    boolean validate(OptionList optionList) {
      boolean optionsOK = true;

      // Check ApplyDnldFile
      if (optionsOK) {
        optionsOK = incompatibleBoolStrCheck(optionList, CONTINUEDOWNLOAD,
            APPLYDNLDFILE);
      }

      if (optionsOK) {
        optionsOK = incompatibleOptCheck(optionList, CREATEDNLDFILE,
            APPLYDNLDFILE);
      }

      if (optionsOK) {
        optionsOK = incompatibleBoolStrCheck(optionList, DOWNLOADONLY,
            APPLYDNLDFILE);
      }

      if (optionsOK) {
        optionsOK = incompatibleOptCheck(optionList, DOWNLOADREADSIZE,
            APPLYDNLDFILE);
      }

      if (optionsOK) {
        optionsOK = incompatibleBoolStrCheck(optionList, TRANSACTIONALUPLOAD,
            APPLYDNLDFILE);
      }

      if (optionsOK) {
        optionsOK = incompatibleBoolStrCheck(optionList, UPDATEGENNUM,
            APPLYDNLDFILE);
      }

      if (optionsOK) {
        optionsOK = incompatibleBoolStrCheck(optionList, UPLOADONLY,
            APPLYDNLDFILE);
      }

      // BackgroundRetry must be a positive integer without leading zeros, or exactly -1. When it
      // is set, Background must also be true.
      if (optionsOK) {
        String pat;

        String value = optionList.getOption(BACKGROUNDRETRY);

        if (value != null && !value.isEmpty()) {
          pat = "^[1-9][0-9]*$"; //$NON-NLS-1$
          // For example "5" and "-1" pass, while "0", "05" and "-2" are rejected and show the
          // invalid value error.
          if (!Pattern.matches(pat, value) && value.compareTo("-1") != 0) { //$NON-NLS-1$
            optionsOK = false;
            showErrorRow(BACKGROUNDRETRY);
            Support.showError(_dialogSupport.getJDialog(), MessageText.format(
                Support.getString("DEPLOY_DBSYNCOPT_ERRM_INVALID_OPT_VALUE"), //$NON-NLS-1$
                new String[] { BACKGROUNDRETRY }));
          }
        }

        // Runs only if the format check passed. value still holds BackgroundRetry here and is then
        // reused to read Background.
        if (optionsOK) {
          // When BackgroundRetry is set, Background has to be set to 'true'.
          if (value != null && !value.isEmpty()) {
            value = optionList.getOption(BACKGROUND);
            if (value == null
                || value.compareToIgnoreCase(TRUE_ITEM.getOptValue()) != 0) {
              // Background is not set to true.
              optionsOK = false;
              showErrorRow(BACKGROUND);
              Support.showError(_dialogSupport.getJDialog(), MessageText
                  .format(Support
                      .getString("DEPLOY_DBSYNCOPT_ERRM_OPT_MUST_BE_SET"), //$NON-NLS-1$
                      new String[] { BACKGROUND, BACKGROUNDRETRY }));
            }
          }
        }
      }

      // Check CreateDnldFile
      if (optionsOK) {
        optionsOK = incompatibleBoolStrCheck(optionList, CONTINUEDOWNLOAD,
            CREATEDNLDFILE);
      }

      if (optionsOK) {
        optionsOK = incompatibleBoolCheck(optionList, CONTINUEDOWNLOAD,
            DOWNLOADONLY);
      }

      if (optionsOK) {
        optionsOK = incompatibleBoolCheck(optionList, CONTINUEDOWNLOAD,
            TRANSACTIONALUPLOAD);
      }

      if (optionsOK) {
        optionsOK = incompatibleBoolCheck(optionList, CONTINUEDOWNLOAD,
            UPLOADONLY);
      }

      if (optionsOK) {
        optionsOK = incompatibleBoolStrCheck(optionList, DOWNLOADONLY,
            CREATEDNLDFILE);
      }

      if (optionsOK) {
        optionsOK = incompatibleBoolStrCheck(optionList, TRANSACTIONALUPLOAD,
            CREATEDNLDFILE);
      }

      if (optionsOK) {
        optionsOK = incompatibleBoolStrCheck(optionList, UPLOADONLY,
            CREATEDNLDFILE);
      }

      // DnldFileExtra depends on CreateDnldFile: if the extra text is set but CreateDnldFile is
      // empty or unset, the CreateDnldFile row is flagged.
      if (optionsOK) {
        String value = optionList.getOption(DNLDFILEEXTRA);
        if (value != null && !value.isEmpty()) {
          value = optionList.getOption(CREATEDNLDFILE);
          if (value == null || value.isEmpty()) {
            optionsOK = false;
            showErrorRow(CREATEDNLDFILE);
            Support.showError(_dialogSupport.getJDialog(), MessageText.format(
                Support.getString("DEPLOY_DBSYNCOPT_ERRM_OPT_MUST_BE_SET"), //$NON-NLS-1$
                new String[] { CREATEDNLDFILE, DNLDFILEEXTRA }));
          }
        }
      }

      // Check DownloadOnly
      if (optionsOK) {
        optionsOK = incompatibleBoolCheck(optionList, DOWNLOADONLY,
            TRANSACTIONALUPLOAD);
      }

      if (optionsOK) {
        optionsOK = incompatibleBoolCheck(optionList, DOWNLOADONLY,
            UPLOADONLY);
      }

      // LogRenameSize takes a positive integer with an optional k or m suffix in either case. For
      // example "512k" and "10M" pass, while "0", "1.5M" and "10kb" fail.
      if (optionsOK) {
        String pat;

        String value = optionList.getOption(LOGRENAMESIZE);
        if (value != null && !value.isEmpty()) {
          pat = "^[1-9][0-9]*[kKmM]?$"; //$NON-NLS-1$
          if (!Pattern.matches(pat, value)) {
            optionsOK = false;
            showErrorRow(LOGRENAMESIZE);
            Support
                .showError(_dialogSupport.getJDialog(),
                    MessageText
                        .format(
                            Support
                                .getString("DEPLOY_DBSYNCOPT_ERRM_INVALID_OPT_VALUE_MEM_VALUE"), //$NON-NLS-1$
                            new String[] { LOGRENAMESIZE }));
          }
        }
      }

      // UpdateGenNum=true (any case) requires a non-empty CreateDnldFile.
      if (optionsOK) {
        String value = optionList.getOption(UPDATEGENNUM);
        if (value != null
            && value.compareToIgnoreCase(TRUE_ITEM.getOptValue()) == 0) {
          value = optionList.getOption(CREATEDNLDFILE);
          if (value == null || value.isEmpty()) {
            optionsOK = false;
            showErrorRow(CREATEDNLDFILE);
            Support.showError(_dialogSupport.getJDialog(), MessageText.format(
                Support.getString("DEPLOY_DBSYNCOPT_ERRM_OPT_MUST_BE_SET"), //$NON-NLS-1$
                new String[] { CREATEDNLDFILE, UPDATEGENNUM }));
          }
        }
      }

      // Verbosity accepts only the keywords listed here.
      if (optionsOK) {
        String keywordDef = "(basic|high|connect_str|" + //$NON-NLS-1$
            "row_cnt|options|ml_password|row_data)"; //$NON-NLS-1$

        // The setting is a comma-separated list of keywords.
        String pat = "^" + keywordDef + "(," + keywordDef + ")*$"; //$NON-NLS-1$//$NON-NLS-2$

        String value = optionList.getOption(VERBOSITY);
        if (value != null && !value.isEmpty()) {
          // Matching runs on the lowercased value, so "Basic,ROW_CNT" passes. "basic, high" fails
          // because of the space, and "basic," fails because of the trailing comma.
          if (!Pattern.matches(pat, value.toLowerCase())) {
            optionsOK = false;
            showErrorRow(VERBOSITY);
            Support.showError(
                    _dialogSupport.getJDialog(),
                    MessageText
                            .format(
                                    Support
                                            .getString("DEPLOY_DBSYNCOPT_ERRM_INVALID_OPT_VALUE_VERBOSITY"), //$NON-NLS-1$
                                    new String[] { VERBOSITY }));
          }
        }
      }
      
      return optionsOK;
    }

    /**
     * The button with id 4 is hidden after the base initialization has run.
     */
    @Override
    public void onInitDialog() {
      super.onInitDialog();
      _dialogSupport.getStandardButtonById(4)
          .setVisible(false);
    }
  }

  /**
   * Second page (index 1) for the options carried inside ExtOpt. It checks only value formats, not
   * conflicts between options.
   */
  class ExtOptDialogPage extends DialogPage {

    ExtOptDialogPage(final SCDialogSupport dialogSupport,
        OptionItem[] optionList, OptionList defaultVals, int pageIndex) {
      super(dialogSupport, optionList, defaultVals, Support
          .getString("DEPLOY_DBSYNCOPT_TABP_EXTENDED_OPTS")); //$NON-NLS-1$
      _pageIndex = pageIndex;
    }

    /**
     * Only ConflictRetries, ErrorLogSendLimit, HoverRescanThreshold, Increment and PollingPeriod
     * are format-checked, in that order, stopping at the first failure. Directory, schedule and
     * table-order text goes through unchecked.
     */
    @Override
    boolean validate(OptionList optionList) {
      boolean optionsOK = true;

      if (optionsOK) {
        String pat;
        String value = optionList.getOption(CONFLICT_RETRIES);

        if (value != null && !value.isEmpty()) {
          // Unlike BackgroundRetry this pattern also allows 0. So "0", "3" and "-1" pass, while
          // "007" and "-5" fail.
          pat = "^(0|[1-9][0-9]*)$"; //$NON-NLS-1$
          if (!Pattern.matches(pat, value) && value.compareTo("-1") != 0) { //$NON-NLS-1$
            optionsOK = false;
            showErrorRow(CONFLICT_RETRIES);
            Support.showError(_dialogSupport.getJDialog(), MessageText.format(
                Support.getString("DEPLOY_DBSYNCOPT_ERRM_INVALID_OPT_VALUE"), //$NON-NLS-1$
                new String[] { CONFLICT_RETRIES }));
          }
        }
      }

      if (optionsOK) {
        // Same size format as LogRenameSize: for example "64K" passes and "0" fails.
        String pat = "^[1-9][0-9]*[kKmM]?$"; //$NON-NLS-1$

        String value = optionList.getOption(ERR_LOG_SEND_LIMIT);
        if (value != null && !value.isEmpty()) {
          if (!Pattern.matches(pat, value)) {
            optionsOK = false;
            showErrorRow(ERR_LOG_SEND_LIMIT);
            Support
                .showError(_dialogSupport.getJDialog(),
                    MessageText
                        .format(
                            Support
                                .getString("DEPLOY_DBSYNCOPT_ERRM_INVALID_OPT_VALUE_MEM_VALUE"), //$NON-NLS-1$
                            new String[] { ERR_LOG_SEND_LIMIT }));
          }
        }
      }

      if (optionsOK) {
        String pat = "^[1-9][0-9]*[kKmM]?$"; //$NON-NLS-1$

        String value = optionList.getOption(HOVER_RESCAN_THRESHOLD);
        if (value != null && !value.isEmpty()) {
          if (!Pattern.matches(pat, value)) {
            optionsOK = false;
            showErrorRow(HOVER_RESCAN_THRESHOLD);
            Support
                .showError(_dialogSupport.getJDialog(),
                    MessageText
                        .format(
                            Support
                                .getString("DEPLOY_DBSYNCOPT_ERRM_INVALID_OPT_VALUE_MEM_VALUE"), //$NON-NLS-1$
                            new String[] { HOVER_RESCAN_THRESHOLD }));
          }
        }
      }

      if (optionsOK) {
        String pat = "^[1-9][0-9]*[kKmM]?$"; //$NON-NLS-1$

        String value = optionList.getOption(INCREMENT);
        if (value != null && !value.isEmpty()) {
          if (!Pattern.matches(pat, value)) {
            optionsOK = false;
            showErrorRow(INCREMENT);
            Support
                .showError(_dialogSupport.getJDialog(),
                    MessageText
                        .format(
                            Support
                                .getString("DEPLOY_DBSYNCOPT_ERRM_INVALID_OPT_VALUE_MEM_VALUE"), //$NON-NLS-1$
                            new String[] { INCREMENT }));
          }
        }
      }

      if (optionsOK) {
        // A positive count with an optional s, m, h or d suffix in either case. For example "30s"
        // and "5M" pass, while "0" and "1w" fail.
        String pat = "^[1-9][0-9]*[sSmMhHdD]?$"; //$NON-NLS-1$

        String value = optionList.getOption(POLLING_PERIOD);
        if (value != null && !value.isEmpty()) {
          if (!Pattern.matches(pat, value)) {
            optionsOK = false;
            showErrorRow(POLLING_PERIOD);
            Support
                .showError(_dialogSupport.getJDialog(),
                    MessageText
                        .format(
                            Support
                                .getString("DEPLOY_DBSYNCOPT_ERRM_INVALID_OPT_PERIOD_VALUE"), //$NON-NLS-1$
                            new String[] { POLLING_PERIOD }));
          }
        }
      }      
      
      return optionsOK;
    }
  }

  /**
   * Both pages are null until addPages runs. getOptString reads them, so it needs addPages to have
   * run first.
   */
  private SyncProfDialogPage _syncProfDlgPage;

  private ExtOptDialogPage _extOptDlgPage;

  /**
   * existing_opts is the full saved option string, including any ExtOpt part, and is split between
   * the pages in addPages.
   */
  DeployWizDbsyncOptDlg(SCDialogSupport dialogSupport, String existing_opts) {
    super(dialogSupport, _syncProfOptList, existing_opts, Support
        .getString("DEPLOY_DBSYNCOPT_WINT_SQL_ANYWHERE_CLIENT_SYNCHRONIZATION_OPTIONS"), //$NON-NLS-1$
        2);
  }

  /**
   * Splits existing_opts between the two pages. The sync profile list is parsed first, with the
   * brace pair passed to parseStr, and its ExtOpt value becomes the input string for the extended
   * page. Pages take slots 0 and 1 of _pageControllers in that order.
   */
  @Override
  protected void addPages(final SCDialogSupport dialogSupport,
      OptionItem[] optionList, String existing_opts) {
    String extopt_str = ""; //$NON-NLS-1$
    int pageIndex;

    pageIndex = 0;

    // Initialize the default synchronization profile option list.
    SyncProfOptionList syncProfOpts = new SyncProfOptionList();

    // Load synchronization profile options and the extended options.
    syncProfOpts.parseStr(existing_opts, new char[] { '{', '}' });

    // Find out extra options string
    String currentStr = syncProfOpts.getOption(EXTOPT);

    // ExtOpt is removed so the first page's list holds only its own options. getOptString adds
    // ExtOpt back from the second page's contents.
    syncProfOpts.removeOption(EXTOPT);

    // No ExtOpt entry means the extended page starts from an empty string.
    if (currentStr == null) {
      extopt_str = ""; //$NON-NLS-1$
    } else {
      // Strip the enclosing braces.
      currentStr = currentStr.trim();
      // Strips braces only when the trimmed value both starts with '{' and ends with '}'. The
      // isEmpty test prevents charAt from failing on "". For example "{bd=on;lt=share}" becomes
      // "bd=on;lt=share", "{}" becomes "", and "{bd=on" stays as it is.
      if (!currentStr.isEmpty() && currentStr.charAt(0) == '{'
          && currentStr.charAt(currentStr.length() - 1) == '}') {
        currentStr = currentStr.substring(1, currentStr.length() - 1);
      }

      extopt_str = currentStr;
    }

    // Let prepare synchronization profile options page.
    _syncProfDlgPage = new SyncProfDialogPage(dialogSupport, optionList,
        syncProfOpts, pageIndex);
    // The page is registered under the same index it was given, so the page's _pageIndex and its
    // slot always agree.
    _pageControllers[pageIndex] = _syncProfDlgPage;
    pageIndex++;

    // Prepare extended options page.
    ExtOptOptionList extOpts = new ExtOptOptionList();

    // The extended string is parsed with no brace characters, since its outer braces were already
    // removed above.
    extOpts.parseStr(extopt_str, new char[] {});

    _extOptDlgPage = new ExtOptDialogPage(dialogSupport, _extOptList, extOpts,
        pageIndex);
    _pageControllers[pageIndex] = _extOptDlgPage;
    pageIndex++;
  }

  /**
   * Builds the final string from the two pages' option strings. The extended part is appended only
   * if it has non-whitespace text.
   */
  @Override
  String getOptString() {
    String optStr = _syncProfDlgPage.getOptStr();
    String extoptStr = _extOptDlgPage.getOptStr();

    // Concatenate extopt with the rest of the options got from the first page.
    if (!extoptStr.trim().isEmpty()) {
      // The ';' separator is added only between parts, so there is no leading separator when the
      // first page is empty. For example "Background=true" plus "bd=on" gives
      // "Background=true;ExtOpt={bd=on}", while an empty first page gives just "ExtOpt={bd=on}".
      if (!optStr.isEmpty()) {
        optStr += ';';
      }
      optStr += EXTOPT + "=" + addBracesIfNeeded(extoptStr); //$NON-NLS-1$
    }

    return optStr;
  }

  /**
   * Adds whichever outer brace is missing, checking only the first and last characters. For
   * example "a=1" becomes "{a=1}", "{a=1" becomes "{a=1}", and "{a=1}" is returned unchanged. Null
   * and "" are returned as given.
   */
  private static String addBracesIfNeeded(String extoptStr) {
    if (extoptStr != null && !extoptStr.isEmpty()) {
      if (extoptStr.charAt(0) != '{') {
        extoptStr = '{' + extoptStr;
      }
      if (extoptStr.charAt(extoptStr.length() - 1) != '}') {
        extoptStr += '}';
      }
    }
    return extoptStr;
  }
}
