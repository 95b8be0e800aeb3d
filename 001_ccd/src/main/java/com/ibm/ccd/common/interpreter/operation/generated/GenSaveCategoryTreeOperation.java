/*
 * Wraps a category-tree save as a script operation: _init keeps the one argument operation, and
 * _invoke evaluates it against the context map to get an ICategoryTree. It passes the tree to the
 * static execute, which adds the database context and calls
 * ScriptOperationsCategory.saveCategoryTree. getJava emits source that calls this same execute,
 * and getImports lists the names that source relies on.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * saveCategoryTree
 * Saves the given category tree.
 */

public class GenSaveCategoryTreeOperation extends COperation
  {
    private static Logger logger = Logger.getLogger(GenSaveCategoryTreeOperation.class.getName());

    protected IOperation m_iopCtr = null;

    /**
     * Reads only element 0, so an empty list throws IndexOutOfBoundsException. This must run
     * before _invoke or getJava, because until then the argument field is null.
     */
    protected void _init(ArrayList al) throws AustinException
      {
        m_iopCtr = (IOperation) al.get(0);
      }

    protected Object _invoke(HashMap hmContext) throws AustinException
      {
        ICategoryTree ctr = null;
        // A null argument operation gives a null tree instead of an error, and a result that is
        // not an ICategoryTree fails the cast.
        ctr = (m_iopCtr==null?null:(ICategoryTree) m_iopCtr.invoke(hmContext));
        return execute(hmContext, ctr);
      }

    public static Object execute(HashMap hmContext, ICategoryTree ctr) throws AustinException
      {
        // The database context is the AustinContext stored under CTX_ENUM.db. If the map has no
        // such entry, null is passed on.
        AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        return ScriptOperationsCategory.saveCategoryTree(hmContext, ctr , ctx);
      }
    public String getReturnType()
      {
        return null;
      }

    public String getJava()
      {
        String sCtr = null;
        sCtr = (m_iopCtr==null?"null":m_iopCtr.getJava());
        StringBuffer sb = new StringBuffer();
        // For an argument whose getJava returns t, the emitted text is
        // GenSaveCategoryTreeOperation.execute(hmContext , (ICategoryTree) t).
        sb.append("GenSaveCategoryTreeOperation.execute(hmContext , (ICategoryTree) "+ sCtr +")");
        return sb.toString();
      }
    public HashSet getImports()
      {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.content.interfaces.*");
        hs.add("com.ibm.ccd.element.common.*");
        return hs;
      }
  }
