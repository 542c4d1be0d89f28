/*
 * Tests of reading and printing query access plans. A small hand-written plan, with a main query
 * and one subquery, is parsed into elements laid out root first, and each element knows the
 * indexes of its parent and its first and last child. The plan loader recognises plan documents
 * and pulls out the SQL text. Other tests check that entities and DTDs named outside the document
 * are not read, and that printed pages of a tree graph larger than one page meet. A last test
 * checks that a plan the server produces for a join is parsed.
 */
package com.sybase.asa.planview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sybase.asa.logon.ASAConnectionInfo;
import com.sybase.asa.logon.JDBCDrivers;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Test;

public class AccessPlanTest {

    /**
     * Main has a HashJoin root j with two children: a, a scan with a row count and tooltip, and s,
     * a sort over scan b. Sub is a separate query of one scan. The &amp; checks that the SQL text
     * is unescaped.
     */
    private static final String PLAN = "<asaPlan><query name='Main' isSubquery='false'>"
            + "<originalquery>select 1 &amp; 2</originalquery>"
            + "<operator ltype='Join' ptype='HashJoin' name='j' sname='j'><details>d</details>"
            + "<operator ltype='Scan' ptype='TableScan' name='a' sname='a' rowCount='5'><tooltip>t</tooltip></operator>"
            + "<operator ltype='Sort' ptype='Sort' name='s' sname='s'>"
            + "<operator ltype='Scan' ptype='IndexScan' name='b' sname='b'/></operator>"
            + "</operator></query><query name='Sub' isSubquery='true'>"
            + "<operator ltype='Scan' ptype='TableScan' name='c' sname='c'/></query></asaPlan>";

    @Test
    public void operatorsAreLaidOutRootFirstAndChildrenTogether() throws Exception {
        AccessPlan plan = new AccessPlan(new StringReader(PLAN));
        assertEquals(2, plan.getQueryCount());
        PlanElement[] e = plan.getQueryAt(0).getElements();
        // The order j a s b puts the root first, then j's two children together, then b, the child
        // of s.
        assertEquals("j a s b", e[0].getName() + " " + e[1].getName() + " " + e[2].getName() + " " + e[3].getName());
        // j's children take indexes 1 to 2, and b at index 3 names s at index 2 as its parent.
        assertEquals(1, e[0].firstChild());
        assertEquals(2, e[0].lastChild());
        assertEquals(2, e[3].parent());
        assertEquals("d", e[0].getDetailsValue());
        assertEquals("t", e[1].getTooltip());
        assertEquals(5, e[1].getRowCount());
        assertEquals("Sub", plan.getQueryAt(1).getName());

        AccessPlanLoader loader = new AccessPlanLoader();
        // read returns true for a plan document and false for other XML such as <html/>; the SQL
        // text it keeps has &amp; decoded to &.
        assertTrue(loader.read(new StringReader(PLAN)));
        assertEquals("select 1 & 2", loader.getSQLStatement());
        assertFalse(loader.read(new StringReader("<html/>")));
    }

    /** A plan whose XML names an outside DTD and an outside entity: neither is read, the plan is. */
    @Test
    public void outsideEntitiesAreNotRead() throws Exception {
        // A real file is the entity's target, so if the parser read it, its text would show up in
        // the details and the next assertion would fail.
        File text = File.createTempFile("plan", ".txt");
        text.deleteOnExit();
        Files.write(text.toPath(), "text of the file".getBytes());
        String plan = "<!DOCTYPE asaPlan [<!ENTITY t SYSTEM '" + text.toURI() + "'>]>"
                + PLAN.replace("<details>d</details>", "<details>d&t;</details>");
        // The details stay "d": the reference &t; adds nothing.
        assertEquals("d", new AccessPlan(new StringReader(plan)).getQueryAt(0).getElements()[0].getDetailsValue());
        // A DOCTYPE naming an outside DTD path; the plan still parses to both of its queries.
        plan = "<!DOCTYPE asaPlan SYSTEM '" + text.toURI() + ".dtd'>" + PLAN;
        assertEquals(2, new AccessPlan(new StringReader(plan)).getQueryCount());
    }

