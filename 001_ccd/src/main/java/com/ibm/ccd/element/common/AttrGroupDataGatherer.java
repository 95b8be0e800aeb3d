package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.AbstractRsProcessor;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.Int2DProcessor;
import com.ibm.ccd.common.db.Query;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.db.QueryXML;
import com.ibm.ccd.common.db.String2DProcessor;
import com.ibm.ccd.common.enums.gen.AttributeGroupTypeEnum;
import com.ibm.ccd.common.enums.gen.NodeTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgAgdAttrGroupDynNode;
import com.ibm.ccd.common.gendb.GenCtgAgdAttrGroupDynNodeTable;
import com.ibm.ccd.common.gendb.GenCtgAglAttrGroupLocale;
import com.ibm.ccd.common.gendb.GenCtgAglAttrGroupLocaleTable;
import com.ibm.ccd.common.gendb.GenCtgAgnAttrGroupNode;
import com.ibm.ccd.common.gendb.GenCtgAgnAttrGroupNodeTable;
import com.ibm.ccd.common.gendb.GenCtgAtgAttrGroup;
import com.ibm.ccd.common.gendb.GenCtgAtgAttrGroupTable;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.IdName;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.SQLConstJava;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.IAttrGroupDataGatherer;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Class AttrGroupDataGatherer.
 *
 */
public class AttrGroupDataGatherer implements IAttrGroupDataGatherer 
{
	
	/** The Constant copyright. */
	public static final String copyright =
		"Licensed Material - Property of Northwind "
		+ ", 5724-I68. "
		+ "Copyright Northwind Inc. 2000, 2007 - All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
		+ "GSA ADP Schedule Contract with Northwind Inc.";

	/** The m_ctx. */
	AustinContext m_ctx;

	/** The static object definition for logger functions */
	static Logger logger = Logger.getLogger(AttrGroup.class.getName());
	public static final String AGN_INCLUDED_ROOT = "R";
	public static final String AGN_INCLUDED_GROUPING = "G";
	public static final String AGN_INCLUDED_LEAF = "L";
	public static final String AGN_INCLUDED_NONE = "N";

	/**
	 * Constructor: AttrGroupDataGatherer.
	 * 
	 * @param ctx
	 *            the Austin Context
	 */
	public AttrGroupDataGatherer(AustinContext ctx) 
	{
		this.m_ctx = ctx;
	}

	/**
	 * Gets the locales from db.
	 * 
	 * @param int
	 *            agId, int version_id
	 * @return Set of Locales
	 */
	public Set getLocalesFromDb(int agId, int version_id) 
	{

		GenCtgAglAttrGroupLocale[] genAgl = GenCtgAglAttrGroupLocaleTable
				.getByAttrGroupVersion(m_ctx, agId, version_id, version_id);

		Set locales = new HashSet();
		if (genAgl != null)
		{
			for (int i = 0; i < genAgl.length; i++) 
			{
				locales.add(LocaleUtils.getLocaleFromLocaleString(genAgl[i]
						.getLocale()));
			}
		}

		return locales;
	}
	
	/**
	 * Gets the locales associated with the passed in attribute group ids
	 * 
	 * @param agIds
	 *            int array
	 * @return Map of Sets of Locales - Key=attribute group id, value = locale
	 *         set
	 */
	public Map bulkGetLocalesByIds(int[] agIds) 
	{
		if (agIds != null && agIds.length > 0) 
		{
			String strAttrGroupIds = StringUtils.getCommaSeperatedList(agIds);
			return bulkGetLocalesByIds(strAttrGroupIds);
		} 
		else
		{
			return new HashMap();
		}
	}
	
	/**
	 * Gets the locales associated with the passed in attribute group ids
	 * 
	 * @param strAttrGroupIds
	 *            comma delimited string
	 * @return Map of Sets of Locales - Key=attribute group id, value = locale
	 *         set
	 */
	public Map bulkGetLocalesByIds(String strAttrGroupIds) 
	{
		String this_function = "AttrGroup::bulkGetLocalesByIds";
		m_ctx.getPerfLog().beginIteration(this_function);

		try
		{
			// An empty id string returns an empty map without querying.
			if (strAttrGroupIds.length() <= 0)
			{
				return new HashMap();
			}

			String query = new StringBuffer()
					.append("\n")
					.append(" SELECT * ")
					.append("\n")
					.append("   FROM tctg_agl_attr_group_locale ")
					.append("\n")
					.append("  WHERE ")
					.append(DelimitedStringTools
							.fixInStatementMaxExpression(
									"agl_attr_group_id in",
									strAttrGroupIds, false)).append("\n")
					.append("    AND agl_version_id <= ").append(Const.MAX_VERSION).append("\n")
					.append("    AND agl_next_version_id >= ").append(Const.MAX_VERSION)
					.toString();

			GenCtgAglAttrGroupLocale[] res = null;
			try 
			{
				IQuery q = new Query(m_ctx, query, null);
				res = (GenCtgAglAttrGroupLocale[]) q
						.execute(GenCtgAglAttrGroupLocaleTable.inst());
			} 
			catch (AustinException e) 
			{
				logger.error(e);
				return new HashMap();
			}

			HashMap hmLocalesSetForAttrId = new HashMap();
			for (int i = 0; i < res.length; i++) 
			{
				// The map keys are group ids as strings, and each value is the set of locales
				// found for that group.
				Set localesSet = (Set) hmLocalesSetForAttrId.get(res[i].getAttrGroupId() + "");

				if (localesSet == null) 
				{
					localesSet = new HashSet();
					hmLocalesSetForAttrId.put(res[i].getAttrGroupId() + "", localesSet);
				}

				localesSet.add(LocaleUtils.getLocaleFromLocaleString(res[i]
						.getLocale()));
			}

			return hmLocalesSetForAttrId;
		} 
		finally
		{
			m_ctx.getPerfLog().endIteration(this_function);
		}
	}
	
	/**
	 * Checks if an attribute group with the given name exists
	 * 
	 * @param name
	 *            String
	 * @return boolean
	 * @throws AustinException
	 *             the austin exception
	 */ 
	public boolean exists(String name) throws AustinException 
	{
		return (GenCtgAtgAttrGroupTable.getByName(m_ctx,
				m_ctx.getCompanyId(), name) == null) ? false : true;
	}

	/**
	 * Finds the AttrGroup objects for the given array of attrGroupIds.
	 * 
	 * @param ids
	 *            the ids
	 * @return Set of AttrGroup objects
	 */
	public Set bulkGetByIds(int[] ids) 
	{
		if (ids != null && ids.length > 0) 
		{
			String strAttrGroupIds = StringUtils.getCommaSeperatedList(ids);
			return bulkGetByIds(strAttrGroupIds);
		} 
		else 
		{
			return new HashSet();
		}
	}

	/**
	 * Finds the AttrGroup objects for the given ArrayList of attrGroupIds.
	 * 
	 * @param ArrayList
	 *            ids
	 * @return Set of AttrGroup objects
	 */
	public Set bulkGetByIds(ArrayList ids) 
	{
		if (ids != null && ids.size() > 0) 
		{
			String strAttrGroupIds = StringUtils.getCommaSeperatedList(ids);
			return bulkGetByIds(strAttrGroupIds);
		} 
		else
		{
			return new HashSet();
		}
	}

	/**
	 * Finds the AttrGroup objects for the given comma delimited string of
	 * attrGroupIds.
	 * 
	 * @param String
	 *            strAttrGroupIds
	 * @return Set of AttrGroup objects
	 */
	public Set bulkGetByIds(String strAttrGroupIds) 
	{
		if (strAttrGroupIds.length() <= 0) 
		{
			return new HashSet();
		}

		String this_function = "AttrGroup::bulkGetByIds";
		m_ctx.getPerfLog().beginIteration(this_function);

		String query = new StringBuffer().append("\n")
				.append(" SELECT * ").append("\n")
				.append("   FROM tctg_atg_attr_group ").append("\n")
				.append("  WHERE ")
				.append(
						DelimitedStringTools
								.fixInStatementMaxExpression("atg_id in",
										strAttrGroupIds, false)).toString();

		GenCtgAtgAttrGroup[] res = null;
		try
		{
			IQuery query_obj = new Query(m_ctx, query, null);
			res = (GenCtgAtgAttrGroup[]) query_obj
					.execute(GenCtgAtgAttrGroupTable.inst());
		} 
		catch (AustinException e) 
		{
			logger.error(e);
			m_ctx.getPerfLog().endIteration(this_function);
			return new HashSet();
		}

		// get the locales for all groups.
		Map locales = bulkGetLocalesByIds(strAttrGroupIds);

		Set alAttrGroup = new HashSet(res.length);
		for (int i = 0; i < res.length; i++) 
		{
			AttrGroup ag = new AttrGroup(res[i], null);
			// A group with no locale rows gets null from the map.
			ag.setLocales((Set) locales.get(ag.getId() + ""));
			alAttrGroup.add(ag);
		}

		m_ctx.getPerfLog().endIteration(this_function);
		return alAttrGroup;
	}
	 
	/**
	 * Fetch the AttrGroup object with id = attrGroupId.
	 * 
	 * @param id
	 *            the id
	 * @return the AttrGroup object
	 */
	public IAttrGroup getById(int id) 
	{
		try 
		{
			GenCtgAtgAttrGroup agr = GenCtgAtgAttrGroupTable.getById(m_ctx, id);
			return initLocalesHelper(agr);
		} 
		catch(AustinException e) 
		{
			logger.error("Error retrieving AttrGroup", e);
		}
		return null;
	}

