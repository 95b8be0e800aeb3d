/*
 * Fetches the value at an attribute path for an item at a given location category, through
 * ScriptOperationsEntry.getItemLocationAttrib. _init stores three child operations in the order
 * item, location, path. _invoke evaluates them with the shared context and hands them to the
 * static execute. getJava renders a call to that same execute from each child's source. Unlike
 * some sibling operations, execute does not forward hmContext to the delegate.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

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
 * GenGetItemLocationAttribOperation is generated from {@link com.ibm.ccd.common.script.ScriptOperationsEntry#getItemLocationAttrib}
 * <br><br><b>Description:</b><br>Get the value of the given attribute for the item's location
 */
public class GenGetItemLocationAttribOperation extends COperation
{
    private static Logger logger = Logger.getLogger(GenGetItemLocationAttribOperation.class.getName());
    protected IOperation m_iopItem = null;
        protected IOperation m_iopLocation = null;
        protected IOperation m_iopSAttribPath = null;
        
    protected void _init(ArrayList al) throws AustinException
    {
          m_iopItem = (IOperation) al.get(0);
          m_iopLocation = (IOperation) al.get(1);
          // All three positions are required; a list with fewer than three entries throws
          // IndexOutOfBoundsException.
          m_iopSAttribPath = (IOperation) al.get(2);
              }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
          IItem item = null;
                    // Evaluation order is item, then location, then path, each invoked with the
                    // same hmContext; a null child leaves its argument null.
                    if (m_iopItem != null)
          item = (IItem)m_iopItem.invoke(hmContext);
                    ICategory location = null;
                    if (m_iopLocation != null)
          location = (ICategory)m_iopLocation.invoke(hmContext);
                    String SAttribPath = null;
                    if (m_iopSAttribPath != null)
          SAttribPath = (String)m_iopSAttribPath.invoke(hmContext);
                

        return(execute(hmContext, item, location, SAttribPath));
    }

    public static Object execute(HashMap hmContext, IItem item, ICategory location, String SAttribPath) throws AustinException
    {
              // Only the three evaluated arguments reach the delegate; hmContext stays here.
              return (
        com.ibm.ccd.common.script.ScriptOperationsEntry.getItemLocationAttrib( item, location, SAttribPath));
            }

    public String getReturnType()
    {
        // Declares no result type name.
        return(null);
    }

    public String getJava()
    {
               
        String item = (m_iopItem == null) ? "null" : m_iopItem.getJava();    
        String location = (m_iopLocation == null) ? "null" : m_iopLocation.getJava();    
        // A missing child renders as null, so the call text holds, for example, "(String) null"
        // for the path.
        String SAttribPath = (m_iopSAttribPath == null) ? "null" : m_iopSAttribPath.getJava();    
       
        StringBuffer sb = new StringBuffer();
               
    sb.append("GenGetItemLocationAttribOperation.execute(hmContext , (IItem) " + item + ", (ICategory) " + location + ", (String) " + SAttribPath + ")");
        return(sb.toString());
    }

    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        // These packages are made available to the generated source that contains the emitted
        // call.
        hs.add("com.ibm.ccd.element.common.*");
        hs.add("com.ibm.ccd.content.interfaces.*");
        hs.add("com.ibm.ccd.common.enums.gen.*");
        hs.add("com.ibm.ccd.common.enums.*");
        hs.add("java.util.*");
        return(hs);
    }
}
