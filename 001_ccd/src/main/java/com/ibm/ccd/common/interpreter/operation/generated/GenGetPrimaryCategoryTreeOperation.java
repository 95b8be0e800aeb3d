package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation that evaluates one catalog argument and hands it, with the database context
 * from the script context map, to ScriptOperationsCatalog.getPrimaryCategoryTree.
 */
public class GenGetPrimaryCategoryTreeOperation extends COperation {


	private static Logger logger = Logger.getLogger(GenGetPrimaryCategoryTreeOperation.class.getName());

	protected IOperation m_iopCatalog = null;

	protected void _init(ArrayList al) throws AustinException {
		// The first argument is required; an empty list fails here with an index exception rather
		// than leaving the catalog null.
		m_iopCatalog = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {

		ICatalog catalog = null;
		// A null argument operation passes a null catalog on instead of failing here.
		if (m_iopCatalog != null) {
			catalog = (ICatalog) m_iopCatalog.invoke(hmContext);
		}

		return GenGetPrimaryCategoryTreeOperation.execute(hmContext, catalog);

	}

	/**
	* Call the corresponding script function on the external class ScriptOperationsCatalog
	*/
	public static Object execute(final java.util.HashMap hmContext, final com.ibm.ccd.content.interfaces.ICatalog catalog) throws com.ibm.ccd.common.error.AustinException {
		// The context is looked up under the db key; if the map holds none, ctx is null and is
		// passed through as is.
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);

		/**
		 * Call the corresponding script function on the external class {@link ScriptOperationsCatalog}
		 */
		return ScriptOperationsCatalog.getPrimaryCategoryTree(
				hmContext, 	catalog, ctx

		);
	}

	/**
	 *	Return the return type of this Operation.
	 */
	public String getReturnType() {
		return null;
	}


	public String getJava() {

		// The literal "null" keeps the generated call compilable when no argument operation is
		// set.
		String catalog = m_iopCatalog == null? "null" : m_iopCatalog.getJava();

		StringBuffer sb = new StringBuffer();
		sb.append("GenGetPrimaryCategoryTreeOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.ICatalog) " + catalog + ")");
		return sb.toString();
	}

	/**
	 * Generated HashSet of imports required for the class and the types of parameters.
	 *
	 *  @return Return a HashSet of imports required for the parameters types.
	 */
	public HashSet getImports() {
		HashSet hs = super.getImports();

		hs.add("com.ibm.ccd.content.interfaces.ICatalog");
		// ICategoryTree is listed although no parameter uses it, so generated code can refer to
		// the returned tree type.
		hs.add("com.ibm.ccd.content.interfaces.ICategoryTree");
		return hs;

	}
}
