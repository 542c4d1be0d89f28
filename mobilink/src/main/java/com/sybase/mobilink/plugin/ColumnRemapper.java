/*
 * Keeps one listener per table-mapping editor and uses it to regenerate a row's column mappings
 * when the user commits a new remote table for that row. The listener follows the editor's edit
 * lifecycle. editingStarted snapshots the row's remote table, consolidated table, TableMapping and
 * its mapping array. A commit with a different remote table rebuilds the mappings with the
 * best-guess generator, falling back to the identity generator. A revert restores the snapshot.
 * Cancel and stop clear the snapshot. After a change, the column-mapping editors passed to
 * register are refreshed.
 */
package com.sybase.mobilink.plugin;

import welredex.ml.design.DatabaseSyncModel;
import welredex.ml.design.mapping.BestGuessMappingGenerator;
import welredex.ml.design.mapping.ColumnMapping;
import welredex.ml.design.mapping.IdentityMappingGenerator;
import welredex.ml.design.mapping.TableMapping;
import welredex.ml.design.mapping.TableMappingFailedException;
import welredex.ml.design.schema.DSchema;
import welredex.ml.design.schema.DTable;
import welredex.ml.design.schema.DTableReference;

import java.util.HashMap;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

// ========================================================================
public class ColumnRemapper {

    /**
     * Tried first for every regenerated mapping; on TableMappingFailedException the identity
     * generator below is used instead.
     */
    private BestGuessMappingGenerator _bestGuessMappingGenerator;
    private IdentityMappingGenerator _identityMappingGenerator;

    // .....................................................................
    public ColumnRemapper() {
        _bestGuessMappingGenerator = new BestGuessMappingGenerator();
        _identityMappingGenerator = new IdentityMappingGenerator();
    }

    // .....................................................................
    public synchronized void register(MLTableMappingEditor tblEditor, MLColumnMappingEditor... colEditors) {
        // Unregistering first means registering the same editor twice replaces its listener rather
        // than attaching a second one.
        unregister(tblEditor);
        Listener listener = new Listener(tblEditor, colEditors);
        _listeners.put(tblEditor, listener);
        tblEditor.addTableMappingEditorEditorListener(listener);
    }

    // .....................................................................
    public synchronized void unregister(MLTableMappingEditor tblEditor) {
        // Yields the listener attached by register, or null if this editor was never registered.
        Listener listener = _listeners.remove(tblEditor);
        if (tblEditor != null) tblEditor.removeTableMappingEditorEditorListener(listener);
    }

    // .....................................................................
    // => Listener
    // .....................................................................

    private Map<MLTableMappingEditor, Listener> _listeners
        = new HashMap<MLTableMappingEditor, Listener>();

    // ------------------------------------------------------------------------
    private class Listener implements MLTableMappingEditorEditorListener {

        // .....................................................................
        public Listener(MLTableMappingEditor tblEditor, MLColumnMappingEditor[] colEditors) {
            // The column editors are kept as the array passed to register; _update refreshes each
            // of them after mappings change.
            _tblEditor = tblEditor;
            _colEditors = colEditors;
        }

        // .....................................................................
        public void editingCanceled(MLTableMappingEditorEditorEvent e) {
            // These asserts require that editingStarted ran for this edit and that it has not
            // already been closed.
            assert _consolidated != null;
            assert _mapping != null;
            assert _mappings != null;
            // Clearing the snapshot lets the next editingStarted pass its own asserts, which
            // demand that all of these fields are null.
            _remote = null;
            _consolidated = null;
            _mapping = null;
            _mappings = null;
        }

        // .....................................................................
        public boolean editingCanceling(MLTableMappingEditorEditorEvent e) {
            // This listener never vetoes; each of the "-ing" hooks returns true.
            return true;
        }

