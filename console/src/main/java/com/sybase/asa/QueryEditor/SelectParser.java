/*
 * Parses the text of one SELECT statement into a QueryModel. The constructor reads the whole text;
 * input then tokenizes it, checks that the parentheses balance and walks the tokens with one
 * shared cursor (_pos). The parse reads the clauses in statement order, so any token left over is
 * reported. Select, INTO, GROUP BY and ORDER BY items are collected in lists and handed to the
 * model only after link() has attached column references to the tables that FROM added. Conditions
 * and computed expressions are cut from the source by each token's character offsets, so they keep
 * their original spelling.
 */
package com.sybase.asa.QueryEditor;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Reads the text of a SELECT statement into a query model: the select list (with DISTINCT, FIRST,
 * TOP n and START AT m), INTO variables, the FROM clause (tables, derived tables, procedure calls,
 * joins with their conditions, nested joins), WHERE, GROUP BY (with ALL, CUBE, ROLLUP and GROUPING
 * SETS), HAVING and ORDER BY. Conditions and computed columns are kept as their text. Statements
 * the query model cannot show (UNION, FOR UPDATE, ...) raise a ParseException.
 */
class SelectParser
{
    /**
     * Reads until read returns a count of 0 or less; an IOException keeps whatever text arrived
     * before it.
     */
    SelectParser(Reader reader)
    {
        StringBuilder sb = new StringBuilder();
        char[] buf = new char[4096];
        try {
            int n;
            while ((n = reader.read(buf)) > 0)
                sb.append(buf, 0, n);
        } catch (IOException e) {
            // what was read is parsed
        }
        _text = sb.toString();
    }

    /**
     * Parses the text into the model (its tables, columns, join model and clauses).
     */
    void input(QueryModel model) throws ParseException
    {
        _model = model;
        // tokenize itself throws for an unclosed comment or quoted string.
        _tokens = tokenize(_text);
        // Counts only OPERATOR parentheses, so "(" inside a string or quoted name is ignored. A
        // ')' that drops the depth below zero stops the scan at -1, which the check below rejects:
        // "(a))(" goes 1, 0, -1 and fails.
        int depth = 0;
        for (Token t : _tokens) {
            if (t.kind == OPERATOR && t.text.equals("("))
                depth++;
            else if (t.kind == OPERATOR && t.text.equals(")") && --depth < 0)
                break;
        }
        if (depth != 0)
            throw new ParseException("The parentheses of the query do not match.");
        _pos = 0;
        parseSelect();
        // One trailing semicolon is allowed.
        if (is(";"))
            _pos++;
        // A clause the parse does not read, such as UNION or FOR UPDATE, is still here and is
        // reported as unexpected.
        if (!atEnd())
            throw new ParseException("Unexpected \"" + peek().text + "\" in the query.");
        // Linking must follow the parse, because it needs every table that the FROM clause added.
        link();
        _model.setColumns(_columns);
        _model.setIntoList(_into);
        _model.setGroupBy(_groupBy);
        _model.setOrderColumns(_orderBy);
    }

    // -- statement ---------------------------------------------------------------------------

    private static final Set<String> SELECT_LIST_END = new HashSet<String>(Arrays.asList(
            "INTO", "FROM", "WHERE", "GROUP", "HAVING", "ORDER", "UNION", "EXCEPT", "INTERSECT", "FOR", "OPTIONS",
            "WINDOW", "LIMIT", "OFFSET"));
    /**
     * Words that end a FROM list, an ON condition or a table element; parseFromList and
     * correlationName also check them to refuse a clause word as an alias.
     */
    private static final Set<String> FROM_END = new HashSet<String>(Arrays.asList(
            "WHERE", "GROUP", "HAVING", "ORDER", "UNION", "EXCEPT", "INTERSECT", "FOR", "OPTIONS", "WINDOW", "LIMIT",
            "OFFSET", "INTO"));
    /**
     * Words that may start a join type; they are never a correlation name, and they end an ON
     * condition in skipUntil.
     */
    private static final Set<String> JOIN_WORDS = new HashSet<String>(Arrays.asList(
            "JOIN", "INNER", "CROSS", "LEFT", "RIGHT", "FULL", "NATURAL", "KEY"));
    /**
     * Words that are never taken as an implicit alias after an expression or a table.
     */
    private static final Set<String> NOT_AN_ALIAS = new HashSet<String>(Arrays.asList(
            "ON", "AS", "WITH", "HOLDLOCK", "NOHOLDLOCK", "SET", "END", "ENDIF", "NULL", "TRUE", "FALSE", "UNKNOWN",
            "DATE", "TIME", "TIMESTAMP", "USER", "PUBLISHER", "SQLCODE", "SQLSTATE", "ASC", "DESC", "AND", "OR",
            "NOT", "IS", "LIKE", "IN", "BETWEEN", "ESCAPE", "THEN", "ELSE", "WHEN"));

