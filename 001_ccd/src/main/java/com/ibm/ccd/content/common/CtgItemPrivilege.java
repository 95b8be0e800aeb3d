/*
 * Works out which item actions (view, add, clone, edit, delete) the current security context
 * allows on a catalog and holds the answers as boolean flags with getters and setters. Lookup
 * tables and collaboration areas depend only on the catalog being modifiable; other catalogs also
 * need a security check for each action.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.content.interfaces.ICatalog;

public class CtgItemPrivilege {
	public static final String copyright ="Licensed Material - Property of Acme Works , 5724-I68. Copyright Acme Works 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Works.";
	
	/**
	 * Every flag starts false and becomes true only when getCtgItemPrivileges grants it, so a
	 * denied check leaves it off.
	 */
	public boolean bView = false;
	public boolean bAdd = false;
	public boolean bClone = false;
	public boolean bEdit = false;
	public boolean bDel = false;
	
	public static CtgItemPrivilege getCtgItemPrivileges(AustinContext ctx, ICatalog ctg) throws AustinException
	{
		CtgItemPrivilege ctgPriv = new CtgItemPrivilege();
		int obgId = ctg.getObjectGroupId();
		boolean bIsModifiable = ctg.isModifiable();
		
		if(ctg.isLookupTable() || ctg.isCollaborationArea()){
			//Lookup tables and collaboration areas ignore the catalog security settings;
			//editing depends only on whether the catalog is modifiable.
			if(bIsModifiable){
				ctgPriv.bEdit = true;
				ctgPriv.bDel = true;
				ctgPriv.bAdd = true;
				ctgPriv.bClone = true;
			}
			// View is granted for lookup tables and collaboration areas even when they are not
			// modifiable.
			ctgPriv.bView = true;
		}else{
			// Edit, delete, add and clone each need both the matching action on the catalog's
			// object group and a modifiable catalog. For example, modify access on a catalog that
			// is not modifiable still leaves bEdit false.
			if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__modify_items, obgId)
					&& bIsModifiable) {
				ctgPriv.bEdit = true;
			}
			
			if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__delete_items, obgId)
					&& bIsModifiable) {
				ctgPriv.bDel = true;
			}
			
			if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__add_items, obgId)
					&& bIsModifiable) {
				ctgPriv.bAdd = true;
			}
			
			if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__clone_items, obgId)
					&& bIsModifiable) {
				ctgPriv.bClone = true;
			}

			// View needs only the view action, so it can be granted on a catalog that is not
			// modifiable.
			if (ctx.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__view_items, obgId)) {
				ctgPriv.bView = true;
			}
		}
		
		return ctgPriv;
	}

	public boolean getViewPrivilege()
	{
		return bView;
	}
	
	public void setViewPrivilege(boolean val)
	{
		this.bView = val;
	}
	
	public boolean getAddPrivilege()
	{
		return bAdd;
	}
	
	public void setAddPrivilege(boolean val)
	{
		this.bAdd= val;
	}
	
	public boolean getClonePrivilege()
	{
		return bClone;
	}
	
	public void setClonePrivilege(boolean val)
	{
		this.bClone = val;
	}

	public boolean getEditPrivilege()
	{
		return bEdit;
	}
	
	public void setEditPrivilege(boolean val)
	{
		this.bEdit = val;
	}
	
	public boolean getDelPrivilege()
	{
		return bDel;
	}
	
	public void setDelPrivilege(boolean val)
	{
		this.bDel = val;
	}	
}
