/*
 * Maps attribute basic types to database column types, and from those to SQL column names, null
 * literals and literal expressions. It also converts attribute values between strings, Java
 * objects and stored forms. Most methods begin with getDbTypeForBasicType, so its switch decides
 * which of the four branches (date, integer, number, varchar) every other method takes. String
 * input goes through convertStringToValueWithBasicTypeEnum, which returns marker objects for empty
 * input and tries a fixed chain of date parsers. convertValueForBasicType sends strings there and
 * coerces other objects directly. Date parsing uses a per-thread DateContext.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.common.DateContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.DbTypeEnum;
import com.ibm.ccd.common.enums.gen.SessionBeanEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgCabCategoryAttributes;
import com.ibm.ccd.common.gendb.GenCtgItaItemAttributes;
import com.ibm.ccd.common.globalization.DateGlobalizationHelper;
import com.ibm.ccd.common.globalization.NumberGlobalizationHelper;
import com.ibm.ccd.common.globalization.TimezoneGlobalizationHelper;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.DBConst;
import com.ibm.ccd.common.util.SQLConstJava;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.serialized.common.NullOverrideObject;
import com.ibm.ccd.serialized.common.UnsetObject;

import java.util.Date;
import java.util.Locale;

public class DBTypeUtility
{
   public final static String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * given a basic attribute type, return the database column type
	 * used to store it
	 */
	public static DbTypeEnum getDbTypeForBasicType(BasicTypeEnum type) {
		// A null type yields INVALID_TYPE_ENUM rather than an exception.
		if (type == null)
      {
			return DbTypeEnum.INVALID_TYPE_ENUM;
      }
      
      DbTypeEnum out_type = DbTypeEnum.INVALID_TYPE_ENUM;
      
      // Any basic type not listed falls through to INVALID_TYPE_ENUM. getObjectRepresentation then
      // throws for it, and the string converter reaches its default branch and throws.
      switch(type.num)
      {
         case BasicTypeEnum.DATE:          out_type = DbTypeEnum.DATE_ENUM; break;
         
         /* Integer fields */      
         case BasicTypeEnum.INTEGER:
         // Lookup, relationship and sequence attributes share the integer column type with plain
         // integers.
         case BasicTypeEnum.LOOKUP_TABLE:
         case BasicTypeEnum.RELATIONSHIP:
         case BasicTypeEnum.SEQUENCE:
                                    out_type = DbTypeEnum.INTEGER_ENUM; break;
   
         /* Stored as NUMBER fields */                                 
         case BasicTypeEnum.CURRENCY:
         case BasicTypeEnum.NUMBER:
         case BasicTypeEnum.NUMBER_ENUMERATION:         out_type = DbTypeEnum.NUMBER_ENUM; break;
   
         /* Stored as VARCHAR fields */              
         case BasicTypeEnum.BINARY:
         // Every type from here down, flags included, is stored as text in the string column.
         case BasicTypeEnum.CATEGORY:
         case BasicTypeEnum.TIMEZONE:
         case BasicTypeEnum.FLAG:
         case BasicTypeEnum.GROUPING:
         case BasicTypeEnum.IMAGE:
         case BasicTypeEnum.IMAGE_URL:
         case BasicTypeEnum.PASSWORD:
         case BasicTypeEnum.STRING:
         case BasicTypeEnum.STRING_ENUMERATION:
         case BasicTypeEnum.THUMBNAIL_IMAGE:
         case BasicTypeEnum.THUMBNAIL_IMAGE_URL:
         case BasicTypeEnum.URL:
                                    out_type = DbTypeEnum.VARCHAR2_ENUM; break;
      }

		return out_type;
	}

   public static String getDbNullValueForType(DbTypeEnum type)
   {
      // Any type outside the four handled returns the sentinel text "invalid type" rather than
      // null.
      String out_str = "invalid type";

      // A null type throws NullPointerException when its num is read, unlike
      // getDbTypeForBasicType.
      switch(type.num)
      {
			case DbTypeEnum.NUMBER: 		out_str = "TO_NUMBER(NULL)"; break; // number
         case DbTypeEnum.INTEGER:     out_str = "TO_NUMBER(NULL)"; break; // integer
			case DbTypeEnum.VARCHAR2:		out_str = "NULL"; break; // varchar
			// Dates use a numeric null because they live in the numeric column, as
			// getColumnNameForType shows.
			case DbTypeEnum.DATE: 			out_str = "TO_NUMBER(NULL)"; break; // date
      }

      return out_str;
   }

   public static String getColumnNameForType(SessionBeanEnum object_type, DbTypeEnum type)
   {
		String out_str = "invalid type";

      // The prefix defaults to ita and switches to cab only for category trees and categories. For
      // example, CATTREE_ENUM with DATE gives cab_value_numeric; any other bean type, including
      // null, gives ita_value_numeric.
      String synonym = "ita";

      if (SessionBeanEnum.CATTREE_ENUM == object_type ||
          SessionBeanEnum.CAT_ENUM     == object_type)
      {
         synonym = "cab";
      }

      switch(type.num)
      {
			case DbTypeEnum.NUMBER: 		out_str = synonym + "_value_numeric"; break; // number
         case DbTypeEnum.INTEGER:     out_str = synonym + "_value_numeric"; break; // integer
			case DbTypeEnum.VARCHAR2:		out_str = synonym + "_value_string"; break; // varchar
			case DbTypeEnum.DATE: 			out_str = synonym + "_value_numeric"; break; // date
      }

      return out_str;
   }

	public static String getSearchColumnNameForType(DbTypeEnum type)
   {
		String out_str = "invalid type";

      // Search columns always use the ias prefix, whatever the bean type.
      String synonym = "ias";

      

      switch(type.num)
      {
			case DbTypeEnum.NUMBER: 		out_str = synonym + "_value_numeric"; break; // number
         case DbTypeEnum.INTEGER:     out_str = synonym + "_value_numeric"; break; // integer
			case DbTypeEnum.VARCHAR2:		out_str = synonym + "_value_string"; break; // varchar
			case DbTypeEnum.DATE: 			out_str = synonym + "_value_numeric"; break; // date
      }

      return out_str;
   }

   public static String getColumnNameForType(DbTypeEnum type)
   {
      // CTG_ENUM is neither a category tree nor a category, so this always produces ita-prefixed
      // names.
      return getColumnNameForType(SessionBeanEnum.CTG_ENUM, type);
   }
   
   /**
    * Gives the same result as getColumnNameForType with a category bean type: always the cab
    * prefix.
    */
   public static String getCABColumnNameForType(DbTypeEnum type)
	{
		String out_str = "invalid type";

		switch(type.num)
		{
			case DbTypeEnum.NUMBER: 		out_str = "cab_value_numeric"; break; // number
         case DbTypeEnum.INTEGER: 		out_str = "cab_value_numeric"; break; // integer
			case DbTypeEnum.VARCHAR2:		out_str = "cab_value_string"; break; // varchar
			case DbTypeEnum.DATE: 			out_str = "cab_value_numeric"; break; // date
		}

		return out_str;
	}

	public static String columnToString(DbTypeEnum src_col_type, String column_name)
	{
	   String out_str;
      
      // Dates are formatted and then turned to text, varchar columns are used as they are, and
      // every other type, including INVALID_TYPE_ENUM, goes through the integer-to-text wrapper.
      if (src_col_type == DbTypeEnum.DATE_ENUM)
         out_str = DBConst.getDateToChar(DBConst.getDateFormatStr(column_name, "DD-MON-RRRR HH24:MI:SS"));
      else if (src_col_type == DbTypeEnum.VARCHAR2_ENUM)
         out_str = column_name;
      else //integers and stuff
         out_str = DBConst.getIntToChar(column_name);
         
	   return out_str;
	}
    
   public static String stringToColumnExact(DbTypeEnum dst_col_type, String strvalue)
	{
		String out_str;
		
		// Integer and number values are escaped, quoted and then wrapped in a cast. Every type
		// other than the three handled, invalid included, becomes a plain escaped and quoted
		// string literal.
		if (dst_col_type == DbTypeEnum.DATE_ENUM)
			out_str = DBConst.getDateFormatStr(strvalue, "DD-MON-RRRR HH24:MI:SS");
		else if (dst_col_type == DbTypeEnum.INTEGER_ENUM)
	      out_str = SQLConstJava.formatIntegerCast(
	      							"'" + 
	      							StringUtils.escapeSqlExact(strvalue) +
	      							"'");
		else if (dst_col_type == DbTypeEnum.NUMBER_ENUM)
		{
	      out_str = SQLConstJava.formatNumberCast(
	      							"'" + 
	      							StringUtils.escapeSqlExact(strvalue) +
	      							"'");
		}
		else
			out_str = "'" + 
						StringUtils.escapeSqlExact(strvalue) +  
						"'";
						
      return out_str;
	}	   
    
   public static Object getObjectRepresentation(BasicTypeEnum attrType, GenCtgCabCategoryAttributes cab)
   {
      // Integer and number branches return a String built from a double, so a stored 42 comes back
      // as "42.0", not as a Number.
      DbTypeEnum dbType = getDbTypeForBasicType(attrType);
      if (dbType == DbTypeEnum.VARCHAR2_ENUM)
         return cab.getValueString();
      else if (dbType == DbTypeEnum.INTEGER_ENUM)
      {
         return cab.getValueNumeric() + "";
      }
      else if (dbType == DbTypeEnum.NUMBER_ENUM)
      {
         return cab.getValueNumeric() + "";
      }
      else if (dbType == DbTypeEnum.DATE_ENUM)
      {
         // Dates are stored as epoch milliseconds in the numeric column. Double.MIN_VALUE marks a
         // null, and 1.0E12, for example, becomes the Date at 1,000,000,000,000 ms.
         double d = cab.getValueNumeric();
         if (d == Double.MIN_VALUE) //this is a null value
            return null;
         Double aDouble = new Double(d);
         long longValue = aDouble.longValue();
         return new Date(longValue);
      }
      // Reached only when the basic type maps to INVALID_TYPE_ENUM, including a null type.
      throw new AustinException("Invalid type passed to getObjectRepresentation(): " + attrType);
   }

   /**
    * Same mapping as the category-attribute overload, applied to item attribute rows.
    */
   public static Object getObjectRepresentation(BasicTypeEnum basicType, GenCtgItaItemAttributes ita)
   {
      DbTypeEnum dbType = getDbTypeForBasicType(basicType);
      if (dbType == DbTypeEnum.VARCHAR2_ENUM)
         return ita.getValueString();
      else if (dbType == DbTypeEnum.INTEGER_ENUM)
      {
         return ita.getValueNumeric() + "";
      }
      else if (dbType == DbTypeEnum.NUMBER_ENUM)
      {
         return ita.getValueNumeric() + "";
      }
      else if (dbType == DbTypeEnum.DATE_ENUM)
      {
         // The same Double.MIN_VALUE null marker and millisecond encoding apply to item rows.
         double d = ita.getValueNumeric();
         if (d == Double.MIN_VALUE) //this is a null value
            return null;
         Double aDouble = new Double(d);
         long longValue = aDouble.longValue();
         return new Date(longValue);
      }
      throw new AustinException("Invalid type passed to getObjectRepresentation(): " + basicType);
   }

   /**
    * Each thread gets its own DateContext, created on its first get(), so one instance is never
    * shared between threads.
    */
   private static ThreadLocal m_dateContext = new ThreadLocal()
                                             {
                                                protected Object initialValue()
                                                {
                                                   return new DateContext();
                                                }
                                             };

   public static Object convertStringToValueWithBasicTypeEnum(String value,
                                                              BasicTypeEnum basicTypeEnum,
                                                              Locale locale)
      throws TypeConversionException
   {
      // No null override and no date pattern, so empty input yields an unset marker and dates skip
      // the pattern-based attempts.
      return convertStringToValueWithBasicTypeEnum(value, basicTypeEnum, false, locale);
   }

   public static Object convertStringToValueWithBasicTypeEnum(String value,
                                                              BasicTypeEnum basicTypeEnum,
                                                              boolean emptyStringIsNullOverride,
                                                              Locale locale)
      throws TypeConversionException
   {
      // A null pattern makes the date branch skip both pattern attempts and the
      // pattern-with-locale attempt.
      return convertStringToValueWithBasicTypeEnum(value,
                                                   basicTypeEnum,
                                                   emptyStringIsNullOverride,
                                                   null,
                                                   locale);
   }
   
   public static Object convertStringToValueWithBasicTypeEnum(String value,
                                                              BasicTypeEnum basicTypeEnum,
                                                              boolean emptyStringIsNullOverride,
                                                              String dateTimePattern,
                                                              Locale locale)
      throws TypeConversionException
   {
      //null and empty strings become null-override or unset marker objects
      if ((value == null) || (value.length() == 0))
      {
         // The flag picks the marker: a null override records an explicit null, while an unset
         // marker means no value was given.
         if (emptyStringIsNullOverride)
         {
            return NullOverrideObject.getNullObjectForBasicType(basicTypeEnum);
         }
         else
         {
            return UnsetObject.getUnsetObjectForBasicType(basicTypeEnum);
         }
      }

      // A basic type with no column type reaches the default branch and throws.
      DbTypeEnum dbTypeEnum = getDbTypeForBasicType(basicTypeEnum);
      switch(dbTypeEnum.num)
      {
         case DbTypeEnum.VARCHAR2: // varchar
            // Flags accept true, yes, false or no in any case; anything else throws, as
            // convertStringToBoolean returns null.
            if (basicTypeEnum == BasicTypeEnum.FLAG_ENUM)
            {
               Boolean b = convertStringToBoolean(value);
               if (b == null)
               {
                  throw new TypeConversionException("Invalid value specified for flag attribute: [" + value + "]");
               }
               return b;
            }
            else if (basicTypeEnum == BasicTypeEnum.TIMEZONE_ENUM)
            {
               if ((value == null) || (value.length() == 0))
               {
                  return null;
               }
               try
               {
                  // Timezone parsing failures are rewrapped so callers only need to catch
                  // TypeConversionException.
                  return TimezoneGlobalizationHelper.parseTimeZoneValue(value);
               }
               catch (AustinException ex)
               {
                  throw new TypeConversionException(ex);
               }
            }
            // Every other text type returns the input unchanged.
            return value;
         case DbTypeEnum.NUMBER: // number
            // With a locale, the localized parse is range-checked. Without one, Double.valueOf is
            // used with no range check, so "1234567890123456" passes there but fails
            // isNumberInRange.
            if (locale != null)
            {
               Number num = NumberGlobalizationHelper.parseLocalizedNumberString(value, locale);
               if (!isNumberInRange(num.toString()))
                  throw new TypeConversionException("Number ["+value+"] out of range, basicTypeEnum = " + basicTypeEnum);

               return num;
            }

            try
            {
               return Double.valueOf(value);
            }
            catch (NumberFormatException nfe)
            {
               throw new TypeConversionException("Invalid Number: ["+value+"]");
            }
         case DbTypeEnum.INTEGER: // integer
            // The localized integer path has no overflow check here. The plain path rejects
            // "2147483648" and "12.5", since Integer.parseInt throws for both.
            if (locale != null)
            {
               return NumberGlobalizationHelper.parseLocalizedIntegarString(value, locale);
            }

            try
            {
               return new Integer(Integer.parseInt(value));
            }
            catch (NumberFormatException nfe)
            {
               throw new TypeConversionException("Invalid Number to parse as Integer: ["+value+"], basicTypeEnum = " + basicTypeEnum);
            }

         case DbTypeEnum.DATE: // date
         {
            Date d = null;
            DateContext dateCtx = (DateContext) m_dateContext.get();
            if ((value == null) || value.equals(""))
            {
               d = null;

            }
            else
            {
               //try each known date format in turn until one parses
               if (dateTimePattern != null)
               {
                  if (d == null)
                  {
                     try
                     {
                        d = dateCtx.parseDateTimeUsingPattern(value, dateTimePattern);
                     }
                     catch (Exception ex)
                     {
                     }
                  }
                  if (d == null)
                  {
                     try
                     {
                        d =  dateCtx.parseDateTimeUsingPattern(value, "EEE MMM dd HH:mm:ss zzz yyyy");
                     }
                     catch (Exception ex)
                     {
                     }
                  }
               }
               // Locale-aware attempts come before the fixed formats: first the caller's pattern
               // read in the locale, then the locale's own date format.
               if (locale != null)
               {
                  if ((d == null) && (dateTimePattern != null))
                  {
                     try
                     {
                        d = dateCtx.parseDateTimeUsingPatternAndLocale(value, dateTimePattern, locale);
                     }
                     catch (Exception ex)
                     {
                     }
                  }
                  if (d == null)
                  {
                     try
                     {
                        d = DateGlobalizationHelper.parseDate(value, locale);
                     }
                     catch (Exception ex)
                     {
                     }
                  }
               }

               // The fixed formats are tried in this order and the first that parses wins.
               // Reordering them can change the Date produced for input that more than one format
               // accepts. Each failure is swallowed so the next format gets a turn.
               if (d == null)
               {
                  try
                  {
                     d = dateCtx.parseDateTimeWithSeconds(value);
                  }
                  catch (Exception ex)
                  {
                  }
               }
               if (d == null)
               {
                  try
                  {
                     d = dateCtx.getDatefromDateTimeWithSeconds(value);
                  }
                  catch (Exception ex)
                  {
                  }
               }
               if (d == null)
               {
                  try
                  {
                     d = dateCtx.parseDateTime(value);
                  }
                  catch (Exception ex)
                  {
                  }
               }
               if (d == null)
               {
                  try
                  {
                     d = dateCtx.parseCurrentDateTime(value);
                  }
                  catch (Exception ex)
                  {
                  }
               }
               if (d == null)
               {
                  try
                  {
                     d = dateCtx.parseCurrentDate(value);
                  }
                  catch (Exception ex)
                  {
                  }
               }
               if (d == null)
               {
               	try
               	{
               		d = dateCtx.parseCurrentDateWithSlash(value);
               	}
               	catch (Exception ex)
               	{
               	}
               }
               if (d == null)
               {
                  try
                  {
                     d = dateCtx.parseDateWithAlphabeticalMonth(value);
                  }
                  catch (Exception ex)
                  {
                  }
               }
               if (d == null)
               {
                  try
                  {
                     d = dateCtx.parseJava2DBDateTime(value);
                  }
                  catch (Exception ex)
                  {
                  }
               }
               if (d == null)
               {
                  try
                  {
                     d = dateCtx.parseJava2DBDate(value);
                  }
                  catch (Exception ex)
                  {
                  }
               }
               if (d == null)
               {
                  try
                  {
                     d = dateCtx.parseDate(value);
                  }
                  catch (Exception ex)
                  {
                  }
               }
               if (d == null)
               {
                  // The message carries both the pattern, which may be null, and the rejected
                  // value.
                  AustinContext ctx = new AustinContext();
                  String msgText = ctx.getMessage(ResourceList.WIDGETS_INFO_DATE_TYPE_CONVERSION_FAILED, new Object[] { dateTimePattern, value });
                  throw new TypeConversionException(msgText);
               }
            }
            return d;
         }
         default:
            throw new TypeConversionException("Error Converting Value: ["+value+"], basicTypeEnum = "+basicTypeEnum.db);
      }
   }
  
   public static boolean isNumberInRange(String value)
   {
      // Counts every character except the decimal point, signs and exponent letters included.
      // "123.4567890123456" has 16 and fails the 15 limit; "0.1234567890123" has 14 but 13 after
      // the point, which fails the 12 limit.
      int decPntIdx = value.indexOf(".");
      int precision = value.length() - (decPntIdx != -1 ? 1 : 0);
      if (precision > 15)
         return false;
  
      if (decPntIdx != -1 && (value.length() -(decPntIdx+1) > 12))
         return false;
  
      return true;
   }

   public static boolean valueIsNull(String value)
   {
      // Whitespace-only text also counts as null; a null value never reaches trim().
      return ((value == null) || (value.trim().length() == 0));
   }

   //null-override and unset marker objects resolve to null, anything else is returned as is
   public static Object resolveNullObject(Object obj)
   {
      // Both marker kinds collapse to null, so callers lose the difference between an explicit
      // null and an unset value.
      if ((obj instanceof NullOverrideObject) || (obj instanceof UnsetObject))
      {
         return null;
      }
      return obj;
   }

   //converts a value of any class to the representation used for the given basic type
   public static Object convertValueForBasicType(Object value, BasicTypeEnum basicTypeEnum,
                                                 boolean nullIsOverride,
                                                 Locale locale)
      throws TypeConversionException
   {
      //null becomes a null-override or unset marker object
      if (value == null)
      {
         // A null value becomes a marker, just as an empty string does in the string converter.
         if (nullIsOverride)
         {
            return NullOverrideObject.getNullObjectForBasicType(basicTypeEnum);
         }
         else
         {
            return UnsetObject.getUnsetObjectForBasicType(basicTypeEnum);
         }
      }
      // Markers pass through unchanged, so converting twice is harmless.
      if ((value instanceof NullOverrideObject) || (value instanceof UnsetObject))
      {
         return value;
      }
      if (value instanceof String)
      {
         // The null-override flag also decides how an empty string is treated.
         return convertStringToValueWithBasicTypeEnum((String) value, basicTypeEnum, nullIsOverride, locale);
      }

      //other values
      Object convertedValue = null;
      DbTypeEnum dbType = getDbTypeForBasicType(basicTypeEnum);

      switch(dbType.num)
      {
         case DbTypeEnum.VARCHAR2: // varchar
         {
            // Flags go through convertObjectToFlag; any other text type is stringified, so Integer
            // 7 becomes "7".
            if (basicTypeEnum == BasicTypeEnum.FLAG_ENUM)
            {
               convertedValue = convertObjectToFlag(value);
            }
            else
               convertedValue = value + "";
            break;
         }
         case DbTypeEnum.NUMBER: // number
            // Any Number is widened to Double, so Integer 3 becomes 3.0. A non-Number leaves the
            // result null and is rejected below.
            if (value instanceof Double)
            {
               convertedValue = value;
            }
            else if (value instanceof Number)
            {
               convertedValue = new Double(((Number) value).doubleValue());
            }
            break;
         case DbTypeEnum.INTEGER: // integer
            if (value instanceof Integer)
            {
               convertedValue = value;
            }
            else if (value instanceof Number)
            {
               // intValue truncates, so a Double 3.9 becomes 3.
               convertedValue = new Integer(((Number) value).intValue());
            }
            break;
         case DbTypeEnum.DATE: //date time
            // Only Date instances are accepted; a Long of milliseconds is rejected.
            if (value instanceof Date)
            {
               convertedValue = value;
            }
            break;
         default:
            // An invalid type throws AustinException here, whereas the string path throws
            // TypeConversionException.
            throw new AustinException("Unexpected DBType: " + dbType);
      }

      // A null result means the value's class does not fit the column type.
      if (convertedValue == null)
      {
         throw new AustinException("Invalid value class " + value.getClass().getName() +
                                   ", value = " + value +
                                   " db type = " + dbType + ", basic type = " + basicTypeEnum);
      }

      return convertedValue;
   }
   
   private static Object convertObjectToFlag(Object value)
      throws TypeConversionException
   {
      Boolean result = null;
      // Booleans pass through and strings are parsed; any other class leaves result null and
      // throws.
      if (value instanceof Boolean)
      {
         result = (Boolean)value;
      }
      else if (value instanceof String)
      {
         String sValue = (String)value;
         result = convertStringToBoolean(sValue);
      }
      if (result == null)
      {
         throw new TypeConversionException("Invalid value specified for flag attribute: [" + value + "]");
      }
      return result;
   }
   
    public static Boolean convertStringToBoolean(String sValue)
    {
        Boolean result = null;
        // Null input returns null, since equalsIgnoreCase(null) is false.
        if ("TRUE".equalsIgnoreCase(sValue) || "yes".equalsIgnoreCase(sValue))
        {
            result = Boolean.TRUE;
        }
        else if ("FALSE".equalsIgnoreCase(sValue) || "no".equalsIgnoreCase(sValue))
        {
            result = Boolean.FALSE;
        }
        return result;
    }

	public static String convertObjectToPKStringForDB(Object pkValue, BasicTypeEnum basicType)
	{
		// Builds the key text for each type. A null basic type throws NullPointerException when
		// its num is read.
		switch(basicType.num)
		{
		  case BasicTypeEnum.DATE: // date
			  if (pkValue instanceof Date)
			  {
				  // A Date becomes its epoch milliseconds as text; a non-Date date key becomes the
				  // empty string.
				  return ((Date) pkValue).getTime() + "";
			  }
			  return "";

         //values of this type are stored upper-cased
         case BasicTypeEnum.FLAG:
            // Both "yes" and Boolean.TRUE produce upper-case text ("YES", "TRUE"). A null key
            // throws NullPointerException here and in the default branch.
            return pkValue.toString().toUpperCase();

		  default:
		     return pkValue.toString();
		}
	}
}
