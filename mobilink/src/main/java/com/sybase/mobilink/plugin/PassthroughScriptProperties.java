/*
 * Runs a modal properties dialog for one passthrough script with a single General page. The
 * constructor opens an edit with beginModify, and the dialog's deploy ends it with doModify or its
 * cancel ends it with cancelModify. The page shows the name, type, flags and affected publications
 * as labels and the description as editable text. Editing marks the page modified. The page's
 * deploy only sets the description on the script; the commit happens through doModify in the
 * dialog's deploy.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.PassthroughScript;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesPageController;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTextArea;
import com.sybase.sqlanywhere.util.SQLAnyUtils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Window;

import javax.swing.JSeparator;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class PassthroughScriptProperties extends SQLAnyBasePropertiesDialogController
{
    private PassthroughScriptBO _passthroughScriptBO;
    private PassthroughScript   _passthroughScript;

    /**
     * Creates dialog support for the owner window, attaches a new controller and titles the dialog
     * with the script's display name. It then makes the dialog resizable, modal and given standard
     * buttons, and returns whatever render returns.
     */
    static boolean showDialog( final Window owner, final PassthroughScriptBO passthroughScriptBO )
    {
        final SCDialogSupport dialog = Support.createDialogSupport( owner );
        final PassthroughScriptProperties controller = new PassthroughScriptProperties( dialog, passthroughScriptBO );
        dialog.setDialogController( controller );
        dialog.setTitle( MessageText.format( Support.getString( "PASSTHRUSCRIPT_PROP_WINT" ), new Object[] { passthroughScriptBO.getDisplayName() } ) );
        dialog.setResizable( true );
        dialog.setStandardButtons( true );
        dialog.setModal( true );

        return dialog.render();
    }

    private PassthroughScriptProperties( final SCDialogSupport dialogSupport, final PassthroughScriptBO passthroughScriptBO )
    {
        // A one-slot page array goes to the base class and is filled two lines below.
        super( dialogSupport, new SCPageController[1] );

        _passthroughScriptBO = passthroughScriptBO;
        _passthroughScript = passthroughScriptBO.getPassthroughScript();

        // The page is an inner class whose constructor reads _passthroughScript through _init, so
        // the field must already be set here.
        _pageControllers[0] = new PassthroughScriptPropGeneralPage( dialogSupport );

        // Starts the edit that deploy or cancel later finishes, so the script's setters during the
        // dialog are held until doModify.
        _passthroughScript.beginModify();
    }

    /**
     * When doModify reports true, the node is redisplayed so its columns show the new values. The
     * modified mark is cleared only on success. An MLException shows an error and returns false,
     * leaving the mark set.
     */
    public boolean deploy()
    {
        try
        {
            if( _passthroughScript.doModify() )
                _passthroughScriptBO.redisplay();
            clearModified();
            return true;
        }catch( final MLException e )
        {
            Support.showMLException( getJDialog(),
                                     e,
                                     Support.getString( "PASSTHRUSCRIPT_ERRM_MODIFY_FAILED" ) );
            return false;
        }
    }

    public boolean cancel()
    {
        // Discards whatever the page set on the script since beginModify; cancel always returns
        // true.
        _passthroughScript.cancelModify();
        return true;
    }

    public void releaseResources()
    {
        _passthroughScriptBO = null;
        _passthroughScript = null;
        super.releaseResources();
    }

    /**
     * General tab: seven grid rows with icon and name, a separator, type, flags, affected
     * publications, a separator and the description.
     */
    private class PassthroughScriptPropGeneralPage extends SQLAnyBasePropertiesPageController implements DocumentListener
    {
        private SQLAnyLabel        _passthroughScriptIconLabel;
        private SQLAnyLabel        _passthroughScriptNameLabel;
        private SQLAnyLabel        _typeTextLabel;
        private SQLAnyLabel        _typeLabel;
        private SQLAnyLabel        _flagsTextLabel;
        private SQLAnyLabel        _flagsLabel;
        private SQLAnyLabel        _affPubsTextLabel;
        private SQLAnyLabel        _affPubsLabel;
        private SQLAnyLabel        _descriptionTextLabel;
        private SQLAnyTextArea     _descriptionTextArea;

        /**
         * Only the description's scroll pane has weights of 1,1 and BOTH fill, so it alone grows
         * when the dialog is resized; every other cell keeps its natural size.
         */
        private PassthroughScriptPropGeneralPage( final SCDialogSupport support )
        {
            super( support, Support.getString( "TABP_GENERAL" ) );

            _passthroughScriptIconLabel = new SQLAnyLabel();
            _passthroughScriptNameLabel = new SQLAnyLabel();
            _panel.add( _passthroughScriptIconLabel,
                        0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0 );
            _panel.add( _passthroughScriptNameLabel,
                        1, 0, GridBagConstraints.REMAINDER, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0 );
            _panel.add( new JSeparator(),
                        0, 1, GridBagConstraints.REMAINDER, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0 );

            _typeTextLabel = new SQLAnyLabel( Support.getString( "LABC_TYPE" ) );
            _typeLabel = new SQLAnyLabel( Support.getString( "LABL_PASSTHROUGH_SCRIPT" ) );
            _panel.add( _typeTextLabel,
                        0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0 );
            _panel.add( _typeLabel,
                        1, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0 );

            _flagsTextLabel = new SQLAnyLabel( Support.getString( "LABC_FLAGS" ) );
            _flagsLabel = new SQLAnyLabel();
            _panel.add( _flagsTextLabel,
                        0, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0 );
            _panel.add( _flagsLabel,
                        1, 3, GridBagConstraints.REMAINDER, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0 );

            _affPubsTextLabel = new SQLAnyLabel( Support.getString( "LABC_AFFECTED_PUBS" ) );
            _affPubsLabel = new SQLAnyLabel();
            _panel.add( _affPubsTextLabel,
                        0, 4, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0 );
            _panel.add( _affPubsLabel,
                        1, 4, GridBagConstraints.REMAINDER, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0 );

            _panel.add( new JSeparator(),
                        0, 5, GridBagConstraints.REMAINDER, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0 );

            _descriptionTextArea = new SQLAnyTextArea();
            // Preferred size of 250 by 100 pixels for the scroll pane.
            _descriptionTextArea.getScrollPane().setPreferredSize( new Dimension( 250, 100 ) );
            _descriptionTextLabel = new SQLAnyLabel( Support.getString( "PASSTHRUSCRIPT_PROP_LBCM_DESCRIPTION" ) );
            _descriptionTextLabel.setLabelFor( _descriptionTextArea );
            _panel.add( _descriptionTextLabel,
                        0, 6, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0 );

            _panel.add( _descriptionTextArea.getScrollPane(),
                        1, 6, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS, 0, 0 );
            _init();
        }

        /**
         * Fills the labels and text area from the script. The document listener is added only
         * after setText, so loading the initial description does not mark the page modified.
         */
        private void _init()
        {
            _passthroughScriptIconLabel.setIcon( MLPluginImageConstants.ICON_PASSTHRUSCRIPT_L );
            _passthroughScriptNameLabel.setText( _passthroughScript.getScriptName() );
            _flagsLabel.setText( PassthroughScriptBO.getDisplayFlags( _passthroughScript ) );
            _affPubsLabel.setText( SQLAnyUtils.buildDisplayStringList( _passthroughScript.getAffectedPublications() ) );
            _descriptionTextArea.setText( _passthroughScript.getDescription() );
            _descriptionTextArea.getDocument().addDocumentListener( this );
        }

        public boolean deploy()
        {
            // Copies the text area into the script even when unchanged; the dialog's doModify
            // decides whether anything was altered.
            _passthroughScript.setDescription( _descriptionTextArea.getText() );
            return true;
        }

        public void showHelp()
        {
            Support.showHelpIndex( "HELP_ML_PASSTHRUSCRIPT_PROP_GENERAL", _dialogSupport );
        }

        public void releaseResources()
        {
            // The listener is removed while the text area is still reachable, before the field is
            // cleared.
            _descriptionTextArea.getDocument().removeDocumentListener( this );
            _passthroughScriptIconLabel = null;
            _passthroughScriptNameLabel = null;
            _typeTextLabel = null;
            _typeLabel = null;
            _flagsTextLabel = null;
            _flagsLabel = null;
            _affPubsTextLabel = null;
            _affPubsLabel = null;
            _descriptionTextLabel = null;
            _descriptionTextArea = null;
            super.releaseResources();
        }

        /**
         * Each kind of document change marks the page modified.
         */
        public void changedUpdate( DocumentEvent e ) { setModified( true ); }
        public void insertUpdate( DocumentEvent e ) { setModified( true ); }
        public void removeUpdate( DocumentEvent e ) { setModified( true ); }
    }
}
