package com.sybase.resultSetTable;

/**
 *  This interface controls the reading from a JDBC result set, so that the
 *  GUI thread can remain active (e.g., perform abort requests) while fetches
 *  are occurring.
 */
public interface WorkerThread
{
  //////////////////////////////////////////////////////////////////////
  // Public Methods
  //////////////////////////////////////////////////////////////////////

  /**
   *  Requests that the given number of rows be fetched.
   */
  public abstract void fetchRows(int numRowsToFetch);

  /**
   *  Returns the current setting of the fetch count.
   */
  public abstract int getFetchCount();

  /**
   *  Requests that the current fetch operation being performed be terminated.
   */
  public abstract void abortFetch();

  /**
   *  Terminates the thread.
   */
  public abstract void terminate();

  /**
   *  Requests that the thread become idle (i.e., not consume CPU cycles) until a later
   *  unpause request is made.
   */
  public abstract boolean pause();

  /**
   *  Requests that the suspended thread become active again.
   */
  public abstract void unpause();
}
