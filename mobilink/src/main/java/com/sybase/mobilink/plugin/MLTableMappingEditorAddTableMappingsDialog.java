/*
 * Runs a modal dialog where the user picks consolidated tables, and optionally their columns, for
 * new table mappings, then fills two caller-supplied lists with the resulting remote tables and
 * mappings. showDialog filters out excluded tables and builds the dialog. The inner page shows a
 * check tree of schema, table and column nodes; populateTableList rebuilds the tree and
 * setColumnsVisible reshapes it as the check boxes change. deploy reads the tree through
 * getSelectedTables, copies tables into the remote model when asked, builds one mapping per
 * selected table, adds foreign keys that point at copied tables and shows any collected warnings.
 * The outer controller's fields are shared state the page reads, so they must be set before the
 * page is created.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePageController;
import com.sybase.sqlanywhere.util.SQLAnyCheckBox;
import com.sybase.sqlanywhere.util.SQLAnyCheckTree;
import com.sybase.sqlanywhere.util.SQLAnyCheckTreeNode;
import com.sybase.sqlanywhere.util.SQLAnyIconTextUserData;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.TreeCheckEvent;
import com.sybase.sqlanywhere.util.TreeCheckListener;
import com.sybase.util.SybCheckBox;

import welredex.ml.design.DatabaseSyncModel;
import welredex.ml.design.filter.ConsistentForeignKeyFilter;
import welredex.ml.design.jdbc.DatabaseKind;
import welredex.ml.design.jdbc.JDBCType;
import welredex.ml.design.mapping.ColumnMapping;
import welredex.ml.design.mapping.SyncSettings;
import welredex.ml.design.mapping.TableMapping;
import welredex.ml.design.schema.DColumn;
import welredex.ml.design.schema.DColumnName;
import welredex.ml.design.schema.DForeignKey;
import welredex.ml.design.schema.DForeignKeyFilter;
import welredex.ml.design.schema.DSchema;
import welredex.ml.design.schema.DTable;
import welredex.ml.design.schema.DTableCopier;
import welredex.ml.design.schema.DTableReference;
import welredex.ml.design.schema.Factory;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Dialog controller holding the sync model, both schemas and the candidate list for its single
 * page. The two new-item lists belong to the caller and are only cleared and refilled here.
 */
class MLTableMappingEditorAddTableMappingsDialog extends SQLAnyBaseDialogController {

    private DatabaseSyncModel _databaseSyncModel;
    /**
     * Output lists supplied by showDialog's caller; deploy clears them and then appends the new
     * remote tables and mappings.
     */
    private List<DTable> _newRemoteTables;
    private List<TableMapping> _newTableMappings;
    /**
     * Consolidated tables not in the exclude collection; these are the only tables the tree
     * offers.
     */
    private List<DTable> _consolidatedTableCandidates;
    private DSchema _remoteSchema;
    private DSchema _consolidatedSchema;

    public static final int INDENT = 25;

    /**
     * Returns false without opening anything when no consolidated table is left after exclusion.
     * Otherwise it returns what render reports for the modal dialog, and the two output lists hold
     * whatever deploy put there.
     */
    static boolean showDialog(Window wnd, SyncModelBO syncModel, DatabaseSyncModel dbSyncModel, Collection<DTableReference> excludeTables, List<DTable> newRemoteTables, List<TableMapping> newTableMappings) {
        
        List<DTable> consolidatedTableCandidates = new ArrayList<DTable>();
        
        // Membership is tested with contains on table references, so it depends on how those
        // references compare for equality.
        for(DTable candidate: dbSyncModel.getConsolidatedSchema().getTables()){
            if (!excludeTables.contains(candidate.asTableReference())) {
                consolidatedTableCandidates.add(candidate);
            }
        }
        // With no candidates the dialog would have nothing to offer, so the user is asked whether
        // to refresh the schema instead; either answer returns false and no mappings are produced.
        if(consolidatedTableCandidates.size() == 0) {

            // See if we should update the schema just in case there
            // are tables that have been added that are not in our model.
            //
            if (JOptionPane.YES_OPTION == Support.showQuestionYesNo(wnd, Support.getString("MAPPINGEDIT_NEW_MAPPINGS_DLG_QUES_UPDATE_SCHEMA"))) {
                syncModel.updateSchema(true);
            }
            return false;
        }
        SCDialogSupport ds = Support.createDialogSupport(wnd);
        // Building the controller also creates the page and fills the tree, before the dialog
        // options below are set.
        ds.setDialogController(new MLTableMappingEditorAddTableMappingsDialog(ds, dbSyncModel, newRemoteTables, newTableMappings, consolidatedTableCandidates));
        ds.setTitle(Support.getString("MAPPINGEDIT_NEW_MAPPINGS_DLG_WINT"));
        ds.setResizable(true);
        ds.setStandardButtons(true);
        ds.setModal(true);
        return ds.render();
    }

