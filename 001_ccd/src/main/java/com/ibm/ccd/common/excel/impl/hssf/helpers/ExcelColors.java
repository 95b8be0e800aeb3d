/*
 * Turns color names such as "RED" into HSSFColor palette indices for use as short values. A static
 * block fills one name-to-Short table when the class loads. getIndexForColor passes that table
 * with the description "Color" to ExcelStyleUtil.getStyle. getAllColors lists every accepted name
 * in the order of the table's arrays.
 */
package com.ibm.ccd.common.excel.impl.hssf.helpers;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;

import java.util.Hashtable;

import org.apache.poi.hssf.util.HSSFColor;

/**
 * Every method and field is static, and the lookup table is filled once during class
 * initialization and only read afterwards.
 */
public class ExcelColors {

	private static Logger logger = Logger.getLogger(ExcelColors.class.getName());
	
	/**
	 * Passed with each lookup to ExcelStyleUtil.getStyle, alongside the table.
	 */
	private static String sDescription = "Color";
	
	/* hashtable and array of valid values */
	private static Hashtable hashOfStyles = null;
	/**
	 * Each name here is the name of the HSSFColor inner class whose index sits at the same
	 * position of validShortStyles. For example, "GREY_25_PERCENT" pairs with
	 * HSSFColor.GREY_25_PERCENT.index.
	 */
	private static final String[] validStringStyles =	{
								"BLACK",
								"BROWN",
								"OLIVE_GREEN",
								"DARK_GREEN",
								"DARK_TEAL",
								"DARK_BLUE",
								"INDIGO",
								"GREY_80_PERCENT",
								"DARK_RED",
								"ORANGE",
								"DARK_YELLOW",
								"GREEN",
								"TEAL",
								"BLUE",
								"BLUE_GREY",
								"GREY_50_PERCENT",
								"RED",
								"LIGHT_ORANGE",
								"LIME",
								"SEA_GREEN",
								"AQUA",
								"LIGHT_BLUE",
								"VIOLET",
								"GREY_40_PERCENT",
								"PINK",
								"GOLD",
								"YELLOW",
								"BRIGHT_GREEN",
								"TURQUOISE",
								"SKY_BLUE",
								"PLUM",
								"GREY_25_PERCENT",
								"ROSE",
								"TAN",
								"LIGHT_YELLOW",
								"LIGHT_GREEN",
								"LIGHT_TURQUOISE",
								"PALE_BLUE",
								"LAVENDER",
								"WHITE",
								"CORNFLOWER_BLUE",
								"LEMON_CHIFFON",
								"MAROON",
								"ORCHID",
								"CORAL",
								"ROYAL_BLUE",
								"LIGHT_CORNFLOWER_BLUE",
															};	
	/**
	 * Stores the index field of each HSSFColor class, not a color value. The order must match
	 * validStringStyles exactly, because a swap here would silently give one name the other's
	 * color.
	 */
	public static final Short[] validShortStyles =	{
									new Short(HSSFColor.BLACK.index),
									new Short(HSSFColor.BROWN.index),
									new Short(HSSFColor.OLIVE_GREEN.index),
									new Short(HSSFColor.DARK_GREEN.index),
									new Short(HSSFColor.DARK_TEAL.index),
									new Short(HSSFColor.DARK_BLUE.index),
									new Short(HSSFColor.INDIGO.index),
									new Short(HSSFColor.GREY_80_PERCENT.index),
									new Short(HSSFColor.DARK_RED.index),
									new Short(HSSFColor.ORANGE.index),
									new Short(HSSFColor.DARK_YELLOW.index),
									new Short(HSSFColor.GREEN.index),
									new Short(HSSFColor.TEAL.index),
									new Short(HSSFColor.BLUE.index),
									new Short(HSSFColor.BLUE_GREY.index),
									new Short(HSSFColor.GREY_50_PERCENT.index),
									new Short(HSSFColor.RED.index),
									new Short(HSSFColor.LIGHT_ORANGE.index),
									new Short(HSSFColor.LIME.index),
									new Short(HSSFColor.SEA_GREEN.index),
									new Short(HSSFColor.AQUA.index),
									new Short(HSSFColor.LIGHT_BLUE.index),
									new Short(HSSFColor.VIOLET.index),
									new Short(HSSFColor.GREY_40_PERCENT.index),
									new Short(HSSFColor.PINK.index),
									new Short(HSSFColor.GOLD.index),
									new Short(HSSFColor.YELLOW.index),
									new Short(HSSFColor.BRIGHT_GREEN.index),
									new Short(HSSFColor.TURQUOISE.index),
									new Short(HSSFColor.SKY_BLUE.index),
									new Short(HSSFColor.PLUM.index),
									new Short(HSSFColor.GREY_25_PERCENT.index),
									new Short(HSSFColor.ROSE.index),
									new Short(HSSFColor.TAN.index),
									new Short(HSSFColor.LIGHT_YELLOW.index),
									new Short(HSSFColor.LIGHT_GREEN.index),
									new Short(HSSFColor.LIGHT_TURQUOISE.index),
									new Short(HSSFColor.PALE_BLUE.index),
									new Short(HSSFColor.LAVENDER.index),
									new Short(HSSFColor.WHITE.index),
									new Short(HSSFColor.CORNFLOWER_BLUE.index),
									new Short(HSSFColor.LEMON_CHIFFON.index),
									new Short(HSSFColor.MAROON.index),
									new Short(HSSFColor.ORCHID.index),
									new Short(HSSFColor.CORAL.index),
									new Short(HSSFColor.ROYAL_BLUE.index),
									new Short(HSSFColor.LIGHT_CORNFLOWER_BLUE.index),
																};	

	static{
		/* set up the hashtable for getting our constants from strings*/
		hashOfStyles = new Hashtable();
		// Pairs names and indices by position up to the name count. A Short array shorter than the
		// name array would throw ArrayIndexOutOfBoundsException and leave the class unloadable.
		for (int i=0; i<validStringStyles.length; i++){
			// A repeated name would keep only its last index, since Hashtable.put replaces the
			// earlier entry.
			hashOfStyles.put(validStringStyles[i], validShortStyles[i]);
		}
	}

	/**
	 * Only the names in validStringStyles are accepted; anything else is logged and thrown as
	 * AustinException.
	 */
	public static short getIndexForColor(String sRequestedStyle) throws AustinException{
		
		// For example, "WHITE" looks up the Short holding HSSFColor.WHITE.index, and that value
		// comes back unboxed as a short.
		short shStyle = ExcelStyleUtil.getStyle( sRequestedStyle, hashOfStyles, sDescription);
		
		return shStyle;
	}
	
	/**
	 * Returns the internal array, not a copy; a caller's edit to it would change the list for
	 * everyone after, while the lookup table stays as it was built.
	 */
	public static String[] getAllColors(){
		return validStringStyles;
	}
}
