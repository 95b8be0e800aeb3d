package com.ibm.ccd.search.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ExecutableEnum;
import com.ibm.ccd.common.enums.gen.ScheduleTypeEnum;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.scheduler.common.Job;
import com.ibm.ccd.scheduler.common.Schedule;

public class SearchJobUtils {
    
    

    /**
     * Creates a job with an immediate schedule that runs a search in the
     * background rather than synchronously with the user, and stores it.
     * 
     * @param ctx
     *            Context to use to access DAO's.
     * @param queryString
     *            The search expression to use.
     * @param sqlInitializer
     *            An optional SQL initializer. may be null.
     * @param selectionName
     *            Name of the result selection that will hold the results.
     * @param selectionType
     *            Hint as to what type of selection the search results are
     *            intended to be inserted into.
     * @return The schedule of the created job
     */
    public static  Schedule buildAndScheduleJobForBackgroundSearch(AustinContext ctx, String queryString, String sqlInitializer,
            String selectionName, String selectionType) {
        
        // set up the job parameters
        IAttributes attribs = new Attributes();
        // No parameter is checked here. A null sqlInitializer is stored as passed.
        attribs.addToValues("query_str",
                queryString);
        attribs.addToValues("sql_initializer",
                sqlInitializer);
        attribs.addToValues("new_selection_name",
                selectionName);
        attribs.addToValues("new_selection_type",
                selectionType);
        // set up the job
        String msg = ctx.getMessage(ResourceList.WIDGETS_INFO_SEARCH_EXPRESSION) + queryString;
        // The description is the localized search-expression label followed by the raw query text.
        // The job belongs to the current user and effective company from the security context.
        Job job = new Job(ctx, ExecutableEnum.SEARCH_ENUM, msg, ctx.getSecurityContext().getUserId(),ctx.getSecurityContext().getEffCmpId(), attribs, 'R');

        // The schedule is built after the job because it takes job.getId().
        Schedule sch = new Schedule(ctx, job.getId(), msg, ScheduleTypeEnum.IMMEDIATE_ENUM);
        job.addSchedule(sch);
        // The schedule is added before insertToDb runs, so the job carries it when it is stored.
        // The returned object is that same schedule.
        job.insertToDb();

        return sch;
    }

}
