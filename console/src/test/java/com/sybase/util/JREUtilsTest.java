/*
 * Checks that JREUtils reads both the old 1.x form and the newer form of the java.version
 * property. It sets the property to each sample string and compares the short and full version
 * numbers it gets back.
 */
package com.sybase.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JREUtilsTest
{
	@Test
	public void readsOldAndNewJavaVersionStrings()
	{
		// The property is global to the JVM, so the real value is saved here and put back in
		// finally; otherwise any later test would see a fake version.
		String saved = System.getProperty("java.version");
		try {
			System.setProperty("java.version", "1.8.0_161");
			assertEquals(1.8, JREUtils.getJDKVersion(), 0.0);
			assertEquals(18161, JREUtils.getFullJDKVersion());

			System.setProperty("java.version", "17");
			assertEquals(17.0, JREUtils.getJDKVersion(), 0.0);

			System.setProperty("java.version", "17.0.21");
			assertEquals(17.0, JREUtils.getJDKVersion(), 0.0);
			assertEquals(172100, JREUtils.getFullJDKVersion());
		} finally {
			System.setProperty("java.version", saved);
		}
	}
}
