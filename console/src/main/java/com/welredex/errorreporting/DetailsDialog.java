/*
 * Shows a modal dialog for inspecting the problem report files passed in. A combo box lists the
 * file paths, and picking one makes refillDetails parse that file as an ErrorReport XML document.
 * It then renders the file's stack trace, error log and system properties as plain text in a
 * read-only area. The constructor builds the layout top to bottom, then selects the first entry so
 * the area is filled before the dialog is shown. actionPerformed routes the combo, the copy button
 * and the close button, and both Escape and the close button only hide the dialog.
 */
package com.welredex.errorreporting;

import com.sybase.util.Platform;
import com.sybase.util.SybButton;
import com.sybase.util.SybComboBox;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybTextArea;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

/**
 * "Details" showing the contents of the problem report.
 */
class DetailsDialog extends JDialog implements WindowListener, ActionListener {

    /**
     * Holds the file path strings given to the constructor; its action event is the only trigger
     * that reloads the text area.
     */
    private SybComboBox<String>             _includedFiles;
    private SybButton                       _closeButton;
    private SybButton                       _copyToClipboardButton;
    /**
     * Read-only view of the selected report; refillDetails replaces its whole text on each
     * selection, and the copy button reads from it.
     */
    private SybTextArea                     _reportContents;
    private SybTextArea                     _reportingPolicy;


    DetailsDialog(Window owner, String title, Vector<String> files) {

        // APPLICATION_MODAL blocks input to the application's other windows while the dialog is
        // visible, so a setVisible(true) call on it returns only after the dialog is hidden again.
        super(owner, Dialog.ModalityType.APPLICATION_MODAL);

        int row;

        // row is the GridBagLayout row index; each panel.add below takes row++, so the six
        // components stack in rows 0 to 5 in the order they are added.
        row = 0;

        addWindowListener(this);
        setTitle(title
                 + " - "
                 + ErrorReportingServiceClient.getI18NMessage("ERROR_REPORT_CONTENTS"));

        SendDialog.setSystemMenuIcon(this);

        JPanel panel = new JPanel(new GridBagLayout());
        int INSET = 10;
        panel.setBorder(BorderFactory.createEmptyBorder(INSET, INSET, INSET, INSET));

        // The description text is formatted with the number of files as its argument, e.g. three
        // files pass the string "3".
        panel.add(new SybLabel(SybMessageFormat.format(ErrorReportingServiceClient.getI18NMessage("DETAILS_DESCRIPTION"),
                                                       Integer.toString(files.size()))),
                  new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1,
                                         1.0, 0.0,
                                         GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL,
                                         new Insets(0, 0, INSET, 0), 0, 0));

