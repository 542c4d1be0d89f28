package com.sybase.mobilink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.Test;

/**
 * The data types of a database (the stand-in database, stubs/db), read from its type info, tell
 * which take a width and which a scale as well.
 */
public class DomainDatatypesTest
{
	@Test
	public void readsWhichTypesTakeWidthAndScale() throws Exception
	{
		// Loading the driver class first gives DriverManager a driver for the jdbc:sqlanywhere URL
		// below.
		Class.forName("welredex.ml.jdbcodbc.jdbc4.IDriver");
		try (Connection c = DriverManager.getConnection("jdbc:sqlanywhere:uid=dba;pwd=sql;dbn=demo")) {
			Database db = MLConnection.createDatabaseFromConnection(c, false, null);
			DomainDatatypes types = new DomainDatatypes();
			// The checks below rely on the type lists that refreshList reads from the database.
			types.refreshList(db);
			assertTrue(types.takesWidthType("varchar"));
			assertFalse(types.takesScaleType("varchar"));
			assertTrue(types.takesScaleType("numeric"));
			assertFalse(types.takesWidthType("date"));
			// Width and scale go in parentheses, separated by a comma and a space.
			assertEquals("numeric (10, 2)", types.getDisplayName("numeric", 10, 2));
		}
	}
}
