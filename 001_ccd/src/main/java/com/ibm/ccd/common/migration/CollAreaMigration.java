/*
 * Adds a new 'view collaboration area setup' security entry by shifting ids in three security
 * tables (object actions, object-group mappings and object types) and inserting the new row into
 * each freed slot. main runs the action step first and stops with -2 when the new action name
 * already exists. Otherwise it runs the group-map step and then the object-type step, and exits
 * with the lowest return code of all steps. The group-map step must come before the object-type
 * step: both skip themselves once the new object type row exists, and only the object-type step
 * inserts that row. The steps report failure by logging and returning -1 rather than by throwing.
 */
package com.ibm.ccd.common.migration;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.QueryXML;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecCmpCompany;
import com.ibm.ccd.common.gendb.GenSecCmpCompanyTable;
import com.ibm.ccd.common.gendb.GenSecOacObjectAction;
import com.ibm.ccd.common.gendb.GenSecOacObjectActionTable;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroupTable;
import com.ibm.ccd.common.gendb.GenSecObtObjectType;
import com.ibm.ccd.common.gendb.GenSecObtObjectTypeTable;
import com.ibm.ccd.common.gendb.GenSecOgmObjectGroupMap;
import com.ibm.ccd.common.gendb.GenSecOgmObjectGroupMapTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.security.ObjectTypeInfo;
import com.ibm.ccd.envexpimp.utils.ExpImpConstants;

public class CollAreaMigration {
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	// old value of OBJECT_ACTION ID

	final static int PAGE_OBJ_COLLABORATION_AREA_SETUP__view_OBJ_TYPE_ID = ObjectActionInfo.PAGE_OBJ_COLLABORATION_AREA_SETUP__view;

	/**
	 * Moves object action rows one id up, from the top id down through the collaboration-area
	 * range, raising each row's object type id by one. It then writes the new view action into the
	 * slot this frees. Returns -2 when the new action already exists, -1 on any exception and 0
	 * otherwise. No transaction is opened here, so rows moved before a failure stay moved.
	 */
	public static int updateObjectActionTable(AustinContext ctx) {
		int rc = 0;
		try {

			GenSecOacObjectAction objectAction = GenSecOacObjectActionTable.getByObjectActionName(ctx, "PAGE_OBJ_VIEW_COLLABORATION_AREA_SETUP__view");
			if (objectAction != null) {
				// This is ACG 2 migration, ignore ACG 1 migration
				System.out.println(ctx.getMessage(ResourceList.MIGRATION_INFO_WARN_ACG_TABLES_HAVE_BEEN_MIGRATED));
				System.out.println(ctx.getMessage(ResourceList.MIGRATION_INFO_WARN_MIGRATION_REQUEST_IS_IGNORED));
				return -2;
			}

			System.out.println(ctx.getMessage(ResourceList.MIGRATION_INFO_MIGRATING_TABLE, new Object[] { "tsec_oac_object_action" }));
			int startOacId = 0;
			objectAction = GenSecOacObjectActionTable.getById(ctx, 1);
			if (objectAction == null) {
				// id 1 does not exist
				startOacId = 2;
			} else {
				startOacId = 1;
			}

			int rowsToShift = 1;
			int oacId = ObjectActionInfo.max_oac_id + 1;
			int lastLowestProcessedOacId = oacId;

			// copy oac row to 1 position up
			objectAction = GenSecOacObjectActionTable.getById(ctx, oacId - rowsToShift);

			int[] aiParams = new int[2];
			aiParams[0] = oacId;
			aiParams[1] = objectAction.getObjectTypeId() + 1;

			String asParams[] = { objectAction.getName(), objectAction.getDesc(), objectAction.getCompanyType(), objectAction.getDefaultObg() };
			Object aoParams[] = null;

			String error = ctx.getMessage(ResourceList.MIGRATION_INFO_FAILED_TO_INSERT_GENSECOACOBJECTACTION);
			ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_OAC_OBJECT_ACTION_INSERT, aiParams, asParams, aoParams, error);
			oacId--;

			rowsToShift = 1;
			// Counts the rows from PAGE_OBJ_QUEUE_TOP__view through CollaborationArea__list
			// inclusive. For example, if max_oac_id were 100 and this count were 3, row 99 would
			// be written to id 100, row 98 to 99 and row 97 to 98, leaving oacId at 97 for the new
			// action.
			int rowsToProcess = ObjectActionInfo.CollaborationArea__list - ObjectActionInfo.PAGE_OBJ_QUEUE_TOP__view + 1;
			// shift each remaining row one id up, moving it to the next object type
			for (int i = 1; i <= rowsToProcess; i++) {
				// Rows are walked from the top down, so each source row is read before the
				// iteration that overwrites its id.
				objectAction = GenSecOacObjectActionTable.getById(ctx, oacId - 1);
				int tempId = objectAction.getId();
				objectAction.setId(oacId);
				objectAction.setObjectTypeId(objectAction.getObjectTypeId() + 1);
				GenSecOacObjectActionTable.update(ctx, objectAction);
				oacId--;
			}

			// store the new view action in the freed slot
			objectAction = new GenSecOacObjectAction();
			// The id is the slot the shift freed, the object type the one the obt step inserts.
			objectAction.setId(oacId);
			objectAction.setName("PAGE_OBJ_VIEW_COLLABORATION_AREA_SETUP__view");
			objectAction.setDesc("View 'Collaboration Area Details' screen .");
			objectAction.setObjectTypeId(ObjectTypeInfo.PAGE_OBJ_COLLABORATION_AREA_SETUP + 1);
			objectAction.setCompanyType(" ");
			objectAction.setDefaultObg("Y");
			GenSecOacObjectActionTable.update(ctx, objectAction);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(ctx.getMessage(ResourceList.MIGRATION_INFO_MIGRATE_ACG_ERROR) + e);
			rc = -1;
		}

