package com.ibm.ccd.common.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.TimezoneEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.icu.text.SimpleDateFormat;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and time zone helpers: date patterns, localized month and day names,
 * and parsing and formatting of dates.
 */

public class DateUtils {

	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public static final String ORACLE_DATE_FORMAT_STRING = "DD-MON-RRRR HH24:MI:SS";
	public static final String NULL_DATE = "";
	public static final int NUMOFDAYSINWEEK = 7;
	public static final int NUMOFMONTHSINYEAR = 12;
	public static final String[] dayIds = { "1", "2", "3", "4", "5", "6", "7" };
	public static final String[] shortDays = { "S", "M", "T", "W", "R", "F",
			"S" };
	public String[] mediumDays;
	public String[] days;
	public static final String[] monthIds = { "0", "1", "2", "3", "4", "5",
			"6", "7", "8", "9", "10", "11" };
	public static final String[] shortMonths = { "1", "2", "3", "4", "5", "6",
			"7", "8", "9", "10", "11", "12" };
	public static final String[] longMonths = { "JANUARY", "FEBRUARY", "MARCH",
			"APRIL", "MAY", "JUNE", "JULY", "AUGUST", "SEPTEMBER", "OCTOBER",
			"NOVEMBER", "DECEMBER" };
	public String[] months;

	public static final String[] years = { "1999", "2000", "2001", "2002",
			"2003", "2004", "2005", "2006", "2007", "2008", "2009", "2010",
			"2011", "2012", "2013", "2014", "2015", "2016", "2017", "2018",
			"2019", "2020" };

	//
	// When converting from a DB to a java date
	//
	public static final String DB2JAVA = "yyyy-MM-dd HH:mm:ss";

	//
	// What date format are we using for our GUI?
	//
	public static final String JAVA2HTML_DATE_NO_YEAR = "dd-MMM";
	public static final String JAVA2HTML_DATE1 = "dd-MMM-yyyy";
	public static final String JAVA2HTML_DATE2 = "dd-MM-yyyy";
	public static final String JAVA2HTML_DATE3 = "MM/dd/yyyy";
	public static final String JAVA2HTML_DATE_NO_YEAR2 = "dd-MMMM";
	public static final String JAVA2HTML_TIME = "HH:mm";
	public static final String JAVA2HTML_DATETIME2 = "dd-MMM-yyyy HH:mm";
	public static final String JAVA2HTML_DATETIME3 = "dd-MMM-yyyy HH:mm:ss";

	public static final String JAVA2HTML_DATETIME2_51 = "dd-MM-yyyy HH:mm";
	public static final String JAVA2HTML_DATETIME3_51 = "dd-MM-yyyy HH:mm:ss";

	public static final String MULTIEIDI_DATETIME = "dd-MM-yyyy HH:mm:ss";

	public static final String AUSTINFILENAME = "yyyyMMdd_HHmmss";

	public static final SimpleDateFormat UI_DATE_FORMAT = new SimpleDateFormat(
			"MM/dd/yyyy");

	//
	// what date format are we using for purposes of translating w/ java to the
	// DB?
	//
	public static final String JAVA2DB_DATE = "dd-MMM-yyyy";
	public static final String JAVA2DB_DATETIME = "dd-MMM-yyyy HH:mm:ss";
	public static final String JAVA2DB_TIMESTAMP = "yyyy-MM-dd HH:mm:ss";

	//
	// What format does JAVA use in its toString() methods<br>
	// <code>java.util.Date</code> uses this to parse with
	//
	public static final String JAVA_TOSTRING = "EEE MMM dd HH:mm:ss zzz yyyy";

	//
	// java xml conversion for XSD date time
	//
	public static final String JAVA_TOXSDDATETIME = "yyyy-MM-dd'T'HH:mm:ss";

	AustinContext ctx;

	public static class UnitTest01 {
		public static void main(String[] argv) {
		}
	}

	/**
	 * Default Constructor
	 */
	public DateUtils() {
	}

