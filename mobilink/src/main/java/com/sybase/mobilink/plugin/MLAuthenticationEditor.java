/*
 * Provides a form for editing a sync model's authentication settings: an enable check box, a
 * choice of POP3, IMAP or LDAP, and host, port and URL fields. loadFromMemory copies the model's
 * AuthSettings into the widgets once, and saveToMemory writes them back only after such a load.
 * Between the two, listener callbacks mark the form as modified. An _isLoading guard keeps the
 * load's own widget updates from counting as user edits. Focus tracking picks the text field that
 * the cut, copy, paste and selection commands act on, and destroy detaches every listener and
 * drops all references.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyButtonGroup;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyIntegerTextField;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.util.ClipboardManager;
import com.sybase.util.Dbg;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.SybRadioButton;

import welredex.ml.design.DatabaseSyncModel;
import welredex.ml.design.auth.AuthSettings;
import welredex.ml.design.auth.AuthType;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * The panel is its own focus, item and document listener for all of its widgets, so every widget
 * registered in _init must also be removed from this instance in destroy.
 */
class MLAuthenticationEditor extends SQLAnyGridBagPanel implements FocusListener, ItemListener, DocumentListener {
    /**
     * Held once for all instances and used only by canPaste to reach the system clipboard.
     */
    static final private Toolkit TOOLKIT = Toolkit.getDefaultToolkit();
    
    private AuthenticationEditorPanel _authenticationEditorPanel;
    private SyncModelBO _syncModelBO;
    private DatabaseSyncModel _databaseSyncModel;
    /**
     * Taken from the model at construction and may be null. In that case a load shows an
     * unchecked, empty form and a save writes nothing.
     */
    private AuthSettings _authenticationSettings;
    
    private SybCheckBox _enableAuthenticationCheckBox;
    private SybMultiLineLabel _enableNotificationMultiLineLabel;
    private SQLAnyLabel _authenticationTypeTextLabel;
    private SybRadioButton _pop3RadioButton;
    private SybRadioButton _imapRadioButton;
    private SybRadioButton _ldapRadioButton;
    private SQLAnyLabel _hostTextLabel;
    private SQLAnyTextField _hostTextField;
    private SQLAnyLabel _portTextLabel;
    private SQLAnyIntegerTextField _portIntegerTextField;
    private SQLAnyLabel _urlTextLabel;
    private SQLAnyTextField _urlTextField;
    
    /**
     * Lists the seven widgets that report focus to this panel, exposed through
     * getFocusEventSources.
     */
    private Component[] _focusEventSources;
    /**
     * Holds only the three text fields, since the check box and radio buttons have no caret.
     */
    private JTextComponent[] _caretEventSources;
    /**
     * Set by focusGained and cleared by focusLost. The edit commands act on it only when it is a
     * text component, so a focused button or null makes them do nothing.
     */
    private Component _currentFocusedComponent;
    
    /**
     * True only while loadFromMemory fills the widgets, so itemStateChanged and
     * _handleDocumentEvent ignore the events fired by those setSelected and setText calls.
     */
    private boolean _isLoading;
    /**
     * Makes loadFromMemory run once until setLoaded(false) resets it. It also gates saveToMemory,
     * so a form that was never loaded cannot overwrite the model with blank widgets.
     */
    private boolean _isLoaded;
    /**
     * Set by any user change to the check box, a type button or a text field, and cleared only
     * through clearModified.
     */
    private boolean _isModified;

    /**
     * Creates a new <code>MLAuthenticationEditor</code> object.
     */
    MLAuthenticationEditor (
            AuthenticationEditorPanel editorPanel,
            SyncModelBO syncModelBO)
    {
        super (SQLAnyPanelConstants.INSETS_NONE);

        _authenticationEditorPanel = editorPanel;
        _syncModelBO = syncModelBO;
        // The cast requires the sync model to be a DatabaseSyncModel; any other kind throws
        // ClassCastException here.
        _databaseSyncModel = (DatabaseSyncModel) _syncModelBO.getSyncModel();
        _authenticationSettings = _databaseSyncModel.getAuthSettings();
        
        _init();
    }