		return rc;
	}

	/**
	 * Checks by name whether tsec_obt_object_type already holds the new object type. Both the
	 * group-map step and the object-type step use this as their already-done test.
	 */
	public static boolean existsObtViewCollAreaSetup(AustinContext ctx) 
			throws AustinException 
	{
		String selectStmt =
			"SELECT * \n"
				+ "FROM tsec_obt_object_type \n"
				+ "WHERE obt_name = 'PAGE_OBJ_VIEW_COLLABORATION_AREA_SETUP'\n";
	
		IQuery q = ctx.getDBContext().newQuery(selectStmt);
		GenSecObtObjectType[] res = (GenSecObtObjectType[])q.execute(new GenSecObtObjectTypeTable());
	
		return res.length > 0;
	}

	/**
	 * Loads one company's group mappings whose object type id is above the threshold constant,
	 * highest type first. The caller depends on this order. If type 5 were moved to 6 first, the
	 * later update of the original type-6 row, which matches on company, group and type 6, would
	 * also catch the moved row and push both rows to 7.
	 */
	public static GenSecOgmObjectGroupMap[] getAllOgmRowsAfterColAreaSetup(AustinContext ctx, int companyId) throws AustinException 
	{
		String selectStmt =
			"SELECT * \n"
			+ "FROM tsec_ogm_object_group_map \n"
			+ "WHERE ogm_company_id = "+companyId+" \n"
				+ "AND ogm_object_type_id > "+PAGE_OBJ_COLLABORATION_AREA_SETUP__view_OBJ_TYPE_ID+" \n"
				+ "order by ogm_object_type_id desc, ogm_object_group_id\n";
			
		
		String error = ctx.getMessage(ResourceList.MIGRATION_INFO_FAILED_TO_GETALL_ON_GENSECOGMOBJECTGROUPMAP);
		IQuery q = ctx.getDBContext().newQuery(selectStmt);
		q.setErrMsg(error);
		GenSecOgmObjectGroupMap[] res = (GenSecOgmObjectGroupMap[])q.execute(new GenSecOgmObjectGroupMapTable());
	
		return res;
	}
	
	/**
	 * Moves one mapping from prevObjectTypeId to the type id already set on value, finding the row
	 * by company, group and previous type. If no row is affected, the method throws, so the caller
	 * rolls back. Otherwise it returns the affected-row count.
	 */
	public static int updateOgmObjectTypeId(AustinContext ctx, GenSecOgmObjectGroupMap value, int prevObjectTypeId) throws AustinException {
		String updateStmt = 
			"UPDATE tsec_ogm_object_group_map \n"
			+ "SET ogm_object_type_id = "+value.getObjectTypeId()+"\n"
				+ "WHERE ogm_company_id = "+value.getCompanyId()+"\n"
				+ "  AND ogm_object_group_id = "+value.getObjectGroupId()+"\n"
				+ "  AND ogm_object_type_id = "+prevObjectTypeId+"\n";
		
		String error = ctx.getMessage(ResourceList.MIGRATION_INFO_FAILED_TO_EXECUTE_UPDATEOGMOBJECTTYPEID);
		int resUpd = ctx.getDBContext().executeUpdate(updateStmt, error);
		
		if (resUpd == 0) {
			throw new AustinException(error);
		}
	
		return resUpd;
	}

	public static int updateOgmViewCollAreaSetup(AustinContext ctx, int companyId) {
		int rc = 0;
		try {
			GenSecOgmObjectGroupMap[] aOGM2 = getAllOgmRowsAfterColAreaSetup(ctx, companyId);
			
			// All shifts and the default-group insert for this company are committed together. Any
			// exception rolls them all back and yields -1.
			ctx.getDBContext().useTransaction();
			for (int i=0; i < aOGM2.length; i++) 
			{
				int objectTypeId = aOGM2[i].getObjectTypeId();
				if (objectTypeId > PAGE_OBJ_COLLABORATION_AREA_SETUP__view_OBJ_TYPE_ID) {
					//increase objectTypeId to reflect the previous insert done on tsec_ogm_object_group_map
					aOGM2[i].setObjectTypeId(objectTypeId + 1);
					int res = updateOgmObjectTypeId(ctx, aOGM2[i], objectTypeId);
					rc = res < rc ? res : rc;
				}
			}
			// The default-group mapping is added only when at least one row was shifted; with
			// zero rows nothing is inserted.
			if (aOGM2.length > 0) 
			{
				// The new mapping puts the new object type into the company's default access
				// control group, which is looked up by name. That type id is one above the
				// threshold and was freed by the shifts above.
				int defaultGroupId = GenSecObgObjectGroupTable.getByName(ctx, 
					ExpImpConstants.defaultACG, companyId).getId();
				//Add to default group
				GenSecOgmObjectGroupMap ogm = new GenSecOgmObjectGroupMap(aOGM2[0].getCompanyId(), defaultGroupId, PAGE_OBJ_COLLABORATION_AREA_SETUP__view_OBJ_TYPE_ID+1);
				int res = GenSecOgmObjectGroupMapTable.insert(ctx, ogm);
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

	/**
	 * Runs the group-map shift for one company unless the new object type already exists, and
	 * returns 0 when it skips.
	 */
	public static int updateObjectGroupMapTableForCompany(AustinContext ctx, int companyId) {
		int rc1 = 0;
		if (! existsObtViewCollAreaSetup(ctx)) {
			rc1 = updateOgmViewCollAreaSetup(ctx, companyId);
		}
		return rc1;		
	}

	/**
	 * Applies the group-map shift to every company except the one whose code is 'all', compared
	 * case-insensitively. The loop stops after the first company with a negative result. Companies
	 * already handled stay changed, because each commits its own transaction.
	 */
	public static int updateObjectGroupMapTable(AustinContext ctx) {
		System.out.println(ctx.getMessage(ResourceList.MIGRATION_INFO_MIGRATING_TABLE, new Object[] { "tsec_ogm_object_group_map" }));
		int res;
		int rc = 0;
		try {
			GenSecCmpCompany[] aCompanies = GenSecCmpCompanyTable.getAll(ctx);
			for (int i = 0; i < aCompanies.length && rc >= 0; i++) {
				if (! "all".equalsIgnoreCase(aCompanies[i].getCompanyCode())) {
					res = updateObjectGroupMapTableForCompany(ctx, aCompanies[i].getCompanyId());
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

	static int updateObtForViewCollAreaSetup(AustinContext ctx) {
		int rc = 0;
		try {
			// A single UPDATE raises every object type id above the collaboration-area setup type.
			// For example, if that type were 40, ids 41 and up would become 42 and up, leaving 41
			// free for the insert below.
			String updateStmt = "update tsec_obt_object_type set obt_id = obt_id + 1 where obt_id > "+ObjectTypeInfo.PAGE_OBJ_COLLABORATION_AREA_SETUP;
			String error = ctx.getMessage(ResourceList.MIGRATION_INFO_FAILED_TO_UPDATE_OBT_ID);
			ctx.getDBContext().executeUpdate(updateStmt, error);
		
			// The new row takes its default group flag from the in-code definition in
			// ObjectTypeInfo, while its name and description are fixed here.
			GenSecObtObjectType objectType = ObjectTypeInfo.getObjectType(ObjectTypeInfo.PAGE_OBJ_VIEW_COLLABORATION_AREA_SETUP);
			int[] aiParams = new int[] { ObjectTypeInfo.PAGE_OBJ_COLLABORATION_AREA_SETUP + 1 };
			String asParams[] = new String[] { "PAGE_OBJ_VIEW_COLLABORATION_AREA_SETUP", "'Collaboration Area Details' screen", objectType.getDefaultObg() };
			Object aoParams[] = null;
			error = ctx.getMessage(ResourceList.MIGRATION_INFO_FAILED_TO_INSERT_IN_TSEC_OBT_OBJECT_TYPE, new Object[] { "PAGE_OBJ_VIEW_COLLABORATION_AREA_SETUP" });
			ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_OBT_OBJECT_TYPE_INSERT, aiParams, asParams, aoParams, error);

		} catch (AustinException e) {
			e.printStackTrace();
			System.out.println(ctx.getMessage(ResourceList.MIGRATION_INFO_MIGRATE_ACG_ERROR) + e);
			rc = -1;
		}

		return rc; 
	}
	
	/**
	 * Returns 0 without changing anything when the new object type is already present.
	 */
	static int updateObjectTypeTable(AustinContext ctx) {
		System.out.println(ctx.getMessage(ResourceList.MIGRATION_INFO_MIGRATING_TABLE, new Object[] { "tsec_obt_object_type" }));
		int rc1 = 0;
		if (! existsObtViewCollAreaSetup(ctx)) {
			rc1 = updateObtForViewCollAreaSetup(ctx);
		}
		return rc1; 
	}

	public static void main(String[] args) {
		AustinContext ctx = new AustinContext();
		
		// -2 means the new action is already present, so the remaining steps are skipped and the
		// process exits with -2.
		int rc = updateObjectActionTable(ctx);
		
		//for ACG 2 stop 
		if (rc != -2) {
			int rc1 = updateObjectGroupMapTable(ctx);
			rc = rc1 < rc ? rc1 : rc;
			
			int rc2 = updateObjectTypeTable(ctx);
			rc = rc2 < rc ? rc2 : rc;
			
		}
		
		// The exit status is the lowest step result: 0 on success, -1 if a step failed, or -2 when
		// already migrated.
		System.exit(rc);
	}

}
