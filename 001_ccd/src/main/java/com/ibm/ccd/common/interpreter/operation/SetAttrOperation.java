package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The operation class to execute the obj.attr = value scripting statement where all of obj,
 * attr and value can be a scripting sub-expressions.
 */
public class SetAttrOperation extends COperation {

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. " +
            "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
            "GSA ADP Schedule Contract with IBM Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/operation/SetAttrOperation.java#1 $";
    private static final String cvsTagName = "$Name$";

    IOperation m_iopObj;
    IOperation m_iopAttr;
    IOperation m_iopValue;

    /**
     * The constructor of the SetAttrOperation, which is basically a scripting operation associated
     * with the "(obj.attr = value)" expression.
     *
     * @param iopObj   The IOperation of the "obj".
     * @param iopAttr  The IOperation of the "attr".
     * @param iopValue The IOperation of the "value".
     */
    public SetAttrOperation(IOperation iopObj, IOperation iopAttr, IOperation iopValue) throws AustinException {
        m_alChildren = new ArrayList();
        m_alChildren.add(iopObj);
        m_alChildren.add(iopAttr);
        m_alChildren.add(iopValue);

        m_iopObj = iopObj;
        m_iopAttr = iopAttr;
        m_iopValue = iopValue;
    }

    /**
     * Executes this operation.
     *
     * @return value
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        HashMap hm = getHm(m_iopObj, hmContext);
        // The attribute key is always the string form of the value, so a null attribute becomes
        // the key "null" and the null check below never fails for it.
        String sObjAttr = ("" + m_iopAttr.invoke(hmContext));
        Object value = m_iopValue.invoke(hmContext);

        // When the holder map cannot be resolved, the value is still returned but is stored
        // nowhere.
        if ((null != sObjAttr) && (null != hm))
            hm.put(sObjAttr, value);
        return value;
    }

    /**
     * Determines what the holder map instance is based on what obj is in the obj.attr.
     *
     * @param iop  The IOperation of the "obj" in the script statement.
     * @return The instance of HashMap.
     */
    public HashMap getHm(IOperation iop, HashMap hmContext) throws AustinException {
        // Plain variables and nested obj.attr paths get their missing maps created on demand. For
        // example, a.b.c = 1 creates a and a.b as empty maps. Any other expression must evaluate
        // to a HashMap, or the cast throws.
        HashMap hm = null;
        if (iop instanceof GetOperation) {
            String sObjName = ((GetOperation) iop).getObjName();
            hm = (HashMap) getVariable(hmContext, sObjName);
            if (null == hm) {
                hm = new HashMap();
                setVariable(hmContext, sObjName, hm);
            }
        }
        else if (iop instanceof GetAttrOperation) {
            HashMap subHm = getHm(((GetAttrOperation) iop).getObj(), hmContext);
            IOperation iopAttr = ((GetAttrOperation) iop).getAttr();
            String sAttrName = ("" + iopAttr.invoke(hmContext));
            // A non-map value already stored under this attribute makes this cast throw.
            hm = (HashMap) subHm.get(sAttrName);
            if (null == hm) {
                hm = new HashMap();
                subHm.put(sAttrName, hm);
            }
        }
        else {
            hm = (HashMap) iop.invoke(hmContext);
        }
        return hm;
    }

    public String getJava() {
        // The generated code casts obj directly and does not create missing intermediate maps,
        // unlike getHm.
        return "((HashMap) " + m_iopObj.getJava() + ").put(\"\" + " + m_iopAttr.getJava() + ", " + m_iopValue.getJava() + ")";
    }
}
