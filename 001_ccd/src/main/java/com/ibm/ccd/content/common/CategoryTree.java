package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.common.LocaleContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.Query;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.db.SelectFromWhere;
import com.ibm.ccd.common.db.String1DProcessor;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.CatalogAttributeEnum;
import com.ibm.ccd.common.enums.gen.CatalogTypeEnum;
import com.ibm.ccd.common.enums.gen.CategoryAttributeEnum;
import com.ibm.ccd.common.enums.gen.CategoryTreeAttributeEnum;
import com.ibm.ccd.common.enums.gen.CategoryTreeTypeEnum;
import com.ibm.ccd.common.enums.gen.ContainerAttributeEnum;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.CtgVersionEnum;
import com.ibm.ccd.common.enums.gen.DbTypeEnum;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.enums.gen.LockObjectEnum;
import com.ibm.ccd.common.enums.gen.NodeTypeEnum;
import com.ibm.ccd.common.enums.gen.SaveEventTypeEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.enums.gen.SearchPredicateEnum;
import com.ibm.ccd.common.enums.gen.SessionBeanEnum;
import com.ibm.ccd.common.error.Assertion;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntArrayList;
import com.ibm.ccd.common.fastcollections.FastIntHashSet;
import com.ibm.ccd.common.gendb.GenCtgCaaCatalogAttributes;
import com.ibm.ccd.common.gendb.GenCtgCaaCatalogAttributesTable;
import com.ibm.ccd.common.gendb.GenCtgCabCategoryAttributesTable;
import com.ibm.ccd.common.gendb.GenCtgCadCategoryDetail;
import com.ibm.ccd.common.gendb.GenCtgCadCategoryDetailTable;
import com.ibm.ccd.common.gendb.GenCtgCatCategoryTable;
import com.ibm.ccd.common.gendb.GenCtgCcmCategoryCategoryMapTable;
import com.ibm.ccd.common.gendb.GenCtgCfpCatFullPaths;
import com.ibm.ccd.common.gendb.GenCtgCfpCatFullPathsTable;
import com.ibm.ccd.common.gendb.GenCtgChiCategoryHierarchy;
import com.ibm.ccd.common.gendb.GenCtgChiCategoryHierarchyTable;
import com.ibm.ccd.common.gendb.GenCtgCsaCatSysAttr;
import com.ibm.ccd.common.gendb.GenCtgCsaCatSysAttrTable;
import com.ibm.ccd.common.gendb.GenCtgCsmCategorySpecMapTable;
import com.ibm.ccd.common.gendb.GenCtgCtaCategTreeAttribute;
import com.ibm.ccd.common.gendb.GenCtgCtaCategTreeAttributeTable;
import com.ibm.ccd.common.gendb.GenCtgCtrCategoryTreeTable;
import com.ibm.ccd.common.gendb.GenCtgEprEntryProcessorRunTable;
import com.ibm.ccd.common.gendb.GenCtgFeeFeed;
import com.ibm.ccd.common.gendb.GenCtgFeeFeedTable;
import com.ibm.ccd.common.gendb.GenCtgIcmItemCategoryMapTable;
import com.ibm.ccd.common.gendb.GenCtgRecRelationContainer;
import com.ibm.ccd.common.gendb.GenCtgRecRelationContainerTable;
import com.ibm.ccd.common.gendb.GenCtgSynSyndication;
import com.ibm.ccd.common.gendb.GenCtgSynSyndicationTable;
import com.ibm.ccd.common.globalization.SortingHelper;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.SQLConstJava;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.concurrency.common.LockInfo;
import com.ibm.ccd.connectivity.common.Feed;
import com.ibm.ccd.connectivity.common.Syndication;
import com.ibm.ccd.console.common.AbstractSearchCriteria;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryCache;
import com.ibm.ccd.content.interfaces.ICategorySet;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ICategoryTreeMap;
import com.ibm.ccd.element.common.AbstractContainer;
import com.ibm.ccd.element.common.AttrGroupDataGatherer;
import com.ibm.ccd.element.common.CategorySpecAttrib;
import com.ibm.ccd.element.common.DBTypeUtility;
import com.ibm.ccd.element.common.DbContainer;
import com.ibm.ccd.element.common.DbEntry;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.common.QueryIdSource;
import com.ibm.ccd.element.common.TypeConversionException;
import com.ibm.ccd.element.common.ValidationError;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.IIdSource;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.perf.common.MemoryMonitor;
import com.ibm.ccd.workflow.common.Workflow;
import com.ibm.ccd.workflow.common.WorkflowEngine;
import com.ibm.ccd.workflow.common.events.CheckoutEvent;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;

/**
 * Container of categories forming a hierarchy.
 */
public class CategoryTree extends AbstractContainer implements ICategoryTree
{
    public static final String copyright =
    "Licensed Material - Property of Example Corp. All Rights Reserved.";

    private static Logger logger = Logger.getLogger(CategoryTree.class.getName());

    //categoryNameMaxLength
    public static int CATEGORY_NAME_MAX_LENGTH_UNDEFINED = -1;
    public static int CATEGORY_NAME_MAX_LENGTH_UNINITIALIZED = -2;
    private int m_categoryNameMaxLength = CATEGORY_NAME_MAX_LENGTH_UNINITIALIZED;

    public int percentCompleted = 0;  // progress while the hierarchy is being deleted or rolled back

    boolean m_isDirty = false;
    private ICategory m_rootCategory = null;
    private TreeMap m_categories_to_commit = new TreeMap();
    private HashMap m_hmCategoryTreeMaps = new HashMap();

    // when enforced, getCategory returns the same instance for the same id
    private boolean m_bGetCategoryByIdInvariance = false;
    private HashMap m_hmCatIdCatObj = new HashMap();

    public static final String DEFAULT_ROOT_NODE_NUMERICAL_VALUE = "-1";

    /**
     * Looks up the hierarchy row by id and returns its name. The row is not null-checked, so an id
     * with no row fails here.
     */
    public static String getNameById(AustinContext ctx, int id)
        throws AustinException
    {
        return GenCtgCtrCategoryTreeTable.getById(ctx, id).getName();
    }

    /**
     * Looks the name up within the caller's company only. If nothing matches, it returns the
     * table's ID_DEFAULT_VALUE rather than throwing.
     */
    public static int getIdByName(AustinContext ctx, String name)
        throws AustinException
    {
        DbContainer genCtr = GenCtgCtrCategoryTreeTable.getByName(ctx, ctx.getCompanyId(), name);
        if(genCtr!=null)
          return genCtr.getId();
        else 
          return GenCtgCtrCategoryTreeTable.ID_DEFAULT_VALUE;
    }

    protected void _init(AustinContext ctx)
    {
        super._init(ctx);
        // Starts with a blank container row. The id comes from Checks.checkCategoryTreeId(null),
        // the name is DEFAULT_ROOT_NODE_NUMERICAL_VALUE, the type is a plain category tree, and
        // the object group is the session's default. Setters and getAttributesFromDB replace these
        // values later.
        m_dbContainer = new DbContainer(m_ctx.getCompanyId(), Checks.checkCategoryTreeId(null),
            DEFAULT_ROOT_NODE_NUMERICAL_VALUE, CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db,
            m_ctx.getSecurityContext().getDefaultObjectGroupId());
        // A freshly initialised tree is not dirty, so toDB update skips the container and
        // attribute rows until a setter runs.
        m_isDirty = false;

        // Set in-memory performance monitoring
        MemoryMonitor.getAustinCounter().increment(CategoryTree.class.getName());

    }

    public CategoryTree(AustinContext ctx)
    {
        super(new AttrGroupDataGatherer(ctx));
        _init(ctx);
    }

    /**
     * Creates an instance of ICategoryTree.
     *
     * @param ctx AustinContext to be used with the new ICategoryTree
     *
     * @return New ICategoryTree
     */
    public static ICategoryTree createCategoryTree(AustinContext ctx)
    {
        return (ICategoryTree)new CategoryTree(ctx);
    }

    /**
     * Wraps an existing container row at the given browsing version. A null row fails the
     * assertion before any state is built.
     */
    public CategoryTree(AustinContext ctx, DbContainer ctr, int versionId)
        throws AustinException
    {
        super(new AttrGroupDataGatherer(ctx));
        Assertion.failIfNot(ctr != null, ctx, ResourceList.CATEGORY_ERROR_CATEGORY_TREE_NOT_FOUND,
                            new Object[] { "null ctr" });
        _init(ctx);
        // The version must be set before getAttributesFromDB, because that method reads attributes
        // at getVersionId().
        m_browsing_version = versionId;
        getAttributesFromDB(ctr);
    }

    public ContainerTypeEnum getContainerType()
    {
        return ContainerTypeEnum.CATEGORY_TREE_ENUM;
    }

    public static ICategoryTree getById(AustinContext ctx, int id)
        throws AustinException
    {
        // Delegates with the fixed version value MAX_VERSION, the same value the write paths use for
        // live rows.
        return getByIdVersion(ctx, id, Const.MAX_VERSION);
    }

    public static ICategoryTree getByIdVersion(AustinContext ctx, int id, int versionId)
        throws AustinException
    {
        DbContainer ctr = GenCtgCtrCategoryTreeTable.getById(ctx, id); // TODO versionId
        Assertion.failIfNot(ctr != null, ctx, ResourceList.CATEGORY_ERROR_CATEGORY_TREE_NOT_FOUND,
                            new Object[] { "" + id });

        CategoryTree returnVal = new CategoryTree(ctx);
        // Need to load the attributes at the versionId before running the
        // script since the script might need to get attributes from the category
        // tree.
        returnVal.m_browsing_version = versionId;
        // Loads attributes at the requested version before m_isDirty is reset. Otherwise the
        // loaded values would count as unsaved changes.
        returnVal.getAttributesFromDB(ctr);
        returnVal.m_isDirty = false;

        return returnVal;
    }

    public static ICategoryTree getByNameVersion(AustinContext ctx, int companyId, String name, int versionId)
        throws AustinException
    {

        // Tries the caller-supplied company first, then falls back to company id -2. Returns null
        // only when neither lookup finds the name.
        DbContainer ctr = GenCtgCtrCategoryTreeTable.getByName(ctx, companyId, name);
        // if nothing comes back with the company id, try again without it (needed for the org hierarchy)
        if( ctr == null )
        {
            ctr = GenCtgCtrCategoryTreeTable.getByName(ctx, -2, name);
        }
        if(ctr == null)
            return null;

        return CategoryTree.getByIdVersion(ctx, ctr.getId(), versionId);
    }

    /**
     * Returns true whenever any hierarchy in the company already has this name, including this
     * tree itself once it is saved.
     */
    public static boolean doesDuplicateNameExist(AustinContext ctx, int companyId, String name){
    	if( null == GenCtgCtrCategoryTreeTable.getByName(ctx, companyId, name) ){
    		return false;
    	}
        return true;
	}

    /**
     * Replaces the container row and reloads every attribute at the current browsing version. Any
     * in-memory attribute edits are discarded.
     */
    void getAttributesFromDB(DbContainer ctr)
        throws AustinException
    {
        m_dbContainer = ctr;

        m_attributes = new HashMap();
        GenCtgCtaCategTreeAttribute[] res =
            GenCtgCtaCategTreeAttributeTable.getByCategoryTreeVersion(m_ctx, getCompanyId(),
                ctr.getId(), getVersionId(), getVersionId());
        for(int i = 0; i < res.length; i++)
        {
            // addToAttributeValues skips duplicate values, so repeated database rows for one name
            // collapse to a single value.
            addToAttributeValues(res[i].getName(), res[i].getValue());
        }

        // clear the root category and commit caches for fresh values
        m_rootCategory = null;
        // The cached root and the pending-commit buffer belong to the old row or version, so both
        // are dropped.
        m_categories_to_commit = new TreeMap();
    }
    /**
     * handy method to resolve the usage of categoryNameMaxLength attributes
     * The attributes here is found via the classic CategoryTree attributes usage
     *
     * @return - 	the maximum length for the name of a category
     * 				(-1) undefined (no length restriction)
     */
	public int getCategoryNameMaxLength() throws AustinException
	{
	   	if(m_categoryNameMaxLength == CATEGORY_NAME_MAX_LENGTH_UNINITIALIZED)
		{
			//attempt to get the attribute
			String sNameMaxLength = null;
			try{
				// A lookup exception and an unparsable value both return UNDEFINED without caching
				// it, so the next call reads the attribute again.
				sNameMaxLength = getAttributeValue("CATEGORY_NAME_MAX_LENGTH");
			}
			catch(AustinException e)
			{
				//skip the exception when there's no such attribute
				return CATEGORY_NAME_MAX_LENGTH_UNDEFINED;
			}

			if(sNameMaxLength != null)
			{
				try{
					//attempt to parse the value we got int
					m_categoryNameMaxLength = Integer.parseInt(sNameMaxLength);
				}
				catch(NumberFormatException e)
				{
					//skip the malformed exception when no number found
					return CATEGORY_NAME_MAX_LENGTH_UNDEFINED;
				}
			}

			// A null attribute leaves the field at UNINITIALIZED (-2), which is <= 0, so it is
			// cached as UNDEFINED and not re-read until clearAttributeCaches resets it.
			if(m_categoryNameMaxLength <= 0)
				//undefined was found
				m_categoryNameMaxLength = CATEGORY_NAME_MAX_LENGTH_UNDEFINED;
		}

		return m_categoryNameMaxLength;
	}
    /**
     * @param ctx   AustinContext
     * @param ctrId ID of the category tree
     *
     * @return List
     *
     * @exception AustinException   Thrown on data access error
     *
     * Also see getBasicSelectionIdListWithCategoriesForCategoryTree
     */
    public static List getBasicSelectionIdListForCategoryTree(AustinContext ctx, int ctrId)
        throws AustinException
    {
        // ctrId is an int, so concatenating it cannot inject text into the SQL.
        String queryString = "   SELECT DISTINCT           sel_selection_id      FROM tctg_sel_selection     WHERE sel_cat_tree_id = "
                 + ctrId;

        IQuery qry = ctx.getDBContext().newQuery(queryString);
        int [] selection_id_array = (int []) qry.execute(Int1DProcessor.inst());
        int length = selection_id_array.length;
        ArrayList al = new ArrayList();
        for (int i = 0; i < length; i++)
        {
            al.add(new Integer(selection_id_array[i]));
        }
        return al;
    }

    /**
     * @param ctx   AustinContext
     * @param ctrId ID of the category tree
     *
     * @return List
     *
     * @exception AustinException   Thrown on data access error
     *
     * Also see getBasicSelectionIdListForCategoryTree
     */
    public static List getBasicSelectionIdListWithCategoriesForCategoryTree(AustinContext ctx, int ctrId)
        throws AustinException
    {
        // Unlike the method above, this matches selections that reference the tree through their
        // selected categories, not through the selection's own tree id.
        String queryString =
            "   SELECT DISTINCT           sel_selection_id      FROM tctg_sel_selection     " +
            "WHERE sel_selection_id in           ( SELECT sca_selection_id               " +
            "FROM tctg_sca_selected_category              " +
            "WHERE sca_cat_tree_id = " + ctrId +
            "          )  ";

        IQuery qry = ctx.getDBContext().newQuery(queryString);
        int [] selection_id_array = (int []) qry.execute(Int1DProcessor.inst());
        int length = selection_id_array.length;
        ArrayList al = new ArrayList();
        for (int i = 0; i < length; i++)
        {
            al.add(new Integer(selection_id_array[i]));
        }
        return al;
    }

    /**
     * Save changes to database.
     * Valid actions are Container.ACTION_INSERT, Container.ACTION_UPDATE, and Container.ACTION_DELETE.
     * Validation failures will be found in invalidAttrs
     *
     * @param action How the object is to be committed to the database (i.e. insert, update, delete, etc.)
     * @param invalidAttrs The map of invalid node paths for associated errors
     * @exception AustinException thrown if toDB encounters an error
     */
    public void toDB(int action, EntryValidationErrors invalidAttrs)
        throws AustinException
    {
        toDB(action,invalidAttrs,SaveEventTypeEnum.OTHER_ENUM);
    }

    /**
     * Save changes to database.
     * Valid actions are Container.ACTION_INSERT, Container.ACTION_UPDATE, and Container.ACTION_DELETE.
     * Validation failures will be found in invalidAttrs
     *
     * @param action How the object is to be committed to the database (i.e. insert, update, delete, etc.)
     * @param invalidAttrs The map of invalid node paths for associated errors
     * @param saveEvent 	   The type of save event the committing of this object is part of
     * @exception AustinException thrown if toDB encounters an error
     */
    public void toDB(int action, EntryValidationErrors invalidAttrs, SaveEventTypeEnum saveEvent)
        throws AustinException
    {
        toDB(action, invalidAttrs, null, false, saveEvent, true, null);
    }
    
     /**
     * Save changes to database.
     * Valid actions are Container.ACTION_INSERT, Container.ACTION_UPDATE, and Container.ACTION_DELETE.
     * Validation failures will be found in invalidAttrs
     *
     * @param action How the object is to be committed to the database (i.e. insert, update, delete, etc.)
     * @param invalidAttrs The map of invalid node paths for associated errors
     * @param saveEvent 	   The type of save event the committing of this object is part of
     * @param step - The step in workflow at which the save event is occurring.  Can be null if there isn't a step at path
     * @exception AustinException thrown if toDB encounters an error
     */
    public void toDB(int action, EntryValidationErrors invalidAttrs, SaveEventTypeEnum saveEvent,IStepAtPath step)
        throws AustinException
    {
        toDB( action, invalidAttrs, null, false, saveEvent, true, step);
    }
    
    /**
     * Save changes to database.
     * Valid actions are Container.ACTION_INSERT, Container.ACTION_UPDATE, and Container.ACTION_DELETE.
     * Validation failures will be found in invalidAttrs
     *
     * @param action How the object is to be committed to the database (i.e. insert, update, delete, etc.)
     * @param invalidAttrs The map of invalid node paths for associated errors
     * @param saveEvent 	   The type of save event the committing of this object is part of
      * @param step - The step in workflow at which the save event is occurring.  Can be null if there isn't a step at path
      * @param ca         Collaboration area, that are trying to modify. Should be passed
 *                        only when catalog is under collaborative area. Otherwise should be null.
     * @exception AustinException thrown if toDB encounters an error
     */
    public void toDB(int action, EntryValidationErrors invalidAttrs, SaveEventTypeEnum saveEvent,IStepAtPath step, ICollaborationArea ca)
        throws AustinException
    {
        toDB( action, invalidAttrs, null, false, saveEvent, true, step, ca);
    }

