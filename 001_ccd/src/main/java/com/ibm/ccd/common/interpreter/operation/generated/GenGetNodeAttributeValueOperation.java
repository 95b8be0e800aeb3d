/*
 * Script operation that fetches one attribute value from an INode by attribute name, with
 * ScriptOperationsSpec.getNodeAttributeValue doing the lookup. _init binds the node and
 * attribute-name operations by position, and _invoke evaluates them against the runtime context.
 * execute passes them, with the context, to the delegate. getJava emits the same call as Java
 * source using fully qualified casts, so getImports adds nothing to the superclass set.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsSpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetNodeAttributeValueOperation extends COperation
{

    private static Logger logger = Logger.getLogger(GenGetNodeAttributeValueOperation.class.getName());

    protected IOperation m_iopNode = null;
    protected IOperation m_iopStrAttributeName = null;
    

    protected void _init(ArrayList p_hmParameters) throws AustinException
    {
        // Position 0 must yield the node and position 1 the attribute name; otherwise the casts in
        // _invoke throw ClassCastException.
        m_iopNode = (IOperation) p_hmParameters.get(0);
        m_iopStrAttributeName = (IOperation) p_hmParameters.get(1);
    }

    /**
     * 
     * @see com.ibm.ccd.common.interpreter.interfaces.IOperation#invoke(java.util.HashMap)
     */
    protected Object _invoke(final HashMap p_hmContext) throws AustinException
    {

        com.ibm.ccd.element.interfaces.INode lNode = null;
        // A null child operation leaves its argument null, and that null is forwarded as is to
        // ScriptOperationsSpec.
        if (m_iopNode != null) lNode = (com.ibm.ccd.element.interfaces.INode) m_iopNode.invoke(p_hmContext);
        java.lang.String lStrAttributeName = null;
        if (m_iopStrAttributeName != null) lStrAttributeName = (java.lang.String) m_iopStrAttributeName.invoke(p_hmContext);

        return execute(p_hmContext, lNode, lStrAttributeName);
    }

    public static java.lang.Object execute( java.util.HashMap p_hmContext, com.ibm.ccd.element.interfaces.INode lNode, java.lang.String lStrAttributeName) throws com.ibm.ccd.common.error.AustinException
    {
        return ScriptOperationsSpec.getNodeAttributeValue(p_hmContext, lNode, lStrAttributeName);
    }
    

    /**
     * 
     * @see com.ibm.ccd.common.interpreter.interfaces.IOperation#getReturnType()
     */
    public String getReturnType()
    {
        // This declares java.lang.String, while GenGetNodeAttributeValuesOperation, which uses the
        // same arguments, declares no type.
        return "java.lang.String";
    }

    /**
     * 
     * @see com.ibm.ccd.common.interpreter.interfaces.IOperation#getJava()
     */
    public String getJava()
    {
        String lNode = "null";
        if (m_iopNode != null) lNode = m_iopNode.getJava();
        String lStrAttributeName = "null";
        if (m_iopStrAttributeName != null) lStrAttributeName = m_iopStrAttributeName.getJava();
        
        StringBuffer sb = new StringBuffer();
        // With node expression n and name expression "color", this emits
        // "GenGetNodeAttributeValueOperation.execute(hmContext ,
        // (com.ibm.ccd.element.interfaces.INode) n, (java.lang.String) "color")".
        sb.append("GenGetNodeAttributeValueOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.INode) "+lNode+", (java.lang.String) "+lStrAttributeName+")");

        return sb.toString();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.ccd.common.interpreter.operation.COperation#getImports()
     */
    public HashSet getImports()
    {
        HashSet lImports = super.getImports();
        return lImports;
    }

}
