package welredex.ml.rs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The administration channel of a relay server: reads the configuration file a relay server runs
 * with, and hands it a new one. The relay server's administration URL is the one the user gives
 * (http or https, host, port and the path of its administration module). A user name, when given,
 * is sent with its password as HTTP basic authentication.
 */
public class AdminChannel {

    /**
     * 30 seconds, for connecting and for each read.
     */
    private static final int TIMEOUT = 30 * 1000;

    private AdminChannel() {
    }

    /**
     * Reads the configuration file of the relay server at the given administration URL.
     *
     * @return the configuration file as the relay server holds it
     * @throws RSException the relay server refused the request
     * @throws IOException the relay server could not be reached
     * @throws IllegalArgumentException the URL is not an http or https URL
     */
    public static byte[] getRSConfig(String url, String userName, String password) throws RSException, IOException {
        HttpURLConnection conn = open(url, userName, password);
        try {
            conn.setRequestMethod("GET");
            return answer(conn);
        } finally {
            // Releases the connection even when answer throws.
            conn.disconnect();
        }
    }

    /**
     * Hands the relay server at the given administration URL a new configuration file, which it
     * applies and keeps.
     *
     * @throws RSException the relay server refused the request or the configuration
     * @throws IOException the relay server could not be reached
     * @throws IllegalArgumentException the URL is not an http or https URL
     */
    public static void applyRSConfig(String url, String userName, String password, byte[] config)
            throws RSException, IOException {
        HttpURLConnection conn = open(url, userName, password);
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            // The body length is known, so it is sent with a Content-Length instead of being
            // chunked or buffered.
            conn.setFixedLengthStreamingMode(config.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(config);
            } finally {
                // The body is closed before answer asks for the status.
                out.close();
            }
            // The body of the answer is read only so that a refusal surfaces as an RSException.
            answer(conn);
        } finally {
            conn.disconnect();
        }
    }

    private static HttpURLConnection open(String url, String userName, String password) throws IOException {
        if (url == null || url.isEmpty()) {
            throw new IllegalArgumentException("No relay server URL");
        }
        URL u = new URL(url);
        String protocol = u.getProtocol();
        // Checked before the connection is opened, so the cast to HttpURLConnection below holds.
        if (!protocol.equalsIgnoreCase("http") && !protocol.equalsIgnoreCase("https")) {
            throw new IllegalArgumentException("Not an http or https URL: " + url);
        }
        HttpURLConnection conn = (HttpURLConnection) u.openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        // No cached answer, so a read shows the configuration the relay server holds now.
        conn.setUseCaches(false);
        if (userName != null) {
            // A null password is sent as empty: user "a" gives "a:", sent as "Basic YTo=".
            String credentials = userName + ':' + (password == null ? "" : password);
            conn.setRequestProperty("Authorization",
                    "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
        }
        return conn;
    }

    /**
     * Reads the relay server's answer: its body when it accepted the request, an RSException with
     * the reason it gave otherwise.
     */
    private static byte[] answer(HttpURLConnection conn) throws RSException, IOException {
        int status = conn.getResponseCode();
        // Any 2xx status counts as accepted, e.g. 200, or 204 with an empty body.
        if (status / 100 == 2) {
            return readAll(conn.getInputStream());
        }
        String reason = null;
        // The error stream is null when the relay server sent no body.
        InputStream err = conn.getErrorStream();
        if (err != null) {
            reason = new String(readAll(err), StandardCharsets.UTF_8).trim();
        }
        // Falls back to the text of the status line; both may be missing, which leaves only the
        // code.
        if (reason == null || reason.isEmpty()) {
            reason = conn.getResponseMessage();
        }
        throw new RSException("The relay server answered " + status + (reason == null ? "" : ": " + reason));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // With a non-empty buffer, read returns -1 at the end and never 0.
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        } finally {
            in.close();
        }
    }
}
