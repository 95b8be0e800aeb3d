/*
 * Implements a script operation that takes an entry and an optional locale and returns the display
 * value from ScriptOperationsEntry.getDisplayValue. _invoke evaluates the operand operations
 * stored by _init and hands them, with the context map, to the static execute. getJava emits
 * source that calls the same execute, and getReturnType declares the result as a String.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsEntry;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

public class GenGetDisplayValueOperation extends COperation {

	private static Logger logger = Logger.getLogger((GenGetDisplayValueOperation.loadedClass == null ? (loadedClass = loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenGetDisplayValueOperation")) : GenGetDisplayValueOperation.loadedClass).getName());
	
	static Class loadedClass;

	protected IOperation m_iopEntry = null;
	protected IOperation m_iopLocale = null;
		
	protected void _init(ArrayList operands) throws AustinException {
		
		m_iopEntry = (IOperation)operands.get(0);
		// The locale is optional; with one operand, m_iopLocale stays null and execute receives a
		// null locale.
		if (operands.size() > 1)
		{
			m_iopLocale = (IOperation)operands.get(1);
		}
	}
		
		
	protected Object _invoke(HashMap hmContext) throws AustinException {
		
		// The entry is evaluated before the locale, against the same context map; a non-Locale
		// result fails the cast with ClassCastException.
		IEntry entry = m_iopEntry != null ? (IEntry)m_iopEntry.invoke(hmContext) : null;
		Locale locale = m_iopLocale != null ? (Locale)m_iopLocale.invoke(hmContext) : null;
	
		return execute(hmContext, entry, locale);
	}
		
		
	/**
	 * Unlike the operations that need an AustinContext, this one reads nothing from the map itself
	 * and only forwards it.
	 */
	public static Object execute(HashMap hmContext, com.ibm.ccd.element.interfaces.IEntry entry, java.util.Locale locale) throws AustinException {
	
		//---wrapper---//
		
		return ScriptOperationsEntry.getDisplayValue(hmContext, entry, locale);
	}
	
	
	public String getReturnType()
	{
		return "java.lang.String";
	}
	
	
	public String getJava()
	{
		// Example: operands rendering as e and l give
		// GenGetDisplayValueOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.IEntry)
		// e, (java.util.Locale) l); an absent locale renders as null.
		String entry = m_iopEntry == null ? "null" : m_iopEntry.getJava();
		String locale = m_iopLocale == null ? "null" : m_iopLocale.getJava();
		StringBuffer sb = new StringBuffer();
		sb.append("GenGetDisplayValueOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.IEntry) " + entry + ", (java.util.Locale) " + locale + ")");
		return sb.toString();
	}
	
	
	public HashSet getImports()
	{
		// Adds no import names to those collected by the superclass.
		HashSet imports = super.getImports();
		
		return(imports);
	}



    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, so a failed lookup during static
     * initialization surfaces as an unchecked error.
     */
    static Class loadClass(String className)
    {
        try
        {
            return(Class.forName(className));
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


}
