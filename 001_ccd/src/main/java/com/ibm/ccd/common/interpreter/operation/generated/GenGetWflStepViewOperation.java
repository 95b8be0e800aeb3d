/*
 * Looks up one view of a workflow step for a script call. _init stores up to three argument
 * operations taken from the parsed argument list. _invoke evaluates them against the shared
 * context map and passes the results to the static execute, which takes the AustinContext from the
 * same map and delegates to ScriptOperationsWflstep.getWflStepView. getJava writes source text
 * that calls that same execute, so interpreted and generated code share one path, and getImports
 * supplies the imports that text needs. If _init has not run, every argument is null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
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
 *           operation to get a workflow view for a step based on the step, the subviewname, and a location hierarchy.
 */
public class GenGetWflStepViewOperation extends COperation
{
	/**
	 * Filled by the logger initializer below; static fields initialise in textual order, so this
	 * is still null when that initializer runs and loadClass is called.
	 */
	static Class cachedClass;

	/**
	 * The logger is named after this class's fully qualified name; if the class cannot be found,
	 * loadClass throws NoClassDefFoundError during class initialisation.
	 */
	private static Logger logger =  Logger.getLogger( (null == cachedClass ? (cachedClass = loadClass( "com.ibm.ccd.common.interpreter.operation.generated.GenGetWflStepViewOperation" )) : cachedClass).getName() );

	/**
	 * Evaluated again on each _invoke, so the step comes from the current context map rather than
	 * from a stored value.
	 */
	protected IOperation m_iopWflStep = null;
	protected IOperation m_iopSubViewType = null;
	/**
	 * Stays null when the script passes only two arguments, and execute then receives a null
	 * hierarchy name.
	 */
	protected IOperation m_iopLocationHierarchyName = null;
	/**
	 * bean ctor
	 */
	public GenGetWflStepViewOperation()
	{
		super();
	}

	protected void _init(ArrayList al) throws AustinException
	{
		// The list needs at least two entries, or al.get throws IndexOutOfBoundsException; entries
		// after the third are ignored.
		m_iopWflStep = (IOperation) al.get(0);
		m_iopSubViewType = (IOperation) al.get(1);
		if (al.size() > 2 )
		{
			m_iopLocationHierarchyName = (IOperation) al.get(2);
		}
	}

	/**
	 * invoke the operation and return the result
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		IWorkflowStep wflStep = null;
		String subViewType = null;
		String locationHierarchyName = null;
		// Arguments are evaluated in order (step, subview type, hierarchy) against one map; an
		// absent operand gives null instead of an error, while a result of the wrong type fails
		// the cast with ClassCastException.
		if (m_iopWflStep != null)
		{
			wflStep = (IWorkflowStep) m_iopWflStep.invoke(hmContext);
		}
		if (m_iopSubViewType != null)
		{
			subViewType = (String) m_iopSubViewType.invoke(hmContext);
		}
		if (m_iopLocationHierarchyName != null)
		{
			locationHierarchyName = (String) m_iopLocationHierarchyName.invoke(hmContext);
		}
		return execute(hmContext, wflStep, subViewType, locationHierarchyName);
	}

	public static Object execute(HashMap hmContext, IWorkflowStep wflStep, String subViewType, String locationHierarchyName) throws AustinException
	{
		// The context is stored under the db key of ScriptContextEnum.CTX_ENUM; if that key is
		// absent, ctx is null and is passed on as it is.
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        return ScriptOperationsWflstep.getWflStepView(hmContext, wflStep, subViewType, locationHierarchyName, ctx);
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
		String subViewType = null;
		String locationHierarchyName = null;
		// An absent operand is written as the literal null, so the emitted call always has the
		// four arguments that execute takes.
		if (m_iopWflStep == null)
		{
			wflStep = "null";
		}
		else
		{
			wflStep = m_iopWflStep.getJava();
		}
		if (m_iopSubViewType == null)
		{
			subViewType = "null";
		}
		else
		{
			subViewType = m_iopSubViewType.getJava();
		}
		if (m_iopLocationHierarchyName == null)
		{
			locationHierarchyName = "null";
		}
		else
		{
			locationHierarchyName = m_iopLocationHierarchyName.getJava();
		}
        StringBuffer sb = new StringBuffer();
        // Example: operands rendering as s and "v" with no hierarchy give
        // GenGetWflStepViewOperation.execute(hmContext , (IWorkflowStep) s, (String) "v", (String)
        // null); the surrounding code must declare hmContext.
        sb.append("GenGetWflStepViewOperation.execute(hmContext ");
		sb.append(", (IWorkflowStep) ");
		sb.append(wflStep);
		sb.append(", (String) ");
		sb.append(subViewType);
		sb.append(", (String) ");
		sb.append(locationHierarchyName);
        sb.append(")");
        return sb.toString();
    }

    /**
     * @return HashSet the list of imports for this operation
     */
    public HashSet getImports()
    {
        // Extends the base set with the types the emitted call refers to, including IWorkflowStep
        // for the cast that getJava writes.
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.element.interfaces.*");
        hs.add("com.ibm.ccd.workflow.interfaces.IWorkflowStep");
		hs.add("com.ibm.ccd.common.util.StringUtils");
        return hs;
    }

	/**
	 * Turns the checked ClassNotFoundException into an unchecked error, so this method can be used
	 * inside a static field initialiser.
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
