package com.ibm.ccd.common.excel.impl.hssf;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelRow;
import com.ibm.ccd.common.excel.interfaces.IExcelsheet;
import com.ibm.ccd.common.parsing.Parser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;

/**
 * 
 * <p>Section: <I>Excel sheet</I></p> 
 * 
 * Description: This will hold any relevant information about an Excel sheet. 
 * 
 */
public class Excelsheet implements IExcelsheet {

  private HSSFSheet sheet = null;

  /**
   * Class constructor -> Initialize the Excel sheet object with HSSFSheet
   * Object of the sheet which is passed as argument
   * 
   * @param passedHSSFSheet
   */
  public Excelsheet(HSSFSheet passedHSSFSheet) {
    sheet = passedHSSFSheet;
  }

  /**
   * Creates a new row at the given index of this sheet.
   * 
   * @param rowIndex
   * @return the new row
   */
  public IExcelRow createRow(short rowIndex) {
    HSSFRow hssfRow = sheet.createRow(rowIndex);
    ExcelRow row = new ExcelRow(hssfRow);
    return row;
  }

  /**
   * get the cell value(as string) at the given row and column
   * 
   * @param rowIndex
   * @param colIndex
   * @return String -> cell value(as string)
   */
  public String getExcelCellValueAsStringAtIndex(Integer rowIndex,
                                                 Integer colIndex) throws AustinException {

    String sReturn = null;
    if (rowIndex != null && colIndex != null) {
      int iRowIndex = rowIndex.intValue();
      int iColIndex = colIndex.intValue();

      HSSFRow row = sheet.getRow(iRowIndex);
      // A missing row or cell gives null.
      if (row == null)
        return null;
      HSSFCell cell = row.getCell((short) iColIndex);
      if (cell == null)
        return null;

      int cellType = cell.getCellType();

      switch (cellType) {
        case HSSFCell.CELL_TYPE_BLANK:
          sReturn = cell.getStringCellValue();
          break;
        case HSSFCell.CELL_TYPE_NUMERIC:

          double value = cell.getNumericCellValue();
          // Date-formatted numbers are rendered in the fixed pattern of Date.toString so callers
          // can parse one form.
          if (HSSFDateUtil.isCellDateFormatted(cell)) {
            // A date-formatted value outside Excel's valid date range stops the read with
            // AustinException naming the row and column.
            if (HSSFDateUtil.isValidExcelDate(value)) {
              Date date = HSSFDateUtil.getJavaDate(value);
              SimpleDateFormat dateFormat = new SimpleDateFormat(
                  "EEE MMM dd HH:mm:ss zzz yyyy");
              sReturn = dateFormat.format(date);
            } else {
              throw new AustinException(
                  "Invalid Date value found at row number "
                      + row.getRowNum() + " and column number "
                      + cell.getCellNum());
            }
          } else {
            // Plain numbers use Java double text, so 5 becomes "5.0".
            sReturn = value + "";
          }
          break;
        case HSSFCell.CELL_TYPE_BOOLEAN:
          sReturn = Boolean.toString(cell.getBooleanCellValue());
          break;
        // Formula cells are not evaluated; their cached string or numeric result is read.
        case HSSFCell.CELL_TYPE_FORMULA:
          sReturn = cell.getStringCellValue();
          if (sReturn.length() == 0)
            sReturn = cell.getNumericCellValue() + "";
          break;
        case HSSFCell.CELL_TYPE_STRING:
          sReturn = cell.getStringCellValue();
          break;
        default:
          sReturn = cell.getStringCellValue();
          break;
      }

    }
    return sReturn;
  }

  /**
   * get the count of rows with header and data(only those rows having any data
   * at atleast one cell)
   * 
   * get the number of rows that w/ data
   * Number of rows = PHYSICAL number of rows
   * This works by counting the zero based physical rows.
   * 
   *  ( 0 .. x )
   * Example 
   *   Row 0    --- (First Row)
   *   Row 2
   *   Row 3    --- (Last Row)
   *   - Physical number of rows is : 3
   * 
   * @return int Number of rows (with any type of data)
   */
  public Integer getPhysicalNumberOfRowsInSheet() {
  	
    // Counts only rows that exist; gaps are skipped, so with rows 0, 2 and 3 the result is 3 while
    // the last row number is also 3.
    return new Integer(sheet.getPhysicalNumberOfRows());
  }

  /**
   * get the number of columns in a sheet(only those columns having atleast data
   * in only one row in that column)
   * 
   * get the number of cells that has data. This is determined by looking at
   * all rows and reporting the largest row.
   * 
   * @return int Number of columns with data 
   */
  public Integer getPhysicalNumberOfColumnsInSheet() {
    // Stays 0 when the sheet has no rows.
    int maxColNum = 0;
    //Get the row iterator
    int count =0;
    // Takes the largest POI last-cell number over all rows; this is one past the last column
    // index, so a row with columns 0 to 4 counts as 5.
    for (Iterator iter = sheet.rowIterator(); iter.hasNext();) {
      HSSFRow row = (HSSFRow) iter.next();
      if (count == 0) {
        maxColNum = row.getLastCellNum();
      } else {
        if (row.getLastCellNum() > maxColNum) {
          maxColNum = row.getLastCellNum();
        }
      }
      count++;
    }
    return new Integer(maxColNum);
  }

  /**
   * Returns the number of the first existing row on the sheet, zero based,
   * or 0 if the sheet has no rows.
   * @return int first row number on the sheet
   */
  public Integer getFirstRowNumInSheet() {
    Iterator iterator = sheet.rowIterator();
    int firstRowNum = 0;
    // The row iterator yields existing rows in order, so the first non-null row is the lowest row
    // number.
    while (iterator.hasNext()) {
      HSSFRow row = (HSSFRow) iterator.next();
      if (row != null) {
        firstRowNum = row.getRowNum();
        break;
      }
    }
    return new Integer(firstRowNum);
  }

  /**
   * Returns the last row number on the sheet.
   * 
   * @return int last row number on the sheet.
   */
  public Integer getLastRowNumInSheet() {
    // Zero based; an empty sheet and a sheet with only row 0 both give 0.
    return new Integer(sheet.getLastRowNum());
  }

  /**
   * Returns the row at the given index of this sheet.
   * 
   * @param rowIndex
   * @return the row, or null if there is none
   */
  public IExcelRow getRowInSheet(Integer rowIndex) {
    // Unboxes the index, so a null rowIndex throws NullPointerException.
    HSSFRow hssfRow = sheet.getRow(rowIndex.intValue());
    IExcelRow row = null;
    if (hssfRow != null)
      row = new ExcelRow(hssfRow);
    return row;
  }

	/**
	 * Returns an excel parser that will parse through the
	 * data in this excelSheet object.
	 * 
	 * @return Parser
	 */
	public Parser getExcelParserForSheet(){
		// Each call makes a new parser over this sheet; parsers share no state.
		return new ExcelParser(this);
	};
	
}
