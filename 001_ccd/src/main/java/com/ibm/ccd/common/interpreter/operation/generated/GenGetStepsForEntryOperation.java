/*
 * Exposes ScriptOperationsCol_area.getStepsForEntry as a script operation taking a collaboration
 * area and an entry. _init keeps the two child operations by position. _invoke evaluates them in
 * that order against the context map and hands the results to the static execute. getJava writes
 * Java source that calls the same execute, using each child's own generated source as the
 * arguments.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCol_area;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetStepsForEntryOperation extends COperation
{
    // Object for logging.
    private static Logger logger = Logger.getLogger( GenGetStepsForEntryOperation.class.getName() );

    /**
     * Child operations for the collaboration area (position 0) and the entry (position 1); a null
     * child passes null to execute.
     */
    protected IOperation m_iopColArea = null;
    protected IOperation m_iopEntry = null;

    protected void _init (ArrayList al) throws AustinException
    {
        // The list needs at least two elements, otherwise get throws IndexOutOfBoundsException.
        m_iopColArea = (IOperation) al.get(0);
        m_iopEntry = (IOperation) al.get(1);
    }

    protected Object _invoke ( HashMap hmContext ) throws AustinException
    {
        ICollaborationArea colArea = null;
        if (null != m_iopColArea)
        {
            colArea = (ICollaborationArea)m_iopColArea.invoke(hmContext);
        }
        IEntry entry = null;
        if (null != m_iopEntry)
        {
            entry = (IEntry)m_iopEntry.invoke(hmContext);
        }
        Object temp;
        temp = GenGetStepsForEntryOperation.execute( hmContext , colArea , entry );
        return temp;
    }

    public static Object execute ( HashMap hmContext, ICollaborationArea colArea, IEntry entry  )
           throws AustinException
    {

return ScriptOperationsCol_area.getStepsForEntry(hmContext, colArea, entry);
    }

    public String getReturnType ()
    {
      return null;
    }

    public String getJava ()
    {
        String temp_colArea = (null == m_iopColArea) ? "null" : m_iopColArea.getJava();
        String temp_entry = (null == m_iopEntry) ? "null" : m_iopEntry.getJava();

        StringBuffer rc = new StringBuffer();

        // With children rendering as a and e, the result is
        // GenGetStepsForEntryOperation.execute(hmContext , (ICollaborationArea) a, (IEntry) e), so
        // the generated code needs a variable named hmContext in scope.
        rc.append("GenGetStepsForEntryOperation.execute(hmContext , (ICollaborationArea) "
          + temp_colArea
          + ", (IEntry) "
          + temp_entry
          + ")"
        );

        return rc.toString();
    }

    public HashSet getImports ()
    {
        HashSet hs = super.getImports();
      // ICollaborationArea and IEntry appear by simple name in the emitted casts, so these imports
      // let that source compile.
      hs.add("com.ibm.ccd.workflow.interfaces.ICollaborationArea");
      hs.add("com.ibm.ccd.element.interfaces.*");
      hs.add("com.ibm.ccd.workflow.common.steps.StepAtPath");
        return hs;
    }

}