    private void _init ()
    {
        _enableAuthenticationCheckBox =
                new SybCheckBox (Support.getString ("AUTHEDIT_CHKB_ENABLE_AUTHENTICATION"));
        _enableNotificationMultiLineLabel =
                new SybMultiLineLabel (
                        Support.getString ("AUTHEDIT_SENT_ENABLE_AUTHENTICATION"));

        // Rows run down the form in this order: the check box, the explanatory text, the type
        // label beside three stacked radio buttons, host and port sharing one row, then the URL
        // row.
        this.add (
                _enableAuthenticationCheckBox,
                0, 0, 0, 1,
                0.0, 0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_FIRST);
        this.add (
                _enableNotificationMultiLineLabel,
                0, 1, 0, 1,
                1.0, 0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS_INDENT);

        _authenticationTypeTextLabel =
                new SQLAnyLabel (Support.getString ("AUTHEDIT_LABC_AUTHENTICATION_TYPE"));
        _pop3RadioButton = new SybRadioButton (Support.getString ("AUTHEDIT_RADB_POP3"));
        _imapRadioButton = new SybRadioButton (Support.getString ("AUTHEDIT_RADB_IMAP"));
        _ldapRadioButton = new SybRadioButton (Support.getString ("AUTHEDIT_RADB_LDAP"));

        // Only the three type buttons form a group; the enable check box stays independent of
        // them.
        SQLAnyButtonGroup.createButtonGroup (new SybRadioButton[]{_pop3RadioButton, _imapRadioButton, _ldapRadioButton});

        this.add (
                _authenticationTypeTextLabel,
                0, 2, 1, 1,
                0.0, 0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_INDENT_FIRST);
        this.add (
                _pop3RadioButton,
                1, 2, 0, 1,
                0.0, 0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_FIRST);
        this.add (
                _imapRadioButton,
                1, 3, 0, 1,
                0.0, 0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_MIDDLE);
        this.add (
                _ldapRadioButton,
                1, 4, 0, 1,
                0.0, 0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_LAST);
        
        _hostTextField = new SQLAnyTextField ();
        _hostTextLabel = new SQLAnyLabel (Support.getString ("AUTHEDIT_LBCM_HOST"));
        _hostTextLabel.setLabelFor (_hostTextField);
        
        _portIntegerTextField = new SQLAnyIntegerTextField ();
        _portIntegerTextField.setPreferredWidthToDigits (6);
        _portIntegerTextField.setHorizontalAlignment (SwingConstants.LEFT);
        _portTextLabel = new SQLAnyLabel (Support.getString ("AUTHEDIT_LBCM_PORT"));
        _portTextLabel.setLabelFor (_portIntegerTextField);

        _urlTextField = new SQLAnyTextField ();
        _urlTextLabel = new SQLAnyLabel (Support.getString ("AUTHEDIT_LBCM_URL"));
        _urlTextLabel.setLabelFor (_urlTextField);

        this.add (
                _hostTextLabel,
                0, 5, 1, 1,
                0.0, 0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_INDENT);
        this.add (
                _hostTextField,
                1, 5, 1, 1,
                1.0, 0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS);
        this.add (
                _portTextLabel,
                2, 5, 1, 1,
                0.0, 0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS);
        this.add (
                _portIntegerTextField,
                3, 5, 0, 1,
                0.0, 0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS);
        this.add (
                _urlTextLabel,
                0, 6, 1, 1,
                0.0, 0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_INDENT);
        this.add (
                _urlTextField,
                1, 6, 0, 1,
                1.0, 0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS);

        // Glue takes up the remaining vertical space below the fields
        this.add (
                Box.createGlue(),
                0, 7,
                0, 1,
                0.0, 1.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.VERTICAL,
                SQLAnyPanelConstants.INSETS_NONE);

        // The check box starts clear, so this disables every dependent widget until a load or a
        // user click selects it.
        this._enableComponents ();
        
        // Every widget reports focus to this panel. Buttons also report selection changes, and
        // text fields report edits through their documents rather than the components themselves.
        _enableAuthenticationCheckBox.addFocusListener (this);
        _enableAuthenticationCheckBox.addItemListener (this);
        
        _pop3RadioButton.addFocusListener (this);
        _pop3RadioButton.addItemListener (this);
        
        _imapRadioButton.addFocusListener (this);
        _imapRadioButton.addItemListener (this);
        
        _ldapRadioButton.addFocusListener (this);
        _ldapRadioButton.addItemListener (this);
        
        _hostTextField.addFocusListener (this);
        _hostTextField.getDocument().addDocumentListener (this);
        
        _portIntegerTextField.addFocusListener (this);
        _portIntegerTextField.getDocument().addDocumentListener (this);
        
        _urlTextField.addFocusListener (this);
        _urlTextField.getDocument().addDocumentListener (this);
        
        // These arrays repeat the widgets registered above, so a new widget needs an entry here as
        // well as in the listener calls and in destroy.
        _focusEventSources =
                new Component[] {
                _enableAuthenticationCheckBox,
                _pop3RadioButton,
                _imapRadioButton,
                _ldapRadioButton,
                _hostTextField,
                _portIntegerTextField,
                _urlTextField
                };
        _caretEventSources =
                new JTextComponent[] {
                _hostTextField,
                _portIntegerTextField,
                _urlTextField
                };
    }

