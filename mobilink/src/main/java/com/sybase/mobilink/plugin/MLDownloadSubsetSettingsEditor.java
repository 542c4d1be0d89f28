/*
 * Builds and drives a Swing panel that edits how a table mapping limits the rows it downloads. A
 * top combo box picks the subset mode. Depending on the mode, the user then picks a column of the
 * consolidated table, a join to another consolidated table, or a custom table list with SQL WHERE
 * text. setDatabaseSyncModel and setMapping must be called before loadFromMemory, which fills the
 * lists from the consolidated schema and selects the values stored in the mapping's SyncSettings
 * while _isLoading mutes the listeners. After that, itemStateChanged and the document callbacks
 * write each edit straight into the same SyncSettings and notify ChangeListeners, saveToMemory
 * writes every current choice at once, and _enableComponents recomputes what is shown and enabled.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.plugin.DoNotShowAgainDialog;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyButtonGroup;
import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyEditor;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyIconTextUserData;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.sqlanywhere.util.SQLAnyTextUserData;
import com.sybase.sqlanywhere.util.SQLAnyUtils;
import com.sybase.util.Dbg;
import com.sybase.util.DialogUtils;
import com.sybase.util.HypertextButton;
import com.sybase.util.SybComboBox;
import com.sybase.util.SybRadioButton;

import welredex.ml.design.DatabaseSyncModel;
import welredex.ml.design.mapping.DownloadSubset;
import welredex.ml.design.mapping.DownloadType;
import welredex.ml.design.mapping.SyncSettings;
import welredex.ml.design.mapping.TableMapping;
import welredex.ml.design.schema.DColumn;
import welredex.ml.design.schema.DColumnName;
import welredex.ml.design.schema.DColumnReference;
import welredex.ml.design.schema.DTable;
import welredex.ml.design.schema.DTableReference;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;
import javax.swing.text.Document;

/**
 * Download subset options editing panel for the table mapping editor's
 * download subset options tab.
 */
