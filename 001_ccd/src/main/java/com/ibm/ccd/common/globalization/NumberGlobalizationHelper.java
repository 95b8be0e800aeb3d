package com.ibm.ccd.common.globalization;

import com.ibm.ccd.element.common.TypeConversionException;
import com.ibm.icu.text.NumberFormat;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.ParsePosition;
import java.util.Locale;

/**
 * 
 * Helper to provide globalized number/currency formatting/parsing functionality.
 *
 *
 * 
 * 
 */

public class NumberGlobalizationHelper {

    //copyright
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	public static final int NO_PRECISION_SET = -1;
	
	
    /**
     * Parse a localized integer string <code>valueString</code>
     * provided the locale <code>userLocale</code>
     * <p>
     * Returns null for a null or empty string. Throws a
     * <code>TypeConversionException</code> if the string is not a valid
     * integer in the locale or does not fit into an <code>Integer</code>.
     * 
     * @param valueString
     * @param userLocale
     * @return
     */
    public static Integer parseLocalizedIntegarString(String valueString, Locale userLocale) throws TypeConversionException{
        if(valueString == null || "".equals(valueString))return null;
        // use the default ICU DecimalFormat implementation with the specified
        // locale
        NumberFormat numberFormat = NumberFormat.getIntegerInstance(userLocale);
        // without the line below, localized string is packed with special grouping characters,
        // which default parsing implementation check for the correctness of grouping symbols (i.e. 1,00,123)
        numberFormat.setGroupingUsed(false);
        ParsePosition position = new ParsePosition(0);

        // the parsed number
        Number number = numberFormat.parse( valueString, position ) ;
        
        // ICU returns a Double when the value has a fraction or is out of long range, so both are
        // rejected here.
        if (number instanceof Double) {
            throw new TypeConversionException("Invalid Integer Value : [ " +
                                              valueString + " ]. This " +
                                              " cannot be represented " +
                                              "accurately as an Integer.");
        }

        // The parse must consume the whole string; "12abc" stops at index 2 and is rejected.
        if ( position.getIndex() != valueString.length() ) {
            throw new TypeConversionException("Invalid Integer Value : [ " +
                                              valueString + " ] ");
        }
        BigInteger MAX_VALUE_OF_INT = new BigInteger(String.valueOf(Integer.MAX_VALUE));
        BigInteger MIN_VALUE_OF_INT = new BigInteger(String.valueOf(Integer.MIN_VALUE));
       
        BigInteger bigNum = new BigInteger(number.toString());
        
        // Range is checked through BigInteger because intValue would silently wrap a long such as
        // 3000000000.
        if(bigNum.compareTo(MAX_VALUE_OF_INT) > 0 || bigNum.compareTo(MIN_VALUE_OF_INT)<0 ) {
                throw new TypeConversionException("Invalid Integer Value : [ " +
                                                  valueString + " ] ");
            }
        // The range check above keeps this narrowing exact.
        Integer returnInteger = new Integer(number.intValue())	;   
        return returnInteger;
    }

    /**
     * Create an absolute <code>Number</code> from an input string <code>valueStr</code>
     * provided the locale <code>userLocale</code> and the <code>precision</code> 
     * This method parses a localized <code>String</code> value and 
     * produces a number, which can be used for
     * storage in the database or further in-memory manipulation.
     * Throws a <code>TypeConversionException</code> if the string is not a number
     * or has more fraction digits than <code>precision</code>.
     *
     * @param valueStr
     * @param precision
     * @param userLocale
     * @return
     */
    public static Number parseLocalizedNumberString(String valueStr, int precision, Locale userLocale ) throws TypeConversionException {
        if(valueStr == null || "".equals(valueStr))return null;

        NumberFormat nft = NumberFormat.getInstance(userLocale);
        nft.setGroupingUsed(false);
        ParsePosition pos = new ParsePosition(0);
        Number num;
        num = nft.parse(valueStr, pos);
        // Trailing text makes the parse stop early, so partial numbers like "1.5x" fail; an
        // unparseable string stops at 0 and fails here too.
        if(valueStr.length()!=pos.getIndex())
            throw new TypeConversionException("Error converting " + valueStr + " to number.");
        // Precision is counted from the plain decimal form, so 1.25 with precision 1 fails; a value
        // like 1.0E-5 counts as 5. NaN and infinity have no decimal form and count as 0.
        if ( ( num != null ) && !( num instanceof Double && ( ((Double) num).isNaN() || ((Double) num).isInfinite() ) )
             && ( getPrecision( new BigDecimal( num.toString() ).stripTrailingZeros().toPlainString() ) > precision ) ) 
            throw new TypeConversionException("Error converting " + valueStr + " to number: wrong precision.");   

        return num;
    }
    
    public static Number parseLocalizedNumberString(String valueStr, Locale userLocale) throws TypeConversionException {
        if(valueStr == null || "".equals(valueStr))return null;

        NumberFormat nft = NumberFormat.getInstance(userLocale);
        nft.setGroupingUsed(false);
        ParsePosition pos = new ParsePosition(0);
        Number num;
        num = nft.parse(valueStr, pos);
        if(valueStr.length()!=pos.getIndex())
            throw new TypeConversionException("Error converting " + valueStr + " to number.");
        // This overload always returns a Double, even for a whole number that parsed as a Long.
        num = new Double(num.doubleValue());
        return num;
    }
    
