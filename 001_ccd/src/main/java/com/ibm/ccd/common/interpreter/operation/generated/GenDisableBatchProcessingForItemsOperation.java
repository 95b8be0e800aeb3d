/*
 * Exposes a script operation with no operands that disables batch processing for items.
 * Interpreting it passes the context map straight to ScriptOperationsImport, and getJava emits a
 * call to the same static execute, so interpreted and generated code take one path.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsImport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenDisableBatchProcessingForItemsOperation extends COperation
{
	private static Logger logger = Logger.getLogger (GenDisableBatchProcessingForItemsOperation.class.getName ());
	/**
	 * Takes no operands, so the list is never read and may have any length.
	 */
	protected void _init (ArrayList al) throws AustinException
	{
	}

	protected Object _invoke (HashMap hmContext) throws AustinException
	{
		return execute(hmContext);
	}

	public static Object execute (HashMap hmContext) throws AustinException
	{
		return ScriptOperationsImport.disableBatchProcessingForItems(hmContext);
	}

	public String getReturnType ()
	{
		return null;
	}

	public String getJava()
	{
		StringBuffer sb = new StringBuffer();
		// With no operands to render, the emitted call is a fixed string that relies on a variable
		// named hmContext in the generated code.
		sb.append("GenDisableBatchProcessingForItemsOperation.execute(hmContext )");
		return sb.toString();
	}

	/*
	 * get the imports for this class
	 */
	public HashSet getImports ()
	{
		HashSet hs = super.getImports();
		/*
		 * add any imports required by this document scripts operation class
		 */
		hs.add ("com.ibm.ccd.common.enums.gen.*");
		return hs;
	}
}

/* 
 * End of Program/Class GenDisableBatchProcessingForItemsOperation.java 
 */
