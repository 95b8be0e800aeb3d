package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.content.interfaces.ICategoryCache;
import com.ibm.ccd.content.interfaces.IItemSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * AssociateCategoryCacheToItemSetOperation
 * GENERATED CLASS DO NOT EDIT
 */
public class GenAssociateCategoryCacheToItemSetOperation extends COperation
{
    //### Class fields
    private static Logger logger;
    static
    {
        logger = Logger.getLogger(GenAssociateCategoryCacheToItemSetOperation.class.getName());
    }


    //### Instance fields
    protected IOperation m_iopItem_set  = null;
    protected IOperation m_iopCat_cache = null;

    //### Instance methods
    /**
     * _init
     * Initializes the COperation.
     * @throws AustinException
     */
    protected void _init(ArrayList al) throws AustinException
    {
        m_iopItem_set  = (IOperation)al.get(0); // itemset Item_set
        m_iopCat_cache = (IOperation)al.get(1); // categorycache Cat_cache
    } //_init(ArrayList)


     /**
     * _invoke
     * Evaluates the operation
     * @throws AustinException
     */
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        IItemSet item_set        = (m_iopItem_set != null) ? (IItemSet) m_iopItem_set.invoke(hmContext) : null;
                  ICategoryCache cat_cache    = (m_iopCat_cache != null) ? (ICategoryCache) m_iopCat_cache.invoke(hmContext) : null;
        return GenAssociateCategoryCacheToItemSetOperation.execute(hmContext,item_set,cat_cache);
    }

    /**
     * Associates the given category cache with the item set.
     *
     * @param item_set IItemSet the item set
     * @param cat_cache ICategoryCache a category cache
     * @return the result of ScriptOperationsCatalog.associateCategoryCacheToItemSet
     */
    public static Object execute(HashMap hmContext,IItemSet item_set, ICategoryCache cat_cache) throws AustinException
    {

        
        return ScriptOperationsCatalog.associateCategoryCacheToItemSet(hmContext,item_set,cat_cache);
        
    }


    /**
     * getReturnType
     * Returns the type of the result of the evaluation; none is declared here.
     * @return String
     */
    public String getReturnType()
    {
        return null;
    } //getReturnType

    public String getJava()
    {
        String strItemSet  = (m_iopItem_set == null) ? "null" : m_iopItem_set.getJava();
        String strCatCache = (m_iopCat_cache == null) ? "null" : m_iopCat_cache.getJava();
        StringBuffer sb    = new StringBuffer();
        sb.append("GenAssociateCategoryCacheToItemSetOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.IItemSet) ")
            .append(strItemSet).append(", (com.ibm.ccd.content.interfaces.ICategoryCache) ")
            .append(strCatCache).append(")");
        return sb.toString();
    }

    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        return hs;
    }
}
