package com.ibm.ccd.workflow.common.events;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.db.String2DProcessor;
import com.ibm.ccd.common.enums.gen.ColAreaEventTypeEnum;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.enums.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.enums.gen.WorkflowEventStatusEnum;
import com.ibm.ccd.common.enums.gen.WorkflowStepExitValueEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntArrayList;
import com.ibm.ccd.common.fastcollections.FastIntHashSet;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.gendb.GenWflWeeWorkflowEventEntry;
import com.ibm.ccd.common.gendb.GenWflWfeWorkflowEvent;
import com.ibm.ccd.common.gendb.GenWflWfeWorkflowEventTable;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.element.common.AbstractEntrySet;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.workflow.common.ColAreaHistory;
import com.ibm.ccd.workflow.common.EntryLock;
import com.ibm.ccd.workflow.common.steps.NestedWorkflowStep;
import com.ibm.ccd.workflow.dbutils.DataAccessForStatus;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;
import com.ibm.ccd.workflow.interfaces.IWorkflowMgr;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public abstract class AbstractWorkflowEvent implements IWorkflowEvent {

	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. " +
	"Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - " +
	"Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Both values are read once at class load from the configuration, with defaults of 5000 and
	 * 100.
	 */
	public static final long m_wfeEventStatusPollTime = Long.parseLong(Configuration.getValue("wfl_engine_poll_time", "5000"));
	public static long MAX_POLLING_TRIES = Long.parseLong(Configuration.getValue("wfe_event_status_poll_max_attempts", "100"));

	protected static Logger logger = Logger.getLogger(AbstractWorkflowEvent.class.getName());
	protected AustinContext m_ctx = null;
	protected boolean m_bAcquireLock = true;
	// this should be overriden if an IWorkflowEvent should evaluate to true
	protected boolean m_canHaveStepScript = false;
	ColAreaEventTypeEnum m_eventType;
	ICollaborationArea m_collaborationArea;
	IStepAtPath m_sourceStepAtPath, m_destinationStepAtPath, m_priorStepAtPath;
	String m_exitValue;
	// this map is used to keep track of an exitValue for each entryId in this event
	// in which case the 'master' exitValue set when the event is created becomes the default exitValue
	FastIntObjectHashMap m_hmEntryIdToExitValue = new FastIntObjectHashMap();
	HashMap m_attributesForLogging = new HashMap();

	public AbstractWorkflowEvent(ICollaborationArea collArea, int[] entryIds, String comment, IStepAtPath sourceStepAtPath) {
		this(collArea, entryIds, comment, sourceStepAtPath, null);
	}

	public AbstractWorkflowEvent(ICollaborationArea collArea, int[] entryIds, String comment, IStepAtPath sourceStepAtPath, IStepAtPath priorStepAtPath) {
		this(collArea, entryIds, comment, sourceStepAtPath, null, priorStepAtPath);
	}

	public AbstractWorkflowEvent(ICollaborationArea collArea, int[] entryIds, IStepAtPath sourceStepAtPath) {
		this(collArea, entryIds, "", sourceStepAtPath);
	}
	public AbstractWorkflowEvent(ICollaborationArea collArea, int[] entryIds, IStepAtPath sourceStepAtPath,
			IStepAtPath priorStepAtPath) {
		this(collArea, entryIds, "", sourceStepAtPath, priorStepAtPath);
	}

	// full constructor
	public AbstractWorkflowEvent(ICollaborationArea collArea, int[] entryIds, String comment, IStepAtPath sourceStepAtPath,
			IStepAtPath destinationStepAtPath, IStepAtPath priorStepAtPath) {
		setCollaborationArea(collArea);
		setEntryIds(entryIds);
		setComment(comment);
		setSourceStepAtPath(sourceStepAtPath);
		setPriorStepAtPath(priorStepAtPath);
		setDestinationStepAtPath(destinationStepAtPath);
		// The context is set last because setContext pushes it into the step paths and loads
		// primary keys, which need the fields set above.
		if (null != collArea) {
			setContext(collArea.getContext());
		}
	}

	public AbstractWorkflowEvent(ICollaborationArea collArea, int[] entryIds, String comment,
			IStepAtPath sourceStepAtPath, IStepAtPath destinationStepAtPath, IStepAtPath priorStepAtPath, String exitValue) {
		// The exit value is applied after the full constructor so it is not overwritten; it
		// becomes the default for entries without their own exit value.
		this(collArea, entryIds, comment, sourceStepAtPath, destinationStepAtPath, priorStepAtPath);
		setExitValue(exitValue);
	}

	// status per entry id collected while this event is processed synchronously
	private FastIntObjectHashMap m_entryIdToResults = new FastIntObjectHashMap();

	private boolean m_processSynchronously = false;

	private GenWflWfeWorkflowEvent m_db;

	/**
	 * A fresh map discards any status from an earlier run of this event.
	 */
	private void setKeepLocalStatus() {
		m_entryIdToResults = new FastIntObjectHashMap();
	}

	/**
	 * returns a map of key=entry id and value=WorkEntryStateEnum holding the status
	 * collected for the entries of this event
	 */
	public FastIntObjectHashMap getLocalStatus() {
		return m_entryIdToResults;
	}

	protected IContainer getContainerForEntryIds() {
		return getCollaborationArea().getContainer();
	}

	/**
	 * provides the 'status' (either a WorkEntryStateEnum or their DB "String" equivalent)
	 * for a list of entries where the key to the map is the entries primary key
	 *
	 * @param returnEntryStateEnum boolean to decide whether to store the enum or the String db value
	 * @return Map of PK to WorkEntryStateEnum or its String db value
	 */
	private Map getLocalStatusByPk(boolean returnEntryStateEnum) {
		// Builds the map from the status collected for this event; entries with a null status are
		// left out, and several entries sharing a primary key keep only the last one.
		IContainer container = getContainerForEntryIds();
		int[] entryIds = m_entryIdToResults.keys();

		FastIntObjectHashMap entryIdToPk = AbstractEntrySet.getPrimaryKeysForIds(m_ctx, container, entryIds);

		HashMap pkToStatus = new HashMap(entryIds.length);
		for (int i = 0; i < entryIds.length; i++) {
			int entryId = entryIds[i];
			String pk = (String) entryIdToPk.get(entryId);
			// The stored value is read as a WorkEntryStateEnum, so byPk results need the map to
			// hold enums.
			WorkEntryStateEnum value = (WorkEntryStateEnum) m_entryIdToResults.get(entryId);
			if (value != null) {
				if (returnEntryStateEnum) {
					pkToStatus.put(pk, value);
				} else {
					pkToStatus.put(pk, value.db);
				}
			}
		}
		return pkToStatus;
	}

	public String oldToString() {
		String dsString = "";
		IStepAtPath destinationStepAtPath = getDestinationStepAtPath();
		if (null != destinationStepAtPath) {
			dsString += destinationStepAtPath.toString(1);
		}

		int[] entryIds = getEntryIds();
		StringBuffer sbEntryIds = new StringBuffer();
		if (null != entryIds) {
			for (int i = 0; i < entryIds.length; i++) {
				int entryId = entryIds[i];
				sbEntryIds.append(entryId + ", ");
			}
		}

		return new StringBuffer().append("<== object ").append(this.getClass().getName()).append("\n")
		.append("  collaborationArea=").append((null == getCollaborationArea() ? "null" : getCollaborationArea().getName())).append("\n")
		.append("  entryIds size=").append(null == entryIds ? 0 : entryIds.length).append("\n")
		.append("  entryIds = ").append(sbEntryIds.toString()).append("\n")
		.append("  comment=").append(getComment()).append("\n")
		.append("  sourceStepAtPath=").append((null == getSourceStepAtPath() ? "null" : getSourceStepAtPath().toString(1))).append("\n")
		.append("  destinationStepAtPath=").append((null == getDestinationStepAtPath() ? "null" : getDestinationStepAtPath().toString(1))).append("\n")
		.append(null != getPriorStepAtPath() ? new StringBuffer().append("  priorStepAtValue=").append(getPriorStepAtPath().toString(1)).append("\n").toString() : "")
		.append(null != getExitValue() ? new StringBuffer().append("  exitValue=").append(getExitValue()).append("\n").toString() : "")
		.append(0 < getAttributesForLogging().size() ? new StringBuffer().append("  attributesForLogging=").append(getAttributesForLogging()).append("\n").toString() : "")
		.append("==>\n").toString();
	}


	public String toString() {
		// The class name is shortened by stripping the package prefix, which assumes the subclass
		// lives in this package.
		String eventType = new StringBuffer()
						   .append(getClass().getName().substring("com.ibm.ccd.workflow.common.events.".length()))
						   .append("[")
						   .toString();
		String tab = "    ";
		String newlineTab = new StringBuffer().append("\n").append(tab).toString();

		String ssString = " Source StepAtPath: ";

		// Building the step path text is guarded so that toString never fails; the exception text
		// is shown instead.
		try {
			ssString = new StringBuffer().append(ssString)
					   .append(getSourceStepAtPath() == null ? "null"
							   : new StringBuffer().append(newlineTab)
							   .append(getSourceStepAtPath().getPathAsText())
							   .append("(")
							   .append(getSourceStepAtPath().getIdPath())
							   .append(")")
							   .toString())
					   .toString();
		} catch (Throwable t) {
			ssString = new StringBuffer().append(ssString).append(t).toString();
		}

		String psString = " Prior StepAtPath: ";
		try {
			psString = new StringBuffer().append(psString)
					   .append(getPriorStepAtPath() == null ? ""
							   : new StringBuffer().append(newlineTab)
							   .append(getPriorStepAtPath().getPathAsText())
							   .append("(")
							   .append(getPriorStepAtPath().getIdPath())
							   .append(")")
							   .toString())
					   .toString();
		} catch (Throwable t) {
			psString = new StringBuffer().append(psString).append(t).toString();
		}

		String dsString = " Destination StepAtPath: null";
		if (null != getDestinationStepAtPath()) {
			dsString = new StringBuffer().append(" Destination StepAtPath:").append(newlineTab)
					   .append(getDestinationStepAtPath().getPathAsText())
					   .append("(").append(getDestinationStepAtPath().getIdPath()).append(")").toString();
		}
		return new StringBuffer().append("\n")
			   .append(eventType).append("\n")
			   .append(" CollaborationArea=").append((null == getCollaborationArea() ? "null" : getCollaborationArea().getName())).append("\n")
			   .append(ssString).append("\n")
			   .append(dsString).append("\n")
			   .append((getPriorStepAtPath() != null ? new StringBuffer().append(psString).append("\n").toString() : ""))
			   .append(" EntrySet size=").append((null == m_entryIds ? 0 : m_entryIds.length)).append("\n")
			   .append((getComment() != null && getComment().length() > 0 ? new StringBuffer().append("  comment=").append(getComment()).append("\n").toString() : ""))
			   .append(null != getExitValue() ? new StringBuffer().append("  exitValue=").append(getExitValue()).append("\n").toString() : "")
			   .append(0 < getAttributesForLogging().size() ? new StringBuffer().append("  attributesForLogging=").append(getAttributesForLogging()).append("\n").toString() : "")
			   .append("]\n").toString();
	}

	protected void setEventType(ColAreaEventTypeEnum evtType) {
		m_eventType = evtType;
	}

	public ColAreaEventTypeEnum getEventType() {
		return m_eventType;
	}

	public AustinContext getContext() {
		return m_ctx;
	}

	/**
	 * The step paths are set before the context in the full constructor, so they receive the
	 * context here; it is not propagated to paths set later.
	 */
	private void setContext(AustinContext ctx) {
		m_ctx = ctx;
		if (null != m_sourceStepAtPath) {
			m_sourceStepAtPath.setContext(ctx);
		}
		if (null != m_destinationStepAtPath) {
			IStepAtPath iStepAtPath = m_destinationStepAtPath;
			if (null == iStepAtPath) {
				logger.error("AbstractWorkflowEvent setContext called with m_destinationStepAtPath having a null value", new Throwable());
			} else {
				iStepAtPath.setContext(ctx);
			}
		}
		if (null != m_priorStepAtPath) {
			m_priorStepAtPath.setContext(ctx);
		}

		// got the AustinContext, so get the corrseponding PK's
		setPrimaryKeysForEntries();
	}

	// only checks for null-ness
	public boolean validateParams() {
		// Only presence is checked; an empty entry id array still counts as valid.
		boolean argsValid = true;

		if (null == m_ctx) {
			argsValid = false;
		} else if (null == getCollaborationArea()) {
			argsValid = false;
		} else if (null == getEntryIds()) {
			argsValid = false;
		}

		return argsValid;
	}

	protected void setEntryIds(int[] entryIds) {
		m_entryIds = entryIds;
	}

	public int[] getEntryIds() {
		return m_entryIds;
	}

	protected void setCollaborationArea(ICollaborationArea collArea) {
		m_collaborationArea = collArea;
	}

	public ICollaborationArea getCollaborationArea() {
		return m_collaborationArea;
	}

	private int[] m_entryIds;
	private String m_comment = null;

	public String getComment() {
		return m_comment;
	}

	/**
	 * A null comment is stored as an empty string, so getComment never returns null.
	 */
	public void setComment(String comment) {
		if (null != comment) {
			m_comment = comment;
		} else {
			m_comment = "";
		}
	}

	protected void setSourceStepAtPath(IStepAtPath stepAtPath) {
		m_sourceStepAtPath = stepAtPath;
	}

	public IStepAtPath getSourceStepAtPath() {
		return m_sourceStepAtPath;
	}

	protected void setDestinationStepAtPath(IStepAtPath stepAtPath) {
		m_destinationStepAtPath = stepAtPath;
	}

	public IStepAtPath getDestinationStepAtPath() {
		return m_destinationStepAtPath;
	}

	public void setPriorStepAtPath(IStepAtPath stepAtPath) {
		m_priorStepAtPath = stepAtPath;
	}

	public IStepAtPath getPriorStepAtPath() {
		return m_priorStepAtPath;
	}

	protected void setExitValue(String exitValue) {
		m_exitValue = exitValue;
	}

	public String getExitValue() {
		return m_exitValue;
	}

	public HashMap getAttributesForLogging() {
		return m_attributesForLogging;
	}

	public IEntrySet getEntrySet(AustinContext ctx, IContainer container, int[] entryIds) {
		IEntrySet entrySet = AbstractEntrySet.getEntrySet(ctx, container, entryIds);
		return entrySet;
	}

	protected HashMap runScriptFunction(
			IWorkflowStep step,
			String sFunctionName,
			String stepPath,
			FastIntObjectHashMap /*Integer, String*/ hmEntryIdToExitValue) {
		// Returns null when the step has no script path, the script lacks the function, or no
		// entry set could be built; otherwise the context map handed to the script.
		HashMap hmContext = null;
		String sScriptPath = step.getScriptPath();
		if (null != sScriptPath && sScriptPath.length() > 0) {

			Script script = Script.getScriptFromDocstore(m_ctx, null, sScriptPath, true);

			ICollaborationArea collaborationArea = getCollaborationArea();
			IContainer container = collaborationArea.getContainer();

			int[] entryIds = getEntryIds();
			IEntrySet entrySetParam = getEntrySet(m_ctx, container, entryIds);

			if (script.hasFunction(sFunctionName) && entrySetParam != null) {
				IWorkflow workflow = collaborationArea.getWorkflow();

				ArrayList args = new ArrayList(5);
				args.add(entrySetParam);
				args.add(collaborationArea);
				args.add(workflow);
				args.add(step);
				args.add(stepPath);

				// set up context for scripting
				hmContext = new HashMap(6);
				hmContext.put(ScriptContextEnum.CURRENT_COLAREA_ENUM.db, collaborationArea);
				hmContext.put(ScriptContextEnum.CURRENT_COLLABORATION_AREA_ENUM.db, collaborationArea);
				hmContext.put(ScriptContextEnum.CURRENT_WORKFLOW_ENUM.db, workflow);
				hmContext.put(ScriptContextEnum.CURRENT_WORKFLOW_STEP_ENUM.db, step);
				hmContext.put(ScriptContextEnum.CURRENT_WORKFLOW_STEPPATH_ENUM.db, stepPath);
				// The script receives the caller's exit value map itself, so values it sets per
				// entry are visible to the caller after the call.
				hmContext.put(ScriptContextEnum.EXIT_VALUES_ENUM.db, hmEntryIdToExitValue);

				try {
					// Any failure from the script, including errors, is rethrown as an
					// AustinException.
					script.runFunction(m_ctx, hmContext, sFunctionName, args);
				} catch (Throwable t) {
					throw new AustinException(t);
				}
			}
		}
		return hmContext;
	}

	public String tweakAttributesForLogging(HashMap hm, String exitValue) throws AustinException {
		return null;
	}

	public String tweakAttributesForLogging(HashMap hm) throws AustinException {
		return null;
	}



	/**
	 * Sets the context first because it also loads the primary keys and supplies the company id
	 * and user id used below.
	 */
	public Object[] createGenDbObjectsForPersistence(AustinContext ctx) {
		setContext(ctx);
		int companyId = m_ctx.getCompanyId();
		String status = WorkflowEventStatusEnum.NEW_ENUM.db;
		Date startTime = new Date();

		GenWflWfeWorkflowEvent genWfe = new GenWflWfeWorkflowEvent();
		genWfe.setCmpId(companyId);
		// The event id comes from the table sequence, and every event entry row below is linked to
		// that same id.
		genWfe.setId(GenWflWfeWorkflowEventTable.getSequence(m_ctx));

		ColAreaEventTypeEnum eventType = getEventType();

		genWfe.setEventType(eventType.db);
		genWfe.setEventStatus(status);
		genWfe.setStartTime(startTime);
		// A new event starts with status NEW and no finish time.
		genWfe.setFinishTime(null);

		int collaborationAreaId = getCollaborationArea().getId();
		genWfe.setAcquireLock(m_bAcquireLock ? 'T' : 'F');
		genWfe.setCollaborationAreaId(collaborationAreaId);
		genWfe.setExitValue(getExitValue());
		genWfe.setUserId(getUserId());
		genWfe.setComment(getComment());

		IStepAtPath sourceStepAtPath = getSourceStepAtPath();
		if (null != sourceStepAtPath) {
			genWfe.setSourceStepAtPathId(sourceStepAtPath.getId());
		}

		IStepAtPath destinationStepAtPath = getDestinationStepAtPath();
		if (null != destinationStepAtPath) {
			// The destination ids are stored as a comma separated string; with a single
			// destination this is just its id, e.g. "42".
			FastIntArrayList destinationStepAtPathIdsList = new FastIntArrayList(1);

			StringBuffer destinationStepAtPathIds = new StringBuffer();
			destinationStepAtPathIdsList.add(destinationStepAtPath.getId());

			for (int i = 0; i < destinationStepAtPathIdsList.size(); i++) {
				if (i != 0) {
					destinationStepAtPathIds.append(",");
				}
				destinationStepAtPathIds.append(destinationStepAtPathIdsList.get(i));
			}
			genWfe.setDestStepAtPathIds(destinationStepAtPathIds.toString());
		}

		IStepAtPath priorStep = getPriorStepAtPath();
		if (null != priorStep) {
			genWfe.setPriorStepAtPathId(priorStep.getId());
		}

		// One event entry row per entry id, in the order of m_entryIds, so entryIds must be
		// non-null here.
		GenWflWeeWorkflowEventEntry[] eventEntries = new GenWflWeeWorkflowEventEntry[m_entryIds.length];
		for (int i = 0; i < m_entryIds.length; i++) {
			int entryId = m_entryIds[i];
			GenWflWeeWorkflowEventEntry eventEntry = new GenWflWeeWorkflowEventEntry();
			eventEntry.setEntryId(entryId);
			eventEntry.setEventId(genWfe.getId());
			eventEntries[i] = eventEntry;
		}
		// Returns two elements: the event row first, then the array of event entry rows.
		return new Object[] {
				   genWfe, eventEntries
		};
	}

	public int getId() {
		// -1 means the event has not been bound to a database row yet; postEntryStatus skips the
		// row update in that case.
		return ( m_db == null ? -1 : m_db.getId() );
	}

	// for the given events and entries, returns one row per entry with the entry id, the event entry status,
	// the collaboration area id and the entry's collab info
	public static String[][] getWorkEntryStatesAfterCheckout(AustinContext ctx, FastIntHashSet lastEventIds, FastIntHashSet entryIds, ContainerTypeEnum containerType, int versionId) {
		// Empty id sets would produce an invalid IN clause, so an empty result is returned without
		// touching the database.
		if (0 == lastEventIds.size() || 0 == entryIds.size()) {
			return new String[0][];
		}

		// The IN lists are built by DelimitedStringTools, which receives the id sets rather than
		// having them concatenated here.
		String lastEventInExpression = DelimitedStringTools.fixInStatementMaxExpression("wee_event_id in ",lastEventIds,false);
		String entryInExpression = DelimitedStringTools.fixInStatementMaxExpression("wee_entry_id in ",entryIds,false);

		// Any container type other than catalog is read from the category table, using the
		// matching column prefix.
		String entryTable = containerType == ContainerTypeEnum.CATALOG_ENUM ? "tctg_itm_item" : "tctg_cat_category";
		String entryPrefix = containerType == ContainerTypeEnum.CATALOG_ENUM ? "itm" : "cat";

		String sql = new StringBuffer()
					 .append("SELECT wee_entry_id, wee_event_entry_status, \n")
					 .append("wfe.wfe_collaboration_area_id, ")
					 .append(entryPrefix).append(".").append(entryPrefix).append("_collab_info \n")
					 .append("FROM twfl_wee_workflow_event_entry wee, \n")
					 .append("     twfl_wfe_workflow_event wfe,\n")
					 .append("     ").append(entryTable).append(" ").append(entryPrefix).append("\n")
					 .append("WHERE ").append(lastEventInExpression).append("\n")
					 .append("AND ").append(entryInExpression).append("\n")
					 .append("AND wee.wee_event_id = wfe.wfe_id \n")
					 .append("AND ").append(entryPrefix).append(".").append(entryPrefix).append("_id = wee.wee_entry_id \n")
					 .append("AND ").append(entryPrefix).append(".").append(entryPrefix).append("_version_id <= ").append(versionId).append("\n")
					 .append("AND ").append(entryPrefix).append(".").append(entryPrefix).append("_next_version_id >= ").append(versionId).append("\n")
					 .toString();
		IQuery query = ctx.getDBContext().newQuery(sql);

		String[][] queryResults = (String[][]) query.execute(String2DProcessor.inst());
		return queryResults;
	}

	public GenWflWfeWorkflowEvent getDb() {
		return m_db;
	}

	public int getUserId() {
		// Before setDb the user comes from the current security context, afterwards from the
		// stored event, so the context must be set if there is no row.
		return ( m_db != null ? m_db.getUserId() : m_ctx.getSecurityContext().getUserId() );
	}

	private FastIntObjectHashMap m_hmIdToPk = null;

	/**
	 * sets a local instance variable containing the EntryStatus for each entry touched in this event
	 * and the status the entry was set to (or null)
	 */
	private void setLocalStatusFromDatabase() {
		m_entryIdToResults = DataAccessForStatus.getEventEntryStatusMapFromWEE(getId(), m_ctx);
	}

	/**
	 * converts the String db values of a map into WorkEntryStateEnum values
	 * @param hmRes containing Key: entry id with Value: String db value of a WorkEntryStateEnum
	 * @return map of entry id to WorkEntryStateEnum
	 */
	private static FastIntObjectHashMap convertIntStringToIntWorkEntryStatusEnumMap(FastIntObjectHashMap hmRes) {

		FastIntObjectHashMap hmResContainingStatus = new FastIntObjectHashMap();

		if (null != hmRes && hmRes.size() > 0) {

			// then convert the String (which is the enum gen id) into a a WorkEntryStateEnum
			int[] keys = hmRes.keys();
			for (int i = 0; i < keys.length; i++) {
				int key = keys[i];
				// Each stored db string is mapped back to its enum; a null or empty input map
				// yields an empty map, never null.
				WorkEntryStateEnum value = WorkEntryStateEnum.getEnumFromStrValue((String)hmRes.get(key));
				hmResContainingStatus.put(key, value);
			}
		}
		return hmResContainingStatus;
	}


	/**
	 *
	 * @param ctx
	 * @param keepStatus to run collect the status values of the entries and return them
	 * @param byPk etther return the results as map of data to status by entries id, or by their primary keys
	 * @param statusAsEnum the status may either be returned as an enum type, or its string db value
	 * @return Map of status values and their entries on whether their events were successfully processed
	 */
	private Object internalProcessSynchronouslyWithReturnValue(AustinContext ctx, boolean keepStatus, boolean byPk, boolean statusAsEnum) {
		Object result = null;	// the return value

		setContext(ctx);

		setProcessSynchronously(true);

		// use a transaction IFF there isn't one already associated with the context
		IDBContext dbContext = ctx.getDBContext();
		// From this point on, dbContext could have a transaction associated with it.  If so, then
		// we must remember to call rollback or commit on it.  Being very good Austin citizens, we
		// create a token to ensure that we're using the same transaction when the call commit() or
		// rollback().
		boolean bTransactionOwnedHere = ! dbContext.inTransaction();
		// The token binds commit and rollback to the transaction opened here; when the caller
		// already had a transaction this method neither commits nor rolls back, leaving that to
		// the caller.
		String txToken = null;
		if (bTransactionOwnedHere) {
			txToken = dbContext.useTransaction("AbstractWorkflowEvent.internalProcessSynchronouslyWithReturnValue");
		}
		try {
			if (keepStatus) {
				setKeepLocalStatus();
			}
			// if needed, flip over to the queued processing of WFE events
			if (canHaveStepScript()) {
				IWorkflowMgr wflManager = ctx.getWorkflowMgr();

				if (keepStatus) {
					// Waiting for completion hands the event to the workflow manager, so the entry
					// statuses are not collected in memory here and must be read back from the
					// event entry rows afterwards.
					logger.error("Synchronous call to workflow. Disrupted the current transaction for Event " + this);

					// waiting for completion disrupts the current transaction; the status is then read from the db
					wflManager.postEventAndWaitForEventCompletion(this);
					// Replaces the in-memory map with the statuses stored in the database for this
					// event id, so it relies on the event having been persisted and setDb called.
					this.setLocalStatusFromDatabase();
				} else {
					// Without status tracking the event is only queued; the method returns before
					// it is processed, and the result stays null.
					wflManager.postEvent(this);
				}

				// otherwise, just process this right here
			} else {
				// shouldProcessEvent may take entry locks; when it returns false nothing is
				// processed or logged and the commit still runs.
				boolean shouldProcess = this.shouldProcessEvent();
				if (shouldProcess) {
					if (logger.isDebugEnabled()) {
						logger.debug("About to synchronously process Event " + this);
					}
					WorkflowEventStatusEnum status = this.process();
					// Any status other than DONE is turned into an exception so the catch below
					// rolls back the transaction owned here.
					if ( status != WorkflowEventStatusEnum.DONE_ENUM ) {
						throw new AustinException("Error status from event " + this);
					}
					// log the event to the collaboration area entry history
					this.logCEH();
				}
			}

			// the return value might be supposed to contain the status of the entries the event touched in a Map
			if (keepStatus) {
				if (byPk) {
					result = getLocalStatusByPk(statusAsEnum);
				} else {
					result = getLocalStatus();
				}
			}

			// commit the transaction
			if (bTransactionOwnedHere) {
				dbContext.commit(txToken);
			}
			return result;
		} catch (Exception e) {
			// rollback and declare failure
			if (bTransactionOwnedHere) {
				dbContext.rollback(txToken);
			}
			logger.error(e.getMessage(), e);
			throw new AustinException(e);
		}
	}

	/**
	 *
	 * @param ctx
	 * @param keepStatus to run collect the status values of the entries and return them
	 * @param byPk etther return the results as map of data to status by entries id, or by their primary keys
	 * @param statusAsEnum the status may either be returned as an enum type, or its string db value
	 * @return
	 */
	private Object internalProcessSynchronouslyWithReturnValue(AustinContext ctx, int timeout, boolean keepStatus, boolean byPk, boolean statusAsEnum) {
		Object result = null;	// the return value

		setContext(ctx);

		setProcessSynchronously(true);

		// use a transaction IFF there isn't one already associated with the context
		IDBContext dbContext = ctx.getDBContext();

		// Like the overload above, only a transaction started here is committed or rolled back.
		boolean bUseTx = ! dbContext.inTransaction();

		if (bUseTx) {
			dbContext.useTransaction();
		}
		try {
			IWorkflowMgr wflManager = ctx.getWorkflowMgr();
			wflManager.postEventAndWaitForEventCompletion(this);

			// the return value might be supposed to contain the status of the entries the event touched in a Map
			if (keepStatus) {
				this.setLocalStatusFromDatabase();
				if (byPk) {
					result = getLocalStatusByPk(statusAsEnum);
				} else {
					result = getLocalStatus();
				}
			}

			// commit the transaction
			if (bUseTx) {
				dbContext.commit();
			}
			return result;
		} catch (AustinException e) {
			// rollback and declare failure
			if (bUseTx) {
				dbContext.rollback();
			}
			throw e;
		}
	}


	/**
	 * posts the event to the workflow manager, waits for its completion and returns
	 * the status of each entry keyed by its primary key
	 */
	public Map processSynchronouslyByBusyWaitAndReturnStatusByPk(AustinContext ctx, int timeout, boolean statusAsEnum) {
		return (Map) this.internalProcessSynchronouslyWithReturnValue(ctx, timeout, true, true, statusAsEnum);
	}

	/**
	 * processes the event synchronously and returns a Map of entry primary keys (the keys) with values
	 * giving the status determined by the synchronous processing of each entry
	 */
	public Map processSynchronouslyAndReturnStatusByPk(AustinContext ctx, boolean statusAsEnum) {
		return (Map) this.internalProcessSynchronouslyWithReturnValue(ctx, true, true, statusAsEnum);
	}

	/**
	 * the synchronous processing of an event returnssa map to the status of the event in a FastIntObjectHashMap
	 * making the keys values the same as the eentryIds of entries touched in this event
	 */
	public FastIntObjectHashMap processSynchronouslyAndReturnStatusByEntryId(AustinContext ctx) {
		return (FastIntObjectHashMap) this.internalProcessSynchronouslyWithReturnValue(ctx, true, false, false);
	}

	/**
	 * normal call
	 */
	public void processSynchronously(AustinContext ctx) {
		this.internalProcessSynchronouslyWithReturnValue(ctx, false, false, false);
	}


	public abstract WorkflowEventStatusEnum process();

	public void setDb(GenWflWfeWorkflowEvent db) {
		m_db = db;
	}

	/**
	 * Records the status both in the local map, when status is being kept, and in the event entry
	 * row; the row update runs only once the event has a database id.
	 */
	protected void postEntryStatus(int entryId, WorkEntryStateEnum workEntryStateEnum) {
		int eventId = getId();
		if ( m_entryIdToResults != null ) {
			m_entryIdToResults.put(entryId, workEntryStateEnum);
		}

		if ( eventId != -1 ) {
			int updRes = QueryExec.updateWeeStatus(m_ctx, workEntryStateEnum.db, eventId, entryId);
			// Exactly one row must match the event id and entry id; zero or several matches abort
			// with an exception so a caller transaction can roll back.
			if (updRes != 1) {
				throw new AustinException("Error updating WorkflowEventEntry (wee) status for entry id = " + entryId + ", checkout event id = " + eventId);
			}
		}
	}

	public boolean isProcessSynchronously() {
		return m_processSynchronously;
	}

	public void setProcessSynchronously(boolean processSynchronously) {
		m_processSynchronously = processSynchronously;
	}

	public abstract boolean shouldProcessEvent();

	protected boolean shouldProcessEvent(ICollaborationArea ca) {
		return shouldProcessEvent(ca, null);
	}

	protected boolean shouldProcessEvent(ICollaborationArea ca, IStepAtPath stepAtPath) {
		// Events with no entries need no lock and are processed by default.
		boolean okToProcessEvent = true;

		try {
			int[] entryIds = getEntryIds();
			if (null != entryIds && entryIds.length > 0) {
				if (null != stepAtPath) {
					okToProcessEvent = EntryLock.getLock(getContext(), entryIds, stepAtPath.getId(), ca);

					// A nested workflow step reached without a prior step is its start, which
					// passes entries through, so no event is processed for it even when the lock
					// was acquired.
					if (stepAtPath.getStep() instanceof NestedWorkflowStep) {
						if (getPriorStepAtPath() == null) {
							// start nested workflow steps are pass through and should not have an event to process
							okToProcessEvent = false;
						}
					}
				} else {
					// -1 asks for the lock without tying it to a specific step.
					okToProcessEvent = EntryLock.getLock(getContext(), getEntryIds(), -1, ca);
				}
			}
		} catch(Throwable e) {
			logger.error(e);
			okToProcessEvent = false;
		}
		return okToProcessEvent;
	}

	protected void setInitialExitValueMappings() {
		// Seeds every entry of the event with the event's exit value before scripts may change
		// individual entries.
		setAllExitValuesToSameValue(m_hmEntryIdToExitValue, getEntryIds(), getExitValue());
	}

	/**
	 * utility method to set the default values defined in a checkin or checkout event
	 * to the correpsonding entries in order to effectively track pass and fail values for each entry
	 *
	 * @param hmEntryIdToExitValue
	 * @param entryIds
	 * @param exitValue
	 */
	protected void setAllExitValuesToSameValue(FastIntObjectHashMap hmEntryIdToExitValue, int[] entryIds, String exitValue) {
		// Every listed entry gets the same exit value, overwriting any earlier per-entry value.
		for (int i = 0; i < entryIds.length; i++) {
			int entryId = entryIds[i];
			hmEntryIdToExitValue.put(entryId, exitValue);
		}
	}

	/**
	 * uses all possible EXIT_VALUES set for the entries by the script, uses those values arrays (plus a
	 * defaul) to return a set of buckets indicating which entryIds corroespond to what array position
	 * of allowed exit values
	 *
	 * @param exitValues
	 * @return
	 */
	protected FastIntArrayList[] partitionEntriesByExitValue(ArrayList exitValues) {

		int[] moveOutEntrySet = getEntryIds();
		String fixitExitValue =  WorkflowStepExitValueEnum.FIXIT_ENUM.db;

		// The caller's list is modified in place: FIXIT is always appended, even if the list
		// already holds it, so indexOf still finds the first occurrence.
		exitValues.add(fixitExitValue);

		// The event's own exit value is added only once, so a value already offered by the script
		// keeps its original position.
		if (null != m_exitValue && false == exitValues.contains(m_exitValue)) {
			exitValues.add(m_exitValue);
		}

		// the default exit value is picked from the alphabetically sorted exit values
		String firstAcceptableDefaultExitValue = null;
		String[] exitValuesArray = (String[]) exitValues.toArray(new String[0]);
		Arrays.sort(exitValuesArray);
		// Sorting makes the default independent of the order the script listed its exit values in,
		// e.g. ["PASS", "FIXIT", "APPROVE"] sorts to ["APPROVE", "FIXIT", "PASS"], giving
		// "APPROVE" as the starting candidate.
		firstAcceptableDefaultExitValue = exitValuesArray[0];
		for (int i = 0; i < exitValues.size(); i++) {
			if (!exitValuesArray[i].equals(WorkflowStepExitValueEnum.TIMEOUT_ENUM.db)) {
				if (!exitValuesArray[i].equals(WorkflowStepExitValueEnum.FIXIT_ENUM.db)) {
					firstAcceptableDefaultExitValue = exitValuesArray[i];
					break;
				}
			}
		}


		// The bucket index is taken from the unsorted list, so bucket positions always match the
		// positions in exitValues that the caller passed in, plus the values appended above.
		int indexAcceptableDefaultExitValue = exitValues.indexOf(firstAcceptableDefaultExitValue);

		// One bucket per allowed exit value, including FIXIT and the event's own exit value when
		// they were appended; buckets with no entries stay empty rather than null.
		FastIntArrayList[] buckets = new FastIntArrayList[exitValues.size()];
		for (int i = 0; i < buckets.length; i++) {
			buckets[i] = new FastIntArrayList();
		}

		// now loop through all the entries and determine their exitValue
		for (int i = 0; i < moveOutEntrySet.length; i++) {
			int entryId = moveOutEntrySet[i];

			// check to see if the exit value for this entryId has already been set
			String exitValue = (String) m_hmEntryIdToExitValue.get(entryId);

			// Entries whose recorded exit value is missing or not in the allowed list fall into
			// the default bucket, and the map is updated so later steps see the same value.
			int index = 0;
			if (null != exitValue && -1 < exitValues.indexOf(exitValue)) {
				// they re already set to something allowable so use that value to calculate the bucket
				index = exitValues.indexOf(exitValue);
			} else {
				// the exitValue for this entry needs to be set to the default value
				m_hmEntryIdToExitValue.put(entryId, firstAcceptableDefaultExitValue);
				index = indexAcceptableDefaultExitValue;
			}
			buckets[index].add(entryId);
		}
		return buckets;
	}



	/**
	 * whether this event can run a step script
	 */
	public boolean canHaveStepScript() {
		return m_canHaveStepScript;
	}

	/**
	 * may be overridden by events that run a step script
	 */
	public void runStepScript() {
		// normal behavior is to do nothing.
	}

	/**
	 * checks to see if the collaboration area is empty and the deleteOnExitFlag is set to
	 * true, and if so deletes it.
	 *
	 */
	public void deleteCollabAreaIfEmpty() {
		// The area is passed to toDB only when it has no entries and its delete on exit flag is
		// set; otherwise nothing changes.
		if (!m_collaborationArea.hasEntries() && m_collaborationArea.getDeleteOnExitFlag()) {
			m_collaborationArea.toDB(1);
		}
	}

	public AustinContext getAustinContext() {
		return m_ctx;
	}

	/**
	 * logs this event to the collaboration area entry history
	 */
	public void logCEH() {
		ColAreaHistory.logColAreaEntryEvent(this);
	}

	/**
	 * returns the map of entry id to primary key for the entries of this event
	 */
	public FastIntObjectHashMap getPrimaryKeysForEntries() {
		return m_hmIdToPk;
	}

	private void setPrimaryKeysForEntries() {
		this.m_hmIdToPk = AbstractEntrySet.getPrimaryKeysForIds(m_ctx,getContainerForEntryIds(), m_entryIds);
	}
}
