package com.ibm.ccd.content.common;

import com.ibm.ccd.common.austinBeans.CatalogVersionBean;
import com.ibm.ccd.common.austinBeans.CrossCatalogMoveBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.Query;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.db.String1DListProcessor;
import com.ibm.ccd.common.db.String1DProcessor;
import com.ibm.ccd.common.enums.gen.CatalogTypeEnum;
import com.ibm.ccd.common.enums.gen.CategoryTreeTypeEnum;
import com.ibm.ccd.common.enums.gen.ContainerAttributeEnum;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.CtgVersionEnum;
import com.ibm.ccd.common.enums.gen.OrderingElementType;
import com.ibm.ccd.common.enums.gen.SpecMapType;
import com.ibm.ccd.common.enums.gen.SpecTypeEnum;
import com.ibm.ccd.common.error.Assertion;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgCaaCatalogAttributes;
import com.ibm.ccd.common.gendb.GenCtgCaaCatalogAttributesTable;
import com.ibm.ccd.common.gendb.GenCtgCtgCatalogTable;
import com.ibm.ccd.common.gendb.GenCtgCtrCategoryTreeTable;
import com.ibm.ccd.common.gendb.GenCtgItmItemTable;
import com.ibm.ccd.common.gendb.GenCtgOrdOrdering;
import com.ibm.ccd.common.gendb.GenCtgVerVersion;
import com.ibm.ccd.common.gendb.GenCtgVerVersionTable;
import com.ibm.ccd.common.gendb.GenWflCoaCollaborationArea;
import com.ibm.ccd.common.gendb.GenWflCoaCollaborationAreaTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.CallDebrisMethods;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.SQLConstJava;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.common.CatalogGenerator;
import com.ibm.ccd.connectivity.interfaces.ICatalogGenerator;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICatalogDifferences;
import com.ibm.ccd.content.interfaces.ICatalogMgr;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategorySet;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.element.common.AttrGroupDataGatherer;
import com.ibm.ccd.element.common.DbContainer;
import com.ibm.ccd.element.common.DbEntry;
import com.ibm.ccd.element.common.MutableSpec;
import com.ibm.ccd.element.common.Sequence;
import com.ibm.ccd.element.common.Spec;
import com.ibm.ccd.element.common.SpecLoader;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.INodeView;
import com.ibm.ccd.element.interfaces.ISequence;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.element.interfaces.ISpecDriven;
import com.ibm.ccd.element.interfaces.ISpecView;
import com.ibm.ccd.element.interfaces.IUnique;
import com.ibm.ccd.element.view.CategorySpecNodeView;
import com.ibm.ccd.element.view.DestNodeView;
import com.ibm.ccd.element.view.FileNodeView;
import com.ibm.ccd.element.view.HierarchalNodeView;
import com.ibm.ccd.element.view.InputParamsNodeView;
import com.ibm.ccd.element.view.LookupNodeView;
import com.ibm.ccd.element.view.PrimaryKeyNodeView;
import com.ibm.ccd.element.view.SpecView;
import com.ibm.ccd.element.view.SubSpecNodeView;
import com.ibm.ccd.perf.common.AustinTimer;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * This class manages the catalog store. It saves and deletes the catalog
 * descriptions needed to manage and search the "Common Catalog" system.
 * 
 * @see ICatalog
 * @see ICategory
 * @see ICategoryTree
 * @see ICatalogMgr 
 */
public class CatalogMgr implements ICatalogMgr
{			
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";	 	//$NON-NLS-1$
	
	private static Logger logger = Logger.getLogger( CatalogMgr.class.getName() );
	
	AustinContext m_ctx;
	AustinTimer timer = new AustinTimer();
    private boolean errorOccurred = false; 
    private String errorMsg;

	/**
	 * Sets the context used by this manager.
	 */
	public void initContext( AustinContext ctx )
	{
		m_ctx = ctx;
	}

	/**
	 * Returns an item set object with the items of the specified category.
	 * 
	 * @param ctlg ICatalog: The catalog where the item belongs to. Cannot be null.
	 * @param categ ICategory: The category the items belong to
	 * @param ordered boolean: Whether the item set should be ordered
	 * @param readonly bolean: If set to true will create a cached collection
	 * @return The item set object based on the specified parameters
	 * @throw AustinException when there is inconsistent or bad data
	 */
	public IItemSet getItemSet (ICatalog ctlg, ICategory categ, boolean ordered, boolean readonly) 
	throws AustinException
	{
		return new ItemSet( m_ctx, ctlg, categ, ordered, readonly );
	}
	
	public IItemSet getItemSet (ICatalog ctlg, boolean readonly) 
	throws AustinException
	{
		return new ItemSet( m_ctx, ctlg, readonly );
	}

	/**
	 * Returns an item set object based on the specified "itemIds" collection.
	 * 
	 * @param ctlg ICatalog: The catalog where the item belongs to. Cannot be null.
	 * @param itemIds ArrayList: The item ids that are in the item set
	 * @param readonly bolean: If set to true will create a cached collection
	 * @return The item set object based on the specified parameters
	 * @throw AustinException when there is inconsistent or bad data
	 */
	public IItemSet getItemSet (ICatalog ctlg, ArrayList itemIds,
			boolean readonly) throws AustinException
	{
		return new ItemSet( m_ctx, ctlg, itemIds, readonly );
	}
	
	/**
	 * Returns an item set object based on the specified "itemPrimaryKeys" collection.
	 * 
	 * @param ctlg ICatalog: The catalog where the item belongs to. Cannot be null.
	 * @param itemPrimaryKeys HashMap: Item pkey values and corresponding item ids
	 * @param readonly bolean: If set to true will create a cached collection
	 * @return The item set object based on the specified parameters
	 * @throw AustinException when there is inconsistent or bad data
	 */
	public IItemSet getItemSet (ICatalog ctlg, HashMap itemPrimaryKeys,
			boolean readonly) throws AustinException
	{
		return new ItemSet( m_ctx, ctlg, itemPrimaryKeys, readonly );
	}
	
	/**
	 * Returns an item set object based on the specified "itemIds" collection.
	 * 
	 * @param ctlg ICatalog: The catalog where the item belongs to. Cannot be null.
	 * @param itemIds int[]: The item ids that are in the item set
	 * @param readonly bolean: If set to true will create a cached collection
	 * @return The item set object based on the specified parameters
	 * @throw AustinException when there is inconsistent or bad data
	 */
	public IItemSet getItemSet (ICatalog ctlg, int[] itemIds,
			boolean readonly) throws AustinException
	{
		return new ItemSet( m_ctx, ctlg, itemIds, readonly );
	}

	/**
	 * Returns an item set object based on the specified items.
	 * 
	 * @param ctlg ICatalog: The catalog where the item belongs to. Cannot be null.
	 * @param aItems IItem[]: The items that are in the item set
	 * @param readonly bolean: If set to true will create a cached collection
	 * @return The item set object based on the specified parameters
	 * @throw AustinException when there is inconsistent or bad data
	 */
	public IItemSet getItemSet (ICatalog ctlg, IItem[] aItems,
			boolean readonly) throws AustinException
	{
		return new ItemSet( m_ctx, ctlg, aItems, readonly );
	}
	
	/**
	 * Returns an item set object based on the specified selection
	 * 
	 * @param sel ISelection: Selection to take items from.
	 * @param readonly boolean: If set to true will create a cached collection
	 * @return The item set object based on the selection
	 * @throw AustinException when there is inconsistent or bad data
	 */
	public IItemSet getItemSet (ISelection sel, boolean readonly) throws AustinException
	{
		return sel.getItemSet(readonly);
	}
	
	
	/**
	 * Returns an item set object based on the specified catalog and category tree.
	 * All the items belong to this catalog and have no category assignment in the category
	 * tree.
	 * 
	 * @param ctg ICatalog: The catalog where the item belongs to. Cannot be null.
	 * @param ctr (ICategoryTree): The catalog's category tree.
	 * @param readonly boolean: If set to true will create a cached collection
	 * @return The item set object based on the specified parameters
	 * @throw AustinException when there is inconsistent or bad data
	 */
	public IItemSet getUnassignedItemSet (ICatalog ctg, ICategoryTree ctr, boolean readonly) throws AustinException
	{
		//using EntryDataGatherer.gatherData here
		EntryDataGatherer.InputData searchData = new EntryDataGatherer.InputData();

		searchData.startIdx = 0;
		// A start index and row limit of 0, with no count, ask for every matching row in one pass.
		searchData.rowLimit = 0;
		searchData.getCount = false;
		searchData.isItemQuery = true;
		searchData.entryParentContainer = ctg;
		searchData.selection = null;
		searchData.verId = ctg.getVersionId();
		// -3 selects the items without a category assignment
		searchData.parentCategoryId = -3;
		searchData.restrictWithSelectionACGs = false;
		searchData.ctx = m_ctx;
		searchData.categoryTreeIdForChildrenUnderParentCategory = ctr.getId();
		// The null check comes after ctg.getVersionId() has already been called, so a null catalog
		// fails before reaching it.
		searchData.catalogIdForItemsUnderParentCategory = null != ctg ? ctg.getId() : Checks.CATALOG_ID_DEFAULT_VALUE;
		searchData.forOrganizationExplorer = ctg.getCatalogTypeEnum() == CatalogTypeEnum.ORGANIZATION_ENUM;
		searchData.parentCatalog = ctg;

		EntryDataGatherer.OutputData outputData = EntryDataGatherer.gatherData(searchData);
		
		String[][] entryMatches = outputData.queryResults; 

		ItemSet is = new ItemSet( m_ctx, ctg, entryMatches, readonly );
		return is;
	}

	/**
	 * Get the ordering for the specified category. The ordering is set by
	 * specifing an array of either categories or items to order.
	 * @param ctlg: ICatalog. The catalog where the category belongs to.
	 * @param cat: ICategory. The category where the items belongs to.
	 * @param ordered: boolean. 
	 * @return The array of item primary keys in their ordered sequence
	 */
	public String[] getItemPrimaryKeys (ICatalog ctlg, ICategory cat, boolean ordered ) 
	{
		IQuery qry = null;
		GenCtgOrdOrdering ord = ctlg.getOrdering( cat.getCategoryTree() );
		// The ordering query is used only when the caller asks for order and the catalog has an
		// ordering for this category's tree; otherwise items come in the unordered query's order.
		if ( ordered && ord != null )
		{
			qry = CallDebrisMethods.getCatalogCategoryItemPksWithOrderingQ( m_ctx, m_ctx.getCompanyId(),
				cat.getId(), ord.getId(), OrderingElementType.CATEGORY_ITEM_ENUM.db,
				ctlg.getVersionId(), ctlg.getVersionId(),
				ctlg.getId(), cat.getCategoryTree().getId() );
		}
		else {
			qry = QueryExec.getCatalogCategoryItemPksQ( m_ctx, ctlg.getVersionId(), 
				ctlg.getVersionId(), m_ctx.getCompanyId(), ctlg.getId(),
				cat.getId(), ctlg.getVersionId(), ctlg.getVersionId() );
		}
		String[] pk = (String[]) qry.execute( String1DProcessor.inst() );
		return pk;
	}
	
	/**
	 * Returns an IMutableSpec with the current context information (CC, BOGS, VER).
	 * Use this to create a new mutable spec (and modify it).
	 * @see ISpec
	 * @return The new Spec
	 * @throws AustinException 
	 */
	public IMutableSpec newSpec() throws AustinException
	{
		return new MutableSpec( m_ctx );
	}
	

