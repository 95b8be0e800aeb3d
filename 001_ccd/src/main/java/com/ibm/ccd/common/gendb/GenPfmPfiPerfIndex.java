package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

/**
 * One row of tpfm_pfi_perf_index: an int index plus an info text of at most 100 characters.
 */
public class GenPfmPfiPerfIndex implements Cloneable
{
  public static final GenPfmPfiPerfIndex[] EMPTY_ARRAY = new GenPfmPfiPerfIndex[0];

  /**
   * -1 marks an index that has not been set, the same as INDEX_DEFAULT_VALUE used for a NULL
   * column.
   */
  protected int m_index = -1;

  protected String m_info = ""; // Default value ''

  /**
   * Default constructor.
   */
  public GenPfmPfiPerfIndex()
  {
  }

  /**
   * Constructor with initialisation. String values are checked against the DB field length.
   */
  public GenPfmPfiPerfIndex( int index,
      String info )
  {
    m_index = index;
    // The constructor turns null into "", but setInfo passes null on to checkStringLength as it
    // is.
    m_info = StringUtils.checkStringLength(((null==info)?"":info),100);
  }

  /**
   * Get the 'index' field.
   */
  public int getIndex()
  {
    return m_index;
  }

  /**
   * Set the 'index' field.
   */
  public void setIndex( int index )
  {
    m_index = index;
  }

  /**
   * Get the 'info' field.
   */
  public String getInfo()
  {
    return m_info;
  }

  /**
   * Set the 'info' field. String values are checked against the DB field length.
   */
  public void setInfo( String info )
  {
    m_info = StringUtils.checkStringLength(info,100);
  }

  /**
   * To string.
   */
  public String toString()
  {
    return "<== object 'GenPfmPfiPerfIndex'\n"
         + "    m_index = '" + m_index + "'\n"
         + "    m_info = '" + m_info + "'\n"
         + "==>\n";
  }

  /**
   * Clone the object.
   */
  public Object clone() throws CloneNotSupportedException
  {
    // A shallow copy; both fields are immutable values, so the copy shares no mutable state.
    return super.clone();
  }
}