    /**
     * When inserting a new category tree a new root category will be created for it
     * and this can be used for asynchronous creation of the category tree
     *
     */
    public void setNewRootCategory() {
        // A spec is required because the root's primary key and path values depend on the spec's
        // key node.
        ISpec primaryKeySpec = getSpec();
        if(primaryKeySpec == null)
        	throw new AustinException("primaryKeySpec is null for " + this);
        INode pathAttribute = getPathAttribute();

        INode displayAttribute = getDisplayAttribute();
        INode primaryKeyNode = primaryKeySpec.getPrimaryKeyNode();
        // A missing display or path attribute falls back to the primary key node. This keeps the
        // new root buildable, and the error is logged.
        if(displayAttribute == null)
        {
            logger.error("No Display Attribute set on new Hierarchy " + getName() +
                ". Setting it to be the same as the primary key: " + primaryKeyNode.getPath());
            setDisplayAttribute(primaryKeyNode);
            displayAttribute = primaryKeyNode;
        }
        if(pathAttribute == null)
        {
            logger.error("No Path Attribute set on new Hierarchy " + getName() +
                ". Setting it to be the same as the primary key: " + primaryKeyNode.getPath());
            setPathAttribute(primaryKeyNode);
            pathAttribute = primaryKeyNode;
        }
        
        String sCtrName = getName();
        INode pkNode = primaryKeySpec.getPrimaryKeyNode();
        DbTypeEnum pkNodeDbType = 
        	DBTypeUtility.getDbTypeForBasicType(pkNode.getBasicType());
        // DB type VARCHAR2 is the string type, the same case as in getCategorySetByAttributeValue.
        boolean pkNodeIsString = pkNodeDbType.num == DbTypeEnum.VARCHAR2;
        DbTypeEnum pathNodeDbType = 
        	DBTypeUtility.getDbTypeForBasicType(pathAttribute.getBasicType());
        boolean pathNodeIsString = pathNodeDbType.num == DbTypeEnum.VARCHAR2;

        
        // A string key or path takes the tree name. Any other type takes "-1", so a numeric column
        // never receives the name.
        String pkValue = (pkNodeIsString?sCtrName:CategoryTree.DEFAULT_ROOT_NODE_NUMERICAL_VALUE);
        String pathValue = (pathNodeIsString?sCtrName:CategoryTree.DEFAULT_ROOT_NODE_NUMERICAL_VALUE);
        
        // Throws a RuntimeException if a root is already set, because setRootCategory allows only
        // one assignment.
        ICategory newRootCategory = newCategoryWithoutParents(pkValue, pathValue);
		setRootCategory(newRootCategory);
	}

    /**
     * Same as toDB(int action, EntryValidationErrors invalidAttrs), but two extra arguments are added. The first one
     * defines the categories to commit and the next one indicates whether the transaction should fail if validation
     * problems occur in any of the categories in <em>hmCategoriesToCommit</em> parameter. This function is invoked
     * by the save function in UI
     *
     * @param action Save action to commit
     * @param invalidAttrs List of attributes that didn't pass validation
     * @param hmCategoriesToCommit Set of categories to commit (can be any if the value is null)
     * @param failFast Boolean indicating whether the transaction should fail if any of the categories in
     * 			<em>hmCategoriesToCommit</em> has attributes with problems
     * @param saveEvent 	   The type of save event the committing of this object is part of
     * @param clearChangedEntryNodesSinceLastSave - determines whether changedNodes should be cleared after successful save
     * @exception AustinException thrown if toDB encounters an error
     */
    public void toDB(int action, EntryValidationErrors invalidAttrs, HashMap hmCategoriesToCommit, boolean failFast, 
    		SaveEventTypeEnum saveEvent, boolean clearChangedEntryNodesSinceLastSave)
        throws AustinException
    {
      toDB( action, invalidAttrs, hmCategoriesToCommit, failFast, saveEvent, clearChangedEntryNodesSinceLastSave, null);
    }
    
    /**
     * Same as toDB(int action, EntryValidationErrors invalidAttrs), but two extra arguments are added. The first one
     * defines the categories to commit and the next one indicates whether the transaction should fail if validation
     * problems occur in any of the categories in <em>hmCategoriesToCommit</em> parameter. This function is invoked
     * by the save function in UI
     *
     * @param action Save action to commit
     * @param invalidAttrs List of attributes that didn't pass validation
     * @param hmCategoriesToCommit Set of categories to commit (can be any if the value is null)
     * @param failFast Boolean indicating whether the transaction should fail if any of the categories in
     * 			<em>hmCategoriesToCommit</em> has attributes with problems
     * @param saveEvent 	   The type of save event the committing of this object is part of
     * @param clearChangedEntryNodesSinceLastSave - determines whether changedNodes should be cleared after successful save
     * @param step - The step in workflow at which the save event is occurring.  Can be null if there isn't a step at path
     * @exception AustinException thrown if toDB encounters an error
     */
    public void toDB(int action, EntryValidationErrors invalidAttrs, HashMap hmCategoriesToCommit, boolean failFast, 
    		SaveEventTypeEnum saveEvent, boolean clearChangedEntryNodesSinceLastSave, IStepAtPath step)
        throws AustinException
    {
       toDB( action, invalidAttrs, hmCategoriesToCommit, failFast, saveEvent, clearChangedEntryNodesSinceLastSave, step, null );
    }
    
    /*
     * Same as toDB(int action, EntryValidationErrors invalidAttrs), but two extra arguments are added. The first one
     * defines the categories to commit and the next one indicates whether the transaction should fail if validation
     * problems occur in any of the categories in <em>hmCategoriesToCommit</em> parameter. This function is invoked
     * by the save function in UI
     *
     * @param action Save action to commit
     * @param invalidAttrs List of attributes that didn't pass validation
     * @param hmCategoriesToCommit Set of categories to commit (can be any if the value is null)
     * @param failFast Boolean indicating whether the transaction should fail if any of the categories in
     * 			<em>hmCategoriesToCommit</em> has attributes with problems
     * @param saveEvent 	   The type of save event the committing of this object is part of
     * @param clearChangedEntryNodesSinceLastSave - determines whether changedNodes should be cleared after successful save
     * @param step - The step in workflow at which the save event is occurring.  Can be null if there isn't a step at path
      * @param ca         Collaboration area, that are trying to modify. Should be passed
 	 *                        only when catalog is under collaborative area. Otherwise should be null.
     * @exception AustinException thrown if toDB encounters an error
     */
    public void toDB(int action, EntryValidationErrors invalidAttrs, HashMap hmCategoriesToCommit, boolean failFast, 
    		SaveEventTypeEnum saveEvent, boolean clearChangedEntryNodesSinceLastSave, IStepAtPath step, ICollaborationArea ca)
        throws AustinException
    {
        // A read-only tree reports one validation error and returns without touching the database
        // or any locks.
        if (isReadOnly())
        {
            invalidAttrs.addValidationError(new ValidationError(m_ctx,
                                                                m_ctx.getMessage(ResourceList.ATTRIBUTE_INFO_CATEGORYTREE_LOADED)));
            return;
        }

        String txToken = null;
        // Opens and ends its own transaction only when the caller has none. Inside a caller's
        // transaction, commit and rollback are left to the caller. Every early return below
        // follows the same rule.
        boolean isInTransactionPreviously = m_ctx.getDBContext().inTransaction();

        try
        {
            if (!isInTransactionPreviously)
                txToken = m_ctx.getDBContext().useTransaction("CategoryTree.toDB.autoTX");

            // Remembers how many errors existed before this call. Later checks compare against
            // this count, so errors passed in by the caller do not count as new failures.
            int initialSizeOfInvalidAttrs = invalidAttrs.size();

            // 0 = insert, 1 = delete, 2 = update
            if (0 != action)
            {
                if (2 == action)
                {
                    // An update takes the slave lock. If another holder has it, the lock info is
                    // reported as a validation error and nothing is written.
                    if (!m_ctx.getLockMgr().acquireSlaveLock(LockObjectEnum.CATEGORY_TREE_ENUM, getId()))
                    {
                        LockInfo ctrLock = new LockInfo(getId(), LockObjectEnum.CATEGORY_TREE_ENUM, LockInfo.WRITE_LOCK);
                        invalidAttrs.addValidationError(new ValidationError(m_ctx,
                                                                            ctrLock.toString(m_ctx)));
                        if (!isInTransactionPreviously)
                            m_ctx.getDBContext().rollback(txToken);
                        return;
                    }
                }
                else if (1 == action) 
                {
                    // Dependency checks run before the master lock, so a refused delete never
                    // takes the exclusive lock. The argument 0 asks for plain-text messages.
                    String errorMsg = checkIfCanDelete(0);
                    if ( errorMsg != null )
                    {
                        invalidAttrs.addValidationError(new ValidationError(m_ctx, errorMsg));
                        if (!isInTransactionPreviously)
                            m_ctx.getDBContext().rollback(txToken);
                        return;
                    }

                    if (!m_ctx.getLockMgr().acquireMasterLock(LockObjectEnum.CATEGORY_TREE_ENUM, getId()))
                    {
                        LockInfo ctrLock = new LockInfo(getId(), LockObjectEnum.CATEGORY_TREE_ENUM, LockInfo.WRITE_LOCK);
                        invalidAttrs.addValidationError(new ValidationError(m_ctx,
                                                                            ctrLock.toString(m_ctx)));
                        if (!isInTransactionPreviously)
                            m_ctx.getDBContext().rollback(txToken);
                        return;
                    }

                    // if this is an org, we have to check to see if it has users
                    if( getCategoryTreeTypeEnum() == CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM )
                    {
                        // An organization tree that still has users cannot be deleted. This check
                        // runs after the master lock is held.
                        String[][] results = QueryExec.orgHasUsers(m_ctx, getId(), Const.MAX_VERSION);
                        if ( results.length > 0 )
                        {
                            invalidAttrs.addValidationError(new ValidationError(m_ctx, m_ctx.getMessage(
                                                                                    ResourceList.CATEGORY_INFO_CANNOT_DELETE_ORG_HAVING_USERS)));
                            if (!isInTransactionPreviously)
                                m_ctx.getDBContext().rollback(txToken);
                            return;
                        }
                    }

                }

            }

            // Flushes the session caches keyed on spec and secondary-attribute data. A tree change
            // can alter that data, and the getters that cache it would otherwise return stale
            // results.
            m_ctx.getSessionContext().flushSessionCacheByType("Catalog::getCategorySpecs::");
            m_ctx.getSessionContext().flushSessionCacheByType("Catalog::getSecondaryAttributeStandAloneNodes::");
            m_ctx.getSessionContext().flushSessionCacheByType("Catalog::getCategoryTreeSpecificAttributes::");
            m_ctx.getSessionContext().flushSessionCacheByType("CategoryTree::getSecondaryAttributeStandAloneNodes::");
            m_ctx.getSessionContext().flushShortTermCacheByType("CTR");

            int current_version = getCurrentVersion();

            if (0 == action)
            {
                Assertion.failIfNot(isLatest(), m_ctx, ResourceList.CATALOG_ERROR_NOT_THE_LATEST_VERSION, null);
                // The duplicate-name check happens before a sequence id is taken, so a name clash
                // consumes no id and writes no row.
                if(doesDuplicateNameExist(m_ctx, getCompanyId(), getName())){
                	throw new AustinException(m_ctx.getMessage(ResourceList.CATALOG_ERROR_DUPLICATE_CATEGORY_TREE_NAME));
                }
                m_dbContainer.setId(GenCtgCtrCategoryTreeTable.getSequence(m_ctx));
                GenCtgCtrCategoryTreeTable.insertAll(m_ctx, m_dbContainer);
                // Lock bookkeeping must exist for the new id before categories are committed,
                // because category saves may lock against this tree.
                m_ctx.getLockMgr().initForEntity(LockObjectEnum.CATEGORY_TREE_ENUM, getId(), false);
                // Without a stored root id, a root is generated now. With one, the already-built
                // root only needs the tree id that was just assigned.
                String root_cat_id = getAttributeValue(CategoryTreeAttributeEnum.ROOT_CATEGORY_ID_ENUM.db);
                if (root_cat_id == null)
                {
                    setNewRootCategory();
                }
                else
                {
                    Category rootNode = (Category)getRootCategory();
                    rootNode.updateContainerId(getId());
                }
                insertAttributes(current_version);
                commitCategories(current_version, invalidAttrs, hmCategoriesToCommit, failFast, saveEvent, 
                		clearChangedEntryNodesSinceLastSave, step, ca);
                // Maps, the first version and the organization catalog are written only if no new
                // errors occurred, or if failFast is off. With failFast on, the category rows that
                // were written stay inside the still-open transaction.
                if ((invalidAttrs.size() == initialSizeOfInvalidAttrs)  // if no validation errors, commit
                    || (!failFast))
                {
                    commitCategoryTreeMaps(hmCategoriesToCommit);
                    m_ctx.getCatalogMgr().insertNewVersion(this, CtgVersionEnum.FIRST_VERSION_ENUM.db,
                            CtgVersionEnum.FIRST_VERSION_ENUM.toString(m_ctx)).getId();

                    // if this is an organization hierarchy, create a corresponding catalog
                    if( getCategoryTreeTypeEnum() == CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM )
                    {
                        // Every organization hierarchy gets a matching organization catalog with
                        // the same name and object group. deleteCategoryTree removes it again.
                        ICatalog ctg = m_ctx.getCatalogMgr().newCatalog();
                        ctg.setCatalogTypeEnum(CatalogTypeEnum.ORGANIZATION_ENUM);
                        ctg.setName(getName());
                        ctg.setObjectGroupId(getObjectGroupId());
                        ctg.setPrimaryCategoryTree(this);
                        ctg.toDB(0);
                    }
                }

            }
            else if (2 == action)
            {
                Assertion.failIfNot(isLatest(), m_ctx, ResourceList.CATALOG_ERROR_NOT_THE_LATEST_VERSION, null);

                commitCategories(current_version, invalidAttrs, hmCategoriesToCommit, failFast, saveEvent, 
                		clearChangedEntryNodesSinceLastSave, step, ca);
                if ((invalidAttrs.size() == initialSizeOfInvalidAttrs)  // if no validation errors, commit
                    || (!failFast))
                {
                    commitCategoryTreeMaps(hmCategoriesToCommit);
                    // Container and attribute rows are rewritten only when a setter marked the
                    // tree dirty. Category-only edits skip this block.
                    if(m_isDirty)
                    {
                        GenCtgCtrCategoryTreeTable.updById(m_ctx, m_dbContainer);
                        // Replaces this version's attribute rows, reopens the previous version's
                        // rows through current_version - 1, and then inserts the current values.
                        GenCtgCtaCategTreeAttributeTable.delByCategoryTreeVersion(m_ctx,
                            getCompanyId(), getId(), current_version, Const.MAX_VERSION);
                        QueryExec.updateCtaNextVersion(m_ctx, current_version - 1, getCompanyId(), getId(),
                                                       Const.MAX_VERSION);

                        insertAttributes(current_version);
                    }
                }
            }
            else if (1 == action)
            {
                deleteCategoryTree();
            }

            if (!isInTransactionPreviously)
                m_ctx.getDBContext().commit(txToken);
        } // try
        catch(AustinException e)
        {
            if (!isInTransactionPreviously)
                m_ctx.getDBContext().rollback(txToken);

            // Every AustinException rolls back this method's own transaction and is rethrown with
            // the original as its cause.
            throw new AustinException("CategoryTree persistence failure", e);
        }
    }

    /**
     * Builds an unsaved tree and its root category in memory. The debug line dereferences the spec
     * and both nodes, so none of them may be null when debug is on.
     */
    public static ICategoryTree createCategoryTree(AustinContext ctx, String sCtrName, String treeType, ISpec primaryKeySpec,
                                                   INode displayNode, INode pathNode, int objectGroupId)
    {
        if (logger.isDebugEnabled())
        {
            logger.debug("Creating category tree (name=" + sCtrName + ", type=" + treeType + ", primary spec="
                         + primaryKeySpec.getName() + ", display node=" + displayNode.getName() + ", path node="
                         + pathNode.getName() + ", object group id=" + objectGroupId);
        }

        ICategoryTree ctr = ctx.getCatalogMgr().newCategoryTree();
        ctr.setName(sCtrName);
        ctr.setCategoryTreeTypeEnum(CategoryTreeTypeEnum.getEnumFromDbName(treeType));
        ctr.setObjectGroupId(objectGroupId);
        ctr.setSpec(primaryKeySpec);
        ctr.setDisplayAttribute(displayNode);
        ctr.setPathAttribute(pathNode);

        // setNewRootCategory needs the spec and the display and path nodes, so it must follow the
        // setters above.
        ctr.setNewRootCategory();

        return ctr;
    }

    private void commitCategoryTreeMaps(HashMap hmCategoriesToCommit)
        throws AustinException
    {
        Iterator i = m_hmCategoryTreeMaps.keySet().iterator();
        while (i.hasNext())
        {
            ICategoryTreeMap ctrMap = (ICategoryTreeMap) m_hmCategoryTreeMaps.get(i.next());
            // Only maps cached at version MAX_VERSION are written. Maps loaded through
            // getCategoryTreeMapByVersion at other versions are read-only here.
            if (ctrMap.getVersionId() == Const.MAX_VERSION)
            {
                ctrMap.toDB(hmCategoriesToCommit);
            }

        }
    }

