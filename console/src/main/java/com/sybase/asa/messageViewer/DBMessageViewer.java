package com.sybase.asa.messageViewer;

import com.sybase.asa.common.ASAComponentsImageLoader;
import com.sybase.asa.common.event.DatabaseErrorEvent;
import com.sybase.asa.common.event.DatabaseErrorListener;
import com.sybase.customization.Customizable;
import com.sybase.customization.CustomizationPage;
import com.sybase.customization.CustomizeDialog;
import com.sybase.customization.CustomizerHost;
import com.sybase.util.DBConnectionAgent;
import com.sybase.util.Platform;
import com.sybase.util.SwingWorker;
import com.sybase.util.SybMenuItem;
import com.sybase.util.UIUtils;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * A GUI component that shows the messages of the database server (its console log) as they
 * arrive, optionally with the time of each message, and can copy them to a writer (a log file).
 * The messages are read with the server procedure sa_server_messages, from the number after the
 * last message shown. The refresh rate and the display are set with the customizer.
 */
@SuppressWarnings("serial")
public class DBMessageViewer extends javax.swing.JPanel implements Customizable, MouseListener {

    /**
     * The argument is the first message number wanted. Rows come in id order, so the last row read
     * holds the highest id.
     */
    static final String MESSAGES_SELECT =
            "SELECT msg_id, msg_time, msg_text FROM dbo.sa_server_messages( ? ) ORDER BY msg_id";

    public DBMessageViewer(DBConnectionAgent connectionAgent) {
        this(connectionAgent, DBMessageViewerProperties.getRefreshRate());
    }