	/**
	 * Get the AttrGroup object with attrGroupName = name.
	 * 
	 * @param name
	 *            the name
	 * @return the AttrGroup object
	 */
	public IAttrGroup getByName(String name) 
	{
		try 
		{
			GenCtgAtgAttrGroup agr = GenCtgAtgAttrGroupTable
					.getByName(m_ctx, m_ctx.getCompanyId(), name);
			return initLocalesHelper(agr);
		} 
		catch(AustinException e)
		{
			logger.error("Error retrieving AttrGroup", e);
		}
		return null;
	}

	/** 
     * private helper to get the locale info for this attr group.
     * 
     * @param agr
     *            the GenCtgAtgAttrGroup to create AttrGroup object
     * @return AttrGroup the AttrGroup objects
     */
	private IAttrGroup initLocalesHelper(GenCtgAtgAttrGroup agr) {
		if (agr == null)
			return null;

		// The locales are read at version MAX_VERSION.
		GenCtgAglAttrGroupLocale[] agl = GenCtgAglAttrGroupLocaleTable
				.getByAttrGroupVersion(m_ctx, agr.getId(),
						Const.MAX_VERSION, Const.MAX_VERSION);

		return new AttrGroup(agr, agl);
	}

	/**
	 * Get the AttrGroup's Id with attrGroupName = name.
	 * 
	 * @param name
	 *            the attr group name
	 * @return the int value
	 */
	public int getIdByName(String name) 
	{
		IAttrGroup atg = getByName(name);
		if (atg == null)
		{
			// A missing name returns Checks.ATTR_GROUP_ID_DEFAULT_VALUE instead of an id.
			return Checks.ATTR_GROUP_ID_DEFAULT_VALUE;
		}

		return atg.getId();
	}

	/**
	 * Gets the name by Id.
	 * 
	 * @param int id
	 * @return String name
	 */
	public String getNameById(int id) 
	{
		IAttrGroup atg = getById(id);
		if (atg == null) 
		{
			return null;
		}

		return atg.getName();
	}

	/**
	 * Finds the AttrGroup objects for the given array of attrGroupIds.
	 * 
	 * @param ids
	 *            the ids
	 * @return ArrayList of IdName objects
	 */
	public ArrayList getNamesByIds(ArrayList ids) 
	{
		String strAttrGroupIds = StringUtils.getCommaSeperatedList(ids);
		return getNamesByIds(strAttrGroupIds);
	}
	
	/**
	 * Finds the AttrGroup objects for the given array of attrGroupIds.
	 * 
	 * @param ids
	 *            the ids
	 * @return ArrayList of IdName objects
	 */
	public ArrayList getNamesByIds(int[] ids) 
	{
		String strAttrGroupIds = StringUtils.getCommaSeperatedList(ids);
		return getNamesByIds(strAttrGroupIds);
	}

	/**
	 * Finds the AttrGroup objects for the given array of attrGroupIds.
	 * 
	 * @param strAttrGroupIds
	 *            comma separated string
	 * @return ArrayList of IdName objects
	 */
	public ArrayList getNamesByIds(String strAttrGroupIds) 
	{
		ArrayList alIdName = new ArrayList();

		if (strAttrGroupIds.length() <= 0)
		{
			return alIdName;
		}

		String query = new StringBuffer()
				.append("\n")
				.append(" SELECT atg_id, atg_name ")
				.append("\n")
				.append("   FROM tctg_atg_attr_group ")
				.append("\n")
				.append("  WHERE ")
				.append(
						DelimitedStringTools
								.fixInStatementMaxExpression("atg_id in",
										strAttrGroupIds, false)).toString();

		String[][] res = (String[][]) null;
		try 
		{
			IQuery query_obj = new Query(m_ctx, query, null);
			res = (String[][]) query_obj.execute(String2DProcessor.inst());
		} 
		catch (AustinException e) 
		{
			logger.error("Failed to execute query: " + query, e);
		}

		// A failed query returns an empty list.
		if (res == null) 
		{
			return alIdName;
		}

		for (int i = 0; i < res.length; i++) 
		{
			IdName idName = new IdName(Checks.checkAttrGroupId(res[i][0]), res[i][1]);
			alIdName.add(idName);
		}

		return alIdName;
	}

	/**
	 * Gets the Nodes associated with the given attribute groups.
	 * 
	 * @return ArrayList of INode objects
	 */
	public ArrayList getNodes(ArrayList alAttrGroups) 
	{
		return getNodes(alAttrGroups, false);
	}

	/**
	 * Gets the ids of the Nodes associated with the given attribute groups.
	 * 
	 * @return ArrayList of node id strings
	 */
	public ArrayList getNodeIds(ArrayList alAttrGroups) 
	{
		return getNodes(alAttrGroups, true);
	}

	/**
	 * Gets the nodes
	 * 
	 * @param alAttrGroups
	 * @param idsOnly
	 * @return
	 */
	public ArrayList getNodes(ArrayList alAttrGroups, boolean idsOnly) 
	{
		if (alAttrGroups == null)
		{
			return null;
		}
		else 
		{
			// Spec-node pairs are always read at version MAX_VERSION, which means they come from
			// AttrGroupCache.
			int curr_version = Const.MAX_VERSION;
			ArrayList alNodes = new ArrayList(alAttrGroups.size());
			for (int i = 0; i < alAttrGroups.size(); i++) 
			{
				Object oAttrGroup = alAttrGroups.get(i);
				if (null != oAttrGroup) 
				{
					// Null entries are skipped. Every non-null entry must be an AttrGroup, or the
					// cast fails.
					int iAttrGroupId = ((AttrGroup) alAttrGroups.get(i)).getId();
					Collection specNodeIds = getSpecNodeIdSet(iAttrGroupId,curr_version);

						for (Iterator it = specNodeIds.iterator(); it.hasNext();)
						{
							SpecNodeId sn = (SpecNodeId) it.next();
							if (sn == null)
								continue;

							ISpec spc = m_ctx.getCatalogMgr().getSpecById(sn.getSpecId());
							int nodeId = sn.getNodeId();
							// The spec's root node is never returned. Nodes that getINode cannot
							// resolve are dropped as well.
							if (nodeId != spc.getRootNode().getId())
							{
								INode nod = spc.getINode(nodeId);
								if (nod != null)
								{
									if (!idsOnly) 
									{
										alNodes.add(nod);
									} else 
									{
										alNodes.add(nod.getId() + "");
									}
								}
							}
						}
					}
				}

			return alNodes;
		}

	}

	/**
	 * getSpecNodeIdSet() - returns a collection of the SpecNodeIds that are
	 * part of this attribute group.
	 * 
	 * @param int
	 *            AttrGroup Id
	 * @param versionId
	 *            the version id
	 * @return Collection of SpecNodeId objects
	 */
	public Set getSpecNodeIdSet(int attrGroupId, int versionId) 
	{
		return getSpecNodeIdSetForIds(attrGroupId + "", versionId);
	}

	/**
	 * getSpecNodeIdSetForIds() - returns a collection of the SpecNodeIds that
	 * are part of the attribute groups in the ArrayList.
	 * 
	 * @param ArrayList
	 *            Attribute Group Ids
	 * @return Set of SpecNodeId objects
	 */
	public Set getSpecNodeIdSetForIds(ArrayList attrGroupIds, int versionId) 
	{
		String strAttrGroupIds = StringUtils.getCommaSeperatedList(attrGroupIds);
		return getSpecNodeIdSetForIds(strAttrGroupIds, versionId);
	}

	/**
	 * getSpecNodeIdSetForIds() - returns a collection of the SpecNodeIds that
	 * are part of the attribute groups in the array.
	 * 
	 * @param int
	 *            attrGroupIds
	 * @return Set of SpecNodeId objects
	 */
	public Set getSpecNodeIdSetForIds(int[] attrGroupIds, int versionId) 
	{
		String strAttrGroupIds = StringUtils.getCommaSeperatedList(attrGroupIds);
		return getSpecNodeIdSetForIds(strAttrGroupIds, versionId);
	}

	/**
	 * getSpecNodeIdSetForIds() - returns a collection of the SpecNodeIds that
	 * are part of the attribute groups in the comma delimited string.
	 * 
	 * @param String
	 *            strAttrGroupIds
	 * @return Set of SpecNodeId objects
	 */
	public Set getSpecNodeIdSetForIds(String strAttrGroupIds, int versionId) 
	{
		if (strAttrGroupIds == null || strAttrGroupIds.length() <= 0)
		{
			return new HashSet();
		}
		else if (versionId == Const.MAX_VERSION) 
		{
			return AttrGroupCache.getInstance().getSpecNodeIdSet(m_ctx, strAttrGroupIds);
		}
		else 
		{
			String this_function = "AttrGroup::getSpecNodeIdSetForIds";
			m_ctx.getPerfLog().beginIteration(this_function);

			String query = new StringBuffer()
					.append("\n")
					.append(" SELECT agn_spec_id, agn_node_id ")
					.append("\n")
					.append("   FROM tctg_agn_attr_group_node ")
					.append("\n")
					.append("  WHERE ")
					.append(
							DelimitedStringTools
									.fixInStatementMaxExpression(
											"agn_attr_group_id in",
											strAttrGroupIds, false)).append(
							"\n").append("    AND agn_version_id <= ")
					.append(versionId).append("\n").append(
							"    AND agn_next_version_id >= ").append(
							versionId).toString();

			IQuery q = new Query(m_ctx, query, null);
			q
					.setErrMsg("Failed to execute AGN query: "
							+ query);
			final Set specNodeIdList = new HashSet();
			try 
			{
				q.execute(new AbstractRsProcessor() {public Object processRecord(
							AustinContext ctx, ResultSet rs)
							throws AustinException, SQLException 
					{
						int specId = rs.getInt(1);
						int nodeId = rs.getInt(2);
						SpecNodeId specNodeId = new SpecNodeId(specId, nodeId);
						specNodeIdList.add(specNodeId);
						return null;
					}
				});

			} 
			catch (Exception e) 
			{
				logger.error(e);
			}

			m_ctx.getPerfLog().endIteration(this_function);
			return specNodeIdList;
		}
	}
	
