/*
 * Runs a search query string as a background job and saves its hits as a named selection. execute
 * parses the query, accepts only an item query, resolves the catalog named in its FROM clause,
 * runs the search, and stores either a static selection of the returned ids or a dynamic selection
 * holding the query text. Along the way it moves a Progress object through 0, 25, 50, 75 and 100
 * percent and, on success, builds an HTML report. getProgress and getReturnValue read that shared
 * state, so execute must have started before either is called.
 */
package com.ibm.ccd.search.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.IExecutable;
import com.ibm.ccd.common.util.IProgress;
import com.ibm.ccd.common.util.Progress;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.DynamicSelection;
import com.ibm.ccd.content.common.StaticSelection;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.search.exceptions.SearchQueryUnsupportedException;
import com.ibm.ccd.search.query.SearchQuery;
import com.ibm.ccd.search.widgets.SearchEntryHolder;
import com.ibm.ccd.serialized.parser.ArraySearchResultIdSource;

import java.util.HashMap;

/**
 * Background job that runs an item search query and saves the result as a selection
 */
public class SearchJob implements IExecutable {

    public static final String PARAM_QUERY_STR = "query_str";
    public static final String PARAM_SQL_INITIALIZER = "sql_initializer";
    public static final String PARAM_NEW_SELECTION_NAME = "new_selection_name";
    /**
     * Not in the required list; without it execute saves a dynamic selection.
     */
    public static final String PARAM_NEW_SELECTION_TYPE = "new_selection_type";
    
    /**
     * Percent thresholds that getReturnValue compares against the current progress to pick a
     * status message.
     */
    private static final int PROGRESS_SETUP = 10;
    private static final int PROGRESS_SEARCHING = 80;
    private static final int PROGRESS_SAVING_RESULT = 10;
    
    /**
     * Created fresh in each execute call; before the first call it is null, so getProgress would
     * fail.
     */
    private IProgress m_progress;
    private String m_sReport;
    private AustinContext m_ctx;
    
    private static Logger logger = Logger.getLogger(SearchJob.class.getName());

    /**
     * @see com.ibm.ccd.common.util.IExecutable#getAddedParams()
     */
    public String[] getAddedParams() {
        return new String[0];
    }

    /**
     * @see com.ibm.ccd.common.util.IExecutable#getRequiredParams()
     */
    public String[] getRequiredParams() {
        return new String[] { PARAM_QUERY_STR, PARAM_SQL_INITIALIZER, PARAM_NEW_SELECTION_NAME };
    }

    /**
     * @see com.ibm.ccd.common.util.IExecutable#getDescription()
     */
    public String getDescription(AustinContext ctx) {
        return ctx.getMessage(ResourceList.WIDGETS_INFO_RUN_SEARCH_AS_BACKGROUND_JOB);
    }

    /**
     * @see com.ibm.ccd.common.util.IExecutable#execute(com.ibm.ccd.common.context.AustinContext, java.util.HashMap)
     */
    public boolean execute(AustinContext ctx, HashMap parameters) throws AustinException {
        // Both fields are set before anything in the try block can throw, so getReturnValue and
        // getProgress still work when execute returns false.
        m_ctx = ctx;
        m_progress = new Progress();
        try {
            m_progress.setPercentCompleted(0);
            // extract args from hash map
            String sExprQuery = (String)parameters.get(PARAM_QUERY_STR);
            String sSqlInitializer = (String)parameters.get(PARAM_SQL_INITIALIZER);
            String sNewSelectionName = (String)parameters.get(PARAM_NEW_SELECTION_NAME);
            String sNewSelectionType = (String)parameters.get(PARAM_NEW_SELECTION_TYPE);
            
            // translate query string into query object
            SearchQuery query = new SearchQuery(ctx, sExprQuery, sSqlInitializer);
            
            m_progress.setPercentCompleted(25);
            IContainer container = null;
            
            if (query.isItemQuery()) {
                // The container is the catalog named in the query's FROM clause; the static branch
                // later casts it to ICatalog.
                container = query.getDataSource().getCatalog(query.getSearchAST().getFromClause().getContainerName());
            } else {
                throw new SearchQueryUnsupportedException("Search job for query [" + sExprQuery + "] is not supported",null,null);
            }
            
            m_progress.setPercentCompleted(50);
            ArraySearchResultIdSource resultIdSource = SearchEntryHolder.executeSearchQuery(container, query);
            
            // Counted before the selection is built, so the report shows the number of hits for
            // both selection types, even though a dynamic selection keeps only the query text.
            int actualSize = resultIdSource.size();
            m_progress.setPercentCompleted(75);
            
            ISelection selection;
            // The match ignores case, so "Static Selection" also gives a static selection; any
            // other value, or a missing one, gives a dynamic selection.
            if ("static selection".equalsIgnoreCase(sNewSelectionType)) {
                selection = new StaticSelection(ctx, (ICatalog) container, sNewSelectionName);
                ((StaticSelection) selection).addItemIds(resultIdSource);
            } else {
                selection = new DynamicSelection(ctx, sNewSelectionName, sExprQuery);
            }
                        
            selection.toDB();
            m_progress.setPercentCompleted(100);
            
            // success
            m_sReport = "<ul><li>" + ctx.getMessage(ResourceList.WIDGETS_INFO_SELECTION_NAME) + StringUtils.escapeForHTML(selection.getName()) + "</li>"
                        + "<li>" + ctx.getMessage(ResourceList.WIDGETS_INFO_QUERY) + StringUtils.escapeForHTML(sExprQuery) + "</li>"
                        + "<li>" + ctx.getMessage(ResourceList.WIDGETS_INFO_NUMBER_OF_ITEMS_RETURNED) + actualSize + "</li>" + "</ul>";   
            return true;
        } catch (AustinException e) {
            // On failure m_sReport stays null and progress stays at its last step. That step is 0
            // if the query could not be parsed, and 25, 50 or 75 after later failures.
            // getReturnValue keeps reporting that step's message.
            logger.error("Search Failed: " + e.getMessage());
            return false;
        } 
    }

    /**
     * @see com.ibm.ccd.common.util.IExecutable#getReturnValue()
     */
    public String getReturnValue() {
        // Traced: a progress of 5 gives the preparing message, 50 or 75 give the processing
        // message, and 80 or more, such as the final 100, return the HTML report built by execute.
        int iProgress = getProgress();
        if (iProgress < SearchJob.PROGRESS_SETUP) {
            return m_ctx.getMessage(ResourceList.WIDGETS_INFO_PREPARING_SEARCH_DATA);  
        } else if (iProgress < SearchJob.PROGRESS_SEARCHING) {
            return m_ctx.getMessage(ResourceList.WIDGETS_INFO_PROCESSING_IN_PROGRESS);  
        } else if (iProgress < SearchJob.PROGRESS_SAVING_RESULT) {
            return m_ctx.getMessage(ResourceList.WIDGETS_INFO_SAVING_SEARCH_RESULTS);  
        }
        return m_sReport;
    }

    /**
     * @see com.ibm.ccd.common.util.IExecutable#getProgress()
     */
    public int getProgress() {
        return m_progress.getPercentCompleted();
    }
    
    /**
     * @see com.ibm.ccd.common.util.IExecutable#_kill()
     */
    public boolean _kill() {
        // Every kill request gets false; execute has no check that would stop it partway.
        return false;
    }

}
