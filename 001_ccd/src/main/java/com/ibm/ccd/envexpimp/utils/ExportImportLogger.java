package com.ibm.ccd.envexpimp.utils;

import com.ibm.ccd.admin.util.SvcUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.AdminSvcTypeEnum;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.IProgress;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.SynchProgress;
import com.ibm.ccd.perf.common.AustinTimer;
import com.ibm.ccd.perf.interfaces.IPerfLog;
import com.ibm.ccd.perf.interfaces.ISchedulePerfLog;

import java.util.Date;

/**
 * Collects export/import log lines and drives an optional progress bar. Under the scheduler
 * service, lines go to the schedule perf log. Otherwise they are buffered here.
 */
public class ExportImportLogger {
	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. " + 
		"Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication or " +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; 

	private boolean   m_bUseSchedLog;
    private int       totalObjTypes;
    private int       expimpObjCount;
    private IProgress progress;
    private AustinTimer timer = new AustinTimer();
	
	protected StringBuffer    m_sbDebugLog;
    
    /**
     * Constructor when not executing in a batch context and no access to a progress bar
     */
	public ExportImportLogger()
	{
		m_bUseSchedLog = false;
		// Chosen once at construction. Under the scheduler, m_sbDebugLog stays null, so every
		// later branch must test m_bUseSchedLog before touching the buffer.
		if (AdminSvcTypeEnum.SCHEDULER_ENUM.str.equals(SvcUtils.getCurrentSvcType()))
			m_bUseSchedLog = true;
		//schedule does not use m_sbDebugLog, it uses Austin logs already existing in Austin's Context		
		else
			m_sbDebugLog = new StringBuffer();
        totalObjTypes = 0;
        expimpObjCount = 0;
	}
    
    /**
     * Constructor when executing in a batch context providing a progress bar
     */
    public ExportImportLogger(AustinContext ctx) {
        this(new SynchProgress(ctx));
    }
    
    /**
     * Constructor when executing in a batch context providing a progress bar
     */
    public ExportImportLogger(IProgress im_progress) {
        // Runs the default constructor first so the log mode is chosen before the progress bar is
        // attached.
        this();
        progress = im_progress;
    }
    
    /**
     * Set the total number of object types that will be exported/imported
     * @param total_objtypes
     */
    public void setTotalObjType(int total_objtypes){
    	// Must be set to a nonzero total before any progress is reported, since both percentage
    	// formulas divide by it.
    	totalObjTypes = total_objtypes;
    }

    /**
     * Add message to the output log
     * @param ctx
     * @param message
     */
	public void logMessage(AustinContext ctx, String message)
	{
		StringBuffer sb = new StringBuffer();
		sb.append(ctx.getDateContext().formatDateAsUserSpecified(new Date(), true));
		sb.append("   ");
		sb.append(message);			
		//we are in batch context, use Austin logs
		if(m_bUseSchedLog){			
			IPerfLog iperfLog = ctx.getPerfLog();
			ISchedulePerfLog schperfLog = iperfLog.getSchedulePerfLog();
			schperfLog.logDebug(sb.toString());
		}
		//we are in manual context, maintain our own logs
		else{
			m_sbDebugLog.append(sb).append("\n");
		}
		
	} 
	
	/**
	 * Under the scheduler, this returns the perf log's debug text, not anything gathered by this
	 * object.
	 */
	public String getDebugLog(AustinContext ctx){
		if(m_bUseSchedLog){
			IPerfLog iperfLog = ctx.getPerfLog();
			return iperfLog.getSchedulePerfLog().getDebugLog();
		}
		//in manual context, return our own debug log
		else
			return (m_sbDebugLog.toString());
	}
    
    public void logMessage(AustinContext ctx, String sMessage, int currentCount, int totalCount) {
    	//we are in batch context, update progress and use Austin logs
    	if(m_bUseSchedLog && progress != null){
            // The float cast keeps currentCount / totalCount from truncating to zero. Example: 5
            // of 10 within the second of 4 types (expimpObjCount 1) gives (0.5 + 1) * 100 / 4 =
            // 37.5, reported as 37.
            int percentCompleted = (int) (((float) currentCount / totalCount + expimpObjCount) * 100 / totalObjTypes);
            if (percentCompleted > 100) 
                percentCompleted = 100;
            progress.setPercentCompleted(percentCompleted);
    	}
        logMessage(ctx,
                   new StringBuffer().append(ctx.getMessage(ResourceList.ENVEXPIMP_INFO_X_OF_N, new Object[] {
                       StringUtils.padLeft("" + currentCount, 8, ' '), StringUtils.padLeft("" + totalCount, 8, ' ')
                   })).append(sMessage).toString());
    }
    
    public void logStartAction(AustinContext ctx, String sActionType) {
    	//we are in batch context, initialize progress and use Austin logs
    	if(m_bUseSchedLog && expimpObjCount == 0 && progress != null){
           progress.setPercentCompleted(0);
    	}
        logMessage(ctx, new StringBuffer().append(ctx.getMessage(ResourceList.ENVEXPIMP_INFO_STARTED)).append(sActionType).toString());
        // The timer must start here because logSuccessEndAction reads it with timer.stop().
        timer.start();
    }
    
    public void logSuccessEndAction(AustinContext ctx, String sActionType) {
        // Counted before the percentage is computed, so finishing 1 of 4 types reports 25.
        expimpObjCount++;
    	//we are in batch context, update progress bar and use Austin logs
    	if(m_bUseSchedLog && progress != null){
           int percentCompleted = (int) (((float) expimpObjCount / totalObjTypes) * 100);
           if (percentCompleted > 100) 
               percentCompleted = 100;
           progress.setPercentCompleted(percentCompleted);
    	}
        String message = new StringBuffer().append(ctx.getMessage(ResourceList.ENVEXPIMP_INFO_COMPLETED)).append(sActionType)
                .append(ctx.getMessage(ResourceList.WORKFLOW_INFO_COLON)).append(
                        ctx.getMessage(ResourceList.ENVEXPIMP_INFO_TIME_TAKEN_IN_MILLIS,
                                       new Object[] { new Long(timer.stop()) })).toString();
        logMessage(ctx, message);
    }
    
    public void logFailedEndAction(AustinContext ctx, String sActionType) {
        logMessage(ctx, new StringBuffer().append(ctx.getMessage(ResourceList.ENVEXPIMP_INFO_FAILED)).append(sActionType).toString());
        // A failed type still counts toward progress but does not update the bar. The timer
        // started for it is not read.
        expimpObjCount++;
    } 
    
    public void logError(AustinContext ctx, String sError) {
        logMessage(ctx, new StringBuffer().append(ctx.getMessage(ResourceList.ENVEXPIMP_INFO_ERROR)).append(sError).toString());
    }
    
    public void logInfo(AustinContext ctx, String sInfo) {
        logMessage(ctx, new StringBuffer().append(ctx.getMessage(ResourceList.ENVEXPIMP_INFO_INFO)).append(sInfo).toString());
    }
}
