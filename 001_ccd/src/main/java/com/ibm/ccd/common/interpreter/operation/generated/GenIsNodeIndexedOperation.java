/*
 * Lets scripts call ScriptOperationsSpec.isNodeIndexed on the node produced by a single child
 * operation. _init stores that child, and _invoke evaluates it with the context and forwards the
 * node to the static execute. getJava builds Java text that calls execute, so compiled scripts
 * reach the same method.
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

public class GenIsNodeIndexedOperation extends COperation
  {
    private static Logger logger = Logger.getLogger(GenIsNodeIndexedOperation.class.getName());
    protected IOperation m_iopNode = null;
    protected void _init(ArrayList al) throws AustinException
      {
        m_iopNode = (IOperation) al.get(0);
      }
    protected Object _invoke(HashMap hmContext) throws AustinException
      {
        com.ibm.ccd.element.interfaces.INode localNode =  m_iopNode != null ?  (com.ibm.ccd.element.interfaces.INode)m_iopNode.invoke(hmContext): null;
        return execute(hmContext , localNode);
      }
    public static Object execute(HashMap hmContext , com.ibm.ccd.element.interfaces.INode localNode) throws AustinException
      {
         return ScriptOperationsSpec.isNodeIndexed(hmContext, localNode);
      }
    public String getReturnType()
      {
	return null;
      }
    public String getJava()
      {
        // For a child whose Java text is "n" the result is
        // GenIsNodeIndexedOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.INode) n);
        // without a child it inserts null, and the text relies on a variable named hmContext
        // wherever it is placed.
        String sJavaNode =  null == m_iopNode ? "null" :  m_iopNode.getJava() ;
        StringBuffer sbRet = new StringBuffer();
        sbRet.append("GenIsNodeIndexedOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.INode) " + sJavaNode + ")");
        return sbRet.toString();
      }
    public HashSet getImports()
      {
        HashSet hs = super.getImports();
        return hs;
      }
  }
