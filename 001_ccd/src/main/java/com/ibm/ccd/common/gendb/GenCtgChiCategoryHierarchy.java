/*
 * Holds one category hierarchy row of six integer fields, with get and set accessors, a debug
 * string and a field-by-field copy. The no-argument constructor marks every field unset with -1.
 */
package com.ibm.ccd.common.gendb;

public class GenCtgChiCategoryHierarchy implements Cloneable {
	
	/**
	 * A shared zero-length array, usable as an empty result or as the type argument to toArray.
	 */
	public static final GenCtgChiCategoryHierarchy[] EMPTY_ARRAY = new GenCtgChiCategoryHierarchy[0];
	
	protected int m_companyId;
	protected int m_catTreeId;
	protected int m_parentId;
	protected int m_childId;
	protected int m_versionId;
	protected int m_nextVersionId;
	
	/**
	 * Every field starts at -1 rather than Java's default 0, so an unset id can be told apart from
	 * a stored 0.
	 */
	public GenCtgChiCategoryHierarchy() {
		m_companyId = -1;
		m_catTreeId = -1;
		m_parentId = -1;
		m_childId = -1;
		m_versionId = -1;
		m_nextVersionId = -1;
		
	}
	
	public GenCtgChiCategoryHierarchy( int companyId,
			int catTreeId,
			int parentId,
			int childId,
			int versionId,
			int nextVersionId) {
		m_companyId = companyId;
		m_catTreeId = catTreeId;
		m_parentId = parentId;
		m_childId = childId;
		m_versionId = versionId;
		m_nextVersionId = nextVersionId;
		
	}
	
	// Get & Set Accessors
	public int getCompanyId() {
		return m_companyId;
	}
	public void setCompanyId(int companyId) {
		m_companyId = companyId;
	}
	public int getCatTreeId() {
		return m_catTreeId;
	}
	public void setCatTreeId(int catTreeId) {
		m_catTreeId = catTreeId;
	}
	public int getParentId() {
		return m_parentId;
	}
	public void setParentId(int parentId) {
		m_parentId = parentId;
	}
	public int getChildId() {
		return m_childId;
	}
	public void setChildId(int childId) {
		m_childId = childId;
	}
	public int getVersionId() {
		return m_versionId;
	}
	public void setVersionId(int versionId) {
		m_versionId = versionId;
	}
	public int getNextVersionId() {
		return m_nextVersionId;
	}
	public void setNextVersionId(int nextVersionId) {
		m_nextVersionId = nextVersionId;
	}
	
	/**
	 * Prints each field on its own line between the <== and ==> markers, and the output ends with
	 * a newline.
	 */
	public String toString() {	    	    	
	    return new StringBuffer()
        .append("<== object 'GenCtgChiCategoryHierarchy'\n")
	    .append("    m_companyId = '").append(m_companyId).append("'\n")
	    .append("    m_catTreeId = '").append(m_catTreeId).append("'\n")
	    .append("    m_parentId = '").append(m_parentId).append("'\n")
	    .append("    m_childId = '").append(m_childId).append("'\n")
	    .append("    m_versionId = '").append(m_versionId).append("'\n")
	    .append("    m_nextVersionId = '").append(m_nextVersionId).append("'\n")   	    
	    .append("==>\n")
	    .toString()
	    ;	    	        	    		
	}
	    
	/**
	 * Object.clone copies all six fields, and since they are primitives the copy shares no state
	 * with the original; Cloneable is implemented, so the exception is not raised here.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
