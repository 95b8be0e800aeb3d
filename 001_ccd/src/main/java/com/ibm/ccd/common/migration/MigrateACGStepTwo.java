/*
 * Rewrites the access bitmap of every object group role map record for each company except one
 * coded "all". Each hex access string is widened by one byte and its bits are moved up to new
 * positions. updateObjectGroupRoleMapTable walks the companies and calls the per-company method.
 * That method treats a company as already migrated if its first record is long enough. Otherwise
 * it converts each record from hex to bytes, runs migrateAccess, converts back and updates the
 * record inside one transaction per company. Results come back as codes: 0 for success, -2 when
 * already migrated, any other negative value for failure; main uses the code as the process exit
 * status.
 */
package com.ibm.ccd.common.migration;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecCmpCompany;
import com.ibm.ccd.common.gendb.GenSecCmpCompanyTable;
import com.ibm.ccd.common.gendb.GenSecOrmObjectGroupRoleMap;
import com.ibm.ccd.common.gendb.GenSecOrmObjectGroupRoleMapTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.BitMapUtils;

/**
 * All members are static, so no state is shared between calls apart from the context passed in.
 */
public class MigrateACGStepTwo {

    /**
     * Copyright
     */
    public final static String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";


    /**
     * Migrates the access bitmaps of one company's object group role map records.
     * @param ctx
     * @param companyId
     * @return 0 on success, -2 if already migrated, -1 or a negative update result on failure
     */
    public static int updateObjectGroupRoleMapTableForCompany(AustinContext ctx, int companyId)
    {
        // rc keeps the lowest update result seen; it stays 0 while every update returns zero or
        // more.
        int rc = 0;
        try {
        	GenSecOrmObjectGroupRoleMap[] aORM = GenSecOrmObjectGroupRoleMapTable.getAll(ctx, companyId);
        	// Only the first record is checked: an access string of at least 92 hex digits (46
        	// bytes) marks the whole company as done, and it returns -2 without changing anything.
        	if (aORM.length > 0) {
        		String accessStr = aORM[0].getAccess();
        		if (accessStr != null && accessStr.length() >= 92) {
                	System.out.println(ctx.getMessage(ResourceList.MIGRATION_INFO_WARN_ACG_TABLES_HAVE_BEEN_MIGRATED));
            		System.out.println(ctx.getMessage(ResourceList.MIGRATION_INFO_WARN_MIGRATION_REQUEST_IS_IGNORED));
        			return -2;
        		}
        	}

        	// The transaction starts after the early return, so a skipped company leaves no
        	// transaction open.
        	ctx.getDBContext().useTransaction();

        	for (int i = 0; i < aORM.length; i++) {
        		// extend access field by two hex digits in the tsec_orm_object_group_role_map table
        		String access = aORM[i].getAccess() + "00";
        		byte[] bAccess = BitMapUtils.convertHexStringToByteArray(access);
        		// Migration
        		migrateAccess(bAccess);
        		access = BitMapUtils.convertByteArrayToHexString(bAccess);
        		aORM[i].setAccess(access);
        		// A negative result neither stops the loop nor prevents the commit; e.g. results
        		// 1, 0, -3 leave rc at -3 and all three updates are committed.
        		int res = GenSecOrmObjectGroupRoleMapTable.updateAccess(ctx, aORM[i]);
        		rc = (res < rc) ? res : rc;
        	}
        	
        	ctx.getDBContext().commit();
        } catch (Exception e) {
        	// Any exception rolls back every update made for this company in this call and returns
        	// -1.
        	ctx.getDBContext().rollback();
        	e.printStackTrace();
        	System.out.println(ctx.getMessage(ResourceList.MIGRATION_INFO_MIGRATE_ACG_ERROR)+ e);
        	rc = -1;
        }
        return rc;
    }

