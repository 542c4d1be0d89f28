package com.sybase.ase.logon;

import com.welredex.errorreporting.ExceptionHandler;
import com.sybase.logon.AbstractConnectionInfo;
import com.sybase.logon.LogonImages;
import com.sybase.util.DetailsErrorDialog;
import com.sybase.util.DialogUtils;
import com.sybase.util.ReflectionProxyException;
import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Progress dialog shown while discovering ASE servers or while starting a
 * server. The work itself runs on a background thread.
 */
public class FindingASEsDialog
extends JDialog
implements Runnable, ActionListener

{
    /**
     * Shared static results: each discovery constructor clears it, and FindASEsDialog reads it
     * afterwards, so only one discovery at a time is supported.
     */
    static TreeSet<SyUAFASEEntryProxy> _entries = new TreeSet<SyUAFASEEntryProxy>();

    private ASEResourcesBase _res = ASEResourcesBase.getBundle();
    private String _title;
    private String _message;
    private String _cancelText;

    private ASEHostInformation _server;
    private String _uid;
    private char[] _pw;

    private boolean _hasEntries;
    private boolean _finished;

    private SybButton _cancelButton;
    private SybLabel _label;
    private DiscoverySettingProxy[] _settings;
    private boolean _filterServers;

    /**
     * Constructor for starting a server
     * 
     * @param parent
     *            Dialog
     * @param server
     *            ASEHostInformation
     * @param uid
     *            String
     * @param pw
     *            char[]
     */
    public FindingASEsDialog(Dialog parent, ASEHostInformation server, String uid, char[] pw)
    {
        // set the parent
        super(parent, true);

        _server = server;
        _uid = uid;
        // The password is kept encrypted while it waits for the background thread, which decrypts
        // it just before the start call.
        _pw = AbstractConnectionInfo.encryptPassword(pw);
        _title = _res.get("START_SERVER_TITLE");
        _message = _res.getFormatted("STARTING_SERVER", _server.name);
        _cancelText = _res.get("CLOSE");

        createGUI();
        setLocationRelativeTo(parent);

        _finished = false;

        // The thread may finish before setVisible, so it is checked to avoid showing a dialog
        // nobody would close; the modal setVisible blocks until the thread or Cancel hides it.
        Thread thread = new Thread(this);
        thread.start();

        if (thread.isAlive()) {
            setVisible(true);
        }

        destroyGUI();
    }

    /**
     * Constructor for finding servers
     * 
     * @param parent
     *            Dialog
     * @param settings
     *            DiscoverySettingProxy[]
     * @param isFilter
     *            boolean
     */
    public FindingASEsDialog(Dialog parent, DiscoverySettingProxy[] settings, boolean isFilter)
    {
        // set the parent
        super(parent, true);

        _settings = settings;
        _filterServers = isFilter;

        // Cleared before the thread starts so that results from an earlier search do not mix in.
        _entries.clear();

        _title = _res.get("SERVER_DISCOVERY");
        _message = _res.get("FINDING_SERVERS");
        _cancelText = _res.get("Cancel");

        createGUI();
        setLocationRelativeTo(parent);

        _hasEntries = false;
        _finished = false;

        Thread thread = new Thread(this);
        thread.start();

        // make the dialog visible unless the discovery has already ended and hidden it
        if (thread.isAlive()) {
            setVisible(true);
        }

        destroyGUI();
    }

    /**
     * Does this dialog contain entries
     * 
     * @return boolean
     */
    public boolean hasEntries()
    {
        return _hasEntries;
    }

    /**
     * Did the discovery finish w/o error
     * 
     * @return boolean
     */
    public boolean getFinished()
    {
        return _finished;
    }

    /**
     * Create the GUI
     */
    private void createGUI()
    {
        JPanel panel = new JPanel();

        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        ImageIcon icon = new ImageIcon(LogonImages.getImage("findServer"));

        _label = new SybLabel(this._message);
        _label.setIcon(icon);
        _label.setIconTextGap(10);
        icon.setImageObserver(_label);

        panel.add(_label);

        panel.add(Box.createVerticalStrut(5));

        JPanel panel1 = new JPanel();
        _cancelButton = new SybButton(_cancelText);
        panel1.add(_cancelButton);
        panel1.setAlignmentX(Component.LEFT_ALIGNMENT);
        panel.add(panel1);

        // add the listeners
        _cancelButton.addActionListener(this);

        setTitle(_title);
        getContentPane().add(panel);
        pack();

        pack();
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setResizable(false);
    }

    /**
     * Action performed
     * 
     * @param ae
     *            ActionEvent
     */
    public void actionPerformed(ActionEvent ae)
    {
        if (ae.getSource() == _cancelButton) {
            // closing a start server dialog counts as finished,
            // cancelling a discovery does not
            _finished = forStartServer();

            // close the dialog
            setVisible(false);
        }
    }

    /**
     * Destroy the GUI
     */
    private void destroyGUI()
    {
        _cancelButton.removeActionListener(this);
        _cancelButton = null;

        DialogUtils.removeComponents(this);
    }

    /**
     * Are we starting the server
     * 
     * @return boolean
     */
    private boolean forStartServer()
    {
        // The mode is taken from the title text, so both constructors must load the title from the
        // same resource key.
        return _title.equals(_res.get("START_SERVER_TITLE"));
    }

    /**
     * The main run method
     */
    public void run()
    {
        if (forStartServer()) {
            handleStart();
        } else {
            handleDiscover();
        }
    }

    /**
     * Handle the Starting the server
     */
    private void handleStart()
    {
        try {
            Date start = new Date();

            _server.entry.start(_uid, AbstractConnectionInfo.decryptPassword(_pw));

            // pause as long as the start call took, at most 90 seconds
            Thread.sleep(Math.min(90000, new Date().getTime() - start.getTime()));

            // the start completed
            _finished = true;
        } catch (ReflectionProxyException e) {
            // must close the dialog to get the modal dialog showing
            setVisible(false);
            String details = ASEDatabaseSource.getDetails(e);

            // display the message of the innermost cause
            Throwable cause = e;
            String msg = "";
            // Walks to the innermost cause; when there is no cause, the message stays empty.
            while (cause.getCause() != null) {
                msg = cause.getCause().getMessage();
                cause = cause.getCause();
            }

            DetailsErrorDialog.showDetailsErrorDialog((JDialog)getParent(),
                _res.get("START_SERVER_TITLE"), msg, details,
                null);
        } catch (Exception e) {
            ExceptionHandler.handleException(e);
        }

        setVisible(false);
    }

    /**
     * Handle the Discovering of servers
     */
    private void handleDiscover()
    {
        for (int i = 0; i < _settings.length; i++) {
            DiscoverySettingProxy setting = null;

            try {
                setting = _settings[i];

                SyUAFProxy syua = new SyUAFProxy();
                syua.init(setting.getService(), setting.getHost(), setting.getPort());

                syua.initAgent();

                List result = syua.discover(_filterServers);

                // a discovery completed
                _finished = true;

                Iterator it = result.iterator();
                while (it.hasNext()) {
                    SyUAFASEEntryProxy entry = new SyUAFASEEntryProxy(it.next());
                    _entries.add(entry);
                }
            } catch (ReflectionProxyException e) {
                String details = ASEDatabaseSource.getDetails(e);

                // shown over this dialog, which stays up until the loop is done
                DetailsErrorDialog.showDetailsErrorDialog(this,
                    _res.get("SERVER_DISCOVERY") + " - " + setting.getURL(), _res.getFormatted(
                        "ERR_DISCOVERY_FAILED", setting.getURL()), details,
                    null);
            } catch (Exception e) {
                ExceptionHandler.handleException(e);
            }
        }
        // Set before hiding, so the constructor sees it once setVisible returns.
        _hasEntries = _entries.size() > 0;

        setVisible(false);
    }
}
