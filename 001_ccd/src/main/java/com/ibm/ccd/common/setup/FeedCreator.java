package com.ibm.ccd.common.setup;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.CtrFeedSemanticsEnum;
import com.ibm.ccd.common.enums.gen.ExtraAttribsEnum;
import com.ibm.ccd.common.enums.gen.FeedTypeEnum;
import com.ibm.ccd.common.enums.gen.ItmFeedSemanticsEnum;
import com.ibm.ccd.common.enums.gen.RequestStatusEnum;
import com.ibm.ccd.common.enums.gen.RequestTypeEnum;
import com.ibm.ccd.common.enums.gen.ScriptTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenAppReqRequest;
import com.ibm.ccd.common.gendb.GenAppReqRequestTable;
import com.ibm.ccd.common.gendb.GenCtgCtgCatalogTable;
import com.ibm.ccd.common.gendb.GenCtgCtrCategoryTreeTable;
import com.ibm.ccd.common.gendb.GenCtgDsoDataSource;
import com.ibm.ccd.common.gendb.GenCtgDsoDataSourceTable;
import com.ibm.ccd.common.gendb.GenCtgFeeFeed;
import com.ibm.ccd.common.gendb.GenCtgFeeFeedTable;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroupTable;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.interpreter.util.ScriptManager;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.connectivity.common.Feed;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.element.common.DbContainer;
import com.ibm.ccd.element.interfaces.ISpec;

/**
 * This class creates a feed (an import) together with its fetch and load jobs.
 */
public class FeedCreator
{
    /**
     * Creates a feed as defined by a set of parameters.
     * @param ctx the AustinContext
     * @param sFeedName the name of the feed
     * @param sFeedType the feed type (FeedTypeEnum db value)
     * @param sFeedSemantics the feed semantics; null for an update feed
     * @param sSourceName the name of the data source
     * @param sFileSpecName the name of the file spec
     * @param sCatalogName the name of the catalog, or null
     * @param sSpecMapName the name of the spec map, or null
     * @param sCategoryTreeName the name of the category tree, or null
     * @param sScriptName the import script, as a docstore path or a name in the import scripts directory
     * @param sApproverUserName the approver user, or null
     * @param sCharsetName the character set of the feed files; null for the upload default
     * @param sParamsDocPath the params doc document, or null
     * @param sACGName the access control group, or null for the default group
     * @param sWflStepPath the workflow step path the items go to, or null
     * @throws AustinException when an object is missing or a database error occurs
     */
    public FeedCreator(AustinContext ctx, String sFeedName, String sFeedType, String sFeedSemantics,
                       String sSourceName, String sFileSpecName, String sCatalogName, String sSpecMapName,
                       String sCategoryTreeName, String sScriptName, String sApproverUserName,
                       String sCharsetName, String sParamsDocPath, String sACGName, String sWflStepPath)
        throws AustinException
    {
        // With null extraAttribs, the other constructor starts from a fresh Attributes.
        this(ctx, sFeedName, sFeedType, sFeedSemantics, sSourceName, sFileSpecName, sCatalogName,
             sSpecMapName, sCategoryTreeName, sScriptName, sApproverUserName, sCharsetName,
             sParamsDocPath, null, sACGName, sWflStepPath);
    }

