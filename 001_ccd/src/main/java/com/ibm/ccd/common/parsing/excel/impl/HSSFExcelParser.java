package com.ibm.ccd.common.parsing.excel.impl;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.parsing.excel.interfaces.IExcelParser;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * The <code>HSSFExcelParser</code> implements the <code>IExcelParser</code> 
 * interface using the <code>Apache HSSF library</code> 
 * 
 */


public class HSSFExcelParser implements IExcelParser {
    
	public final static String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp."
	;	
    /**
     * This method returns a <code>Map</code> of the names of the sheets and their corresponding excel sheet objects.
     * @param the excel book object 
     * @return the HashMap of the excel sheets names and their excel objects
     */
	public HashMap getExcelSheets(Object bookObj){
	// The book is taken as Object so script callers can pass it in, and a wrong type is reported
	// as an AustinException rather than a raw ClassCastException.
	HSSFWorkbook book=null;
	HSSFSheet sheet=null;
	HashMap sheetNamesToSheets=new HashMap(); 
				try{
					book=(HSSFWorkbook) bookObj; 
				}
				catch (java.lang.ClassCastException cExp) {
					throw new AustinException("ClassClastException: script function  ExcelBook::getExcelSheets() was invoked on a wrong object type.\n Expected Script op type was ExcelBook. Found "+ bookObj, cExp);
				}
				int noOfSheets=book.getNumberOfSheets();
				// A book with no sheets yields an empty map, never null.
				if (noOfSheets!=0){
					for (int i=0;i<noOfSheets;i++){
						sheet=book.getSheetAt(i)	;	
						String sSheetName=book.getSheetName(i);	
						// The map is keyed by sheet name, so if two sheets had the same name only
						// the later one would remain.
						sheetNamesToSheets.put(sSheetName, sheet);
					}
			
				}
				return sheetNamesToSheets;
		}
	/**
     * This method returns a <code>HSSFSheet</code> object using the sheet number or name so that the client can 
     * invoke HSSF methods on it. 
     * @param Object the excel book object 
     * @param Object the sheet number in the excel book.This can be a Integer or a String
     * @return the HSSFSheet the excel sheet object.
     * @throws AustinException
     */
	public Object getExcelSheet(Object bookObj,Object sheetId)	{
		HSSFWorkbook book=null;
		HSSFSheet sheet=null;
			
		try{
			book=(HSSFWorkbook) bookObj; 
			}
			catch (java.lang.ClassCastException cExp) {
				throw new AustinException("ClassClastException: script function  ExcelBook::getExcelSheet(Integer iSheetNumber/String sSheetName) was invoked on a wrong object type.\n Expected Script op type was ExcelBook. Found "+ bookObj, cExp);
			}	
		
		// Integer ids are positional, counted from 0, and String ids are matched by sheet name.
		// Any other type, including null, falls through and returns null.
		if (sheetId instanceof Integer){
				Integer sheetNumber=(Integer) sheetId;
				sheet=book.getSheetAt(sheetNumber);
			}
		else if (sheetId instanceof String){
			String sheetName=(String) sheetId;
			sheet=book.getSheet(sheetName);	
		}
		return (Object)sheet;	
	}
	/**
     * This method returns the cell's value as a <code>String</code> at the specified row and column index values.
     * @param Object the excel sheet object 
     * @param Integer row index 
     * @param Integer column index
     * @return the String the cell's value as a String
     * @throws AustinException
     */
	public String getExcelCellValueAsStringAtIndex(Object sheetObj,Integer rowIndex,Integer colIndex) {		
				HSSFSheet sheet=null;
				String sReturn=null;	  
				try{
						sheet=(HSSFSheet) sheetObj; 
					}
					catch (java.lang.ClassCastException cExp) {
						throw new AustinException("ClassClastException: script function  ExcelSheet::getExcelCell(Integer iRow, Integer iCol) was invoked on a wrong object type.\n Expected Script op type was ExcelSheet. Found "+ sheetObj, cExp);
					}		   
			   
				int iRowIndex= rowIndex.intValue();
				int iColIndex=colIndex.intValue();				   				
				// An absent row or cell yields null. The column
				// index is cast to short, so values above 32767 wrap around.
				HSSFRow row=sheet.getRow(iRowIndex);
				HSSFCell cell=(row==null) ? null : row.getCell((short)iColIndex);
				if (cell!=null){
					sReturn=(cell.getCellType()==HSSFCell.CELL_TYPE_NUMERIC)
						? String.valueOf(cell.getNumericCellValue())
						: cell.getStringCellValue();
					if (cell.getCellType()==HSSFCell.CELL_TYPE_FORMULA && sReturn.length()==0)
						sReturn=String.valueOf(cell.getNumericCellValue());
				}
				return sReturn;
	}
	/**
     * This method returns the number of rows in the excel sheet specified.
     * @param Object the excel sheet object   
     * @return the Integer number of physical rows in the excel sheet
     * @throws AustinException
     */
	public Integer getPhysicalNumberOfRowsInSheet(Object sheetObj) {
		HSSFSheet sheet=null;	
		Integer nbRows=null;
	
		try{
				sheet=(HSSFSheet) sheetObj; 
			}
			catch (java.lang.ClassCastException cExp) {
				throw new AustinException("ClassClastException: script function  ExcelSheet::getNbRows() was invoked on a wrong object type.\n Expected Script op type was ExcelSheet. Found "+ sheetObj, cExp);
			}
	
		// Physical rows count only rows that exist, so a sheet with data in rows 0 and 5 reports
		// 2, not 6.
		nbRows= new Integer(sheet.getPhysicalNumberOfRows());			
		return nbRows;
	}
	/**
     * This method returns the number of columns in the excel sheet specified.
     * @param Object the excel sheet object   
     * @return the Integer the number of physical columns in the excel sheet
     * @throws AustinException
     */
	public Integer getPhysicalNumberOfColumnsInSheet(Object sheetObj) {
			HSSFSheet sheet=null;
			Integer nbColumns=null;
			int maxColNum=0;
	
		try{
				sheet=(HSSFSheet) sheetObj; 
			}
			catch (java.lang.ClassCastException cExp) {
				throw new AustinException("ClassClastException: script function  ExcelSheet::getNbColumns() was invoked on a wrong object type.\n Expected Script op type was ExcelSheet. Found "+ sheetObj, cExp);
			}
			int count =0;
			// The result is the largest getLastCellNum over all existing rows, and it stays 0 for
			// a sheet with no rows. The first row seeds the maximum directly.
			for (Iterator rowIterator = sheet.rowIterator(); rowIterator.hasNext() ; ) {
				HSSFRow row= (HSSFRow) rowIterator.next();
				if(count==0){
					maxColNum=row.getLastCellNum();	
				}
				else{
					// getLastCellNum is one past the last cell index, so a widest row with cells 0
					// to 4 gives 5, which is a column count.
					if(row.getLastCellNum() > maxColNum){
						maxColNum=row.getLastCellNum();
					}
				}
				count++;
			}
			return new Integer(maxColNum);
	}
	/**
     * This method returns the first row number in the excel sheet specified.
     * @param Object the excel sheet object   
     * @return the Integer the first row number in the excel sheet
     * @throws AustinException
     */
	public Integer getFirstRowNumInSheet(Object sheetObj) {
				HSSFSheet sheet=null;
				Integer rowNum=null;
						
				try{
						sheet=(HSSFSheet) sheetObj; 
					}
					catch (java.lang.ClassCastException cExp) {
						throw new AustinException("ClassClastException: script function  ExcelSheet::getFirstRowNum() was invoked on a wrong object type.\n Expected Script op type was ExcelSheet. Found "+ sheetObj, cExp);
					}
			
				// This is the index of the first existing row, counted from 0, so it can be
				// greater than 0 when the leading rows are empty.
				rowNum= new Integer(sheet.getFirstRowNum());			
				return rowNum;
	}
		/**
		 * This method returns the last row number in the excel sheet specified.
		 * @param Object the excel sheet object   
		 * @return the Integer the last row number in the excel sheet
		 * @throws AustinException
		 */		
	public Integer getLastRowNumInSheet(Object sheetObj) {
		HSSFSheet sheet=null;
		Integer rowNum=null;

		try{
				sheet=(HSSFSheet) sheetObj; 
			}
			catch (java.lang.ClassCastException cExp) {
				throw new AustinException("ClassClastException: script function  ExcelSheet::getLastRowNum() was invoked on a wrong object type.\n Expected Script op type was ExcelSheet. Found "+ sheetObj, cExp);
			}
	
		// This is the index of the last row, not a count. With rows 0 to 9 present it returns 9.
		rowNum= new  Integer(sheet.getLastRowNum());			
		return rowNum;
	}
	/**
	 * This method returns a row Object in the excel sheet at a specified row index.
	 * @param Object the excel sheet object   
	 * @param rowIndex the row index (first row is 0 )
	 * @return the row object
	 * @throws AustinException
	 * 
	 */
	public Object getRowInSheet(Object sheetObj, Integer rowIndex)	{
		HSSFSheet sheet=null;
		HSSFRow row=null;
	
		try{
				sheet=(HSSFSheet) sheetObj; 
				}
		catch (java.lang.ClassCastException cExp) {
				throw new AustinException("ClassClastException: script function  ExcelSheet::getExcelRow(Integer iRow) was invoked on a wrong object type.\n Expected Script op type was ExcelSheet. Found "+ sheetObj, cExp);
			}						
		// This returns null when the row index has never been written.
		row=sheet.getRow(rowIndex.intValue());
		return (Object)row;	
	}
	/**
	 * This method returns the cell number of the first cell in the excel row specified
	 * @param Object the excel row object   
	 * @return Integer the number of the first cell. (first cell is noted by a 0) 
	 * @throws AustinException
	 */
	public Integer getFirstCellNumInRow(Object rowObj){
		HSSFRow row=null;
		Integer cellNum=null;

		try{
				row=(HSSFRow) rowObj; 
				}
		catch (java.lang.ClassCastException cExp) {
				throw new AustinException("ClassClastException: script function  ExcelSheet::getExcelRow(Integer iRow) was invoked on a wrong object type.\n Expected Script op type was ExcelRow. Found "+ rowObj, cExp);		
			}							
		// This is the raw value from the row, returned without the adjustment made in
		// getLastCellNumInRow.
		cellNum=new Integer (row.getFirstCellNum());	
		return cellNum;	
	}
	/**
	 * This method returns the index of the last cell in the excel row specified
	 * (0 if the row has no cells).
	 * @param Object the excel row object   
	 * @return Integer the index of the last cell. (first cell is noted by a 0) 
	 * @throws AustinException
	 */
	public Integer getLastCellNumInRow(Object rowObj){
		HSSFRow row=null;
		Integer cellNum=null;
			
		try{
			row= (HSSFRow) rowObj;
			}
			catch (java.lang.ClassCastException cExp) {
							throw new AustinException("ClassClastException: script function  ExcelRow::getLastCellNum() was invoked on a wrong object type.\n Expected Script op type was ExcelRow. Found "+ rowObj, cExp);
				}
				int lastCellNum = row.getLastCellNum();					
				// The result is converted to the last cell index. For example, a getLastCellNum of
				// 5 becomes 4. A row with no cells reports 0, which looks the same as a row whose
				// only cell is at index 0.
				cellNum= new Integer(lastCellNum > 0 ? lastCellNum-1: 0);		
		return cellNum;
	}	
	/**
	* This method returns the a cell object in the excel row specifed by cell number
	* @param Object the row object   
	* @param the cellNumber 
	* @return Object the excel cell object 
	* @throws AustinException
	*/
	public Object getCellObj(Object rowObj, Integer cellIndex){
		HSSFRow row=null;	
		HSSFCell cell=null;

		try{
				row= (HSSFRow) rowObj;
				}
				catch (java.lang.ClassCastException cExp) {
								throw new AustinException("ClassClastException: script function  ExcelRow::getCellObj() was invoked on a wrong object type.\n Expected Script op type was ExcelRow. Found "+ rowObj, cExp);
				}	
		// The index is narrowed to short. A cell that has never been written comes back as null.
		cell=row.getCell((short)cellIndex.intValue());
		return (Object) cell;			
	}
	/**
	 * This method determines which type(Blank,String,Numeric or Date) a cell belongs to and returns a
	 * String value constant.	 
	 * @param Object the cell object
	 * @return String cell type constant 
	 * @throws AustinException
	*/
	public String getExcelCellType(Object cellObj){
		HSSFCell cell=null;		
		String type ="UNKNOWN";					
		  try{
			cell = (HSSFCell)cellObj;
           }
          catch (java.lang.ClassCastException cExp) {
                throw new AustinException("ClassClastException: script function  ExcelCell::getExcelCellType() was invoked on a wrong object type.\n Expected Script op type was ExcelCell. Found "+ cellObj, cExp);                                                                                                                                                                                                                       
          }  		
		
		int iCellType=cell.getCellType();			
				
		switch (iCellType){
	
			case HSSFCell.CELL_TYPE_STRING :			 					
				type="STRING";
				break;
			case HSSFCell.CELL_TYPE_NUMERIC :
					// Excel stores dates as numbers, so a numeric cell counts as DATE only when it
					// has a date format and its value is a valid Excel date. Otherwise it is
					// NUMERIC.
					if (HSSFDateUtil.isCellDateFormatted(cell)
						&& HSSFDateUtil.isValidExcelDate(cell.getNumericCellValue())){							
						type = "DATE" ;
						}
					else{
						type= "NUMERIC";
						}
				break;				
			case HSSFCell.CELL_TYPE_BLANK :
				type="BLANK";
				break;
			// Formula, boolean and error cells all report UNKNOWN.
			default :
				//do nothing type stays UNKNOWN			
				break;						
		}
	return type;   
 }
 /**
  * This method return a date value of a given cell in an excel sheet.	  
  * @param the cell object
  * @return Date the date value 
  * @throws AustinException
  */
	public Date getDateCellValue(Object cellObj){
		HSSFCell cell=null;
		Date date=null;				
        try{
			cell = (HSSFCell)cellObj;
            }
        catch (java.lang.ClassCastException cExp) {
                    throw new AustinException("ClassClastException: script function  ExcelCell::getDateCellValue() was invoked on a wrong object type.\n Expected Script op type was ExcelCell. Found "+ cellObj, cExp);                                                                                                                                                                                                                       
            }    
		
		// This is meaningful only for cells whose getExcelCellType is DATE or NUMERIC. Call
		// getExcelCellType first to choose the right accessor.
		date = cell.getDateCellValue() ;  
		return date;
	 }
  
