/*
 * Gets the locales of an attribute group for script code by passing the context map, the group and
 * the database context to ScriptOperationsAttr_group.getLocalesOfAttrGroup. One operand operation
 * supplies the group. _invoke evaluates it and calls execute, and getJava writes source text that
 * calls the same static execute. The database context is read from the map under
 * ScriptContextEnum.CTX_ENUM.db.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsAttr_group;
import com.ibm.ccd.element.interfaces.IAttrGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetLocalesOfAttrGroupOperation extends COperation
{
	static Class thisClass;
	private static Logger logger = Logger.getLogger((thisClass == null ? (thisClass = loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenGetLocalesOfAttrGroupOperation")) : thisClass).getName());

    protected IOperation m_iopAttrGroup = null;

    protected void _init(ArrayList operands) throws AustinException
    {
        // The group comes from the first operand, so the list must not be empty.
        m_iopAttrGroup = (IOperation) operands.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // An absent operand yields a null group. execute adds no null check, so null reaches
        // getLocalesOfAttrGroup unchanged.
        IAttrGroup arg0 = (m_iopAttrGroup != null) ? (IAttrGroup) m_iopAttrGroup.invoke(hmContext) : null;

        return GenGetLocalesOfAttrGroupOperation.execute(hmContext, arg0);
    }

    public static Object execute(HashMap hmContext, IAttrGroup attrGroup) throws AustinException
    {
        // If the key is missing, ctx is null. If the key holds another type, the cast throws
        // ClassCastException.
        AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);

        return ScriptOperationsAttr_group.getLocalesOfAttrGroup(hmContext, attrGroup, ctx);
    }

    public String getReturnType()
    {
        return null;
    }

    public String getJava()
    {
        String arg0 = (m_iopAttrGroup == null) ? "null" : m_iopAttrGroup.getJava();


        StringBuffer sb = new StringBuffer();

        // The operand source is cast to the fully qualified IAttrGroup name, so that interface
        // needs no import in the emitted code.
        sb.append("GenGetLocalesOfAttrGroupOperation.execute(hmContext , " +
                "(com.ibm.ccd.element.interfaces.IAttrGroup) " + arg0 +
                ")");

        return sb.toString();
    }

    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        // These are added to the imports the superclass already collects for the emitted source.
        hs.add("com.ibm.ccd.element.common.AttrGroup");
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
