/*
 * Picks one of two expressions by a boolean condition, both when the script is interpreted and
 * when it is turned into Java source. Only the chosen branch is evaluated at run time, and the
 * generated Java conditional keeps that same rule.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class ChooseOperation extends COperation {

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/operation/ChooseOperation.java#1 $";
    private static final String cvsTagName = "$Name$";


    IOperation m_iopCond;
    IOperation m_iopIfTrueExpr;
    IOperation m_iopIfFalseExpr;

    /**
     * Fills m_alChildren here rather than through init, so getChildren, getImports and
     * getJavaOther see all three operands in condition, true, false order.
     */
    public ChooseOperation(IOperation iopCond, IOperation iopIfTrueExpr, IOperation iopIfFalseExpr) 
        throws AustinException {

        m_alChildren = new ArrayList();
        m_alChildren.add(iopCond);
        m_alChildren.add(iopIfTrueExpr);
        m_alChildren.add(iopIfFalseExpr);
        m_iopCond = iopCond;
        m_iopIfTrueExpr = iopIfTrueExpr;
        m_iopIfFalseExpr = iopIfFalseExpr;
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        // The condition must yield a Boolean; any other result fails this cast, and invoke wraps
        // that failure in a ScriptException.
        if (((Boolean) m_iopCond.invoke(hmContext)).booleanValue()) {
            return m_iopIfTrueExpr.invoke(hmContext);
        } else {
            return m_iopIfFalseExpr.invoke(hmContext);
        }
    }

    public String getJava() {
        String sCondUnBoxed = m_iopCond.getJavaUnboxed();
        m_iopCond.getJava();

        StringBuffer sb = new StringBuffer();
        sb.append("(");
       
        // The unboxed form is used only when the condition reports java.lang.Boolean; e.g. a
        // constant true condition emits (true ? a : b) with no cast or booleanValue call.
        if ("java.lang.Boolean".equals(m_iopCond.getReturnType()) && (sCondUnBoxed != null)) {
            sb.append(sCondUnBoxed);
        } else {
            sb.append("((Boolean) " + m_iopCond.getJava() + ").booleanValue()");
        }
        
        sb.append(" ? ");
        sb.append(m_iopIfTrueExpr.getJava());
        sb.append(" : ");
        sb.append(m_iopIfFalseExpr.getJava());
        sb.append(")");
        return sb.toString();
    }
    
    public String getReturnType() {
        String sTrueType = m_iopIfTrueExpr.getReturnType();
        String sFalseType = m_iopIfFalseExpr.getReturnType();
        // A type is reported only when both branches agree; e.g. String and Integer branches give
        // null.
        if ((sTrueType != null) && (sTrueType.equals(sFalseType))) {
            return sTrueType;
        } else {
            return null;
        }
    }
}
