/*
 * Runs a standalone window for reading error report XML files. The constructor gathers non-empty
 * files from two upload locations into a combo box. Selecting an entry, choosing a file with the
 * Open button, or dropping a file on the text area all end in displayFile. displayFile validates
 * the file against a bundled schema, unmarshals it as an ErrorReport and prints its stack trace,
 * error log and system properties. Files added by browsing or dropping go to the top of the list
 * if not already present, and closing the window ends the JVM.
 */
package com.welredex.errorreporting;

import com.sybase.util.SybButton;
import com.sybase.util.SybComboBox;
import com.sybase.util.SybFileChooser;
import com.sybase.util.SybFileFilter;
import com.sybase.util.SybTextArea;
import com.sybase.util.UIUtils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

public class ErrorReportViewer extends JFrame implements WindowListener, ActionListener, DropTargetListener {

    /**
     * Read-only report text; it is also the drop target for files dragged onto the viewer.
     */
    private SybTextArea                 _report;

    private SybComboBox<File>          _fileComboBox;
    /**
     * Kept as a field so browse and drop can insert new files at index 0 and check for duplicates
     * with getIndexOf.
     */
    private DefaultComboBoxModel<File> _cbModel;
    private SybButton                   _browse;

    public static void main(String[] args) {
        // The look and feel is installed before any component is created so the window is built
        // with it.
        UIUtils.installLookAndFeel();

        ErrorReportViewer viewer = new ErrorReportViewer();
        viewer.setVisible(true);
    }