	/**
	 * getOrderedSpecNodeIdListForIds() - returns an ordered (by node name) list of the SpecNodeIds that
	 * are part of the attribute groups in the comma delimited string.
	 * 
	 * @param String
	 *            strAttrGroupIds
	 * @return List of SpecNodeId objects
	 */
	public List getOrderedSpecNodeIdListForIds(String strAttrGroupIds, int versionId) 
	{
		if (strAttrGroupIds == null || strAttrGroupIds.length() <= 0)
		{
			return new ArrayList();
		}
		else if (versionId == Const.MAX_VERSION) 
		{
			return AttrGroupCache.getInstance().getOrderedSpecNodeIdList(m_ctx, strAttrGroupIds);
		}
		else 
		{
			String this_function = "AttrGroup::getOrderedSpecNodeIdListForIds";
			m_ctx.getPerfLog().beginIteration(this_function);

			// The nodes are joined and filtered at the same version, so the order by nod_name uses
			// the names valid at versionId.
			String query = new StringBuffer()
					.append("\n")
					.append(" SELECT agn_spec_id, agn_node_id, nod_name ")
					.append("\n")
					.append("   FROM tctg_agn_attr_group_node, tctg_nod_node ")
					.append("\n")
					.append("  WHERE ")
					.append(
							DelimitedStringTools
									.fixInStatementMaxExpression(
											"agn_attr_group_id in",
											strAttrGroupIds, false)).append(
							"\n").append("    AND agn_spec_id = nod_spec_id ").append(
							"\n").append("    AND ").append("agn_node_id = nod_id ").append(
									"\n").append("    AND agn_version_id <= ")
					.append(versionId).append("\n").append(
							"    AND agn_next_version_id >= ").append(
							versionId).append("\n").append("    AND nod_version_id <= ")
							.append(versionId).append("\n").append("    AND nod_next_version_id >= ").append(
									versionId).append("\n")
					.append(" ORDER BY nod_name ").toString();
			
			IQuery q = new Query(m_ctx, query, null);
			q.setErrMsg("Failed to execute AGN query: " + query);
			final List specNodeIdList = new ArrayList();
			try 
			{
				q.execute(new AbstractRsProcessor() {public Object processRecord(
							AustinContext ctx, ResultSet rs)
							throws AustinException, SQLException 
					{
						int specId = rs.getInt(1);
						int nodeId = rs.getInt(2);
						SpecNodeId specNodeId = new SpecNodeId(specId, nodeId);
						specNodeIdList.add(specNodeId);
						return null;
					}
				});

			} 
			catch (Exception e) 
			{
				logger.error(e);
			}

			m_ctx.getPerfLog().endIteration(this_function);
			return specNodeIdList;
		}
	}
	
	/**
	 * getSpecNodeIdHashMapForIds() - returns a Map object with the SpecNodeIds that
	 * are part of the attribute groups in the comma delimited string, keyed by
	 * attribute group id.
	 * 
	 * @param String
	 *            strAttrGroupIds
	 * @return Map of SpecNodeId objects
	 */
	public Map getSpecNodeIdHashMapForIds(String strAttrGroupIds, int versionId) 
	{
		if (strAttrGroupIds == null || strAttrGroupIds.length() <= 0)
		{
			return new HashMap();
		}
		else if (versionId == Const.MAX_VERSION) 
		{
			return AttrGroupCache.getInstance().getSpecNodeIdHashMap(m_ctx, strAttrGroupIds);
		}
		else
		{
			String this_function = "AttrGroup::getSpecNodeIdHashMapForIds";
			m_ctx.getPerfLog().beginIteration(this_function);

			String query = new StringBuffer()
					.append("\n")
					.append(" SELECT agn_attr_group_id, agn_spec_id, agn_node_id ")
					.append("\n")
					.append("   FROM tctg_agn_attr_group_node ")
					.append("\n")
					.append("  WHERE ")
					.append(
							DelimitedStringTools
									.fixInStatementMaxExpression(
											"agn_attr_group_id in",
											strAttrGroupIds, false)).append(
							"\n").append("    AND agn_version_id <= ")
					.append(versionId).append("\n").append(
							"    AND agn_next_version_id >= ").append(
							versionId).toString();

			IQuery q = new Query(m_ctx, query, null);
			q.setErrMsg("Failed to execute getSpecNodeIdHashMapForIds query: " + query);
			final Map hmAttrGroupIdSpecNodeSet = new HashMap();
			try 
			{
				q.execute(new AbstractRsProcessor() {
					public Object processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException 
					{
						int attrGroupId = rs.getInt(1);
						int specId = rs.getInt(2);
						int nodeId = rs.getInt(3);
						// The map keys are group ids as strings. For example, group 42 is stored
						// under "42".
						Set specNodeIdSet = (Set) hmAttrGroupIdSpecNodeSet.get(attrGroupId + "");

						if (specNodeIdSet == null) 
						{
							specNodeIdSet = new HashSet();
							hmAttrGroupIdSpecNodeSet.put(attrGroupId + "", specNodeIdSet);
						}

						SpecNodeId specNodeId = new SpecNodeId(specId, nodeId);
						specNodeIdSet.add(specNodeId);
						return null;
					}
				});

			} 
			catch (Exception e) 
			{
				logger.error(e);
			}

			m_ctx.getPerfLog().endIteration(this_function);
			return hmAttrGroupIdSpecNodeSet;
		}
	}
   
	/**
	 * Gets the ids and names of all attr groups.
	 * 
	 * @return Set of IdName objects
	 * @throws AustinException
	 *             the austin exception
	 */
	public Set getAllAttrGroupIdName() throws AustinException 
	{
		String[][] idNameStr = QueryExec.getAllAttrGroups(m_ctx,
				m_ctx.getCompanyId());
		HashSet hsIdName = new HashSet(idNameStr.length);
		for (int i = 0; i < idNameStr.length; i++) 
		{
			IdName idName = new IdName(Checks.checkAttrGroupId(idNameStr[i][0]),idNameStr[i][1]);
			hsIdName.add(idName);
		}

		return hsIdName;
	}

	/**
	 * Gets the ids and names of all attr groups of the given type.
	 * 
	 * @return Set of IdName objects
	 * @throws AustinException
	 *             the austin exception
	 */
	public Set getAllAttrGroupIdNameByType(AttributeGroupTypeEnum type)
																		throws AustinException 
	{
		String[][] idNameStr = QueryExec.getAllAttrGroupsOfType(m_ctx,
				m_ctx.getCompanyId(), type.db);
		HashSet hsIdName = new HashSet(idNameStr.length);
		for (int i = 0; i < idNameStr.length; i++) 
		{
			IdName idName = new IdName(Checks.checkAttrGroupId(idNameStr[i][0]),idNameStr[i][1]);
			hsIdName.add(idName);
		}

		return hsIdName;
	}

	/**
	 * Gets the CSV string for id name entries.
	 * 
	 * @param entries
	 *            the entries
	 * @return the cSV string for id name entries
	 */
	public String getCSVStringForIdName(final Set entries) 
	{
		int num = entries.size();
		Iterator itr = entries.iterator();
		StringBuffer csvString = new StringBuffer();
		// Names are joined with commas and no escaping, in the set's iteration order. For example,
		// the names a and b give "a,b", and an empty set gives "".
		for (int i = 0; i < num; i++) 
		{
			IdName idName = (IdName) itr.next();
			csvString
					.append(((i == 0) ? "" : ",") + (idName.getName()) + "");
		}

		return csvString.toString();
	}

	/**
	 * Adds elements to an atribute group.
	 * 
	 * @param attrGroupId
	 *            the attr group id
	 * @param sel
	 *            the StaticAttributeSelection object
	 * @throws Exception
	 *             on error
	 */
	public void add(int attrGroupId, StaticAttributeSelection sel) throws Exception 
	{
		for (Iterator it = sel.getAttributes().iterator(); it.hasNext();) 
		{
			SpecNodeId sn = (SpecNodeId) it.next();
			add(attrGroupId, sn, false);
		}

		// Include all the localized attributes
		SpecNodeId[] localized = sel.getLocalized();
		for (int i = 0; i < localized.length; i++) 
		{
			SpecNodeId sn = localized[i];
			addDynamicGroupingNode(attrGroupId, sn.getSpecId(), sn
					.getNodeId(), false);
		}

		// Include all the dynamic specs
		addDynamicSpecs(attrGroupId, sel.getSpecIds());

		// Cache cleaning is held back in the per-node calls and done once here.
		m_ctx.getCtgViewMgr().cleanCacheForAttrGroup(attrGroupId);
	}

