package com.ibm.ccd.common.script;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.db.String2DProcessor;
import com.ibm.ccd.common.enums.gen.MapTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCntEemEntryEntryMapTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.common.User;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.element.common.DbEntryToEntryMap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * This class is used to define script operations that are related to objects of
 * the type User.
 */
public class ScriptOperationsUser {

    public static final String copyright = "Licensed Material - Property of Sample Vendor Inc. " +
            ", 5724-I68. Copyright Sample Vendor Inc. 2000, 2007 - All Rights Reserved. " +
            "US Government Users Restricted Rights - Use, duplication or " +
            "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.";

    private static Logger logger = Logger.getLogger(ScriptOperationsUser.class.getName());

    /**
     * Given an AustinContext, moves the user with id userId from the
     * organization srcOrg to the organization dstOrg.
     * This move should occur at this point, therefore after the move, the
     * mapping to the source organization ends at the previous version, and there
     * will exist in the database a new row with the destination organization as the
     * destination and the currentVersion id as the minimum version id.
     *
     * @param ctx     an <code>AustinContext</code> value
     * @param userId  a <code>User.Id</code> value
     * @param srcOrg  the source organization
     * @param dstOrg  the destination organization
     * @return null
     */

    public static Object moveUserToOrganization(AustinContext ctx, int userId,
                                                ICategory srcOrg, ICategory dstOrg) {
        // All ids are read before any check, so a null srcOrg or dstOrg fails here with a
        // NullPointerException rather than the invalid-source message.
        int cmpId = ctx.getCompanyId();
        int currentVersion = ctx.getCatalogMgr().getCurrentVersion();
        int srcCatId = srcOrg.getId();
        int srcCtrId = srcOrg.getCategoryTreeId();
        int dstCatId = dstOrg.getId();
        int dstCtrId = dstOrg.getCategoryTreeId();

        // The user must currently belong to srcOrg; otherwise nothing is written.
        if (!isOrgParent(ctx, userId, srcOrg))
            throw new AustinException(
                    ctx.getMessage(ResourceList.CATEGORY_INFO_INVALID_SOURCE_ORGANIZATION_FOR_USER).toString());

        //ensure there does not already exist this tuple.
        if (!doesUserHaveParentOrganization(ctx, userId, dstCatId, dstCtrId, Const.MAX_VERSION)) {
            // The new mapping starts at the current version and stays open with the MAX_VERSION
            // next-version marker that the lookups in this class treat as current.
            DbEntryToEntryMap eem = 
	            new DbEntryToEntryMap(cmpId, 
	                                  userId, 
	                                  -1, 
	                                  dstCatId, 
	                                  dstCtrId, 
	                                  currentVersion,           
	                                  Const.MAX_VERSION, 
	                                  MapTypeEnum.UOM_ENUM.db);
            // The insert comes before the source row is closed, so the user is never left without
            // an open organization. The two writes are separate calls; if the update fails, the
            // new row stays inserted.
            GenCntEemEntryEntryMapTable.insert(ctx, eem);
            // Closing at currentVersion - 1 makes the source mapping end just before the
            // destination mapping begins. With version 50, the old row ends at 49 and the new one
            // starts at 50.
            QueryExec.updEemVersionIdBySrcEntryTypeAndDstEntryId(ctx, currentVersion - 1,
                    userId, srcCatId, srcCtrId, MapTypeEnum.UOM_ENUM.db);
        } else
            throw new AustinException(ctx.getMessage(ResourceList.HIERARCHY_INFO_ADD_USER_DUPLICATE).toString());

        // Always null; the result only signals completion to the script caller.
        return null;
    }

    /**
     * Given an AustinContext, copies the user with id userId to the
     * organizations in the organization hashMap of organizations.
     * This copy should occur at this point, therefore after the copy, the
     * destination and next version ids for the users entry entry mapping will
     * stay the same, and there will exist in the database new rows with each
     * organization as a destination and the currentVersion id as the minimum version id.
     *
     * @param ctx           an <code>AustinContext</code> value
     * @param userId        a <code>User.Id</code> value
     * @param organizations a <code>HashMap(ICategory)</code> value
     * @return null
     */

    public static Object copyUserToOrganizations(AustinContext ctx,
                                                 int userId, HashMap organizations) {
        // Rows are written as the map is walked, so a duplicate found partway through throws after
        // earlier organizations were already inserted. Map iteration order decides which ones
        // those are. An empty map writes nothing.
        int cmpId = ctx.getCompanyId();
        int currentVersion = ctx.getCatalogMgr().getCurrentVersion();
        int dstCatId = 0;
        int dstCtrId = 0;
        Iterator it = organizations.values().iterator();
        ICategory organization;
        while (it.hasNext()) {
            organization = (ICategory) it.next();
            dstCatId = organization.getId();
            dstCtrId = organization.getCategoryTreeId();

            //ensure there does not already exist this tuple.
            if (doesUserHaveParentOrganization(ctx, userId, dstCatId, dstCtrId, Const.MAX_VERSION)) {
                // A destination the user already belongs to in an open row aborts the whole call
                // at that point.
                throw new AustinException(
                        ctx.getMessage(ResourceList.HIERARCHY_INFO_ADD_USER_DUPLICATE).toString());
            }

            // Only new open rows are added; the user's existing mappings are left untouched.
            DbEntryToEntryMap eem = 
            	new DbEntryToEntryMap(cmpId, 
            	                      userId, 
            	                      -1, 
            	                      dstCatId, 
            	                      dstCtrId, 
            	                      currentVersion,           
            	                      Const.MAX_VERSION, 
            	                      MapTypeEnum.UOM_ENUM.db);
            GenCntEemEntryEntryMapTable.insert(ctx, eem);
        }
        return null;
    }

