/*
 * Stand-in (not the product): a small working replacement of a relay server's administration
 * interface, for the relay server plug-in's import and deploy commands (welredex.ml.rs.AdminChannel).
 * It listens on loopback only and keeps one relay server configuration file: an HTTP GET on any path
 * answers the file it holds, a POST or PUT replaces it with the request body, so what is deployed is
 * what a later import reads back. With a user name set, requests must carry it and its password as
 * HTTP basic authentication. It does not relay any traffic.
 *
 *   java relayserver.standin.RelayServerStandIn [-p port] [-f config-file] [-u user -w password]
 */
package relayserver.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Base64;

public class RelayServerStandIn {

    private final File _configFile;
    private final String _credentials;
    private final HttpServer _server;

    /**
     * @param port the loopback port to listen on, 0 for any free one
     * @param configFile where the relay server's configuration is kept
     * @param user the administrator's user name, or null to accept requests without one
     * @param password the administrator's password
     */
    public RelayServerStandIn(int port, File configFile, String user, String password) throws IOException {
        _configFile = configFile;
        _credentials = user == null ? null : user + ':' + (password == null ? "" : password);
        _server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        _server.createContext("/", this::handle);
    }

    public void start() {
        _server.start();
    }

    public int getPort() {
        return _server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!isAuthorized(exchange)) {
                exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"relay server\"");
                reply(exchange, 401, "Authentication failed".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String method = exchange.getRequestMethod();
            if (method.equals("GET")) {
                byte[] config;
                synchronized (this) {
                    config = _configFile.exists() ? Files.readAllBytes(_configFile.toPath()) : new byte[0];
                }
                reply(exchange, 200, config);
            } else if (method.equals("POST") || method.equals("PUT")) {
                byte[] config = readAll(exchange.getRequestBody());
                synchronized (this) {
                    File parent = _configFile.getAbsoluteFile().getParentFile();
                    parent.mkdirs();
                    File tmp = File.createTempFile("rsconfig", ".tmp", parent);
                    Files.write(tmp.toPath(), config);
                    Files.move(tmp.toPath(), _configFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                reply(exchange, 200, "Configuration applied".getBytes(StandardCharsets.UTF_8));
            } else {
                reply(exchange, 405, ("Unsupported request " + method).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private boolean isAuthorized(HttpExchange exchange) {
        if (_credentials == null) {
            return true;
        }
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Basic ")) {
            return false;
        }
        try {
            String given = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
            return given.equals(_credentials);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = 8765;
        File configFile = new File(System.getProperty("user.home"), "relayserver-standin/rs.config");
        String user = null;
        String password = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
            case "-p": port = Integer.parseInt(args[i + 1]); break;
            case "-f": configFile = new File(args[i + 1]); break;
            case "-u": user = args[i + 1]; break;
            case "-w": password = args[i + 1]; break;
            default:
                System.err.println("usage: RelayServerStandIn [-p port] [-f config-file] [-u user -w password]");
                System.exit(1);
            }
        }
        RelayServerStandIn server = new RelayServerStandIn(port, configFile, user, password);
        server.start();
        System.out.println("Relay server stand-in on http://" + InetAddress.getLoopbackAddress().getHostAddress() + ':'
                + server.getPort() + "/admin/iarelayserver/ keeping " + configFile.getAbsolutePath());
    }
}
