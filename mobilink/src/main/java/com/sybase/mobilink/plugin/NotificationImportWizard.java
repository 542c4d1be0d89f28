/*
 * A three-page modal wizard reads notifiers, gateways, carriers and global notification settings
 * from a file and writes the user's chosen ones into the database behind a NotificationSetBO. The
 * file page imports the file and records whether each kind of object is present. The objects page
 * and the global settings page each add their checked entries to a shared selection list, and the
 * wizard's deploy applies that list. Each entry either updates a matching existing object or
 * creates a new one. The pages share the outer class's fields, so the file page's verify must run
 * before either later page refreshes or deploys.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.Carrier;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.Gateway;
import com.sybase.mobilink.GlobalNotificationSettings;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.NotificationUtils;
import com.sybase.mobilink.Notifier;
import com.sybase.mobilink.PropertyBasedObject;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardPageController;
import com.sybase.sqlanywhere.plugin.SQLAnyFileNameEditor;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyCheckIconTextUserData;
import com.sybase.sqlanywhere.util.SQLAnyCheckTable;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTableColumnInfo;
import com.sybase.sqlanywhere.util.SQLAnyUtils;
import com.sybase.util.SybButton;
import com.sybase.util.SybMultiLineLabel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Dialog controller that owns the three pages and the import state they share; the file page fills
 * that state and the other two pages read it.
 */
class NotificationImportWizard extends SQLAnyBaseWizardDialogController
{
	private NotificationSetBO _notificationSetBO;

	private Database _database;

	/**
	 * Every object parsed from the chosen file, as returned by NotificationUtils.importObjects; it
	 * is replaced each time the file page verifies.
	 */
	private List _importedObjects;

	/**
	 * True when the file holds at least one notifier, gateway or carrier; it decides whether the
	 * objects page is shown and whether it does anything.
	 */
	private boolean _wasNotificationObjectImported;

	private boolean _wasGlobalSettingsObjectImported;

	/**
	 * The global settings object found in the file, used only to fill the global settings page's
	 * table.
	 */
	private GlobalNotificationSettings _importedGlobalNotificationSettings;

	/**
	 * Objects to apply on finish; it is recreated empty by each file-page verify and appended to
	 * by the two later pages' deploy methods.
	 */
	private ArrayList<Object> _selectedObjects;

	/**
	 * Values returned by the file page's onWizardNext to choose the next page.
	 */
	private int _objectsPageIndex;

	private int _globalSettingsPageIndex;

	private SQLAnyBaseWizardPageController _objectsPage;

	private SQLAnyBaseWizardPageController _globalSettingsPage;

	private NotificationImportWizard(SCDialogSupport dialogSupport,
			NotificationSetBO notificationSetBO)
	{
		super(dialogSupport, new SCPageController[3]);
		_notificationSetBO = notificationSetBO;
		_database = _notificationSetBO.getDatabase();
		// Trace: the file page goes to slot 0 and the objects page to slot 1, after which index is
		// 2, so _objectsPageIndex is 2; the settings page goes to slot 2 and
		// _globalSettingsPageIndex becomes 3.
		int index = 0;
		_pageControllers[index++] = new NotificationImportWizFileNamePage(
				dialogSupport);
		_pageControllers[index++] = _objectsPage = new NotificationImportWizObjectsPage(
				dialogSupport);
		_objectsPageIndex = index;
		_pageControllers[index++] = _globalSettingsPage = new NotificationImportWizGlobalSettingsPage(
				dialogSupport);
		_globalSettingsPageIndex = index;
	}

	/**
	 * Builds a modal, resizable dialog around a new wizard and returns whatever render reports
	 * once the dialog closes.
	 */
	static boolean showDialog(Window parent,
			NotificationSetBO notificationSetBO)
	{
		SCDialogSupport dialogSupport = Support.createDialogSupport(parent);
		dialogSupport.setDialogController(new NotificationImportWizard(
				dialogSupport, notificationSetBO));
		dialogSupport.setTitle(Support.getString("NOTIFICATIONIMPORT_WIZ_WINT"));
		dialogSupport.setResizable(true);
		dialogSupport.setStandardButtons(true);
		dialogSupport.setHelpButton(false);
		dialogSupport.setModal(true);
		return dialogSupport.render();
	}

