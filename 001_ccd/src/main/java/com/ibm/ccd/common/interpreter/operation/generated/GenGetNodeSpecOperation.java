/*
 * Evaluates a child script operation that yields a node and returns that node's spec from
 * ScriptOperationsSpec.getNodeSpec. _init keeps the first argument as the child, and _invoke
 * evaluates the child against the context map and passes the result to the static execute. getJava
 * emits source text that calls that same execute, so interpreted and generated code run one piece
 * of logic.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsSpec;
import com.ibm.ccd.element.interfaces.INode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetNodeSpecOperation extends COperation {

    private static Logger            logger      = Logger.getLogger(GenGetNodeSpecOperation.class.getName());

    protected    IOperation m_iopNode = null;

    protected void _init(ArrayList args) throws AustinException {
        // Only index 0 is read; an empty list throws IndexOutOfBoundsException and a
        // non-IOperation element throws ClassCastException.
        m_iopNode  = (IOperation) args.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        // With no child the node is null and is still passed on; a child result that is not an
        // INode fails at this cast.
        com.ibm.ccd.element.interfaces.INode node  = (m_iopNode != null)  ? (com.ibm.ccd.element.interfaces.INode) m_iopNode.invoke(hmContext)  : null;
        return execute( hmContext , node );
    }

    /** 
     * implement the operation
     * @param hmContext the context
     * @param node the node whose spec is requested
     * @return the spec of the node
     * @throws AustinException 
     */
    public static Object execute( java.util.HashMap hmContext , com.ibm.ccd.element.interfaces.INode node ) throws AustinException {
        return ScriptOperationsSpec.getNodeSpec(hmContext, node);
    }
    
    public String getReturnType(){
        return null;
    }

    public String getJava(){
        // A missing child becomes the literal text null, so the emitted call passes a cast null.
        String node  = ( m_iopNode == null )  ? "null" : m_iopNode.getJava();
        StringBuffer sb = new StringBuffer();
        // For a child whose Java is x this yields GenGetNodeSpecOperation.execute(hmContext ,
        // (com.ibm.ccd.element.interfaces.INode) x), which needs a variable named hmContext where
        // the text is placed.
        sb.append("GenGetNodeSpecOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.INode) "+node+")");
        return sb.toString();
    }

    public HashSet getImports(){
        HashSet hs = super.getImports();
        // Adds a wildcard import to the set the superclass returns.
        hs.add("com.ibm.ccd.element.common.*");
        return hs;
    }


}
