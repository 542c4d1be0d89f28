/*
 * Shows an application-modal dialog with an indeterminate progress bar while a Runnable runs on a
 * SwingWorker thread. The constructor starts the worker before it shows the dialog, because
 * setVisible(true) on a modal dialog blocks until the dialog is hidden. When the task returns, the
 * worker's done() closes and disposes the dialog, which lets the constructor return.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;

//------------------------------------------------------------------------
class BusyDlg extends JDialog
//------------------------------------------------------------------------
{
	/**
	 * Set in the constructor before the worker starts, and read only by the worker thread.
	 */
	private Runnable _task;

	//------------------------------------------------------------------------
	private class BusyWorker extends SwingWorker<Object, Object>
	//------------------------------------------------------------------------
	{
		@Override
		public Object doInBackground()
		{
			// Runs off the event dispatch thread so the dialog stays responsive; the return value
			// is never used.
			_task.run();
			return null;
		}

		@Override
		protected void done()
		{
			// SwingWorker calls done() on the event dispatch thread once doInBackground ends,
			// whether it returns or throws.
			close();
		}
	}

	//------------------------------------------------------------------------
	private static class BusyPanel extends JPanel
	//------------------------------------------------------------------------
	{
		private JLabel	_label;
		private JProgressBar _progBar;

		BusyPanel( String labelText ) 
		{
			setLayout( new GridBagLayout() );
			setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			_label = new JLabel(labelText);

			// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the label and the bar each take
			// a full row.
			add(_label, new GridBagConstraints(0, 0, 0, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE,SQLAnyPanelConstants.INSETS_FIRST,0,0));

			_progBar = new JProgressBar();
			_progBar.setIndeterminate(true);
			// weightx 1 with HORIZONTAL fill stretches the bar to the panel width.
			add(_progBar, new GridBagConstraints(0, 1, 0, 1, 1, 0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,SQLAnyPanelConstants.INSETS_FIRST,0,0));
		}
	}

	//------------------------------------------------------------------------
	private void centerDlg( Window parentWindow ) 
	//------------------------------------------------------------------------
	{
		Dimension dlgSize = getSize();
		Dimension parentSize = parentWindow.getSize();
		Point parentLoc = parentWindow.getLocation();

		// Centers the dialog on the parent and clamps only at zero. For example, a parent at x=100
		// with width 800 and a dialog 300 wide gives 100 + 400 - 150 = 350.
		int widthOffset = (parentLoc.x + (parentSize.width / 2) - (dlgSize.width / 2));
		if (widthOffset < 0)
    			widthOffset = 0;

		int heightOffset = (parentLoc.y + (parentSize.height / 2) - (dlgSize.height / 2));
		if (heightOffset < 0)
    			heightOffset = 0;

    		setLocation(widthOffset, heightOffset);
	}

	//------------------------------------------------------------------------
	void close()
	//------------------------------------------------------------------------
	{
		setVisible(false);
		// dispose releases the native window resources.
		this.dispose();
	}

	//------------------------------------------------------------------------
	BusyDlg( String title, String labelText, Window parent, Runnable task ) 
	//------------------------------------------------------------------------
	{
		// APPLICATION_MODAL blocks input to every other window of the application while the task
		// runs.
		super(parent, title, Dialog.ModalityType.APPLICATION_MODAL );
		_task = task;

		// run the task on a worker thread while the modal dialog is shown;
		// the worker closes the dialog once the task is done
		BusyWorker worker = new BusyWorker();
		worker.execute();
		displayDlg( parent, labelText );
	}

	//------------------------------------------------------------------------
	private void displayDlg(Window parent, String labelText)
	//------------------------------------------------------------------------
	{
		add(new BusyPanel(labelText));
		// Closing the window does nothing, so the user cannot dismiss the dialog while the task is
		// still running.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		// pack must come before centerDlg, which reads the packed size.
		pack();
		centerDlg(parent);
		setVisible(true);
	}
}
