/*
 * Resolves underline names such as "U_SINGLE" to the HSSFFont byte codes used in font settings. A
 * static initializer fills a Hashtable from two parallel arrays. getIndexForUnderline passes that
 * table to ExcelStyleUtil.getUnderLine, which rejects unknown names with AustinException.
 */
package com.ibm.ccd.common.excel.impl.hssf.helpers;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;

import java.util.Hashtable;

import org.apache.poi.hssf.usermodel.HSSFFont;

public class ExcelUnderlines {
	public static final String copyright =
												"Licensed Material - Property of Example Vendor , 0000-X00. Copyright Example Vendor Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";	
	
	private static Logger logger = Logger.getLogger(ExcelBorders.class.getName());
	
	private static String sDescription = "Underlines";
	
	/* hashtable and array of valid values */
	private static Hashtable hashOfUnderlines = null;
	/**
	 * Entry i here pairs with entry i of validByteUnderlines in the static block, so both arrays
	 * must keep the same order and length; for example, "U_DOUBLE" at index 2 maps to
	 * HSSFFont.U_DOUBLE.
	 */
	private static final String[] validStringUnderlines =	{"U_NONE",
																"U_SINGLE",
																"U_DOUBLE",
																"U_SINGLE_ACCOUNTING",
																"U_DOUBLE_ACCOUNTING",
															};	
	public static final Byte[] validByteUnderlines =	{
			new Byte(HSSFFont.U_NONE),
			new Byte(HSSFFont.U_SINGLE),
			new Byte(HSSFFont.U_DOUBLE),
			new Byte(HSSFFont.U_SINGLE_ACCOUNTING),
			new Byte(HSSFFont.U_DOUBLE_ACCOUNTING),
		};	
	

	static{
		/* set up the hashtable for getting our constants from strings*/
		hashOfUnderlines = new Hashtable();
		for (int i=0; i<validStringUnderlines.length; i++){
			hashOfUnderlines.put(validStringUnderlines[i], validByteUnderlines[i]);
		}
	
	}

	
	public static byte getIndexForUnderline(String sRequestedUnderline) throws AustinException{
		
		// A name with different case, such as "u_single", is not a key and throws AustinException.
		// A null name also fails, because Hashtable.containsKey does not accept null.
		final byte shUnderlines = ExcelStyleUtil.getUnderLine( sRequestedUnderline, hashOfUnderlines, sDescription);
		
		return shUnderlines;
	}
	
	public static String[] getAllUnderlines(){
		return validStringUnderlines;
	}
	

}
