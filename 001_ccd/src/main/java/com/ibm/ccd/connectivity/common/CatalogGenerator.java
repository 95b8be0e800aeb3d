package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.event.Enqueue;
import com.ibm.ccd.common.gendb.GenCtgVerVersion;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.interpreter.engine.ScriptCache;
import com.ibm.ccd.common.interpreter.util.ScriptFileTools;
import com.ibm.ccd.common.interpreter.util.ScriptLog;
import com.ibm.ccd.common.interpreter.util.ScriptStats;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.connectivity.interfaces.ICatalogGenerator;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;

/** 
 * 
 * This class generates an output from a generation script.
 * 
 *
 */

public class CatalogGenerator implements ICatalogGenerator {

  public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static Logger logger = Logger.getLogger(CatalogGenerator.class.getName());	
	
	/**
	 * current context
	 */
	protected AustinContext m_ctx = null;
	
	/**
	 * m_nPercent in [0..100] span the progression
	 */
	protected int m_nPercent = 0;  //progress from 0 to 100 of the generation process..
	
	/**
	 * catalog instance
	 */
	protected ICatalog m_ctg = null;
	
	/**
	 * category tree instance
	 */
	protected ICategoryTree m_ctr = null;
	
	protected IItemSet[] m_aSyndItemSets = null;
	
	/**
	 * market specification
	 */
	protected ISpec m_spec = null;
	
	/**
	 * spec map
	 */
	protected ISpecMap m_spec_map = null;
	
	/**
	 * script
	 */
	protected String m_sScriptPath = null;
	
	/**
	 * additional parameters
	 */
	protected String m_sParamsDocPath = null;
	
	protected String m_sCharset = null;
	
	/**
	 * start version
	 */
	protected GenCtgVerVersion m_startVer = null;
	
	/**
	 * end version
	 */
	protected GenCtgVerVersion m_endVer = null;
	
	/**
	 * diff status info
	 */
	protected HashMap m_hmDiffStatus = null;
	
	/**
	 * statistics info
	 */
	protected ScriptStats m_stats = null;
	
	/**
	 * folder name 
	 */
	protected String m_sDirPath = null;
	
	/**
	 * execution script container
	 */
	protected Script m_script = null;
	
	/**
	 * BypassApprovalWorkflow value read back
	 * from the script context
	 */
	protected boolean m_bBypassApprovalWorkflow = false;
	
	/**
	 * syndication name to update log file
	 */
	protected String m_syndicationName = null;
	
	// every generator needs a different m_sDirPath
	// => is uses the current system time + a unique int
	private static int m_iUniqId=0;
	
	/**
	 * Return a unique id
	 * @return int
	 */
	private static synchronized int getUniqId() {
	  	  	  // Post-increment under the class lock, so concurrent generators get distinct values
	  	  	  // starting at 0; together with the timestamp this keeps m_sDirPath distinct for
	  	  	  // generators created within the same second.
	  	  	  return m_iUniqId++;
	}
	
	/**
	 * Constructor
	 * @param ctx				: current context
	 * @param ctg				: a catalog instance
	 * @param ctr				: a category tree instance
	 * @param aSyndItemSets		: array of item sets
	 * @param spec				: a market specification instance
	 * @param spec_map			: a spec map instance
	 * @param sScriptPath		: syndication script path
	 * @param sParamsDocPath	: params document path
	 * @param sCharset			: charset
	 * @param startVer			: version context
	 * @param endVer			: version context
	 * @param hmDiffStatus		: diff status info
	 * @throws AustinException
	 */
	public CatalogGenerator(AustinContext ctx, ICatalog ctg, ICategoryTree ctr,
							 IItemSet[] aSyndItemSets, ISpec spec, ISpecMap spec_map,
							 String sScriptPath, String sParamsDocPath, String sCharset,
	    					 GenCtgVerVersion startVer, GenCtgVerVersion endVer,
	    					 HashMap hmDiffStatus) throws AustinException {
		ctx.getPerfLog().begin("CatalogGenerator::CatalogGenerator");

		m_ctx = ctx;
	    
		m_ctg = ctg;		
		m_ctr = ctr;		
		m_aSyndItemSets = aSyndItemSets;
		m_spec=spec;
		m_spec_map = spec_map;		
		m_sScriptPath = sScriptPath;
		m_sParamsDocPath = sParamsDocPath;
		m_sCharset = sCharset;
		m_startVer=startVer; m_endVer=endVer;
		m_hmDiffStatus=hmDiffStatus;
		
		// The script is loaded from the docstore in the constructor, so a bad script path fails
		// construction rather than generate().
		getScript(); // possibly build it...
		
		ctx.getPerfLog().end("CatalogGenerator::CatalogGenerator");
	}
	