    /**
     * Commits buffered categories in key order (string order of their ids). Returns false at the
     * first non-root category that adds errors, but only when failFast is set.
     */
    private boolean commitCategories(int current_version, EntryValidationErrors invalidAttrs, 
    		HashMap hmCategoriesToCommit, boolean failFast, SaveEventTypeEnum saveEvent, 
    		boolean clearChangedEntryNodesSinceLastSave, 
    		IStepAtPath step, ICollaborationArea ca) 
        throws AustinException
    {
        HashSet hsCommittedCatIds = new HashSet();
        HashSet hsCommittedCatPKs = new HashSet();
        boolean result = false;
        try
        {
            // A non-null map means a partial save: only categories whose Integer id is a key get a
            // full save, and the rest get partialToDb.
            boolean fromUI = hmCategoriesToCommit != null;

            Iterator i = m_categories_to_commit.values().iterator();
            while(i.hasNext())
            {
            	Category cat = (Category)i.next();
                int categoryId = cat.getId(); 
                // Categories with id -1 stay in the buffer and are skipped.
                if(cat.getId() == -1)
                  continue;
                
                // remember how many errors there were so that a failure of this category can be detected
                int invalidAttrsInitialSize = invalidAttrs.size();
                boolean fullCommit = !fromUI || hmCategoriesToCommit.containsKey(new Integer(cat.getId()));
                if ( fullCommit )
                {
                	boolean doNotValidate;
                	// The root is never validated. In a partial save, validation is skipped for
                	// every category.
                	if ( isRootNode(cat) )
                		doNotValidate = true;
                	else
                		doNotValidate = fromUI;
                    cat.toDB(current_version, invalidAttrs, doNotValidate, saveEvent, clearChangedEntryNodesSinceLastSave, fromUI, step, ca);
                }
                else
                {
                  cat.partialToDb(current_version, invalidAttrs);
                }
                // Errors on the root never trigger a fail-fast stop.
                if ( !isRootNode(cat) && (invalidAttrs.size() > invalidAttrsInitialSize) && failFast)
                {
                    return false;
                }

                if (cat.isFullyCommitted())
                {
                    hsCommittedCatIds.add( "" + categoryId );

                    hsCommittedCatPKs.add(cat.getPrimaryKey());

                }
            }

            result = true;
            return result;
        } // try
        
        catch (AustinException e)
        {
            throw new AustinException("Problem saving category tree", e);
        }
        finally
        {
            // drop the fully committed categories from the commit cache
            m_categories_to_commit.keySet().removeAll(hsCommittedCatIds);
        }
    } // commitCategories

    /**
     * @param category - the IEntry instance we're checking
     * @return true if this is the root node, otherwise false
     */
    boolean isRootNode(IEntry category)
    throws AustinException{
    	// Compares by identity, so a separately loaded copy of the root does not count as the
    	// root.
    	ICategory rootNode = getRootCategory();
    	return rootNode == category;
    }
    
	/**
	 * Discards every pending category change in memory. Nothing in the database is touched.
	 */
	public void rollback()
    {
        m_categories_to_commit = new TreeMap();
    }


    /**
     * Revert changes done to a specific category in memory. This function is called as a
     * performance fix in UI when entries to commit become quite big. Then the save operation
     * has been optimized to do just partial saves. So when a category tree is being
     * committed, only the selected categories are being saved and the others reverted
     *
     * @param iCategoryId category id of the category which we want to revert changes on
     *
     * @exception AustinException thrown if there is any error on reverting
     */
    public void revert(int iCategoryId)
        throws AustinException
    {
        try
        {
            // Prefers the invariant-cache instance so the object that callers hold is the one
            // reverted. If the revert fails, that cache entry is dropped.
            ICategory cat = (ICategory) m_hmCatIdCatObj.get( "" + iCategoryId);
            if (cat == null)
                cat = getCategory(iCategoryId);
            if (cat != null)
                cat.revert();
        }
        catch( AustinException e )
        {
            // category wasn't there to revert
            m_hmCatIdCatObj.remove("" + iCategoryId);
            logger.debug("Exception thrown when trying to revert category " + e);
        }
    }

    /**
     * Create a category (and any parent categories which do not exist up the tree for the
     * specified full paths)
     *
     * @param fullPath path created with the opposite of the display path delimiter between paths
     * @param catDelimiter
     * @param primaryKey
     * @param sStepPath - the text path to the step at which this category is being built.
     *                    If there isn't a step at path then pass null
     * @return ICategory
     * @throws AustinException thrown if scriptBuildCategory encounters an error
     * @todo rename this
     */
    public ICategory scriptBuildCategory(String fullPath, String catDelimiter, String primaryKey, String sStepPath)
        throws AustinException
    {
        // No path, no category.
        if (fullPath == null || "".equals(fullPath) || catDelimiter == null ||
            "".equals(catDelimiter))
        {
            return null;
        }

        // fullPath is delimited with catDelimiter, but buildCategory expects it to be
        // delimited with the internal path delimiter, so replace catDelimiter with the
        // latter
        fullPath = StringUtils.replaceString(fullPath, catDelimiter, "\uf8ff");
        return scriptBuildCategoryHelper(fullPath, primaryKey, sStepPath);
    }

    public IEntry getEntryByPrimaryKey(String primaryKey)
        throws AustinException
    {
        return getEntryByPrimaryKey( primaryKey, false, false);
    }
    
    public IEntry getEntryByPrimaryKey(String primaryKey, boolean bLight, boolean bReadOnly)
        throws AustinException
    {
        // The key is converted to its stored form before the lookup, so a numeric key typed
        // differently still matches.
        String convertedPrimaryKey = convertPrimaryKeyStringForDB( primaryKey );
        IEntry cat = null;
        DbEntry row = GenCtgCatCategoryTable.getByPrimaryKeyVersion(m_ctx, m_ctx.getCompanyId(), getId(), convertedPrimaryKey, getVersionId(), getVersionId());
        if (row != null)
        {
            int categoryId = row.getId();
            cat = getCategory(categoryId, bLight, bReadOnly);
        }

        return cat;
    }

    /**
     * Looks for a category with the given full path among the categories waiting to be committed.
     *
     * @param fullPath
     * @return the category, or null if none matches
     * @throws AustinException
     */
    public ICategory getCategoryByPathInsideOfCategoriesToCommit(String fullPath) //get the category information from buffer
        throws AustinException
    {
        Iterator categoryIterator = m_categories_to_commit.values().iterator();
        while (categoryIterator.hasNext())
        {
            Category category = (Category) categoryIterator.next();
            ArrayList fullPaths = category.getFullPaths("\uf8ff", true);
            Iterator pathIterator = fullPaths.iterator();
            while (pathIterator.hasNext())
            {
                String testFullPath = (String) pathIterator.next(); 
                if (testFullPath.equals(fullPath))
                {
                    return category;
                }
            }
        }
        
        return null;

    }
    
    public static String getChangedPathInCtr(ICategoryTree srcCtr, String sFullPath)
    {
    	String newPath = srcCtr.getName();
    	int iFirst;
    	iFirst = sFullPath.indexOf("\uf8ff");
    	if (iFirst != -1)
    	{
    		newPath = newPath + "\uf8ff" + sFullPath.substring(iFirst + 1, sFullPath.length());
    	}
    	return newPath;
    }

    /**
     * Constructs/finds a category and any unfound parents up the tree for the passed in information
     *
     * @param fullPath path created with the opposite of the display path delimiter between paths
     * @param primaryKey
     * @param collabAreaEntryIds if not null, the id of every newly created entry is added to it
     * @return
     * @throws AustinException
     */
    public ICategory buildCategory(String fullPath, String primaryKey, FastIntArrayList collabAreaEntryIds)
        throws AustinException
    {
        return internalRecursiveBuildCategory(fullPath, primaryKey, collabAreaEntryIds);
    }

    /**
     * Walks up the path until it reaches an existing category or the tree name, then creates the
     * missing levels from the top down. Only the leaf receives primaryKey; created ancestors get a
     * null key.
     */
    private ICategory internalRecursiveBuildCategory(String fullPath, String primaryKey,
        FastIntArrayList collabAreaEntryIds)
        throws AustinException
    {
        // The bare tree name stands for the root, which stops the recursion.
        if ( fullPath.equals(getName()))
            return getRootCategory();

        int lastPathDelimiterPos = fullPath.lastIndexOf("\uf8ff");
        String pathAttributeValue = fullPath.substring(lastPathDelimiterPos + "\uf8ff".length(), fullPath.length());

        ICategory resultCat = getCategoryByPath(fullPath, "\uf8ff");
       
    	boolean willNeedToAddAsChildToParent = resultCat == null;
    	// Reaching here with no delimiter means the path names neither the tree nor an existing
    	// category. Building a root this way is refused.
    	if (lastPathDelimiterPos == -1)
    	{
        	logger.error("Could not find the root category in the db and am trying to build it");
        	logger.error("Root category's name is: " + getName());
            logger.error("sFullPath is [" + fullPath +"]");
            throw new AustinException(m_ctx.getMessage(ResourceList.CATALOG_ERROR_TRIED_TO_BUILD_ROOT_CATEGORY, null));
        }
    	
        ICategory catParent = null;
        if( willNeedToAddAsChildToParent )
        {
            String parentFullPath = fullPath.substring(0, lastPathDelimiterPos);
            catParent = internalRecursiveBuildCategory(parentFullPath, null, collabAreaEntryIds);
        }
        
        // an existing non-root category must match the given primary key
        if ( !willNeedToAddAsChildToParent && (getRootCategory().getId() != resultCat.getId()))
        {
            String testPk = resultCat.getPrimaryKeyWithoutThrowingException();
            // A key mismatch is only reported when both keys are known. A null on either side is
            // accepted.
            if (testPk != null && primaryKey != null && !testPk.equals(primaryKey))
            {
                throw new AustinException("Tried to import category " +
                    ", but primary key " + primaryKey + " does not correlate with collaboration area entry id " +
                    resultCat.getId() + ". Found pk value of " + testPk + " for entry id " + resultCat.getId());
            }
        }
        else if ( willNeedToAddAsChildToParent )
        {
            List  catParents = new ArrayList(1);
            catParents.add(catParent);
            resultCat = 
            	newCategory(primaryKey, pathAttributeValue, false, true, false, catParents);

            if (collabAreaEntryIds != null)
                collabAreaEntryIds.add(resultCat.getId());
        }
        // The child link is added for new categories only, after the category is created with its
        // parent already pending.
        if ( willNeedToAddAsChildToParent )
        {
        catParent.addChild(resultCat);
        }
        return resultCat;
    }

    /**
     * @param sStepPath - the text path to the step at which this category is being built.
     *                    If there isn't a step at path then pass null
     */
    private ICategory scriptBuildCategoryHelper(String fullPath, String primaryKey, String sStepPath)
        throws AustinException
    {
        if (isCollaborationArea())
        {
            // Find this category's peer in the source category.
            // If that exists:
            //    Check it out into the collab area.
            //    Return the category.
            // If not:
            //    Construct the path to this category.
            //    If that exists, return the category.
            //    If not, create the category and return it.

            ICollaborationArea colArea = m_ctx.getWorkflowMgr().getCollaborationAreaByContainer(this);
            ICategoryTree srcCtr = (ICategoryTree)colArea.getSrcContainer();
            String srcFullPath = CategoryTree.getChangedPathInCtr(srcCtr, fullPath);
            ICategory srcCat = srcCtr.getCategoryByPath(srcFullPath, "\uf8ff");
            if (srcCat != null)
            {
                String testPk = srcCat.getPrimaryKey();
                if (testPk != null && primaryKey != null && !testPk.equals(primaryKey))
                {
                    throw new AustinException("Tried to import category into coll area, but primary key " +
                        primaryKey + " does not correlate with entry id " +
                        srcCat.getId() + ". Found pk value of " + testPk + " for entry id " + srcCat.getId());
                }
                // Checkout always targets the workflow's initial step, whatever sStepPath says.
                IStepAtPath stepAtPath = StepAtPath.getByTextPath(m_ctx, colArea.getWorkflow().getId(), Workflow.DEFAULT_INITIAL_STEP_NAME);
                CheckoutEvent ce = new CheckoutEvent(colArea, new int[] {srcCat.getId()}, stepAtPath, true);
                ce.processSynchronously(m_ctx);
                
                // abort if the checkout failed
                IEntry checkedOutEntry = colArea.getContainer().getEntryByPrimaryKey(testPk);
                // processSynchronously gives no result, so success is confirmed by reading the
                // entry back by key.
                if(null ==  checkedOutEntry)
                {
                    throw new AustinException("Import aborted since there was a failure to checkout category [" 
                        + testPk + "] in the source hierarchy [" + srcCtr.getName() + "] for collaboration area [" + colArea.getName() + "]");
                }
                
                return (ICategory)checkedOutEntry;
            }
            ICategory cat = getCategoryByPath(fullPath, "\uf8ff");
            if (cat != null)
            {
                String testPk = cat.getPrimaryKey();
                if (testPk != null && primaryKey != null && !testPk.equals(primaryKey))
                {
                    throw new AustinException("Tried to import category into coll area, but primary key " +
                        primaryKey + " does not correlate with collaboration area entry id " +
                        cat.getId() + ". Found pk value of " + testPk + " for collaboration area entry id " + cat.getId());
                }
                return cat;
            }
            // build the category and add it and all newly created parents to the collaboration area
            FastIntArrayList extraEntryIdsAddedToCollabArea = new FastIntArrayList();
            cat = buildCategory(fullPath, primaryKey, extraEntryIdsAddedToCollabArea);

            
            // The leaf is added when buildCategory did not record it, for example when the leaf
            // already existed.
            if( !extraEntryIdsAddedToCollabArea.contains(cat.getId()) )
            	extraEntryIdsAddedToCollabArea.add(cat.getId());
            
            
            int size = extraEntryIdsAddedToCollabArea.size();
            
            IStepAtPath stepAtPath = StepAtPath.getByIdPath( colArea.getContext(), sStepPath );
            // An unknown or null step path falls back to the workflow's initial step.
            if( stepAtPath == null)
            	stepAtPath = StepAtPath.getByTextPath(colArea.getContext(), colArea.getWorkflow().getId(), Workflow.DEFAULT_INITIAL_STEP_NAME);

            for(int i=0;i<size;i++){
            	int catId = extraEntryIdsAddedToCollabArea.get(i);
            	colArea.addEntryToStepAtPath( catId, Checks.CATEGORY_ID_DEFAULT_VALUE , stepAtPath); 
            }

            WorkflowEngine.postEventOnMoveEntriesToStep(colArea, extraEntryIdsAddedToCollabArea, false, sStepPath);
            return cat;
        }
        else
        {
            return buildCategory(fullPath, primaryKey, null);
        }
    }



    //////////////////////////////////////////////////////////////////////////
    private void insertAttributes(int current_version)
        throws AustinException
    {
        // Writes one row per value, valid from current_version on, using the same 999999999 upper
        // bound as the other live rows.
        Iterator i = getAttributes().keySet().iterator();
        while(i.hasNext())
        {
            String attr_name = (String)i.next();
            ArrayList attr_list = (ArrayList)getAttributes().get(attr_name);
            if(attr_list != null)
            {
                for(int j = 0; j < attr_list.size(); j++)
                {
                    GenCtgCtaCategTreeAttribute attr = new GenCtgCtaCategTreeAttribute(
                        getCompanyId(), getId(), attr_name, (String)attr_list.get(j),
                        current_version, Const.MAX_VERSION);


                    GenCtgCtaCategTreeAttributeTable.insert(m_ctx,attr);
                }
            }
        }
    }

    void setVersionId(int versionId)
        throws AustinException
    {
        // Reloads only on an actual change. Reloading drops unsaved attribute edits and the
        // pending categories.
        if(m_browsing_version != versionId)
        {
            m_browsing_version = versionId;
            // reget attributes for the new version
            getAttributesFromDB(m_dbContainer);
        }
    }

    /**
     * Sets the root category for the category hierarchy when it is first created
     *
     * @param root - the root category to set to the category hierarchy
     * @throws RuntimeException if the root node is already set because you can never change this after the initial set
     */
	public void setRootCategory(ICategory root) {
		// The root may be assigned only once. The stored root id attribute also marks the tree
		// dirty.
		if(m_rootCategory != null)
			throw new RuntimeException(
				"You may only set the root category on creation. " +
				"The root category is currently: " + m_rootCategory);
		m_rootCategory = root;
		setAttributeValue(CategoryTreeAttributeEnum.ROOT_CATEGORY_ID_ENUM.db, root.getId() + "");
	}

	///////////////////////////////// Category builder functions /////////////////////////////////
    /**
     * Creates a new root category
     *
     * @param primaryKey - must be unique
     * @param pathAttribute
     * @return new instance of root category created
     * @throws AustinException thrown if newRootCategory encounters an error
     */
    public ICategory newCategoryWithoutParents(String primaryKey, String pathAttribute)
        throws AustinException
    {
        ICategory cat = newCategory(primaryKey, pathAttribute, false, true, false, null);
        return cat;
    }

    public ICategory newCategory(String primaryKey, String pathAttribute, boolean computeIdOnSave, 
    		boolean runEntryBuildScript, boolean avoidUniqueSeqAttrs, Collection pendingParentCategories) throws AustinException
    {
    	ICategory cat = Category.addNewCategory(m_ctx, this, primaryKey,
    			pathAttribute, computeIdOnSave, runEntryBuildScript,
    			pendingParentCategories);
        // With invariance on, the new category is cached so that getCategory returns this same
        // object.
        if( m_bGetCategoryByIdInvariance )
            m_hmCatIdCatObj.put( "" + cat.getId(), cat);
        return cat;
    }

    public boolean isLookupTable()
    {
    	return false;
    }
    
    public boolean isCollaborationArea()
    {
    	return CategoryTreeTypeEnum.COLLABORATION_AREA_ENUM.db.equals( getCategoryTreeType() ) ; 
    }
    
	public int getRootCategoryId()
		throws AustinException
	{
		return Checks.checkCategoryId(getAttributeValue(CategoryTreeAttributeEnum.ROOT_CATEGORY_ID_ENUM.db));
	}

    public ICategory getRootCategory()
        throws AustinException
    {
        return getRootCategory(false);
    }

    public ICategory getRootCategory(boolean bLight)
        throws AustinException
    {
    	// The root is cached on first use, and it is always loaded read-only. If a light load was
    	// requested first, the light object is what later calls receive.
    	if(m_rootCategory == null)
    	{
    		int id = getRootCategoryId();
    		if (Checks.isCategoryIdValid(id))
    		{
    			m_rootCategory = getCategory(id, bLight, true);
    		}
    	}

    	return m_rootCategory;
    }