	/**
	 * Get a category set from an array of category ids
	 * 
	 * @param ctr: ICategoryTree
	 * @param categoryIds: int[]
	 * @return category set
	 */
	public ICategorySet getCategorySet(ICategoryTree ctr, int[] categoryIds) throws AustinException
	{
		return new CategorySet( m_ctx, ctr, categoryIds, false );
	}

	/**
	 * Get a category set from an array of categories
	 * 
	 * @param ctr: ICategoryTree
	 * @param aCategories: ICategory[]
	 * @return category set
	 */
	public ICategorySet getCategorySet(ICategoryTree ctr, ICategory[] aCategories) throws AustinException
	{
		return new CategorySet( m_ctx, ctr, aCategories, false );
	}

	/**
	 * Gets the list of ISpec Interests specified by their Id at
	 * provided as a String Collection version.
	 * 
	 * @param spec_ids Collection: List of Specifications to get (by ID)
	 * @return ArrayList: List of Spec objects. This list may be empty.
	 * @throws AustinException
	 */
	public ArrayList bulkGetSpecs(Collection spec_ids, int version_id) throws AustinException
	{
		// A null collection gives an empty list without touching the database.
		if( spec_ids == null )
			return new ArrayList();
			
		// The array is sized from the collection, so every element must be a String or the cast
		// fails.
		int[] ids = new int[ spec_ids.size() ];
		int count = 0;
		Iterator i = spec_ids.iterator();
		while( i.hasNext() )
		{
			// A string that is not a number becomes -1 and is still passed on as an id; the array
			// keeps the collection's iteration order.
			int id = StringUtils.checkInt( ( String ) i.next(), -1 );
			ids[ count++ ] = id;
		}
		
		return bulkGetSpecs( ids, version_id );  
	}
	
	/**
	 * Gets the list of ISpec Interests specified by their Id at 
	 * provided as a integer array version.
	 * 
	 * @param spec_ids int[]: List of Specifications to get (by ID)
	 * @return java.util.ArrayList: List of Spec objects. This list may be empty.
	 * @param version_id int:
	 * @throws AustinException
	 */
	public ArrayList bulkGetSpecs(int[] spec_ids, int version_id) throws AustinException
	{
		return SpecLoader.bulkGetSpecs( m_ctx, spec_ids, version_id, false );
	}
	
	/**
	 * Gets the list of IMutableSpec Interests specified by their Id at
	 * provided as a String Collection version.
	 * 
	 * @param spec_ids Collection: List of Specifications to get (by ID)
	 * @return ArrayList: List of Spec objects. This list may be empty.
	 * @throws AustinException
	 */
	public ArrayList bulkGetMutableSpecs(Collection spec_ids, int version_id) throws AustinException
	{
		if( spec_ids == null )
			return new ArrayList();
			
		int[] ids = new int[ spec_ids.size() ];
		int count = 0;
		Iterator i = spec_ids.iterator();
		while( i.hasNext() )
		{
			int id = StringUtils.checkInt( ( String ) i.next(), -1 );
			ids[ count++ ] = id;
		}
		
		return bulkGetMutableSpecs( ids, version_id );  
	}
	
	/**
	 * Gets the list of IMutableSpec Interests specified by their Id at 
	 * provided as a integer array version.
	 * 
	 * @param spec_ids int[]: List of Specifications to get (by ID)
	 * @return java.util.ArrayList: List of Spec objects. This list may be empty.
	 * @param version_id int:
	 * @throws AustinException
	 */
	public ArrayList bulkGetMutableSpecs(int[] spec_ids, int version_id) throws AustinException
	{
		// The same loader as bulkGetSpecs; the final true asks for mutable specs.
		return SpecLoader.bulkGetSpecs(m_ctx, spec_ids, version_id, true);  
	}

	/** Gets all of the Spec IDs which meet the criteria. For Example if a list
	 * of SpecTypeEnums was passed in and negation is TRUE, then the list of all
	 * Specs that DO NOT have Types in the list. If the list was of Types A, B, and C
	 * then only the IDs of Specs with Types D, E, F, and so on would be returned.
	 * If negation was False, then ONLY Specs with A, B, or C would be returned.
	 *
	 * If an empty list of SpecTypeEnums is passed in, then all Specs are returned.
	 *
	 * If details of the spec are needed then use getSpecById.
	 *
	 * Since SpecTypeEnum does not have an instance version then NULL should be used to 
	 * represent the LowGranularity version of a spec.
	 *
	 * The list of returned IDs comes from the latest version of the spec.
	 *
	 * @param types Collection: Collection of SpecTypeEnum objects.
	 * @param negation boolean: Whether or not to return the Spec IDs WITH or WTHOUT the types
	 * @return Collection: The collection of Spec IDs (see above for more info)
	 */
	public Collection getSpecIdsByType( Collection types, boolean negation ) throws AustinException
	{
		ArrayList filterTypes = new ArrayList();
		
		// A null types collection fails here; an empty one returns all specs.
		Iterator i = types.iterator();
		while ( i.hasNext() ) {
			SpecTypeEnum filterType = ( SpecTypeEnum ) i.next();
			// Null entries are skipped; if every entry is null the filter is dropped and all spec
			// ids are returned.
			if( null != filterType )
			{
				// Each enum db value is wrapped in single quotes so the list can go inside an SQL
				// IN clause.
				filterTypes.add( new StringBuffer().append( "'" ).append( filterType.db ).append( "'" ).toString() );
			}
		}

		String query = new StringBuffer()
			.append( "\nselect spa_spec_id " )
			.append( "\nfrom tctg_spa_spec_attributes " )
			.append( "\nwhere spa_name = 'TYPE' " )
			.append( "\n  and spa_company_id = " ).append( m_ctx.getCompanyId() )
			.append( "\n" )
			.append( "  and spa_version_id <= " ).append( Const.MAX_VERSION )
			.append( "\n" )
			.append( "  and spa_next_version_id >= " ).append( Const.MAX_VERSION )
			.append( ( ( filterTypes != null ) && ( filterTypes.size() > 0 ) ?
				new StringBuffer()
				.append( "\n  AND spa_value " )
				.append( negation ? "NOT" : "" )
				.append( " in ( " )
				.append( DelimitedStringTools.arrayListToDelim( filterTypes, "," ) )
				.append( ") " )
				.toString()
			: "" ) )
			.toString();
		
		IQuery q = new Query( m_ctx, query, null );
		
		return ( List ) q.execute( String1DListProcessor.inst() );
	}
	
	
	/**
	 * Get all the Spec IDs from the Database for this company.
	 * @return Collection
	 * @throws AustinException
	 */
	public Collection getAllSpecIds() throws AustinException {
		
		String query = new StringBuffer()
			.append( "\nselect spc_id " )
			.append( "\nfrom tctg_spc_specification " )
			.append( "\nwhere spc_company_id = " )
			.append( m_ctx.getCompanyId() ).toString() ;

		IQuery q = new Query( m_ctx, query, null );
		return ( List ) q.execute( String1DListProcessor.inst() );
	}
	
	/**
	 * Gets the Spec by ID.
	 * 
	 * This returns the version of the given ID which contains 
	 * the latest version of the Spec Structure.
	 * 
	 * @param spec_id Specification ID
	 * @return Spec itself, or null if not found
	 */
	public ISpec getSpecById( int spec_id ) throws AustinException
	{
		return SpecLoader.getById( m_ctx, spec_id );
	}
	
	/**
	 * Gets the Spec by ID.
	 * 
	 * This returns a Spec which versions the Structure along with
	 * the data.
	 * 
	 * This CAN BE USED to save the structure of the Spec, but not to 
	 * save the data that's in it.
	 * 
	 * @param spec_id Specification ID
	 * @return Spec itself, or null if not found
	 */
	public IMutableSpec getMutableSpecById( int spec_id ) throws AustinException
	{
		return SpecLoader.getMutableById( m_ctx, spec_id );
	}
	
	/**
	 * Gets the Spec by ID, returning an older version of the Spec.
	 * 
	 * This means that the returned Spec's Structure is set to the latest
	 * version, but the data it includes is from the provided version_id.
	 * 
	 * @param spec_id Specification ID
	 * @param version_id Version Number of Field Data
	 * @return Spec itself, or null if not found
	 */
	public ISpec getSpecByIdVersion( int spec_id, int version_id ) throws AustinException
	{
		return SpecLoader.getByIdVersion( m_ctx, spec_id, version_id );
	}
	
	/**
	 * Gets the Spec by the Node ID of a child node provided.
	 * This is most USEFUL for getting the Spec object of the Spec
	 * that a node is CHILD under (pass in the node's own ID).
	 * 
	 * @param node_id Node ID
	 * @param version_id Version Number of Field Data
	 * @return Spec itself, or null if not found
	 */
	public ISpec getSpecByNodeIdVersion( int node_id, int version_id ) throws AustinException
	{
		String[][] res = QueryExec.getSpecIdByNodeId( m_ctx, node_id, version_id, version_id );
		
		if ( ( null != res ) && ( res.length > 0 ) ) {
			// A non-numeric first cell maps to the default spec id, which leads to a null return
			// as if nothing were found.
			int spec_id = StringUtils.checkInt( res[0][0], Checks.SPEC_ID_DEFAULT_VALUE );
			
			if ( Checks.SPEC_ID_DEFAULT_VALUE != spec_id ) {
				return SpecLoader.getByIdVersion( m_ctx, spec_id, version_id );
			}
		}
		
		return null;
	}
	
	/**
	 * Gets the Name of a given spec, by its id
	 * @param spec_id Specification ID
	 * @return Name
	 * @throws AustinException
	 */
	public String getSpecNameById( int spec_id ) throws AustinException {
		//check the cache
 		String name = ( String ) m_ctx.getSessionContext().getFromShortTermCache( 
 			new StringBuffer().append( "SpecNameById::" ).append( spec_id ).toString() );	//$NON-NLS-1$
 		
		if ( name == null )
		{
			//not in the cache so go get it
			name = Spec.getNameById( m_ctx, spec_id );
			m_ctx.getSessionContext().putInShortTermCache(
				new StringBuffer().append( "SpecNameById::" ).append( spec_id ).toString(), name );	//$NON-NLS-1$
		}
				
		return name;
	}
	
	/**
	 * Get the ID of a given Spec, by name.
	 * @param name Specification's name
	 * @return Specification's ID
	 * @throws AustinException
	 */
	public int getSpecIdByName( String name ) throws AustinException {
		return Spec.getIdByName(m_ctx, name);
	}
	

	/**
	 * Gets the Spec by Catalog ID.
	 */
	public int getCatalogSpecById(int ctg_id) throws AustinException
	{
		GenCtgCaaCatalogAttributes[] caa = GenCtgCaaCatalogAttributesTable.getByIdName(
			m_ctx, m_ctx.getCompanyId(), ctg_id, ContainerAttributeEnum.SPEC_ID_ENUM.db,
			Const.MAX_VERSION, Const.MAX_VERSION );
		
		if( caa != null && caa.length > 0 )
			return Checks.checkSpecId( caa[ 0 ].getValue() );
		else
			return Checks.SPEC_ID_DEFAULT_VALUE;
	}
	
	/**
	 * Get the Name of a given catalog, by its id
	 * @param catalog_id
	 * @return Catalog's name
	 * @throws AustinException
	 */
	public String getCatalogNameById (int catalog_id) throws AustinException
	{
		//check the cache
 		String name = ( String ) m_ctx.getSessionContext().getFromShortTermCache( 
 			new StringBuffer().append( "CatalogNameById::" ).append( catalog_id ).toString() );	//$NON-NLS-1$
 		
		if ( name == null )
		{
			//not in the cache so go get it
			name = Catalog.getNameById( m_ctx, catalog_id );
			m_ctx.getSessionContext().putInShortTermCache(
				new StringBuffer().append( "CatalogNameById::" ).append( catalog_id ).toString(), name );	//$NON-NLS-1$
		}
				
		return name;
	}

