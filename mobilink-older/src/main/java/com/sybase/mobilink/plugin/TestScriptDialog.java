/*
 * Tests the event scripts stored in a database's ml_ tables from a modal dialog, without running a
 * real synchronization. The constructor fills the user and version combo boxes from ml_user and
 * ml_script_version. It also loads ml_table ids and names into two parallel pairs of vectors, and
 * fails if either of the first two tables is missing. Pressing Test calls testScripts, which walks
 * connection-level and table-level events in a fixed order. testConnScript and testTblScript look
 * up each event's script for the selected version, prepare or execute SQL scripts with placeholder
 * parameters, and pass other languages to testLanguageRule. All three append to the read-only text
 * area and share _numErr, which testScripts resets first and reports last.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.central.DefaultSCDialogController;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.MLConnection;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.SQLQuery;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextArea;

/**
 * Page controller for the test dialog, and the single ActionListener for its buttons and combo
 * boxes; actionPerformed tells them apart by event source.
 */
public class TestScriptDialog extends com.sybase.central.DefaultSCPageController implements ActionListener, MLResourceConstants
{

    private MLPlugin _provider;
    private ProviderSupport _ps;
    private MLConnection _broker;
    private Database _db;
    /**
     * Failures counted during the current test run; reset to zero at the start of testScripts and
     * printed at its end.
     */
    private int _numErr;
    /**
     * User name bound wherever a script takes a user parameter; set from the combo box, or from
     * the D_DEFAULT_USER resource when empty at test time.
     */
    private String _user;
    /**
     * Script version name bound into every script lookup query, so only scripts of this version
     * are tested.
     */
    private String _version;
    /**
     * Default and order vector pairs are filled with the same rows at construction; ids are kept
     * as strings because testTblScript pastes them straight into SQL text.
     */
    private Vector _defaultTblIds;
    private Vector _defaultTblNames;
    /**
     * The order pair drives testScripts; index i of _orderTblIds and _orderTblNames must describe
     * the same table.
     */
    private Vector _orderTblIds;
    private Vector _orderTblNames;
    private JButton _closeBtn;
    private JButton _helpBtn;
    private JButton _testBtn;
    private JButton _optionsBtn;
    private JTextArea _textArea;
    private JComboBox _userChoice;
    private JComboBox _versionChoice;
    /**
     * Timestamp at epoch millisecond zero, bound wherever an event script takes a last-download
     * time parameter.
     */
    private static final Timestamp _TIME = new Timestamp(0L);

    /**
     * Builds a single-page dialog (page index 0) under parent and shows it modal and resizable,
     * with a help button and no standard buttons. Returns the result of render, or false on any
     * exception, including the setup error thrown by the constructor.
     */
    protected static boolean displayTestScriptDialog(JFrame parent, MLPlugin provider, Database db)
    {
        try
        {
            ProviderSupport ps = ProviderSupport.get(provider);
            SCDialogSupport dialogSupport = ps.getDialogSupport(parent);
            dialogSupport.setDialogController(new DefaultSCDialogController(dialogSupport, new SCPageController[] {
                new TestScriptDialog(dialogSupport, provider, db)
            }, 0));
            dialogSupport.setTitle(ps.getString("MSG_TEST_TITLE"));
            dialogSupport.setModal(true);
            dialogSupport.setResizable(true);
            dialogSupport.setHelpButton(true);
            dialogSupport.setStandardButtons(false);
            return dialogSupport.render();
        }
        catch(Exception e)
        {
            return false;
        }
    }

