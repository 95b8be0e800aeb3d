package com.ibm.ccd.common.excel.interfaces;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.parsing.Parser;

/**
 * Sheet access uses Integer wrappers, so implementations may return null where no row or value
 * exists.
 */
public interface IExcelsheet {
	public static final String copyright =
												"Licensed Material - Property of Example Vendor , 0000-X00. Copyright Example Vendor Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";	
    
	/**
	 * Used in Import scenarios, if workbook empty is returns null,
	 * otherwise it create one and returns the reference to IExcelRow
	 * 
	 * @param rowNum row number
	 * @return <code>IExcelRow</code> Excel row interface in HSSF Implementation
	 */
	public IExcelRow createRow(short rowNum);
	
	/**
	 * getExcelCellValueAsStringAtIndex
	 * @param rowIndex the index of the row to read from workbook
	 * @param cellIndex the index of the cell in the row to read from workbook
	 * @return String the cell value contained in excel cell identified by the row and column index passed in as arguments
	 * @throws AustinException
	 */
	public String getExcelCellValueAsStringAtIndex(final Integer rowIndex,final Integer cellIndex) throws AustinException;


	/**
	 * getPhysicalNumberOfRowsInSheet
	 * 
	 * @return Integer 
	 * from Microsoft Docs: The number of logical rows in the file (the number of this row - 1).
	 */
	public Integer getPhysicalNumberOfRowsInSheet();
	
	/**
	 * getPhysicalNumberOfColumnsInSheet
     *
	 * @return Integer 
	 * from Microsoft Docs: The max number of physical columns in the file.
	 */
	public Integer getPhysicalNumberOfColumnsInSheet();
	
	/**
	 * getFirstRowNumInSheet
     *
	 * @return Integer 
	 */
	public Integer getFirstRowNumInSheet();
	
	/**
	 * getLastRowNumInSheet
     *
	 * @return Integer 
	 * from Microsoft Docs: The last row in this sheet.
	 */
	public Integer getLastRowNumInSheet();

	/**
	 * @param rowNumObj Integer sheet index of excel row
	 * @return IExcelRow the Wrapper object interface
	 */
	public IExcelRow getRowInSheet(Integer rowNumObj) ;

	
	/**
	 * getExcelParserForSheet
     * @return Parser excel Parser object interface over current sheet
	 */
	public Parser getExcelParserForSheet() ;

}
