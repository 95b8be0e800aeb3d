package com.ibm.ccd.report.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.enums.gen.ExecutableEnum;
import com.ibm.ccd.common.enums.gen.ScheduleTypeEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenRptRpiReportInstance;
import com.ibm.ccd.common.gendb.GenRptRpiReportInstanceTable;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.interpreter.util.ScriptFileTools;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.IProgress;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.report.interfaces.IReport;
import com.ibm.ccd.scheduler.common.Job;
import com.ibm.ccd.scheduler.common.Schedule;
import com.ibm.ccd.scheduler.common.ScheduleStatus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Report is an implementation of IReport that represents a report
 */
public class Report implements IReport 
{
	public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. Copyright Acme Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/report/common/Report.java#1 $";
	private static final String cvsTagName = "$Name:  $";

	private static Logger logger = Logger.getLogger( Report.class.getName() );

	/** Context for the report */
	protected AustinContext m_ctx;
	/** GenRptRpiReportInstance object represents the parameters for the instance of this report */
	protected GenRptRpiReportInstance m_genRpi;
	/** String  of the report script*/
	protected String m_sReportScriptPath;
	/** String of the report parameters */
	protected String m_sReportParamsPath;
	/** string of the destination */
	protected String m_sDestinationName;
	/** report specification id */
	protected int m_nReportSpecId;
	/** false if the object has encountered an error */
	protected boolean m_bValid = false;

	/**
	 * Class Constructor
	 * 
	 * Creates the Report object
	 * 
	 * @param ctx					AustinContext - the context the report is running in
	 * @param genRpi			GenRptRpiReportInstance - representing the instance of the report parameters
	 * @param sDestinationName	String - the destination name for this report
	 */
	public Report( AustinContext ctx, GenRptRpiReportInstance genRpi,
				   String sDestinationName ) 
	{
		// An AustinException leaves the object invalid with the paths it had reached so far; later
		// calls may then meet null paths.
		try 
		{
			m_ctx = ctx;
			m_genRpi = genRpi;
			m_sDestinationName = sDestinationName;

			// generate the report script path	
			StringBuffer path = new StringBuffer( DirectoriesEnum.REPORT_SCRIPTS_DIR_ENUM.str );
			// The script path is the report scripts folder followed directly by the type, with no
			// separator added here.
			path.append( genRpi.getType() );
			m_sReportScriptPath = path.toString();	
			
			// verify the script path is valid
			IDoc docScript = ctx.getDocStoreMgr().get( m_sReportScriptPath, false );
			if ( docScript != null ) 
			{
				// Falls back to the default spec id when the script attribute is missing or not a
				// number.
				m_nReportSpecId = StringUtils.checkInt( docScript.getAttribute( DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_ID_ENUM.db ), Checks.SPEC_ID_DEFAULT_VALUE );

				String sSpecName = docScript.getAttribute( DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_NAME_ENUM.db );
				

				// generate the report params id path
				path = new StringBuffer( DirectoriesEnum.INPUT_PARAMS_DIR_ENUM.str );
				// Parameters path is the input params folder, then spec name, a slash, then the
				// report name.
				path.append( sSpecName);
				path.append( "/" );
				path.append( genRpi.getName() );
				m_sReportParamsPath = path.toString();
				// Valid only when the script document exists; a missing script leaves the params
				// path null.
				m_bValid = true;
			}
		}
		catch ( AustinException e)
		{
			m_bValid = false;
		}
	}

	/**
	 * Gets the path from the DocStore to the report script
	 * 
	 * @return String - the full path to this report's script
	 */
	public String getScriptPath() 
	{
		return m_sReportScriptPath;
	}

	/**
	 * Gets the path from the DocStore to the report parameters
	 * 
	 * @return String - the full path to this report's parameters
	 */
	public String getParamsPath() 
	{
		return m_sReportParamsPath;
	}

	/**
	 * returns the report Type
	 * 
	 * @return String - the type for this report
	 */
	public String getType() 
	{
		return m_genRpi.getType();
	}

	/**
	 * returns the report Name
	 * 
	 * @return String - the name for this report
	 */
	public String getName() 
	{
		return m_genRpi.getName();
	}

	/**
	 * returns the id of the job related to this report instance
	 * 
	 * @return int - the id of the job related to this report
	 */
	public int getJobId() 
	{
		return m_genRpi.getJobId();
	}

	/**
	 * returns the id of the Destination for the report
	 * 
	 * @return int - the id of the destination for the report
	 */
	public int getDestinationId() 
	{
		return m_genRpi.getDestinationId();
	}

