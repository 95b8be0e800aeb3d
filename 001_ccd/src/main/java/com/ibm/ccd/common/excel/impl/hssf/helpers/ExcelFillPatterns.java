/*
 * Turns fill pattern names such as "SOLID_FOREGROUND" into HSSFCellStyle fill pattern constants. A
 * static block builds a name-to-Short table once at class load. getStyle passes that table with
 * the description "Fill Pattern" to ExcelStyleUtil.getStyle, and getAllStyles returns the names it
 * accepts.
 */
package com.ibm.ccd.common.excel.impl.hssf.helpers;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;

import java.util.Hashtable;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;

public class ExcelFillPatterns {

	private static Logger logger = Logger.getLogger(ExcelFillPatterns.class.getName());
	
	private static String sDescription = "Fill Pattern";
	
	/* hashtable and array of valid values */
	private static Hashtable hashOfStyles = null;
	/**
	 * Each name is spelled as the HSSFCellStyle constant found at the same position in
	 * validShortStyles; "NO_FILL" comes first.
	 */
	private static final String[] validStringStyles =	{
								"NO_FILL",
								"SOLID_FOREGROUND",
								"FINE_DOTS",
								"ALT_BARS",
								"SPARSE_DOTS",
								"THICK_HORZ_BANDS",
								"THICK_VERT_BANDS",
								"THICK_BACKWARD_DIAG",
								"THICK_FORWARD_DIAG",
								"BIG_SPOTS",
								"BRICKS",
								"THIN_HORZ_BANDS",
								"THIN_VERT_BANDS",
								"THIN_BACKWARD_DIAG",
								"THIN_FORWARD_DIAG",
								"SQUARES",
								"DIAMONDS",
															};	
	/**
	 * The two arrays are paired purely by index, so an entry added to one must be added to the
	 * other at the same place.
	 */
	public static final Short[] validShortStyles =	{
									new Short(HSSFCellStyle.NO_FILL),
									new Short(HSSFCellStyle.SOLID_FOREGROUND),
									new Short(HSSFCellStyle.FINE_DOTS),
									new Short(HSSFCellStyle.ALT_BARS),
									new Short(HSSFCellStyle.SPARSE_DOTS),
									new Short(HSSFCellStyle.THICK_HORZ_BANDS),
									new Short(HSSFCellStyle.THICK_VERT_BANDS),
									new Short(HSSFCellStyle.THICK_BACKWARD_DIAG),
									new Short(HSSFCellStyle.THICK_FORWARD_DIAG),
									new Short(HSSFCellStyle.BIG_SPOTS),
									new Short(HSSFCellStyle.BRICKS),
									new Short(HSSFCellStyle.THIN_HORZ_BANDS),
									new Short(HSSFCellStyle.THIN_VERT_BANDS),
									new Short(HSSFCellStyle.THIN_BACKWARD_DIAG),
									new Short(HSSFCellStyle.THIN_FORWARD_DIAG),
									new Short(HSSFCellStyle.SQUARES),
									new Short(HSSFCellStyle.DIAMONDS),
																};	

	static{
		/* set up the hashtable for getting our constants from strings*/
		hashOfStyles = new Hashtable();
		// Iterates over the names, so a shorter Short array would throw
		// ArrayIndexOutOfBoundsException while the class initializes.
		for (int i=0; i<validStringStyles.length; i++){
			hashOfStyles.put(validStringStyles[i], validShortStyles[i]);
		}
	}

	/**
	 * Only the names in validStringStyles are accepted; anything else is logged and thrown as
	 * AustinException.
	 */
	public static short getStyle(String sRequestedStyle) throws AustinException{
		
		// For example, "BRICKS" resolves to the Short holding HSSFCellStyle.BRICKS, returned
		// unboxed.
		short shStyle = ExcelStyleUtil.getStyle( sRequestedStyle, hashOfStyles, sDescription);
		
		return shStyle;
	}
	
	public static String[] getAllStyles(){
		// Returns the internal array rather than a copy, so any change a caller makes to it is
		// seen by all later callers.
		return validStringStyles;
	}
}
