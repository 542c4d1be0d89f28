package com.sybase.mobilink.plugin;

import com.sybase.asa.logon.ASAConnectionInfo;
import com.sybase.asa.logon.EngineStartException;
import com.sybase.asa.logon.JDBCDrivers;
import com.sybase.asa.logon.NoServerAddressException;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCProfile;
import com.sybase.central.SCProviderLoader;
import com.sybase.central.SCViewerSupport;
import com.sybase.central.SCViewerSupport2;
import com.sybase.central.editor.EditorFrame;
import com.sybase.central.editor.Parser;
import com.sybase.central.editor.SCEditorFrame;
import com.sybase.mobilink.MLConnection;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.Database;
import com.sybase.util.ImageLoader;
import com.sybase.util.SybFileChooser;
import com.sybase.util.SybFileFilter;

import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.image.MemoryImageSource;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.Vector;
import java.util.zip.GZIPInputStream;

import javax.help.HelpBroker;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * This class provides common JDBC and GUI functionality for SQL Anywhere and Adaptive Server Anywhere elements. The
 * methods appear to be static in nature though every provider gets a new instance of this class so they can be treated
 * as such.
 */
class ProviderSupport implements MLResourceConstants
{

    ///////////////////////////////////////////////////////////////////////////
    // ******** Begin of member variables *********
    ///////////////////////////////////////////////////////////////////////////
    private MLPlugin _provider;

    private SCViewerSupport _viewerSupport;

    private BundleManager _bundleMgr;

    private Vector _editors = new Vector();

    private HelpBroker _helpBroker = null;

    private boolean _isDllFound;

    private String _asaLocation = null;

    // Manager for showing help topics.
    private MLHelpManager _helpManager = null;

    public int YES_BUTTON_CLICKED;

    ///////////////////////////////////////////////////////////////////////////
    // ******** End of member variables *********
    ///////////////////////////////////////////////////////////////////////////

    ///////////////////////////////////////////////////////////////////////////
    // ******** Constructors *********
    ///////////////////////////////////////////////////////////////////////////
    protected ProviderSupport(MLPlugin provider, SCViewerSupport viewerSupport, BundleManager bundleMgr)
    {
        _provider = provider;
        _viewerSupport = viewerSupport;
        _bundleMgr = bundleMgr;
        _helpManager = new MLHelpManager(viewerSupport, this);
    }

    // The plug-in's provider support, made on first use.
    private static ProviderSupport _providerSupport;

    /**
     * Returns the provider support of the given plug-in, with the viewer support the plug-in was
     * initialized with and this plug-in's resource bundle.
     */
    static synchronized ProviderSupport get(MLPlugin provider)
    {
        if (_providerSupport == null || _providerSupport._provider != provider) {
            BundleManager bundleMgr = null;
            try {
                bundleMgr = new BundleManager("MLResourceBundle");
            } catch (Exception e) {
            }
            _providerSupport = new ProviderSupport(provider, Support.getViewerSupport(), bundleMgr);
        }
        return _providerSupport;
    }

    Database connect(java.awt.Container owner, ASAConnectionInfo connInfo)
    {
        // set a default connection name
        connInfo.connectionName = Support.createConnectionName();

        Database db = null;
        try {
            _viewerSupport.startWait();
            Connection conn = JDBCDrivers.connect(connInfo);
            // A consolidated database, holding the synchronization tables: a registered connection.
            db = MLConnection.createDatabaseFromConnection(conn, true, connInfo);

            // Check the warning after the connection is established
            // and display it as a warning.

            SQLWarning connectWarning = conn.getWarnings();
            String warning = connectWarning == null ? null : connectWarning.getMessage();

            _viewerSupport.endWait();

            if (warning != null) {
                _viewerSupport.messageBoxString(owner, warning, JOptionPane.WARNING_MESSAGE);
                conn.clearWarnings();
            }
        } catch (SQLException | MLException e) {
            _viewerSupport.endWait();
            String msg = null;
            if (e != null && (msg = e.getMessage()) != null && msg.equals("ERR_CONN_ALREADY_CONNECTED")) {
                showError(owner, getString("ERR_CONN_ALREADY_CONNECTED"));
            } else {
                msg = getString("ERR_CONN_FAIL");
                String e2 = e.getLocalizedMessage();
                if (e2 != null)
                    msg = (msg + "\n" + e2);

                showError(owner, msg);
            }
        } catch (ClassNotFoundException e) {
            _viewerSupport.endWait();
            String msg = e.getLocalizedMessage();
            showError(owner, msg);
        } catch (EngineStartException e) {
            _viewerSupport.endWait();
            String msg = e.getLocalizedMessage();
            showError(owner, msg);
        } catch (NoServerAddressException e) {
            _viewerSupport.endWait();
            String msg = e.getLocalizedMessage();
            showError(owner, msg);
        }
        return db;
    }

