package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCategory;
import com.ibm.ccd.content.interfaces.ICategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation that returns the full paths of a category.
 */

public class GenGetFullPathsOperation extends COperation
{
	/** Logger handle */
	private static Logger logger = Logger.getLogger(GenGetFullPathsOperation.class.getName());

    //----------------------------
    // Instance data members 
	//----------------------------
	protected IOperation m_iopCategory = null;
	protected IOperation m_iopSDelimiter = null;
	protected IOperation m_iopBWithRoot = null;

	//----------------------------
    // Instance Methods
	//----------------------------

	 /**
     * Stores the argument operations in order; all after the first are optional.
     */
    protected void _init(ArrayList al)
        throws AustinException
    {
		// Only the category is required; an empty list makes get throw IndexOutOfBoundsException.
		m_iopCategory = (IOperation)al.get(0);
		// With one entry, both the delimiter and the root flag stay null and are passed on as
		// null.
		if( al.size() > 1 ) {
			m_iopSDelimiter = (IOperation)al.get(1);
		}
		if( al.size() > 2 ) {
			m_iopBWithRoot = (IOperation)al.get(2);
		}
   }
  
    /**
     * 
     * @return Object
     */
    protected Object _invoke(HashMap hmContext)
        throws AustinException
    {
		// The category argument must evaluate to an ICategory or the cast throws
		// ClassCastException.
		ICategory category =  (m_iopCategory != null ?  (ICategory)m_iopCategory.invoke(hmContext) : null);
		String sDelimiter =  (m_iopSDelimiter != null ?  (String)m_iopSDelimiter.invoke(hmContext) : null);
		Boolean bWithRoot =  (m_iopBWithRoot != null ?  (Boolean)m_iopBWithRoot.invoke(hmContext) : null);
        return execute(hmContext,category, sDelimiter, bWithRoot);
    }


	/**
	 * Generated Java Code that implements this function
	 * @param category The category whose paths are returned
	 * @throws AustinException Thrown if the operation fails
	 */
	public static Object execute(HashMap hmContext, ICategory category, String sDelimiter, Boolean bWithRoot)
		throws AustinException
	{
	   // A missing db entry in the script map results in a null ctx being passed on.
	   AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
	   return ScriptOperationsCategory.getFullPaths(hmContext, category, sDelimiter, bWithRoot, ctx );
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
		String category = ((m_iopCategory == null ) ? "null" : m_iopCategory.getJava() );
		String sDelimiter = ((m_iopSDelimiter == null ) ? "null" : m_iopSDelimiter.getJava() );
		String bWithRoot = ((m_iopBWithRoot == null ) ? "null" : m_iopBWithRoot.getJava() );
		StringBuffer sb = new StringBuffer();
		sb.append( "GenGetFullPathsOperation.execute(hmContext , " );
		// The category cast is written fully qualified, so no extra import is needed here.
		sb.append( "(com.ibm.ccd.content.interfaces.ICategory) " + category );
		sb.append( ", (String) " + sDelimiter );
		sb.append( ", (Boolean) " + bWithRoot );
		sb.append( ")" );
		return sb.toString();
	}

	/** 
	 * Get all of the imports necessary to run this class
	 * as part of the interpretor
	 */
	public HashSet getImports( ) {
		// No extra packages are added beyond the base set.
		HashSet hs = super.getImports();
		return hs;
	}

}