    /**
     * The page is created last because its initializer calls populateTableList, which reads
     * _consolidatedSchema, _databaseSyncModel and _consolidatedTableCandidates; creating it
     * earlier would find those fields still null.
     */
    private MLTableMappingEditorAddTableMappingsDialog(SCDialogSupport ds, DatabaseSyncModel dbSyncModel, List<DTable> newRemoteTables, List<TableMapping> newTableMappings, List<DTable> consolidatedTableCandidates) {
        // The page array has exactly one slot, filled at the end of this constructor.
        super(ds, new SCPageController[1]);
        _databaseSyncModel = dbSyncModel;
        _newRemoteTables = newRemoteTables;
        _newTableMappings = newTableMappings;
        _consolidatedTableCandidates = consolidatedTableCandidates;
        _remoteSchema = _databaseSyncModel.getASARemoteSchema();
        _consolidatedSchema = _databaseSyncModel.getConsolidatedSchema();
        _pageControllers[0] = new DialogPage(ds);
    }

    /**
     * Drops the model, schema and output-list references held by this controller before the base
     * class releases its own resources.
     */
    public void releaseResources() {
        _databaseSyncModel = null;
        _newRemoteTables = null;
        _newTableMappings = null;

        _remoteSchema = null;
        _consolidatedSchema = null;
        super.releaseResources();
    }

    /**
     * The single page of the dialog. It listens for check changes in the tree and clicks on the
     * three check boxes. Its tree has the hidden root at level 0, schemas at level 1, tables at
     * level 2 and columns at level 3.
     */
    private class DialogPage extends SQLAnyBasePageController implements TreeCheckListener, ActionListener
    {

        private SQLAnyLabel _consolidatedTablesTextLabel;
        private SQLAnyCheckTree _tablesTree;
        private DefaultTreeModel _dtm;
        private SQLAnyCheckBox _addToSchemaCheckBox;
        private SQLAnyCheckBox _showColumnsCheckBox;
        private SybCheckBox _hideShadowTablesCheckBox;
        /**
         * Full names of table nodes that were checked or greyed just before a rebuild;
         * populateTableList re-checks matching tables and then resets this to null.
         */
        private HashSet<String> _lastSelectedNodes = null;

        {
            // Instance initializer: runs after the superclass constructor and before the
            // DialogPage constructor body, building the widgets and then laying them out and
            // filling the tree through _init.
            _consolidatedTablesTextLabel = new SQLAnyLabel(Support.getString("MAPPINGEDIT_NEW_MAPPINGS_DLG_LBCM_CHOOSE_TABLES"));
            _tablesTree = new SQLAnyCheckTree();
            _dtm = (DefaultTreeModel)_tablesTree.getModel();
            _addToSchemaCheckBox = new SQLAnyCheckBox(Support.getString("MAPPINGEDIT_NEW_MAPPINGS_DLG_CHKB_ADD_TO_SCHEMA"));
            _showColumnsCheckBox = new SQLAnyCheckBox(Support.getString("MAPPINGEDIT_NEW_MAPPINGS_DLG_CHKB_SHOW_COLUMNS"));
            _hideShadowTablesCheckBox = new SybCheckBox(Support.getString("MAPPINGEDIT_NEW_MAPPINGS_DLG_CHKB_HIDE_SHADOW_TABLES"));
            _init();
        }
        
        private DialogPage(SCDialogSupport ds) {
            super(ds);
        }
        
