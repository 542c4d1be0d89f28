/*
 * Names the string keys that the console's Java code uses to fetch its localized texts, grouped by
 * the window, menu, dialog or viewer that shows them. Each constant's value repeats its own name
 * exactly. Field names in one interface must differ, so no two keys here share a value. The
 * constants are compile-time String constants, so any class that uses one gets the literal copied
 * in when it is compiled. A class that implements this interface can use the names without
 * qualifying them.
 */
package com.sybase.central.lang;

/**
 * Defines resource keys referenced in the Java code.
 */
public interface ScjResourceConstants {

     // main window strings

     public static final String STR_APP_NAME                  = "STR_APP_NAME";
     public static final String STR_COPYRIGHT                 = "STR_COPYRIGHT";
     public static final String STR_HELP_ABOUT_COPYRIGHT      = "STR_HELP_ABOUT_COPYRIGHT";
     /**
      * The value is the exact lookup string, so the matching resource entry must be spelled the
      * same, case included. For example, a lookup with STR_CONTEXT_COMBO passes
      * "STR_CONTEXT_COMBO", and an entry named "Str_Context_Combo" would not match.
      */
     public static final String STR_CONTEXT_COMBO             = "STR_CONTEXT_COMBO";
     /**
      * The four status-bar label keys differ only by OBJ versus OBJS and by the SEL suffix. The
      * constants hold no count or selection state, so the calling code must pick which of the four
      * keys to look up.
      */
     public static final String STR_STATUS_LABL_OBJ           = "STR_STATUS_LABL_OBJ";
     public static final String STR_STATUS_LABL_OBJ_SEL       = "STR_STATUS_LABL_OBJ_SEL";
     public static final String STR_STATUS_LABL_OBJS          = "STR_STATUS_LABL_OBJS";
     public static final String STR_STATUS_LABL_OBJS_SEL      = "STR_STATUS_LABL_OBJS_SEL";

     // menu strings

     public static final String STR_FILE_MENU                 = "STR_FILE_MENU";
     /**
      * The top-level menu titles each have one key and no hint or mnemonic key in this block.
      * Those menus therefore get one text each, and any further text for them would need new keys.
      */
     public static final String STR_EDIT_MENU                 = "STR_EDIT_MENU";
     public static final String STR_VIEW_MENU                 = "STR_VIEW_MENU";
     public static final String STR_TOOLS_MENU                = "STR_TOOLS_MENU";
     public static final String STR_HELP_MENU                 = "STR_HELP_MENU";

     // file menu strings

     public static final String STR_FILE_NEW_ITEM             = "STR_FILE_NEW_ITEM";
     /**
      * Item and hint texts for one command are separate keys, tied together only by the shared
      * stem and the _HINT suffix. A rename must update both names, and both resource entries, to
      * keep them paired.
      */
     public static final String STR_FILE_EXIT_ITEM            = "STR_FILE_EXIT_ITEM";
     public static final String STR_FILE_EXIT_HINT            = "STR_FILE_EXIT_HINT";
     /**
      * This key has no _HINT partner here. Code that builds a hint key from an item key by
      * appending "_HINT" would therefore look up a key this interface does not define.
      */
     public static final String STR_FILE_NONE_ITEM            = "STR_FILE_NONE_ITEM";

     // edit menu strings

     public static final String STR_EDIT_CUT                  = "STR_EDIT_CUT";
     /**
      * Together with STR_EDIT_CUT above, these keys are the Edit menu item texts. The toolbar
      * texts for the same actions use the separate STR_CUT to STR_INVERT_SEL keys further down, so
      * the menu and toolbar wording can differ.
      */
     public static final String STR_EDIT_COPY                 = "STR_EDIT_COPY";
     public static final String STR_EDIT_PASTE                = "STR_EDIT_PASTE";
     public static final String STR_EDIT_DELETE               = "STR_EDIT_DELETE";
     public static final String STR_EDIT_UNDO                 = "STR_EDIT_UNDO";
     public static final String STR_EDIT_REDO                 = "STR_EDIT_REDO";
     public static final String STR_EDIT_SELECT_ALL           = "STR_EDIT_SELECT_ALL";
     public static final String STR_EDIT_INVERT_SEL           = "STR_EDIT_INVERT_SEL";

     /**
      * The hint block lists undo and redo first, while the item block lists cut first. Declaration
      * order has no effect on lookups, because each item is paired with its hint by name alone.
      */
     public static final String STR_EDIT_UNDO_HINT            = "STR_EDIT_UNDO_HINT";
     public static final String STR_EDIT_REDO_HINT            = "STR_EDIT_REDO_HINT";
     public static final String STR_EDIT_CUT_HINT             = "STR_EDIT_CUT_HINT";
     public static final String STR_EDIT_COPY_HINT            = "STR_EDIT_COPY_HINT";
     public static final String STR_EDIT_PASTE_HINT           = "STR_EDIT_PASTE_HINT";
     public static final String STR_EDIT_DELETE_HINT          = "STR_EDIT_DELETE_HINT";
     public static final String STR_EDIT_SELECT_ALL_HINT      = "STR_EDIT_SELECT_ALL_HINT";
     /**
      * This is the last edit-menu hint key. Every edit item key from STR_EDIT_CUT through
      * STR_EDIT_INVERT_SEL has exactly one _HINT counterpart in the block above.
      */
     public static final String STR_EDIT_INVERT_SEL_HINT      = "STR_EDIT_INVERT_SEL_HINT";

     // view menu strings

