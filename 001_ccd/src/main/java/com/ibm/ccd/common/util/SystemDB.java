/*
 * Compares the indexes the database has on the system tables with the indexes the table
 * definitions require, and renders each comparison as text. Every report reads a fresh snapshot
 * through readDatabaseIndexes. It then walks the tables of RequiredSystemIndexes in sorted order
 * and looks each one up in that snapshot, taking required column lists from requiredColumns. Index
 * and column names are upper-cased on both sides so the comparisons ignore case. Each report call
 * gets and releases its own connection through the context, which is the only state the calls
 * share.
 */
package com.ibm.ccd.common.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IGenDBTable;
import com.ibm.ccd.common.error.AustinException;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * Reports on the indexes of the system tables: the indexes the database has,
 * read through the JDBC metadata of the connection, against the indexes the
 * product requires (RequiredSystemIndexes, from the gendb table classes).
 */
public class SystemDB
{
    /**
     * Source of the database connection for every report; only the constructor assigns it.
     */
    private AustinContext m_ctx;

    public SystemDB(AustinContext ctx)
    {
        m_ctx = ctx;
    }

    /**
     * The required indexes that the database does not have.
     */
    public String reportMissingIndexes()
    {
        StringBuffer sb = new StringBuffer("Missing indexes:\n");
        // Snapshot keyed by table; a table with no indexes in the database is absent from it, not
        // mapped to an empty map.
        TreeMap dbIndexes = readDatabaseIndexes(false);
        for (Iterator it = sortedTables().iterator(); it.hasNext();)
        {
            String table = (String) it.next();
            TreeMap dbTableIndexes = (TreeMap) dbIndexes.get(table);
            // Null for a table without required indexes; the loop condition then skips the table.
            ArrayList required = RequiredSystemIndexes.getIndexNamesForTable(table);
            for (int i = 0; required != null && i < required.size(); i++)
            {
                // Upper-cased because the snapshot keys are upper-cased, so a required name idx_ab
                // matches the database key IDX_AB.
                String index = ((String) required.get(i)).toUpperCase();
                // A table missing from the snapshot reports every required index as missing. Each
                // line reads like TABLE.IDX_AB [COL_A, COL_B], the list text coming from
                // ArrayList.toString.
                if (dbTableIndexes == null || !dbTableIndexes.containsKey(index))
                    sb.append(table).append(".").append(index).append(" ")
                      .append(requiredColumns(table, index)).append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * The indexes on the system tables that the product does not require.
     */
    public String reportExtraIndexes()
    {
        StringBuffer sb = new StringBuffer("Extra indexes:\n");
        TreeMap dbIndexes = readDatabaseIndexes(false);
        for (Iterator it = sortedTables().iterator(); it.hasNext();)
        {
            String table = (String) it.next();
            TreeMap dbTableIndexes = (TreeMap) dbIndexes.get(table);
            // Tables without database indexes have nothing extra to report.
            if (dbTableIndexes == null)
                continue;
            // upperCase turns a null list into an empty one, so on a table with no required
            // indexes every database index is listed as extra.
            ArrayList required = upperCase(RequiredSystemIndexes.getIndexNamesForTable(table));
            for (Iterator itIdx = dbTableIndexes.keySet().iterator(); itIdx.hasNext();)
            {
                String index = (String) itIdx.next();
                // Exact match against upper-cased names; the columns printed are those found in
                // the database.
                if (!required.contains(index))
                    sb.append(table).append(".").append(index).append(" ")
                      .append(dbTableIndexes.get(index)).append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * The required indexes that the database has on other columns than required.
     */
    public String reportChangedIndexes()
    {
        StringBuffer sb = new StringBuffer("Changed indexes:\n");
        TreeMap dbIndexes = readDatabaseIndexes(false);
        for (Iterator it = sortedTables().iterator(); it.hasNext();)
        {
            String table = (String) it.next();
            TreeMap dbTableIndexes = (TreeMap) dbIndexes.get(table);
            ArrayList required = RequiredSystemIndexes.getIndexNamesForTable(table);
            // Only indexes present both in the database and in the requirements are compared;
            // absent ones are left to the missing report.
            for (int i = 0; dbTableIndexes != null && required != null && i < required.size(); i++)
            {
                String index = ((String) required.get(i)).toUpperCase();
                ArrayList dbColumns = (ArrayList) dbTableIndexes.get(index);
                ArrayList reqColumns = requiredColumns(table, index);
                // List equality checks order as well as names, so [A, B] required against [B, A]
                // found is reported. If the definition has no index of that name, requiredColumns
                // yields [] and any found index differs.
                if (dbColumns != null && !dbColumns.equals(reqColumns))
                    sb.append(table).append(".").append(index).append(" required ").append(reqColumns)
                      .append(" found ").append(dbColumns).append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * Every system table with the indexes the database has on it.
     */
    public String reportAllTableIndexes()
    {
        StringBuffer sb = new StringBuffer("Table indexes:\n");
        TreeMap dbIndexes = readDatabaseIndexes(false);
        for (Iterator it = sortedTables().iterator(); it.hasNext();)
        {
            String table = (String) it.next();
            // Every required table gets a heading line even when it has no indexes, so all system
            // tables appear in the output.
            sb.append(table).append("\n");
            TreeMap dbTableIndexes = (TreeMap) dbIndexes.get(table);
            if (dbTableIndexes == null)
                continue;
            for (Iterator itIdx = dbTableIndexes.keySet().iterator(); itIdx.hasNext();)
            {
                String index = (String) itIdx.next();
                sb.append("    ").append(index).append(" ").append(dbTableIndexes.get(index)).append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * The statistics the database keeps on the indexes of the system tables:
     * cardinality and pages per index.
     */
    public String reportIndexStatistics()
    {
        StringBuffer sb = new StringBuffer("Index statistics (index, cardinality, pages):\n");
        // In statistics mode each value is the text "cardinality, pages" instead of a column list.
        TreeMap dbIndexes = readDatabaseIndexes(true);
        for (Iterator it = sortedTables().iterator(); it.hasNext();)
        {
            String table = (String) it.next();
            TreeMap stats = (TreeMap) dbIndexes.get(table);
            if (stats == null)
                continue;
            for (Iterator itIdx = stats.keySet().iterator(); itIdx.hasNext();)
            {
                String index = (String) itIdx.next();
                sb.append(table).append(".").append(index).append(" ").append(stats.get(index)).append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * Tables of RequiredSystemIndexes in natural String order, which gives every report the same
     * line order.
     */
    private static ArrayList sortedTables()
    {
        ArrayList tables = RequiredSystemIndexes.getAllTables();
        // Sorts the list that getAllTables returned, in place.
        Collections.sort(tables);
        return tables;
    }

    /**
     * Columns of the named index from the table's definition, upper-cased; an empty list when the
     * definition has no index of that name.
     */
    private static ArrayList requiredColumns(String table, String index)
    {
        IGenDBTable genTable = RequiredSystemIndexes.getTable(table);
        ArrayList columns = null;
        ArrayList indexList = genTable.getIndexList();
        for (int i = 0; indexList != null && i < indexList.size(); i++)
        {
            // Case-insensitive because callers pass the upper-cased name; the loop does not stop,
            // so with several matches the last one wins.
            if (((String) indexList.get(i)).equalsIgnoreCase(index))
                columns = genTable.getIndexColumns((String) indexList.get(i));
        }
        return upperCase(columns);
    }

    /**
     * Upper-cased copy that is never null: a null input gives an empty list, so callers can use
     * contains and equals without null checks.
     */
    private static ArrayList upperCase(ArrayList names)
    {
        ArrayList res = new ArrayList();
        for (int i = 0; names != null && i < names.size(); i++)
            res.add(((String) names.get(i)).toUpperCase());
        return res;
    }

    /**
     * table name -> (index name -> its columns in order), all upper case, for
     * the system tables; with statistics, index name -> "cardinality, pages"
     * instead.
     */
    private TreeMap readDatabaseIndexes(boolean statistics)
    {
        TreeMap res = new TreeMap();
        // Obtained before the try so that the finally below releases it whether reading succeeds
        // or fails.
        Connection conn = m_ctx.getDBContext().getConnection();
        try
        {
            DatabaseMetaData md = conn.getMetaData();
            for (Iterator it = RequiredSystemIndexes.getAllTables().iterator(); it.hasNext();)
            {
                String table = (String) it.next();
                TreeMap tableIndexes = new TreeMap();
                // unique=false asks for all indexes, not only unique ones; the last argument lets
                // the driver return approximate values and is true only in statistics mode.
                ResultSet rs = md.getIndexInfo(null, null, table, false, statistics);
                try
                {
                    while (rs.next())
                    {
                        String index = rs.getString("INDEX_NAME");
                        // Rows of type tableIndexStatistic describe the table itself and carry no
                        // index name, so they are skipped.
                        if (index == null)
                            continue;
                        index = index.toUpperCase();
                        if (statistics)
                        {
                            // There is one row per index column, so for a multi-column index each
                            // later row overwrites the value under the same index key.
                            tableIndexes.put(index, rs.getLong("CARDINALITY") + ", " + rs.getLong("PAGES"));
                            continue;
                        }
                        ArrayList columns = (ArrayList) tableIndexes.get(index);
                        if (columns == null)
                            tableIndexes.put(index, columns = new ArrayList());
                        // ORDINAL_POSITION is 1-based, and rows may arrive in any column order.
                        int position = rs.getInt("ORDINAL_POSITION");
                        // A null column name becomes an empty string before upper-casing.
                        String column = StringUtils.checkString(rs.getString("COLUMN_NAME"), "").toUpperCase();
                        // Pads with nulls so that the slot exists: positions 2 then 1 give [null,
                        // B] and then [A, B]. Position 0 appends instead.
                        while (columns.size() < position)
                            columns.add(null);
                        if (position > 0)
                            columns.set(position - 1, column);
                        else
                            columns.add(column);
                    }
                }
                finally
                {
                    // Each table's result set is closed before the next table is queried.
                    rs.close();
                }
                // Only tables with at least one index enter the map, which is why the reports
                // check for null.
                if (!tableIndexes.isEmpty())
                    res.put(table, tableIndexes);
            }
        }
        catch (SQLException e)
        {
            // Any SQL failure is wrapped in AustinException with the original exception as its
            // cause.
            throw new AustinException("Failed to read the database indexes", e);
        }
        finally
        {
            m_ctx.getDBContext().releaseConnection(conn);
        }
        return res;
    }
}