    /**
     * Creates a feed as defined by a set of parameters; extraAttribs (zip handling, params doc
     * path) are stored with the feed, completed by sParamsDocPath and sWflStepPath when given.
     */
    public FeedCreator(AustinContext ctx, String sFeedName, String sFeedType, String sFeedSemantics,
                       String sSourceName, String sFileSpecName, String sCatalogName, String sSpecMapName,
                       String sCategoryTreeName, String sScriptName, String sApproverUserName,
                       String sCharsetName, String sParamsDocPath, IAttributes extraAttribs,
                       String sACGName, String sWflStepPath)
        throws AustinException
    {
        // effCmpId scopes the lookups of data source, spec, catalog, category tree, object group
        // and approver. The name check and the feed row use ctx.getCompanyId() instead.
        effCmpId = ctx.getSecurityContext().getEffCmpId();

        // Both checks come before any write, so a missing or taken name leaves no rows behind.
        if (StringUtils.isEmpty(sFeedName))
            throw new AustinException("Feed name not specified.");
        if (null != GenCtgFeeFeedTable.getByName(ctx, ctx.getCompanyId(), sFeedName))
            throw new AustinException("Feed <" + sFeedName + "> already exists.");

        GenCtgDsoDataSource[] dss = GenCtgDsoDataSourceTable.getByName(ctx, effCmpId, sSourceName);
        if (null == dss || dss.length < 1)
            throw new AustinException("Data source <" + sSourceName + "> does not exist.");
        // When several data sources share the name, the first one returned is used.
        int dataSourceId = dss[0].getId();

        // Each optional object left null keeps the table's default id in the feed row. A given
        // name that is not found throws.
        int fileSpecId = GenCtgFeeFeedTable.FILE_SPEC_ID_DEFAULT_VALUE;
        if (sFileSpecName != null) {
            ISpec spec = ctx.getCatalogMgr().getSpecByName(sFileSpecName, effCmpId);
            if (null == spec)
                throw new AustinException("Spec <" + sFileSpecName + "> does not exist.");
            fileSpecId = spec.getId();
        }

        int ctgId = GenCtgFeeFeedTable.CTG_ID_DEFAULT_VALUE;
        if (sCatalogName != null) {
            DbContainer gctg = GenCtgCtgCatalogTable.getByName(ctx, effCmpId, sCatalogName);
            if (null == gctg)
                throw new AustinException("Catalog <" + sCatalogName + "> does not exist.");
            ctgId = gctg.getId();
        }

        int specMapId = GenCtgFeeFeedTable.SPEC_MAP_ID_DEFAULT_VALUE;
        if (sSpecMapName != null) {
            // The spec map is looked up by name alone, with no company id, unlike the other
            // objects.
            ISpecMap specMap = ctx.getCatalogMgr().getSpecMapByName(sSpecMapName);
            if (null == specMap)
                throw new AustinException("Spec Map <" + sSpecMapName + "> does not exist.");
            specMapId = specMap.getId();
        }

        int ctrId = GenCtgFeeFeedTable.CTR_ID_DEFAULT_VALUE;
        if (sCategoryTreeName != null) {
            DbContainer gctr = GenCtgCtrCategoryTreeTable.getByName(ctx, effCmpId, sCategoryTreeName);
            if (null == gctr)
                throw new AustinException("Category tree <" + sCategoryTreeName + "> does not exist.");
            ctrId = gctr.getId();
        }

        // the import script: a docstore path, or a name in the import scripts directory of the feed type
        String sScriptPath = "";
        if (!StringUtils.isEmpty(sScriptName)) {
            // A name starting with "/" is used unchanged as a docstore path. A null or empty name
            // leaves the path "".
            if (sScriptName.startsWith("/"))
                sScriptPath = sScriptName;
            else if (FeedTypeEnum.CATEGORY_TREE_FEED_ENUM.db.equals(sFeedType))
                sScriptPath = ScriptManager.getScriptPath(ScriptTypeEnum.CTR_IMPORT_ENUM, sScriptName);
            else
                sScriptPath = ScriptManager.getScriptPath(ScriptTypeEnum.CTG_IMPORT_ENUM, sScriptName);
        }

        // The default depends on the type: category tree feeds get the CtrFeedSemanticsEnum update
        // value, and every other type gets the ItmFeedSemanticsEnum one.
        if (sFeedSemantics == null) {
            sFeedSemantics = FeedTypeEnum.CATEGORY_TREE_FEED_ENUM.db.equals(sFeedType)
                ? CtrFeedSemanticsEnum.FEED_UPDATE_ENUM.db : ItmFeedSemanticsEnum.FEED_UPDATE_ENUM.db;
        }

        int objectGroupId = ctx.getSecurityContext().getDefaultObjectGroupId();
        if (sACGName != null) {
            GenSecObgObjectGroup obg = GenSecObgObjectGroupTable.getByName(ctx, sACGName, effCmpId);
            if (null == obg)
                throw new AustinException("Access control group <" + sACGName + "> does not exist.");
            objectGroupId = obg.getId();
        }

        // A given extraAttribs is changed in place, so the caller's object also gets the params
        // doc path and the workflow step path.
        IAttributes attrs = (extraAttribs == null) ? new Attributes() : extraAttribs;
        // Unlike the workflow step path, this key is a literal rather than an ExtraAttribsEnum
        // value.
        if (sParamsDocPath != null)
            attrs.setValue("params_doc_path", sParamsDocPath);
        if (sWflStepPath != null)
            attrs.setValue(ExtraAttribsEnum.WORKFLOW_STEP_PATH_ENUM.db, sWflStepPath);

        // The request row is inserted before the feed; both rely on the caller's transaction.
        int requestId = GenCtgFeeFeedTable.REQUEST_ID_DEFAULT_VALUE;
        // The approver lookup is the last check that can throw. It comes before both inserts, so a
        // missing approver writes nothing.
        if (sApproverUserName != null) {
            GenSecScuUser genApprover = GenSecScuUserTable.getByUserCompany(ctx, sApproverUserName, effCmpId);
            if (genApprover == null)
                throw new AustinException("Approver <" + sApproverUserName + "> does not exist.");
            // A request row exists only when an approver is given. Its id is taken from the
            // sequence before the insert so the feed row can refer to it.
            GenAppReqRequest req = new GenAppReqRequest();
            req.setApproverId(genApprover.getUserId());
            req.setStatus(RequestStatusEnum.NEW_ENUM.db);
            req.setType(RequestTypeEnum.AGGREGATION_ENUM.db);
            req.setCmpId(effCmpId);
            requestId = GenAppReqRequestTable.getSequence(ctx);
            req.setId(requestId);
            GenAppReqRequestTable.insertAll(ctx, req);
        }

        // The feed id comes from its own sequence. The fetch and load job ids start at the table
        // defaults and are saved by the two calls after the insert. attrs is flattened here, so
        // later changes to it are not stored.
        GenCtgFeeFeed genFee = new GenCtgFeeFeed(ctx.getCompanyId(),
                                                 GenCtgFeeFeedTable.getSequence(ctx),
                                                 sFeedName,
                                                 sFeedType,
                                                 sFeedSemantics,
                                                 dataSourceId,
                                                 fileSpecId,
                                                 sScriptPath,
                                                 ctgId,
                                                 specMapId,
                                                 ctrId,
                                                 "",
                                                 GenCtgFeeFeedTable.FETCH_JOB_ID_DEFAULT_VALUE,
                                                 GenCtgFeeFeedTable.LOAD_JOB_ID_DEFAULT_VALUE,
                                                 requestId,
                                                 StringUtils.checkString(sCharsetName, Const.FILE_UPLOAD_DEFAULT_CHARSET_VALUE),
                                                 attrs.flatten(),
                                                 objectGroupId);
        GenCtgFeeFeedTable.insertAll(ctx, genFee);

        // The feed row is inserted before the Feed is built, so saving the fetch and load job info
        // works on a feed that already exists.
        feed = new Feed(ctx, genFee);
        feed.saveFetchJobInfo(ctx);
        feed.saveLoadJobInfo(ctx);
    }

    /**
     * Both fields are set only by the constructor. effCmpId is the effective company id, and feed
     * is the created feed after its job info was saved.
     */
    int effCmpId;
    Feed feed;
}