        private void _init() {
            _tablesTree.getScrollPane().setPreferredSize(new Dimension(100,350));
            _consolidatedTablesTextLabel.setLabelFor(_tablesTree);

            // Row counter, so each widget is placed on the next row starting at 1.
            int y = 1;
            _panel.add(_consolidatedTablesTextLabel, 1, y++, 0, 1, 0.0, 0.0, 17, 0, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_tablesTree.getScrollPane(), 1, y++, 0, 1, 1.0, 1.0, 17, 1, SQLAnyPanelConstants.INSETS, 0, 0);
            
            // Adding to the schema starts on, which leaves the show-columns box enabled at start.
            _addToSchemaCheckBox.setSelected(true);
            _panel.add(_addToSchemaCheckBox, 1, y++, 0, 1, 1.0, 0.0, 17, 2, SQLAnyPanelConstants.INSETS_FIRST, 0, 0);
            _panel.add(_showColumnsCheckBox, 1, y++, 0, 1, 1.0, 0.0, 17, 2, SQLAnyPanelConstants.INSETS_INDENT_LAST, 0, 0);
            _hideShadowTablesCheckBox.setSelected(true);
            _panel.add(_hideShadowTablesCheckBox, 1, y++, 0, 1, 1.0, 0.0, 17, 2, SQLAnyPanelConstants.INSETS, 0, 0);

            _tablesTree.addTreeCheckListener(this);
            _addToSchemaCheckBox.addActionListener(this);
            _showColumnsCheckBox.addActionListener(this);
            _hideShadowTablesCheckBox.addActionListener(this);
            // The first build matches the starting box states: columns hidden and shadow tables
            // hidden.
            populateTableList(false, true);        
        }
        
