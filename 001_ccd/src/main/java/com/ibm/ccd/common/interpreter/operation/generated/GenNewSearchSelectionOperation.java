/*
 * Creates a search selection from two script arguments, a catalog and a name. _init stores the
 * first two arguments as operations. _invoke evaluates them against the script context map,
 * catalog first and then name. execute takes the AustinContext from that map and delegates to
 * ScriptOperationsSearch.newSearchSelection. getJava renders the same execute call as Java source
 * text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsSearch;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenNewSearchSelectionOperation extends COperation {

	private static Logger logger = Logger.getLogger(GenNewSearchSelectionOperation.class.getName());

	protected IOperation m_iopCatalog = null;
	protected IOperation m_iopName = null;


	protected void _init(ArrayList args) throws AustinException {
		// Both positions are required; a list with fewer than two elements makes get throw
		// IndexOutOfBoundsException.
		m_iopCatalog = (IOperation) args.get(0);
		m_iopName = (IOperation) args.get(1);


	}


	protected Object _invoke(HashMap hmContext) throws AustinException {

		// The catalog is evaluated before the name, which matters if the argument operations
		// change the context map; a value of the wrong type fails its cast with
		// ClassCastException.
		ICatalog catalog = m_iopCatalog != null ? (ICatalog) m_iopCatalog.invoke(hmContext) : null;
		String name = m_iopName != null ? (String) m_iopName.invoke(hmContext) : null;

		return execute(hmContext , catalog, name);
	}


	public static Object execute(HashMap hmContext, ICatalog catalog, String name) throws AustinException {


		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);


		return ScriptOperationsSearch.newSearchSelection(ctx, catalog, name);

	}


	public String getReturnType() {
		return null;

	}




	public String getJava() {

		String catalog = m_iopCatalog == null ? "null" : m_iopCatalog.getJava();
		String name = m_iopName == null ? "null" : m_iopName.getJava();


		StringBuffer sb = new StringBuffer();

		// With catalog text c and name text n, this yields
		// GenNewSearchSelectionOperation.execute(hmContext , (ICatalog) c, (String) n); the
		// ICatalog cast is why getImports adds the content interfaces package.
		sb.append("GenNewSearchSelectionOperation.execute(hmContext , (ICatalog) " +  catalog	+ ", (String) "  + name				+ ")");
		return sb.toString();

	}

	public HashSet getImports() {
		HashSet hs = super.getImports();

		hs.add("com.ibm.ccd.content.interfaces.*");

		return hs;

	}
}
