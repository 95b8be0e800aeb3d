/*
 * Builds a map of the worklist steps that a collaboration area reports for a role. _init keeps the
 * area and role operations, and _invoke evaluates both and calls the static execute. execute
 * converts each String[] row from the area into its own map with ScriptUtils.buildHashMapFromArray
 * and stores the rows under their list positions as strings. If the lookup throws AustinException,
 * the result is null instead of an exception. getJava writes the same execute call for generated
 * code.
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
 *           operation to get the worklist steps for a role and a collaboration area.
 */
public class GenGetWflStepsForRoleOperation extends COperation
{
	/**
	 * Still null when the logger initializer runs, because static fields initialise in textual
	 * order.
	 */
	static Class cachedClass;

	private static Logger logger =  Logger.getLogger( (null == cachedClass ? (cachedClass = loadClass( "com.ibm.ccd.common.interpreter.operation.generated.GenGetWflStepsForRoleOperation" )) : cachedClass).getName() );

	/**
	 * Yields the ICollaborationArea that is queried; it is evaluated before the role name.
	 */
	protected IOperation m_iopColArea = null;
	protected IOperation m_iopRoleName = null;
	/**
	 * bean ctor
	 */
	public GenGetWflStepsForRoleOperation()
	{
		super();
	}

	protected void _init(ArrayList al) throws AustinException
	{
		m_iopColArea = (IOperation) al.get(0);
		// Both positions are required; a list with fewer than two entries throws
		// IndexOutOfBoundsException.
		m_iopRoleName = (IOperation) al.get(1);
	}

	/**
	 * invoke the operation and return the result
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		ICollaborationArea colArea = null;
		String roleName = null;
		if (m_iopColArea != null)
		{
			colArea = (ICollaborationArea) m_iopColArea.invoke(hmContext);
		}
		if (m_iopRoleName != null)
		{
			// The role name is passed on unchanged, including null when no operand was given.
			roleName = (String) m_iopRoleName.invoke(hmContext);
		}
		return execute(hmContext, colArea, roleName);
	}

	public static Object execute(HashMap hmContext, ICollaborationArea colArea, String roleName) throws AustinException
	{
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		try
		{
			// A null colArea throws NullPointerException here, which the AustinException handler
			// does not catch.
			ArrayList stepsAndCount = colArea.getWflStepsForRole(roleName);
			int stepsAndCountSize = stepsAndCount.size();
			// The row count is used as the initial capacity.
			HashMap hmStepsAndCount = new HashMap(stepsAndCountSize);
			HashMap hmStepAndCount = null;
			for (int i=0; i < stepsAndCountSize; i++)
			{
				// Each element must be a String[]; any other type throws ClassCastException, which
				// also escapes the handler.
				hmStepAndCount = ScriptUtils.buildHashMapFromArray( (String[]) stepsAndCount.get(i));
				// Example: three rows are stored under the keys "0", "1" and "2"; an empty list
				// yields an empty map, not null.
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
		String roleName = null;
		// An absent operand is written as the literal null, so the emitted call keeps both
		// argument positions.
		if (m_iopColArea == null)
		{
			colArea = "null";
		}
		else
		{
			colArea = m_iopColArea.getJava();
		}
		if (m_iopRoleName == null)
		{
			roleName = "null";
		}
		else
		{
			roleName = m_iopRoleName.getJava();
		}
        StringBuffer sb = new StringBuffer();
        sb.append("GenGetWflStepsForRoleOperation.execute(hmContext ");
		sb.append(", (ICollaborationArea) ");
		sb.append(colArea);
		sb.append(", (String) ");
		sb.append(roleName);
        sb.append(")");
        return sb.toString();
    }

    /**
     * @return HashSet the list of imports for this operation
     */
    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        // Only ICollaborationArea is added because the emitted text casts to it; ScriptUtils is
        // used inside execute, not in the emitted text.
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
