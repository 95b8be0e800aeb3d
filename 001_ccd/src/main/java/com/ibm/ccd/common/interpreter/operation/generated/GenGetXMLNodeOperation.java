/*
 * Resolves a path against an XML node and returns what getNode(sPath, false) yields on the
 * AustinNode. _invoke evaluates the node operation first and the path operation second, then hands
 * both to the static execute. getJava renders the same call as Java source, with casts that match
 * execute's parameter types, and getImports adds the imports that source needs.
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

public class GenGetXMLNodeOperation extends COperation {
   private static Logger logger = Logger.getLogger(GenGetXMLNodeOperation.class.getName());
   protected IOperation m_iopXmlNode = null;
   protected IOperation m_iopSPath = null;


    protected void _init(ArrayList alArgs) throws AustinException {
		// Both arguments are read by position, so a list with fewer than two elements throws
		// IndexOutOfBoundsException.
		m_iopXmlNode = (IOperation) alArgs.get(0);
		m_iopSPath = (IOperation) alArgs.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {

		AustinNode node = (m_iopXmlNode!=null)?(AustinNode)m_iopXmlNode.invoke(hmContext):null;
		String sPath = (m_iopSPath!=null)?(String)m_iopSPath.invoke(hmContext):null;

        return execute(hmContext, node, sPath);
    }

    public static Object execute(HashMap hmContext, AustinNode node, String sPath)
        throws AustinException {

            AustinContext ctx =
        (AustinContext) (hmContext.get(ScriptContextEnum.CTX_ENUM.db));

        // sPath is passed through unchanged, with no empty-string default, and node is
        // dereferenced with no null check.
        return node.getNode(sPath, false);
    }

    public String getReturnType() {
        // No type name is reported here, while the String-returning operations report
        // java.lang.String.
        return null;
    }

    public String getJava() {
		String node = (m_iopXmlNode==null?"null":m_iopXmlNode.getJava());
		String sPath = (m_iopSPath==null?"null":m_iopSPath.getJava());
        StringBuffer sb = new StringBuffer();
        // With children rendering as n and p, the text is GenGetXMLNodeOperation.execute(hmContext
        // , (AustinNode) n, (String) p).
        sb.append("GenGetXMLNodeOperation.execute(hmContext , (AustinNode) " + node + ", (String) " + sPath + ")");
        return sb.toString();
    }

	public HashSet getImports() {
		HashSet hs = super.getImports();	
		hs.add("com.ibm.ccd.common.util.AustinNode");
		hs.add("org.w3c.dom.*");
		return hs;	
	}
}