    IEntry newCategory(AustinContext ctx, CategoryTree ctr,DbEntry cat, GenCtgCadCategoryDetail entryDetail, GenCtgCsaCatSysAttr[] csas, GenCtgCfpCatFullPaths[] cfps, 	GenCtgChiCategoryHierarchy[] mychildren, GenCtgChiCategoryHierarchy[] myparents, boolean bReadOnly )
        throws AustinException
    {

        boolean runEntryBuildScript = true;
        IEntry category = (IEntry) new Category(ctx, this, cat, entryDetail, csas, cfps, mychildren, myparents, bReadOnly, runEntryBuildScript);

        if( m_bGetCategoryByIdInvariance )
            m_hmCatIdCatObj.put( "" + category.getId(), category);
        return category;
    }

    public ICategory getCategory( int iCatId)
        throws AustinException
    {
        return getCategory( iCatId, false,false );
    }
    public ICategory getCategory( int iCatId, boolean bLight, boolean bReadOnly )
        throws AustinException
    {
        String sCatId = iCatId + "";
        ICategory category = null;

        // Lookup order: the invariant cache (only when enforced), then the pending-commit buffer,
        // then the database. A database failure is logged and null is returned.
        if(  m_bGetCategoryByIdInvariance && 
             (m_hmCatIdCatObj.containsKey(sCatId) ) )
                category = (ICategory) m_hmCatIdCatObj.get(sCatId);
        else
        {
            if( m_categories_to_commit.containsKey(sCatId) )
            {
                category = (ICategory)m_categories_to_commit.get(sCatId);
            }
            else
            {


                try
                {
                    category = Category.getById(m_ctx,this,iCatId, bLight,(bReadOnly || isReadOnly()));
                }
                catch( AustinException e )
                {
                    // category wasn't there to get
                    logger.error("Exception thrown when calling Category.getById " + e);
                }
            }

            // A null result is cached too. With invariance on, a missing id stays null until that
            // entry is removed, for example by revert.
            if( m_bGetCategoryByIdInvariance )
                m_hmCatIdCatObj.put( sCatId, category);
        }

        return category;
    }

    public ICategorySet getCategoriesHavingStandAloneSpec(int specId)
        throws AustinException
    {
        IQuery query = QueryExec.getCategoriesHavingStandAloneSpecQ(m_ctx, getId(),
            CategoryAttributeEnum.CATEGORY_SPEC_ID_ENUM.db, specId + "", getVersionId(), getVersionId());
        IIdSource idSource = new QueryIdSource(query);
        return (ICategorySet) new CategorySet(m_ctx, this, idSource, false);
    }

    /**
     * Returns a collection of categories which have a secondary spec equal to the given spec id
     * @param specId The spec id that is used to find categories that have this spec id as a secondary spec
     * @return a collection of ICategory instances
     */
    public ICategorySet getCategoriesHavingItemSecondarySpec(int specId) throws AustinException {
        IQuery query = QueryExec.getCategoriesHavingItemSecondarySpecQ(m_ctx, getId(),
            specId, getVersionId(), getVersionId(), m_ctx.getCompanyId());
        IIdSource idSource = new QueryIdSource(query);
        return (ICategorySet) new CategorySet(m_ctx, this, idSource, false);
    }


    public ICategorySet getCategorySet(boolean bIsReadOnly)
        throws AustinException
    {
       return (ICategorySet) new CategorySet(m_ctx, this, bIsReadOnly);
    }

    public ICategorySet getCategorySet()
        throws AustinException
    {
       return getCategorySet(false);
    }

    public ICategorySet getCategorySetWithoutRootAndDuplicates(boolean bIsReadOnly)
        throws AustinException
    {
        // Reads at the fixed MAX_VERSION version, not the browsing version.
        IQuery qry = QueryExec.getCategoryTreeCategoryIdsWithoutDuplicatesAndRootCategoryTreeQ(
                m_ctx, m_ctx.getCompanyId(), getId(), Const.MAX_VERSION, Const.MAX_VERSION, getRootCategoryId() );
        int[] nIds = (int[])qry.execute(Int1DProcessor.inst());
        return (ICategorySet) new CategorySet(m_ctx, this, nIds, bIsReadOnly);
    }

    /**
     * returns the same type as getCategorySet in the case of CategoryTree
     */
    public IEntrySet getEntrySet()
        throws AustinException
    {
        return (IEntrySet) getCategorySet();
    }

    /**
     * Returns an EntrySet with the specific entries requested
     *
     * @param entry_ids
     * @return
     * @throws AustinException
     */
    public IEntrySet getEntrySet(int[] entry_ids)
        throws AustinException
    {
        return (IEntrySet) new CategorySet(getContext(), this, entry_ids, false);
    }

    /**
     * Returns CategorySet of catagories that are of the specified level
     *
     * @param level
     * @return
     * @throws AustinException
     */
    public ICategorySet getCategorySetByLevel(int level, boolean bIsReadOnly)
        throws AustinException
    {
        String[][] res = QueryExec.getCategoriesBySysAttrib(m_ctx, getCompanyId(), getId(),
            CategoryAttributeEnum.LEVEL_ENUM.db, "" + level, getVersionId(),
            getVersionId());
        return (ICategorySet)new CategorySet(m_ctx, this, res, bIsReadOnly);
    }

    /**
     * Returns CategorySet of categories whose indexed attribute at the given path matches the search value
     *
     * @param sAttribPath - path of the attribute to search on
     * @param sSearchValue - value to match; null or empty searches for empty values
     * @return  CategorySet, or null if no attribute is found for the path
     * @throws AustinException thrown if the attribute is not indexed or the search fails
     */
    public ICategorySet getCategorySetByAttributeValue( String sAttribPath, String sSearchValue, boolean bIsReadOnly)
        throws AustinException
    {
        // if we have a secondary spec node, we need to search the tctg_cab_category_attributes
        //    if it is indexed, and if it matches the category_spec_id -> return the corresponding categories
        //    else return null
        // if we have the primary spec, we do a select on the tctg_cat_category table to get the value matching and
        //    the corresponding categories
        INode node = getCachedNodeByPath( sAttribPath );
        if( null == node )
        {
        	// we may have a spec that we want to query against
        	ISpec spc = getContext().getCatalogMgr().getSpecByNameVersion(  StringUtils.getRootNameFromPath(sAttribPath,
        																	"/"),
        																	m_ctx.getCompanyId() , getVersionId() );
        	if( null != spc )
        		node = spc.getINode(sAttribPath); 
        }
        
        if( null != node )
        {
            if( !node.isIndexed() )
            {
                throw new AustinException( "Attribute [" + sAttribPath + "] is not indexed.");
            }
            else
            {
               String sColumnName;
               String sSqlValue;
               boolean bNotString;
               BasicTypeEnum basicType = node.getBasicType();
               sColumnName = DBTypeUtility.getCABColumnNameForType(DBTypeUtility.getDbTypeForBasicType(basicType));
               DbTypeEnum dbType = DBTypeUtility.getDbTypeForBasicType(basicType); 
               // Per DB type: NUMBER and INTEGER are compared as escaped literals, VARCHAR2 as
               // upper-cased string on both sides, and DATE as a parsed date converted to epoch
               // milliseconds. Any other type throws.
               switch (dbType.num)
               {
                case DbTypeEnum.NUMBER:
                case DbTypeEnum.INTEGER:
                    sSqlValue = ( null == sSearchValue ? null : StringUtils.escapeSqlExact( sSearchValue ));
                    bNotString = true;
                    break;
                case DbTypeEnum.VARCHAR2:
                {
                    sSqlValue = ( null == sSearchValue ? null : StringUtils.toSqlUpperCase( StringUtils.escapeSqlExact( sSearchValue )));
                    bNotString = false;
                    sColumnName = "upper(" + sColumnName + ")";
                    break;
                }
                case DbTypeEnum.DATE:
                    if( null != sSearchValue )
                    {
                        try
                        {
                            Date d = (Date) DBTypeUtility.convertStringToValueWithBasicTypeEnum(sSearchValue, basicType, m_ctx.getLocaleContext().getLocale() );
                            sSqlValue = "" + d.getTime();
                        }
                        catch( TypeConversionException e )
                        {
                            throw new AustinException(e);
                        }
                    }
                    else
                    {
                      sSqlValue = null;
                    }
                    bNotString = true;
                    break;
                default:
                    throw new AustinException("Invlid db type: " + dbType.num);
                }

                // A null or empty value searches for empty values. The root is excluded from that
                // attribute-table search.
                SearchPredicateEnum searchPredicateEnum = ((null == sSqlValue || 0 == sSqlValue.length()) ?
                                                           SearchPredicateEnum.EMPTY_ENUM : SearchPredicateEnum.EQ_ENUM);
                String sSqlForCondition = AbstractSearchCriteria.getSQLForCondition(searchPredicateEnum.num, sSqlValue, false, bNotString);
                String sQuery = "";
                // A string primary key is matched on the category table's upper-cased key column.
                // That branch uses version MAX_VERSION, not the browsing version.
                if( node.isPrimaryKey() && !bNotString)
                {
                // use tctg_cat_category
                    sQuery =
                    "select cat_id from tctg_cat_category \n" +
                    " where cat_company_id = " + getCompanyId() + "\n" +
                    "   and cat_container_id = " + getId() + "\n" +
                    "   and cat_version_id <= " + Const.MAX_VERSION + "\n" +
                    "   and cat_next_version_id >= " + Const.MAX_VERSION + "\n" +
                    "   and upper(cat_primary_key) " + sSqlForCondition;
                }
                else
                {
                    sQuery = "select distinct cab_category_id from tctg_cab_category_attributes \n" +
                    " where cab_company_id = " + getCompanyId() + "\n" +
                    "   and cab_cat_tree_id = " + getId() + "\n" +
                    "   and cab_node_id = " + node.getId() + "\n" +
                    "   and cab_version_id <= " + getVersionId() + "\n" +
                    "   and cab_next_version_id >= " + getVersionId() + "\n" +
                    "   and " + sColumnName + " " + sSqlForCondition +
                    (((searchPredicateEnum == SearchPredicateEnum.EMPTY_ENUM) ? "\n   and cab_category_id != " + getRootCategoryId() : ""));
                }
                    String[][] res = m_ctx.getDBContext().executeQuery(sQuery);

                return (ICategorySet)new CategorySet(m_ctx, this, res, bIsReadOnly);
            }
        }
        return null;
    }

    /**
     * Returns CategorySet of catagories whose primary key or display name matches the given name
     *
     * @param name - the value to match
     * @return  CategorySet
     * @throws AustinException thrown if getCategorySetByPrimaryKey encounters an error
     */
    public ICategorySet getCategorySetByPrimaryKey(String name, boolean bIsReadOnly )
        throws AustinException
    {

        String[][] res = QueryExec.getCategoriesByDisplayName(m_ctx, getCompanyId(),
                                                              getId(), name, getVersionId(),getVersionId());
        return (ICategorySet) new CategorySet(m_ctx, this, res, bIsReadOnly);
    }


    /**
     * Returns CategorySet of catagories that have the char sequence issued in unique named path, returns zero categories if no full path sequence match.
     *
     * @param fullPaths
     * @return  CategorySet
     * @throws AustinException
     */
    public ICategorySet getCategorySetByFullNamePath(ArrayList fullPaths, String sDelimiter)
        throws AustinException
    {
        ArrayList al = new ArrayList();
        if(fullPaths != null)
        {
            for( int x = 0; x < fullPaths.size(); x++ )
            {
                String fullPath = (String)fullPaths.get(x);
                // Each path is relative to the tree, so the tree name is prefixed. Unmatched paths
                // are skipped, and only the first match per path is kept.
                String sEscapedPath = getName() + "\uf8ff" +
                    StringUtils.replaceString(fullPath, sDelimiter, "\uf8ff");
                GenCtgCfpCatFullPaths[] genCfps = GenCtgCfpCatFullPathsTable.getByCtrIdTypeFullPath(
                    m_ctx, getCompanyId(), getId(),
                    CategoryAttributeEnum.PATH_FULL_PATH_ENUM.db, sEscapedPath, getVersionId(), getVersionId());
                if(genCfps.length != 0)
                    al.add(Integer.toString(genCfps[0].getCategoryId()));
            }
        }
        return (ICategorySet)new CategorySet(m_ctx, this, al, false);
    }

    public ICategoryCache getCategoryCache(int size, boolean get_all)
        throws AustinException
    {
        return (ICategoryCache) new CategoryCache(m_ctx, this, size, get_all);
    }

    /**
     * Note: this only works with numeric level attributes
     */
    public ArrayList getCatIdsAtLevel(int level)
        throws AustinException
    {
        GenCtgCsaCatSysAttr[] csas = GenCtgCsaCatSysAttrTable.getByCtrIdNameValue(m_ctx,
            getCompanyId(), getId(), CategoryAttributeEnum.LEVEL_ENUM.db, level + "",
            getVersionId(), getVersionId());
        ArrayList catIdsAtLevel = new ArrayList();
        for(int i = 0; i < csas.length; i++)
        {
            catIdsAtLevel.add(csas[i].getCategoryId() + "");
        }
        return catIdsAtLevel;
    }

    /**
     * Returns a cached returnValue of the unique ID of the category tree
     *
     * @return the id of the category tree
     */
    public int getId()
    {
        return m_dbContainer.getId();
    }

    /**
    * Find the equivalent script context enumerator value for this interface
    * type. In this case, this is CURRENT_CATEGORY_TREE_ENUM
    * @return ScriptContextEnum
     */
    public ScriptContextEnum getScriptContextType()
    {
        return ScriptContextEnum.CURRENT_CATEGORY_TREE_ENUM;
    }

    /**
     * Returns the name of the category tree
     *
     * @return the name of the category tree
     */
    public String getName()
    {
        return m_dbContainer.getName();
    }

    public String getCategoryTreeType()
    {
        return m_dbContainer.getType();
    }

    public CategoryTreeTypeEnum getCategoryTreeTypeEnum()
    {
    	return CategoryTreeTypeEnum.getEnumFromDbName(m_dbContainer.getType()); 
    }

    public SessionBeanEnum getTypeEnum()
    {
        return SessionBeanEnum.CATTREE_ENUM;
    }

    public AustinContext getContext()
    {
        return m_ctx;
    }

    public int getVersionId()
    {
        return m_browsing_version;
    }

    /**
     * Returns the spec of the category tree at the browsing version.
     *
     * @return ISpec object or null
     * @throws AustinException thrown if getSpec encounters an error.
     */
    public ISpec getSpec()
        throws AustinException
    {
        int spec_id =
            Checks.checkSpecId(getAttributeValue(ContainerAttributeEnum.SPEC_ID_ENUM.db));
        return m_ctx.getCatalogMgr().getSpecByIdVersion(spec_id, getVersionId());
    }

    public boolean isLocked()
        throws AustinException
    {
        return m_ctx.getLockMgr().isMasterLocked(LockObjectEnum.CATEGORY_TREE_ENUM, getId());
    }

    /**
     * Determines if a category is mapped to another category tree or not.
     * The result is cached in the short term cache.
     *
     * @return Boolean True if this categoryTree is mapped somewhere else
     * @throws AustinException - gets thrown if isMapped encounters a problem
     */
    public boolean isMapped()
    throws AustinException{
    	String cache_key = "CategoryTree::isMapped::" + getId() + "::" + getVersionId();
    	Boolean isMapped = (Boolean)m_ctx.getSessionContext().getFromShortTermCache(cache_key);
    	if( null == isMapped )
    	{
    		int res = QueryExec.doesCcmExistForTree(m_ctx,getCompanyId(), getVersionId(),
    				getVersionId(), getId(), getId());
    		// The cache key includes id and version, so each browsing version caches its own
    		// answer.
    		isMapped = new Boolean(res > 0);
    		m_ctx.getSessionContext().putInShortTermCache(cache_key, isMapped);
    	}
    	return isMapped;
    }

    public boolean itemsOnlyOnLeaves()
    {
        // Presence of the attribute is the flag. Its value is not read.
        return (null != getAttributes().get(CategoryTreeAttributeEnum.ITEMS_ONLY_ON_LEAVES_ENUM.db));
    }

    public void setObjectGroupId(int obgId)
    {
        // -1 leaves the object group unchanged and does not mark the tree dirty.
        if(-1 != obgId)
        {
            m_dbContainer.setObjectGroupId(obgId);
            m_isDirty = true;
        }
    }

    public int getObjectGroupId()
        throws AustinException
    {
    	return m_dbContainer.getObjectGroupId();
    }

    public void setName(String name)
    	throws AustinException
    {
    	if (!StringUtils.checkValidChars(name))
        {
            throw new AustinException(m_ctx.getMessage(ResourceList.GENERIC_ERROR_INVALID_NAME, new String[] {"hierarchy", "[]{}:\\\\/\"'#@<>,*|"}));
        }

        m_dbContainer.setName(name);
        m_isDirty = true;
    }

    public void setCategoryTreeType(String type)
        throws AustinException
    {
        // Only plain category trees and collaboration areas are allowed here.
        // setCategoryTreeTypeEnum has no such check.
        if (!type.equals(CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db)
        	&& !type.equals(CategoryTreeTypeEnum.COLLABORATION_AREA_ENUM.db))
        {
            throw new AustinException(m_ctx.getMessage(ResourceList.CATALOG_ERROR_INVALID_CATEGORY_TYPE,
                                                       new String[] {type, getName()}));
        }

        m_dbContainer.setType(type);
        m_isDirty = true;
    }

    public void setCategoryTreeTypeEnum(CategoryTreeTypeEnum type)
        throws AustinException
    {
    	m_dbContainer.setType(type.db);
        m_isDirty = true;
    }

    public void deleteAttribute(String attr_name)
    {
        clearAttributeCaches(attr_name);
        getAttributes().remove(attr_name);
        m_isDirty = true;
    }

    public void setAttributeValue(String attr_name, String attr_value)
    {
        ArrayList al = new ArrayList();
        al.add(attr_value);
        setAttributeValues(attr_name, al);
        m_isDirty = true;
    }

    // Resets cached values derived from the given attribute when it changes.

    private void clearAttributeCaches(String attr_name)
    {
    	// Only the name-length attribute has a cached derived value. Any change resets it so it is
    	// parsed again.
    	if( attr_name != null && attr_name.equals("CATEGORY_NAME_MAX_LENGTH") ) 
        {
    		m_categoryNameMaxLength = CATEGORY_NAME_MAX_LENGTH_UNINITIALIZED;
        }
    }

