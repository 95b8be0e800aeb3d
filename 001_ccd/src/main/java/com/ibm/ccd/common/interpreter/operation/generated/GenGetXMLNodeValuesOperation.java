/*
 * Reads every value at a path below an XML node through AustinNode.getValues and wraps the
 * returned array with ScriptUtils.buildHashMapFromArray. _init takes a node operation, a path
 * operation and an optional required flag. _invoke evaluates all three in that order before
 * calling the static execute. getJava emits a call to that same execute, so the null and default
 * handling in execute applies to both interpreted and generated code.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.AustinNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetXMLNodeValuesOperation extends COperation {
   private static Logger logger = Logger.getLogger(GenGetXMLNodeValuesOperation.class.getName());
   protected IOperation m_iopXmlNode = null;
   protected IOperation m_iopSPath = null;
   protected IOperation m_iopBRequired = null;


    protected void _init(ArrayList alArgs) throws AustinException {
		m_iopXmlNode = (IOperation) alArgs.get(0);
		m_iopSPath = (IOperation) alArgs.get(1);
		int i = 2;
		// The flag is optional, so a two-element list leaves m_iopBRequired null and execute falls
		// back to false.
		if (alArgs.size() > i) {
		m_iopBRequired = (IOperation) alArgs.get(i++);
		}
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {

		AustinNode node = (m_iopXmlNode!=null)?(AustinNode)m_iopXmlNode.invoke(hmContext):null;
		String sPath = (m_iopSPath!=null)?(String)m_iopSPath.invoke(hmContext):null;
		// A flag operation that yields something other than a Boolean fails this cast with
		// ClassCastException.
		Boolean required = (m_iopBRequired!=null)?(Boolean)m_iopBRequired.invoke(hmContext):null;

        return execute(hmContext, node, sPath, required);
    }

    public static Object execute(HashMap hmContext, AustinNode node, String sPath, Boolean required)
        throws AustinException {

            AustinContext ctx =
        (AustinContext) (hmContext.get(ScriptContextEnum.CTX_ENUM.db));

		// The default stays false when required is null, which avoids unboxing a null Boolean.
		boolean req = false;
		if (null != required)
			req = required.booleanValue();
		// A null path is replaced by an empty string before the lookup; for example, (node, null,
		// null) becomes getValues("", false).
		if (null == sPath)
			sPath = "";
        // node is dereferenced directly, so it must be non-null.
        return ScriptUtils.buildHashMapFromArray(node.getValues(sPath, req));
    }

    public String getReturnType() {
        // No type name is reported here, unlike the single-value operation, which reports
        // java.lang.String.
        return null;
    }

    public String getJava() {
		String node = (m_iopXmlNode==null?"null":m_iopXmlNode.getJava());
		String sPath = (m_iopSPath==null?"null":m_iopSPath.getJava());
        // An absent flag is emitted as null, which execute maps to false.
        String required = (m_iopBRequired==null?"null":m_iopBRequired.getJava());
        StringBuffer sb = new StringBuffer();
        sb.append("GenGetXMLNodeValuesOperation.execute(hmContext , (AustinNode) " + node + ", (String) " + sPath + ", (Boolean) " + required + ")");
        return sb.toString();
    }

	public HashSet getImports() {
		HashSet hs = super.getImports();	
		hs.add("com.ibm.ccd.common.util.AustinNode");
		hs.add("org.w3c.dom.*");
		return hs;	
	}
}