    /**
     * Given an AustinContext, removes the user with id userId from the
     * given organization.
     * This removal should occur at this point, therefore after the removal, the
     * mapping to the organization ends at the previous version. If the user is not
     * currently associated with any other organizations, an AustinException will
     * be thrown.
     *
     * @param ctx          an <code>AustinContext</code> value
     * @param userId       a <code>User.Id</code> value
     * @param organization a <code>ICategory</code> value
     * @return null
     */

    public static Object removeUserFromOrganization(AustinContext ctx, int userId,
                                                    ICategory organization) {
        // The result is discarded; the company id is not used in this method.
        ctx.getCompanyId();
        int currentVersion = ctx.getCatalogMgr().getCurrentVersion();
        int srcCatId = organization.getId();
        int srcCtrId = organization.getCategoryTreeId();

        // The organization must be one the user currently belongs to; otherwise nothing is
        // changed.
        if (!isOrgParent(ctx, userId, organization))
            throw new AustinException(
                    ctx.getMessage(ResourceList.CATEGORY_INFO_INVALID_SOURCE_ORGANIZATION_FOR_USER).toString());

        //only remove org if there exists at least one more to fall back too
        if (userInAnotherOrg(ctx, userId, srcCatId, srcCtrId)) {
            // Ends the mapping at the version before the current one; the row is closed, not
            // deleted.
            QueryExec.updEemVersionIdBySrcEntryTypeAndDstEntryId(ctx, currentVersion - 1,
                    userId, srcCatId, srcCtrId, MapTypeEnum.UOM_ENUM.db);
        } else {
            throw new AustinException(
                    ctx.getMessage(ResourceList.HIERARCHY_INFO_CANNOT_REMOVE_USER).toString());
        }

        return null;
    }

    /**
     * Method checks to see whether a user in question already has a parent
     * organization, in particular it is used before adding a user to an
     * organization to see if there don't already exist a version in which the
     * tuple is a row for the hierarchy tree table
     *
     * @param ctx               AustinContext
     * @param userId            UserId in question
     * @param organizationId    Organization Id in question
     * @param orgTreeId         orgTreeId in question
     * @param versionId         versionId in question
     * @return boolean value if the user is apart of the organization at that point in the version tree
     */
    private static boolean doesUserHaveParentOrganization(AustinContext ctx, int userId,
                                                          int organizationId, int orgTreeId, int versionId) {
        // The same value is passed as both version bounds, so with 999999999 the check looks only
        // for a mapping that is still open.
        String[][] res = QueryExec.eemExists(ctx,
                ctx.getCompanyId(), userId, -1,
                organizationId, orgTreeId, versionId, versionId);
        // Any matching row counts; the contents of the result are not inspected.
        return res.length > 0;
    }

    /**
     * Method checks to see whether a user in question has an organization different
     * to the one being removed by looking for the id of a row in the hierarchy
     * table which contains the current user with a next_version_id of MAX_VERSION
     * but is not the organization being removed. If the user is not in an
     * organization or is only in the one being removed, returns false
     *
     * @param ctx                 AustinContext
     * @param userId              UserId in question
     * @param srcCatId            srcCatId in question
     * @param srcCatContainerId   srcCatContainerId in question
     * @return boolean value if the user is apart of an another orgnization than the org in question
     */
    private static boolean userInAnotherOrg(AustinContext ctx, int userId,
                                            int srcCatId, int srcCatContainerId) {
        // Only the category id is excluded; the tree id and the company are not part of this
        // query, so an open row to a category with the same id in another tree is not counted as
        // another organization. Only int values are concatenated into the SQL text.
        String sql = new StringBuffer().
                append("select 1 from dual where exists (select * from eem where eem_src_entry_id = ").
                append(userId).
                append(" and eem_dst_entry_id != ").
                append(srcCatId).
                append(" and eem_next_version_id = ").
                append(Const.MAX_VERSION).
                append(")").toString();
        IQuery query = ctx.getDBContext().newQuery(sql);
        String[][] results = (String[][]) query.execute(String2DProcessor.inst());
        // A null result is treated the same as no rows.
        return (results != null && results.length > 0);
    }

    /**
     * Method checks to see if the org passed is an org parent
     *
     * @param ctx     AustinContext
     * @param userId  UserId in question
     * @param org     the org in question
     * @return boolean value if ICategory passed is a parent to this user
     */
    private static boolean isOrgParent(AustinContext ctx, int userId, ICategory org) {
        // Only organizations the user is in at the open-version marker are checked.
        List parentOrgs = User.getCategories(ctx, userId, Const.MAX_VERSION);
        boolean isParent = false;
        for (int i = 0; i < parentOrgs.size(); i++) {
            ICategory cs = (ICategory) parentOrgs.get(i);
            String parentPk = cs.getPrimaryKey();
            // Compares by primary key, not by object identity or numeric id. An empty list returns
            // false.
            isParent = parentPk.equals(org.getPrimaryKey());
            if (isParent) {
                break;
            }
        }
        return isParent;
    }
}