    /**
     * Every clause after the select list is optional, and each is looked for only once, in this
     * order; a clause out of order stays unread and input reports it.
     */
    private void parseSelect() throws ParseException
    {
        expectKeyword("SELECT");
        if (isKeyword("ALL")) {
            _pos++;
        } else if (isKeyword("DISTINCT")) {
            _pos++;
            _model.setDistinct(true);
        }
        if (isKeyword("FIRST")) {
            _pos++;
            // FIRST records a top-row count of 0, while TOP n records n.
            _model.setTopRows(0);
        } else if (isKeyword("TOP")) {
            _pos++;
            // TOP ALL sets no row count.
            if (isKeyword("ALL")) {
                _pos++;
            } else {
                _model.setTopRows(expectInteger());
            }
            // START AT is read only after TOP.
            if (isKeyword("START") && peekIsKeyword(1, "AT")) {
                _pos += 2;
                _model.setStartAtRow(expectInteger());
            }
        }

        // select list
        for (int[] item : list(SELECT_LIST_END)) {
            // Each item is a token range [start, end); list has already moved the cursor to the
            // keyword that ends the list.
            _columns.add(selectItem(item[0], item[1]));
        }
        // For example, "SELECT FROM t" has no select list and is rejected.
        if (_columns.isEmpty())
            throw new ParseException("The query has no select list.");

        if (isKeyword("INTO")) {
            _pos++;
            for (int[] item : list(SELECT_LIST_END))
                _into.add(text(item[0], item[1]));
        }
        if (isKeyword("FROM")) {
            _pos++;
            // nested is false, so anything left after the FROM list that is not a clause keyword
            // is reported.
            parseFromList(_model.getJoinModel(), false);
        }
        if (isKeyword("WHERE")) {
            _pos++;
            int start = _pos;
            // joins is false, so commas and join words stay inside the WHERE text.
            skipUntil(new HashSet<String>(Arrays.asList("GROUP", "HAVING", "ORDER", "UNION", "EXCEPT", "INTERSECT",
                    "FOR", "OPTIONS", "WINDOW", "LIMIT", "OFFSET")), false);
            _model.setWhereClause(text(start, _pos));
        }
        // GROUP without BY is left unread and then reported by input.
        if (isKeyword("GROUP") && peekIsKeyword(1, "BY")) {
            _pos += 2;
            parseGroupBy();
        }
        if (isKeyword("HAVING")) {
            _pos++;
            int start = _pos;
            skipUntil(new HashSet<String>(Arrays.asList("ORDER", "UNION", "EXCEPT", "INTERSECT", "FOR", "OPTIONS",
                    "WINDOW", "LIMIT", "OFFSET")), false);
            _model.setHavingClause(text(start, _pos));
        }
        if (isKeyword("ORDER") && peekIsKeyword(1, "BY")) {
            _pos += 2;
            parseOrderBy();
        }
    }

    /** A column of the select list, from the tokens [a, b). */
    private ColumnModel selectItem(int a, int b) throws ParseException
    {
        String alias = null;
        // An explicit "expr AS name" needs at least three tokens: "a + b AS total" gives the alias
        // total and the range a + b.
        if (b - a >= 3 && isKeywordAt(b - 2, "AS") && isName(b - 1)) {
            alias = name(b - 1);
            b -= 2;
        } else if (b - a >= 2 && isName(b - 1) && !NOT_AN_ALIAS.contains(_tokens.get(b - 1).upper)
                && endsOperand(b - 2) && !isKeywordAt(b - 2, "CURRENT")) {
            alias = name(b - 1);
            b -= 1;
        }
        ColumnModel column = column(a, b);
        if (alias != null)
            column.setAlias(alias);
        return column;
    }

    /** A column for the expression [a, b): a column reference, or a computed column. */
    private ColumnModel column(int a, int b) throws ParseException
    {
        // An empty item, as in "SELECT a, , b", is rejected.
        if (a >= b)
            throw new ParseException("An expression is missing in the query.");
        // A reference keeps its last name as the column name and all its names as the prefix; any
        // other range becomes a computed column whose name is its text.
        List<String> names = reference(a, b);
        if (names != null)
            return _model.newColumnModel(null, names.get(names.size() - 1), names, false);
        return _model.newColumnModel(null, text(a, b), new ArrayList<String>(), true);
    }

