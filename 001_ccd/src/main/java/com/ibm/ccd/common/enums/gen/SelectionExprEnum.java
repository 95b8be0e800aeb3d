/*
 * Defines a fixed set of sixteen selection-expression operators as shared singleton objects, each
 * holding a database name, a display string and an int code. The entries are built from three
 * parallel arrays that share one index. Static blocks then fill three lookup maps, keyed by
 * database name, by int code and by display string. The getters and lookups read these arrays and
 * maps, and newDropDown turns the display strings and database names into a select control. All of
 * this state is fixed during class initialization and only read afterwards.
 */
package com.ibm.ccd.common.enums.gen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.NonLocalizedEnum;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

////////////////////////////////////////////////////////////////////
//                                                                //
//   ################# GENERATED ENUM #################           //
//                                                                //
////////////////////////////////////////////////////////////////////

public final class SelectionExprEnum extends NonLocalizedEnum
{


  /**
   * The constructor is private and the class is final, so the sixteen entries of enums are the
   * only instances. Code that receives one of them can compare it with the *_ENUM constants by
   * reference.
   */
  private SelectionExprEnum(String dbName, String strValue, int intValue)
  {
    super(dbName, strValue, intValue);
  }

  public static final SelectInputCtrl newDropDown(AustinContext context,
                                                  String name)
  {
    return newDropDown(context, name, null);
  }

