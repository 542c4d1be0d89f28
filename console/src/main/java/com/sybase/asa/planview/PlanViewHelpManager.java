/*
 * Shows plan viewer help by turning each request into a help index key and passing it to one
 * SAHelpManager, which is created on first use and shared through the single INSTANCE. Opening a
 * node and changing to a node both build the same operator key from the node's physical type.
 * General help uses a fixed key.
 */
package com.sybase.asa.planview;

import com.sybase.util.SAHelpManager;

final class PlanViewHelpManager implements IPlanViewHelpConstants {
    public static PlanViewHelpManager INSTANCE = new PlanViewHelpManager();
    private SAHelpManager _helpManager = null;
    private boolean _showAsDisabled;

    private PlanViewHelpManager() {
        
    }
    
    public void init(String helpProduct, String helpFilename, String helpDir) {
        return;
    }
    
    private void showHelpIndex(String id) {
        if (_helpManager == null) {
            _helpManager = new SAHelpManager();
        }
        _helpManager.showHelpIndex(id, AccessPlanViewer.getAnyFrameWindow());
    }
    
    public void changeCurrentNode(final PlanElement node) {

        // For example, physical type "HashJoin" yields "HELP_PLANVIEW_OPERATOR_HASHJOIN". A null
        // node or null type throws NullPointerException here.
        final String helpIndexEntry = "HELP_PLANVIEW_OPERATOR_" + node.getPhysicalType().toUpperCase();
        showHelpIndex(helpIndexEntry);
    }
    
    public void openNode(final PlanElement node) {
        final String helpIndexEntry = "HELP_PLANVIEW_OPERATOR_" + node.getPhysicalType().toUpperCase();
        showHelpIndex(helpIndexEntry);
    }
    
    public void openGeneralHelp() {
    	showHelpIndex("HELP_PLANVIEW_GENERAL");
    }
    
    public boolean getShowAsDisabled() {
        return this._showAsDisabled;
    }
}
