/*
 * Builds a search query object from one script argument. During _init the first argument becomes
 * an operation that yields the query text. _invoke evaluates that operation against the script
 * context map and hands the string to the static execute method. execute pulls the AustinContext
 * from the same map and wraps both in a new SearchQuery. getJava emits a Java expression calling
 * that same execute method, so the interpreted and emitted paths share one implementation.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.search.query.SearchQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenNewSearchQueryOperation extends COperation {

	private static Logger logger = Logger.getLogger(GenNewSearchQueryOperation.class.getName());

	protected IOperation m_iopQueryString = null;


	protected void _init(ArrayList args) throws AustinException {
		// args must hold at least one element, or get(0) throws IndexOutOfBoundsException; a null
		// element is allowed and leads to a null query string.
		m_iopQueryString = (IOperation) args.get(0);


	}


	protected Object _invoke(HashMap hmContext) throws AustinException {

		// The inner result is cast to String, so a non-string value fails here with
		// ClassCastException before execute runs.
		String queryString = m_iopQueryString != null ? (String) m_iopQueryString.invoke(hmContext) : null;

		return execute(hmContext , queryString);
	}


	public static Object execute(HashMap hmContext, String queryString) throws AustinException {


		// The context is looked up under the db key; if the map has no such entry, ctx is null and
		// is passed on as is.
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);


		return new SearchQuery(ctx, queryString);

	}


	public String getReturnType() {
		return null;

	}




	public String getJava() {

		// A missing argument is written as the literal text null, so the emitted call keeps its
		// argument count.
		String queryString = m_iopQueryString == null ? "null" : m_iopQueryString.getJava();


		StringBuffer sb = new StringBuffer();

		// If the argument renders as q, the text is GenNewSearchQueryOperation.execute(hmContext ,
		// (String) q), which relies on a variable named hmContext being in scope wherever it is
		// used.
		sb.append("GenNewSearchQueryOperation.execute(hmContext , (String) " +  queryString + ")");
		return sb.toString();

	}

	public HashSet getImports() {
		HashSet hs = super.getImports();

		hs.add("com.ibm.ccd.search.query.SearchQuery");

		return hs;

	}
}