	/**
	 * This method return a numeric  value of a given cell in an excel sheet.	 
	 * @param the cell object
	 * @return Double the numeric value 
	 * @throws AustinException
	 */  
	public Double getNumericCellValue(Object cellObj){
		HSSFCell cell=null;
		Double doubleValue=null;				   
       try{
			cell = (HSSFCell)cellObj;
            }
        catch (java.lang.ClassCastException cExp) {
             throw new AustinException("ClassClastException: script function  ExcelCell::getNumericCellValue() was invoked on a wrong object type.\n Expected Script op type was ExcelCell. Found "+ cellObj, cExp);                                                                                                                                                                                                                       
            }  
		// The primitive is boxed, so the result is never null once the cast has succeeded.
		doubleValue= new Double(cell.getNumericCellValue());
		return doubleValue;	   
	}
  
	/**
	 * This method return a string  value of a given cell in an excel sheet.
	 * @param the cell object
	 * @return String the string value 
	 * @throws AustinException
	 */
	public String getStringCellValue(Object cellObj){
		HSSFCell cell=null;
		String strValue=null;					
        try{
			cell = (HSSFCell)cellObj;
            }
        catch (java.lang.ClassCastException cExp) {
             throw new AustinException("ClassClastException: script function  ExcelCell::getStringCellValue() was invoked on a wrong object type.\n Expected Script op type was ExcelCell. Found "+ cellObj, cExp);                                                                                                                                                                                                                       
             }  		
		// Use this only when the cell type is STRING, because HSSF rejects reading a string from a
		// numeric cell.
		strValue= cell.getStringCellValue();
		return strValue;	   
	}
	/**
	 * This method determines which type(Compressed Unicode or Unicode ) a string cell belongs to and returns a
	 * String value constant.	 
	 * @param the cell object
	 * @return String the string value 
	 * @throws AustinException
	 */
	public String getExcelCellEncoding(Object cellObj){
		HSSFCell cell=null;						
        try{
			cell = (HSSFCell)cellObj;
            }
        catch (java.lang.ClassCastException cExp) {
             throw new AustinException("ClassClastException: script function  ExcelCell::getExcelCellEncoding() was invoked on a wrong object type.\n Expected Script op type was ExcelCell. Found "+ cellObj, cExp);                                                                                                                                                                                                                       
           }  
		short encoding = cell.getEncoding();		
		String sReturn="UNKNOWN";		
		// Any encoding value other than the two listed maps to UNKNOWN.
		switch (encoding){
			case (HSSFCell.ENCODING_COMPRESSED_UNICODE) :
									sReturn= "COMPRESSED_UNICODE";
									break;
			case (HSSFCell.ENCODING_UTF_16) :
									sReturn= "UTF-16";
									break;				
			default:	
					break;					
		}
		return sReturn;
   }
	
}