     public static final String STR_VIEW_SEARCH_PANE          = "STR_VIEW_SEARCH_PANE";
     /**
      * The three pane toggles (search, task and folder) each come as an item key followed at once
      * by its _HINT key. Adding another pane toggle in the same style means adding both keys.
      */
     public static final String STR_VIEW_SEARCH_PANE_HINT     = "STR_VIEW_SEARCH_PANE_HINT";
     public static final String STR_VIEW_TASK_PANE            = "STR_VIEW_TASK_PANE";
     public static final String STR_VIEW_TASK_PANE_HINT       = "STR_VIEW_TASK_PANE_HINT";
     public static final String STR_VIEW_FOLDER_PANE          = "STR_VIEW_FOLDER_PANE";
     public static final String STR_VIEW_FOLDER_PANE_HINT     = "STR_VIEW_FOLDER_PANE_HINT";
     /**
      * The toolbars submenu title has no _HINT key, while the toolbar entry below it has one. Menu
      * titles and the items in them are handled differently in this block.
      */
     public static final String STR_VIEW_TOOLBARS_MENU        = "STR_VIEW_TOOLBARS_MENU";
     public static final String STR_VIEW_STANDARD_TOOLBARS    = "STR_VIEW_STANDARD_TOOLBARS";
     public static final String STR_VIEW_STANDARD_TOOLBARS_HINT = "STR_VIEW_STANDARD_TOOLBARS_HINT";
     /**
      * The context combo box entry and the context title entry both come with hint keys. These
      * keys belong to the View menu and are distinct from STR_CONTEXT_COMBO in the main window
      * group.
      */
     public static final String STR_VIEW_CONTEXT_COMBOBOX     = "STR_VIEW_CONTEXT_COMBOBOX";
     public static final String STR_VIEW_CONTEXT_COMBOBOX_HINT = "STR_VIEW_CONTEXT_COMBOBOX_HINT";
     public static final String STR_VIEW_CONTEXT_TITLE        = "STR_VIEW_CONTEXT_TITLE";
     public static final String STR_VIEW_CONTEXT_TITLE_HINT   = "STR_VIEW_CONTEXT_TITLE_HINT";
     public static final String STR_VIEW_STATUSBAR            = "STR_VIEW_STATUSBAR";
     public static final String STR_VIEW_STATUSBAR_HINT       = "STR_VIEW_STATUSBAR_HINT";
     /**
      * The sort group has a hint key here and a menu-title key, STR_VIEW_SORT_MENU, further down,
      * but no plain STR_VIEW_SORT key. The sort menu title and its hint are therefore looked up
      * under names that do not share one stem.
      */
     public static final String STR_VIEW_SORT_HINT            = "STR_VIEW_SORT_HINT";
     public static final String STR_VIEW_REFRESH              = "STR_VIEW_REFRESH";
     public static final String STR_VIEW_REFRESH_HINT         = "STR_VIEW_REFRESH_HINT";
     /**
      * Refresh and refresh-all are two separate keys, each with its own hint. The BTN_REFRESH key
      * in the button group is a third, separate key for the same action.
      */
     public static final String STR_VIEW_REFRESH_ALL          = "STR_VIEW_REFRESH_ALL";
     public static final String STR_VIEW_REFRESH_ALL_HINT     = "STR_VIEW_REFRESH_ALL_HINT";
     public static final String STR_VIEW_NEW_WINDOW           = "STR_VIEW_NEW_WINDOW";
     public static final String STR_VIEW_NEW_WINDOW_HINT      = "STR_VIEW_NEW_WINDOW_HINT";
     public static final String STR_VIEW_SORT_MENU            = "STR_VIEW_SORT_MENU";
     /**
      * The Go To submenu title is followed by back, forward and up item keys, each with a hint.
      * The toolbar buttons for these moves use the separate STR_BACK, STR_FORWARD and STR_UP keys.
      */
     public static final String STR_VIEW_GOTO_MENU            = "STR_VIEW_GOTO_MENU";
     public static final String STR_VIEW_GOTO_BACK            = "STR_VIEW_GOTO_BACK";
     public static final String STR_VIEW_GOTO_BACK_HINT       = "STR_VIEW_GOTO_BACK_HINT";
     public static final String STR_VIEW_GOTO_FORWARD         = "STR_VIEW_GOTO_FORWARD";
     public static final String STR_VIEW_GOTO_FORWARD_HINT    = "STR_VIEW_GOTO_FORWARD_HINT";
     public static final String STR_VIEW_GOTO_UP              = "STR_VIEW_GOTO_UP";
     public static final String STR_VIEW_GOTO_UP_HINT         = "STR_VIEW_GOTO_UP_HINT";
     /**
      * The choose-columns item and hint are separate from the STR_CUST_ keys of the customize
      * dialog and from STR_TIP_OF_DAY_CHOOSE_COLS. Each place that shows such text looks up its
      * own entry.
      */
     public static final String STR_VIEW_CHOOSE_COLUMNS       = "STR_VIEW_CHOOSE_COLUMNS";
     public static final String STR_VIEW_CHOOSE_COLUMNS_HINT  = "STR_VIEW_CHOOSE_COLUMNS_HINT";

     // TOOLS menu
     public static final String STR_TOOLS_DEBUG_OUTPUT        = "STR_TOOLS_DEBUG_OUTPUT";
     /**
      * In the Tools menu, each item key is followed by its hint key, and a blank line sets each
      * pair apart.
      */
     public static final String STR_TOOLS_DEBUG_OUTPUT_HINT   = "STR_TOOLS_DEBUG_OUTPUT_HINT";

     public static final String STR_TOOLS_OPTIONS             = "STR_TOOLS_OPTIONS";
     public static final String STR_TOOLS_OPTIONS_HINT        = "STR_TOOLS_OPTIONS_HINT";

     /**
      * The plugin item here is distinct from STR_PLUGIN_TITLE, which titles the plugin details
      * dialog, so the menu wording and the dialog title come from two different entries.
      */
     public static final String STR_TOOLS_PLUGIN              = "STR_TOOLS_PLUGIN";
     public static final String STR_TOOLS_PLUGIN_HINT         = "STR_TOOLS_PLUGIN_HINT";

     // CONNECTIONS menu
     public static final String STR_CONNECTIONS_MENU          = "STR_CONNECTIONS_MENU";
     /**
      * Connect-to and the toolbar STR_CONNECT are different keys. The menu item and the button can
      * therefore carry different text.
      */
     public static final String STR_CONNECTIONS_CONNECT_TO    = "STR_CONNECTIONS_CONNECT_TO";
     public static final String STR_CONNECTIONS_DISCONNECT    = "STR_CONNECTIONS_DISCONNECT";
     /**
      * Disconnect has two item keys: this one and the plain STR_CONNECTIONS_DISCONNECT above. Both
      * share the single hint key on the next line, so the calling code decides which item text to
      * use.
      */
     public static final String STR_CONNECTIONS_DISCONNECT_MANY   = "STR_CONNECTIONS_DISCONNECT_MANY";
     public static final String STR_CONNECTIONS_DISCONNECT_HINT    = "STR_CONNECTIONS_DISCONNECT_HINT";
     /**
      * The CONNPROF keys in the Connections menu open the connection profile manager, whose own
      * texts use the longer STR_CONNPROF_ keys further down.
      */
     public static final String STR_CONNECTIONS_CONNPROF      = "STR_CONNECTIONS_CONNPROF";
     public static final String STR_CONNECTIONS_CONNPROF_HINT = "STR_CONNECTIONS_CONNPROF_HINT";

     // help menu strings

     public static final String STR_SCJ_HELP_ITEM             = "STR_SCJ_HELP_ITEM";
     /**
      * The help menu keys carry the SCJ infix, unlike the other menu groups. A search for
      * STR_HELP_ will find only the two main-window keys STR_HELP_MENU and
      * STR_HELP_ABOUT_COPYRIGHT.
      */
     public static final String STR_SCJ_HELP_HINT             = "STR_SCJ_HELP_HINT";
     public static final String STR_SCJ_HELP_TIP_OF_THE_DAY_ITEM = "STR_SCJ_HELP_TIP_OF_THE_DAY_ITEM";
     public static final String STR_SCJ_HELP_TIP_OF_THE_DAY_HINT = "STR_SCJ_HELP_TIP_OF_THE_DAY_HINT";
     /**
      * The about item and hint keys differ from STR_ABOUT_TITLE, which holds the about dialog's
      * title. The menu entry and the dialog heading are looked up separately.
      */
     public static final String STR_SCJ_HELP_ABOUT_ITEM       = "STR_SCJ_HELP_ABOUT_ITEM";
     public static final String STR_SCJ_HELP_ABOUT_HINT       = "STR_SCJ_HELP_ABOUT_HINT";

     // popup menu strings

     public static final String STR_POPUP_NEW_ITEM            = "STR_POPUP_NEW_ITEM";
     /**
      * The popup mnemonic is a key of its own rather than being derived from the item text. Its
      * entry has to be edited together with STR_POPUP_NEW_ITEM whenever the item wording changes.
      */
     public static final String STR_POPUP_NEW_ITEM_MNEMONIC   = "STR_POPUP_NEW_ITEM_MNEMONIC";

     // search, task and folder pane strings

