package com.sybase.sqldoc;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Names of the documentation tool: the files written for database objects, and schema names used
 * as catalog search patterns.
 */
public class SQLDoc {

    private SQLDoc() {
    }

    /**
     * A file name with every character that is not a letter, digit, '.', '-' or '_' written as
     * '_' followed by its four hexadecimal digits ('_' itself too, so different names stay
     * different).
     */
    public static String escapeFilename(String name) {
        StringBuilder sb = new StringBuilder(name.length());
        for (char c : name.toCharArray()) {
            // Only ASCII letters and digits count, because of c < 128. For example, 'é' becomes
            // "_00e9", a space becomes "_0020" and '_' becomes "_005f", so every escaped character
            // takes five characters.
            if ((c < 128 && Character.isLetterOrDigit(c)) || c == '.' || c == '-')
                sb.append(c);
            else
                sb.append('_').append(String.format("%04x", (int) c));
        }
        return sb.toString();
    }

    /**
     * The HTML file of a database object: "schema.name.html", with the suffix of the kind of object
     * ("schema.name.ta.html" for a table) when one is given.
     */
    public static String composeFilenameForDBObject(String schema, String name, String suffix) {
        // The parts are joined as given. For example, ("s", "t", "ta") gives "s.t.ta.html", and
        // ("s", "t", null) gives "s.t.html".
        return schema + "." + name + (suffix == null ? "" : "." + suffix) + ".html";
    }

    /**
     * The identifier as a search pattern of DatabaseMetaData that matches only itself: the
     * pattern characters are escaped. Null stays null.
     */
    public static String escapeIdentifier(Connection connection, String identifier) throws SQLException {
        if (identifier == null)
            return null;
        String escape = connection.getMetaData().getSearchStringEscape();
        // When the driver reports no escape string, the identifier is returned as it is, and its
        // '_' and '%' still act as wildcards.
        if (escape == null || escape.isEmpty())
            return identifier;
        // The escape itself is doubled first; otherwise the escapes added for '_' and '%' would be
        // doubled too. For example, with "\" as the escape, "a_b%" becomes "a\_b\%".
        return identifier.replace(escape, escape + escape).replace("_", escape + "_").replace("%", escape + "%");
    }
}