	/**
	 * sets the syndication name
	 */
	public void setSyndicationName(String synName) {
		m_syndicationName = synName;
	}
	
	//--------------------------------------------------------------------------------------------
	/**
	 * 
	 * @see com.ibm.ccd.connectivity.interfaces.ICatalogGenerator#getPercentCompleted()
	 */
	public int getPercentCompleted() {
		return(m_nPercent);
	}
	
	/**
	 * sets the percentage progress and updates the schedule performance log.
	 * Called by the generator script.
	 * @param n	: int
	 */
	public void setPercentCompleted(int n) {
	  	m_nPercent = n;
	  	// The schedule performance log is absent outside a scheduled run; progress is still kept
	  	// in m_nPercent.
	  	if (null != m_ctx.getPerfLog().getSchedulePerfLog())
	  		m_ctx.getPerfLog().getSchedulePerfLog().logPercentComplete(m_nPercent);
	}
	
	//--------------------------------------------------------------------------------------------
	/**
	 * main generation process
	 * 
	 * @throws AustinException
	 * 
	 * @see com.ibm.ccd.connectivity.interfaces.ICatalogGenerator#generate()
	 */
	public IDoc[] generate() throws AustinException {
		HashMap hmContext=null;
		
		m_ctx.getPerfLog().begin("CatalogGenerator::generate");
		m_ctx.getPerfLog().begin("CatalogGenerator::generate-before-script");
		
		try {
			hmContext=new HashMap();
				
			// Parameters from the params document go in first, so the fixed entries put afterwards
			// overwrite any key with the same name.
			ScriptUtils.readParamsDoc(
				m_ctx,
				m_sParamsDocPath,
				hmContext );
			
			// Create the directory name
			// Note: Create the directroy relativly in order to handle ZIP file
			m_sDirPath = DirectoriesEnum.CTG_GENERATED_DIR_ENUM.str
				+ m_spec.getName() + "/"
				+ m_ctg.getName() + "/"
				+ m_ctx.getDateContext().getCurrentDateTimeWithSeconds()
				+ "_"
				+ getUniqId()
				+ "/";
			
			// Add the error and warnings
			ScriptLog.addErrAndWrn(m_ctx, hmContext);
			
			// Created the stats object
			m_stats=new ScriptStats();
			hmContext.put(ScriptContextEnum.SCRIPT_STATS_ENUM.db, m_stats);

			// Set the charset
			hmContext.put(ScriptContextEnum.CHARSET_ENUM.db, m_sCharset);

			// Create the out script file
            ScriptFileTools.newScriptFile(
				hmContext,
				ScriptContextEnum.OUT_ENUM.db,
				"catalog.out");

			// set important objects
			hmContext.put(ScriptContextEnum.CTG_ENUM.db,m_ctg);
			hmContext.put(ScriptContextEnum.CTR_ENUM.db,m_ctr);
			hmContext.put(ScriptContextEnum.ITEMS_ENUM.db,m_aSyndItemSets);
			hmContext.put(ScriptContextEnum.START_VER_ENUM.db,m_startVer);
			hmContext.put(ScriptContextEnum.END_VER_ENUM.db,m_endVer);
			hmContext.put(ScriptContextEnum.DIFF_STATUS_ENUM.db,m_hmDiffStatus);
			// getSpecMap() must not return null here, since the next statement reads its summary
			// script and name.
			hmContext.put(ScriptContextEnum.SPECMAP_ENUM.db, getSpecMap());
			// put the compiled version of the SpecMapSummary script
			// into the context
			hmContext.put(	ScriptContextEnum.SPECMAP_SCRIPT_ENUM.db,
							ScriptCache.getInstance().buildScript(	m_ctx, getSpecMap().getSummaryScript().toString(),
																	false, null, getSpecMap().getName() + "SpecMapSummaryScript",
																	true) );
			
			// set progress var
			hmContext.put(ScriptContextEnum.PROGRESS_ENUM.db,this);
			// put current context in context
			hmContext.put(ScriptContextEnum.CTX_ENUM.db,m_ctx);
			// put the document store dir
			// into the context
			hmContext.put(
				ScriptContextEnum.ORIGINAL_DOC_FOLDER_ENUM.db,
				m_sDirPath);
			
			// set BypassApprovalWorkflow default value
			hmContext.put(
				ScriptContextEnum.BYPASS_APPROVAL_WORKFLOW_ENUM.db,
				Boolean.FALSE );

			// cloned dataset should be set as read only
			hmContext.put(
				ScriptContextEnum.ALL_ITEMSET_READONLY_ENUM.db,
				Boolean.TRUE );

			m_ctx.getPerfLog().end("CatalogGenerator::generate-before-script");

			// Run the script
			m_script.run(m_ctx, m_sScriptPath, hmContext);

			// Read back from the context after the run, since the script may have replaced the
			// stats object put in before.
			m_stats=(ScriptStats)hmContext.get(ScriptContextEnum.SCRIPT_STATS_ENUM.db);
			m_nPercent = 100;
			
			// Read BypassApprovalWorkflow value from context and
			// set the class member
			m_bBypassApprovalWorkflow =
				((Boolean) hmContext.get(
					ScriptContextEnum.BYPASS_APPROVAL_WORKFLOW_ENUM.db) ).booleanValue();
			
			// save generated catalog
			IDoc[] docs=saveGeneratedCatalogs(hmContext);
			
			m_ctx.getPerfLog().end("CatalogGenerator::generate");
			
			return docs;
		}
		catch(Exception e) {
			// On failure progress is still forced to 100, the failure is enqueued, and null is
			// returned instead of throwing, so callers must check for null.
			m_nPercent = 100;
			logger.error(e);
			m_ctx.getPerfLog().end("CatalogGenerator::generate");
			
			// Falls back to a fixed name when no catalog was given, so the failure message can
			// still be built.
			String ctgName = "" + (m_ctg != null ? m_ctg.getName() : "Unknown Catalog");
			Object[] args = new Object[2];
			args[0] = m_syndicationName;
			args[1] = ctgName + "";
			
			String exportFailMsg = m_ctx.getMessage(
					ResourceList.ENQUEUE_INFO_EXPORTFAILED, args);
			
			Enqueue.enQueueExportFailed(m_ctx, exportFailMsg, m_ctx.getCompanyId() + "", ctgName, m_syndicationName);
			
			return null;
		}
	}