	/** 
	 * Delete the matching record(s) added in the current version (if any),
	 * else set the next version id of the matching record(s)
	 * to the current version id - 1
	 */
	private void versionDeleteFromAgn(int attrGroupId, int specId, int nodeId) 
	{
		try 
		{
			int currentVersion = m_ctx.getCatalogMgr().getCurrentVersion();
			int numOfRowsDeleted =
				GenCtgAgnAttrGroupNodeTable.delByAttrGroupSpecNodeId(
					m_ctx,
					attrGroupId,
					specId,
					nodeId,
					currentVersion,
					Const.MAX_VERSION);
			
			// A row inserted in the current version is removed outright. Only when none was
			// removed are the older rows closed, by setting their next version to the version
			// before the current one. For example, with current version 12 they stay visible up to
			// version 11.
			if (numOfRowsDeleted < 1)
				QueryExec.updateAgnNextVersion(
					m_ctx,
					currentVersion - 1,
					attrGroupId,
					specId,
					nodeId,
					currentVersion);
		} catch (AustinException e) {
			logger.error(e);
		}
	}

	/** 
	 * Delete the matching record(s) added in the current version (if any),
	 * else set the next version id of the matching record(s)
	 * to the current version id - 1
	 */
	private void versionDeleteFromAgd(int attrGroupId, int specId, int nodeId) 
	{
		try 
		{
			int currentVersion = m_ctx.getCatalogMgr().getCurrentVersion();
			int numOfRowsDeleted =
				GenCtgAgdAttrGroupDynNodeTable.delByAttrGroupSpecNodeId(
					m_ctx,
					attrGroupId,
					specId,
					nodeId,
					currentVersion,
					Const.MAX_VERSION);
			
			// Same rule as for agn: a row created in the current version is deleted, and otherwise
			// the older row is closed at current version - 1.
			if (numOfRowsDeleted < 1)
				QueryExec.updateAgdNextVersion(
					m_ctx,
					currentVersion - 1,
					attrGroupId,
					specId,
					nodeId,
					currentVersion);
		} catch (AustinException e) {
			logger.error(e);
		}
	}

	/** 
	 * Delete the records from the Attribute Group Node
	 * @param attrGroupId
	 * @param specIdSet
	 */
	private void purgeAgn(int attrGroupId, Collection specIdSet) 
		throws AustinException
	{
		// Now get all the grouping nodes for this attr group
		String groupNodesQuery = "select agn_node_id from agn where agn_attr_group_id = "
				+ attrGroupId + " and agn_included = '" + AGN_INCLUDED_GROUPING + "'";
		IQuery query = m_ctx.getDBContext().newQuery(groupNodesQuery);
		String[][] res = (String[][]) query.execute();
		
		
		String[] groupNodeIds = new String[res.length];
		for (int i = 0; i < res.length; i++)
		{
			String nodeID = res[i][0];
			groupNodeIds[i] = nodeID;
		}
		
		
		// run the specExplorerServerSearchQuery for all the spec-node pairs
		// collect the node ids that need not be deleted.
		ArrayList nodesNotToConsider = new ArrayList(); 
		// Every node returned for a grouping node of this group, in any of the given specs, is
		// kept out of the delete below.
		Iterator iter = specIdSet.iterator();
		while (iter.hasNext())
		{
			Integer specID = (Integer) iter.next();
			for (int j = 0; j < groupNodeIds.length; j++)
			{
				String nodeId = groupNodeIds[j];
				String q1 = SQLConstJava.specExplorerServerSearchQuery(specID, Integer.parseInt(nodeId));
				
				IQuery query1 = m_ctx.getDBContext().newQuery(q1);
				String[][] res1 = (String[][]) query1.execute();
				
				for (int k = 0; k < res1.length; k++)
				{
					String nodeIdNotToConsider = res1[k][0];
					nodesNotToConsider.add(nodeIdNotToConsider);
				}
			}
		}
		
		

		// Only rows marked AGN_INCLUDED_NONE are removed. An empty spec set leaves the spec filter
		// off, so the delete covers every spec in the group.
		String q = "delete from agn where agn_attr_group_id = " + attrGroupId
				+ "  and agn_included = '" + AGN_INCLUDED_NONE + "'";
		if (specIdSet != null && specIdSet.size() > 0)
		{
			q = q + " and " + DelimitedStringTools.fixInStatementMaxExpression(
					"agn_spec_id in", specIdSet, false);
		}
		// The NOT IN clause is added only when something must be kept, because an empty list would
		// produce an invalid clause.
		if (nodesNotToConsider.size() > 0)
		{
			q = q + " and " + DelimitedStringTools.fixInStatementMaxExpression(
					"agn_node_id not in", nodesNotToConsider, false);
		}
		m_ctx.getDBContext().executeUpdate(q);
	}
	
	/** 
	 * Populate the Attribute Group Node
	 * @param attrGroupId
	 * @param currentVersionId
	 */
	private void populateAgn(int attrGroupId, int currentVersionId) 
		throws AustinException
	{
		// Fills in AGN_INCLUDED_NONE rows from the current version onward. Callers run purgeAgn or
		// their own inserts first, so the rows added here do not duplicate existing ones.
		SQLConstJava.attrGroupPopulateAgn(m_ctx, 
				attrGroupId, AGN_INCLUDED_NONE, 
				Const.MAX_VERSION, currentVersionId);
	}
	
	/**
	 * Remove one or more specs from an attribute group.
	 * 
	 * @param attrGroupId
	 *            the attr group id
	 * @param sel
	 *            the StaticAttributeSelection object
	 * @throws Exception
	 *             on error
	 */
	public void remove(int attrGroupId, StaticAttributeSelection sel) throws Exception 
	{
		
		// for all the specs for which a node may need to be re-included we 
		// need to purge agn so that there are no duplicate entries.
		purgeAgn(attrGroupId, sel.getAllSpecIds());
		
		
		// Get the current version.
		int currentVersionId = m_ctx.getCatalogMgr().getCurrentVersion();

		// Remove the attributes from the attribute group
		for (Iterator it = sel.getAttributes().iterator(); it.hasNext();) 
		{
			SpecNodeId sn = (SpecNodeId) it.next();
			versionDeleteFromAgn(attrGroupId, sn.getSpecId(), sn.getNodeId());
		}
		// Remove the localized attributes from the attribute group
		SpecNodeId[] localized = sel.getLocalized();
		for (int i = 0; i < localized.length; i++) 
		{
			SpecNodeId sn = localized[i];

			// 1. Get the ids of all the child nodes 
			// 2. Version-delete the matching child nodes from the agn 
			// 3. Version-delete the matching child nodes from the agd 
			String q1 = SQLConstJava.specExplorerServerSearchQuery(sn.getSpecId(), sn.getNodeId());
			IQuery query1 = m_ctx.getDBContext().newQuery(q1);
			String[][] res1 = (String[][]) query1.execute();

			ArrayList childNodes = new ArrayList();
			for (int k = 0; k < res1.length; k++)
			{
				// Each descendant is closed in both agn and agd. The node itself is handled only
				// when it has no descendants.
				String childNode = res1[k][0];
				childNodes.add(childNode);
				versionDeleteFromAgn(attrGroupId, sn.getSpecId(), Integer.parseInt(childNode));
				versionDeleteFromAgd(attrGroupId, sn.getSpecId(), Integer.parseInt(childNode));
			}
			
			// 4. do this for the parent also when there are no child nodes
			if (res1.length == 0)
			{
				versionDeleteFromAgn(attrGroupId, sn.getSpecId(), sn.getNodeId());
				versionDeleteFromAgd(attrGroupId, sn.getSpecId(), sn.getNodeId());
				
				// 5. Remove the spec from agn and agd
				deleteDynamicSpec(attrGroupId, sn.getSpecId(), currentVersionId);
			}
		}

		// Remove any dynamic specs
		List specIds = sel.getSpecIds();
		if (specIds != null) 
		{
			for (Iterator it = specIds.iterator(); it.hasNext();) 
			{
				deleteDynamicSpec(attrGroupId, ((Integer) it.next()).intValue(), currentVersionId);
			}
		}
		
		// Now repopulate the attribute group node entries for all nodes 
		// that are not currently included
		populateAgn(attrGroupId, currentVersionId);
		m_ctx.getCtgViewMgr().cleanCacheForAttrGroup(attrGroupId);
	}
	
	/**
	 * Removes all the attributes from an attr group.
	 * 
	 * @param attrGroupId
	 *            the attr group id
	 * @throws AustinException
	 *             the austin exception
	 */
	public void removeAll(int attrGroupId) throws AustinException
	{
		int currentVersionId = m_ctx.getCatalogMgr().getCurrentVersion();
		// remove all attributes from the attribute group
		GenCtgAgnAttrGroupNodeTable.delByAttrGroupIdVerId(m_ctx,
				attrGroupId, currentVersionId,
				Const.MAX_VERSION);
		//Update the latest revisions
		String q = "update agn set agn_next_version_id = "
				+ (currentVersionId - 1) + " where agn_attr_group_id = "
				+ attrGroupId + " and agn_next_version_id = " + Const.MAX_VERSION;
		m_ctx.getDBContext().executeUpdate(q);

		// Remove any dynamic specs
		GenCtgAgdAttrGroupDynNodeTable.delByAttrGroupIdVerId(m_ctx,
				attrGroupId, currentVersionId,
				Const.MAX_VERSION);
		// Update the latest revisions
		q = "update agd set agd_next_version_id = "
				+ (currentVersionId - 1) + " where agd_attr_group_id = "
				+ attrGroupId + " and agd_next_version_id = " + Const.MAX_VERSION;
		m_ctx.getDBContext().executeUpdate(q);


		m_ctx.getCtgViewMgr().cleanCacheForAttrGroup(attrGroupId);
	}

