// This is a generated file (via GenLocale)
// Any changes made here will be lost

package com.ibm.ccd.common.enums.gen;
import com.ibm.ccd.common.enums.*;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.web.webobjects.controls.*;
import java.util.*;
import java.io.*;

/**
 * Holds 37 fixed time zone choices, from GMT-12:00 to GMT+14:00, each built from the same position
 * in dbNames, strIndices and intValues. A stored name holds a label and an offset in minutes,
 * separated by a comma. getOffset extracts those minutes, and both getDBNameFromRawOffset and the
 * comma-free branch of getEnumFromDbName match on them. Display labels come from an AustinContext
 * by message index, so getStrValues, getEnumFromStrValue and newDropDown need a context.
 * javaTimezones supplies a region id for each position, and getUserJavaTimezone hands one of them
 * to ICU.
 */
public final class TimezoneEnum extends com.ibm.ccd.common.enums.Enum {

    private TimezoneEnum(String dbName, int strIndex, int intValue){ super(dbName, strIndex, intValue); }

/**
 * Passes a null value so nothing is preselected.
 */
public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
    return  newDropDown(ctx, name, null);
}

  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        // getStrValues(ctx) resolves every label through the context on each call, so the option
        // text follows that context while the option values stay the fixed dbNames.
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name,  getStrValues(ctx), getDbNames());
        if(value != null) {
            ctrl.setValue(value);
        }
     // Sorting is turned off so the options keep the array order, which runs from the most
     // negative offset to the most positive.
     ctrl.setSorted(SelectInputCtrl.DONT_SORT);
   return ctrl;
   }

  /**
   * Returns the text after the first comma of db, or all of db when there is no comma. For a value
   * of "GMT+05:30,330" it returns "330", which callers turn into minutes with Integer.parseInt.
   */
  public String getOffset() {
        int index = db.indexOf(",");
        if (index != -1) {
            return db.substring(index+1);
        } else {
            return db;
        }
    }

  /**
   * Listed in the same order and count (37) as dbNames, so position 22, "Asia/Kolkata", lines up
   * with "GMT+05:30,330".
   */
  public static final String[] javaTimezones = new String[] {
     "Etc/GMT+12",
     "Pacific/Pago_Pago",
     "Pacific/Honolulu",
     "Pacific/Marquesas",
     "America/Anchorage",
     "America/Los_Angeles",
     "America/Denver",
     "America/Chicago",
     "America/New_York",
     "America/Halifax",
     "America/St_Johns",
     "America/Sao_Paulo",
     "Atlantic/South_Georgia",
     "Atlantic/Azores",
     "GMT",
     "Europe/Paris",
     "Europe/Athens",
     "Europe/Moscow",
     "Asia/Tehran",
     "Asia/Dubai",
     "Asia/Kabul",
     "Asia/Karachi",
     "Asia/Kolkata",
     "Asia/Kathmandu",
     "Asia/Dhaka",
     "Asia/Yangon",
     "Asia/Bangkok",
     "Asia/Shanghai",
     "Asia/Tokyo",
     "Australia/Adelaide",
     "Australia/Sydney",
     "Australia/Lord_Howe",
     "Pacific/Noumea",
     "Pacific/Auckland",
     "Pacific/Chatham",
     "Pacific/Tongatapu",
     "Pacific/Kiritimati"
  };

/**
*we need to get real java timezone from user's timezone setting
* @return java timezone object
*/

 public com.ibm.icu.util.TimeZone getUserJavaTimezone(){
     // ICU applies the region's own daylight-saving rules, so the zone can differ from the fixed
     // offset of the matching dbNames entry on some dates. An index outside 0 to 36 throws
     // ArrayIndexOutOfBoundsException.
     return com.ibm.icu.util.TimeZone.getTimeZone(javaTimezones[num]);
 }

