/*
 * Tracks which entries sit in which step of a collaboration area (CAE rows), how
 * collaboration-area entries map to their source entries (CEM rows), and the collaboration info
 * stored on source items and categories. Most methods build SQL text from ids and run it on the
 * context's database connection, while the rest go through the generated CAE table class or an
 * entry's own toDB save. selectForUpdateCAE returns a CAE row read through the table's for-update
 * lookup, and getCounterCAE and addAmountToCounterInCAE then read and rewrite that row's data
 * column as a number. moveCloneItems chains several of the other helpers to move cloned items from
 * one area's container to another's.
 */
package com.ibm.ccd.workflow.dbutils;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.Int2DProcessor;
import com.ibm.ccd.common.db.Query;
import com.ibm.ccd.common.db.QueryXML;
import com.ibm.ccd.common.db.String2DProcessor;
import com.ibm.ccd.common.enums.gen.DatabaseActionEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntArrayList;
import com.ibm.ccd.common.gendb.GenWflCaeCollAreaEntry;
import com.ibm.ccd.common.gendb.GenWflCaeCollAreaEntryTable;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategorySet;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.AbstractEntrySet;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.workflow.common.CollaborationArea;
import com.ibm.ccd.workflow.common.WorkflowDeadline;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowCallback;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds no instance state; every member is static and shares only the logger.
 */
public class DataAccessForEntries {

	private static Logger logger = Logger.getLogger(DataAccessForEntries.class.getName());

	/**
	 * Returned by getCounterCAE in place of a count when the row is null or belongs to another
	 * company, so callers must compare the result against it before using it as a number.
	 */
	public static final int COULD_NOT_BE_READ = -99999;
	/**
	 * Values of a CAE row's available flag. checkAllowEntryToLeaveStep accepts only TT and FT, and
	 * insertEntryIntoCAE writes TF into new rows.
	 */
	public static final char TT = 'P';
	public static final char TF = 'Y';
	public static final char FT = 'R';
	public static final char FF = 'N';

	/**
	 * Parses the row's data column as a decimal integer, so data "12" gives 12. A null row or a
	 * row from another company gives COULD_NOT_BE_READ. Any parse failure, such as null or "abc",
	 * becomes an AustinException carrying only a fixed message, without the original throwable.
	 */
	public static int getCounterCAE(AustinContext ctx, GenWflCaeCollAreaEntry cae) {
		if (cae == null || cae.getCmpId() != ctx.getCompanyId()) {
			return COULD_NOT_BE_READ;
		}

		int count = COULD_NOT_BE_READ;

		try {
			count = Integer.parseInt(cae.getData());

			return count;
		}

		catch (Throwable t) {
			throw new AustinException("Failed to read CAE counter");
		}
	}

	/**
	 * Deletes by the row's key fields (company, area, step path and entry id) rather than by the
	 * object. Returns true only when exactly one row went away, so zero rows deleted (already
	 * gone) also gives false.
	 */
	public static boolean deleteEntryFromCAE(AustinContext ctx, GenWflCaeCollAreaEntry cae) {
		int iCompanyId = ctx.getCompanyId();

		if (cae == null || cae.getCmpId() != ctx.getCompanyId()) {
			return false;
		}

		// The company id from the context is used, which the check above has already matched
		// against the row's own company.
		int numDel = GenWflCaeCollAreaEntryTable.delByCaStepPathIdEntryId(ctx, iCompanyId, cae.getCaId(), cae
				.getStepPathId(), cae.getEntryId());

		if (numDel == 1) {
			return true;
		}

		else {
			return false;
		}
	}

	/**
	 * The table lookup takes the step path id before the entry id, the reverse of this method's
	 * parameter order. The catch rethrows the same exception unchanged.
	 */
	public static GenWflCaeCollAreaEntry selectForUpdateCAE(AustinContext dc, int caId, int entryId, int iStepAtPathId) {
		int iCompanyId = dc.getCompanyId();

		try {
			GenWflCaeCollAreaEntry cae = GenWflCaeCollAreaEntryTable.getByCaStepPathIdEntryIdForUpdate(dc, iCompanyId,
					caId, iStepAtPathId, entryId);

			return cae;
		} catch (AustinException ae) {
			throw ae;
		}
	}

	/**
	 * Reads the counter, adds amountToAdd and writes the sum back as decimal text, so data "4"
	 * with amountToAdd -1 becomes "3". The in-memory row is changed as well as the database row. A
	 * non-numeric value throws NumberFormatException unwrapped, and a sum beyond the int range
	 * wraps as Java int arithmetic does.
	 */
	public static boolean addAmountToCounterInCAE(AustinContext ctx, GenWflCaeCollAreaEntry cae, int amountToAdd) {
		if (cae == null || cae.getCmpId() != ctx.getCompanyId()) {
			return false;
		}

		int count = Integer.parseInt(cae.getData());

		cae.setData("" + (count + amountToAdd));

		GenWflCaeCollAreaEntryTable.updateData(ctx, cae);

		return true;
	}