  /**
   * Builds a select control from the display strings and database names. The control's value is
   * set only when value is non-null, so the two-argument overload, which passes null, leaves it
   * unset.
   */
  public static final SelectInputCtrl newDropDown(AustinContext context,
                                                     String name, String value)
  {
    SelectInputCtrl selectCtrl = new SelectInputCtrl(context, name, getStrValues(), getDbNames());

    if(value != null)
    {
      selectCtrl.setValue(value);
    }

    return(selectCtrl);
  }
  /**
   * Position links the three arrays: index i of dbNames, nonLocalizedStrValues and intValues
   * together describe enums[i]. An edit to one array must be made at the same position in all
   * three.
   */
  public static final String dbNames[] = 
  {
    "CONTAINS",   // 0
    "BEGINSWITH",   // 1
    "ENDSWITH",   // 2
    "ISEMPTY",   // 3
    "NOT",   // 4
    "AND",   // 5
    "OR",   // 6
    "NULL",   // 7
    "TRUE",   // 8
    "FALSE",   // 9
    "EQ",   // 10
    "NE",   // 11
    "GT",   // 12
    "GE",   // 13
    "LT",   // 14
    "LE",   // 15
  };
  /**
   * For the comparison operators the display string is a symbol while the database name is a word.
   * For example, index 10 shows "=" but is stored as "EQ", so the two lookups take different
   * inputs for the same entry.
   */
  public static final String nonLocalizedStrValues[] = 
  {
    "CONTAINS",   // 0
    "BEGINSWITH",   // 1
    "ENDSWITH",   // 2
    "ISEMPTY",   // 3
    "NOT",   // 4
    "AND",   // 5
    "OR",   // 6
    "NULL",   // 7
    "TRUE",   // 8
    "FALSE",   // 9
    "=",   // 10
    "!=",   // 11
    ">",   // 12
    ">=",   // 13
    "<",   // 14
    "<=",   // 15
  };
  public static final int intValues[] = 
  {
    0,   // 0 CONTAINS
    1,   // 1 BEGINSWITH
    2,   // 2 ENDSWITH
    3,   // 3 ISEMPTY
    4,   // 4 NOT
    5,   // 5 AND
    6,   // 6 OR
    7,   // 7 NULL
    8,   // 8 TRUE
    9,   // 9 FALSE
    10,   // 10 EQ
    11,   // 11 NE
    12,   // 12 GT
    13,   // 13 GE
    14,   // 14 LT
    15,   // 15 LE
  };
  /**
   * This array must stay declared after the three source arrays. Static initializers run in
   * textual order, so if it came first those arrays would still be null and indexing them would
   * throw NullPointerException.
   */
  private static final SelectionExprEnum[] enums = 
  {
    new SelectionExprEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
    new SelectionExprEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
    new SelectionExprEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
    new SelectionExprEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),
    new SelectionExprEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4]),
    new SelectionExprEnum(dbNames[5], nonLocalizedStrValues[5], intValues[5]),
    new SelectionExprEnum(dbNames[6], nonLocalizedStrValues[6], intValues[6]),
    new SelectionExprEnum(dbNames[7], nonLocalizedStrValues[7], intValues[7]),
    new SelectionExprEnum(dbNames[8], nonLocalizedStrValues[8], intValues[8]),
    new SelectionExprEnum(dbNames[9], nonLocalizedStrValues[9], intValues[9]),
    new SelectionExprEnum(dbNames[10], nonLocalizedStrValues[10], intValues[10]),
    new SelectionExprEnum(dbNames[11], nonLocalizedStrValues[11], intValues[11]),
    new SelectionExprEnum(dbNames[12], nonLocalizedStrValues[12], intValues[12]),
    new SelectionExprEnum(dbNames[13], nonLocalizedStrValues[13], intValues[13]),
    new SelectionExprEnum(dbNames[14], nonLocalizedStrValues[14], intValues[14]),
    new SelectionExprEnum(dbNames[15], nonLocalizedStrValues[15], intValues[15]),
  };

  /**
   * Each int constant equals its entry's position, which means enums[GT] and GT_ENUM are the same
   * object (index 12).
   */
  public static final int CONTAINS = 0;
  public static final int BEGINSWITH = 1;
  public static final int ENDSWITH = 2;
  public static final int ISEMPTY = 3;
  public static final int NOT = 4;
  public static final int AND = 5;
  public static final int OR = 6;
  public static final int NULL = 7;
  public static final int TRUE = 8;
  public static final int FALSE = 9;
  public static final int EQ = 10;
  public static final int NE = 11;
  public static final int GT = 12;
  public static final int GE = 13;
  public static final int LT = 14;
  public static final int LE = 15;
  public static final SelectionExprEnum CONTAINS_ENUM =
    enums[0];
  public static final SelectionExprEnum BEGINSWITH_ENUM =
    enums[1];
  public static final SelectionExprEnum ENDSWITH_ENUM =
    enums[2];
  public static final SelectionExprEnum ISEMPTY_ENUM =
    enums[3];
  public static final SelectionExprEnum NOT_ENUM =
    enums[4];
  public static final SelectionExprEnum AND_ENUM =
    enums[5];
  public static final SelectionExprEnum OR_ENUM =
    enums[6];
  public static final SelectionExprEnum NULL_ENUM =
    enums[7];
  public static final SelectionExprEnum TRUE_ENUM =
    enums[8];
  public static final SelectionExprEnum FALSE_ENUM =
    enums[9];
  public static final SelectionExprEnum EQ_ENUM =
    enums[10];
  public static final SelectionExprEnum NE_ENUM =
    enums[11];
  public static final SelectionExprEnum GT_ENUM =
    enums[12];
  public static final SelectionExprEnum GE_ENUM =
    enums[13];
  public static final SelectionExprEnum LT_ENUM =
    enums[14];
  public static final SelectionExprEnum LE_ENUM =
    enums[15];
  /**
   * Both maps are created here, before the static blocks below run, so the blocks can fill them.
   */
  private static Map dbNameToEnum = new HashMap();
  private static Map intValueToEnum = new HashMap();
  private static Map strValueToEnum;
  static
  {
    for(int i=0; i<dbNames.length; i++)
    {
      dbNameToEnum.put(dbNames[i], enums[i]);
      // The int code is turned into a String key. getEnumFromIntValue must convert its argument
      // the same way for the lookup to match.
      intValueToEnum.put(""+intValues[i], enums[i]);
    }
  }
  static
  {
    strValueToEnum = new HashMap();

    // The loop is bounded by dbNames.length but indexes nonLocalizedStrValues, so it depends on
    // the two arrays having equal length.
    for(int i=0; i<dbNames.length; i++)
    {
      strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
    }
  }



  /**
   * Returns the class's own array object, the same one the other lookups read, rather than a
   * separate copy.
   */
  public static final SelectionExprEnum[] getEnums()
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

  public static final SelectionExprEnum getEnumFromDbName(String dbName)
  {
    return (SelectionExprEnum)dbNameToEnum.get(dbName);
  }

  /**
   * Converts the int to its String key. For example, 12 becomes "12" and returns GT_ENUM, while a
   * code with no entry, such as 16, returns null.
   */
  public static final SelectionExprEnum getEnumFromIntValue(int intValue)
  {
    return (SelectionExprEnum)intValueToEnum.get(""+intValue);
  }

  public static final String[] getStrValues()
  {
    return nonLocalizedStrValues;
  }

  /**
   * Looks up by display string. For example, "=" returns EQ_ENUM, but "EQ" returns null here
   * because that is a database name.
   */
  public static final SelectionExprEnum
    getEnumFromStrValue(String strName)
  { return (SelectionExprEnum)strValueToEnum.get(strName);

	}
}
