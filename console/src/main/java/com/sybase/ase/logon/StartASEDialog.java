/*
 * A document-modal dialog that asks for a user name and password before starting the selected ASE
 * host. create builds the components, shows the dialog and blocks until it is hidden, then tears
 * the components down and returns _retcode. A document listener on the user-name field enables OK
 * only while the trimmed name is non-empty. OK hands the credentials to a FindingASEsDialog and
 * keeps this dialog open unless that dialog reports it finished. Cancel or Escape sets the result
 * to false and hides the dialog.
 */
package com.sybase.ase.logon;

import com.sybase.util.DialogUtils;
import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMultiLineLabel;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The modal dialog that appears when the user hits the "Start" button on the 
 * Find ASE's dialog.
 * <br>Gathers account name and password information to start a selected ASE.
 */
public class StartASEDialog extends JDialog implements ActionListener, DocumentListener {	

	private static final String ESCAPE_ACTION = "Escape";
	// UI elements
	private SybMultiLineLabel _introLabel;
	private SybLabel _userNameLabel;
	private JTextField _userNameTextField;
	private SybLabel _pwLabel;
	private JPasswordField _pwTextField;
	private SybButton _okButton;
	private SybButton _cancelButton;
	// data
	private ASEResourcesBase _res = ASEDatabaseSource._res;
	private ASEHostInformation _server;
	/**
	 * Result returned by create: set by handleOK from FindingASEsDialog.getFinished, or to false
	 * by handleCancel. It stays at its default of false if the window is closed any other way.
	 */
	private boolean _retcode;
	
	/**
	 * Constructor.
	 * @param parent	the parent dialog.
	 * @param srvr	the selected ASE.
	 */
	StartASEDialog(FindASEsDialog parent, ASEHostInformation srvr)	{
		// DOCUMENT_MODAL makes setVisible(true) block the caller until the dialog is hidden again.
		super(parent, Dialog.ModalityType.DOCUMENT_MODAL);
		_server = srvr;
	}
	
	/**
	 * Launch the dialog.
	 * @return true when the ASE was started successfully, false otherwise.
	 */
	boolean create(){
		// createUI always returns true, so the dialog is always shown. This call blocks until
		// handleOK or handleCancel hides the window, and only then does destroyUI run.
		setVisible(createUI());
		destroyUI();
		return _retcode;
	}
	
	private boolean createUI()	{
		_introLabel = new SybMultiLineLabel(_res.getFormatted("START_SERVER_INTRO", _server.name));
		_userNameLabel = new SybLabel(_res.get("User"));
		_userNameTextField = new JTextField();
		// Only the user-name field is listened to, so an empty password never disables OK.
		_userNameTextField.getDocument().addDocumentListener(this);
		_userNameLabel.setLabelFor(_userNameTextField);
		_pwLabel = new SybLabel(_res.get("Password"));
		_pwTextField = new JPasswordField();
		_pwLabel.setLabelFor(_pwTextField);
		_okButton = new SybButton(_res.get("OK"));
		_okButton.addActionListener(this);
		// OK starts disabled because the name field is still empty; textValueChanged re-enables
		// it.
		_okButton.setEnabled(false);
		// Enter presses OK through the default button, but only while OK is enabled.
		getRootPane().setDefaultButton(_okButton);
		_cancelButton = new SybButton(_res.get("Cancel"));
		_cancelButton.addActionListener(this);
		// Escape anywhere in the focused window fires actionPerformed with the ESCAPE_ACTION
		// command.
		_cancelButton.registerKeyboardAction(this, ESCAPE_ACTION, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), JComponent.WHEN_IN_FOCUSED_WINDOW);
		DialogUtils.makeComponentsSameWidth(new JComponent[]{_okButton, _cancelButton});