    /** The names of a column reference "[[db.]owner.]table.]column" or "[table.]*", or null. */
    private List<String> reference(int a, int b)
    {
        List<String> names = new ArrayList<String>();
        for (int i = a; i < b; i++) {
            // Names must sit at even offsets and dots at odd offsets. "*" is accepted only as the
            // last token, so "t.*" and "*" are references.
            boolean namePosition = (i - a) % 2 == 0;
            if (namePosition) {
                if (isName(i))
                    names.add(name(i));
                else if (i == b - 1 && is(i, "*"))
                    names.add("*");
                else
                    return null;
            } else if (!is(i, ".")) {
                return null;
            }
        }
        // An even token count means a trailing dot, as in "t."; five names, as in "a.b.c.d.e", are
        // more than a reference allows.
        if ((b - a) % 2 == 0 || names.size() > 4)
            return null;
        return names;
    }

    // -- FROM --------------------------------------------------------------------------------

    /**
     * Reads a FROM list into the join model: each comma-separated element is a chain of the
     * root; each join adds a node below the last one.
     */
    private void parseFromList(JoinModel joinModel, boolean nested) throws ParseException
    {
        // A comma starts a new chain, and a join extends the current one. Each ON condition runs
        // up to the next clause keyword, comma or join word at depth 0, so in "a JOIN b ON a.x =
        // b.x JOIN c" the first condition stops before the second JOIN.
        JoinNode current = newChain(joinModel, tableExpression());
        while (!atEnd()) {
            if (is(",")) {
                _pos++;
                current = newChain(joinModel, tableExpression());
                continue;
            }
            String joinType = joinType();
            // No join type means a clause keyword, a ')' closing a nested join or an unexpected
            // token; the check below sorts these out.
            if (joinType == null)
                break;
            Object table = tableExpression();
            current = join(joinModel, current, table, joinType);
            if (isKeyword("ON")) {
                _pos++;
                int start = _pos;
                skipUntil(FROM_END, true);
                current.setCondition(text(start, _pos));
            }
        }
        // A nested list returns to tableExpression, which itself requires the closing ')'.
        if (!nested && !atEnd() && !is(";") && !isKeywordIn(FROM_END))
            throw new ParseException("Unexpected \"" + peek().text + "\" in the FROM clause.");
    }

    private JoinNode newChain(JoinModel joinModel, Object table)
    {
        JoinNode root = (JoinNode) joinModel.getRoot();
        // The table becomes the left side, with type 1 for a nested join model and 0 otherwise.
        // The right side is an empty table model, with an empty join type and condition.
        JoinNode node = new JoinNode(joinModel, table, (table instanceof JoinModel) ? 1 : 0, _model.newTableModel(""), 0,
                "", "");
        // The node is inserted with a null parent at index root.getChildCount().
        joinModel.insertNodeInto(node, null, root.getChildCount());
        return node;
    }

    private JoinNode join(JoinModel joinModel, JoinNode current, Object table, String joinType)
    {
        int type = (table instanceof JoinModel) ? 1 : 0;
        // If the current node's right table has an empty string form, the join fills that slot in
        // place. Otherwise a new node with an empty left table is inserted as the first child of
        // the current node. In "a JOIN b JOIN c", b fills the chain node's right side and c gets a
        // child node.
        if (current.getRightTable().toString().length() == 0) {
            current.setRightTable(table);
            current.setRightTableType(type);
            current.setJoinType(joinType);
            return current;
        }
        JoinNode node = new JoinNode(joinModel, _model.newTableModel(""), 0, table, type, joinType, "");
        joinModel.insertNodeInto(node, current, 0);
        return node;
    }

    /** Reads "[NATURAL|KEY] [INNER|CROSS|LEFT [OUTER]|RIGHT [OUTER]|FULL [OUTER]] JOIN", or null. */
    private String joinType()
    {
        int start = _pos;
        StringBuilder type = new StringBuilder();
        // The && conditions bind before ||, so OUTER is accepted anywhere inside the sequence.
        // Words are collected until JOIN, so "LEFT OUTER JOIN" yields "LEFT OUTER JOIN".
        while (!atEnd() && peek().kind == IDENT && JOIN_WORDS.contains(peek().upper) || isKeyword("OUTER")) {
            String word = peek().upper;
            _pos++;
            type.append(type.length() > 0 ? " " : "").append(word);
            if (word.equals("JOIN"))
                return type.toString();
        }
        // A run of words without JOIN, such as a bare KEY, rewinds the cursor, so those words can
        // be read as something else.
        _pos = start;
        return null;
    }