        /**
         * Builds the results from the tree's current checks and returns true once it completes,
         * after showing any warnings it gathered.
         */
        public boolean deploy() {
            final Set<String> foreignKeyTableNames = new HashSet<String>();
            final Factory factory = _remoteSchema.getFactory();
            final DTableCopier tableCopier = new DTableCopier();
            // A model without default settings falls back to fresh settings for the consolidated
            // database kind, the same fallback populateTableList uses.
            final SyncSettings defaultSyncSettings = _databaseSyncModel.getDefaultSyncSettings() != null ? _databaseSyncModel.getDefaultSyncSettings() : new SyncSettings(_consolidatedSchema.getFactory().getDatabaseKind());
            // Columns with these names are stripped from newly copied remote tables below; either
            // name may be null, and then nothing is stripped for it.
            final DColumnName downloadColumnName = defaultSyncSettings.getDownloadTimestampColumn();
            final DColumnName updateColumnName = defaultSyncSettings.getDeleteTrackingColumn();
            final Collection<DTable> selectedTables = new ArrayList<DTable>();
            final Map<DTable,Collection<DColumn>> excludedColumns = new HashMap<DTable,Collection<DColumn>>();
            final boolean addToSchema = _addToSchemaCheckBox.isSelected();
            final StringBuilder unsupportedSADefaults = new StringBuilder();
            final StringBuilder fixedCharsMessages = new StringBuilder();
            DForeignKeyFilter fkFilter = null;

            getSelectedTables(selectedTables, excludedColumns);
            // Emptied first so the lists hold only this run's results.
            _newRemoteTables.clear();
            _newTableMappings.clear();
            
            // Add all the existing foreign key tables.
            for(DTable remoteTable : _remoteSchema.getTables()) {
                // Seeded with existing remote table names in upper case so clashes are found
                // regardless of case. Selected tables are added as they are processed, which also
                // catches two selected tables whose names differ only in case.
                foreignKeyTableNames.add(remoteTable.getFullName().toUpperCase());
            }

            // An unfiltered copy of every selected table joins allRemoteTables so the consistency
            // filter sees the existing remote tables together with every table this run might add.
            tableCopier.setForeignKeyFilter(null);
            List<DTable> allRemoteTables = _remoteSchema.getTablesAsList();
            if (addToSchema) {
                for(DTable consolidatedTable : selectedTables) {
                    allRemoteTables.add(tableCopier.copy(consolidatedTable, _consolidatedSchema, factory));
                }
            }
            fkFilter = new ConsistentForeignKeyFilter(allRemoteTables);
            // Copies made from here on carry this filter, so their foreign keys are judged against
            // that combined list.
            tableCopier.setForeignKeyFilter(fkFilter);
            for(DTable consolidatedTable : selectedTables) {
                
                // When the qualified lookup fails, it retries with a reference carrying only the
                // table name.
                DTable remoteTable = _remoteSchema.findTable(consolidatedTable);
                if (remoteTable == null) {
                    remoteTable = _remoteSchema.findTable(new DTableReference(null, null, consolidatedTable.getTableName()));
                }
                // add returns false for a name already present. With adding on, an existing or
                // already processed name keeps whatever table the lookup found instead of copying
                // again.
                if (addToSchema && !foreignKeyTableNames.add(consolidatedTable.getFullName().toUpperCase())) {
                    // A table with this name is already in the remote schema,
                    // so it is not copied again.
                    //
                } else if (!addToSchema || hasValidColumns(consolidatedTable, unsupportedSADefaults)) {
                    // When adding to the schema, the copied table becomes the
                    // remote table for the mapping.
                    //
                    if (addToSchema) {
                        // Tables that fail hasValidColumns are not copied, so their mapping uses
                        // whatever the lookup found, possibly null. A copy made here replaces the
                        // looked-up table for this mapping and is recorded as new.
                        remoteTable = tableCopier.copy(consolidatedTable, _consolidatedSchema, factory);
                        _newRemoteTables.add(remoteTable);
                    }
                } 
                
                // Column removal applies only to tables copied in this run, never to tables
                // already in the remote schema. excludedColumns has an entry for every selected
                // table, empty when columns were not shown.
                if (remoteTable != null && _newRemoteTables.contains(remoteTable)) {
                    // Remove the excluded columns as well as any columns named like the
                    // download timestamp or delete tracking column of the default sync settings.
                    //
                    for(DColumn column : excludedColumns.get(consolidatedTable)) {
                        remoteTable.removeColumn(column, false);
                    }
                    DColumn removeColumn = null;
                    // The assignment inside the condition keeps the found column for removal; no
                    // lookup happens when no name is configured.
                    if (downloadColumnName != null && (removeColumn=remoteTable.findColumn(downloadColumnName, false)) != null) {
                        remoteTable.removeColumn(removeColumn, false);
                    }
                    if (updateColumnName != null && (removeColumn=remoteTable.findColumn(updateColumnName, false)) != null) {
                        remoteTable.removeColumn(removeColumn, false);
                    } 
                }

                // Each mapping gets its own SyncSettings built from the defaults, and is enabled
                // only when a remote table was found or copied.
                TableMapping newTableMapping = new TableMapping(remoteTable, consolidatedTable, new SyncSettings(defaultSyncSettings));
                newTableMapping.setEnabled(remoteTable != null);
                // Every consolidated column gets a mapping, including columns removed above; one
                // with no remote counterpart has a null remote column and stays disabled. For
                // example, columns A, B, C with B unchecked give three column mappings, with B
                // disabled.
                for(DColumn column : consolidatedTable.getColumns()) {
                    DColumn remoteColumn = null;
                    ColumnMapping newColumnMapping = new ColumnMapping(newTableMapping);
                    newColumnMapping.setConsolidatedColumn(column);
                    if (remoteTable != null) {
                        remoteColumn = remoteTable.findColumn(column.asColumnReference(), false);
                    }
                    newColumnMapping.setRemoteColumn(remoteColumn);
                    newColumnMapping.setEnabled(remoteColumn != null);
                    newTableMapping.addMapping(newColumnMapping, _consolidatedSchema);
                }
                _newTableMappings.add(newTableMapping);
            }
            
            // Create any foreign key relationships for tables that we added.
            for(DTable remoteTable : _remoteSchema.getTables()) {
                DTable consolidatedTable = _consolidatedSchema.findTable(remoteTable);
                if (consolidatedTable == null) {
                    continue;
                }
                for(DForeignKey consolidatedKey : consolidatedTable.getForeignKeys()) {
                    DTableReference pkTable = new DTableReference(consolidatedKey.getPKTableCatalog(),consolidatedKey.getPKTableSchema(),consolidatedKey.getPKTableName());
                    for(DTable newRemoteTable : _newRemoteTables) {
                        if (newRemoteTable.matchesName(pkTable, true)) {
                            if (fkFilter.includeForeignKey(consolidatedKey, null, null)) {
                                remoteTable.addForeignKey(factory.createForeignKey(consolidatedKey));
                            }
                        }
                    }
                }
            }
            // Fills fixedCharsMessages for the new mappings. Each of the two warnings below is
            // shown only when its builder has text, fixed-char first.
            SyncModelWizard.displayConsolidatedSchemaWarnings(_consolidatedSchema,
                _newTableMappings.toArray(new TableMapping[_newTableMappings.size()]),
                fixedCharsMessages);

            if (fixedCharsMessages.length() > 0) {
                String message = Support.getString("SYNCMODEL_WARN_FIXED_CHAR_COLUMN");
                Support.showDetailsWarning(getJDialog(), message, fixedCharsMessages.toString());
            }
            if (unsupportedSADefaults.length() > 0) {
                String message = Support.getString("SYNCMODEL_WARN_UNSUPPORTED_SA_DEFAULT");
                Support.showDetailsWarning(getJDialog(), message, unsupportedSADefaults.toString());
            }
            return true;        
        }


