/*
 * Implements a script operation with no operands that returns the destination catalog. At run
 * time, _invoke passes the context map to the static execute. execute reads the catalog stored
 * under the destination-catalog key and hands the map and the catalog to
 * ScriptOperationsCatalog.getDestinationCatalog. getJava emits source text that calls the same
 * execute, so the interpreted path and the generated path end in one method.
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

public class GenGetDestinationCatalogOperation extends COperation {

	/**
	 * The logger's initializer sets loadedClass through loadClass; because the later loadedClass
	 * declaration has no initializer, that value is not reset to null.
	 */
	private static Logger logger = Logger.getLogger((GenGetDestinationCatalogOperation.loadedClass == null ? (loadedClass = loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenGetDestinationCatalogOperation")) : GenGetDestinationCatalogOperation.loadedClass).getName());
	
	static Class loadedClass;

	
		
	/**
	 * No operands are read, so any operand list is accepted and ignored.
	 */
	protected void _init(ArrayList operands) throws AustinException {
		
	}
		
		
	protected Object _invoke(HashMap hmContext) throws AustinException {
		
		return execute(hmContext);
	}
		
		
	public static Object execute(HashMap hmContext) throws AustinException {
	
		//---context retrieves---//
		
		ICatalog catalog = null;
		// A missing or null entry leaves catalog null, and that null is still passed on.
		if (hmContext.get(ScriptContextEnum.DESTINATION_CATALOG_ENUM.db) != null) {
	   		catalog = (ICatalog) hmContext.get(ScriptContextEnum.DESTINATION_CATALOG_ENUM.db);
		}
	
		//---wrapper---//
		
		return ScriptOperationsCatalog.getDestinationCatalog(hmContext, catalog);
	}
	
	
	public String getReturnType()
	{
		return null;
	}
	
	
	public String getJava()
	{
		StringBuffer sb = new StringBuffer();
		// The emitted call names a variable hmContext, so the generated source must have a map of
		// that name in scope.
		sb.append("GenGetDestinationCatalogOperation.execute(hmContext )");
		return sb.toString();
	}
	
	
	public HashSet getImports()
	{
		HashSet imports = super.getImports();
		
		//---Standard Imports---//
		
		imports.add("com.ibm.ccd.content.interfaces.ICatalog");
		
		return(imports);
	}



    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error, so the static
     * initializer needs no checked-exception handling.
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
