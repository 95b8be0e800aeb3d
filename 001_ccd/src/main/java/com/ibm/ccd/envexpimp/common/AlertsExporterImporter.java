/*
 * Moves alert definitions between the database and XML entities, and reports which other objects
 * an alert depends on; each alert is a description row plus a subscription row that lists
 * distribution groups, distributions and users. Export picks the current user's alert
 * descriptions, either all of them or those whose event belongs to a requested event group, and
 * writeAlertToXML turns each subscription's pipe-separated ids into names. Import walks the Alert
 * nodes, and buildAlertFromXML resolves those names back to ids and inserts both rows in one
 * transaction. Alerts that fail go to a pending list, and importPendingObjects later re-runs
 * _import limited to those names through the shared m_alPendingObj field. The two getDependents
 * methods collect the referenced group, distribution and user names, one from the database and the
 * other from an XML file.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.AlertEnum;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.event.EventXML;
import com.ibm.ccd.common.gendb.GenEvtAdsAlertSubscription;
import com.ibm.ccd.common.gendb.GenEvtAdsAlertSubscriptionTable;
import com.ibm.ccd.common.gendb.GenEvtAldAlertDescription;
import com.ibm.ccd.common.gendb.GenEvtAldAlertDescriptionTable;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.ArraySet;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.connectivity.common.Distribution;
import com.ibm.ccd.connectivity.common.DistributionGroup;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

public class AlertsExporterImporter extends AbstractExporterImporter {

	public static final String copyright = "Licensed Material - Property of Acme Widgets , 5724-I68. "
			+ "Copyright Acme Widgets 2000, 2007 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure "
			+ "restricted by GSA ADP Schedule Contract with Acme Widgets.";

	private static Logger logger = Logger.getLogger(AlertsExporterImporter.class.getName());

	// PreDefined strings.
	private static String XML_ALERTS = "Alerts";
	private static String XML_ACTION = "Action";
	/**
	 * Serves both as the element name of each alert entity in the XML and as the type key for
	 * pending import objects.
	 */
	private static String XML_ALERT = ExportTypeEnum.ALERT_ENUM.db;

	private static final String XML_EVENT_NAME = "EventName";
	private static final String XML_EVENT_CONDITION = "EventCondition";
	private static final String XML_DESCRIPTION = "Description";
	private static final String XML_DISTRIBUTION_GROUPS = "DistributionGroups";
	private static final String XML_DISTRIBUTION_GROUP = "DistributionGroup";
	private static final String XML_DISTRIBUTIONS = "Distributions";
	private static final String XML_DISTRIBUTION = "Distribution";
	private static final String XML_USERS = "Users";
	private static final String XML_USER = "User";
	private static final String XML_ALERT_ENABLED = "Enabled";
	
	/**
	 * Set at the start of _export, _import and importPendingObjects; the private helpers log
	 * through it, so they rely on one of those methods having run first.
	 */
	private ExportImportLogger expimpLogger;
	/**
	 * Null during a normal import, so every Alert node is processed; importPendingObjects fills it
	 * with the descriptions left pending, which limits _import to those names. Nothing in this
	 * class sets it back to null.
	 */
	private ArrayList  m_alPendingObj = null;	

	protected String getEntityType() {
		return XML_ALERT;
	}

	@Override
	protected String getExportImportType() {
		return XML_ALERTS;
	}

	/**
	 * Reads colAlerts as ObjNameAndActionMode requests: the name "*" exports every alert
	 * description the current user owns in the effective company, and any other name is treated as
	 * an event group name. Exceptions are logged here and not rethrown.
	 */
	@Override
	protected void _export(AustinContext ctx, Writer writer, Collection colAlerts, ExportImportLogger expLogger)
			throws AustinException {

		this.expimpLogger = expLogger;

		try {

			boolean bExportAll = ObjNameAndActionMode.contains(colAlerts, "*");
			String sActionMode = null;

			// Stays true unless at least one alert below is written successfully.
			abortXML = true; // assuming every thing fails.

			//Get the alert descriptions.
			GenEvtAldAlertDescription[] ald = null;
			// Loaded once and shared by both branches; it holds the descriptions for the current
			// user and the effective company.
			ald = GenEvtAldAlertDescriptionTable.getByUserCmp(ctx,
					ctx.getSecurityContext().getUserId(),
					ctx.getSecurityContext().getEffCmpId());
			
			if (bExportAll)
			{
				// Counts every description, including those without a subscription, so the last
				// progress number can stay below this total.
				int nTotalCount = ald.length;
				sActionMode = ObjNameAndActionMode
						.getActionModeForObjectName(colAlerts, "*");	
				
				expimpLogger.logInfo(ctx,
						ctx.getMessage(ResourceList.ENVEXPIMP_INFO_EXPORTING_ALL_ALERTS));

				// Incremented only after a successful write, so alerts that fail leave no gap in
				// the progress numbering.
				int nCurrCount = 1;
				for (int x = 0; x < ald.length; x++) {
					// Get the subscription
					GenEvtAdsAlertSubscription subs = GenEvtAdsAlertSubscriptionTable
							.getById(ctx, ald[x].getArlDescId(), ctx
									.getCompanyId());
					// Descriptions with no subscription in the current company are skipped and not
					// reported.
					if (subs != null) {
						//get the Alert details
						GenEvtAldAlertDescription alertDesc = GenEvtAldAlertDescriptionTable
						.getById(ctx, subs.getArlDescId());
						
						String sDesc = alertDesc.getAlertDescription();
						// Each alert is bracketed by begin and end perf-log iterations that use
						// the same label, so the two calls must stay paired.
						ctx.getPerfLog().beginIteration(
								XML_ALERT + " Export: [" + sDesc + "]");
					
						// Write Alert in XML
						if (writeAlertToXML(ctx, writer, alertDesc,
								subs, sActionMode)) {
							
							abortXML = false;
							
							// The message wording depends on the action mode that the request
							// carried for "*".
							int msgIndex = getMessageIndexForExportInActionMode(sActionMode);
							expimpLogger.logMessage(ctx, ctx.getMessage(msgIndex, new Object[] { sDesc }), nCurrCount++,
									nTotalCount);
						}
	
						ctx.getPerfLog().endIteration(
								XML_ALERT + " Export: [" + sDesc + "]");
					}
				}
			}
			else
			{
				// Export the alerts based on alert group name			
				
				ArrayList eventGroups = new ArrayList();
				
				// For each event group, the group's display name is checked against the request,
				// and matching subscriptions are collected first so the total count is known
				// before any alert is written.
				for(int groupsIndex=0;groupsIndex < EventXML.groups.length;groupsIndex++)
				{
					ArrayList alertsToExport = new ArrayList();				
					String groupName = "";
					// Prefers the localized name from the resource list; any failure in that
					// lookup falls back to the raw group string, so a request must use whichever
					// form this resolves to.
					try
					{
						String msgName = EventXML.groupsIndex[groupsIndex];
						groupName = ctx.getMessage(ResourceList.getId(msgName)).toString();
					}
					catch(Exception e)
					{
						groupName = EventXML.groups[groupsIndex];
					}
					// Every resolved name is kept, whether it matched or not, so that invalid
					// requested names can be detected after the loop.
					eventGroups.add(groupName);
			
					if(ObjNameAndActionMode.contains(colAlerts,groupName))
					{
						// Get the action mode
						sActionMode = ObjNameAndActionMode.getActionModeForObjectName(colAlerts,groupName);
						
						// log information.
						expimpLogger.logInfo(ctx,
								ctx.getMessage(ResourceList.ENVEXPIMP_INFO_EXPORTING_N_ALERTS,new Object[] { groupName } ));
					
				
						for (int x = 0; x < ald.length; x++) {
					
			
							// Group membership compares the event's group with the raw,
							// unlocalized group string, not with the resolved display name.
							int eid = EventXML.getEventId(ald[x].getEventName());	
							if(EventXML.eventGroup[eid].equals(EventXML.groups[groupsIndex]))
							{    
								GenEvtAdsAlertSubscription subs = GenEvtAdsAlertSubscriptionTable
									.getById(ctx, ald[x].getArlDescId(), ctx.getCompanyId());
								if (subs != null) 
								{	                       
									alertsToExport.add(subs);
								}
							}
						} // For - end
						
					
						// A group with no subscribed alerts writes nothing and logs no per-alert
						// message.
						if(alertsToExport.size() != 0)
						{
							int nTotalCount = alertsToExport.size();
							int nCurrCount = 1;
							
							Iterator subsIterator = alertsToExport.iterator();		
							while(subsIterator.hasNext())
							{							
								GenEvtAdsAlertSubscription subs = (GenEvtAdsAlertSubscription) subsIterator.next();
								
								GenEvtAldAlertDescription alertDesc = GenEvtAldAlertDescriptionTable
								 .getById(ctx, subs.getArlDescId());
				
								String sDesc = alertDesc.getAlertDescription();
								
								ctx.getPerfLog().beginIteration(XML_ALERT + " Export: [" + sDesc + "]");
								
								// Write Alert description in XML
								if (writeAlertToXML(ctx, writer, alertDesc,
										subs, sActionMode)) {
									
									abortXML = false;						
									
									int msgIndex = getMessageIndexForExportInActionMode(sActionMode);
									
									expimpLogger.logMessage(ctx, ctx.getMessage(msgIndex, new Object[] { sDesc }), nCurrCount++,
											nTotalCount);
								}
								
								subs = null; 
								ctx.getPerfLog().endIteration(XML_ALERT + " Export: [" + sDesc + "]"); 
								
							}	
							
						}
														
					}
					
				}
				
				// log error for invalid alert names
				if (!bExportAll) 
				{					
					// Each requested name that matched no resolved group name is logged as an
					// invalid alert name; the groups that did match have already been written by
					// this point.
					Iterator iterator = colAlerts.iterator();
					while (iterator.hasNext()) 
					{						
						// A requested name that is not a known alert group
						// is an invalid name.
						ObjNameAndActionMode objNameAndMode = (ObjNameAndActionMode) iterator.next();
						String sGroupName = (String) objNameAndMode.getObjName();
						
						if(!eventGroups.contains(sGroupName))
						{
							expimpLogger
									.logError(
											ctx,
											ctx
													.getMessage(
															ResourceList.ENVEXPIMP_ERROR_EXPORTING_ALERT_INVALID_NAME,
															new Object[] { sGroupName }));

							logger.error("Invalid alert name [" + sGroupName
									+ "]");	
						}
						
					}
				}
				
			}

		} catch (Exception e) {
			
			// Any exception stops the remaining alerts; entities written before it stay in the
			// writer.
			expimpLogger.logError(ctx, ctx
					.getMessage(ResourceList.ENVEXPIMP_ERROR_EXPORTING_ALERTS));
			logger.error("exporting alerts", e);
		}
	}

	/**
	 * Reads every Alert node of anRoot and inserts it through buildAlertFromXML. On the first pass
	 * (m_alPendingObj null), each failure is recorded as a pending object keyed by file name and
	 * description. On a pending pass, only the pending descriptions are tried, each success is
	 * removed from the pending list, and failures are not added again.
	 */
	@Override
	protected void _import(AustinContext ctx, AustinNode anRoot,
			ExportImportLogger impLogger) throws AustinException {
		
		this.expimpLogger = impLogger;
		
		int nTotalCount  = 0;
		
		int nCurrCount = 1;

		AustinNode aan[] = anRoot.getNodes(XML_ALERT, false);
		// A null node array is reported as an invalid file, and the import stops without touching
		// the pending list.
		if (aan == null) {
			expimpLogger.logError(ctx, ctx.getMessage(
					ResourceList.ENVEXPIMP_ERROR_IMPORTING_ALERTS_FILE,
					new Object[] { m_sFileName }));

			logger
					.error("importing alerts. Invalid XML file ["
							+ m_sFileName + "]");

			return;
		}
				
		// In a pending pass the total is the number of pending names; for example, 3 pending out
		// of 10 nodes gives progress 1/3, 2/3, 3/3 as each succeeds.
		if(m_alPendingObj != null){
			nTotalCount = m_alPendingObj.size();
		}else
		{		
			nTotalCount = aan.length;
		}
		
		for (int i = 0; i < aan.length; i++) 
		{			
			// The Description value is the alert's identity for pending bookkeeping and for
			// progress messages.
			String  sAlertName = aan[i].getValue(XML_DESCRIPTION);
			
			if(m_alPendingObj == null || m_alPendingObj.contains(sAlertName))
			{
				ctx.getPerfLog().beginIteration("Alert Import: [" + sAlertName + "]");
					
				if(buildAlertFromXML(ctx, aan[i]))
				{
					// Removal builds a new PendingImportObjInfo from the current file name and
					// description, so the match depends on how that class compares entries.
					if(m_alPendingObj != null)
						this.m_envPendingObjects.removeObjectFromList(ExportTypeEnum.ALERT_ENUM.db, new PendingImportObjInfo(m_sFileName,sAlertName));									
					
					// A missing Action value is reported as CREATE_OR_UPDATE; here it only selects
					// the message.
					String sActionMode = StringUtils.checkString(aan[i]
						  .getValue(XML_ACTION,false),"CREATE_OR_UPDATE");
				
					int msgIndex = getMessageIndexForImportInActionMode(sActionMode);
					expimpLogger.logMessage(ctx, ctx.getMessage(msgIndex, new Object[] { sAlertName }), nCurrCount++,
							nTotalCount);
				}
				else
				{					
					if(m_alPendingObj == null)
						this.m_envPendingObjects.addObject(ExportTypeEnum.ALERT_ENUM.db, new PendingImportObjInfo(m_sFileName,sAlertName));
				}
				
				ctx.getPerfLog().endIteration("Alert Import: [" + sAlertName + "]");
			
			  }
		}
		
		
	}

	/**
	 * This method writes the XML for an alert description and its
	 * subscription.
	 * 
	 * @param ctx  
	 * 				AustinContext
	 * @param writer 
	 * 				Writer pointing to the XML file.
	 * @param alert 
	 * 				Alert to be written.
	 * @param alertSubsc 
	 * 				Alert subscription to be written.
	 * @param sActionMode 
	 * 				Action Mode (Create/Update , Create, Replace 
	 * 				or Create Update)
	 * 
	 * @return status (true / false)
	 */
	private boolean writeAlertToXML(AustinContext ctx, Writer writer,
			GenEvtAldAlertDescription alert,
			GenEvtAdsAlertSubscription alertSubsc, String sActionMode) {
		
		GenEvtAdsAlertSubscription alert_subscription;

		// Writes one entity: the five scalar attributes, then the DistributionGroups,
		// Distributions and Users groups, each written even when empty, and then the footer. Any
		// exception is logged and reported as false.
		try{
			// alert description.
			String alertDesc = StringUtils.checkString(alert
					.getAlertDescription(), "");
	
			// alert condition.
			String alertCondition = StringUtils.checkString(alert.getCondition(),
					"");
	
			// alert event name.
			String alertEventName = StringUtils.checkString(alert.getEventName(),
					"");
	
			// alert enabled.
			String alertEnabled = StringUtils.checkString(alert.getEnabled(),
					"");
	
			writeEntityHeader(writer);
	
			writeEntityAttribute(writer, XML_EVENT_NAME, alertEventName);
	
			writeEntityAttribute(writer, XML_ACTION, sActionMode);
	
			writeEntityAttribute(writer, XML_EVENT_CONDITION, alertCondition);
	
			writeEntityAttribute(writer, XML_DESCRIPTION, alertDesc);
			
			writeEntityAttribute(writer, XML_ALERT_ENABLED, alertEnabled);
			
			// Distribution groups.
			int alertDescId = alert.getArlDescId();
			
			//Get the alert subscription.
			alert_subscription = GenEvtAdsAlertSubscriptionTable
							.getById(ctx, alertDescId, ctx.getCompanyId());
			
			// The lists written come from the subscription looked up again here by description id
			// and company, not from the alertSubsc argument.
			String alertDstGroups = StringUtils.checkString(alert_subscription.getDistGrps(),
				"");
			
			writeGroupHeader(writer, XML_DISTRIBUTION_GROUPS);
	
			//parse the destination groups
			if (!alertDstGroups.trim().equals("")) {
				// Ids are stored pipe-separated, so "12|40|" yields tokens 12 and 40; a token that
				// checkInt cannot read comes back as the 999999999 default and is skipped. A value
				// with no pipe, such as "7", is parsed directly, and a non-numeric one throws,
				// which ends this entity with false.
				if (alertDstGroups.indexOf("|") != -1) {
					StringTokenizer distGroups = new StringTokenizer(alertDstGroups, "|");
					
					while (distGroups.hasMoreTokens()) 
					{
						int distGrpId = StringUtils.checkInt(distGroups.nextToken(),999999999);
						if(distGrpId != 999999999)
						{
							DistributionGroup distGrp = DistributionGroup
									.getById(ctx, distGrpId);
							if(distGrp != null)
							{
								writeEntityAttribute(writer, XML_DISTRIBUTION_GROUP, distGrp
								.getDistributionGroupName());
							}
						}
					}
				} else {
					int distGrpId = Integer.parseInt(alertDstGroups);
					DistributionGroup distGrp = DistributionGroup.getById(ctx, distGrpId);
					
					if(distGrp != null)
					{
						writeEntityAttribute(writer, XML_DISTRIBUTION_GROUP, distGrp.getName());					
					}
				}
			}		

			writeGroupFooter(writer, XML_DISTRIBUTION_GROUPS);
	
			// Distributions.
			String distributions = StringUtils.checkString(alert_subscription.getDists(), "");
			
			writeGroupHeader(writer, XML_DISTRIBUTIONS);
			
			// Distributions use the same id-list format and the same rules as the distribution
			// groups above.
			if (!distributions.trim().equals("")) {
				if (distributions.indexOf("|") != -1) {
					StringTokenizer dists = new StringTokenizer(
							distributions, "|");
					
					while (dists.hasMoreTokens()) 
					{
						int distId = StringUtils.checkInt(dists.nextToken(),999999999);
						
						if(distId != 999999999)
						{
							Distribution dist = Distribution.getById(ctx, distId);							
							if(dist != null)
							{
								writeEntityAttribute(writer, XML_DISTRIBUTION,
									dist.getName());
							}
						}
					}
				} else {
					int distId = Integer.parseInt(distributions);
					Distribution dist = Distribution.getById(ctx, distId);					
					if(dist != null)
					{
						writeEntityAttribute(writer, XML_DISTRIBUTION, dist
							.getName());
					}
				}
			}			

			writeGroupFooter(writer, XML_DISTRIBUTIONS);
	
			// Users.
			String userIds = StringUtils.checkString(alert_subscription.getUserIdList(), "");
	
			writeGroupHeader(writer, XML_USERS);		
			
			// The same format again; user ids become usernames, which import later resolves within
			// the current company.
			if (!userIds.trim().equals("")) 
			{
				if (userIds.indexOf("|") != -1) {
					StringTokenizer sUserIds = new StringTokenizer(userIds,
							"|");
					while (sUserIds.hasMoreTokens()) 
					{
						int userID = StringUtils.checkInt(sUserIds.nextToken(),999999999);
						
						if(userID != 999999999)
						{					
							GenSecScuUser user = GenSecScuUserTable.getById(ctx, userID);
							
							if(user != null)
							{
								writeEntityAttribute(writer, XML_USER, user
									.getUsername());
							}
						}
					}
				} else {
					int userID = Integer.parseInt(userIds);
					GenSecScuUser user = GenSecScuUserTable.getById(ctx, userID);
					
					if(user != null)
					{
						writeEntityAttribute(writer, XML_USER, user.getUsername());
					}
				}
			}
	
			writeGroupFooter(writer, XML_USERS);
			
			writeEntityFooter(writer);
	
		}catch(Exception e){
				expimpLogger.logError(ctx, ctx
						.getMessage(ResourceList.ENVEXPIMP_ERROR_EXPORTING_PENDING_ALERTS));
				logger.error("Error Exporting Alerts :", e);
				return false;
			}
		return true;
	}

	
	/**
	 * Inserts a new alert description and a new subscription from one Alert node in a single
	 * transaction, commits only after both inserts, and returns false after a rollback on any
	 * exception. Referenced names that match no database object are dropped without error.
	 */
	private boolean buildAlertFromXML(AustinContext ctx,
			AustinNode an) {
		
		String sEventName = an.getValue(XML_EVENT_NAME,false);
		StringUtils.checkString(an.getValue(XML_ACTION,false),"CREATE_OR_UPDATE");		
		String sEventCondition = an.getValue(XML_EVENT_CONDITION,false);
		String sDescription	= an.getValue(XML_DESCRIPTION,false);
		String sEnabled	= an.getValue(XML_ALERT_ENABLED,false);
		
		
		// Everything up to the commit, including both inserts, is rolled back together if any step
		// throws.
		ctx.getDBContext().useTransaction();
		try{

			// Create new Alert Description.
			GenEvtAldAlertDescription ald = new GenEvtAldAlertDescription(Checks
				.checkAlertDescId(null), AlertEnum
				.getEnumFromStrValue(ctx, sEnabled).db, ctx
				.getSecurityContext().getUserId(), ctx.getSecurityContext()
				.getEffCmpId(), sEventName, sEventCondition, sDescription);
		
			// Set Arl_desc_id
			int ald_id = GenEvtAldAlertDescriptionTable.getSequence(ctx);
			// The id passed to the constructor is replaced by the next sequence value before the
			// insert, and the same id links the subscription row.
			ald.setArlDescId(ald_id);
		
			// insert new record
			GenEvtAldAlertDescriptionTable.insertAll(ctx, ald);
		
			// Parse the Distribution Groups array
			AustinNode[] distGrpNodes = null;		
			AustinNode distsGroupNode = an.getNode(XML_DISTRIBUTION_GROUPS);
			String dstGrpIds = "";
		
			if (distsGroupNode.getNode().getChildNodes().getLength() != 0) {
				distGrpNodes = distsGroupNode.getNodes(XML_DISTRIBUTION_GROUP, false);
				if (distGrpNodes != null && distGrpNodes.length != 0) {
					for (int i = 0; i < distGrpNodes.length; i++) {
						AustinNode distGroupNode = distGrpNodes[i];
						String sDistGrpName = distGroupNode.getValue();
						DistributionGroup distGrp = DistributionGroup.getByName(ctx,
								sDistGrpName);
						if (distGrp != null) {
							int distGrpId = distGrp.getDistributionGroupId();
							// Each id found is appended with a trailing pipe, so groups with ids
							// 12 and 40 give "12|40|", and a single group gives "12|", which
							// export later reads through the tokenizer branch.
							dstGrpIds = dstGrpIds + distGrpId + "|";
						}
					}
				}
			}
		
			// Parse the Distributions array
			AustinNode[] distNodes = null;
			AustinNode distsGrpNode = an.getNode(XML_DISTRIBUTIONS);
			String dstIds = "";
			
			
			if (distsGrpNode.getNode().getChildNodes().getLength() != 0) {
				distNodes = distsGrpNode.getNodes(XML_DISTRIBUTION, false);
				if (distNodes != null && distNodes.length != 0) {
					for (int i = 0; i < distNodes.length; i++) {
						AustinNode distNode = distNodes[i];
						String sDistName = distNode.getValue();
						// Distributions are looked up by name alone.
						Distribution dist = Distribution.getByName(ctx, sDistName);
						if (dist != null) {
							int distId = dist.getDistributionId();
							dstIds = dstIds + distId + "|";
						}
					}
				}
				
			}
		
			// Parse the Users array
			AustinNode[] userNodes = null;
			AustinNode usersGrpNode = an.getNode(XML_USERS);
			String userIds = "";
			if (usersGrpNode.getNode().getChildNodes().getLength() != 0) {
				userNodes = usersGrpNode.getNodes(XML_USER, false);
				if (userNodes != null && userNodes.length != 0) {
					for (int i = 0; i < userNodes.length; i++) {
						AustinNode userNode = userNodes[i];
						String sUserName = userNode.getValue();
						// Users are resolved by name within the context's company id, while the
						// subscription is stored under the effective company id.
						GenSecScuUser user = GenSecScuUserTable.getByUserCompany(
								ctx,sUserName, ctx.getCompanyId());
						if (user != null) {
							int userId = user.getUserId();
							userIds = userIds + userId + "|";
						}
					}
				}
			}
			
			// create new Alert Subscription.
			GenEvtAdsAlertSubscription ads = new GenEvtAdsAlertSubscription(ald_id,
					userIds, ctx.getSecurityContext().getEffCmpId(), dstGrpIds,
					dstIds);
		
			// insert new record.
			GenEvtAdsAlertSubscriptionTable.insert(ctx, ads);
		
			ctx.getDBContext().commit();
		
		}catch(Exception e){
			ctx.getDBContext().rollback();
			expimpLogger.logError(ctx, ctx
					.getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_ALERTS));
			logger.error("Error Importing Alerts :", e);
			return false;
		}
		return true;
	}
	
	/**
	 * Re-imports alerts that failed earlier: it gathers every pending description into
	 * m_alPendingObj, reads the file of the first pending entry, and hands its root to _import,
	 * which filters to those names. It returns without action when no pending objects of the alert
	 * type exist. Only IOException is caught here.
	 */
	public void importPendingObjects(AustinContext ctx, EnvObjectContainer pendingObjects, ExportImportLogger impLogger) throws AustinException 
	{
		this.expimpLogger = impLogger;		
		
		try 
		{
			Iterator it = pendingObjects.getObjIterator(XML_ALERT);
			
			if (it == null) return;
			
			m_alPendingObj = new ArrayList();
			
			String sFileName = null;
			int nCount = 0;
			
			while (it.hasNext()) 
			{
				PendingImportObjInfo pendingObjInfo  = (PendingImportObjInfo) it.next();
				m_alPendingObj.add(pendingObjInfo.sObjName);
				// Every pending entry contributes its name, but only the first entry's file path
				// is read, so names recorded against another file are looked for in that file.
				if(nCount == 0 ) sFileName = pendingObjInfo.sFilePath;				
				
				nCount++;
			}
			
			// proceed with import			
			AustinReader reader = new AustinReader(sFileName);

			AustinNode anRoot = new AustinNode(XMLUtils
					.read(reader, false).getDocumentElement());

			// parse it
			_import(ctx, anRoot, impLogger);
			
		} catch (IOException ie) {
			expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_PENDING_ALERTS));
			logger.error("importing Pending " + XML_ALERTS, ie);
			
		}
	}
	
	/**
	 * Given an event group name, gathers the names of every distribution group, distribution and
	 * user referenced by the subscriptions of the current user's alerts in that group, turning ids
	 * into names the same way writeAlertToXML does. It returns one ObjTypeAndNames per non-empty
	 * kind, in the order distribution groups, distributions, users; a name that matches no group
	 * gives an empty list.
	 */
	public List getDependentsForExport(AustinContext ctx, String sObjType, Object sAlertName)
	{
		ArrayList alDependents = new ArrayList();
		
		ArraySet distGrpSet = new ArraySet();
		ArraySet distSet = new ArraySet();
		ArraySet userSet = new ArraySet();
		
		GenEvtAldAlertDescription ald[] = GenEvtAldAlertDescriptionTable
											.getByUserCmp(ctx, ctx.getSecurityContext()
														.getUserId(), ctx.getSecurityContext()
														.getEffCmpId());
		
		for(int groupsIndex=0;groupsIndex < EventXML.groups.length;groupsIndex++)
		{
			ArrayList alertsToExport = new ArrayList();				
			String groupName = "";
			try
			{
				String msgName = EventXML.groupsIndex[groupsIndex];
				groupName = ctx.getMessage(ResourceList.getId(msgName)).toString();
			}
			catch(Exception e)
			{
				groupName = EventXML.groups[groupsIndex];
			}
	
			// Compared with the same resolved group name that _export matches requests against.
			if(sAlertName.equals(groupName))
			{
				for (int x = 0; x < ald.length; x++) {
			
	
					int eid = EventXML.getEventId(ald[x].getEventName());	
					if (EventXML.eventGroup[eid].equals(EventXML.groups[groupsIndex])) {
						GenEvtAdsAlertSubscription ads = GenEvtAdsAlertSubscriptionTable
							.getById(ctx, ald[x].getArlDescId(), ctx.getCompanyId());
						
						// A description with no subscription in this company is skipped.
						if (ads == null) continue;
						String alertDstGroups = StringUtils.checkString(ads.getDistGrps(),
							"");
					
						//parse the destination groups
						if (!alertDstGroups.trim().equals("")) {
							if (alertDstGroups.indexOf("|") != -1) {
								StringTokenizer distGroups = new StringTokenizer(alertDstGroups, "|");
								
								while (distGroups.hasMoreTokens()) 
								{
									int distGrpId = StringUtils.checkInt(distGroups.nextToken(),999999999);
									if(distGrpId != 999999999)
									{
										DistributionGroup distGrp = DistributionGroup
												.getById(ctx, distGrpId);
										if(distGrp != null)
										{
											distGrpSet.add(distGrp.getDistributionGroupName());
										}
									}
								}
							} else {
								int distGrpId = Integer.parseInt(alertDstGroups);
								DistributionGroup distGrp = DistributionGroup.getById(ctx, distGrpId);
								
								if(distGrp != null)
								{
									distGrpSet.add(distGrp.getDistributionGroupName());
								}
							}
						}
						// Distributions.
						String distributions = StringUtils.checkString(ads.getDists(), "");
						
						if (!distributions.trim().equals("")) {
							if (distributions.indexOf("|") != -1) {
								StringTokenizer dists = new StringTokenizer(
										distributions, "|");
								
								while (dists.hasMoreTokens()) 
								{
									int distId = StringUtils.checkInt(dists.nextToken(),999999999);
									
									if(distId != 999999999)
									{
										Distribution dist = Distribution.getById(ctx, distId);							
										if(dist != null)
										{
											distSet.add(dist.getName());
										}
									}
								}
							} else {
								int distId = Integer.parseInt(distributions);
								Distribution dist = Distribution.getById(ctx, distId);					
								if(dist != null)
								{
									distSet.add(dist.getName());
								}
							}
						}			
				
	
						// Users.
						String userIds = StringUtils.checkString(ads.getUserIdList(), "");
				
						if (!userIds.trim().equals("")) 
						{
							if (userIds.indexOf("|") != -1) {
								StringTokenizer sUserIds = new StringTokenizer(userIds,
										"|");
								while (sUserIds.hasMoreTokens()) 
								{
									int userID = StringUtils.checkInt(sUserIds.nextToken(),999999999);
									
									if(userID != 999999999)
									{					
										GenSecScuUser user = GenSecScuUserTable.getById(ctx, userID);
										
										if(user != null)
										{
											userSet.add(user.getUsername());												
										}
									}
								}
							} else {
								int userID = Integer.parseInt(userIds);
								GenSecScuUser user = GenSecScuUserTable.getById(ctx, userID);
								
								if(user != null)
								{
									userSet.add(user.getUsername());									
								}
							}
						}
			
					}
				}		
			}
		}
		if(distGrpSet.size() > 0)
		{
			alDependents.add(new ObjTypeAndNames(ExportTypeEnum.DISTRIB_GROUP_ENUM.db,distGrpSet));
		}
		if(distSet.size() > 0)
		{
			alDependents.add(new ObjTypeAndNames(ExportTypeEnum.DISTRIB_ENUM.db,distSet));
		}
		if(userSet.size() > 0)
		{
			alDependents.add(new ObjTypeAndNames(ExportTypeEnum.USERS_ENUM.db,userSet));
		}
		
		return alDependents;
	}
	
	/**
	 * Reads the XML at sPath and, for each Alert whose Description equals sName, collects the
	 * distribution group, distribution and user names written in it, without consulting the
	 * database. The result lists distributions before distribution groups, the reverse of
	 * getDependentsForExport, and users last.
	 */
	public List getDependentsForImport(AustinContext ctx, String sType, String sName, Object sPath)
	{
		ArrayList alDependentObjs = new ArrayList();				
		AustinReader reader = null;
		Set dbGrpSet = new ArraySet();
		Set dbSet = new ArraySet();
		Set usersSet = new ArraySet();		
		
		try {
			reader = new AustinReader((String)sPath);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Build the root node.
		AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
		
		AustinNode[] aan = anRoot.getNodes(XML_ALERT,false);
		String sAlertName = null;
		
		for(int i=0 ; i< aan.length ; i++)
		{
			AustinNode an = aan[i];
			
			sAlertName =  aan[i].getValue(XML_DESCRIPTION);
						
			// Several entries with the same description all add to the sets.
			if(sName.equals(sAlertName))
			{				
				// Parse the Distribution Groups array
				AustinNode[] distGrpNodes = null;					
				AustinNode distsGroupNode = an.getNode(XML_DISTRIBUTION_GROUPS);
				 
				if (distsGroupNode.getNode().getChildNodes().getLength() != 0) {
					distGrpNodes = distsGroupNode.getNodes(XML_DISTRIBUTION_GROUP, false);
					if (distGrpNodes != null && distGrpNodes.length != 0) {
						for (int j = 0; j < distGrpNodes.length; j++) {
							AustinNode distGroupNode = distGrpNodes[j];
							String sDistGrpName = distGroupNode.getValue();
							
							if(sDistGrpName != null )
							{
								dbGrpSet.add(sDistGrpName);
							}								
						}
					}
				}
				
				
				// Parse the Distributions array
				AustinNode[] distNodes = null;					
				AustinNode distsGrpNode = an.getNode(XML_DISTRIBUTIONS);
				 
				if (distsGrpNode.getNode().getChildNodes().getLength() != 0) {
					distNodes = distsGrpNode.getNodes(XML_DISTRIBUTION, false);
					if (distNodes != null && distNodes.length != 0) {
						for (int j = 0; j < distNodes.length; j++) {
							AustinNode distNode = distNodes[j];
							String sDistName = distNode.getValue();
							
							if(sDistName != null )
							{
								dbSet.add(sDistName);
							}								
						}
					}
				}
				
				// Parse the Users array
				AustinNode[] userNodes = null;					
				AustinNode usersGrpNode = an.getNode(XML_USERS);
				 
				if (usersGrpNode.getNode().getChildNodes().getLength() != 0) {
					userNodes = usersGrpNode.getNodes(XML_USER, false);
					if (userNodes != null && userNodes.length != 0) {
						for (int j = 0; j < userNodes.length; j++) {
							AustinNode userNode = userNodes[j];
							String sUserName = userNode.getValue();
							
							if(sUserName != null && !usersSet.contains(sUserName))
							{
								usersSet.add(sUserName);
							}								
						}
					}
				}									
				
			}	
			
		}
		if(dbSet.size() > 0)
		{
			alDependentObjs.add(new ObjTypeAndNames(ExportTypeEnum.DISTRIB_ENUM.db,dbSet));
		}
		
		if(dbGrpSet.size() > 0)
		{
			alDependentObjs.add(new ObjTypeAndNames(ExportTypeEnum.DISTRIB_GROUP_ENUM.db,dbGrpSet));
		}
		
		if(usersSet.size() > 0)
		{
			alDependentObjs.add(new ObjTypeAndNames(ExportTypeEnum.USERS_ENUM.db,usersSet));
		}
		
		return alDependentObjs;
				
	}


}
