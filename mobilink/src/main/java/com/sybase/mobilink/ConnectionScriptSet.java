/*
 * Builds the SQL that lists connection scripts by joining the connection-script, script-version
 * and script tables. It either returns all rows, ordered by version name and event, or only the
 * row for one version name and event. The query builder returns null unless all three tables
 * exist. newObjectInstance supplies the ConnectionScript objects for this set.
 */
package com.sybase.mobilink;

import com.sybase.sqlanywhere.util.MessageText;

public class ConnectionScriptSet extends ScriptSet {
    private static final String SQL_SELECT = "SELECT V.version_id, V.name, C.event, C.script_id, S.script_language, {0} FROM {1} C JOIN {2} V ON V.version_id = C.version_id JOIN {3} S ON S.script_id = C.script_id";
    /**
     * Placeholders: {0} is the checksum column or a literal NULL, {1} to {3} are the table names,
     * and {4} and {5} are the version name and event, placed inside single quotes after passing
     * through database.prepareString.
     */
    private static final String SQL_SELECT_SCRIPT = "SELECT V.version_id, V.name, C.event, C.script_id, S.script_language, {0} FROM {1} C JOIN {2} V ON V.version_id = C.version_id JOIN {3} S ON S.script_id = C.script_id WHERE V.name = '{4}' AND C.event = '{5}'";
    private static final String SQL_SELECT_SCRIPTS = "SELECT V.version_id, V.name, C.event, C.script_id, S.script_language, {0} FROM {1} C JOIN {2} V ON V.version_id = C.version_id JOIN {3} S ON S.script_id = C.script_id ORDER BY V.name, C.event";
    private static final String STR_CHECKSUM = "checksum";
    private static final String STR_NULL = "NULL";

    public ConnectionScriptSet(Database database) {
        super(database);
    }

    @Override
    public boolean isApplicable() {
        return isApplicable(_database);
    }

    public static boolean isApplicable(Database database) {
        return database.hasMLTable("ml_connection_script") && database.hasMLTable("ml_script_version") && database.hasMLTable("ml_script");
    }

    @Override
    public String getQueryStatement() {
        return getQueryStatement(_database, null, null);
    }

    /**
     * Returns null in two cases: the tables are missing, or exactly one of name and event is
     * given. For example, name "v1" with a null event yields null, while two nulls select every
     * script.
     */
    public static String getQueryStatement(Database database, String name, String event) {
        if ( !isApplicable(database) ) {
            return null;
        }

        String checksum;
        // When the database has no checksum column, a literal NULL keeps the column count and
        // order the same for whatever reads the rows.
        if ( database.hasScriptChecksum() ) {
            checksum = STR_CHECKSUM;
        }
        else {
            checksum = STR_NULL;
        }

        String statement;
        if ( name == null && event == null ) {
            statement =
                MessageText.format(SQL_SELECT_SCRIPTS,
                    new Object[]{ checksum,
                                  database.getMLTableName( "ml_connection_script" ),
                                  database.getMLTableName( "ml_script_version" ),
                                  database.getMLTableName( "ml_script" ) } );
        }
        else if ( name != null && event != null ) {
            statement =
                MessageText.format(SQL_SELECT_SCRIPT,
                    new Object[]{ checksum,
                                  database.getMLTableName( "ml_connection_script" ),
                                  database.getMLTableName( "ml_script_version" ),
                                  database.getMLTableName( "ml_script" ),
                                  database.prepareString(name),
                                  database.prepareString(event) } );
        }
        else {
            statement = null;
        }

        return statement;
    }

    @Override
    public Script newObjectInstance() {
        return new ConnectionScript(_database);
    }
}
