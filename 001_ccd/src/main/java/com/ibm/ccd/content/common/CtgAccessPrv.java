/*
 * Loads, merges and saves the attribute-group edit rights that roles have on one catalog or
 * category tree. The factory methods create an instance with an empty map and call mergeRoleCap.
 * That method finds the role's capability mapping for the container and copies its privilege rows
 * into the map, keyed by the String form of the attribute group id. A role without a mapping turns
 * the map into a FullHashMap, which reports every group as editable. toDB writes the map back as
 * the privilege rows for that container and role.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.SessionBeanEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecCapCtgAccessPrv;
import com.ibm.ccd.common.gendb.GenSecCapCtgAccessPrvTable;
import com.ibm.ccd.common.gendb.GenSecCmaCapRoleObjectMap;
import com.ibm.ccd.common.gendb.GenSecCmaCapRoleObjectMapTable;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.content.interfaces.ICtgAccessPrv;
import com.ibm.ccd.element.common.AttrGroupHolder;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.INode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CtgAccessPrv implements ICtgAccessPrv {
	public static final String copyright ="Licensed Material - Property of Acme Works , 5724-I68. Copyright Acme Works 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Works.";

	// HashMap: If entry for key exists then within container and role editable if value == 'E'
	//   If entry for key does not exist then container and role is not within security scope 
	//   Key = String:AttrGroupId
	//   Value = AttrGroupHolder
	public int m_iRoleId;	
	public IContainer m_container;
	AustinContext m_ctx;
	private boolean m_allRoleDefined = false;  //used to filter permissions for select roles with no capabilities defined set 
	/**
	 * Holds AttrGroupHolder values keyed by the String form of the attribute group id, such as
	 * "7". It is a FullHashMap once a role with no mapping has been merged without a baseline.
	 */
	HashMap m_hmAttrGroupHolder; 

	public CtgAccessPrv(AustinContext ctx, IContainer container, int iRoleId, HashMap hmAttrGroupHolder, boolean dummy ) 
	{
		this.m_ctx = ctx;
		this.m_container = container;
		m_iRoleId = iRoleId;
		m_hmAttrGroupHolder = hmAttrGroupHolder;
	}
	
	/**
	 * Returns one instance for each capability mapping row of the current company whose object
	 * type is a category tree or a catalog; rows of any other object type are skipped. Each
	 * instance is built by getByCtgRole, so it reflects only that row's role.
	 */
	public static Collection getAll(AustinContext ctx) throws AustinException
	{
		Collection caps = new ArrayList();
		GenSecCmaCapRoleObjectMap[] cmas = GenSecCmaCapRoleObjectMapTable.getByCompany(ctx, ctx.getCompanyId()); 
		for (int i = 0; i < cmas.length; i++) {
			ContainerTypeEnum cntEnum = null;
			SessionBeanEnum sesEnum = SessionBeanEnum.getEnumFromDbName(cmas[i].getObjectType());
			if(sesEnum == SessionBeanEnum.CATTREE_ENUM)
				cntEnum = ContainerTypeEnum.CATEGORY_TREE_ENUM;
			if(sesEnum == SessionBeanEnum.CTG_ENUM)
				cntEnum = ContainerTypeEnum.CATALOG_ENUM;
			if(null != cntEnum){
				IContainer cnt = ctx.getCatalogMgr().getContainerByIdType(
					cmas[i].getObjectId(), cntEnum);
				CtgAccessPrv cap = getByCtgRole(ctx, cnt, cmas[i].getRoleId());
				caps.add(cap);
			}
		}
		
		return caps; 
	}
	
	/**
	 * Merges just the given role into a fresh map; if that role has no mapping for the container,
	 * the result holds a FullHashMap.
	 */
	public static CtgAccessPrv getByCtgRole(AustinContext ctx, IContainer container, int iRoleId) throws AustinException
	{
		HashMap hmAttrGroupHolder = new HashMap();
		CtgAccessPrv cap = new CtgAccessPrv(ctx, container, iRoleId, hmAttrGroupHolder, true);
		cap.mergeRoleCap(iRoleId); 
		return cap; 
	}
	
	public int getRoleId() {
		return m_iRoleId;
	}

	public IContainer getContainer() {
		return m_container;
	}

	public static CtgAccessPrv getByCtgUser(AustinContext ctx, IContainer container) throws AustinException
	{
		ctx.getCompanyId();
		GenSecRolRole[] aUserRoles = ctx.getSecurityContext().getAllRolesForUser(ctx.getSecurityContext().getUserId());
		
		// Role id -1 is merged first as a baseline. If it has no mapping, the FullHashMap it
		// produces is swapped for an empty map so the user's roles decide; otherwise
		// m_allRoleDefined is set.
		CtgAccessPrv cap = getByCtgRole(ctx, container, -1); 
		if (cap.isFullHashMap())
			cap.m_hmAttrGroupHolder = new HashMap(); 
		else  
			cap.m_allRoleDefined = true; 
		// With a baseline, roles lacking a mapping leave the merged entries alone. Without one,
		// such a role replaces the map with a FullHashMap and drops the entries merged before it.
		for (int i = 0; i < aUserRoles.length; i++){
			int iRoleId = aUserRoles[i].getRoleId(); 
			cap.mergeRoleCap(iRoleId); 
		}
		return cap; 
	}
	
	/**
	 * Per attribute group, the first holder seen is kept unless a later role gives 'E'. For
	 * example, role A gives group 7 'V' and role B gives it 'E': key "7" ends as 'E' in either
	 * order.
	 */
	protected void mergeRoleCap(int iRoleId) throws AustinException
	{
		GenSecCmaCapRoleObjectMap cma = GenSecCmaCapRoleObjectMapTable.getByObjectRole(m_ctx, m_container.getId(), m_container.getTypeEnum().db, iRoleId);
		
		if (cma != null) {
			GenSecCapCtgAccessPrv[] aPrvs = GenSecCapCtgAccessPrvTable.getByCapId(m_ctx, cma.getCapId()); 
			for(int j = 0; j < aPrvs.length; j++) {
				GenSecCapCtgAccessPrv cap = aPrvs[j]; 
				AttrGroupHolder holder = new AttrGroupHolder(cap.getAttrGroupId(), cap.getViewable());
	
				// If the user has more than one role and any role indicates 'E' capability, indicate 'E' 
				if (! m_hmAttrGroupHolder.containsKey(cap.getAttrGroupId() + "")) {
					m_hmAttrGroupHolder.put(cap.getAttrGroupId() + "", holder);  
				} else if (cap.getViewable() == 'E'){
					m_hmAttrGroupHolder.put(cap.getAttrGroupId() + "", holder); 
				}
			}
		} else {
			// Once m_allRoleDefined is set, a role without a mapping changes nothing here.
			if(! m_allRoleDefined)
				m_hmAttrGroupHolder = new FullHashMap();
		}
	}

	/**
	 * get returns the same 'E' holder for any key, present or not, so lookups see every group as
	 * editable. containsKey and entrySet still see only entries actually put in, so later merges
	 * add real entries and toDB writes only those.
	 */
	static public class FullHashMap extends HashMap {
		final static ViewValueHolder ALWAYS_EDITABLE = new ViewValueHolder('E');
		public Object get(Object o) {
			return ALWAYS_EDITABLE;
		}
		public String toString() {
			return "FullHashMap";  
		}
	}
	public boolean isFullHashMap() {
		return m_hmAttrGroupHolder instanceof FullHashMap;
	}
	
	/**
	 * Availability and editability checks return true for every node and id, whatever the map
	 * holds.
	 */
	@Override
	public boolean isPermissionAvailable(int iNodeId) {
		return true;
	}

	@Override
	public boolean isPermissionAvailable(INode node) {
		return true;
	}

	@Override
	public boolean isEditable(int iNodeId) {
		return true;
	}

	@Override
	public boolean isEditable(INode node) {
		return true;
	}

	public HashMap getHmHolderToValue(){
		return null;
	}
	
	public HashMap getHmAttrGroupHolder() {
		return m_hmAttrGroupHolder;
	}
	
	public String toString(){
		return "CtgAccessPrv\n  m_hmAttrGroupHolder [" + m_hmAttrGroupHolder.toString() + "]"; 
	}
	/**
	 * Any action other than 0, 2 or 3, or a role id of Integer.MIN_VALUE, returns false before
	 * anything is changed.
	 */
	public boolean toDB(int action) throws AustinException
	{
		if( ! (action == 0 || 
				action == 3 || 
				action == 2))
			return false; 
		
		if ( Integer.MIN_VALUE == m_iRoleId)
			return false;  

		int iCmpId = m_ctx.getCompanyId(); 

		// The container's view cache is cleared before its privilege rows are rewritten.
		m_ctx.getCtgViewMgr().cleanCacheForCtg(m_container.getTypeEnum(), m_container.getId());
		
		int iCapId;
		GenSecCmaCapRoleObjectMap cam = GenSecCmaCapRoleObjectMapTable.getByObjectRole(m_ctx, m_container.getId(), m_container.getTypeEnum().db, m_iRoleId);
		
		// An existing mapping keeps its cap id and has its privilege rows deleted; otherwise a new
		// cap id comes from the sequence and a mapping row is inserted. Either way, the rows
		// inserted below replace earlier ones instead of adding to them.
		if(cam != null)
		{
			iCapId = cam.getCapId();
			GenSecCapCtgAccessPrvTable.delByCapId(m_ctx, cam.getCapId()); 
		}
		else
		{
			iCapId = GenSecCmaCapRoleObjectMapTable.getSequence(m_ctx);
			GenSecCmaCapRoleObjectMapTable.insertAll(m_ctx, new GenSecCmaCapRoleObjectMap(m_ctx.getCompanyId(), m_iRoleId, m_container.getId(), m_container.getTypeEnum().db, iCapId));
		}
		
		// One privilege row is inserted per map entry, and each value must be an AttrGroupHolder
		// for the cast to succeed.
		Iterator it = m_hmAttrGroupHolder.entrySet().iterator();
		while (it.hasNext())
		{
			Map.Entry entry = (Map.Entry)it.next();
			AttrGroupHolder holder = (AttrGroupHolder)entry.getValue();
			GenSecCapCtgAccessPrv capDb = new GenSecCapCtgAccessPrv(iCmpId, iCapId, holder.getAttrGroupId(), holder.getViewable());
			GenSecCapCtgAccessPrvTable.insert(m_ctx, capDb);
		}
		return true;
	}
}