    private static int getPrecision( String numberString ) {
           
        int indexOfDot = numberString.indexOf( "." );
        int resPrecision = 0;
        if (indexOfDot != -1) {
               // For "12.345" the dot is at 2, so precision is 6 - 2 - 1 = 3.
               resPrecision = numberString.length() - indexOfDot -1;
        }
        return resPrecision;
       
    }

    /**
     * Format a localized string for an integer <code>integer</code>
     * provided the locale <code>userLocale</code>
     * <p>
     * This method takes an integer value as input and returns a textual string
     * representation in the specific locale, without grouping separators.
     * Returns an empty string for null.
     * 
     * @param integer
     * @param userLocale
     * @return
     */
    public static String formatIntegerToLocalizedString(Number integer, Locale userLocale){
        // use the default ICU DecimalFormat implementation with the specified
        // locale
    	if(integer == null)
    		return "";
        NumberFormat numberFormat = NumberFormat.getIntegerInstance(userLocale);
        // without the line below, localized string is packed with special grouping characters,
        // which default parsing implementation check for the correctness of grouping symbols (i.e. 1,00,123)
        numberFormat.setGroupingUsed(false);

        String integerToLocalizedString = numberFormat.format(integer);
        
        // remove any trailing non-numeric characters from the formatted integer string
        // when the integer value is 0
        integerToLocalizedString = removeTrailingNonDigitCharactersFromStringAsInteger0(integer.intValue(), integerToLocalizedString);
        
        return integerToLocalizedString;
    }

    
    /**
	 * For an integer value of 0, separates the numeric part of the formatted
	 * string and returns only that; other values are returned unchanged.
	 */  
	private static String removeTrailingNonDigitCharactersFromStringAsInteger0(final int integerValue, final String integerAsString) {
		//only remove trailing non-digits if the integer is 0.
       
        String stringToReturn ;
        // Only zero is trimmed; for other values any trailing non-digit characters are kept.
        if(integerValue != 0 )
        {
            stringToReturn = integerAsString;
        }
		//if integer is of value 0, then return everything up to the last digit character
		else {
			//start after the last character of the string
			int lastDigitIX = integerAsString.length();
			while(characterIsNotNumericDigit(( integerAsString.charAt( --lastDigitIX ) ))); // spin through string 
			/*
			 * The loop stops at the last digit character.
			 * Therefore move the index one past it 
			 */
			lastDigitIX++; // numeric digit character ends at lastDigitIX
			stringToReturn = integerAsString.substring( 0,lastDigitIX );    						
		} 

		return stringToReturn;
	}

	private static boolean characterIsNotNumericDigit(char characterToCheck) {
		//default is to indicate that this IS  a non-numeric char
		boolean characterIsNotNumericDigit = true;
		try {
			// Treats a character as a digit when Integer.parseInt accepts it, which also covers
			// non-ASCII decimal digits.
			Integer.parseInt( "" + characterToCheck );
			characterIsNotNumericDigit = false;
		} catch (NumberFormatException nfe ) {
			//character is not a numeric digit
		}
		return characterIsNotNumericDigit;
	}
	
    /**
     * Format a localized string for a Number <code>number</code>
     * provided the locale <code>userLocale</code>
     * <p>
     * This method returns a textual string representation of the number in the
     * specific locale, without grouping separators. If <code>precision</code>
     * is set, exactly that many fraction digits are used.
     * Returns an empty string for null.
     * 
     * @param number
     * @param precision
     * @param userLocale
     * @return
     */
    public static String formatNumberToLocalizedString(Number number, int precision, Locale userLocale){
        if (number == null) return "";
        
        NumberFormat numberFormat = NumberFormat.getInstance(userLocale);
        // without the line below, localized string is packed with special grouping characters,
        // which default parsing implementation check for the correctness of grouping symbols (i.e. 1,00,123)
        numberFormat.setGroupingUsed(false);
        // NO_PRECISION_SET or lower leaves the locale's default fraction digits; setting both
        // bounds pads or rounds, so 2.5 with precision 2 gives "2.50" in an English locale.
        if (precision > NO_PRECISION_SET) {
            numberFormat.setMaximumFractionDigits( precision );
            numberFormat.setMinimumFractionDigits( precision );
        }

        return numberFormat.format(number);
    }
 
    /**
     * Format a localized string for a Number <code>number</code>
     * provided the locale <code>userLocale</code>
     * <p>
     * This method returns a textual string representation of the number in the
     * specific locale, without grouping separators.
     * Returns an empty string for null.
     * 
     * @param number
     * @param userLocale
     * @return
     */
    public static String formatNumberToLocalizedString(Number number, Locale userLocale){
        if (number == null) return "";
        
        NumberFormat numberFormat = NumberFormat.getInstance(userLocale);
        // without the line below, localized string is packed with special grouping characters,
        // which default parsing implementation check for the correctness of grouping symbols (i.e. 1,00,123)
        numberFormat.setGroupingUsed(false);

        return numberFormat.format(number);
    }


}
