/*
 * Parses SELECT statements into a query model, then compares both the model's parts and the SQL
 * the model writes back. The model helper attaches editor properties whose load does nothing, so
 * the output follows the defaults rather than anything stored for the user. Two tests cover
 * clauses, joins, derived tables and grouping sets. A third checks that a set operation, a
 * non-SELECT statement, an unbalanced parenthesis and an unclosed quote each raise ParseException.
 */
package com.sybase.asa.QueryEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The query editor's reading of a SELECT statement into its query model, and the SQL the model
 * writes back.
 */
public class SelectParserTest {

    /**
     * Constructing DefaultQueryModel parses the text and throws ParseException for SQL it cannot
     * represent; the properties are attached afterwards, before any SQL is generated.
     */
    private static QueryModel model(String sql) throws ParseException {
        QueryModel model = new DefaultQueryModel(sql);
        model.setQueryEditorProperties(new SAQueryEditorProperties() {
            void load() {
                // the user's preferences are not read: the defaults (qualified, quoted names)
            }
        });
        return model;
    }

    @Test
    public void readsTheClausesOfAQuery() throws Exception {
        // The statement mixes a comma list with an explicit JOIN, a bare alias with an AS alias,
        // and a trailing line comment and semicolon, all of which the parser must get past.
        QueryModel m = model("select distinct top 5 start at 2 c.surname, c.given_name first, count(*) as n\n"
                + "from dba.customers c join dba.sales_orders as o on c.id = o.customer_id, dba.products\n"
                + "where o.region = 'Eastern' -- a comment\n"
                + "group by c.surname, c.given_name having count(*) > 1 order by 3 desc, surname;");
        assertTrue(m.isDistinct());
        assertEquals(5, m.getTopRows());
        assertEquals(2, m.getStartAtRow());
        // Three tables: customers, sales_orders from the JOIN, and products after the comma.
        assertEquals(3, m.getTables().size());
        assertEquals("c", m.getTables().get(0).getAlias());
        assertEquals("dba", m.getTables().get(0).getOwner());
        assertEquals(3, m.getColumns().size());
        assertEquals("first", m.getColumns().get(1).getAlias());
        // count(*) is an expression, not a table column, so the third select item is computed.
        assertTrue(m.getColumns().get(2).isComputed());
        assertEquals("o.region = 'Eastern'", m.getWhereClause());
        assertEquals("count(*) > 1", m.getHavingClause());
        assertEquals(2, m.getGroupBy().size());
        assertEquals(2, m.getOrderColumns().size());
        // Names from the model come back quoted and qualified, but the ON, WHERE and HAVING text
        // is copied as read, unquoted; the comment is gone, and ORDER BY keeps position 3 as a
        // number.
        assertEquals(
                "SELECT DISTINCT TOP 5 START AT 2 \"c\".\"surname\",\n"
                + "\"c\".\"given_name\" AS \"first\",\n"
                + "count(*) AS \"n\"\n"
                + "FROM \"dba\".\"customers\" AS \"c\"\n"
                + "JOIN \"dba\".\"sales_orders\" AS \"o\" ON c.id = o.customer_id,\n"
                + "\"dba\".\"products\"\n"
                + "WHERE o.region = 'Eastern'\n"
                + "GROUP BY \"c\".\"surname\",\n"
                + "\"c\".\"given_name\"\n"
                + "HAVING count(*) > 1\n"
                + "ORDER BY 3 DESC ,\n"
                + "\"surname\" ASC ",
                m.getSQLQuery());
    }

    @Test
    public void readsNestedJoinsDerivedTablesAndGroupingSets() throws Exception {
        QueryModel m = model("SELECT d.x, p.name FROM (SELECT id AS x FROM dba.sales_orders) AS d "
                + "LEFT OUTER JOIN (dba.sales_order_items i JOIN dba.products p ON i.product_id = p.id) ON d.x = i.id "
                + "GROUP BY GROUPING SETS ((d.x, p.name), ROLLUP(p.name), ())");
        // The derived table counts as one table, beside the two inside the parenthesized join,
        // giving three.
        assertEquals(3, m.getTables().size());
        TableModel derived = m.getTables().get(0);
        assertTrue(derived.isComputed());
        // The derived table's column aliases come from its inner select list, which here is only
        // x.
        assertEquals("[x]", derived.getColumnAliases().toString());
        assertTrue(m.isGroupingSets());
        assertTrue(m.getGroupBy().get(0) instanceof SetGroupByModel);
        assertTrue(m.getGroupBy().get(1) instanceof RollupGroupByModel);
        // The derived table's body is written back verbatim between spaced parentheses, and the
        // empty grouping set becomes "(  )".
        assertEquals(
                "SELECT \"d\".\"x\",\n"
                + "\"p\".\"name\"\n"
                + "FROM ( SELECT id AS x FROM dba.sales_orders ) AS \"d\"\n"
                + "LEFT OUTER JOIN ( \"dba\".\"sales_order_items\" AS \"i\"\n"
                + "JOIN \"dba\".\"products\" AS \"p\" ON i.product_id = p.id ) ON d.x = i.id\n"
                + "GROUP BY GROUPING SETS (( \"d\".\"x\", \"p\".\"name\" ),\n"
                + "ROLLUP( \"p\".\"name\" ),\n"
                + "(  ))",
                m.getSQLQuery());
    }

    @Test
    public void refusesWhatTheEditorCannotShow() {
        // Each string fails for a different reason: a UNION, an UPDATE, an unclosed parenthesis
        // and an unclosed string literal.
        for (String sql : new String[] { "select a from t union select b from u", "update t set a = 1",
                "select a from t where (b = 1", "select 'open from t" }) {
            try {
                model(sql);
                // fail throws an AssertionError, not a ParseException, so a string that reads
                // without error ends the test here instead of being caught below.
                fail("read: " + sql);
            } catch (ParseException expected) {
                // the editor tells the user the query cannot be shown
            }
        }
    }
}
