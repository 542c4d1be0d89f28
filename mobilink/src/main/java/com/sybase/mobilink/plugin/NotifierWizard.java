/*
 * Two-page wizard that creates a new notifier. The constructor makes one empty Notifier for the
 * set's database, and both pages write into it: the name page checks that the trimmed name is not
 * already in the set, and the description page stores the text as typed. The wizard's deploy
 * creates the notifier, adds a NotifierBO for it to the set and records it in an ObjectRef.
 * showDialog then selects that item when the wizard finishes successfully.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.Notifier;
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

class NotifierWizard extends SQLAnyBaseWizardDialogController {
    private NotifierSetBO _notifierSetBO;
    private Database _database;
    private ObjectRef _newItem;

    private Notifier _notifier;

    /**
     * Returns render()'s result and selects the new item only when that result is true and deploy
     * has filled newItem.
     */
    static boolean showDialog(Window parentWindow, NotifierSetBO notifierSetBO) {
	SCDialogSupport dialogSupport = Support.createDialogSupport(parentWindow);
	ObjectRef newItem = new ObjectRef();

	dialogSupport.setDialogController(new NotifierWizard(dialogSupport,
							     notifierSetBO,
							     newItem));
	dialogSupport.setTitle(Support.getString("NOTIFIER_WIZ_WINT"));
	dialogSupport.setResizable(true);
	dialogSupport.setStandardButtons(true);
	dialogSupport.setHelpButton(false);
	dialogSupport.setModal(true);

	boolean b = dialogSupport.render();

	if (b && (newItem.object != null)) {
	    ((SQLAnyBaseItem)newItem.object).select((byte)2);
	} // end of if

	return b;
    } // end of showDialog

    /**
     * Unlike the duplicate dialog, building the wizard cannot throw, so showDialog has no error
     * path before rendering.
     */
    private NotifierWizard(SCDialogSupport dialogSupport, NotifierSetBO notifierSetBO, ObjectRef newItem) {
        super(dialogSupport, new SCPageController[2]);

	_notifierSetBO = notifierSetBO;
	_database = notifierSetBO.getNotifiers().getDatabase();
	_newItem = newItem;

	// This single notifier is shared by both pages; it reaches the database only when create()
	// runs in deploy.
	_notifier = new Notifier(_database, true);

	// Page order is name first, then description.
	_pageControllers[0] = new NotifierWizNamePage(dialogSupport);
	_pageControllers[1] = new NotifierWizDescriptionPage(dialogSupport);
    } // end of constructor

    public boolean deploy() {
	try {
            // create() runs before the BO is added, so a failure leaves the set untouched and
            // newItem empty, and showDialog selects nothing.
            _notifier.create();

	    NotifierBO notifierBO = new NotifierBO(_notifierSetBO, _notifier);

	    _notifierSetBO.addItem(notifierBO, true);

	    _newItem.object = notifierBO;

	    return true;
	} catch (MLException exception) {
	    Support.showMLException(getJDialog(), exception,
				    Support.getString("NOTIFIER_ERRM_CREATE_FAILED"));

	    return false;
	} // end of catch
    } // end of deploy

    public void releaseResources() {
        _notifierSetBO = null;
	_database = null;
	_newItem = null;
	_notifier = null;

        super.releaseResources();
    } // end of releaseResources

    private class NotifierWizNamePage extends SQLAnyBaseWizardPageController implements DocumentListener {
	private SQLAnyLabel _notifierNameTextLabel;
	/**
	 * Field initializers run before the constructor body, so the text field already exists when
	 * the label is bound to it below.
	 */
	private SQLAnyTextField _notifierNameTextField = new SQLAnyTextField();

	private NotifierWizNamePage(SCDialogSupport dialogSupport) {
	    super(dialogSupport,
		  MLPluginImageConstants.ICON_NOTIFIER_WIZ,
		  Support.getString("NOTIFIER_WIZ_WIZT_NAME"),
		  Support.getString("NOTIFIER_WIZ_WIZD_NAME"),
		  16777312);

	    _notifierNameTextField.setPreferredWidth(600);

	    _notifierNameTextLabel = new SQLAnyLabel(Support.getString("NOTIFIER_WIZ_QUEM_NAME"));
	    _notifierNameTextLabel.setLabelFor(_notifierNameTextField);
	    // Label in row 2 and field in row 3, both spanning the row; the glue in row 4 takes the
	    // extra height.
	    _panel.add(_notifierNameTextLabel, 0, 2, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
		       GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
	    _panel.add(_notifierNameTextField, 0, 3, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
		       GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
	    _panel.add(Box.createGlue(), 0, 4, 0, 1, 0.0, 1.0, GridBagConstraints.CENTER,
		       GridBagConstraints.VERTICAL, SQLAnyPanelConstants.INSETS_NONE, 0, 0);

	    _init();
	} // end of constructor

	private void _init() {
	    // From here on every edit of the name re-evaluates the proceed buttons.
	    _notifierNameTextField.getDocument().addDocumentListener(this);
	} // end of _init

	public void enableComponents() {
	    // The proceed buttons stay disabled for an empty or whitespace-only name.
	    setProceedButtonsEnabled(_notifierNameTextField.getText().trim().length() > 0);
	} // end of enableComponents

	/**
	 * Returns true only when the set has no item with the trimmed name. A lookup error is shown
	 * and blocks the page. A clash shows an error, refocuses the field and blocks the page.
	 */
	public boolean verify() {
	    String name = _notifierNameTextField.getText().trim();

	    try {
		if (_notifierSetBO.getItem(name) == null) {
		    return true;
		} // end of if
	    } catch (SQLAnyException exception) {
		Support.showSQLAnyException(getJDialog(), exception);

		return false;
	    } // end of catch

	    Support.showError(getJDialog(), Support.getString("NOTIFIER_ERRM_NAME_EXISTS"));
	    _notifierNameTextField.requestFocusInWindow();

	    return false;
	} // end of verify

	public boolean deploy() {
	    // Stores the same trimmed form that verify checked, e.g. "  n1 " becomes "n1".
	    _notifier.setName(_notifierNameTextField.getText().trim());

	    return true;
	} // end of deploy

	public void releaseResources() {
	   // The listener is removed while the field is still reachable, before the reference is
	   // cleared.
	   _notifierNameTextField.getDocument().removeDocumentListener(this);

	   _notifierNameTextLabel = null;
	   _notifierNameTextField = null;

	   super.releaseResources();
	} // end of releaseResources

	/**
	 * All document events lead to the same button check.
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

    } // end of NotifierWizNamePage

    private class NotifierWizDescriptionPage extends SQLAnyBaseWizardPageController {
	private SQLAnyLabel _descriptionTextLabel;
	private SQLAnyTextArea _descriptionTextArea = new SQLAnyTextArea();
	private SQLAnyLabel _finishTextLabel;

	private NotifierWizDescriptionPage(SCDialogSupport dialogSupport) {
	    super(dialogSupport,
		  MLPluginImageConstants.ICON_NOTIFIER_WIZ,
		  Support.getString("NOTIFIER_WIZ_WIZT_DESCRIPTION"),
		  Support.getString("NOTIFIER_WIZ_WIZD_DESCRIPTION"),
		  16777280);

	    // The scroll pane is sized rather than the text area, because the scroll pane is what goes
	    // into the panel.
	    _descriptionTextArea.getScrollPane().setPreferredSize(new Dimension(600, 100));

	    _descriptionTextLabel = new SQLAnyLabel(Support.getString("NOTIFIER_WIZ_QUEM_DESCRIPTION"));
	    _descriptionTextLabel.setLabelFor(_descriptionTextArea);
	    _panel.add(_descriptionTextLabel, 0, 0, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
		       GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
	    // Weights of 1.0 with fill BOTH let the description box grow in both directions as the
	    // wizard is resized.
	    _panel.add(_descriptionTextArea.getScrollPane(), 0, 1, 0, 1, 1.0, 1.0, GridBagConstraints.WEST,
		       GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS, 0, 0);

	    _finishTextLabel = new SQLAnyLabel(Support.getString("NOTIFIER_WIZ_SENT_FINISH"));
	    _panel.add(_finishTextLabel, 0, 2, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
		       GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_WIZARD_FINISH, 0, 0);
	} // end of constructor

	public boolean deploy() {
	    // The description is stored untrimmed and may be empty; this page enforces no rule on it.
	    _notifier.setDescription(_descriptionTextArea.getText());

	    return true;
	} // end of deploy

	public void releaseResources() {
	    // Only references are cleared here, as this page registers no listeners.
	    _descriptionTextLabel = null;
	    _descriptionTextArea = null;
	    _finishTextLabel = null;

	    super.releaseResources();
	} // end of releaseResources

    } // end of NotifierWizDescriptionPage

} // end of NotifierWizard

// end of NotifierWizard.java
