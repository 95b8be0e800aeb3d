/*
 * Wraps the saving of a worklist's marked entries as a script operation with one required and five
 * optional arguments. _init stores up to six argument operations by position. _invoke evaluates
 * each against the context map and passes the results, with null for any absent one, to the static
 * execute. execute adds the database context and calls ScriptOperationsWorklist.saveMarkedEntries.
 * getJava emits a call to the same execute with the arguments in the same order.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsWorklist;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * saveMarkedEntries
 * Saves the marked entries of a worklist.
 */

public class GenSaveMarkedEntriesOperation extends COperation
  {
    private static Logger logger = Logger.getLogger(GenSaveMarkedEntriesOperation.class.getName());

    /**
     * The six fields hold the argument operations in positional order; any that the argument list
     * does not supply stay null.
     */
    protected IOperation m_iopWorkList = null;
    protected IOperation m_iopStart = null;
    protected IOperation m_iopEnd = null;
    protected IOperation m_iopColArea = null;
    protected IOperation m_iopPath = null;
    protected IOperation m_iopComment = null;

    /**
     * Element 0 is always read, so an empty list throws IndexOutOfBoundsException. Each later
     * element is read only if the list is long enough. For example, a list of three sets the
     * worklist, start and end, while the area, path and comment stay null. Arguments cannot be
     * skipped by position: supplying a comment requires all five before it.
     */
    protected void _init(ArrayList al) throws AustinException
      {
        m_iopWorkList = (IOperation) al.get(0);
        if (al.size()>1) m_iopStart = (IOperation) al.get(1);
        if (al.size()>2) m_iopEnd = (IOperation) al.get(2);
        if (al.size()>3) m_iopColArea = (IOperation) al.get(3);
        if (al.size()>4) m_iopPath = (IOperation) al.get(4);
        if (al.size()>5) m_iopComment = (IOperation) al.get(5);
      }

    protected Object _invoke(HashMap hmContext) throws AustinException
      {
        IWorkEntryList workList = null;
        Integer start = null;
        Integer end = null;
        ICollaborationArea colArea = null;
        String path = null;
        String comment = null;
        // The arguments are evaluated in positional order, worklist first and comment last, so any
        // effects of the argument operations happen in that order. An absent operation gives null,
        // and a result of the wrong type fails its cast.
        workList = (m_iopWorkList==null?null:(IWorkEntryList) m_iopWorkList.invoke(hmContext));
        start = (m_iopStart==null?null:(Integer) m_iopStart.invoke(hmContext));
        end = (m_iopEnd==null?null:(Integer) m_iopEnd.invoke(hmContext));
        colArea = (m_iopColArea==null?null:(ICollaborationArea) m_iopColArea.invoke(hmContext));
        path = (m_iopPath==null?null:(String) m_iopPath.invoke(hmContext));
        comment = (m_iopComment==null?null:(String) m_iopComment.invoke(hmContext));
        return execute(hmContext, workList , start , end , colArea , path , comment);
      }
    public static Object execute(HashMap hmContext, IWorkEntryList workList , Integer start, Integer end, ICollaborationArea colArea, String path, String comment) throws AustinException
      {
        // The AustinContext comes from the CTX_ENUM.db entry, or is null if the map lacks it. It
        // is passed last, after the six script arguments.
        AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        return ScriptOperationsWorklist.saveMarkedEntries(hmContext, workList , start , end , colArea , path , comment , ctx);
      }
    public String getReturnType()
      {
        return null;
      }

    public String getJava()
      {
        String sWorkList = null;
        sWorkList = (m_iopWorkList==null?"null":m_iopWorkList.getJava());
        String sStart = null;
        // Each absent argument is emitted as the literal null, so the emitted casts such as
        // (Integer) null still compile.
        sStart = m_iopStart==null?"null":m_iopStart.getJava();
        String sEnd = null;
        sEnd = m_iopEnd==null?"null":m_iopEnd.getJava();
        String sColArea = null;
        sColArea = (m_iopColArea==null?"null":m_iopColArea.getJava());
        String sPath = null;
        sPath = m_iopPath==null?"null":m_iopPath.getJava();
        String sComment = null;
        sComment = m_iopComment==null?"null":m_iopComment.getJava();
        StringBuffer sb = new StringBuffer();
        // For a worklist w, start 0 and end 5, with the other three absent, this emits
        // GenSaveMarkedEntriesOperation.execute(hmContext , (IWorkEntryList) w, (Integer) 0,
        // (Integer) 5, (ICollaborationArea) null, (String) null, (String) null).
        sb.append("GenSaveMarkedEntriesOperation.execute(hmContext , (IWorkEntryList) "+ sWorkList +", (Integer) "+ sStart +", (Integer) "+ sEnd +", (ICollaborationArea) "+ sColArea +", (String) "+ sPath +", (String) "+ sComment +")");
        return sb.toString();
      }
    public HashSet getImports()
      {
        // This adds eight package and class names to the set from super, covering the element,
        // context, enum, workflow and content types.
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.element.interfaces.*");
        hs.add("com.ibm.ccd.common.context.*");
        hs.add("com.ibm.ccd.common.enums.gen.*");
        hs.add("com.ibm.ccd.workflow.interfaces.IStepAtPath");
        hs.add("com.ibm.ccd.workflow.interfaces.ICollaborationArea");
        hs.add("com.ibm.ccd.workflow.common.steps.StepAtPath");
        hs.add("com.ibm.ccd.element.common.*");
        hs.add("com.ibm.ccd.content.common.*");
        return hs;
      }
  }
