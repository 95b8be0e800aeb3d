/*
 * Turns a role into a string of its catalog locales. The single operand yields the role: _invoke
 * evaluates it and calls execute, and getJava writes source text that calls the same static
 * execute. execute reads the database context from the context map under
 * ScriptContextEnum.CTX_ENUM.db and gets the role's locales from
 * LocaleUtils.getRoleLocalesForCatalog. LocaleUtils.getCSVLocaleStringForLocales then turns that
 * list into the returned string.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.LocaleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetLocalesForRoleOperation extends COperation
{
	static Class thisClass;
	private static Logger logger = Logger.getLogger((thisClass == null ? (thisClass = loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenGetLocalesForRoleOperation")) : thisClass).getName());

    protected IOperation m_iopRole = null;

    protected void _init(ArrayList operands) throws AustinException
    {
        // Only the first operand is read. An empty list makes ArrayList.get throw.
        m_iopRole = (IOperation) operands.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // A missing operand gives a null role. A value that is not a GenSecRolRole fails the cast.
        GenSecRolRole arg0 = (m_iopRole != null) ? (GenSecRolRole) m_iopRole.invoke(hmContext) : null;

        return GenGetLocalesForRoleOperation.execute(hmContext, arg0);
    }

    public static Object execute(HashMap hmContext, GenSecRolRole role) throws AustinException
    {
        AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);

        // A null role returns null at once, so no locale lookup is made.
        if (null != role)
        {
            // The role id and -1 are passed to LocaleUtils unchanged. The string result matches
            // the java.lang.String reported by getReturnType.
            return LocaleUtils.getCSVLocaleStringForLocales(
                LocaleUtils.getRoleLocalesForCatalog(ctx, role.getRoleId(), -1));
        }
        else
        {
            return null;
        }
    }

    public String getReturnType()
    {
        return "java.lang.String";
    }

    public String getJava()
    {
        String arg0 = (m_iopRole == null) ? "null" : m_iopRole.getJava();


        StringBuffer sb = new StringBuffer();

        sb.append("GenGetLocalesForRoleOperation.execute(hmContext , " +
                "(GenSecRolRole) " + arg0 +
                ")");

        return sb.toString();
    }

    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        // The emitted cast names GenSecRolRole without its package, so that package is added for
        // the emitted source to compile.
        hs.add("com.ibm.ccd.common.gendb.*");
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
