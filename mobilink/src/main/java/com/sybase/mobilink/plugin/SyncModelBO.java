/*
 * Represents one synchronization model as a node in the plugin's tree viewer. Its definition is
 * loaded from a UTF-8 XML file only when first needed, and the name, publication, script version
 * and description are cached so the node can be listed before that load. The static helpers read
 * and write model files, regenerate event scripts behind a progress dialog, and list events whose
 * scripts have errors. Four lazily built detail panels edit the loaded model. User commands arrive
 * through onNotify and onCommand, and saving mostly runs verify, then saves editor state to
 * memory, then writes the file. The node also listens to project events to keep its deployment
 * panel current.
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
import javax.xml.stream.XMLStreamException;

/**
 * Each instance registers itself as a project listener in both constructors and unregisters only
 * in releaseResources, so until that call the project keeps a reference to it.
 */
class SyncModelBO
    extends SQLAnyBaseContainer
    implements Project.ProjectListener
{
    /**
     * Convenience form that always asks loadSyncModel to upgrade older files, which shows a
     * warning and marks such a model as needing a save.
     */
    static final SyncModel loadSyncModel(String filename)
    {
        return loadSyncModel(filename, true);
    }

    /**
     * Reads a model from filename as UTF-8 and returns it, or shows an error and returns null if
     * the file is missing or cannot be parsed. When upgradeOlderVersions is true and the file's
     * spec version is below 5, a warning is shown and the model is marked dirty. getSyncModel
     * passes false while reverting, so a revert neither repeats the warning nor dirties the model
     * again.
     */
    static final SyncModel loadSyncModel(
        String  filename,
        boolean upgradeOlderVersions)
    {
        FileInputStream fis = null;
        InputStreamReader isr = null;
        SyncModel syncModel = null;

        // The existence check runs before the wait cursor starts, so this early return never
        // leaves the viewer in the waiting state.
        if (!SQLAnyUtils.isExistingFile(filename))
        {
            Support.showError(MessageText.format(
                    Support.getString("SYNCMODEL_ERRM_FILE_NOT_FOUND"),
                    new Object[] {filename}));
            return null;
        }

        // Paired with endWait in the finally block, which runs on success and after every caught
        // failure.
        Support.getViewerSupport().startWait();

        try
        {
            fis = new FileInputStream(filename);
            isr = new InputStreamReader(fis, "UTF-8");

            syncModel = SyncModel.readModel(isr);

            // Example: a file with spec version 4 loaded with upgrading enabled gets the warning
            // and needsSaving true, so isModified later reports true and leaving the node prompts
            // to save it in the current format. A version 5 file is left untouched.
            if (upgradeOlderVersions &&
                syncModel.getFileSpecVersion() < 5)
            {
                // Database models that report notifier settings get a more specific warning than
                // the generic older-file one; both paths still mark the model dirty.
                if (syncModel instanceof DatabaseSyncModel &&
                    ((DatabaseSyncModel)syncModel).getNotifierFound())
                    Support.showWarning(Support.getString("SYNCMODEL_WARN_OPEN_HAS_NOTIFY_SETTINGS"));
                else
                    Support.showWarning(Support.getString("SYNCMODEL_WARN_OPEN_OLDER"));

                syncModel.setNeedsSaving(true);
            }
        }
        catch (FileNotFoundException x)
        {
            // Every failure type shows the same load-failed message with details. When readModel
            // itself throws, syncModel is still null and null is returned, which callers such as
            // open treat as a load failure.
            Support.showDetailsError(x, Support.getString("SYNCMODEL_ERRM_LOAD_FAILED"));
        }
        catch (SyncModelMarshaller.UnsupportedFileSpec x)
        {
            Support.showDetailsError(x, Support.getString("SYNCMODEL_ERRM_LOAD_FAILED"));
        }
        catch (XMLStreamException x)
        {
            Support.showDetailsError(x, Support.getString("SYNCMODEL_ERRM_LOAD_FAILED"));
        }
        catch (Exception x)
        {
            Support.showDetailsError(x, Support.getString("SYNCMODEL_ERRM_LOAD_FAILED"));
        }
        finally
        {
            Support.getViewerSupport().endWait();

            try
            {
                // The reader is closed before the underlying stream, and any IOException from
                // closing is ignored so it cannot replace the method's result.
                if (isr != null) { isr.close(); }
                if (fis != null) { fis.close(); }
            }
            catch (IOException x) {}
        }

        return syncModel;
    } // loadSyncModel()

    /**
     * Writes the model to filename as UTF-8 and returns true on success. For database models the
     * event scripts are regenerated first, and a failed or cancelled regeneration aborts the save
     * before the file is opened, leaving the existing file as it was. Any later failure shows an
     * error and returns false with needsSaving unchanged.
     */
    static final boolean saveSyncModel(
        SyncModel   syncModel,
        String      filename)
    {
        FileOutputStream fos = null;
        OutputStreamWriter osw = null;

        /*
         * Regenerate the event scripts before saving
         */
        if (syncModel instanceof DatabaseSyncModel &&
            !regenerateEventScripts(Support.getViewerFrame(), (DatabaseSyncModel)syncModel, null))
        {
            // Returning here, before the try block, means no stream is opened and no version stamp
            // is written to the model.
            return false;
        }

        try
        {
            /*
             * Future file spec versions are not supported.
             */
            if (syncModel.getFileSpecVersion() > 5)
            {
                // Models with a spec version newer than 5 are refused. With assertions enabled
                // this fails immediately; otherwise the save just returns false without showing a
                // message.
                assert false;
                return false;
            }

            /*
             * Indicate which version of Mobilink saved the file.
             */
            syncModel.setVersionMajor(16);
            syncModel.setVersionMinor(0);
            syncModel.setVersionPatch(0);
            syncModel.setVersionBuild(1324);

            // The version fields are stamped on the in-memory model before the file is opened, so
            // they stay set even if writing fails. Opening the FileOutputStream truncates any
            // existing file at that path.
            fos = new FileOutputStream(filename);
            osw = new OutputStreamWriter(fos, "UTF-8");

            syncModel.writeModel(osw);

            // Cleared only after writeModel returns normally, so a failed write leaves the model
            // flagged as unsaved.
            syncModel.setNeedsSaving(false);
        }
        catch (IOException x)
        {
            Support.showDetailsError(x, Support.getString("SYNCMODEL_ERRM_SAVE_FAILED"));
            return false;
        }
        catch (XMLStreamException x)
        {
            Support.showDetailsError(x, Support.getString("SYNCMODEL_ERRM_SAVE_FAILED"));
            return false;
        }
        catch (Exception x)
        {
            Support.showDetailsError(x, Support.getString("SYNCMODEL_ERRM_SAVE_FAILED"));
            return false;
        }
        finally
        {
            try
            {
                // The writer is closed first so that characters it still holds are flushed to the
                // stream before the stream itself is closed.
                if (osw != null) { osw.close(); }
                if (fos != null) { fos.close(); }
            }
            catch (IOException x) {}
        }

        return true;
    } // saveSyncModel()

    /**
     * Runs a ScriptGenerationTask for a database model inside a status dialog attached to window
     * and returns the task's result. A cancelled task returns false silently. Any other Throwable
     * from getResult shows an error against window and returns false. callback is passed to the
     * task unchanged; saveSyncModel passes null.
     */
    static final Boolean regenerateEventScripts(
        Window                  window,
        DatabaseSyncModel       syncModel,
        StatusCallback          callback)
    {
        Boolean regenerated = false;
        ScriptGenerationTask task = new ScriptGenerationTask(syncModel, callback);
        SQLAnyBaseTaskDialog taskDlg = new SQLAnyTaskStatusDialog(
                window,
                Support.getString("SCRIPTGEN_TASK_WINT_GENERATING"),
                false,
                new SQLAnyBaseTask[] { task });

        /*
         * Start the task.
         */
        taskDlg.start();

        /*
         * Display the progress dialog.
         */
        taskDlg.display(1000);

        // The task was started before the dialog was displayed, and its result is read only after
        // display returns. A cancellation surfaces here as SQLAnyTaskCancelledException.
        try
        {
            /*
             * Get the return value.
             */
            regenerated = task.getResult();
        }
        catch (SQLAnyTaskCancelledException x)
        {
            return false;
        }
        catch (Throwable x)
        {
            Support.showDetailsError(
                    window,
                    x,
                    Support.getString("SYNCMODEL_ERRM_SCRIPT_GENERATION_FAILED"));
            return false;
        }

        return regenerated;
    } // regenerateEventScripts()

    /**
     * Builds a newline-terminated list of events whose scripts have errors, or returns null when
     * there are none, so callers test for null rather than for an empty string. Table events are
     * prefixed with their owner-qualified table name. For example, a table event E1 and a
     * connection-level event E2 give two lines: "<owner-qualified table>: E1" and "E2".
     */
    static final String listEventScriptsHavingErrors(DatabaseSyncModel syncModel)
    {
        /*
         * Find events having errors
         */
        List eventsWithErrors = syncModel.getEventsHavingErrors();
        if (eventsWithErrors == null || eventsWithErrors.size() == 0)
            return null;

        MLEvent event;
        MLEventID eventID;
        DTableReference tableRef;
        StringBuilder sb = new StringBuilder(64);

        for (Iterator i = eventsWithErrors.iterator(); i.hasNext(); )
        {
            event = (MLEvent)i.next();
            eventID = event.getEventID();

            // Reset for every event so that a non-table event never inherits the previous event's
            // table prefix.
            tableRef = null;
            if (event instanceof MLTableEvent)
                tableRef = ((MLTableEvent)event).getTable();

            if (tableRef != null)
            {
                sb.append(SQLAnyUtils.buildNameWithOwner(
                            tableRef.getTableName(),
                            tableRef.getOwnerName()));
                sb.append(": ");
            }
            sb.append(eventID.getEventName());
            sb.append("\n");
        }

        // The list was non-empty and every event appends at least a newline, so the builder cannot
        // be empty at this point.
        assert(sb.length() != 0);
        return sb.toString();
    } // listEventScriptsHavingErrors()

    /*
     * Instance data
     */
    private ProjectBO _projectBO;
    /**
     * The loaded model, or null until getSyncModel loads it and again after close. Most methods
     * check this before touching the model.
     */
    private SyncModel _syncModel;
    private String _fileName;

    /**
     * Cached copies used by the getters while _syncModel is null, so the tree can show these
     * values without reading the file. The setters update both the cache and any loaded model.
     */
    private String _syncModelName;
    private String _publicationName;
    private String _scriptVersion;
    private String _description;

    /**
     * Detail panels, each created on first request and destroyed and cleared by close, except the
     * deployment panel, which close keeps. Several methods assume the editor panels exist once a
     * details tab is selected.
     */
    private SyncModelDeployInfoPanel _deploymentPanel;
    private MappingEditorPanel _mappingEditorPanel;
    private EventEditorPanel _eventEditorPanel;
    private AuthenticationEditorPanel _authenticationEditorPanel;

    /**
     * True only while _revert runs; any model load in that window skips the older-version upgrade.
     */
    private boolean _isReverting;

    /*
     * Constructors
     */
    SyncModelBO(
        SQLAnyBaseContainer parent,
        ProjectBO           projectBO,
        SyncModel           syncModel,
        String              filename)
    {
        // Eager constructor: the model is already in memory, so the display name and cached values
        // come from it.
        super(syncModel.getName(),  // displayName
              false,
              parent);

        _projectBO = projectBO;
        _syncModel = syncModel;
        _fileName = filename;

        /*
         * Cache some frequently accessed information
         */
        _syncModelName = syncModel.getName();
        _publicationName = syncModel.getPublicationName();
        _scriptVersion = syncModel.getScriptVersion();
        _description = syncModel.getDescription();

        projectBO.getProject().addProjectListener(this);
    }

    SyncModelBO(
        SQLAnyBaseContainer parent,
        ProjectBO           projectBO,
        String              filename,
        String              syncModelName,
        String              publicationName,
        String              scriptVersion,
        String              description)
    {
        // Deferred constructor: only the file name and cached values are known, and the file is
        // read on the first getSyncModel call.
        super(syncModelName, // displayName
                false,
                parent);

        _projectBO = projectBO;
        _fileName = filename;

        /*
         * Cache some frequently accessed information
         */
        _syncModelName = syncModelName;
        _publicationName = publicationName;
        _scriptVersion = scriptVersion;
        _description = description;

        projectBO.getProject().addProjectListener(this);
    }

    /*
     * Use this function to access (i.e. read/write) the Sync Model object.
     * Loading of the actual definition is deferred until needed.
     */
    SyncModel getSyncModel()
    {
        // Returns the loaded model at once. Otherwise it loads the model, reconciles the project's
        // name for it and refreshes the cached values.
        if (_syncModel != null)
            return(_syncModel);

        // On failure this is null. The caches below then become null as well, and callers such as
        // open and _properties detect the null and drop the node.
        _syncModel = SyncModelBO.loadSyncModel(
                _fileName,      // filename
                !_isReverting); // upgrade older versions

        /*
         * If the name stored in the file differs from the one known to
         * the project, rename it in the project.
         */
        String newSyncModelName =
            _syncModel != null ? _syncModel.getName() : null;
        // Example: the project lists the model as A and the file now says B, so the project entry
        // is renamed from A to B and the cache becomes B. When either name is null, no rename
        // happens.
        if (newSyncModelName != null && _syncModelName != null)
        {
            if (!newSyncModelName.equals(_syncModelName))
                _projectBO.getProject().renameSyncModel(
                        _syncModelName,
                        newSyncModelName);
        }
        _syncModelName = newSyncModelName;

        _publicationName =
            (_syncModel != null) ? _syncModel.getPublicationName() : null;
        _scriptVersion =
            (_syncModel != null) ? _syncModel.getScriptVersion() : null;
        _description =
            (_syncModel != null) ? _syncModel.getDescription() : null;

        return(_syncModel);
    } // getSyncModel()

    /**
     * Replaces the loaded model and resyncs every cached value from it. Passing null clears all
     * four caches, unlike close, which leaves them as they were.
     */
    void setSyncModel(SyncModel syncModel)
    {
        _syncModel = syncModel;

        _syncModelName =
            _syncModel != null ? _syncModel.getName() : null;
        _publicationName =
            (_syncModel != null) ? _syncModel.getPublicationName() : null;
        _scriptVersion =
            (_syncModel != null) ? _syncModel.getScriptVersion() : null;
        _description =
            (_syncModel != null) ? _syncModel.getDescription() : null;
    }

    String getFileName()
    {
        return(_fileName);
    }

    /**
     * Prefers the live model's name and falls back to the cache, so the result is current whether
     * or not the file has been loaded; the other getters below follow the same rule.
     */
    String getSyncModelName()
    {
        return(_syncModel != null ? _syncModel.getName() : _syncModelName);
    }

    /**
     * The project rename must run first because it finds the model by the old cached name, and
     * updating _syncModelName before it would lose that key. The display name, the model and the
     * deployment panel follow.
     */
    void setSyncModelName(String syncModelName)
    {
        _projectBO.getProject().renameSyncModel(_syncModelName, syncModelName);

        setDisplayName(syncModelName);

        _syncModelName = syncModelName;

        if (_syncModel != null)
            _syncModel.setName(syncModelName);

        if (_deploymentPanel != null)
            _deploymentPanel.refreshData();
    } // setSyncModelName()

    String getPublicationName()
    {
        return(_syncModel != null ? _syncModel.getPublicationName() : _publicationName);
    }

    /**
     * Unlike setSyncModelName, this does not touch the project or the display name; it only
     * updates the cache and any loaded model.
     */
    void setPublicationName(String publicationName)
    {
        _publicationName = publicationName;

        if (_syncModel != null)
            _syncModel.setPublicationName(publicationName);
    }

    String getScriptVersion()
    {
        return(_syncModel != null ? _syncModel.getScriptVersion() : _scriptVersion);
    }

    void setScriptVersion(String scriptVersion)
    {
        _scriptVersion = scriptVersion;

        if (_syncModel != null)
            _syncModel.setScriptVersion(scriptVersion);
    }

    String getDescription()
    {
        return(_syncModel != null ? _syncModel.getDescription() : _description);
    }

    void setDescription(String description)
    {
        _description = description;

        if (_syncModel != null)
            _syncModel.setDescription(description);
    }

    /**
     * An unloaded model is never reported as modified, even if panel objects exist. Otherwise, the
     * model's own flag or any one of the three editors' flags is enough.
     */
    boolean isModified()
    {
        if (_syncModel == null)
            return(false);

        return(
            _syncModel.needsSaving() ||
            (_mappingEditorPanel != null &&
                _mappingEditorPanel.getMappingEditor().isModified()) ||
            (_eventEditorPanel != null &&
                _eventEditorPanel.getEventEditor().isModified()) ||
            (_authenticationEditorPanel != null &&
                _authenticationEditorPanel.getAuthenticationEditor().isModified()));
    }

    void clearModified()
    {
        clearModified(false);
    }

    /**
     * Does nothing while the model is unloaded. partialOnly reaches only the mapping editor:
     * _revert passes true, while a normal save passes false.
     */
    void clearModified(boolean partialOnly)
    {
        if (_syncModel == null)
            return;

        _syncModel.setNeedsSaving(false);

        if (_mappingEditorPanel != null)
            _mappingEditorPanel.getMappingEditor().clearModified(partialOnly);

        if (_eventEditorPanel != null)
            _eventEditorPanel.getEventEditor().clearModified();

        if (_authenticationEditorPanel != null)
            _authenticationEditorPanel.getAuthenticationEditor().clearModified();
    }

    boolean isReverting()
    {
        return(_isReverting);
    }

    /**
     * Each panel getter builds its panel once, passing this node, and then returns the same
     * instance until the field is cleared.
     */
    SyncModelDeployInfoPanel getDeploymentPanel()
    {
        if (_deploymentPanel == null)
        {
            _deploymentPanel = new SyncModelDeployInfoPanel(this, _projectBO);
        }
        return(_deploymentPanel);
    }

    MappingEditorPanel getMappingEditorPanel()
    {
        if (_mappingEditorPanel != null)
            return(_mappingEditorPanel);

        _mappingEditorPanel = new MappingEditorPanel(this);

        return(_mappingEditorPanel);
    }

    EventEditorPanel getEventEditorPanel()
    {
        if (_eventEditorPanel != null)
            return(_eventEditorPanel);

        _eventEditorPanel = new EventEditorPanel(this);

        return(_eventEditorPanel);
    }

    AuthenticationEditorPanel getAuthenticationEditorPanel()
    {
        if (_authenticationEditorPanel != null)
            return(_authenticationEditorPanel);

        _authenticationEditorPanel = new AuthenticationEditorPanel(this);

        return(_authenticationEditorPanel);
    }

    /*
     * SQLAnyBaseContainer overrides
     */
    public Icon getLargeImage()
    {
        return MLPluginImageConstants.ICON_SYNCMODEL_L;
    }

    /**
     * Deletes the files of all given nodes after an optional confirmation, removing each one from
     * the project and from the tree. Processing stops at the first file that cannot be deleted,
     * leaving that node and later ones in place. The project is still saved in every case past the
     * confirmation, so removals already made are kept.
     */
    public void deleteItems(
        JFrame          owner,
        ArrayList       syncModelBOs,
        boolean         showConfirmationDialog)
    {
        // The project is taken from this node, so all items are treated as belonging to this
        // node's project.
        ProjectBO       projectBO = _projectBO;
        SyncModelBO     syncModelBO;
        Project         project;

        if (showConfirmationDialog &&
            !DeleteObjectsDialog.showDialog(owner, syncModelBOs))
        {
            return;
        }

        project = _projectBO.getProject();

        for (int i = 0, cnt = syncModelBOs.size(); i < cnt; i++)
        {
            syncModelBO = (SyncModelBO)syncModelBOs.get(i);

            // File deletion comes first. The project entry and tree node are removed only after it
            // succeeds, so a failed delete leaves the entry pointing at a file that still exists.
            String filename = syncModelBO.getFileName();

            /*
             * Delete the synchronization model
             */
            if (!SQLAnyUtils.deleteFile(filename))
            {
                Support.showError(
                        MessageText.format(
                            Support.getString("SYNCMODEL_ERRM_DELETE_FAILED"),
                            new Object[] {filename}));
                break;
            }

            /*
             * Remove the synchronization model from the project
             */
            project.removeSyncModel(new File(filename));

            /*
             * Remove the node from the viewer
             */
            syncModelBO.remove();
        }

        /*
         * Save the project
         */
        projectBO.save();
    } // deleteItems()

    /**
     * Runs the model wizard against the loaded database model. Editor state is backed up first
     * because the wizard may change the model, and on cancel or error that backup is restored.
     * After success the editors are fully reloaded, but only when one of the details tabs is
     * showing.
     */
    void updateSchema(boolean upgradeOlderVersions)
    {
        // This loads the model if needed. When an editing tab is selected, it also verifies the
        // editors and saves them to memory, so the wizard sees the current edits.
        if (!_isOkToUpdateSchemaOrDeploy())
            return;

        if (!(_syncModel instanceof DatabaseSyncModel))
        {
            Support.showError(MessageText.format(
                    Support.getString("SYNCMODEL_ERRM_NOT_DATABASE_MODEL"), 
                    new Object[] {_syncModel.getName()}));
            return;
        }

        /*
         * The Sync Model Wizard may modify the SyncModel passed to it, so
         * save its state to memory, in case the user cancels the wizard
         * or it hits an error.
         */
        _mappingEditorPanel.getMappingEditor().backupStateToMemory();
        _mappingEditorPanel.getMappingEditor().saveRemoteSchemaDeletionsToMemory();

        if (!SyncModelWizard.showDialog(
                Support.getViewerFrame(),
                _projectBO,
                (DatabaseSyncModel)_syncModel,
                upgradeOlderVersions))
        {
            // Restores the backup taken above so the editors match the model as it was before the
            // wizard opened.
            _mappingEditorPanel.getMappingEditor().restoreStateFromMemory();
            return;
        }

        /*
         * Reload editors.
         */
        if (_isMappingsTabPageSelected() ||
            _isDeployTabPageSelected() ||
            _isEventsTabPageSelected() ||
            _isAuthenticationTabPageSelected())
        {
            // Passing true resets each editor's loaded flag first, forcing a full reload of the
            // model that the wizard just changed.
            _loadFromMemory(true);
        }
    }

    /**
     * Records that the loaded model was deployed to connDbName, stamped with the current time. It
     * reads the model's name directly, so the model must already be loaded.
     */
    void recordDeployment(String connDbName)
    {
        _projectBO.getProject().updateDeployInfo(
                connDbName, _syncModel.getName(), new Date());

        /*
         * Update the display (if already loaded) to reflect latest deploy info
         */
        if (_deploymentPanel != null)
            _deploymentPanel.refreshData();
    }

    //-----------------------------------------------------------------
    // Interface methods from SCContainer
    //-----------------------------------------------------------------

    public boolean open()
    {
        // A file that cannot be read is dropped from the project instead of being left as a broken
        // node.
        if (getSyncModel() == null)
        {
            handleSyncModelLoadFailure();
            return false;
        }

        return true;
    }

    public void populate()
        throws SQLAnyException
    {
    }

    public SCProfile getSCProfile()
    {
        return Support.getProfile();
    }

    /**
     * Intercepts two groups of notification ids before the default handling: 203 makes sure the
     * model is loaded, and 204 and 206 first offer to save changes. Returning false stops the
     * notification, so super.onNotify is reached only when those checks pass.
     */
    public boolean onNotify(
        JFrame owner,
        int cmdId,
        java.util.Enumeration items,
        int source)
    {
        switch (cmdId)
        {
            case 203:
            {
                if (getSyncModel() == null)
                {
                    handleSyncModelLoadFailure();
                    return false;
                }
                break;
            }
            case 204:
            case 206:
            {
                if (!_promptToSave())
                    return false;
                break;
            }
        }

        return super.onNotify(owner, cmdId, items, source);
    }

    /**
     * Destroys the editor panels and drops the loaded model, so the next getSyncModel reads the
     * file again. The cached values, the deployment panel and the project listener remain.
     */
    public void close()
    {
        if (_mappingEditorPanel != null)
            _mappingEditorPanel.destroy();
        if (_eventEditorPanel != null)
            _eventEditorPanel.destroy();
        if (_authenticationEditorPanel != null)
            _authenticationEditorPanel.destroy();

        _mappingEditorPanel = null;
        _eventEditorPanel = null;
        _authenticationEditorPanel = null;

        _syncModel = null;

        super.close();
    }

    /**
     * The creation menu and toolbar buttons are built once and then cached in inherited fields.
     */
    public SCMenu getCreationMenu()
    {
        if (_creationMenu != null)
            return _creationMenu;

        _creationMenu = new SQLAnyMenu();

        _creationMenu.addItem(
                new SQLAnyMenuItem(
                    MLPluginCommandIdConstants.cmdNewSyncModel,
                    MLPluginImageConstants.ICON_NEW_SYNCMODEL,
                    Support.getString("SYNCMODEL_TABP_CREA_MENE_SYNCHRONIZATION_MODEL"),
                    Support.getString("CREA_MHNT_NEW_SYNCHRONIZATION_MODEL")));

        return _creationMenu;
    }

    public SCToolBarButton[] getCreationToolBarButtons()
    {
        if (_creationToolBar != null)
            return _creationToolBar;

        _creationToolBar = new SQLAnyToolBarButton[] {
                new SQLAnyToolBarButton(
                    MLPluginCommandIdConstants.cmdNewSyncModel,
                    MLPluginImageConstants.ICON_NEW_SYNCMODEL,
                    Support.getString("CREA_TTIP_NEW_SYNCHRONIZATION_MODEL"))
            };

        return _creationToolBar;
    }

    /**
     * Building the details panels creates all four panels, so after the first call every panel
     * field is set until close clears the editor panels.
     */
    public Object[] getDetailsPanels(JFrame owner)
    {
        if (_detailsPanels != null)
            return _detailsPanels;

        _detailsPanels =
                new Object[] {
                    this.getDeploymentPanel(),
                    this.getMappingEditorPanel(),
                    this.getEventEditorPanel(),
                    this.getAuthenticationEditorPanel() };

        return _detailsPanels;
    }

    /**
     * Builds three task lists on every call: this model's deploy and new-mappings tasks, the
     * provider's other-projects list for this node, and the general tasks.
     */
    public SCTaskList[] getSCTaskLists()
    {
        // Sync model tasks
        DefaultSCTaskList syncModelTaskList =
            new DefaultSCTaskList(
                    Support.getString("TSKL_SYNC_MODEL"),
                    new SCTaskItem[] {
                            new DefaultSCTaskItem(
                                MLPluginCommandIdConstants.cmdDeploySyncModel,
                                Support.getString("TASK_DEPLOY_SYNC_MODEL"),
                                MLPluginImageConstants.ICON_SYNCMODEL,
                                null),
                            new DefaultSCTaskItem(
                                MLPluginCommandIdConstants.cmdNewTableMappings,
                                Support.getString("TASK_NEW_TABLE_MAPPINGS"),
                                MLPluginImageConstants.ICON_NEW_SYNCTABLE_TASK,
                                null)
                       },
                    null,
                    true);

        // Task list for "Other Projects"
        DefaultSCTaskList otherProjectsTaskList = Support.getProviderBO().createOtherProjectsTaskList(this);

        // "Other Tasks"
        DefaultSCTaskList otherTasks = ProviderBO.getOtherTaskList(
            new DefaultSCTaskItem(
                MLPluginCommandIdConstants.cmdWorkWithSyncModel,
                Support.getString("TASK_WORK_WITH_SYNC_MODEL"),
                this.getImage(true),
                null),
            new DefaultSCTaskItem(
                MLPluginCommandIdConstants.cmdHelpOnSyncModels,
                Support.getString("TASK_HELP_ON_SYNC_MODELS"),
                MLPluginImageConstants.ICON_HELP,
                null));

        return new DefaultSCTaskList[] {
                syncModelTaskList,
                otherProjectsTaskList,
                otherTasks };
    }

    public Icon getImage(boolean isLargeImage)
    {
        return MLPluginImageConstants.ICON_SYNCMODEL;
    }

    /**
     * Both DISP_NAME and column 1 show the model name. Columns 2 to 5 map to file name,
     * publication, script version and description, and any other column gives an empty string.
     */
    public String getDisplayName(int column)
    {
        switch (column)
        {
            case DISP_NAME:
            case 1:
                return getSyncModelName();
            case 2:
                return _fileName;
            case 3:
                return getPublicationName();
            case 4:
                return getScriptVersion();
            case 5:
                return getDescription();
        }
        return "";
    }

    /*
     * SQLAnyBaseContainer overrides
     */
    public SCMenu getContextMenu(
        boolean readOnly,
        java.util.Enumeration items)
    {
        // Save, Save As and Revert appear only on a writable node with an editing or deployment
        // tab selected, followed by a separator. Update Schema needs the tab but not write access.
        // Test, Deploy, Undeploy, Delete and Properties are always added.
        SQLAnyMenu menu = new SQLAnyMenu();
        SQLAnyMenuItem menuItem = null;
        KeyStroke ks = null;

        if (_isMappingsTabPageSelected() ||
            _isDeployTabPageSelected() ||
            _isEventsTabPageSelected() ||
            _isAuthenticationTabPageSelected())
        {
            if (!readOnly)
            {
                // CTRL-S
                ks = KeyStroke.getKeyStroke(
                        KeyEvent.VK_S,
                        Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());

                menu.addItem(new SQLAnyMenuItem(
                        MLPluginCommandIdConstants.cmdSave,
                        Support.ICON_SAVE,
                        Support.getString("SYNCMODEL_CTXT_MENU_SAVE"),
                        Support.getString("SYNCMODEL_CTXT_MHNT_SAVE"),
                        ks));

                menu.addItem(new SQLAnyMenuItem(
                        MLPluginCommandIdConstants.cmdSaveAs,
                        Support.getString("SYNCMODEL_CTXT_MENE_SAVE_AS"),
                        Support.getString("SYNCMODEL_CTXT_MHNT_SAVE_AS")));

                menu.addItem(new SQLAnyMenuItem(
                        MLPluginCommandIdConstants.cmdRevert,
                        Support.getString("SYNCMODEL_CTXT_MENU_REVERT"),
                        Support.getString("SYNCMODEL_CTXT_MHNT_REVERT")));

                menu.addItem(new SQLAnyMenuItem());
            }

            menu.addItem(new SQLAnyMenuItem(
                    MLPluginCommandIdConstants.cmdUpdateSchema,
                    Support.getString("SYNCMODEL_CTXT_MENE_UPDATE_SCHEMA"),
                    Support.getString("SYNCMODEL_CTXT_MHNT_UPDATE_SCHEMA")));
        }

        menu.addItem(new SQLAnyMenuItem(
                MLPluginCommandIdConstants.cmdTestSyncModel,
                Support.getString("SYNCMODEL_CTXT_MENE_TEST"),
                Support.getString("SYNCMODEL_CTXT_MHNT_TEST")));

        menu.addItem(new SQLAnyMenuItem(
                MLPluginCommandIdConstants.cmdDeploySyncModel,
                Support.getString("SYNCMODEL_CTXT_MENE_DEPLOY"),
                Support.getString("SYNCMODEL_CTXT_MHNT_DEPLOY")));

        // Undeploy stays in the menu but is disabled whenever the project's allDatabasesAreDB2
        // check returns true.
        menuItem = new SQLAnyMenuItem(
                MLPluginCommandIdConstants.cmdUndeploySyncModel,
                Support.getString("SYNCMODEL_CTXT_MENE_UNDEPLOY"),
                Support.getString("SYNCMODEL_CTXT_MHNT_UNDEPLOY"));
        _projectBO.getProject();
        menuItem.setEnabled(!_projectBO.getProject().allDatabasesAreDB2());
        menu.addItem(menuItem);

        menu.addItem(new SQLAnyMenuItem(
                DELETE,
                Support.ICON_DELETE,
                Support.getString("SYNCMODEL_CTXT_MENU_DELETE"),
                Support.getString("MHNT_DELETE")));

        menu.addItem(new SQLAnyMenuItem());

        menu.addItem(new SQLAnyMenuItem(
                PROPERTIES,
                Support.ICON_PROPERTIES,
                Support.getString("SYNCMODEL_CTXT_MENU_PROPERTIES"),
                Support.getString("MHNT_PROPERTIES")));

        return menu;
    } // getContextMenu()

    public int getEnabledViewerToolBarButtons(java.util.Enumeration items)
    {
        return 96;
    }

    /**
     * Routes each command to this node, to an editor panel or to the provider. Commands for the
     * event editor, the table mapping editor and its hidden columns are forwarded to those panels
     * and assume the panels have already been created.
     */
    public void onCommand(
        JFrame owner,
        int commandId,
        Enumeration items,
        int source)
    {
        switch (commandId)
        {
            case DELETE:
            {
                deleteItems(owner, items);
                break;
            }
            case PROPERTIES:
            {
                _properties();
                break;
            }
            case MLPluginCommandIdConstants.cmdNewSyncModel:
            {
                // Check saving needs to be done before creating a 
                // new _syncModel and prompting it.
                if (!_promptToSave())
                    break;

                // The wizard creates the new model in the project's model set, and the project is
                // saved only when the wizard reports success.
                if (!SyncModelWizard.showDialog(
                    owner, _projectBO, _projectBO.getSyncModelSetBO()))
                    break;

                Support.getProjectBO(this).save();
                break;
            }
            case MLPluginCommandIdConstants.cmdGoToEvents:
            {
                _goToEvents();
                break;
            }
            case MLPluginCommandIdConstants.cmdUndeploySyncModel:
            {
                removeFromConDB();
                break;
            }
            case MLPluginCommandIdConstants.cmdSave:
            {
                // Verification runs before anything is copied to memory, so an invalid editor
                // leaves both the model and the file unchanged. Save and Save As differ only in
                // the flag passed to _saveToFile.
                if (!_verify())
                    break;
                _saveToMemory();
                _saveToFile(false);
                break;
            }
            case MLPluginCommandIdConstants.cmdSaveAs:
            {
                if (!_verify())
                    break;
                _saveToMemory();
                _saveToFile(true);
                break;
            }
            case MLPluginCommandIdConstants.cmdRevert:
            {
                _promptToRevert();
                break;
            }
            case MLPluginCommandIdConstants.cmdUpdateSchema:
            {
                updateSchema(false/*!upgradeOlderVersions*/);
                break;
            }
            case MLPluginCommandIdConstants.cmdDeploySyncModel:
            {
                deploy();
                break;
            }
            case MLPluginCommandIdConstants.cmdPrint:
            case MLPluginCommandIdConstants.cmdIgnoreScript:
            case MLPluginCommandIdConstants.cmdRestoreScript:
            case MLPluginCommandIdConstants.cmdRemoveScript:
            case MLPluginCommandIdConstants.cmdFindReplace:
            case MLPluginCommandIdConstants.cmdFindNext:
            case MLPluginCommandIdConstants.cmdGoToLine:
            case MLPluginCommandIdConstants.cmdLanguageSQL:
            case MLPluginCommandIdConstants.cmdLanguageJava:
            case MLPluginCommandIdConstants.cmdLanguageDotNet:
            case MLPluginCommandIdConstants.cmdCustomizeEditor:
            {
                _eventEditorPanel.getEventEditorItem().onCommand(
                        owner,
                        commandId,
                        items,
                        source);
                break;
            }
            case MLPluginCommandIdConstants.cmdNewTableMappings:
            {
                // When the mappings tab cannot be selected, the command is dropped. Otherwise
                // control falls into the mapping group below and is handed to the table mapping
                // editor.
                if (!Support.setSelectedDetailsTab(Support.getString("TABP_MAPPINGS")))
                    break;
                // no break; fall through
            }
            case MLPluginCommandIdConstants.cmdMappingDirectionNotSynchronized:
            case MLPluginCommandIdConstants.cmdMappingDirectionBidirectional:
            case MLPluginCommandIdConstants.cmdMappingDirectionDownloadOnly:
            case MLPluginCommandIdConstants.cmdMappingDirectionUploadOnly:
            case MLPluginCommandIdConstants.cmdDownloadTypeTimestamp:
            case MLPluginCommandIdConstants.cmdDownloadTypeSnapshot:
            case MLPluginCommandIdConstants.cmdDownloadTypeCustom:
            case MLPluginCommandIdConstants.cmdDownloadDeletes:
            case MLPluginCommandIdConstants.cmdDownloadSubsetNone:
            case MLPluginCommandIdConstants.cmdDownloadSubsetUser:
            case MLPluginCommandIdConstants.cmdDownloadSubsetRemote:
            case MLPluginCommandIdConstants.cmdDownloadSubsetCustom:
            case MLPluginCommandIdConstants.cmdConflictDetectionNone:
            case MLPluginCommandIdConstants.cmdConflictDetectionRowBased:
            case MLPluginCommandIdConstants.cmdConflictDetectionColumnBased:
            case MLPluginCommandIdConstants.cmdConflictResolutionRemote:
            case MLPluginCommandIdConstants.cmdConflictResolutionConsolidated:
            case MLPluginCommandIdConstants.cmdConflictResolutionTimestamp:
            case MLPluginCommandIdConstants.cmdConflictResolutionCustom:
            {
                _mappingEditorPanel.getTableMappingEditorItem().onCommand(
                        owner,
                        commandId,
                        items,
                        source);
                break;
            }
            case MLPluginCommandIdConstants.cmdTestSyncModel:
            {
                testModel();
                break;
            }
            case MLPluginCommandIdConstants.cmdShowDownloadTypeColumn:
            case MLPluginCommandIdConstants.cmdShowDownloadDeletesColumn:
            case MLPluginCommandIdConstants.cmdShowDownloadSubsetColumn:
            case MLPluginCommandIdConstants.cmdShowDownloadDeleteSubsetColumn:
            case MLPluginCommandIdConstants.cmdShowConflictDetectionColumn:
            case MLPluginCommandIdConstants.cmdShowConflictResolutionColumn:
            {
                _mappingEditorPanel.getTableMappingEditorHiddenColumns().onCommand(
                        owner,
                        commandId,
                        items,
                        source);
                break;
            }
            case MLPluginCommandIdConstants.cmdHelpOnPlugin:
            case MLPluginCommandIdConstants.cmdHome:
            {
                Support.getProviderBO().onCommand(owner, commandId, items, source);
                break;
            }
            case MLPluginCommandIdConstants.cmdHelpOnSyncModels:
            {
                Support.showHelpIndex("HELP_ML_SYNCMODEL_TASK", owner);
                break;
            }
            case MLPluginCommandIdConstants.cmdWorkWithSyncModel:
            {
                _projectBO.getSyncModelSetBO().select();
                break;
            }

            default:
            {
                // Commands not listed above go to the provider's default handler, with this node
                // as the target.
                Support.getProviderBO().defaultOnCommand(this, owner, commandId, items, source);
                break;
            }
        }
    } // onCommand()

    public boolean isOkToBatch(int commandId)
    {
        return super.isOkToBatch(commandId);
    }

    public String getSCItemType()
    {
        return Support.getString("TBLC_SYNCHRONIZATION_MODEL");
    }

    public void releaseResources()
    {
        // The listener is unregistered before _projectBO is cleared, because the project is
        // reached through it. After this call the node must not be used, since most methods
        // dereference _projectBO.
        _projectBO.getProject().removeProjectListener(this);

        _mappingEditorPanel = null;
        _eventEditorPanel = null;
        _authenticationEditorPanel = null;

        _projectBO = null;
        _syncModel = null;
        _fileName = null;

        _syncModelName = null;
        _publicationName = null;
        _scriptVersion = null;
        _description = null;

        super.releaseResources();
    }

    public SCSearchOption[] getSCSearchOptions()
    {
        return SQLAnySupport.loadSearchOptions(
            getSCProfile(), ProviderBO.SEARCH_OPTIONS_SCRIPTS);
    }

    /*
     * Project.ProjectListener interface
     */
    public void consolidatedDatabaseAdded(Project.ProjectEvent event)
    {
        // Deployment info depends on the set of consolidated databases, so adding or removing one
        // refreshes the panel if it exists. Connect, disconnect, modify and the other project
        // events are ignored.
        if (_deploymentPanel != null)
            _deploymentPanel.refreshData();
    }

    public void consolidatedDatabaseConnected(Project.ProjectEvent event)
    {
    }

    public void consolidatedDatabaseDisconnected(Project.ProjectEvent event)
    {
    }

    public void consolidatedDatabaseRemoved(Project.ProjectEvent event)
    {
        if (_deploymentPanel != null)
            _deploymentPanel.refreshData();
    }

    public void consolidatedDatabaseModified(Project.ProjectEvent event)
    {
    }

    public void agentsAddedOrRemoved(Project.ProjectEvent event)
    {
    }

    public void usersAddedOrRemoved(Project.ProjectEvent event)
    {
    }

    public void remoteDatabasesAddedOrRemoved(Project.ProjectEvent event)
    {
    }

    /*
     * Private helper function(s)
     */
    private boolean _isMappingsTabPageSelected()
    {
        // Each tab check compares the viewer's selected tab name with the localized tab title and
        // returns false when no tab is selected.
        String detailsTabName =
            Support.getViewerSupport().getSelectedDetailsTabName();

        return(detailsTabName != null &&
               detailsTabName.equals(Support.getString("TABP_MAPPINGS")));
    }

    private boolean _isDeployTabPageSelected()
    {
        String detailsTabName =
            Support.getViewerSupport().getSelectedDetailsTabName();

        return(detailsTabName != null &&
               detailsTabName.equals(Support.getString("DEPLOYMENT_TABP_DEPLOYMENT")));
    }

    private boolean _isEventsTabPageSelected()
    {
        String detailsTabName =
            Support.getViewerSupport().getSelectedDetailsTabName();

        return(detailsTabName != null &&
               detailsTabName.equals(Support.getString("TABP_EVENTS")));
    }

    private boolean _isAuthenticationTabPageSelected()
    {
        String detailsTabName =
            Support.getViewerSupport().getSelectedDetailsTabName();

        return(detailsTabName != null &&
            detailsTabName.equals(Support.getString("TABP_AUTHENTICATION")));
    }

    private void _goToEvents()
    {
        // Switches to the events tab for the first selected table-mapping row that is
        // synchronized. With no selection, or no synchronized row among the selected ones, nothing
        // happens.
        int[] selectedRows;
        DTableReference tableInSchema;

        // Here, we're figuring out which table to go to initially.
        MLTableMappingEditor tableMappingEditor =
            _mappingEditorPanel.getMappingEditor().getTableMappingEditor();

        selectedRows = tableMappingEditor.getSelectedRows();
        if (selectedRows == null || selectedRows.length == 0)
        {
            return;
        }

        MLTableMappingEditorTableModel model =
            (MLTableMappingEditorTableModel)tableMappingEditor.getModel();

        // Will select the first row selected, that's a synchronized table.
        // Only synchronized tables have events to show.
        for (int r : selectedRows)
        {
            // Example: rows 2 and 5 are selected, row 2 is not synchronized and row 5 is, so the
            // events tab opens on row 5's remote table.
            if (model.getRow(r).isSynchronized())
            {
                Support.setSelectedDetailsTab(Support.getString("TABP_EVENTS"));

                tableInSchema = tableMappingEditor.getTableMapping(r).getRemoteTable();

                _eventEditorPanel.getEventEditor().goToEvents(tableInSchema);

                break;
            }
        }
    } // _goToEvents()

    private void _loadFromMemory(boolean isInitialLoad)
    {
        // Requires all three editor panels to exist. With isInitialLoad, each editor is marked
        // unloaded before loadFromMemory runs.
        if (isInitialLoad) {
            _mappingEditorPanel.getMappingEditor().setLoaded(false);
            _eventEditorPanel.getEventEditor().setLoaded(false);
            _authenticationEditorPanel.getAuthenticationEditor().setLoaded(false);
        }

        _mappingEditorPanel.getMappingEditor().loadFromMemory();
        _eventEditorPanel.getEventEditor().loadFromMemory();
        _authenticationEditorPanel.getAuthenticationEditor().loadFromMemory();
    } // _loadFromMemory()

    private void _saveToMemory()
    {
        // Copies each existing editor's edits into the model; an editor whose panel was never
        // created has nothing to copy.
        if (_mappingEditorPanel != null)
            _mappingEditorPanel.getMappingEditor().saveToMemory();
        if (_eventEditorPanel != null)
            _eventEditorPanel.getEventEditor().saveToMemory();
        if (_authenticationEditorPanel != null)
            _authenticationEditorPanel.getAuthenticationEditor().saveToMemory();
    }

    private boolean _verify()
    {
        // The && short-circuits, so once one editor fails, the later editors' verify is not
        // called. For example, a mapping failure skips the event and authentication checks.
        boolean is_savable = true;
        if (_mappingEditorPanel != null)
            is_savable = is_savable && _mappingEditorPanel.getMappingEditor().verify();
        if (_eventEditorPanel != null)
            is_savable = is_savable && _eventEditorPanel.getEventEditor().verify();
        if (_authenticationEditorPanel != null)
            is_savable = is_savable && _authenticationEditorPanel.getAuthenticationEditor().verify();
        return is_savable;
    }

    private boolean _promptToSaveForDeploy()
    {
        // Used before testing and deploying. It returns true when nothing is modified, or when the
        // user chose Yes and the save succeeded. No, a failed verify and a failed save all return
        // false, so the caller stops; nothing is reverted.
        if (!isModified())
            return true;

        int answer = Support.showQuestionYesNo(
                MessageText.format(
                    Support.getString("SYNCMODEL_QUES_CONFIRM_SAVE_FOR_DEPLOY"),
                    new Object[] {getDisplayName()}));
        switch (answer)
        {
            // Yes
            case JOptionPane.YES_OPTION:
            {
                if (_verify())
                {
                    _saveToMemory();
                    return _saveToFile(false);
                }
                break;
            }
            // No
            case JOptionPane.NO_OPTION:
            {
                break;
            }
        }
        return false;
    }

    private boolean _promptToSave()
    {
        // Used before leaving the node or starting a new model. Yes saves and returns the save
        // result; No discards the edits through _revert and returns true; Cancel or closing the
        // dialog returns false to keep the user on this node.
        if (!isModified())
            return true;

        // Prompt for an indication to save the information before leaving
        int answer = Support.showQuestionYesNoCancel(
            MessageText.format(
                Support.getString("SYNCMODEL_QUES_CONFIRM_SAVE"),
                new Object[] {getDisplayName()}));

        switch (answer)
        {
            // Yes
            case JOptionPane.YES_OPTION:
            {
                if (!_verify())
                    return false;
                _saveToMemory();
                return _saveToFile(false);
            }

            // No
            case JOptionPane.NO_OPTION:
            {
                // Revert the changes.
                _revert();
                return true;
            }
        }

        return false;
    }

    private void _promptToRevert()
    {
        // Does nothing when there are no changes, and only Yes reverts.
        if (!isModified())
            return;

        int answer = Support.showQuestionYesNo(
                MessageText.format(Support.getString("SYNCMODEL_QUES_CONFIRM_REVERT"),
                new Object[] {getDisplayName()}), 1);

        switch (answer)
        {
            // Yes
            case JOptionPane.YES_OPTION:
            {
                _revert();
                break;
            }
        }
    }

    private boolean _saveToFile(boolean isSaveAs)
    {
        // Store away the mapping editor state in memory, in case a failure
        // occurs during saving.
        if (_mappingEditorPanel != null)
        {
           // The mapping editor's state is backed up before either save path, so it can be
           // restored if the save fails.
           _mappingEditorPanel.getMappingEditor().backupStateToMemory();
           _mappingEditorPanel.getMappingEditor().saveRemoteSchemaDeletionsToMemory();
        }

        if (isSaveAs)
        {
            // Save As is handled by the project node. On this path the method does not clear the
            // modified flags itself.
            if (!_projectBO.saveSyncModel(Support.getViewerFrame(), this))
            {
                if (_mappingEditorPanel != null)
                    _mappingEditorPanel.getMappingEditor().restoreStateFromMemory();
                return false;
            }
        }
        else
        {
            if (!SyncModelBO.saveSyncModel(_syncModel, _fileName))
            {
                if (_mappingEditorPanel != null)
                    _mappingEditorPanel.getMappingEditor().restoreStateFromMemory();
                return false;
            }
            // saveSyncModel clears only the model's own flag; clearModified also clears the three
            // editors' flags, so isModified becomes false.
            clearModified();
        }

        /*
         * Update the display (if already loaded) to reflect latest sync model modifications
         */
        if (_deploymentPanel != null)
            _deploymentPanel.refreshData();
        return true;
    }

    private void _revert()
    {
        // The flag is raised only around the refresh, so a model load during it skips the upgrade.
        // clearModified(true) resets the dirty flags before that refresh runs.
        _isReverting = true;

        clearModified(true);

        this.refresh();

        _isReverting = false;
    }

    private boolean _isOkToUpdateSchemaOrDeploy()
    {
        // Loads the model if needed and drops the node on failure. With the mappings, events or
        // authentication tab showing, the editors are verified and saved to memory so the caller
        // works on current edits; the deployment tab needs neither step.
        if (getSyncModel() == null)
        {
            handleSyncModelLoadFailure();
            return false;
        }

        if (_isMappingsTabPageSelected() ||
            _isEventsTabPageSelected() ||
            _isAuthenticationTabPageSelected())
        {
            if (!_verify())
                return false;
            _saveToMemory();
        }

        return true;
    }

    void testModel()
    {
        // Offers to save first, then prepares the model. Either step failing ends the test without
        // opening the window.
        if (!_promptToSaveForDeploy())
            return;
        if (!_isOkToUpdateSchemaOrDeploy())
            return;

        /*
         * Perform the test
         */
        boolean doErrorLogging = false;
        // Error logging in the test window is turned on only when the project's remote database
        // type is ULTRALITE.
        Project.Type type = _projectBO.getProject().getRemoteDatabaseType();
        if (type == Project.Type.ULTRALITE)
            doErrorLogging = true;

        TestWindow.openTestWindow(
                _projectBO.getProject(),
                SyncModelBO.this,
                doErrorLogging);

        /*
         * Update the display (if already loaded) to reflect latest deploy info
         */
        if (_deploymentPanel != null)
            _deploymentPanel.refreshData();

    } // testModel()

    /**
     * Worker for removing a SyncModel from the consolidated DB.
     */
    private class RemoveSyncModelWorker
        implements Runnable
    {
        /**
         * Set by run and read by the caller after the worker finishes; null means the removal
         * succeeded.
         */
        private SQLException _exception;
        private DatabaseBO _dbBO;

        RemoveSyncModelWorker(DatabaseBO databaseBO)
        {
            _dbBO = databaseBO;
        }

        public void run()
        {
            try
            {
                // Uses the selected database's connection and the outer node's _scriptVersion
                // field to identify what to remove.
                DeployUtils.removeSyncModel(
                        _dbBO.getDatabase().getConnection(),
                        _scriptVersion);
            }
            catch (SQLException ex)
            {
                _exception = ex;
            }
        }

        private SQLException getException()
        {
            return _exception;
        }
    }

    private void removeFromConDB()
    {
        // Asks which consolidated database to remove the model from. A null choice means the user
        // cancelled, and nothing happens.
        SQLException ex;
        Project project = _projectBO.getProject();
        DatabaseBO databaseBO = new DatabaseSelectDlg(
                _projectBO,
                null,
                Support.getString("SYNCMODEL_QUES_FROM_WHICH_CONDB")).showDialog(
                        Support.getViewerFrame(),
                        true);
        if (databaseBO != null)
        {
            // Product type codes 5 and 6 are refused with an error before any work starts.
            byte brand = databaseBO.getDatabaseInfo().getDatabase().getProductType();
            // DB2 product types
            if (brand == 5 || brand == 6)
            {
                Support.showError(Support.getString("SYNCMODEL_ERRM_CANNOT_REMOVE_ON_DB2"));
                return;
            }
            RemoveSyncModelWorker worker = new RemoveSyncModelWorker(databaseBO);
            new BusyDlg(
                    Support.getString("SYNCMODEL_BUSY_WINT_REMOVE_MODEL"),
                    MessageText.format(
                            Support.getString("SYNCMODEL_BUSY_LABL_REMOVE_MODEL"),
                            new Object[] {getDisplayName(),
                            databaseBO.getDatabaseInfo().getName()}),
                    Support.getViewerFrame(),
                    worker);
            // The worker's exception is read as soon as the BusyDlg constructor returns. Only on
            // success is the deploy record removed, the panel and database node refreshed and a
            // confirmation shown.
            ex = worker.getException();
            if (ex == null)
            {
                // Remove the deploy info from the ML Project.
                project.removeDeployInfo(databaseBO.getDatabaseInfo().getName(), _syncModel.getName());

                /*
                 * Update the display (if already loaded) to reflect latest deploy info
                 */
                if (_deploymentPanel != null)
                    _deploymentPanel.refreshData();

                // Refresh the database node
                databaseBO.refresh();

                Support.showInfo(
                        MessageText.format(
                                Support.getString("SYNCMODEL_INFO_REMOVE_SUCCESSFUL"),
                                new Object[] {getDisplayName(),
                                    databaseBO.getDatabaseInfo().getName()}));
            }
            else
            {
                Support.showSQLException(ex, Support.getString("SYNCMODEL_ERRM_REMOVE_FAILED"));
            }
        }
    } // removeFromConDB()

    void deploy()
    {
        // Deploying needs at least one command line. With none, the user may create one, and if
        // the count is still zero afterwards, deployment stops. The model is then saved if needed,
        // prepared, and type-checked before the wizard opens.
        Project project = _projectBO.getProject();

        /*
         * Check that there is at least one existing Mobilink Command Line
         */
        if (project.getMLCmdLineCnt() == 0)
        {
            /*
             * They can create one now
             */
            int answer = Support.showQuestionYesNo(
                    Support.getString("SYNCMODEL_QUES_DO_YOU_WANT_TO_CREATE_AN_ML_CMDLINE"));
            if (answer != JOptionPane.YES_OPTION)
                return;

            _projectBO.getMobilinkCmdLineSetBO().addCmdLine(Support.getViewerFrame());

            // If the list is still empty they obviously cancelled
            if (project.getMLCmdLineCnt() == 0)
                return;
        }

        /*
         * If the model has been modified, prompt to save it before deploying
         */
        if (!_promptToSaveForDeploy())
            return;

        /*
         * If on Mappings, Events or Authentication tab, save changes to memory
         */
        if (!_isOkToUpdateSchemaOrDeploy())
            return;

        if (!(_syncModel instanceof DatabaseSyncModel))
        {
            Support.showError(MessageText.format(
                    Support.getString("SYNCMODEL_ERRM_NOT_DATABASE_MODEL"), 
                    new Object[] {_syncModel.getName()}));
            return;
        }

        /*
         * Deploy the Sync Model to Consolidated Databases
         */
        DeployWizard.showDialog(Support.getViewerFrame(), _projectBO, SyncModelBO.this);
    } // deploy()

    private void _properties()
    {
        // Properties require the loaded model; a failed load drops the node instead of opening the
        // dialog.
        if (getSyncModel() == null)
        {
            handleSyncModelLoadFailure();
            return;
        }

        SyncModelProperties.showDialog(Support.getViewerFrame(), SyncModelBO.this);
    }

    /**
     * The parent is read before remove detaches this node, because it is selected at the end. The
     * project entry is removed and the project saved before the tree node goes, so the unreadable
     * file is no longer listed in the saved project.
     */
    private void handleSyncModelLoadFailure()
    {
        // save parent reference
        SQLAnyBaseContainer parent = getParent();
        // remove SyncModel from the project
        _projectBO.getProject().removeSyncModel(new File(_fileName));
        // save the project
        _projectBO.save();
        // remove treenode(s)
        remove();
        // select parent tree node
        parent.select();
    }
}
