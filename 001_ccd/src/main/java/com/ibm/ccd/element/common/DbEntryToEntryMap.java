package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.MapTypeEnum;
import com.ibm.ccd.common.gendb.GenCntEemEntryEntryMap;
import com.ibm.ccd.common.gendb.GenCtgCcmCategoryCategoryMap;
import com.ibm.ccd.common.gendb.GenCtgIcmItemCategoryMap;
import com.ibm.ccd.common.gendb.GenOrgComCategoryOrgMap;
import com.ibm.ccd.common.gendb.GenOrgIomItemOrganizationMap;
import com.ibm.ccd.common.util.Const;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Database values of a map between two entries, convertible to and from the
 * generated map classes.
 */
public class DbEntryToEntryMap {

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
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/element/common/DbEntryToEntryMap.java#1 $";

	/**
	 * Tagged name.
	 */
	private static final String cvsTagName = "$Name:  $";

	/**
	 * Shared zero-length array. Being empty, it can be handed out to any caller without copying.
	 */
	public static final DbEntryToEntryMap[] EMPTY_ARRAY = new DbEntryToEntryMap[] { };

	/**
	 * The company id of this set.
	 */
	private int m_companyId;

	/**
	 * The source entry id for this set.
	 */
	private int m_srcEntryId;

	/**
	 * The source container id for this set.
	 */
	private int m_srcContainerId;

	/**
	 * The destination entry id for this set.
	 */
	private int m_dstEntryId;

	/**
	 * The destination container id for this set.
	 */
	private int m_dstContainerId;

	/**
	 * The version id for this set.
	 */
	private int m_versionId;

	/**
	 * The next version id for this set.
	 */
	private int m_nextVersionId;

	/**
	 * The map type for this set.
	 */
	private String m_mapType;

	/**
	 * Constructor.
	 * @param companyId      the company id
	 * @param srcEntryId     the source id
	 * @param srcContainerId the source container id
	 * @param dstEntryId     the destination id
	 * @param dstContainerId the destination container id
	 * @param versionId      the version id
	 * @param nextVersionId  the next id
	 * @param mapType        the type string
	 */
	public DbEntryToEntryMap(int companyId, int srcEntryId,
			int srcContainerId, int dstEntryId, int dstContainerId,
			int versionId, int nextVersionId, String mapType) {
		// No null or range checks are made here. An absent map type remains null.
		m_companyId = companyId;
		m_srcContainerId = srcContainerId;
		m_srcEntryId = srcEntryId;
		m_dstContainerId = dstContainerId;
		m_dstEntryId = dstEntryId;
		m_versionId = versionId;
		m_nextVersionId = nextVersionId;
		m_mapType = mapType;
	}

	/**
	 * custom copy constructor
	 * @param entryToEntryMapToCopy the item to copy
	 */
	public DbEntryToEntryMap(DbEntryToEntryMap entryToEntryMapToCopy) {
		// Copies every field directly. The map type string is shared with the source object.
		m_companyId = entryToEntryMapToCopy.m_companyId;
		m_srcContainerId = entryToEntryMapToCopy.m_srcContainerId;
		m_srcEntryId = entryToEntryMapToCopy.m_srcEntryId;
		m_dstContainerId = entryToEntryMapToCopy.m_dstContainerId;
		m_dstEntryId = entryToEntryMapToCopy.m_dstEntryId;
		m_versionId = entryToEntryMapToCopy.m_versionId;
		m_nextVersionId = entryToEntryMapToCopy.m_nextVersionId;
		m_mapType = entryToEntryMapToCopy.m_mapType;
	}

	/**
	 * Access method for the m_companyId property.
	 * @return the current value of the m_companyId property
	 */
	public int getCompanyId() {
		return m_companyId;
	}

	/**
	 * Access method for the m_srcContainerId property.
	 * @return the current value of the m_srcContainerId property
	 */
	public int getSrcContainerId() {
		return m_srcContainerId;
	}

	/**
	 * Sets the value of the m_srcContainerId property.
	 * @param arg new source container id value
	 */
	public void setSrcContainerId(int arg) {
		m_srcContainerId = arg;
	}

