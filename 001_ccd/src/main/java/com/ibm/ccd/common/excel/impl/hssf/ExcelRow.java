package com.ibm.ccd.common.excel.impl.hssf;

import com.ibm.ccd.common.excel.interfaces.IExcelCell;
import com.ibm.ccd.common.excel.interfaces.IExcelRow;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;

/**
 * 
 * <p>Section: <I>Excel Row</I></p> 
 * 
 * Description: This will hold any relevant information about a row in Excel. 
 * 
 */
public class ExcelRow implements IExcelRow {

  private HSSFRow row = null;

  /**
   * Class constructor for a Excel row.
   * 
   * @param hssfRow
   */
  public ExcelRow(HSSFRow hssfRow) {
    row = hssfRow;
  }

  /**
   * Creates a new cell at the given column of this row.
   * 
   * @param columnIndex
   * @return the new cell
   */
  public IExcelCell createExcelCell(short columnIndex) {
    // The new cell is wrapped at once so callers only see the IExcelCell interface.
    HSSFCell hssfCell = row.createCell(columnIndex);
    ExcelCell cell = new ExcelCell(hssfCell);
    return cell;

  }

  /**
   * Returns the number of the first cell in this row.
   * 
   * @return first cell number
   */
  public Integer getFirstCellNumInRow() {
  	
    // POI reports the first column index, zero based; an empty row gives a negative value that is
    // passed through.
    return new Integer(row.getFirstCellNum());
  }

  /**
	 * @see com.ibm.ccd.common.excel.interfaces.IExcelRow#getLastCellNumInRow()
	 */
	public Integer getLastCellNumInRow() {
	  // POI's getLastCellNum returns the cell position of the last cell (which means cell num + 1)
	  // Convert it to a zero based index like POI's LastRowNum
		int lastCellNum = row.getLastCellNum();
		// Example: cells in columns 0 to 4 give POI 5, returned as 4. Empty rows also return 0, so
		// 0 alone cannot tell an empty row from one cell in column 0.
		return new Integer( lastCellNum > 0 ? lastCellNum - 1 : 0);
	}

  /**
   * 
   * @param cellIndex -> returns the cell object at the given index for this
   * row.
   * @return the cell, or null if there is none
   */
  public IExcelCell getCellObj(Integer cellIndex) {
    HSSFCell hssfCell = null;
    IExcelCell cell = null;
    // The index is narrowed to short, so values above 32767 wrap around.
    hssfCell = row.getCell((short) cellIndex.intValue());
    if (hssfCell != null)
      cell = new ExcelCell(hssfCell);
    return cell;
  }

  /**
   * Returns the number of defined cells in this row.
   * 
   * @return number of physical cells
   */
  public Integer getPhysicalNumberOfCells() {
    return new Integer(row.getPhysicalNumberOfCells());
  }
}
