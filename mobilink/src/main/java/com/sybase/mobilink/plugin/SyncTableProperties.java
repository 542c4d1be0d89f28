/*
 * Shows a modal, non-resizable properties dialog for one synchronized table with a single General
 * page. showDialog builds the dialog support, installs this controller and returns the render
 * result. The controller stores the node and its table before creating the page, because the inner
 * page reads both outer fields while it is being built. The page lays out labels in a grid with
 * the table's large icon, name, fixed type text and numeric id, and none of them can be edited.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.SyncTable;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesPageController;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Window;

import javax.swing.Box;
import javax.swing.JSeparator;

class SyncTableProperties extends SQLAnyBasePropertiesDialogController
{
    static boolean showDialog (Window parent, SyncTableBO syncTableBO)
    {
        // Dialog support is created for the given parent window, and the controller is installed
        // before render is called.
        final SCDialogSupport dialogSupport = Support.createDialogSupport (parent);

        dialogSupport.setDialogController (
                new SyncTableProperties (dialogSupport, syncTableBO));

        // The title is the formatted window-title string with the node's display name inserted.
        dialogSupport.setTitle (MessageText.format (Support.getString (
                "SYNCTABLE_PROP_WINT"), new Object[] {
            syncTableBO.getDisplayName ()
        }));

        dialogSupport.setResizable (false);
        dialogSupport.setStandardButtons (true);
        dialogSupport.setModal (true);

        // Returns whatever render reports for the dialog.
        return dialogSupport.render ();
    }

    ///////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////
    //    Constructor(s) VVV ////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////

    private SyncTableProperties (SCDialogSupport dialogSupport, SyncTableBO syncTableBO)
    {
        // The page array has one slot, filled below.
        super (dialogSupport, new SCPageController[1]);

        // These assignments must come before the page is built, since its _init reads _syncTableBO
        // and _syncTable.
        _syncTableBO = syncTableBO;
        _syncTable = syncTableBO.getSyncTable ();

        // The inner page is created with this instance as its enclosing controller.
        _pageControllers[0] = new SyncTablePropGeneralPage (dialogSupport);
    }

    ///////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////
    //    SCResourceController VVV ////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////

    public void releaseResources ()
    {
        // Drops the table references before the base release; the page's labels are released in
        // the page's own releaseResources.
        _syncTableBO = null;
        _syncTable = null;

        super.releaseResources ();
    }

    ///////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////
    //    Private Inner Classes VVV /////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////

    private class SyncTablePropGeneralPage extends SQLAnyBasePropertiesPageController
    {
        private SyncTablePropGeneralPage (SCDialogSupport dialogSupport)
        {
            // The page title is the General tab string.
            super (dialogSupport, Support.getString ("TABP_GENERAL"));

            // The icon and name labels already exist here because field initializers run before
            // the rest of the constructor body; they fill row 0 in columns 0 and 1.
            _panel.add (_syncTableIconLabel, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);

            _panel.add (_syncTableNameLabel, 1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);

            // The separator on row 1 stretches across with horizontal fill.
            _panel.add (new JSeparator (), 0, 1, 0, 1, 0, 0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

            // The type and id rows each pair a caption label in column 0 with a value label in
            // column 1.
            _typeTextLabel = new SQLAnyLabel (Support.getString ("LABC_TYPE"));
            _typeLabel =
                new SQLAnyLabel (Support.getString ("LABL_SYNCHRONIZED_TABLE"));

            _panel.add (_typeTextLabel, 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add (_typeLabel, 1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);

            _idTextLabel = new SQLAnyLabel (Support.getString ("LABC_ID"));
            // Left empty here and filled by _init.
            _idLabel = new SQLAnyLabel ();

            _panel.add (_idTextLabel, 0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add (_idLabel, 1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);

            // Glue with weights 1.0 and BOTH fill on row 5 absorbs spare space, keeping the rows
            // above at the top.
            _panel.add (Box.createGlue (), 0, 5, 0, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                    GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS_NONE, 0, 0);

            // A 300 by 200 rigid area gives the page a minimum size.
            _panel.add (Box.createRigidArea (new Dimension (300, 200)), 0, 0, 0, 0, 0.0,
                    0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS_NONE, 0, 0);

            // Runs last, once every label exists.
            _init ();
        } // constructor

        private void _init ()
        {
            // Values come from the outer controller's node and table.
            _syncTableIconLabel.setIcon (_syncTableBO.getLargeImage ());
            _syncTableNameLabel.setText (_syncTable.getName ());
            _idLabel.setText (String.valueOf (_syncTable.getId ()));
        }

        public void showHelp ()
        {
            // Opens the help topic for this page.
            Support.showHelpIndex ("HELP_ML_SYNCTABLE_PROP_GENERAL", _dialogSupport);
        }

        public void releaseResources ()
        {
            // Labels are dropped before the base release.
            _syncTableIconLabel = null;
            _syncTableNameLabel = null;
            _typeTextLabel = null;
            _typeLabel = null;
            _idTextLabel = null;
            _idLabel = null;

            super.releaseResources ();
        }

        /**
         * Created as fields, unlike the type and id labels, which are made in the constructor.
         */
        private SQLAnyLabel _syncTableIconLabel = new SQLAnyLabel ();
        private SQLAnyLabel _syncTableNameLabel = new SQLAnyLabel ();
        private SQLAnyLabel _typeTextLabel;
        private SQLAnyLabel _typeLabel;
        private SQLAnyLabel _idTextLabel;
        private SQLAnyLabel _idLabel;
    }

    ///////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////
    //    Member Variables VVV /////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////

    private SyncTableBO _syncTableBO;
    private SyncTable _syncTable;
}