	/**
	 * The ctx must be non-null; the localized month, day and short-day arrays are filled once here
	 * and stay in Sunday-first and January-first order.
	 */
	public DateUtils(AustinContext srcCtx) {
		this.ctx = srcCtx;
		months = new String[] {
				ctx.getMessage(ResourceList.GENERAL_INFO_JANUARY),
				ctx.getMessage(ResourceList.GENERAL_INFO_FEBRUARY),
				ctx.getMessage(ResourceList.GENERAL_INFO_MARCH),
				ctx.getMessage(ResourceList.GENERAL_INFO_APRIL),
				ctx.getMessage(ResourceList.GENERAL_INFO_MAY),
				ctx.getMessage(ResourceList.GENERAL_INFO_JUNE),
				ctx.getMessage(ResourceList.GENERAL_INFO_JULY),
				ctx.getMessage(ResourceList.GENERAL_INFO_AUGUST),
				ctx.getMessage(ResourceList.GENERAL_INFO_SEPTEMBER),
				ctx.getMessage(ResourceList.GENERAL_INFO_OCTOBER),
				ctx.getMessage(ResourceList.GENERAL_INFO_NOVEMBER),
				ctx.getMessage(ResourceList.GENERAL_INFO_DECEMBER) };

		days = new String[] { ctx.getMessage(ResourceList.GENERAL_INFO_SUNDAY),
				ctx.getMessage(ResourceList.GENERAL_INFO_MONDAY),
				ctx.getMessage(ResourceList.GENERAL_INFO_TUESDAY),
				ctx.getMessage(ResourceList.GENERAL_INFO_WEDNESDAY),
				ctx.getMessage(ResourceList.GENERAL_INFO_THURSDAY),
				ctx.getMessage(ResourceList.GENERAL_INFO_FRIDAY),
				ctx.getMessage(ResourceList.GENERAL_INFO_SATURDAY) };

		mediumDays = new String[] {
				ctx.getMessage(ResourceList.GENERAL_INFO_SUN),
				ctx.getMessage(ResourceList.GENERAL_INFO_MON),
				ctx.getMessage(ResourceList.GENERAL_INFO_TUE),
				ctx.getMessage(ResourceList.GENERAL_INFO_WED),
				ctx.getMessage(ResourceList.GENERAL_INFO_THU),
				ctx.getMessage(ResourceList.GENERAL_INFO_FRI),
				ctx.getMessage(ResourceList.GENERAL_INFO_SAT) };

	}

	/**
	 * Returns the month names in the language of the given context.
	 */
	public static String[] getMonthNames(AustinContext ctx) {
		return new String[] {
				ctx
						.getMessage(ResourceList.SELECTBEANS_INFO_JANUARY),
				ctx
						.getMessage(ResourceList.SELECTBEANS_INFO_FEBRUARY),
				ctx.getMessage(ResourceList.SELECTBEANS_INFO_MARCH),
				ctx.getMessage(ResourceList.SELECTBEANS_INFO_APRIL),
				ctx.getMessage(ResourceList.SELECTBEANS_INFO_MAY),
				ctx.getMessage(ResourceList.SELECTBEANS_INFO_JUNE),
				ctx.getMessage(ResourceList.SELECTBEANS_INFO_JULY),
				ctx.getMessage(ResourceList.SELECTBEANS_INFO_AUGUST),
				ctx
						.getMessage(ResourceList.SELECTBEANS_INFO_SEPTEMBER),
				ctx.getMessage(ResourceList.SELECTBEANS_INFO_OCTOBER),
				ctx.getMessage(ResourceList.SELECTBEANS_INFO_NOVEMBER),
				ctx.getMessage(ResourceList.SELECTBEANS_INFO_DECEMBER) };
	}

