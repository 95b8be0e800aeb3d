/*
 * Exposes ScriptOperationsCol_area.getStepEntryTimeout as a three-argument script operation over a
 * collaboration area, an entry and a step path. _init records the three child operations by
 * position. _invoke evaluates them in that order against the context map. The static execute then
 * takes the database context from that same map and passes it on as an extra argument. getJava
 * emits source that calls execute, so generated code follows the same path.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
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

public class GenGetStepEntryTimeoutOperation extends COperation
{
    // Object for logging.
    private static Logger logger = Logger.getLogger( GenGetStepEntryTimeoutOperation.class.getName() );

    /**
     * Child operations for the collaboration area, entry and step path sit at argument positions
     * 0, 1 and 2; a null child leaves its argument null.
     */
    protected IOperation m_iopColArea = null;
    protected IOperation m_iopEntry = null;
    protected IOperation m_iopStepPath = null;

    protected void _init (ArrayList al) throws AustinException
    {
        // The list must hold at least three elements, or one of these get calls throws
        // IndexOutOfBoundsException.
        m_iopColArea = (IOperation) al.get(0);
        m_iopEntry = (IOperation) al.get(1);
        m_iopStepPath = (IOperation) al.get(2);
    }

    protected Object _invoke ( HashMap hmContext ) throws AustinException
    {
        ICollaborationArea colArea = null;
        if (null != m_iopColArea)
        {
            // Each child result is cast to its declared type, so a child that yields another type
            // fails with ClassCastException.
            colArea = (ICollaborationArea)m_iopColArea.invoke(hmContext);
        }
        IEntry entry = null;
        if (null != m_iopEntry)
        {
            entry = (IEntry)m_iopEntry.invoke(hmContext);
        }
        String stepPath = null;
        if (null != m_iopStepPath)
        {
            stepPath = (String)m_iopStepPath.invoke(hmContext);
        }
        Object temp;
        temp = GenGetStepEntryTimeoutOperation.execute( hmContext , colArea , entry , stepPath );
        return temp;
    }

    public static Object execute ( HashMap hmContext, ICollaborationArea colArea, IEntry entry, String stepPath  )
           throws AustinException
    {

// The context is read from the map under the CTX_ENUM.db key; if the key is absent the map returns
// null, the cast succeeds, and a null context is passed on.
AustinContext ctx = (AustinContext)hmContext.get( ScriptContextEnum.CTX_ENUM.db );return ScriptOperationsCol_area.getStepEntryTimeout(hmContext, colArea, entry, stepPath, ctx);
    }

    public String getReturnType ()
    {
      return null;
    }

    public String getJava ()
    {
        String temp_colArea = (null == m_iopColArea) ? "null" : m_iopColArea.getJava();
        String temp_entry = (null == m_iopEntry) ? "null" : m_iopEntry.getJava();
        String temp_stepPath = (null == m_iopStepPath) ? "null" : m_iopStepPath.getJava();

        StringBuffer rc = new StringBuffer();

        // The casts use simple names such as ICollaborationArea and IEntry, which is why
        // getImports adds the workflow and element interface packages.
        rc.append("GenGetStepEntryTimeoutOperation.execute(hmContext , (ICollaborationArea) "
          + temp_colArea
          + ", (IEntry) "
          + temp_entry
          + ", (String) "
          + temp_stepPath
          + ")"
        );

        return rc.toString();
    }

    public HashSet getImports ()
    {
        HashSet hs = super.getImports();
      hs.add("com.ibm.ccd.common.gendb.*");
      hs.add("com.ibm.ccd.workflow.interfaces.*");
      hs.add("com.ibm.ccd.workflow.common.*");
      hs.add("com.ibm.ccd.workflow.common.steps.*");
      hs.add("com.ibm.ccd.element.interfaces.*");
      hs.add("com.ibm.ccd.content.interfaces.*");
        return hs;
    }

}
