/*
 * Runs a CancelableTask on a SwingWorker thread. If the task is still running after a wait, it
 * blocks the caller behind a modal progress dialog with a Cancel button. runTask builds the
 * runner, whose constructor starts a RunWorker at once, then waits on a shared lock until
 * RunWorker signals completion or the timeout passes. The task's hasCompleted, wasSuccessful and
 * wasCancelled flags are the state that the caller, both workers and the dialog share: RunWorker
 * sets the first two, and the Cancel path sets the third. Each worker's finished step reads these
 * flags to decide whether to close the dialog and report an error. Cancelling starts a
 * CancelWorker that calls the task's cancel method on its own worker thread.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.MLException;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePageController;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyPulseLabel;
import com.sybase.util.SwingWorker;
import com.sybase.util.SybButton;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/** CancelableTaskRunner runs a cancelable task off the event dispatch thread
  * while displaying a cancelable dialog on the event dispatch thread.
  */
public class CancelableTaskRunner
{
    /**
     * Milliseconds runTask waits for the task before showing the dialog, so a task that completes
     * within the wait never shows a dialog.
     */
    protected static final int DEFAULT_TIMEOUT = 500;

	/** Runs a cancelable task off the event dispatch thread while
	 * displaying a cancelable dialog for the default timeout
	 * on the event dispatch thread. Returns false if the task was
	 * cancelled or if an error occurred; otherwise, returns true.
	 */
    public static boolean runTask(Window parent, String title, String status, CancelableTask task)
    {
        return runTask(parent, title, status, DEFAULT_TIMEOUT, task);
    }

	/** Runs a cancelable task off the event dispatch thread while
	 * displaying a cancelable dialog on the event dispatch thread,
	 * immediately if the flag is set, otherwise after the default timeout.
	 * Returns false if the task was cancelled or if an error occurred;
	 * otherwise, returns true.
	 */
    public static boolean runTask(Window parent, String title, String status, boolean timeout, CancelableTask task)
    {
        // true maps to a zero wait, which creates no lock and shows the dialog at once unless the
        // task has already completed; false keeps the 500 ms default.
        return runTask(parent, title, status, timeout ? 0 : DEFAULT_TIMEOUT, task);
    }

	/** Runs a cancelable task off the event dispatch thread while
	 * displaying a cancelable dialog for the specified timeout (in ms)
	 * on the event dispatch thread. Returns false if the task was
	 * cancelled or if an error occurred; otherwise, returns true.
	 */
    public static boolean runTask(Window parent, String title, String status, int timeout, CancelableTask task)
    {
        CancelableTaskRunner   runner = null;
        // A lock exists only for a positive timeout; with zero nothing waits, and RunWorker skips
        // its notify because its lock is null.
        Object                 lock = (timeout > 0) ? new Object() : null;

        try
        {
            runner = new CancelableTaskRunner(parent, task, lock);
            // The runner is handed to the task only after the constructor has already started
            // RunWorker.
            task.runner = runner;

            if (lock != null)
                synchronized (lock)
                {
                    // Waits up to the timeout, and RunWorker's notifyAll ends the wait early. An
                    // interrupt is swallowed and treated like the timeout running out.
                    try { lock.wait(timeout); } catch (InterruptedException e) {}
                }

            // hasCompleted, not how the wait ended, decides whether the dialog is needed. If the
            // task finished before the wait began, the wait runs its full length but no dialog
            // appears.
            if (!task.hasCompleted.get())
                runner._showDialog(parent, title, status);
            
            // Read once _showDialog has returned; a cancelled task, or one whose run threw, leaves
            // this false.
            return task.wasSuccessful.get();
        }
        finally
        {
            // Clears the runner's references whether the task succeeded, failed or the dialog code
            // threw.
            if (runner != null)
                runner.destroy();
        }
    }

    /**
     * Starting RunWorker here means the task begins as soon as the runner exists, before runTask
     * starts waiting on the lock.
     */
    protected CancelableTaskRunner(Window parent, CancelableTask task, Object lock)
    {
        _parent   = parent;
        _task     = task;
        _lock     = lock;
        _runWorker = new RunWorker(parent, task, lock);
        _runWorker.start();
    }

    protected void destroy()
    {
        _parent = null;
        _task = null;
        _runWorker = null;
        _cancelWorker = null;
        _dialog = null;
    }

