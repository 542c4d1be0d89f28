/*
 * Builds a fresh database and sets up its system objects. It then creates one notifier, one
 * carrier and one SMTP gateway through the model. Finally it checks that SISSet lists them with
 * their type IDs, in that order, and that it hands out one settings object.
 */
package com.sybase.mobilink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.junit.Test;

import welredex.ml.system.installupgrade.MLSystemState;

/**
 * The older notification set reads the notifiers, carriers and gateways of a consolidated database
 * (the stand-in database, stubs/db) for the export wizard, and keeps one settings object.
 */
public class SISSetTest
{
	@Test
	public void listsTheNotificationObjectsOfTheDatabase() throws Exception
	{
		// Loads the JDBC driver class before DriverManager is asked for a connection.
		Class.forName("welredex.ml.jdbcodbc.jdbc4.IDriver");
		try (Connection admin = DriverManager.getConnection("jdbc:sqlanywhere:uid=dba;pwd=sql;dbn=demo");
		     Statement s = admin.createStatement()) {
			// The database is dropped (FORCE even if it is in use) and created again, so each run
			// starts with no notification objects left from before.
			s.execute("DROP DATABASE IF EXISTS mlolder WITH ( FORCE )");
			s.execute("CREATE DATABASE mlolder");
		}
		try (Connection c = DriverManager.getConnection("jdbc:sqlanywhere:uid=dba;pwd=sql;dbn=mlolder")) {
			// performSetup runs on the new database before any notifier, carrier or gateway is
			// created.
			MLSystemState.newInstance(null, c, "dba", null).performSetup(c, null);
			Database db = MLConnection.createDatabaseFromConnection(c, true, null);
			Notifier notifier = new Notifier(db, true);
			notifier.setName("orders");
			notifier.create();
			Carrier carrier = new Carrier(db, true);
			carrier.setName("telco");
			carrier.create();
			SMTPGateway smtp = new SMTPGateway(db, true);
			smtp.setName("mail");
			smtp.setServer("smtp.example.com");
			smtp.create();

			SISSet sis = new SISSet(db);
			List<String> kinds = new ArrayList<String>();
			// The list is expected to give notifiers first, then carriers, then SMTP gateways, so
			// the indexes checked below follow that order.
			for (Enumeration e = sis.getAllObjects(true); e.hasMoreElements(); ) {
				PropertyBasedObject o = (PropertyBasedObject) e.nextElement();
				kinds.add(SISSet.getTypeID(o) + ":" + o.getName());
			}
			assertEquals("MSG_PBO_TYPE_NOTIFIER:orders", kinds.get(0));
			assertEquals("MSG_PBO_TYPE_CARRIER:telco", kinds.get(1));
			assertEquals("MSG_PBO_TYPE_GATEWAY_SMTP:mail", kinds.get(2));
			// Two calls give back the identical settings object, not copies.
			assertSame(sis.getSettings(), sis.getSettings());
		}
	}
}