	/**
	 * Adds all the all the specified attributes to an attribute group.
	 * 
	 * @param attrGroupId
	 *            the attr group id
	 * @param sel
	 *            the AttributeSelection object.
	 * @return int[] containing the firstSpec,firstNode added
	 * @throws Exception
	 *             the exception
	 */
	public int[] add(int attrGroupId, AttributeSelection sel) throws Exception 
	{
		int firstNodeAdded = -1;
		int firstSpecAdded = -1;		


		
		// Get the 1st node and 1st spec added.
		String nodesQueryStr = sel.getNodesQueryStr("spc_id, nod_id, spc_name, noh_order", false);
		
		String noDups = SQLConstJava.attrGroupAddNoDupsQuery(
				"spc_id, nod_id, upper(spc_name), noh_order",
				nodesQueryStr, attrGroupId);
		IQuery attrQuery = m_ctx.getDBContext().newQuery(noDups);
		// Orders by result columns 2 and 3 and keeps the single first row, so the first spec and
		// node returned come from that ordering. Both stay -1 when the selection adds nothing new.
		attrQuery = attrQuery.getOrderByQuery(new int[]
				{ 2, 3 }, true);
		attrQuery = attrQuery.getRangeQuery(0, 1);
		String[][] res = (String[][]) attrQuery
				.execute(String2DProcessor.inst());

		if (res != null && res.length > 0)
		{
			firstSpecAdded = Integer.parseInt(res[0][0]);
			firstNodeAdded = Integer.parseInt(res[0][1]);
		}

		int companyId = m_ctx.getCompanyId();
		int versionId = m_ctx.getCatalogMgr().getCurrentVersion();

		String selectStr = attrGroupId + ", " + companyId + ", " +
					"spc_id, nod_id, '" + AGN_INCLUDED_LEAF + "', " + 
					versionId + ", " + Const.MAX_VERSION;

		String queryStr = SQLConstJava.attrGroupAddNoDupsQuery(selectStr,
				sel.getNodesQueryStr("spc_id, nod_id", false), attrGroupId);

		// The rows are inserted as AGN_INCLUDED_LEAF from the current version up to MAX_VERSION. The
		// no-dups wrapper skips pairs the group already holds.
		String insertQuery = " insert into tctg_agn_attr_group_node (" + queryStr +  ") ";  

		m_ctx.getDBContext().executeUpdate(insertQuery);

		// Runs after the insert, so nodes that are now leaves are not also added as
		// AGN_INCLUDED_NONE.
		populateAgn(attrGroupId, versionId);
		m_ctx.getCtgViewMgr().cleanCacheForAttrGroup(attrGroupId);
		return new int[] { firstSpecAdded, firstNodeAdded };
	}

	/** 
	 * Adds the child nodes of a particular node to the table tctg_agn_attr_group_node
	 * 
	 * @param attrGroupId
	 *            the attr group id
	 * @param specId
	 *            the spec id
	 * @param nodeId
	 *            the node id
	 * @param versionId
	 *            the version id
	 * @throws AustinException
	 *             the austin exception
	 */
	private void addChildNodes(int attrGroupId, int specId, int nodeId, int versionId)
			throws AustinException 
	{
		
		String this_function = "AttrGroup::addChildNodes";
		m_ctx.getPerfLog().beginIteration(this_function);
		
		m_ctx.getDBContext().executeUpdate(
				SQLConstJava.attrGroupAddChildNodesSql(attrGroupId, m_ctx.getCompanyId(),
						specId, versionId, Const.MAX_VERSION, nodeId));
		
		m_ctx.getPerfLog().endIteration(this_function);
	}

	/** 
	 * Delete the child nodes from the attribute group node table
	 */
	private void deleteChildNodes(int attrGroupId, int specId, int nodeId, int versionId)
	throws AustinException 
	{
		String this_function = "AttrGroup::deleteChildNodes";
		m_ctx.getPerfLog().beginIteration(this_function);

		SQLConstJava.attrGroupDeleteChildNodes(m_ctx, attrGroupId, m_ctx
				.getCompanyId(), specId, versionId, Const.MAX_VERSION,
				nodeId);

		m_ctx.getPerfLog().endIteration(this_function);
	}
	
	/** 
	 * Add the parent nodes of a particular node to the table tctg_agn_attr_group_node
	 * 
	 * @param attrGroupId
	 * @param specId
	 * @param nodeId
	 * @param versionId
	 */
	private void addParentNodes(int attrGroupId, int specId, int nodeId,
			int versionId) 
		throws AustinException 
	{

		String this_function = "AttrGroup::addParentNodes";
		m_ctx.getPerfLog().beginIteration(this_function);

		m_ctx.getDBContext().executeUpdate(
				SQLConstJava.attrGroupAddParentNodesSql(attrGroupId, m_ctx
						.getCompanyId(), specId, nodeId, versionId,
						Const.MAX_VERSION));
		m_ctx.getPerfLog().endIteration(this_function);
	}

	
	
	
	/**
	 * Adds the node for the attribute group (passed as param) to the static
	 * attr group.
	 * 
	 * @param specNodeId
	 *            the node object to be added (SpecNodeId object)
	 * @throws AustinException
	 */
	public void add(int attrGroupId, SpecNodeId specNodeId, boolean cleanCache)
			throws AustinException 
	{
		int companyId = m_ctx.getCompanyId();
		int versionId = m_ctx.getCatalogMgr().getCurrentVersion();
		
		int specId = specNodeId.getSpecId();
		int nodeId = specNodeId.getNodeId();
		try 
		{
			GenCtgAgnAttrGroupNode value = new GenCtgAgnAttrGroupNode(
					attrGroupId,
					companyId, specId, nodeId, AGN_INCLUDED_LEAF.charAt(0),
					versionId, Const.MAX_VERSION);
			
			GenCtgAgnAttrGroupNode n = GenCtgAgnAttrGroupNodeTable.getByAttrGroupSpecNodeVersion(m_ctx,
					attrGroupId, specId, nodeId,
					versionId, Const.MAX_VERSION);
			
			
			if (n == null)
				GenCtgAgnAttrGroupNodeTable.insert(m_ctx, value);
			
			addParentNodes(attrGroupId, specId, nodeId, versionId);
		}
		catch (AustinException e) 
		{
			// Any AustinException from the lookup, insert or parent step is logged here and not
			// rethrown, so callers cannot tell that the add failed.
			logger.error("AttrGroup::add() <<Insert Failed>> NodeId:[" + nodeId + "] SpecId:[" + specId + "] already exists in AttrGroupId:[" + attrGroupId + "]");
		}
		
		if (cleanCache)
		{
			m_ctx.getCtgViewMgr().cleanCacheForAttrGroup(attrGroupId);
		}
	}

	/**
	 * Adds a collection of nodes for the attribute group (passed as param) to the static
	 * attr group.
	 * 
	 * @param specNodeIdList
	 *            : A List of SpecNodeId or INode objects
	 * @throws AustinException
	 */
	public void addAll(int attrGroupId, List specNodeIdList) throws AustinException
	{
		if (null != specNodeIdList && specNodeIdList.size() > 0)
		{
			SpecNodeId specNodeId = null;					
			for(Iterator specNodeListIterator = specNodeIdList.iterator();specNodeListIterator.hasNext();)
			{
				Object obj = specNodeListIterator.next();
				if(null!=obj){
					specNodeId = null;
					if(obj instanceof INode)
					{
						specNodeId = new SpecNodeId((INode)obj);
					}
					// An object that is both an INode and a SpecNodeId is used as the SpecNodeId.
					// Objects of any other type are skipped.
					if(obj instanceof SpecNodeId)
					{
						specNodeId = (SpecNodeId)obj;
					}
					if(null != specNodeId)
					{
						add(attrGroupId, specNodeId, false);
					}
					
				}
			}
		}
		// The cache is cleaned even when the list is null or empty.
		m_ctx.getCtgViewMgr().cleanCacheForAttrGroup(attrGroupId);
	}
	
	/**
	 * Removes the selected nodes from the attribute group (passed as param)
	 * where they currently exist.
	 * 
	 * @param sel
	 *            the AttributeSelection object
	 * @throws Exception
	 */
	public void remove(int attrGroupId, AttributeSelection sel) throws Exception
	{
		if (sel.isAllSpecs()) 
		{
			// A selection covering all specs takes the removeAll path. Any other selection is
			// version-deleted through its node query.
			removeAll(attrGroupId);
		}
		else 
		{
			//Get the current version.
			int currentVersion = m_ctx.getCatalogMgr().getCurrentVersion();
			SQLConstJava.deleteAgnAttrGroupName(m_ctx, attrGroupId, sel.getNodesQueryStr("spc_id, nod_id"), currentVersion,Const.MAX_VERSION);
			m_ctx.getCtgViewMgr().cleanCacheForAttrGroup(attrGroupId);
		}
	}
	
	/**
	 * Removes the node for the attribute group (passed as param) to the static
	 * attr group where it currently exists.
	 * 
	 * @param specNodeId
	 *            the node object to be removed (SpecNodeId Object)
	 * @throws AustinException
	 */
	public void remove(int attrGroupId, SpecNodeId specNodeId, boolean cleanCache) throws AustinException
	{
		int specId = specNodeId.getSpecId();
		int nodeId = specNodeId.getNodeId();

		versionDeleteFromAgn(attrGroupId, specId, nodeId);
		versionDeleteFromAgd(attrGroupId, specId, nodeId);
		if (cleanCache)
		{
			m_ctx.getCtgViewMgr().cleanCacheForAttrGroup(attrGroupId);
		}
	}
	
