package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyEditor;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.sqlanywhere.util.SQLAnyTextUserData;
import com.sybase.util.Dbg;
import com.sybase.util.HypertextButton;

import welredex.ml.design.DatabaseSyncModel;
import welredex.ml.design.mapping.DownloadDeleteSubset;
import welredex.ml.design.mapping.DownloadSubset;
import welredex.ml.design.mapping.DownloadType;
import welredex.ml.design.mapping.SyncSettings;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Map;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;
import javax.swing.text.Document;

/**
 * This panel provides a means to edit a table mapping's download deletion subset settings. 
 */
class MLDownloadDeleteSubsetSettingsEditor extends SQLAnyGridBagPanel implements FocusListener, DocumentListener, ItemListener
{
    private static final Toolkit TOOLKIT = Toolkit.getDefaultToolkit();
    private static final Vector<SQLAnyTextUserData> ITEMS;
    
    static
    {
        // The combo box items follow the iteration order of this name map, which is built once and
        // shared by every editor instance.
        Map<DownloadDeleteSubset, String> names = MLTableMappingEditorTableModel.DOWNLOAD_DELETE_SUBSET_NAMES;
        
        ITEMS = new Vector<SQLAnyTextUserData>();
        for (Map.Entry<DownloadDeleteSubset, String> entry : names.entrySet())
            ITEMS.add(new SQLAnyTextUserData(entry.getValue(), entry.getKey()));
    }

    //
    // MEMBER VARIABLES

    private DatabaseSyncModel _databaseSyncModel;

    private MLTableMappingEditorMapping _mapping;
    private SyncSettings _syncSettings;
    private DownloadDeleteSubset _deleteSubset;
    private EventListenerList _listeners;

    private MLShadowTableColumnSelectionEditor _tablePanel;
    private HypertextButton _helpLink;

    private SQLAnyLabel _deleteSubsetLabel;
    private SQLAnyComboBox<SQLAnyTextUserData> _deleteSubsetComboBox;

    private SQLAnyLabel _customTablesLabel;
    private SQLAnyTextField _customTablesTextField;

    private SQLAnyLabel _customExpressionLabel;
    private SQLAnyEditor _customExpressionEditor;

    private Component _currentFocusedComponent;
    private boolean _isLoading;

    //
    // CONSTRUCTORS

    /**
     * Creates a download deletion subset settings editor.
     */
    MLDownloadDeleteSubsetSettingsEditor()
    {
        super(SQLAnyPanelConstants.INSETS_NONE);

        _listeners = new EventListenerList();
        _init();
    }

    //
    // PRIVATE METHODS

