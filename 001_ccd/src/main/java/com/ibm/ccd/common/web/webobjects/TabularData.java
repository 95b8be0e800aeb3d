/*
 * Wraps either a rectangular Object[][] or an array of ILinearDataSource rows as one read-only
 * table behind the ITabularDataSource interface. Each constructor checks that the source is
 * non-empty and that every row has the width of row 0. It then records the row count, column count
 * and optional column names. Exactly one of the two backing fields is set, and getItemAt reads
 * whichever is non-null once checkBounds has rejected any index outside those counts.
 */
package com.ibm.ccd.common.web.webobjects;

import com.ibm.ccd.common.error.AustinException;

public class TabularData implements ITabularDataSource
{
  public static final String copyright =
      "Licensed Material - Property of Example Vendor , 5724-I68. "+
      "Copyright Example Vendor 2000, 2007 - All Rights Reserved. "+
      "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA "+
      "ADP Schedule Contract with Example Vendor.";

  private     static final String cvsHeader  = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/web/webobjects/TabularData.java#1 $";
  private     static final String cvsTagName = "$Name$";

  /**
   * Set only by the Object[][] constructors; null when the table is backed by _linearSrc.
   */
  private Object[][]              _tabularSrc;     // 2-D table of data
  /**
   * Set only by the ILinearDataSource[] constructors; each element is one row whose size() gives
   * the column count.
   */
  private ILinearDataSource[]     _linearSrc;      // data stored by row in linear chunks
  private int                     _rowCount;       // Number of rows   in the table
  private int                     _colCount;       // Number of cols   in the table
  /**
   * May be null; when set, its length equals _colCount, as setColNames enforces.
   */
  private String[]                _columnNames;    // Pretty names of columns

  public TabularData(Object[][] src, String[] colNames) throws AustinException {
    super();

    // Check arrays passed in
    if ((src == null) || ((_rowCount = src.length) == 0)) {
      throw new AustinException("data source cannot be empty: got " +
                                ((src == null) ? "null array." : "array w/ size 0."));
    }
    // Row 0 fixes the width and rows 1 onward must match it, so rows of lengths 3, 3 and 2 fail at
    // row 2.
    _colCount = src[0].length;
    for(int i=1; i<src.length; i++) {
      if (src[i] == null) {
        throw new AustinException("Row " + i + " in Object[][] is null.");
      } else if (src[i].length != _colCount) {
        throw new AustinException("Object[][] is not tabular row " +
                                  "0 has: " + _colCount + " columns and row " +
                                  i + " has " + src[i].length + " columns.");
      }
    }

    setColNames(colNames);
    // The caller's array itself is kept, so later changes to it show through this table.
    _tabularSrc  = src;
  }

  public TabularData(Object[][] src) throws AustinException {
    this(src, null);
  }

  public TabularData(ILinearDataSource[] src, String[] colNames) throws AustinException {
    super();

    // Check arrays passed in
    if ((src == null) || ((_rowCount = src.length) == 0)) {
      throw new AustinException("data source cannot be empty: got " +
                                ((src == null) ? "null array." : "array w/ size 0."));
    }
    _colCount = src[0].size();
    for(int i=1; i<src.length; i++) {
      if (src[i] == null) {
        throw new AustinException("Row " + i + " in ILinearDataSource[] is null.");
      } else if (src[i].size() != _colCount) {
        throw new AustinException("ILinearDataSource[] is not tabular row " +
                                  "0 has: " + _colCount + " columns and row " +
                                  i + " has " + src[i].size() + " columns.");
      }
    }

    setColNames(colNames);
    _linearSrc = src;
  }

  public TabularData(ILinearDataSource[] src) throws AustinException {
    this(src, null);
  }

  /**
   * Must run after _colCount is set; a null array is accepted and leaves the table without column
   * names.
   */
  private void setColNames(String[] colNames) throws AustinException {
    if ((colNames != null) && (colNames.length != _colCount)) {
      throw new AustinException("colnames doesn't have same size as " +
                                "colCount: got " + colNames.length + ", expected " +
                                _colCount);
    }
    _columnNames = colNames;
  }

  // Check to see if data access is in bounds.
  public void checkBounds(int i, int j) throws AustinException {
    // Valid indices run from 0 to count minus 1; for a 3 by 2 table, [2,1] passes while [3,0] and
    // [0,-1] throw.
    if ((i < 0) || (j < 0) || (i >= _rowCount) || (j >= _colCount)) {
      throw new AustinException("Tabular data access out of bounds: [" +
                                i + "," + j + "].");
    }
  }

  // Get the row count
  public int getRowCount() {
    return _rowCount;
  }

  // Get the column count
  public int getColumnCount() {
    return _colCount;
  }

  // Get a column name
  public String getColumnName(int column) throws AustinException {
    // Without column names this returns null for any column, even one out of range, because the
    // bounds check is skipped.
    if(_columnNames != null) {
      // Row 0 always exists because the constructors reject empty sources, so only the column
      // index is really tested here.
      checkBounds(0, column);
      return _columnNames[column];
    } else {
      return null;
    }
  }

  // Accessor for data values
  public Object getItemAt(int row, int column) throws AustinException {
    checkBounds(row, column);
    if(_tabularSrc != null) {
      return _tabularSrc[row][column];
    } else {
      return _linearSrc[row].get(column);
    }
  }
}
