package com.ibm.ccd.common.gendb;

/** 
 * This class wraps values needed for a data structure used 
 * between an item catalog and a category catalog.
 * It basically supports the operation of using a data structure
 * to map a particular item to a category in a category tree.
 */
public class GenCtgIcmItemCategoryMap implements Cloneable {
	
	/**
	 * A shared zero-length array, usable as the type argument to toArray and as an empty result;
	 * it has no elements, so sharing it cannot leak changes.
	 */
	public static final GenCtgIcmItemCategoryMap [] EMPTY_ARRAY = new GenCtgIcmItemCategoryMap[0];
	
	/** Instance data members.  
	 */
	protected int m_companyId;
	protected int m_catalogId;
	protected int m_itemId;
	protected int m_catTreeId;
	protected int m_categoryId;
	protected int m_versionId;
	/**
	 * Paired with m_versionId, this holds a version range for the mapping; the class itself does
	 * not check how the two relate.
	 */
	protected int m_nextVersionId;
	
	/** Default constructor; all values are set to -1.
	*/
	public GenCtgIcmItemCategoryMap() {
	    // -1 marks every id as unset, which keeps a fresh object apart from one loaded with real
	    // ids. It matches the -1 defaults the table classes use for NULL columns.
	    m_companyId = -1;
	    m_catalogId = -1;
	    m_itemId = -1;
	    m_catTreeId = -1;
	    m_categoryId = -1;
	    m_versionId = -1;
	    m_nextVersionId = -1;
	}
	
	/** All-values constructor.
            @param companyId
              
            @param catalogId
              
            @param itemId
              
            @param catTreeId
              
            @param categoryId
              
            @param versionId
              
            @param nextVersionId
              
	*/
	public GenCtgIcmItemCategoryMap(int companyId, int catalogId, int itemId, int catTreeId, int categoryId, int versionId, int nextVersionId) {
	    // Values are stored as given, with no range or consistency checks; -1 carries the same
	    // meaning as in the default constructor.
	    m_companyId = companyId;
	    m_catalogId = catalogId;
	    m_itemId = itemId;
	    m_catTreeId = catTreeId;
	    m_categoryId = categoryId;
	    m_versionId = versionId;
	    m_nextVersionId = nextVersionId;
	}
	
	/** Get method for companyId 
	 * @return data member 
	 */
	public int getCompanyId() {
	    return m_companyId;
	}
	 
	/** Set method for companyId 
	 * @param data member 
	 */
	public void setCompanyId(int companyId) {
	    m_companyId = companyId;
	}
	
	/** Get method for catalogId 
	 * @return data member 
	 */
	public int getCatalogId() {
	    return m_catalogId;
	}
	 
	/** Set method for catalogId 
	 * @param data member 
	 */
	public void setCatalogId(int catalogId) {
	    m_catalogId = catalogId;
	}
	
	/** Get method for itemId 
	 * @return data member 
	 */
	public int getItemId() {
	    return m_itemId;
	}
	 
	/** Set method for itemId 
	 * @param data member 
	 */
	public void setItemId(int itemId) {
	    m_itemId = itemId;
	}
	
	/** Get method for catTreeId 
	 * @return data member 
	 */
	public int getCatTreeId() {
	    return m_catTreeId;
	}
	 
	/** Set method for catTreeId 
	 * @param data member 
	 */
	public void setCatTreeId(int catTreeId) {
	    m_catTreeId = catTreeId;
	}
	
	/** Get method for categoryId 
	 * @return data member 
	 */
	public int getCategoryId() {
	    return m_categoryId;
	}
	 
	/** Set method for categoryId 
	 * @param data member 
	 */
	public void setCategoryId(int categoryId) {
	    m_categoryId = categoryId;
	}
	
	/** Get method for versionId 
	 * @return data member 
	 */
	public int getVersionId() {
	    return m_versionId;
	}
	 
	/** Set method for versionId 
	 * @param data member 
	 */
	public void setVersionId(int versionId) {
	    m_versionId = versionId;
	}
	
	/** Get method for nextVersionId 
	 * @return data member 
	 */
	public int getNextVersionId() {
	    return m_nextVersionId;
	}
	 
	/** Set method for nextVersionId 
	 * @param data member 
	 */
	public void setNextVersionId(int nextVersionId) {
	    m_nextVersionId = nextVersionId;
	}
	
	/** Return a string representation of this item category mapping
	 */
	public String toString() {
	    // Every field is printed in declaration order; a field added later must also be added here
	    // to show up in logs.
	    return "<== object 'GenCtgIcmItemCategoryMap'\n"
	        + "    m_companyId = '" + m_companyId + "'\n"
	        + "    m_catalogId = '" + m_catalogId + "'\n"
	        + "    m_itemId = '" + m_itemId + "'\n"
	        + "    m_catTreeId = '" + m_catTreeId + "'\n"
	        + "    m_categoryId = '" + m_categoryId + "'\n"
	        + "    m_versionId = '" + m_versionId + "'\n"
	        + "    m_nextVersionId = '" + m_nextVersionId + "'\n"
	        + "==>\n";
	}
	
	/** Return a copy of this item category mapping
	 */
	public Object clone() throws CloneNotSupportedException {
	    // The fields are all primitive ints, so the shallow copy from Object.clone already yields
	    // a fully independent copy.
	    return super.clone();
	}
}
