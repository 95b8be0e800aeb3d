/*
 * Gets the locales of a spec for script code by passing the context map, the spec and the database
 * context to ScriptOperationsSpec.getLocales. One operand operation supplies the spec. _invoke
 * evaluates it and calls execute, and getJava writes source text that calls the same static
 * execute, so interpreted and emitted code behave alike.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsSpec;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetLocalesOperation extends COperation
{
	static Class thisClass;
	private static Logger logger = Logger.getLogger((thisClass == null ? (thisClass = loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenGetLocalesOperation")) : thisClass).getName());

    protected IOperation m_iopSpec = null;

    protected void _init(ArrayList operands) throws AustinException
    {
        // The spec comes from the first operand, so an empty list makes ArrayList.get throw.
        m_iopSpec = (IOperation) operands.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // A null operand passes a null spec to execute, which does not check it.
        ISpec arg0 = (m_iopSpec != null) ? (ISpec) m_iopSpec.invoke(hmContext) : null;

        return GenGetLocalesOperation.execute(hmContext, arg0);
    }

    public static Object execute(HashMap hmContext, ISpec spec) throws AustinException
    {
        // The database context is read from the map under ScriptContextEnum.CTX_ENUM.db, and a
        // missing key gives null.
        AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);

        return ScriptOperationsSpec.getLocales(hmContext, spec, ctx);
    }

    public String getReturnType()
    {
        return null;
    }

    public String getJava()
    {
        String arg0 = (m_iopSpec == null) ? "null" : m_iopSpec.getJava();


        StringBuffer sb = new StringBuffer();

        // The cast names ISpec with its full package, so getImports adds nothing beyond the
        // superclass set.
        sb.append("GenGetLocalesOperation.execute(hmContext , " +
                "(com.ibm.ccd.element.interfaces.ISpec) " + arg0 +
                ")");

        return sb.toString();
    }

    public HashSet getImports()
    {
        HashSet hs = super.getImports();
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
