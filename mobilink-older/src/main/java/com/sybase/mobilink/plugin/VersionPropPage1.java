package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyTextArea;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.mobilink.Version;
import com.sybase.util.SybLabel;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Class to define a version object properties page
 */
class VersionPropPage1 extends DefaultSCPageController implements DocumentListener, MLResourceConstants {

    private SQLAnyTextField    _versionTxtFld;
    private SQLAnyTextArea     _descTxtArea;
    private ProviderSupport _ps;
    private Version         _version;
    private boolean         _isModified;

    /**
     * Text is loaded into the fields before the document listeners are attached, so filling in the
     * current name and description does not mark the page as modified.
     */
    protected VersionPropPage1( SCDialogSupport dialogSupport, JPanel customPanel, MLPlugin provider, Version version ) throws Exception {
        super( dialogSupport, customPanel, ProviderSupport.get(provider).getString("TABP_GENERAL") );

        _version = version;
        _ps = ProviderSupport.get(provider);

        // get dereferenced components
        VersionPropGeneralPageGO page = (VersionPropGeneralPageGO)customPanel;

        // store text fields
        ((SybLabel)page.versionIdTextLabel).setText( String.valueOf( version.getId() ) );
        _versionTxtFld = page.versionNameTextField;
        ((JTextComponent)_versionTxtFld).setText( _version.getName() );
        _descTxtArea = page.descTextArea;
        ((JTextComponent)_descTxtArea).setText( _version.getDescription() );

        ((JTextComponent)_versionTxtFld).getDocument().addDocumentListener(this);
        ((JTextComponent)_descTxtArea).getDocument().addDocumentListener(this);

        dialogSupport.setEnabledStandardButtons( 15 );
    }

    /**
     * Shows help when Help is requested
     */
    public void onHelp() {
        _ps.showHelpIndex("MLH_PROP_VERSION_GEN", _dialogSupport);
    }

    /**
     * Initializes the dialog. Sets focus to name field
     */
    public void onInitDialog() {
        ((JComponent)_versionTxtFld).requestFocus();
    }

    /**
     * Queries to see if any fields have been modified
     * @return boolean true if fields have been modified
     */
    public boolean isModified() {
        return _isModified;
    }

    /**
     * VersionProperties.onApply calls this to clear the flag after a deploy attempt.
     */
    public void setModified( boolean modified ) {
        _isModified = modified;
    }

    /**
     * The description is applied first and on its own, so a rejected name still leaves the new
     * description set on the version object. An empty or duplicate name makes this return false;
     * only the duplicate case shows a message.
     */
    public boolean onOk() {
        // apply changed fields to the version object
        boolean returnValue = true;
        boolean descChanged = false;
        boolean nameChanged = false;
        String text = ((JTextComponent)_versionTxtFld).getText();
        String desc = ((JTextComponent)_descTxtArea).getText();

        try {
            if ( !desc.equals( _version.getDescription() ) ) {
                _version.setDescription( desc );
                descChanged = true;
            }

            if ( !text.equals( _version.getName() ) ) {
                if ( text.length() != 0 ) {
                    if ( !_version.isUnique( text ) ) {
                        returnValue = false;
                        // can not have duplicate version names
                        String msg = MessageText.format(
                            _ps.getString("ERR_CREATE_DUPLICATE"), text ).toString();
                        _ps.showError( _dialogSupport.getJDialog(), msg );
                    } else {
                        _version.setName( text );
                        nameChanged = true;
                    }
                } else {
                    // cannot have empty name
                    returnValue = false;
                }
            }
            // The flag now reflects only what was actually written to the version.
            // VersionProperties reads it to decide whether to deploy.
            _isModified = descChanged || nameChanged;

        } catch (Exception e) {
            returnValue = false;
            _ps.showError( _dialogSupport.getJDialog(), e.toString() );
        }
        return returnValue;
    }

    /**
     * Releases internal resources
     */
    public void releaseResources() {
        ((JTextComponent)_versionTxtFld).getDocument().removeDocumentListener(this);
        ((JTextComponent)_descTxtArea).getDocument().removeDocumentListener(this);

        // The listeners are removed above while these fields still point at the components;
        // clearing the fields first would leave nothing to detach from.
        _versionTxtFld = null;
        _descTxtArea = null;
        _ps = null;
        _version = null;
        super.releaseResources();
    }


    /**
     * Catches when text is removed and sets a dirty flag
     * @param e   The DocumentEvent
     */
    public void removeUpdate( DocumentEvent e ) {
        // Removals go through changedUpdate so every kind of edit runs the same version-name
        // check.
        changedUpdate( e );
    }


    /**
     * Catches when text is inserted and sets a dirty flag
     * @param e   The DocumentEvent
     */
    public void insertUpdate( DocumentEvent e ) {
        // Insertions go through changedUpdate for the same reason as removals.
        changedUpdate( e );
    }

    /**
     * Sets a dirty flag when the version name document changes
     * @param e   The DocumentEvent
     */
    public void changedUpdate( DocumentEvent e ) {
        // Only edits to the version name set the flag here. Description edits raise events too but
        // are ignored; a changed description is found in onOk by comparing the text with the
        // stored value.
        if ( e.getDocument() == ((JTextComponent)_versionTxtFld).getDocument() ) {
            _isModified = true;
        }
    }
}
