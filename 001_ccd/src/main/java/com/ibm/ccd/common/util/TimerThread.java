package com.ibm.ccd.common.util;

import com.ibm.ccd.common.util.interfaces.ICallBack;

public class TimerThread extends FuzaoThread {

    // cvs id and copyright
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/util/TimerThread.java#1 $";

    /** The cvs tag revision */
    private static final String cvsTagName = "$Name:  $";

    private ICallBack m_callBack;

    private int m_iTime;

    /**
     * Timer Thread, wait for given time, then call the callback
     * 
     * @param callBack -
     *            callBack to use
     * @param sThreadName -
     *            name of the Thread
     * @param iTimeInMilliSec -
     *            time to wait
     */
    public TimerThread(ICallBack callBack, String sThreadName, int iTimeInMilliSec) {
        // The last argument is passed as true; its meaning is defined by FuzaoThread.
        super(sThreadName, "system", true);
        m_iTime = iTimeInMilliSec;
        m_callBack = callBack;
    }

    /**
     * Wait for a specific time, then call the callback
     */
    public void fuzaoRun() {
        try {
            // An interrupt ends the wait early but does not cancel; the callback below still runs.
            sleep(m_iTime);
        } catch (InterruptedException e) {
            // no need to propagate
        }
        // Called exactly once, on this timer thread, not on the thread that created the timer.
        m_callBack.callBack();
    }
}