    private ErrorReportViewer() {

        super();

        File[] welreDexFiles = ErrorReportingServiceClient.getUploadFiles("welreDex");
        File[] sybaseFiles = ErrorReportingServiceClient.getUploadFiles("Sybase");

        // A HashSet removes any file that both lookups return, since File equality compares paths;
        // zero-length files are left out entirely.
        HashSet<File> fileSet = new HashSet<File>();
        for (int i = 0; i < welreDexFiles.length; i++) {
            if (welreDexFiles[i].length() > 0L) {
                fileSet.add(welreDexFiles[i]);
            }
        }
        for (int i = 0; i < sybaseFiles.length; i++) {
            if (sybaseFiles[i].length() > 0L) {
                fileSet.add(sybaseFiles[i]);
            }
        }

        File[] fileArray = new File[fileSet.size()];
        fileSet.toArray(fileArray);
        // The merged list is ordered with FileLastModifiedComparator, so the entry selected at the
        // end of the constructor is the one that sorts first under that comparator.
        Arrays.sort(fileArray, new ErrorReportingServiceClient.FileLastModifiedComparator());

        addWindowListener(this);

        setTitle("Error Report Viewer");

        _cbModel = new DefaultComboBoxModel<File>(fileArray);

        _fileComboBox = new SybComboBox<File>(_cbModel);
        _fileComboBox.addActionListener(this);

        _report = new SybTextArea();
        _report.setMinimumSize(new Dimension(200, 200));
        _report.setEditable(false);

        // Registering this frame as the DropTargetListener lets files dragged onto the text area
        // be opened through drop.
        new DropTarget(_report, this);

        JScrollPane sp = new JScrollPane();
        sp.getViewport().add(_report);
        // Painting the viewport with the text area's background keeps the area below a short
        // report the same colour as the text.
        sp.getViewport().setBackground(_report.getBackground());
        sp.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        sp.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        _browse = new SybButton("&Open...");
        _browse.addActionListener(this);

        JPanel panel = new JPanel(new GridBagLayout());
        int INSET = 10;
        panel.setBorder(BorderFactory.createEmptyBorder(INSET, INSET, INSET, INSET));

        panel.add(_fileComboBox,
                  new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                         GridBagConstraints.LINE_START,
                                         GridBagConstraints.HORIZONTAL,
                                         new Insets(0, 0, INSET, 0),
                                         0, 0));
        panel.add(_browse,
                  new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                         GridBagConstraints.LINE_START,
                                         GridBagConstraints.NONE,
                                         new Insets(0, INSET / 2, INSET, 0),
                                         0, 0));
        panel.add(sp,
                  new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0,
                                         GridBagConstraints.LINE_START,
                                         GridBagConstraints.BOTH,
                                         new Insets(0, 0, 0, 0),
                                         0, 0));

        getContentPane().add(panel);

        pack();

        // setBounds after pack replaces the packed size with a fixed 800 by 600 window at the
        // top-left corner of the screen.
        setBounds(0, 0, 800, 600);

        // With no report files found, nothing is selected and the text area stays empty until a
        // file is opened or dropped.
        if (_fileComboBox.getModel().getSize() > 0) {
            _fileComboBox.setSelectedIndex(0);
        }

    }


    /* ===== Interface for implementing WindowListener ===== */


    public void windowOpened(WindowEvent e) {
    }


    public void windowClosing(WindowEvent e) {
        // Closing the viewer exits the whole JVM, since main opens it as its only window.
        System.exit(0);
    }


    public void windowClosed(WindowEvent e) {
    }


    public void windowIconified(WindowEvent e) {
    }


    public void windowDeiconified(WindowEvent e) {
    }


    public void windowActivated(WindowEvent e) {
    }


    public void windowDeactivated(WindowEvent e) {
    }


    /* ===== Interface for implementing ActionListener ===== */


    public void actionPerformed(ActionEvent e) {

        Object source = e.getSource();

        if (source == _fileComboBox) {
            displayFile((File) _fileComboBox.getSelectedItem());
        } else if (source == _browse) {
            handleBrowse();
        }

    }


    /**
     * Remembers the folder of the last opened file so the next Open dialog starts there; it is
     * null until the first file is chosen.
     */
    private File _initialFolder = null;


    private void handleBrowse() {

        SybFileChooser fc = new SybFileChooser(17);
        fc.setFilters(new SybFileFilter[]{
                new SybFileFilter("xml", "Error files", null),
                SybFileFilter.getAllFilesFilter()
        }, 0);

        if (fc.showDialog(this, _initialFolder, null /* fileName */)) {

            File file = fc.getSelectedFile();

            _initialFolder = file.getParentFile();

            // A file already in the list is only reselected, not added again, which keeps the list
            // free of duplicates.
            if (_cbModel.getIndexOf(file) == -1) {
                _cbModel.insertElementAt(file, 0);
            }

            _fileComboBox.setSelectedItem(file);

            displayFile(file);

        }

    }


    private void displayFile(File f) {

        FileInputStream in = null;

        try {

            in = new FileInputStream(f);

            JAXBContext ctx = JAXBContext.newInstance("com.welredex.errorreporting");

            Unmarshaller unmarshaller = ctx.createUnmarshaller();

            // The unmarshaller validates against errorreport.xsd loaded from the classpath root,
            // so a file that does not match the schema fails and goes to the error branch.
            SchemaFactory sf = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");

            Schema schema = sf.newSchema(new StreamSource(getClass().getResourceAsStream("/errorreport.xsd")));

            unmarshaller.setSchema(schema);

            XMLInputFactory xif = XMLInputFactory.newInstance();
            // DTDs and external entities are disabled on the StAX reader before parsing.
            xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);

            ErrorReport report = (ErrorReport) unmarshaller.unmarshal(xif.createXMLStreamReader(in));

            // The area is cleared first and each part appended; the error log follows the stack
            // trace under the same heading.
            _report.setText("");

            _report.append(ExceptionHandler.printBox("Stack Trace", 80));
            _report.append("\n");
            _report.append(report.getStackTrace());
            _report.append("\n");
            _report.append(report.getErrorLog());
            _report.append("\n");
            _report.append(ExceptionHandler.printBox("System Properties", 80));
            _report.append("\n");
            _report.append(report.getSystemProperties());
            _report.append("\n");
            _report.setCaretPosition(0);

        } catch (Exception e) {

            // Any exception, from opening, schema loading, validation or unmarshalling, replaces
            // the text with the exception's class, message and stack frames, one per line.
            StackTraceElement[] ste = e.getStackTrace();

            _report.setText("*** Internal Error. File could not be displayed. ***\n" +
                            e.getClass().getName() + "\n" +
                            e.getLocalizedMessage() + "\n\n" +
                            "Stack trace:\n");

            for (int i = 0; i < ste.length; i++) {
                _report.append(ste[i].toString());
                _report.append("\n");
            }

            _report.setCaretPosition(0);


        } finally {
            // The input stream is closed on both paths; close errors are ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }

    }

    public void dragEnter(DropTargetDragEvent dtde) {
    }


    public void dragExit(DropTargetEvent dte) {
    }


    public void dragOver(DropTargetDragEvent dtde) {
    }


    public void dropActionChanged(DropTargetDragEvent dtde) {
    }


    public void drop(DropTargetDropEvent dtde) {

        Transferable transferable = dtde.getTransferable();

        DataFlavor[] flavors = transferable.getTransferDataFlavors();

        // The label lets the inner loop leave both loops once one file has been shown.
        search:
        for (int i = 0; i < flavors.length; i++) {
            if (flavors[i].isFlavorJavaFileListType()) {
                // The drop is accepted as soon as a file-list flavor is found, before its data is
                // read.
                dtde.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
                try {
                    List<File> fileList = (List) transferable.getTransferData(flavors[i]);
                    for (int k = 0; k < fileList.size(); k++) {
                        // Each entry is rebuilt as a File from its string form; zero-length files
                        // are skipped, so the first non-empty dropped file is opened and the rest
                        // are ignored.
                        File file = new File(fileList.get(k).toString());
                        if (file.length() > 0L) {
                            if (_cbModel.getIndexOf(file) == -1) {
                                _cbModel.insertElementAt(file, 0);
                            }
                            _fileComboBox.setSelectedItem(file);
                            displayFile(file);
                            break search;
                        }
                    }
                } catch (IOException e) {
                } catch (UnsupportedFlavorException e) {
                }
            }
        }

        dtde.dropComplete(true);

    }


}
