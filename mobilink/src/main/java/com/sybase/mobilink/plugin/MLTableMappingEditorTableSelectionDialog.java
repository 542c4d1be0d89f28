/*
 * Shows a modal dialog that lists the given tables in a tree, with one folder for each owner name
 * and the table nodes under it. The static entry point builds the dialog support and this
 * controller, then returns the table chosen, or null if the dialog is not accepted. The single
 * page enables the standard button only when a table node is selected. The page's deploy copies
 * that choice into the outer _value, which getSelectedTable reads once render returns true.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePageController;
import com.sybase.sqlanywhere.util.SQLAnyIconTextUserData;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTree;
import com.sybase.sqlanywhere.util.SQLAnyTreeNode;

import welredex.ml.design.schema.DTable;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

class MLTableMappingEditorTableSelectionDialog
    extends SQLAnyBaseDialogController {
		
    /**
     * The preferred size of the tree's scroll pane; the dialog can still be resized.
     */
    static final int DEFAULT_WIDTH = 100;
    static final int DEFAULT_HEIGHT = 350; 
    
    private DTable[] _tables;
    /**
     * Set only by the page's deploy, so it stays null unless the dialog is accepted.
     */
    private DTable _value;

	//
	// Methods
	//
	
    static DTable getSelectedTable(JFrame parent, DTable[] tables) {
        // The result stays null when render returns false.
        DTable selectedTable = null;
        SCDialogSupport dialogSupport = Support.createDialogSupport(parent);
        MLTableMappingEditorTableSelectionDialog controller = 
            new MLTableMappingEditorTableSelectionDialog(dialogSupport, tables);
        // The controller is attached and the dialog is configured before render, because render
        // shows the dialog and, being modal, blocks until it closes.
        dialogSupport.setDialogController(controller);
		dialogSupport.setTitle(Support.getString("MAPPINGEDIT_SELECT_TABLE_DLG_WINT"));
		dialogSupport.setResizable(true);
		dialogSupport.setStandardButtons(true);
		dialogSupport.setModal(true);
        
        if (dialogSupport.render()) {
            selectedTable = controller._value;
        }
        return selectedTable;
    }
    
    
    private MLTableMappingEditorTableSelectionDialog (
            SCDialogSupport dialogSupport,
            DTable[] tables) {
        // A one-slot page array is handed to the superclass and filled in afterwards.
        super(dialogSupport, new SCPageController[1]);
        // _tables must be assigned before the page is created, because the page constructor calls
        // init, which iterates over _tables.
        _tables = tables;
        _value = null;
        _pageControllers[0] = new TableSelectorGeneralPage(dialogSupport);
    }
	
    public void releaseResources() {
        _tables = null;
        super.releaseResources();
    }
	
    private class TableSelectorGeneralPage 
        extends SQLAnyBasePageController
        implements TreeSelectionListener {
        
        /**
         * Holds user data of two kinds: owner folders carry a String, and table nodes carry the
         * DTable itself.
         */
        private SQLAnyTree _tablesTree;
        /**
         * Changes only when a path is selected, so it keeps the previous value when the selection
         * is cleared.
         */
        private Object _selectedData = null;
        
        private TableSelectorGeneralPage(SCDialogSupport dialogSupport) {
            super(dialogSupport);
            _tablesTree = new SQLAnyTree();
            init();
        }

		private void init() {
            // Maps each owner name to its folder node so every owner gets exactly one folder. For
            // example, tables A.t1, B.t2 and A.t3 give two folders: A holding t1 and t3, and B
            // holding t2.
            Map parents = new HashMap();
            SQLAnyTreeNode root = new SQLAnyTreeNode(new SQLAnyIconTextUserData(
                MLPluginImageConstants.ICON_CONSOLIDATEDDB,
                null,
                "root"));
            ((DefaultTreeModel)_tablesTree.getModel()).setRoot(root);
            // The root only anchors the owner folders; it is hidden, and root handles let the
            // top-level folders expand.
            _tablesTree.setRootVisible(false);
            _tablesTree.setShowsRootHandles(true);
            
            // An empty array leaves the tree with only the hidden root, so the button can never be
            // enabled.
            for (DTable dbObj : _tables) {
                String key = dbObj.getOwnerName();
                SQLAnyTreeNode schemaFolder = 
                    (SQLAnyTreeNode)parents.get(key);
                
                if (schemaFolder == null) {
                    schemaFolder = _tablesTree.addNode(new SQLAnyIconTextUserData(
                        MLPluginImageConstants.ICON_USER,
                        key,
                        key), root, false);
                    parents.put(key, schemaFolder);
                }
                
                // The user data is the DTable itself, which verify and deploy depend on.
                _tablesTree.addNode(new SQLAnyIconTextUserData(
                    MLPluginImageConstants.ICON_REMTABLE,
                    dbObj.getTableName(),
                    dbObj), schemaFolder, true);
            }
            
            // Single selection ensures getSelectionPath describes exactly one node.
            _tablesTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
            _tablesTree.getScrollPane().setPreferredSize(new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT));
            _panel.add(_tablesTree.getScrollPane(), 0, 0, 0, 1,
                1.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS, 0, 0);
            
            // The listener is added only after the tree is filled, so building the tree triggers
            // no verify calls.
            _tablesTree.addTreeSelectionListener(this);
            
		}

        public boolean onSetActive() {
            boolean result = super.onSetActive();
            // The button state is recomputed whenever the page is shown, which also covers the
            // first showing, before anything is selected.
            verify();
            return result;
        }
        
        // verifies that a table has been picked.
        // If it has, the standard button is enabled.
        public void verify() {
            TreePath path = _tablesTree.getSelectionPath();

            if(path != null) {
                SQLAnyTreeNode node = (SQLAnyTreeNode)path.getLastPathComponent();
                _selectedData = node.getUserData();
            }
            
            // Owner folders carry a String, so only table nodes pass this test; instanceof is also
            // false for null.
            boolean enableflag = (_selectedData != null) && 
                                 (_selectedData instanceof DTable); 
            _dialogSupport.getStandardButtonById(1).setEnabled(enableflag);
        }

        public boolean deploy() {
            // The cast relies on verify having enabled the button only while _selectedData is a
            // DTable.
            _value = (DTable)_selectedData;
            return true;
        }
        
		public void showHelp() {
			Support.showHelpIndex("HELP_ML_SELECT_REMOTE_TABLE_DLG", _dialogSupport);
		}
        
        public void releaseResources() {
            // The listener is removed before the tree reference is dropped, so no later selection
            // event reaches this page.
            _tablesTree.removeTreeSelectionListener(this);
            _tablesTree = null;
            super.releaseResources();
        }
        
        public void valueChanged(TreeSelectionEvent e) {
            verify();
        }
    }
}
