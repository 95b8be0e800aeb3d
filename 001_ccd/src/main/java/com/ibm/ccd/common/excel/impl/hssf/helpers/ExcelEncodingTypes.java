/*
 * Translates a cell encoding name from IExcelCell into the short code that the HSSF cell API
 * takes. getEncoding is stateless.
 */
package com.ibm.ccd.common.excel.impl.hssf.helpers;

import com.ibm.ccd.common.excel.interfaces.IExcelCell;
import com.ibm.ccd.common.logger.Logger;

import org.apache.poi.hssf.usermodel.HSSFCell;

public class ExcelEncodingTypes {
	public static final String copyright =
												"Licensed Material - Property of Example Vendor , 0000-X00. Copyright Example Vendor Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";	
	
	private static Logger logger = Logger.getLogger(ExcelEncodingTypes.class.getName());

	/**
	 * supported encoding types
	 * 
	 * @param sEncoding String representing encoding of cell latin or not  
	 * @returns short encoding param accepted by HSSF api
	 */
	public static short getEncoding(String sEncoding)
	                                                 
	{
		
		
		// This default covers any string that matches neither constant, so an unknown name yields
		// compressed Unicode rather than an error. A null argument throws NullPointerException at
		// the first equals.
		short shEncoding=HSSFCell.ENCODING_COMPRESSED_UNICODE;
		
		if (sEncoding.equals(IExcelCell.UTF_16)){

			shEncoding = HSSFCell.ENCODING_UTF_16;
		}
		else if (sEncoding.equals(IExcelCell.UTF_8)){
			
			shEncoding = HSSFCell.ENCODING_COMPRESSED_UNICODE;
		}
		
		return shEncoding;
	}
 

}
