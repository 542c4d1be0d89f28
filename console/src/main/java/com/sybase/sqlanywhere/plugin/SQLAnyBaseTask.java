package com.sybase.sqlanywhere.plugin;

import com.sybase.util.Dbg;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * This class provides a framework for running a time-consuming task, suitable for use inside a
 * dialog. Performing the work is the responsibility of {@link SQLAnyBaseTask#execute()}. Calling code
 * must supply a generic return type; storing of the result is the responsibility of {@link SQLAnyBaseTask#execute()},
 * via {@link SQLAnyBaseTask#storeResult}.  Likewise, any exceptions thrown by the task, so long as they are subtypes
 * of Throwable, should be stored via {@link SQLAnyBaseTask#storeError}, so that they can be re-thrown during the call to {@link SQLAnyBaseTask#getResult()}.
 * The infrastructure allows listeners to be added, so that intermediate status updates can be supplied via
 * calls to {@link SQLAnyBaseTask#setProgress}, {@link SQLAnyBaseTask#setStatus}, and {@link SQLAnyBaseTask#addMessage}.
 *
 * @param <R>  The return type from the underlying task.
 */
public abstract class SQLAnyBaseTask<R, E extends Throwable> implements Runnable {
    /**
     * Runs on the thread that calls run(). Report the outcome through storeResult or storeError; a
     * RuntimeException that escapes is caught by run() and kept as the error.
     */
    protected abstract void execute();

    /**
     * At most one of result or error may be stored, and only once. The assertions enforce this
     * when assertions are enabled.
     */
    protected final void storeError(E t, String errorMessage) {
        _statusLock.lock();

        try {
            assert t != null;
            assert errorMessage != null;
            assert _error == null;
            assert _errorMessage == null;
            assert _result == null;

            _error = t;
            _errorMessage = errorMessage;
        } finally {
            _statusLock.unlock();
        }
    }

    /**
     * The result must be non-null, because getResult() treats a null result as a cancellation.
     */
    protected final void storeResult(R r) {
        _statusLock.lock();

        try {
            assert r != null;
            assert _result == null;
            assert _error == null;
            assert _errorMessage == null;

            _result = r;
        } finally {
            _statusLock.unlock();
        }
    }

    private final String _taskName;

    private volatile boolean _started;

    private R _result;

    private String _errorMessage;

    private Throwable _error;

    private volatile boolean _finished;

    private volatile boolean _cancelled;

    private final List<SQLAnyBaseTaskStatusListener> _listeners;

    private final ReentrantLock _listenerLock = new ReentrantLock();

    /**
     * Guards the result, the error and the finished flag, and _finishedCond waits on it. Listener
     * calls use the separate _listenerLock, so a slow listener never delays getResult().
     */
    private final ReentrantLock _statusLock;

    private final Condition _finishedCond;

    public SQLAnyBaseTask(String taskName) {
        _statusLock = new ReentrantLock();
        _finishedCond = _statusLock.newCondition();
        _error = null;
        _errorMessage = null;
        _result = null;
        _finished = false;
        _cancelled = false;
        _started = false;
        _listeners = new ArrayList<SQLAnyBaseTaskStatusListener>(2);
        _taskName = taskName;
    }

    /**
     * Listeners are called on the task's thread while _listenerLock is held. A listener must not
     * add or remove listeners from inside this call.
     */
    protected void addMessage(String msg) {
        _listenerLock.lock();

        try {
            for (SQLAnyBaseTaskStatusListener listener : _listeners) {
                listener.addMessage(msg);
            }
        } finally {
            _listenerLock.unlock();
        }
    }

    public void addStatusListener(SQLAnyBaseTaskStatusListener listener) {
        _listenerLock.lock();

        try {
            assert !_listeners.contains(listener);
            _listeners.add(listener);
        } finally {
            _listenerLock.unlock();
        }
    }

    /**
     * This only sets a flag that execute() may poll. It also wakes no waiter, so a getResult()
     * already blocked keeps waiting until run() signals on finishing.
     */
    public void cancel() {
        _cancelled = true;
    }

    public String getName() {
        return _taskName;
    }

    /**
     * Gets the result of the task, or throws an exception if it was
     * failed/cancelled. This method will block until the task has completed or
     * been cancelled.
     *
     * @throws RuntimeException    If the task failed with a runtime exception.
     * @throws SQLAnyTaskCancelledException If the task was cancelled.
     * @return The result stored by the task.
     */
    public final R getResult() throws SQLAnyTaskCancelledException, E {
        _statusLock.lock();

        try {
            // run() must have begun before this call. Otherwise the loop below would wait for a
            // run that never starts.
            assert _started;

            // Cancellation ends the wait before the task finishes. A result stored later is then
            // never seen, because _result is still null and a cancellation is reported.
            while (!_finished && !_cancelled) {
                _finishedCond.awaitUninterruptibly();
            }

            if (_error != null && !_cancelled) {
                // If the task was cancelled by the user, the exception is thrown
                // by an intermediate task, not this one; don't throw this exception
                // in that circumstance, just treat it as a cancellation
                if (_error instanceof java.lang.RuntimeException) {
                    throw (RuntimeException)_error;
                } else {
                    @SuppressWarnings("unchecked")
                    E error = (E) _error;
                    throw error;
                }
            } else if (_result == null) {
                throw new SQLAnyTaskCancelledException("Task was cancelled.");
            } else {
                return _result;
            }
        }
        finally {
            _statusLock.unlock();
        }
    }

    /**
     * Retrieves any error message info that was set during execution, for inspection by the caller.
     * This method blocks until execution completes/fails, so your users may need to rely on
     * status indicators if this is relied on (see {@link #setStatus(String)}).
     * @return Whatever error message was supplied during execution. Returns null if no
     *         error occurred.
     */
    public final String getErrorMessage() {
        // Unlike getResult(), this ignores cancellation and waits until run() actually finishes.
        _statusLock.lock();

        try {
            assert _started;

            while (!_finished) {
                _finishedCond.awaitUninterruptibly();
            }

            if (_error == null) {
                Dbg.println("Warning: SQLAnyBaseTask.getErrorMessage called without previously calling storeError");
            }

            return _errorMessage;
        } finally {
            _statusLock.unlock();
        }
    }

    public void removeStatusListener(SQLAnyBaseTaskStatusListener listener) {
        _listenerLock.lock();

        try {
            boolean r = _listeners.remove(listener);
            assert r;
        } finally {
            _listenerLock.unlock();
        }
    }

    @Override
    public final void run() {
        // Sets the started flag under the status lock. A waiter that checks _started while holding
        // the lock then sees a consistent state.
        _statusLock.lock();

        try {
            assert !_started;
            _started = true;
        } finally {
            _statusLock.unlock();
        }

        try {
            execute();
        } catch(RuntimeException e) {
            _statusLock.lock();

            try {
                // An error already stored through storeError takes priority over a
                // RuntimeException thrown afterwards.
                if (_error == null) {
                    _error = e;
                    _errorMessage = e.getMessage();
                }
            } finally {
                _statusLock.unlock();
            }
        } finally {
            _statusLock.lock();

            try {
                _finished = true;
                _finishedCond.signalAll();
            } finally {
                _statusLock.unlock();
            }
        }
    }

    protected void setProgress(double progress) {
        _listenerLock.lock();

        try {
            for (SQLAnyBaseTaskStatusListener listener : _listeners) {
                listener.setProgress(progress);
            }
        } finally {
            _listenerLock.unlock();
        }
    }

    protected void setStatus(String status) {
        _listenerLock.lock();

        try {
            for (SQLAnyBaseTaskStatusListener listener : _listeners) {
                listener.setStatus(status);
            }
        } finally {
            _listenerLock.unlock();
        }
    }

    @Override
    public String toString() {
        return _taskName;
    }
}
