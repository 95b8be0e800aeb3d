/*
 * Stores seven int values in protected fields: a company id, a source tree and category id, a
 * destination tree and category id, and a version and next-version id. They are set either
 * together through the full constructor or one at a time through setters, and none of these checks
 * a value. toString prints every field and clone copies them.
 */
package com.ibm.ccd.common.gendb;

public class GenCtgCcmCategoryCategoryMap implements Cloneable {
   /**
    * Shared zero-length array for callers that need an empty result of this type; with no
    * elements, nothing can change through it.
    */
   public static final GenCtgCcmCategoryCategoryMap[] EMPTY_ARRAY = 
      new GenCtgCcmCategoryCategoryMap[0];
   
   /**
    * Leaves all seven fields at their declared default of -1, ready for the setters.
    */
   public GenCtgCcmCategoryCategoryMap() {
      // Do nothing.
   }
   
   //----------------------------------------------------------------------
   // Constructor
   //----------------------------------------------------------------------
   public GenCtgCcmCategoryCategoryMap (
         int companyId,
         int srcCatTreeId,
         int srcCategoryId,
         int dstCatTreeId,
         int dstCategoryId,
         int versionId,
         int nextVersionId ) {
      // Arguments are stored unchanged in any combination, including -1 or negative values, and no
      // field is checked against another.
      m_companyId = companyId;
      m_srcCatTreeId = srcCatTreeId;
      m_srcCategoryId = srcCategoryId;
      m_dstCatTreeId = dstCatTreeId;
      m_dstCategoryId = dstCategoryId;
      m_versionId = versionId;
      m_nextVersionId = nextVersionId;
   }

   //----------------------------------------------------------------------
   // Accessor methods
   //----------------------------------------------------------------------
   public int getCompanyId() {        return m_companyId; }
   public void setCompanyId( int input ) { m_companyId = input; }

   public int getSrcCatTreeId() {        return m_srcCatTreeId; }
   public void setSrcCatTreeId( int input ) { m_srcCatTreeId = input; }

   public int getSrcCategoryId() {        return m_srcCategoryId; }
   public void setSrcCategoryId( int input ) { m_srcCategoryId = input; }

   public int getDstCatTreeId() {        return m_dstCatTreeId; }
   public void setDstCatTreeId( int input ) { m_dstCatTreeId = input; }

   public int getDstCategoryId() {        return m_dstCategoryId; }
   public void setDstCategoryId( int input ) { m_dstCategoryId = input; }

   public int getVersionId() {        return m_versionId; }
   public void setVersionId( int input ) { m_versionId = input; }

   public int getNextVersionId() {        return m_nextVersionId; }
   public void setNextVersionId( int input ) { m_nextVersionId = input; }

   /**
    * Prints a header, one name = 'value' line per field in declaration order, then ==>; a fresh
    * object shows m_versionId = '-1' and the same -1 for each other field.
    */
   public String toString() {
      return new StringBuffer().
         append("<== object 'GenCtgCcmCategoryCategoryMap'\n").
         append("    m_companyId = '").append(m_companyId).append("'\n").
         append("    m_srcCatTreeId = '").append(m_srcCatTreeId).append("'\n").
         append("    m_srcCategoryId = '").append(m_srcCategoryId).append("'\n").
         append("    m_dstCatTreeId = '").append(m_dstCatTreeId).append("'\n").
         append("    m_dstCategoryId = '").append(m_dstCategoryId).append("'\n").
         append("    m_versionId = '").append(m_versionId).append("'\n").
         append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n").
         append("==>\n").toString();
   }

   /**
    * Every field is a primitive int, so the copy from Object.clone shares no state with the
    * original, and since the class implements Cloneable the declared exception is not raised by
    * this call.
    */
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   //----------------------------------------------------------------------
   // Member variables
   //----------------------------------------------------------------------
   protected int m_companyId = -1;
   /**
    * Like m_companyId above, every field starts at -1, which is what a no-arg instance keeps until
    * a setter changes it.
    */
   protected int m_srcCatTreeId = -1;
   protected int m_srcCategoryId = -1;
   protected int m_dstCatTreeId = -1;
   protected int m_dstCategoryId = -1;
   protected int m_versionId = -1;
   protected int m_nextVersionId = -1;
}