    /**
     * Throws when ml_user or ml_script_version is absent. A missing or empty ml_table is allowed:
     * the table vectors stay empty and testScripts then tests connection scripts only.
     */
    TestScriptDialog(com.sybase.central.SCDialogSupport dialogSupport, MLPlugin provider, Database db)
        throws Exception
    {
        // The page panel is created in the super call, so its widgets can be read from getJPanel
        // below.
        super(dialogSupport, new TestScriptDlgPageGO(ProviderSupport.get(provider)));
        _defaultTblIds = new Vector();
        _defaultTblNames = new Vector();
        _orderTblIds = new Vector();
        _orderTblNames = new Vector();
        _provider = provider;
        _broker = db.getMLConnection();
        _db = db;
        _ps = ProviderSupport.get(provider);
        TestScriptDlgPageGO testScriptPage = (TestScriptDlgPageGO)getJPanel();
        _closeBtn = testScriptPage.closeButton;
        _helpBtn = testScriptPage.helpButton;
        _testBtn = testScriptPage.testButton;
        _optionsBtn = testScriptPage.optionsButton;
        _textArea = testScriptPage.scriptTextArea;
        _userChoice = testScriptPage.userComboBox;
        _versionChoice = testScriptPage.versionComboBox;
        // The text area is output only. The user combo is editable so a name not in ml_user can be
        // typed; confirming it fires an action event that updates _user.
        _textArea.setEditable(false);
        _userChoice.setEditable(true);
        _closeBtn.addActionListener(this);
        _helpBtn.addActionListener(this);
        _testBtn.addActionListener(this);
        _optionsBtn.addActionListener(this);
        _userChoice.addActionListener(this);
        _versionChoice.addActionListener(this);
        if(_db.hasMLTable("ml_user"))
        {
            SQLQuery query = _db.createQuery();
            query.open("select name from ml_user");
            try
            {
                while(query.next())
                {
                    String name = query.getString(1);
                    // Null names are skipped, so the combo box holds only strings.
                    if(name != null)
                        _userChoice.addItem(name);
                }
            }
            finally
            {
                query.close();
            }
            // Initial user is the first loaded name, or null when ml_user has no usable rows;
            // testScripts substitutes the default user in that case.
            _user = (String)_userChoice.getSelectedItem();
            if(_db.hasMLTable("ml_script_version"))
            {
                query = _db.createQuery();
                query.open("select name from ml_script_version");
                try
                {
                    while(query.next())
                    {
                        String name = query.getString(1);
                        if(name != null)
                            _versionChoice.addItem(name);
                    }
                }
                finally
                {
                    query.close();
                }
                // Stays null when ml_script_version has no usable names, and is then bound as the
                // version parameter of every lookup.
                _version = (String)_versionChoice.getSelectedItem();
                try
                {
                    if(_db.hasMLTable("ml_table"))
                    {
                        int numTbls;
                        query = _db.createQuery();
                        // Rows are counted first so the id and name query only runs when the table
                        // has rows.
                        query.open("select count(*) from ml_table");
                        try
                        {
                            query.next();
                            numTbls = query.getInt(1);
                        }
                        finally
                        {
                            query.close();
                        }
                        if(numTbls != 0)
                        {
                            query = _db.createQuery();
                            query.open("select table_id, name from ml_table");
                            try
                            {
                                while(query.next()) 
                                {
                                    int tblId = query.getInt(1);
                                    String tblName = query.getString(2);
                                    // A null name becomes an empty string so the name vectors keep
                                    // one entry per id.
                                    if(tblName == null)
                                        tblName = "";
                                    // Each row appends to all four vectors together, so a row (5,
                                    // "orders") lands at the same index in each, with the id
                                    // stored as "5".
                                    _defaultTblNames.addElement(tblName);
                                    _orderTblNames.addElement(tblName);
                                    _defaultTblIds.addElement(String.valueOf(tblId));
                                    _orderTblIds.addElement(String.valueOf(tblId));
                                }
                            }
                            finally
                            {
                                query.close();
                            }
                            query = null;
                        }
                    }
                }
                catch(MLException e)
                {
                    // An MLException while loading tables ends construction early without error;
                    // the vectors keep whatever rows were already added.
                    return;
                }
            } else
            {
                throw new Exception(_ps.getString("ERR_BAD_SETUP_SCRIPT"));
            }
        } else
        {
            throw new Exception(_ps.getString("ERR_BAD_SETUP_SCRIPT"));
        }
    }

