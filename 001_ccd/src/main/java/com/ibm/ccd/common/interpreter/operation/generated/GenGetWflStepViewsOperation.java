/*
 * Returns the views of a workflow step, using the same pattern with a single argument. _init keeps
 * the step operation, and _invoke evaluates it against the context map and passes it to the static
 * execute. execute delegates to ScriptOperationsWflstep.getWflStepViews. getJava writes an
 * equivalent call to execute for generated code, and getImports lists the types that text needs.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsWflstep;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 *           operation to get the workflow views of a step.
 */
public class GenGetWflStepViewsOperation extends COperation
{
	/**
	 * Still null when the logger initializer runs, because static fields initialise in textual
	 * order.
	 */
	static Class cachedClass;

	private static Logger logger =  Logger.getLogger( (null == cachedClass ? (cachedClass = loadClass( "com.ibm.ccd.common.interpreter.operation.generated.GenGetWflStepViewsOperation" )) : cachedClass).getName() );

	/**
	 * The only argument; it remains null until _init runs.
	 */
	protected IOperation m_iopWflStep = null;
	/**
	 * bean ctor
	 */
	public GenGetWflStepViewsOperation()
	{
		super();
	}

	protected void _init(ArrayList al) throws AustinException
	{
		// The list must be non-empty, or al.get throws; any further entries are ignored.
		m_iopWflStep = (IOperation) al.get(0);
	}

	/**
	 * invoke the operation and return the result
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		IWorkflowStep wflStep = null;
		// An absent operand gives execute a null step; a result that is not a step fails the cast.
		if (m_iopWflStep != null)
		{
			wflStep = (IWorkflowStep) m_iopWflStep.invoke(hmContext);
		}
		return execute(hmContext, wflStep);
	}

	public static Object execute(HashMap hmContext, IWorkflowStep wflStep) throws AustinException
	{
        // No AustinContext is read from the map here; only the map and the step are passed on, and
        // any AustinException propagates.
        return ScriptOperationsWflstep.getWflStepViews(hmContext, wflStep);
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
        String wflStep = null;
		// Example: an operand rendering as st gives GenGetWflStepViewsOperation.execute(hmContext
		// , (IWorkflowStep) st); with no operand, the text reads (IWorkflowStep) null.
		if (m_iopWflStep == null)
		{
			wflStep = "null";
		}
		else
		{
			wflStep = m_iopWflStep.getJava();
		}
        StringBuffer sb = new StringBuffer();
        sb.append("GenGetWflStepViewsOperation.execute(hmContext ");
		sb.append(", (IWorkflowStep) ");
		sb.append(wflStep);
        sb.append(")");
        return sb.toString();
    }

    /**
     * @return HashSet the list of imports for this operation
     */
    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.element.interfaces.*");
        hs.add("com.ibm.ccd.workflow.interfaces.IWorkflowStep");
		hs.add("com.ibm.ccd.common.util.StringUtils");
        return hs;
    }

	static Class loadClass( String className )
	{
		try {
			return Class.forName( className );
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}

}