	/**
	 * Applies every collected object. Lookup errors stop the loop, but create or modify errors
	 * only show a message and the loop moves on to the next object. The set is refreshed and true
	 * is returned in both cases.
	 */
	public boolean deploy()
	{
		// Both later pages accept an empty selection, so the check that something was chosen
		// happens here.
		if (_selectedObjects.size() == 0)
		{
			Support.showError(getJDialog(),
					Support.getString("NOTIFICATION_ERRM_IMPORT_SELECTION_EMPTY"));
			return false;
		}
		PropertyBasedObject existingObject;
		PropertyBasedObject importedObject;
		Iterator iterator = _selectedObjects.iterator();
		while (iterator.hasNext())
		{
			importedObject = (PropertyBasedObject) iterator.next();
			if (importedObject instanceof Notifier
					|| importedObject instanceof Gateway
					|| importedObject instanceof Carrier)
			{
				try
				{
					// Match by name inside the notifier, gateway or carrier set of the same kind;
					// null means nothing by that name exists yet.
					existingObject = _findObject(importedObject);
				}
				catch (SQLAnyException e)
				{
					Support.showSQLAnyException(getJDialog(), e);
					// A failed lookup ends the whole import, so later objects are skipped; the
					// refresh below still runs.
					break;
				}
				try
				{
					// An existing object is overwritten with every imported property inside a
					// beginModify/doModify pair. A new one must be given this database before
					// create.
					if (existingObject != null)
					{
						existingObject.beginModify();
						existingObject.setProperties(importedObject
								.getProperties());
						existingObject.doModify();
					}
					else
					{
						importedObject.setDatabase(_database);
						importedObject.create();
					}
				}
				catch (MLException e)
				{
					// The flag picks the modify message when an existing object was found and the
					// create message otherwise.
					_showDeployException(e,
							(existingObject != null) ? existingObject
									: importedObject, (existingObject != null));
				}
			}
			else if (importedObject instanceof GlobalNotificationSettings)
			{
				try
				{
					existingObject = _findObject(importedObject);
				}
				catch (SQLAnyException e)
				{
					Support.showSQLAnyException(getJDialog(), e);
					break;
				}
				try
				{
					// Global settings always exist, so they are only modified. Each imported
					// property is copied one at a time as a string, and properties absent from the
					// import keep their current values.
					existingObject.beginModify();
					PropertyBasedObject importedGlobalSettings = importedObject;
					String propertyName;
					for (Iterator i = importedGlobalSettings.getProperties()
							.keySet().iterator(); i.hasNext(); )
					{
						propertyName = (String) i.next();
						existingObject.setProperty(propertyName,
								importedGlobalSettings.getStringProperty(
										propertyName, null));
					}
					existingObject.doModify();
				}
				catch (MLException e)
				{
					_showDeployException(e, existingObject, true);
				}
			}
		}
		// Runs even after a partial failure, so the set shows whatever was actually written.
		_notificationSetBO.refresh();
		return true;
	}

	/**
	 * Returns the database object matching the imported one, or null when none exists or the type
	 * is not handled.
	 */
	private PropertyBasedObject _findObject(PropertyBasedObject obj)
			throws SQLAnyException
	{
		String objectName = obj.getName();
		if (obj instanceof Notifier)
		{
			NotifierBO bo;
			return (((bo = (NotifierBO) _notificationSetBO.getNotifierSetBO()
					.getItem(objectName))) != null) ? bo.getNotifier() : null;
		}
		if (obj instanceof Gateway)
		{
			GatewayBO bo;
			return (((bo = (GatewayBO) _notificationSetBO.getGatewaySetBO()
					.getItem(objectName))) != null) ? bo.getGateway() : null;
		}
		if (obj instanceof Carrier)
		{
			CarrierBO bo;
			return (((bo = (CarrierBO) _notificationSetBO.getCarrierSetBO()
					.getItem(objectName))) != null) ? bo.getCarrier() : null;
		}
		if (obj instanceof GlobalNotificationSettings)
		{
			try
			{
				// Failure to load the settings is rethrown as SQLAnyException so deploy treats it
				// like a failed lookup and stops.
				return _notificationSetBO.getGlobalNotificationSettings();
			}
			catch (MLException e)
			{
				throw new SQLAnyException(
						Support.getString("NOTIFICATION_ERRM_MODIFY_GLOBAL_SETTINGS_FAILED"),
						e);
			}
		}
		return null;
	}

