/*
 * Runs a script operation with no arguments that returns the source catalog held in the script
 * context map. _invoke and the Java text from getJava both call the static execute. execute reads
 * the catalog out of the context and passes both to ScriptOperationsCatalog.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetSourceCatalogOperation extends COperation {
	/**
	 * The class reference is loaded during static initialization. generatedClassRef has no
	 * initializer of its own, so the value assigned here is kept.
	 */
	private static Logger logger = Logger
			.getLogger((GenGetSourceCatalogOperation.generatedClassRef == null ? GenGetSourceCatalogOperation.generatedClassRef = GenGetSourceCatalogOperation
					.loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenGetSourceCatalogOperation")
					: GenGetSourceCatalogOperation.generatedClassRef).getName());

	/**
	 * No arguments are read, so any argument list is ignored.
	 */
	protected void _init(ArrayList args) throws AustinException {
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		return execute(hmContext);
	}

	/**
	 *
 	 * 	 @param hmContext HashMap
	 */
	 public static Object execute( HashMap hmContext) throws AustinException
	 {
 // If the key is absent, the lookup yields null and that null is passed on unchanged.
 ICatalog catalog = (ICatalog)hmContext.get(ScriptContextEnum.SOURCE_CATALOG_ENUM.db);
		return ScriptOperationsCatalog.getSourceCatalog(hmContext,catalog);	 }

	public String getReturnType () {
return null;	 }
	public String getJava()
	{
		StringBuffer sb = new StringBuffer();
		// The emitted call refers to hmContext, so the generated code needs a variable of that
		// name in scope.
		sb.append("GenGetSourceCatalogOperation.execute(hmContext )");
		return sb.toString();
	}
	public HashSet getImports() {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.content.interfaces.ICatalog");
		return hs;
	}
static Class generatedClassRef;

		static Class loadClass(String className) {
			try {
				return Class.forName(className);
			} catch (java.lang.ClassNotFoundException e) {
				// Class.forName throws a checked exception, which a static field initializer
				// cannot throw. Wrapping it in an error lets a missing class fail class
				// initialization.
				throw new NoClassDefFoundError(e.getMessage());
			}
		}

}
