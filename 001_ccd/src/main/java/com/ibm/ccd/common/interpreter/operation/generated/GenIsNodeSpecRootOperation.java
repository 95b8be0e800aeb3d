/*
 * Connects scripts to ScriptOperationsSpec.isNodeSpecRoot, testing the node that a single child
 * operation yields. Arguments arrive once through _init. After that, _invoke evaluates the child
 * on each call and delegates to the static execute, while getJava renders that same execute call
 * as Java source for compiled scripts.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsSpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenIsNodeSpecRootOperation extends COperation
  {
    private static Logger logger = Logger.getLogger(GenIsNodeSpecRootOperation.class.getName());
    protected IOperation m_iopNode = null;
    protected void _init(ArrayList al) throws AustinException
      {
        // Only element 0 of the argument list is read, and it must be an IOperation, else the cast
        // throws ClassCastException; an empty list throws IndexOutOfBoundsException.
        m_iopNode = (IOperation) al.get(0);
      }
    protected Object _invoke(HashMap hmContext) throws AustinException
      {
        com.ibm.ccd.element.interfaces.INode localNode =  m_iopNode != null ?  (com.ibm.ccd.element.interfaces.INode)m_iopNode.invoke(hmContext): null;
        return execute(hmContext , localNode);
      }
    public static Object execute(HashMap hmContext , com.ibm.ccd.element.interfaces.INode localNode) throws AustinException
      {
         return ScriptOperationsSpec.isNodeSpecRoot(hmContext, localNode);
      }
    public String getReturnType()
      {
	return "java.lang.Boolean";
      }
    public String getJava()
      {
        String sJavaNode =  null == m_iopNode ? "null" :  m_iopNode.getJava() ;
        StringBuffer sbRet = new StringBuffer();
        sbRet.append("GenIsNodeSpecRootOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.INode) " + sJavaNode + ")");
        return sbRet.toString();
      }
    public HashSet getImports()
      {
        HashSet hs = super.getImports();
        return hs;
      }
  }