    /** A table, derived table, procedure call or parenthesized join, with its correlation name. */
    private Object tableExpression() throws ParseException
    {
        if (atEnd())
            throw new ParseException("A table is missing in the FROM clause.");
        if (is("(")) {
            int close = matching(_pos);
            // "(SELECT" or "((SELECT" marks a derived table. Any other "(" opens a nested join
            // that is parsed recursively with nested set to true.
            if (isKeywordAt(_pos + 1, "SELECT") || (is(_pos + 1, "(") && isKeywordAt(_pos + 2, "SELECT"))) {
                // The derived table is named by its inner text in parentheses. Its column names
                // come from parsing that text again.
                String query = text(_pos + 1, close);
                _pos = close + 1;
                TableModel table = _model.newTableModel("( " + query + " )");
                table.setColumnAliases(columnNames(query));
                correlationName(table);
                _model.addTable(table);
                return table;
            }
            _pos++;
            JoinModel nested = _model.newJoinModel(true, _model);
            parseFromList(nested, true);
            expect(")");
            return nested;
        }
        if (!isName(_pos))
            throw new ParseException("Unexpected \"" + peek().text + "\" in the FROM clause.");
        int start = _pos;
        List<String> names = new ArrayList<String>();
        names.add(name(_pos++));
        // Collects a dotted name such as "owner.table". The loop stops at a dot that has no name
        // after it.
        while (is(".") && isName(_pos + 1)) {
            names.add(name(_pos + 1));
            _pos += 2;
        }
        TableModel table;
        // A name followed by "(" that does not start a table hint is a procedure call. Its whole
        // text, such as "sp_x(1, 2)", becomes the table name.
        if (is("(") && !isTableHint(_pos + 1)) {
            int close = matching(_pos);
            table = _model.newTableModel(text(start, close + 1));
            _pos = close + 1;
        } else {
            table = _model.newTableModel(names.get(names.size() - 1), names);
        }
        // Hints may come either before or after the correlation name, so they are skipped on both
        // sides.
        skipTableHints();
        correlationName(table);
        skipTableHints();
        _model.addTable(table);
        return table;
    }

    private void correlationName(TableModel table) throws ParseException
    {
        String alias = null;
        // After AS a name is required. Without AS, a name counts as the alias only if it is not a
        // join word, clause word, NOT_AN_ALIAS word or OUTER. In "orders o JOIN p", o is the alias
        // of orders.
        if (isKeyword("AS")) {
            _pos++;
            if (!isName(_pos))
                throw new ParseException("A correlation name is missing after AS.");
            alias = name(_pos++);
        } else if (isName(_pos) && !JOIN_WORDS.contains(peek().upper) && !FROM_END.contains(peek().upper)
                && !NOT_AN_ALIAS.contains(peek().upper) && !isKeyword("OUTER")) {
            alias = name(_pos++);
        }
        if (alias != null) {
            table.setAlias(alias);
            // a list of column names after the correlation name names the derived table's columns
            if (is("(") && table.isComputed()) {
                int close = matching(_pos);
                List<String> columns = new ArrayList<String>();
                for (int i = _pos + 1; i < close; i++)
                    if (isName(i))
                        columns.add(name(i));
                table.setColumnAliases(columns);
                _pos = close + 1;
            }
        }
    }

    private boolean isTableHint(int i)
    {
        // These words, right after "(", mark a table hint rather than procedure arguments.
        return isKeywordAt(i, "INDEX") || isKeywordAt(i, "PREFETCH") || isKeywordAt(i, "LRU") || isKeywordAt(i, "MRU")
                || isKeywordAt(i, "PARALLEL");
    }

    /** Table hints (WITH ( ... ), ( INDEX ... ), HOLDLOCK, NOHOLDLOCK) are read and left out. */
    private void skipTableHints() throws ParseException
    {
        // Hints are skipped in any number and order until a token starts none of them.
        while (true) {
            if (isKeyword("WITH") && is(_pos + 1, "(")) {
                _pos = matching(_pos + 1) + 1;
            } else if (is("(") && isTableHint(_pos + 1)) {
                _pos = matching(_pos) + 1;
            } else if (isKeyword("HOLDLOCK") || isKeyword("NOHOLDLOCK")) {
                _pos++;
            } else {
                return;
            }
        }
    }

    /** The names (aliases or column names) of the select list of a derived table's query. */
    private List<String> columnNames(String query)
    {
        List<String> names = new ArrayList<String>();
        try {
            // The list uses the alias of each column when it has one and the column name
            // otherwise. A ParseException from the inner query leaves the list empty.
            DefaultQueryModel inner = new DefaultQueryModel(query);
            for (ColumnModel c : inner.getColumns())
                names.add(c.getAlias().length() > 0 ? c.getAlias() : c.getName());
        } catch (ParseException e) {
            // a query the editor cannot show has no known columns
        }
        return names;
    }