	/**
	 * Removes a collection of nodes for the attribute group (passed as param) to the static
	 * attr group where it currently exists.
	 * 
	 * @param Collection of SpecNodeId objects
	 * @throws AustinException
	 */
	public void removeAll(int attrGroupId, Set specNodeIdList) throws AustinException
	{
		if (null != specNodeIdList && specNodeIdList.size() > 0)
		{
			SpecNodeId specNodeId = null;					
			for(Iterator specNodeListIterator = specNodeIdList.iterator();specNodeListIterator.hasNext();)
			{
				Object obj = specNodeListIterator.next();
				if(null!=obj){
					specNodeId = null;
					if(obj instanceof INode)
					{
						specNodeId = new SpecNodeId((INode)obj);
					}
					if(obj instanceof SpecNodeId)
					{
						specNodeId = (SpecNodeId)obj;
					}
					if(null != specNodeId)
					{
						remove(attrGroupId, specNodeId, false);
					}
					
				}
			}
			// The cache is cleaned only when the set was non-empty.
			m_ctx.getCtgViewMgr().cleanCacheForAttrGroup(attrGroupId);
		}
	}

	/**
	 * clears the attribute group (i.e. removes all the attributes from the set)
	 * 
	 * @param attrGroupId
	 *            the attr group id
	 * @return void
	 * @throws AustinException
	 */
	public void clear(int attrGroupId) throws AustinException 
	{
		// Removes every pair that the cache reports for MAX_VERSION.
		removeAll(attrGroupId, getSpecNodeIdSet(attrGroupId, Const.MAX_VERSION));
	}

	/**
	 * attribute deletion: remove the attribute with the nodeId from all
	 * attribute groups it currently is associated with.
	 * 
	 * @param specNodeId
	 *            the attribute to remove
	 * @exception AustinException
	 *                on any error
	 */
	public void removeAttributeFromAllAttrGroups(SpecNodeId specNodeId)
			throws AustinException 
	{
		// First delete the ones from the grouping part
		String query = new StringBuffer().append("\n").append(
				" DELETE FROM tctg_agd_attr_group_dyn_node ").append("\n")
				.append("       WHERE agd_spec_id = ").append(
						specNodeId.getSpecId()).append("\n").append(
						"         AND agd_node_id = ").append(
						specNodeId.getNodeId()).append("\n").append(
						"         AND agd_company_id = ").append(
						m_ctx.getCompanyId()).toString();

		m_ctx.getDBContext().executeUpdate(query);

		// Get all attribute groups where node(attr) was included
		int specId = specNodeId.getSpecId();
		int nodeId = specNodeId.getNodeId();
		int[] attrGroupIds = getAttributeGroupIdsForSpecNode(specId, nodeId);
		if (attrGroupIds == null || attrGroupIds.length <= 0) 
		{
			// When no group includes the node, only the agd delete above has taken effect.
			return;
		}

		// remove it from the remaning groups
		for (int i = 0; i < attrGroupIds.length; i++) 
		{
			deleteChildNodes(attrGroupIds[i], specId, nodeId, Const.MAX_VERSION);
		}

		query = new StringBuffer().append("\n").append(
				" DELETE FROM tctg_agn_attr_group_node ").append("\n")
				.append("       WHERE agn_spec_id = ").append(specId)
				.append("\n").append("         AND agn_node_id = ").append(
						nodeId).append("\n").append(
						"         AND agn_company_id = ").append(m_ctx
						.getCompanyId()).toString();


		m_ctx.getDBContext().executeUpdate(query);
	}

	/**
	 * Add dynamic specs to an attribute group.
	 * 
	 * @param attrGroupId
	 *            the attr group id
	 * @param sel
	 *            the AttributeSelection object
	 * @return int specId for the first spec added
	 * @throws Exception
	 *             the exception
	 */
	public int addDynamicSpecs(int attrGroupId, AttributeSelection sel) 
		throws AustinException 
	{
		int firstSpecAdded = -1;
		IQuery query = m_ctx.getDBContext().newQuery(sel.getSpecsQueryStr());
		String[][] res = (String[][]) query.execute(String2DProcessor.inst());

		if (res != null && res.length > 0) 
		{
			List specIds = new ArrayList(res.length);
			for (int i = 0; i < res.length; i++) 
			{
				Integer specId = new Integer(res[i][1]);
				specIds.add(specId);
				if (firstSpecAdded == -1)
				{
					firstSpecAdded = specId.intValue();
				}
			}

			addDynamicSpecs(attrGroupId, specIds);
			m_ctx.getCtgViewMgr().cleanCacheForAttrGroup(attrGroupId);
			return firstSpecAdded;
		}
		return -1;
	}

	/**
	 * Add dynamic specs to an attribute group.
	 * 
	 * @param attrGroupId
	 *            the attr group id
	 * @param specIds
	 *            the list of spec ids
	 * @throws Exception
	 *             the exception
	 */
	public void addDynamicSpecs(int attrGroupId, List specIds)
		throws AustinException 
	{
		for (Iterator it = specIds.iterator(); it.hasNext();) 
		{
			addDynamicSpec(attrGroupId, ((Integer) it.next()).intValue(), false);
		}
	}

	/**
	 * Adds a dynamic spec to an attribute group.
	 * 
	 * @param attrGroupId
	 *            the attr group id
	 * @param specId
	 *            the spec id
	 * @throws Exception
	 *             the exception
	 */
	public void addDynamicSpec(int attrGroupId, int specId, boolean cleanCache)
		throws AustinException 
	{
		int companyId = m_ctx.getCompanyId();
		int versionId = m_ctx.getCatalogMgr().getCurrentVersion();
		int nodeId = getRootNodeIdForSpec(specId, versionId);
		
		
		GenCtgAgdAttrGroupDynNode genAgd = GenCtgAgdAttrGroupDynNodeTable.getByAttrGroupSpecNodeVersion(m_ctx, attrGroupId,
				specId, nodeId, versionId, Const.MAX_VERSION);
		// The method returns without changes when the spec's root node is already dynamic for this
		// exact version range.
		if (genAgd != null)
		{
			return;
		}
				
		
		// Earlier rows for the spec are cleared or closed before the new rows are written, so the
		// spec does not appear twice.
		deleteDynamicSpec(attrGroupId, specId, versionId);

		genAgd = new GenCtgAgdAttrGroupDynNode(
				attrGroupId, companyId, specId, nodeId,
				versionId, Const.MAX_VERSION);
		GenCtgAgdAttrGroupDynNodeTable.insert(m_ctx, genAgd);
		// The root node is recorded as AGN_INCLUDED_ROOT, and addChildNodes then adds its
		// descendants.
		GenCtgAgnAttrGroupNode genAgn = new GenCtgAgnAttrGroupNode(
				attrGroupId, companyId, specId, nodeId,
				AGN_INCLUDED_ROOT.charAt(0), versionId,
				Const.MAX_VERSION);
		GenCtgAgnAttrGroupNodeTable.insert(m_ctx, genAgn);
		
		addChildNodes(attrGroupId, specId, nodeId, versionId);
		
		if (cleanCache)
		{
			m_ctx.getCtgViewMgr().cleanCacheForAttrGroup(attrGroupId);
		}
	}

	/**
	 * getRootNodeIdForSpec - returns the root node id
	 * 
	 * @param specId
	 *            the spec id
	 * @param versionId
	 *            the version id
	 * @return int
	 * @throws AustinException
	 *             the austin exception
	 */
	public int getRootNodeIdForSpec(int specId, int versionId)
			throws AustinException 
	{
		int[] aiParams =
			{m_ctx.getCompanyId(), specId, versionId, versionId};
		String[] asParams =
			{ NodeTypeEnum.ROOTNODE_ENUM.db };

		IQuery qry = m_ctx.getDBContext().newQuery(
				QueryXML.GET_ROOTNODE_ID_FOR_SPEC_ID, aiParams, asParams);
		qry.setErrMsg("Failed to get root node id for spec");
		int[] res = (int[]) qry.execute(Int1DProcessor.inst());
		// The call succeeds only when exactly one root row comes back. No rows, or more than one,
		// raises AustinException.
		if (res != null && res.length == 1) 
		{
			int nodeId = res[0];
			return nodeId;
		}
		throw new AustinException("Root node not found for spec: " + specId);
	}

	/**
	 * Updates an attribute group to include the spec as dynamic spec
	 * 
	 * @param attrGroupId
	 *            the attr group id
	 * @param specId
	 *            the spec id
	 * @param versionId
	 *            the version id
	 * @throws AustinException
	 *             the austin exception
	 */
	public void updateAttrGroupForDynamicSpec(int attrGroupId,
			int specId, int versionId) throws AustinException
	{
		int companyId = m_ctx.getCompanyId();

		// remove the node mapping association for the attr group
		GenCtgAgnAttrGroupNodeTable.delByAttrGroupSpecId(m_ctx,
				attrGroupId, specId,
				Const.MAX_VERSION);

		// One AGN_INCLUDED_NONE row is added for every node of the spec in the MAX_VERSION range,
		// after the spec's existing mapping rows have been removed.
		String selectStr = attrGroupId + ", " + companyId + ", " + specId + ", "
				+ " nod_id " + ", " + " 'N' " + ", " + versionId + ", "+ Const.MAX_VERSION;

		String query = new StringBuffer()
				.append("\n")
				.append(" INSERT INTO tctg_agn_attr_group_node ")
				.append("\n")
				.append("      SELECT ")
				.append(selectStr)
				.append("\n")
				.append("        FROM tctg_nod_node ")
				.append("\n")
				.append("       WHERE nod_company_id = ")
				.append(companyId).append("\n").append(
						"         AND nod_spec_id = ").append(specId)
				.append("\n").append("         AND nod_version_id <= ")
				.append(Const.MAX_VERSION).append("\n").append(
						"         AND nod_next_version_id >= ").append(
						Const.MAX_VERSION).toString();

		m_ctx.getDBContext().executeUpdate(query);
	}

