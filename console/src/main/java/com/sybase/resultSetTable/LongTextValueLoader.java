/*
 * Reads a LongTextValue's text on a SwingWorker background thread, then runs the given callback
 * once the work ends.
 */
package com.sybase.resultSetTable;

import java.io.IOException;

import javax.swing.SwingWorker;

/**
 * Worker for loading a full LongTextValue in the background and running a given callback when done.
 */
class LongTextValueLoader extends SwingWorker<String, Void> {
	private LongTextValue _longValue;
	private int _maxLen;
	private Runnable _callback;
	@SuppressWarnings("unused")
	private Exception _lastException = null;
	private boolean _lastValueTruncated = false;
	private String _loadedValue;

	LongTextValueLoader(LongTextValue longValue, int maxLen, Runnable callback) {
		_longValue = longValue;
		_maxLen = maxLen;
		_callback = callback;
		_loadedValue = null;
	}

	@Override
	protected String doInBackground() throws IOException {
		// Only partial values read the file, up to _maxLen characters, which also updates the
		// value's truncation flag; complete values return the in-memory text.
		if (_longValue.isPartialValue()) {
			_loadedValue = _longValue.getValueFromFile(_maxLen);
		} else {
			_loadedValue = _longValue.getTruncatedValue();
		}

		return _loadedValue;
	}

	@Override
	protected void done() {
		// SwingWorker calls done on the event dispatch thread, even when doInBackground threw.
		_callback.run();
	}

	/**
	 * Delegates to the LongTextValue, so this reflects its most recent file read.
	 */
	boolean wasLastValueTruncated() {
		return _longValue.wasLastValueTruncated();
	}
}
