/*
 * Runs one stored catalog to catalog export as a scheduled job. execute loads the export record
 * named by the "cce_id" parameter, resolves the source and destination catalogs and checks the
 * export privilege. It then builds the item set to export and has the catalog generator write
 * documents, committing before any load. Next it loads the generated catalog.out file into the
 * destination catalog through loadIntoDestination. m_progress points first at the generator and
 * then at the importer, so getProgress reports whichever phase is running, and m_sReturnValue
 * holds the outcome that getReturnValue publishes.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.austinBeans.CatalogVersionBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.CtgVersionEnum;
import com.ibm.ccd.common.enums.gen.DiffTypeEnum;
import com.ibm.ccd.common.enums.gen.FeedTypeEnum;
import com.ibm.ccd.common.enums.gen.SpecFileTypeEnum;
import com.ibm.ccd.common.enums.gen.SyndicationTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgCceCtlgCtlgExport;
import com.ibm.ccd.common.gendb.GenCtgCceCtlgCtlgExportTable;
import com.ibm.ccd.common.gendb.GenCtgVerVersion;
import com.ibm.ccd.common.interpreter.generation.GenerateImportScript;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.IExecutable;
import com.ibm.ccd.common.util.IProgress;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.common.DataImporter;
import com.ibm.ccd.connectivity.interfaces.ICatalogGenerator;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICatalogDifferences;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.scheduler.common.Job;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A catalog to catalog export (table tctg_cce_ctlg_ctlg_export), run by the scheduler.
 * <p>
 * The items of the source catalog (or of a selection of it) are run through the export script
 * with the spec map, as a catalog export does; the script writes one CSV row per item in the
 * layout of the destination catalog's spec (see GenerateCatalogToCatalogExportScript). The
 * generated rows are then loaded into the destination catalog with the CSV import script of that
 * spec.
 */
public class CatalogToCatalogExport implements IExecutable
{
    private static Logger logger = Logger.getLogger(CatalogToCatalogExport.class.getName());

    /** Name of the file the catalog generator writes the script output to. */
    private static final String GENERATED_FILE_NAME = "catalog.out";

    /** Database action of an item feed that adds and updates items. */
    private static final int DB_ACTION_UPDATE = 6;

    private AustinContext m_ctx;
    /**
     * Null until getByName, getById or execute loads the record; getJob and loadIntoDestination
     * read it, so call them only on a loaded instance.
     */
    private GenCtgCceCtlgCtlgExport m_genCce = null;
    /**
     * Stays null while the job is still running, which makes getReturnValue report a processing
     * message instead of an outcome.
     */
    protected String m_sReturnValue = null;
    /**
     * Set by execute and loadIntoDestination and read by getProgress, which locks on it.
     */
    protected IProgress m_progress = null;

    public CatalogToCatalogExport()
    {
    }

    private CatalogToCatalogExport(AustinContext ctx, GenCtgCceCtlgCtlgExport genCce)
    {
        m_ctx = ctx;
        m_genCce = genCce;
    }

    /**
     * The export of this name, or null.
     */
    public static CatalogToCatalogExport getByName(AustinContext ctx, String name)
    {
        // The lookup is scoped to the context's company, so a name used by another company gives
        // null here.
        GenCtgCceCtlgCtlgExport genCce = GenCtgCceCtlgCtlgExportTable.getByName(ctx, ctx.getCompanyId(), name);
        return (null == genCce) ? null : new CatalogToCatalogExport(ctx, genCce);
    }

    /**
     * The export with this id, or null.
     */
    public static CatalogToCatalogExport getById(AustinContext ctx, int id)
    {
        GenCtgCceCtlgCtlgExport genCce = GenCtgCceCtlgCtlgExportTable.getById(ctx, ctx.getCompanyId(), id);
        return (null == genCce) ? null : new CatalogToCatalogExport(ctx, genCce);
    }

    public GenCtgCceCtlgCtlgExport getGenCce()
    {
        return m_genCce;
    }

    /**
     * The scheduler job that runs this export, or null if it has none.
     */
    public Job getJob()
    {
        return Job.getById(m_ctx, m_genCce.getJobId());
    }

    //------------------------------------------------------------------------------------------
    // IExecutable