	/**
	 * Shows the error under a message chosen by object type and by whether a modify or a create
	 * failed; global settings have only a modify message.
	 */
	private void _showDeployException(final MLException e,
			final PropertyBasedObject obj, final boolean isModified)
	{
		if (obj instanceof Notifier)
		{
			Support.showMLException(
					getJDialog(),
					e,
					Support.getString((isModified) ? "NOTIFIER_ERRM_MODIFY_FAILED"
							: "NOTIFIER_ERRM_CREATE_FAILED"));
		}
		else if (obj instanceof Gateway)
		{
			Support.showMLException(
					getJDialog(),
					e,
					Support.getString((isModified) ? "GATEWAY_ERRM_MODIFY_FAILED"
							: "GATEWAY_ERRM_CREATE_FAILED"));
		}
		else if (obj instanceof Carrier)
		{
			Support.showMLException(
					getJDialog(),
					e,
					Support.getString((isModified) ? "CARRIER_ERRM_MODIFY_FAILED"
							: "CARRIER_ERRM_CREATE_FAILED"));
		}
		else if (obj instanceof GlobalNotificationSettings)
		{
			Support.showMLException(
					getJDialog(),
					e,
					Support.getString("NOTIFICATION_ERRM_MODIFY_GLOBAL_SETTINGS_FAILED"));
		}
	}

	/**
	 * Drops references to the business object, the import data and the pages before the base class
	 * releases the rest.
	 */
	public void releaseResources()
	{
		_notificationSetBO = null;
		_database = null;
		_importedObjects = null;
		_importedGlobalNotificationSettings = null;
		_selectedObjects = null;
		_objectsPage = null;
		_globalSettingsPage = null;
		super.releaseResources();
	}

