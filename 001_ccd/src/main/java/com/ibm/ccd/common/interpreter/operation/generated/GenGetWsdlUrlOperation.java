/*
 * Exposes the WSDL URL lookup for a web service as a script operation. _init keeps the single
 * argument operation, and _invoke evaluates it against the context map and passes the resulting
 * WebService to the static execute. getJava emits source text that calls the same execute, so
 * interpreted and generated code share one path.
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

public class GenGetWsdlUrlOperation extends COperation {
   private static Logger logger = Logger.getLogger(GenGetWsdlUrlOperation.class.getName());
   protected IOperation m_iopWbs = null;


    protected void _init(ArrayList alArgs) throws AustinException {
		m_iopWbs = (IOperation) alArgs.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {

		// A missing argument operation gives a null WebService rather than an exception, while a
		// result of another type fails the cast with ClassCastException.
		WebService wbs = (m_iopWbs!=null)?(WebService)m_iopWbs.invoke(hmContext):null;

        return execute(hmContext, wbs);
    }

    public static Object execute(HashMap hmContext, WebService wbs)
        throws AustinException {

        return ScriptOperationsWebservices.getWsdlUrl(hmContext, wbs);
    }

    public String getReturnType() {
        return "java.lang.String";
    }

    public String getJava() {
		String wbs = (m_iopWbs==null?"null":m_iopWbs.getJava());
        StringBuffer sb = new StringBuffer();
        // With a child rendering as w, the text is GenGetWsdlUrlOperation.execute(hmContext ,
        // (WebService) w), and a missing child renders as null.
        sb.append("GenGetWsdlUrlOperation.execute(hmContext , (WebService) " + wbs + ")");
        return sb.toString();
    }

	public HashSet getImports() {
		HashSet hs = super.getImports();	
		// This wildcard import lets the emitted (WebService) cast compile.
		hs.add("com.ibm.ccd.connectivity.common.*");
		return hs;	
	}
}
