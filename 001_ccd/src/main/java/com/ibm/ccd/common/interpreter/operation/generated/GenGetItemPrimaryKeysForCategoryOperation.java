/*
 * Returns primary key values for a category and catalog by delegating to
 * ScriptOperationsCatalog.getItemPrimaryKeysForCategory. _init stores two required child
 * operations and an optional third one that yields a Boolean. _invoke evaluates whichever children
 * are present with the context map and passes the results to the static execute. Before
 * delegating, execute also takes an AustinContext out of that same map. getJava emits source that
 * calls the same execute, using fully qualified casts for the category and catalog.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * GenGetItemPrimaryKeysForCategoryOperation is generated from {@link com.ibm.ccd.common.script.ScriptOperationsCatalog#getItemPrimaryKeysForCategory}
 * <br><br><b>Description:</b><br>For a given catalog and category, return the primary key values for each attribute
 */
public class GenGetItemPrimaryKeysForCategoryOperation extends COperation
{
    private static Logger logger = Logger.getLogger(GenGetItemPrimaryKeysForCategoryOperation.class.getName());
    protected IOperation m_iopCat = null;
        protected IOperation m_iopCtg = null;
        /**
         * Optional operation; it stays null when only two arguments are given.
         */
        protected IOperation m_iopB = null;
        
    protected void _init(ArrayList al) throws AustinException
    {
          m_iopCat = (IOperation) al.get(0);
          m_iopCtg = (IOperation) al.get(1);
                    // With exactly two entries, m_iopB is never set and b reaches execute as null;
                    // fewer than two throws IndexOutOfBoundsException above.
                    if (al.size() > 2) 
            m_iopB = (IOperation) al.get(2);
              }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
          // The first child is cast to ICategory and the second to ICatalog, in the parameter
          // order of execute.
          ICategory cat = null;
                    if (m_iopCat != null)
          cat = (ICategory)m_iopCat.invoke(hmContext);
                    ICatalog ctg = null;
                    if (m_iopCtg != null)
          ctg = (ICatalog)m_iopCtg.invoke(hmContext);
                    Boolean b = null;
                    if (m_iopB != null)
          b = (Boolean)m_iopB.invoke(hmContext);
                

        return(execute(hmContext, cat, ctg, b));
    }

    public static Object execute(HashMap hmContext, ICategory cat, ICatalog ctg, Boolean b) throws AustinException
    {
                // The AustinContext is read from the context map under the db key; if that key is
                // absent, HashMap.get gives null and ctx is passed as null.
                AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
              return (

          com.ibm.ccd.common.script.ScriptOperationsCatalog.getItemPrimaryKeysForCategory( hmContext, cat, ctg, b, ctx));
            }

    public String getReturnType()
    {
        return(null);
    }

    public String getJava()
    {
               
        String cat = (m_iopCat == null) ? "null" : m_iopCat.getJava();    
        String ctg = (m_iopCtg == null) ? "null" : m_iopCtg.getJava();    
        String b = (m_iopB == null) ? "null" : m_iopB.getJava();    
       
        StringBuffer sb = new StringBuffer();
               
    // For example, with no third child the text ends in "(Boolean) null)".
    sb.append("GenGetItemPrimaryKeysForCategoryOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.ICategory) " + cat + ", (com.ibm.ccd.content.interfaces.ICatalog) " + ctg + ", (Boolean) " + b + ")");
        return(sb.toString());
    }

    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        // These packages are made available to the generated source; the casts in the emitted call
        // are already fully qualified.
        hs.add("com.ibm.ccd.common.context.*");
        hs.add("com.ibm.ccd.common.interpreter.util.*");
        hs.add("com.ibm.ccd.content.interfaces.*");
        return(hs);
    }
}
