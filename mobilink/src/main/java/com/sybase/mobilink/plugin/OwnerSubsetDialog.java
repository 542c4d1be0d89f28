/*
 * Modal dialog that lets the user choose either all owners or a checked subset of the given owner
 * names, writing the choice back into the caller's ArrayList. showDialog builds the controller
 * with a single page, whose own OK and Help buttons replace the standard buttons. The page opens
 * in subset mode when the passed list is non-empty, with those names checked; otherwise it checks
 * the consolidated user's name. On OK, deploy either empties the list, meaning all owners, or
 * refills it from the checked rows. The radio buttons enable or disable the check table through
 * itemStateChanged. The close box does nothing and onCancel returns false.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePageController;
import com.sybase.sqlanywhere.util.SQLAnyButtonGroup;
import com.sybase.sqlanywhere.util.SQLAnyCheckIconTextUserData;
import com.sybase.sqlanywhere.util.SQLAnyCheckTable;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTableColumnInfo;
import com.sybase.util.SybButton;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.SybRadioButton;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JViewport;
import javax.swing.WindowConstants;

/**
 * Holds the inputs shared with the inner page: the full owner list, the caller's subset list,
 * which is changed in place, and the consolidated user name used as the default check.
 */
public class OwnerSubsetDialog extends SQLAnyBaseDialogController {
    
    /**
     * Button insets: 5 on top, left and bottom, and none on the right.
     */
    private static final Insets INSETS_BUTTON = new Insets(5, 5, 5, 0);
    
    /**
     * List of all possible owner names in the source database.
     */
    private String[] _owners;
    
    /**
     * Name of the consolidated database user.
     */
    private String _consolidatedUserName;
    
    /**
     * List of the owner names selected by the user. If empty all owners will be used.
     */
    private ArrayList<String> _ownerSubset;
    
    /**
     * The caller's ownerSubset carries the real result and changes only when deploy succeeds. It
     * must not be null, because the page calls isEmpty on it while it is being built.
     */
    static boolean showDialog (Window dialogOwner, String[] ownerList, ArrayList<String> ownerSubset, String consolidatedUserName) {
        SCDialogSupport dialogSupport = Support.createDialogSupport(dialogOwner);
        
        dialogSupport.setDialogController(new OwnerSubsetDialog(dialogSupport, ownerList, ownerSubset, consolidatedUserName));
        dialogSupport.setTitle(Support.getString("SYNCMODEL_WIZ_DLG_WINT_CHOOSE_OWNER"));
        dialogSupport.setResizable(false);
        dialogSupport.setModal(true);
        dialogSupport.setStandardButtons(false); // the page supplies its own buttons
        
        return dialogSupport.render();
    }
    
    private OwnerSubsetDialog(SCDialogSupport dialogSupport, String[] ownerList, ArrayList<String> ownerSubset, String consolidatedUserName) {
        // The one-slot page array is filled only after the fields are set, because the page
        // constructor and _init read _ownerSubset, _owners and _consolidatedUserName.
        super(dialogSupport, new SCPageController[1]);
        
        _owners = ownerList;
        _ownerSubset = ownerSubset;
        _consolidatedUserName = consolidatedUserName;
        
        _pageControllers[0] = new OwnerSubsetDialogPage(dialogSupport);	
    }
    
    @Override
    public void releaseResources() {
        // Only references are dropped here; the caller's list keeps whatever deploy wrote into it.
        _owners = null;
        _ownerSubset = null;
        
        super.releaseResources();
    }
    
    private class OwnerSubsetDialogPage extends SQLAnyBasePageController implements ItemListener {
        
        private SQLAnyGridBagPanel _ownerPanel = new SQLAnyGridBagPanel(SQLAnyPanelConstants.INSETS_NONE);
        private SybMultiLineLabel _ownerLabel;
        private SQLAnyLabel _checkTableLabel;
        private SQLAnyCheckTable _ownerCheckTable;
        private SybRadioButton _useAllOwnersRadioButton;
        private SybRadioButton _useSubsetOwnersRadioButton;
        
        private SybButton _okButton;
        private SybButton _helpButton;
        private SQLAnyGridBagPanel _buttonsPanel;

