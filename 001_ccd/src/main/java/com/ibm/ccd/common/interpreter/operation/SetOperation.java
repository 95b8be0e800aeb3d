package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.CompileTimeContext;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This represents the execution class for the "Set" statement in a script.
 * For this class we set the value.
 */
public class SetOperation extends COperation {

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. " +
            "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
            "GSA ADP Schedule Contract with IBM Corp.";

    /**
     * If present in the constructor indicates that the variable should be created.  Left off,
     * it indicates that the variable should be set.
     */
    public static final boolean B_CREATE = true;

    //the variable to set
    CompileTimeContext.Variable m_variable = null;

    // *  Some method/operation that needs to be processed to return the value to set.
    IOperation m_iop;

    // *  Indicates we need to create a variable or simple set it
    boolean m_bCreate;

    /**
     * This validates the components and builds a SetOperation.
     *
     * @param variable name of the variable to set, the first component.
     * @param iop operation that returns the value to set
     */
    public SetOperation(CompileTimeContext.Variable variable, IOperation iop) throws AustinException {
        // The default is to assign to an existing variable rather than declare a new one.
        this(variable, iop, !B_CREATE);
    }

    /**
     * This validates the components and builds a SetOperation.
     *
     * @param variable name of the variable to set, the first component.
     * @param iop operation that returns the value to set
     * @param bCreate boolean indicating whether this variable should be created (B_CREATE)
     */
    public SetOperation(CompileTimeContext.Variable variable, IOperation iop, boolean bCreate) throws AustinException {
        m_alChildren = new ArrayList();
        m_alChildren.add(iop);

        m_iop = iop;
        m_bCreate = bCreate;
        m_variable = variable;     
    }

    /**
     * Executes this operation.
     *
     * @return value
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {
        // The value is evaluated before create or set, so the right-hand side cannot see a
        // variable it is creating.
        Object objValue = m_iop.invoke(hmContext);
        if (m_bCreate)
            createVariable(hmContext, m_variable.getName(), objValue);
        else
            setVariable(hmContext, m_variable.getName(), objValue);

        return objValue;
    }

    public String getJava() {
        String sType = getReturnType();
        String sValue = m_iop.getJava();
        // Variables that are undeclared and global live only in hmContext. Declared locals become
        // Java variables, and everything else falls through to hmContext.put at the end.
        if (m_bCreate && m_variable.isUndeclared() && m_variable.isGlobal())
            return "hmContext.put(\"" + m_variable.getName() + "\", " + sValue + ")";
        if ((m_bCreate && m_variable.isGlobal()) ||
                (m_bCreate && m_variable.isUndeclared()))
            return "Object " + m_variable.getName()
                    + " = " + (sType != null ? ("(" + sType + ") ") : "") + sValue;
        if (!m_variable.isUndeclared() && !m_variable.isGlobal())
            return m_variable.getName() + " = " + (sType != null ? ("(" + sType + ") ") : "") + sValue;
        return "hmContext.put(\"" + m_variable.getName() + "\", " + sValue + ")";
    }

    public String getReturnType() {
        // The variable's declared type wins over the inferred type of the value expression.
        return (m_variable.getType() != null) ? m_variable.getType() : m_iop.getReturnType();
    }
}
