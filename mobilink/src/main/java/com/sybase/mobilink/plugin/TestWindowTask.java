/*
 * SwingWorker base that holds at most one busy dialog, closing any previous dialog when a new one
 * is set or on dismissal.
 */
package com.sybase.mobilink.plugin;

import javax.swing.SwingWorker;

public abstract class TestWindowTask<T, V> extends SwingWorker<T, V> {

	private TestWindowBusyDlg _busyDlg = null;

	public abstract boolean cancelAction();

	public void setBusyDlg(TestWindowBusyDlg busyDlg) {
		if(this._busyDlg!=null) {
			this.dismissBusyDlg();
		}
		this._busyDlg = busyDlg;
	}

	public void dismissBusyDlg() {
		if(_busyDlg!=null) {
			_busyDlg.close();
		}
		_busyDlg = null;
	}

}
