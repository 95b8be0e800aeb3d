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

/**
 * Migrates the access control tables: object actions, object group map and object types.
 */
public class MigrateACGStepOne {

	static final int PAGE_OBJ_CAT_BROWSE_SELECT_POPUP__view_OBJ_TYPE_ID = ObjectActionInfo.PAGE_OBJ_CAT_BROWSE_SELECT_POPUP__view;
	static final int PAGE_OBJ_COL_AREA_ITEM_DIFFERENCES__view_OBJ_TYPE_ID = ObjectActionInfo.PAGE_OBJ_COL_AREA_ITEM_DIFFERENCES__view;
	static final int PAGE_OBJ_IMPORT_ENV_MAIN__view_OBJ_TYPE_ID = ObjectActionInfo.PAGE_OBJ_IMPORT_ENV_MAIN__view;

	/**
     * This function is to update the tsec_oac_object_action table, shifting the existing rows and adding the new object actions.
	 * 
	 * @param ctx
	 * @return 0 - For success
	 * 		  -1 - For failure
	 * 		  -2 - If the tables have been migrated already
	 */
	public static int updateObjectActionTable (AustinContext ctx) {
		int rc=0; //rc==0 SUCCESS; rc==-1 FAILURE; rc==-2 OBJ_ACTION tables have been migrated already

		try {
			//ensure tables have not been migrated yet
			GenSecOacObjectAction objectAction = GenSecOacObjectActionTable.getByObjectActionName(ctx, "Catalog__clone_items");
			if (objectAction!=null) {
				System.out.println(ctx.getMessage(ResourceList.MIGRATION_INFO_WARN_ACG_TABLES_HAVE_BEEN_MIGRATED));
				System.out.println(ctx.getMessage(ResourceList.MIGRATION_INFO_WARN_MIGRATION_REQUEST_IS_IGNORED));
				return -2;
			}

			int objectId, startOacId;
			System.out.println( ctx.getMessage(ResourceList.MIGRATION_INFO_MIGRATING_TABLE, new Object[]{"tsec_oac_object_action"}) );

			//get lowest id (between 1 and 2)
			objectAction = GenSecOacObjectActionTable.getById(ctx, 1);
			// The table may start at id 1 or 2. startOacId keeps the copy range aligned with the
			// last max_oac_id rows.
			if (objectAction==null)
				startOacId = 2;
			else
				startOacId = 1;

			//from ObjectActionInfo.max_oac_id to startOacId
			//	-------
			//startOacId will be equal to 1 or 2
			int rowsToShift   = 8; 
			// Destination id of the first row copied upward. With max_oac_id 100 and startOacId 1
			// the rows 86..93 are copied to 94..101, and the lower ids become free for the moves
			// below.
			int oacId = ObjectActionInfo.max_oac_id - rowsToShift + startOacId + 1; //destination id
			int lastLowestProcessedOacId = oacId;
			// These rows are inserted, not updated, because their destination ids are past the
			// current top of the table. The object type goes up by 4 because four new object types
			// are placed below them: selective export, selective import, collaboration area info
			// and dynamic selection.
			for (int i=1; i<=rowsToShift; i++) {
				objectAction = GenSecOacObjectActionTable.getById(ctx, oacId-rowsToShift);
				// objectAction is assumed to exist. A missing id throws, and the catch block turns
				// that into rc -1.
				objectId = objectAction.getObjectTypeId() + 4;
				int[] aiParams = new int[]{ oacId, objectId };
				String[] asParams = new String[]{ objectAction.getName(), objectAction.getDesc(), objectAction.getCompanyType(), objectAction.getDefaultObg() } ;
				Object[] aoParams = null;
				String error = ctx.getMessage(ResourceList.MIGRATION_INFO_FAILED_TO_INSERT_GENSECOACOBJECTACTION); 
				ctx.getDBContext().executeUpdate(QueryXML.GEN_SEC_OAC_OBJECT_ACTION_INSERT, aiParams, asParams, aoParams, error);
				
				oacId++;
			}
			// Rewind to the lowest id that was just inserted. The following loops walk downward
			// from here, so each source row is read before its own id is overwritten.
			oacId = lastLowestProcessedOacId;
			
			//from ObjectActionInfo.Security__modify_roles_access to ObjectActionInfo.PAGE_OBJ_FETCH_EXECUTE
			//	-------
			rowsToShift = 8; //the way the new oact are added, there will be rows that will be 8 rows move forward
			// Each id from oacId down takes the contents of the row rowsToShift below it. Walking
			// downward keeps a source row from being overwritten before it is read.
			int rowsToProcess = ObjectActionInfo.Security__modify_roles_access - ObjectActionInfo.PAGE_OBJ_FETCH_EXECUTE__view;
			//oacId has carryOn from previous insert
			for (int i=1; i<=rowsToProcess; i++) {
				objectAction = GenSecOacObjectActionTable.getById(ctx, oacId-rowsToShift);
				//update the currect objAct record with the Id of the new objAct being created
				objectAction.setId(oacId);
				objectAction.setObjectTypeId(objectAction.getObjectTypeId()+4); //update ObjType
				GenSecOacObjectActionTable.update(ctx, objectAction);

				// After each group, oacId points at the slot the next new action fills.
				// rowsToShift then drops by the number of actions inserted there: 8, 6, 5, 4, 3,
				// 2, 1. When the last one is placed the gap is closed.
				oacId--;
			}
			
			
			// tsec_oac
			// - add oact "PAGE_OBJ_SELECTIVE_IMPORT__view"
			objectAction = new GenSecOacObjectAction();
			// This row already exists as an old entry, so update overwrites it with the new action
			// rather than inserting.
			objectAction.setId(oacId);
			objectAction.setName("PAGE_OBJ_SELECTIVE_IMPORT__view");
			objectAction.setDesc("View 'Selective Import' screen ."); 
			// The row above has already been moved to its new object type. Subtracting one gives
			// the new object type placed just below it.
			GenSecOacObjectAction nextOacEntry = GenSecOacObjectActionTable.getById(ctx, oacId+1);
			objectAction.setObjectTypeId( nextOacEntry.getObjectTypeId()-1 );
			objectAction.setCompanyType( nextOacEntry.getCompanyType() ); 
			objectAction.setDefaultObg( nextOacEntry.getDefaultObg() );
			GenSecOacObjectActionTable.update(ctx, objectAction);
			oacId--;

			// - add oact "PAGE_OBJ_SELECTIVE_EXPORT__view" before "PAGE_OBJ_SELECTIVE_IMPORT__view"
			objectAction = new GenSecOacObjectAction();
			objectAction.setId(oacId);
			objectAction.setName("PAGE_OBJ_SELECTIVE_EXPORT__view");
			objectAction.setDesc("View 'Selective Export' screen ."); 
			nextOacEntry = GenSecOacObjectActionTable.getById(ctx, oacId+1);
			objectAction.setObjectTypeId( nextOacEntry.getObjectTypeId()-1 );
			objectAction.setCompanyType( nextOacEntry.getCompanyType() ); 
			objectAction.setDefaultObg( nextOacEntry.getDefaultObg() );
			GenSecOacObjectActionTable.update(ctx, objectAction);
			oacId--;




			//from ObjectActionInfo.PAGE_OBJ_COLLABORATION_AREA_SETUP__view  to ObjectActionInfo.PAGE_OBJ_IMPORT_ENV_MAIN__view
			//	-------
			rowsToShift = 6;
			rowsToProcess = ObjectActionInfo.PAGE_OBJ_IMPORT_ENV_MAIN__view - ObjectActionInfo.PAGE_OBJ_COLLABORATION_AREA_SETUP__view + 1;
			//oacId has carryOn from previous insert
			for (int i=1; i<=rowsToProcess; i++) {
				objectAction = GenSecOacObjectActionTable.getById(ctx, oacId-rowsToShift);
				//update the currect objAct record with the Id of the new objAct being created
				objectAction.setId(oacId);
				// Only two of the four new object types lie below these rows, so their type id
				// goes up by 2.
				objectAction.setObjectTypeId(objectAction.getObjectTypeId()+2); //update ObjType
				GenSecOacObjectActionTable.update(ctx, objectAction);

				oacId--;
			}

			// tsec_oac
			// - add oact "PAGE_OBJ_COL_AREA_INFO__view" before "PAGE_OBJ_COLLABORATION_AREA_SETUP__view"
			objectAction = new GenSecOacObjectAction();
			objectAction.setId(oacId);
			objectAction.setName("PAGE_OBJ_COL_AREA_INFO__view");
			objectAction.setDesc("View 'Information on Checked Out Attributes' screen ."); 
			nextOacEntry = GenSecOacObjectActionTable.getById(ctx, oacId+1);
			objectAction.setObjectTypeId( nextOacEntry.getObjectTypeId()-1 );
			objectAction.setCompanyType( nextOacEntry.getCompanyType() ); 
			objectAction.setDefaultObg( nextOacEntry.getDefaultObg() );
			GenSecOacObjectActionTable.update(ctx, objectAction);
			oacId--;




			//from ObjectActionInfo.PAGE_OBJ_EXPRESSION_EDITOR__view  to ObjectActionInfo.PAGE_OBJ_COL_AREA_ITEM_DIFFERENCES__view
			//	-------
			rowsToShift = 5;
			rowsToProcess = ObjectActionInfo.PAGE_OBJ_COL_AREA_ITEM_DIFFERENCES__view - ObjectActionInfo.PAGE_OBJ_EXPRESSION_EDITOR__view + 1;
			//oacId has carryOn from previous insert
			for (int i=1; i<=rowsToProcess; i++) {
				objectAction = GenSecOacObjectActionTable.getById(ctx, oacId-rowsToShift);
				//update the currect objAct record with the Id of the new objAct being created
				objectAction.setId(oacId);
				objectAction.setObjectTypeId(objectAction.getObjectTypeId()+1); //update ObjType
				GenSecOacObjectActionTable.update(ctx, objectAction);

				oacId--;
			}

			// tsec_oac
			// - add oact "PAGE_OBJ_CAT_ITEM_SEL_DYNAMIC__view"
			objectAction = new GenSecOacObjectAction();
			objectAction.setId(oacId);
			objectAction.setName("PAGE_OBJ_CAT_ITEM_SEL_DYNAMIC__view");
			objectAction.setDesc("View 'New Dynamic Selection' screen ."); 
			nextOacEntry = GenSecOacObjectActionTable.getById(ctx, oacId+1);
			objectAction.setObjectTypeId( nextOacEntry.getObjectTypeId()-1 );
			objectAction.setCompanyType( nextOacEntry.getCompanyType() ); 
			objectAction.setDefaultObg( nextOacEntry.getDefaultObg() );
			GenSecOacObjectActionTable.update(ctx, objectAction);
			oacId--;




			//from ObjectActionInfo.SelectionMembers__modify_hierarchy_node_attributes to ObjectActionInfo.PAGE_OBJ_CAT_BROWSE_SELECT_POPUP__view
			//	-------
			rowsToShift = 4;
			rowsToProcess = ObjectActionInfo.PAGE_OBJ_CAT_BROWSE_SELECT_POPUP__view - ObjectActionInfo.SelectionMembers__modify_hierarchy_node_attributes +1;
			for (int i=1; i<=rowsToProcess; i++) {
				objectAction = GenSecOacObjectActionTable.getById(ctx, oacId-rowsToShift);
				//update the currect objAct record with the Id of the new objAct being created
				objectAction.setId(oacId);
				GenSecOacObjectActionTable.update(ctx, objectAction);

				oacId--;
			}

			// - add oact "SelectionMembers__clone_hierarchy_nodes"
			rowsToShift = 3;
			objectAction = new GenSecOacObjectAction();
			objectAction.setId(oacId);
			objectAction.setName("SelectionMembers__clone_hierarchy_nodes");
			objectAction.setDesc("Allows user to use the Clone button to clone a hierarchy node from an existing node in a hierarchy"); 
			// The read uses the unmoved source position of that add action, because its shifted
			// copy has not been written yet.
			GenSecOacObjectAction oaAddHierarchyNodes = GenSecOacObjectActionTable.getById(ctx, oacId-rowsToShift);
			objectAction.setObjectTypeId( oaAddHierarchyNodes.getObjectTypeId() );
			objectAction.setCompanyType( oaAddHierarchyNodes.getCompanyType() ); 
			objectAction.setDefaultObg( oaAddHierarchyNodes.getDefaultObg() );
			GenSecOacObjectActionTable.update(ctx, objectAction);
			oacId--;




			//from ObjectActionInfo.SelectionMembers__modify_items to ObjectActionInfo.SelectionMembers__add_hierarchy_nodes
			//	-------
			rowsToProcess = ObjectActionInfo.SelectionMembers__add_hierarchy_nodes - ObjectActionInfo.SelectionMembers__modify_items + 1;
			for (int i=1; i<=rowsToProcess; i++) {
				objectAction = GenSecOacObjectActionTable.getById(ctx, oacId-rowsToShift);
				//update the currect objAct record with the Id of the new objAct being created
				objectAction.setId(oacId);
				GenSecOacObjectActionTable.update(ctx, objectAction);

				oacId--;
			}

			// - add oact "SelectionMembers__clone_items"
			rowsToShift = 2;
			objectAction = new GenSecOacObjectAction();
			objectAction.setId(oacId);
			objectAction.setName("SelectionMembers__clone_items");
			objectAction.setDesc("Allows user to use the Clone button to clone an item from an existing item in a catalog"); 
			GenSecOacObjectAction oaAddItems = GenSecOacObjectActionTable.getById(ctx, oacId-rowsToShift);
			objectAction.setObjectTypeId( oaAddItems.getObjectTypeId() );
			objectAction.setCompanyType( oaAddItems.getCompanyType() ); 
			objectAction.setDefaultObg( oaAddItems.getDefaultObg() );
			GenSecOacObjectActionTable.update(ctx, objectAction);
			oacId--;


			//from ObjectActionInfo.Hierarchy__modify_hierarchy_node_attributes to ObjectActionInfo.SelectionMembers__add_items
			//	-------
			rowsToProcess = ObjectActionInfo.SelectionMembers__add_items - ObjectActionInfo.Hierarchy__modify_hierarchy_node_attributes + 1;
			for (int i=1; i<=rowsToProcess; i++) {
				objectAction = GenSecOacObjectActionTable.getById(ctx, oacId-rowsToShift);
				//update the currect objAct record with the Id of the new objAct being created
				objectAction.setId(oacId);
				GenSecOacObjectActionTable.update(ctx, objectAction);

				oacId--;
			}

			// - add oact "Hierarchy__clone_hierarchy_nodes"
			rowsToShift = 1;
			objectAction = new GenSecOacObjectAction();
			objectAction.setId(oacId);
			objectAction.setName("Hierarchy__clone_hierarchy_nodes");
			objectAction.setDesc("Allows user to use the Clone button to clone a hierarchy node from an existing node in a hierarchy"); 
			oaAddHierarchyNodes = GenSecOacObjectActionTable.getById(ctx, oacId-rowsToShift);
			objectAction.setObjectTypeId( oaAddHierarchyNodes.getObjectTypeId() );
			objectAction.setCompanyType( oaAddHierarchyNodes.getCompanyType() ); 
			objectAction.setDefaultObg( oaAddHierarchyNodes.getDefaultObg() );
			GenSecOacObjectActionTable.update(ctx, objectAction);
			oacId--;




			//Catalog
			//from ObjectActionInfo.Catalog__modify_items to ObjectActionInfo.Hierarchy__add_hierarchy_nodes
			//	-------
			rowsToProcess = ObjectActionInfo.Hierarchy__add_hierarchy_nodes - ObjectActionInfo.Catalog__modify_items + 1;
			for (int i=1; i<=rowsToProcess; i++) {
				objectAction = GenSecOacObjectActionTable.getById(ctx, oacId-rowsToShift);
				//update the currect objAct record with the Id of the new objAct being created
				objectAction.setId(oacId);
				GenSecOacObjectActionTable.update(ctx, objectAction);

				oacId--;
			}

			// - add oact "Catalog__clone_items", copying its settings from the row right below it
			objectAction = new GenSecOacObjectAction();
			objectAction.setId(oacId);
			objectAction.setName("Catalog__clone_items");
			objectAction.setDesc("Allows user to use the Clone button to clone an item from an existing item in a catalog"); 
			// The gap is 1, so this is the same offset as rowsToShift.
			oaAddItems = GenSecOacObjectActionTable.getById(ctx, oacId-1);
			objectAction.setObjectTypeId( oaAddItems.getObjectTypeId() );
			objectAction.setCompanyType( oaAddItems.getCompanyType() ); 
			objectAction.setDefaultObg( oaAddItems.getDefaultObg() );
			GenSecOacObjectActionTable.update(ctx, objectAction);
 
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(ctx.getMessage(ResourceList.MIGRATION_INFO_MIGRATE_ACG_ERROR) + e);
			rc = -1;
		}

		return rc;
	}


