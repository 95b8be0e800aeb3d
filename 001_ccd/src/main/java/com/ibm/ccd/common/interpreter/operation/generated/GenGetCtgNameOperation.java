/*
 * Returns a catalog's name through ScriptOperationsCatalog.getCtgName. _init keeps the first
 * parameter as the child operation, _invoke evaluates it to an ICatalog and calls the static
 * execute, and getJava emits Java text that calls the same execute with hmContext. getReturnType
 * reports java.lang.String.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetCtgNameOperation extends COperation
{
    private static Logger logger = Logger.getLogger(GenGetCtgNameOperation.class.getName());
    
    protected IOperation m_iopCtg = null;
    
    protected void _init(ArrayList params) throws AustinException
    {
        // Stores only params.get(0); an empty list throws IndexOutOfBoundsException before any
        // evaluation.
        this.m_iopCtg  = (IOperation)params.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // A null child gives a null catalog, passed straight to execute; a child that returns a
        // non-ICatalog fails the cast.
        ICatalog ctg = this.m_iopCtg != null ? (ICatalog)this.m_iopCtg.invoke(hmContext) : null;
        return execute(hmContext , ctg);
    }
    
    public static Object execute(HashMap hmContext , ICatalog ctg) throws AustinException
    {
        return ScriptOperationsCatalog.getCtgName(hmContext , ctg);
    }
    
    public String getReturnType()
    {
        // Declared result type name, matching the String the name lookup is expected to return.
        return "java.lang.String";
    }
    
    public String getJava()
    {
    	String ctg = this.m_iopCtg == null ? "null" : this.m_iopCtg.getJava();
        StringBuffer sb = new StringBuffer();
        // The fully qualified ICatalog cast is why getImports needs nothing beyond the base set.
        sb.append("GenGetCtgNameOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.ICatalog) " + ctg + ")");
        return sb.toString();
    }
    
    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        return hs;
    }

}
