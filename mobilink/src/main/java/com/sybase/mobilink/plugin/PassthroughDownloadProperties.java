/*
 * Shows a modal, fixed-size properties dialog for one passthrough download item. showDialog
 * creates the dialog support, attaches a controller that owns a single General page, sets the
 * title from the item's display name and renders the dialog. The General page lays out caption and
 * value labels and fills the values once, when it is built, from the controller's download. Name,
 * status and error code are formatted the same way as the item's table columns. The controller and
 * the page each drop their references in releaseResources.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.PassthroughDownload;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesPageController;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyUtils;

import java.awt.GridBagConstraints;
import java.awt.Window;

import javax.swing.JSeparator;

class PassthroughDownloadProperties
        extends SQLAnyBasePropertiesDialogController {

    private PassthroughDownload _passthroughDownload;

    /**
     * Returns whatever render reports, and PassthroughDownloadBO.onCommand ignores it.
     */
    static boolean showDialog(Window owner, PassthroughDownloadBO pd) {
        SCDialogSupport dlgSupport = Support.createDialogSupport(owner);

        // The controller is built and attached before the title and flags are set. It must exist
        // before render, because render shows the pages the controller holds.
        PassthroughDownloadProperties dlgCtlr = new PassthroughDownloadProperties(dlgSupport, pd);
        dlgSupport.setDialogController(dlgCtlr);

        // The localized pattern receives a one-element argument array. The item's display name,
        // built from the script name and the remote id, fills its placeholder.
        dlgSupport.setTitle(
               MessageText.format(
                                     Support.getString("PASSTHRUDOWNLOAD_PROP_WINT"),
                                     new Object[] { pd.getDisplayName() }));

        // The window is non-resizable and modal, with the standard buttons. The page only displays
        // values and does not write anything back.
        dlgSupport.setResizable(false);
        dlgSupport.setStandardButtons(true);
        dlgSupport.setModal(true);

        return dlgSupport.render();
    }

    private PassthroughDownloadProperties(SCDialogSupport dialogSupport,
            PassthroughDownloadBO pd) {
        // The superclass receives a one-slot page array, which is filled right after.
        super(dialogSupport, new SCPageController[1]);
        // This must run before the page is created. The page constructor calls _init, which reads
        // this outer field, so swapping the two lines would cause a NullPointerException.
        _passthroughDownload = pd.getPassthroughDownload();
        _pageControllers[0] = new PassthroughDownloadPropGeneralPage(dialogSupport);
    }

    /**
     * Clears the download reference and then lets the superclass release the rest.
     */
    public void releaseResources() {
        _passthroughDownload = null;
        super.releaseResources();
    }

    /**
     * Read-only General tab. It is an inner class, so it reads the enclosing controller's
     * _passthroughDownload directly.
     */
    private class PassthroughDownloadPropGeneralPage
            extends SQLAnyBasePropertiesPageController {

        /**
         * Value labels and the fixed type labels are kept in fields so _init can fill them and
         * releaseResources can clear them. Caption labels whose text never changes stay as locals.
         */
        private SQLAnyLabel _iconLabel;
        private SQLAnyLabel _nameLabel;
        private SQLAnyLabel _typeTextLabel;
        private SQLAnyLabel _typeLabel;
        private SQLAnyLabel _passThruScriptLabel;
        private SQLAnyLabel _remoteIdLabel;
        private SQLAnyLabel _runOrderLabel;
        private SQLAnyLabel _lastModTimeLabel;
        private SQLAnyLabel _remoteRunTimeLabel;
        private SQLAnyLabel _statusLabel;
        private SQLAnyLabel _errorCodeLabel;
        private SQLAnyLabel _errorTextLabel;

        private PassthroughDownloadPropGeneralPage(SCDialogSupport dialogSupport) {
            super(dialogSupport, Support.getString("TABP_GENERAL"));

            // The large icon and the name sit on row 0, and a horizontally filled separator sits
            // on row 1.
            _iconLabel = new SQLAnyLabel();
            _panel.add(_iconLabel, 0, 0, 1, 1, 0.0, 0.0,
                       GridBagConstraints.WEST,
                       GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);

            _nameLabel = new SQLAnyLabel();
            _panel.add(_nameLabel, 1, 0, 0, 1, 0.0, 0.0,
                       GridBagConstraints.WEST,
                       GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);

            JSeparator sep1 = new JSeparator();
            _panel.add(sep1, 0, 1, 0, 1, 0.0, 0.0,
                       GridBagConstraints.WEST,
                       GridBagConstraints.HORIZONTAL,
                       SQLAnyPanelConstants.INSETS, 0, 0);

            // From row 2 on, each property is a caption label and a value label sharing one grid
            // row. The first argument selects caption or value, and the second is the row index,
            // which runs up to 11.
            _typeTextLabel = new SQLAnyLabel(Support.getString("LABC_TYPE"));
            _panel.add(_typeTextLabel, 0, 2, 1, 1, 0.0, 0.0,
                       GridBagConstraints.WEST,
                       GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);
            // The type value is fixed text set here, so _init never touches it.
            _typeLabel = new SQLAnyLabel(Support.getString("LABL_PASSTHROUGH_DOWNLOAD"));
            _panel.add(_typeLabel, 1, 2, 0, 1, 0.0, 0.0,
                       GridBagConstraints.WEST,
                       GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);

            SQLAnyLabel passThruScriptTextLabel = new SQLAnyLabel(Support.getString("LABC_PASSTHROUGH_SCRIPT"));
            _panel.add(passThruScriptTextLabel, 0, 3, 1, 1, 0.0, 0.0,
                       GridBagConstraints.WEST,
                       GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);
            _passThruScriptLabel = new SQLAnyLabel();
            _panel.add(_passThruScriptLabel, 1, 3, 0, 1, 0.0, 0.0,
                       GridBagConstraints.WEST,
                       GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);

            SQLAnyLabel remoteIdTextLabel = new SQLAnyLabel(Support.getString("LABC_REMOTE_ID"));
            _panel.add(remoteIdTextLabel, 0, 4, 1, 1, 0.0, 0.0,
                       GridBagConstraints.WEST,
                       GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);
            _remoteIdLabel = new SQLAnyLabel();
            _panel.add(_remoteIdLabel, 1, 4, 0, 1, 0.0, 0.0,
                       GridBagConstraints.WEST,
                       GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);

            SQLAnyLabel runOrderTextLabel = new SQLAnyLabel(Support.getString("LABC_RUN_ORDER"));
            _panel.add(runOrderTextLabel, 0, 5, 1, 1, 0.0, 0.0,
                       GridBagConstraints.WEST,
                       GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);
            _runOrderLabel = new SQLAnyLabel();
            _panel.add(_runOrderLabel, 1, 5, 0, 1, 0.0, 0.0,
                       GridBagConstraints.WEST,
                       GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);

            SQLAnyLabel lastModifiedTimeTextLabel = new SQLAnyLabel(Support.getString("LABC_LAST_MODIFIED_TIME"));
            _panel.add(lastModifiedTimeTextLabel, 0, 6, 1, 1, 0.0, 0.0,
                       GridBagConstraints.WEST,
                       GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);
            _lastModTimeLabel = new SQLAnyLabel();
            _panel.add(_lastModTimeLabel, 1, 6, 0, 1, 0.0, 0.0,
                       GridBagConstraints.WEST,
                       GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);

            // A second horizontal separator on row 7 divides the stored script fields above from
            // the run results below: remote run time, status, error code and error text.
            JSeparator sep2 = new JSeparator();
            _panel.add(sep2, 0, 7, 0, 1, 0.0, 0.0,
                       GridBagConstraints.WEST,
                       GridBagConstraints.HORIZONTAL,
                       SQLAnyPanelConstants.INSETS, 0, 0);

            SQLAnyLabel remoteRunTimeTextLabel = new SQLAnyLabel(Support.getString("LABC_REMOTE_RUN_TIME"));
            _panel.add(remoteRunTimeTextLabel, 0, 8, 1, 1, 0.0, 0.0,
                       GridBagConstraints.WEST,
                       GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);
            _remoteRunTimeLabel = new SQLAnyLabel();
            _panel.add(_remoteRunTimeLabel, 1, 8, 0, 1, 0.0, 0.0,
                       GridBagConstraints.WEST,
                       GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);

            SQLAnyLabel statusTextLabel = new SQLAnyLabel(Support.getString("LABC_STATUS"));
            _panel.add(statusTextLabel, 0, 9, 1, 1, 0.0, 0.0,
                       GridBagConstraints.WEST,
                       GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);
            _statusLabel = new SQLAnyLabel();
            _panel.add(_statusLabel, 1, 9, 0, 1, 0.0, 0.0,
                       GridBagConstraints.WEST,
                       GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);

            SQLAnyLabel errorCodeTextLabel = new SQLAnyLabel(Support.getString("LABC_ERROR_CODE"));
            _panel.add(errorCodeTextLabel, 0, 10, 1, 1, 0.0, 0.0,
                       GridBagConstraints.WEST,
                       GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);
            _errorCodeLabel = new SQLAnyLabel();
            _panel.add(_errorCodeLabel, 1, 10, 0, 1, 0.0, 0.0,
                       GridBagConstraints.WEST,
                       GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);

            SQLAnyLabel errorTextTextLabel = new SQLAnyLabel(Support.getString("LABC_ERROR_TEXT"));
            _panel.add(errorTextTextLabel, 0, 11, 1, 1, 0.0, 0.0,
                       GridBagConstraints.WEST,
                       GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);
            _errorTextLabel = new SQLAnyLabel();
            _panel.add(_errorTextLabel, 1, 11, 0, 1, 0.0, 0.0,
                       GridBagConstraints.WEST,
                       GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);

            // Values are filled once, at construction. Nothing here refreshes them if the download
            // changes while the dialog is open.
            _init();
        }

        /**
         * Copies each value from the download into its label. The name uses the same helper as the
         * item so the two agree.
         */
        private void _init() {
            // icon label
            _iconLabel.setIcon(
                    MLPluginImageConstants.ICON_PASSTHRUDOWNLOAD_L);

            // name label
            _nameLabel.setText(PassthroughDownloadBO.getDisplayName(_passthroughDownload));

            // passthrough script name label
            _passThruScriptLabel.setText(_passthroughDownload.getScriptName());

            // remote id label
            _remoteIdLabel.setText(_passthroughDownload.getRemoteId());

            // run order label
            _runOrderLabel.setText(String.valueOf(_passthroughDownload.getRunOrder()));

            // last modified time
            _lastModTimeLabel.setText(SQLAnyUtils.getDisplayTimestamp(_passthroughDownload.getLastModifiedTime(), true));

            // remote run time
            _remoteRunTimeLabel.setText(SQLAnyUtils.getDisplayTimestamp(_passthroughDownload.getRemoteRunTime(), true));

            // status label, left empty when no status is available
            Boolean ws = _passthroughDownload.wasSuccessful();
            // With a null status the label keeps its empty initial text, which matches the empty
            // status column in the item's table.
            if (ws != null) {
                if (ws.booleanValue()) {
                    _statusLabel.setText(Support.getString("LABL_SUCCESS"));
                } else {
                    _statusLabel.setText(Support.getString("LABL_FAILURE"));
                }
            }

            // error code
            if (_passthroughDownload.getErrorCode() != null) {
                // A null error code leaves the label empty; otherwise the code is converted with
                // String.valueOf, so an error code of 100 is shown as "100".
                _errorCodeLabel.setText(String.valueOf(_passthroughDownload.getErrorCode()));
            }

            // error text
            _errorTextLabel.setText(_passthroughDownload.getErrorText());
        }

        /**
         * Opens the help topic for this page, using the dialog support as the help window's owner.
         */
        public void showHelp() {
            Support.showHelpIndex("HELP_ML_PASSTHRUDOWNLOAD_PROP_GENERAL",
                                  _dialogSupport);
        }

        /**
         * Clears every label field, including the fixed type labels, before the superclass
         * releases the panel.
         */
        public void releaseResources() {
            _iconLabel = null;
            _nameLabel = null;
            _typeTextLabel = null;
            _typeLabel = null;
            _remoteIdLabel = null;
            _runOrderLabel = null;
            _passThruScriptLabel = null;
            _lastModTimeLabel = null;
            _remoteRunTimeLabel = null;
            _statusLabel = null;
            _errorCodeLabel = null;
            _errorTextLabel = null;
            super.releaseResources();
        }
    }
}
