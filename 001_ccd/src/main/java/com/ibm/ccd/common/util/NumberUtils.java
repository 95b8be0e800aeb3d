package com.ibm.ccd.common.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.error.LocalizedException;
import com.ibm.ccd.common.globalization.NumberGlobalizationHelper;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.element.common.TypeConversionException;
import com.ibm.icu.text.DecimalFormat;
import com.ibm.icu.text.NumberFormat;

import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Locale;

public class NumberUtils {

    private final static String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/util/NumberUtils.java#1 $";

    private final static String cvsTagName = "$Name$";

    public final static String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * This method formats the number with at least the given count of digits
     * before the decimal point and exactly the given count of digits after it.
     * @param origNumber the number to be formatted
     * @param minDigitsBeforeDecPoint minimal count of digits before the
     * decimal point
     * @param minDigitsAfterDecPoint 0 or less means no digits after the dp
     * @return the reformated string
     */
    public static String reformatDouble(double origNumber,
                                        int minDigitsBeforeDecPoint,
                                        int minDigitsAfterDecPoint) {

        // Capacity is only a sizing hint; negative counts still build a valid pattern because both
        // loops then add nothing.
        StringBuffer sbFormat = new StringBuffer(Math.max(0, minDigitsBeforeDecPoint + 1 + minDigitsAfterDecPoint));
        // Starts at 1 because one mandatory '0' is always appended below, so a count of 0 or 1
        // both give a single integer digit.
        for (int i = 1; i < minDigitsBeforeDecPoint; i++) {
            sbFormat.append('0');
        }
        sbFormat.append("0");
        // The decimal point is added only when fraction digits follow, so a pattern never ends in
        // a bare ".".
        if (minDigitsAfterDecPoint > 0) {
            sbFormat.append(".");
        }
        for (int i = 0; i < minDigitsAfterDecPoint; i++) {
            sbFormat.append('0');
        }

        // Example: (3.14159, 3, 2) builds "000.00" and formats as "003.14"; (7.5, 0, 0) builds "0"
        // and formats without a fraction.
        DecimalFormat dfFormat = new DecimalFormat(sbFormat.toString());
        String sReformattedNumber = dfFormat.format(origNumber);
        return sReformattedNumber;
    }

    /**
     * Parse the strValue according to the pattern and locale
     * @param strValue - A string with the number that should be parsed
     * @param strPattern - Pattern at which the strValue should be parsed
     * @param locale - Locale according to which the string should be parsed,
     * Locale.US if null
     * <br><strong>Important notice:</strong><br>
     * Using negative prefixes and / or postfixes could lead to parsing error.
     * @return Number - A result of successfull parsing or null if strValue is empty
     * @throws ParseException if the whole string could not be parsed
     */
    public static Number parseNumber(String strValue, String strPattern, Locale locale) 
            throws ParseException {

        // A value that checkString maps to null yields null rather than a parse error.
        if (StringUtils.checkString(strValue, null) == null) {
            return null;
        }

        if (locale == null) {
            locale = Locale.US;
        }
        NumberFormat numberFormat = NumberFormat.getInstance(locale);
        
        if (numberFormat instanceof DecimalFormat) {
            // The pattern is applied only when the format is a DecimalFormat and the pattern is
            // non-empty; otherwise the locale default pattern is used.
            if (StringUtils.checkString(strPattern, null) != null) {
                ((DecimalFormat)numberFormat).applyPattern(strPattern.trim());
            }
        }

        // The position is read afterwards to find out how far parsing got, since parse with a
        // ParsePosition does not throw on trailing text.
        ParsePosition parsePosition = new ParsePosition(0);
        Number number = numberFormat.parse(strValue.trim(), parsePosition);

        // Partial parses are rejected: "12abc" stops at index 2, which is not the trimmed length
        // 5, so this throws with error offset 2.
        if (parsePosition.getIndex() != strValue.trim().length()) {

            // Throw an exception if we failed:
            throw new ParseException("Can't parse the string '" 
                    + strValue + "' in the pattern '" + strPattern + "'", 
                    parsePosition.getIndex());
        }
        return number;
    }

    /**
     * Formats the passed number according to the locale and to the pattern
     * @param number - The number that should be formated
     * @param strPattern - Pattern at which the number should be formatted
     * @param locale - Locale according to which the number should be
     * formatted, Locale.US if null
     * @return String - the formatted number or an empty string if number is null
     */
    public static String formatNumber (Number number, String strPattern, Locale locale) {

        // A null number gives an empty string instead of a formatted value.
        if (StringUtils.checkString(number, null) == null) {
            return "";
        }
        
        if (locale == null) {
            locale = Locale.US;
        }
        NumberFormat numberFormat = NumberFormat.getInstance(locale);

        if (numberFormat instanceof DecimalFormat) {
            // apply the pattern, if any, to the DecimalFormat
            if (StringUtils.checkString(strPattern, null) != null) {
                ((DecimalFormat)numberFormat).applyPattern(strPattern);
            }
        }

        // Unlike the parse overload, the pattern is applied here without trimming.
        return numberFormat.format(number);
    }

