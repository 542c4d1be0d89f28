package com.sybase.odata.producer.database;

import com.sybase.odata.producer.expression.BinaryExpression;
import com.sybase.odata.producer.expression.BinaryExpression.BinaryOperator;
import com.sybase.odata.producer.expression.Expression;
import com.sybase.odata.producer.expression.IdentifierExpression;
import com.sybase.odata.producer.expression.LiteralExpression;
import com.sybase.odata.producer.expression.ParenExpression;
import com.sybase.odata.producer.metadata.Column;
import com.sybase.odata.producer.metadata.DBType;
import com.sybase.odata.producer.metadata.Table;
import com.sybase.odata.producer.servlets.SAPSybaseODataServlet;
import com.sybase.odata.producer.util.Fortify;
import com.sybase.odata.producer.util.ProducerLogger;
import com.sybase.odata.producer.util.UnresolvedException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Reads a collection, and optionally related sub-collections, from the database.
 *
 * <p>
 * A table/view has to be added to the reader using either addTable, addInnerJoin or addOuterJoin.
 * The first table has to be added with addTable, joins can only be built if
 * there is a table/result set where they can be added.
 * Note, the DBReader performs no validations, adding a table which is not
 * referenced in any join or in the select list for column will not be detected.
 * <p>
 * The collection select list is not necessarily the OData select list.
 * Only columns which are specified in a collection are used.
 *
 */
public class DBReader {

    /**
     * Marker for "no $top given"; used instead of 0 because a $top of 0 has its own meaning.
     */
    static final int NO_TOP = -1;
    static final int NO_OFFSET = -1;

    private Connection          conn;
    private PreparedStatement   pStmt;
    private ResultSet           resultSet;
    private boolean             hasNext;

    private HashMap<String,TableExpression> tablesByAlias;                  // All tables in FROM clause (no predicates)
    private LinkedHashMap<String,TableExpression>  joins;                   // "Inner" joins
    private LinkedHashMap<String,OuterJoinExpression> outerJoins;           // outer joins, nested in TableExpr
    private List<TableExpression>    fromList;                              // FROM clause
    private List<IdentifierExpression> selectList;                          // SELECT clause
    private List<IdentifierExpression> ancestorSelectList;                  // ancestors SELECT clause
    private String              baseTAlias;
    private Table               baseTMetadata;

    private int                 top;
    private int                 offset;
    private String              countSql;

    private String              sql;
    private List<OrderByExpression> orderBy; // order by clause
    private Iterator<DBValue<?>> params;
    private Iterator<DBValue<?>> countParams;
    private Expression          whereExp;                        // The where clause, extended by every added condition

    private Map<String, DBReader> related;                       // related table reader

    /** The key of the current entry being read. Only used for related table readers. */
    private ArrayList<DBValue<?>> ancestorKey;

    private boolean             isFirstRead;
    private boolean             isBase;
    private DBReader            parent;
    private int                 aliasNum;

    /** Counter to manually limit the result records to the Top parameter of the URL. */
    private int                 topCountManual;
    /**
     * When set, $top and $skip are enforced by counting and positioning the cursor rather than
     * only by the generated SQL.
     */
    private boolean             isManualTopStart;

    /** Next "dummy"-value for the generated column. */
    private long                genKey;
    private List<IdentifierExpression> etagList;
    private Column              generatedCol;
    private SAPSybaseODataServlet servlet;


    /**
     * Creates a stand-alone (base) collection reader
     */
    public DBReader(SAPSybaseODataServlet servlet) {
        this.servlet = servlet;
        tablesByAlias = new HashMap<String,TableExpression>();
        joins = new LinkedHashMap<String,TableExpression>();
        outerJoins = new LinkedHashMap<String,OuterJoinExpression>();
        fromList = new LinkedList<TableExpression>();
        selectList = new LinkedList<IdentifierExpression>();
        ancestorSelectList = null;
        conn = null;
        pStmt = null;
        resultSet = null;
        hasNext = false;
        top = NO_TOP;
        offset = NO_OFFSET;
        countSql = null;
        sql = null;
        orderBy = new LinkedList<OrderByExpression>();
        params = null;
        whereExp = null;
        countParams = null;
        isBase = true;
        isFirstRead = true;
        aliasNum = 1;
        topCountManual = 0;
        // ASE and IQ fall back to manual movement in scroll-insensitive
        // cursors for TOP/SKIP
        isManualTopStart = servlet.getDatabaseProduct() == DatabaseProduct.ASE
                || servlet.getDatabaseProduct() == DatabaseProduct.IQ;
        genKey = 1;
        etagList = new LinkedList<IdentifierExpression>();
        generatedCol = null;

        related = new LinkedHashMap<String, DBReader>();
        ancestorKey = null;
        parent = null;
    }