    /**
     * Migrates the tsec_orm_object_group_role_map table for every company.
     * @param ctx
     * @return 0 on success, a negative value otherwise
     */
    public static int updateObjectGroupRoleMapTable(AustinContext ctx)
    {
    	System.out.println(ctx.getMessage(ResourceList.MIGRATION_INFO_MIGRATING_TABLE,new Object[] {"tsec_orm_object_group_role_map"}));

        int rc = 0;
    	try {
    		// for each company except 'all', migrate its records until one fails
    		GenSecCmpCompany[] aCompanies = GenSecCmpCompanyTable.getAll(ctx);
    		boolean alreadyMigrated = false;
    		// The loop stops at the first company that returns a negative code other than -2; a company
    		// already migrated is passed over. Companies already
    		// migrated stay committed, because each one ran its own transaction.
    		for (int i = 0; i < aCompanies.length && rc >= 0; i++) {
    			// The company coded "all" (any letter case) is never migrated.
    			if ("all".equalsIgnoreCase(aCompanies[i].getCompanyCode()) == false) {
    				
    				int res = updateObjectGroupRoleMapTableForCompany(ctx, aCompanies[i].getCompanyId());
    				// -2 is not folded into rc, so an already migrated company neither stops the
    				// loop nor counts as a failure.
    				if (res == -2) {
    					alreadyMigrated = true;
    				} else {
            			rc = (res < rc) ? res : rc;
    				}
    			}
    		}
    		// -2 is returned only when no company failed and at least one was already migrated;
    		// e.g. codes -2 and 0 give -2, while -2 and -1 give -1.
    		if (rc == 0 && alreadyMigrated) {
    			rc = -2;
    		}
    	} catch (Exception e) {
    		// This catch handles exceptions raised outside the per-company method, such as from
    		// loading the company list.
    		ctx.getDBContext().rollback();
    		e.printStackTrace();
    		System.out.println(ctx.getMessage(ResourceList.MIGRATION_INFO_MIGRATE_ACG_ERROR)+ e);
    		rc = -1;
    	}
    	return rc;
    }

