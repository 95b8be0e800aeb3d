/*
 * Holds a specification as a tree of nodes, indexed in two maps, one by full path and one by node
 * id, plus a map from spec-level attribute names to lists of string values. Nodes enter through
 * _addNode, which stores them in both maps and links each one to the parent found by cutting the
 * last segment off its path, so a parent must be added before its children. Most queries walk the
 * path map. Filtered lists go through an INodeFilter callback, and ordered lists place each node
 * at the array slot given by its order value. Derived values such as the primary key node,
 * required nodes, localization flags, position paths and ancestor ids of indexed nodes are
 * computed on first request and cached in fields. Capability checks switch on the spec type read
 * from the TYPE attribute.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.QueryXML;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.CommonAttributesEnum;
import com.ibm.ccd.common.enums.gen.NodeTypeEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.enums.gen.SpecAttributeEnum;
import com.ibm.ccd.common.enums.gen.SpecTypeEnum;
import com.ibm.ccd.common.error.Assertion;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntHashSet;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.gendb.GenCtgSpcSpecification;
import com.ibm.ccd.common.gendb.GenCtgSpcSpecificationTable;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.envexpimp.utils.ExpImpConstants;
import com.ibm.ccd.perf.common.MemoryMonitor;
import com.ibm.ccd.serialized.common.PosPath;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class Spec implements ISpec {

	public static final String copyright = "Licensed Material - Property of Sample Vendor , 5724-I68. Copyright Sample Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	public static final String CLASSNAME = Spec.class.getName();
	/**
	 * Used only by toString, to log a failure while rendering the root node.
	 */
	private static com.ibm.ccd.common.logger.Logger logger = com.ibm.ccd.common.logger.Logger.getLogger(CLASSNAME);

	/**
	 * Set in the constructor; id, name and company id are all read through this object.
	 */
	protected GenCtgSpcSpecification m_dbSpec;// holds all the persisted attrs of the spec
	protected int _order;
	/**
	 * May start as null; getHmAttributeValuesByAttributeNames installs an empty map on first
	 * access, so callers never see null.
	 */
	HashMap m_hmAttributeValuesByAttributeNames = null;//Cache. key: attr.name value: ArrayList of values
	/**
	 * Key: full node path; value: the Node. The root sits here under its own path. Node counts and
	 * most iterations are taken from this map, so a node missing here is invisible to them.
	 */
	protected HashMap m_hmNodeObjectByNodeFullPath = null;
	/**
	 * Non-root nodes with id -1 are kept out of this map, but the root is stored under its id even
	 * when that id is -1.
	 */
	protected FastIntObjectHashMap m_hmNodeObjectByNodeId = null;
	protected INode m_rootNode = null;
	/**
	 * Starts at Const.MAX_VERSION, which isLatest treats as the latest version; only _setVersionId
	 * changes it.
	 */
	public int m_browsingVersion = Const.MAX_VERSION;
	private int m_instantiationTimeVerId = -1;
	/**
	 * Overwritten by cache_version in the constructor.
	 */
	protected int m_lastModificationVersionId = Const.MAX_VERSION;

	/**
	 * isLocalized computes and stores a value only while this is null; any other value is returned
	 * as stored.
	 */
	protected Boolean m_cachedLocalized = ISpec.UNSET_VALUE;
	
	protected Boolean m_cachedLocalizeable = INode.UNSET_LOCALIZEABLE;
	
	/**
	 * Guards the lazy computation in getAncestorIdsForRTSNodes; the set is computed once per Spec
	 * instance.
	 */
	boolean m_computedRTSNodeIds = false;
	FastIntHashSet m_ancestorIdsForRTSNodes = null;

	/**
	 * Filled by getPrimaryKeyNode; if the lookup finds nothing it stays null, so the lookup is
	 * repeated on each call.
	 */
	protected INode m_cachedPrimaryKeyNode = null;
	
	//hold the list of nodes where minOccurs > 0
	private ArrayList m_requiredNodes;
	
	/**
	 * Reads of this cache are unsynchronized, and only the put is synchronized on the map.
	 */
	private Map m_posPathCache = new HashMap();
	/**
	 * Initial capacity for both node maps.
	 */
	public static final int DEFAULT_SPEC_NODE_CACHE_SIZE = 32;

	/**
	 * Builds an empty spec with id, company id, cache version and instantiation version all -1, an
	 * empty name and no attribute map.
	 */
	public Spec() throws AustinException {
		this(-1,-1,"",-1,null,-1);
	}

	/**
	 * Creates the empty node maps, keeps the caller's attribute map as the cache (null allowed),
	 * records cache_version as the last modification version, and wraps id, company and name in a
	 * new database object.
	 */
	public Spec(int id, int cmpId, String name, int cache_version, 
			HashMap attributeValueByAttributeNames, int InstTimeVerId)
	throws AustinException {
		m_hmNodeObjectByNodeId = new FastIntObjectHashMap(DEFAULT_SPEC_NODE_CACHE_SIZE);
		m_hmNodeObjectByNodeFullPath = new HashMap(DEFAULT_SPEC_NODE_CACHE_SIZE);
		m_lastModificationVersionId = cache_version;
		m_instantiationTimeVerId = InstTimeVerId;
		m_hmAttributeValuesByAttributeNames = attributeValueByAttributeNames;

		// Must run before anything reads the name, id or company id, because those getters read
		// through m_dbSpec.
		setSpecDBObject(new GenCtgSpcSpecification(cmpId, id,name,""));
		// Counts each constructed Spec in the memory monitor under this class name.
		MemoryMonitor.getAustinCounter().increment(CLASSNAME);
	}



	public int getInstantiationTimeVerId(){
		return m_instantiationTimeVerId;
	}

	/**
	 * Returns "" only when the attribute lookup throws; if TYPE is absent, getAttributeValue
	 * returns null and so does this method.
	 */
	public String getType() {
		String value = "";
		try {
			value = this.getAttributeValue("TYPE");
		} catch (AustinException e) {
			value = "";
		}
		return value;
	}

	public String getName() {
		return this.getSpecDBObject().getName();
	}
	
	/**
	 * Returns null when the table has no row for the id.
	 */
	public static String getNameById(AustinContext ctx,int spec_id) throws AustinException {
		GenCtgSpcSpecification genSpc = GenCtgSpcSpecificationTable.getById(ctx,spec_id);
		if(genSpc != null)
			return genSpc.getName();
		
		return null;
	}

	/**
	 * Looks the name up in the caller's company first, then under company id -2, and returns
	 * Checks.SPEC_ID_DEFAULT_VALUE if neither lookup finds a row.
	 */
	public static int getIdByName(AustinContext ctx, String name) throws AustinException {
		GenCtgSpcSpecification spc = GenCtgSpcSpecificationTable.getByName(ctx, ctx.getCompanyId(), name);
		if(spc == null)
			spc = GenCtgSpcSpecificationTable.getByName(ctx, -2, name);
		if(spc == null )
			return Checks.SPEC_ID_DEFAULT_VALUE;
		return spc.getId();
	}

	public int getId() {
		return getSpecDBObject().getId();
	}
	public int getSpecId()
	throws AustinException {
		return this.getId();
	}

	public ScriptContextEnum getScriptContextType() {
		return ScriptContextEnum.CURRENT_SPEC_ENUM;
	}

	public ISpec getSpec()
	throws AustinException {
		return this;
	}



	public int getCompanyId() {
		return this.getSpecDBObject().getCompanyId();
	}

	public int getLastModificationVersionId() {
		return m_lastModificationVersionId;
	}

	public int getVersionId() {
		return m_browsingVersion;
	}

	public GenCtgSpcSpecification getSpecDBObject() {
		return this.m_dbSpec;
	}

	/**
	 * Counts path-map entries, which include the root once it has been created.
	 */
	public int getNodeCount()
	throws AustinException {
		return this.getPathMap().size();
	}

	/**
	 * Collects nodes that are unique or primary key, in path-map iteration order.
	 */
	public ArrayList getUniqueNodes() throws AustinException {
		return this.getFilteredNodeList(new INodeFilter() {
			public void add(ArrayList al, INode node) throws AustinException {
				if(node.isUnique()|| node.isPrimaryKey()) {
					al.add(node);
				}
			}
		});

	}
	
	/**
	 * Collects nodes whose maximum occurrence is above one, in path-map iteration order.
	 */
	public ArrayList getMultiOcurringNodes() throws AustinException {
		return this.getFilteredNodeList(new INodeFilter() {
			public void add(ArrayList al, INode node) throws AustinException {
				if(node.getMaxOccurrence() > 1) {
					al.add(node);
				}
			}
		});
	}

    /**
     * Returns the live id map, so changes made by callers change this spec.
     */
    public FastIntObjectHashMap getNodes()
    throws AustinException {
        return this.m_hmNodeObjectByNodeId;
    }

	/**
	 * A new list in HashMap iteration order, not in node order.
	 */
	public ArrayList getNodeList()
	throws AustinException {
		return (new ArrayList(this.getPathMap().values()));
	}

	public ArrayList getSequenceNodes()
	throws AustinException {
		return this.getFilteredNodeList(new INodeFilter() {
			public void add(ArrayList al, INode node) throws AustinException {
				if(node.isSequence()) {
					al.add(node);
				}
			}
		});
	}


	Node createNode(int id, String name, String nodeType, HashMap attributes, int owningSpecId)
	throws AustinException {
		return new Node(id, name, nodeType, attributes, owningSpecId);
	}
	/**
	 * Creates the root lazily with id -1 and the spec name. _addNode passes a node that reports
	 * isRoot to _setRootNode, which sets m_rootNode.
	 */
	public INode getRootNode()
	throws AustinException {
		if (m_rootNode == null) {
			Node root = this.createNode(-1, this.getName(), NodeTypeEnum.ROOTNODE_ENUM.db, null,this.getSpecId());
			this._addNode(root);
		}
		return m_rootNode;
	}
	
	/**
	 * Returns null when no node is registered under this id.
	 */
	public INode getINode(int attr_id)
	throws AustinException {
		return (INode) this.getNodes().get(attr_id);
	}
	
	/**
	 * "" returns the root and may create it. Otherwise the path map is tried first, then the id
	 * map if the string passes Checks.isNodeIdValid; for example "12" with no node at path "12"
	 * resolves to the node with id 12.
	 */
	public INode getINode(String path_or_id)
	throws AustinException {
		if("".equals(path_or_id)){
            return this.getRootNode();
        }
        INode node = (INode) this.getPathMap().get(path_or_id);
        if(null == node && Checks.isNodeIdValid(path_or_id)){
			node = (INode) this.getNodes().get(Integer.parseInt(path_or_id));
		}
		return node;

    }

	public Set getAttrValuesUsingPathAttr(String pathattr) throws AustinException {
		int sep = pathattr.indexOf('@');
		if (sep == -1) {
			return null;
		}

		String path = pathattr.substring(0, sep);
		String attr_name = pathattr.substring(sep + 1, pathattr.length());

		INode node = getINode(path);

		if (node == null) {
			return null;
		}
		return new HashSet(node.getAttributeValues(attr_name));
	}
	
	/**
	 * Same path@attribute split as getAttrValuesUsingPathAttr, but returns the node's single value
	 * for the attribute.
	 */
	public String getAttrValueUsingPathAttr(String pathattr) throws AustinException {
		int sep = pathattr.indexOf('@');
		if (sep == -1) {
			return null;
		}

		String path = pathattr.substring(0, sep);
		String attr_name = pathattr.substring(sep + 1, pathattr.length());

		INode node = getINode(path);

		if (node == null) {
			return null;
		}
		return node.getAttributeValue(attr_name);
	}

	/**
	 * Uses the primary key node's path when its id is valid. The first PRIMARY_KEY attribute value
	 * is used only when the id is invalid, so a valid id with no matching node returns null.
	 */
	public String getPrimaryKeyAttributePath()
	throws AustinException 
	{
		int id = this.getPrimaryKeyNodeId();
		if(Checks.isNodeIdValid(id))
		{
			INode n= (INode)this.getNodes().get(id);
			if(n != null)
				return n.getPath();
		}
		else
		{
			ArrayList al =
        	this.getAttributeValues(CommonAttributesEnum.PRIMARY_KEY_ENUM.db);
			if(al != null && al.size()>0)
				return (String) al.get(0);
		}
       return null;
	}
	
	/**
	 * Resolves the PRIMARY_KEY attribute only when it has exactly one value. Because the value
	 * goes through getINode, it may be either a node path or a node id.
	 */
	public INode getPrimaryKeyNode() throws AustinException
	{
	   
	   if(m_cachedPrimaryKeyNode == null)
	   {
  	      ArrayList al = (ArrayList) this.getHmAttributeValuesByAttributeNames().
	         get(CommonAttributesEnum.PRIMARY_KEY_ENUM.db);
  	      if(al != null && al.size()== 1)
  	      {
  	          String db_attr = (String)al.get(0);
  	          m_cachedPrimaryKeyNode = this.getINode(db_attr);
  	      }
	   }
	    return m_cachedPrimaryKeyNode;
	}
	
	/**
	 * getPrimaryKeyNode declares AustinException but this method does not, which compiles only
	 * because AustinException is unchecked; any lookup failure propagates from here.
	 */
	public int getPrimaryKeyNodeId()
	{
	  INode node = this.getPrimaryKeyNode();
	  return node==null ? Checks.checkNodeId(null): node.getId();
	}


	/**
	 * Maps the decimal string of each attribute-type node's id to its name. The map is built from
	 * the id map, so nodes that were added with id -1 are not included.
	 */
	public HashMap getAttributeNodeNames()
	throws AustinException {
		HashMap attr_nodes = new HashMap();

		if (this.getNodes() != null) {
			Iterator i = this.getNodes().getIterator();
			while (i.hasNext()) {
				INode node = (INode) i.next();
				if ((null != node)
						&& (NodeTypeEnum.ATTRIBUTE_ENUM == node.getNodeType())) {
					attr_nodes.put(new StringBuffer().append(node.getId())
							.append("").toString(), node.getName());
				}
			}
		}

		return attr_nodes;
	}

	/**
	 * Case-insensitive match on the facet's value. value must be non-null because equalsIgnoreCase
	 * is called on it, while a node lacking the facet simply fails to match. The null check is on
	 * the id map but the loop walks the path map.
	 */
	public ArrayList getNodesWithAttributeValue(SchemaFacetEnum facet, String value)
	throws AustinException {
		ArrayList nodes = new ArrayList();
		if(this.getNodes() != null){
			Iterator i = this.getPathMap().values().iterator();
			while(i.hasNext()){
				INode node = (INode)i.next();
				if( null != node){
					if(value.equalsIgnoreCase(node.getAttributeValue(facet.db))){
						nodes.add(node);
					}
				}
			}
		}
		return nodes;
	}
	
	/**
	 * The list built on the first call is cached, so the includeGroupings flag of later calls has
	 * no effect.
	 */
	public ArrayList getRequiredNodes(boolean includeGroupings)
	{
		if (m_requiredNodes == null)
			m_requiredNodes = calculateRequiredNodes(includeGroupings);
		return m_requiredNodes;
	}
	
	/**
	 * A node qualifies when its MIN_OCCURRENCE facet, read through StringUtils.checkInt with -1 as
	 * the second argument, is above zero, and grouping nodes qualify only if includeGroupings is
	 * true. AustinException is unchecked, so it can be thrown here without a declaration.
	 */
	protected final ArrayList calculateRequiredNodes(boolean includeGroupings)
	{
		ArrayList nodes = new ArrayList();
		if (this.getNodes() != null) 
		{
			Iterator i = this.getPathMap().values().iterator();
			while (i.hasNext()) 
			{
				INode node = (INode) i.next();
				if (node != null &&
					StringUtils.checkInt(node.getAttributeValue(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db),-1)>0
					&& (includeGroupings || !node.isGrouping()))
				{	
					// Throws rather than return a list holding an equal node twice. The contains
					// check makes the loop quadratic in the number of required nodes.
					if (nodes.contains(node))
						throw new AustinException(new StringBuffer().append(
								"You tried to add node ").append(node).append(
								" twice into nodes ").append(nodes).toString());
					nodes.add(node);
				}
			}
		}
		return nodes;
	}
	protected HashMap getHmAttributeValuesByAttributeNames() {
		if (m_hmAttributeValuesByAttributeNames == null) {
			this.setHmAttributeValuesByAttributeNames(new HashMap());
		}
		return m_hmAttributeValuesByAttributeNames;
	}
	
	public String[] getAttributeNames()
	{
		if (this.getHmAttributeValuesByAttributeNames() == null) {
			return Const.JAVA_LANG_STRING_EMPTY_ARRAY;	
		}
		return (String[]) this.getHmAttributeValuesByAttributeNames()
		.keySet().toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
	}

	/**
	 * Returns null when the attribute is absent, and fails the assertion when it holds more than
	 * one value.
	 */
	public String getAttributeValue(String attr_name)
	throws AustinException {
		ArrayList al = (ArrayList) this.getHmAttributeValuesByAttributeNames().get(attr_name);
		if(al != null){
			Assertion.failIfNot(al.size() == 1,("Too many values returned when getting attributes for specification; expecting only one."));
			return (String) al.get(0);
		}
		return null;
	}
	
	/**
	 * Returns the stored list itself, or null, without copying.
	 */
	public ArrayList getAttributeValues(String attr_name){
		return (ArrayList) this.getHmAttributeValuesByAttributeNames().get(attr_name);
	}

	/**
	 * Looks only at paths; a missing path yields Checks.NODE_ID_DEFAULT_VALUE.
	 */
	public int getNodeIdFromPath(String attr_path)
	throws AustinException {
		Node nod = (Node) this.getPathMap().get(attr_path);
		if( nod==null ) {
			return Checks.NODE_ID_DEFAULT_VALUE;
		}
		return nod.getId();
	}

	public ArrayList getOrderedAttributeNodeList()
	throws AustinException {
		return this.getOrderedAttributeNodeList(false);
	}

	/**
	 * With bAll false only attribute-type nodes are returned; with bAll true every node with a
	 * non-negative order is returned, including the root at order 0.
	 */
	public ArrayList getOrderedAttributeNodeList(boolean bAll)
	throws AustinException {
		return this.getOrderedFilteredNodeList(new AbstractOrderedNodeFilter() {
			public Object objectToAdd(INode node, boolean all) {
				if(!all && NodeTypeEnum.ATTRIBUTE_ENUM != node.getNodeType()) {
					return null;
				}
				return node;
			}
		},bAll);
	}

	public ArrayList getOrderedAttributeList()
	throws AustinException {
		return this.getOrderedAttributeList(false);
	}

	/**
	 * Same ordering as getOrderedAttributeNodeList, but each entry is the node id as a decimal
	 * string.
	 */
	public ArrayList getOrderedAttributeList(boolean bAll)
	throws AustinException {
		return this.getOrderedFilteredNodeList(new AbstractOrderedNodeFilter() {
			public Object objectToAdd(INode node, boolean all) {
				if(!all && NodeTypeEnum.ATTRIBUTE_ENUM != node.getNodeType()) {
					return null;
				}
				return new StringBuffer().append(node.getId()).append("").toString();
			}
		},bAll);
	}

	/**
	 * Same ordering and filter as getOrderedAttributeNodeList, with each node's path as the entry.
	 */
	public ArrayList getOrderedSingleValueNodeList(boolean bAll)
	throws AustinException {
		return this.getOrderedFilteredNodeList(new AbstractOrderedNodeFilter() {
			public Object objectToAdd(INode node, boolean all) {
				if(!all && NodeTypeEnum.ATTRIBUTE_ENUM != node.getNodeType()) {
					return null;
				}
				return node.getPath();
			}
		},bAll);
	}
	
	/**
	 * Walks depth-first from the root's children in child-list order, so the result follows tree
	 * order rather than order values.
	 */
	public ArrayList getOrderedSingleValueStringAttributeList(boolean includeLocalizedNodes, boolean restrictToIndexedAttributes)
	throws AustinException {
		ArrayList orderedList = new ArrayList(getNodeCount());
		INode root = getRootNode();
		ArrayList children = root.getChildrenList();
		Iterator childIterator = children.iterator();
		while (childIterator.hasNext()) {
			INode child = (INode) childIterator.next();
			_processNode(child, orderedList, includeLocalizedNodes, restrictToIndexedAttributes);
		}
		return orderedList;
	}
	
	// collects single-valued nodes of string or numeric basic types, descending into groupings
	private void _processNode(INode node, ArrayList orderedList, boolean bIncludeLocalizedNodes, boolean restrictToIndexedAttribute)
	throws AustinException {
		// Prunes the node and its whole subtree when it can repeat, when it is optional and
		// localized nodes are not wanted, or when the indexed-only restriction applies and it is
		// not indexed. For example, a grouping with max occurrence 3 drops all its children.
		if (node.getMaxOccurrence() > 1
				|| (node.getMinOccurrence() < 1 && !bIncludeLocalizedNodes)
				|| ((node.isLeaf() || node.isLocalized())
						&& restrictToIndexedAttribute && !node.isIndexed()))
			return;

		// Locale nodes are never listed or descended into.
		if (node.isLocaleNode() == true)
			return;

		// Leaves, and localized nodes when the flag is set, are end points. They are added only
		// for the six listed basic types, and any other type is dropped without descending.
		if (node.isLeaf() == true
				|| (bIncludeLocalizedNodes == true && node.isLocalized() == true)) {
			if (node.getBasicType() == BasicTypeEnum.STRING_ENUM
					|| node.getBasicType() == BasicTypeEnum.NUMBER_ENUM
					|| node.getBasicType() == BasicTypeEnum.INTEGER_ENUM
					|| node.getBasicType() == BasicTypeEnum.SEQUENCE_ENUM
					|| node.getBasicType() == BasicTypeEnum.STRING_ENUMERATION_ENUM
					|| node.getBasicType() == BasicTypeEnum.NUMBER_ENUMERATION_ENUM) {
				orderedList.add(node);
			}
		} else {
			ArrayList children = node.getChildrenList();
			Iterator childIterator = children.iterator();
			while (childIterator.hasNext()) {
				INode child = (INode) childIterator.next();
				_processNode(child, orderedList, bIncludeLocalizedNodes,
						restrictToIndexedAttribute);
			}
		}
	}

	public ArrayList getOrderedAttributePathList()
	throws AustinException {
		return this.getOrderedAttributePathList(false);
	}
	/**
	 * Same ordering and filter as getOrderedAttributeNodeList, with each node's path as the entry.
	 */
	public ArrayList getOrderedAttributePathList(boolean bAll)
	throws AustinException {
		return this.getOrderedFilteredNodeList(new AbstractOrderedNodeFilter() {
			public Object objectToAdd(INode node, boolean all) {
				if(!all && NodeTypeEnum.ATTRIBUTE_ENUM != node.getNodeType()) {
					return null;
				}
				return node.getPath();
			}
		},bAll);
	}


	/**
	 * Returns the live map, not a copy.
	 */
	public HashMap getPathMap()
	throws AustinException {
		return m_hmNodeObjectByNodeFullPath;
	}

	/**
	 * Cuts at the last '/': "Spec/A/B" gives "Spec/A", while "Spec" and "/x" give "" because index
	 * 0 is not treated as a separator. getINode maps "" to the root, which makes top-level nodes
	 * children of the root.
	 */
	protected static String getParentPath(String path) {
		int index = (path.lastIndexOf("/") > 0) ? path.lastIndexOf("/") : 0;
		return path.substring(0, index);
	}

	public SpecTypeEnum getSpecType() {
		return SpecTypeEnum.getEnumFromDbName(this.getType());
	}

	/**
	 * Looks only at attribute-type nodes, because the list is built with bAll false. Returns true
	 * at the first node that has any of the four rule facets set or is a sequence.
	 */
	public boolean isAdvanced()
	throws AustinException {
		// any advanced facet or a sequence node marks the spec as advanced
		Iterator it = this.getOrderedAttributeNodeList().iterator();
		while (it.hasNext()) {
			INode nod = (INode) it.next();
			if (null == nod) {
				continue;
			}
			
			String validationRule = nod.getAttributeValue(SchemaFacetEnum.VALIDATION_RULE_ENUM.db);
			if (validationRule != null) {
				return true;
			}
			String valueRule = nod.getAttributeValue(SchemaFacetEnum.VALUE_RULE_ENUM.db);
			if (valueRule != null) {
				return true;
			}
			String defaultValueRule = nod.getAttributeValue(SchemaFacetEnum.DEFAULT_VALUE_RULE_ENUM.db);
			if (defaultValueRule != null) {
				return true;
			}
			String stringEnumerationRule = nod.getAttributeValue(SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM.db);
			if (stringEnumerationRule != null) {
				return true;
			}
			if (nod.isSequence()) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * False for a null locale or a non-localized spec; otherwise true only if getLocales, filtered
	 * by company, contains the locale.
	 */
	public boolean isUsingLocale(AustinContext ctx, Locale locale) throws AustinException {
		if(null == locale) {
			return false;
		}
		if(isLocalized() == false) {
			return false;
		}
		Collection locales = getLocales(ctx);
		if (locales != null) {
			return locales.contains(locale);
		} else {
			return false;	
		}
	}
	
	public Locale getDefaultLocale() throws AustinException {
		return LocaleUtils.getLocaleFromLocaleString(this.getAttributeValue(SpecAttributeEnum.DEFAULT_LOCALE_ENUM.db));
	}
	/**
	 * Parses each LOCALE_IDENTIFIER value and skips strings that fail to parse. A null ctx skips
	 * the company filter, so all of the spec's parsed locales are returned.
	 */
	public Set getLocales(AustinContext ctx) throws AustinException {
		final Set locales = new HashSet();
		final Collection values = this.getAttributeValues(SchemaFacetEnum.LOCALE_IDENTIFIER_ENUM.db);
		if (values != null) {
			final Iterator value_iter = values.iterator();
			while (value_iter.hasNext()) {
				final String loc_str = (String) value_iter.next();
				final Locale locale = LocaleUtils.getLocaleFromLocaleString(loc_str);
				if (null != locale) {
					locales.add(locale);
				}
			}
		}
		//returns the intersection of the spec's locales and company locales
		if (ctx != null) {
			locales.retainAll(ctx.getSecurityContext().getCompanyLocales());
		}
		return locales;
	}

	/**
	 * True only for a localizeable spec whose LOCALIZED attribute is exactly "yes"
	 * (case-sensitive). A failure is cached as false and is not retried.
	 */
	public boolean isLocalized() {
		try {
			if (m_cachedLocalized == null) {
				String u = this.getAttributeValue(SpecAttributeEnum.LOCALIZED_ENUM.db);
				m_cachedLocalized = new Boolean(isLocalizeable() && u != null && "yes".equals(u)); 
			}
		} catch (Exception e) {
			e.printStackTrace();
			m_cachedLocalized = new Boolean(false);
		}
		return m_cachedLocalized.booleanValue();
	}

	/**
	 * Primary, secondary, lookup and sub specs are localizeable. A failure while reading the type
	 * is cached as false.
	 */
	public boolean isLocalizeable() {
		try {
			if (m_cachedLocalizeable == null) {
				switch (this.getSpecType().num) {
				case SpecTypeEnum.PRIMARY_SPEC:
				case SpecTypeEnum.SECONDARY_SPEC:
				case SpecTypeEnum.LKP_SPEC:
				case SpecTypeEnum.SUB_SPEC:
					m_cachedLocalizeable = new Boolean(true);
					break;
				default:
					m_cachedLocalizeable = new Boolean(false);
					break;
				}
			}
		} catch (Exception e) {
			m_cachedLocalizeable = new Boolean(false);
		}

		return m_cachedLocalizeable.booleanValue();
	}

	/**
	 * Only primary specs are linkable; failures report false.
	 */
	public boolean isLinkable() {
		try {
			switch (this.getSpecType().num) {
			case SpecTypeEnum.PRIMARY_SPEC:
				return true;
			default:
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Editable for primary, secondary, lookup and sub specs.
	 */
	public boolean allowsEditability() {
		try {
			switch (this.getSpecType().num) {
			case SpecTypeEnum.PRIMARY_SPEC :
			case SpecTypeEnum.SECONDARY_SPEC :
			case SpecTypeEnum.LKP_SPEC :
			case SpecTypeEnum.SUB_SPEC :
				return true;
			default:
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Same as allowsEditability except that lookup specs are excluded.
	 */
	public boolean allowsNonPersisted() {
		try {
			switch (this.getSpecType().num) {
			case SpecTypeEnum.PRIMARY_SPEC :
			case SpecTypeEnum.SECONDARY_SPEC :
			case SpecTypeEnum.SUB_SPEC :
				return true;
			default:
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public boolean allowsHidden() {
		try {
			switch (this.getSpecType().num) {
			case SpecTypeEnum.PRIMARY_SPEC :
			case SpecTypeEnum.SECONDARY_SPEC :
			case SpecTypeEnum.SUB_SPEC :
				return true;
			default:
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Allowed for the same four spec types as allowsEditability.
	 */
	public boolean allowsIndexed() {
		try {
			switch (this.getSpecType().num) {
			case SpecTypeEnum.PRIMARY_SPEC :
			case SpecTypeEnum.SECONDARY_SPEC :
			case SpecTypeEnum.LKP_SPEC :
			case SpecTypeEnum.SUB_SPEC :
				return true;
			default:
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Only primary specs allow uniqueness.
	 */
	public boolean allowsUniqueness() {
		try {
			switch (this.getSpecType().num) {
			case SpecTypeEnum.PRIMARY_SPEC :
				return true;
			default:
				return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public boolean definesNode(int nodeId) throws AustinException {
		return this.getNodes().containsKey(nodeId);
	}

	public boolean definesNode(String nodePath) throws AustinException {
		return this.getPathMap().containsKey(nodePath);
	}
	
	/**
	 * Returns a parallel array of ids, with Checks.NODE_ID_DEFAULT_VALUE for paths not found; a
	 * null or empty input returns null.
	 */
	public int[] getNodeIdFromPath(String attr_path[])
	throws AustinException {
		if(null == attr_path || 0 == attr_path.length){
			return null;
		}else{
			int nodeIds[] = new int[attr_path.length];
			for(int i=0; i<attr_path.length; i++){
				Node nod = (Node) this.getPathMap().get(attr_path[i]);
				nodeIds[i] =  nod==null?Checks.NODE_ID_DEFAULT_VALUE: nod.getId();
			}
			return nodeIds;
		}
	}

	/**
	 * The header line is built first, but if rendering the root throws, the whole string is
	 * replaced by the error text.
	 */
	public String toString() {

		String s = new StringBuffer().append("Spec: name [")
		.append(this.getName()).append("] id [")
		.append(this.getId()).append("]\n")
		.toString();
		try {
			s = new StringBuffer().append(s).append("**")
			.append(this.getRootNode().toString()).append("\n")
			.toString();
		} catch (AustinException e) {
			logger.error("Exception in Spec::toString()", e);
			s = "Error Rendering Value";
		}
		return s;
	}
	
	/**
	 * True when the name contains the feed-generation marker from ExpImpConstants.
	 */
	public boolean isGenerated() {
		boolean retVal = false;
		if(getName().indexOf(ExpImpConstants.GEN_DURING_FEED_TXT) != -1)
			retVal =  true;
		
		return retVal;
	}
	
	/**
	 * Loads spec id 15 through a fresh context, prints each listing, then exits the JVM with
	 * status 1.
	 */
	public static void main(String[] args)
	throws AustinException
	{
		AustinContext ctx = new AustinContext();
		ISpec spc = ctx.getCatalogMgr().getSpecById(15);
		System.out.println(spc.toString());
		System.out.println(new StringBuffer().append(
				"getOrderedAttributeNodeList(false) is [").append(
				spc.getOrderedAttributeNodeList(false)).append("]")
				.toString());
		System.out.println(new StringBuffer().append(
				"getOrderedAttributeNodeList(true) is [").append(
				spc.getOrderedAttributeNodeList(true)).append("]").toString());
		System.out.println(new StringBuffer().append(
				"getOrderedAttributeList(false) is [").append(
				spc.getOrderedAttributeList(false)).append("]").toString());
		System.out.println(new StringBuffer().append(
				"getOrderedAttributeList(true) is [").append(
				spc.getOrderedAttributeList(true)).append("]").toString());
		System.out.println(new StringBuffer().append(
				"getOrderedAttributePathList(false) is [").append(
				spc.getOrderedAttributePathList(false)).append("]")
				.toString());
		System.out.println(new StringBuffer().append(
				"getOrderedAttributePathList(true) is [").append(
				spc.getOrderedAttributePathList(true)).append("]")
				.toString());
		System.out.println(new StringBuffer().append("getUniqueNodes is [")
				.append(spc.getUniqueNodes()).append("]").toString());
		System.out.println(new StringBuffer().append("getSequenceNodes is [")
				.append(spc.getSequenceNodes()).append("]").toString());

		System.out
		.println(new StringBuffer().append(
				"getNodesWithAttributeValue(SchemaFacetEnum.LOCALIZED_ENUM, yes) is [")
				.append(
						spc.getNodesWithAttributeValue(
								SchemaFacetEnum.LOCALIZED_ENUM, "yes"))
								.append("]").toString());
		System.exit(1);
	}

	/**
	 * On a cache miss the path is computed from the root. Two threads may both compute it, and the
	 * last put wins. A null result looks like a miss, so it is recomputed on each call.
	 */
	public PosPath getPosPathFromAttributePath(String attributePath) {
		PosPath posPath = (PosPath)this.m_posPathCache.get(attributePath);
		if(posPath == null) {
			posPath = getRootNode().getContentPosPath(attributePath);
			synchronized(m_posPathCache){
			  m_posPathCache.put(attributePath,posPath);
			}
		}
		return posPath;
	}
	
	/**
	 * Inner (non-static) class, so instances need an enclosing Spec.
	 */
	public abstract class AbstractOrderedNodeFilter {
		public void add(Object[] orderer, INode node, boolean bAll){
			// Writes into the slot at the node's order. A null objectToAdd leaves the slot empty,
			// and when two nodes share an order, the one iterated later overwrites the other.
			orderer[node.getOrder()] = this.objectToAdd(node, bAll);
		}

		public abstract Object objectToAdd(INode node, boolean bAll);

	}

	/**
	 * Sizes the array to one more than the larger of the node count and the highest order. For
	 * example, three nodes with orders 0, 2 and 7 give length 8 and an output in order 0, 2, 7
	 * with gaps skipped. Nodes with a negative order are left out.
	 */
	public ArrayList getOrderedFilteredNodeList(AbstractOrderedNodeFilter fil, boolean bAll)
	throws AustinException {
		int maxOrder = this.getNodeCount();
		Iterator i = (this.getPathMap().values().iterator());
		while (i.hasNext()) {
			INode node = (INode) i.next();
			if (null != node && node.getOrder() > maxOrder) {
				maxOrder = node.getOrder();
			}
		}
		Object[] orderer = new Object[maxOrder + 1];

		Iterator nodeIterator = this.getPathMap().values().iterator();
		while (nodeIterator.hasNext()) {
			INode node = (INode) nodeIterator.next();
			if (null != node && node.getOrder() >= 0) {
				fil.add(orderer, node, bAll);
			}
		}

		ArrayList al = new ArrayList();
		int size = orderer.length;
		for (int index = 0; index < size; index++) {
			Object obj = orderer[index];
			if (null != obj) {
				al.add(obj);
			}
		}
		return al;
	}

	/**
	 * The result follows path-map iteration order and has no defined node order.
	 */
	public ArrayList getFilteredNodeList(INodeFilter fil)
	throws AustinException {
		ArrayList ret = new ArrayList();
		Iterator i = this.getPathMap().values().iterator();
		while (i.hasNext()) {
			INode node = (INode) i.next();
			if (null != node) {
				fil.add(ret, node);
			}
		}
		return ret;
	}

	/**
	 * Nodes with a negative order are left out. Arrays.sort on objects is stable, so nodes with
	 * equal orders keep their iteration order.
	 */
	public ArrayList getOrderedNodeList()
	throws AustinException {
		int size = this.getNodeCount();
		INode[] nodeList = new INode[size];
		int iIndex = 0;
		
		Iterator i = this.getPathMap().values().iterator();
		while (i.hasNext()) {
			INode node = (INode) i.next();
			if (null != node && node.getOrder() >= 0) {
				nodeList[iIndex++] = node;
			}
		}
		
		// only the filled part of the array is sorted; the rest stays null
		Arrays.sort(nodeList, 0, iIndex, new Comparator() {
			public int compare(Object o1, Object o2) {
				return ((INode) o1).getOrder() - ((INode) o2).getOrder();
			}

			public boolean equals(Object o1, Object o2) {
				return (this.compare(o1, o2) == 0);
			}
		});

		ArrayList al = new ArrayList();
		for(int i1 = 0; i1 < size; i1++){
			INode nod = nodeList[i1];
			if(null != nod )
				al.add(nod);
		}
		return al;
	}

	protected void setHmAttributeValuesByAttributeNames(HashMap hm) {
		this.m_hmAttributeValuesByAttributeNames = hm;
	}
	public boolean isLatest(){
		return this.getVersionId() == Const.MAX_VERSION;
	}

	public void setSpecDBObject(GenCtgSpcSpecification spec_db) {
		this.m_dbSpec = spec_db;
	}

	/**
	 * Root nodes go to _setRootNode. Otherwise a node whose path is already taken is ignored and
	 * the first one is kept. A node with id -1 is stored only by path. Returns true only when a
	 * parent was found and linked; without a parent the node stays in both maps but unattached.
	 */
	boolean _addNode(Node node)
	throws AustinException {
		if (node.isRoot()) {
			this._setRootNode(node);
		} else {
			node._setSpec(this);
			String fullpath = node.getPath();
			if (this.getPathMap().get(fullpath) == null) {
				int nodeId = node.getId();
				if (nodeId != -1) {
					m_hmNodeObjectByNodeId.put(nodeId, node);
				}
				getPathMap().put(node.getPath(), node);
				String parentPath = Spec.getParentPath(node.getPath());
				// getINode("") returns the root, creating it if needed, so top-level nodes always
				// find a parent.
				Node parentNode = (Node) this.getINode(parentPath);
				if (parentNode != null) {
					parentNode._addChild(node);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Unlike getRootNode, this always builds a new root and replaces any existing m_rootNode and
	 * its path entry.
	 */
	protected void _setRootNode()
	throws AustinException {
			Node root = this.createNode(-1, this.getName(),
					NodeTypeEnum.ROOTNODE_ENUM.db, null,
							this.getSpecId());
			this._addNode(root);

	}

	/**
	 * Resets the node to an empty attribute map, the spec name as its relative path, order 0 and
	 * the root type, whatever it held before.
	 */
	private void _setRootNode(Node node)
	throws AustinException {
			node._setAttributes(new HashMap());
			node._setRelativePath(this.getName());
			node._setOrder(0);
			node._setNodeType(NodeTypeEnum.ROOTNODE_ENUM);
			node._setSpec(this);
			this.m_rootNode = node;
			m_hmNodeObjectByNodeId.put(node.getId(), node);
			getPathMap().put(node.getPath(), node);

	}

	
	public int getCurrentVersion()
	throws AustinException {
		return this.getVersionId();
	}

	
	void _setVersionId(int version_id)
	throws AustinException {
		this.m_browsingVersion = version_id;
	}

	/**
	 * The version id is bound twice, after company and spec id. Zero rows and several rows both
	 * throw.
	 */
	public static int getRootNodeIdForSpec(AustinContext ctx, int specId, int versionId)
	throws AustinException {
		int[] aiParams = {ctx.getCompanyId(),specId,versionId,versionId};
		String[] asParams = {NodeTypeEnum.ROOTNODE_ENUM.db};
		IQuery qry = ctx.getDBContext().newQuery(QueryXML.GET_ROOTNODE_ID_FOR_SPEC_ID,
				aiParams,
				asParams);
		qry.setErrMsg("Failed to get root node id for spec");
		int[] res = (int[]) qry.execute(Int1DProcessor.inst());
		if (res != null && res.length == 1) {
			int nodeId = res[0];
			return nodeId;
		} else {
			throw new AustinException(new StringBuffer().append("Root node not found for spec: ").append(specId).toString());
		}
	}
	
	/**
	 * The flag is set only after the computation returns, so an exception leaves it unset and the
	 * next call tries again.
	 */
	public FastIntHashSet getAncestorIdsForRTSNodes() {
		if (!m_computedRTSNodeIds) {
			m_ancestorIdsForRTSNodes = computeRTSNodeIds();
			m_computedRTSNodeIds = true;
		}
		return m_ancestorIdsForRTSNodes;
	}
	
	/**
	 * Union of the ancestor ids of every node whose INDEXED facet equals "yes", compared without
	 * case.
	 */
	private FastIntHashSet computeRTSNodeIds() {
		FastIntHashSet ancestorIdsForRTSNodes = new FastIntHashSet();
		List nodes = getNodesWithAttributeValue(SchemaFacetEnum.INDEXED_ENUM, "yes");
		for (int i = 0; i < nodes.size(); i++) {
			INode node = (INode)nodes.get(i);
			ancestorIdsForRTSNodes.addAll(node.getAncestorIds());
		}
		return ancestorIdsForRTSNodes;
	}


/**
 * Callback for getFilteredNodeList; an implementation appends the node to the list only if it
 * qualifies.
 */
public interface INodeFilter {
		public void add(ArrayList al, INode node) throws AustinException;
	}

}
