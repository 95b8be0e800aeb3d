package com.ibm.ccd.common.excel.impl.hssf.helpers;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCellStyle;
import com.ibm.ccd.common.logger.Logger;

import org.apache.poi.hssf.usermodel.HSSFDataFormat;

/**
 * The data formats a cell style may be given: the formats built into Excel. Java date and
 * number patterns are mapped to the built-in format closest to them.
 */
public class ExcelDataFormats {

	private static Logger logger = Logger.getLogger(ExcelDataFormats.class.getName());

	/**
	 * Throws AustinException unless the format is one of Excel's built-in formats, for example
	 * "0.00" or "m/d/yy".
	 */
	public static void validateDataFormat(String sDataFormat) throws AustinException {
		// getBuiltinFormat returns -1 for a string that is not a built-in format. Null is refused
		// before that lookup is made.
		if (null == sDataFormat || -1 == HSSFDataFormat.getBuiltinFormat(sDataFormat)) {
			String msg = new StringBuffer().append("Supplied ").append(sDataFormat).append(
				" String is not a valid Data Format.").toString();
			AustinException ae = new AustinException(msg);
			logger.error(msg, ae);
			throw ae;
		}
	}

	/**
	 * Gets the built-in date format closest to a date pattern (a Java pattern such as
	 * "MM/dd/yyyy HH:mm", or an Excel one). A built-in format is returned as it is; a pattern with
	 * a date and a time gives "m/d/yy h:mm", a date alone "m/d/yy" (or a form with the month
	 * name where the pattern has one), a time alone "h:mm" or "h:mm:ss" (with AM/PM where the
	 * pattern has a 12-hour marker). A null or empty pattern gives "m/d/yy h:mm".
	 */
	public static String getClosestDateFormat(String sPattern) {
		if (null == sPattern || 0 == sPattern.trim().length())
			return IExcelCellStyle.DATA_FORMAT_DATE_DEFAULT;
		// Only an exact built-in string passes unchanged, for example "m/d/yy". "M/d/yy" goes on
		// to the letter checks.
		if (-1 != HSSFDataFormat.getBuiltinFormat(sPattern))
			return sPattern;

		// Text in quotes is literal in a Java pattern, so it says nothing about the fields.
		String s = sPattern.replaceAll("'[^']*'", "");
		// The letters follow Java patterns: 'M' is month, while 'm' (minutes) is not counted. 'D'
		// is day in year, and 'k' and 'K' are hours. 'E' and 'S' decide nothing.
		boolean bYear = s.indexOf('y') >= 0 || s.indexOf('Y') >= 0;
		boolean bMonth = s.indexOf('M') >= 0;
		// "MMM yyyy" gives DATA_FORMAT_DATE_4, "dd MMM" gives DATA_FORMAT_DATE_3, and
		// "dd-MMM-yyyy" gives DATA_FORMAT_DATE_2.
		boolean bMonthName = s.indexOf("MMM") >= 0;
		boolean bDay = s.indexOf('d') >= 0 || s.indexOf('D') >= 0;
		boolean bHour = s.indexOf('H') >= 0 || s.indexOf('h') >= 0 || s.indexOf('k') >= 0 || s.indexOf('K') >= 0;
		boolean bSeconds = s.indexOf('s') >= 0;
		// The AM/PM marker only matters for time-only patterns; with a date it is ignored.
		boolean bAmPm = s.indexOf('a') >= 0;
		boolean bDate = bYear || bMonth || bDay;

		if (bDate && bHour)
			return IExcelCellStyle.DATA_FORMAT_DATE_DEFAULT;
		if (bDate) {
			if (bMonthName) {
				if (!bDay)
					return IExcelCellStyle.DATA_FORMAT_DATE_4;
				if (!bYear)
					return IExcelCellStyle.DATA_FORMAT_DATE_3;
				return IExcelCellStyle.DATA_FORMAT_DATE_2;
			}
			return IExcelCellStyle.DATA_FORMAT_DATE_1;
		}
		if (bHour) {
			if (bAmPm)
				return bSeconds ? IExcelCellStyle.DATA_FORMAT_DATE_6 : IExcelCellStyle.DATA_FORMAT_DATE_5;
			return bSeconds ? IExcelCellStyle.DATA_FORMAT_DATE_8 : IExcelCellStyle.DATA_FORMAT_DATE_7;
		}
		// No field letter is left, as for a pattern made only of quoted text.
		return IExcelCellStyle.DATA_FORMAT_DATE_DEFAULT;
	}

	/**
	 * Gets the built-in number format closest to a number pattern (such as "#,##0.00" or
	 * "0.###%"). A built-in format is returned as it is; otherwise percent, scientific, grouping
	 * and decimal digits decide: "0%", "0.00%", "0.00E+00", "#,##0", "#,##0.00", "0" or "0.00". A
	 * null or empty pattern gives "0.00".
	 */
	public static String getClosestNumberFormat(String sPattern) {
		if (null == sPattern || 0 == sPattern.trim().length())
			return IExcelCellStyle.DATA_FORMAT_NUMBER_DEFAULT;
		if (-1 != HSSFDataFormat.getBuiltinFormat(sPattern))
			return sPattern;

		// Any '.' counts as decimals whatever follows it, so "0.###%" gives DATA_FORMAT_NUMBER_9.
		boolean bDecimals = sPattern.indexOf('.') >= 0;
		// Checked in this order, so "#,##0.0%" becomes a percent format. Only an uppercase 'E'
		// marks scientific notation.
		if (sPattern.indexOf('%') >= 0)
			return bDecimals ? IExcelCellStyle.DATA_FORMAT_NUMBER_9 : IExcelCellStyle.DATA_FORMAT_NUMBER_8;
		if (sPattern.indexOf('E') >= 0)
			return IExcelCellStyle.DATA_FORMAT_NUMBER_10;
		if (sPattern.indexOf(',') >= 0)
			return bDecimals ? IExcelCellStyle.DATA_FORMAT_NUMBER_3 : IExcelCellStyle.DATA_FORMAT_NUMBER_2;
		return bDecimals ? IExcelCellStyle.DATA_FORMAT_NUMBER_DEFAULT : IExcelCellStyle.DATA_FORMAT_NUMBER_1;
	}
}
