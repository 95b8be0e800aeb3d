/*
 * Runs one catalog export ("syndication") as a background job: given a syndication id, it loads
 * the stored definition, checks the catalog and export privilege, and picks the items to send,
 * either the whole catalog, a selection, or only the items that changed between two catalog
 * versions. A catalog generator built from these inputs writes the output documents. The documents
 * then either wait on an approval request or go straight to the outbound queue. State flows
 * through the instance fields: execute sets the context, the syndication, the generator used as
 * the progress source, and the summary text that getReturnValue later stores. A static helper
 * releases approved output, and a command-line entry point runs a single export.
 */
package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.austinBeans.CatalogVersionBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.CtgVersionEnum;
import com.ibm.ccd.common.enums.gen.DiffTypeEnum;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.enums.gen.FileEnum;
import com.ibm.ccd.common.enums.gen.RequestStatusEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.enums.gen.SpecTypeEnum;
import com.ibm.ccd.common.enums.gen.SyndicationTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.event.Enqueue;
import com.ibm.ccd.common.gendb.GenAppReqRequest;
import com.ibm.ccd.common.gendb.GenAppReqRequestTable;
import com.ibm.ccd.common.gendb.GenCtgSynSyndication;
import com.ibm.ccd.common.gendb.GenCtgSynSyndicationTable;
import com.ibm.ccd.common.gendb.GenCtgVerVersion;
import com.ibm.ccd.common.gendb.GenCtgVerVersionTable;
import com.ibm.ccd.common.interpreter.util.ScriptStats;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.IExecutable;
import com.ibm.ccd.common.util.IProgress;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.connectivity.interfaces.ICatalogGenerator;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICatalogDifferences;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.interfaces.ISpec;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * One instance handles one export: execute must run first, since getReturnValue reads the context
 * field it sets and the progress methods read the generator it stores.
 */
