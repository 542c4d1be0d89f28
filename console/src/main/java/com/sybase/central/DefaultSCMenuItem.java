package com.sybase.central;

import com.sybase.util.SybCheckBoxMenuItem;
import com.sybase.util.SybMenuItem;
import com.sybase.util.SybRadioButtonMenuItem;

import javax.swing.JMenuItem;

/**
 * A menu item built once from its type: 1 a separator, 2 a plain item, 3 a radio button item,
 * 4 a check box item. The no-argument form is a separator.
 */
public class DefaultSCMenuItem implements SCMenuItem2 {
	private String _name;
	private String _hint;
	private int _commandId;
	protected JMenuItem _jItem;

	/**
	 * Leaves _jItem null, which SCMenuItem treats as a separator; name and hint are null and the
	 * command id is 0.
	 */
	public DefaultSCMenuItem() {
	}

	public DefaultSCMenuItem(int type, String name, String hint, int commandId) {
		_name = name;
		_hint = hint;
		_commandId = commandId;
		// Type 1 and any unknown type leave _jItem null: a separator that still keeps its name,
		// hint and command id.
		if (type == 2) {
			_jItem = new SybMenuItem(name);
		} else if (type == 3) {
			_jItem = new SybRadioButtonMenuItem(name);
		} else if (type == 4) {
			_jItem = new SybCheckBoxMenuItem(name);
		}
	}

	/**
	 * For a menu, which makes its own JMenu.
	 */
	protected DefaultSCMenuItem(String name, JMenuItem jItem) {
		_name = name;
		_jItem = jItem;
	}

	public String getName() {
		return _name;
	}

	public String getHintText() {
		return _hint;
	}

	public int getCommandId() {
		return _commandId;
	}

	public JMenuItem getJMenuItem() {
		return _jItem;
	}

	public void setEnabled(boolean enabled) {
		// A separator has no menu item, so each setter does nothing for it.
		if (_jItem != null) {
			_jItem.setEnabled(enabled);
		}
	}

	public void setMnemonic(int mnemonic) {
		if (_jItem != null) {
			_jItem.setMnemonic(mnemonic);
		}
	}

	public void setSelected(boolean selected) {
		if (_jItem != null) {
			_jItem.setSelected(selected);
		}
	}
}
