package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.logon.AbstractConnectionInfo;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.Project;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseItem;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseTask;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseTaskDialog;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardPageController;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.plugin.SQLAnyTaskCancelledException;
import com.sybase.sqlanywhere.plugin.SQLAnyTaskStatusDialog;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.ObjectRef;
import com.sybase.sqlanywhere.util.SQLAnyButtonGroup;
import com.sybase.sqlanywhere.util.SQLAnyCheckTree;
import com.sybase.sqlanywhere.util.SQLAnyCheckTreeNode;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyIconTextUserData;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTable;
import com.sybase.sqlanywhere.util.SQLAnyTableColumnInfo;
import com.sybase.sqlanywhere.util.SQLAnyTextArea;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.sqlanywhere.util.TreeCheckEvent;
import com.sybase.sqlanywhere.util.TreeCheckListener;
import com.sybase.util.Dbg;
import com.sybase.util.Fortify;
import com.sybase.util.SybButton;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.SybRadioButton;
import com.sybase.util.UIUtils;

import welredex.ml.design.DatabaseSyncModel;
import welredex.ml.design.common.PrettyPrinter;
import welredex.ml.design.common.StatusCallback;
import welredex.ml.design.common.StatusReport;
import welredex.ml.design.common.diff.Diff;
import welredex.ml.design.common.diff.DiffOp;
import welredex.ml.design.common.diff.Differ;
import welredex.ml.design.jdbc.DatabaseKind;
import welredex.ml.design.jdbc.JDBCType;
import welredex.ml.design.jdbc.LoaderPattern;
import welredex.ml.design.mapping.BestGuessMappingGenerator;
import welredex.ml.design.mapping.ColumnMapping;
import welredex.ml.design.mapping.DownloadType;
import welredex.ml.design.mapping.IdentityMappingGenerator;
import welredex.ml.design.mapping.SyncSettings;
import welredex.ml.design.mapping.TableMapping;
import welredex.ml.design.mapping.TableMappingFailedException;
import welredex.ml.design.schema.ConnectionInfo;
import welredex.ml.design.schema.DColumn;
import welredex.ml.design.schema.DColumnName;
import welredex.ml.design.schema.DColumnReference;
import welredex.ml.design.schema.DSchema;
import welredex.ml.design.schema.DSchemaCopier;
import welredex.ml.design.schema.DTable;
import welredex.ml.design.schema.DTableName;
import welredex.ml.design.schema.DTableReference;
import welredex.ml.design.schema.Factory;
import welredex.ml.design.schema.FactoryLoader;
import welredex.ml.design.schema.asa.ASAFactory;
import welredex.ml.design.schema.diff.CompatibilitySchemaDiffer;
import welredex.ml.design.schema.diff.SchemaDiffType;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Wizard that creates a new synchronization model or updates the schemas
 * of an existing one.
 */
class SyncModelWizard extends SQLAnyBaseWizardDialogController implements StatusCallback {

    /**
     * Project whose database list and directory drive the wizard; the first two constructors take
     * it from the caller, and in project-creation mode it arrives later through setProjectBO.
     */
    private ProjectBO _projectBO;
    /**
     * Set of existing models, used to reject a duplicate name and to receive the new model when
     * the set is opened; only the create and project-creation paths set it, so update mode leaves
     * it null.
     */
    private SyncModelSetBO _syncModelSetBO;
    /**
     * Holder shared with the creating showDialog; the wizard's deploy stores the new SyncModelBO
     * in it, and a non-null object after render tells the caller that something was created.
     */
    private ObjectRef _newItem;

    /**
     * Model being edited: a new, empty model when creating, or the caller's model when updating
     * schemas; pages write schemas, mappings and names into it during their verify and deploy
     * steps.
     */
    private DatabaseSyncModel _syncModel;
    /**
     * When true, the update-schema page starts with the consolidated choice selected and moves
     * focus to it the first time the page becomes active.
     */
    private boolean _autoSelectConsolidatedSchema;

    /**
     * Default sync settings used to build each new table mapping's settings; the create paths take
     * them from the new model at once, while update mode leaves this null until the consolidated
     * page builds settings for the loaded database's kind.
     */
    private SyncSettings _syncSettings;

    /**
     * Path of the .mlsm file to write; set by the name page's verify when creating, or by deploy
     * in project-creation mode, and shown on the completion page only together with _modelName.
     */
    private String _fileName;
    private String _modelName;

    /**
     * User name of the consolidated connection; tables owned by this user, or in a catalog of this
     * name, start checked on the new-remote-tables page, and it is passed to the Oracle owner
     * dialog.
     */
    private String _consolidatedUserName;
    /**
     * Display name of the consolidated connection, used as the label of the root node in both
     * table trees.
     */
    private String _consolidatedDatabaseName;
    /**
     * Loaded consolidated schema; update mode starts with the model's stored schema, _connect
     * resets it to null, and the consolidated page's verify skips reloading only while it is
     * non-null and still verified.
     */
    private DSchema _consolidatedDSchema;

    /**
     * Connected remote user, used as the owner when an UltraLite remote schema is copied into a
     * SQL Anywhere schema.
     */
    private String _remoteUserName;
    /**
     * Remote schema: either the loaded existing remote, converted when it is UltraLite, or a SQL
     * Anywhere schema copied from the checked consolidated tables; changing the remote radio
     * choice clears it.
     */
    private DSchema _remoteDSchema;
    /**
     * Mappings between consolidated and remote tables, identity mappings for a new remote and
     * best-guess ones for an existing remote; null means not built yet, which makes the table
     * pages' verify rebuild them instead of reusing a cached result.
     */
    private TableMapping[] _tableMappings;

    /**
     * Differences between the model's stored schemas and the newly loaded ones, computed only in
     * update mode; the consolidated diff uses the unordered differ and the remote diff the ordered
     * one, and both are read by the update completion page and by deploy.
     */
    private Diff<DSchema> _consolidatedSchemaDiffList;
    private Diff<DSchema> _remoteSchemaDiffList;

    /**
     * Sole database offered in project-creation mode; setDbinfo must be called before the
     * consolidated page's init, which reads it.
     */
    private Project.DatabaseInfo _dbInfo;

    /**
     * Name supplied by project creation; deploy uses it, or a fixed default name when it is null.
     */
    private String _syncModelName;

    /**
     * Which schemas to update, set by the update-schema page's verify; when no radio button is
     * selected both become true.
     */
    private boolean _updateConsolidatedSchema;
    private boolean _updateRemoteSchema;
    /**
     * Set by the update completion page's refresh to whether any chosen schema changed; it gates
     * the Finish button and the remote page's deploy.
     */
    private boolean _updatesFound;
    /**
     * Recorded by the remote page's verify from the existing-remote radio button; the
     * new-remote-tables, existing-remote-tables and table-mappings pages each read it so that only
     * the pages of the chosen path do work.
     */
    private boolean _useExistingRemote;
    /**
     * Set by the consolidated page's verify when project creation meets an empty consolidated
     * schema; the new-remote-tables page then does nothing, and cantCreateModel reports it to the
     * caller.
     */
    private boolean _noSyncModel;

    /**
     * Chosen by the constructor that built the wizard; it decides which pages exist and which
     * branches the shared page classes take.
     */
    private enum WizardMode {
        CREATE_MODEL, UPDATE_SCHEMA, PROJECT_CREATION
    }

    private WizardMode _wizardMode = WizardMode.CREATE_MODEL;

    /**
     * One-based page numbers that onWizardNext methods return to jump; each constructor fills
     * those its mode uses and the rest stay 0. In create mode they are primary keys 2,
     * consolidated 3, remote 4, new remote tables 5, existing remote tables 6 and completion 8; in
     * update mode consolidated 2, remote 3, new remote tables 4 and update completion 5.
     */
    private int _pkeyPageIndex;
    private int _consolidatedPageIndex;
    private int _remotePageIndex;
    private int _newRemoteTablesPageIndex;
    private int _existingRemoteTablesPageIndex;
    private int _updateSchemaCompletionPageIndex;
    private int _completionPageIndex;

    /**
     * Page references kept so one page can call setRefresh on another; which ones are set depends
     * on mode, with update mode setting only the new-remote-tables and update completion pages and
     * project creation only the consolidated and new-remote-tables pages, so the calls that use
     * the others run only from pages or branches of the create mode.
     */
    private SQLAnyBaseWizardPageController _consolidatedTablesPage;
    private SQLAnyBaseWizardPageController _newRemoteTablesPage;
    private SQLAnyBaseWizardPageController _existingRemoteTablesPage;
    private SQLAnyBaseWizardPageController _tableMappingsPage;
    private SQLAnyBaseWizardPageController _completionPage;
    private SQLAnyBaseWizardPageController _updateSchemaCompletionPage;

    /**
     * Show a dialog box that allows the user to create a new synchronization model.
     *
     * @param   owner           parent frame (or dialog)
     * @param   projectBO       project business object
     * @param   syncModelSetBO  sync model set business object
     *
     * @return  true if a Synchronization Model was successfully created or false if the user canceled.
     */
    static boolean showDialog(final Window owner, final ProjectBO projectBO,
                              final SyncModelSetBO syncModelSetBO) {
        // Creation needs at least one consolidated database in the project; without one an error
        // is shown and no wizard opens.
        if (projectBO.getProject().getDatabases().length == 0) {
            Support.showError(owner, Support.getString("SYNCMODEL_WIZ_ERRM_CREATE_NO_CONSOLIDATED_DATABASES"));
            return false;
        }

        final SCDialogSupport dialogSupport = Support.createDialogSupport(owner);
        final ObjectRef newItem = new ObjectRef();
        // The empty holder goes to the wizard so its deploy can hand back the created SyncModelBO.
        SyncModelWizard dialog = new SyncModelWizard(dialogSupport, projectBO, syncModelSetBO, newItem);
        dialogSupport.setDialogController(dialog);
        dialogSupport.setTitle(Support.getString("SYNCMODEL_WIZ_WINT_CREATE_MODEL"));
        dialogSupport.setResizable(true);
        dialogSupport.setStandardButtons(true);
        dialogSupport.setModal(true);
        // render shows the modal wizard and returns its outcome, which becomes this method's
        // result.
        boolean rc = dialogSupport.render();

        // select it if the user created it
        if (rc && newItem.object != null) {
            // warn user about errors in the generated event scripts
            DatabaseSyncModel sm =
                (DatabaseSyncModel) ((SyncModelBO) newItem.object).getSyncModel();
            // Creation still counts as a success when the generated event scripts have errors; the
            // user only gets a warning whose details list the scripts that failed.
            if (!sm.isValidEventScripts()) {
                StringBuilder msg = new StringBuilder();
                msg.append(Support.getString("DEPLOY_SENC_SCRIPT_ERROR_DETAILS"));
                msg.append("\n");
                msg.append(SyncModelBO.listEventScriptsHavingErrors(sm));
                Support.showDetailsWarning(owner, Support.getString("DEPLOY_WARN_GENERATED_SCRIPT_ERROR"), msg.toString());
            }

            ((SQLAnyBaseItem)(newItem.object)).select((byte) 1);
        }

        return rc;
    }

    /**
     * Show a dialog to update the SyncModel's schemas.
     *
     * @param   owner       parent frame (or dialog)
     * @param   projectBO   project business object
     * @param   syncModel   business object (may not be null)
     * @param autoSelectConsolidatedSchema true if the wizard should
     * automatically select a consolidated schema update
     *
     * @return  true if a Synchronization Model was successfully updated or false if the user canceled.
     */
    static boolean showDialog(final Window owner, final ProjectBO projectBO,
        final DatabaseSyncModel syncModel, final boolean autoSelectConsolidatedSchema) {
        // Unlike the create path, no database check happens here; the update-schema page checks
        // for consolidated databases only when a consolidated update is chosen.
        final SCDialogSupport dialogSupport = Support.createDialogSupport(owner);
        SyncModelWizard dialog =
            new SyncModelWizard(dialogSupport, projectBO, syncModel, autoSelectConsolidatedSchema);
        dialogSupport.setDialogController(dialog);
        dialogSupport.setTitle(Support.getString("SYNCMODEL_WIZ_WINT_UPDATE_SCHEMA"));
        dialogSupport.setResizable(true);
        dialogSupport.setStandardButtons(true);
        dialogSupport.setModal(true);
        return dialogSupport.render();
    }

    /**
     * Constructor used when user is creating a new SyncModel.
     */
    private SyncModelWizard(final SCDialogSupport dialogSupport, final ProjectBO projectBO,
            final SyncModelSetBO syncModelSetBO, final ObjectRef newItem) {
        // Eight pages in order: name, primary keys, consolidated, remote, new remote tables,
        // existing remote tables, table mappings and completion.
        super(dialogSupport, new SCPageController[8]);

        _projectBO = projectBO;
        _syncModelSetBO = syncModelSetBO;
        _newItem = newItem;
        _wizardMode = WizardMode.CREATE_MODEL;

        // The new model's default settings become the wizard's, so _syncSettings is non-null from
        // the start and the consolidated page does not rebuild them in this mode.
        _syncModel = new DatabaseSyncModel();
        _syncSettings = _syncModel.getDefaultSyncSettings();

        // page indexes are one-based
        int i = 0;
        _pageControllers[i++] = new SyncModelWizNamePage(dialogSupport);
        _pageControllers[i++] = new SyncModelWizPkeyPage(dialogSupport);
        // Each index field takes i after the previous page's slot was filled, which is that page's
        // one-based number: the primary-key page sits in slot 1, so _pkeyPageIndex becomes 2, and
        // the consolidated page then goes into slot 2.
        _pageControllers[_pkeyPageIndex = i++] =
            _consolidatedTablesPage = new SyncModelWizConsolidatedPage(dialogSupport);
        _pageControllers[_consolidatedPageIndex = i++] = new SyncModelWizRemotePage(dialogSupport);
        _pageControllers[_remotePageIndex = i++] =
            _newRemoteTablesPage = new SyncModelWizNewRemoteTablesPage(dialogSupport);
        _pageControllers[_newRemoteTablesPageIndex = i++] =
            _existingRemoteTablesPage = new SyncModelWizExistingRemoteTablesPage(dialogSupport);
        _pageControllers[_existingRemoteTablesPageIndex = i++] =
            _tableMappingsPage = new SyncModelWizTableMappingsPage(dialogSupport);
        // The completion page fills slot 7, i becomes 8 and so does _completionPageIndex, matching
        // the array length the assert checks.
        _pageControllers[i++] = _completionPage = new SyncModelWizCompletionPage(dialogSupport);
        _completionPageIndex = i;
        assert i == _pageControllers.length;
    }

    /**
     * Constructor used when user is updating the schemas of a SyncModel.
     * The SyncModel must exist.
     */
    private SyncModelWizard(final SCDialogSupport dialogSupport, final ProjectBO projectBO,
                            final DatabaseSyncModel syncModel, final boolean autoSelectConsolidatedSchema) {
        // Five pages: update question, consolidated, remote, new remote tables and update
        // completion; the name, primary-key, existing-remote and mapping pages do not exist here,
        // so their fields stay null.
        super(dialogSupport, new SCPageController[5]);

        _projectBO = projectBO;
        _syncModel = syncModel;
        _autoSelectConsolidatedSchema = autoSelectConsolidatedSchema;

        _wizardMode = WizardMode.UPDATE_SCHEMA;

        // Starting from the stored schema lets the new-remote-tables page list consolidated tables
        // even when only the remote schema is being updated and the consolidated page loads
        // nothing.
        _consolidatedDSchema = _syncModel.getConsolidatedSchema();

        // page indexes are one-based
        int i = 0;
        _pageControllers[i++] = new SyncModelWizUpdateSchemaPage(dialogSupport);
        _pageControllers[i++] = new SyncModelWizConsolidatedPage(dialogSupport);
        // Here the index is read after the increment, giving the same one-based numbering:
        // consolidated 2, remote 3, new remote tables 4, update completion 5.
        _consolidatedPageIndex = i;
        _pageControllers[i++] = new SyncModelWizRemotePage(dialogSupport);
        _remotePageIndex = i;
        _pageControllers[i++] = _newRemoteTablesPage = new SyncModelWizNewRemoteTablesPage(dialogSupport);
        _newRemoteTablesPageIndex = i;
        _pageControllers[i++] = _updateSchemaCompletionPage = new SyncModelWizUpdateSchemaCompletionPage(dialogSupport);
        _updateSchemaCompletionPageIndex = i;
        assert i == _pageControllers.length;
    }

    /**
     * Constructor used when project is being created and
     * user needs to create a synmodel too
     * @param dialogSupport
     */
    SyncModelWizard(final SCDialogSupport dialogSupport) {
        // No pages are in the array; the caller drives the consolidated and new-remote-tables
        // pages itself through getConsolidatedPage and getNewRemotePage, and supplies the project,
        // model set, database and name through the setters.
        super(dialogSupport, new SCPageController[0]);

        _newItem = new ObjectRef();
        _wizardMode = WizardMode.PROJECT_CREATION;
        _syncModel = new DatabaseSyncModel();
        _syncSettings = _syncModel.getDefaultSyncSettings();

        _newRemoteTablesPage = new SyncModelWizNewRemoteTablesPage(dialogSupport);

        // The consolidated page skips init in this mode, so the caller must call setDbinfo before
        // that page's init, which lists _dbInfo as the only database.
        _consolidatedTablesPage = new SyncModelWizConsolidatedPage(dialogSupport);


    }

    /**
     * Finishes the wizard according to mode: create and project creation name the model,
     * regenerate its scripts, save it and register it with the project; update replaces the chosen
     * schemas using the collected diffs. Returns false when script generation or saving fails.
     */
    public boolean deploy() {

        if (_wizardMode == WizardMode.CREATE_MODEL) {
            // Publication name and script version both copy the model name that the name page's
            // deploy set.
            _syncModel.setPublicationName(_syncModel.getName());
            _syncModel.setScriptVersion(_syncModel.getName());
        } else if (_wizardMode == WizardMode.PROJECT_CREATION) {
            // The name supplied by project creation wins; without one the fixed default name is
            // used.
            if (_syncModelName != null) {
                _syncModel.setName(_syncModelName);
            } else {
                _syncModel.setName("Synchronization Model 1"); //$NON-NLS-1$
            }
            _modelName = _syncModel.getName();
            // The file sits in the project directory as the model name plus ".mlsm", e.g. a model
            // named Sales gives Sales.mlsm there.
            _fileName = new File(_projectBO.getProject().getDirectory(), _syncModel.getName() + "." //$NON-NLS-1$
                         + "mlsm").getPath(); //$NON-NLS-1$
            _syncModel.setPublicationName(_syncModel.getName());
            _syncModel.setScriptVersion(_syncModel.getName());
        }

        // Set enabled state of column mappings to false if a column
        // is downloadTimestamp.
        for (TableMapping tm : _syncModel.getTableMappings()) {
            // Only tables whose settings download by timestamp are touched: any column mapping
            // whose consolidated column matches the download timestamp column name is disabled,
            // and mappings without a consolidated column are left alone.
            SyncSettings ss = tm.getSyncSettings();
            if (ss.getDownloadType() == DownloadType.TIMESTAMP) {
                DColumnName dcn = ss.getDownloadTimestampColumn();
                for (ColumnMapping cm : tm.getMappings()) {
                    DColumnReference dcr = cm.getConsolidatedColumn();
                    if (dcr!= null && dcr.matchesName(dcn, false)) {
                        cm.setEnabled(false);
                    }
                }
            }
        }

        if (_wizardMode == WizardMode.CREATE_MODEL || _wizardMode == WizardMode.PROJECT_CREATION) {
            // Event scripts are regenerated before saving, with the wizard as status callback; if
            // that fails nothing is saved and deploy returns false.
            if (!SyncModelBO.regenerateEventScripts(getJDialog(), _syncModel, this)) {
                return false;
            }
            try {
                 // On a successful save the new business object joins the model set only when the
                 // set is opened, the file is registered with the project, the project is saved,
                 // and the object is handed back through _newItem.
                 if (SyncModelBO.saveSyncModel(_syncModel, _fileName)) {
                    SyncModelBO syncModelNew = new SyncModelBO(_syncModelSetBO, _projectBO, _syncModel, _fileName);
                    if (_syncModelSetBO.isOpened()) {
                        _syncModelSetBO.addItem(syncModelNew, true);
                    }
                    _projectBO.getProject().addSyncModel(_syncModel.getName(), new File(_fileName));
                    _projectBO.save();
                    _newItem.object = syncModelNew;
                    return true;
                }

                return false;

            } catch (Exception e) {
                // Runtime exceptions propagate unchanged; checked ones are reported in an error
                // dialog and deploy returns false.
                if (e instanceof RuntimeException) {
                    throw (RuntimeException)e;
                }
                Support.showDetailsError(getJDialog(), e, Support.getString("SYNCMODEL_ERRM_SAVE_FAILED")); //$NON-NLS-1$
                return false;
            }
        } else if (_wizardMode == WizardMode.UPDATE_SCHEMA) {
            // updateSyncModelSchema
            if (_updateConsolidatedSchema && _consolidatedSchemaDiffList.size() > 0) {
                // A schema is replaced only when the user chose to update it and its diff list is
                // not empty; the diff list is passed along with the new schema.
                _syncModel.setConsolidatedSchema(_consolidatedDSchema, _consolidatedSchemaDiffList);
            }
            if (_updateRemoteSchema && _remoteSchemaDiffList.size() > 0) {
                _syncModel.setASARemoteSchema(_remoteDSchema, _remoteSchemaDiffList);
            }
            // Update mode writes no file here; the changes are made on the model object the caller
            // passed in.
            return true;
        }
        return true;
    }

