package com.ibm.ccd.common.excel.impl.hssf.helpers;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;

import java.util.Hashtable;

public class ExcelStyleUtil {
	public static final String copyright =
												"Licensed Material - Property of Example Vendor , 0000-X00. Copyright Example Vendor Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";	
	
	private static Logger logger = Logger.getLogger(ExcelStyleUtil.class.getName());
	
	/**
	 * returns style based on string param, looked up in the supplied hashtable
	 * @param sStyle - String representation of class constant names for style attributes
	 * @return short - style short enumeration to be used in cell settings
	 * @throws AustinException
	 */
	public static short getStyle(String sStyle, Hashtable hashOfStyles, String description)
		throws AustinException {
		// Stays 0 only on paths that throw, so a returned value always comes from the table.
		short shalignment=0;
		// A null table is reported as an AustinException that is logged first, instead of
		// surfacing later as a NullPointerException.
		if (null == hashOfStyles) {
			String msg = new StringBuffer().append("Supplied ").append(sStyle).append(
				"HashTable of values not set up.").toString();
			AustinException ae = new AustinException(msg);
			logger.error(msg, ae);
			throw ae;
		}
		// Lookups are case-sensitive exact key matches; an unknown or misspelled name is logged
		// and thrown, never defaulted.
		if (!hashOfStyles.containsKey(sStyle)) {
			String msg = new StringBuffer().append("Supplied ").append(sStyle).append(
				" String is not a valid ").append(description).append(".").toString();
			AustinException ae = new AustinException(msg);
			logger.error(msg, ae);
			throw ae;
		}else{
			 // The table must hold Short values; any other value type fails here with
			 // ClassCastException.
			 Short alignmentFromHashTable =(Short) hashOfStyles.get(sStyle);
			 shalignment = alignmentFromHashTable.shortValue();
		}
		
		return shalignment;
	}
	
	/**
	 * returns underline based on string param, looked up in the supplied hashtable
	 * @param sStyle - String representation of class constant names for U_ attributes
	 * @return byte - underline byte enumeration to be used in font settings
	 * @throws AustinException
	 */
	public static byte getUnderLine(String sStyle, Hashtable hashOfStyles, String description)
		throws AustinException {
		// Same contract as getStyle, except that values are unboxed as Byte for font underline
		// settings.
		byte bUnderline=0;
		if (null == hashOfStyles) {
			String msg = new StringBuffer().append("Supplied ").append(sStyle).append(
				"HashTable of values not set up.").toString();
			AustinException ae = new AustinException(msg);
			logger.error(msg, ae);
			throw ae;
		}
		if (!hashOfStyles.containsKey(sStyle)) {
			String msg = new StringBuffer().append("Supplied ").append(sStyle).append(
				" String is not a valid ").append(description).append(".").toString();
			AustinException ae = new AustinException(msg);
			logger.error(msg, ae);
			throw ae;
		}else{
			// The table must hold Byte values, which ExcelUnderlines guarantees; a Short-valued
			// table would throw ClassCastException.
			Byte underlineFromHashTable =(Byte) hashOfStyles.get(sStyle);
			bUnderline = underlineFromHashTable.byteValue();
		}
		
		return bUnderline;
	}
}
