/*
 * Returns the primary key of a catalog item, delegating to
 * ScriptOperationsItem.getCtgItemPrimaryKey with the shared context map. _invoke evaluates the one
 * child operation and passes its item to the static execute, which getJava also targets in the
 * Java text it emits. getReturnType reports java.lang.String for the result.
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

public class GenGetCtgItemPrimaryKeyOperation extends COperation
{
    private static Logger logger = Logger.getLogger(GenGetCtgItemPrimaryKeyOperation.class.getName());
    
    protected IOperation m_iopItem = null;
    
    protected void _init(ArrayList params) throws AustinException
    {
        this.m_iopItem  = (IOperation)params.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // With no child operation the item is null, and execute is still called with it.
        IItem item = this.m_iopItem != null ? (IItem)this.m_iopItem.invoke(hmContext) : null;
        return execute(hmContext , item);
    }
    
    public static Object execute(HashMap hmContext , IItem item) throws AustinException
    {
        return ScriptOperationsItem.getCtgItemPrimaryKey(hmContext , item);
    }
    
    public String getReturnType()
    {
        // Names the result type as a string rather than a Class object.
        return "java.lang.String";
    }
    
    public String getJava()
    {
    	String item = this.m_iopItem == null ? "null" : this.m_iopItem.getJava();
        StringBuffer sb = new StringBuffer();
        // Embeds the child's generated Java, or the literal "null" when there is no child, inside
        // a fully qualified IItem cast.
        sb.append("GenGetCtgItemPrimaryKeyOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.IItem) " + item + ")");
        return sb.toString();
    }
    
    public HashSet getImports()
    {
        // The emitted expression names its types in full, so nothing is added to the base import
        // set.
        HashSet hs = super.getImports();
        return hs;
    }

}