    /**
     * Undoes every registration made in _init, then nulls all references. The panel must not be
     * used afterwards, because every widget field is null.
     */
    public void destroy ()
    {
        _enableAuthenticationCheckBox.removeFocusListener (this);
        _enableAuthenticationCheckBox.removeItemListener (this);
        
        _pop3RadioButton.removeFocusListener (this);
        _pop3RadioButton.removeItemListener (this);
        
        _imapRadioButton.removeFocusListener (this);
        _imapRadioButton.removeItemListener (this);
        
        _ldapRadioButton.removeFocusListener (this);
        _ldapRadioButton.removeItemListener (this);
        
        _hostTextField.removeFocusListener (this);
        // Removal goes through getDocument() because _init registered the listener on the
        // document, not on the field.
        _hostTextField.getDocument().removeDocumentListener (this);
        
        _portIntegerTextField.removeFocusListener (this);
        _portIntegerTextField.getDocument().removeDocumentListener (this);
        
        _urlTextField.removeFocusListener (this);
        _urlTextField.getDocument().removeDocumentListener (this);
        
        _authenticationEditorPanel = null;
        _syncModelBO = null;
        _databaseSyncModel = null;
        _authenticationSettings = null;
        
        _enableAuthenticationCheckBox = null;
        _enableNotificationMultiLineLabel = null;
        _authenticationTypeTextLabel = null;
        _pop3RadioButton = null;
        _imapRadioButton = null;
        _ldapRadioButton = null;
        _hostTextLabel = null;
        _hostTextField = null;
        _portTextLabel = null;
        _portIntegerTextField = null;
        _urlTextLabel = null;
        _urlTextField = null;
        
        _focusEventSources = null;
        _caretEventSources = null;
        _currentFocusedComponent = null;
    }
    
    AuthenticationEditorPanel getAuthentucationEditorPanel ()
    {
        return _authenticationEditorPanel;
    }
    
    SyncModelBO getSyncModelBO ()
    {
        return _syncModelBO;
    }
    
    DatabaseSyncModel getDatabaseSyncModel ()
    {
        return _databaseSyncModel;
    }
    
    Component[] getFocusEventSources ()
    {
        return _focusEventSources;
    }
    
    JTextComponent[] getCaretEventSources ()
    {
        return _caretEventSources;
    }
    
    boolean isLoaded ()
    {
        return _isLoaded;
    }
    
    /**
     * Passing false lets the next loadFromMemory refresh the widgets from the model again.
     */
    void setLoaded (boolean isLoaded)
    {
        _isLoaded = isLoaded;
    }
    
