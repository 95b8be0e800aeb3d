package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.AdminAPIWrapper;
import com.ibm.ccd.common.util.AustinTokenizer;
import com.ibm.ccd.common.util.IProgress;
import com.ibm.ccd.perf.common.AustinTimer;
import com.ibm.ccd.perf.interfaces.IPerfLog;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;

/**  
 * Class created to provide a repository for common functionality used by
 * queues that run update statements against the database.
 */

public abstract class AbstractToDbQueue
{

    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * The context created for the main transaction.  A direct call to
     * getLocalContext() returns the local context.
     */
    AustinContext _mainTransactionCtx;

    /**
     * The context of this object.
     */
    AustinContext _ctx;

    /**
     * The connection associated with this object, obtained from the local
     * context.
     */
    Connection _con;
    
    /**
     * The statement used when an update runs on the temporary connection.
     */
    Statement _tempStmt;
    

    /**
     * The timer associated with this object.
     */
    AustinTimer _timer = new AustinTimer();

    /**
     * The progress associated with an object; may be null.
     */
    IProgress _progress;

    /**
     * The id of this queue, shown in log messages.
     */
    int _masterQueueId;

    /**
     * The number of elements queued during the update queue population
     * phase.
     */
    int queuedCnt = 0;
    
    /**
     * The boolean that tells the object the update to the database has been
     * invoked.
     */
    boolean _toDbInvoked = false;
    boolean _didCleanup = false;
    
    private static Logger logger = Logger.getLogger(AbstractToDbQueue.class.getName());


    /* ********************************************************************* */
    // Direct getters, setters, without overrides
    /* ********************************************************************* */

    /**
     * @return the context created for the main transaction
     */
    AustinContext getMainTransactionContext()
    {
        return _mainTransactionCtx;
    }

    /**
     * @param mainTransactionCtx the context created for the main transaction
     */
    void setMainTransactionContext(AustinContext mainTransactionCtx)
    {
        _mainTransactionCtx = mainTransactionCtx;
    }

    /* ********************************************************************* */
    // Non-Override Functions, no outside modification
    /* ********************************************************************* */

    /**
     * Gets an AustinContext for this object.
     * 
     * @return the AustinContext associated with this object.
     */
    AustinContext getLocalContext()
    {
        // Created on first use and then reused, so every later call on this object shares one
        // context, its DB context and its perf log.
        if (null==_ctx)
        {
            _ctx = new AustinContext();
        }
        return _ctx;
    }

    /**
     * Gets a connection for use in Prepared Statements or ChainedPreparedStatements
     * that roots itself from the local context.
     *
     * @return the Connection used by this object
     */
    Connection getConnectionForPreparedStatements()
    {
        // Fetched once from the local context and cached; release() hands this same connection
        // back, so it must not be swapped without releasing the old one first.
        if (null==_con)
        {
            _con = getLocalContext().getDBContext().getConnection();
        }
        return _con;
    }

    /**
     * Gets an instance of the Perf Log of the associated Main Transaction.
     * 
     * @return the perf log instance
     */
    IPerfLog getPerfLog()
    {
        return getMainTransactionContext().getPerfLog();
    }


    /**
     * Releases this object's database connection.
     * 
     * @throws AustinException on error
     */
    void release() throws AustinException
    {
        // Calling the getter here opens a connection if none was taken yet, so release() may
        // obtain one only to hand it straight back.
        Connection con = getConnectionForPreparedStatements();
        if(null != con)
        {
            getLocalContext().getDBContext().releaseNewConnection(con);
        }
    }
    
    void logMessage(Object message) {
    	String outputMessageFormt = "[Queue" + _masterQueueId + "]: {0}";
        // The completion percentage is read when this method runs, and the format is only used if
        // the message cannot be tokenized; with no progress set it shows 0.
        String defaultOutputMessageFormat = "[Queue" + _masterQueueId + "]: {0} [Completed " + ((_progress==null)? 0 : _progress.getPercentCompleted()) + "]";
        String schedulePergLogMessageFormat = " + [ " + _masterQueueId + " ] {0}";
        
    	logMessage(message, outputMessageFormt, defaultOutputMessageFormat, schedulePergLogMessageFormat);
    }
    