	/**
	 * Get the ID of a given Catalog, by name.
	 * @param catalog_name
	 * @return
	 * @throws AustinException
	 */
	public int getCatalogIdByName ( String catalog_name ) throws AustinException
	{
		return Catalog.getIdByName(m_ctx, catalog_name);
	}
	
	/**
	 * Get the Name of a given ICategoryTree, by its id
	 */
	public String getCategoryTreeNameById (int ctr_id) throws AustinException
	{
		//check the cache
 		String name = ( String ) m_ctx.getSessionContext().getFromShortTermCache( 
 			new StringBuffer().append( "CategoryTreeNameById::" ).append( ctr_id ).toString() );	//$NON-NLS-1$
 		
		if ( name == null )
		{
			//not in the cache so go get it
			name = CategoryTree.getNameById( m_ctx, ctr_id );
			m_ctx.getSessionContext().putInShortTermCache(
				new StringBuffer().append( "CategoryTreeNameById::" ).append( ctr_id ).toString(), name );	//$NON-NLS-1$
		}
				
		return name;
	}

	/**
	 * Get the ID of a given ICategoryTree, a.k.a., Taxonomy, by name.
	 */
	public int getCategoryTreeIdByName( String ctr_name ) throws AustinException	
	{
		return CategoryTree.getIdByName(m_ctx, ctr_name);
	}

	/**
	 * Get the ICatalog ID from the item ID.
	 * @param itm_id int itm_id
	 * @return catalog ID for how the item is related to a specific catalog
	 * @throws AustinException
	 */
	public int getCatalogIdByItemId( int itm_id ) throws AustinException
	{
		DbEntry itmRow = GenCtgItmItemTable.getByIdVersion(
			m_ctx, m_ctx.getCompanyId(), itm_id,
			Const.MAX_VERSION, Const.MAX_VERSION );
		if( itmRow != null )
		{
			return itmRow.getContainerId();
		}
		
		return Checks.CATALOG_ID_DEFAULT_VALUE;
	}
	
	/**
	 * Gets the spec with the name passed in. 
	 */
	public ISpec getSpecByName( String spec_name, int company_id ) throws AustinException 
	{
		return SpecLoader.getByName( m_ctx, spec_name, company_id );
	}
	
	/**
	 * Gets the spec with the specified full name
	 * Full Node Name is in the form
	 * 		SpecName/(containerName/containername/ etc)+nodeName
	 * @param fullNodePath
	 * @param companyId
	 * @throws AustinException
	 * @return The specified spec, or NULL
	 */
	public ISpec getSpecByFullNodePath( String fullNodePath, int companyId ) throws AustinException
	{
		// The spec name is everything before the first '/'; a path with no '/' makes indexOf
		// return -1 and substring throw.
		int position = fullNodePath.indexOf('/');
		String specName = fullNodePath.substring( 0, position );
		return getSpecByName( specName, companyId );
	}
		
	/**
	 * Gets the Mutable spec with the name passed in. 
	 */
	public IMutableSpec getMutableSpecByName( String spec_name, int company_id ) throws AustinException
	{
		return SpecLoader.getMutableByName( m_ctx, spec_name, company_id );
	}
	
	/**
	 * Gets the spec with the name passed in, by a specified version.
	 * This is most useful when dealing with taxonomies, since
	 * each version of the taxonomy might 
	 */
	public ISpec getSpecByNameVersion( String spec_name, int company_id, int version_id )
		throws AustinException
	{
		return SpecLoader.getByNameVersion( m_ctx, spec_name, company_id, version_id );
	}
	
	/**
	 * Creates a mapping given two objects to be mapped.
	 * 
	 * Example:
	 * String map_name = "SPEC_TO_PRODUCT_CATALOG_FIELD_MAP";
	 * int version_id = ctx.getCurrentVersion();
	 * ISpec src_object = ctx.getCatalogMgr().getSpecByNodeIdVersion( node_id, version_id );
	 * ICatalog dst_object = ctx.getCatalog( catalog_id, version_id );
	 *		
	 * IMutableSpecMap smap = ctx.getCatalogMgr().newSpecMap( map_name, src_object, dst_object );
	 * smap.getSpecElementMap().setAll( mapped_data );
	 * smap.save(); 
	 */
	public ISpecMap newSpecMap( String map_type, ISpecDriven src_object, ISpecDriven dst_object )
		throws AustinException
	{
		SpecMapType type = SpecMapType.getEnumFromDbName( map_type );
		
		// Each map type number fixes the runtime types of source and destination:
		// FILE_SPEC_CATALOG_SPEC_MAP and CATALOG_SPEC_MARKET_SPEC_MAP are spec to spec,
		// FILE_SPEC_CATALOG_MAP spec to catalog, CATALOG_MARKET_SPEC_MAP catalog to spec,
		// CATALOG_CATALOG_MAP catalog to catalog. A mismatched argument fails with
		// ClassCastException.
		switch( type.num )
		{
			case SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP:
			{	
				ISpec src = ( ISpec ) src_object;
				ISpec dst = ( ISpec ) dst_object;
				return SpecMap.newSpecMap( m_ctx, src, dst );
			}
			case SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP:
			{
				ISpec src = ( ISpec ) src_object;
				ISpec dst = ( ISpec ) dst_object;
				return SpecMap.newSpecMap( m_ctx, src, dst );
			}
			case SpecMapType.FILE_SPEC_CATALOG_MAP:
			{
				ISpec src = ( ISpec ) src_object;
				ICatalog dst = ( ICatalog ) dst_object;
				return SpecMap.newSpecMap( m_ctx, src, dst );
			}
			case SpecMapType.CATALOG_MARKET_SPEC_MAP:
			{  
				ICatalog src = ( ICatalog ) src_object;
				ISpec dst = ( ISpec ) dst_object;
				return SpecMap.newSpecMap( m_ctx, src, dst );
			}
			case SpecMapType.CATALOG_CATALOG_MAP:
			{
				ICatalog src = ( ICatalog ) src_object;
				ICatalog dst = ( ICatalog ) dst_object;
				return SpecMap.newSpecMap( m_ctx, src, dst );
			}		
			default:
				// An unrecognized type number is rejected with the raw map_type string in the
				// message.
				throw new IllegalArgumentException( new StringBuffer()
					.append( "Invalid map type for arguments provided [" ).append( map_type ).append( "]" ).toString() );
		}
	}
	
	/**
	 * Gets the Spec Map by ID.
	 * 
	 * This returns the version of the given ID which contains 
	 * the latest version of the Spec Map relationship
	 * 
	 * @param id Spec Map ID
	 * @return SpecMap itself, or null if not found
	 */
	public ISpecMap getSpecMapById( int id ) throws AustinException
	{
		return SpecMap.getById( m_ctx, id );
	}

	/**
	 * Gets the Spec Map by ID.
	 * 
	 * This returns the version of the given ID which contains 
	 * the specified version of the Spec Map relationship
	 * 
	 * @param id Spec Map ID
	 * @return SpecMap itself, or null if not found
	 */
	public ISpecMap getSpecMapByIdVersion( int id, int version_id ) throws AustinException
	{
		return SpecMap.getByIdVersion( m_ctx, id, version_id );
	}

	/**
	 * Gets the Spec Map by Name.
	 * 
	 * This returns the version of the given name which contains 
	 * the latest version of the Spec Map relationship
	 * 
	 * @param name Spec Map name
	 * @return SpecMap itself, or null if not found
	 */
	public ISpecMap getSpecMapByName( String name ) throws AustinException
	{
		return SpecMap.getByName( m_ctx, name );
	}

	/**
	 * Gets the Spec Map by Name.
	 * 
	 * This returns the version of the given name which contains 
	 * the specified version of the Spec Map relationship
	 * 
	 * @param name Spec Map name
	 * @return SpecMap itself, or null if not found
	 */
	public ISpecMap getSpecMapByNameVersion( String name, int version_id ) throws AustinException
	{
		return SpecMap.getByNameVersion( m_ctx, name, version_id );
	}

	/**
	 * Returns the ISelection object which has the specified primary key.
	 * @param catalog ICatalog: The catalog containing the selection.
	 * @param selectionId int: selection primary key. Cannot be null.
	 * @return The ISelection object with the specified primary key
	 * @throws AustinException if there are inconsistent data or the primary key ISelection doesn't exist
	 */
	public ISelection getSelectionById(ICatalog catalog, int selectionId) 
	throws AustinException{
		return new Selection(m_ctx, catalog, selectionId).getSelection();
	}
	
	/**
	 * Gets the ISelection object which has the specified id.
	 * 
	 * @param selectionId : int
	 * @return ISelection interest
	 * @throws AustinException
	 */
	public ISelection getSelectionById(int selectionId) throws AustinException
	{
		return new Selection(m_ctx, selectionId).getSelection();
	}
	
	/**
	 * Prepares an IStaticSelection object for the specified catalog and name.
	 * @param catalog ICatalog: The catalog where the selection belongs to. Cannot be null.
	 * @param selectionName (String): selection name. Cannot be null.
	 * @return The prepared ISelection object. Cannot be null.
	 * @throws AustinException if a selection with the same name already exists
	 */
	public StaticSelection buildStaticSelection(ICatalog catalog, String selectionName) 
	throws AustinException
	{
		return new StaticSelection( m_ctx, catalog, selectionName );
	}
	
	/**
	 * Prepares an IDynamicSelection object with the specified query.
	 * @param ruleName String: Rule name. Cannot be null.
	 * @param activeQuery String: The dynamic selection query in the from ( 1 OR 2 ) 
	 * @return The prepared IDynamicSelection object. Cannot be null.
	 * @throws AustinException if a selection with the same name already exists
	 */
	public DynamicSelection buildDynamicSelection( String ruleName, String activeQuery )
	throws AustinException
	{
		return new DynamicSelection(m_ctx, ruleName, activeQuery );
	}
	
	/**
	 * Gets the ISelection object which has the specified name.
	 * 
	 * @param selectionName : String
	 * @return ISelection
	 * @throws AustinException
	 */
	public ISelection getSelectionByName( String selectionName ) throws AustinException {
		ISelection sel = Selection.getByName( m_ctx, selectionName ); 
		if ( null != sel ) {
			return sel.getSelection();
		} else 
		{
			return null;
		}
	}
	
	public IAttrGroup getAttrGroupById(int iAttrGroupId)
	{
		AttrGroupDataGatherer p_agdg = new AttrGroupDataGatherer(m_ctx);
		return p_agdg.getById(iAttrGroupId);
	}

	/**
	 * Gets a version summary corresponding to the iUnique object
	 * @param object: IUnique
	 * @return ArrayList of GenCtgVerVersion
	 * @throws IllegalArgumentException, AustinException
	 */
	public ArrayList getVersionSummaryForObject(IUnique object) 
	throws AustinException 
	{
		GenCtgVerVersion[] versions = getDescOrderedVersionListForObject(object);
		
		
		ArrayList returnValue = new ArrayList();
		// The synthetic "latest" entry is always first, ahead of the stored tags, which come in
		// the order getDescOrderedVersionListForObject returns.
		returnValue.add (new GenCtgVerVersion (m_ctx.getCompanyId(), 
												 object.getId(), 
												 object.getType(), 
												 999999999, 
												 CtgVersionEnum.LATEST_VERSION_ENUM.toString(m_ctx), 
												 CtgVersionEnum.LATEST_VERSION_ENUM.db,
												 new Date()));
		for (int i = 0; i < versions.length; i++)
		{
			// Tags of the first-version type get the localized built-in name in place of the
			// stored one.
			if ( versions[i].getType().equals( CtgVersionEnum.FIRST_VERSION_ENUM.db ) )
				versions[i].setName(CtgVersionEnum.FIRST_VERSION_ENUM.toString(m_ctx));
			returnValue.add (versions[i]);
		}
		return returnValue;
	}
	
