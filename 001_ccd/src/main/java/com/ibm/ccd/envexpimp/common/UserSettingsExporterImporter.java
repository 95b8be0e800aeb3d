/*
 * Moves per-user settings between the database and XML: export writes one entry per stored setting
 * of each selected user, and import applies each entry to the user with that name in the current
 * company. Users whose entries fail on a first import are recorded in the shared pending-object
 * container under the current file name. A later call to importPendingObjects reloads that file
 * and reruns _import, restricted to the recorded usernames. Success removes a user's pending
 * record; a failure on retry leaves it.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.SecurityUtils;
import com.ibm.ccd.common.security.interfaces.IUserSetting;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class UserSettingsExporterImporter extends AbstractExporterImporter
{
	public static final String copyright =
		"Licensed Material - Property of Example Corp , 5724-I68." +
		" Copyright Example Corp. 2000, 2007 - All Rights Reserved." +
		" US Government Users Restricted Rights - Use, duplication or" +
		" disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
		
	private static Logger logger = Logger.getLogger(UserSettingsExporterImporter.class.getName());

	private static final String XML_USER_SETTINGS  = "UserSettings";
	private static final String XML_USER_SETTING   = "MY_SETTINGS";
	private static final String XML_USERNAME       = "Username";
	private static final String XML_ACTION 		   = "Action";
	private static final String XML_SETTING_NAME   = "Setting";
	private static final String XML_SETTING_VALUE  = "Value";
	private static final String XML_SETTING_INSTANCE    = "Instance";
	private static final String XML_USER_SETTABLE  = "UserSettable";	
	/**
	 * Logger for the current run; each public path sets it first because buildSettingFromXML also
	 * writes to it.
	 */
	private ExportImportLogger expimpLogger;
	
	/**
	 * Null means import every entry; a list (set only by importPendingObjects) limits _import to
	 * those usernames, and it stays set on this instance afterwards.
	 */
	private ArrayList alPendingObjList = null;
	
	protected String getExportImportType()
	{
		return XML_USER_SETTINGS;
	}

	protected String getEntityType()
	{
		return XML_USER_SETTING;
	}

	// Caches user ids (as strings) by company and username
	private HashMap hmNameToId = new HashMap();
	
	/**
	 * Entries are handled one at a time, so a failure for one setting does not stop the rest.
	 */
	protected void _import(AustinContext ctx, AustinNode anRoot, ExportImportLogger impLogger) throws AustinException
	{
		expimpLogger = impLogger;
		
		AustinNode aan[] = anRoot.getNodes(XML_USER_SETTING);
		int nTotalCount = 0;
		int nCurrCount = 1;
		ArrayList alFailedUserList = null;
		nTotalCount = aan.length;
        String sUsername = null;
        String sSetting  = null;
		
		for (int i = 0; i < nTotalCount; i++)
		{
			
			sUsername = aan[i].getValue(XML_USERNAME);
			sSetting  = aan[i].getValue(XML_SETTING_NAME);

			// On a normal run every entry is tried; on a pending retry only usernames in the list
			// are.
			if (alPendingObjList == null || alPendingObjList.contains(sUsername))
			{
				if (buildSettingFromXML(ctx, aan[i]))
				{
					// One successful setting is enough to clear the user's pending record.
					if (alPendingObjList != null)
						m_envPendingObjects.removeObjectFromList(ExportTypeEnum.MYSETTINGS_ENUM.db, 
													new PendingImportObjInfo("filename is not important", sUsername));
					expimpLogger.logMessage(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_INFO_IMPORTED,
																new Object[]{sUsername + ":" + sSetting}), nCurrCount++, nTotalCount);
				}
				else
				{
					// save user settings that cannot be imported into pending list
					if (alPendingObjList == null)
					{
						if (alFailedUserList == null)
							alFailedUserList = new ArrayList(); 
											
						// A user with several failing settings is recorded once, e.g. three bad
						// entries for the same user give one pending entry.
						if (!alFailedUserList.contains(sUsername))
						{
							alFailedUserList.add(sUsername);
							m_envPendingObjects.addObject(ExportTypeEnum.MYSETTINGS_ENUM.db, 
														new PendingImportObjInfo(m_sFileName, sUsername));
						}
					}
							
					expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_US,
																new Object[]{sUsername + ":" + sSetting}));
				}
			}
		}
	}
	
	/**
	 * Returns at once when no pending user settings exist.
	 */
	public void importPendingObjects(AustinContext ctx, EnvObjectContainer pendingObjects, ExportImportLogger impLogger) throws AustinException
	{
		try
		{
			expimpLogger = impLogger;
			
			Iterator i = pendingObjects.getObjIterator(ExportTypeEnum.MYSETTINGS_ENUM.db);
			if (i == null)
				return;
				
			alPendingObjList = new ArrayList();
				
			int nCount = 0;
			String sFileName = null;
			while (i.hasNext())
			{
				PendingImportObjInfo pendingImportObjInfo = (PendingImportObjInfo)i.next();
				alPendingObjList.add(pendingImportObjInfo.sObjName);
				
				// All pending entries are assumed to share a file; only the first entry's path is
				// read.
				if (nCount == 0)
				{
					sFileName = pendingImportObjInfo.sFilePath;
					nCount++;
				}
			}
				
			AustinReader reader = new AustinReader(sFileName);
			AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
			_import(ctx, anRoot, impLogger);
		}
		catch(IOException ioe)
		{
			// Only IOException is caught here; AustinException from _import propagates to the
			// caller.
			expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_PENDING_USS));
			logger.error("Importing pending user settings", ioe);
		}
	}
	
	protected void _export(AustinContext ctx, Writer writer, Collection names, ExportImportLogger expLogger) throws AustinException
	{
		expimpLogger = expLogger;
		
		// A "*" entry selects every user and supplies one action mode for all; otherwise each
		// user's mode is looked up by name.
		boolean bExportAll = ObjNameAndActionMode.contains(names, "*");
		String sActionMode = null;
		if (bExportAll)
			sActionMode = ObjNameAndActionMode.getActionModeForObjectName(names, "*");			
		
		GenSecScuUser[] genUsers = SecurityUtils.getUsers(ctx);
		
		// Stays true until at least one setting has been processed, so it remains set when nothing
		// was exported.
		abortXML = true;
		int nTotalCount = 0;
		int nCurrCount = 1;
		
		// TODO: get all user settings in 1 statement, then iterate through 
		for (int i = 0; i < genUsers.length; i++)
		{
			String sUsername = genUsers[i].getUsername();
			// Only export either all users or the user in names
			if (!bExportAll && !ObjNameAndActionMode.contains(names, sUsername))
				continue;
			
			IUserSetting[] settings = ctx.getSecurityContext().directGetUserSettingAll(genUsers[i].getUserId());
			for (int j = 0; j < settings.length; j++)
				nTotalCount++;
		}
		
		for (int i = 0; i < genUsers.length; i++)
		{
			String sUsername = genUsers[i].getUsername();
			// Only export either all users or the user in names
			if (!bExportAll && !ObjNameAndActionMode.contains(names, sUsername))
				continue;
			
			if (!bExportAll)
				sActionMode = ObjNameAndActionMode.getActionModeForObjectName(names, sUsername);
			
			IUserSetting[] settings = ctx.getSecurityContext().directGetUserSettingAll(genUsers[i].getUserId());
			for (int j = 0; j < settings.length; j++)
			{
				// The progress counter advances only on success; failures are logged without a
				// number.
				if(writeSettingToXML(ctx, writer, sUsername, settings[j]))
					expimpLogger.logMessage(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_INFO_EXPORTED,
								   new Object[]{sUsername + ":" + settings[j].getSetting()}), nCurrCount++, nTotalCount);
				else
					expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_EXPORTING_US,
								  new Object[]{sUsername + ":" + settings[j].getSetting()}));
				
				abortXML = false;
			}
		}
	}
	
	/**
	 * Writes Username, Setting, Instance, Value and UserSettable, but import reads back only the
	 * first four. Any exception is swallowed and reported as false.
	 */
	private boolean writeSettingToXML(AustinContext ctx, Writer writer, String sUsername, IUserSetting setting)
	{
		boolean bSuccess = false;
		try
		{
			writeEntityHeader(writer);
		
			writeEntityAttribute(writer, XML_USERNAME   , sUsername);
			writeEntityAttribute(writer, XML_SETTING_NAME   , setting.getSetting());
			writeEntityAttribute(writer, XML_SETTING_INSTANCE    , setting.getInstance());
			writeEntityAttribute(writer, XML_SETTING_VALUE  , setting.getValue());
			writeEntityAttribute(writer, XML_USER_SETTABLE  , setting.getUserSettable());
			
			writeEntityFooter(writer);
			
			bSuccess = true;
		}
		catch (Exception e)
		{
			bSuccess = false;
		}
		
		return bSuccess;
	}
	
	/**
	 * Returns false when the user is unknown in the current company or when storing the value
	 * throws.
	 */
	private boolean buildSettingFromXML(AustinContext ctx, AustinNode an)
	{
		boolean bSuccess = false;
		try
		{
			String sUsername = an.getValue(XML_USERNAME);
			String sSetting	 = an.getValue(XML_SETTING_NAME);
			String sInstance = an.getValue(XML_SETTING_INSTANCE);
			String sValue    = an.getValue(XML_SETTING_VALUE);
			int userId = getUserIdByName(ctx, sUsername);
			
			if (userId == -1)
			{
				expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_USER_NOT_FOUND_FOR_US, new Object[]{sUsername}));
				return false;
			}
				
			ctx.getSecurityContext().directSetUserSettingValue(userId, sSetting, sInstance, sValue);
			
			bSuccess = true;
		}
		catch (Exception e)
		{
			bSuccess = false;
		}
		
		return bSuccess;
	}
	
	/**
	 * Looks the user up through a per-instance cache keyed by company id and name, e.g. "5:jsmith"
	 * maps to "42". Ids are stored as strings and parsed back with -1 as the default, so a miss or
	 * an unparsable entry triggers a table query. Unknown users are not cached, so they are
	 * queried again each time.
	 */
	private int getUserIdByName(AustinContext ctx, String sUsername)
	{
		String sKey = ctx.getCompanyId() + ":" + sUsername;
		int id = StringUtils.checkInt((String)hmNameToId.get(sKey), -1);
		
		if (id == -1)
		{
			GenSecScuUser genUser = GenSecScuUserTable.getByUserCompany(ctx, sUsername, ctx.getCompanyId());
			if (genUser != null)
			{
				id = genUser.getUserId();
				hmNameToId.put(sKey, id + "");
			}
		}
		
		return id;
	}
	
	/**
	 * User settings reference no other exported objects, so null is returned for both directions.
	 */
	public List getDependentsForExport(AustinContext ctx, String sObjType, Object sACGName)
	{
		// don't have dependents
		return null;
	}
	
	public List getDependentsForImport(AustinContext ctx, String sType, String sName, Object sPath) throws IOException 
	{
		// don't have dependents
		return null;
	}
}
