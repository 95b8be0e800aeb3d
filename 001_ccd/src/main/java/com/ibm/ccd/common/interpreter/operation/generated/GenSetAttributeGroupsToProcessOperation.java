/*
 * Exposes the catalog script function that sets which attribute groups a catalog or hierarchy
 * processes, as an interpreter operation. _invoke evaluates the container operand and then the
 * attribute group map operand, and hands both to execute. execute delegates to
 * ScriptOperationsCatalog.setAttributeGroupsToProcess and returns its result unchanged. getJava
 * produces a call to the same execute for generated code.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.element.interfaces.IContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetAttributeGroupsToProcessOperation extends COperation
{
	private static Logger logger = Logger.getLogger(GenSetAttributeGroupsToProcessOperation.class.getName());
    
    // Members.
    protected IOperation m_iopCatalogOrHierarchy = null;
    protected IOperation m_iopHmAttrGroups = null;
    

    // Constructor.
    protected void _init(ArrayList operands) throws AustinException
    {
        // Both operands are required, so a list with fewer than two entries fails at get.
        m_iopCatalogOrHierarchy = (IOperation) operands.get(0);
        m_iopHmAttrGroups = (IOperation) operands.get(1);
    }


    // Generated function .
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // A null operand yields a null argument, which is passed on without any check. How it is
        // handled is left to the catalog method.
        IContainer catalogOrHierarchy =  (m_iopCatalogOrHierarchy != null) ? (IContainer) m_iopCatalogOrHierarchy.invoke(hmContext) : null;
        HashMap hmAttrGroups =  (m_iopHmAttrGroups != null) ? (HashMap) m_iopHmAttrGroups.invoke(hmContext) : null;
        return execute(hmContext, catalogOrHierarchy, hmAttrGroups);
    }


    // Generated execute function.
    public static Object execute(HashMap hmContext, IContainer catalogOrHierarchy, HashMap hmAttrGroups) throws AustinException
    {
    	// No validation happens here, so the delegated method receives the arguments exactly as
    	// evaluated.
    	return ScriptOperationsCatalog.setAttributeGroupsToProcess(hmContext, catalogOrHierarchy, hmAttrGroups);
    }


    // Get this operation's return type (generator's utility).
    public String getReturnType()
    {
        return null;
    }

    
    // Generate execution code for this operation (generator's utility).
    public String getJava()
    {
        // Missing operands are written as the text null, so the emitted call always has its three
        // arguments.
        String catalogOrHierarchy = (m_iopCatalogOrHierarchy == null) ? "null" : m_iopCatalogOrHierarchy.getJava();
        String hmAttrGroups = (m_iopHmAttrGroups == null) ? "null" : m_iopHmAttrGroups.getJava();

        StringBuffer sb = new StringBuffer();
        sb.append("GenSetAttributeGroupsToProcessOperation.execute(hmContext , " +
        		"(com.ibm.ccd.element.interfaces.IContainer) " + catalogOrHierarchy + ", " +
        		"(HashMap) " + hmAttrGroups + ")");
        return sb.toString();
    }
    

    // Get the list of imports required by this operation (generator's utility).
    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        // The interfaces package is added for the emitted code, even though the container cast
        // itself is fully qualified.
        hs.add("com.ibm.ccd.content.interfaces.*");
        return hs;
    }
}
