/*
 * Rewrites each company's role access bitmaps in tsec_orm_object_group_role_map so that bit
 * positions match the object action ids after a new action is inserted. Each row's hex access
 * string is decoded to bytes, shifted in place, re-encoded and saved. Each company runs in its own
 * transaction, and main exits with the lowest company result.
 */
package com.ibm.ccd.common.migration;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.gendb.GenSecCmpCompany;
import com.ibm.ccd.common.gendb.GenSecCmpCompanyTable;
import com.ibm.ccd.common.gendb.GenSecOrmObjectGroupRoleMap;
import com.ibm.ccd.common.gendb.GenSecOrmObjectGroupRoleMapTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.BitMapUtils;

public class CollAreaMigration2 {

	/**
	 * Copies bit i-1 into bit i for each i from max_oac_id + 1 down to PAGE_OBJ_QUEUE_TOP__view.
	 * Working downward means each source bit is read before it is overwritten; bits below the
	 * range stay as they are. For example, over a range 90..101, bit 101 takes bit 100's value and
	 * bit 90 takes bit 89's. The new action's bit is then copied from the bit five positions below
	 * it, as read after the shift.
	 */
	private static void migrateAccess(byte[] access) {
		// shift each access bit one position up to make room for the new action
		for (int i = ObjectActionInfo.max_oac_id + 1; i >= ObjectActionInfo.PAGE_OBJ_QUEUE_TOP__view; i--) {
			if (BitMapUtils.isBitSet(access, i -1)) {
				BitMapUtils.setBit(access, i);
			} else {
				BitMapUtils.unsetBit(access, i);
			}
		}
		
		int i = ObjectActionInfo.PAGE_OBJ_VIEW_COLLABORATION_AREA_SETUP__view;
		if (BitMapUtils.isBitSet(access, i -5)) {
			BitMapUtils.setBit(access, i);
		} else {
			BitMapUtils.unsetBit(access, i);
		}
		System.out.println("AFter setting: " + access.length);
	}

	public static int updateObjectGroupRoleMapTableForCompany(AustinContext ctx, int companyId) {
		int rc = 0;
		try {
			// Nothing marks a row as migrated, so every call shifts the bits of every row of the
			// company.
			GenSecOrmObjectGroupRoleMap[] aORM = GenSecOrmObjectGroupRoleMapTable.getAll(ctx, companyId);
			if (aORM.length > 0) {
				String s = aORM[0].getAccess();
			}
			int res;
			// A failure on any row rolls back all of this company's updates and returns -1.
			ctx.getDBContext().useTransaction();
			for (int i = 0; i < aORM.length; i++) {
				String access = aORM[i].getAccess();
				byte[] bAccess = BitMapUtils.convertHexStringToByteArray(access);
				System.out.println("Bacess lt: " + bAccess.length);

				migrateAccess(bAccess);
				access = BitMapUtils.convertByteArrayToHexString(bAccess);
				aORM[i].setAccess(access);
				res = GenSecOrmObjectGroupRoleMapTable.updateAccess(ctx, aORM[i]);
				rc = res < rc ? res : rc;
			}

			ctx.getDBContext().commit();
		} catch (Exception e) {
			ctx.getDBContext().rollback();
			e.printStackTrace();
			System.out.println(ctx.getMessage(ResourceList.MIGRATION_INFO_MIGRATE_ACG_ERROR) + e);
			rc = -1;
		}

		return rc;
	}

	public static int updateObjectGroupRoleMapTable(AustinContext ctx) {
		System.out.println(ctx.getMessage(ResourceList.MIGRATION_INFO_MIGRATING_TABLE, new Object[] { "tsec_orm_object_group_role_map" }));
		int res;
		int rc = 0;
		try {
			GenSecCmpCompany[] aCompanies = GenSecCmpCompanyTable.getAll(ctx);
			// Skips the company whose code is 'all', and stops after the first company with a
			// negative result.
			for (int i = 0; i < aCompanies.length && rc >= 0; i++) {
				if (!"all".equalsIgnoreCase(aCompanies[i].getCompanyCode())) {
					res = updateObjectGroupRoleMapTableForCompany(ctx, aCompanies[i].getCompanyId());
					rc = res < rc ? res : rc;
				}
			}
		} catch (Exception e) {
			ctx.getDBContext().rollback();
			e.printStackTrace();
			System.out.println(ctx.getMessage(ResourceList.MIGRATION_INFO_MIGRATE_ACG_ERROR) + e);
			rc = -1;
		}

		return rc;
	}

	public static void main(String[] args) {
		AustinContext ctx = new AustinContext();
		int rc = updateObjectGroupRoleMapTable(ctx);
		System.exit(rc);
	}

}
