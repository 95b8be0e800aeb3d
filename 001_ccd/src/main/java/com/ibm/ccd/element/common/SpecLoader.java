/*
 * Loads specs, together with their attributes and node trees, from the database. Immutable copies
 * are kept in one process-wide map of bounded size, and mutable copies go into the caller's
 * session. Lookups by name or by id all end in bulkGetSpecs. For latest-version requests it first
 * refreshes the latest-version cache, then splits the ids into cache hits and ids to load. Ids to
 * load go through a fixed sequence of queries, whose row processors build nested maps that
 * bulkInstantiateSpecs turns into Spec objects and stores back into the matching cache. Older
 * versions are found by scanning cached copies whose version interval covers the request, and the
 * match is remembered in the session's short-term cache; the static initializer sizes the cache
 * from configuration and may preload specs listed in an XML file before the single instance is
 * created.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.admin.util.SvcUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntArrayList;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.gendb.GenCtgSpcSpecification;
import com.ibm.ccd.common.gendb.GenCtgSpcSpecificationTable;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.element.interfaces.ICache;
import com.ibm.ccd.element.interfaces.ICacheable;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.perf.common.AustinTimer;

import java.io.FileReader;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
* There is only 1 of these per process.
*/
public class SpecLoader implements ICache 
	{
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - " 
		+ "All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure "
		+ "restricted by GSA ADP Schedule Contract with Example Corp.";
		
	/**
	 * Key under which the session's short-term cache holds the map from "<spec
	 * id>RequestedSpecVersion<requested version>" to the version of the cached copy that served
	 * that request.
	 */
	public final static String OLD_SPEC_CACHE_VERSION = "OldSpecCacheVersion"; 
	public final static String CACHED_LATEST_VERSIONS_OF_SPECS = "CurrentCachedSpecs";
	/**
	 * Separator between spec id and requested version in those keys, so spec 12 asked for at
	 * version 40 gives "12RequestedSpecVersion40".
	 */
	public final static String REQUESTED_SPEC_VERSION = "RequestedSpecVersion";

	private static Logger logger = Logger.getLogger( SpecLoader.class.getName());	
	
	
	/**
	 * These row processors hold no state, so one instance of each serves every query; the node and
	 * spec-attribute processors are built per query because they carry input or output maps.
	 */
	private static final IRsProcessor _NodeAttribProcessor = new NodeAttribProcessor();
	private static final IRsProcessor _NodeHierarchyProcessor = new NodeHierarchyProcessor();
	private static final IRsProcessor _NodeMappingProcessor = new NodeMappingProcessor();

	
	//keys are "<spec id>::Version::<version id>", values are instances of the Spec class.
	//Collections.synchronizedMap is used to synchronize all access to this map.
	private static final Map ms_immutableSpecCache;
	
	/**
	 * Counters for immutable lookups only; they are read and written under the SpecLoader.class
	 * lock and reset to zero by flushCache.
	 */
	private static long ms_cacheRequests = 0;
	private static long ms_cacheHits = 0;

	private static final int DEFAULT_MAX_CACHE_SIZE = 50 ;
	private static final String SPEC_CACHE_SIZE_PROPERTY =  "max_specs_in_cache";

	/**
	 * Capacity handed to CacheLinkedHashMap and the limit checked between prefetch batches.
	 */
	private static final int ms_cacheSize;

	/**
	 * Declared above the static block so that it and the row processors are already initialized
	 * when priming calls bulkGetSpecs.
	 */
	private static final SpecLatestVersionCache ms_latestVersionCache = new SpecLatestVersionCache();
	

	static 
	{
	// A value that does not parse as an int is logged and replaced by 50, so "abc" leaves
	// cacheSize at 50.
	String sMaxSpecsInCache = Configuration.getValue(SPEC_CACHE_SIZE_PROPERTY,
									Integer.toString( DEFAULT_MAX_CACHE_SIZE ) );

	int cacheSize = DEFAULT_MAX_CACHE_SIZE;
	try
		{
		cacheSize = Integer.parseInt( sMaxSpecsInCache );

		}
	catch ( NumberFormatException nfe )
		{
		logger.error( "Illegal value for " + SPEC_CACHE_SIZE_PROPERTY +
			": " + sMaxSpecsInCache + ". Setting " + SPEC_CACHE_SIZE_PROPERTY +
			" to default value of " + DEFAULT_MAX_CACHE_SIZE, nfe );
		}
	ms_cacheSize = cacheSize;

	// The synchronizedMap wrapper locks single get, put and size calls; iteration and compound
	// lookups elsewhere synchronize on this same object explicitly.
	ms_immutableSpecCache = Collections.synchronizedMap( 
			new CacheLinkedHashMap( cacheSize ));
			
			// CAREFUL!! CACHE BEING PRIMED !!
		synchronized( ms_immutableSpecCache ) 
			{
			try {
				// Default batch size, replaced by the root element's bulkfetchsize attribute when
				// checkInt accepts it.
				int  BULK_FETCH_SIZE_FOR_PREFETCH = 100;
				AustinContext ctx = new AustinContext();
				// Priming runs only when the file is found; otherwise the cache starts empty.
				String filename = SvcUtils.findFileInEtc( "initial_spec_load.xml" );
					if ( filename != null )	{
						AustinNode rootNode = new AustinNode(XMLUtils.read( new FileReader(filename), false));
						ArrayList specNamesLst = new ArrayList();
						ArrayList specPatternLst = new ArrayList();
							if ( rootNode != null )
							{
							// Fetch bulk size from the file
							BULK_FETCH_SIZE_FOR_PREFETCH = 
								StringUtils.checkInt( rootNode.getValue( "@bulkfetchsize" , false ), BULK_FETCH_SIZE_FOR_PREFETCH );
	
		
							logger.info( " SPEC BULK FETCH SIZE FOR PREFETCH -> " + BULK_FETCH_SIZE_FOR_PREFETCH );						
							AustinNode[] aSpcNodes = rootNode.getNodes( "spec" , false );
								// Collect the requested spec names and name patterns
									if (null != aSpcNodes && aSpcNodes.length > 0)
									{
									for (int iCmp = 0 ; iCmp < aSpcNodes.length ; iCmp++)
									{
									AustinNode spcNode = aSpcNodes[iCmp];
									String specName = spcNode.getValue( "@name" , false );
									String specPattern = spcNode.getValue( "@pattern" , false );
									
											// An element with both attributes uses only its name,
											// and one with neither is skipped.
											if ( !StringUtils.isEmpty( specName ))
											{
												// Names are wrapped in single quotes because they
												// are pasted into an SQL IN list.
												specNamesLst.add( "'"+specName+"'" );
												}
											else if ( !StringUtils.isEmpty( specPattern ))
											{
												// Wildcards become SQL LIKE wildcards, so "Item*"
												// becomes "Item%".
												specPatternLst.add( "" +StringUtils.replaceString( specPattern, "*", "%" ) );
												}									
									}
								}
							}
						// Fetch the ids of specs matching the names and patterns
						FastIntArrayList specsToLoad = new FastIntArrayList();
						
						if ( specNamesLst.size() > 0 ) 
						{
							String query = "select spc_id from spc where " +					 
														DelimitedStringTools.fixInStatementMaxExpression(							
														"spc_name in", specNamesLst, false ) + "\n" ;
													
							IQuery spcIdsQ = ctx.getDBContext().newQuery(query);
							int[] ids = (int[]) spcIdsQ.execute( Int1DProcessor.inst());
								if ( ids != null )											
								specsToLoad.add( ids );
						}
						
						if ( specPatternLst.size() > 0 ) 
						{
							// match any of the patterns
							StringBuffer sbQuery = new StringBuffer( 128 );
							sbQuery.append( "select spc_id from spc where" );							

							boolean first=true;
							// Builds one "spc_name like" test per pattern, joined by OR.
							for (Iterator i=specPatternLst.iterator(); i.hasNext(); )
								{
								String pattern = (String) i.next();
									if ( first ) {
										first=false;
										}
									else {		
										sbQuery.append( " OR " );		
										}

								sbQuery.append ( " spc_name like '"+pattern + "' " );									
								}
																				
							IQuery spcIdsQ = ctx.getDBContext().newQuery( sbQuery.toString() );
							int[] ids = (int[]) spcIdsQ.execute( Int1DProcessor.inst());
								if ( ids != null )						
								specsToLoad.add( ids );							
						}					
						
						if ( specsToLoad != null )
						{					
						// Ids from the name query come before ids from the pattern query.
						int[] ids = specsToLoad.toNativeArray();
							if ( ids.length > ms_cacheSize ) {
								// only the first ms_cacheSize specs are prefetched
								logger.info( " -- Spec Cache Warning -- \n" +								
										" Pre fetch spec count greater than Spec Cace size in common.properties  \n" +
										" Spec Cache Size [" + ms_cacheSize + "]" +
										"   Pre Fetch Spec Size [" + ids.length  + "]"														
								);
								}
								
							FastIntArrayList spL;
							AustinTimer atTotal = new AustinTimer();
								int _c = 0;
								// bulk load the specs
								atTotal.start();
								// The cache-size limit is tested only before each batch, and the
								// inner loop fills a batch up to the batch size or the end of the
								// ids. With cache size 50, batch size 20 and 120 ids, batches
								// start at 0, 20 and 40, so 60 ids are requested.
								while ( _c < ids.length && _c < ms_cacheSize ) 
								{							
								spL = new FastIntArrayList();
								int i = 0;
									while ( i < BULK_FETCH_SIZE_FOR_PREFETCH && _c < ids.length ) {
										spL.add(ids[_c]);
										i++;
										_c++;
										}
	
								int[] sp = spL.toNativeArray();
									
									// Goes through the normal lookup path for the latest immutable
									// versions, so each loaded spec is stored in
									// ms_immutableSpecCache by bulkInstantiateSpecs.
									bulkGetSpecs( ctx, sp, Const.MAX_VERSION, false );
								}
								atTotal.stop();
						
							// _c counts the ids requested in batches, not the specs actually
							// returned.
							logger.info( " -- Spec Cache Pre Fetch Complete -- \n " +							
							 		_c + 
							 		" Specs Loaded, Total Load Time -> " + atTotal.getDiff() +"ms\n\n" );							
						}
					}
			}
			catch ( Exception e ) {
				e.printStackTrace();
				}
			} // END Cache PRIMER 
		// Assigned only after priming, so code running inside this static block that calls
		// getInstance gets null.
		inst = new SpecLoader();

	}

	// ========================================
	// Singleton methods and fields.
	// ========================================
	private SpecLoader()
	{}


	/**
	 * The lookup methods are static and do not need this instance; it serves the instance methods
	 * of ICache.
	 */
	public static SpecLoader getInstance()
	{
	return inst;
	}

	private static SpecLoader inst;


	public static ISpec getById( AustinContext ctx,
												int spec_id
												)	throws AustinException
	{
	// bulkGetSpecs treats Const.MAX_VERSION as a request for the latest version.
	return getByIdVersion( ctx, spec_id, Const.MAX_VERSION ) ;
	}

	public static IMutableSpec getMutableById( AustinContext ctx,
												int spec_id
												)	throws AustinException
	{
	// Same as getById, but the spec is a MutableSpec held in the caller's session instead of the
	// shared map.
	return getMutableByIdVersion( ctx, spec_id, Const.MAX_VERSION ) ;
	}

	public static ISpec getByName( AustinContext ctx,
												String spec_name,
												int company_id
												)	throws AustinException
	{
	return getByNameVersion( ctx, spec_name, company_id, Const.MAX_VERSION ) ;
	}
	public static IMutableSpec getMutableByName( AustinContext ctx,
												String spec_name,
												int company_id
												)	throws AustinException
	{
	return getMutableByNameVersion( ctx, spec_name, company_id, Const.MAX_VERSION ) ;
	}

	/**
	* search for a spec first in the company's cache,
	* and if nothing is found a there, then in the system company cache.
	*/
	public static ISpec getByNameVersion( AustinContext ctx,
												String spec_name,
												int company_id,
												int version_id
												)	throws AustinException
	{
	return _getByNameVersion( ctx, company_id, spec_name, version_id,
							false );
	} 

	/**
	* search for a spec first in the company's cache,
	* and if nothing is found a there, then in the system company cache.
	*/
	public static IMutableSpec getMutableByNameVersion( AustinContext ctx,
												String spec_name,
												int company_id,
												int version_id
												)	throws AustinException
	{
	return (IMutableSpec) _getByNameVersion( ctx, company_id, spec_name, version_id,
							true );
	} 	
	
	/**
	* search for a spec first in the company's cache,
	* and if nothing is found a there, then in the system company (-2) cache.
	*/
	private static ISpec _getByNameVersion( AustinContext ctx,
												int company_id,
												String spec_name,
												int version_id,
												boolean mutable )	throws AustinException
	{
	// The key joins company and name, so company 5 and "Colors" give "5_Colors", and the same name
	// in two companies is cached separately.
	String cacheHandle = new StringBuffer().append( company_id ).append( "_" ).append( spec_name ).toString();
	GenCtgSpcSpecification res = 
		(GenCtgSpcSpecification)ctx.getSessionContext().getFromShortTermCache( cacheHandle );
		if (null == res)
		{
		// The company's own spec is preferred, and company -2 is tried only when none is found.
		res =  GenCtgSpcSpecificationTable.getByName( ctx, company_id, spec_name );
			if (null == res)
				res = GenCtgSpcSpecificationTable.getByName( ctx, -2, spec_name);
		// A null result is stored as well, but a stored null reads back like a missing entry, so
		// the next call for that name queries again.
		ctx.getSessionContext().putInShortTermCache(  cacheHandle, res );
			if (null == res)
			return null;
		}
		// The name lookup yields only the id; version and mutability are resolved by the id path.
		if (mutable) 
			return getMutableByIdVersion( ctx, res.getId(), version_id) ;
		else
			return getByIdVersion( ctx, res.getId(), version_id) ;
	}
	
	public static ISpec getByIdVersion( AustinContext ctx,
											int spec_id,
											int version_id
											)	throws AustinException
	{
	return _getByIdVersion( ctx, spec_id, version_id, false);
	}

	public static IMutableSpec getMutableByIdVersion( AustinContext ctx,
											int spec_id,
											int version_id
											)	throws AustinException
	{
	return ( IMutableSpec ) _getByIdVersion( ctx, spec_id, version_id, true);
	}
	
	
	private static ISpec _getByIdVersion( AustinContext ctx,
											int spec_id,
											int version_id,
											boolean mutable
											)	throws AustinException
	{

	// Ids that Checks.isSpecIdValid rejects return null without touching the caches or the
	// database.
	if (!Checks.isSpecIdValid(spec_id)){
		return null;
	}
	// A one-element bulk request; an empty list, for instance when no spec row has that id,
	// becomes null.
	ArrayList al = bulkGetSpecs( ctx, new int[]{ spec_id }, version_id, mutable );
	if ( al != null && ( al.size() == 0 ) ) {
		return null;
		}
	return ( ISpec ) ( al.get(0) );

	}


	// ========================================
	// BULK Spec Methods and Fields.
	// ========================================

	private static ArrayList bulkInstantiateSpecs( AustinContext ctx, 
												   int version_id, 
												   GenCtgSpcSpecification[] spc, 
												   HashMap specIdToSpecAttribs, 
												   HashMap specToCurrentVersions,
	                                               HashMap specIdToVersion,
                                                   HashMap specIdToNextVersion,
	                                               HashMap specIdToNode, 
	                                               HashMap specIdToNodeHierarchy, 
	                                               HashMap nodeToOwningSpec,
	                                               boolean mutable )	throws AustinException 

	{
	// Builds one Spec per element of spc, in that order, from the maps the row processors
	// produced. Each spec goes into the session when mutable, or into the shared map when
	// immutable, keyed by its version.
	ArrayList spcList = new ArrayList(); 
	HashMap specAttribs = null;
	HashMap nodes = null;
	HashMap nodeHierarchy = null;
	// Get the latest version in the DB for determining MODIFYABLE version
	int maxVer = ((int[]) QueryExec.getMaxVersionQ(ctx).execute( Int1DProcessor.inst() ))[0];
	
			for ( int i = 0 ; i < spc.length ; i++ ) { //iterated ALL the specs that were passed
				GenCtgSpcSpecification spcEntry = spc[i];
				// Every map here is keyed by the spec id as a string.
				String specIdStr = spcEntry.getId() + "";
				specAttribs  = ( HashMap )specIdToSpecAttribs.get( specIdStr ); 
				nodes = ( HashMap )specIdToNode.get( specIdStr );
				nodeHierarchy = ( HashMap ) specIdToNodeHierarchy.get( specIdStr);
				int specVersionId = -1 ;
				// Latest requests take the version from the latest-version map; older requests
				// take it from the first attribute row of the spec, as SpecAttribProcessor
				// recorded it. A missing entry concatenates to "null", and checkInt is given -1 as
				// the fallback.
				if (version_id ==  Const.MAX_VERSION)
					specVersionId = StringUtils.checkInt( specToCurrentVersions.get (specIdStr + "" ) + "" , -1);
				else 
					specVersionId = StringUtils.checkInt( specIdToVersion.get (specIdStr + "" ) + "" , -1);
			    
				int specNextVersionId = StringUtils.checkInt( specIdToNextVersion.get (specIdStr + "" ) + "" , -1);
				// The next version id goes into instantiateSpec's versionId parameter, and the
				// spec's own version goes into cache_version.
				Spec newspec = (Spec)instantiateSpec( ctx, spcEntry, specNextVersionId, specVersionId, specAttribs, mutable, maxVer );
				processNodes( newspec, nodes, nodeHierarchy, nodeToOwningSpec ); 
				if (mutable) {
					// The session key starts with "Spec::", so a mutable copy never shares a key
					// with the immutable copy of the same spec and version.
					String hashKey = getMutableSpecHashKey(spcEntry.getId(), specVersionId);
					ctx.getSessionContext().saveIntoSession(hashKey, newspec);
				} else {
					String hashKey = getImmutableSpecHashKey(spcEntry.getId(), specVersionId);
					// Stored under "<id>::Version::<version>", the exact key that
					// getImmutableSpecFromCache tries first.
					ms_immutableSpecCache.put(hashKey, newspec);
				}
				spcList.add( newspec );
			}
	return spcList;
	}

	/**
	 * Only MutableSpec receives the context. Both kinds get versionId through _setVersionId and
	 * the same attribute map through setHmAttributeValuesByAttributeNames.
	 */
	private static ISpec instantiateSpec(AustinContext ctx, GenCtgSpcSpecification spc, int versionId, int cache_version, HashMap specAttr, boolean mutable,int maxVer)
												  throws AustinException
	{
	Spec spec;
	
	if ( mutable ) {
		spec = new MutableSpec( ctx, spc.getId(), spc.getCompanyId(), 
					spc.getName(), cache_version, specAttr, maxVer );
	}
	else {
		spec = new Spec( spc.getId(), spc.getCompanyId(), 
					spc.getName(), cache_version, specAttr, maxVer );
	}
	
	 spec._setVersionId( versionId );
	 spec.setHmAttributeValuesByAttributeNames( specAttr );
	return spec;
	}
    
    /**
     * Registers each node named in the hierarchy with the spec and links each child to its parent.
     * If either map is null, such as for a spec with no hierarchy rows, the spec gets no nodes.
     */
    private static void processNodes( Spec spec, HashMap nodes, HashMap nodeHierarchy, HashMap nodeToOwningSpec ) throws AustinException 
    {

	Node parentNode = null; 
	Node childNode  = null;
	
		if ( nodeHierarchy != null && nodes != null) { // the hierarchy is stored in the spec
			// Parents come from a HashMap key set, so they are added in no fixed order; a child's
			// position comes from the order stored with it.
			for (Iterator i = nodeHierarchy.keySet().iterator(); i.hasNext( )	;) { //get and iterate up NODES in a Spec(based on nodeHierarchy) 
				String parentIdStr = (String) i.next( ); 	// get each ID from the keys
				parentNode = ( Node ) nodes.get( parentIdStr );
					if ( parentNode != null ){
					// A node that is a parent and also another node's child reaches _addNode
					// twice, once in each role.
					spec._addNode( parentNode ); 
					ArrayList childrenLst = ( ArrayList) nodeHierarchy.get( parentIdStr );
						if ( childrenLst != null ) {
						int noOfChildren = childrenLst.size();
							for ( int x = 0 ; x < noOfChildren ; x++ ) { 
							ChildIdOrder childEntry = ( ChildIdOrder ) childrenLst.get( x ); 
							// ChildIdOrder holds int ids, but the node map uses string keys.
							childNode = ( Node )nodes.get( childEntry.id + "" ); 		
								if (null != childNode) {			 						
	 							childNode._setOrder( childEntry.order );
							 	spec._addNode( childNode );
								parentNode._addChild(childNode );
	 							} 	
								else {
								// A hierarchy id with no node row is reported on standard output
								// and skipped, and the rest of the tree still loads.
								System.out.println ( "Error Child Node ID in NOH not present in NOD/NOA [" + childEntry.id + "]");
								} 
							} // end of attach all children to parent
					} // end attach children to parents
				}
			else { 
			System.out.println("Error Parent Node ID in NOH not present in NOD/NOA [" + parentIdStr + "]");
				} 	
			}//end of spec iterator 
		} // end of node processing
		else {
			return;
			}
	}
    

	/**
	* Refreshes the latest version ids of all specs currently in the cache.
	*/
	public static void preFetchCachedSpecCurrentVersionIds( AustinContext ctx ) {
		try {
			// Every id in the shared map is refreshed. Because Throwable is caught and logged,
			// this method does not pass errors to its callers.
			int[] specids = getCachedSpecIds();
				if ( specids != null ) {
				ms_latestVersionCache.getSpecCurrentVersionIds( ctx, specids );
				}
			}
		catch ( Throwable t ) {
		logger.fatal("Error pre-fetching spec cache info", t );
		}
	} 

	public static ArrayList  bulkGetSpecs( AustinContext ctx,
											int[] spec_ids,
											int version_id,
											boolean mutable )	throws AustinException {
	// The public form always consults the caches first.
	return bulkGetSpecs( ctx, spec_ids, version_id, true, mutable );
	}


	public static ISpec getSpecDontUseCache( AustinContext ctx,
																				   int id) {
	int[] specarr = {id};																				   
	// The cache check is skipped, but bulkInstantiateSpecs still saves the new mutable copy into
	// the session. An empty result makes get(0) throw instead of returning null.
	List specs = bulkGetSpecs( ctx, specarr, Const.MAX_VERSION , false, true );	
	return (ISpec)specs.get(0);
	}

	

	/** 
	* logic to determine which spec ids need to be fetched from database,
	* and which ones from our cache
	* 1)  (VERSION == MAX_VERSION) 
			a) specs are in the cache 
				 If the spec in the cache is NOT modified since the latest version,
				 take the cached copy 
				 ELSE fetch from DB 
			b) specs are not in the cache: fetch from DB 
	* 2)  (VERSION != MAX_VERSION)
			a) Get the spec copy that is in the cache based on requested version
	*/
	protected static ArrayList bulkGetSpecs( AustinContext ctx, int[] spec_ids, int version_id, boolean useCache, boolean mutable) throws AustinException {
			
		final String this_function  = "SpecLoader::bulkGetSpecs";

		ctx.getPerfLog().beginIteration( this_function );
	
		// The refresh comes before the partition, because the cache check compares cached copies
		// with the latest version read from ms_latestVersionCache.
		if ( version_id ==  Const.MAX_VERSION ) {
			// load the latest versions of the requested specs into the latest version cache
		ms_latestVersionCache.getSpecCurrentVersionIds( ctx, spec_ids );
		}
		
		ArrayList specIdsToFetchFromDB = new ArrayList();
		ArrayList specListToReturn = new ArrayList();
		

		// Both lists are filled in place: cache hits go into specListToReturn, and ids to load go
		// into specIdsToFetchFromDB as strings.
		determineWhichSpecsWeGetFromDBAndWhichFromCache( ctx, spec_ids, version_id, useCache,
				mutable, specIdsToFetchFromDB, specListToReturn );
			
			// Fetch the remaining specs from the database
		if ( specIdsToFetchFromDB.size() > 0 ) 	{
			ArrayList specsFetchedFromDB = 
					fetchUncachedSpecsFromDB( ctx, spec_ids, version_id, mutable,
												specIdsToFetchFromDB );
			specListToReturn.addAll( specsFetchedFromDB );
			}        	
		
		ctx.getPerfLog().endIteration( this_function ); 			
		return specListToReturn; 
	} 



	private static void determineWhichSpecsWeGetFromDBAndWhichFromCache( AustinContext ctx,
			int[] spec_ids, int version_id, boolean useCache, boolean mutable,
			ArrayList specIdsToFetchFromDB, ArrayList specListToReturn ) {
		// Within each list the order of spec_ids is kept; with useCache false every id goes to the
		// database.
		for ( int i = 0; i < spec_ids.length; i++ ) {
			if ( !useCache ) {
				specIdsToFetchFromDB.add( spec_ids[i] + "" );
			}
			else {
				determineWhetherSpecShouldBeGotFromDBorCache( ctx, spec_ids[i], version_id, mutable, specIdsToFetchFromDB, specListToReturn);
			}
		}	// for loop
	}

	
	private static void determineWhetherSpecShouldBeGotFromDBorCache( AustinContext ctx,
			int spec_id, int version_id, boolean mutable,
			ArrayList specIdsToFetchFromDB, ArrayList specListToReturn) {
		
		boolean specInCacheCanBeUsed = false;
		ISpec spec;
		
		// For a latest request the copy is looked up under the latest database version. If that
		// version is 42, the key ends in "::Version::42", and the copy is used only if its last
		// modification version is at most 42.
		if ( version_id ==  Const.MAX_VERSION ) {
			int latestVersionOfSpecInDB = ms_latestVersionCache.getLatestVersion( spec_id );

			// Get the current spec from the cache
		 	spec = getSpecFromCache( ctx, spec_id, latestVersionOfSpecInDB, version_id, mutable );
			 	if ( spec != null ) {
					if ( spec.getLastModificationVersionId() <= latestVersionOfSpecInDB )	{
							specInCacheCanBeUsed = true;
						}
					}
			}
		else {
			// SPEC version passed in is < current
				// get the spec version
				spec =  getSpecFromCache( ctx, spec_id, 
											getNonLatestVersionSpecCacheVersion( ctx, version_id, spec_id ),
											version_id , mutable );
				if (spec != null)	{			
					specInCacheCanBeUsed = true;
					}
			}
		
		if (specInCacheCanBeUsed)
			specListToReturn.add(spec);
		else
			specIdsToFetchFromDB.add(spec_id + "" ); 
	}
	
	//======================================================================

	private static void forMAX_VERSION( AustinContext ctx, 
	                                                          int spec_id, 
	                                                          int version_id, 
	                                                          boolean mutable,
	                                                          ArrayList specIdsToFetchFromDB, 
	                                                          ArrayList specListToReturn )
		{
			// Get the latest version in the DB for determining MODIFYABLE version
		int latestVersionOfSpecInDB = ms_latestVersionCache.getLatestVersion( spec_id );
			// Get the current spec from the cache
	 	ISpec spec = getSpecFromCache( ctx, spec_id, latestVersionOfSpecInDB, version_id, mutable );
	 	
			if ( spec == null ) {
				specIdsToFetchFromDB.add( spec_id + "" );
			}
			else {
				// Make sure this "current" (passed version == MAX VER) spec is  in sync with the DB
				if ( latestVersionOfSpecInDB <= spec.getLastModificationVersionId() ) {				
					specListToReturn.add(spec); 
				}
				else{
					specIdsToFetchFromDB.add( spec_id + "" );
				}					      
			}
	}

	private static void forNonMAX_VERSION( AustinContext ctx, 
	                                                          int spec_id, 
	                                                          int version_id, 
	                                                          boolean mutable,
	                                                          ArrayList specIdsToFetchFromDB, 
	                                                          ArrayList specListToReturn ) {
	 
			// get the spec version
	 	ISpec spec =  getSpecFromCache( ctx, spec_id, 
	                                 getNonLatestVersionSpecCacheVersion( ctx, version_id, spec_id ),
	                                 version_id, mutable );
		if ( spec == null ) {
			specIdsToFetchFromDB.add( spec_id + "" );
		}
		else {	
			specListToReturn.add(spec); 
			}	
	}


	private static ArrayList fetchUncachedSpecsFromDB( AustinContext ctx,
			int[] spec_ids, int version_id, boolean mutable,
			ArrayList specIdsToFetchFromDB ) {
		GenCtgSpcSpecification[] spc;
		HashMap specAttribs;
		HashMap nodeAttribs;
		HashMap nodes;
		HashMap nodeHierarchy;
		HashMap nodeMapping;
		HashMap hmSpecIdToNextVersionIdMap;
		HashMap hmSpecIdToVersionIdMap;
		// Spec rows are read with no version filter; only attributes, nodes, mappings and
		// hierarchy are limited to version_id.
		spc = getSpecs( ctx, specIdsToFetchFromDB );

		// SpecAttribProcessor fills both maps during getSpecsAttributes, and bulkInstantiateSpecs
		// reads them afterwards.
		hmSpecIdToNextVersionIdMap = new HashMap(); 
		hmSpecIdToVersionIdMap = new HashMap(); 

		specAttribs = 
			getSpecsAttributes( ctx, version_id, specIdsToFetchFromDB, hmSpecIdToNextVersionIdMap, hmSpecIdToVersionIdMap );
		// Node attributes and mappings must be loaded before getNodes, because NodeProcessor
		// attaches them while reading node rows.
		nodeAttribs = getSpecsAttributesNodes( ctx, version_id, specIdsToFetchFromDB );
		nodeMapping = getNodeMappings( ctx, version_id, specIdsToFetchFromDB );
		        
		nodes = getNodes( ctx, version_id, mutable, specIdsToFetchFromDB, nodeAttribs, nodeMapping);		        
		nodeHierarchy = getNodeHierarchy( ctx, version_id, specIdsToFetchFromDB );
		ArrayList newSpecsFromDB;
		// Latest versions are read for every requested id, not only the ids loaded here.
		FastIntObjectHashMap slvm = ms_latestVersionCache.getSpecCurrentVersionIds( ctx, spec_ids, false );
		HashMap specLatestVersionMap = populateSpecLatestVersionMap( spec_ids, slvm );
		newSpecsFromDB = bulkInstantiateSpecs( ctx, version_id, spc, specAttribs, specLatestVersionMap, hmSpecIdToVersionIdMap, hmSpecIdToNextVersionIdMap, nodes, nodeHierarchy, nodeMapping, mutable );
		return newSpecsFromDB;
	}


	private static HashMap populateSpecLatestVersionMap( int[] spec_ids,
			FastIntObjectHashMap slvm ) {
		// Every id in spec_ids needs an entry in slvm, since getVersionId is called on the result
		// unchecked; ids and versions are both stored as strings.
		HashMap specLatestVersionMap = new HashMap();
		  for ( int x = 0; x < spec_ids.length; x++ ) 
			{	
				SpecLatestVersionCache.SpecLatestVersionInfo verInfo = ( SpecLatestVersionCache.SpecLatestVersionInfo )slvm.get( spec_ids[x] );
				  
				specLatestVersionMap.put(spec_ids[x] + "", verInfo.getVersionId() + "" );
				 
			}
		return specLatestVersionMap;
	}


	private static HashMap getNodeHierarchy( AustinContext ctx, int version_id,
			ArrayList specIdsToFetchFromDB ) {
		StringBuffer sql = new StringBuffer( 128 );		        
		
			sql.append( "SELECT noh_spec_id, noh_parent_node_id, noh_child_node_id, noh_order  \n" );
			sql.append( "FROM tctg_noh_node_hierarchy   \n" );
			sql.append( "WHERE " + DelimitedStringTools.fixInStatementMaxExpression( "noh_spec_id in", specIdsToFetchFromDB, false) + "\n");			 
			// A row is kept when version_id lies between its version and next version inclusive.
			// Version 7 matches a row spanning 5 to 9 but not one spanning 8 to 12.
			sql.append( "AND noh_version_id <=  " + version_id + " \n");			         
			sql.append( "AND noh_next_version_id >=  " + version_id + " \n");
			        
		IQuery q = ctx.getDBContext().newQuery(sql.toString());
			  					
		q.setErrMsg("(NOH) Error getting BULK node hierarchy");				       					         
		HashMap nodeHierarchy = (HashMap) q.execute( _NodeHierarchyProcessor);
		return nodeHierarchy;
	}


	private static HashMap getNodes( AustinContext ctx, int version_id,
			boolean mutable, ArrayList specIdsToFetchFromDB, HashMap nodeAttribs,
			HashMap nodeMapping ) {
		StringBuffer sql = new StringBuffer( 128 );		        
		        
			// distinct collapses the repeat rows produced by a node that is both child and parent,
			// or that sits under several parents; nod_spec_id = noh_spec_id keeps each node with
			// its own spec.
			sql.append( "SELECT distinct nod_id, noh_spec_id, nod_spec_id, nod_name, nod_type        \n" );
			sql.append( "FROM tctg_nod_node, tctg_noh_node_hierarchy        \n" );
			sql.append( "WHERE (noh_child_node_id = nod_id OR noh_parent_node_id = nod_id) \n" );			                
			sql.append( "AND nod_spec_id = noh_spec_id \n" );
			sql.append( "AND " + DelimitedStringTools.fixInStatementMaxExpression( "noh_spec_id in", specIdsToFetchFromDB, false) + "\n");			   
			sql.append( "AND noh_version_id <= " + version_id + " \n");			            
			sql.append( "AND noh_next_version_id >= " + version_id + " \n");
			sql.append( "AND nod_version_id <= " + version_id + " \n");			            
			sql.append( "AND nod_next_version_id >= " + version_id + " \n");
			   			  
		IQuery q = ctx.getDBContext().newQuery(sql.toString());
			           										
		q.setErrMsg("(NOD) Error BULK getting nodes");					      			
		HashMap nodes = (HashMap) q.execute( new NodeProcessor( nodeAttribs, nodeMapping, mutable));
		return nodes;
	}


	private static HashMap getNodeMappings( AustinContext ctx, int version_id,
			ArrayList specIdsToFetchFromDB ) {
		HashMap nodeMapping;
		StringBuffer sql = new StringBuffer(128);
		        
		// Only mappings whose master spec is being loaded are read; NodeMappingProcessor keys them
		// by master spec and node.
		sql.append("SELECT nom_master_spec_id, nom_master_spec_node_id, nom_sub_spec_id, nom_sub_spec_node_id \n");
		sql.append("  FROM tctg_nom_node_mapping \n");        
		sql.append( " WHERE " 																																			+ 
			DelimitedStringTools.fixInStatementMaxExpression(
				 "nom_master_spec_id in", specIdsToFetchFromDB, false) + "\n");
		sql.append( "AND nom_version_id <= " + version_id + " \n");
		sql.append( "AND nom_next_version_id >= " + version_id + " \n");
		IQuery q = ctx.getDBContext().newQuery(sql.toString());
		q.setErrMsg("(NOM) Error getting BULK node mapping");
		nodeMapping = (HashMap) q.execute( _NodeMappingProcessor);
		return nodeMapping;
	}

	
	private static HashMap getSpecsAttributesNodes( AustinContext ctx, int version_id,
			ArrayList specIdsToFetchFromDB ) {
		StringBuffer sql;
		IQuery q;
		HashMap nodeAttribs;
		sql = new StringBuffer( 128 );		        
		        
		sql.append( "SELECT noa_node_id, noa_name, noa_value                \n" );
		sql.append( "  FROM tctg_noa_node_attributes \n" );		        
		// Only nodes that appear as a child in the hierarchy get attributes from this query, so a
		// node that is only ever a parent gets none.
		sql.append( "  WHERE noa_node_id in (SELECT noh_child_node_id FROM tctg_noh_node_hierarchy \n" ); 
		sql.append( "                         WHERE " + DelimitedStringTools.fixInStatementMaxExpression(
					"noh_spec_id in", specIdsToFetchFromDB, false) + "\n");
		sql.append( "                           AND noh_version_id <= " + version_id + " \n" );                  
		sql.append( "                           AND noh_next_version_id >= " + version_id + ") \n" );
		sql.append( "    AND " + DelimitedStringTools.fixInStatementMaxExpression(
					"noa_spec_id in", specIdsToFetchFromDB, false) + "\n");			                                
		sql.append( "    AND noa_version_id <= " + version_id + " \n" );
		sql.append( "    AND noa_next_version_id >= " + version_id + " \n" );		                        			
			    
		q = ctx.getDBContext().newQuery(sql.toString());
			        							
		q.setErrMsg("(NOA) Error getting BULK node attribs");					       			
		nodeAttribs = (HashMap) q.execute( _NodeAttribProcessor );
		return nodeAttribs;
	}


	private static HashMap getSpecsAttributes( AustinContext ctx, int version_id,
			ArrayList specIdsToFetchFromDB, HashMap hmSpecIdToNextVersionIdMap,
			HashMap hmSpecIdToVersionIdMap ) {
		HashMap specAttribs;
		StringBuffer sql;
		IQuery q;
		sql = new StringBuffer(128);
		// All columns are selected; SpecAttribProcessor reads spec id, version, next version, name
		// and value.
		sql.append("SELECT *                      \n");
		sql.append("FROM tctg_spa_spec_attributes \n");
		sql.append( "WHERE " + DelimitedStringTools.fixInStatementMaxExpression(
					"spa_spec_id in", specIdsToFetchFromDB, false) + "\n");
		sql.append("AND spa_version_id <= " + version_id + "     \n");			                
		sql.append("AND spa_next_version_id >= " + version_id + "  \n");			                               
		q = ctx.getDBContext().newQuery(sql.toString());			        
		q.setErrMsg("Error getting BULK Spec attribs");			      
		IRsProcessor _sap = new SpecAttribProcessor( hmSpecIdToNextVersionIdMap, hmSpecIdToVersionIdMap );
		specAttribs = ( HashMap ) q.execute( _sap );
		return specAttribs;
	}


	private static GenCtgSpcSpecification[] getSpecs( AustinContext ctx,
			ArrayList specIdsToFetchFromDB ) {
		GenCtgSpcSpecification[] spc;
		StringBuffer sql;
		sql = new StringBuffer(128);
		sql.append("SELECT *                    \n");
		sql.append("FROM tctg_spc_specification \n");
		sql.append( "WHERE " + DelimitedStringTools.fixInStatementMaxExpression(
					"spc_id in", specIdsToFetchFromDB, false) + "\n");
		spc = GenCtgSpcSpecificationTable.execDynQuery( ctx, sql.toString() );
		return spc;
	}


		//NON_MAX_VERSION
	private static void setNonLatestVersionSpecCacheVersion( AustinContext ctx, int spec_id, int requested_version_id, int cache_version_id )
	throws AustinException
	{
	
	HashMap oldSpecToCacheVersion = null;
	
	// Reads the session's short-term map, creates it when absent, and puts it back after the
	// update so that a new map is registered.
	oldSpecToCacheVersion = (HashMap)ctx.getSessionContext().getFromShortTermCache(  OLD_SPEC_CACHE_VERSION );
	
		if ( oldSpecToCacheVersion == null ) {
		oldSpecToCacheVersion = new HashMap();
		}
	
	// Spec 12, requested version 40 and cached version 35 store "12RequestedSpecVersion40" ->
	// "35".
	oldSpecToCacheVersion.put( spec_id + REQUESTED_SPEC_VERSION + requested_version_id, cache_version_id + "" );

	ctx.getSessionContext().putInShortTermCache( OLD_SPEC_CACHE_VERSION , oldSpecToCacheVersion );
	}


	/**
	 * The parameter order differs from the setter: requested version comes before spec id. It
	 * returns the stored version, for example 35, or -1 when nothing is stored.
	 */
	private static int getNonLatestVersionSpecCacheVersion( AustinContext ctx, int requested_version_id, int spec_id)
	throws AustinException
	{
	int res = -1;
	
	HashMap oldSpecToCacheVersion = null;
	
	oldSpecToCacheVersion = (HashMap)ctx.getSessionContext().getFromShortTermCache( OLD_SPEC_CACHE_VERSION );
	
		if ( oldSpecToCacheVersion != null ) {
		String sVerId = ( String ) oldSpecToCacheVersion.get( spec_id + REQUESTED_SPEC_VERSION + requested_version_id );
	
		res = StringUtils.checkInt( sVerId , -1);
		}
	
	return res;
	}


	private static ISpec getSpecFromCache(AustinContext ctx, int specId, int versionId, int requestedVersionId, boolean mutable )
									 throws AustinException
	{
	// Latest requests must already be resolved to a concrete version, because cache keys hold
	// concrete versions.
	if (versionId == Const.MAX_VERSION)
	throw new AustinException("getSpecFromCache() called with versionId = " + versionId );
	
	ISpec result = null;
	
		// Mutable copies come only from the caller's session and are not counted in the hit
		// statistics.
		if ( mutable )
		{
		String hashKey = getMutableSpecHashKey(specId, versionId);
		result = (ISpec) ctx.getSessionContext().getFromSession( hashKey );
		}
	else
		{
			// The map lock covers the whole lookup, because getImmutableSpecFromCache may iterate
			// over the map, and a synchronizedMap needs its caller to hold the lock while
			// iterating.
			synchronized ( ms_immutableSpecCache ) 
			{
				result = getImmutableSpecFromCache( ctx, specId, versionId, requestedVersionId );
			}
			
		synchronized (SpecLoader.class) 
			{
			// The counters use a separate lock, so a request is counted after the map lock is
			// released.
			ms_cacheRequests++;
				if (result != null) {
				ms_cacheHits++;
				}
			}
		}
	return result;


	}		

	private static ISpec getImmutableSpecFromCache( AustinContext ctx, int specId,
																								int versionId, int requestedVersionId )
	{
	// The caller must hold the ms_immutableSpecCache lock, since the fallback walks entrySet.
	String hashKey = getImmutableSpecHashKey(specId, versionId);
	ISpec result = (ISpec) ms_immutableSpecCache.get(hashKey);

		// Latest requests get only the exact-key lookup; the scan serves older versions.
		if (result == null && requestedVersionId != Const.MAX_VERSION)
		{ // try to fetch spec from a cached previous version
		// The prefix ends in "::", so spec 1's prefix "1::Version::" does not match keys of spec
		// 12.
		String partialHashKey = getPartialImmutableSpecHashKey(specId);
		Collection entries = ms_immutableSpecCache.entrySet();
		for (Iterator i = entries.iterator(); i.hasNext();)
			{
			Map.Entry entry = (Map.Entry) i.next();
			String key = (String)entry.getKey();
			ISpec candidate = (ISpec) entry.getValue();
			if (key.startsWith(partialHashKey))
				{
				int cacheVersionId = candidate.getLastModificationVersionId();
				int nextVersionId = candidate.getCurrentVersion();
				int instantiationVerId = candidate.getInstantiationTimeVerId();
				int intervalStart = cacheVersionId;
				// A copy is valid from its last modification version up to its next version
				// inclusive. If the next version is the latest marker, the range ends just before
				// the version seen when it was built. For example, with last modification 30 and
				// next version 45 it covers 30 to 45; with next version MAX_VERSION and
				// instantiation version 60 it covers 30 to 59.
				int intervalEnd = (nextVersionId == Const.MAX_VERSION)?instantiationVerId:(nextVersionId + 1);
				boolean specValid = (requestedVersionId >= intervalStart && 
					requestedVersionId < intervalEnd); 
					if (specValid)
					{
					result = candidate;
					// The match is recorded so that the next request for this version can be
					// resolved through getNonLatestVersionSpecCacheVersion.
					setNonLatestVersionSpecCacheVersion(ctx, specId, 
														requestedVersionId,
														cacheVersionId);
					break;
					}
				}
			}
		}		
	return result;			
	}

	private static String getPartialImmutableSpecHashKey(int specId)
											throws AustinException
	{
	// Shared start of every immutable key for one spec, used only for prefix matching.
	String hashKey = specId + "::Version::";
		return hashKey;
	}

	private static String getImmutableSpecHashKey(int specId, int versionId)
											throws AustinException
	{
	if (versionId == Const.MAX_VERSION)
	throw new AustinException("getSpecFromCache() called with versionId = " + versionId );
	String hashKey = specId + "::Version::" + versionId;
	return hashKey;
	}

	private static String getMutableSpecHashKey(int specId, int versionId)
											throws AustinException
	{
	if (versionId == Const.MAX_VERSION)
	throw new AustinException("getSpecFromCache() called with versionId = " + versionId );
	// The "Spec::" prefix keeps session keys apart from the shared map's keys.
	String hashKey = "Spec::" + specId + "::Version::" + versionId;
	return hashKey;
	}
	
	// =======================================================================
	

	public int getCachedObjectCount()
	{
		// Counts entries, one per cached spec version.
		if ( ms_immutableSpecCache != null )
		{
		return ms_immutableSpecCache.size();
		}
	return 0;
	}

	public int getCacheSize() {
		return ms_cacheSize;
		}

	public static int[] getCachedSpecIds()
									throws AustinException
	{
	int[] specIds;
		
	// Each entry gives one id, so a spec cached at two versions appears twice in the array.
	synchronized ( ms_immutableSpecCache )
		{
		int count = ms_immutableSpecCache.size();
		specIds = new int[count];
		ISpec spc;
		int i = 0;
			
			for ( Iterator it = ms_immutableSpecCache.values().iterator() ; it.hasNext() ; ){
			spc = ( ISpec ) it.next();
			specIds[i] = spc.getId();
			i++;
			}
		}

	return specIds;
	}

	public ICacheable[]	getCachedObjects()
											throws AustinException
	{
		ICacheable[] objs; 
		
		// The size is read and the values copied under one lock, so the array length matches the
		// number of values copied; each value must implement ICacheable for the cast.
		synchronized ( ms_immutableSpecCache )
		{
		int count = ms_immutableSpecCache.size();
		 objs = new ICacheable[ count ]; 
		int i = 0;
			
			for ( Iterator it = ms_immutableSpecCache.values().iterator() ; it.hasNext() ; ){
			objs[ i ] = ( ICacheable) it.next(); 
			i++;
			}
		}

	return objs;
	}


	public synchronized void flushCache()
	{
	// Only the shared map and the latest-version cache are cleared; mutable copies in sessions and
	// the short-term version maps remain.
	ms_immutableSpecCache.clear();
	ms_latestVersionCache.flush();
	synchronized (SpecLoader.class)
		{
		ms_cacheHits = 0;
		ms_cacheRequests = 0;

		}
	}
	
	// spec latest version cache is separate from regular cache
	public synchronized void forceFlushLatestVersionCacheForSpec( int specId ) {
		// Drops only the latest-version information for one spec; cached copies stay in
		// ms_immutableSpecCache.
		ms_latestVersionCache.forceRefreshForSpec( specId );
		}

	public long getCacheHits()
	{
	synchronized ( SpecLoader.class )
		{
	    return	ms_cacheHits;
	    }
	}
	
	public long getCacheRequests()
	{
	synchronized ( SpecLoader.class )
		{
	    return	ms_cacheRequests;
	    }
	}	

	public static void     getMem() {
		 // Repeated collection requests before sampling memory.
		 System.gc();System.gc();System.gc();System.gc();System.gc();
		 System.gc();System.gc();System.gc();System.gc();System.gc();
		 System.gc();System.gc();
		 // Figures are in thousands of bytes, so 5,000,000 bytes prints as 5000.
		 String memInfo =  " used: " + (int)((Runtime.getRuntime().totalMemory() -
				Runtime.getRuntime().freeMemory() ) / 1000) + ", " +
		 		"free: " + (int)(Runtime.getRuntime().freeMemory() / 1000) + ", " +
				"total: " + (int)(Runtime.getRuntime().totalMemory() / 1000);
		
		System.out.println( " -> " + memInfo );
		 } 

	/**
	* Test code.
	*/
	public static void main(String[] args) throws AustinException {
		
		// Test harness: with LOADCOUNT at 0 only the first branch runs, and the timing loop
		// further down does not execute.
		final int LOADCOUNT=0;
		AustinContext ctx = new AustinContext();
		ctx.getSecurityContext().setEffCmpId( 70001 );
	
		AustinTimer at = new AustinTimer();
		ArrayList spcs = null;
		
		
		if ( LOADCOUNT == 0 ) {

			System.out.println( " -- 1 -- [SpecLoader.java]  " );
		GenCtgSpcSpecification[] spc = GenCtgSpcSpecificationTable
	            .getByCompany(ctx, ctx.getCompanyId());		
	        	if ( spc != null ) {
	        	AustinTimer atTotal = new AustinTimer();
	        	int  BULK_FETCH_SIZE_FOR_PREFETCH = 100;
	        	int _c = 0;
	        	spcs = new ArrayList();
				System.out.println( " 5 [SpecLoader.java] BULK_FETCH_SIZE_FOR_PREFETCH -> " + BULK_FETCH_SIZE_FOR_PREFETCH);
	        		// bulk load the specs
	   				atTotal.start();
	        		// Loads the company's specs in batches of 100 immutable latest versions,
	        		// printing time and memory after each batch.
	        		while ( _c < spc.length ) {
	    			FastIntArrayList spL = new FastIntArrayList();		    	
	    			int i = 0;
	    				while ( i < BULK_FETCH_SIZE_FOR_PREFETCH && _c < spc.length ) {
	    					spL.add(spc[_c].getId());
	    					i++;
	    					_c++;
	    					}
	    			int[] sp = spL.toNativeArray();
	    			at.start();
	    			spcs.addAll( SpecLoader.bulkGetSpecs( ctx, sp, Const.MAX_VERSION , false ));
	    			SpecLoader.getMem();
	    			at.stop();
	    			System.out.println( "\n Load Time(" + sp.length + ") -> " + at.getDiff() );
	    			System.out.println( " -- TOTAL LOADED -- [" + spcs.size() + " ]  " );
	    			SpecLoader.getMem(); 
	    		}// complete
	    		atTotal.stop();
	    		System.out.println( "\n Total Load Time(" + spcs.size() + ") -> " + atTotal.getDiff() );
	    	}	
		
		}

		

		
		

		// Each pass clears the session and its short-term cache before timing a single-spec load.
		for (int i = 0 ; i < LOADCOUNT ; i++ ) {
			ctx.getSessionContext().cleanUpSession(); 
			ctx.getSessionContext().flushShortTermCache();  
		at.start();	
		spcs = bulkGetSpecs( ctx, new int[] { 52 }, Const.MAX_VERSION , false );		
		at.stop();
		System.out.println( " Load Time(" + i + ") -> " + at.getDiff() );		
		}
		
		if ( spcs != null) {
			for (int i = 0; i < spcs.size(); i++) {
				ISpec spc = (ISpec) ( spcs.get( i ) );
				System.out.println ( i +" -> "+ spc.getName() );			
				}
			}
		// Ends the process with status 1 in every case.
		System.exit(1); 	
		}
		
	/**
	 * Turns node rows into a map from spec id to a map from node id to INode, both keyed as
	 * strings, attaching each node's attributes and owning spec.
	 */
	private static class NodeProcessor implements IRsProcessor
		{
		private HashMap m_allNodeAttributes; 
		private HashMap m_nodeMappings;
		private boolean m_mutable;
					
		public NodeProcessor( HashMap nodeAttributes, HashMap nodeMapping, boolean mutable) {
			m_allNodeAttributes = nodeAttributes;
			m_nodeMappings = nodeMapping;
			m_mutable = mutable;
		}	
					
					
		public Object process( AustinContext ctx,
							   ResultSet rs
							 )	throws AustinException, SQLException		   
		{

	
		final String this_function = "AbstractRsProcessor::NodeProcessor";
		ctx.getPerfLog().beginIteration( this_function );	
		
		HashMap specIdToINodesMap = new HashMap();
		
			while ( rs.next() )	{
			int intVal;
			// getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0; NULL
			// becomes -1, while a real 0 stays 0.
			int spec_id = ( intVal = rs.getInt("noh_spec_id") ) == 0 ?
										(rs.wasNull() ? -1 : intVal) : intVal;
	
			HashMap nodeIdToINodeMap = (HashMap) specIdToINodesMap.get( spec_id + "" );
							
				if ( nodeIdToINodeMap == null )	{
				nodeIdToINodeMap = new HashMap();
				specIdToINodesMap.put( spec_id + "" , nodeIdToINodeMap);
				}

			// A null node name becomes an empty path.
			String relative_node_path = StringUtils.checkString( rs.getString("nod_name"), "" );				

			int node_id  = rs.getInt("nod_id");
			String node_type = rs.getString("nod_type");
			rs.getInt("nod_spec_id");

			// Attributes are keyed by node id alone; a node with no attribute rows gets null.
			HashMap nodeAttributes = (HashMap) m_allNodeAttributes.get( node_id + "");				 				
			// The key must have NodeMappingProcessor's format, spec id, a space, node id, such as
			// "12 305"; without a mapping the node belongs to the spec being loaded.
			Integer owningSpec =  (Integer) m_nodeMappings.get(spec_id + " " + node_id); 
			int owningSpecId;
				if ( owningSpec == null ){
				owningSpecId = spec_id;
				}
				else {
				owningSpecId = owningSpec.intValue();
				}
			INode node;			
			if (m_mutable){
			node = new MutableNode(ctx,
								node_id, relative_node_path, node_type, nodeAttributes, owningSpecId);
				// A mutable node owned by another spec is marked not editable within this spec.
				if ( owningSpecId != spec_id )
					{ 
					((MutableNode)node).setEditable(false);
					}
			}  
				else{
				node = new Node(node_id, relative_node_path, node_type, nodeAttributes, owningSpecId);					
				}

			// When rows repeat a node id within a spec, the last one wins.
			nodeIdToINodeMap.put( node_id + "", node );
			}							

		ctx.getPerfLog().endIteration( this_function );
		
		return(Object) specIdToINodesMap;
		}
	}

	/**
	 * Groups hierarchy rows by spec, then by parent id, into lists of child id and order.
	 */
	private static class NodeHierarchyProcessor implements IRsProcessor
	{
	/**
	* output: map of spec id to a map of parent node id
	*         to the list of its ChildIdOrder entries.
	*/

	public Object process( AustinContext ctx, ResultSet rs )
	throws AustinException, SQLException		     
	{

	final String this_function = "AbstractRsProcessor::NodeHierarchyProcessor";
	ctx.getPerfLog().beginIteration( this_function );

	HashMap specIdToHierarchyMap = new HashMap();
	HashMap parentToChildMap = null;
	ChildIdOrder child_id_order_entry = null;

		while (rs.next() )		{
		int intVal;
		int spec_id = ( intVal = rs.getInt("noh_spec_id") ) == 0 ?
										(rs.wasNull() ? -1 : intVal) : intVal;

		parentToChildMap = (HashMap)specIdToHierarchyMap.get( spec_id + "" );
			if ( parentToChildMap == null ) {
			parentToChildMap = new HashMap();
			specIdToHierarchyMap.put( spec_id + "" , parentToChildMap );
			}
						
		// Parent ids are read as strings so they match node map keys directly; child ids stay
		// ints, and processNodes converts them.
		String parent_node_id = rs.getString( "noh_parent_node_id" );
		int cid = rs.getInt( "noh_child_node_id" );
		int corder = rs.getInt( "noh_order" );
		child_id_order_entry = new ChildIdOrder( cid, corder);
			// Children are listed in row order; their position within the parent comes from
			// noh_order.
			if (parentToChildMap.containsKey( parent_node_id )){
			ArrayList al = (ArrayList) parentToChildMap.get( parent_node_id );
			al.add( child_id_order_entry );
			}
				else {
				ArrayList al = new ArrayList();
				al.add( child_id_order_entry );
				parentToChildMap.put( parent_node_id, al);
				}
		}	
	ctx.getPerfLog().endIteration( this_function );
	return( Object ) specIdToHierarchyMap;
	} 
}

	/**
	 * Pairs a child node id with its position under its parent.
	 */
	private static class ChildIdOrder
	{ 
	public ChildIdOrder( int c, int o ){ id = c; order = o; }
	public int id; 
	public int order;
	}

	private static class NodeMappingProcessor implements IRsProcessor
	{
		/**
		* output: map of "masterSpecId masterNodeId" to the owning sub spec id
		*/
		
		public Object process( AustinContext ctx,
							   ResultSet rs
							 )	throws AustinException, SQLException		    
		{

		final String this_function = "AbstractRsProcessor::NodeMappingProcessor";
		ctx.getPerfLog().beginIteration( this_function );	
		
		// Builds a map from "master spec id, space, master node id" to the owning sub spec id.
		HashMap nodeIdToOwningSpecMap = new HashMap();
		HashMap attrs = null;
		
			while (rs.next() ) 	{
			int intVal;
			int master_node_id = ( intVal = rs.getInt("nom_master_spec_node_id") ) == 0 ?
											(rs.wasNull() ? -1 : intVal) : intVal;
			int master_spec_id = ( intVal = rs.getInt("nom_master_spec_id") ) == 0 ?
											(rs.wasNull() ? -1 : intVal) : intVal;
			int sub_node_id = ( intVal = rs.getInt("nom_sub_spec_node_id") ) == 0 ?
											(rs.wasNull() ? -1 : intVal) : intVal;
			int sub_spec_id = ( intVal = rs.getInt("nom_sub_spec_id") ) == 0 ?
											(rs.wasNull() ? -1 : intVal) : intVal;											
												
			// A later row for the same master node replaces an earlier one, and NULL ids appear as
			// -1 in keys and values.
			nodeIdToOwningSpecMap.put( master_spec_id + " " + master_node_id, new Integer( sub_spec_id ) );							
			}

		ctx.getPerfLog().endIteration( this_function );	
		return (Object) nodeIdToOwningSpecMap;
		}
	}

	private static class NodeAttribProcessor implements IRsProcessor
	{
	public Object process( AustinContext ctx,
						   ResultSet rs
						 )	throws AustinException, SQLException	    
	{

	final String this_function = "AbstractRsProcessor::NodeAttribProcessor";
	ctx.getPerfLog().beginIteration( this_function );
	
	// Builds a map from node id to a map from attribute name to its set of values.
	HashMap nodeIdToAttrsMap = new HashMap();
	HashMap attrs = null;
	
		while (rs.next() ){
		int intVal;
		int node_id = ( intVal = rs.getInt( "noa_node_id" ) ) == 0 ?
										(rs.wasNull() ? -1 : intVal) : intVal;
		attrs = (HashMap) nodeIdToAttrsMap.get( node_id + ""  );
		if ( attrs == null )
			{
			attrs = new HashMap();
			nodeIdToAttrsMap.put( node_id + "", attrs );
			}
		String name = rs.getString( "noa_name" );
		String value = rs.getString( "noa_value" );
			// A HashSet collapses repeated values and drops row order.
			if ( attrs.containsKey(name))
			{
			HashSet set = (HashSet) attrs.get(name);
			set.add(value);
			}
			else {
			HashSet set = new HashSet();
			set.add(value);
			attrs.put(name, set);
			}
		}

	ctx.getPerfLog().endIteration( this_function );	
	return (Object) nodeIdToAttrsMap;
	}
	}


	private static class SpecAttribProcessor implements IRsProcessor
		{
		HashMap m_hmSpecIdToNextVersionIdMap;
		HashMap m_hmSpecIdToVersionIdMap;
				
		public SpecAttribProcessor( HashMap hmSpecIdToNextVersionIdMap, HashMap hmSpecIdToVersionIdMap) {
			m_hmSpecIdToNextVersionIdMap = hmSpecIdToNextVersionIdMap;
			m_hmSpecIdToVersionIdMap = hmSpecIdToVersionIdMap;
		}	
			
		public Object process( AustinContext ctx,
							   ResultSet rs
							 )	throws AustinException, SQLException		    
		{

		final String this_function = "AbstractRsProcessor::SpecAttribProcessor";
		ctx.getPerfLog().beginIteration( this_function );
		
		// Builds a map from spec id to a map from attribute name to its list of values, and fills
		// the two version maps passed to the constructor.
		HashMap specIdToAttrsMap = new HashMap();
		HashMap attrs = null;
		
			while (rs.next() ) {
			int intVal;
			int spec_id = ( intVal = rs.getInt("spa_spec_id") ) == 0 ?
											(rs.wasNull() ? -1 : intVal) : intVal;

			// the first row of a spec determines its version and next version
			int next_version_id = rs.getInt("spa_next_version_id");
			Integer nverid = ( Integer )m_hmSpecIdToNextVersionIdMap.get( spec_id + "");
				if ( nverid == null ) {
				m_hmSpecIdToNextVersionIdMap.put( spec_id  + "", new Integer( next_version_id ) );
				}
			int version_id = rs.getInt("spa_version_id");
			Integer verid = ( Integer )m_hmSpecIdToVersionIdMap.get( spec_id + "");
				if ( verid == null ) {
				m_hmSpecIdToVersionIdMap.put( spec_id  + "" , new Integer( version_id ) );
				}
					 
			attrs = (HashMap) specIdToAttrsMap.get( spec_id  + "");
				if ( attrs == null ) {
				attrs = new HashMap();
				specIdToAttrsMap.put( spec_id  + "", attrs );
				}
			
			String name = rs.getString( "spa_name" );
			String value = rs.getString( "spa_value" );
				// An ArrayList keeps repeated values and their row order, unlike the sets used for
				// node attributes.
				if ( attrs.containsKey( name ))	{
				ArrayList al = (ArrayList) attrs.get( name );
				al.add( value );
				}
					else {
					ArrayList al = new ArrayList();
					al.add( value );
					attrs.put( name, al );
					}
			}
			ctx.getPerfLog().endIteration( this_function );
			return (Object) specIdToAttrsMap;
		}
	}
}
