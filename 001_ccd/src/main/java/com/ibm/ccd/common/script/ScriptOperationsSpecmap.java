package com.ibm.ccd.common.script;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.SpecMapType;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.ISpecDriven;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A collection of static methods implementing the spec map related script
 * operations.
 * <p>
 * Each method takes the hash map managed by the <code>Interpreter</code> as
 * its first argument and returns an <code>Object</code> result.
 */
public class ScriptOperationsSpecmap {
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. "
		+ "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or "
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	// Initialize the logger.
	private static Logger logger = Logger.getLogger(ScriptOperationsSpecmap.class.getName());

	/////////////////////////////////////////////////////////////////////////////////////////////////
	// build SpecMap Methods
	/////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Given a source object and destination object, build a set of mappings
	 * by pairing the ordered attribute paths of both specs. Any existing spec
	 * map of the same name is deleted first.
	 * 
	 * @see ScriptOperationsSpec
	 * 
	 * @param hmContext  
	 *        the hash map used and managed by the <code>Interpreter</code> while the script is
	 *        running.
	 * @param sMapName  
	 *        name to assign to this specmap
	 * @param sMapType  
	 *        the type of this specmap
	 * @param srcObj  
	 *        the source object to map from
	 * @param dstObj  
	 *        the destination object to map to
	 * @param ctx
	 *            The <code>AustinContext</code> object to act on
	 * @return the new spec map
	 */
	public static Object buildTestSpecMap(HashMap hmContext, String sMapName, 
			String sMapType,
	        ISpecDriven srcObj, ISpecDriven dstObj, AustinContext ctx) {
		// Every path from here reaches end() unless an exception is thrown, which leaves the begin
		// without a matching end.
		ctx.getPerfLog().begin("Script::run::buildTestSpecMap");
		ISpecMap map = ctx.getCatalogMgr()
		        .getSpecMapByName( sMapName );
	   	
		// An existing map of this name is deleted with mode 1 before the new one is built, so the
		// name does not appear twice.
		if (map != null ) {
			map.toDB(1);
		}
		
		map = ctx.getCatalogMgr().newSpecMap( 
				sMapType, srcObj, dstObj );
		map.setName(sMapName);
		
		// do a simple match - zip through the elements
		ArrayList alSrc = srcObj.getSpec().getOrderedAttributePathList();
		ArrayList alDst = dstObj.getSpec().getOrderedAttributePathList();
		// Paths are paired by position and the loop stops at the shorter list; e.g. 5 source and 3
		// destination paths give 3 mappings.
		for (int i = 0; i < alSrc.size() && i < alDst.size(); i++) {
		    map.addMapping(("" + srcObj.getId()), (String) alSrc.get(i),
		            ("" + dstObj.getId()), (String) alDst.get(i));
		}		
		
		// Blank out the binary object.
		map.setMap(null);
		map.toDB(0);		
		ctx.getPerfLog().end("Script::run::buildTestSpecMap");
		
		return map;
	}

	/**
	 * Creates a new spec map. If a spec map of the same name exists, the new
	 * map takes over its id so that the old one gets overwritten when saved.
	 * 
	 * @param ctx
	 *            The <code>AustinContext</code> object to act on.
	 * @param hmContext  
	 *        the hash map used and managed by the <code>Interpreter</code> while the script is
	 *        running.
	 * @param sMapName  
	 *        name to assign to the spec map <string>
	 * @param sMapType  
	 *        type of SpecMap to be created <string>
	 * @param src  
	 *        The <code>ISpecDriven</code> acting as the map's source object
	 * @param dst  
	 *        The <code>ISpecDriven</code> acting as the map's destination object
	 * @return ISpecMap
	 */	
	public static Object newSpecMap(HashMap hmContext, String sMapName, 
			String sMapType,
	        ISpecDriven src, ISpecDriven dst, AustinContext ctx ) {
		
		// An unknown type is rejected before any lookup or creation takes place.
		if ( null == SpecMapType.getEnumFromDbName( sMapType ) ) {
			throw new AustinException("Spec Map Type :[" 
					+ sMapType + "] is Invalid.");
		}
		
		// look up any old spec map of this name
	    ISpecMap oldSpecMap = ctx
	                    .getCatalogMgr().getSpecMapByName( sMapName );	

		ISpecMap map = 
			ctx.getCatalogMgr().newSpecMap( sMapType, src, dst );		    
	    map.setName( sMapName );		
		
		// Reusing the old id makes a later save replace that map rather than adding a second map
		// with the same name.
		if ( null != oldSpecMap ) {
			// override the id so that old map will get overwritten.
			map.setId( oldSpecMap.getId() );
		}
		
		return map;
	}

	/**
	 * Gets the name of the given spec map.
	 * 
	 * @param hmContext  
	 *        the hash map used and managed by the <code>Interpreter</code> while the script is
	 *        running.
	 * @param specmap  
	 *        the spec map argument given
	 * @return The name of the specmap
	 */
	public static Object getDefaultSpecMapName(HashMap hmContext, ISpecMap specmap) {
		return specmap.getName();
	}

