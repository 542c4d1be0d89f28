package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyButtonGroup;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.util.Dbg;
import com.sybase.util.HypertextButton;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybRadioButton;

import welredex.ml.design.DatabaseSyncModel;
import welredex.ml.design.jdbc.DatabaseKind;
import welredex.ml.design.mapping.DeleteTrackingMode;
import welredex.ml.design.mapping.DownloadType;
import welredex.ml.design.mapping.SyncSettings;
import welredex.ml.design.schema.DSchema;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;
import javax.swing.text.Document;

/**
 * Editor panel for the download deletes settings of a table mapping.
 */
class MLDownloadDeletesSettingsEditor extends SQLAnyGridBagPanel implements ItemListener, DocumentListener {

  private EventListenerList _listeners;
  private DatabaseSyncModel _databaseSyncModel;
  private MLTableMappingEditorMapping _mapping;
  private SyncSettings _syncSettings;

  // ------------------------ INSTANCE VARIABLES -------------------------

  private SybCheckBox _downloadDeletesCheckBox;
  private HypertextButton _helpLink;
  private SybRadioButton _shadowTablesRadioButton;
  private SQLAnyLabel _timestampColumnLabel;
  private SQLAnyTextField _timestampColumnTextField;
  private SybRadioButton _logicalDeletesRadioButton;
  private SQLAnyLabel _logicalColumnLabel;
  private SQLAnyTextField _logicalColumnTextField;
  private SQLAnyLabel _logicalDeletedValueLabel;
  private SQLAnyTextField _logicalDeletedValueTextField;
  private SQLAnyLabel _logicalNonDeletedValueLabel;
  private SQLAnyTextField _logicalNonDeletedValueTextField;
  private SybRadioButton _invisibleRadioButton;

  private boolean _isLoading;
  private boolean _typeCustom;

  // ------------------------- INITIALIZATION ---------------------------

  MLDownloadDeletesSettingsEditor() {
    super(SQLAnyPanelConstants.INSETS_NONE);
    _listeners = new EventListenerList();
    _init();
  }

