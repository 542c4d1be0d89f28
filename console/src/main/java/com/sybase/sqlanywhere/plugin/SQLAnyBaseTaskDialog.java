/*
 * Runs a list of SQLAnyBaseTask objects one after another on a background worker, and shows their
 * progress in a single-page modal dialog only if they are still running after an optional wait.
 * start moves the status from Instantiated to Running and launches TaskRunner.
 * TaskRunner.construct registers the page as listener on every task, runs the tasks, unregisters
 * the page, then settles the status to Succeeded or Failed and signals _done. display waits on
 * _done up to a timeout and renders the dialog only while the run is still Running. cancel and
 * close both lead to TaskRunner.cancel, which flags every task cancelled and marks the run Failed.
 * setPage must be called before start or display, since getPage asserts that a page exists.
 */
package com.sybase.sqlanywhere.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.util.SwingWorker;

import java.awt.Window;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.SwingUtilities;

public class SQLAnyBaseTaskDialog extends SQLAnyBaseDialogController {
    /**
     * Lifecycle of the whole run: Instantiated until start, Running while TaskRunner works, then
     * Succeeded or Failed; only TaskRunner.construct and TaskRunner.cancel move it out of Running.
     */
    public enum Status {
        Instantiated,
        Running,
        Succeeded,
        Failed,
    }

    private final TaskRunner _runner;

    private final String _windowTitle;

    /**
     * Guards the status changes made by the worker and by cancel; _done is its condition,
     * signalled once the run settles, so that display can wait for it.
     */
    private final ReentrantLock _lock;

    /**
     * Set by display, which asserts it is called only once; close uses it to tell whether there is
     * a rendered dialog to close.
     */
    private boolean _displayed;

    private final Condition _done;

    private final Window _parent;

    private Status _status;

    /**
     * Base for the dialog's single page: it receives the tasks' progress, status and message
     * callbacks as their listener, and reacts to the run's start, its end and its errors.
     */
    protected abstract class SQLAnyBaseTaskDialogPage extends SQLAnyBasePageController implements SQLAnyBaseTaskStatusListener {

        public SQLAnyBaseTaskDialogPage(SCDialogSupport dialogSupport) {
            super(dialogSupport);
        }

        @Override
        protected void close() {
            return;
        }

        /**
         * Reports the settled outcome read from _status. On success the progress resets to 0 and a
         * completed status is shown; on failure the failure text is added as a message and also
         * set as the status. The default shouldDisplay is true only while Running, which both
         * branches exclude, so without an override the dialog then closes.
         */
        protected void finish() {
            if (_status == Status.Succeeded) {
                setProgress(0);
                setStatus(SQLAnySupport.getString("TASKDIALOG_SENT_COMPLETED"));
            } else if (_status == Status.Failed) {
                final String errorMsg = SQLAnySupport.getString("TASKDIALOG_SENT_FAILED");
                addMessage(errorMsg);
                setStatus(errorMsg);
            } else {
                // Reached only if finish runs before the run has settled; assertions flag that
                // case.
                assert false;
            }

            if (!shouldDisplay()) {
                SQLAnyBaseTaskDialog.this.close();
            }
        }

        public abstract void setTaskName(String taskName);

        protected void start() {
            setStatus(SQLAnySupport.getString("TASKDIALOG_SENE_WORKING"));
        }

