/*
 * Shows a modal dialog that copies an existing notifier under a new name. showDialog builds this
 * controller with a single page. The page shows the original name, proposes a copy name, and
 * enables OK only while the trimmed copy name is not blank. On deploy the page rejects a name
 * already in the notifier set; otherwise it duplicates the notifier, binds the copy to the
 * database, creates it, adds a NotifierBO for it to the set and returns that BO through the shared
 * ObjectRef. Both release methods drop their references.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.Notifier;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePageController;
import com.sybase.sqlanywhere.util.ObjectRef;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyGroupBoxGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTextField;

import java.awt.GridBagConstraints;
import java.awt.Window;

import javax.swing.Box;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class NotifierDuplicateDialog extends SQLAnyBaseDialogController {
    private NotifierBO _notifierBO;
    private Notifier _notifier;
    private DatabaseBO _databaseBO;
    private Database _database;
    private ObjectRef _newItem;

    /**
     * Returns false without rendering when building the page throws, after showing the error.
     * Otherwise it returns render()'s result, and newItem.object is set only if the page's deploy
     * succeeded.
     */
    static boolean showDialog(Window parentWindow, NotifierBO notifierBO, DatabaseBO databaseBO, ObjectRef newItem) {
	SCDialogSupport dialogSupport = Support.createDialogSupport(parentWindow);
	NotifierDuplicateDialog notifierDuplicateDialog;

	try {
	    notifierDuplicateDialog = new NotifierDuplicateDialog(dialogSupport, notifierBO, databaseBO, newItem);
	    // The controller has to be attached before any title, button or render call on the same
	    // support object.
	    dialogSupport.setDialogController(notifierDuplicateDialog);
	} catch (SQLAnyException exception) {
	    Support.showSQLAnyException(parentWindow, exception);
	    
	    return false;
	} // end of catch

	dialogSupport.setTitle(Support.getString("NOTIFIER_DUP_DLG_WINT"));
	dialogSupport.setResizable(true);
	dialogSupport.setStandardButtons(true);
	dialogSupport.setHelpButton(false);
	dialogSupport.setModal(true);

	return dialogSupport.render();
    } // end of showDialog

    private NotifierDuplicateDialog(SCDialogSupport dialogSupport, NotifierBO notifierBO, DatabaseBO databaseBO,
				    ObjectRef newItem)
						      throws SQLAnyException {
        // The page array is created empty and filled only after the fields below are set, because
        // the page constructor reads _notifierBO, _notifier and _databaseBO through the enclosing
        // instance.
        super(dialogSupport, new SCPageController[1]);

	_notifierBO = notifierBO;
	_notifier = notifierBO.getNotifier();
	_databaseBO = databaseBO;
	_database = databaseBO.getDatabase();
	_newItem = newItem;
	_pageControllers[0] = new NotifierDuplicateDialogPage(dialogSupport);
    } // end of constructor

    /**
     * Clears the enclosing references before handing off to the base class, so the dialog holds no
     * business objects once released.
     */
    public void releaseResources() {
	_notifierBO = null;
	_notifier = null;
	_databaseBO = null;
	_database = null;
	_newItem = null;

	super.releaseResources();
    } // end of releaseResources

    private class NotifierDuplicateDialogPage extends SQLAnyBasePageController implements DocumentListener {
	private SQLAnyLabel _notifierIconLabel;
	private SQLAnyGroupBoxGridBagPanel _originalPanel;
	    private SQLAnyLabel _originalNameTextLabel;
	    private SQLAnyLabel _originalNameLabel;
	private SQLAnyGroupBoxGridBagPanel _copyPanel;
	    private SQLAnyLabel _copyNameTextLabel;
	    private SQLAnyTextField _copyNameTextField;

	private NotifierDuplicateDialogPage(SCDialogSupport dialogSupport) throws SQLAnyException {
	    super(dialogSupport);

	    _notifierIconLabel = new SQLAnyLabel(_notifierBO.getLargeImage());
	    // Arguments follow GridBagConstraints order; the icon sits alone in column 0, and the
	    // group boxes use width 0 (REMAINDER) to fill the rest of their rows.
	    _panel.add(_notifierIconLabel, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH,
		       GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);

	    _originalPanel = new SQLAnyGroupBoxGridBagPanel(Support.getString("GRPB_ORIGINAL"));
	    _originalNameTextLabel = new SQLAnyLabel(Support.getString("LABC_NAME"));
	    _originalNameLabel = new SQLAnyLabel();
	    _originalPanel.add(_originalNameTextLabel, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			       GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_LAST, 0, 0);
	    _originalPanel.add(_originalNameLabel, 1, 0, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
			       GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_LAST, 0, 0);
	    // This glue has the only horizontal weight in the group box, so it takes any extra width
	    // and keeps the label and name pinned to the left.
	    _originalPanel.add(Box.createGlue(), 2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
			       GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
	    _panel.add(_originalPanel, 1, 0, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
		       GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_NONE, 0, 0);

	    _copyPanel = new SQLAnyGroupBoxGridBagPanel(Support.getString("GRPB_COPY"));
	    _copyNameTextField = new SQLAnyTextField();
	    _copyNameTextField.setPreferredWidth(200);
	    _copyNameTextLabel = new SQLAnyLabel(Support.getString("NOTIFIER_DUP_DLG_LBCM_NAME"));
	    _copyNameTextLabel.setLabelFor(_copyNameTextField);
	    _copyPanel.add(_copyNameTextLabel, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
			   GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_LAST, 0, 0);
	    _copyPanel.add(_copyNameTextField, 1, 0, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
			   GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_LAST, 0, 0);
	    _panel.add(_copyPanel, 1, 1, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
		       GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_NONE, 0, 0);

	    // Vertical glue in row 2 takes any extra height, so the group boxes stay at the top when
	    // the dialog is resized.
	    _panel.add(Box.createGlue(), 0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER,
		       GridBagConstraints.VERTICAL, SQLAnyPanelConstants.INSETS_NONE, 0, 0);

            // Runs last because it writes into the labels and text field created above.
            _init();
        } // end of NotifierDuplicateDialogPage

        private void _init() throws SQLAnyException {
	    NotifierSetBO notifierSetBO = _databaseBO.getNotificationSetBO().getNotifierSetBO();
	    String originalName = _notifier.getName();
	    String copySuffix = Support.getString("SUBT_COPY_SUFFIX");

	    _originalNameLabel.setText(originalName);
	    // The listener is registered only after the proposed name is set, so filling the field
	    // does not trigger enableComponents.
	    _copyNameTextField.setText(notifierSetBO.generateCopyName(1, originalName, copySuffix));
	    _copyNameTextField.getDocument().addDocumentListener(this);
        } // end of _init

	public void enableComponents() {
	    // Blank or whitespace-only text such as "   " trims to length 0 and disables OK.
	    setOkButtonEnabled(_copyNameTextField.getText().trim().length() > 0);
	} // end of enableComponents

	/**
	 * Checks the name first and stops at a clash or lookup error before anything is duplicated or
	 * created. On a clash it moves focus back to the name field.
	 */
	public boolean deploy() {
	    String name = _copyNameTextField.getText().trim();

	    try {
		if (_databaseBO.getNotificationSetBO().getNotifierSetBO().getItem(name) != null) {
		    Support.showError(getJDialog(), Support.getString("NOTIFIER_ERRM_NAME_EXISTS"));
		    _copyNameTextField.requestFocusInWindow();

		    return false;
		} // end of if
	    } catch (SQLAnyException exception) {
		Support.showSQLAnyException(getJDialog(), exception);

		return false;
	    } // end of catch

	    try {
		// The copy is given the dialog's database and the trimmed name; with a field of " n2 " the
		// new notifier is named "n2".
		Notifier copy = (Notifier)_notifier.duplicate();

		copy.setDatabase(_database);
		copy.setName(_copyNameTextField.getText().trim());
		// create() runs before the BO is built and added, so an MLException leaves the set and
		// _newItem unchanged.
		copy.create();

		NotifierSetBO notifierSetBO = _databaseBO.getNotificationSetBO().getNotifierSetBO();
		NotifierBO copyBO = new NotifierBO(notifierSetBO, copy);

		notifierSetBO.addItem(copyBO, true);

		// Only a fully successful deploy fills the ObjectRef passed to showDialog.
		_newItem.object = copyBO;

		return true;
	    } catch (MLException exception) {
		Support.showMLException(getJDialog(), exception,
					Support.getString("NOTIFIER_ERRM_CREATE_FAILED"));

		return false;
	    } // end of catch
	} // end of deploy

	public void releaseResources() {
	    // The listener must be removed before the field is nulled, since afterwards its document
	    // can no longer be reached.
	    _copyNameTextField.getDocument().removeDocumentListener(this);

	    _notifierIconLabel = null;
	    _originalPanel = null;
	    _originalNameTextLabel = null;
	    _originalNameLabel = null;
	    _copyPanel = null;
	    _copyNameTextLabel = null;
	    _copyNameTextField = null;

	    super.releaseResources();
	} // end of releaseResources

	/**
	 * All three document events re-check the name, so typing, deleting or pasting keeps the OK
	 * button in step with the text.
	 */
	public void changedUpdate(DocumentEvent e) {
	    enableComponents();
	} // end of changedUpdate

	public void insertUpdate(DocumentEvent e) {
	    enableComponents();
	} // end of insertUpdate

	public void removeUpdate(DocumentEvent e) {
	    enableComponents();
	} // end of removeUpdate

    } // end of NotifierDuplicateDialogPage

} // end of NotifierDuplicateDialog

// end of NotifierDuplicateDialog.java
