/*
 * Subclass of JFileChooser that, on Windows with the Windows look and feel and FileDlg installed,
 * shows the Windows file dialog through FileDlg and otherwise falls back to the Swing dialog. The
 * native call runs on a separate thread in run(), while the calling thread pumps AWT events until
 * that thread sets _done. The two threads share the FileDlg.PB block and the fields _dlgType and
 * _dlgMode, which are filled before the thread starts. Until a Swing dialog is shown, the chooser
 * holds a MyFileSystemView that lists nothing, and resetFileSystemView swaps in the wrapped real
 * view just before showing it.
 */
package com.sybase.util;

import com.sybase.util.win32.FileDlg;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;

public class NativeFileChooser extends JFileChooser implements Runnable
{
    /**
     * Parameter block handed to FileDlg; created on the first native show and reused, and its
     * fileNames and filterIndex carry the user's choice back.
     */
    private FileDlg.PB _pb = null;
    /**
     * Set false before the dialog thread starts and true by run() once the FileDlg call returns;
     * the waiting loop and the event pump both stop on it.
     */
    private boolean _done;
    /**
     * Copies of the dialog type and selection mode made before the thread starts; run() reads them
     * to pick which FileDlg call to make.
     */
    private int _dlgType;
    private int _dlgMode;
    /**
     * Checked by approveSelection on the Swing path and turned into native flags on the native
     * path; showSaveDialog clears it while its dialog is up.
     */
    private boolean _fileMustExist = true;
    /**
     * Off by default; showOpenDialog clears it while its dialog is up, so only save or custom
     * dialogs can prompt.
     */
    private boolean _overwritePrompt = false;
    /**
     * Optional text passed to the directory browser through _pb; null unless set.
     */
    private String _directoryBrowserText;

    public NativeFileChooser()
    {
        // Each constructor installs a MyFileSystemView that wraps the default or given view, so
        // the Swing UI built here has no roots or files to list; the real view comes back only
        // when a Swing dialog is about to show.
        super(new MyFileSystemView());
    }

    public NativeFileChooser(String currentDirectoryPath)
    {
        super(currentDirectoryPath, new MyFileSystemView());
    }

    public NativeFileChooser(File currentDirectory)
    {
        super(currentDirectory, new MyFileSystemView());
    }

    public NativeFileChooser(FileSystemView fsv)
    {
        // The given view becomes the delegate that resetFileSystemView later installs.
        super(new MyFileSystemView(fsv));
    }

    public int showDialog(Component parent, String approveButtonText)
    {
        // On the native path the approve text is stored first so showNativeDialog picks it up and
        // switches to CUSTOM_DIALOG; a null text keeps the current one.
        if (useNative())
        {
            if (approveButtonText != null)
            {
                setApproveButtonText(approveButtonText);
            }
            return showNativeDialog(parent, getDialogType());
        }
        // Swing path: put the real file system view back before the Swing dialog lists anything.
        resetFileSystemView();
        return super.showDialog(parent, approveButtonText);
    }

    public int showOpenDialog(Component parent)
    {
        // Open dialogs never prompt for overwrite; the old value is restored after either path
        // returns, so later save dialogs keep the caller's setting.
        boolean oldOverwritePrompt = _overwritePrompt;
        _overwritePrompt = false;
        int retvalue;
        if (!useNative())
        {
            resetFileSystemView();
            retvalue = super.showOpenDialog(parent);
        }
        else
            retvalue = showNativeDialog(parent, JFileChooser.OPEN_DIALOG);
        _overwritePrompt = oldOverwritePrompt;
        return retvalue;
    }

    public int showSaveDialog(Component parent)
    {
        if (!useNative())
        {
            resetFileSystemView();
            // Saving a file is not required to exist.
            boolean oldFileMustExist = _fileMustExist;
            _fileMustExist = false;
            int retvalue = super.showSaveDialog(parent);
            _fileMustExist = oldFileMustExist;
            return retvalue;
        }
        else
        {
            boolean oldFileMustExist = _fileMustExist;
            // Same temporary clearing for the native path, so the 0x1000 and 0x800 flags are not
            // set for a save.
            _fileMustExist = false;
            int retvalue = showNativeDialog(parent, JFileChooser.SAVE_DIALOG);
            _fileMustExist = oldFileMustExist;
            return retvalue;
        }
    }

    private void resetFileSystemView()
    {
        // Only a MyFileSystemView is unwrapped; after the first Swing show the real view stays
        // installed and later calls leave it as is.
        FileSystemView fsv = getFileSystemView();
        if (fsv instanceof MyFileSystemView)
        {
            setFileSystemView(((MyFileSystemView)fsv).getRealFileSystemView());
        }
    }

    private boolean useNative()
    {
        // Failing any of these three checks falls back to Swing; with the mode test below, only
        // FILES_ONLY and DIRECTORIES_ONLY reach the native dialog.
        if (System.getProperty("os.name").indexOf("Windows") != -1
                && UIManager.getLookAndFeel().getID().equalsIgnoreCase("Windows")
                && FileDlg.isInstalled())
        {
            if (getFileSelectionMode() == JFileChooser.FILES_AND_DIRECTORIES)
            {
                // Mixed file and directory selection uses the Swing dialog.
                return false;
            }
            return true;
        }
        return false;
    }

