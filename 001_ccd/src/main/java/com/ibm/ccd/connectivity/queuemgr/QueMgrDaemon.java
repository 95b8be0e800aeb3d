package com.ibm.ccd.connectivity.queuemgr;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.common.util.Queue;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.util.HashMap;

/**
 * Runs as a named system thread that distributes the queued documents and messages one entry
 * at a time, as the user that queued them, for as long as the thread lives.
 */
public class QueMgrDaemon extends FuzaoThread
{
    private static Logger logger = Logger.getLogger(QueMgrDaemon.class.getName());

    private Queue m_que;

    public QueMgrDaemon(Queue q)
    {
        super("quemgr_daemon", "system", true);
        m_que = q;
    }

    public void fuzaoRun()
    {
        // Never returns. Every Throwable is logged and the loop goes on to the next entry, so one
        // failing entry does not end the thread.
        while (true)
        {
            try
            {
                // An entry that is not a QueueEntry fails the cast and is logged like any other
                // error.
                distribute((QueueEntry) m_que.pull());
            }
            catch (Throwable t)
            {
                logger.warn("Error distributing", t);
            }
        }
    }

    private void distribute(QueueEntry qe)
    {
        // Each entry gets a fresh context, so the user and company of one entry do not carry into
        // the next.
        AustinContext ctx = new AustinContext();
        try
        {
            // act as the user that queued the entry, in its company
            ctx.getSecurityContext().setCompanyId(1);
            ctx.getSecurityContext().getUserData(qe.getUserId(), qe.getCompanyId());

            HashMap hmParams = new HashMap();
            String[] aPaths = qe.getDocStorePaths();
            // Without paths, _idocs is not put at all. The other keys are always put, possibly
            // with null values.
            if (null != aPaths)
            {
                IDoc[] aDocs = new IDoc[aPaths.length];
                for (int i = 0; i < aPaths.length; i++)
                {
                    aDocs[i] = ctx.getDocStoreMgr().get(aPaths[i]);
                }
                hmParams.put("_idocs", aDocs);
            }
            hmParams.put("_dist_ids", qe.getDistributions());
            hmParams.put("_dist_group_ids", qe.getDistGroups());
            hmParams.put("_message_content", qe.getMessage());
            new Distributor().execute(ctx, hmParams);
        }
        finally
        {
            // Runs whether distribution succeeds or throws.
            ctx.getDBContext().cleanUp();
        }
    }
}
