/*
 * Wraps a Swing menu or menu item, keeping its text, hint, command id and optional submenu index,
 * and forwards its events to an IMenuListener. Hovering reports the hint text, while leaving the
 * item or releasing the mouse clears it. Activation reports the command id, and adds the index
 * when one was given. Only the constructors that take a JMenuItem attach listeners. An object
 * built with no Swing component counts as a separator.
 */
package com.sybase.central.viewer;

import com.sybase.central.SCMenuItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * BaseMenuItem is the base class for containing information about a menu item.
 */

class BaseMenuItem implements SCMenuItem, MouseListener, ActionListener {
	private String _name = null;
	private String _hintText = null;
	private int _commandId = 0;
	private int _menuItemIndex = -1;

	protected JMenuItem _jItem = null;
	private IMenuListener _listener = null;

	BaseMenuItem() {
	}

	/**
	 * Sets no listener and keeps command id 0, so a menu built this way reports no hover or
	 * selection events.
	 */
	BaseMenuItem(JMenu jMenu, String mnemonicChar) {
		_name = jMenu.getText();
		_jItem = jMenu;
		if(mnemonicChar != null) jMenu.setMnemonic(mnemonicChar.charAt(0));
	}

	BaseMenuItem(JMenuItem jMenuItem, String mnemonicChar, String hintText, 
		int commandId, IMenuListener listener)
	{
		initialize(jMenuItem, mnemonicChar, hintText, commandId, listener, -1);
	}

	BaseMenuItem(JMenuItem jMenuItem, char mnemonic, String hintText, 
		int commandId, IMenuListener listener, int menuItemIdx)
	{
		if(mnemonic >= 0) 
			initialize(jMenuItem,""+mnemonic, hintText, commandId, listener, -1);
		else
			initialize(jMenuItem,null, hintText, commandId, listener, -1);

		// This is set after initialize, so a non-negative index makes actionPerformed use the
		// two-argument submenu callback.
		_menuItemIndex = menuItemIdx;
	}

	BaseMenuItem(JMenuItem jMenuItem, char mnemonic, String hintText, 
		int commandId, IMenuListener listener, int menuItemIdx, int mnemonicDisplayIdx)
	{
		if(mnemonic >= 0) 
			initialize(jMenuItem,""+mnemonic, hintText, commandId, listener, mnemonicDisplayIdx);
		else
			initialize(jMenuItem,null, hintText, commandId, listener, mnemonicDisplayIdx);

		_menuItemIndex = menuItemIdx;
	}
	
	private void initialize(JMenuItem jMenuItem, String mnemonicChar, 
		String hintText, int commandId, IMenuListener listener, int mnemonicDisplayIdx)
	{
		_hintText = hintText;
		_commandId = commandId;
		_listener = listener;
		_jItem = jMenuItem;

		// When assertions are disabled, a null item fails at the getText call below instead.
		assert jMenuItem != null : "JMenuItem is null!";
		_name = jMenuItem.getText();

		if(mnemonicChar != null)  {
			jMenuItem.setMnemonic(mnemonicChar.charAt(0)); 
			// The display index is applied only when it falls inside the item text. For the text
			// "Open", index 1 underlines the p, while 4 or -1 leaves Swing's default placement.
			if(mnemonicDisplayIdx >= 0 && mnemonicDisplayIdx < _name.length())
				jMenuItem.setDisplayedMnemonicIndex(mnemonicDisplayIdx);
		}

		// Listening to both kinds of event lets hovering drive the hint text and activation drive
		// the command callback.
		_jItem.addActionListener(this);
		_jItem.addMouseListener(this);
	}

	//
	// internal helper functions
	//
	boolean isSeparator() {
		return (_jItem == null);
	}

	int getMenuItemIndex() {
		return _menuItemIndex;
	}
	//
	// external APIs
	//
	public String getName() {
		return _name;
	}

	public JMenuItem getJMenuItem() {
		return _jItem;
	}

	public String getHintText() {
		return _hintText;
	}

	public int getCommandId() {
		return _commandId;
	}

	//
	// event handling
	//
	public void mouseEntered(MouseEvent me) {
		if (_listener != null) 
			_listener.mouseEnteredMenu(_hintText);
	}

	public void mouseExited(MouseEvent me) {
		if (_listener != null) 
			_listener.mouseExitedMenu();
	}

	public void mouseReleased(MouseEvent me) {
		if (_listener != null) 
			_listener.mouseExitedMenu();
	}

	public void mousePressed(MouseEvent me) {}
	public void mouseClicked(MouseEvent me) {}

	public void actionPerformed(ActionEvent e) {
		if (_listener != null) {
			if (_menuItemIndex >= 0) {
				// Using SUBMENU hiearchy
				_listener.menuItemSelected(_commandId, _menuItemIndex);
			} else {
				// Standard menu
				_listener.menuItemSelected(_commandId);
			}
		}
	}
}
