/*
 * Copies data from a search-result selection into an item, as an interpreter operation with two
 * required arguments and one optional append flag. _init reads the selection and item operations
 * from list positions 0 and 1, and the flag from position 2 when present. _invoke evaluates all
 * three in that order against the context map. The static execute takes the AustinContext from
 * that map and passes it, with the three values, to ScriptOperationsSearch.copySearchItemData.
 * getJava emits the same execute call.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsSearch;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.serialized.common.ScriptSearchResultSelection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenCopySearchItemDataOperation extends COperation {

	private static Logger logger = Logger.getLogger((GenCopySearchItemDataOperation.generatedClass == null ? (GenCopySearchItemDataOperation.generatedClass = loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenCopySearchItemDataOperation")) : GenCopySearchItemDataOperation.generatedClass).getName());

	protected IOperation m_iopSelection = null;

	protected IOperation m_iopItem = null;

	protected IOperation m_iopAppend = null;

	protected void _init(ArrayList arraylist) throws AustinException {
		m_iopSelection = (IOperation) arraylist.get(0);
		m_iopItem = (IOperation) arraylist.get(1);
		// The third argument is optional: with a two-entry list m_iopAppend stays null, so _invoke
		// passes a null append flag.
		if ( arraylist.size() > 2 ) {
			m_iopAppend = (IOperation) arraylist.get(2);
		}
	}

	protected Object _invoke(HashMap hashmap) throws AustinException {
		ScriptSearchResultSelection selection = null;
		if (m_iopSelection != null)
			selection = (ScriptSearchResultSelection) m_iopSelection.invoke(hashmap);

		IItem item = null;
		if (m_iopItem != null)
			item = (IItem) m_iopItem.invoke(hashmap);

		Boolean append = null;
		if (m_iopAppend != null)
			append = (Boolean) m_iopAppend.invoke(hashmap);

		return execute(hashmap, selection, item, append);
	}

	public static Object execute(HashMap hashmap, ScriptSearchResultSelection selection, IItem item, Boolean append) throws AustinException {
		// Only the context taken from the map under CTX_ENUM.db goes on to the search call, not
		// the map itself; an absent key gives a null context.
		AustinContext ctx = (AustinContext) hashmap.get(ScriptContextEnum.CTX_ENUM.db);
		return ScriptOperationsSearch.copySearchItemData(ctx, selection, item, append);
	}

	public String getReturnType() {
		return null;
	}

	public String getJava() {
		String sSelection = m_iopSelection == null?"null":m_iopSelection.getJava();
		String sItem = m_iopItem == null?"null":m_iopItem.getJava();
		String sAppend = m_iopAppend == null?"null":m_iopAppend.getJava();
		StringBuffer buffer = new StringBuffer();
		// The casts use the short names ScriptSearchResultSelection and IItem, which resolve in
		// the emitted code only through the imports that getImports adds.
		buffer.append(new StringBuffer().append("GenCopySearchItemDataOperation.execute(").append("hmContext").append(" , ").append("(ScriptSearchResultSelection) ").append(sSelection).append(", ").append("(IItem) ").append(sItem).append(", ").append("(Boolean) ").append(sAppend).append(")").toString());
		return buffer.toString();
	}

	public HashSet getImports() {
		HashSet hsSuper = super.getImports();
		hsSuper.add("com.ibm.ccd.content.interfaces.*");
		hsSuper.add("com.ibm.ccd.serialized.common.ScriptSearchResultSelection");
		hsSuper.add("java.util.*");
		return hsSuper;
	}

	static Class generatedClass;
	static Class loadClass(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
}