	/**
	 * Returns a reference to the spec map with the given name.
	 * <p>
	 * 
	 * @param hmContext  
	 *        the hash map used and managed by the <code>Interpreter</code> while the script is
	 *        running.
	 * @param sSpecMapName  
	 *        name of the specmap
	 * @param specmap
	 *            The <code>SpecMap</code> object returned when no other name
	 *            is given or when it already has the given name.
	 * @param ctx
	 *            The <code>AustinContext</code> object to act on.
	 * @return the reference to the spec map, if it was found; else <code>null</code>
	 */
	public static Object getSpecMapByName(HashMap hmContext, String sSpecMapName, 
			 ISpecMap specmap, AustinContext ctx) {
		ISpecMap map = null;
		
		// A lookup happens only for a non-empty name that differs from the given map's name;
		// otherwise the given map, possibly null, is returned.
		if ( (sSpecMapName != null) && (!"".equals(sSpecMapName) )
			&& ( specmap == null || !sSpecMapName.equals(specmap.getName()) )) { // was there anything given?
		    map = ctx.getCatalogMgr().
		                    	getSpecMapByName( sSpecMapName );
		} else {
			map = specmap; // default to the given object
		}
		
		return map;
	}
	
	/**
	 * Returns the source object of this spec map.
	 * 
	 * @param hmContext  
	 *        the hash map used and managed by the <code>Interpreter</code> while the script is
	 *        running.
	 * @see ISpecDriven
	 * @param specmap  
	 *        the spec map argument given
	 * @return <code>ISpecDriven</code> Reference to the sourceObject
	 * 
	 */
	public static Object getSpecMapSrcObject(HashMap hmContext, ISpecMap specmap) {
		return specmap.getSrcObject();
	}	

	/**
	 * Returns the destination object of this a spec map.
	 * 
	 * @param hmContext  
	 *        the hash map used and managed by the <code>Interpreter</code> while the script is
	 *        running.
	 * @param specmap  
	 *        the spec map argument given
	 * @return <code>ISpecDriven</code> Reference to the destination
	 */
	public static Object getSpecMapDstObject(HashMap hmContext, ISpecMap specmap) {
		return specmap.getDstObject();
	}

	/**
	 * Adds a source to destination mapping definition to the given mapping.
	 * The spec names are taken from the first path segment of each path.
	 * 
	 * @see ScriptOperationsSpec
	 * 
	 * @param hmContext  
	 *        the hash map used and managed by the <code>Interpreter</code> while the script is
	 *        running.
	 * @param map  
	 *        Reference to the SpecMap object.
	 * @param sSrcPath  
	 *        source element path where the mapping will begin
	 * @param sDstPath  
	 *        destination element path where the mapping will begin
	 * @param ctx
	 *            The <code>AustinContext</code> object to act on.
	 * @return <code>null</code>
	 */
	public static Object map(HashMap hmContext, ISpecMap map, 
			String sSrcPath, String sDstPath, 
	        AustinContext ctx) {

		// Src path is going to be of the form Spec_name/Root/element (i.e.
		// returnpolicy/returnpolicy/note)
		String sSrcSpecName = sSrcPath.substring(0, sSrcPath.indexOf("/"));
		// Each path must contain "/", since the spec name is the text before the first one;
		// without it substring throws.
		String sDstSpecName = sDstPath.substring(0, sDstPath.indexOf("/"));

		// Get the source and destination spec reference.
		IMutableSpec srcSpec = ctx.getCatalogMgr()
		        .getMutableSpecByName( sSrcSpecName, ctx.getCompanyId() );
		IMutableSpec dstSpec = ctx.getCatalogMgr()
		        .getMutableSpecByName( sDstSpecName, ctx.getCompanyId() );

		// Get all the ids we need to do this.
		int nSrcObjectId = srcSpec.getId();
		int nDstObjectId = dstSpec.getId();
		int nSrcNodeId = srcSpec.getNodeIdFromPath( sSrcPath );
		int nDstNodeId = dstSpec.getNodeIdFromPath( sDstPath );

		// For these map types one or both ends refer to the map's attached object instead of the
		// spec.
		if (map.getType().equals(SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM.db)) {
		    nDstObjectId = map.getDstObject().getId();
		} else if (map.getType().equals( SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM.db )) {
		    nSrcObjectId = map.getSrcObject().getId();			
		} else if (map.getType().equals( SpecMapType.CATALOG_CATALOG_MAP_ENUM.db )) {
		    nSrcObjectId = map.getSrcObject().getId();
		    nDstObjectId = map.getDstObject().getId();
		}

		map.addMapping(nSrcObjectId, nSrcNodeId, nDstObjectId, nDstNodeId);

		return null;
	}

	/**
	 * Save a modified or newly created SpecMap.
	 * 
	 * @param hmContext  
	 *        the hash map used and managed by the <code>Interpreter</code> while the script is
	 *        running.
	 * @param specMap  
	 *        The <code>ISpecMap</code> object to act on.
	 * @return <code>null</code>
	 */
	public static Object saveSpecMap(HashMap hmContext, ISpecMap specMap) {
		// Delete then insert, in this order, so saving replaces the stored records rather than
		// duplicating them.
		specMap.toDB( 1 ); // delete old record
		specMap.toDB( 0 ); // insert any new records.
		return null;
	}

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
