package com.ibm.ccd.workflow.interfaces;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenWflSptStepPath;

/**
 * Tracks a workflow step at one position in a possibly nested route, so the same step can sit in
 * different paths.
 */
public interface IStepAtPath

{
	/**
	 * IStepAtPath: This is an extension to IWorkflowStep for work route tracking.  
 	 *   You can always retrieve the particular IWorkflowStep from the IStepAtPath.
	 */
	String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. Copyright Examplesoft Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";

	/**
	 * Separates nesting levels in a path. The root path is just this separator, so a root-level
	 * path starts with it.
	 */
	String MAJOR_PATH_SEP = "/";

	/**
	 * Path of the outermost workflow level; it equals MAJOR_PATH_SEP, so changing one changes the
	 * other.
	 */
	String ROOT_PATH = MAJOR_PATH_SEP;

	/**
	 * Separator inside a single nesting level. It must differ from MAJOR_PATH_SEP so paths split
	 * without ambiguity.
	 */
	String MINOR_PATH_SEP = ".";

	/** 
 	 * M: GetStepPathID
 	 * @return int
	 * @throws AustinException
	 */
	int getId ()
	throws AustinException;

	/**
	 * MI: GetStepIdPath
	 * @return String
	 * @throws AustinException
	 */
	String getIdPath() throws AustinException;

	/** 
 	 * MI: get step path as text.
 	 * @return String 
	 * @throws AustinException
	 */
	String getPathAsText()
	throws AustinException;

	/** 
 	 * M: get step path
 	 * @return String
	 * @throws AustinException
	 */
	String getDisplayPath()
	throws AustinException;

	/**
	 * MI: get parent path
	 * @return String
	 * @throws AustinException
	 */
	String getParentPath() throws AustinException;

	/** 
 	 * Method getParent.
 	 * @return IStepAtPath
	 * @throws AustinException
	 */
	IStepAtPath getParent()
	throws AustinException;

	/**
	 * Method getPathDb.
	 * @return GenWflSptStepPath
	 * @throws AustinException
	 */
	GenWflSptStepPath getPathDb()
	throws AustinException;

	/** 
 	 * Method getStepId.
 	 * @return int
	 * @throws AustinException
	 */
	int getStepId()
	throws AustinException;

	/** 
	 * MI: get step definition method 
 	 * @return IWorkflowStep
	 * @throws AustinException
	 */
	IWorkflowStep getStep()
	throws AustinException;

	/**
	 * MI: get leaf parent stepID method
	 * @return int
	 * @throws AustinException
	 */
	int getLeafParentStepId() throws AustinException;

	/**
	 * MI: path depth method  -- path level
	 * @return int
	 * @throws AustinException
	 */
	int pathDepth() throws AustinException;

	/**
	 * MI:is step the nested workflow step
	 * @return boolean
	 * @throws AustinException
	 */
	public boolean isNestedWorkflowStep() throws AustinException;

	/**
	 * MI: is step the nested success step
	 * @return boolean
	 * @throws AustinException
	 */
	public boolean isNestedSuccessStep() throws AustinException;

	/**
	 * MI: get the initial step of the nested workflow
	 * @return IStepAtPath
	 * @throws AustinException
	 */
	public IStepAtPath getNestedWorkflowInitialStep() 
	throws AustinException;

	/** 
 	 * M: get sibling method 
 	 * @param step
 	 * @return IStepAtPath
	 * @throws AustinException
	 */
	IStepAtPath getSibling(IWorkflowStep step)
	throws AustinException;

	/** 
 	 * M: get child step
 	 * @param step
 	 * @return IStepAtPath
	 * @throws AustinException
	 * @stereotype query
	 */
	IStepAtPath getChild(IWorkflowStep step)
	throws AustinException;

	

	/**
	 * Method getChild.
	 * @param inStepType
	 * @param position
	 * @return IStepAtPath
	 * to get the child of StepAtPath 
	 * @throws AustinException
	 */
	IStepAtPath getChild(int inStepType, int position)
	throws AustinException;

	/** 
 	 * MI: get root workflow id
 	 * @return int
	 * @throws AustinException
	 */
	int getRootWorkflowId()
	throws AustinException;

	/** 
 	 * MI: get workflow method 
 	 * @return IWorkflow
	 * @throws AustinException
	 */
	IWorkflow getWorkflow()
	throws AustinException;

	/**
	 * MI: get workflow Id method
	 * @return int
	 * @throws AustinException
	 */
	int getWorkflowId() throws AustinException;

	/**
	 * MI: my workflow success step method
	 * @return IStepAtPath
	 * @throws AustinException
	 */
	IStepAtPath getMyWorkflowSuccessStep() throws AustinException;

	/**
	 * MI: my workflow failure step method
	 * @return IStepAtPath
	 * @throws AustinException
	 */
	IStepAtPath getMyWorkflowFailureStep() throws AustinException;

	/**
	 * MI: my workflow fixit step method
	 * @return IStepAtPath
	 * @throws AustinException
	 */
	IStepAtPath getMyWorkflowFixitStep() throws AustinException;

	/** 
 	 * MI: convert to string method
 	 * @return String
	 */
	public String toString();

	/**
	 * MI: string representation of the path given depth
	 * @param depth
	 * @return String
	 */
	public String toString(int  depth);

	/**
	 * MI: set context method
	 * @param context
	 */
	void setContext(AustinContext context);
}
