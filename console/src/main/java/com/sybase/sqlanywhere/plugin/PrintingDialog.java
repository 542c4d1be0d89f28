/*
 * A modal progress dialog for a print job on a text editor, a graph or a diagram panel; the
 * factory method chosen decides which one of the three target fields is set. Print-job callbacks
 * record the page number and whether printing is running in shared fields, then post this object
 * to the Swing event thread with invokeLater. There, run() shows the dialog at the first reported
 * page and updates the status text, or hides and tears the dialog down once printing stops.
 * Pressing Cancel, or closing the window while printing, cancels the print on the target and tears
 * the dialog down.
 */
package com.sybase.sqlanywhere.plugin;

import com.sybase.JGraph.JGraph;
import com.sybase.central.editor.SCEditor;
import com.sybase.dbdiagram.DBDiagramPanel;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyImageLoader;
import com.sybase.util.DialogUtils;
import com.sybase.util.PrintJobListener;
import com.sybase.util.UIUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.print.PrinterException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * The one instance serves as its own button, window and print listener and as the Runnable passed
 * to invokeLater, so every queued run() reads whatever the fields hold at that moment, and two
 * queued runs may show the same page.
 */
public class PrintingDialog extends JDialog implements PrintJobListener,
        ActionListener, Runnable, WindowListener {

    // References passed into the PrintingDialog's factory methods.
    
    private SCEditor _editor;
    private JGraph _graph;
    private DBDiagramPanel _dbDiagramPanel;
    
    // Private members
    
    private JLabel _status;
    private JButton _cancel;
    /**
     * Set to true by printingPage and false by printingStopped; run() uses it to choose between
     * showing the dialog and closing it, and windowClosing cancels only while it is true.
     */
    private boolean _isPrinting;
    /**
     * Last page number reported by printingPage, formatted into the status text by run().
     */
    private int _currentPage;

    // Factory methods
    
    public static PrintingDialog create(Frame parent, String title,
            SCEditor printing) {
        return new PrintingDialog(parent, title, printing);
    }

    public static PrintingDialog create(Frame parent, String title, JGraph printing) {
        return new PrintingDialog(parent, title, printing);
    }

    public static PrintingDialog create(Frame parent, String title, DBDiagramPanel printing) {
        return new PrintingDialog(parent, title, printing);
    }

    // Private constructors
    
    private PrintingDialog(Frame parent, String title, SCEditor printing) {
        // Modal, so setVisible(true) inside run() does not return until the dialog is hidden,
        // though later queued runs are still processed in the meantime.
        super(parent, title, true);
        _isPrinting = false;
        _editor = printing;
        _graph = null;
        _dbDiagramPanel = null;
        this.createUI(parent);
    }

    private PrintingDialog(Frame parent, String title, JGraph printing) {
        super(parent, title, true);
        _editor = null;
        _graph = printing;
        _dbDiagramPanel = null;
        this.createUI(parent);
    }

    private PrintingDialog(Frame parent, String title, DBDiagramPanel printing) {
        super(parent, title, true);
        _editor = null;
        _graph = null;
        _dbDiagramPanel = printing;
        this.createUI(parent);
    }

    // Private methods
    
    private void createUI(Component parent) {
        JPanel main = new JPanel();
        main.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        main.setLayout(new BoxLayout(main, BoxLayout.Y_AXIS));

        _status =
                new JLabel(
                        SQLAnySupport
                                .getString("PRINTING_DLG_SENT_STARTING_PRINT_JOB"),
                        SQLAnyImageLoader.getImageIcon(
                                "printing32",
                                SQLAnyImageLoader.TYPE_MISC),
                        SwingConstants.LEFT);
        // pack() runs only once and the dialog cannot be resized, so the label is given a width of
        // at least 300 now; for example, a preferred width of 180 becomes 300, while 350 is left
        // unchanged.
        Dimension d = _status.getPreferredSize();
        if (d.width < 300) {
            d.width = 300;
            _status.setPreferredSize(d);
        }
        main.add(_status);
        main.add(Box.createVerticalStrut(10));

        _cancel = new JButton(SQLAnySupport.getString("BTTN_CANCEL"));
        _cancel.addActionListener(this);
        JPanel buttons = new JPanel();
        buttons.setLayout(new BoxLayout(buttons, BoxLayout.X_AXIS));
        buttons.add(Box.createHorizontalGlue());
        buttons.add(_cancel);
        buttons.add(Box.createHorizontalGlue());
        buttons.setAlignmentX(Component.LEFT_ALIGNMENT);
        main.add(buttons);

        this.getContentPane().add(main);
        // Lets windowClosing cancel an active print job; destroy() removes this listener again.
        this.addWindowListener(this);
        this.pack();
        this.setLocationRelativeTo(parent);
        this.setResizable(false);
    }

    /**
     * Drops the listeners and target references so that a later cancel or run() no longer reaches
     * the print target or the label.
     */
    private void destroy() {
        this.removeWindowListener(this);
        if (_cancel != null) {
            _cancel.removeActionListener(this);
            _cancel = null;
        }
        _editor = null;
        _graph = null;
        _dbDiagramPanel = null;
        _status = null;
        DialogUtils.removeComponents(this);
    }

    /**
     * At most one target is non-null, because each constructor sets only one of them.
     */
    private void handleCancel() {
        if (_editor != null) {
            _editor.cancelPrint();
        }
        if (_graph != null) {
            _graph.cancelPrint();
        }
        if (_dbDiagramPanel != null) {
            _dbDiagramPanel.cancelPrint();
        }
        this.setVisible(false);
        this.destroy();
    }

    // Implementation of PrintJobListener methods
    
    public void printingStarted() {
        // nop
    }

    public void printingStopped() {
        _isPrinting = false;
        // The UI change is deferred to the event thread; run() sees _isPrinting false and closes
        // the dialog.
        SwingUtilities.invokeLater(this);
    }

    public void printingPage(int page) {
        _isPrinting = true;
        _currentPage = page;
        SwingUtilities.invokeLater(this);
    }

    public void printerException(PrinterException e) {
        // nop
    }

    // Implementation of Runnable.run()
    
    public void run() {
        // The dialog stays hidden until the first page is reported, so a job that stops before any
        // page never shows it.
        if (_isPrinting) {
            // Start showing the dialog once printing has started
            if (!isVisible()) {
                UIUtils.ensureWindowIsVisible(this);
                this.setVisible(true);
            }
            // Null once destroy() has run, which can happen while the modal setVisible(true) above
            // is still blocking, so the update is skipped after the dialog has closed.
            if (_status != null) {
                _status
                        .setText(MessageText
                                .format(
                                        SQLAnySupport
                                                .getString("PRINTING_DLG_SENT_PRINTING_PAGE"),
                                        Integer.toString(_currentPage)));
            }
        } else {
            // Stop and dispose the dialog once printing has finished
            this.setVisible(false);
            this.destroy();
        }
    }

    // Implementation of ActionListener.actionPerformed()
    
    public void actionPerformed(ActionEvent e) {
        // The source is checked against the field, which destroy() sets to null, so an event that
        // arrives after teardown does nothing.
        if (e.getSource() == _cancel) {
            this.handleCancel();
        }
    }

    // Implementation of WindowListener methods
    
    public void windowClosing(WindowEvent e) {
        // A close before the first page or after printing stops does not cancel anything.
        if (_isPrinting) {
            this.handleCancel();
        }
    }

    public void windowActivated(WindowEvent e) {
        // nop
    }

    public void windowClosed(WindowEvent e) {
        // nop
    }

    public void windowDeactivated(WindowEvent e) {
        // nop
    }

    public void windowDeiconified(WindowEvent e) {
        // nop
    }

    public void windowIconified(WindowEvent e) {
        // nop
    }

    public void windowOpened(WindowEvent e) {
        // nop
    }
}
