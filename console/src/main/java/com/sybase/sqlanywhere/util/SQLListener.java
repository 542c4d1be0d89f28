package com.sybase.sqlanywhere.util;

import java.util.EventListener;

/** Interface that receives SQL tracing events.
  */
public interface SQLListener extends EventListener {

	//==========================================================
	// Public instance methods
	//==========================================================

	/** Callback to use for each trace SQL file line.
	  * 
	  * @param connID The connection ID
	  * @param connName The connection name
	  * @param sql The SQL text of the trace line
	  * @param isError indicates if this was an error trace.
	  * @param isEOF indicates we have hit the end of the SQL trace file
	  */
	void traceSQL(String connID,
			      String connName,
			      String[] sql,
			      boolean isError,
			      boolean isEOF);

	/** Indicates that we have to stop the log SQL polling.
	  */
	void onStopTracing();
}
