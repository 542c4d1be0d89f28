/*
 * Runs a modal two-page wizard that builds one new carrier and, when it succeeds, adds the carrier
 * to the owning carrier set and selects it. The outer controller creates an unsaved Carrier up
 * front, and the inner name and description pages share it. Each page's deploy copies its field
 * into that shared Carrier. The outer deploy then persists it with create(), using whatever name
 * and description the pages stored by then. An ObjectRef carries the created item back to
 * showDialog after the dialog closes.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.Carrier;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.MLException;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseItem;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardPageController;
import com.sybase.sqlanywhere.util.ObjectRef;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTextArea;
import com.sybase.sqlanywhere.util.SQLAnyTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Window;

import javax.swing.Box;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The inner page classes are non-static, so they write straight into _carrier and read
 * _carrierSetBO without being passed either.
 */
class CarrierWizard extends SQLAnyBaseWizardDialogController {

    private CarrierSetBO _carrierSetBO;
    private Database _database;
    /**
     * Out-parameter shared with showDialog: deploy stores the new CarrierBO here. It stays null if
     * create() never succeeds.
     */
    private ObjectRef _newItem;

    /**
     * In-memory carrier that both pages fill in; deploy persists it.
     */
    private Carrier _carrier;

    /**
     * Returns whatever render() returns. The new item's select is called only when render()
     * returns true and deploy stored an item.
     */
    static boolean showDialog(Window parent, CarrierSetBO csBO) {
        SCDialogSupport dialogSupport = Support.createDialogSupport(parent);
        ObjectRef newItem = new ObjectRef();
        dialogSupport.setDialogController(new CarrierWizard(dialogSupport, csBO, newItem));
        dialogSupport.setTitle(Support.getString("CARRIER_WIZ_WINT"));
        dialogSupport.setResizable(true);
        dialogSupport.setStandardButtons(true);
        dialogSupport.setHelpButton(false);
        dialogSupport.setModal(true);

        // newItem is checked only after render() returns, since deploy fills it while the dialog
        // runs.
        boolean loadSucceeded = dialogSupport.render();
        if (loadSucceeded) {
            // Null when deploy did not run or its create() threw, so nothing is selected.
            if (newItem.object != null) {
                ((SQLAnyBaseItem)newItem.object).select((byte) 2);
            }
        }
        return loadSucceeded;
    }

    private CarrierWizard(SCDialogSupport dialogSupport, CarrierSetBO csBO, ObjectRef newItem) {
        // Two page slots, filled below in wizard order: name first, then description.
        super(dialogSupport, new SCPageController[2]);
        _carrierSetBO = csBO;
        // The database comes from the set's carrier collection, so the new Carrier is tied to the
        // same database the set belongs to.
        _database = _carrierSetBO.getCarriers().getDatabase();
        _newItem = newItem;
        
        // Create a Carrier
        _carrier = new Carrier(_database, true);
        
        _pageControllers[0] = new CarrierWizNamePage(dialogSupport);
        _pageControllers[1] = new CarrierWizDescriptionPage(dialogSupport);
    }

    /**
     * Saves the carrier, wraps it in a CarrierBO, adds it to the set and hands it back through
     * _newItem. On MLException it shows the error and returns false, leaving _newItem empty so
     * showDialog selects nothing.
     */
    public boolean deploy() {
        try {
            _carrier.create();
            CarrierBO carrierBO = new CarrierBO(_carrierSetBO, _carrier);
            // addItem runs only after create() returns, so the set never receives an item whose
            // create() threw.
            _carrierSetBO.addItem(carrierBO, true);
            _newItem.object = carrierBO;
            return true;
        }
        catch (MLException e) {
            Support.showMLException(getJDialog(), e, Support.getString("CARRIER_ERRM_CREATE_FAILED"));
            return false;
        }
    }

    /**
     * showDialog keeps its own reference to the ObjectRef, so clearing _newItem here does not lose
     * the created item.
     */
    public void releaseResources() {
        _carrierSetBO = null;
        _database = null;
        _newItem = null;
        _carrier = null;
        super.releaseResources();
    }

    /**
     * First page: asks for the name, keeps the proceed buttons disabled while the trimmed name is
     * empty, and rejects a name the set already holds.
     */
    private class CarrierWizNamePage extends SQLAnyBaseWizardPageController implements DocumentListener {

        private SQLAnyLabel _carrierNameTextLabel;
        private SQLAnyTextField _carrierNameTextField;

