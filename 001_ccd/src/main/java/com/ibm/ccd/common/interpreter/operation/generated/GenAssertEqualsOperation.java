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
 * AssertEqualsOperation
 * GENERATED CLASS DO NOT EDIT
 */
public class GenAssertEqualsOperation extends COperation
{
    //### Class fields
    private static Logger logger;
    static
    {
        logger = Logger.getLogger(GenAssertEqualsOperation.class.getName());
    }


    //### Instance fields
    protected IOperation m_iopExpectedValue = null;
    protected IOperation m_iopActualValue   = null;
    protected IOperation m_iopMessage       = null;

    //### Instance methods
    /**
     * _init
     * Initializes the COperation.
     * @throws AustinException
     */
    protected void _init(ArrayList al) throws AustinException
    {
        m_iopExpectedValue = (IOperation)al.get(0); // object expected_value
        m_iopActualValue   = (IOperation)al.get(1); // object actual_value
        if ( al.size() > 2) {
            m_iopMessage       = (IOperation)al.get(2); // string message
        }
    } //_init(ArrayList)


     /**
     * _invoke
     * Evaluates the operation
     * @throws AustinException
     */
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        Object expected_value   = (m_iopExpectedValue != null) ? m_iopExpectedValue.invoke(hmContext) : null;
        Object actual_value     = (m_iopActualValue != null) ? m_iopActualValue.invoke(hmContext) : null;
               String message         = (m_iopMessage != null) ? (String) m_iopMessage.invoke(hmContext) : null;
        return GenAssertEqualsOperation.execute(hmContext,expected_value,actual_value,message);
    }

    /**
     * The given expected value is compared to the actual value,
     * and if they are unequal an exception is thrown.
     * If an exception is thrown, the given message is included in it.
     *
     * @param expectedValue Object the expected value
     * @param actualValue Object the actual value
     * @param message String the message to include in an exception
     */
    public static Object  execute(HashMap hmContext,Object expectedValue, Object actualValue, String message) throws AustinException
    {


        return ScriptOperationsAssert.assertEquals(expectedValue,actualValue, message);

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
        String strExpectedValue     = (m_iopExpectedValue == null) ? "null" : m_iopExpectedValue.getJava();
        String strActualValue       = (m_iopActualValue == null) ? "null" : m_iopActualValue.getJava();
        String strMessage           = (m_iopMessage == null) ? "null" : m_iopMessage.getJava();
        StringBuffer sb             = new StringBuffer();
        sb.append("GenAssertEqualsOperation.execute(hmContext , (java.lang.Object) ")
            .append(strExpectedValue).append(", (java.lang.Object) ")
                    .append(strActualValue).append(", (java.lang.String) ")
                    .append(strMessage).append(")");
        return sb.toString();
    }

    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        return hs;
    }
}