    /**
     * Writes out log message
     *
     * @param message the message to log
     */
    void logMessage(Object message,  String outputMessageFormt, String defaultOutputMessageFormat,
    		String schedulePergLogMessageFormat)
    {
    	// Every non-empty line of the message is logged on its own, prefixed with the queue id; if
    	// tokenizing throws, the whole message is logged once in the fallback format.
    	AustinTokenizer tok = null;
    	try{
    		 tok = new AustinTokenizer(message.toString(), "\n");
    	}
    	catch(Exception e){
    		logger.warn("Tokenizer threw an exception for message: " + message, e);
    	}
        if(tok!=null){
        	while(tok.hasMoreTokens()){
        		Object nextToken = tok.nextToken();
	        	System.err.println(MessageFormat.format(outputMessageFormt, nextToken) );
	            // The schedule perf log is optional; when it is null the message goes to standard
	            // error only.
	            if(null != getLocalContext().getPerfLog().getSchedulePerfLog())
	                getLocalContext().getPerfLog().getSchedulePerfLog().
	                    logDebug(MessageFormat.format(schedulePergLogMessageFormat, nextToken));        		
        	}
        }
        else
        {
        	System.err.println(MessageFormat.format(defaultOutputMessageFormat, message) );
            if(null != getLocalContext().getPerfLog().getSchedulePerfLog())
                getLocalContext().getPerfLog().getSchedulePerfLog().
                    logDebug(MessageFormat.format(schedulePergLogMessageFormat, message));	
        }
    }


    /**
     * Executes an SQL statement and reports progress on
     * standard error, the Perf Log, and the Scheduler debug log by modifying
     * the text sent via the gen counts Resource Bundle then returns the
     * number of rows processed.
     *
     * @param query the SQL statement to run
     * @param function_name the name of the function calling this function
     * @param message the message encompassing the gen counts text that will be
     *   reported on
     * @return the return result of the statement
     * @throws AustinException on error
     */
    int executeAndReportUpdate(String query, String function_name, String message)
        throws AustinException
    {
        return executeAndReportUpdate(query, function_name, message, false);
    }

    int executeAndReportUpdate(String query, String function_name, 
            String message, boolean useTempConnection)
            throws AustinException
    {
        return executeAndReportUpdate(query, function_name, message, useTempConnection, false);
    }
    
    int executeAndReportUpdate(String query, String function_name, 
    		String message, boolean useTempConnection, boolean logQuery)
    throws AustinException
    {
        // The query is wrapped in newlines so that it shows on lines of its own, with the queue
        // prefix, when split by logMessage.
        if(logQuery) {
        	logMessage("\n"+query + "\n");
        }

        String perf_log_message = function_name + " - " + message;
        // Stays -1 only if the update throws, and then the method exits with that exception, so a
        // returned value is always the statement's row count.
        int resUpd = -1;
        _timer.start();
        getLocalContext().getPerfLog().beginIteration(perf_log_message);
        // The default path runs on the local context's DB context; the temporary path needs
        // _tempStmt to be set first, or the call fails on null.
        if(!useTempConnection) {
        	resUpd = getLocalContext().getDBContext().executeUpdate(query);
        } else {
        	try {
				resUpd = _tempStmt.executeUpdate(query);
			} catch (SQLException e) {
				throw new AustinException(e);
			}
        }
        _timer.stop();
        // The row count and the elapsed milliseconds are filled into the resource message and
        // appended to the caller's message.
        logMessage(message +
        		"" + _ctx.getMessage(ResourceList.SCHEDULER_INFO_DEBUG_LOG_DETAILS,
        		new Object [] {"" + resUpd, new Long(_timer.getDiff())}).toString());
        // This is skipped when the update throws, so the perf log iteration begun above is left
        // open in that case.
        getLocalContext().getPerfLog().endIteration(perf_log_message);
        return resUpd;
    }
    
    private int executeAnalyzeAndReportUpdate(String query, String function_name, 
            String message, boolean useTempConnection)
    throws AustinException
    {
        return executeAnalyzeAndReportUpdate(query, function_name, message, useTempConnection, false);

    }

    private int executeAnalyzeAndReportUpdate(String query, String function_name, 
            String message, boolean useTempConnection, boolean logQuery)
        throws AustinException
    {
        // the database type is fixed to oracle here
    	if("oracle".equalsIgnoreCase("oracle")) {
    		return executeAndReportUpdate(query, function_name, message, useTempConnection, logQuery);
    	}
    	else if ("oracle".equalsIgnoreCase("db2")) {
    		
    	if(logQuery) {
            logMessage("\n"+query + "\n");
        }

        String perf_log_message = function_name + " - " + message;
        int resUpd = -1;
        _timer.start();
        _ctx.getPerfLog().beginIteration(perf_log_message);
        AdminAPIWrapper apiWrp = new AdminAPIWrapper(query);
        try {
            resUpd = apiWrp.runSQL();
        } catch(AustinException e) {
            throw e;
        } finally {
            // Runs even when runSQL throws, so the tool's output is logged before the exception
            // leaves this method.
            logMessage(apiWrp.getOutputString());
        }
        _timer.stop();
        logMessage(message + " - Rows affected [" + resUpd + "]" + " - Time taken [" +
                _timer.getDiff() + "] ms");
        _ctx.getPerfLog().endIteration(perf_log_message);
        return resUpd;
    	}
    	return -1; 
    }


}
