package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyUtils;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.central.DefaultSCMenu;
import com.sybase.central.DefaultSCMenuItem;
import com.sybase.central.SCMenu;
import com.sybase.central.editor.EditorEvent;
import com.sybase.central.editor.EditorFrame;
import com.sybase.central.editor.EditorListener;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.Script;
import com.sybase.mobilink.ScriptSet;

import java.awt.Container;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

/** 
 * Base class for a MobiLink Script which controls
 * behavior of the object in the Folder window and Results pane.
 * This object is displayed by right-clicking on an item
 * on the folder pane or results pane. See BaseItem
 * for an explanation of how the folder window and results
 * pane items are used with sub-folders and items under
 * the folders.  As with BaseItem, subclasses will override
 * some of the methods in this class to provide code
 * or message details specific to the item being represented.
 * 
 */
public abstract class ScriptBO extends BaseItem implements EditorListener {

    // The following command IDs are used for the share version, 
    // unshare version and set language menu choices.  
    protected final static int SHARE_VERSION = 3001;
    /**
     * Command IDs in the 3000 range are handled by subclasses in onCommand.
     */
    protected final static int UNSHARE_VERSION = 3002;
    protected final static int SET_LANG_SQL = 3003;
    protected final static int SET_LANG_JAVA = 3004;
    protected final static int SET_LANG_DNET = 3005;

    /** Service provider support class */
    protected ProviderSupport _ps = null;
    
    /** Editor window object, if open */
    protected EditorFrame _editor = null;

    /**
     * Database that owns this script.
     */
    protected Database _db = null;

    /**
     * MobiLink Script that we're editing
     */
    protected Script _script = null;

    // Column IDs for "script" detail view
    /** 
     * Version column 
     * @see #getDisplayName 
     */
    public final static int COL_VERSION = 0;
    /** 
     * Version script event column 
     * @see #getDisplayName 
     */
    public final static int COL_EVENT = 1;
    /** 
     * Version script language column 
     * @see #getDisplayName 
     */
    public final static int COL_SCRIPT_LANG = 2;
    /** 
     * Version script column 
     * @see #getDisplayName 
     */
    public final static int COL_SCRIPT = 3;

    /**
     * Shared by all scripts and created on first use in getImage.
     */
    private static ImageIcon _scriptIcon = null;

    // Context menu - created as it is requested.  Never changes, so
    // won't be recreated after that
    private DefaultSCMenu _contextMenu = null;

    /**
     * Create a new ScriptBO.  
     *
     * @param sp  the ServiceProvider
     * @param parentContainer - parent SCObject
     * @param s Script object represented by this item
     */
    protected ScriptBO(MLPlugin sp,
                          BaseContainer parentContainer,
                          Script  s) {

        // The item label is the event name; _script itself is left for the subclass to set.
        super(sp, parentContainer, s.getEventName());
        _ps = ProviderSupport.get(sp);
        _db = s.getDatabase();
    }

    /**
     * Remove this object from the SQL Anywhere database
     * @param x Script object to remove
     */
    public abstract void remove(Script x);

    /**
     * Handle a menu command chosen for the selected items.
     */
    public abstract void onCommand(JFrame parent, int commandId, Enumeration items, int modifiers);

    /**
     * Get the Script object for this controller
     */
    public Script getScript() {
        return _script;
    }

    /**
     * Return the bitwise-OR of the integer identifiers of the 
     * default viewer toolbar buttons (which should be enabled) for
     * this item.
     *
     * @param items an enumeration of all the objects being examined
     *              in the view
     * @return an integer composed of the ID flags for the
     * toolbar buttons that should be enabled
     */
    public int getEnabledViewerToolBarButtons(Enumeration items) {
        // The toolbar mask is fixed for all scripts regardless of selection.
        return TOOLBAR_DELETE_BUTTON;
    }

    /**
     * Gets the image to be used as an icon for this object's iconic
     * representation, such as in the Results panel when
     * displayed in detail view.
     *
     * @param isOpen (Ignored)
     *
     * @return the image to be used for the icon. 
     */ 
    public Icon getImage(boolean isOpen) {

        // Lazily created once and reused; there is no locking, so two first calls could each build
        // an icon.
        if (_scriptIcon == null) {
          _scriptIcon = new ImageIcon(MLImages.getScript());
        }
        return _scriptIcon;
    }

    /**
     * A service called by the detail view to obtain column 
     * headings and accompanying column data
     * values from a Script object. 
     *
     * @param id The index of the column that lists the desired
     *           value (such as the Version name or script text 
     *           description).
     * @return The value to use for the column - build from the 
     *         appropriate attribute.
     */
    public String getDisplayName(int id) {
        // An id not in the column list yields an empty string.
        String name = "";
        switch (id) {
            case COL_VERSION:
                name = _script.getVersionName();
                break;
            case COL_EVENT:
                name = _script.getEventName();
                break;
            case COL_SCRIPT_LANG:
                String tmp = getLangName(_script);
                // Any language other than "java" or "dnet" is shown as SQL.
                if (tmp.equals("java")) {
                    name = _ps.getString("MSG_LANG_JAVA");
                }
                else if (tmp.equals("dnet")) {
                    name = _ps.getString("MSG_LANG_DNET");
                }
                else {
                    name = _ps.getString("MSG_LANG_SQL");
                }
                break;
            case COL_SCRIPT:
                try {
                    name = _script.getScript(false);
                } catch (MLException e) {
                    name = "";
                }
                // Whitespace is compressed so a multi-line script fits on one detail row.
                name = SQLAnyUtils.compressWhitespace(name);
                break;
        };
        return name;
    }
    
