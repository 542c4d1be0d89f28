package com.sybase.resultSetTable;

import com.sybase.util.Dbg;

import java.awt.EventQueue;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Default implementation of WorkerThread that depends on a ResultSetTable class.
 * 
 */
public class DefaultWorkerThread extends Thread implements WorkerThread {
	// data

	/**
	 * The ResultSetTable this thread is working for.
	 */
	protected ResultSetTable _resultSetTable = null;

	/**
	 * Causes the run() method to finish and stop this thread.
	 */
	protected boolean _quit = false;

	/**
	 * Number of rows to fetch.
	 */
	protected int _rowsToFetch = 0;

	/**
	 * True if fetch is to be aborted due to cancel or destruction of the table client.
	 */
	protected boolean _abort = false;

	/**
	 * Count of the number of times someone has paused this thread; this will be non-zero
	 * if paued.
	 */
	protected int _pauseCount = 0;

	/**
	 * Event object used for synchronization between thread and pause() and unpause().
	 */
	protected Object _pauseObject = new Object();

	/**
	 * Creates an instance that uses the ResultSetTable for I/O operations. The thread is
	 * started by this method and continues to run until the caller invokes terminate() in
	 * this class.
	 * 
	 * @param rst
	 *        The result set table provider. Cannot be null.
	 */
	public static WorkerThread create(final ResultSetTable rst) {
		if (rst == null) {
			throw new IllegalArgumentException("ResultSetTable cannot be null");
		}

		DefaultWorkerThread result = new DefaultWorkerThread();
		result._resultSetTable = rst;
		result.setName("RST DefaultWorkerThread");
		result.start();
		return result;
	}

	/**
	 * Begins the worker thread run that fetches rows and notifies the ResultSetTable for
	 * processing.
	 */
	public void run() {
		// Outer loop: wait up to 5s for fetch work, honour a pause, then fetch until the request
		// is met, the rows run out, or an abort or quit occurs.
		while (true) {
			// wait to be notified so we don't busy loop
			synchronized (this) {
				if (_rowsToFetch == 0) {
					try {
						// The timeout lets the thread recheck _quit and pause requests even if a
						// notify was missed. Interrupts are ignored on purpose.
						wait(5000);
					} catch (InterruptedException ie) {
					}
				}
			}
			// Checked outside the synchronized(this) block so pause() can take this monitor to
			// notify while the thread is blocked on _pauseObject.
			allowPause();
			synchronized (this) {
				if (_quit) {
					break;
				}
			}

			while (true) {
				synchronized (this) {
					if (_rowsToFetch == 0 || _quit) {
						break;
					}
				}
				allowPause();

				// Try to move the result set
				boolean moved = false;
				try {
					moved = moveNext();
				} catch (SQLException e) {
					// This shouldn't happen, but might if the stmt is aysnc cancelled
					// while we're in the midst of a next(), we get an SQLTimeout or
					// SQLCancel exception.
					moved = false;
					// A failed next() is treated as end of data after reporting the exception.
					_resultSetTable.notifyFetcherException(e);
				}

				if (!moved) {
					synchronized (this) {
						_rowsToFetch = 0;
					}
					_resultSetTable.notifyEndOfResultSet();
					break;
				}
				synchronized (this) {
					if (_abort) {
						// A single abort cancels only the fetch in progress; the flag is cleared
						// so the next fetchRows request is served.
						_abort = false; // reset for next time.
						break;
					}
				}

				_resultSetTable.readRowData();

				boolean idle = false;
				synchronized (this) {
					// Clamped to zero and reported idle once the requested count is used up.
					// Example: fetchRows(3) reads three rows, then calls notifyFetcherIdle.
					_rowsToFetch -= 1;
					if (_rowsToFetch <= 0) {
						_rowsToFetch = 0;
						idle = true;
					}
				}
				if (idle) {
					_resultSetTable.notifyFetcherIdle();
					break;
				}
			}
			synchronized (this) {
				if (_quit) {
					break;
				}
			}
		}
		// Dropped on exit so the finished thread holds no reference to the table.
		_resultSetTable = null;
	}

	/**
	 * Attempt to move the result set cursor to the next row.
	 * 
	 * @return True if the resultset was moved; false if there are no more rows.
	 */
	protected boolean moveNext() throws SQLException {
		// isBeforeFirst() is checked before next() so the first move can be announced
		// as the start of the fetch.
		boolean moved;
		ScrollableResultSet rst = _resultSetTable.getScrollableResultSet();
		if (rst != null) {
			boolean first = rst.getJDBCResultSet().isBeforeFirst();
			moved = rst.next();
			if (first) {
				// Sent only when this next() left the before-first position, meaning the first row
				// of the fetch.
				_resultSetTable._table.fireNotificationEvent(14);
			}
		} else {
			moved = false;
		}
		return moved;
	}

