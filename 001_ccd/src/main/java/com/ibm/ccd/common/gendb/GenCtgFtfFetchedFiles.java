/*
 * Records one file fetched for a feed within a company, along with the document store path where
 * it is kept and the time it was fetched. It is a plain mutable record: ids default to -1, strings
 * to empty, and the date stays null until it is set.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

import java.util.Date;

public class GenCtgFtfFetchedFiles implements Cloneable
{
   public static final GenCtgFtfFetchedFiles[] EMPTY_ARRAY = new GenCtgFtfFetchedFiles[0];

   protected int m_companyId = -1;
   protected int m_feedId = -1;
   protected String m_filename = "";
   protected String m_docStorePath = "";
   protected Date m_dateFetched;

   public GenCtgFtfFetchedFiles() {}
   public GenCtgFtfFetchedFiles(
      int companyId, int feedId, String filename, String docStorePath, Date dateFetched) 
   {
      m_companyId = companyId;
      m_feedId = feedId;
      // The constructor replaces a null filename or path with an empty string before
      // StringUtils.checkStringLength with a limit of 1000. The setters do not substitute anything
      // for null.
      m_filename = StringUtils.checkStringLength(
         null == filename ? "" : filename, 1000);
      m_docStorePath = StringUtils.checkStringLength(
         null == docStorePath ? "" : docStorePath, 1000);
      // The Date is stored by reference, not copied, so later changes to the caller's Date show
      // through getDateFetched.
      m_dateFetched = dateFetched;
   }
   
   public int getCompanyId() { return m_companyId; }
   public void setCompanyId(int value) { m_companyId = value; }

   public int getFeedId() { return m_feedId; }
   public void setFeedId(int value) { m_feedId = value; }

   public String getFilename() { return m_filename; }
   public void setFilename(String value) {
      m_filename = StringUtils.checkStringLength(value, 1000); }

   public String getDocStorePath() { return m_docStorePath; }
   public void setDocStorePath(String value) {
      m_docStorePath = StringUtils.checkStringLength(value, 1000); }

   public Date getDateFetched() { return m_dateFetched; }
   public void setDateFetched(Date value) { m_dateFetched = value; }

   public String toString()
   {
      return new StringBuffer()
         .append("<== object 'GenCtgFtfFetchedFiles'\n")
         .append("    m_companyId = '").append(m_companyId).append("'\n")
         .append("    m_feedId = '").append(m_feedId).append("'\n")
         .append("    m_filename = '").append(m_filename).append("'\n")
         .append("    m_docStorePath = '").append(m_docStorePath).append("'\n")
         .append("    m_dateFetched = '").append(m_dateFetched).append("'\n")
         .append("==>\n")
         .toString();
   }

   /**
    * Object.clone copies fields shallowly, so a clone shares the same Date instance with the
    * original.
    */
   public Object clone() throws CloneNotSupportedException
   {
      return super.clone();
   }

}
