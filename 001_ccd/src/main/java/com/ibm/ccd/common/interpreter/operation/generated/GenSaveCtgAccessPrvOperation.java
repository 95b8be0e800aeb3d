/*
 * Wraps a save of an ICtgAccessPrv as a script operation. _init keeps the one argument operation,
 * and _invoke evaluates it against the context map. The static execute adds the database context
 * and calls ScriptOperationsCtgaccprv.saveCtgAccessPrv. getJava emits a call to the same execute,
 * and getReturnType declares Boolean.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCtgaccprv;
import com.ibm.ccd.content.interfaces.ICtgAccessPrv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * saveCtgAccessPrv
 * Saves the specified ICtgAccessPrv instance.
 */

public class GenSaveCtgAccessPrvOperation extends COperation
  {
    private static Logger logger = Logger.getLogger(GenSaveCtgAccessPrvOperation.class.getName());

    protected IOperation m_iopCap = null;

    /**
     * Reads only element 0, so an empty list throws IndexOutOfBoundsException. This must run
     * before _invoke or getJava.
     */
    protected void _init(ArrayList al) throws AustinException
      {
        m_iopCap = (IOperation) al.get(0);
      }

    protected Object _invoke(HashMap hmContext) throws AustinException
      {
        ICtgAccessPrv cap = null;
        // A null argument operation yields a null instance, which is still passed to execute.
        cap = (m_iopCap==null?null:(ICtgAccessPrv) m_iopCap.invoke(hmContext));
        return execute(hmContext, cap);
      }

    public static Object execute(HashMap hmContext, ICtgAccessPrv cap) throws AustinException
      {
        // The AustinContext is fetched from CTX_ENUM.db. A missing entry passes null, and an entry
        // of another type fails the cast.
        AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        return ScriptOperationsCtgaccprv.saveCtgAccessPrv(hmContext, cap , ctx);
      }
    public String getReturnType()
      {
        // Declares Boolean as the result type, where the category-tree and item saves declare none
        // and return null.
        return "java.lang.Boolean";
      }

    public String getJava()
      {
        String sCap = null;
        sCap = (m_iopCap==null?"null":m_iopCap.getJava());
        StringBuffer sb = new StringBuffer();
        sb.append("GenSaveCtgAccessPrvOperation.execute(hmContext , (ICtgAccessPrv) "+ sCap +")");
        return sb.toString();
      }
    public HashSet getImports()
      {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.content.interfaces.*");
        return hs;
      }
  }