        /**
         * Rejects a table at the first column whose name repeats another ignoring case, or whose
         * JDBC type is unsupported; columns Id then ID return false at ID. A default with no ASA
         * equivalent doesn't reject the table but is appended as a "table.column: default" line.
         * Lines are newline separated, and those from columns before a rejection stay in the
         * builder.
         */
        private boolean hasValidColumns(DTable table, StringBuilder unsupportedSADefaults) {
            Set<String> columnNames = new HashSet<String>();
            for(DColumn column:table.getColumns()) {
                if (!columnNames.add(column.getName().toUpperCase())) {
                    // We found a duplicate column name ignoring case.
                    //
                    return false;
                }
                if (!JDBCType.isSupportedType(column.getType().getType())) {
                    return false;
                }
                String consolidatedDefault = column.getDefault();
                String remoteDefault = column.getASAEquivalentDefault();
                // A column with no default at all is not reported; only a default lacking an
                // equivalent is.
                if (consolidatedDefault != null && remoteDefault == null) {
                    if (unsupportedSADefaults.length() > 0) {
                        unsupportedSADefaults.append("\n");
                    }
                    unsupportedSADefaults.append(table.getFullName());
                    unsupportedSADefaults.append(".").append(column.getName());
                    unsupportedSADefaults.append(": ").append(column.getDefault().trim());
                }
            }
            return true;
        }

        public void showHelp() {
            Support.showHelpIndex("HELP_ML_MAPPINGEDIT_NEWMAPPINGS", _dialogSupport);
        }

        /**
         * OK is enabled only while the tree reports at least one selected leaf.
         */
        public void enableComponents() {
            setOkButtonEnabled(_tablesTree.getSelectionLeafCount() > 0);
        }

        /**
         * Listeners are removed before the tree is destroyed, then the base page releases its own
         * resources.
         */
        public void releaseResources()
        {
            _tablesTree.removeTreeCheckListener(this);
            _addToSchemaCheckBox.removeActionListener(this);
            _showColumnsCheckBox.removeActionListener(this);
            _hideShadowTablesCheckBox.removeActionListener(this);
            _tablesTree.destroy();
            super.releaseResources();
        }        

        // TreeCheckListener and ActionListener methods.
        //        
        public void valueChanged(TreeCheckEvent e) {
            // The event's path ends at the node whose check was clicked; its state is flipped here
            // and OK is re-evaluated.
            SQLAnyCheckTreeNode node = (SQLAnyCheckTreeNode)e.getPath().getLastPathComponent();
            if (node == null) {
                return;
            }
            node.toggleChecked();
            enableComponents();
        }