    /** A plan printed two or more pages across and down: each page takes up where its neighbours end. */
    @Test
    public void printedPagesOfAPlanMeet() throws Exception {
        PlanElement[] e = new AccessPlan(new StringReader(PLAN)).getQueryAt(0).getElements();
        PlanElementView[] views = new PlanElementView[e.length];
        for (int i = 0; i < e.length; i++)
            views[i] = new BasicPlanElementView(e[i]);
        // origin[i] receives the graphics translation when the i-th printed page calls
        // print(Graphics); page[0] tells the override which slot to fill.
        final double[][] origin = new double[3][];
        final int[] page = new int[1];
        // The override records the transform instead of drawing, so the offsets of neighbouring
        // pages can be compared.
        TreeGraph tree = new TreeGraph(views, 4, 1, 20, "Main", null) {
            @Override
            public void print(Graphics g) {
                // where the tree's own origin lands on the page
                origin[page[0]] = new double[] { ((Graphics2D) g).getTransform().getTranslateX(),
                        ((Graphics2D) g).getTransform().getTranslateY() };
            }
        };
        int[] pages = new int[2];
        PageFormat pf = new PageFormat();
        tree.setPrintScale(1.0, pages, pf);
        Paper paper = new Paper();
        // The imageable area is 0.6 of the tree's width and height, so at scale 1.0 the tree needs
        // two pages across and two down, as the next asserts check.
        paper.setImageableArea(36, 36, tree.getWidth() * 0.6, tree.getHeight() * 0.6);
        pf.setPaper(paper);
        tree.setPrintScale(1.0, pages, pf);
        assertEquals(2, pages[0]);
        assertEquals(2, pages[1]);
        // Pages printed: 0, the first; 1, the one to its right; and pages[1], the one below it, as
        // the origin checks show.
        int[] printed = { 0, 1, pages[1] };
        for (page[0] = 0; page[0] < 3; page[0]++) {
            BufferedImage image = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(), BufferedImage.TYPE_INT_RGB);
            assertEquals(TreeGraph.PAGE_EXISTS, tree.print(image.createGraphics(), pf, printed[page[0]]));
        }
        // the page to the right starts one imageable width further, the page below one height
        assertEquals(-pf.getImageableWidth(), origin[1][0] - origin[0][0], 0.001);
        // The page to the right keeps the first page's vertical offset, and the page below keeps
        // its horizontal one.
        assertEquals(0, origin[1][1] - origin[0][1], 0.001);
        assertEquals(0, origin[2][0] - origin[0][0], 0.001);
        assertEquals(-pf.getImageableHeight(), origin[2][1] - origin[0][1], 0.001);
    }

    /** The plan of a query on the stand-in database (bash stubs/db/start-db.sh). */
    @Test
    public void planOfTheDatabaseIsRead() throws Exception {
        Connection con = JDBCDrivers.connect(logon("UID=dba;PWD=sql;DBN=demo"));
        try {
            // The server's plan of a two-table join, returned as XML in the first column.
            ResultSet rs = con.createStatement().executeQuery("select graphical_plan("
                    + "'select c.surname from customers c join sales_orders o on o.customer_id = c.id', 0,"
                    + " 'ASENSITIVE', 'READ-ONLY')");
            rs.next();
            AccessPlan plan = new AccessPlan(new StringReader(rs.getString(1)));
            PlanElement[] e = plan.getQueryAt(0).getElements();
            // The root is the join; the scan of customers is found by its short name c, which is
            // the query's alias.
            assertEquals("Join", e[0].getLogicalType());
            boolean scanOfCustomers = false;
            for (PlanElement element : e)
                scanOfCustomers |= element.getLogicalType().equals("Scan") && element.getShortName().equals("c");
            assertTrue(scanOfCustomers);
        } finally {
            con.close();
        }
    }

    /** The connection info of a logon, from its connection string. */
    private static ASAConnectionInfo logon(String connectionString) {
        ASAConnectionInfo ci = new ASAConnectionInfo();
        ci.mergeConnectionString(connectionString);
        return ci;
    }
}