     public static final String STR_SEARCH_HEADER             = "STR_SEARCH_HEADER";
     /**
      * The pane headers here are distinct from the toolbar keys STR_SEARCH, STR_TASKS and
      * STR_FOLDERS_TIP, and from the STR_VIEW_ pane keys, so each place a pane is named reads its
      * own entry.
      */
     public static final String STR_TASKS_HEADER              = "STR_TASKS_HEADER";
     public static final String STR_FOLDERS_HEADER            = "STR_FOLDERS_HEADER";
     public static final String STR_SEARCH_LABEL              = "STR_SEARCH_LABEL";
     public static final String STR_SEARCH_CTR_LABEL          = "STR_SEARCH_CTR_LABEL";
     /**
      * The two checkbox keys sit next to the search label keys and the search and stop buttons.
      */
     public static final String STR_CASE_CHECKBOX             = "STR_CASE_CHECKBOX";
     public static final String STR_WORD_CHECKBOX             = "STR_WORD_CHECKBOX";
     public static final String STR_SEARCH_BUTTON             = "STR_SEARCH_BUTTON";
     public static final String STR_STOP_BUTTON               = "STR_STOP_BUTTON";
     public static final String STR_RESULTS                   = "STR_RESULTS";
     /**
      * The results column keys (name, type, context) each have a matching _TIP_ key below, and the
      * column and tooltip texts are looked up separately.
      */
     public static final String STR_RESULTS_NAME              = "STR_RESULTS_NAME";
     public static final String STR_RESULTS_TYPE              = "STR_RESULTS_TYPE";
     public static final String STR_RESULTS_CONTEXT           = "STR_RESULTS_CONTEXT";
     /**
      * The found key is separate from the column keys around it.
      */
     public static final String STR_RESULTS_FOUND             = "STR_RESULTS_FOUND";
     public static final String STR_RESULTS_TIP_NAME          = "STR_RESULTS_TIP_NAME";
     public static final String STR_RESULTS_TIP_TYPE          = "STR_RESULTS_TIP_TYPE";
     public static final String STR_RESULTS_TIP_CONTEXT       = "STR_RESULTS_TIP_CONTEXT";
     /**
      * The no-task label key is distinct from STR_TASKS_HEADER and STR_TIP_OF_DAY_TASK.
      */
     public static final String STR_NO_TASK_LABEL             = "STR_NO_TASK_LABEL";
     public static final String STR_CLOSE_HINT                = "STR_CLOSE_HINT";
     public static final String STR_NAME                      = "STR_NAME";
     /**
      * The generic name field has three keys, one each for its label, mnemonic and hint. A field
      * built with all three needs all three resource entries.
      */
     public static final String STR_NAME_MNEMONIC             = "STR_NAME_MNEMONIC";
     public static final String STR_NAME_HINT                 = "STR_NAME_HINT";

     /**
      * This key stands apart from the pane group above it, with a blank line before it and the
      * dialog group after it.
      */
     public static final String STR_MENU_NAME                 = "STR_MENU_NAME";

     // dialog strings

     public static final String STR_DLG_YES_BUTTON            = "STR_DLG_YES_BUTTON";
     /**
      * The yes and no button keys are separate from STR_SCJ_YES and STR_SCJ_NO in the details list
      * group, so the button captions and the list cell values can differ.
      */
     public static final String STR_DLG_NO_BUTTON             = "STR_DLG_NO_BUTTON";

     /**
      * The dialog button keys cover OK, cancel, close and help. Close, for example, also has the
      * dialog-specific STR_CONNPROF_CLOSE_BTN, STR_PLUGIN_CLOSE_BTN and STR_LOGVIEWER_CLOSE, each
      * a separate entry.
      */
     public static final String STR_DLG_OK_BUTTON             = "STR_DLG_OK_BUTTON";
     public static final String STR_DLG_CANCEL_BUTTON         = "STR_DLG_CANCEL_BUTTON";
     public static final String STR_DLG_CLOSE_BUTTON          = "STR_DLG_CLOSE_BUTTON";
     public static final String STR_DLG_HELP_BUTTON           = "STR_DLG_HELP_BUTTON";

     /**
      * The apply button key carries the PROP prefix rather than DLG and is distinct from
      * STR_LOGVIEWER_APPLY.
      */
     public static final String STR_PROP_APPLY_BUTTON         = "STR_PROP_APPLY_BUTTON";

     // wizard strings
     public static final String STR_WIZ_BACK_BUTTON           = "STR_WIZ_BACK_BUTTON";
     /**
      * The wizard button keys cover back, next and finish. Cancel and help for wizards are not in
      * this block; they are available through the STR_DLG_ button keys.
      */
     public static final String STR_WIZ_NEXT_BUTTON           = "STR_WIZ_NEXT_BUTTON";
     public static final String STR_WIZ_FINISH_BUTTON         = "STR_WIZ_FINISH_BUTTON";

     // general strings used in component viewer

     public static final String STR_VIEWER_NEWER           = "STR_VIEWER_NEWER";
     /**
      * The two viewer keys differ only by the THAN_REQ ending, and the calling code chooses
      * between them. A related error text is kept under ERR_VIEWER_TOO_OLD in the error group.
      */
     public static final String STR_VIEWER_NEWER_THAN_REQ  = "STR_VIEWER_NEWER_THAN_REQ"; 

     // splash screen strings

     public static final String STR_SPLASH_INIT               = "STR_SPLASH_INIT";
     /**
      * The splash keys cover the init, plugin and connection steps.
      */
     public static final String STR_SPLASH_PLUGIN             = "STR_SPLASH_PLUGIN";
     public static final String STR_SPLASH_CONN               = "STR_SPLASH_CONN";

     // buttons

     public static final String STR_BACK                      = "STR_BACK";
     /**
      * The button keys from here down to STR_INVERT_SEL are distinct from the matching menu keys,
      * even where the stems match, as with STR_BACK and STR_VIEW_GOTO_BACK.
      */
     public static final String STR_FORWARD                   = "STR_FORWARD";
     public static final String STR_UP                        = "STR_UP";
     public static final String STR_SEARCH                    = "STR_SEARCH";
     public static final String STR_TASKS                     = "STR_TASKS";
     public static final String STR_FOLDERS_TIP               = "STR_FOLDERS_TIP";

     /**
      * The connection buttons mirror the Connections menu items, but under different names.
      * Changing a menu text does not change the matching button text.
      */
     public static final String STR_CONNECT                   = "STR_CONNECT";
     public static final String STR_DISCONNECT                = "STR_DISCONNECT";
     public static final String STR_BTN_CONNPROF              = "STR_BTN_CONNPROF";
     public static final String STR_BTN_REFRESH               = "STR_BTN_REFRESH";

     /**
      * STR_PROPERTIES has no edit-menu counterpart in the STR_EDIT_ block, unlike the other keys
      * in this run.
      */
     public static final String STR_CUT                       = "STR_CUT";
     public static final String STR_COPY                      = "STR_COPY";
     public static final String STR_PASTE                     = "STR_PASTE";
     public static final String STR_DELETE                    = "STR_DELETE";
     public static final String STR_UNDO                      = "STR_UNDO";
     public static final String STR_REDO                      = "STR_REDO";
     public static final String STR_PROPERTIES                = "STR_PROPERTIES";
     public static final String STR_SELECT_ALL                = "STR_SELECT_ALL";
     public static final String STR_INVERT_SEL                = "STR_INVERT_SEL";

     // "about SQL Central" dialog