        _includedFiles = new SybComboBox<String>(files);
        _includedFiles.addActionListener(this);
        SybLabel includedFilesLabel = new SybLabel(ErrorReportingServiceClient.getI18NMessage("ERROR_REPORT_FILE_LABEL"));
        includedFilesLabel.setLabelFor(_includedFiles);
        panel.add(includedFilesLabel,
                  new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1,
                                         1.0, 0.0,
                                         GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL,
                                         new Insets(0, 0, INSET / 2, 0), 0, 0));
        // The bottom inset INSET * 3 / 2 is 15 pixels in integer arithmetic, a wider gap than the
        // 5 pixels (INSET / 2) under each label, separating the file choice from the contents
        // section.
        panel.add(_includedFiles,
                  new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1,
                                         1.0, 0.0,
                                         GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL,
                                         new Insets(0, 0, INSET * 3 / 2, 0), 0, 0));

        _reportContents = new SybTextArea(/* rows = */20, /* cols = */80);
        _reportContents.setEditable(false);
        SybLabel reportContentsLabel = new SybLabel(ErrorReportingServiceClient.getI18NMessage("CONTENTS_LABEL"));
        reportContentsLabel.setLabelFor(_reportContents);
        JScrollPane reportContentsPane = new JScrollPane(_reportContents);

        // On macOS both scroll bars are always shown; elsewhere each appears only when the text
        // exceeds the visible area.
        if (Platform.isMacOS()) {
            reportContentsPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
            reportContentsPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        } else {
            reportContentsPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
            reportContentsPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        }

        panel.add(reportContentsLabel,
                  new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1,
                                         0.0, 0.0,
                                         GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL,
                                         new Insets(0, 0, INSET / 2, 0), 0, 0));
        // The scroll pane is the only row with a vertical weight of 1.0 and BOTH fill, so it takes
        // all extra height when the dialog grows while the other rows keep their preferred height.
        panel.add(reportContentsPane,
                  new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1,
                                         1.0, 1.0,
                                         GridBagConstraints.FIRST_LINE_START, GridBagConstraints.BOTH,
                                         new Insets(0, 0, INSET, 0), 0, 0));

        _copyToClipboardButton = new SybButton(ErrorReportingServiceClient.getI18NMessage("COPY_TO_CLIPBOARD_BUTTON"));
        _copyToClipboardButton.addActionListener(this);

        _closeButton = new SybButton(ErrorReportingServiceClient.getI18NMessage("CLOSE_BUTTON"));
        _closeButton.addActionListener(this);

        JPanel buttonPanel = new JPanel();

        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));

        // The leading glue pushes both buttons to the right edge; the 5 pixel strut keeps them
        // apart.
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(_copyToClipboardButton);
        buttonPanel.add(Box.createHorizontalStrut(5));
        buttonPanel.add(_closeButton);

        panel.add(buttonPanel,
                  new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1,
                                         1.0, 0.0,
                                         GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL,
                                         new Insets(0, 0, 0, 0), 0, 0));

        getContentPane().add(panel);

        // WHEN_IN_FOCUSED_WINDOW makes Escape work wherever focus is inside the dialog, not only
        // on the close button; the bound action hides the dialog just as the close button does.
        InputMap inputMap = _closeButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        ActionMap actionMap = _closeButton.getActionMap();
        if ((inputMap != null) && (actionMap != null)) {
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
            actionMap.put("cancel", new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    setVisible(false);
                }
            });
        }

        // Selecting index 0 fires the combo's action event, so refillDetails loads the first file
        // here, before the dialog is packed and shown.
        _includedFiles.setSelectedIndex(0);

        pack();

        setLocationRelativeTo(owner);

        // Using the packed size as the minimum stops the user from shrinking the dialog below the
        // space the layout needs.
        setMinimumSize(getPreferredSize());

    }


    /* =============== Window Listener Interface Methods =============== */


    public void windowIconified(WindowEvent e) {
    }


    public void windowDeiconified(WindowEvent e) {
    }


    public void windowActivated(WindowEvent e) {
    }


    public void windowDeactivated(WindowEvent e) {
    }


    public void windowOpened(WindowEvent e) {
    }


    public void windowClosing(WindowEvent e) {
    }


    public void windowClosed(WindowEvent e) {

        dispose();

    }


    /* =============== Action Listener Interface Method =============== */

    public void actionPerformed(ActionEvent e) {

        // Dispatch is by identity of the event source, since this one listener is registered on
        // the combo box and on both buttons.
        Object source = e.getSource();

        if (source == _closeButton) {

            setVisible(false);

        } else if (source == _copyToClipboardButton) {

            // copy() only transfers the selected text, so the current selection is saved, the
            // whole text is selected and copied, and the saved range is then restored.
            int start = _reportContents.getSelectionStart();
            int end = _reportContents.getSelectionEnd();

            _reportContents.selectAll();

            _reportContents.copy();

            // Restore the selection
            _reportContents.setSelectionStart(start);
            _reportContents.setSelectionEnd(end);

        } else if (source == _includedFiles) {

            refillDetails();

        }

    }


    private void refillDetails() {

        // getSelectedItem can return null when nothing is selected; in that case the text area is
        // left unchanged.
        Object o = _includedFiles.getSelectedItem();

        if (o != null) {

            String fileName = o.toString();
            FileInputStream in = null;

            try {

                in = new FileInputStream(fileName);

                // The JAXB context is created from the package name on every call, so each
                // selection repeats the context setup.
                JAXBContext ctx = JAXBContext.newInstance("com.welredex.errorreporting");

                XMLInputFactory xif = XMLInputFactory.newInstance();
                // DTD processing and external entities are turned off on the StAX reader before
                // parsing; no schema validation is applied here, unlike displayFile in
                // ErrorReportViewer.
                xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
                xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);

                ErrorReport report = (ErrorReport) ctx.createUnmarshaller().unmarshal(xif.createXMLStreamReader(in));

                // The text is assembled in one builder and set in a single call; a null stack
                // trace, error log or property string is appended as the word null by
                // StringBuilder.
                StringBuilder s = new StringBuilder(8192);

                // The two headings come from ExceptionHandler.printBox with 80 as the second
                // argument; the error log follows the stack trace without a heading of its own.
                s.append(ExceptionHandler.printBox("Stack Trace", 80));
                s.append("\n");

                s.append(report.getStackTrace());
                s.append("\n");
                s.append(report.getErrorLog());
                s.append("\n");
                s.append(ExceptionHandler.printBox("System Properties", 80));
                s.append("\n");
                s.append(report.getSystemProperties());
                s.append("\n");

                // Only the setText step is guarded against OutOfMemoryError; a report too large to
                // display then shows a localized out-of-memory message instead.
                try {
                    _reportContents.setText(s.toString());
                    // Moving the caret to 0 scrolls the view back to the start of the new text.
                    _reportContents.setCaretPosition(0);
                } catch (OutOfMemoryError e) {
                    _reportContents.setText(ErrorReportingServiceClient.getI18NMessage("DETAILSDLG_ERR_OUT_OF_MEMORY"));
                }

            } catch (IOException e) {
                // Read, JAXB and StAX failures each show the same localized file error, formatted
                // with the file name and the exception's message.
                _reportContents.setText(SybMessageFormat.format(ErrorReportingServiceClient.getI18NMessage("DETAILSDLG_ERR_FILE_ERROR"),
                                                                fileName,
                                                                e.getLocalizedMessage()));
            } catch (JAXBException e) {
                _reportContents.setText(SybMessageFormat.format(ErrorReportingServiceClient.getI18NMessage("DETAILSDLG_ERR_FILE_ERROR"),
                                                                fileName,
                                                                e.getLocalizedMessage()));
            } catch (XMLStreamException e) {
                _reportContents.setText(SybMessageFormat.format(ErrorReportingServiceClient.getI18NMessage("DETAILSDLG_ERR_FILE_ERROR"),
                                                                fileName,
                                                                e.getLocalizedMessage()));
            } finally {
                // The stream is closed on every path, and a failure while closing is ignored
                // because the text area already shows the outcome.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
            }

        }

    }

}