    public void setAttributeValues(String attr_name, ArrayList attr_values)
    {
        clearAttributeCaches(attr_name);
        getAttributes().put(attr_name, attr_values);
        m_isDirty = true;
    }

    public void addToAttributeValues(String attr_name, String attr_value)
    {
        ArrayList al = (ArrayList) getAttributes().get(attr_name);
        if (al == null)
        	al = new ArrayList();
        // A duplicate value is ignored and leaves the dirty flag unchanged.
        if (!al.contains(attr_value))
        {
            al.add(attr_value);
            setAttributeValues(attr_name, al);
            m_isDirty = true;
        }
    }

    public void setAttributes(HashMap hmAttrs)
    {
        m_attributes = hmAttrs;
        m_isDirty = true;
    }

    /**
     * Sets the build script for entries of this category tree
     * @param sScriptName Name of the script
     */
    public void setEntryBuildScript(String sScriptName)
    {
        setAttributeValue(ContainerAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db, sScriptName);
    }

    /**
     * Gets the name of the build script for entries of this category tree
     * @return returnValue of the entry build script
     */
    public String getEntryBuildScriptName()
        throws AustinException
    {
        return getAttributeValue(ContainerAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db);
    }

    /**
     * Gets and returns the build script for entries of this category tree
     * @return the Script object for the named script or null of not found
     */
    public Script getEntryBuildScript()
        throws AustinException
    {
        String scriptName = getAttributeValue(ContainerAttributeEnum.ENTRY_BUILD_SCRIPT_ENUM.db);
        if (scriptName == null || scriptName.trim().length() == 0) return null;

        String scriptPath = DirectoriesEnum.ENTRY_BUILD_SCRIPTS_DIR_ENUM.str + scriptName;

        Script categoryTreeScript = null;
        try
        {
            categoryTreeScript = Script.getScriptFromDocstore(m_ctx, null, scriptPath, true);
        }
        catch (Exception e)
        {
            // the script is missing or not compilable; log and return null
            logger.error(m_ctx.getMessage(ResourceList.CATALOG_ERROR_SCRIPT_RETRIEVAL_FAILED_FOR_CATEGORY_TREE, new Object[] { scriptName }), e);
        }

        return categoryTreeScript;
    }

    public String [] getScriptNames()
    throws AustinException
    {
    	return filterScriptPathsForThisContainer(m_ctx.getDocStoreMgr().getSubTree(DirectoriesEnum.CTR_SCRIPTS_DIR_ENUM.str));
    }

    protected DirectoriesEnum getDirectoriesEnum()
    {
    	return DirectoriesEnum.CTR_SCRIPTS_DIR_ENUM;
    }

    protected int getScriptRetrievalError()
    {
    	return ResourceList.CATALOG_ERROR_SCRIPT_RETRIEVAL_FAILED_FOR_CATALOG;
    }

    public String getEntryCollabInfoByPrimaryKey(String primaryKey)
    {
        String collabInfo = null;
        DbEntry row = GenCtgCatCategoryTable.getByPrimaryKeyVersion(m_ctx, m_ctx.getCompanyId(), getId(), primaryKey, getVersionId(),getVersionId());
        if ( row != null )
            collabInfo = row.getCollabInfo();
        return collabInfo;
    }


    protected DocAttrsEnum getDocAttrsEnum()
    {
    	return DocAttrsEnum.CATEGORY_TREE_ID_ENUM;
    }

    public String [] getPreviewScriptNames(boolean bIncludeFullPath)
    throws AustinException
    {
      String [] fullPathsGeneric = m_ctx.getDocStoreMgr().getDocsWithAttributes(
         DirectoriesEnum.ENTRY_PREVIEW_SCRIPTS_DIR_ENUM.str,
         new String [] {DocAttrsEnum.CATEGORY_TREE_ID_ENUM.db},
         new String [] {"-2"});
      String [] fullPathsThisCtr = m_ctx.getDocStoreMgr().getDocsWithAttributes(
         DirectoriesEnum.ENTRY_PREVIEW_SCRIPTS_DIR_ENUM.str,
         new String [] {DocAttrsEnum.CATEGORY_TREE_ID_ENUM.db},
         new String [] {"" + getId()});

         int sizeGeneric = fullPathsGeneric.length;
         int sizeThisCtr = fullPathsThisCtr.length;

         String [] names = new String[sizeGeneric+sizeThisCtr];
         for (int i = 0; i < sizeGeneric; i++)
         {
           if (bIncludeFullPath)
           {
             names[i] = fullPathsGeneric[i];
           }
           else
           {
             names[i] = StringUtils.getNameFromPath(fullPathsGeneric[i]);
           }
         }
         for (int i = 0; i < sizeThisCtr; i++)
           {
             if (bIncludeFullPath)
             {
               names[sizeGeneric + i] = fullPathsThisCtr[i];
             }
             else
             {
               names[sizeGeneric + i] = StringUtils.getNameFromPath(fullPathsThisCtr[i]);
             }
           }

         return names;
   }

    public void setPathAttribute( INode pathAttribute )
        throws AustinException
    {
        // The path attribute can be set only once. It must be required (min occurrence 1) and
        // indexed, because paths are looked up on it. An invalid node id is silently not stored.
        if(pathAttribute == null)
        {
            throw new RuntimeException("You may not remove the path attribute from a Hierarchy");
        }
        if(getPathAttribute() != null)
        {
            throw new RuntimeException(
            "You may not change the path attribute for a Hierarchy. " +
            "It is currently " + getPathAttribute());
        }
        if(pathAttribute.getMinOccurrence() != 1)
        {
        	throw new RuntimeException("Attribute to be used as path attribute should have a minimum occurrence of 1");
        }
        if (!pathAttribute.isIndexed())
        {
        	throw new RuntimeException("Attribute to be used as path attribute needs to be declared as indexed at time of spec creation");
        }
        if ( Checks.isNodeIdValid(pathAttribute.getId()) )
        {
            setAttributeValue(CategoryTreeAttributeEnum.PATH_ATTRIBUTE_ENUM.db, "" + pathAttribute.getId());
        }
    }

    public INode getPathAttribute()
        throws AustinException
    {
        String nodeId = getAttributeValue(CategoryTreeAttributeEnum.PATH_ATTRIBUTE_ENUM.db);
        ISpec spec = getSpec();
        return spec.getINode(nodeId);
    }

    public void itemsOnlyOnLeaves(boolean flag)
    {
        if(flag )
            setAttributeValue(CategoryTreeAttributeEnum.ITEMS_ONLY_ON_LEAVES_ENUM.db,
                CategoryTreeAttributeEnum.ITEMS_ONLY_ON_LEAVES_ENUM.db);
        else
            deleteAttribute(CategoryTreeAttributeEnum.ITEMS_ONLY_ON_LEAVES_ENUM.db);
    }

    /**
     * Get a category using its full path format (with sDelimiter)
     *
     * @param sPath Full path string to get a category's reference
     * @param sDelimiter Delimiter between the category names
     * @return
     * @throws AustinException thrown if getCategoryByFullPath encounters an error
     */
    public ICategory getCategoryByPath(String sPath, String sDelimiter)
        throws AustinException
    {
        return getCategoryByPath(sPath, sDelimiter, false, false);
    }

    public ICategory getCategoryByPath(String sPath, String sDelimiter, boolean bLight, boolean bReadOnly)
        throws AustinException
    {
        String sEscapedPath = StringUtils.replaceString(sPath, sDelimiter, "\uf8ff");

        ICategory cat;
        // Pending categories win over database rows. For a numeric path attribute, a miss is
        // retried with normalized numbers.
        if ((cat = getCategoryByPathInsideOfCategoriesToCommit(sEscapedPath)) == null) //accessing the buffer
            cat = getCategoryByPathFromDB(sEscapedPath, bLight, bReadOnly); //accessing the db
        
        if (cat == null)
        {
            INode pathAttrib = getPathAttribute();
            if (BasicTypeEnum.NUMBER_ENUM.equals(pathAttrib.getBasicType()))
            {
            	String sEscaped = normalizePath(sEscapedPath);
            	if ((cat = getCategoryByPathInsideOfCategoriesToCommit(sEscaped)) == null) //normalizing the path and inspect the buffer
        	            cat = getCategoryByPathFromDB(sEscaped, bLight, bReadOnly); //normalizing the path and use it in the db
            }
        }
        return cat;
    }

    private String normalizePath(String sEscapedPath)
    {
        INode pathAttrib = getPathAttribute();
        if (BasicTypeEnum.NUMBER_ENUM.equals(pathAttrib.getBasicType()))
        {
            StringTokenizer st = 
                new StringTokenizer( sEscapedPath.trim(), "\uf8ff");
            double f = 10.;
            StringBuffer sbModifiedString = new StringBuffer();
            while( st.hasMoreTokens())
            {
                boolean isNumber = true;
                String token = st.nextToken();
                try
                {
                   f = Double.parseDouble(token);
                }
                catch(NumberFormatException e)
                {
                    isNumber = false;
                    sbModifiedString.append( token + "\uf8ff");
                }
                
                if( isNumber )
                {
                    sbModifiedString.append( Double.toString(f) + "\uf8ff");
                }
            }
        
            String sEscaped = 
                StringUtils.getParentFromDelimitedPath(sbModifiedString.toString(), "\uf8ff");
            
            return sEscaped;
        }
        return sEscapedPath;
    }

    private ICategory getCategoryByPathFromDB(String sEscapedPath, boolean bLight, boolean bReadOnly)
    {
        ICategory cat = null;
        GenCtgCfpCatFullPaths[] aGenCfps = GenCtgCfpCatFullPathsTable.getByCtrIdTypeFullPath(
           m_ctx, getCompanyId(), getId(), CategoryAttributeEnum.PATH_FULL_PATH_ENUM.db,
              sEscapedPath, getVersionId(), getVersionId());

        if (null != aGenCfps && aGenCfps.length > 0)
           cat = getCategory(aGenCfps[0].getCategoryId(), bLight, bReadOnly);
        
        return cat; 
    }

    /**
     * Looks up a category by path without using the CFP table.
     * @param sPath The path to search for
     * @param sDelimiter delimiter used in sPath
     * @param bLight
     * @param bReadOnly
     * @return the category, or null if none is found
     */
    public ICategory getCategoryByPathNoCfp(String sPath, String sDelimiter, 
        boolean bLight, boolean bReadOnly)
    {                
        ICategory cat = null;

        INode pathNode = getPathAttribute();
        INode pkNode = getSpec().getPrimaryKeyNode();
        // When path and key are the same node, the last segment is the key and the lookup goes
        // through the key table.
        if( pathNode.getId() == pkNode.getId() )
        {
            //  lookup cat using primary key for category
            int lastDelim = sPath.lastIndexOf(sDelimiter); 
            String pk = lastDelim > 0 ? sPath.substring(lastDelim+1) : sPath;
            
            cat = (ICategory) getEntryByPrimaryKey(pk, bLight, bReadOnly);
        }
        else // use path
        {
           // verify we have our tree in the sPath
           // assuming the delimiter is a single character 
            int firstDelimPosition = sPath.indexOf(sDelimiter);
            // The first segment must be this tree's name. A path with no delimiter makes substring
            // throw.
            String treeName = sPath.substring(0, firstDelimPosition);
            if( !treeName.equals( getName() ))
            {
                throw new AustinException("getCategoryByPath called with an invalid path " +
                    sPath + " for hierarchy " + getName() );
            }
            
            // remove treename from path
            sPath = sPath.substring(firstDelimPosition + 1);
            
            
            DbTypeEnum pathNodeDbType = 
                DBTypeUtility.getDbTypeForBasicType(pathNode.getBasicType());
            boolean pathNodeIsString = pathNodeDbType.num == DbTypeEnum.VARCHAR2;
            
            // construct sql and execute
            String sql = 
                generateLevelQuery(sPath, sDelimiter, pathNode.getId(), pathNodeIsString);
            IQuery q = new Query(m_ctx, sql, null);
            q.setErrMsg("Failed to execute query");
            
            // only the first match is used
            int [] res = (int[])q.execute(Int1DProcessor.inst());
            // if none, return null category.
            
            if( res.length == 0 )
                cat = null;
            else
            {
                int catId = res[0];          
                cat = getCategory(catId, bLight, bReadOnly);
            }
        }
        
        return cat;
        
    }

    private String generateLevelQuery(String path, String delim,
                                      int pathNodeId, boolean pathNodeIsString )
    {
        // find last delimiter in path
        int lastDelimPosition = path.lastIndexOf(delim);
        String chiParentId;
        String pathValue;
        // Builds nested subqueries, one per segment, from the root downward. For example, "A/B"
        // matches B under the category matched by A under the root.
        if (lastDelimPosition > 0)
        {
            // get category id for the parent of the node in question
            chiParentId = " ( " +
                generateLevelQuery(path.substring(0, lastDelimPosition), delim,
                                   pathNodeId, pathNodeIsString) + " ) ";
            pathValue = path.substring(lastDelimPosition + 1);
        }
        else
        {
            // we're at the root of this tree
            // so parent category id is root category id
            chiParentId = getRootCategoryId() + "";
                          
            pathValue = path;
        }

        // escape quotes in string values
        String sqlPathValue = pathNodeIsString ? pathValue.replace("'", "''") : toNumericLiteral(pathValue);

        return
            "\n select cab_category_id  " +
            "\n from tctg_chi_category_hierarchy, tctg_cab_category_attributes " +
            "\n where " +
            "\n   chi_cat_tree_id = " + getId() +
            "\n   and chi_version_id  <= " + getVersionId() +
            "\n   and chi_next_version_id >= " + getVersionId() +
            "\n   and cab_node_id = " + pathNodeId +
            "\n   and cab_category_id = chi_child_id " +
            "\n   and cab_version_id <= " + getVersionId() +
            "\n   and cab_next_version_id >= " + getVersionId() +
            "\n   and cab_value_" + ((pathNodeIsString) ? "string" : "numeric") +
            " = " + ((pathNodeIsString) ? "'":"") + sqlPathValue + ((pathNodeIsString) ? "'":"") +
            "\n   and chi_parent_id = " +
            "\n   " + chiParentId;


    }

    private static String toNumericLiteral(String value)
    {
        try
        {
            return new BigDecimal(value.trim()).toString();
        }
        catch (NumberFormatException e)
        {
            throw new AustinException("Invalid numeric path value [" + value + "]");
        }
    }

    public int getCategoryIdByPath( String sPath, String sDelimiter )
        throws AustinException
    {
        int catID;
        String sEscapedPath = StringUtils.replaceString(sPath, sDelimiter, "\uf8ff");
        sEscapedPath = normalizePath(sEscapedPath);
        GenCtgCfpCatFullPaths[] aGenCfps = GenCtgCfpCatFullPathsTable.getByCtrIdTypeFullPath(
            m_ctx, getCompanyId(), getId(), CategoryAttributeEnum.PATH_FULL_PATH_ENUM.db,
                sEscapedPath, getVersionId(), getVersionId());
        if (aGenCfps.length > 0)
        {
            catID = aGenCfps[0].getCategoryId();
            return catID;
        }
        else{
            logger.error("Did not find any category with path " + sPath + " at version " + getVersionId());
            // -3 means no category was found at that path.
            return -3;
        }

    }

    private void deleteCategoryTree()
        throws AustinException
    {
        setPercentCompleted(0);
        
        //  if this is an organization hierarchy, delete the catalog as well
        if( getCategoryTreeTypeEnum() == CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM )
        {
            ICatalog ctg = m_ctx.getCatalogMgr().getCatalogByName(getName());
            if( null != ctg &&
                ctg.getCatalogTypeEnum() == CatalogTypeEnum.ORGANIZATION_ENUM )
            {
                ctg.deleteCatalog();     
            }
        }

        // delete feed container rows
        GenCtgFeeFeed[] fee = GenCtgFeeFeedTable.getByCategoryTreeId( m_ctx, getCompanyId(), getId() );
        for( int feeI = 0; feeI < fee.length ; feeI++)
        {
          Feed.deleteById(m_ctx, fee[feeI].getFeedId() );
        }

        // delete syndication container rows
        GenCtgSynSyndication [] syn = GenCtgSynSyndicationTable.getByCategoryTreeId( m_ctx, m_ctx.getCompanyId(), getId() );
        for( int synI = 0; synI < syn.length; synI++ )
        {
          Syndication.deleteById( m_ctx, syn[synI].getSyndicationId() );
        }

        if (getSpec() != null)
        {
            // drop the sequences of sequence attributes
        	Iterator it = getSpec().getNodes().getIterator();
        	while (it.hasNext())
        	{
        		INode node = (INode) it.next();
                BasicTypeEnum type = node.getBasicType();
                if (type == BasicTypeEnum.SEQUENCE_ENUM)
                {
                    String seqName = buildAttributeSequenceName(node);
                    // Failure is ignored because the sequence may already be gone.
                    String sql = "DELETE FROM TCTG_SEQ_SEQUENCE WHERE SEQ_NAME = '" + seqName.replace("'", "''") + "'";
                    try
                    {
                        m_ctx.getDBContext().executeUpdate(sql);
                    }
                    catch(AustinException e)
                    {
                        // ignore sequnce no longer exsits
                    }
                }
        	}
        }

        
        GenCtgEprEntryProcessorRunTable.delByContainerIdType(m_ctx, m_ctx.getCompanyId(), ContainerTypeEnum.CATEGORY_TREE_ENUM.db, getId());

        // The percent values are progress markers for getPercentCompleted and the schedule log.
        // They do not measure actual work.
        GenCtgChiCategoryHierarchyTable.delByCatTreeId(m_ctx, getCompanyId(), getId());
        setPercentCompleted(10);
        GenCtgIcmItemCategoryMapTable.delByCatTreeId(m_ctx, getCompanyId(), getId());
        setPercentCompleted(50);
        GenCtgCatCategoryTable.delByCatTreeId(m_ctx, getCompanyId(), getId());
        setPercentCompleted(55);

        GenCtgCabCategoryAttributesTable.delByCatTreeId(m_ctx, getCompanyId(), getId());
        GenCtgCadCategoryDetailTable.delByContainerId(m_ctx, getCompanyId(), getId());
        setPercentCompleted(70);

        GenCtgCsaCatSysAttrTable.delByCatTreeId(m_ctx, getCompanyId(), getId());
        GenCtgCfpCatFullPathsTable.delByCatTreeId(m_ctx, getCompanyId(), getId());
        setPercentCompleted(80);
        GenCtgCtaCategTreeAttributeTable.delByCatTreeId(m_ctx, getCompanyId(), getId());
        GenCtgCcmCategoryCategoryMapTable.delBySrcCatTreeId(m_ctx, getCompanyId(), getId());
        setPercentCompleted(90);
        GenCtgCcmCategoryCategoryMapTable.delByDstCatTreeId(m_ctx, getCompanyId(), getId());
        setPercentCompleted(92);
        GenCtgCaaCatalogAttributesTable.delByNameValue(m_ctx, getCompanyId(), CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db, getId() + "");
        setPercentCompleted(95);
        GenCtgCtrCategoryTreeTable.delByCatTreeId(m_ctx, getCompanyId(), getId());
        setPercentCompleted(98);
        GenCtgCsmCategorySpecMapTable.delByCategoryTree(m_ctx,getId(), getCompanyId());
        setPercentCompleted(99);

        // delete versions
        QueryExec.rollbackVersionVerDel(m_ctx, getType(), getCompanyId(), 0, getId(), "%" + getType() + "%");
        // Lock bookkeeping is removed last, after all rows are deleted.
        m_ctx.getLockMgr().cleanupForEntity(LockObjectEnum.CATEGORY_TREE_ENUM, getId());
        setPercentCompleted(100);
    }