	/**
	 * returns the name of the Destination for the report
	 * 
	 * @return String - the name of the destination for the report
	 */
	public String getDestinationName() 
	{
		return m_sDestinationName;
	}

	/**
	 * returns the id of the report specification used by the report for this run
	 * 
	 * @return int - the id of the report specification
	 */
	public int getSpecId() 
	{
		return m_nReportSpecId;
	}

	/**
	 * returns the id of the Report Instance parameter
	 * 
	 * @return int - the id of the Report Instance parameter
	 */
	public int getId() 
	{
		return m_genRpi.getReportInstanceId();
	}
	
	/**
	 * Deletes the associated objects (e.g. Jobs, doc)
	 * 
	 * @throws AustinException
	 */
	public void delete() throws AustinException 
	{
		// Removes the job and the parameters document first; the instance row is deleted last.
		Job.delById( m_ctx, getJobId() );
		m_ctx.getDocStoreMgr().delete( getParamsPath() );

		// now we can delete the report instance
		GenRptRpiReportInstanceTable.delById( m_ctx,
											  m_ctx.getCompanyId(),
											  getId() );
	}

	/**
	 * inserts itself into the db
	 * 
	 * @throws AustinException
	 */
	public void insert() throws AustinException 
	{
		// get the sequence
		m_genRpi.setReportInstanceId( GenRptRpiReportInstanceTable.getSequence( m_ctx ) );

		// create the job
		m_genRpi.setJobId( createJob() );

		// create the doc
		IDoc document = m_ctx.getDocStoreMgr().create( getParamsPath(), false );

		// set doc
		if ( null == document.getAttribute( DocAttrsEnum.CHARSET_ENUM.db ))
		{
			// Only sets the charset when the document lacks one, so an existing value is kept.
			document.setAttribute( DocAttrsEnum.CHARSET_ENUM.db, Const.CHARSET_VALUE );
		}
		// The spec id is written as text on the parameters document.
		document.setAttribute( DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_ID_ENUM.db, "" + getSpecId() );
		document.setContent( "" );

		// insert the DB row
		GenRptRpiReportInstanceTable.insertAll( m_ctx, m_genRpi );
	}

	/**
	 * Creates the Job for this report, executable ReportExe
	 * 
	 * @return int - the id of the Job created
	 * 
	 * @throws AustinException
	 */
	protected int createJob() throws AustinException 
	{
		// create report instance attributes
		IAttributes at = new Attributes();
		// ReportExe reads this report_id attribute back as its one required parameter.
		at.addToValues( "report_id", m_genRpi.getReportInstanceId() );

		// create the job
		Job job;
		String sDesc = m_ctx.getMessage( ResourceList.REPORT_INFO_JOB_DESCRIPTION,
										 new Object[] { getName() } );
		job = new Job( m_ctx, ExecutableEnum.REPORTEXE_ENUM, sDesc,
					   m_ctx.getSecurityContext().getUserId(), m_ctx.getCompanyId(),
					   at, 'R' );

		// insert the job details into the db
		job.insertToDb();

		return job.getJobId();
	}

	/**
	 * Executes this report immediately
	 * 
	 * @return int - the id of the Schedule that the job was scheduled for
	 * 
	 * @throws AustinException
	 */
	public int scheduleNow() throws AustinException 
	{
		// get the job 
		Job job = Job.getById( m_ctx, getJobId() );
			
		// create the schedule object
		Schedule sch;
		// -1 is passed as the schedule id; the real id is read from the schedule after the job is
		// saved.
		sch = new Schedule( m_ctx, -1, m_ctx.getMessage( ResourceList.REPORT_INFO_SCHEDULE_MESSAGE,
														 null ),
							ScheduleTypeEnum.IMMEDIATE_ENUM );
		job.addSchedule( sch );

		// update the job
		job.insertToDb();

		return sch.getScheduleId();
	}

