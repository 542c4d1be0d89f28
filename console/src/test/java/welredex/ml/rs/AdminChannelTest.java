/*
 * Checks AdminChannel's deploy and fetch calls against a RelayServerStandIn that listens on
 * loopback. Before each test a fresh server starts with its own config file in a temporary folder,
 * and the test builds the admin URL from the server's port. One test deploys a generated farm
 * config and expects the same bytes back. The other checks how a bad password, missing
 * credentials, a non-HTTP URL and a closed port each fail.
 */
package welredex.ml.rs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sybase.relayserver.RelayServer;
import com.sybase.relayserver.RelayServerConfigurationFile;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import relayserver.standin.RelayServerStandIn;

/**
 * Deploying a configuration file to a relay server and importing it back, as the deploy wizard
 * and the import dialog do, against the relay server stand-in on loopback.
 */
public class AdminChannelTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private RelayServerStandIn server;
    private String url;

    @Before
    public void startRelayServer() throws Exception {
        // Port 0 lets the server take any free port, which getPort reports afterwards.
        // "admin"/"secret" are the credentials the tests then use.
        server = new RelayServerStandIn(0, new File(tmp.getRoot(), "server/rs.config"), "admin", "secret");
        server.start();
        url = "http://localhost:" + server.getPort() + "/admin/iarelayserver/";
    }

    @Test
    public void deployedConfigurationIsWhatImportReadsBack() throws Exception {
        // The farm config names one relay server, this local one, on its HTTP port without HTTPS.
        // The file is written, then its exact bytes are taken.
        File file = tmp.newFile("farm.config");
        RelayServerConfigurationFile cf = new RelayServerConfigurationFile(file);
        RelayServer rs = new RelayServer(cf.getRelayServerFarm());
        rs.setHost("localhost");
        rs.setHTTPPort(server.getPort());
        rs.setIsUsingHTTPS(false);
        cf.getRelayServerFarm().addRelayServer(rs);
        cf.write();
        byte[] bits = Files.readAllBytes(file.toPath());

        // The bytes are deployed, then fetched back with the same credentials.
        AdminChannel.applyRSConfig(url, "admin", "secret", bits);
        byte[] back = AdminChannel.getRSConfig(url, "admin", "secret");

        // The fetch must return the deployed bytes unchanged. The fetched bytes are then parsed
        // again and compared with the original as a configuration.
        assertArrayEquals(bits, back);
        RelayServerConfigurationFile imported = new RelayServerConfigurationFile();
        imported.read(new InputStreamReader(new ByteArrayInputStream(back)));
        assertTrue(imported.isSame(cf));
    }

    @Test
    public void refusedAndUnreachableRelayServers() throws Exception {
        try {
            AdminChannel.getRSConfig(url, "admin", "wrong");
            fail("wrong password accepted");
        } catch (RSException expected) {
        }
        try {
            // Null user and password are refused with RSException, like the wrong password above.
            AdminChannel.applyRSConfig(url, null, null, new byte[] { 'x' });
            fail("deployed without credentials");
        } catch (RSException expected) {
        }
        try {
            // A non-HTTP scheme is rejected with IllegalArgumentException.
            AdminChannel.getRSConfig("ftp://localhost/admin/", null, null);
            fail("ftp URL accepted");
        } catch (IllegalArgumentException expected) {
        }
        int closedPort;
        // The socket binds a free loopback port and is closed at once, so nothing listens there
        // and the connect that follows is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        try {
            AdminChannel.getRSConfig("http://localhost:" + closedPort + "/admin/iarelayserver/", "admin", "secret");
            fail("relay server answered on a closed port");
        } catch (ConnectException expected) {
        }
    }
}
