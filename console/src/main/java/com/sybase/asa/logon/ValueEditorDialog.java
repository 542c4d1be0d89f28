/*
 * Shows a modal dialog that asks for a name and a port number and reports whether the user
 * confirmed the values. `create` builds the form, then calls `setVisible(true)`, which blocks
 * because the dialog is modal. `actionPerformed` records the entered values only on OK and then
 * hides the dialog, which lets `create` return the outcome. The caller then reads `getNewName` and
 * `getNewPort`, and finally calls `releaseResources` to detach the listeners and components.
 */
package com.sybase.asa.logon;

import com.sybase.util.DialogUtils;
import com.sybase.util.NumericTextField;
import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMultiLineLabel;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * Document-modal dialog for editing a name and port value.
 */
class ValueEditorDialog extends JDialog implements ActionListener {
	
	private static final String ESCAPE_KEY_COMMAND = "EscapeKey";
	
	/**
	 * Stays false unless OK is pressed, so Cancel, Escape or closing the window all count as a
	 * cancel.
	 */
	private boolean _retcode = false;
	private String _newName = null;
	/**
	 * Stays 0 until OK copies the field value, so callers should read it only after `create` has
	 * returned true.
	 */
	private int _newPort = 0;
	
	private JTextField _name = null;	
	private NumericTextField _port = null;	
	private SybButton _ok = null;
	private SybButton _cancel = null; 
	
	ValueEditorDialog(final JDialog parentWindow, final String caption) {
		super(parentWindow, caption, Dialog.ModalityType.DOCUMENT_MODAL);
	}

	/**
	 * Returns true only if OK was pressed. A null `text` drops the message row, `enableName` false
	 * makes the name field read-only and unfocusable, and a null `port` leaves the port field
	 * empty.
	 */
	boolean create(final String text, final String initialName, final boolean enableName, final Integer port) {
		final LogonResourcesBase resBundle = LogonResourcesBase.getBundle();		

		//
		// Content panel
		//
		final JPanel panel = new JPanel(new GridBagLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		final GridBagConstraints gbcContent = new GridBagConstraints();
		gbcContent.anchor = GridBagConstraints.FIRST_LINE_START;
		gbcContent.insets.right = 5;
		gbcContent.insets.bottom = 5;
		
		// Tracks the current grid row and advances after each row. With a message the rows run
		// message 0, name 1, port 2, buttons 3; without one, name starts at row 0.
		int posY = 0;
		if (text != null) {
			final SybMultiLineLabel enableNameLabel = new SybMultiLineLabel(text);
			
			gbcContent.gridx = 0;
			gbcContent.gridy = posY;
			gbcContent.gridwidth = GridBagConstraints.REMAINDER;
			gbcContent.fill = GridBagConstraints.HORIZONTAL;
			panel.add(enableNameLabel, gbcContent);
			
			++posY;
		}
		
		final SybLabel nameLabel = new SybLabel(resBundle.get("PROXY_NAME_LABEL"));
		gbcContent.gridx = 0;
		gbcContent.gridy = posY;
		gbcContent.gridwidth = 1;
		gbcContent.fill = GridBagConstraints.NONE;
		panel.add(nameLabel, gbcContent);
		
        _name = new JTextField(32);
        if (initialName != null) {
            _name.setText(initialName);
        }

 		_name.setEditable(enableName);
        _name.setFocusable(enableName);
         
		// `gridy` is still the label's row, so the field sits to the right of its label and fills
		// the rest of that row.
		gbcContent.gridx = 1;
		gbcContent.gridwidth = GridBagConstraints.REMAINDER;
		gbcContent.fill = GridBagConstraints.HORIZONTAL;
		panel.add(_name, gbcContent);
		
		nameLabel.setLabelFor(_name);

        ++posY;
		
		final SybLabel portLabel = new SybLabel(resBundle.get("PROXY_PORT_LABEL"));
		gbcContent.gridx = 0;
		gbcContent.gridy = posY;
		gbcContent.gridwidth = 1;
		gbcContent.fill = GridBagConstraints.NONE;
		panel.add(portLabel, gbcContent);
		
		_port = new NumericTextField(32);			
		portLabel.setLabelFor(_port);
		if (port != null) {
			_port.setIntValue(port.intValue());
		}
		

		gbcContent.gridx = 1;
		gbcContent.gridwidth = GridBagConstraints.REMAINDER;
		gbcContent.fill = GridBagConstraints.HORIZONTAL;
		panel.add(_port, gbcContent);
		
		++posY;
		
		//
		// Button panel
		//
		_ok = new SybButton(resBundle.get("OK"));  
		_ok.addActionListener(this);
		
		_cancel = new SybButton(resBundle.get("Cancel"));
		_cancel.addActionListener(this);	

		DialogUtils.makeComponentsSameWidth(new JComponent[] { _ok, _cancel });

		final JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(_ok);
		buttonPanel.add(Box.createHorizontalStrut(5));
		buttonPanel.add(_cancel);
		buttonPanel.add(Box.createHorizontalGlue());
		
		// The button row spans both columns and gets 10 pixels of top inset instead of the right
		// and bottom gaps used by the field rows above.
		gbcContent.gridx = 0;		
		gbcContent.gridy = posY;
		gbcContent.gridwidth = 2;
		gbcContent.weightx = 1.0f;
		gbcContent.weighty = 0.0f;
		gbcContent.insets.top = 10;
		gbcContent.insets.right = 0;
		gbcContent.insets.bottom = 0;
		gbcContent.fill = GridBagConstraints.BOTH;
		panel.add(buttonPanel, gbcContent);

		++posY;
		
		//
		// Dialog
		//
		getRootPane().getContentPane().add(panel);
		// Pressing Enter in a field triggers OK, which goes through the same `actionPerformed`
		// path as a click.
		getRootPane().setDefaultButton(_ok);		
		
		// Escape closes the dialog
		_cancel.registerKeyboardAction(this, ESCAPE_KEY_COMMAND, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),  JComponent.WHEN_IN_FOCUSED_WINDOW);
		
		pack();	
		setResizable(false);
		setLocationRelativeTo(getParent());
		// Blocks until `actionPerformed` hides the dialog, so the `_retcode` returned below
		// already reflects the user's choice.
		setVisible(true);

		return _retcode;
	}	
	
	String getNewName() {
		return _newName; 	
	}
	
	int getNewPort() {
		return _newPort;
	}
	
	/**
	 * Meant to be called once, after `create` has returned and the values have been read, because
	 * it clears the button references that `actionPerformed` compares against.
	 */
	void releaseResources() {
		_ok.removeActionListener(this);
		_ok = null;
		
		_cancel.removeActionListener(this);		
		_cancel = null;
		
		_port = null;
		
		getRootPane().setDefaultButton(null);		
		DialogUtils.removeComponents(this);
	}

	/**
	 * Only events from `_ok` save the values. The Cancel button and the Escape keystroke
	 * registered on it just hide the dialog and leave the previous results unchanged.
	 */
	public void actionPerformed(final ActionEvent actionEvent) {
		if (actionEvent.getSource() == _ok) {
			_retcode = true;
			_newName = _name.getText(); 
			_newPort = _port.getIntValue(); 
		} 
		setVisible(false);
	}
	
}