	/**
	 * Access method for the m_srcEntryId property.
	 * @return the current value of the m_srcEntryId property
	 */
	public int getSrcEntryId() {
		return m_srcEntryId;
	}

	/**
	 * Sets the value of the m_srcEntryId property.
	 * @param arg new source entry id value
	 */
	public void setSrcEntryId(int arg) {
		m_srcEntryId = arg;
	}

	/**
	 * Access method for the m_dstContainerId property.
	 * @return the current value of the m_dstContainerId property
	 */
	public int getDstContainerId() {
		return m_dstContainerId;
	}

	/**
	 * Sets the value of the m_dstContainerId property.
	 * @param arg new dest container id value
	 */
	public void setDstContainerId(int arg) {
		m_dstContainerId = arg;
	}

	/**
	 * Access method for the m_dstEntryId property.
	 * @return the current value of the m_dstEntryId property
	 */
	public int getDstEntryId() {
		return m_dstEntryId;
	}

	/**
	 * Sets the value of the m_dstEntryId property.
	 * @param arg new dest entry id value
	 */
	public void setDstEntryId(int arg) {
		m_dstEntryId = arg;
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
	 * Access method for the m_mapType property.
	 * @return the current value of the m_mapType property
	 */
	public String getMapType() {
		return m_mapType;
	}

	/**
	 * Sets the value of the m_mapType property.
	 * @param arg new map type value
	 */
	public void setMapType(String arg) {
		m_mapType = arg;
	}

	/**
	 * Method for debugging.
	 * @return a debug string
	 */
	public String toString() {
		return new StringBuffer().append(
				"<== object 'DbEntryToEntryMap'\n    m_companyId = '").append(
				m_companyId).append("'\n").append(
				"    m_srcContainerId = '").append(m_srcContainerId).append(
				"'\n").append("    m_srcEntryId = '").append(m_srcEntryId)
				.append("'\n").append("    m_dstContainerId = '").append(
						m_dstContainerId).append("'\n").append(
						"    m_dstEntryId = '").append(m_dstEntryId).append(
						"'\n").append("    m_versionId = '").append(m_versionId)
				.append("'\n").append("    m_nextVersionId = '").append(
						m_nextVersionId).append("'\n")
				.append("    m_mapType = '").append(m_mapType).append("'\n")
				.append("==>\n").toString();
	}

	/**
	 * Constructor used to transforms an GenCtgIcmItemCategoryMap to a
	 * com.ibm.ccd.element.common.DbEntryToEntryMap
	 * @param genObj the data to be transferred to the new Object
	 */
	public DbEntryToEntryMap(GenCtgIcmItemCategoryMap genObj) {
		// Item-to-category rows map the catalog onto the source container, the item onto the
		// source entry, and the category tree and category onto the destination. The map type is
		// always the item-category constant.
		m_companyId = genObj.getCompanyId();
		m_srcContainerId = genObj.getCatalogId();
		m_srcEntryId = genObj.getItemId();
		m_dstContainerId = genObj.getCatTreeId();
		m_dstEntryId = genObj.getCategoryId();
		m_versionId = genObj.getVersionId();
		m_nextVersionId = genObj.getNextVersionId();
		m_mapType = MapTypeEnum.ICM_ENUM.db;
	}

	/**
	 * Constructor used to transforms an GenCtgCcmCategoryCategoryMap to a
	 * com.ibm.ccd.element.common.DbEntryToEntryMap
	 * @param genObj the data to be transferred to the new Object
	 */
	public DbEntryToEntryMap(GenCtgCcmCategoryCategoryMap genObj) {
		// Category-to-category rows keep their source and destination sides in the same roles. The
		// map type is always the category-category constant.
		m_companyId = genObj.getCompanyId();
		m_srcContainerId = genObj.getSrcCatTreeId();
		m_srcEntryId = genObj.getSrcCategoryId();
		m_dstContainerId = genObj.getDstCatTreeId();
		m_dstEntryId = genObj.getDstCategoryId();
		m_versionId = genObj.getVersionId();
		m_nextVersionId = genObj.getNextVersionId();
		m_mapType = MapTypeEnum.CCM_ENUM.db;
	}

	/**
	 * Constructor used to transforms an GenOrgIomItemOrganizationMap to a
	 * com.ibm.ccd.element.common.DbEntryToEntryMap
	 * @param genObj the data to be transferred to the new Object
	 */
	public DbEntryToEntryMap(GenOrgIomItemOrganizationMap genObj) {
		// The item-organization row supplies no version columns, so fixed values are used instead.
		// The version starts at 0 and the next version is MAX_VERSION.
		m_companyId = genObj.getCompanyId();
		m_srcContainerId = genObj.getCatalogId();
		m_srcEntryId = genObj.getItemId();
		m_dstContainerId = genObj.getOrganizationTreeId();
		m_dstEntryId = genObj.getOrganizationId();
		// Together with MAX_VERSION on the next line, this fixes the version range for every map
		// built from this row type.
		m_versionId = 0;
		m_nextVersionId = Const.MAX_VERSION;
		m_mapType = MapTypeEnum.IOM_ENUM.db;
	}

	/**
	 * Constructor used to transforms an GenOrgComCategoryOrgMap to a
	 * com.ibm.ccd.element.common.DbEntryToEntryMap
	 * @param genObj the data to be transferred to the new Object
	 */
	public DbEntryToEntryMap(GenOrgComCategoryOrgMap genObj) {
		// Category-to-organization rows also lack version columns, so they receive the same fixed
		// range of 0 to MAX_VERSION. Their map type is set to the same constant as item-organization
		// maps.
		m_companyId = genObj.getCompanyId();
		m_srcContainerId = genObj.getCategoryTreeId();
		m_srcEntryId = genObj.getCategoryId();
		m_dstContainerId = genObj.getOrganizationTreeId();
		m_dstEntryId = genObj.getOrganizationId();
		m_versionId = 0;
		m_nextVersionId = Const.MAX_VERSION;
		m_mapType = MapTypeEnum.IOM_ENUM.db;
	}

	/**
	 * Constructor used to transforms an GenCntEemEntryEntryMap to a
	 * com.ibm.ccd.element.common.DbEntryToEntryMap
	 * @param genObj the data to be transferred to the new Object
	 */
	public DbEntryToEntryMap(GenCntEemEntryEntryMap genObj) {
		// The generic entry-entry row carries every field, its map type included. That makes this
		// the only row type whose map type is taken from the row rather than fixed.
		m_companyId = genObj.getCompanyId();
		m_srcContainerId = genObj.getSrcContainerId();
		m_srcEntryId = genObj.getSrcEntryId();
		m_dstContainerId = genObj.getDstContainerId();
		m_dstEntryId = genObj.getDstEntryId();
		m_versionId = genObj.getVersionId();
		m_nextVersionId = genObj.getNextVersionId();
		m_mapType = genObj.getMapType();
	}

	/**
	 * Tranforms a com.ibm.ccd.element.common.DbEntryToEntryMap to an
	 * GenCtgIcmItemCategoryMap.
	 * @return the GenCtgIcmItemCategoryMap transformed object
	 */
	public GenCtgIcmItemCategoryMap getGenCtgIcmItemCategoryMap() {
		// The arguments follow the item-category constructor order, container before entry on each
		// side. The map type is not passed.
		return new GenCtgIcmItemCategoryMap(m_companyId, m_srcContainerId,
				m_srcEntryId, m_dstContainerId, m_dstEntryId, m_versionId,
				m_nextVersionId);
	}

	/**
	 * Tranforms a com.ibm.ccd.element.common.DbEntryToEntryMap to an
	 * GenCtgCcmCategoryCategoryMap.
	 * @return the GenCtgCcmCategoryCategoryMap transformed object
	 */
	public GenCtgCcmCategoryCategoryMap getGenCtgCcmCategoryCategoryMap() {
		return new GenCtgCcmCategoryCategoryMap(m_companyId, m_srcContainerId,
				m_srcEntryId, m_dstContainerId, m_dstEntryId, m_versionId,
				m_nextVersionId);
	}

	/**
	 * Tranforms a com.ibm.ccd.element.common.DbEntryToEntryMap to an
	 * GenOrgIomItemOrganizationMap.
	 * @return the GenOrgIomItemOrganizationMap transformed object
	 */
	public GenOrgIomItemOrganizationMap getGenOrgIomItemOrganizationMap() {
		// This constructor takes entry before container on each side, which is the reverse of the
		// item-category order. The version fields and map type are not carried over.
		return new GenOrgIomItemOrganizationMap(m_companyId, m_srcEntryId,
				m_srcContainerId, m_dstEntryId, m_dstContainerId);
	}

	/**
	 * Tranforms a com.ibm.ccd.element.common.DbEntryToEntryMap to an
	 * GenOrgComCategoryOrgMap.
	 * @return the GenOrgComCategoryOrgMap transformed object
	 */
	public GenOrgComCategoryOrgMap getGenOrgComCategoryOrgMap() {
		// The argument order is the same as the item-organization conversion: entry before
		// container on each side, with no version fields.
		return new GenOrgComCategoryOrgMap(m_companyId, m_srcEntryId,
				m_srcContainerId, m_dstEntryId, m_dstContainerId);
	}

	/**
	 * Tranforms a com.ibm.ccd.element.common.DbEntryToEntryMap to an
	 * GenCntEemEntryEntryMap.
	 * @return the GenCntEemEntryEntryMap transformed object
	 */
	public GenCntEemEntryEntryMap getGenCntEemEntryEntryMap() {
		// Entry comes before container on each side, followed by the version range and the map
		// type.
		return new GenCntEemEntryEntryMap(m_companyId, m_srcEntryId,
				m_srcContainerId, m_dstEntryId, m_dstContainerId, m_versionId,
				m_nextVersionId, m_mapType);
	}

	/**
	 * Reads the current ResultSet record into a new map object.
	 * @param ctx   the Austin context
	 * @param rs    the ResultSet retrieved from the query
	 * @return      DbEntryToEntryMap filled from data gotten from the query
	 * @exception SQLException if any error reported by JDBC
	 */
	public static DbEntryToEntryMap processRecord(AustinContext ctx,
			final ResultSet rs) throws SQLException {
		// The context is not used, and the call behaves exactly like the one-argument form.
		return processRecord(rs);
	}

	/**
	 * Reads the current ResultSet record into a new map object; SQL NULL
	 * integer columns become -1.
	 * @param rs the ResultSet retrieved from the query
	 * @return DbEntryToEntryMap filled from data gotten from the query
	 * @exception SQLException if any error reported by JDBC
	 */
	public static DbEntryToEntryMap processRecord(final ResultSet rs)
			throws SQLException {
		// Each integer column is read once. A 0 is then checked with wasNull, because getInt
		// returns 0 for SQL NULL. A real 0 stays 0 and a NULL becomes -1.
		int intVal;
		// Arguments are evaluated left to right, so wasNull always refers to the getInt just
		// before it. Column 1 is the company, columns 2 and 3 are the source container and entry,
		// columns 4 and 5 are the destination container and entry, and columns 6 and 7 are the
		// version and next version; no column holds a map type, which stays null. For example, if
		// column 2 is NULL and column 3 holds 42, the source entry is 42 and the source container
		// is -1.
		final DbEntryToEntryMap eem = new DbEntryToEntryMap(
				(intVal = rs.getInt(1)) == 0 ? (rs
						.wasNull() ? -1 : intVal) : intVal,
				(intVal = rs.getInt(3)) == 0 ? (rs
						.wasNull() ? -1 : intVal) : intVal,
				(intVal = rs.getInt(2)) == 0 ? (rs
						.wasNull() ? -1 : intVal) : intVal,
				(intVal = rs.getInt(5)) == 0 ? (rs
						.wasNull() ? -1 : intVal) : intVal,
				(intVal = rs.getInt(4)) == 0 ? (rs
						.wasNull() ? -1 : intVal) : intVal,
				(intVal = rs.getInt(6)) == 0 ? (rs
						.wasNull() ? -1 : intVal) : intVal,
				(intVal = rs.getInt(7)) == 0 ? (rs
						.wasNull() ? -1 : intVal) : intVal,
				null);
		// A new object is returned for the current row. The ResultSet cursor is not moved.
		return eem;
	} // processRecord(ResultSet)

} // DbEntryToEntryMap
