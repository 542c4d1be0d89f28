package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyButtonGroup;
import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.sqlanywhere.util.SQLAnyTextUserData;
import com.sybase.util.Dbg;
import com.sybase.util.HypertextButton;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybRadioButton;

import welredex.ml.design.DatabaseSyncModel;
import welredex.ml.design.jdbc.DatabaseKind;
import welredex.ml.design.mapping.DownloadType;
import welredex.ml.design.mapping.SyncSettings;
import welredex.ml.design.schema.DSchema;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Map;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;

/**
 * Provides the user interface for the Download Type tab.
 */
class MLDownloadTypeSettingsEditor extends SQLAnyGridBagPanel implements DocumentListener,
                                                                         ItemListener
{
    /**
     * Available download type names.
     */
    private static final Vector<SQLAnyTextUserData> ITEMS = new Vector<SQLAnyTextUserData>();

    /**
     * Builds the combo box items once per class, one per entry of DOWNLOAD_TYPE_NAMES, with the
     * map value as display text and the key as user data. Item order follows the map's iteration
     * order.
     */
    static
    {
        for(Map.Entry entry : MLTableMappingEditorTableModel.DOWNLOAD_TYPE_NAMES.entrySet())
        {
            ITEMS.add(new SQLAnyTextUserData((String) entry.getValue(), entry.getKey()));
        }
    }

    /**
     * The listener list.
     */
    private EventListenerList _listeners = new EventListenerList();

    /**
     * The database sync model.
     */
    private DatabaseSyncModel _databaseSyncModel;
    
    /**
     * The current sync model table mapping.
     */
    private MLTableMappingEditorMapping _mapping;

    /**
     * The sync settings linked to the current sync model table mapping.
     */
    private SyncSettings _syncSettings;

    /**
     * The download type label.
     */
    private SQLAnyLabel _downloadTypeLabel;

    /**
     * The download type combo box.
     */
    private SQLAnyComboBox<SQLAnyTextUserData> _downloadTypeComboBox;

    /**
     * The help link.
     */
    private HypertextButton _helpLink;

    /**
     * The timestamp column label.
     */
    private SQLAnyLabel _timestampColumnLabel;

    /**
     * The timestamp column text field.
     */
    private SQLAnyTextField _timestampColumnTextField;

    /**
     * The timestamp column radio button.
     */
    private SybRadioButton _timestampColumnRadioButton;

    /**
     * The timestamp use column default value check box.
     */
    private SybCheckBox _timestampUseColumnDefaultCheckBox;

    /**
     * The timestamp shadow radio button.
     */
    private SybRadioButton _timestampShadowRadioButton;

    /**
     * The "invisible" radio button; used to exclude other buttons when none can be selected.
     */
    private SybRadioButton _invisibleRadioButton;

    /**
     * True while loadFromMemory pushes settings into the widgets. The listeners check it so that
     * those programmatic changes are not written back to the sync settings and fire no change
     * events.
     */
    private boolean _isLoading;

    /**
     * Constructs a table mapping editor child panel. Initializes the fields on the panel, sets up
     * its layout, and adds all listeners.
     */
    MLDownloadTypeSettingsEditor()
    {
        super(SQLAnyPanelConstants.INSETS_NONE);
        // Create the panel GUI.
        _init();
    }
    
    /**
     * Creates the GUI components, lays them out and registers the listeners.
     */
    private void _init()
    {
        /**
         * panel is used for download type row
         */
        SQLAnyGridBagPanel panel = new SQLAnyGridBagPanel(SQLAnyPanelConstants.INSETS_NONE);
        _downloadTypeComboBox = new SQLAnyComboBox<SQLAnyTextUserData>();
        // The combo box model wraps the shared static ITEMS vector, so every editor instance shows
        // the same list.
        _downloadTypeComboBox.setModel(new DefaultComboBoxModel<SQLAnyTextUserData>(ITEMS));
        /**
         * label for the download type combobox
         */
        _downloadTypeLabel = new SQLAnyLabel(Support
                .getString("MAPPINGEDIT_DOWNLOAD_TYPE_LBLM_DOWNLOAD_TYPE")); //$NON-NLS-1$
        _downloadTypeLabel.setLabelFor(_downloadTypeComboBox);

        _helpLink = new HypertextButton(Support.getString("MAPPINGEDIT_DOWNLOAD_TYPE_LABL_HELP_LINK"), //$NON-NLS-1$
                Support.getString("MAPPINGEDIT_DOWNLOAD_TYPE_TTIP_HELP_LINK")); //$NON-NLS-1$
        _helpLink.setAlwaysUnderline(true);
        _helpLink.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                Support.showHelpIndex("HELP_ML_DOWNLOAD_TYPE_SETTINGS_EDITOR", Support.getViewerFrame()); //$NON-NLS-1$
            }
        });
        panel.add(_downloadTypeLabel, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_MIDDLE);
        panel.add(_downloadTypeComboBox, 1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_MIDDLE);
        panel.add(_helpLink, 2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_MIDDLE);
        // Grid width 0 makes the download type row the last cell of row 0, so it spans the whole
        // panel. The top inset is doubled to leave extra space above the first row.
        add(panel, 0, 0, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(SQLAnyPanelConstants.INSETS.top + SQLAnyPanelConstants.INSETS.top,
                        SQLAnyPanelConstants.INSETS.left, SQLAnyPanelConstants.INSETS.bottom,
                        SQLAnyPanelConstants.INSETS.right));

        _timestampColumnTextField = new SQLAnyTextField();
        _timestampColumnLabel = new SQLAnyLabel(Support
                .getString("MAPPINGEDIT_DOWNLOAD_TYPE_LBCM_TIMESTAMP_COLUMN_NAME")); //$NON-NLS-1$
        _timestampColumnLabel.setLabelFor(_timestampColumnTextField);
        add(_timestampColumnLabel, 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_INDENT);
        add(_timestampColumnTextField, 1, 1, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);

        _timestampUseColumnDefaultCheckBox = new SybCheckBox(Support
                .getString("MAPPINGEDIT_DOWNLOAD_TYPE_CHKB_USE_COLUMN_DEFAULT"));
        // The check box sits in row 3, between the column radio button (row 2) and the shadow
        // radio button (row 4). Its left inset is doubled so it is indented under the column
        // option.
        add(_timestampUseColumnDefaultCheckBox, 0, 3, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(SQLAnyPanelConstants.INSETS_INDENT_MIDDLE.top,
                        SQLAnyPanelConstants.INSETS_INDENT_MIDDLE.left + SQLAnyPanelConstants.INSETS_INDENT_MIDDLE.left,
                        SQLAnyPanelConstants.INSETS_INDENT_MIDDLE.bottom, SQLAnyPanelConstants.INSETS_INDENT_MIDDLE.right), 0, 0);

        _timestampColumnRadioButton = new SybRadioButton(Support
                .getString("MAPPINGEDIT_DOWNLOAD_TYPE_RADB_USE_TIMESTAMP_COLUMN")); //$NON-NLS-1$
        _timestampShadowRadioButton = new SybRadioButton(Support
                .getString("MAPPINGEDIT_DOWNLOAD_TYPE_RADB_USE_SHADOW_TABLE")); //$NON-NLS-1$
        _invisibleRadioButton = new SybRadioButton();
        // The hidden third button shares the group with the two visible buttons. Selecting it
        // clears both visible choices, which a button group cannot otherwise do.
        _invisibleRadioButton.setVisible(false);
        /*
         * The hidden button lets the group show no visible selection.
         */
        SQLAnyButtonGroup.createButtonGroup(new SybRadioButton[]
        {
                _timestampColumnRadioButton, _timestampShadowRadioButton, _invisibleRadioButton
        });
        add(_timestampColumnRadioButton, 0, 2, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_INDENT_FIRST);
        add(_timestampShadowRadioButton, 0, 4, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_INDENT_LAST);

        // The vertical glue takes all extra height, which keeps the rows packed at the top.
        add(Box.createGlue(), 1, 6, 0, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
                SQLAnyPanelConstants.INSETS_NONE);

        // Listeners are registered last, after every component exists, because the handlers reach
        // the other fields.
        _downloadTypeComboBox.addItemListener(this);
        _timestampColumnTextField.getDocument().addDocumentListener(this);
        _timestampColumnRadioButton.addItemListener(this);
        _timestampUseColumnDefaultCheckBox.addItemListener(this);
        _timestampShadowRadioButton.addItemListener(this);
    }

    /**
     * Destroys the panel, releases its resources, sets its state so that it may not be used again,
     * and makes the object available for garbage collection.
     */
    public void destroy()
    {
        // Remove all listeners.
        _downloadTypeComboBox.removeItemListener(this);
        _timestampColumnTextField.getDocument().removeDocumentListener(this);
        _timestampColumnRadioButton.removeItemListener(this);
        _timestampUseColumnDefaultCheckBox.removeItemListener(this);
        _timestampShadowRadioButton.removeItemListener(this);
        // After this call every field is null, so no method other than the constructor may be
        // called on this instance again.
        _helpLink.releaseResources();

        // Set references to null so that the object is available for garbage collection.
        _listeners = null;
        _databaseSyncModel = null;
        _mapping = null;
        _syncSettings = null;
        _downloadTypeLabel = null;
        _downloadTypeComboBox = null;
        _helpLink = null;
        _timestampColumnLabel = null;
        _timestampColumnTextField = null;
        _timestampColumnRadioButton = null;
        _timestampUseColumnDefaultCheckBox = null;
        _timestampShadowRadioButton = null;
        _invisibleRadioButton = null;
    }

    /**
     * Returns the sync model for this panel.
     * 
     * @return the sync model for this panel.
     */
    DatabaseSyncModel getDatabaseSyncModel()
    {
        return _databaseSyncModel;
    }

    /**
     * Sets the sync model for this panel.
     * 
     * @param databaseSyncModel the sync model for this panel.
     */
    void setDatabaseSyncModel(DatabaseSyncModel databaseSyncModel)
    {
        _databaseSyncModel = databaseSyncModel;
    }

    /**
     * Returns the mapping currently assigned to this panel.
     * 
     * @return the mapping currently assigned to this panel; may be <code>null</code>.
     */
    MLTableMappingEditorMapping getMapping()
    {
        return _mapping;
    }

    /**
     * Sets the mapping currently assigned to this panel. This method does not change the actual
     * contents of the panel, so after calling this method to set a different mapping,
     * {@link #loadFromMemory()} must be called to load the configuration settings for the new mapping.
     * 
     * @param mapping a mapping; may be <code>null</code> to indicate that no mapping is to be
     *            assigned to the panel.
     */
    void setMapping(MLTableMappingEditorMapping mapping)
    {
        // Set the sync settings for the current table mapping.
        _mapping = mapping;
        // The settings are cached here. isTabOptionsApplicable and the listeners dereference
        // _syncSettings only after isTabApplicable has confirmed that _mapping is non-null.
        _syncSettings = (_mapping != null) ? _mapping.getTableMapping().getSyncSettings() : null;
    }

    /**
     * Returns <code>true</code> if the download type applies to the current mapping,
     * false otherwise.
     */
    boolean isTabApplicable()
    {
        // The null check comes first so that the later calls never dereference a null mapping.
        return _mapping!=null
            && !_mapping.isMarkedForDeletion()
            && MLTableMappingEditorTableModel.isDownloadTypeApplicable(_mapping);    
    }

    /**
     * True only when the tab applies and the stored download type is TIMESTAMP. This condition
     * gates every timestamp widget and every write of a timestamp setting.
     */
    boolean isTabOptionsApplicable()
    {
        return isTabApplicable()
        && _syncSettings.getDownloadType() == DownloadType.TIMESTAMP;
    }

    SQLAnyComboBox getDownloadTypeComboBox()
    {
        return _downloadTypeComboBox;
    }

    SQLAnyTextField getTimestampColumnTextField()
    {
        return _timestampColumnTextField;
    }

    SybRadioButton getTimestampColumnRadioButton()
    {
        return _timestampColumnRadioButton;
    }

    SybRadioButton getTimestampShadowRadioButton()
    {
        return _timestampShadowRadioButton;
    }

    SybCheckBox getTimestampUseColumnDefaultCheckBox()
    {
        return _timestampUseColumnDefaultCheckBox;
    }

    /**
     * Loads the panel with the configuration settings for the assigned mapping. If the mapping is
     * <code>null</code> or not fully defined, the timestamp column is blanked out and no radio
     * button is selected. Otherwise, the settings for the assigned mapping are loaded into the
     * panel.
     */
    void loadFromMemory()
    {
        _isLoading = true;
        // This branch leaves the combo box selection unchanged and only clears the timestamp
        // column and the radio buttons.
        if(_mapping == null || !_mapping.isFullyDefined())
        {
            _timestampColumnTextField.setText("");
            _invisibleRadioButton.setSelected(true);
            _enableComponents();
        }
        else
        {
            _downloadTypeComboBox.setSelectedUserData(_syncSettings.getDownloadType());
            // This assumes a fully defined mapping always has a download timestamp column. A null
            // column would throw here.
            _timestampColumnTextField.setText(_syncSettings.getDownloadTimestampColumn().getName());
            if(_syncSettings.isDownloadTimestampFromShadowTable())
            {
                _timestampShadowRadioButton.setSelected(true);
            }
            else
            {
                _timestampColumnRadioButton.setSelected(true);
            }
            _timestampUseColumnDefaultCheckBox.setSelected(_syncSettings
                    .getDownloadTimestampUseColumnDefault());
            // _enableComponents runs while _isLoading is still true. On IQ it may force-select the
            // check box and the column button, and the listeners then ignore those selections
            // instead of saving them.
            _enableComponents();
        }
        _isLoading = false;
    }

    /**
     * Saves all changes on the panel to the assigned mapping. If the timestamp options do not
     * apply to the mapping, no changes are made.
     * 
     * @see ChangeListener
     */
    void saveToMemory()
    {
        // This returns before any write unless the download type is TIMESTAMP. As a result, a
        // non-timestamp type chosen in the combo box is never saved by this method;
        // itemStateChanged writes it instead.
        if(!isTabOptionsApplicable())
        {
            return;
        }

        _syncSettings.setDownloadType((DownloadType) _downloadTypeComboBox.getSelectedUserData());
        _syncSettings.setDownloadTimestampColumn(_timestampColumnTextField.getText().trim());
        _syncSettings.setDownloadTimestampFromShadowTable(_timestampShadowRadioButton.isSelected());
        _syncSettings.setDownloadTimestampUseColumnDefault(_timestampUseColumnDefaultCheckBox
                .isSelected());

        fireStateChanged();
    }

    boolean verify()
    {
        // A disabled field means the timestamp options do not apply, so an empty column name is
        // accepted in that case.
        if(_timestampColumnTextField.isEnabled()
                && _timestampColumnTextField.getText().trim().length() == 0)
        {
            Support.showError(Support.getString("SYNCMODEL_ERRM_COLUMN_NAME_EMPTY")); //$NON-NLS-1$
            _timestampColumnTextField.requestFocusInWindow();
            return false;
        }
        return true;
    }

    /**
     * Adds the specified change listener to receive change events from this panel.
     * 
     * @param listener the change listener to be added.
     */
    void addChangeListener(ChangeListener listener)
    {
        _listeners.add(ChangeListener.class, listener);
    }

    /**
     * Removes the specified change listener so that it no longer receives change events from this
     * panel.
     * 
     * @param listener the change listener to be removed.
     */
    void removeChangeListener(ChangeListener listener)
    {
        _listeners.remove(ChangeListener.class, listener);
    }

    /**
     * Forwards a change event to all registered listeners to indicate a state change.
     */
    protected void fireStateChanged()
    {
        ChangeEvent event = null;
        Object[] listeners = _listeners.getListenerList();

        // EventListenerList stores pairs of class and listener, so the loop steps by 2. It walks
        // backwards so that the most recently added listener is notified first. A single event
        // object is created lazily and shared by all listeners.
        for(int i = listeners.length - 2; i >= 0; i -= 2)
        {
            if(listeners[i] == ChangeListener.class)
            {
                if(event == null)
                {
                    event = new ChangeEvent(this);
                }
                ((ChangeListener) listeners[i + 1]).stateChanged(event);
            }
        }
    }

    /**
     * {@inheritDoc}<br>
     * <br>
     * Additional Information:<br>
     * Enables or disables the individual GUI components based on the specified argument.
     */
    public void setEnabled(boolean whetherEnabled)
    {
        super.setEnabled(whetherEnabled);
        _enableComponents();
    }

    /**
     * {@inheritDoc}<br>
     * <br>
     * Additional Information:<br>
     * Registers the document change for the timestamp column text field, if required.
     * 
     * @param documentEvent the document event.
     */
    public void changedUpdate(DocumentEvent documentEvent)
    {
        _handleDocumentEvent(documentEvent);
    }

    /**
     * {@inheritDoc}<br>
     * <br>
     * Additional Information:<br>
     * Registers the document change for the timestamp column text field, if required.
     * 
     * @param documentEvent the document event.
     */
    public void insertUpdate(DocumentEvent documentEvent)
    {
        _handleDocumentEvent(documentEvent);
    }

    /**
     * {@inheritDoc}<br>
     * <br>
     * Additional Information:<br>
     * Registers the document change for the timestamp column text field, if required.
     * 
     * @param documentEvent the document event.
     */
    public void removeUpdate(DocumentEvent documentEvent)
    {
        _handleDocumentEvent(documentEvent);
    }

    /**
     * Handles the specified document event.
     * 
     * @param documentEvent the document event.
     */
    private void _handleDocumentEvent(DocumentEvent documentEvent)
    {
        if(!isTabOptionsApplicable())
        {
            return;
        }

        // The applicability check comes before the loading flag. Both must pass before the text is
        // copied into the settings.
        if (_isLoading)
        {
            return; //do not register changes while we are loading
        }
        if(documentEvent.getDocument() == _timestampColumnTextField.getDocument())
        {
            _syncSettings.setDownloadTimestampColumn(_timestampColumnTextField.getText().trim());
            fireStateChanged();
        }
    }

    /**
     * {@inheritDoc}
     * 
     * @param itemEvent the item event.
     */
    public void itemStateChanged(ItemEvent itemEvent)
    {
        Object source = itemEvent.getSource();

        if(source == _downloadTypeComboBox)
        {
            // The combo box needs only isTabApplicable, because this is the control that switches
            // the type to or from TIMESTAMP. The other controls need the stricter options check.
            if(!isTabApplicable())
            {
                return;
            }
            if(_isLoading)
            {
                return; //do not register changes while we are loading
            }
            _syncSettings.setDownloadType((DownloadType) _downloadTypeComboBox.getSelectedUserData());
            fireStateChanged();
            // _enableComponents runs after the type is stored, so the timestamp widgets follow the
            // new type.
            _enableComponents();
        }
        else
        {
            if(!isTabOptionsApplicable())
            {
                return;
            }
            if(_isLoading)
            {
                return; //do not register changes while we are loading
            }

            if(source == _timestampColumnRadioButton || source == _timestampShadowRadioButton)
            {
                // Changing either radio button also stores the check box state, because
                // _enableComponents may have forced that state while a different option was
                // selected.
                _syncSettings.setDownloadTimestampFromShadowTable(_timestampShadowRadioButton
                        .isSelected());
                _syncSettings.setDownloadTimestampUseColumnDefault(_timestampUseColumnDefaultCheckBox
                        .isSelected());
                fireStateChanged();
                _enableComponents();
            }

            else if(source == _timestampUseColumnDefaultCheckBox)
            {
                _syncSettings.setDownloadTimestampUseColumnDefault(_timestampUseColumnDefaultCheckBox
                        .isSelected());
                fireStateChanged();
                _enableComponents();
            }
        }
    }

    /**
     * Enables or disables the individual GUI components based on the specified setting.
     */
    private void _enableComponents()
    {
        boolean tabOptionsApplicable = isTabOptionsApplicable();

        if(isTabApplicable())
        {
            super.setEnabled(true);
            _downloadTypeLabel.setEnabled(true);
            _downloadTypeComboBox.setEnabled(true);
            _helpLink.setEnabled(true);
        }
        else
        {
            // In this branch isTabOptionsApplicable is also false, since it requires
            // isTabApplicable. Everything is therefore disabled.
            super.setEnabled(tabOptionsApplicable);
            _downloadTypeLabel.setEnabled(tabOptionsApplicable);
            _downloadTypeComboBox.setEnabled(tabOptionsApplicable);
            _helpLink.setEnabled(tabOptionsApplicable);
        }

        _timestampColumnLabel.setEnabled(tabOptionsApplicable);
        _timestampColumnTextField.setEnabled(tabOptionsApplicable);
        _timestampColumnRadioButton.setEnabled(tabOptionsApplicable);
        _timestampShadowRadioButton.setEnabled(tabOptionsApplicable);
        _timestampUseColumnDefaultCheckBox.setEnabled(tabOptionsApplicable);
        if(!tabOptionsApplicable)
        {
            return;
        }

        // This point is reached only when the options apply. _databaseSyncModel must already be
        // set, or this line throws.
        DSchema consolidatedSchema = _databaseSyncModel
                .getConsolidatedSchema();
        DatabaseKind databaseKind = consolidatedSchema
                .getFactory().getDatabaseKind();
        // For Sybase IQ, disable and select the "Use Column Default For Timestamp" check box
        // when triggers are unavailable for the consolidated table.
        if (databaseKind == DatabaseKind.IQ && _mapping != null && _syncSettings != null)
        {
            // This assumes findTable always finds the consolidated table. A null result would
            // throw.
            boolean triggersAvailable = !consolidatedSchema.findTable(_mapping.getTableMapping().getConsolidatedTable()).getTriggersUnavailable();

            if(triggersAvailable)
            {
                _timestampUseColumnDefaultCheckBox
                        .setEnabled(!_timestampShadowRadioButton.isSelected());
                _timestampShadowRadioButton.setEnabled(true);
            }
            else
            // disable shadow table option if triggers are not enabled
            {
                _timestampUseColumnDefaultCheckBox.setEnabled(false);
                _timestampShadowRadioButton.setEnabled(false);
                // Without triggers, the shadow table option is unavailable. The column option is
                // forced, along with the column default.
                _timestampUseColumnDefaultCheckBox.setSelected(true);
                _timestampColumnRadioButton.setSelected(true);
            }
        }
        else
        {
            // The use-column-default check box is offered only with the column option and only for
            // the database kinds listed here.
            _timestampUseColumnDefaultCheckBox.setEnabled(
                    _timestampColumnRadioButton.isSelected()
            	&& (databaseKind == DatabaseKind.SA || databaseKind == DatabaseKind.DB2 || 
            		databaseKind == DatabaseKind.MYS || databaseKind == DatabaseKind.IQ));
        }
    }

    private boolean _isLoadSaveDebuggingEnabled()
    {
        return Dbg.isMessageTypeEnabled(
                "com.sybase.mobilink.plugin.MLDownloadTypeSettingsEditor.+loadSave"); //$NON-NLS-1$
    }

}
