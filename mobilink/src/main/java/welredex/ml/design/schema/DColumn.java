package welredex.ml.design.schema;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A column of a table.
 */
public class DColumn extends DColumnName {
    private final int _ordinal;
    private final DType _type;
    private final boolean _nullable;
    private final String _default;
    private boolean _primaryKey;

    /**
     * @param ordinal the one-based position of the column in its table.
     * @param defaultValue the column's default expression as the database gives it, or null.
     */
    public DColumn(String name, int ordinal, DType type, boolean nullable, String defaultValue, boolean primaryKey) {
        super(name);
        _ordinal = ordinal;
        _type = type;
        _nullable = nullable;
        _default = defaultValue;
        _primaryKey = primaryKey;
    }

    public int getOrdinal() {
        return _ordinal;
    }

    public DType getType() {
        return _type;
    }

    public boolean isNullable() {
        return _nullable;
    }

    public boolean isPrimaryKey() {
        return _primaryKey;
    }

    /**
     * Gets the default expression, or null if the column has none.
     */
    public String getDefault() {
        return _default;
    }

    /**
     * Gets the default written for a SQL Anywhere database, or null if the default has no
     * equivalent there (or there is no default).
     */
    public String getASAEquivalentDefault() {
        return _equivalentDefault(false);
    }

    /**
     * Gets the default written for an UltraLite database, or null if the default has no
     * equivalent there (or there is no default).
     */
    public String getULEquivalentDefault() {
        return _equivalentDefault(true);
    }

    /**
     * Example: "-(12.5)" matches and the parentheses are dropped, giving "-12.5"; exponents such
     * as "1e3" match as well.
     */
    private static final Pattern NUMBER = Pattern.compile("[-+]?\\(?[-+]?[0-9]+(\\.[0-9]*)?([eE][-+]?[0-9]+)?\\)?");
    /**
     * Group 1 is the quoted literal, with an optional N prefix and '' as an escaped quote.
     * Trailing casts are dropped, so "'abc'::character varying(20)" gives "'abc'".
     */
    private static final Pattern STRING = Pattern.compile("(N?'(?:[^']|'')*')(?:::[a-z ]+(?:\\([0-9, ]*\\))?)*", Pattern.CASE_INSENSITIVE);

    private String _equivalentDefault(boolean ultraLite) {
        if (_default == null) {
            return null;
        }
        String d = _default.trim();
        // Strips whole outer parentheses, so "((0))" becomes "0". A lone "(" is left alone because
        // the length must exceed 1.
        while (d.length() > 1 && d.startsWith("(") && d.endsWith(")")) {
            d = d.substring(1, d.length() - 1).trim();
        }
        // "()" strips down to nothing and has no equivalent.
        if (d.isEmpty()) {
            return null;
        }
        if (NUMBER.matcher(d).matches()) {
            return d.replace("(", "").replace(")", "");
        }
        Matcher m = STRING.matcher(d);
        if (m.matches()) {
            return m.group(1);
        }
        // Upper-cased with the English locale so the result doesn't vary with the default locale.
        // Underscores and runs of whitespace become single spaces, so "current_timestamp" and
        // "CURRENT  TIMESTAMP" both read "CURRENT TIMESTAMP".
        String u = d.toUpperCase(Locale.ENGLISH).replace('_', ' ').replaceAll("\\s+", " ");
        // The "NULL::" prefix catches cast nulls such as "NULL::integer".
        if (u.equals("NULL") || u.startsWith("NULL::")) {
            return "NULL";
        }
        if (u.equals("TRUE") || u.equals("FALSE")) {
            return u.equals("TRUE") ? "1" : "0";
        }
        if (u.equals("CURRENT TIMESTAMP") || u.equals("NOW()") || u.equals("GETDATE()") || u.equals("SYSDATE")
            || u.equals("SYSTIMESTAMP") || u.equals("CURRENT TIMESTAMP()") || u.startsWith("CURRENT TIMESTAMP(")
            || u.equals("LOCALTIMESTAMP")) {
            return "CURRENT TIMESTAMP";
        }
        if (u.equals("CURRENT DATE") || u.equals("CURDATE()")) {
            return "CURRENT DATE";
        }
        if (u.equals("CURRENT TIME") || u.equals("CURTIME()") || u.equals("LOCALTIME")) {
            return "CURRENT TIME";
        }
        if (u.equals("CURRENT UTC TIMESTAMP") || u.equals("GETUTCDATE()")) {
            return "CURRENT UTC TIMESTAMP";
        }
        if (u.equals("AUTOINCREMENT") || u.equals("IDENTITY") || u.startsWith("NEXTVAL(")) {
            return "AUTOINCREMENT";
        }
        if (u.startsWith("GLOBAL AUTOINCREMENT")) {
            // Returned in its original text so that any argument after the keyword is kept.
            return d;
        }
        if (u.equals("NEWID()") || u.equals("GEN RANDOM UUID()") || u.equals("UUID()")) {
            return "NEWID()";
        }
        // CURRENT USER and TIMESTAMP are given only for SQL Anywhere; for UltraLite they fall
        // through to null.
        if (!ultraLite && (u.equals("CURRENT USER") || u.equals("USER"))) {
            return "CURRENT USER";
        }
        if (!ultraLite && u.equals("TIMESTAMP")) {
            return "TIMESTAMP";
        }
        return null;
    }
}
