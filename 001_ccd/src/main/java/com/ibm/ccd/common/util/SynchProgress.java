/*
 * Keeps a completion percentage for a job and, on each update, passes the new value to the
 * schedule performance log of the context given at construction, when that log exists. Reads and
 * writes lock the instance, so a reader in another thread sees the latest value.
 */
package com.ibm.ccd.common.util;

import com.ibm.ccd.common.context.AustinContext;

public class SynchProgress implements IProgress {

    // cvs id and copyright
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/util/SynchProgress.java#1 $";

    /** The cvs tag revision */
    private static final String cvsTagName = "$Name:  $";

    private int m_pr;

    private AustinContext m_ctx;

    public SynchProgress(AustinContext ctx) {
        this.m_ctx = ctx;
        this.m_pr = 0;

    }

    public int getPercentCompleted() {
        synchronized (this) {
            return m_pr;
        }
    }

    /**
     * @see com.ibm.ccd.common.util.IProgress#setPercentCompleted(int)
     */
    public void setPercentCompleted(int n) {
        synchronized (this) {
            this.m_pr = n;
            // The value is stored even when there is no schedule log. The lock is still held
            // during the log call, so getPercentCompleted waits until that call returns.
            if (null != m_ctx.getPerfLog().getSchedulePerfLog()) {
                m_ctx.getPerfLog().getSchedulePerfLog().logPercentComplete(this.m_pr);
            }
        }

    }

}
