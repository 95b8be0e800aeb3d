/*
 * Reads the string value at a path below an XML node through AustinNode.getValue. _init takes a
 * node operation, a path operation and an optional required flag. _invoke evaluates them in that
 * order and delegates to the static execute. execute turns a null path into an empty string and a
 * null flag into false, so the interpreted path and the Java emitted by getJava, which renders a
 * missing flag as null, end in the same call.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.AustinNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetXMLNodeValueOperation extends COperation {
   private static Logger logger = Logger.getLogger(GenGetXMLNodeValueOperation.class.getName());
   protected IOperation m_iopXmlNode = null;
   protected IOperation m_iopSPath = null;
   protected IOperation m_iopBRequired = null;


    protected void _init(ArrayList alArgs) throws AustinException {
		m_iopXmlNode = (IOperation) alArgs.get(0);
		m_iopSPath = (IOperation) alArgs.get(1);
		// The third argument is optional; with only two elements, m_iopBRequired stays null.
		int i = 2;
		if (alArgs.size() > i) {
		m_iopBRequired = (IOperation) alArgs.get(i++);
		}
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {

		AustinNode node = (m_iopXmlNode!=null)?(AustinNode)m_iopXmlNode.invoke(hmContext):null;
		String sPath = (m_iopSPath!=null)?(String)m_iopSPath.invoke(hmContext):null;
		// A missing flag operation gives null here, which execute later treats as false.
		Boolean required = (m_iopBRequired!=null)?(Boolean)m_iopBRequired.invoke(hmContext):null;

        return execute(hmContext, node, sPath, required);
    }

    public static Object execute(HashMap hmContext, AustinNode node, String sPath, Boolean required)
        throws AustinException {

            AustinContext ctx =
        (AustinContext) (hmContext.get(ScriptContextEnum.CTX_ENUM.db));

		// Unboxing a null Boolean would throw NullPointerException, so the default of false is
		// kept unless a flag was supplied.
		boolean req = false;
		if (null != required)
			req = required.booleanValue();
		// Example: sPath null and required null end up as node.getValue("", false).
		if (null == sPath)
			sPath = "";
        // node itself is not null-checked, so it must be non-null.
        return node.getValue(sPath, req);
    }

    public String getReturnType() {
        return "java.lang.String";
    }

    public String getJava() {
		String node = (m_iopXmlNode==null?"null":m_iopXmlNode.getJava());
		String sPath = (m_iopSPath==null?"null":m_iopSPath.getJava());
        // When the optional flag was never given, this emits (Boolean) null, and execute maps that
        // to false.
        String required = (m_iopBRequired==null?"null":m_iopBRequired.getJava());
        StringBuffer sb = new StringBuffer();
        sb.append("GenGetXMLNodeValueOperation.execute(hmContext , (AustinNode) " + node + ", (String) " + sPath + ", (Boolean) " + required + ")");
        return sb.toString();
    }

	public HashSet getImports() {
		HashSet hs = super.getImports();	
		hs.add("com.ibm.ccd.common.util.AustinNode");
		hs.add("org.w3c.dom.*");
		return hs;	
	}
}