    public String[] getRequiredParams()
    {
        return new String[] { "cce_id" };
    }

    public String[] getAddedParams()
    {
        return new String[0];
    }

    public String getDescription(AustinContext ctx)
    {
        return ctx.getMessage(ResourceList.SELECTBEANS_INFO_CATALOG_TO_CATALOG_EXPORT_TYPE);
    }

    public int getProgress()
    {
        // Before execute reaches the generator there is nothing to ask, so progress reads as 0.
        if (null == m_progress)
            return 0;
        // Locks on the progress object while reading its percentage.
        synchronized (m_progress)
        {
            return m_progress.getPercentCompleted();
        }
    }

    /**
     * This job cannot be killed.
     */
    public boolean _kill()
    {
        return false;
    }

    /**
     * The path of a job summary document holding the outcome.
     */
    public String getReturnValue()
    {
        // Each call creates a new document under /job_summary, named from the current time in
        // milliseconds.
        IDoc doc = m_ctx.getDocStoreMgr().create("/job_summary/job" + System.currentTimeMillis(), false);
        if (null == m_sReturnValue)
            doc.setContent(m_ctx.getMessage(ResourceList.CATALOG_INFO_PROCESSING));
        else
            doc.setContent(m_sReturnValue);
        return doc.getPath();
    }