	/**
	 * Removes a dynamic spec from an attribute group.
	 * 
	 * @param attrGroupId
	 *            the attr group id
	 * @param specId
	 *            the spec id
	 * @throws Exception
	 *             the exception
	 */
	public void removeDynamicSpec(int attrGroupId, int specId)
		throws AustinException 
	{
		int versionId = m_ctx.getCatalogMgr().getCurrentVersion();
		int nodeId = getRootNodeIdForSpec(specId, versionId);
		versionDeleteFromAgd(attrGroupId, specId, nodeId);
		// The agd root row is version-deleted, but the agn rows for the spec are removed through
		// the table helper.
		GenCtgAgnAttrGroupNodeTable.delByAttrGroupSpecId(m_ctx,
				attrGroupId, specId,
				Const.MAX_VERSION);
		m_ctx.getCtgViewMgr().cleanCacheForAttrGroup(attrGroupId);
	}

	/**
	 * Deletes a dynamic grouping node from an attribute group.
	 * 
	 * @param attrGroupId
	 *            the attr group id
	 * @param specId
	 *            the spec id
	 * @param nodeId
	 *            the node id
	 * @throws AustinException
	 *             the austin exception
	 */
	public void deleteDynamicGroupingNode(int attrGroupId, int specId, int nodeId)
			throws AustinException 
	{
		int versionId = m_ctx.getCatalogMgr().getCurrentVersion();
		
		// Only rows whose version range starts at the current version and ends at MAX_VERSION are
		// deleted, in agn and then agd.
		GenCtgAgnAttrGroupNodeTable.delByAttrGroupSpecNodeId(m_ctx,
				attrGroupId, specId, nodeId, versionId, Const.MAX_VERSION);

	    SQLConstJava.attrGroupDeleteDynamicGroupingNodeSql(m_ctx,
	    		attrGroupId, m_ctx.getCompanyId(), specId, nodeId,
				versionId, Const.MAX_VERSION);
		
		GenCtgAgdAttrGroupDynNodeTable.delByAttrGroupSpecNodeId(m_ctx,
				attrGroupId, specId, nodeId, versionId, Const.MAX_VERSION);

	}

	/**
	 * Deletes a dynamic spec from an attribute group.
	 * 
	 * @param attrGroupId
	 *            the attr group id
	 * @param specId
	 *            the spec id
	 * @param int
	 *            currentVersionId
	 * @throws AustinException
	 *             the austin exception
	 */
	public void deleteDynamicSpec(int attrGroupId, int specId, int currentVersionId)
			throws AustinException 
	{
		String q = "delete from agn where agn_attr_group_id = " + attrGroupId
				+ " and agn_spec_id = " + specId + " and agn_next_version_id = "
				+ Const.MAX_VERSION + " and agn_version_id = " + currentVersionId;
		// The delete has to run before the update. If it ran after, a row created in the current
		// version would first get next_version current-1, which is below its own version_id (12
		// and 11, say). It would then no longer match the delete filter and would be left behind
		// as an unreachable row.
		m_ctx.getDBContext().executeUpdate(q);
		
		q = "update agn set agn_next_version_id = " + (currentVersionId - 1)
				+ " where agn_attr_group_id = " + attrGroupId
				+ " and agn_spec_id = " + specId
				+ " and agn_next_version_id = ".concat("" + Const.MAX_VERSION);
		m_ctx.getDBContext().executeUpdate(q);


		q = "delete from agd where agd_attr_group_id = " + attrGroupId
				+ " and agd_spec_id = " + specId + " and agd_next_version_id = "
				+ Const.MAX_VERSION + " and agd_version_id = " + currentVersionId;
		 
		m_ctx.getDBContext().executeUpdate(q);

		// The same delete-then-close sequence, repeated for the agd table.
		q = "update agd set agd_next_version_id = " + (currentVersionId - 1)
				+ " where agd_attr_group_id = " + attrGroupId
				+ " and agd_spec_id = " + specId
				+ " and agd_next_version_id = ".concat("" + Const.MAX_VERSION);  
		
		m_ctx.getDBContext().executeUpdate(q);
	}
	
	/**
	 * Adds a dynamic grouping node to an attribute group.
	 * 
	 * @param attrGroupId
	 *            the attr group id
	 * @param specId
	 *            the spec id
	 * @param nodeId
	 *            the node id
	 * @throws AustinException
	 *             the austin exception
	 */
	public void addDynamicGroupingNode(int attrGroupId, int specId,	int nodeId, boolean cleanCache)
			throws AustinException
	{
		final int companyId = m_ctx.getCompanyId();
		final int versionId = m_ctx.getCatalogMgr().getCurrentVersion();
		
		//1. node is already dynamic 
		GenCtgAgdAttrGroupDynNode genAgd = GenCtgAgdAttrGroupDynNodeTable.getByAttrGroupSpecNodeVersion(m_ctx, attrGroupId,
				specId, nodeId, versionId, Const.MAX_VERSION);
		
		// Nothing is written when the node itself, or the spec's root node (checked next), is
		// already dynamic in this group, because the node is then covered already.
		if (genAgd != null)
		{
			return;
		}
		
		//2. Root Node Dynamic (entire spec is already dynamic)
		ISpec spec = m_ctx.getCatalogMgr().getSpecById(specId);
		INode rootNode = spec.getRootNode();
		genAgd = GenCtgAgdAttrGroupDynNodeTable.getByAttrGroupSpecNodeVersion(m_ctx, attrGroupId,
				specId, rootNode.getId(), versionId,
				Const.MAX_VERSION);
		if (genAgd != null) 
		{
			return;
		}
		
		// Existing rows for this node are cleared before the new agd and agn rows are inserted.
		deleteDynamicGroupingNode(attrGroupId, specId, nodeId);

		genAgd = new GenCtgAgdAttrGroupDynNode(
				attrGroupId, companyId, specId, nodeId,
				versionId, Const.MAX_VERSION);
		GenCtgAgdAttrGroupDynNodeTable.insert(m_ctx, genAgd);

		GenCtgAgnAttrGroupNode genAgn = new GenCtgAgnAttrGroupNode(
				attrGroupId, companyId, specId, nodeId,
				AGN_INCLUDED_GROUPING.charAt(0), versionId,
				Const.MAX_VERSION);
		GenCtgAgnAttrGroupNodeTable.insert(m_ctx, genAgn);
		
		// Descendants are added below the node and ancestors above it, so the full path to the
		// grouping node is present.
		addChildNodes(attrGroupId, specId, nodeId, versionId);
		
		addParentNodes(attrGroupId, specId, nodeId, versionId);
		
		if (cleanCache)
		{
			m_ctx.getCtgViewMgr().cleanCacheForAttrGroup(attrGroupId);
		}
	}

	/**
	 * Delete an attribute group. 
	 * No views must be using the attribute group.
	 * No caps must be using the attribute group.
	 * 
	 * @param attrGroupId
	 *            the attr group id
	 * 
	 * @throws AustinException
	 *             the austin exception
	 */
	public boolean delete(int attrGroupId) throws AustinException
	{
		int companyId = m_ctx.getCompanyId();
		int[] res = null;
		IQuery qry = null;

		// Do not delete if associated to a view.
		int[] aiParams1 =
			{ companyId, attrGroupId };
		qry =
			m_ctx.getDBContext().newQuery(
					QueryXML.GET_VIEWS_USING_ATTR_GROUP, aiParams1,
					null);
		qry.setErrMsg("Failed to get views for attr group: "
				+ attrGroupId);
		res = (int[]) qry.execute(Int1DProcessor.inst());
		// A group that any view uses is left untouched, and false is returned. The caps check
		// below works the same way.
		if (res != null && res.length > 0) 
		{
			System.out.println("Could not delete attr group with id " + attrGroupId + " because used by views ");
			for (int i = 0; i < res.length; i++)
			{
				int viewId = res[i];  
				System.out.println(viewId + ", ");
			}

			return false;
		}

		// Do not delete if associated to a cap.
		int[] aiParams2 =
			{ companyId, attrGroupId };
		qry =
			m_ctx.getDBContext().newQuery(
					QueryXML.GET_CAPS_USING_ATTR_GROUP, aiParams2,
					null);
		qry.setErrMsg("Failed to get caps for attr group: "
				+ attrGroupId);
		res = (int[]) qry.execute(Int1DProcessor.inst());
		if (res != null && res.length > 0)
		{
			return false;
		}

		// The dependent locale, dyn-node and node rows are deleted before the attr group row
		// itself.
		GenCtgAglAttrGroupLocaleTable.delByAttrGroupId(m_ctx,
				attrGroupId);
		GenCtgAgdAttrGroupDynNodeTable.delByAttrGroupId(m_ctx,
				attrGroupId);
		GenCtgAgnAttrGroupNodeTable.delByAttrGroupId(m_ctx,
				attrGroupId);
		GenCtgAtgAttrGroupTable.delById(m_ctx, attrGroupId);
		return true;
	}