        public void actionPerformed(ActionEvent e) {
            Object src = e.getSource();
            // Unchecking add-to-schema also unchecks and disables show-columns and hides column
            // nodes, since column exclusion is read only while show-columns is selected.
            if (src == _addToSchemaCheckBox) {
                if (_addToSchemaCheckBox.isSelected()) {
                    _showColumnsCheckBox.setEnabled(true);
                // Just for consistency we reset this to false.
                } else {
                    _showColumnsCheckBox.setEnabled(false);
                    _showColumnsCheckBox.setSelected(false);
                    setColumnsVisible(false);
                }
            } else if (src == _showColumnsCheckBox) {
                if (_showColumnsCheckBox.isSelected()) {
                    setColumnsVisible(true);
                } else {
                    setColumnsVisible(false);
                }
            } else if (src == _hideShadowTablesCheckBox) {
                // Record the dialog state so that we can reset the
                // selected tables.
                // 
                Enumeration tableNodes = ((SQLAnyCheckTreeNode)_tablesTree.getRoot()).preorderEnumeration();
                // Table nodes are remembered by full name because the rebuild creates new nodes.
                // Greyed ones count as selected, just as getSelectedTables counts them.
                _lastSelectedNodes = new HashSet<String>();
                while (tableNodes.hasMoreElements()) {
                    SQLAnyCheckTreeNode candTableNode = (SQLAnyCheckTreeNode)tableNodes.nextElement();
                    if (candTableNode.getLevel() != 2) {
                        continue;
                    }
                    if (candTableNode.isChecked() || candTableNode.isGreyed()) {
                        _lastSelectedNodes.add(((DTable)candTableNode.getUserData()).getFullName());
                    }
                }
                // Columns are shown after the rebuild only if show-columns is both enabled and
                // selected.
                populateTableList(_showColumnsCheckBox.isEnabled() && _showColumnsCheckBox.isSelected(), _hideShadowTablesCheckBox.isSelected());
            }
        }

        /**
         * Breadth-first order visits every table node before any column node, so reaching the
         * first level-3 node means all tables were seen and the method returns.
         */
        private void getSelectedTables(Collection<DTable> selectedTables, Map<DTable,Collection<DColumn>> excludedColumns) {
            Enumeration tableNodes = ((SQLAnyCheckTreeNode)_tablesTree.getRoot()).breadthFirstEnumeration();
            while (tableNodes.hasMoreElements()) {
                SQLAnyCheckTreeNode candTableNode = (SQLAnyCheckTreeNode)tableNodes.nextElement();

                if (candTableNode.getLevel() == 2) {
                    // A greyed table has only some columns checked and still counts as selected.
                    if (candTableNode.isChecked() || candTableNode.isGreyed()) {
                        DTable selectedTable = (DTable)candTableNode.getUserData();

                        // We are only interested in excluding columns if
                        // we are adding this to the remote schema.
                        //
                        Collection<DColumn> colExclusion = new ArrayList<DColumn>();
                        // When columns are hidden the list stays empty, so no column is excluded.
                        if (_showColumnsCheckBox.isSelected()) {
                            for(int cn = 0;cn < candTableNode.getChildCount(); cn++) {
                                SQLAnyCheckTreeNode colNode = (SQLAnyCheckTreeNode)candTableNode.getChildAt(cn);
                                if (!colNode.isChecked()) {
                                    colExclusion.add((DColumn)colNode.getUserData());
                                }
                            }
                        }
                        // Every selected table gets an entry, which deploy relies on when it reads
                        // this map.
                        excludedColumns.put(selectedTable, colExclusion);
                        selectedTables.add(selectedTable);
                    }
                } else if (candTableNode.getLevel() == 3) {
                    return;
                }
            }        
        }

        /**
         * Hides or shows column nodes by toggling each table node's leaf flag, keeping the column
         * children in place.
         */
        private void setColumnsVisible(boolean makeVisible) {
            Collection<TreePath> expandedStatePaths = new LinkedList<TreePath>();
            Enumeration tableNodes = ((SQLAnyCheckTreeNode)_tablesTree.getRoot()).breadthFirstEnumeration();
            while (tableNodes.hasMoreElements()) {
                SQLAnyCheckTreeNode candTableNode = (SQLAnyCheckTreeNode)tableNodes.nextElement();
                int level = candTableNode.getLevel();
                // Expanded schema paths are recorded first because the structure-change
                // notification below drops expanded state under the root; they are re-expanded
                // afterwards.
                if (level == 1) {
                    TreePath path = new TreePath(candTableNode.getPath());
                    if (_tablesTree.isExpanded(path)) {
                        expandedStatePaths.add(path);
                    }
                } else if (candTableNode.getLevel() == 2) {
                    // A greyed table is set checked when columns are hidden, so it no longer shows
                    // a partial state that the user can't see or change.
                    if (!makeVisible && candTableNode.isGreyed()) {
                        candTableNode.setChecked(true);
                    }
                    candTableNode.setLeaf(!makeVisible);
                } else if (level >= 3) {
                    // In breadth-first order no table nodes follow the first column node.
                    break;
                }
            }
            _dtm.nodeStructureChanged((TreeNode)_dtm.getRoot());
         
            for(TreePath path : expandedStatePaths) {
                _tablesTree.expandPath(path);
            }
        }
        
