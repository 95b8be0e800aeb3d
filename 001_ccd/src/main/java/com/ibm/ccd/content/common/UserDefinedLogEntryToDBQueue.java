/*
 * Buffers user-defined log entries into two JDBC batches against the log's container table and
 * writes them to the database in chunks. The constructor prepares an INSERT and a DELETE
 * statement. For each entry, queueToDB adds an INSERT row and, unless the log is a running log,
 * also a DELETE row keyed by container id and entry id. addEntry flushes both batches once either
 * reaches BATCH_SIZE, and toDB does a final flush before closing the statements. Once toDB or
 * release has run, any further addEntry or toDB call fails with an invalid-state error.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.DBConst;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.perf.common.AustinTimer;

import java.io.Writer;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Date;

public class UserDefinedLogEntryToDBQueue extends AbstractToDbQueue {
	
	public static final String copyright = "Licensed Material - " + "Property of Example Vendor , 5724-I68. Copyright " +
	"Example Vendor 2000, 2007 - All Rights Reserved. US Government Users " +
	"Restricted Rights - Use, duplication or disclosure restricted " +
	"by GSA ADP Schedule Contract with Example Vendor."; 

	/**
	 * The log whose table and sequence names are built into both statements; it is set in the
	 * constructor before the statements are prepared.
	 */
	UserDefinedLog m_udl = null;

	/**
	 * Milliseconds spent in flushBatches, summed over every flush and reported by toDB.
	 */
	int m_totalTimeFlushingDataToDb = 0;
	PreparedStatement m_insertRealUleStmt;	
	PreparedStatement m_deleteRealUleStmt;
	/**
	 * Rows added to each batch since the last flush; both counters are reset to zero by
	 * flushBatches and compared against BATCH_SIZE in addEntry.
	 */
	private int _insertRealUleStmtSize = 0;
	private int _deleteRealUleStmtSize = 0;

	private static Logger m_logger = Logger.getLogger(UserDefinedLogEntryToDBQueue.class.getName());	

	/**
	 * Flush threshold: when the 10000th row goes into either batch, addEntry executes and commits
	 * both batches.
	 */
	private static final int BATCH_SIZE = 10000;

	public UserDefinedLogEntryToDBQueue(AustinContext ctx, UserDefinedLog udl) throws AustinException {
		
		// The main transaction context must be set first, because the company id read a few lines
		// below comes from it.
		setMainTransactionContext(ctx);
		
		if (udl == null) {
			throw new IllegalArgumentException("udl was null for UserDefinedLogEntryToDBQueue constructor");
		}
		
		String this_function = "UserDefinedLogEntryToDBQueue::constructor";
	
		try {
			// The local context acts for the same company as the main transaction context.
			getLocalContext().getSecurityContext().setEffCmpId(_mainTransactionCtx.getCompanyId());		

			m_udl = udl;
			try {			
				_tempStmt = this.getConnectionForPreparedStatements().createStatement();
			} catch (SQLException se) {
				throw new AustinException("error creating temp statement for updating temp tables", se);
			}

			// Must run after m_udl is assigned, since both statements are built from its table and
			// sequence names.
			buildUdlStmts();
		}
		catch (RuntimeException e) {
			cleanup();
			throw e;
		}
	}

	public UserDefinedLog getUserDefinedLog() {
		return m_udl;
	}
	
	protected void buildUdlStmts() throws AustinException {
		try {
			if (null != m_udl) {
				getLocalContext().getDateContext().formatJava4DBDateTime(new java.util.Date());
				
				// No column list is given, so the values bind by the table's column order: a new
				// sequence value, then the date string converted by TO_DATE with American month
				// names, then the four parameters set in queueToDB.
				m_insertRealUleStmt = this.getConnectionForPreparedStatements().prepareStatement(" INSERT INTO " + m_udl._containerLogTableName + 
				                                                                                 " VALUES ( " + 
				                                                                                 DBConst.getSequenceNextvalStr(m_udl._containerLogSequenceName) + ", " +
                                                                                                 "TO_DATE(?, 'DD-MON-RRRR HH24:MI:SS','NLS_DATE_LANGUAGE = AMERICAN')" + ", " +
				                                                                                 "         ?, " +
				                                                                                 "         ?, " + 
				                                                                                 "         ?, " +
				                                                                                 "         ?  " +
				                                                                                 "        ) ");
				
																																																							   
				// Removes every existing row for one container id and entry id pair.
				m_deleteRealUleStmt = this.getConnectionForPreparedStatements().prepareStatement(" DELETE FROM " + m_udl._containerLogTableName +                                                                                 
														"  WHERE ule_container_id = ? " +
					                                                                                													 	"    AND ule_entry_id = ? ");
			}			
		} catch(SQLException e) {
			throw new AustinException(e);
		}
	}
	
	
	public void addEntry(GenCtgUleUserLogEntry entry) throws AustinException {

		if (_toDbInvoked || _didCleanup) {
			throw new AustinException("invalid state: " +
									  "can't call addEntry after UserDefinedLogEntryToDBQueue has been invoked, or resources have been released:" +
			                          this.getConnectionForPreparedStatements());
		}
		int initialCount = this.queuedCnt;		
		// queueToDB returns 1 for each entry it queues, so queuedCnt counts entries rather than
		// rows.
		this.queuedCnt += queueToDB(entry);
		
		// The insert batch grows by one for every entry, and the delete batch only for entries in
		// a non-running log, so the insert counter is the one that reaches the limit first.
		if (_insertRealUleStmtSize >= BATCH_SIZE ||
		    _deleteRealUleStmtSize >= BATCH_SIZE) {
			try {
				flushBatches();
			} catch (SQLException e) {
				throw new AustinException("Failed to execute batch", e);
			}
		}
	}

	/**
	 * Executes and commits the delete batch, then executes and commits the insert batch, resets
	 * both counters and adds the elapsed time to m_totalTimeFlushingDataToDb.
	 */
	private void flushBatches() throws SQLException {
  		String this_function = "UserDefinedLogEntryToDBQueue::flushBatches";
  		getPerfLog().beginIteration(this_function);
  		
  		// Executing delete statements first.
      AustinTimer mt = new AustinTimer();
      mt.start();

      if (null != m_udl) {
        getPerfLog().beginIteration(this_function+"::m_deleteRealUleStmt");
        // Deletes run before inserts because both match on the same container and entry ids; in
        // the other order, a replaced entry's new rows would be removed along with its old ones.
        m_deleteRealUleStmt.executeBatch();
        m_deleteRealUleStmt.clearBatch();
        _deleteRealUleStmtSize = 0;
        getPerfLog().endIteration(  this_function+"::m_deleteRealUleStmt");
        getConnectionForPreparedStatements().commit();        
        getPerfLog().beginIteration(this_function+"::m_insertRealUleStmt");
        m_insertRealUleStmt.executeBatch();
        m_insertRealUleStmt.clearBatch();
        _insertRealUleStmtSize = 0;
        getPerfLog().endIteration(  this_function+"::m_insertRealUleStmt");                
        getConnectionForPreparedStatements().commit();
      }
      mt.stop();
      // The elapsed time from the timer is added, so the total covers every flush, including those
      // triggered by addEntry.
      m_totalTimeFlushingDataToDb += mt.getDiff();
      getPerfLog().endIteration(this_function);
	}
		
	private int queueToDB(GenCtgUleUserLogEntry entry) throws AustinException  {
		String this_function = "UserDefinedLogEntryToDBQueue::queueToDB";
		int addedAttrCount = 0;
		try {
			try {			
    
				// A running log keeps earlier rows for an entry, while any other log replaces
				// them: the matching delete is queued in the same call as the insert.
				if (!getUserDefinedLog().getRunningLog()) {
					int n = 1;
					m_deleteRealUleStmt.setInt(n++, entry.getContainerId());
					m_deleteRealUleStmt.setInt(n++, entry.getEntryId());
					m_deleteRealUleStmt.addBatch();
					_deleteRealUleStmtSize++;									
				}
				
				int n = 1;
				// The entry date is bound as formatted text, which the TO_DATE call in the insert
				// converts back into a date.
				m_insertRealUleStmt.setString (n++, getLocalContext().getDateContext().formatJava4DBDateTime(entry.getDate()));
				m_insertRealUleStmt.setInt    (n++, entry.getContainerId());
				m_insertRealUleStmt.setInt    (n++, entry.getEntryId());						
				// The log text passes through StringUtils.escapeSqlExact before it is bound.
				m_insertRealUleStmt.setString (n++, StringUtils.escapeSqlExact(entry.getLog()));
				m_insertRealUleStmt.setInt    (n++, entry.getMultiRowOrder());
				m_insertRealUleStmt.addBatch();
				_insertRealUleStmtSize++;

				addedAttrCount++;
			}
			catch (Exception e) {
				// Any failure while binding or batching, including an SQLException, is reported as
				// an AustinException.
				throw new AustinException("Unable to add to batch.", e);
			}
			return addedAttrCount;
		}
		catch(RuntimeException e) {
			throw(e);
		}
	}

	public void toDB(Writer err) throws AustinException {
		String this_function = "UserDefinedLogEntryToDBQueue::toDb";
		if (_toDbInvoked || _didCleanup) {
			throw new AustinException("invalid state: " +
									  "can't call toDb twice on a UserDefinedLogEntryToDBQueue, or resources have been released:" +
			                          this.getConnectionForPreparedStatements());	
		}		
		// The flag is set before the flush, so a flush that throws still blocks a second toDB
		// call.
		this._toDbInvoked = true;
		try {
			flushBatches();
		} catch (SQLException e) {
			throw new AustinException("Failed to execute batch", e);
		}
		// This line is reached only after a successful flush; if the flush throws, the statements
		// stay open until release is called.
		cleanup();
		logMessage("UserDefinedLogEntryToDBQueue::Total time flushing data to the database :" + this.m_totalTimeFlushingDataToDb +" ms ");
	}

	/**
	 * Closes the statements without flushing; safe to call after toDB, because cleanup returns at
	 * once the second time.
	 */
	public void release() throws AustinException {
		cleanup();
	}

	/**
	 * Internal method, to clean up statements, etc.
	 */
	private void cleanup() throws AustinException {
		// Cleanup runs at most once per queue.
		if (_didCleanup) {
			return;
		}
		else {
			try {
				if (m_deleteRealUleStmt != null) {
					m_deleteRealUleStmt.close();
				}
				if (m_insertRealUleStmt != null) {
					m_insertRealUleStmt.close();
				}
				
			}
			catch (SQLException e) {
				throw new AustinException(e);
			}
			finally {
				// The finally block makes sure the base resources are released and the flag is set
				// even when closing a statement throws.
				super.release();
				_didCleanup = true;
			}
		}
	}
}