    public boolean execute(AustinContext ctx, HashMap parameters) throws AustinException
    {
        m_ctx = ctx;
        // Only the count of parameters is checked here; the cce_id value itself is passed on to
        // Checks on the next line.
        if (parameters.size() < 1)
            throw new AustinException("Not enough parameters");

        int iCceId = Checks.checkCatalogCatalogExportId((String) parameters.get("cce_id"));
        // Kept as empty strings so the error message built in the catch block has values even when
        // the failure comes before the record or catalog is read.
        String sExportName = "";
        String sCatalogName = "";

        try
        {
            m_genCce = GenCtgCceCtlgCtlgExportTable.getById(ctx, ctx.getCompanyId(), iCceId);
            // Early returns like this one throw nothing, so the catch block does not run, but the
            // finally block still cleans up the database context.
            if (null == m_genCce)
            {
                m_sReturnValue = ctx.getMessage(ResourceList.MKTPLACES_INFO_INVALID_CATALOG_EXPORT_FAILED);
                logger.info(m_sReturnValue);
                return false;
            }
            sExportName = m_genCce.getName();

            // The source is read at the version stored on the export, while the destination is
            // read without a version.
            ICatalog ctg = ctx.getCatalogMgr().getCatalogByIdVersion(m_genCce.getSrcCatalogId(), m_genCce.getSrcVersionId());
            ICatalog dstCtg = ctx.getCatalogMgr().getCatalogById(m_genCce.getDestCatalogId());
            if (null == ctg || null == dstCtg)
            {
                m_sReturnValue = ctx.getMessage(ResourceList.MKTPLACES_INFO_INVALID_CATALOG_EXPORT_FAILED);
                logger.info(m_sReturnValue);
                return false;
            }
            sCatalogName = ctg.getName();

            // Only the source catalog's object group is checked for the export privilege.
            if (!ctx.getSecurityContext().hasAccess(ObjectActionInfo.Catalog__export, ctg.getObjectGroupId()))
            {
                m_sReturnValue = ctx.getMessage(ResourceList.MKTPLACES_INFO_NO_PRIVILEGES_TO_RUN_CATALOG_EXPORT);
                logger.info(m_sReturnValue);
                return false;
            }

            GenCtgVerVersion genCurrentVer = ctx.getCatalogMgr().getVerByIdForObject(ctg, m_genCce.getSrcVersionId());

            // the latest catalog is exported at a new version
            if (ctg.isLatest())
            {
                // A latest source is frozen into a new syndication version labelled with the
                // script's file name, and that version becomes the end version of the export.
                genCurrentVer = ctx.getCatalogMgr().insertNewVersion(ctg, CtgVersionEnum.SYNDICATION_ENUM.db,
                        ctx.getMessage(ResourceList.CATALOG_INFO_CATALOG_EXPORT_ON,
                                new Object[] { StringUtils.getNameFromPath(m_genCce.getScriptPath()), "{0}" }));
                // The catalog is reloaded at the new version so that its category tree and items
                // are read as of that version.
                ctg = ctx.getCatalogMgr().getCatalogByIdVersion(ctg.getId(), genCurrentVer.getId());
            }
            ICategoryTree ctr = ctg.getPrimaryCategoryTree();

            // Work from here on is committed at the commit further down or rolled back in the
            // catch block.
            ctx.getDBContext().useTransaction();

            // the script writes the destination catalog's attributes
            ISpec spec = dstCtg.getSpec();
            ISpecMap specMap = ctx.getCatalogMgr().getSpecMapById(m_genCce.getSpecMapId());

            IItemSet itemSet;
            // An export without a valid selection id exports every item of the source catalog.
            if (!Checks.isSelectionIdValid(m_genCce.getSrcSelectionId()))
            {
                itemSet = ctg.getItemSet(true);
            }
            else
            {
                ISelection sel = ctx.getCatalogMgr().getSelectionById(ctg, m_genCce.getSrcSelectionId());
                itemSet = ctx.getCatalogMgr().getItemSet(sel, true);
            }

            GenCtgVerVersion genEndVer = genCurrentVer;
            // The second stored version is the start of a differences export; when it cannot be
            // found, a new empty version object is used in its place.
            GenCtgVerVersion genStartVer = ctx.getCatalogMgr().getVerByIdForObject(ctg, m_genCce.getSrcVersionId2());
            if (null == genStartVer)
                genStartVer = new GenCtgVerVersion();

            // A type with no matching enum gives null, which skips both differences branches and
            // exports the full item set.
            SyndicationTypeEnum enType = SyndicationTypeEnum.getEnumFromDbName(m_genCce.getType());
            HashMap hmDiffStatus = new HashMap();

            // a differences export keeps the items added, modified or unchanged since the start
            // version; deleted items have nothing to load into the destination catalog
            if (null != enType && (enType.num == SyndicationTypeEnum.CONTENT_DIFF_SYND || enType.num == SyndicationTypeEnum.CONTENT_DIFF))
            {
                String sDiffTypes = StringUtils.checkString(m_genCce.getDiffTypes(), DiffTypeEnum.ALL_ENUM.db);
                ICatalogDifferences ctgDiff = ctx.getCatalogMgr().getCatalogDifferences(ctg,
                        new CatalogVersionBean(genStartVer.getId(), ""), new CatalogVersionBean(genEndVer.getId(), ""));
                // This is a substring test, so the all code anywhere in the stored diff types
                // turns on every kind.
                boolean bAll = sDiffTypes.indexOf(DiffTypeEnum.ALL_ENUM.db) >= 0;
                DiffTypeEnum[] diffTypes = new DiffTypeEnum[] {
                        DiffTypeEnum.ADDED_ENUM, DiffTypeEnum.MODIFIED_ENUM, DiffTypeEnum.UNCHANGED_ENUM };
                ArrayList diffItemsIds = new ArrayList();
                for (int i = 0; i < diffTypes.length; i++)
                {
                    if (bAll || sDiffTypes.indexOf(diffTypes[i].db) >= 0)
                    {
                        // Each returned map is keyed by item id; the merged map is also handed to
                        // the generator as the diff status of each item.
                        java.util.Map hmItems = ctgDiff.getItems(ctx, diffTypes[i]);
                        hmDiffStatus.putAll(hmItems);
                        diffItemsIds.addAll(hmItems.keySet());
                    }
                }

                // The item set is narrowed to the items that are in both lists. For example,
                // selection items 1, 2 and 3 with changed items 2, 3 and 4 leave items 2 and 3.
                MultiTypeList itemIds = new MultiTypeList();
                int[] ids = itemSet.getIdSource().getIds();
                for (int i = 0; i < ids.length; i++)
                    itemIds.addInt(ids[i]);
                itemIds.retainAll(diffItemsIds);
                itemSet = ctx.getCatalogMgr().getItemSet(ctg, itemIds.toArrayInt(), true);
            }

            // The generator receives the destination catalog's spec rather than the source's, so
            // the script writes rows in the destination's layout.
            ICatalogGenerator gen = ctx.getCatalogMgr().getCatalogGenerator(ctg, ctr, new IItemSet[] { itemSet },
                    spec, specMap, m_genCce.getScriptPath(), m_genCce.getParamsDocPath(), Const.CHARSET_VALUE,
                    genStartVer, genEndVer, hmDiffStatus);
            m_progress = gen;
            gen.setSyndicationName(sExportName);

            IDoc[] aDocs = gen.generate();
            // A null result is turned into an exception, which rolls back the transaction,
            // including any work done after the transaction started.
            if (null == aDocs)
                throw new AustinException(ctx.getMessage(ResourceList.MKTPLACES_INFO_ERROR_GENERATING_CATALOG_EXPORT));

            // the next differences export starts from this version
            if (null != enType && enType.num == SyndicationTypeEnum.CONTENT_DIFF)
            {
                m_genCce.setSrcVersionId2(genCurrentVer.getId());
                GenCtgCceCtlgCtlgExportTable.updVersionId2ById(ctx, m_genCce);
            }
            // The export is committed before the load, so a load that fails afterwards cannot roll
            // back the new version or the start version update.
            ctx.getDBContext().commit();

            String sImportOutcome = null;
            for (int i = 0; i < aDocs.length; i++)
            {
                // Only documents whose path ends in catalog.out are loaded. If several match, each
                // is loaded but only the last outcome is kept; if none match, the outcome stays
                // null and prints as empty.
                if (aDocs[i].getPath().endsWith(GENERATED_FILE_NAME))
                    sImportOutcome = loadIntoDestination(ctx, spec, dstCtg, aDocs[i].getPath());
            }

            // The outcome joins the summary message, the output directory and the import outcome
            // with <br> separators.
            m_sReturnValue = new StringBuffer()
                    .append(ctx.getMessage(ResourceList.MKTPLACES_INFO_EXPORT_GENERATED_FILES,
                            new Object[] { sExportName, sCatalogName, dstCtg.getName(), spec.getName() }))
                    .append("<br>").append(gen.getDirPath())
                    .append("<br>").append(null == sImportOutcome ? "" : sImportOutcome)
                    .toString();
        }
        catch (AustinException e)
        {
            ctx.getDBContext().rollback();
            logger.error(e);
            m_sReturnValue = ctx.getMessage(ResourceList.MKTPLACES_INFO_ERROR_COMPLETING_EXPORT,
                    new Object[] { sExportName, sCatalogName });
            return false;
        }
        finally
        {
            // Runs on every path, including the early false returns and the error path.
            ctx.getDBContext().cleanUp();
        }
        return true;
    }

