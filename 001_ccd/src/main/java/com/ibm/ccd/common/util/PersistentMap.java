package com.ibm.ccd.common.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.common.DBContext;
import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.db.QueryXML;
import com.ibm.ccd.common.db.String1DListProcessor;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

/**
 * This is an utility class that allows storing/retrieving string values
 * by string keys (in a DB underneath) per company, as if it is a Map.
 */
public class PersistentMap {

    private static Logger logger = Logger.getLogger(PersistentMap.class
            .getName());

    /**
     * Company id used for entries shared across companies.
     */
    public static int GLOBAL_COMPANY_ID = -2;

    /**
     * Extra attempts after the first, so up to 9 updates are tried in all.
     */
    private final static int MAX_RETRIES = 8;

    /**
     * This method retrieves the value corresponding to the given key
     * under the current user's company.
     *
     * @param ctx The AustinContext.
     * @param key Key for the entry.
     *
     * @return The corresponding value or null if the key was not found.
     */
    public static String get(AustinContext ctx, String key) {
        return get(ctx, key, ctx.getCompanyId());
    }

    /**
     * This method returns the value associated with the given key under
     * the given user company.
     *
     * @param ctx The AustinContext.
     * @param key Key for the entry.
     * @param companyId The user's company, as defined in {@see
     * com.ibm.ccd.common.admin.Company}.
     *
     * @return The value corresponding to the key and the companyId or
     * null if the key was not found.
     */
    public static String get(AustinContext ctx, String key, int companyId) {

        IQuery q = QueryExec.persistentMapGetValueQ(ctx, key, companyId);
        // Every lookup runs a fresh query; nothing is cached.
        List values = (List) q.execute(String1DListProcessor.inst());

        if ( (values == null) || (values.size() == 0)) {
            return null;
        }
        else if (values.size() > 1) {
            // More than one row for a key and company breaks the map invariant and is treated as
            // an error, not resolved silently.
            throw new AustinException(
                              "Shared map contains duplicate value for key = " +
                              key + " and company id = " + companyId);
        }
        return (String) values.get(0);
    }


    /**
     * This method retrieves all keys stored in the persistent map for the
     * current user's company.
     *
     * @param ctx The AustinContext.
     * @return The list of keys for the entries.
     */
    public static List getKeys(final AustinContext ctx) {
        return getKeys(ctx, ctx.getCompanyId());
    }

    /**
     * This method retrieves all keys stored in the persistent map for the
     * given user's company.
     *
     * @param ctx The AustinContext.
     * @param companyId The user's company, as defined in {@see
     * com.ibm.ccd.common.admin.Company}.
     *
     * @return The list of keys for the entries.
     */
    public static List getKeys(final AustinContext ctx, final int companyId) {
        IQuery query =
            QueryExec.persistentMapGetKeysQ(ctx, companyId);
        List results = (List) query.execute(String1DListProcessor.inst());
        return results;
    }


    /**
     * This method associates the specified value with the specified key under
     * the current user's company. If the map previously contained a entry for
     * this key, the old value is replaced by the specified value.
     *
     * @param ctx The AustinContext.
     * @param key Key for the entry.
     * @param value The value to be associated with the specified key.
     *
     * @return The previous value the key was mapped to, or null if there
     * was no such key mapped.
     */
    public static String put(AustinContext ctx, String key, String value) {
        return put(ctx, key, value, ctx.getCompanyId());
    }

    /**
     * This method associates the specified value with the specified key under
     * the given user company. If the map previously contained a entry for
     * this key and company, the old value is replaced by the specified value.
     *
     * @param ctx The AustinContext.
     * @param key Key for the entry.
     * @param value The value to be associated with the specified key.
     * @param companyId The user's company, as defined in {@see
     * com.ibm.ccd.common.admin.Company}.
     *
     * @return The previous value the key was mapped to, or null if there
     * was no such key mapped.
     */
    public static String put(AustinContext ctx,
                             String key,
                             String value,
                             int companyId) {

        IDBContext dbc = ctx.getDBContext();
        Connection conn = null;

        try {

            // A dedicated connection with manual commit, so the read, the update and any retries
            // commit together.
            conn = dbc.getNewConnection();
            conn.setAutoCommit(false);
            int tries = 0;
            String oldValue = putWorker(ctx, conn, companyId, key, value, tries);

            // Commit is reached only if putWorker did not throw; an AustinException from it skips
            // the commit.
            conn.commit();

            return oldValue;

        }
        catch (SQLException se) {
            throw new AustinException("Update of persistent map failed, the " +
                                      "operation has been rolled back, key = "
                      + key + ", value = " + value, se);
        }
        finally {
            try {
                if (conn != null) {
                    // Autocommit is restored before the connection is released back to the
                    // context.
                    conn.setAutoCommit(true);
                    ctx.getDBContext().releaseNewConnection(conn);
                }
            } catch (AustinException ae) {
             logger.error("Error in releasing new connection", ae);
            }
            catch (SQLException e) {
                throw new AustinException( "Update of shared map failed, the " +
                                           "operation has been rolled back, key = "
                                           + key + ", value = " + value, e);
            }
        }
    }