        private CarrierWizNamePage(SCDialogSupport dialogSupport) {
            super(dialogSupport,
                  MLPluginImageConstants.ICON_CARRIER_WIZ,
                  Support.getString("CARRIER_WIZ_WIZT_NAME"),
                  Support.getString("CARRIER_WIZ_WIZD_NAME"),
                  16777312);

            _carrierNameTextField = new SQLAnyTextField();
            _carrierNameTextField.setPreferredWidth(600);

            _carrierNameTextLabel = new SQLAnyLabel(Support.getString("CARRIER_WIZ_QUEM_NAME"));
            _carrierNameTextLabel.setLabelFor(_carrierNameTextField);

            // Rows 2 to 4 hold the caption, a horizontally stretching text field, and glue. The
            // glue absorbs the spare vertical space, so the field stays near the top.
            _panel.add(_carrierNameTextLabel,
                       0, 2, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_carrierNameTextField,
                       0, 3, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                       SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(Box.createGlue(),
                       0, 4, 0, 1, 0, 1, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
                       SQLAnyPanelConstants.INSETS_NONE, 0, 0);

            _init();
        }

        private void _init() {
            // The page listens to its own field, so every edit re-runs enableComponents.
            _carrierNameTextField.getDocument().addDocumentListener(this);
        }

        public void enableComponents() {
            // Whitespace-only input counts as empty: "   " trims to length 0 and disables
            // proceeding.
            setProceedButtonsEnabled(_carrierNameTextField.getText().trim().length() > 0);
        }

        /**
         * Looks up the trimmed name, so " abc " is checked as "abc". A match shows an error,
         * refocuses the field and blocks proceeding. A lookup exception is shown and also blocks.
         */
        public boolean verify() {
            String name = _carrierNameTextField.getText().trim();
            try {
                if (_carrierSetBO.getItem(name) != null) {
                    Support.showError(getJDialog(), Support.getString("CARRIER_ERRM_NAME_EXISTS"));
                    _carrierNameTextField.requestFocusInWindow();
                    return false;
                }
                return true;
            }
            catch (SQLAnyException e) {
                Support.showSQLAnyException(getJDialog(), e);
                return false;
            }
        }

        public boolean deploy() {
            // Trimmed the same way as in verify, so the stored name is the exact string verify
            // looked up.
            _carrier.setName(_carrierNameTextField.getText().trim());
            return true;
        }

        public void releaseResources() {
            // The listener is removed while the field reference is still set; clearing the field
            // first would make this call fail on null.
            _carrierNameTextField.getDocument().removeDocumentListener(this);
            _carrierNameTextLabel = null;
            _carrierNameTextField = null;
            super.releaseResources();
        }

        /**
         * All three document events route to enableComponents, so inserts, removals and attribute
         * changes all refresh the button state.
         */
        public void changedUpdate(DocumentEvent e) {
            enableComponents();
        }

        public void insertUpdate(DocumentEvent e) {
            enableComponents();
        }

        public void removeUpdate(DocumentEvent e) {
            enableComponents();
        }

    }

    /**
     * Last page: a free-text description and a finishing note. It does not override verify or
     * enableComponents.
     */
    private class CarrierWizDescriptionPage extends SQLAnyBaseWizardPageController {

        private SQLAnyLabel _descriptionTextLabel;
        private SQLAnyTextArea _descriptionTextArea;
        private SQLAnyLabel _finishTextLabel;

        private CarrierWizDescriptionPage(SCDialogSupport dialogSupport) {
            super(dialogSupport,
                  MLPluginImageConstants.ICON_CARRIER_WIZ,
                  Support.getString("CARRIER_WIZ_WIZT_DESCRIPTION"),
                  Support.getString("CARRIER_WIZ_WIZD_DESCRIPTION"),
                  16777280);

            _descriptionTextArea = new SQLAnyTextArea();
            // The size is set on the scroll pane rather than the text area, because the scroll
            // pane is what gets added to the panel.
            _descriptionTextArea.getScrollPane().setPreferredSize(new Dimension(600, 100));

            _descriptionTextLabel = new SQLAnyLabel(Support.getString("CARRIER_WIZ_QUEM_DESCRIPTION"));
            _descriptionTextLabel.setLabelFor(_descriptionTextArea);

            _panel.add(_descriptionTextLabel,
                       0, 0, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS, 0, 0);
            // Weight 1 in both directions with BOTH fill lets the description area take any extra
            // space when the resizable dialog grows.
            _panel.add(_descriptionTextArea.getScrollPane(),
                       0, 1, 0, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                       SQLAnyPanelConstants.INSETS, 0, 0);
                       
            _finishTextLabel = new SQLAnyLabel(Support.getString("CARRIER_WIZ_SENT_FINISH"));
            _panel.add(_finishTextLabel,
                       0, 2, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS_WIZARD_FINISH, 0, 0);

        }

        public boolean deploy() {
            // Unlike the name, the description is stored untrimmed, so leading and trailing
            // whitespace is kept.
            _carrier.setDescription(_descriptionTextArea.getText());
            return true;
        }

        public void releaseResources() {
            _descriptionTextLabel = null;
            _descriptionTextArea = null;
            _finishTextLabel = null;            
            super.releaseResources();
        }
        
    }

}
