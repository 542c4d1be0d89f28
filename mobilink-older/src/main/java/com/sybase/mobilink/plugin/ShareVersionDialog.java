/*
 * Shows a modal dialog where the user picks a script version name, read from the ml_script_version
 * table, for sharing an event's script. displayShareVersionDialog wraps one ShareVersionDialog
 * page in a dialog controller, sets the title and renders it. The constructor fills the combo box
 * with a query and reselects the index remembered in the static _stickyIndex. The answer goes back
 * through the caller's one-element array: onOk stores the chosen name, and onCancel stores an
 * empty string.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.central.DefaultSCDialogController;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.SQLQuery;

import javax.swing.JComboBox;
import javax.swing.JFrame;

/**
 * The onCancel callback sets versionName to an empty string in case the dialog is cancelled
 **/
class ShareVersionDialog extends DefaultSCPageController
    implements MLResourceConstants
{
    /**
     * The combo box of versions from which the
     * user will choose.
     **/
    private JComboBox  _versionChoice;

    /**
     * Needed to generate strings
     * specific to ML
     */
    private MLPlugin   _provider;

    /**
     * The constructor's parameter is also named _ps and shadows this field, so the field is set
     * only through this._ps.
     */
    private ProviderSupport _ps;

    /**
     * The target database.
     */
    private Database  _database;

    /**
     * The chosen version name.
     **/
    private String[]  _versionName;

    /**
     * Remember the selected version across launches.
     */
    private static int  _stickyIndex = 0;

    /**
     * Main method to bring up the share version dialog.
     **/
    static boolean displayShareVersionDialog(JFrame     parent,
                                             ProviderSupport ps,
                                             Database        database,
                                             String          eventName,
                                             String          tableScript,
                                             String[]        versionName)
        throws Exception
    {
        SCDialogSupport support = ps.getDialogSupport(parent);

        // The constructor runs its database query here, so a query exception leaves this method
        // before anything is rendered.
        DefaultSCDialogController controller = new DefaultSCDialogController(support,
            new SCPageController[]
            {
                new ShareVersionDialog(support, ps,
                    database, eventName, tableScript, versionName)
            },
            0);

        support.setDialogController(controller);

        // The table script name is substituted into the localized title template.
        String titleStr = MessageText.format(
            ps.getString("MSG_VERSION_SHARE_TITLE"), tableScript).toString();

        support.setTitle(titleStr);

        // all of these come from the default gui
        support.setModal(true);
        support.setResizable(true);
        support.setHelpButton(true);

        // The render result is returned as is; the chosen name is read from versionName[0], not
        // from this value.
        return support.render();
    }

    public void onHelp()
    {
        _ps.showHelpIndex(
            "MLH_DLG_VERSION_SHARE", super._dialogSupport);
    }

    public boolean onOk()
    {
        // Stays false when the list is empty or nothing is selected, so the dialog is not closed
        // by super.onOk.
        boolean canOk = false;

        // The list is empty when the version table name was not found or the query returned no
        // non-null names.
        if (_versionChoice.getItemCount() == 0)
        {
            _ps.showWarning(super._dialogSupport.getJDialog(),
                _ps.getString("ERR_VERSION_NONE"));
        }
        else
        {
            // The index is stored before the null check, and the next dialog starts on it if that
            // many items exist.
            _stickyIndex = _versionChoice.getSelectedIndex();

            String versionName = (String)_versionChoice.getSelectedItem();
            if (versionName != null)
            {
                // Writes into the caller's array, the only way the chosen name gets back out.
                _versionName[0] = versionName;
                canOk = true;
            }
        }

        if (canOk)
        {
            return super.onOk();
        }

        return canOk;
    }


    public boolean onCancel()
    {
        // An empty string tells the caller that no version was chosen.
        _versionName[0] = "";

        return super.onCancel();
    }

    public void releaseResources ()
    {
        _versionChoice = null;
        _provider  = null;
        _ps = null;
        _database  = null;
        _versionName = null;

        super.releaseResources();
    }

    /**
     * The private constructor is called to create the <I>page controller</I>.
     */
    ShareVersionDialog(SCDialogSupport support,
                       ProviderSupport _ps,
                       Database database,
                       String eventName,
                       String tableName,
                       String[] versionName)
        throws Exception
    {
        // The panel is created before any field is set, so the constructor fetches it back with
        // getJPanel and casts it.
        super(support, new ShareVersionDlgPageGO(_ps));

        this._ps          = _ps;
        this._database    = database;
        this._versionName = versionName;

        // get panel
        //
        ShareVersionDlgPageGO versionJPanel =
                (ShareVersionDlgPageGO) getJPanel();

        // The label for the event for which a script is to be shared
        //
        versionJPanel.eventLabelFld.setText(eventName);

        // the list of available versions
        //
        this._versionChoice = versionJPanel.versionComboBox;

        // Look up the script version table
        //
        String vers_tab = database.getMLTableName("ml_script_version");

        // A null table name skips the query and shows an error, leaving the combo box empty so OK
        // only warns.
        if (vers_tab != null)
        {
            // Builds "select name from <version table>"; each row's first column is one version
            // name.
            StringBuffer sql = new StringBuffer("select ");
            sql.append("name").append(" from ").append(vers_tab);

            SQLQuery results = database.createQuery();
            results.open(sql.toString());

            if (results != null)
            {
                while( results.next() )
                {
                    String name = results.getString(1);

                    // Null names are skipped, so the item count can be lower than the row count.
                    if (name != null)
                    {
                        _versionChoice.addItem(name);
                    }
                }
                results.close();
                results = null;
            }
        }
        else
        {
            _ps.showError(super._dialogSupport.getJDialog(),
                _ps.getString("ERR_BAD_SETUP_SCRIPT"));
        }

        // Worked case: if the remembered index is 5 and only 3 versions load, 3 - 1 < 5 resets it
        // to 0. With no versions, nothing is selected and the index is kept.
        int count = _versionChoice.getItemCount();
        if (count != 0)
        {
            if ((count - 1) < _stickyIndex)
            {
                _stickyIndex = 0;
            }

            _versionChoice.setSelectedIndex(_stickyIndex);
        }
    }
}
