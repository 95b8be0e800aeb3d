package com.ibm.ccd.common.parsing.excel.interfaces;

import com.ibm.ccd.common.error.AustinException;

import java.util.Date;
import java.util.HashMap;

/**
 * Parser contract that hides the spreadsheet library behind Object parameters, so callers must
 * pass back only the workbook, sheet, row and cell objects this same parser returned.
 */
public interface IExcelParser {
   public final static String copyright =
      "Licensed Material - Property of Example , 5724-I68. " +
      "Copyright Example Corp. 2000, 2007 - All Rights Reserved. " +
      "US Government Users Restricted Rights - Use, duplication or disclosure " +
      "restricted by GSA ADP Schedule Contract with Example Corp.";

   //
   // HASHMAP WORKBOOK SHEETS
   //   {SHEET NAME1, POI spreadsheet1}
   //   {SHEET NAME2, POI spreadsheet2}
   //   etc.
   //
   public HashMap getExcelSheets(Object workbook) throws AustinException;

   /**
    * The sheetName is typed Object, so a caller passes whatever key type getExcelSheets used for
    * its map keys.
    */
   public Object getExcelSheet(Object workbook,
                               Object sheetName) throws AustinException;

   /**
    * Returns a String representation of the data value in the Excel cell located
    * at rowIndex and colIndex.
    *
    */
   public String getExcelCellValueAsStringAtIndex(Object inExcelSheet,
                                                  Integer rowIndex,
                                                  Integer colIndex) throws AustinException;

   /**
    * Returns the number of physical rows in the spreadsheet.
    *
    */
   public Integer getPhysicalNumberOfRowsInSheet(Object inExcelSheet) throws AustinException;

   /**
    * Returns the number of physical columns in the spreadsheet.
    *
    */
   public Integer getPhysicalNumberOfColumnsInSheet(Object inExcelSheet) throws AustinException;

   /**
    * Returns the num of  first row in the spreadsheet.
    *
    */
   public Integer getFirstRowNumInSheet(Object inExcelSheet) throws AustinException;

   /**
    * Returns the num of the last row in the spreadsheet.
    *
    */
   public Integer getLastRowNumInSheet(Object inExcelSheet) throws AustinException;

   /**
    * Returns the row at rowNum.
    *
    */
   public Object getRowInSheet(Object inExcelSheet, Integer rowNum) throws AustinException;

   /**
    * Returns the num of the first cell in a row.
    *
    */
   public Integer getFirstCellNumInRow(Object inRow) throws AustinException;

   /**
    * Returns the num of the last cell in a row.
    *
    */
   public Integer getLastCellNumInRow(Object inRow) throws AustinException;

   /**
    * Returns the cell in a row at specified column number.
    *
    */
   public Object getCellObj(Object inRow, Integer colIndex) throws AustinException;

   /**
    * Returns cell type
    *
    */
   public String getExcelCellType(Object cell) throws AustinException;

   /**
    * Returns date from cell
    *
    */
   public Date getDateCellValue(Object cell) throws AustinException;

   /**
    * Returns double from cell
    *
    */
   public Double getNumericCellValue(Object cell) throws AustinException;

   /**
    * Returns string from cell
    *
    */
   public String getStringCellValue(Object cell) throws AustinException;

   /**
    * Returns encoding from cell
    *
    */
   public String getExcelCellEncoding(Object cell) throws AustinException;
}