        private OwnerSubsetDialogPage(SCDialogSupport dialogSupport) {
            super(dialogSupport);
            
            // Fixes the content area at 350 by 350; the dialog is also made non-resizable in
            // showDialog.
            _ownerPanel.setPreferredSize(new Dimension(350,350));
            _ownerLabel = new SybMultiLineLabel( Support.getString("SYNCMODEL_WIZ_SENT_CHOOSE_OWNER") );
            _ownerPanel.add(_ownerLabel, 1, 1, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
            
            _useAllOwnersRadioButton = new SybRadioButton( Support.getString("SYNCMODEL_WIZ_RADB_USE_ALL_OWNERS") );
            _ownerPanel.add(_useAllOwnersRadioButton, 1, 2, 0, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
            
            _useSubsetOwnersRadioButton = new SybRadioButton( Support.getString("SYNCMODEL_WIZ_RADB_USE_SUBSET_OWNERS") );
            _ownerPanel.add(_useSubsetOwnersRadioButton, 1, 4, 0, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
            
            // Index 0 (all owners) is selected for an empty subset and index 1 (subset) otherwise;
            // _init may still force all-owners mode afterwards.
            SQLAnyButtonGroup.createButtonGroup(new SybRadioButton[]{_useAllOwnersRadioButton,_useSubsetOwnersRadioButton}, 
                    _ownerSubset.isEmpty() ? 0:1);	
            
            _ownerCheckTable = new SQLAnyCheckTable(new SQLAnyTableColumnInfo[]{
                    new SQLAnyTableColumnInfo(Support.getString("TBLH_OWNER"),
                            Support.getString("TBLH_OWNER_TTIP"))
            });  
            
            _checkTableLabel = new SQLAnyLabel( Support.getString("SYNCMODEL_WIZ_LBCM_SELECT_OWNERS") );
            _checkTableLabel.setLabelFor(_ownerCheckTable);
            
            _ownerPanel.add(_checkTableLabel, 1, 6, 1, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_INDENT_LAST, 0, 0);
            // The check table's scroll pane is the only cell with vertical weight, so it takes the
            // spare height.
            _ownerPanel.add(_ownerCheckTable.getScrollPane(), 1, 7, 1, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS_INDENT_LAST, 0, 0);
            
            _panel.add(_ownerPanel);
            
            _buttonsPanel = new SQLAnyGridBagPanel(SQLAnyPanelConstants.INSETS_NONE);
            
            _okButton = new SybButton(Support.getString("BTTN_OK"));
            // The dialog is closed and released only when onOk reports success; otherwise it stays
            // open with the user's choices intact.
            _okButton.addActionListener( new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    if( onOk() ) {
                        _dialogSupport.closeDialog(true);
                        _dialogSupport.releaseResources();
                    }
                }
            });
            
            _helpButton = new SybButton(Support.getString("BTTN_HELP"));
            _helpButton.addActionListener( new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) { onHelp(); }
            });
            
            _buttonsPanel.add(_okButton, 0, 0, 1, 1, 0.5, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, INSETS_BUTTON, 0, 0);
            _buttonsPanel.add(_helpButton, 1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, INSETS_BUTTON, 0, 0);
            
            _panel.add(_buttonsPanel, 0, 2, 0, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
            
            // Runs last because it needs the check table and both radio buttons created above.
            _init();
        }
        
