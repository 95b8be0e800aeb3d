/*
 * Runs the export console page, where each export is a syndication record. initialize handles the
 * form's two actions: running the ticked exports now, or deleting them, then writes a singular or
 * plural result message for each outcome to the JSP output. processTrigoObject turns one
 * syndication into a row of HTML cells. getBasicSearchCriterions reads the chosen catalog or
 * category tree from the request and builds the base filter, which for non-admins is limited to
 * object groups with catalog export permission. The chosen ids it stores are what
 * getChosenCatalog, getChosenCategoryTree and getConsoleParameters report. The headers, row
 * arguments, search ints and sort ints are parallel arrays of thirteen entries each, and
 * processTrigoObject writes its cells in that same order.
 */
package com.ibm.ccd.console.export;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ConsoleSearchCriteriaEnum;
import com.ibm.ccd.common.enums.gen.ConsoleSortingCriteriaEnum;
import com.ibm.ccd.common.enums.gen.DiffTypeEnum;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.enums.gen.RequestStatusEnum;
import com.ibm.ccd.common.enums.gen.ScriptTypeEnum;
import com.ibm.ccd.common.enums.gen.SearchPredicateEnum;
import com.ibm.ccd.common.enums.gen.SelectionTypeEnum;
import com.ibm.ccd.common.enums.gen.SortingOrderEnum;
import com.ibm.ccd.common.enums.gen.SyndicationTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.event.Alerts;
import com.ibm.ccd.common.event.EventXML;
import com.ibm.ccd.common.gendb.GenAppReqRequest;
import com.ibm.ccd.common.gendb.GenAppReqRequestTable;
import com.ibm.ccd.common.gendb.GenCtgCtrCategoryTreeTable;
import com.ibm.ccd.common.gendb.GenCtgObmObjectMap;
import com.ibm.ccd.common.gendb.GenCtgObmObjectMapTable;
import com.ibm.ccd.common.gendb.GenCtgSelSelection;
import com.ibm.ccd.common.gendb.GenCtgSelSelectionTable;
import com.ibm.ccd.common.gendb.GenCtgSynSyndication;
import com.ibm.ccd.common.gendb.GenCtgSynSyndicationTable;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.per.modules.ApprovalModule;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.ButtonList;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.common.util.PersistUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.common.Distribution;
import com.ibm.ccd.connectivity.common.DistributionGroup;
import com.ibm.ccd.connectivity.common.Syndication;
import com.ibm.ccd.console.common.AbstractConsole;
import com.ibm.ccd.console.feed.FeedConsole;
import com.ibm.ccd.console.interfaces.ISearchCriteria;
import com.ibm.ccd.console.interfaces.ISortCriteria;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.interfaces.ITrigoObjectSet;
import com.ibm.ccd.scheduler.common.JobStatus;
import com.ibm.ccd.scheduler.common.RunningInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

public class ExportConsole extends AbstractConsole {
    
    public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. Copyright Acme 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme.";
    /**
     * Logger used only when building a single row fails in processTrigoObject.
     */
    private static Logger logger = Logger.getLogger(FeedConsole.class.getName());  
    /**
     * Chosen catalog and category tree ids. They are assigned only in getBasicSearchCriterions, so
     * the getters and getConsoleParameters report 0 until that method has run.
     */
    private int m_iChosenCatalogId, m_iChosenCategoryTreeId;

    /**
     * Per-instance header cache, null until the first getColumnHearders call, because its labels
     * come from the context's messages.
     */
    private String[] ms_aColumnHeaders = null;
    
    /**
     * HTML cell attributes for each of the thirteen columns, shared by every row; here the
     * checkbox, type, name, source, mapping, spec and file type columns get align=left and the
     * rest get nothing.
     */
    private static String[] ms_aRowArguments = {
    	"align=left", "align=left", "align=left", "", "", "align=left", "", "align=left", "",  "align=left", "align=left", "", ""};

