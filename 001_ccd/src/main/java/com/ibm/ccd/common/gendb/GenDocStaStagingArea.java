package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

/**
 * This class is used to store information about 'Staging Areas'.
 * 
 */
public class GenDocStaStagingArea implements Cloneable {

	/**
	 * Empty array instance
	 */
	public static final GenDocStaStagingArea[] EMPTY_ARRAY = new GenDocStaStagingArea[0];

	/**
	 * Company Id of this staging area.
	 */
	protected int m_cmpId = -1;

	/**
	 * Staging Area Id
	 */
	protected int m_id = -1;

	/**
	 * Name of the staging area.
	 */
	protected String m_name = "";

	/**
	 * Default Class Constructor
	 */
	public GenDocStaStagingArea() {}

	/**
	 * Class Constructor.
	 * 
	 * @param cmpId Company Id
	 * @param id Staging Area Id
	 * @param name Staging Area Name
	 */
	public GenDocStaStagingArea(int cmpId, int id, String name) {
		// Neither id is checked. The default constructor leaves both at -1 and the name empty.
		m_cmpId = cmpId;
		m_id = id;
		// A null name is stored as an empty string and passed to checkStringLength with a limit of
		// 1000.
		m_name = StringUtils.checkStringLength((null == name ? "" : name), 1000);
	}
	
	/**
	 * Returns the Company Id of this staging area
	 * 
	 * @return int Company Id of this staging area
	 */
	public int getCmpId() {
		return m_cmpId;
	}

	/**
	 * Sets the Company Id associated to this staging area.
	 * 
	 * @param cmpId Company Id of this staging area
	 */
	public void setCmpId(int cmpId) {
		m_cmpId = cmpId;
	}

	/**
	 * Returns the Id of the staging area.
	 * 
	 * @return int Staging area Id
	 */
	public int getId() {
		return m_id;
	}

	/**
	 * Sets the id of the staging area.
	 * 
	 * @param id Staging area Id
	 */
	public void setId(int id) {
		m_id = id;
	}

	/**
	 * Returns the name of the staging area.
	 * 
	 * @return String Name of the staging area
	 */
	public String getName() {
		return m_name;
	}

	/**
	 * Sets the name of the staging area.
	 * 
	 * @param name Name of the staging area
	 */
	public void setName(String name) {
		// Unlike the constructor, this passes null straight to checkStringLength without replacing
		// it with an empty string.
		m_name = StringUtils.checkStringLength(name, 1000);
	}

	/**
	 * Returns String representing of this object.
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return new StringBuffer().append("<== object 'GenDocStaStagingArea'\n")
								 .append("    m_cmpId = '").append(this.m_cmpId).append("'\n")
								 .append("    m_id = '").append(this.m_id).append("'\n")
								 .append("    m_name = '").append(this.m_name).append("'\n").append("==>\n")
								 .toString();
	}

	/**
	 * Clones this object.
	 * 
	 * @see java.lang.Object#clone()
	 */
	public Object clone() throws CloneNotSupportedException {
		// This is a shallow copy. All fields are primitives or immutable Strings, so the copy
		// shares no mutable state.
		return super.clone();
	}
}
