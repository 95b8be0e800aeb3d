/*
 * Returns the path string that an AustinNode reports through getExactPath. _invoke evaluates the
 * single argument operation into an AustinNode and delegates to the static execute. getJava emits
 * a call to the same execute for generated code, and getImports adds the AustinNode import that
 * the emitted cast depends on.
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

public class GenGetXMLNodePathOperation extends COperation {
   private static Logger logger = Logger.getLogger(GenGetXMLNodePathOperation.class.getName());
   protected IOperation m_iopXmlNode = null;


    protected void _init(ArrayList alArgs) throws AustinException {
		// An empty argument list throws IndexOutOfBoundsException, because the node operation is
		// required.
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

        // node must be non-null here; a null node, including the one _invoke passes when no
        // argument operation was set, throws NullPointerException.
        return node.getExactPath();
    }

    public String getReturnType() {
        return "java.lang.String";
    }

    public String getJava() {
		String node = (m_iopXmlNode==null?"null":m_iopXmlNode.getJava());
        StringBuffer sb = new StringBuffer();
        // A missing child is emitted as null, so the generated call behaves like _invoke with no
        // argument operation.
        sb.append("GenGetXMLNodePathOperation.execute(hmContext , (AustinNode) " + node + ")");
        return sb.toString();
    }

	public HashSet getImports() {
		HashSet hs = super.getImports();	
		hs.add("com.ibm.ccd.common.util.AustinNode");
		hs.add("org.w3c.dom.*");
		return hs;	
	}
}
