package com.sybase.util;

import com.sybase.util.win32.FileDlg;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.Method;
import java.util.ArrayList;

import javax.accessibility.AccessibleContext;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;
import javax.swing.plaf.FileChooserUI;

public class SybFileChooser {
    public static final int OPEN = 1;
    public static final int SAVE = 2;
    private static final int OPEN_SAVE_MASK = 3;

    public static final int FILES = 16;
    public static final int FOLDERS = 32;
    public static final int FILES_AND_FOLDERS = 48;
    private static final int FILES_AND_FOLDERS_MASK = 48;
    public static final int NO_OVERWRITE_PROMPT = 256;
    public static final int MULTIPLE_SELECTION = 512;

    protected static final int AWT_TYPE = 0;
    protected static final int SWING_TYPE = 1;
    protected static final int WINDOWS_FILE_TYPE = 2;
    protected int _type = SWING_TYPE;

    protected int _flags;
    protected SybFileFilter[] _filters = null;
    protected SybFileFilter _initialFilter = null;
    protected int _initialFilterIndex = -1;
    protected SybFileFilter _selectedFilter = null;
    protected File[] _selectedFiles = null;
    protected String _title = null;
    protected String _approveButtonText = null;
    protected int _approveButtonMnemonic = -1;
    protected String _approveButtonToolTipText = null;
    protected ArrayList _listenerList = new ArrayList();
    protected boolean _done;
    protected String _defaultExtension = null;
    protected String _directoryBrowserText = null;

    public SybFileChooser(int flags) {
        _flags = flags;
        if (Platform.isMacOS()) {
            _type = AWT_TYPE;
        } else if (Platform.isWindows()) {
            // the native dialog needs the DLL and cannot select files and folders together
            if (DLLLoader.isInstalled() && ((flags & FILES_AND_FOLDERS_MASK) != FILES_AND_FOLDERS)) {
                _type = WINDOWS_FILE_TYPE;
            } else {
                _type = SWING_TYPE;
            }
        } else {
            _type = SWING_TYPE; //this will use the generic swing dialog
        }
    }

    public void setApproveButtonText(String s) {
        _approveButtonText = s;
    }

    public String getApproveButtonText() {
        return _approveButtonText;
    }

    public void setApproveButtonMnemonic(int keyCode) {
        _approveButtonMnemonic = keyCode;
    }

    public int getApproveButtonMnemonic() {
        return _approveButtonMnemonic;
    }

    public void setApproveButtonToolTipText(String toolTipText) {
        _approveButtonToolTipText = toolTipText;
    }

    public String getApproveButtonToolTipText() {
        return _approveButtonToolTipText;
    }

    public void setTitle(String s) {
        _title = s;
    }

    public void setDefaultExtension(String s) {
        if (s.length() <= 3) {
            _defaultExtension = s;
        } else {
            _defaultExtension = s.substring(0, 3);
        }
    }

    public String getDefaultExtension() {
        return _defaultExtension;
    }

    public void setDirectoryBrowserText(String s) {
        _directoryBrowserText = s;
    }

    public String getDirectoryBrowserText() {
        return _directoryBrowserText;
    }

    public void setFilters(SybFileFilter[] filters, int initialFilter) {
        if ((initialFilter < 0) || (initialFilter >= filters.length)) {
            throw new IllegalArgumentException("Initial filter must be between 0 and " + (filters.length - 1));
        }

        _filters = filters;
        _initialFilter = filters[initialFilter];
        _initialFilterIndex = initialFilter;
    }

    public SybFileFilter[] getFilters() {
        return _filters;
    }

    public File[] getSelectedFiles() {
        return _selectedFiles;
    }

    public File getSelectedFile() {
        return (_selectedFiles == null) ? null : _selectedFiles[0];
    }