     public static final String STR_ABOUT_TITLE               = "STR_ABOUT_TITLE";

     // connection profile manager

     public static final String STR_CONNPROF_TITLE            = "STR_CONNPROF_TITLE";
     /**
      * The profile manager keys mix column or field labels, button captions ending in _BTN, and
      * texts for a rename prompt. All of them share the STR_CONNPROF_ prefix except
      * STR_CPR_FILTER.
      */
     public static final String STR_CONNPROF_CONNPROF         = "STR_CONNPROF_CONNPROF";
     public static final String STR_CONNPROF_DESCRIPTION      = "STR_CONNPROF_DESCRIPTION";
     public static final String STR_CONNPROF_STARTUP          = "STR_CONNPROF_STARTUP";
     public static final String STR_CONNPROF_PLUGIN           = "STR_CONNPROF_PLUGIN";
     public static final String STR_CONNPROF_ACCESS           = "STR_CONNPROF_ACCESS";
     /**
      * Delete-profile is a separate key from the STR_CONNPROF_DELETE_BTN caption, so the button
      * text and the text shown with it are distinct entries.
      */
     public static final String STR_CONNPROF_DELETE_PROFILE   = "STR_CONNPROF_DELETE_PROFILE";
     public static final String STR_CONNPROF_LABEL            = "STR_CONNPROF_LABEL";
     public static final String STR_CONNPROF_CLOSE_BTN        = "STR_CONNPROF_CLOSE_BTN";
     public static final String STR_CONNPROF_CONNECT_BTN      = "STR_CONNPROF_CONNECT_BTN";
     public static final String STR_CONNPROF_NEW_BTN          = "STR_CONNPROF_NEW_BTN";
     public static final String STR_CONNPROF_RENAME_BTN       = "STR_CONNPROF_RENAME_BTN";
     public static final String STR_CONNPROF_EDIT_BTN         = "STR_CONNPROF_EDIT_BTN";
     public static final String STR_CONNPROF_CHANGE_DESC_BTN  = "STR_CONNPROF_CHANGE_DESC_BTN";
     public static final String STR_CONNPROF_DELETE_BTN       = "STR_CONNPROF_DELETE_BTN";
     public static final String STR_CONNPROF_EXPORT_BTN       = "STR_CONNPROF_EXPORT_BTN";
     public static final String STR_CONNPROF_IMPORT_BTN       = "STR_CONNPROF_IMPORT_BTN";
     public static final String STR_CONNPROF_STARTUP_BTN      = "STR_CONNPROF_STARTUP_BTN";
     /**
      * The this-user and all-users keys are a pair of choices. The import and create-profile
      * dialogs have their own all-users keys, STR_IMPORT_ALL_USERS and STR_CREATE_PROF_ALL_USERS.
      */
     public static final String STR_CONNPROF_THIS_USER        = "STR_CONNPROF_THIS_USER";
     public static final String STR_CONNPROF_ALL_USERS        = "STR_CONNPROF_ALL_USERS";
     /**
      * This key sits in the profile manager group but does not use the STR_CONNPROF_ prefix. A
      * search by that prefix will miss it.
      */
     public static final String STR_CPR_FILTER                = "STR_CPR_FILTER";
     /**
      * The new-name text and its title are separate keys. The error for this prompt is kept apart
      * as ERR_CONNPROF_NEW_NAME.
      */
     public static final String STR_CONNPROF_NEW_NAME         = "STR_CONNPROF_NEW_NAME";
     public static final String STR_CONNPROF_NEW_NAME_TITLE   = "STR_CONNPROF_NEW_NAME_TITLE";

     // Plugin Details dialog

     public static final String STR_PLUGIN_TITLE              = "STR_PLUGIN_TITLE";
     /**
      * The plugin details keys come in three kinds: column labels, status values such as
      * automatic, manual, loaded and unloaded, and captions ending in _BTN for the dialog's
      * buttons.
      */
     public static final String STR_PLUGIN_NAME               = "STR_PLUGIN_NAME";
     public static final String STR_PLUGIN_VERSION            = "STR_PLUGIN_VERSION";
     public static final String STR_PLUGIN_STATUS             = "STR_PLUGIN_STATUS";
     public static final String STR_PLUGIN_STARTUP            = "STR_PLUGIN_STARTUP";
     public static final String STR_PLUGIN_CLASSPATH          = "STR_PLUGIN_CLASSPATH";
     public static final String STR_PLUGIN_AUTOMATIC          = "STR_PLUGIN_AUTOMATIC";
     public static final String STR_PLUGIN_MANUAL             = "STR_PLUGIN_MANUAL";
     public static final String STR_PLUGIN_CLASSLOADER        = "STR_PLUGIN_CLASSLOADER";
     public static final String STR_PLUGIN_LOADED             = "STR_PLUGIN_LOADED";
     public static final String STR_PLUGIN_UNLOADED           = "STR_PLUGIN_UNLOADED";
     /**
      * The reload and unregister keys are distinct from the UNREG_BTN and LOAD_BTN captions below.
      */
     public static final String STR_PLUGIN_RELOAD             = "STR_PLUGIN_RELOAD";
     public static final String STR_PLUGIN_UNREGISTER         = "STR_PLUGIN_UNREGISTER";
     public static final String STR_PLUGIN_LABEL              = "STR_PLUGIN_LABEL";
     public static final String STR_PLUGIN_CLOSE_BTN          = "STR_PLUGIN_CLOSE_BTN";
     public static final String STR_PLUGIN_REG_BTN            = "STR_PLUGIN_REG_BTN";
     public static final String STR_PLUGIN_UNREG_BTN          = "STR_PLUGIN_UNREG_BTN";
     public static final String STR_PLUGIN_LOAD_BTN           = "STR_PLUGIN_LOAD_BTN";
     public static final String STR_PLUGIN_UNLOAD_BTN         = "STR_PLUGIN_UNLOAD_BTN";
     public static final String STR_PLUGIN_PROP_BTN           = "STR_PLUGIN_PROP_BTN";
     /**
      * The two warning keys pair with the unload and unregister buttons by name only. Nothing here
      * links a button key to its warning key.
      */
     public static final String STR_PLUGIN_WARN_UNLOAD        = "STR_PLUGIN_WARN_UNLOAD";
     public static final String STR_PLUGIN_WARN_UNREG         = "STR_PLUGIN_WARN_UNREG";

     // Options dialog

     public static final String STR_OPTIONS_TITLE             = "STR_OPTIONS_TITLE";
     /**
      * The options dialog title has a second key with a MAC suffix. The calling code chooses which
      * key to look up, since this interface only supplies both names.
      */
     public static final String STR_OPTIONS_TITLE_MAC         = "STR_OPTIONS_TITLE_MAC";
     public static final String STR_OPTIONS_RESET_BTN         = "STR_OPTIONS_RESET_BTN";

     /**
      * The four tab placement value keys are followed by the key for their group label. Each value
      * is looked up on its own.
      */
     public static final String STR_OPTIONS_TOP               = "STR_OPTIONS_TOP";
     public static final String STR_OPTIONS_BOTTOM            = "STR_OPTIONS_BOTTOM";
     public static final String STR_OPTIONS_LEFT              = "STR_OPTIONS_LEFT";
     public static final String STR_OPTIONS_RIGHT             = "STR_OPTIONS_RIGHT";
     public static final String STR_OPTIONS_TAB_PLACEMENT     = "STR_OPTIONS_TAB_PLACEMENT";