  /**
   * Builds the widgets and registers the listeners.
   */
  private void _init() {
    SQLAnyGridBagPanel panel = new SQLAnyGridBagPanel(SQLAnyPanelConstants.INSETS_NONE);
    _downloadDeletesCheckBox = new SybCheckBox(Support.getString("MAPPINGEDIT_DOWNLOAD_DELETES_CHKB_DOWNLOAD_DELETES"));
    panel.add(_downloadDeletesCheckBox, 0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
        SQLAnyPanelConstants.INSETS_MIDDLE);

    _helpLink = new HypertextButton(Support.getString("MAPPINGEDIT_DOWNLOAD_DELETES_LABL_HELP_LINK"),
        Support.getString("MAPPINGEDIT_DOWNLOAD_DELETES_TTIP_HELP_LINK"));
    _helpLink.setAlwaysUnderline(true);
    _helpLink.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Support.showHelpIndex("HELP_ML_DOWNLOAD_DELETES_SETTINGS_EDITOR", Support.getViewerFrame());
      }
    });

    panel.add(_helpLink, 1, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
        SQLAnyPanelConstants.INSETS_MIDDLE);
    // Top inset is doubled to set the check box row apart from the option rows below.
    add(panel, 0, 0, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
        SQLAnyPanelConstants.INSETS.top + SQLAnyPanelConstants.INSETS.top, SQLAnyPanelConstants.INSETS.left,
        SQLAnyPanelConstants.INSETS.bottom, SQLAnyPanelConstants.INSETS.right));

    _shadowTablesRadioButton = new SybRadioButton(Support.getString("MAPPINGEDIT_DOWNLOAD_DELETES_RADB_USE_SHADOW_TABLE"));
    add(_shadowTablesRadioButton, 0, 1, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
        SQLAnyPanelConstants.INSETS_INDENT_FIRST);

    _timestampColumnTextField = new SQLAnyTextField();
    _timestampColumnLabel = new SQLAnyLabel(
        Support.getString("MAPPINGEDIT_DOWNLOAD_DELETES_LBCM_TIMESTAMP_COLUMN_NAME"));
    _timestampColumnLabel.setLabelFor(_timestampColumnTextField);
    add(_timestampColumnLabel, 0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
        SQLAnyPanelConstants.INSETS_INDENT_MIDDLE.top,
        SQLAnyPanelConstants.INSETS_INDENT_MIDDLE.left + SQLAnyPanelConstants.INSETS_INDENT_MIDDLE.left,
        SQLAnyPanelConstants.INSETS_INDENT_MIDDLE.bottom, SQLAnyPanelConstants.INSETS_INDENT_MIDDLE.right));
    add(_timestampColumnTextField, 1, 2, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        SQLAnyPanelConstants.INSETS_MIDDLE);

    _logicalDeletesRadioButton = new SybRadioButton(
        Support.getString("MAPPINGEDIT_DOWNLOAD_DELETES_RADB_USE_LOGICAL_DELETES"));
    add(_logicalDeletesRadioButton, 0, 3, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
        SQLAnyPanelConstants.INSETS_INDENT_FIRST);

    _logicalColumnTextField = new SQLAnyTextField();
    _logicalColumnLabel = new SQLAnyLabel(Support.getString("MAPPINGEDIT_DOWNLOAD_DELETES_LBCM_COLUMN_NAME"));
    _logicalColumnLabel.setLabelFor(_logicalColumnTextField);
    add(_logicalColumnLabel, 0, 4, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
        SQLAnyPanelConstants.INSETS_INDENT_LAST.top,
        SQLAnyPanelConstants.INSETS_INDENT_LAST.left + SQLAnyPanelConstants.INSETS_INDENT_LAST.left,
        SQLAnyPanelConstants.INSETS_INDENT_LAST.bottom, SQLAnyPanelConstants.INSETS_INDENT_LAST.right));
    add(_logicalColumnTextField, 1, 4, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        SQLAnyPanelConstants.INSETS_LAST);

    // Two columns wide for a single character value; the minimum width is pinned to the preferred
    // width so the grid layout cannot shrink it below that.
    _logicalDeletedValueTextField = new SQLAnyTextField(2);
    _logicalDeletedValueTextField.setMinimumSize(new Dimension(_logicalDeletedValueTextField.getPreferredSize().width,
        _logicalDeletedValueTextField.getMinimumSize().height));
    _logicalDeletedValueLabel = new SQLAnyLabel(
        Support.getString("MAPPINGEDIT_DOWNLOAD_DELETES_LBCM_VALUE_IF_ROW_DELETED"));
    _logicalDeletedValueLabel.setLabelFor(_logicalDeletedValueTextField);
    add(_logicalDeletedValueLabel, 0, 5, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
        SQLAnyPanelConstants.INSETS_INDENT_LAST.top,
        SQLAnyPanelConstants.INSETS_INDENT_LAST.left + SQLAnyPanelConstants.INSETS_INDENT_LAST.left,
        SQLAnyPanelConstants.INSETS_INDENT_LAST.bottom, SQLAnyPanelConstants.INSETS_INDENT_LAST.right));
    add(_logicalDeletedValueTextField, 1, 5, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
        SQLAnyPanelConstants.INSETS_LAST);

    _logicalNonDeletedValueLabel = new SQLAnyLabel(
        Support.getString("MAPPINGEDIT_DOWNLOAD_DELETES_LBCM_VALUE_IF_ROW_NOT_DELETED"));
    _logicalNonDeletedValueTextField = new SQLAnyTextField(2);
    _logicalNonDeletedValueTextField.setMinimumSize(new Dimension(
        _logicalNonDeletedValueTextField.getPreferredSize().width, _logicalNonDeletedValueTextField.getMinimumSize().height));
    _logicalNonDeletedValueLabel.setLabelFor(_logicalNonDeletedValueTextField);
    add(_logicalNonDeletedValueLabel, 0, 6, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
        SQLAnyPanelConstants.INSETS_INDENT_LAST.top,
        SQLAnyPanelConstants.INSETS_INDENT_LAST.left + SQLAnyPanelConstants.INSETS_INDENT_LAST.left,
        SQLAnyPanelConstants.INSETS_INDENT_LAST.bottom, SQLAnyPanelConstants.INSETS_INDENT_LAST.right));
    add(_logicalNonDeletedValueTextField, 1, 6, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
        SQLAnyPanelConstants.INSETS_LAST);

    // Never added to the panel; exists only so selecting it deselects both visible options when no
    // mapping is loaded.
    _invisibleRadioButton = new SybRadioButton();
    _invisibleRadioButton.setVisible(false);

    SQLAnyButtonGroup.createButtonGroup(new SybRadioButton[] { _shadowTablesRadioButton, _logicalDeletesRadioButton,
        _invisibleRadioButton });
    // Glue in the last row takes all spare vertical space, keeping the rows packed at the top.
    add(Box.createGlue(), 1, 7, 0, 1, 0, 1, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
        SQLAnyPanelConstants.INSETS_NONE);

    // Set up listeners and also track the components for listener removal in
    // destroy()
    _downloadDeletesCheckBox.addItemListener(this);
    _shadowTablesRadioButton.addItemListener(this);
    _timestampColumnTextField.getDocument().addDocumentListener(this);
    _logicalDeletesRadioButton.addItemListener(this);
    _logicalColumnTextField.getDocument().addDocumentListener(this);
    _logicalDeletedValueTextField.getDocument().addDocumentListener(this);
    _logicalNonDeletedValueTextField.getDocument().addDocumentListener(this);
  }

  /**
   * Cleans up listener references and releases all object references.
   */
  public void destroy() {
    // remove all the listeners
    _downloadDeletesCheckBox.removeItemListener(this);
    _shadowTablesRadioButton.removeItemListener(this);
    _timestampColumnTextField.getDocument().removeDocumentListener(this);
    _logicalDeletesRadioButton.removeItemListener(this);
    _logicalColumnTextField.getDocument().removeDocumentListener(this);
    _logicalDeletedValueTextField.getDocument().removeDocumentListener(this);
    _logicalNonDeletedValueTextField.getDocument().removeDocumentListener(this);

    // release resources
    _helpLink.releaseResources();

    // null all object references
    _listeners = null;
    _databaseSyncModel = null;
    _mapping = null;
    _syncSettings = null;
    _downloadDeletesCheckBox = null;
    _helpLink = null;
    _shadowTablesRadioButton = null;
    _timestampColumnLabel = null;
    _timestampColumnTextField = null;
    _logicalDeletesRadioButton = null;
    _logicalColumnLabel = null;
    _logicalColumnTextField = null;
    _logicalDeletedValueLabel = null;
    _logicalDeletedValueTextField = null;
    _logicalNonDeletedValueLabel = null;
    _logicalNonDeletedValueTextField = null;
    _invisibleRadioButton = null;
  }

  // ------------------------- ACCESSOR METHODS -------------------------

  DatabaseSyncModel getDatabaseSyncModel() {
    return _databaseSyncModel;
  }

  void setDatabaseSyncModel(DatabaseSyncModel value) {
    _databaseSyncModel = value;
  }

  MLTableMappingEditorMapping getMapping() {
    return _mapping;
  }

  /**
   * Sets the mapping currently being edited
   * 
   * @param value
   *          The new mapping to edit.
   */
  void setMapping(MLTableMappingEditorMapping value) {
    _mapping = value;
    // The sync settings are cached from the new mapping; a null mapping leaves them null, and the
    // other methods check the mapping before touching them.
    _syncSettings = _mapping != null ? _mapping.getTableMapping().getSyncSettings() : null;
  }

  /**
   * Convenience method for MLTableMappingEditorTabbedPanel. If there is no
   * mapping, the mapping is marked for deletion or download deletes do not
   * apply to it, then the tab is not applicable.
   * 
   * @return true if valid
   */
  boolean isTabApplicable() {
    return _mapping != null && !_mapping.isMarkedForDeletion()
        && MLTableMappingEditorTableModel.isDownloadDeletesApplicable(_mapping);
  }

  /**
   * Convenience method for MLTableMappingEditorTabbedPanel. The download
   * deletes options are only applicable if the tab is applicable, download
   * deletes are enabled and the download type is timestamp.
   * 
   * @return true if valid
   */
  boolean isTabOptionsApplicable() {
    // Download deletes must be exactly Boolean.TRUE; a null value makes the options not
    // applicable.
    return isTabApplicable()
        && MLTableMappingEditorTableModel.getDownloadDeletesValue(_mapping) == Boolean.TRUE
        && _mapping.getTableMapping().getSyncSettings().getDownloadType() == DownloadType.TIMESTAMP;
  }

  SybCheckBox getDownloadDeletesCheckBox() {
    return _downloadDeletesCheckBox;
  }

  SybRadioButton getShadowTablesRadioButton() {
    return _shadowTablesRadioButton;
  }

  SQLAnyTextField getTimestampColumnTextField() {
    return _timestampColumnTextField;
  }

  SybRadioButton getLogicalDeletesRadioButton() {
    return _logicalDeletesRadioButton;
  }

  SQLAnyTextField getLogicalColumnTextField() {
    return _logicalColumnTextField;
  }

  SQLAnyTextField getLogicalDeletedValueTextField() {
    return _logicalDeletedValueTextField;
  }

  SQLAnyTextField getLogicalNonDeletedValueTextField() {
    return _logicalNonDeletedValueTextField;
  }

  // ------------------------- LOAD / SAVE METHODS ------------------------

  /**
   * Load the proper data for this panel
   */
  void loadFromMemory() {
    // Set for the whole load so that the item and document events raised by the setSelected and
    // setText calls below do not write the values straight back into the sync settings or fire
    // change events.
    _isLoading = true;
    if (_mapping != null && _mapping.isFullyDefined()) {
      // For a custom download type the check box is always shown cleared, and the stored flag is
      // kept aside in _typeCustom so saveToMemory can write it back unchanged instead of the
      // unchecked box.
      if (_syncSettings.getDownloadType() == DownloadType.CUSTOM) {
        // Only the stored download deletes flag is kept for a custom download type.
        _typeCustom = _syncSettings.getDownloadDeletes();
        _downloadDeletesCheckBox.setSelected(false);
      } else {
        _downloadDeletesCheckBox.setSelected(_syncSettings.getDownloadDeletes());
      }
      DeleteTrackingMode mode = _syncSettings.getDeleteTrackingMode();
      // Any other tracking mode leaves the radio buttons as they were from the previous load.
      if (mode == DeleteTrackingMode.SHADOW) {
        _shadowTablesRadioButton.setSelected(true);
      } else if (mode == DeleteTrackingMode.LOGICAL) {
        _logicalDeletesRadioButton.setSelected(true);
      }

      // Assumes a fully defined mapping always has both a delete timestamp column and a delete
      // tracking column; either being null would throw here.
      _timestampColumnTextField.setText(_syncSettings.getDeleteTimestampColumn().getName());
      _logicalColumnTextField.setText(_syncSettings.getDeleteTrackingColumn().getName());
      _logicalDeletedValueTextField.setText(_syncSettings.getDeletedValue());
      _logicalNonDeletedValueTextField.setText(_syncSettings.getNonDeletedValue());
      _enableComponents();
    } else {
      _downloadDeletesCheckBox.setSelected(false);
      // The hidden third button in the group lets every visible radio button show as unselected; a
      // group cannot otherwise be cleared back to no selection.
      _invisibleRadioButton.setSelected(true);
      _timestampColumnTextField.setText(""); //$NON-NLS-1$
      _logicalColumnTextField.setText(""); //$NON-NLS-1$
      _logicalDeletedValueTextField.setText(""); //$NON-NLS-1$
      _logicalNonDeletedValueTextField.setText(""); //$NON-NLS-1$
      _enableComponents();
    }
    _isLoading = false;
  }

  /**
   * Persist the model data back to the mapping object
   */
  void saveToMemory() {
    // Nothing is saved, and no change event fires, unless download deletes are on and the download
    // type is timestamp; the check box itself is written immediately by itemStateChanged instead.
    if (!isTabOptionsApplicable()) {
      // Only the download deletes check box is applicable in this case
      return;
    }
    if (_syncSettings.getDownloadType() == DownloadType.CUSTOM) {
      _syncSettings.setDownloadDeletes(_typeCustom);
    } else {
      _syncSettings.setDownloadDeletes(_downloadDeletesCheckBox.isSelected());
    }
    // Saving with neither visible button selected stores LOGICAL, since only the shadow button is
    // tested.
    if (_shadowTablesRadioButton.isSelected()) {
      _syncSettings.setDeleteTrackingMode(DeleteTrackingMode.SHADOW);
    } else {
      _syncSettings.setDeleteTrackingMode(DeleteTrackingMode.LOGICAL);
    }
    // Stored trimmed, the same way the document handler stores them, so leading and trailing
    // spaces are never kept.
    _syncSettings.setDeleteTimestampColumn(_timestampColumnTextField.getText().trim());
    _syncSettings.setDeleteTrackingColumn(_logicalColumnTextField.getText().trim());
    _syncSettings.setDeletedValue(_logicalDeletedValueTextField.getText().trim());
    _syncSettings.setNonDeletedValue(_logicalNonDeletedValueTextField.getText().trim());
    fireStateChanged();
  }

  /**
   * Verifies the table's download deletes settings. Enabled column name fields
   * must not be empty. Values for the logical delete tracking must be only one
   * character in length and must differ from each other.
   * 
   * @return true if the tables's download deletes tab pass the validation.
   */
  boolean verify() {
    // Checks run in order and stop at the first failure, focusing the offending field; disabled
    // fields are never checked, so a hidden tracking mode's empty fields do not block saving.
    if (_timestampColumnTextField.isEnabled() && _timestampColumnTextField.getText().trim().length() == 0) {
      Support.showError(Support.getString("SYNCMODEL_ERRM_COLUMN_NAME_EMPTY"));
      _timestampColumnTextField.requestFocusInWindow();
      return false;
    } else if (_logicalColumnTextField.isEnabled() && _logicalColumnTextField.getText().trim().length() == 0) {
      Support.showError(Support.getString("SYNCMODEL_ERRM_COLUMN_NAME_EMPTY"));
      _logicalColumnTextField.requestFocusInWindow();
      return false;
    } else if (_logicalDeletedValueTextField.isEnabled() && _logicalDeletedValueTextField.getText().trim().length() != 1) {
      Support.showError(Support.getString("SYNCMODEL_ERRM_VALUE_NOT_SINGLE_CHARACTER"));
      _logicalDeletedValueTextField.requestFocusInWindow();
      return false;
    } else if (_logicalNonDeletedValueTextField.isEnabled()
        && _logicalNonDeletedValueTextField.getText().trim().length() != 1) {
      Support.showError(Support.getString("SYNCMODEL_ERRM_VALUE_NOT_SINGLE_CHARACTER"));
      _logicalNonDeletedValueTextField.requestFocusInWindow();
      return false;
    } else if ((_logicalDeletedValueTextField.isEnabled() || _logicalNonDeletedValueTextField.isEnabled())
        && _logicalDeletedValueTextField.getText().trim().equalsIgnoreCase(_logicalNonDeletedValueTextField.getText().trim())) {
      Support.showError(Support.getString("SYNCMODEL_ERRM_SAME_VALUE_FOR_BOTH"));
      _logicalDeletedValueTextField.requestFocusInWindow();
      return false;
    }
    return true;
  }

  // ------------------------ LISTENER METHODS --------------------------

  void addChangeListener(ChangeListener listener) {
    _listeners.add(ChangeListener.class, listener);
  }

  void removeChangeListener(ChangeListener listener) {
    _listeners.remove(ChangeListener.class, listener);
  }

  /**
   * Convenience method to signal an event notification for mapping change. In
   * this case, it affects the synchronization options and the changes are
   * mirrored in the SyncSettings object.
   */
  protected void fireStateChanged() {
    Object[] listeners = _listeners.getListenerList();
    ChangeEvent event = null;
    // EventListenerList stores class and listener pairs in one flat array, so the loop steps by
    // two from the last pair; listeners are notified last-added first, and one event object is
    // shared, created only if a listener exists.
    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      if (listeners[i] == ChangeListener.class) {
        if (event == null) {
          event = new ChangeEvent(this);
        }
        ((ChangeListener) listeners[i + 1]).stateChanged(event);
      }
    }
  }

  /**
   * Overrides the default behavior to also update the child widgets.
   * 
   * @param enabled
   *          whether the panel is enabled
   */
  public void setEnabled(boolean enabled) {
    // The child widgets follow the tab and option state, not the flag passed in; _enableComponents
    // may enable the panel again when the tab is applicable.
    super.setEnabled(enabled);
    _enableComponents();
  }

  // ----------------------------- LISTENER METHODS ---------------------------

  /**
   * Updates the sync settings when the download deletes check box or one of the
   * delete tracking radio buttons changes, then fires a change event.
   * 
   * @param e
   *          the item event
   */
  public void itemStateChanged(ItemEvent e) {
    Object source = e.getSource();
    if (source == _downloadDeletesCheckBox) {
      // Ignored while loading and when the tab does not apply, so a programmatic setSelected
      // cannot change settings of a mapping that is absent or marked for deletion.
      if (!isTabApplicable() || _isLoading) {
        return;
      }
      _syncSettings.setDownloadDeletes(_downloadDeletesCheckBox.isSelected());
      fireStateChanged();
      _enableComponents();
    } else if (isTabOptionsApplicable()) {
      if (!_isLoading) {
        if (source == _shadowTablesRadioButton) {
          _syncSettings.setDeleteTrackingMode(DeleteTrackingMode.SHADOW);
          fireStateChanged();
          _enableComponents();
        } else if (source == _logicalDeletesRadioButton) {
          _syncSettings.setDeleteTrackingMode(DeleteTrackingMode.LOGICAL);
          fireStateChanged();
          _enableComponents();
        }
      }
    }
  }

  /**
   * A change in the document is handled same as all other ordinary events.
   * 
   * @param e
   *          the document event to process
   */
  public void changedUpdate(DocumentEvent e) {
    _handleDocumentEvent(e);
  }

  /**
   * A change in the document is handled same as all other ordinary events.
   * 
   * @param e
   *          the document event to process
   */
  public void insertUpdate(DocumentEvent e) {
    _handleDocumentEvent(e);
  }

  /**
   * A change in the document is handled same as all other ordinary events.
   * 
   * @param e
   *          the document event to process
   */
  public void removeUpdate(DocumentEvent e) {
    _handleDocumentEvent(e);
  }

  /**
   * Processes document event changes. Depending on the document on the event,
   * sets the sync settings to the proper value in the appropriate value object.
   * 
   * @param e
   *          the document event
   */
  private void _handleDocumentEvent(DocumentEvent e) {
    // Field edits are ignored unless the options apply, so clearing the fields on load of an
    // undefined mapping never reaches a sync settings object.
    if (!isTabOptionsApplicable()) {
      // Only the download deletes check box is applicable in this case
      return;
    }
    if (!_isLoading) {
      Document source = e.getDocument();
      if (source == _timestampColumnTextField.getDocument()) {
        _syncSettings.setDeleteTimestampColumn(_timestampColumnTextField.getText().trim());
        fireStateChanged();
      } else if (source == _logicalColumnTextField.getDocument()) {
        _syncSettings.setDeleteTrackingColumn(_logicalColumnTextField.getText().trim());
        fireStateChanged();
      } else if (source == _logicalDeletedValueTextField.getDocument()) {
        _syncSettings.setDeletedValue(_logicalDeletedValueTextField.getText().trim());
        fireStateChanged();
      } else if (source == _logicalNonDeletedValueTextField.getDocument()) {
        _syncSettings.setNonDeletedValue(_logicalNonDeletedValueTextField.getText().trim());
        fireStateChanged();
      }
    }
  }

  // ------------------------- PRIVATE METHODS -------------------------

  /**
   * Enables or disables the widgets appropriately. Can be called most anywhere
   * without affect.
   */
  private void _enableComponents() {
    boolean b = isTabOptionsApplicable();
    boolean shadowCheck = _shadowTablesRadioButton.isSelected();
    boolean triggers = true;
    if (_mapping != null && _databaseSyncModel != null) {
      DSchema schema = _databaseSyncModel.getConsolidatedSchema();
      // Only for an IQ consolidated database: when the table's triggers are unavailable, shadow
      // tables cannot be used, so logical deletes is forced on and shadowCheck is cleared. This
      // runs even while loading, so loadFromMemory can end with the logical button selected though
      // the settings say SHADOW.
      if (schema.getFactory().getDatabaseKind() == DatabaseKind.IQ) {
        // Assumes findTable returns a table for the mapping's consolidated table; a missing table
        // would throw here.
        triggers = !schema.findTable(_mapping.getTableMapping().getConsolidatedTable()).getTriggersUnavailable();
        if (!triggers) {
          _logicalDeletesRadioButton.setSelected(true);
          shadowCheck = false;
        }
      }
    }

    // First handle the download deletes check box
    if (isTabApplicable()) {
      // The check box and help link stay enabled whenever the tab applies, even when the options
      // below are not applicable, so download deletes can still be switched on.
      super.setEnabled(true);
      _downloadDeletesCheckBox.setEnabled(true);
      _helpLink.setEnabled(true);
    } else {
      super.setEnabled(b);
      _downloadDeletesCheckBox.setEnabled(b);
      _helpLink.setEnabled(b);
    }

    // Then the other components
    _shadowTablesRadioButton.setEnabled(b && triggers);

    boolean shadow = b && shadowCheck && triggers;

    _timestampColumnLabel.setEnabled(shadow);
    _timestampColumnTextField.setEnabled(shadow);

    // Unlike shadow, this does not test triggers, because logical deletes is the only mode left
    // when triggers are unavailable.
    boolean logical = b && !shadowCheck;

    _logicalDeletesRadioButton.setEnabled(b);
    _logicalColumnLabel.setEnabled(logical);
    _logicalColumnTextField.setEnabled(logical);
    _logicalDeletedValueLabel.setEnabled(logical);
    _logicalDeletedValueTextField.setEnabled(logical);
    _logicalNonDeletedValueLabel.setEnabled(logical);
    _logicalNonDeletedValueTextField.setEnabled(logical);
  }

  /**
   * Returns true if debugging for loading/saving activities is enabled.
   * 
   * @return true if debug enabled
   */
  private boolean _isLoadSaveDebuggingEnabled() {
    return Dbg.isMessageTypeEnabled("com.sybase.mobilink.plugin.MLDownloadDeletesSettingsEditor.+loadSave"); //$NON-NLS-1$
  }
}