class MLDownloadSubsetSettingsEditor extends SQLAnyGridBagPanel implements
		ItemListener, DocumentListener {

	/**
	 * Model that is used to populate combo boxes.
	 */
	private static final Vector<SQLAnyTextUserData> ITEMS = new Vector<SQLAnyTextUserData>();

	/**
	 * Holds the ChangeListeners added through addChangeListener; fireStateChanged walks it and
	 * destroy drops it, so listeners cannot be added after destroy.
	 */
	private EventListenerList _listeners = new EventListenerList();

	/**
	 * Model that is used to access other models.
	 */
	private DatabaseSyncModel _databaseSyncModel;

	/**
	 * Mapping used to populate the editor.
	 */
	private MLTableMappingEditorMapping _mapping;

	/**
	 * Sync settings from mapping/model.
	 */
	private SyncSettings _syncSettings;

	/**
	 * Current download subset option enum reference.
	 */
	private DownloadSubset _downloadSubset;

	/**
	 * Hypertext link button that when pressed opens up general help for the
	 * dialog.
	 */
	private HypertextButton _helpLink;

	/**
	 * Local label used for displaying "download subset" combo box.
	 */
	private SQLAnyLabel _downloadSubsetLabel;

	/**
	 * Combo box used to display list of download subset options.
	 */
	private SQLAnyComboBox<SQLAnyTextUserData> _downloadSubsetComboBox;

	/**
	 * Radio button for the first download subset option.
	 */
	private SybRadioButton _sameTableRadioButton;

	/**
	 * Label denoting that a column is to be selected.
	 */
	private SQLAnyLabel _sameTableColumnLabel;

	/**
	 * Combo box used to display list of columns in the same table.
	 */
	private SQLAnyComboBox<SQLAnyIconTextUserData> _sameTableColumnComboBox;

	/**
	 * Radio button for the second download subset option.
	 */
	private SybRadioButton _joinedTableRadioButton;

	/**
	 * Label denoting that a table to join to is to be selected.
	 */
	private SQLAnyLabel _joinedTableLabel;

	/**
	 * Combo box used to display list of tables used to join to.
	 */
	private SQLAnyComboBox<SQLAnyIconTextUserData> _joinedTableComboBox;

	/**
	 * Label denoting that a column in the table that is joined to is to be
	 * selected.
	 */
	private SQLAnyLabel _joinedTableColumnLabel;

	/**
	 * Combo box used to display list of columns of table selected in
	 * "joined table" combo box.
	 */
	private SQLAnyComboBox<SQLAnyIconTextUserData> _joinedTableColumnComboBox;

	/**
	 * Label denoting a label to be used for the join condition.
	 */
	private SQLAnyLabel _joinedTableConditionTextLabel;

	/**
	 * Read-only field naming the remote table used for the join condition.
	 */
	private SQLAnyTextField _joinedTableConditionLeftReadOnlyTextField;

	/**
	 * Combo box used to display list of columns of the consolidated table.
	 */
	private SQLAnyComboBox<SQLAnyIconTextUserData> _joinedTableConditionLeftComboBox;

	/**
	 * Label denoting a "=" sign.
	 */
	private SQLAnyLabel _joinedTableConditionEqualsLabel;

	/**
	 * Read-only field naming the joined table used for the join condition.
	 */
	private SQLAnyTextField _joinedTableConditionRightReadOnlyTextField;

	/**
	 * Combo box used to display list of columns of the joined table.
	 */
	private SQLAnyComboBox<SQLAnyIconTextUserData> _joinedTableConditionRightComboBox;

	/**
	 * Invisible radio button contained within the button group to handle cases
	 * where the user has no match options selected and all radio buttons would
	 * be unselected.
	 */
	private SybRadioButton _invisibleRadioButton;

	/**
	 * Filler on row 8 that takes spare vertical space while the join widgets are shown;
	 * _enableComponents hides it in CUSTOM mode, when the expression editor's scroll pane, added
	 * with a vertical weight of 1, takes that space instead.
	 */
	private Component _glue;

	/**
	 * Label denoting that custom tables are to be selected.
	 */
	private SQLAnyLabel _customTablesLabel;

	/**
	 * Text field used to select custom list of tables.
	 */
	private SQLAnyTextField _customTablesTextField;

	/**
	 * Label denoting that a custom SQL WHERE clause is to be entered.
	 */
	private SQLAnyLabel _customExpressionLabel;

	/**
	 * Editor used to enter custom SQL WHERE clause.
	 */
	private SQLAnyEditor _customExpressionEditor;

	/**
	 * Helper flag used to temporarily stop events from propagating.
	 */
	private boolean _isLoading;

	/**
	 * Actual subset type.
	 */
	private DownloadSubset _typeSubset;

	static {
		// Runs once when the class loads and pairs each display name with its DownloadSubset key,
		// so the top combo box can be selected and read by user data; the entries keep the
		// iteration order of DOWNLOAD_SUBSET_NAMES.
		for (Map.Entry<DownloadSubset, String> entry : MLTableMappingEditorTableModel.DOWNLOAD_SUBSET_NAMES
				.entrySet()) {
			ITEMS.add(new SQLAnyTextUserData(entry.getValue(), entry.getKey()));
		}
	}

	/**
	 * Constructs a new <code>MLDownloadSubsetSettingsEditor</code> instance.
	 */
	MLDownloadSubsetSettingsEditor() {
		// Gives the base panel no insets; every child added in _init supplies its own insets.
		super(SQLAnyPanelConstants.INSETS_NONE);

		_init();
	}

	/**
	 * Creates every component and lays it out. The top row is a nested panel holding the subset
	 * label, the combo box and the help link. Next come the same-table and joined-table options
	 * with the join condition, then the glue, then the custom table list and WHERE editor.
	 * Listeners are attached only at the end, after every component exists.
	 */
	private void _init() {
		SQLAnyGridBagPanel downloadSubsetPanel = new SQLAnyGridBagPanel(
				SQLAnyPanelConstants.INSETS_NONE);

		_downloadSubsetComboBox = new SQLAnyComboBox<SQLAnyTextUserData>();
		// The model is built on the shared static ITEMS vector, so every editor instance offers
		// the same list in the same order.
		_downloadSubsetComboBox.setModel(new DefaultComboBoxModel<SQLAnyTextUserData>(
				ITEMS));

		_downloadSubsetLabel = new SQLAnyLabel(
				Support.getString("MAPPINGEDIT_DOWNLOAD_SUBSET_LBCM_DOWNLOAD_SUBSET")); //$NON-NLS-1$
		_downloadSubsetLabel.setLabelFor(_downloadSubsetComboBox);

		_helpLink = new HypertextButton(
				Support.getString("MAPPINGEDIT_DOWNLOAD_SUBSET_LABL_HELP_LINK"), //$NON-NLS-1$
				Support.getString("MAPPINGEDIT_DOWNLOAD_SUBSET_TTIP_HELP_LINK")); //$NON-NLS-1$
		_helpLink.setAlwaysUnderline(true);
		// Pressing the link opens this editor's help topic over the viewer frame.
		_helpLink.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				Support.showHelpIndex(
						"HELP_ML_DOWNLOAD_SUBSET_SETTINGS_EDITOR", Support.getViewerFrame()); //$NON-NLS-1$
			}
		});

		downloadSubsetPanel.add(_downloadSubsetLabel, 0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				SQLAnyPanelConstants.INSETS_MIDDLE);
		downloadSubsetPanel.add(_downloadSubsetComboBox, 1, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				SQLAnyPanelConstants.INSETS_MIDDLE);
		downloadSubsetPanel.add(_helpLink, 2, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				SQLAnyPanelConstants.INSETS_MIDDLE);
		// The top inset is INSETS.top added twice, giving extra space above the subset row
		// compared with the rows below.
		add(downloadSubsetPanel, 0, 0, 0, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(SQLAnyPanelConstants.INSETS.top
						+ SQLAnyPanelConstants.INSETS.top,
						SQLAnyPanelConstants.INSETS.left,
						SQLAnyPanelConstants.INSETS.bottom,
						SQLAnyPanelConstants.INSETS.right));

		_sameTableRadioButton = new SybRadioButton(
				Support.getString("MAPPINGEDIT_DOWNLOAD_SUBSET_RADB_USE_COLUMN_IN_CONSOLIDATED")); //$NON-NLS-1$
		add(_sameTableRadioButton, 0, 1, 0, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				SQLAnyPanelConstants.INSETS_INDENT_FIRST);
		_sameTableColumnComboBox = new SQLAnyComboBox<SQLAnyIconTextUserData>();
		_sameTableColumnLabel = new SQLAnyLabel(
				Support.getString("MAPPINGEDIT_DOWNLOAD_SUBSET_LBCM_COLUMN_NAME")); //$NON-NLS-1$
		_sameTableColumnLabel.setLabelFor(_sameTableColumnComboBox);
		// The left inset is twice INSETS_INDENT_MIDDLE.left, which places the column label further
		// right than the radio button it belongs to.
		add(_sameTableColumnLabel, 0, 2, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(
						SQLAnyPanelConstants.INSETS_INDENT_MIDDLE.top,
						2 * SQLAnyPanelConstants.INSETS_INDENT_MIDDLE.left,
						SQLAnyPanelConstants.INSETS_INDENT_MIDDLE.bottom,
						SQLAnyPanelConstants.INSETS_INDENT_MIDDLE.right));
		add(_sameTableColumnComboBox, 1, 2, 0, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				SQLAnyPanelConstants.INSETS_MIDDLE);

		_joinedTableRadioButton = new SybRadioButton(
				Support.getString("MAPPINGEDIT_DOWNLOAD_SUBSET_RADB_USE_COLUMN_IN_JOINED")); //$NON-NLS-1$
		add(_joinedTableRadioButton, 0, 3, 0, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				SQLAnyPanelConstants.INSETS_INDENT_FIRST);
		_joinedTableComboBox = new SQLAnyComboBox<SQLAnyIconTextUserData>();
		_joinedTableLabel = new SQLAnyLabel(
				Support.getString("MAPPINGEDIT_DOWNLOAD_SUBSET_LBCM_TABLE_TO_JOIN")); //$NON-NLS-1$
		_joinedTableLabel.setLabelFor(_joinedTableComboBox);
		add(_joinedTableLabel, 0, 4, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(
						SQLAnyPanelConstants.INSETS_INDENT_LAST.top,
						2 * SQLAnyPanelConstants.INSETS_INDENT_LAST.left,
						SQLAnyPanelConstants.INSETS_INDENT_LAST.bottom,
						SQLAnyPanelConstants.INSETS_INDENT_LAST.right));
		add(_joinedTableComboBox, 1, 4, 0, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				SQLAnyPanelConstants.INSETS_LAST);
		_joinedTableColumnComboBox = new SQLAnyComboBox<SQLAnyIconTextUserData>();
		_joinedTableColumnLabel = new SQLAnyLabel(
				Support.getString("MAPPINGEDIT_DOWNLOAD_SUBSET_LBCM_COLUMN_TO_MATCH")); //$NON-NLS-1$
		_joinedTableColumnLabel.setLabelFor(_joinedTableColumnComboBox);
		add(_joinedTableColumnLabel, 0, 5, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(
						SQLAnyPanelConstants.INSETS_INDENT_LAST.top,
						2 * SQLAnyPanelConstants.INSETS_INDENT_LAST.left,
						SQLAnyPanelConstants.INSETS_INDENT_LAST.bottom,
						SQLAnyPanelConstants.INSETS_INDENT_LAST.right));
		add(_joinedTableColumnComboBox, 1, 5, 0, 1, 1, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				SQLAnyPanelConstants.INSETS_LAST);
		_joinedTableConditionTextLabel = new SQLAnyLabel(
				Support.getString("MAPPINGEDIT_DOWNLOAD_SUBSET_LBCM_JOIN_CONDITION")); //$NON-NLS-1$
		// Each side of the join condition pairs a read-only field, which shows the table as owner
		// and name, with a combo box below it that picks the column; the fields are filled by the
		// two _updateJoinedTableCondition methods.
		_joinedTableConditionLeftReadOnlyTextField = new SQLAnyTextField(true);
		_joinedTableConditionLeftReadOnlyTextField.setColumns(10);
		_joinedTableConditionLeftComboBox = new SQLAnyComboBox<SQLAnyIconTextUserData>();
		// Each condition combo gets a minimum width of 100 pixels while keeping its own minimum
		// height, and both are then made the same width so the two sides of the "=" line up.
		_joinedTableConditionLeftComboBox.setMinimumSize(new Dimension(100,
				_joinedTableConditionLeftComboBox.getMinimumSize().height));
		_joinedTableConditionEqualsLabel = new SQLAnyLabel(
				Support.getString("MAPPINGEDIT_DOWNLOAD_SUBSET_LBCM_EQUALS")); //$NON-NLS-1$
		_joinedTableConditionRightReadOnlyTextField = new SQLAnyTextField(true);
		_joinedTableConditionRightReadOnlyTextField.setColumns(10);
		_joinedTableConditionRightComboBox = new SQLAnyComboBox<SQLAnyIconTextUserData>();
		_joinedTableConditionRightComboBox.setMinimumSize(new Dimension(100,
				_joinedTableConditionRightComboBox.getMinimumSize().height));
		_joinedTableConditionTextLabel
				.setLabelFor(_joinedTableConditionLeftComboBox);
		DialogUtils.makeComponentsSameWidth(new JComponent[] {
				_joinedTableConditionLeftComboBox,
				_joinedTableConditionRightComboBox });
		add(_joinedTableConditionTextLabel, 0, 6, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(SQLAnyPanelConstants.INSETS_INDENT_MIDDLE.top,
						2 * SQLAnyPanelConstants.INSETS_INDENT_MIDDLE.left,
						SQLAnyPanelConstants.INSETS_INDENT_MIDDLE.bottom,
						SQLAnyPanelConstants.INSETS_INDENT_MIDDLE.right));
		add(_joinedTableConditionLeftReadOnlyTextField, 1, 6, 1, 1, .5, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				SQLAnyPanelConstants.INSETS_MIDDLE);
		add(_joinedTableConditionLeftComboBox, 1, 7, 1, 1, .5, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				SQLAnyPanelConstants.INSETS_LAST);
		// The equals label spans both condition rows and is centered, so it sits between the left
		// and right pairs.
		add(_joinedTableConditionEqualsLabel, 2, 6, 1, 2, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				SQLAnyPanelConstants.INSETS_NONE);
		add(_joinedTableConditionRightReadOnlyTextField, 3, 6, 0, 1, .5, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				SQLAnyPanelConstants.INSETS_MIDDLE);
		add(_joinedTableConditionRightComboBox, 3, 7, 0, 1, .5, 0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				SQLAnyPanelConstants.INSETS_LAST);

		// The hidden button shares the group with the two visible radio buttons, so selecting it
		// deselects both; loadFromMemory uses this to show no option as chosen when the mapping is
		// undefined or the mode is NONE.
		_invisibleRadioButton = new SybRadioButton();
		_invisibleRadioButton.setVisible(false);
		SQLAnyButtonGroup.createButtonGroup(new SybRadioButton[] {
				_sameTableRadioButton, _joinedTableRadioButton,
				_invisibleRadioButton });

		_glue = Box.createGlue();
		add(_glue, 0, 8, 0, 1, 0, 1, GridBagConstraints.CENTER,
				GridBagConstraints.VERTICAL, SQLAnyPanelConstants.INSETS_NONE);

		_customTablesLabel = new SQLAnyLabel(
				Support.getString("MAPPINGEDIT_DOWNLOAD_SUBSET_LBCM_TABLES_TO_ADD")); //$NON-NLS-1$
		_customTablesTextField = new SQLAnyTextField();
		_customTablesLabel.setLabelFor(_customTablesTextField);
		add(_customTablesLabel, 0, 9, 0, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				SQLAnyPanelConstants.INSETS_INDENT_FIRST);
		add(_customTablesTextField, 0, 10, 0, 1, 1, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				SQLAnyPanelConstants.INSETS_INDENT);
		_customExpressionLabel = new SQLAnyLabel(
				Support.getString("MAPPINGEDIT_DOWNLOAD_SUBSET_LBCM_SQL_EXPRESSION_TO_USE")); //$NON-NLS-1$
		_customExpressionEditor = new SQLAnyEditor();
		_customExpressionLabel.setLabelFor(_customExpressionEditor);
		add(_customExpressionLabel, 0, 11, 0, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				SQLAnyPanelConstants.INSETS_INDENT_FIRST);
		add(_customExpressionEditor.getScrollPane(), 0, 12, 0, 1, 1, 1,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				SQLAnyPanelConstants.INSETS_INDENT);

		// The editor is its own listener for every combo box, radio button and document;
		// itemStateChanged and _handleDocumentEvent tell the sources apart by object identity.
		_downloadSubsetComboBox.addItemListener(this);
		_sameTableRadioButton.addItemListener(this);
		_sameTableColumnComboBox.addItemListener(this);
		_joinedTableRadioButton.addItemListener(this);
		_joinedTableComboBox.addItemListener(this);
		_joinedTableColumnComboBox.addItemListener(this);
		_joinedTableConditionLeftComboBox.addItemListener(this);
		_joinedTableConditionRightComboBox.addItemListener(this);
		_customTablesTextField.getDocument().addDocumentListener(this);
		_customExpressionEditor.getDocument().addDocumentListener(this);
	}

	/**
	 * Destroys the panel. Removes mapping and model references. Also removes
	 * the listeners and disposes the components.
	 */
	public void destroy() {
		// Listeners are detached before the fields are nulled so that no event reaches a handler
		// whose components are already gone; after destroy, any method that touches a component
		// would fail on a null field.
		_downloadSubsetComboBox.removeItemListener(this);
		_sameTableRadioButton.removeItemListener(this);
		_sameTableColumnComboBox.removeItemListener(this);
		_joinedTableRadioButton.removeItemListener(this);
		_joinedTableComboBox.removeItemListener(this);
		_joinedTableColumnComboBox.removeItemListener(this);
		_joinedTableConditionLeftComboBox.removeItemListener(this);
		_joinedTableConditionRightComboBox.removeItemListener(this);
		_customTablesTextField.getDocument().removeDocumentListener(this);
		_customExpressionEditor.getDocument().removeDocumentListener(this);

		_customExpressionEditor.destroy();

		_helpLink.releaseResources();

		_listeners = null;
		_databaseSyncModel = null;
		_mapping = null;
		_syncSettings = null;
		_downloadSubset = null;
		_helpLink = null;
		_downloadSubsetLabel = null;
		_downloadSubsetComboBox = null;
		_sameTableRadioButton = null;
		_sameTableColumnLabel = null;
		_sameTableColumnComboBox = null;
		_joinedTableRadioButton = null;
		_joinedTableLabel = null;
		_joinedTableComboBox = null;
		_joinedTableColumnLabel = null;
		_joinedTableColumnComboBox = null;
		_joinedTableConditionTextLabel = null;
		_joinedTableConditionLeftReadOnlyTextField = null;
		_joinedTableConditionLeftComboBox = null;
		_joinedTableConditionEqualsLabel = null;
		_joinedTableConditionRightReadOnlyTextField = null;
		_joinedTableConditionRightComboBox = null;
		_invisibleRadioButton = null;
		_glue = null;
		_customTablesLabel = null;
		_customTablesTextField = null;
		_customExpressionLabel = null;
		_customExpressionEditor = null;
	}

	/**
	 * Returns the database sync model instance.
	 * 
	 * @return database sync model instance
	 */
	DatabaseSyncModel getDatabaseSyncModel() {
		return _databaseSyncModel;
	}

	/**
	 * Sets the database sync model instance.
	 * 
	 * @param databaseSyncModel
	 *          sync model
	 */
	void setDatabaseSyncModel(DatabaseSyncModel databaseSyncModel) {
		_databaseSyncModel = databaseSyncModel;
	}

	/**
	 * Returns the mapping used by this editor.
	 * 
	 * @return mapping used by this editor
	 */
	MLTableMappingEditorMapping getMapping() {
		return _mapping;
	}

	/**
	 * Sets the base mapping to be used by this editor.
	 * <p>
	 * Has to be called before {@link #loadFromMemory()} and {@link #saveToMemory()} calls.
	 * 
	 * @param mapping mapping from which to read the settings
	 */
	void setMapping(MLTableMappingEditorMapping mapping) {
		// Caches the mapping's SyncSettings and its current DownloadSubset, or null for both when
		// the mapping is null. _downloadSubset then changes only through the top combo box
		// handler, and it selects which group of setters every later write uses.
		_mapping = mapping;

		_syncSettings = _mapping != null ? _mapping
				.getTableMapping().getSyncSettings() : null;
		_downloadSubset = _syncSettings != null ? _syncSettings
				.getDownloadSubset() : null;
	}

	/**
	 * True only when a mapping is set, it is not marked for deletion, and the table model reports
	 * that a download subset applies to it; this gates the top row of controls.
	 */
	boolean isTabApplicable() {
		return _mapping != null
				&& !_mapping.isMarkedForDeletion()
				&& MLTableMappingEditorTableModel.isDownloadSubsetApplicable(_mapping);
	}

	/**
	 * Adds the condition that the mode is not NONE; this gates the option controls and every write
	 * they make. A null _downloadSubset passes the NONE test, so only the mapping checks in
	 * isTabApplicable stop it.
	 */
	boolean isTabOptionsApplicable() {
		return isTabApplicable() && _downloadSubset != DownloadSubset.NONE;
	}

	/**
	 * These accessors hand out the live components; a selection or text change made through them
	 * fires this editor's listeners just like a user edit.
	 */
	SQLAnyComboBox getDownloadSubsetComboBox() {
		return _downloadSubsetComboBox;
	}

	SybRadioButton getSameTableRadioButton() {
		return _sameTableRadioButton;
	}

	SQLAnyComboBox getSameTableColumnComboBox() {
		return _sameTableColumnComboBox;
	}

	SybRadioButton getJoinedTableRadioButton() {
		return _joinedTableRadioButton;
	}

	SybComboBox getJoinedTableComboBox() {
		return _joinedTableComboBox;
	}

	SybComboBox getJoinedTableColumnComboBox() {
		return _joinedTableColumnComboBox;
	}

	SybComboBox getJoinedTableConditionLeftComboBox() {
		return _joinedTableConditionLeftComboBox;
	}

	SybComboBox getJoinedTableConditionRightComboBox() {
		return _joinedTableConditionRightComboBox;
	}

	SQLAnyTextField getCustomTablesTextField() {
		return _customTablesTextField;
	}

	SQLAnyEditor getCustomExpressionEditor() {
		return _customExpressionEditor;
	}

	/**
	 * Loads the components with the mapping and its sync settings download
	 * subset info.
	 */
	void loadFromMemory() {
		// _isLoading stays raised for the whole load, so the item and document events caused by
		// refilling and selecting components are ignored rather than written back into the
		// settings; both exit paths lower it again.
		_isLoading = true;

		// With no mapping, or one that is not fully defined, every option control is emptied and
		// the hidden radio button is selected; the top combo box keeps whatever it showed.
		if (_mapping == null || !_mapping.isFullyDefined()) {
			_invisibleRadioButton.setSelected(true);
			_sameTableColumnComboBox.clear();
			_joinedTableComboBox.clear();
			_joinedTableColumnComboBox.clear();
			_joinedTableConditionLeftComboBox.clear();
			_joinedTableConditionRightComboBox.clear();
			_customTablesTextField.setText(""); //$NON-NLS-1$
			_customExpressionEditor.setText(""); //$NON-NLS-1$

			_enableComponents();

			_updateJoinedTableConditionLeftReadOnlyTextField();
			_updateJoinedTableConditionRightReadOnlyTextField();

			_isLoading = false;

			return;
		}

		// NONE selects no stored values but still fills all four lists, because switching modes
		// later in itemStateChanged does not refill them.
		if (_downloadSubset == DownloadSubset.NONE) {
			_invisibleRadioButton.setSelected(true);

			_downloadSubsetComboBox.setSelectedUserData(DownloadSubset.NONE);

			// The joined-table list must be filled before _populateJoinedColumnComboBoxes, which
			// reads its selection. Here that selection is the first table in sorted order, since a
			// freshly built DefaultComboBoxModel selects its first element.
			_populateSameTableColumnComboBox();
			_populateJoinedTableComboBox();
			_populateLeftColumnComboBox();
			_populateJoinedColumnComboBoxes();
		} else if (_downloadSubset == DownloadSubset.USER) {
			// When the download type is CUSTOM, the stored mode is kept in _typeSubset while the
			// combo box shows NONE; saveToMemory then writes _typeSubset back instead of the
			// combo's value, so the stored mode is kept.
			if (_syncSettings.getDownloadType() == DownloadType.CUSTOM) {
				_typeSubset = DownloadSubset.USER;
				_downloadSubsetComboBox.setSelectedUserData(DownloadSubset.NONE);
			} else {
				_downloadSubsetComboBox.setSelectedUserData(DownloadSubset.USER);
			}
		
			_populateSameTableColumnComboBox();
			// Each stored value is selected right after its list is built, because setModel
			// replaces the list and would drop any earlier selection.
			_sameTableColumnComboBox.setSelectedUserData(_syncSettings
					.getUserDownloadSubsetNonJoinColumn());
			_populateJoinedTableComboBox();
			_joinedTableComboBox.setSelectedUserData(_syncSettings
					.getUserDownloadSubsetJoinTable());
			_populateLeftColumnComboBox();
			_joinedTableConditionLeftComboBox.setSelectedUserData(_syncSettings
					.getUserDownloadSubsetJoinLeft());
			// This call reads the joined table selected two steps above and rebuilds both the
			// join-column and right-hand condition lists, so the two selections after it must come
			// after it.
			_populateJoinedColumnComboBoxes();
			_joinedTableColumnComboBox.setSelectedUserData(_syncSettings
					.getUserDownloadSubsetJoinColumn());
			_joinedTableConditionRightComboBox.setSelectedUserData(_syncSettings
					.getUserDownloadSubsetJoinRight());

			// The stored join flag decides the radio button, which in turn decides which half of
			// the options _enableComponents enables.
			if (!_syncSettings.isUserDownloadSubsetJoin()) {
				_sameTableRadioButton.setSelected(true);
			} else {
				_joinedTableRadioButton.setSelected(true);
			}
		} else if (_downloadSubset == DownloadSubset.REMOTE) {
			if (_syncSettings.getDownloadType() == DownloadType.CUSTOM) {
				_typeSubset = DownloadSubset.REMOTE;
				_downloadSubsetComboBox.setSelectedUserData(DownloadSubset.NONE);
			} else {
				_downloadSubsetComboBox.setSelectedUserData(DownloadSubset.REMOTE);
			}
			_populateSameTableColumnComboBox();
			_sameTableColumnComboBox.setSelectedUserData(_syncSettings
					.getRemoteDownloadSubsetNonJoinColumn());
			_populateJoinedTableComboBox();
			_joinedTableComboBox.setSelectedUserData(_syncSettings
					.getRemoteDownloadSubsetJoinTable());
			_populateLeftColumnComboBox();
			_joinedTableConditionLeftComboBox.setSelectedUserData(_syncSettings
					.getRemoteDownloadSubsetJoinLeft());
			_populateJoinedColumnComboBoxes();
			_joinedTableColumnComboBox.setSelectedUserData(_syncSettings
					.getRemoteDownloadSubsetJoinColumn());
			_joinedTableConditionRightComboBox.setSelectedUserData(_syncSettings
					.getRemoteDownloadSubsetJoinRight());

			if (!_syncSettings.isRemoteDownloadSubsetJoin()) {
				_sameTableRadioButton.setSelected(true);
			} else {
				_joinedTableRadioButton.setSelected(true);
			}

			// Unlike the USER branch, REMOTE also copies the custom table list and WHERE clauses
			// into their fields.
			_customTablesTextField.setText(_syncSettings
					.getCustomDownloadSubsetTableList());
			_customExpressionEditor.setText(_syncSettings
					.getCustomDownloadSubsetWhereClauses());
		} else if (_downloadSubset == DownloadSubset.CUSTOM) {
			if (_syncSettings.getDownloadType() == DownloadType.CUSTOM) {
				_typeSubset = DownloadSubset.CUSTOM;
				_downloadSubsetComboBox.setSelectedUserData(DownloadSubset.NONE);
			} else {
				_downloadSubsetComboBox.setSelectedUserData(DownloadSubset.CUSTOM);
			}

			_customTablesTextField.setText(_syncSettings
					.getCustomDownloadSubsetTableList());
			_customExpressionEditor.setText(_syncSettings
					.getCustomDownloadSubsetWhereClauses());
		}

		// Enablement and the two read-only condition fields are refreshed before _isLoading drops,
		// because they depend on the radio button and joined table just selected.
		_enableComponents();

		_updateJoinedTableConditionLeftReadOnlyTextField();
		_updateJoinedTableConditionRightReadOnlyTextField();

		_isLoading = false;
	}

	/**
	 * Saves the info from components into the mapping and its sync settings
	 * download subset info.
	 */
	void saveToMemory() {
		// Does nothing when there is no applicable mapping or the mode is NONE; otherwise
		// _downloadSubset chooses which family of setters below receives the values.
		if (!isTabOptionsApplicable()) {
			return;
		}

		boolean isJoin = _joinedTableRadioButton.isSelected();

		// With download type CUSTOM the mode written is _typeSubset, set while loading; otherwise
		// it is the user data of the combo's current entry.
		if (_syncSettings.getDownloadType() == DownloadType.CUSTOM) {
			_syncSettings.setDownloadSubset(_typeSubset);
		} else {
			_syncSettings
					.setDownloadSubset((DownloadSubset) _downloadSubsetComboBox
							.getSelectedUserData());
		}

		if (_downloadSubset == DownloadSubset.USER) {
			_syncSettings.setUserDownloadSubsetJoin(isJoin);

			// Only the fields of the chosen branch are written. The stored values of the other
			// branch stay as they were, so they are still there if the user switches back.
			if (!isJoin) {
				_syncSettings
						.setUserDownloadSubsetNonJoinColumn((DColumnName) _sameTableColumnComboBox
								.getSelectedUserData());
			} else {
				_syncSettings
						.setUserDownloadSubsetJoinTable((DTableReference) _joinedTableComboBox
								.getSelectedUserData());
				_syncSettings
						.setUserDownloadSubsetJoinColumn((DColumnReference) _joinedTableColumnComboBox
								.getSelectedUserData());
				_syncSettings
						.setUserDownloadSubsetJoinLeft((DColumnReference) _joinedTableConditionLeftComboBox
								.getSelectedUserData());
				_syncSettings
						.setUserDownloadSubsetJoinRight((DColumnReference) _joinedTableConditionRightComboBox
								.getSelectedUserData());
			}

			fireStateChanged();
		} else if (_downloadSubset == DownloadSubset.REMOTE) {
			_syncSettings.setRemoteDownloadSubsetJoin(isJoin);

			if (!isJoin) {
				_syncSettings
						.setRemoteDownloadSubsetNonJoinColumn((DColumnName) _sameTableColumnComboBox
								.getSelectedUserData());
			} else {
				_syncSettings
						.setRemoteDownloadSubsetJoinTable((DTableReference) _joinedTableComboBox
								.getSelectedUserData());
				_syncSettings
						.setRemoteDownloadSubsetJoinColumn((DColumnReference) _joinedTableColumnComboBox
								.getSelectedUserData());
				_syncSettings
						.setRemoteDownloadSubsetJoinLeft((DColumnReference) _joinedTableConditionLeftComboBox
								.getSelectedUserData());
				_syncSettings
						.setRemoteDownloadSubsetJoinRight((DColumnReference) _joinedTableConditionRightComboBox
								.getSelectedUserData());
			}

			fireStateChanged();
		} else if (_downloadSubset == DownloadSubset.CUSTOM) {
			// Both texts are trimmed before they are stored, matching what _handleDocumentEvent
			// stores while the user types.
			_syncSettings.setCustomDownloadSubsetTableList(_customTablesTextField
					.getText().trim());
			_syncSettings
					.setCustomDownloadSubsetWhereClauses(_customExpressionEditor
							.getText().trim());
			fireStateChanged();
		}
	}

	/**
	 * Verifies the settings for the mapping.
	 * 
	 * @return true - verification is OK; false - otherwise
	 */
	boolean verify() {
		// A join to the mapping's own consolidated table is rejected. For example, if the
		// mapping's consolidated table is X and X is picked as the table to join, an error is
		// shown, focus moves to the table combo box, and false is returned.
		if (_joinedTableRadioButton.isSelected()) {
			if (_mapping
					.getTableMapping()
					.getConsolidatedTable()
					.equals((DTableReference) _joinedTableComboBox
							.getSelectedUserData())) {
				Support.showError(Support
						.getString("SYNCMODEL_ERRM_JOINED_TABLE_NAME_CONFLICT")); //$NON-NLS-1$
				_joinedTableComboBox.requestFocusInWindow();
				return false;
			}
		}

		// The REMOTE warning does not block, and the method still returns true; the profile key
		// lets the user stop the dialog from appearing again.
		if (_downloadSubset == DownloadSubset.REMOTE) {
			DoNotShowAgainDialog.showWarningDialog(Support.getViewerFrame(),
					Support.getString("MAPPINGEDIT_WARN_DOWNLOAD_SUBSET_REMOTE"), Support.getProfile(), "WarnDownloadSubsetRemote"); //$NON-NLS-1$ //$NON-NLS-2$
		}

		return true;
	}

	void addChangeListener(ChangeListener listener) {
		_listeners.add(ChangeListener.class, listener);
	}

	void removeChangeListener(ChangeListener listener) {
		_listeners.remove(ChangeListener.class, listener);
	}

	/**
	 * EventListenerList stores alternating class and listener entries, so the loop steps by two
	 * from the end and notifies the most recently added listener first. For example, with two
	 * listeners the array has four slots and i visits 2 and then 0. A single ChangeEvent is
	 * created only when the first listener is found and is shared by all of them.
	 */
	protected void fireStateChanged() {
		Object[] listeners = _listeners.getListenerList();
		ChangeEvent changeEvent = null;

		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ChangeListener.class) {
				if (changeEvent == null) {
					changeEvent = new ChangeEvent(this);
				}

				((ChangeListener) listeners[i + 1]).stateChanged(changeEvent);
			}
		}
	}

	/**
	 * _enableComponents runs after the base call and calls super.setEnabled(true) whenever
	 * isTabApplicable is true, so in that case the panel ends up enabled whatever argument was
	 * passed.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		_enableComponents();
	}

	// implementation of ItemListener

	public void itemStateChanged(ItemEvent event) {
		Object source = event.getSource();

		// A mode change is stored at once and cached in _downloadSubset. The radio buttons are
		// then set from that mode's stored join flag with _isLoading raised, so their own events
		// are not written back. NONE and CUSTOM leave the radio selection as it was.
		if (source == _downloadSubsetComboBox) {
			if (!isTabApplicable() || _isLoading) {
				return;
			}

			_downloadSubset = (DownloadSubset) _downloadSubsetComboBox
					.getSelectedUserData();

			_syncSettings
					.setDownloadSubset((DownloadSubset) _downloadSubsetComboBox
							.getSelectedUserData());

			_isLoading = true;
			if (_downloadSubset == DownloadSubset.USER) {
				if (!_syncSettings.isUserDownloadSubsetJoin()) {
					_sameTableRadioButton.setSelected(true);
				} else {
					_joinedTableRadioButton.setSelected(true);
				}
			} else if (_downloadSubset == DownloadSubset.REMOTE) {
				if (!_syncSettings.isRemoteDownloadSubsetJoin()) {
					_sameTableRadioButton.setSelected(true);
				} else {
					_joinedTableRadioButton.setSelected(true);
				}
			}

			_isLoading = false;

			fireStateChanged();
			_enableComponents();
		} else {
			// Every other source is ignored unless the option controls apply and no load is in
			// progress.
			if (!isTabOptionsApplicable() || _isLoading) {
				return;
			}

			// Choosing the same-table option only clears the join flag; the column shown in its
			// combo box is stored only when that combo box fires its own event.
			if (source == _sameTableRadioButton) {
				if (_downloadSubset == DownloadSubset.USER) {
					_syncSettings.setUserDownloadSubsetJoin(false);
					fireStateChanged();
				} else if (_downloadSubset == DownloadSubset.REMOTE) {
					_syncSettings.setRemoteDownloadSubsetJoin(false);
					fireStateChanged();
				}

				_enableComponents();
			} else if (source == _joinedTableRadioButton) {
				// The joined option goes through saveToMemory, which writes the mode, the join
				// flag and all four join selections from their combo boxes in one pass and then
				// fires a change.
				saveToMemory();
				_enableComponents();
			} else if (source == _sameTableColumnComboBox) {
				if (_downloadSubset == DownloadSubset.USER) {
					_syncSettings
							.setUserDownloadSubsetNonJoinColumn((DColumnName) _sameTableColumnComboBox
									.getSelectedUserData());
					fireStateChanged();
				} else if (_downloadSubset == DownloadSubset.REMOTE) {
					_syncSettings
							.setRemoteDownloadSubsetNonJoinColumn((DColumnName) _sameTableColumnComboBox
									.getSelectedUserData());
					fireStateChanged();
				}
			} else if (source == _joinedTableComboBox) {
				// A new joined table rebuilds both of its column lists and the right-hand
				// read-only name before the table itself is stored in the settings.
				_populateJoinedColumnComboBoxes();
				_updateJoinedTableConditionRightReadOnlyTextField();

				if (_downloadSubset == DownloadSubset.USER) {
					_syncSettings
							.setUserDownloadSubsetJoinTable((DTableReference) _joinedTableComboBox
									.getSelectedUserData());
					fireStateChanged();
				} else if (_downloadSubset == DownloadSubset.REMOTE) {
					_syncSettings
							.setRemoteDownloadSubsetJoinTable((DTableReference) _joinedTableComboBox
									.getSelectedUserData());
					fireStateChanged();
				}
			} else if (source == _joinedTableColumnComboBox) {
				if (_downloadSubset == DownloadSubset.USER) {
					_syncSettings
							.setUserDownloadSubsetJoinColumn((DColumnReference) _joinedTableColumnComboBox
									.getSelectedUserData());
					fireStateChanged();
				} else if (_downloadSubset == DownloadSubset.REMOTE) {
					_syncSettings
							.setRemoteDownloadSubsetJoinColumn((DColumnReference) _joinedTableColumnComboBox
									.getSelectedUserData());
					fireStateChanged();
				}
			} else if (source == _joinedTableConditionLeftComboBox) {
				if (_downloadSubset == DownloadSubset.USER) {
					_syncSettings
							.setUserDownloadSubsetJoinLeft((DColumnReference) _joinedTableConditionLeftComboBox
									.getSelectedUserData());
					fireStateChanged();
				} else if (_downloadSubset == DownloadSubset.REMOTE) {
					_syncSettings
							.setRemoteDownloadSubsetJoinLeft((DColumnReference) _joinedTableConditionLeftComboBox
									.getSelectedUserData());
					fireStateChanged();
				}
			} else if (source == _joinedTableConditionRightComboBox) {
				if (_downloadSubset == DownloadSubset.USER) {
					_syncSettings
							.setUserDownloadSubsetJoinRight((DColumnReference) _joinedTableConditionRightComboBox
									.getSelectedUserData());
					fireStateChanged();
				} else if (_downloadSubset == DownloadSubset.REMOTE) {
					_syncSettings
							.setRemoteDownloadSubsetJoinRight((DColumnReference) _joinedTableConditionRightComboBox
									.getSelectedUserData());
					fireStateChanged();
				}
			}
		}
	}

	// implementation of DocumentListener

	public void changedUpdate(DocumentEvent event) {
		_handleDocumentEvent(event);
	}

	public void insertUpdate(DocumentEvent event) {
		_handleDocumentEvent(event);
	}

	public void removeUpdate(DocumentEvent event) {
		_handleDocumentEvent(event);
	}

	/**
	 * All three DocumentListener callbacks come here. On each edit the whole trimmed text of the
	 * changed field replaces the stored value; for example, typing "a " stores "a". _isLoading
	 * keeps the setText calls made while loading from being written back.
	 */
	private void _handleDocumentEvent(DocumentEvent event) {
		if (!isTabOptionsApplicable() || _isLoading) {
			return;
		}

		Document document = event.getDocument();

		if (document == _customTablesTextField.getDocument()) {
			_syncSettings.setCustomDownloadSubsetTableList(_customTablesTextField
					.getText().trim());
			fireStateChanged();
		} else if (document == _customExpressionEditor.getDocument()) {
			_syncSettings
					.setCustomDownloadSubsetWhereClauses(_customExpressionEditor
							.getText().trim());
			fireStateChanged();
		}
	}

	/**
	 * Visibility depends only on whether the mode is CUSTOM: the same-table and join widgets and
	 * the glue are shown otherwise, and the custom list and editor only then. The option widgets
	 * need isTabOptionsApplicable, and among the join-layout widgets the selected radio button
	 * decides which half is enabled. For example, USER with the joined option selected disables
	 * the same-table label and combo box and enables every join widget; NONE shows both radio
	 * buttons but disables them.
	 */
	private void _enableComponents() {
		boolean enabled = isTabOptionsApplicable();
		boolean isCustomExpression = _downloadSubset == DownloadSubset.CUSTOM;
		boolean isSameTable = _sameTableRadioButton.isSelected();

		_sameTableRadioButton.setVisible(!isCustomExpression);
		_sameTableColumnLabel.setVisible(!isCustomExpression);
		_sameTableColumnComboBox.setVisible(!isCustomExpression);

		_joinedTableRadioButton.setVisible(!isCustomExpression);
		_joinedTableLabel.setVisible(!isCustomExpression);
		_joinedTableComboBox.setVisible(!isCustomExpression);
		_joinedTableColumnLabel.setVisible(!isCustomExpression);
		_joinedTableColumnComboBox.setVisible(!isCustomExpression);
		_joinedTableConditionTextLabel.setVisible(!isCustomExpression);
		_joinedTableConditionLeftReadOnlyTextField.setVisible(!isCustomExpression);
		_joinedTableConditionLeftComboBox.setVisible(!isCustomExpression);
		_joinedTableConditionEqualsLabel.setVisible(!isCustomExpression);
		_joinedTableConditionRightReadOnlyTextField
				.setVisible(!isCustomExpression);
		_joinedTableConditionRightComboBox.setVisible(!isCustomExpression);

		_glue.setVisible(!isCustomExpression);

		_customTablesLabel.setVisible(isCustomExpression);
		_customTablesTextField.setVisible(isCustomExpression);
		_customExpressionLabel.setVisible(isCustomExpression);
		_customExpressionEditor.getScrollPane().setVisible(isCustomExpression);

		// In the else branch isTabApplicable is false, which makes enabled false as well, so the
		// top row is always disabled there.
		if (isTabApplicable()) {
			super.setEnabled(true);
			_downloadSubsetLabel.setEnabled(true);
			_downloadSubsetComboBox.setEnabled(true);
			_helpLink.setEnabled(true);
		} else {
			super.setEnabled(enabled);
			_downloadSubsetLabel.setEnabled(enabled);
			_downloadSubsetComboBox.setEnabled(enabled);
			_helpLink.setEnabled(enabled);
		}

		if (!isCustomExpression) {
			_sameTableRadioButton.setEnabled(enabled);
			// isSameTable is false when either the joined button or the hidden button is selected,
			// so with the hidden one selected the join widgets are the half that may be enabled.
			_sameTableColumnLabel.setEnabled(enabled && isSameTable);
			_sameTableColumnComboBox.setEnabled(enabled && isSameTable);

			_joinedTableRadioButton.setEnabled(enabled);
			_joinedTableLabel.setEnabled(enabled && !isSameTable);
			_joinedTableComboBox.setEnabled(enabled && !isSameTable);
			_joinedTableColumnLabel.setEnabled(enabled && !isSameTable);
			_joinedTableColumnComboBox.setEnabled(enabled && !isSameTable);
			_joinedTableConditionTextLabel.setEnabled(enabled && !isSameTable);
			_joinedTableConditionLeftReadOnlyTextField.setEnabled(enabled
					&& !isSameTable);
			_joinedTableConditionLeftReadOnlyTextField.repaint();
			_joinedTableConditionLeftComboBox.setEnabled(enabled && !isSameTable);
			_joinedTableConditionEqualsLabel.setEnabled(enabled && !isSameTable);
			_joinedTableConditionRightReadOnlyTextField.setEnabled(enabled
					&& !isSameTable);
			_joinedTableConditionRightReadOnlyTextField.repaint();
			_joinedTableConditionRightComboBox.setEnabled(enabled && !isSameTable);
		} else {
			_customTablesLabel.setEnabled(enabled);
			_customTablesTextField.setEnabled(enabled);
			_customExpressionLabel.setEnabled(enabled);
			_customExpressionEditor.setEnabled(enabled);
		}
	}

	/**
	 * Lists the columns of the mapping's consolidated table whose type is supported for subsets.
	 * Each entry gets a key icon for a primary key or a column icon otherwise, a label built from
	 * the column name and type name, and the column reference as user data. The TreeSet sorts
	 * entries by their natural ordering and drops any that compare equal. Needs both _mapping and
	 * _databaseSyncModel set, and the table must exist in the consolidated schema.
	 */
	private void _populateSameTableColumnComboBox() {
		Set<SQLAnyIconTextUserData> columnSet = new TreeSet<SQLAnyIconTextUserData>();
		TableMapping tableMapping = _mapping.getTableMapping();

		for (DColumn column : _databaseSyncModel.getConsolidatedSchema()
				.findTable(tableMapping.getConsolidatedTable()).getColumns()) {
			if (column.getType().getType().isSupportedForSubset()) {
				columnSet
						.add(new SQLAnyIconTextUserData(
								column.isPrimaryKey() ? MLPluginImageConstants.ICON_CONSPKEY
										: MLPluginImageConstants.ICON_CONSCOLUMN,
								SQLAnyUtils.buildNameWithOwner(column.getName(),
										column.getType().getTypeName()), column
										.asColumnReference()));
			}
		}

		_sameTableColumnComboBox
				.setModel(new DefaultComboBoxModel<SQLAnyIconTextUserData>(columnSet
						.toArray(new SQLAnyIconTextUserData[] {})));
	}

	/**
	 * Offers every table of the consolidated schema, with no filtering, sorted by the TreeSet and
	 * labeled with the owner-qualified name, each carrying its table reference.
	 */
	private void _populateJoinedTableComboBox() {
		Set<SQLAnyIconTextUserData> tableSet = new TreeSet<SQLAnyIconTextUserData>();

		for (DTable table : _databaseSyncModel.getConsolidatedSchema()
				.getTables()) {
			tableSet.add(new SQLAnyIconTextUserData(
					MLPluginImageConstants.ICON_CONSTABLE, SQLAnyUtils
							.buildNameWithOwner(table.getTableName(), table
									.getOwnerName()), table.asTableReference()));
		}

		_joinedTableComboBox
				.setModel(new DefaultComboBoxModel<SQLAnyIconTextUserData>(tableSet
						.toArray(new SQLAnyIconTextUserData[] {})));
	}

	/**
	 * Builds two lists from the table currently selected in the joined-table combo box: the
	 * join-column list keeps only types supported for subsets, while the right-hand condition list
	 * takes every column. For example, a table with one supported and one unsupported column gives
	 * one entry and two entries. The display strings selected before the models are replaced are
	 * passed back to setSelectedItem afterwards.
	 */
	private void _populateJoinedColumnComboBoxes() {
		Set<SQLAnyIconTextUserData> columnSet1 = new TreeSet<SQLAnyIconTextUserData>();
		Set<SQLAnyIconTextUserData> columnSet2 = new TreeSet<SQLAnyIconTextUserData>();
		DTableReference tableReference = (DTableReference) _joinedTableComboBox
				.getSelectedUserData();
		DTable table = _databaseSyncModel.getConsolidatedSchema().findTable(
				tableReference);
		String selectedColumn1 = _joinedTableColumnComboBox.getSelectedString();
		String selectedColumn2 = _joinedTableConditionRightComboBox
				.getSelectedString();

		for (DColumn column : table.getColumns()) {
			if (column.getType().getType().isSupportedForSubset()) {
				columnSet1
						.add(new SQLAnyIconTextUserData(
								column.isPrimaryKey() ? MLPluginImageConstants.ICON_CONSPKEY
										: MLPluginImageConstants.ICON_CONSCOLUMN,
								SQLAnyUtils.buildNameWithOwner(column.getName(),
										column.getType().getTypeName()), column
										.asColumnReference()));
			}

			columnSet2
					.add(new SQLAnyIconTextUserData(
							column.isPrimaryKey() ? MLPluginImageConstants.ICON_CONSPKEY
									: MLPluginImageConstants.ICON_CONSCOLUMN,
							SQLAnyUtils.buildNameWithOwner(column.getName(),
									column.getType().getTypeName()), column
									.asColumnReference()));
		}

		_joinedTableColumnComboBox
				.setModel(new DefaultComboBoxModel<SQLAnyIconTextUserData>(columnSet1
						.toArray(new SQLAnyIconTextUserData[] {})));
		_joinedTableConditionRightComboBox
				.setModel(new DefaultComboBoxModel<SQLAnyIconTextUserData>(columnSet2
						.toArray(new SQLAnyIconTextUserData[] {})));
		_joinedTableColumnComboBox.setSelectedItem(selectedColumn1);
		_joinedTableConditionRightComboBox.setSelectedItem(selectedColumn2);
	}

	/**
	 * Lists every column of the mapping's consolidated table with no type filter, for the left
	 * side of the join condition.
	 */
	private void _populateLeftColumnComboBox() {
		Set<SQLAnyIconTextUserData> tableSet = new TreeSet<SQLAnyIconTextUserData>();
		DTableReference consolidatedTable = _mapping.getTableMapping()
				.getConsolidatedTable();

		for (DColumn column : _databaseSyncModel.getConsolidatedSchema()
				.findTable(consolidatedTable).getColumns()) {
			tableSet
					.add(new SQLAnyIconTextUserData(
							column.isPrimaryKey() ? MLPluginImageConstants.ICON_CONSPKEY
									: MLPluginImageConstants.ICON_CONSCOLUMN,
							SQLAnyUtils.buildNameWithOwner(column.getName(), column
									.getType().getTypeName()), column
									.asColumnReference()));
		}

		_joinedTableConditionLeftComboBox
				.setModel(new DefaultComboBoxModel<SQLAnyIconTextUserData>(tableSet
						.toArray(new SQLAnyIconTextUserData[] {})));
	}

	/**
	 * Shows the mapping's remote table as owner and name through the join-condition message. With
	 * no mapping or no remote table, the same message is filled with the generic owner and name
	 * strings.
	 */
	private void _updateJoinedTableConditionLeftReadOnlyTextField() {
		if (_mapping != null) {
			DTableReference tableReference = _mapping.getTableMapping()
					.getRemoteTable();

			if (tableReference != null) {
				_joinedTableConditionLeftReadOnlyTextField.setText(MessageText
						.format(
								Support
										.getString("MAPPINGEDIT_DOWNLOAD_SUBSET_SUBT_JOIN_CONDITION_TABLE"), //$NON-NLS-1$
								new Object[] { tableReference.getOwnerName(),
										tableReference.getTableName() }));
				return;
			}
		}

		_joinedTableConditionLeftReadOnlyTextField
				.setText(MessageText
						.format(
								Support
										.getString("MAPPINGEDIT_DOWNLOAD_SUBSET_SUBT_JOIN_CONDITION_TABLE"), //$NON-NLS-1$
								new Object[] {
										Support
												.getString("SUBT_REMOTE_TABLE_OWNER"), Support.getString("SUBT_REMOTE_TABLE_NAME") })); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Shows the table selected in the joined-table combo box the same way, falling back to the
	 * generic joined-table owner and name strings when nothing is selected.
	 */
	private void _updateJoinedTableConditionRightReadOnlyTextField() {
		DTableReference tableReference = (DTableReference) _joinedTableComboBox
				.getSelectedUserData();

		if (tableReference != null) {
			_joinedTableConditionRightReadOnlyTextField.setText(MessageText
					.format(
							Support
									.getString("MAPPINGEDIT_DOWNLOAD_SUBSET_SUBT_JOIN_CONDITION_TABLE"), //$NON-NLS-1$
							new Object[] { tableReference.getOwnerName(),
									tableReference.getTableName() }));
		} else {
			_joinedTableConditionRightReadOnlyTextField
					.setText(MessageText
							.format(
									Support
											.getString("MAPPINGEDIT_DOWNLOAD_SUBSET_SUBT_JOIN_CONDITION_TABLE"), //$NON-NLS-1$
									new Object[] {
											Support
													.getString("SUBT_JOINED_TABLE_OWNER"), Support.getString("SUBT_JOINED_TABLE_NAME") })); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	@SuppressWarnings("unused")
	private boolean _isLoadSaveDebuggingEnabled() {
		return Dbg
				.isMessageTypeEnabled("com.sybase.mobilink.plugin.MLDownloadSubsetSettingsEditor.+loadSave"); //$NON-NLS-1$
	}

}
