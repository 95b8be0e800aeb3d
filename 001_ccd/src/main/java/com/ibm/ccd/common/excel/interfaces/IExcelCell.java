package com.ibm.ccd.common.excel.interfaces;

import com.ibm.ccd.common.error.AustinException;

import java.util.Date;

public interface IExcelCell {
	public static final String copyright =
												"Licensed Material - Property of Example Vendor , 0000-X00. Copyright Example Vendor Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";	
	/**
	 * These type names are the values getExcelCellType returns and setCellType accepts;
	 * implementations compare against these exact strings.
	 */
	public static final String UNKNOWN = "UNKNOWN";
	public static final String BLANK = "BLANK";
	public static final String DATE = "DATE";
	public static final String NUMERIC = "NUMERIC";
	public static final String BOOLEAN = "BOOLEAN";
	public static final String STRING = "STRING";
	
	/**
	 * The encoding names are the only values ExcelEncodingTypes.getEncoding distinguishes.
	 */
	public static final String UTF_16 = "UTF_16";
	/**
	 * Despite its name, this constant holds "COMPRESSED_UNICODE" and selects the compressed
	 * encoding, not UTF-8.
	 */
	public static final String UTF_8 = "COMPRESSED_UNICODE";
	
	/**
	 * assigns Cell Style to Excel Cell
	 * @param cellStyle - cell Style to use as previously set up by import/creation process,must be cross-compliant between implementations
	 */
	public void setExcelStyle(final IExcelCellStyle cellStyle);

	/**
	 * assigns Cell Type to Excel Cell
	 * @param excelCellTypeId - cell type as previously set up by import/creation process,must be cross-compliant between implementations
	 */
	public void setCellType(final String excelCellTypeId) throws AustinException;
	
	/**
	 * assigns value to Excel Cell
	 * @param excelCellValue - cell value as previously set up by import/creation process,must be cross-compliant between implementations
	 */
	public void setCellValue(final java.util.Date excelCellDateValue) throws AustinException;
	/**
	 * The string overload is affected by the encoding chosen through setEncoding.
	 */
	public void setCellValue(final String excelCellStringValue) throws AustinException;
	/**
	 * Dates are stored as numbers, so a numeric cell may really be a date; isCellDateFormatted
	 * tells the two apart.
	 */
	public void setCellValue(final double excelCellNumericValue) throws AustinException;
	
	/**
	 * return excel cell type.It can be one of the accepted types 
	 * in order to maintain compatibility between implementations
	 * 
	 * @return <code>String </code> Excel cell type
	 */
	public String getExcelCellType() ;
	
	/**
	 * return excel cell cell DataFormat
	 * @return short value for excel cell DataFormat
	*/
	public short getCellDataFormat();
	
	/**
	 * return excel cell date value, if cell is a date
	 * @return Date  date value
	 */
	public Date getDateCellValue();
	
	/**
	 * return excel cell numeric value, if cell is numeric
	 * @return Double  numeric value
	 */
	public Double getNumericCellValue();
	
	/**
	 * return excel cell string value
	 * @return String  element value
	 */
	public String getStringCellValue();
	
	/**
	 * return excel cell Boolean value if cell is Boolean
	 * @return Boolean  Boolean value
	 */
	public Boolean getBooleanCellValue();
	
	/**
	 * return the encoding used for excel cell conversions, UnicodeCompressed, UTF-16
	 * @return String excel cell encoding type   
	 */
	public String getExcelCellEncoding();
	
	/**
	 * sets cell encoding type
	 * @param sEncodingType  can be IExcelCell.UTF_16 or IExcelCell.UTF_8
	 */
	public void setEncoding(String sEncodingType);
	
	/**
	 * return true if the numeric cell value corresponds to a timestamp else
	 * false.
	 * 
	 * @return Boolean  Boolean value
	 */
	public Boolean isCellDateFormatted();
	
	/**
	 * in order for a cell to do a comparison with target value of same column
	 * it needs to know its column number
	 * @return Integer the column number
	 */
	public Integer getCellNum();

	
}