    /**
     * Whether the database has a table of that name, as written or in upper case: for tables the
     * model does not know, such as the UltraLite ones of older setups.
     */
    static boolean hasTable(Database db, String tableName)
    {
        String[] names = { tableName, tableName.toUpperCase() };
        for (int i = 0; i < names.length; i++) {
            try (ResultSet tables = db.getDatabaseMetaData().getTables(null, null, names[i], null)) {
                if (tables.next())
                    return true;
            } catch (SQLException e) {
                return false;
            }
        }
        return false;
    }

    ///////////////////////////////////////////////////////////////////////////
    // ******** Begin of Misc. Methods *********
    ///////////////////////////////////////////////////////////////////////////

    // Fetch a resource string.
    protected String getString(String key)
    {
        return _bundleMgr.getString(key);
    }

    // Fetch a mnemonic.
    protected char getMnemonic(String key)
    {
        String keyAsString = _bundleMgr.getString(key);
        return keyAsString.charAt(0);
    }

    // Fetch profile.
    protected SCProfile getProfile()
    {
        return Support.getProfile();
    }

    // Show question MessageBox.
    protected int showQuestion(Container parent, String msg)
    {
        return _viewerSupport.messageBoxString(parent, msg, JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE);
    }

    // Show an error MessageBox.
    protected void showError(Container parent, String errMsg)
    {
        _viewerSupport.messageBoxString(parent, errMsg, JOptionPane.ERROR_MESSAGE);
    }

    // Show a warning MessageBox.
    protected void showWarning(Container parent, String warningMsg)
    {
        _viewerSupport.messageBoxString(parent, warningMsg, JOptionPane.WARNING_MESSAGE);
    }

    // Show an information MessageBox.
    protected void showInfo(Container parent, String infoMsg)
    {
        _viewerSupport.messageBoxString(parent, infoMsg, JOptionPane.INFORMATION_MESSAGE);
    }

    ///////////////////////////////////////////////////////////////////////////
    // ******** Begin of GUI Methods/Accessors *********
    ///////////////////////////////////////////////////////////////////////////
    // Fetch viewer support object for framework.
    protected SCViewerSupport getViewerSupport()
    {
        return _viewerSupport;
    }

    // Fetch dialog support object for framework.
    protected SCDialogSupport getDialogSupport(JFrame frame)
    {
        SCDialogSupport dialogSupport = _viewerSupport.getDialogSupport(
                frame);
        return dialogSupport;
    }

    // Fetch dialog support object for framework.
    protected SCDialogSupport getDialogSupport(JDialog dialog)
    {
        SCDialogSupport dialogSupport = _viewerSupport.getDialogSupport(
                dialog);
        return dialogSupport;
    }

    // Show MobiLink books.
    protected void showOnlineBooks(JFrame frame)
    {
        _viewerSupport.startWait();
        _helpManager.showOnlineBooks(frame);
        _viewerSupport.endWait();
    }

    // Show MobiLink help index.
    protected void showHelpIndex(String helpKey, SCDialogSupport dSupport)
    {
        dSupport.startWait();
        _helpManager.showHelpIndex(helpKey, dSupport.getJDialog());
        dSupport.endWait();
    }

    // Show MobiLink help index.
    protected void showHelpIndex(String helpKey, JFrame frame)
    {
        _viewerSupport.startWait();
        _helpManager.showHelpIndex(helpKey, frame);
        _viewerSupport.endWait();
    }

    // Fetch an editor to the frame
    protected EditorFrame getEditor(JFrame owner, String title, Image image,
            String provider, Parser parser)
    {
        EditorFrame editorFrame = _viewerSupport.getEditor(owner, title, image,
                provider, parser, null, false, false, false, true, false, true,
                true);

        editorFrame.setExitTitle(getString("ED_CLOSE"));
        editorFrame.setExitToolTip(getString(""));
        editorFrame.setExitMnemonic(getString("MNEMONIC_ED_CLOSE").charAt(0));

        return editorFrame;
    }

