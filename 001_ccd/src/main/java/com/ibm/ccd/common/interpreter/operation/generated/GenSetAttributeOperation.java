/*
 * Lets scripts set a named attribute to a string value on an arbitrary object, with an optional
 * Boolean passed along as bAddToAttr. _init takes three required operands and an optional fourth.
 * _invoke evaluates them in order, and execute fetches the database context from the map and hands
 * everything to ScriptOperationsMutablespec.setAttribute, returning its result. getJava writes the
 * equivalent execute call for generated code.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsMutablespec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenSetAttributeOperation extends COperation
{
	private static Logger logger = Logger.getLogger(GenSetAttributeOperation.class.getName());
    
    // Members.
    protected IOperation m_iopObj = null;
    protected IOperation m_iopSAttribName = null;
    protected IOperation m_iopSAttribValue = null;
    protected IOperation m_iopBAddToAttr = null;
    

    // Constructor.
    protected void _init(ArrayList operands) throws AustinException
    {
        m_iopObj = (IOperation) operands.get(0);
        m_iopSAttribName = (IOperation) operands.get(1);
        m_iopSAttribValue = (IOperation) operands.get(2);
        // With only three operands the flag operation stays null, so execute receives a null
        // Boolean. How that value is read is up to setAttribute.
        if (operands.size() > 3)
        {
            m_iopBAddToAttr = (IOperation) operands.get(3);
        }
    }


    // Generated function .
    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // The target is not cast, so an object of any type reaches the delegate, which decides
        // what it accepts.
        Object obj =  (m_iopObj != null) ? m_iopObj.invoke(hmContext) : null;
        String sAttribName =  (m_iopSAttribName != null) ? (String) m_iopSAttribName.invoke(hmContext) : null;
        String sAttribValue =  (m_iopSAttribValue != null) ? (String) m_iopSAttribValue.invoke(hmContext) : null;
        Boolean bAddToAttr =  (m_iopBAddToAttr != null) ? (Boolean) m_iopBAddToAttr.invoke(hmContext) : null;
        return execute(hmContext, obj, sAttribName, sAttribValue, bAddToAttr);
    }


    // Generated execute function.
    public static Object execute(HashMap hmContext, Object obj, String sAttribName, String sAttribValue, Boolean bAddToAttr) throws AustinException
    {
    	// The db entry of the context map is passed as the last argument. If the map has no such
    	// entry, get returns null and null is passed.
    	AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
    	return ScriptOperationsMutablespec.setAttribute(hmContext, obj, sAttribName, sAttribValue, bAddToAttr, ctx);
    }


    // Get this operation's return type (generator's utility).
    public String getReturnType()
    {
        return null;
    }

    
    // Generate execution code for this operation (generator's utility).
    public String getJava()
    {
        String obj = (m_iopObj == null) ? "null" : m_iopObj.getJava();
        String sAttribName = (m_iopSAttribName == null) ? "null" : m_iopSAttribName.getJava();
        String sAttribValue = (m_iopSAttribValue == null) ? "null" : m_iopSAttribValue.getJava();
        // An absent flag operand prints as null, which matches the null that _invoke passes.
        String bAddToAttr = (m_iopBAddToAttr == null) ? "null" : m_iopBAddToAttr.getJava();

        StringBuffer sb = new StringBuffer();
        // For example, operands emitting o, "color" and "red" with no flag give
        // GenSetAttributeOperation.execute(hmContext , (Object) o, (String) "color", (String)
        // "red", (Boolean) null).
        sb.append("GenSetAttributeOperation.execute(hmContext , " +
        		"(Object) " + obj + ", " +
        		"(String) " + sAttribName + ", " +
        		"(String) " + sAttribValue + ", " +
        		"(Boolean) " + bAddToAttr + ")");
        return sb.toString();
    }
    

    // Get the list of imports required by this operation (generator's utility).
    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        // These packages are imported for the emitted source, because the casts it writes use only
        // java.lang types.
        hs.add("com.ibm.ccd.element.interfaces.*");
        hs.add("com.ibm.ccd.element.common.*");
        return hs;
    }
}
