package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.error.ScriptException;
import com.ibm.ccd.common.interpreter.engine.ReturnBreakContinueException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.script.ScriptAssertException;

import java.util.ArrayList;
import java.util.HashMap;

public class CatchErrorOperation extends COperation {

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/operation/CatchErrorOperation.java#1 $";
    private static final String cvsTagName = "$Name$";


    IOperation m_iopErrMsgObj;
    IOperation m_iopStmts;

    /**
     * Expects at least two children: the error message target first, then the statements. Fewer
     * are reported by init as an argument count error.
     */
    protected void _init(ArrayList al) throws AustinException {
        m_iopErrMsgObj = (IOperation) al.get(0);
        m_iopStmts = (IOperation) al.get(1);
    }

   protected Object _invoke(HashMap hmContext) throws AustinException {
       // The first child is cast to GetOperation; any other operation type fails here with a
       // ClassCastException.
       String sErrMsgObjName = ((GetOperation) m_iopErrMsgObj).getObjName();
       String sMessage = null;

       try {
          m_iopStmts.invoke(hmContext);
       }

       // just pass along some exceptions
       catch (ScriptAssertException sae) {
          throw sae;
       }
       catch (ReturnBreakContinueException re) {
          throw re;
       }

       catch (AustinException ae) {
          // invoke wraps an operation's own exception in a ScriptException: keep the cause's message, as compiled scripts do
          Throwable t = (ae instanceof ScriptException && ae.getSourceThrowable() != null) ? ae.getSourceThrowable() : ae;
          sMessage = t.getMessage();
          if (null == sMessage) {
             sMessage = t.getClass().getName();
          }
       }

       // all other exceptions will store their message in the error object
       catch (Throwable e) {
           sMessage = e.getMessage();
           if (null == sMessage) {
             sMessage = e.getClass().getName();
           }
       }

       // stick the errorMessage in 
       setVariable(hmContext, sErrMsgObjName, sMessage);

       return null;
   }

   public String getJava() {
       // prefix derived from the hashCode of this object so the generated
       // variable names differ between operations
       String sPrefix = "_" + Math.abs(this.hashCode()) + "_";
       String objectVarName = ((GetOperation) m_iopErrMsgObj).getObjName();
       String exceptionVarName = objectVarName + "_exception";
       StringBuffer sb = new StringBuffer();
       String exceptionVarName1 = exceptionVarName + "_sae";
       String exceptionVarName2 = exceptionVarName + "_te";

       // main part inside the "try {" block -- the invocation
       sb.append(getIndentation() + "try\n");
       printOpeningBrace(sb);
       sb.append(m_iopStmts.getJava());
       printClosingBrace(sb);
       
       // catch ScriptAssertException (pass along to upper level catch blocks)
       sb.append(getIndentation() + "catch (com.ibm.ccd.common.script.ScriptAssertException " + exceptionVarName1 + ")\n");
       printOpeningBrace(sb);
       sb.append(getIndentation() + "throw " + exceptionVarName1 + ";\n");
       printClosingBrace(sb);
       
       // catch all exceptions---get the actual throwable if this
       // was a java.lang.reflect.InvocationTargetException -- otherwise
       // use the throwable as is
       sb.append(getIndentation() + "catch (Throwable " + exceptionVarName2 + ")\n");
       printOpeningBrace(sb);
       // Reflection wraps exceptions, possibly more than once, so the loop unwraps until it
       // reaches the real cause.
       sb.append(getIndentation() + "while ( " + exceptionVarName2 + " instanceof java.lang.reflect.InvocationTargetException)\n");
       printOpeningBrace(sb);
       sb.append(getIndentation() + exceptionVarName2 + " = ((java.lang.reflect.InvocationTargetException)" + 
                 exceptionVarName2 + ").getTargetException();\n");
       printClosingBrace(sb);

       // now we have the exception -- compute the message
       sb.append(getIndentation() + "String " + sPrefix + "sMessage = com.ibm.ccd.common.logger.Logger.computeThrowableMessage(\"\", " + exceptionVarName2 + ");\n");
       sb.append(getIndentation() + "logger.error(" + sPrefix + "sMessage, " + exceptionVarName2 + ");\n");
       sb.append(getIndentation() + "if (null == " + sPrefix + "sMessage)\n");
       printOpeningBrace(sb);
       sb.append(getIndentation() + sPrefix + "sMessage = " + exceptionVarName2 + ".getClass().getName();\n");
       printClosingBrace(sb);

       // now store it in the variable 
       if (((GetOperation) m_iopErrMsgObj).isDeclared()) {
           sb.append(getIndentation() + objectVarName + " = " + sPrefix + "sMessage;\n");
       } else {
           sb.append(getIndentation() + "hmContext.put(\"" + objectVarName + "\", " + sPrefix + "sMessage);\n");
       }
       printClosingBrace(sb);

       return sb.toString();
    }
}