    private int showNativeDialog(Component parent, int dialogType)
    {
        // Handle the file filters.
        StringBuffer usedFilters = new StringBuffer();
        FileFilter thisFilter = getFileFilter();
        // Holds the current filter's position in the choosable array, and stays 1 when it is not
        // found there; the buffer gets one description/pattern pair per filter that
        // addFilterToBuffer accepts.
        int thisFilterIndex = 1;
        FileFilter[] choosableFilters = getChoosableFileFilters();
        if (choosableFilters != null)
        {
            for (int index=0; index < choosableFilters.length; index++)
            {
                if (choosableFilters[index] == thisFilter)
                {
                    thisFilterIndex = index;
                }
                addFilterToBuffer(usedFilters, choosableFilters[index]);
            }
        }
        // An all-files pair is added unless some pattern already contains *.*, as the localized
        // accept-all text, a NUL, *.* and a NUL.
        if (usedFilters.indexOf("*.*") == -1)
        {
            String filterText = UIManager.getString("FileChooser.acceptAllFileFilterText", getLocale());
            usedFilters.append(filterText);
            usedFilters.append('\0');
            usedFilters.append("*.*");
            usedFilters.append('\0');
        }
        // The extra NUL closes the list, giving NUL-terminated description/pattern pairs ended by
        // a double NUL, e.g. Text (*.txt)\0*.txt\0<accept-all text>\0*.*\0\0.
        usedFilters.append('\0');
        // Format the initial filename.
        File selectedFile = getSelectedFile();
        String initialFileName = selectedFile != null ? selectedFile.toString() : null;
        // Format the initial directory.
        File initialDirectory = getCurrentDirectory();
        String initialDir = initialDirectory != null ? initialDirectory.toString() : null;
        // Format the options explicitly to match the Swing dialog expectations.
        // 0x4 hides the read-only check box.
        int nativeFlags = 0x4;
        if (_fileMustExist)
            // 0x1000 file must exist, 0x800 path must exist.
            nativeFlags = nativeFlags | 0x1000 | 0x800;
        // With both settings on, nativeFlags ends as 0x4 | 0x1000 | 0x800 | 0x2 = 0x1806.
        if (_overwritePrompt)
            // 0x2 prompts before overwriting.
            nativeFlags |= 0x2;
        // The thread is only created here; everything run() reads (_pb, _dlgType, _dlgMode) is
        // filled below, before start().
        Thread t = new Thread(this);
        // Setup the object data.
        if (_pb == null)
            _pb = new FileDlg.PB();
        _dlgType = dialogType;
        _dlgMode = getFileSelectionMode();
        _pb.title = getDialogTitle();
        _pb.filter = usedFilters.toString();
        _pb.initialFilterIndex = thisFilterIndex;
        _pb.initialFileName = initialFileName;
        _pb.initialDirectory = initialDir;
        _pb.options = nativeFlags;
        // Cleared so a result left from an earlier show cannot be read as this one's selection.
        _pb.fileNames = null;
        _pb.directoryBrowserText = _directoryBrowserText;
        String approveText = getApproveButtonText();
        if (approveText != null && approveText.length() != 0)
        {
            _pb.buttonText = approveText;
            // Whenever a non-empty approve text is set, for example by an earlier showDialog call,
            // the type becomes CUSTOM_DIALOG, which run() sends to getOpenFileName even from
            // showSaveDialog unless the mode is DIRECTORIES_ONLY.
            _dlgType = JFileChooser.CUSTOM_DIALOG;
        }
        // Run the thread that will create the native dialog.
        _done = false;
        t.start();
        // Run the event queue while waiting on the thread.
        try
        {
            while (true)
            {
                // Waits at most 50 ms per turn, then hands EventQueuePumper a condition that stays
                // true until _done is set, so the Swing side keeps handling events while the
                // native dialog blocks the other thread.
                t.join(50);
                if (_done)
                    break;

                EventQueuePumper.pump(new EventQueuePumper.Condition() {
                    public boolean keepGoing()
                    {
                        return !_done;
                    }
                });

                // Repaint the parent so the swing ui doesn't hang before this happens.
                if (parent != null)
                {
                    parent.repaint();
                }
            }
        }
        catch (java.lang.InterruptedException e)
        {
            // An interrupted wait is reported as a cancel by clearing the result.
            _pb.fileNames = null;
        }
        // Capture the results.
        int retvalue;
        // Only the first returned name is used; a null or empty list gives CANCEL_OPTION, so this
        // method returns only APPROVE_OPTION or CANCEL_OPTION.
        if (_pb.fileNames != null && _pb.fileNames.length > 0)
        {
            // Save the file filter.
            FileFilter[] usedFileFilters = getChoosableFileFilters();
            // _pb.filterIndex is used directly as an index into the choosable filters and must be
            // at least 1 and below their count; with three filters, only 1 and 2 select one.
            if (usedFileFilters != null && _pb.filterIndex >= 1 && _pb.filterIndex < usedFileFilters.length)
            {
                // Match the filter index with the one picked in the native dialog.
                setFileFilter(usedFileFilters[_pb.filterIndex]);
            }
            else
            {
                // Just set the filter to null. It's making an assumption that
                // the native dialog's default is the "All Files" filter that is
                // used by the Swing dialog.
                setFileFilter(null);
            }
            // Save the file.
            setSelectedFile(new File(_pb.fileNames[0]));
            retvalue = JFileChooser.APPROVE_OPTION;
        }
        else
            retvalue = JFileChooser.CANCEL_OPTION;

        return retvalue;
    }

