/*
 * Reports whether a string produced by one child operation is upper case, as decided by
 * StringUtils.isUpperCase, boxed as a Boolean. _invoke evaluates the child and calls the static
 * execute; getJava emits source that calls the same execute, so both forms reach one check.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenIsUpperCaseOperation extends COperation
  {
    private static Logger logger = Logger.getLogger(GenIsUpperCaseOperation.class.getName());
    protected IOperation m_iopS = null;
    protected void _init(ArrayList al) throws AustinException
      {
        m_iopS = (IOperation) al.get(0);
      }
    protected Object _invoke(HashMap hmContext) throws AustinException
      {
        // A child result that is not a String throws ClassCastException; a missing child yields
        // null, which is passed to isUpperCase as is.
        String localS =  m_iopS != null ?  (String)m_iopS.invoke(hmContext): null;
        return execute(hmContext , localS);
      }
    public static Object execute(HashMap hmContext , String localS) throws AustinException
      {
         return new Boolean(StringUtils.isUpperCase(localS));
      }
    public String getReturnType()
      {
	return "java.lang.Boolean";
      }
    public String getJava()
      {
        String sJavaS =  null == m_iopS ? "null" :  m_iopS.getJava() ;
        StringBuffer sbRet = new StringBuffer();
        // The (String) cast keeps the emitted call matching execute's signature.
        sbRet.append("GenIsUpperCaseOperation.execute(hmContext , (String) " + sJavaS + ")");
        return sbRet.toString();
      }
    public HashSet getImports()
      {
        HashSet hs = super.getImports();
        return hs;
      }
  }
