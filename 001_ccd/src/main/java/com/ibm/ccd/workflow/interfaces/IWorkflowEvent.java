package com.ibm.ccd.workflow.interfaces;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ColAreaEventTypeEnum;
import com.ibm.ccd.common.enums.gen.WorkflowEventStatusEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.gendb.GenWflWfeWorkflowEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * IWorkflowEvent: This entity allows the tracking of actions in the system.
 */
public interface IWorkflowEvent {

	String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. Copyright Examplesoft Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";

	/**
	 * Key names used in the event parameter maps. Writers and readers must use the same constants.
	 */
	static final String EVENT_TYPE_KEY = "EVENT_TYPE";

	static final String COLLABORATION_AREA_KEY = "COLLABORATION_AREA";

	static final String ENTRY_IDS_KEY = "ENTRY_IDS";

	static final String SOURCE_STEP_KEY = "SOURCE_STEP";

	static final String DESTINATION_STEPS_KEY = "DESTINATION_STEPS";

	static final String PRIOR_STEP_KEY = "PRIOR_STEP";
	
	static final String COMMENT_KEY = "COMMENT";
	
	static final String EXIT_VALUE_KEY = "EXIT_VALUE";
	
	static final String ATTRIBUTES_FOR_LOGGING_KEY = "LOG_ATTRIBS";
	
	static final String ENTRY_DIFFERENCES_KEY = "ENTRY_DIFFERENCES";
	
	/**
	 * Holds the id of the step at path whose deadline triggered the event.
	 */
	static final String DEADLINE_STEP_AT_PATH_ID_KEY = "DEADLINE_STEP_AT_PATH_ID";
	/**
	 * MC: this method will be used by the persister to figure out what event
	 * handler to instantiate for events of this type to be processed.
	 * @return ColAreaEventTypeEnum
	 */
	public  ColAreaEventTypeEnum getEventType();

	/**
	 * Method getEntryIds
	 * @return Returns the entry ids.
	 */
	public  int[] getEntryIds();

	/**
	 * Method getCollaborationArea
	 * @return Returns the collaboration area.
	 */
	public ICollaborationArea getCollaborationArea();

	/**
	 * Method getSourceStepAtPath
	 * @return Returns the source step.
	 */
	public IStepAtPath getSourceStepAtPath();

	/**
	 * Method getDestinationStepAtPath
	 * @return Returns the destination step at path.
	 */
	public IStepAtPath getDestinationStepAtPath();

	/**
	 * MI: get context 
	 * @return AustinContext -- the context of user triggering the event
	 */
	public AustinContext getContext();

	/**
	 * MI: get comment method
	 * @return String comment
	 */		
	public String getComment();
	
	/**
	 * MI. Method setComment
	 * @param comment
	 */
	public void setComment(String comment);

	/**
	 * Method getPriorStepAtPath
	 * @return IStepAtPath -- prior step
	 */
	public IStepAtPath getPriorStepAtPath();
	
	/**
	 * Method setPriorStepAtPath
	 * @param stepPath -- prior step
	 */
	public void setPriorStepAtPath(IStepAtPath stepPath);
	
	/**
	 * Method getExitValue
	 * @return the exit value associated with this event, if any
	 */
	public String getExitValue();
	
	/**
	 * Attribute values to record in the event history log, keyed by attribute.
	 */
	public HashMap getAttributesForLogging();
	
	/**
	 * Applies default comment processing logic and returns the value
	 * @return String -- comment
	 */
	public String tweakAttributesForLogging(HashMap avlValues, String commentAttrId) throws AustinException;
	
	/**
	 * Applies default comment processing logic and returns the value
	 * @return String -- comment
	 */
	public String tweakAttributesForLogging(HashMap avlValues) throws AustinException;

	/**
	 * MI: validate event parameters method
	 * @throws AustinException
	 */
	public boolean validateParams() throws AustinException;	
	
	/**
	 * MI: log in common event history method
	 */
	public void logCEH();
	
	/**
	 * Method getPrimaryKeysForEntries.
	 * @return FastIntObjectHashMap PrimaryKeys for the EntryIds.
	 */
	public FastIntObjectHashMap getPrimaryKeysForEntries();
	
	/**
	 * MC: get LocalStatus
	 * @return FastIntObjectHashMap
	 */
	public FastIntObjectHashMap getLocalStatus();
	
	/**
	 * This method is called after the server side event to determine what 
	 * events have a script that needs to be run on the client, e.g. a confirmation of recategorization.
	 * This information gets returned to the calling client if needed.
	 * @return boolean
	 */
	public boolean canHaveStepScript();
	
	/**
	 * Callback method that's only invoked by the "local" subclasses' client-side
	 * process() methods after asynchronous processing has completed.
	 */
	public void runStepScript();

	/**
	 * @return boolean
	 */
	public boolean shouldProcessEvent();

	/** Method deleteCollabAreaIfEmpty.
	 * 
	 */
	public void deleteCollabAreaIfEmpty();

	/**
	 * Method createGenDbObjectsForPersistence.
	 * @param context
	 * @return Object[]
	 */
	public Object [] createGenDbObjectsForPersistence(AustinContext context);

	/**
	 * Method getId. created for the workflow event dispatcher
	 * @return int
	 */
	public int getId();

	/**
	 * Method setDb.
	 * @param db
	 */
	public void setDb(GenWflWfeWorkflowEvent db);

	/**
	 * Method getDb.
	 * @return GenWflWfeWorkflowEvent
	 */
	public GenWflWfeWorkflowEvent getDb();

	/**
	 * Method getUserId.
	 * @return int
	 */
	public int getUserId();

	/**
	 * Process the event.
	 * 
	 * @return WorkflowEventStatusEnum
	 */
	WorkflowEventStatusEnum process();

	/**
	 * @param context
	 * @param statusAsEnum
	 * @return Map key = primaryKey using toPrimaryKeyString, value =  WorkflowEventStatusEnum.
	 */
	Map processSynchronouslyAndReturnStatusByPk(AustinContext context, boolean statusAsEnum);
	
	/**
	 *  Key, =  entry id.
	 * Value, WorkEntryStateEnum.
	 * @param context
	 * @return FastIntObjectHashMap
	 */
	FastIntObjectHashMap processSynchronouslyAndReturnStatusByEntryId(AustinContext context);
}
