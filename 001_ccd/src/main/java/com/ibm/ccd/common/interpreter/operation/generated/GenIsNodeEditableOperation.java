/*
 * Wraps ScriptOperationsSpec.isNodeEditable as a script operation with one argument, a child
 * operation that yields the node. It can run two ways: _invoke computes the child's value against
 * the context at run time, and getJava writes Java source that calls the same static execute, so
 * both share one implementation. _init must run first; until then the child is null and null is
 * handed on as the node.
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

public class GenIsNodeEditableOperation extends COperation
  {
    private static Logger logger = Logger.getLogger(GenIsNodeEditableOperation.class.getName());
    protected IOperation m_iopNode = null;
    /**
     * Takes only the first argument; an empty list throws IndexOutOfBoundsException and extra
     * entries are ignored.
     */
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
         return ScriptOperationsSpec.isNodeEditable(hmContext, localNode);
      }
    public String getReturnType()
      {
	return "java.lang.Boolean";
      }
    public String getJava()
      {
        String sJavaNode =  null == m_iopNode ? "null" :  m_iopNode.getJava() ;
        StringBuffer sbRet = new StringBuffer();
        sbRet.append("GenIsNodeEditableOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.INode) " + sJavaNode + ")");
        return sbRet.toString();
      }
    public HashSet getImports()
      {
        HashSet hs = super.getImports();
        return hs;
      }
  }