		// inner panel
		BasePanel p1 = new BasePanel("");
		// Row 0 holds the intro text across both columns. Rows 1 and 2 pair a fixed-width label
		// with a field that takes the spare width.
		p1.add(_introLabel, 0,0, 2,1,
			1.0,0.0,
			GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,
			BasePanel.INSETS, 0,0);
		p1.add(_userNameLabel, 0,1, 1,1,
			0.0,0.0,
			GridBagConstraints.WEST,GridBagConstraints.NONE,
			BasePanel.INSETS, 0,0);
		p1.add(_userNameTextField, 1,1, 1,1,
			1.0,0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			BasePanel.INSETS, 0,0);
		p1.add(_pwLabel, 0,2, 1,1,
			0.0,0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			BasePanel.INSETS, 0,0);
		p1.add(_pwTextField, 1,2, 1,1,
			1.0,0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			BasePanel.INSETS, 0,0);
		// force to top
		p1.add(Box.createVerticalGlue(), 0,3, 2,1, 
			1.0,1.0,
			GridBagConstraints.WEST, GridBagConstraints.BOTH,
			BasePanel.INSETS_NONE, 0,0);

		// outer panel
		BasePanel p2 = new BasePanel("");
		// The inner panel fills row 0 of the outer panel. In row 1, horizontal glue in column 0
		// absorbs the extra width, which pushes OK and Cancel to the right.
		p2.add(p1, 0,0, 4,1, 
			1.0,1.0,
			GridBagConstraints.WEST, GridBagConstraints.BOTH,
			BasePanel.INSETS_NONE, 0,0);
		p2.add(Box.createHorizontalGlue(), 0,1, 1,1,
			1.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			BasePanel.INSETS_NONE, 0,0);
		p2.add(_okButton, 1,1, 1,1, 
			0.0, 0.0,
			GridBagConstraints.NORTHEAST,GridBagConstraints.NONE,
			BasePanel.INSETS, 0,0);
		p2.add(_cancelButton, 2,1, 1,1, 
			0.0, 0.0,
			GridBagConstraints.NORTHEAST,GridBagConstraints.NONE,
			BasePanel.INSETS, 0,0);
		getContentPane().add(p2);

		setTitle(_res.get("START_SERVER_TITLE"));
		pack();
		setResizable(true);
		setLocationRelativeTo(getParent());
		return true;
	}
	
	/**
	 * Reverses createUI.
	 */
	private void destroyUI(){
		// Clears the default-button link before the button references are dropped.
		getRootPane().setDefaultButton(null);
		if (_okButton != null) {
			_okButton.removeActionListener(this);
			_okButton.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false));
			_okButton = null;
		}
		if (_cancelButton != null) {
			_cancelButton.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false));
			_cancelButton.removeActionListener(this);
			_cancelButton = null;
		}
		DialogUtils.removeComponents(this);
	}

	private String getUserName() {
		// Trimming means a name like "  sa " is passed as "sa", and a name made only of spaces
		// keeps OK disabled.
		return _userNameTextField.getText().trim();
	}
	
	private char[] getPW(){
		return _pwTextField.getPassword();
	}
	
	/**
	 * ActionListener interface.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == _okButton) {
			handleOK();
		}
		else if (source == _cancelButton || e.getActionCommand().equals(ESCAPE_ACTION)) {
			handleCancel();
		}		
	}
	
	/**
	 * Text changed events (when user enters text).
	 */
	@Override
	public void changedUpdate(DocumentEvent e) {
		textValueChanged(e);		
	}
	@Override
	public void insertUpdate(DocumentEvent e) {
		textValueChanged(e);
	}
	@Override
	public void removeUpdate(DocumentEvent e) {
		textValueChanged(e);		
	}
	private void textValueChanged(DocumentEvent e) {
		// Runs after every insert, removal or attribute change in the user-name field.
		_okButton.setEnabled(getUserName().length()>0);
	}

	/**
	 * The user clicked OK. Start the ASE.
	 */
	private void handleOK() {
		//start a FindingASEsDialog that starts the ASE and reports whether it finished
		FindingASEsDialog fased = new FindingASEsDialog((JDialog)getParent(), _server, getUserName(), getPW());
		// Reads the finished flag from the FindingASEsDialog, which was built with this dialog's
		// parent, the server and the entered credentials.
		_retcode = fased.getFinished();
		// On failure the dialog stays visible so the user can retry. On success it is hidden,
		// which releases the blocked call in create.
		setVisible(!_retcode);
	}
	
	/**
	 * The user clicked CANCEL.
	 */
	private void handleCancel() {
		_retcode = false;
		setVisible(false);
	}
	
}
