package com.ibm.ccd.common.excel.interfaces;

/**
 * Cell and row indexes here are zero-based.
 */
public interface IExcelRow {
	public static final String copyright =
												"Licensed Material - Property of Example Vendor , 0000-X00. Copyright Example Vendor Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";	
	
	/**
	 * create Excel blank cell at supplied index within the row
	 * @param cellIndex the cell index within the row
	 */
	public  IExcelCell createExcelCell(short cellIndex); 

	/**
	 * getFirstCellNumInRow
	 * @return Integer the index of the first not-blank cell in this row
	 */
	public Integer getFirstCellNumInRow() ;

	/**
	 * getLastCellNumInRow
	 * @return Integer the index of the last cell contained in this row PLUS ONE,
	 * as the numbering is zero based
	 */
	public Integer getLastCellNumInRow();

	/**
	 * getCellObj
	 * @param cellNumIndex the index of the cell requested
	 * @return IExcelCell the cell object requested or <code>null</code>
	 * if cell is blank
	 */
	public IExcelCell getCellObj(final Integer cellNumIndex);
	
	/**
	 * getPhysicalNumberOfCells
	 * @return Integer  the cell index of the last cell contained in this
	 * row PLUS ONE, as the numbering is zero based
	 */
	public Integer getPhysicalNumberOfCells();
	
}
