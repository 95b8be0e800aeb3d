/*
 * Drops, on a background thread, a set of temporary SQL tables that belong to one id, and reports
 * each result. The constructor passes a name built from the id, "system" and true to FuzaoThread.
 * fuzaoRun walks the array, skips null entries and times a call to drop(true) on each table. A
 * failed drop is logged and the loop goes on, while any Throwable ends the loop and is logged with
 * the id.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.SqlEntity;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.perf.common.AustinTimer;

class DropTableThread extends FuzaoThread
{

    public final static String copyright =
            "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private SqlEntity[]  m_tempTables;
    private AustinContext      m_ctx = null;
    /**
     * Holds "none" only until the constructor stores the caller's id, which then tags every log
     * line.
     */
    private String      m_id = "none";
    private static Logger logger = Logger.getLogger(DropTableThread.class.getName());
    
    
    public DropTableThread ( String id, SqlEntity[] tempTables )
    {
        super("drop temp table for id: " + id, "system", true);
        m_tempTables = tempTables;
        m_id = id;
    }

    public void fuzaoRun()
    {
        AustinTimer timer = new AustinTimer();
        try
        {
            if (null != m_tempTables)
            {
                
                for (int i = 0; i < m_tempTables.length; i++)
                {
                    if (null != m_tempTables[i])
                    {
                        m_ctx = m_tempTables[i].getContext();
                       
                        // One timer is reused, and each table restarts it, so getDiff measures a
                        // single drop.
                        timer.start();                        
                        if (!m_tempTables[i].drop( true ))
                        {
                            timer.stop();
                            logger.error( "failed to drop table [" + m_tempTables[i] + "]");
                        }
                        else
                        {
                            timer.stop();
                            System.err.println( "[" + m_id + "] dropped table " + m_tempTables[i].getName() + " - Time taken [" + timer.getDiff() +  "] ms");
                        }
                    }
                }
            }
            // The count is the array length, so null entries and failed drops are included; an
            // array of 3 with one null entry and one failure still prints "3 temp tables deleted".
            System.err.println("[" + m_id + "] " + m_tempTables.length +   " temp tables deleted");
           
        }
        catch (Throwable t)
        {
            logger.error("failed to drop one or more temp tables for id  [" + m_id + "]", t);            
        }

    }


}
