/*
 * Drives the running console through its notification commands and checks the results in the
 * ml_property table of the consolidated database, read back by the properties helper. The class
 * setup starts the console once and prepares the database's notification set with its notifier,
 * gateway and carrier folders. That set is kept in a static field that the three tests share. Each
 * test sends a command through later, finds the dialog it opens by title, fills it in and presses
 * its buttons through the fixture. It then waits for that title to close before querying the
 * stored properties, so each assertion sees what the dialog saved.
 */
package com.sybase.mobilink.plugin;

import static com.sybase.mobilink.plugin.ConsoleFixture.child;
import static com.sybase.mobilink.plugin.ConsoleFixture.choose;
import static com.sybase.mobilink.plugin.ConsoleFixture.closed;
import static com.sybase.mobilink.plugin.ConsoleFixture.dialog;
import static com.sybase.mobilink.plugin.ConsoleFixture.later;
import static com.sybase.mobilink.plugin.ConsoleFixture.onEdt;
import static com.sybase.mobilink.plugin.ConsoleFixture.press;
import static com.sybase.mobilink.plugin.ConsoleFixture.tick;
import static com.sybase.mobilink.plugin.ConsoleFixture.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.sybase.sqlanywhere.util.ObjectRef;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JDialog;
import javax.swing.JFrame;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Notifications in the running console: notifiers, gateways and carriers made with their wizards,
 * changed on their property sheets and duplicated; the global settings; export and import.
 */
public class NotificationJobsTest {

    /**
     * A fresh folder for each test, removed by JUnit afterwards; the export test writes and then
     * rewrites its file here.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set once by the class setup and shared by every test, along with the notification set below.
     */
    private static JFrame frame;
    private static NotificationSetBO notification;

    @BeforeClass
    public static void openNotificationFolder() throws Exception {
        frame = ConsoleFixture.start();
        ProjectBO project = ConsoleFixture.project("notifications");
        DatabaseBO db = ConsoleFixture.database(project);
        // The set is fetched and its detail panels and three folders are opened in a single onEdt
        // call, which returns the set for the tests to keep.
        notification = onEdt(() -> {
            NotificationSetBO n = db.getNotificationSetBO();
            n.getDetailsPanels(frame);
            n.getNotifierSetBO().open();
            n.getGatewaySetBO().open();
            n.getCarrierSetBO().open();
            return n;
        });
    }

    /** The properties of a property set of the notification component, by name. */
    private static Map<String, String> properties(String set) throws Exception {
        // Keyed by property name in sorted order. When a set has no rows the map is empty, so get
        // returns null for any name.
        Map<String, String> p = new TreeMap<String, String>();
        // Opens a new connection on each call and closes it afterwards. The set name is bound as a
        // parameter, so names such as Notifier(orders) are passed as they are.
        try (Connection c = ConsoleFixture.connect();
             PreparedStatement s = c.prepareStatement("SELECT property_name, property_value FROM ml_property"
                 + " WHERE component_name = 'SIS' AND property_set_name = ?")) {
            s.setString(1, set);
            try (ResultSet rs = s.executeQuery()) {
                while (rs.next()) {
                    p.put(rs.getString(1), rs.getString(2));
                }
            }
        }
        return p;
    }

    @Test
    public void notifierIsMadeChangedAndDuplicated() throws Exception {
        NotifierSetBO notifiers = onEdt(() -> notification.getNotifierSetBO());
        // The command goes through later, and the wizard it opens is then found by its title.
        later(() -> notifiers.onCommand(frame, 4008, null, 0));
        JDialog wizard = dialog("Create Notifier Wizard");
        type(wizard, 0, "orders");
        press(wizard, "Next >");
        // The description page is recognised by its Next > button being disabled, so the next text
        // typed goes into the description field rather than the name field.
        ConsoleFixture.waitFor("the description page", () -> ConsoleFixture.button(wizard, "Next >").isEnabled() == false);
        type(wizard, 0, "order notifier\nsecond line");
        press(wizard, "Finish");
        closed("Create Notifier Wizard");
        // The description is stored with its line break intact under the property set named after
        // the notifier, Notifier(orders).
        assertEquals("order notifier\nsecond line", properties("Notifier(orders)").get("description"));

        // Its property sheet: the polling interval, saved in the notifier's properties.
        NotifierBO orders = onEdt(() -> child(notifiers, NotifierBO.class, "orders"));
        assertNotNull(orders);
        later(() -> orders.onCommand(frame, 107, null, 0));
        JDialog sheet = dialog("orders Properties");
        ConsoleFixture.tab(sheet, "Polling");
        choose(sheet, 0, "5 minutes");
        press(sheet, "OK");
        closed("orders Properties");
        // Choosing "5 minutes" on the Polling tab is stored as poll_every = 5M.
        assertEquals("5M", properties("Notifier(orders)").get("poll_every"));

        // Duplicated under another name with all its properties.
        later(() -> notification.pasteItem(frame, orders, new ObjectRef()));
        JDialog duplicate = dialog("Duplicate Notifier");
        type(duplicate, 0, "orders2");
        press(duplicate, "OK");
        closed("Duplicate Notifier");
        // Compares the two whole maps, so the copy must have every property of the original, such
        // as description and poll_every 5M, with the same values.
        assertEquals(properties("Notifier(orders)"), properties("Notifier(orders2)"));
    }

