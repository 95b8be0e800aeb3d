/*
 * Script operation that asks ScriptOperationsSpec.isNodeNonPersisted about a node computed by its
 * one child operation, and declares java.lang.Boolean as its result type. The node reaches the
 * static execute either from _invoke, which evaluates the child against the context map, or from
 * the source text getJava produces, so both routes end in one call. Without a child, null is
 * passed as the node.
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

public class GenIsNodeNonPersistedOperation extends COperation
  {
    private static Logger logger = Logger.getLogger(GenIsNodeNonPersistedOperation.class.getName());
    protected IOperation m_iopNode = null;
    protected void _init(ArrayList al) throws AustinException
      {
        m_iopNode = (IOperation) al.get(0);
      }
    /**
     * The child is evaluated again on every call, so its value is never cached between
     * invocations, and the same context map goes to both the child and execute.
     */
    protected Object _invoke(HashMap hmContext) throws AustinException
      {
        com.ibm.ccd.element.interfaces.INode localNode =  m_iopNode != null ?  (com.ibm.ccd.element.interfaces.INode)m_iopNode.invoke(hmContext): null;
        return execute(hmContext , localNode);
      }
    public static Object execute(HashMap hmContext , com.ibm.ccd.element.interfaces.INode localNode) throws AustinException
      {
         return ScriptOperationsSpec.isNodeNonPersisted(hmContext, localNode);
      }
    public String getReturnType()
      {
	return "java.lang.Boolean";
      }
    public String getJava()
      {
        String sJavaNode =  null == m_iopNode ? "null" :  m_iopNode.getJava() ;
        StringBuffer sbRet = new StringBuffer();
        sbRet.append("GenIsNodeNonPersistedOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.INode) " + sJavaNode + ")");
        return sbRet.toString();
      }
    public HashSet getImports()
      {
        HashSet hs = super.getImports();
        return hs;
      }
  }
