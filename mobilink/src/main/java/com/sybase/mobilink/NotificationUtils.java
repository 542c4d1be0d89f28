package com.sybase.mobilink;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Exports notification objects (notifiers, gateways, carriers and the global notification
 * settings) to a text file and reads them back.
 *
 * The file holds one block per object, headed by the object's property set name, which tells its
 * kind, for example:
 * <pre>
 * Notifier(MyNotifier)
 * {
 *     enable = yes
 *     request_cursor = select ...
 * }
 * </pre>
 * In values, a backslash is written as \\ and a line break as \n.
 */
public class NotificationUtils {

    private NotificationUtils() {
    }

    /**
     * Writes the objects to a new file, replacing any file of that name.
     */
    public static void exportObjects(String fileName, List<PropertyBasedObject> objects) throws IOException {
        try (BufferedWriter out = new BufferedWriter(
                new OutputStreamWriter(new FileOutputStream(fileName), StandardCharsets.UTF_8))) {
            for (PropertyBasedObject object : objects) {
                // The header line is the property set name, which importObjects matches against
                // each kind.
                out.write(object.buildPropertySetName(object.getName()));
                out.newLine();
                out.write('{');
                out.newLine();
                // Sorted, so that the same object always gives the same text.
                for (Map.Entry<String, String> property : new TreeMap<String, String>(object.getProperties()).entrySet()) {
                    // Null values are skipped, so after import such a property is simply absent.
                    if (property.getValue() == null) {
                        continue;
                    }
                    out.write("    ");
                    out.write(property.getKey());
                    out.write(" = ");
                    // Escaping keeps each value on one line, since import reads one property per
                    // line.
                    out.write(_escape(property.getValue()));
                    out.newLine();
                }
                out.write('}');
                out.newLine();
            }
        }
    }

    /**
     * Reads the objects of a file written by exportObjects. The objects belong to no database.
     * @throws IOException if the file can't be read or isn't in the expected form.
     */
    public static List<PropertyBasedObject> importObjects(String fileName) throws IOException {
        List<PropertyBasedObject> objects = new ArrayList<PropertyBasedObject>();
        try (BufferedReader in = new BufferedReader(
                new InputStreamReader(new FileInputStream(fileName), StandardCharsets.UTF_8))) {
            PropertyBasedObject current = null;
            boolean inBody = false;
            String line;
            int lineNumber = 0;
            while ((line = in.readLine()) != null) {
                lineNumber++;
                String text = line.trim();
                // Export never writes blank or # lines, but a hand-edited file may hold them.
                if (text.isEmpty() || text.startsWith("#")) {
                    continue;
                }
                // Three states: a header is expected while current is null, then "{", then
                // properties until "}".
                if (current == null) {
                    current = _newObject(text);
                    if (current == null) {
                        throw new IOException(fileName + ":" + lineNumber + ": unknown notification object \"" + text + "\"");
                    }
                    current.setName(current.extractName(text));
                }
                else if (!inBody) {
                    if (!text.equals("{")) {
                        throw new IOException(fileName + ":" + lineNumber + ": \"{\" expected");
                    }
                    inBody = true;
                }
                else if (text.equals("}")) {
                    objects.add(current);
                    current = null;
                    inBody = false;
                }
                else {
                    // The split is at the first =, so a value may itself contain =. An empty key
                    // (eq 0) is an error. Both sides are trimmed, so leading and trailing blanks
                    // of a value are lost.
                    int eq = text.indexOf('=');
                    if (eq <= 0) {
                        throw new IOException(fileName + ":" + lineNumber + ": \"name = value\" expected");
                    }
                    current.setProperty(text.substring(0, eq).trim(), _unescape(text.substring(eq + 1).trim()));
                }
            }
            // A file that ends after a header or inside a block is an error rather than a silently
            // dropped object.
            if (current != null) {
                throw new IOException(fileName + ": \"}\" expected at end of file");
            }
        }
        return objects;
    }

    /**
     * Makes the object that a property set name stands for, or null.
     */
    private static PropertyBasedObject _newObject(String propertySetName) {
        // New instances are made on each call, so imported objects never share state. The list
        // order decides which kind wins if several match.
        PropertyBasedObject[] kinds = new PropertyBasedObject[] {
            new Notifier(), new SMTPGateway(), new UDPGateway(), new SyncGateway(),
            new DeviceTrackerGateway(), new Carrier(), new GlobalNotificationSettings()
        };
        for (PropertyBasedObject kind : kinds) {
            String prefix = kind.getPropertySetNamePrefix();
            String suffix = kind.getPropertySetNameSuffix();
            // A kind without a prefix must match its fixed name exactly. The others need the
            // prefix and suffix with at least one character between them.
            boolean matches = prefix == null
                ? propertySetName.equals(kind.buildPropertySetName(null))
                : propertySetName.startsWith(prefix) && propertySetName.endsWith(suffix)
                    && propertySetName.length() > prefix.length() + suffix.length();
            if (matches) {
                // Any properties the constructor set are cleared, so the object holds only what
                // the file gives.
                kind.getProperties().clear();
                return kind;
            }
        }
        return null;
    }

    /**
     * Example: C:\x with a line break after it is written as C:\\x\n.
     */
    private static String _escape(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 8);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                // A carriage return is escaped too, so values with CR-LF line ends survive the
                // line-based file.
                case '\r': sb.append("\\r"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String _unescape(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // A backslash before any other character yields that character, and a lone trailing
            // backslash is kept as is.
            if (c == '\\' && i + 1 < value.length()) {
                char n = value.charAt(++i);
                sb.append(n == 'n' ? '\n' : n == 'r' ? '\r' : n);
            }
            else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