    @Test
    public void gatewaysAreMadeAndADeviceTrackerNamesThem() throws Exception {
        GatewaySetBO gateways = onEdt(() -> notification.getGatewaySetBO());
        // Makes two gateways in turn, each given as a pair of a name and the label of its type
        // button on the second page.
        for (String[] g : new String[][] { { "mail", "SMTP" }, { "tracker", "Device tracker" } }) {
            later(() -> gateways.onCommand(frame, 4009, null, 0));
            JDialog wizard = dialog("Create Gateway Wizard");
            type(wizard, 0, g[0]);
            press(wizard, "Next >");
            // The type button is waited for because it only exists once the type page has replaced
            // the name page.
            ConsoleFixture.waitFor("the type page", () -> ConsoleFixture.button(wizard, g[1]) != null);
            tick(wizard, g[1]);
            press(wizard, "Next >");
            ConsoleFixture.waitFor("the last page", () -> !ConsoleFixture.button(wizard, "Next >").isEnabled());
            press(wizard, "Finish");
            closed("Create Gateway Wizard");
        }
        // The SMTP gateway's properties are stored under SMTP(mail), with enable = yes.
        assertEquals("yes", properties("SMTP(mail)").get("enable"));

        // The device tracker's sheet: its SMTP gateway is the one made, its UDP gateway none.
        GatewayBO tracker = onEdt(() -> child(gateways, GatewayBO.class, "tracker"));
        later(() -> tracker.onCommand(frame, 107, null, 0));
        JDialog sheet = dialog("tracker Properties");
        ConsoleFixture.tab(sheet, "Gateways");
        // The UDP gateway is unticked, so the assertions below expect no udp_gateway property at
        // all rather than an empty value.
        ConsoleFixture.untick(sheet, "UDP gateway:");
        press(sheet, "OK");
        closed("tracker Properties");
        Map<String, String> p = properties("DeviceTracker(tracker)");
        assertEquals("mail", p.get("smtp_gateway"));
        assertEquals(null, p.get("udp_gateway"));
    }

    @Test
    public void carrierIsMadeAndSettingsGoOutAndComeBack() throws Exception {
        CarrierSetBO carriers = onEdt(() -> notification.getCarrierSetBO());
        // A carrier needs only its name, so this wizard is finished on its first page.
        later(() -> carriers.onCommand(frame, 4010, null, 0));
        JDialog wizard = dialog("Create Carrier Wizard");
        type(wizard, 0, "phone");
        press(wizard, "Finish");
        closed("Create Carrier Wizard");

        // Global settings: the verbosity.
        later(() -> notification.onCommand(frame, 107, null, 0));
        JDialog global = dialog("Global Notification Settings");
        tick(global, "Verbosity level 2");
        press(global, "OK");
        closed("Global Notification Settings");
        // The verbosity chosen on the global sheet is stored as the property verbosity = 2 in the
        // set named global.
        assertEquals("2", properties("global").get("verbosity"));

        // Exported to a file with the globals ...
        File file = new File(tmp.getRoot(), "notification.txt");
        later(() -> notification.onCommand(frame, 4213, null, 0));
        JDialog export = dialog("Export Notification Settings Wizard");
        type(export, 0, file.getPath());
        press(export, "Next >");
        ConsoleFixture.waitFor("the objects page", () -> ConsoleFixture.button(export, "Select all objects") != null);
        // Selecting all objects and all globals puts both the carrier and the global verbosity
        // into the file, and the text assertion below looks for both.
        press(export, "Select all objects");
        press(export, "Next >");
        ConsoleFixture.waitFor("the globals page", () -> ConsoleFixture.button(export, "Select all globals") != null);
        press(export, "Select all globals");
        press(export, "Finish");
        closed("Export Notification Settings Wizard");
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertEquals(true, text.contains("Carrier(phone)\n{\n") && text.contains("verbosity = 2"));

        // ... and a carrier under another name, with another verbosity, imported.
        Files.write(file.toPath(), "Carrier(phone2)\n{\n    description = two\\nlines\n    enable = no\n}\nglobal\n{\n    verbosity = 1\n}\n"
            .getBytes(StandardCharsets.UTF_8));
        // The file has just been overwritten in the same block format the export used. The
        // description is written with a backslash and n, and importing turns that into
        // "two\nlines" with a real line break. The imported global verbosity of 1 replaces the 2
        // set above.
        later(() -> notification.onCommand(frame, 4212, null, 0));
        JDialog in = dialog("Import Notification Settings Wizard");
        type(in, 0, file.getPath());
        press(in, "Next >");
        ConsoleFixture.waitFor("the objects page", () -> ConsoleFixture.button(in, "Select all objects") != null);
        press(in, "Select all objects");
        press(in, "Next >");
        ConsoleFixture.waitFor("the globals page", () -> ConsoleFixture.button(in, "Select all globals") != null);
        press(in, "Select all globals");
        press(in, "Finish");
        closed("Import Notification Settings Wizard");
        assertEquals("two\nlines", properties("Carrier(phone2)").get("description"));
        assertEquals("1", properties("global").get("verbosity"));
    }
}
