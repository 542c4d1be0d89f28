package com.sybase.asa.logon;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Any change to the database file name enables or disables the encryption key field to match.
 */
class UltraLiteDatabaseSourceClosure2 implements DocumentListener {

	private final UltraLiteDatabaseSource _source;

	UltraLiteDatabaseSourceClosure2(UltraLiteDatabaseSource source) {
		_source = source;
	}

	public void insertUpdate(DocumentEvent e) {
		_source.enableDatabaseKeyField();
	}

	public void removeUpdate(DocumentEvent e) {
		_source.enableDatabaseKeyField();
	}

	/**
	 * Attribute-only changes also land here, so every kind of document change keeps the key field
	 * in step.
	 */
	public void changedUpdate(DocumentEvent e) {
		_source.enableDatabaseKeyField();
	}
}
