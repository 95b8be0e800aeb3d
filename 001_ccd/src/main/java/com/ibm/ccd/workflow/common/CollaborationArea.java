/*
 * Models one collaboration area: a working container (a catalog or a category tree) that is paired
 * with a source container and a workflow, and is stored as one collaboration-area row. The static
 * lookups rebuild an instance from that row through getByContainer, which fills in the name,
 * object group, admin performers and deadline. toDB creates, saves or deletes the working
 * container and its row inside a transaction, and then copies views, relations and linked catalogs
 * from the source. Entry methods record which entry sits at which step path and who has reserved
 * it, and they cache reservation answers in the session's short-term cache; m_reservedOrReleased
 * makes the next check for a marked entry go back to the database. The remaining methods build XML
 * documents and search-query pages that describe the steps and their entries.
 */
package com.ibm.ccd.workflow.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.ISecurityContext;
import com.ibm.ccd.common.db.HmIntStrProcessor;
import com.ibm.ccd.common.db.HmStrStrProcessor;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.db.String1DProcessor;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.CatalogAttributeEnum;
import com.ibm.ccd.common.enums.gen.CatalogTypeEnum;
import com.ibm.ccd.common.enums.gen.CatalogViewEnum;
import com.ibm.ccd.common.enums.gen.CategoryTreeAttributeEnum;
import com.ibm.ccd.common.enums.gen.CategoryTreeTypeEnum;
import com.ibm.ccd.common.enums.gen.ColAreaEventTypeEnum;
import com.ibm.ccd.common.enums.gen.ConsoleSearchCriteriaEnum;
import com.ibm.ccd.common.enums.gen.ConsoleSortingCriteriaEnum;
import com.ibm.ccd.common.enums.gen.ContainerAttributeEnum;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.DbTypeEnum;
import com.ibm.ccd.common.enums.gen.LockObjectEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.enums.gen.SearchPredicateEnum;
import com.ibm.ccd.common.enums.gen.SessionBeanEnum;
import com.ibm.ccd.common.enums.gen.SortingOrderEnum;
import com.ibm.ccd.common.enums.gen.WorkflowDeadlineTypeEnum;
import com.ibm.ccd.common.enums.gen.WorkflowPerformerTypeEnum;
import com.ibm.ccd.common.enums.gen.WorkflowStepExitValueEnum;
import com.ibm.ccd.common.enums.gen.WorkflowStepTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntArrayList;
import com.ibm.ccd.common.fastcollections.FastIntHashSet;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.gendb.GenCtgCgmCatalogCatalogMapTable;
import com.ibm.ccd.common.gendb.GenCtgSelSelection;
import com.ibm.ccd.common.gendb.GenCtgSelSelectionTable;
import com.ibm.ccd.common.gendb.GenSecCvdCtgViewDetailTable;
import com.ibm.ccd.common.gendb.GenSecCviCtgView;
import com.ibm.ccd.common.gendb.GenSecCviCtgViewTable;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroupTable;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.gendb.GenWflCaeCollAreaEntry;
import com.ibm.ccd.common.gendb.GenWflCaeCollAreaEntryTable;
import com.ibm.ccd.common.gendb.GenWflCelCollEntryLock;
import com.ibm.ccd.common.gendb.GenWflCelCollEntryLockTable;
import com.ibm.ccd.common.gendb.GenWflCemCollEntryMapping;
import com.ibm.ccd.common.gendb.GenWflCemCollEntryMappingTable;
import com.ibm.ccd.common.gendb.GenWflCoaCollaborationArea;
import com.ibm.ccd.common.gendb.GenWflCoaCollaborationAreaTable;
import com.ibm.ccd.common.gendb.GenWflStdStepDef;
import com.ibm.ccd.common.gendb.GenWflStdStepDefTable;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.DBConst;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.common.util.Separator;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.console.collaboration_area.CollaborationAreaSearchCriteria;
import com.ibm.ccd.console.collaboration_area.CollaborationAreaSortCriteria;
import com.ibm.ccd.console.common.SortedQueryIdSource;
import com.ibm.ccd.console.interfaces.ISortCriteria;
import com.ibm.ccd.content.common.Category;
import com.ibm.ccd.content.common.CategorySet;
import com.ibm.ccd.content.common.CategoryTree;
import com.ibm.ccd.content.common.Item;
import com.ibm.ccd.content.common.ItemSet;
import com.ibm.ccd.content.common.RelationContainer;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.element.common.AbstractEntrySet;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.AttrGroupDataGatherer;
import com.ibm.ccd.element.common.DBTypeUtility;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.common.SpecNodeId;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.IIdSource;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.search.query.SearchQuery;
import com.ibm.ccd.search.query.SearchResultSet;
import com.ibm.ccd.serialized.common.EntryNode;
import com.ibm.ccd.workflow.common.events.BeginStepEvent;
import com.ibm.ccd.workflow.common.events.DropEvent;
import com.ibm.ccd.workflow.common.steps.AndApprovalStep;
import com.ibm.ccd.workflow.common.steps.NestedWorkflowStep;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Instances built from a stored row (through getByContainer) carry m_genCoa. Instances built with
 * the four-argument constructor do not have it, and saving does not set it. So getWorkflow,
 * getSrcContainer, isUnlocked, lock and unlock depend on m_genCoa only when their cached field is
 * still empty or when they read the row flag directly. isUnlocked, lock and unlock always read
 * m_genCoa.
 */
