/*
 * Shows a document-modal About box: an icon-and-text label above an OK button, laid out with
 * GridBagLayout and sized once by pack. Pressing OK goes through actionPerformed into
 * windowClosing, so the button and the window's close box share one path, and that path only hides
 * the dialog. destroy is a separate teardown step. It detaches this dialog from the button, drops
 * the button reference and strips the components, and it must come after construction because it
 * dereferences the button field.
 */
package com.sybase.central.editor;

import com.sybase.util.DialogUtils;
import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JDialog;

class AboutDialog extends JDialog implements ActionListener, WindowListener {

    void destroy() {

        // remove listeners from the OK button

        _okButton.removeActionListener(this);
        // A second call to destroy would reach removeActionListener with this field already null,
        // so teardown runs once.
        _okButton = null;

        // remove components to cleanup resources

        DialogUtils.removeComponents(this);
    }

    public void windowClosed(WindowEvent event) {
    }

    public void windowOpened(WindowEvent event) {
    }

    public void windowIconified(WindowEvent event) {
    }

    public void windowActivated(WindowEvent event) {
    }

    public void windowDeiconified(WindowEvent event) {
    }

    public void windowDeactivated(WindowEvent event) {
    }

    public void windowClosing(WindowEvent event) {

        // close the dialog

        setVisible(false);
    }

    public void actionPerformed(ActionEvent event) {
        // windowClosing never reads its event, so passing null is accepted.
        windowClosing(null);
    }

    // constructor

    AboutDialog(Frame frame) {

        // DOCUMENT_MODAL blocks input only to windows in the same document hierarchy as frame, not
        // to every window of the application.
        super(frame, Dialog.ModalityType.DOCUMENT_MODAL);

        setTitle(ResourceManager.getI18NMessage("About Sybase Central Editor"));

        // create components

        SybLabel label = new SybLabel(ResourceManager.getI18NMessage("Sybase Central Editor"));
        label.setIcon(SCEditorImageLoader.getImageIcon("about16", SCEditorImageLoader.TYPE_MISC));
        label.setIconTextGap(kIconTextGap);
        label.setLabelFor(_okButton);

        _okButton = new SybButton(ResourceManager.getI18NMessage("OK"));
        _okButton.addActionListener(this);
        _okButton.getAccessibleContext().setAccessibleDescription(ResourceManager.getI18NMessage("OKdescription"));

        // place components

        Container contentPane = getContentPane();
        contentPane.setLayout(new GridBagLayout());

        // The label sits in row 0 with zero horizontal weight, filling its cell horizontally and
        // anchored to the leading edge.
        contentPane.add(label, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL, new Insets(10, 15, 15, 20), 0, 0));
        // The button row gets weightx 1 but fill NONE, so the button keeps its preferred size and
        // stays centered in the spare width.
        contentPane.add(_okButton, new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(10, 15, 15, 20), 0, 0));

        // handle dialog window events

        addWindowListener(this);

        // setup size

        pack();
        // Runs after pack so the dialog keeps exactly the packed size.
        setResizable(false);

        // place at the center of the parent frame

        setLocationRelativeTo(frame);
    }

    // internal reference to the OK button (to allow us to clean up resources)

    private SybButton _okButton;

    /**
     * Pixel gap between the about icon and the label text.
     */
    private static final int kIconTextGap = 10;
}
