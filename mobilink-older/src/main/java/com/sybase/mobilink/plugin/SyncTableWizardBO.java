/*
 * Puts an add-sync-table entry in the tree that, when opened, runs SyncTableWizPage1.displayWizard
 * for its sync table set.
 */
package com.sybase.mobilink.plugin;

import com.sybase.mobilink.SyncTableSet;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

/** Wizard item for adding sync tables. After the wizard completes
 * it calls refresh on the parent container.
 */
class SyncTableWizardBO extends BaseWizard {

    private SyncTableSet _syncTables;

    public SyncTableWizardBO(MLPlugin provider, BaseContainer parent, SyncTableSet tables) {
        super(provider, parent, ProviderSupport.get(provider).getString("MSG_SYNC_TABLE_ADD"));
        _syncTables = tables;
    }

    public Icon getImage(boolean open) {
        return new ImageIcon(MLImages.getAddScript());
    }

    public void openItem(JFrame parent) {
        boolean okToRefresh = SyncTableWizPage1.displayWizard(parent, ProviderSupport.get(super._provider), _syncTables);
        // displayWizard returns false when ml_table is missing, so no refresh happens in that
        // case.
        if (okToRefresh == true) {
            ((BaseContainer) _parent).refresh();
        }
    }
}