    /**
     * Creates a sub-collection reader, related to the current one.
     *
     * @param relatedName Name under which the related reader is registered.
     * @param relatedColumns Enumerator over all columns of the related collection
     *                       which are to be included in the select list.
     * @return The related sub-collection reader.
     */
    public DBReader createRelated(String relatedName, Iterator<Column> relatedColumns) {
        // The related reader shares the connection and servlet but gets its own statement and
        // cursor.
        DBReader relatedReader = new DBReader(servlet);
        related.put(relatedName, relatedReader);
        relatedReader.isBase = false;
        relatedReader.parent = this;

        // Copy all information from the parent
        relatedReader.aliasNum = aliasNum;
        relatedReader.tablesByAlias.putAll(tablesByAlias);
        relatedReader.joins.putAll(joins);
        relatedReader.outerJoins.putAll(outerJoins);
        relatedReader.fromList.addAll(fromList);
        // The child starts with the parent's filter; later conditions on either side do not reach
        // the other, since expressions are combined into new objects.
        relatedReader.whereExp = whereExp;
        relatedReader.params = null;
        if (ancestorSelectList != null) {
            relatedReader.selectList.addAll(ancestorSelectList);
        }
        while (relatedColumns.hasNext()) {
            StatementColumn stmtCol = new StatementColumn(relatedColumns.next(), baseTAlias);
            relatedReader.selectList.add(new IdentifierExpression(stmtCol));
        }
        // Everything selected up to here, the ancestors' columns plus this level's key columns,
        // forms the child's ancestor prefix; its own columns are appended after it and read from
        // column index prefix size + 1.
        relatedReader.ancestorSelectList = new LinkedList<IdentifierExpression>(relatedReader.selectList);
        relatedReader.ancestorKey = new ArrayList<DBValue<?>>(relatedReader.ancestorSelectList.size());
        // The parent's ordering is copied so child rows arrive in the same order as parent rows,
        // which lets hasNextRelated match them by walking both cursors forward.
        for (OrderByExpression oby : orderBy) {
            relatedReader.orderBy.add(oby);
        }

        return relatedReader;
    }


    /**
     * Specifies the maximum number of rows that should be returned by this query.
     *
     * @param top the maximum number of rows that should be returned by this query.
     */
    public void setTop(int top) {
        this.top = top;

        // If the user specifies 0 for $top, we return no results; the manual
        // top count suppresses the rows read.
        if (top == 0) {
            isManualTopStart = true;
        }
    }

    public void setGetCount() {
        SQLQueryBuilder sqlStatementPart = servlet.getSQLQueryBuilder();
        StatementExpression statementExpression = new StatementExpression(NO_TOP, NO_OFFSET, null, null, fromList.iterator(), whereExp, null);
        statementExpression.accept(sqlStatementPart);
        // Uses the same FROM list and filter as the data query but no top, offset or ordering, so
        // the count covers all matching rows.
        countSql = "SELECT " + sqlStatementPart.getCountBigName() + "(*) " + sqlStatementPart.getSQLQuery();
        countParams = sqlStatementPart.getParameters();
    }

    public void setOffset(int offset) {
        // Zero or negative values leave the offset at NO_OFFSET.
        if (offset > 0) {
            this.offset = offset;
        }
   }

    /**
     * Connects the reader to a database.
     * The database connection is maintained for the lifetime of this reader
     * @param conn database connection
     */
    public void open(Connection conn) {
        this.conn = conn;
    }

