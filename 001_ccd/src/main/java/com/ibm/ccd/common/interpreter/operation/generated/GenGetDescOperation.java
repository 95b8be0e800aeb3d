/*
 * Provides a script operation that returns the description of a web service object, the only
 * operation here that reports a return type, String. _init keeps the single argument operation.
 * _invoke evaluates it to a WebService and passes that, with the context, to
 * ScriptOperationsWebservices through the static execute. getJava renders the same call as source
 * text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsWebservices;
import com.ibm.ccd.connectivity.common.WebService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetDescOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenGetDescOperation.class.getName());
    protected IOperation m_iopWbs = null;

    protected void _init(ArrayList args) throws AustinException {
        // get(0) throws IndexOutOfBoundsException if the argument list is empty, so the operation
        // must be given its web service argument.
        m_iopWbs = (IOperation) args.get(0);

    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        WebService wbs = null;
        if (null != m_iopWbs)
            wbs = (WebService) m_iopWbs.invoke(hmContext);
        return execute(hmContext, wbs);

    }

    public static Object execute(HashMap hmContext, WebService wbs) throws AustinException {
        return ScriptOperationsWebservices.getDesc(hmContext, wbs);
    }

    public String getReturnType() {
        return (java.lang.String.class).getName();
    }

    public String getJava() {
        String wbs = null == m_iopWbs ? "null" : m_iopWbs.getJava();
        StringBuffer sb = new StringBuffer();
        // A missing argument operation is emitted as the literal null, matching the null that
        // _invoke would pass.
        sb.append("GenGetDescOperation.execute(hmContext , (WebService) " + wbs + ")");
        return sb.toString();

    }

    public HashSet getImports() {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.connectivity.common.*");
        return hs;

    }

}
