/*
 * Fills ODD_PREV_ID on order-detail rows of one ODD_TYPE so that each row names the child of the
 * row read just before it. updateRows walks the rows once, sorted by catalog, ord, parent, next
 * version and order, and carries the previous row's child id forward. It issues one update per row
 * and commits every hundred. main runs it for "CC" and then "CI" on one connection taken from an
 * AustinContext.
 */
package com.ibm.ccd.common.migration;

import com.ibm.ccd.common.context.AustinContext;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class OddTableDataMigration {

    public static final String copyright = 
        "Licensed Material - Property of Acme , 5724-I68. "
            + "(C) Copyright Acme Corp. 2000, 2004 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure restricted "
            + "by GSA ADP Schedule Contract with Acme Corp.";
    
    public static void updateRows(Connection m_connection, String type) throws SQLException {
        PreparedStatement selectStmt = m_connection.prepareStatement(
                "select ODD_COMPANY_ID, ODD_ORD_ID, ODD_CATALOG_ID," + 
                "ODD_CAT_TREE_ID, ODD_PARENT_ID, ODD_CHILD_ID, ODD_TYPE, ODD_NEXT_VERSION_ID, ODD_ORDER from tctg_odd_ord_detail where odd_type = ?"+ 
            " order by ODD_CATALOG_ID, ODD_ORD_ID, ODD_PARENT_ID, ODD_NEXT_VERSION_ID, ODD_ORDER");
        // The type is bound as a parameter; only rows of that ODD_TYPE are read.
        selectStmt.setString(1, type);
        ResultSet rs = selectStmt.executeQuery();
        System.out.println("after select ");
        int companyId = 0;
        int ordId = 0;
        int catalogId = 0;
        int catTreeId = 0;
        int parentId = 0;
        int oddChildId = 0;
        int order = 0;
        int version = 0;
        int oddPrevId = 0;
        int prevChildId = 0;
        int updateCount = 0;
        int runCount = 0;
        while (rs.next()) {
            companyId = rs.getInt("ODD_COMPANY_ID");
            ordId = rs.getInt("ODD_ORD_ID");
            catalogId = rs.getInt("ODD_CATALOG_ID");
            catTreeId = rs.getInt("ODD_CAT_TREE_ID");
            parentId = rs.getInt("ODD_PARENT_ID");
            oddChildId = rs.getInt("ODD_CHILD_ID");
            String oddType = rs.getString("ODD_TYPE");
            version = rs.getInt("ODD_NEXT_VERSION_ID");
            order = rs.getInt("ODD_ORDER");
            // the first child has no predecessor, the others point at the previous row's child
            oddPrevId = (order == 0) ? 0 : prevChildId;
            System.out.println("Updating ODD_COMPANY_ID: " + companyId
                + " ODD_ORD_ID: " + ordId
                + " ODD_CATALOG_ID: " + catalogId
                + " ODD_CAT_TREE_ID: " + catTreeId
                + " ODD_PARENT_ID: " + parentId
                + " ODD_CHILD_ID: " + oddChildId
                + " ODD_TYPE: " + oddType
                + " ODD_NEXT_VERSION_ID: " + version
                + " ODD_ORDER: " + order
                + " with ODD_PREV_ID = " + oddPrevId);
            
            // The update matches every key column read above except ODD_ORDER. The integers are
            // appended into the text, and the type is bound as the only parameter.
            StringBuffer updateStr = new StringBuffer(500);
            updateStr.append("update tctg_odd_ord_detail set ODD_PREV_ID = ");
            updateStr.append(oddPrevId);
            updateStr.append(" where ODD_COMPANY_ID = ");
            updateStr.append(companyId);
            updateStr.append(" and ODD_ORD_ID = ");
            updateStr.append(ordId);
            updateStr.append(" and ODD_CATALOG_ID = ");
            updateStr.append(catalogId);
            updateStr.append(" and ODD_CAT_TREE_ID = ");
            updateStr.append(catTreeId);
            updateStr.append(" and ODD_PARENT_ID = ");
            updateStr.append(parentId);
            updateStr.append(" and ODD_CHILD_ID = ");
            updateStr.append(oddChildId);
            updateStr.append(" and ODD_NEXT_VERSION_ID = ");
            updateStr.append(version);
            updateStr.append(" and ODD_TYPE = ?");
            
            // A new statement is prepared and closed for each row.
            PreparedStatement prepStmt = m_connection.prepareStatement(updateStr.toString());
            prepStmt.setString(1, oddType);
            prepStmt.execute();
            prepStmt.close();
            
            // A commit runs after every 100 updates. With 250 rows it commits after 100 and 200,
            // and the last 50 are not committed inside this method.
            if (++updateCount == 100) {
                m_connection.commit();
                updateCount = 0;
            }
            
            // This is set after the update so that the next row takes this row's child as its
            // predecessor.
            prevChildId = oddChildId;
        }
        rs.close();
    }

    /**
     * Exceptions are printed and rethrown, but the finally block calls System.exit(0). On failure,
     * releaseConnection is skipped.
     */
    public static void main(String[] argv) throws Exception {
        try {
            AustinContext ctx = new AustinContext();
            Connection conn = ctx.getDBContext().getConnection();
            System.out.println("starting updates of categories...");
            // Categories are processed before items, and both passes use the same connection.
            updateRows(conn, "CC");
            System.out.println("completed updating categories.");
            System.out.println("starting updates of items...");
            updateRows(conn, "CI");
            System.out.println("completed updating items.");
            System.out.println("Updates done...");
            ctx.getDBContext().releaseConnection(conn);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            System.exit(0);
        }
    }
}
