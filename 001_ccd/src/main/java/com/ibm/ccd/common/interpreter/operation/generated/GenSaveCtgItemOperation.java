/*
 * Wraps a catalog-item save as a script operation. _init keeps the one argument operation, and
 * _invoke evaluates it against the context map to get an IItem. The static execute adds the
 * database context and calls ScriptOperationsItem.saveCtgItem. getJava emits a call to the same
 * execute, and getImports contributes the extra package and class names that the emitted text is
 * paired with.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsItem;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * saveCtgItem
 * Saves the given catalog item.
 */

public class GenSaveCtgItemOperation extends COperation
  {
    private static Logger logger = Logger.getLogger(GenSaveCtgItemOperation.class.getName());

    protected IOperation m_iopItem = null;

    /**
     * Reads only element 0; an empty list throws IndexOutOfBoundsException. It must run before
     * _invoke or getJava.
     */
    protected void _init(ArrayList al) throws AustinException
      {
        m_iopItem = (IOperation) al.get(0);
      }

    protected Object _invoke(HashMap hmContext) throws AustinException
      {
        IItem item = null;
        // A null argument operation gives a null item; a result that is not an IItem fails the
        // cast.
        item = (m_iopItem==null?null:(IItem) m_iopItem.invoke(hmContext));
        return execute(hmContext, item);
      }

    public static Object execute(HashMap hmContext, IItem item) throws AustinException
      {
        // The AustinContext comes from the CTX_ENUM.db entry of the map, and is null if that entry
        // is absent.
        AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        return ScriptOperationsItem.saveCtgItem(hmContext, item , ctx);
      }
    public String getReturnType()
      {
        return null;
      }

    public String getJava()
      {
        String sItem = null;
        sItem = (m_iopItem==null?"null":m_iopItem.getJava());
        StringBuffer sb = new StringBuffer();
        // With an argument whose getJava returns i, this emits
        // GenSaveCtgItemOperation.execute(hmContext , (IItem) i). A missing argument gives the
        // literal null.
        sb.append("GenSaveCtgItemOperation.execute(hmContext , (IItem) "+ sItem +")");
        return sb.toString();
      }
    public HashSet getImports()
      {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.content.interfaces.*");
        hs.add("com.ibm.ccd.element.common.*");
        hs.add("com.ibm.ccd.content.common.*");
        hs.add("com.ibm.ccd.common.enums.gen.SaveEventTypeEnum");
        hs.add("com.ibm.ccd.common.interpreter.util.*");
        return hs;
      }
  }