    // -- GROUP BY and ORDER BY ---------------------------------------------------------------

    private static final Set<String> GROUP_END = new HashSet<String>(Arrays.asList(
            "HAVING", "ORDER", "UNION", "EXCEPT", "INTERSECT", "FOR", "OPTIONS", "WINDOW", "LIMIT", "OFFSET"));
    /**
     * Unlike GROUP_END, this set has no WINDOW or HAVING, so those words would stay inside an
     * ORDER BY item.
     */
    private static final Set<String> ORDER_END = new HashSet<String>(Arrays.asList(
            "UNION", "EXCEPT", "INTERSECT", "FOR", "OPTIONS", "LIMIT", "OFFSET"));

    private void parseGroupBy() throws ParseException
    {
        if (isKeyword("ALL")) {
            _pos++;
            _model.setGroupByAll(true);
        }
        // For "GROUPING SETS ( ... )", the items inside the parentheses are split with
        // list(close), and the cursor is then moved past the closing parenthesis.
        if (isKeyword("GROUPING") && peekIsKeyword(1, "SETS") && is(_pos + 2, "(")) {
            _model.setGroupingSets(true);
            int close = matching(_pos + 2);
            _pos += 3;
            for (int[] item : list(close))
                _groupBy.add(groupItem(item[0], item[1], true));
            _pos = close + 1;
            return;
        }
        for (int[] item : list(GROUP_END))
            _groupBy.add(groupItem(item[0], item[1], false));
    }

    private GroupByModel groupItem(int a, int b, boolean inSets) throws ParseException
    {
        // CUBE and ROLLUP are recognized only when their parentheses end the item. "ROLLUP(a, b)"
        // yields the columns a and b, while "ROLLUP(a) + 1" becomes a plain computed column.
        if ((isKeywordAt(a, "CUBE") || isKeywordAt(a, "ROLLUP")) && is(a + 1, "(") && matching(a + 1) == b - 1) {
            List<ColumnModel> columns = columns(a + 2, b - 1);
            return isKeywordAt(a, "CUBE") ? new CubeGroupByModel(columns) : new RollupGroupByModel(columns);
        }
        // Inside GROUPING SETS, a parenthesized item such as "(a, b)" becomes one set.
        if (inSets && is(a, "(") && matching(a) == b - 1)
            return new SetGroupByModel(columns(a + 1, b - 1));
        return new SimpleGroupByModel(column(a, b));
    }

    /** The comma-separated columns of [a, b). */
    private List<ColumnModel> columns(int a, int b) throws ParseException
    {
        List<ColumnModel> columns = new ArrayList<ColumnModel>();
        // list(int) moves the shared cursor, so the cursor is saved and restored around it.
        int save = _pos;
        _pos = a;
        for (int[] item : list(b))
            columns.add(column(item[0], item[1]));
        _pos = save;
        return columns;
    }

    private void parseOrderBy() throws ParseException
    {
        for (int[] item : list(ORDER_END)) {
            int a = item[0], b = item[1];
            boolean ascending = true;
            // A trailing ASC or DESC is split off only when something stays before it. A lone
            // "DESC" is therefore read as a column.
            if (b - a > 1 && (isKeywordAt(b - 1, "ASC") || isKeywordAt(b - 1, "DESC"))) {
                ascending = isKeywordAt(b - 1, "ASC");
                b--;
            }
            // A plain integer is a select-list position: "ORDER BY 2 DESC" gives position 2,
            // descending.
            if (b - a == 1 && _tokens.get(a).kind == NUMBER && _tokens.get(a).text.matches("\\d+")) {
                _orderBy.add(_model.newOrderModel(Integer.parseInt(_tokens.get(a).text), ascending));
                continue;
            }
            ColumnModel column = null;
            // A single name equal, ignoring case, to a select-list alias reuses that column object
            // instead of creating a new one.
            if (b - a == 1 && isName(a)) {
                String alias = name(a);
                for (ColumnModel c : _columns) {
                    if (c.getAlias().length() > 0 && c.getAlias().equalsIgnoreCase(alias)) {
                        column = c;
                        break;
                    }
                }
            }
            if (column == null)
                column = column(a, b);
            _orderBy.add(_model.newOrderModel(column, ascending));
        }
    }

    // -- linking -----------------------------------------------------------------------------

