/*
 * Gets the location for a set of errors for script code by passing the context map, an object
 * array and the database context to ScriptOperationsItem.getLocationForErrors. One operand
 * operation supplies the array. _invoke evaluates it and calls execute, and getJava writes source
 * text that calls the same static execute. getImports adds the packages that the emitted source
 * may need.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetLocationForErrorsOperation extends COperation
{
	static Class thisClass;
	private static Logger logger = Logger.getLogger((thisClass == null ? (thisClass = loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenGetLocationForErrorsOperation")) : thisClass).getName());

    protected IOperation m_iopLocErrs = null;

    protected void _init(ArrayList operands) throws AustinException
    {
        // The array comes from the first operand, so the operand list must hold at least one
        // entry.
        m_iopLocErrs = (IOperation) operands.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // Any array of reference type passes the Object[] cast, because Java arrays are covariant,
        // so a String[] result is accepted. A non-array or primitive array throws
        // ClassCastException, and an absent operand gives null.
        Object[] arg0 = (m_iopLocErrs != null) ? (Object[]) m_iopLocErrs.invoke(hmContext) : null;

        return GenGetLocationForErrorsOperation.execute(hmContext, arg0);
    }

    public static Object execute(HashMap hmContext, Object[] locErrs) throws AustinException
    {
        // The database context is read from the map under ScriptContextEnum.CTX_ENUM.db. A missing
        // key gives null, and another type fails the cast.
        AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);

        return ScriptOperationsItem.getLocationForErrors(hmContext, locErrs, ctx);
    }

    public String getReturnType()
    {
        return null;
    }

    public String getJava()
    {
        String arg0 = (m_iopLocErrs == null) ? "null" : m_iopLocErrs.getJava();


        StringBuffer sb = new StringBuffer();

        // For operand source "errs", the emitted text is
        // GenGetLocationForErrorsOperation.execute(hmContext , (Object[]) errs).
        sb.append("GenGetLocationForErrorsOperation.execute(hmContext , " +
                "(Object[]) " + arg0 +
                ")");

        return sb.toString();
    }

    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        // These entries are added to the superclass imports, and a HashSet drops any duplicates.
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
