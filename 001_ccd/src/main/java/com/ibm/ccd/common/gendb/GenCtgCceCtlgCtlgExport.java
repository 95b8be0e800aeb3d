/*
 * Holds one record of int ids and strings in protected fields, filled either all at once by the
 * full constructor or one field at a time through setters. Each String value is passed to
 * StringUtils.checkStringLength with a per-field limit of 100, 256 or 3000 on both paths, while
 * int values are stored unchecked. toString renders every field for reading and clone gives a
 * field-by-field copy. No call order is needed, since the no-arg constructor leaves each field at
 * its declared default.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenCtgCceCtlgCtlgExport implements Cloneable {
   /**
    * Shared zero-length array for callers that need an empty result of this type; it has no
    * elements, so sharing one instance lets nothing change through it.
    */
   public static final GenCtgCceCtlgCtlgExport[] EMPTY_ARRAY = 
      new GenCtgCceCtlgCtlgExport[0];
   
   /**
    * Leaves every int field at -1 and every String field at the empty string, ready to be filled
    * through the setters.
    */
   public GenCtgCceCtlgCtlgExport() {
      // Do nothing.
   }
   
   //----------------------------------------------------------------------
   // Constructor
   //----------------------------------------------------------------------
   public GenCtgCceCtlgCtlgExport (
         int companyId,
         int id,
         String name,
         String type,
         int srcCatalogId,
         int srcSelectionId,
         int srcVersionId,
         int srcVersionId2,
         int destCatalogId,
         int specMapId,
         String diffTypes,
         int jobId,
         int requestId,
         String scriptPath,
         String paramsDocPath ) {
      // Int arguments are copied as given, with no range check, so -1 or any negative value is
      // kept as is.
      m_companyId = companyId;
      m_id = id;
      // A null argument is replaced by the empty string before the length check, so from this
      // constructor checkStringLength never receives null; the limit of 100 is the same one
      // setName uses.
      m_name = StringUtils.checkStringLength(((null == name) ? "" : name), 100);
      m_type = StringUtils.checkStringLength(((null == type) ? "" : type), 100);
      m_srcCatalogId = srcCatalogId;
      m_srcSelectionId = srcSelectionId;
      m_srcVersionId = srcVersionId;
      m_srcVersionId2 = srcVersionId2;
      m_destCatalogId = destCatalogId;
      m_specMapId = specMapId;
      // diffTypes gets the same limit of 100 as name and type.
      m_diffTypes = StringUtils.checkStringLength(((null == diffTypes) ? "" : diffTypes), 100);
      m_jobId = jobId;
      m_requestId = requestId;
      // The path fields get larger limits than the other strings: 256 for the script path here and
      // 3000 for the parameters document path on the next line.
      m_scriptPath = StringUtils.checkStringLength(((null == scriptPath) ? "" : scriptPath), 256);
      m_paramsDocPath = StringUtils.checkStringLength(((null == paramsDocPath) ? "" : paramsDocPath), 3000);
   }

   //----------------------------------------------------------------------
   // Accessor methods
   //----------------------------------------------------------------------
   public int getCompanyId() {        return m_companyId; }
   public void setCompanyId( int input ) { m_companyId = input; }

   public int getId() {        return m_id; }
   public void setId( int input ) { m_id = input; }

   public String getName() {        return m_name; }
   /**
    * Unlike the constructor, this setter hands input to checkStringLength without replacing null,
    * so a null here is left to however that method treats it; the same holds for every String
    * setter below.
    */
   public void setName( String input ) { m_name = StringUtils.checkStringLength(input, 100); }

   public String getType() {        return m_type; }
   public void setType( String input ) { m_type = StringUtils.checkStringLength(input, 100); }

   public int getSrcCatalogId() {        return m_srcCatalogId; }
   public void setSrcCatalogId( int input ) { m_srcCatalogId = input; }

   public int getSrcSelectionId() {        return m_srcSelectionId; }
   public void setSrcSelectionId( int input ) { m_srcSelectionId = input; }

   public int getSrcVersionId() {        return m_srcVersionId; }
   public void setSrcVersionId( int input ) { m_srcVersionId = input; }

   public int getSrcVersionId2() {        return m_srcVersionId2; }
   public void setSrcVersionId2( int input ) { m_srcVersionId2 = input; }

   public int getDestCatalogId() {        return m_destCatalogId; }
   public void setDestCatalogId( int input ) { m_destCatalogId = input; }

   public int getSpecMapId() {        return m_specMapId; }
   public void setSpecMapId( int input ) { m_specMapId = input; }

   public String getDiffTypes() {        return m_diffTypes; }
   public void setDiffTypes( String input ) { m_diffTypes = StringUtils.checkStringLength(input, 100); }

   public int getJobId() {        return m_jobId; }
   public void setJobId( int input ) { m_jobId = input; }

   public int getRequestId() {        return m_requestId; }
   public void setRequestId( int input ) { m_requestId = input; }

   public String getScriptPath() {        return m_scriptPath; }
   public void setScriptPath( String input ) { m_scriptPath = StringUtils.checkStringLength(input, 256); }

   public String getParamsDocPath() {        return m_paramsDocPath; }
   /**
    * The 3000 limit matches the one the constructor applies to this field.
    */
   public void setParamsDocPath( String input ) { m_paramsDocPath = StringUtils.checkStringLength(input, 3000); }

   /**
    * Builds a header line, then one name = 'value' line per field in declaration order, then a
    * closing ==> line; on an object from the no-arg constructor the id line reads m_id = '-1' and
    * the name line m_name = ''.
    */
   public String toString() {
      return new StringBuffer().
         append("<== object 'GenCtgCceCtlgCtlgExport'\n").
         append("    m_companyId = '").append(m_companyId).append("'\n").
         append("    m_id = '").append(m_id).append("'\n").
         append("    m_name = '").append(m_name).append("'\n").
         append("    m_type = '").append(m_type).append("'\n").
         append("    m_srcCatalogId = '").append(m_srcCatalogId).append("'\n").
         append("    m_srcSelectionId = '").append(m_srcSelectionId).append("'\n").
         append("    m_srcVersionId = '").append(m_srcVersionId).append("'\n").
         append("    m_srcVersionId2 = '").append(m_srcVersionId2).append("'\n").
         append("    m_destCatalogId = '").append(m_destCatalogId).append("'\n").
         append("    m_specMapId = '").append(m_specMapId).append("'\n").
         append("    m_diffTypes = '").append(m_diffTypes).append("'\n").
         append("    m_jobId = '").append(m_jobId).append("'\n").
         append("    m_requestId = '").append(m_requestId).append("'\n").
         append("    m_scriptPath = '").append(m_scriptPath).append("'\n").
         append("    m_paramsDocPath = '").append(m_paramsDocPath).append("'\n").
         append("==>\n").toString();
   }

   /**
    * Object.clone copies every field, and because the class implements Cloneable that call does
    * not throw the declared exception; the String fields end up shared, but strings cannot be
    * changed in place, so the two objects stay independent.
    */
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }

   //----------------------------------------------------------------------
   // Member variables
   //----------------------------------------------------------------------
   protected int m_companyId = -1;
   /**
    * Every int field starts at -1, the value left by the no-arg constructor and shown by toString
    * on a fresh object.
    */
   protected int m_id = -1;
   protected String m_name = "";   // can contain up to 100 characters
   protected String m_type = "";   // can contain up to 100 characters
   protected int m_srcCatalogId = -1;
   protected int m_srcSelectionId = -1;
   protected int m_srcVersionId = -1;
   protected int m_srcVersionId2 = -1;
   protected int m_destCatalogId = -1;
   protected int m_specMapId = -1;
   protected String m_diffTypes = "";   // can contain up to 100 characters
   protected int m_jobId = -1;
   protected int m_requestId = -1;
   protected String m_scriptPath = "";   // can contain up to 256 characters
   protected String m_paramsDocPath = "";   // can contain up to 3000 characters
}
