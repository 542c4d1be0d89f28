/*
 * Presents one database Table as a container node whose children are ColumnBO items, one for each
 * column read from the table's ColumnSet. populate, reached through open, loads those children
 * once and marks the node opened. fillDBColumnsArrayAndDBIndex then turns the children into the
 * DBColumn array and primary-key DBIndex that the DBTable methods return, and getDuplicateItem
 * runs it lazily on first use. The result-set panel is created on first request and shared by the
 * details panels and the context menu until close, releaseResources or notify command 204 destroys
 * it. Commands from menus and task lists are dispatched in onCommand, with the unmatched ones
 * handed to the provider.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCTaskItem;
import com.sybase.central.DefaultSCTaskList;
import com.sybase.central.SCItem4;
import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.central.SCTaskItem;
import com.sybase.central.SCTaskList;
import com.sybase.logon.AbstractConnectionInfo;
import com.sybase.mobilink.Column;
import com.sybase.mobilink.ColumnSet;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.Table;
import com.sybase.sqlanywhere.db.DBColumn;
import com.sybase.sqlanywhere.db.DBIndex;
import com.sybase.sqlanywhere.db.DBIndexColumn;
import com.sybase.sqlanywhere.db.DBTable;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyHeader;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyUtils;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JFrame;

class TableBO extends SQLAnyBaseContainer implements DBTable {

	// column ids used in the heading info
	final static int COL_NAME = 1;
	final static int COL_ID = 2;
	final static int COL_DATA_TYPE = 3;
	final static int COL_NULLS = 4;
	final static int COL_DEFAULT = 5;
	final static int COL_COMMENT = 6;

	/*-------------- STATICS --------------*/

	static String getDisplayNameWithOwner(Table table) {
		// A null or empty owner name leaves the bare table name; otherwise SQLAnyUtils combines
		// the two, so a table without an owner still gets a usable label.
		String name = table.getName();
		String owner = table.getOwner().getName();
		if (owner != null && !owner.isEmpty()) {
			name = SQLAnyUtils.buildNameWithOwner(name, owner);
		}
		return name;
	}

	static void viewDataInISQL(JFrame parent, TableBO tableBO) {
		Table table = tableBO.getTable();
		Database database = table.getDatabase();
		AbstractConnectionInfo cinfo = database.getConnectionInfo();
		// The query text comes from the table's own Database, and the same connection info both
		// connects ISQL and decides the connection type passed with it.
		Support.openISQL(parent, cinfo, database.buildSelectStatement(table), true, Support
				.getConnectionInfoType(cinfo));
	}

	/*-------------- PRIVATES --------------*/

	private OwnerBO _ownerBO;
	private Table _table;
	/**
	 * Created lazily by getResultSetPanel and destroyed on close, releaseResources or notify
	 * command 204; null means no panel exists at the moment.
	 */
	protected MLResultSetPanel _resultSetPanel;

	/**
	 * Both stay null until fillDBColumnsArrayAndDBIndex runs, so getColumns and getPrimaryKey
	 * return null until getDuplicateItem or another caller has filled them.
	 */
	private DBColumn[] _dbColumns;
	private DBIndexImpl _dbPrimaryKey;


	/*-------------- CONSTRUCTOR -----------*/

	TableBO(OwnerBO ownerBO, Table table) {
		super(table.getName(), false, ownerBO, new MLScriptable(table));
		_ownerBO = ownerBO;
		_table = table;

		// Six headings describe the child column list, one for each COL_ id with its width; the
		// second array lists five of those ids and leaves out COL_DEFAULT.
		setHeadingInfo(new SQLAnyHeader[] {
				SQLAnyHeader.getInstance(Support
						.getString("COLUMN_TABP_SORT_MENU_NAME"), Support
						.getString("COLUMN_TABP_TBLH_ABRV_NAME"),
						COL_NAME, 100),
						SQLAnyHeader.getInstance(Support
								.getString("COLUMN_TABP_SORT_MENU_ID"), Support
								.getString("COLUMN_TABP_TBLH_ABRV_ID"),
								COL_ID, 50, true),
								SQLAnyHeader.getInstance(Support
										.getString("COLUMN_TABP_SORT_MENU_DATA_TYPE"), Support
										.getString("COLUMN_TABP_TBLH_ABRV_DATA_TYPE"),
										COL_DATA_TYPE, 100),
										SQLAnyHeader.getInstance(Support
												.getString("COLUMN_TABP_SORT_MENU_ALLOWS_NULL"), Support
												.getString("COLUMN_TABP_TBLH_ABRV_ALLOWS_NULL"),
												COL_NULLS, 75),
												SQLAnyHeader.getInstance(Support
														.getString("COLUMN_TABP_SORT_MENU_DEFAULT_VALUE"), Support
														.getString("COLUMN_TABP_TBLH_ABRV_DEFAULT_VALUE"),
														COL_DEFAULT, 150),
														SQLAnyHeader.getInstance(Support
																.getString("COLUMN_TABP_SORT_MENU_COMMENT"), Support
																.getString("COLUMN_TABP_TBLH_ABRV_COMMENT"),
																COL_COMMENT, 175)
		}, new int[] { COL_NAME, COL_ID, COL_DATA_TYPE, COL_NULLS, COL_COMMENT }, 2);
	}

	OwnerBO getOwnerBO() {
		return _ownerBO;
	}

	Table getTable() {
		return _table;
	}

	public MLResultSetPanel getResultSetPanel() {
		if (_resultSetPanel != null) {
			return _resultSetPanel;
		}
		// Built once from the table and cached, so the details panels and the context menu share
		// one panel; once it has been destroyed and set to null, the next call builds a fresh one.
		_resultSetPanel = new MLResultSetPanel(_table);
		return _resultSetPanel;
	}

	String getDisplayTableType(boolean separateWords) {
		// Each known type code picks a resource key, with separateWords choosing the LABL_ form
		// (used by the properties page) over the TBLC_ form (used for the item type and display
		// tag 2); any other code falls to the unknown key.
		switch (_table.getType()) {
		case 1:
			return Support.getString(separateWords ? "LABL_TABLE"
					: "TBLC_TABLE");
		case 2:
			return Support.getString(separateWords ? "LABL_VIEW"
					: "TBLC_VIEW");
		case 3:
			return Support.getString(separateWords ? "LABL_SYSTEM_TABLE"
					: "TBLC_SYSTEM_TABLE");
		case 4:
			return Support.getString(separateWords ? "LABL_SYSTEM_VIEW"
					: "TBLC_SYSTEM_VIEW");
		case 5:
			return Support.getString(separateWords ? "LABL_GLOBAL_TEMPORARY_TABLE"
					: "TBLC_GLOBAL_TEMPORARY_TABLE");
		case 6:
			return Support.getString(separateWords ? "LABL_LOCAL_TEMPORARY_TABLE"
					: "TBLC_LOCAL_TEMPORARY_TABLE");
		case 7:
			return Support.getString(separateWords ? "LABL_ALIAS"
					: "TBLC_ALIAS");
		case 8:
			return Support.getString(separateWords ? "LABL_SYNONYM"
					: "TBLC_SYNONYM");
		case 9:
			return Support.getString(separateWords ? "LABL_MATERIALIZED_VIEW"
					: "TBLC_MATERIALIZED_VIEW");
		default:
			return Support.getString(separateWords ? "LABL_UNKNOWN_PARENTHESIZED"
					: "TBLC_UNKNOWN_PARENTHESIZED");
		}

	}

	public Icon getLargeImage() {
		// Codes 1 and 3 and every unlisted code share the table icon, codes 2, 4 and 9 share the
		// view icon, and 5 has its own; getImage follows the same mapping with the small icons.
		switch (_table.getType()) {
		case 1:
		case 3:
			return MLPluginImageConstants.ICON_TABLE_L;
		case 2:
		case 4:
		case 9:
			return MLPluginImageConstants.ICON_VIEW_L;
		case 5:
			return MLPluginImageConstants.ICON_GBLTEMPTABLE_L;
		default:
			return MLPluginImageConstants.ICON_TABLE_L;
		}
	}

	void fillDBColumnsArrayAndDBIndex() throws SQLAnyException {
		ArrayList<DBColumn> list = new ArrayList<DBColumn>();
		ArrayList<DBIndexColumnImpl> pkList = new ArrayList<DBIndexColumnImpl>();
		// Walks the ColumnBO children in order, so the column order and the primary-key column
		// order follow the order of the items; every item returned here must be a ColumnBO or the
		// cast throws.
		Iterator columns = getItems(2);
		while (columns.hasNext()) {
			ColumnBO columnBO = (ColumnBO) columns.next();
			list.add(columnBO);
			// Columns flagged isInPrimaryKey become the key's columns; a table with none still
			// gets a DBIndexImpl, just with an empty column array.
			if (columnBO.getColumn().isInPrimaryKey()) {
				pkList.add(new DBIndexColumnImpl(columnBO));
			}
		}

		_dbColumns = list.toArray(new DBColumn[list.size()]);
		_dbPrimaryKey = new DBIndexImpl(this, pkList
				.toArray(new DBIndexColumn[pkList.size()]));
	}

	public boolean open() {
		// An already-opened node succeeds at once; a load failure is shown to the user and
		// reported as false instead of being thrown.
		if (isOpened()) {
			return true;
		}
		try {
			populate();
			return true;
		} catch (SQLAnyException e) {
			Support.showSQLAnyException(e);
			return false;
		}
	}

	public void populate() throws SQLAnyException {
		if (isOpened()) {
			return;
		}
		// Clearing first keeps a retried load from adding a second copy of each column.
		clearItems();

		ColumnSet colset = _table.getColumns();
		try {
			for (colset.open(); colset.hasNext();) {
				Column column = colset.next();
				addItem(new ColumnBO(this, column));
			}
			colset.close();
		} catch (MLException mlex) {
			// MLException is rewrapped with a localized message, so callers handle a single
			// exception type.
			throw new SQLAnyException(Support
					.getString("COLUMN_ERRM_LOAD_SET_FAILED"), mlex);
		}
		// Set only after every column has loaded, so a failed load leaves the node unopened and
		// the next open tries again.
		this.setOpened(true);
	}

	public SCProfile getSCProfile() {
		return Support.getProfile();
	}

	public boolean onNotify(JFrame parent, int command, Enumeration items,
			int notifyCode) {
		// The superclass sees the notification first; if it returns false, this node does nothing
		// further.
		if (!super.onNotify(parent, command, items, notifyCode)) {
			return false;
		}

		switch (command) {
		// Command 204 destroys and drops the result-set panel; getResultSetPanel builds a new one
		// on next use.
		case 204:
			if (_resultSetPanel != null) {
				_resultSetPanel.destroy();
			}
			_resultSetPanel = null;
			break;
		}

		return true;
	}

	public void close() {

		// The panel is destroyed before the superclass closes the node.
		if (_resultSetPanel != null) {
			_resultSetPanel.destroy();
		}
		_resultSetPanel = null;
		super.close();
	}

	public Object[] getDetailsPanels(JFrame parent) {
		// tables owned by SYS get no data panel
		String ownerName = _table.getDatabase()
				.getProductType() == 1 ? _table
						.getOwner().getName() : null;

						// Only for product type 1 is the owner looked at; for other products
						// ownerName stays null and every table gets both the columns list and the
						// data panel. Under owner SYS, types 1 and 3 get only the columns list,
						// while other types still get the data panel.
						if (ownerName != null
								&& ownerName.equals("SYS")) { //$NON-NLS-1$

							byte tableType = _table.getType();

							if (tableType == 1
									|| tableType == 3) {
								_detailsPanels = new Object[] { Support
										.createDetailsListPanel(Support
												.getString("TABP_COLUMNS")) };
							} else {
								_detailsPanels = new Object[] {
										Support
										.createDetailsListPanel(Support
												.getString("TABP_COLUMNS")),
												getResultSetPanel() };
							}
						} else {
							_detailsPanels = new Object[] {
									Support
									.createDetailsListPanel(Support
											.getString("TABP_COLUMNS")),
											getResultSetPanel() };
						}
						// The array is stored in the inherited _detailsPanels field as well as
						// returned.
						return _detailsPanels;
	}

	public SCTaskList[] getSCTaskLists() {
		// The first list holds a single task, viewing the data in ISQL.
		DefaultSCTaskList lst = new DefaultSCTaskList(Support
				.getString("TSKL_TABLE"), new SCTaskItem[] {
						new DefaultSCTaskItem(
								MLPluginCommandIdConstants.cmdViewDataInISQL, Support
								.getString("TASK_VIEW_IN_ISQL"),
								MLPluginImageConstants.ICON_OPEN_ISQL_TASK,
								null) }, null, true);
		// The second list, assembled by ProviderBO, offers a work-with-database task labelled with
		// the database's display name and icon, plus help on columns.
		DefaultSCTaskList otherLst = ProviderBO
				.getOtherTaskList(
						new DefaultSCTaskItem(MLPluginCommandIdConstants.cmdWorkWithDatabase,
								MessageText
								.format(Support
										.getString("TASK_WORK_WITH_DB"),
										new Object[] { _ownerBO
										.getOwnerSetBO()
										.getDatabaseBO()
										.getDatabase()
										.getDisplayName() }), _ownerBO
										.getOwnerSetBO().getDatabaseBO()
										.getImage(true), null),
										new DefaultSCTaskItem(MLPluginCommandIdConstants.cmdHelpOnColumns,
												Support
												.getString("TASK_HELP_ON_COLUMNS"),
												MLPluginImageConstants.ICON_HELP, null));
		return new DefaultSCTaskList[] { lst, otherLst };
	}

	public Icon getImage(boolean opened) {

		switch (_table.getType()) {
		case 1:
		case 3:
			return MLPluginImageConstants.ICON_TABLE;
		case 2:
		case 4:
		case 9:
			return MLPluginImageConstants.ICON_VIEW;
		case 5:
			return MLPluginImageConstants.ICON_GBLTEMPTABLE;
		default:
			return MLPluginImageConstants.ICON_TABLE;
		}
	}

	public String getDisplayName(int tag) {
		switch (tag) {
		// DISP_NAME and tag 1 both yield the bare table name, tag 3 yields the comment with
		// whitespace compressed, and any unknown tag gives an empty string.
		case DISP_NAME:
		case 1:
			return _table.getName();
		case 2:
			return getDisplayTableType(false);
		case 3:
			return SQLAnyUtils.compressWhitespace(_table.getComment());
		default:
			return "";
		}
	}

	public SCMenu getContextMenu(boolean detailsFocussed, Enumeration items) {

		SQLAnyMenu menu = new SQLAnyMenu();

		// While the data details tab is selected, the result-set panel's viewer items lead the
		// menu, followed by an argument-less item; calling getResultSetPanel here creates the
		// panel if none exists.
		if (MLResultSetPanel.isDataDetailsTabSelected()) {
			// The double cast through the raw List lets the viewer items be iterated as
			// SQLAnyMenuItem; an element of any other type fails inside the loop.
			for (SQLAnyMenuItem sqAMenuItem : (List<SQLAnyMenuItem>) (List) getResultSetPanel().getViewerMenuItems()) {
				menu.addItem(sqAMenuItem);
			}
			menu.addItem(new SQLAnyMenuItem());
		}

		menu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdViewDataInISQL,
				Support.ICON_ISQL,
				Support.getString("TABLE_CTXT_MENU_VIEW_DATA_IN_ISQL"),
				Support.getString("MHNT_VIEW_DATA_IN_ISQL")));
		menu.addItem(new SQLAnyMenuItem());

		menu.addItem(new SQLAnyMenuItem(
				COPY,
				Support.ICON_COPY,
				Support.getString("TABLE_CTXT_MENU_COPY"),
				Support.getString("MHNT_COPY")));
		menu.addItem(new SQLAnyMenuItem());
		menu.addItem(new SQLAnyMenuItem(PROPERTIES, Support.ICON_PROPERTIES, Support
				.getString("TABLE_CTXT_MENU_PROPERTIES"), Support
				.getString("MHNT_PROPERTIES")));
		return menu;
	}

	public int getEnabledViewerToolBarButtons(Enumeration items) {
		return 72;
	}

	public void onCommand(JFrame parent, int command, Enumeration items,
			int presentationType) {
		// Ids from the task lists and the context menu arrive here; help-on-plugin and home go to
		// the provider's onCommand, and anything unmatched goes to its defaultOnCommand with this
		// node as target.
		switch (command) {
		case MLPluginCommandIdConstants.cmdViewDataInISQL:
			viewDataInISQL(parent, this);
			break;
		case MLPluginCommandIdConstants.cmdWorkWithDatabase:
			_ownerBO.getOwnerSetBO().getDatabaseBO().select();
			break;
		case MLPluginCommandIdConstants.cmdHelpOnColumns:
			Support.showHelpIndex("HELP_ML_COLUMN_TASK", parent);
			break;
		case COPY:
			copyItems(parent, items);
			break;
		case PROPERTIES:
			TableProperties.showDialog(parent, this);
			break;
		case MLPluginCommandIdConstants.cmdHelpOnPlugin:
		case MLPluginCommandIdConstants.cmdHome:
			Support.getProviderBO().onCommand(parent, command, items,
					presentationType);
			break;
		default:
			Support.getProviderBO().defaultOnCommand(this, parent, command,
					items, presentationType);
			break;
		}
	}

	public SCItem4 getDuplicateItem() {
		// Fills the DBTable column and key data on first use and returns this node itself, not a
		// copy; null means the fill failed after the error was shown.
		if (_dbColumns == null) {
			try {
				fillDBColumnsArrayAndDBIndex();
			} catch (SQLAnyException e) {
				Support.showSQLAnyException(e);
				return null;
			}
		}
		return this;
	}

	public String getSCItemType() {
		return getDisplayTableType(false);
	}

	public void releaseResources() {
		if (_resultSetPanel != null) {
			_resultSetPanel.destroy();
		}
		_resultSetPanel = null;
		// With _table and _ownerBO nulled, most methods here would throw NullPointerException, so
		// nothing may call them after release.
		_ownerBO = null;
		_table = null;
		super.releaseResources();
	}

	public String getName() {
		return _table.getName();
	}

	public String getOwner() {
		return _table.getOwner().getName();
	}

	public String getComment() {
		return _table.getComment();
	}

	/*-------------- DBTable imp -----------*/

	public DBColumn[] getColumns() {
		// Null until fillDBColumnsArrayAndDBIndex has run; this is the array built there, handed
		// out directly.
		return _dbColumns;
	}

	public DBIndex getPrimaryKey() {
		return _dbPrimaryKey;
	}

} //-- end of TableBO --