     /**
      * The options keys here end in JCB or JCHECKB, and these suffixes are used as they stand.
      * STR_OPTIONS_FAST_LOADER is distinct from FAST_LOADER_CONFIGURATION_TITLE below.
      */
     public static final String STR_OPTIONS_FAST_LOADER       = "STR_OPTIONS_FAST_LOADER";
     public static final String STR_OPTIONS_FL_JCHECKB       = "STR_OPTIONS_FL_JCHECKB";
     public static final String STR_OPTIONS_CONFIG_JCB        = "STR_OPTIONS_CONFIG_JCB";
     public static final String STR_OPTIONS_TIPS_JCB          = "STR_OPTIONS_TIPS_JCB";
     public static final String STR_OPTIONS_WELCOME_JCB       = "STR_OPTIONS_WELCOME_JCB";
     
     // Fast Loader Options Dialog Strings
     
     public static final String FAST_LOADER_CONFIGURATION_TITLE 
                                  = "FAST_LOADER_CONFIGURATION_TITLE";
     /**
      * The fast loader keys drop the STR_ prefix that most keys here carry. Only the exact value
      * matters for a lookup.
      */
     public static final String FAST_LOADER_PORT_NUMBER_TITLE 
                                  = "FAST_LOADER_PORT_NUMBER_TITLE";
     public static final String FAST_LOADER_ABOUT_PORT_NUMBER 
                                  = "FAST_LOADER_ABOUT_PORT_NUMBER";
     /**
      * The port number has three keys: a title, an about text and the field label. The inactivity
      * timer below follows the same pattern of title, about text and label.
      */
     public static final String FAST_LOADER_PORT_NUMBER 
                                  = "FAST_LOADER_PORT_NUMBER";
     public static final String FAST_LOADER_INACTIVITY_TIMER_TITLE 
                                  = "FAST_LOADER_INACTIVITY_TIMER_TITLE";
     public static final String FAST_LOADER_ABOUT_INACTIVITY_TIMER 
                                  = "FAST_LOADER_ABOUT_INACTIVITY_TIMER";
     public static final String FAST_LOADER_INACTIVITY_TIMER 
                                  = "FAST_LOADER_INACTIVITY_TIMER";
     /**
      * The timer choices are one key per choice, from never through five hours. Each key supplies
      * only display text, and the time a choice stands for is not defined in this interface.
      */
     public static final String FAST_LOADER_NEVER 
                                  = "FAST_LOADER_NEVER";
     public static final String FAST_LOADER_15MIN 
                                  = "FAST_LOADER_15MIN";
     public static final String FAST_LOADER_30MIN 
                                  = "FAST_LOADER_30MIN";
     public static final String FAST_LOADER_1HOUR 
                                  = "FAST_LOADER_1HOUR";
     public static final String FAST_LOADER_2HOURS 
                                  = "FAST_LOADER_2HOURS";
     public static final String FAST_LOADER_3HOURS 
                                  = "FAST_LOADER_3HOURS";
     public static final String FAST_LOADER_4HOURS 
                                  = "FAST_LOADER_4HOURS";
     public static final String FAST_LOADER_5HOURS 
                                  = "FAST_LOADER_5HOURS";
     /**
      * The use-defaults key closes the fast loader group.
      */
     public static final String FAST_LOADER_USE_DEFAULTS 
                                  = "FAST_LOADER_USE_DEFAULTS";

     // property page strings

     public static final String STR_PROP_GENERAL_PAGE         = "STR_PROP_GENERAL_PAGE";
     /**
      * The general and advanced page keys have the PROP prefix. The plugin property keys that
      * follow are named STR_PLUGIN_PROP_, which also matches STR_PLUGIN_PROP_BTN in the plugin
      * details group.
      */
     public static final String STR_PROP_ADVANCED_PAGE        = "STR_PROP_ADVANCED_PAGE";
     public static final String STR_PLUGIN_PROP_TITLE         = "STR_PLUGIN_PROP_TITLE";
     /**
      * The bad-path key sits among the label keys but is a message rather than a field label.
      */
     public static final String STR_PLUGIN_PROP_BAD_PATH      = "STR_PLUGIN_PROP_BAD_PATH";
     public static final String STR_PLUGIN_PROP_TYPE_LBL      = "STR_PLUGIN_PROP_TYPE_LBL";
     public static final String STR_PLUGIN_PROP_TYPE_NAME_LBL = "STR_PLUGIN_PROP_TYPE_NAME_LBL";
     public static final String STR_PLUGIN_PROP_CLASS_NAME_LBL  = "STR_PLUGIN_PROP_CLASS_NAME_LBL";
     public static final String STR_PLUGIN_PROP_CLASS_PATH_LBL  = "STR_PLUGIN_PROP_CLASS_PATH_LBL";
     public static final String STR_PLUGIN_PROP_BROWSE_BTN      = "STR_PLUGIN_PROP_BROWSE_BTN";
     public static final String STR_PLUGIN_PROP_STARTUP_CB      = "STR_PLUGIN_PROP_STARTUP_CB";
     /**
      * There are three class-loader keys, ending CLOADER_LBL, CLOADER_ID_LBL and NO_CLOADER_LBL.
      * The calling code picks one, since a constant carries no state of its own.
      */
     public static final String STR_PLUGIN_PROP_CLOADER_LBL     = "STR_PLUGIN_PROP_CLOADER_LBL";
     public static final String STR_PLUGIN_PROP_CLOADER_ID_LBL  = "STR_PLUGIN_PROP_CLOADER_ID_LBL";
     public static final String STR_PLUGIN_PROP_NO_CLOADER_LBL  = "STR_PLUGIN_PROP_NO_CLOADER_LBL";
     public static final String STR_PLUGIN_PROP_LABEL         = "STR_PLUGIN_PROP_LABEL";
     public static final String STR_PLUGIN_PROP_NONE          = "STR_PLUGIN_PROP_NONE";

     // disconnect dialog
     public static final String STR_DISCONN_DLG_TITLE         = "STR_DISCONN_DLG_TITLE";
     /**
      * The disconnect dialog's name, description and plugin keys label the details of one
      * connection. The title and label keys frame them.
      */
     public static final String STR_DISCONN_DLG_CONN_NAME     = "STR_DISCONN_DLG_CONN_NAME";
     public static final String STR_DISCONN_DLG_CONN_DESC     = "STR_DISCONN_DLG_CONN_DESC";
     public static final String STR_DISCONN_DLG_PLUGIN_NAME   = "STR_DISCONN_DLG_PLUGIN_NAME";
     public static final String STR_DISCONN_DLG_LABEL         = "STR_DISCONN_DLG_LABEL";

     // change description dialog;
     public static final String STR_CHANGE_DESC_TITLE         = "STR_CHANGE_DESC_TITLE";
     /**
      * The change-description dialog labels both the name and the description with separate keys.
      */
     public static final String STR_CHANGE_NAME_LABEL         = "STR_CHANGE_NAME_LABEL";
     public static final String STR_CHANGE_DESC_LABEL         = "STR_CHANGE_DESC_LABEL";

     // import dialog
     public static final String STR_IMPORT_TITLE              = "STR_IMPORT_TITLE";
     /**
      * The import dialog's browse key is distinct from the browse key in the plugin property
      * group.
      */
     public static final String STR_IMPORT_FILENAME_LABEL     = "STR_IMPORT_FILENAME_LABEL";
     public static final String STR_IMPORT_BROWSE_BTN         = "STR_IMPORT_BROWSE_BTN";
     public static final String STR_IMPORT_ALL_USERS          = "STR_IMPORT_ALL_USERS";
     public static final String STR_IMPORT_FIRST_TIME         = "STR_IMPORT_FIRST_TIME";

