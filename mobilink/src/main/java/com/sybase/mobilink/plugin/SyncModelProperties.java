/*
 * Shows a modal properties dialog for one synchronization model and writes the edited name,
 * publication name, script version and description back to the model's file and to the in-memory
 * business object. The single General page fills its fields from the SyncModelBO, marks the dialog
 * modified on any text edit, checks input in verify and copies the values into the outer
 * controller's _new* fields in its own deploy. The outer deploy reads those fields, so the page's
 * deploy must have filled them before it runs. It loads a fresh copy of the model from disk,
 * applies the values and saves it, then updates the SyncModelBO while keeping that model's
 * needsSaving flag as it was.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesPageController;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTextArea;
import com.sybase.sqlanywhere.util.SQLAnyTextField;

import welredex.ml.design.SyncModel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Window;

import javax.swing.JSeparator;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class SyncModelProperties extends SQLAnyBasePropertiesDialogController {

  /**
   * The business object being edited; set before the page is built and cleared in
   * releaseResources.
   */
  private SyncModelBO _syncModelBO;
  /**
   * The _new* fields hold the values the page's deploy collected; name, publication name and
   * script version are trimmed, while the description is kept exactly as typed.
   */
  private String _newSyncModelName;
  private String _newPublicationName;
  private String _newScriptVersion;
  private String _newDescription;


  /**
   * The title is formatted with the model's current display name, and the method returns whatever
   * render reports for the modal dialog.
   */
  static boolean showDialog(Window parent, SyncModelBO syncModel) {
    SCDialogSupport dialogSupport = Support.createDialogSupport(parent);
    SyncModelProperties dialogController = new SyncModelProperties(dialogSupport, syncModel);
    dialogSupport.setDialogController(dialogController);
    dialogSupport.setTitle(MessageText.format(Support.getString("SYNCMODEL_PROP_WINT"), new Object[] { syncModel.getDisplayName()}));
    dialogSupport.setResizable(true);
    dialogSupport.setStandardButtons(true);
    dialogSupport.setModal(true);
    return dialogSupport.render();
  }


  private SyncModelProperties(SCDialogSupport dialogSupport, SyncModelBO syncModel) {
    // The base class gets a one-slot array, which the constructor fills with the General page.
    super(dialogSupport, new SCPageController[1]);
    // This must be assigned before the page is constructed, because the page's constructor calls
    // _init, which reads _syncModelBO.
    _syncModelBO = syncModel;
    _pageControllers[0] = new SyncModelPropGeneralPage(dialogSupport);
  }


  /**
   * Edits a copy loaded from the file rather than the in-memory model. A null load returns false
   * with no message, and any exception while loading or applying shows the load-failed error.
   */
  public boolean deploy() {
    String syncModelFileName = _syncModelBO.getFileName();
    SyncModel syncModelObj = null;
    try {
      syncModelObj = SyncModelBO.loadSyncModel(syncModelFileName);
      if (syncModelObj == null) {
        return false;
      }
      syncModelObj.setName(_newSyncModelName);
      syncModelObj.setPublicationName(_newPublicationName);
      syncModelObj.setScriptVersion(_newScriptVersion);
      syncModelObj.setDescription(_newDescription);
    } catch (Exception ex) {
      Support.showDetailsError(getJDialog(), ex,
          Support.getString("SYNCMODEL_ERRM_LOAD_FAILED"));
      return false;
    }

    // Reached only when the load and the setters succeeded.
    _syncModelBO.getDeploymentPanel().refreshData();

    try {
      // If the save reports false, the method returns false with no message and leaves the
      // in-memory business object unchanged.
      if (!SyncModelBO.saveSyncModel(syncModelObj, syncModelFileName)) {
        return false;
      }
      syncModelObj = _syncModelBO.getSyncModel();
      // The flag is recorded before the business-object setters run and restored after them.
      // Whatever those setters do to it is undone, because the file on disk already holds these
      // values.
      boolean needsSaving = syncModelObj.needsSaving();
      _syncModelBO.setSyncModelName(_newSyncModelName);
      _syncModelBO.setPublicationName(_newPublicationName);
      _syncModelBO.setScriptVersion(_newScriptVersion);
      _syncModelBO.setDescription(_newDescription);
      syncModelObj.setNeedsSaving(needsSaving);
      _syncModelBO.redisplay();
      // Clears the modified state so the dialog no longer has pending edits, then retitles the
      // window with the new name.
      clearModified();
      _dialogSupport.setTitle(MessageText.format(Support.getString("SYNCMODEL_PROP_WINT"), new Object[] { _newSyncModelName }));
      return true;
    } catch (Exception ex) {
      Support.showDetailsError(getJDialog(), ex,
          Support.getString("SYNCMODEL_ERRM_SAVE_FAILED"));
      return false;
    }
  }


  /**
   * Drops this controller's references before the base class releases the pages.
   */
  public void releaseResources() {
    _syncModelBO = null;
    _newSyncModelName = null;
    _newPublicationName = null;
    _newScriptVersion = null;
    _newDescription = null;

    super.releaseResources();
  }


  private class SyncModelPropGeneralPage extends SQLAnyBasePropertiesPageController implements DocumentListener {

    /**
     * Only the icon label and name field are created as field initializers; the other widgets are
     * made in the constructor.
     */
    private SQLAnyLabel _syncModelIconLabel = new SQLAnyLabel();
    private SQLAnyTextField _syncModelNameTextField = new SQLAnyTextField();
    private SQLAnyLabel _typeTextLabel;
    private SQLAnyLabel _typeLabel;
    private SQLAnyLabel _fileTextLabel;
    private SQLAnyLabel _fileLabel;
    private SQLAnyLabel _publicationNameTextLabel;
    private SQLAnyTextField _publicationNameTextField;
    private SQLAnyLabel _scriptVersionTextLabel;
    private SQLAnyTextField _scriptVersionTextField;
    private SQLAnyLabel _descriptionTextLabel;
    private SQLAnyTextArea _descriptionTextArea;


    private SyncModelPropGeneralPage(SCDialogSupport dialogSupport) {
      super(dialogSupport, Support.getString("TABP_GENERAL"));

      // The grid rows are 0 for the icon and name, 1 for a separator, 2 for the type, 3 for the
      // file, 4 for a separator, 5 for the publication name, 6 for the script version, 7 for a
      // separator and 8 for the description.
      _panel.add(_syncModelIconLabel, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
      _panel.add(_syncModelNameTextField, 1, 0, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
      _panel.add(new JSeparator(), 0, 1, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

      _typeTextLabel = new SQLAnyLabel(Support.getString("LABC_TYPE"));
      _typeLabel = new SQLAnyLabel(Support.getString("LABL_SYNCHRONIZATION_MODEL"));
      _panel.add(_typeTextLabel, 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
      _panel.add(_typeLabel, 1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);

      _fileTextLabel = new SQLAnyLabel(Support.getString("LABC_FILE"));
      _fileLabel = new SQLAnyLabel();
      _panel.add(_fileTextLabel, 0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
      _panel.add(_fileLabel, 1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
      _panel.add(new JSeparator(), 0, 4, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

      _publicationNameTextField = new SQLAnyTextField();
      _publicationNameTextLabel = new SQLAnyLabel(Support.getString("SYNCMODEL_PROP_LBCM_PUBLICATION_NAME"));
      _publicationNameTextLabel.setLabelFor(_publicationNameTextField);
      _panel.add(_publicationNameTextLabel, 0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
      _panel.add(_publicationNameTextField, 1, 5, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

      _scriptVersionTextField = new SQLAnyTextField();
      _scriptVersionTextLabel = new SQLAnyLabel(Support.getString("SYNCMODEL_PROP_LBCM_SCRIPT_VERSION"));
      _scriptVersionTextLabel.setLabelFor(_scriptVersionTextField);
      _panel.add(_scriptVersionTextLabel, 0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
      _panel.add(_scriptVersionTextField, 1, 6, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

      _panel.add(new JSeparator(), 0, 7, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

      _descriptionTextArea = new SQLAnyTextArea();
      // The description scroll pane asks for 250 by 100 pixels, and the layout below gives it both
      // weights of 1.0 and BOTH fill so it takes any extra space when the dialog is resized.
      _descriptionTextArea.getScrollPane().setPreferredSize(new Dimension(250, 100));
      _descriptionTextLabel = new SQLAnyLabel(Support.getString("SYNCMODEL_PROP_LBCM_DESCRIPTION"));
      _descriptionTextLabel.setLabelFor(_descriptionTextArea);
      _panel.add(_descriptionTextLabel, 0, 8, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
      _panel.add(_descriptionTextArea.getScrollPane(), 1, 8, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS, 0, 0);

      // Runs last so every widget it fills already exists.
      _init();
    }


    /**
     * Text is set before the listeners are attached, so filling the fields does not mark the page
     * modified.
     */
    private void _init() {
      _syncModelIconLabel.setIcon(_syncModelBO.getLargeImage());
      _syncModelNameTextField.setText(_syncModelBO.getSyncModelName());
      _fileLabel.setText(_syncModelBO.getFileName());
      _publicationNameTextField.setText(_syncModelBO.getPublicationName());
      _scriptVersionTextField.setText(_syncModelBO.getScriptVersion());
      _descriptionTextArea.setText(_syncModelBO.getDescription());
      _syncModelNameTextField.getDocument().addDocumentListener(this);
      _publicationNameTextField.getDocument().addDocumentListener(this);
      _scriptVersionTextField.getDocument().addDocumentListener(this);
      _descriptionTextArea.getDocument().addDocumentListener(this);
    }


    /**
     * Checks run in order: name not blank, name unique, publication name not blank, script version
     * not blank. The first failure shows an error, focuses the field and returns false; the
     * description is not checked and may be empty.
     */
    public boolean verify() {
      String name = _syncModelNameTextField.getText().trim();
      if (name.isEmpty()) {
        Support.showError(getJDialog(),
            Support.getString("SYNCMODEL_ERRM_NAME_EMPTY"));
        _syncModelNameTextField.requestFocusInWindow();
        return false;
      }
      // Assumes the parent of the edited model is a SyncModelSetBO; the cast fails otherwise.
      SyncModelSetBO syncModelSetBO = (SyncModelSetBO) _syncModelBO.getParent();
      try {
        SyncModelBO sm = (SyncModelBO) syncModelSetBO.getItem(name);
        // Finding the model being edited is allowed, so an unchanged name passes. Any other model
        // with that trimmed name is rejected.
        if ((sm != null) && (sm != _syncModelBO)) {
          Support.showError(getJDialog(),
              Support.getString("SYNCMODEL_ERRM_NAME_EXISTS"));
          _syncModelNameTextField.requestFocusInWindow();
          return false;
        }
      } catch (SQLAnyException ex) {
        // A lookup failure is shown to the user and blocks the save.
        Support.showSQLAnyException(getJDialog(), ex);
        return false;
      }

      if (_publicationNameTextField.getText().trim().isEmpty()) {
        Support.showError(getJDialog(),
            Support.getString("SYNCMODEL_ERRM_PUBLICATION_NAME_EMPTY"));
        _publicationNameTextField.requestFocusInWindow();
        return false;
      }

      if(_scriptVersionTextField.getText().trim().isEmpty()) {
        Support.showError(getJDialog(),
                Support.getString("SYNCMODEL_ERRM_SCRIPT_VERSION_EMPTY"));
        _scriptVersionTextField.requestFocusInWindow();
                return false;
      }

      return true;
    }


    public boolean deploy() {
      _newSyncModelName = _syncModelNameTextField.getText().trim();
      _newPublicationName = _publicationNameTextField.getText().trim();
      _newScriptVersion = _scriptVersionTextField.getText().trim();
      // Not trimmed, unlike the three values above.
      _newDescription = _descriptionTextArea.getText();
      return true;
    }


    public void showHelp() {
      Support.showHelpIndex("HELP_ML_SYNCMODEL_PROP_GENERAL", _dialogSupport);
    }


    public void releaseResources() {
      // Listeners are removed while the fields still point at their documents, before the fields
      // are nulled.
      _syncModelNameTextField.getDocument().removeDocumentListener(this);
      _publicationNameTextField.getDocument().removeDocumentListener(this);
      _scriptVersionTextField.getDocument().removeDocumentListener(this);
      _descriptionTextArea.getDocument().removeDocumentListener(this);
      _syncModelIconLabel = null;
      _syncModelNameTextField = null;
      _typeTextLabel = null;
      _typeLabel = null;
      _publicationNameTextLabel = null;
      _publicationNameTextField = null;
      _scriptVersionTextLabel = null;
      _scriptVersionTextField = null;
      _descriptionTextLabel = null;
      _descriptionTextArea = null;

      super.releaseResources();
    }


    /**
     * Any insert, remove or attribute change in any of the four documents marks the page modified.
     */
    public void changedUpdate(DocumentEvent de) {
      setModified(true);
    }


    public void insertUpdate(DocumentEvent de) {
      setModified(true);
    }


    public void removeUpdate(DocumentEvent de) {
      setModified(true);
    }

  }

}