        /**
         * Rebuilds the whole tree from the candidate list under a fresh root, grouping tables by
         * owner name and creating each schema node on first use.
         */
        private void populateTableList(boolean showColumnsToLeaves, boolean hideShadowTables) {
            Map<String,SQLAnyCheckTreeNode> schemas = new HashMap<String,SQLAnyCheckTreeNode>();

            SQLAnyCheckTreeNode root = new SQLAnyCheckTreeNode(_dtm, new SQLAnyIconTextUserData(null,null,"root"));
            DatabaseKind  databaseKind = _consolidatedSchema.getFactory().getDatabaseKind();
            SyncSettings defaultSyncSettings = _databaseSyncModel.getDefaultSyncSettings();
            if (defaultSyncSettings == null) {
                defaultSyncSettings = new SyncSettings(databaseKind);
            }
            // Table names are tested with String.matches, so the whole name must match this
            // pattern.
            String shadowTablePattern = defaultSyncSettings.getShadowTableNameRegex(databaseKind);
            _tablesTree.clear();
            _dtm.setRoot(root);
            // The root is hidden, so schema nodes appear at the top level with handles.
            _tablesTree.setRootVisible(false);
            _tablesTree.setShowsRootHandles(true);
            for(DTable consTable : _consolidatedTableCandidates) {

                String schemaName = consTable.getOwnerName();
                String tableName = consTable.getTableName();
                
                SQLAnyCheckTreeNode schemaNode = schemas.get(schemaName);
                // The schema node is created before the shadow check, so an owner whose tables are
                // all hidden still appears with no tables.
                if (schemaNode == null) {
                    schemaNode = _tablesTree.addNode(new SQLAnyIconTextUserData(MLPluginImageConstants.ICON_USER, schemaName, schemaName), root, false);
                    schemas.put(schemaName, schemaNode);
                }

                if (hideShadowTables && tableName.matches(shadowTablePattern)) {
                    continue;
                }
                
                // The table node overrides checkAllChildren to set the checked state of each
                // column child directly.
                SQLAnyCheckTreeNode newTableNode = new SQLAnyCheckTreeNode(_dtm, new SQLAnyIconTextUserData(MLPluginImageConstants.ICON_CONSTABLE, tableName, consTable)) {
                    public void checkAllChildren(boolean s) {
                        for(int i = 0;i < getChildCount(); i++) {
                            ((SQLAnyCheckTreeNode)getChildAt(i)).setChecked(s);
                        }
                    }
                };
                _dtm.insertNodeInto(newTableNode, schemaNode, schemaNode.getChildCount());
                for(DColumn column : consTable.getColumns()) {
                    // Primary-key columns get their own icon; every column node is added even when
                    // columns are hidden.
                    _tablesTree.addNode(new SQLAnyIconTextUserData(column.isPrimaryKey() ? MLPluginImageConstants.ICON_CONSPKEY:MLPluginImageConstants.ICON_CONSCOLUMN,column.getName(),column), newTableNode, true);
                }

                // We do this after we add column nodes but we make them invisible
                // to allow us to keep the children which we can reshow as necessary.
                // 
                if (!showColumnsToLeaves) {
                    newTableNode.setLeaf(true);
                }
                //
                // If there is a table previously selected we will check it
                // now.
                //
                if (_lastSelectedNodes != null && _lastSelectedNodes.contains(consTable.getFullName())) {
                    newTableNode.setChecked(true);
                }
            }
            // Cleared after one use so a later rebuild does not reapply old selections.
            _lastSelectedNodes = null;
            // Every schema node starts expanded so its tables are visible without a click.
            for(int i = 0;i < root.getChildCount();i++) {
                SQLAnyCheckTreeNode schemaNode = (SQLAnyCheckTreeNode)root.getChildAt(i);
                _tablesTree.expandPath(new TreePath(schemaNode.getPath()));
            }
        }
    }
}
