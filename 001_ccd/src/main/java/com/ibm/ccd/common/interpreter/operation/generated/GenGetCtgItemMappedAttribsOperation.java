/*
 * Fetches the mapped attributes of a catalog item through ScriptOperationsItem, passing a Script
 * found in the context map along with the AustinContext and spec map. Interpretation runs through
 * _invoke, which evaluates the one child operation and calls the static execute. Code generation
 * runs through getJava, whose emitted call targets the same execute. getImports adds the packages
 * that the emitted text and its surrounding code depend on.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsItem;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.ISpecMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetCtgItemMappedAttribsOperation extends COperation
{
    private static Logger logger = Logger.getLogger(GenGetCtgItemMappedAttribsOperation.class.getName());
    
    /**
     * Supplies the item argument; when null, execute still runs and receives a null item.
     */
    protected IOperation m_iopItem = null;
    
    protected void _init(ArrayList params) throws AustinException
    {
        // Reads only index 0, so any extra parameters are ignored and an empty list throws
        // IndexOutOfBoundsException.
        this.m_iopItem  = (IOperation)params.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        com.ibm.ccd.content.interfaces.IItem item = this.m_iopItem != null ? (com.ibm.ccd.content.interfaces.IItem)this.m_iopItem.invoke(hmContext) : null;
        return execute(hmContext , item);
    }
    
    public static Object execute(HashMap hmContext , IItem item) throws AustinException
    {
        // All three values come from the shared context map under their enum keys; an absent key
        // gives null for that argument rather than an error here, while a value of the wrong type
        // fails its cast with ClassCastException.
        AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        ISpecMap specmap = (ISpecMap)hmContext.get(ScriptContextEnum.SPECMAP_ENUM.db);
        // The Script is stored under the spec-map script key, so callers that want one must put it
        // there before invoking.
        Script summaryScript = (Script)hmContext.get(ScriptContextEnum.SPECMAP_SCRIPT_ENUM.db);
        return ScriptOperationsItem.getCtgItemMappedAttribs(hmContext , item, ctx, specmap, summaryScript);
    }
    
    public String getReturnType()
    {
        return null;
    }
    
    public String getJava()
    {
    	String item = this.m_iopItem == null ? "null" : this.m_iopItem.getJava();
        StringBuffer sb = new StringBuffer();
        // Emits a call to execute with the child's own Java text cast to IItem, or "(IItem) null"
        // when there is no child.
        sb.append("GenGetCtgItemMappedAttribsOperation.execute(hmContext , (IItem) " + item + ")");
        return sb.toString();
    }
    
    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        
        hs.add("com.ibm.ccd.content.interfaces.*");
        // Wildcard engine import added alongside the content interfaces; the set from super
        // absorbs duplicates because it is a HashSet.
        hs.add("com.ibm.ccd.common.interpreter.engine.*");
        hs.add("com.ibm.ccd.element.common.*");
        
        return hs;
    }

}
