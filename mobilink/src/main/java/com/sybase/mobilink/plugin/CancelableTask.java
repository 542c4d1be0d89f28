/*
 * Defines an abstract unit of work that can be run and cancelled, with atomic flags that record
 * completion, success and cancellation for other threads to read.
 */
package com.sybase.mobilink.plugin;

import java.util.concurrent.atomic.AtomicBoolean;

//------------------------------------------------------------------
public abstract class CancelableTask
//------------------------------------------------------------------
{
	public CancelableTaskRunner runner;
	public abstract void run() throws Exception;
	public abstract void cancel();
	public AtomicBoolean hasCompleted = new AtomicBoolean();
	public AtomicBoolean wasSuccessful = new AtomicBoolean();
	public AtomicBoolean wasCancelled = new AtomicBoolean();
}
