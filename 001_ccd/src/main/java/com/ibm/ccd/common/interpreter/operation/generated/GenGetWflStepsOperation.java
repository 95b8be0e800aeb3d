/*
 * Returns the steps of a workflow. _init keeps the workflow operation, and _invoke evaluates it
 * against the context map and passes it to the static execute. execute delegates to
 * ScriptOperationsWfl.getWflSteps. getJava writes the same execute call for generated code, and
 * getImports adds IWorkflow for its cast.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsWfl;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 *           operation to get the steps for a workflow.
 */
public class GenGetWflStepsOperation extends COperation
{
	/**
	 * Still null when the logger initializer runs, because static fields initialise in textual
	 * order.
	 */
	static Class cachedClass;

	private static Logger logger =  Logger.getLogger( (null == cachedClass ? (cachedClass = loadClass( "com.ibm.ccd.common.interpreter.operation.generated.GenGetWflStepsOperation" )) : cachedClass).getName() );

	/**
	 * The only argument; it remains null until _init runs.
	 */
	protected IOperation m_iopWfl = null;
	/**
	 * bean ctor
	 */
	public GenGetWflStepsOperation()
	{
		super();
	}

	protected void _init(ArrayList al) throws AustinException
	{
		// The list must be non-empty; any extra entries are ignored.
		m_iopWfl = (IOperation) al.get(0);
	}

	/**
	 * invoke the operation and return the result
	 */
	protected Object _invoke(HashMap hmContext) throws AustinException
	{
		IWorkflow wfl = null;
		// An absent operand passes a null workflow; a result of another type fails the cast.
		if (m_iopWfl != null)
		{
			wfl = (IWorkflow) m_iopWfl.invoke(hmContext);
		}
		return execute(hmContext, wfl);
	}

	public static Object execute(HashMap hmContext, IWorkflow wfl) throws AustinException
	{
        // This method has no handler, so an AustinException from the delegate reaches the caller
        // instead of becoming null.
        return ScriptOperationsWfl.getWflSteps(hmContext, wfl);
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
        String wfl = null;
		// An absent operand is written as the literal null to keep the argument position.
		if (m_iopWfl == null)
		{
			wfl = "null";
		}
		else
		{
			wfl = m_iopWfl.getJava();
		}
        StringBuffer sb = new StringBuffer();
        // Example: an operand rendering as w gives GenGetWflStepsOperation.execute(hmContext ,
        // (IWorkflow) w).
        sb.append("GenGetWflStepsOperation.execute(hmContext ");
		sb.append(", (IWorkflow) ");
		sb.append(wfl);
        sb.append(")");
        return sb.toString();
    }

    /**
     * @return HashSet the list of imports for this operation
     */
    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.workflow.interfaces.IWorkflow");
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