    private void _init()
    {
        _tablePanel = new MLShadowTableColumnSelectionEditor();

        SQLAnyGridBagPanel deletePanel = new SQLAnyGridBagPanel(SQLAnyPanelConstants.INSETS_NONE);

        _deleteSubsetComboBox = new SQLAnyComboBox<SQLAnyTextUserData>();
        // All instances share the same ITEMS vector as their model's backing data.
        _deleteSubsetComboBox.setModel(new DefaultComboBoxModel<SQLAnyTextUserData>(ITEMS));

        _deleteSubsetLabel = new SQLAnyLabel(Support.getString("MAPPINGEDIT_DOWNLOAD_DELETE_SUBSET_LBCM_DOWNLOAD_DELETE_SUBSET")); //$NON-NLS-1$
        _deleteSubsetLabel.setLabelFor(_deleteSubsetComboBox);

        _helpLink = new HypertextButton(Support.getString("MAPPINGEDIT_DOWNLOAD_DELETE_SUBSET_LABL_HELP_LINK"), Support.getString("MAPPINGEDIT_DOWNLOAD_DELETE_SUBSET_TTIP_HELP_LINK")); //$NON-NLS-1$
        _helpLink.setAlwaysUnderline(true);
        _helpLink.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                Support.showHelpIndex("HELP_ML_DOWNLOAD_DELETE_SUBSET_SETTINGS_EDITOR", Support.getViewerFrame()); //$NON-NLS-1$
            }
        });

        deletePanel.add(_deleteSubsetLabel, 0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_MIDDLE);
        deletePanel.add(_deleteSubsetComboBox, 1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_MIDDLE);
        deletePanel.add(_helpLink, 2, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_MIDDLE);

        // A width of 0 lets the row span the remaining columns. The top inset is doubled to leave
        // extra space above the selector row.
        add(deletePanel, 0, 0, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(SQLAnyPanelConstants.INSETS.top + SQLAnyPanelConstants.INSETS.top, SQLAnyPanelConstants.INSETS.left, SQLAnyPanelConstants.INSETS.bottom, SQLAnyPanelConstants.INSETS.right));

        _customTablesLabel = new SQLAnyLabel(Support.getString("MAPPINGEDIT_DOWNLOAD_DELETE_SUBSET_LBCM_TABLES_TO_ADD")); //$NON-NLS-1$

        _customTablesTextField = new SQLAnyTextField();

        _customTablesLabel.setLabelFor(_customTablesTextField);

        add(_customTablesLabel, 0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_INDENT_FIRST);
        add(_customTablesTextField, 0, 2, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_INDENT);

        _customExpressionLabel = new SQLAnyLabel(Support.getString("MAPPINGEDIT_DOWNLOAD_DELETE_SUBSET_LBCM_SQL_EXPRESSION_TO_USE")); //$NON-NLS-1$

        _customExpressionEditor = new SQLAnyEditor();

        _customExpressionLabel.setLabelFor(_customExpressionEditor);

        add(_customExpressionLabel, 0, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_INDENT_FIRST);
        add(_customExpressionEditor.getScrollPane(), 0, 4, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS_INDENT);

        // The shadow table panel sits in column 1 and spans rows 1 to 4, beside the custom tables
        // and expression fields.
        add(_tablePanel, 1, 1, 1, 4, 2, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS_NONE);

        _deleteSubsetComboBox.addFocusListener(this);
        _deleteSubsetComboBox.addItemListener(this);

        _customTablesTextField.addFocusListener(this);
        _customTablesTextField.getDocument().addDocumentListener(this);

        _customExpressionEditor.addFocusListener(this);
        _customExpressionEditor.getDocument().addDocumentListener(this);
    }

    //
    // PUBLIC/PACKAGE-PRIVATE METHODS

    /**
     * Destroys this panel. 
     */
    public void destroy()
    {
        // Listeners are removed before the fields are nulled, so no late event reaches a
        // half-destroyed panel.
        _deleteSubsetComboBox.removeFocusListener(this);
        _deleteSubsetComboBox.removeItemListener(this);

        _customTablesTextField.removeFocusListener(this);
        _customTablesTextField.getDocument().removeDocumentListener(this);

        _customExpressionEditor.removeFocusListener(this);
        _customExpressionEditor.getDocument().removeDocumentListener(this);
        _customExpressionEditor.destroy();

        _tablePanel.destroy();

        _helpLink.releaseResources();

        // After destroy, any method that touches these fields, including fireStateChanged and
        // _enableComponents, throws NullPointerException. The mapping and settings references are
        // kept.
        _listeners = null;
        _helpLink = null;
        _tablePanel = null;
        _deleteSubsetLabel = null;
        _deleteSubsetComboBox = null;
        _customTablesLabel = null;
        _customTablesTextField = null;
        _customExpressionLabel = null;
        _customExpressionEditor = null;
        _currentFocusedComponent = null;
    }

    /**
     * Returns the database synchronization model of this download deletion subset settings editor. 
     */
    DatabaseSyncModel getDatabaseSyncModel()
    {
        return _databaseSyncModel;
    }

    /**
     * Sets the database synchronization model of this download deletion subset settings editor. 
     */
    void setDatabaseSyncModel(DatabaseSyncModel model)
    {
        _databaseSyncModel = model;
    }

    /**
     * Returns the table mapping associated with this download deletion subset settings editor. 
     */
    MLTableMappingEditorMapping getMapping()
    {
        return _mapping;
    }

    /**
     * Sets the table mapping associated with this download deletion subset settings editor. 
     */
    void setMapping(MLTableMappingEditorMapping mapping)
    {
        _mapping = mapping;
        // Both cached values become null when there is no mapping or no sync settings.
        // isTabApplicable checks _syncSettings for null, so the option checks never dereference
        // it.
        _syncSettings = _mapping != null ? _mapping.getTableMapping().getSyncSettings() : null;
        _deleteSubset = _syncSettings != null ? _syncSettings.getDownloadDeleteSubset() : null;
    }

    /**
     * Returns whether this tab is applicable with the table mapping. 
     */
    boolean isTabApplicable()
    {
        // The tab applies only to a live mapping that has some download subset and a
        // timestamp-based download. Any other download type disables the whole tab.
        return _mapping != null && !_mapping.isMarkedForDeletion() && MLTableMappingEditorTableModel.isDownloadDeleteSubsetApplicable(_mapping) && _syncSettings != null && _syncSettings.getDownloadSubset() != DownloadSubset.NONE && _syncSettings.getDownloadType() == DownloadType.TIMESTAMP;
    }

    /**
     * Returns whether this tab's options are applicable with the table mapping. 
     */
    boolean isTabOptionsApplicable()
    {
        // A null _deleteSubset is not NONE, but it only occurs when _syncSettings is null, which
        // isTabApplicable already rejects.
        return isTabApplicable() && _deleteSubset != DownloadDeleteSubset.NONE;
    }

    /**
     * Returns the delete subset combo box. 
     */
    SQLAnyComboBox getDeleteSubsetComboBox()
    {
        return _deleteSubsetComboBox;
    }

    /**
     * Returns the custom tables text field. 
     */
    SQLAnyTextField getCustomTablesTextField()
    {
        return _customTablesTextField;
    }

    /**
     * Returns the custom expression editor. 
     */
    SQLAnyEditor getCustomExpressionEditor()
    {
        return _customExpressionEditor;
    }

    /**
     * Returns the table panel. 
     */
    MLShadowTableColumnSelectionEditor getTablePanel()
    {
        return _tablePanel;
    }

    /**
     * Returns the current component with focus, else null. 
     */
    Component getFocusedComponent()
    {
        return _currentFocusedComponent;
    }

    /**
     * Loads the settings from memory. 
     */
    void loadFromMemory()
    {
        // Set before any widget is filled so the item and document events raised by these setters
        // are ignored. Otherwise loading would write the displayed values back into the sync
        // settings and fire change events.
        _isLoading = true;

        if (!isTabOptionsApplicable())
        {
            // When the tab applies but the subset is NONE, only the combo box is refreshed. The
            // text fields are filled by _enableComponents instead.
            if (isTabApplicable())
                _deleteSubsetComboBox.setSelectedUserData(_syncSettings.getDownloadDeleteSubset());
            else
                _deleteSubsetComboBox.setSelectedUserData(DownloadDeleteSubset.NONE);

            _enableComponents();
        }
        else
        {
            _deleteSubsetComboBox.setSelectedUserData(_syncSettings.getDownloadDeleteSubset());
            _customTablesTextField.setText(_syncSettings.getCustomDownloadDeleteSubsetTableList());
            _customExpressionEditor.setText(_syncSettings.getCustomDownloadDeleteSubsetWhereClauses());

            _enableComponents();
        }

        // Cleared only after _enableComponents, whose setText calls also raise document events
        // that must not be written back.
        _isLoading = false;
    }

    /**
     * Saves the settings to memory. 
     */
    void saveToMemory()
    {
        if (!isTabOptionsApplicable())
        {
            if (isTabApplicable())
            {
                // Only the subset choice is stored here. With no options applicable there are no
                // custom tables or expressions to keep.
                _syncSettings.setDownloadDeleteSubset((DownloadDeleteSubset) _deleteSubsetComboBox.getSelectedUserData());

                fireStateChanged();
            }
        }
        else
        {
            // deletion subset

            _syncSettings.setDownloadDeleteSubset((DownloadDeleteSubset) _deleteSubsetComboBox.getSelectedUserData());

            // custom deletion subset

            if (_deleteSubset == DownloadDeleteSubset.CUSTOM)
            {
                // Saved only when the cached subset is CUSTOM. Leading and trailing whitespace is
                // trimmed, so blank input is stored as an empty string.
                _syncSettings.setCustomDownloadDeleteSubsetTableList(_customTablesTextField.getText().trim());
                _syncSettings.setCustomDownloadDeleteSubsetWhereClauses(_customExpressionEditor.getText().trim());
            }

            fireStateChanged();
        }
    }

    /**
     * Verifies the download deletion subset settings. 
     */
    public boolean verify()
    {
        return true;
    }

    //
    // EVENT HANDLING METHODS

    /**
     * Invoked when one of the editing components gained focus.
     */
    public void focusGained(FocusEvent evt)
    {
        // Temporary focus changes, such as switching windows, are ignored so the tracked component
        // survives them.
        if (evt.isTemporary())
            return;

        Component source = (Component) evt.getSource();

        // Only the three editing components are tracked. Focus on the help link or the table panel
        // leaves the value unchanged.
        if (source == _deleteSubsetComboBox || source == _customTablesTextField || source == _customExpressionEditor)
            _currentFocusedComponent = source;
    }

    /**
     * Invoked when one of the editing components lost focus.
     */
    public void focusLost(FocusEvent evt)
    {
        if (evt.isTemporary())
            return;

        Component source = (Component) evt.getSource();

        // Focus is cleared only when the tracked editing components lose it. Focus leaving other
        // components does not affect it.
        if (source == _deleteSubsetComboBox || source == _customTablesTextField || source == _customExpressionEditor)
            _currentFocusedComponent = null;
    }

    /**
     * Invoked when the contents of the table name text field or the SQL editor changed.
     */
    public void changedUpdate(DocumentEvent evt)
    {
        _handleDocumentEvent(evt);
    }

    /**
     * Invoked when a change occurred in the table name text field or the SQL editor.
     */
    public void insertUpdate(DocumentEvent evt)
    {
        _handleDocumentEvent(evt);
    }

    /**
     * Invoked when the contents of the table name text field or the SQL editor changed.
     */
    public void removeUpdate(DocumentEvent evt)
    {
        _handleDocumentEvent(evt);
    }

    private void _handleDocumentEvent(DocumentEvent evt)
    {
        // Edits are ignored unless the tab's options apply and the subset is CUSTOM, so text shown
        // in disabled fields is never written.
        if (!isTabOptionsApplicable())
            return;

        if (_isLoading || _deleteSubset != DownloadDeleteSubset.CUSTOM)
            return;

        Document document = evt.getDocument();

        if (document == _customTablesTextField.getDocument())
        {
            // Every keystroke updates the settings and notifies listeners, so the model tracks the
            // field without waiting for saveToMemory.
            _syncSettings.setCustomDownloadDeleteSubsetTableList(_customTablesTextField.getText().trim());
            fireStateChanged();
        }
        else if (document == _customExpressionEditor.getDocument())
        {
            _syncSettings.setCustomDownloadDeleteSubsetWhereClauses(_customExpressionEditor.getText().trim());
            fireStateChanged();
        }
    }

    /**
     * Invoked when the download deletion subset selection changed.
     */
    public void itemStateChanged(ItemEvent evt)
    {
        if (evt.getSource() == _deleteSubsetComboBox)
        {
            // Selection changes are ignored while the tab does not apply, such as when
            // loadFromMemory forces NONE.
            if (!isTabApplicable())
                return;

            if (_isLoading)
                return;

            // The cached subset must be updated before _enableComponents runs, because both
            // isTabOptionsApplicable and the CUSTOM check read _deleteSubset rather than the combo
            // box.
            _deleteSubset = (DownloadDeleteSubset) _deleteSubsetComboBox.getSelectedUserData();
            _syncSettings.setDownloadDeleteSubset((DownloadDeleteSubset) _deleteSubsetComboBox.getSelectedUserData());

            // Back on CUSTOM, the fields show the stored custom values again instead of the text
            // shown while they were disabled.
            if (_deleteSubset == DownloadDeleteSubset.CUSTOM)
            {
                _customTablesTextField.setText(_syncSettings.getCustomDownloadDeleteSubsetTableList());
                _customExpressionEditor.setText(_syncSettings.getCustomDownloadDeleteSubsetWhereClauses());
            }

            fireStateChanged();
            _enableComponents();
        }
        else
        {
            if (!isTabOptionsApplicable())
                return;

            if (_isLoading)
                return;
        }
    }

    /**
     * Enables/disables this panel. 
     */
    public void setEnabled(boolean isEnabled)
    {
        // _enableComponents runs after the base call and may re-enable this panel whenever the tab
        // applies, even if false was passed.
        super.setEnabled(isEnabled);
        _enableComponents();
    }

    //
    // CHANGE LISTENER METHODS

    /**
     * Adds a change listener to the change listener list.
     *
     * @param listener the listener to be added
     */
    void addChangeListener(ChangeListener listener)
    {
        _listeners.add(ChangeListener.class, listener);
    }

    /**
     * Removes a change listener from the change listener list.
     *
     * @param listener the listener to be removed
     */
    void removeChangeListener(ChangeListener listener)
    {
        _listeners.remove(ChangeListener.class, listener);
    }

    /**
     * Notifies all listeners that have registered interest for
     * notification on this event type.
     *
     * @see EventListenerList
     */
    protected void fireStateChanged()
    {
        // Guaranteed to return a non-null array
        Object[] listeners = _listeners.getListenerList();

        // Process the listeners last to first, notifying
        // those that are interested in this event
        ChangeEvent event = null;
        // The listener array alternates listener class and listener. Stepping by 2 from length - 2
        // visits each pair last to first; with two listeners the length is 4 and i takes the
        // values 2, then 0.
        for (int i = listeners.length - 2; i >= 0; i -= 2)
        {
            // Only ChangeListener entries are notified, and a single event object is shared by all
            // of them.
            if (listeners[i] == ChangeListener.class)
            {
                // Lazily create the event:
                if (event == null)
                    event = new ChangeEvent(this);

                ((ChangeListener) listeners[i + 1]).stateChanged(event);
            }
        }
    }

    private void _enableComponents()
    {
        // The custom fields are editable only when the tab's options apply and the subset is
        // CUSTOM. Every other case, including NONE and SAME, leaves them disabled.
        boolean isEnabled = isTabOptionsApplicable() ? _deleteSubset == DownloadDeleteSubset.CUSTOM : false;

        // While the tab applies, the combo box and help link stay usable even when the custom
        // fields are disabled, so the user can switch the subset to CUSTOM.
        if (isTabApplicable())
        {
            super.setEnabled(true);
            _deleteSubsetLabel.setEnabled(true);
            _deleteSubsetComboBox.setEnabled(true);
            _helpLink.setEnabled(true);
        }
        else
        {
            super.setEnabled(isEnabled);
            _deleteSubsetLabel.setEnabled(isEnabled);
            _deleteSubsetComboBox.setEnabled(isEnabled);
            _helpLink.setEnabled(isEnabled);
        }

        _customTablesLabel.setEnabled(isEnabled);
        _customTablesTextField.setEnabled(isEnabled);
        _customExpressionLabel.setEnabled(isEnabled);
        // The editor's editability is toggled rather than its enabled state.
        _customExpressionEditor.setEditable(isEnabled);

        // Disabled fields show the download subset's custom values for SAME and blanks otherwise.
        // These setText calls raise document events, which _handleDocumentEvent ignores because
        // the subset is not CUSTOM.
        if (!isEnabled)
        {
            // when the deletion subset is "same", show the download subset's custom tables and expression

            if (_deleteSubset == DownloadDeleteSubset.SAME && _syncSettings.getDownloadSubset() == DownloadSubset.CUSTOM)
            {
                _customTablesTextField.setText(_syncSettings.getCustomDownloadSubsetTableList());
                _customExpressionEditor.setText(_syncSettings.getCustomDownloadSubsetWhereClauses());
            }
            else
            {
                _customTablesTextField.setText(""); //$NON-NLS-1$
                _customExpressionEditor.setText(""); //$NON-NLS-1$
            }
        }

        // shadow table

        _tablePanel.setVisible(_tablePanel.shadowTableIsUsed());
    }

    private boolean _isLoadSaveDebuggingEnabled()
    {
        return Dbg.isMessageTypeEnabled("com.sybase.mobilink.plugin.MLDownloadDeleteSubsetSettingsEditor.+loadSave"); //$NON-NLS-1$
    }
}