    public boolean showDialog(Window parent, File currentDirectory, File selectedFile) {
        boolean hadNoFilters = false;

        _selectedFiles = null;

        if (selectedFile != null) {
            if (selectedFile.isDirectory()) {
                currentDirectory = selectedFile;
                selectedFile = null;
            } else {
                File fDir = selectedFile.getParentFile();
                if (fDir != null) {
                    currentDirectory = fDir;
                    selectedFile = new File(selectedFile.getName());
                }
            }

        }

        // If no filters, set AnyFile
        if (_filters == null) {
            setFilters(new SybFileFilter[]{SybFileFilter.getAllFilesFilter()}, 0);

            if (_defaultExtension == null) {
                _defaultExtension = "";
            }

            hadNoFilters = true;
        }

        switch (_type) {
            case AWT_TYPE:
                if ((_flags & FILES_AND_FOLDERS_MASK) == FILES) {
                    showAWTDialog(parent, currentDirectory, selectedFile);
                } else if ((_flags & FILES_AND_FOLDERS_MASK) == FOLDERS) {
                    showFolderDialog(parent, currentDirectory);
                } else {
                    showSwingDialog(parent, currentDirectory, selectedFile);
                }
                break;

            case SWING_TYPE:
                if ((_flags & FILES_AND_FOLDERS_MASK) == FOLDERS) {
                    showFolderDialog(parent, currentDirectory);
                } else {
                    showSwingDialog(parent, currentDirectory, selectedFile);
                }
                break;

            case WINDOWS_FILE_TYPE:
                if ((_flags & FILES_AND_FOLDERS_MASK) == FILES_AND_FOLDERS) {
                    showSwingDialog(parent, currentDirectory, selectedFile);
                } else {
                    showNativeDialog(parent, currentDirectory, selectedFile);
                }
                break;
        }

        // Remove filters after we're done, if we had none prior
        if (hadNoFilters) {
            _filters = null;
            _initialFilter = null;
            _initialFilterIndex = -1;
        }

        return (_selectedFiles != null);
    }

    private void showNativeDialog(final Window parent, File currentDirectory, File selectedFile) {
        FileDlg.PB pb = new FileDlg.PB();

        StringBuffer sbFilters = new StringBuffer();

        for (int i = 0; i < _filters.length; i++) {
            sbFilters.append(_filters[i].getDisplayText());
            sbFilters.append('\u0000');

            String[] exts = _filters[i].getExtensions();

            for (int j = 0; j < exts.length; j++) {
                if (j > 0) {
                    sbFilters.append(File.pathSeparator);
                }

                sbFilters.append("*.");
                sbFilters.append(exts[j]);
            }

            sbFilters.append('\u0000');
        }

        sbFilters.append('\u0000');

        String initialFile = null;

        if (selectedFile != null) {
            initialFile = selectedFile.toString();
        }

        String initialDirectory;

        if ((currentDirectory == null) || !currentDirectory.exists()) {
            currentDirectory = new File(Fortify.cleanse(System.getProperty("user.dir")));
        }

        initialDirectory = currentDirectory.toString();

        // option bits passed to the native Windows file dialog
        int options = 0x4;

        if ((_flags & OPEN_SAVE_MASK) == OPEN) {
            options |= 0x1800;

            if ((_flags & MULTIPLE_SELECTION) != 0) {
                options |= 0x200;
            }
        }

        if (((_flags & OPEN_SAVE_MASK) == SAVE) && ((_flags & NO_OVERWRITE_PROMPT) == 0)) {
            options |= 0x2;
        }

        pb.title = _title;
        pb.filter = sbFilters.toString();
        pb.initialFilterIndex = _initialFilterIndex + 1;
        pb.initialFileName = initialFile;
        pb.initialDirectory = initialDirectory;
        pb.options = options;
        pb.fileNames = null;
        pb.directoryBrowserText = _directoryBrowserText;

        if (_defaultExtension != null) {
            pb.defaultExtension = _defaultExtension;
        } else if (_filters.length > 0) {
            SybFileFilter allFilesFilter = SybFileFilter.getAllFilesFilter();
            if (_filters[_initialFilterIndex] == allFilesFilter) {
                // leave defaultExtension empty in case user selected "*.*" files filter
            } else {
                pb.defaultExtension = _filters[_initialFilterIndex].getExtensions()[0];
            }
        }

        String approveButtonText = _approveButtonText;
        int savedFlags = _flags;

        if ((approveButtonText != null) && (approveButtonText.length() != 0)) {
            if (_approveButtonMnemonic != -1) {
                int index = approveButtonText.indexOf(_approveButtonMnemonic);
                if (index != -1) {
                    approveButtonText = approveButtonText.substring(0, index) +
                            "&" + approveButtonText.substring(index);
                }
            }

            pb.buttonText = approveButtonText;

            if ((_flags & OPEN_SAVE_MASK) == SAVE) {
                // show an open dialog with the save title instead
                _flags &= ~(SAVE | OPEN);   // zero SAVE bit
                _flags |= OPEN;

                if (pb.title == null) {
                    pb.title = SybFileChooserResources.getBundle().get(SybFileChooserResources.SAVE_TITLE);
                }

                pb.options |= 0x2;
            }
        }

        _done = false;
        new UnpaintedDialog(parent, pb).setVisible(true);
        _flags = savedFlags;

        if (pb.fileNames != null && pb.fileNames.length > 0) {
            _selectedFiles = new File[pb.fileNames.length];

            for (int i = 0; i < pb.fileNames.length; i++) {
                _selectedFiles[i] = new File(pb.fileNames[i]);
            }

            if ((pb.filterIndex < 1) || (pb.filterIndex > _filters.length)) {
                _selectedFilter = null;
            } else {
                _selectedFilter = _filters[pb.filterIndex - 1];
            }
        }
    }

