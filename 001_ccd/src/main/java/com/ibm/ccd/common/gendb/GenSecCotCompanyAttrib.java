package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenSecCotCompanyAttrib implements Cloneable
{
public final static GenSecCotCompanyAttrib [] EMPTY_ARRAY = new GenSecCotCompanyAttrib [] {};
/** Storage of COMPANY_ID column value */
protected int m_companyId = -1;
/** Storage of ATTRIB_NAME column value */
protected String m_attribName = "";
/** Storage of ATTRIB_VALUE column value */
protected String m_attribValue = "";
public GenSecCotCompanyAttrib() {super();}
/**
 * Create the object with the given values.
 */
public GenSecCotCompanyAttrib(int companyId, String attribName, String attribValue)
{
  super();
  m_companyId = companyId;
  // A null argument is stored as "" so the getters never return null from this path. Lengths are
  // checked against 100 and 3000, the column sizes.
  m_attribName = StringUtils.checkStringLength(null == attribName ? "" : attribName, 100);
  m_attribValue = StringUtils.checkStringLength(null == attribValue ? "" : attribValue, 3000);
}
/**
 * Accessor for COMPANY_ID Column.
 */
public int getCompanyId()
{
  return m_companyId;
}
/**
 * Mutator for COMPANY_ID Column.
 */
public void setCompanyId(int companyId)
{
  this.m_companyId = companyId;
}
/**
 * Accessor for ATTRIB_NAME Column.
 */
public String getAttribName()
{
  return m_attribName;
}
/**
 * Mutator for ATTRIB_NAME Column.
 */
public void setAttribName(String attribName)
{
  // Unlike the constructor, null is not mapped to "" here before the length check.
  this.m_attribName = StringUtils.checkStringLength(attribName, 100);
}
/**
 * Accessor for ATTRIB_VALUE Column.
 */
public String getAttribValue()
{
  return m_attribValue;
}
/**
 * Mutator for ATTRIB_VALUE Column.
 */
public void setAttribValue(String attribValue)
{
  this.m_attribValue = StringUtils.checkStringLength(attribValue, 3000);
}
public String toString()
{
  return new StringBuffer("")
    .append( "<== object \'GenSecCotCompanyAttrib\'\n" )
    .append( "    m_companyId = \'" ).append( m_companyId ).append( "\'\n" )
    .append( "    m_attribName = \'" ).append( m_attribName ).append( "\'\n" )
    .append( "    m_attribValue = \'" ).append( m_attribValue ).append( "\'\n" )
    .append( "==>\n" )
    .toString();
}
/**
 * Shallow copy. The String fields are immutable, so sharing them between copies is harmless.
 */
public Object clone() throws CloneNotSupportedException
{
  return super.clone();
}
}