    /**
     * Get a list of desired actions on this object for the
     * context menu.  Open is always present; for scripts whose
     * event name does not start with "example_", share/unshare
     * version, set language (not for pre-8.0 databases) and
     * Delete are added.
     *
     * @return The list of actions on this script that are
     * supported
     */
    public SCMenu getContextMenu() {
        // The menu is built once per item and cached, so later changes to the script's language do
        // not rebuild it.
        if (_contextMenu == null) {
            _contextMenu = new DefaultSCMenu("context menu");
            DefaultSCMenuItem item;
            String hintStr;

            //Get strings, mnemonics, and hints for each menu item
            String openStr = _ps.getString("M_OPEN");
            hintStr = _ps.getString("HINT_OPEN");
            item = new DefaultSCMenuItem(
                    2, openStr,
                    hintStr, OPEN);
            item.setMnemonic(_ps.getMnemonic("M_MNEM_OPEN"));
            _contextMenu.addItem(item);
            _contextMenu.addItem(new DefaultSCMenuItem()); //Empty item line
            // Scripts whose event name starts with "example_" get only Open: no share, language or
            // delete choices.
            if (!_script.getEventName().startsWith("example_")) {
                openStr = _ps.getString("M_VERSION_SHARE");
                hintStr = _ps.getString("HINT_VERSION_SHARE");
                item = new DefaultSCMenuItem(
                        2, openStr,
                        hintStr, SHARE_VERSION);
                item.setMnemonic(_ps.getMnemonic("M_MNEM_VERSION_SHARE"));
                _contextMenu.addItem(item);
                openStr = _ps.getString("M_VERSION_UNSHARE");
                hintStr = _ps.getString("HINT_VERSION_UNSHARE");
                item = new DefaultSCMenuItem(
                        2, openStr,
                        hintStr, UNSHARE_VERSION);
                item.setMnemonic(_ps.getMnemonic("M_MNEM_VERSION_UNSHARE"));
                _contextMenu.addItem(item);
                _contextMenu.addItem(new DefaultSCMenuItem()); //Empty item line
                // Language switching is offered only on databases from 8.0 on.
                if (!isPre80(_db)) {
                    String menuLabel1;
                    String menuLabel2;
                    char mnemonic1;
                    char mnemonic2;
                    int commandId1;
                    int commandId2;
                    String hint1;
                    String hint2;
                    String tmp = getLangName(_script);
                    // The two language entries are always the two languages the script is not in
                    // now; for example a Java script offers SQL and .NET.
                    if (tmp.equals("java")) {
                        menuLabel1 = _ps.getString("M_SET_LANG_SQL");
                        mnemonic1 = _ps.getMnemonic("M_MNEM_SET_LANG_SQL");
                        hint1 = _ps.getString("HINT_SET_LANG_SQL");
                        commandId1 = SET_LANG_SQL;
                        menuLabel2 = _ps.getString("M_SET_LANG_DNET");
                        mnemonic2 = _ps.getMnemonic("M_MNEM_SET_LANG_DNET");
                        hint2 = _ps.getString("HINT_SET_LANG_DNET");
                        commandId2 = SET_LANG_DNET;
                    }
                    else if (tmp.equals("dnet")) {
                        menuLabel1 = _ps.getString("M_SET_LANG_SQL");
                        mnemonic1 = _ps.getMnemonic("M_MNEM_SET_LANG_SQL");
                        hint1 = _ps.getString("HINT_SET_LANG_SQL");
                        commandId1 = SET_LANG_SQL;
                        menuLabel2 = _ps.getString("M_SET_LANG_JAVA");
                        mnemonic2 = _ps.getMnemonic("M_MNEM_SET_LANG_JAVA");
                        hint2 = _ps.getString("HINT_SET_LANG_JAVA");
                        commandId2 = SET_LANG_JAVA;
                    }
                    else {
                        menuLabel1 = _ps.getString("M_SET_LANG_JAVA");
                        mnemonic1 = _ps.getMnemonic("M_MNEM_SET_LANG_JAVA");
                        hint1 = _ps.getString("HINT_SET_LANG_JAVA");
                        commandId1 = SET_LANG_JAVA;
                        menuLabel2 = _ps.getString("M_SET_LANG_DNET");
                        mnemonic2 = _ps.getMnemonic("M_MNEM_SET_LANG_DNET");
                        hint2 = _ps.getString("HINT_SET_LANG_DNET");
                        commandId2 = SET_LANG_DNET;
                    }
                    item = new DefaultSCMenuItem(
                                2, menuLabel1,
                                hint1, commandId1);
                    item.setMnemonic(mnemonic1);
                    _contextMenu.addItem(item);
                    item = new DefaultSCMenuItem(
                                2, menuLabel2,
                                hint2, commandId2);
                    item.setMnemonic(mnemonic2);
                    _contextMenu.addItem(item);
                    _contextMenu.addItem(new DefaultSCMenuItem()); //Empty item line
                }
                String delStr = _ps.getString("M_DELETE");
                hintStr = _ps.getString("HINT_DELETE");
                item = new DefaultSCMenuItem(2, 
                            delStr, hintStr, DELETE);
                item.setMnemonic(_ps.getMnemonic("M_MNEM_DELETE"));
                _contextMenu.addItem(item);
            }
        }
        return _contextMenu;
    }
    