	/**
	 * Gets a descending ordered (by date) version list corresponding to the iUnique object
	 * @param object: IUnique
	 * @return Array of GenCtgVerVersion
	 * @throws AustinException, IllegalArgumentException
	 */
	public GenCtgVerVersion[] getDescOrderedVersionListForObject (IUnique object) 
	throws AustinException
	{
		return GenCtgVerVersionTable.getByObjectIdType(m_ctx, m_ctx.getCompanyId(), object.getId(), object.getType());
	}

	/**
	 * Return the current version (max version) available
	 * A util method that allows the same method to be used from an old context
	 * @return The current version (it's not stored in the context).
	 * @throws AustinException
	 */
	public int getCurrentVersion() throws  AustinException
	{
		// Reads the first cell of the max-version query, so that query must return at least one
		// row.
		return Checks.checkVersionId(QueryExec.getMaxVersion(m_ctx)[0][0]);
	}

	/**
	 * Inserts a new version tag whith the latests changes in the company version.
	 * @param object: IUnique
	 * @param versionType: String 
	 * @param versionName: String 
	 * @return GenCtgVerVersion
	 * @throws AustinException
	 */
	public GenCtgVerVersion insertNewVersion(IUnique object, String versionType, String versionName)
	throws AustinException
	{
	   GenCtgVerVersion m_ver = new GenCtgVerVersion( m_ctx.getCompanyId(), object.getId(),
		  object.getType(), GenCtgVerVersionTable.getSequence( m_ctx ),
		  versionName, versionType, new Date() );
	   GenCtgVerVersionTable.insertAll(m_ctx, m_ver);

	   // Every new tag is followed by a second row with company -1 and object type "-999", which
	   // takes the next sequence value after the real tag.
	   GenCtgVerVersionTable.insertAll( m_ctx, new GenCtgVerVersion( -1, 
		  GenCtgVerVersionTable.ID_DEFAULT_VALUE, "-999", GenCtgVerVersionTable.getSequence( m_ctx ), 
		  m_ctx.getMessage( ResourceList.CATALOG_INFO_DUMMY_SYSTEM_ENTRY, null ),
		  m_ctx.getMessage( ResourceList.CATALOG_INFO_DUMMY_SYSTEM_ENTRY, null ), new Date() ) );
	   return m_ver;
	}


	public GenCtgVerVersion insertNewRollbackTag(IUnique object, String versionType, String versionName)
	      throws AustinException
	{
	   GenCtgVerVersion version = new GenCtgVerVersion( m_ctx.getCompanyId(), object.getId(),
		  object.getType()+"_ROLLBACK", GenCtgVerVersionTable.getSequence( m_ctx ),
		  versionName, versionType, new Date() );
	   GenCtgVerVersionTable.insertAll(m_ctx, version);

	   GenCtgVerVersionTable.insertAll( m_ctx, new GenCtgVerVersion( -1, 
		  GenCtgVerVersionTable.ID_DEFAULT_VALUE, "-999", GenCtgVerVersionTable.getSequence( m_ctx ), 
		  m_ctx.getMessage( ResourceList.CATALOG_INFO_DUMMY_SYSTEM_ENTRY, null ),
		  m_ctx.getMessage( ResourceList.CATALOG_INFO_DUMMY_SYSTEM_ENTRY, null ), new Date() ) );
	   return version;
	}


	public void confirmRollbackTag(IUnique object, GenCtgVerVersion version) throws AustinException {
		// Restores the plain object type on a tag made by insertNewRollbackTag, so it then counts
		// as an ordinary version of the object.
		version.setObjectType(object.getType());
		GenCtgVerVersionTable.updateType(m_ctx, version);
	}


	public GenCtgVerVersion insertNewVersionBeforeLastValidVersion(  IUnique object, String versionType,
											String versionName)
		   throws AustinException
	{
		// Looks up the lowest version id among the object's pending "_ROLLBACK" tags.
		IQuery q = QueryExec.getMinVersionQ( m_ctx, m_ctx.getCompanyId(), object.getId(),
				object.getType()+"_ROLLBACK");

		int[] res = (int[]) q.execute( Int1DProcessor.inst() );
		// Only a positive id is reused; a null, empty or non-positive result falls through to
		// inserting a brand-new tag.
		if (res!=null && res.length != 0 && res[0] > 0) {
			// validate the ver.
			GenCtgVerVersion version = new GenCtgVerVersion( m_ctx.getCompanyId(), object.getId(),
					object.getType(), res[0], versionName, versionType, new Date() );

			// The existing row keeps its version id and is rewritten with the plain type, name and
			// current date.
			GenCtgVerVersionTable.updateVersion(m_ctx, version);
			return version;
		} else {
			return insertNewVersion( object, versionType, versionName );
		}
	}

	// rename tag should use "update" method
	public int renameVersion(IUnique object, int versionId, String newVersionName) throws AustinException {
		// For an unknown version this renames the "unknown" fallback object, so the update may
		// match no row; the returned count shows that.
		GenCtgVerVersion m_ver = getVerByIdForObject(object, versionId);
		m_ver.setName( newVersionName );
		return GenCtgVerVersionTable.updById(m_ctx, m_ver);
	}


   /**
    * Gets a version corresponding to the provided object and versionId.
    * This API is for situations where ANY exception is bad (ie. where we don't want
    * to return a null object).  NOTE: this will return an "unknown" version if a problem happens.
    * @param object The object for which we want the version.
    * @param versionId The id of the version to retrieve.
    * @return The retrieved version, or a default one if something went wrong.
    */
	public GenCtgVerVersion getVerByIdForObject(IUnique object, int versionId) {
      	GenCtgVerVersion m_ver;
      	// The id MAX_VERSION stands for the latest version; no row is read for it, a synthetic
      	// "latest" entry is built with the current date instead.
      	if(Const.MAX_VERSION == versionId)
		{
			m_ver = new GenCtgVerVersion (m_ctx.getCompanyId(), 
											 object.getId(), 
											 object.getType(), 
											 999999999, 
											 CtgVersionEnum.LATEST_VERSION_ENUM.toString(m_ctx), 
											 CtgVersionEnum.LATEST_VERSION_ENUM.db,
											 new Date());
		}
		else {
			// Any failure in the lookup, not only AustinException, is swallowed here so callers
			// never get an exception or a null from this path.
			try{
				m_ver = GenCtgVerVersionTable.getByIdObjectIdType(
					m_ctx ,
					m_ctx.getCompanyId(),
					versionId,
					object.getId(),
					object.getType());
			}
			catch (Exception e)
			{
				// The fallback carries type "-1", which getVersionDisplayName treats as a plain
				// name and does not format with a date.
				m_ver = new GenCtgVerVersion(
					m_ctx.getCompanyId(), object.getId(), object.getType(),
					versionId, m_ctx.getMessage( ResourceList.CATALOG_INFO_UNKNOWN_VERSION, null ),
					"-1", new Date());
			}
		}
		return m_ver;
	}


	public String getVersionDisplayName( IUnique object, int versionId )
	{
		return getVersionDisplayName( getVerByIdForObject( object, versionId ) );
	}


   /**
	* Get the version name - which might be specialized for "latest" or "displays date".
    * @param m_ver The version for which we should get the name.
    * @return If the version is null: The builtin name for "non tagged".<p>
	  @see CtgVersionEnum#NON_TAGGED_VERSION_ENUM
	 * elseif the version ID is 999999999 or the version's type is invalid: The version name.<p>
	 * else: The version name formatted with the version date.
    */
	public String getVersionDisplayName(GenCtgVerVersion m_ver)
	{
		if(m_ver == null)
			return CtgVersionEnum.NON_TAGGED_VERSION_ENUM.toString(m_ctx);
		else if("-1".equals(m_ver.getType()) ||
				999999999 == m_ver.getId()){
			return m_ver.getName();
		}
		else {
			// The stored name is escaped before use as a MessageFormat pattern, so any placeholder
			// in it receives the formatted version date.
			return MessageFormat.format(
				StringUtils.escapeForMessage( m_ver.getName() ),
				m_ctx.getDateContext().formatDateAsUserSpecified(m_ver.getDate(), true) );
		}
	}



	/**
	 * Returns an IMutableCatalog with the current context information (CC, BOGS, VER).
	 * Use this to create a new catalog (and modify it).
	 * @return The new Catalog 
	 */
	public ICatalog newCatalog()
	{
		return new Catalog( m_ctx );
	}

	/**
	 * Gets the catalog with the specified id in the most recent catalog version.
	 * @param catalog_id The id of the catalog to get.
	 * @return The specified catalog. 
	 */
	public ICatalog getCatalogById( int catalog_id ) throws AustinException
	{
		return getCatalogByIdVersion( catalog_id, Const.MAX_VERSION );
	}

	/**
	 * Gets the catalog with the specified id in the specified catalog version.
	 * @param catalog_id The id of the catalog to get.
	 * @return The specified catalog.
	 * @throws AustinException if the catalog doesn't exist, the version id is invalid or there are inconsistent data
	 */
	public ICatalog getCatalogByIdVersion(int catalog_id, int version_id) 
	throws AustinException 
	{
 		// An invalid version id is rejected before the database is read, with an exception naming
 		// the catalog and version.
 		if ( Checks.isVersionIdValid( version_id ) )
		{
 			DbContainer gen = GenCtgCtgCatalogTable.getById(m_ctx, m_ctx.getCompanyId(), catalog_id);
			// A missing catalog fails through Assertion with the catalog id, company id and
			// version as message arguments.
			Assertion.failIfNot( gen != null, m_ctx, ResourceList.CATALOG_ERROR_CATALOG_NOT_FOUND, 
				new Object[] { 
				new StringBuffer().append( "" ).append( catalog_id ).toString(), //$NON-NLS-1$
				new StringBuffer().append( "" ).append( m_ctx.getCompanyId() ).toString(), //$NON-NLS-1$
				new StringBuffer().append( "" ).append( version_id ).toString() } );	 //$NON-NLS-1$
			ICatalog cat = new Catalog ( m_ctx, gen, version_id );
			return cat;
		}
 		else
 			throw new AustinException( new StringBuffer()
		 	.append( "Invalid Version Id specified when trying to retrieve catalog. ID: " )
		 	.append( catalog_id )
		 	.append( " version_id: " )
		 	.append( version_id ).toString() );
	}


	/**
	 * Gets the catalog with the specified name.
	 * @param sCatalogName String: The name of the catalog.
	 * @return The catalog with the specified name or null if not found.
	 */
	public ICatalog  getCatalogByName(String sCatalogName) throws AustinException
	{
		DbContainer gen = GenCtgCtgCatalogTable.getByName(m_ctx, m_ctx.getCompanyId(), sCatalogName);
		if (null == gen)
			return null; 
		return new Catalog ( m_ctx, gen );
	}