/**
*when a user is created, we need to set its default timezone, which should match server timezone
* @return WPC timezone str for user setting
*/

 public static String getDefaultWPCTimezoneId()
 {
     // getRawOffset is the standard offset in milliseconds without daylight saving, so a server on
     // summer time still maps to its standard-time entry.
     com.ibm.icu.util.TimeZone defaultTimezone = com.ibm.icu.util.TimeZone.getDefault();
     // Dividing by 60000 turns milliseconds into whole minutes, truncating toward zero. For
     // example, 19800000 gives 330, which returns "GMT+05:30,330". A server offset with no entry
     // makes getDBNameFromRawOffset throw.
     return getDBNameFromRawOffset(defaultTimezone.getRawOffset()/(60*1000));
 }


   /**
    * Scans enums in order and returns the whole stored string of the first entry whose offset
    * equals minutes. All 37 offsets are distinct, so at most one entry can match.
    */
   public static String getDBNameFromRawOffset(int minutes) {
        TimezoneEnum[] enums = getEnums();
        for (int i = 0; i < enums.length; i++) {
            TimezoneEnum e = enums[i];
            // The offset is parsed again on each pass; every stored offset is a plain integer, so
            // parseInt does not fail here.
            if (Integer.parseInt(e.getOffset())== minutes) {
                return e.db;
            }
        }
        // Reached for any minute count not present in dbNames, for example 315.
        throw new AustinException("There isn't a time zone with the same offset in minutes '" + minutes + "'");
    }

    /**
     * Each entry is a label, one comma, then the offset in minutes, and the minutes agree with the
     * label. For example, "GMT-03:30,-210" has 3*60+30 = 210. getOffset depends on there being
     * exactly that one comma.
     */
    public static final String[] dbNames = new String[] {
        "GMT-12:00,-720",
        "GMT-11:00,-660",
        "GMT-10:00,-600",
        "GMT-09:30,-570",
        "GMT-09:00,-540",
        "GMT-08:00,-480",
        "GMT-07:00,-420",
        "GMT-06:00,-360",
        "GMT-05:00,-300",
        "GMT-04:00,-240",
        "GMT-03:30,-210",
        "GMT-03:00,-180",
        "GMT-02:00,-120",
        "GMT-01:00,-60",
        "GMT,0",
        "GMT+01:00,60",
        "GMT+02:00,120",
        "GMT+03:00,180",
        "GMT+03:30,210",
        "GMT+04:00,240",
        "GMT+04:30,270",
        "GMT+05:00,300",
        "GMT+05:30,330",
        "GMT+05:45,345",
        "GMT+06:00,360",
        "GMT+06:30,390",
        "GMT+07:00,420",
        "GMT+08:00,480",
        "GMT+09:00,540",
        "GMT+09:30,570",
        "GMT+10:00,600",
        "GMT+10:30,630",
        "GMT+11:00,660",
        "GMT+12:00,720",
        "GMT+12:45,765",
        "GMT+13:00,780",
        "GMT+14:00,840"
    };

    /**
     * Position i supplies the message index that labels dbNames[i].
     */
    public static final int[] strIndices = new int[] {
        ResourceList.TIMEZONEENUM_ENUM_STR_M01200,
        ResourceList.TIMEZONEENUM_ENUM_STR_M01100,
        ResourceList.TIMEZONEENUM_ENUM_STR_M01000,
        ResourceList.TIMEZONEENUM_ENUM_STR_M00930,
        ResourceList.TIMEZONEENUM_ENUM_STR_M00900,
        ResourceList.TIMEZONEENUM_ENUM_STR_M00800,
        ResourceList.TIMEZONEENUM_ENUM_STR_M00700,
        ResourceList.TIMEZONEENUM_ENUM_STR_M00600,
        ResourceList.TIMEZONEENUM_ENUM_STR_M00500,
        ResourceList.TIMEZONEENUM_ENUM_STR_M00400,
        ResourceList.TIMEZONEENUM_ENUM_STR_M00330,
        ResourceList.TIMEZONEENUM_ENUM_STR_M00300,
        ResourceList.TIMEZONEENUM_ENUM_STR_M00200,
        ResourceList.TIMEZONEENUM_ENUM_STR_M00100,
        ResourceList.TIMEZONEENUM_ENUM_STR_GMT00,
        ResourceList.TIMEZONEENUM_ENUM_STR_P00100,
        ResourceList.TIMEZONEENUM_ENUM_STR_P00200,
        ResourceList.TIMEZONEENUM_ENUM_STR_P00300,
        ResourceList.TIMEZONEENUM_ENUM_STR_P00330,
        ResourceList.TIMEZONEENUM_ENUM_STR_P00400,
        ResourceList.TIMEZONEENUM_ENUM_STR_P00430,
        ResourceList.TIMEZONEENUM_ENUM_STR_P00500,
        ResourceList.TIMEZONEENUM_ENUM_STR_P00530,
        ResourceList.TIMEZONEENUM_ENUM_STR_P00545,
        ResourceList.TIMEZONEENUM_ENUM_STR_P00600,
        ResourceList.TIMEZONEENUM_ENUM_STR_P00630,
        ResourceList.TIMEZONEENUM_ENUM_STR_P00700,
        ResourceList.TIMEZONEENUM_ENUM_STR_P00800,
        ResourceList.TIMEZONEENUM_ENUM_STR_P00900,
        ResourceList.TIMEZONEENUM_ENUM_STR_P00930,
        ResourceList.TIMEZONEENUM_ENUM_STR_P01000,
        ResourceList.TIMEZONEENUM_ENUM_STR_P01030,
        ResourceList.TIMEZONEENUM_ENUM_STR_P01100,
        ResourceList.TIMEZONEENUM_ENUM_STR_P01200,
        ResourceList.TIMEZONEENUM_ENUM_STR_P01245,
        ResourceList.TIMEZONEENUM_ENUM_STR_P01300,
        ResourceList.TIMEZONEENUM_ENUM_STR_P01400
    };

    /**
     * Each value equals its position, 0 to 36, and the matching int constant below.
     */
    public static final int[] intValues = new int[] {
        0,
        1,
        2,
        3,
        4,
        5,
        6,
        7,
        8,
        9,
        10,
        11,
        12,
        13,
        14,
        15,
        16,
        17,
        18,
        19,
        20,
        21,
        22,
        23,
        24,
        25,
        26,
        27,
        28,
        29,
        30,
        31,
        32,
        33,
        34,
        35,
        36
    };