    // search column enum value for each table column
    private static final int [] ms_aSearchColumnEnumInts =
		new int [] {0, 0, ConsoleSearchCriteriaEnum.EXPORT_NAME, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    
    // sorting column enum value for each table column
    private static final int [] ms_aSortingColumnEnumInts =
		new int [] {0, ConsoleSortingCriteriaEnum.TYPE, ConsoleSortingCriteriaEnum.EXPORT_NAME, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};    
    
    
    /**
     * Values of the doit request parameter that select the run-now action and the remove action in
     * initialize.
     */
    public static String sGO = "go_sel";  
    public static String sRM = "rm_sel";  
    
/**
   * 
   * Constructor for ExportConsole.
   * @param ctx AustinContext
   * @param request HttpServletRequest
   * @param out JspWriter
   * @param iSubMenu int the sub menu selection
   */
    public ExportConsole(AustinContext ctx, HttpServletRequest request, JspWriter out, int iSubMenu) {
        super(ctx, request, out, iSubMenu);
    }
    
    public void initialize() throws AustinException {
        super.initialize();
        
        // get user selection
        String sDoit = getStringParameter("doit", "");
        // Null when no checkbox was ticked, in which case neither action below runs.
        String[] aIdString = m_request.getParameterValues("syn_checkbox");
        int[] aSyndicationId = null;
        if (aIdString != null) {
            aSyndicationId = new int[aIdString.length];
            for (int i = 0; i < aIdString.length; i++) {
                // Each posted value is normalized by Checks.checkSyndicationId, and the array
                // keeps the order of the request values.
                aSyndicationId[i] = Checks.checkSyndicationId(aIdString[i]);
            }
        }
        
	    // Any exception escaping either action is rethrown as an AustinException; failures of a
	    // single export inside the loops are caught and counted instead.
	    try{
	        // RUN SCHEDULE
		    if (sGO.equals(sDoit) && null != aSyndicationId) {
		        // Magic number saved on the previous submission, with "???" as the fallback given
		        // to checkString. The newly posted value is saved before the comparison, so
		        // posting the same form twice with the same number runs the exports only once.
		        String sOldMagicNumber = StringUtils.checkString(PersistUtils.getParameter(null, m_ctx, null, "magic_number"), "???");
		        String sNewMagicNumber = getStringParameter("magic_number", "");
		        PersistUtils.saveParameter(m_ctx, null, "magic_number", sNewMagicNumber);
				// Equal numbers mean this submission was already handled, so nothing runs and no
				// message is printed.
				if (!sOldMagicNumber.equals(sNewMagicNumber)) {
			    	int iSuccess = 0;
			    	int iFailure = 0;
			    	int iFailedJobsPending = 0;
			    	// Indexed like aSyndicationId and filled only for exports that ran; entries
			    	// for skipped or failed exports stay 0.
			    	int [] aSyndicationJobId = new int [aSyndicationId.length];
			    	int [] aSyndicationScheduleId = new int [aSyndicationId.length];
			
			        for (int i = 0; i < aSyndicationId.length; i++) {
			            int iSynId = aSyndicationId[i];
			            // Exports whose request is currently RUNNING are counted as pending and
			            // not started.
			            if (canRunSyndication(iSynId)){
			                // Each export gets its own transaction, so a failure rolls back only
			                // that export's request reset and run.
			                m_ctx.getDBContext().useTransaction(); 
			                try {
			                    
			                    // this updates the status of the syndication to be "running" and run the now.	
			                    // before we can do that, we have to set the request as new again					
			                    GenCtgSynSyndication syndication = GenCtgSynSyndicationTable.getById(m_ctx, m_ctx.getSecurityContext().getEffCmpId(), iSynId);
			                    if (syndication != null) {
			                        int iRequestId = syndication.getRequestId();
			                        if (Checks.isRequestIdValid(iRequestId)) {
			                            GenAppReqRequest request = GenAppReqRequestTable.getById(m_ctx, m_ctx.getSecurityContext().getEffCmpId(), iRequestId);
			                            // The existing request is reset to NEW for the current
			                            // user and date, with its response fields cleared, and
			                            // then given the generation-started message as its text.
			                            request.setRequesterId(m_ctx.getSecurityContext().getUserId());
			                            request.setRequestDate(new Date());
			                            request.setRequestTxt(null);
			                            request.setResponseTxt(null);
			                            request.setResponseDate(null);
			                            request.setStatus(RequestStatusEnum.NEW_ENUM.db);
			                            String sText = m_ctx.getMessage(ResourceList.DISTRIBUTION_INFO_GENERATION_OF_CATALOG_EXPORT_STARTED);
			                            request.setRequestTxt(sText);
			                            GenAppReqRequestTable.updateAll(m_ctx, request);
			                        }
			                    }
			                    
			                    Syndication syn = Syndication.getById(m_ctx, iSynId);	
	                            // runNow returns the schedule id, which is kept per index after
	                            // the commit.
	                            int iScheduleId = syn.runNow(m_ctx);
			
			                    // The commit happens only after both the request update and runNow
			                    // have succeeded.
			                    m_ctx.getDBContext().commit();
			                    aSyndicationJobId[i] = syndication.getJobId();
			                    aSyndicationScheduleId[i] = iScheduleId;
			                    iSuccess++;
			                }
			                catch (Exception ae) {
			                    // The rollback undoes this export's request reset. Its slot in
			                    // aSyndicationId is then overwritten with whatever
			                    // checkSyndicationId returns for null.
			                    m_ctx.getDBContext().rollback();   		                    
			                    iFailure++;
			                    aSyndicationId[i] = Checks.checkSyndicationId(null);
			                }
			                finally {
			                    // cleanUp runs after either the commit or the rollback.
			                    m_ctx.getDBContext().cleanUp();
			                }
			            } else {
			                iFailedJobsPending++;
			            }
				    }
				    // Each non-zero outcome prints one message, singular or plural. For example, 3
				    // started, 1 failed and 0 pending prints the multi-job scheduled message with
				    // "3" and then the single could-not-run message.
				    if (iSuccess > 0) {
				        if (iSuccess == 1) {
				            m_out.println(UtilBean.showResult(m_ctx, m_ctx.getMessage(ResourceList.SCHEDULER_INFO_JOB_SCHEDULED_TO_RUN_IMMEDIATELY)));
				        } else {
				            m_out.println(UtilBean.showResult(m_ctx, m_ctx.getMessage(ResourceList.SCHEDULER_INFO_MULTI_JOBS_SCHEDULED_TO_RUN_IMMEDIATELY, new Object[]{String.valueOf(iSuccess)})));
				        }
				    }
				    if (iFailure > 0) {
				        if (iFailure == 1) {
				            m_out.println(UtilBean.showResult(m_ctx, m_ctx.getMessage(ResourceList.SCHEDULER_INFO_JOB_COULD_NOT_BE_RUN)));
				        } else {
				            m_out.println(UtilBean.showResult(m_ctx, iFailure + m_ctx.getMessage(ResourceList.SCHEDULER_INFO_MULTI_JOBS_COULD_NOT_BE_RUN, new Object[]{String.valueOf(iFailure)})));
				        }
				    } 
				    if (iFailedJobsPending > 0) {
				        if (iFailedJobsPending == 1) {
				            m_out.println(UtilBean.showResult(m_ctx, m_ctx.getMessage(ResourceList.SCHEDULER_INFO_JOB_COULD_NOT_BE_RUN_AS_THEY_ARE_CURRENTLY_PENDING)));
				        } else {
				            m_out.println(UtilBean.showResult(m_ctx, iFailedJobsPending + m_ctx.getMessage(ResourceList.SCHEDULER_INFO_MULTI_JOBS_COULD_NOT_BE_RUN_AS_THEY_ARE_CURRENTLY_PENDING, new Object[]{String.valueOf(iFailedJobsPending)})));
				        }
				    }
				}
		    } 
		    
		    // REMOVE EXPORT
		    if (sRM.equals(sDoit) && null != aSyndicationId) {
		        // Unlike running, deletion has no magic-number check; each id is tried on its own,
		        // and a failure only adds to the failure count.
		        int iSuccess = 0;
		        int iFailure = 0;
		        for (int i = 0; i < aSyndicationId.length; i++) {
		            int iSyndicationId = aSyndicationId[i];
		            try {
		            	Syndication.deleteById(m_ctx, iSyndicationId);
		                iSuccess++;
		            }
		            catch (Exception ae) {
		                iFailure++;
		                aSyndicationId[i] = Checks.checkSyndicationId(null);
		            }
		        }
		        // For example, 2 deleted and 0 failed prints only the multi-deleted message with
		        // "2".
		        if (iSuccess > 0) {
		            m_out.println(UtilBean.showResult(m_ctx, iSuccess == 1 ?
		                m_ctx.getMessage(ResourceList.DISTRIBUTION_INFO_ONE_EXPORT_DELETED) :
		                m_ctx.getMessage(ResourceList.DISTRIBUTION_INFO_MULTI_EXPORTS_DELETED, new Object[]{String.valueOf(iSuccess)})));
		        }
		        if (iFailure > 0) {
		            m_out.println(UtilBean.showResult(m_ctx, iFailure == 1 ?
		                m_ctx.getMessage(ResourceList.DISTRIBUTION_INFO_ONE_EXPORT_CANNOT_DELETE) :
		                m_ctx.getMessage(ResourceList.DISTRIBUTION_INFO_MULTI_EXPORTS_CANNOT_DELETE, new Object[]{String.valueOf(iFailure)})));
		        }
		    }	
		   
	    }catch(Exception e){
	        throw new AustinException(e);
	    }
    }
        
   
	// Check if we can run the syndication schedule
	private boolean canRunSyndication(int iSyndicationId) throws AustinException {
		// Returns true when the syndication has no valid request id, or when its request exists
		// with a known status other than RUNNING. A missing syndication, a missing request or an
		// unrecognized status gives false.
		boolean bReturn = false;
		GenCtgSynSyndication syndication = GenCtgSynSyndicationTable.getById(m_ctx, m_ctx.getSecurityContext().getEffCmpId(), iSyndicationId);
		if (syndication != null) {
			int iRequestId = syndication.getRequestId();
			if (!Checks.isRequestIdValid(iRequestId)) {
				return true;
			}
		
			GenAppReqRequest genRequest = GenAppReqRequestTable.getById(m_ctx, m_ctx.getSecurityContext().getEffCmpId(), iRequestId);
			if (genRequest != null) {
				String sStatus = genRequest.getStatus();
				RequestStatusEnum enRequestStatus = RequestStatusEnum.getEnumFromDbName(sStatus); 
				if (enRequestStatus != null) {
					// can run job if its status is not pending
					if (enRequestStatus.num != RequestStatusEnum.RUNNING) {
						bReturn = true;
					} 
				} 
			}
		} 
		
		return bReturn;
	}
	
	 /**
     * @return Returns the chosen catalog Id.
     */
    public int getChosenCatalog() {
        // Stays 0 until getBasicSearchCriterions has read the request.
        return m_iChosenCatalogId;
    }
      
    
    /**
     * @return Returns the chosen category tree Id.
     */
    public int getChosenCategoryTree() {
    	return m_iChosenCategoryTreeId;
	}
 
    /**
     * 
     * gets the row argument for a specific row.  Spits back a set list of arguments right now
     * @param trigoObject
     * @return String[], an array of arguments that will be added at a per row basis  
     */
    public String[] getRowArgumentsForTrigoObject(Object trigoObject){
        // The same shared static array is returned for every row, whatever object is passed.
        return ms_aRowArguments;
    }

	/**
	 * @param trigoObject - object to process 
	 * @param iIndex - iteration of loop through all objects
	 * @return String[] - array of columns that should be displayed on page
	 */
	public String[] processTrigoObject(Object trigoObject, int iIndex) {
		// The cast sits outside the try block, so an object of another type throws here instead of
		// being logged.
		GenCtgSynSyndication syndication = (GenCtgSynSyndication) trigoObject;
		// Sized from the headers so that each cell lines up with a header. For a null syndication
		// this array of nulls is returned unchanged.
		String[] aRowData = new String[this.getColumnHearders().length];
		
		// iColumn advances after every cell, so the cells must be written in header order.
		int iColumn = 0;
		if (syndication != null) {
			try{
			    // syndication info and job info
				int iSyndicationId = syndication.getSyndicationId();
				int iJobId = syndication.getJobId();
				String sDisabled = "";
			    
				// Check if job is currently running, disable if it is
			    RunningInfo[] aJobRunningInfo = new RunningInfo[0];
			    if(Checks.isJobIdValid(iJobId)){
			        aJobRunningInfo = JobStatus.getRunningByJobId(iJobId);
			    }
			    boolean bJobRunning = aJobRunningInfo.length > 0;
			    if(bJobRunning){
			        // The disabled text is inserted inside the checkbox tag built below.
			        sDisabled = m_ctx.getMessage(ResourceList.CATALOG_INFO_DISABLED);
			    }
			    
			    // disable the checkbox depending on the request status
		        int iRequestId = syndication.getRequestId();
		        GenAppReqRequest genRequest = null;
		        RequestStatusEnum enRequestStatus = null;
		        if (Checks.isRequestIdValid(iRequestId)) {
		            genRequest = GenAppReqRequestTable.getById(m_ctx, m_ctx.getSecurityContext().getEffCmpId(), iRequestId);
		            enRequestStatus = RequestStatusEnum.getEnumFromDbName(genRequest.getStatus());
		        }
				// A running job and a RUNNING or PENDING request each disable the checkbox on
				// their own, and both set the same text.
				if ((genRequest != null && enRequestStatus != null) && 
	                (enRequestStatus.num == RequestStatusEnum.RUNNING ||
	                 enRequestStatus.num == RequestStatusEnum.PENDING)){
				    sDisabled = m_ctx.getMessage(ResourceList.CATALOG_INFO_DISABLED);
				}
				
				// selection checkbox
				aRowData[iColumn] = "<input type='checkbox' name='syn_checkbox' value='" + iSyndicationId + "' " + sDisabled + ">";
				iColumn++;
				
				// syn type
				SyndicationTypeEnum enSyndicationType = SyndicationTypeEnum.getEnumFromDbName(syndication.getType());
				switch (enSyndicationType.num){
				    case SyndicationTypeEnum.CONTENT_ALL:
				        aRowData[iColumn] = 
		            		m_ctx.getImageString(
								ResourceList.CATALOG_IMAGE_SYN_TYPE_ITEM_ALL,
								-1,
								-1,
		    					"absmiddle");
		            	break;
				    case SyndicationTypeEnum.CONTENT_DIFF_SYND:
				        aRowData[iColumn] = 
		            		m_ctx.getImageString(
								ResourceList.CATALOG_IMAGE_SYN_TYPE_ITEM_DIFF_VERSIONS,
								-1,
								-1,
		    					"absmiddle");
		            	break;
				    case SyndicationTypeEnum.CONTENT_DIFF:
				        aRowData[iColumn] = 
		            		m_ctx.getImageString(
								ResourceList.CATALOG_IMAGE_SYN_TYPE_ITEM_DIFF_LASTSYN,
								-1,
								-1,
		    					"absmiddle");
		            	break;
				    case SyndicationTypeEnum.IMAGE_ALL:
				        aRowData[iColumn] = 
		            		m_ctx.getImageString(
								ResourceList.CATALOG_IMAGE_SYN_TYPE_IMAGE_ALL,
								-1,
								-1,
		    					"absmiddle");
		            	break;
				    case SyndicationTypeEnum.IMAGE_DIFF_SYND:
				        aRowData[iColumn] = 
		            		m_ctx.getImageString(
								ResourceList.CATALOG_IMAGE_SYN_TYPE_IMAGE_UPDATE_VERSIONS,
								-1,
								-1,
		    					"absmiddle");
		            	break;
				    case SyndicationTypeEnum.IMAGE_DIFF:
				        aRowData[iColumn] = 
		            		m_ctx.getImageString(
								ResourceList.CATALOG_IMAGE_SYN_TYPE_IMAGE_UPDATE_LASTSYN,
								-1,
								-1,
		    					"absmiddle");
		            	break;
		            // Types without an icon show their database name as text.
		            default :
		                aRowData[iColumn] = "&nbsp;"+enSyndicationType.db;   
				}	
				iColumn++;
				

				//Distribution Name / Type
				// select catalog name and selection name
				boolean bIsSelectionIdValid = Checks.isSelectionIdValid(syndication.getSelectionId());
				GenCtgSelSelection genSelection;
				if (!bIsSelectionIdValid) {
					genSelection = new GenCtgSelSelection(
						m_ctx.getCompanyId(),
						syndication.getCatalogId(),
						-1,
						m_ctx.getMessage(ResourceList.GENERAL_INFO_ENTIRE_CATALOG),
						Checks.checkSelectionId(null),
						SelectionTypeEnum.ENTIRECATALOG_ENUM.db, 
						GenCtgCtrCategoryTreeTable.ID_DEFAULT_VALUE,
						"N", 
						-1);
				} else {
					genSelection = GenCtgSelSelectionTable.getById(
										m_ctx, 
										m_ctx.getCompanyId(), 
										syndication.getSelectionId());
				}
				
				// These defaults reach the mapping button when no selection is found.
				ICatalog tempCatalog = null;
				int iCatalogId = Checks.CATALOG_ID_DEFAULT_VALUE;
				int iSourceObjectId = com.ibm.ccd.common.util.Checks.checkSpecId(null);
				StringBuffer rowData = new StringBuffer();
				if (genSelection != null) {
					iCatalogId = syndication.getCatalogId();
				    
					tempCatalog = m_ctx.getCatalogMgr().getCatalogById(iCatalogId);                
					// The latest version of the spec map supplies the source spec id for the
					// mapping button. Without a valid one, the default from checkSpecId(null) is
					// kept.
					GenCtgObmObjectMap genObjectMap = GenCtgObmObjectMapTable.getByIdVersion(
															m_ctx, 
															m_ctx.getCompanyId(), 
															syndication.getSpecMapId(),
															Const.MAX_VERSION,
															Const.MAX_VERSION);
					if (genObjectMap != null &&
			            Checks.isSpecIdValid(genObjectMap.getSrcObjectId())) {
						iSourceObjectId = genObjectMap.getSrcObjectId();
					}
			
					String	sExtra = "";
					if (tempCatalog.isCollaborationArea()) {
						sExtra =
							m_ctx.getMessage(ResourceList.WORKFLOW_INFO_COLLABORATION_AREA);
					}
					
					// Source text is the escaped catalog name, the collaboration-area note when
					// the catalog is one, the colon message, and then the escaped selection name.
					rowData.append(
						StringUtils.escapeForHTML(tempCatalog.getName()) + sExtra + m_ctx.getMessage(ResourceList.WORKFLOW_INFO_COLON) + " ");
					rowData.append(StringUtils.escapeForHTML(genSelection.getSelectionName()));
				}
				// Content diff exports add a line listing their diff types, where each character
				// of getDiffTypes is one DiffTypeEnum db name. For example, a two-character string
				// gives the first label, the colon message, a space, and then the second label,
				// wrapped in the items message.
				if (enSyndicationType.num == SyndicationTypeEnum.CONTENT_DIFF_SYND ||
					enSyndicationType.num == SyndicationTypeEnum.CONTENT_DIFF) {
					rowData.append("<br>");
					StringBuffer sItems = new StringBuffer();
					boolean bIsFirstToken = true;
							
					char[] aDiffTypes = syndication.getDiffTypes().toCharArray();
					for (int j = 0; j < aDiffTypes.length; j++) {
						if (!bIsFirstToken) {
							sItems.append(
								m_ctx.getMessage(ResourceList.WORKFLOW_INFO_COLON));
			            	sItems.append(" ");
						} else {
							bIsFirstToken = false;
						}
			            sItems.append(DiffTypeEnum.getEnumFromDbName("" + aDiffTypes[j]).toString(m_ctx));
			        }
					rowData.append(
						m_ctx.getMessage(
							ResourceList.WORKFLOW_INFO_ITEMS,
							new String[] { sItems.toString()}));
				}
				// The name cell is the escaped export name, plus an encoding line when the charset
				// is non-empty and differs from the download default.
				aRowData[iColumn] = StringUtils.escapeForHTML(syndication.getName()); 
				String sCharset = syndication.getCharsetName();
   	            if (sCharset.length() != 0 && !sCharset.equals(Const.FILE_DOWNLOAD_DEFAULT_CHARSET_VALUE)) {
	                // show encoding if the selected value is not the default value.
   	                aRowData[iColumn] = 
   	                	aRowData[iColumn] + 
   	                	" <br>" +
	                	m_ctx.getMessage(ResourceList.WORKFLOW_INFO_ENCODING, new String[]{sCharset});
   	            }
				iColumn++; 
				
				
				//Source
				aRowData[iColumn] = rowData.toString();
				iColumn++;
				
				
				// source version
				rowData = new StringBuffer(); 
				// In the version cell, all four diff types show the display name of the second
				// version id above the first; full exports and unrecognized types show only the
				// first.
				String sVersionLink =  m_ctx.getCatalogMgr().
				                    getVersionDisplayName(tempCatalog, syndication.getVersionId());
				switch (enSyndicationType.num)
				{
					case SyndicationTypeEnum.CONTENT_ALL:
					case SyndicationTypeEnum.IMAGE_ALL:
						rowData.append(sVersionLink);
						break;
			
						
					case SyndicationTypeEnum.CONTENT_DIFF_SYND:
					case SyndicationTypeEnum.CONTENT_DIFF:
					case SyndicationTypeEnum.IMAGE_DIFF_SYND:
					case SyndicationTypeEnum.IMAGE_DIFF:
		                String sVersion = 
		                    m_ctx.getCatalogMgr().getVersionDisplayName(tempCatalog, syndication.getVersionId2());
		                rowData.append(sVersion);
		                rowData.append("<br>");
						rowData.append(sVersionLink);
						break;
		
					default:
						rowData.append(sVersionLink);
						break;
				}	
				aRowData[iColumn] = rowData.toString();
				iColumn++;
				
				
				
				// Mapping
                aRowData[iColumn] = 
                    UtilBean.getSubmitButtonJS(
                    	m_ctx,
                    	m_ctx.getImage(ResourceList.COMMON_IMAGE_MAPPING_BUTTON),
                        "onClick='submit_ctg_mkt_map_form(" + syndication.getSpecMapId() + ", " + iCatalogId + "," + iSourceObjectId + "," + syndication.getMktplaceSpecId() + "); return false'",
						true,
						null);
				// The mapping button above passes the spec map id, catalog id, source spec id and
				// destination spec id to submit_ctg_mkt_map_form.
				iColumn++;
				
				
				//Destination Spec
				String sExportSpecName = m_ctx.getCatalogMgr().getSpecNameById(syndication.getMktplaceSpecId());													
				aRowData[iColumn] = 
					"<a href='' onClick='submit_view_spec_form(\"" + 
					syndication.getMktplaceSpecId() + "\"); return false'>" +
					StringUtils.escapeForHTML(sExportSpecName) + "</a>";
				iColumn++;
				
				
				// filetype script and params	
				String sScriptName = syndication.getFileType();
				ScriptTypeEnum enScriptType = Syndication.mapSyndicationTypeToScriptType(enSyndicationType);
				String sParamsDocPath = syndication.getParamsDocPath();
				String sParamsDocName =
						StringUtils.getNameFromPath(StringUtils.checkString(sParamsDocPath, ""));
				String sInputSpecId = "" + com.ibm.ccd.common.util.Checks.SPEC_ID_DEFAULT_VALUE;
				// If the params document is not found, its name is blanked so no params link is
				// built, and the input spec id keeps its default.
				IDoc docParams = m_ctx.getDocStoreMgr().get(sParamsDocPath, false);
				if (null != docParams)
					sInputSpecId = docParams.getAttribute(DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_ID_ENUM.db);
				else 
					sParamsDocName = "";
									
				// Values placed inside the JavaScript calls are escaped for JS and then for HTML,
				// while the visible link text is only HTML-escaped.
				aRowData[iColumn] = 
					"<a href='' onClick='submit_view_script_form(\"" + 
					StringUtils.escapeForHTMLNoPreserve(StringUtils.escapeForJS(sScriptName)) + "\", \"" + enScriptType.num + "\"); return false'>" +
					StringUtils.escapeForHTML(sScriptName) + "</a>" + 
					(!"".equals(sParamsDocName) ? 
						" / <a href='' onClick='submit_view_params_form(\"" + 
						StringUtils.escapeForHTMLNoPreserve(StringUtils.escapeForJS(sParamsDocPath)) + "\",\"" + sInputSpecId + "\"); return false'>" +
						StringUtils.escapeForHTML(sParamsDocName) + "</a>" 
					: "");
				iColumn++;
				
				// category tree
				ICategoryTree categoryTree;
				// A valid category tree id on the export selects that tree, otherwise the
				// catalog's primary tree is used. NA is shown when neither gives a tree with a
				// valid id.
				if (Checks.isCategoryTreeIdValid(syndication.getCatTreeId()))
				    categoryTree = tempCatalog.getCategoryTree(syndication.getCatTreeId());
				else
				    categoryTree = tempCatalog.getPrimaryCategoryTree();
				
	            if (categoryTree != null
                && Checks.isCategoryTreeIdValid(categoryTree.getId())) {
				    aRowData[iColumn] =
					"<a href='' onClick='submit_ctr_edit_form(\""
					+ categoryTree.getId() + "\"); return false'>"
					+ StringUtils.escapeForHTML(categoryTree.getName()) + "</a>";
				}
				else
				{
					aRowData[iColumn] = m_ctx.getMessage(ResourceList.APPROVALS_INFO_NA);
				}
				iColumn++;
				
				
				
	               //		job info
	                ButtonList buttonList = new ButtonList();
	                if (Checks.isJobIdValid(iJobId)) {
	                    buttonList.addButton(
	                        JobStatus.getHTMLforJob(
	                            m_ctx,
	                            iJobId,
	                            m_ctx.getMessage(ResourceList.DISTRIBUTION_INFO_VIEW_INFO_FOR_EXPORT_JOB),
	                            aJobRunningInfo));
	                }
	                aRowData[iColumn] = buttonList.toString();
	                iColumn++;
			        
	                
	                // request / approval
	                if (!Checks.isRequestIdValid(iRequestId)) {
	                    aRowData[iColumn] = m_ctx.getMessage(ResourceList.APPROVALS_INFO_NA);
	                } 
	                else if (genRequest != null && enRequestStatus != null) {
	                    if (enRequestStatus.num == RequestStatusEnum.NEW) {
	                        aRowData[iColumn] = "-";
	                    } else {
	                        MessageBundle.Image image = ApprovalModule.getStatusImage(m_ctx, enRequestStatus);
	                        if (image != null) {
	                            aRowData[iColumn] = UtilBean.getSubmitButtonJS(
	                                m_ctx,
	                                image,
	                                "onClick='submit_request_detail_form(\"" + iRequestId + "\"); return false'",
	                                true,
	                                null);
	                                
	                        }
	                    }
	                }
	                iColumn++;
			    
			    
			    
					
				//		alerts
				aRowData[iColumn] = Alerts.checkAlert(m_ctx, EventXML.eventName[EventXML.DB_TO_MKT], "synid", Integer.toString(iSyndicationId));
				iColumn++;
			
				
				//		Destination, can be a Distribution Name or Distribution Group Name
				Distribution[] aDistributionList =
					Distribution.getByIdList(
						m_ctx, syndication.getDistributions());
				DistributionGroup[] aDistributionGroupList =
					DistributionGroup.getByIdList(
						m_ctx, syndication.getDistributionGroups());
				rowData = new StringBuffer();
			    for (int j = 0; j < aDistributionList.length; j++) {
			        if (aDistributionList[j] != null) {
			            rowData.append(aDistributionList[j].getHtmlDisplayString("submit_edit_distribution"));
			        }   	            	            
			    }

				for (int j = 0; j < aDistributionGroupList.length; j++) {
					rowData.append(aDistributionGroupList[j].getHtmlDisplayString("submit_edit_distribution_group"));
				}   				
				aRowData[iColumn] = rowData.toString();
				iColumn++;
			
				
			}
			catch(Exception e){
			    // Any failure while building a row is logged, and the row becomes null instead of
			    // being partly filled.
			    logger.error("Error processing export for syn id: " + syndication.getSyndicationId(), e);
			    return null;
			}
			
		}
		
		return aRowData;
	}
	

	/**
	 * 
	 * called with the set of objects before the rows are displayed
	 * @param trigoObjectSet
	 */
	public void processTrigoObjectSet(ITrigoObjectSet trigoObjectSet) {
		//no process needed for exports	
	}

	/**
	 * @param aIdList - list of export ids
	 * @return ITrigoObjectSet - collection of objects needed to display on the table
	 */
	public ITrigoObjectSet getTrigoObjectSet(int [] aIdList) {
		// Loads the export records for the given ids into an ExportSet for the table.
		return new ExportSet(m_ctx, aIdList, false);
	}

	/**
	 * @param enSearchType -type of search
	 * @param bNegateSearchFunction -do you negate search?
	 * @param enSearchPredicate -search predicate
	 * @param sSearchString -string to search on
	 * @return ISearchCriteria - object with parameters set
	 */
	public ISearchCriteria getSearchCriterion(ConsoleSearchCriteriaEnum enSearchType, boolean bNegateSearchFunction, SearchPredicateEnum enSearchPredicate, String sSearchString){
		// Negation and predicate come straight from the caller, and the search data is set with
		// true as its second argument.
		ExportSearchCriteria searchCriteria = new ExportSearchCriteria(m_ctx, enSearchType);

		searchCriteria.setNegated(bNegateSearchFunction);
		searchCriteria.setPredicate(enSearchPredicate);
		searchCriteria.setSearchData(sSearchString, true);
	    
	    return searchCriteria;
	}

	/**
	 * 
	 * @param enSortType - what type of column are we sorting on
	 * @param enSortOrder - what type of order do we sort on
	 * @return ISortCriteria - object with necessary details 
	 */
	public ISortCriteria getSortCriteria(ConsoleSortingCriteriaEnum enSortType, SortingOrderEnum enSortOrder) {
		
		// Sorting always uses Const.MAX_VERSION as its version.
		return new ExportSortCriteria(m_ctx, Const.MAX_VERSION, enSortType, enSortOrder);
	}

	/**
	 * @return String[] - array of column headings shown on page
	 */
	public String[] getColumnHearders() {
		 // Built once per console instance from the context's messages, and later calls return the
		 // same array. Its order must match the cells written in processTrigoObject, where the
		 // catalog items header sits above the source cell.
		 if (ms_aColumnHeaders == null)
		 {
			 ms_aColumnHeaders = 
			 	new String[]
			    {
			 		"",
			        m_ctx.getMessage(ResourceList.SYNDICATION_LEXICON_TYPE, null),
				 	""+m_ctx.getMessage(ResourceList.CATALOG_INFO_IMPORT_NAME_FIELD_TXT, null)+"",
			        m_ctx.getMessage(ResourceList.SYNDICATION_LEXICON_CATALOG_ITEMS, null),
			        m_ctx.getMessage(ResourceList.SYNDICATION_LEXICON_VERSION, null),
			        m_ctx.getMessage(ResourceList.SYNDICATION_LEXICON_MAPPING, null),
			        m_ctx.getMessage(ResourceList.SYNDICATION_LEXICON_DESTINATION_SPEC, null),
			    	m_ctx.getMessage(ResourceList.SYNDICATION_LEXICON_FILE_TYPE, null),
			    	m_ctx.getMessage(ResourceList.SYNDICATION_LEXICON_CATEGORY_TREE, null),
					m_ctx.getMessage(ResourceList.SYNDICATION_LEXICON_JOB_INFO, null),
					m_ctx.getMessage(ResourceList.SYNDICATION_LEXICON_APPROVAL, null),
			    	m_ctx.getMessage(ResourceList.SYNDICATION_LEXICON_ALERTS, null),			        m_ctx.getMessage(ResourceList.SYNDICATION_LEXICON_DESTINATION, null)
			    };
		 }
	        return ms_aColumnHeaders;
	}
    
	/**  
	 * @see com.ibm.ccd.console.common.AbstractConsole#getSortColumns()
	 */
	public int[] getSortColumns() {		
		// Aligned by index with the headers: column 1 sorts by type and column 2 by name.
		return ms_aSortingColumnEnumInts; 
	}

	/**	    
	 * @see com.ibm.ccd.console.common.AbstractConsole#getDefaultSortColumn()
	 */
	public int getDefaultSortColumn() {		
		// Rows are sorted by export name unless another column is chosen.
		return ConsoleSortingCriteriaEnum.EXPORT_NAME; 
	}
	
	/**	    
	 * @see com.ibm.ccd.console.common.AbstractConsole#getSearchColumns()
	 */
	public int[] getSearchColumns() {		
		return ms_aSearchColumnEnumInts; 
	}
	
	/**	    
	 * @see com.ibm.ccd.console.common.AbstractConsole#getConsoleParameters()
	 */
	public String [][] getConsoleParameters() {		
		// The syn_ctg_id and syn_ctr_id names match the parameters getBasicSearchCriterions reads
		// first, so the chosen ids can be carried into a later request. The values are 0 until
		// that method has run.
		return new String [][] {
			{"sequence", "" + 1},
			{"syn_ctg_id", "" + m_iChosenCatalogId},
			{"syn_ctr_id", "" + m_iChosenCategoryTreeId}
		};
	}

	/**
	 * Returns a list of SearchCriterion as defined in the 
	 * Export console
	 * @see com.ibm.ccd.console.common.AbstractConsole#getBasicSearchCriterions()
	 */
	public List getBasicSearchCriterions() {		
	    
        // syn_ctg_id takes precedence, and ctg_id is read only when it gives no valid catalog id;
        // the category tree below uses syn_ctr_id and then ctr_id in the same way.
        m_iChosenCatalogId = Checks.checkCatalogId(getStringParameter("syn_ctg_id", null));
        if (!Checks.isCatalogIdValid(m_iChosenCatalogId)) {
            m_iChosenCatalogId = Checks.checkCatalogId(getStringParameter("ctg_id", null));
        }
        
        m_iChosenCategoryTreeId = Checks.checkCategoryTreeId(getStringParameter("syn_ctr_id", null));
        if (!Checks.isCategoryTreeIdValid(m_iChosenCategoryTreeId)) {
    	    m_iChosenCategoryTreeId = Checks.checkCategoryTreeId(getStringParameter("ctr_id", null));
        }

        List basicSearchCriterionList = new ArrayList();
        
        // Non-admins get a criterion restricted with the IN predicate to the object groups where
        // they hold the catalog export action, with "-1" as the fallback given to checkString for
        // an empty list.
        if (!m_bIsAdmin) {
            ExportSearchCriteria searchCriterion;
            int iObjectActionId = ObjectActionInfo.Catalog__export;
            MultiTypeList objectGroupIdList = 
                m_ctx.getSecurityContext().getObjectGroupsWithObjectAction(iObjectActionId);
            String sDelimitedObjectGroupIds = 
                StringUtils.checkString(DelimitedStringTools.arrayListToDelim(objectGroupIdList, ","), "-1");
            //create a search criterion for listing only those accessible/exportable catalogs on which the current user has export action
            if (Checks.isCatalogIdValid(m_iChosenCatalogId)) {
                // A chosen catalog wins over a chosen category tree; with neither, all exports the
                // user can access are listed.
                searchCriterion = 
                    new ExportSearchCriteria(
                            m_ctx,
                            ConsoleSearchCriteriaEnum.USER_ACCESSIBLE_CATALOG_EXPORTS_ENUM,
                            Const.MAX_VERSION);
                searchCriterion.setChosenCatalogId(m_iChosenCatalogId);
            } else  if (Checks.isCategoryTreeIdValid(m_iChosenCategoryTreeId)) {
                searchCriterion = 
                    new ExportSearchCriteria(
                            m_ctx,
                            ConsoleSearchCriteriaEnum.USER_ACCESSIBLE_CATEGORY_TREE_EXPORTS_ENUM,
                            Const.MAX_VERSION);
                searchCriterion.setChosenCategoryTreeId(m_iChosenCategoryTreeId);
            } else {
                searchCriterion = 
                    new ExportSearchCriteria(
                            m_ctx,
                            ConsoleSearchCriteriaEnum.USER_ACCESSIBLE_ENUM,
                            Const.MAX_VERSION);
            }
            searchCriterion.setPredicate(SearchPredicateEnum.IN_ENUM);
            searchCriterion.setSearchData(sDelimitedObjectGroupIds);
            basicSearchCriterionList.add(searchCriterion);
            
        }  else {
            //create a criterion to list all exportable Catalogs for admin user
            ExportSearchCriteria searchCriterion;
            // Admins get a single criterion with no object-group restriction, using the same
            // catalog-then-tree precedence.
            if (Checks.isCatalogIdValid(m_iChosenCatalogId)) {
                searchCriterion = 
                    new ExportSearchCriteria(
                            m_ctx,
                            ConsoleSearchCriteriaEnum.ALL_CATALOG_EXPORTS_ENUM,
                            Const.MAX_VERSION);
                searchCriterion.setChosenCatalogId(m_iChosenCatalogId);
            }
            else if (Checks.isCategoryTreeIdValid(m_iChosenCategoryTreeId)) {
                searchCriterion = 
                    new ExportSearchCriteria(
                            m_ctx,
                            ConsoleSearchCriteriaEnum.ALL_CATEGORY_TREE_EXPORTS_ENUM,
                            Const.MAX_VERSION);
                searchCriterion.setChosenCategoryTreeId(m_iChosenCategoryTreeId);
            } else {
                searchCriterion = new ExportSearchCriteria(
                        m_ctx,
                        ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM,
                        Const.MAX_VERSION);
            }
            basicSearchCriterionList.add(searchCriterion);
        }
        
        // The list holds exactly one criterion, since each branch adds exactly one.
        return basicSearchCriterionList;
    }
}