	/**
	 * Gets the catalog with the specified name and version id.
	 * @param sCatalogName String: The name of the catalog.
	 * @param version_id int: The version id of Catalog to get
	 * @return The catalog with the specified name or null if not found.
	 */
	public ICatalog getCatalogByNameVersion(String sCatalogName, int version_id) 
	throws AustinException 
	{
		if ( Checks.isVersionIdValid( version_id ) )
		{
 			// Unlike lookup by id, a missing name returns null instead of failing.
 			DbContainer gen = GenCtgCtgCatalogTable.getByName(m_ctx, m_ctx.getCompanyId(), sCatalogName);
 	 		if ( gen == null ) return null;
			ICatalog cat = new Catalog (m_ctx, gen, version_id);
			return cat;
 		}
 		else
 			throw new AustinException( new StringBuffer()
		 		.append( "Invalid Version Id. Retrieve Catalog by Name: " )
		 		.append( sCatalogName )
		 		.append( " version_id: " )
		 		.append( version_id ).toString() );
	}
	
	/**
	 * Return a list of IMutableCatalog objects which contains at least one attribute with the specified name and value. For example
	 * if a spec ID needs to be matched then sAttributeName = 'SPEC_ID' and sValue = a String representation of the spec id.
	 * @param sAttributeName String: The name of the attribute (ie. CatalogAttributeEnum.SPEC_ID_ENUM.db)
	 * @param sValue String: The value of the attribute (ie. "30000" note the quotes around the ID)
	 * @param version_id int: the version of catalog to retrieve
	 * @return An ArrayList with IMutableCatalog objects or an empty collection. Cannot be null.
	 * @throws IllegalArgumentException, if the parameter values are invalid.
	 */
	public ArrayList getCatalogsByAttributeValue(String sAttributeName, String sValue, int version_id)
	throws AustinException
	{
		ArrayList cats = new ArrayList();		
		IQuery qry = QueryExec.getCatalogsByAttrValueQ( m_ctx, sAttributeName, sValue, version_id, 
			version_id, m_ctx.getCompanyId() );
		DbContainer[] gens = ( DbContainer[] ) qry.execute( GenCtgCtgCatalogTable.inst() );
		if ( null != gens ) {	
			for ( int i = 0; i < gens.length; i++ )
			{
				ICatalog cat = new Catalog( m_ctx, gens[i], version_id );
				// The constructor result is never null, so every row becomes a catalog in the
				// list.
				if ( null != cat )
					cats.add( cat );
			}
		}
	
		return cats;
	}
	
	public static String[][] getCatalogsAccessible( AustinContext ctx, int company_id, 
		String delimObgIds, boolean isAdmin ) throws AustinException
	{
		String GET_CTGS_ACCESSIBLE_NON_ADMIN = new StringBuffer()
		.append( "\nSELECT DISTINCT" )
		.append( "\n       ctg_company_id" ) 
		.append( ",\n       ctg_id" ) 
		.append( ",\n       ctg_name" ) 
		.append( ",\n       ctg_type" ) 
		.append( ",\n       ctg_object_group_id" ) 
		.append( "\n  FROM tctg_ctg_catalog" ) 
		.append( "\n WHERE ctg_company_id = " ).append( company_id ) 
		.append( "\n   AND ctg_type = 'CATALOG'" ) 		
		.append( "\n   AND ctg_object_group_id in (" ).append( delimObgIds ).append( ")" )
		.toString();

		String GET_CTGS_ACCESSIBLE_ADMIN = new StringBuffer()
		.append( "\nSELECT DISTINCT" )
		.append( "\n       ctg_company_id" ) 
		.append( ",\n       ctg_id" ) 
		.append( ",\n       ctg_name" ) 
		.append( ",\n       ctg_type" ) 
		.append( ",\n       ctg_object_group_id" ) 
		.append( "\n  FROM tctg_ctg_catalog" ) 
		.append( "\n WHERE ctg_company_id = " ).append( company_id ) 
		.append( "\n   AND ctg_type = 'CATALOG'" ) 		
		.toString();

		// Admins see every catalog of the company; others only those in the given object groups.
		String GET_CTGS_ACCESSIBLE = isAdmin ? GET_CTGS_ACCESSIBLE_ADMIN : GET_CTGS_ACCESSIBLE_NON_ADMIN;
		logger.debug("Executing query for getCatalogsAccessible: " + GET_CTGS_ACCESSIBLE); //$NON-NLS-1$

		String[][] res = ctx.getDBContext().executeQuery( GET_CTGS_ACCESSIBLE );

		return res;
	}


	public static String[][] getCategoryTreesAccessible( AustinContext ctx, int company_id, 
		String delimObgIds, boolean isAdmin ) throws AustinException 
	{
		String GET_CTRS_ACCESSIBLE_NON_ADMIN = new StringBuffer()
		.append( "\nSELECT DISTINCT" )
		.append( "\n       ctr_company_id" ) 
		.append( ",\n       ctr_id" ) 
		.append( ",\n       ctr_name" ) 
		.append( ",\n       ctr_type" ) 
		.append( ",\n       ctr_object_group_id" ) 
		.append( "\n  FROM tctg_ctr_category_tree" ) 
		.append( "\n WHERE ctr_company_id = " ).append( company_id ) 
		.append( "\n   AND ctr_type = 'CATEGORY_TREE'" ) 		
		.append( "\n   AND ctr_object_group_id in (" ).append( delimObgIds ).append( ")" )
		.toString();

		String GET_CTRS_ACCESSIBLE_ADMIN = new StringBuffer()
		.append( "\nSELECT DISTINCT" )
		.append( "\n       ctr_company_id" ) 
		.append( ",\n       ctr_id" ) 
		.append( ",\n       ctr_name" ) 
		.append( ",\n       ctr_type" ) 
		.append( ",\n       ctr_object_group_id" ) 
		.append( "\n  FROM tctg_ctr_category_tree" ) 
		.append( "\n WHERE ctr_company_id = " ).append( company_id ) 
		.append( "\n   AND ctr_type = 'CATEGORY_TREE'" ) 		
		.toString();

		String GET_CTRS_ACCESSIBLE = isAdmin ? GET_CTRS_ACCESSIBLE_ADMIN : GET_CTRS_ACCESSIBLE_NON_ADMIN;
		logger.debug("Executing query for getCategoryTreesAccessible: " + GET_CTRS_ACCESSIBLE); //$NON-NLS-1$

		String[][] res = ctx.getDBContext().executeQuery( GET_CTRS_ACCESSIBLE );

		return res;
	}

	public static String[][] getHierarchiesAccessible( AustinContext ctx, int company_id, 
		String delimObgIds, boolean isAdmin ) throws AustinException
	{
		// Unlike getCategoryTreesAccessible, this includes organization trees and sorts by type,
		// then name.
		String GET_CTRS_ACCESSIBLE = new StringBuffer()
		.append( "\nSELECT DISTINCT" )
		.append( "\n       ctr_company_id" ) 
		.append( ",\n       ctr_id" ) 
		.append( ",\n       ctr_name" ) 
		.append( ",\n       ctr_type" ) 
		.append( ",\n       ctr_object_group_id" ) 
		.append( "\n  FROM tctg_ctr_category_tree" ) 
		.append( "\n WHERE ctr_company_id = " ).append( company_id ) 
		.append( "\n   AND ( ctr_type = 'CATEGORY_TREE'" ) 
		.append( " OR ctr_type = 'ORGANIZATION_TREE'" ) 
		.append( " )" )
		.toString();

		// The object group filter must be added before ORDER BY, which is appended last.
		if ( !isAdmin )
		{
			GET_CTRS_ACCESSIBLE = GET_CTRS_ACCESSIBLE + new StringBuffer()
			.append( "\n   AND ctr_object_group_id in (" ).append( delimObgIds ).append( ")" )
			.toString();
		}

		GET_CTRS_ACCESSIBLE = GET_CTRS_ACCESSIBLE + new StringBuffer()
		.append( "\n   ORDER BY ctr_type, ctr_name" )
		.toString();

		logger.debug("Executing query for getCategoryTreesAccessible: " + GET_CTRS_ACCESSIBLE); //$NON-NLS-1$

		String[][] res = ctx.getDBContext().executeQuery( GET_CTRS_ACCESSIBLE );

		return res;
	}

	public static String[][] getCtgAccessibleBySpecId( AustinContext ctx, int company_id, 
		int spec_id, String delimObgIds, boolean isAdmin ) throws AustinException 
	{
		String sPREFIX = "\nSELECT ctg_company_id,\n        ctg_id,\n        ctg_name,\n        ctg_object_group_id\nFROM (";

		String GET_CTG_ACCESSIBLE_BY_SPEC_ID_NON_ADMIN = new StringBuffer()
		.append( "\nSELECT DISTINCT" )
		.append( "\n       ctg_company_id" )
		.append( ",\n       ctg_id" )
		.append( ",\n       ctg_name" )
		.append( ",\n       ctg_object_group_id" )
		.append( "\n  FROM tctg_ctg_catalog" )
		.append( "\n WHERE ctg_company_id = " ).append( company_id )
		.append( "\n   AND ctg_id in ( SELECT caa_catalog_id" )
		.append( "\n                     FROM tctg_caa_catalog_attributes" )
		.append( "\n                    WHERE caa_name = '" ).append( ContainerAttributeEnum.SPEC_ID_ENUM.db ).append( "'" )
		.append( "\n                      AND " )
		.append( SQLConstJava.formatIntegerCast("CAA_VALUE") )
		.append( " = " ).append( spec_id )
		.append( "\n                      AND caa_next_version_id = " ).append( Const.MAX_VERSION )
		.append( " )" )
		.append( "\n   AND ctg_object_group_id in (" ).append( delimObgIds ).append( ")" )
		.append( "\n   AND ctg_type = 'CATALOG'" )
		.toString();
		
		String GET_CTG_ACCESSIBLE_BY_SPEC_ID_ADMIN = new StringBuffer()
			.append( "\nSELECT DISTINCT ctg_company_id" ) 
			.append( ", ctg_id" ) 
			.append( ", ctg_name" )
			.append( ", ctg_object_group_id" )
			.append( "\n  FROM tctg_ctg_catalog" )
			.append( "\n WHERE ctg_company_id = " ).append( company_id )
			.append( "\n   AND ctg_id in " )
			.append( " ( SELECT caa_catalog_id" )
			.append( "\n                      FROM tctg_caa_catalog_attributes" )
			.append( "\n                     WHERE caa_name = '" ).append( ContainerAttributeEnum.SPEC_ID_ENUM.db )
			.append( "'\n                       AND " )
			.append( SQLConstJava.formatIntegerCast("CAA_VALUE") )
			.append( " = " ).append( spec_id )
			.append( "\n                       AND caa_next_version_id = " ).append( Const.MAX_VERSION )
			.append( " )" )
			.append( "\n   AND ctg_type = 'CATALOG'" )
			.toString();
		
		String sEXTRA = ")\nORDER BY UPPER(ctg_name)"; 

		// The distinct set is wrapped in an outer select so it can be sorted by name without
		// regard to case.
		String GET_CTG_ACCESSIBLE_BY_SPEC_ID = isAdmin ? new StringBuffer()
			.append( "\nSELECT ctg_company_id" )
			.append( ",\n        ctg_id" )
			.append( ",\n        ctg_name" )
			.append( ",\n        ctg_object_group_id" )
			.append( "\nFROM (" ).append( GET_CTG_ACCESSIBLE_BY_SPEC_ID_ADMIN)
			.append( ")\nORDER BY UPPER(ctg_name)" ).toString() :
			
			new StringBuffer() 
			.append( "\nSELECT ctg_company_id" )
			.append( ",\n        ctg_id" )
			.append( ",\n        ctg_name" )
			.append( ",\n        ctg_object_group_id" )
			.append( "\nFROM (" ).append( GET_CTG_ACCESSIBLE_BY_SPEC_ID_NON_ADMIN)
			.append( ")\nORDER BY UPPER(ctg_name)" ).toString();
		
		logger.debug("Executing query for getCtgAccessibleBySpecId: " + GET_CTG_ACCESSIBLE_BY_SPEC_ID); //$NON-NLS-1$

		String[][] res = ctx.getDBContext().executeQuery( GET_CTG_ACCESSIBLE_BY_SPEC_ID );

		return res;
	}