        private void _init() {
            // Each owner becomes one row whose text and user data are both the name. For example,
            // with owners a and b: a subset of ["a"] checks only a, while an empty subset with
            // consolidated user b checks only b.
            for (String owner : _owners) {
                boolean isChecked = false;
                if( !_ownerSubset.isEmpty() )
                    isChecked = _ownerSubset.contains(owner);
                else
                    isChecked = owner.equals(_consolidatedUserName);
                
                // add a row to the check table
                _ownerCheckTable.addRow(new Object[]{
                        new SQLAnyCheckIconTextUserData(isChecked,
                                true, // isRowEnabled
                                MLPluginImageConstants.ICON_USER,
                                owner,
                                owner) // userData
                });
            }
            
            // No row is checked when the subset names no listed owner or the consolidated user is
            // absent. All-owners mode is then forced, and the consolidated user's row is checked
            // if it can be found.
            if( _ownerCheckTable.getCheckedRowCount() == 0 ) {
                _useAllOwnersRadioButton.setSelected(true);
                
                final int row = _ownerCheckTable.findRow(_consolidatedUserName);
                if( -1 != row )
                    _ownerCheckTable.setRowChecked(row, true);
            }
            
            // findRow gives -1 when the consolidated user is not listed, and _scrollToRow ignores
            // negative rows.
            _scrollToRow( _ownerCheckTable.findRow(_consolidatedUserName), true );
            
            // The listeners are registered only after the initial setSelected calls above, so
            // those calls do not reach itemStateChanged.
            _useAllOwnersRadioButton.addItemListener(this);	
            _useSubsetOwnersRadioButton.addItemListener(this);	
        }
        
        /**
         * Scrolls the table to a row. If alignTop is true, then ensures that the 
         * row selected will be scrolled to the top of the viewport. If alignTop is 
         * false, scrolls just enough to get the selected row visible. 
         * 
         * @param row Int index of the selected row. 
         * @param alignTop Boolean indicating scrolling alignment.
         */
        private void _scrollToRow(int row, boolean alignTop) {
            if (row >= 0) {
                // The cast relies on the table sitting directly inside the viewport of the scroll
                // pane that getScrollPane returned.
                JViewport viewport = ((JViewport)(_ownerCheckTable.getParent()));
                Rectangle cellRect = _ownerCheckTable.getCellRect(row, 0, true);
                
                if (alignTop) {
                    // Stretching the target to the viewport's size makes scrollRectToVisible bring
                    // the row to the top. For example, a row at y=400 in a 200-high viewport asks
                    // for 400–600, so the view's top moves to 400 if the table is tall enough.
                    cellRect.setSize(viewport.getExtentSize());
                }
                
                _ownerCheckTable.scrollRectToVisible(cellRect);
            }
        }

        /**
         * In "all" mode the caller's subset is emptied, since an empty list means all owners.
         * In subset mode, nothing checked rejects OK; otherwise the list is rebuilt
         * from the checked names.
         */
        @Override
        public boolean deploy() {
            if( _useAllOwnersRadioButton.isSelected() ) {
                _ownerSubset.clear();
                return true;
            }
            
            final int[] rows = _ownerCheckTable.getCheckedRows();
            final int rowCount = rows.length;
            
            // With nothing checked in subset mode, OK is rejected and the caller's list is left
            // untouched.
            if( rowCount < 1 )
                return false;
            
            _ownerSubset.clear();
            for( int i=0; i<rowCount; i++ ) {
                // Column 0 holds the owner name that _init gave each row.
                _ownerSubset.add(_ownerCheckTable.getTextAt(rows[i], 0));
            }
            
            return true;
        }
        
        public void enableComponents() {
            // The table and its label are usable only while subset mode is selected.
            final boolean enabled = !_useAllOwnersRadioButton.isSelected();
            _ownerCheckTable.setEnabled(enabled);
            _checkTableLabel.setEnabled(enabled);
        }
        
        @Override
        public void showHelp() {
            Support.showHelpIndex("HELP_ML_SYNCMODEL_WIZ_OWNER_SUBSET", _dialogSupport);
        }
        
        @Override
        public void releaseResources() {
            // The listeners are detached before the table is destroyed, so no state change reaches
            // enableComponents during teardown.
            _useAllOwnersRadioButton.removeItemListener(this);
            _useSubsetOwnersRadioButton.removeItemListener(this);
            
            _ownerCheckTable.destroy();
         
            super.releaseResources();
        }
        
        @Override
        public void onInitDialog() {
            super.onInitDialog();
            
            // The close box does nothing, and Enter triggers OK as the default button.
            _dialogSupport.getJDialog().setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            _dialogSupport.getJDialog().getRootPane().setDefaultButton(_okButton);
        }
        
        /**
         * Declines every cancel request.
         */
        @Override
        public boolean onCancel() { return false; }
        
        @Override
        public void itemStateChanged(ItemEvent ie) {
            enableComponents();
        }
        
    }
    
}