    /**
     * Loads the generated rows into the destination catalog with the CSV import script of its
     * spec. The rows hold the spec's attributes in order, so the import maps each attribute of
     * the spec onto itself.
     *
     * @return the import outcome message
     */
    private String loadIntoDestination(AustinContext ctx, ISpec spec, ICatalog dstCtg, String sDataPath)
    {
        // A CSV import script is generated for the destination spec and stored at that generator's
        // own script path.
        GenerateImportScript importGen = new GenerateImportScript(ctx, spec);
        String sImportScriptPath = importGen.getScriptPath();
        importGen.generate(sImportScriptPath, SpecFileTypeEnum.CSV_ENUM.db, null);

        // The spec is the destination catalog's spec, so each attribute node id is valid on both
        // sides of the mapping, and each id is mapped onto itself.
        ISpecMap identityMap = SpecMap.newSpecMap(ctx, spec, dstCtg);
        identityMap.setName(m_genCce.getName());
        ArrayList alNodes = spec.getOrderedAttributeNodeList();
        for (int i = 0; i < alNodes.size(); i++)
        {
            int nodeId = ((INode) alNodes.get(i)).getId();
            identityMap.addMapping(spec.getId(), nodeId, dstCtg.getId(), nodeId);
        }

        DataImporter importer = new DataImporter(ctx);
        // From here on, getProgress reports the progress of the import rather than of the
        // generation.
        m_progress = importer;
        // The rows are loaded as an item feed that adds new items and updates existing ones,
        // placed under the destination catalog's primary category tree.
        return importer.importCatalog(m_genCce.getName(), sImportScriptPath, "", sDataPath, dstCtg,
                dstCtg.getPrimaryCategoryTree(), identityMap, DB_ACTION_UPDATE, null,
                FeedTypeEnum.ITEM_FEED_ENUM, null);
    }
}
