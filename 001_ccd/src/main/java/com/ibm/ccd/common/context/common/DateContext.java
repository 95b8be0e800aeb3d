package com.ibm.ccd.common.context.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.IDateContext;
import com.ibm.ccd.common.enums.gen.TimezoneEnum;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.globalization.TimezoneGlobalizationHelper;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.DBConst;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.NumberFormat;
import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.TimeZone;

import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;
import java.util.Locale;

/**
 * Holds one lazily built formatter per pattern, so each instance keeps mutable SimpleDateFormat
 * state. The getters never synchronize; an instance is not meant to be shared across threads
 * without outside locking.
 */
public class DateContext implements IDateContext {

    static final public String copyright =
        "Licensed Material - Property of IBM , 5724-I68. "
            + "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or "
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /** Austin context in use */
    private AustinContext m_ctx;

    //**************************************strict-date-format area****************************//
    /** strict-date-format: -=- Austin syntax: "yyyy-MM-dd HH:mm:ss" -=- */
    private SimpleDateFormat DB2Java;
    public SimpleDateFormat getDB2Java(){
    	// Built on first use and then reused, so any time zone or setting a caller changes on the
    	// returned formatter persists for every later caller of this getter.
    	if (DB2Java == null){
        	DB2Java = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        	// Non-lenient parsing rejects out-of-range fields, e.g. "2007-02-30 10:00:00" fails
        	// instead of rolling over to March 2.
        	DB2Java.setLenient(false);
    	}
        return DB2Java;
    }

    /** strict-date-format: -=- Austin syntax: "dd-MMM-yyyy" -=- */
    private SimpleDateFormat Java2HtmlDate1;
    public SimpleDateFormat getJava2HtmlDate1(){
    	if (Java2HtmlDate1 == null){
	        Java2HtmlDate1 = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
	        Java2HtmlDate1.setLenient(false);
    	}
        return Java2HtmlDate1;
    }

    /** strict-date-format: -=- Austin syntax: "dd-MM-yyyy" -=- */
    private SimpleDateFormat Java2HtmlDate2;
    public SimpleDateFormat getJava2HtmlDate2(){
    	if (Java2HtmlDate2 == null){
	        Java2HtmlDate2 = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
	        Java2HtmlDate2.setLenient(false);
    	}
        return Java2HtmlDate2;
    }

    /** strict-date-format: -=- Austin syntax: "MM/dd/yyyy" -=- */
    private SimpleDateFormat Java2HtmlDate3;
    public SimpleDateFormat getJava2HtmlDate3(){
    	if (Java2HtmlDate3 == null){
	        // No locale is passed, so the default locale applies; for this all-numeric pattern
	        // that mainly affects digits and era handling, not month names.
	        Java2HtmlDate3 = new SimpleDateFormat("MM/dd/yyyy");
	        Java2HtmlDate3.setLenient(false);
    	}
        return Java2HtmlDate3;
    }

