package com.sybase.asa.logon;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Clicking the file DSN area selects the file DSN choice and moves focus to its field, but only if the
 * choice is not already selected.
 */
class ASADatabaseSourceClosure3 extends MouseAdapter {

	private final ASADatabaseSource _source;

	ASADatabaseSourceClosure3(ASADatabaseSource source) {
		_source = source;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (!_source._useFDSN.isSelected()) {
			_source._useFDSN.setSelected(true);
			_source._fdsn.requestFocusInWindow();
		}
	}
}