	/**
	 * Writes flattenedGroups into the collab info column of the current version (NEXT_VERSION_ID
	 * equal to MAX_VERSION) of one entry in container srcCtgId. bCatalogContainer picks the item
	 * table, otherwise the category table. Single quotes in the value are doubled before it is
	 * placed in the literal.
	 */
	public static void updateCollabInfoInITMCAT(int srcCtgId, boolean bCatalogContainer, int entry_id,
			String flattenedGroups, AustinContext ctx) {
		String query;

		if (bCatalogContainer) {
			query = "\nUPDATE TCTG_ITM_ITEM \n" + "  SET ITM_COLLAB_INFO = '" + toSqlStringLiteral(flattenedGroups) + "' " + "\n"
					+ "WHERE ITM_COMPANY_ID = " + ctx.getCompanyId() + "\n" + "  AND ITM_ID = " + entry_id + "\n"
					+ "  AND ITM_CONTAINER_ID = " + srcCtgId + "\n" + "  AND ITM_NEXT_VERSION_ID = " + Const.MAX_VERSION;
		} else {
			query = "\nUPDATE TCTG_CAT_CATEGORY \n" + "  SET CAT_COLLAB_INFO = '" + toSqlStringLiteral(flattenedGroups) + "' " + "\n"
					+ "WHERE CAT_COMPANY_ID = " + ctx.getCompanyId() + "\n" + "  AND CAT_ID = " + entry_id + "\n"
					+ "  AND CAT_CONTAINER_ID = " + srcCtgId + "\n" + "  AND CAT_NEXT_VERSION_ID = " + Const.MAX_VERSION;
		}

		ctx.getDBContext().executeUpdate(query);
	}

	/**
	 * Items are inserted with their own toDB. A non-zero return code or any collected validation
	 * error is logged and raised as an AustinException. For categories, the callback's updateDB
	 * runs first, then the clone takes the source's key and the whole category tree is saved;
	 * attrErr is filled by that save but is not checked here.
	 */
	public static void insertClonedEntryIntoITMCAT(IEntry sourceEntry, IEntry clonedEntry, boolean bCatalogContainer,
			EntryValidationErrors attrErr, AustinContext ctx, IWorkflowCallback workflowCallback) {
		int ret = 0;

		try {
			ctx.getPerfLog().beginIteration("checkOutEntry::toDb");

			if (bCatalogContainer) {
				ret = ((IItem) clonedEntry).toDB(DatabaseActionEnum.INSERT_ENUM, attrErr,
						SaveEventTypeEnum.CA_WORKFLOW_ENUM, workflowCallback);
				if (0 != ret || attrErr.size() > 0) {
					AustinException ae = new AustinException("invalid attrs: " + attrErr);
					logger.error("invalid attrs: ", ae);
					throw ae;
				}
			} else {
				workflowCallback.updateDB();
				// The category clone is given the source entry's primary key, as a string, before
				// the tree save, so it is stored under the same key as its source.
				clonedEntry.setPrimaryKey(sourceEntry.getPrimaryKeyValue().toString());
				((ICategory) clonedEntry).getCategoryTree().toDB(2, attrErr, SaveEventTypeEnum.CA_WORKFLOW_ENUM);
			}
			ctx.getPerfLog().endIteration("checkOutEntry::toDb");
		} catch (AustinException e) {
			throw e;
		}
	}

	/**
	 * Removes the area's CAE rows for the listed entries in every step, scoped by company. The IN
	 * clause is built from the id array by fixInStatementMaxExpression.
	 */
	public static void deleteEntriesFromCAE(int companyId, int caId, int[] caEntryIds, AustinContext ctx) {
		String query = "\nDELETE FROM TWFL_CAE_COLL_AREA_ENTRY \n" + " WHERE CAE_CMP_ID = " + companyId + "\n"
				+ "   AND CAE_CA_ID = " + caId + "\n" + "   AND "
				+ DelimitedStringTools.fixInStatementMaxExpression(" CAE_ENTRY_ID IN ", caEntryIds, false);

		ctx.getDBContext().executeUpdate(query);
	}

	/**
	 * Clears the CAE rows first, then the CEM mapping rows for the same entry ids in the same area
	 * and company.
	 */
	public static void deleteEntriesFromCAECEM(int companyId, int caId, int[] caEntryIds, AustinContext ctx) {
		deleteEntriesFromCAE(companyId, caId, caEntryIds, ctx);

		String query = "\nDELETE FROM TWFL_CEM_COLL_ENTRY_MAPPING \n" + " WHERE CEM_CMP_ID = " + companyId + "\n"
				+ "   AND CEM_CA_ID = " + caId + "\n" + "   AND "
				+ DelimitedStringTools.fixInStatementMaxExpression(" CEM_CA_ENTRY_ID IN ", caEntryIds, false);

		ctx.getDBContext().executeUpdate(query);
	}

	/**
	 * Deletes event-entry rows for the listed entries only when the owning event is still NEW and
	 * is not eventId, so the event given by eventId keeps its own entry rows. This statement has
	 * no company filter.
	 */
	public static void deleteEntriesFromWeeNewEvents(int eventId, int[] caEntryIds, AustinContext ctx) {
		String query = "\nDELETE FROM TWFL_WEE_WORKFLOW_EVENT_ENTRY \n" + " WHERE "
				+ DelimitedStringTools.fixInStatementMaxExpression(" WEE_ENTRY_ID IN ", caEntryIds, false) + "\n"
				+ " AND exists (select * from TWFL_WFE_WORKFLOW_EVENT where wfe_id = wee_event_id" + "\n"
				+ " and wfe_id != " + eventId + "\n" + " and wfe_event_status = 'NEW')";

		ctx.getDBContext().executeUpdate(query);
	}

