package com.ibm.ccd.common.excel.interfaces;

import com.ibm.ccd.common.error.AustinException;

/**
 * Font settings are given by name, so callers stay independent of the HSSF constant types.
 */
public interface IExcelCellFont {
	public static final String copyright =
												"Licensed Material - Property of Example Vendor , 0000-X00. Copyright Example Vendor Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";	
	
	/** 
	 *  for setting Boldness
	 */
	public static final String BOLDWEIGHT_NORMAL = "BOLDWEIGHT_NORMAL";
	/**
	 * Boldweight accepts only these two names.
	 */
	public static final String BOLDWEIGHT_BOLD = "BOLDWEIGHT_BOLD";
	
	/**
	 *  for setting underlines
	 */
	public static final String U_NONE = "U_NONE";
	/**
	 * These names must match the keys in ExcelUnderlines, which rejects any other value with an
	 * AustinException.
	 */
	public static final String U_SINGLE = "U_SINGLE";
	public static final String U_DOUBLE = "U_DOUBLE";
	public static final String U_SINGLE_ACCOUNTING = "U_SINGLE_ACCOUNTING";
	public static final String U_DOUBLE_ACCOUNTING = "U_DOUBLE_ACCOUNTING";
	
	/**
	 * assigns accepted name to underlying implementations 
	 * @param fontName
	 */
	public void setFontName(String fontName);

	/**
	 * assigns height to underlying implementations 
	 * @param height - Short 
	 */
	public void setFontHeight(Short height);

	/**
	 * assigns italic 
	 * @param italic - Boolean 
	 */
	public void setItalic(Boolean italic);

	/**
	 * assigns boldweight 
	 * @param boldweight - String  BOLDWEIGHT_NORMAL or BOLDWEIGHT_BOLD
	 */
	public void setBoldWeight(String boldweight);

	/**
	 * assigns underline 
	 * @param underline - String  accepted values are @see ExcelUnderlines
	 */
	public void setUnderline(String underline);

	/**
	 * assigns strikeout 
	 * @param strikeout - Boolean
	 */
	public void setStrikeout(Boolean strikeout);

	/**
	 * sets color for font, HSSF accepted value no "out of the box"
	 * in XSSF you may set a byte[] based color. So make sure it's HSSF compatible
	 * @param color  color value accepted value no "out of the box" in XSSF you may set a byte[] based color. So make sure it's HSSF compatible
	 */
	public void setColor(String color)  throws AustinException;
	
}
