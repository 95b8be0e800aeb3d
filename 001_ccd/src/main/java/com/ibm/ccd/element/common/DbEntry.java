package com.ibm.ccd.element.common;

import com.ibm.ccd.common.enums.gen.EntryTypeEnum;
import com.ibm.ccd.common.gendb.GenCtgCatCategory;
import com.ibm.ccd.common.gendb.GenCtgItmItem;

/**
 * Database values of a catalog entry, convertible to and from GenCtgItmItem
 * and GenCtgCatCategory objects.
 */
public class DbEntry {

	/**
	 * Copyright
	 */
	public static final String copyright = "Licensed Material - Property of Acme Systems "
			+ ", 5724-I68. "
			+ "Copyright Acme Systems 2000, 2007 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Systems";

	/**
	 * Version identifier.
	 */
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/element/common/DbEntry.java#1 $";

	/**
	 * Tagged name.
	 */
	private static final String cvsTagName = "$Name:  $";

	/** array of DbEntry that is length 0 */
	public static final DbEntry[] EMPTY_ARRAY = new DbEntry[] { };

	/**
	 * The company id of this set.
	 */
	private int m_companyId = -1;

	/**
	 * The id for this set.
	 */
	private int m_id = -1;

	/**
	 * The container id for this set.
	 */
	private int m_containerId = -1;

	/**
	 * The primary key for this set.
	 */
	private String m_primaryKey = "";

	/**
	 * The version id for this set.
	 */
	private int m_versionId = -1;

	/**
	 * The next version id for this set.
	 */
	private int m_nextVersionId = -1;

	/**
	 * The status of this object.
	 */
	private String m_status = "";

	/**
	 * The collab info of this object.
	 */
	private String m_collabInfo = "";

	/** the entry type of this object */
	private String m_entryType = "";

	/** last modified value */
	private long m_lastModified = 0;

	/**
	 * Constructor.
	 * @param companyId     the company id
	 * @param id            the gen id
	 * @param containerId   the container id
	 * @param primaryKey    the primary key
	 * @param versionId     the version id
	 * @param nextVersionId the next id
	 * @param status        the status string
	 * @param collabInfo    the collab info string
	 * @param entryType     the entry type string
	 */
	public DbEntry(int companyId, int id, int containerId, String primaryKey,
			int versionId, int nextVersionId, String status, String collabInfo,
			String entryType) {
		// Fields are stored as given, with no null or range check, so null strings passed here
		// stay null. The -1 and "" field defaults apply only to fields a constructor does not set.
		m_companyId = companyId;
		m_id = id;
		m_containerId = containerId;
		m_primaryKey = primaryKey;
		m_versionId = versionId;
		m_nextVersionId = nextVersionId;
		m_status = status;
		m_collabInfo = collabInfo;
		m_entryType = entryType;
	}

	/**
	 * another constructor
	 * @param companyId     the company id
	 * @param id            the gen id
	 * @param containerId   the container id
	 * @param primaryKey    the primary key
	 * @param versionId     the version id
	 * @param nextVersionId the next id
	 * @param status        the status string
	 * @param collabInfo    the collab info string
	 * @param entryType     the entry type string
	 * @param lastModified the last modified value
	 */
	public DbEntry(int companyId, int id, int containerId, String primaryKey,
			int versionId, int nextVersionId, String status, String collabInfo,
			String entryType, long lastModified) {
		// Delegates first so that every other field is set the same way as in the nine-argument
		// form. Only the last-modified value is added afterwards.
		this(companyId, id, containerId, primaryKey, versionId, nextVersionId,
				status, collabInfo, entryType);
		// Without this argument the value stays 0, which is the field default.
		m_lastModified = lastModified;
	}

	/**
	 * custom copy constructor
	 * @param dbEntryToCopy the custom entry
	 */
	public DbEntry(DbEntry dbEntryToCopy) {
		// Strings are shared with the source entry rather than duplicated. Since String is
		// immutable, later setters on either object do not affect the other.
		this(dbEntryToCopy.m_companyId, dbEntryToCopy.m_id,
				dbEntryToCopy.m_containerId, dbEntryToCopy.m_primaryKey,
				dbEntryToCopy.m_versionId, dbEntryToCopy.m_nextVersionId,
				dbEntryToCopy.m_status, dbEntryToCopy.m_collabInfo,
				dbEntryToCopy.m_entryType, dbEntryToCopy.m_lastModified);
	}

	/**
	 * Access method for the m_companyId property.
	 * @return the current value of the m_companyId property
	 */
	public int getCompanyId() {
		return m_companyId;
	}

	/**
	 * Sets the value of the m_companyId property.
	 * @param arg new company id value
	 */
	public void setCompanyId(int arg) {
		m_companyId = arg;
	}

	/**
	 * Access method for the m_id property.
	 * @return the current value of the m_id property
	 */
	public int getId() {
		return m_id;
	}

	/**
	 * Sets the value of the m_id property.
	 * @param arg new id value
	 */
	public void setId(int arg) {
		m_id = arg;
	}

	/**
	 * Access method for the m_containerId property.
	 * @return the current value of the m_containerId property
	 */
	public int getContainerId() {
		return m_containerId;
	}

	/**
	 * Sets the value of the m_containerId property.
	 * @param arg new container id value
	 */
	public void setContainerId(int arg) {
		m_containerId = arg;
	}

	/**
	 * Access method for the m_primaryKey property.
	 * @return the current value of the m_primaryKey property
	 */
	public String getPrimaryKey() {
		return m_primaryKey;
	}

	/**
	 * Sets the value of the m_primaryKey property.
	 * @param arg new primary key value
	 */
	public void setPrimaryKey(String arg) {
		m_primaryKey = arg;
	}