    public void onHelp()
    {
        // Opens the help topic for this dialog; also reached from the help button through
        // actionPerformed.
        _ps.showHelpIndex("MLH_DLG_SCRIPT_TEST", _dialogSupport);
    }

    public void onInitDialog()
    {
        // Makes Test the default button, so Enter runs the test, and starts with focus on the user
        // choice.
        _dialogSupport.getJDialog().getRootPane().setDefaultButton(_testBtn);
        _userChoice.requestFocus();
    }

    public void actionPerformed(ActionEvent event)
    {
        Object source = event.getSource();
        if(source.equals(_closeBtn))
        {
            // Closes the dialog first, then releases the dialog support's resources.
            _dialogSupport.closeDialog(true);
            _dialogSupport.releaseResources();
        } else
        if(source.equals(_testBtn))
        {
            // testScripts runs on the calling event thread; the button is disabled for its
            // duration and enabled again once it returns.
            _testBtn.setEnabled(false);
            testScripts();
            _testBtn.setEnabled(true);
        } else
        if(source.equals(_helpBtn))
            onHelp();
        else
        if(source.equals(_optionsBtn))
        {
            // The options dialog is a modal child of this dialog and receives the same four vector
            // objects held here. The next test run reads the order vectors as they stand at that
            // time.
            JDialog parent = _dialogSupport.getJDialog();
            try
            {
                ProviderSupport ps = ProviderSupport.get(_provider);
                com.sybase.central.SCDialogSupport dialogSupport = ps.getDialogSupport(parent);
                dialogSupport.setDialogController(new com.sybase.central.DefaultSCDialogController(dialogSupport, new com.sybase.central.SCPageController[] {
                    new TestScriptOptDialog(dialogSupport, ps, _defaultTblNames, _defaultTblIds, _orderTblNames, _orderTblIds)
                }, 0));
                dialogSupport.setTitle(ps.getString("MSG_TEST_OPTIONS_TITLE"));
                dialogSupport.setModal(true);
                dialogSupport.setResizable(true);
                dialogSupport.setHelpButton(true);
                dialogSupport.setStandardButtons(false);
                dialogSupport.render();
            }
            catch(Exception e) { }
        } else
        if(source.equals(_userChoice))
            _user = (String)_userChoice.getSelectedItem();
        else
        if(source.equals(_versionChoice))
            _version = (String)_versionChoice.getSelectedItem();
    }

    public void releaseResources()
    {
        // Unregisters this listener and drops references; after this the object can no longer run
        // tests.
        _closeBtn.removeActionListener(this);
        _testBtn.removeActionListener(this);
        _optionsBtn.removeActionListener(this);
        _userChoice.removeActionListener(this);
        _versionChoice.removeActionListener(this);
        _provider = null;
        _ps = null;
        _broker = null;
        _db = null;
        // The vectors are emptied before being dropped, so any other holder of the same Vector
        // objects sees them empty.
        _defaultTblIds.removeAllElements();
        _defaultTblNames.removeAllElements();
        _orderTblIds.removeAllElements();
        _orderTblNames.removeAllElements();
        _defaultTblIds = null;
        _defaultTblNames = null;
        _orderTblIds = null;
        _orderTblNames = null;
        _closeBtn = null;
        _testBtn = null;
        _optionsBtn = null;
        _textArea = null;
        _userChoice = null;
        _versionChoice = null;
        super.releaseResources();
    }

