/*
 * Builds the SQL Anywhere statements that insert an entity and read back its key and eTag columns.
 * For ordinary tables, buildInsert writes one statement into selectStmt that selects from an
 * INSERT ... REFERENCING (final AS i1), so the row's final values come back in one statement;
 * insertStmt and insertParams are left untouched. Proxy tables go to buildProxyInsert instead. It
 * fills insertStmt with a plain INSERT and selectStmt with a SELECT filtered on the supplied mcMap
 * values, so the insert has to run before the select. Parameters are added in the same order as
 * the ? markers they bind to.
 */
package com.sybase.odata.producer.database.sqlanywhere;

import com.sybase.odata.producer.database.ColumnValue;
import com.sybase.odata.producer.database.DBEntry;
import com.sybase.odata.producer.database.DBUtil;
import com.sybase.odata.producer.database.DBValue;
import com.sybase.odata.producer.database.SQLStmtType;
import com.sybase.odata.producer.metadata.Column;
import com.sybase.odata.producer.metadata.Table;
import com.sybase.odata.producer.util.UnresolvedException;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 *
 * <p>
 * Helper methods for building SQL queries and prepared statement values.
 *
 */
public class SADBUtil extends DBUtil {

    /**
     * Declared as DBUtil and volatile for the double-checked locking in getInstance.
     */
    private static volatile DBUtil dbUtil = null;

    private SADBUtil() {
    }

    public static DBUtil getInstance() {
        if (dbUtil == null) {
            synchronized (SADBUtil.class) {
                if (dbUtil == null) {
                    dbUtil = new SADBUtil();
                }
            }
        }
        return dbUtil;
    }

    @Override
    public void buildInsert
        (DBEntry entity, StringBuilder selectStmt, List<DBValue<?>> selectParams,
                         StringBuilder insertStmt, List<DBValue<?>> insertParams,
         Iterator<Column> eTagColumns, List<Column> keyColumns,
         Map<String, Column> mcMap)
        throws UnresolvedException {
        Table table = entity.getTableMetadata();
        if (table.getIsProxyTable()) {
            buildProxyInsert(entity, selectStmt, selectParams, insertStmt,
                             insertParams, eTagColumns, keyColumns, mcMap);
            return;
        }

        StringBuilder names = new StringBuilder();
        StringBuilder values = new StringBuilder();
        StringBuilder selectNames = new StringBuilder();
        // first controls the comma separators in the select list: eTag columns come first when
        // present, then the key columns, all under the i1 alias.
        boolean first = true;

        if (eTagColumns != null)    // updatable column
        {
            buildETagSQL(selectNames, eTagColumns, "i1");
            first = false;
        }

        for (Column col : keyColumns) // key column
        {
            if (!first) {
                selectNames.append(", ");
            } else {
                first = false;
            }
            selectNames.append(getSQLName(col, "i1", SQLStmtType.SELECT));
        }

        names.append("(");
        values.append("(");

        boolean firstVal = true;
        // Each entity value adds one column name and one ? marker. Its value goes to selectParams
        // rather than insertParams, because the whole insert is embedded in selectStmt. An entity
        // with no values yields "() VALUES ()".
        for (ColumnValue cValue : entity) {
            if (!firstVal) {
                names.append(", ");
                values.append(", ");
            } else {
                firstVal = false;
            } // if..else

            names.append(getSQLName(cValue.getMetadata(), null, SQLStmtType.INSERT));
            values.append("?");
            selectParams.add(cValue.getDBValue());
        }

        names.append(")");
        values.append(")");

        // For key id, one value column name and no eTag columns, the result is SELECT <id> FROM(
        // INSERT INTO <T> (<name>) VALUES (?)) REFERENCING( final AS i1 ), followed by the
        // terminator.
        selectStmt.append("SELECT ");
        selectStmt.append(selectNames);
        selectStmt.append(" FROM( ");

        selectStmt.append("INSERT INTO ");

        selectStmt.append(getSQLName(table, null, SQLStmtType.INSERT));

        selectStmt.append(" ");

        selectStmt.append(names);
        selectStmt.append(" VALUES ");
        selectStmt.append(values);

        selectStmt.append(") REFERENCING( ");
        selectStmt.append("final");
        selectStmt.append(" AS ");
        selectStmt.append("i1");
        selectStmt.append(" )");
        selectStmt.append(this.addSQLTerminator());
    }