    /**
     * This method retries a setter operation if a concurrent setter call
     * for this key, company id combination intervenes.
     *
     */
    static String putWorker(AustinContext ctx, Connection conn,
                            int companyId, String key,
                            String value, int tries) {

        // The current value is read through ctx, not through conn, and then used as the expected
        // old value in the conditional update.
        String oldValue = get(ctx, key, companyId);

         if (oldValue == null) {
             // When there is no existing value, a plain insert is done and null is returned as the
             // previous value.
             insertPersistentMap(ctx, conn, companyId, key, value);
             return oldValue;
         }

         // The update matches on the old value, so 0 rows means another writer changed it in
         // between; the loop then reads again and retries.
         int rows = updatePersistentMap(ctx, conn, companyId, key, value, oldValue);
         if (rows == 0) {
             if (tries < MAX_RETRIES) {
                 ++tries;
                 // Recursion depth is bounded by MAX_RETRIES.
                 return putWorker(ctx, conn, companyId, key, value, tries);

             }
             else {
                //give up
                throw new AustinException(
                                "PersistentMap: Could not set key = " + key
                                + ", value = " + value);
             }
         }
        return oldValue;
    }

    private static int updatePersistentMap(AustinContext ctx,
                                Connection conn, int companyId, String key,
                                String newValue, String oldValue) {
        // The parameter order must match the placeholders in PERSISTENT_MAP_UPDATE_VALUE: new
        // value, key, expected old value.
        String[] asParams = new String[] { newValue , key , oldValue };
        int[] aiParams = new int[] { companyId };
        int rowsUpdated =
            DBContext.executeUpdate(
                      ctx,
                      conn, QueryXML.PERSISTENT_MAP_UPDATE_VALUE,
                      aiParams, asParams,
                      "Error updating Shared Map");

        return rowsUpdated;
    }

    static int insertPersistentMap(AustinContext ctx, Connection conn,
                                   int companyId, String key, String value)
        throws AustinException {

        // The order key then value must match PERSISTENT_MAP_INSERT.
        String[] asParams = new String[] { key, value };
        int[] aiParams = new int[] {companyId};
        return DBContext.executeUpdate (ctx,
                                        conn, QueryXML.PERSISTENT_MAP_INSERT,
                                        aiParams, asParams,
                                        "Error inserting to shared map.");
    }


    /**
     * This method removes all the entries from the shared persistent map for
     * the current user's company. An empty map is built.
     *
     * @param ctx The AustinContext.
     *
     * @throws AustinException in case of any operation failure.
     */
    public static void clear(AustinContext ctx) {
        clear(ctx, ctx.getCompanyId());
    }

    /**
     * This method removes all the entries from the shared persistent map for
     * the given user's company. An empty map is built.
     *
     * @param ctx The AustinContext.
     * @param companyId The current user company.
     *
     * @throws AustinException in case of any operation failure.
     */
    public static void clear(AustinContext ctx, int companyId) {

        IDBContext dbc = ctx.getDBContext();
        Connection conn = null;

        try {

            conn = dbc.getNewConnection();
            conn.setAutoCommit(false);

            // The clear statement binds only the company id.
            String[] asParams = null;
            int[] aiParams = new int[] { companyId };

            DBContext.executeUpdate(ctx,
                                    conn, QueryXML.PERSISTENT_MAP_CLEAR,
                                    aiParams, asParams,
                                    "Error clearing shared map for company_id " +
                                    companyId);

            conn.commit();

        } catch (AustinException ae) {
            // AustinExceptions during clearing are logged and passed on to the caller, and no
            // commit happens.
            logger.error(ae);
            throw ae;

        }
        catch (SQLException se) {
            throw new AustinException("Clear of shared map failed, the operation " +
                    "has been rolled back, key = " , se);
        }
        finally {
            try {
                if (conn != null) {
                    conn.setAutoCommit(true);
                    ctx.getDBContext().releaseNewConnection(conn);
                }
            } catch (AustinException ae) {
             logger.error("Error in releasing new connection", ae);
            }
            catch (SQLException e) {
                throw new AustinException( "Clear of shared map failed, the " +
                                           "operation has been rolled back, " +
                                           "key = " , e);
            }
        }
    }


    /**
     * This method returns the size of the shared persistent map for the current
     * user company
     *
     * @param ctx The AustinContext.
     * @return The number of entries stored in the map.
     *
     * @throws AustinException if the operation is unsuccessful.
     */
    public static long getSize(AustinContext ctx) {
        return getSize(ctx, ctx.getCompanyId());
    }

    /**
     * This method returns the size of the shared persistent map for the given
     * user company
     *
     * @param ctx The AustinContext.
     * @param companyId The current user company.
     *
     * @return The number of entries stored in the map.
     *
     * @throws AustinException if the operation is unsuccessful.
     */
    public static long getSize(AustinContext ctx, int companyId) {

        IQuery q = QueryExec.persistentMapGetSizeQ(ctx, companyId);
        int[] rows = (int[])q.execute(Int1DProcessor.inst());
        // The size query is expected to return exactly one row; an empty result throws
        // ArrayIndexOutOfBoundsException.
        return rows[0];
    }


}