    /**
     * Appends one "table.column" line for each fixed-width character column the mappings use; only
     * ASE, DB2, MSS and ORA consolidated kinds are checked, and only enabled table and column
     * mappings whose table and column are found in the schema count. For example, an enabled CHAR
     * column code in a table whose full name is T appends T.code and a newline. The schema must be
     * non-null and the mappings non-empty; callers show a warning when msg ends up non-empty.
     */
    public static void displayConsolidatedSchemaWarnings(DSchema consolidatedDSchema,
                                                         TableMapping[] mappings,
                                                         StringBuilder msg) {
        assert consolidatedDSchema != null;
        assert mappings != null && mappings.length > 0;

        Factory factory = consolidatedDSchema.getFactory();
        DatabaseKind dbKind = factory.getDatabaseKind();
        if (dbKind == DatabaseKind.ASE ||
            dbKind == DatabaseKind.DB2 ||
            dbKind == DatabaseKind.MSS ||
            dbKind == DatabaseKind.ORA) {

            for (TableMapping tm : mappings) {
                if (tm.isEnabled()) {
                    DTable table = consolidatedDSchema.findTable(tm.getConsolidatedTable(), true);
                    if (table != null) {
                        for (ColumnMapping cm : tm.getMappings()) {
                            if (cm.isEnabled()) {
                                DColumn column = table.findColumn(cm.getConsolidatedColumn(), true);
                                if (column != null) {
                                    JDBCType jdbcDataType = column.getType().getType();
                                    if (jdbcDataType == JDBCType.CHAR || jdbcDataType == JDBCType.NCHAR) {
                                        msg.append(table.getFullName());
                                        msg.append(".");
                                        msg.append(column.getName());
                                        msg.append("\n");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Releases wizard's resources.
     */
    @Override
    public void releaseResources() {
        // Clears the references to project, model, schemas, mappings and diffs before the base
        // class releases its own resources.
        _projectBO = null;
        _syncModelSetBO = null;
        _newItem = null;
        _syncModel = null;
        _fileName = null;
        _modelName = null;
        _consolidatedDSchema = null;
        _consolidatedUserName = null;
        _remoteDSchema = null;
        _tableMappings = null;
        _consolidatedSchemaDiffList = null;
        _remoteSchemaDiffList = null;
        _dbInfo = null;
        _syncModelName = null;
        super.releaseResources();
    }

    /**
     * Returns the consolidated page in create and project-creation modes; update mode does not
     * store it in _consolidatedTablesPage, so the result is null there.
     */
    SyncModelWizConsolidatedPage getConsolidatedPage() {
        return (SyncModelWizConsolidatedPage)_consolidatedTablesPage;
    }

    /**
     * Lets project creation drive the new-remote-tables page outside the page array.
     */
    SyncModelWizNewRemoteTablesPage getNewRemotePage() {
        return (SyncModelWizNewRemoteTablesPage)_newRemoteTablesPage;
    }

    /**
     * True after the consolidated page found an empty schema during project creation, telling the
     * caller that no model can be made.
     */
    boolean cantCreateModel() {
        return _noSyncModel;
    }

    /**
     * Must be called before the consolidated page's init in project-creation mode, because init
     * lists this database as the only row.
     */
    void setDbinfo(Project.DatabaseInfo dbi) {
        _dbInfo = dbi;

    }

    /**
     * Project creation supplies the project here; deploy uses its directory for the file and
     * registers the model with it.
     */
    void setProjectBO(ProjectBO pbo) {
        _projectBO = pbo;
    }

    /**
     * Receives the model set that deploy adds the new model to, when the set is opened, in
     * project-creation mode.
     */
    void setSyncModelSetBO(SyncModelSetBO syncModelSetBO) {
        _syncModelSetBO = syncModelSetBO;
    }

    /**
     * Name project creation wants for the model; deploy uses it in place of the default name.
     */
    void setSyncModelName(String str) {
        _syncModelName = str;
    }

    /**
     * deploy hands the wizard to regenerateEventScripts as its StatusCallback, which is why this
     * method exists.
     */
    @Override
    public void reportStatus(final StatusReport statusReport, final Object arg) {
        // we don't do anything with status reports
    }

    /**
     * Page for naming the new synchronization model.
     */
    private class SyncModelWizNamePage extends SQLAnyBaseWizardPageController implements DocumentListener,
                                                                                         Initializable {
        /**
         * Guards init so the document listener is added only once.
         */
        private boolean _init;

        private SQLAnyTextField _nameTextField;
        private SybMultiLineLabel _welcomeTextMultiLineLabel =
            new SybMultiLineLabel(Support.getString("SYNCMODEL_WIZ_SENT_WELCOME") //$NON-NLS-1$
            );
        private SybMultiLineLabel _introTextMultiLineLabel =
            new SybMultiLineLabel(Support.getString("SYNCMODEL_WIZ_SENT_INTRO") //$NON-NLS-1$
            );
        private SybMultiLineLabel _intro2TextMultiLineLabel =
            new SybMultiLineLabel(Support.getString("SYNCMODEL_WIZ_SENT_INTRO2") //$NON-NLS-1$
            );
        private SQLAnyLabel _nameTextLabel;
        private SQLAnyLabel _continueLabel;

        /**
         * Constructor
         *
         * @param dialogSupport the internal SCDialog object to which this wizard page is added
         */
        private SyncModelWizNamePage(final SCDialogSupport dialogSupport) {
            super(dialogSupport, MLPluginImageConstants.ICON_SYNCMODEL_WIZ, Support
                .getString("SYNCMODEL_WIZ_WIZT_NAME"), Support //$NON-NLS-1$
                .getString("SYNCMODEL_WIZ_WIZD_NAME")); //$NON-NLS-1$

            // create and add all the UI components for the wizard page
            // created and added top down
            // top paragraph
            _panel.add(_welcomeTextMultiLineLabel, 1, 0, 0, 1, 1.0d, 0.0d, GridBagConstraints.WEST,
                       GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

            // second paragraph
            _panel.add(_introTextMultiLineLabel, 1, 1, 0, 1, 1.0d, 0.0d, GridBagConstraints.WEST,
                       GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

            // third paragraph
            _panel.add(_intro2TextMultiLineLabel, 1, 2, 0, 1, 1.0d, 0.0d, GridBagConstraints.WEST,
                       GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

            // text field for sync model name
            _nameTextField = new SQLAnyTextField();
            _nameTextField.setPreferredWidth(600);
            _nameTextLabel = new SQLAnyLabel(Support.getString("SYNCMODEL_WIZ_QUEM_NAME")); //$NON-NLS-1$

            _nameTextLabel.setLabelFor(_nameTextField);
            _panel.add(_nameTextLabel, 1, 3, 0, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_nameTextField, 1, 4, 0, 1, 1.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                       SQLAnyPanelConstants.INSETS, 0, 0);

            // "continue" text
            _panel.add(Box.createGlue(), 1, 9, 0, 1, 0.0d, 1.0d, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
                                      SQLAnyPanelConstants.INSETS_NONE, 0, 0);
            _continueLabel =
                    new SQLAnyLabel(Support.getString("SYNCMODEL_WIZ_SENT_TO_CONTINUE_CLICK_NEXT")); //$NON-NLS-1$
            _panel.add(_continueLabel, 1, 10, 0, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                       SQLAnyPanelConstants.INSETS, 0, 0);

            // init runs from the constructor, so the name field is wired to this page as soon as
            // the page exists.
            init();
        }

        /**
         * Initialize the wizard page when it is about to be displayed.
         * It is only executed once.
         */
        public void init() {
            if (_init) {
                return;
            }

            // Every edit in the name field runs handleNameChange, which re-evaluates the proceed
            // buttons and marks the completion page stale.
            _nameTextField.getDocument().addDocumentListener(this);

            _init = true;
        }

        /**
         * Refresh the page.
         */
        public void refresh() {
        }

        /**
         * Enables components in the page.
         */
        public void enableComponents() {
            // text field must have something in it to move to the next wizard page
            if (!_nameTextField.getText().trim().isEmpty()) {
                // enable Next and Finish buttons
                setProceedButtonsEnabled(true);
            } else {
                // disable Next and Finish buttons
                setProceedButtonsEnabled(false);
            }
        }

        /**
         * Verify the data entered by the user in the page.
         */
        public boolean verify() {
            // The name is trimmed and passed through Fortify.cleanse before the duplicate check;
            // the model's own name is set later by deploy from the trimmed field text.
            String newVersionName = _nameTextField.getText().trim();
            newVersionName = Fortify.cleanse(newVersionName);
            // Project creation skips the duplicate check and file naming here; the wizard's deploy
            // derives both from the supplied name.
            if (_wizardMode != WizardMode.PROJECT_CREATION) {
                try {
                    // An existing item with the same name keeps the user on this page with focus
                    // back in the field; a lookup failure is shown and also keeps the page.
                    if (_syncModelSetBO.getItem(newVersionName) != null) {
                        Support.showError(getJDialog(), Support.getString("SYNCMODEL_ERRM_NAME_EXISTS")); //$NON-NLS-1$
                        _nameTextField.requestFocusInWindow();
                        return false;
                    }
                } catch (SQLAnyException e) {
                    Support.showSQLAnyException(getJDialog(), e);
                    return false;
                }

                _modelName = newVersionName;
                // The file is the model name plus ".mlsm" in the project directory, e.g. "Sales"
                // in directory D gives D/Sales.mlsm with the platform's separator.
                File file = new File(_projectBO.getProject().getDirectory(), _modelName +
                                     "." + "mlsm"); //$NON-NLS-1$
                _fileName = file.getPath();
            }

            return true;
        }

        /**
         * Save the data entered by the user in the page.
         */
        public boolean deploy() {
            // In project-creation mode the name comes from setSyncModelName instead, so the field
            // is ignored.
            if (_wizardMode != WizardMode.PROJECT_CREATION) {
                _syncModel.setName(_nameTextField.getText().trim());
            }
            return true;
        }

        /**
         * Show help about this page.
         */
        public void showHelp() {
            Support.showHelpIndex("HELP_ML_SYNCMODEL_WIZ_NAME", _dialogSupport);
        }

        /**
        * Skips the primary key page if the user chose not to show it again.
        *
        * @return index of next page
        */
        public int onWizardNext() {
            // A -1 from the base class keeps the user here; otherwise the stored preference, true
            // by default, chooses the primary-key page (2) or jumps straight to the consolidated
            // page (3).
            int pageNum = super.onWizardNext();
            if (pageNum == -1) {
                return -1;
            } else {
                if (Support.getBooleanPreference(Support.getProfile(), "ShowSyncModelWizPkeyPage", true)) {
                    pageNum = _pkeyPageIndex;
                } else {
                    pageNum = _consolidatedPageIndex;
                }
            }
            return pageNum;
        }

        /**
         * Release the wizard page controller's resources.
         */
        @Override
        public void releaseResources() {
            // Detaches the listener added by init before the base class releases the page.
            _nameTextField.getDocument().removeDocumentListener(this);
            super.releaseResources();
        }

        /**
         * Gives notification that an attribute or set of attributes changed.
         *
         * @param  event  Document event containing the changes.
         */
        public void changedUpdate(final DocumentEvent event) {
            // All three document callbacks funnel into handleNameChange, so inserts, removals and
            // attribute changes are treated alike.
            handleNameChange();
        }

        /**
         * Gives notification that there was an insert into the document.
         *
         * @param  event  Document event containing the changes.
         */
        public void insertUpdate(final DocumentEvent event) {
            handleNameChange();
        }

        /**
         * Gives notification that a portion of the document has been removed.
         *
         * @param  event  Document event containing the changes.
         */
        public void removeUpdate(final DocumentEvent event) {
            handleNameChange();
        }

        /**
         * Handles a change in the sync model name field.
         */
        private void handleNameChange() {
            enableComponents();
            // The completion page displays the model name, so it must rebuild its text the next
            // time it is shown.
            _completionPage.setRefresh();
        }
    }

    /**
     * Page to ask the user if the Consolidated or Remote schemas
     * should be updated.
     */
    private class SyncModelWizUpdateSchemaPage extends SQLAnyBaseWizardPageController {
        private SybMultiLineLabel _questionTextMultiLineLabel =
            new SybMultiLineLabel(Support.getString("SYNCMODEL_WIZ_QUES_UPDATE_SCHEMA") //$NON-NLS-1$
            );
        private SybRadioButton _consolidatedRadioButton;
        private SybRadioButton _remoteRadioButton;
        private SybRadioButton _bothRadioButton;
        /**
         * One-shot flag: set when the consolidated choice is preselected, cleared after the first
         * activation moves focus to it.
         */
        private boolean _doAutoSelectRequestFocus;

        /**
         *
         * @param dialogSupport the internal SCDialog object to which this wizard page is added
         */
        private SyncModelWizUpdateSchemaPage(final SCDialogSupport dialogSupport) {
            super(dialogSupport, MLPluginImageConstants.ICON_SYNCMODEL_WIZ, Support
                .getString("SYNCMODEL_WIZ_WIZT_UPDATE_SCHEMA"), Support //$NON-NLS-1$
                .getString("SYNCMODEL_WIZ_WIZD_UPDATE_SCHEMA")); //$NON-NLS-1$

            // created and added top down
            // top paragraph
            _panel.add(_questionTextMultiLineLabel, 1, 0, 0, 1, 1.0d, 0.0d, GridBagConstraints.WEST,
                       GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

            // consolidated radio button
            _consolidatedRadioButton = new SybRadioButton(Support.getString("SYNCMODEL_WIZ_RADB_UPDATE_SCHEMA_CONSOLIDATED")); //$NON-NLS-1$
            _panel.add(_consolidatedRadioButton, 1, 1, 0, 1, 1.0d, 0.0d, GridBagConstraints.WEST,
                       GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

            // remote button
            _remoteRadioButton = new SybRadioButton(Support.getString("SYNCMODEL_WIZ_RADB_UPDATE_SCHEMA_REMOTE")); //$NON-NLS-1$
            _panel.add(_remoteRadioButton, 1, 2, 0, 1, 1.0d, 0.0d, GridBagConstraints.WEST,
                       GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

            // both button
            _bothRadioButton = new SybRadioButton(Support.getString("SYNCMODEL_WIZ_RADB_UPDATE_SCHEMA_BOTH")); //$NON-NLS-1$
            _panel.add(_bothRadioButton, 1, 3, 0, 1, 1.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                       SQLAnyPanelConstants.INSETS, 0, 0);

            // create button group so only one radio button can be selected
            SQLAnyButtonGroup.createButtonGroup(new SybRadioButton[] { _consolidatedRadioButton, _remoteRadioButton,
                                                                   _bothRadioButton });

            // Preselecting satisfies the radio group at once, so the user can press Next without
            // clicking.
            if (_autoSelectConsolidatedSchema) {
                _consolidatedRadioButton.setSelected(true);
                _doAutoSelectRequestFocus = true;
            }
            // put some glue after the radio buttons
            _panel.add(Box.createGlue(), 1, 4, 0, 1, 0.0d, 1.0d, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
                                      SQLAnyPanelConstants.INSETS_NONE, 0, 0);
        }

        /**
         *  Verify the page.
         */
        public boolean verify() {
            // Maps the radio buttons to the shared flags; when nothing is selected the final else
            // applies and both schemas are updated.
            if (_consolidatedRadioButton.isSelected()) {
                // update consolidated only
                _updateConsolidatedSchema = true;
                _updateRemoteSchema = false;
            } else if (_remoteRadioButton.isSelected()) {
                // update remote only
                _updateConsolidatedSchema = false;
                _updateRemoteSchema = true;
            } else {
                // update both
                _updateConsolidatedSchema = true;
                _updateRemoteSchema = true;
            }

            // verify that there are consolidated databases if user wants to
            // modify consolidated schema
            if (_updateConsolidatedSchema && _projectBO.getProject().getDatabases().length == 0) {
                // A consolidated update needs a project database to reload from, so verify fails
                // here and the wizard stays on this page.
                Support.showError(getJDialog(), Support.getString("SYNCMODEL_WIZ_ERRM_UPDATE_NO_CONSOLIDATED_DATABASES")); //$NON-NLS-1$
                return false;
            }

            return true;
        }

        /**
         * Deploy the page.
         */
        public boolean deploy() {
            return true;
        }

        /**
         * Show help describing what information is on this page.
         */
        public void showHelp() {
            Support.showHelpIndex("HELP_ML_SYNCMODEL_WIZ_UPDATE_SCHEMA", _dialogSupport); //$NON-NLS-1$
        }

        @Override
        public boolean onSetActive() {
            // Focus goes to the preselected button only on the first activation; later visits
            // leave focus alone.
            boolean rc = super.onSetActive();
            if (_doAutoSelectRequestFocus) {
                _consolidatedRadioButton.requestFocusInWindow();
                _doAutoSelectRequestFocus = false;
            }

            return rc;
        }

        /**
         * User is moving to the next page.
         *
         * @return  next page index
         */
        public int onWizardNext() {
            // A remote-only update jumps to the remote page (3), skipping the consolidated page;
            // consolidated, both, or no selection go to the consolidated page (2).
            int pageNum = super.onWizardNext();
            if (pageNum == -1) {
                return -1;
            }

            // figure out which page to skip to
            if (_remoteRadioButton.isSelected()) {
                pageNum = _remotePageIndex; // skip the consolidated page
            } else {
                pageNum = _consolidatedPageIndex;
            }

            return pageNum;
        }
    }

    /**
     * Primary keys page of the wizard. The user must confirm the primary key
     * requirements before continuing.
     */
    private static class SyncModelWizPkeyPage extends SQLAnyBaseWizardPageController implements ActionListener,
                                                                                                Initializable {
        /**
         * Being static, this page reads no wizard fields; its only lasting effect is the
         * preference written in deploy.
         */
        private boolean _init;
        private SybMultiLineLabel _pkeyQuestionMultiLineLabel =
            new SybMultiLineLabel(Support.getString("SYNCMODEL_WIZ_QUES_PKEY")); //$NON-NLS-1$

        private SybCheckBox _existingPkeyCheckBox;
        private SybMultiLineLabel _existingPkeyMultiLineLabel;

        private SybCheckBox _noUpdateCheckBox;
        private SybMultiLineLabel _noUpdateMultiLineLabel;

        private SybCheckBox _uniquePkeyCheckBox;
        private SybMultiLineLabel _uniquePkeyMultiLineLabel;
        private SybMultiLineLabel _uniquePkey2MultiLineLabel;

        private SybCheckBox _doNotShowCheckBox;

        /**
         * Constructor
         *
         * @param dialogSupport the internal SCDialog object to which this wizard page is added
         */
        private SyncModelWizPkeyPage(final SCDialogSupport dialogSupport) {
            super(dialogSupport, MLPluginImageConstants.ICON_SYNCMODEL_WIZ, Support
                    .getString("SYNCMODEL_WIZ_WIZT_PKEY"), Support //$NON-NLS-1$
                    .getString("SYNCMODEL_WIZ_WIZD_PKEY")); //$NON-NLS-1$

            _panel.add(_pkeyQuestionMultiLineLabel, 1, 0, 0, 1, 1.0d, 0.0d, GridBagConstraints.WEST,
                       GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

            _existingPkeyCheckBox =
                new SybCheckBox(Support.getString("SYNCMODEL_WIZ_CHKB_PKEY_EXISTS")); //$NON-NLS-1$
            _existingPkeyMultiLineLabel =
                new SybMultiLineLabel(Support.getString("SYNCMODEL_WIZ_SENT_PKEY_EXISTS") //$NON-NLS-1$
                );
            _panel.add(_existingPkeyCheckBox, 1, 1, 0, 1, 1.0d, 0.0d, GridBagConstraints.WEST,
                       GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_existingPkeyMultiLineLabel, 1, 2, 0, 1, 1.0d, 0.0d, GridBagConstraints.WEST,
                       GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_INDENT_LAST, 0, 0);

            _noUpdateCheckBox = new SybCheckBox(Support.getString("SYNCMODEL_WIZ_CHKB_PKEY_NO_UPDATE")); //$NON-NLS-1$
            _noUpdateMultiLineLabel =
                new SybMultiLineLabel(Support.getString("SYNCMODEL_WIZ_SENT_PKEY_NO_UPDATE")); //$NON-NLS-1$
            _panel.add(_noUpdateCheckBox, 1, 3, 0, 1, 1.0d, 0.0d, GridBagConstraints.WEST,
                       GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_noUpdateMultiLineLabel, 1, 4, 0, 1, 1.0d, 0.0d, GridBagConstraints.WEST,
                       GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_INDENT_LAST, 0, 0);

            _uniquePkeyCheckBox =
                new SybCheckBox(Support.getString("SYNCMODEL_WIZ_CHKB_PKEY_UNIQUE")); //$NON-NLS-1$
            _uniquePkeyMultiLineLabel =
                new SybMultiLineLabel(Support.getString("SYNCMODEL_WIZ_SENT_PKEY_UNIQUE")); //$NON-NLS-1$
            _uniquePkey2MultiLineLabel =
                new SybMultiLineLabel(Support.getString("SYNCMODEL_WIZ_SENT_PKEY_UNIQUE2")); //$NON-NLS-1$
            _panel.add(_uniquePkeyCheckBox, 1, 5, 0, 1, 1.0d, 0.0d, GridBagConstraints.WEST,
                       GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_uniquePkeyMultiLineLabel, 1, 6, 0, 1, 1.0d, 0.0d, GridBagConstraints.WEST,
                       GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_INDENT_LAST, 0, 0);
            _panel.add(_uniquePkey2MultiLineLabel, 1, 7, 0, 1, 1.0d, 0.0d, GridBagConstraints.WEST,
                       GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_INDENT_LAST, 0, 0);

            // put some glue after
            _panel.add(Box.createGlue(), 1, 8, 0, 1, 0.0d, 1.0d, GridBagConstraints.CENTER,
                       GridBagConstraints.VERTICAL, SQLAnyPanelConstants.INSETS_NONE, 0, 0);

            _doNotShowCheckBox =
                new SybCheckBox(Support.getString("SYNCMODEL_WIZ_CHKB_PKEY_DO_NOT_SHOW_AGAIN")); //$NON-NLS-1$
            _panel.add(_doNotShowCheckBox, 1, 9, 0, 1, 0.0d, 0.0d, GridBagConstraints.WEST,
                       GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

            init();
        }

        /**
        * Initialize the wizard page when it is about to be displayed.
        * It is only executed once.
        */
        public void init() {
            if (_init) {
                return;
            }

            // All four boxes report to actionPerformed, which re-runs enableComponents after every
            // click.
            _existingPkeyCheckBox.addActionListener(this);
            _noUpdateCheckBox.addActionListener(this);
            _uniquePkeyCheckBox.addActionListener(this);
            _doNotShowCheckBox.addActionListener(this);

            _init = true;
        }


        /**
        * Enable components in response to interaction or validation by the user.
        */
        public void enableComponents() {
            // all checkboxes must be checked to allow this page to complete
            if (!_existingPkeyCheckBox.isSelected() || !_noUpdateCheckBox.isSelected() ||
                !_uniquePkeyCheckBox.isSelected()) {
                // The three confirmations must all be checked; the do-not-show box does not count
                // toward proceeding.
                setProceedButtonsEnabled(false);
            } else {
                setProceedButtonsEnabled(true);
            }
        }

        /**
         * Saves the "do not show again" preference.
         */
        public boolean deploy() {
            // Only a checked box writes the preference, and it writes false, which makes the name
            // page skip this page next time; nothing here writes it back to true.
            if (_doNotShowCheckBox.isSelected()) {
                Support.setBooleanPreference(Support.getProfile(), "ShowSyncModelWizPkeyPage", false);
            }
            return true;
        }


        /**
        * Show help describing what information is on this page.
        */
        public void showHelp() {
            Support.showHelpIndex("HELP_ML_SYNCMODEL_WIZ_PKEY", _dialogSupport); //$NON-NLS-1$
        }

        @Override
        public void releaseResources() {
            _existingPkeyCheckBox.removeActionListener(this);
            _noUpdateCheckBox.removeActionListener(this);
            _uniquePkeyCheckBox.removeActionListener(this);
            _doNotShowCheckBox.removeActionListener(this);
            super.releaseResources();
        }

        /**
        * Invoked when an action occurs.
        */
        public void actionPerformed(final ActionEvent event) {
            enableComponents();
        }
    }

    /**
     * Page for choosing and connecting to the Consolidated Database.
     */
    protected class SyncModelWizConsolidatedPage extends SQLAnyBaseWizardPageController implements ListSelectionListener,
                                                                                                   Initializable {
        /**
         * True once a schema has been loaded for the current selection; selection changes,
         * _connect and each project-creation verify pass clear it, so the next verify reconnects.
         */
        private boolean _verified;
        private boolean _init;

        /**
         * Warnings held back until the first selection event in update mode: one for a model that
         * stores no consolidated database name, one for a stored name that is not in the list.
         */
        private boolean _warnOldSyncModel;
        private boolean _warnNoConsFound;

        /**
         * Oracle owners picked in the owner dialog; null means the schema load is not limited to
         * any owners.
         */
        private ArrayList<String> _ownerSubset;
        /**
         * Copied onto the model by deploy, and reset to empty when a connection attempt fails.
         */
        private String _projectConsolidatedDatabaseName = ""; // unique name of selected consolidated database
        /**
         * Open consolidated connection; _connect replaces it, and releaseResources disconnects it.
         */
        private Database _consolidatedDatabase;
        /**
         * Each task comes with the status dialog that runs it; both members of a pair are created
         * together and dropped together by the matching _destroy method.
         */
        private OwnerLoadTask _consolidatedOwnerTask;
        private SchemaLoadTask _consolidatedSchemaTask;
        private SQLAnyBaseTaskDialog _consolidatedOwnerLoader;
        private SQLAnyBaseTaskDialog _consolidatedLoader;
        private SybMultiLineLabel _consTextMultiLineLabel;
        private SybMultiLineLabel _consConnectOnNextMultiLineLabel;

        private SQLAnyLabel _databaseTextLabel;

        // holds list of consolidated databases in the project
        private SQLAnyTable _pcdTable;

        /**
         * Constructor
         *
         * @param dialogSupport the internal SCDialog object to which this wizard page is added
         */
        private SyncModelWizConsolidatedPage(final SCDialogSupport dialogSupport) {
            // Any mode other than CREATE_MODEL, project creation included, gets the update-schema
            // description and intro texts.
            super(dialogSupport, MLPluginImageConstants.ICON_SYNCMODEL_WIZ, Support
                    .getString("SYNCMODEL_WIZ_WIZT_CONSOLIDATED"), _wizardMode == // $NON-NLS-1$
                                                                   SyncModelWizard. //$NON-NLS-1$
                                                                   WizardMode.CREATE_MODEL ? //$NON-NLS-1$
                                                                   Support
                                                                   .getString("SYNCMODEL_WIZ_WIZD_CONSOLIDATED") : //$NON-NLS-1$
                                                                   Support
                                                                   .getString("SYNCMODEL_WIZ_WIZD_CONSOLIDATED_UPDATE_SCHEMA")); //$NON-NLS-1$

            String introKey;
            if (_wizardMode == SyncModelWizard.WizardMode.CREATE_MODEL) {
                introKey = "SYNCMODEL_WIZ_SENT_CONS"; // $NON-NLS-1$ "new sync model" message
            } else {
                introKey = "SYNCMODEL_WIZ_SENT_CONS_UPDATE"; // $NON-NLS-1$ "update sync model" message

            }
            _consTextMultiLineLabel = new SybMultiLineLabel(Support.getString(introKey));
            _panel.add(_consTextMultiLineLabel, 1, 0, 0, 1, 1.0d, 0.0d, GridBagConstraints.WEST,
                       GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

            String questionKey;
            if (_wizardMode == SyncModelWizard.WizardMode.CREATE_MODEL) {
                questionKey = "SYNCMODEL_WIZ_QUES_WHICH_CONS"; // $NON-NLS-1$ "new sync model" question
            } else {
                questionKey = "SYNCMODEL_WIZ_QUES_WHICH_CONS_UPDATE"; // $NON-NLS-1$ "update sync model" question

            }
            _databaseTextLabel = new SQLAnyLabel(Support.getString(questionKey));
            _panel.add(_databaseTextLabel, 1, 1, 0, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);

            /*   start of _pcdTable (list of consolidated databases in the project) */
            // create the table that lists the consolidated databases & other info
            _pcdTable =
                    new SQLAnyTable(new SQLAnyTableColumnInfo[] {
                                new SQLAnyTableColumnInfo(Support.getString("TBLH_NAME"), //$NON-NLS-1$
                                                          Support.getString("TBLH_NAME_TTIP")), //$NON-NLS-1$
                                new SQLAnyTableColumnInfo(Support.getString("TBLH_TYPE"), //$NON-NLS-1$
                                                          Support.getString("TBLH_TYPE_TTIP")), //$NON-NLS-1$
                                new SQLAnyTableColumnInfo(Support.getString("TBLH_VERSION"), //$NON-NLS-1$
                                                          Support.getString("TBLH_VERSION_TTIP")), //$NON-NLS-1$
                                new SQLAnyTableColumnInfo(Support.getString("TBLH_DESCRIPTION"), //$NON-NLS-1$
                                                          Support.getString("TBLH_DESCRIPTION_TTIP")) } //$NON-NLS-1$
                    );

            // Single selection, so _connect and valueChanged work on exactly one database.
            _pcdTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            _pcdTable.getScrollPane().setPreferredSize(new Dimension(500, 100));
            _databaseTextLabel.setLabelFor(_pcdTable);

            _panel.add(_pcdTable.getScrollPane(), 1, 2, 0, 1, 1.0d, 1.0d, GridBagConstraints.WEST,
                       GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS, 0, 0);

            _consConnectOnNextMultiLineLabel =
                new SybMultiLineLabel(Support.getString("SYNCMODEL_WIZ_SENT_CONNECT_ON_NEXT")); //$NON-NLS-1$
            _panel.add(_consConnectOnNextMultiLineLabel, 1, 3, 0, 1, 1.0d, 0.0d, GridBagConstraints.WEST,
                       GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

            // Project creation calls init later, after setDbinfo has supplied the only database to
            // list.
            if (_wizardMode != WizardMode.PROJECT_CREATION) {
                 init();
             }

        }

        /**
         * Lists the project's databases, or just _dbInfo in project creation, then preselects a
         * row where one is known. In project creation the table is recreated and _init reset on
         * every call, so the list is rebuilt each time; other modes fill it once.
         */
        public void init() {
            /* fill out existing panel with project info */
            if (_wizardMode == WizardMode.PROJECT_CREATION) {
                _pcdTable = new SQLAnyTable(new SQLAnyTableColumnInfo[] {
                    new SQLAnyTableColumnInfo(Support.getString("TBLH_NAME"), //$NON-NLS-1$

                                              Support.getString("TBLH_NAME_TTIP")), //$NON-NLS-1$
                    new SQLAnyTableColumnInfo(Support.getString("TBLH_TYPE"), //$NON-NLS-1$
                                              Support.getString("TBLH_TYPE_TTIP")), //$NON-NLS-1$
                    new SQLAnyTableColumnInfo(Support.getString("TBLH_VERSION"), //$NON-NLS-1$
                                              Support.getString("TBLH_VERSION_TTIP")), //$NON-NLS-1$
                    new SQLAnyTableColumnInfo(Support.getString("TBLH_DESCRIPTION"), //$NON-NLS-1$
                                              Support.getString("TBLH_DESCRIPTION_TTIP")) //$NON-NLS-1$

                });
                _init = false;
            }

            if (_init) {
                return;
            }

            Project.DatabaseInfo[] databaseInfos; // the list of consolidated databases
            if (_wizardMode != WizardMode.PROJECT_CREATION) {
                databaseInfos = _projectBO.getProject().getDatabases();
            } else {
                databaseInfos = new Project.DatabaseInfo[1]; // only one in the array
                databaseInfos[0] = _dbInfo;
            }
            // Each row shows name, product, version and description, with the DatabaseInfo behind
            // the name cell.
            for (Project.DatabaseInfo databaseInfo : databaseInfos) {
                _pcdTable.addRow(new Object[] { new SQLAnyIconTextUserData(MLPluginImageConstants.ICON_CONSOLIDATEDDB,
                                                                        databaseInfo.getName(), databaseInfo),
                                             databaseInfo.getDatabaseProductForDisplay(),
                                             databaseInfo.getDatabaseVersion(), databaseInfo.getDescription() });
            }

            if (databaseInfos.length == 1) {
                // if the wizard mode is not project creation, there could be any # but if
                // project mode, there is only one
                _pcdTable.selectRow(0); // preselect [the only] consolidated database
            }


            _warnOldSyncModel = false; // don't warn after first click unless consolidated not found
            _warnNoConsFound = false; // don't warn after first click
            if (_wizardMode == WizardMode.UPDATE_SCHEMA) {
                // select the existing consolidated (if we can find it)
                String projectConsolidatedDatabaseName = _syncModel.getProjectConsolidatedDatabaseName();
                if (projectConsolidatedDatabaseName != null) {
                    // findRow looks up the stored database name; -1 means the project no longer
                    // lists it, and the warning waits for the first selection event.
                    int row = _pcdTable.findRow(projectConsolidatedDatabaseName);
                    if (row != -1) {
                        _pcdTable.selectRow(row);
                    } else {
                        // don't warn until after first click
                        _warnNoConsFound = true;
                    }
                } else {
                    // don't warn until after first click
                    _warnOldSyncModel = true;
                }
            }

            // The listener is added after the programmatic selections above, so those selections
            // raise no warnings and do not clear _verified.
            _pcdTable.addListSelectionListener(this);

            _init = true;
        }

        public void enableComponents() {
            // Next and Finish need a selected database.
            if (_pcdTable.getSelectedRow() != -1) { // enable Next and Finish
                setProceedButtonsEnabled(true);
            } else { // disable Next and Finish
                setProceedButtonsEnabled(false);
            }
        }

        public boolean verify() {
            // Cleared on every pass so an earlier empty-schema result does not linger into this
            // one.
            _noSyncModel = false;
            if (_wizardMode == WizardMode.PROJECT_CREATION) {
                _verified = false; // if project created, lets make sure the db is right

            }

            // A remote-only update loads nothing here and keeps the model's stored schema in
            // _consolidatedDSchema.
            if (_wizardMode == WizardMode.UPDATE_SCHEMA && !_updateConsolidatedSchema) {
                return true;
            }

            // Pressing Next again after coming back reuses the loaded schema while nothing has
            // changed.
            if (_verified && _consolidatedDSchema != null) {
                Dbg.println("Skipping verify in consolidated page");
                return true;
            }

            // _connect shows the connection dialog, opens the database and starts the loaders; it
            // also resets _verified and _consolidatedDSchema, so a failure below leaves nothing
            // stale.
            _connect();
            // A cancelled or failed connection clears the stored database name and keeps the page
            // with focus on the list.
            if (_consolidatedDatabase == null) {
                _projectConsolidatedDatabaseName = "";
                _pcdTable.requestFocusInWindow();
                return false;
            }

            // _connect normally starts the schema loader already; this covers the case where none
            // is active.
            if (_consolidatedLoader == null) {
                _createLoader();
            }

            try {
                // display shows the loader's progress; getResult then yields the schema, or throws
                // when the task was cancelled or failed with an SQL error.
                _consolidatedLoader.display();
                DSchema dschema = _consolidatedSchemaTask.getResult();
                // An empty schema is an error in create and update modes; in project creation it
                // only warns, sets _noSyncModel and lets the wizard go on without a model.
                if (dschema == null || dschema.getTables().length == 0) {
                    if (_wizardMode == WizardMode.PROJECT_CREATION) {
                        Support.showWarning(getJDialog(), Support.getString("SYNCMODEL_ERRM_EMPTY_SCHEMA_IN_PROJECT")); //$NON-NLS-1$
                        _noSyncModel = true;
                        return true;

                    } else {
                        Support.showError(getJDialog(), Support.getString("SYNCMODEL_ERRM_EMPTY_SCHEMA")); //$NON-NLS-1$
                        _pcdTable.requestFocusInWindow();
                        return false;
                    }

                }

                _consolidatedDSchema = dschema;

                // sync settings already set if user created but not if updating
                if (_syncSettings == null) {
                    // In update mode the settings are built for the loaded database's kind, become
                    // the model's defaults, and every Initializable page's init runs; pages
                    // already set up return at once through their _init guards.
                    _syncSettings = new SyncSettings(_consolidatedDSchema.getFactory().getDatabaseKind());
                    _syncModel.setDefaultSyncSettings(_syncSettings);
                    for (final SCPageController pc : _pageControllers) {
                        // initialize each page that needs it
                        if (pc instanceof Initializable) {
                            ((Initializable)pc).init();
                        }
                    }
                }
            } catch (SQLAnyTaskCancelledException e) {
                // Cancellation and SQL failures keep the page without a message; in every case
                // finally tears the loader down, so the next verify starts a fresh one.
                return false;
            } catch (SQLException e) {
                return false;
            } finally {
                _destroyLoader();
            }

            // The new-remote-tables page lists this schema's tables, so it must rebuild.
            _newRemoteTablesPage.setRefresh();
            if (_wizardMode == WizardMode.UPDATE_SCHEMA) {
                // Unordered comparison of the model's stored consolidated schema against the
                // loaded one.
                Differ differ = CompatibilitySchemaDiffer.UNORDERED;
                _consolidatedSchemaDiffList =
                        differ.diff(_syncModel.getConsolidatedSchema(), _consolidatedDSchema);
                _updateSchemaCompletionPage.setRefresh(); // update here so we know if we have diffs
                // immediately if user goes back and forth between pages.
            } else if (_wizardMode != WizardMode.PROJECT_CREATION) {
                // In create mode both the existing-remote tree and the mapping editor depend on
                // the consolidated schema.
                _existingRemoteTablesPage.setRefresh();
                _tableMappingsPage.setRefresh();
            }
            _verified = true;
            return true;
        }

        /**
         * Create Sync Model
         */
        public boolean deploy() {
            // Create modes record the chosen database name and loaded schema on the model; update
            // mode leaves the model alone here, and the wizard's deploy applies the diff.
            if (_wizardMode == WizardMode.CREATE_MODEL || _wizardMode == WizardMode.PROJECT_CREATION) {
                _syncModel.setProjectConsolidatedDatabaseName(_projectConsolidatedDatabaseName);
                _syncModel.setConsolidatedSchema(_consolidatedDSchema);
            }
            return true;
        }

    /**
     * Connects the Database.  This will display the OK-Cancel connection
     * dialog.
     */
    private void _connect()
    {
        // Uses row 0 in project creation and when the project has exactly one database; otherwise
        // the selected row, which the assert expects to exist.
        int row = 0;
        if (_wizardMode != WizardMode.PROJECT_CREATION) {
        if (_projectBO.getProject().getDatabases().length != 1) {
            assert (_pcdTable.getSelectedRow() != -1);
            row = _pcdTable.getSelectedRow();
        }
         }

        Project.DatabaseInfo dbInfo = (Project.DatabaseInfo) _pcdTable.getUserDataAt(row, 0); // $NON-NLS-1$ columnIndex = 0
        AbstractConnectionInfo aci = dbInfo.getConnectionInfo();
        // Any earlier loader and connection are torn down first and the owner subset cleared, so a
        // new connection never mixes with an old schema load.
        _destroyLoader();
        _destroyDatabase();
        _ownerSubset = null;
        // Shows a wait cursor while connecting and restores the previous cursor afterwards.
        Cursor originalCursor = getJDialog().getCursor();
        getJDialog().setCursor(new Cursor( Cursor.WAIT_CURSOR ) );
        Database database = Support.connect(getJDialog(), aci, false, false, true);
        getJDialog().setCursor(originalCursor);
        if (database != null) {
            _projectConsolidatedDatabaseName = dbInfo.getName();
            _consolidatedDatabase = database;
            _consolidatedUserName = _consolidatedDatabase.getUserName();
            _consolidatedDatabaseName = _consolidatedDatabase.getDisplayName();

            // _createOwnerLoader begins by destroying any schema loader, so _consolidatedLoader is
            // null on either outcome and the schema loader is started here; when an owner subset
            // was chosen, the load is limited to those owners.
            if (!_createOwnerLoader() || _consolidatedLoader == null) {
                _createLoader();
            }

        }
        // Reset even after a failed or cancelled connect, so verify does not reuse a schema from
        // an earlier connection.
        _verified = false;
        _consolidatedDSchema = null;
        refresh(); // in case the user canceled the connection dialog
    }

    /**
     * Loads the list of owners and returns false when there is no connection, the load is
     * cancelled or fails, or fewer than two owners exist. For an Oracle database the user may then
     * choose a subset of owners, kept in _ownerSubset.
     */
    private boolean _createOwnerLoader() {
        _destroyLoader(); // destroy schema loader since we don't know if it is Oracle, yet.
        if (_consolidatedDatabase == null) {
            return false;
        }

        String taskTitle = Support.getString("SYNCMODEL_WIZ_WINT_LOADING_CONSOLIDATED_OWNERS"); //$NON-NLS-1$

        // load the list of owners
        _consolidatedOwnerTask = new OwnerLoadTask(taskTitle, _consolidatedDatabase, false);
        // The owner load is started and displayed right here, unlike the schema load, which verify
        // displays later.
        _consolidatedOwnerLoader =
                new SQLAnyTaskStatusDialog(getJDialog(), taskTitle, new SQLAnyBaseTask[] { _consolidatedOwnerTask });
        _consolidatedOwnerLoader.start();
        _consolidatedOwnerLoader.display();

        String[] owners = null;
        try {
            owners = _consolidatedOwnerTask.getResult();
        } catch (SQLAnyTaskCancelledException e) {
            return false;
        } catch (SQLException e) {
            return false;
        } finally {
            _destroyOwnerLoader();
        }
        // Example: a database with a single owner returns false, so no owner dialog appears and
        // the schema load is not restricted.
        if (owners == null || owners.length < 2) { // also filters out canceled task
            return false;
        }

        // if Oracle, give the user a chance to select the owners that should be used
        Factory factory = FactoryLoader.load(_consolidatedDatabase.getConnection());
        DatabaseKind kind = factory.getDatabaseKind();
        if (kind.equals(DatabaseKind.ORA)) {
            // Oracle
            // display the owners to the user
            ArrayList<String> ownerList = new ArrayList<String>();
            // In update mode the owners of the model's stored tables are preselected, sorted and
            // without duplicates through the TreeSet.
            if (_wizardMode == WizardMode.UPDATE_SCHEMA) {
                TreeSet<String> tableOwners = new TreeSet<String>();
                DTable[] dbTables =_syncModel.getConsolidatedSchema().getTables();
                for(DTable dbTable : dbTables) {
                    tableOwners.add(dbTable.getOwnerName());
                }

                if (tableOwners.size() > 0) {
                    ownerList.addAll(tableOwners);
                }
            }
            // The list handed to the dialog becomes the subset only when it returns true;
            // otherwise _ownerSubset stays null as _connect left it.
            if (OwnerSubsetDialog.showDialog(getJDialog(), owners, ownerList, _consolidatedUserName)) {
                _ownerSubset = ownerList;

            }
        }
        return true;
    }

    /**
     * Cancels the owner load, calls getResult while ignoring anything it throws, then drops both
     * references.
     */
    private void _destroyOwnerLoader() {
        if (_consolidatedOwnerLoader != null) {
            _consolidatedOwnerLoader.cancel();
            try {
                _consolidatedOwnerTask.getResult();
            } catch (Throwable th) {
                // ignore
            }
            _consolidatedOwnerLoader = null;
            _consolidatedOwnerTask = null;
        }
    }

        /**
         * Starts the schema load for the current connection; the assert requires that no loader is
         * active, so callers destroy or check it first.
         */
        private void _createLoader() {
            assert (_consolidatedLoader == null);

            String taskTitle =
                    Support.getString("SYNCMODEL_WIZ_WINT_LOADING_CONSOLIDATED_SCHEMA"); //$NON-NLS-1$
            String[] ownerStringArr = null;
            if (_ownerSubset != null) {
                // With no subset the pattern array is built from null.
                ownerStringArr = _ownerSubset.toArray(new String[_ownerSubset.size()]);
            }

            _consolidatedSchemaTask =
                    new SchemaLoadTask(taskTitle, _consolidatedDatabase, "consolidatedSchema",  //$NON-NLS-1$
                                       LoaderPattern.makeSchemaPatternArray(ownerStringArr), false);
            _consolidatedLoader =
                    new SQLAnyTaskStatusDialog(getJDialog(), taskTitle, new SQLAnyBaseTask[] { _consolidatedSchemaTask });
            // start begins the load; verify later displays the dialog and takes the result.
            _consolidatedLoader.start();
        }

        /**
         * Disconnects and forgets the consolidated connection, if one is open.
         */
        private void _destroyDatabase() {
            if (_consolidatedDatabase != null) {
                _consolidatedDatabase.disconnect();
                _consolidatedDatabase = null;
            }
        }

        /**
         * Same teardown as for the owner loader: cancel, collect the result while ignoring errors,
         * drop both references.
         */
        private void _destroyLoader() {
            if (_consolidatedLoader != null) {
                _consolidatedLoader.cancel();
                try {
                    _consolidatedSchemaTask.getResult();
                } catch (Throwable th) {
                    // ignore
                }
                _consolidatedLoader = null;
                _consolidatedSchemaTask = null;
            }
        }

        public void showHelp() {
            if (_wizardMode == WizardMode.CREATE_MODEL) {
                Support.showHelpIndex("HELP_ML_SYNCMODEL_WIZ_CONSOLIDATED", _dialogSupport);

            } else {
                Support.showHelpIndex("HELP_ML_SYNCMODEL_WIZ_CONSOLIDATED_UPDATE_SCHEMA", _dialogSupport);

            }

        }

        /**
         * An update that leaves the remote alone goes to the update completion page (5); otherwise
         * the remote page, number 4 in create mode and 3 in update mode.
         */
        public int onWizardNext() {
            int index = super.onWizardNext();
            if (index == -1) {
                return -1;
            }

            // see if we are in update schema mode and skip if needed
            if (_wizardMode == WizardMode.UPDATE_SCHEMA && !_updateRemoteSchema) {
                index = _updateSchemaCompletionPageIndex;
            } else {
                index = _remotePageIndex;
            }

            return index;
        }

        /**
         * Both loaders are torn down before the connection is closed, then the selection listener
         * is removed.
         */
        public void releaseResources() {
            _destroyOwnerLoader();
            _destroyLoader();
            _destroyDatabase();
            _pcdTable.removeListSelectionListener(this);
            super.releaseResources();
        }

        /**
         * Any selection change clears _verified so the next verify reconnects. In update mode,
         * once the selection settles, a chosen row gives a one-time warning for an old model, or a
         * warning whenever its database kind differs from the model's; a cleared selection shows
         * the not-found warning once.
         */
        public void valueChanged(final ListSelectionEvent event) {
            enableComponents();
            _verified = false;
            if (_wizardMode == WizardMode.UPDATE_SCHEMA) {
                if (!event.getValueIsAdjusting()) {
                    // The kind the model was built for comes from its stored consolidated schema.
                    DatabaseKind targetKind =
                        _syncModel.getConsolidatedSchema().getFactory().getDatabaseKind();
                    int row = _pcdTable.getSelectedRow();
                    if (row >= 0) {
                        if (_warnOldSyncModel) {
                            Support.showWarning(MessageText.format(Support.getString("SYNCMODEL_WARN_UPDATE_OLDER"), //$NON-NLS-1$
                                                                   new Object[] { targetKind.getLongName() }));
                            _warnOldSyncModel = false;
                        } else {
                            Project.DatabaseInfo dbInfo = (Project.DatabaseInfo)_pcdTable.getUserDataAt(row, 0); // $NON-NLS-1$ columnIndex = 0
                            // The row's kind is derived from its product name; e.g. choosing an
                            // Oracle database for a model built on SQL Anywhere warns with both
                            // kind names.
                            DatabaseKind dbKind = DatabaseKind.kindOf(dbInfo.getDatabaseProduct());
                            if (dbKind != targetKind) {
                                Support.showWarning(MessageText.format(Support.getString("SYNCMODEL_WARN_DBTYPE_CHANGE"), //$NON-NLS-1$
                                                                       new Object[] { dbInfo.getName(),
                                                                                      targetKind.getLongName(),
                                                                                      dbKind.getLongName() }));
                            }
                        }
                    } else {
                        if (_warnNoConsFound) {
                            Support.showWarning(MessageText.format(Support.getString("SYNCMODEL_WARN_CONSOLIDATED_NOT_FOUND"), //$NON-NLS-1$
                                                                   new Object[] { targetKind.getLongName(),
                                                                                  _syncModel.getProjectConsolidatedDatabaseName() }));
                            _warnNoConsFound = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * Look at the need to create an ASA Remote or if the user has an existing remote
     * that they want to connect to
     *
     */
    private class SyncModelWizRemotePage extends SQLAnyBaseWizardPageController implements ItemListener,
                                                                                          ActionListener,
                                                                                          Initializable {
        /**
         * True after an existing remote schema was loaded; _connect clears it, and choosing a new
         * remote leaves it false.
         */
        private boolean _verified;
        private boolean _init;
        /**
         * Connection made through the Choose button; kept across page visits until another connect
         * or release.
         */
        private Database _remoteDatabase;
        private SchemaLoadTask _remoteSchemaTask;
        private SQLAnyBaseTaskDialog _remoteLoader;
        private SybRadioButton _newRemoteRadioButton;
        private SybRadioButton _existingRemoteRadioButton;
        private SybButton _chooseButton;
        private SQLAnyLabel _nameRowLabel;
        private SQLAnyLabel _userRowLabel;
        private SQLAnyLabel _productRowLabel;
        private SQLAnyLabel _versionRowLabel;
        private SQLAnyLabel _nameLabel;
        private SQLAnyLabel _userLabel;
        private SQLAnyLabel _productLabel;
        private SQLAnyLabel _versionLabel;
        private SQLAnyGridBagPanel _subPanel;
        private SybMultiLineLabel _haveExistingMultiLineLabel;
        private SybMultiLineLabel _newRemoteMultiLineLabel;
        private SybMultiLineLabel _existingRemoteMultiLineLabel;
        private boolean _doAutoSelectRequestFocus;

        /**
         * Constructor
         *
         * @param dialogSupport the internal SCDialog object to which this wizard page is added
         */
        private SyncModelWizRemotePage(final SCDialogSupport dialogSupport) {
            super(dialogSupport, MLPluginImageConstants.ICON_SYNCMODEL_WIZ, Support
                    .getString("SYNCMODEL_WIZ_WIZT_REMOTE"), _wizardMode == // $NON-NLS-1$
                                                             SyncModelWizard.WizardMode // $NON-NLS-1$
                                                             .CREATE_MODEL ? // $NON-NLS-1$
                                                             Support
                                                             .getString("SYNCMODEL_WIZ_WIZD_REMOTE") : Support
                                                             .getString("SYNCMODEL_WIZ_WIZD_REMOTE_UPDATE_SCHEMA")); // $NON-NLS-1$

            String questionKey;
            String newRadioKey;
            String newSentKey;
            String existingRadioKey;
            String existingSentKey;
            // Create mode uses the new/existing wording; other modes swap in update texts for the
            // question, both radio buttons and their explanations.
            if (_wizardMode == WizardMode.CREATE_MODEL) {
                questionKey = "SYNCMODEL_WIZ_QUES_EXISTING"; // $NON-NLS-1$
                newRadioKey = "SYNCMODEL_WIZ_RADB_EXISTING_NO"; // $NON-NLS-1$
                newSentKey = "SYNCMODEL_WIZ_SENT_EXISTING_NO"; // $NON-NLS-1$
                existingRadioKey = "SYNCMODEL_WIZ_RADB_EXISTING_YES"; // $NON-NLS-1$
                existingSentKey = "SYNCMODEL_WIZ_SENT_EXISTING_YES"; // $NON-NLS-1$
            } else {
                // updating schema
                questionKey = "SYNCMODEL_WIZ_QUES_EXISTING_UPDATE_SCHEMA"; // $NON-NLS-1$
                newRadioKey = "SYNCMODEL_WIZ_RADB_EXISTING_UPDATE_SCHEMA_CONS"; // $NON-NLS-1$
                newSentKey = "SYNCMODEL_WIZ_SENT_EXISTING_UPDATE_SCHEMA_CONS"; // $NON-NLS-1$
                existingRadioKey = "SYNCMODEL_WIZ_RADB_EXISTING_UPDATE_SCHEMA_REMOTE"; // $NON-NLS-1$
                existingSentKey = "SYNCMODEL_WIZ_SENT_EXISTING_UPDATE_SCHEMA_REMOTE"; // $NON-NLS-1$
            }

            _haveExistingMultiLineLabel = new SybMultiLineLabel(Support.getString(questionKey));
            _panel.add(_haveExistingMultiLineLabel, 1, 0, 0, 1, 1.0d, 0.0d, GridBagConstraints.WEST,
                       GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

            // Don't have an existing remote text field
            _newRemoteRadioButton = new SybRadioButton(Support.getString(newRadioKey));
            _newRemoteMultiLineLabel = new SybMultiLineLabel(Support.getString(newSentKey));
            _panel.add(_newRemoteRadioButton, 1, 1, 0, 1, 1.0d, 0.0d, GridBagConstraints.WEST,
                       GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_newRemoteMultiLineLabel, 1, 2, 0, 1, 1.0d, 0.0d, GridBagConstraints.WEST,
                       GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_INDENT_LAST, 0, 0);

            // Existing Remote text field
            _existingRemoteRadioButton = new SybRadioButton(Support.getString(existingRadioKey));
            _existingRemoteMultiLineLabel = new SybMultiLineLabel(Support.getString(existingSentKey));
            _panel.add(_existingRemoteRadioButton, 1, 3, 0, 1, 1.0d, 0.0d, GridBagConstraints.WEST,
                       GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_existingRemoteMultiLineLabel, 1, 4, 0, 1, 1.0d, 0.0d, GridBagConstraints.WEST,
                       GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_INDENT_LAST, 0, 0);

            // create button group so only one radio button can be selected
            SQLAnyButtonGroup.createButtonGroup(new SybRadioButton[] { _newRemoteRadioButton, _existingRemoteRadioButton });

            // Choose remote button
            _chooseButton =
                    new SybButton(Support.getString("SYNCMODEL_WIZ_BTTE_CHOOSE_REMOTE")); //$NON-NLS-1$
            _panel.add(_chooseButton, 1, 5, 0, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS_INDENT_LAST, 0, 0);

            // populated in refresh()
            // remote server info panel
            _subPanel = new SQLAnyGridBagPanel(SQLAnyPanelConstants.INSETS_NONE);
            // Detail rows for name, user, product and version of the connected remote, filled by
            // refresh.
            _nameRowLabel = new SQLAnyLabel(Support.getString("LABC_NAME")); //$NON-NLS-1$
            _nameLabel = new SQLAnyLabel();
            _subPanel.add(_nameRowLabel, 0, 0, 1, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE,
                          SQLAnyPanelConstants.INSETS_MIDDLE, 0, 0);
            _subPanel.add(_nameLabel, 1, 0, 0, 1, 1.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                          SQLAnyPanelConstants.INSETS_MIDDLE, 0, 0);
            _userRowLabel = new SQLAnyLabel(Support.getString("LABC_USER")); //$NON-NLS-1$
            _userLabel = new SQLAnyLabel();
            _subPanel.add(_userRowLabel, 0, 1, 1, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE,
                          SQLAnyPanelConstants.INSETS_MIDDLE, 0, 0);
            _subPanel.add(_userLabel, 1, 1, 0, 1, 1.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                          SQLAnyPanelConstants.INSETS_MIDDLE, 0, 0);
            _productRowLabel = new SQLAnyLabel(Support.getString("LABC_PRODUCT")); //$NON-NLS-1$
            _productLabel = new SQLAnyLabel();
            _subPanel.add(_productRowLabel, 0, 2, 1, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE,
                          SQLAnyPanelConstants.INSETS_MIDDLE, 0, 0);
            _subPanel.add(_productLabel, 1, 2, 0, 1, 1.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                          SQLAnyPanelConstants.INSETS_MIDDLE, 0, 0);
            _versionRowLabel = new SQLAnyLabel(Support.getString("LABC_VERSION")); //$NON-NLS-1$
            _versionLabel = new SQLAnyLabel();
            _subPanel.add(_versionRowLabel, 0, 3, 1, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE,
                          SQLAnyPanelConstants.INSETS_MIDDLE, 0, 0);
            _subPanel.add(_versionLabel, 1, 3, 0, 1, 1.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                          SQLAnyPanelConstants.INSETS_MIDDLE, 0, 0);
            _panel.add(_subPanel, 1, 6, 0, 1, 1.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                       SQLAnyPanelConstants.INSETS_INDENT_NONE, 0, 0);

            // put some glue after the radio buttons
            _panel.add(Box.createGlue(), 1, 7, 0, 1, 0.0d, 1.0d, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
                                      SQLAnyPanelConstants.INSETS_NONE, 0, 0);

            init();
        }

        /**
         * Initialize the wizard page when it is about to be displayed.
         * It is only executed once.
         */
        public void init() {
            if (_init) {
                return;
            }

            // Radio changes go to itemStateChanged and the Choose button to actionPerformed.
            _newRemoteRadioButton.addItemListener(this);
            _existingRemoteRadioButton.addItemListener(this);
            _chooseButton.addActionListener(this);

            _init = true;
        }

        /**
         * Refresh the page.
         */
        public void refresh() {
            // Shows the connected remote's details, using its unique name when it has no ODBC data
            // source name; with no connection all four labels are blanked.
            if (_remoteDatabase != null) {
                String name = _remoteDatabase.getODBCDataSourceName();
                if (name == null || name.length() == 0) {
                    name = _remoteDatabase.getUniqueName();
                }
                _nameLabel.setText(name);
                _userLabel.setText(_remoteDatabase.getUserName());
                _productLabel.setText(_remoteDatabase.getProductName());
                _versionLabel.setText(_remoteDatabase.getProductVersion());
            } else {
                _nameLabel.setText(""); //$NON-NLS-1$
                _userLabel.setText(""); //$NON-NLS-1$
                _productLabel.setText(""); //$NON-NLS-1$
                _versionLabel.setText(""); //$NON-NLS-1$
            }
        }

        /**
         * Enables components in the page.
         */
        public void enableComponents() {
            // With the existing-remote choice, proceed stays off until a remote is connected or
            // its schema is loaded; without that choice it stays on.
            boolean enabled = true;
            boolean selected = _existingRemoteRadioButton.isSelected();
            _chooseButton.setEnabled(selected);
            _nameRowLabel.setEnabled(selected);
            _nameLabel.setEnabled(selected);
            _userRowLabel.setEnabled(selected);
            _userLabel.setEnabled(selected);
            _productRowLabel.setEnabled(selected);
            _productLabel.setEnabled(selected);
            _versionRowLabel.setEnabled(selected);
            _versionLabel.setEnabled(selected);
            if (selected) {
                if (_remoteDatabase == null && _remoteDSchema == null) {
                    enabled = false;
                }

            }

            setProceedButtonsEnabled(enabled);
        }

        /**
         * if didn't go with existing remote, create new remote database
         * if user did go with existing remote, connect to it
         */
        public boolean verify() {
            // A schema update that leaves the remote alone has nothing to check.
            if (_wizardMode == WizardMode.UPDATE_SCHEMA && !_updateRemoteSchema) {
                return true;
            }

            // The choice is recorded before any early return, so the later pages see it even when
            // a cached schema is reused.
            _useExistingRemote = _existingRemoteRadioButton.isSelected();
            if (_verified && _remoteDSchema != null) {
                Dbg.println("Skipping verify in remote page");
                return true;
            }

            // A new remote needs nothing loaded here; the new-remote-tables page builds its
            // schema.
            if (_newRemoteRadioButton.isSelected()) {
                // send user to next page
                _verified = false;
                return true;
            }

            // The existing-remote path expects a connection made with the Choose button.
            assert (_remoteDatabase != null);
            // The loader is normally started by _connect or itemStateChanged; this recreates it
            // after an earlier verify destroyed it.
            if (_remoteLoader == null) {
                _createLoader();
            }

            try {
                _remoteLoader.display();
                DSchema dschema = _remoteSchemaTask.getResult();
                // An empty remote schema is rejected and focus returns to the Choose button.
                if (dschema == null || dschema.getTables().length == 0) {
                    Support.showError(getJDialog(), Support.getString("SYNCMODEL_ERRM_EMPTY_SCHEMA")); //$NON-NLS-1$
                    _chooseButton.requestFocusInWindow();
                    return false;
                }

                Factory factory = dschema.getFactory();
                DatabaseKind remoteKind = factory.getDatabaseKind();
                // An UltraLite remote is copied into a SQL Anywhere schema owned by the remote
                // user; the result is what later pages and setASARemoteSchema receive.
                if (remoteKind == DatabaseKind.UL) {
                    // convert the UltraLite schema to a SQL Anywhere schema
                    DSchemaCopier copier = new DSchemaCopier();
                    dschema = copier.copy(dschema, ASAFactory.getInstance(), _remoteUserName);

                }

                _remoteDSchema = dschema;
            } catch (SQLAnyTaskCancelledException e) {
                // Cancellation or SQL failure keeps the page without a message; finally tears the
                // loader down in every case.
                return false;
            } catch (SQLException e) {
                return false;
            } finally {
                _destroyLoader();
            }

            // Update mode diffs the model's stored remote schema against this one with the ordered
            // differ and marks the update completion page.
            if (_wizardMode == WizardMode.UPDATE_SCHEMA) {
                Differ differ = CompatibilitySchemaDiffer.ORDERED;
                _remoteSchemaDiffList = differ.diff(_syncModel.getASARemoteSchema(), _remoteDSchema);
                _updateSchemaCompletionPage.setRefresh(); // update here so we know if we have diffs
                // immediately if user goes back and forth between pages.
            } else {
                // Create mode rebuilds the existing-remote tree and the mapping editor from the
                // new schema.
                _existingRemoteTablesPage.setRefresh();
                _tableMappingsPage.setRefresh();
            }
            _verified = true;
            return true;
        }

        /**
         * Save the data entered by the user in the page.
         */
        public boolean deploy() {
            // Skipped in update mode when the remote is not being updated or no differences were
            // found.
            if (_wizardMode == WizardMode.UPDATE_SCHEMA && (!_updateRemoteSchema || !_updatesFound)) {
                return true;
            }

            // set remote database on sync model if the user had an existing remote
            if (_existingRemoteRadioButton.isSelected()) {
                // The connection details are stored on the model in its own ConnectionInfo
                // wrapper; create mode also stores the remote schema here.
                final AbstractConnectionInfo remoteACI = _remoteDatabase.getConnectionInfo();
                ConnectionInfo remoteConnectionInfo = new ConnectionInfo(remoteACI);
                _syncModel.setRemoteConnectionInfo(remoteConnectionInfo);
                if (_wizardMode == WizardMode.CREATE_MODEL) {
                    _syncModel.setASARemoteSchema(_remoteDSchema);
                }
                // if wizard is adding mappings to a sync model that
                // already had a remote, do not update
            }
            return true;
        }

        /**
         * Connects to the remote database; when updating, the sync model's
         * remote connection information is offered first.
         */
        private void _connect() {
            // In update mode the model's stored remote connection, if any, is offered; otherwise
            // null is passed. The old loader and connection are torn down first.
            AbstractConnectionInfo connInfo = null;
            _destroyLoader();
            _destroyDatabase();
            if (_wizardMode == WizardMode.UPDATE_SCHEMA) {
                ConnectionInfo ci = _syncModel.getRemoteConnectionInfo();
                if (ci != null) {
                    connInfo = (AbstractConnectionInfo)ci.getAbstractConnectionInfo();
                }
            }

            Database remoteMainDatabase = Support.connect(getJDialog(), connInfo, true, false, false);
            if (remoteMainDatabase != null) {
                // verify remote is of valid type
                DatabaseKind kind = DatabaseKind.kindOf(remoteMainDatabase.getConnection());
                // Only SQL Anywhere, ASA and UltraLite remotes are kept; any other kind reports an
                // error naming the kind, and _remoteDatabase stays null.
                if (kind == DatabaseKind.SA || kind == DatabaseKind.ASA || kind == DatabaseKind.UL) {
                    _remoteDatabase = remoteMainDatabase;
                    _remoteUserName = _remoteDatabase.getUserName();
                    // Schema loading starts right after connecting; verify displays it later.
                    _createLoader();
                } else {
                    Support.showError(getJDialog(), MessageText.format(Support.getString("SYNCMODEL_ERRM_UNSUPPORTED_REMOTE"), //$NON-NLS-1$
                                                                       new Object[] { kind.getLongName() }));
                }
            }
            // Reset on every outcome so verify reloads from the current connection.
            _verified = false;
            _remoteDSchema = null;
            refresh(); // in case the user canceled the connection dialog
        }

        /**
         * Starts the remote schema load; the assert requires that no loader is active.
         */
        private void _createLoader() {
            assert (_remoteLoader == null);

            String taskTitle = Support.getString("SYNCMODEL_WIZ_WINT_LOADING_REMOTE_SCHEMA"); //$NON-NLS-1$
            _remoteSchemaTask = new SchemaLoadTask(taskTitle, _remoteDatabase, "remoteSchema", false); //$NON-NLS-1$
            _remoteLoader =
                    new SQLAnyTaskStatusDialog(getJDialog(), taskTitle, new SQLAnyBaseTask[] { _remoteSchemaTask });
            _remoteLoader.start();
        }

        /**
         * Disconnects and forgets the remote connection, if one is open.
         */
        private void _destroyDatabase() {
            if (_remoteDatabase != null) {
                _remoteDatabase.disconnect();
                _remoteDatabase = null;
            }
        }

        /**
         * Cancels the remote load, collects its result while ignoring errors, and drops both
         * references.
         */
        private void _destroyLoader() {
            if (_remoteLoader != null) {
                _remoteLoader.cancel();
                try {
                    _remoteSchemaTask.getResult();
                } catch (Throwable th) {
                    // ignore
                }
                _remoteLoader = null;
                _remoteSchemaTask = null;
            }
        }

        public void showHelp() {
            if (_wizardMode == WizardMode.CREATE_MODEL) {
                Support.showHelpIndex("HELP_ML_SYNCMODEL_WIZ_REMOTE", _dialogSupport);
            } else {
                Support.showHelpIndex("HELP_ML_SYNCMODEL_WIZ_REMOTE_UPDATE_SCHEMA", _dialogSupport);
            }
        }


        @Override
        public boolean onSetActive() {
            boolean rc = super.onSetActive();
            if (_doAutoSelectRequestFocus) {
                _existingRemoteRadioButton.requestFocusInWindow();
                _doAutoSelectRequestFocus = false;
            }

            return rc;
        }

        /**
         * An existing remote goes to the existing-remote-tables page (6) when creating, or
         * straight to update completion (5) when updating; a new remote goes to the
         * new-remote-tables page (5 when creating, 4 when updating).
         */
        public int onWizardNext() {
            int index = super.onWizardNext();
            if (index == -1) {
                return -1;
            }

            if (_existingRemoteRadioButton.isSelected()) {
                if (_wizardMode == WizardMode.UPDATE_SCHEMA) {
                    index = _updateSchemaCompletionPageIndex;
                } else {
                    index = _existingRemoteTablesPageIndex;
                }
            } else {
                index = _newRemoteTablesPageIndex;
            }

            return index;
        }

        /**
         * The loader is stopped before the connection closes, then the listeners are removed.
         */
        public void releaseResources() {
            _destroyLoader();
            _destroyDatabase();
            _newRemoteRadioButton.removeItemListener(this);
            _existingRemoteRadioButton.removeItemListener(this);
            _chooseButton.removeActionListener(this);
            super.releaseResources();
        }

        /**
         * A radio switch fires a deselect and a select; only the select is handled, so the work
         * runs once per switch.
         */
        public void itemStateChanged(final ItemEvent event) {
            if (event.getStateChange() != ItemEvent.SELECTED) {
                return;
            }

            // user changed the remote choice; clear
            _remoteDSchema = null;
            // Changing the remote choice throws away the remote schema and mappings, forcing the
            // table pages' verify to rebuild them.
            _tableMappings = null;

            // user changed from new to existing remote; create loader
            if (event.getSource() == _existingRemoteRadioButton) {
                // Switching back to an existing remote that is still connected restarts its schema
                // load.
                if (_remoteDatabase != null && _remoteLoader == null) {
                    _createLoader();
                }
            }
            enableComponents();
        }

        public void actionPerformed(final ActionEvent event) {
            // The Choose button connects, then enableComponents reacts to the new connection.
            _connect();
            enableComponents();
        }
    }

    /**
     * Page where the user chooses which consolidated tables and columns to
     * create in a new remote database. When updating, this page chooses which
     * consolidated tables make up the remote schema.
     */
    protected class SyncModelWizNewRemoteTablesPage extends SQLAnyBaseWizardPageController implements TreeCheckListener,
                                                                                                     Initializable,
                                                                                                     ActionListener {
        /**
         * True after verify built the remote schema; any check change in the tree clears it.
         */
        private boolean _verified;
        private boolean _init;
        /**
         * Hides tables whose names match the shadow-table pattern; mirrored by the checkbox and
         * updated in actionPerformed.
         */
        private boolean _hideShadowTables = true;
        private SQLAnyCheckTree _tablesCheckTree; // consolidated tables to base table DML on
        private SybMultiLineLabel _tablesTextMultiLineLabel;
        private SQLAnyLabel _selectTablesTextLabel;
        private SQLAnyGridBagPanel _subPanel;
        private SybCheckBox _hideShadowTablesCheckBox;
        /**
         * Checked columns as "tableFullName.column" keys, captured before a shadow-table toggle
         * rebuilds the tree and cleared once the rebuild has used them.
         */
        private HashSet<String> _lastSelectedNodes = null;

         /**
         * Constructor
         *
         * @param dialogSupport the internal SCDialog object to which this wizard page is added
         */
        private SyncModelWizNewRemoteTablesPage(final SCDialogSupport dialogSupport) {
            super(dialogSupport, MLPluginImageConstants.ICON_SYNCMODEL_WIZ,
                    Support.getString("SYNCMODEL_WIZ_WIZT_NEW_REMOTE"), // $NON-NLS-1$
                    Support.getString("SYNCMODEL_WIZ_WIZD_NEW_REMOTE"), // $NON-NLS-1$
                    32);

            // Update mode uses its own intro text.
            if (_wizardMode == WizardMode.UPDATE_SCHEMA) {
              _tablesTextMultiLineLabel = new SybMultiLineLabel(Support.getString("SYNCMODEL_WIZ_SENT_NEW_TABLES_INTRO_UPDATE")); //$NON-NLS-1$

          } else {
              _tablesTextMultiLineLabel = new SybMultiLineLabel(Support.getString("SYNCMODEL_WIZ_SENT_NEW_TABLES_INTRO")); //$NON-NLS-1$

          }
          _panel.add(_tablesTextMultiLineLabel, 1, 0, 0, 1, 1.0d, 0.0d, GridBagConstraints.WEST,
                     GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

            // select tables text
            _selectTablesTextLabel =
                    new SQLAnyLabel(Support.getString("SYNCMODEL_WIZ_QUEM_WHICH_CONS_TABLES")); //$NON-NLS-1$
            _panel.add(_selectTablesTextLabel, 1, 1, 0, 1, // anchor = WEST
                       0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);

            // add Select Tables tree view
            // don't indent 2nd-level of checkbox tree panel
            _subPanel = new SQLAnyGridBagPanel(SQLAnyPanelConstants.INSETS_NONE);

            // note that we install the tree model later
            _tablesCheckTree = new SQLAnyCheckTree();
            _selectTablesTextLabel.setLabelFor(_tablesCheckTree);

            /* Set how many rows we have in our JScrollPane Preferred Table/Tree Size */
            _tablesCheckTree.setVisibleRowCount(10);
            _subPanel.add(_tablesCheckTree.getScrollPane(), 0, 0, 1, 0, 1.0d, 1.0d, // anchor = WEST
                          GridBagConstraints.WEST, GridBagConstraints.BOTH,
                          SQLAnyPanelConstants.INSETS, 0, 0);
            // put glue at the bottom of the sub panel so that the tree never expands too large
            _subPanel.add(Box.createGlue(), 1, 6, 1, 1, 0.0d, 0.67d, GridBagConstraints.WEST,
                                          GridBagConstraints.VERTICAL, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
            _panel.add(_subPanel, 1, 2, 0, 1, 1.0d, 1.0d, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                       SQLAnyPanelConstants.INSETS_NONE, 0, 0);

            _hideShadowTablesCheckBox =
                    new SybCheckBox(Support.getString("SYNCMODEL_WIZ_LABL_NEW_REMOTE_HIDE_SHADOW_TABLES")); //$NON-NLS-1$
            _hideShadowTablesCheckBox.setSelected(_hideShadowTables);
            _panel.add(_hideShadowTablesCheckBox, 1, 3, 0, 1, 1.0d, 0.0d, GridBagConstraints.WEST,
                       GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

            init();
        }

        /**
        * Initialize the wizard page when it is about to be displayed.
        * It is only executed once.
        */
        public void init() {
            if (_init) {
                return;
            }

            // direct checks to user-friendly function
            _tablesCheckTree.addTreeCheckListener(this);

            // Tree checks go to valueChanged and the shadow-table checkbox to actionPerformed.
            _hideShadowTablesCheckBox.addActionListener(this);

            _init = true;
        }

        /**
        * Refresh the page.
        */
        public void refresh() {
            // Nothing to list when the user chose an existing remote or project creation found an
            // empty schema.
            if (_useExistingRemote || _noSyncModel) {
                return;
            }

            // fall back to the sync model's consolidated schema if none was loaded
            if (_consolidatedDSchema == null) {
                _consolidatedDSchema = _syncModel.getConsolidatedSchema();
            }
            _populateTableList();
        }

        /**
         * Builds a tree with the consolidated database as root, one node per owner or catalog, the
         * tables under it and their columns as leaves, then decides which columns start checked
         * and installs the model.
         */
        private void _populateTableList() {
            DTable[] dtables = _consolidatedDSchema.getTables();
            // When the model already has a remote schema, it decides the column checks below
            // instead of table ownership.
            DSchema remoteSchema = _syncModel.getASARemoteSchema();
            // we build our own tree model from a consolidated schema
            TreeMap<String, SQLAnyCheckTreeNode> ownerNodeMap =
                new TreeMap<String, SQLAnyCheckTreeNode>();
            TreeMap<String, SQLAnyCheckTreeNode> tableNodeMap =
                new TreeMap<String, SQLAnyCheckTreeNode>();

            SQLAnyCheckTreeNode tableOwnerNode;
            SQLAnyCheckTreeNode tableNode;
            // Becomes true as soon as any table has a non-empty catalog; then tables are grouped
            // by catalog instead of owner.
            boolean hasCatalogs = false;
            DatabaseKind consDBKind = _consolidatedDSchema.getFactory().getDatabaseKind();
            SyncSettings currentSyncSettings = _syncSettings;

            String columnName[] = new String[] { "Table" }; //$NON-NLS-1$

            // Settings come from the wizard, else from the model's defaults, else fresh settings
            // for the consolidated kind.
            if (currentSyncSettings == null) {
                currentSyncSettings = _syncModel.getDefaultSyncSettings();
                if (currentSyncSettings == null) {
                    currentSyncSettings = new SyncSettings(consDBKind);
                }
            }

            // String.matches needs the whole table name to match this pattern for a table to count
            // as a shadow table.
            String pattern = currentSyncSettings.getShadowTableNameRegex(consDBKind);

            SQLAnyIconTextUserData iconUserData =
                new SQLAnyIconTextUserData(MLPluginImageConstants.ICON_CONSOLIDATEDDB,
                SyncModelWizard.this._consolidatedDatabaseName, SyncModelWizard.this._consolidatedDatabaseName); //$NON-NLS-1$
            DefaultTreeModel tableTreeModel = new DefaultTreeModel(null);
            SQLAnyCheckTreeNode rootTableNode = new SQLAnyCheckTreeNode(tableTreeModel, iconUserData);
            tableTreeModel.setRoot(rootTableNode);

            if (dtables != null) {
                for (DTable dtable : dtables) {
                    // The grouping key is the catalog when set, otherwise the owner name.
                    String name = dtable.getCatalog();
                    if (name != null && name.isEmpty() == false) {
                        hasCatalogs = true;
                    } else {
                        name = dtable.getOwnerName();
                    }

                    // Do not add sa_monitor_user to ownerNode list
                    if (!name.equalsIgnoreCase("sa_monitor_user")) { //$NON-NLS-1$
                        // The TreeMap first gathers distinct owner names, sorted, with null
                        // values; the next loop creates the nodes in that order and stores them as
                        // values.
                        ownerNodeMap.put(name, null); // add owner to the map of owners.
                    }
                }
                // When every owner was excluded, an empty tree is installed and nothing else is
                // built.
                if (ownerNodeMap.size() < 1) {
                    // fill out tree even if main loop didn't
                    _tablesCheckTree.setModel(tableTreeModel);
                    return;
                }

                Set<String> owners = ownerNodeMap.keySet();
                for (String ownerName : owners) {
                    iconUserData =
                            new SQLAnyIconTextUserData(MLPluginImageConstants.ICON_USER, ownerName, ownerName);
                    tableOwnerNode = new SQLAnyCheckTreeNode(tableTreeModel, iconUserData);
                    // Owner nodes are appended in sorted order under the root.
                    tableTreeModel.insertNodeInto(tableOwnerNode, rootTableNode, rootTableNode.getChildCount());
                    // Tables hang from the node stored for each owner; with the one-entry
                    // columnName array that is the owner node itself.
                    if (columnName.length > 1) {
                        iconUserData =
                                new SQLAnyIconTextUserData(MLPluginImageConstants.ICON_CONSTABLE,
                                                           Support.getString("TABP_TABLES"), Support.getString("TABP_TABLES")); //$NON-NLS-1$
                        tableNode = new SQLAnyCheckTreeNode(tableTreeModel, iconUserData);
                        tableTreeModel.insertNodeInto(tableNode, tableOwnerNode, tableOwnerNode.getChildCount());
                        ownerNodeMap.put(ownerName, tableNode);
                    } else {
                        ownerNodeMap.put(ownerName, tableOwnerNode);
                    }
                } // TableOwners

                for (DTable dbtable : dtables) {
                    if (hasCatalogs) {
                        // The lookup follows the grouping chosen above, catalog or owner.
                        tableOwnerNode = ownerNodeMap.get(dbtable.getCatalog());
                    } else {
                        tableOwnerNode = ownerNodeMap.get(dbtable.getOwnerName());
                    }

                    // skip tables whose owner has no node
                    if (tableOwnerNode == null) {
                        // Tables of sa_monitor_user, in any letter case, land here because that
                        // owner was given no node.
                        continue;
                    }

                    boolean isSelected = false;

                    // Shadow tables are skipped while hidden; when shown they get no owner-based
                    // preselection.
                    if (dbtable.getTableName().matches(pattern)) {
                        // don't show shadow table to new remote
                        if (_hideShadowTables) {
                            continue;
                        }
                    } else {
                        // A table starts checked when it belongs to the connected user; e.g.
                        // connecting as DBA preselects DBA's tables and leaves other owners'
                        // tables unchecked.
                        if (hasCatalogs) {
                            isSelected = SyncModelWizard.this._consolidatedUserName != null &&
                                    SyncModelWizard.this._consolidatedUserName.equals(dbtable.getCatalog());
                        } else {
                            isSelected = SyncModelWizard.this._consolidatedUserName != null &&
                                    SyncModelWizard.this._consolidatedUserName.equals(dbtable.getOwnerName());
                        }
                    }

                    // The table node carries the DTable, which verify reads back through
                    // getUserData.
                    iconUserData =
                            new SQLAnyIconTextUserData(MLPluginImageConstants.ICON_CONSTABLE, dbtable.getTableName(),
                                                    dbtable);
                    tableNode = new SQLAnyCheckTreeNode(tableTreeModel, iconUserData);
                    tableTreeModel.insertNodeInto(tableNode, tableOwnerNode, tableOwnerNode.getChildCount());
                    // Keyed by full name so the column loop and the all-checked test below find
                    // their table node.
                    tableNodeMap.put(dbtable.getFullName(), tableNode);

                    DTable remoteTable = null;
                    if (remoteSchema != null) {
                        // With a remote schema present, owner-based preselection is dropped and
                        // each column is checked only if the remote table has a matching column; a
                        // table missing from the remote ends up fully unchecked.
                        remoteTable = remoteSchema.findTable(dbtable);
                        isSelected = false;
                    }

                    // add columns to mapping panel
                    DColumn[] columns = dbtable.getColumns();

                    for (DColumn column : columns) {
                        // The download timestamp column is left out; the match is an exact,
                        // case-sensitive name comparison.
                        if (column.getName().compareTo(currentSyncSettings.getDownloadTimestampColumn().getName()) == 0) {
                            // skip download timestamp column
                            continue;
                        }

                        boolean newIsSelected = isSelected;
                        if (remoteTable != null) {
                            DColumn remoteColumn = remoteTable.findColumn(column.asColumnReference(), true);
                            newIsSelected = null != remoteColumn;
                        }

                        SQLAnyCheckTreeNode tableIconNode = tableNodeMap.get(dbtable.getFullName());
                        // Primary-key columns get their own icon; verify reads the DColumn from
                        // each leaf.
                        if (column.isPrimaryKey()) {
                            iconUserData =
                                    new SQLAnyIconTextUserData(MLPluginImageConstants.ICON_CONSPKEY,
                                                            column.getName(), column);
                        } else {
                            iconUserData =
                                    new SQLAnyIconTextUserData(MLPluginImageConstants.ICON_CONSCOLUMN,
                                                            column.getName(), column);
                        }

                        tableNode =
                                new SQLAnyCheckTreeNode(tableTreeModel, iconUserData);
                        tableNode.setLeaf(true);
                        tableTreeModel.insertNodeInto(tableNode, tableIconNode, tableIconNode.getChildCount());
                        // After a shadow toggle the remembered keys replace the default rules,
                        // e.g. a stored key for Orders.id keeps that column checked.
                        if (_lastSelectedNodes == null) {
                            tableNode.setChecked(newIsSelected);
                        } else {
                            // _lastSelectedNodes contains previously selected columns, reselect them.
                            tableNode.setChecked(_lastSelectedNodes.contains(dbtable.getFullName() + "." + column.getName()));
                        }
                    }

                    // A table whose column leaves are all checked is itself checked.
                    if (tableNodeMap.get(dbtable.getFullName()).allChildrenChecked() == true) {
                        // mark tables checked if all children
                        // (primary key, columns) are checked
                        tableNodeMap.get(dbtable.getFullName()).setChecked(true);
                    }
                } // end for (DBTable tables)
            } // end if (null != tables)
            // The remembered selection is used only for this one rebuild.
            _lastSelectedNodes = null;
            _tablesCheckTree.setModel(tableTreeModel);
            // expand any nodes we've chosen above
            for (int i = 0; i < rootTableNode.getChildCount(); i++) {
                // Owner nodes that are checked or partly checked (greyed) are expanded.
                SQLAnyCheckTreeNode childNode = (SQLAnyCheckTreeNode)rootTableNode.getChildAt(i);
                if (childNode.isChecked() || childNode.isGreyed()) {
                    _tablesCheckTree.expandPath(new TreePath(childNode.getPath()));
                }
            }
        }

        /**
         * Walks the visible rows and selects the first one whose second path element has the owner
         * name as its string form.
         */
        private void _scrollToOwner(String ownerName) {
            // Get users node position from Table Tree
            TreePath treePath = null;
            int leafCount = _tablesCheckTree.getRowCount();
            TreePath rightPath;

            for (int i = 0; i < leafCount; i++) {
                rightPath = _tablesCheckTree.getPathForRow(i);
                if (rightPath.getPath().length > 1 &&
                    rightPath.getPath()[1].toString().equals(ownerName)) {
                    treePath = rightPath;
                    break;
                }
            }

            if (treePath != null) {
                // Select and scroll to the owner node.
                _tablesCheckTree.setSelectionPath(treePath);
            }
        }

        /**
         * Selects the owner first, then the first visible row whose owner and table elements
         * match; when no table row matches, the owner stays selected.
         */
        private void _scrollToTable(String ownerName, String tableName) {
            // Get users node position from Table Tree
            _scrollToOwner(ownerName);
            TreePath treePath = null;
            int leafCount = _tablesCheckTree.getRowCount();
            TreePath rightPath;

            for (int i = 0; i < leafCount; i++) {
                rightPath = _tablesCheckTree.getPathForRow(i);
                if (rightPath.getPath().length > 2 &&
                    rightPath.getPath()[1].toString().equals(ownerName) &&
                    rightPath.getPath()[2].toString().equals(tableName)) {
                    treePath = rightPath;
                    break;
                }
            }

            if (treePath != null) {
                // Select and scroll to the table node.
                _tablesCheckTree.setSelectionPath(treePath);
            }
        }

        /**
        * Enables wizard components.
        */
        public void enableComponents() {
            // Next and Finish need at least one selected leaf in the tree.
            if (_tablesCheckTree.getSelectionLeafCount() <= 0) {
                // no leaf node selected in the tree
                setProceedButtonsEnabled(false);
            } else {
                // enable Next and Finish buttons
                setProceedButtonsEnabled(true);
            }
        }

        /**
        * Verify the page and create the remote schema, if needed.
        */
        public boolean verify() {
            // The LinkedHashSet keeps tables in tree order for the warning; each included table
            // enters it and leaves once a checked primary-key column is seen.
            HashSet<DTable> missingPrimaryKeys = new LinkedHashSet<DTable>();
            StringBuilder msg = new StringBuilder();

            if (_wizardMode == WizardMode.UPDATE_SCHEMA && !_updateRemoteSchema) {
                // if we are in update schema mode and don't want to change the remote, stop now
                return true;
            }

            // Pages for other paths pass through untouched.
            if (_useExistingRemote) {
                return true;
            } else if (_noSyncModel) {
                return true;
            }

            // A cached result is reused only when mappings exist too, except in update mode, which
            // builds no mappings here.
            if (_verified && _remoteDSchema != null && (_tableMappings != null || _wizardMode == WizardMode.UPDATE_SCHEMA)) {
                // test for exit
                Dbg.println("Skipping verify in new remote page");
                return true;
            }

            // Without a selection no schema can be built, and any earlier one is dropped.
            if (_tablesCheckTree.getSelectionLeafCount() <= 0) {
                // no leaf node selected in the tree
                _remoteDSchema = null;
                return false;
            }

            // find all tables and their selectable sub-nodes
            ArrayList<DTable> userSelectedTables = new ArrayList<DTable>();
            // keep track of unselected columns as {table, column} pairs
            ArrayList<Object[]> removedColumns = new ArrayList<Object[]>();
            HashSet<String> tableNameSet = new HashSet<String>();
            // Depth-first order visits column leaves before their table, but checks run only on
            // table nodes, which read their own children directly.
            Enumeration<?> nodeList = _tablesCheckTree.getRoot().depthFirstEnumeration();
            while (nodeList.hasMoreElements()) {
                final SQLAnyCheckTreeNode node = (SQLAnyCheckTreeNode)nodeList.nextElement();
                final Object userData = node.getUserData();
                if (userData instanceof DTable) {
                    // A greyed table, with only some columns checked, is included just like a
                    // fully checked one.
                    if (node.isChecked() || node.isGreyed()) {
                        // check for column names duplicated, ignoring case
                        HashSet<String> columnNameHash = new HashSet<String>();
                        DTable table = (DTable)userData;
                        missingPrimaryKeys.add(table);
                        for (int i = 0; i < node.getChildCount(); i++) {
                            SQLAnyCheckTreeNode childNode = (SQLAnyCheckTreeNode)node.getChildAt(i);
                            DColumn dcolumn = (DColumn)childNode.getUserData();
                            if (childNode.isChecked()) {

                                if (dcolumn.isPrimaryKey()) {
                                    // if primary key has at least one column selected to be created
                                    // on the remote, it's available on the remote
                                    missingPrimaryKeys.remove(table);
                                }
                                // A checked column of an unsupported JDBC type stops verify, after
                                // its table is selected in the tree.
                                if (!JDBCType.isSupportedType(dcolumn.getType().getType())) {
                                    _scrollToTable(table.getOwnerName(), table.getTableName());
                                    Support.showError(getJDialog(), MessageText.format(Support.getString("SYNCMODEL_ERRM_UNKNOWN_COLUMN_TYPE"), // $NON-NLS-1$
                                                                                       new Object[] { table.getFullName(), dcolumn.getName() }));
                                    return false;
                                }
                                // Names are compared in upper case, so "Name" and "NAME" in one
                                // table conflict.
                                String columnName = dcolumn.getName().toUpperCase();
                                if (!columnNameHash.add(columnName)) {
                                    // duplicate found with change in case; error
                                    _scrollToTable(table.getOwnerName(), table.getTableName());
                                    Support.showError(getJDialog(), MessageText.format(Support.getString("SYNCMODEL_ERRM_COLUMN_NAME_CONFLICT"), // $NON-NLS-1$
                                                                                       new Object[] { table.getFullName(), dcolumn.getName() })); // $NON-NLS-1$
                                    return false;
                                }
                            } else {
                                // Unchecked columns are remembered as {table, column} pairs and
                                // removed after the copy.
                                Object[] entry = { table, dcolumn };
                                removedColumns.add(entry);
                            }
                        }

                        // check for duplicated table names, ignoring case
                        String tableName = table.getTableName().toUpperCase();
                        // Only bare table names are compared, so DBA.Orders and Sales.ORDERS
                        // conflict.
                        if (tableNameSet.add(tableName) == false) {
                            // table name is in use; error
                            Support.showError(getJDialog(), MessageText.format(Support.getString("SYNCMODEL_ERRM_TABLE_NAME_CONFLICT"), // $NON-NLS-1$
                                                                               new Object[] { table.getFullName() })); // $NON-NLS-1$
                            return false;
                        }
                        userSelectedTables.add(table); // table has one or more included columns
                    }
                }
            }

            // Any included table without a checked primary-key column blocks the page with a
            // warning.
            if (!missingPrimaryKeys.isEmpty()) {
                // these tables have no primary key column selected
                StringBuilder error = new StringBuilder();
                // The first name follows a newline and later ones a comma and space, e.g. the
                // message, a newline, then "DBA.A, DBA.B".
                String separator = "\n";
                error.append(Support.getString("SYNCMODEL_ERRM_PKEY_NOT_SELECTED"));
                for (DTableName name : missingPrimaryKeys) {
                    error.append(separator);
                    error.append(name.getFullName());
                    separator = ", ";
                }
                Support.showWarning(getJDialog(), error.toString());
                return false;
            }

            // The copier copies only the selected tables of the consolidated schema, producing a
            // SQL Anywhere schema.
            Factory factory = FactoryLoader.load(DatabaseKind.SA);
            DSchemaCopier copier = new DSchemaCopier(userSelectedTables);
            _remoteDSchema = copier.copy(_consolidatedDSchema, factory);

            Dbg.println("Created remote schema with " + _remoteDSchema.getTables().length + " tables");

            for (DTable dtable : _remoteDSchema.getTables()) {
                // remove columns removed by user
                for (Object[] entry : removedColumns) {
                    // Unchecked columns are matched to copied tables by full name.
                    if (((DTable)entry[0]).getFullName().equals(dtable.getFullName())) {
                        dtable.removeColumn(((DColumn)entry[1]).asColumnReference(), true);
                    }
                }

                // A mapping already in the model supplies its own settings; otherwise the model's
                // defaults decide which columns to drop.
                TableMapping mapping = _syncModel.getRemoteTableMapping(dtable.asTableReference());
                SyncSettings settings;
                if (mapping != null) {
                    settings = mapping.getSyncSettings();
                } else {
                    settings = _syncModel.getDefaultSyncSettings();
                }

                // remove download timestamp columns
                DColumnName downloadTimestamp = settings.getDownloadTimestampColumn();
                // Download timestamp and delete tracking columns are removed from each copied
                // table, together with any column mapping for them.
                if (dtable.findColumn(downloadTimestamp, false) != null) {
                    dtable.removeColumn(downloadTimestamp, false);
                    if (mapping != null) {
                        ColumnMapping cmap = mapping.findMapping(downloadTimestamp);
                        if (cmap != null) {
                            mapping.removeMapping(cmap);
                        }
                    }
                }

                // remove delete tracking columns
                DColumnName deleteTracking = settings.getDeleteTrackingColumn();
                if (dtable.findColumn(deleteTracking, false) != null) {
                    dtable.removeColumn(deleteTracking, false);
                    if (mapping != null) {
                        ColumnMapping cmap = mapping.findMapping(deleteTracking);
                        if (cmap != null) {
                            mapping.removeMapping(cmap);
                        }
                    }
                }
            }

            // Show warnings for column defaults not supported on the remote.
            displayRemoteSchemaWarnings();

            // Create modes map each copied table to its source by identity.
            if (_wizardMode == WizardMode.CREATE_MODEL || _wizardMode == WizardMode.PROJECT_CREATION) {
                IdentityMappingGenerator identityMapper = new IdentityMappingGenerator();
                _tableMappings = identityMapper.generateTableMappings(_consolidatedDSchema, _remoteDSchema, false);
                Dbg.println("Created identity mappings for " + _tableMappings.length + " pairs of tables");
                // Project creation has no completion page to mark.
                if (_wizardMode != WizardMode.PROJECT_CREATION) {
                    _completionPage.setRefresh();
                }

                // Fixed-width character columns in the new mappings are reported in one warning.
                displayConsolidatedSchemaWarnings(_consolidatedDSchema, _tableMappings, msg);
                if (msg.length() > 0) {
                    String title = Support.getString("SYNCMODEL_WARN_FIXED_CHAR_COLUMN");
                    Support.showDetailsWarning(getJDialog(), title, msg.toString());
                }
            } else if (_wizardMode == WizardMode.UPDATE_SCHEMA) {
                // Update mode diffs the model's stored remote schema against the rebuilt one with
                // the ordered differ and marks the update completion page.
                Differ differ = CompatibilitySchemaDiffer.ORDERED;
                _remoteSchemaDiffList = differ.diff(_syncModel.getASARemoteSchema(), _remoteDSchema);
                _updateSchemaCompletionPage.setRefresh(); // update here so we know if we have diffs
                // immediately if user goes back and forth between pages.
            }

            // verification was successful
            _verified = true;
            return true;
        }

        /**
         * Stores the schema and mappings only in the create modes, on the new-remote path, when a
         * model can be made; each mapping receives a new SyncSettings built from the wizard's
         * settings.
         */
        public boolean deploy() {
            if (_useExistingRemote || _wizardMode == WizardMode.UPDATE_SCHEMA || _noSyncModel) {
                return true;
            }

            // this wizard page only works with the ASA Platform
            _syncModel.setASARemoteSchema(_remoteDSchema);
            _syncModel.setTableMappings(_tableMappings);
            for (TableMapping tm : _tableMappings) {
                tm.setSyncSettings(new SyncSettings(_syncSettings));
            }

            return true;
        }

        /**
         * Collects remote columns whose consolidated default has no SQL Anywhere equivalent, one
         * line each as full table name, ".", column, ": " and the trimmed default, joined by
         * newlines, and shows them in one warning.
         */
        private void displayRemoteSchemaWarnings() {
            StringBuffer msg = new StringBuffer();

            for (DTable remoteTable : _remoteDSchema.getTables()) {
                DTable consTable = _consolidatedDSchema.findTable(remoteTable);
                if (consTable != null) {
                    for (DColumn remoteColumn : remoteTable.getColumns()) {
                        DColumn consColumn = consTable.findColumn(remoteColumn, false);
                        if (consColumn != null) {
                            String consDefault = consColumn.getDefault();
                            String remDefault = consColumn.getASAEquivalentDefault();
                            if (consDefault != null && remDefault == null) {
                                if (msg.length() > 0) {
                                    msg.append("\n");
                                }
                                msg.append(consTable.getFullName());
                                msg.append(".");
                                msg.append(consColumn.getName());
                                msg.append(": ");
                                msg.append(consColumn.getDefault().trim());
                            }
                        }
                    }
                }
            }
            if (msg.length() > 0) {
                String title = Support.getString("SYNCMODEL_WARN_UNSUPPORTED_SA_DEFAULT");
                Support.showDetailsWarning(getJDialog(), title, msg.toString());
            }
        }

        public void showHelp() {
            if (_wizardMode == WizardMode.CREATE_MODEL) {
                Support.showHelpIndex("HELP_ML_SYNCMODEL_WIZ_NEW_REMOTE_TABLES", _dialogSupport); //$NON-NLS-1$
            } else {
                // set up help for updating schema
                Support.showHelpIndex("HELP_ML_SYNCMODEL_WIZ_NEW_REMOTE_TABLES_UPDATE_SCHEMA", _dialogSupport); //$NON-NLS-1$
            }
        }

        /**
         * Update goes to update completion (5), project creation returns 0, and create goes to the
         * completion page (8).
         */
        public int onWizardNext() {
            int index = super.onWizardNext();
            if (index == -1) {
                return -1;
            }

            if (_wizardMode == WizardMode.UPDATE_SCHEMA) {
                index = _updateSchemaCompletionPageIndex;
            } else if (_wizardMode == WizardMode.PROJECT_CREATION) {
                index = 0;
            } else {
                index = _completionPageIndex;
            }
            return index;
        }

        /**
         * The tree is destroyed after its listeners are removed.
         */
        public void releaseResources() {
            _tablesCheckTree.removeTreeCheckListener(this);
            _hideShadowTablesCheckBox.removeActionListener(this);
            _tablesCheckTree.destroy();
            super.releaseResources();
        }

        /**
         * The listener flips the clicked node itself; any change invalidates the last verify.
         */
        public void valueChanged(final TreeCheckEvent event) {
            _verified = false;

            TreePath systemUserProxyTablePath = event.getPath();
            SQLAnyCheckTreeNode lastPathCheckNode = (SQLAnyCheckTreeNode)systemUserProxyTablePath.getLastPathComponent();

            if (lastPathCheckNode == null) {
                return;
            }

            // changes checked state
            lastPathCheckNode.toggleChecked();

            enableComponents();
        }

        /**
         * Before rebuilding for the new shadow setting, records checked columns: level 2 nodes are
         * tables and level 3 nodes their columns, so each checked column is stored as
         * "tableFullName.column".
         */
        public void actionPerformed(final ActionEvent event) {
            Enumeration<?> nodeList = _tablesCheckTree.getRoot().preorderEnumeration();
            String tableName = "";

            _hideShadowTables = _hideShadowTablesCheckBox.isSelected();
            _lastSelectedNodes = new HashSet<String>();

            while (nodeList.hasMoreElements()) {
                final SQLAnyCheckTreeNode node = (SQLAnyCheckTreeNode)nodeList.nextElement();
                if (node.getLevel() == 2) {
                    DTable table = (DTable)node.getUserData();
                    tableName = table.getFullName();
                } else if (node.getLevel() == 3 && node.isChecked() == true) {
                    DColumn column = (DColumn)node.getUserData();
                    _lastSelectedNodes.add(tableName + "." + column.getName());
                }
            }
            refresh();
        }
    }

    private class SyncModelWizExistingRemoteTablesPage extends SQLAnyBaseWizardPageController implements TreeCheckListener,
                                                                                                         Initializable,
                                                                                                         ActionListener {
        /**
         * True after verify built mappings; refresh and any check change clear it.
         */
        private boolean _verified;
        private boolean _init;
        private boolean _hideShadowTables = true;
        private SQLAnyCheckTree _tablesCheckTree; // consolidated tables
        private SQLAnyLabel _selectTablesTextLabel;
        private SQLAnyGridBagPanel _subPanel;
        private SybCheckBox _hideShadowTablesCheckBox;
        /**
         * Full names of checked tables, captured before a shadow toggle and used once by the
         * rebuild.
         */
        private HashSet<String> _lastSelectedNodes = null;

        private SyncModelWizExistingRemoteTablesPage(final SCDialogSupport dialogSupport) {
            // Create mode titles differ from the add-mappings wording used otherwise.
            super(dialogSupport, MLPluginImageConstants.ICON_SYNCMODEL_WIZ, _wizardMode == WizardMode // $NON-NLS-1$
                                                                            .CREATE_MODEL ? // $NON-NLS-1$
                                                                            Support
                                                                            .getString("SYNCMODEL_WIZ_WIZT_EXISTING_REMOTE") : // $NON-NLS-1$
                                                                            Support
                                                                            .getString("SYNCMODEL_WIZ_WIZT_EXISTING_REMOTE_ADD_MAPPINGS"), // $NON-NLS-1$
                    _wizardMode == WizardMode.CREATE_MODEL ? // $NON-NLS-1$
                    Support.getString("SYNCMODEL_WIZ_WIZD_EXISTING_REMOTE") : // $NON-NLS-1$
                    Support.getString("SYNCMODEL_WIZ_WIZD_EXISTING_REMOTE_ADD_MAPPINGS")); // $NON-NLS-1$

            // select consolidated tables text
            String selectKey;
            if (_wizardMode == WizardMode.CREATE_MODEL) {
                selectKey = "SYNCMODEL_WIZ_QUEM_WHICH_CONSOLIDATED_TABLES"; // $NON-NLS-1$
            } else {
                selectKey = "SYNCMODEL_WIZ_QUEM_WHICH_CONSOLIDATED_TABLES_ADD_MAPPINGS"; // $NON-NLS-1$
            }
            _selectTablesTextLabel = new SQLAnyLabel(Support.getString(selectKey));
            _panel.add(_selectTablesTextLabel, 1, 0, 0, 1, // anchor = WEST
                       0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);

            // add select consolidated tables tree view panel
            // don't indent 2nd-level of checkbox tree panel
            _subPanel = new SQLAnyGridBagPanel(SQLAnyPanelConstants.INSETS_NONE);

            // create the consolidated tables check tree
            // note that we don't create its tree model until later
            _tablesCheckTree = new SQLAnyCheckTree();
            _selectTablesTextLabel.setLabelFor(_tablesCheckTree);

            _tablesCheckTree.getScrollPane().setPreferredSize(new Dimension(350, 100));
            _subPanel.add(_tablesCheckTree.getScrollPane(), 0, 0, 1, 0, 1.0d, 1.0d, // anchor = WEST
                          GridBagConstraints.WEST, GridBagConstraints.BOTH,
                          SQLAnyPanelConstants.INSETS, 0, 0);
            // put glue at the bottom of the sub panel so that the tree panel never expands too large
            _subPanel.add(Box.createGlue(), 1, 6, 1, 1, 0.0d, 0.67d, GridBagConstraints.WEST,
                                          GridBagConstraints.VERTICAL, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
            _panel.add(_subPanel, 1, 3, 0, 1, 1.0d, 1.0d, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                       SQLAnyPanelConstants.INSETS_NONE, 0, 0);

            _hideShadowTablesCheckBox =
                    new SybCheckBox(Support.getString("SYNCMODEL_WIZ_LABL_EXISTING_REMOTE_HIDE_SHADOW_TABLES")); //$NON-NLS-1$
            _hideShadowTablesCheckBox.setSelected(_hideShadowTables);
            _panel.add(_hideShadowTablesCheckBox, 1, 4, 0, 1, 1.0d, 0.0d, GridBagConstraints.WEST,
                       GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

            init();
        }

        /**
         * Initialize the wizard page when it is about to be displayed.
         * It is only executed once.
         */
        public void init() {
            if (_init) {
                return;
            }

            _tablesCheckTree.addTreeCheckListener(this);

            // Tree checks go to valueChanged and the shadow-table checkbox to actionPerformed.
            _hideShadowTablesCheckBox.addActionListener(this);

            _init = true;
        }

        /**
        * Refresh the page.
        */
        public void refresh() {
            // Rebuilds the tree and forces a new verify; both schemas must already be loaded.
            _populateTableList();
            _verified = false;
        }

        /**
         * Lists consolidated tables under owner or catalog nodes; tables that a best-guess mapping
         * pairs with the remote start checked, unless remembered checks from a shadow toggle
         * exist.
         */
        private void _populateTableList() {
            List<DTable> consolidatedTables = _consolidatedDSchema.getTablesAsList();

            // The best-guess mapping here only decides the initial checks; verify builds the real
            // mappings.
            BestGuessMappingGenerator bestGuessTableMapper = new BestGuessMappingGenerator();
            TableMapping[] tableMappings =
                bestGuessTableMapper.generateTableMappings(_consolidatedDSchema, _remoteDSchema, false);
            Set<DTableReference> existingRemoteTables = new HashSet<DTableReference>();
            final TreeMap<String, SQLAnyCheckTreeNode> nodeMap =
                new TreeMap<String, SQLAnyCheckTreeNode>();
            DefaultTreeModel tableTreeModel = (DefaultTreeModel)_tablesCheckTree.getModel();
            DatabaseKind consDBKind = _consolidatedDSchema.getFactory().getDatabaseKind();
            SyncSettings currentSyncSettings = _syncSettings;
            if (currentSyncSettings == null) {
                currentSyncSettings = _syncModel.getDefaultSyncSettings();
                if (currentSyncSettings == null) {
                    currentSyncSettings = new SyncSettings(consDBKind);
                }
            }
            String pattern = currentSyncSettings.getShadowTableNameRegex(consDBKind);

            // Shadow tables do not count toward preselection, so a mapped shadow table starts
            // unchecked even when shown.
            if (tableMappings != null) {
                for (TableMapping tableMapping : tableMappings) {
                    DTableReference consTable = tableMapping.getConsolidatedTable();
                    if (!consTable.getTableName().matches(pattern)) {
                        existingRemoteTables.add(consTable);
                    }
                }
            }

            DefaultTreeModel defaultTreeModel = new DefaultTreeModel(null);
            SQLAnyIconTextUserData iconUserData =
                new SQLAnyIconTextUserData(MLPluginImageConstants.ICON_CONSOLIDATEDDB,
                SyncModelWizard.this._consolidatedDatabaseName, SyncModelWizard.this._consolidatedDatabaseName); //$NON-NLS-1$
            SQLAnyCheckTreeNode parentNode = new SQLAnyCheckTreeNode(defaultTreeModel, iconUserData);
            defaultTreeModel.setRoot(parentNode);

            SQLAnyCheckTreeNode childNode;

            if (consolidatedTables != null) {
                for (DTable consTable : consolidatedTables) {
                    // Hidden shadow tables are left out of the tree.
                    if (_hideShadowTables && consTable.getTableName().matches(pattern)) {
                        // don't show shadow tables
                        continue;
                    }

                    // The grouping key is the catalog when non-empty, otherwise the owner name.
                    String consOwnerName = consTable.getCatalog();
                    if (consOwnerName == null || consOwnerName.length() == 0) {
                        consOwnerName = consTable.getOwnerName();
                    }
                    // Owner nodes are created on first use, in the order tables appear.
                    childNode = nodeMap.get(consOwnerName);
                    if (childNode == null) {
                        childNode =
                                _tablesCheckTree.addNode(new SQLAnyIconTextUserData(MLPluginImageConstants.ICON_USER,
                                                                                    consOwnerName, consOwnerName),
                                                         parentNode, false);
                        nodeMap.put(consOwnerName, childNode);
                    }

                    childNode =
                            _tablesCheckTree.addNode(new SQLAnyIconTextUserData(MLPluginImageConstants.ICON_CONSTABLE,
                                                                                consTable.getTableName(),
                                                                                consTable), childNode, true);
                    // Remembered full names decide when present; otherwise tables mapped above
                    // start checked.
                    if (_lastSelectedNodes != null) {
                        childNode.setChecked(_lastSelectedNodes.contains(consTable.getFullName()));
                    } else if (existingRemoteTables.contains(consTable.asTableReference())) {
                        childNode.setChecked(true);
                    }
                }
            }

            _lastSelectedNodes = null;
            _tablesCheckTree.setModel(defaultTreeModel);
            // expand any nodes we've chosen above
            for (int i = 0; i < parentNode.getChildCount(); i++) {
                SQLAnyCheckTreeNode childNode1 = (SQLAnyCheckTreeNode)parentNode.getChildAt(i);
                if (childNode1.isChecked() || childNode1.isGreyed()) {
                    _tablesCheckTree.expandPath(new TreePath(childNode1.getPath()));
                }
            }
        }

        /**
         * Enable components in response to interaction or validation by the user.
         */
        public void enableComponents() {
            if (_tablesCheckTree.getSelectionLeafCount() <= 0) {
                // no leaf node selected in the tree
                setProceedButtonsEnabled(false);
            } else {
                // enable Next and Finish buttons
                setProceedButtonsEnabled(true);
            }
        }

        /**
         * Verify the page.
         */
        public boolean verify() {
            // Runs only on the existing-remote path; the new-remote path passes through.
            StringBuilder msg = new StringBuilder();
            if (!_useExistingRemote) {
                return true;
            }

            // A cached result needs mappings as well as a remote schema.
            if (_verified && _remoteDSchema != null && _tableMappings != null) {
                Dbg.println("Skipping verify in existing remote page");
                return true;
            }

            if (_tablesCheckTree.getSelectionLeafCount() <= 0) {
                // no leaf node selected in the tree
                _remoteDSchema = null;
                return false;
            }

            // find all checked tables
            ArrayList<DTable> userSelectedTables = new ArrayList<DTable>();
            // Only fully checked table nodes count.
            Enumeration<?> nodeList = _tablesCheckTree.getRoot().depthFirstEnumeration();
            while (nodeList.hasMoreElements()) {
                final SQLAnyCheckTreeNode node = (SQLAnyCheckTreeNode)nodeList.nextElement();
                final Object userData = node.getUserData();
                if (userData instanceof DTable) {
                    if (node.isChecked() == true) {
                        userSelectedTables.add((DTable)userData);
                    }
                }
            }

            try {
                // Best-guess mapping of the checked tables onto the loaded remote schema; failure
                // shows an information message and keeps the page.
                BestGuessMappingGenerator bestGuessTableMapper = new BestGuessMappingGenerator();
                // If mapping fails, an information message is shown and the page stays open.
                _tableMappings = bestGuessTableMapper.generateTableMappings(userSelectedTables, _remoteDSchema, true);
                Dbg.println("Created best-guess mappings for " + _tableMappings.length + " pairs of tables");
            } catch (TableMappingFailedException e) {
                Support.showInfo(getJDialog(), Support.getString("TBLMAP_TASK_ERRM_OUT_OF_MEM"));
                return false;
            }

            // if create mode, set the remote, consolidated tables and table mappings
            // on the sync model
            assert (_wizardMode == WizardMode.CREATE_MODEL);
            // Schemas and mappings go onto the model during verify because the mapping page's
            // refresh loads its editor from the model.
            _syncModel.setASARemoteSchema(_remoteDSchema);
            _syncModel.setConsolidatedSchema(_consolidatedDSchema);
            _syncModel.setTableMappings(_tableMappings);
            // Each mapping gets its own new SyncSettings built from the wizard's settings.
            for (TableMapping tm : _tableMappings) {
                tm.setSyncSettings(new SyncSettings(_syncSettings));
            }

            // display consolidated schema warnings
            displayConsolidatedSchemaWarnings(_consolidatedDSchema, _tableMappings, msg);
            if (msg.length() > 0) {
                String title = Support.getString("SYNCMODEL_WARN_FIXED_CHAR_COLUMN");
                Support.showDetailsWarning(getJDialog(), title, msg.toString());
            }

            // The mapping page reloads from the model on its next display.
            _tableMappingsPage.setRefresh();

            // set refresh on completion page if we are in create mode
            if (_wizardMode == WizardMode.CREATE_MODEL) {
                _completionPage.setRefresh();
            }

            // verification was successful
            _verified = true;
            return true;
        }

        /**
         * Everything was stored during verify, so deploy has nothing left to do.
         */
        public boolean deploy() {
            if (!_useExistingRemote) {
                return true;
            }
            return true;
        }

        public void showHelp() {
            if (_wizardMode == WizardMode.CREATE_MODEL) {
                Support.showHelpIndex("HELP_ML_SYNCMODEL_WIZ_EXISTING_REMOTE_TABLES", _dialogSupport); //$NON-NLS-1$
            }

        }


        public void releaseResources() {
            _tablesCheckTree.removeTreeCheckListener(this);
            _hideShadowTablesCheckBox.removeActionListener(this);
            _tablesCheckTree.destroy();
            super.releaseResources();
        }

        public void valueChanged(final TreeCheckEvent event) {
            _verified = false;

            TreePath systemUserProxyTablePath = event.getPath();
            SQLAnyCheckTreeNode lastPathCheckNode = (SQLAnyCheckTreeNode)systemUserProxyTablePath.getLastPathComponent();

            if (lastPathCheckNode == null) {
                return;
            }

            // changes checked state
            lastPathCheckNode.toggleChecked();

            enableComponents();
        }

        /**
         * Level 2 nodes are tables; each checked one is remembered by full name before the
         * rebuild.
         */
        public void actionPerformed(final ActionEvent event) {
            Enumeration<?> nodeList = _tablesCheckTree.getRoot().preorderEnumeration();

            _hideShadowTables = _hideShadowTablesCheckBox.isSelected();
            _lastSelectedNodes = new HashSet<String>();

            while (nodeList.hasMoreElements()) {
                final SQLAnyCheckTreeNode node = (SQLAnyCheckTreeNode)nodeList.nextElement();
                if (node.getLevel() == 2 && node.isChecked() == true) {
                    // table name
                    DTable table = (DTable)node.getUserData();
                    String tableName = table.getFullName();
                    _lastSelectedNodes.add(tableName);
                }
            }
            refresh();
        }
    }

    private class SyncModelWizTableMappingsPage extends SQLAnyBaseWizardPageController implements MLTableMappingEditorEditorListener,
                                                                                                 MLTableMappingEditorPopupListener,
                                                                                                 ActionListener {
        /**
         * Registered with the editor in the constructor and unregistered on release.
         */
        private ColumnRemapper _columnRemapper;
        private MLTableMappingEditor _truncatedTableMappingEditor;
        private SybMultiLineLabel _introMultiLineLabel =
            new SybMultiLineLabel(Support.getString("SYNCMODEL_WIZ_SENT_TABLE_MAPPING_INTRO") //$NON-NLS-1$
            );
        private SybMultiLineLabel _columnMappingMultiLineLabel;
        private SybMultiLineLabel _verifyColumnMappingMultiLineLabel;
        /**
         * Maps each popup item to its command id; cleared whenever the menu is rebuilt.
         */
        private Map<JMenuItem, Integer> _menuItemMap; // mapping of objects to command ids
        private JPopupMenu _popupMenu;

        /**
         * Constructor
         *
         * @param dialogSupport the internal SCDialog object to which this wizard page is added
         */
        private SyncModelWizTableMappingsPage(final SCDialogSupport dialogSupport) {
            super(dialogSupport, MLPluginImageConstants.ICON_SYNCMODEL_WIZ, Support
                .getString("SYNCMODEL_WIZ_WIZT_TABLE_MAPPINGS"), _wizardMode == // $NON-NLS-1$
                                                                 WizardMode.CREATE_MODEL ?
                                                                 Support
                                                                 .getString("SYNCMODEL_WIZ_WIZD_TABLE_MAPPINGS") : Support
                                                                 .getString("SYNCMODEL_WIZ_WIZD_TABLE_MAPPINGS_ADD_MAPPINGS"), _wizardMode == WizardMode.CREATE_MODEL ? 32 : 16777280); // $NON-NLS-1$

            // created and added top down
            // top paragraph
            _panel.add(_introMultiLineLabel, 1, 0, 0, 1, 1.0d, 0.0d, GridBagConstraints.WEST,
                       GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

            //  column mappings editor
            _truncatedTableMappingEditor = new MLTableMappingEditor(false);
            // Editor events go to the editing hooks and popup requests to popupMenuRequested.
            _truncatedTableMappingEditor.addTableMappingEditorEditorListener(this);
            _truncatedTableMappingEditor.addTableMappingEditorPopupListener(this);

            _columnRemapper = new ColumnRemapper();
            _columnRemapper.register(_truncatedTableMappingEditor);

            // halve the editor's preferred height
            Dimension dim = _truncatedTableMappingEditor.getScrollPane().getPreferredSize();
            // Integer division, e.g. a preferred height of 301 becomes 150.
            dim.height /= 2;
            _truncatedTableMappingEditor.getScrollPane().setPreferredSize(dim);

            _panel.add(_truncatedTableMappingEditor.getScrollPane(), 1, 2, 0, 1, 1.0d, 1.0d, GridBagConstraints.WEST,
                       GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS, 0, 0);

            _columnMappingMultiLineLabel =
                    new SybMultiLineLabel(Support.getString("SYNCMODEL_WIZ_SENT_TABLE_MAPPING_2ND")); //$NON-NLS-1$
            _panel.add(_columnMappingMultiLineLabel, 1, 3, 0, 1, 1.0d, 0.0d, GridBagConstraints.WEST,
                       GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS, 0, 0);

            _verifyColumnMappingMultiLineLabel =
                    new SybMultiLineLabel(Support.getString("SYNCMODEL_WIZ_SENT_TABLE_MAPPING_3RD")); //$NON-NLS-1$
            _panel.add(_verifyColumnMappingMultiLineLabel, 1, 4, 0, 1, 1.0d, 0.0d, GridBagConstraints.WEST,
                       GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

            // init mapping of object to command ids
            _menuItemMap = new HashMap<JMenuItem, Integer>();
        }

        /**
         * Proceed is blocked while any mapping in the editor's model lacks a consolidated table.
         */
        public void enableComponents() {
            // if any of the rows has a null consolidated table, disable proceed buttons.
            boolean complete = true;
            TableMapping[] tableMappings = _truncatedTableMappingEditor.getDatabaseSyncModel().getTableMappings();
            for (TableMapping tm : tableMappings) {
                if (null == tm.getConsolidatedTable()) {
                    complete = false;
                    break;
                }
            }

            setProceedButtonsEnabled(complete);
        }

        /**
         * Loads the wizard's model, with the mappings stored by the existing-remote page, into the
         * editor and re-evaluates the buttons.
         */
        public void refresh() {
            assert (_wizardMode == WizardMode.CREATE_MODEL);
            _truncatedTableMappingEditor.setDatabaseSyncModel(_syncModel); // wizard mode create
            _truncatedTableMappingEditor.loadFromMemory();
            enableComponents();
        }

        /**
         * Verify the page.
         */
        public boolean verify() {
            // On the existing-remote path every row must name a remote table; the first empty row
            // stops verify.
            if (_useExistingRemote) {
                // If we're using an existing remote, make sure a remote table
                // has been selected for every mapping
                for (int i = 0; i < _truncatedTableMappingEditor.getRowCount(); i++) {
                    if (_truncatedTableMappingEditor.getTableMapping(i).getRemoteTable() == null) {
                        Support.showError(getJDialog(), Support.getString("SYNCMODEL_WIZ_ERRM_TABLE_MAPPINGS_UNFINISHED")); // $NON-NLS-1$
                        _truncatedTableMappingEditor.requestFocusInWindow();
                        return false;
                    }
                }
            } else {
                // On the new-remote path the completion page is only marked for rebuild.
                _completionPage.setRefresh();
            }

            return true;
        }

        /**
         * Saves the edited table mappings when using an existing remote.
         */
        public boolean deploy() {
            // The editor's edits are written back into the model and _tableMappings re-read from
            // it, so the wizard's copy reflects the edits.
            if (_useExistingRemote) {
                _truncatedTableMappingEditor.saveToMemory();
                _tableMappings = _syncModel.getTableMappings();
            }

            return true;
        }

        /**
         * The veto hooks accept every edit; only commits and reverts re-check the buttons.
         */
        public boolean editingStarting(final MLTableMappingEditorEditorEvent event) {
            return true;
        }

        public void editingStarted(final MLTableMappingEditorEditorEvent event) {
        }

        public boolean editingStopping(final MLTableMappingEditorEditorEvent event) {
            return true;
        }

        public void editingStopped(final MLTableMappingEditorEditorEvent event) {
        }

        public boolean editingCanceling(final MLTableMappingEditorEditorEvent event) {
            return true;
        }

        public void editingCanceled(final MLTableMappingEditorEditorEvent event) {
        }

        public boolean editingCommitting(final MLTableMappingEditorEditorEvent event) {
            return true;
        }

        public void editingCommitted(final MLTableMappingEditorEditorEvent event) {
            enableComponents();
        }

        public boolean editingReverting(final MLTableMappingEditorEditorEvent event) {
            return true;
        }

        public void editingReverted(final MLTableMappingEditorEditorEvent event) {
            enableComponents();
        }

        public void showHelp() {
            if (_wizardMode == WizardMode.CREATE_MODEL) {
                Support.showHelpIndex("HELP_ML_SYNCMODEL_WIZ_TABLE_MAPPINGS", _dialogSupport); //$NON-NLS-1$
            }
        }

        /**
         * Goes to the completion page (8) unless the base class keeps the user here.
         */
        public int onWizardNext() {
            int index = super.onWizardNext();
            if (index == -1) {
                return -1;
            } else {
                return _completionPageIndex;
            }
        }

        /**
         * Unregisters the remapper and popup listener, then strips the listeners from the menu
         * items.
         */
        public void releaseResources() {
            _columnRemapper.unregister(_truncatedTableMappingEditor);
            _truncatedTableMappingEditor.removeTableMappingEditorPopupListener(this);
            destroyOldMenu();
            super.releaseResources();
        }

        /**
         * This overload does nothing; the popup is built by the JComponent overload.
         */
        public void popupMenuRequested(final MLTableMappingEditorPopupEvent event) {
        }

        /**
         * Rebuilds the popup from the editor's remote table items; items are enabled only when
         * exactly one row is selected, and an empty list yields a single disabled placeholder
         * item.
         */
        public void popupMenuRequested(final JComponent parent) {
            JMenuItem menuItem;
            final boolean singleCellSelected = _truncatedTableMappingEditor.getSelectedRowCount() == 1;

            destroyOldMenu();

            _popupMenu = new JPopupMenu();
            SQLAnyMenuItem[] smis = _truncatedTableMappingEditor.getRemoteTableMenuItems();

            if (smis == null || smis.length == 0) {
                menuItem = new JMenuItem(Support.getString("MAPPINGEDIT_CTXT_MENU_NO_REMOTE_TABLES"));
                menuItem.setEnabled(false);
                _popupMenu.add(menuItem);
            } else {
                for (SQLAnyMenuItem smi : smis) {
                    menuItem = new JMenuItem(smi.getName(), smi.getIcon());
                    menuItem.addActionListener(this);
                    menuItem.setEnabled(singleCellSelected);
                    // map object to command id
                    _menuItemMap.put(menuItem, smi.getCommandId());
                    _popupMenu.add(menuItem);
                }
            }

            // Shown at the component's top-left corner.
            UIUtils.showJPopupMenu(_popupMenu, parent, new Point(0, 0));
        }

        /**
         * Sources not in the map give -1, which neither command branch accepts.
         */
        public void actionPerformed(final ActionEvent event) {
            Integer value = _menuItemMap.get(event.getSource());
            int commandId = -1;
            if (value != null) {
                commandId = value;
            }

            // process command id
            if (commandId == MLPluginCommandIdConstants.cmdMoreRemoteItems) {
                _truncatedTableMappingEditor.displayMoreDialog(Support.getViewerFrame());
            } else {
                // mapped table commands are numbered from 6000, at most 20 of them
                int tableNum = commandId - MLPluginCommandIdConstants.cmdSelectRemoteItem;
                // Example: an item whose id is cmdSelectRemoteItem + 3 sets the selected row to
                // remote table 3; ids 20 or more past the base are ignored.
                if (commandId >= MLPluginCommandIdConstants.cmdSelectRemoteItem && tableNum < 20) {
                    _truncatedTableMappingEditor.setSelectedRowToValue(tableNum);
                }
            }
        }

        /**
         * Removes this listener from every earlier item and clears the map, so stale items cannot
         * fire commands.
         */
        private void destroyOldMenu() {
            if (!_menuItemMap.isEmpty()) {
                for (final JMenuItem menuItem : _menuItemMap.keySet()) {
                    menuItem.removeActionListener(this);
                }
                _menuItemMap.clear();
            }
            _popupMenu = null;
        }
    }


    /**
     * User has finished creating the Synchronization Model.
     */
    private class SyncModelWizCompletionPage extends SQLAnyBaseWizardPageController {
        /**
         * Filled in refresh with the model name.
         */
        private SybMultiLineLabel _nameTextMultiLineLabel = new SybMultiLineLabel();
        private SQLAnyLabel _fileTextLabel;

        private SQLAnyGridBagPanel _completeSubPanel;
        private SybMultiLineLabel _completeTextMultiLineLabel;

        private SQLAnyGridBagPanel _incompleteSubPanel;
        private SQLAnyLabel _warningIconLabel;
        private SybMultiLineLabel _incompleteTextMultiLineLabel;
        private SybMultiLineLabel _finishTextMultiLineLabel;

        /**
         * Constructor
         *
         * @param dialogSupport the internal SCDialog object to which this wizard page is added
         */
        private SyncModelWizCompletionPage(final SCDialogSupport dialogSupport) {
            super(dialogSupport, MLPluginImageConstants.ICON_SYNCMODEL_WIZ, Support
                .getString("SYNCMODEL_WIZ_WIZT_COMPLETION"), Support //$NON-NLS-1$
                .getString("SYNCMODEL_WIZ_WIZD_COMPLETION"), 16777280); //$NON-NLS-1$

            // created and added top down
            // top paragraph
            _panel.add(_nameTextMultiLineLabel, 1, 0, 0, 1, 1.0d, 0.0d, GridBagConstraints.WEST,
                       GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

            // fileLabel
            _fileTextLabel = new SQLAnyLabel();
            _panel.add(_fileTextLabel, 1, 1, 0, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                       SQLAnyPanelConstants.INSETS_LAST, 0, 0);


            // The complete and incomplete panels share grid row 2; refresh makes exactly one of
            // them visible.
            _completeSubPanel = new SQLAnyGridBagPanel(SQLAnyPanelConstants.INSETS_NONE);
            _completeTextMultiLineLabel =
                new SybMultiLineLabel(Support.getString("SYNCMODEL_WIZ_SENT_COMPLETION_OK")); //$NON-NLS-1$
            _completeSubPanel.add(_completeTextMultiLineLabel, 0, 0, 0, 1, 1.0d, 0.0d, GridBagConstraints.WEST,
                                  GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_completeSubPanel, 1, 2, 0, 1, 1.0d, 0.0d, GridBagConstraints.WEST,
                       GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_NONE, 0, 0);

            _incompleteSubPanel = new SQLAnyGridBagPanel(SQLAnyPanelConstants.INSETS_NONE);
            _warningIconLabel = new SQLAnyLabel(new ImageIcon(Support.getWarningImage()));
            _incompleteSubPanel.add(_warningIconLabel, 0, 0, 1, 1, 0.0d, 0.0d, GridBagConstraints.WEST,
                                    GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            _incompleteTextMultiLineLabel =
                new SybMultiLineLabel(Support.getString("SYNCMODEL_WIZ_SENT_COMPLETION_PROBLEM")); //$NON-NLS-1$
            _incompleteSubPanel.add(_incompleteTextMultiLineLabel, 1, 0, 0, 1, 1.0d, 0.0d, GridBagConstraints.WEST,
                                    GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_incompleteSubPanel, 1, 2, 0, 1, 1.0d, 0.0d, GridBagConstraints.WEST,
                       GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_NONE, 0, 0);

            // put some glue after the paragraphs above
            _panel.add(Box.createGlue(), 1, 3, 0, 1, 0.0d, 1.0d, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
                                      SQLAnyPanelConstants.INSETS_NONE, 0, 0);

            // bottom paragraph
            _finishTextMultiLineLabel =
                    new SybMultiLineLabel(Support.getString("SYNCMODEL_WIZ_SENT_COMPLETION_FINISH")); //$NON-NLS-1$
            _panel.add(_finishTextMultiLineLabel, 1, 4, 0, 1, 1.0d, 0.0d, GridBagConstraints.WEST,
                       GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
        }

        /**
         * Shows name and file once both are known, and calls the model complete only when mappings
         * and a remote schema exist and every mapping is valid against both schemas; an empty
         * mapping array leaves it incomplete.
         */
        public void refresh() {
            boolean complete = false;
            if (_modelName != null && _fileName != null) {
                _nameTextMultiLineLabel.setText(MessageText.format(Support.getString("SYNCMODEL_WIZ_SNCM_COMPLETION_NAME"), //$NON-NLS-1$
                                                                   new Object[] { _modelName }));
                _fileTextLabel.setText(_fileName);
            }

            if (_tableMappings != null && _remoteDSchema != null) {
                for (TableMapping tm : _tableMappings) {
                    complete = tm.isValid(_consolidatedDSchema, _remoteDSchema);
                    if (!complete) {
                        break;
                    }

                }
            }

            // show relevant completion labels
            _completeSubPanel.setVisible(complete);
            _incompleteSubPanel.setVisible(!complete);
        }


        public void showHelp() {
            Support.showHelpIndex("HELP_ML_SYNCMODEL_WIZ_COMPLETION", _dialogSupport); //$NON-NLS-1$
        }


        /**
         * Focuses the standard button whose id was also passed to the superclass constructor.
         */
        public boolean onSetActive() {
            boolean rc = super.onSetActive();
            _dialogSupport.getStandardButtonById(16777280).requestFocusInWindow();

            return rc;
        }
    }

    /**
     * User has finished updating the Synchronization Model schema.
     */
    private class SyncModelWizUpdateSchemaCompletionPage extends SQLAnyBaseWizardPageController {
        private SQLAnyLabel _diffTextLabel =
            new SQLAnyLabel(Support.getString("SYNCMODEL_WIZ_SENC_COMPLETION_SCHEMA_UPDATE")); //$NON-NLS-1$
        /**
         * Read-only area listing the differences.
         */
        private SQLAnyTextArea _diffTextArea = new SQLAnyTextArea();

        private SQLAnyGridBagPanel _noDiffSubPanel;
        private SQLAnyLabel _informationIconLabel;
        private SybMultiLineLabel _noDiffTextMultiLineLabel;
        private SybMultiLineLabel _finishTextMultiLineLabel;
        private Component _glue;

        private SyncModelWizUpdateSchemaCompletionPage(final SCDialogSupport dialogSupport) {
            super(dialogSupport, MLPluginImageConstants.ICON_SYNCMODEL_WIZ, Support
                    .getString("SYNCMODEL_WIZ_WIZT_COMPLETION_SCHEMA_UPDATE"), Support //$NON-NLS-1$
                    .getString("SYNCMODEL_WIZ_WIZD_COMPLETION_SCHEMA_UPDATE"), 16777280); //$NON-NLS-1$

            // top paragraph
            // diff text area
            _diffTextArea.getScrollPane().setPreferredSize(new Dimension(400, 100));
            _diffTextArea.setEditable(false);
            _panel.add(_diffTextLabel, 0, 0, 0, 1, 0.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_diffTextArea.getScrollPane(), 0, 1, 0, 1, 1.0d, 1.0d, GridBagConstraints.WEST,
                       GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS_LAST, 0, 0);

            // bottom paragraph
            _finishTextMultiLineLabel =
                    new SybMultiLineLabel(Support.getString("SYNCMODEL_WIZ_SENT_COMPLETION_FINISH_SCHEMA_UPDATE")); //$NON-NLS-1$
            _panel.add(_finishTextMultiLineLabel, 0, 2, 0, 1, 1.0d, 0.0d, GridBagConstraints.WEST,
                       GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

            // This panel shares a grid cell with the diff label, and the glue shares one with the
            // diff area; refresh shows one set or the other.
            _noDiffSubPanel = new SQLAnyGridBagPanel(SQLAnyPanelConstants.INSETS_NONE);
            _informationIconLabel = new SQLAnyLabel(new ImageIcon(Support.getInformationImage()));
            _noDiffSubPanel.add(_informationIconLabel, 0, 0, 1, 1, 0.0d, 0.0d, GridBagConstraints.WEST,
                                GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            _noDiffTextMultiLineLabel =
                new SybMultiLineLabel(Support.getString("SYNCMODEL_WIZ_SENT_COMPLETION_SCHEMA_UPDATE_PROBLEM")); //$NON-NLS-1$
            _noDiffSubPanel.add(_noDiffTextMultiLineLabel, 1, 0, 0, 1, 1.0d, 0.0d, GridBagConstraints.WEST,
                                GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
            // put some glue after the panel above so panel aligns with bottom paragraph
            _panel.add(_noDiffSubPanel, 0, 0, 0, 1, 1.0d, 0.0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                       SQLAnyPanelConstants.INSETS_NONE, 0, 0);
            _glue = Box.createGlue();
            _panel.add(_glue, 0, 1, 0, 1, 0.0d, 1.0d, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
                                      SQLAnyPanelConstants.INSETS_NONE, 0, 0);
        }

        /**
         * Requires the diff list of each chosen schema to exist. Differences count when a chosen
         * schema's list is non-empty, e.g. an unchanged consolidated schema with two remote
         * changes still counts; the result is also stored in _updatesFound.
         */
        public void refresh() {
            // if there are differences, show them; otherwise, display no updates found msg
            boolean diffFound = false;
            if (_updateConsolidatedSchema && _consolidatedSchemaDiffList.size() > 0) {
                diffFound = true;
            } else if (_updateRemoteSchema && _remoteSchemaDiffList.size() > 0) {
                diffFound = true;
            }
            _updatesFound = diffFound;

            if (diffFound) {
                _diffTextArea.setText(_getDifferencesAsString());
                _diffTextArea.setCaretPosition(0);
            }

            _diffTextLabel.setVisible(diffFound);
            _diffTextArea.setVisible(diffFound);
            _diffTextArea.getScrollPane().setVisible(diffFound);
            _finishTextMultiLineLabel.setVisible(diffFound);

            _noDiffSubPanel.setVisible(!diffFound);
            _glue.setVisible(!diffFound);
        }

        /**
         * Finish follows _updatesFound, so a no-change update cannot be finished.
         */
        public void enableComponents() {
            // enable finish button if and only if there was an update
            setProceedButtonsEnabled(_updatesFound);
        }

        /**
         * One section per chosen schema, consolidated first: a heading line, then each DiffOp
         * pretty-printed or the unchanged message; a newline separates the sections when both are
         * chosen.
         */
        private String _getDifferencesAsString() {
            StringBuilder builder = new StringBuilder();

            if (_updateConsolidatedSchema) {
                builder.append(Support.getString("SYNCMODEL_WIZ_SENC_COMPLETION_SCHEMA_UPDATE_CONS")); // $NON-NLS-1$
                builder.append("\n");
                if (_consolidatedSchemaDiffList.size() > 0) {
                    // A fresh printer per section; each DiffOp writes itself into it using the
                    // schema-diff resources.
                    PrettyPrinter pp = new PrettyPrinter(2, 2);
                    for (Iterator<?> iterator = _consolidatedSchemaDiffList.iterator(); iterator.hasNext();) {
                        DiffOp line = (DiffOp) iterator.next();
                        line.toString(pp, SchemaDiffType.getResources());
                    }
                    builder.append(pp.toString());
                } else {
                    builder.append(Support.getString("SYNCMODEL_WIZ_SENT_COMPLETION_SCHEMA_UPDATE_UNCHANGED")); // $NON-NLS-1$
                }
                if (_updateRemoteSchema) {
                    builder.append("\n");
                }
            }

            if (_updateRemoteSchema) {
                builder.append(Support.getString("SYNCMODEL_WIZ_SENC_COMPLETION_SCHEMA_UPDATE_REMOTE")); // $NON-NLS-1$
                builder.append("\n");
                if (_remoteSchemaDiffList.size() > 0) {
                    PrettyPrinter pp = new PrettyPrinter(2, 2);
                    for (Iterator<?> iterator = _remoteSchemaDiffList.iterator(); iterator.hasNext();) {
                        DiffOp line = (DiffOp) iterator.next();
                        line.toString(pp, SchemaDiffType.getResources());
                    }
                    builder.append(pp.toString());
                } else {
                    builder.append(Support.getString("SYNCMODEL_WIZ_SENT_COMPLETION_SCHEMA_UPDATE_UNCHANGED")); // $NON-NLS-1$
                }
            }
            return builder.toString();
        }

        public void showHelp() {
            Support.showHelpIndex("HELP_ML_SYNCMODEL_WIZ_COMPLETION_UPDATE_SCHEMA", _dialogSupport); //$NON-NLS-1$
        }
    }

    /**
     * Wizard pages that need to set up their listeners and data before they
     * are used implement this interface.
     */
    private interface Initializable {
        /**
         * Initializes the page.
         */
        public void init();
    }
}
