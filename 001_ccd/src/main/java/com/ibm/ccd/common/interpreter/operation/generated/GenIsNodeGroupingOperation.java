/*
 * Exposes ScriptOperationsSpec.isNodeGrouping to scripts through one child operation that produces
 * the node to test. _invoke computes the child's value and passes it, with the context map, to the
 * static execute. getJava emits a call to that same execute, so interpreted and emitted code share
 * one path. A missing child gives a null node rather than an error here.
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

public class GenIsNodeGroupingOperation extends COperation
  {
    private static Logger logger = Logger.getLogger(GenIsNodeGroupingOperation.class.getName());
    protected IOperation m_iopNode = null;
    protected void _init(ArrayList al) throws AustinException
      {
        m_iopNode = (IOperation) al.get(0);
      }
    protected Object _invoke(HashMap hmContext) throws AustinException
      {
        // The child's result must be an INode or the cast throws ClassCastException; a null result
        // passes through as null.
        com.ibm.ccd.element.interfaces.INode localNode =  m_iopNode != null ?  (com.ibm.ccd.element.interfaces.INode)m_iopNode.invoke(hmContext): null;
        return execute(hmContext , localNode);
      }
    public static Object execute(HashMap hmContext , com.ibm.ccd.element.interfaces.INode localNode) throws AustinException
      {
         return ScriptOperationsSpec.isNodeGrouping(hmContext, localNode);
      }
    public String getReturnType()
      {
	return "java.lang.Boolean";
      }
    public String getJava()
      {
        String sJavaNode =  null == m_iopNode ? "null" :  m_iopNode.getJava() ;
        StringBuffer sbRet = new StringBuffer();
        sbRet.append("GenIsNodeGroupingOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.INode) " + sJavaNode + ")");
        return sbRet.toString();
      }
    public HashSet getImports()
      {
        HashSet hs = super.getImports();
        return hs;
      }
  }
