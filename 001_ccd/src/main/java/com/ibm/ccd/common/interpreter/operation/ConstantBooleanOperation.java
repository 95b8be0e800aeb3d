/*
 * Holds a fixed Boolean literal, which invoke returns directly and which is emitted as
 * Boolean.TRUE or Boolean.FALSE in generated Java.
 */
package com.ibm.ccd.common.interpreter.operation;

public class ConstantBooleanOperation extends COperation {

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/operation/ConstantBooleanOperation.java#1 $";
    private static final String cvsTagName = "$Name:  $";

    /**
     * Setting m_bConstant makes invoke skip _invoke and the stack frame pop, and makes getChildren
     * return null.
     */
    public ConstantBooleanOperation(Boolean bConstant) {
        m_oConstantValue = bConstant;
        m_bConstant = true;
    }

    public String getJava() {
        return "Boolean." + (((Boolean) m_oConstantValue).booleanValue() ?
                             "TRUE" :
                             "FALSE");
    }

    /**
     * Yields true or false, usable wherever a primitive boolean is expected.
     */
    public String getJavaUnboxed() {
        return "" + m_oConstantValue;
    }

    public String getReturnType() {
        return m_oConstantValue.getClass().getName();
    }
}
