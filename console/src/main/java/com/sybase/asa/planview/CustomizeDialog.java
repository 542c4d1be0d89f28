/*
 * Shows a document-modal dialog that hosts a PlanViewCustomizer above right-aligned OK and Cancel
 * buttons. OK asks the customizer to store its settings and, only if it accepts, saves
 * PlanViewProperties and hides the dialog. Cancel, the Escape key and closing the window all just
 * hide it. The dialog listens to its own buttons, keystroke and window, and destroy undoes the
 * button and keystroke registrations and drops references once the dialog is no longer needed.
 */
package com.sybase.asa.planview;

import com.sybase.util.DialogUtils;
import com.sybase.util.SybButton;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

final class CustomizeDialog extends JDialog
                            implements WindowListener, ActionListener {
    protected SybButton _okButton;
    protected SybButton _cancelButton;
    protected PlanViewCustomizer _customizer;


    /* Some housekeeping: get rid of references to listeners when destroying
       so that the garbage collector will clean up properly */
    void destroy() {
        // After destroy the customizer and buttons are null, so the dialog must not be shown or
        // used again.
        _customizer = null;
        
        if (_okButton != null) {
            _okButton.removeActionListener(this);
            _okButton = null;
        }
        if (_cancelButton != null) {
            // The keystroke given must match the one registered in the constructor for the Escape
            // binding to be removed.
            _cancelButton.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false));
            _cancelButton.removeActionListener(this);
            _cancelButton = null;
        }     
        DialogUtils.removeComponents(this);    
    }

    /**
     * Closing the window is treated like Cancel, so nothing is stored.
     */
    public void windowClosing( WindowEvent e ) {
        cancelButton_actionPerformed();
    }

    public void windowClosed( WindowEvent e ) {}
    public void windowOpened( WindowEvent e ) {}
    public void windowIconified( WindowEvent e ) {}
    public void windowActivated( WindowEvent e ) {}
    public void windowDeiconified( WindowEvent e ) {}
    public void windowDeactivated( WindowEvent e ) {}

    public void actionPerformed(ActionEvent e) {
        Object eventSource = e.getSource();

        if (eventSource == _okButton) {
            okButton_actionPerformed();
        } else if ( (eventSource == _cancelButton) ||
                    (e.getActionCommand().equals(ESCAPE_KEY_PRESS)) ) {
            cancelButton_actionPerformed();
        }
    }

    protected static final String ESCAPE_KEY_PRESS = "ESCAPE_KEY_PRESS";

    CustomizeDialog(Frame parent) {
        // DOCUMENT_MODAL blocks input to the parent's window hierarchy while the dialog is shown.
        super(parent, Dialog.ModalityType.DOCUMENT_MODAL);

        setTitle(AccessPlanViewer.getI18NMessage("customize.title"));

        Container container = this.getContentPane();
        BorderLayout borderLayout = new BorderLayout();
        container.setLayout(borderLayout);

        // the customizer panel is centered
        borderLayout.setHgap(0);
        borderLayout.setVgap(0);
        _customizer = new PlanViewCustomizer();
        container.add(_customizer, BorderLayout.CENTER);

        // the OK and Cancel buttons sit on a
        // panel (with a top border) at the bottom.
        GridBagLayout gridBagLayout2 = new GridBagLayout();
        JPanel panel = new JPanel();
        panel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
        panel.setLayout(gridBagLayout2);
        container.add(panel, BorderLayout.SOUTH);
        _okButton = new SybButton();
        panel.add(_okButton);
        _cancelButton = new SybButton();
        panel.add(_cancelButton);

        // listeners
        addWindowListener(this);

        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // WHEN_IN_FOCUSED_WINDOW lets Escape cancel whichever component in the dialog has focus.
        _cancelButton.registerKeyboardAction(
            this,
            ESCAPE_KEY_PRESS,
            stroke,
            JComponent.WHEN_IN_FOCUSED_WINDOW);
        
        _okButton.addActionListener(this);
        _okButton.setHorizontalAlignment( SwingConstants.CENTER);
        _okButton.setText(AccessPlanViewer.getI18NMessage("ok"));
        _okButton.getAccessibleContext().setAccessibleDescription(AccessPlanViewer.getI18NMessage("ok_description"));

        _cancelButton.addActionListener(this);
        _cancelButton.setHorizontalAlignment( SwingConstants.CENTER);
        _cancelButton.setText(AccessPlanViewer.getI18NMessage("cancel"));
        _cancelButton.getAccessibleContext().setAccessibleDescription(AccessPlanViewer.getI18NMessage("cancel_description"));

        // set up the grid bag constraints for the panel
        GridBagConstraints gbcOK = new GridBagConstraints();
        gbcOK.anchor = GridBagConstraints.EAST;
        gbcOK.gridx = 1;
        gbcOK.gridy = 0;
        gbcOK.insets = new Insets(0, 0, 5, 5);
        gbcOK.ipadx = 30;

        // GridBagLayout copies the constraints, so the same object is edited and reused for the OK
        // button, which keeps the east anchor, row 0 and insets.
        gridBagLayout2.setConstraints(_cancelButton, gbcOK);

        gbcOK.gridx = 0;
        gbcOK.ipadx = 40;
        // weightx 1.0 gives the OK column all the spare width; with the east anchor, both buttons
        // end up at the right edge, with Cancel last.
        gbcOK.weightx = 1.0;

        gridBagLayout2.setConstraints(_okButton, gbcOK);

        // the OK button is the default button of the dialog
        getRootPane().setDefaultButton(_okButton);
        
        // Packing before centring lets setLocationRelativeTo place the dialog by its final size.
        pack();
        setResizable(false);
        setLocationRelativeTo(parent);
    }

    private void okButton_actionPerformed() {
        // let the customizer store its settings, then save the properties
        if (_customizer.store()) {
            PlanViewProperties.store();
            setVisible(false);
        }
    } // end of okButton_actionPerformed()

    private void cancelButton_actionPerformed() {
        setVisible(false);
    } // end of cancelButton_actionPerformed()
}