    public void rollbackToVersion(int rollbackToVersion)
        throws AustinException
    {
        setPercentCompleted(0);
        // Delete all objects with a created version greater than rollbackToVersion
        QueryExec.rollbackVersionChiDel(m_ctx, getCompanyId(), rollbackToVersion, getId());
        setPercentCompleted(5);
        // Update the objects that are still valid at rollbackToVersion
        QueryExec.rollbackVersionChiUpd(m_ctx, getCompanyId(), rollbackToVersion, getId());
        setPercentCompleted(7);
        QueryExec.rollbackVersionCatDel(m_ctx, getCompanyId(), rollbackToVersion, getId());
        setPercentCompleted(10);
        QueryExec.rollbackVersionCatUpd(m_ctx, getCompanyId(), rollbackToVersion, getId());
        setPercentCompleted(13);

        QueryExec.rollbackVersionCadDel(m_ctx, getCompanyId(), rollbackToVersion, getId());
        QueryExec.rollbackVersionCabDel(m_ctx, getCompanyId(), rollbackToVersion, getId());
        setPercentCompleted(20);
        QueryExec.rollbackVersionCadUpd(m_ctx, getCompanyId(), rollbackToVersion, getId());
        QueryExec.rollbackVersionCabUpd(m_ctx, getCompanyId(), rollbackToVersion, getId());
        setPercentCompleted(30);

        QueryExec.rollbackVersionCsaDel(m_ctx, getCompanyId(), rollbackToVersion, getId());
        setPercentCompleted(31);
        QueryExec.rollbackVersionCsaUpd(m_ctx, getCompanyId(), rollbackToVersion, getId());
        setPercentCompleted(32);

        QueryExec.rollbackVersionCsmDel(m_ctx, rollbackToVersion, getId(),getCompanyId());
        setPercentCompleted(33);
        QueryExec.rollbackVersionCsmUpd(m_ctx, rollbackToVersion, getId());
        setPercentCompleted(34);

        // Full paths
        QueryExec.rollbackVersionCfpDel(m_ctx, getCompanyId(), rollbackToVersion, getId());
        setPercentCompleted(36);
        QueryExec.rollbackVersionCfpUpd(m_ctx, getCompanyId(), rollbackToVersion, getId());
        setPercentCompleted(38);

        QueryExec.rollbackVersionCtaDel(m_ctx, getCompanyId(), rollbackToVersion, getId());
        setPercentCompleted(40);
        QueryExec.rollbackVersionCtaUpd(m_ctx, getCompanyId(), rollbackToVersion, getId());
        setPercentCompleted(42);
        QueryExec.rollbackVersionCcmSrcDel(m_ctx, getCompanyId(), rollbackToVersion, getId());
        setPercentCompleted(45);
        QueryExec.rollbackVersionCcmDstDel(m_ctx, getCompanyId(), rollbackToVersion, getId());
        setPercentCompleted(48);
        QueryExec.rollbackVersionVerDel(m_ctx, getType(), getCompanyId(), rollbackToVersion, getId(), "%" + getType() + "%");
        setPercentCompleted(50);
        
         if ( getCategoryTreeTypeEnum() == CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM )
        {
            String msgIndex = "CREATE_COMPANY_INFO_DEFAULT_ORGANIZATION_HIERARCHY_NAME";
            String defaultOrgHierachyName =
                m_ctx.getMessageByNameAndLocale( msgIndex, LocaleContext.getDefaultLocale());
            
            DbContainer defaultOrganizationTree =
                GenCtgCtrCategoryTreeTable.getByName( m_ctx, getCompanyId(), defaultOrgHierachyName);

            msgIndex = "CREATE_COMPANY_INFO_DEFAULT_ORGANIZATION_NAME";
            String defaultOrgName = 
                m_ctx.getMessageByNameAndLocale( msgIndex, LocaleContext.getDefaultLocale());
            
            // Organization links that point to categories no longer valid are moved to the default
            // organization.
            DbEntry defaultOrganization = 
                GenCtgCatCategoryTable.getByPrimaryKeyVersion( 
                    m_ctx, getCompanyId(), defaultOrganizationTree.getId(), defaultOrgName, Const.MAX_VERSION, Const.MAX_VERSION);
            String sql =
                " update tcnt_eem_entry_entry_map \n" +
                " set eem_dst_entry_id =" + defaultOrganization.getId() + " \n" +
                " ,eem_dst_container_id =" + defaultOrganizationTree.getId() + " \n" +
                " where eem_company_id = " + getCompanyId() + " \n" +
                " and eem_dst_container_id = " + getId() + " \n" +
                " and eem_version_id > " + rollbackToVersion + " \n" +
                " and eem_version_id <= eem_next_version_id" + " \n" +
                "     and not exists (select 1 from tctg_cat_category " + " \n" + 
                "                     where cat_company_id = " + getCompanyId() + " \n" +
                "                     and cat_container_id = " + getId() + " \n" +
                "                     and cat_id = eem_dst_entry_id" + " \n" + 
                "                     and cat_version_id <= eem_next_version_id" + " \n" +
                "                     and cat_next_version_id >= eem_version_id" + " \n" +
                "                     and cat_version_id <= cat_next_version_id)" + " \n";
            m_ctx.getDBContext().executeUpdate( sql )  ;
        }
        else
        {
            String sql =
                " update tctg_icm_item_category_map\n" +
                " set icm_category_id =-3 \n" +
                " where icm_company_id = " + getCompanyId() + " \n" +
                " and icm_cat_tree_id = " + getId() + " \n" +
                " and icm_version_id > " + rollbackToVersion + " \n" +
                " and icm_version_id <= icm_next_version_id" + " \n" +
                "     and not exists (select 1 from tctg_cat_category " + " \n" + 
                "                     where cat_company_id = " + getCompanyId() + " \n" +
                "                     and cat_container_id = " + getId() + " \n" +
                "                     and cat_id = icm_category_id" + " \n" + 
                "                     and cat_version_id <= icm_next_version_id" + " \n" +
                "                     and cat_next_version_id >= icm_version_id" + " \n" +
                "                     and cat_version_id <= cat_next_version_id)" + " \n";
            m_ctx.getDBContext().executeUpdate( sql )  ;
        }
        setPercentCompleted(100);
    } 
        
    public int getPercentCompleted()
    {
        return percentCompleted;
    }

    private void setPercentCompleted( int iPercent )
    {
        percentCompleted = iPercent; 
        // Progress is also pushed to the schedule perf log when one is attached.
        if (null != m_ctx.getPerfLog().getSchedulePerfLog()) m_ctx.getPerfLog().getSchedulePerfLog().logPercentComplete(percentCompleted);
    }

    /**
     * Create the name of the sequence to use for an attribute
     *
     * @param node a specification INode
     *
     * @return sequence name
     */
    private String buildAttributeSequenceName(INode node)
    {
        // The name depends on the tree name, so renaming a tree changes which sequences deletion
        // looks for.
        return getName() + "_CATTREE_" + node.getPath();
    }


    public static void main(String[] argv)
    {
        if (argv.length < 1 || "--help".equals(argv[0]))
        {
            printUsage(0);
        }

        HashMap hmParameters = TestUtils.parseInputParameters(argv);
        String sCompanyCode = StringUtils.checkString((String) hmParameters.get("company_code"), "democo");
        String sCategoryTreeName = (String) hmParameters.get("category_tree_name");
        String sCategoryPath = (String) hmParameters.get("category_path");

        if ((null == sCategoryTreeName) || (null == sCategoryPath))
        {
            printUsage(1);
        }

        AustinContext ctx = AustinContext.getInitializedContext("democo", "Admin");
        ctx.getDBContext().useTransaction();

        try
        {
            ctx.getSecurityContext().setEffCmpUsingId(1);

            boolean bSucc = ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode);
            if (!bSucc)
            {
                System.err.println("--- Unknown company code <" + sCompanyCode + ">");
            }
            else
            {
                ICategoryTree ctr = ctx.getCatalogMgr().getCategoryTreeByName(sCategoryTreeName);
                ICategory cat = ctr.getCategoryByPath(sCategoryPath, "/");
                ArrayList ids = new ArrayList();
                ids.add(cat.getId() + "");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            ctx.getDBContext().rollback();
        }
        finally
        {
            ctx.getDBContext().cleanUp();
            System.exit(0);
        }
    }

    public static void printUsage(int nReturnCode)
    {
        System.out.println("Usage:\n-category_tree_name=ctr -category_path=path -company_code=cmp\n--help");

        System.exit(nReturnCode);
    }

    /**
     * return the ordered secondary spec nodes for the category tree
     *
     * @return ArrayList - the nodes of all secondary specs
     * @throws AustinException -  thrown if getSecondaryNodes encounters an exception
     */
    public ArrayList getSecondaryNodes()
        throws AustinException
    {
        return getOrderedSecondaryNodes();
    }

    public ArrayList getOrderedSecondaryNodes()
        throws AustinException
    {
        ArrayList orderedSecondaryNodes = new ArrayList();

        String[][] catSpecRes = getSecondarySpecs();

        if (null != catSpecRes)
        {
            // Specs are fetched in one bulk call first so that the per-id lookups that follow can
            // be served from the cache.
            Set prefetchSpecs = new HashSet();
            for (int specIndex = 0; specIndex < catSpecRes.length; specIndex++)
                prefetchSpecs.add(Checks.checkSpecId(catSpecRes[specIndex][0]) + "");
            m_ctx.getCatalogMgr().bulkGetSpecs(prefetchSpecs, getVersionId());

            for (int specIndex = 0; specIndex < catSpecRes.length; specIndex++)
            {

                ISpec spc = m_ctx.getCatalogMgr().getSpecById(Checks.checkSpecId(catSpecRes[specIndex][0]));

                if (null != spc)
                {
                    orderedSecondaryNodes.addAll(spc.getOrderedNodeList());
                }
            }
        }

        return orderedSecondaryNodes;
    }

    /**
     * Return a query which retrieves values of the requested
     * secondary attributes.
     *
     * @param nodeAttributesToRetrieve
     * @return SelectFromWhere query which will return the values of the requested
     * attributes.
     * @throws AustinException
     */
    public SelectFromWhere getCategorySecondaryAttributesQuery(ArrayList nodeAttributesToRetrieve)
        throws AustinException
    {
        StringBuffer selectClause = new StringBuffer();
        selectClause.append(
            "\n        nod_id, " +
            "\n        spc_name, " +
            "\n        nod_name, " +
            "\n        noa_name, " +
            "\n        noa_value, " +
            "\n        nod_spec_id, " +
            "\n        ctr_id , " +
            "\n        ctr_name ");

        // Starts with '' so the IN list is valid even when no facets are requested.
        StringBuffer attrList = new StringBuffer("''");
        for (int i = 0; i < nodeAttributesToRetrieve.size(); i++)
        {
            SchemaFacetEnum sfe = (SchemaFacetEnum) nodeAttributesToRetrieve.get(i);
            if (null != sfe)
            {
                attrList.append(", '");
                attrList.append(sfe.db);
                attrList.append("'");
            }
        }

        StringBuffer fromClause = new StringBuffer(
            "\n        tctg_nod_node, " +
            "\n        tctg_noa_node_attributes, " +
            "\n        tctg_noh_node_hierarchy, " +
            "\n        (select " +
            "\n         spc_name, " +
            "\n         spc_id, " +
            "\n         ctr_name, " +
            "\n         ctr_id " +
            "\n         from tctg_spc_specification, " +
            "\n              tctg_ctr_category_tree " +
            "\n         where ctr_id = " + getId() + "\n" +
            "           and " + "to_char" + "(spc_id) in " + "\n" +
            "           (select csa_value " + "\n" +
            "              from tctg_csa_cat_sys_attr " + "\n" +
            "              where csa_name = '" + CategoryAttributeEnum.CATEGORY_SPEC_ID_ENUM.db + "'" + "\n" +
            "                and csa_cat_tree_id = ctr_id " + "\n" +
            "                and csa_version_id <= " + getVersionId() + "\n" +
            "                and csa_next_version_id >= " + getVersionId() + "\n" +
            "            ) " + "\n" +
            "        ) " + " ");

        StringBuffer whereClause = new StringBuffer(
            "\n        noh_spec_id = spc_id " +
            "\n    and noh_child_node_id = nod_id " +
            "\n    and nod_type = '" + NodeTypeEnum.ATTRIBUTE_ENUM.db + "' " +
            "\n" +
            "    and noa_spec_id = nod_spec_id " +
            "\n" +
            "    and noa_node_id = nod_id " +
            "\n" +
            "    and nod_version_id <= " + getVersionId() + "\n" +
            "    and nod_next_version_id >= " + getVersionId() + "\n" +
            "    and noh_version_id <= " + getVersionId() + "\n" +
            "    and noh_next_version_id >= " + getVersionId() + "\n" +
            "    and noa_version_id <= " + getVersionId() + "\n" +
            "    and noa_next_version_id >= " + getVersionId() + "\n" +
            "    and noa_name in ( " + attrList + " ) " + "\n" +

            // the following line makes sorting predictable
            "  order by spc_name, nod_name ");

        SelectFromWhere query = new SelectFromWhere(selectClause.toString(),
            fromClause.toString(), whereClause.toString());

        logger.debug("category secondary spec get query is [" + query.getQuery() + "]");

        return query;
    }

    /**
     * return an array of secondary spec node ids (String[...])
     * for a given category tree
     *
     * @return ArrayList - an array of String's
     * @throws AustinException -  thrown if getSecondaryAttributeIds encounters an exception
     */
    public ArrayList getSecondaryAttributeIds()
        throws AustinException
    {
        final String this_function = "CategoryTree::getSecondaryAttributeIds";
        m_ctx.getPerfLog().beginIteration(this_function);

        // Cached by tree name, not id or version, so another version of the same tree can reuse
        // this entry.
        String cache_key = this_function + "::" + getName();
        ArrayList al = (ArrayList)
            m_ctx.getSessionContext().getFromShortTermCache(cache_key);
        if(null == al)
        {
            al = new ArrayList();

            // filtered on version but not on company id.
            StringBuffer secondaryNodeIdsQStr = new StringBuffer(
                "\nselect noh_child_node_id\n" +
                "  from tctg_noh_node_hierarchy\n " +
                " where noh_spec_id in \n" +
                "        (select \n" +
                "         spc_id \n" +
                "         from tctg_spc_specification, \n" +
                "              tctg_ctr_category_tree \n" +
                "         where ctr_id = " + getId() + "\n" +
                "           and " + "to_char" + "(spc_id) in " + "\n" +
                "           (select csa_value " + "\n" +
                "              from tctg_csa_cat_sys_attr " + "\n" +
                "              where csa_name = '" + CategoryAttributeEnum.CATEGORY_SPEC_ID_ENUM.db + "'" + "\n" +
                "                and csa_cat_tree_id = ctr_id " + "\n" +
                "                and csa_version_id <= " + getVersionId() + "\n" +
                "                and csa_next_version_id >= " + getVersionId() + "\n" +
                "            )" + "\n" +
                "          )" + "\n" +
                "    and noh_version_id <= " + getVersionId() + "\n" +
                "    and noh_next_version_id >= " + getVersionId());


            IQuery query_obj = m_ctx.getDBContext().newQuery(secondaryNodeIdsQStr.toString());
            String[] ids = (String[]) query_obj.execute(String1DProcessor.inst());
            for(int i=0 ; i<ids.length ; i++)
                al.add("" + ids[i]);
            m_ctx.getSessionContext().putInShortTermCache(cache_key, al);
        }
        m_ctx.getPerfLog().endIteration(this_function);
        return al;
    }


    public ArrayList getSecondaryAttributeStandAloneNodes()
        throws AustinException
    {
        final String this_function = "CategoryTree::getSecondaryAttributeStandAloneNodes";
        
        String cache_key = this_function + "::" + getName();
        m_ctx.getPerfLog().beginIteration(this_function);

        // the result is cached in the short term cache, keyed by hierarchy name
        ArrayList al_csas = (ArrayList)m_ctx.getSessionContext().getFromShortTermCache(cache_key);
        if( null == al_csas )
        {
            SelectFromWhere query = getCategorySecondaryAttributesQuery(
                CategorySpecAttrib.attributesToRetrieve() );
            String query_str = query.getQuery();
            IQuery query_obj = m_ctx.getDBContext().newQuery(query_str);

            al_csas = (ArrayList) query_obj.execute(CategorySpecAttrib.inst(this));
            m_ctx.getSessionContext().putInShortTermCache(cache_key, al_csas);
        }
        
        m_ctx.getPerfLog().endIteration(this_function);

        return al_csas;
    }