    /**
     * Finds the connection-level script for event and _version and prints a header naming its
     * language. A SQL script is prepared and executed with placeholder parameters; another
     * language goes to testLanguageRule. Each SQLException adds one to _numErr and prints its
     * localized message.
     */
    private void testConnScript(String event)
    {
        // Only a starting value: it is replaced by the row's language whenever a script is found
        // and is never read when none is found.
        String syn_script = _ps.getString("MSG_LANG_SQL").toLowerCase();
        String script = null;
        PreparedStatement statement = null;
        try
        {
            try
            {
                // The connection script table name comes from the database object rather than
                // being fixed here.
                String connScriptTbl = _db.getMLTableName("ml_connection_script");
                String sFull = null;
                String secColName = null;
                // When ScriptBO.isPre80 is true, the literal 'sql' is selected instead of the
                // script_language column, so every script found is treated as SQL.
                if(ScriptBO.isPre80(_db))
                    secColName = "'sql'";
                else
                    secColName = "script_language";
                // Joins ml_script, ml_script_version and the connection script table on script_id
                // and version_id; parameter 1 is the event name, parameter 2 the version name.
                StringBuffer sb = new StringBuffer(" select script, ");
                sb.append(secColName);
                sb.append(" from ");
                sb.append(" ml_script, ml_script_version, ");
                sb.append(connScriptTbl);
                sb.append(" where ml_script.script_id = ");
                sb.append(connScriptTbl);
                sb.append(".script_id");
                sb.append(" and event = ?");
                sb.append(" and ml_script_version.name = ?");
                sb.append(" and ml_script_version.version_id = ");
                sb.append(connScriptTbl);
                sb.append(".version_id");
                sFull = sb.toString();
                PreparedStatement queryStmt = _broker.getConnection().prepareStatement(sFull);
                if(queryStmt != null)
                try
                {
                    queryStmt.setString(1, event);
                    queryStmt.setString(2, _version);
                    ResultSet rs = queryStmt.executeQuery();
                    // Only the first matching row is tested.
                    if(rs.next())
                    {
                        script = rs.getString(1);
                        syn_script = rs.getString(2);
                        // Lower-cased so the later equals("sql") check also matches values such as
                        // "SQL".
                        syn_script = syn_script.toLowerCase();
                        String language = null;
                        // Maps "dnet" and "java" to their labels; any other language value is
                        // labelled as SQL.
                        if(syn_script.equalsIgnoreCase("dnet"))
                            language = _ps.getString("MSG_LANG_DNET");
                        else
                        if(syn_script.equalsIgnoreCase("java"))
                            language = _ps.getString("MSG_LANG_JAVA");
                        else
                            language = _ps.getString("MSG_LANG_SQL");
                        // The header names the connection script label, the language and the
                        // event.
                        String ms = MessageText.format(_ps.getString("MSG_TEST_FOR"), _ps.getString("D_CONN_SCRIPT"), language, event);
                        _textArea.append("\n");
                        _textArea.append(ms.toString());
                    }
                    rs.close();
                }
                finally
                {
                    queryStmt.close();
                }
                queryStmt = null;
                // No script for this event means nothing is printed and nothing is counted.
                if(script != null)
                    if(syn_script.equals("sql"))
                    {
                        statement = _broker.getConnection().prepareStatement(script);
                        // The empty branch skips a null statement.
                        if(statement == null);
                        else
                        {
                            // Bind dummy values for the parameters the event passes to its script
                            try
                            {
                                // The checks are substring matches and the first hit wins.
                                // "modify_last_download_timestamp" matches modify_last before
                                // download, binding one timestamp and the user.
                                // "download_statistics" matches statistics before download.
                                if(event.indexOf("modify_last") != -1)
                                {
                                    statement.setTimestamp(1, _TIME);
                                    statement.setObject(2, _user, Types.VARCHAR);
                                } else
                                if(event.indexOf("modify_next") != -1)
                                {
                                    statement.setTimestamp(1, _TIME);
                                    statement.setTimestamp(2, _TIME);
                                    statement.setObject(3, _user, Types.VARCHAR);
                                } else
                                if(event.indexOf("modify_user") != -1)
                                    statement.setObject(1, _user, Types.VARCHAR);
                                else
                                if(event.indexOf("authenticate") != -1)
                                {
                                    // Hashed events get two BINARY nulls and the plain event two
                                    // VARCHAR nulls, after 1000 and the user name.
                                    int valTypeSql = 0;
                                    if(event.indexOf("hashed") != -1)
                                        valTypeSql = Types.BINARY;
                                    else
                                        valTypeSql = Types.VARCHAR;
                                    statement.setInt(1, 1000);
                                    statement.setObject(2, _user, Types.VARCHAR);
                                    statement.setNull(3, valTypeSql);
                                    statement.setNull(4, valTypeSql);
                                } else
                                if(event.indexOf("statistics") != -1)
                                {
                                    statement.setObject(1, _user, Types.VARCHAR);
                                    // "time_statistics" binds the user, the event name, then 3, 4,
                                    // 5, 6 as parameters 3 to 6.
                                    if(event.indexOf("time") != -1)
                                    {
                                        statement.setObject(2, event, Types.VARCHAR);
                                        for(int i = 3; i < 7; i++)
                                            statement.setInt(i, i);

                                    } else
                                    {
                                        // Other statistics events bind the user and then the
                                        // values 2 to 14 as parameters 2 to 14, thirteen ints in
                                        // all.
                                        for(int i = 2; i < 15; i++)
                                            statement.setInt(i, i);

                                    }
                                } else
                                if(event.indexOf("connection") != -1);
                                else
                                if(event.indexOf("download") != -1)
                                {
                                    statement.setTimestamp(1, _TIME);
                                    statement.setObject(2, _user, Types.VARCHAR);
                                } else
                                {
                                    // Remaining events, such as begin_upload or
                                    // end_synchronization, get the user name as their only
                                    // parameter.
                                    statement.setObject(1, _user, Types.VARCHAR);
                                }
                            }
                            catch(Exception exception) { }
                            statement.execute();
                        }
                    } else
                    {
                        testLanguageRule(script);
                    }
            }
            catch(SQLException sqle)
            {
                // Both lookup and execution errors end up here, so each event adds at most one
                // error.
                _numErr++;
                String errmsg = sqle.getLocalizedMessage();
                String mst = MessageText.format(_ps.getString("MSG_TEST_ERR"), errmsg);
                _textArea.append("\n");
                _textArea.append("\t" + mst.toString());
            }
        }
        finally
        {
            // Closes the prepared script in every case; a failure to close is ignored.
            if(statement != null)
                try
                {
                    statement.close();
                    statement = null;
                }
                catch(SQLException exception) { }
        }
    }

