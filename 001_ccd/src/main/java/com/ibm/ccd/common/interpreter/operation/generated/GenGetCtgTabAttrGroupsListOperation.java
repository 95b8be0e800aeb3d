/*
 * Lists the attribute groups of a catalog-view tab through
 * ScriptOperationsCtgview.getCtgTabAttrGroupsList. _invoke evaluates the single child operation to
 * a CtgTab and calls the static execute, which also reads the AustinContext from the context map.
 * getJava emits Java text calling that execute, and getImports adds the packages needed to compile
 * it, including the one holding CtgTab.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCtgview;
import com.ibm.ccd.content.common.CtgTab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetCtgTabAttrGroupsListOperation extends COperation
{
    private static Logger logger = Logger.getLogger(GenGetCtgTabAttrGroupsListOperation.class.getName());
    
    /**
     * Child operation yielding the tab; if it is unset, execute receives a null CtgTab.
     */
    protected IOperation m_iopCtgTab = null;
    
    protected void _init(ArrayList params) throws AustinException
    {
        this.m_iopCtgTab  = (IOperation)params.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // The cast requires the child to return a CtgTab; any other type fails with
        // ClassCastException.
        CtgTab ctgTab = this.m_iopCtgTab != null ? (CtgTab)this.m_iopCtgTab.invoke(hmContext) : null;
        return execute(hmContext , ctgTab);
    }
    
    public static Object execute(HashMap hmContext , CtgTab ctgTab) throws AustinException
    {
        // The context entry is looked up by its enum key; a missing entry passes null to the
        // delegate.
        AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        return ScriptOperationsCtgview.getCtgTabAttrGroupsList(hmContext , ctgTab, ctx);
    }
    
    public String getReturnType()
    {
        return null;
    }
    
    public String getJava()
    {
    	String ctgTab = this.m_iopCtgTab == null ? "null" : this.m_iopCtgTab.getJava();
        StringBuffer sb = new StringBuffer();
        // The cast uses the short name CtgTab, which compiles only because
        // com.ibm.ccd.content.common.* is added in getImports.
        sb.append("GenGetCtgTabAttrGroupsListOperation.execute(hmContext , (CtgTab) " + ctgTab + ")");
        return sb.toString();
    }
    
    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        
        // Four wildcard packages are added to the base set; because it is a HashSet, entries super
        // already holds are not duplicated.
        hs.add("com.ibm.ccd.content.common.*");
        hs.add("com.ibm.ccd.content.interfaces.*");
        hs.add("com.ibm.ccd.element.common.*");
        hs.add("com.ibm.ccd.common.util.*");
        
        return hs;
    }

}
