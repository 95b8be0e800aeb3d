/*
 * Static wrappers over QueryExec: callers supply each id once, and most wrappers repeat those ids
 * into the longer positional argument lists that the QueryExec methods take. Some return results
 * directly as String[][] or int[], others return an IQuery for the caller to execute, and
 * getDocStoreDirsInDirQ executes its query here and returns a String[]. Two helpers bind timestamp
 * parameters on a PreparedStatement and hand the statement back for chaining. The exceptions
 * caught here are rethrown as AustinException, so callers deal with one checked type.
 */
package com.ibm.ccd.common.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.db.String1DProcessor;
import com.ibm.ccd.common.error.AustinException;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * <BR><PRE>
 * Miscellaneous methods
 * </PRE>
 */
public class CallDebrisMethods
{
	public static final String copyright = "Licensed Material - Property of Example Corp. , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";


    /**
     * Delegates to QueryExec.getCcmByDstCtrId
     *
     * @param ctx
     * @param cmpId
     * @param ctrId
     * @param dstCtrId
     * @param verId
     * @param catId
     * @param levelNum
     * @param rowLimit
     * @throws AustinException
     */
	public static String[][] getCcmByDstCtrId(
		AustinContext ctx,
		int cmpId,
		int ctrId,
		int dstCtrId,
		int verId,
		int catId,
		int levelNum,
		int rowLimit)
		throws AustinException
	{
		// Arguments pass through unchanged and in the same order.
		return QueryExec.getCcmByDstCtrId(
			ctx,
			cmpId,
			ctrId,
			dstCtrId,
			verId,
			catId,
			levelNum,
			rowLimit);
	}

    public static String[][] chiCheckParentChild(
                                    AustinContext ctx,
                                    int cmpId,
                                    int verId1,
                                    int ctgId,
                                    int childCatId,
                                    int parentCatId,
                                    int dstCtrId )
                                    throws AustinException {
        // Direct pass-through; verId1 is the only version id given to the query.
        return QueryExec.chiCheckParentChild(ctx, cmpId, verId1, ctgId, childCatId, parentCatId, dstCtrId );
    }

    public static String[][] getChiBelowCatId(
                                    AustinContext ctx,
                                    int cmpId,
                                    int verId1,
                                    int ctgId,
                                    int ordId,
                                    int pk,
                                    int rowLimit,
                                    int nextPk,
                                    int nextCtgId,
                                    int nextRowLimit) throws AustinException {

        // Pass-through; the next-values are separate caller-supplied arguments, not derived from
        // the first set.
        return QueryExec.getChiBelowCatId(ctx, cmpId, verId1, ctgId, ordId, pk, rowLimit, nextPk, nextCtgId, nextRowLimit );
    }

    public static String [][]getDocStoreSubtreeWithAttrib(
                            AustinContext ctx,
                            int verId,
                            String path,
                            int ctgId,
                            String typeCode ) throws AustinException {
        // Pass-through in declared order.
        return QueryExec.getDocStoreSubtreeWithAttrib(ctx, verId, path,ctgId,typeCode);
    }

    public static String[] getDocStoreDirsInDirQ( AustinContext ctx, String path, int verId, String roleCode ) throws AustinException {

        String []retval = null;
        try {
            // Builds the query, runs it with the shared String1DProcessor instance and casts the
            // result to String[]. The try covers building, executing and the cast, so any
            // exception, including a ClassCastException, reaches the caller as AustinException.
            retval = (String []) QueryExec.getDocStoreDirsInDirQ(ctx,path,verId,roleCode).execute(String1DProcessor.inst());
            return retval;
        }
        catch (Exception e ) {
            throw new AustinException(e);
        }

    }

    public static String [][] getDocStoreFilesInDirWithPriv( AustinContext ctx, int verId, String path, String userId ) throws AustinException {
        // Pass-through; here verId comes before path, unlike the directory query above.
        return QueryExec.getDocStoreFilesInDirWithPriv(ctx, verId, path, userId );
    }


    public static PreparedStatement setNullDate(PreparedStatement stmt, int col ) throws AustinException {
        try {
            // Binds a null Timestamp at column col, a 1-based JDBC parameter index, and returns
            // the same statement so calls can be chained.
            stmt.setTimestamp(col,null);
            return stmt;
        }
        catch ( SQLException se ) {
            throw new AustinException( "SQL Exception in CallDebrisMethods::setNullDate", se );
        }
    }


