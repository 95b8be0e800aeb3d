package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsAssert;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * AssertTrueOperation
 * GENERATED CLASS DO NOT EDIT
 */
public class GenAssertTrueOperation extends COperation
{
    //### Class fields
    private static Logger logger;
    static
    {
        logger = Logger.getLogger(GenAssertTrueOperation.class.getName());
    }


    //### Instance fields
    protected IOperation m_iopCondition = null;
    protected IOperation m_iopMessage   = null;

    //### Instance methods
    /**
     * _init
     * Initializes the COperation.
     * @throws AustinException
     */
    protected void _init(ArrayList al) throws AustinException
    {
        m_iopCondition  = (IOperation)al.get(0); // boolean condition
        if ( al.size() > 1) {
            m_iopMessage    = (IOperation)al.get(1); // string message
        }
    } //_init(ArrayList)


     /**
     * _invoke
     * Evaluates the operation
     * @throws AustinException
     */
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        Boolean condition = (m_iopCondition != null) ? (Boolean) m_iopCondition.invoke(hmContext) : null;
                String message    = (m_iopMessage != null) ? (String) m_iopMessage.invoke(hmContext) : null;
        return GenAssertTrueOperation.execute(hmContext,condition,message);
    }

    /**
     * An exception is thrown if the given condition is not true.
     * If an exception is thrown, the given message is included in it.
     *
     * @param condition Boolean the value to test
     * @param message String the message to include in an exception
     */
    public static Object  execute(HashMap hmContext,Boolean condition, String message) throws AustinException
    {


        return ScriptOperationsAssert.assertTrue(condition, message);

    }


    /**
     * getReturnType
     * Returns the type of the result of the evaluation; none is declared here.
     * @return String
     */
    public String getReturnType()
    {
        return null;
    } //getReturnType

    public String getJava()
    {
        String strCondition = (m_iopCondition == null) ? "null" : m_iopCondition.getJava();
        String strMessage   = (m_iopMessage == null) ? "null" : m_iopMessage.getJava();
        StringBuffer sb     = new StringBuffer();
        sb.append("GenAssertTrueOperation.execute(hmContext , (java.lang.Boolean) ")
            .append(strCondition).append(", (java.lang.String) ")
                    .append(strMessage).append(")");
            
        return sb.toString();
    }

    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        return hs;
    }
}