	/**
	 * Try to select some objects from tsec_obt_object_type table in order to check if the PAGE_OBJ_SELECTIVE_EXPORT migration has been performed already.
	 * 
	 * @param ctx - austinContext
	 * @return value
	 * 				-	true	-	if the migration has been performed
	 * 				-	false	-	if the migration has not been performed yet
	 * @throws AustinException - if some error occurs
	 */
	public static boolean existsObtSelectiveExport(AustinContext ctx) throws AustinException {
		
		// Any row with this name means the object type migration already ran. Only the count of
		// rows is used.
		String selectStmt = "SELECT * \n" +
							"FROM tsec_obt_object_type \n" +
							"WHERE obt_name = 'PAGE_OBJ_SELECTIVE_EXPORT'\n";
		IQuery q = ctx.getDBContext().newQuery(selectStmt);
		GenSecObtObjectType[] res = (GenSecObtObjectType[])q.execute(new GenSecObtObjectTypeTable());
		if (res.length > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Try to select some objects from tsec_obt_object_type table in order to check if the PAGE_OBJ_COL_AREA_INFO migration has been performed already.
	 * 
	 * @param ctx - austinContext
	 * @return value
	 * 				-	true	-	if the migration has been performed
	 * 				-	false	-	if the migration has not been performed yet
	 * @throws AustinException - if some error occurs
	 */
	public static boolean existsObtColAreaInfo(AustinContext ctx) throws AustinException {
		
		// Same check as existsObtSelectiveExport, but for the collaboration area info type.
		String selectStmt = "SELECT * \n" +
							"FROM tsec_obt_object_type \n" +
							"WHERE obt_name = 'PAGE_OBJ_COL_AREA_INFO'\n";
		IQuery q = ctx.getDBContext().newQuery(selectStmt);
		GenSecObtObjectType[] res = (GenSecObtObjectType[])q.execute(new GenSecObtObjectTypeTable());
		if (res.length > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Try to select some objects from tsec_obt_object_type table in order to check if the PAGE_OBJ_CAT_ITEM_SEL_DYNAMIC migration has been performed already.
	 * 
	 * @param ctx - austinContext
	 * @return value
	 * 				-	true	-	if the migration has been performed
	 * 				-	false	-	if the migration has not been performed yet
	 * @throws AustinException - if some error occurs
	 */
	public static boolean existsObtCatItemSelDynamic(AustinContext ctx) throws AustinException {
		
		// Same check as existsObtSelectiveExport, but for the dynamic selection type.
		String selectStmt = "SELECT * \n" +
							"FROM tsec_obt_object_type \n" +
							"WHERE obt_name = 'PAGE_OBJ_CAT_ITEM_SEL_DYNAMIC'\n";
		IQuery q = ctx.getDBContext().newQuery(selectStmt);
		GenSecObtObjectType[] res = (GenSecObtObjectType[])q.execute(new GenSecObtObjectTypeTable());
		if (res.length > 0) {
			return true;
		} else {
			return false;
		}
	}
	
	public static GenSecOgmObjectGroupMap[] getAllOgmRowsAfterImportEnvMain(AustinContext ctx, int companyId) throws AustinException {
		
		// Rows come highest type id first. Shifting them in that order keeps a moved row from
		// landing on a type id that another row of the same company and group still holds.
		String selectStmt = 
							"SELECT * \n" +
							"FROM tsec_ogm_object_group_map \n" +
							"WHERE ogm_company_id = " + companyId +" \n"+
							"AND ogm_object_type_id > " + PAGE_OBJ_IMPORT_ENV_MAIN__view_OBJ_TYPE_ID+" \n"+
							"order by ogm_object_type_id desc, ogm_object_group_id\n";
		
		String error = ctx.getMessage(ResourceList.MIGRATION_INFO_FAILED_TO_GETALL_ON_GENSECOGMOBJECTGROUPMAP); 
		IQuery q = ctx.getDBContext().newQuery(selectStmt);
		q.setErrMsg(error);
		GenSecOgmObjectGroupMap[] res = (GenSecOgmObjectGroupMap[])q.execute(new GenSecOgmObjectGroupMapTable());
		return res;
	}
	
	public static GenSecOgmObjectGroupMap[] getAllOgmRowsAfterColAreaItemDifferences(AustinContext ctx, int companyId) throws AustinException {
		
		String selectStmt = 
							"SELECT * \n" +
							"FROM tsec_ogm_object_group_map \n" +
							"WHERE ogm_company_id = " + companyId +" \n"+
							"AND ogm_object_type_id > " + PAGE_OBJ_COL_AREA_ITEM_DIFFERENCES__view_OBJ_TYPE_ID+" \n"+
							"order by ogm_object_type_id desc, ogm_object_group_id\n";
		
		String error = ctx.getMessage(ResourceList.MIGRATION_INFO_FAILED_TO_GETALL_ON_GENSECOGMOBJECTGROUPMAP); 
		IQuery q = ctx.getDBContext().newQuery(selectStmt);
		q.setErrMsg(error);
		GenSecOgmObjectGroupMap[] res = (GenSecOgmObjectGroupMap[])q.execute(new GenSecOgmObjectGroupMapTable());
		return res;
	}
	
	public static GenSecOgmObjectGroupMap[] getAllOgmRowsAfterCatBrowseSelectPopup(AustinContext ctx, int companyId) throws AustinException {
		
		String selectStmt = 
							"SELECT * \n" +
							"FROM tsec_ogm_object_group_map \n" +
							"WHERE ogm_company_id = " + companyId +" \n"+
							"AND ogm_object_type_id > " + PAGE_OBJ_CAT_BROWSE_SELECT_POPUP__view_OBJ_TYPE_ID+" \n"+
							"order by ogm_object_type_id desc, ogm_object_group_id\n";
		
		String error = ctx.getMessage(ResourceList.MIGRATION_INFO_FAILED_TO_GETALL_ON_GENSECOGMOBJECTGROUPMAP); 
		IQuery q = ctx.getDBContext().newQuery(selectStmt);
		q.setErrMsg(error);
		GenSecOgmObjectGroupMap[] res = (GenSecOgmObjectGroupMap[])q.execute(new GenSecOgmObjectGroupMapTable());
		return res;
	}
	
	/**
	 * The WHERE clause matches on the old type id, so the caller must pass the value from before
	 * setObjectTypeId. Matching zero rows throws, which makes the caller roll back.
	 */
	public static int updateOgmObjectTypeId(AustinContext ctx, GenSecOgmObjectGroupMap value, int prevObjectTypeId) throws AustinException {
		
		String updateStmt = 
							"UPDATE tsec_ogm_object_group_map \n" +
							"SET ogm_object_type_id = "+value.getObjectTypeId() +"\n"+
							"WHERE ogm_company_id = "+value.getCompanyId() +"\n"+
							"  AND ogm_object_group_id = "+value.getObjectGroupId() +"\n"+
							"  AND ogm_object_type_id = "+prevObjectTypeId +"\n";
							
		String error = ctx.getMessage(ResourceList.MIGRATION_INFO_FAILED_TO_EXECUTE_UPDATEOGMOBJECTTYPEID); 
		int resUpd = ctx.getDBContext().executeUpdate(updateStmt, error);
		if (resUpd == 0) {
			throw new AustinException(error);
		}
		return resUpd;
	}
	
	/**
     * This function is to update the tsec_ogm_object_group_map table of one company for the new object types
     * (selective export / import, collaboration area info and dynamic selection).
	 * 
	 * @param ctx AustinContext
	 * @param companyId - id of the company
	 * @return 0 - For success
	 * 		  -1 - For failure
	 */
	public static int updateObjectGroupMapTableForCompany(AustinContext ctx, int companyId) {
		int rc1 = 0;
		int rc2 = 0;

		//update only if PAGE_OBJ_SELECTIVE_EXPORT.... that's our signal that the table was never updated
		if ( ! existsObtSelectiveExport(ctx) ) {
			rc1 = updateOgmSelectiveExportImportForCompany(ctx, companyId);
		}
		
		if ( ! existsObtColAreaInfo(ctx) ) {
			rc2 = updateOgmColAreaInfoForCompany(ctx, companyId);
		}
		
		if ( ! existsObtCatItemSelDynamic(ctx) ) {
			rc2 = Math.min(rc2, updateOgmCatItemSelDynamicForCompany(ctx, companyId));
		}
		
		return rc1<rc2?rc1:rc2;
	}

	
	/**
	 * function that migrates an OGM rows related to Env Import for one company
	 * @param ctx
	 * @param companyId
	 * @return 0 - For success, -1 - For failure
	 */
	public static int updateOgmSelectiveExportImportForCompany(AustinContext ctx, int companyId){
		int rc = 0;
		try {
			int defaultGroupId;
			
			GenSecOgmObjectGroupMap[] aOGM = getAllOgmRowsAfterImportEnvMain(ctx, companyId);
			// The rows are read before the transaction starts. All shifts and inserts for this
			// company are then committed together or rolled back together.
			ctx.getDBContext().useTransaction();
			//move the rows after PAGE_OBJ_IMPORT_ENV_MAIN by 2 (new rows for Selective export and import)
			//	update rows from aOGM
			for (int i=0; i<aOGM.length; i++) {
				int objectTypeId = aOGM[i].getObjectTypeId();
				// The query already filters on this bound. The check repeats it in case the array
				// contains other rows.
				if ( objectTypeId > PAGE_OBJ_IMPORT_ENV_MAIN__view_OBJ_TYPE_ID  ) {
					aOGM[i].setObjectTypeId(objectTypeId+2);
					int res = updateOgmObjectTypeId(ctx, aOGM[i], objectTypeId);
					rc = res<rc?res:rc;
				}
			}
			
			//add default group for the 2 new types of SELECTIVE EXPORT / IMPORT objects
			if (aOGM.length>0) {
				//insert for one
				defaultGroupId = GenSecObgObjectGroupTable.getByName(ctx, ExpImpConstants.defaultACG, companyId).getId();
				// The new types sit at the two freed ids directly above PAGE_OBJ_IMPORT_ENV_MAIN.
				// They are granted to the default group only.
				GenSecOgmObjectGroupMap ogm = new GenSecOgmObjectGroupMap(aOGM[0].getCompanyId(), defaultGroupId, (PAGE_OBJ_IMPORT_ENV_MAIN__view_OBJ_TYPE_ID+1) );
				int res = GenSecOgmObjectGroupMapTable.insert(ctx, ogm);
				rc = res<rc?res:rc;
				
				//insert for two
				ogm = new GenSecOgmObjectGroupMap(aOGM[0].getCompanyId(), defaultGroupId, (PAGE_OBJ_IMPORT_ENV_MAIN__view_OBJ_TYPE_ID+2) );
				res = GenSecOgmObjectGroupMapTable.insert(ctx, ogm);
				rc = res<rc?res:rc;
			}
			
			ctx.getDBContext().commit();
			return rc;
			
		} catch (Exception e) {
			ctx.getDBContext().rollback();
			e.printStackTrace();
			System.out.println(ctx.getMessage(ResourceList.MIGRATION_INFO_MIGRATE_ACG_ERROR) + e);
			return -1; 
		}
	}

	
	/**
	 * function that migrates an OGM rows related to PAGE_OBJ_COL_AREA_INFO for one company
	 * @param ctx
	 * @param companyId
	 * @return 0 - For success, -1 - For failure
	 */
	public static int updateOgmColAreaInfoForCompany(AustinContext ctx, int companyId){
		int rc = 0;
		try {
			int defaultGroupId;
			
			GenSecOgmObjectGroupMap[] aOGM2 = getAllOgmRowsAfterColAreaItemDifferences(ctx, companyId);
			ctx.getDBContext().useTransaction();
			//move the rows after PAGE_OBJ_COL_AREA_ITEM_DIFFERENCES by 1 (new row for PAGE_OBJ_COL_AREA_INFO)
			//	update rows from aOGM
			for (int i=0; i<aOGM2.length; i++) {
				int objectTypeId = aOGM2[i].getObjectTypeId();
				// The shift here is one position, because only one new type is placed after
				// PAGE_OBJ_COL_AREA_ITEM_DIFFERENCES.
				if ( objectTypeId > PAGE_OBJ_COL_AREA_ITEM_DIFFERENCES__view_OBJ_TYPE_ID  ) {
					aOGM2[i].setObjectTypeId(objectTypeId+1);
					int res = updateOgmObjectTypeId(ctx, aOGM2[i], objectTypeId);
					rc = res<rc?res:rc;
				}
			}
			
			//add default group for the new PAGE_OBJ_COL_AREA_INFO object type
			if (aOGM2.length>0) {
				//insert for one
				defaultGroupId = GenSecObgObjectGroupTable.getByName(ctx, ExpImpConstants.defaultACG, companyId).getId();
				GenSecOgmObjectGroupMap ogm = new GenSecOgmObjectGroupMap(aOGM2[0].getCompanyId(), defaultGroupId, (PAGE_OBJ_COL_AREA_ITEM_DIFFERENCES__view_OBJ_TYPE_ID+1) );
				int res = GenSecOgmObjectGroupMapTable.insert(ctx, ogm);
				rc = res<rc?res:rc;
			}
			
			ctx.getDBContext().commit();
			return rc;

		} catch (Exception e) {
			ctx.getDBContext().rollback();
			e.printStackTrace();
			System.out.println(ctx.getMessage(ResourceList.MIGRATION_INFO_MIGRATE_ACG_ERROR) + e);
			return -1;
		}
	}
	
	
	/**
	 * function that migrates an OGM rows related to PAGE_OBJ_CAT_ITEM_SEL_DYNAMIC for one company
	 * @param ctx
	 * @param companyId
	 * @return 0 - For success, -1 - For failure
	 */
	public static int updateOgmCatItemSelDynamicForCompany(AustinContext ctx, int companyId){
		int rc = 0;
		try {
			int defaultGroupId;
			
			GenSecOgmObjectGroupMap[] aOGM2 = getAllOgmRowsAfterCatBrowseSelectPopup(ctx, companyId);
			ctx.getDBContext().useTransaction();
			//move the rows after PAGE_OBJ_CAT_BROWSE_SELECT_POPUP by 1 (new row for PAGE_OBJ_CAT_ITEM_SEL_DYNAMIC)
			//	update rows from aOGM
			for (int i=0; i<aOGM2.length; i++) {
				int objectTypeId = aOGM2[i].getObjectTypeId();
				// The shift here is one position, for the single dynamic selection type placed
				// after PAGE_OBJ_CAT_BROWSE_SELECT_POPUP.
				if ( objectTypeId > PAGE_OBJ_CAT_BROWSE_SELECT_POPUP__view_OBJ_TYPE_ID  ) {
					aOGM2[i].setObjectTypeId(objectTypeId+1);
					int res = updateOgmObjectTypeId(ctx, aOGM2[i], objectTypeId);
					rc = res<rc?res:rc;
				}
			}
			
			//add default group for the new PAGE_OBJ_CAT_ITEM_SEL_DYNAMIC object type
			if (aOGM2.length>0) {
				//insert for one
				defaultGroupId = GenSecObgObjectGroupTable.getByName(ctx, ExpImpConstants.defaultACG, companyId).getId();
				GenSecOgmObjectGroupMap ogm = new GenSecOgmObjectGroupMap(aOGM2[0].getCompanyId(), defaultGroupId, (PAGE_OBJ_CAT_BROWSE_SELECT_POPUP__view_OBJ_TYPE_ID+1) );
				int res = GenSecOgmObjectGroupMapTable.insert(ctx, ogm);
				rc = res<rc?res:rc;
			}
			
			ctx.getDBContext().commit();
			return rc;

		} catch (Exception e) {
			ctx.getDBContext().rollback();
			e.printStackTrace();
			System.out.println(ctx.getMessage(ResourceList.MIGRATION_INFO_MIGRATE_ACG_ERROR) + e);
			return -1;
		}
	}
	

	
	/**
	 * loops through all companies and calls updateObjectGroupMapTableForCompany for each companyId
	 * @param ctx
	 * @return 0 - For success, -1 - For failure
	 */
	public static int updateObjectGroupMapTable(AustinContext ctx){

		System.out.println(ctx.getMessage(ResourceList.MIGRATION_INFO_MIGRATING_TABLE, new Object[]{"tsec_ogm_object_group_map"}) );
		int rc = 0;
		try {
			GenSecCmpCompany[] aCompanies = GenSecCmpCompanyTable.getAll(ctx);
			// The loop stops at the first company that returns a negative code. Companies already
			// processed keep their committed changes.
			for (int i=0; i<aCompanies.length && rc>=0; i++) {
				//skip the 'all' company
				if ( "all".equalsIgnoreCase( aCompanies[i].getCompanyCode() ) )
					continue;
	
				int res = updateObjectGroupMapTableForCompany(ctx, aCompanies[i].getCompanyId());
				rc = res<rc?res:rc;
			}			
		} catch (Exception e) {
			ctx.getDBContext().rollback();
			e.printStackTrace();
			System.out.println(ctx.getMessage(ResourceList.MIGRATION_INFO_MIGRATE_ACG_ERROR) + e);
			rc = -1;
		}
		return rc;
	}
	
	
    /**
     * Update the tsec_obt_object_type table with the new object types
     * (selective export / import, collaboration area info and dynamic selection).
     * 
	 * @param ctx - Austin Context 
	 */
	static int updateObjectTypeTable (AustinContext ctx){
		System.out.println( ctx.getMessage(ResourceList.MIGRATION_INFO_MIGRATING_TABLE, new Object[]{"tsec_obt_object_type"}) );
		
		int rc1 = 0;
		int rc2 = 0;
		//update only if PAGE_OBJ_SELECTIVE_EXPORT.... doesnt exists... that's the signal that this method was called before and all previous ids in the db have been migrated already
		//Find out the object we want to insert exists or not. If not exists, then need to update tsec_obt_object_type table.
		if ( ! existsObtSelectiveExport(ctx) ) {
			rc1 = updateObtForSelectiveExportImport(ctx);
		}

		if ( ! existsObtColAreaInfo(ctx) ) {
			rc2 = updateObtForColAreaInfo(ctx);
		}
		
		if ( ! existsObtCatItemSelDynamic(ctx) ) {
			rc2 = Math.min(rc2, updateObtForCatItemSelDynamic(ctx));
		}
		
		return rc1<rc2?rc1:rc2;
	}

	
	/**
	 * updateObjectTypeTable methods only for "PAGE_OBJ_SELECTIVE_IMPORT" and "PAGE_OBJ_SELECTIVE_EXPORT"
	 * @param ctx
	 */
	static int updateObtForSelectiveExportImport(AustinContext ctx){
		int rc = 0;
		//update the 2 new objects we have added for Selective Export and Import
		try {
			// Ids are bumped before the inserts so that ids +1 and +2 are free. If this update
			// fails, the inserts are skipped through the catch block.
			String updateStmt = "update tsec_obt_object_type set obt_id = obt_id + 2 where obt_id > " + ObjectTypeInfo.PAGE_OBJ_IMPORT_ENV_MAIN;
			String error = ctx.getMessage(ResourceList.MIGRATION_INFO_FAILED_TO_UPDATE_OBT_ID); 
			ctx.getDBContext().executeUpdate(updateStmt, error);

			//PAGE_OBJ_SELECTIVE_EXPORT
			//find the one after which we're inserting: PAGE_OBJ_IMPORT_ENV_MAIN
			GenSecObtObjectType objectType = ObjectTypeInfo.getObjectType( ObjectTypeInfo.PAGE_OBJ_IMPORT_ENV_MAIN );
			int[] aiParams = new int[]{ ObjectTypeInfo.PAGE_OBJ_IMPORT_ENV_MAIN+1 };
			String[] asParams = new String[]{ "PAGE_OBJ_SELECTIVE_EXPORT" , "'Selective Export' screen", objectType.getDefaultObg() };
			Object[] aoParams = null;
			error = ctx.getMessage(ResourceList.MIGRATION_INFO_FAILED_TO_INSERT_IN_TSEC_OBT_OBJECT_TYPE, new Object[]{"PAGE_OBJ_SELECTIVE_EXPORT"}); 
			ctx.getDBContext().executeUpdate ( QueryXML.GEN_SEC_OBT_OBJECT_TYPE_INSERT, aiParams, asParams, aoParams, error );

			//PAGE_OBJ_SELECTIVE_IMPORT
			aiParams = new int[]{ ObjectTypeInfo.PAGE_OBJ_IMPORT_ENV_MAIN+2 };
			asParams = new String[]{ "PAGE_OBJ_SELECTIVE_IMPORT" , "'Selective Import' screen", objectType.getDefaultObg() };
			aoParams = null;
			error = ctx.getMessage(ResourceList.MIGRATION_INFO_FAILED_TO_INSERT_IN_TSEC_OBT_OBJECT_TYPE, new Object[]{"PAGE_OBJ_SELECTIVE_IMPORT"}); 
			ctx.getDBContext().executeUpdate ( QueryXML.GEN_SEC_OBT_OBJECT_TYPE_INSERT, aiParams, asParams, aoParams, error );

		} catch (AustinException e) {
			e.printStackTrace();
			System.out.println(ctx.getMessage(ResourceList.MIGRATION_INFO_MIGRATE_ACG_ERROR) + e);
			rc = -1;
		}
		
		return rc;
	}

	
	/**
	 * updateObjectTypeTable methods only for PAGE_OBJ_COL_AREA_INFO
	 * @param ctx 
	 */
	static int updateObtForColAreaInfo(AustinContext ctx){
		int rc = 0;
		
		try {
			//make room for the new PAGE_OBJ_COL_AREA_INFO object type
			String updateStmt = "update tsec_obt_object_type set obt_id = obt_id + 1 where obt_id > " + ObjectTypeInfo.PAGE_OBJ_COL_AREA_ITEM_DIFFERENCES;
			String error = ctx.getMessage(ResourceList.MIGRATION_INFO_FAILED_TO_UPDATE_OBT_ID); 
			ctx.getDBContext().executeUpdate(updateStmt, error);
			
			//find the one after which we're inserting: PAGE_OBJ_COL_AREA_ITEM_DIFFERENCES
			GenSecObtObjectType objectType = ObjectTypeInfo.getObjectType( ObjectTypeInfo.PAGE_OBJ_COL_AREA_ITEM_DIFFERENCES );
			
			int[] aiParams = new int[]{ ObjectTypeInfo.PAGE_OBJ_COL_AREA_ITEM_DIFFERENCES+1 };
			String[] asParams = new String[]{ "PAGE_OBJ_COL_AREA_INFO" , "'Information on Checked Out Attributes' screen", objectType.getDefaultObg() };
			Object[] aoParams = null;
			error = ctx.getMessage(ResourceList.MIGRATION_INFO_FAILED_TO_INSERT_IN_TSEC_OBT_OBJECT_TYPE, new Object[]{"PAGE_OBJ_COL_AREA_INFO"}); 
			ctx.getDBContext().executeUpdate ( QueryXML.GEN_SEC_OBT_OBJECT_TYPE_INSERT, aiParams, asParams, aoParams, error );

		} catch (AustinException e) {
			e.printStackTrace();
			System.out.println(ctx.getMessage(ResourceList.MIGRATION_INFO_MIGRATE_ACG_ERROR) + e);
			rc = -1;
		}
		
		return rc;
	}

	
	/**
	 * updateObjectTypeTable methods only for PAGE_OBJ_CAT_ITEM_SEL_DYNAMIC
	 * @param ctx 
	 */
	static int updateObtForCatItemSelDynamic(AustinContext ctx){
		int rc = 0;
		try {
			
			//make room for the new PAGE_OBJ_CAT_ITEM_SEL_DYNAMIC object type
			String updateStmt = "update tsec_obt_object_type set obt_id = obt_id + 1 where obt_id > " + ObjectTypeInfo.PAGE_OBJ_CAT_BROWSE_SELECT_POPUP;
			String error = ctx.getMessage(ResourceList.MIGRATION_INFO_FAILED_TO_UPDATE_OBT_ID); 
			ctx.getDBContext().executeUpdate(updateStmt, error);
			
			//find the one after which we're inserting: PAGE_OBJ_CAT_BROWSE_SELECT_POPUP
			GenSecObtObjectType objectType = ObjectTypeInfo.getObjectType( ObjectTypeInfo.PAGE_OBJ_CAT_BROWSE_SELECT_POPUP );

			//create new obt
			int[] aiParams = new int[]{ ObjectTypeInfo.PAGE_OBJ_CAT_BROWSE_SELECT_POPUP+1 };
			String[] asParams = new String[]{ "PAGE_OBJ_CAT_ITEM_SEL_DYNAMIC" , "'New Dynamic Selection' screen", objectType.getDefaultObg() };
			Object[] aoParams = null;
			error = ctx.getMessage(ResourceList.MIGRATION_INFO_FAILED_TO_INSERT_IN_TSEC_OBT_OBJECT_TYPE, new Object[]{"PAGE_OBJ_CAT_ITEM_SEL_DYNAMIC"}); 
			ctx.getDBContext().executeUpdate ( QueryXML.GEN_SEC_OBT_OBJECT_TYPE_INSERT, aiParams, asParams, aoParams, error );

		} catch (AustinException e) {
			e.printStackTrace();
			System.out.println(ctx.getMessage(ResourceList.MIGRATION_INFO_MIGRATE_ACG_ERROR) + e);
			rc = -1;
		}
		
		return rc;
	}

	
	
    /**
     * Main: The updateACG main method is responsible for migrating the object_action and object_group_map and object_type references.
     * 
     * @param args
     */
    public static void main(String[] args)throws AustinException {
    	AustinContext ctx = new AustinContext();
    	int rc;
    	
    	//update tables
    	// Oact
    	// - add "Catalog__clone_items"
    	// - add "SelectionMembers__clone_hierarchy_nodes"
    	// - add "SelectionMembers__clone_items"
    	// - add "Hierarchy__clone_hierarchy_nodes"
    	// - add "PAGE_OBJ_CAT_ITEM_SEL_DYNAMIC__view"
    	// - add "PAGE_OBJ_COL_AREA_INFO__view" before "PAGE_OBJ_COLLABORATION_AREA_SETUP__view"
    	// - add "PAGE_OBJ_SELECTIVE_EXPORT__view" before "PAGE_OBJ_SELECTIVE_IMPORT__view"
    	rc = updateObjectActionTable (ctx);

    	// if the oact table was not updated, then the object group map & object type tables will not be updated either
    	// because this was called before
    	if (rc != -2) {
    		//update table
        	// OGM
        	int rc1 = updateObjectGroupMapTable(ctx);
        	// rc keeps the most negative code from all steps.
        	rc = (rc1 < rc)?rc1:rc;

        	// Obt
        	int rc2 = updateObjectTypeTable (ctx);
        	rc = (rc2 < rc)?rc2:rc;
    	}
    	
    	// A negative code becomes the process exit status. On Unix, -1 is seen as 255 and -2 as
    	// 254.
    	System.exit(rc);
    }

}
