package com.ibm.ccd.common.db;

import com.ibm.ccd.admin.util.SvcUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;

import java.io.CharArrayWriter;
import java.io.File;
import java.io.PrintWriter;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Date;

abstract public class AbstractDBManager implements DBManager
{
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Default runtime logger for database manager
     */
    protected static Logger logger = Logger.getLogger("DBManager");

    /**
     * The connection broker shared by all users of this manager.
     */
    protected static DbConnectionBroker m_broker;

    // Parameters needed to intialize the broker
    protected final static String m_sClassName = Configuration.getValue("db_class_name");
    protected static final String m_sUrl = Configuration.getValue("db_url");
    protected final static String m_sUserName = Configuration.getValue("db_userName");
    protected static final String m_sPassword = Configuration.getValue("db_password");
    protected static final double m_dMaxConnTime = Double.parseDouble(Configuration.getValue("db_maxConnTime"));
    protected static final String m_sConnLogFile;

    // database instance name, taken from the part of the url after the last ':'
    protected static String m_sDbInstance;
    protected static final int m_minConnectionsForJVM;
    private static final int m_maxConnectionsForJVM;

    protected static String m_sSvcType;

    protected static final AustinContext m_ctx;

    static
    {
        // The instance name is the text after the last ':' of the url; a url without any ':' is
        // used whole as the instance name.
        int iIndex = m_sUrl.lastIndexOf(":");
        if (-1 == iIndex)
        {
            m_sDbInstance = m_sUrl;
        }
        else
        {
            m_sDbInstance = m_sUrl.substring(iIndex + 1);
        }

        final String sSvcType = SvcUtils.getCurrentSvcType();
        final String sSvcShortName = SvcUtils.getCurrentSvcShortName();

        // Only the "default" service type uses the plain property names; any other type appends
        // "_<type>" to the db_minConnection and db_maxConnection keys read below.
        if ("default".equals(sSvcType))
        {
            m_sSvcType = "";
        }
        else
        {
            System.err.println("DBManager: using service type '" + StringUtils.checkString(sSvcType) + "'");
            m_sSvcType = "_" + sSvcType;
        }

        m_ctx = new AustinContext();

        String sConnLogFile = null;
        // move log file into the "logs" directory
        final String sBaseFile = Const.TOP + "/logs/" + sSvcShortName + "/db_pool/db_pool.txt";
        // The parent directories must exist before createNewFile, otherwise every attempt throws.
        File fParent = new File(sBaseFile).getParentFile();
        fParent.mkdirs();

        // keep trying random suffixes until a new file could be created
        while (true)
        {
            try
            {
                sConnLogFile = sBaseFile + "." + getRandomName();
                File fConnFile = new File(sConnLogFile);
                if (fConnFile.createNewFile())
                {
                    break;
                }
            }
            catch (Exception ex)
            {
                // the file cannot be created in this directory at all
                logError("Can not create connection log file '" + sConnLogFile + "': " + ex);
                System.exit(0);
            }
        }
        m_sConnLogFile = sConnLogFile;

        // With the service suffix, a "batch" type would read db_minConnection_batch and
        // db_maxConnection_batch.
        final String sMinConnection = Configuration.getValue("db_minConnection" + m_sSvcType);
        final String sMaxConnection = Configuration.getValue("db_maxConnection" + m_sSvcType);

        // Missing limits stop the whole JVM, because the broker cannot be built without them.
        if (null == sMaxConnection || null == sMinConnection)
        {
            logError("Could not get db_min/m_maxConnectionsForJVM for service type'" + m_sSvcType + "'");
            System.exit(0);
        }

        // A non-numeric value throws NumberFormatException here, which fails class initialisation.
        m_minConnectionsForJVM = Integer.parseInt(sMinConnection);
        m_maxConnectionsForJVM = Integer.parseInt(sMaxConnection);
        try
        {
            // ConnectionPool sums its per-pool limits against m_maxConnectionsForJVM, so the
            // broker size and the pool limits have to agree.
            m_broker =
                    new DbConnectionBroker(m_sClassName, m_sUrl, m_sUserName, m_sPassword,
                                           m_minConnectionsForJVM, m_maxConnectionsForJVM,
                                           m_sConnLogFile, m_dMaxConnTime, false, 3);
        }
        catch (Exception e)
        {
            logger.error("Can not initialize broker", e);
            logError("Can not initialize broker: " + e);
            System.exit(0);
        }
    }