    public void startRead(ProducerLogger logger) throws UnresolvedException {
        try {
            buildSqlStmt();
            logger.debug(40017, sql);

            // With a manually applied $skip=n (and $top not 0) a scroll-insensitive
            // cursor is used, so that the offset can be applied after execution.
            if (isManualTopStart && isBase && (offset > 0) && (top != 0)) {
                pStmt = Fortify.checkedPrepareStatement(conn,
                        sql,
                        ResultSet.TYPE_SCROLL_INSENSITIVE,
                        ResultSet.CONCUR_READ_ONLY);
            } else {
                pStmt = Fortify.checkedPrepareStatement(conn,
                        sql);
            }

            servlet.getJDBCSource().bindParameters(pStmt, params);
            resultSet = pStmt.executeQuery();
            // If $skip=n has been specified in the URL and we use
            // scroll-insensitive cursors, we move the cursor to the
            // offset'th row
            if (isManualTopStart && isBase && (offset > 0) && (top != 0)) {
                // absolute(n) places the cursor on row n, so the next() inside getHasNext lands on
                // row n+1; for $skip=2 reading starts at row 3.
                resultSet.absolute(offset);
            }

            getHasNext();
        } catch (SQLException e) {
            throw servlet.getSQLExceptionInterpreterInstance().interpret(e);
        }
    }

    private void getHasNext() throws SQLException {
        hasNext = resultSet.next();
        // The counter counts each row fetched; with top 3 the fourth fetched row makes hasNext
        // false. With top 0 the first row is suppressed at once.
        if (isManualTopStart && isBase && hasNext && (top != NO_TOP)) {
            topCountManual++;
            if (topCountManual > top) {
                hasNext = false;
            }
        }
    }

    public DBEntry next(ProducerLogger logger) throws UnresolvedException {
        Iterator<IdentifierExpression> ie;
        Iterator<DBValue<?>> dbie;
        int colIndex = 1;
        DBEntry result = new DBEntry(baseTMetadata);
        // Check if we have a fixed ETAG
        int eTagOffset = 0;
        String tmpETag = null;
        List<DBValue<?>> retval = null;
        try {
            if ((etagList != null) && (etagList.size() > 0)) {
                tmpETag = resultSet.getString(colIndex);
                result.setETag(tmpETag);
                eTagOffset = 1;
            }
            // Ancestor columns at the front of the row belong to the parent levels and are skipped
            // here; only this level's columns become entry values.
            if (ancestorSelectList != null) {
                colIndex += ancestorSelectList.size();
            }
            // The list index is 0-based while the JDBC column index is 1-based, hence colIndex - 1
            // versus colIndex + eTagOffset.
            retval = servlet.getJDBCSource().getValues(resultSet, selectList.listIterator(colIndex - 1), colIndex + eTagOffset);

            ie = selectList.listIterator(colIndex - 1);
            dbie = retval.iterator();
            while (dbie.hasNext()) {
                Column col = ie.next().getStatementColumn().getColumnMetadata();
                ColumnValue cv = new ColumnValue(col, dbie.next());
                result.setColumnValue(cv);
            }
            if (generatedCol != null) {
                // Each row gets the next counter value, 1, 2, 3..., as the generated column; the
                // counter is not reset between reads.
                result.setColumnValue(new ColumnValue(generatedCol, new DBValue<Long>(DBType.BIGINT, genKey)));
                genKey++;
            }
            // Related cursors are opened once, on the first base row, bounded below by that row so
            // they skip rows of earlier parents.
            if (isBase && isFirstRead) {
                startRelated(logger, result);
            }
            // Advancing happens after the row is built, so hasNext() always refers to the row the
            // next call will return.
            getHasNext();
            isFirstRead = false;
        } catch (SQLException e) {
            throw servlet.getSQLExceptionInterpreterInstance().interpret(e);
        }
        return result;
    }

    public boolean hasNext() {
        return hasNext;
    }

    public void beginRelatedReading() {
    }

    public void endRelatedReading() {
        // Clearing forces hasNextRelated to read the ancestor key from the current cursor row
        // again.
        if (ancestorKey != null) {
            ancestorKey.clear();
        }
    }

    public DBReader getRelatedReader(String relatedName) {
        return related.get(relatedName);
    }

    public boolean hasRelated() {
        return ((related != null) && (related.size() > 0));
    }

    public boolean hasNextRelated(DBEntry curParentData) throws UnresolvedException {
        try {
            // A base parent has no ancestor key, so all key columns are compared with the parent
            // entry's values.
            return hasNextRelated((parent == null) ? null : parent.ancestorKey, curParentData);
        } catch (SQLException e) {
            throw servlet.getSQLExceptionInterpreterInstance().interpret(e);
        }
    }