    /** strict-date-format: -=- Austin syntax: "dd-MMM-yyyy HH:mm" -=- */
    private SimpleDateFormat Java2HtmlDateTime2;
    public SimpleDateFormat getJava2HtmlDateTime2(){
    	if (Java2HtmlDateTime2 == null){
	        Java2HtmlDateTime2 = new SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.US);
	        Java2HtmlDateTime2.setLenient(false);
    	}
        return Java2HtmlDateTime2;
    }

    /** strict-date-format: -=- Austin syntax: "dd-MMM-yyyy HH:mm:ss" -=- */
    private SimpleDateFormat Java2HtmlDateTime3;
    public SimpleDateFormat getJava2HtmlDateTime3(){
    	if (Java2HtmlDateTime3 == null){
	        Java2HtmlDateTime3 = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.US);
	        Java2HtmlDateTime3.setLenient(false);
    	}
        return Java2HtmlDateTime3;
    }

    /** strict-date-format: -=- Austin syntax: "yyyyMMdd_HHmmss" -=- */
    private SimpleDateFormat AustinFilename;
    public SimpleDateFormat getAustinFilename(){
    	if (AustinFilename == null){
	        // Pattern has only digits and an underscore, e.g. 20070315_142530, so the upper-casing
	        // done by callers leaves it unchanged.
	        AustinFilename = new SimpleDateFormat("yyyyMMdd_HHmmss");
	        AustinFilename.setLenient(false);
    	}
        return AustinFilename;
    }

    /** strict-date-format: -=- Austin syntax: "dd-MM-yyyy HH:mm" -=- */
    private SimpleDateFormat Java2HtmlDateTime2_51;
    public SimpleDateFormat getJava2HtmlDateTime2_51(){
    	if (Java2HtmlDateTime2_51 == null){
    		Java2HtmlDateTime2_51 = new SimpleDateFormat("dd-MM-yyyy HH:mm");
    		Java2HtmlDateTime2_51.setLenient(false);
    	}
        return Java2HtmlDateTime2_51;
    }

    /** strict-date-format: -=- Austin syntax: "dd-MM-yyyy HH:mm:ss" -=- */
    private SimpleDateFormat Java2HtmlDateTime3_51;
    public SimpleDateFormat getJava2HtmlDateTime3_51(){
    	if (Java2HtmlDateTime3_51 == null){
    		Java2HtmlDateTime3_51 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
    		Java2HtmlDateTime3_51.setLenient(false);
    	}
        return Java2HtmlDateTime3_51;
    }

    /** strict-date-format: -=- SQL *INSERT syntax: "dd-MMM-yyyy" -=- */
    private SimpleDateFormat Java2DBDate;
    public SimpleDateFormat getJava2DBDate(){
    	if (Java2DBDate == null){
	        // Same pattern as the HTML date getter, but a separate instance, so callers changing
	        // one formatter do not affect the other.
	        Java2DBDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
	        Java2DBDate.setLenient(false);
    	}
        return Java2DBDate;
    }

    /** strict-date-format: -=- SQL *INSERT syntax: "dd-MMM-yyyy HH:mm:ss" -=- */
    private SimpleDateFormat Java2DBDateTime;
    public SimpleDateFormat getJava2DBDateTime(){
    	if (Java2DBDateTime == null){
	        Java2DBDateTime = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.US);
	        Java2DBDateTime.setLenient(false);
    	}
        return Java2DBDateTime;
    }

    /** strict-date-format: -=- SQL *INSERT syntax: "yyyy-MM-dd HH:mm:ss" -=- */
    private SimpleDateFormat Java2DBTimestamp;
    public SimpleDateFormat getJava2DBTimestamp(){
    	if (Java2DBTimestamp == null){
	        Java2DBTimestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
	        Java2DBTimestamp.setLenient(false);
    	}
        return Java2DBTimestamp;
    }

    /** strict-date-format: -=- Legacy syntax: "EEE MMM dd HH:mm:ss zzz yyyy" -=- */
    private SimpleDateFormat JavaToString;
    public SimpleDateFormat getJavaToString(){
    	if (JavaToString == null){
	        // Matches the text produced by Date.toString(), e.g. "Thu Mar 15 14:25:30 EST 2007";
	        // Locale.US keeps day and month names in English whatever the server locale is.
	        JavaToString = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
	        JavaToString.setLenient(false);
    	}
        return JavaToString;
    }

    /** strict-date-format: -=- XML Schema dateTime type -=- */
    private SimpleDateFormat JavaToXsdDateTime;
    public SimpleDateFormat getJavaToXsdDateTime(){
    	if (JavaToXsdDateTime == null){
    		// No zone designator is written, so the result is a local time in the formatter's time
    		// zone, not UTC.
    		JavaToXsdDateTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    		JavaToXsdDateTime.setLenient(false);
    	}
        return JavaToXsdDateTime;
    }

    /**
     * Number format for fixing the scientific notation problem in double to get string conversion
     * @see #getNumberFormatDoubleNoScientific()
     */
    private NumberFormat m_numberFormatDoubleNoScientific;

    //**************************************Function area****************************//

    /**
     * Initiate the Austin context into the composite component
     * @param ctx the context to initialize with
     */
    public void initContext(AustinContext ctx){
        m_ctx = ctx;
    }

    /**
     * checkDatePattern
     * @param pattern the string representation of the format to try
     */
    public boolean checkDatePattern(String pattern) {
        boolean isValidFlag = false;
        try {
            // Round-trips the current time through the candidate pattern; an invalid pattern
            // throws here and yields false.
            SimpleDateFormat usrSDF = new SimpleDateFormat(pattern);
            Date nowDate = new Date();
            Date usrDate = usrSDF.parse(usrSDF.format(nowDate));

            //compare day, month and year only, using a fixed date format
            SimpleDateFormat stdSDF = new SimpleDateFormat("d/M/yy");

            // Only day, month and year are compared, so a pattern with no time fields still
            // passes, while one missing the year or month fails because the parsed date falls back
            // to the epoch defaults.
            if (stdSDF.format(nowDate).equals(stdSDF.format(usrDate))) {
                isValidFlag = true;
            }
        } catch (Exception ex) {
            // Any failure, including a null pattern or a parse error, counts as an invalid pattern
            // instead of being propagated.
            isValidFlag = false;
        }

        return isValidFlag;
    }

    /**
    * Returns the user's time zone, or the server default if the user has none set
    */
    public TimeZone getUserJavaTimezone() {
        // A missing setting is normalized to "", which selects the server's default time zone
        // below.
        String usrWPCTimezoneId = StringUtils.checkString(m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.TIMEZONE_ENUM.db, "DEFAULT_INSTANCE"), "");

        if (usrWPCTimezoneId.equals("")) {
            return TimeZone.getDefault();
        } else {
            // The stored value is looked up by its database name; an id with no matching enum
            // entry is not handled here.
            return TimezoneEnum.getEnumFromDbName(usrWPCTimezoneId).getUserJavaTimezone();
        }
    }

	/**
	 * formatDateAsUserSpecified - Format a date using the user advanced setting
	 * This function converts a date object its user-specified string format.
	 *
	 * @param d the input date
	 * @param convertTimeZone true to format in the user's time zone
	 */
	public String formatDateAsUserSpecified(Date d, boolean convertTimeZone) throws AustinException{
		if (d == null)
			return "";

		// Falls back to "yyyy-MM-dd HH:mm:ss" when the user has no output pattern set. A new
		// formatter is built on every call, so the shared cached formatters are left untouched.
		String userPattern = StringUtils.checkString(m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.DATETIMEOUTPUTFORMAT_ENUM.db,"DEFAULT_INSTANCE"), "yyyy-MM-dd HH:mm:ss");
		Locale userlocale = m_ctx.getLocaleContext().getLocale();
		SimpleDateFormat userFormatter = new SimpleDateFormat(userPattern,userlocale);

        // Without conversion, the formatter keeps its default zone, which is the server's time
        // zone.
        if (convertTimeZone)
            userFormatter.setTimeZone(getUserJavaTimezone());

		return userFormatter.format(d);
	}

    /**
     * formatTimeOnly4UI
     * @param date the input date
     */
    public String formatTimeOnly4UI(Date date) throws AustinException {
        if (date == null) return "";

        // SHORT time style depends on the user's locale, e.g. "2:25 PM" for US English or "14:25"
        // for German.
        DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, m_ctx.getLocaleContext().getLocale());

        timeFormat.setTimeZone(getUserJavaTimezone());

        return timeFormat.format(date);
    }

    /**
     * Changes the java date stored on server(set with TimeZone.getDefault()) for display with USER-CHOSEN Timezone
     * @param svrDate the server that was stored using the TimeZone of the Local Machine hosting the app server it came from
     */
    public Date addDateForDisplay(Date svrDate){
        if (svrDate == null) return null;

        // Shifts the wall-clock time from the server zone to the user zone so that formatting with
        // the server zone shows the user's local time; addDateForJava is the inverse.
        TimeZone srcTimezone = TimeZone.getDefault();
        TimeZone dstTimezone = getUserJavaTimezone();

        return com.ibm.ccd.common.globalization.TimezoneGlobalizationHelper.convertDate(svrDate,srcTimezone,dstTimezone);
    }

    /**
     * Changes the java date stored on the web server  for database use with DEFAULT Timezone
     * @param usrDate the java Date whose timezone is expected to be the same as getUserJavaTimezone()
     * @return the java Date whose timezone is the default for the web server machine
     */
    public Date addDateForJava(Date usrDate){
        if (usrDate == null) return null;

        TimeZone srcTimezone = getUserJavaTimezone();
        TimeZone dstTimezone = TimeZone.getDefault();

        return com.ibm.ccd.common.globalization.TimezoneGlobalizationHelper.convertDate(usrDate,srcTimezone,dstTimezone);
    }

    /**
     * formatJava4DBDateTimeForAttrValue
     * @param d the input date
     */
    public String formatJava4DBDateTimeForAttrValue(Date d){
        if (d == null) return "";

        // Upper-casing turns the month abbreviation into capitals, e.g. "15-MAR-2007 14:25:30".
        return getJava2DBDateTime().format(d).toUpperCase();
    }

    /**
     * formatJava4DBDateTime
     * @param d the input date
     */
    public String formatJava4DBDateTime(Date d){
        if (d == null) return "";

        return getJava2DBDateTime().format(d).toUpperCase();
    }

    /**
     * formatJava4DBTimestamp
     * @param d the input date
     * @param roundUp says whether or no rounding should be done
     */
    public String formatJava4DBTimestamp(Date d, boolean roundUp){
        if (null == d) return "";

        // Forces seconds to 59 before formatting, and DBConst.roundUpTimestamp is then applied to
        // the formatted text. The Calendar uses the default zone, matching the formatter's zone.
        if (roundUp){
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            cal.set(Calendar.SECOND, 59);
            d = cal.getTime();
        }

        String result = getJava2DBTimestamp().format(d).toUpperCase();

        if (roundUp){
            result = com.ibm.ccd.common.util.DBConst.roundUpTimestamp(result);
        }

        return result;
    }

    /**
     * formatJava4DBDate
     * Provided for compatibility
     * @param d the input date
     */
    public String formatJava4DBDate(Date d){
    	return formatJava4DBDate(d, false);
    }

    /**
     * formatJava4DBDate
     * @param d the input date
     * @param incrementDay set to true if the day needs to be incremented
     */
    public String formatJava4DBDate(Date d, boolean incrementDay){

        if (d == null) return "";

        // Adds one calendar day in the default zone, e.g. 31-DEC-2007 becomes 01-JAN-2008; the
        // time of day is kept but not printed.
        if (incrementDay){
        	Calendar cal = Calendar.getInstance();
        	cal.setTime(d);

        	cal.add(Calendar.DATE,1);

        	d = cal.getTime();
        }


        return getJava2DBDate().format(d).toUpperCase();
    }

    /**
     * formatDateTimeWithSeconds
     * @param d the input date
     */
    public String formatDateTimeWithSeconds(Date d){

        if (d == null) return "";

        return getJava2HtmlDateTime3().format(d).toUpperCase();

    }

    /**
     * parseDateTimeUsingPattern
     * @param value the String to parse in a Date
     * @param pattern The format to use
     * @return a java.util.Date
     */
    public java.util.Date parseDateTimeUsingPattern(String value, String pattern) throws java.text.ParseException {
    	return parseDateTimeUsingPatternAndLocale(value, pattern, Locale.getDefault());
    }

    /**
     * parseDateTimeUsingPatternAndLocale
     * @param value the String to parse in a Date
     * @param pattern The format to use
     * @return a java.util.Date
     */
    public java.util.Date parseDateTimeUsingPatternAndLocale(String value, String pattern, Locale locale) throws java.text.ParseException {
    	SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, locale);
    	return dateFormat.parse(value);
    }

    /**
     * parseDateTimeWithSeconds
     * @param dateTimeWithSeconds the date string with seconds to parse
     */
    public java.util.Date parseDateTimeWithSeconds(String dateTimeWithSeconds)
    {

        ParsePosition pos = new ParsePosition(0);
        // Returns null instead of throwing when the text does not match; trailing text after a
        // valid prefix is ignored.
        return getJava2HtmlDateTime3().parse(dateTimeWithSeconds, pos);

    }

    /**
     * formatDateTime
     * @param d the input date
     */
    public String formatDateTime(Date d){
        if (d == null) return "";

        return getJava2HtmlDateTime2().format(d).toUpperCase();
    }

    /**
     * Parse a String to give a date
     * @param dateTime the String whose format matches
     */
    public java.util.Date parseDateTime(String dateTime)
    {

        ParsePosition pos = new ParsePosition(0);
        return getJava2HtmlDateTime2().parse(dateTime, pos);

    }

    /**
     * formatDateForDB
     * @param d the input date
     */
    public String formatDateForDB(Date d){
        if (d == null) return "";

        return getDB2Java().format(d).toUpperCase();
    }

    /** Returns true if a string represents a null date */
    public static boolean isDateNull(String dbDate)
    {
       // The == check only short-circuits the same "" instance; equals still catches any other
       // empty string. Whitespace-only input is not treated as null.
       return ( dbDate == null || dbDate == "" || dbDate.equals(""));
    }

    /**
     * dateFromDB
     * @param dbDate
     * @return a Date
     */
    public Date dateFromDB(String dbDate) throws AustinException
    {
        if( isDateNull( dbDate ) ) return null;

        try {
            // The ParsePosition overload returns null on a mismatch instead of throwing, so the
            // catch mainly sees runtime errors and a bad string usually yields null.
            return getDB2Java().parse( dbDate, new ParsePosition(0) );
        } catch( Exception e ) {
            throw new AustinException(m_ctx.getMessage(ResourceList.UTIL_ERROR_INVALID_DATA_FORMAT,
                                                       new Object[] { dbDate }));
        }
    }

    /**
     * Parses a String according to a predefined formatter.
     * @param sDate formatted date string
     */
    public Date parseDate(String sDate) throws ParseException
    {
        if( isDateNull( sDate ) ) return null;
        return getJavaToString().parse( sDate );
    }

    /**
     * This function return a formatted string of the date and
     * is suitable for generating filenames. It provides a formatted
     * date string as "yyyyMMdd_HHmmss"
     * @param d
     */
    public String formatAustinFilename(Date d) throws AustinException {
        // A null date is not guarded here, unlike the other format methods.
        return getAustinFilename().format(d).toUpperCase();
    }

    /**
     * getCurrentDateTime
     */
    public String getCurrentDateTime()
    {
        return getJava2HtmlDateTime2_51().format(new Date()).toUpperCase();
    }

    /**
     * parseCurrentDateTime
     * @param value
     * @return a Date
     */
    public java.util.Date parseCurrentDateTime(String value) throws java.text.ParseException
    {
   		return getJava2HtmlDateTime2_51().parse(value);
    }

    /**
     * parseDateWithAlphabeticalMonth
     * @param value the string whose format is dd-MMM-yyyy
     * @return a Date
     */
    public java.util.Date parseDateWithAlphabeticalMonth(String value) throws java.text.ParseException
    {
   		return getJava2HtmlDate1().parse(value);
    }

    /**
     * Parse a String into a java.util.Date
     * @param value The String whose date format is dd-mm-yyyy
    */
    public java.util.Date parseCurrentDate(String value) throws java.text.ParseException
    {
   		return getJava2HtmlDate2().parse(value);
    }

    /**
     * parseCurrentDateWithSlash
     * @param value the string whose format is MM/dd/yyyy
     * @return a Date
     */
    public java.util.Date parseCurrentDateWithSlash(String value) throws java.text.ParseException
    {
   		return getJava2HtmlDate3().parse(value);
    }

    /**
     * getCurrentDateTimeWithSeconds
     */
    public String getCurrentDateTimeWithSeconds()
    {
        return getJava2HtmlDateTime3().format(new Date()).toUpperCase();
    }

    /**
     * getDatefromDateTimeWithSeconds
     * @param dateTimeWithSeconds the string
     */
    public java.util.Date getDatefromDateTimeWithSeconds(String dateTimeWithSeconds)
    {

        ParsePosition pos = new ParsePosition(0);
        return getJava2HtmlDateTime3_51().parse(dateTimeWithSeconds, pos);

    }

    /**
     * parseJava2HtmlDate
     * @param str the string whose format is dd-mm-yyyy
     * @return a Date
     */
    public java.util.Date parseJava2HtmlDate(String str) throws java.text.ParseException
    {
   		return getJava2HtmlDate2().parse(str);
    }

    /**
     * isValid
     * @param date
     */
    public boolean isValid(String date)
    {
   		// A prefix match counts as valid, e.g. "15-03-2007xyz" returns true because parsing stops
   		// after the year.
   		return (getJava2HtmlDate2().parse(date, new ParsePosition(0)) != null);
    }

    /**
     * Truncates the date to whole seconds by formatting and re-parsing it in DB date-time format.
     * @param d the input date
     * @return the normalized date, or null if it cannot be parsed back
     */
    public Date dbNormalizeDate(Date d) {
        try {
            if (d==null) return d;
            // Drops milliseconds, e.g. 14:25:30.789 becomes 14:25:30.000, so the value compares
            // equal to one read back at second precision.
            return getJava2DBDateTime().parse(getJava2DBDateTime().format(d));
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * parseJava2DBDate
     * @param date the string in DB format i.e. dd-MMM-yyyy
     * @return a Date
     */
    public Date parseJava2DBDate(String date) throws ParseException {
        return getJava2DBDate().parse(date);
    }

    /**
	 * parseJava2DBDateTime
	 * @param datetime the string representation
	 * @return a Date
	 */
	public Date parseJava2DBDateTime(String datetime) throws ParseException{
		return getJava2DBDateTime().parse(datetime);
    }

    /**
     * checkDate
     * @param date the string to convert
     * @param defaultDate date returned if the string cannot be parsed
     * @return a Date
     */
    public Date checkDate(String date, Date defaultDate)   {
        Date d;
        try {
            // Any failure, including a null string, falls back to defaultDate.
            d = parseJava2DBDate(date);
        } catch(Exception e)   {
            d = defaultDate;
        }
        return d;
    }

    /**
     * checkDateTime
     * @param datetime the string to convert
     * @param defaultDate date returned if the string cannot be parsed
     * @return a Date
     */
    public Date checkDateTime(String datetime, Date defaultDate)   {
        Date d;
        try {
            d = parseJava2DBDateTime(datetime);
        } catch(Exception e)   {
            d = defaultDate;
        }
        return d;
    }

    /**
     * getNumberFormatDoubleNoScientific
     * @return a NumberFormat
     */
    public NumberFormat getNumberFormatDoubleNoScientific()
    {
        if (m_numberFormatDoubleNoScientific == null)
        {
            // Locale.US keeps '.' as the decimal separator regardless of the server locale.
            m_numberFormatDoubleNoScientific = NumberFormat.getInstance(Locale.US);
            m_numberFormatDoubleNoScientific.setGroupingUsed(false);
            m_numberFormatDoubleNoScientific.setMaximumIntegerDigits(Integer.MAX_VALUE);
            // At least one fraction digit keeps whole values looking like doubles, e.g. 1e21
            // formats as "1000000000000000000000.0".
            m_numberFormatDoubleNoScientific.setMinimumFractionDigits(1);
            m_numberFormatDoubleNoScientific.setMaximumFractionDigits(Integer.MAX_VALUE);
        }

        return m_numberFormatDoubleNoScientific;
    }

    /**
    	 * Returns selected parameter or other date if date is null.
    	 *
    	 * @param date date, defaultDate other date
    	 * @return date, or defaultDate if date is null
    	 */
    	public static Date checkDate(Date date, Date defaultDate){
    		return date==null ? defaultDate : date;
    	}

    /**
    	 * Return selected parameter or default date if date is null.
    	 * Default date is 01-JAN-1970 00:00:00.
    	 *
    	 * @param date date
    	 * @return same as date, or default date if date is null
    	 */
    	public static Date checkDate(Date date){
    		// Date(0) is the epoch, which prints as 01-JAN-1970 00:00:00 only when the zone is
    		// UTC.
    		return checkDate(date, new Date(0));
    	}

    /**
     * formatDateForXSDDateType
     * @param date the input date
     */
    public String formatDateForXSDDateType(Date date){
    	// A null date is passed straight to the formatter, with no empty-string fallback.
    	return this.getJavaToXsdDateTime().format(date);
    }
}
