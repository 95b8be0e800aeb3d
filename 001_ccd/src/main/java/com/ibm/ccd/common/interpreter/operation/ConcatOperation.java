/*
 * Joins the string form of every child's result in order, whether interpreted or emitted as
 * generated Java, and always reports a String type.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;

import java.util.HashMap;

public class ConcatOperation extends COperation {

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/operation/ConcatOperation.java#1 $";
    private static final String cvsTagName = "$Name$";


    protected Object _invoke(HashMap hmContext) throws AustinException {
        StringBuffer sb = new StringBuffer();
        // Prefixing an empty string turns each result into text, so a null child result appends
        // "null"; with no children the result is empty.
        for (int i = 0; i < m_alChildren.size(); i++) {
            sb.append("" + ((IOperation) m_alChildren.get(i)).invoke(hmContext));
        }
        return sb.toString();
    }

    public String getJava() {
        StringBuffer sb = new StringBuffer();
        // The leading empty string forces string concatenation in the generated code, e.g.
        // children producing 1 and 2 give "12" rather than 3.
        sb.append("(" + "\"\"");
        for (int i = 0; i < m_alChildren.size(); i++) {
            sb.append(" + " + ((IOperation) m_alChildren.get(i)).getJava());
        }
        sb.append(")");
        return sb.toString();
    }

    public String getReturnType() {
        return "java.lang.String";
    }
}