    /**
     * Undecorated modal dialog that runs the native Windows file dialog on a
     * background thread and hides itself once the native dialog returns.
     */
    private class UnpaintedDialog extends JDialog implements WindowListener {
        private FileDlg.PB _pb;

        UnpaintedDialog(Window parent, FileDlg.PB pb) {
            super(parent, ModalityType.DOCUMENT_MODAL);

            _pb = pb;

            setUndecorated(true);
            addWindowListener(this);

            try {
                Class awt = Class.forName("com.sun.awt.AWTUtilities");
                Method meth = awt.getDeclaredMethod("setWindowOpaque", new Class[]{Window.class, boolean.class});
                meth.invoke(null, new Object[]{this, false});

                // transparent dialog covering the parent
                if (parent != null) {
                    setBounds(parent.getBounds());
                }
            } catch (Exception e) {
                // no transparency available: use a 0 height dialog
                if (parent != null) {
                    Rectangle r = parent.getBounds();
                    r.height = 0;
                    setBounds(r);
                } else {
                    setBounds(0, 0, 0, 0);
                }
            }
        }

        public void windowActivated(WindowEvent e) {
        }

        public void windowClosed(WindowEvent e) {
        }

        public void windowClosing(WindowEvent e) {
        }

        public void windowDeactivated(WindowEvent e) {
        }

        public void windowDeiconified(WindowEvent e) {
        }

        public void windowIconified(WindowEvent e) {
        }

