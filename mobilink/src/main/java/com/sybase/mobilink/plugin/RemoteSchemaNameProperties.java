/*
 * Builds a modal, fixed-size properties dialog for one remote schema name object, with a single
 * General tab. `showDialog` creates the dialog support and installs this controller. It titles the
 * dialog with the object's display name and returns whatever `render` reports. The controller
 * keeps the business object in a field so the inner page can read it while being built.
 * `releaseResources` drops that reference before the base cleanup runs.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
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

class RemoteSchemaNameProperties extends SQLAnyBasePropertiesDialogController
{
    private RemoteSchemaNameBO _remoteSchemaNameBO;

    static boolean showDialog(Window owner, RemoteSchemaNameBO remoteSchemaNameBO)
    {
        final SCDialogSupport dialogSupport = Support.createDialogSupport(owner);
        dialogSupport.setDialogController(new RemoteSchemaNameProperties(dialogSupport,
                                                                         remoteSchemaNameBO));
        dialogSupport.setTitle(MessageText.format(Support.getString("REMOTESCHEMA_PROP_WINT"),
                                                  new Object[] {
                                                      remoteSchemaNameBO.getDisplayName()
                                                  }));
        dialogSupport.setResizable(false);
        dialogSupport.setStandardButtons(true);
        dialogSupport.setModal(true);
        return dialogSupport.render();
    }

    private RemoteSchemaNameProperties(SCDialogSupport dialogSupport, RemoteSchemaNameBO bo)
    {
        super(dialogSupport, null);

        // This assignment must come before the page array is built, because the `GeneralPage`
        // constructor reads `_remoteSchemaNameBO` to fill in the name label.
        _remoteSchemaNameBO = bo;

        _pageControllers = new SCPageController[] {
            new GeneralPage(dialogSupport)
        };
    }

    public void releaseResources()
    {
        _remoteSchemaNameBO = null;
        super.releaseResources();
    }

    private class GeneralPage extends SQLAnyBasePropertiesPageController
    {
        private GeneralPage(SCDialogSupport dialogSupport)
        {
            super(dialogSupport, Support.getString("TABP_GENERAL"));

            // The icon sits alone in column 0 of row 0 (gridwidth 1), so the name label next to it
            // starts in column 1.
            _panel.add(new SQLAnyLabel(MLPluginImageConstants.ICON_REMOTESCHEMA_L),
                       0, 0, 1, 1, 0, 0,
                       GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);
            // A gridwidth of 0 is `GridBagConstraints.REMAINDER`, so the name label spans the rest
            // of row 0.
            _panel.add(new SQLAnyLabel(_remoteSchemaNameBO.getDisplayName(1)),
                       1, 0, 0, 1, 0, 0,
                       GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);

            // The separator spans the whole of row 1 and fills horizontally, splitting the header
            // from the type row.
            _panel.add(new JSeparator(),
                       0, 1, 0, 1, 0, 0,
                       GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                       SQLAnyPanelConstants.INSETS, 0, 0);
            // Row 2 pairs the caption in column 0 with a fixed type text that spans the rest of
            // the row.
            _panel.add(new SQLAnyLabel(Support.getString("LABC_TYPE")),
                       0, 2, 1, 1, 0, 0,
                       GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(new SQLAnyLabel(Support.getString("LABL_REMOTE_SCHEMA_NAME")),
                       1, 2, 0, 1, 0, 0,
                       GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);

            // The glue at row 5 has weight 1 in both directions, so it takes all spare space and
            // keeps rows 0 to 2 packed at the top.
            _panel.add(Box.createGlue(),
                       0, 5, 0, 1, 1, 1,
                       GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                       SQLAnyPanelConstants.INSETS_NONE, 0, 0);

            // This zero-weight rigid area spans the remaining rows and columns from cell 0,0. It
            // keeps the page at least 300 by 200 pixels however little text the labels hold.
            _panel.add(Box.createRigidArea(new Dimension(300, 200)),
                       0, 0, 0, 0, 0, 0,
                       GridBagConstraints.CENTER, GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS_NONE, 0, 0);
        }

        public void showHelp()
        {
            Support.showHelpIndex("HELP_ML_REMOTE_DATABASE_CLASS_PROP_GENERAL",
                                  _dialogSupport);
        }

        public void releaseResources()
        {
            super.releaseResources();
        }
    }
}
