package com.sybase.mobilink.plugin;

import com.sybase.asa.MessageText;
import com.sybase.central.DefaultSCDialogController;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.ConnectionBroker;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.SQLQuery;
import com.sybase.mobilink.SyncTable;
import com.sybase.mobilink.SyncTableSet;

import java.util.Vector;

import javax.swing.JFrame;

/**
 * Dialog controller for the add sync table wizard. It checks for duplicate names and adds each
 * chosen table to the set.
 */
class SyncTableWizard extends DefaultSCDialogController implements MLResourceConstants {

    private SyncTableSet _syncTableSet;
    private SyncTable _newSyncTable;
    private Database _database;
    private ProviderSupport _ps;
    /**
     * A static counter shared by all wizard instances gives every placeholder sync table a
     * distinct name.
     */
    private static int _numObjectsCreated = 0;

    protected static boolean displayWizard(JFrame parentFrame,
            ProviderSupport ps,
            SyncTableSet syncTables) {
        // The wizard opens only when ml_table exists. If ul_table exists instead, an upgrade
        // message is shown; if neither exists, a setup error is shown. In both of those cases the
        // method returns false.
        Database database = syncTables.getDatabase();
        String tableName = "ml_table";

        boolean retValue = false;
        // check to see if ml_table exists in the current database. If not, don't allow user
        // to create a sync table, and show an error instead.
        if (database.hasTable(tableName) != null) {
            // For a counter value of 7, the builder produces "temp creator"."7", which is 17
            // characters: 12 for the name, 1 for the digit and 5 quote and separator characters.
            String num = String.valueOf(_numObjectsCreated++);
            // "temp creator"."<num>": two quoted parts and a separator
            int len = "temp creator".length() + num.length() + 5;
            StringBuffer sb = new StringBuffer(len);
            sb.append('\"');
            sb.append("temp creator");
            sb.append("\".\"");
            sb.append(num);
            sb.append('\"');
            SyncTable newSyncTable = database.newSyncTable(syncTables, sb.toString());
            SCDialogSupport dlgSupport = ps.getDialogSupport(parentFrame);
            SCPageController[] pages = new SCPageController[1];
            pages[0] = new SyncTableWizPage1(dlgSupport,
                    ps,
                    new SyncTableWizPage1GO(ps),
                    syncTables,
                    database.getConnectionBroker());
            dlgSupport.setDialogController(new SyncTableWizard(pages, ps, dlgSupport, syncTables, newSyncTable, database));
            dlgSupport.setStandardButtons(true);
            dlgSupport.setResizable(true);
            dlgSupport.setModal(true);
            dlgSupport.setHelpButton(true);
            retValue = dlgSupport.render();
        }
        else {
            // check to see if ul_table exists in the current database. If yes, don't allow user
            // to create a sync table, and show a message asking user to execute the upgrade script.
            // otherwise ml_table does not exist that means db is not setup.    
            tableName = "ul_table";
            if (database.hasTable(tableName) != null) {
                ps.showInfo(parentFrame, ps.getString("ERR_UPGRADE_DB"));
            }
            else {
                ps.showError(parentFrame, ps.getString("ERR_BAD_SETUP_SCRIPT"));
            }
        }
        return retValue;
    }

    /**
     * Existing names are compared case-insensitively, so "Foo" counts as a duplicate of "foo".
     */
    public boolean onWizardFinish() {
        Vector names = new Vector();
        // get the existing sync tables
        String query = "select name from ml_table";
        try {
            ConnectionBroker broker = _database.getConnectionBroker();
            SQLQuery q = new SQLQuery(broker, query);
            if (q != null) {

                while (q.hasNextRow()) {
                    String table = null;
                    table = q.getColumnString(1);
                    if (table != null) {
                        names.addElement(table.toLowerCase());
                    }
                }
                q.close();
                q = null;
            }
        }
        catch (Exception e) {
        }
        SyncTable tbl;
        Object[] vect = ((SyncTableWizPage1) super._pageControllers[0]).getNewTables();
        // Every name is checked for a duplicate before any table is added. Tables are then added
        // one at a time; an error partway through returns false but leaves the tables already
        // added in the set.
        for (int i = 0; i < vect.length; i++) {
            if (names.contains(((String) vect[i]).toLowerCase())) {
                MessageText msg = new MessageText(_ps.getString("ERR_SYNC_TABLE_DUPLICATE"), (String) vect[i]);
                _ps.showError(super._dialogSupport.getJDialog(), msg.toString());
                return false;
            }
        }
        for (int i = 0; i < vect.length; i++) {
            tbl = _database.newSyncTable(_syncTableSet, (String) vect[i]);

            try {
                if (!_syncTableSet.add(tbl)) {
                    _ps.showError(super._dialogSupport.getJDialog(), _ps.getString("ERR_CREATE"));
                    return false;
                }
            }
            catch (Exception e) {
                _ps.showError(super._dialogSupport.getJDialog(), _ps.getString("ERR_CREATE"));
                return false;
            }
        }
        // The superclass finish is reached only after every table has been added.
        return super.onWizardFinish();
    }

    public void releaseResources() {
        _syncTableSet = null;
        _newSyncTable = null;
        _database = null;
        _ps = null;
        super.releaseResources();
    }

    private SyncTableWizard(SCPageController[] pages, ProviderSupport ps, SCDialogSupport dialogSupport, SyncTableSet syncTables, SyncTable newSyncTable, Database database) {
        super(dialogSupport,
                pages,
                1);
        _ps = ps;
        _syncTableSet = syncTables;
        _newSyncTable = newSyncTable;
        _database = database;
    }
}
