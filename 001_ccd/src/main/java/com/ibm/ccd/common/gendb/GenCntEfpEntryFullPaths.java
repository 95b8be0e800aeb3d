/*
 * Holds one row of entry full-path data: company, container and entry ids, a path type and path,
 * and a version and next-version pair. The no-argument constructor leaves every field at its
 * default, while the full constructor and the string setters pass both strings through
 * StringUtils.checkStringLength. toString dumps every field for logging, and clone gives an
 * independent copy.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenCntEfpEntryFullPaths implements Cloneable {
    /**
     * Shared zero-length array, so callers that need an empty typed array can reuse it instead of
     * allocating a new one.
     */
    public static final GenCntEfpEntryFullPaths [] EMPTY_ARRAY = new GenCntEfpEntryFullPaths []{};

     /**
      * The ids start at -1 and the strings at "", so an object built with the no-argument
      * constructor holds these markers until a setter or the full constructor replaces them.
      */
     protected int m_companyId = -1;
     protected int m_containerId = -1;
     protected int m_entryId = -1;
     protected String m_fullPathType = "";
     protected String m_fullPath = "";
     protected int m_versionId = -1;
     protected int m_nextVersionId = -1;

    public GenCntEfpEntryFullPaths() {
    }

    public GenCntEfpEntryFullPaths( int pcompanyId, int pcontainerId, int pentryId, 
      String pfullPathType, String pfullPath, int pversionId, int pnextVersionId) {
        this.m_companyId = pcompanyId;
        this.m_containerId = pcontainerId;
        this.m_entryId = pentryId;
        // A null type or path is turned into "" before the length check, so this constructor never
        // passes null on; the limits are 100 for the type and 850 for the path.
        this.m_fullPathType = StringUtils.checkStringLength(null == pfullPathType? "":pfullPathType, 100);
        this.m_fullPath = StringUtils.checkStringLength(null == pfullPath? "":pfullPath, 850);
        this.m_versionId = pversionId;
        this.m_nextVersionId = pnextVersionId;
    }


    /////////////////////////////////////////// Getters and Setters ///////////////////////////////////////////
     public int getCompanyId() {
        return m_companyId;
     }
     public void setCompanyId(int p_companyId) {
        this.m_companyId = p_companyId;
     }
     public int getContainerId() {
        return m_containerId;
     }
     public void setContainerId(int p_containerId) {
        this.m_containerId = p_containerId;
     }
     public int getEntryId() {
        return m_entryId;
     }
     public void setEntryId(int p_entryId) {
        this.m_entryId = p_entryId;
     }
     public String getFullPathType() {
        return m_fullPathType;
     }
     /**
      * Unlike the constructor, this setter does not map null to "", so what a null argument yields
      * depends on checkStringLength; the same holds for setFullPath with its limit of 850.
      */
     public void setFullPathType(String p_fullPathType) {
        this.m_fullPathType = StringUtils.checkStringLength(p_fullPathType, 100);
     }
     public String getFullPath() {
        return m_fullPath;
     }
     public void setFullPath(String p_fullPath) {
        this.m_fullPath = StringUtils.checkStringLength(p_fullPath, 850);
     }
     public int getVersionId() {
        return m_versionId;
     }
     public void setVersionId(int p_versionId) {
        this.m_versionId = p_versionId;
     }
     public int getNextVersionId() {
        return m_nextVersionId;
     }
     public void setNextVersionId(int p_nextVersionId) {
        this.m_nextVersionId = p_nextVersionId;
     }
     ////////////////////////////////////////// end Getters and Setters ////////////////////////////////////////

    public String  toString() {
    // Each field goes on its own line with its value in single quotes, between opening and closing
    // markers.
    StringBuffer data = new StringBuffer();
      data.append( "<== object 'GenCntEfpEntryFullPaths'\n");
      data.append(  "    m_companyId = '"); data.append( String.valueOf( this.m_companyId)); data.append( "'\n");
      data.append(  "    m_containerId = '"); data.append( String.valueOf( this.m_containerId)); data.append( "'\n");
      data.append(  "    m_entryId = '"); data.append( String.valueOf( this.m_entryId)); data.append( "'\n");
      data.append(  "    m_fullPathType = '"); data.append( this.m_fullPathType); data.append( "'\n");
      data.append(  "    m_fullPath = '"); data.append( this.m_fullPath); data.append( "'\n");
      data.append(  "    m_versionId = '"); data.append( String.valueOf( this.m_versionId)); data.append( "'\n");
      data.append(  "    m_nextVersionId = '"); data.append( String.valueOf( this.m_nextVersionId)); data.append( "'\n");
          data.append("==>\n" );
      return data.toString();
    }

    /**
     * Object.clone copies the fields; since they are all int or String, the copy shares nothing
     * that can change with the original.
     */
    public Object clone() throws java.lang.CloneNotSupportedException {
    	return super.clone();
    }
}