    /**
     * Determine the precision of the number as it was entered by user.
     * It counts number of digits from the point to the end of string
     *
     * @param computeResult a calculated number.
     * @return a precision of entered number.
     */
    public static int getPrecision(String computeResult)
    {
        // determine precision of entered number
        int indexOfDot = computeResult.indexOf(".");

        // if index of dot is equal -1 then dot is not present
        int resPrecision = 0;
        // Example: "12.345" gives 3, "12" gives 0, and "12." gives 0; a null argument throws
        // before this check.
        if(indexOfDot != -1)
            resPrecision = computeResult.length() - indexOfDot - 1;
        return resPrecision;
    }


    /**
     * Formats passed value according to precision in the default Locale
     *
     * @param onumber a number to be formatted
     * @param precision a number of digits after point
     * @return String the formated number
     */
    public static String formatNumberByPrecision(Object onumber,
            int precision) {

       String strFormated = "";
       try {
            Double number = ScriptUtils.getDouble(onumber);
            // Uses the JVM default locale, so the decimal separator depends on where this runs.
            NumberFormat format = NumberFormat.getInstance();
            // Setting both minimum and maximum fixes the fraction digits: precision 2 turns
            // 3.14159 into "3.14" and 3 into "3.00".
            format.setMinimumFractionDigits(precision);
            format.setMaximumFractionDigits(precision);
            // Grouping is off so 1234.5 comes out as "1234.50", not "1,234.50".
            format.setGroupingUsed(false);
            strFormated = format.format(number);
            return strFormated;
        } catch (NumberFormatException e) {
            // Only NumberFormatException is wrapped here; other runtime exceptions pass through
            // unchanged.
            throw new AustinException(e);
        }
    }
    /**
     * Formats passed value according to precision in the given Locale
     *
     * @param onumber a number to be formatted
     * @param loc: Locale
     * @param precision a number of digits after point
     * @return String the formated number
     */
    public static String formatNumberByLocPrecision(Object onumber,
            Locale loc, int precision) {

        String strFormatedByLocPrecision = "";
        try {
            Double number = ScriptUtils.getDouble(onumber);
            NumberFormat format = NumberFormat.getInstance(loc);
            format.setMinimumFractionDigits(precision);
            format.setMaximumFractionDigits(precision);
            format.setGroupingUsed(false);
            strFormatedByLocPrecision = format.format(number);
            return strFormatedByLocPrecision;
        } catch (Exception e) {
            // Every exception, including one from a null locale, is rethrown as an
            // AustinException.
            throw new AustinException(e);
        }
    }
    
    /**
     * Convert a String to Double
     * @param numberStr the string to be converted to Double
     * @param loc the locale of the string
     * @return a Double Object
     */
    public static Double parseDouble(String numberStr, Locale loc) {
        Number num;
        try {
            num = NumberGlobalizationHelper.parseLocalizedNumberString(numberStr, loc);
        } catch (TypeConversionException tce) {
            // A conversion failure is reported as a localized message that carries the offending
            // input string.
            throw new LocalizedException("Error numeric format", 
                    ResourceList.ITEM_INFO_ERROR_NUMERIC_FORMAT1, new Object[] {numberStr});
        }
        // A null result from the helper is passed on as null, not as zero.
        if(num != null) {
            return new Double(num.doubleValue());
        }
        return null;
    }
    /**
     * Parse the srcValue according to the locale and the numberFormat.
     *
     * @param srcValue the value to be parsed.
     * @param numberFormat the patern to be used.
     * @param locale the locale, the context's locale if null.
     * @param ctx the AustinContext object.
     * @return Number.
     */
    public static Number parseNumber (String srcValue, String numberFormat,
                                      Locale locale, AustinContext ctx) {

        Number returnValue = null;

        // A null locale falls back to the context locale, so ctx must not be null in that case.
        if (locale == null) locale= ctx.getLocaleContext().getLocale();
        // With no pattern, the locale's own DecimalFormat pattern is taken; if the format is not a
        // DecimalFormat, the pattern stays null.
        if (numberFormat == null) {
            NumberFormat format = NumberFormat.getInstance(locale);
            if (format instanceof DecimalFormat) {
                numberFormat = ((DecimalFormat)format).toPattern();
            }
        }
        try {
            returnValue = parseNumber (srcValue, numberFormat, locale);
        } catch (Exception e) {
            // The checked ParseException from the three-argument overload becomes an unchecked
            // AustinException.
            throw new AustinException (e);
        }
        return returnValue;
    }


    /**
     * Format the srcNumber according to the locale and the numberFormat.
     *
     * @param srcNumber the number to be formatted.
     * @param numberFormat the patern to be used.
     * @param locale the locale, the context's locale if null.
     * @param ctx the AustinContext object.
     * @return String.
     */
    public static String formatNumber (Number srcNumber, String numberFormat,
                                       Locale locale , AustinContext ctx) {

        String returnValue = null;

        // Same locale and pattern fallback as the parse overload, so the two stay symmetric.
        if (locale == null) locale= ctx.getLocaleContext().getLocale();
        if (numberFormat == null) {
            NumberFormat format = NumberFormat.getInstance(locale);
            if (format instanceof DecimalFormat) {
                numberFormat = ((DecimalFormat)format).toPattern();
            }
        }
        try {
            returnValue = formatNumber(srcNumber, numberFormat, locale);
        } catch (Exception e) {
            throw new AustinException (e);
        }
        return returnValue;
    }
}
