/*
 * Holds one name/value attribute attached to a file within a company, as a plain mutable record
 * whose four fields match the columns that GenCtgFiaFileAttributeTable reads and writes. Ids start
 * at -1 and strings start empty. Both string fields pass through StringUtils.checkStringLength
 * with a limit of 4000, the same width as the varchar2(4000) columns.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenCtgFiaFileAttribute implements Cloneable
{
   public static final GenCtgFiaFileAttribute[] EMPTY_ARRAY = new GenCtgFiaFileAttribute[0];

   protected int m_fileId = -1;
   protected int m_companyId = -1;
   protected String m_attributeName = "";
   protected String m_attributeValue = "";

   public GenCtgFiaFileAttribute() {}
   public GenCtgFiaFileAttribute(
      int fileId, int companyId, String attributeName, String attributeValue) 
   {
      m_fileId = fileId;
      m_companyId = companyId;
      // The constructor turns a null name or value into an empty string before the length check.
      // The setters below hand the argument to the check unchanged.
      m_attributeName = StringUtils.checkStringLength(
         null == attributeName ? "" : attributeName, 4000);
      m_attributeValue = StringUtils.checkStringLength(
         null == attributeValue ? "" : attributeValue, 4000);
   }
   
   public int getFileId() { return m_fileId; }
   public void setFileId(int value) { m_fileId = value; }

   public int getCompanyId() { return m_companyId; }
   public void setCompanyId(int value) { m_companyId = value; }

   public String getAttributeName() { return m_attributeName; }
   public void setAttributeName(String value) {
      m_attributeName = StringUtils.checkStringLength(value, 4000); }

   public String getAttributeValue() { return m_attributeValue; }
   public void setAttributeValue(String value) {
      m_attributeValue = StringUtils.checkStringLength(value, 4000); }

   public String toString()
   {
      return new StringBuffer()
         .append("<== object 'GenCtgFiaFileAttribute'\n")
         .append("    m_fileId = '").append(m_fileId).append("'\n")
         .append("    m_companyId = '").append(m_companyId).append("'\n")
         .append("    m_attributeName = '").append(m_attributeName).append("'\n")
         .append("    m_attributeValue = '").append(m_attributeValue).append("'\n")
         .append("==>\n")
         .toString();
   }

   /**
    * Object.clone copies each field, and the fields here are only ints and immutable strings, so
    * the clone is independent of the original.
    */
   public Object clone() throws CloneNotSupportedException
   {
      return super.clone();
   }

}
