/*
 * Looks up the mapped-attributes list of a catalog item through ScriptOperationsItem, and both
 * ways of running it meet in the static execute method. When interpreted, _invoke evaluates the
 * single child operation against the shared context map and hands the resulting item to execute.
 * When emitted as Java, getJava writes a source expression that calls the same execute with
 * hmContext, and getImports supplies the package that expression's cast relies on.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsItem;
import com.ibm.ccd.content.interfaces.ISpecMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetCtgItemMappedAttribsListOperation extends COperation
{
    private static Logger logger = Logger.getLogger(GenGetCtgItemMappedAttribsListOperation.class.getName());
    
    /**
     * Child operation that yields the item; if it is never set, a null item is forwarded to
     * execute.
     */
    protected IOperation m_iopItem = null;
    
    protected void _init(ArrayList params) throws AustinException
    {
        // Only the first parameter is read; an empty list makes ArrayList.get throw
        // IndexOutOfBoundsException, and a non-operation element fails the cast.
        this.m_iopItem  = (IOperation)params.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        com.ibm.ccd.content.interfaces.IItem item = this.m_iopItem != null ? (com.ibm.ccd.content.interfaces.IItem)this.m_iopItem.invoke(hmContext) : null;
        return execute(hmContext , item);
    }
    
    public static Object execute(HashMap hmContext , com.ibm.ccd.content.interfaces.IItem item) throws AustinException
    {
        // The AustinContext and the spec map are both read from the context map by their enum
        // keys; a missing key yields null, which is passed on unchanged.
        AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        ISpecMap specmap = (ISpecMap)hmContext.get(ScriptContextEnum.SPECMAP_ENUM.db);
        return ScriptOperationsItem.getCtgItemMappedAttribsList(hmContext , item , ctx, specmap);
    }
    
    public String getReturnType()
    {
        return null;
    }
    
    public String getJava()
    {
    	String item = this.m_iopItem == null ? "null" : this.m_iopItem.getJava();
        StringBuffer sb = new StringBuffer();
        // The cast uses the short name IItem, which resolves only because getImports adds the
        // content interfaces package; with no child operation the text becomes "(IItem) null".
        sb.append("GenGetCtgItemMappedAttribsListOperation.execute(hmContext , (IItem) " + item + ")");
        return sb.toString();
    }
    
    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        
        hs.add("com.ibm.ccd.content.interfaces.*");
        
        return hs;
    }

}
