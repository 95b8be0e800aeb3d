/*
 * Evaluates one ICatalog operand and passes it, along with the AustinContext from the context map,
 * to ScriptOperationsCtgview.getListOfCtgViewNames via the static execute. _invoke is the
 * interpreted path, and getJava produces equivalent Java source that calls execute directly. Any
 * change to the signature of execute must be mirrored in getJava.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetListOfCtgViewNamesOperation extends COperation
{
	/** Logger for the class */
	private static Logger logger=
		Logger.getLogger(GenGetListOfCtgViewNamesOperation.class.getName());

	protected IOperation m_iopCtg= null;

	protected void _init(ArrayList operands)
		throws AustinException
	{
		// Only index 0 is read: an empty list throws IndexOutOfBoundsException, and extra operands
		// are ignored.
		this.m_iopCtg=  (IOperation) operands.get(0);
		
	}

	protected Object _invoke(HashMap hmContext)
		throws AustinException
	{
		ICatalog ctg= (null != this.m_iopCtg) 
				? (ICatalog) this.m_iopCtg.invoke(hmContext)
				: null;
		
		return execute(hmContext,ctg);
	}
	
	/* Public Method for direct Usage */
	public static Object execute(HashMap hmContext , ICatalog ctg) 
		throws AustinException
	{
		// A missing CTX_ENUM.db entry leaves ctx null, and it is handed on unchecked.
		AustinContext ctx =  (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return com.ibm.ccd.common.script.ScriptOperationsCtgview.getListOfCtgViewNames(hmContext,ctg,ctx);
	}

	/* Return Type reflection */
	public String getReturnType()
	{
		return null;
	}

	/** Return the inline version */
	public String getJava()
	{
		String ctg = this.m_iopCtg == null ? "null" : this.m_iopCtg.getJava();
		
    	StringBuffer sb= new StringBuffer();
    	sb.append("GenGetListOfCtgViewNamesOperation.execute(" +
    			  "hmContext " +
    			  ", (com.ibm.ccd.content.interfaces.ICatalog) " + ctg +
    			  ")") ;
		return sb.toString();
	}
	
  	public HashSet getImports()
	{
  		HashSet hs= super.getImports();
  		// Mixes single-class names with wildcard names; the HashSet keeps each name once even if
  		// the superclass already holds it.
  		hs.add("com.ibm.ccd.content.interfaces.ICatalog");
  		hs.add("com.ibm.ccd.content.interfaces.ICtgView");
  		hs.add("java.util.HashMap");
  		hs.add("com.ibm.ccd.common.gendb.*");
  		hs.add("com.ibm.ccd.common.enums.gen.*");
		return hs;
	}

}