        /**
         * May be called from the worker thread, so the error display is moved onto the Swing event
         * dispatch thread; it runs at once when already there.
         */
        public void handleError(final Throwable e, final String errorMessage) {
            if (SwingUtilities.isEventDispatchThread()) {
                showError(e, errorMessage);
            } else {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        showError(e, errorMessage);
                    }
                });
            }
            
        }
        
        private void showError(Throwable e, String errorMessage){
            // Get the root cause, and report that as the message; the actual exception thrown by the
            // error is most likely a wrapper around the real problem
            String rootCauseMsg = null;
            Throwable cause;
            Throwable curErr = e;

            // Walks the cause chain to its end and keeps the deepest non-empty localized message.
            // For example, a wrapper whose cause says "disk full" and whose next cause has no
            // message leaves rootCauseMsg as "disk full".
            while ((cause = curErr.getCause()) != null) {
                String msg = cause.getLocalizedMessage();

                if (msg != null && msg.length() > 0) {
                    rootCauseMsg = msg;
                }

                curErr = cause;
            }

            // The root message is added only when e had at least one cause; the full error with
            // the task's message is shown either way.
            if (curErr != e && rootCauseMsg != null) {
                addMessage(rootCauseMsg);
            }

            SQLAnySupport.showDeepDetailsError(SQLAnyBaseTaskDialog.this._parent, e, errorMessage, true);
        }
    }

    /**
     * Background worker that holds the task array and the count of tasks that finished without
     * error; finished hands control back to the page after construct.
     */
    private class TaskRunner extends SwingWorker {
        public void finished() {
            _page.finish();
        }

        /**
         * Incremented only after a task's getResult returns normally; numCompletedTasks exposes
         * it.
         */
        private int _completed;

        private final SQLAnyBaseTask<?, ?>[] _tasks;

        public TaskRunner(SQLAnyBaseTask<?, ?>... tasks) {
            _tasks = tasks;
            _completed = 0;
        }

        /**
         * Listeners are removed whenever _run returns, including its early returns on cancel or
         * error. The status becomes Succeeded only if no cancel has already marked it Failed, and
         * _done wakes any display that is still waiting.
         */
        @Override
        public Object construct() {
            _register();
            _run();
            _unregister();

            _lock.lock();
            try {
                if (_status == Status.Running) {
                    _status = Status.Succeeded;
                }

                assert (_status == Status.Succeeded || _status == Status.Failed);

                _done.signalAll();
            } finally {
                _lock.unlock();
            }

            return null;
        }

        private void _register() {
            for (SQLAnyBaseTask<?, ?> task : _tasks) {
                task.addStatusListener(getPage());
            }
        }

        /**
         * Runs the tasks in array order on this thread and stops at the first cancellation, the
         * first failure, or a cancel made from outside.
         */
        private void _run() {
            for (SQLAnyBaseTask<?, ?> task : _tasks) {
                // Reset the progress and show the name of the task about to run
                _page.setProgress(0);
                _page.setTaskName(task.getName());

                try {
                    // task.run executes synchronously here, so getResult does not block: it
                    // rethrows any stored error, or reports cancellation when no result was
                    // stored.
                    task.run();
                    // This is actually just a check for thrown exceptions
                    task.getResult();
                } catch (SQLAnyTaskCancelledException e) {
                    // Silently return.
                    cancel();
                    // Cancel above has already marked a still-running run Failed, so no dialog
                    // text is needed here.
                    return;
                } catch (Error e) {
                        // Don't display GUI for internal/unrecoverable errors
                        throw e;
                } catch (Throwable e) {
                    // Get the detailed error message specified by the task
                    String errorMessage = task.getErrorMessage();
                    // A null or empty message from the task is replaced by a generic
                    // internal-error text, followed by the exception's string form and its
                    // localized message.
                    if ((errorMessage == null) || errorMessage.isEmpty()){
                        // If the error message wasn't set for some reason, manually
                        // create some context for the error
                        errorMessage = SQLAnySupport.getString("ERRM_INTERNAL_ERROR") + "\n" + e.toString() + ": " + e.getLocalizedMessage();
                    }
                    
                    // Shows the error, then cancels, so the remaining tasks are flagged cancelled
                    // and the run ends Failed.
                    _page.handleError(e, errorMessage);
                    cancel();
                    return;
                }

                _completed++;

                // A cancel() while this task ran, which still stored its result, has set Failed:
                // the remaining tasks are skipped.
                _lock.lock();
                try {
                    if (_status != Status.Running) {
                        return;
                    }
                } finally {
                    _lock.unlock();
                }
            }
        }

        /**
         * Only a Running run is changed: every task is flagged cancelled, including ones already
         * done or not yet started, and the run becomes Failed. A Succeeded run is left as it is,
         * and assertions reject a cancel before start. _done is signalled in every case, so a
         * waiting display returns.
         */
        public void cancel() {
            _lock.lock();
            try {
                if (_status == Status.Running) {
                    for (SQLAnyBaseTask<?, ?> task : _tasks) {
                        task.cancel();
                    }

                    _status = Status.Failed;
                }

                assert (_status == Status.Succeeded || _status == Status.Failed);

                _done.signalAll();
            } finally {
                _lock.unlock();
            }
        }

        private void _unregister() {
            for (SQLAnyBaseTask<?, ?> task : _tasks) {
                task.removeStatusListener(getPage());
            }
        }
    }

    /**
     * Creates the dialog support for parent with one page-controller slot, which stays empty until
     * setPage fills it.
     */
    public SQLAnyBaseTaskDialog(Window parent, String windowTitle, SQLAnyBaseTask<?, ?>... tasks) {
        super(SQLAnySupport.createDialogSupport(parent), new SCPageController[1]);
        _windowTitle = windowTitle;
        _parent = parent;
        _runner = new TaskRunner(tasks);
        _lock = new ReentrantLock();
        _done = _lock.newCondition();
        _page = null;

        setShowing(false);

        _status = Status.Instantiated;
        _displayed = false;
    }

    /**
     * Returns the runner's own array, not a copy.
     */
    public SQLAnyBaseTask<?, ?>[] getTasks() {
        return _runner._tasks;
    }

    public Status getStatus() {
        return _status;
    }

    protected int numTasks() {
        return _runner._tasks.length;
    }

    protected int numCompletedTasks() {
        return _runner._completed;
    }

    private SQLAnyBaseTaskDialogPage _page;

    protected SQLAnyBaseTaskDialogPage getPage() {
        assert _page != null;

        return _page;
    }

    /**
     * Must be called exactly once and before start: it fills the superclass's single page slot and
     * sets the page that the runner reports to.
     */
    protected void setPage(SQLAnyBaseTaskDialogPage page) {
        assert page != null;
        assert _page == null;

        _pageControllers[0] = page;
        _page = page;
    }

    /**
     * Requires the Instantiated state. The status is Running before the worker starts, so the
     * Running checks in construct and cancel see it.
     */
    public synchronized void start() {
        assert (_status == Status.Instantiated);

        _status = Status.Running;

        _runner.start();

        getPage().start();
    }

    public final synchronized void display() {
        display(0);
    }

    /**
     * Starts the run if needed. With a positive timeout it waits up to that many milliseconds for
     * the run to settle; 0 does not wait. For example, display(500) on a run that ends after 200
     * ms is woken by the signal and renders nothing, while a run still going at 500 ms gets a
     * modal dialog. An interrupt ends the wait early and is ignored.
     */
    public synchronized void display(int timeoutMillis) {
        if (_status == Status.Instantiated) {
            start();
        }

        _lock.lock();

        try {
            assert !_displayed;
            _displayed = true;

            // The status is checked under _lock, so display never waits for a signal that was
            // already sent.
            if (timeoutMillis > 0 && _status != Status.Succeeded && _status != Status.Failed) {
                _done.await(timeoutMillis, TimeUnit.MILLISECONDS);
            }
        } catch (InterruptedException ignored) {
        } finally {
            _lock.unlock();
        }

        // Only show a dialog if the task is still running after the wait
        if (shouldDisplay()) {
            _dialogSupport.setDialogController(this);
            _dialogSupport.setTitle(_windowTitle);
            _dialogSupport.setResizable(true);
            _dialogSupport.setStandardButtons(false);
            _dialogSupport.setModal(true);
            _dialogSupport.render();
        }
    }

    /**
     * Subclasses may override this; display and the page's finish both consult it.
     */
    protected boolean shouldDisplay() {
        return _status == Status.Running;
    }

    /**
     * Cancels first so that a running worker stops; if display was never called, cancelling is all
     * that happens. closeDialog is told whether the run succeeded.
     */
    @Override
    public synchronized void close() {
        cancel();

        if (!_displayed) {
            return;
        }

        _page.close();

        if (_dialogSupport != null) {
            _dialogSupport.closeDialog(_status == Status.Succeeded);
            _dialogSupport.releaseResources();
        }
    }

    /**
     * Reports true to the dialog framework whatever state the run was in.
     */
    @Override
    public boolean cancel() {
        _runner.cancel();
        return true;
    }
}