    /**
     * @param connectionAgent connection provider; null means no connection
     * @param defaultRefreshRate the initial refresh rate in milliseconds; 0 means no refresh
     */
    public DBMessageViewer(DBConnectionAgent connectionAgent, int defaultRefreshRate) {
        super(new GridBagLayout());
        // The stored settings are loaded here; getShowTimeAndMessage is read again on each
        // refresh.
        DBMessageViewerProperties.load();
        _refreshRate = defaultRefreshRate;

        _messages = new JTextArea();
        _messages.setEditable(false);
        _messages.addMouseListener(this);
        JScrollPane scrollPane = new JScrollPane(_messages);
        add(scrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 0, 0), 0, 0));

        // The timer fires on the event thread. Each tick starts at most one background read (see
        // refreshMessages).
        _timer = new Timer(defaultRefreshRate, new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                refreshMessages();
            }
        });
        // The first tick reads at once instead of waiting a full period; refresh depends on this
        // when it restarts the timer.
        _timer.setInitialDelay(0);

        _copyAction = new ReflectiveAction(this, "copyActionPerformed", getI18NMessage(COPY));
        _selectAllAction = new ReflectiveAction(this, "selectAllActionPerformed", getI18NMessage(SELECT_ALL));
        _customizeAction = new ReflectiveAction(this, "customizeActionPerformed",
                getI18NMessage(Platform.isMacOS() ? CUSTOMIZE_MENUITEM_MAC : CUSTOMIZE_MENUITEM));
        // Customize needs a connection and is enabled by setConnectionAgent.
        _customizeAction.setEnabled(false);
        _popupMenu = new JPopupMenu();
        _popupMenu.add(new SybMenuItem(_copyAction));
        _popupMenu.add(new SybMenuItem(_selectAllAction));
        _popupMenu.addSeparator();
        _popupMenu.add(new SybMenuItem(_customizeAction));

        if (connectionAgent != null)
            setConnectionAgent(connectionAgent);
    }

    /**
     * Sets the connection provider. With a non-null agent the messages are shown from the first
     * one on; with null, refreshing stops and the display is cleared.
     */
    public void setConnectionAgent(DBConnectionAgent agent) {
        _connectionAgent = agent;
        // With -1 the next read passes 0 as the start and fetches every message from the
        // beginning.
        _lastMessageId = -1;
        _messages.setText("");
        if (agent != null) {
            _customizeAction.setEnabled(true);
        } else {
            stopRefreshing();
            _customizeAction.setEnabled(false);
        }
    }

    public void setRefreshRate(int millis) {
        _refreshRate = millis;
        // The timer is stopped first so that a new rate takes effect at once. A rate of 0 or below
        // leaves it stopped.
        _timer.stop();
        if (_refreshRate > 0) {
            _timer.setInitialDelay(0);
            _timer.setDelay(_refreshRate);
            _timer.start();
        }
    }

    /**
     * Reads the new messages now, and restarts the timer if it was stopped.
     */
    public void refresh() {
        if (_connectionAgent == null)
            return;
        // With a rate, restarting the timer triggers the read through its zero initial delay.
        // Otherwise the messages are read once directly.
        if (_refreshRate > 0 && !_timer.isRunning()) {
            _timer.setDelay(_refreshRate);
            _timer.restart();
        } else {
            refreshMessages();
        }
    }

    public void stopRefreshing() {
        _timer.stop();
        if (_refreshWorker != null)
            _refreshWorker.interrupt();
    }

    /**
     * The writer every new message is also written to, one per line; null for none.
     */
    public BufferedWriter getWriter() {
        return _writer;
    }

    public void setWriter(BufferedWriter writer) {
        _writer = writer;
    }

    private void refreshMessages() {
        // A tick that comes while a read is running is skipped, so two reads never start from the
        // same last id.
        if (_connectionAgent == null || _workerBusy)
            return;
        _workerBusy = true;
        // The worker uses these copies rather than the fields while it runs off the event thread.
        // showTime is fixed for the whole batch.
        final long after = _lastMessageId;
        final boolean showTime = DBMessageViewerProperties.getShowTimeAndMessage();
        _refreshWorker = new SwingWorker() {
            private Exception _error = null;
            private long _last = after;

            public Object construct() {
                StringBuilder text = new StringBuilder();
                // The agent is read into a local once, because setConnectionAgent may change the
                // field while this runs.
                DBConnectionAgent agent = _connectionAgent;
                Connection con = agent == null ? null : agent.getConnection();
                if (con == null)
                    return text;
                try (PreparedStatement ps = con.prepareStatement(MESSAGES_SELECT)) {
                    // Example: after the message with id 41 has been shown, the read starts at 42.
                    ps.setLong(1, after + 1);
                    try (ResultSet rs = ps.executeQuery()) {
                        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);
                        while (rs.next()) {
                            // With no rows, _last stays at after.
                            _last = rs.getLong(1);
                            Timestamp time = rs.getTimestamp(2);
                            // A null time is left out even when times are shown.
                            if (showTime && time != null)
                                text.append(format.format(time)).append("  ");
                            text.append(rs.getString(3)).append('\n');
                        }
                    }
                } catch (SQLException e) {
                    _error = e;
                } finally {
                    // The connection is released on every path, including a failed query.
                    agent.freeConnection(con);
                }
                return text;
            }

            public void finished() {
                _workerBusy = false;
                // An error stops the timer before notifying, because fireDatabaseError only
                // notifies while the timer is stopped. _lastMessageId is kept, so the next read
                // repeats from the same place.
                if (_error != null) {
                    _timer.stop();
                    fireDatabaseError(DBMessageViewer.this, _error);
                    return;
                }
                String text = getValue().toString();
                _lastMessageId = _last;
                if (text.isEmpty())
                    return;
                _messages.append(text);
                // Moving the caret to the end keeps the newest message in view.
                _messages.setCaretPosition(_messages.getDocument().getLength());
                if (_writer != null) {
                    try {
                        // The writer gets the platform's line separator, while the text area keeps
                        // '\n'.
                        _writer.write(text.replace("\n", System.getProperty("line.separator")));
                        _writer.flush();
                    } catch (IOException e) {
                        // This goes through fireDatabaseError, which notifies only while the timer
                        // is stopped.
                        fireDatabaseError(DBMessageViewer.this, e);
                    }
                }
            }
        };
        _refreshWorker.start();
    }

    public void addDatabaseErrorListener(DatabaseErrorListener l) {
        _listenerList.add(DatabaseErrorListener.class, l);
    }

    /**
     * Notifies the listeners of a database error; only while the refresh timer is not running.
     */
    protected void fireDatabaseError(Object source, Exception e) {
        // Errors are passed on only while the timer is stopped, as it is after finished stops it.
        if (_timer != null && !_timer.isRunning()) {
            Object[] listeners = _listenerList.getListenerList();
            // The list holds pairs of class and listener, walked from last to first, so the newest
            // listener hears first.
            for (int i = listeners.length - 2; i >= 0; i -= 2) {
                if (listeners[i] == DatabaseErrorListener.class)
                    ((DatabaseErrorListener) listeners[i + 1]).databaseError(new DatabaseErrorEvent(source, e));
            }
        }
    }

    private static ResourceBundle getResourceBundle() {
        // The "language" and "country" properties take precedence over user.language and
        // user.region. A locale is built only when both are set.
        String lang = System.getProperty("language", System.getProperty("user.language", null));
        String ctry = System.getProperty("country", System.getProperty("user.region", null));
        if (lang != null && ctry != null) {
            try {
                return ResourceBundle.getBundle(BUNDLE, new Locale(lang, ctry));
            } catch (MissingResourceException e) {
                // try the default locale
            }
        }
        // Falls back to the default locale. A missing bundle here throws MissingResourceException,
        // which getI18NMessage turns into "".
        return ResourceBundle.getBundle(BUNDLE);
    }

    /**
     * A missing key gives an empty string.
     */
    static String getI18NMessage(String key) {
        try {
            return getResourceBundle().getString(key);
        } catch (MissingResourceException mre) {
            return "";
        }
    }

    public void mouseClicked(MouseEvent me) {
    }

    public void mouseEntered(MouseEvent me) {
    }

    public void mouseExited(MouseEvent me) {
    }

    public void mousePressed(MouseEvent me) {
        // The popup trigger is checked on both press and release, since platforms differ in which
        // one carries it.
        if (me.isPopupTrigger())
            _popupMenu.show((Component) me.getSource(), me.getX(), me.getY());
    }

    public void mouseReleased(MouseEvent me) {
        if (me.isPopupTrigger())
            _popupMenu.show((Component) me.getSource(), me.getX(), me.getY());
    }

    public CustomizationPage[] getCustomizationPages() {
        // A new page is made on each call.
        return new CustomizationPage[] { new DBMessageViewerCustomizationPage() };
    }

    public Icon getCustomizationGroupIcon() {
        return ASAComponentsImageLoader.getImageIcon(ASAComponentsImageLoader.MESSAGE_VIEWER, ASAComponentsImageLoader.TYPE_PUSH_BUTTON);
    }

    public String getCustomizationGroupTitle() {
        return getI18NMessage(MESSAGE_VIEWER);
    }

    /**
     * Stores the settings and applies the refresh rate; a change of the display applies to the
     * messages that arrive from now on.
     */
    public void acceptChanges() {
        DBMessageViewerProperties.store();
        // Without a connection the new rate is stored but not applied, and setConnectionAgent does
        // not apply it later.
        if (DBMessageViewerProperties.getRefreshRate() != _refreshRate && _connectionAgent != null)
            setRefreshRate(DBMessageViewerProperties.getRefreshRate());
    }

    public void rejectChanges() {
    }

    public CustomizerHost getCustomizerHost() {
        return _customizerHost;
    }

    public void setCustomizerHost(CustomizerHost host) {
        _customizerHost = host;
    }

    CustomizeDialog getCustomizeDialog(Window parent) {
        // A host's dialog takes precedence. Only a dialog made here is kept, and destroy gets rid
        // of it.
        if (getCustomizerHost() != null)
            return getCustomizerHost().getCustomizeDialog(parent);
        if (_customizeDialog == null) {
            // parent must be a Dialog or a Frame, as the casts require.
            if (parent instanceof Dialog)
                _customizeDialog = new CustomizeDialog((Dialog) parent);
            else
                _customizeDialog = new CustomizeDialog((Frame) parent);
            _customizeDialog.addCustomizationPages(this);
        }
        return _customizeDialog;
    }

    void copyActionPerformed() {
        _messages.copy();
    }

    void selectAllActionPerformed() {
        _messages.requestFocusInWindow();
        _messages.selectAll();
    }

    void customizeActionPerformed() {
        CustomizeDialog dlg = getCustomizeDialog(SwingUtilities.windowForComponent(this));
        dlg.selectComponentByClass(DBMessageViewerCustomizationPage.class);
        UIUtils.ensureWindowIsVisible(dlg);
        dlg.setVisible(true);
    }

    /**
     * Cleans up and breaks links as necessary.
     */
    public void destroy() {
        stopRefreshing();
        _messages.removeMouseListener(this);
        // Only a dialog this viewer created is destroyed; a host's dialog is left alone.
        if (_customizeDialog != null) {
            _customizeDialog.destroy();
            _customizeDialog = null;
        }
    }

    private DBConnectionAgent _connectionAgent = null;
    private int _refreshRate;
    /**
     * -1 means nothing has been shown yet; the next read starts at 0.
     */
    private long _lastMessageId = -1;
    private final JTextArea _messages;
    private BufferedWriter _writer = null;
    private final Timer _timer;
    private SwingWorker _refreshWorker = null;
    private boolean _workerBusy = false;
    private final JPopupMenu _popupMenu;
    private final Action _copyAction;
    private final Action _selectAllAction;
    private final Action _customizeAction;
    private CustomizeDialog _customizeDialog = null;
    private CustomizerHost _customizerHost = null;
    private final javax.swing.event.EventListenerList _listenerList = new javax.swing.event.EventListenerList();

    private static final String BUNDLE = "com.sybase.asa.messageViewer.DBMessageViewerResourceBundle";
    static final String COPY = "dbmessageviewer.copy";
    static final String SELECT_ALL = "dbmessageviewer.selectAll";
    static final String CUSTOMIZE_MENUITEM = "dbmessageviewer.customizeMenuItem";
    static final String CUSTOMIZE_MENUITEM_MAC = "dbmessageviewer.customizeMenuItem_Mac";
    static final String MESSAGE_VIEWER = "dbmessageviewer.messageViewer";
}