	/**
	 * Works in two phases. One SELECT reads the current collab info for all ids; the version
	 * filter keeps rows whose version range covers MAX_VERSION. Then, for each id, the text is
	 * unflattened, this area's groups are removed by delColAreaInfo, and the result is written
	 * back with one UPDATE per id. The category branch filters by container but not by company.
	 */
	public static void deleteCollabInfoFromSrcITMCAT(int companyId, ICollaborationArea ca, IContainer srcCtg,
			int[] srcEntryIds, AustinContext ctx) {
		String query;

		if (ca.isContainerTypeCatalog()) {
			query = "\nSELECT ITM_ID, ITM_COLLAB_INFO FROM TCTG_ITM_ITEM \n" + " WHERE "
					+ DelimitedStringTools.fixInStatementMaxExpression(" ITM_ID IN ", srcEntryIds, false) + "\n"
					+ "   AND ITM_NEXT_VERSION_ID >= " + Const.MAX_VERSION + "\n" + "   AND ITM_VERSION_ID <= " + Const.MAX_VERSION
					+ "\n" + "   AND ITM_CONTAINER_ID = " + srcCtg.getId() + "\n" + "   AND ITM_COMPANY_ID = "
					+ companyId;
		} else {
			query = "\nSELECT CAT_ID, CAT_COLLAB_INFO FROM TCTG_CAT_CATEGORY \n" + " WHERE "
					+ DelimitedStringTools.fixInStatementMaxExpression(" CAT_ID IN ", srcEntryIds, false) + "\n"
					+ "   AND CAT_NEXT_VERSION_ID >= " + Const.MAX_VERSION + "\n" + "   AND CAT_VERSION_ID <= " + Const.MAX_VERSION
					+ "\n" + "   AND CAT_CONTAINER_ID = " + srcCtg.getId();
		}

		IQuery qry = new Query(ctx, query, null);
		qry.setErrMsg("Failed to get collab_info for entryIds.");

		String[][] strRes = (String[][]) qry.execute(String2DProcessor.inst());

		if (null == strRes || strRes.length < 1) {
			logger.debug("No rows returned for the cem query in DropEvent");
		}

		// Keys are strings because String2DProcessor returns every column as text. The lookup
		// below turns the int id into the same form, for example 42 becomes "42".
		Map hmEntryIdToCollabInfo = new HashMap(strRes.length);
		for (int i = 0; i < strRes.length; i++) {
			String[] row = strRes[i];
			String entryId = row[0];
			String collabInfo = row[1];
			hmEntryIdToCollabInfo.put(entryId, collabInfo);
		}

		for (int i = 0; i < srcEntryIds.length; i++) {
			int entryId = srcEntryIds[i];

			// An id that the SELECT did not return looks up null here, and that null is passed to
			// Attributes.unflatten as it is.
			String strAttributes = (String) hmEntryIdToCollabInfo.get(entryId + "");
			IAttributes attributes = Attributes.unflatten(strAttributes);
			delColAreaInfo(attributes, ca);

			if (ca.isContainerTypeCatalog()) {
				query = "\nUPDATE TCTG_ITM_ITEM \n" + "  SET ITM_COLLAB_INFO = '" + toSqlStringLiteral(attributes.flatten(true)) + "' "
						+ "\n" + "WHERE ITM_ID = " + entryId + "\n" + "  AND ITM_NEXT_VERSION_ID = " + Const.MAX_VERSION + "\n"
						+ "  AND ITM_CONTAINER_ID = " + srcCtg.getId() + "\n" + "  AND ITM_COMPANY_ID = " + companyId;
			} else {
				query = "\nUPDATE TCTG_CAT_CATEGORY \n" + "  SET CAT_COLLAB_INFO = '" + toSqlStringLiteral(attributes.flatten(true)) + "' "
						+ "\n" + "WHERE CAT_ID = " + entryId + "\n" + "  AND CAT_NEXT_VERSION_ID = " + Const.MAX_VERSION + "\n"
						+ "  AND CAT_CONTAINER_ID = " + srcCtg.getId();
			}

			ctx.getDBContext().executeUpdate(query);
		}
	}

	/**
	 * Removes the area container's search-result rows that have ESR_SEL_ID -1 for the listed
	 * entries. moveCloneItems moves rows using the same -1 filter.
	 */
	public static void deleteEntriesFromSearchResults(ICollaborationArea ca, int companyId, int[] srcEntryIds,
			AustinContext ctx) {
		String query = "\nDELETE FROM TCTG_ESR_ENTRY_SEARCH_RESULT \n" + " WHERE ESR_COMPANY_ID = " + companyId + "\n"
				+ "   AND ESR_CTG_ID = " + ca.getContainer().getId() + "\n" + "   AND ESR_SEL_ID = " + -1 + "\n"
				+ "   AND "
				+ DelimitedStringTools.fixInStatementMaxExpression(" ESR_ENTRY_ID IN ", srcEntryIds, false);

		ctx.getDBContext().executeUpdate(query);
	}

	/**
	 * Locks the area's CEM rows for the listed ids. Returns true when at least one row matched.
	 * Because selectEntriesInCEM returns null for no rows, a non-null result already means a
	 * match.
	 */
	public static boolean selectForUpdateEntryIdsFromCEM(int[] caEntryIds, AustinContext ctx, ICollaborationArea ca) {

		int caId = ca.getId();

		int[][] res = selectEntriesInCEM(caEntryIds, ctx, caId, true);

		if (null != res && res.length > 0 && res[0].length > 0) {
			return true;
		} else {
			return false;
		}
	}