        // .....................................................................
        public void editingCommitted(MLTableMappingEditorEditorEvent e) {

            assert _consolidated != null;
            assert _mapping != null;
            assert _mappings != null;

            // column 3 holds the remote table, column 1 the consolidated table
            DTableReference remote = (DTableReference) _tblEditor.getValueAt(e.getRow(), getCol(3));
            // getCol passes the fixed model indexes through convertColumnIndexToView before
            // reading the cell.
            DTableReference consolidated = (DTableReference) _tblEditor.getValueAt(e.getRow(), getCol(1));
            // The consolidated table of a row is expected to stay the one captured in
            // editingStarted.
            assert _consolidated.equals(consolidated);

            // A row with no remote table keeps its existing column mappings.
            if (remote == null) return;
            // Example: the edit started with remote T. Committing T again returns here; committing
            // U regenerates and records U. A second commit of U then also returns here, so the
            // mappings the user already has are not overwritten.
            if (remote.equals(_remote)) return;

            _remote = remote;

            DatabaseSyncModel model = _tblEditor.getDatabaseSyncModel();
            DSchema remoteSchema = model.getASARemoteSchema();
            DSchema consolidatedSchema = model.getConsolidatedSchema();
            // Each table reference is resolved in its own schema: remote in the remote schema,
            // consolidated in the consolidated schema.
            DTable dtableRemote = remoteSchema.findTable(remote);
            DTable dtableConsolidated = consolidatedSchema.findTable(consolidated);
            ColumnMapping[] cols;
            try {
                cols = _bestGuessMappingGenerator.generateColumnMappings(dtableConsolidated, dtableRemote, true);
            }
            catch (TableMappingFailedException ex) {
                // After the message is shown, the identity generator produces the mappings so the
                // row still gets a result.
                Support.showInfo(Support.getString("COLMAP_TASK_ERRM_OUT_OF_MEM"));
                cols = _identityMappingGenerator.generateColumnMappings(dtableConsolidated, dtableRemote, true);
            }

            TableMapping mapping = _tblEditor.getTableMapping(e.getRow());

            // Each generated mapping first removes any existing mapping that matches it, so a
            // column ends up with one entry. Mappings that the generator does not produce stay in
            // place.
            for (ColumnMapping col : cols) {
                mapping.removeMatchingValueMapping(col);
                mapping.addMapping(col, remoteSchema);
            }

            _update();
        }

        // .....................................................................
        private int getCol(int col) {
            // Converts a model column index to the column's current position in the table editor's
            // view.
            return _tblEditor.convertColumnIndexToView(col);
        }

        // .....................................................................
        private void _update() {
            // Each column editor gets a data-changed event on its model and then reloads through
            // loadFromMemory, so it shows the row's updated mapping.
            for (MLColumnMappingEditor editor : _colEditors) {
                // The cast requires every column editor's model to be an AbstractTableModel; any
                // other model throws ClassCastException here.
                AbstractTableModel model = (AbstractTableModel) editor.getModel();
                model.fireTableDataChanged();
                editor.loadFromMemory();
            }
        }

        // .....................................................................
        public boolean editingCommitting(MLTableMappingEditorEditorEvent e) {
            return true;
        }

        // .....................................................................
        public void editingReverted(MLTableMappingEditorEditorEvent e) {
            assert _consolidated != null;
            assert _mapping != null;
            assert _mappings != null;
            // Drops the current mappings, then re-adds the snapshot taken at editingStarted to the row's mapping.
            for (ColumnMapping col : _mapping.getMappings()) {
                _mapping.removeMapping(col);
            }
            for (ColumnMapping col : _mappings) {
                // Mappings are re-added against the remote schema, in the same way
                // editingCommitted adds them.
                _mapping.addMapping(col, _tblEditor.getDatabaseSyncModel().getASARemoteSchema());
            }
            _update();
        }

        // .....................................................................
        public boolean editingReverting(MLTableMappingEditorEditorEvent e) {
            return true;
        }

        // .....................................................................
        public void editingStarted(MLTableMappingEditorEditorEvent e) {
            // These asserts require that any previous edit ended with editingStopped or
            // editingCanceled.
            assert _consolidated == null;
            assert _mapping == null;
            assert _mappings == null;
            _remote = (DTableReference) _tblEditor.getValueAt(e.getRow(), getCol(3));
            _consolidated = (DTableReference) _tblEditor.getValueAt(e.getRow(), getCol(1));
            _mapping = _tblEditor.getTableMapping(e.getRow());
            // Keeps the array returned at the start of the edit; editingReverted re-adds exactly
            // these entries.
            _mappings = _mapping.getMappings();
            assert _consolidated != null;
            assert _mappings != null;
        }

        // .....................................................................
        public boolean editingStarting(MLTableMappingEditorEditorEvent e) {
            return true;
        }

        // .....................................................................
        public void editingStopped(MLTableMappingEditorEditorEvent e) {
            assert _consolidated != null;
            assert _mapping != null;
            assert _mappings != null;
            _remote = null;
            _consolidated = null;
            _mapping = null;
            _mappings = null;
        }

        // .....................................................................
        public boolean editingStopping(MLTableMappingEditorEditorEvent e) {
            return true;
        }

        // .....................................................................
        private final MLTableMappingEditor _tblEditor;
        private final MLColumnMappingEditor[] _colEditors;
        /**
         * The remote table captured at start, or the last one mappings were regenerated for; used
         * to skip redundant regeneration.
         */
        private DTableReference _remote;
        private DTableReference _consolidated;
        /**
         * The edited row's TableMapping, which editingReverted rebuilds from _mappings.
         */
        private TableMapping _mapping;
        private ColumnMapping[] _mappings;
    }
}
