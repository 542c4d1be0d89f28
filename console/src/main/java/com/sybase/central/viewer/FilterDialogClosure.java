/*
 * Hides the FilterDialog it was built with whenever it fires, ignoring the event's source and
 * command.
 */
package com.sybase.central.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FilterDialogClosure extends AbstractAction {

    final FilterDialog dialog;

    FilterDialogClosure(FilterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Hiding does not dispose the dialog, so it can be shown again later.
        dialog.setVisible(false);
    }
}