    public static PreparedStatement setStmtDate(PreparedStatement stmt, int col, long millisDate ) throws AustinException {
        try {
            // millisDate is milliseconds since the epoch, the unit the Timestamp(long) constructor
            // takes; the statement is returned for chaining.
            stmt.setTimestamp(col,new Timestamp(millisDate));
            return stmt;
        }
        catch ( SQLException se ) {
            throw new AustinException( "SQL Exception in CallDebrisMethods::setStmtDate", se );
        }
    }

    public static IQuery getCatalogCategoryItemIdsWithOrderingQ(AustinContext ctx, int companyId, int catId, int ordId, String ordType, int verId, int ctgId, int catTreeId)
            throws AustinException {
         // Expands into three identical groups of companyId, ordId, catId, ordType, verId, verId,
         // then a tail of companyId, verId, verId, ctgId, catTreeId, catId, verId, verId. ordId is
         // placed before catId, the reverse of this method's own parameter order, and every
         // version slot gets verId.
         return QueryExec.getCatalogCategoryItemIdsWithOrderingQ(ctx, companyId,
                ordId, catId, ordType, verId, verId,
                companyId, ordId, catId, ordType, verId, verId,
                companyId, ordId, catId, ordType, verId, verId,
                companyId, verId, verId, ctgId, catTreeId, catId, verId, verId);
     }


    public static IQuery getCatalogCategoryFruitfulChildrenQ(
            AustinContext ctx,
            int cmpId,
            int ctrTreeId,
            int currentVersion,
            int nextPk,
            int nextLevelNum,
            int nextNextPk,
            int nextVerId,
            int rowLimit,
            int nextLevelNum2,
            int nextNextPk2,
            int nextVerId2,
            int nextLevelNum3,
            int nextRowLimit,
            int nextVerId3) throws AustinException {
        // Fifteen arguments pass through unchanged, in declared order.
        return QueryExec.getCatalogCategoryFruitfulChildrenQ(ctx, cmpId, ctrTreeId, currentVersion, nextPk,
                nextLevelNum, nextNextPk, nextVerId, rowLimit, nextLevelNum2, nextNextPk2, nextVerId2, nextLevelNum3, nextRowLimit, nextVerId3 );
    }

    public static IQuery getCatalogCategoryFruitfulChildrenWithOrderingQ(AustinContext ctx,
                                                                         int cmpId,
                                                                         int ctrTreeId,
                                                                         int verId,
                                                                         int catId,
                                                                         int ctgId,
                                                                         int ordId,
                                                                         String ordType )

    {
        // Argument order is: ctrTreeId, verId, verId, catId, ctgId, verId; then verId, ctrTreeId,
        // verId, verId; then three groups of cmpId, ordId, catId, ordType, verId, verId; then
        // ctrTreeId, catId, verId, verId; and last ctrTreeId, verId, verId. Every version slot
        // receives the same verId.
        return QueryExec.getCatalogCategoryFruitfulChildrenWithOrderingQ(  ctx,
                                                                            ctrTreeId, verId, verId, catId, ctgId, verId,
                                                                            verId, ctrTreeId, verId, verId,
                                                                            cmpId, ordId, catId, ordType, verId, verId,
                                                                            cmpId, ordId, catId, ordType, verId, verId,
                                                                            cmpId, ordId, catId, ordType, verId, verId,
                                                                            ctrTreeId, catId, verId, verId,
                                                                            ctrTreeId, verId, verId);
    }

    public static IQuery getCatalogCategoryChildrenWithOrderingQ(AustinContext ctx, int cmpId, int catId, int ordId, String ordType, int verId, int ctgId, int ctrTreeId)

    {
        // Three groups of cmpId, ordId, catId, ordType, verId, verId, then ctrTreeId, catId,
        // verId, verId and ctrTreeId, verId, verId; as elsewhere, ordId is passed before catId.
        return QueryExec.getCatalogCategoryChildrenWithOrderingQ( ctx, cmpId, ordId, catId, ordType, verId, verId,
                                                                  cmpId, ordId, catId, ordType, verId, verId,
                                                                  cmpId, ordId, catId, ordType, verId, verId,
                                                                  ctrTreeId, catId, verId, verId, ctrTreeId, verId, verId);

    }