    // Fetch the vector of editors.
    protected Vector getEditorVec()
    {
        return _editors;
    }

    // Add an editor
    protected void addEditor(EditorFrame editor, Database db)
    {
        EditorFrameAndDatabaseObject object;

        object = new EditorFrameAndDatabaseObject(editor, db);

        _editors.addElement(object);
    }

    // Remove an editor
    protected void removeEditor(EditorFrame editor)
    {
        for (int i = _editors.size() - 1; i > -1; i--) {
            EditorFrameAndDatabaseObject object =
                    (EditorFrameAndDatabaseObject) _editors.elementAt(i);

            if (object.editorFrame == editor) {
                _editors.removeElement(object);
                return;
            }
        }
    }

    protected boolean closeOpenEditors(Database db)
    {
        for (int i = _editors.size() - 1; i >  -1; i--) {
            EditorFrameAndDatabaseObject object =
                    (EditorFrameAndDatabaseObject) _editors.elementAt(i);

            if ((db == null) || (object.database == db)) {
                EditorFrame editorFrame = object.editorFrame;
                // dispatch this event so the editor can clean up
                ((SCEditorFrame) editorFrame).dispatchEvent(new WindowEvent(
                        (SCEditorFrame) editorFrame, WindowEvent.WINDOW_CLOSING));

                if (editorFrame.isOkToClose() != true)
                    return false;
            }
        }
        return true;
    }

    // Records whether the required DLLs were found.
    protected void setDllFound(boolean dllFound)
    {
        _isDllFound = dllFound;
    }

    protected boolean isDllFound()
    {
        return _isDllFound;
    }

    // Determine the location of ASA
    protected void setASALocation(SCProviderLoader providerLoader)
    {
        if (providerLoader != null) {
            String provDirectory = providerLoader.getProviderDirectory();
            _asaLocation = (new File(provDirectory)).getParent();
        }
        if (_asaLocation == null) {
            _asaLocation = new String("");
        }
    }

    protected String getASALocation()
    {
        return _asaLocation;
    }