	public static String[][] getCtgAccessibleByCompany( AustinContext ctx, int company_id, 
		String delimObgIds, boolean isAdmin ) throws AustinException
	{
		String sPREFIX = "select ctg_company_id,\n        ctg_id,\n        ctg_name,\n        ctg_object_group_id\nfrom (";

		String GET_CTG_ACCESSIBLE_BY_COMPANY_NON_ADMIN = new StringBuffer()
		.append( "\nSELECT ctg_company_id" )
		.append( ",\n       ctg_id" )
		.append( ",\n       ctg_name" )
		.append( ",\n       ctg_object_group_id" )
		.append( "\n  FROM tctg_ctg_catalog" )
		.append( "\n WHERE ctg_company_id = " ).append( company_id )
		.append( "\n   AND ctg_object_group_id in (" ).append( delimObgIds ).append( ")" )
		.append( "\n   AND ctg_type = 'CATALOG'" )
		.toString();
		
		String GET_CTG_ACCESSIBLE_BY_COMPANY_ADMIN = new StringBuffer()
			.append( "\nSELECT ctg_company_id" )
			.append( ",\n       ctg_id" )
			.append( ",\n       ctg_name" )
			.append( ",\n       ctg_object_group_id" )
			.append( "\n  FROM tctg_ctg_catalog" )
			.append( "\n WHERE ctg_company_id = " ).append( company_id )
			.append( "\n   AND ctg_type = 'CATALOG'" )
			.toString();
		
		String sEXTRA = ")   \nORDER BY UPPER(ctg_name)"; 

		String  GET_CTG_ACCESSIBLE_BY_COMPANY = isAdmin ? new StringBuffer()
			.append( "select ctg_company_id" )
			.append( ",\n        ctg_id" )
			.append( ",\n        ctg_name" )
			.append( ",\n        ctg_object_group_id" )
			.append( "\nfrom (" ).append( GET_CTG_ACCESSIBLE_BY_COMPANY_ADMIN )
			.append( ")   \nORDER BY UPPER(ctg_name)" )
			.toString() : 
			
			new StringBuffer()
			.append( "select ctg_company_id" )
			.append( ",\n        ctg_id" )
			.append( ",\n        ctg_name" )
			.append( ",\n        ctg_object_group_id" )
			.append( "\nfrom (" ).append( GET_CTG_ACCESSIBLE_BY_COMPANY_NON_ADMIN )
			.append( ")   \nORDER BY UPPER(ctg_name)" ).toString();
			
		logger.debug("Executing query for getCtgAccessibleByCompany: " + GET_CTG_ACCESSIBLE_BY_COMPANY); //$NON-NLS-1$

		String[][] res = ctx.getDBContext().executeQuery( GET_CTG_ACCESSIBLE_BY_COMPANY );

		return res;
	}
	
	
	// check if there is already a catalog with the same name
	// and type in the current company

	public boolean doesCatalogDuplicateNameExist(String catalogName, CatalogTypeEnum type ) 
		throws AustinException  
	{
		int res;
		try{
			res = 0 ;
			// Catalogs and lookup tables share one name check, so a catalog may not take a lookup
			// table's name or the reverse; other types are checked only within their own type.
			if ( type == CatalogTypeEnum.CATALOG_ENUM || type == CatalogTypeEnum.LOOKUP_TABLE_ENUM )  {
				res = QueryExec.doesDuplicateNameExistForCatalogAndLookupTable(m_ctx,  
						m_ctx.getCompanyId(), catalogName );
			}
			else { 
				res = QueryExec.doesDuplicateNameExistForCatalog(m_ctx, m_ctx.getCompanyId(),
						catalogName, type.db);
			}
		}
		catch( AustinException e )
		{ 
			// The failure is kept for isError and getErrorMsg and then rethrown with only its
			// message.
			errorOccurred = true;
        	errorMsg = e.getMessage(); 
        	throw new AustinException( errorMsg );
		}
		if ( res > 0 )
			return true;
		else
			return false;	
	}
	
	public boolean isError() {
		return errorOccurred;
	}
	
	public String getErrorMsg() {
		return errorMsg;
	}
	
	/** 
	 * This method gets and intialises an ArrayList with all of the Category
	 * Trees that belong to this company.
	 * @return ArrayList
	 * @throws AustinException
	 */
	public ArrayList getCategoryTreeSummary() throws AustinException {
		// by default we dont have collaboration areas!
		return getCategoryTreeSummary( false );
	}
	
	public ArrayList getCategoryTreeSummary( boolean bGetColAreas ) 
	throws AustinException
	{
		return getCategoryTreeSummary( bGetColAreas, false );
	}
	
	public ArrayList getCategoryTreeSummary( boolean bGetColAreas, boolean bGetOrgHierarchies ) 
	throws AustinException
	{
		// Trees of the current company come first, then those of company -2.
		DbContainer[] ctr = GenCtgCtrCategoryTreeTable.getByCompany( m_ctx, m_ctx.getCompanyId() );
		ArrayList returnVal = new ArrayList();
		
			for (int i=0; i<ctr.length;i++) {
				if ( ctr[i].getType().equals(CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db)) {
					returnVal.add( getCategoryTreeById( ctr[i].getId() ));
				} else if ( bGetColAreas && ctr[i].getType().equals(CategoryTreeTypeEnum.COLLABORATION_AREA_ENUM.db)) {
					returnVal.add( getCategoryTreeById( ctr[i].getId() ));
				} else if ( bGetOrgHierarchies && ctr[i].getType().equals(CategoryTreeTypeEnum.ORGANIZATION_TREE_ENUM.db)) {
					returnVal.add( getCategoryTreeById( ctr[i].getId() ));
				}  
			} 

		// also get the trees of the "system" company (company id -2)
		ctr = GenCtgCtrCategoryTreeTable.getByCompany(m_ctx, -2);
		// Organization trees are never taken from company -2, even when bGetOrgHierarchies is set.
		for (int i=0; i<ctr.length;i++) {
			if ( ctr[i].getType().equals(CategoryTreeTypeEnum.CATEGORY_TREE_ENUM.db)) {
				returnVal.add( getCategoryTreeById( ctr[i].getId() ));
			} else if ( bGetColAreas && ctr[i].getType().equals(CategoryTreeTypeEnum.COLLABORATION_AREA_ENUM.db)) {
				returnVal.add( getCategoryTreeById( ctr[i].getId() ));
			}  
		} 
		return returnVal;
	}
	
	/**
	 * Gets an ICategoryTree object with the specified ctr_id in the most recent company version.
	 * @param ctr_id int: category tree primary key. Cannot be null.
	 * @return An ICategoryTree object with the specified primary key or null.
	 * @throws AustinException if the category tree with the specified ID doesn't exist or there are duplicate 
	 *            category tree names in the database
	 */
	public ICategoryTree getCategoryTreeById(int ctr_id) 
	throws AustinException
	{
		return getCategoryTreeByIdVersion(ctr_id, Const.MAX_VERSION);
	}
	
	/**
	 * Gets an ICategoryTree object with the specified ctr_id in the specified version.
	 * @param ctr_id int: category tree primary key. Cannot be null.
	 * @param version_id int: the version of category tree to retrieve
	 * @return An ICategoryTree object with the specified primary key or null.
	 * @throws AustinException if the category tree with the specified ID doesn't exist or there are duplicate 
	 *            category tree names in the database
	 */
	public ICategoryTree getCategoryTreeByIdVersion(int ctr_id, int version_id)
	throws AustinException
	{
		// Trees are cached per id and version; a null result is cached too and is retried on the
		// next call.
		String key = new StringBuffer().append( "CTR" ).append( ctr_id ).append( "::VER" ).append( version_id ).toString();
		ICategoryTree ctr = ( ICategoryTree ) m_ctx.getSessionContext().getFromShortTermCache( key );
		
		if( ctr == null )
		{
			ctr = CategoryTree.getByIdVersion( m_ctx, ctr_id, version_id );  	
			m_ctx.getSessionContext().putInShortTermCache( key, ctr ); 		
		}
	
		return ctr;		
	}
	
	/**
	 * Gets an ICategoryTree object with the specified ctr_name in the most recent company version.
	 * @param ctr_name String: category tree name. Cannot be null.
	 * @return An ICategoryTree object with the specified name or null.
	 * @throws AustinException if the category tree with the specified name doesn't exist or there are duplicate 
	 *            category tree names in the database
	 */
	public ICategoryTree getCategoryTreeByName(String ctr_name) 
	throws AustinException
	{
		return getCategoryTreeByNameVersion( ctr_name, Const.MAX_VERSION );
	}
	
	/**
	 * Gets an ICategoryTree object with the specified ctr_name in the specified version.
	 * @param ctr_name String: category tree name. Cannot be null.
	 * @param version_id int: the version of category tree to retrieve
	 * @return An ICategoryTree object with the specified name or null.
	 * @throws AustinException if the category tree with the specified name doesn't exist or there are duplicate 
	 *            category tree names in the database
	 */
	public ICategoryTree getCategoryTreeByNameVersion(String ctr_name, int version_id)
	throws AustinException
	{
		// Keys by name share the "CTR" prefix with keys by id, so a tree whose name is all digits
		// can collide with an id key.
		String key = new StringBuffer().append( "CTR" ).append( ctr_name )
			.append( "::VER" ).append( version_id ).toString();
		ICategoryTree ctr = ( ICategoryTree ) m_ctx.getSessionContext().getFromShortTermCache( key );

		if( ctr == null )
		{
			ctr = CategoryTree.getByNameVersion( m_ctx, m_ctx.getCompanyId(), ctr_name, version_id );  	
			m_ctx.getSessionContext().putInShortTermCache( key, ctr ); 		
		}
	    
		return ctr;
	}
	
	/**
	 * Creates a new category tree object
	 * @return A category tree for the user's current company
	 * @throws AustinException :
	 */
	public ICategoryTree newCategoryTree() throws AustinException
	{
		return CategoryTree.createCategoryTree(m_ctx);
	}
	
	public ICategoryTree newCategoryTree(String sCtrName, String treeType, ISpec primaryKeySpec,
			INode displayNode, INode pathNode, int objectGroupId)
	{
		return CategoryTree.createCategoryTree(
				m_ctx, sCtrName, treeType, primaryKeySpec, displayNode, pathNode, objectGroupId);
	}	
	
