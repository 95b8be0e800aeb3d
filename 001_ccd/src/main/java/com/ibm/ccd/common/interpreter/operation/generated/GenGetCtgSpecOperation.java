/*
 * Returns the spec of a catalog through ScriptOperationsCatalog.getCtgSpec, optionally asking for
 * the immutable spec. _init takes one required and one optional child operation, and _invoke
 * evaluates each one that is present and passes the results, plus the AustinContext from the
 * context map, to the static execute. getJava emits the same two-argument call as Java text,
 * writing "null" for any child that is absent.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetCtgSpecOperation extends COperation
{
    private static Logger logger = Logger.getLogger(GenGetCtgSpecOperation.class.getName());
    
    protected IOperation m_iopCtg = null;
    /**
     * Optional flag operation; it stays null when only one parameter is given, so execute then
     * receives a null Boolean.
     */
    protected IOperation m_iopBoolGetImmutableSpec = null;
    
    protected void _init(ArrayList params) throws AustinException
    {
        this.m_iopCtg  = (IOperation)params.get(0);
        // Without braces, this check governs only the assignment below it: a list of size 1 leaves
        // the flag operation null, and a list of size 3 still reads just indexes 0 and 1.
        if (params.size() > 1)
        this.m_iopBoolGetImmutableSpec  = (IOperation)params.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        ICatalog ctg = this.m_iopCtg != null ? (ICatalog)this.m_iopCtg.invoke(hmContext) : null;
        // A child returning a non-Boolean fails this cast with ClassCastException; a missing child
        // yields null rather than false.
        Boolean boolGetImmutableSpec = this.m_iopBoolGetImmutableSpec != null ? (Boolean)this.m_iopBoolGetImmutableSpec.invoke(hmContext) : null;
        return execute(hmContext , ctg, boolGetImmutableSpec);
    }
    
    public static Object execute(HashMap hmContext , ICatalog ctg, Boolean boolGetImmutableSpec) throws AustinException
    {
        AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        // The AustinContext is read from the context map under its enum key and is null if absent;
        // the flag is forwarded as a Boolean, so null reaches the delegate unchanged.
        return ScriptOperationsCatalog.getCtgSpec(hmContext , ctg, boolGetImmutableSpec, ctx);
    }
    
    public String getReturnType()
    {
        return null;
    }
    
    public String getJava()
    {
    	String ctg = this.m_iopCtg == null ? "null" : this.m_iopCtg.getJava();
    	String boolGetImmutableSpec = this.m_iopBoolGetImmutableSpec == null ? "null" : this.m_iopBoolGetImmutableSpec.getJava();
        StringBuffer sb = new StringBuffer();
        // With only the catalog parameter, the output reads
        // "GenGetCtgSpecOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.ICatalog) X,
        // (Boolean) null)", where X is the child's Java text.
        sb.append("GenGetCtgSpecOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.ICatalog) " + ctg + ", (Boolean) " + boolGetImmutableSpec + ")");
        return sb.toString();
    }
    
    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.element.interfaces.*");
        return hs;
    }

}
