package com.ibm.ccd.common.globalization;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.common.TypeConversionException;
import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.SimpleDateFormat;

import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;
import java.util.Locale;

public class DateGlobalizationHelper {
    public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";

    private static final String JAVA_TOSTRING = "EEE MMM dd HH:mm:ss zzz yyyy";

    private static final String JS_DATE_PATTERN = "MM/dd/yyyy";

    private static final String YEAR_MONTH_DAY = "YMD";

    private static final String MONTH_DAY_YEAR = "MDY";

    private static final String DAY_MONTH_YEAR = "DMY";

    /**
     * Parse a Date string to a Date object.
     * 
     * @param srcValue
     *                The Date string to be parsed.
     * @param pattern
     *                The date pattern, such as "yyyy-MM-dd".
     * @param locale
     *                The specified Locale
     * @param throwException
     *                Whether it will throw an exception when the srcValue
     *                is not entirely consumed by the pattern, E.g. when the
     *                pattern="yyyy" and the srcValue="20001-2-1",
     *                throwException is "true", it will throw an exception;
     *                when throwException is "false", it will return null
     * 
     * @return date
     */
    public static Date parseDate(String srcValue, String pattern,
            Locale locale, boolean throwException) throws ParseException {
        if (pattern == null) {
            // A null pattern means the Date.toString() layout, e.g. "Mon Jan 05 10:20:30 GMT
            // 2009".
            pattern = JAVA_TOSTRING;
        }

        if (locale == null) {
            locale = Locale.US;
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, locale);
        // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling them
        // over.
        dateFormat.setLenient(false);
        ParsePosition parsePosition = new ParsePosition(0);
        Date date = dateFormat.parse(srcValue, parsePosition);

        // The whole string must be consumed, so trailing text fails even when a prefix parsed.
        if (parsePosition.getIndex() != srcValue.length()) {
            if (throwException) {
                throw new ParseException(
                        "Can't parse the string '" + srcValue + "' in the pattern '"
                                + pattern + "' to a Date object", parsePosition.getIndex());
            }

            return null;
        }
        return date;
    }