    /**
     * Clears the output, prints the table order, resets the error count, and fills in a default
     * user if none is set. It then tests connection and table scripts in synchronization order and
     * ends with the error total.
     */
    private void testScripts()
    {
        _textArea.setText(" \n");
        if(_orderTblNames.size() != 0)
        {
            // With tables present, the order header replaces the blank line just written; table
            // names are separated by two spaces.
            _textArea.setText("\n" + _ps.getString("MSG_TEST_SYNC_TABLE_ORDER"));
            for(int i = 0; i < _orderTblNames.size(); i++)
                _textArea.append(_orderTblNames.elementAt(i) + "  ");

        }
        _textArea.append("\n");
        _numErr = 0;
        // A null or empty user is replaced by the default user resource. The editable combo box
        // shows that name even when it is not in its list.
        if(_user == null || _user.equals(""))
        {
            String defaultUser = _ps.getString("D_DEFAULT_USER");
            _user = defaultUser;
            _userChoice.setSelectedItem(defaultUser);
        }
        // With no tables, only the connection-level events are tested, and their order differs
        // from the table path.
        if(_orderTblIds.size() != 0)
        {
            testConnScript("begin_connection");
            testConnScript("begin_connection_autocommit");
            testConnScript("authenticate_user");
            testConnScript("authenticate_user_hashed");
            testConnScript("modify_user");
            testConnScript("begin_synchronization");
            int i;
            // Each table's begin_synchronization runs after the connection-level one, in table
            // order.
            for(i = 0; i < _orderTblIds.size(); i++)
                testTblScript("begin_synchronization", i);

            testConnScript("begin_upload");
            for(i = 0; i < _orderTblIds.size(); i++)
                testTblScript("begin_upload", i);

            // All nine row-level events run for table i before any run for table i+1.
            for(i = 0; i < _orderTblIds.size(); i++)
            {
                testTblScript("begin_upload_rows", i);
                testTblScript("upload_old_row_insert", i);
                testTblScript("upload_new_row_insert", i);
                testTblScript("resolve_conflict", i);
                testTblScript("upload_insert", i);
                testTblScript("upload_delete", i);
                testTblScript("upload_update", i);
                testTblScript("upload_fetch", i);
                testTblScript("end_upload_rows", i);
            }

            // Upload deletes are tested in reverse table order
            for(i = _orderTblIds.size() - 1; i >= 0; i--)
            {
                // With the order A, B, C, begin and end upload deletes run for C, then B, then A.
                testTblScript("begin_upload_deletes", i);
                testTblScript("end_upload_deletes", i);
            }

            // Table-level end_upload scripts come before the connection-level end_upload.
            for(i = 0; i < _orderTblIds.size(); i++)
                testTblScript("end_upload", i);

            testConnScript("end_upload");
            for(i = 0; i < _orderTblIds.size(); i++)
                testTblScript("upload_statistics", i);

            testConnScript("upload_statistics");
            // The timestamp events sit between upload statistics and prepare_for_download.
            testConnScript("modify_last_download_timestamp");
            testConnScript("modify_next_last_download_timestamp");
            testConnScript("prepare_for_download");
            testConnScript("begin_download");
            for(i = 0; i < _orderTblIds.size(); i++)
                testTblScript("begin_download", i);

            // Per table, delete events and the delete cursor come before row events and the
            // download cursor.
            for(i = 0; i < _orderTblIds.size(); i++)
            {
                testTblScript("begin_download_deletes", i);
                testTblScript("download_delete_cursor", i);
                testTblScript("end_download_deletes", i);
                testTblScript("begin_download_rows", i);
                testTblScript("download_cursor", i);
                testTblScript("end_download_rows", i);
            }

            for(i = 0; i < _orderTblIds.size(); i++)
                testTblScript("end_download", i);

            testConnScript("end_download");
            for(i = 0; i < _orderTblIds.size(); i++)
                testTblScript("download_statistics", i);

            testConnScript("download_statistics");
            // Table-level end_synchronization runs before the connection-level one, followed by
            // the statistics events.
            for(i = 0; i < _orderTblIds.size(); i++)
                testTblScript("end_synchronization", i);

            testConnScript("end_synchronization");
            for(i = 0; i < _orderTblIds.size(); i++)
                testTblScript("synchronization_statistics", i);

            testConnScript("synchronization_statistics");
            for(i = 0; i < _orderTblIds.size(); i++)
                testTblScript("time_statistics", i);

            testConnScript("time_statistics");
            testConnScript("end_connection");
        } else
        {
            testConnScript("begin_connection");
            testConnScript("begin_connection_autocommit");
            testConnScript("authenticate_user");
            testConnScript("authenticate_user_hashed");
            testConnScript("modify_user");
            testConnScript("begin_synchronization");
            testConnScript("begin_upload");
            testConnScript("upload_statistics");
            testConnScript("end_upload");
            testConnScript("modify_last_download_timestamp");
            testConnScript("modify_next_last_download_timestamp");
            testConnScript("prepare_for_download");
            testConnScript("begin_download");
            testConnScript("download_statistics");
            testConnScript("end_download");
            testConnScript("synchronization_statistics");
            testConnScript("time_statistics");
            testConnScript("end_synchronization");
            testConnScript("end_connection");
        }
        _textArea.append("\n");
        _textArea.append("\n");
        // Reports the total number of failures counted in this run.
        String mstFinal = MessageText.format(_ps.getString("MSG_TEST_ERR_REPORTED"), Integer.toString(_numErr));
        _textArea.append(mstFinal.toString());
    }

