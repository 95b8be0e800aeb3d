package com.ibm.ccd.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.Query;
import com.ibm.ccd.common.db.TestDatabase;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Oracle SQL of SQLConstJava run as its callers run it, against the database that the stand-in
 * Oracle server (H2 in Oracle mode) serves: an old-style outer join, a hierarchical query (also
 * in a FROM clause, by JVMs that end and open the database again) and a PL/SQL cursor loop.
 */
public class SQLConstJavaTest {

    /**
     * The database is created once for the class, so each test uses its own group, tree and spec
     * ids (901 to 905) to keep rows apart. main reuses this field in another JVM.
     */
    private static AustinContext ctx;

    @BeforeClass
    public static void createDatabase() throws Exception {
        TestDatabase.create();
        ctx = new AustinContext();
        ctx.getSecurityContext().setCompanyId(1);
        ctx.getSecurityContext().setEffCmpUsingCode("trigo");
    }

    private static void insert(String table, Object[]... rows) throws Exception {
        for (Object[] row : rows) {
            // There is one placeholder per value: a row of 7 gives "(?, ?, ?, ?, ?, ?, ?)". An
            // empty row makes repeat(-1) throw IllegalArgumentException.
            TestDatabase.update(ctx.getDBContext(), "insert into " + table + " values (?" + ", ?".repeat(row.length - 1) + ")", row);
        }
    }

    /** Nodes of a view with no (current) hierarchy row are kept, with no order, as CtgView reads them. */
    @Test
    public void outerJoinKeepsRowsWithoutMatch() throws Exception {
        // attribute group 901: nodes 9011 (ordered 3) and 9012, whose only hierarchy row is an old version
        insert("tctg_agn_attr_group_node", new Object[] {901, 1, 901, 9011, "E", 1, 999999999},
                new Object[] {901, 1, 901, 9012, "E", 1, 999999999});
        insert("tctg_noh_node_hierarchy", new Object[] {1, 901, 9010, 9011, 3, 1, 999999999},
                new Object[] {1, 901, 9010, 9012, 4, 1, 2});

        String[][] rows = (String[][]) new Query(ctx, SQLConstJava.ctgViewBuildHolderHashMapForSearchView(901), null).execute();

        assertEquals(2, rows.length);
        assertArrayEquals(new String[] {"901", "9011", "E", "901", "3"}, rows[0]);
        // 9012 still comes back through the outer join, with a null order, because its only
        // hierarchy row is not current.
        assertArrayEquals(new String[] {"901", "9012", "E", "901", null}, rows[1]);
    }

    /**
     * The path up from a category, with each row's level, as CategoryTree reads it: START WITH
     * picks the current row of the category, CONNECT BY follows every parent, and the WHERE clause
     * then drops the rows that are not of the version.
     */
    @Test
    public void hierarchicalQueryFollowsParentsLevelByLevel() throws Exception {
        // tree 902: 0 > 9021 > 9022 > 9024; 9023 > 9024 and 9099 > 9021 are old versions
        insert("tctg_chi_category_hierarchy", new Object[] {1, 902, 0, 9021, 1, 999999999},
                new Object[] {1, 902, 9021, 9022, 1, 999999999}, new Object[] {1, 902, 9022, 9024, 1, 999999999},
                new Object[] {1, 902, 9023, 9024, 1, 3}, new Object[] {1, 902, 9099, 9021, 1, 3});

        String[][] rows = (String[][]) ctx.getDBContext().newQuery(
                SQLConstJava.getCategoryPathsForCategories(Arrays.asList(new Integer[] {9024}), 5)).execute();

        HashSet paths = new HashSet();
        for (int i = 0; i < rows.length; i++) {
            paths.add(Arrays.asList(rows[i]));
        }
        // Levels count up from the start row: 9022 > 9024 is level 1 and 0 > 9021 is level 3. No
        // row from 9023 or 9099 appears.
        assertEquals(new HashSet(Arrays.asList(new Object[] {Arrays.asList("9022", "9024", "1", "902"),
                Arrays.asList("9021", "9022", "2", "902"), Arrays.asList("0", "9021", "3", "902")})), paths);
        // The set ignores row order, and this length check catches duplicate rows that the set
        // would fold together.
        assertEquals(3, rows.length);
    }

