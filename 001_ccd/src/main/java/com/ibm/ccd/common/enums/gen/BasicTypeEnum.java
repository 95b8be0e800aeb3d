/*
 * Defines a fixed set of twenty-two basic type values, each held as one shared instance that pairs
 * a stored name, a message resource index and an int code. Three parallel arrays supply these
 * fields by position, and the instance array is built from them. A static block then fills two
 * hash maps so that a stored name or an int code leads back to its instance. Display labels are
 * fetched through the context on every call, so the label list and the reverse label lookup both
 * depend on the context passed in. The drop-down helpers build a select control from those labels
 * and the stored names.
 */
package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class BasicTypeEnum extends com.ibm.ccd.common.enums.Enum
{
  /**
   * Private, so the instances in the array below are the only ones; the three values go to the
   * superclass unchanged.
   */
  private BasicTypeEnum(String dbName, int strIndex, int intValue)
  {
    super( dbName, strIndex, intValue );
  }

  /**
   * Delegates with a null selection, so setValue is never called on the returned control.
   */
  public static final SelectInputCtrl newDropDown( AustinContext context, String fieldName )
  {
    return newDropDown( context, fieldName, null );
  }

  /**
   * The control gets the labels from getStrValues and the stored names from dbNames in the same
   * order, so position i in both lists refers to the same entry. A non-null selectedValue is
   * passed to setValue as given; null skips that call.
   */
  public static final SelectInputCtrl newDropDown( AustinContext context, String fieldName, String selectedValue )
  {
    SelectInputCtrl ctl = new SelectInputCtrl( context, fieldName, BasicTypeEnum.getStrValues(context), BasicTypeEnum.getDbNames() );
    if( selectedValue != null )
    {
      ctl.setValue( selectedValue );
    }
    return ctl;
  }

  /**
   * Stored names, one per entry. Their position must match strIndices, intValues and the int
   * constants below, because every lookup joins the arrays by index.
   */
  public static final String[] dbNames =
  {
    "BINARY",
    "CATEGORY",
    "CURRENCY",
    "DATE",
    "TIMEZONE",
    "FLAG",
    "GROUPING",
    "IMAGE",
    "IMAGE_URL",
    "INTEGER",
    "LOOKUP_TABLE",
    "NUMBER",
    "NUMBER_ENUMERATION",
    "PASSWORD",
    "RELATIONSHIP",
    "SEQUENCE",
    "STRING",
    "STRING_ENUMERATION",
    "THUMBNAIL_IMAGE",
    "THUMBNAIL_IMAGE_URL",
    "URL",
    "LONG_TEXT"   
  };  
  /**
   * Message resource indices for the display labels, in the same order as dbNames.
   */
  public static final int[] strIndices =
  {
    ResourceList.BASICTYPEENUM_ENUM_STR_BINARY,
    ResourceList.BASICTYPEENUM_ENUM_STR_CATEGORY,
    ResourceList.BASICTYPEENUM_ENUM_STR_CURRENCY,
    ResourceList.BASICTYPEENUM_ENUM_STR_DATE,
    ResourceList.BASICTYPEENUM_ENUM_STR_TIMEZONE,
    ResourceList.BASICTYPEENUM_ENUM_STR_FLAG,
    ResourceList.BASICTYPEENUM_ENUM_STR_GROUPING,
    ResourceList.BASICTYPEENUM_ENUM_STR_IMAGE,
    ResourceList.BASICTYPEENUM_ENUM_STR_IMAGE_URL,
    ResourceList.BASICTYPEENUM_ENUM_STR_INTEGER,
    ResourceList.BASICTYPEENUM_ENUM_STR_LOOKUP_TABLE,
    ResourceList.BASICTYPEENUM_ENUM_STR_NUMBER,
    ResourceList.BASICTYPEENUM_ENUM_STR_NUMBER_ENUMERATION,
    ResourceList.BASICTYPEENUM_ENUM_STR_PASSWORD,
    ResourceList.BASICTYPEENUM_ENUM_STR_RELATIONSHIP,
    ResourceList.BASICTYPEENUM_ENUM_STR_SEQUENCE,
    ResourceList.BASICTYPEENUM_ENUM_STR_STRING,
    ResourceList.BASICTYPEENUM_ENUM_STR_STRING_ENUMERATION,
    ResourceList.BASICTYPEENUM_ENUM_STR_THUMBNAIL_IMAGE,
    ResourceList.BASICTYPEENUM_ENUM_STR_THUMBNAIL_IMAGE_URL,
    ResourceList.BASICTYPEENUM_ENUM_STR_URL,
    ResourceList.BASICTYPEENUM_ENUM_STR_LONG_TEXT
  };
  /**
   * Each code equals its array position, so intValues[i] == i. The int constants below repeat
   * these numbers and must stay in step with them.
   */
  public static final int[] intValues =
  {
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
    21
  };

 /**
  * Built during static initialization from the three arrays above. Those arrays must be declared
  * earlier in the file, because Java rejects a static initializer that reads a field declared
  * later by its simple name.
  */
 private static final BasicTypeEnum[] enums =
  {
      new BasicTypeEnum(dbNames[0],    strIndices[0], intValues[0]),
      new BasicTypeEnum(dbNames[1],    strIndices[1], intValues[1]),
      new BasicTypeEnum(dbNames[2],    strIndices[2], intValues[2]),
      new BasicTypeEnum(dbNames[3],    strIndices[3], intValues[3]),
      new BasicTypeEnum(dbNames[4],    strIndices[4], intValues[4]),
      new BasicTypeEnum(dbNames[5],    strIndices[5], intValues[5]),
      new BasicTypeEnum(dbNames[6],    strIndices[6], intValues[6]),
      new BasicTypeEnum(dbNames[7],    strIndices[7], intValues[7]),
      new BasicTypeEnum(dbNames[8],    strIndices[8], intValues[8]),
      new BasicTypeEnum(dbNames[9],    strIndices[9], intValues[9]),
      new BasicTypeEnum(dbNames[10],    strIndices[10], intValues[10]),
      new BasicTypeEnum(dbNames[11],    strIndices[11], intValues[11]),
      new BasicTypeEnum(dbNames[12],    strIndices[12], intValues[12]),
      new BasicTypeEnum(dbNames[13],    strIndices[13], intValues[13]),
      new BasicTypeEnum(dbNames[14],    strIndices[14], intValues[14]),
      new BasicTypeEnum(dbNames[15],    strIndices[15], intValues[15]),
      new BasicTypeEnum(dbNames[16],    strIndices[16], intValues[16]),
      new BasicTypeEnum(dbNames[17],    strIndices[17], intValues[17]),
      new BasicTypeEnum(dbNames[18],    strIndices[18], intValues[18]),
      new BasicTypeEnum(dbNames[19],    strIndices[19], intValues[19]),
      new BasicTypeEnum(dbNames[20],    strIndices[20], intValues[20]),
      new BasicTypeEnum(dbNames[21],    strIndices[21], intValues[21])
  };
  /**
   * Int codes suitable for switch statements. For example, NUMBER is 11, and
   * getEnumFromIntValue(11) returns enums[11], whose stored name is "NUMBER".
   */
  public static final int BINARY = 0;
  public static final int CATEGORY = 1;
  public static final int CURRENCY = 2;
  public static final int DATE = 3;
  public static final int TIMEZONE = 4;
  public static final int FLAG = 5;
  public static final int GROUPING = 6;
  public static final int IMAGE = 7;
  public static final int IMAGE_URL = 8;
  public static final int INTEGER = 9;
  public static final int LOOKUP_TABLE = 10;
  public static final int NUMBER = 11;
  public static final int NUMBER_ENUMERATION = 12;
  public static final int PASSWORD = 13;
  public static final int RELATIONSHIP = 14;
  public static final int SEQUENCE = 15;
  public static final int STRING = 16;
  public static final int STRING_ENUMERATION = 17;
  public static final int THUMBNAIL_IMAGE = 18;
  public static final int THUMBNAIL_IMAGE_URL = 19;
  public static final int URL = 20; 
  public static final int LONG_TEXT = 21;
 
  /**
   * Each entry is created once, so these constants are the same objects that the lookups return.
   */
  public static final BasicTypeEnum BINARY_ENUM = enums[0];
  public static final BasicTypeEnum CATEGORY_ENUM = enums[1];
  public static final BasicTypeEnum CURRENCY_ENUM = enums[2];
  public static final BasicTypeEnum DATE_ENUM = enums[3];
  public static final BasicTypeEnum TIMEZONE_ENUM = enums[4];
  public static final BasicTypeEnum FLAG_ENUM = enums[5];
  public static final BasicTypeEnum GROUPING_ENUM = enums[6];
  public static final BasicTypeEnum IMAGE_ENUM = enums[7];
  public static final BasicTypeEnum IMAGE_URL_ENUM = enums[8];
  public static final BasicTypeEnum INTEGER_ENUM = enums[9];
  public static final BasicTypeEnum LOOKUP_TABLE_ENUM = enums[10];
  public static final BasicTypeEnum NUMBER_ENUM = enums[11];
  public static final BasicTypeEnum NUMBER_ENUMERATION_ENUM = enums[12];
  public static final BasicTypeEnum PASSWORD_ENUM = enums[13];
  public static final BasicTypeEnum RELATIONSHIP_ENUM = enums[14];
  public static final BasicTypeEnum SEQUENCE_ENUM = enums[15];
  public static final BasicTypeEnum STRING_ENUM = enums[16];
  public static final BasicTypeEnum STRING_ENUMERATION_ENUM = enums[17];
  public static final BasicTypeEnum THUMBNAIL_IMAGE_ENUM = enums[18];
  public static final BasicTypeEnum THUMBNAIL_IMAGE_URL_ENUM = enums[19];
  public static final BasicTypeEnum URL_ENUM = enums[20];     
  public static final BasicTypeEnum LONG_TEXT_ENUM = enums[21] ;

  /**
   * Raw maps declared ahead of the static block that fills them once at class load.
   */
  private static Map dbNameToEnum = new HashMap();
  private static Map intValueToEnum = new HashMap();
  static
  {
    // int values are keyed by their decimal string form
    for (int i=0; i<dbNames.length; i++)
    {
        // A duplicate stored name would overwrite the earlier entry, so getEnumFromDbName would
        // find only the later one.
        dbNameToEnum.put( dbNames[i], enums[i] );
        intValueToEnum.put( ""+ intValues[i], enums[i] );
    }
  }

  /**
   * Returns the shared array itself, not a copy.
   */
  public static final BasicTypeEnum[] getEnums()
  {
    return enums;
  }

  public static final String[] getDbNames()
  {
    return dbNames;
  }

  public static final int[] getIntValues()
  {
    return intValues;
  }

  /**
   * Exact, case-sensitive match on the stored name. An unknown name or null returns null rather
   * than throwing.
   */
  public static final BasicTypeEnum getEnumFromDbName(String value)
  {
    return (BasicTypeEnum)dbNameToEnum.get( value );
  }
 
  /**
   * Converts the code to its decimal string to match the map keys. For example, 21 becomes "21"
   * and returns LONG_TEXT_ENUM; any code outside 0 to 21 returns null.
   */
  public static final BasicTypeEnum getEnumFromIntValue(int intValue)
  {
    return (BasicTypeEnum)intValueToEnum.get( "" +intValue );
  }
  
  /**
   * Fetches each label from the context on every call and builds a new array in strIndices order,
   * so the result follows whatever message text that context supplies.
   */
  public static final String[] getStrValues(AustinContext context)
  {
    String[] strValues = new String[strIndices.length];
    for( int i=0; i< strIndices.length; i++ )
    {
      strValues[i] = context.getMessage(strIndices[i], null);
    }
    return strValues;
  }

  /**
   * Linear scan that re-fetches every label through the context and returns the first exact match,
   * so strValue must equal the label as this context renders it. A null or unmatched strValue ends
   * the loop, and the method throws with strValue inserted into the error message.
   */
  public static final BasicTypeEnum getEnumFromStrValue(AustinContext context, String strValue) throws AustinException
  {
    for( int i=0; i< strIndices.length; i++ )
    {
      if( context.getMessage(strIndices[i], null).equals(strValue) )
      {
        return enums[i];
      }
    }
    throw new AustinException( context.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{strValue} ));
  }

}