	/**
	 * Fetch the given number of rows on the current scroll position.
	 * 
	 * @param fetchCount
	 *        The number of rows to fetch, starting with the current row.
	 */
	public void fetchRows(int fetchCount) {
		synchronized (this) {
			// Only raises the pending count; a smaller request while a larger one is pending is
			// absorbed. Example: pending 10, fetchRows(4) leaves 10.
			if (fetchCount > _rowsToFetch) {
				_rowsToFetch = fetchCount;
				_abort = false;
				notify();
			}
		}
	}

	/**
	 * @return the number of rows to fetch
	 */
	public int getFetchCount() {
		synchronized (this) {
			return _rowsToFetch;
		}
	}

	/**
	 * If in the process of fetching, the fetching process is stopped. This thread is not
	 * stopped, however. This call should be used when cancelling a query or if other
	 * threads need to access the database without interference from the fetcher.
	 */
	public void abortFetch() {
		int fetchCount;
		synchronized (this) {
			_abort = true;
			fetchCount = _rowsToFetch;
			_rowsToFetch = 0;
		}
		// The statement is cancelled only if rows were still pending; an idle fetcher has nothing
		// to interrupt.
		if (fetchCount != 0) {
			interruptFetch();
		}
	}

	/**
	 * Fetching seems to be the problem, so interrupt the statement to see it if will
	 * cancel the operation.
	 */
	protected void interruptFetch() {
		if (_resultSetTable != null) {
			ResultSet rs = _resultSetTable.getResultSet();
			try {
				final Statement stmt = rs.getStatement();
				if (stmt != null) {
					(new Thread() {
						public void run() {
							try {
								stmt.cancel();
							} catch (SQLException ex) {
								Dbg.printlnEx(ex, "Could not cancel statement "
										+ Integer.toHexString(stmt.hashCode()));
							}
						}
					}).start();
				}
			} catch (Exception ignored) {
			}
		}
	}

	/**
	 * Terminates the thread.
	 */
	public void terminate() {
		synchronized (this) {
			_quit = true;
			// Wakes the thread from its timed wait so it can see _quit right away.
			notify();
		}
	}

	/**
	 * Temporarily stops the fetcher thread in preparation for a fetch for other data.
	 * This allows ResultSetTable clients to perform queries on the database and not get
	 * interference from the fetcher thread.
	 * <p>
	 * This method must be called from the AWT thread.
	 * </p>
	 * 
	 * @return true if paused, false otherwise.
	 * 
	 * @throws IllegalStateException
	 *         The caller has not called this method from the AWT thread.
	 */
	public boolean pause() {
		boolean result = false;
		if (!EventQueue.isDispatchThread()) {
			throw new IllegalStateException(
					"This method must be called from the AWT thread. It was called from "
							+ Thread.currentThread().getName());
		}
		synchronized (_pauseObject) {
			_pauseCount++;
			// Only the first pause waits; nested pauses just count. unpause must be called once
			// for each pause.
			if (_pauseCount == 1) {
				// stop fetching
				synchronized (this) {
					// Wakes an idle fetcher so it reaches allowPause instead of sleeping through
					// the 5s timeout.
					notify();
				}
				try {
					while (!_isPaused) {
						// only wait if it hasn't already been set, meaning a notify may
						// have already occurred and we don't want to block
						// waiting for the notify to occur.
						_pauseObject.wait();
					}
					// On interrupt the result stays false even though the count is already
					// incremented, so a matching unpause is still needed.
					result = _isPaused;
				} catch (InterruptedException ie) {
					// go ahead and return
				}
			}
		}

		return result;
	}

	/**
	 * Restarts the previously paused fetcher thread.
	 * <p>
	 * This method must be called from the AWT thread.
	 * </p>
	 * 
	 * @throws IllegalStateException
	 *         The caller has not called this method from the AWT thread.
	 */
	public void unpause() {
		if (!EventQueue.isDispatchThread()) {
			throw new IllegalStateException(
					"This method must be called from the AWT thread. It was called from "
							+ Thread.currentThread().getName());
		}
		synchronized (_pauseObject) {
			// Extra unpause calls are ignored, so the count never goes negative.
			if (_pauseCount != 0) {
				_pauseCount--;
				if (_pauseCount == 0) {
					_pauseObject.notify();
				}
			}
		}
	}

	/*
	 * Flag to signify if this thread is currently in a paused (wait) state.
	 */
	private boolean _isPaused = false;

	/**
	 * Blocks the thread while a pause has been requested.
	 */
	private void allowPause() {
		synchronized (_pauseObject) {
			if (_pauseCount != 0) {
				// Wakes pause(), which is waiting for _isPaused to become true.
				_pauseObject.notify();
				try {
					_isPaused = true;
					while (_pauseCount != 0) {
						_pauseObject.wait();
					}
					_isPaused = false;
				} catch (InterruptedException ie) {
					// ok; ignore
				}
			}
		}
	}


	/**
	 * @return true if debugging is enabled
	 */
	private boolean dbgEnabled() {
		return ResultSetTable.dbgEnabled("+WorkerThread")
				|| Dbg.isMessageTypeEnabled(getClass().getName());
	}
}