    /**
     * The cursor loop of attrGroupPopulateAgn adds, for each spec of the group, the parents of the
     * group's nodes in that spec's hierarchy.
     */
    @Test
    public void cursorLoopRunsItsStatementForEachRow() throws Exception {
        // group 903 holds 9313 of spec 931 (under 9312 under 9311) and 9323 of spec 932 (under 9321)
        insert("tctg_agn_attr_group_node", new Object[] {903, 1, 931, 9313, "L", 1, 999999999},
                new Object[] {903, 1, 932, 9323, "L", 1, 999999999});
        insert("tctg_noh_node_hierarchy", new Object[] {1, 931, 9311, 9312, 1, 1, 999999999},
                new Object[] {1, 931, 9312, 9313, 1, 1, 999999999}, new Object[] {1, 932, 9321, 9323, 1, 1, 999999999});

        SQLConstJava.attrGroupPopulateAgn(ctx, 903, "N", 999999999, 1);

        String[][] rows = (String[][]) ctx.getDBContext().newQuery("select agn_spec_id, agn_node_id, agn_included"
                + " from tctg_agn_attr_group_node where agn_attr_group_id = 903 order by 1, 2").execute();
        // Added parents carry the flag N while the group's own nodes keep L. 9311 shows that the
        // loop walks the whole chain up, not just one level.
        assertEquals("[[931, 9311, N], [931, 9312, N], [931, 9313, L], [932, 9321, N], [932, 9323, L]]",
                Arrays.deepToString(rows));
    }

    /** Deleting a grouping node of an attribute group, as AttrGroupDataGatherer does, removes the nodes below it. */
    @Test
    public void groupingNodeDeleteRemovesNodesBelowIt() throws Exception {
        // group 905 holds 9510 > 9511 > 9512 > 9513 of spec 951; 9511 is the grouping node
        insert("tctg_agn_attr_group_node", new Object[] {905, 1, 951, 9510, "N", 1, 999999999},
                new Object[] {905, 1, 951, 9511, "N", 1, 999999999}, new Object[] {905, 1, 951, 9512, "N", 1, 999999999},
                new Object[] {905, 1, 951, 9513, "L", 1, 999999999});
        insert("tctg_noh_node_hierarchy", new Object[] {1, 951, 9510, 9511, 1, 1, 999999999},
                new Object[] {1, 951, 9511, 9512, 1, 1, 999999999}, new Object[] {1, 951, 9512, 9513, 1, 1, 999999999});

        // The grouping node 9511 and the node above it stay, while 9512 and 9513 below it go.
        SQLConstJava.attrGroupDeleteDynamicGroupingNodeSql(ctx, 905, 1, 951, 9511, 1, 999999999);

        String[][] rows = (String[][]) ctx.getDBContext().newQuery("select agn_node_id"
                + " from tctg_agn_attr_group_node where agn_attr_group_id = 905 order by 1").execute();
        assertEquals("[[9510], [9511]]", Arrays.deepToString(rows));
    }

    /**
     * A hierarchical query read in a FROM clause (a count of category paths) leaves nothing in the
     * database: a JVM that runs it and ends as RootAdmin's stop ends one (System.exit, with its
     * connections open) is followed by a JVM that opens the database again and counts the same paths.
     */
    @Test
    public void hierarchicalQueryInFromClauseLeavesDatabaseOpenable() throws Exception {
        File dir = new File("connect-by"); // a database of its own, ./ccd-db there
        dir.mkdirs();
        // The child JVMs run in dir, so their ./ccd-db is this file. Deleting it makes the
        // "insert" run start from a new database.
        new File(dir, "ccd-db.mv.db").delete();
        assertEquals("2", countPathsInNewJvm(dir, "insert"));
        // The second JVM only opens the database, so a count of 2 here means the first JVM's exit
        // left it readable and unchanged.
        assertEquals("2", countPathsInNewJvm(dir, "count"));
    }

    private static String countPathsInNewJvm(File dir, String step) throws Exception {
        // TOP and CCD_ETC_DIR are passed on so that the child reads the same configuration as this
        // JVM.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                "-DTOP=" + System.getProperty("TOP"), "-DCCD_ETC_DIR=" + System.getProperty("CCD_ETC_DIR"), "-Dnologger=1",
                SQLConstJavaTest.class.getName(), step).directory(dir).redirectErrorStream(true).start();
        // The output is read to the end before waitFor so that a full pipe cannot stall the child.
        // Its stderr is merged in.
        String out = new String(p.getInputStream().readAllBytes(), "UTF-8").trim();
        p.waitFor();
        // Only the last line is the count, and anything printed before it is skipped.
        return out.substring(out.lastIndexOf('\n') + 1);
    }

    /** The JVM of countPathsInNewJvm: with "insert", makes the database and tree 904 (0 > 9041 > 9042) first. */
    public static void main(String[] args) throws Exception {
        if (args[0].equals("insert")) {
            createDatabase();
            insert("tctg_chi_category_hierarchy", new Object[] {1, 904, 0, 9041, 1, 999999999},
                    new Object[] {1, 904, 9041, 9042, 1, 999999999});
        } else {
            // Without "insert", the database that the earlier JVM left is opened, not created.
            ctx = new AustinContext();
        }
        String[][] count = (String[][]) ctx.getDBContext().newQuery(
                SQLConstJava.getCategoryPathsForCategories(Arrays.asList(new Integer[] {9042}), 5)).getCountQuery().execute();
        System.out.println(count[0][0]);
        // The JVM exits with its connections still open, as RootAdmin's stop ends one.
        System.exit(0);
    }
}