        public void windowOpened(WindowEvent e) {
            removeWindowListener(this);

            new Thread(new Runnable() {
                public void run() {
                    if ((_flags & FILES_AND_FOLDERS_MASK) == FOLDERS) {
                        FileDlg.browseForDirectory(_pb);
                    } else if ((_flags & OPEN_SAVE_MASK) == SAVE) {
                        FileDlg.getSaveFileName(_pb);
                    } else {
                        FileDlg.getOpenFileName(_pb);
                    }

                    _pb = null;    // release memory

                    // fire off an event to take down this dialog
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            UnpaintedDialog.this.setVisible(false);
                        }
                    });
                }
            }).start();
        }
    } // end class

    private void showSwingDialog(Window parent, File currentDirectory, File selectedFile) {
        MyJFileChooser chooser = new MyJFileChooser();

        if ((currentDirectory == null) || !currentDirectory.exists()) {
            String s = Fortify.cleanse(System.getProperty("user.dir"));
            if (s != null) {
                currentDirectory = new File(s);
            } else {
                currentDirectory = null;
            }
        }

        if (currentDirectory != null) {
            chooser.setCurrentDirectory(currentDirectory);
        }

        if (selectedFile != null) {
            chooser.setSelectedFile(selectedFile);
            chooser.ensureFileIsVisible(selectedFile);
        }

        if (_title != null) {
            chooser.setDialogTitle(_title);
        }

        if ((_flags & FILES_AND_FOLDERS_MASK) == FILES) {
            chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        } else if ((_flags & FILES_AND_FOLDERS_MASK) == FOLDERS) {
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        } else if ((_flags & FILES_AND_FOLDERS_MASK) == FILES_AND_FOLDERS) {
            chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        }

        if ((_flags & MULTIPLE_SELECTION) != 0) {
            chooser.setMultiSelectionEnabled(true);
        }

        if (_approveButtonText != null) {
            chooser.setApproveButtonText(_approveButtonText);
            chooser.setApproveButtonMnemonic(_approveButtonMnemonic);
            chooser.setApproveButtonToolTipText(_approveButtonToolTipText);
        }

        // Replace the chooser's file filters with ours, wrapped as swing file filters...
        chooser.resetChoosableFileFilters();
        chooser.setAcceptAllFileFilterUsed(false);
        SwingFileFilter swingFilters[] = new SwingFileFilter[_filters.length];
        int indexOfInitialFilter = -1;
        for (int ii = 0; ii < _filters.length; ii++) {
            swingFilters[ii] = new SwingFileFilter(_filters[ii]);
            chooser.addChoosableFileFilter(swingFilters[ii]);

            if (_initialFilter == _filters[ii]) {
                indexOfInitialFilter = ii;
            }
        }
        if (indexOfInitialFilter != -1) {
            chooser.setFileFilter(swingFilters[indexOfInitialFilter]);
        }

        int rc;

        if ((_flags & SAVE) == SAVE) {
            rc = chooser.showSaveDialog(parent);
        } else {
            rc = chooser.showOpenDialog(parent);
        }

        if (rc == JFileChooser.APPROVE_OPTION) {
            _selectedFiles = chooser.sybGetSelectedFilesArray();

            FileFilter selectedFilter = chooser.getFileFilter();
            if (selectedFilter == null) {
                _selectedFilter = null;
            } else if (selectedFilter instanceof SwingFileFilter) {
                _selectedFilter = ((SwingFileFilter) selectedFilter).getSybFileFilter();
            } else {
                _selectedFilter = null;
            }

            // If the file filter has an EXACT extension (no wildcards), append the first one
            // to file names that have no extension
            if (_selectedFilter != null) {
                String[] exts = _selectedFilter.getExtensions();
                String selectedExt = null;

                for (int i = 0; i < exts.length; i++) {
                    if ((exts[i].indexOf('?') == -1) && (exts[i].indexOf('*') == -1)) {
                        selectedExt = exts[i];  //remember
                        break;
                    }
                }

                if (selectedExt != null) // we have an exact extension, check to see if default is needed
                {
                    for (int i = 0; i < _selectedFiles.length; i++) {
                        if ((_selectedFiles[i].getName().indexOf(".") < 0) && !_selectedFilter.accept(_selectedFiles[i])) {
                            _selectedFiles[i] = new File(_selectedFiles[i].toString() + "." + selectedExt);
                        }
                    }
                } else if ((_defaultExtension != null) && (_defaultExtension.length() != 0)) // we have none explicitely set, check to see if default was specified
                {
                    String fExtension = "." + _defaultExtension;

                    for (int i = 0; i < _selectedFiles.length; i++) {
                        String filename = _selectedFiles[i].getName();
                        if (!filename.endsWith(".")) {
                            boolean addext = true;

                            if (filename.length() <= fExtension.length()) {
                                addext = true;
                            } else {
                                addext =
                                        !filename.regionMatches(true, filename.length() - fExtension.length(), fExtension, 0, fExtension.length());
                            }

                            if (addext) {
                                _selectedFiles[i] = new File(_selectedFiles[i].toString() + fExtension);
                            }
                        }
                    }
                }
            }
        } else {
            _selectedFiles = null;
            _selectedFilter = null;
        }
    }

    private void showAWTDialog(Window parent, File currentDirectory, File selectedFile) {
        Frame fParent;

        if (parent instanceof Frame) {
            fParent = (Frame) parent;
        } else {
            fParent = new Frame();
        }

        String title = _title;
        if (_title == null) {
            if ((_flags & OPEN_SAVE_MASK) == OPEN) {
                title = SybFileChooserResources.getBundle().get(SybFileChooserResources.OPEN_TITLE);
            } else {
                title = SybFileChooserResources.getBundle().get(SybFileChooserResources.SAVE_TITLE);
            }
        }
        FileDialog dialog = new FileDialog(fParent, title);

        if ((_flags & SAVE) == SAVE) {
            dialog.setMode(FileDialog.SAVE);
        } else {
            dialog.setMode(FileDialog.LOAD);
        }

        if (currentDirectory == null) {
            String s = Fortify.cleanse(System.getProperty("user.dir"));
            if (s != null) {
                currentDirectory = new File(s);
            }
        }

        if (currentDirectory != null) {
            dialog.setDirectory(currentDirectory.toString());
        }

        if (selectedFile != null) {
            dialog.setFile(selectedFile.toString());
        }

        dialog.setFilenameFilter(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                boolean result = false;

                File filename = new File(dir, name);

                for (int i = 0; i < _filters.length; i++) {
                    if (_filters[i].accept(filename)) {
                        result = true;
                        break;
                    }
                }

                return result;
            }
        });

        _selectedFilter = null;

        boolean done = false;

        while (!done) {
            dialog.setVisible(true);

            String filename = dialog.getFile();

            if (filename != null) {
                if ((filename.indexOf(File.separatorChar) >= 0) || (filename.indexOf(File.pathSeparatorChar) >= 0)) {
                    SybOptionPane.showMessageDialog(fParent, SybFileChooserResources.getBundle().getFormatted(SybFileChooserResources.ILLEGAL_CHARACTER_IN_FILE_NAME, File.separator, File.pathSeparator),
                            title, JOptionPane.ERROR_MESSAGE);
                    continue;
                }

                if (((_flags & OPEN_SAVE_MASK) == SAVE) && (_defaultExtension != null) && (filename.indexOf(".") == -1)) {
                    filename += "." + _defaultExtension;
                }

                File selectedFilename = new File(dialog.getDirectory(), filename);

                if ((_flags & OPEN_SAVE_MASK) == OPEN) {
                    if (!selectedFilename.exists()) {
                        SybOptionPane.showMessageDialog(fParent,
                                SybFileChooserResources.getBundle().getFormatted(SybFileChooserResources.ERR_FILE_NOT_FOUND,
                                        selectedFilename.getName()),
                                title, JOptionPane.ERROR_MESSAGE);
                        continue;
                    }
                } else {
                    // AWT file choosers in Windows automatically prompt
                    if (!Platform.isWindows() && selectedFilename.exists() && ((_flags & NO_OVERWRITE_PROMPT) == 0) &&
                            (SybOptionPane.showConfirmDialog(fParent,
                                    SybFileChooserResources.getBundle().getFormatted(SybFileChooserResources.OVERWRITE_PROMPT,
                                            selectedFilename.getName()),
                                    title,
                                    JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION)) {
                        continue;
                    }
                }

                _selectedFiles = new File[]{selectedFilename};

                for (int i = 0; i < _filters.length; i++) {
                    if (_filters[i].accept(selectedFilename)) {
                        _selectedFilter = _filters[i];
                        break;
                    }
                }
            }

            done = true;
        }
    }

    public SybFileFilter getSelectedFilter() {
        return _selectedFilter;
    }

    /**
     * This pops up a folder browser dialog
     */
    private void showFolderDialog(Window parent, File currentDirectory) {
        SybFolderChooser folderChooser;

        if (parent instanceof Dialog) {
            folderChooser = new SybFolderChooser((Dialog) parent);
        } else {
            folderChooser = new SybFolderChooser((Frame) parent);
        }

        File f = folderChooser.open(_title, null, currentDirectory);
        if (f != null) {
            _selectedFiles = new File[]{f};
        }

        folderChooser.destroy();
    }

    class MyJFileChooser extends JFileChooser {
        File[] sybGetSelectedFilesArray() {
            File[] selectedFiles;

            if (this.isMultiSelectionEnabled()) {
                selectedFiles = super.getSelectedFiles();
            } else {
                selectedFiles = new File[]{super.getSelectedFile()};
            }

            return selectedFiles;
        }

        public void approveSelection() {
            File[] sel = sybGetSelectedFilesArray();

            if ((_flags & OPEN_SAVE_MASK) == OPEN) {
                for (int i = 0; i < sel.length; i++) {
                    File f = sel[i];

                    if (!f.exists()) {
                        String title = this.getDialogTitle();
                        if (title == null) {
                            title = this.getUI().getDialogTitle(this);
                        }

                        SybOptionPane.showMessageDialog(this,
                                SybFileChooserResources.getBundle().getFormatted(SybFileChooserResources.ERR_FILE_NOT_FOUND, f.getName()),
                                title,
                                JOptionPane.ERROR_MESSAGE);

                        return;
                    }
                }
            }

            if (((_flags & OPEN_SAVE_MASK) == SAVE) && ((_flags & NO_OVERWRITE_PROMPT) == 0)) {
                for (int i = 0; i < sel.length; i++) {
                    File f = sel[i];

                    if (f.exists()) {
                        String title = this.getDialogTitle();
                        if (title == null) {
                            title = this.getUI().getDialogTitle(this);
                        }

                        int rc = SybOptionPane.showConfirmDialog(this,
                                SybFileChooserResources.getBundle().getFormatted(SybFileChooserResources.OVERWRITE_PROMPT, f.getName()),
                                title,
                                JOptionPane.YES_NO_OPTION);

                        if (rc == JOptionPane.NO_OPTION) {
                            return;
                        }
                    }
                }
            }

            super.approveSelection();
        }

        public String getApproveButtonText() {
            return (SybFileChooser.this != null && (SybFileChooser.this.getApproveButtonText() != null)) ? SybFileChooser.this.getApproveButtonText() :
                    super.getApproveButtonText();
        }

        public int getApproveButtonMnemonic() {
            return (SybFileChooser.this != null) ? SybFileChooser.this.getApproveButtonMnemonic() : super.getApproveButtonMnemonic();
        }

        protected JDialog createDialog(Component parent) throws HeadlessException {
            FileChooserUI ui = getUI();
            String title = ui.getDialogTitle(this);

            putClientProperty(AccessibleContext.ACCESSIBLE_DESCRIPTION_PROPERTY, title);

            Window window = SybOptionPane.getWindowForComponent(parent);
            JDialog dialog;

            if (window instanceof Frame) {
                dialog = new JDialog((Frame) window, title, Dialog.ModalityType.DOCUMENT_MODAL);
            } else {
                dialog = new JDialog((Dialog) window, title, Dialog.ModalityType.DOCUMENT_MODAL);
            }

            dialog.setComponentOrientation(this.getComponentOrientation());

            Container contentPane = dialog.getContentPane();
            contentPane.setLayout(new BorderLayout());
            contentPane.add(this, BorderLayout.CENTER);

            if (JDialog.isDefaultLookAndFeelDecorated()) {
                boolean supportsWindowDecorations =
                        UIManager.getLookAndFeel().getSupportsWindowDecorations();
                if (supportsWindowDecorations) {
                    dialog.getRootPane().setWindowDecorationStyle(JRootPane.FILE_CHOOSER_DIALOG);
                }
            }
            dialog.getRootPane().setDefaultButton(ui.getDefaultButton(this));
            dialog.pack();
            dialog.setLocationRelativeTo(parent);

            return dialog;
        }
    } // end class
}
