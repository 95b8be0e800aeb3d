/*
 * Converts vertical alignment names such as "VERTICAL_CENTER" into the HSSFCellStyle short codes
 * used in cell styles. The static initializer builds a Hashtable keyed by name from two
 * index-matched arrays. getStyle delegates to ExcelStyleUtil.getStyle, which throws
 * AustinException for a name that is not in the table.
 */
package com.ibm.ccd.common.excel.impl.hssf.helpers;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;

import java.util.Hashtable;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;

public class ExcelVerticalAlignments {
	public static final String copyright =
												"Licensed Material - Property of Example Vendor , 0000-X00. Copyright Example Vendor Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";	
	
	private static Logger logger = Logger.getLogger(ExcelVerticalAlignments.class.getName());
	
	private static String sDescription = "Vertical Alignment";
	
	/* hashtable and array of valid values */
	private static Hashtable hashOfStyles = null;
	private static final String[] validStringStyles =	{"VERTICAL_TOP",
																"VERTICAL_CENTER",
																"VERTICAL_BOTTOM",
																"VERTICAL_JUSTIFY",
															};	
	public static final Short[] validShortStyles =	{				new Short(HSSFCellStyle.VERTICAL_TOP),
																	new Short(HSSFCellStyle.VERTICAL_CENTER),
																	new Short(HSSFCellStyle.VERTICAL_BOTTOM),
																	new Short(HSSFCellStyle.VERTICAL_JUSTIFY),
																};	
	

	static{
		/* set up the hashtable for getting our constants from strings*/
		hashOfStyles = new Hashtable();
		// The loop runs over the string array's length, so a name with no Short at the same index
		// would fail class initialization with ArrayIndexOutOfBoundsException.
		for (int i=0; i<validStringStyles.length; i++){
			hashOfStyles.put(validStringStyles[i], validShortStyles[i]);
		}
	
	}

	
	public static short getStyle(String sRequestedStyle) throws AustinException{
		
		short shStyle = ExcelStyleUtil.getStyle( sRequestedStyle, hashOfStyles, sDescription);
		
		return shStyle;
	}
	
	public static String[] getAllStyles(){
		// Returns the array itself rather than a copy, so changing its entries alters what later
		// callers see, but not the lookup table.
		return validStringStyles;
	}
	

}