	/**
	 * Gets the selections of the company that are accessible through the given object groups
	 */
	public static String[][] getSelectionsAccessibleByCompany( AustinContext ctx, int company_id,
		String delimObgIds, boolean isAdmin ) throws AustinException
	{
		String GET_SEL_ACCESSIBLE_BY_COMPANY_NON_ADMIN = new StringBuffer()
		.append( "\nSELECT sel_company_id" )
		.append( ",\n       sel_selection_id" )
		.append( ",\n       sel_selection_name" )
		.append( ",\n       sel_object_group_id" )
		.append( "\n  FROM tctg_sel_selection" )
		.append( "\n WHERE sel_company_id = " ).append( company_id )
		.append( "\n   AND sel_object_group_id in (" ).append( delimObgIds ).append( ")" )
		.toString();

		String GET_SEL_ACCESSIBLE_BY_COMPANY_ADMIN = new StringBuffer()
		.append( "\nSELECT sel_company_id" )
		.append( ",\n       sel_selection_id" )
		.append( ",\n       sel_selection_name" )
		.append( ",\n       sel_object_group_id" )
		.append( "\n  FROM tctg_sel_selection" )
		.append( "\n WHERE sel_company_id = " ).append( company_id )
		.toString();
		
		String GET_SEL_ACCESSIBLE_BY_COMPANY = isAdmin ? GET_SEL_ACCESSIBLE_BY_COMPANY_ADMIN :
														 GET_SEL_ACCESSIBLE_BY_COMPANY_NON_ADMIN;
		logger.debug("Executing query for getSelAccessibleByCompany: " + GET_SEL_ACCESSIBLE_BY_COMPANY); 

		String[][] res = ctx.getDBContext().executeQuery( GET_SEL_ACCESSIBLE_BY_COMPANY );

		return res;
	}
	
	public static String [][] getExportAccessible( AustinContext ctx, int company_id,
			String delimObgIds, boolean isAdmin)
			throws AustinException
	{
		return (String [][])getExportAccessibleQ( ctx, company_id, delimObgIds, isAdmin ).execute();
	}

	public static IQuery getExportAccessibleQ( AustinContext ctx, int company_id,
			String delimObgIds, boolean isAdmin)
			throws AustinException
	{
		// Exports between lookup tables are always added by UNION, whatever the caller's object
		// groups.
		String GET_EXPORT_ACCESSIBLE_LKP = new StringBuffer()
				.append( "\n SELECT DISTINCT" )
				.append( "\n        tctg_cce_ctlg_ctlg_export.*," )
				.append( "\n        src.ctg_object_group_id," )
				.append( "\n        dest.ctg_object_group_id" )
				.append( "\n   FROM tctg_cce_ctlg_ctlg_export," )
				.append( "\n        tctg_ctg_catalog src," )
				.append( "\n        tctg_ctg_catalog dest" )
				.append( "\n  WHERE cce_company_id = " ).append( company_id )
				.append( "\n    AND src.ctg_company_id = " ).append( company_id )
				.append( "\n    AND dest.ctg_company_id = " ).append( company_id )
				.append( "\n    AND cce_src_catalog_id = src.ctg_id" )
				.append( "\n    AND src.ctg_type = 'LOOKUP_TABLE'" )
				.append( "\n    AND cce_dest_catalog_id = dest.ctg_id" )
				.append( "\n    AND dest.ctg_type = 'LOOKUP_TABLE'" )
				.append( "\n  ORDER BY 5, 9" )
				.toString();

		String GET_EXPORT_ACCESSIBLE_NON_ADMIN = new StringBuffer()
		.append( "\n SELECT DISTINCT" )
		.append( "\n        tctg_cce_ctlg_ctlg_export.*," )
		.append( "\n        src.ctg_object_group_id," )
		.append( "\n        dest.ctg_object_group_id" )
		.append( "\n   FROM tctg_cce_ctlg_ctlg_export," )
		.append( "\n        tctg_ctg_catalog src," )
		.append( "\n        tctg_ctg_catalog dest" )
		.append( "\n  WHERE cce_company_id = " ).append( company_id )
		.append( "\n    AND src.ctg_company_id = " ).append( company_id )
		.append( "\n    AND dest.ctg_company_id = " ).append( company_id )
		.append( "\n   AND src.ctg_object_group_id in (" ).append( delimObgIds ).append( ")" )
		.append( "\n    AND cce_src_catalog_id = src.ctg_id" )
		.append( "\n   AND dest.ctg_object_group_id in (" ).append( delimObgIds ).append( ")" )
		.append( "\n    AND cce_dest_catalog_id = dest.ctg_id" )
		.append( "\n" )
		.append( "\nUNION" )
		.append( "\n" )
		.append( GET_EXPORT_ACCESSIBLE_LKP )				
		.toString();

		String GET_EXPORT_ACCESSIBLE_ADMIN = new StringBuffer()
		.append( "\n SELECT DISTINCT" )
		.append( "\n        tctg_cce_ctlg_ctlg_export.*," )
		.append( "\n        src.ctg_object_group_id," )
		.append( "\n        dest.ctg_object_group_id" )
		.append( "\n   FROM tctg_cce_ctlg_ctlg_export," )
		.append( "\n        tctg_ctg_catalog src," )
		.append( "\n        tctg_ctg_catalog dest" )
		.append( "\n  WHERE cce_company_id = " ).append( company_id )
		.append( "\n    AND src.ctg_company_id = " ).append( company_id )
		.append( "\n    AND dest.ctg_company_id = " ).append( company_id )
		.append( "\n    AND cce_src_catalog_id = src.ctg_id" )
		.append( "\n    AND cce_dest_catalog_id = dest.ctg_id" )
		.append( "\n" )
		.append( "\nUNION" )
		.append( "\n" )
		.append( GET_EXPORT_ACCESSIBLE_LKP )
		.toString();

		String GET_EXPORT_ACCESSIBLE = isAdmin ? GET_EXPORT_ACCESSIBLE_ADMIN : GET_EXPORT_ACCESSIBLE_NON_ADMIN;
		logger.debug("query for getExportAccessible: " + GET_EXPORT_ACCESSIBLE); 

		return ctx.getDBContext().newQuery(GET_EXPORT_ACCESSIBLE);
	}


	public static String [][] getExportAccessibleCtgId( AustinContext ctx, int company_id,
			int ctg_id, String delimObgIds, boolean isAdmin)
			throws AustinException
	{
		return (String [][]) getExportAccessibleCtgIdQ( ctx, company_id, ctg_id, 
				delimObgIds, isAdmin).execute();
	}

	public static IQuery getExportAccessibleCtgIdQ( AustinContext ctx, int company_id,
			int ctg_id, String delimObgIds, boolean isAdmin)
			throws AustinException
	{
		String GET_EXPORT_ACCESSIBLE_LKP = new StringBuffer()
				.append( "\n SELECT DISTINCT" )
				.append( "\n        tctg_cce_ctlg_ctlg_export.*," )
				.append( "\n        src.ctg_object_group_id," )
				.append( "\n        dest.ctg_object_group_id" )
				.append( "\n   FROM tctg_cce_ctlg_ctlg_export," )
				.append( "\n        tctg_ctg_catalog src," )
				.append( "\n        tctg_ctg_catalog dest" )
				.append( "\n  WHERE cce_company_id = " ).append( company_id )
				.append( "\n    AND src.ctg_company_id = " ).append( company_id )
				.append( "\n    AND dest.ctg_company_id = " ).append( company_id )
				.append( "\n    AND cce_src_catalog_id = src.ctg_id" )
				.append( "\n    AND src.ctg_type = 'LOOKUP_TABLE'" )
				.append( "\n    AND cce_dest_catalog_id = dest.ctg_id" )
				.append( "\n    AND dest.ctg_type = 'LOOKUP_TABLE'" )
				.append( "\n    AND (    cce_src_catalog_id = " ).append( ctg_id )
				.append( "\n          OR cce_dest_catalog_id = " ).append( ctg_id )
				.append( " )" )		
				.append( "\n  ORDER BY 5, 9" )
				.toString();
		String GET_EXPORT_ACCESSIBLE_CTG_ID_NON_ADMIN = new StringBuffer()
		.append( "\n SELECT DISTINCT" )
		.append( "\n        tctg_cce_ctlg_ctlg_export.*," )
		.append( "\n        src.ctg_object_group_id," )
		.append( "\n        dest.ctg_object_group_id" )
		.append( "\n   FROM tctg_cce_ctlg_ctlg_export," )
		.append( "\n        tctg_ctg_catalog src," )
		.append( "\n        tctg_ctg_catalog dest" )
		.append( "\n  WHERE cce_company_id = " ).append( company_id )
		.append( "\n    AND src.ctg_company_id = " ).append( company_id )
		.append( "\n    AND dest.ctg_company_id = " ).append( company_id )
		.append( "\n    AND src.ctg_object_group_id in (" ).append( delimObgIds ).append( ")" )
		.append( "\n    AND cce_src_catalog_id = src.ctg_id" )
		.append( "\n    AND dest.ctg_object_group_id in (" ).append( delimObgIds ).append( ")" )
		.append( "\n    AND cce_dest_catalog_id = dest.ctg_id" )
		.append( "\n    AND (    cce_src_catalog_id = " ).append( ctg_id )
		.append( "\n          OR cce_dest_catalog_id = " ).append( ctg_id )
		.append( " )" )
		.append( "\n" )
		.append( "\nUNION" )
		.append( "\n" )
		.append( GET_EXPORT_ACCESSIBLE_LKP )
		.toString();
		
		String GET_EXPORT_ACCESSIBLE_CTG_ID_ADMIN = new StringBuffer()
		.append( "\n SELECT DISTINCT" )
		.append( "\n        tctg_cce_ctlg_ctlg_export.*," )
		.append( "\n        src.ctg_object_group_id," )
		.append( "\n        dest.ctg_object_group_id" )
		.append( "\n   FROM tctg_cce_ctlg_ctlg_export," )
		.append( "\n        tctg_ctg_catalog src," )
		.append( "\n        tctg_ctg_catalog dest" )
		.append( "\n  WHERE cce_company_id = " ).append( company_id )
		.append( "\n    AND src.ctg_company_id = " ).append( company_id )
		.append( "\n    AND dest.ctg_company_id = " ).append( company_id )
		.append( "\n    AND cce_src_catalog_id = src.ctg_id" )
		.append( "\n    AND cce_dest_catalog_id = dest.ctg_id" )
		.append( "\n    AND (    cce_src_catalog_id = " ).append( ctg_id )
		.append( "\n          OR cce_dest_catalog_id = " ).append( ctg_id )
		.append( " )" )
		.append( "\n" )
		.append( "\nUNION" )
		.append( "\n" )
		.append( GET_EXPORT_ACCESSIBLE_LKP )
		.toString();

		String GET_EXPORT_ACCESSIBLE_CTG_ID = isAdmin ?
				GET_EXPORT_ACCESSIBLE_CTG_ID_ADMIN : GET_EXPORT_ACCESSIBLE_CTG_ID_NON_ADMIN;
		logger.debug("query for getExportAccessibleCtgId: " + GET_EXPORT_ACCESSIBLE_CTG_ID); 

		return ctx.getDBContext().newQuery(GET_EXPORT_ACCESSIBLE_CTG_ID);
	}

	public boolean doesCategoryTreeDuplicateNameExist( String ctr_name, CategoryTreeTypeEnum type )
		throws AustinException
	{
		String categoryTreeName = ctr_name;
		try{
			int res = QueryExec.doesDuplicateNameExistForCategoryTree(m_ctx, 
					m_ctx.getCompanyId(),
					categoryTreeName,
					type.db
					);
			if ( res > 0 )
				return true;
			else
				return false;
			}
		catch( AustinException e )
		{
			// A failed check is reported as a duplicate, which blocks the name instead of allowing
			// it.
			return true;	
		}
		
	}
	
