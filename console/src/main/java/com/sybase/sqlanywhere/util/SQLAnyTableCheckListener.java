/*
 * Callback whose valueChanged receives each SQLAnyTableCheckEvent that is fired.
 */
package com.sybase.sqlanywhere.util;

import java.util.EventListener;

public interface SQLAnyTableCheckListener extends EventListener {
	public void valueChanged(SQLAnyTableCheckEvent e);
}
