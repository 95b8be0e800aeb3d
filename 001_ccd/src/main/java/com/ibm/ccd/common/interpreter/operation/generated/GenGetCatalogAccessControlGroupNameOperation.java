/*
 * Runs a script operation that looks up the access-control group name of a catalog. _init stores
 * the sub-operation that yields the catalog. At run time _invoke evaluates that sub-operation
 * against the context map and hands the result to the static execute. execute takes the database
 * context from the same map and delegates to ScriptOperationsCatalog. getJava emits source text
 * that calls this same execute, so interpreted and emitted code reach one method.
 */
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

/******************************************************************************
 *
 * This COperation gets the group name used for access control of a Catalog.
 *
 *******************************************************************************/

public class GenGetCatalogAccessControlGroupNameOperation extends COperation
{

	private static Logger logger = Logger.getLogger(GenGetCatalogAccessControlGroupNameOperation.class.getName());
	protected IOperation m_iopCatalog = null;


	/**
	 * Only index 0 is read, so an empty list makes al.get(0) throw IndexOutOfBoundsException.
	 */
	protected void _init(ArrayList al) throws AustinException{
		this.m_iopCatalog = (IOperation)al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		// A missing argument operation gives a null catalog rather than an error. If the argument
		// produces something other than an ICatalog, the cast throws ClassCastException.
		ICatalog catalog =
			(this.m_iopCatalog == null) ? null	: (ICatalog)this.m_iopCatalog.invoke(hmContext);
		return execute( hmContext, catalog );
	}

	public static Object execute(HashMap hmContext, ICatalog catalog)throws AustinException {
		// The db entry of hmContext must hold an AustinContext or the cast throws. If the entry is
		// absent, null is passed on.
		AustinContext ctx = (AustinContext) hmContext.get( ScriptContextEnum.CTX_ENUM.db );
		return ScriptOperationsCatalog.getCatalogAccessControlGroupName(hmContext, catalog, ctx );
	}

	public String getReturnType() {
		// Concatenates to "java.lang.String", the declared type of the result.
		return "java." + "lang.String";
	};

	public String getJava() {
		// The literal text null is used when no argument exists, so the emitted call still
		// compiles, e.g. GenGetCatalogAccessControlGroupNameOperation.execute(hmContext ,
		// (com.ibm.ccd.content.interfaces.ICatalog) null).
		String catalog =
			(this.m_iopCatalog == null) ? "null" : this.m_iopCatalog.getJava();

		StringBuffer sb = new StringBuffer();
		sb.append( 	"GenGetCatalogAccessControlGroupNameOperation.execute(" +
						"hmContext , (com.ibm.ccd.content.interfaces.ICatalog) " + catalog +
					")" );
		return sb.toString();
	}

	public HashSet getImports(){
		// Adds the packages the emitted source may refer to on top of those from the superclass;
		// because it is a set, duplicate entries collapse.
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.common.gendb.*");
		hs.add("com.ibm.ccd.content.interfaces.*");

		hs.add("com.ibm.ccd.content.common.*");
		return hs;
	}

}