    public String[][] getSecondarySpecs()
        throws AustinException
    {
        final String this_function = "CategoryTree::getSecondarySpecs"; 
        m_ctx.getPerfLog().beginIteration(this_function);
        String cache_key = this_function +
            "::" + getName();
        String res[][] = (String[][])m_ctx.getSessionContext().getFromShortTermCache(cache_key);
        if( null == res )
        {
            String query = 
            "\n select distinct csa_value " +
            "\n   from tctg_csa_cat_sys_attr " +
            "\n  where csa_company_id = " + m_ctx.getCompanyId() + "\n" +
            "    and csa_cat_tree_id = " + getId() + "\n" +
            "    and csa_name = '" + CategoryAttributeEnum.CATEGORY_SPEC_ID_ENUM.db + "'" +  "\n" +
            "    and csa_version_id <= " + getVersionId() + "\n" +
            "    and csa_next_version_id >= " + getVersionId();
            logger.debug("category tree secondary spec get query is [" + query + "]");
            res = m_ctx.getDBContext().executeQuery(query);
            m_ctx.getSessionContext().putInShortTermCache(cache_key, res);
        }
        m_ctx.getPerfLog().endIteration(this_function);
    
        return res;
    }

    public ArrayList getMappedCategoryTreeList()
        throws AustinException
    {
        String[][] res = QueryExec.getCcmBySrcCtrId(m_ctx, m_ctx.getCompanyId(), getId(), getVersionId(), getVersionId());
        ArrayList alTrees = new ArrayList();
        for( int i=0; i < res.length; i++ )
        {
            alTrees.add( m_ctx.getCatalogMgr().getCategoryTreeByIdVersion(Checks.checkCategoryTreeId(res[i][0]), getVersionId()));
        }
        return alTrees;

    }

    /**
     * Since ctrmap instances are associated with source and destination trees
     * we will ensure that the ctrmap for a given src and dst at a given version
     * is only created once.
     *
     * @param dst
     * @return
     * @throws AustinException
     */
    public ICategoryTreeMap getCategoryTreeMap( ICategoryTree dst )
        throws AustinException
    {

        // Each destination tree gets one map per version, so repeated calls return the same
        // instance whose changes commitCategoryTreeMaps later saves.
        String sKey = getKeyForCategoryTreeMap( dst, Const.MAX_VERSION);
        ICategoryTreeMap ctrMap = (ICategoryTreeMap) m_hmCategoryTreeMaps.get(sKey);
        if( ctrMap == null )
        {
            ctrMap = com.ibm.ccd.content.common.CategoryTreeMap.getMap(m_ctx, this, dst, Const.MAX_VERSION);
            m_hmCategoryTreeMaps.put(sKey, ctrMap);
        }

        return ctrMap;
    }

    public ICategoryTreeMap getCategoryTreeMapByVersion(ICategoryTree dst, int versionId)
        throws AustinException
    {
        String sKey = getKeyForCategoryTreeMap(dst, versionId);
        ICategoryTreeMap ctrMap = (ICategoryTreeMap) m_hmCategoryTreeMaps.get(sKey);
        if (ctrMap == null)
        {   
            ctrMap = com.ibm.ccd.content.common.CategoryTreeMap.getMap(m_ctx, this, dst, versionId);
            m_hmCategoryTreeMaps.put(sKey, ctrMap);
        }
        
        return ctrMap;
    }

    private String getKeyForCategoryTreeMap( ICategoryTree dst, int versionId )
    {
        return dst.getId() + "_" + versionId;
    }

    /**
     * Gets the catalogs that have this category tree as the primary or category tree
     * object.
     *
     * @param primary     Boolean flag to determine whether this function is called
     *                    to retrieve the catalog that have this category tree object
     *                    as the primary or to retrieve the catalogs that have this
     *                    category tree object as the category tree
     *
     * @return            An array of catalog attributes of type GenCtgCaaCatalogAttributes
     *
     * @throws            AustinException Exception thrown by executing the query
     */

    private GenCtgCaaCatalogAttributes[] getCatalogsWithThisCategoryTreeAsCategoryTree(boolean primary)
    throws AustinException
    {
        // Organization catalogs are excluded, because they are tied to their organization tree and
        // deleted together with it.
        String qry_str = new String(
            " SELECT *    FROM tctg_caa_catalog_attributes  WHERE caa_company_id = " +   m_ctx.getCompanyId() +
            "    AND caa_name = '" + (primary ? CatalogAttributeEnum.PRIMARY_CATEGORY_TREE_ID_ENUM.db : CatalogAttributeEnum.CATEGORY_TREE_ID_ENUM.db) + "' " +
            "    AND " +
            SQLConstJava.formatIntegerCast("caa_value")  +
            " = " +
            getId() +
            "    AND caa_version_id <= " + Const.MAX_VERSION +
            "    AND caa_next_version_id >= " + Const.MAX_VERSION +
            "    AND caa_catalog_id NOT IN ( SELECT ctg_id " +
            "                                  FROM tctg_ctg_catalog " +
            "                                 WHERE ctg_type = '" + CatalogTypeEnum.ORGANIZATION_ENUM.db + "' " +
            "                                   AND ctg_company_id = " + m_ctx.getCompanyId() + " ) ");

        IQuery qry = m_ctx.getDBContext().newQuery( qry_str);
        return (GenCtgCaaCatalogAttributes [] ) qry.execute(GenCtgCaaCatalogAttributesTable.inst());
    }


    /**
     * Determines if this category tree can be deleted and, if not, builds an
     * appropriate error message.
     *
     * @param messageType 1 for an HTML formatted message
     * @return   The error message (null if it can be deleted.)
     *
     * @throws   AustinException thrown by when request are made for data due to internal errors
     */
    public String checkIfCanDelete( int messageType)
    throws AustinException
    {
        // Checks run in order: catalogs using the tree as primary or secondary, then collaboration
        // areas, then relation containers. The first hit returns. messageType 1 gives HTML.
        StringBuffer errorMessage = new StringBuffer();

        GenCtgCaaCatalogAttributes[] primaryDependencies = getCatalogsWithThisCategoryTreeAsCategoryTree(true);
        GenCtgCaaCatalogAttributes[] secondaryDependencies = getCatalogsWithThisCategoryTreeAsCategoryTree(false);
        if (primaryDependencies.length > 0 || secondaryDependencies.length > 0)
        {
            //  disallow delete if this is a primary or secondary category tree of any catalog
            errorMessage.append(m_ctx.getMessage(
                ResourceList.CATEGORY_INFO_CANNOT_DELETE_PRIMARY_OR_SECONDARY_HIERARCHY));
            if (messageType == 1)
            {
                errorMessage.append("<br>");
            }

            String ctgList = concatCatalogNamesForCheckDeleteMessage(primaryDependencies, secondaryDependencies);
            errorMessage.append(m_ctx.getMessage(ResourceList.CATEGORY_INFO_PRIMARY_OR_SECONDARY_HIERARCHY_FOR_CATALOG,
                                                 new Object[] { ctgList }));
            return errorMessage.toString();
        }
        else
        {
            // cant delete if this is used by a collaboration area
            ICollaborationArea [] colAreas =  getCollaborationAreas();

            if( colAreas != null && colAreas.length > 0)
            {
                //  disallow  delete - list the CA names
                if(messageType == 1)
                errorMessage.append("<font color='DD0000'><b>&nbsp;");
                errorMessage.append(m_ctx.getMessage(ResourceList.CATEGORY_INFO_ATTENTION_USING_HIERARCHY));
                if(messageType == 1)
                    errorMessage.append("<br>");
                else
                    errorMessage.append("\n");
                errorMessage.append(m_ctx.getMessage(ResourceList.CATEGORY_INFO_DELETE_COLLABORATION_AREAS));
                if(messageType == 1)
                {
                    errorMessage.append("<br></b></font>");
                    errorMessage.append("<font color='000000'>");
                }

                for(int i = 0 ; i < colAreas.length; i ++)
                {
                  if(i>0)
                    errorMessage.append("<br>");
                  else
                    errorMessage.append("\n");
                  errorMessage.append(colAreas[i].getName());

                  if(messageType == 1)
                    errorMessage.append("</b></font><br>");
                }
                return errorMessage.toString();
            }
            else
            {
                GenCtgRecRelationContainer [] dependencies = GenCtgRecRelationContainerTable.getByCtrId(m_ctx,getId());
                if (dependencies != null && dependencies.length > 0)
                {
                    errorMessage.append(m_ctx.getMessage(
                        ResourceList.CATEGORY_INFO_CANNOT_DELETE_LOCATION_HIERARCHY));
                    if (messageType == 1)
                    {
                        errorMessage.append("<br>");
                    }
    
                    String ctgList = concatCatalogNamesForCheckDeleteMessage(dependencies);
                    errorMessage.append(
                        m_ctx.getMessage(ResourceList.CATEGORY_INFO_LOCATION_HIERARCHY_FOR_CATALOG,new Object[] {ctgList}));
                    return errorMessage.toString();
                }
            }
        }
        return null;
    }


    /**
     *  This method returns a concatenated catalog name list
     *
     *  @param   dependencies : An array of GenCtgRecRelationContainer objects
     *
     *  @return  A concatenated string of catalog names,  separated by commas
     */
    private String concatCatalogNamesForCheckDeleteMessage(GenCtgRecRelationContainer[] dependencies)
    {
        StringBuffer catalogList = new StringBuffer();

        for (int i = 0; i < dependencies.length; i++)
        {
            ICatalog ctg = null;

            // A catalog that cannot be loaded is left out of the list.
            try
            {
                ctg = m_ctx.getCatalogMgr().getCatalogById(dependencies[i].getCtgId());
                String ctgName = ctg.getName();
                if (catalogList.length() > 0)
                {
                    catalogList.append(m_ctx.getMessage(ResourceList.CATALOG_INFO_COMMA));
                }
                catalogList.append(ctgName);
            }
            catch (AustinException e)
            {
            }

        }
        return catalogList.toString();
    }


    /**
     *  This method returns a concatenated catalog name list
     *
     *  @param   primaryDependencies : An array of GenCtgCaaCatalogAttributes objects
     *                                 whose primary flags are true
     *  @param   secondaryDependencies : An array of GenCtgCaaCatalogAttributes objects
     *                                 whose primary flags are false
     *
     *  @return  A concatenated string of catalog names, separated by commas
     */
    private String concatCatalogNamesForCheckDeleteMessage(GenCtgCaaCatalogAttributes[] primaryDependencies,
                                                           GenCtgCaaCatalogAttributes[] secondaryDependencies)
    {
        StringBuffer catalogList = new StringBuffer();

        ArrayList catalogs = new ArrayList();
        for (int i = 0; i < primaryDependencies.length; i++)
        {
            ICatalog ctg = m_ctx.getCatalogMgr().getCatalogById(primaryDependencies[i].getCatalogId());
            catalogs.add(new Integer(primaryDependencies[i].getCatalogId()));
            if (i > 0)
            {
                catalogList.append(m_ctx.getMessage(ResourceList.CATALOG_INFO_COMMA));
            }
            catalogList.append(ctg.getName());
        }
        for (int i = 0; i < secondaryDependencies.length; i++)
        {
            // Catalogs already listed as primary are not repeated.
            if (!catalogs.contains(new Integer(secondaryDependencies[i].getCatalogId())))
            {
                ICatalog ctg = m_ctx.getCatalogMgr().getCatalogById(secondaryDependencies[i].getCatalogId());
                if (catalogList.length() > 0)
                {
                    catalogList.append(m_ctx.getMessage(ResourceList.CATALOG_INFO_COMMA));
                }
                catalogList.append(ctg.getName());
            }
        }
        return catalogList.toString();
    }


    public String toString()
    {
        return "hierarchy '" + getName() + "' (id=" + getId() + ")";
    }

    public void enforceGetCategoryByIdInvariance()
    {
        m_bGetCategoryByIdInvariance = true;
    } 

    void addToCategoriesToCommit(IEntry cat)
    {
        // Read-only trees and id -1 are never buffered. A later put with the same id replaces the
        // earlier object.
        if(isReadOnly())
            return;
        // categories without an id are not tracked
        if(cat.getId() == -1)
            return;

        if (m_bGetCategoryByIdInvariance)
        {
            m_hmCatIdCatObj.put("" + cat.getId(), cat);
        }

        m_categories_to_commit.put( "" + cat.getId() ,cat);
    }

    void removeFromCategoriesToCommit(IEntry cat)
    {
        m_categories_to_commit.remove("" + cat.getId());
    }

    boolean isCategoryToCommit(int iCatId)
    {
        return m_categories_to_commit.containsKey("" + iCatId);
    }

    ICategory getFromCategoriesToCommit(int iCatId)
    {
        return (ICategory) m_categories_to_commit.get("" + iCatId);
    }

    /**
     * Returns a query that will return the IDs of all of the secondary specs
     * that this container has. The first column is the spec ID as a String.
     * @return the query.
     * @throws AustinException
     */
    public IQuery getSecondarySpecIdsQuery()
    throws AustinException
    {
        StringBuffer secondarySpecIds = new StringBuffer(
            "\nselect distinct csa_value \n" +
            "   from tctg_csa_cat_sys_attr \n" +
            "   where csa_name = '" + CategoryAttributeEnum.CATEGORY_SPEC_ID_ENUM.db + "'" + "\n" +
            "     and csa_cat_tree_id = " + getId() + "\n" +
            "     and csa_version_id <= " + getVersionId() + "\n" +
            "     and csa_next_version_id >= " + getVersionId()
        );

        return m_ctx.getDBContext().newQuery(secondarySpecIds.toString());
    }


    /**
     * Determines whether the given attr name is the name of a system
     * attribute for a container.
     * @param attributeName
     * @return
     */
    public boolean isSystemAttribute(String attributeName)
    {
        return CategoryTreeAttributeEnum.getEnumFromDbName(attributeName) != null || ContainerAttributeEnum.getEnumFromDbName(attributeName) != null;
    }

    /**
     * Returns the default core attribute group id for the container
     *
     * @return
     * @throws AustinException
     */
    public int getDefaultCoreAttributeGroupId()
        throws AustinException
    {
    	return Checks.checkAttrGroupId( getAttributeValue( ContainerAttributeEnum.CORE_ATTRIBUTE_GROUP_ENUM.db) );
    }

    /**
     * Returns the user defined core attribute group id for the container
     *
     * @return
     * @throws AustinException
     */
    public int getUserDefinedCoreAttributeGroupId()
        throws AustinException
    {
    	return Checks.checkAttrGroupId( getAttributeValue( ContainerAttributeEnum.USER_DEFINED_CORE_ATTRIBUTE_GROUP_ENUM.db) );
    }
    
    /**
     * Returns the default core attribute group for the container
     *
     * @return
     * @throws AustinException
     */
    public IAttrGroup getDefaultCoreAttributeGroup()
        throws AustinException
    {
    	return getContext().getCatalogMgr().getAttrGroupById( getDefaultCoreAttributeGroupId() );
    }

    /**
     * Returns the user defined core attribute group for the container
     *
     * @return
     * @throws AustinException
     */
    public IAttrGroup getUserDefinedCoreAttributeGroup()
        throws AustinException
    {
    	return getContext().getCatalogMgr().getAttrGroupById( getUserDefinedCoreAttributeGroupId() );
    }
    
    public String getNodeIdColumnName()
    {
        return "cab_node_id";
    }

    public List getDisplayPathsForCategory( int iCategoryId, int versionId,
                                            String displayPathDelimiter, 
                                            String rawPathDelimiter,
                                            String idPathDelim)
    {
        final String this_function = "CategoryTree::getDisplayPathsForCategories1";
        m_ctx.getPerfLog().beginIteration(this_function);

        List alPaths;
        Map categoryTreeIdsToCategoryIds;
        
        // The root's path is just itself, so no hierarchy query is needed.
        if( getRootCategoryId() == iCategoryId)
        {
            // root node: its path is just itself
            List path = new LinkedList();
            path.add( iCategoryId + "" );
            alPaths = new LinkedList();
            alPaths.add(path);
            
            Set categoryIdsForTree = new HashSet();
            categoryIdsForTree.add(iCategoryId + "");
            categoryTreeIdsToCategoryIds = new HashMap();
            categoryTreeIdsToCategoryIds.put(getId() + "",categoryIdsForTree);
        }
        else
        {
            Collection allLeafCategoryIds = new ArrayList(1);
            allLeafCategoryIds.add(iCategoryId + "" );
            Object[] o = getIdPaths(allLeafCategoryIds, versionId, m_ctx);
            alPaths = (List) o[0];
            categoryTreeIdsToCategoryIds = (Map) o[1];
        }

        // Now get the data for all categories.
        Map categoryIdsToCategoryData = new HashMap();
        Iterator iterator = categoryTreeIdsToCategoryIds.keySet().iterator();
        while (iterator.hasNext())
        {
            Object categoryTreeId = iterator.next();
            Set categoryIdsForCtrId = (Set) categoryTreeIdsToCategoryIds.get(categoryTreeId);
            EntryDataGatherer.getCategoryDataForCategoryIds(categoryIdsForCtrId,
                                                            this,
                                                            false,
                                                            categoryIdsToCategoryData);
        }
        // Now all of the data we need is in the map.

        // Construct paths and sort them on the generated display paths.
        List displayPrimaryPaths = constructPaths( m_ctx, alPaths, categoryIdsToCategoryData,
            displayPathDelimiter, rawPathDelimiter, idPathDelim);
        m_ctx.getPerfLog().endIteration(this_function);
        return displayPrimaryPaths;
    }
    
    
    /**
     * Returns a list of String[] of length 5, element 0 is the display path for 
     * the category, element 1 is the full path (with the path
     * attribute values), element 2 is the id for the category, element 3 is the category tree id,
     * element 4 is the id path.
     *
     * @param allLeafCategoryIds
     * @param versionId
     * @param displayPathDelimiter - this is the display path delimiter
     * @param rawPathDelimiter - this is the raw path delimiter
     * @param idPathDelim - this is the id path delimiter
     * @return
     */
    public List getDisplayPathsForCategories( Collection allLeafCategoryIds, int versionId,
        String displayPathDelimiter, String rawPathDelimiter, String idPathDelim)
    {
        final String this_function = "CategoryTree::getDisplayPathsForCategories1";
        m_ctx.getPerfLog().beginIteration(this_function);
        
        // An empty input returns before endIteration, so the iteration begun above is left
        // unclosed.
        if (allLeafCategoryIds.size() == 0)
        {
            return new ArrayList();
        }

        // Construct the paths as lists of ids.
        Object[] o = getIdPaths(allLeafCategoryIds, versionId, m_ctx);
        List alPaths = (List) o[0];
        Map categoryTreeIdsToCategoryIds = (Map) o[1];

        // Now get the data for all categories.
        Map categoryIdsToCategoryData = new HashMap();
        Iterator iterator = categoryTreeIdsToCategoryIds.keySet().iterator();
        while (iterator.hasNext())
        {
            Object categoryTreeId = iterator.next();
            Set categoryIdsForCtrId = (Set) categoryTreeIdsToCategoryIds.get(categoryTreeId);
            EntryDataGatherer.getCategoryDataForCategoryIds(categoryIdsForCtrId,
                                                            this,
                                                            false,
                                                            categoryIdsToCategoryData);
        }
        // Now all of the data we need is in the map.

        // Construct paths and sort them on the generated display paths.
        List displayPrimaryPaths = constructPaths( m_ctx, alPaths, categoryIdsToCategoryData,
            displayPathDelimiter, rawPathDelimiter, idPathDelim);
        m_ctx.getPerfLog().endIteration(this_function);
        return displayPrimaryPaths;
    }

