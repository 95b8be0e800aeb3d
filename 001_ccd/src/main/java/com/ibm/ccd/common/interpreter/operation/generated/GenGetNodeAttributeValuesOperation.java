/*
 * Script operation that hands an INode and an attribute name to
 * ScriptOperationsSpec.getNodeAttributeValues and returns whatever that call gives back. _init
 * binds node and name by position, and _invoke evaluates both in the runtime context. execute
 * forwards them with the context, and getJava emits a call to execute with fully qualified casts,
 * so getImports adds nothing. getReturnType returns null here, whereas the single-value
 * GenGetNodeAttributeValueOperation declares java.lang.String.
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

public class GenGetNodeAttributeValuesOperation extends COperation
{

    private static Logger logger = Logger.getLogger(GenGetNodeAttributeValuesOperation.class.getName());

    protected IOperation m_iopNode = null;
    protected IOperation m_iopStrAttributeName = null;
    

    protected void _init(ArrayList p_hmParameters) throws AustinException
    {
        // Position 0 must yield the node and position 1 the attribute name; fewer than two entries
        // makes ArrayList.get throw IndexOutOfBoundsException.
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
        // A null child operation leaves its argument null, and that null is forwarded unchanged
        // through execute to ScriptOperationsSpec.
        if (m_iopNode != null) lNode = (com.ibm.ccd.element.interfaces.INode) m_iopNode.invoke(p_hmContext);
        java.lang.String lStrAttributeName = null;
        if (m_iopStrAttributeName != null) lStrAttributeName = (java.lang.String) m_iopStrAttributeName.invoke(p_hmContext);

        return execute(p_hmContext, lNode, lStrAttributeName);
    }

    public static java.lang.Object execute( java.util.HashMap p_hmContext, com.ibm.ccd.element.interfaces.INode lNode, java.lang.String lStrAttributeName) throws com.ibm.ccd.common.error.AustinException
    {
        return ScriptOperationsSpec.getNodeAttributeValues(p_hmContext, lNode, lStrAttributeName);
    }
    

    /**
     * 
     * @see com.ibm.ccd.common.interpreter.interfaces.IOperation#getReturnType()
     */
    public String getReturnType()
    {
        return null;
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
        // With node expression n and no name operation this emits
        // "GenGetNodeAttributeValuesOperation.execute(hmContext ,
        // (com.ibm.ccd.element.interfaces.INode) n, (java.lang.String) null)".
        sb.append("GenGetNodeAttributeValuesOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.INode) "+lNode+", (java.lang.String) "+lStrAttributeName+")");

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