	public static int[] getSrcEntryIdsForUpdateFromCEM(int[] caEntryIds, AustinContext ctx, ICollaborationArea ca) {
		return getSrcEntryIdsFromCEM(caEntryIds, ctx, ca, true);
	}

	/**
	 * Takes column 1 (the source entry id) of each CEM row and drops ids equal to the default id
	 * for the container type. For example, rows (10,55) and (11,default) give [55], and duplicate
	 * source ids are kept. Returns null when no ids were passed or no rows matched; on that path
	 * the perf-log iteration opened above is not ended.
	 */
	private static int[] getSrcEntryIdsFromCEM(int[] caEntryIds, AustinContext ctx, ICollaborationArea ca,
			boolean selectForUpdate) {
		ctx.getPerfLog().beginIteration("getSrcEntryIdsFromCEM");
		int caId = ca.getId();
		int[][] res = selectEntriesInCEM(caEntryIds, ctx, caId, selectForUpdate);

		if (null == res) {
			return null;
		}

		FastIntArrayList alSrcEntryIds = new FastIntArrayList();

		int defaultEntryId = (ca.isContainerTypeCatalog()) ? Checks.ITEM_ID_DEFAULT_VALUE
				: Checks.CATEGORY_ID_DEFAULT_VALUE;

		for (int i = 0; i < res.length; i++) {
			int[] row = res[i];
			int srcEntryId = row[1];
			if (srcEntryId != defaultEntryId) {
				alSrcEntryIds.add(srcEntryId);
			}
		}

		int[] srcEntryIds = alSrcEntryIds.toNativeArray();
		ctx.getPerfLog().endIteration("getSrcEntryIdsFromCEM");
		return srcEntryIds;
	}

	/**
	 * A non-null result means at least one mapping row exists, since selectEntriesInCEM returns
	 * null rather than an empty array. No lock is taken.
	 */
	public static boolean isEntryIdInCEM(int caEntryId, AustinContext ctx, ICollaborationArea ca) {
		boolean exists = false;
		ctx.getPerfLog().beginIteration("isEntryIdInCEM");
		int caId = ca.getId();
		int[] caEntryIds = { caEntryId };
		int[][] res = selectEntriesInCEM(caEntryIds, ctx, caId, false);

		if (null != res) {
			exists = true;
		}
		ctx.getPerfLog().endIteration("isEntryIdInCEM");
		return exists;
	}

	/**
	 * Returns null, and never an empty array, when caEntryIds is null or empty (so no empty IN
	 * list is sent) and when no rows match. Each row is [CA entry id, source entry id]. When
	 * forUpdate is true, " FOR UPDATE" is appended, which locks the matched rows until the
	 * transaction ends.
	 */
	public static int[][] selectEntriesInCEM(int[] caEntryIds, AustinContext ctx, int caId, boolean forUpdate) {

		if (caEntryIds == null || caEntryIds.length <= 0) {
			logger.debug("No entries passed for the query in DataAccessForEntries:selectEntriesInCEM()");
			return null;
		}

		String query = "\nSELECT CEM_CA_ENTRY_ID, CEM_SRC_ENTRY_ID FROM TWFL_CEM_COLL_ENTRY_MAPPING \n"
				+ " WHERE CEM_CMP_ID = " + ctx.getCompanyId() + "\n" + "   AND CEM_CA_ID = " + caId + "\n"
				+ "   AND "
				+ DelimitedStringTools.fixInStatementMaxExpression(" CEM_CA_ENTRY_ID IN ", caEntryIds, false)
				+ (forUpdate ? " FOR UPDATE" : " ");

		IQuery qry = new Query(ctx, query, null);
		qry.setErrMsg("Failed to get entryIds from cem.");

		int[][] res = (int[][]) qry.execute(Int2DProcessor.inst());

		if (null == res || res.length < 1) {
			logger.debug("No rows returned for the CEM select query.");
			return null;
		}
		return res;
	}

	/**
	 * The container type of the area decides between plain SQL deletes for items and category-tree
	 * deletes for categories.
	 */
	public static void deleteEntriesFromCaContainer(int[] caEntryIds, ICollaborationArea ca, AustinContext ctx) {
		if (ca.isContainerTypeCatalog()) {
			deleteItems(caEntryIds, ctx, ca);
		} else {
			deleteCategories(caEntryIds, ctx, ca);
		}
	}

