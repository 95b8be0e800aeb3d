/*
 * Gets the root entry node for an item's location through
 * ScriptOperationsItem.getItemRootEntryNodeForLocation. _init keeps the item and location child
 * operations plus an optional third one that yields a Boolean. _invoke evaluates the children that
 * are present with the shared context map and calls the static execute. execute adds an
 * AustinContext taken from that same map. getJava emits source that calls the same execute,
 * passing each child's source with casts to IItem, ICategory and Boolean.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * GenGetItemRootEntryNodeForLocationOperation is generated from {@link com.ibm.ccd.common.script.ScriptOperationsItem#getItemRootEntryNodeForLocation}
 * <br><br><b>Description:</b><br>Get the current root entry node for this item's root location
 */
public class GenGetItemRootEntryNodeForLocationOperation extends COperation
{
    private static Logger logger = Logger.getLogger(GenGetItemRootEntryNodeForLocationOperation.class.getName());
    protected IOperation m_iopItem = null;
        protected IOperation m_iopLocation = null;
        /**
         * Optional operation; it is null when the list has only two entries.
         */
        protected IOperation m_iopCreate = null;
        
    protected void _init(ArrayList al) throws AustinException
    {
          m_iopItem = (IOperation) al.get(0);
          m_iopLocation = (IOperation) al.get(1);
                    // The third argument is read only when present; fewer than two entries throws
                    // IndexOutOfBoundsException above.
                    if (al.size() > 2) 
            m_iopCreate = (IOperation) al.get(2);
              }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
          IItem item = null;
                    if (m_iopItem != null)
          item = (IItem)m_iopItem.invoke(hmContext);
                    ICategory location = null;
                    if (m_iopLocation != null)
          location = (ICategory)m_iopLocation.invoke(hmContext);
                    Boolean create = null;
                    // When present, the child is still evaluated, and a result that is not a
                    // Boolean throws ClassCastException here.
                    if (m_iopCreate != null)
          create = (Boolean)m_iopCreate.invoke(hmContext);
                

        return(execute(hmContext, item, location, create));
    }

    public static Object execute(HashMap hmContext, IItem item, ICategory location, Boolean create) throws AustinException
    {
                // The AustinContext comes from the context map under the db key; a missing entry
                // makes ctx null.
                AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
              // create is accepted but not passed on
              return (

          com.ibm.ccd.common.script.ScriptOperationsItem.getItemRootEntryNodeForLocation( hmContext, item, location, ctx));
            }

    public String getReturnType()
    {
        return(null);
    }

    public String getJava()
    {
               
        String item = (m_iopItem == null) ? "null" : m_iopItem.getJava();    
        String location = (m_iopLocation == null) ? "null" : m_iopLocation.getJava();    
        // The source for create is still emitted into the call text, and an absent child renders
        // as "(Boolean) null".
        String create = (m_iopCreate == null) ? "null" : m_iopCreate.getJava();    
       
        StringBuffer sb = new StringBuffer();
               
    sb.append("GenGetItemRootEntryNodeForLocationOperation.execute(hmContext , (IItem) " + item + ", (ICategory) " + location + ", (Boolean) " + create + ")");
        return(sb.toString());
    }

    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        // These packages are made available to the generated source that holds the emitted call
        // with its IItem and ICategory casts.
        hs.add("com.ibm.ccd.content.interfaces.*");
        hs.add("java.util.*");
        return(hs);
    }
}