    boolean isModified ()
    {
        return _isModified;
    }
    
    /**
     * Nothing else in this class clears the flag, so it stays set through saveToMemory until this
     * is called.
     */
    void clearModified ()
    {
        _isModified = false;
    }
    
    /**
     * For POP3 or IMAP the stored host and port fill their fields and the URL is blanked. For LDAP
     * the URL field shows the stored host value and host and port are blanked. An enabled setting
     * of any other type selects the check box but leaves the buttons and text unchanged.
     */
    void loadFromMemory ()
    {
        // A repeated call does nothing, so edits made in the widgets are not replaced by the
        // model's values.
        if (_isLoaded)
            return;
        
        // Set before any widget is touched, so the item and document events that follow are not
        // taken as user edits.
        _isLoading = true;
        
        if (null != _authenticationSettings && _authenticationSettings.isEnabled()) {
            _enableAuthenticationCheckBox.setSelected (true);
            
            AuthType authenticationType = _authenticationSettings.getType();
            if (authenticationType == AuthType.POP3) {
                _pop3RadioButton.setSelected (true);
                _hostTextField.setText (_authenticationSettings.getHost());
                _portIntegerTextField.setText (_authenticationSettings.getPort());
                _urlTextField.setText ("");
                
            } else if (authenticationType == AuthType.IMAP) {
                _imapRadioButton.setSelected (true);
                _hostTextField.setText (_authenticationSettings.getHost());
                _portIntegerTextField.setText (_authenticationSettings.getPort());
                _urlTextField.setText ("");
                
            } else if (authenticationType == AuthType.LDAP) {
                _ldapRadioButton.setSelected (true);
                _hostTextField.setText ("");
                _portIntegerTextField.setText ("");
                // LDAP keeps its URL in the host property, which is why saveToMemory writes the
                // URL field back through setHost.
                _urlTextField.setText (_authenticationSettings.getHost());
            } 
            
        } else {
            _enableAuthenticationCheckBox.setSelected (false);
            _hostTextField.setText ("");
            _portIntegerTextField.setText ("");
            _urlTextField.setText ("");
        }
        
        // The listeners return early while loading and do not update enablement, so the loaded
        // selection is applied here instead.
        this._enableComponents ();
        
        _isLoading = false;
        _isLoaded = true;
        
        return;
    }
    
    /**
     * When authentication is off, only the enabled flag changes and the old type, host and port
     * stay in the model, so they reappear on the next load after re-enabling. If no type button is
     * selected, the flag is set but type, host and port keep their previous values.
     */
    void saveToMemory ()
    {
        if (!_isLoaded)
            return;
        
        if (null == _authenticationSettings)
            return;
        
        if (_enableAuthenticationCheckBox.isSelected ()) {
            _authenticationSettings.setEnabled (true);
            
            if (_pop3RadioButton.isSelected ()) {
                _authenticationSettings.setType (AuthType.POP3);
                // Text is trimmed before storing, so a port typed as " 110 " is saved as "110";
                // the port is kept as a string.
                _authenticationSettings.setHost (_hostTextField.getText().trim ());
                _authenticationSettings.setPort (_portIntegerTextField.getText().trim ());
            } else if (_imapRadioButton.isSelected ()) {
                _authenticationSettings.setType (AuthType.IMAP);
                _authenticationSettings.setHost (_hostTextField.getText().trim ());
                _authenticationSettings.setPort (_portIntegerTextField.getText().trim ());
            } else if (_ldapRadioButton.isSelected ()) {
                _authenticationSettings.setType (AuthType.LDAP);
                _authenticationSettings.setHost (_urlTextField.getText().trim ());
                // LDAP has no port, so the empty string clears any value left from an earlier POP3
                // or IMAP setting.
                _authenticationSettings.setPort ("");
            }
        } else {
            _authenticationSettings.setEnabled(false);
        }
        
        return;
    }

    /**
     * Performs no checks and reports every input as valid.
     */
    boolean verify ()
    {
        return true;
    }
    