    /**
     * Callback when the user saves the script 
     * in the editor window, has finished changing the text, 
     * and wants to deploy the script to the server.
     * An empty script is removed instead.
     */
    public void editorSaveRequested(EditorEvent ev) {
        // A save with no open editor is ignored.
        if (_editor == null) {
            return;
        }
        // Pull off surrounding whitespace
        String s = _editor.getText();
        if (s == null) {
            s = "";
        }
        else {
            // Trimming is used only for the empty test; the untrimmed text is what gets saved.
            s = s.trim();
        }
        try {
            // A script that is blank after trimming is removed from the database instead of
            // deployed.
            if (s.equals("")) {
                String errDelete = MessageText.format(
                    _ps.getString("ERR_SCRIPT_EMPTY"),
                    _script.getEventName(), _script.getVersionName());
                String deleteMsg = errDelete.toString();
                _ps.showInfo((Container)_editor, deleteMsg);
                remove(_script);
            }
            else {
                // Setting the text does nothing on the server until doModify runs.
                _script.beginModify();
                _script.setScript(_editor.getText());
                _script.doModify();
            }
            // The changed flag is cleared only when save or removal succeeded; any exception
            // leaves the editor marked changed and shows the error.
            refresh();
            _editor.setChanged(false);
        } catch (Exception x) {
            _ps.showError((Container)_editor, x.toString());
        }
    }

    /**
     * Callback when the editor window is closed normally.
     * Stops listening to the editor and releases it.
     */
    public void editorClosed(EditorEvent ev) {
        // Guarded so a second close event does nothing.
        if (_editor != null) {
            _editor.removeEditorListener(this);
            _ps.removeEditor(_editor);
            _editor = null;
        }
    }

    /**
     * The language of a script as the script table names it: "sql", "java" or "dnet".
     */
    static String getLangName(Script script) {
        switch (script.getLanguage()) {
            case Script.LANG_JAVA:
                return Script.STR_JAVA;
            case Script.LANG_DNET:
                return Script.STR_DNET;
            default:
                return Script.STR_SQL;
        }
    }

    /**
     * Sets the language of a script from the name the script table gives it; any name but "java"
     * or "dnet" is SQL.
     */
    static void setLangName(Script script, String langName) {
        if (Script.STR_JAVA.equals(langName))
            script.setLanguage(Script.LANG_JAVA);
        else if (Script.STR_DNET.equals(langName))
            script.setLanguage(Script.LANG_DNET);
        else
            script.setLanguage(Script.LANG_SQL);
    }

    /**
     * The versions that share the script, separated by commas, or "" when none do.
     */
    static String hasShares(Script script) {
        TreeSet<String> versions = script.getSharedVersions();
        return versions == null ? "" : String.join(",", versions);
    }

    /**
     * The ID of the script version of that name, or 0 when there is none.
     */
    static int getVersionId(Database db, String verName) {
        int verId = 0;
        if (db.hasMLTable("ml_script_version")) {
            try (PreparedStatement stmt = db.getConnection().prepareStatement(
                    " select version_id from ml_script_version  where name = ?")) {
                stmt.setString(1, verName);
                try (ResultSet rs = stmt.executeQuery()) {
                    if (rs.next())
                        verId = rs.getInt(1);
                }
            } catch (SQLException e) {
                // ignore
            }
        }
        return verId;
    }

    /**
     * Whether the database's synchronization tables are of a version before 8.0: there is no
     * script table, or it has no script_language column.
     */
    static boolean isPre80(Database db) {
        if (!db.hasMLTable("ml_script"))
            return true;
        try (ResultSet columns = db.getDatabaseMetaData().getColumns(
                null, null, db.getMLTableName("ml_script"), "script_language")) {
            return !columns.next();
        } catch (SQLException e) {
            return true;
        }
    }

    /**
     * The scripts of a set, as read from the database now; none when they can't be read.
     */
    static Enumeration getScripts(ScriptSet set) {
        Vector scripts = new Vector();
        try {
            set.open();
            try {
                while (set.hasNext())
                    scripts.addElement(set.next());
            } finally {
                set.close();
            }
        } catch (MLException e) {
        }
        return scripts.elements();
    }

} // End of ScriptBO class
