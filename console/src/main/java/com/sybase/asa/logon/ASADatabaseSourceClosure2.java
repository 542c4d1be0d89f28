package com.sybase.asa.logon;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Clicking the DSN area selects the DSN choice and moves focus to its field, but only if the
 * choice is not already selected.
 */
class ASADatabaseSourceClosure2 extends MouseAdapter {

	private final ASADatabaseSource _source;

	ASADatabaseSourceClosure2(ASADatabaseSource source) {
		_source = source;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (!_source._useDSN.isSelected()) {
			_source._useDSN.setSelected(true);
			_source._dsn.requestFocusInWindow();
		}
	}
}
