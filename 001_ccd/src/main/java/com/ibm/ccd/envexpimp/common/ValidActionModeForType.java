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
			case 0  :
			case 38 : return new String[] {"CREATE_OR_UPDATE", "UPDATE"};

			case 1  :
			case 2  :
			case 3  :
			case 4  :
			case 5  :
			case 6  :
			case 7  :
			case 8  :
			case 9  :
			case 11 :
			case 12 :
			case 15 :
			case 16 :
			case 17 :
			case 18 :
			case 19 :
			case 20 :
			case 21 :
			case 22 :
			case 23 :
			case 29 :
			case 30 :
			case 32 :
			case 33 :
			case 36 :
			case 37 :
			case 39 :
			case 40 :
			case 41 :
			case 43 :
			case 44 :
			case 45 :
			case 47 :   return new String[] {"CREATE_OR_UPDATE", "CREATE", "UPDATE", "DELETE"};
			
			case 24 : 
			case 34 :
			case 35 : return new String[] {"CREATE_OR_UPDATE", "CREATE", "DELETE"};
	
			case 10 :
			case 14 :
			case 42 : return new String[] {"CREATE_OR_UPDATE", "CREATE", "UPDATE"};
			
			case 13 :
			case 26 :
			case 27 :
			case 28 :
			case 31 :
			// These types, and any number not listed, allow no action mode, so
			// isValidActionModeForType is always false for them.
			case 46 : return new String[]{};
		}
		return new String[]{};
	} 
	
	/**
	 * sAppModes must not contain nulls. The match is exact and case-sensitive.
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
	
	public static boolean isValidActionModeForType(String sActionMode, String sType)
	{
		if (contains(getValidModesForType(sType), sActionMode))
			return true;
		return false;
	}
}
