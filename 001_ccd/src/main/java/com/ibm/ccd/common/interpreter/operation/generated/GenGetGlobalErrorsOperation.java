package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsItem;
import com.ibm.ccd.element.common.EntryValidationErrors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation that returns the global errors of a set of entry validation errors.
 */

public class GenGetGlobalErrorsOperation extends COperation
{
	/** Logger handle */
	private static Logger logger = Logger.getLogger(GenGetGlobalErrorsOperation.class.getName());

    //----------------------------
    // Instance data members 
	//----------------------------
	protected IOperation m_iopErrors = null;

	//----------------------------
    // Instance Methods
	//----------------------------

	 /**
     * Stores the argument operation.
     */
    protected void _init(ArrayList al)
        throws AustinException
    {
		// The single argument is required; an empty list makes get throw
		// IndexOutOfBoundsException.
		m_iopErrors = (IOperation)al.get(0);
   }
  
    /**
     * 
     * @return Object
     */
    protected Object _invoke(HashMap hmContext)
        throws AustinException
    {
		// The argument must evaluate to EntryValidationErrors or the cast throws
		// ClassCastException.
		EntryValidationErrors errors =  (m_iopErrors != null ?  (EntryValidationErrors)m_iopErrors.invoke(hmContext) : null);
        return execute(hmContext,errors);
    }


	/**
	 * Generated Java Code that implements this function
	 * @throws AustinException Thrown if the operation fails
	 */
	public static Object execute(HashMap hmContext, EntryValidationErrors errors)
		throws AustinException
	{
	   // The context comes from the db entry of the script map and is passed on as null if that
	   // entry is absent.
	   AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
	   return ScriptOperationsItem.getGlobalErrors(hmContext, errors, ctx );
	}

    /**
     * Returns the return type of this operation; none is declared here.
     */
    public String getReturnType()
    {
        return null;
    }

	/**
	 * 
	 * @return java for this operation
	 */
	public String getJava()
	{
		String errors = ((m_iopErrors == null ) ? "null" : m_iopErrors.getJava() );
		StringBuffer sb = new StringBuffer();
		sb.append( "GenGetGlobalErrorsOperation.execute(hmContext , " );
		// The cast uses the short type name, which relies on the element common package being
		// among the added imports.
		sb.append( "(EntryValidationErrors) " + errors );
		sb.append( ")" );
		return sb.toString();
	}

	/** 
	 * Get all of the imports necessary to run this class
	 * as part of the interpretor
	 */
	public HashSet getImports( ) {
		HashSet hs = super.getImports();
		hs.add("com.ibm.ccd.content.interfaces.*");
		hs.add("com.ibm.ccd.element.common.*");
		hs.add("com.ibm.ccd.content.common.*");
		hs.add("com.ibm.ccd.common.enums.gen.SaveEventTypeEnum");
		hs.add("com.ibm.ccd.common.interpreter.util.*");
		return hs;
	}

}