    /**
     * 
     * @return INode
     */
    public INode getLeafPathAttribute(){
        INode pathAttribute = getPathAttribute();

        // A localized path attribute is read from its first child node.
        if((pathAttribute != null) 
           && pathAttribute.isLocalized()
           && pathAttribute.getChildrenCount() > 0){
            return (INode) pathAttribute.getChildByPos(0);
        }
        return pathAttribute;    
    }

    public boolean canAddItemToCategoryId(int categoryId) 
    {

        // Without the leaves-only flag, any category accepts items. With it, only categories with
        // no children do.
        if ( !itemsOnlyOnLeaves() )
            return true;

        // if this category has no children
        GenCtgChiCategoryHierarchy[] myChildren = GenCtgChiCategoryHierarchyTable.getByParentId(m_ctx, getCompanyId(), getId(), categoryId, getVersionId(), getVersionId());
        boolean hasChildren = ((myChildren != null) && (myChildren.length > 0));
        return (!hasChildren);
    }
    
    
    /**
     * Same as getCategoryByPath, but a category found through the full path table
     * is returned as a LazyCategory.
     */
    public ICategory getLazyCategoryByPath(String path, String delimiter,
                                       boolean light, boolean readOnly)
    {
        String sEscapedPath = StringUtils.replaceString(path, delimiter, "\uf8ff");
        ICategory cat;

        if ((cat = getCategoryByPathInsideOfCategoriesToCommit(sEscapedPath)) == null) {
            GenCtgCfpCatFullPaths[] aGenCfps = null;
            aGenCfps = GenCtgCfpCatFullPathsTable.getByCtrIdTypeFullPath(
                m_ctx, getCompanyId(), getId(), CategoryAttributeEnum.PATH_FULL_PATH_ENUM.db,
                    sEscapedPath, getVersionId(), getVersionId());

            if (null != aGenCfps && aGenCfps.length > 0)
            {   
               int catId = aGenCfps[0].getCategoryId();
               cat = new com.ibm.ccd.content.common.LazyCategory(this, catId, light, readOnly);
            }
        }
        
        if (cat == null)
        {
            INode pathAttrib = getPathAttribute();
            if (BasicTypeEnum.NUMBER_ENUM.equals(pathAttrib.getBasicType()))
            {
                String sEscaped = normalizePath(sEscapedPath);
                if ((cat = getCategoryByPathInsideOfCategoriesToCommit(sEscaped)) == null) //normalizing the path and inspect the buffer
                    cat = getCategoryByPathFromDB(sEscaped, light, readOnly); //normalizing the path and use it in the db
            }
        }
        
        return cat;
    }    

    public ICategory getLazyCategory(int category_id)
        throws AustinException
    {
        return new com.ibm.ccd.content.common.LazyCategory(this, category_id, false, false);
    }

    public LockObjectEnum getLockEntityType()
    {
	    return LockObjectEnum.CATEGORY_ENUM;
    }

    public FastIntHashSet getItemSpecIds(int categoryId, ICatalog ctg) {
        //  get the map of system attribute name to value
        Map sysAttrNameToValues = getSysAttrNameToValuesForCategoryId(categoryId);

        // collect the item specs of the category that apply to the given catalog or to all catalogs
        FastIntHashSet set = new FastIntHashSet();

        ArrayList spec_list =
            (ArrayList)sysAttrNameToValues.get(CategoryAttributeEnum.ITEM_SPEC_ID_ENUM.db);
        if(spec_list != null)
        {
            for(int i = 0; i < spec_list.size(); i++)
            {
                int spec_id = Checks.checkSpecId((String)spec_list.get(i));
                if(Checks.isSpecIdValid(spec_id))
                {
                    ArrayList values =
                        (ArrayList)sysAttrNameToValues.get("spec_ctg_" + spec_id);
                    // A spec applies if its catalog list names this catalog or contains "-3".
                    if(values.contains(ctg.getId() + "") || values.contains("-3"))
                    {
                        set.add(spec_id);
                    }
                }
            }
        }
        return set;
    }

    /**
     * Returns a map of system attribute name to the list of its values for a given category id.
     */
    private Map getSysAttrNameToValuesForCategoryId(int categoryId)
    {
        Map sysAttrNameToValues = new HashMap();
        GenCtgCsaCatSysAttr [] csas =
           GenCtgCsaCatSysAttrTable.getByCategoryId(m_ctx, getCompanyId(), categoryId, getVersionId(), getVersionId());
        if(csas != null)
        {
            for(int i = 0; i < csas.length; i++)
            {
                String attr_name = csas[i].getName();
                Object attr_value = csas[i].getValue();

                ArrayList al = (ArrayList)sysAttrNameToValues.get(attr_name);
                if(al == null)
                    al = new ArrayList();
                if(!al.contains(attr_value))
                {
                    al.add(attr_value);
                    sysAttrNameToValues.put(attr_name, al);
                }
            }
        }
        return sysAttrNameToValues;
    }
    
    
    /**
     * Returns a list of String[] of length 5, element 0 is the display path for 
     * the category, element 1 is the full path (with the path
     * attribute values), element 2 is the id for the category, element 3 is the category tree id,
     * element 4 is the id path.
     *
     * @param allLeafCategoryIds
     * @param versionId
     * @param displayPathDelimiter - this is the display path delimiter
     * @param rawPathDelimiter - this is the raw path delimiter
     * @param idPathDelim - this is the id path delimiter
     * @return
     */
    public static List getDisplayPathsForCategories( 
        AustinContext ctx, List allLeafCategoryIds, int versionId,
        String displayPathDelimiter, String rawPathDelimiter, String idPathDelim )
    {
        final String this_function = "CategoryTree::getDisplayPathsForCategories2";
        ctx.getPerfLog().beginIteration(this_function);
        
        if (allLeafCategoryIds.size() == 0)
            return new ArrayList();

        // Construct the paths as lists of ids.
        Object[] o = getIdPaths(allLeafCategoryIds, versionId, ctx);
        List alPaths = (List) o[0];
        Map categoryTreeIdsToCategoryIds = (Map) o[1];

        // Now get the data for all categories.
        Map categoryIdsToCategoryData = new HashMap();
        Iterator iterator = categoryTreeIdsToCategoryIds.entrySet().iterator();
        while (iterator.hasNext())
        {
            Map.Entry entry = (Map.Entry) iterator.next();
            String categoryTreeId = (String) entry.getKey();
            int ctrId = Integer.parseInt(categoryTreeId);
            Set categoryIdsForCtrId = (Set) entry.getValue();
            EntryDataGatherer.getCategoryDataForCategoryIds(ctx, categoryIdsForCtrId, ctrId,
                false, categoryIdsToCategoryData);
        }
        // Now all of the data we need is in the map.

        // Construct paths and sort them on the generated display paths.
        List displayPrimaryPaths = constructPaths( ctx, alPaths, categoryIdsToCategoryData,
            displayPathDelimiter, rawPathDelimiter, idPathDelim);
        ctx.getPerfLog().endIteration(this_function);
        return displayPrimaryPaths;
    }


    /**
     * This method returns the id paths for categories given
     *
     * @param allLeafCategoryIds
     * @param versionId
     * @param ctx The austin context object
     * @return An array of length 2. The first element is a list of list of category ids which represents
     * id paths to the categories. The second element of the returned array is map of category tree id to
     * category ids. The category tree id is a string and the category ids are contained in a set.
     */
    private static Object[] getIdPaths(Collection allLeafCategoryIds, int versionId, AustinContext ctx)
    {
        String queryStr = SQLConstJava.getCategoryPathsForCategories(allLeafCategoryIds, versionId);
        IQuery q = ctx.getDBContext().newQuery(queryStr);
        String[][] res = (String[][]) q.execute();

        // Maps child category id strings to either a parent category id string,
        // or a set of parent category id strings.
        Map childToParents = new HashMap();
        // maps category tree ids to category ids
        Map categoryTreeIdsToCategoryIds = new HashMap();
        for (int i = 0; i < res.length; i++)
        {
            String parentId = res[i][0];
            String childId = res[i][1];
            String ctrId = res[i][3];

            // Add category ids to the values for the category tree ids keys.
            // We use a set to avoid duplicates.
            Set categoryIdsForTree = (Set) categoryTreeIdsToCategoryIds.get(ctrId);
            if (categoryIdsForTree == null)
            {
                categoryIdsForTree = new HashSet();
                categoryTreeIdsToCategoryIds.put(ctrId, categoryIdsForTree);
            }
            categoryIdsForTree.add(parentId);
            categoryIdsForTree.add(childId);

            // A child with several parents is stored as a Set. A repeated identical parent stays a
            // single String.
            Object existing = childToParents.get(childId);
            if(existing != null)
            {
                // a node can have more than one parent
                if(existing instanceof Set)
                {
                    Set existingSet = (Set)existing;
                    existingSet.add(parentId);
                }
                else
                {
                    if(!existing.equals(parentId))
                    {
                        Set set = new HashSet();
                        set.add(existing);
                        set.add(parentId);
                        childToParents.put(childId, set);
                    }
                }
            }
            else childToParents.put( childId , parentId);
        }

        // Now get the lists of ids of categories.
        // Each entry in the list is a list and contains the category ids up
        // to and including the category itself.
        List allPaths = new ArrayList();
        List rootCategories = new ArrayList();
        
        Iterator it = allLeafCategoryIds.iterator();
        
        while (it.hasNext())
        {
            String childId = it.next() + "";
            
            Object o = childToParents.get(childId);
            if(o != null)
            {
                // Note: Assume that there is no loop in the data. If there is,
                // we'll recurse indefinitely.
                List paths = getPathsForCategoryWorker(childId, childToParents);
                allPaths.addAll(paths);
            }
            else{
            	// Ids with no parent row have no hierarchy entry. processRootCategories resolves
            	// their tree and gives each a one-element path.
            	rootCategories.add(childId);
            }
        }
        
        if(rootCategories.size() > 0){
        	processRootCategories(ctx, versionId, childToParents,
        			categoryTreeIdsToCategoryIds, rootCategories, allPaths);
        }

        return new Object[] { allPaths, categoryTreeIdsToCategoryIds };
    }

	/**
	 * Executes a query that looks up the category tree ids of the given 
	 * root category ids. Then updates the data structures to use those 
	 * root category ids.<br>
	 * The paths of the root categories will be placed into
	 * allPaths.<br>
	 * categoryTreeIdsToCategoryIds will be updated with the root categories
	 * 
	 * @param ctx austin context
	 * @param versionId version to use in the query
	 * @param childToParents final mapping of childIds to parentIds
	 * @param categoryTreeIdsToCategoryIds - what categories exist for a category
	 * tree id
	 * @param rootCategories - collection of root category ids to look up
	 * @param allPaths - final collation of the category paths (in order)
	 * 
	 * @throws AustinException thrown if the query takes exception
	 */
	private static void processRootCategories(AustinContext ctx, int versionId,
			Map childToParents, Map categoryTreeIdsToCategoryIds,
			List rootCategories, List allPaths) throws AustinException {
		String inClause = DelimitedStringTools.fixInStatementMaxExpression(
				" cat_id in ", rootCategories, false);
		String qryStr = 
			  "SELECT cat_id, cat_container_id \n" +
			  "  FROM tctg_cat_category \n" +
			  " WHERE cat_next_version_id >= " + versionId + " \n" +
			  "   AND cat_version_id <= " + versionId + " \n" +
			  "   AND " + inClause;
		IQuery qry = ctx.getDBContext().newQuery(qryStr);
		String[][] res = (String[][])qry.execute();

		for(int i=0; i<res.length; i++){
			String[] tuple = res[i];
			String catId = tuple[0];
			String ctrId = tuple[1];
			Set categoryIdsForTree = 
				(Set)categoryTreeIdsToCategoryIds.get(ctrId);
			
			if(categoryIdsForTree == null){
				categoryIdsForTree = new HashSet();
				categoryTreeIdsToCategoryIds.put(ctrId, categoryIdsForTree);
			}
			
			categoryIdsForTree.add(catId);
			List paths = getPathsForCategoryWorker(catId, childToParents);				
			allPaths.addAll(paths);				
		}
	}

	/**
	 * Returns one path per route to the top. For example, C under B and D, both under A, gives
	 * [A,B,C] and [A,D,C]. A cycle would recurse without end.
	 */
	private static List getPathsForCategoryWorker(String childId,
	        Map childToParents) {
	    Object o = childToParents.get(childId);
	
	    List paths;
		if(o == null){
			paths = new LinkedList(); // linked because we won't do random access
			List path = new LinkedList(); // linked because we won't do random access
			path.add(childId);
			paths.add(path);
		}
		else{
		    List parentPaths = null;
		    
		    if(o instanceof Set){
		        Set parents = (Set)o;
		        Iterator parentsIterator = parents.iterator();
		        
		        while(parentsIterator.hasNext()){
		            String parentId = (String)parentsIterator.next();
		            List parentPathsForParent = getPathsForCategoryWorker(parentId, childToParents);
		            
		            if(parentPaths == null){
		                parentPaths = parentPathsForParent;
		            }
		            else{
		                parentPaths.addAll(parentPathsForParent);
		            }
		        }
		    }
		    else{
		        String parentId = (String)o;
		        parentPaths = getPathsForCategoryWorker(parentId, childToParents);
		    }
		    
		    // Right now, paths contains the paths to this node's parent. 
		    // We need to add this category to each path so that
		    // they include this node itself.
		    Iterator iterator = parentPaths.iterator();
		    while (iterator.hasNext())
		    {
		        List path = (List) iterator.next();
		        // Appending in place is safe because each call builds its lists fresh.
		        path.add(childId);
		    }

            paths = parentPaths;
		}
		
		return paths;
	}


    /**
     * Constructs display, raw and id path strings out of the paths, and returns them in a list.
     * The list is sorted on the display path strings.
     *
     * @param paths List
     * @param categoryIdsToCategoryData Map<String, String[]>
     * @param displayPathDelimiter - this is the display path delimiter
     * @param rawPathDelimiter - this is the raw path delimiter
     * @param idPathDelimiter - this is the id path delimiter
     * @return List of string arrays of length 5, element 0 is the display path for the category,
     * element 1 is the full path (with the path
     * attribute values), element 2 is the id for the category, element 3 is the category tree id,
     * element 4 is the id path.
     */
    private static List constructPaths(final AustinContext ctx, List paths, Map categoryIdsToCategoryData,
                                       String displayPathDelimiter, String rawPathDelimiter,
                                       String idPathDelimiter)
    {
        List displayPrimaryPaths = new ArrayList();
        Iterator pathsIterator = paths.iterator();
        // for every path
        while (pathsIterator.hasNext())
        {
            List path = (List) pathsIterator.next();

            StringBuffer displayPath = new StringBuffer();
            StringBuffer rawPath = new StringBuffer();
            StringBuffer idPath = new StringBuffer();
            String categoryTreeId = null;

            int size = path.size();
            // for every category
            Iterator pathIterator = path.iterator();
            while (pathIterator.hasNext())
            {
                String categoryId = (String) pathIterator.next();
                String[] data = (String[]) categoryIdsToCategoryData.get(categoryId);
                String pkValue = null;
                if (data != null && data.length > 0)
                {
                    pkValue = data[0];
                }
                String displayValue = null;
                if (data != null && data.length > 1)
                {
                    displayValue = data[1];
                }
                String pathValue = null;
                if (data != null && data.length > 2)
                {
                    pathValue = data[2];
                }
                if (data != null && data.length > 3)
                {
                    categoryTreeId = data[3];
                }

                // for every path component
                if (displayPath.length() > 0)
                {
                    displayPath.append(displayPathDelimiter);
                    rawPath.append(rawPathDelimiter);
                    idPath.append(idPathDelimiter);
                }

                if (displayValue != null &&
                    displayValue.length() > 0) // if there is a display name, use that
                {
                    // HTML-escaping applies only when the delimiter is the context's display
                    // delimiter, meaning the output is for display.
                    if (ctx.getCategoryDisplayPathDelimiter().equals(displayPathDelimiter))
                    {
                        displayValue = StringUtils.escapeForHTML(displayValue);
                    }
                    displayPath.append(displayValue);
                }
                else // else, use the pk
                {
                    if (ctx.getCategoryDisplayPathDelimiter().equals(displayPathDelimiter))
                    {
                        pkValue = StringUtils.escapeForHTML(pkValue);
                    }
                    displayPath.append(pkValue);
                }
                rawPath.append(pathValue);
                idPath.append(categoryId);

            } // end of for every category

            // The last id in the path is the category itself.
            String categoryIdToSave = (String) path.get(size - 1);
            String[] tuple = { displayPath.toString(), rawPath.toString(), categoryIdToSave,
                categoryTreeId, idPath.toString() };
            displayPrimaryPaths.add(tuple);
        } // end of for every path

        Collections.sort(displayPrimaryPaths, new Comparator()
        {
            public int compare(Object o1, Object o2)
            {
                String[] t1 = ((String[])o1);
                String[] t2 = ((String[])o2);

                // Sorts by display path using a locale collator on upper-cased text, so the order
                // does not depend on case.
                return (SortingHelper.getCollator(ctx.getLocaleContext().getLocale()).compare(
                    t1[0].toUpperCase(), t2[0].toUpperCase()));
            }
        });

        return displayPrimaryPaths;
    }


}