    /**
     * This and the following edit commands act only when a text field holds focus; with a button
     * focused or nothing focused they do nothing.
     */
    void cut ()
    {
        if (_currentFocusedComponent instanceof JTextComponent)
            ((JTextComponent) _currentFocusedComponent).cut ();
        return;
    }
    
    void copy ()
    {
        if (_currentFocusedComponent instanceof JTextComponent)
            ((JTextComponent) _currentFocusedComponent).copy ();
        return;
    }
    
    void delete ()
    {
        // Replacing the selection with null deletes the selected text without putting it on the
        // clipboard, unlike cut.
        if (_currentFocusedComponent instanceof JTextComponent)
            ((JTextComponent) _currentFocusedComponent).replaceSelection (null);
        return;
    }
    
    void paste ()
    {
        if (_currentFocusedComponent instanceof JTextComponent)
            ((JTextComponent) _currentFocusedComponent).paste ();
        return;
    }
    
    void selectAll ()
    {
        if (_currentFocusedComponent instanceof JTextComponent)
            ((JTextComponent) _currentFocusedComponent).selectAll ();
        return;
    }
    
    /**
     * Moving the caret to position 0 also collapses any selection, since the caret's dot and mark
     * then meet.
     */
    void deselectAll ()
    {
        if (_currentFocusedComponent instanceof JTextComponent)
            ((JTextComponent) _currentFocusedComponent).setCaretPosition (0);
        return;
    }
    
    /**
     * Uses the same caret reset as deselectAll, so the result is a cleared selection with the
     * caret at the start.
     */
    void invertSelection ()
    {
        if (_currentFocusedComponent instanceof JTextComponent)
            ((JTextComponent) _currentFocusedComponent).setCaretPosition (0);
        return;
    }
    
    /**
     * A selection from 2 to 5 gives true. A bare caret, where start equals end, gives false, so
     * the commands are offered only for selected text.
     */
    boolean canCutCopyDelete ()
    {
        if (!(_currentFocusedComponent instanceof JTextComponent))
            return false;
        
        JTextComponent textComponent = (JTextComponent) _currentFocusedComponent;
        return (textComponent.getSelectionEnd () > textComponent.getSelectionStart ());
    }
    
    boolean canPaste ()
    {        
        if (!(_currentFocusedComponent instanceof JTextComponent))
            return false;
        
        // A null manager or null contents both lead to false, so an empty or unreadable clipboard
        // disables paste.
        ClipboardManager cbm = ClipboardManager.getContents (TOOLKIT.getSystemClipboard ());
        Transferable contents;

        // The assignment inside the condition lets the null checks and the string-flavor test run
        // as one short-circuited expression.
        return (cbm != null) &&
                (contents = cbm.contents) != null &&
                contents.isDataFlavorSupported (DataFlavor.stringFlavor);
    }
    
    /**
     * Enables or disables the components defined in this panel
     */
    public void setEnabled (boolean value)
    {
        // The check box is switched directly. _enableComponents then reads isEnabled(), so
        // disabling the panel disables every other input whatever the check box state.
        super.setEnabled (value);
        _enableAuthenticationCheckBox.setEnabled (value);
        this._enableComponents ();
    }
    
    /**
     * Called when a component gains focus; remembers it
     * as the target of the edit operations.
     */ 
    public void focusGained (FocusEvent e)
    {
        // Temporary focus changes, such as opening a menu, are skipped, so a menu's edit command
        // still targets the field that had focus before.
        if (e.isTemporary ())
            return;

        Object source;
        source = e.getSource ();
        
        // Only the seven registered widgets are tracked; focus events from anything else leave the
        // current target unchanged.
        if (source == _enableAuthenticationCheckBox ||
                source == _pop3RadioButton || 
                source == _imapRadioButton || 
                source == _ldapRadioButton || 
                source == _hostTextField || 
                source == _portIntegerTextField || 
                source == _urlTextField)
        {
            _currentFocusedComponent = (Component) source;
        }
            
        return;
    }
    
