package com.ibm.ccd.content.common;

/** *******************************************************
 *  <p>
 *	Used to encapsulate information pertaining to catalog tree dropdown on the
 *  Selection Administration Page
 *
 ********************************************************************************
 *
 */

class SelectionContainerInfo  {


/*
 *  Attributes
 *
 */
	/** Austin primitives **/

	/* Catalog Id **/
	public int m_ctgId;

	/* Category tree Id **/
	public int m_ctrId;

	/**
	 * Get the catalog id
	 * @return The catalog id
	 */
	public int getCtgId() {
		return( m_ctgId );
	} //---------  getCtgId()

	/**
	 * Sets the catalog id
	 * @param ctgId The catalog id
	 * @return Nothing
	 */
	public void setCtgId(int ctgId) {
		m_ctgId = ctgId;
	} //---------  setCtgId()

	/**
	 * Get the categoryTree id
	 * @return The CategoryTreeId
	 */
	public int getCtrId() {
		return( m_ctrId );
	} //---------  getCtrId()

	/**
	 * Set the categoryTree id
	 * @param ctrId The CategoryTreeId
	 * @return Nothing
	 */
	public void setCtrId(int ctrId) {
		m_ctrId = ctrId;
	} //---------  setCtrId()

/*
 *
 *	Constructor(s)
 *
 */

	/**
	 * Constructor for the SelectionContainerInfo object
	 *
	 * @param ctgId The catalog id
	 * @param ctrId The CategoryTreeID
	 */
	public SelectionContainerInfo(int ctgId, int ctrId) {
		super();

		// The setters are used instead of direct field writes, and both fields are public, so any
		// code can still change them afterwards.
		setCtgId(ctgId);
		setCtrId(ctrId);
	} //---------  SelectionContainerInfo()

/*
 *
 *	Method(s)
 *
 */

	
	/** *******************************************************
	 * 	Method to display SelectionContainerInfo object contents,
	 * 	in a string format.
	 * 
	 * <p> Note that this is for debugging purposes only.
	 * 
	 * @param - None
	 * @return SelectionContainerInfo object contents in string format
	 ********************************************************** */
	public String toString() {	
		// The layout is for debug output only. Fields are tab separated between fixed start and
		// end markers.
		StringBuffer str = new StringBuffer("<= ----------  SelectionContainerInfo");

		str.append("\tctgId = ").append(getCtgId());
		str.append("\tctrId = ").append(getCtrId());
		
		str.append("--------- =>");

		return str.toString();
	} //---------  toString()

} //--------- Class: SelectionContainerInfo
