package com.sybase.central.viewer;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCProvider;

import javax.swing.JFrame;

/**
 * Connects with a connection profile once the events queued before it have run; the caller
 * started the wait cursor, which this ends. On success it closes the dialog it was started
 * from, if any, and then runs the given follow-up.
 */
class ConnectThread implements Runnable {

	private JFrame _frame;
	private ScjViewerSupport _viewerSupport;
	private SCDialogSupport _dialogSupport;
	private SCProvider _provider;
	private ConnectionProfile _profile;
	private Runnable _whenConnected;

	ConnectThread(JFrame frame, ScjViewerSupport viewerSupport, SCDialogSupport dialogSupport,
		SCProvider provider, ConnectionProfile profile, Runnable whenConnected) {
		_frame = frame;
		_viewerSupport = viewerSupport;
		_dialogSupport = dialogSupport;
		_provider = provider;
		_profile = profile;
		_whenConnected = whenConnected;
	}

	public void run() {
		boolean connected = false;
		try {
			// endWait runs in finally, so an exception from restoreConnection still clears the
			// cursor. The exception then propagates and nothing else runs.
			connected = _viewerSupport.restoreConnection(_provider, _frame, _profile);
		} finally {
			_viewerSupport.endWait();
		}
		if (connected) {
			// Only on success: the dialog closes first, then the follow-up runs. A failed connect
			// leaves the dialog open for another try.
			if (_dialogSupport != null) {
				_dialogSupport.closeDialog(true);
			}
			if (_whenConnected != null) {
				_whenConnected.run();
			}
		}
	}
}