	/**
	 * Deletes in this order: category-map rows, item rows (all versions, since there is no version
	 * filter), attribute rows, then detail rows. Each is one statement over the whole id list and
	 * is timed as a nested perf-log iteration inside this_function. The category-map and attribute
	 * deletes filter by container only, not by company.
	 */
	private static void deleteItems(int[] itemIds, AustinContext ctx, ICollaborationArea ca) {
		String this_function = "DropEvent::deleteItems";
		ctx.getPerfLog().beginIteration(this_function);

		int containerId = ca.getContainer().getId();
		int companyId = ctx.getCompanyId();

		ctx.getPerfLog().beginIteration("DeleteFromICM");

		String query = "\nDELETE FROM TCTG_ICM_ITEM_CATEGORY_MAP \n" + " WHERE "
				+ DelimitedStringTools.fixInStatementMaxExpression(" ICM_ITEM_ID IN ", itemIds, false) + "\n"
				+ "   AND ICM_CATALOG_ID = " + containerId;
		int resUpd = ctx.getDBContext().executeUpdate(query);

		ctx.getPerfLog().endIteration("DeleteFromICM");

		ctx.getPerfLog().beginIteration("DeleteFromITM");

		query = "\nDELETE FROM TCTG_ITM_ITEM \n" + " WHERE "
				+ DelimitedStringTools.fixInStatementMaxExpression(" ITM_ID IN ", itemIds, false) + "\n"
				+ "   AND ITM_CONTAINER_ID = " + containerId + "\n" + "   AND ITM_COMPANY_ID = " + companyId;
		resUpd = ctx.getDBContext().executeUpdate(query);
		ctx.getPerfLog().endIteration("DeleteFromITM");

		ctx.getPerfLog().beginIteration("DeleteFromITA");

		query = "\nDELETE FROM TCTG_ITA_ITEM_ATTRIBUTES \n" + " WHERE "
				+ DelimitedStringTools.fixInStatementMaxExpression(" ITA_ITEM_ID IN ", itemIds, false) + "\n"
				+ "   AND ITA_CATALOG_ID = " + containerId;
		resUpd = ctx.getDBContext().executeUpdate(query);
		ctx.getPerfLog().endIteration("DeleteFromITA");

		ctx.getPerfLog().beginIteration("DeleteFromITD");

		query = "\nDELETE FROM TCTG_ITD_ITEM_DETAIL \n" + " WHERE "
				+ DelimitedStringTools.fixInStatementMaxExpression(" ITD_ITEM_ID IN ", itemIds, false) + "\n"
				+ "   AND ITD_CONTAINER_ID = " + containerId + "\n" + "   AND ITD_COMPANY_ID = " + companyId;
		resUpd = ctx.getDBContext().executeUpdate(query);
		ctx.getPerfLog().endIteration("DeleteFromITD");
		ctx.getPerfLog().endIteration(this_function);

	}

	/**
	 * Loads the ids as a category set and deletes each category without children, saving its tree
	 * after the delete. Then one level of its parents is checked: the root, parents checked out
	 * into this area, and parents that still have children are kept, and any other parent is
	 * deleted and the tree saved again. Delete failures are swallowed. The area container is saved
	 * as a category tree at the end.
	 */
	private static void deleteCategories(int[] categoryIds, AustinContext ctx, ICollaborationArea ca) {
		ICategorySet categorySet = (ICategorySet) AbstractEntrySet.getEntrySet(ctx, ca.getContainer(), categoryIds);

		Iterator it = categorySet.getIterator();

		while (it.hasNext()) {
			ICategory category = (ICategory) it.next();
			// A category with children is skipped, so later categories in the set are still
			// deleted and the final tree save below still runs.
			if (category.hasChildren())
			{
				continue;
			}

			// The parent ids and the root id are read before the delete, so they are at hand for
			// the parent pass below.
			int[] parentIds = category.getParentIds().toArrayInt();
			ICategoryTree ctr = category.getCategoryTree();

			int rootCategoryId = ctr.getRootCategory().getId();

			try {
				category.delete();
			}

			catch (AustinException ignore) {
				// ignore
			}
			ctr.toDB(2, new EntryValidationErrors(), SaveEventTypeEnum.CA_WORKFLOW_ENUM);

			if (parentIds != null && parentIds.length > 0) {
				for (int i = 0; i < parentIds.length; i++) {
					int parentCategoryId = parentIds[i];

					// The root category is never deleted by this pass.
					if (rootCategoryId == parentCategoryId) {
						continue;
					}

					int[] aiParams = { ca.getId(), parentCategoryId };

					// The parameters are the area id, then the parent id. A non-empty result marks
					// the parent as an entry checked out into this area, so it is kept.
					IQuery qry = ctx.getDBContext().newQuery(QueryXML.IS_CHECKED_OUT_CATEGORY, aiParams, null);
					qry.setErrMsg("Failed to find out if the category is a checked out category or not: "
							+ parentCategoryId);

					int[] res = (int[]) qry.execute(Int1DProcessor.inst());

					if (res != null && res.length > 0) {
						continue;
					}

					ICategory parentCategory = ctr.getCategory(parentCategoryId);

					// A parent that still has other children is left in place; only a parent whose
					// last child was just removed goes.
					if (parentCategory.hasChildren()) {
						System.out.println("parentCategory: " + parentCategory.getName() + " has children");
						continue;
					}

					try {
						parentCategory.delete();
					}

					catch (AustinException ignore) {
						// ignore
					}
					ctr.toDB(2, new EntryValidationErrors(), SaveEventTypeEnum.CA_WORKFLOW_ENUM);
				}
			}
		}

		// This runs even when every category in the set was skipped, so the container's tree is
		// always saved once.
		ICategoryTree ctr = (ICategoryTree) ca.getContainer();

		ctr.toDB(2, new EntryValidationErrors(), SaveEventTypeEnum.CA_WORKFLOW_ENUM);
	}