	/**
	 * Return the catalogGenerator object used for exporting 
	 * to storeFront or eBiz
	 * @param ctg: ICatalog
	 * @param ctr: ICategoryTree
	 * @param syndItemSets: IItemSet[]
	 * @param spec: ISpec
	 * @param sSpecMap: ISpecMap
	 * @param sScriptPath: String
	 * @param sParamsDocPath: String
	 * @param sCharset: String
	 * @param startVer: GenCtgVerVersion
	 * @param endVer: GenCtgVerVersion
	 * @param hmDiffStatus: HashMap
	 * @return getCatalogGenerator
	 * @throws AustinException
	 */
	public ICatalogGenerator getCatalogGenerator (ICatalog ctg, 
													ICategoryTree ctr, 
													IItemSet[] syndItemSets,
													ISpec spec, 
													ISpecMap sSpecMap, 
													String sScriptPath, 
													String sParamsDocPath, 
													String sCharset, 
													GenCtgVerVersion startVer, 
													GenCtgVerVersion endVer,
													HashMap hmDiffStatus) throws AustinException
	{
		return new CatalogGenerator(m_ctx, ctg, ctr, syndItemSets, spec, sSpecMap, sScriptPath, sParamsDocPath, sCharset, startVer, endVer, hmDiffStatus);
	}
	
	/**
	 * Returns an ICatalogDifferences object, where increments can be obtained
	 * @param ctg: ICatalog 
	 * @param startVersion: CatalogVersionBean
	 * @param endVersion: CatalogVersionBean
	 * @return ICatalogDifferences
	 */
	public ICatalogDifferences getCatalogDifferences(ICatalog ctg, CatalogVersionBean startVersion, CatalogVersionBean endVersion) 
		throws AustinException
	{
		return new CatalogDifferences(ctg, startVersion, endVersion);
	}
	
	/**
	 * Provides a view to assist the user in adding to and/or modifying a given IMutableSpec
	 * @param spc
	 * @param readO
	 */
	public ISpecView getSpecView(IMutableSpec spc, boolean readO) 
	throws AustinException
	{
		return new SpecView(m_ctx, spc, readO);
	}
	
	/**
	 * Provides a view to assist the user in adding to and/or modifying a given IMutableNode
	 * @param node
	 * @param readOnly
	 */
	public INodeView getNodeView(IMutableNode node, boolean readOnly) 
	throws AustinException
	{
		if(node == null)
			return null;
		// The spec type number picks the node view; unlisted types get a hierarchical view.
		switch(SpecTypeEnum.getEnumFromDbName( node.getSpec().getType() ).num)
		{
			case SpecTypeEnum.FILE_SPEC:
				return new FileNodeView(m_ctx, node, readOnly);
			case SpecTypeEnum.PRIMARY_SPEC:
				// Both branches build the same view, whatever isPrimaryKey returns.
				if ( node.isPrimaryKey ())				
					return new PrimaryKeyNodeView(m_ctx, node, readOnly);
				else
					return new PrimaryKeyNodeView(m_ctx, node, readOnly);
			case SpecTypeEnum.SECONDARY_SPEC:
				return new CategorySpecNodeView(m_ctx, node, readOnly);
			case SpecTypeEnum.MKT_SPEC:
				return new DestNodeView(m_ctx, node, readOnly);
			case SpecTypeEnum.LKP_SPEC:
				return new LookupNodeView(m_ctx, node, readOnly);
			case SpecTypeEnum.SCRIPT_INPUT_SPEC:
				return new InputParamsNodeView(m_ctx, node, readOnly);
			case SpecTypeEnum.SUB_SPEC:
				try
				{
					int res = QueryExec.getSubSpecPkeyUseCount(m_ctx, node.getSpec().getId(), node.getId());
					// A sub-spec node used as a primary key elsewhere is always shown read-only,
					// whatever readOnly says.
					if (res > 0 )
						return new SubSpecNodeView(m_ctx, node, true);
				}
				catch (AustinException e)
				{
					// A failed count is logged and the node is shown with the readOnly value the
					// caller asked for.
					logger.fatal("Should not happen, could be a data curroption", e);
				}
				
				return new SubSpecNodeView(m_ctx, node, readOnly);
			default:
				return new HierarchalNodeView(m_ctx, node, readOnly);
		}
	}

	public ISequence getSequenceByName(String seqName)
	throws AustinException
	{
		return Sequence.getSequenceByName(m_ctx, seqName);
	}

   public ICatalog[] getCatalogs() throws AustinException
   {
      return getCatalogsByType(CatalogTypeEnum.CATALOG_ENUM);
   }
   
   /**
    * Gets all the category trees of the company, leaving out collaboration areas.
    * Category trees that fail to load are skipped.
    * @return An array of the category trees for the given company.
    * @throws AustinException
    */
   public ICategoryTree[] getCategoryTrees()
   throws AustinException
   {
      DbContainer[] gen = GenCtgCtrCategoryTreeTable.getByCompany(m_ctx, m_ctx.getCompanyId());
      ArrayList ctrs = new ArrayList();
      for (int i = 0; i < gen.length; i++)
      {
	      // A tree that fails to load is left out instead of failing the whole list.
	      try {
				ICategoryTree ctr = getCategoryTreeById(gen[i].getId());
				if(ctr != null && !ctr.isCollaborationArea())
	         	ctrs.add( ctr );
	 		}
		   catch( AustinException e )
		   {
		   	// ...and just skip this one
		   }
      }
      return (ICategoryTree[]) ctrs.toArray(ICategoryTree.EMPTY_ARRAY);
   }

   public ICatalog[] getLookupTables() throws AustinException
   {
      return getCatalogsByType(CatalogTypeEnum.LOOKUP_TABLE_ENUM);
   }

	/**
	 * Read all collaboration areas in the company.
	 */
	public ICollaborationArea[] getCollaborationAreas() throws AustinException
	{ 
		GenWflCoaCollaborationArea[] gen =
			GenWflCoaCollaborationAreaTable.getByCmp(m_ctx, m_ctx.getCompanyId());
		ICollaborationArea[] colAreas = new ICollaborationArea[gen.length];			

		for(int i=0; i<gen.length; i++)
		{
			// Each area is loaded again through the workflow manager by its id.
			colAreas[i] = m_ctx.getWorkflowMgr().getCollaborationAreaById(gen[i].getId());
		} 
		return colAreas;
	}
	
	public IContainer[] getCollaborationAreaContainers() throws AustinException
	{
	    ArrayList alColAreas = new ArrayList();
	    
	    // add the collaboration areas
	    alColAreas.addAll(Arrays.asList(getCollaborationAreas()));
	                  
	    return (IContainer[]) alColAreas.toArray(new IContainer[0]);
	}
	
	public IContainer[] getCollaborationAreaContainers(String containerType) throws AustinException
	{
		IContainer[] containers = null;
		// The type string is compared with the catalog enum's db value; any other value falls to
		// category trees.
		if (containerType.equals(ContainerTypeEnum.CATALOG_ENUM.db))
		{
			ICatalog[] ctgs = getCatalogsByType(CatalogTypeEnum.COLLABORATION_AREA_ENUM);
			containers = new IContainer[ctgs.length];
			for ( int i=0; i<ctgs.length; i++)
			{
				containers[i] = ctgs[i];
			}
		}
		else
		{
			ICategoryTree[] ctrs =getCategoryTreesByType(CategoryTreeTypeEnum.COLLABORATION_AREA_ENUM);
			containers = new IContainer[ctrs.length];
			for ( int i=0; i<ctrs.length; i++)
			{
				containers[i] = ctrs[i];
			}
		}
		
		return containers;
	}
	
	private ICatalog[] getCatalogsByType(CatalogTypeEnum type) throws AustinException
	{
	    DbContainer[] gen = GenCtgCtgCatalogTable.getByType(m_ctx, m_ctx.getCompanyId(), type.db); 
	    List ctgs = new ArrayList(gen.length);
	    for (int i = 0; i < gen.length; i++)
	    {
	        // Every catalog is opened at the latest version.
	        ICatalog catalog = new Catalog (m_ctx, gen[i], Const.MAX_VERSION);
	        ctgs.add(catalog);
	    }
	    return (ICatalog[]) ctgs.toArray(ICatalog.EMPTY_ARRAY);
	}
	
	public ICategoryTree[] getCategoryTreesByType(CategoryTreeTypeEnum type) throws AustinException
	{
		DbContainer[] gen = GenCtgCtrCategoryTreeTable.getByType(m_ctx, m_ctx.getCompanyId(), type.db); 
		List ctrs = new ArrayList(gen.length );
	    for (int i = 0; i < gen.length; i++)
	    {
	        ICategoryTree categoryTree = new CategoryTree (m_ctx, gen[i], Const.MAX_VERSION);
	        ctrs.add(categoryTree);
	    }
	    
	    return (ICategoryTree[]) ctrs.toArray(ICategoryTree.EMPTY_ARRAY);
	}
	
	public void moveCategorySubtreeAcrossCatalogs(CrossCatalogMoveBean moveBean) throws AustinException
	{
	}
	

	/**
	 * Gets a Container of either Catalog or Category Tree Type, by id
	 * @param containerId
	 * @param type
	 * @return The container
	 * @throws AustinException, if the type is invalid
	 */
	public IContainer getContainerByIdType( int containerId, ContainerTypeEnum type )
	throws AustinException
	{
		if ( type == ContainerTypeEnum.CATALOG_ENUM )
		{
			return getCatalogById( containerId );
		} 
		else if ( type == ContainerTypeEnum.CATEGORY_TREE_ENUM )
		{
			return getCategoryTreeById( containerId );
		} 
		
		// Only catalog and category tree types are supported; anything else is rejected.
		throw new AustinException( "CatalogMgr::getContainerByIdType - UNKNOWN CONTAINER TYPE" );
	}
	
	/**
	 * Gets a Container of either Catalog or Category Tree Type, by name
	 * @param containerName
	 * @param type
	 * @return The container
	 * @throws AustinException, if the type is invalid
	 */
	public IContainer getContainerByNameType( String containerName, ContainerTypeEnum type )
	throws AustinException
	{
		if ( type == ContainerTypeEnum.CATALOG_ENUM )
		{
			return getCatalogByName(containerName );
		} 
		else if ( type == ContainerTypeEnum.CATEGORY_TREE_ENUM )
		{
			return getCategoryTreeByName(containerName );
		} 
		
		throw new AustinException( "CatalogMgr::getContainerByIdType - UNKNOWN CONTAINER TYPE" );
	}
	
	// gets the catalogs from the query filtered by a permission
	// specified 
	public String[][] filterCatalogsForAccess( String[][] tres, int object_action_id )
	{
	   int size;
	   size = tres.length;
	   ArrayList orderedRows = new ArrayList(size);
	   for ( int i = 0; i < size; i++)
	   {
	      // Column index 3 must hold the object group id, as it does in the rows returned by
	      // getCtgAccessibleBySpecId and getCtgAccessibleByCompany.
	      int obgId = Checks.checkObjectGroupId( tres[i][3] );
	      if ( m_ctx.getSecurityContext().hasAccess(object_action_id, obgId ) )
	      {
	         orderedRows.add( tres[i] );
	      }
	   }

	   // Input row order is kept; an empty result is an empty array, not null.
	   String[][] res = (String[][]) orderedRows.toArray( Const.JAVA_LANG_STRING_EMPTY_ARRAY_2D );

	   return res;
	}

	public String getAttributeIdQueryForAttrGroupIds(int[] arrayOfAttrGroupIds)
	{
		return getAttributeIdQueryForAttrGroupIdsString(DelimitedStringTools.arrayToDelim(arrayOfAttrGroupIds, ","));
	}

	public String getAttributeIdQueryForAttrGroupIdsString(String sAttrGroupIds)
	{
		return new String(
		new StringBuffer()
		.append(" SELECT AGN_NODE_ID")
		.append("    FROM TCTG_AGN_ATTR_GROUP_NODE")
		.append("   WHERE AGN_ATTR_GROUP_ID IN ( ").append(StringUtils.isEmpty(sAttrGroupIds)?"-1":sAttrGroupIds).append(" ) ")
		.toString());
	}

}