    /** Attaches the column references to the tables their prefix names. */
    private void link()
    {
        for (ColumnModel c : _columns)
            link(c);
        for (GroupByModel g : _groupBy) {
            if (g instanceof SimpleGroupByModel)
                link(((SimpleGroupByModel) g).getColumnModel());
            else if (g instanceof CubeGroupByModel)
                for (ColumnModel c : ((CubeGroupByModel) g).getColumns())
                    link(c);
            else if (g instanceof RollupGroupByModel)
                for (ColumnModel c : ((RollupGroupByModel) g).getColumns())
                    link(c);
            else if (g instanceof SetGroupByModel)
                for (ColumnModel c : ((SetGroupByModel) g).getColumns())
                    link(c);
        }
        // Positional order items have no column model to link.
        for (OrderModel o : _orderBy)
            if (o.getColumnModel() != null)
                link(o.getColumnModel());
    }

    private void link(ColumnModel column)
    {
        // Computed columns and columns that already have a table name are left as they are.
        if (column.isComputed() || column.getTableModel().getName().length() > 0)
            return;
        List<TableModel> tables = _model.getTables();
        String tableName = column.getPrefixTableName();
        if (tableName == null) {
            // an unqualified column of a query of one table is that table's
            if (tables.size() == 1 && !column.getName().equals("*"))
                column.setTableModel(tables.get(0));
            return;
        }
        String owner = column.getPrefixOwnerName();
        for (TableModel t : tables) {
            // The first pass matches the prefix against table aliases, and only when no owner was
            // given. For "SELECT e.id FROM emp e", e matches.
            if (owner == null && unquote(t.getAlias()).equalsIgnoreCase(tableName)) {
                column.setTableModel(t);
                return;
            }
        }
        for (TableModel t : tables) {
            if (owner != null && !owner.equalsIgnoreCase(t.getOwner()))
                continue;
            // The second pass matches table names, and when an owner is given the owner must match
            // too. Without an owner, only tables without an alias match, so "emp.id" in "FROM emp
            // e" stays unlinked.
            if ((owner != null || t.getAlias().length() == 0) && tableName.equalsIgnoreCase(t.getName())) {
                column.setTableModel(t);
                return;
            }
        }
    }

    // -- token helpers -----------------------------------------------------------------------

    /**
     * The comma-separated items from the current token up to (not including) a keyword of stops
     * at depth 0, ';' or the end; the position is left at the end of the list.
     */
    private List<int[]> list(Set<String> stops)
    {
        List<int[]> items = new ArrayList<int[]>();
        int start = _pos;
        int depth = 0;
        while (!atEnd()) {
            Token t = peek();
            // A ')' at depth 0 closes an enclosing parenthesis, so it ends the list without being
            // consumed.
            if (depth == 0 && (t.text.equals(";") || (t.kind == IDENT && stops.contains(t.upper)) || t.text.equals(")")))
                break;
            if (t.text.equals("("))
                depth++;
            else if (t.text.equals(")"))
                depth--;
            else if (depth == 0 && t.text.equals(",")) {
                items.add(new int[] { start, _pos });
                start = _pos + 1;
            }
            _pos++;
        }
        // A list that ends in a comma gets an empty last item, which column() then rejects. With
        // no tokens at all, the list is empty.
        if (_pos > start || !items.isEmpty())
            items.add(new int[] { start, _pos });
        return items;
    }

    /** The comma-separated items from the current token up to the token end (exclusive). */
    private List<int[]> list(int end)
    {
        List<int[]> items = new ArrayList<int[]>();
        int start = _pos;
        int depth = 0;
        for (; _pos < end; _pos++) {
            String s = _tokens.get(_pos).text;
            if (s.equals("("))
                depth++;
            else if (s.equals(")"))
                depth--;
            else if (depth == 0 && s.equals(",")) {
                items.add(new int[] { start, _pos });
                start = _pos + 1;
            }
        }
        // Unlike list(Set), an empty last item after a trailing comma is dropped here.
        if (end > start)
            items.add(new int[] { start, end });
        return items;
    }

    /**
     * Moves to the next token at depth 0 that is ';', a keyword of stops or (with joins) ',' or a
     * join keyword; a ')' that closes an enclosing parenthesis stops as well.
     */
    private void skipUntil(Set<String> stops, boolean joins)
    {
        int depth = 0;
        while (!atEnd()) {
            Token t = peek();
            if (depth == 0) {
                if (t.text.equals(";") || t.text.equals(")"))
                    return;
                if (t.kind == IDENT && stops.contains(t.upper))
                    return;
                // A join word ends the text unless "(" follows it, as in the function call LEFT(x,
                // 1), or "." comes before it, as in a qualified name such as t.key.
                if (joins && (t.text.equals(",") || (t.kind == IDENT && (JOIN_WORDS.contains(t.upper))
                        && !is(_pos + 1, "(") && !is(_pos - 1, "."))))
                    return;
            }
            if (t.text.equals("("))
                depth++;
            else if (t.text.equals(")"))
                depth--;
            _pos++;
        }
    }

