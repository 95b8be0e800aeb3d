/*
 * Turns border style names such as "BORDER_THIN" into HSSFCellStyle border constants. A static
 * block fills a name-to-Short table once when the class loads. getStyle passes that table with the
 * description "Border" to ExcelStyleUtil.getStyle, and getAllStyles gives the accepted names.
 */
package com.ibm.ccd.common.excel.impl.hssf.helpers;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;

import java.util.Hashtable;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;

public class ExcelBorders {

	private static Logger logger = Logger.getLogger(ExcelBorders.class.getName());
	
	private static String sDescription = "Border";
	
	/* hashtable and array of valid values */
	private static Hashtable hashOfStyles = null;
	/**
	 * The accepted names; each spells the HSSFCellStyle constant at the same index of
	 * validShortStyles.
	 */
	private static final String[] validStringStyles =	{
								"BORDER_NONE",
								"BORDER_THIN",
								"BORDER_MEDIUM",
								"BORDER_DASHED",
								"BORDER_HAIR",
								"BORDER_THICK",
								"BORDER_DOUBLE",
								"BORDER_DOTTED",
								"BORDER_MEDIUM_DASHED",
								"BORDER_DASH_DOT",
								"BORDER_MEDIUM_DASH_DOT",
								"BORDER_DASH_DOT_DOT",
								"BORDER_MEDIUM_DASH_DOT_DOT",
								"BORDER_SLANTED_DASH_DOT",
															};	
	/**
	 * Position i must hold the constant for name i, because the static block pairs the two arrays
	 * only by index.
	 */
	public static final Short[] validShortStyles =	{
									new Short(HSSFCellStyle.BORDER_NONE),
									new Short(HSSFCellStyle.BORDER_THIN),
									new Short(HSSFCellStyle.BORDER_MEDIUM),
									new Short(HSSFCellStyle.BORDER_DASHED),
									new Short(HSSFCellStyle.BORDER_HAIR),
									new Short(HSSFCellStyle.BORDER_THICK),
									new Short(HSSFCellStyle.BORDER_DOUBLE),
									new Short(HSSFCellStyle.BORDER_DOTTED),
									new Short(HSSFCellStyle.BORDER_MEDIUM_DASHED),
									new Short(HSSFCellStyle.BORDER_DASH_DOT),
									new Short(HSSFCellStyle.BORDER_MEDIUM_DASH_DOT),
									new Short(HSSFCellStyle.BORDER_DASH_DOT_DOT),
									new Short(HSSFCellStyle.BORDER_MEDIUM_DASH_DOT_DOT),
									new Short(HSSFCellStyle.BORDER_SLANTED_DASH_DOT),
																};	

	static{
		/* set up the hashtable for getting our constants from strings*/
		hashOfStyles = new Hashtable();
		// Walks the names, so a Short array shorter than the name array throws
		// ArrayIndexOutOfBoundsException and the class fails to load. A longer one leaves its
		// extra values unreachable by name.
		for (int i=0; i<validStringStyles.length; i++){
			hashOfStyles.put(validStringStyles[i], validShortStyles[i]);
		}
	}

	/**
	 * Only the names in validStringStyles are accepted; anything else is logged and thrown as
	 * AustinException.
	 */
	public static short getStyle(String sRequestedStyle) throws AustinException{
		
		// For example, "BORDER_DOUBLE" maps to the Short HSSFCellStyle.BORDER_DOUBLE, returned
		// here unboxed.
		short shStyle = ExcelStyleUtil.getStyle( sRequestedStyle, hashOfStyles, sDescription);
		
		return shStyle;
	}
	
	/**
	 * Hands out the internal array itself; changes made to it by a caller would be seen by every
	 * later caller.
	 */
	public static String[] getAllStyles(){
		return validStringStyles;
	}
}