    /**
     * Moves existing access bits to their new positions.
     * @param access
     */
    private static void migrateAccess(byte[] access) {
		// Each loop copies bit i - k into bit i for a range of positions, shifting the range up by
		// k. Because i goes from high to low and k is positive, each source bit is read before it
		// can be overwritten. With k = 8, bit max_oac_id - 8 lands on max_oac_id.
		for (int i = ObjectActionInfo.max_oac_id; i >= ObjectActionInfo.PAGE_OBJ_FETCH_EXECUTE__view; i--) {
			if (BitMapUtils.isBitSet(access, (i - 8))) {
				BitMapUtils.setBit(access, i);
			} else {
				// The target bit is cleared when the source is clear, so a stale value at the new
				// position cannot survive.
				BitMapUtils.unsetBit(access, i);
			}
		}
		// Same copy with a shift of 6; the shift per range goes down by one or two from block to
		// block, ending at 1.
		for (int i = ObjectActionInfo.PAGE_OBJ_IMPORT_ENV_MAIN__view; i >= ObjectActionInfo.PAGE_OBJ_COLLABORATION_AREA_SETUP__view; i--) {
			if (BitMapUtils.isBitSet(access, (i - 6))) {
				BitMapUtils.setBit(access, i);
			} else {
				BitMapUtils.unsetBit(access, i);
			}
		}
		for (int i = ObjectActionInfo.PAGE_OBJ_COL_AREA_ITEM_DIFFERENCES__view; i >= ObjectActionInfo.PAGE_OBJ_EXPRESSION_EDITOR__view; i--) {
			if (BitMapUtils.isBitSet(access, (i - 5))) {
				BitMapUtils.setBit(access, i);
			} else {
				BitMapUtils.unsetBit(access, i);
			}
		}
		for (int i = ObjectActionInfo.PAGE_OBJ_CAT_BROWSE_SELECT_POPUP__view; i >= ObjectActionInfo.SelectionMembers__modify_hierarchy_node_attributes; i--) {
			if (BitMapUtils.isBitSet(access, (i - 4))) {
				BitMapUtils.setBit(access, i);
			} else {
				BitMapUtils.unsetBit(access, i);
			}
		}
		for (int i = ObjectActionInfo.SelectionMembers__add_hierarchy_nodes; i >= ObjectActionInfo.SelectionMembers__modify_items; i--) {
			if (BitMapUtils.isBitSet(access, (i - 3))) {
				BitMapUtils.setBit(access, i);
			} else {
				BitMapUtils.unsetBit(access, i);
			}
		}
		for (int i = ObjectActionInfo.SelectionMembers__add_items; i >= ObjectActionInfo.Hierarchy__modify_hierarchy_node_attributes; i--) {
			if (BitMapUtils.isBitSet(access, (i - 2))) {
				BitMapUtils.setBit(access, i);
			} else {
				BitMapUtils.unsetBit(access, i);
			}
		}
		// Shift of 1 for this range; bits copied from below take the values left by the earlier
		// blocks, so the block order matters.
		for (int i = ObjectActionInfo.Hierarchy__add_hierarchy_nodes; i >= ObjectActionInfo.Catalog__modify_items; i--) {
			if (BitMapUtils.isBitSet(access, (i - 1))) {
				BitMapUtils.setBit(access, i);
			} else {
				BitMapUtils.unsetBit(access, i);
			}
		}
		// The single positions below each copy one bit from a fixed offset below it; e.g. this one
		// copies from bitPosition - 1.
		int bitPosition = ObjectActionInfo.PAGE_OBJ_SELECTIVE_EXPORT__view;
		if (BitMapUtils.isBitSet(access, (bitPosition - 1))) {
			BitMapUtils.setBit(access, bitPosition);
		} else {
			BitMapUtils.unsetBit(access, bitPosition);
		}
		
		bitPosition = ObjectActionInfo.PAGE_OBJ_SELECTIVE_IMPORT__view;
		if (BitMapUtils.isBitSet(access, (bitPosition - 2))) {
			BitMapUtils.setBit(access, bitPosition);
		} else {
			BitMapUtils.unsetBit(access, bitPosition);
		}

		bitPosition = ObjectActionInfo.PAGE_OBJ_COL_AREA_INFO__view;
		if (BitMapUtils.isBitSet(access, (bitPosition - 2))) {
			BitMapUtils.setBit(access, bitPosition);
		} else {
			BitMapUtils.unsetBit(access, bitPosition);
		}

		// A larger offset of 5 for this single position, unlike the offsets of 1 or 2 used for the
		// others.
		bitPosition = ObjectActionInfo.PAGE_OBJ_CAT_ITEM_SEL_DYNAMIC__view;
		if (BitMapUtils.isBitSet(access, (bitPosition - 5))) {
			BitMapUtils.setBit(access, bitPosition);
		} else {
			BitMapUtils.unsetBit(access, bitPosition);
		}

		bitPosition = ObjectActionInfo.SelectionMembers__clone_hierarchy_nodes;
		if (BitMapUtils.isBitSet(access, (bitPosition - 1))) {
			BitMapUtils.setBit(access, bitPosition);
		} else {
			BitMapUtils.unsetBit(access, bitPosition);
		}
		
		bitPosition = ObjectActionInfo.SelectionMembers__clone_items;
		if (BitMapUtils.isBitSet(access, (bitPosition - 1))) {
			BitMapUtils.setBit(access, bitPosition);
		} else {
			BitMapUtils.unsetBit(access, bitPosition);
		}

		bitPosition = ObjectActionInfo.Hierarchy__clone_hierarchy_nodes;
		if (BitMapUtils.isBitSet(access, (bitPosition - 1))) {
			BitMapUtils.setBit(access, bitPosition);
		} else {
			BitMapUtils.unsetBit(access, bitPosition);
		}

		bitPosition = ObjectActionInfo.Catalog__clone_items;
		if (BitMapUtils.isBitSet(access, (bitPosition - 1))) {
			BitMapUtils.setBit(access, bitPosition);
		} else {
			BitMapUtils.unsetBit(access, bitPosition);
		}

	}
	
    /**
     * @param args
     * @throws AustinException 
     */
    public static void main(String[] args) throws AustinException {
        AustinContext ctx = new AustinContext();
        int rc = updateObjectGroupRoleMapTable(ctx);
        
        // The return code becomes the exit status: 0 for success, negative for already migrated or
        // failed.
        System.exit(rc);
    }
}