public class DbToMkt
    implements IExecutable
{
    public static final String copyright = "Licensed Material - Property of Example Vendor. Copyright Example Vendor Corp. - All Rights Reserved. Use, duplication or disclosure restricted by contract with Example Vendor Corp.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/connectivity/common/DbToMkt.java#1 $";
    private static final String cvsTagName = "$Name:  $";

    /**
     * Set at the start of execute. getReturnValue uses it, so calling that method before execute
     * fails on a null context.
     */
    private AustinContext ctx;
    public static final String sSYNDICATION_PENDING = "and is <b>pending approval</b>";
    private static Logger logger = Logger.getLogger(DbToMkt.class.getName());
    /**
     * The HTML outcome built by recordEvent (result link, document list, warnings and errors).
     * execute appends it to the approval request text.
     */
    protected String m_completeOutcomeString = null;
    /**
     * Summary shown for the job: an error message on the early-exit and failure paths, otherwise
     * set by recordEvent. It stays null until one of these runs.
     */
    protected String m_sReturnValue = null;
    /**
     * Holds the catalog generator once it exists, so progress calls report on the running
     * generate; before that both progress methods return 0.
     */
    protected IProgress m_progress = null;
    /**
     * Loaded in execute from the syn_id parameter. The helpers recordEvent and the catch block
     * read its stored definition.
     */
    protected Syndication m_syn = null;

    /**
     * The job framework must supply exactly one parameter, "syn_id", the id of the syndication to
     * run.
     */
    public String[] getRequiredParams()
    {
        String[] sParams = new String[1];

        sParams[0] = "syn_id";

        return sParams;
    }

    /**
     * No further parameters beyond syn_id.
     */
    public String[] getAddedParams()
    {
        return new String[0];
    }

    /**
     * Localized job description, looked up from the message resources.
     */
    public String getDescription(AustinContext ctx)
    {
        return ctx.getMessage(ResourceList.MKTPLACES_INFO_UPLOAD_CATALOG_TO_MKTPLACE);
    }

    /**
     * Locks on the generator object while reading its percentage; getPercentCompleted below reads
     * the same value without the lock.
     */
    public int getProgress()
    {
        if(m_progress == null)
            return 0;

        synchronized(m_progress)
        {
            return m_progress.getPercentCompleted();
        }
    }

    /**
     * Always returns false and does nothing to the running export.
     */
    public boolean _kill()
    {
        return false;
    }

    /**
     * Every call stores the current summary in a new document-store file and returns that file's
     * path. The path is built from the current time in milliseconds, so two calls in the same
     * millisecond map to the same path. execute calls it once itself to fill the file-view
     * summary.
     */
    public String getReturnValue()
    {
        IDoc doc = ctx.getDocStoreMgr().create
            ("/job_summary/job" + System.currentTimeMillis(), false);
        // Before execute has set a summary, a generic "processing" message is stored instead.
        if(null == m_sReturnValue)
            doc.setContent(ctx.getMessage(ResourceList.CATALOG_INFO_PROCESSING));
        else
            doc.setContent(m_sReturnValue);
        return doc.getPath();
    }

    /**
     * Unsynchronized twin of getProgress, returning 0 while no generator exists.
     */
    public int getPercentCompleted()
    {
        return (null == m_progress) ? 0 : m_progress.getPercentCompleted();
    }

    /**
     * Runs the whole export and returns true on success. Precondition failures (unknown
     * syndication, missing catalog, no export privilege, import running under ERROR_OUT) set
     * m_sReturnValue, queue an export-failed event and return false without throwing. An
     * AustinException thrown later rolls back the transaction, resets any approval request to NEW
     * so it can be retried, queues a failure event and returns false. The DB context is cleaned up
     * on every path that leaves the try block.
     */
    public boolean execute(AustinContext ctx, HashMap parameters)
        throws AustinException
    {
        // Stored first so getReturnValue can use the same context later.
        this.ctx = ctx;
        //check if enough parameters were provided
        if(parameters.size() < 1)
            throw new AustinException("Not enough parameters");

        // Performance-log section covering all the setup up to the generator; it is closed just
        // before generate, and the same variable then names the section for the work after it.
        String sIteration = "DbToMkt::execute-before-calling-CatalogGenerator::generate";
        ctx.getPerfLog().begin(sIteration);

        // syn_id arrives as a string. The second argument to checkInt is what is used when that
        // text can't be read as an int.
        int iSynId = StringUtils.checkInt((String)parameters.get("syn_id"), Checks.checkSyndicationId(null));

        ICatalogGenerator gen;
        ISpec spec;
        String catalogName = "";
        String syndicationName = "";

        try
        {
            m_syn = Syndication.getById(ctx, iSynId);

            // An unknown id is reported as a failed export, and the method returns false without
            // throwing.
            if (m_syn == null || m_syn.getGenSyn() == null)
            {
                m_sReturnValue = ctx.getMessage(ResourceList.MKTPLACES_INFO_ERROR_RUNNING_EXPORT);
                logger.info(m_sReturnValue);
                Enqueue.enQueueExportFailed(ctx,m_sReturnValue , ctx.getCompanyId()+"","Unknown",syndicationName);
                return false;
            }
            // Kept for failure messages. The catch block also uses it, so it is set as early as
            // possible.
            syndicationName = m_syn.getGenSyn().getName();

            ICatalog ctg;
            // The catalog is opened at the version stored in the syndication, not necessarily the
            // latest one.
            ctg = ctx.getCatalogMgr().getCatalogByIdVersion(m_syn.getGenSyn().getCatalogId(), m_syn.getGenSyn().getVersionId());

            if (null == ctg)
            {
                m_sReturnValue = ctx.getMessage(ResourceList.MKTPLACES_INFO_INVALID_CATALOG_EXPORT_FAILED);
                logger.info(m_sReturnValue);
                Enqueue.enQueueExportFailed(ctx,m_sReturnValue , ctx.getCompanyId()+"","Unknown",syndicationName);
                return false;
            }

            // Export rights are checked on the catalog's object group with the catalog-export
            // action.
            int obgId = ctg.getObjectGroupId();
            int oac_id = ObjectActionInfo.Catalog__export;

            if(!ctx.getSecurityContext().hasAccess(oac_id, obgId))
            {
                m_sReturnValue = ctx.getMessage(ResourceList.MKTPLACES_INFO_NO_PRIVILEGES_TO_RUN_CATALOG_EXPORT);
                logger.info(m_sReturnValue);
                catalogName = ctg.getName();
                Enqueue.enQueueExportFailed(ctx,m_sReturnValue , ctx.getCompanyId()+"",catalogName,syndicationName);

                return false;
            }

            // Current export version. If the catalog is latest, it is replaced below by a freshly
            // inserted version. It is also the end version for diffs and the version the spec is
            // read at.
            GenCtgVerVersion genCurrentSyndVer = null;

            genCurrentSyndVer = ctx.getCatalogMgr().getVerByIdForObject
                (ctg, m_syn.getGenSyn().getVersionId());

            // Default behaviour when an import is running: export anyway, but remember the lowest
            // running import version so the diff start version can be rolled back to it later.
            String option_when_import_running = "PICK_MIN_IMPORT_VER";
            // Sentinel meaning "no running import found". The version-id-2 update below compares
            // against it.
            int minRunningImportVerId = Const.MAX_VERSION;
            HashMap hmContext = new HashMap();

            // Optional parameters document: only an "option_when_import_running" input equal to
            // ERROR_OUT (any case) changes the default, and any other value keeps
            // PICK_MIN_IMPORT_VER.
            String sParamsDocPath = m_syn.getGenSyn().getParamsDocPath();
            if (null != sParamsDocPath && !"".equals(sParamsDocPath))
            {
                ScriptUtils.readParamsDoc(ctx, sParamsDocPath, hmContext);
                // The context map is filled by readParamsDoc, and the inputs are read from the
                // entry keyed by the INPUTS enum's db name.
                HashMap inputs = (HashMap) hmContext.get(ScriptContextEnum.INPUTS_ENUM.db);
                String synOption = (String) inputs.get("option_when_import_running");

                if (null != synOption && !"".equals(synOption))
                    if (synOption.equalsIgnoreCase("ERROR_OUT"))
                        option_when_import_running = "ERROR_OUT";
            }

            // Looks up version ids tied to rollback entries of this catalog's type, which execute
            // treats as running imports.
            IQuery q = QueryExec.getMinVersionQ(ctx, ctx.getCompanyId(),ctg.getId(), ctg.getType() +"_ROLLBACK");
            int [] res = (int[]) q.execute(Int1DProcessor.inst());

            // Only a first entry above zero counts as "an import is running"; an empty or null
            // result, or a leading 0, leaves the sentinel untouched.
            if (res != null && res.length>0 && res[0]>0)
            {
                if (option_when_import_running.equals("ERROR_OUT"))
                {
                    m_sReturnValue = ctx.getMessage(ResourceList.MKTPLACES_INFO_ERROR_EXPORT_WHEN_IMPORT).toString();
                    logger.info(m_sReturnValue);
                    Enqueue.enQueueExportFailed(ctx,m_sReturnValue , ctx.getCompanyId()+"","Unknown",syndicationName);

                    return false;
                }

                //Find the lowest version id amongst the running imports.
                for(int i=0; i<res.length; i++)
                {
                    // Non-positive entries are skipped. For example, results {55, 0, 40} give 40.
                    if (res[i]>0 && res[i]<minRunningImportVerId)
                    {
                        minRunningImportVerId = res[i];
                    }
                }
            }

            //if the catalog is latest, insert new version
            if(ctg.isLatest())
            {
                // Exporting from the live catalog first snapshots it as a new version of type
                // SYNDICATION, so the export reads a fixed version while edits continue. The
                // version text names the script file taken from the script path.
                genCurrentSyndVer = ctx.getCatalogMgr().insertNewVersion
                    (ctg, CtgVersionEnum.SYNDICATION_ENUM.db,
                     ctx.getMessage(ResourceList.CATALOG_INFO_CATALOG_EXPORT_ON,
                                    new Object[]{StringUtils.getNameFromPath(m_syn.getGenSyn().getScriptPath()), "{0}"}));

                // Reopen the catalog at the new snapshot so all later reads (tree, items, diffs)
                // see that version.
                ctg = ctx.getCatalogMgr().getCatalogByIdVersion(m_syn.getGenSyn().getCatalogId(), genCurrentSyndVer.getId());
            }

            //get the category tree against which to do the syndication
            ICategoryTree ctr;
            // An invalid category tree id on the syndication means "use the catalog's primary
            // tree".
            if(!Checks.isCategoryTreeIdValid(m_syn.getGenSyn().getCatTreeId()))
                ctr = ctg.getPrimaryCategoryTree();
            else
                ctr = ctg.getCategoryTree(m_syn.getGenSyn().getCatTreeId());

            //if category tree is latest, insert new version
            if(null != ctr && ctr.isLatest())
            {
                // The category tree gets its own snapshot too when it is the live one. A null tree
                // skips this and is passed to the generator as is.
                ctx.getCatalogMgr().insertNewVersion(ctr,
                                                     CtgVersionEnum.SYNDICATION_ENUM.db,
                                                     ctx.getMessage(ResourceList.DISTRIBUTION_INFO_CATALOG_SYNDICATION_ON, null));
            }

            //turn on transactions
            ctx.getDBContext().useTransaction();

            // Both the spec version and the end of any diff come from the current export version.
            spec = ctx.getCatalogMgr().getSpecByIdVersion(m_syn.getGenSyn().getMktplaceSpecId(), genCurrentSyndVer.getId());
            // The spec map is fetched by id alone, with no version.
            ISpecMap spec_map = ctx.getCatalogMgr().getSpecMapById(m_syn.getGenSyn().getSpecMapId());
            IItemSet syndItemSetDelItems = null;

            IItemSet syndItemSet;

            //get the selection to do the syndication against
            if(!Checks.isSelectionIdValid(m_syn.getGenSyn().getSelectionId()))
            {
                // No valid selection on the syndication: every item of the catalog version is
                // exported.
                ctx.getPerfLog().begin("Fetching ItemSet for Catalog");
                syndItemSet = ctg.getItemSet(true);
                ctx.getPerfLog().end("Fetching ItemSet for Catalog");
            }
            else
            {
                ctx.getPerfLog().begin("Fetching ItemSet for Selection");
                // Otherwise only the items of the stored selection, resolved against the current
                // catalog version.
                ISelection sel = ctx.getCatalogMgr().getSelectionById(ctg, m_syn.getGenSyn().getSelectionId());
                syndItemSet = ctx.getCatalogMgr().getItemSet(sel, true);
                ctx.getPerfLog().end("Fetching ItemSet for Selection");
            }

            //start and end versions for diffs
            GenCtgVerVersion genStartVer;
            // End version of the diff is the export version. The start version is the
            // syndication's version id 2, the point of the last diff export.
            GenCtgVerVersion genEndVer = genCurrentSyndVer;
            genStartVer = ctx.getCatalogMgr().getVerByIdForObject
                (ctg, m_syn.getGenSyn().getVersionId2());

            // With no stored start version, an empty version object is used, so the diff starts
            // from whatever id a new GenCtgVerVersion holds.
            if(genStartVer == null)
                genStartVer = new GenCtgVerVersion();

            //syndication type
            SyndicationTypeEnum enSyndType =
                SyndicationTypeEnum.getEnumFromDbName(m_syn.getGenSyn().getType());
            // Diff types are matched by substring with indexOf, so one string can hold several
            // type codes. The ALL code turns on every type.
            String sDiffTypes = m_syn.getGenSyn().getDiffTypes();

            // Maps each differing item's key to its diff status and is passed to the generator.
            // The maps are merged in the order added, modified, unchanged, deleted, so a key found
            // in more than one keeps the last status.
            HashMap  hmDiffStatus = new HashMap();

            //do the approriate processing if syndication type is diff
            if(enSyndType.num == SyndicationTypeEnum.CONTENT_DIFF_SYND || enSyndType.num == SyndicationTypeEnum.CONTENT_DIFF)
            {
                //get the selection and items to do the syndication against
                ctx.getPerfLog().begin("Doing additional processing for differences");
                {

                    //get diff items
                    ctx.getPerfLog().begin("Doing additional processing for added, modified, unchanged");

                    // Version beans carry only the id; the empty name has no effect on the
                    // comparison here.
                    CatalogVersionBean startVerBean =
                        new CatalogVersionBean(genStartVer.getId(), "");
                    CatalogVersionBean endVerBean =
                        new CatalogVersionBean(genEndVer.getId(), "");
                    ICatalogDifferences ctgDiff = ctx.getCatalogMgr().getCatalogDifferences
                        (ctg, startVerBean, endVerBean);

                    // Keys of every requested diff map except deleted. The current item set is
                    // later cut down to these.
                    ArrayList diffItemsIds = new ArrayList();

                    //added
                    boolean bDiffTypeAll = sDiffTypes.indexOf(DiffTypeEnum.ALL_ENUM.db) >= 0;
                    // Each requested type calls getItems twice, once to merge its statuses and
                    // once to collect its keys.
                    if(bDiffTypeAll ||
                       sDiffTypes.indexOf(DiffTypeEnum.ADDED_ENUM.db) >= 0)
                    {
                        ctx.getPerfLog().begin("Calculating Added Items");

                        //populate differences status
                        hmDiffStatus.putAll(ctgDiff.getItems(ctx, DiffTypeEnum.ADDED_ENUM));

                        //populate ids of added items
                        diffItemsIds.addAll(ctgDiff.getItems(ctx, DiffTypeEnum.ADDED_ENUM).keySet());
                        ctx.getPerfLog().end("Calculating Added Items");
                    }

                    //modified
                    if(bDiffTypeAll ||
                       sDiffTypes.indexOf(DiffTypeEnum.MODIFIED_ENUM.db) >= 0)
                    {
                        ctx.getPerfLog().begin("Calculating Modified Items");

                        //populate differences status
                        hmDiffStatus.putAll(ctgDiff.getItems(ctx, DiffTypeEnum.MODIFIED_ENUM));

                        //populate ids of modified items
                        diffItemsIds.addAll(ctgDiff.getItems(ctx, DiffTypeEnum.MODIFIED_ENUM).keySet());
                        ctx.getPerfLog().end("Calculating Modified Items");
                    }

                    //unchanged
                    if(bDiffTypeAll ||
                       sDiffTypes.indexOf(DiffTypeEnum.UNCHANGED_ENUM.db) >= 0)
                    {
                        ctx.getPerfLog().begin("Calculating Unchanged Items");

                        //populate differences status
                        hmDiffStatus.putAll(ctgDiff.getItems(ctx, DiffTypeEnum.UNCHANGED_ENUM));

                        //populate Ids of unchanged items
                        diffItemsIds.addAll(ctgDiff.getItems(ctx, DiffTypeEnum.UNCHANGED_ENUM).keySet());
                        ctx.getPerfLog().end("Calculating Unchanged Items");
                    }

                    //intersect selection items with added, modified and unchanged items
                    ctx.getPerfLog().begin("Intersecting Ctg/Selection With Diff Items");

                    // Copy the current item ids into a MultiTypeList so retainAll can cut them
                    // down to the diff keys.
                    MultiTypeList syndItemSetItemIds = new MultiTypeList();
                    int[] ids = syndItemSet.getIdSource().getIds();
                    for(int i = 0; i < ids.length; i++)
                    {
                        syndItemSetItemIds.addInt(ids[i]);
                    }

                    // Keeps only items that are both in the catalog or selection and in a
                    // requested diff. Example: selection {1,2,3} with added {3,4} leaves {3}. If
                    // no added, modified or unchanged type was requested, the set becomes empty.
                    syndItemSetItemIds.retainAll(diffItemsIds);
                    // The item set is rebuilt from the surviving ids at the current catalog
                    // version.
                    syndItemSet = ctx.getCatalogMgr().getItemSet
                        (ctg, syndItemSetItemIds.toArrayInt(), true);

                    ctx.getPerfLog().end("Intersecting Ctg/Selection With Diff Items");

                    ctx.getPerfLog().end("Doing additional processing for added, modified, unchanged");

                    //process deleted
                    if(bDiffTypeAll ||
                       sDiffTypes.indexOf(DiffTypeEnum.DELETED_ENUM.db) >= 0)
                    {
                        ctx.getPerfLog().begin("Doing additional processing for deleted");
                        //get the catalog for the older version for feching items
                        ICatalog ctgOlderVersion = ctx.getCatalogMgr().getCatalogByIdVersion(ctg.getId(), genStartVer.getId());

                        //get the differences at the older version for getting
                        //attributes of deleted items
                        ctx.getPerfLog().begin("Calculating Deleted Items");

                        //populate differences status
                        hmDiffStatus.putAll(ctgDiff.getItems(ctx, DiffTypeEnum.DELETED_ENUM));

                        //populate ids of deleted items
                        MultiTypeList syndItemSetDelItemIds =
                            new MultiTypeList(ctgDiff.getItems(ctx, DiffTypeEnum.DELETED_ENUM).keySet());
                        ctx.getPerfLog().end("Calculating Deleted Items");

                        MultiTypeList syndItemSetOlderVersionItemIds;
                        //intersect selection ids with deleted ids if the selection is valid
                        if(!Checks.isSelectionIdValid(m_syn.getGenSyn().getSelectionId()))
                        {
                            // Without a selection, every deleted item is exported.
                            syndItemSetOlderVersionItemIds = syndItemSetDelItemIds;
                        }
                        else
                        {
                            ctx.getPerfLog().begin("Fetching ItemSet for Selection at Older Version");
                            //get selection against the older version
                            ISelection selOlderVersion = ctx.getCatalogMgr().getSelectionById
                                (ctgOlderVersion, m_syn.getGenSyn().getSelectionId());
                            IItemSet syndItemSetOlderVersion =
                                ctx.getCatalogMgr().getItemSet(selOlderVersion, true);
                            ctx.getPerfLog().end("Fetching ItemSet for Selection at Older Version");


                            //intersect selection items with deleted ids
                            ctx.getPerfLog().begin("Intersecting Selection At Older Version With Deleted Items");

                            // With a selection, the selection is resolved at the older version and
                            // cut down to the deleted ids, so only items that belonged to the
                            // selection before deletion are sent.
                            syndItemSetOlderVersionItemIds = new MultiTypeList();
                            int[] idsOld = syndItemSetOlderVersion.getIdSource().getIds();
                            for(int i = 0; i < idsOld.length; i++)
                            {
                                syndItemSetOlderVersionItemIds.addInt(idsOld[i]);
                            }

                            syndItemSetOlderVersionItemIds.retainAll(syndItemSetDelItemIds);
                            ctx.getPerfLog().end("Intersecting Ctg/Selection At Older Version With Deleted Items");
                        }

                        ctx.getPerfLog().begin("Fetching the ItemSet for Items at Older Version");
                        // The deleted items are loaded from the older catalog version so the
                        // generator still gets their attributes.
                        syndItemSetDelItems = ctx.getCatalogMgr().getItemSet
                            (ctgOlderVersion, syndItemSetOlderVersionItemIds.toArrayInt(), true);
                        ctx.getPerfLog().end("Fetching the ItemSet for Items at Older Version");

                        ctx.getPerfLog().end("Doing additional processing for deleted");
                    }
                }
                ctx.getPerfLog().end("Doing additional processing for differences");
            }
            //do diff type processing ends

            IItemSet[] aSyndItemSets;
            // Deleted items, when present, are always the second item set passed to the generator,
            // after the current items.
            if(syndItemSetDelItems == null)
                aSyndItemSets = new IItemSet[] {syndItemSet};
            else
                aSyndItemSets = new IItemSet[] {syndItemSet, syndItemSetDelItems};

            //get the catalog generator
            gen = ctx.getCatalogMgr().getCatalogGenerator
                (ctg, ctr, aSyndItemSets, spec, spec_map,
                 m_syn.getGenSyn().getScriptPath(), m_syn.getGenSyn().getParamsDocPath(),
                 m_syn.getGenSyn().getCharsetName(), genStartVer, genEndVer, hmDiffStatus);

            ctx.getPerfLog().end(sIteration);

            // The generator is also the progress source, so from here getProgress and
            // getPercentCompleted report its percentage.
            m_progress = gen;

            //set the name of the syndication to use in the outcome message
            gen.setSyndicationName( syndicationName );

            // Writes the export output. A null result is treated as "no documents" further on: the
            // outcome shows the error text, and nothing is queued for distribution.
            IDoc[] aDocs = gen.generate();

            sIteration = "DbToMkt::execute-after-calling-CatalogGenerator::generate";
            ctx.getPerfLog().begin(sIteration);


            // Only types CONTENT_DIFF and IMAGE_DIFF move the syndication's start version forward
            // after generation. Type CONTENT_DIFF_SYND also diffs but keeps its start version, so
            // it keeps comparing against the same baseline.
            if(enSyndType.num == SyndicationTypeEnum.CONTENT_DIFF || enSyndType.num == SyndicationTypeEnum.IMAGE_DIFF)
            {
                //update version id 2 of syndication with current syndication version
                GenCtgSynSyndication genSyn = m_syn.getGenSyn();
                // Two conditions: a running import was found, and its lowest version is older than
                // the version just exported. When both hold, version id 2 is rolled back to that
                // import version, so changes still in progress are picked up again by the next
                // diff export. Otherwise version id 2 advances to the current export version.
                // Example: imports running at versions 40 and 55 with the current version at 60
                // store 40; with no running import the sentinel MAX_VERSION stays and 60 is stored.
                if ( minRunningImportVerId< Const.MAX_VERSION && minRunningImportVerId<genCurrentSyndVer.getId() )
                {
                    genSyn.setVersionId2(minRunningImportVerId);
                }
                else
                {
                    genSyn.setVersionId2(genCurrentSyndVer.getId());
                }

                // Persists only version id 2 of the syndication, before the commit below.
                GenCtgSynSyndicationTable.updVersionId2ById(ctx, genSyn);
            }

            // The generator can ask to skip the approval request even when the syndication has
            // one.
            boolean bBypassApprovalWorkflow = gen.getBypassApprovalWorkflow();

            try
            {
                // Builds the outcome text and return value and queues the completion event. An
                // encoding failure is only printed, and the export carries on. The item count is
                // taken from the current item set only, not from deleted items. This call also
                // sorts aDocs by path in place, so the approval and outbound steps below see the
                // sorted order.
                recordEvent(ctx,  m_syn.getGenSyn().getName() ,ctg.getName(),spec.getName(), gen.getStats(), gen.getDirPath(),aDocs,bBypassApprovalWorkflow, syndItemSet.getSize());
            }
            catch ( UnsupportedEncodingException e ) { e.printStackTrace(); }

            // set characteristics for fileview
            HashMap hmFileAttributes = new HashMap();
             
            // The file entry is created with its type only. The same map is then extended and
            // written back by update using the returned id.
            hmFileAttributes.put(FileEnum.ATTR_TYPE_ENUM.db,FileEnum.TYPE_GENERATED_CATALOG_ENUM.db );
            int sFileId = FileEntry.create(ctx, hmFileAttributes);

            // The spec's company id is recorded as the marketplace id.
            hmFileAttributes.put(FileEnum.ATTR_MKTPLACE_ID_ENUM.db, spec.getCompanyId()+"");
            hmFileAttributes.put(FileEnum.ATTR_MKTPLACE_SPEC_NAME_ENUM.db, spec.getName());
            hmFileAttributes.put(FileEnum.ATTR_SYNDICATION_TYPE_ENUM.db ,enSyndType.db);

            // Link to the output directory. If encoding fails, the attribute is left out.
            try {   hmFileAttributes.put("Files", Tools.getDocURL( ctx ,gen.getDirPath()) ); }
            catch ( UnsupportedEncodingException e ) { e.printStackTrace(); }

            // getReturnValue writes the outcome set by recordEvent to a new summary document and
            // stores that document's path.
            hmFileAttributes.put(FileEnum.ATTR_SUMMARY_ENUM.db, getReturnValue());
            hmFileAttributes.put(FileEnum.ATTR_SCRIPT_PATH_ENUM.db, m_syn.getGenSyn().getScriptPath());

            FileEntry.update(ctx, sFileId, hmFileAttributes);

            //check if an approval request needs to be created, if so create it
            //else simply queue the results to transports
            //check if a approval request id has been specified with this syndication
            //and if the catalog generator has requested that the notification workflow be bypassed
            if(Checks.isRequestIdValid(m_syn.getGenSyn().getRequestId()) && !bBypassApprovalWorkflow)
            {
                //extract the approver id assigned to the catalog assigned during validation
                GenAppReqRequest wflReq = GenAppReqRequestTable.getById
                    (ctx, ctx.getCompanyId(), m_syn.getGenSyn().getRequestId());

                //set the attributes to indicate that the check were cleared
                IAttributes at = new Attributes();
                // These values are flattened into the request parameters. sendCompletionMessages
                // reads them back after approval: docpath to release the documents, the
                // distribution ids to send them, and ver_id to rename the version.
                at.addToValues("ver_id", Integer.toString( genCurrentSyndVer.getId() ));
                at.addToValues("distribution_group_ids", m_syn.getGenSyn().getDistributionGroups());
                at.addToValues("distribution_ids", m_syn.getGenSyn().getDistributions());
                at.addToValues("catalog_name", ctg.getName());
                at.addToValues("spec_name", spec.getName());
                at.addToValues("user_id", Integer.toString(ctx.getSecurityContext().getUserId()));

                if(null != aDocs)
                    for(int i = 0; i < aDocs.length; i++)
                    {
                        // Each document's path is added under the same "docpath" key, making a
                        // multi-valued attribute.
                        at.addToValues("docpath", aDocs[i].getPath());

                        //making sure approver can see the documents by adding permission
                        aDocs[i].setAttribute(DocAttrsEnum.DOCUMENT_PERMISSION_ENUM,
                                              Integer.toString(wflReq.getApproverId()));
                    }
                // The flattened attributes replace any earlier request parameters.
                wflReq.setParams(at.flatten());
                wflReq.setRequestDate(new Date());
                wflReq.setRequesterId(ctx.getSecurityContext().getUserId());
                wflReq.setCmpId(ctx.getCompanyId());

                // PENDING marks the request as awaiting the approver. resetAppRequestStatus moves
                // it back to NEW if the export fails.
                wflReq.setStatus(RequestStatusEnum.PENDING_ENUM.db);

                // Request text: completion message, pending-approval message, a line break, then
                // the full outcome from recordEvent.
                String txt = new StringBuffer().append( ctx.getMessage(ResourceList.MKTPLACES_INFO_CATALOG_EXPORT_GENERATION_COMPLETED)).append( ctx.getMessage(ResourceList.MKTPLACES_INFO_PENDING_APPROVAL)).append( "<br>").append( m_completeOutcomeString).toString();

                wflReq.setRequestTxt(txt);

                // The request update and all export writes are committed together before the
                // approver is notified.
                GenAppReqRequestTable.updateInfo(ctx, wflReq);
                //commit request details into the database
                ctx.getDBContext().commit();

                // Notification text names the approver by display name.
                String evtTxt = new StringBuffer().append( ctx.getMessage(ResourceList.MKTPLACES_INFO_CATALOG_EXPORT_GENERATION_COMPLETED)).append( ctx.getMessage(ResourceList.MKTPLACES_INFO_PENDING_APPROVAL_BY, new Object[]{UtilBean.displayUser(ctx, wflReq.getApproverId())})).append( "<br>").toString();

                Enqueue.enQueueApprovalRequest(ctx, evtTxt , ctx.getCompanyId()+"",wflReq.getApproverId()+"" );
            }
            else
            {
                //commit the data bases transaction (in case a back end error occurs)
                ctx.getDBContext().commit();

                // Without approval, documents go straight to the syndication's distributions and
                // distribution groups, only after the commit. A null document array sends nothing.
                if(null != aDocs)
                    QueueManager.handleOutBound(ctx, aDocs,
                                                m_syn.getGenSyn().getDistributions(),
                                                m_syn.getGenSyn().getDistributionGroups(),
                                                ctx.getMessage(
                                                    ResourceList.MKTPLACES_INFO_EXPORT_GENERATED_FILES,
                                                    new Object[]{
                                                        m_syn.getGenSyn().getName(),
                                                        ctg.getName(),
                                                        SpecTypeEnum.MKT_SPEC_ENUM.toString(ctx),
                                                        spec.getName()}));
            }

            // Closes the post-generation performance section. The catch path skips this end call.
            ctx.getPerfLog().end(sIteration);
        }
        catch(AustinException e)
        {
            //rollback
            ctx.getDBContext().rollback();
            // Everything written inside the transaction since useTransaction is undone before the
            // failure is reported.
            logger.error(e);

            //set request status to new to allow retry
            resetAppRequestStatus(ctx, m_syn.getGenSyn().getRequestId());

            // Failure event carries the syndication and catalog names as message arguments and
            // separate fields.
            Enqueue.enQueueExportFailed(ctx,ctx.getMessage(ResourceList.MKTPLACES_INFO_ERROR_COMPLETING_EXPORT,new Object[]{syndicationName,catalogName}) , ctx.getCompanyId()+"",catalogName,syndicationName);

            // Replaces any summary set earlier, so getReturnValue reports the failure.
            m_sReturnValue = ctx.getMessage(ResourceList.MKTPLACES_INFO_ERROR_RUNNING_EXPORT);
            return false;
        }
        finally { ctx.getDBContext().cleanUp(); }

        return true;
    }

    /**
     * Returns an approval request to NEW with empty parameters, a fresh request date and an error
     * text, then commits right away. A request id that finds nothing leaves the database
     * untouched.
     */
    public static void resetAppRequestStatus(AustinContext ctx, int wflReqId)
        throws AustinException
    {
        GenAppReqRequest wflReq = GenAppReqRequestTable.getById(ctx,
                                                                ctx.getCompanyId(), wflReqId);

        if(null != wflReq)
        {
            //clear the request parameters
            IAttributes at = new Attributes();
            // Flattening a new, empty attribute set clears the docpath, distribution and version
            // values written when the request was made pending.
            wflReq.setParams(at.flatten());
            wflReq.setRequestDate(new Date());

            // NEW lets the export be requested again.
            wflReq.setStatus(RequestStatusEnum.NEW_ENUM.db);

            String txt = ctx.getMessage(ResourceList.MKTPLACES_INFO_ERROR_GENERATING_CATALOG_EXPORT);

            wflReq.setRequestTxt(txt);

            GenAppReqRequestTable.updateInfo(ctx, wflReq);
            //commit request details into the database
            ctx.getDBContext().commit();
        }
    }

    /**
     * Releases an approved export using the parameters that execute stored on the request. Each
     * generated document has its approver-only permission cleared and is sent on its own to the
     * stored distributions. Each stored version id then has its version renamed. A request with no
     * docpath or ver_id values sends or renames nothing.
     */
    public static void sendCompletionMessages(AustinContext ctx, GenAppReqRequest wflReq)
        throws AustinException
    {
        // Unflatten reverses the flatten done in execute, so the keys must match the names used
        // there.
        IAttributes at = Attributes.unflatten(wflReq.getParams());
        //get the names of generated files
        ArrayList generatedFiles = at.getValues("docpath");
        int size = 0;

        if(null != generatedFiles)
            size = generatedFiles.size();

        for(int i = 0; i < size; i++)
        {
            // Each path is loaded from the document store and wrapped in a one-element array,
            // because handleOutBound takes an array.
            String sPath = (String)generatedFiles.get(i);
            IDoc[] aDocs = new IDoc[1];
            aDocs[0] = ctx.getDocStoreMgr().get(sPath);

            //remove the document permission setting else the doc will be
            //locked for the approver
            aDocs[0].setAttribute(DocAttrsEnum.DOCUMENT_PERMISSION_ENUM, null);
            // Sent with a null message text, unlike the direct path in execute, which passes a
            // generated-files message.
            QueueManager.handleOutBound
                (ctx, aDocs, at.getValue("distribution_ids"), at.getValue("distribution_group_ids"), null);
        }

        // execute stores one ver_id value, the export version.
        ArrayList verIds = at.getValues("ver_id");
        size = 0;

        if(null != verIds)
            size = verIds.size();

        //update the names of new version created
        for(int i = 0; i < size; i++)
        {
           // A fresh version object with only id and name set is written by id. Text that doesn't
           // parse as an int falls back to the table's default id.
           GenCtgVerVersion ver = new GenCtgVerVersion();
           ver.setId
               (StringUtils.checkInt((String)verIds.get(i), GenCtgVerVersionTable.ID_DEFAULT_VALUE));
           ver.setName("Verified Syndication");
           GenCtgVerVersionTable.updById(ctx, ver);
        }
    }

    //helper function for recording event
    protected void recordEvent(AustinContext ctx, String sSynName,
                               String sCtgName, String sSpecName,
                               ScriptStats stats, String sDirPath,
                               IDoc[] aDocs, boolean bBypassApprovalWorkflow, int noOfItemsSyndicated)
        throws AustinException, java.io.UnsupportedEncodingException
    {
        // The full outcome is kept in a field even on the approval path, because execute adds it
        // to the request text.
        m_completeOutcomeString =
            constructOutcomeString(ctx, sSynName,
                                   sCtgName, sSpecName, stats,sDirPath, aDocs );

        // Same test as in execute: with a valid request and no bypass, the summary points the user
        // to the request detail page. Otherwise it is the full outcome.
        if(Checks.isRequestIdValid(m_syn.getGenSyn().getRequestId()) && !bBypassApprovalWorkflow)
            m_sReturnValue = ctx.getMessage(
                ResourceList.MKTPLACES_INFO_EXPORT_COMPLETED_APPROVAL_WORKFLOW,
                new Object[]{
                    sCtgName,
                    sSpecName,
                    Tools.getURL(ctx, ResourceList.PAGE_OBJ_REQUEST_DETAIL ),
                    ""+m_syn.getGenSyn().getRequestId()
                });
        else
            m_sReturnValue = m_completeOutcomeString;

        // Completion event with the syndication id, company id, catalog name and item count, all
        // passed as strings.
        Enqueue.enQueueDbToMkt(ctx, m_sReturnValue ,""+m_syn.getGenSyn().getSyndicationId(), ""+ctx.getCompanyId(), sCtgName ,""+noOfItemsSyndicated);
    }

    /**
     * Returns an HTML fragment: with documents, a message linking to the output directory in the
     * document-store browser plus one list entry per document. Without documents, the export error
     * message. Both forms end with the generator's warning and error text and a closing </ul>. It
     * sorts the caller's document array in place.
     */
    protected String constructOutcomeString(AustinContext ctx, String sSynName,
                                            String sCtgName, String sSpecName,
                                            ScriptStats stats, String sDirPath, IDoc[] aDocs)
        throws AustinException, java.io.UnsupportedEncodingException
    {
        // Starts the HTML message that the rest of the method builds up.
        StringBuffer sbMessage = new StringBuffer();

        if(null != aDocs)
        {

            // The directory path is URL-encoded with the application charset so it is safe in the
            // query string. An unsupported charset throws UnsupportedEncodingException to the
            // caller.
            sbMessage.append(
                ctx.getMessage(ResourceList.SYNDICATION_INFO_OUTCOME_STATEMENT,
                               new String[]{sSynName,
                                   new StringBuffer().append( ctx.getPageURL(ResourceList.PAGE_OBJ_ADM_BROWSE_DOCSTORE )).append( "?docstore_selected_path=" ).append( URLEncoder.encode(sDirPath, Const.CHARSET_VALUE)).toString()
                               }
                    ));

            // The list is opened here in both branches and closed only in the return statement.
            sbMessage.append("<ul>");

            //sort docs into ascending order
            for(int i = 0; i < aDocs.length; i++)
            {
                // In-place exchange sort on path strings: after pass i, position i holds the
                // smallest remaining path. Example: b, a, c swaps b and a at i=0, giving a, b, c.
                // The inner loop starts at i, so the first compare is an element with itself,
                // which never swaps.
                for(int j = i; j < aDocs.length; j++)
                {
                    // Plain String.compareTo, so ordering is by character code and case-sensitive;
                    // "B.xml" sorts before "a.xml".
                    if(aDocs[i].getPath().compareTo(aDocs[j].getPath()) > 0)
                    {
                        IDoc doc = aDocs[i];
                        aDocs[i] = aDocs[j];
                        aDocs[j] = doc;
                    }
                }
            }

            // Each entry links to the document's URL, opens in a new window, and shows only the
            // file name part of the path.
            for(int i = 0; i < aDocs.length; i++)
            {
                String sPath = Tools.getDocURL( ctx ,aDocs[i].getPath());
                sbMessage.append(new StringBuffer().append( "<li><a href='" ).append( sPath ).append( "' target=_new>" ).append( StringUtils.getNameFromPath(aDocs[i].getPath())).append( "</a>").toString());
            }
        }
        else
        {
            // Null documents mean the generator produced nothing, so the outcome starts with the
            // export error text.
            sbMessage.append(ctx.getMessage(ResourceList.MKTPLACES_INFO_ERROR_RUNNING_EXPORT));
            sbMessage.append("<ul>");
        }

        // Warnings and errors come from the generator's script statistics and are built from the
        // same directory path.
        return sbMessage.toString() + stats.getWarningMsg(ctx, sDirPath) + stats.getErrorMsg(ctx, sDirPath) + "</ul>";
    }

    //main to run the connectivity engine
    public static void main(String argv[])
    {
        //if arguments are not specified then display usage
        if (argv.length < 1 || "--help".equals(argv[0]))
        {
            // printUsage exits the process, so nothing below runs without arguments or with
            // --help.
            printUsage(0);
        }

        //get the command line arguments
        HashMap hmParameters = TestUtils.parseInputParameters(argv);

        //create austin context;
        AustinContext ctx = new AustinContext();

        //turn on transactions
        ctx.getDBContext().useTransaction();

        try
        {
            // Parameters come from the "-name=value" arguments shown in printUsage.
            // syndication_name can be given instead of syndication_id.
            String sUserName =  (String)hmParameters.get("username");
            String sPassword =  (String)hmParameters.get("password");
            String sCompanyCode = (String)hmParameters.get("company_code");
            String sSynId = (String)hmParameters.get("syndication_id");
            String sSyndicationName = (String)hmParameters.get("syndication_name");

            // All three credentials plus either a syndication id or name are required. Otherwise
            // the usage is printed and the process exits with status 0.
            if(null == sUserName || null == sPassword || null == sCompanyCode ||
               (null == sSynId  && null == sSyndicationName) )
            {
                printUsage(0);
            }

            //validate user
            if(!ctx.getSecurityContext().validate(sUserName, sPassword, sCompanyCode))
            {
                // A bare Exception is thrown only to jump to the catch block, which prints its
                // stack trace.
                System.out.println("Invalid user provided [" + sUserName + " @ " + sCompanyCode + "]");
                throw new Exception();
            }

            if (sSyndicationName != null )
            {
                // A given name wins over a given id: the id is replaced by the one found by name
                // under the user's effective company.
                sSynId = "" + GenCtgSynSyndicationTable.getByName
                    ( ctx, ctx.getSecurityContext().getEffCmpId(),sSyndicationName ).getSyndicationId();
            }

            System.out.println("Running as [" + sUserName + " @ " + sCompanyCode + "]");

            //call the main function to run the connectivity engine
            DbToMkt exe = new DbToMkt();
            // Only syn_id is passed on, matching getRequiredParams. execute's boolean result is
            // ignored here.
            HashMap hmExeParameters = new HashMap();
            hmExeParameters.put("syn_id", sSynId);

            exe.execute(ctx, hmExeParameters);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            //cleanup JDBC connection
            ctx.getDBContext().cleanUp();
        }
        try
        {
            // After cleanup, the process waits 30 seconds and then exits with status 1 in every
            // case, success or failure.
            Thread.sleep(30000);
        }
        catch(InterruptedException interruptedexception) { }
        System.exit(1);
    }

    //print the usage for main
    public static void printUsage(int nReturnCode)
    {
        // Printed to standard output. The exit code comes from the caller, and main always passes
        // 0.
        System.out.println("Usage:\n-username=xxx -password=yyy -company_code=zzz\n" +
                           "-syndication_id=aaa\n" +
                           "--help");

        // Ends the JVM at once, so callers such as main never return from this call.
        System.exit(nReturnCode);
    }
}