	/**
	 * Access method for the m_versionId property.
	 * @return the current value of the m_versionId property
	 */
	public int getVersionId() {
		return m_versionId;
	}

	/**
	 * Sets the value of the m_versionId property.
	 * @param arg new version id value
	 */
	public void setVersionId(int arg) {
		m_versionId = arg;
	}

	/**
	 * Access method for the m_nextVersionId property.
	 * @return the current value of the m_nextVersionId property
	 */
	public int getNextVersionId() {
		return m_nextVersionId;
	}

	/**
	 * Sets the value of the m_nextVersionId property.
	 * @param arg new next version id value
	 */
	public void setNextVersionId(int arg) {
		m_nextVersionId = arg;
	}

	/**
	 * Access method for the m_status property.
	 * @return the current value of the m_status property
	 */
	public String getStatus() {
		return m_status;
	}

	/**
	 * Sets the value of the m_status property.
	 * @param arg new status value
	 */
	public void setStatus(String arg) {
		m_status = arg;
	}

	/**
	 * Access method for the m_collabInfo property.
	 * @return the current value of the m_collabInfo property
	 */
	public String getCollabInfo() {
		return m_collabInfo;
	}

	/**
	 * Sets the value of the m_collabInfo property.
	 * @param arg new collab info value
	 */
	public void setCollabInfo(String arg) {
		m_collabInfo = arg;
	}

	/**
	 * Access method for the m_entryType property.
	 * @return the current value of the m_entryType property
	 */
	public String getEntryType() {
		return m_entryType;
	}

	/**
	 * Sets the value of the m_entryType property.
	 * @param arg new entry type value
	 */
	public void setEntryType(String arg) {
		m_entryType = arg;
	}

	/**
	 * Access method for the m_lastModified property.
	 * @return the current value of the m_lastModified property
	 */
	public long getLastModified() {
		return m_lastModified;
	}

	/**
	 * Sets the value of the m_lastModified property.
	 * @param arg new last modified value
	 */
	public void setLastModified(long arg) {
		m_lastModified = arg;
	}

	/**
	 * Method for debugging.
	 * @return the debug string the represents this object
	 */
	public String toString() {
		// Each field is written on its own line as name = 'value'. A null string prints as null
		// inside the quotes.
		return new StringBuffer()
				.append("<== object 'DbEntry'\n    m_companyId = '")
				.append(m_companyId).append("'\n").append("    m_id = '")
				.append(m_id).append("'\n").append("    m_containerId = '")
				.append(m_containerId).append("'\n").append(
						"    m_primaryKey = '").append(m_primaryKey).append(
						"'\n").append("    m_versionId = '").append(m_versionId)
				.append("'\n").append("    m_nextVersionId = '").append(
						m_nextVersionId).append("'\n")
				.append("    m_status = '").append(m_status).append("'\n")
				.append("    m_collabInfo = '").append(m_collabInfo).append(
						"'\n").append("    m_entryType = '").append(m_entryType)
				.append("'\n").append("    m_lastModified = '").append(
						m_lastModified).append("'\n")
				.append("==>\n").toString();
	}

	/**
	 * Constructor used to transforms an GenCtgItmItem to a
	 * com.ibm.ccd.element.common.DbEntry
	 * @param genObj the data to be transferred to the new Object
	 */
	public DbEntry(GenCtgItmItem genObj) {
		// The entry type is not read from the item row. It is always set to the item constant, so
		// a DbEntry built here reports itself as an item.
		this(genObj.getCompanyId(), genObj.getId(), genObj.getContainerId(),
				genObj.getPrimaryKey(), genObj.getVersionId(), genObj
						.getNextVersionId(), genObj.getStatus(), genObj
						.getCollabInfo(), EntryTypeEnum.ITEM_ENUM.db, genObj
						.getLastModified());
	}

	/**
	 * Constructor used to transforms an GenCtgCatCategory to a
	 * com.ibm.ccd.element.common.DbEntry
	 * @param genObj the data to be transferred to the new Object
	 */
	public DbEntry(GenCtgCatCategory genObj) {
		// The same mapping as the item constructor, except that the entry type is fixed to the
		// category constant.
		this(genObj.getCompanyId(), genObj.getId(), genObj.getContainerId(),
				genObj.getPrimaryKey(), genObj.getVersionId(), genObj
						.getNextVersionId(), genObj.getStatus(), genObj
						.getCollabInfo(), EntryTypeEnum.CATEGORY_ENUM.db, genObj
						.getLastModified());
	}

	/**
	 * Tranforms a com.ibm.ccd.element.common.DbEntry to an GenCtgItmItem.
	 * @return the GenCtgItmItem transformed object
	 */
	public GenCtgItmItem getGenCtgItmItem() {
		// The entry type is not passed on, because the item class takes no such field. Converting
		// a category-typed entry here therefore drops that type silently.
		return new GenCtgItmItem(m_companyId, m_id, m_containerId, m_primaryKey,
				m_versionId, m_nextVersionId, m_status, m_collabInfo,
				m_lastModified);
	}

	/**
	 * Tranforms a com.ibm.ccd.element.common.DbEntry to an GenCtgCatCategory.
	 * @return the GenCtgCatCategory transformed object
	 */
	public GenCtgCatCategory getGenCtgCatCategory() {
		// As with the item conversion, m_entryType is not carried over. The caller is responsible
		// for choosing the matching conversion.
		return new GenCtgCatCategory(m_companyId, m_id, m_containerId,
				m_primaryKey, m_versionId, m_nextVersionId, m_status,
				m_collabInfo, m_lastModified);
	}

} // DbEntry
