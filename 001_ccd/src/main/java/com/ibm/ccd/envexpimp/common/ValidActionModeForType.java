/*
 * Decides which import action modes are allowed for each export type by mapping the type string to
 * its enum number and returning a fixed list; isValidActionModeForType then checks a mode against
 * that list.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.enums.gen.ExportTypeEnum;

public class ValidActionModeForType 
{
	// Returns the action modes allowed for the given export type number
	public static String[] getValidModesForType(String sObjType)
	{
		int num = ExportTypeEnum.getEnumFromStrValue(sObjType).num;
		switch(num)
		{
			case ExportTypeEnum.COMPANYATTR  :
			// A new array is built on each call, so callers may change it without affecting later
			// results.
			case ExportTypeEnum.MYSETTINGS : return new String[] {"CREATE_OR_UPDATE", "UPDATE"};

			case ExportTypeEnum.SPEC  :
			case ExportTypeEnum.SUBSPEC  :
			case ExportTypeEnum.LOOKUPTBLSPEC  :
			case ExportTypeEnum.LOOKUPTABLE  :
			case ExportTypeEnum.PRIMARYSPEC  :
			case ExportTypeEnum.DESTINATIONSPEC  :
			case ExportTypeEnum.SECONDARYSPEC  :
			case ExportTypeEnum.SCRIPTINPUTSPEC  :
			case ExportTypeEnum.FILESPEC  :
			case ExportTypeEnum.ROLES :
			case ExportTypeEnum.ORG_HIERARCHY :
			case ExportTypeEnum.ATTR_COLS :
			case ExportTypeEnum.HIERARCHY :
			case ExportTypeEnum.CATALOG :
			case ExportTypeEnum.CONTAINERACCESSPRV :
			case ExportTypeEnum.DOCSTORE :
			case ExportTypeEnum.WORKFLOW :
			case ExportTypeEnum.COLLABAREA :
			case ExportTypeEnum.MAPS :
			case ExportTypeEnum.DATASOURCE :
			case ExportTypeEnum.HIERARCHYMAPS :
			case ExportTypeEnum.ITEMCATEGORYMAPS :
			case ExportTypeEnum.JOBS :
			case ExportTypeEnum.DISTRIB :
			case ExportTypeEnum.HIERVIEW :
			case ExportTypeEnum.CATALOGVIEW :
			case ExportTypeEnum.WEBSERVICE :
			case ExportTypeEnum.SELECTION :
			case ExportTypeEnum.DISTRIB_GROUP :
			case ExportTypeEnum.QUEUE :
			case ExportTypeEnum.SEARCH_TEMPLATES :
			case ExportTypeEnum.UDL :
			case ExportTypeEnum.ROLE_LOCALE_ACCESS :   return new String[] {"CREATE_OR_UPDATE", "CREATE", "UPDATE", "DELETE"};
			
			case ExportTypeEnum.FEEDS : 
			case ExportTypeEnum.EXPORTS :
			case ExportTypeEnum.REPORTS : return new String[] {"CREATE_OR_UPDATE", "CREATE", "DELETE"};
	
			case ExportTypeEnum.ACG :
			case ExportTypeEnum.USERS :
			case ExportTypeEnum.ALERT : return new String[] {"CREATE_OR_UPDATE", "CREATE", "UPDATE"};
			
			case ExportTypeEnum.ORG_HIERARCHY_CONTENT :
			case ExportTypeEnum.LKPTBLCONTENT :
			case ExportTypeEnum.HIERCONTENT :
			case ExportTypeEnum.CTGCONTENT :
			case ExportTypeEnum.COLLABAREACONTENT :
			case ExportTypeEnum.UDL_CONTENT : return new String[]{};
		}
		return new String[]{};
	} 
	
	/**
	 * Exact, case-sensitive match; a null mode matches nothing because String.equals(null) is
	 * false.
	 */
	public static boolean contains(String[] sAppModes, String sActionMode)
	{
		for (int i = 0; i < sAppModes.length; i++)
		{
			if (sAppModes[i].equals(sActionMode))
				return true;
		}
		
		return false;
	}
	
	/**
	 * For example, DELETE with the USERS type is rejected because that list holds only
	 * CREATE_OR_UPDATE, CREATE and UPDATE.
	 */
	public static boolean isValidActionModeForType(String sActionMode, String sType)
	{
		if (contains(getValidModesForType(sType), sActionMode))
			return true;
		return false;
	}
}
