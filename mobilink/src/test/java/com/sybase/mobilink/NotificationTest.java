/*
 * Tests notifiers, gateways and carriers stored as property sets in the consolidated database, and
 * their round trip through a text file. The database tests create an object, read it back through
 * the database's set, modify it between beginModify and doModify, then delete it. The file tests
 * build objects with no database, write them with NotificationUtils.exportObjects and read them
 * back with importObjects, which returns them in the order written and as their concrete classes.
 * The last test joins the two: an imported object is given a database with setDatabase before
 * create().
 */
package com.sybase.mobilink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Notifiers, gateways and carriers (property sets of the consolidated database), and their
 * export to and import from a file.
 */
public class NotificationTest {

    @Test
    public void createsReadsChangesAndDeletesNotifiers() throws Exception {
        try (Connection c = MLTestDatabase.createWithSetup()) {
            Database db = MLTestDatabase.database(c);
            Notifier n = new Notifier(db, true);
            n.setName("orders");
            // The polling interval is kept and returned as a string: "30" in, "30" out.
            n.setPollingInterval("30");
            n.setDescription("order notifier");
            n.create();

            List<Notifier> read = MLTestDatabase.all(db.getNotifiers());
            assertEquals(1, read.size());
            Notifier r = read.get(0);
            assertEquals("orders", r.getName());
            assertEquals("30", r.getPollingInterval());
            assertEquals("order notifier", r.getDescription());

            // A changed property and the enabled flag are both written by one doModify. The fresh
            // read shows 60 and disabled.
            r.beginModify();
            r.setPollingInterval("60");
            r.setEnabled(false);
            assertTrue(r.doModify());
            Notifier again = MLTestDatabase.<Notifier>all(db.getNotifiers()).get(0);
            assertEquals("60", again.getPollingInterval());
            assertFalse(again.isEnabled());

            again.delete();
            assertTrue(MLTestDatabase.all(db.getNotifiers()).isEmpty());
        }
    }

    @Test
    public void createsReadsAndDeletesGatewaysAndCarriers() throws Exception {
        try (Connection c = MLTestDatabase.createWithSetup()) {
            Database db = MLTestDatabase.database(c);
            SMTPGateway g = new SMTPGateway(db, true);
            g.setName("mail");
            g.setServer("smtp.example.com");
            g.setSender("ml@example.com");
            g.create();
            Carrier carrier = new Carrier(db, true);
            carrier.setName("telco");
            carrier.setNetworkProviderId("12345");
            carrier.setSMSEmailDomain("sms.telco.example");
            carrier.create();

            SMTPGateway rg = MLTestDatabase.<SMTPGateway>all(db.getSMTPGateways()).get(0);
            assertEquals("mail", rg.getName());
            assertEquals("smtp.example.com", rg.getServer());
            assertEquals("ml@example.com", rg.getSender());
            Carrier rc = MLTestDatabase.<Carrier>all(db.getCarriers()).get(0);
            assertEquals("telco", rc.getName());
            assertEquals("12345", rc.getNetworkProviderId());
            assertEquals("sms.telco.example", rc.getSMSEmailDomain());

            rc.beginModify();
            rc.setSMSEmailDomain("sms2.telco.example");
            assertTrue(rc.doModify());
            assertEquals("sms2.telco.example",
                MLTestDatabase.<Carrier>all(db.getCarriers()).get(0).getSMSEmailDomain());

            DeviceTrackerGateway tracker = new DeviceTrackerGateway(db, true);
            tracker.setName("tracker");
            // The tracker gateway refers to the SMTP gateway created above by its name, "mail",
            // and reads back that same name.
            tracker.setSMTPGateway("mail");
            tracker.create();
            UDPGateway udp = new UDPGateway(db, true);
            udp.setName("udp");
            udp.create();
            DeviceTrackerGateway rt = MLTestDatabase.<DeviceTrackerGateway>all(db.getDeviceTrackerGateways()).get(0);
            assertEquals("tracker", rt.getName());
            assertEquals("mail", rt.getSMTPGateway());
            // names turns the UDP gateway set into a list whose toString is "[udp]", the one
            // gateway made.
            assertEquals("[udp]", MLTestDatabase.names(db.getUDPGateways()).toString());

            // Only the SMTP gateway and the carrier are deleted and checked. The tracker and UDP
            // gateways are left in place, since each test starts from a newly created database.
            rg.delete();
            rc.delete();
            assertTrue(MLTestDatabase.all(db.getSMTPGateways()).isEmpty());
            assertTrue(MLTestDatabase.all(db.getCarriers()).isEmpty());
        }
    }

    @Test
    public void exportsAndImportsNotificationObjects() throws Exception {
        // No database is involved here: the no-argument constructors make objects that exist only
        // in memory.
        Notifier n = new Notifier();
        n.setName("orders");
        n.setPollingInterval("30");
        // The description holds a newline and a backslash, so the export has to encode both and
        // the import has to restore them. The read-back value is compared against this exact
        // string.
        n.setDescription("two\nlines \\ and a backslash");
        Carrier carrier = new Carrier();
        carrier.setName("telco");
        carrier.setSMSEmailDomain("sms.telco.example");

        // A temporary file is created for each run and deleted in finally, even when an assertion
        // fails.
        File file = File.createTempFile("notification", ".txt");
        try {
            NotificationUtils.exportObjects(file.getPath(), Arrays.<PropertyBasedObject>asList(n, carrier));
            List<PropertyBasedObject> objects = NotificationUtils.importObjects(file.getPath());

            assertEquals(2, objects.size());
            // These casts depend on the import keeping the written order and the original classes:
            // index 0 is the notifier and index 1 is the carrier.
            Notifier in = (Notifier) objects.get(0);
            assertEquals("orders", in.getName());
            assertEquals("30", in.getPollingInterval());
            assertEquals("two\nlines \\ and a backslash", in.getDescription());
            Carrier inCarrier = (Carrier) objects.get(1);
            assertEquals("telco", inCarrier.getName());
            assertEquals("sms.telco.example", inCarrier.getSMSEmailDomain());
        } finally {
            file.delete();
        }
    }

    @Test
    public void importedObjectsCanBeCreatedInADatabase() throws Exception {
        Notifier n = new Notifier();
        n.setName("imported");
        n.setPollingInterval("45");
        File file = File.createTempFile("notification", ".txt");
        try (Connection c = MLTestDatabase.createWithSetup()) {
            NotificationUtils.exportObjects(file.getPath(), Arrays.<PropertyBasedObject>asList(n));
            Database db = MLTestDatabase.database(c);
            PropertyBasedObject in = NotificationUtils.importObjects(file.getPath()).get(0);
            // Imported objects come back without a database, so setDatabase is called before
            // create.
            in.setDatabase(db);
            in.create();
            assertEquals("45", MLTestDatabase.<Notifier>all(db.getNotifiers()).get(0).getPollingInterval());
        } finally {
            file.delete();
        }
    }
}
