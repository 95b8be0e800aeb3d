/*
 * Holds one data-source detail entry: two int ids defaulting to -1, and a name and value
 * defaulting to "". The four-argument constructor turns a null name or value into "" and passes
 * each through StringUtils.checkStringLength, with limits of 50 and 2000. The setters do the same
 * check but do not replace null. clone returns a field-by-field copy.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenCtgDsdDataSourceDetails implements Cloneable {

  /**
   * Shared empty array.
   */
  public static final GenCtgDsdDataSourceDetails[] EMPTY_ARRAY = new GenCtgDsdDataSourceDetails[0];

  /**
   * The datasource id.
   */
  protected int m_datasourceId = -1;

  /**
   * The company id.
   */
  protected int m_companyId = -1;

  /**
   * The name (at most 50 characters).
   */
  protected String m_name = "";

  /**
   * The value (at most 2000 characters).
   */
  protected String m_value = "";

  /**
   * Default constructor.
   */
  public GenCtgDsdDataSourceDetails() {
    // let default values go
  }

  /**
   * Constructor setting all fields.
   */
  public GenCtgDsdDataSourceDetails( 
      final int datasourceId,
      final int companyId,
      final String name,
      final String value ) {
    m_datasourceId = datasourceId;
    m_companyId = companyId;
    // Null is replaced with "" only here, before the length check.
    m_name = StringUtils.checkStringLength( null == name ? "" : name, 50);
    m_value = StringUtils.checkStringLength( null == value ? "" : value, 2000);
  }

  // Getter/Setter
  public int getDatasourceId() { return m_datasourceId; }
  public void setDatasourceId( final int datasourceId ) { m_datasourceId = datasourceId; }

  // Getter/Setter
  public int getCompanyId() { return m_companyId; }
  public void setCompanyId( final int companyId ) { m_companyId = companyId; }

  // Getter/Setter
  public String getName() { return m_name; }
  /**
   * Unlike the constructor, a null name is passed to checkStringLength unchanged, so the result
   * depends on that method.
   */
  public void setName( final String name ) { m_name = StringUtils.checkStringLength( name, 50); }

  // Getter/Setter
  public String getValue() { return m_value; }
  public void setValue( final String value ) { m_value = StringUtils.checkStringLength( value, 2000); }

  /**
   * Prints each field on its own line between "<==" and "==>" markers.
   */
  public String toString() {
    StringBuffer buf;

    buf = new StringBuffer();
    buf.append( "<== object 'GenCtgDsdDataSourceDetails'\n" );
    buf.append( "    m_datasourceId = '" ).append( m_datasourceId ).append( "'\n" );
    buf.append( "    m_companyId = '" ).append( m_companyId ).append( "'\n" );
    buf.append( "    m_name = '" ).append( m_name ).append( "'\n" );
    buf.append( "    m_value = '" ).append( m_value ).append( "'\n" );
    buf.append( "==>\n" );
    return buf.toString();
  } 

  /**
   * Object.clone copies the two ints and the two String references. Strings cannot change, so the
   * copy does not share any state that can change.
   */
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }


}