    private int matching(int open) throws ParseException
    {
        int depth = 0;
        // The open index must hold "(". Nested pairs are counted until the depth returns to zero.
        for (int i = open; i < _tokens.size(); i++) {
            String s = _tokens.get(i).text;
            if (s.equals("("))
                depth++;
            else if (s.equals(")") && --depth == 0)
                return i;
        }
        throw new ParseException("A closing parenthesis is missing in the query.");
    }

    /** The original text of the tokens [a, b). */
    private String text(int a, int b)
    {
        if (a >= b)
            return "";
        // Cutting by character offsets keeps the original spacing and any comments between the
        // tokens.
        return _text.substring(_tokens.get(a).start, _tokens.get(b - 1).end).trim();
    }

    private boolean atEnd()
    {
        return _pos >= _tokens.size();
    }

    private Token peek()
    {
        return _tokens.get(_pos);
    }

    private boolean is(String s)
    {
        return is(_pos, s);
    }

    private boolean is(int i, String s)
    {
        // Indexes out of range give false, so callers may look ahead or behind freely. String and
        // quoted-name tokens never match.
        return i >= 0 && i < _tokens.size() && _tokens.get(i).kind != STRING && _tokens.get(i).kind != QIDENT
                && _tokens.get(i).text.equals(s);
    }

    private boolean isKeyword(String word)
    {
        return isKeywordAt(_pos, word);
    }

    private boolean isKeywordAt(int i, String word)
    {
        // Only unquoted identifiers count, compared in upper case: select matches SELECT, but
        // "FROM" in quotes does not.
        return i >= 0 && i < _tokens.size() && _tokens.get(i).kind == IDENT && _tokens.get(i).upper.equals(word);
    }

    private boolean isKeywordIn(Set<String> words)
    {
        return !atEnd() && peek().kind == IDENT && words.contains(peek().upper);
    }

    private boolean peekIsKeyword(int offset, String word)
    {
        return isKeywordAt(_pos + offset, word);
    }

    private boolean isName(int i)
    {
        // Keywords are names here too, so callers exclude them where a keyword cannot be a name.
        return i >= 0 && i < _tokens.size() && (_tokens.get(i).kind == IDENT || _tokens.get(i).kind == QIDENT);
    }

    /** Whether token i can end an operand (so that a name after it is a correlation name). */
    private boolean endsOperand(int i)
    {
        if (i < 0 || i >= _tokens.size())
            return false;
        Token t = _tokens.get(i);
        if (t.kind == IDENT)
            return !NOT_AN_ALIAS.contains(t.upper) || t.upper.equals("END") || t.upper.equals("ENDIF")
                    || t.upper.equals("NULL");
        // The && binds before ||, so "*" ends an operand only in a qualified "t.*".
        return t.kind == QIDENT || t.kind == NUMBER || t.kind == STRING || t.text.equals(")") || t.text.equals("*")
                && is(i - 1, ".");
    }

    /** The name of an identifier token, without its quotes. */
    private String name(int i)
    {
        return unquote(_tokens.get(i).text);
    }

    static String unquote(String s)
    {
        if (s == null)
            return "";
        // Strips double-quote, bracket or backquote delimiters and turns doubled double quotes
        // into one. A null string yields "".
        if (s.length() >= 2 && ((s.startsWith("\"") && s.endsWith("\"")) || (s.startsWith("[") && s.endsWith("]"))
                || (s.startsWith("`") && s.endsWith("`"))))
            return s.substring(1, s.length() - 1).replace("\"\"", "\"");
        return s;
    }

    private void expect(String s) throws ParseException
    {
        if (!is(s))
            throw new ParseException("\"" + s + "\" is missing in the query.");
        _pos++;
    }

    private void expectKeyword(String word) throws ParseException
    {
        if (!isKeyword(word))
            throw new ParseException("The statement is not a " + word + " statement.");
        _pos++;
    }

    private int expectInteger() throws ParseException
    {
        // Only plain decimal digits are accepted, so "1.5" and "0x10" are rejected.
        if (atEnd() || peek().kind != NUMBER || !peek().text.matches("\\d+"))
            throw new ParseException("A number is missing in the query.");
        return Integer.parseInt(_tokens.get(_pos++).text);
    }

    // -- tokens ------------------------------------------------------------------------------

    static final int IDENT = 0;
    static final int QIDENT = 1;
    static final int STRING = 2;
    static final int NUMBER = 3;
    static final int OPERATOR = 4;

    static final class Token
    {
        final int kind;
        final String text;
        /**
         * Locale.ROOT keeps keyword comparison independent of the default locale.
         */
        final String upper;
        /**
         * Character offsets of the token in the source text, used by text().
         */
        final int start;
        final int end;