    /**
     * Applies only when ScriptBO.isPre80 is false, and is called for any non-SQL language. The
     * script's class part is the text before its last dot; a script with no dot is an error.
     * Otherwise any Java-language script of the version whose class part is missing or different
     * is an error. For example, "p.Sync.upload" against "p.Other.end" gives "p.Sync" versus
     * "p.Other", so one error is reported.
     */
    private void testLanguageRule(String script)
    {
        if(!ScriptBO.isPre80(_db))
        {
            int flag = 0;
            String connScriptTbl = _db.getMLTableName("ml_connection_script");
            // Selects Java scripts used by either table scripts or connection scripts of the
            // version; the version name is bound twice, once for each subquery.
            StringBuffer sB = new StringBuffer(" select script from ml_script where script_language = 'java' and (script_id in (select script_id from ml_table_script, ml_script_version where ml_table_script.version_id =  ml_script_version.version_id and ml_script_version.name = ?");
            sB.append(")");
            sB.append(" or script_id in");
            sB.append(" (select script_id from ");
            sB.append(connScriptTbl);
            sB.append(", ml_script_version");
            sB.append(" where ");
            sB.append(connScriptTbl);
            sB.append(".version_id =");
            sB.append(" ml_script_version.version_id");
            sB.append(" and ml_script_version.name = ?");
            sB.append("))");
            String connScript = sB.toString();
            String scriptObjName = null;
            int dot = script.lastIndexOf(".");
            if(dot == -1)
            {
                scriptObjName = script;
                flag = 1;
            } else
            {
                scriptObjName = script.substring(0, dot);
                // Every Java script of the version must use the same class as this one
                try
                {
                    PreparedStatement query = _broker.getConnection().prepareStatement(connScript);
                    boolean bloop = true;
                    if(query != null)
                    {
                        query.setString(1, _version);
                        query.setString(2, _version);
                        ResultSet rs = query.executeQuery();
                        // Scanning stops at the first script without a dot or with a different
                        // class part.
                        while(bloop && rs.next()) 
                        {
                            String classpath = rs.getString(1);
                            dot = classpath.lastIndexOf(".");
                            if(dot == -1)
                            {
                                bloop = false;
                                flag = 1;
                            } else
                            if(!scriptObjName.equals(classpath.substring(0, dot)))
                            {
                                bloop = false;
                                flag = 1;
                            }
                        }
                        rs.close();
                        query.close();
                        query = null;
                    }
                }
                catch(SQLException esql) { }
            }
            // One error at most per call, however many scripts differ; the message names this
            // script's class part.
            if(flag != 0)
            {
                _numErr++;
                String mstName = MessageText.format(_ps.getString("ERR_SCRIPT_INVALID_CLASSNAME"), scriptObjName);
                String mstTestErr = MessageText.format(_ps.getString("MSG_TEST_ERR"), mstName.toString());
                _textArea.append("\n");
                _textArea.append("\t" + mstTestErr.toString());
            }
        }
    }

