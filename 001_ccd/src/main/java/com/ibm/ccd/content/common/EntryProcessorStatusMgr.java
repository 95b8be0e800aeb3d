/*
 * Keeps the progress of processor runs in memory. For each run id it holds a total entry count and
 * the current entry number, and it derives a completion percentage from them. Both maps are keyed
 * by the run id turned into a string, and removeStatus drops both values for a run.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.perf.common.AustinTimer;

import java.util.HashMap;

/** 
 * For each processor run, it stores its total entries and current entry number.
 */
public class EntryProcessorStatusMgr {
  public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. " +
      "Copyright Acme Software 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or " +
      "disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

    private static final String cvsHeader = "$$";

    private static final String cvsTagName = "$$";
    
    private static Logger logger = Logger.getLogger(EntryProcessorStatusMgr.class.getName());
    private AustinContext m_ctx;
    private AustinTimer m_timer = new AustinTimer();

    // store the execution in memory.
    private HashMap m_totalEntries = new HashMap();
    private HashMap m_currentEntry = new HashMap();
  
    public void initContext(AustinContext ctx) {
      m_ctx = ctx;
    }
    
    public void setTotalEntries(int processRunId, int totalEntries) {
        m_totalEntries.put( processRunId + "", new Integer(totalEntries));
    }
    
    public int getTotalEntries(int processRunId) {
        Object obj = m_totalEntries.get(processRunId + "");
        // A run with no stored value reads as 0 instead of failing, so getters work before any
        // setter call or after removeStatus.
        if ( null == obj ) return 0;
        return ((Integer) obj).intValue();
    }
    
    public void setCurrentEntry(int processRunId, int currentEntry) {
        m_currentEntry.put(processRunId + "", new Integer(currentEntry));
    }
    
    public int getCurrentEntry( int processRunId) {
        Object obj = m_currentEntry.get(processRunId + "");
        if ( null == obj ) return 0;
        return ((Integer) obj).intValue();
    }
    public int getPercentage(int processRunId) {
        int entrySize = getTotalEntries(processRunId);
        int currentEntry = getCurrentEntry(processRunId);
        // A zero or missing total returns 0 before the division. Otherwise integer division
        // applies: current 37 of total 150 gives 3700/150 = 24.
        if ( entrySize == 0 ) return 0;
        else
            return (currentEntry*100/entrySize);
    }
    
    public void removeStatus(int processRunId) {
        m_currentEntry.remove(processRunId + "");
        m_totalEntries.remove(processRunId + "");
    }
}