    /**
     * Called when focus is lost; clears the target
     * of the edit operations.
     */
    public void focusLost (FocusEvent e)
    {
        if (e.isTemporary ())
            return;

        Object source;
        source = e.getSource ();
        
        if (source == _enableAuthenticationCheckBox ||
                source == _pop3RadioButton || 
                source == _imapRadioButton || 
                source == _ldapRadioButton || 
                source == _hostTextField || 
                source == _portIntegerTextField || 
                source == _urlTextField)
        {
            // After a permanent focus loss there is no target, so the edit commands do nothing and
            // the can checks return false until a widget gains focus.
            _currentFocusedComponent = null;
        }
            
        return;
    }
    
    /**
     * Switching between type buttons fires one event for the button that is deselected and one for
     * the button that is selected. This handler may therefore run twice per click, which is
     * harmless because both calls do the same thing.
     */
    public void itemStateChanged (ItemEvent e)
    {
        if (_isLoading)
            return;
        
        Object source;
        source = e.getSource ();
        
        if (source == _enableAuthenticationCheckBox) {
            this._enableComponents ();
            _isModified = true;            
            
        } else if (source == _pop3RadioButton || source == _imapRadioButton || source == _ldapRadioButton) {
            this._enableComponents ();
            _isModified = true;            
        }
        
        return;
    }
    
    //
    //  DocumentListener Interface Implementation
    //
    public void changedUpdate (DocumentEvent event)
    {
        _handleDocumentEvent (event);    
    }
    
    public void insertUpdate (DocumentEvent event)
    {
        _handleDocumentEvent (event);    
    }
    
    public void removeUpdate (DocumentEvent event)
    {
        _handleDocumentEvent (event);    
    }
    
    /**
     * Any insert, remove or attribute change in one of the three text fields marks the form
     * modified. The setText calls made during loading are filtered out by the first check.
     */
    private void _handleDocumentEvent (DocumentEvent event)
    {
        if (_isLoading)
            return;
        
        Document document;
        document = event.getDocument ();
        
        if (document == _hostTextField.getDocument() ||
                document == _portIntegerTextField.getDocument() ||
                document == _urlTextField.getDocument()) 
        {
            _isModified = true;
        } 
        
        return;
    }
    
    /**
     * Every widget's state comes from two inputs: whether authentication is on (panel enabled and
     * check box selected), and whether LDAP is chosen. For example, authentication on with IMAP
     * selected enables host and port and disables URL, while selecting LDAP swaps the two. The
     * check box itself is left to setEnabled.
     */
    private void _enableComponents ()
    {
        boolean isAuthenticationEnabled;
        isAuthenticationEnabled = this.isEnabled () && _enableAuthenticationCheckBox.isSelected ();
        
        boolean isLdapSelected;
        isLdapSelected = _ldapRadioButton.isSelected ();
        
        _enableNotificationMultiLineLabel.setEnabled (isAuthenticationEnabled);
        _authenticationTypeTextLabel.setEnabled (isAuthenticationEnabled);
        _pop3RadioButton.setEnabled (isAuthenticationEnabled);
        _imapRadioButton.setEnabled (isAuthenticationEnabled);
        _ldapRadioButton.setEnabled (isAuthenticationEnabled);
        
        _hostTextLabel.setEnabled (isAuthenticationEnabled && (!isLdapSelected));
        _hostTextField.setEnabled (isAuthenticationEnabled && (!isLdapSelected));
        _portTextLabel.setEnabled (isAuthenticationEnabled && (!isLdapSelected));
        _portIntegerTextField.setEnabled (isAuthenticationEnabled && (!isLdapSelected));
        
        _urlTextLabel.setEnabled (isAuthenticationEnabled && isLdapSelected);
        _urlTextField.setEnabled (isAuthenticationEnabled && isLdapSelected);
        
        return;
    }

    private boolean _isLoadSaveDebuggingEnabled ()
    {
        return Dbg.isMessageTypeEnabled (
                "com.sybase.mobilink.plugin.MLAuthenticationEditor.+loadSave"); // NOI18N
    }

}