    private boolean hasNextRelated(List<DBValue<?>> testKey, DBEntry curParentData)
                                                throws UnresolvedException, SQLException {
        DBValue<?> rowKey;
        boolean result = true;
        String colName;
        int index = 0;
        int etagOffset = 0;
        Iterator<IdentifierExpression> ie;
        Iterator<DBValue<?>> dbie;
        // The first keyLen ancestor columns are compared with the grandparent's key; the rest with
        // the current parent entry.
        int keyLen = ((null == testKey) ? 0 : testKey.size());


        // If the ancestor key of the current row has not been read yet, read it and
        // compare it with the key of the parent entry.
        if (ancestorKey.size() == 0) {
            if (hasNext) {
                // Check if we have a fixed ETAG
                if ((etagList != null) && (etagList.size() > 0)) {
                    etagOffset = 1;
                }
                // Ancestor columns start at result column 1, or 2 when an etag column comes first.
                List<DBValue<?>> retval = servlet.getJDBCSource().getValues(resultSet, ancestorSelectList.iterator(), 1 + etagOffset);
                ie = ancestorSelectList.iterator();
                dbie = retval.iterator();

                while (dbie.hasNext()) {
                    IdentifierExpression idExp = ie.next();
                    StatementColumn stmtCol = idExp.getStatementColumn();
                    Column colMetadata = stmtCol.getColumnMetadata();
                    colName = colMetadata.getName();
                    rowKey = dbie.next();
                    // Every column is still collected even after a mismatch, so the cached key is
                    // complete for later calls.
                    ancestorKey.add(rowKey);
                    if (index < keyLen) {
                        if (!rowKey.valueEquals(testKey.get(index))) {
                            result = false;
                        }
                    } else {
                        // Assumes the parent entry holds a value for every non-prefix ancestor
                        // column; a missing one throws.
                        if (!curParentData.getColumnValue(colName).getDBValue().valueEquals(rowKey)) {
                            result = false;
                        }
                    }
                    index++;
                }
            } else {
                // No record left, so there are no more related records
                return false;
            }
        } else {
            for (IdentifierExpression idexp : ancestorSelectList) {
                StatementColumn stmtCol = idexp.getStatementColumn();
                Column colMetadata = stmtCol.getColumnMetadata();
                colName = colMetadata.getName();
                rowKey = ancestorKey.get(index);
                if (index < keyLen) {
                    if (!rowKey.valueEquals(testKey.get(index))) {
                        result = false;
                        break;
                    }
                } else {
                    if (!curParentData.getColumnValue(colName).getDBValue().valueEquals(rowKey)) {
                        result = false;
                        break;
                    }
                }
                index++;
            }
        }

        return result;
    }

    public void addAndCondition(Expression where) {
        if (whereExp == null) {
            whereExp = where;
        } else {
            whereExp = new BinaryExpression(whereExp, BinaryOperator.AND, where);
        }
    }

    public void addLowerBound(String tableAlias, DBEntry prevEntry, boolean incl) {
        // We do not propagate lower bound into subcollection
        addLowerBound(tableAlias, prevEntry, incl, false);
    }

