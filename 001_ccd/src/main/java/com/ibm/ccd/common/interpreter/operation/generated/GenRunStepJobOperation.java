/*
 * Submits a workflow step to run as a job, wrapped as an interpreter operation. _init stores up to
 * seven child operations by position, and _invoke evaluates each one against the shared context
 * map and casts it to the expected type. The static execute pulls the AustinContext out of that
 * map and delegates all the work to ScriptOperationsCol_area.runStepJob, returning whatever it
 * returns. getJava renders the same call as source text built from each child's getJava output,
 * and getImports adds the packages that source refers to.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCol_area;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Executes a step as a job.<br/>
 * INPUT:   1. (MANDATORY) ICollaborationArea:   ICollaborationArea for job to workon.<br/>
 *          2. (MANDATORY) IEntrySet:            IEntrySet to work on.<br/>
 *          3. (MANDATORY) String:               String representing full path to java class for step.<br/>
 *          4. (MANDATORY) String:               String representing name of job.<br/>
 *          5. (MANDATORY) String:               String representing type of job.<br/>
 *          6. (MANDATORY) Date:                 Date job was submitted.<br/>                            
 *          7. (OPTIONAL)  String:               User who submitted job.<br/> <br/>
 * OUTPUT:  Object: result of running the step job.
 * 
 */


public class GenRunStepJobOperation extends COperation  {

    private static Logger  logger          = Logger.getLogger(GenRunStepJobOperation.class.getName());
  

    // input parms
    protected IOperation m_iopColArea      = null;
    /**
     * Child operations for the entry set, step class path, job name, job type and submission date;
     * of all seven inputs, only the user name child read from index 6 may be absent.
     */
    protected IOperation m_iopEntrySet     = null;
    protected IOperation m_iopStepPath     = null;
    protected IOperation m_iopJobName      = null;
    protected IOperation m_iopJobType      = null;   
    protected IOperation m_iopJobDate      = null;
    protected IOperation m_iopUserName     = null;
         

/**
 * Initialize the operation from its argument operations.
 */ 

    protected void _init(ArrayList args) throws AustinException {

          // Indexes 0 through 5 are read without a size check, so a list shorter than six throws
          // IndexOutOfBoundsException.
          m_iopColArea = (IOperation)args.get(0);
          m_iopEntrySet = (IOperation)args.get(1);
          m_iopStepPath = (IOperation)args.get(2);
          m_iopJobName = (IOperation)args.get(3);
          m_iopJobType = (IOperation)args.get(4);
          m_iopJobDate = (IOperation)args.get(5);
          // The user name is optional: with exactly six arguments m_iopUserName stays null and
          // execute receives a null userName.
          if (args.size() > 6) {
              m_iopUserName = (IOperation)args.get(6);
          }

    }

/**
 * Invoke the operation.
 */ 

    protected Object _invoke(HashMap hmContext) throws AustinException {

        // grab inputs off the context
        ICollaborationArea colArea = null;
        if (m_iopColArea != null) {
            // Each cast throws ClassCastException if a child yields a value of another type; the
            // children run in parameter order, once each.
            colArea = (ICollaborationArea)m_iopColArea.invoke(hmContext);
        }

        IEntrySet entrySet = null;
        if (m_iopEntrySet != null) {
           entrySet = (IEntrySet)m_iopEntrySet.invoke(hmContext);
        }

        String stepPath = null;
        if (m_iopStepPath != null) {
            stepPath = (String)m_iopStepPath.invoke(hmContext);
        }

        String jobName = null;
        if (m_iopJobName != null) {
            jobName = (String)m_iopJobName.invoke(hmContext);
        }

        String jobType = null;
        if (m_iopJobType != null) {
            jobType = (String)m_iopJobType.invoke(hmContext);
        }

        // Uses the fully qualified Date type, matching the (java.util.Date) cast that getJava
        // writes into the emitted source.
        java.util.Date jobDate = null;
        if (m_iopJobDate != null) {
            jobDate = (java.util.Date)m_iopJobDate.invoke(hmContext);
        }

        String userName = null;
        if (m_iopUserName != null) {
            userName = (String)m_iopUserName.invoke(hmContext);
        }

        return execute (hmContext , colArea, entrySet, stepPath, jobName, jobType, jobDate, userName);
    }
    
    public static Object execute (HashMap hmContext , ICollaborationArea colArea, IEntrySet entrySet, String stepPath, String jobName, String jobType, java.util.Date jobDate, String userName) throws AustinException {



        // hmContext must hold an AustinContext under ScriptContextEnum.CTX_ENUM.db, and both the
        // map and the context are passed on to runStepJob.
        AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        return ScriptOperationsCol_area.runStepJob(hmContext, colArea, entrySet, stepPath, jobName, jobType, jobDate, userName, ctx);
        
    }

    public String getReturnType() {
        return null;
    }

    public String getJava() {

        // An absent child is written as the literal null, so a six-argument operation renders its
        // last argument as (String) null.
        String colArea = (m_iopColArea == null) ? "null" : m_iopColArea.getJava();
        String entrySet = (m_iopEntrySet == null) ? "null" : m_iopEntrySet.getJava();
        String stepPath = (m_iopStepPath == null) ? "null" : m_iopStepPath.getJava();
        String jobName = (m_iopJobName == null) ? "null" : m_iopJobName.getJava();
        String jobType = (m_iopJobType == null) ? "null" : m_iopJobType.getJava();
        String jobDate = (m_iopJobDate == null) ? "null" : m_iopJobDate.getJava();
        String userName = (m_iopUserName == null) ? "null" : m_iopUserName.getJava();

        StringBuffer sb = new StringBuffer();
        // The casts in the emitted text match the parameter types of execute, so the call resolves
        // to this method.
        sb.append("GenRunStepJobOperation.execute(hmContext , (ICollaborationArea) ").append(colArea).append(", (IEntrySet) ").append(entrySet)
          .append(", (String) ").append(stepPath).append(", (String) ").append(jobName).append(", (String) ").append(jobType).append(", (java.util.Date) ").append(jobDate).append(", (String) ").append(userName).append(")");
        return sb.toString();
    }
    
       
    public HashSet getImports() {

        // Adds five wildcard package imports to the inherited set, including the packages holding
        // ICollaborationArea and IEntrySet, which the emitted casts name without qualification.
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.workflow.interfaces.*");
        hs.add("com.ibm.ccd.workflow.common.steps.*");
        hs.add("com.ibm.ccd.common.gendb.*");
        hs.add("com.ibm.ccd.scheduler.common.*");
        hs.add("com.ibm.ccd.element.interfaces.*");
        return hs;
    }
}
