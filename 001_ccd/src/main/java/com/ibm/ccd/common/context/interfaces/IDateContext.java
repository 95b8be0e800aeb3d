/*
 * Contract for converting Dates between display, Java and database string forms and parsing
 * strings back into Dates. The parsers differ in how they fail: several declare ParseException,
 * dateFromDB and the user-format and filename formatters declare AustinException, checkDate hands
 * back the caller's default instead of throwing, and parseDateTimeWithSeconds and
 * getDatefromDateTimeWithSeconds declare no checked exception at all.
 */
package com.ibm.ccd.common.context.interfaces;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.icu.text.NumberFormat;
import com.ibm.icu.util.TimeZone;

import java.text.ParseException;
import java.util.Date;

public interface IDateContext extends IManager {

    public static final String copyright =
            "Licensed Material - Property of Example , 5724-I68. "
                    + "Copyright Example Corp. 2000, 2007 - All Rights Reserved. "
                    + "US Government Users Restricted Rights - Use, duplication or disclosure "
                    + "restricted by GSA ADP Schedule Contract with Example Corp.";

    public Date addDateForDisplay(Date dt);

    public Date addDateForJava(Date dt);

    public Date dbNormalizeDate(Date dt);
    
    public String formatDateAsUserSpecified(Date dt, boolean withTime) throws AustinException;

    public String formatTimeOnly4UI(java.util.Date timeToFormat) throws AustinException;

    public boolean checkDatePattern(String pattern);
    
    public String formatJava4DBDateTime(Date date);
    
    public String formatJava4DBTimestamp(Date parseDate, boolean roundUp);
    
    public String formatJava4DBDate(Date date);
    
    public String formatJava4DBDate(Date date, boolean incrementDay);
    
    public String formatDateTimeWithSeconds(Date date);
    
    public Date parseDateTimeWithSeconds(String dateTime);
    
    public String formatDateForDB(Date val);
    
    /**
     * Declares AustinException rather than the ParseException of parseJava2DBDate, so callers of
     * the two need different catch blocks.
     */
    public Date dateFromDB(String date) throws AustinException;
    
    public String formatAustinFilename(Date dt) throws AustinException;
    
    public String getCurrentDateTime();
    
    public String getCurrentDateTimeWithSeconds();
    
    public boolean isValid(String s);
    
    public Date parseJava2HtmlDate(String sDate) throws ParseException;
    
    public String formatJava4DBDateTimeForAttrValue(Date dt);
    
    public Date parseDate(String sDate) throws ParseException ;
    
    public Date parseCurrentDateTime(String value) throws ParseException;
    
    public Date parseCurrentDate(String value) throws ParseException;
    
    public Date getDatefromDateTimeWithSeconds(String dateTime);
    
    public Date parseJava2DBDate(String sDate) throws  ParseException;
    
    public Date parseJava2DBDateTime(String sDate) throws ParseException;
    
    /**
     * Parses the given date string. The defaultDate argument is returned if it cannot be parsed.
     */
    public Date checkDate(String date, Date defaultDate);
    
    public Date checkDateTime(String datetime, Date defaultDate);
    
    /**
     * Returns ICU's com.ibm.icu.text.NumberFormat, not java.text.NumberFormat, so implementers and
     * callers must use the ICU type.
     */
    public NumberFormat getNumberFormatDoubleNoScientific();
    
    public String formatDateForXSDDateType(Date date);
    
    /**
     * Likewise returns ICU's TimeZone rather than java.util.TimeZone.
     */
    public TimeZone getUserJavaTimezone();
}
