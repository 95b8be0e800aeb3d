/*
 * Lets scripts set one named attribute on a node from a map of values. _init requires exactly
 * three operands. _invoke evaluates the node, the attribute name and the value map in that order,
 * casting them to IUnique, String and HashMap. execute passes them straight to
 * ScriptOperationsMutablespec.setAttributes and returns its result. getJava emits the same execute
 * call for generated code, and getImports lists the packages that code needs.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsMutablespec;
import com.ibm.ccd.element.interfaces.IUnique;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetAttributesOperation extends COperation
{
	private static Logger logger = Logger.getLogger(GenSetAttributesOperation.class.getName());
    
    // Members.
    protected IOperation m_iopNode = null;
    protected IOperation m_iopSAttributeName = null;
    protected IOperation m_iopSValues = null;
    

    // Constructor.
    protected void _init(ArrayList operands) throws AustinException
    {
        // All three operands must be present, since there is no optional one here.
        m_iopNode = (IOperation) operands.get(0);
        m_iopSAttributeName = (IOperation) operands.get(1);
        m_iopSValues = (IOperation) operands.get(2);
    }


    // Generated function .
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // A cast fails with ClassCastException if an operand yields another type, while null
        // results pass through as null arguments.
        IUnique node =  (m_iopNode != null) ? (IUnique) m_iopNode.invoke(hmContext) : null;
        String sAttributeName =  (m_iopSAttributeName != null) ? (String) m_iopSAttributeName.invoke(hmContext) : null;
        HashMap sValues =  (m_iopSValues != null) ? (HashMap) m_iopSValues.invoke(hmContext) : null;
        return execute(hmContext, node, sAttributeName, sValues);
    }


    // Generated execute function.
    public static Object execute(HashMap hmContext, IUnique node, String sAttributeName, HashMap sValues) throws AustinException
    {
    	// Nothing is checked here, so a null node, name or map reaches the delegate as it is.
    	return ScriptOperationsMutablespec.setAttributes(hmContext, node, sAttributeName, sValues);
    }


    // Get this operation's return type (generator's utility).
    public String getReturnType()
    {
        return null;
    }

    
    // Generate execution code for this operation (generator's utility).
    public String getJava()
    {
        // Each absent operand becomes the text null, so the emitted call keeps its three typed
        // arguments after hmContext.
        String node = (m_iopNode == null) ? "null" : m_iopNode.getJava();
        String sAttributeName = (m_iopSAttributeName == null) ? "null" : m_iopSAttributeName.getJava();
        String sValues = (m_iopSValues == null) ? "null" : m_iopSValues.getJava();

        StringBuffer sb = new StringBuffer();
        // The short name IUnique in the emitted cast resolves through the element interfaces
        // import added below.
        sb.append("GenSetAttributesOperation.execute(hmContext , " +
        		"(IUnique) " + node + ", " +
        		"(String) " + sAttributeName + ", " +
        		"(HashMap) " + sValues + ")");
        return sb.toString();
    }
    

    // Get the list of imports required by this operation (generator's utility).
    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.common.error.*");
        hs.add("com.ibm.ccd.common.interpreter.util.*");
        hs.add("com.ibm.ccd.element.common.*");
        hs.add("com.ibm.ccd.element.interfaces.*");
        return hs;
    }
}