	/**
	 * Doubles single quotes so the value can sit inside a '...' SQL literal; O'Neil becomes
	 * O''Neil. String.valueOf turns a null value into the text "null".
	 */
	private static String toSqlStringLiteral(String value) {
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Changes the attributes in place. If the area has no attribute groups, only the value equal
	 * to this area's id is removed under the NODE_ID_DEFAULT_VALUE key. Otherwise each group
	 * attribute of the area is deleted.
	 */
	private static void delColAreaInfo(IAttributes attributes, ICollaborationArea ca) {
		ArrayList alGroupIds = ca.getAttributeGroupIds();

		if (alGroupIds.size() == 0) {
			attributes.deleteValue(Checks.NODE_ID_DEFAULT_VALUE + "", ca.getId() + "");
			return;
		}

		for (int i = 0; i < alGroupIds.size(); i++) {
			String groupId = (String) alGroupIds.get(i);

			attributes.deleteAttribute(groupId);
		}
		if (ca.getWorkflow().canAnyStepRecategorize()) {
			attributes.deleteAttribute("-3"); // initial category group
		}

	}

	/**
	 * Returns every step-at-path id that has a CAE row for this entry, filtering by entry id alone
	 * (no area or company filter). Returns null, not an empty array, when there are none.
	 */
	public static int[] getStepPathIdForEntryInCAE(int entryID, AustinContext ctx) {
		String query = "\nSELECT CAE_STEP_PATH_ID FROM TWFL_CAE_COLL_AREA_ENTRY \n" + " WHERE CAE_ENTRY_ID = " + entryID;

		IQuery qry = new Query(ctx, query, null);
		qry.setErrMsg("Failed to get collab_info for entryIds.");

		int[] ids = (int[]) qry.execute(Int1DProcessor.inst());
		if (null != ids && ids.length > 0) {
			return ids;
		} else {
			logger.debug("Entry is not in a step. CAE_ENTRY_ID=" + entryID);
			return null;
		}

	}

	/**
	 * Given a full set of entry ids, this functions removes the entry ids which already exist in the step.
	 */
	public static int[] removeEntryIdsIfAlreadyInStep(AustinContext ctx, int stepAtPathId, int companyId, int caId,
			int[] entryIds) {
		// Selects which of the given ids already have a CAE row in this step. Each hit removes
		// only the first matching occurrence, so entryIds [5,7,5] with hit [5] gives [7,5]. When
		// nothing matches, the array passed in is returned as it is.
		String query = "\nSELECT CAE_ENTRY_ID FROM TWFL_CAE_COLL_AREA_ENTRY \n" + " WHERE CAE_CMP_ID = " + companyId
				+ "\n" + "   AND CAE_CA_ID = " + caId + "\n" + "   AND CAE_STEP_PATH_ID = " + stepAtPathId + "\n"
				+ "   AND "
				+ DelimitedStringTools.fixInStatementMaxExpression(" CAE_ENTRY_ID IN ", entryIds, false);

		IQuery qry = new Query(ctx, query, null);
		qry.setErrMsg("Failed to get entryIds which already exists in the step.");

		int[] res = (int[]) qry.execute(Int1DProcessor.inst());

		if (null == res || res.length <= 0) {
			return entryIds;
		} else {
			FastIntArrayList alEntryIds = new FastIntArrayList(entryIds);

			for (int i = 0; i < res.length; i++) {
				int entryId = res[i];
				int index = alEntryIds.indexOf(entryId);

				if (index >= 0) {
					alEntryIds.remove(index);
				}
			}

			entryIds = alEntryIds.toNativeArray();
		}

		return entryIds;
	}

	/**
	 * Builds a new CAE row. The step path id comes from stepAtPath.getPathDb(), and the deadline
	 * comes from WorkflowDeadline.effectiveDeadline. With no effective deadline, the deadline path
	 * id is PATH_ID_DEFAULT_VALUE and the date is null. The data comes from
	 * CollaborationArea.caeRowInitialData, the available flag is TF, and the last field is -1.
	 * Nothing here checks for an existing row with the same entry and step.
	 */
	public static void insertEntryIntoCAE(int entryId, IStepAtPath stepAtPath, AustinContext ctx,
			ICollaborationArea ca) {
		IWorkflowStep destStep = stepAtPath.getStep();

		int destStepAtPathId = stepAtPath.getPathDb().getId();
		WorkflowDeadline.StepAtPathIdAndDate idDate = WorkflowDeadline.effectiveDeadline(ca, stepAtPath);
		int deadlineStepAtPathId = (null != idDate) ? idDate.getId() : Checks.PATH_ID_DEFAULT_VALUE;
		Date deadline = (null != idDate) ? idDate.getDate() : null;

		String caeData = CollaborationArea.caeRowInitialData(destStep);

		int companyId = ctx.getCompanyId();
		int caId = ca.getId();

		GenWflCaeCollAreaEntry caeRow = null;

		caeRow = new GenWflCaeCollAreaEntry(companyId, caId, entryId, destStepAtPathId, deadlineStepAtPathId, deadline,
				caeData, TF, -1);

		GenWflCaeCollAreaEntryTable.insert(ctx, caeRow);
	}

	/**
	 * Recomputes the effective deadline and stores only its date on an existing row; the row's
	 * deadline path id is left as it is. A null date clears the deadline, and a missing row means
	 * nothing is updated.
	 */
	public static void updateDeadlineForEntryInCAE(int entryId, IStepAtPath stepAtPath, AustinContext ctx,
			ICollaborationArea ca) {
		stepAtPath.getStep();

		int destStepAtPathId = stepAtPath.getPathDb().getId();
		WorkflowDeadline.StepAtPathIdAndDate idDate = WorkflowDeadline.effectiveDeadline(ca, stepAtPath);
		Date deadline = (null != idDate) ? idDate.getDate() : null;

		int caId = ca.getId();
		GenWflCaeCollAreaEntry caeDb = GenWflCaeCollAreaEntryTable.getByCaStepPathIdEntryId(ctx, ctx.getCompanyId(),
				caId, destStepAtPathId, entryId);
		if (null != caeDb) {
			caeDb.setDeadline(deadline);
			GenWflCaeCollAreaEntryTable.updateDeadline(ctx, caeDb);
			logger.info("updated deadline as: " + deadline + " for step: " + stepAtPath);

		}

	}

	/**
	 * A stepAtPathId of -1, or an empty id array, gives true. The loop does not stop at the first
	 * miss, and each entry runs its own query; ids [3,4] with only 3 in the step give false.
	 */
	public static boolean checkAllEntriesInStep(AustinContext ctx, int[] entryIds, int stepAtPathId) {
		boolean allEntriesInStep = true;

		if (stepAtPathId != -1) {
			for (int i = 0; i < entryIds.length; i++) {
				if (!isEntryInStep(ctx, entryIds[i], stepAtPathId)) {
					allEntriesInStep = false;
				}
			}
		}

		return allEntriesInStep;
	}

	/**
	 * Matches any CAE row of the entry with this step path id, whatever area it belongs to.
	 */
	public static boolean isEntryInStep(AustinContext ctx, int entryId, int stepAtPathId) {
		int[] ids = getStepPathIdForEntryInCAE(entryId, ctx);
		if (null == ids) {
			return false;
		} else {
			for (int i = 0; i < ids.length; i++) {
				if (ids[i] == stepAtPathId) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * The order matters. The CEM rows are locked and the source ids read, and the source area's
	 * collab info is stripped from those items and refreshed for destCA. Then the current-version
	 * item, attribute and detail rows are moved to the destination container. CEM rows are
	 * re-pointed to the destination area, the source area's CAE rows are deleted, and new CAE rows
	 * are inserted at the destination's initial step. Last, the category-map and search-result
	 * rows are moved.
	 */
	public static void moveCloneItems(int[] cloneEntryIds, ICollaborationArea sourceCA, ICollaborationArea destCA,
			AustinContext ctx) {

		IContainer sourceCloneContainer = sourceCA.getContainer();
		IContainer destCloneContainer = destCA.getContainer();

		int sourceCloneContainerID = sourceCloneContainer.getId();
		int destCloneContainerID = destCloneContainer.getId();

		String query;
		int resUpd;

		// Refresh the collaboration info of the source entries for the destination collaboration area.
		int[] srcEntryIds = DataAccessForEntries.getSrcEntryIdsForUpdateFromCEM(cloneEntryIds, ctx, sourceCA);

		if (srcEntryIds != null && srcEntryIds.length > 0) {
			// The source container is cast to ICatalog, so this path handles items only, which is
			// why updateCollabInfoInITMCAT is called with true.
			ICatalog srcCatalog = (ICatalog) sourceCA.getSrcContainer();

			DataAccessForEntries.deleteCollabInfoFromSrcITMCAT(sourceCA.getCompanyId(), sourceCA, srcCatalog,
					srcEntryIds, ctx);

			for (int i = 0; i < srcEntryIds.length; i++) {
				IItem srcItem = srcCatalog.getItemById(srcEntryIds[i]);

				// The groups come from the item as loaded after the strip above. The same object
				// is passed to destCA.addColAreaInfoGroups and is then flattened, so whatever that
				// call changes on it is what gets stored on the item and in its row.
				IAttributes checkedOutGroups = srcItem.getColAreaInfoGroups();

				destCA.addColAreaInfoGroups(checkedOutGroups);

				String flattenedGroups = checkedOutGroups.flatten(true);
				srcItem.setColAreaInfoString(flattenedGroups);

				DataAccessForEntries.updateCollabInfoInITMCAT(srcCatalog.getId(), true, srcItem.getId(), flattenedGroups,
						ctx);

			}
		}

		// Move the clone entries into the destination collaboration area container

		query = "\nUPDATE TCTG_ITM_ITEM \n" + "  SET ITM_CONTAINER_ID = " + destCloneContainerID + " " + "\n"
				+ "WHERE ITM_COMPANY_ID = " + ctx.getCompanyId() + "\n" + "  AND "
				+ DelimitedStringTools.fixInStatementMaxExpression(" ITM_ID IN ", cloneEntryIds, false) + "\n"
				+ "  AND ITM_CONTAINER_ID = " + sourceCloneContainerID + "\n" + "  AND ITM_NEXT_VERSION_ID = "
				+ Const.MAX_VERSION;
		resUpd = ctx.getDBContext().executeUpdate(query);

		query = "\nUPDATE TCTG_ITA_ITEM_ATTRIBUTES \n" + "  SET ITA_CATALOG_ID = " + destCloneContainerID + " " + "\n"
				+ "WHERE ITA_COMPANY_ID = " + ctx.getCompanyId() + "\n" + "  AND "
				+ DelimitedStringTools.fixInStatementMaxExpression(" ITA_ITEM_ID IN ", cloneEntryIds, false) + "\n"
				+ "  AND ITA_CATALOG_ID = " + sourceCloneContainerID + "\n" + "  AND ITA_NEXT_VERSION_ID = "
				+ Const.MAX_VERSION;
		resUpd = ctx.getDBContext().executeUpdate(query);

		query = "\nUPDATE TCTG_ITD_ITEM_DETAIL \n" + "  SET ITD_CONTAINER_ID = " + destCloneContainerID + " " + "\n"
				+ "WHERE ITD_COMPANY_ID = " + ctx.getCompanyId() + "\n" + "  AND "
				+ DelimitedStringTools.fixInStatementMaxExpression(" ITD_ITEM_ID IN ", cloneEntryIds, false) + "\n"
				+ "  AND ITD_CONTAINER_ID = " + sourceCloneContainerID + "\n" + "  AND ITD_NEXT_VERSION_ID = "
				+ Const.MAX_VERSION;
		resUpd = ctx.getDBContext().executeUpdate(query);

		// Each subselect finds an area by its destination container id. It must return one row,
		// because its result is compared with = and assigned to CEM_CA_ID.
		query = "\nUPDATE TWFL_CEM_COLL_ENTRY_MAPPING \n"
				+ "  SET CEM_CA_ID = (SELECT COA_ID FROM TWFL_COA_COLLABORATION_AREA \n"
				+ "  WHERE COA_DST_CONTAINER_ID = " + destCloneContainerID + ")" + "\n" + "  WHERE CEM_CMP_ID = "
				+ ctx.getCompanyId() + "\n" + "  AND "
				+ DelimitedStringTools.fixInStatementMaxExpression(" CEM_CA_ENTRY_ID IN ", cloneEntryIds, false) + "\n"
				+ "  AND CEM_CA_ID = (SELECT COA_ID FROM TWFL_COA_COLLABORATION_AREA WHERE COA_DST_CONTAINER_ID = "
				+ sourceCloneContainerID + ")";
		resUpd = ctx.getDBContext().executeUpdate(query);

		// Removes the entries from every step of the source area, so the inserts below leave them
		// only in the destination's initial step.
		query = "\nDELETE FROM TWFL_CAE_COLL_AREA_ENTRY\n" + "  WHERE CAE_CMP_ID = " + ctx.getCompanyId() + "\n"
				+ "  AND "
				+ DelimitedStringTools.fixInStatementMaxExpression(" CAE_ENTRY_ID IN ", cloneEntryIds, false) + "\n"
				+ "  AND CAE_CA_ID = (SELECT COA_ID FROM TWFL_COA_COLLABORATION_AREA WHERE COA_DST_CONTAINER_ID = "
				+ sourceCloneContainerID + ")";
		resUpd = ctx.getDBContext().executeUpdate(query);

		// The initial step is resolved once and used for every inserted row.
		IStepAtPath initialStepAtPath = DataAccessForEntries.getInitialStepAtPathForCollabArea(destCA, ctx);

		for (int i = 0; i < cloneEntryIds.length; i++) {
			DataAccessForEntries.insertEntryIntoCAE(cloneEntryIds[i], initialStepAtPath, ctx, destCA);
		}

		query = "\nUPDATE TCTG_ICM_ITEM_CATEGORY_MAP \n" + "  SET ICM_CATALOG_ID = " + destCloneContainerID + " "
				+ "\n" + "  WHERE ICM_COMPANY_ID = " + ctx.getCompanyId() + "\n" + "  AND "
				+ DelimitedStringTools.fixInStatementMaxExpression(" ICM_ITEM_ID IN ", cloneEntryIds, false) + "\n"
				+ "  AND ICM_CATALOG_ID = " + sourceCloneContainerID + "\n" + "  AND ICM_NEXT_VERSION_ID = "
				+ Const.MAX_VERSION;
		resUpd = ctx.getDBContext().executeUpdate(query);

		// Only search rows with ESR_SEL_ID -1 are moved, the same rows that
		// deleteEntriesFromSearchResults removes.
		query = "\nUPDATE TCTG_ESR_ENTRY_SEARCH_RESULT \n" + "  SET ESR_CTG_ID = " + destCloneContainerID + "\n"
				+ "WHERE ESR_COMPANY_ID = " + ctx.getCompanyId() + "\n" + "  AND "
				+ DelimitedStringTools.fixInStatementMaxExpression(" ESR_ENTRY_ID IN ", cloneEntryIds, false) + "\n"
				+ "  AND ESR_SEL_ID = " + -1 + "\n" + "  AND ESR_CTG_ID = " + sourceCloneContainerID;
		ctx.getDBContext().executeUpdate(query);

	}

	/**
	 * Builds the child path of the root path for the workflow's initial step, then loads the
	 * step-at-path stored for that path.
	 */
	public static IStepAtPath getInitialStepAtPathForCollabArea(ICollaborationArea destCA, AustinContext ctx) {
		IWorkflow wfl = destCA.getWorkflow();
		IWorkflowStep step = wfl.getInitialStep();
		IStepAtPath initialStepAtPath = StepAtPath.getByIdPath(ctx, StepAtPath.getChildPath(ctx, StepAtPath
				.getRootPath(), step));
		return initialStepAtPath;
	}

	/**
	 * Looks up the CAE row using stepAtPath.getId(), whereas insertEntryIntoCAE keys rows by
	 * stepAtPath.getPathDb().getId(). Returns true only when the row's available flag is TT or FT;
	 * a missing row, TF or FF gives false.
	 */
	public static boolean checkAllowEntryToLeaveStep(AustinContext ctx, int entryId, ICollaborationArea ca,
			IStepAtPath stepAtPath) {
		boolean allowToLeave = false;

		GenWflCaeCollAreaEntry caeByStepPathAndEntryId = GenWflCaeCollAreaEntryTable.getByCaStepPathIdEntryId(ctx, ctx
				.getCompanyId(), ca.getId(), stepAtPath.getId(), entryId);

		if (caeByStepPathAndEntryId == null) {
			return false;
		}

		char cae_available = caeByStepPathAndEntryId.getAvailable();

		if (cae_available == TT || cae_available == FT) {
			allowToLeave = true;
		}

		return allowToLeave;
	}
}