public class CollaborationArea implements ICollaborationArea
	{
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Session context used for every database call, cache access, permission check and manager
	 * lookup in this class.
	 */
	private AustinContext m_ctx = null;
	/**
	 * Workflow driving the area. getWorkflow fills it lazily from the stored row's workflow id
	 * when it is null.
	 */
	private IWorkflow m_wfl = null;
	/**
	 * Container the entries are checked out from. getSrcContainer loads it lazily from the stored
	 * row's source id.
	 */
	private IContainer m_srcContainer = null;
	/**
	 * Working container that holds the area's own copies of entries. setContainer accepts only a
	 * catalog or a category tree.
	 */
	private IContainer m_colArea = null;
	/**
	 * Starts at the Checks default value. It stays there until setId runs or saveCollaborationArea
	 * assigns a sequence value, and toDB treats an invalid id under action 2 as a request to
	 * create.
	 */
	private int m_iColAreaId = Checks.COLLABORATION_AREA_ID_DEFAULT_VALUE;
	private String m_sColAreaName = null;
	private String m_sColAreaDesc = null;
	/**
	 * Database name of the container type. Only the stored-row constructor assigns it, so
	 * getContainerType and getContainerTypeString depend on that constructor.
	 */
	private String m_sContainerType = null;
	/**
	 * Cache for getAttributeIds, held as node id strings with each spec's root node left out.
	 */
	private ArrayList m_nodeIds = null;
	/**
	 * Cache for getAttributeGroupIds. It is filled once from the workflow and not rebuilt
	 * afterwards.
	 */
	private ArrayList m_attrGroupIds = null;
	/**
	 * WorkflowPerformer objects of USER type that act as area administrators.
	 */
	private ArrayList m_adminUsers = null;
	/**
	 * WorkflowPerformer objects of ROLE type that act as area administrators.
	 */
	private ArrayList m_adminRoles = null;
	private WorkflowDeadline m_wflDeadline = null;
	/**
	 * Kept in memory only. Neither the stored row nor saveCollaborationArea reads or writes it.
	 */
	private boolean m_addEntriesAllowedFlag = false;
	/**
	 * Stored as the delete-on-empty flag: 'Y' when true, 'N' when false.
	 */
	private boolean m_deleteOnExitFlag = false;
	/**
	 * Defaults to true, so an instance not built from a stored row takes the catalog branch in
	 * targetedCheckout, getAllEntries and getAllEntriesInStep.
	 */
	private boolean m_bCatalogContainer = true;
	/**
	 * Stored row this instance was loaded from. isUnlocked reads its lock flag, and lock and
	 * unlock update it.
	 */
	private GenWflCoaCollaborationArea m_genCoa = null;
	/**
	 * Access-control group of the area. It is copied onto the working container and into the
	 * stored row on save.
	 */
	private int m_objGroupId = Checks.OBJECT_GROUP_ID_DEFAULT_VALUE;

    private static Logger logger = Logger.getLogger(CollaborationArea.class.getName());

	/**
	 * Pseudo node id used as a key in collab-info attributes. It marks an entry as checked out for
	 * recategorization. addColAreaInfoGroups adds it, and oldAttributesFromNew passes it through
	 * unchanged.
	 */
	public static final int RECATEGORIZATION_NODE_ID = -3;

	// when entries are reserved or released to/from the CA, add the
	// entry ids to this set
	private FastIntHashSet m_reservedOrReleased = new FastIntHashSet();

	/**
	 * View kinds grouped for catalog (item) containers. The next array groups the kinds for
	 * category trees.
	 */
	private static final CatalogViewEnum[] subViewEnumsCtg = {CatalogViewEnum.ITEM_EDIT_ENUM,
		CatalogViewEnum.BULK_EDIT_ENUM, CatalogViewEnum.ITEM_LIST_ENUM, CatalogViewEnum.ITEM_POPUP_ENUM,
		CatalogViewEnum.ITEM_LOCATION_ENUM, CatalogViewEnum.ITEM_RICH_SEARCH_ENUM};
	private static final CatalogViewEnum[] subViewEnumsCtr = {CatalogViewEnum.CATEGORY_EDIT_ENUM,
		CatalogViewEnum.CATEGORY_BULK_EDIT_ENUM, CatalogViewEnum.HIERARCHY_RICH_SEARCH_ENUM};

	/**
	 * Leaves every other field at its default, so the caller has to set the container, id,
	 * workflow and source before using most methods.
	 */
	protected CollaborationArea(AustinContext ctx) throws AustinException
	{
		m_ctx = ctx;
	}

	/**
	 * Takes the container type from the stored row. Any type string other than the catalog
	 * database name is treated as a category tree.
	 */
	protected CollaborationArea(AustinContext ctx, GenWflCoaCollaborationArea genCoa) throws AustinException
	{
		m_ctx = ctx;
		m_genCoa = genCoa;
		m_sContainerType = genCoa.getContainerType();
		if (genCoa.getContainerType().equals(ContainerTypeEnum.CATALOG_ENUM.db))
		{
			m_bCatalogContainer = true;
		}
		else	// otherwise the container is a category tree
		{
			m_bCatalogContainer = false;
		}
	}

	/**constructor with 4 parameters **/
	protected CollaborationArea(AustinContext ctx, String sColAreaName, IWorkflow wfl, IContainer srcContainer) throws AustinException
		{
		m_ctx = ctx;

		// All three arguments are required. A null for any of them stops construction before any
		// field is set.
		if (null == sColAreaName)
			throw new AustinException("Error encountered creating new Collaboration Area: Name of Collaboration Area is null.");

		if (null == wfl)
			throw new AustinException("Error encountered creating new Collaboration Area: Workflow parameter is null.");

		if (null == srcContainer)
			throw new AustinException("Error encountered creating new Collaboration Area: Container parameter is null.");

		if (null != sColAreaName)
			{
			// setName checks the name for disallowed characters and can throw, so an invalid name
			// also stops construction.
			setName(sColAreaName);
			}
		if (null != wfl)
			{
			setWorkflow(wfl);
			}
		if (null != srcContainer)
			{
			setSrcContainer(srcContainer);
			}

		// Default to admin's OBJECT_GROUP_ID. This will be over-ridden
	    // if user sets the OBJECT_GROUP_ID explicitly.
	    setObjectGroupId( m_ctx.getSecurityContext().getDefaultObjectGroupId() );
		}


	/**
	 * Finds the row by company and name and expands it into a full instance. It returns null when
	 * no row exists, because getByCoaObject returns null for a null row.
	 */
	static ICollaborationArea getByName(AustinContext ctx, String sColAreaName) throws AustinException
		{
		final String this_function="CollaborationArea::getByName()";
		// The perf-log iteration brackets the row lookup and the container load, so the measured
		// time covers both.
		ctx.getPerfLog().beginIteration(this_function);
	    GenWflCoaCollaborationArea coa = null;
		coa = GenWflCoaCollaborationAreaTable.getByName(ctx, ctx.getCompanyId(), sColAreaName);
		ICollaborationArea ca = getByCoaObject(ctx, coa);
		ctx.getPerfLog().endIteration(this_function);
		return ca;
		}

	/**
	 * Same path as getByName, with the row looked up by area id within the current company.
	 */
	static ICollaborationArea getById(AustinContext ctx, int id) throws AustinException
		{
		final String this_function="CollaborationArea::getById()";
		ctx.getPerfLog().beginIteration(this_function);
	    GenWflCoaCollaborationArea coa = null;
		coa = GenWflCoaCollaborationAreaTable.getById(ctx, ctx.getCompanyId(), id);
		ICollaborationArea ca = getByCoaObject(ctx, coa);
		ctx.getPerfLog().endIteration(this_function);
		return ca;
		}

	/**
	 * Reads only the stored row and does not load containers, which makes it a cheaper way to get
	 * the name than getById(...).getName(). It returns null for an unknown id.
	 */
	public static String getNameFromId(AustinContext ctx, int id) throws AustinException
		{
		GenWflCoaCollaborationArea coa = GenWflCoaCollaborationAreaTable.getById(ctx, ctx.getCompanyId(), id);
		if (null == coa) return null;
		return coa.getName();
		}

	public boolean getAddEntriesAllowedFlag()
		{
		return m_addEntriesAllowedFlag;
		}
	public boolean getDeleteOnExitFlag()
		{
		return m_deleteOnExitFlag;
		}
	public void setAddEntriesAllowedFlag(boolean yesOrNo)
		{
		m_addEntriesAllowedFlag = yesOrNo;
		}
	public void setDeleteOnExitFlag(boolean yesOrNo)
		{
		m_deleteOnExitFlag = yesOrNo;
		}

	public IContainer getContainer()
		{
		return m_colArea;
		}

	/**
	 * Returns one instance for each area whose source is this container. Each one is rebuilt
	 * through getById, so every area costs another row read plus a container load. A null source
	 * gives null, not an empty array.
	 */
	public static ICollaborationArea[] getBySrcContainer(AustinContext ctx, IContainer srcContainer) throws AustinException
		{
		if (null == srcContainer) return null;

		GenWflCoaCollaborationArea coas[] = GenWflCoaCollaborationAreaTable.getBySrcContainer(ctx, ctx.getCompanyId(), srcContainer.getContainerType().db, srcContainer.getId());

		ICollaborationArea cas[] = new ICollaborationArea[coas.length];
		for (int i=0; i<coas.length; i++)
			{
			cas[i] = CollaborationArea.getById(ctx, coas[i].getId());
			}
		return cas;
		}

	/**
	 * Collects the names of unlocked areas on this source that the current user can work in. The
	 * user qualifies either through checkout permission on the area's object group or as one of
	 * its admin users or roles. For example, an area whose lock flag is 'Y' is left out even for
	 * its administrators.
	 */
	public static Set getNamesBySrcContainerForUser(AustinContext ctx, IContainer srcContainer) throws AustinException
		{
		if (null == srcContainer) return null;

		GenWflCoaCollaborationArea coas[] = GenWflCoaCollaborationAreaTable.getBySrcContainer(ctx, ctx.getCompanyId(), srcContainer.getContainerType().db, srcContainer.getId());

		Set cas = new HashSet();
		String userName = null;
		ISecurityContext secCtx = null;
		GenWflCoaCollaborationArea coa = null;
		ArrayList adminPerformers = null;
		for (int i=0; i<coas.length; i++)
			{
			coa = coas[i];
			secCtx = ctx.getSecurityContext();
			userName = secCtx.getUsername();
			adminPerformers = CollaborationArea.buildAdminPerformers(ctx, coa);
			// The lock test comes first, so locked rows skip the permission and performer checks
			// entirely.
			if ((coa.getIsLocked() != 'Y') &&
				(secCtx.hasAccess(ObjectActionInfo.CollaborationArea__checkout_entries, coa.getObjectGroupId()) ||
				ctx.getWorkflowMgr().isUserPermissioned(userName, adminPerformers)))
				{
				cas.add(coa.getName());
				}
			}
		return cas;
		}

	// Utility method
	private static ArrayList buildAdminPerformers(AustinContext ctx, GenWflCoaCollaborationArea coa)
		{
		// Parses the comma-separated admin user ids and role ids from the row into performers. An
		// id that fails Checks or performer construction is dropped silently here, whereas
		// getByContainer lets the same error propagate.
		String users = coa.getAdminUsers();
		ArrayList performers = new ArrayList();
		if (null != users && !users.equals(""))
			{
			// For example, admin users "12,45" produce two USER performers. If "45" is rejected,
			// only the one for 12 remains.
			List adminIds = Separator.split(users, ",");
			for (int i=0; i<adminIds.size(); i++)
				{
				try
					{
					performers.add(new WorkflowPerformer(ctx, Checks.checkUserId( (String)adminIds.get(i) ), WorkflowPerformerTypeEnum.USER_ENUM));
					}
				catch ( AustinException e ) {}
				}
			}
		String roles = coa.getAdminRoles();
		if (null != roles && !roles.equals(""))
			{
			List adminIds = Separator.split(roles, ",");
			for (int i=0; i<adminIds.size(); i++)
				{
				try
					{
					performers.add(new WorkflowPerformer(ctx, Checks.checkRoleId( (String)adminIds.get(i) ), WorkflowPerformerTypeEnum.ROLE_ENUM));
					}
				catch ( AustinException e ) {}
				}
			}
		return performers;
		}

	/**
	 * Chooses the catalog or category-tree lookup by the row's container type and then delegates
	 * to getByContainer. getByContainer reads the row again by destination container, so the row
	 * passed in here serves only to find the container.
	 */
	private static ICollaborationArea getByCoaObject(AustinContext ctx, GenWflCoaCollaborationArea coa) throws AustinException
		{
		if (coa == null) return null;
		final String this_function="CollaborationArea::getByCoaObject()";
		ctx.getPerfLog().beginIteration(this_function);
		IContainer dstContainer = null;
		if (coa.getContainerType().equals(ContainerTypeEnum.CATALOG_ENUM.db))
			{
			dstContainer = ctx.getCatalogMgr().getCatalogById(coa.getDstContainerId());
			}
		else	// otherwise the container is a category tree
			{
			dstContainer = ctx.getCatalogMgr().getCategoryTreeById(coa.getDstContainerId());
			}
		ICollaborationArea ca = getByContainer(ctx, dstContainer);
		ctx.getPerfLog().endIteration(this_function);
		return ca;
		}

	/**
	 * Rebuilds an area from the row whose destination is this container. The name and object group
	 * come from the container itself rather than from the row, and the remaining settings come
	 * from the row.
	 */
	public static ICollaborationArea getByContainer(AustinContext ctx, IContainer container) throws AustinException
		{
		if (container == null) return null;
		final String this_function="CollaborationArea::getByContainer()";
		ctx.getPerfLog().beginIteration(this_function);
		GenWflCoaCollaborationArea coa = null;
		coa = GenWflCoaCollaborationAreaTable.getByDstContainer(ctx, ctx.getCompanyId(), container.getContainerType().db, container.getId());
		ICollaborationArea colArea  = new CollaborationArea(ctx, coa);
		colArea.setContainer(container);
		colArea.setId(coa.getId());
		if (container instanceof ICatalog)
			{
			ICatalog ctg = (ICatalog)container;
			colArea.setName(ctg.getName());
			colArea.setObjectGroupId( ctg.getObjectGroupId() );
			}
		else if (container instanceof ICategoryTree)
			{
			ICategoryTree ctr = (ICategoryTree)container;
			colArea.setName(ctr.getName());
			colArea.setObjectGroupId( ctr.getObjectGroupId() );
			}

		// The delete-on-empty character is turned into a one-character string and compared
		// ignoring case, so either 'Y' or 'y' sets the flag.
		String attrValue = (new StringBuffer().append(coa.getDeleteOnEmpty()).append("")).toString();
		colArea.setDeleteOnExitFlag(attrValue.equalsIgnoreCase("Y"));
		attrValue = coa.getDesc();
		colArea.setDesc(attrValue);

		// Unlike buildAdminPerformers, an admin id that fails Checks or performer construction
		// here raises AustinException, and the whole lookup fails.
		ArrayList performers = new ArrayList();
		String users = coa.getAdminUsers();
		if (null != users && !users.equals(""))
			{
			ArrayList adminIds = Separator.split(users, ",");
			for (int i=0; i<adminIds.size(); i++)
				{
				performers.add(new WorkflowPerformer(ctx, Checks.checkUserId( (String)adminIds.get(i)), WorkflowPerformerTypeEnum.USER_ENUM));
				}
			}
		colArea.setAdminPerformers(performers, WorkflowPerformerTypeEnum.USER_ENUM);
		performers = new ArrayList();
		String roles = coa.getAdminRoles();
		if (null != roles && !roles.equals(""))
			{
			ArrayList adminIds = Separator.split(roles, ",");
			for (int i=0; i<adminIds.size(); i++)
				{
				performers.add(new WorkflowPerformer(ctx, Checks.checkRoleId( (String)adminIds.get(i)), WorkflowPerformerTypeEnum.ROLE_ENUM));
				}
			}
		colArea.setAdminPerformers(performers, WorkflowPerformerTypeEnum.ROLE_ENUM);

		// A stored date takes precedence. Without a date, a nonzero duration gives a duration
		// deadline, and zero gives an empty deadline. For example, a null date with a duration of
		// 86400000 yields new WorkflowDeadline(86400000).
		WorkflowDeadline deadline = (null == coa.getDeadlineDate())
									? ((0 == coa.getDeadlineDuration())
									   ? new WorkflowDeadline()
									   : new WorkflowDeadline(coa.getDeadlineDuration()))
									: new WorkflowDeadline(coa.getDeadlineDate());
		colArea.setDeadline(deadline);
		ctx.getPerfLog().endIteration(this_function);
		return colArea;
		}

	public void setId(int id)
		{
		m_iColAreaId = id;
		}
	public int getId()
		{
		return m_iColAreaId;
		}

	/**
	 * Both branches read the working container, so the container must be set before this is
	 * called. Many methods depend on it: insertIntoCem, getReservedEntries, updateIsLocked and
	 * others.
	 */
	public int getCompanyId()
		{
		if ( m_colArea instanceof ICatalog )
			{
			return m_colArea.getCompanyId();
			}
		return m_colArea.getCompanyId();
		}

	public AustinContext getContext()
		{
		return m_ctx;
		}

	/**
	 * On first use, loads the workflow by the stored row's workflow id and caches it. Later calls
	 * return the cached value.
	 */
	public IWorkflow getWorkflow()
		{
		if (m_wfl == null)
			{
			setWorkflow( m_ctx.getWorkflowMgr().getWorkflowById( getGenCoa().getWflId() ) );
			}
		return m_wfl;
		}

	/**
	 * Loads the source container lazily by the stored row's source id, using the catalog or
	 * category-tree manager according to the type flag. A failure is logged and null is returned,
	 * and because the field stays null, the next call tries again.
	 */
	public IContainer getSrcContainer()
		{
		if (m_srcContainer == null)
			{
			try
				{
				if (isContainerTypeCatalog())
					{
					setSrcContainer( m_ctx.getCatalogMgr().getCatalogById( getGenCoa().getSrcContainerId() ) );
					}
				else
					{
					setSrcContainer( m_ctx.getCatalogMgr().getCategoryTreeById( getGenCoa().getSrcContainerId() ) );
					}
				}
			catch (AustinException e)
				{
				logger.error( e );
				}
			}
		return m_srcContainer;
		}

	/**
	* Converts a Map of [groupIdStr -> caIdStr] to the old-style format that looks like
	* a list of [nodeIdStr -> caIdStr] (the list includes all non-root attributes of the
	* attribute groups). The default node id and the recategorization id are copied as they are.
    */
	public static IAttributes oldAttributesFromNew(AustinContext ctx, IAttributes newAttribs)
		{
		IAttributes oldAttribs = new Attributes();
		Set hsGroupIds = newAttribs.getAllNames();
		// An empty input yields an empty result without touching the attribute group data.
		if (0 == hsGroupIds.size()) return oldAttribs;
		Iterator i = hsGroupIds.iterator();
	    while ( i.hasNext() )
			{
			String sGroupId = (String)i.next();
			if (null == sGroupId || 0 == sGroupId.length()) continue;
			// A non-numeric key becomes -1. It is then treated as a group id and fails the group
			// lookup below.
			int groupId = StringUtils.checkInt(sGroupId, -1);
			String sCaId = newAttribs.getValue(sGroupId);
			if (null == sCaId || 0 == sCaId.length()) continue;
			// The default-node entry and the recategorization entry are not groups, so they are
			// copied as they are.
			if (groupId == Checks.NODE_ID_DEFAULT_VALUE ||
				groupId == RECATEGORIZATION_NODE_ID)
				{
				oldAttribs.addToValues(sGroupId, sCaId);
				continue;
				}
		// 1. get the attribute group and its specNodeIds
			IAttrGroup group = (new AttrGroupDataGatherer(ctx)).getById(groupId);
			if (group == null)
				{
				logger.info(new StringBuffer().append("oldAttributesFromNew got null group for groupId=")
					.append(groupId).append(" and sCaId=").append(sCaId).append(" from newAttribs")
					.toString());
				continue;
				}
		// 2. if there are no specNodeIds, skip the group
			Collection specNodeIds = ((new AttrGroupDataGatherer(ctx)).getSpecNodeIdSet(groupId, Const.MAX_VERSION));
			if (specNodeIds == null || specNodeIds.size() <= 0)
				{
				logger.info(new StringBuffer().append("oldAttributesFromNew got empty set of specNodeIds")
					.append(" for groupId=").append(groupId)
					.append(" and sCaId=").append(sCaId)
					.append(" from newAttribs").toString());
				continue;
				}

		// 3. else for each Node, if it isn't the Node with the ROOT id, then add [nodeIdStr -> caIdStr]
			Iterator it = specNodeIds.iterator();
			while (it.hasNext())
				{
				SpecNodeId sn = (SpecNodeId)it.next();
				if (null == sn) continue;
				int nodeId = sn.getNodeId();
				// Each spec node's spec is fetched so that its root node can be excluded. For
				// example, if group 7 holds nodes 100 (the root of its spec), 101 and 102, and the
				// area id is "42", the result gains "101"->"42" and "102"->"42".
				ISpec spc = ctx.getCatalogMgr().getSpecById(sn.getSpecId());
				if (null == spc || nodeId == spc.getRootNode().getId()) continue;
				oldAttribs.addToValues(nodeId+"", sCaId);
				}
			}
		return oldAttribs;
		}

	public boolean canModifyAvailabilities(int locationHierarchyId)
		{
		// Delegates to the workflow, which may trigger the lazy workflow load.
		return getWorkflow().canModifyAvailabilities(locationHierarchyId);
		}

	public ArrayList getAttributeIds()
		{
		return getAttributeIds(false);
		}

	public ArrayList getAttributeIds(boolean fromScratch)
		{
		// Rebuilds the cache on the first call or when fromScratch is true, and passes fromScratch
		// on so the workflow recomputes its node union too. The cached list object itself is
		// returned, so a caller that changes it changes later results.
		if (m_nodeIds == null || fromScratch)
			{
			m_nodeIds = new ArrayList();
			ArrayList alNodes = getWorkflow().getUnionOfAllNodes(fromScratch);
			for (int i = 0; i < alNodes.size(); i++)
				{
				INode node = (INode)alNodes.get(i);
				int nodeId = node.getId();
				// Root nodes are left out, so only real attribute nodes are listed as checked-out
				// candidates.
				if (nodeId != node.getSpec().getRootNode().getId())
					{
					m_nodeIds.add( nodeId + "" );
					}
				}
			}
		return m_nodeIds;
		}

	public ArrayList getAttributeGroupIds()
		{
		// Filled once from the workflow's union of attribute group ids. Unlike getAttributeIds,
		// there is no way to force a rebuild.
		if (m_attrGroupIds == null)
			{
			m_attrGroupIds = getWorkflow().getUnionOfAllAttrGroupIds();
			}
		return m_attrGroupIds;
		}

	public String getName()
		{
		return  m_sColAreaName;
		}
	public int getObjectGroupId()
		{
		return m_objGroupId;
		}

	public void setContainer(IContainer container) throws AustinException
		{
		// A null argument is ignored and the current container is kept. Any type other than a
		// catalog or a category tree is logged and rejected.
		if (null != container)
			{
			if (container instanceof ICatalog || container instanceof ICategoryTree)
				{
				m_colArea = container;
				}
			else
				{
				logger.error("Unknown type of container");
				throw new AustinException("Unknown type of container");
				}
			}
		}

	public void setWorkflow(IWorkflow wfl)
		{
		m_wfl = wfl;
		}

	public ContainerTypeEnum getContainerType()
		{
		// Converts m_sContainerType, which only the stored-row constructor fills.
		return ContainerTypeEnum.getEnumFromDbName(m_sContainerType);
		}

	public String getContainerTypeString()
		{
		return m_sContainerType;
		}

	public boolean isContainerTypeCatalog()
		{
		// Answers from the flag set at construction, not from the actual container's class.
		return m_bCatalogContainer;
		}

	public void setSrcContainer(IContainer container) throws AustinException
		{
		// Same rules as setContainer: null is ignored, and only catalogs and category trees are
		// accepted.
		if (null != container)
			{
			if (container instanceof ICatalog || container instanceof ICategoryTree)
				{
				m_srcContainer = container;
				}
			else
				{
				logger.error( "Unknown type of source container" );
				throw new AustinException("Unknown source container for creating a collaboration area");
				}
			}
		}

	public void setAdminPerformers(ArrayList adminPerformers, WorkflowPerformerTypeEnum pfrType)
		{
		// Only USER and ROLE types are stored. A list passed with any other type is ignored.
		if (pfrType == WorkflowPerformerTypeEnum.USER_ENUM)
			{
			m_adminUsers = adminPerformers;
			}
		else if (pfrType == WorkflowPerformerTypeEnum.ROLE_ENUM)
			{
			m_adminRoles = adminPerformers;
			}
		}

	public ArrayList getAdminPerformers()
		{
		// Builds a new list on each call, with user admins first and role admins after. Changing
		// it does not affect the stored lists.
		ArrayList al_adminUsersRoles = new ArrayList();
		if ( m_adminUsers != null )
			{
			al_adminUsersRoles.addAll( m_adminUsers );
			}
		if ( m_adminRoles != null )
			{
			al_adminUsersRoles.addAll( m_adminRoles );
			}
		return al_adminUsersRoles;
		}

	public ArrayList getAdminRoles()
		{
		return m_adminRoles;
		}

	public ArrayList getAdminUsers()
		{
		return m_adminUsers;
		}

	public boolean isUserAdmin(String userName)
		{
		// Checks the user against the combined user and role admins, so a user who holds an admin
		// role also counts.
		return m_ctx.getWorkflowMgr().isUserPermissioned(userName, getAdminPerformers());
		}

	public boolean isRoleAdmin(String roleName)
		{
		// Only role admins are considered, so a role never qualifies through the user list.
		return m_ctx.getWorkflowMgr().isRolePermissioned(roleName, getAdminRoles());
		}

	public boolean isUnlocked() throws AustinException
		{
		// Reads the flag cached in the stored row object, not the database, so it reflects the
		// last lock or unlock made through this instance. Any value other than 'Y' counts as
		// unlocked.
		char c = getGenCoa().getIsLocked();
		boolean val = (c != 'Y');
		logger.debug(new StringBuffer().append("c = ").append(c).append(", isUnlocked = ").append(val).toString());
		return val;
		}

	public boolean lock()
		{
	    return updateIsLocked('Y');
		}

	public boolean unlock()
		{
	    return updateIsLocked('N');
		}


	private boolean updateIsLocked(char lock)
		{
		try
			{
			// The cached row flag is updated before the database write, so isUnlocked sees the new
			// value right away.
			getGenCoa().setIsLocked(lock);
			// Builds a new row object from the company id, area id and lock character. The
			// remaining constructor arguments are empty strings, -1 or null. Any AustinException
			// is printed, and the method returns false.
			GenWflCoaCollaborationAreaTable.updateIsLocked(m_ctx,
				new GenWflCoaCollaborationArea(getCompanyId(), getId(), "", "", "", -1,
							   -1, -1, "", "", null, -1L, lock, 'N', -1));
			}
		catch (AustinException e)
			{
			e.printStackTrace();
			return false;
			}
		return true;
		}


	/**
	 * Loads the row by id and checks whether the user is covered by the area's admin users or
	 * roles.
	 */
	public static boolean isUserPerformer(AustinContext ctx, String userName, int colAreaId) throws AustinException
	{
		GenWflCoaCollaborationArea coa = GenWflCoaCollaborationAreaTable.getById(ctx, ctx.getCompanyId(), colAreaId);
		return CollaborationArea.isUserPerformer(ctx, userName, coa);
	}

	/**
	 * Parses admin users and roles the same way as getByContainer, so a bad id raises
	 * AustinException instead of being skipped. It returns true when the workflow manager finds
	 * the user among those performers.
	 */
	public static boolean isUserPerformer(AustinContext ctx, String userName, GenWflCoaCollaborationArea coa) throws AustinException
	{
		ArrayList performers = new ArrayList();

		String users = coa.getAdminUsers();
		ArrayList adminIds = new ArrayList();
		if (null != users && !users.equals(""))
		{
			adminIds = Separator.split(users, ",");
			for (int i=0; i<adminIds.size(); i++)
			{
				performers.add(new WorkflowPerformer(ctx, Checks.checkUserId( (String)adminIds.get(i) ), WorkflowPerformerTypeEnum.USER_ENUM));
			}
		}

		String roles = coa.getAdminRoles();
		if (null != roles && !roles.equals(""))
		{
			adminIds = Separator.split(roles, ",");
			for (int i=0; i<adminIds.size(); i++)
			{
				performers.add(new WorkflowPerformer(ctx, Checks.checkRoleId( (String)adminIds.get(i) ), WorkflowPerformerTypeEnum.ROLE_ENUM));
			}
		}
		return ctx.getWorkflowMgr().isUserPermissioned(userName, performers);
	}


	public void setDeadline(WorkflowDeadline wfd)
		{
		m_wflDeadline = wfd;
		}
	public WorkflowDeadline getDeadline()
		{
		return m_wflDeadline;
		}

	public void setName(String sName) throws AustinException
		{
		// The message lists the characters the name may not contain. The name is stored only after
		// it passes the check.
		if (!StringUtils.checkValidChars( sName ))
			throw new AustinException(m_ctx.getMessage(ResourceList.GENERIC_ERROR_INVALID_NAME,
							new String[]{ "collaboration area", "[]{}:\\\\/\"'#@<>,*|" }));
		m_sColAreaName = sName;
		}

	public void setDesc(String sDesc) throws AustinException
		{
		m_sColAreaDesc = sDesc;
		}

	public String getDesc()
		{
		return m_sColAreaDesc;
		}

	public String getType()
		{
		return SessionBeanEnum.COLLABORATION_AREA_ENUM.db;
		}

	public ScriptContextEnum getScriptContextType()
		{
		return ScriptContextEnum.CURRENT_COLLABORATION_AREA_ENUM;
		}

	public void setObjectGroupId(int obgId)
		{
		m_objGroupId = obgId;
		}

	/**
	 * Resolves the group by name within the company. If no group has that name, the user's default
	 * object group is used. Any exception is printed, and the current group is left unchanged.
	 */
	public void setACG(String sACGName)
		{
		try
			{
		    GenSecObgObjectGroup obg = GenSecObgObjectGroupTable.getByName(m_ctx,
				sACGName, m_ctx.getCompanyId());

			// Default to admin's OBJECT_GROUP_ID. This will be over-ridden
			// if user sets the OBJECT_GROUP_ID explicitly.
			int obgId = m_ctx.getSecurityContext().getDefaultObjectGroupId();

			if (null != obg)
				{
				obgId = obg.getId();
				}
			setObjectGroupId(obgId);
			}
		catch (Exception e)
			{
			e.printStackTrace();
			}
		}


	public int getVersionId()
		{
		// Delegates to the working container, so it needs the container to be set.
		return this.getContainer().getVersionId();
		}

	public void setEntryBuildScript(String sScriptName)
		{
		}

	public String getEntryBuildScriptName() throws AustinException
		{
		return null;
		}

	public Script getEntryBuildScript() throws AustinException
		{
		return null;
		}

	public IEntrySet getEntrySet() throws AustinException
		{
		// Entries come straight from the working container, not from the step rows that
		// getAllEntries reads.
		return this.getContainer().getEntrySet();

		}


	public ArrayList getSecondaryNodes() throws AustinException
		{
		return new ArrayList();
		}

	public SessionBeanEnum getTypeEnum()
		{
		return this.getContainer().getTypeEnum();
		}

	public ISpec getSpec() throws AustinException
		{
		return this.getContainer().getSpec();
		}


	public boolean canCheckoutEntries() throws AustinException
		{
		// Checkout is allowed either by the checkout-entries permission on this area's object
		// group or by being an area administrator.
		boolean canCheckOut=m_ctx.getSecurityContext().hasAccess(ObjectActionInfo.CollaborationArea__checkout_entries, getObjectGroupId())
					|| isUserAdmin(m_ctx.getSecurityContext().getUsername());
		return canCheckOut;

		}


	/**
	 * Resolves the workflow's initial step by its default name and posts a begin-step event for
	 * the given entries there.
	 */
	public void postEventOnMoveEntriesToStep(FastIntArrayList caEntries) throws AustinException
		{
//	post BeginStepEvent
		IStepAtPath stepAtPath = StepAtPath.getByTextPath(m_ctx, getWorkflow().getId(), Workflow.DEFAULT_INITIAL_STEP_NAME);
		postEventOnMoveEntriesToStep(caEntries, stepAtPath);
		}
	
	public void postEventOnMoveEntriesToStep(FastIntArrayList caEntries, IStepAtPath stepAtPath) throws AustinException
		{
//	post BeginStepEvent
		if (caEntries.size()>0)
			{
			// An empty list posts nothing. Otherwise one event carries all the entry ids together
			// with this area and the target step path.
			int [] entryIds=caEntries.toNativeArray();
			BeginStepEvent evt = new BeginStepEvent(this, entryIds, "", null, stepAtPath);
			if (logger.isDebugEnabled()) 
			    logger.debug("CollaborationArea checkout, posting BeginStepEvent evt ="+evt);
			m_ctx.getWorkflowMgr().postEvent(evt);
			}
		}   
	
	
	public HashMap areEntriesReserved(int[] entryIds, IStepAtPath stepAtPath)
		{
		// The map is keyed by entry id as a string. An entry whose check throws is printed and
		// recorded as false.
		HashMap hmEntryStatus  = new HashMap(entryIds.length);
		for (int i = 0; i < entryIds.length; i++)
			{
			int entryId = entryIds[i];
			boolean bIsReserved = false;
			try
				{
				bIsReserved = isEntryReserved(entryId, stepAtPath);
				}
			catch (Exception e)
				{
				e.printStackTrace();
				}
			hmEntryStatus.put(entryId + "", new Boolean(bIsReserved));
			}
		return hmEntryStatus;
		} 
	
	public boolean isEntryReserved(int entry_id, IStepAtPath stepAtPath)
		{
		// Answers whether any lock exists for the entry at this step path, caching the Boolean
		// under a key built from the area, entry and step path. For example, area 42, entry 1001
		// and step path 7 give "IS_ENTRY_RESERVED::42::1001::7".
		int ca_id = getId();
		int cnt = -1;
		Boolean result=null;
		try
			{
			int step_path_id=stepAtPath.getId();
			
			String key = "IS_ENTRY_RESERVED::" + ca_id + "::" + entry_id+ "::" + step_path_id;
			// A marked entry is unmarked and sent to the database, and the fresh answer replaces
			// the cached one. The mark set is shared with the step-less overload, so whichever
			// overload runs first for that entry uses up the mark.
			if (m_reservedOrReleased.contains(entry_id)) // entry status changed, bypass the cache
			    m_reservedOrReleased.remove(entry_id);
			else
			    result = (Boolean)m_ctx.getSessionContext().getFromShortTermCache(key);
			if (result == null)
				{
				// A lock count of one or more means reserved. For example, a count of 0 caches
				// false, and a count of 2 caches true.
				cnt = QueryExec.getColAreaEntryLockedCountInStep(m_ctx, m_ctx.getCompanyId(), ca_id, entry_id, step_path_id);
				result= new Boolean(cnt>=1);
				m_ctx.getSessionContext().putInShortTermCache(key, result);
				}
			}
		catch (Exception e)
			{
			e.printStackTrace();
			}
		return result.booleanValue();
		}


	public boolean isEntryReserved(int entry_id)
		{
		// Step-less variant. It counts the entry's locks in this area across all steps and caches
		// under a key without the step path id.
		int ca_id = getId();
		int cnt = -1;
		String key = "IS_ENTRY_RESERVED::" + ca_id + "::" + entry_id;
		Boolean result=null;
		try
			{
			if (m_reservedOrReleased.contains(entry_id)) // entry status changed, bypass the cache
		    	m_reservedOrReleased.remove(entry_id);
			else
		    	result = (Boolean)m_ctx.getSessionContext().getFromShortTermCache(key);
			if (result == null)
				{
				cnt = QueryExec.getColAreaEntryLockedCount(m_ctx, m_ctx.getCompanyId(), ca_id, entry_id);
				result= new Boolean(cnt>=1);
				m_ctx.getSessionContext().putInShortTermCache(key, result);
				}
			}
		catch (Exception e)
			{
			e.printStackTrace();
			}
		
		return result.booleanValue();
		}

	private boolean checkEntryReserveStatusForUser(int entryId,
												   IStepAtPath stepAtPath,
												   int userId,
												   boolean bMatchUser)
		{
		// Returns true only when the entry is reserved at this step and the lock holder either
		// equals userId (bMatchUser true) or differs from it (bMatchUser false). For example, with
		// an entry locked by user 5, userId 5 gives true for matching and false for not matching.
		if (isEntryReserved(entryId, stepAtPath))
			{
			// getEntryLockInfo returns an empty lock object rather than null when no row exists,
			// so the user comparison is made against whatever user id that empty object carries.
			GenWflCelCollEntryLock cel= getEntryLockInfo(entryId, stepAtPath);
			if (null == cel) return false;
			int lockUserId = cel.getUserId();
			if (bMatchUser)
				{
				if (userId == lockUserId) return true;
				}
			else
				{
				if (userId != lockUserId) return true;
				}
			}
		return false;
		}

	public boolean isEntryReservedByAnotherUser(int entryId,
												IStepAtPath stepAtPath,
												int userId)
		{
		// True when someone other than userId holds the lock on this entry at this step.
		return checkEntryReserveStatusForUser(entryId, stepAtPath, userId, false);
		}

	public boolean isEntryReserved(int entryId,
								   IStepAtPath stepAtPath,
								   int userId)
		{
		// True when userId itself holds the lock on this entry at this step.
		return checkEntryReserveStatusForUser(entryId, stepAtPath, userId, true);
		}

	public boolean canUserReleaseEntry(int entryId,
									   IStepAtPath stepAtPath,
									   int userId)
		{
		// A user id with no user record cannot release anything.
		GenSecScuUser user = GenSecScuUserTable.getById(m_ctx, userId);
		if (null == user) return false;
		// The lock holder can release, and so can any area administrator, provided the entry is
		// reserved at this step.
		return (checkEntryReserveStatusForUser(entryId, stepAtPath, userId, true) ||
			(isUserAdmin(user.getUsername()) && isEntryReserved(entryId, stepAtPath)));
		}

	public boolean canUserReserveEntry(int entryId, IStepAtPath stepAtPath, int userId)
		{
			// Depends only on whether the entry is unreserved at this step. userId is not
			// consulted.
			return !isEntryReserved(entryId, stepAtPath);
		}

	public int[] getReservedEntries(IStepAtPath stepAtPath) throws AustinException
		{
		// Reads the entry rows for this area at the step path's database id. It keeps only rows
		// with a valid lock id and returns their entry ids, in row order.
		GenWflCaeCollAreaEntry[] aCae=GenWflCaeCollAreaEntryTable.getByCaStepPathId(m_ctx, getCompanyId(), getId(), stepAtPath.getPathDb().getId());
		ArrayList alReservedEntries = new ArrayList();
		for (int i=0; i<aCae.length; i++)
			{
			if (Checks.isLockIdValid(aCae[i].getLockId()))
				alReservedEntries.add(aCae[i]);
			}
		aCae=(GenWflCaeCollAreaEntry[])alReservedEntries.toArray(new GenWflCaeCollAreaEntry[0]);
		int[] entryIds = new int[aCae.length];
		for (int i=0; i<aCae.length; i++)
			{
			entryIds[i] = aCae[i].getEntryId();
			}
		return entryIds;
		}

	public int[] getReservedEntries(int[] entryIds, IStepAtPath stepAtPath)
		{
		// Returns null, not an empty array, when none of the given entries is reserved. Each entry
		// is checked through the cached isEntryReserved.
		int[] reservedEntrySet = null;
		FastIntArrayList reservedEntryIds=new FastIntArrayList();
		for (int i = 0; i < entryIds.length; i++)
			{
			int entryId = entryIds[i]; 
			if (isEntryReserved(entryId, stepAtPath))
				{
				reservedEntryIds.add(entryId);
				}
			}
		if (reservedEntryIds.size()>0)
			reservedEntrySet=reservedEntryIds.toNativeArray();
		
		return reservedEntrySet;
		}

	public int[] getReservedEntries(int[] entryIds,
									IStepAtPath stepAtPath,
									int userId)
		{
		// Same shape as the overload above, but keeps only entries whose lock belongs to userId.
		// It also returns null when none match.
		int[] reservedEntrySet = null;
		FastIntArrayList reservedEntryIds=new FastIntArrayList();
		for (int i = 0; i < entryIds.length; i++)
			{
			int entryId = entryIds[i]; 
			if (isEntryReserved(entryId, stepAtPath, userId))
				{
				reservedEntryIds.add(entryId);
				}
			}
		if (reservedEntryIds.size()>0)
			reservedEntrySet=reservedEntryIds.toNativeArray();
		return reservedEntrySet;
		}

	// flush both the step-specific and the general cache key
	public void flushIsEntryReservedStatusInCache(int entryId, IStepAtPath stepAtPath)
		{
		// Flushing both keys makes the next call of either isEntryReserved overload go back to the
		// database. The lock-info key used by getEntryLockInfo is not flushed here.
		int ca_id = getId();
		int step_path_id=stepAtPath.getId();
		String key = "IS_ENTRY_RESERVED::" + ca_id + "::" + entryId+ "::" + step_path_id;
		String key2 = "IS_ENTRY_RESERVED::" + ca_id + "::" + entryId;
		m_ctx.getSessionContext().flushShortTermCacheByKey(key);
		m_ctx.getSessionContext().flushShortTermCacheByKey(key2);
	}   

	public GenWflCelCollEntryLock getEntryLockInfo(int entry_id, IStepAtPath stepAtPath)
		{
		int ca_id = getId();
		GenWflCelCollEntryLock cel= null;
		
		int step_path_id=stepAtPath.getId();
		// The key follows the same pattern as the reservation key, with a different prefix, so the
		// two caches are independent.
		String key = "GET_ENTRY_LOCKINFO::" + ca_id + "::" + entry_id + "::" + step_path_id;
		cel = (GenWflCelCollEntryLock)m_ctx.getSessionContext().getFromShortTermCache(key);
		if (cel == null)
			{
			cel=GenWflCelCollEntryLockTable.getByEntryStep(m_ctx, m_ctx.getCompanyId(), ca_id, CatalogTypeEnum.COLLABORATION_AREA_ENUM.db, entry_id, step_path_id);
			// When no lock row exists, an empty lock object is cached, so repeated calls for an
			// unlocked entry do not query again until the cache entry expires or is flushed.
			if (cel == null) cel = new GenWflCelCollEntryLock(); 
			m_ctx.getSessionContext().putInShortTermCache(key, cel);
			}
		
		return cel;
		}   



	public boolean updateSrcEntryCollabInfo(IEntry srcEntry) throws AustinException
		{
		IAttributes checkedOutNodes = srcEntry.getColAreaInfoNodes();
		IAttributes checkedOutGroups = srcEntry.getColAreaInfoGroups();

		// Returns false when the source entry's node info already names this area as owner. In
		// that case the entry is left untouched.
		if (isAlreadyCheckedOut(checkedOutNodes))
			{
			return false;
			}
		// Adds this area's group keys (or the default node key) to the source entry's group info,
		// flattens it, and writes it back to the entry in memory.
		addColAreaInfoGroups(checkedOutGroups);
								
		String collabInfo = checkedOutGroups.flatten(true);
		srcEntry.setColAreaInfoString(collabInfo);
		return true;
		}


	public boolean targetedCheckout(IEntry caEntry, IEntry srcEntry) throws AustinException
		{
		return targetedCheckout(caEntry, srcEntry, false);
		}

	/**
	 * Links a working-copy entry to a source entry. The steps run in order: mark the source as
	 * checked out (optional), clear the copy's own info, write the source row's collab info by
	 * SQL, then update or insert the mapping row. Any AustinException, including null arguments or
	 * an entry already checked out, makes it return false.
	 */
	public boolean targetedCheckout(IEntry caEntry, IEntry srcEntry, boolean setCollabInfo) throws AustinException
		{
		boolean notAlreadyCheckedOut=false;
		try
			{
			IContainer ctg = getContainer();
			IContainer srcCtg = getSrcContainer();
			
			// All four objects are needed: both containers come from this area, and both entries
			// come from the caller.
			if (null==ctg || null==srcCtg || null==caEntry || null==srcEntry)
				throw new AustinException("Illegal null argument among (ctg, srcCtg, caEntry, srcEntry)=("+ctg+", "+srcCtg+", "+caEntry+", "+srcEntry);
			int srcCtgId=srcCtg.getId();

			if (setCollabInfo)
				{
				notAlreadyCheckedOut = updateSrcEntryCollabInfo(srcEntry);
				if (!notAlreadyCheckedOut)
					{
					throw new AustinException("INFO: Entry:["+ srcEntry.getId() +"] already checked out" );
					}
				}
								
			// The working copy's collab info is set to an empty string, so only the source entry
			// carries the checkout marks.
			caEntry.setColAreaInfoString("");

			// write the colAreaInfo string of the srcEntry to the source container
			String collabInfo = srcEntry.getColAreaInfoString();
			String query = "";
			// The table and columns follow the container kind. Only the current version row, whose
			// next version id equals MAX_VERSION, is updated.
			if (m_bCatalogContainer)
				{
				query = "\nUPDATE TCTG_ITM_ITEM \n  SET ITM_COLLAB_INFO = '"+
					sqlLiteral(collabInfo)+"' "+"\n"+
					"WHERE ITM_COMPANY_ID = "+m_ctx.getCompanyId()+"\n"+
					"  AND ITM_ID = " + srcEntry.getId()+"\n"+
					"  AND ITM_CONTAINER_ID = "+srcCtgId+"\n"+
					"  AND ITM_NEXT_VERSION_ID = " + Const.MAX_VERSION;
				}
			else
				{
				query = "\nUPDATE TCTG_CAT_CATEGORY \n  SET CAT_COLLAB_INFO = '"+
					sqlLiteral(collabInfo)+"' "+"\n"+
					"WHERE CAT_COMPANY_ID = "+m_ctx.getCompanyId()+"\n"+
					"  AND CAT_ID = " + srcEntry.getId()+"\n"+
					"  AND CAT_CONTAINER_ID = "+srcCtgId+"\n"+
					"  AND CAT_NEXT_VERSION_ID = " + Const.MAX_VERSION;
				}

			// The update runs through the source entry's own database context.
			srcEntry.getContext().getDBContext().executeUpdate(query);

			// Update the relationship
			GenWflCemCollEntryMapping cem = GenWflCemCollEntryMappingTable.getByCaEntryId(m_ctx, getCompanyId(), getId(), caEntry.getId());
			// An existing mapping for the copy is pointed at the new source entry. Without one, a
			// new mapping row is inserted.
			if (cem != null)
				{
				cem.setSrcEntryId(srcEntry.getId());
				// update the relationship
				GenWflCemCollEntryMappingTable.updateSrcEntryId(m_ctx, cem);
				}
			else
				{
				insertIntoCem(getId(), caEntry.getId(), srcCtg.getId(), srcEntry.getId());
				}

			return true;
			}
		catch (AustinException e)
			{
			return false;
			}
		}

	// doubles single quotes so the value can be used inside an SQL string literal
	private static String sqlLiteral(String value)
		{
		// Doubles each single quote, so O'Brien becomes O''Brien. A null passes through and, once
		// concatenated, appears as the text null.
		return (value == null) ? null : value.replace("'", "''");
		}

	public void addEntryToStepAtPath(int caEntryId, int srcEntryId) throws AustinException
		{
		// Resolves the initial step by its default name, then records the entry there.
		IStepAtPath stepAtPath = StepAtPath.getByTextPath(m_ctx, getWorkflow().getId(), Workflow.DEFAULT_INITIAL_STEP_NAME);
		addEntryToStepAtPath(caEntryId, srcEntryId, stepAtPath);
		}


	public void addEntryToStepAtPath(AustinContext ctx, int caEntryId, int srcEntryId, IStepAtPath stepAtPath) throws AustinException
	{
		// The mapping row is written first, and then the entry row for the step.
		IContainer srcCtg = getSrcContainer();
		insertIntoCem(getId(), caEntryId, srcCtg.getId(), srcEntryId);

		// The effective deadline of the step decides both the deadline path id and the date.
		// Without one, the default path id and a null date are stored.
		WorkflowDeadline.StepAtPathIdAndDate idDate = WorkflowDeadline.effectiveDeadline(this, stepAtPath);

		IWorkflowStep step = stepAtPath.getStep();

		// The initial data depends on the step type. caeRowInitialData gives "1" or the approval
		// lists.
		String caeData = caeRowInitialData(step);

		GenWflCaeCollAreaEntry caeEntry = new GenWflCaeCollAreaEntry(
			getCompanyId(),
			getId(),
			caEntryId,
			stepAtPath.getId(),
			(null != idDate ? idDate.getId() : Checks.PATH_ID_DEFAULT_VALUE),
			(null != idDate ? idDate.getDate() : null),
			caeData,
			'Y',
			-1);
		GenWflCaeCollAreaEntryTable.insert(ctx, caeEntry);
	}


	public void addEntryToStepAtPath(int caEntryId, int srcEntryId, IStepAtPath stepAtPath) throws AustinException
	{
		addEntryToStepAtPath(m_ctx, caEntryId, srcEntryId, stepAtPath);
	}


	public static String caeRowInitialData(IWorkflowStep step)
		{
		// Most steps start with "1". An AND-approval step instead gets four lists: pending users
		// and pending roles are filled from its performers, and both approved lists start empty.
		// For example, performers user 12 and role 3 put 12 in the pending-user list and 3 in the
		// pending-role list.
		String caeData = "1";
		if (step instanceof AndApprovalStep)
			{
			ArrayList performers = step.getPerformers();
			IAttributes attributes = new Attributes();
			attributes.setValues("Pending Approval (Users)", new ArrayList());
			attributes.setValues("Pending Approval (Roles)", new ArrayList());
			attributes.setValues("Approved (Users)", new ArrayList());
			attributes.setValues("Approved (Roles)", new ArrayList());
			for (int k = 0; k < performers.size(); k++)
				{
				WorkflowPerformer wfp = (WorkflowPerformer) performers.get(k);
				if (wfp.getType() == WorkflowPerformerTypeEnum.USER_ENUM)
					{
					attributes.addToValues("Pending Approval (Users)", wfp.getId());
					}
				else if (wfp.getType() == WorkflowPerformerTypeEnum.ROLE_ENUM)
					{
					attributes.addToValues("Pending Approval (Roles)", wfp.getId());
					}
				}
			// The lists are flattened into the single string stored in the entry row.
			caeData = attributes.flatten(true);
			}
		return caeData;
		}


	public IEntrySet getSrcEntries(IEntrySet caEntries, IEntrySet newCaEntries) throws AustinException
		{
		// Splits the working entries into those mapped to a source entry, which are loaded from
		// the source container, and those without one, which are collected by primary key.
		ArrayList srcEntries = new ArrayList();
		ArrayList alNewCaPks = new ArrayList();
		IContainer srcContainer = getSrcContainer();

		for (Iterator it = caEntries.getIterator(); it.hasNext(); )
			{
			IEntry caEntry = (IEntry)it.next();
			GenWflCemCollEntryMapping cem = GenWflCemCollEntryMappingTable.getByCaEntryId(m_ctx, getCompanyId(), getId(), caEntry.getId());
			IEntry srcEntry = null;
			// A source id equal to the default item id marks an entry that was added in the area
			// and has no source yet.
			if (cem.getSrcEntryId() != Checks.ITEM_ID_DEFAULT_VALUE)
				{
				if (getSrcContainer() instanceof ICatalog)
					{
					srcEntry = ((ICatalog)srcContainer).getItemById(cem.getSrcEntryId());
					}
				else if (getSrcContainer() instanceof ICategoryTree)
					{
					srcEntry = ((ICategoryTree)srcContainer).getCategory(cem.getSrcEntryId());
					}
				// A mapped source entry that can no longer be found is logged and left out of the
				// result.
				if (srcEntry == null)
					{
					logger.error( new StringBuffer()
						.append("CA.getSrcEntries, source entry lookup failure: source entry id=")
						.append(cem.getSrcEntryId())
						.append(" not found in source container id=")
						.append(srcContainer.getId()).toString());
					continue;
					}
				srcEntries.add(srcEntry);
				}
			else
				{
				alNewCaPks.add(caEntry.getPrimaryKey());
				}
			}
		IEntrySet srcEntrySet = AbstractEntrySet.getEntrySet(m_ctx, srcContainer, srcEntries);
		if (alNewCaPks.size() > 0)
			{
			newCaEntries = AbstractEntrySet.getEntrySetByPk(m_ctx, caEntries.getContainer(), alNewCaPks);
			}
		return srcEntrySet;
		}

	public void logErrors(IEntry entry, EntryValidationErrors errors) throws AustinException
		{
		// Builds one message that starts with a line for invalid locations and then lists the
		// global errors comma-separated. It is logged as a failed-checkin event under the key
		// ERRORS.
		StringBuffer buf = new StringBuffer();
		boolean first=true;

		ArrayList invalidAttrs = errors.getGlobals();
		int locErrCnt=errors.getInvalidLocationCnt();
		if (locErrCnt>0)
			{
			// One bad location uses the single-location message. For example, 3 bad locations use
			// the multi-location message with "3".
			if (locErrCnt==1)
				buf.append(m_ctx.getMessage(ResourceList.CONTENT_INFO_ONE_INVALID_LOCATION));
			else
				buf.append(m_ctx.getMessage(ResourceList.CONTENT_INFO_MULTI_INVALID_LOCATIONS,
				new Object[]{String.valueOf(locErrCnt)}));
			buf.append("\n");
			}
		if (invalidAttrs.size() > 0)
			{
			buf.append(invalidAttrs.size()).append(" global errors:\n");
			for (Iterator it=invalidAttrs.iterator(); it.hasNext();)
				{
				Object obj=it.next();
				ValidationError err = (ValidationError)obj;
				if (!first) buf.append(", ");
				buf.append(err.toString(m_ctx));
				first=false;
				}
			}
		HashMap hmAttributes = new HashMap(1);
		ArrayList alErrors = new ArrayList();
		alErrors.add(buf.toString());
		hmAttributes.put("ERRORS", alErrors);
		ColAreaHistory.logColAreaEntryEvent(m_ctx, ColAreaEventTypeEnum.FAILEDCHECKIN_ENUM, entry.getPrimaryKey(), getName(), getWorkflow().getName(), "Checkin", hmAttributes);
		}


	public boolean hasEntries() throws AustinException
		{
		// Counts through the database rather than loading the entries.
		int count = this.getAllEntriesCount();
		if (count > 0)
		    return true;
		return false;
		}

	public void refresh() throws AustinException
		{
		// Repopulates the existing container with refresh set, so the spec is kept. It then
		// recopies views, relations and linked catalogs and saves the container with action 2. For
		// catalogs, linked catalogs are copied twice: once in populateContainer and again here.
		populateContainer(getContainer(), true);
		copyCtgViews();
		copyRelations();
		copyLinkedCatalogs();
		if (getSrcContainer() instanceof ICatalog)	((ICatalog)getContainer()).toDB(2);
		else if (getSrcContainer() instanceof ICategoryTree)
		    ((CategoryTree)getContainer()).toDB(2, new EntryValidationErrors(), SaveEventTypeEnum.CA_WORKFLOW_ENUM);

		}


	/**
	 * Action 0 creates, action 1 deletes, and action 2 saves. A save creates when the area id is
	 * not yet valid. The work joins an outer transaction if one is open, and otherwise this method
	 * commits or rolls back on its own. Any failure is logged and rethrown wrapped in
	 * AustinException.
	 */
	public void toDB(int action) throws AustinException
		{
		IContainer ctg;
		ICategoryTree ctr;

		boolean isInTransactionPreviously = m_ctx.getDBContext().inTransaction();
		try
			{
			if (!isInTransactionPreviously)
				{
				m_ctx.getDBContext().useTransaction();
				}

			if (getSrcContainer() instanceof ICatalog)
				{
				// A new area name must not clash with any catalog, category tree or collaboration
				// area of either container kind.
				if (action == 0 || ((action == 2) && !Checks.isCollaborationAreaIdValid(getId())))
					{
					ctg = m_ctx.getCatalogMgr().newCatalog();
					if (m_ctx.getCatalogMgr().doesCatalogDuplicateNameExist(getName(), CatalogTypeEnum.COLLABORATION_AREA_ENUM) ||
						m_ctx.getCatalogMgr().doesCatalogDuplicateNameExist(getName(), CatalogTypeEnum.CATALOG_ENUM)||
						m_ctx.getCatalogMgr().doesCategoryTreeDuplicateNameExist(getName(), CategoryTreeTypeEnum.CATEGORY_TREE_ENUM)||
						m_ctx.getCatalogMgr().doesCategoryTreeDuplicateNameExist(getName(), CategoryTreeTypeEnum.COLLABORATION_AREA_ENUM))
						{
						throw new AustinException("Catalog or Col Area :[" + getName() + "] already exists");
						}

					}
				else
					{
					ctg = getContainer();
					if (action == 1)
						{
						// Deletion first takes the master lock on the area. The finally block
						// releases it for action 1.
						if (!m_ctx.getLockMgr().acquireMasterLock(LockObjectEnum.COLLABORATION_AREA_ENUM, getId()))
							throw new AustinException("Couldn't lock collaboration area [" + getName() + "] for deletion");
						// The area is removed from the workflow manager's cache and its row is
						// deleted before the container is deleted.
						m_ctx.getWorkflowMgr().uncacheCollaborationArea(this);
						GenWflCoaCollaborationAreaTable.delById(m_ctx, getCompanyId(), getId());
//	remove all the cvi and cvd records related to the container id, company id and obj_type
						GenSecCviCtgView[] cvi =GenSecCviCtgViewTable.getByCmpObject(m_ctx,getCompanyId(),getContainer().getId(), SessionBeanEnum.CTG_ENUM.db);
						for (int i=0;i<cvi.length;i++)
							{
							GenSecCviCtgView genSecCviCtgView = cvi[i];
							int viewId = genSecCviCtgView.getViewId();
							GenSecCvdCtgViewDetailTable.delByViewId(m_ctx, getCompanyId(), viewId);
							GenSecCviCtgViewTable.delByName(m_ctx, getCompanyId(), genSecCviCtgView.getObjectId(), genSecCviCtgView.getObjectType(), genSecCviCtgView.getViewName());
							}
						boolean catalogDeleteSuccess = ((ICatalog)ctg).deleteCatalog();

						// A catalog that cannot be deleted raises the catalog-in-use error, which
						// rolls back the row deletion above when this call owns the transaction.
						if (!catalogDeleteSuccess) throw new AustinException(m_ctx.getMessage(ResourceList.CATALOG_ERROR_CATALOG_IN_USE, new Object[]{}));
						// This commit on the catalog delete path does not check
						// isInTransactionPreviously, unlike the category-tree delete path below.
						m_ctx.getDBContext().commit();
						return;
						}
					// An existing area whose container reference is still empty gets a fresh
					// catalog, which is then populated and saved.
					if (null == ctg)
						{
						ctg = m_ctx.getCatalogMgr().newCatalog();
						}
					}
				((ICatalog)ctg).setName(getName());
				setContainer(ctg);
				populateContainer(ctg, false);

				// Evaluated as (invalid catalog id and action 2) or action 0, either of which
				// saves the catalog as new. For example, action 2 with an unsaved catalog calls
				// toDB(0), and action 2 with a saved catalog calls toDB(2).
				if (!Checks.isCatalogIdValid(ctg.getId()) && action == 2 ||
					action == 0)
				    ((ICatalog)ctg).toDB(0);
				else
				    ((ICatalog)ctg).toDB(action);
				// Runs after the container save, so the row receives the container's database id.
				saveCollaborationArea(ctg, action);
				}
			else if (getSrcContainer() instanceof ICategoryTree)
				{
				if (action == 0 || ((action == 2) && !Checks.isCollaborationAreaIdValid(getId())))
				{
					// A new tree copies the spec, the display and path attributes, the tree type
					// and the object group from the source, and gets a new root category.
					ICategoryTree srcCtr = (ICategoryTree)getSrcContainer();
					ctr = m_ctx.getCatalogMgr().newCategoryTree();
					ctr.setName(getName());
					ctr.setSpec(srcCtr.getSpec());
					ctr.setDisplayAttribute(srcCtr.getDisplayAttribute());
					ctr.setPathAttribute(srcCtr.getPathAttribute());
					ctr.setCategoryTreeTypeEnum(srcCtr.getCategoryTreeTypeEnum());
					ctr.setObjectGroupId(srcCtr.getObjectGroupId());
					ctr.setNewRootCategory();

					// The same four-way name uniqueness check as for catalogs.
					if (m_ctx.getCatalogMgr().doesCategoryTreeDuplicateNameExist(getName(), CategoryTreeTypeEnum.COLLABORATION_AREA_ENUM) ||
						m_ctx.getCatalogMgr().doesCategoryTreeDuplicateNameExist(getName(), CategoryTreeTypeEnum.CATEGORY_TREE_ENUM) ||
						m_ctx.getCatalogMgr().doesCatalogDuplicateNameExist(getName(), CatalogTypeEnum.COLLABORATION_AREA_ENUM)||
						m_ctx.getCatalogMgr().doesCatalogDuplicateNameExist(getName(), CatalogTypeEnum.CATALOG_ENUM))
						{
						throw new AustinException("CategoryTree or Col Area :[" + getName() + "] already exists");
						}
				}
				else
					{
					ctr = (ICategoryTree)getContainer();
					if (null == ctr)
						{
						ctr = m_ctx.getCatalogMgr().newCategoryTree();
						}
					// Deleting a category-tree area takes no master lock. The row is removed
					// first, and then the tree itself is deleted.
					if (action == 1)
					{
					m_ctx.getWorkflowMgr().uncacheCollaborationArea(this);
					GenWflCoaCollaborationAreaTable.delById(m_ctx, getCompanyId(), getId());
					ctr.toDB(action, new EntryValidationErrors(), SaveEventTypeEnum.CA_WORKFLOW_ENUM);
					if (!isInTransactionPreviously)
						{
						m_ctx.getDBContext().commit();
						}
					return;
					}
				}
				ctr.setName(getName());
				setContainer(ctr);
				populateContainer(ctr, false);
				// Chooses a create-save or a plain save with the same precedence as the catalog
				// branch, but the id check applied to the tree is the collaboration-area id check.
				if (!Checks.isCollaborationAreaIdValid(ctr.getId()) && action == 2 ||
					action == 0)
				    ctr.toDB(0, new EntryValidationErrors(), SaveEventTypeEnum.CA_WORKFLOW_ENUM);
				else
				    ctr.toDB(action, new EntryValidationErrors(), SaveEventTypeEnum.CA_WORKFLOW_ENUM);
				saveCollaborationArea(ctr, action);
				}

		    // The lock manager entity is initialized only when action is 0, not when action 2
		    // creates a new area.
		    if (0 == action )
				{
			     m_ctx.getLockMgr().initForEntity( LockObjectEnum.COLLABORATION_AREA_ENUM, getId(), true );
				}

		    // Views, relations and linked catalogs are copied after the container and row are
		    // saved, and they are skipped on deletion.
		    if (action != 1)
			    {
			    copyCtgViews();
			    copyRelations();
			    copyLinkedCatalogs();
			    }
				if (!isInTransactionPreviously)
					{
					m_ctx.getDBContext().commit();
					}
			}
		catch (Exception e)
			{
			logger.error("CollaborationArea::toDB Failed ", e);
			if (!isInTransactionPreviously)
				{
				m_ctx.getDBContext().rollback();
				}
			throw new AustinException(e);
			}
		finally
			{
			if (1 == action)
				m_ctx.getLockMgr().releaseMasterLockForThread( LockObjectEnum.COLLABORATION_AREA_ENUM, getId() );
			}
		}

	private void copyRelations() throws AustinException
		{
		// Only catalogs have relations. The area's existing relations are all deleted and then
		// recreated from the source catalog's relations, with the same hierarchy, spec and
		// inherited groups.
		if (getContainer() instanceof ICatalog)
			{
			RelationContainer[] relCtgs = RelationContainer.getByCtg(m_ctx, (ICatalog)getContainer());
			for (int i = 0; i < relCtgs.length; i++)
				{
				RelationContainer relation = relCtgs[i];
				relation.delete(m_ctx);
				}
			relCtgs = RelationContainer.getByCtg(m_ctx, (ICatalog)getSrcContainer());
			for (int i = 0; i < relCtgs.length; i++)
				{
				RelationContainer relation = relCtgs[i];
				RelationContainer.create(m_ctx, (ICatalog)getContainer(), relation.getHierarchy(), relation.getSpec(), relation.getInhAttrGroupIds());
				}

			}

		}


	public ISpec getSpecForLocationHierarchy(int locHierId)
		{
		// Returns the spec of the first relation on the area catalog whose hierarchy has this id.
		// It returns null for category trees or when there is no match.
		if (getContainer() instanceof ICatalog)
			{
			RelationContainer[] relCtgs = RelationContainer.getByCtg(m_ctx, (ICatalog)getContainer());
			for (int i = 0; i < relCtgs.length; i++)
				{
				RelationContainer relation = relCtgs[i];
				if (relation.getHierarchy().getId() == locHierId)
					return relation.getSpec();
				}
			}
		return null;
		}



//	Split the nodeIds into the node ids defined by the specs of the
//	workflow-available location hierarchies and the other node ids
	public HashMap splitNodeSetByModifyAvailability(HashMap locationHierarchyAvailabilities, ArrayList alNodeIds)
		{
		// The keys are location hierarchy ids as strings, and a value of "Y" marks a hierarchy as
		// workflow-available. Each node goes to an available hierarchy whose spec defines it, in
		// the map's iteration order. Leftover nodes go under the default category-tree id. For
		// example, {"10":"Y","11":"N"} with nodes ["5","6"], where hierarchy 10 defines 5, gives
		// {"10":["5"], default:["6"]}.
		ArrayList alRemainingNodes = new ArrayList(alNodeIds);
		HashMap hmSplitNodes = new HashMap();
		for (Iterator it = locationHierarchyAvailabilities.keySet().iterator(); it.hasNext(); )
			{
			// Keys and node ids must be numeric strings, because both are parsed with
			// Integer.parseInt.
			int locHierId = Integer.parseInt((String)it.next());

			// If not workflow-available then include as non-location node
			String sAvailableWfl = (String)locationHierarchyAvailabilities.get(locHierId + "");
			boolean bAvailableWfl = ((null != sAvailableWfl &&
									  sAvailableWfl.equals("Y")) ? true : false);
			if (bAvailableWfl)
				{
				ISpec secondarySpec = getSpecForLocationHierarchy(locHierId);
				ArrayList alThis = new ArrayList();

				if (secondarySpec != null)
					{
					for (Iterator it2 = alRemainingNodes.iterator(); it2.hasNext(); )
						{
				    	int nodeId = Integer.parseInt( (String)it2.next() );
				    	if (secondarySpec.definesNode(nodeId))
							{
						    alThis.add(nodeId + "");
				    		// Removing the node keeps a later hierarchy from claiming it too.
				    		it2.remove();
				    		}
				    	}
		    		}
				if (alThis.size() > 0)
					{
					hmSplitNodes.put(locHierId + "", alThis);
					}
				}
			}
		if (alRemainingNodes.size() > 0)
			{
			hmSplitNodes.put(Checks.CATEGORY_TREE_ID_DEFAULT_VALUE + "", alRemainingNodes);
			}
		return hmSplitNodes;
		}


	private void copyCtgViews() throws AustinException
		{
		// The seen set keeps each nested workflow from being processed more than once. It holds
		// workflow ids as strings.
		Set seenWorkflows = new HashSet();
		copyCtgViews(seenWorkflows, getWorkflow());
		}

	private void copyCtgViews(Set seenWorkflows, IWorkflow wfl) throws AustinException
		{
		// Nested workflow steps are followed recursively. Other steps have their step row looked
		// up, and when the step's view id is positive, the collaboration-area view is built from
		// it.
		for (Iterator it = wfl.getSteps().iterator(); it.hasNext(); )
			{
			IWorkflowStep wflStep = (IWorkflowStep)it.next();
			if (wflStep instanceof NestedWorkflowStep)
				{
				NestedWorkflowStep wflWflStep = (NestedWorkflowStep)wflStep;
				IWorkflow wflWfl = wflWflStep.getNestedWorkflow();
				if (!seenWorkflows.contains("" + wflWfl.getId()))
					{
					copyCtgViews(seenWorkflows, wflWfl);
					// A workflow is added to the seen set only after its recursion finishes.
					seenWorkflows.add("" + wflWfl.getId());
					}
				}
			else
				{
				int iStepId = wflStep.getId();
				GenWflStdStepDef stepDb = GenWflStdStepDefTable.getById(m_ctx, getCompanyId(), iStepId);
				// A step with no step row stops the whole copy with an exception.
				if (null == stepDb) throw new AustinException("Database lookup failed for iStepId=" + iStepId);
				int iViewId = stepDb.getViewId();
				if (iViewId > 0)
					{
				    m_ctx.getCtgViewMgr().CollAreaViewFromWflStepView(this, wflStep, iViewId);
				    }
				}
			}
		}

	private void populateContainer(IContainer container, boolean refresh) throws AustinException
		{
		IContainer srcContainer = null;

		// A catalog gets the collaboration-area type, the name, the source spec (except on
		// refresh), the object group, the source's primary and other category trees, and the
		// source's script attributes. A category tree instead copies the source's attributes.
		if (container instanceof ICatalog)
			{
			ICatalog ctg = (ICatalog) container;
			srcContainer = getSrcContainer();

			ctg.setCatalogType(CatalogTypeEnum.COLLABORATION_AREA_ENUM.db);
			ctg.setName(getName());

			if (!refresh)
				{
				ctg.setSpec(srcContainer.getSpec());
				}

			ctg.setObjectGroupId(getObjectGroupId());

			// The primary tree and every tree in the source's list are added, so checked-out items
			// can keep their categories.
			ctg.setPrimaryCategoryTree( ((ICatalog)srcContainer).getPrimaryCategoryTree() );
//	add all the category trees of the source catalog to the collaboration area
			ArrayList ctrs = ((ICatalog)srcContainer).getCategoryTreeList();
			for (int i=0; i<ctrs.size(); i++)
				{
				ICategoryTree ctr = (ICategoryTree)ctrs.get(i);
				ctg.addToCategoryTreeList(ctr);
				}
			if (((ICatalog)srcContainer).getCategoryTreeListIds() != null)
			    ctg.setAttributeValues(CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db, ((ICatalog)srcContainer).getCategoryTreeListIds());

			ctg.setAttributeValue(ContainerAttributeEnum.PRE_SCRIPT_NAME_ENUM.db, srcContainer.getAttributeValue(ContainerAttributeEnum.PRE_SCRIPT_NAME_ENUM.db));
			ctg.setAttributeValue(ContainerAttributeEnum.SCRIPT_NAME_ENUM.db, srcContainer.getAttributeValue(ContainerAttributeEnum.SCRIPT_NAME_ENUM.db));
			ctg.setAttributeValue(ContainerAttributeEnum.POST_SAVE_SCRIPT_NAME_ENUM.db, srcContainer.getAttributeValue(ContainerAttributeEnum.POST_SAVE_SCRIPT_NAME_ENUM.db));
			// With no override attribute, the source's entry build script is copied. When the
			// override is "true", the catalog's own value is written back. Any other value leaves
			// the attribute untouched.
			String override = ctg.getAttributeValue(ContainerAttributeEnum.EBS_SOURCE_OVERRIDE_ENUM.db);
			if (override == null)
				ctg.setAttributeValue(ContainerAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db, srcContainer.getAttributeValue(ContainerAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db));
			else if (override.equals("true"))
				ctg.setAttributeValue(ContainerAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db, ctg.getAttributeValue(ContainerAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db));
			ctg.setAttributeValue(CatalogAttributeEnum.PREVIEW_SCRIPT_NAME_ENUM.db, srcContainer.getAttributeValue(CatalogAttributeEnum.PREVIEW_SCRIPT_NAME_ENUM.db));
			ctg.setAttributeValue(ContainerAttributeEnum.USER_DEFINED_CORE_ATTRIBUTE_GROUP_ENUM.db, srcContainer.getAttributeValue(ContainerAttributeEnum.USER_DEFINED_CORE_ATTRIBUTE_GROUP_ENUM.db));
			ctg.setAttributeValue(ContainerAttributeEnum.DISPLAY_ATTRIBUTE_ENUM.db, ((ICatalog)srcContainer).getAttributeValue(ContainerAttributeEnum.DISPLAY_ATTRIBUTE_ENUM.db));

//	copy the linked catalogs of the source catalog in
//	tctg_cgm_catalog_catalog_map and associate them to the collaboration area
			copyLinkedCatalogs();
			}
		else if (container instanceof ICategoryTree)
			{
			ICategoryTree ctr = (ICategoryTree) container;
			srcContainer = getSrcContainer();

			ctr.setCategoryTreeType(CategoryTreeTypeEnum.COLLABORATION_AREA_ENUM.db);
			ctr.setName(getName());

			HashMap hm_attrs = srcContainer.getAttributes();
			Iterator i = hm_attrs.keySet().iterator();
			while (i.hasNext())
				{
				String attr_name = (String)i.next();
				ArrayList attr_list = (ArrayList)hm_attrs.get(attr_name);
				if (attr_list != null && attr_name != null)
					{
					// The root category id and spec id are skipped, so the new tree keeps its own
					// root and spec. Every other source attribute with a non-null name and list is
					// copied.
					if (!( attr_name.equals(CategoryTreeAttributeEnum.ROOT_CATEGORY_ID_ENUM.db) || attr_name.equals(ContainerAttributeEnum.SPEC_ID_ENUM.db)))
						ctr.setAttributeValues(attr_name, attr_list);
					}

				}

			ctr.setObjectGroupId(getObjectGroupId());
			}
		}


	private void copyLinkedCatalogs() throws AustinException
		{
		// Reads m_colArea and m_srcContainer directly rather than through getSrcContainer, so both
		// must already be set.
		int colAreaCtgId = m_colArea.getId();

		//	Delete all other linked container entries for collaboration area
		GenCtgCgmCatalogCatalogMapTable.delBySrcCtgId(m_ctx, m_ctx.getCompanyId(), colAreaCtgId);

		// 	Insert a new linked catalog entry for current collaboration area and source container
		String insertQuery =
		"\n INSERT INTO tctg_cgm_catalog_catalog_map\n" +
			"     (SELECT   cgm_company_id,\n" +
			"               " + colAreaCtgId + "," + "\n" +
			"               cgm_src_node_id," + "\n" +
			"               cgm_dst_ctg_id," + "\n" +
			"               cgm_dst_node_id," + "\n" +
			"               cgm_version_id," + "\n" +
			"               cgm_next_version_id" + "\n" +
			"        FROM   tctg_cgm_catalog_catalog_map" + "\n" +
			"        WHERE  cgm_company_id = " + m_ctx.getCompanyId() + "\n" +
			"        AND    cgm_next_version_id = " + Const.MAX_VERSION + "\n" +
			"        AND    cgm_src_ctg_id = " + m_srcContainer.getId() + ")";
		// Copies the source catalog's current-version link rows with the area catalog id as the
		// new source id. Because of the delete above, repeated calls do not multiply rows.
		m_ctx.getDBContext().executeUpdate(insertQuery);
		}

	private void saveCollaborationArea(IContainer container, int action) throws AustinException
		{
		IContainer srcContainer = null;
		String container_type = "";

		// The container type stored in the row follows the class of the working container.
		if (container instanceof ICatalog)
			{
			srcContainer = getSrcContainer();
			container_type = ContainerTypeEnum.CATALOG_ENUM.db;
			}
		else if (container instanceof ICategoryTree)
			{
			srcContainer = getSrcContainer();
			container_type = ContainerTypeEnum.CATEGORY_TREE_ENUM.db;
			}

		GenWflCoaCollaborationArea coa = new GenWflCoaCollaborationArea();
		coa.setName(getName());
		// A new area gets an id from the sequence. An existing one has its row deleted and
		// reinserted under the same id.
		if (action == 0 || (action == 2 && !Checks.isCollaborationAreaIdValid(getId())))
			{
			coa.setId(GenWflCoaCollaborationAreaTable.getSequence(m_ctx));
			}
		else
			{
			GenWflCoaCollaborationAreaTable.delById(m_ctx, m_ctx.getCompanyId(), getId());
		    coa.setId(getId());
			}
		coa.setCmpId(m_ctx.getCompanyId());
		coa.setContainerType(container_type);
		coa.setSrcContainerId(srcContainer.getId());
		coa.setDstContainerId(container.getId());
		coa.setWflId(getWorkflow().getId());

		coa.setDesc(getDesc());
		// Without a deadline, the fields from a default WorkflowDeadline are stored instead.
		if (null != getDeadline())
			{
			coa.setDeadlineDuration(getDeadline().getDuration());
			coa.setDeadlineDate(getDeadline().getDate());
			}
		else
			{
			WorkflowDeadline deadline = new WorkflowDeadline();
			coa.setDeadlineDuration(deadline.getDuration());
			coa.setDeadlineDate(deadline.getDate());
			}
		coa.setDeleteOnEmpty(((getDeleteOnExitFlag()) ? 'Y':'N'));
		// The id is stored on the instance before insertion, so later steps in toDB (lock init,
		// view copy) use it.
		m_iColAreaId = coa.getId();

		ArrayList performers = getAdminPerformers();
		// Saving requires at least one admin user or role. Inside toDB, the exception rolls back
		// the row deletion above when toDB owns the transaction.
		if (performers.size()<1)
		{
			throw new AustinException("Cannot save a collaboration area without performers");
	    }

		ArrayList adminUsers = new ArrayList();
		ArrayList adminRoles = new ArrayList();
		// Admin ids are split by performer type and stored as comma-separated strings, such as
		// "12,45" for users and "3" for roles.
		for (int i=0; i<performers.size(); i++)
			{
			WorkflowPerformer wfp = (WorkflowPerformer)performers.get(i);
			if (wfp.getType() == WorkflowPerformerTypeEnum.USER_ENUM)
				adminUsers.add(wfp.getId() + "");
			else if (wfp.getType() == WorkflowPerformerTypeEnum.ROLE_ENUM)
				adminRoles.add(wfp.getId() + "");
			}
		coa.setAdminUsers(DelimitedStringTools.arrayListToDelim(adminUsers, ","));
		coa.setAdminRoles(DelimitedStringTools.arrayListToDelim(adminRoles, ","));

		coa.setObjectGroupId(getObjectGroupId());

		WorkflowDeadline wfd = getDeadline();
		// Reapplies only the field that matches the deadline type: the duration for duration
		// deadlines and the date for date deadlines.
		if (wfd != null)
			{
			if (WorkflowDeadlineTypeEnum.DURATION_ENUM == wfd.getType())
				{
				coa.setDeadlineDuration(wfd.getDuration());
				}
			else if (WorkflowDeadlineTypeEnum.DATE_ENUM == wfd.getType())
				{
				coa.setDeadlineDate(wfd.getDate());
				}
			}

		GenWflCoaCollaborationAreaTable.insertAll(m_ctx, coa);
		// Cached per-user area id lists are flushed, so searches see the saved area.
		CollaborationAreaSearchCriteria.flushCachedCaIdsForUser(m_ctx);
		}

	public String toString()
		{
		StringBuffer sbNodeIds = new StringBuffer();
		// Calls getAttributeIds, which may load the workflow and fill the node id cache.
		ArrayList alNodes = getAttributeIds();
		for (int i = 0; i < alNodes.size(); i++)
			{
			sbNodeIds.append((String)alNodes.get(i));
			sbNodeIds.append(",");
			}
		return new StringBuffer()
			.append("<== object 'CollaborationArea'\n")
			.append("name [").append(m_sColAreaName).append("]\n")
			.append("src ctg: ").append(m_srcContainer).append("\n")
			.append("col area ctg: ").append(m_colArea).append("\n")
			.append("==>\n").toString();
		}

	public static void printUsage(int nReturnCode)
		{
		System.out.println( new StringBuffer ()
							.append( "Usage:\n" )
							.append("-collaboration_area_name=xxx ")
							.append("-source_catalog_id=yyy ")
							.append("-workflow_id=zzz ")
							.append("-node_id=aaa ")
							.append("-object_group_id=bbb ")
							.append("-company_id=ccc\n")
							.append("--help")
							.toString());
		// Ends the JVM with the given code right after printing the usage line.
		System.exit(nReturnCode);
		}

	/**
	* addColAreaInfoGroups adds entries to the input attributes based
	* upon the attribute group ids included in the workflow data
	*/
	public void addColAreaInfoGroups(IAttributes attributes)
		{
		// With no attribute groups, only the default node key is mapped to this area's id, and the
		// method returns before the recategorization key is considered. For example, groups
		// ["7","9"] in area 42 give "7"->"42" and "9"->"42", plus "-3"->"42" when a step can
		// recategorize.
		ArrayList alGroups = getAttributeGroupIds();
		String sCaId = getId() + "";
		if (alGroups.size() == 0)
			{
			attributes.addToValues(Checks.NODE_ID_DEFAULT_VALUE + "", sCaId);
			return;
			}
		for (int i = 0; i < alGroups.size(); i++)
			{
			String groupId = (String)alGroups.get(i);
			if (groupId != null)
				{
				attributes.setValue(groupId, sCaId);
				}
			}
		if (getWorkflow().canAnyStepRecategorize())
			{
			attributes.setValue(RECATEGORIZATION_NODE_ID + "", sCaId);
			}
		}


	public boolean isAlreadyCheckedOut(IAttributes attributes)
		{
		// Returns true when any key maps to this area's id. For example, {"101":"42"} on area 42
		// gives true, and on area 43 gives false.
		Set hsNodeIds = attributes.getAllNames();
		if (0 == hsNodeIds.size()) return false;
		Iterator i = hsNodeIds.iterator();
	    while ( i.hasNext() )
			{
			String nodeId = (String) i.next();
			String caId = attributes.getValue(nodeId);
			if (caId.equals(getId() + "")) return true;
			}
		return false;
		}

	/**
	* IsAnyAttributeLocked determines if any of the attributes in the
	* input attribute set are locked based upon the ArrayLists in this CollaborationArea
	*/
	public boolean isAnyAttributeLocked(IAttributes attributes)
		{
		Set hsNodeIds = attributes.getAllNames();
		// Locked if the default node belongs to this area, or if the workflow can recategorize and
		// the recategorization key is present. That key counts whichever area owns it, because its
		// value is not compared.
		if ((hsNodeIds.contains(Checks.NODE_ID_DEFAULT_VALUE + "") &&
			 attributes.getValue(Checks.NODE_ID_DEFAULT_VALUE + "").equals(getId() + "")) ||
		    (getWorkflow().canAnyStepRecategorize() && hsNodeIds.contains(RECATEGORIZATION_NODE_ID + ""))){
			 return true;
		}

		// Otherwise, locked when any of this area's attribute node ids appears as a key.
		return isAnyNodeCheckedOut(hsNodeIds);
		}

	public boolean isAnyNodeCheckedOut(Set hsNodeIds)
		{
		// Uses the cached node id list from getAttributeIds.
		return isAnyNodeCheckedOut(hsNodeIds, getAttributeIds());
		}

	/** Returns true if any of the node ids in alNodes is contained in hsNodeIds.
	*/
	public static boolean isAnyNodeCheckedOut(Set hsNodeIds, ArrayList alNodes)
		{
		// Scans the node ids in list order and stops at the first one present in the set.
		for (int i = 0; i < alNodes.size(); i++)
			{
			String nodeId = (String)alNodes.get(i);
			if (hsNodeIds.contains(nodeId))
				{
				return true;
				}
			}
		return false;
		}

	public void insertIntoCem(int caCtgId, int newEntryId, int srcCtgId, int srcEntryId) throws AustinException
		{
		final String this_function="CollaborationArea::insertIntoCem";
		m_ctx.getPerfLog().beginIteration(this_function);
		// The company id comes from the working container, not from the session context.
		GenWflCemCollEntryMapping cam = new GenWflCemCollEntryMapping(getCompanyId(), caCtgId, newEntryId, srcCtgId, srcEntryId);
		GenWflCemCollEntryMappingTable.insert(m_ctx, cam);
		m_ctx.getPerfLog().endIteration(this_function);
		}

	public IEntry getEntryInStepForPk(IStepAtPath stepAtPath, String pk) throws AustinException
		{
		IQuery query;
		// execute the query to return the unique entryId from the GenWflCaeCollAreaEntry table by caId
		// stepPathId and primary key value wrapped up in one call

		if (isContainerTypeCatalog()) 
			query = QueryExec.getCollabEntryIdForPrimaryKeyAtStepQ(m_ctx, getId(), stepAtPath.getPathDb().getId(), pk);
		else 
			query = QueryExec.getCollabEntryIdForPrimaryKeyAtStepCategoryQ(m_ctx, getId(), stepAtPath.getPathDb().getId(), pk);
		
		// The query returns the entry ids at this step path that carry the given primary key.
		Int1DProcessor processor=(Int1DProcessor)Int1DProcessor.inst();
		int[] result = (int[])query.execute(processor);
		// Exactly one match returns an entry. Zero or several matches return null.
		if (result.length == 1)
			{
			int entryId = result[0];
			// Catalog areas load the item at the container's version. Category-tree areas load the
			// category.
			if (getContainerType() == ContainerTypeEnum.CATALOG_ENUM)
				return Item.getByIdVersion(m_ctx, (ICatalog)getContainer(), entryId, getVersionId());
			else return Category.getById(m_ctx, (CategoryTree)getContainer(), entryId);
			}
		return null;
		}


	public IEntrySet getAllEntriesInStep(IStepAtPath stepAtPath) throws AustinException
		{
		// Selects by the step path's database id. The returned set holds items or categories
		// according to the container flag.
		GenWflCaeCollAreaEntry[] cae = GenWflCaeCollAreaEntryTable.getByCaStepPathId(m_ctx, getCompanyId(), getId(), stepAtPath.getPathDb().getId());
		if (m_bCatalogContainer)
			{
			int[] itemIds = new int[cae.length];
			for (int i=0; i<cae.length; i++)
				{
				itemIds[i] = cae[i].getEntryId();
				}
			return new ItemSet(m_ctx, (ICatalog)getContainer(), itemIds, false);
			}
		else
			{
			int[] entryIds = new int[cae.length];
			for (int i = 0; i < cae.length; i++)
				{
				entryIds[i] = cae[i].getEntryId();
				}
			return new CategorySet(m_ctx, (ICategoryTree)getContainer(), entryIds, false);
			}
		}

	public List getStepsForEntry(IEntry entry) throws AustinException
		{
		// One StepAtPath per entry row of this entry in this area, in row order.
		GenWflCaeCollAreaEntry[] cae = GenWflCaeCollAreaEntryTable.getByCaEntryId(m_ctx, getCompanyId(), getId(), entry.getId());
		List stepAtPathList = new ArrayList(cae.length);
		for (int i = 0; i < cae.length; i++)
			{
			IStepAtPath stepAtPath = StepAtPath.getById(m_ctx, cae[i].getStepPathId());
			stepAtPathList.add(stepAtPath);
			}
		return stepAtPathList;
		}


	public IEntrySet getAllEntries() throws AustinException
		{
		// The id array gets one element per entry row of the area.
		GenWflCaeCollAreaEntry[] cae = GenWflCaeCollAreaEntryTable.getByCaId(m_ctx, getCompanyId(), getId());
		if (m_bCatalogContainer)
			{
			int[] itemIds = new int[cae.length];
			for (int i=0; i<cae.length; i++)
				{
				itemIds[i] = cae[i].getEntryId();
				}
			return new ItemSet(m_ctx, (ICatalog)getContainer(), itemIds, false);
			}
		else
			{
			int[] entryIds = new int[cae.length];
			for (int i = 0; i < cae.length; i++)
				{
				entryIds[i] = cae[i].getEntryId();
				}
			return new CategorySet(m_ctx, (ICategoryTree)getContainer(), entryIds, false);
			}
		}


	public int getAllEntriesCount() throws AustinException
		{
		// Counts all entry rows of the area through a database query.
		return QueryExec.getCaEntryCount(m_ctx, m_ctx.getCompanyId(), getId());
		}

	public int getStepEntriesCount(IStepAtPath stepAtPath) throws AustinException
		{
		// Counts the entry rows at this step path's database id.
		return QueryExec.getCaStepEntryCount(m_ctx, m_ctx.getCompanyId(), getId(), stepAtPath.getPathDb().getId());
		}


	/* Gets the entries of a step that have the given attribute value */
	/* We are considering all the node values that come from the UI as Strings here! */
	public IItemSet getEntriesInStepByAttribute(String stepAtPath, String node_path, String node_value,
												String sort_node_path, boolean ascending,
												int start_index, int end_index) throws AustinException
		{
		// Resolves the step, the filter node and the sort node, which may be the same node. It
		// returns null if the step, the filter node or the container is missing. The filter value
		// is parsed according to the node's database type.
		IStepAtPath step = StepAtPath.getByTextPath( getContext(), getWorkflow().getId(), stepAtPath );
		INode node = getSpec().getINode( node_path );
		INode sort_node = node;
		if ( !node_path.equals(sort_node_path) ) sort_node = getSpec().getINode( sort_node_path );

		ICatalog ctg = ( ICatalog )getContainer();
		if ( null == node || null == step || null == ctg ) return null;

		String[][] result;
		String defaultValue = node_value;

		// NUMBER values are parsed as double and INTEGER values as long, so a non-numeric value
		// raises NumberFormatException. String values are matched upper-cased.
		DbTypeEnum type = DBTypeUtility.getDbTypeForBasicType( node.getBasicType() );
		switch ( type.num )
			{
			case DbTypeEnum.NUMBER:
				result = QueryExec.getEntriesInStepByAttributeNumber(m_ctx, node.getId(), Double.parseDouble( defaultValue ), ctg.getId(), getId(), step.getId(),
														   getCompanyId(), getCompanyId(), ctg.getId(), sort_node.getId(), getCompanyId() );
				break;
			case DbTypeEnum.INTEGER:
				result = QueryExec.getEntriesInStepByAttributeNumber(m_ctx, node.getId(), Long.parseLong( defaultValue ), ctg.getId(), getId(), step.getId(),
														   getCompanyId(), getCompanyId(), ctg.getId(), sort_node.getId(), getCompanyId() );
				break;
			case DbTypeEnum.VARCHAR2:
				result = QueryExec.getEntriesInStepByAttributeVarchar2(m_ctx, node.getId(), defaultValue.toUpperCase(), ctg.getId(), getId(), step.getId(),
															 getCompanyId(), getCompanyId(), ctg.getId(), sort_node.getId(), getCompanyId() );
				break;
			case DbTypeEnum.DATE:

				// For date filters, the sort column is chosen by the sort node's type: string,
				// date or numeric values.
				DbTypeEnum sort_node_type = DBTypeUtility.getDbTypeForBasicType( sort_node.getBasicType() );
				String sub_sort = "";
				switch ( sort_node_type.num )
					{
					case DbTypeEnum.VARCHAR2:
						sub_sort += "ATTRS.ITA_VALUE_STRING";
						break;
					case DbTypeEnum.DATE:
						sub_sort += "ATTRS.ITA_VALUE_DATE";
						break;
					default:
						sub_sort += "ATTRS.ITA_VALUE_NUMERIC";
						break;
					}
				// The right outer join keeps every item that matches the date, even when it has no
				// value for the sort node.
				String sql = "\nSELECT ITEMS.ITEM_ID, " + sub_sort + "\n" +
							 "FROM TCTG_ITA_ITEM_ATTRIBUTES ATTRS" + "\n" +
							 "RIGHT OUTER JOIN  (" + "\n" +
							 "\tSELECT ITA_ITEM_ID ITEM_ID" + "\n" +
							 "       \tFROM TCTG_ITA_ITEM_ATTRIBUTES" + "\n" +
							 "\t\tWHERE ITA_NODE_ID = " + node.getId() + "\n" +
							 "\t\tAND ITA_VALUE_DATE = " + DBConst.getTimestampBindStr( node_value ) + "\n" +
							 "       \tAND ITA_NEXT_VERSION_ID >= " + Const.MAX_VERSION + "\n" +
							 "\t\tAND ITA_VERSION_ID <= " + Const.MAX_VERSION + "      " + "\n" +
							 "\t    AND ITA_CATALOG_ID = " + ctg.getId() + "\n" +
							 "       \tAND ITA_ITEM_ID IN ( " + "\n" +
							 "       \t\tSELECT CAE_ENTRY_ID  " + "\n" +
							 "\t     \t\tFROM TWFL_CAE_COLL_AREA_ENTRY" + "\n" +
							 "           \t\tWHERE CAE_CA_ID = " + getId() + "\n" +
							 "           \t\tAND CAE_STEP_PATH_ID = " + step.getId() + "\n" +
							 "\t\t\t\tAND  CAE_CMP_ID = " + getCompanyId() + ") " + "\n" +
							 "\t\tAND ITA_COMPANY_ID= " + getCompanyId() + "\n" +
							 "\t) ITEMS" + "\n" +
							 "ON  ATTRS.ITA_ITEM_ID = ITEMS.ITEM_ID " + "\n" +
							 "AND ATTRS.ITA_NEXT_VERSION_ID >= " + Const.MAX_VERSION + "\n" +
							 "AND ATTRS.ITA_VERSION_ID <= " + Const.MAX_VERSION + "     " + "\n" +
							 "AND ATTRS.ITA_CATALOG_ID = " + ctg.getId() + "\n" +
							 "AND ATTRS.ITA_NODE_ID = " + sort_node.getId() + "\n" +
							 "AND ATTRS.ITA_COMPANY_ID= " + getCompanyId() + "\n" +
							 "ORDER BY " + sub_sort;
				result = m_ctx.getDBContext().executeQuery( sql );
				break;
			default:
				// Any other value type raises a plain AustinException.
				throw new AustinException();
			}
		// Descending order reverses only column 0, the entry ids. For example, ids [5,8,9] become
		// [9,8,5].
		if ( !ascending )
			{
			int end = result.length - 1;
			for ( int i = 0; i < result.length / 2; i++, end-- )
				{
				String temp = result[ i ][ 0 ];
				result[ i ][ 0 ] = result[ end ][ 0 ];
				result[ end ][ 0 ] = temp;
				}
			}
		// A negative start becomes 0. An end that is negative or beyond the row count becomes the
		// row count. For example, with 10 rows, start 3 and end 20 give 7 ids, from rows 3 to 9.
		int start = ( start_index < 0 ) ? 0 : start_index;
		int end =
			( ( end_index <= result.length && end_index >= 0 )
			  ? end_index
			  : result.length );
		int[] ids = new int[ end - start ];
		for ( int i = start, array_ptr = 0;
			  i < end && array_ptr < end - start; array_ptr++, i++ )
			{
			ids[ array_ptr ] = Integer.parseInt( result[ i ][ 0 ] );
			}
		return new ItemSet( getContext(), ctg, ids, false );
		}

	public static String[] getColAreaNamesForUser(AustinContext ctx)
		{
		// Combines two criteria: the area's object group is among the groups with list permission
		// for the current user, and the user performs some step. Results are sorted by name
		// ascending.
		int iObjectActionId = ObjectActionInfo.CollaborationArea__list;
		MultiTypeList objectGroupIdList = ctx.getSecurityContext().getObjectGroupsWithObjectAction(iObjectActionId);
		// StringUtils.checkString supplies "-1" as the fallback value for the joined group ids.
		String sDelimitedObjectGroupIds = StringUtils.checkString(DelimitedStringTools.arrayListToDelim(objectGroupIdList,","),"-1");
		ArrayList alSearchCriteria = new ArrayList();
		CollaborationAreaSearchCriteria searchCriterion = new CollaborationAreaSearchCriteria(ctx,ConsoleSearchCriteriaEnum.USER_ACCESSIBLE_ENUM, true);
		searchCriterion.setPredicate(SearchPredicateEnum.IN_ENUM);
		searchCriterion.setSearchData(sDelimitedObjectGroupIds);
		alSearchCriteria.add( searchCriterion );
		searchCriterion = new CollaborationAreaSearchCriteria(ctx,ConsoleSearchCriteriaEnum.STEPS_WITH_ME_AS_PERFORMER_ENUM, true);
		alSearchCriteria.add( searchCriterion );
		ISortCriteria sortCriteria = new CollaborationAreaSortCriteria(ctx, true, ConsoleSortingCriteriaEnum.COLLABORATION_AREA_NAME_ENUM, SortingOrderEnum.ASCENDING_ENUM);
		IIdSource idSource = new SortedQueryIdSource( ctx, alSearchCriteria, sortCriteria );
		int[] aIdList  =idSource.getIds();
		String[] res=new String[aIdList.length];
		for(int i=0;i<aIdList.length;i++)
			res[i]=getNameFromId(ctx, aIdList[i]);
		return res;
		}


	public static String[] getColAreaNamesForRole(AustinContext ctx, int role_id)
	{
	// Role variant. Groups come from the role's permissions, and the step criterion matches the
	// role id exactly.
	int iObjectActionId = ObjectActionInfo.CollaborationArea__list;
	MultiTypeList objectGroupIdList = ctx.getSecurityContext().getObjectGroupsWithObjectActionForRole(iObjectActionId, role_id);
	String sDelimitedObjectGroupIds = StringUtils.checkString(DelimitedStringTools.arrayListToDelim(objectGroupIdList,","),"-1");
	ArrayList alSearchCriteria = new ArrayList();
	CollaborationAreaSearchCriteria searchCriterion = new CollaborationAreaSearchCriteria(ctx,ConsoleSearchCriteriaEnum.ROLE_ACCESSIBLE_ENUM, true);
	searchCriterion.setPredicate(SearchPredicateEnum.IN_ENUM);
	searchCriterion.setSearchData(sDelimitedObjectGroupIds);
	alSearchCriteria.add( searchCriterion );
	searchCriterion = new CollaborationAreaSearchCriteria(ctx,ConsoleSearchCriteriaEnum.STEPS_WITH_ROLE_AS_PERFORMER_ENUM, true);
	searchCriterion.setSearchData(new Integer(role_id).toString());
	searchCriterion.setPredicate(SearchPredicateEnum.EXACT_MATCH_ENUM);
	alSearchCriteria.add( searchCriterion );
	ISortCriteria sortCriteria = new CollaborationAreaSortCriteria(ctx, true, ConsoleSortingCriteriaEnum.COLLABORATION_AREA_NAME_ENUM, SortingOrderEnum.ASCENDING_ENUM);
	IIdSource idSource = new SortedQueryIdSource( ctx, alSearchCriteria, sortCriteria );
	int[] aIdList  =idSource.getIds();
	String[] res=new String[aIdList.length];
	for(int i=0;i<aIdList.length;i++)
		res[i]=getNameFromId(ctx, aIdList[i]);
	return res;
	}


	private GenWflCoaCollaborationArea getGenCoa()
		{
		// Null for instances that were not built from a stored row.
		return m_genCoa;
		}

	public ArrayList getWflStepsForUser()
		{
		int cmpId = m_ctx.getCompanyId();
		int caId = getId();
		int rootWflId=getWorkflow().getId();
		int userId = m_ctx.getSecurityContext().getUserId();
		ArrayList alRes=new ArrayList();
		// Administrators get the full step view from getWflStepsForAdmin. Other users get only the
		// steps the query returns for them. Each result is a pair of column 1 and column 6 of the
		// query row, the step path and its entry count.
		if (isUserAdmin(m_ctx.getSecurityContext().getUsername()))
			alRes = getWflStepsForAdmin();
		else
			{
			String res[][]=QueryExec.getColAreaEntriesCountInStepsForUser(m_ctx, cmpId, caId, cmpId, rootWflId, userId, userId, cmpId, cmpId);
			for(int i=0;i<res.length;++i)
				alRes.add(new String[]{res[i][1],res[i][6]});
			}
		return alRes;
		}

	private ArrayList getWflStepsForAdmin()
		{
		int cmpId = m_ctx.getCompanyId();
		int caId = getId();
		int rootWflId=getWorkflow().getId();
		String res[][]=QueryExec.getColAreaEntriesCountInSteps(m_ctx, cmpId, caId, cmpId, rootWflId);
		String sStepType = null;
		int iItemCount = 0;
		ArrayList alRes=new ArrayList();
		if(res!=null)
			for(int i=0;i<res.length;++i)
				{
				// Column 3 holds the step type and column 6 the entry count. A count that is not
				// numeric counts as 0.
				sStepType = res[i][3];
				iItemCount = StringUtils.checkInt(res[i][6],0);
				// skip empty initial, end, nested workflow and fixit steps, and all automated steps
				if ( ( iItemCount == 0 ) && ( sStepType.equals(WorkflowStepTypeEnum.INITIAL_ENUM.db)||
										sStepType.equals(WorkflowStepTypeEnum.SUCCESS_ENUM.db) ||
										sStepType.equals(WorkflowStepTypeEnum.FAILURE_ENUM.db) ||
										sStepType.equals(WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db) ||
										sStepType.equals(WorkflowStepTypeEnum.FIXIT_ENUM.db) ) ||  
					  (sStepType.equals(WorkflowStepTypeEnum.AUTOMATED_ENUM.db)))
					{
					continue;
					}
				alRes.add(new String[]{res[i][1],res[i][6]});
				}
		return alRes;
		}

	public ArrayList getWflStepsForRole(String roleName)
		{
		int cmpId = m_ctx.getCompanyId();
		int caId = getId();
		int rootWflId=getWorkflow().getId();
		ArrayList alRes=new ArrayList();
		// A role with area admin rights gets the full admin step view. Otherwise the role-specific
		// query decides.
		if (isRoleAdmin(roleName))
		    alRes = getWflStepsForAdmin();
		else
			{
			String res[][]=QueryExec.getColAreaEntriesCountInStepsForRole(m_ctx, cmpId, caId, cmpId, rootWflId, roleName, cmpId, cmpId);
			if(res!=null)
				for(int i=0;i<res.length;++i)
					{
					alRes.add(new String[]{res[i][1],res[i][6]});
					}
			}
		return alRes;
		}

	public String getAccessibleStepsInfoInXML(String [][] stepsAndCount)
		{
		String nameSpace="wpc";
		String sCollabArea = new StringBuffer().append(nameSpace).append(":wpcCollabArea").toString();
		// Builds a wpc:wpcCollabArea document containing the area details, the workflow element,
		// and one step element for each row. Column 0 of each row is the step name and column 1
		// the item count.
		Document docCollab = XMLUtils.createDocument(sCollabArea);
		Node nod = docCollab.getDocumentElement();
		nod=getCollabAreaStepsXMLInfo(nameSpace, nod);

		IWorkflow wfl = getWorkflow();
		Node nodeWfl = getWorkFlowXML(nod,wfl,nameSpace);
		IStepAtPath stepAtPath = null;
		for(int i=0;i<stepsAndCount.length;++i)
			{
			IWorkflowStep step = wfl.getStep(stepsAndCount[i][0]);
			getWorkflowStepsXML(nodeWfl,step,stepsAndCount[i][1],nameSpace);
			}
		String sStepsXML = XMLUtils.docToString(docCollab, true);
		return sStepsXML;
		}



	public String getItemsXMLInStep(String stepName, ArrayList itemSet,ArrayList alAttrPaths,String dateFormat)
		{
		int countOfEntries = 0;
		// The count defaults to the list size, or 0 for a null list.
		if(itemSet != null)
			countOfEntries = itemSet.size();
		return getItemsXMLInStep(stepName , itemSet, countOfEntries, alAttrPaths, dateFormat);
		}
	/* This method is for fetching the Xml for entries at a particular step.Entries
		to be fetched need not be those at this step only.
	*/
	public String getItemsXMLInStep(String stepName , ArrayList itemSet, int countOfEntries,ArrayList alAttrPaths,String dateFormat)
		{
		// Builds the same document header as getAccessibleStepsInfoInXML and then appends the
		// given items under that one step. The items need not belong to the step, and
		// countOfEntries is reported as given.
		String nameSpace="wpc";
		String sCollabArea = new StringBuffer().append(nameSpace).append(":wpcCollabArea").toString();
		Document docCollab = XMLUtils.createDocument(sCollabArea);
		Node nod = docCollab.getDocumentElement();
		nod=getCollabAreaStepsXMLInfo(nameSpace, nod);
		IWorkflow wfl = getWorkflow();
		Node nodeWfl = getWorkFlowXML(nod,wfl,nameSpace);
		IWorkflowStep wflStep = getWorkflow().getStep(stepName);
		Node nodWflStep = getWorkflowStepsXML(nodeWfl ,wflStep,String.valueOf(countOfEntries),nameSpace);
		getWflItemsXml(stepName , itemSet, nodWflStep,alAttrPaths,dateFormat);
		String sStepsXML = XMLUtils.docToString(docCollab, true);
		return sStepsXML;
		}
	public Node getWflItemsXml(String stepName , ArrayList itemSet, Node nodWflStep,ArrayList alAttrPaths,String dateFormat)
		{
		// The items must be IItem instances. All ids are collected first, so every lookup below
		// runs as one bulk query instead of one per item.
		Iterator iterItems = itemSet.iterator();
		IWorkflowStep wflStep = getWorkflow().getStep(stepName);
		WorkflowDeadline wflDeadline = wflStep.getDeadline();
		// A step has a deadline when it has a date or a positive duration. Deadline and
		// reservation queries run only for steps that have that feature.
		boolean bDeadlineStep = ((wflDeadline.getDate() != null) || (wflDeadline.getDuration() > 0));
		boolean bReserveStep = wflStep.getReserveEntriesFlag();
		SimpleDateFormat dateFormatter=new SimpleDateFormat(dateFormat);
		int caId = getId();
		IStepAtPath stepAtPath = StepAtPath.getByTextPath(m_ctx, getWorkflow().getId(), stepName);
		int stepPathId = stepAtPath.getId();
		Date deadlineDate = null;
		String userName = null;
		Date entryStartDate = null;
		String sCheckedOutEntriesXml = null;
		String nameSpace="wpc";
		Node nodeCheckedOutEntries = null;
		nodeCheckedOutEntries=XMLUtils.addElement(nodWflStep,new StringBuffer().append(nameSpace).append(":CheckedOutEntries").toString());
		int[] itemIds = new int[itemSet.size()];
		int itemIndex = 0;
		String[] itemPKs = new String[itemSet.size()];
		while ( iterItems.hasNext() )
			{
			IItem item = (IItem) iterItems.next();
			itemIds[itemIndex] = item.getId();
			itemIndex = itemIndex + 1;
			}
		iterItems =  itemSet.iterator();
		// With an empty list, no queries run and the CheckedOutEntries element stays empty.
		if (itemSet.size() > 0)
		    {
			FastIntObjectHashMap hmIdToReservedUser = null;
			FastIntObjectHashMap hmIdToDeadLineDate = null;
			if (bDeadlineStep == true)
				{
				hmIdToDeadLineDate = populateDeadLineDateForItems(caId, stepPathId,  itemIds);
				}
			if (bReserveStep == true)
				{
				hmIdToReservedUser =  populateReservedUserNamesForItems(caId, stepPathId,  itemIds);
				}
			// Start dates are keyed by primary key. Deadlines and reserving users are keyed by
			// entry id.
			HashMap hmIdToStartDate = populateStartDateForEntries( m_ctx,  stepName, itemIds);
			HashMap hmCatIdToDisplayPathObject =  populateCategoryDisplayPathsForItems(itemIds);
			while ( iterItems.hasNext() )
				{
				deadlineDate = null;
				userName = null;
				entryStartDate = null;
				IItem item = (IItem) iterItems.next();
				logger.debug(new StringBuffer().append("  item  PK ").append(item.getPrimaryKey()).toString());
				int entryId = item.getId();
				if (bDeadlineStep == true)
					{
					deadlineDate = m_ctx.getDateContext().dateFromDB( (String)hmIdToDeadLineDate.get(entryId) );
					}
				if (bReserveStep == true)
					{
					userName = (String) hmIdToReservedUser.get(entryId);
					}
				String entryPK = item.getPrimaryKey();
				entryStartDate = m_ctx.getDateContext().dateFromDB( (String) hmIdToStartDate.get(entryPK) );
				logger.debug(new StringBuffer().append(">>> entrystart date... ").append(entryStartDate).toString());
				getCheckedOutEntryXML(
					item, userName, alAttrPaths, deadlineDate, entryStartDate, nameSpace, nodeCheckedOutEntries,dateFormatter, hmCatIdToDisplayPathObject);
				}
			}
		return nodeCheckedOutEntries;
		}

	private HashMap populateCategoryDisplayPathsForItems(int[] itemIds)
		{
		// The source must be a catalog. Category ids come from its primary category tree.
		ICategoryTree ctr =  ((ICatalog)getSrcContainer()).getPrimaryCategoryTree();
		int iCategoryTreeId = ctr.getId();
    	String categoryIdsQuery =
		new StringBuffer()
		.append("SELECT icm_category_id FROM tctg_icm_item_category_map WHERE icm_company_id = ")
		.append(m_ctx.getCompanyId())
		.append("  AND ")
		.append(DelimitedStringTools.fixInStatementMaxExpression("icm_item_id in", itemIds, false))
		.append("  AND icm_version_id <= ").append(Const.MAX_VERSION)
		.append("  AND icm_next_version_id >= ").append(Const.MAX_VERSION)
		.append("  AND icm_cat_tree_id = ").append(iCategoryTreeId).toString();

		String[] itemMappedCategoryIds = (String[]) m_ctx.getDBContext().newQuery(categoryIdsQuery).execute(String1DProcessor.inst());
		List lsCategoryIds = Arrays.asList( itemMappedCategoryIds );
		logger.debug(new StringBuffer().append("lsCategoryIds").append(lsCategoryIds).toString());
		// Display paths are built with "/" separators. Column 2 of each tuple is the category id
		// used as the grouping key.
		List lsDisplayPathsForCats = ctr.getDisplayPathsForCategories(lsCategoryIds, getVersionId(),
							  "/", "/", "/");
		HashMap hmCatIdToDisplayPathObject = new HashMap();
		for (int iterDisplayPaths = 0; iterDisplayPaths < lsDisplayPathsForCats.size(); iterDisplayPaths++)
			{
			String[] tuple = (String[]) lsDisplayPathsForCats.get(iterDisplayPaths);
			List lsDisplayPaths = (List) hmCatIdToDisplayPathObject.get(tuple[2]);
			if (lsDisplayPaths == null)
				{
				lsDisplayPaths = new ArrayList();
				hmCatIdToDisplayPathObject.put(tuple[2], lsDisplayPaths);
				}
			lsDisplayPaths.add(tuple);
			}
		return hmCatIdToDisplayPathObject;
		}


	private FastIntObjectHashMap populateReservedUserNamesForItems(int caId, int stepPathId, int[] itemIds)
		{
		// Maps entry id to the username of whoever holds that entry's lock at this step path in
		// this area.
		String qryReservedUserName =
			new StringBuffer()
			.append("SELECT cel_entry_id, SCU_USERNAME FROM twfl_cel_coll_entry_lock,tsec_scu_user " )
			.append(" WHERE cel_cmp_id = ").append(m_ctx.getCompanyId())
			.append(" AND cel_container_id = ").append(caId)
			.append(" AND cel_container_type = 'COLLABORATION_AREA'")
			.append(" AND ").append(DelimitedStringTools.fixInStatementMaxExpression("cel_entry_id in", itemIds, false))
			.append(" AND cel_step_path_id = ").append(stepPathId)
			.append(" AND CEL_USER_ID = scu_user_id")
			.append(" AND CEL_CMP_ID = SCU_COMPANY_ID").toString();

		IQuery queryCae = m_ctx.getDBContext().newQuery(qryReservedUserName);
		FastIntObjectHashMap hmIdToReservedUser =  (FastIntObjectHashMap) queryCae.execute(HmIntStrProcessor.inst());
		return hmIdToReservedUser;
		}


	private FastIntObjectHashMap populateDeadLineDateForItems(int caId, int stepPathId, int[] itemIds)
		{
		// Maps entry id to the stored deadline string of that entry's row at this step path.
		String sDeQuery =
			new StringBuffer()
			.append("SELECT cae_entry_id, cae_deadline ")
			.append(" FROM twfl_cae_coll_area_entry  ")
			.append(" WHERE ")
			.append( DelimitedStringTools.fixInStatementMaxExpression( "cae_entry_id in", itemIds, false ) )
			.append(" AND cae_cmp_id = ").append(m_ctx.getCompanyId())
			.append(" AND cae_ca_id = ").append(caId)
			.append("      AND cae_step_path_id = ").append(stepPathId).toString();

		IQuery queryCae = m_ctx.getDBContext().newQuery(sDeQuery);
		FastIntObjectHashMap hmIdToDeadLineDate = (FastIntObjectHashMap) queryCae.execute(HmIntStrProcessor.inst());
		return hmIdToDeadLineDate;
		}


	private Node getCheckedOutEntryXML (
		IItem item,
		String userName,
		ArrayList alEntryNodesToInclude,
		Date deadlineDate,
		Date entryStartDate,
		String nameSpace , Node parentNode,SimpleDateFormat dateFormat, Map hmCatIdToDisplayPathObject)
		{
		// Builds a checkedOutEntry element: a wpcTradeItem with the ID attribute set to the
		// primary key, then category details, requested attributes, and optional reservedBy,
		// startDate and endDate elements.
		EntryNode rootEntryNode = item.getMasterNode();
		String checkoutEntryName = new StringBuffer()
			.append(nameSpace).append(":checkedOutEntry").toString();

		String wpcTradeItem = new StringBuffer()
			.append(nameSpace).append(":wpcTradeItem").toString();

		String wpcAttrList = new StringBuffer()
			.append(nameSpace).append(":attribute-list").toString();

		String wpcAttribute = new StringBuffer()
			.append(nameSpace).append(":attribute").toString();

		String wpcValues = new StringBuffer()
			.append(nameSpace).append(":values").toString();

		String wpcValue = new StringBuffer()
			.append(nameSpace).append(":value").toString();

		String wpcRelation = new StringBuffer()
			.append(nameSpace).append(":relation").toString();
		String wpcTo = new StringBuffer().append("to").toString();

		String wpcReservedBy = new StringBuffer()
			.append(nameSpace).append(":wpcReservedBy").toString();

		String wpcStartDate = new StringBuffer()
			.append(nameSpace).append(":startDate").toString();

		String wpcEndDate = new StringBuffer()
			.append(nameSpace).append(":endDate").toString();

		String checkedoutEntryXML = null;

		String pendingDateAsString = null;
		String startDateAsString = null;

		// Category path details of the entry per tree
		String wpcCtgDtlList = new StringBuffer().append(nameSpace).append(":wpcCategoryDetailsList").toString();
		String wpcCtgDtl = new StringBuffer().append(nameSpace).append(":wpcCategoryDetail").toString();
		String wpcCategory = new StringBuffer().append(nameSpace).append(":wpcCategory").toString();
		String wpcCategoryPath = new StringBuffer().append(nameSpace).append(":wpcCategoryPath").toString();

		Node checkoutEntryNode = XMLUtils.addElement(parentNode, checkoutEntryName);
		Node tradeItemNode =
			XMLUtils.addElement
			(checkoutEntryNode, wpcTradeItem,
			 null, new String[] { "ID" },
			 new String[] { item.getPrimaryKey() }, new boolean[] { true });
		Node ctgListDetailNode = XMLUtils.addElement(tradeItemNode, wpcCtgDtlList);
		ICategoryTree ctr = item.getCatalog().getPrimaryCategoryTree();
		int iCategoryTreeId = ctr.getId();
		String ctrName=ctr.getName();
		ArrayList al = item.getCategoryIdsForCategoryTreeId(iCategoryTreeId);
		for (Iterator iterator = al.iterator(); iterator.hasNext();)
			{
			Integer categoryIdAsInteger = (Integer) iterator.next();
			String categoryId = categoryIdAsInteger.intValue() + "";
			List lsTuple = ( List ) hmCatIdToDisplayPathObject.get( categoryId );
			if ( lsTuple != null )
				{
				String[] tuple = ( String[] ) lsTuple.get( 0 );
				String displayPath = tuple[ 0 ];
				String rawPath = tuple[ 1 ];
				Node ctgDetailNode=XMLUtils.addElement(ctgListDetailNode, wpcCtgDtl);
				// Strips the tree name and one separator from both paths. For example, the raw
				// path "Tree/A/B" with tree name "Tree" becomes "A/B". Only the first tuple for a
				// category is used.
				XMLUtils.addElement(ctgDetailNode, wpcCategory, rawPath.substring(ctrName.length()+1));
				XMLUtils.addElement(ctgDetailNode, wpcCategoryPath, displayPath.substring(ctrName.length()+1));
				}
			else
				{
				logger.debug( new StringBuffer()
					.append("tuple is null for ")
					.append(categoryIdAsInteger.intValue()).toString() );
				}
			}
		Node attrListNode = XMLUtils.addElement(tradeItemNode, wpcAttrList);
		for (int i = 0; i < alEntryNodesToInclude.size(); ++i)
			{
			// Each requested path can match several occurrences. Each value carries a one-based
			// occurrence attribute.
			ArrayList nodeList = rootEntryNode.getEntryNodes((String) alEntryNodesToInclude.get(i));
			for (int cursor =  0; cursor < nodeList.size(); cursor++)
				{
				EntryNode currEntryNode = (EntryNode) nodeList.get(cursor);
				if (currEntryNode != null)
					{
					Node attributeNode =
						XMLUtils.addElement
						(attrListNode, wpcAttribute,
						 null, new String[] { "type", "name" },
						 new String[] { String.valueOf(currEntryNode.getNode().getBasicType().db),
										  (String) alEntryNodesToInclude.get(i) },
						 new boolean[] { true ,true});
					Node valuesNode = XMLUtils.addElement(attributeNode, wpcValues);
					String entryNodeValue = "";
					String sTypeNumber = currEntryNode.getNode()
						.getAttributeValue(SchemaFacetEnum.dbNames[9])
						.toString();
					BasicTypeEnum type = currEntryNode.getNode().getBasicType();
					Object value =currEntryNode.getValue();
					HashMap relationInfo = null;
					switch (type.num)
						{
						// Date values are formatted with the caller's pattern. A formatting
						// failure leaves the value null, which is written as an empty string.
						case BasicTypeEnum.DATE:	// date values are formatted with the given date format
							if (value !=null && value!="")
								{
								try
									{
									String formatedDateValue = dateFormat.format(value);
									value = formatedDateValue;
									}
								catch (Exception dfe)
									{
										value = null;
									}
								}
							break;
						// Flag values are lower-cased, so "TRUE" becomes "true".
						case BasicTypeEnum.FLAG:
							if (value!=null)
								{
								String val = value.toString();
								value = val.toLowerCase();
								}
							break;
						// The relationship value is parsed as a Long id. Key "1" of the related
						// info becomes the element text and key "0" becomes the to attribute.
						// Missing info writes an empty relation element.
						case BasicTypeEnum.RELATIONSHIP:	// relation
							{
							if(value!=null)
								{
								String relatedItemId = value.toString();
								Long relationId = null;
								if (relatedItemId!="")
									{
									relationId = new Long (relatedItemId);
									}
								relationInfo = item.getRelatedItemInfo(relationId);
								}
							break;
							}
						default:
							// Other types go through the item's lookup-table value conversion.
							value =item.getLookupTableSafeValue( currEntryNode, currEntryNode.getValue() );
							break;
						}
					if(type.num != BasicTypeEnum.RELATIONSHIP)
						{
						entryNodeValue = value!=null?value.toString():"";
						XMLUtils.addElement
							(valuesNode, wpcValue, entryNodeValue, new String[] {"occurrence"},
							 new String[] {String.valueOf(cursor + 1)}, new boolean[] {true});
						}
					else
						{
						if(relationInfo != null )
							{
							XMLUtils.addElement
								(valuesNode, wpcRelation, (String)relationInfo.get("1"),
								 new String[] {"occurrence",wpcTo},
								 new String[] {String.valueOf(cursor + 1), (String)relationInfo.get("0")},
								 new boolean[] {true, true});
							}
						else
							{
							XMLUtils.addElement
								(valuesNode, wpcRelation, "",
								 new String[] {"occurrence",wpcTo},
								 new String[] {String.valueOf(cursor + 1), ""},
								 new boolean[] {true, true});
							}
						}
					}
				}
			}
		// Optional elements are written only when a value exists, so entries in steps without
		// reservation or deadline lack them.
		if (userName != null)
			{
			XMLUtils.addElement(checkoutEntryNode, wpcReservedBy, userName);
			}
		if ( entryStartDate != null )
			{
			startDateAsString = m_ctx.getDateContext().formatDateForXSDDateType( entryStartDate );
			XMLUtils.addElement(checkoutEntryNode, wpcStartDate, startDateAsString);
			}
		if ( deadlineDate != null )
			{
			pendingDateAsString = m_ctx.getDateContext().formatDateForXSDDateType( deadlineDate );
			XMLUtils.addElement(checkoutEntryNode, wpcEndDate,pendingDateAsString );
			}
		return checkoutEntryNode;
		}


	private HashMap populateStartDateForEntries(AustinContext ctx, String stepName, int[] entryIds)
		{
		String startDate = null;
		Date dDate = null;
		// Takes the latest begin-step event date per primary key for this area, workflow and step
		// path. Quotes in the names are doubled by sqlLiteral. The result maps primary key to date
		// string.
		String sQuery = new StringBuffer()
			.append("select ceh_entry_key, max(ceh_date) from ceh,itm where ceh_entry_key = itm_primary_key ")
			.append(" and ceh_ca_name= '")
			.append(sqlLiteral(getName()))
			.append("'")
			.append(" and ceh_wfl_name = '")
			.append(sqlLiteral(getWorkflow().getName()))
			.append("'")
			.append(" and ceh_step_path = '")
			.append(sqlLiteral(stepName))
			.append("'")
			.append(" and ceh_event = '")
			.append(ColAreaEventTypeEnum.BEGINSTEP_ENUM.db)
			.append("'")
			.append(" and itm_next_version_id = ").append(Const.MAX_VERSION)
			.append(" and ").append(DelimitedStringTools.fixInStatementMaxExpression(" itm_id in ", entryIds, false))
			.append(" group by ceh_entry_key").toString();

		IQuery q = ctx.getDBContext().newQuery(sQuery);
		return (HashMap) q.execute(HmStrStrProcessor.inst());
		}




	public HashMap getItemSet(
		String sWflStep,
		String sEntryAttribute,
		String sEntryValue,
		String sSortBy, boolean isAscending,int startIdx, int endIdx)
		{
		// Same as the full overload, without a category filter.
		return  getItemSet(sWflStep ,sEntryAttribute,sEntryValue,sSortBy, isAscending,startIdx,endIdx,null);
		}

	public HashMap getItemSet(
			String sWflStep,
			String sEntryAttribute,
			String sEntryValue,
			String sSortBy, boolean isAscending,int startIdx, int endIdx,String categoryPKList)
		{
		HashMap hmItemsAndCount =new HashMap();
		String catFilterString = "";
		// "-1" selects entries without a category. A single key matches exactly. A comma list
		// becomes an IN list, so "A,B" gives in ('A','B').
		if		(categoryPKList != null && !categoryPKList.equals(""))
			{
			if 	(categoryPKList.indexOf(',') == -1)
				{
				if (categoryPKList.equals("-1"))
				    // entries without a category
				    catFilterString = 
					" and not exists  item.category  ";
				else
				    catFilterString  =  " and " + "item.category.pk='" + sqlLiteral(categoryPKList)+"' ";
				}
			else
				{
				catFilterString  =  " and " + "item.category.pk in ('" + sqlLiteral(categoryPKList).replace(",", "','")+"')  "; 
				}
			}	
		// Filters the area's items by step path and one attribute value, then sorts by the given
		// attribute in the chosen direction.
		String strSQL = "select item from collaboration_area('"
		+ sqlLiteral(getName())+"') where item.step.path='"+sqlLiteral(sWflStep)
		+"' and item['" + sqlLiteral(sEntryAttribute)
		+ "']='" +sqlLiteral(sEntryValue)
		+ "'" + catFilterString
		+ " order by item['"+sqlLiteral(sSortBy)+"'] "+(isAscending?"asc":"desc");

		logger.debug(new StringBuffer().append("query getting fired is : ").append(strSQL).toString());
		ArrayList itms =new ArrayList();
		SearchQuery searchQ = new SearchQuery(getContext(), strSQL );
		SearchResultSet srs = searchQ.execute();
		int iResultSetSize=srs.size();
		// A start of -1 becomes 0. An end of -1, or one beyond the result size, becomes the size.
		// For example, 25 results with start 10 and end -1 give 15 ids.
		startIdx=(startIdx==-1)?0:startIdx;
		endIdx=(endIdx==-1)?iResultSetSize:((endIdx>iResultSetSize)?iResultSetSize:endIdx);
		logger.debug(new StringBuffer().append("endidx ... ").append(endIdx).toString());
		logger.debug(new StringBuffer().append("startIdx ... ").append(startIdx).toString());
		int[] aEntryIds = new int[ endIdx-startIdx ];
		// The cursor moves to the start row, and ids are read until the array is full or the
		// results run out.
		if ( srs.moveCursor(startIdx) )
			{
			for ( int i = 0; srs.next() && i<aEntryIds.length; i++ )
				{
				aEntryIds[ i ] = srs.getInt(1);
				}
			}

		ItemSet itemSet = new ItemSet( m_ctx, ( ICatalog ) getContainer(), aEntryIds, true );
		logger.debug(new StringBuffer().append("itemset size ").append(itemSet.getSize()).toString());
		Iterator it =   itemSet.getIterator();
		while ( it.hasNext() )
			{
			IItem item = (IItem) it.next();
			itms.add(item);
			}
		// ITEMSET holds only the page of items. ITEMCOUNT is the total result size as a string.
		hmItemsAndCount.put("ITEMSET",ScriptUtils.buildHashMapFromArray( itms.toArray() ));
		hmItemsAndCount.put("ITEMCOUNT",(new StringBuffer().append(iResultSetSize).append("")).toString());
		return hmItemsAndCount;
		}

	public Node getCollabAreaStepsXMLInfo(String nameSpace, Node nod)
		{
		long start = System.currentTimeMillis( );
		String sName = new StringBuffer().append(nameSpace).append(":name").toString();
		String sDesc = new StringBuffer().append(nameSpace).append(":description").toString();
		String sACG = new StringBuffer().append(nameSpace).append(":accessControlGroup").toString();
		String sAdministrators = new StringBuffer().append(nameSpace).append(":administrators").toString();
		String sContainerName = new StringBuffer().append(nameSpace).append(":container").toString();
		String sContainerType = new StringBuffer().append(nameSpace).append(":containerType").toString();


		String sTimeOut = new StringBuffer().append(nameSpace).append(":timeout").toString();
		String sDuration =  new StringBuffer().append(nameSpace).append(":duration").toString();
		String sDate =  new StringBuffer().append(nameSpace).append(":date").toString();

		String sRole =  new StringBuffer().append(nameSpace).append(":role").toString();
		String sUser =  new StringBuffer().append(nameSpace).append(":user").toString();

		// Sets the Deletewhenempty attribute on the given root element.
		XMLUtils.setElement((Element)nod, null, new String[] {"Deletewhenempty"}, new String[] {String.valueOf(getDeleteOnExitFlag())}, new boolean[] {true});


		String sColName = getName();
		String sColDesc = getDesc();
		// The container name and type describe the source container, not the working one.
		IContainer container = getSrcContainer();
		String sContName = container.getName();
		String sContType = container.getContainerType().db;
		// The object group must exist, because its name is read straight from the lookup result.
		String sColACGName = GenSecObgObjectGroupTable.getById(m_ctx, getObjectGroupId()).getName();

		XMLUtils.addElement(nod, sName, sColName);
		XMLUtils.addElement(nod, sDesc, sColDesc);
		XMLUtils.addElement(nod, sContainerType, sContType);
		XMLUtils.addElement(nod, sContainerName, sContName);
		XMLUtils.addElement(nod, sACG, sColACGName);


		Node nodColAdmin = XMLUtils.addElement(nod, sAdministrators, null);

		// User admins are listed before role admins, each by name.
		ArrayList aColUserPerformers = getAdminUsers();
		if (aColUserPerformers!=null)
			{
			for (int iUserIdx = 0; iUserIdx<aColUserPerformers.size();iUserIdx++)
				{
				WorkflowPerformer sUserPerformer = (WorkflowPerformer)aColUserPerformers.get(iUserIdx);
				XMLUtils.addElement(nodColAdmin, sUser, sUserPerformer.getUserName());
				}
			}

		ArrayList aColRolePerformers = getAdminRoles();
		if (aColRolePerformers!=null)
			{
			for (int iRoleIdx = 0;iRoleIdx<aColRolePerformers.size();iRoleIdx++)
				{
				WorkflowPerformer sRolePerformer = (WorkflowPerformer)aColRolePerformers.get(iRoleIdx);
				XMLUtils.addElement(nodColAdmin, sRole,sRolePerformer.getRoleName());
				}
			}

		WorkflowDeadline wflDeadLine = getDeadline();

		if (wflDeadLine!=null)
			{
			Date wflDate = wflDeadLine.getDate();
			logger.debug(new StringBuffer().append(" <<<<<<< wfldate >>>>>>>>").append(wflDate).toString());
			Node nodTimeOut = null;
			// A date deadline is written with unit DATE. Otherwise a duration other than -1 is
			// written in milliseconds, and -1 writes no timeout element.
			if (wflDate != null)
				{
				nodTimeOut = XMLUtils.addElement(nod, sTimeOut, null, new String[] {"unit"}, new String[] {"DATE"}, new boolean[] {true});
				XMLUtils.addElement(nodTimeOut, sDate, wflDate.toString());
				}
			else
				{
				long duration = wflDeadLine.getDuration();
				logger.debug(new StringBuffer().append(" The long duration >>>>>>").append(duration).toString());
				if (-1!=duration)
					{
					nodTimeOut = XMLUtils.addElement(nod, sTimeOut, null, new String[] {"unit"}, new String[] {"MILLISECOND"}, new boolean[] {true});
					XMLUtils.addElement(nodTimeOut, sDuration, String.valueOf(duration));
					}
				}
			}
		return nod;
		}


	public Node getWorkFlowXML(Node nodColArea , IWorkflow wfl, String nameSpace)
		{
		long start = System.currentTimeMillis( );

		String sName = new StringBuffer().append(nameSpace).append(":name").toString();
		String sDesc = new StringBuffer().append(nameSpace).append(":description").toString();
		String sWorkflow = new StringBuffer().append(nameSpace).append(":workflow").toString();
		String sACG = new StringBuffer().append(nameSpace).append(":accessControlGroup").toString();
		String sContPath = new StringBuffer().append(nameSpace).append(":containerName").toString();
		String sContainerType = new StringBuffer().append(nameSpace).append(":containerType").toString();
		String sGUIDocStorePath = new StringBuffer().append(nameSpace).append(":GUIDocStorePath").toString();

		String sWflName = wfl.getName();
		String sWflDesc = wfl.getDesc();
		// The workflow's object group must exist, because its name is read directly.
		String sACGName = GenSecObgObjectGroupTable.getById(m_ctx, wfl.getObjectGroupId()).getName();
		String sWflContType = wfl.getContainerType();
		String sWflGUIDocStorePath = wfl.getGUIDocStorePath();
		Node nodeWfl = XMLUtils.addElement(nodColArea, sWorkflow, null);

		XMLUtils.addElement(nodeWfl, sName, sWflName);
		XMLUtils.addElement(nodeWfl, sDesc, sWflDesc);
		XMLUtils.addElement(nodeWfl, sACG, sACGName);
		XMLUtils.addElement(nodeWfl, sContainerType, sWflContType);
		XMLUtils.addElement(nodeWfl, sGUIDocStorePath, sWflGUIDocStorePath);
		return nodeWfl;
		}



	public Node getWorkflowStepsXML(Node nodeWfl ,IWorkflowStep step,String sWflStepCount,String nameSpace)
		{
		Node nodStep = null;
		String sCapName = new StringBuffer().append(nameSpace).append(":Name").toString();

		String sStep = new StringBuffer().append(nameSpace).append(":step").toString();
		String sStepName = new StringBuffer().append(nameSpace).append(":stepName").toString();
		String sStepType = new StringBuffer().append(nameSpace).append(":stepType").toString();
		String sStepDesc = new StringBuffer().append(nameSpace).append(":stepDesc").toString();
		String sAllowEntries = new StringBuffer().append(nameSpace).append(":allowEntries").toString();
		String sAllowRecategorize = new StringBuffer().append(nameSpace).append(":allowRe-categorization").toString();
		String sReserveToEdit = new StringBuffer().append(nameSpace).append(":reserveToEdit").toString();

		String sTimeOut = new StringBuffer().append(nameSpace).append(":timeout").toString();
		String sDuration =  new StringBuffer().append(nameSpace).append(":duration").toString();
		String sDate = new StringBuffer().append(nameSpace).append(":date").toString();

		String sAttrCols = new StringBuffer().append(nameSpace).append(":attributeCollections").toString();
		String sAttrCol = new StringBuffer().append(nameSpace).append(":wpcAttributeCollection").toString();

		String sPerformers = new StringBuffer().append(nameSpace).append(":performers").toString();
		String sRole =  new StringBuffer().append(nameSpace).append(":role").toString();
		String sUser =  new StringBuffer().append(nameSpace).append(":user").toString();
		String sExitValues = new StringBuffer().append(nameSpace).append(":exitValues").toString();
		String sExitValue = new StringBuffer().append(nameSpace).append(":exitValue").toString();
		String sStepMap = new StringBuffer().append(nameSpace).append(":stepMap").toString();
		String sNextStep = new StringBuffer().append(nameSpace).append(":nextStep").toString();

		nodStep = XMLUtils.addElement(nodeWfl, sStep, null);

		Node nodTimeOut = null;


		// Writes one step element with the name (carrying itemCount), type, description, the add,
		// recategorize and reserve flags, an optional timeout, attribute collections, performers,
		// exit values and step maps.
		WorkflowStepTypeEnum stepType = step.getStepType();

		String sWflStepName = step.getName();
		String sWflStepType = stepType.db;
		String sWflStepDesc = step.getDesc();
		String sWflStepAddEntries = String.valueOf(step.getAddEntriesFlag());
		String sWflStepCatEntries = String.valueOf(step.getRecategorizeFlag());
		String sWflStepReserveToEdit = String.valueOf(step.getReserveEntriesFlag());

		XMLUtils.addElement(nodStep, sStepName, sWflStepName, new String[] {"itemCount"}, new String[] {sWflStepCount}, new boolean[] {true});
		XMLUtils.addElement(nodStep, sStepType, sWflStepType);
		XMLUtils.addElement(nodStep, sStepDesc, sWflStepDesc);
		XMLUtils.addElement(nodStep, sAllowEntries, sWflStepAddEntries);
		XMLUtils.addElement(nodStep, sAllowRecategorize, sWflStepCatEntries);
		XMLUtils.addElement(nodStep, sReserveToEdit, sWflStepReserveToEdit);

		String sDeadlineType = null;
		String sStepDeadline = null;

		if (step.getDeadline()!= null)
			{
			if (step.getDeadline().getType() == WorkflowDeadlineTypeEnum.DURATION_ENUM)
				{
				sDeadlineType = step.getDeadline().getType().db;
				// The duration is divided by 1000 before being written. For example, 90000 becomes
				// "90".
				long duration = step.getDeadline().getDuration()/1000; // in seconds
				if (-1!=duration)
					{
					nodTimeOut = XMLUtils.addElement(nodStep, sTimeOut, null, new String[] {"unit"}, new String[] {"MILLISECOND"}, new boolean[] {true});
					XMLUtils.addElement(nodTimeOut, sDuration, String.valueOf(duration));
					}
				}
			else if (step.getDeadline().getType() == WorkflowDeadlineTypeEnum.DATE_ENUM)
				{
				sDeadlineType = step.getDeadline().getType().db;
				sStepDeadline = String.valueOf(step.getDeadline().getDate());
				logger.debug(new StringBuffer().append(" The sStepDeadline in date format is ").append(sStepDeadline).toString());
				nodTimeOut = XMLUtils.addElement(nodStep, sTimeOut, null, new String[]{"unit"}, new String[] {"DATE"}, new boolean[] {true});
				XMLUtils.addElement(nodTimeOut, sDuration, sStepDeadline);
				}
			}
		/* Get the attribute collections available to the step		*/
		ArrayList alAttrGroups = step.getAttributeGroups();
		if (alAttrGroups !=null && alAttrGroups.size()>0)
			{
			Node nodeAttrCols = XMLUtils.addElement(nodStep, sAttrCols, null);
			for (int a=0; a<alAttrGroups.size(); a++)
				{
				AttrGroup attrGroup=(AttrGroup)alAttrGroups.get(a);
				Node attrCollNod = XMLUtils.addElement(nodeAttrCols, sAttrCol, null);
				XMLUtils.addElement(attrCollNod, sCapName, attrGroup.getName());
				}
			}

		/* Get the performers related to the step */
		ArrayList alPerformers = step.getPerformers();
		if (alPerformers!=null && alPerformers.size() > 0)
			{
			Node nodePerformers = XMLUtils.addElement(nodStep, sPerformers, null);
			// Role performers are written first and user performers after, in two passes over the
			// same list.
			for (int iPerformerIdx = 0; iPerformerIdx < alPerformers.size() ; iPerformerIdx++ )
				{
				WorkflowPerformer performer = (WorkflowPerformer)alPerformers.get(iPerformerIdx);
				if( WorkflowPerformerTypeEnum.ROLE_ENUM == performer.getType() )
					{
					XMLUtils.addElement(nodePerformers, sRole, performer.getRoleName());
					}
				}
			for (int iPerformerIdx = 0; iPerformerIdx < alPerformers.size() ; iPerformerIdx++ )
				{
				WorkflowPerformer performer = (WorkflowPerformer)alPerformers.get(iPerformerIdx);
				if( WorkflowPerformerTypeEnum.USER_ENUM == performer.getType() )
					{
					XMLUtils.addElement(nodePerformers, sUser, performer.getUserName());
					}
				}
			}

		/* Each step has some exit values */
		Set exitValues = step.getExitValues();
		if (exitValues.size()>0)
			{
			Node nodExitValues = XMLUtils.addElement(nodStep, sExitValues, null);
			Iterator exitValuesIterator = exitValues.iterator();

			while (exitValuesIterator.hasNext())
				{
				String sWflExitValue = String.valueOf(exitValuesIterator.next());
				// The timeout exit value is left out, compared ignoring case.
				if(!sWflExitValue.equalsIgnoreCase(WorkflowStepExitValueEnum.TIMEOUT_ENUM.db)) XMLUtils.addElement(nodExitValues, sExitValue, sWflExitValue);
				}

			exitValuesIterator = exitValues.iterator();

			while (exitValuesIterator.hasNext())
				{
				String sWflExitValue = String.valueOf(exitValuesIterator.next());
				if(!sWflExitValue.equalsIgnoreCase(WorkflowStepExitValueEnum.TIMEOUT_ENUM.db))
					{
					Set nextSteps = step.getNextStepsForExitValue(sWflExitValue);
					// An exit value with no next steps gets no stepMap element. Otherwise each
					// next step is written with its exit value as an attribute.
					if (nextSteps==null || nextSteps.size() <= 0) continue;	// dont create nextStep node if there are no nextSteps
					Node nodeStepMap = null;
					nodeStepMap = XMLUtils.addElement(nodStep, sStepMap, null);
					Iterator nextStepsIterator = nextSteps.iterator();

					while (nextStepsIterator.hasNext())
						{
						String sWflNextStep = String.valueOf(nextStepsIterator.next());
						XMLUtils.addElement(nodeStepMap, sNextStep, sWflNextStep, new String[] {"exitValue"}, new String[] {sWflExitValue}, new boolean[] {true});
						}
					}
				}
			}
		return nodStep;
		}

	public static void main(String[] argv)
		{
		logger.error("CollaborationArea.main was here");
		// Needs at least five arguments. Parameters are read as name=value pairs from the command
		// line.
		if (argv.length < 5 || "--help".equals(argv[0]))
			{
			printUsage(0);
			}
		AustinContext ctx = null;
		try {
			ctx = AustinContext.getInitializedContext( "examplecorp", "Admin" );
			}
		catch (Exception e) { System.out.println( "getInitializedContext failed: " + e ); System.exit(0); }
		HashMap hmParameters = TestUtils.parseInputParameters(argv);

		// The whole run shares one transaction. A failure rolls it back, and the finally block
		// cleans up the database context.
		ctx.getDBContext().useTransaction();
		try {
			// Construct params for the test
			String sColAreaName = (String)hmParameters.get("collaboration_area_name");
			String sCompanyId = (String)hmParameters.get( "company_id" );
			int iCompanyId = Integer.parseInt( sCompanyId );
			ctx.getSecurityContext().setEffCmpId( iCompanyId );
			CollaborationArea existingColArea = (CollaborationArea) ctx.getWorkflowMgr().getCollaborationAreaByName(sColAreaName);
			String srcEntryId = (String)hmParameters.get("node_id");
			int iEntryId = Integer.parseInt( srcEntryId );
			ArrayList nodeIds = new ArrayList();
			nodeIds.add( iEntryId + "" );

			// Builds an entry set over the source container: every item for a catalog, or the
			// given node id for a category tree.
			if ( existingColArea.isContainerTypeCatalog() )
				{
				ICatalog ctg = (ICatalog) existingColArea.getSrcContainer();
				new ItemSet( ctx, ctg, true);
				}
			else
				{
				ICategoryTree ctr = (ICategoryTree) existingColArea.getSrcContainer();
				new CategorySet( ctx, ctr,nodeIds,false);
				}


			//Test saving changes
			existingColArea.toDB(2);
			// The process exits with status 1 right after the save.
			System.exit(1);

			String sWflId = (String)hmParameters.get( "workflow_id" );
			IWorkflow wfl = null;
			if ( sWflId != null && !sWflId.equals( "null" ) )
				{
				int iWflId = Integer.parseInt( sWflId );
				if ( Checks.isWorkflowIdValid( iWflId ) )
					{
					wfl = Workflow.getById( ctx, iWflId );
					}
				}
			}
		catch (Exception e)
			{
			ctx.getDBContext().rollback();
			System.out.println( "Failed to create Collaboration Area: " + e );
			e.printStackTrace();
			}
		finally
			{
			ctx.getDBContext().cleanUp();
			}
		System.exit(0);
		}

	/**This method returns the accessible steps of the collaboration area with the count of their entries that have the given attribute value**/
	public ArrayList getStepsAndCountForAttributeValueAndRole(String attributePath,String value,String roleName)
		{
		// A non-empty role name selects the role view; otherwise the current user's view is used.
		// Each pair's count is replaced in place with the number of that step's entries matching
		// the attribute value. For example, ["Review","12"] can become ["Review","3"].
		ArrayList alStepsAndCnt = null;
		if (roleName!=null && !roleName.equals(""))
			{
			alStepsAndCnt = getWflStepsForRole(roleName);
			}
		else
			{
			alStepsAndCnt =getWflStepsForUser();
			}
		for (int i=0;i<alStepsAndCnt.size();i++)
			{
			String[] stepPathAndCnt = (String[])alStepsAndCnt.get(i);
			String stepPath = stepPathAndCnt[0];
			// Attribute path, value, step path and area name are quoted with sqlLiteral before
			// being placed in the query text.
			String strQry = "select item from collaboration_area('"+sqlLiteral(this.getName())+"') where item.step.path='"
				+sqlLiteral(stepPath)+"' and item['" + sqlLiteral(attributePath)+ "']='" +sqlLiteral(value)+"'";
			SearchQuery sq = new SearchQuery(getContext(),strQry);
			SearchResultSet resultSet = sq.execute();
			int countOfEntriesByAttrValue = resultSet.size();
			stepPathAndCnt[1] = String.valueOf(countOfEntriesByAttrValue);
			}
		return alStepsAndCnt;
		}

	public String getAccessibleStepsInfoInXML(ArrayList stepsAndCount)
		{
		// Same document as the array overload, with each list element a [stepName, count] pair.
		String nameSpace="wpc";
		String sCollabArea = new StringBuffer().append(nameSpace).append(":wpcCollabArea").toString();
		Document docCollab = XMLUtils.createDocument(sCollabArea);
		Node nod = docCollab.getDocumentElement();
		nod=getCollabAreaStepsXMLInfo(nameSpace, nod);
		IWorkflow wfl = getWorkflow();
		Node nodeWfl = getWorkFlowXML(nod,wfl,nameSpace);
		IStepAtPath stepAtPath = null;
		for(int i=0;i<stepsAndCount.size();++i)
			{
			String[] stepAndCnt = (String[])stepsAndCount.get(i);
			IWorkflowStep step = wfl.getStep(stepAndCnt[0]);
			getWorkflowStepsXML(nodeWfl,step,stepAndCnt[1],nameSpace);
			}
		String sStepsXML = XMLUtils.docToString(docCollab, true);
		logger.debug(new StringBuffer().append(">> xml steps >> ").append(sStepsXML).toString());
		return sStepsXML;
		}


	public HashMap getItemSetByAttrValue(
		String sWflStep,
		String sEntryAttribute,
		String sEntryValue,int start, int end)
		{
		// Sorts by the spec's primary key path, ascending, within the given window.
		return getItemSetByAttrValue(sWflStep,sEntryAttribute,sEntryValue, getSpec().getPrimaryKeyAttributePath(), true,start,end);
		}

	public HashMap getItemSetByAttrValue(
		String sWflStep,
		String sEntryAttribute,
		String sEntryValue,
		String sSortBy, boolean isAscending)
		{
		// A window of -1 and -1 covers the whole result.
		return getItemSetByAttrValue(sWflStep ,sEntryAttribute,sEntryValue,sSortBy, isAscending,-1,-1);
		}

	public HashMap getItemSetByAttrValue(
		String sWflStep, String sEntryAttribute, String sEntryValue)
		{
		// Whole result, sorted by primary key ascending.
		return getItemSetByAttrValue(sWflStep, sEntryAttribute, sEntryValue, getSpec().getPrimaryKeyAttributePath(), true, -1, -1);
		}


	public HashMap getItemSetByAttrValue(
		String sWflStep, String sEntryAttribute, String sEntryValue, String sSortBy,  boolean isAscending, int start, int end)
		{
		// No category filter.
		return  getItemSet(sWflStep ,sEntryAttribute,sEntryValue,sSortBy, isAscending , start, end, null);
		}

	public HashMap getItemSetByAttrValue(
			String sWflStep, String sEntryAttribute, String sEntryValue, String sSortBy,  boolean isAscending, int start, int end,String categoryPKList)
			{
	// Passes the category list through to getItemSet's filter rules.
	return  getItemSet (sWflStep ,sEntryAttribute,sEntryValue,sSortBy, isAscending , start, end,categoryPKList);
		}

	public void dropAllEntries()
		{
		// Collects every entry id recorded for the area and drops them all in one synchronous
		// event.
		IEntrySet entrySet = getAllEntries();
		int[] entryIds = entrySet.getIdSource().getIds();
		DropEvent evt = new DropEvent(this, entryIds, "Dropping entries", null);
		evt.processSynchronously(getContext());
		}

	public HashMap getItemSet(String sWflStep, String selectionString, String sSortBy, boolean isAscending,int startIdx, int endIdx)
		{
		HashMap hmItemsAndCount =new HashMap();
		ArrayList itms =new ArrayList();
		String ctgName;

		// Finds the named selection. Its catalog provides the name used in the query, and its id
		// limits the initializer.
		GenCtgSelSelection sel = GenCtgSelSelectionTable.getByName(m_ctx, m_ctx.getCompanyId(), selectionString);
		int selId = sel.getSelectionId();
		int ctgId = sel.getCatalogId();
		ctgName = m_ctx.getCatalogMgr().getCatalogNameById(ctgId);

		String strSQL = "select item from catalog('"
		+ sqlLiteral(ctgName)+"') where item.step.path='"+sqlLiteral(sWflStep)
		+"' order by item['"+sqlLiteral(sSortBy)+"'] "+(isAscending?"asc":"desc");

		// The initializer SQL gathers area entry ids whose source entry is in the selection,
		// joined through the sit and cem tables.
		String sqlInitializer = "select cem_ca_entry_id from sit, cem "
			+ "where cem_src_entry_id = sit_item_id and sit_selection_id = "
			+ selId+" and sit_catalog_id = "+ctgId;

		SearchQuery searchQ = new SearchQuery(getContext(), strSQL, sqlInitializer );
		SearchResultSet srs = searchQ.execute();

		int size = srs.size();
		// Both indexes are clamped to 0..size. For example, with 8 results, start -1 and end 20
		// return rows 0 to 7.
		if(startIdx < 0)
			startIdx = 0;
		if(startIdx > size)
			startIdx = size;
		if(endIdx < 0)
			endIdx = size;
		if(endIdx > size)
			endIdx = size;

		if ( srs.moveCursor(startIdx) )
			{
			for ( int i = startIdx; srs.next() && i <endIdx; i++ )
				{
				itms.add(srs.getItem(1));
				}
			}
		// ITEMSET holds the page of items. ITEMCOUNT is the full result size.
		hmItemsAndCount.put("ITEMSET",ScriptUtils.buildHashMapFromArray( itms.toArray() ));
		hmItemsAndCount.put("ITEMCOUNT",(new StringBuffer().append(srs.size()).append("")).toString());
		return hmItemsAndCount;
		}

	/**This method returns the accessible steps of the collaboration area with the count of their entries that have the given attribute value**/
	public ArrayList getStepsAndCountForAttributeValueAndUser(String attributePath,String value)
		{
		// Passes a null role, so the current user's step view is used.
		return getStepsAndCountForAttributeValueAndRole(attributePath, value, null);
		}

	/** Marks an entry so that the next reservation check for it
	* bypasses the short term cache.
	*/
	public void setReservedOrReleased(int entry_id)
		{
		m_reservedOrReleased.add(entry_id);
		}
	}