     // create profile dialog
     public static final String STR_CREATE_PROFILE            = "STR_CREATE_PROFILE";
     /**
      * The create-profile keys repeat the all-users and first-time choices of the import dialog
      * under their own names, so the two dialogs can word them differently.
      */
     public static final String STR_CREATE_PROF_NAME          = "STR_CREATE_PROF_NAME";
     public static final String STR_CREATE_PROF_DESC          = "STR_CREATE_PROF_DESC";
     public static final String STR_CREATE_PROF_PLUGIN        = "STR_CREATE_PROF_PLUGIN";
     public static final String STR_CREATE_PROF_ALL_USERS     = "STR_CREATE_PROF_ALL_USERS";
     public static final String STR_CREATE_PROF_FIRST_TIME    = "STR_CREATE_PROF_FIRST_TIME";
     public static final String STR_CREATE_PROF_NEW_BTN       = "STR_CREATE_PROF_NEW_BTN";
     /**
      * The new and copy buttons are separate keys. The label for existing profiles follows on the
      * next line.
      */
     public static final String STR_CREATE_PROF_CPY_BTN       = "STR_CREATE_PROF_CPY_BTN";
     public static final String STR_CREATE_PROF_EXIST_LBL     = "STR_CREATE_PROF_EXIST_LBL";

     // plugin registration wizard
     public static final String STR_REGISTER_PLUGIN_WIZ       = "STR_REGISTER_PLUGIN_WIZ";
     /**
      * The registration wizard keys are grouped by the WP1, WP2 and WP3 infixes, and each group
      * has a title key and a description key. Adding a step in this style means adding at least
      * those two keys.
      */
     public static final String STR_REG_WP1_TITLE             = "STR_REG_WP1_TITLE";
     public static final String STR_REG_WP1_DESCRIPTION       = "STR_REG_WP1_DESCRIPTION";
     public static final String STR_REG_WP1_LABEL             = "STR_REG_WP1_LABEL";
     public static final String STR_REG_WP1_RB_REGFILE        = "STR_REG_WP1_RB_REGFILE";
     public static final String STR_REG_WP1_JCB_BROWSE        = "STR_REG_WP1_JCB_BROWSE";
     public static final String STR_REG_WP1_RB_JARFILE        = "STR_REG_WP1_RB_JARFILE";
     public static final String STR_REG_WP2_TITLE             = "STR_REG_WP2_TITLE";
     public static final String STR_REG_WP2_DESCRIPTION       = "STR_REG_WP2_DESCRIPTION";
     public static final String STR_REG_WP2_STARTUP_LABEL     = "STR_REG_WP2_STARTUP_LABEL";
     public static final String STR_REG_WP2_STARTUP_CB        = "STR_REG_WP2_STARTUP_CB";
     public static final String STR_REG_WP3_TITLE             = "STR_REG_WP3_TITLE";
     public static final String STR_REG_WP3_DESCRIPTION       = "STR_REG_WP3_DESCRIPTION";
     public static final String STR_REG_WP3_LABEL             = "STR_REG_WP3_LABEL";

     // file extension filter descriptions
     public static final String STR_PLUGIN_REGISTER_FILTER    = "STR_PLUGIN_REGISTER_FILTER";
     /**
      * The filter keys hold the description texts for the register, class and jar file filters.
      * The patterns the filters match are not held in this interface.
      */
     public static final String STR_CLASS_FILTER              = "STR_CLASS_FILTER";
     public static final String STR_JAR_FILTER                = "STR_JAR_FILTER";

     // DetailsList strings
     public static final String STR_ROOT_DETAILS_LIST_NAME   = "STR_ROOT_DETAILS_LIST_NAME";
     /**
      * The root list and ordinary list name keys are separate, so the top level can be titled
      * differently from the levels below it.
      */
     public static final String STR_DETAILS_LIST_NAME        = "STR_DETAILS_LIST_NAME";
     /**
      * The yes and no values for the details list are separate from the dialog button keys
      * STR_DLG_YES_BUTTON and STR_DLG_NO_BUTTON.
      */
     public static final String STR_SCJ_YES                  = "STR_SCJ_YES";
     public static final String STR_SCJ_NO                   = "STR_SCJ_NO";


     // Customize dialog strings

     public static final String STR_CUSTOMIZE_DLG_TITLE      = "STR_CUSTOMIZE_DLG_TITLE";
     /**
      * The customize dialog keys MLL, ML and LBL are used as they stand. The add, remove and move
      * buttons each have their own _BTN key.
      */
     public static final String STR_CUST_COL_MLL             = "STR_CUST_COL_MLL";
     public static final String STR_CUST_COL_ML              = "STR_CUST_COL_ML";
     public static final String STR_CUST_COL_LBL             = "STR_CUST_COL_LBL";
     public static final String STR_CUST_ADD_BTN             = "STR_CUST_ADD_BTN";
     public static final String STR_CUST_REMOVE_BTN          = "STR_CUST_REMOVE_BTN";
     public static final String STR_CUST_CHOSEN_COL_LBL      = "STR_CUST_CHOSEN_COL_LBL";
     public static final String STR_CUST_MOVE_UP_BTN         = "STR_CUST_MOVE_UP_BTN";
     public static final String STR_CUST_MOVE_DOWN_BTN       = "STR_CUST_MOVE_DOWN_BTN";

     // Tip of the day dialog strings

     public static final String STR_TIP_OF_DAY_PLUGIN        = "STR_TIP_OF_DAY_PLUGIN";
     /**
      * The first five tip keys are the tip dialog's own texts. From STR_TIP_OF_DAY_TASK on, each
      * key names one tip topic.
      */
     public static final String STR_TIP_OF_DAY_MORE          = "STR_TIP_OF_DAY_MORE";
     public static final String STR_TIP_OF_DAY_NEXT          = "STR_TIP_OF_DAY_NEXT";
     public static final String STR_TIP_OF_DAY_DID           = "STR_TIP_OF_DAY_DID";
     public static final String STR_TIP_OF_DAY_SHOW          = "STR_TIP_OF_DAY_SHOW";

     public static final String STR_TIP_OF_DAY_TASK              = "STR_TIP_OF_DAY_TASK";
     public static final String STR_TIP_OF_DAY_CONN_PROF         = "STR_TIP_OF_DAY_CONN_PROF";
     public static final String STR_TIP_OF_DAY_CHOOSE_COLS       = "STR_TIP_OF_DAY_CHOOSE_COLS";
     public static final String STR_TIP_OF_DAY_PLUGINS           = "STR_TIP_OF_DAY_PLUGINS";
     public static final String STR_TIP_OF_DAY_CONN_PROF_SAVE    = "STR_TIP_OF_DAY_CONN_PROF_SAVE";
     /**
      * This tip key uses FAST_LAUNCHER while the options keys use FAST_LOADER. A search for one
      * spelling will not find the other.
      */
     public static final String STR_TIP_OF_DAY_FAST_LAUNCHER     = "STR_TIP_OF_DAY_FAST_LAUNCHER";

     // welcome strings