    public void run()
    {
        // Directory mode is checked first, so a directories-only save still opens the folder
        // browser.
        if (_dlgMode == JFileChooser.DIRECTORIES_ONLY)
        {
            FileDlg.browseForDirectory(_pb);
        }
        else if (_dlgType == JFileChooser.SAVE_DIALOG)
        {
            FileDlg.getSaveFileName(_pb);
        }
        else
        {
            FileDlg.getOpenFileName(_pb);
        }
        // Set after the FileDlg call returns, which ends the waiting loop in showNativeDialog.
        _done = true;
    }

    private void addFilterToBuffer(StringBuffer buf, FileFilter filter)
    {
        String desc = filter.getDescription();
        // Takes the text between the last "(*." and the next ")" as the pattern, e.g. Images
        // (*.png;*.gif) gives *.png;*.gif; a description lacking either part adds nothing, so that
        // filter is absent from the native list.
        int start = desc.lastIndexOf("(*.");
        if (start != -1)
        {
            int end = desc.indexOf(")", start+3);
            if (end != -1)
            {
                String fileExt = desc.substring(start+1, end);
                buf.append(desc);
                buf.append('\0');
                buf.append(fileExt);
                buf.append('\0');
            }
        }
    }


    // Checks the file-must-exist and overwrite constraints before accepting the selection.
    public void approveSelection()
    {
        boolean failedConstraints = false;
        // Both checks can run on one approval; if either fails, super.approveSelection is skipped
        // and the dialog stays open.
        if (_fileMustExist)
        {
            File f = getSelectedFile();
            if (f != null && !f.exists())
            {
                String title = getDialogTitle();
                // With no title set, the UI's default title for the dialog type is used.
                if (title == null)
                    title = getUI().getDialogTitle(this);
                String msg = NativeFileChooserResources.getBundle().getFormatted(
                        NativeFileChooserResourcesBase.ERR_FILE_NOT_FOUND, f.getName());
                SybOptionPane.showMessageDialog(this, msg, title, JOptionPane.ERROR_MESSAGE);
                failedConstraints = true;
            }
        }
        if (_overwritePrompt)
        {
            File f = getSelectedFile();
            if (f != null && f.exists())
            {
                String title = getDialogTitle();
                if (title == null)
                    title = getUI().getDialogTitle(this);
                String msg = NativeFileChooserResources.getBundle().getFormatted(
                        NativeFileChooserResourcesBase.OVERWRITE_PROMPT, f.getName());
                // Only a NO_OPTION answer blocks approval; any other result lets it through.
                if (SybOptionPane.showConfirmDialog(this, msg, title,
                                JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION)
                    failedConstraints = true;
            }
        }
        if (!failedConstraints)
            super.approveSelection();
    }

    public void setFileMustExist(boolean exists)
    {
        // Takes effect on the next show; showSaveDialog forces it to false while its own dialog is
        // up.
        _fileMustExist = exists;
    }

    public boolean getFileMustExist()
    {
        return _fileMustExist;
    }

    public void setOverwritePrompt(boolean prompt)
    {
        // Takes effect on the next show; showOpenDialog forces it off while its own dialog is up.
        _overwritePrompt = prompt;
    }

    public boolean getOverwritePrompt()
    {
        return _overwritePrompt;
    }

    public void setDirectoryBrowserText(String browserText)
    {
        _directoryBrowserText = browserText;
    }

    public String getDirectoryBrowserText()
    {
        return _directoryBrowserText;
    }


    /**
     * View given to the Swing superclass that reports no roots and no directory contents, so the
     * Swing UI lists nothing; the wrapped delegate is the view the Swing dialog really uses.
     */
    static class MyFileSystemView extends FileSystemView
    {
        FileSystemView _delegate;

        MyFileSystemView()
        {
            _delegate = FileSystemView.getFileSystemView();
        }

        MyFileSystemView(FileSystemView fsv)
        {
            _delegate = fsv;
        }

        FileSystemView getRealFileSystemView()
        {
            return _delegate;
        }

        // Disable the root and sub directory parsing code.
        public File [] getFiles(File dir, boolean useFileHiding)
        {
            // An empty array for every directory, whatever useFileHiding is.
            return new File[0];
        }

        public File[] getRoots()
        {
            return new File[0];
        }

        // Pass through the remaining calls.
        public File createNewFolder(File dir)
            throws IOException
        {
            // createNewFolder is abstract in FileSystemView, so it is forwarded to the wrapped
            // view.
            return _delegate.createNewFolder(dir);
        }
    }
}
