package com.ibm.ccd.common.excel.impl.hssf.helpers;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;

import java.util.Hashtable;

import org.apache.poi.hssf.usermodel.HSSFFont;

/**
 * Maps the bold weight names to their HSSFFont weights for ExcelStyleUtil.
 */
public class ExcelBoldWeights {

	private static Logger logger = Logger.getLogger(ExcelBoldWeights.class.getName());
	
	private static String sDescription = "Bold Weight";
	
	/* hashtable and array of valid values */
	private static Hashtable hashOfStyles = null;
	/**
	 * Must stay index-aligned with validShortStyles; entry i is mapped to value i.
	 */
	private static final String[] validStringStyles =	{
								"BOLDWEIGHT_NORMAL",
								"BOLDWEIGHT_BOLD",
															};	
	/**
	 * The hashtable keeps the values read at class load, so later writes to this public array do
	 * not reach getIndexForBoldWeight.
	 */
	public static final Short[] validShortStyles =	{
									new Short(HSSFFont.BOLDWEIGHT_NORMAL),
									new Short(HSSFFont.BOLDWEIGHT_BOLD),
																};	

	static{
		/* set up the hashtable for getting our constants from strings*/
		hashOfStyles = new Hashtable();
		for (int i=0; i<validStringStyles.length; i++){
			// Names are exact, case-sensitive keys, so "bold" is refused while "BOLDWEIGHT_BOLD"
			// is accepted.
			hashOfStyles.put(validStringStyles[i], validShortStyles[i]);
		}
	}

	/**
	 * Only the names in validStringStyles are accepted; anything else is logged and thrown as
	 * AustinException.
	 */
	public static short getIndexForBoldWeight(String sRequestedStyle) throws AustinException{
		
		short shStyle = ExcelStyleUtil.getStyle( sRequestedStyle, hashOfStyles, sDescription);
		
		return shStyle;
	}
	
	/**
	 * Returns the internal array itself, so a caller that writes to it changes what later callers
	 * see.
	 */
	public static String[] getAllBoldWeights(){
		return validStringStyles;
	}
}
