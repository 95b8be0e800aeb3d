package com.ibm.ccd.api.search;

import com.ibm.ccd.search.sql.SqlColumnType;
import com.ibm.pim.interfaces.search.SearchColumnType;

import java.util.HashMap;

/**
 * Class which implements the SearchColumnType interface using a type safe enum pattern
 */
public class SearchColumnTypeImpl implements SearchColumnType {

  private int m_type = 0;

  // this is where the types are stored so that if a type is looked up the original is returned
  private static final HashMap m_map = new HashMap();

  // Constants
  public static final SearchColumnType NUMBER = new SearchColumnTypeImpl(1);
  public static final SearchColumnType DATE = new SearchColumnTypeImpl(2);
  public static final SearchColumnType STRING = new SearchColumnTypeImpl(3);
  public static final SearchColumnType BOOL = new SearchColumnTypeImpl(4);
  public static final SearchColumnType ITEM = new SearchColumnTypeImpl(5);
  public static final SearchColumnType CATEGORY = new SearchColumnTypeImpl(6);
  public static final SearchColumnType SPEC = new SearchColumnTypeImpl(7);
  public static final SearchColumnType CATALOG = new SearchColumnTypeImpl(8);
  public static final SearchColumnType HIERARCHY = new SearchColumnTypeImpl(9);
  public static final SearchColumnType PK = new SearchColumnTypeImpl(10);

  /**
   * Constructor with the type as a parameter
   * Private because this is type safe enum pattern
   */
  private SearchColumnTypeImpl(int columnType) {
    m_type = columnType;
    // The map must be initialised before the constants above, since each constructor registers
    // itself here. The key is the SQL type string, so getByType returns the shared constant.
    m_map.put(getWPCSearchColumnType(columnType), this);
  }

  public static SearchColumnType getByType(SqlColumnType columnType) {
    // A type string with no registered constant gives null; a null argument throws
    // NullPointerException.
    return (SearchColumnType) m_map.get(columnType.type);
  }

  /**
   * Returns the type
   * 
   * @return type
   */
  public int getType() {
    return m_type;
  }

  public static String getWPCSearchColumnType(int columnType) {
    String valueType = null;

    // Codes 1 to 10 match the constants above; any other code returns null.
    switch (columnType) {
    case 1:
      valueType = SqlColumnType.NUMBER.type;
      break;
    case 2:
      valueType = SqlColumnType.DATE.type;
      break;
    case 3:
      valueType = SqlColumnType.STRING.type;
      break;
    case 4:
      valueType = SqlColumnType.BOOL.type;
      break;
    case 5:
      valueType = SqlColumnType.ITEM.type;
      break;
    case 6:
      valueType = SqlColumnType.CATEGORY.type;
      break;
    case 7:
      valueType = SqlColumnType.SPEC.type;
      break;
    case 8:
      valueType = SqlColumnType.CATALOG.type;
      break;
    case 9:
      valueType = SqlColumnType.HIERARCHY.type;
      break;
    case 10:
      valueType = SqlColumnType.PK.type;
      break;
    }

    return valueType;
  }

  public String toString() {
    StringBuffer returnStr = new StringBuffer();
    // For example, STRING prints as "3=" followed by the STRING SQL type string.
    returnStr.append(getType() + "=" + getWPCSearchColumnType(getType()));
    return returnStr.toString();
  }
}