    /**
     * Format a Date object to a Date string.
     * 
     * @param date
     *                The Date object to be formatted
     * @param pattern
     *                The date pattern, such as "yyyy-MM-dd".
     * 
     * @param locale
     *                The specified Locale
     * @return The Date string
     */
    public static String formatDate(Date date, String pattern, Locale locale) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, locale);

        return dateFormat.format(date);
    }

    /**
     * Initializes a Date object by parsing an Locale specific date String.
     * Mainly, it will be used to parse a locale date string to a Date object.
     * 
     * @param date
     *                The Locale specific date String
     * @param locale
     *                The specified Locale
     * 
     * @return The date object
     */
    public static Date parseDate(String date, Locale locale)
            throws TypeConversionException {
        DateFormat dateFormat = SimpleDateFormat.getDateInstance(
                DateFormat.SHORT, locale);
        dateFormat.setLenient(false);
        ParsePosition parsePosition = new ParsePosition(0);
        Date value = dateFormat.parse(date, parsePosition);

        // An unparsable or partly parsed string throws here; a null result can only pass for an
        // empty string.
        if (parsePosition.getIndex() != date.length()) {
            throw new TypeConversionException(
                    "Error converting " + date + " to Date.");
        }

        return value;
    }

    /**
     * Gets the Locale specific Date
     * 
     * @param date
     *                The Date object
     * @param locale
     *                The specified Locale
     * 
     * @return The Locale specific Date
     */
    public static String formatDate(Date date, Locale locale) {
        DateFormat dateFormat = SimpleDateFormat.getDateInstance(
                DateFormat.SHORT, locale);

        return dateFormat.format(date);
    }

    /**
     * Gets the Locale specific DateTime
     * 
     * @param date
     *                The Date object
     * @param locale
     *                The specified Locale
     * 
     * @return The Locale specific datetime
     */
    public static String formatDateTime(Date date, Locale locale) {
        DateFormat dateFormat = SimpleDateFormat.getDateTimeInstance(
                DateFormat.SHORT, DateFormat.MEDIUM, locale);

        return dateFormat.format(date);
    }

    /**
     * Gets the Locale specific Date tool tip
     * 
     * @param date
     *                The Date object
     * @param locale
     *                The specified Locale
     * @return The Locale specific Date tool tip
     */
    public static String getDateToolTip(Date date, Locale locale) {
        DateFormat dateFormat = SimpleDateFormat.getDateInstance(
                DateFormat.FULL, locale);

        return dateFormat.format(date);
    }

    /**
     * Gets the Locale user can input date string with this pattern.
     * 
     * @param locale
     *                The specified Locale
     * @return The user's date input pattern.
     */
    public static String getDateInputPattern(Locale locale) {
        DateFormat dateFormat = SimpleDateFormat.getDateInstance(
                DateFormat.SHORT, locale);

        // Only SimpleDateFormat exposes a pattern, so any other DateFormat returned by ICU throws.
        if (dateFormat instanceof SimpleDateFormat) {
            return ((SimpleDateFormat) dateFormat).toPattern();
        }

        throw new IllegalStateException(
                "Can get the date format pattern from ICU");
    }

    /**
     * Parse a Date or DateTime string to a Date object.
     * 
     * @param value
     *                The dateValue to be parsed.
     * @return Date object
     */
    public static Date parseDate(String value) {
        Date d = null;

        try {
            d = parseDate(value, JAVA_TOSTRING, Locale.US, false);

            // Formats are tried in order and the first that consumes the whole string wins;
            // numeric months come before the MMM forms, and the pattern with time comes before the
            // date-only one.
            if (d == null)
                d = parseDate(value, "dd-MM-yyyy HH:mm:ss", Locale.US, false);

            if (d == null)
                d = parseDate(value, "dd-MMM-yyyy HH:mm:ss", Locale.US, false);

            if (d == null)
                d = parseDate(value, "dd-MM-yyyy HH:mm", Locale.US, false);

            if (d == null)
                d = parseDate(value, "dd-MM-yyyy", Locale.US, false);

            if (d == null)
                d = parseDate(value, "dd-MMM-yyyy", Locale.US, false);
        } catch (ParseException e) {
            // A ParseException is not expected here because every attempt passes
            // throwException=false.
            throw new AustinException(
                    "Error Formating Date [" + value + "]", e);
        }

        if (d == null) {
            throw new AustinException(
                    "Error Formating Date [" + value + "]");
        }

        return d;
    }

    /**
     * Get the Date Format that JavaScript input will expect.
     * 
     * @param date
     *                The Date object
     * @return The Date in JavaScript format.
     */
    public static String getJavaScriptDate(Date date) {
        return formatDate(date, JS_DATE_PATTERN, Locale.US);
    }

    public static String getSimpleDateFormatPattern(Locale userLocale) {
        SimpleDateFormat dateFormat = (SimpleDateFormat) SimpleDateFormat
                .getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT,
                        userLocale);
        return dateFormat.toPattern();
    }

    /**
     * Return seq of Year, Month, Day by the input Locate. Alternatives are:
     * YMD, MDY, DMY.
     * 
     * @param userLocale
     *                - the user Locale
     * @return the year-month-day sequence
     */
    public static String getYMDSeq(Locale userLocale) {
        String pattern = DateGlobalizationHelper
                .getSimpleDateFormatPattern(userLocale);
        int yearIndex = pattern
                .indexOf('y');
        int monthIndex = pattern
                .indexOf('M');
        int dayIndex = pattern
                .indexOf('d');
        // Compares the first y, M and d positions, e.g. "M/d/yy h:mm a" gives MDY; any order other
        // than YMD or MDY falls through to DMY.
        if (yearIndex < monthIndex && monthIndex < dayIndex)
            return DateGlobalizationHelper.YEAR_MONTH_DAY;
        else if (monthIndex < dayIndex && dayIndex < yearIndex)
            return DateGlobalizationHelper.MONTH_DAY_YEAR;
        else
            return DateGlobalizationHelper.DAY_MONTH_YEAR;
    }
}
