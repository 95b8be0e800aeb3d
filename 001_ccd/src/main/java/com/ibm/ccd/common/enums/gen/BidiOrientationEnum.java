/*
 * Defines four fixed values (LTR, RTL and their CONTEXTUAL_ forms) as shared instances. Each
 * instance pairs a stored name, a message resource index and an int code read by position from
 * three parallel arrays. A static block maps stored names and code strings back to the instances.
 * Display labels come from the context on each call, for the select control and for the reverse
 * label lookup.
 */
package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class BidiOrientationEnum extends com.ibm.ccd.common.enums.Enum
{
  private BidiOrientationEnum(String dbName, int strIndex, int intValue)
  {
    super( dbName, strIndex, intValue );
  }

  public static final SelectInputCtrl newDropDown( AustinContext context, String fieldName )
  {
    return newDropDown( context, fieldName, null );
  }

  public static final SelectInputCtrl newDropDown( AustinContext context, String fieldName, String selectedValue )
  {
    // Labels and stored names are handed over in the same order. setValue runs only when
    // selectedValue is non-null.
    SelectInputCtrl ctl = new SelectInputCtrl( context, fieldName, BidiOrientationEnum.getStrValues(context), BidiOrientationEnum.getDbNames() );
    if( selectedValue != null )
    {
      ctl.setValue( selectedValue );
    }
    return ctl;
  }

  /**
   * Position must match strIndices, intValues and the int constants, because lookups join them by
   * index.
   */
  public static final String[] dbNames =
  {
    "LTR",
    "RTL",
    "CONTEXTUAL_LTR",
    "CONTEXTUAL_RTL"
  };  
  public static final int[] strIndices =
  {
    ResourceList.BIDIORIENTATIONENUM_ENUM_STR_LTR,
    ResourceList.BIDIORIENTATIONENUM_ENUM_STR_RTL,
    ResourceList.BIDIORIENTATIONENUM_ENUM_STR_CONTEXTUAL_LTR,
    ResourceList.BIDIORIENTATIONENUM_ENUM_STR_CONTEXTUAL_RTL
  };
  /**
   * Each code equals its position, so CONTEXTUAL_LTR is 2 and lives at enums[2].
   */
  public static final int[] intValues =
  {
    0,
    1,
    2,
    3
  };

 /**
  * Reads the arrays above it, so it must stay below their declarations to compile.
  */
 private static final BidiOrientationEnum[] enums =
  {
      new BidiOrientationEnum(dbNames[0],    strIndices[0], intValues[0]),
      new BidiOrientationEnum(dbNames[1],    strIndices[1], intValues[1]),
      new BidiOrientationEnum(dbNames[2],    strIndices[2], intValues[2]),
      new BidiOrientationEnum(dbNames[3],    strIndices[3], intValues[3])
  };
  public static final int LTR = 0;
  public static final int RTL = 1;
  public static final int CONTEXTUAL_LTR = 2;
  public static final int CONTEXTUAL_RTL = 3;
 
  public static final BidiOrientationEnum LTR_ENUM = enums[0];
  public static final BidiOrientationEnum RTL_ENUM = enums[1];
  public static final BidiOrientationEnum CONTEXTUAL_LTR_ENUM = enums[2];
  public static final BidiOrientationEnum CONTEXTUAL_RTL_ENUM = enums[3];

  private static Map dbNameToEnum = new HashMap();
  private static Map intValueToEnum = new HashMap();
  static
  {
    // int values are keyed by their decimal string form
    for (int i=0; i<dbNames.length; i++)
    {
        dbNameToEnum.put( dbNames[i], enums[i] );
        // Keys are strings such as "0", so lookups must convert the int the same way.
        intValueToEnum.put( ""+ intValues[i], enums[i] );
    }
  }

  public static final BidiOrientationEnum[] getEnums()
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
   * Exact match, so "ltr" returns null. Unknown names and null also return null rather than
   * throwing.
   */
  public static final BidiOrientationEnum getEnumFromDbName(String value)
  {
    return (BidiOrientationEnum)dbNameToEnum.get( value );
  }
 
  /**
   * For example, 3 maps to the key "3" and returns CONTEXTUAL_RTL_ENUM. Other codes give null.
   */
  public static final BidiOrientationEnum getEnumFromIntValue(int intValue)
  {
    return (BidiOrientationEnum)intValueToEnum.get( "" +intValue );
  }
  
  /**
   * Builds a fresh array on each call, one label per entry in strIndices order.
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
   * Returns the first entry whose label, fetched through this context, equals strValue. A null or
   * unmatched value throws with strValue in the message.
   */
  public static final BidiOrientationEnum getEnumFromStrValue(AustinContext context, String strValue) throws AustinException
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