        Token(int kind, String text, int start, int end)
        {
            this.kind = kind;
            this.text = text;
            this.upper = text.toUpperCase(Locale.ROOT);
            this.start = start;
            this.end = end;
        }

        public String toString()
        {
            return text;
        }
    }

    /**
     * Two-character operators are tried before a single character is taken.
     */
    private static final String[] OPERATORS = { "<=", ">=", "<>", "!=", "!<", "!>", "*=", "=*", "||", ">>", "<<", "::" };

    static List<Token> tokenize(String s) throws ParseException
    {
        List<Token> tokens = new ArrayList<Token>();
        int n = s.length();
        int i = 0;
        while (i < n) {
            char c = s.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if (s.startsWith("--", i) || s.startsWith("//", i)) {
                while (i < n && s.charAt(i) != '\n')
                    i++;
            } else if (s.startsWith("/*", i)) {
                int e = s.indexOf("*/", i + 2);
                if (e < 0)
                    throw new ParseException("A comment is not closed in the query.");
                i = e + 2;
            } else if (c == '\'' || c == '"' || c == '`' || c == '[') {
                // A single quote makes a STRING, while double quotes, backquotes and brackets make
                // quoted identifiers. A doubled closing quote stays inside the token, except for
                // "]".
                char close = (c == '[') ? ']' : c;
                int j = i + 1;
                while (true) {
                    if (j >= n)
                        throw new ParseException("A quoted string is not closed in the query.");
                    if (s.charAt(j) == close) {
                        if (close != ']' && j + 1 < n && s.charAt(j + 1) == close) {
                            j += 2;
                            continue;
                        }
                        break;
                    }
                    j++;
                }
                tokens.add(new Token(c == '\'' ? STRING : QIDENT, s.substring(i, j + 1), i, j + 1));
                i = j + 1;
            } else if (Character.isDigit(c) || (c == '.' && i + 1 < n && Character.isDigit(s.charAt(i + 1)))) {
                int j = i;
                // "0x" takes hex digits. Otherwise digits, an optional fraction and an exponent
                // are read, and ".5" starts a number too.
                if (c == '0' && i + 1 < n && (s.charAt(i + 1) == 'x' || s.charAt(i + 1) == 'X')) {
                    j = i + 2;
                    while (j < n && Character.digit(s.charAt(j), 16) >= 0)
                        j++;
                } else {
                    while (j < n && Character.isDigit(s.charAt(j)))
                        j++;
                    if (j < n && s.charAt(j) == '.') {
                        j++;
                        while (j < n && Character.isDigit(s.charAt(j)))
                            j++;
                    }
                    // An exponent is read only if a digit, or a sign and a digit, follows: "1e"
                    // gives the number 1 and then the identifier e.
                    if (j < n && (s.charAt(j) == 'e' || s.charAt(j) == 'E') && j + 1 < n
                            && (Character.isDigit(s.charAt(j + 1))
                                || ((s.charAt(j + 1) == '+' || s.charAt(j + 1) == '-') && j + 2 < n
                                    && Character.isDigit(s.charAt(j + 2))))) {
                        j += 2;
                        while (j < n && Character.isDigit(s.charAt(j)))
                            j++;
                    }
                }
                tokens.add(new Token(NUMBER, s.substring(i, j), i, j));
                i = j;
            } else if (Character.isLetter(c) || c == '_' || c == '@' || c == '#' || c == '$') {
                int j = i + 1;
                // Identifiers start with a letter, _, @, # or $ and may go on with digits.
                while (j < n && (Character.isLetterOrDigit(s.charAt(j)) || "_@#$".indexOf(s.charAt(j)) >= 0))
                    j++;
                tokens.add(new Token(IDENT, s.substring(i, j), i, j));
                i = j;
            } else {
                String op = String.valueOf(c);
                for (String o : OPERATORS) {
                    if (s.startsWith(o, i)) {
                        op = o;
                        break;
                    }
                }
                tokens.add(new Token(OPERATOR, op, i, i + op.length()));
                i += op.length();
            }
        }
        return tokens;
    }

    private final String _text;
    private QueryModel _model;
    private List<Token> _tokens;
    /**
     * The shared cursor into _tokens. Every parse method reads it and moves it.
     */
    private int _pos;
    private final List<ColumnModel> _columns = new ArrayList<ColumnModel>();
    private final List<String> _into = new ArrayList<String>();
    private final List<GroupByModel> _groupBy = new ArrayList<GroupByModel>();
    private final List<OrderModel> _orderBy = new ArrayList<OrderModel>();
}
