package com.sybase.sqlanywhere.util;

import java.util.EventListener;

/**
 * <code>SQLAnySemanticObjectSetListener</code> is the interface to be implemented by a listener
 * who wants to be informed when the contents of a {@link SQLAnySemanticObjectSet SQLAnySemanticObjectSet} change.
 *
 */

public interface SQLAnySemanticObjectSetListener<T extends SQLAnySemanticObject> extends EventListener {
	/**
	 * The contents of the {@link SQLAnySemanticObjectSet SQLAnySemanticObjectSet} have changed.
	 *
	 */

	public void objectSetChanged(SQLAnySemanticObjectSetEvent<T> e);
}

// end of file
