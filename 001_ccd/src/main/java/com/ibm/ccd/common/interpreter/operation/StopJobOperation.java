/*
 * Script operation that stops the running job thread for a schedule id. _init keeps a single
 * operand. _invoke evaluates it as an Integer and passes it to the static execute, and getJava
 * emits the same call as Java source. execute finds the running job for the id and sends a
 * stop-thread admin command to that job's service and thread index.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.admin.common.RootAdmin;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.AdminCmdEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.scheduler.common.JobStatus;
import com.ibm.ccd.scheduler.common.RunningInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Stops the running job thread of the given schedule id.
 */
public class StopJobOperation extends COperation {

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. " +
            "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
            "GSA ADP Schedule Contract with IBM Corp.";

    protected IOperation m_iopSchedId = null;

    protected void _init(ArrayList operands) throws AustinException {
        m_iopSchedId = (IOperation) operands.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
 
        // When no operand is set, null is passed and execute does nothing.
        Integer sSchedId = (m_iopSchedId != null) ? (Integer) m_iopSchedId.invoke(hmContext) : null;
        return execute(hmContext, sSchedId);
    }

    public static Object execute(HashMap hmContext, Integer sSchedId) {
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);

        if (null != sSchedId) {
            int schedId = sSchedId.intValue();

            // An id that fails this check is ignored silently, with no error raised.
            if (Checks.isScheduleIdValid(schedId)) {

                try {
                    RunningInfo[] aRi = JobStatus.getRunningBySchId(schedId);

                    if ((null != aRi) && (0 != aRi.length)) {
                        // Only the first running entry is used, and the command is sent only if
                        // its schedule id matches the requested one.
                        RunningInfo ri = aRi[0];
                        if (ri.getScheduleId() == schedId) {
                            String sSvcShortName = ri.getSvcShortName();
                            int iThreadIndex = ri.getThreadIndex();
                            RootAdmin.execCmdOnSvc(sSvcShortName, AdminCmdEnum.STOP_THREAD_ENUM, null, null, iThreadIndex);
                        }
                    }
                }
                catch (Throwable t) {
                }

            }
        }
        // null is returned in every case, including when a Throwable from the lookup or the
        // command was swallowed above.
        return null;
    }

    public String getJava() {
        // With no operand the emitted code reads "(Integer)null", which also makes execute a
        // no-op.
        String sSchedId = (m_iopSchedId != null) ? (m_iopSchedId.getJava()) : null;

        StringBuffer sb = new StringBuffer();
        sb.append("StopJobOperation.execute(hmContext, (Integer)" + sSchedId + ")");
        return sb.toString();
    }

    public HashSet getImports() {
        return super.getImports();
    }
}
