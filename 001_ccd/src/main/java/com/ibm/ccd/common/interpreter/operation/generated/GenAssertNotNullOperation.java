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
 * AssertNotNullOperation
 * GENERATED CLASS DO NOT EDIT
 */
public class GenAssertNotNullOperation extends COperation
{
    //### Class fields
    private static Logger logger;
    static
    {
        logger = Logger.getLogger(GenAssertNotNullOperation.class.getName());
    }


    //### Instance fields
    protected IOperation m_iopObj     = null;
    protected IOperation m_iopMessage = null;

    //### Instance methods
    /**
     * _init
     * Initializes the COperation.
     * @throws AustinException
     */
    protected void _init(ArrayList al) throws AustinException
    {
        m_iopObj        = (IOperation)al.get(0); // object obj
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
        Object obj = (m_iopObj != null) ? m_iopObj.invoke(hmContext) : null;
               String message = (m_iopMessage != null) ? (String) m_iopMessage.invoke(hmContext) : null;
        return GenAssertNotNullOperation.execute(hmContext,obj,message);
    }

    /**
     * An exception is thrown if the given object is null.
     * If an exception is thrown, the given message is included in it.
     *
     * @param obj Object the object to test
     * @param message String the message to include in an exception
     */
    public static Object  execute(HashMap hmContext,Object obj, String message) throws AustinException
    {


        return ScriptOperationsAssert.assertNotNull(obj, message);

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
        String strObj       = (m_iopObj == null) ? "null" : m_iopObj.getJava();
        String strMessage   = (m_iopMessage == null) ? "null" : m_iopMessage.getJava();
        StringBuffer sb     = new StringBuffer();
        sb.append("GenAssertNotNullOperation.execute(hmContext , (java.lang.Object) ")
            .append(strObj).append(", (java.lang.String) ")
                    .append(strMessage).append(")");
        return sb.toString();
    }

    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        return hs;
    }
}
