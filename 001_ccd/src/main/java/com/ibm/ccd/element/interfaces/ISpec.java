package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enums.gen.SpecTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntHashSet;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.serialized.common.PosPath;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

/**
 * Read side of a spec: identity, node lookup, attribute access and locales.
 */
public interface ISpec extends ISpecDriven, IVersioned, ICacheable {
	

	
	
	final public static String copyright =
		"Licensed Material - Property of IBM , 5724-I68. "+
		"Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "+
		"US Government Users Restricted Rights - Use, duplication or disclosure "+
		"restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Separates parts of a spec path; node paths inside a spec use "|" instead.
	 */
	final public static String SPEC_DELIMITER = "/";
	final public static Boolean UNSET_VALUE = null;
	
	/**
	 * Message id, with "[*]" as the fallback text for generated group names.
	 */
	final public static String GENERATED_GROUP_NAME_MSG_ID = "SPEC_INFO_GENERATED_GROUP_NAME";
	final public static String GENERATED_GROUP_NAME = "[*]";
	
	public int getId();
	public String getName();
	public String getType();
	public SpecTypeEnum getSpecType();
	
	/**
	 * The foreign key to company table
	 */
	public int getCompanyId();
	

	/**
	 * Versions can throw when looked up; getLastModificationVersionId cannot.
	 */
	public int getCurrentVersion () throws AustinException;
	public int getLastModificationVersionId(); 
	public boolean isAdvanced () throws AustinException;
	public boolean isLocalized();
	public boolean isLocalizeable();
	public boolean isLinkable ();
	public boolean allowsUniqueness();
	public boolean allowsEditability();
	public boolean allowsNonPersisted();
	public boolean allowsHidden();
	public boolean allowsIndexed();

	/**
	 * Names of all attributes set on the spec.
	 */
	public String[] getAttributeNames() 	throws AustinException;
	



	/**
	 * Single-value read; multi-value attributes use getAttributeValues.
	 */
	public String getAttributeValue (String sName) 	throws AustinException;

	/**
	 * Getter for attribute values for the passed in name. 
	 * Interface returns an arraylist of strings if multiValued, else a list with a single value. 
	 */
	public ArrayList getAttributeValues (String sName);
	
	/**
	 * Return primary key node id or -1 if no primary (i.e help)
	 * ONLY for old usage (& html requirement)
	 */
	public int getPrimaryKeyNodeId ();
	
	/**
	 * Node form of getPrimaryKeyNodeId, and it can throw.
	 */
	public INode getPrimaryKeyNode() 
		throws AustinException;
	
	/**
	 * return the pk path set or if no pk set, return @primKeyName.
	 */
	public String getPrimaryKeyAttributePath() throws AustinException;
		
	/**
	 * Map keyed by node path.
	 */
	public HashMap getPathMap () throws AustinException;
	/**
	 * Number of nodes in the spec.
	 */
	public int getNodeCount() 
		throws AustinException;
	
	/**
	 * Nodes marked unique.
	 */
	public ArrayList getUniqueNodes ()
		throws AustinException; 

	/**
	 * Nodes that may occur more than once.
	 */
	public ArrayList getMultiOcurringNodes ()
		throws AustinException;	
	/**
	 * If the spec is non-localized, 
	 * 1) return the current user's default locale
	 * 2) else, get all the element locales of the nodes, and build a set. 
	 * @throws AustinException 
	 **/
	public Set getLocales(AustinContext context) throws AustinException;
	/**
	 * Checks whether one locale is in use for the given context.
	 */
	public boolean isUsingLocale(AustinContext context, Locale locale)	throws AustinException;
	/**
	 * Default locale of the spec.
	 */
	public Locale getDefaultLocale() throws AustinException;
	
	/**
	 * Nodes keyed by int node id.
	 */
	public FastIntObjectHashMap getNodes() 	throws AustinException;
	/**
	 * Plain list and ordered list of the same nodes.
	 */
	public ArrayList getNodeList() 	throws AustinException;
	public ArrayList getOrderedNodeList()
		throws AustinException;
	/**
	 * Sequence-type nodes.
	 */
	public ArrayList getSequenceNodes()
		throws AustinException;
	