	//--------------------------------------------------------------------------------------------
    /**
     * Properties
     * @return	statistics info
     */
    public ScriptStats getStats() {
        return(m_stats);
    }
    
    /**
     * Properties
     * @return	returns the directory path
     */
    public String getDirPath() {
    	return (m_sDirPath);
    }
    
  /**
   * Properties
   * @return	true if BypassApprovalWorkflow
   */
    public boolean getBypassApprovalWorkflow() {
		return (m_bBypassApprovalWorkflow);
	}
	
	// --------------------------------------------------------------------------------------------
	/**
	 * stores the output documents in the docstore
	 * @param hmContext	: the hashMap context containing the produced content.
	 * @return	an array of IDoc instances.
	 * 
	 * @throws AustinException
	 */
	protected IDoc[]
	saveGeneratedCatalogs(HashMap hmContext) throws AustinException {
		IDoc[] aDocs=null;
		m_ctx.getPerfLog().begin("CatalogGenerator::saveGeneratedCatalogs");
		try{
			int obgId=m_ctg.getObjectGroupId();
			// Save the Error and warning
			ScriptLog.saveErrAndWrn(m_ctx, hmContext, m_sDirPath, obgId);
			
			// Save all generated files from the directory to the Document Store.
			aDocs=
				ScriptFileTools.saveFilesToDocStore(
					m_ctx,
					hmContext,
					m_sDirPath,
					obgId);
			
			// look for special outputs, if no, move on
			// If any special, replace the docs with the newOnes.
			ArrayList alSpecialOuts = (ArrayList) hmContext.get(
					ScriptContextEnum.SPECIAL_OUTS_ENUM.db);
        
			// Special outputs, when present, replace the files saved from the directory; those
			// files remain stored in the docstore.
			if ((alSpecialOuts != null) && (alSpecialOuts.size() > 0)) {
				aDocs = new IDoc[alSpecialOuts.size()];
				for (int i = 0; i < alSpecialOuts.size(); i++){
					aDocs[i] = (IDoc) alSpecialOuts.get(i);
				}                
			}
			
			// If there are Excel doc store files, replace aDocs by them.
			ArrayList alExcelDocs = (ArrayList) hmContext.get(
					ScriptContextEnum.EXCEL_DOCS_ENUM.db);
			
			// Excel docs are taken out of the context once read, and when present they replace
			// both the saved files and any special outputs, so their precedence is highest.
			hmContext.remove(ScriptContextEnum.EXCEL_DOCS_ENUM.db);// remove the excel docs from the context
        
			if ((alExcelDocs != null) && (alExcelDocs.size() > 0)){
				aDocs = new IDoc[alExcelDocs.size()];
				for (int i = 0; i < alExcelDocs.size(); i++){
					aDocs[i] = (IDoc) alExcelDocs.get(i);
				}   
			}
			m_ctx.getPerfLog().end("CatalogGenerator::saveGeneratedCatalogs");
            return(aDocs);
		}
		catch(Exception e){
			e.printStackTrace();
			m_ctx.getPerfLog().end("CatalogGenerator::saveGeneratedCatalogs");
			throw new AustinException(e);
		}
	}
	