    /**
     * Safe to call from the task's own thread: off the event dispatch thread the update is queued
     * with invokeLater, so label changes happen on the event dispatch thread in call order.
     */
    public void setStatusText(final String statusText)
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            _setStatusText(statusText);
        }
        else
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    _setStatusText(statusText);
                }
            });
        }
    }

    /**
     * Always stores the text, but updates the label only while the dialog and its page exist and
     * have not been released. _showDialog replaces the stored text with its status argument before
     * the page reads it.
     */
    protected void _setStatusText(String statusText)
    {
        _statusText = statusText;
        if (_dialog != null && _dialog._page != null && _dialog._page._statusLabel != null)
            _dialog._page._statusLabel.setText(statusText);
    }

    /**
     * Closes the progress dialog before reporting. An MLException gets its own display; any other
     * Throwable gets a details box whose text is the generic message, a newline and the
     * exception's message.
     */
    protected void _showError(Window parent, Throwable t)
    {
        if (_dialog != null)
			_dialog._closeDialog();
		if (t instanceof MLException)
			Support.showMLException(parent, (MLException)t, Support.getString("ERRM_UNKNOWN_ERROR"));
		else
			Support.showDetailsError(parent, t, Support.getString("ERRM_UNKNOWN_ERROR") + '\n' + t.getMessage());
	}

    protected void _showDialog(Window parent, String title, String status)
    {
        SCDialogSupport dialogSupport = Support.createDialogSupport(parent);
        _statusText = status;
        _dialog = new Dialog(dialogSupport);
        // RunWorker closes only a dialog it has been given, so this link must exist before render
        // shows the modal dialog.
        _runWorker._dialog = _dialog;
        dialogSupport.setDialogController(_dialog);
        dialogSupport.setTitle(title);
        dialogSupport.setResizable(false);
        dialogSupport.setStandardButtons(false);
        dialogSupport.setModal(true);
        dialogSupport.render();
    }

    protected CancelableTask    _task;
    protected Window            _parent;
    protected CancelWorker		_cancelWorker;
    protected RunWorker         _runWorker;
    protected Dialog            _dialog;
    protected String            _statusText;
    protected final Object      _lock;

    /**
     * Modal progress dialog with one page; both its cancel path and its close path guard against
     * running twice.
     */
    protected class Dialog extends SQLAnyBaseDialogController
    {
        protected Dialog(SCDialogSupport dialogSupport)
        {
            super(dialogSupport, new SCPageController[1]);
            _pageControllers[0] = _page = new Page(dialogSupport);
        }

        protected void _cancel()
        {
            // getAndSet lets cancel happen once: a second click or window cancel finds the flag
            // already true and returns.
            if (_task.wasCancelled.getAndSet(true))
                return;

            _page._cancelButton.setEnabled(false);
            _page._statusLabel.setText(Support.getString("LBLE_CANCELING"));
            // The task's cancel method runs on CancelWorker's thread rather than here, and
            // CancelWorker.finished is what closes the dialog afterwards.
            _cancelWorker = new CancelWorker(_parent, _task, this);
            _cancelWorker.start();
        }

        protected void _closeDialog()
        {
            // Both workers may call this; _isDestroyed, set by releaseResources, turns any later
            // call into a no-op.
            if (_isDestroyed)
                return;

            _timer.stop();
            // The close result is the task's success flag at the moment of closing.
            _dialogSupport.closeDialog(_task.wasSuccessful.get());
            _dialogSupport.releaseResources();
        }

        /**
         * Sends the framework's cancel request down the same path as the Cancel button and returns
         * false; the close itself is done by CancelWorker.finished.
         */
        public boolean cancel()
        {
            _cancel();
            return false;
        }

        public void releaseResources()
        {
            if (_timer != null && _timer.isRunning())
                _timer.stop();
            _page = null;
            _timer = null;
            super.releaseResources();
            // Set last, after the superclass has released, so that _closeDialog skips any later
            // call.
            _isDestroyed = true;
        }

        protected Page      _page;
        protected Timer     _timer;
        protected boolean   _isDestroyed;

        protected class Page extends SQLAnyBasePageController implements ActionListener
        {
            protected Page(SCDialogSupport dialogSupport)
            {
                super(dialogSupport);

                // Falls back to the generic working text when no status was given.
                _statusLabel      = new SQLAnyLabel(_statusText != null ? _statusText : Support.getString("LBLE_WORKING"));
                _pulseLabel       = new SQLAnyPulseLabel();

                // _statusTextLabel is already built here because field initializers run before the
                // rest of the constructor body.
                _panel.add(_statusTextLabel, 0, 0, 1, 1, 0.0f, 0.0f, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
                _panel.add(_statusLabel, 1, 0, 1, 1, 0.0f, 0.0f, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
                _panel.add(_pulseLabel, 2, 0, 0, 1, 0.0f, 0.0f, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
                // A 250-pixel-wide, 1-pixel-high strut in row 1 keeps the dialog at least that
                // wide even for a short status.
                _panel.add(Box.createRigidArea(new Dimension(250, 1)), 0, 1, 0, 1, 0.0f, 0.0f, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_NONE);
                _cancelButton = new SybButton(Support.getString("BTTN_CANCEL"));
                _panel.add(_cancelButton, 0, 4, 0, 1, 0.0f, 0.0f, GridBagConstraints.CENTER, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);

                _init();
            }

            protected void _init()
            {
                // Fires every 100 ms to advance the pulse image. The timer is stored on the
                // enclosing Dialog so that closing or releasing the dialog can stop it.
                _timer = new Timer(100, this);
                _timer.start();
                _cancelButton.addActionListener(this);
            }

            protected void _updatePulseLabel()
            {
                try
                {
                    // Any throwable from advancing the animation is ignored, so it never
                    // propagates out of the timer's action handler.
                    _pulseLabel.nextImage();
                }
                catch (Throwable t)
                {
                }
            }

            public void releaseResources()
            {
                // Detaches the listener before the button reference is dropped.
                _cancelButton.removeActionListener(this);
                _statusTextLabel = null;
                _statusLabel = null;
                _pulseLabel = null;
                _cancelButton = null;
                super.releaseResources();
            }

            public void actionPerformed(ActionEvent e)
            {
                // One listener serves both the timer and the Cancel button, told apart by the
                // event's source.
                Object src = e.getSource();

                if (src == _timer)
                    _updatePulseLabel();
                else if (src == _cancelButton)
                    _cancel();
            }

            protected SQLAnyLabel           _statusTextLabel = new SQLAnyLabel(Support.getString("LABC_STATUS"));
            protected SQLAnyLabel           _statusLabel;
            protected SQLAnyPulseLabel      _pulseLabel;
            protected SybButton             _cancelButton;
        }
    }

    /**
     * Runs the task's cancel method off the dialog's thread, then closes the dialog and reports
     * anything thrown.
     */
    protected class CancelWorker extends SwingWorker
    {
        protected CancelWorker(Window parent, CancelableTask task, Dialog dialog)
        {
            super(5, false);
            _parent   = parent;
            _task     = task;
            _dialog   = dialog;
        }

        protected void destroy()
        {
            _parent = null;
            _task = null;
            _dialog = null;
        }

        /**
         * Returns the throwable instead of raising it, so that finished can retrieve it with get
         * and report it.
         */
        public Object construct()
        {
            try
            {
                _task.cancel();
                return null;
            }
            catch (Throwable t)
            {
                return t;
            }
        }

        public void finished()
        {
            try
            {
                // Closes the dialog first, whether cancel succeeded or threw.
                if (_dialog != null)
                    _dialog._closeDialog();
                Throwable t = (Throwable) get();
                if (t != null)
					_showError(_parent, t);
            }
            finally
            {
                // Drops references even if closing or reporting throws.
                destroy();
            }
        }

        protected Window        _parent;
        protected CancelableTask _task;
        protected Dialog        _dialog;
    }

    /**
     * Runs the task itself, records its outcome on the task's flags and wakes the waiting runTask.
     */
    protected class RunWorker extends SwingWorker
    {
        protected RunWorker(Window parent, CancelableTask task, Object lock)
        {
            super(5, false);
            _parent   = parent;
            _task     = task;
            _lock     = lock;
        }

        protected void destroy()
        {
            _parent = null;
            _task = null;
            _dialog = null;
        }

        public Object construct()
        {
            try
            {
                _task.run();
                // Reached only if run returns normally, so any throwable leaves wasSuccessful
                // false.
                _task.wasSuccessful.set(true);
            }
            catch (Throwable t)
            {
                // The finally block still runs before this return, so a failed task is still
                // marked completed and runTask is still woken.
                return t;
            }
            finally
            {
                // Set before the notify so that a woken runTask sees the task as completed and
                // skips the dialog.
                _task.hasCompleted.set(true);
                if (_lock != null)
                    synchronized (_lock)
                    {
                        _lock.notifyAll();
                    }
            }
            return null;
        }

        public void finished()
        {
            try
            {
                // After a cancel, CancelWorker closes the dialog and reports errors, so this
                // worker does neither, even if the task threw.
                if (_task.wasCancelled.get())
                    return;
                // _dialog stays null when runTask never showed the dialog.
                if (_dialog != null)
					_dialog._closeDialog();
				Throwable t = (Throwable) get();
				if (t != null)
					_showError(_parent, t);
            }
            finally
            {
                destroy();
            }
        }

        protected Window        _parent;
        protected CancelableTask _task;
        protected final Object  _lock;
        protected Dialog        _dialog;
    }
}
