package com.ibm.ccd.common.globalization;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.TimezoneEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.TimeZone;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 
 * Globalization for a TimeZone
 *
 *
 * 
 * 
 */

public class TimezoneGlobalizationHelper {

    //copyright
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
    /**
     * Converts a date from the source timezone to a destination timezone.  
     * The conversion represents the difference in local date/time. 
     * The source date is interpreted as a local date/time and then recalculated   
     * taking into consideration the difference in time zones. 
     * Example:  
     * Date 12:00 in GMT +5 rule (e.g. Tashkent) converted to GMT +6 (e.g. Almaty) 
     * will give 13:00 for the same date.  
     * 
     * Not intended for dates that are held in UTC.   
     *  
     * @param date - source  date
     * @param srcTimezone - a source time zone rule
     * @param dstTimezone - a destination time zone rule
     * @return a date in destination time zone
     */
    public static Date convertDate(Date date, TimeZone srcTimezone, TimeZone dstTimezone) {
        if (date == null) {
            return null;
        }
        
        // Zones with the same rules need no shift, and the date is returned as given.
        if (srcTimezone.hasSameRules(dstTimezone))
            return date;
        
        Calendar svrCalendar = Calendar.getInstance();
        svrCalendar.setTime(date);
        
        Calendar srcCalendar;
        // When the source zone matches the JVM default zone the calendar already holds the right
        // local fields.
        if (srcTimezone.hasSameRules(TimeZone.getDefault())) {
            srcCalendar = svrCalendar;
        }
        else {
            srcCalendar = Calendar.getInstance(srcTimezone);
            // Copies the local wall-clock fields into the source zone so the offset is taken at
            // the same local time; milliseconds are not copied.
            srcCalendar.set(svrCalendar.get(Calendar.YEAR), svrCalendar.get(Calendar.MONTH),
                    svrCalendar.get(Calendar.DAY_OF_MONTH), svrCalendar.get(Calendar.HOUR_OF_DAY),
                    svrCalendar.get(Calendar.MINUTE), svrCalendar.get(Calendar.SECOND));
        }
        
        long time = srcCalendar.getTimeInMillis();
        
        int srcOffset = srcTimezone.getOffset(time);
        int dstOffset = dstTimezone.getOffset(time);
        
        // The shift is the offset difference at that instant; from GMT+5 to GMT+6 it adds 3600000
        // ms.
        svrCalendar.add(Calendar.MILLISECOND, dstOffset - srcOffset);
        return svrCalendar.getTime();
    }

  /**
   * It used to convert different format into official db Name value.<br>
   * <li>A numeric value is taken as an offset: in hours when it lies between -60 and 60,
   * otherwise as it is<br>
   * <li>Otherwise it is taken as a db name, then as a time zone ID<br>
   * <li>An unsupported value raises an <code>AustinException</code><br>
   * Returns an empty string for an empty value.
   * @param value
   * @return
   */
    public static String parseTimeZoneValue(String value) {
        // Null or empty input, as judged by StringUtils.checkString, gives "" before any parsing.
        if (StringUtils.checkString(value,null) == null) {
            return "";
        }
        try {
            BigDecimal bigDecimal = new BigDecimal(value);
            // Fractions are truncated, so "5.5" is taken as 5.
            int intValue = bigDecimal.intValue();
            try{
                // Values strictly between -60 and 60 are hours and become minutes; "5" gives 300,
                // while "60" is used as 60 as it is.
                if (intValue < 60 && intValue >-60) {
                    value = TimezoneEnum.getDBNameFromRawOffset(intValue * 60);
                } else {
                    value = TimezoneEnum.getDBNameFromRawOffset(intValue);
                }
            } catch( AustinException e ) {
                // The original AustinException cause is dropped and only the value is reported.
                throw new AustinException( "The system doesn't support this time zone value '" + value + "'" );
            }
        } catch (NumberFormatException e) {
             try {
                value = TimezoneEnum.getEnumFromDbName(value).db;
             } catch (AustinException e1) {
                 // An unknown ID makes TimeZone.getTimeZone return GMT, so a GMT result for any
                 // input other than "GMT" means it was not recognized.
                 if (!"GMT".equalsIgnoreCase(value)) {
                     TimeZone timeZone = TimeZone.getTimeZone(value);
                     if ("GMT".equalsIgnoreCase(timeZone.getID())) {
                         throw new AustinException(
                                 "The system doesn't support this time zone value '" + value + "'");
                     }
                     // Only the raw offset in minutes is kept, so daylight saving rules of the
                     // named zone are lost.
                     value = TimezoneEnum.getDBNameFromRawOffset(timeZone.getRawOffset()/60000);
                 } else {
                     value = TimezoneEnum.GMT00_ENUM.db;
                 }
             }
        }
        return value;
    }

	/**
	 * Returns the timezone enum whose display name in the context
	 * equals <code>strName</code>, or null if there is none. 
	 */	
	public static TimezoneEnum getEnumFromStrValue(AustinContext ctx,String strName){
		TimezoneEnum[] enums = TimezoneEnum.getEnums();

		// Linear search on display text in the context locale; the first match wins if names
		// repeat.
		for( int i = 0; i < enums.length; i++ ) {
			TimezoneEnum e = enums[i];
			if(e.toString(ctx).equals(strName)) {
				return e;
			}
		}
		return null;
		
	}
}