    private void
        buildProxyInsert
        (final DBEntry entity, StringBuilder selectStmt,
         List<DBValue<?>> selectParams, StringBuilder insertStmt,
         List<DBValue<?>> insertParams, final Iterator<Column> eTagColumns,
         List<Column> keyColumns, Map<String, Column> mcMap)
        throws UnresolvedException
    {
        boolean first = true;
        boolean firstColName = true;
        StringBuilder columnNames = new StringBuilder();
        StringBuilder columnVals = new StringBuilder();
        StringBuilder columnNames2 = new StringBuilder();
        Table table = entity.getTableMetadata();
        StringBuilder whereClause = new StringBuilder();
        // keysLen counts key columns found in mcMap, and numDefMcs counts those that have
        // defaults. numInsertDefs counts supplied mcMap values whose columns have defaults. All
        // three feed the check after the loops.
        int keysLen = 0;
        int numDefMcs = 0;
        int numInsertDefs = 0;

        if (eTagColumns != null)    // updatable column
        {
            buildETagSQL(columnNames2, eTagColumns,
                         "i1");
            first = false;
        }

        for (Column col : keyColumns)
        {
            if (!first)
                columnNames2.append(", ");
            else
                first = false;

            columnNames2.append(getSQLName(col,
                                          "i1",
                                          SQLStmtType.SELECT));

            if (mcMap.containsKey(col.getName()))
            {
                keysLen++;

                if (col.getHasDefault())
                    numDefMcs++;
            }
        } // for

        columnVals.append(" VALUES(");

        boolean firstWhere = true;
        for (ColumnValue cVal : entity)
        {
            if (!firstColName)
            {
                columnNames.append(", ");
                columnVals.append(", ");
            }
            else
            {
                firstColName = false;
                // The opening parenthesis is added only with the first value, so columnNames stays
                // empty for an entity with no values, which is what the test below relies on.
                columnNames.append("(");
            }

            Column mc = cVal.getMetadata();
            columnNames.append(getSQLName(mc, null, SQLStmtType.INSERT));
            columnVals.append("?");
            insertParams.add(cVal.getDBValue());

            if (mcMap.containsKey(mc.getName()))
            {
                if (!firstWhere)
                    whereClause.append(" AND ");
                else
                    firstWhere = false;

                // Treat the SET values as WHERE clause values for selection.
                whereClause.append(getSQLName(mc,
                                             "i1",
                                             SQLStmtType.SELECT)).append("=?");
                // Each mcMap value is bound twice: once in insertParams for the INSERT and once
                // here for the WHERE clause, in the same order as the =? markers.
                selectParams.add(cVal.getDBValue());

                if (mc.getHasDefault())
                    numInsertDefs++;
            }
        } // for

        if (columnNames.length() > 0)
        {
            columnNames.append(")");
            columnVals.append(")");
        }
        else
        {
            // With no values, the pending " VALUES(" is dropped and the statement becomes INSERT
            // INTO <T>  DEFAULT VALUES.
            columnVals.setLength(0);
            columnVals.append(" DEFAULT VALUES");
        }

        // The check uses the whole list, so selectParams must arrive empty. Example: two key
        // columns in mcMap, one with a default, and the entity supplies only the other one. Then
        // keysLen 2, size 1, numDefMcs 1, numInsertDefs 0, so 1 == 1 and 40029 names the table. If
        // the missing column had no default, 0 != 1 and 40008 is thrown.
        int mcParamsLen = selectParams.size();
        if (keysLen != mcParamsLen)
            if (numDefMcs - numInsertDefs == keysLen - mcParamsLen)
                throw new UnresolvedException(40029,
                                              this.getSQLName(table, null, SQLStmtType.INSERT));
            else
                throw new UnresolvedException(40008);

        insertStmt.append("INSERT INTO ");
        insertStmt.append(this.getSQLName(table, null, SQLStmtType.INSERT));
        insertStmt.append(" ");
        insertStmt.append(columnNames);
        insertStmt.append(columnVals);

        // The row is read back from the table itself under alias i1, using the eTag and key
        // columns built above. There is no WHERE clause when no mcMap values were supplied, and
        // unlike buildInsert no terminator is appended.
        selectStmt.append("SELECT " + columnNames2 + " FROM ");
        selectStmt.append(this.getSQLName(table, "i1",
                                          SQLStmtType.SELECT));

        if (whereClause.length() > 0) {
            selectStmt.append(" WHERE ");
            selectStmt.append(whereClause);
        }
    }

}