/**
 * Placed after the three arrays it reads, because static fields initialise in source order.
 */
private  static final TimezoneEnum[] enums =  new TimezoneEnum[] {
 new TimezoneEnum(dbNames[0], strIndices[0], intValues[0]),
 new TimezoneEnum(dbNames[1], strIndices[1], intValues[1]),
 new TimezoneEnum(dbNames[2], strIndices[2], intValues[2]),
 new TimezoneEnum(dbNames[3], strIndices[3], intValues[3]),
 new TimezoneEnum(dbNames[4], strIndices[4], intValues[4]),
 new TimezoneEnum(dbNames[5], strIndices[5], intValues[5]),
 new TimezoneEnum(dbNames[6], strIndices[6], intValues[6]),
 new TimezoneEnum(dbNames[7], strIndices[7], intValues[7]),
 new TimezoneEnum(dbNames[8], strIndices[8], intValues[8]),
 new TimezoneEnum(dbNames[9], strIndices[9], intValues[9]),
 new TimezoneEnum(dbNames[10], strIndices[10], intValues[10]),
 new TimezoneEnum(dbNames[11], strIndices[11], intValues[11]),
 new TimezoneEnum(dbNames[12], strIndices[12], intValues[12]),
 new TimezoneEnum(dbNames[13], strIndices[13], intValues[13]),
 new TimezoneEnum(dbNames[14], strIndices[14], intValues[14]),
 new TimezoneEnum(dbNames[15], strIndices[15], intValues[15]),
 new TimezoneEnum(dbNames[16], strIndices[16], intValues[16]),
 new TimezoneEnum(dbNames[17], strIndices[17], intValues[17]),
 new TimezoneEnum(dbNames[18], strIndices[18], intValues[18]),
 new TimezoneEnum(dbNames[19], strIndices[19], intValues[19]),
 new TimezoneEnum(dbNames[20], strIndices[20], intValues[20]),
 new TimezoneEnum(dbNames[21], strIndices[21], intValues[21]),
 new TimezoneEnum(dbNames[22], strIndices[22], intValues[22]),
 new TimezoneEnum(dbNames[23], strIndices[23], intValues[23]),
 new TimezoneEnum(dbNames[24], strIndices[24], intValues[24]),
 new TimezoneEnum(dbNames[25], strIndices[25], intValues[25]),
 new TimezoneEnum(dbNames[26], strIndices[26], intValues[26]),
 new TimezoneEnum(dbNames[27], strIndices[27], intValues[27]),
 new TimezoneEnum(dbNames[28], strIndices[28], intValues[28]),
 new TimezoneEnum(dbNames[29], strIndices[29], intValues[29]),
 new TimezoneEnum(dbNames[30], strIndices[30], intValues[30]),
 new TimezoneEnum(dbNames[31], strIndices[31], intValues[31]),
 new TimezoneEnum(dbNames[32], strIndices[32], intValues[32]),
 new TimezoneEnum(dbNames[33], strIndices[33], intValues[33]),
 new TimezoneEnum(dbNames[34], strIndices[34], intValues[34]),
 new TimezoneEnum(dbNames[35], strIndices[35], intValues[35]),
 new TimezoneEnum(dbNames[36], strIndices[36], intValues[36])
};

    /**
     * Each int constant equals its position in enums, so P00530 is 22 and P00530_ENUM is the
     * "GMT+05:30,330" entry.
     */
    public static final int M01200 = 0;
    public static final int M01100 = 1;
    public static final int M01000 = 2;
    public static final int M00930 = 3;
    public static final int M00900 = 4;
    public static final int M00800 = 5;
    public static final int M00700 = 6;
    public static final int M00600 = 7;
    public static final int M00500 = 8;
    public static final int M00400 = 9;
    public static final int M00330 = 10;
    public static final int M00300 = 11;
    public static final int M00200 = 12;
    public static final int M00100 = 13;
    public static final int GMT00 = 14;
    public static final int P00100 = 15;
    public static final int P00200 = 16;
    public static final int P00300 = 17;
    public static final int P00330 = 18;
    public static final int P00400 = 19;
    public static final int P00430 = 20;
    public static final int P00500 = 21;
    public static final int P00530 = 22;
    public static final int P00545 = 23;
    public static final int P00600 = 24;
    public static final int P00630 = 25;
    public static final int P00700 = 26;
    public static final int P00800 = 27;
    public static final int P00900 = 28;
    public static final int P00930 = 29;
    public static final int P01000 = 30;
    public static final int P01030 = 31;
    public static final int P01100 = 32;
    public static final int P01200 = 33;
    public static final int P01245 = 34;
    public static final int P01300 = 35;
    public static final int P01400 = 36;
    public static final TimezoneEnum M01200_ENUM = enums[0];
    public static final TimezoneEnum M01100_ENUM = enums[1];
    public static final TimezoneEnum M01000_ENUM = enums[2];
    public static final TimezoneEnum M00930_ENUM = enums[3];
    public static final TimezoneEnum M00900_ENUM = enums[4];
    public static final TimezoneEnum M00800_ENUM = enums[5];
    public static final TimezoneEnum M00700_ENUM = enums[6];
    public static final TimezoneEnum M00600_ENUM = enums[7];
    public static final TimezoneEnum M00500_ENUM = enums[8];
    public static final TimezoneEnum M00400_ENUM = enums[9];
    public static final TimezoneEnum M00330_ENUM = enums[10];
    public static final TimezoneEnum M00300_ENUM = enums[11];
    public static final TimezoneEnum M00200_ENUM = enums[12];
    public static final TimezoneEnum M00100_ENUM = enums[13];
    public static final TimezoneEnum GMT00_ENUM = enums[14];
    public static final TimezoneEnum P00100_ENUM = enums[15];
    public static final TimezoneEnum P00200_ENUM = enums[16];
    public static final TimezoneEnum P00300_ENUM = enums[17];
    public static final TimezoneEnum P00330_ENUM = enums[18];
    public static final TimezoneEnum P00400_ENUM = enums[19];
    public static final TimezoneEnum P00430_ENUM = enums[20];
    public static final TimezoneEnum P00500_ENUM = enums[21];
    public static final TimezoneEnum P00530_ENUM = enums[22];
    public static final TimezoneEnum P00545_ENUM = enums[23];
    public static final TimezoneEnum P00600_ENUM = enums[24];
    public static final TimezoneEnum P00630_ENUM = enums[25];
    public static final TimezoneEnum P00700_ENUM = enums[26];
    public static final TimezoneEnum P00800_ENUM = enums[27];
    public static final TimezoneEnum P00900_ENUM = enums[28];
    public static final TimezoneEnum P00930_ENUM = enums[29];
    public static final TimezoneEnum P01000_ENUM = enums[30];
    public static final TimezoneEnum P01030_ENUM = enums[31];
    public static final TimezoneEnum P01100_ENUM = enums[32];
    public static final TimezoneEnum P01200_ENUM = enums[33];
    public static final TimezoneEnum P01245_ENUM = enums[34];
    public static final TimezoneEnum P01300_ENUM = enums[35];
    public static final TimezoneEnum P01400_ENUM = enums[36];
    /**
     * Declared before the static block that fills them; an initializer placed after that block
     * would replace the filled maps with empty ones.
     */
    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
        for(int i = 0; i < dbNames.length; i++) {
            dbNameToEnum.put(dbNames[i], enums[i]);
            // The key is the int written as a string, so 22 is stored under "22";
            // getEnumFromIntValue builds its key the same way.
            intValueToEnum.put("" + intValues[i], enums[i]);
        }
    }
    /**
     * Returns the class's own array, not a copy; getDBNameFromRawOffset and getEnumFromDbName
     * iterate over it.
     */
    public final static TimezoneEnum[] getEnums() {
        return enums;
    }

    public final static String[] getDbNames() {
        return dbNames;
    }

    public final static int[] getIntValues() {
        return intValues;
    }

    /**
     * Accepts two forms. A full stored name such as "GMT+05:30,330" is found through the map, and
     * a comma-free whole number of hours such as "5" or "-3" is matched by offset. Unlike the
     * other lookups, it throws AustinException instead of returning null.
     */
    public static final TimezoneEnum getEnumFromDbName(String dbName) {
        TimezoneEnum timezone = null;
        try {
            // Input with a comma goes to the map. Comma-free input is read as hours, unless
            // checkString returns null, in which case it also goes to the map.
            if (com.ibm.ccd.common.util.StringUtils.checkString(dbName, null) != null && dbName.indexOf(",") == -1) {
                //be compitable to eariler version
                TimezoneEnum[] enums = getEnums();
                for (int i = 0; i < enums.length; i++) {
                    TimezoneEnum e = enums[i];
                    // The hours are scaled to minutes and compared with each offset: "5" gives 300
                    // and selects "GMT+05:00,300", while "-3" gives -180. A number with no
                    // matching offset, such as "15", leaves timezone null. Input like "5.5" or
                    // "GMT" throws NumberFormatException, which is caught below.
                    if (Integer.parseInt(e.getOffset()) == Integer.parseInt(dbName) * 60) {
                        timezone = e;
                        break;
                    }
                }
            } else {
                // A full stored name must match a key exactly, including sign, zero padding and
                // minutes.
                timezone = (TimezoneEnum) dbNameToEnum.get(dbName);
            }
        } catch (NumberFormatException e) {
            // Non-numeric comma-free input falls back to the map lookup. That lookup finds
            // nothing, because every key contains a comma, so the exception below follows.
            timezone = (TimezoneEnum) dbNameToEnum.get(dbName);
        }
        // Every lookup that found nothing ends here, so this method never returns null.
        if (timezone == null) {
            throw new AustinException("Can't find the TimezoneEnum with the dbName '" + dbName + "'");
        }
        return timezone;
    }

    public static final TimezoneEnum getEnumFromIntValue(int intValue) {
        // Returns null when intValue is outside 0 to 36, unlike getEnumFromDbName.
        return (TimezoneEnum) intValueToEnum.get("" + intValue);
    }

    /**
     * Builds a new array with one label per entry on every call, in dbNames order.
     */
    public final static String[] getStrValues(AustinContext ctx) {
        String[] strValues = new String[strIndices.length];
        for (int i = 0; i < strIndices.length; i++) {
            strValues[i] = ctx.getMessage(strIndices[i], null);
        }
        return strValues;
    }

    /**
     * Compares strName with each label from the context in order and returns the first exact
     * match. It can therefore find only labels in that context's locale, and it fetches every
     * label again on each call.
     */
    public static final TimezoneEnum getEnumFromStrValue(AustinContext ctx, String strName) throws AustinException {
        for (int i = 0; i < strIndices.length; i++) {
            if (ctx.getMessage(strIndices[i], null).equals(strName)) {
                return enums[i];
            }
        }
        // The error text also comes from the context, with strName as its argument.
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{ strName }));
    }

}