    /**
     * Same flow as testConnScript but for one table's script, looked up by the table id at
     * tblIndex in _orderTblIds. The header and bindings use that table's name.
     */
    private void testTblScript(String event, int tblIndex)
    {
        String syn_script = _ps.getString("MSG_LANG_SQL").toLowerCase();
        String script = null;
        String scriptTbl = null;
        PreparedStatement statement = null;
        // As in testConnScript, the literal 'sql' stands in for script_language when
        // ScriptBO.isPre80 is true.
        if(ScriptBO.isPre80(_db))
            scriptTbl = "'sql'";
        else
            scriptTbl = "script_language";
        StringBuffer sb = new StringBuffer(" select script, ");
        sb.append(scriptTbl);
        sb.append(" from ml_script, ml_table_script, ml_script_version");
        sb.append(" where ml_script.script_id = ml_table_script.script_id ");
        sb.append(" and table_id = ");
        // The id string goes into the SQL text; id "5" yields "and table_id = 5".
        sb.append(_orderTblIds.elementAt(tblIndex));
        sb.append(" and event = ?");
        sb.append(" and ml_script_version.name = ?");
        sb.append(" and ml_script_version.version_id = ml_table_script.version_id");
        String sFull = sb.toString();
        try
        {
            PreparedStatement queryStmt = _broker.getConnection().prepareStatement(sFull);
            if(queryStmt != null)
            try
            {
                queryStmt.setString(1, event);
                queryStmt.setString(2, _version);
                ResultSet rs = queryStmt.executeQuery();
                if(rs.next())
                {
                    script = rs.getString(1);
                    syn_script = rs.getString(2);
                    syn_script = syn_script.toLowerCase();
                    // The header names the table where the connection version names the connection
                    // script label.
                    String table = (String)_orderTblNames.elementAt(tblIndex);
                    String language = null;
                    if(syn_script.equalsIgnoreCase("dnet"))
                        language = _ps.getString("MSG_LANG_DNET");
                    else
                    if(syn_script.equalsIgnoreCase("java"))
                        language = _ps.getString("MSG_LANG_JAVA");
                    else
                        language = _ps.getString("MSG_LANG_SQL");
                    String ms = MessageText.format(_ps.getString("MSG_TEST_FOR"), table, language, event);
                    _textArea.append("\n");
                    _textArea.append(ms.toString());
                }
                rs.close();
            }
            finally
            {
                queryStmt.close();
            }
            queryStmt = null;
            if(script != null)
                if(syn_script.equals("sql"))
                {
                    // The statement is still prepared for the skipped events below, so a
                    // SQLException from preparing is counted for them too.
                    statement = _broker.getConnection().prepareStatement(script);
                    // Row-level and cursor scripts are only prepared, not executed
                    if(statement == null || event.indexOf("cursor") != -1 || event.equalsIgnoreCase("upload_delete") || event.equalsIgnoreCase("upload_insert") || event.equalsIgnoreCase("upload_update") || event.equalsIgnoreCase("upload_fetch") || event.equalsIgnoreCase("upload_old_row_insert") || event.equalsIgnoreCase("upload_new_row_insert"));
                    else
                    {
                        try
                        {
                            // Statistics events bind the user and table name. time_statistics then
                            // binds the event name and 4 to 7 as parameters 4 to 7; others bind 3
                            // to 15 as parameters 3 to 15.
                            if(event.indexOf("statistics") != -1)
                            {
                                statement.setObject(1, _user, Types.VARCHAR);
                                statement.setObject(2, (String)_orderTblNames.elementAt(tblIndex), Types.VARCHAR);
                                if(event.indexOf("time") != -1)
                                {
                                    statement.setObject(3, event, Types.VARCHAR);
                                    for(int i = 4; i < 8; i++)
                                        statement.setInt(i, i);

                                } else
                                {
                                    for(int i = 3; i < 16; i++)
                                        statement.setInt(i, i);

                                }
                            } else
                            if(event.indexOf("download") != -1)
                            {
                                statement.setTimestamp(1, _TIME);
                                statement.setObject(2, _user, Types.VARCHAR);
                                statement.setObject(3, (String)_orderTblNames.elementAt(tblIndex), Types.VARCHAR);
                            } else
                            {
                                // Remaining events, such as begin_upload_rows or
                                // end_synchronization, bind the user and table name.
                                statement.setObject(1, _user, Types.VARCHAR);
                                statement.setObject(2, (String)_orderTblNames.elementAt(tblIndex), Types.VARCHAR);
                            }
                        }
                        catch(Exception exception) { }
                        statement.execute();
                    }
                } else
                {
                    testLanguageRule(script);
                }
        }
        catch(SQLException sqle)
        {
            // One count per failed event, whether the lookup, prepare or execute failed.
            _numErr++;
            String errmsg = sqle.getLocalizedMessage();
            String mst = MessageText.format(_ps.getString("MSG_TEST_ERR"), errmsg);
            _textArea.append("\n");
            _textArea.append("\t" + mst.toString());
        }
        finally
        {
            // Closes the prepared script whether or not it ran; close errors are ignored.
            if(statement != null)
                try
                {
                    statement.close();
                    statement = null;
                }
                catch(SQLException exception) { }
        }
    }
}
