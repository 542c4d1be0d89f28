/*
 * Represents one synchronization model file as a node in the plugin's tree, loading the model from
 * UTF-8 XML on first need and writing it back with a fixed version stamp. Until the model is
 * loaded, the name, publication name, script version and description come from cached fields;
 * getters fall back to them and setters keep them in step with any loaded model. Edits live in the
 * mapping and event editor panels, so saving first verifies the editors, copies their contents
 * into the model with _saveToMemory, and then writes the file. Menu and command IDs route to save,
 * revert, schema update, test, deploy, duplicate, undeploy, delete and properties actions, and a
 * model that fails to load is dropped from the project. The object registers as a project listener
 * in both constructors and unregisters in releaseResources.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCTaskItem;
import com.sybase.central.DefaultSCTaskList;
import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.central.SCSearchOption;
import com.sybase.central.SCTaskItem;
import com.sybase.central.SCTaskList;
import com.sybase.central.SCToolBarButton;
import com.sybase.mobilink.Project;
import com.sybase.sqlanywhere.plugin.DeleteObjectsDialog;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseTask;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseTaskDialog;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.plugin.SQLAnySupport;
import com.sybase.sqlanywhere.plugin.SQLAnyTaskCancelledException;
import com.sybase.sqlanywhere.plugin.SQLAnyTaskStatusDialog;
import com.sybase.sqlanywhere.plugin.SQLAnyToolBarButton;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyUtils;
import com.sybase.util.SybOptionPane;

import welredex.ml.design.DatabaseSyncModel;
import welredex.ml.design.SyncModel;
import welredex.ml.design.SyncModelMarshaller;
import welredex.ml.design.common.StatusCallback;
import welredex.ml.design.deploy.DeployUtils;
import welredex.ml.design.event.MLEvent;
import welredex.ml.design.event.MLEventID;
import welredex.ml.design.event.MLTableEvent;
import welredex.ml.design.schema.DTableReference;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.CharArrayReader;
import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.xml.stream.XMLStreamException;

// A SQLAnyBaseContainer whose BO provides access to a SyncModel.
class SyncModelBO extends SQLAnyBaseContainer implements Project.ProjectListener {

  /**
   * Returns the SyncModel associated with a given file path.
   */
  static SyncModel loadSyncModel(String fileName) {
    // Delegates with version checking on, so opening an older file shows a warning and marks the
    // model as needing to be saved.
    return loadSyncModel(fileName, true);
  }
  
  /**
   * Returns the SyncModel associated with a given file path.
   * @param checkVersion  If true, checks to see if the model is
   *                      a legacy model and prompts the user appropriately.
   */
  static SyncModel loadSyncModel(String fileName, boolean checkVersion) {

    FileInputStream fis = null;
    InputStreamReader isr = null;
    SyncModel syncModel = null;

    // A missing file is reported and yields null without opening any stream; callers such as
    // getSyncModel treat a null result as a load failure.
    if (!SQLAnyUtils.isExistingFile(fileName)) {
      Support.showError(MessageText.format(Support.getString("SYNCMODEL_ERRM_FILE_NOT_FOUND"), new Object[] {fileName}));
      return null;
    }

    // The wait state started here is ended in the finally block, so it is cleared whether reading
    // succeeds or throws.
    Support.getViewerSupport().startWait();

    try {
      fis = new FileInputStream(fileName);
      isr = new InputStreamReader(fis, "UTF-8");
      // Every exception caught below is shown to the user and leaves syncModel null, so each
      // failure path ends by returning null.
      syncModel = SyncModel.readModel(isr);
      // Detect a back level file and flag it to be saved in the current version if the flag is set
      if (checkVersion && syncModel.getFileSpecVersion() < 5) {
        // Files whose spec version is below 5 get one of two warnings: the notifier warning when a
        // database model reports notifier settings, and the generic older-file warning otherwise.
        if(syncModel instanceof DatabaseSyncModel &&
          ((DatabaseSyncModel) syncModel).getNotifierFound()) {
          Support.showWarning(Support.getString("SYNCMODEL_WARN_OPEN_HAS_NOTIFY_SETTINGS"));
        } 
        else {
          Support.showWarning(Support.getString("SYNCMODEL_WARN_OPEN_OLDER"));
        }
        // Marking the model as needing to be saved makes isModified return true, so the user is
        // later prompted to save and the file is rewritten in the current format.
        syncModel.setNeedsSaving(true);
      }
    }
    catch (FileNotFoundException ex) {
      Support.showDetailsError(ex, Support.getString("SYNCMODEL_ERRM_LOAD_FAILED"));
    }
    catch (SyncModelMarshaller.UnsupportedFileSpec ex) {
      Support.showDetailsError(ex, Support.getString("SYNCMODEL_ERRM_LOAD_FAILED"));
    }
    catch (XMLStreamException ex) {
      Support.showDetailsError(ex, Support.getString("SYNCMODEL_ERRM_LOAD_FAILED"));
    }
    catch (Exception ex) {
      Support.showDetailsError(ex, Support.getString("SYNCMODEL_ERRM_LOAD_FAILED"));
    }
    finally {
      Support.getViewerSupport().endWait();
      // Close failures are ignored so they cannot replace a model that was read or an error that
      // was already shown.
      try {
        if (isr != null) {
          isr.close();
        }
        if (fis != null) {
          fis.close();
        }
      }
      catch (IOException ex) {
      }
    }

    return syncModel;
  }

  /**
   * Saves the given SyncModel as a file specified by the given file path.
   */
  static boolean saveSyncModel(SyncModel syncModel, String fileName) {

    FileOutputStream fos = null;
    OutputStreamWriter osr = null;

    // Database models have their event scripts regenerated before anything is written; a cancelled
    // or failed regeneration aborts the save and returns false with the file untouched.
    if (syncModel instanceof DatabaseSyncModel) {
      if (!regenerateEventScripts(Support.getViewerFrame(),
                                  (DatabaseSyncModel) syncModel,
                                  null)) return false;
    }

    try {

      // A model whose file spec version is above 5 is not written: the assertion fails when
      // assertions are enabled, and otherwise false is returned with no message.
      if (syncModel.getFileSpecVersion() > 5) {
        assert false;
        return false;
      }
      // Every saved file gets the same fixed version fields, overwriting whatever version the
      // model was read with.
      syncModel.setVersionMajor(17);
      syncModel.setVersionMinor(0);
      syncModel.setVersionPatch(10);
      syncModel.setVersionBuild(6175);
      // Opening the output stream replaces any existing file at fileName before the model is
      // written.
      fos = new FileOutputStream(fileName);
      osr = new OutputStreamWriter(fos, "UTF-8");
      syncModel.writeModel(osr);
      // Only the model's own needs-saving flag is cleared here; editor modified flags are cleared
      // by callers such as _saveToFile through clearModified.
      syncModel.setNeedsSaving(false);
    }
    catch (IOException ex) {
      Support.showDetailsError(ex, Support.getString("SYNCMODEL_ERRM_SAVE_FAILED"));
      return false;
    }
    catch (XMLStreamException ex) {
      Support.showDetailsError(ex, Support.getString("SYNCMODEL_ERRM_SAVE_FAILED"));
      return false;
    }
    catch (Exception ex) {
      Support.showDetailsError(ex, Support.getString("SYNCMODEL_ERRM_SAVE_FAILED"));
      return false;
    }
    finally {
      try {
        if (osr != null) {
          osr.close();
        }
        if (fos != null) {
          fos.close();
        }
      }
      catch (IOException ex) {
      }
    }

    // true means the whole model was written; every false return has already reported its reason
    // to the user.
    return true;
  }
  
  static Boolean regenerateEventScripts(Window parent,
                                        DatabaseSyncModel syncModel,
                                        StatusCallback callback) {
    // Supplies a display delay of 1000 to the full overload; callers that pass a different delay
    // use the four-argument form directly.
    return regenerateEventScripts(parent, syncModel, callback, 1000);
  }

  /**
   * Regenerate the scripts for all events in a database sync model.
   * 
   * @param parent   frame to display errors in.
   * @param syncModel sync model for which scripts are to be regenerated.
   */
  static Boolean regenerateEventScripts(Window parent,
                                        DatabaseSyncModel syncModel,
                                        StatusCallback callback,
                                        int displayDelay) {
    Boolean result;
    // Script generation runs as a task inside a status dialog; start launches it and display is
    // called with the given delay before the result is read.
    ScriptGenerationTask task = new ScriptGenerationTask(syncModel,
                                                         callback);
    SQLAnyBaseTaskDialog taskDialog = new SQLAnyTaskStatusDialog(parent,
        Support.getString("SCRIPTGEN_TASK_WINT_GENERATING"),
        false,
        new SQLAnyBaseTask[] { task });
    taskDialog.start();
    taskDialog.display(displayDelay);
    try {
      // Cancellation maps to false without a message, while any other Throwable is shown against
      // parent and also maps to false, so saveSyncModel proceeds only on a true result.
      result = (Boolean) task.getResult();
    }
    catch (SQLAnyTaskCancelledException ex) {
      return false;
    }
    catch (Throwable th) {
      Support.showDetailsError(parent,
                               th,
                               Support.getString("SYNCMODEL_ERRM_SCRIPT_GENERATION_FAILED"));
      return false;
    }
    return result;
  }
  
  /**
   * List each event (table, name) in the model having errors.
   */
  static String listEventScriptsHavingErrors(DatabaseSyncModel syncModel) {
    List events = syncModel.getEventsHavingErrors();
    // null is returned for both a null and an empty list, so callers need test only for null.
    if (events == null || events.size() == 0) return null;
    StringBuilder sb = new StringBuilder(64); 
    // Each event becomes one line: for a table event with a table, the owner-qualified table name
    // and ": ", then the event name and a newline. For example, one table event and one non-table
    // event give two lines, only the first prefixed by a table name.
    for (Iterator iter = events.iterator(); iter.hasNext();) {
      MLEvent event = (MLEvent) iter.next();
      MLEventID evtID = event.getEventID();
      DTableReference dtRef = null;
      if (event instanceof MLTableEvent) dtRef = ((MLTableEvent) event).getTable();
      if (dtRef != null) {
        sb.append(SQLAnyUtils.buildNameWithOwner(dtRef.getTableName(), dtRef.getOwnerName()));
        sb.append(": ");
      }
      sb.append(evtID.getEventName());
      sb.append("\n");
    }
    // The list is non-empty here and each event appends at least a newline, so the buffer cannot
    // be empty.
    assert sb.length() != 0;
    return sb.toString();
  }

  /**
   * Constructs a SyncModelBO.
   */
  SyncModelBO(SQLAnyBaseContainer parent, ProjectBO projectBO,
              SyncModel syncModel, String fileName) {

    // The loaded model's name becomes the display name, and its values are copied into the cache
    // so the getters still answer after close drops the model.
    super(syncModel.getName(), false, parent);

    _projectBO = projectBO;
    _syncModel = syncModel;
    _fileName = fileName;
    _syncModelName = syncModel.getName();
    _publicationName = syncModel.getPublicationName();
    _scriptVersion = syncModel.getScriptVersion();
    _description = syncModel.getDescription();

    // This registration is undone in releaseResources; it is what lets the deployment panel
    // refresh when consolidated databases are added or removed.
    projectBO.getProject().addProjectListener(this);
  }

  /**
   * Constructs a SyncModelBO whose sync model is not loaded yet.
   */
  SyncModelBO(SQLAnyBaseContainer parent, ProjectBO projectBO, String fileName,
              String syncModelName, String publicationName,
              String scriptVersion, String description) {

    // Builds a node from values recorded in the project without reading the file; _syncModel stays
    // null until getSyncModel loads it on demand.
    super(syncModelName, false, parent);

    _projectBO = projectBO;
    _fileName = fileName;
    _syncModelName = syncModelName;
    _publicationName = publicationName;
    _scriptVersion = scriptVersion;
    _description = description;

    projectBO.getProject().addProjectListener(this);
  }

  /**
   * Returns an object that represents this sync model; the
   * object is loaded from the file if it has not already been loaded.
   */
  SyncModel getSyncModel() {
    // A loaded model is returned as is. Otherwise it is read from _fileName, with the version
    // check turned off while reverting so a revert of an older file neither warns again nor marks
    // it as needing a save.
    if (_syncModel != null) {
      return _syncModel;
    }

    _syncModel = loadSyncModel(_fileName, !_isReverting);
    // When the name inside the file differs from the name recorded in the project, the project
    // entry is renamed; for example, a project entry "A" whose file now says "B" leads to
    // renameSyncModel("A", "B").
    String syncModelName = (_syncModel != null) ? _syncModel.getName() : null;

    // If the loaded model's name differs from the name recorded in the
    // project, rename it in the project.
    if ((syncModelName != null) &&
        (_syncModelName != null) &&
        !syncModelName.equals(_syncModelName)) {

      _projectBO.getProject().renameSyncModel(_syncModelName, syncModelName);
    }

    // The cache is overwritten from the load result, so all four fields become null when loading
    // failed; callers learn of the failure from the null return.
    _syncModelName = syncModelName;
    _publicationName = (_syncModel != null) ? _syncModel.getPublicationName() : null;
    _scriptVersion = (_syncModel != null) ? _syncModel.getScriptVersion() : null;
    _description = (_syncModel != null) ? _syncModel.getDescription() : null;

    return _syncModel;
  }

  /**
   * Sets the SyncModel object represented by this SyncModelBO.
   */
  void setSyncModel(SyncModel syncModel) {

    // null is accepted and clears the cached values too, so the getters return null until another
    // model is set or loaded.
    _syncModel = syncModel;

    _syncModelName = (_syncModel != null) ? _syncModel.getName() : null;
    _publicationName = (_syncModel != null) ? _syncModel.getPublicationName() : null;
    _scriptVersion = (_syncModel != null) ? _syncModel.getScriptVersion() : null;
    _description = (_syncModel != null) ? _syncModel.getDescription() : null;
  }

  /**
   * Returns the file name of this sync model.
   */
  String getFileName() {
    return _fileName;
  }

  /**
   * Returns the name of this sync model.
   */
  String getSyncModelName() {
    // A loaded model's name wins; the cached name is used only before loading or after close has
    // dropped the model.
    return (_syncModel != null) ? _syncModel.getName() : _syncModelName;
  }

  /**
   * Sets the name of this sync model.
   */
  void setSyncModelName(String name) {

    // Update the name recorded in the project.
    _projectBO.getProject().renameSyncModel(_syncModelName, name);

    // The project is renamed using the old cached name, which is why _syncModelName is overwritten
    // only afterwards; reversing the order would pass the new name as both old and new.
    setDisplayName(name);
    _syncModelName = name;

    if (_syncModel != null) {
      _syncModel.setName(name);
    }

    // Only a deployment panel that already exists is refreshed; none is created here.
    if (_deploymentPanel != null) {
      _deploymentPanel.refreshData();
    }

  }

  /**
   * Returns the publication name.
   */
  String getPublicationName() {
    return (_syncModel != null) ? _syncModel.getPublicationName() : _publicationName;
  }

  /**
   * Sets the publication name.
   */
  void setPublicationName(String name) {
    // Like the other setters, this always updates the cache and updates the model only when it is
    // loaded, so the getter returns the same value either way.
    _publicationName = name;
    if (_syncModel != null) {
      _syncModel.setPublicationName(name);
    }
  }

  /**
   * Returns the script version.
   */
  String getScriptVersion() {
    return (_syncModel != null) ? _syncModel.getScriptVersion() : _scriptVersion;
  }

  /**
   * Sets the script version.
   */
  void setScriptVersion(String version) {
    _scriptVersion = version;
    if (_syncModel != null) {
      _syncModel.setScriptVersion(version);
    }
  }

  /**
   * Returns the description.
   */
  String getDescription() {
    return (_syncModel != null) ? _syncModel.getDescription() : _description;
  }

  /**
   * Sets the description.
   */
  void setDescription(String description) {
    _description = description;
    if (_syncModel != null) {
      _syncModel.setDescription(description);
    }
  }
  
  /**
   * Returns true if this sync model has been modified.
   */
  boolean isModified() {
    // An unloaded model is never reported as modified. Otherwise the model flag, the mapping
    // editor or the event editor can each make it modified, and only editors whose panels have
    // been created are consulted.
    if (_syncModel == null) return false;
    return _syncModel.needsSaving() ||
           (_mappingEditorPanel != null && _mappingEditorPanel.getMappingEditor().isModified()) ||
           (_eventEditorPanel != null && _eventEditorPanel.getEventEditor().isModified());
  }

  /**
   * Clears the modified status of this sync model.
   */
  void clearModified() {
    clearModified(false);
  }

  // migrateColumns is set true when reverting.
  void clearModified(boolean migrateColumns) {
    // Afterwards isModified returns false until new edits are made, since the model flag and each
    // created editor's flag are all cleared.
    if (_syncModel == null) {
      return;
    }
    _syncModel.setNeedsSaving(false);
    if (_mappingEditorPanel != null) {
      _mappingEditorPanel.getMappingEditor().clearModified(migrateColumns);
    }
    if (_eventEditorPanel != null) {
      _eventEditorPanel.getEventEditor().clearModified();
    }
  }

  /**
   * Returns true if this sync model is being reverted.
   */
  boolean isReverting() {
    // true only while _revert is running, which getSyncModel uses to skip the version check on
    // reload.
    return _isReverting;
  }

  /**
   * Returns the UI panel for deploying this sync model.
   */
  SyncModelDeployInfoPanel getDeploymentPanel() {
    // The three panels are each created once and reused; getDetailsPanels builds its array from
    // these getters, so after details have been requested all three exist.
    if (_deploymentPanel == null) {
      _deploymentPanel = new SyncModelDeployInfoPanel(this, _projectBO);
    }
    return _deploymentPanel;
  }

  /**
   * Returns the tabbed page for the mapping editor.
   */
  MappingEditorPanel getMappingEditorPanel() {
    if (_mappingEditorPanel != null) {
      return _mappingEditorPanel;
    }

    _mappingEditorPanel = new MappingEditorPanel(this);
    return _mappingEditorPanel;
  }

  /**
   * Returns the tabbed page for the event editor.
   */
  EventEditorPanel getEventEditorPanel() {
    if (_eventEditorPanel != null) {
      return _eventEditorPanel;
    }

    _eventEditorPanel = new EventEditorPanel(this);
    return _eventEditorPanel;
  }

  public Icon getLargeImage() {
    return MLPluginImageConstants.ICON_SYNCMODEL_L;
  }

  /**
   * Handle deletion of sync models.
   */
  public void deleteItems(JFrame parent, ArrayList items, boolean promptFirst) {

    // Every item is cast to SyncModelBO. The loop stops at the first file that cannot be deleted,
    // so earlier deletions stay done, later items are untouched, and the project is saved in
    // either case.
    int index;
    int count;
    SyncModelBO syncModelBO;
    String fileName;

    ProjectBO projectBO = _projectBO;
    // When confirmation is requested and declined, the method returns before any file is touched.
    if (promptFirst && !DeleteObjectsDialog.showDialog(parent, items)) {
      return;
    }
    Project project = _projectBO.getProject();

    count = items.size();
    for (index = 0; index < count; ++index) {
      syncModelBO = (SyncModelBO) items.get(index);
      fileName = syncModelBO.getFileName();
      // The file is deleted before the project entry and tree node are removed, so a failed delete
      // leaves that model listed.
      if (!SQLAnyUtils.deleteFile(fileName)) {
        Support.showError(MessageText.format(Support.getString("SYNCMODEL_ERRM_DELETE_FAILED"),
                          new Object[] { fileName }));
        break;
      }
      // Remove the sync model from the project.
      project.removeSyncModel(new File(fileName));
      syncModelBO.remove();
    }

    // The save goes through the local reference taken before the loop rather than the field, so it
    // does not depend on this object's state after items, possibly including this one, have been
    // removed.
    projectBO.save();
  }

  /**
   * Update the schema of a sync model.
   *
   * The sync model must have been loaded from the file before this is called.
   *
   * @param  forUserModel  true if this update to sync model schema is being
   *                       made on behalf of a user model.
   */
  void updateSchema(boolean forUserModel) {

    // Loads the model if needed and commits edits from a visible editing tab; a load failure or
    // failed verification ends the update here.
    if (!_isOkToUpdateSchemaOrDeploy())
      return;

    // Only database models have a schema to update; any other kind gets an error naming the model.
    if (!(_syncModel instanceof DatabaseSyncModel)) {
      Support.showError(MessageText.format(Support.getString("SYNCMODEL_ERRM_NOT_DATABASE_MODEL"),
                                           new Object[] { _syncModel.getName() }));
      return;
    }

    // Back up the editor state so it can be restored if the user
    // cancels the wizard.
    _mappingEditorPanel.getMappingEditor().backupStateToMemory();
    _mappingEditorPanel.getMappingEditor().saveRemoteSchemaDeletionsToMemory();

    if (SyncModelWizard.showDialog(Support.getViewerFrame(), _projectBO,
                                   (DatabaseSyncModel) _syncModel, forUserModel)) {
      // After the wizard succeeds, editors are forced to repopulate from the model only when one
      // of the four model tabs is selected; otherwise nothing is reloaded here.
      if (_isMappingsTabPageSelected() ||
          _isDeployTabPageSelected() ||
          _isEventsTabPageSelected() ||
          _isAuthenticationTabPageSelected()) {
        _loadFromMemory(true);
      }
    }
    else {
      // A cancelled wizard restores the mapping editor from the backup taken above, discarding
      // whatever the wizard changed in it.
      _mappingEditorPanel.getMappingEditor().restoreStateFromMemory();
    }
  }

  /**
   * Records that this sync model has been deployed to a given database.
   */
  void recordDeployment(String dbName) {
    // The deployment is recorded under the loaded model's name with the current time, so the model
    // must already be loaded.
    _projectBO.getProject().updateDeployInfo(dbName, _syncModel.getName(), new Date());
    if (_deploymentPanel != null) {
      _deploymentPanel.refreshData();
    }
  }

  // =====================
  // SCBaseContainer methods

  public boolean open() {
    // Opening forces the model to load; on failure the node removes itself from the project and
    // the tree, and false is returned.
    SyncModel syncModel = getSyncModel();
    if (syncModel == null) {
      handleSyncModelLoadFailure();
      return false;
    }
    else {
      return true;
    }
  }

  /**
   * Nothing is populated here; the model's content is reached through the details panels.
   */
  public void populate() throws SQLAnyException {
  }

  public SCProfile getSCProfile() {
    return Support.getProfile();
  }
  
  /**
   * Command 203 needs the model loaded and removes this node when loading fails. Commands 204 and
   * 206 continue only when _promptToSave returns true, that is when there are no edits, they were
   * saved, or they were reverted. All other commands go straight to the base class.
   */
  public boolean onNotify(JFrame parent, int command, Enumeration enumeration, int numMarked) {
    SyncModel syncModel;
    switch (command) {
      case 203:
        syncModel = getSyncModel();
        if (syncModel == null) {
          handleSyncModelLoadFailure();
          return false;
        }
        break;
      case 204:
      case 206:
        if (!_promptToSave()) return false;
        break;
      default:
        break;
    }
    return super.onNotify(parent, command, enumeration, numMarked);
  }

  public void close() {
    // Both editor panels are destroyed and dropped along with the model, so the next open reloads
    // the file and builds new editors; the deployment panel is kept.
    if (_mappingEditorPanel != null) {
      _mappingEditorPanel.destroy();
    }
    if (_eventEditorPanel != null) {
      _eventEditorPanel.destroy();
    }

    _mappingEditorPanel = null;
    _eventEditorPanel = null;
    _syncModel = null;

    super.close();
  }

  public SCMenu getCreationMenu() {

    // The creation menu and toolbar are each built once and cached in fields, and both carry
    // command 4019, which onCommand handles.
    if (_creationMenu != null) {
      return _creationMenu;
    }

    _creationMenu = new SQLAnyMenu();
    _creationMenu.addItem(new SQLAnyMenuItem(4019,
                                             MLPluginImageConstants.ICON_NEW_SYNCMODEL,
                                             Support.getString("SYNCMODEL_TABP_CREA_MENE_SYNCHRONIZATION_MODEL"),
                                             Support.getString("CREA_MHNT_NEW_SYNCHRONIZATION_MODEL")));

    return _creationMenu;
  }

  public SCToolBarButton[] getCreationToolBarButtons() {

    if (_creationToolBar != null) {
      return _creationToolBar;
    }

    _creationToolBar = new SQLAnyToolBarButton[1];

    _creationToolBar[0] = new SQLAnyToolBarButton(4019,
                                                  MLPluginImageConstants.ICON_NEW_SYNCMODEL,
                                                  Support.getString("CREA_TTIP_NEW_SYNCHRONIZATION_MODEL"));
    return _creationToolBar;
  }

  public Object[] getDetailsPanels(JFrame parent) {

    if (_detailsPanels != null) {
      return _detailsPanels;
    }

    // The panels are returned in a fixed order: deployment, mapping editor, event editor.
    _detailsPanels = new Object[3];

    _detailsPanels[0] = getDeploymentPanel();
    _detailsPanels[1] = getMappingEditorPanel();
    _detailsPanels[2] = getEventEditorPanel();

    return _detailsPanels;
  }

  public SCTaskList[] getSCTaskLists() {

    DefaultSCTaskList preTasks;
    DefaultSCTaskList postTasks;
    DefaultSCTaskList otherTasks;

    // Three lists are returned: this model's actions (deploy and new table mappings), project
    // tasks supplied by the provider, and other tasks pairing the work-with-models entry and help;
    // onCommand handles 4305, 4320, 4503 and 4424.
    preTasks = new DefaultSCTaskList(Support.getString("TSKL_SYNC_MODEL"),
                                     new SCTaskItem[] {
            new DefaultSCTaskItem(4305,
                                  Support.getString("TASK_DEPLOY_SYNC_MODEL"),
                                  MLPluginImageConstants.ICON_SYNCMODEL,
                                  null),
            new DefaultSCTaskItem(4320,
                                  Support.getString("TASK_NEW_TABLE_MAPPINGS"),
                                  MLPluginImageConstants.ICON_NEW_SYNCTABLE_TASK,
                                  null),
                                     }, null, true);

    postTasks = Support.getProviderBO().createOtherProjectsTaskList(this);

    otherTasks = ProviderBO.getOtherTaskList(
                                             new DefaultSCTaskItem(4503,
                                                                   Support.getString("TASK_WORK_WITH_SYNC_MODEL"),
                                                                   getImage(true),
                                                                   null),
                                             new DefaultSCTaskItem(4424,
                                                                   Support.getString("TASK_HELP_ON_SYNC_MODELS"),
                                                                   MLPluginImageConstants.ICON_HELP,
                                                                   null));

    return new DefaultSCTaskList[] { preTasks, postTasks, otherTasks };
  }

  public Icon getImage(boolean isSmall) {
    return MLPluginImageConstants.ICON_SYNCMODEL;
  }
  
  public String getDisplayName(int columnPosition) {
    // Columns 0 and 1 both show the model name, and values go through the getters so a loaded
    // model's current values win over the cache; any other column yields an empty string.
    switch(columnPosition) {
      case 0:
      case 1: return getSyncModelName();
      case 2: return _fileName;
      case 3: return getPublicationName();
      case 4: return getScriptVersion();
      case 5: return getDescription();
      default: return "";
    }
  }

  public SCMenu getContextMenu(boolean forTasks, Enumeration enumeration) {

    SQLAnyMenu menu = new SQLAnyMenu();

    // Save, Save As and Revert are added only outside the task pane, and Update Schema in both,
    // but all of them only when one of the four model tabs is selected.
    if (_isMappingsTabPageSelected() ||
        _isDeployTabPageSelected() ||
        _isEventsTabPageSelected() ||
        _isAuthenticationTabPageSelected()) {

      if (!forTasks) {
        menu.addItem(new SQLAnyMenuItem(4301,
                                        Support.ICON_SAVE,
                                        Support.getString("SYNCMODEL_CTXT_MENU_SAVE"),
                                        Support.getString("SYNCMODEL_CTXT_MHNT_SAVE"),
                                        KeyStroke.getKeyStroke(KeyEvent.VK_S,
                                                               Toolkit.getDefaultToolkit().getMenuShortcutKeyMask())));
        menu.addItem(new SQLAnyMenuItem(4302,
                                        Support.getString("SYNCMODEL_CTXT_MENE_SAVE_AS"),
                                        Support.getString("SYNCMODEL_CTXT_MHNT_SAVE_AS")));
        menu.addItem(new SQLAnyMenuItem(4303,
                                        Support.getString("SYNCMODEL_CTXT_MENU_REVERT"),
                                        Support.getString("SYNCMODEL_CTXT_MHNT_REVERT")));
        menu.addItem(new SQLAnyMenuItem());
      }

      menu.addItem(new SQLAnyMenuItem(4304,
                                      Support.getString("SYNCMODEL_CTXT_MENE_UPDATE_SCHEMA"),
                                      Support.getString("SYNCMODEL_CTXT_MHNT_UPDATE_SCHEMA")));
    }

    // This loads the model as a side effect. Any kind of model is accepted, and the result
    // itself is not used further.
    SyncModel dbSyncModel = getSyncModel();

    menu.addItem(new SQLAnyMenuItem(4351,
                                    Support.getString("SYNCMODEL_CTXT_MENE_TEST"),
                                    Support.getString("SYNCMODEL_CTXT_MHNT_TEST")));

    menu.addItem(new SQLAnyMenuItem(4305,
                                    Support.getString("SYNCMODEL_CTXT_MENE_DEPLOY"),
                                    Support.getString("SYNCMODEL_CTXT_MHNT_DEPLOY")));

    menu.addItem(new SQLAnyMenuItem(4248,
                                    Support.getString("SYNCMODEL_CTXT_MENE_DUPLICATE"),
                                    Support.getString("SYNCMODEL_CTXT_MHNT_DEPLOY")));

    SQLAnyMenuItem removeFromConDB =
      new SQLAnyMenuItem(4246,
                         Support.getString("SYNCMODEL_CTXT_MENE_UNDEPLOY"),
                         Support.getString("SYNCMODEL_CTXT_MHNT_UNDEPLOY"));
    _projectBO.getProject();
    // The undeploy item's enabled state comes from the project's database check, evaluated each
    // time the menu is built.
    removeFromConDB.setEnabled(!_projectBO.getProject().allDatabasesAreDB2());
    menu.addItem(removeFromConDB);
    
    menu.addItem(new SQLAnyMenuItem(106,
                                    Support.ICON_DELETE,
                                    Support.getString("SYNCMODEL_CTXT_MENU_DELETE"),
                                    Support.getString("MHNT_DELETE")));
    menu.addItem(new SQLAnyMenuItem());
    menu.addItem(new SQLAnyMenuItem(107,
                                    Support.ICON_PROPERTIES,
                                    Support.getString("SYNCMODEL_CTXT_MENU_PROPERTIES"),
                                    Support.getString("MHNT_PROPERTIES")));

    return menu;
  }

  public int getEnabledViewerToolBarButtons(Enumeration enumeration) {
    // The same toolbar mask is returned whatever the selection.
    return 96;
  }

  public void onCommand(JFrame parent, int command, Enumeration enumeration, int numMarked) {

    switch (command) {

      case 4019:
        // The current model gets a chance to be saved first, and a cancelled prompt skips the
        // wizard; the project is saved only when the wizard reports success.
        if (_promptToSave() && SyncModelWizard.showDialog(parent, _projectBO, _projectBO.getSyncModelSetBO())) {
          Support.getProjectBO(this).save();
        }
        break;

      case 4301:
        // Save and Save As verify the editors first and stop on failure, then copy editor contents
        // into the model, since the file is written from the model alone.
        if (!_verify()) {
          break;
        }
        _saveToMemory();
        _saveToFile(false);
        break;

      case 4302:
        if (!_verify()) {
          break;
        }
        _saveToMemory();
        _saveToFile(true);
        break;

      case 4303:
        _promptToRevert();
        break;

      case 4304:
        updateSchema(false);
        break;

      case 4351:
        testModel();
        break;

      case 4305:
        deploy();
        break;

      case 4248:
        duplicateModel(parent);
        break;

      case 4246:
        removeFromConDB();
        break;

      case 107:
        _properties();
        break;

      case 106:
        deleteItems(parent, enumeration);
        break;

      case 4503:
        _projectBO.getSyncModelSetBO().select();
        break;

      case 4424:
        Support.showHelpIndex("HELP_ML_SYNCMODEL_TASK", parent);
        break;

      case 4320:
        // Table mappings continue to the mapping editor only if the mappings tab could be
        // selected; otherwise the command ends here.
        if (!Support.setSelectedDetailsTab(Support.getString("TABP_MAPPINGS"))) {
          break;
        }
        // fall through to the table mapping editor

      case 4321:
      case 4323:
      case 4324:
      case 4325:
      case 4326:
      case 4327:
      case 4328:
      case 4329:
      case 4330:
      case 4331:
      case 4332:
      case 4333:
      case 4337:
      case 4338:
      case 4339:
      case 4340:
      case 4341:
      case 4342:
      case 4343:
        // These commands are forwarded to the table mapping editor and expect the mapping panel to
        // have been created.
        _mappingEditorPanel.getTableMappingEditorItem()
          .onCommand(parent, command, enumeration, numMarked);
        break;

      case 4353:
      case 4354:
      case 4355:
      case 4356:
      case 4357:
      case 4358:
        // Hidden-column commands are forwarded to their own sub-editor of the mapping panel, which
        // must already exist.
        _mappingEditorPanel.getTableMappingEditorHiddenColumns()
          .onCommand(parent, command, enumeration, numMarked);
        break;

      case 4105:
        _goToEvents();
        break;

      case 4306:
      case 4310:
      case 4311:
      case 4312:
      case 4313:
      case 4314:
      case 4315:
      case 4316:
      case 4317:
      case 4318:
      case 4319:
        // Event editor commands are forwarded likewise and expect the event panel to exist.
        _eventEditorPanel.getEventEditorItem()
          .onCommand(parent, command, enumeration, numMarked);
        break;
      
      case 4405:
      case 4504:
        // Commands 4405 and 4504 go to the provider's onCommand, and anything unmatched goes to
        // its defaultOnCommand with this node as the source.
        Support.getProviderBO().onCommand(parent, command,
                                          enumeration, numMarked);
        break;

      default:
        Support.getProviderBO().defaultOnCommand(this, parent,
                                                 command, enumeration,
                                                 numMarked);
        break;
    }
  }

  public boolean isOkToBatch(int evt) {
    return super.isOkToBatch(evt);
  }

  public String getSCItemType() {
    return Support.getString("TBLC_SYNCHRONIZATION_MODEL");
  }

  public void releaseResources() {

    // Unregistering needs _projectBO, so it must run before that field is nulled below.
    _projectBO.getProject().removeProjectListener(this);

    _mappingEditorPanel = null;
    _eventEditorPanel = null;

    _projectBO = null;
    _syncModel = null;
    _fileName = null;
    _syncModelName = null;
    _publicationName = null;
    _scriptVersion = null;
    _description = null;

    super.releaseResources();
  }

  public SCSearchOption[] getSCSearchOptions() {
    return SQLAnySupport.loadSearchOptions(getSCProfile(), ProviderBO.SEARCH_OPTIONS_SCRIPTS);
  }

  // =====================
  // Project.ProjectListener methods

  public void consolidatedDatabaseAdded(Project.ProjectEvent eve) {
    if (_deploymentPanel != null) _deploymentPanel.refreshData();
  }

  public void consolidatedDatabaseConnected(Project.ProjectEvent eve) {
  }

  public void consolidatedDatabaseDisconnected(Project.ProjectEvent eve) {
  }

  public void consolidatedDatabaseRemoved(Project.ProjectEvent eve) {
    if (_deploymentPanel != null) _deploymentPanel.refreshData();
  }

  public void consolidatedDatabaseModified(Project.ProjectEvent eve) {
  }

  public void agentsAddedOrRemoved(Project.ProjectEvent eve) {
  }

  public void usersAddedOrRemoved(Project.ProjectEvent eve) {
  }

  public void remoteDatabasesAddedOrRemoved(Project.ProjectEvent eve) {
  }

  public void consolidatedDatabaseRenamed(Project.ProjectEvent eve) {
  }

  public void mlCmdLineRenamed(Project.ProjectEvent eve) {
  }

  private boolean _isMappingsTabPageSelected() {
    // Each tab check compares the selected details tab name with a localized label; a null name
    // means no tab is selected and counts as false.
    String tabName = Support.getViewerSupport().getSelectedDetailsTabName();
    return ((tabName != null) &&
            tabName.equals(Support.getString("TABP_MAPPINGS")));
  }

  private boolean _isDeployTabPageSelected() {
    String tabName = Support.getViewerSupport().getSelectedDetailsTabName();
    return ((tabName != null) &&
            tabName.equals(Support.getString("DEPLOYMENT_TABP_DEPLOYMENT")));
  }

  private boolean _isEventsTabPageSelected() {
    String tabName = Support.getViewerSupport().getSelectedDetailsTabName();
    return ((tabName != null) &&
            tabName.equals(Support.getString("TABP_EVENTS")));
  }

  private boolean _isAuthenticationTabPageSelected() {
    String tabName = Support.getViewerSupport().getSelectedDetailsTabName();
    return ((tabName != null) &&
            tabName.equals(Support.getString("TABP_AUTHENTICATION")));
  }

  private void _goToEvents() {

    // Switches to the events tab for the first selected row that is synchronized; unsynchronized
    // rows are skipped, and with no qualifying row the tab does not change.
    MLTableMappingEditor mappingEditor =
      _mappingEditorPanel.getMappingEditor().getTableMappingEditor();
    int[] selectedRows = mappingEditor.getSelectedRows();
    if ((selectedRows == null) || (selectedRows.length == 0)) {
      return;
    }

    MLTableMappingEditorTableModel model = (MLTableMappingEditorTableModel) mappingEditor.getModel();
    for (int selectedRow : selectedRows) {
      if (model.getRow(selectedRow).isSynchronized()) {
        Support.setSelectedDetailsTab(Support.getString("TABP_EVENTS"));
        DTableReference tableRef = mappingEditor.getTableMapping(selectedRow).getRemoteTable();
        _eventEditorPanel.getEventEditor().goToEvents(tableRef);
        break;
      }
    }
  }

  private void _loadFromMemory(boolean forcePopulate) {

    // Clearing both loaded flags makes loadFromMemory repopulate the editors even when they were
    // loaded before; both panels must already exist.
    if (forcePopulate) {
      _mappingEditorPanel.getMappingEditor().setLoaded(false);
      _eventEditorPanel.getEventEditor().setLoaded(false);
    }

    _mappingEditorPanel.getMappingEditor().loadFromMemory();
    _eventEditorPanel.getEventEditor().loadFromMemory();
  }

  /**
   * Only editors whose panels exist have edits to commit; the others are skipped.
   */
  private void _saveToMemory() {
    if (_mappingEditorPanel != null) {
      _mappingEditorPanel.getMappingEditor().saveToMemory();
    }
    if (_eventEditorPanel != null) {
      _eventEditorPanel.getEventEditor().saveToMemory();
    }
  }

  private boolean _verify() {

    // The && short-circuits, so when the mapping editor fails verification the event editor is not
    // verified; with no editors created the result is true.
    boolean result = true;

    if (_mappingEditorPanel != null) {
      result = result && _mappingEditorPanel.getMappingEditor().verify();
    }

    if (_eventEditorPanel != null) {
      result = result && _eventEditorPanel.getEventEditor().verify();
    }

    return result;
  }

  // Asks to save a modified model before it is tested or deployed;
  // returns false unless it was saved.
  private boolean _promptToSaveForDeploy() {

    // An unmodified model passes straight through. Only answer 0 followed by successful
    // verification and save returns true; every other answer returns false, which stops testModel
    // and deploy.
    if (!isModified()) {
      return true;
    }

    switch (Support.showQuestionYesNo(MessageText.format(Support.getString("SYNCMODEL_QUES_CONFIRM_SAVE_FOR_DEPLOY"),
                                                         new Object[] { getDisplayName() }))) {
      case 0:
        if (_verify()) {
          _saveToMemory();
          return _saveToFile(false);
        }
        break;
      case 1:
        break;
      case 2:
        break;
      default:
        break;
    }

    return false;
  }

  private boolean _promptToSave() {

    if (!isModified()) {
      return true;
    }

    // Unlike the deploy prompt, answer 1 reverts the edits and returns true so the caller goes on;
    // answer 2 and any other value return false.
    switch (Support.showQuestionYesNoCancel(MessageText.format(Support.getString("SYNCMODEL_QUES_CONFIRM_SAVE"),
                                                               new Object[] { getDisplayName() }))) {
      case 0:
        if (_verify()) {
          _saveToMemory();
          return _saveToFile(false);
        }
        break;
      case 1:
        _revert();
        return true;
      case 2:
        break;
      default:
        break;
    }

    return false;
  }

  private void _promptToRevert() {

    if (!isModified()) {
      return;
    }

    // Only answer 0 reverts; the extra argument 1 is passed through to showQuestionYesNo.
    switch (Support.showQuestionYesNo(MessageText.format(Support.getString("SYNCMODEL_QUES_CONFIRM_REVERT"),
                                                         new Object[] { getDisplayName() }), 1)) {
      case 0:
        _revert();
        break;
      case 1:
        break;
      case 2:
        break;
      default:
        break;
    }
  }

  /**
   * Save As is delegated to the project object, which gets this node; a plain save writes to
   * _fileName and clears the modified flags here. On failure in either path the mapping editor is
   * restored from the backup taken just before.
   */
  private boolean _saveToFile(boolean saveAs) {

    // Back up the mapping editor state so it can be restored if the
    // save to file fails.
    if (_mappingEditorPanel != null) {
      _mappingEditorPanel.getMappingEditor().backupStateToMemory();
      _mappingEditorPanel.getMappingEditor().saveRemoteSchemaDeletionsToMemory();
    }

    if (saveAs) {
      if (!_projectBO.saveSyncModel(Support.getViewerFrame(), SyncModelBO.this)) {
        if (_mappingEditorPanel != null) {
          _mappingEditorPanel.getMappingEditor().restoreStateFromMemory();
        }
        return false;
      }
    }
    else {
      if (!saveSyncModel(_syncModel, _fileName)) {
        if (_mappingEditorPanel != null) {
          _mappingEditorPanel.getMappingEditor().restoreStateFromMemory();
        }
        return false;
      }
      clearModified();
    }

    if (_deploymentPanel != null) {
      _deploymentPanel.refreshData();
    }

    return true;
  }

  private void _revert() {
    // clearModified(true) drops editor edits with column migration before refresh, and the flag is
    // true only across refresh so a reload it causes skips the version warning.
    _isReverting = true;
    clearModified(true);
    refresh();
    _isReverting = false;
  }

  private boolean _isOkToUpdateSchemaOrDeploy() {
    
    // Shared precondition for schema update, test and deploy: the model must load, and edits on a
    // mapping, events or authentication tab must verify and be committed. The deployment tab is
    // not in this list, so selecting it commits nothing.
    SyncModel syncModel = getSyncModel();
    if (syncModel == null) {
      handleSyncModelLoadFailure();
      return false;
    }

    // If a panel that allows the user to modify the sync model is displayed,
    // verify its edits and commit them to the model first.

    if (_isMappingsTabPageSelected() ||
        _isEventsTabPageSelected() ||
        _isAuthenticationTabPageSelected()) {

      if (!_verify()) return false;
      _saveToMemory();
    }

    return true;
  }
  
  /**
   * Duplicates this sync model by prompting the user for a new name and saving
   * the copy with a new file. Then shows the copied sync model in the treeview.
   */
  void duplicateModel(JFrame parent) {
    SyncModelSetBO syncModelSetBO = _projectBO.getSyncModelSetBO();
    Project        project        = _projectBO.getProject();
    String newName;
    
    // Repeats until the user enters a name the project accepts as unique or cancels; the prompt
    // starts with the current name.
    while(true) {
      newName = (String) SybOptionPane.showInputDialog (parent,
             Support.getString("SYNCMODEL_SENT_CHOOSE_NAME"),
             Support.getString("SYNCMODEL_WINT_DUPLICATE"),
             JOptionPane.QUESTION_MESSAGE,
             UIManager.getIcon("OptionPane.questionIcon"),
             null,
             _syncModelName);

      if(newName == null) return;                 // .. user clicked cancel
      if(!project.isSyncModelNameUnique(newName))
      {
        SybOptionPane.showMessageDialog(parent,
           Support.getString("SYNCMODEL_ERRM_CHOOSE_UNIQUE_NAME"),
           Support.getString("SYNCMODEL_WINT_DUPLICATE"),
           JOptionPane.ERROR_MESSAGE);
      }
      else { // .. passed check that it was unique
        break;
      }
    }

    // The copy is made by writing the model into an in-memory buffer and parsing it back, so it
    // shares no objects with the original; 8096 is only the initial capacity.
    CharArrayWriter caw = new CharArrayWriter(8096);
    SyncModel newModel;
    try {
      _syncModel.writeModel(caw);
      newModel = SyncModel.readModel(new CharArrayReader(caw.toCharArray()));
      // The new name is also used as publication name and script version, so all three identifiers
      // change together.
      newModel.setName(newName);
      newModel.setPublicationName(newName);
      newModel.setScriptVersion(newName);
    }
    catch (XMLStreamException ex) {
      Support.showDetailsError(ex, Support.getString("SYNCMODEL_ERRM_UNABLE_TO_DUPLICATE"));
      return;
    }

    // For example, the name "copy1" gives the file copy1.mlsm in the project directory.
    File file = new File(_projectBO.getProject().getDirectory(),
                         newModel.getName() + "." + "mlsm");

    // A failed save has already shown its error, and returning here leaves the project and the
    // tree unchanged.
    if (!saveSyncModel(newModel, file.getPath())) {
      return;
    }

    SyncModelBO bo = new SyncModelBO(syncModelSetBO, _projectBO, newModel, file.getPath());
    // The new node is added to the tree only when the model set is open, while the project entry
    // is added and saved either way.
    if(syncModelSetBO.isOpened()) {
      syncModelSetBO.addItem(bo, true);
    }
    
    // Add it to the project model.
    _projectBO.getProject().addSyncModel(newModel.getName(),
                                         new File(file.getPath()));
    _projectBO.save();
  }

  void testModel() {
    // Unsaved edits must be saved, and the model loaded and verified, before the test window
    // opens; the remote database type decides the window's mode.
    if (!_promptToSaveForDeploy()) {
      return;
    }
    if (!_isOkToUpdateSchemaOrDeploy()) {
      return;
    }
    boolean isUltraLite = _projectBO.getProject().getRemoteDatabaseType() ==
                                     Project.Type.ULTRALITE;
    TestWindow.openTestWindow(_projectBO.getProject(), SyncModelBO.this, isUltraLite);

    if (_deploymentPanel != null) {
      _deploymentPanel.refreshData();
    }
  }

  void deploy() {
    Project project = _projectBO.getProject();
    
    // Check if a MobiLink command line was defined in the project.  If not,
    // allow the user to define one. 
    if (project.getMLCmdLineCnt() == 0) {
      // With no command line defined, the user may create one; deploying goes on only if the count
      // is non-zero afterwards, which covers both a declined question and a cancelled dialog.
      if (Support.showQuestionYesNo(Support.getString("SYNCMODEL_QUES_DO_YOU_WANT_TO_CREATE_AN_ML_CMDLINE")) != 0) {
        return;
      }
      _projectBO.getMobilinkCmdLineSetBO().addCmdLine(Support.getViewerFrame());
      if (project.getMLCmdLineCnt() == 0) {
        return;
      }
    }
    
    if (!_promptToSaveForDeploy()) {
      return;
    }
    
    if (!_isOkToUpdateSchemaOrDeploy()) return;

    // Only database models can be deployed; any other kind gets an error naming the model.
    if (!(_syncModel instanceof DatabaseSyncModel)) {
      Support.showError(MessageText.format(Support.getString("SYNCMODEL_ERRM_NOT_DATABASE_MODEL"),
                                           new Object[] { _syncModel.getName() }));
      return;
    }

    DeployWizard.showDialog(Support.getViewerFrame(), _projectBO, this);
  }

  private void _properties() {
    // Properties need the loaded model; a load failure removes this node instead of showing the
    // dialog.
    SyncModel syncModel = getSyncModel();
    if (syncModel == null) {
      handleSyncModelLoadFailure();
      return;
    }
    SyncModelProperties.showDialog(Support.getViewerFrame(), this);
  }

  private void handleSyncModelLoadFailure() {
    // The parent is read first and selected last so the selection moves off this node; only the
    // project entry is removed, and the file stays on disk.
    SQLAnyBaseContainer parent = getParent();

    // Remove the sync model from the project.
    _projectBO.getProject().removeSyncModel(new File(_fileName));
    _projectBO.save();

    remove();
    parent.select();
  }
  
  
  // ====================
  // Private types

  private class RemoveSyncModelWorker implements Runnable {

    /**
     * Removal runs as a Runnable for BusyDlg; an SQLException is kept in a field for the caller
     * instead of being thrown from run.
     */
    RemoveSyncModelWorker(DatabaseBO dbBO) {
      _dbBO = dbBO;
    }

    public void run() {
      try {
        // Removes by the outer node's cached _scriptVersion field over the chosen database's
        // connection.
        DeployUtils.removeSyncModel(_dbBO.getDatabase().getConnection(), _scriptVersion);
      } catch(SQLException ex) {
        _exception = ex;
      }
    }

    private SQLException getException() {
      return _exception;
    }

    private SQLException _exception;
    private DatabaseBO _dbBO;
  }

  private void removeFromConDB() {
    Project project = _projectBO.getProject();
    DatabaseSelectDlg dlg = new DatabaseSelectDlg(_projectBO, null,
                                   Support.getString("SYNCMODEL_QUES_FROM_WHICH_CONDB"));
    // A null result means no database was chosen, and nothing happens.
    DatabaseBO dbBO = dlg.showDialog(Support.getViewerFrame(), true);
    if (dbBO != null) {
      byte productType = dbBO.getDatabaseInfo().getDatabase().getProductType();
      // Product types 5 and 6 are refused with an error; any other type runs the removal inside
      // the busy dialog.
      if (productType != 5 && productType != 6) {
        RemoveSyncModelWorker worker = new RemoveSyncModelWorker(dbBO);
        new BusyDlg(Support.getString("SYNCMODEL_BUSY_WINT_REMOVE_MODEL"),
                    MessageText.format(Support.getString("SYNCMODEL_BUSY_LABL_REMOVE_MODEL"),
                    new Object[] { getDisplayName(), dbBO.getDatabaseInfo().getName() }), Support.getViewerFrame(), worker);
        SQLException sqle = worker.getException();
        // A null exception is taken as success: the deployment record is removed, the panel and
        // database node are refreshed, and a confirmation is shown.
        if(sqle == null) {
          // Remove the deployment record from the project.
          project.removeDeployInfo(dbBO.getDatabaseInfo().getName(),
                                   _syncModel.getName());
          if (_deploymentPanel != null) {
            _deploymentPanel.refreshData();
          }
          dbBO.refresh();
          Support.showInfo(MessageText.format(Support.getString("SYNCMODEL_INFO_REMOVE_SUCCESSFUL"),
                           new Object[] { getDisplayName(), dbBO.getDatabaseInfo().getName() }));
        } else {
          Support.showSQLException(sqle, Support.getString("SYNCMODEL_ERRM_REMOVE_FAILED"));
        }
      } else { // DB2 product types
        Support.showError(Support.getString("SYNCMODEL_ERRM_CANNOT_REMOVE_ON_DB2"));
      }
    }
  }


  // ====================
  // Private data

  private SyncModelDeployInfoPanel _deploymentPanel;
  /**
   * Editor panels are null until first requested and are set back to null by close and
   * releaseResources.
   */
  private MappingEditorPanel _mappingEditorPanel;
  private EventEditorPanel _eventEditorPanel;

  /**
   * Set to null in releaseResources; every method that reaches the project expects it to be set.
   */
  private ProjectBO _projectBO;

  // _syncModel is loaded lazily from _fileName.
  private SyncModel _syncModel;
  private String _fileName;
  /**
   * Source of the display name before loading, and the old name passed to renameSyncModel.
   */
  private String _syncModelName;
  
  /**
   * These cached values follow the same rule as the name: getters prefer the loaded model, and
   * setters update both.
   */
  private String _publicationName;
  private String _scriptVersion;
  private String _description;

  /**
   * Set only inside _revert, around its call to refresh.
   */
  private boolean _isReverting;
}
