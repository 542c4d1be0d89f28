/*
 * Shows a modal properties dialog with one General page that edits the global notification
 * verbosity level, a value from 0 to 3 chosen with four grouped radio buttons. The constructor
 * loads the settings through the NotificationSetBO and calls beginModify, so every open of the
 * dialog ends in either doModify (deploy) or cancelModify (cancel). The page's deploy writes the
 * chosen level into the shared settings object, and the dialog's deploy then commits it. Item
 * listeners mark the page modified whenever a radio button's selection changes.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.GlobalNotificationSettings;
import com.sybase.mobilink.MLException;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesPageController;
import com.sybase.sqlanywhere.util.SQLAnyButtonGroup;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyGroupBoxGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.util.SybRadioButton;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;

class GlobalNotificationProperties extends SQLAnyBasePropertiesDialogController {
    
    /**
     * Returns false without rendering if the settings cannot be loaded; otherwise it returns
     * render's result.
     */
    static boolean showDialog(Window parentWindow, NotificationSetBO notificationSetBO) {
        SCDialogSupport dialogSupport = Support.createDialogSupport(parentWindow);
        
        // The constructor can throw, so the controller is built inside the try; a load failure is
        // shown against the parent window, because no dialog exists yet.
        try {
            dialogSupport.setDialogController(
                    new GlobalNotificationProperties(dialogSupport, notificationSetBO));
        } catch (SQLAnyException e) {
            Support.showSQLAnyException(parentWindow, e);
            return false;
        }
        
        dialogSupport.setTitle(Support.getString("GLOBALNOTIFICATION_PROP_WINT"));
        dialogSupport.setResizable(false);
        dialogSupport.setStandardButtons(true);
        dialogSupport.setModal(true);
        return dialogSupport.render();
    }
    
    private GlobalNotificationProperties(SCDialogSupport dialogSupport,
            NotificationSetBO notificationSetBO) throws SQLAnyException {
        // Exactly one page slot is reserved, and it is filled with the General page below.
        super(dialogSupport, new SCPageController[1]);

        try {
            _globalNotificationSettings = notificationSetBO.getGlobalNotificationSettings();
        } catch (MLException e) {
            // The MLException is wrapped so that showDialog can handle it through its single
            // SQLAnyException catch.
            throw new SQLAnyException(Support.getString("NOTIFICATION_ERRM_LOAD_GLOBAL_SETTINGS_FAILED"), e);
        }
        
        // The page must be built after _globalNotificationSettings is assigned, because its _init
        // reads the current verbosity level.
        _pageControllers[0] = new GlobalNotificationPropGeneralPage(dialogSupport);
        
        // Starts an edit session that deploy commits and cancel discards.
        _globalNotificationSettings.beginModify();
    }
    
    /* (non-Javadoc)
     * @see com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesDialogController#deploy()
     */
    public boolean deploy() {
        // Commits the edit session, then clears the modified flag so the dialog no longer counts
        // as changed; on failure the error is shown and false is returned.
        try {
            _globalNotificationSettings.doModify();
            clearModified();
            return true;
        } catch (MLException e) {
            Support.showMLException(getJDialog(), e, Support.getString("USER_ERRM_MODIFY_FAILED"));
            return false;
        }
    }
    
    /* (non-Javadoc)
     * @see com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesDialogController#cancel()
     */
    public boolean cancel() {
        // Discards pending edits; it always returns true, so cancelling never fails.
        _globalNotificationSettings.cancelModify();
        return true;
    }

    public void releaseResources() {
        _globalNotificationSettings = null;
        
        super.releaseResources();
    }
    
    //------------------------------------------------------------------------
    //
    //	Fields
    //
    //------------------------------------------------------------------------
    
    private GlobalNotificationSettings		_globalNotificationSettings;
    
    //------------------------------------------------------------------------
    //
    //      Inner Classes
    //
    //------------------------------------------------------------------------

    private class GlobalNotificationPropGeneralPage extends SQLAnyBasePropertiesPageController implements ItemListener {
        /**
         * Groups the four buttons, stacks them in a group box, then adds glue in row 2 and a rigid
         * area for minimum size.
         */
        private GlobalNotificationPropGeneralPage(SCDialogSupport dialogSupport) {
            super(dialogSupport, Support.getString("TABP_GENERAL"));

            // group the radio buttons together
            SQLAnyButtonGroup.createButtonGroup(new SybRadioButton[] { _level0RadioButton, _level1RadioButton,
                    _level2RadioButton, _level3RadioButton });
            
            _verbosityLevelPanel.add(_level0RadioButton, 0, 0, 0, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_MIDDLE,
                    0, 0);
                        
            _verbosityLevelPanel.add(_level1RadioButton, 0, 1, 0, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_MIDDLE,
                    0, 0);
            
            _verbosityLevelPanel.add(_level2RadioButton, 0, 2, 0, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_MIDDLE,
                    0, 0);

            // The last button uses INSETS_LAST instead of INSETS_MIDDLE to finish the group box's
            // spacing.
            _verbosityLevelPanel.add(_level3RadioButton, 0, 3, 0, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_LAST,
                    0, 0);

            _panel.add(_verbosityLevelPanel, 0, 0, 0, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS,
                    0, 0);

            // The glue takes up the extra space in both directions, keeping the group box at the
            // top of the page.
            _panel.add(Box.createGlue(), 0, 2, 0, 0, 1.0, 1.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
            
            // reserves a minimum size for the page
            _panel.add(Box.createRigidArea(new Dimension(300, 200)), 0, 0, 0, 0, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_NONE, 0, 0);

            _init();
        }

        private void _init() {
            // Selects the button that matches the stored level; a level outside 0 to 3 leaves no
            // button selected.
            switch (_globalNotificationSettings.getVerbosityLevel()) {
                case 0:
                    _level0RadioButton.setSelected(true);
                    break;
                case 1:
                    _level1RadioButton.setSelected(true);
                    break;
                case 2:
                    _level2RadioButton.setSelected(true);
                    break;
                case 3:
                    _level3RadioButton.setSelected(true);
                    break;
            }

            // Listeners are added only after the initial selection, so loading the current value
            // does not mark the page modified.
            _level0RadioButton.addItemListener(this);
            _level1RadioButton.addItemListener(this);
            _level2RadioButton.addItemListener(this);
            _level3RadioButton.addItemListener(this);
        }
        
        public boolean deploy() {
            // Writes the selected level into the shared settings; if no button is selected (a
            // stored level outside 0 to 3, never changed), no setter runs and the level stays as
            // loaded.
            if (_level0RadioButton.isSelected()) {
                _globalNotificationSettings.setVerbosityLevel(0);
            } else if (_level1RadioButton.isSelected()) {
                _globalNotificationSettings.setVerbosityLevel(1);
            } else if (_level2RadioButton.isSelected()) {
                _globalNotificationSettings.setVerbosityLevel(2);
            } else if (_level3RadioButton.isSelected()) {
                _globalNotificationSettings.setVerbosityLevel(3);
            }

            return true;
        }
        
        /* (non-Javadoc)
         * @see com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesPageController#showHelp()
         */
        public void showHelp() {
            // Opens help for this page through the dialog's own support object.
            Support.showHelpIndex("HELP_ML_GLOBALNOTIFICATION_PROP_GENERAL", _dialogSupport);
        }
        
        public void releaseResources() {
            // Listeners are removed before the buttons are set to null, since removeItemListener
            // needs a live button.
            _level0RadioButton.removeItemListener(this);
            _level1RadioButton.removeItemListener(this);
            _level2RadioButton.removeItemListener(this);
            _level3RadioButton.removeItemListener(this);
            
            _verbosityLevelPanel = null;

            _level0RadioButton = null;
            _level1RadioButton = null;
            _level2RadioButton = null;
            _level3RadioButton = null;
            
            super.releaseResources();
        }
        
        private SQLAnyGroupBoxGridBagPanel	_verbosityLevelPanel = new SQLAnyGroupBoxGridBagPanel(Support.getString("GRPB_VERBOSITY_LEVEL"));
        private SybRadioButton			    _level0RadioButton = new SybRadioButton(Support.getString("GLOBALNOTIFICATION_PROP_RADB_VERBOSITY_LEVEL_0"));
        private SybRadioButton			    _level1RadioButton = new SybRadioButton(Support.getString("GLOBALNOTIFICATION_PROP_RADB_VERBOSITY_LEVEL_1"));
        private SybRadioButton			    _level2RadioButton = new SybRadioButton(Support.getString("GLOBALNOTIFICATION_PROP_RADB_VERBOSITY_LEVEL_2"));
        private SybRadioButton			    _level3RadioButton = new SybRadioButton(Support.getString("GLOBALNOTIFICATION_PROP_RADB_VERBOSITY_LEVEL_3"));

        /* (non-Javadoc)
         * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
         */
        public void itemStateChanged(ItemEvent ie) {
            // Any selection change counts as a modification, including the deselect event fired
            // when another button in the group is chosen.
            setModified(true);
        }
    }
}
