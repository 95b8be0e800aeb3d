/*
 * Tests whether a script string consists of single-byte characters by running it through a
 * StringValidator built around a SingleByteCharValidator. The string comes from one child
 * operation: _invoke evaluates it and calls the static execute, while getJava emits Java source
 * calling execute, so both routes use the same check.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.common.SingleByteCharValidator;
import com.ibm.ccd.common.util.common.StringValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenIsStringSingleByteOperation extends COperation
  {
    private static Logger logger = Logger.getLogger(GenIsStringSingleByteOperation.class.getName());
    protected IOperation m_iopS = null;
    protected void _init(ArrayList al) throws AustinException
      {
        m_iopS = (IOperation) al.get(0);
      }
    protected Object _invoke(HashMap hmContext) throws AustinException
      {
        String localS =  m_iopS != null ?  (String)m_iopS.invoke(hmContext): null;
        return execute(hmContext , localS);
      }
    public static Object execute(HashMap hmContext , String localS) throws AustinException
      {
         // A fresh validator pair is built on each call, and its boolean result is boxed to match
         // the java.lang.Boolean named by getReturnType.
         return new Boolean(new StringValidator((new SingleByteCharValidator())).isValid(localS));
      }
    public String getReturnType()
      {
	return "java.lang.Boolean";
      }
    public String getJava()
      {
        String sJavaS =  null == m_iopS ? "null" :  m_iopS.getJava() ;
        StringBuffer sbRet = new StringBuffer();
        sbRet.append("GenIsStringSingleByteOperation.execute(hmContext , (String) " + sJavaS + ")");
        return sbRet.toString();
      }
    public HashSet getImports()
      {
        HashSet hs = super.getImports();
        // Adds the com.ibm.ccd.common.util.common wildcard to the set the superclass returns.
        hs.add("com.ibm.ccd.common.util.common.*");
        return hs;
      }
  }