    /**
     * Gives names such as "05-MAR_14_07_09_123": day, upper-cased month, time to the second, and a
     * random number from 0 to 999.
     */
    protected static String getRandomName()
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM_HH_mm_ss");
        String sDate = dateFormat.format(new Date()).toUpperCase();
        return sDate + "_" + (int) (Math.random() * 1000);
    }

    /**
     * Logs the message together with the current stack trace so the caller can be found in the
     * log.
     */
    static void logError(String sTxt)
    {
        String sMsg = sTxt;
        CharArrayWriter caw = new CharArrayWriter(1000);
        PrintWriter pw = new PrintWriter(caw);
        new Exception().printStackTrace(pw);
        sMsg += "\n" + caw.toString();
        pw.close();
        logger.error(sMsg);
    }


    /**
     * Interface method for the <code> getStatus </code> method used by the (VM) system status page to print db status
     * @return the status as an HTML list
     */
    public String getStatus()
    {
        // Runs a collection first so the memory figures in the status are closer to live data.
        System.gc();

        if (null == m_broker)
            return "broker not yet created";

        StringBuffer sb = new StringBuffer(5000);
        sb.append("<ul>\n");
        sb.append(_getStatus());
        sb.append("</ul>\n");

        return sb.toString();
    }

    /**
     * Protected method that creates the status string.
     */
    protected StringBuffer _getStatus()
    {
        StringBuffer sb = new StringBuffer(5000);
        sb.append("<li>" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_CONNECTION_POOL_STATUS) + "\t\n");
        sb.append("<ul>\n");

        sb.append("<li>" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_LOCAL_DATE) + new Date() + "</li>\n");

        // The figures are divided by 1000, so these "KB" values are thousands of bytes rather than
        // multiples of 1024.
        sb.append("<li>" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_MEMORY_IN_KB) + " " + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_USED) +
                  (int) ((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1000)
                  + ", " + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_FREE) +
                  (int) (Runtime.getRuntime().freeMemory() / 1000) + ", " +
                  m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_TOTAL) +
                  (int) (Runtime.getRuntime().totalMemory() / 1000) + "</li>\n");

        // The HTML comment repeats the raw byte counts in a fixed "#trigo_ops#" form for tools
        // that parse the page; keep this format unchanged.
        sb.append("\n<!-- #trigo_ops#mem_stats# " +
                  m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_USED) + (int) (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) + ", " +
                  m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_FREE) + (int) (Runtime.getRuntime().freeMemory()) + ", " +
                  m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_TOTAL) + (int) (Runtime.getRuntime().totalMemory()) + ", -->\n");


        sb.append("<li>" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_SERVICE_TYPE) + SvcUtils.getCurrentSvcType() + "</li>\n");
        sb.append("<li>" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_DB_INSTANCE) + m_sDbInstance + "</li>\n");
        sb.append("<li>" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_DB_USER) + m_sUserName + "</li>\n");
        sb.append("<li>" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_BROKER_SIZE) + m_broker.getSize() + "</li>\n");
        sb.append("<li>" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_BROKER_IN_USE) + m_broker.getUseCount() + "</li>\n");
        sb.append("\n<!-- #trigo_ops#broker# size: " + m_broker.getSize() + ", in-use: " + m_broker.getUseCount() + ", -->\n");

        sb.append("<li>" + m_ctx.getMessage(ResourceList.SYSSTATUS_INFO_CONN_FILE) + " <a href='/administration/proc_tail.jsp?filename=" + m_sConnLogFile + "&entire_file=true' target=_new>" + m_sConnLogFile + "</a></li>\n");
        sb.append("</ul>\n");
        sb.append("</li>\n");

        return sb;
    }

    /**
     * @return a pooled Connection.
     * @throws AustinException
     */
    public abstract Connection getConnection() throws AustinException;

    /**
     * Frees the given connection.
     */
    public abstract void closeConnection(Connection conn);

    /**
     * register a thread with the pool
     *
     * @param connectionPoolName name of the pool
     * @param bBlocking          indicates whether we should block if there are no free
     *                           connections and wait for one to become available
     */
    public abstract void registerThreadWithPool(String connectionPoolName, String threadName, boolean bBlocking);

    /**
     * unregister a thread with the pool
     */
    public abstract void unregisterThreadWithPool(String connectionPoolName);

    /**
     * is a thread registered
     *
     * @return true if a thread is registered with this pool manager
     */
    public abstract boolean isThreadRegistered(String connectionPoolName);

    /**
     * free all connections being held by the given thread
     */
    public abstract void freeAllConnectionsForThread(String threadName);

    /**
     * get number of threads registered
     */
    @SuppressWarnings("unused")
    public abstract int getRegisteredThreadCount();

    /**
     * getMaxConnectionsForJVM
     * @return max connections for the JVM
     */
    public static int getMaxConnectionsForJVM()
    {
        return m_maxConnectionsForJVM;
    }


}
