/*
 * Script operation that asks ScriptOperationsUserdefinedlog.isUserDefinedLogNew about a user
 * defined log yielded by its one child operation. _invoke evaluates the child against the context
 * and calls the static execute. getJava produces Java text calling that same execute, so both
 * routes share it.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsUserdefinedlog;
import com.ibm.ccd.content.common.UserDefinedLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenIsUserDefinedLogNewOperation extends COperation
  {
    private static Logger logger = Logger.getLogger(GenIsUserDefinedLogNewOperation.class.getName());
    protected IOperation m_iopUdl = null;
    protected void _init(ArrayList al) throws AustinException
      {
        m_iopUdl = (IOperation) al.get(0);
      }
    protected Object _invoke(HashMap hmContext) throws AustinException
      {
        UserDefinedLog localUdl =  m_iopUdl != null ?  (UserDefinedLog)m_iopUdl.invoke(hmContext): null;
        return execute(hmContext , localUdl);
      }
    public static Object execute(HashMap hmContext , UserDefinedLog localUdl) throws AustinException
      {
         return ScriptOperationsUserdefinedlog.isUserDefinedLogNew(hmContext, localUdl);
      }
    public String getReturnType()
      {
	return "java.lang.Boolean";
      }
    public String getJava()
      {
        String sJavaUdl =  null == m_iopUdl ? "null" :  m_iopUdl.getJava() ;
        StringBuffer sbRet = new StringBuffer();
        // The cast uses the short name UserDefinedLog, so the emitted text depends on the package
        // import added in getImports.
        sbRet.append("GenIsUserDefinedLogNewOperation.execute(hmContext , (UserDefinedLog) " + sJavaUdl + ")");
        return sbRet.toString();
      }
    public HashSet getImports()
      {
        HashSet hs = super.getImports();
        // Extends the superclass import set with com.ibm.ccd.content.common.*, the package where
        // UserDefinedLog is declared.
        hs.add("com.ibm.ccd.content.common.*");
        return hs;
      }
  }