     public static final IQuery getCatalogCategoryItemPksWithOrderingQ(AustinContext austinContext,
                                                                            int cmpId,
                                                                            int catId,
                                                                            int ordId,
                                                                            String ordType,
                                                                            int verId,
                                                                            int nextVerId,
                                                                            int ctgId,
                                                                            int ctrTreeId)
                                                                            {
       // Same three ordering groups as the item-id query, except the second version slot of each
       // pair gets nextVerId. The tail group is verId, nextVerId, ctgId, ctrTreeId, catId, verId,
       // nextVerId, with no company id in it.
       return QueryExec.getCatalogCategoryItemPksWithOrderingQ(  austinContext, cmpId, ordId, catId, ordType, verId, nextVerId,
                                                                 cmpId, ordId, catId, ordType, verId, nextVerId,
                                                                 cmpId, ordId, catId, ordType, verId, nextVerId,
                                                                 verId, nextVerId, ctgId, ctrTreeId, catId, verId, nextVerId);
     }

    public static int[] getDescendentCatIds(
                AustinContext ctx,
                int cmpId,
                int catId,
                int ordId,
                int versionId,
                int rowLimit,
                int asofVersionId,
                int catId2,
                int ordId2,
                int versionId2)
                throws AustinException
    {
        // Pass-through; catId2, ordId2 and versionId2 come from the caller and are not copied from
        // catId, ordId and versionId.
        return QueryExec.getDescendentCatIds(ctx, cmpId, catId, ordId, versionId, rowLimit,
        asofVersionId, catId2, ordId2, versionId2);
    }

    public static IQuery getSelfAndParentCategoryIdsQ(
            AustinContext ctx,
            int companyId,
            int versionId,
            int ordId,
            int catId,
            int versionId2,
            int ctgId,
            int ctrTreeId,
            int asofVersionId) throws AustinException {
            // Pass-through in declared order.
            return QueryExec.getSelfAndParentCategoryIdsQ(ctx, companyId, versionId, ordId, catId,
            versionId2, ctgId, ctrTreeId, asofVersionId);

    }

    /**
     * Get the parent categories of a category together with their level.
     *
     * @param versionId - the versionId to be as of
     * @param ctrId - category tree ID
     * @param catId - category ID
     *
     * @return an IQuery object containing records.
     */
    public static final IQuery getParentCategoriesWithLevelQ(AustinContext austinContext, int versionId, int ctrId, int catId) {
        // versionId fills both version slots, followed by ctrId and catId.
        return QueryExec.getParentCategoriesWithLevelQ(austinContext, versionId, versionId, ctrId, catId);
    }

    /**
     * Get all descendents categories.
     * @return an IQuery object containing records.
     */
    public static final IQuery getDescendentCatIdsQ(AustinContext austinContext, int cmpId, int ctrId, int catId, int verId) {
        // Expands to cmpId, ctrId, verId, verId, then cmpId, ctrId, catId, verId, verId; catId
        // appears only in the second group.
        return QueryExec.getDescendentCatIdsQ(austinContext, cmpId, ctrId, verId, verId, cmpId, ctrId, catId, verId, verId);
    }


	public static String[][] getOddEntryPosition(
		AustinContext ctx,
		int cmpId,
		int categoryId,
		int ordId,
		String ordType,
		int verId,
		int childId)

	{
		// The first group is cmpId, childId, ordId, categoryId, ordType, verId, verId, so childId
		// comes second. Two more groups of cmpId, ordId, categoryId, ordType, verId, verId follow.
		return QueryExec.getOddEntryPosition(
			ctx,
			cmpId,
			childId,
			ordId,
			categoryId,
			ordType,
			verId,
			verId,
			cmpId,
			ordId,
			categoryId,
			ordType,
			verId,
			verId,
			cmpId,
			ordId,
			categoryId,
			ordType,
			verId,
			verId);
    }

	public static String[][] getOddMaxLevelRow(
		AustinContext ctx,
		int companyId,
		int parentId,
		int ordId,
		String ordType,
		int verId)
	{

		// Passes four identical groups of companyId, parentId, ordId, ordType, verId, verId, 24
		// arguments after the context.
		return QueryExec.getOddMaxLevelRow(
			ctx,
			companyId,
			parentId,
			ordId,
			ordType,
			verId,
			verId,
			companyId,
			parentId,
			ordId,
			ordType,
			verId,
			verId,
			companyId,
			parentId,
			ordId,
			ordType,
			verId,
			verId,
			companyId,
			parentId,
			ordId,
			ordType,
			verId,
			verId);

	}

}
