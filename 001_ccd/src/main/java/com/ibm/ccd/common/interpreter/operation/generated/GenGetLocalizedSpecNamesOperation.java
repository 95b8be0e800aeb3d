/*
 * Gets localized spec names for script code by passing the context map and its database context to
 * ScriptOperationsLocale.getLocalizedSpecNames. It takes no operands. _invoke calls execute
 * directly, and getJava writes a call whose only argument is hmContext.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsLocale;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetLocalizedSpecNamesOperation extends COperation
{
	static Class thisClass;
	private static Logger logger = Logger.getLogger((thisClass == null ? (thisClass = loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenGetLocalizedSpecNamesOperation")) : thisClass).getName());

    /**
     * Any operands given are ignored, because the operation keeps no operand fields.
     */
    protected void _init(ArrayList operands) throws AustinException
    {
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {

        return GenGetLocalizedSpecNamesOperation.execute(hmContext);
    }

    public static Object execute(HashMap hmContext) throws AustinException
    {
        // The database context is read from the map under ScriptContextEnum.CTX_ENUM.db. A missing
        // key gives null, and another type fails the cast.
        AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);

        return ScriptOperationsLocale.getLocalizedSpecNames(hmContext, ctx);
    }

    public String getReturnType()
    {
        return null;
    }

    public String getJava()
    {


        StringBuffer sb = new StringBuffer();

        // The emitted text is exactly GenGetLocalizedSpecNamesOperation.execute(hmContext ), so a
        // variable named hmContext must be in scope wherever that text is placed.
        sb.append("GenGetLocalizedSpecNamesOperation.execute(hmContext " +
                ")");

        return sb.toString();
    }

    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        // This util package is added to the superclass imports for the emitted source.
        hs.add("com.ibm.ccd.common.util.*");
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
