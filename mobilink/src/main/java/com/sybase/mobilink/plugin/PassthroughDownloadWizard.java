/*
 * Runs a modal one-page wizard that queues passthrough download records and then creates them. It
 * works in one of two modes. If the download set has no script object, the page lists scripts to
 * link to one fixed remote database. Otherwise it lists remote databases to link to one fixed
 * script. The page's deploy builds PassthroughDownload objects into the shared
 * _passthroughDownloads list, and the wizard's deploy then creates each one, adds it to the set
 * and records it in newItems. showDialog reads newItems after the dialog closes.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCItem;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.PassthroughDownload;
import com.sybase.mobilink.PassthroughDownloadSet;
import com.sybase.mobilink.PassthroughScript;
import com.sybase.mobilink.RemoteDatabase;
import com.sybase.mobilink.RemoteDatabaseSet;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardPageController;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyCheckIconTextUserData;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTableCheckEvent;
import com.sybase.sqlanywhere.util.SQLAnyTableCheckListener;
import com.sybase.sqlanywhere.util.SQLAnyTableColumnInfo;
import com.sybase.sqlanywhere.util.SQLAnyUtils;
import com.sybase.util.SybButton;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ListSelectionModel;

class PassthroughDownloadWizard extends SQLAnyBaseWizardDialogController
{
    /**
     * Returns the dialog's render result. If building the wizard throws, it shows the error and
     * returns false without ever showing the dialog.
     */
    static boolean showDialog(Window window,
		PassthroughDownloadSetBO passthroughDownloadSetBO,
		PassthroughScriptSetBO passthroughScriptSetBO)
    {
	SCDialogSupport dialog = Support.createDialogSupport(window);
	// Passed by reference into the wizard, whose deploy fills it with the items it creates; it is
	// read here after render returns.
	ArrayList<SCItem> newItems = new ArrayList<SCItem>();

	try
	{
	    dialog.setDialogController(new PassthroughDownloadWizard(
		dialog, passthroughDownloadSetBO, passthroughScriptSetBO,
		newItems));
	}
	catch(SQLAnyException ex)
	{
	    Support.showSQLAnyException(window, ex);
	    return false;
	}

	dialog.setTitle(Support.getString("PASSTHRUDOWNLOAD_WIZ_WINT"));
	dialog.setResizable(true);
	dialog.setStandardButtons(true);
	dialog.setHelpButton(false);
	dialog.setModal(true);

	boolean rc = dialog.render();

        // Selection and refresh happen only when the dialog was confirmed and at least one
        // download was actually created.
        if (rc && newItems.size() > 0)
        {
            passthroughDownloadSetBO.selectItems(
                newItems.toArray(new SCItem[newItems.size()]));
	    // No script object means the scripts page was used, so the script set is refreshed.
	    // Otherwise the remotes page was used, and the remote database set under the script set's
	    // database is refreshed instead.
	    if (passthroughDownloadSetBO.getPassthroughScriptBO() == null)
	    {
		passthroughScriptSetBO.refresh();
	    }
	    else
	    {
		passthroughScriptSetBO.getDatabaseBO()
		    .getRemoteDatabaseSetBO().refresh();
	    }
        }

        return rc;
    }

    /**
     * Private constructor
     */
    private PassthroughDownloadWizard(
	SCDialogSupport dialog,
	PassthroughDownloadSetBO passthroughDownloadSetBO,
	PassthroughScriptSetBO passthroughScriptSetBO,
	ArrayList<SCItem> newItems)
    throws SQLAnyException
    {
	// A wizard with exactly one page; the single slot is filled below according to the mode.
	super(dialog, new SCPageController[1]);
	_passthroughDownloadSetBO = passthroughDownloadSetBO;
	_passthroughScriptSetBO = passthroughScriptSetBO;
	// This database is shared by both pages: it is used to construct every PassthroughDownload and
	// to ask for suggested run orders.
	_database = _passthroughScriptSetBO.getPassthroughScripts().getDatabase();
	_passthroughDownloads = new ArrayList<PassthroughDownload>();
	_newItems = newItems;

	// The same null test as in showDialog picks the page, so the page shown and the set refreshed
	// afterwards always match.
	if (passthroughDownloadSetBO.getPassthroughScriptBO() == null)
	{
	    _pageControllers[0] =
		new PassthroughDownloadWizScriptPage(dialog);
	}
	else
	{
	    _pageControllers[0] =
		new PassthroughDownloadWizRemotesPage(dialog);
	}
    }

    /**
     * Creates every download queued by the page's deploy, wraps each in a business object, adds it
     * to the set and records it for showDialog. On the first MLException it shows the error and
     * returns false. Downloads created before the failure stay in the set and in _newItems.
     */
    public boolean deploy()
    {
	try
	{
	    Iterator<PassthroughDownload> it = _passthroughDownloads.iterator();
	    while(it.hasNext())
	    {
		PassthroughDownload passthroughDownload = (it.next());
		passthroughDownload.create();
		PassthroughDownloadBO bo = new PassthroughDownloadBO(
		    _passthroughDownloadSetBO, passthroughDownload);
		_passthroughDownloadSetBO.addItem(bo, true);
		_newItems.add(bo);
	    }
	    return true;
	}
	catch(MLException e)
	{
	    Support.showMLException(getJDialog(), e,
		Support.getString("PASSTHRUDOWNLOAD_ERRM_CREATE_FAILED"));
	}
	return false;
    }

    /**
     * Drops all references and empties the queued list; the wizard cannot deploy after this.
     */
    public void releaseResources()
    {
	_passthroughDownloadSetBO = null;
	_passthroughScriptSetBO = null;
	_database = null;
	_newItems = null;
	_passthroughDownloads.clear();
	_passthroughDownloads = null;

	super.releaseResources();
    }

    /*************************************************************************
     * Passthrough Download Wizard "Scripts" Page.
     ************************************************************************/

    private class PassthroughDownloadWizScriptPage
    extends SQLAnyBaseWizardPageController
    implements SQLAnyTableCheckListener
    {
	// UI
	SQLAnyLabel label;
	/**
	 * Rows carry a check box, and checked rows are what deploy turns into downloads.
	 */
	MLPassthroughDownloadTable _passthroughScriptTable;

	/**
	 * Constructor.
	 */
	private PassthroughDownloadWizScriptPage(SCDialogSupport dialog)
	{
	    super(dialog,
		MLPluginImageConstants.ICON_PASSTHRUDOWNLOAD_WIZ,
		Support.getString("PASSTHRUDOWNLOAD_WIZ_WIZT_SCRIPT"),
		Support.getString("PASSTHRUDOWNLOAD_WIZ_WIZD_SCRIPT"),
		16777280);

            // Label
	    label = new SQLAnyLabel(MessageText.format(
		Support.getString("PASSTHRUDOWNLOAD_WIZ_QUEM_SCRIPT"),
		new Object[]{
		    _passthroughDownloadSetBO.getRemoteDatabaseBO().getDisplayName()
		}));

	    // Five columns. The trailing 4 equals the index of the run-order column, which deploy
	    // parses back with getTextAt.
	    _passthroughScriptTable = new MLPassthroughDownloadTable(
		new SQLAnyTableColumnInfo[]
		    {
		    new SQLAnyTableColumnInfo(
			Support.getString("TBLH_NAME"),
			Support.getString("TBLH_NAME_TTIP")),
		    new SQLAnyTableColumnInfo(
			Support.getString("TBLH_FLAGS"),
			Support.getString("TBLH_FLAGS_TTIP")),
		    new SQLAnyTableColumnInfo(
			Support.getString("TBLH_AFFECTED_PUBLICATIONS"),
			Support.getString("TBLH_AFFECTED_PUBLICATIONS_TTIP")),
		    new SQLAnyTableColumnInfo(
			Support.getString("TBLH_DESCRIPTION"),
			Support.getString("TBLH_DESCRIPTION_TTIP")),
		    new SQLAnyTableColumnInfo(
			Support.getString("TBLH_RUN_ORDER"),
			Support.getString("TBLH_RUN_ORDER_TTIP")),
		    },
		4);

	    label.setLabelFor(_passthroughScriptTable);

	    // Single selection limits highlighting only; any number of rows can still be checked, and
	    // deploy uses the checked rows.
	    _passthroughScriptTable.setSelectionMode(
		ListSelectionModel.SINGLE_SELECTION);

	    _passthroughScriptTable.getScrollPane().setPreferredSize(
		new Dimension(700, 250));

	    _panel.add(label,
	    	1, 2,
		0, 1,
		0.0, 0.0,
		GridBagConstraints.WEST,
		GridBagConstraints.NONE,
		SQLAnyPanelConstants.INSETS_FIRST,
		0, 0);

	    _panel.add(_passthroughScriptTable.getScrollPane(),
			1, 3,
			0, 1,
			1.0, 0.5,
			GridBagConstraints.WEST,
			GridBagConstraints.BOTH,
			SQLAnyPanelConstants.INSETS,
			0, 0);

	    _init();
	}

	/**
	 * Fetches one suggested run order for this page's remote database and gives that same value to
	 * every script row. If the lookup fails, it shows the error and falls back to 10.
	 */
	private void _init()
	{
            try
            {
                int nextRunOrder;
                try
                {
                    nextRunOrder = PassthroughDownloadSet.getSuggestedNextRunOrder(
                        _database, _passthroughDownloadSetBO.getRemoteDatabaseBO().getRemoteDatabase().getRemoteId());
                }
                catch(MLException e)
                {
                    Support.showMLException(Support.getViewerFrame(), e,
                        Support.getString("PASSTHRUDOWNLOAD_ERRM_RUN_ORDER_SUGGESTION_FAILED"));
                    nextRunOrder = 10;
                }

		// Column 0 keeps the PassthroughScript as user data, and deploy reads it back to get the
		// script id.
		Iterator scripts =
		    _passthroughScriptSetBO.getItems(1);
		while(scripts.hasNext())
		{
		    PassthroughScriptBO bo =
			(PassthroughScriptBO)scripts.next();
		    PassthroughScript p = bo.getPassthroughScript();
		    _passthroughScriptTable.addRow(new Object[]
			{
			new SQLAnyCheckIconTextUserData(false, true,
			    bo.getImage(), p.getScriptName(), p),
			PassthroughScriptBO.getDisplayFlags(p),
			SQLAnyUtils.buildDisplayStringList(p.getAffectedPublications()),
			SQLAnyUtils.compressWhitespace(p.getDescription()),
			nextRunOrder
			});
		}
	    }
	    catch(SQLAnyException e)
	    {
		Support.showSQLAnyException(Support.getViewerFrame(), e);
	    }

	    // Check changes drive valueChanged, which re-evaluates whether the proceed buttons are
	    // enabled.
	    _passthroughScriptTable.addTableCheckListener(this);
	}

	public void enableComponents()
	{
	    // The user can proceed only while at least one row is checked.
	    setProceedButtonsEnabled(_passthroughScriptTable.getCheckedRows().length > 0);
	}

	public boolean verify()
	{
	    // Ends any in-progress edit, so a run order still being typed is committed before deploy
	    // reads the cell text.
	    _passthroughScriptTable.stopCellEditing();
	    return true;
	}

	/**
	 * Queues one PassthroughDownload per checked row, all for the same remote id. The run order is
	 * parsed from column 4; for example "15" gives 15, while empty or non-numeric text such as
	 * "abc" gives 0. Nothing is created here: the wizard's deploy does that.
	 */
	public boolean deploy()
	{
	    int[] rows = _passthroughScriptTable.getCheckedRows();
	    int rowCount = rows.length;

	    for(int i = 0; i < rowCount; i++)
	    {
		PassthroughDownload passthroughDownload = new PassthroughDownload(
		    _database);
		passthroughDownload.setRemoteId(_passthroughDownloadSetBO
		    .getRemoteDatabaseBO().getRemoteDatabase().getRemoteId());
		int runOrder;
		try
		{
		    runOrder = Integer.parseInt(
			_passthroughScriptTable.getTextAt(rows[i], 4));
		}
		catch(NumberFormatException e)
		{
		    runOrder = 0;
		}
		passthroughDownload.setRunOrder(runOrder);
		PassthroughScript p = (PassthroughScript)
		    _passthroughScriptTable.getUserDataAt(rows[i], 0);
		passthroughDownload.setScriptId(p.getScriptId());
		_passthroughDownloads.add(passthroughDownload);
	    }

	    return true;
	}

	public void releaseResources()
	{
	    // The listener is detached before the table is destroyed, so no check event reaches this
	    // page after teardown.
	    _passthroughScriptTable.removeTableCheckListener(this);
	    _passthroughScriptTable.destroy();
	    _passthroughScriptTable = null;

	    super.releaseResources();
	}

	// TableCheckListener interface.
	public void valueChanged(SQLAnyTableCheckEvent event)
	{
	    enableComponents();
	}

    }

    /*************************************************************************
     * Wizard "Remote Databases" page.
     ************************************************************************/

    private class PassthroughDownloadWizRemotesPage
    extends SQLAnyBaseWizardPageController
    implements ActionListener, SQLAnyTableCheckListener
    {
	private MLPassthroughDownloadTable _remoteDatabasesTable;
	private SybButton _selectAllButton;
	private SybButton _clearAllButton;

	private PassthroughDownloadWizRemotesPage(SCDialogSupport dialog)
	throws SQLAnyException
	{
	    super(dialog,
		MLPluginImageConstants.ICON_PASSTHRUDOWNLOAD_WIZ,
		Support.getString("PASSTHRUDOWNLOAD_WIZ_WIZT_REMOTES"),
		Support.getString("PASSTHRUDOWNLOAD_WIZ_WIZD_REMOTES"),
		16777280);

	    // Label
	    SQLAnyLabel label =
		new SQLAnyLabel(MessageText.format(
		    Support.getString("PASSTHRUDOWNLOAD_WIZ_QUEM_REMOTES"),
		    new Object[]
			{
			_passthroughDownloadSetBO.getPassthroughScriptBO().getDisplayName()
			}));

	    // Two columns. The trailing 1 equals the index of the run-order column, which deploy
	    // parses.
	    _remoteDatabasesTable = new MLPassthroughDownloadTable(
		new SQLAnyTableColumnInfo[]
		    {
		    new SQLAnyTableColumnInfo(
			Support.getString("TBLH_REMOTE_ID"),
			Support.getString("TBLH_REMOTE_ID_TTIP")),
		    new SQLAnyTableColumnInfo(
			Support.getString("TBLH_RUN_ORDER"),
			Support.getString("TBLH_RUN_ORDER_TTIP")),
		    },
		1);

	    _remoteDatabasesTable.getScrollPane().setPreferredSize(
		new Dimension(400, 150));

	    label.setLabelFor(_remoteDatabasesTable);

	    _panel.add(label,
		0, 0,
		0, 1,
		0.0, 0.0,
		GridBagConstraints.WEST,
		GridBagConstraints.NONE,
		SQLAnyPanelConstants.INSETS,
		0, 0);

	    _panel.add(_remoteDatabasesTable.getScrollPane(),
		0, 1,
		1, 0,
		1.0, 1.0,
		GridBagConstraints.WEST,
		GridBagConstraints.BOTH,
		SQLAnyPanelConstants.INSETS,
		0, 0);

	    _selectAllButton = new SybButton(Support.getString("PASSTHRUDOWNLOAD_WIZ_BTTN_SELECT_ALL_OBJECTS"));
	    _clearAllButton = new SybButton(Support.getString("PASSTHRUDOWNLOAD_WIZ_BTTN_CLEAR_ALL_OBJECTS"));

	    _panel.add(_selectAllButton,
		1, 1,
		1, 1,
		0.0, 0.0,
		GridBagConstraints.NORTHWEST,
		GridBagConstraints.HORIZONTAL,
		SQLAnyPanelConstants.INSETS,
		0, 0);

	    _panel.add(_clearAllButton,
		1, 2,
		1, 1,
		0.0, 0.0,
		GridBagConstraints.NORTHWEST,
		GridBagConstraints.HORIZONTAL,
		SQLAnyPanelConstants.INSETS,
		0, 0);

	    _init();
	}

	/**
	 * Fetches suggested run orders for all remotes in one call. On failure it shows the error and
	 * sets the array to null, so every remote falls back to 10. Load errors from the remote set
	 * are rethrown as SQLAnyException, which the constructor passes up to showDialog.
	 */
	private void _init() throws SQLAnyException
	{
            PassthroughDownloadSet.SuggestedNextRunOrder[] sngos;
            try
            {
                sngos = PassthroughDownloadSet.getSuggestedNextRunOrders(
                    _database);
            }
            catch(MLException e)
            {
                Support.showMLException(Support.getViewerFrame(), e,
                    Support.getString("PASSTHRUDOWNLOAD_ERRM_RUN_ORDER_SUGGESTION_FAILED"));
     		sngos = null;
            }

	    try
	    {
		RemoteDatabaseSet remoteDatabaseSet =
		    _passthroughScriptSetBO.getDatabaseBO().getRemoteDatabaseSetBO().getRemoteDatabases();
		remoteDatabaseSet.open();
		while(remoteDatabaseSet.hasNext())
		{
		    RemoteDatabase remote = remoteDatabaseSet.next();
		    // Agent databases are never offered as targets.
		    if (Support.isAgentDatabase(remote.getRemoteId()))
		    {
			continue;
		    }
		    int nextRunOrder = 10;
		    // Linear search for the suggestion whose remoteDatabaseName equals this remote id. For
		    // example, with a single suggestion of r1 at 30, row r1 gets 30 and every other row
		    // keeps 10. The null check in the loop condition covers the failed lookup.
		    for (int i = 0; sngos != null && i < sngos.length; i++)
		    {
			if (sngos[i].remoteDatabaseName.equals(remote.getRemoteId()))
			{
			    nextRunOrder = sngos[i].runOrder;
			    break;
			}
		    }
		    _remoteDatabasesTable.addRow(new Object[]
			{
			new SQLAnyCheckIconTextUserData(false, true,
			    MLPluginImageConstants.ICON_REMOTEDB,
			    remote.getRemoteId(), remote),
			nextRunOrder
			});
		}
		remoteDatabaseSet.close();
	    }
	    catch(MLException e)
	    {
		// Propagates through the constructor to showDialog, which shows the message and returns
		// false.
		throw new SQLAnyException(Support.getString("REMOTEDB_ERRM_LOAD_SET_FAILED"), e);
	    }

	    // Listeners are attached only after the rows are loaded.
	    _selectAllButton.addActionListener(this);
	    _clearAllButton.addActionListener(this);
	    _remoteDatabasesTable.addTableCheckListener(this);
	}

	public void enableComponents()
	{
	    setProceedButtonsEnabled(_remoteDatabasesTable.getCheckedRows().length > 0);
	}

	public boolean verify()
	{
	    _remoteDatabasesTable.stopCellEditing();
	    return true;
	}

	/**
	 * Queues one PassthroughDownload per checked remote, each with the fixed script's id and a run
	 * order parsed from column 1. Unparsable text becomes 0.
	 */
	public boolean deploy()
	{
	    int[] rows = _remoteDatabasesTable.getCheckedRows();
	    int rowCount = rows.length;

	    for(int i = 0; i < rowCount; i++)
	    {
		PassthroughDownload passthroughDownload = new PassthroughDownload(
		    _database);
		RemoteDatabase remote = (RemoteDatabase)
		    _remoteDatabasesTable.getUserDataAt(rows[i], 0);
		passthroughDownload.setRemoteId(remote.getRemoteId());
		int runOrder;
		try
		{
		    runOrder = Integer.parseInt(
			_remoteDatabasesTable.getTextAt(rows[i], 1));
		}
		catch(NumberFormatException e)
		{
		    runOrder = 0;
		}
		passthroughDownload.setRunOrder(runOrder);
		passthroughDownload.setScriptId(_passthroughDownloadSetBO
		    .getPassthroughScriptBO().getPassthroughScript().getScriptId());
		_passthroughDownloads.add(passthroughDownload);
	    }

	    return true;
	}


	public void releaseResources()
	{
	    _selectAllButton.removeActionListener(this);
	    _clearAllButton.removeActionListener(this);
	    _remoteDatabasesTable.removeTableCheckListener(this);

	    _remoteDatabasesTable.destroy();
	    _remoteDatabasesTable = null;
	    _selectAllButton = null;
	    _clearAllButton = null;

	    super.releaseResources();
	}

	// ActionListener interface.
	public void actionPerformed(ActionEvent e)
	{
	    Object source = e.getSource();

	    if (source == _selectAllButton)
	    {
		_remoteDatabasesTable.checkAllRows();
	    }
	    else if (source == _clearAllButton)
	    {
		_remoteDatabasesTable.uncheckAllRows();
	    }
	}

	// TableCheckListener interface.
	public void valueChanged(SQLAnyTableCheckEvent event)
	{
	    enableComponents();
	}

    }

    /*************************************************************************
     * Private Members
     ************************************************************************/

    private PassthroughDownloadSetBO _passthroughDownloadSetBO;
    private PassthroughScriptSetBO _passthroughScriptSetBO;
    private Database _database;
    private ArrayList<SCItem> _newItems;
    private ArrayList<PassthroughDownload> _passthroughDownloads;
}