	/**
	 * First page: the user types or browses for the file. Verifying it imports the file and
	 * decides which page comes next.
	 */
	private class NotificationImportWizFileNamePage extends
			SQLAnyBaseWizardPageController implements DocumentListener
	{
		private SybMultiLineLabel _fileNameTextMultiLineLabel;

		private SQLAnyLabel _fileNameTextLabel;

		private SQLAnyFileNameEditor _fileNameEditor;

		private NotificationImportWizFileNamePage(SCDialogSupport dialogSupport)
		{
			super(
					dialogSupport,
					MLPluginImageConstants.ICON_NOTIFICATIONIMPORT_WIZ,
					Support.getString("NOTIFICATIONIMPORT_WIZ_WIZT_FILE_NAME"),
					Support.getString("NOTIFICATIONIMPORT_WIZ_WIZD_FILE_NAME"));
			_fileNameTextMultiLineLabel = new SybMultiLineLabel(Support
					.getString("NOTIFICATIONIMPORT_WIZ_SENT_FILE_NAME"));
			_fileNameEditor = new SQLAnyFileNameEditor(Support
					.getString("NOTIFICATIONIMPORT_WIZ_BTTE_BROWSE"),
					3, true, 16L);
			_fileNameEditor.getTextField().setPreferredWidth(600);
			_fileNameTextLabel = new SQLAnyLabel(Support
					.getString("NOTIFICATIONIMPORT_WIZ_QUEM_FILE_NAME"));
			_fileNameTextLabel.setLabelFor(_fileNameEditor.getTextField());
			// Components are stacked one per grid row, starting at row 2; the glue in the last row
			// takes up the spare vertical space.
			int row = 2;
			_panel.add(_fileNameTextMultiLineLabel, 1, row++, 0, 1, 1, 0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS, 0, 0);
			_panel.add(_fileNameTextLabel, 1, row++, 0, 1, 0, 0,
					GridBagConstraints.WEST, GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS, 0, 0);
			_panel.add(_fileNameEditor, 1, row++, 0, 1, 1, 0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS_NONE, 0, 0);
			_panel.add(Box.createGlue(), 1, row++, 0, 1, 0, 1,
					GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
					SQLAnyPanelConstants.INSETS_NONE, 0, 0);
			_init();
		}

		private void _init()
		{
			_fileNameEditor.setDialogSupport(_dialogSupport);
			_fileNameEditor.addDocumentListener(this);
		}

		/**
		 * Next is enabled only when the name holds something other than whitespace.
		 */
		public void enableComponents()
		{
			setProceedButtonsEnabled(_fileNameEditor.getFileName().trim()
					.length() > 0);
		}

		/**
		 * Rejects a missing file or one that fails to parse. It then checks that the file holds at
		 * least one object of a handled kind and resets the selection list for the pages that
		 * follow.
		 */
		public boolean verify()
		{
			Iterator iterator;
			PropertyBasedObject obj;
			String fileName = _fileNameEditor.getFileName().trim();
			if (!SQLAnyUtils.isExistingFile(fileName))
			{
				Support.showError(getJDialog(), MessageText.format(Support
						.getString("ERRM_FILE_DOES_NOT_EXIST"),
						new Object[] { fileName }));
				_fileNameEditor.getTextField().requestFocusInWindow();
				return false;
			}
			try
			{
				_importedObjects = NotificationUtils.importObjects(fileName);
			}
			catch (IOException e)
			{
				Support.showDetailsError(getJDialog(), e, Support
						.getString("NOTIFICATION_ERRM_IMPORT_FAILED"));
				return false;
			}
			// Flags are cleared first so a second verify with a different file does not keep the
			// earlier file's results.
			_wasNotificationObjectImported = _wasGlobalSettingsObjectImported = false;
			iterator = _importedObjects.iterator();
			// The scan stops once both kinds have been seen; the settings object kept is the last
			// one met before that point.
			while (iterator.hasNext()
					&& (!_wasNotificationObjectImported || !_wasGlobalSettingsObjectImported))
			{
				obj = (PropertyBasedObject) iterator.next();
				if (obj instanceof Notifier || obj instanceof Gateway
						|| obj instanceof Carrier)
				{
					_wasNotificationObjectImported = true;
				}
				else if (obj instanceof GlobalNotificationSettings)
				{
					_wasGlobalSettingsObjectImported = true;
					_importedGlobalNotificationSettings = (GlobalNotificationSettings) obj;
				}
			}
			if (!_wasNotificationObjectImported
					&& !_wasGlobalSettingsObjectImported)
			{
				Support.showError(getJDialog(), Support
						.getString("NOTIFICATION_ERRM_IMPORT_LIST_EMPTY"));
				return false;
			}
			// A fresh list each time, so choices made before going back to change the file are
			// discarded.
			_selectedObjects = new ArrayList<Object>(_importedObjects.size());
			return true;
		}

		/**
		 * A -1 from the base class means the page cannot advance and is passed on unchanged.
		 */
		public int onWizardNext()
		{
			int nextPageIndex;
			if ((nextPageIndex = super.onWizardNext()) == -1)
			{
				return nextPageIndex;
			}
			// When the file has only global settings, the objects page is skipped.
			return ((_wasNotificationObjectImported) ? _objectsPageIndex
					: _globalSettingsPageIndex);
		}

		public void releaseResources()
		{
			_fileNameEditor.removeDocumentListener(this);
			_fileNameTextMultiLineLabel = null;
			_fileNameTextLabel = null;
			_fileNameEditor = null;
			super.releaseResources();
		}

		/**
		 * Any edit to the file name marks both later pages for refresh, so their tables are
		 * rebuilt from the new file; the Next state is also updated.
		 */
		public void changedUpdate(DocumentEvent e)
		{
			_objectsPage.setRefresh();
			_globalSettingsPage.setRefresh();
			enableComponents();
		}

		public void insertUpdate(DocumentEvent e)
		{
			_objectsPage.setRefresh();
			_globalSettingsPage.setRefresh();
			enableComponents();
		}

		public void removeUpdate(DocumentEvent e)
		{
			_objectsPage.setRefresh();
			_globalSettingsPage.setRefresh();
			enableComponents();
		}
	}