     public static final String STR_WELCOME_TASK_SC           = "STR_WELCOME_TASK_SC";
     /**
      * The welcome task keys have the SC, WHAT and DO_NOT suffixes, which are used as they stand.
      */
     public static final String STR_WELCOME_TASK_WHAT         = "STR_WELCOME_TASK_WHAT";
     public static final String STR_WELCOME_TASK_DO_NOT       = "STR_WELCOME_TASK_DO_NOT";

     // error strings

     public static final String ERR_TITLE                         = "ERR_TITLE";
     /**
      * The error group begins with one shared title key. Several errors come as a plain key and a
      * second key with a _REG suffix, and the calling code picks between them.
      */
     public static final String ERR_LOADING_PROVIDER_CLASS        = "ERR_LOADING_PROVIDER_CLASS";
     public static final String ERR_LOADING_PROVIDER_CLASS_REG    = "ERR_LOADING_PROVIDER_CLASS_REG";
     public static final String ERR_VIEWER_TOO_OLD                = "ERR_VIEWER_TOO_OLD";
     public static final String ERR_PLUGIN_MANIFEST               = "ERR_PLUGIN_MANIFEST";
     public static final String ERR_PLUGIN_MANIFEST_ENTRY         = "ERR_PLUGIN_MANIFEST_ENTRY";
     public static final String ERR_PLUGIN_BAD_FILE               = "ERR_PLUGIN_BAD_FILE";
     public static final String ERR_PLUGIN_ALREADY_REG            = "ERR_PLUGIN_ALREADY_REG";
     public static final String ERR_PLUGIN_JAR_NOT_FOUND          = "ERR_PLUGIN_JAR_NOT_FOUND";
     public static final String ERR_CONNPROF_NO_LOADED_PLUGINS    = "ERR_CONNPROF_NO_LOADED_PLUGINS";
     public static final String ERR_CONNPROF_PLUGIN_NOT_LOADED    = "ERR_CONNPROF_PLUGIN_NOT_LOADED";
     public static final String ERR_NEWCONN_DUPLICATE_PROFILE     = "ERR_NEWCONN_DUPLICATE_PROFILE";
     /**
      * The provider keys cover init, in plain and _REG forms, and startup, which has a plain form
      * only.
      */
     public static final String ERR_PROVIDER_INIT_REG             = "ERR_PROVIDER_INIT_REG";
     public static final String ERR_PROVIDER_INIT                 = "ERR_PROVIDER_INIT";
     public static final String ERR_PROVIDER_STARTUP              = "ERR_PROVIDER_STARTUP";
     public static final String ERR_REG_FILE_BAD                  = "ERR_REG_FILE_BAD";
     /**
      * This is the only error here with its own _TITLE key. The other errors share ERR_TITLE.
      */
     public static final String ERR_LOGVIEWER_ALREADYEXISTS       = "ERR_LOGVIEWER_ALREADYEXISTS";
     public static final String ERR_LOGVIEWER_ALREADYEXISTS_TITLE = "ERR_LOGVIEWER_ALREADYEXISTS_TITLE";
     public static final String ERR_SHOWING_HELP                  = "ERR_SHOWING_HELP";
     /**
      * The clipboard error is the last general error before the reader and writer group.
      */
     public static final String ERR_CLIPBOARD_INACCESSIBLE        = "ERR_CLIPBOARD_INACCESSIBLE";

     // error strings for readers and writers

     public static final String ERR_SC_REPOSITORY_READ        = "ERR_SC_REPOSITORY_READ";
     /**
      * Read and save errors come as a pair for the SC repository and a pair for the user
      * repository.
      */
     public static final String ERR_USER_REPOSITORY_READ      = "ERR_USER_REPOSITORY_READ";
     public static final String ERR_SC_REPOSITORY_SAVE        = "ERR_SC_REPOSITORY_SAVE";
     public static final String ERR_USER_REPOSITORY_SAVE      = "ERR_USER_REPOSITORY_SAVE";
     /**
      * The export and import errors sit under the CONN_PROF name, without the joined CONNPROF
      * spelling used by the profile manager keys.
      */
     public static final String ERR_CONN_PROF_EXPORT          = "ERR_CONN_PROF_EXPORT";
     public static final String ERR_CONN_PROF_IMPORT          = "ERR_CONN_PROF_IMPORT";

     /**
      * The import exists and format errors refine ERR_CONN_PROF_IMPORT with two separate keys, so
      * the calling code can report the specific case.
      */
     public static final String ERR_CONN_PROF_IMPORT_EXISTS   = "ERR_CONN_PROF_IMPORT_EXISTS";
     public static final String ERR_CONN_PROF_IMPORT_FORMAT   = "ERR_CONN_PROF_IMPORT_FORMAT";
     public static final String ERR_RESULT_NOT_SHOWN          = "ERR_RESULT_NOT_SHOWN";
     public static final String ERR_CONNPROF_NEW_NAME         = "ERR_CONNPROF_NEW_NAME";
     /**
      * This error uses the FAST_LAUNCHER spelling, as STR_TIP_OF_DAY_FAST_LAUNCHER does.
      */
     public static final String ERR_FAST_LAUNCHER_DID_NOT_START 
                               = "ERR_FAST_LAUNCHER_DID_NOT_START";


     // log viewer strings

