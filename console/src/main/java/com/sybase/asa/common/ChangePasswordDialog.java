package com.sybase.asa.common;

import com.sybase.util.DialogUtils;
import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.SybOptionPane;
import com.sybase.util.SybPasswordField;
import com.sybase.util.UIUtils;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Modal dialog that collects the old password and a confirmed new one, then builds the SQL
 * statement that applies the change. Only DBTYPE_ASA and DBTYPE_IQ are accepted.
 */
public class ChangePasswordDialog
        extends JDialog
        implements ActionListener {

    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle(CommonResourceBundle.class.getName());

    private static final String ESCAPE_KEY_COMMAND = "EscapeKey";

    public static final int DBTYPE_ASA = 0;
    public static final int DBTYPE_IQ = 1;

    private String _title;
    private int _dbType;
    private SybButton _ok;
    private SybButton _cancel;
    private SybPasswordField _oldPasswordField;
    private SybPasswordField _newPasswordField;
    private SybPasswordField _confirmField;
    /**
     * Filled in only when OK is pressed. It stays null if the dialog was cancelled before OK was
     * ever pressed.
     */
    private char[] _oldPassword = null;
    /**
     * Non-null only after OK with matching entries; open() uses this as the OK/cancel result.
     */
    private String _newPassword = null;

    /**
     * Opens this dialog modally. Call this method to display the dialog to the user.
     * 
     * @return <code>true</code> if the user clicked the OK button, otherwise <code>false</code>
     */
    public boolean open() {
        // setVisible blocks here because the dialog is modal. destroyGUI runs only after the
        // dialog is hidden, so the fields must be read before open returns, which is where
        // actionPerformed reads them.
        UIUtils.ensureWindowIsVisible(this);
        setVisible(true);
        destroyGUI();
        // Cancel and Escape reset this to null, so after a failed confirmation followed by Cancel,
        // open still returns false.
        return _newPassword != null;
    }

    /**
     * Returns a SQL statement that can be used to complete the password change operation.
     * 
     * @param userId
     *            the user on behalf of whom the password change is being performed
     * @return a SQL statement that will change the password
     */
    public String getChangePasswordStatement(String userId) {
        String statement = null;

        // The result depends on the constructor's dbType. Both types are validated there, so the
        // null fallback is reached only if the constructor check changes.
        if (_dbType == DBTYPE_ASA) {
            // Uses _newPassword, so this is only meaningful after open() returned true.
            statement = getGrantStatement(userId);
        } else if (_dbType == DBTYPE_IQ) {
            statement = getIQPasswordStatement();
        }
        return statement;
    }

    private String getGrantStatement(String userId) {
        StringBuilder buffer = new StringBuilder();
        // grant connect to [userid]
        buffer.append("grant connect to [");
        // The user ID is wrapped in square brackets but not escaped; it is appended exactly as
        // given.
        buffer.append(userId);
        buffer.append("]");

        // identified by password
        buffer.append(" identified by ");
        quoteString(buffer, _newPassword);
        return buffer.toString();
    }

    private String getIQPasswordStatement() {
        // call sp_iqpassword( importantpwd, stillmoreimportant )
        StringBuilder buffer = new StringBuilder();
        buffer.append("call sp_iqpassword( ");

        // Needs _oldPassword, which is set only by OK; calling this without OK throws a
        // NullPointerException.
        quoteString(buffer, new String(_oldPassword));
        buffer.append(",");
        quoteString(buffer, _newPassword);
        buffer.append(")");
        return buffer.toString();
    }

    /**
     * @return Returns the newPassword.
     */
    public String getNewPassword() {
        return _newPassword;
    }

    /**
     * @return Returns the oldPassword.
     */
    public char[] getOldPassword() {
        return _oldPassword;
    }

    /**
     * Wraps the value in single quotes and doubles each embedded quote, so O'Brien becomes
     * 'O''Brien'. An empty string gives ''.
     */
    private void quoteString(StringBuilder buffer, String string) {
        buffer.append("'");
        for (int i = 0; i < string.length(); ++i) {
            char c = string.charAt(i);
            buffer.append(c);
            if (c == '\'') {
                // double up internal quotes.
                buffer.append(c);
            }
        }
        buffer.append("'");
    }

    /**
     * @param frame
     * @param title
     * @param dbType
     * @param message
     * @deprecated Use ChangePasswordDialog (JFrame, String, int, String, String)
     */
    @Deprecated
    public ChangePasswordDialog(JFrame frame, String title, int dbType, String message) {
        this(frame, title, dbType, message, null);
    }

    /**
     * Constructor.
     * 
     * @param frame
     *            parent frame, used to set location
     * @param title
     *            dialog title
     * @param dbType
     *            database type (DBTYPE_ASA or DBTYPE_IQ)
     * @param message
     *            text to display
     * @param userId
     *            user name to display, may be null
     */
    public ChangePasswordDialog(JFrame frame, String title, int dbType, String message, String userId) {
        super(frame, Dialog.ModalityType.DOCUMENT_MODAL);
        // Rejects unknown types up front, so getChangePasswordStatement always has a branch to
        // take.
        if (dbType != DBTYPE_ASA && dbType != DBTYPE_IQ) {
            throw new IllegalArgumentException("Unsupported database type " + dbType);
        }
        _title = title;
        _dbType = dbType;
        createGUI(frame, message, userId);
    }

    /**
     * @param dialog
     * @param title
     * @param dbType
     * @param message
     * @deprecated Use ChangePasswordDialog (JDialog, String, int, String, String)
     */
    @Deprecated
    public ChangePasswordDialog(JDialog dialog, String title, int dbType, String message) {
        this(dialog, title, dbType, message, null);
    }

    /**
     * Constructor.
     * 
     * @param dialog
     *            parent dialog, used to set location
     * @param title
     *            dialog title
     * @param dbType
     *            database type (DBTYPE_ASA or DBTYPE_IQ)
     * @param message
     *            text to display
     * @param userId
     *            user name to display, may be null
     */
    public ChangePasswordDialog(JDialog dialog, String title, int dbType, String message, String userId) {
        // DOCUMENT_MODAL blocks only the parent's window hierarchy, not other top-level windows.
        super(dialog, Dialog.ModalityType.DOCUMENT_MODAL);
        if (dbType != DBTYPE_ASA && dbType != DBTYPE_IQ) {
            throw new IllegalArgumentException("Unsupported database type " + dbType);
        }
        _title = title;
        _dbType = dbType;
        createGUI(dialog, message, userId);
    }

    /**
     * Builds the dialog's components and positions it relative to its parent.
     * 
     * @param parent
     * @param message
     * @param userId
     */
    private void createGUI(Window parent, String message, String userId) {

        JPanel panel = new JPanel( new GridBagLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // Replaces the layout already passed to the constructor with another GridBagLayout; the
        // effect is the same.
        panel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.LINE_START;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets.bottom = 5;
        if (message != null) {
            SybMultiLineLabel textLabel = new SybMultiLineLabel( message);
            // The message spans both columns, and the label and field rows below start at the next
            // gridy.
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.weightx = 1.0;
            panel.add( textLabel, gbc);
            gbc.gridwidth = 1;
            gbc.weightx = 0;
            gbc.gridy++;
        }
        // A null or empty userId leaves out the user row entirely.
        if ( userId != null && !userId.isEmpty()) {
            SybLabel userIDLabel = new SybLabel( BUNDLE.getString( "USERID_LABEL"));
            gbc.gridx = 0;
            // Column 0 holds labels with no left inset; column 1 holds inputs 5 pixels to the
            // right.
            gbc.insets.left = 0;
            panel.add(userIDLabel, gbc);

            SybLabel userIdField = new SybLabel( userId);
            gbc.gridx = 1;
            gbc.insets.left = 5;
            panel.add(userIdField, gbc);

            gbc.gridy++;
        }

        //This is the old password field
        _oldPasswordField = new SybPasswordField(20);
        SybLabel oldPasswordLabel = new SybLabel( BUNDLE.getString( "OLD_PWD_LABEL")); //$NON-NLS-1$
        oldPasswordLabel.setLabelFor( _oldPasswordField);
        gbc.gridx = 0;
        gbc.insets.left = 0;
        panel.add(oldPasswordLabel, gbc);

        gbc.gridx = 1;
        gbc.insets.left = 5;
        panel.add(_oldPasswordField, gbc);

        gbc.gridy++;

        //This is the new password field
        _newPasswordField = new SybPasswordField(20);
        SybLabel newPasswordLabel = new SybLabel( BUNDLE.getString( "NEW_PWD_LABEL")); //$NON-NLS-1$
        newPasswordLabel.setLabelFor( _newPasswordField);
        gbc.gridx = 0;
        gbc.insets.left = 0;
        panel.add(newPasswordLabel, gbc);

        gbc.gridx = 1;
        gbc.insets.left = 5;
        panel.add(_newPasswordField, gbc);

        gbc.gridy++;

        //This is the confirm new password field
        _confirmField = new SybPasswordField(20);
        SybLabel confirmPasswordLabel = new SybLabel( BUNDLE.getString( "CONFIRM_PWD_LABEL"));
        confirmPasswordLabel.setLabelFor( _confirmField);
        gbc.gridx = 0;
        gbc.insets.left = 0;
        panel.add(confirmPasswordLabel, gbc);

        gbc.gridx = 1;
        gbc.insets.left = 5;
        panel.add(_confirmField, gbc);

        gbc.gridy++;

        _ok = new SybButton(BUNDLE.getString( "BTTN_OK"));
        _ok.addActionListener( this);

        _cancel = new SybButton(BUNDLE.getString( "BTTN_CANCEL"));
        _cancel.addActionListener( this);

        DialogUtils.makeComponentsSameWidth( new JComponent[] { _ok, _cancel});

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout( new BoxLayout( buttonPanel, BoxLayout.X_AXIS));
        buttonPanel.add( Box.createHorizontalGlue());
        buttonPanel.add( _ok);
        buttonPanel.add( Box.createHorizontalStrut( 5));
        buttonPanel.add( _cancel);
        buttonPanel.add( Box.createHorizontalGlue());

        gbc.gridx = 0;
        gbc.gridwidth = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets.left = 0;
        gbc.insets.bottom = 0;
        gbc.insets.top = 10;
        panel.add(buttonPanel, gbc);

        // Escape is routed through the same actionPerformed method, identified by the action
        // command rather than the source.
        _cancel.registerKeyboardAction( this, ESCAPE_KEY_COMMAND, KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0, false), JComponent.WHEN_IN_FOCUSED_WINDOW);
        // Enter triggers OK from any field.
        getRootPane().setDefaultButton( _ok);

        _ok.requestFocusInWindow();

        getContentPane().add( panel);

        setTitle( _title);

        pack();

        setResizable( false);

        // Called after pack so that the final size is used when centring on the parent.
        setLocationRelativeTo(parent);

    }

    /**
     * Releases the listeners and components created by createGUI.
     */
    private void destroyGUI() {
        // Undoes every listener and keyboard binding that createGUI added, so the dialog cannot be
        // reused afterwards.
        getRootPane().setDefaultButton( null);
        _ok.removeActionListener( this);
        _ok = null;
        _cancel.unregisterKeyboardAction( KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0, false));
        _cancel.removeActionListener( this);
        _cancel = null;

        DialogUtils.removeComponents( this);
    }

    /**
     * Handle the button actions.
     * 
     * @param event
     *            the event
     */
    @Override
    public void actionPerformed(ActionEvent event) {

        Object source = event.getSource();

        // The old password is neither checked nor compared here; only the new password and its
        // confirmation must match.
        if (source == _ok) {
            // get the old password
            _oldPassword = _oldPasswordField.getPassword();

            // verify that the new passwords match
            char[] thepwd = _newPasswordField.getPassword();
            char[] confirmPwd = _confirmField.getPassword();

            // if they match, then save the new password. Otherwise show warning
            // message
            if (Arrays.equals(thepwd, confirmPwd)) {
                _newPassword = new String(thepwd);
                setVisible( false);
            } else {
                SybOptionPane.showMessageDialog( this, BUNDLE.getString( "PASSWORDS_DONT_MATCH"), getTitle(), JOptionPane.ERROR_MESSAGE);
                // Deferred so that focus is requested after the message box has closed and focus
                // has returned to this dialog.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        _newPasswordField.requestFocusInWindow();
                    }
                });
            }
        } else if (source == _cancel || event.getActionCommand().equals(ESCAPE_KEY_COMMAND)) {
            _newPassword = null;
            setVisible(false);
        }
    }
}