	/**
	 * Fetch attr group ids for given spec
	 * 
	 * @param specId
	 *            the spec id
	 * @param type
	 *            the type of attr group to fetch
	 * @return the int[] containing attr group ids
	 * @throws Exception
	 *             the exception
	 */
	public int[] getAttributeGroupIdsForSpec(int specId,
			AttributeGroupTypeEnum type) throws AustinException 
	{
		int[] aiParams =
			{ m_ctx.getCompanyId(), specId };
		IQuery qry = QueryExec.getAttrGroupIdsForSpecQ(m_ctx, m_ctx.getCompanyId(), type.db, specId);

		qry.setErrMsg("Failed to get attr group ids for spec");
		return (int[]) qry.execute(Int1DProcessor.inst());
	}
	
	/**
	 * Gets all attribute groups that specified spec-node is associated to
	 * @param specId   Specification Id
	 * @param nodeId   Node Id     
 
	 * @return int[] containing the attribute group ids
	 * @throws AustinException
	 */
	public int[] getAttributeGroupIdsForSpecNode(int specId, int nodeId) 
		throws AustinException 
	{
		int[] aiParams = {m_ctx.getCompanyId(), specId, nodeId};
		
		IQuery qry = m_ctx.getDBContext().newQuery(QueryXML.GET_ATTR_GROUP_IDS_FOR_SPEC_NODE, aiParams, null);
		qry.setErrMsg("Failed to get attr group ids for spec node");
		return (int[]) qry.execute(Int1DProcessor.inst());
	}

	/**
	 * getAttributeGroupIdsForDynamicSpec - return all the attribute groups that
	 * you can add this as a dynamic spec.
	 * 
	 * @param specId
	 *            the spec id
	 * @return int[] containing the attribute group ids
	 * @throws AustinException
	 *             the austin exception
	 */
	public int[] getAttributeGroupIdsForDynamicSpec(int specId)
			throws AustinException 
	{
		int nodeId = getRootNodeIdForSpec(specId, Const.MAX_VERSION);
		return getAttributeGroupIdsForDynamicSpecNode(specId, nodeId);
	}

	/**
	 * getAttributeGroupIdsForDynamicSpecNode - return all the attribute groups
	 * that you can add this as a dynamic spec node.
	 * 
	 * @param specId
	 *            the spec id
	 * @param nodeId
	 *            the node id
	 * @return int[] containing the attribute group ids
	 * @throws AustinException
	 */
	public int[] getAttributeGroupIdsForDynamicSpecNode(int specId,
			int nodeId) throws AustinException
	{
		int[] aiParams =
			{ m_ctx.getCompanyId(), specId, nodeId };

		IQuery qry = m_ctx.getDBContext().newQuery(
				QueryXML.GET_ATTR_GROUP_IDS_FOR_DYNAMIC_SPEC_NODE, aiParams,
				null);
		qry.setErrMsg("Failed to get attr group ids for dynamic spec node");
		return (int[]) qry.execute(Int1DProcessor.inst());
	}

	/**
	 * updateAllAttrGroupsForDynamicSpecNodes - updates all the attribute groups
	 * that contain this dynamic spec node.
	 * 
	 * @param specId
	 *            the spec id
	 * @param versionId
	 *            the version id
	 * @throws AustinException
	 *             the austin exception
	 */
	public void updateAllAttrGroupsForDynamicSpecNodes(int specId, int versionId) 
		throws AustinException
	{
		GenCtgAgdAttrGroupDynNode[] genAgd =
			GenCtgAgdAttrGroupDynNodeTable.getBySpecVersion(m_ctx,
					specId, versionId, versionId);

		// When dynamic nodes exist for this version, each one has its descendants rebuilt: the old
		// ones are deleted and then added again.
		if (genAgd != null && genAgd.length > 0)
		{
			// We already have dynamic spec nodes
			// associated with the attribute groups.
			// Just update the children
			for (int i = 0; i < genAgd.length; i++) 
			{
				deleteChildNodes(genAgd[i].getAttrGroupId(), genAgd[i].getSpecId(),
						genAgd[i].getNodeId(), versionId);
				addChildNodes(genAgd[i].getAttrGroupId(), genAgd[i].getSpecId(),
						genAgd[i].getNodeId(), versionId);
			}
		} 
		else 
		{
			int companyId = m_ctx.getCompanyId();
			
			/**
			 * No dynamic nodes exist for this spec: for every attribute group
			 * that contains the spec's root node and only root nodes, remove
			 * the spec from the attribute group and repopulate its entries.
			 */
			
			ISpec spc = m_ctx.getCatalogMgr().getSpecByIdVersion(specId, versionId);
			int nodeId = getRootNodeIdForSpec(specId, versionId);
			int[] attrGroupIds = getAttributeGroupIdsForSpecNode(specId, nodeId);
			if (attrGroupIds == null || attrGroupIds.length <= 0) 
			{
				return;
			}
			else
			{
				Set specIdSet = new HashSet();
				specIdSet.add(new Integer(specId));
				
				groupLoop:
				for (int i = 0; i < attrGroupIds.length; i++)
				{
					Collection specNodeIds = getSpecNodeIdSet(attrGroupIds[i], Const.MAX_VERSION);
					
					for (Iterator it = specNodeIds.iterator(); it.hasNext();)
					{
						SpecNodeId sn = (SpecNodeId) it.next();
						
						if (sn == null)
						{
							continue;
						}
						
						spc = m_ctx.getCatalogMgr().getSpecById(sn.getSpecId());
						
						// If a group holds a node that is not a root node, that group is skipped
						// and the next group is checked.
						if (sn.getNodeId() != spc.getRootNode().getId())
						{
							continue groupLoop;
						}
					}
				
					// The order here is: purge the AGN_INCLUDED_NONE rows, close the root row,
					// drop the dynamic spec, and then repopulate.
					purgeAgn(attrGroupIds[i], specIdSet);

					versionDeleteFromAgn(attrGroupIds[i], specId, nodeId);

					int currentVersionId = m_ctx.getCatalogMgr().getCurrentVersion();

					deleteDynamicSpec(attrGroupIds[i], specId, currentVersionId);

					populateAgn(attrGroupIds[i], currentVersionId);

					m_ctx.getCtgViewMgr().cleanCacheForAttrGroup(attrGroupIds[i]);
				}
			}
		}
	}
	
	/**
	 * updateAllAttrGroupsForDynamicSpec - updates all the attribute groups that
	 * contain this dynamic spec.
	 * 
	 * @param specId
	 *            the spec id
	 * @param versionId
	 *            the version id
	 * @throws AustinException
	 *             the austin exception
	 */
	public void updateAllAttrGroupsForDynamicSpec(int specId, int versionId) 
		throws AustinException
	{
		int[] attrGroupIds = getAttributeGroupIdsForDynamicSpec(specId);
		if (attrGroupIds == null || attrGroupIds.length <= 0) 
		{
			return;
		}

		for (int i = 0; i < attrGroupIds.length; i++)
		{
			updateAttrGroupForDynamicSpec(attrGroupIds[i], specId, versionId);
		}

	}

	/**
	 * getDynamicSpecIdsForVersion - return all dynamic spec ids for the passed
	 * in version.
	 * 
	 * @param attrGroupId
	 *            the attr group id
	 * @param versionId
	 *            the version id
	 * @return int[] containing the dynamic spec ids
	 * @throws AustinException
	 */
	public int[] getDynamicSpecIdsForVersion(int attrGroupId, int versionId)
			throws AustinException
	{
		int[] aiParams =
			{ attrGroupId, versionId, versionId,m_ctx.getCompanyId() };
		IQuery qry =
			m_ctx.getDBContext().newQuery(
					QueryXML.GET_DYNAMIC_SPEC_IDS_FOR_ATTR_GROUP,
					aiParams,
					null);
		qry.setErrMsg("Failed to get dynamic spec ids for attr group: "
				+ attrGroupId);
		int[] res = (int[]) qry.execute(Int1DProcessor.inst());

		return res;
	}

	/** 
     * Get a list of included (direct) SpecNodeIds for attribute group
     * 
     * @param attrGroupId        the attribute group id.
     * @param versionId          version of attribute group
     * @return  Collection       list of included (direct) SpecNodeIds for attribute group
	 * @throws AustinException
     */
	public Collection getIncludedSpecNodeIds(int attrGroupId, int versionId)
			throws AustinException 
	{
		int[] aiParams =
			{ attrGroupId, versionId, versionId, m_ctx.getCompanyId() };
		IQuery qry = m_ctx.getDBContext().newQuery(
				QueryXML.GET_INCLUDED_SPEC_NODE_IDS_FOR_ATTR_GROUP, aiParams,
				null);
		qry.setErrMsg("Failed to get included spec node ids for attr group: "
				+ attrGroupId);

		int[][] res = (int[][]) qry.execute(Int2DProcessor.inst());

		Collection specNodeIds = new ArrayList();
		if ((res != null) && (res.length > 0)) 
		{
			for (int i = 0; i < res.length; i++)
			{
				// Each result row supplies the spec id in column 0 and the node id in column 1.
				SpecNodeId sn = new SpecNodeId(res[i][0], res[i][1]);
				specNodeIds.add(sn);
			}
		}

		return specNodeIds;
	}
}