	/**
	 * Lookup by id or by path.
	 */
	public INode getINode(int id)
		throws AustinException;
	public INode getINode(String path)
		throws AustinException;
	
	/**
	 * Top node of the tree.
	 */
	public INode getRootNode() 
		throws AustinException;
	
	/**
	 * Returns a map of all entry nodes associated with this spec.
	 * @return map of node id -> node name
	 */
	public HashMap getAttributeNodeNames() 	throws AustinException;
	

	
	/**
	 * Retrieves the node id for the specified node path.
	 * @param path node path
	 * @return
	 */
	public int getNodeIdFromPath(String path) 
		throws AustinException;
	
	/**
	 * Same as getNodeIdFromPath(String) **except** it throws excep if node id not found
	 * Get the Node Id of each path. These paths can only defined to the "relative path" level,
	 * and any position or occurrence found in the path is ignored. 
	 * @param sRelativePaths array of paths of the node w/o spec name like quote|itemNo
	 * @return
	 * @throws AustinException
	 */
	public int[] getNodeIdFromPath (String[] sRelativePaths) throws AustinException;
	
	/**
	 * return a string of all paths of nodes with values of nodename|path-attr
	 * i.e cover nodename|posiion|occurence
	 * @return
	 * @throws AustinException
	 */
	public String getAttrValueUsingPathAttr(String sPathAttr) throws AustinException;

	/**
	 * retrieves all attrvalues
	 * @param sPathAttr
	 * @return
	 * @throws AustinException
	 */
	public Set   getAttrValuesUsingPathAttr(String sPathAttr) throws AustinException;
	/**
	 * returns a list of UNIQUE attr pathsin sorted order by node id 
	 * @return
	 * @throws AustinException
	 */
	public ArrayList getOrderedAttributePathList() throws AustinException;
	/**
	 * The flag chooses whether nodes of every type are included, not only attributes; the
	 * no-argument form picks a default.
	 */
	public ArrayList getOrderedAttributePathList(boolean bAll) throws AustinException;
	/**
	 * ie leaves, in order of node id
	 * @return
	 */
	public ArrayList getOrderedAttributeNodeList() throws AustinException;
	/**
	 * Same flag as above.
	 */
	public ArrayList getOrderedAttributeNodeList(boolean bAll) throws AustinException;
	/**
	 * order of nodeid
	 */
	public ArrayList getOrderedAttributeList() throws AustinException;
	/**
	 * Same flag, for the attribute list.
	 */
	public ArrayList getOrderedAttributeList(boolean bAll) throws AustinException;
	
	/**
	 * Tells whether the spec holds the node, given by id or by path.
	 */
	public boolean definesNode(int nodeId) throws AustinException;
	public boolean definesNode(String path) throws AustinException;
	
	/**
	 * Nodes whose given facet has the value sVal.
	 */
	public ArrayList getNodesWithAttributeValue(SchemaFacetEnum attr, String sVal) 
		throws AustinException;
	/**
	 * The includeGroupings flag says whether grouping nodes count among the required nodes.
	 */
	public ArrayList getRequiredNodes(boolean includeGroupings) throws AustinException;
	/**
	 * Tells whether the spec is generated.
	 */
	public boolean isGenerated();
	/**
	 * Single-value string attributes, with flags for localized nodes and for indexed attributes only.
	 */
	public ArrayList getOrderedSingleValueStringAttributeList(boolean includeLocalizedNodes, boolean restrictToIndexedAttributes) throws AustinException;
	/**
	 * Version id recorded when the spec was created as an object.
	 */
	public int getInstantiationTimeVerId();
	
	/**
	 * WORKSPACE specs only. 
	 */
	public FastIntHashSet getAncestorIdsForRTSNodes();
	/**
	 * Turns an attribute path into a PosPath.
	 */
	public PosPath getPosPathFromAttributePath(String basePath);
}