	public static String[] getMonthNumbers() {
		return new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9",
				"10", "11", "12" };
	}

	/**
	 * Day numbers are 1 to 31 regardless of month.
	 */
	public static String[] getDayNumbers() {
		String[] DAYS = new String[31];
		for (int i = 0; i < DAYS.length; i++) {
			DAYS[i] = "" + (i + 1);
		}
		return DAYS;
	}

	public static String[] getHourNumbers() {
		String[] HOURS = new String[24];
		for (int i = 0; i < HOURS.length; i++) {
			HOURS[i] = "" + i;
		}
		return HOURS;
	}

	public static String[] getMinuteNumbers() {
		String[] MINUTE = new String[60];
		for (int i = 0; i < MINUTE.length; i++) {
			MINUTE[i] = "" + i;
		}
		return MINUTE;
	}

	/**
	 * Thirty-two entries give the years 1990 through 2021.
	 */
	public static String[] getYearNumbers() {
		final String[] YEARS = new String[32];
		for (int i = 0; i < YEARS.length; i++) {
			YEARS[i] = "" + (1990 + i);
		}
		return YEARS;
	}

	public static String getDbSearchOpForDate(boolean negated, int anEnum)
			throws AustinException {
		// anEnum is a SearchPredicateEnum value
		switch (anEnum) {
		// Case 9 maps to equality, so negating it yields inequality.
		case 9:
			return negated ? "!=" : "=";
		// Case 8 is a strict "less than"; its negation is ">=" so both branches together cover
		// every date exactly once.
		case 8:
			return negated ? ">=" : "<";
		// Case 7 is the mirror of case 8: ">=" when plain, "<" when negated.
		case 7:
			return negated ? "<" : ">=";
		// Any other predicate value has no date operator here and always throws rather than
		// returning a default.
		default:
			throw new AustinException(
					"got invalid SearchPredicateEnum for Date: " + anEnum);
		}
	}

	/**
	 * Translator between time zone values.<code><br>
	 * 		If value is a number it's performed to a number of minutes to parsed from.<br>
	 *   	If value is a string it's analyzed and create a db value name from it.<br>
	 *   	If value is null or empty an empty value is returned.<br>
	 * </code>.
	 * @param value String
	 * @return String
	 */
	public static String parseTimeZoneValue(String value) {
		// Null or empty input returns an empty string before any parsing is tried.
		if (StringUtils.checkString(value, null) == null)
			return "";
		try {
			// try to parse
			int intValue = new BigDecimal(value).intValue(); // try to find the
																// correct
			// result
			try {
				// Magnitudes under 60 are read as hours and scaled to minutes, so "5" becomes 300
				// and "-3" becomes -180; 60 or more is taken as minutes already.
				if (intValue < 60 && intValue > -60) {
					// It's hours
					value = TimezoneEnum.getDBNameFromRawOffset(intValue * 60);
				} else
					value = TimezoneEnum.getDBNameFromRawOffset(intValue);
			} catch (AustinException ex) {
				// A numeric offset with no matching zone is rethrown with the raw input in the
				// message.
				throw new AustinException(
						"The system doesn't support this time zone value '"
								+ value + "'");
			}
		} catch (NumberFormatException e) {
			// Non-numeric input is first looked up as a zone database name, then as a Java zone
			// ID.
			try {
				// try to find the value in the list of values
				value = TimezoneEnum.getEnumFromDbName(value).db;
			} catch (AustinException ex2) {
				// still can't find in the list of values
				if (!"GMT".equalsIgnoreCase(value)) {
					// configure database value
					TimeZone timeZone = TimeZone.getTimeZone(value);
					// TimeZone.getTimeZone falls back to GMT for an unknown ID, so a GMT result
					// for input other than "GMT" means the ID was not recognised.
					if ("GMT".equalsIgnoreCase(timeZone.getID()))
						throw new AustinException(
								"The system doesn't support this time zone value '"
										+ value + "'");
					// The raw offset is in milliseconds; dividing by 60000 gives minutes, so an
					// offset of 3600000 becomes 60.
					value = TimezoneEnum
							.getDBNameFromRawOffset(timeZone.getRawOffset()
									/ (1000 * 60));
				} else {
					// Literal "GMT" in any case maps straight to the zero-offset entry without a
					// lookup.
					value = TimezoneEnum.GMT00_ENUM.db;
				}
			}
		}
		return value;
	}

	/**
	 * Returns every zone whose offset equals the given minutes; the list is empty when none match
	 * and may hold several entries.
	 */
	public static List getTimeZoneFromRawOffset(int minutes) {
		List timezones = new ArrayList();
		TimezoneEnum[] enums = TimezoneEnum.getEnums();
		for (int i = 0; i < enums.length; i++) {
			TimezoneEnum e = enums[i];
			// Each enum offset is a string; one that is not an integer makes parseInt throw
			// NumberFormatException.
			if (Integer.parseInt(e.getOffset()) == minutes) {
				timezones.add(e);
			}
		}
		return timezones;
	}

	/* ------------------------ methods for java date usage -------------------- */
	/**
	 * This method parses the source string based on the pattern specified and
	 * returns a corresponding date object. If no pattern is specified, the
	 * default JAVA import date pattern "EEE MMM dd HH:mm:ss zzz yyyy" is used.
	 * If no locale is passed in, the US locale is used.
	 * 
	 * @param srcValue
	 *            String
	 * @param pattern
	 *            String
	 * @param locale
	 *            Locale
	 * @param throwException
	 *            whether a string that can't be parsed completely throws
	 *            instead of returning null
	 * @return Date
	 */
	public static Date parseDate(String srcValue, String pattern, Locale locale,
			boolean throwException) throws java.text.ParseException {

		// A null pattern falls back to the Date.toString layout, and a null locale to US, so month
		// and day names are read in English.
		if (pattern == null)
			pattern = DateUtils.JAVA_TOSTRING;

		if (locale == null)
			locale = Locale.US;

		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern.trim(),
				locale);

		// dates can be partially parsed. We throwException if the input
		// string couldn't be completely parsed with the pattern specified.

		ParsePosition parsePosition = new ParsePosition(0);

		// A ParsePosition is used so a partial match is detected instead of silently accepting
		// leading text.
		Date date = dateFormat.parse(srcValue.trim(), parsePosition);

		// Only a parse that consumes the whole trimmed string counts; "01-02-2003 10:00" against
		// "dd-MM-yyyy" stops at index 10 and fails.
		if (parsePosition.getIndex() == srcValue.trim().length())
			return date;

		if (throwException)
			throw new ParseException("Can't parse the string '" + srcValue
					+ "' in the pattern '" + pattern + "'",
					parsePosition.getIndex());

		// Reached only for a partial or failed parse when throwException is false.
		return null;
	}

	/**
	 * returns formatted date in the pattern specified
	 * 
	 * @param date
	 *            Date
	 * @param pattern
	 *            Strings
	 * @return formatted date
	 */
	public static String formatDate(Date date, String pattern) {
		// Uses the default locale, so month names in the output follow the JVM locale.
		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern.trim());
		return dateFormat.format(date);
	}

	/**
	 * returns formatted date in the pattern specified, passing arguments
	 * 
	 * @param date
	 *            Date
	 * @param pattern
	 * @param locale
	 * @return String
	 */
	public static String formatDate(Date date, String pattern, Locale locale) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern.trim(),
				locale);
		return dateFormat.format(date);
	}

	/**
	 * Essentially a convenience method for the other <code>parseDate()</code>
	 * methods.
	 * 
	 * <p>
	 * It tries several patterns in turn, so the date can be typed in many
	 * different formats. Throws an <code>AustinException</code> if none of
	 * them matches.
	 * </p>
	 */
	public static java.util.Date parseDate(String value) {

		Date d = null;

		// Patterns run from most to least specific, so a full timestamp is never cut down to a
		// shorter date match; reordering changes which pattern wins.
		try {
			d = parseDate(value, DateUtils.JAVA_TOSTRING, Locale.US, false);
			if (d == null)
				d = parseDate(value, DateUtils.JAVA2HTML_DATETIME3_51,
						Locale.US, false);
			if (d == null)
				d = parseDate(value, DateUtils.JAVA2DB_DATETIME, Locale.US,
						false);
			if (d == null)
				d = parseDate(value, DateUtils.JAVA2HTML_DATETIME2_51,
						Locale.US, false);

			if (d == null)
				d = parseDate(value, DateUtils.JAVA2HTML_DATE2, Locale.US,
						false);

			if (d == null)
				d = parseDate(value, DateUtils.JAVA2DB_DATE, Locale.US, false);
		} catch (ParseException pe) {
			// With throwException false no ParseException is raised, so this branch only guards
			// the declared exception.
			d = null;
		}

		// Null or unmatched input ends here as an AustinException, never as a null return.
		if (d == null)
			throw new AustinException("Error Formating Date");

		return d;

	}

	public static java.util.Date parseMultiEditDate(String value) {
		Date d = null;

		try {

			// Second-precision is tried before minute and hour precision for the same reason as in
			// parseDate.
			d = parseDate(value, DateUtils.JAVA2HTML_DATETIME3_51, Locale.US,
					false);
			if (d == null)
				d = parseDate(value, DateUtils.JAVA2HTML_DATETIME2_51,
						Locale.US, false);
			if (d == null)
				d = parseDate(value, "dd-MM-yyyy HH", Locale.US, false);
			if (d == null)
				d = parseDate(value, DateUtils.JAVA2HTML_DATE2, Locale.US,
						false);
		} catch (ParseException pe) {
			d = null;
		}
		if (d == null)
			throw new AustinException("Error Formating Date");
		return d;
	}
}
