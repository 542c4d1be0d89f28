/*
 * Checks RelayServerConfigurationFile only through its public calls. A configuration built in code
 * and written to a temporary file must read back equal. Hand-written text fed through parse must
 * fall back sensibly on bad values. isSame must match relay and backend servers in any order.
 * Edits must set the modified flag and call the change listener. Setters must refuse out-of-range
 * values with IllegalArgumentException. Each test builds its own file objects, so no configuration
 * state passes from one test to another.
 */
package com.sybase.relayserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.StringReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules of the relay server configuration file: what is written is read back, what a hand-written
 * file means, and when two files count as the same.
 */
public class RelayServerConfigurationFileTest {

    /**
     * JUnit makes a fresh folder for each test and removes it afterwards, so the rs.config of one
     * test never meets another test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Builds a file object with the no-argument constructor and fills it with read(Reader) from
     * the string, so tests can give exact file contents without touching disk.
     */
    private static RelayServerConfigurationFile parse(String text) throws Exception {
        RelayServerConfigurationFile cf = new RelayServerConfigurationFile();
        cf.read(new StringReader(text));
        return cf;
    }

    @Test
    public void writtenFileReadsBackTheSameConfiguration() throws Exception {
        // The rule creates the file empty; cf.write() fills it later, and a second object on the
        // same File reads it back.
        File file = tmp.newFile("rs.config");
        RelayServerConfigurationFile cf = new RelayServerConfigurationFile(file);
        RelayServerFarm rsFarm = cf.getRelayServerFarm();
        rsFarm.setStart(RelayServerFarm.StartType.NO, null);
        // 4 * 1024 * 1024 = 4194304 bytes; the hand-written test shows the reader also accepts
        // this size written as 4M.
        rsFarm.setSharedMemorySize(4 * 1024 * 1024);
        rsFarm.setVerbosity(3);
        rsFarm.setUploadPaddingSize(1460);

        RelayServer rs = new RelayServer(rsFarm);
        rs.setHost("relay1.example");
        // HTTP is switched off and only an HTTPS port is set, so the read-back shows that HTTPS
        // stays in use on its own.
        rs.setIsUsingHTTP(false);
        rs.setHTTPSPort(8443);
        rs.setDescription("first");
        rsFarm.addRelayServer(rs);

        // A farm is built with the file as its owner and a server with its farm, so objects are
        // made top-down and then added with addBackendServerFarm and addBackendServer.
        BackendServerFarm farm = new BackendServerFarm(cf);
        farm.setID("farmA");
        farm.setEnabled(false);
        farm.setClientSecurity(BackendServerFarm.ClientSecurity.HTTPS);
        farm.setBackendSecurity(BackendServerFarm.BackendSecurity.HTTP);
        farm.setActiveCookie(false);
        farm.setSocketLevelAffinity(false);
        farm.setRenewOverlappedCookie(false);
        farm.setVerbosity(2);
        farm.setMaxClientBufferSize(2048);
        cf.addBackendServerFarm(farm);

        BackendServer bs = new BackendServer(farm);
        bs.setID("server1");
        bs.setEnabled(false);
        // Six octets, one of them 0xff at the top of the byte range; the refusal test shows that a
        // five-element array is rejected.
        bs.setRSOEMACAddress(new int[] { 0x00, 0x1a, 0x2b, 0x3c, 0x4d, 0xff });
        bs.setSecurityToken("secret");
        bs.setVerbosity(4);
        farm.addBackendServer(bs);

        // write() takes no argument and goes to the File given to the constructor.
        cf.write();

        RelayServerConfigurationFile back = new RelayServerConfigurationFile(file);
        // A second, separate object reads the same file; isModified being false right after read
        // shows that reading does not count as a change.
        back.read();
        assertFalse(back.isModified());
        // Compares the freshly read object with the in-memory original that was written.
        assertTrue(back.isSame(cf));

        RelayServerFarm rsFarm2 = back.getRelayServerFarm();
        assertSame(RelayServerFarm.StartType.NO, rsFarm2.getStart());
        assertEquals(4 * 1024 * 1024, rsFarm2.getSharedMemorySize());
        assertEquals(3, rsFarm2.getVerbosity());
        assertEquals(1460, rsFarm2.getUploadPaddingSize());
        // The lookup uses RELAY1.example although relay1.example was stored, so host lookup is
        // expected to ignore case.
        RelayServer rs2 = rsFarm2.getRelayServerForHost("RELAY1.example");
        assertFalse(rs2.isUsingHTTP());
        assertTrue(rs2.isUsingHTTPS());
        assertEquals(8443, rs2.getHTTPSPort());
        assertEquals("first", rs2.getDescription());

        BackendServerFarm farm2 = back.getBackendServerFarmByID("farmA");
        assertFalse(farm2.isEnabled());
        assertSame(BackendServerFarm.ClientSecurity.HTTPS, farm2.getClientSecurity());
        assertSame(BackendServerFarm.BackendSecurity.HTTP, farm2.getBackendSecurity());
        assertFalse(farm2.getActiveCookie());
        // activeHeader was never set on farmA, so this checks that its default, true, survives the
        // round trip.
        assertTrue(farm2.getActiveHeader());
        assertFalse(farm2.getSocketLevelAffinity());
        assertFalse(farm2.getRenewOverlappedCookie());
        assertEquals(2048, farm2.getMaxClientBufferSize());
        BackendServer bs2 = farm2.getBackendServerForID("server1");
        assertFalse(bs2.isEnabled());
        assertArrayEquals(new int[] { 0x00, 0x1a, 0x2b, 0x3c, 0x4d, 0xff }, bs2.getRSOEMACAddress());
        assertEquals("secret", bs2.getSecurityToken());
        assertEquals(4, bs2.getVerbosity());
    }