    private void addLowerBound(String tableAlias, DBEntry prevEntry, boolean incl, boolean isRelated) {
        Column orderByColumn = null;
        IdentifierExpression ie = null;
        LiteralExpression le = null;
        DBValue<?> dbValue = null;
        BinaryExpression eq_le = null;
        BinaryExpression cond1 = null;
        BinaryOperator op = null;
        Expression lowerBound = null;
        ColumnValue prevColVal = null;
        boolean addNullCond = false;
        boolean pNull = false;
        // Builds a keyset bound over the order columns, e.g. for (a asc, b asc) with previous (1,
        // 5): (a > 1) OR (a = 1 AND b >= 5).
        Iterator<OrderByExpression> orderIt = orderBy.iterator();

        while (orderIt.hasNext()) {
            OrderByExpression o = orderIt.next();
            orderByColumn = o.getColumnMetadata();
            prevColVal = prevEntry.getColumnValue(orderByColumn.getName());
            dbValue = prevColVal.getDBValue();
            pNull = (dbValue.getValue() == null);
            ie = new IdentifierExpression(new StatementColumn(
                                                orderByColumn,
                                                tableAlias));

            le = new LiteralExpression(dbValue);
            addNullCond = false;

            boolean skipNullAdd = false;
            // Non-last columns get a strict comparison, so equal values fall to the next disjunct
            // that fixes them with equality.
            if (orderIt.hasNext()) {
                // Strict comparison with the previous value, or 'is not null' if the previous value is null
                if (pNull) {
                    op = BinaryOperator.IS_NOT;
                    // In descending order a null previous value comes last, so no strictly-after
                    // rows exist for this column and the term is omitted.
                    skipNullAdd = !o.getAscending();
                } else {
                    if (o.getAscending()) {
                        op = BinaryOperator.GREATER_THAN;
                    } else {
                        op = BinaryOperator.LESS_THAN;
                        // Add IS NULL to the current condition for nullable columns
                        addNullCond = orderByColumn.getIsNullable();
                    }
                }
            } else {
                // Only the last column honours incl, deciding whether the previous row itself is
                // included.
                if (o.getAscending()) {
                    op = incl ? BinaryOperator.GREATER_EQUAL
                            : BinaryOperator.GREATER_THAN;
                } else {
                    op = incl ? BinaryOperator.LESS_EQUAL
                            : BinaryOperator.LESS_THAN;
                }
            }


            // Generates WHERE (....) OR (.... AND valueCol > colVal) OR (.... AND valueCol IS NULL);
            // the comparison part is omitted for a NULL previous value in descending order
            if (!skipNullAdd) {
                // set the whereclause
                eq_le = new BinaryExpression(ie, op, le);

                if (cond1 != null) {
                    eq_le = new BinaryExpression(cond1, BinaryOperator.AND, eq_le);
                }
                ParenExpression parenExp = new ParenExpression();
                parenExp.setInnerExpression(eq_le);

                if (lowerBound != null) {
                    lowerBound = new BinaryExpression(parenExp, BinaryOperator.OR, lowerBound);
                } else {
                    lowerBound = parenExp;
                }

                if (addNullCond == true) {
                    LiteralExpression nullLiteral = new LiteralExpression(new DBValue<Object>(orderByColumn.getDBType(),  null));
                    BinaryExpression isNullExp = new BinaryExpression(ie, BinaryOperator.IS, nullLiteral);
                    if (cond1 != null) {
                        isNullExp = new BinaryExpression(cond1, BinaryOperator.AND, isNullExp);
                    }

                    parenExp = new ParenExpression();
                    parenExp.setInnerExpression(isNullExp);
                    lowerBound = new BinaryExpression(parenExp, BinaryOperator.OR, lowerBound);
                }
            }

            if (orderIt.hasNext()) {
                // Even if the previous value is null we have to add this colVal is null to ensure
                // deterministic values in the next cycle.
                op = pNull ? BinaryOperator.IS : BinaryOperator.EQUAL;
                eq_le = new BinaryExpression(ie, op, le);
                if (cond1 != null) {
                    cond1 = new BinaryExpression(cond1, BinaryOperator.AND, eq_le);
                } else {
                    cond1 = eq_le;
                }
            }
        }
        // Wraps an OR chain in parentheses so the later AND with the existing filter binds
        // correctly.
        if (lowerBound instanceof BinaryExpression) {
            ParenExpression parenExp = new ParenExpression();
            parenExp.setInnerExpression(lowerBound);
            lowerBound = parenExp;
        }

        // Related bounds go into all descendants, not into this reader's own filter.
        if (isRelated) {
            addAndConditionToRelated(lowerBound);
        } else {
            addAndCondition(lowerBound);
        }
    }

    public void close() throws UnresolvedException {
        UnresolvedException saveException = null;

        // Every child is closed even if one fails; the last child failure is kept and thrown at
        // the end.
        for (DBReader relatedTableReader : related.values()) {
            try {
                relatedTableReader.close();
            } catch (UnresolvedException ce) {
                saveException = ce;
            }
        }

        try {
            if (resultSet != null) {
                resultSet.close();
                resultSet = null;
            }
            if (pStmt != null) {
                pStmt.close();
                pStmt = null;
            }
        } catch (SQLException e) {
            // A child failure takes precedence over a failure closing this reader's own cursor.
            if (saveException == null) {
                saveException = servlet.getSQLExceptionInterpreterInstance().interpret(e);
            }
        }

        if (saveException != null) {
            throw saveException;
        }
    }

    public int getCount() throws UnresolvedException {
        long count = 0;
        try {
            if (countSql != null) {
                count = servlet.getJDBCSource().execCount(conn, countSql,countParams);
                // Counts above the int range are rejected instead of being truncated by the cast
                // below.
                if (count > Integer.MAX_VALUE) {
                    throw new UnresolvedException(40013);
                }
            }
        } catch (SQLException e) {
            throw servlet.getSQLExceptionInterpreterInstance().interpret(e);
        }

        return (int)count;
    }

