package com.ibm.ccd.report.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenRptRpiReportInstanceTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.IExecutable;
import com.ibm.ccd.common.util.IProgress;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.SynchProgress;
import com.ibm.ccd.connectivity.common.QueueManager;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.report.interfaces.IReport;

import java.util.HashMap;

/**
 * IExecutable implementation for the Report Step
 */
public class ReportExe implements IExecutable 
{
	public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. Copyright Acme Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/report/common/ReportExe.java#1 $";
	private static final String cvsTagName = "$Name:  $";

	protected String m_sReturnValue = null;
	protected IProgress m_progress = null;
	private AustinContext m_ctx = null;

	/**
	 * Gets the progress for this executable. Returns 0 if progress has been set
	 * to null.
	 * 
	 * @return int - the percentage complete of the execution of this instance
	 * 
	 * @see com.ibm.ccd.common.util.IExecutable#getProgress()
	 */
	public int getProgress() 
	{
		if ( m_progress == null )
		{
			return 0;
		}
		synchronized ( m_progress )
		{
			return m_progress.getPercentCompleted();
		}
	}

	/**
	 * Not implemented
	 * 
	 * @return boolean - always false
	 * 
	 * @see com.ibm.ccd.common.util.IExecutable#_kill()
	 */
	public boolean _kill() 
	{
		return false;
	}

	/**
	 * Get all the required parameters for this IExecutable instance 
	 * 
	 * @return String[] The required parameters for this IExecutable instance 
	 */
	public String[] getRequiredParams()
	{
		return new String[] { "report_id" };
	}

	/**
	 * Get all the optional parameters for this IExecutable instance 
	 * 
	 * @return String[] The optional parameters for this IExecutable instance 
	 */
	public String[] getAddedParams()
	{
		return new String[] { };
	}

	/**
	 * Get a description of this instance
	 * 
	 * @param ctx The context used to find all the localized string descriptions of parameters
	 * 
	 * @return String
	 */
	public String getDescription(AustinContext ctx)
	{		
		return ctx.getMessage( ResourceList.REPORT_INFO_REPORT_GENERATION ).toString();
	}

	/**
	 * Execute this instance of ReportExe
	 * 
	 * @param ctx The AustinContext to be used in this IExecutable
	 * @param parameters A hashmap containing the parameters used to execute this IExecutable
	 * 
	 * @return boolean you can return false if you have a logical error but not an exception
	 * 
	 * @throws AustinException 
	 */
	public boolean execute( AustinContext ctx, HashMap parameters ) throws AustinException 
	{
		// get the Report Instance Id
		int nReportId = Checks.checkReportInstanceId( ( String ) parameters.get( "report_id" ) );
		// A missing or unparsable report_id comes back as the default id and is refused here.
		if ( nReportId == GenRptRpiReportInstanceTable.REPORT_INSTANCE_ID_DEFAULT_VALUE)
		{
			throw new AustinException("Could not run report: report id missing!");
		}

		// The context of the first execution is kept and reused by getReturnValue and the
		// messages.
		if (m_ctx == null){
			m_ctx = ctx;
		}
		// create the progress object
		m_progress = new SynchProgress( ctx  );
		
		// use a rollback 
		ctx.getDBContext().useTransaction();
		try 
		{
			// create a report from the parameters
			IReport report =  ctx.getReportMgr().getReportById( nReportId );
			
			// make sure there is a valid report
			if ( null == report ) 
			{
				throw new AustinException( "Invalid report id:" + nReportId);
			}
		
			// generate the docs
			IDoc[] aDocs;
			try 
			{
				aDocs = report.generate( m_progress );
			} 
			catch ( AustinException ae ) 
			{
				m_sReturnValue = m_ctx.getMessage( ResourceList.REPORTS_ERROR_REPORT_GEN ).toString();
				// Generation failure rolls back and returns false without throwing, and the
				// failure message becomes the return value.
				ctx.getDBContext().rollback();
				ctx.getDBContext().cleanUp();
				// The finally block below runs cleanUp again after this return.
				return false;
			}

			// commit the transaction as the reports have been generated
			ctx.getDBContext().commit();

			// queue the docs
			boolean bRet = true;
			if ( null != aDocs ) 
			{
				// queue the docs
				bRet = QueueManager.handleOutBound( ctx, aDocs, Integer.toString( report.getDestinationId() ),
														  null, "Report" );	
			}

			// make sure the docs were successfully queued			
			if ( !bRet ) 
			{
				throw new AustinException( "Failed to queue the generated document" );
			}

			// no docs generated, list none
			if ( null == aDocs ) aDocs = new IDoc[0];

			// get the detail of the items queued
			String msg = m_ctx.getMessage( ResourceList.REPORT_INFO_OUTCOME_STATEMENT,
					   new String[] { report.getName() } );


			// sort the documents
			for (int i = 0; i < aDocs.length; i++) 
			{
				// Simple exchange sort by path so the listed links appear in path order.
				for (int j = i; j < aDocs.length; j++) 
				{
					if (aDocs[i].getPath().compareTo(aDocs[j].getPath()) > 0) 
					{
						IDoc doc = aDocs[i];
						aDocs[i] = aDocs[j];
						aDocs[j] = doc;
					}
				}
			}

			for( int i = 0; i < aDocs.length; i++ ) 
			{

				IDoc myDoc = aDocs[i];

				// get path
				String myPath = myDoc.getPath();

				// get file name
				String fileName = myPath.substring( myPath.lastIndexOf( "/" ) + 1 , myPath.length() );

				// build the string to return
				msg += "<li><a href='/ccd_docstore/adm_browse_docstore.jsp?docstore_selected_path="
					+StringUtils.escapeForHTML(StringUtils.escapeForJS(myPath))+ "'>" + StringUtils.escapeForHTML(fileName) + "</a>";
			}

			// set the return value
			m_sReturnValue = msg;

		} 
		catch ( AustinException e ) 
		{
			// roll back the transaction, propagate the exception
			ctx.getDBContext().rollback();
			throw e;
		} 
		finally 
		{
			// insure the transaction is cleaned up
			ctx.getDBContext().cleanUp();
		}
		return true;
	}

	/**
	 * gets the return value of this instance, currently the full path of a 
	 * DocStore document summarizing this execution
	 * 
	 * @return String - the return value
	 * 
	 * @see com.ibm.ccd.common.util.IExecutable#getReturnValue()
	 */
	public String getReturnValue() 
	{
		// Each call creates a new summary document named by the current time in milliseconds; it
		// needs execute to have run first so the context is set.
		IDoc doc = m_ctx.getDocStoreMgr().create( "/job_summary/job" + System.currentTimeMillis(), false );
		if ( null == m_sReturnValue ) 
		{
			doc.setContent( m_ctx.getMessage( ResourceList.CATALOG_INFO_PROCESSING ));
		} 
		else 
		{
			doc.setContent( m_sReturnValue );
		}
		return doc.getPath(); 
	}
}