    /**
     * The text mixes good and bad values and expects each bad one to fall back on its own without
     * failing the read; one backend_server section also comes before the backend_farm it names.
     */
    @Test
    public void handWrittenValuesFollowTheReadingRules() throws Exception {
        RelayServerConfigurationFile cf = parse(
                "# comment\n"
                + "[options]\nstart=/opt/rs/start.sh\nshared_mem=4M\nverbosity=9\nup_pad_size=lots\n"
                + "[backend_server]\nfarm=f1\nid=early\nmac=00-11-22\nverbosity=inherit\n"
                + "[backend_server]\nfarm=nowhere\nid=orphan\n"
                + "[backend_farm]\nid=f1\nactive_cookie=maybe\nmax_client_buffer=-5\nclient_security=on\n"
                + "[relay_server]\nhost=rs1\nhttp_port=off\nhttps_port=70000\n"
                + "[relay_server]\nhost=rs2\nhttp_port=8080\n");

        RelayServerFarm rsFarm = cf.getRelayServerFarm();
        // start holds a path instead of a StartType here, and getStart hands back that string.
        assertEquals("/opt/rs/start.sh", rsFarm.getStart());
        // 4M uses a binary multiplier: 4 * 1024 * 1024 = 4194304.
        assertEquals(4 * 1024 * 1024, rsFarm.getSharedMemorySize());
        // 3G does not fit in the size kept, so the default stays.
        assertEquals(10 * 1024 * 1024, parse("[options]\nshared_mem=3G\n").getRelayServerFarm().getSharedMemorySize());
        assertEquals(0, rsFarm.getVerbosity()); // 9 is out of range
        assertEquals(0, rsFarm.getUploadPaddingSize()); // not a number

        RelayServer rs1 = rsFarm.getRelayServerForHost("rs1");
        // http_port=off switches HTTP off instead of being dropped as a non-number, while HTTPS
        // stays on.
        assertFalse(rs1.isUsingHTTP());
        assertTrue(rs1.isUsingHTTPS());
        assertEquals(443, rs1.getHTTPSPort()); // 70000 is ignored
        // rs2 gives only http_port, so 8080 takes the place of its default port.
        assertEquals(8080, rsFarm.getRelayServerForHost("rs2").getHTTPPort());

        BackendServerFarm[] farms = cf.getBackendServerFarms();
        // Only f1 is declared as a backend_farm; farm=nowhere in a server section does not create
        // a farm.
        assertEquals(1, farms.length);
        // active_cookie=maybe reads as false, while active_header, not given in the text, reads as
        // true.
        assertFalse(farms[0].getActiveCookie());
        assertTrue(farms[0].getActiveHeader());
        // max_client_buffer=-5 is negative, so the farm keeps DEFAULT_MAX_CLIENT_BUFFER_SIZE.
        assertEquals(BackendServerFarm.DEFAULT_MAX_CLIENT_BUFFER_SIZE, farms[0].getMaxClientBufferSize());
        // No line sets backend security (the text sets client_security only), so HTTP_AND_HTTPS is
        // the value a farm gets when nothing is given.
        assertSame(BackendServerFarm.BackendSecurity.HTTP_AND_HTTPS, farms[0].getBackendSecurity());
        // A server listed before its farm still joins it; one naming no known farm is dropped.
        BackendServer[] servers = farms[0].getBackendServers();
        assertEquals(1, servers.length);
        assertEquals("early", servers[0].getID());
        // mac=00-11-22 has three octets, not six, so no address is kept and the getter returns
        // null.
        assertNull(servers[0].getRSOEMACAddress());
        // The word inherit maps to the INHERIT_VERBOSITY constant instead of being refused as a
        // non-number.
        assertEquals(BackendServer.INHERIT_VERBOSITY, servers[0].getVerbosity());
    }