	/**
	 * Second page: lists the imported notifiers, gateways and carriers in a check table and adds
	 * the checked ones to the shared selection.
	 */
	private class NotificationImportWizObjectsPage extends
			SQLAnyBaseWizardPageController implements ActionListener
	{
		private SQLAnyLabel _objectsTextLabel;

		private SQLAnyCheckTable _objectsCheckTable;

		private SybButton _selectAllButton;

		private SybButton _clearAllButton;

		private NotificationImportWizObjectsPage(SCDialogSupport dialogSupport)
		{
			super(
					dialogSupport,
					MLPluginImageConstants.ICON_NOTIFICATIONIMPORT_WIZ,
					Support.getString("NOTIFICATIONIMPORT_WIZ_WIZT_OBJECTS"),
					Support.getString("NOTIFICATIONIMPORT_WIZ_WIZD_OBJECTS"));
			_objectsCheckTable = new SQLAnyCheckTable(
					new SQLAnyTableColumnInfo[] {
							new SQLAnyTableColumnInfo(Support
									.getString("TBLH_NAME"), Support
									.getString("TBLH_NAME_TTIP")),
							new SQLAnyTableColumnInfo(Support
									.getString("TBLH_TYPE"), Support
									.getString("TBLH_TYPE_TTIP")) });
			_objectsCheckTable.getScrollPane().setPreferredSize(
					new Dimension(400, 150));
			_objectsTextLabel = new SQLAnyLabel(Support
					.getString("NOTIFICATIONIMPORT_WIZ_SNTM_OBJECTS"));
			_objectsTextLabel.setLabelFor(_objectsCheckTable);
			_panel.add(_objectsTextLabel, 1, 0, 0, 1, 0, 0,
					GridBagConstraints.WEST, GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS, 0, 0);
			_panel.add(_objectsCheckTable.getScrollPane(), 1, 1, 1, 0, 1, 1,
					GridBagConstraints.WEST, GridBagConstraints.BOTH,
					SQLAnyPanelConstants.INSETS, 0, 0);
			_selectAllButton = new SybButton(
					Support
							.getString("NOTIFICATIONIMPORT_WIZ_BTTN_SELECT_ALL_OBJECTS"));
			_clearAllButton = new SybButton(
					Support
							.getString("NOTIFICATIONIMPORT_WIZ_BTTN_CLEAR_ALL_OBJECTS"));
			_panel.add(_selectAllButton, 2, 1, 1, 1, 0, 0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS, 0, 0);
			_panel.add(_clearAllButton, 2, 2, 1, 1, 0, 0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS, 0, 0);
			_init();
		}

		private void _init()
		{
			_selectAllButton.addActionListener(this);
			_clearAllButton.addActionListener(this);
		}

		/**
		 * Does nothing when the file had no notification objects, so the table is only built from
		 * a file that has some.
		 */
		public void refresh()
		{
			if (!_wasNotificationObjectImported)
			{
				return;
			}
			Iterator iterator = _importedObjects.iterator();
			ImageIcon icon;
			String type;
			PropertyBasedObject obj;
			// Cleared first so a refresh after changing the file does not keep rows from the
			// earlier file.
			_objectsCheckTable.clear();
			while (iterator.hasNext())
			{
				obj = (PropertyBasedObject) iterator.next();
				if (obj instanceof Notifier)
				{
					icon = MLPluginImageConstants.ICON_NOTIFIER;
					type = Support.getString("TBLC_NOTIFIER");
				}
				else if (obj instanceof Gateway)
				{
					icon = MLPluginImageConstants.ICON_GATEWAY;
					type = Support.getString("TBLC_GATEWAY");
				}
				else if (obj instanceof Carrier)
				{
					icon = MLPluginImageConstants.ICON_CARRIER;
					type = Support.getString("TBLC_CARRIER");
				}
				else if (obj instanceof GlobalNotificationSettings)
				{
					continue;
				}
				else
					continue;
				// The imported object itself is stored as the row's user data, and deploy reads it
				// back from column 0.
				_objectsCheckTable.addRow(new Object[] {
						new SQLAnyCheckIconTextUserData(true, true, icon, obj
								.getName(), obj), type });
			}
			// Rows are sorted by name after all rows are in.
			_objectsCheckTable.setSortColumn(0);
		}

		/**
		 * The proceed-button mask depends on whether a global settings page follows; the buttons
		 * stay enabled because an empty selection is allowed here.
		 */
		public void enableComponents()
		{
			setProceedButtonMask(_wasGlobalSettingsObjectImported ? 32
					: 16777280);
			setProceedButtonsEnabled(true);
		}

		/**
		 * Appends each checked row's imported object to the shared selection; with nothing checked
		 * it adds nothing and still succeeds.
		 */
		public boolean deploy()
		{
			if (!_wasNotificationObjectImported)
			{
				return true;
			}
			int[] selectedIndexes = _objectsCheckTable.getCheckedRows();
			int length = selectedIndexes.length;
			if (length == 0)
			{
				return true;
			}
			for (int i = 0; i < length; i++)
			{
				_selectedObjects.add(_objectsCheckTable.getUserDataAt(
						selectedIndexes[i], 0));
			}
			return true;
		}

		public void releaseResources()
		{
			_selectAllButton.removeActionListener(this);
			_clearAllButton.removeActionListener(this);
			_objectsCheckTable.destroy();
			_objectsTextLabel = null;
			_objectsCheckTable = null;
			_selectAllButton = null;
			_clearAllButton = null;
			super.releaseResources();
		}

		/**
		 * Select all and clear all check or uncheck every row of the table.
		 */
		public void actionPerformed(final ActionEvent e)
		{
			Object source = e.getSource();
			if (source == _selectAllButton)
			{
				_objectsCheckTable.checkAllRows();
			}
			else if (source == _clearAllButton)
			{
				_objectsCheckTable.uncheckAllRows();
			}
		}
	}

