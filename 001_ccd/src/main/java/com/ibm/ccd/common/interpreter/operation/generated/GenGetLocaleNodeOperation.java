/*
 * Wraps a script operation that returns a node for a given node and locale, and hands the lookup
 * to ScriptOperationsSpec.getLocaleNode. _init stores two operand operations. After that, either
 * _invoke evaluates them against the context map and passes the results to execute, or getJava
 * writes Java source text that calls the same static execute. Both paths use one implementation
 * and one argument order: node first, locale second.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsSpec;
import com.ibm.ccd.element.interfaces.INode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

public class GenGetLocaleNodeOperation extends COperation
{
	static Class thisClass;
	/**
	 * The class is looked up by name once and cached in thisClass, and its name becomes the logger
	 * name.
	 */
	private static Logger logger = Logger.getLogger((thisClass == null ? (thisClass = loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenGetLocaleNodeOperation")) : thisClass).getName());

    protected IOperation m_iopNode = null;
    protected IOperation m_iopLocale = null;

    protected void _init(ArrayList operands) throws AustinException
    {
        // Operands are read by position, so the list needs at least two entries or ArrayList.get
        // throws. A null entry is kept and later becomes a null argument.
        m_iopNode = (IOperation) operands.get(0);
        m_iopLocale = (IOperation) operands.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        // The node operand is evaluated before the locale operand. A result of another type fails
        // its cast with ClassCastException.
        INode arg0 = (m_iopNode != null) ? (INode) m_iopNode.invoke(hmContext) : null;
        Locale arg1 = (m_iopLocale != null) ? (Locale) m_iopLocale.invoke(hmContext) : null;

        return GenGetLocaleNodeOperation.execute(hmContext, arg0, arg1);
    }

    public static Object execute(HashMap hmContext, INode node, Locale locale) throws AustinException
    {
        return ScriptOperationsSpec.getLocaleNode(hmContext, node, locale);
    }

    public String getReturnType()
    {
        return "com.ibm.ccd.element.interfaces.INode";
    }

    public String getJava()
    {
        // An absent operand is written as the literal null. For example, node source "n" with no
        // locale gives execute(hmContext , (com.ibm.ccd.element.interfaces.INode) n, (Locale)
        // null).
        String arg0 = (m_iopNode == null) ? "null" : m_iopNode.getJava();
        String arg1 = (m_iopLocale == null) ? "null" : m_iopLocale.getJava();


        StringBuffer sb = new StringBuffer();

        sb.append("GenGetLocaleNodeOperation.execute(hmContext , " +
                "(com.ibm.ccd.element.interfaces.INode) " + arg0 + ", " +
                "(Locale) " + arg1 +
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
