/*
 * Holds one lock request: either an entity named by type and numeric id, or an item object,
 * together with a read or write lock type and an acquired flag that stays false until setAcquired
 * changes it. toString(ctx) turns the request into a localized lock-busy message. For a catalog,
 * category tree, item, category or category-path lock it loads the row by id and puts its name or
 * primary key into the message, falling back to a nameless message when the row is missing. For an
 * item-based request it uses the item's primary key, and exceptions raised while building the
 * message are replaced by a generic error message.
 */
package com.ibm.ccd.concurrency.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.LockObjectEnum;
import com.ibm.ccd.common.gendb.GenCtgCatCategoryTable;
import com.ibm.ccd.common.gendb.GenCtgCtgCatalogTable;
import com.ibm.ccd.common.gendb.GenCtgCtrCategoryTreeTable;
import com.ibm.ccd.common.gendb.GenCtgItmItemTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.DbContainer;
import com.ibm.ccd.element.common.DbEntry;

public class LockInfo {

	public static final String copyright =  "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    private static Logger logger = Logger.getLogger(LockInfo.class.getName());
    
	/**
	 * lockType is stored without checking, so values other than READ_LOCK and WRITE_LOCK are kept
	 * as given.
	 */
	public static final int READ_LOCK = 0;
	public static final int WRITE_LOCK = 1;

	/**
	 * Null when built from an item; toString uses that null to choose the item message.
	 */
	private LockObjectEnum entityType;
	/**
	 * Stays 0 for item-based requests, which is what getEntityId then returns.
	 */
	private int entityId;
	private int lockType;
	private boolean acquired = false;
	/**
	 * Null for entity-based requests.
	 */
	private IItem item;

	public LockInfo(int entityId, LockObjectEnum entityType, int lockType) {
		this.entityId = entityId;
		this.entityType = entityType;
		this.lockType = lockType;
	}

	public LockInfo(IItem item, int lockType) {
		this.item = item;
		this.lockType = lockType;
	}

	public void setAcquired(boolean acquired) {
		this.acquired = acquired;
	}
	
	public boolean getAcquired() {
		return this.acquired;
	}
	
	public int getEntityId() {
		return this.entityId;
	}
	
	public LockObjectEnum getEntityType() {
		return this.entityType;
	}
	
	public int getLockType() {
		return this.lockType;
	}

	public String toString(AustinContext ctx)  {
		// Read outside the try block, so a null ctx ends in a NullPointerException instead of the
		// error message.
		int cmpId = ctx.getCompanyId();

		// Object's default string is kept for entity types not handled in the switch below.
		String val = super.toString();

		try {
			if (this.entityType != null) {
				switch (this.entityType.num) {

				case LockObjectEnum.CATALOG: // catalog
					DbContainer ctg = GenCtgCtgCatalogTable.getById(ctx, cmpId, this.entityId);
					if (ctg != null) {
						val = ctx.getMessage(ResourceList.CONCURRENCY_INFO_LOCK_BUSY_FOR_CATALOG,
								new Object[] {ctg.getName()} ).toString();
					} else {
						val = ctx.getMessage(ResourceList.CONCURRENCY_INFO_LOCK_BUSY_FOR_CATALOG1).toString();
					}
					break;

				case LockObjectEnum.CATEGORY_TREE: // category tree
					// Unlike the catalog lookup, the category tree is fetched without the company
					// id.
					DbContainer ctr = GenCtgCtrCategoryTreeTable.getById(ctx, this.entityId);
					if (ctr != null) {
						val = ctx.getMessage(ResourceList.CONCURRENCY_INFO_LOCK_BUSY_FOR_HIERARCHY,
								new Object[] {ctr.getName()} ).toString();
					} else {
						val = ctx.getMessage(ResourceList.CONCURRENCY_INFO_LOCK_BUSY_FOR_CATEGORY_TREE).toString();
					}
					break;

				case LockObjectEnum.ITEM: // item
					DbEntry item = GenCtgItmItemTable.getByIdVersion(ctx, cmpId, this.entityId,
							Const.MAX_VERSION, Const.MAX_VERSION);
					if (item != null) {
						val = ctx.getMessage(ResourceList.CONCURRENCY_INFO_LOCK_BUSY_FOR_ITEM,
								new Object[] {item.getPrimaryKey()} ).toString();
					} else {
						val = ctx.getMessage(ResourceList.CONCURRENCY_INFO_LOCK_BUSY_FOR_ITEM1).toString();
					}
					break;
				case LockObjectEnum.CATEGORY: // category
					DbEntry cat = GenCtgCatCategoryTable.getByCatIdVersion(ctx, cmpId, this.entityId,
							Const.MAX_VERSION, Const.MAX_VERSION);
					if (cat != null) {
						val = ctx.getMessage(ResourceList.CONCURRENCY_INFO_LOCK_BUSY_FOR_CATEGORY,
								new Object[] {cat.getPrimaryKey()} ).toString();
					} else {
						val = ctx.getMessage(ResourceList.CONCURRENCY_INFO_LOCK_BUSY_FOR_CATEGORY1).toString();
					}
					break;
				// Uses the same category lookup as case CATEGORY but picks the path-lock messages.
				case LockObjectEnum.PATHS_FOR_CATEGORY: // category path
					// Reuses the cat variable declared in the CATEGORY case, which is in scope
					// across the whole switch but not initialized when this case is entered, hence
					// the assignment.
					cat = GenCtgCatCategoryTable.getByCatIdVersion(ctx, cmpId, this.entityId,
							Const.MAX_VERSION, Const.MAX_VERSION);
					if (cat != null) {
						val = ctx.getMessage(ResourceList.CONCURRENCY_INFO_PATH_LOCK_BUSY_FOR_CATEGORY,
								new Object[] {cat.getPrimaryKey()} ).toString();
					} else {
						val = ctx.getMessage(ResourceList.CONCURRENCY_INFO_PATH_LOCK_BUSY_FOR_CATEGORY1).toString();
					}
					break;
				default:
					val = super.toString();
					break;
				}
			} else {
				// If the entity constructor was given a null type, item is null as well, so this
				// throws and the catch below returns the generic error message.
				val =  ctx.getMessage(ResourceList.CONCURRENCY_INFO_PRIMARY_KEY,
						new Object[] {this.item.getPrimaryKey()}).toString();
			}
		} catch (Exception e) {
			// The exception's own string is appended directly after the localized text with no
			// separator.
			val = new StringBuffer().append(ctx.getMessage(ResourceList.CONCURRENCY_INFO_GENERIC_ERROR).toString()).append(e).toString();
		}

		return val;
	}

    
    
}
