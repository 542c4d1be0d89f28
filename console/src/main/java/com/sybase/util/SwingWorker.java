package com.sybase.util;

import javax.swing.SwingUtilities;

/**
 * Runs construct() on a thread of its own and then finished() on the event dispatch thread.
 * finished() runs also when the worker was interrupted. get() waits for construct() to end.
 */
public abstract class SwingWorker
{
    /**
     * This field and _thread are read and written only under the lock on this worker.
     */
    private Object _value;
    private Thread _thread;
    private final int _priority;
    /**
     * Null leaves the thread with the daemon status it inherits from the thread that creates it in
     * start().
     */
    private final Boolean _daemon;

    /**
     * A worker whose thread has normal priority and the daemon status of the thread calling start().
     */
    public SwingWorker()
    {
        _priority = Thread.NORM_PRIORITY;
        _daemon = null;
    }

    /**
     * A worker whose thread has the given priority and daemon status.
     */
    public SwingWorker(int priority, boolean daemon)
    {
        _priority = priority;
        _daemon = Boolean.valueOf(daemon);
    }

    /**
     * The work, done on the worker thread. Its result is kept as the value.
     */
    public abstract Object construct();

    /**
     * Called on the event dispatch thread after construct() returns.
     */
    public void finished()
    {
    }

    /**
     * Returns the value construct() produced, or null while it is still running.
     */
    protected synchronized Object getValue()
    {
        return _value;
    }

    private synchronized void setValue(Object value)
    {
        _value = value;
    }

    /**
     * Starts the worker thread.
     */
    public void start()
    {
        Runnable doConstruct = new Runnable()
        {
            public void run()
            {
                try
                {
                    // If construct throws, the value stays unset, but the finally block still
                    // clears the thread and queues finished().
                    setValue(construct());
                }
                finally
                {
                    synchronized (SwingWorker.this)
                    {
                        // Cleared before finished() is queued, so get() called from finished()
                        // returns at once instead of waiting.
                        _thread = null;
                    }
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            finished();
                        }
                    });
                }
            }
        };
        // The thread is named after the concrete worker class.
        Thread t = new Thread(doConstruct, getClass().getName());
        t.setPriority(_priority);
        if (_daemon != null)
        {
            t.setDaemon(_daemon.booleanValue());
        }
        synchronized (this)
        {
            // Set before start: a construct that ends quickly would otherwise clear the field
            // first, which would then be left holding a finished thread.
            _thread = t;
        }
        t.start();
    }

    /**
     * Interrupts the worker thread, if it is still running.
     */
    public void interrupt()
    {
        Thread t;
        synchronized (this)
        {
            t = _thread;
        }
        if (t != null)
        {
            t.interrupt();
        }
    }

    /**
     * Waits for construct() to end and returns its value. If the calling thread is interrupted
     * while waiting, the interrupt is kept and null is returned.
     */
    public Object get()
    {
        for (;;)
        {
            Thread t;
            synchronized (this)
            {
                t = _thread;
            }
            // A call from construct() itself would wait on its own thread forever, so it gets the
            // current value instead.
            if (t == null || t == Thread.currentThread())
            {
                return getValue();
            }
            try
            {
                // After the join the loop reads _thread again under the lock.
                t.join();
            }
            catch (InterruptedException e)
            {
                // Restores the interrupt status that the caught exception cleared.
                Thread.currentThread().interrupt();
                return null;
            }
        }
    }
}
