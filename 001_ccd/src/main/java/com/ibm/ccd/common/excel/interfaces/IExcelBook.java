package com.ibm.ccd.common.excel.interfaces;

import com.ibm.ccd.common.context.AustinContext;

import java.util.HashMap;

/**
 * Format-neutral workbook contract, so callers do not depend on HSSF or XSSF types.
 */
public interface IExcelBook {
	public static final String copyright =
												"Licensed Material - Property of Example Vendor , 0000-X00. Copyright Example Vendor Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";	
	
	/**
	 * Create ExcelSheet instance
	 * 
	 * @return <code>IExcelsheet</code> ExcelSheet interface in HSSF Implementation
	 */
	public IExcelsheet createExcelsheet();
	
	/**
	 * Create ExcelSheet instance with given Name
	 * 
	 * @param name <code>String</code> sheet name
	 * @return <code>IExcelsheet</code> ExcelSheet interface in HSSF Implementation
	 */
	public IExcelsheet createExcelsheet(String name);
	
	/**
	 * save workbook on CCD repository
	 *
	 * @param context AustinContext
	 * @param hmContext context map of the running script
	 * @param sRequestedDocStorePath docstore path of the workbook
	 */
	public void saveToDocStore(AustinContext context, HashMap hmContext, String sRequestedDocStorePath, boolean bOverwriteFlag);
	
	/**
	 * create custom cell style
	 * @return IExcelCellStyle - wrapper class interface implementation over HSSF and/or XSSF implementation
	 * 
	 */
	public IExcelCellStyle createExcelCellStyle();
	
	/**
	 * create custom font 
	 * 
	 * @return IExcelCellFont - wrapper class interface implementation over HSSF and/or XSSF implementation
	 */
	public IExcelCellFont createFont();
	
	/**
	 * returns reference to hashmap holding all excel sheets references, key name of sheet
	 * @return HashMap of the excel sheets
	 */
	public HashMap getExcelSheets();
	
	/**
	 * 
	 * @param key - String name of sheet in workbook
	 * @return IExcelsheet Wrapper object interface over implementation
	 */
	public IExcelsheet getExcelSheet(Object key);
	
	
	
}
