/*
 * Returns the name of the node held by an AustinNode, read through getNode().getNodeName().
 * _invoke evaluates the one stored argument operation and passes the node to the static execute.
 * getJava renders a call to that execute, and getImports supplies what the rendered source needs.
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

public class GenGetXMLNodeNameOperation extends COperation {
   private static Logger logger = Logger.getLogger(GenGetXMLNodeNameOperation.class.getName());
   protected IOperation m_iopXmlNode = null;


    protected void _init(ArrayList alArgs) throws AustinException {
		// alArgs must hold at least one element, because an empty list throws
		// IndexOutOfBoundsException here.
		m_iopXmlNode = (IOperation) alArgs.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {

		AustinNode node = (m_iopXmlNode!=null)?(AustinNode)m_iopXmlNode.invoke(hmContext):null;

        return execute(hmContext, node);
    }

    public static Object execute(HashMap hmContext, AustinNode node)
        throws AustinException {

            AustinContext ctx =
        (AustinContext) (hmContext.get(ScriptContextEnum.CTX_ENUM.db));

        // node is dereferenced with no null check, so a null node ends in a NullPointerException.
        // That includes the null that _invoke passes when no argument operation was set.
        return node.getNode().getNodeName();
    }

    public String getReturnType() {
        return "java.lang.String";
    }

    public String getJava() {
		String node = (m_iopXmlNode==null?"null":m_iopXmlNode.getJava());
        StringBuffer sb = new StringBuffer();
        // A missing argument operation is emitted as the literal null, so the generated call
        // receives a null AustinNode, just as _invoke would pass.
        sb.append("GenGetXMLNodeNameOperation.execute(hmContext , (AustinNode) " + node + ")");
        return sb.toString();
    }

	public HashSet getImports() {
		HashSet hs = super.getImports();	
		hs.add("com.ibm.ccd.common.util.AustinNode");
		hs.add("org.w3c.dom.*");
		return hs;	
	}
}