	/**
	 * Last page: lists each imported global setting with its value and turns the checked rows into
	 * one settings object for the shared selection.
	 */
	private class NotificationImportWizGlobalSettingsPage extends
			SQLAnyBaseWizardPageController implements ActionListener
	{
		private SQLAnyLabel _globalsTextLabel;

		private SQLAnyCheckTable _globalsCheckTable;

		private SybButton _selectAllButton;

		private SybButton _clearAllButton;

		private SQLAnyLabel _finishTextLabel;

		private NotificationImportWizGlobalSettingsPage(
				SCDialogSupport dialogSupport)
		{
			// The extra constructor argument is the same mask the objects page uses when no
			// settings page follows it.
			super(
					dialogSupport,
					MLPluginImageConstants.ICON_NOTIFICATIONIMPORT_WIZ,
					Support.getString("NOTIFICATIONIMPORT_WIZ_WIZT_GLOBAL_SETTINGS"),
					Support.getString("NOTIFICATIONIMPORT_WIZ_WIZD_GLOBAL_SETTINGS"),
					16777280);
			_globalsCheckTable = new SQLAnyCheckTable(
					new SQLAnyTableColumnInfo[] {
							new SQLAnyTableColumnInfo(Support
									.getString("TBLH_NAME"), Support
									.getString("TBLH_NAME_TTIP")),
							new SQLAnyTableColumnInfo(Support
									.getString("TBLH_VALUE"), Support
									.getString("TBLH_VALUE_TTIP")) });
			_globalsCheckTable.getScrollPane().setPreferredSize(
					new Dimension(400, 150));
			_globalsTextLabel = new SQLAnyLabel(Support
					.getString("NOTIFICATIONIMPORT_WIZ_SNTM_GLOBALS"));
			_globalsTextLabel.setLabelFor(_globalsCheckTable);
			_panel.add(_globalsTextLabel, 1, 0, 0, 1, 0, 0,
					GridBagConstraints.WEST, GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS, 0, 0);
			_panel.add(_globalsCheckTable.getScrollPane(), 1, 1, 1, 2, 1, 1,
					GridBagConstraints.WEST, GridBagConstraints.BOTH,
					SQLAnyPanelConstants.INSETS, 0, 0);
			_selectAllButton = new SybButton(
					Support
							.getString("NOTIFICATIONIMPORT_WIZ_BTTN_SELECT_ALL_GLOBALS"));
			_clearAllButton = new SybButton(
					Support
							.getString("NOTIFICATIONIMPORT_WIZ_BTTN_CLEAR_ALL_GLOBALS"));
			_panel.add(_selectAllButton, 2, 1, 1, 1, 0, 0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS, 0, 0);
			_panel.add(_clearAllButton, 2, 2, 1, 1, 0, 0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
					SQLAnyPanelConstants.INSETS, 0, 0);
			_finishTextLabel = new SQLAnyLabel(Support
					.getString("NOTIFICATIONIMPORT_WIZ_SENT_FINISH"));
			_panel.add(_finishTextLabel, 1, 3, 0, 1, 0, 0,
					GridBagConstraints.WEST, GridBagConstraints.NONE,
					SQLAnyPanelConstants.INSETS_WIZARD_FINISH, 0, 0);
			_init();
		}

		private void _init()
		{
			_selectAllButton.addActionListener(this);
			_clearAllButton.addActionListener(this);
		}

		/**
		 * One row per imported property, holding its name and string value. The row user data is
		 * null because deploy reads the text back.
		 */
		public void refresh()
		{
			if (!_wasGlobalSettingsObjectImported)
			{
				return;
			}
			_globalsCheckTable.clear();
			String property;
			PropertyBasedObject importedGlobalSettings = _importedGlobalNotificationSettings;
			for (Iterator i = importedGlobalSettings.getProperties().keySet()
					.iterator(); i.hasNext(); )
			{
				property = (String) i.next();
				_globalsCheckTable
						.addRow(new Object[] {
								new SQLAnyCheckIconTextUserData(true, true,
										null, property, null),
								importedGlobalSettings.getStringProperty(
										property, null) });
			}
			_globalsCheckTable.setSortColumn(0);
		}

		public boolean deploy()
		{
			if (!_wasGlobalSettingsObjectImported)
			{
				return true;
			}
			int[] selectedIndexes = _globalsCheckTable.getCheckedRows();
			int length = selectedIndexes.length;
			if (length == 0)
			{
				return true;
			}
			// Builds a new settings object holding only the checked properties. For example, if
			// the file has three properties and two are checked, only those two are later written
			// over the existing settings.
			GlobalNotificationSettings notificationSettings = new GlobalNotificationSettings(
					_database);
			int row;
			for (int i = 0; i < length; i++)
			{
				row = selectedIndexes[i];
				// Column 0 gives the property name and column 1 its value, both read back as table
				// text.
				notificationSettings.setProperty(_globalsCheckTable.getTextAt(
						row, 0), _globalsCheckTable.getTextAt(row, 1));
			}
			_selectedObjects.add(notificationSettings);
			return true;
		}

		public void releaseResources()
		{
			_selectAllButton.removeActionListener(this);
			_clearAllButton.removeActionListener(this);
			_globalsCheckTable.destroy();
			_globalsTextLabel = null;
			_globalsCheckTable = null;
			_selectAllButton = null;
			_clearAllButton = null;
			_finishTextLabel = null;
			super.releaseResources();
		}

		/**
		 * Select all and clear all check or uncheck every row of the settings table.
		 */
		public void actionPerformed(final ActionEvent e)
		{
			Object source = e.getSource();
			if (source == _selectAllButton)
			{
				_globalsCheckTable.checkAllRows();
			}
			else if (source == _clearAllButton)
			{
				_globalsCheckTable.uncheckAllRows();
			}
		}
	}
}
