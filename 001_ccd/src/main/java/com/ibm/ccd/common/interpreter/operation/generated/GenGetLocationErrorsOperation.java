/*
 * Gets location errors for script code by passing the context map, an EntryValidationErrors value
 * and the database context to ScriptOperationsItem.getLocationErrors. One operand operation
 * supplies the errors value. _invoke evaluates it and calls execute, and getJava writes source
 * text that calls the same static execute. getImports lists the packages that emitted source
 * needs.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsItem;
import com.ibm.ccd.element.common.EntryValidationErrors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetLocationErrorsOperation extends COperation
{
	static Class thisClass;
	private static Logger logger = Logger.getLogger((thisClass == null ? (thisClass = loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenGetLocationErrorsOperation")) : thisClass).getName());

    protected IOperation m_iopErrors = null;

    protected void _init(ArrayList operands) throws AustinException
    {
        // The errors value comes from the first operand, so an empty list makes ArrayList.get
        // throw.
        m_iopErrors = (IOperation) operands.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // An absent operand gives null, which is passed on unchecked. A result of another type
        // fails the cast.
        EntryValidationErrors arg0 = (m_iopErrors != null) ? (EntryValidationErrors) m_iopErrors.invoke(hmContext) : null;

        return GenGetLocationErrorsOperation.execute(hmContext, arg0);
    }

    public static Object execute(HashMap hmContext, EntryValidationErrors errors) throws AustinException
    {
        // The database context is read from the map under ScriptContextEnum.CTX_ENUM.db, and a
        // missing key gives null.
        AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);

        return ScriptOperationsItem.getLocationErrors(hmContext, errors, ctx);
    }

    public String getReturnType()
    {
        return null;
    }

    public String getJava()
    {
        String arg0 = (m_iopErrors == null) ? "null" : m_iopErrors.getJava();


        StringBuffer sb = new StringBuffer();

        // EntryValidationErrors is written without its package. The emitted source resolves it
        // through the com.ibm.ccd.element.common.* import added in getImports.
        sb.append("GenGetLocationErrorsOperation.execute(hmContext , " +
                "(EntryValidationErrors) " + arg0 +
                ")");

        return sb.toString();
    }

    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        // All five entries are added to the superclass set, and duplicates collapse because the
        // result is a HashSet.
        hs.add("com.ibm.ccd.content.interfaces.*");
        hs.add("com.ibm.ccd.element.common.*");
        hs.add("com.ibm.ccd.content.common.*");
        hs.add("com.ibm.ccd.common.enums.gen.SaveEventTypeEnum");
        hs.add("com.ibm.ccd.common.interpreter.util.*");
        return hs;
    }

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