	// Collects the docs linked in the return value; the link prefix before the path is 70 characters long
	private ArrayList extractDocsFromReturnValue(String returnValue, ArrayList al)
	{
		// Handles one link per call, then recurses on the rest of the text after that link's
		// closing tag.
		int indexOfAhref = returnValue.indexOf("<a href");
		System.out.println("Report.extractDocsFromReturnValue() --- The index is :" + indexOfAhref);
		if (indexOfAhref != -1)
		{
			// Skips a fixed 70 characters past the anchor start to reach the path, so the link
			// prefix written by ReportExe must keep that exact length; the end is the first
			// quote-angle sequence in the remaining text.
			String docPath = returnValue.substring(indexOfAhref + 70, returnValue.indexOf("'>"));
			IDoc reportDoc = m_ctx.getDocStoreMgr().get(docPath, false);
			al.add(reportDoc);
			// Cutting at the closing tag drops the handled link, so each recursion sees one link
			// fewer and stops when none are left.
			returnValue = returnValue.substring(returnValue.indexOf("</a>"));
			System.out.println("Report.extractDocsFromReturnValue()---- returnvalue has been truncated = " + returnValue + " call recursively");
			extractDocsFromReturnValue(returnValue, al);
			
		}
		return al;
	}
	
	/**
	 * Get the documents created as a result of the last execution of the job represented by this report.
	 * 
	 * @return IDocs - the ouput documents created as a result of the last run of the job
	 */
	public Object[]   viewLastExecutedReport()
	{
		// get the job id
		int jobId = getJobId();
	  System.out.println("Report.viewLastExecutedReport()+++++jobId is " + jobId);
		// get last run by job ID
		ScheduleStatus sStatus = ScheduleStatus.getLastRunByJobId(m_ctx, jobId);
		ArrayList aDocs = null;
		// if we have one, set the documents
		if (sStatus != null)
		{
			String returnValue = sStatus.getReturnValue();
			System.out.println("Report.viewLastExecutedReport()++++ - since sStatus is not null  + return value " + returnValue);
			aDocs = extractDocsFromReturnValue(returnValue, new ArrayList());
			System.out.println("Report.viewLastExecutedReport()++++ the size of the doc[]"+aDocs.size());
			
		}

		// Null when the job has never run; an empty array when the last run listed no documents.
		return (aDocs == null ? null : aDocs.toArray());	 
	}

	/**
	 * runs the reports to generate docs
	 * 
	 * @return IDoc[] - the generated docs of the report
	 * 
	 * @throws AustinException if an error occurs running the script
	 */
	public IDoc[] generate(IProgress progress) 
	{  
		try 
		{
			System.out.println("------- Report.generate() - ++++ getScriptPath =  " + getScriptPath());

			// create the script process
			Script script = ScriptUtils.getScript( m_ctx, getScriptPath() );

			// read the parameters
			HashMap hmContext = new HashMap();
			// Parameters are read into the context before the output file and progress entries are
			// added, so those later entries take precedence over any parameter of the same key.
			ScriptUtils.readParamsDoc( m_ctx, getParamsPath(), hmContext );

			System.out.println("Report.generate()----- Calling new script filereport.outScriptContextEnum.OUT_ENUM.db ---" + ScriptContextEnum.OUT_ENUM.db);
			ScriptFileTools.newScriptFile( hmContext, ScriptContextEnum.OUT_ENUM.db, "report.out" );
	
			hmContext.put( ScriptContextEnum.PROGRESS_ENUM.db, progress );

			hmContext.put( ScriptContextEnum.CTX_ENUM.db, m_ctx );

			// run the script
			script.run( m_ctx, getScriptPath(), hmContext );

			// save the generated files
			return saveGeneratedFiles( hmContext );

		} 
		catch ( AustinException ae )
		{
			// Propagate the exception
			ae.printStackTrace();
			// Script errors are rethrown so ReportExe can roll back; any other exception is
			// printed and the method returns null.
			throw ae;
		}
		catch( Exception e ) 
		{
			e.printStackTrace();
		}

		return null;
	}


	/**
	 * Saves the files created inside the context to the DocStore
	 * 
	 * @param hmContext contains file streams open for output
	 * 
	 * @return IDoc[]
	 * 
	 * @throws AustinException
	 */
	protected IDoc[] saveGeneratedFiles(HashMap hmContext) throws AustinException {

		System.out.println("Report.saveGeneratedFiles()+++ include the name of the report in the dir name :" +getName() );
		try {
			StringBuffer bufFolderName= new StringBuffer();
			bufFolderName.append( DirectoriesEnum.REPORTS_DIR_ENUM.str );
			// Each run saves into its own folder named by the current date and time to the second.
			bufFolderName.append( m_ctx.getDateContext().getCurrentDateTimeWithSeconds() );
			bufFolderName.append( "/");
			String sDirPath = bufFolderName.toString();
			return ScriptFileTools.saveFilesToDocStore( m_ctx, hmContext, sDirPath );

		} catch ( Exception e ) {
			e.printStackTrace();
			throw new AustinException( e );
		} 
	}

}
