/*
 * Turns alignment names such as "ALIGN_LEFT" into HSSFCellStyle alignment constants. A static
 * block builds a name-to-Short table once at class load. getStyle hands that table and the
 * description "Alignment" to ExcelStyleUtil.getStyle, and getAllStyles lists the accepted names.
 */
package com.ibm.ccd.common.excel.impl.hssf.helpers;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;

import java.util.Hashtable;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;

public class ExcelAlignments {

	private static Logger logger = Logger.getLogger(ExcelAlignments.class.getName());
	
	private static String sDescription = "Alignment";
	
	/* hashtable and array of valid values */
	private static Hashtable hashOfStyles = null;
	private static final String[] validStringStyles =	{
								"ALIGN_GENERAL",
								"ALIGN_LEFT",
								"ALIGN_CENTER",
								"ALIGN_RIGHT",
								"ALIGN_FILL",
								"ALIGN_JUSTIFY",
								"ALIGN_CENTER_SELECTION",
															};	
	/**
	 * Index-aligned with validStringStyles: entry i is the constant for name i, so both arrays are
	 * edited together.
	 */
	public static final Short[] validShortStyles =	{
									new Short(HSSFCellStyle.ALIGN_GENERAL),
									new Short(HSSFCellStyle.ALIGN_LEFT),
									new Short(HSSFCellStyle.ALIGN_CENTER),
									new Short(HSSFCellStyle.ALIGN_RIGHT),
									new Short(HSSFCellStyle.ALIGN_FILL),
									new Short(HSSFCellStyle.ALIGN_JUSTIFY),
									new Short(HSSFCellStyle.ALIGN_CENTER_SELECTION),
																};	

	static{
		/* set up the hashtable for getting our constants from strings*/
		hashOfStyles = new Hashtable();
		// Pairs by position up to the name count; a shorter Short array would throw
		// ArrayIndexOutOfBoundsException during class loading.
		for (int i=0; i<validStringStyles.length; i++){
			hashOfStyles.put(validStringStyles[i], validShortStyles[i]);
		}
	}

	/**
	 * Only the names in validStringStyles are accepted; anything else is logged and thrown as
	 * AustinException.
	 */
	public static short getStyle(String sRequestedStyle) throws AustinException{
		
		short shStyle = ExcelStyleUtil.getStyle( sRequestedStyle, hashOfStyles, sDescription);
		
		return shStyle;
	}
	
	/**
	 * Returns the internal array, not a copy, so a caller's change would show to every later
	 * caller.
	 */
	public static String[] getAllStyles(){
		return validStringStyles;
	}
}
