/*
 * Defines four number-shaping values as shared instances, each joining a stored name, a message
 * resource index and an int code taken by position from three parallel arrays. A static block
 * indexes the instances by stored name and by code string. Label text is fetched through the
 * context on each call, both to list labels for a select control and to map a label back to its
 * instance.
 */
package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class BidiNumShapesEnum extends com.ibm.ccd.common.enums.Enum
{
  private BidiNumShapesEnum(String dbName, int strIndex, int intValue)
  {
    super( dbName, strIndex, intValue );
  }

  public static final SelectInputCtrl newDropDown( AustinContext context, String fieldName )
  {
    return newDropDown( context, fieldName, null );
  }

  /**
   * Labels and stored names are passed in matching order. A null selectedValue leaves setValue
   * uncalled.
   */
  public static final SelectInputCtrl newDropDown( AustinContext context, String fieldName, String selectedValue )
  {
    SelectInputCtrl ctl = new SelectInputCtrl( context, fieldName, BidiNumShapesEnum.getStrValues(context), BidiNumShapesEnum.getDbNames() );
    if( selectedValue != null )
    {
      ctl.setValue( selectedValue );
    }
    return ctl;
  }

  /**
   * Kept in the same order as strIndices and intValues, because every lookup pairs the arrays by
   * index.
   */
  public static final String[] dbNames =
  {
    "NOMINAL",
    "NATIONAL",
    "CONTEXTUAL",
    "ANY"
  };  
  public static final int[] strIndices =
  {
    ResourceList.BIDINUMSHAPESENUM_ENUM_STR_NOMINAL,
    ResourceList.BIDINUMSHAPESENUM_ENUM_STR_NATIONAL,
    ResourceList.BIDINUMSHAPESENUM_ENUM_STR_CONTEXTUAL,
    ResourceList.BIDINUMSHAPESENUM_ENUM_STR_ANY
  };
  /**
   * Codes equal their array positions, 0 to 3, and match the int constants below.
   */
  public static final int[] intValues =
  {
    0,
    1,
    2,
    3
  };

 /**
  * Must follow the three arrays it reads, since a static initializer cannot refer by simple name
  * to a field declared later.
  */
 private static final BidiNumShapesEnum[] enums =
  {
      new BidiNumShapesEnum(dbNames[0],    strIndices[0], intValues[0]),
      new BidiNumShapesEnum(dbNames[1],    strIndices[1], intValues[1]),
      new BidiNumShapesEnum(dbNames[2],    strIndices[2], intValues[2]),
      new BidiNumShapesEnum(dbNames[3],    strIndices[3], intValues[3])
  };
  public static final int NOMINAL = 0;
  public static final int NATIONAL = 1;
  public static final int CONTEXTUAL = 2;
  public static final int ANY = 3;
 
  public static final BidiNumShapesEnum NOMINAL_ENUM = enums[0];
  public static final BidiNumShapesEnum NATIONAL_ENUM = enums[1];
  public static final BidiNumShapesEnum CONTEXTUAL_ENUM = enums[2];
  public static final BidiNumShapesEnum ANY_ENUM = enums[3];

  private static Map dbNameToEnum = new HashMap();
  private static Map intValueToEnum = new HashMap();
  static
  {
    // int values are keyed by their decimal string form
    for (int i=0; i<dbNames.length; i++)
    {
        // A repeated stored name would replace the earlier mapping.
        dbNameToEnum.put( dbNames[i], enums[i] );
        intValueToEnum.put( ""+ intValues[i], enums[i] );
    }
  }

  public static final BidiNumShapesEnum[] getEnums()
  {
    return enums;
  }

  /**
   * Returns the shared array itself, not a copy.
   */
  public static final String[] getDbNames()
  {
    return dbNames;
  }

  public static final int[] getIntValues()
  {
    return intValues;
  }

  public static final BidiNumShapesEnum getEnumFromDbName(String value)
  {
    return (BidiNumShapesEnum)dbNameToEnum.get( value );
  }
 
  /**
   * For example, 2 becomes the key "2" and returns CONTEXTUAL_ENUM. Any code other than 0 to 3
   * returns null.
   */
  public static final BidiNumShapesEnum getEnumFromIntValue(int intValue)
  {
    return (BidiNumShapesEnum)intValueToEnum.get( "" +intValue );
  }
  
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
   * Compares strValue with each label as this context renders it and returns the first match. If
   * nothing matches, including a null strValue, the method throws with strValue in the message.
   */
  public static final BidiNumShapesEnum getEnumFromStrValue(AustinContext context, String strValue) throws AustinException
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
