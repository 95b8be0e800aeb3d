/*
 * Builds a map of the worklist steps that a collaboration area reports for its user. _init keeps
 * the area operation, and _invoke evaluates it and calls the static execute. execute turns each
 * String[] row into a map with ScriptUtils.buildHashMapFromArray and keys each row by its
 * position. If the lookup throws AustinException, the result is null. getJava writes the same call
 * for generated code.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 *           operation to get the worklist steps for a user and a collaboration area.
 */
public class GenGetWflStepsForUserOperation extends COperation
{
	/**
	 * Still null when the logger initializer runs, because static fields initialise in textual
	 * order.
	 */
	static Class cachedClass;

	private static Logger logger =  Logger.getLogger( (null == cachedClass ? (cachedClass = loadClass( "com.ibm.ccd.common.interpreter.operation.generated.GenGetWflStepsForUserOperation" )) : cachedClass).getName() );

	/**
	 * The only argument; no user operand exists, so the area itself determines whose steps are
	 * returned.
	 */
	protected IOperation m_iopColArea = null;
	/**
	 * bean ctor
	 */
	public GenGetWflStepsForUserOperation()
	{
		super();
	}

	protected void _init(ArrayList al) throws AustinException
	{
		// The list must be non-empty; any extra entries are ignored.
		m_iopColArea = (IOperation) al.get(0);
	}

	/**
	 * invoke the operation and return the result
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		ICollaborationArea colArea = null;
		if (m_iopColArea != null)
		{
			colArea = (ICollaborationArea) m_iopColArea.invoke(hmContext);
		}
		return execute(hmContext, colArea);
	}

	public static Object execute(HashMap hmContext, ICollaborationArea colArea) throws AustinException
	{
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		try
		{
			// Takes no user argument, and a null colArea throws NullPointerException, which the
			// AustinException handler does not catch.
			ArrayList stepsAndCount = colArea.getWflStepsForUser();
			int stepsAndCountSize = stepsAndCount.size();
			HashMap hmStepsAndCount = new HashMap(stepsAndCountSize);
			HashMap hmStepAndCount = null;
			for (int i=0; i < stepsAndCountSize; i++)
			{
				// A row that is not a String[] throws ClassCastException, which escapes the
				// handler.
				hmStepAndCount = ScriptUtils.buildHashMapFromArray( (String[]) stepsAndCount.get(i));
				// Example: two rows are stored under "0" and "1"; no rows yields an empty map
				// rather than null.
				hmStepsAndCount.put(i + "", hmStepAndCount);
			}
	
			return hmStepsAndCount;
		}
		catch (AustinException e)
		{
			// failures yield no result
			return null;
		}
	}

    /**
     * Return the operation return type
     */
    public String getReturnType()
    {
        return null;
    }

    /**
     * write the java for this operation
     * @return String
     */
    public String getJava()
    {
        String colArea = null;
		if (m_iopColArea == null)
		{
			colArea = "null";
		}
		else
		{
			colArea = m_iopColArea.getJava();
		}
        StringBuffer sb = new StringBuffer();
        // Example: an operand rendering as ca gives
        // GenGetWflStepsForUserOperation.execute(hmContext , (ICollaborationArea) ca).
        sb.append("GenGetWflStepsForUserOperation.execute(hmContext ");
		sb.append(", (ICollaborationArea) ");
		sb.append(colArea);
        sb.append(")");
        return sb.toString();
    }

    /**
     * @return HashSet the list of imports for this operation
     */
    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.workflow.interfaces.ICollaborationArea");
        return hs;
    }

	/**
	 * Wraps ClassNotFoundException in an unchecked error so the lookup can run in a static
	 * initialiser.
	 */
	static Class loadClass( String className )
	{
		try {
			return Class.forName( className );
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}

}