    /**
     * Inserts a table into the from clause which is only required for restrictions (filtering).
     * @param table the metadata of the table to be joined in Odata format.
     * @return the alias for the specified table.
     */
    public String addTable(Table table) {
        // Aliases run t1, t2, ... from aliasNum and are unique within this reader.
        String tAlias = "t" + aliasNum;
        TableExpression tableExpr = new TableExpression(tAlias, table);
        aliasNum++;
        fromList.add(tableExpr);
        tablesByAlias.put(tAlias, tableExpr);
        return tAlias;
    }

    /**
     * Adds an inner join to the table subsequent to the specified alias.
     * @param relName The name of the relation defined in the table metadata.
     * @param prevAlias the reference table alias for the join. The alias must refer
     * to a table which<p>
     * <ul>
     * <li>was returned in the select list or
     * <li>was added to the from clause without producing a second result set for the primary key.
     * </ul>
     * @param table the metadata of the table to be joined
     * @param leftKey iterator to access the join columns of the previous table
     * @param rightKey iterator to access the join columns of the newly joined table
     * @param duplicate if true, a new join is added even if the same join already exists
     * @return The alias allowing reference to the specified table in the returned result
     */
    public String addInnerJoin(String relName, String prevAlias, Table table, Iterator<Column> leftKey, Iterator<Column> rightKey, boolean duplicate) {
        String tAlias = null;
        TableExpression tExpr = null;
        String key = buildTablesKey(prevAlias, relName, table);

        tExpr = joins.get(key);

        // An existing join with the same key is reused unless a duplicate was requested, so
        // repeated navigation reuses one alias.
        if ((tExpr == null) || duplicate) {
            // Add the key columns of the relation to the join condition
            // and remember the join itself.

            tAlias = addJoin(key, prevAlias, table, leftKey, rightKey, false);
        } else {
            tAlias = tExpr.getTableAlias();
        }

        return tAlias;
    }

    public String addOuterJoin(String relName, String prevAlias, Table table, Iterator<Column> leftKey, Iterator<Column> rightKey) {
        String tAlias = null;
        TableExpression tExpr = null;
        String key = buildTablesKey(prevAlias, relName, table);

        tExpr = outerJoins.get(key);


        // Outer joins are always reused when present; there is no duplicate option.
        if (tExpr == null) {
            // Add the key columns of the relation to the ON clause
            // of the join and remember the join itself.

            tAlias = addJoin(key, prevAlias, table, leftKey, rightKey, true);
        } else {
            tAlias = tExpr.getTableAlias();
        }

        return tAlias;
    }

    private String addJoin(String key, String prevAlias, Table table, Iterator<Column> leftKey, Iterator<Column> rightKey, boolean isLeftOuter) {
        String newAlias;
        Column leftColumn;
        Column rightColumn;
        TableExpression parentTable;
        TableExpression newTable;
        BinaryExpression onClause = null;

        newAlias = "t" + aliasNum;
        aliasNum++;
        // leftKey and rightKey are consumed pairwise; rightKey must have at least as many columns
        // as leftKey, and with no columns the ON clause stays null.
        while (leftKey.hasNext()) {
            leftColumn = leftKey.next();
            rightColumn = rightKey.next();
            if (onClause == null) {
                onClause = new BinaryExpression(new IdentifierExpression(new StatementColumn(rightColumn, newAlias)),
                                                BinaryOperator.EQUAL,
                                                new IdentifierExpression(new StatementColumn(leftColumn, prevAlias)));
            } else {
                BinaryExpression preJoinExp = new BinaryExpression(new IdentifierExpression(new StatementColumn(rightColumn, newAlias)), BinaryOperator.EQUAL, new IdentifierExpression(new StatementColumn(leftColumn, prevAlias)));
                onClause = new BinaryExpression(onClause, BinaryOperator.AND, preJoinExp);
            }

        }

        if (isLeftOuter) {
            newTable = new OuterJoinExpression(newAlias, table, onClause);
            // Outer joins are nested under their parent table rather than the FROM list, so
            // prevAlias must already be registered.
            parentTable = tablesByAlias.get(prevAlias);
            parentTable.addOuterJoin((OuterJoinExpression) newTable);
            outerJoins.put(key, (OuterJoinExpression) newTable);
        } else {
            newTable = new TableExpression(newAlias, table);
            // Inner joins are expressed as a parenthesised condition in the WHERE clause with the
            // table added to FROM.
            addAndCondition(new ParenExpression(onClause));
            fromList.add(newTable);
            joins.put(key, newTable);
        }
        tablesByAlias.put(newAlias, newTable);

        return newAlias;
    }