    @Test
    public void sameMeansSameServersInAnyOrder() throws Exception {
        // Farm f with servers a and b; file b lists its servers and its relay servers in reverse
        // order and adds a description to x.
        String farm = "[backend_farm]\nid=f\n[backend_server]\nfarm=f\nid=a\n[backend_server]\nfarm=f\nid=b\n";
        RelayServerConfigurationFile a = parse(farm + "[relay_server]\nhost=x\n[relay_server]\nhost=y\n");
        RelayServerConfigurationFile b = parse("[relay_server]\nhost=y\n[relay_server]\nhost=x\ndescription=other\n"
                + "[backend_farm]\nid=f\n[backend_server]\nfarm=f\nid=b\n[backend_server]\nfarm=f\nid=a\n");
        // The files differ only in order and in x's description, so isSame is expected to ignore
        // both.
        assertTrue(a.isSame(b));

        // Replacing y by z changes the set of hosts, which makes the files differ.
        assertFalse(a.isSame(parse(farm + "[relay_server]\nhost=x\n[relay_server]\nhost=z\n")));
        // Same hosts but a different port on y is still a difference, so relay server settings are
        // compared, not just hosts.
        assertFalse(a.isSame(parse(farm + "[relay_server]\nhost=x\n[relay_server]\nhost=y\nhttp_port=81\n")));
        // Only the farm verbosity differs, so backend farm settings take part in the comparison
        // too.
        assertFalse(a.isSame(parse("[backend_farm]\nid=f\nverbosity=2\n[backend_server]\nfarm=f\nid=a\n"
                + "[backend_server]\nfarm=f\nid=b\n[relay_server]\nhost=x\n[relay_server]\nhost=y\n")));
        // Files without relay servers are all the same.
        assertTrue(parse("[backend_farm]\nid=f\n").isSame(parse("")));
    }

    @Test
    public void changesMarkTheFileModifiedAndTellTheListener() throws Exception {
        RelayServerConfigurationFile cf = parse("[backend_farm]\nid=f\n[relay_server]\nhost=x\n");
        // A one-element array gives the anonymous listener a counter it can change while capturing
        // only a final local.
        final int[] calls = new int[1];
        cf.setChangeListener(new RelayServerConfigurationFile.RSCFChangeListener() {
            public void rsConfigFileChanged(RelayServerConfigurationFile rscf) {
                calls[0]++;
            }
        });
        assertFalse(cf.isModified());
        // Editing a relay server reaches the file: it sets modified and calls the listener once.
        cf.getRelayServerFarm().getRelayServerForHost("x").setDescription("changed");
        assertTrue(cf.isModified());
        assertEquals(1, calls[0]);
        // clearModified calls the listener as well, which takes the count from 1 to 2 with no
        // edit.
        cf.clearModified();
        assertFalse(cf.isModified());
        assertEquals(2, calls[0]);
        // A farm's advanced settings are changes too.
        cf.getBackendServerFarmByID("f").setActiveCookie(false);
        assertTrue(cf.isModified());
        assertEquals(3, calls[0]);
        cf.clearModified();
        // Dropping a backend farm is a change the listener sees too.
        cf.removeBackendServerFarm(cf.getBackendServerFarmByID("f"));
        assertTrue(cf.isModified());
        // The count was 3 after setActiveCookie and 4 after the clearModified above, so the
        // removal calls the listener once.
        assertEquals(5, calls[0]);
    }

    /**
     * Passes only when the change throws IllegalArgumentException. A change that returns normally
     * fails with "accepted". Any other exception, including the AssertionError from fail, is not
     * caught and fails the test.
     */
    private static void refused(Runnable change) {
        try {
            change.run();
            fail("accepted");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void valuesOutsideTheRulesAreRefused() throws Exception {
        RelayServerConfigurationFile cf = parse("[backend_farm]\nid=f\n[backend_server]\nfarm=f\nid=s\n[relay_server]\nhost=x\n");
        final RelayServer rs = cf.getRelayServerFarm().getRelayServerForHost("x");
        final BackendServerFarm farm = cf.getBackendServerFarmByID("f");
        final BackendServer server = farm.getBackendServerForID("s");
        // new char[2049] is all NUL characters, which replace turns into 'a', giving a
        // 2049-character string.
        final String tooLong = new String(new char[2049]).replace('\0', 'a');

        refused(new Runnable() { public void run() { rs.setHost(""); } });
        refused(new Runnable() { public void run() { rs.setHTTPPort(-1); } });
        refused(new Runnable() { public void run() { rs.setDescription(tooLong); } });
        refused(new Runnable() { public void run() { farm.setID(""); } });
        refused(new Runnable() { public void run() { server.setRSOEMACAddress(new int[5]); } });
        refused(new Runnable() { public void run() { server.setSecurityToken(tooLong); } });
        // After the refused calls the old host and id remain, so a rejected setter leaves its
        // value unchanged.
        assertEquals("x", rs.getHost());
        assertEquals("f", farm.getID());

        // Empty optional texts are kept as none.
        server.setID("");
        // An empty server id becomes null instead of being refused, unlike host and farm id above,
        // and the farm then no longer finds the server under s.
        assertNull(server.getID());
        assertNull(farm.getBackendServerForID("s"));
        rs.setDescription("");
        assertNull(rs.getDescription());
    }
}
