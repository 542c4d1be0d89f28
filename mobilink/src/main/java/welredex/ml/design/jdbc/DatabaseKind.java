package welredex.ml.design.jdbc;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;

/**
 * The kinds of database a synchronization model can have as consolidated or remote database.
 */
public enum DatabaseKind {
    /** SQL Anywhere. */
    SA("SQL Anywhere", true, false),
    /** SQL Anywhere under its older product name. */
    ASA("Adaptive Server Anywhere", true, false),
    /** UltraLite, a remote database only. */
    UL("UltraLite", false, false),
    /** Adaptive Server Enterprise. */
    ASE("Adaptive Server Enterprise", true, false),
    /** IBM DB2. */
    DB2("IBM DB2", true, true),
    /** IQ. */
    IQ("SAP Sybase IQ", true, false),
    /** Microsoft SQL Server. */
    MSS("Microsoft SQL Server", true, false),
    /** MySQL. */
    MYS("MySQL", true, false),
    /** Oracle. */
    ORA("Oracle", true, true);

    private final String _longName;
    private final boolean _supportedConsolidated;
    private final boolean _upperCaseNames;

    /**
     * Only UltraLite can't be consolidated, and only DB2 and Oracle fold names to upper case.
     */
    DatabaseKind(String longName, boolean supportedConsolidated, boolean upperCaseNames) {
        _longName = longName;
        _supportedConsolidated = supportedConsolidated;
        _upperCaseNames = upperCaseNames;
    }

    public String getLongName() {
        return _longName;
    }

    /**
     * Tells whether a database of this kind can be a consolidated database.
     */
    public boolean isSupportedConsolidated() {
        return _supportedConsolidated;
    }

    /**
     * Puts a user name in the form the database stores it: kinds that fold unquoted names to
     * upper case get the name in upper case.
     */
    public String fixUserName(String userName) {
        if (userName == null || !_upperCaseNames) {
            return userName;
        }
        // A fixed locale keeps the case mapping from following the default locale; the Turkish
        // dotless i is the known case.
        return userName.toUpperCase(Locale.ENGLISH);
    }

    /**
     * Gets the kind of the database behind a connection.
     * @return the kind, or null if the product isn't one of the known kinds.
     * @throws IllegalStateException if the connection can't tell its product.
     */
    public static DatabaseKind kindOf(Connection connection) {
        try {
            return kindOf(connection.getMetaData().getDatabaseProductName());
        } catch (SQLException e) {
            // The SQLException is wrapped unchecked, so callers need not declare it.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Gets the kind of database from the product name a driver reports.
     * @return the kind, or null if the product isn't one of the known kinds.
     */
    public static DatabaseKind kindOf(String productName) {
        if (productName == null) {
            return null;
        }
        // The name is trimmed and lower-cased, so case doesn't matter. The checks run in order and
        // the first match wins: "Sybase SQL Server" gives ASE, while "Microsoft SQL Server" lacks
        // "sybase" and falls through to MSS.
        String name = productName.trim().toLowerCase(Locale.ENGLISH);
        if (name.contains("ultralite")) {
            return UL;
        }
        if (name.contains("sql anywhere")) {
            return SA;
        }
        if (name.contains("adaptive server anywhere")) {
            return ASA;
        }
        if (name.contains(" iq") || name.startsWith("iq") || name.contains("sybase iq")) {
            return IQ;
        }
        if (name.contains("adaptive server enterprise") || name.equals("ase") || name.contains("sql server") && name.contains("sybase")) {
            return ASE;
        }
        if (name.contains("microsoft sql server")) {
            return MSS;
        }
        if (name.startsWith("db2")) {
            return DB2;
        }
        if (name.contains("mysql")) {
            return MYS;
        }
        if (name.contains("oracle")) {
            return ORA;
        }
        return null;
    }
}