    private String buildTablesKey(String prevAlias, String relName, Table table) {
        // Throws if prevAlias is unknown; the alias must come from addTable or an earlier join.
        Table leftTable = tablesByAlias.get(prevAlias).getTableMetadata();

        // Make the combination of join key and right table unique.
        return prevAlias + '_' + leftTable.getOwner() + '_' + leftTable.getTableName() + '_' +
                 relName + '_' + table.getOwner() + '_' + table.getTableName();
    }

    /**
     * Sets the base table of this reader.
     *
     * @param table the metadata of the table itself (may differ from the base
     * table (for related collections).
     * @param alias the alias of the base table.
     */
    public void setBaseTable(Table table, String alias) {
        this.baseTMetadata = table;
        this.baseTAlias = alias;
    }

    public Table getBaseTableMetadata() {
        return baseTMetadata;
    }

    public String getBaseTableAlias() {
        return baseTAlias;
    }


    /**
     * Defines a column to read the etag.
     * @param baseTAlias the alias of the table the column belongs to.
     * @param column that determines the etag value of a row. The value has
     * to be a function of the column values or generated by a trigger when
     * the row is modified (database generated lastmodified timestamp)
     */
    public void addETagColumn(String baseTAlias, Column column) {
        etagList.add(new IdentifierExpression(new StatementColumn(column, baseTAlias)));
    }


    /** Add a select column to the result set.
     * @param baseTAlias The alias of the table which is the source of the column.
     * @param column The meta data information of the column
     */
    public void addSelectColumn(String baseTAlias, Column column) {
        IdentifierExpression columnExpr = new IdentifierExpression(new StatementColumn(column, baseTAlias));
        selectList.add(columnExpr);
    }

    /**
     * Add an order by element.
     *
     * @param tableAlias the alias name of the target table which is ordered
     * @param column The column to be added to the order by.
     * @param ascen true for ascending order, false for descending order
     */
    public void addOrderByItem(String tableAlias, Column column, boolean ascen) {
        OrderByExpression oExp = new OrderByExpression(tableAlias, column, ascen);
        orderBy.add(oExp);
    }


    // Restricts the related collection statements to the rows starting at the
    // parent entry and executes them.
    private void startRelated(ProducerLogger logger, DBEntry parentEntry) throws UnresolvedException {

        // Recurse into related
        if (related.size() > 0) {
            addLowerBound(baseTAlias, parentEntry, true, true);
            startRelated(logger, conn);
        }
    }

    // Build all related statements and open cursors, recursively.
    private void startRelated(ProducerLogger logger, Connection conn) throws UnresolvedException {
        // Build select on every existing related collection reader
        for (DBReader relatedTableReader : related.values()) {
            relatedTableReader.open(conn);
            relatedTableReader.startRead(logger);
            relatedTableReader.startRelated(logger, conn);
        }
    }

    private void addAndConditionToRelated(Expression lowerBound) {
        for (DBReader relatedTableReader : related.values()) {
            relatedTableReader.addAndCondition(lowerBound);
            // Propagate lower bound into the grand-children related.
            relatedTableReader.addAndConditionToRelated(lowerBound);
        }
    }

    private void buildSqlStmt() {
        StatementExpression statementExpression;
        SQLQueryBuilder sqlStatementPart = servlet.getSQLQueryBuilder();
        // A $top of 0 is queried with a limit of 1; the rows read are then
        // suppressed by the manual top count.
        int newTop = (
		  ((top == 0) || (isManualTopStart && isBase && (offset > 0))) 
		    ? ( (top > 0) ? top + offset : ((top != 0) ? top : 1)) 
			: top
		);

        statementExpression = new StatementExpression(newTop, offset, etagList.iterator(), selectList.iterator(), fromList.iterator(), whereExp, orderBy.iterator());
        statementExpression.accept(sqlStatementPart);
        sql = sqlStatementPart.getSQLQuery();
        params = sqlStatementPart.getParameters();
    }

    public void setGeneratedColumn(Column column) {
        generatedCol = column;
    }
}