     public static final String STR_LOGVIEWER_APPLY = "STR_LOGVIEWER_APPLY";
     /**
      * The log viewer keys hold their own OK, cancel, close and clear texts, separate from the
      * dialog button keys above. The log viewer's wording can be changed without touching other
      * dialogs.
      */
     public static final String STR_LOGVIEWER_LOG = "STR_LOGVIEWER_LOG";
     public static final String STR_LOGVIEWER_SAVE = "STR_LOGVIEWER_SAVE";
     public static final String STR_LOGVIEWER_CLEARALL =
        "STR_LOGVIEWER_CLEARALL";
     public static final String STR_LOGVIEWER_CLOSE =
        "STR_LOGVIEWER_CLOSE";
     /**
      * The view key comes in three forms (_HEADER, plain and _MENU), each a separate entry. The
      * find, date, time, source and type keys below follow similar runs of suffixes.
      */
     public static final String STR_LOGVIEWER_VIEW_HEADER =
        "STR_LOGVIEWER_VIEW_HEADER";
     public static final String STR_LOGVIEWER_VIEW =
        "STR_LOGVIEWER_VIEW";
     public static final String STR_LOGVIEWER_VIEW_MENU =
        "STR_LOGVIEWER_VIEW_MENU";
     /**
      * The all-events and filter-events keys are one pair of view choices, and the newest-first
      * and oldest-first keys that follow are another.
      */
     public static final String STR_LOGVIEWER_ALLEVENTS =
        "STR_LOGVIEWER_ALLEVENTS";
     public static final String STR_LOGVIEWER_FILTEREVENTS =
        "STR_LOGVIEWER_FILTEREVENTS";
     public static final String STR_LOGVIEWER_NEWESTFIRST =
        "STR_LOGVIEWER_NEWESTFIRST";
     public static final String STR_LOGVIEWER_OLDESTFIRST =
        "STR_LOGVIEWER_OLDESTFIRST";
     public static final String STR_LOGVIEWER_FIND_HEADER =
        "STR_LOGVIEWER_FIND_HEADER";
     public static final String STR_LOGVIEWER_FIND =
        "STR_LOGVIEWER_FIND";
     public static final String STR_LOGVIEWER_FIND_MENU_ITEM =
        "STR_LOGVIEWER_FIND_MENU_ITEM";
     public static final String STR_LOGVIEWER_FINDNEXT =
        "STR_LOGVIEWER_FINDNEXT";	
     public static final String STR_LOGVIEWER_FROM =
        "STR_LOGVIEWER_FROM";
     public static final String STR_LOGVIEWER_DETAIL =
        "STR_LOGVIEWER_DETAIL";
     public static final String STR_LOGVIEWER_DESCRIPTION =
        "STR_LOGVIEWER_DESCRIPTION";
     public static final String STR_LOGVIEWER_DATE_HEADER =
        "STR_LOGVIEWER_DATE_HEADER";
     public static final String STR_LOGVIEWER_DATE =
        "STR_LOGVIEWER_DATE";
     /**
      * The date and time keys each have a _COLON form. The caller selects the form it needs,
      * because nothing here relates one form of a key to another.
      */
     public static final String STR_LOGVIEWER_DATE_COLON =
        "STR_LOGVIEWER_DATE_COLON";
     public static final String STR_LOGVIEWER_TIME_HEADER =
        "STR_LOGVIEWER_TIME_HEADER";
     public static final String STR_LOGVIEWER_TIME =
        "STR_LOGVIEWER_TIME";
     public static final String STR_LOGVIEWER_TIME_COLON =
        "STR_LOGVIEWER_TIME_COLON";
     public static final String STR_LOGVIEWER_TO =
        "STR_LOGVIEWER_TO";
     public static final String STR_LOGVIEWER_SOURCE =
        "STR_LOGVIEWER_SOURCE";
     /**
      * The include-source key is separate from the plain STR_LOGVIEWER_INCLUDE further down.
      */
     public static final String STR_LOGVIEWER_INCLUDE_SOURCE =
        "STR_LOGVIEWER_INCLUDE_SOURCE";
     public static final String STR_LOGVIEWER_SOURCE_HEADER =
        "STR_LOGVIEWER_SOURCE_HEADER";
     public static final String STR_LOGVIEWER_SOURCE_COLON =
        "STR_LOGVIEWER_SOURCE_COLON";
     public static final String STR_LOGVIEWER_SHORTMESSAGE_HEADER =
        "STR_LOGVIEWER_SHORTMESSAGE_HEADER";
     public static final String STR_LOGVIEWER_SHORTMESSAGE =
        "STR_LOGVIEWER_SHORTMESSAGE";
     /**
      * The short message has header, plain and include forms under three distinct keys.
      */
     public static final String STR_LOGVIEWER_SHORTMESSAGE_INCLUDE =
        "STR_LOGVIEWER_SHORTMESSAGE_INCLUDE";
     public static final String STR_LOGVIEWER_ALL =
        "STR_LOGVIEWER_ALL";
     /**
      * The error, warning and information level keys each have an _MC counterpart below. The
      * calling code decides which form to show.
      */
     public static final String STR_LOGVIEWER_ERROR =
        "STR_LOGVIEWER_ERROR";
     public static final String STR_LOGVIEWER_WARNING =
        "STR_LOGVIEWER_WARNING";
     public static final String STR_LOGVIEWER_INFORMATION =
        "STR_LOGVIEWER_INFORMATION";
     public static final String STR_LOGVIEWER_SAVEOPTIONS =
        "STR_LOGVIEWER_SAVEOPTIONS";
     public static final String STR_LOGVIEWER_OK =
        "STR_LOGVIEWER_OK";
     public static final String STR_LOGVIEWER_CANCEL =
        "STR_LOGVIEWER_CANCEL";
     public static final String STR_LOGVIEWER_CLEAR =
        "STR_LOGVIEWER_CLEAR";
     public static final String STR_LOGVIEWER_TYPE_HEADER =
        "STR_LOGVIEWER_TYPE_HEADER";
     public static final String STR_LOGVIEWER_TYPE_COLON =
        "STR_LOGVIEWER_TYPE_COLON";
     public static final String STR_LOGVIEWER_TYPE =
        "STR_LOGVIEWER_TYPE";
     public static final String STR_LOGVIEWER_MESSAGE =
        "STR_LOGVIEWER_MESSAGE";
     /**
      * The _MC forms of the level keys (information, warning, error and all) repeat the names of
      * the plain forms with that suffix.
      */
     public static final String STR_LOGVIEWER_INFORMATION_MC =
        "STR_LOGVIEWER_INFORMATION_MC";
     public static final String STR_LOGVIEWER_WARNING_MC =
        "STR_LOGVIEWER_WARNING_MC";
     public static final String STR_LOGVIEWER_ERROR_MC =
        "STR_LOGVIEWER_ERROR_MC";
     public static final String STR_LOGVIEWER_ALL_MC =
        "STR_LOGVIEWER_ALL_MC";
     /**
      * The first and last keys are distinct from STR_LOGVIEWER_FIRST_EVENT and
      * STR_LOGVIEWER_LAST_EVENT further down.
      */
     public static final String STR_LOGVIEWER_FIRST =
        "STR_LOGVIEWER_FIRST";
     public static final String STR_LOGVIEWER_LAST =
        "STR_LOGVIEWER_LAST";
     public static final String STR_LOGVIEWER_FILTER =
        "STR_LOGVIEWER_FILTER";
     /**
      * The up and down keys are separate from the plain STR_UP button key.
      */
     public static final String STR_LOGVIEWER_UP =
        "STR_LOGVIEWER_UP";
     public static final String STR_LOGVIEWER_DOWN =
        "STR_LOGVIEWER_DOWN";
     public static final String STR_LOGVIEWER_EVENTDETAIL =
        "STR_LOGVIEWER_EVENTDETAIL";
     public static final String STR_LOGVIEWER_PREVIOUS =
        "STR_LOGVIEWER_PREVIOUS";
     public static final String STR_LOGVIEWER_NEXT =
        "STR_LOGVIEWER_NEXT";
     public static final String STR_LOGVIEWER_INCLUDE =
        "STR_LOGVIEWER_INCLUDE";
     public static final String STR_LOGVIEWER_DIRECTION =
        "STR_LOGVIEWER_DIRECTION";
     public static final String STR_LOGVIEWER_TITLE = 
        "STR_LOGVIEWER_TITLE";
     public static final String STR_LOGVIEWER_RESTORE_DEFAULTS = 
        "STR_LOGVIEWER_RESTORE_DEFAULTS";
     /**
      * The restore-defaults mnemonic is its own key, as STR_POPUP_NEW_ITEM_MNEMONIC and
      * STR_NAME_MNEMONIC are.
      */
     public static final String STR_LOGVIEWER_RESTORE_DEFAULTS_MNEMONIC =
        "STR_LOGVIEWER_RESTORE_DEFAULTS_MNEMONIC";

     public static final String STR_LOGVIEWER_FIRST_EVENT = 
        "STR_LOGVIEWER_FIRST_EVENT";
     public static final String STR_LOGVIEWER_LAST_EVENT =
        "STR_LOGVIEWER_LAST_EVENT";
     /**
      * The event-on key closes the log viewer group. The one constant after it holds the suffix
      * for the system tray tooltip.
      */
     public static final String STR_LOGVIEWER_EVENT_ON =
        "STR_LOGVIEWER_EVENT_ON";        

    // system tray tooltip suffix for 64-bit
    public static final String STR_SYSTEM_TRAY_64_BIT_SUFFIX 
         = "STR_SYSTEM_TRAY_64_BIT_SUFFIX";
}
