/*
 * Static helpers for attribute values. One classifies a database type name as updatable or not.
 * The others rewrite a delimited path by normalizing each segment according to a node's basic
 * type. parsePath splits the value, sends each segment that StringUtils.checkString does not map
 * to null through parseValue, and rejoins the segments with the same delimiter. parseValue turns
 * number and currency text into the text of the parsed number, and turns date text in the user's
 * date-time output format into the fixed Java date layout.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.globalization.DateGlobalizationHelper;
import com.ibm.ccd.common.util.AustinTokenizer;
import com.ibm.ccd.common.util.NumberUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.INode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {
    public static final String copyright = "Licensed Material - " + "Property of Example Vendor , 5724-I68. Copyright " +
    "Example Vendor 2000, 2007 - All Rights Reserved. US Government Users " +
    "Restricted Rights - Use, duplication or disclosure restricted " +
    "by GSA ADP Schedule Contract with Example Vendor."; 	
    
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/content/common/Utils.java#1 $";
    private static final String cvsTagName = "$Name:  $";
    
    /**
     * Checks to see whether this attribute is in the list of updateable types.
     *
     * @return true if this attribute type is updatable, false otherwise.
     */
    public static boolean containsInUpdateableType(String type) {
        boolean result = false;

        /*
         * grab the enum for the type value...
         */
        BasicTypeEnum enum_type = BasicTypeEnum.getEnumFromDbName(type);
        // Only these seven basic types count as updatable; every other type, date included, yields
        // false.
        switch(enum_type.num) {
        case BasicTypeEnum.CURRENCY:
        case BasicTypeEnum.FLAG:
        case BasicTypeEnum.INTEGER:
        case BasicTypeEnum.NUMBER:
        case BasicTypeEnum.NUMBER_ENUMERATION:
        case BasicTypeEnum.STRING:
        case BasicTypeEnum.STRING_ENUMERATION:
            result = true;
            break;
        default:
            result = false;
        }

        return result;
    }
    
    public static String parsePath(AustinContext ctx, INode m_node, String value, String delimiter) {
        StringBuffer builder = new StringBuffer();
        AustinTokenizer atok = new AustinTokenizer(value, delimiter);
        // The token count is used to avoid a trailing delimiter: with three tokens, a delimiter
        // follows the first and second tokens but not the third.
        int count = atok.countTokens();
        int i = 0;
        
        while(atok.hasMoreTokens()) {
            String returnValue = atok.nextToken(); 
            
            // Segments that checkString maps to null are appended unchanged, without any type
            // conversion.
            if(StringUtils.checkString(returnValue, null, true) != null){ 
                returnValue = parseValue(m_node, returnValue, ctx);
            }
            
            builder.append(returnValue);
            
            if(i != (count-1)) {
                builder.append(delimiter);
            }
            
            i++;
        }
        
        return builder.toString();
    }
    
    public static String parseValue(INode m_node, String returnValue, AustinContext ctx){

        // Number-enumeration and currency-enumeration nodes both go through the same numeric
        // parse.
        if(m_node.getBasicType() == BasicTypeEnum.NUMBER_ENUM || m_node.getBasicType() == BasicTypeEnum.CURRENCY_ENUM){
            try {
                // The parsed number is turned back into text with String.valueOf, so the output
                // follows the printed form of the returned value; a ParseException becomes an
                // AustinException.
                returnValue = String.valueOf(NumberUtils.parseNumber(returnValue, null, null));
            } catch (ParseException e) {
                throw new AustinException(e);
            }
        }
        else if(m_node.getBasicType() == BasicTypeEnum.DATE_ENUM){
            // The user's DATETIMEOUTPUTFORMAT setting is used, with "dd-MM-yyyy HH:mm:ss" as the
            // fallback when checkString yields none.
            String dateTimeOutput = StringUtils.checkString(
                    ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.DATETIMEOUTPUTFORMAT_ENUM.db, "DEFAULT_INSTANCE"), 
                    "dd-MM-yyyy HH:mm:ss");
            try {
//              Parse date according to the user's date time output format
                Date date = DateGlobalizationHelper.parseDate(returnValue, dateTimeOutput, ctx.getLocaleContext().getLocale(),true);
                
                // The pattern matches the layout of java.util.Date.toString with US day and month
                // names, and the zone printed is the JVM default.
                SimpleDateFormat JavaToString = 
                                new SimpleDateFormat ("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);//formats according to javadate
                returnValue = JavaToString.format(date);

            } catch (ParseException e) {
                throw new AustinException(e);
            }
        }
        
        // Values for any other basic type are returned unchanged.
        return returnValue;
    }
}
