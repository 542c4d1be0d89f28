/*
 * Swing action that runs the given dialog's cancel-button handler whenever it is performed,
 * ignoring the event's source and details.
 */
package com.sybase.central.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SaveOptionsDialogClosure
        extends AbstractAction {

    final SaveOptionsDialog dialog;

    SaveOptionsDialogClosure(SaveOptionsDialog dialog) {
        super();

        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent ae) {
        dialog._cancelButton_actionPerformed();
    }
}