    protected Image getQuestionImage()
    {
        Image origImage = ImageLoader.getImage(ProviderSupport.class, ImageLoader.QUESTION, ImageLoader.TYPE_MESSAGE_DIALOG);

        if (origImage != null) {
            // We've been able to load an icon from a GIF file.
            return origImage;
        }

        int w = 35, h = 35;

        // fall back to the gzipped, serialized pixel array below
        char chars1[] = "".toCharArray();

        char bitmap[][] = { chars1 };

        int origBitmapLen = 4927;
        byte bitmapCompressed[] = new byte[327];

        int idx = 0;
        for (int i = 0; i < bitmap.length; i++) {
            for (int c = 0; c < bitmap[i].length; c++) {
                bitmapCompressed[idx++] = (byte) bitmap[i][c];
            }
        }

        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(
                    bitmapCompressed);
            GZIPInputStream gzis = new GZIPInputStream(bais);
            byte bitmapUncompressed[] = new byte[origBitmapLen];

            int bytesRead = 0, b = 0;
            while (origBitmapLen > 0 && b != -1) {
                b = gzis.read(bitmapUncompressed, bytesRead, origBitmapLen);
                origBitmapLen -= b;
                bytesRead += b;
            }

            // if the entire array has been read ...
            if (origBitmapLen == 0) {
                // turn it into an image ...
                ByteArrayInputStream bais2 = new ByteArrayInputStream(
                        bitmapUncompressed);
                ObjectInputStream ois = new ObjectInputStream(bais2);
                int pixelsInt[] = (int[]) ois.readObject();
                MemoryImageSource source = new MemoryImageSource(w, h,
                        pixelsInt, 0, w);
                return Toolkit.getDefaultToolkit().createImage(source);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // if we get here we can't find the image
        return null;
    }

    String getJavaPath()
    {
        StringBuffer javaPath = new StringBuffer(getASALocation());
        if (javaPath.length() == 0) {
            return javaPath.toString();
        }
        javaPath.append(File.separator).append("java").append(File.separator);
        return javaPath.toString();
    }

    /**
     * Used to display a full details dialog with the supplied throwable. The dialog is not shown modally!
     *
     * @param owner
     *            the Container used to position the dialog
     * @param message
     *            the String for the prompt label
     * @param t
     *            the Throwable
     */
    protected void showDetailsError(final Container owner, final String message, final Throwable t) {
        ((SCViewerSupport2) _viewerSupport).showDetailsErrorDialog(owner, message, t);
    }

    /**
     * Used to display a full details dialog with the supplied details message appended below the supplied summary
     * message. The dialog is not shown modally!
     *
     * @param owner
     *            the Container used to position the dialog
     * @param summary
     *            the String for the prompt label
     * @param details
     *            the String for the details text field
     */
    protected void showDetailsError(final Container owner, final String summary, final String details)
    {
        ((SCViewerSupport2) _viewerSupport).showDetailsErrorDialog(owner, summary, details);
    }

    ///////////////////////////////////////////////////////////////////////////
    // ******** Begin of File Browser Methods *********
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Display a file browser intended to be used to select a directory.
     *
     * @param parent
     *            the parent of the file browser (used as ancestor)
     * @param dir
     *            the directory to start in
     */
    String browseForDirectory(final Component parent, final String dir) {

        // --- get the label values in the file chooser that need re-setting

        final String chooserTitle = getString("FILECHOOSER_DLG_WINT_BROWSE");

        final String chooserBrowserString = getString("FILECHOOSER_DLG_SENT_DIRECTORY_BROWSER");

        final String chooserOKString = getString("FILECHOOSER_BTTN_OK");

        final String chooserOKToolTip = getString("FILECHOOSER_DLG_TTIP_OK");

        // --- show the modal file chooser and return the selected item

        final String title;

        final String approveLabel;

        approveLabel = chooserOKString;

        final String directoryBrowserString;

        directoryBrowserString = chooserBrowserString;

        final String approveToolTip;

        approveToolTip = chooserOKToolTip;

        title = chooserTitle;

        // get the ancestor window if there is one
        final Window frame = (Window) SwingUtilities.getAncestorOfClass(
                windowClass == null ? windowClass = loadClass("java.awt.Window")
                		: windowClass, parent);

        final SybFileChooser chooser = new SybFileChooser(33);

        // set the directory browser button label
        if (directoryBrowserString != null) {
            chooser.setDirectoryBrowserText(directoryBrowserString);
        }

        // set the dialog's title
        if (title != null) {
            chooser.setTitle(title);
        }

        File currentDir = null;
        File suggestedFileFile = null;

        if (dir != null) {
            currentDir = new File(dir);
            if (currentDir.exists()) {
                // if the suggested file is an existing file,
                // pass it as the suggested file instead of the directory
                if (currentDir.isFile()) {
                    suggestedFileFile = currentDir;
                    currentDir = null;
                }
            } else {
                final File parentDir = currentDir.getParentFile();
                if (parentDir != null && parentDir.exists()) {
                    currentDir = parentDir;
                }
            }
        }

        if (approveLabel != null) {
            chooser.setApproveButtonText(approveLabel);
        }
        if (approveToolTip != null) {
            chooser.setApproveButtonToolTipText(approveToolTip);
        }

        final boolean clickedApprove = chooser.showDialog(frame, currentDir, suggestedFileFile);

        final String path;

        if (clickedApprove) {
            path = chooser.getSelectedFile().getPath();
        } else {
            path = null;
        }

        return path;
    }

    /**
     * Display a file browser intended to be used to select a file that MUST currently exist.
     *
     * @param parent
     *            the parent of the file browser (used as ancestor)
     * @param dir
     *            the directory to start in
     * @param flags
     *            the filter type flags
     */
    String browseForFile(final Component parent, final String dir, final int flags) {

        // --- get the label values in the file chooser that need re-setting

        final String chooserTitle = getString("FILECHOOSER_DLG_WINT_BROWSE");

        int filterCnt = 0;
        int currFlags = 0x1;
        for (int i = 0; i < 31; i++) {
            if ((flags & currFlags) != 0) {
                filterCnt++;
            }

            currFlags <<= 1;
        }

        final SybFileFilter[] fileFilters;
        if (filterCnt == 0) {
            fileFilters = null;
        } else {
            fileFilters = new SybFileFilter[filterCnt];

            int ff = 0;
        }

        final String chooserOKToolTip = getString("FILECHOOSER_DLG_TTIP_OK");

        // --- show the modal file chooser and return the selected item

        final String title;

        title = chooserTitle;

        // get the ancestor window if there is one
        final Window frame = (Window) SwingUtilities.getAncestorOfClass(
                windowClass == null ? windowClass = loadClass("java.awt.Window")
                		: windowClass, parent);

        final SybFileChooser chooser = new SybFileChooser(17);

        // set the dialog's title
        if (title != null) {
            chooser.setTitle(title);
        }

        File currentDir = null;
        File suggestedFileFile = null;

        if (dir != null) {
            currentDir = new File(dir);
            if (currentDir.exists()) {
                if (currentDir.isFile()) {
                    suggestedFileFile = currentDir;
                    currentDir = null;
                }
            } else {
                final File parentDir = currentDir.getParentFile();
                if (parentDir != null && parentDir.exists()) {
                    currentDir = parentDir;
                }
            }
        }

        if (fileFilters != null) {
            chooser.setFilters(fileFilters, 0);
        }

        if (chooserOKToolTip != null) {
            chooser.setApproveButtonToolTipText(chooserOKToolTip);
        }

        final boolean clickedApprove = chooser.showDialog(frame, currentDir, suggestedFileFile);

        final String path;

        if (clickedApprove) {
            path = chooser.getSelectedFile().getPath();
        } else {
            path = null;
        }

        return path;
    }

    /**
     * Display a file browser used to specify a file that may or may not currently exist.
     *
     * @param parent
     *            the parent of the file browser (used as ancestor)
     * @param dir
     *            the directory to start in
     * @param flags
     *            the filter type flags
     */
    String browseForNewFile(final Component parent, final String dir, final int flags) {

        // --- get the label values in the file chooser that need re-setting

        final String chooserTitle = getString("FILECHOOSER_DLG_WINT_BROWSE");

        int filterCnt = 0;
        int currFlags = 0x1;
        for (int i = 0; i < 31; i++) {
            if ((flags & currFlags) != 0) {
                filterCnt++;
            }
            currFlags <<= 1;
        }

        final SybFileFilter[] fileFilters;
        if (filterCnt == 0) {
            fileFilters = null;
        } else {
            fileFilters = new SybFileFilter[filterCnt];

            int ff = 0;
        }

        final String chooserOKToolTip = getString("FILECHOOSER_DLG_TTIP_OK");

        // --- show the modal file chooser and return the selected item

        final String title;

        title = chooserTitle;

        // get the ancestor window if there is one
        final Window frame = (Window) SwingUtilities.getAncestorOfClass(
                windowClass == null ? windowClass = loadClass("java.awt.Window")
                		: windowClass, parent);

        final SybFileChooser chooser = new SybFileChooser(18);

        // set the dialog's title
        if (title != null) {
            chooser.setTitle(title);
        }

        File currentDir = null;
        File suggestedFileFile = null;
        if (dir != null) {
            currentDir = new File(dir);
            if (currentDir.exists()) {
                if (currentDir.isFile()) {
                    suggestedFileFile = currentDir;
                    currentDir = null;
                }
            } else {
                final File parentDir = currentDir.getParentFile();
                if (parentDir != null && parentDir.exists()) {
                    currentDir = parentDir;
                }
            }
        }

        if (fileFilters != null) {
            chooser.setFilters(fileFilters, 0);

        }

        if (chooserOKToolTip != null) {
            chooser.setApproveButtonToolTipText(chooserOKToolTip);
        }

        final boolean clickedApprove = chooser.showDialog(frame, currentDir, suggestedFileFile);

        final String path;

        if (clickedApprove) {
            path = chooser.getSelectedFile().getPath();
        } else {
            path = null;
        }

        return path;
    }

    private static Class windowClass;

    /**
     * A replacement for Class#forName( ... ) that rethrows a missing class as NoClassDefFoundError.
     */
    private static Class loadClass(final String className) {

        final Class result;
        try {
            result = Class.forName(className);
        } catch (ClassNotFoundException e) {
            final String msg = e.getMessage();
            throw new NoClassDefFoundError(msg);
        }

        return result;
    }

}
