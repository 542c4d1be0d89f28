package com.sybase.asa.planview;

import com.sybase.util.DialogUtils;
import com.sybase.util.SybButton;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * This class is used to get user input for the trees that are to be printed.
 */
public final class PrintTreeDialog extends JDialog
            implements ActionListener, WindowListener
{
    /**
     * Modal dialog that collects print settings; callers read isAccepted() after it hides, then
     * ask for the graph, page format and printer job.
     */
    private PrintTreePanel _controls;
    private SybButton _ok, _cancel;
    private boolean _isAccepted = false;
    protected final static String ESCAPE_KEY_PRESS = "ESCAPE_KEY_PRESS";

    // WindowListener implementation
    public void windowClosed(WindowEvent e) {}
    public void windowIconified(WindowEvent e) {}
    public void windowActivated(WindowEvent e) {}
    public void windowDeiconified(WindowEvent e) {}
    public void windowDeactivated(WindowEvent e) {}
    public void windowOpened(WindowEvent e) {}

    /**
     * Closing the window counts as cancel, so isAccepted() is false whenever the dialog was
     * dismissed without OK.
     */
    public void windowClosing(WindowEvent e)
    {
        cancel_actionPerformed();
    }

    // ActionListener implementation
    public void actionPerformed(ActionEvent e)
    {
        Object o = e.getSource();

        // Escape arrives with _cancel as its source because the key is registered on that button;
        // the action-command check also covers any other source that sends this command.
        if (o == _ok)
            ok_actionPerformed();
        else if(o == _cancel || e.getActionCommand().equals(ESCAPE_KEY_PRESS))
            cancel_actionPerformed();
    }

    public void keyPressed(KeyEvent e) { }
    public void keyTyped(KeyEvent e) { }

    /**
     * Constructor.
     *
     * @param parent the parent frame.
     * @param tree the graph to be printed.
     */
    public PrintTreeDialog(Frame parent, TreeGraph tree)
    {
        // Document-modal blocks only the windows of the parent's document, so setVisible(true)
        // does not return until OK or cancel hides the dialog.
        super(parent, Dialog.ModalityType.DOCUMENT_MODAL);
        setTitle(AccessPlanViewer.getI18NMessage("print.title"));

	addWindowListener(this);

        // OK button.
        _ok = new SybButton();
        _ok.setText(AccessPlanViewer.getI18NMessage("ok"));
        _ok.addActionListener(this);
        _ok.getAccessibleContext().setAccessibleDescription(AccessPlanViewer.getI18NMessage("ok_description"));

        // Cancel button.
        _cancel = new SybButton();
        _cancel.setText(AccessPlanViewer.getI18NMessage("cancel"));
        _cancel.addActionListener(this);
        _cancel.getAccessibleContext().setAccessibleDescription(AccessPlanViewer.getI18NMessage("cancel_description"));

        // Register ESCAPE for cancel button
        _cancel.registerKeyboardAction(this,
            ESCAPE_KEY_PRESS,
            KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),
            JComponent.WHEN_IN_FOCUSED_WINDOW);

        // The interior print settings panel.
        _controls = new PrintTreePanel(tree, _ok, _cancel);

        // Establish the desired layout for our dialog.
        Container dialog_pane  = getContentPane();
        BorderLayout dialog_layout = new BorderLayout();

        dialog_layout.setHgap(0);
        dialog_layout.setVgap(0);
        dialog_pane.setLayout(dialog_layout);

        dialog_pane.add(_controls, BorderLayout.CENTER);

	// Enter then acts as OK anywhere in the dialog.
	getRootPane().setDefaultButton(_ok);

        // pack must follow adding the panel so the size fits its contents; the size is then fixed
        // and the dialog is centred on the parent.
        pack();
        setResizable(false);
        setLocationRelativeTo(parent);
    }

    /**
     * Initialization.
     *
     * @param graph the graph to be printed.
     */
    public void init(TreeGraph graph)
    {
        // Forwards the graph to the panel so one dialog can be reused for another graph.
        _controls.init(graph);
    }

    /**
     * @return whether or not the user accepted the settings in the box.
     */
    public boolean isAccepted() { return _isAccepted; }

    /**
     * Gets the trees that will be printed.
     *
     * @return the trees that will be printed.
     */
    public TreeGraph getTreeGraph()
    {
        return _controls.getTreeGraph();
    }

    /**
     * Gets the PageFormat chosen by the user.
     *
     * @return the PageFormat chosen by the user.
     */
    public PageFormat getPageFormat()
    {
        return _controls.getPageFormat();
    }

    /**
     * Gets the PrinterJob chosen by the user.
     *
     * @return the PrinterJob chosen by the user.
     */
    public PrinterJob getPrinterJob()
    {
        return _controls.getPrinterJob();
    }


    /* Perform the OK operation: mark the settings accepted and hide the dialog. */
    private void ok_actionPerformed()
    {
        // The flag must be set before hiding, since the hide releases the caller waiting on the
        // modal dialog, and the caller reads it at once.
        _isAccepted = true;
        setVisible(false);
    }

    /**
     * Perform the cancel operation: mark the settings rejected and hide
     * the dialog.
     */
    private void cancel_actionPerformed()
    {
        _isAccepted = false;
        setVisible(false);
    }
    
    /**
     * Cleans up  the dialog box.
     */
	public void destroy() {
		// Removes the Escape binding added in the constructor, so the button no longer refers back
		// to this dialog before its components are torn down.
		_cancel.unregisterKeyboardAction(KeyStroke.getKeyStroke(
				KeyEvent.VK_ESCAPE, 0, false));
		DialogUtils.removeComponents(this);
	}
}