	//--------------------------------------------------------------------------------------------
	/**
	 * Gets the spec map.
	 * @return a spec map instance
	 * @throws AustinException
	 */
  protected ISpecMap getSpecMap() throws AustinException
    {
	    return(m_spec_map);
    }

	  /**
	   * Builds and gets an instance of the script.
	   * @throws AustinException
	   * 
	   */
  protected void getScript() throws AustinException
	{
		m_script = Script.getScriptFromDocstore(m_ctx, null, m_sScriptPath, true);
	}
  //--------------------------------------------------------------------------------------------
  /**
   * private test script mainly.
   * 
   * usage=
   * -company_code=zzz
   * -catalog_id=aaa
   * -mkt_spec_id=bbb
   * -spec_map_id=xyz
   * -script_path=ccc
   * -params_doc_path=ddd
   * --help
   * @param argv
   */
    public static void main(String[] argv) {
        // With no arguments or --help, prints usage and exits with code 0.
        if ((argv.length < 1) || "--help".equals(argv[0]))
            printUsage(0);
        HashMap hmParameters = TestUtils.parseInputParameters(argv);
        AustinContext ctx = new AustinContext();
        ctx.getSecurityContext().setCompanyId(1);
        ctx.getDBContext().useTransaction();
        try {
           String sCompanyCode = StringUtils.checkString(
              (String) hmParameters.get("company_code"),"trigo");
           int sCtgId = Checks.checkCatalogId(
              (String) hmParameters.get("catalog_id"));
           int sSpecId = Checks.checkSpecId(
              (String) hmParameters.get("mkt_spec_id"));
           // The spec map id is checked with the spec id check, and unlike the other ids it is not
           // validated below.
           int sSpecMapId = Checks.checkSpecId(
              (String) hmParameters.get("spec_map_id"));           
           String sScriptPath = 
              (String) hmParameters.get("script_path");
           String sParamsDocPath = 
              StringUtils.checkString(
                (String)hmParameters.get("params_doc_path"),"");
           // Missing catalog id, spec id or script path prints usage and exits with code 0 before
           // anything is generated.
           if (!Checks.isCatalogIdValid(sCtgId)
              || !Checks.isSpecIdValid(sSpecId) || null == sScriptPath)
              printUsage(0);
           // Set the company by code
           boolean bSucc = ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode);
           if (!bSucc)
              System.err.println("--- Unknown company code <"
                 + sCompanyCode + ">");
           else {
              CatalogGenerator generator = new CatalogGenerator(ctx,
                 ctx.getCatalogMgr().getCatalogById(sCtgId),
                 ctx.getCatalogMgr().getCatalogById(sCtgId).getPrimaryCategoryTree(),
                 new IItemSet[]
                 {ctx.getCatalogMgr().getCatalogById(sCtgId).getItemSet(true)},  
                 ctx.getCatalogMgr().getSpecById(sSpecId),
                 ctx.getCatalogMgr().getSpecMapById(sSpecMapId),
                 sScriptPath, sParamsDocPath, 
                 Const.FILE_DOWNLOAD_DEFAULT_CHARSET_VALUE,
                 null, null,
                 null);
              
              System.out.println("going to generate now ...");
              // The return value is ignored, and generate() returns null instead of throwing on
              // failure, so the commit below still runs after a failed generation.
              generator.generate();
              System.out.println("done generating ...");
              
              System.out.println("Stats    = " + generator.getStats());
              ctx.getDBContext().commit();
           }
        }
        catch(Exception e) {
           e.printStackTrace();
           ctx.getDBContext().rollback();
        }
        finally {
           ctx.getDBContext().cleanUp();
           // Exits with code 0 in every case, including after an exception, so the exit code tells
           // nothing about success.
           System.exit(0);
        }
     }
    
    // --------------------------------------------------------------------------------------------
    /**
     * Display usage
     * 
     * @param nReturnCode  code returned to the system
     */
    public static void printUsage(int nReturnCode) {
      System.out.println(
       "Usage:\n" +
       "-company_code=zzz\n" +
       "-catalog_id=aaa -mkt_spec_id=bbb -spec_map_id=xyz -script_path=ccc -params_doc_path=ddd\n" +
       "--help");
       
       // Exits the JVM, so code after a printUsage call never runs.
       System.exit(nReturnCode);
     }

}
