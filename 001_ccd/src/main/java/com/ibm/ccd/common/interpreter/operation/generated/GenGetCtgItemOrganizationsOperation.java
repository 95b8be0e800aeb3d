/*
 * Returns the organizations of a catalog item by delegating to
 * ScriptOperationsItem.getCtgItemOrganizations with the context map. _invoke evaluates the single
 * child operation to get the item and calls the static execute. getJava emits Java text that calls
 * that same execute, so interpreted and generated runs share one path.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsItem;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetCtgItemOrganizationsOperation extends COperation
{
    private static Logger logger = Logger.getLogger(GenGetCtgItemOrganizationsOperation.class.getName());
    
    /**
     * Child operation producing the item; left null if never set, which sends a null item to
     * execute.
     */
    protected IOperation m_iopItem = null;
    
    protected void _init(ArrayList params) throws AustinException
    {
        this.m_iopItem  = (IOperation)params.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // The child's result is cast to IItem, so a child returning another type fails here with
        // ClassCastException.
        IItem item = this.m_iopItem != null ? (IItem)this.m_iopItem.invoke(hmContext) : null;
        return execute(hmContext , item);
    }
    
    public static Object execute(HashMap hmContext , IItem item) throws AustinException
    {
        // No values are pulled from the context map here; the whole map is handed to the delegate.
        return ScriptOperationsItem.getCtgItemOrganizations(hmContext , item);
    }
    
    public String getReturnType()
    {
        return null;
    }
    
    public String getJava()
    {
    	String item = this.m_iopItem == null ? "null" : this.m_iopItem.getJava();
        StringBuffer sb = new StringBuffer();
        // The cast is fully qualified, so the emitted text would compile even without the IItem
        // import that getImports adds.
        sb.append("GenGetCtgItemOrganizationsOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.IItem) " + item + ")");
        return sb.toString();
    }
    
    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        
        hs.add("com.ibm.ccd.content.interfaces.IItem");
        
        return hs;
    }

}
