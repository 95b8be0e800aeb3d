/*
 * Represents one node of a spec's schema tree, whose facets are stored as a map from facet name to
 * a collection of string values. Facet getters read a value through getAttributeValue and keep it
 * in a per-node cache field until it is read again. Package code builds the tree with _setSpec,
 * _setRelativePath, _addChild and _setOrder, while the public addChild and removeChildByPos always
 * throw. Children are sorted by their order number only when a positional accessor first needs
 * them, and the id and name position maps are rebuilt at that point. Localized nodes hold one
 * locale node per locale, and the display methods show those locale nodes in place of their
 * localized parent.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.CategoryAttributeEnum;
import com.ibm.ccd.common.enums.gen.CategoryTreeAttributeEnum;
import com.ibm.ccd.common.enums.gen.CommonAttributesEnum;
import com.ibm.ccd.common.enums.gen.NodeTypeEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.enums.gen.SpecTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.element.interfaces.IUnique;
import com.ibm.ccd.serialized.common.ModelNode;
import com.ibm.ccd.serialized.interfaces.ITreeNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Adds spec membership, facet caching and localization on top of ModelNode, whose m_children list
 * and position maps (m_namesToPositions, m_idsToPositions, m_idsToNames) this class keeps in step
 * with the sorted child order.
 */
public class Node extends ModelNode implements INode {

	public static final String copyright ="Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	private static Logger logger = Logger.getLogger(Node.class.getName());

	/**
	 * Owning spec, set once through _setSpec; getPath, isPrimaryKeyCandidate and the allows*
	 * checks read through it.
	 */
	protected ISpec m_spec = null;

	/**
	 * Set by _addChild on the parent; it stays null for a node that has not been added under
	 * another node.
	 */
	protected INode m_parent = null;

	/**
	 * Id of the spec that owns this node, or -1 when none was given; isSharedNode compares it with
	 * the id of m_spec.
	 */
	protected int m_owningSpecId = -1;

	/**
	 * Facet name mapped to a Collection of String values, or to null; getAttributes creates it
	 * when missing, and constructors hand it to ensureNodeAttributes for defaults.
	 */
	protected HashMap m_attributes = null;
	protected int m_nodeId;

	protected NodeTypeEnum m_type = null;

	/**
	 * Sort key that NodeComparator uses among siblings; it stays -1 until _setOrder is called.
	 */
	protected int m_order = -1;

	/**
	 * Read by isRoot and getModelNodeType; the second constructor sets it from the type's database
	 * name.
	 */
	protected NodeTypeEnum m_nodeType = null;

	protected int m_companyId = -1;

	/**
	 * Path below the spec name, such as "a/b"; getName takes its last segment and getPath prefixes
	 * the spec name.
	 */
	protected String m_relativePath = null;

	//Commonly accessed fields kept as well
	protected int m_cachedPrecision = -2;

	/**
	 * Compared by reference with UNSET_CURRENCYSYMBOL, so the facet is read only while this field
	 * still holds that constant.
	 */
	protected String m_cachedCurrencySymbol = UNSET_CURRENCYSYMBOL;

	/***************************************************************************
	 * Whether the children of this node are sorted in the internal ArrayLists
	 * (including maps of names and ids to positions within the lists).
	 * The children are only sorted on request, before such things as
	 * getChildPosByName(), getChildByPos(), getChildrenList(), etc.
	 */
	protected boolean m_childrenSorted = false;

	/**
	 * Only read by getProcessed in this class.
	 */
	protected boolean m_processed = false;

	/**
	 * getBasicType reads the type facet while this field is the same object as UNSET_ATTR_TYPE.
	 */
	protected BasicTypeEnum m_cachedAttributeType = UNSET_ATTR_TYPE;

	/**
	 * The Boolean caches from here on are filled by their is* method while the field is null, and
	 * that method stores false when reading the facet fails.
	 */
	protected Boolean m_cachedEditable = UNSET_EDITABLE;

	protected Boolean m_cachedLink = UNSET_LINK;

	protected Boolean m_cachedUnique = UNSET_UNIQUE;

	protected Boolean m_cachedCascade = UNSET_CASCADE;

	/**
	 * getLocale builds the Locale while this field is the same object as UNSET_LOCALE.
	 */
	protected Locale m_cachedLocale = UNSET_LOCALE;
	protected String m_cachedCountryCode = UNSET_COUNTRY_CODE;
	/**
	 * Each String cache is compared by reference with its UNSET_ constant, so a facet that was
	 * read as null stays cached as null unless it is the sentinel itself.
	 */
	protected String m_cachedDefaultValue = UNSET_DEFAULT_VALUE;
	protected String m_cachedDisplayName = UNSET_DISPLAY_NAME;
	protected String m_cachedHelpUrl = UNSET_HELP_URL;
	protected String m_cachedLanguageCode = UNSET_LANGUAGE_CODE;
	protected String m_cachedPattern = UNSET_PATTERN;
	protected String m_cachedValidationRule = UNSET_VALIDATION_RULE;
	protected String m_cachedValueRule = UNSET_VALUE_RULE;
	protected String m_cachedVariantCode = UNSET_VARIANT_CODE;
	protected String m_cachedDefaultValueRule = UNSET_DEFAULT_VALUE_RULE;
	protected String m_cachedNonPersistedAttributeRule = UNSET_NON_PERSISTED_ATTRIBUTE_RULE;

	/**
	 * The int caches use -2 for "not read yet"; -1 is the fallback passed to StringUtils.checkInt
	 * when the facet gives no number.
	 */
	protected int m_cachedMaxLength = -2;
	protected int m_cachedMaxOccur = -2;
	protected int m_cachedMinLength = -2;
	protected int m_cachedMinOccur = -2;

	protected Boolean m_cachedHidden = UNSET_HIDDEN;
	
	protected Boolean m_cachedNonPersisted = UNSET_NON_PERSISTED;
	
	/**
	 * Cache for getOccurrencesToDisplay, using the same -2 and -1 convention as the length caches.
	 */
	protected int m_cached_occurrences_to_display = -2;
	
	protected Boolean m_cachedIndexed = UNSET_INDEXED;

	protected Boolean m_cachedDateOnly = UNSET_DATEONLY;

	protected Boolean m_cachedSingleLineString = UNSET_SINGLE_LINE_STRING;
	
	/** Indicates whether or not to use the cache variables below */
	protected boolean USE_AGGRESSIVE_CACHING = true;
	
	/**
	 * The caches from here on are recomputed on every call when USE_AGGRESSIVE_CACHING is false;
	 * otherwise null means "not computed yet".
	 */
	protected Boolean m_cached_isPrimaryKey = null;
	
	protected Boolean m_cached_isLocalizeable = null;

	protected Boolean m_cached_isRoot = null;
	
	protected Boolean m_cached_isLocaleNode = null;

	protected Boolean m_cached_isLocalized = null;

	// Creates a node without a parent spec; the spec has to be set afterwards.
	Node() throws AustinException {
		// Node id -1 and no name; the byte passed is the same value getModelNodeType returns for a
		// root, and the defaults are added to a fresh attribute map.
		super(-1, null, (byte) 110);
		ensureNodeAttributes();
	}

	Node(int nodeId, String relativePath, String type, HashMap nodeAttributes, int owningSpecId) throws AustinException {
		// The byte passed is the same value getModelNodeType returns for a TYPE node.
		super(nodeId, null, (byte) 103);
			m_relativePath = relativePath;
			// The type arrives as its database name and is converted here, so isRoot and
			// getModelNodeType work on the enum.
			_setNodeType(NodeTypeEnum.getEnumFromDbName(type));
			// The caller's map is kept as the node's own map, so ensureNodeAttributes below adds
			// its missing defaults into that same map.
			m_attributes = nodeAttributes;
			m_owningSpecId = owningSpecId;
			ensureNodeAttributes();
		}

	/**
	 * Outside code cannot change the children; package code uses _addChild instead.
	 */
	public void addChild(ITreeNode node) {
		throw (new AustinException("Node.addChild called but node is IMMUTABLE"));
	}

	public void removeChildByPos(int i) {
		throw (new AustinException("Node.removeChild called but node is IMMUTABLE"));
	}

	/**
	 * Sorting first makes i a position in the order-sorted list, the same order that getChildByPos
	 * and the position maps use.
	 */
	protected void _removeChildByPos(int i) {
		this.checkChildrenSorted();
		super.removeChildByPos(i);
	}

	/**
	 * Positions are only meaningful after the sort, so position 0 is the child with the smallest
	 * m_order.
	 */
	public ITreeNode getChildByPos(int i) {
		this.checkChildrenSorted();
		return super.getChildByPos(i);
	}

	public INode getParent() {
		return this.m_parent;
	}

	/**
	 * Direct parent match is tested first. A null candidate is never an ancestor. Otherwise the
	 * check recurses up the parent chain.
	 */
	public boolean isAncestor(INode possibleParent) {
		if ((possibleParent != null) && (possibleParent == this.getParent()))
			return true;
		
		if (possibleParent == null)
			return false;
		
		if (this.getParent() == null)
			return false;
		
		// Each level repeats the direct-parent test, so the walk stops at the first match or at a
		// node with no parent.
		return this.getParent().isAncestor(possibleParent);
	}

	/**
	 * The internal list itself is returned, already sorted, so changes a caller makes to it change
	 * this node's children.
	 */
	public ArrayList getChildrenList() {
		this.checkChildrenSorted();
		return this.m_children;
	}

	/**
	 * Every positional accessor calls this first, so children are sorted lazily and only once
	 * until an order change clears the flag; synchronized, as the threads of a service share the
	 * nodes of a cached spec.
	 */
	private synchronized void checkChildrenSorted() {
		if (!this.m_childrenSorted)
			this._sortChildren();
	}

	/**
	 * A locale node sits under its localized node, so display skips that level and attaches the
	 * locale node to the grandparent.
	 */
	public INode getParentForSpecDrivenDisplay() {
		if (this.isLocaleNode())
			return this.getParent().getParent();
		
		return this.getParent();
	}

	public INode[] getChildrenForSpecDrivenDisplay(AustinContext ctx, Set validLocaleSet) {
		return this.getChildrenForSpecDrivenDisplay(ctx, validLocaleSet, true);
	}

	/**
	 * Array form of the list variant below, using INode.EMPTY_ARRAY to type the array.
	 */
	public INode[] getChildrenForSpecDrivenDisplay(AustinContext ctx, Set validLocaleSet, boolean bRestrictLocales) {
		return (INode[]) this.getChildrenListForSpecDrivenDisplay(ctx, validLocaleSet, bRestrictLocales).toArray(INode.EMPTY_ARRAY);
	}

	public ArrayList getChildrenListForSpecDrivenDisplay(AustinContext ctx, Set validLocaleSet) {
		return this.getChildrenListForSpecDrivenDisplay(ctx, validLocaleSet, true);
	}

	/**
	 * Builds the child list a form shows, where each localized child is replaced by its locale
	 * nodes. For example, a child "desc" with locale nodes en_US and fr_FR, with validLocaleSet
	 * {en_US}, adds only the en_US locale node.
	 */
	public ArrayList getChildrenListForSpecDrivenDisplay(AustinContext ctx, Set validLocaleSet, boolean bRestrictLocales) {

		ArrayList children = this.getChildrenList();

		// A localized node's children are already its locale nodes, and locale nodes need no
		// expansion, so the sorted internal list is returned as it is.
		if (this.isLocalized() || this.isLocaleNode())
			return children;
		
		ArrayList al = new ArrayList();

		// replace each localized child by its locale nodes
		for (int i = 0; i < children.size(); i++) 
		{
			INode child = (INode) children.get(i);
			
			// A null entry is dropped from the result.
			if (null == child)
				continue;
			
			if (child.isLocalized()) 
			{
				ArrayList locale_nodes = child.getChildrenList();
				int size = locale_nodes.size();
				
				for (int j = 0; j < size; j++) 
				{
					INode node = (INode) locale_nodes.get(j);
					
					try 
					{
						// When bRestrictLocales is false, every locale node is shown and neither
						// the given set nor the user's locale setting is consulted.
						boolean bCheckLocale = bRestrictLocales ? node.bDisplayNodeForLocale(ctx, validLocaleSet) : true;
						
						if (bCheckLocale)
							al.add(node);
					} 
					catch (AustinException e) 
					{
						// A locale node whose check fails is logged and left out, and the rest of
						// the list is still built.
						logger.error(e);
					}
				}
			} 
			else
				al.add(child);
		}
		
		return al;
	}

	/**
	 * The result includes this node itself, and a node with no parent gets a new empty list.
	 */
	public ArrayList getSiblingList() {
		if (null == this.getParent())
			return new ArrayList();
		
		return this.getParent().getChildrenList();
	}

	public INode[] getChildren() {
		return (INode[]) this.getChildrenList().toArray(INode.EMPTY_ARRAY);
	}

	public ISpec getSpec() {
		return this.m_spec;
	}

	/**
	 * Fixed type string for every node, independent of the node type enum.
	 */
	public String getType() {
		return "node";
	}

	public ScriptContextEnum getScriptContextType() {
		return ScriptContextEnum.CURRENT_NODE_ENUM;
	}

	public NodeTypeEnum getNodeType() {
		return this.m_nodeType;
	}

	public int getOrder() {
		return this.m_order;
	}

	public String getPath() {
		// All callers of this must ensure that this is called AFTER the
		// m_spec has
		// been set and after the relativePath is also set
		if (this.getSpec() == null)
			throw (new AustinException("Node.getPath() called before calling Node.setSpec()"));
		
		if (this.getRelativePath() == null)
			throw (new AustinException("Node.getPath() called before calling Node.setRelativePath()"));

		// For example, spec "Prod" with relative path "a/b" gives "Prod/a/b", while the root gives
		// only "Prod".
		return (this.isRoot()) ? (this.getSpec().getName()) : (this.getSpec().getName() + "/" + this.getRelativePath());
	}

	public String getName() {
		// The name is derived once from the last path segment, so "a/b/c" gives "c" and "c" stays
		// "c"; _setRelativePath clears m_name so that it is derived again.
		if ((this.m_name == null) && (this.m_relativePath != null)) {
			int p = this.m_relativePath.lastIndexOf("/");
			if (p != -1)
				this.m_name = this.m_relativePath.substring(p + 1, this.m_relativePath.length());
			else
				this.m_name = this.m_relativePath;
		}
		
		return this.m_name;
	}

	public String getRelativePath() {
		return this.m_relativePath;
	}

	public int getCompanyId() {
		return this.m_companyId;
	}

	public int getVersionId() throws AustinException {
		return this.m_spec.getVersionId();
	}

	public int getCurrentVersion() throws AustinException {
		return this.m_spec.getCurrentVersion();
	}

	/**
	 * With no spec set, any recorded owner counts as shared. Otherwise the node is shared when
	 * another spec owns it, so owner 7 in spec 5 is shared, and owner -1 is never shared.
	 */
	public boolean isSharedNode() {
		if (m_spec == null) {
			return (m_owningSpecId != -1);
		} else {
			return ((m_owningSpecId != m_spec.getId()) && (m_owningSpecId != -1));
		}
	}

	public int getOwningSpecId() {
		return m_owningSpecId;
	}

	public String getFullId(IUnique parentObject) {
		// Builds "objectId|nodeId", for example "12|345"; getObjIdFromFullId and getIdFromFullId
		// split such a string at its first "|".
		return new StringBuffer().append(parentObject.getId()).append("|").append(this.getId()).toString();
	}

	public static BasicTypeEnum getNodeTypeById(AustinContext ctx, int id) throws AustinException {
		// The first column of the first returned row holds the type's database name.
		return BasicTypeEnum.getEnumFromDbName(QueryExec.getNodeTypeById(ctx, id)[0][0]);
	}

	/**
	 * Parses what follows the first "|", so "12|345" gives 345; a string with no "|" gives index
	 * -1, and the whole string is parsed, so "345" also gives 345.
	 */
	public static int getIdFromFullId(String sFullId) {
		int pos = sFullId.indexOf("|");
		if (pos < -1)
			return Checks.NODE_ID_DEFAULT_VALUE;
		else
			return StringUtils.checkInt(sFullId.substring(pos + 1), Checks.NODE_ID_DEFAULT_VALUE);
	}

	public static String getFullPathFromId(AustinContext ctx, int specId, int nodeId, int version_id) throws AustinException {

		// Exactly one row must come back; its two columns are joined with "/", and no row or
		// several rows end in an exception naming the node id.
		String res[][] = QueryExec.getSpecNodeNameForNodeId(ctx, ctx.getCompanyId(), specId, nodeId, version_id, version_id);

		if ((res != null) && (res.length == 1)) {
			String fullpath = new StringBuffer().append(res[0][0]).append("/").append(res[0][1]).toString();
			return fullpath;
		} else
			throw (new AustinException(new StringBuffer().append("Invalid node id: ").append(nodeId).toString()));
	}

	/**
	 * Parses what precedes the first "|", so "12|345" gives 12. With no "|",
	 * CATALOG_ID_DEFAULT_VALUE is returned, and an unparsable prefix gives NODE_ID_DEFAULT_VALUE.
	 */
	public static int getObjIdFromFullId(String sFullId) {
		int pos = sFullId.indexOf("|");
		if (pos < 0)
			return Checks.CATALOG_ID_DEFAULT_VALUE;
		else
			return StringUtils.checkInt(sFullId.substring(0, pos), Checks.NODE_ID_DEFAULT_VALUE);
	}

	/**
	 * Creating the map here lets every other method use getAttributes without a null check.
	 */
	public HashMap getAttributes() {
		if (this.m_attributes == null)
			this.m_attributes = new HashMap();
		
		return this.m_attributes;
	}

	/**
	 * A missing key or a key mapped to null gives null. An empty collection or one with more than
	 * one value throws, because only a single value can be returned.
	 */
	public String getAttributeValue(String attr_name) throws AustinException {
		Collection c = (Collection) this.getAttributes().get(attr_name);
		if (c != null) {
			if (c.size() == 1)
				return (String) c.iterator().next();
			else
				throw (new AustinException(
						new StringBuffer().append("Too many values returned by Node for ").append(attr_name).toString()));
		}
		
		return null;
	}

	/**
	 * A stored ArrayList is returned itself, so a caller's changes reach the node, while any other
	 * collection is copied into a new list and a missing facet gives a new empty list.
	 */
	public ArrayList getAttributeValues(String attr_name) {
		ArrayList s = null;
		
		Collection c = (Collection) this.getAttributes().get(attr_name);
		
		if (c == null)
			s = new ArrayList();
		else if (c instanceof ArrayList)
			s = (ArrayList) c;
		else
			s = new ArrayList(c);
		
		return s;
	}

	/** Determines whether this schema facet can have multiple values or not. */
	public static boolean isSingleValued(SchemaFacetEnum facet) {
		// Any facet not listed here is taken as able to carry several values.
		switch (facet.num) {
			case SchemaFacetEnum.CATEGORY_DELIMITER:
			case SchemaFacetEnum.DEFAULT_VALUE:
			case SchemaFacetEnum.DEFAULT_VALUE_RULE:
			case SchemaFacetEnum.LINK_TO_CATALOG:
			case SchemaFacetEnum.MAXLENGTH:
			case SchemaFacetEnum.MAX_OCCURRENCE:
			case SchemaFacetEnum.MINLENGTH:
			case SchemaFacetEnum.MIN_OCCURRENCE:
			case SchemaFacetEnum.PATTERN:
			case SchemaFacetEnum.PRECISION:
			case SchemaFacetEnum.TYPE:
			case SchemaFacetEnum.VALIDATION_RULE:
			case SchemaFacetEnum.VALUE_RULE:
			case SchemaFacetEnum.NON_PERSISTED_ATTRIBUTE_RULE:
			case SchemaFacetEnum.STRING_ENUMERATION_RULE:
			case SchemaFacetEnum.EDITABLE:
			case SchemaFacetEnum.UNIQUE:
			case SchemaFacetEnum.LOOKUP_TABLE:
			case SchemaFacetEnum.SEQUENCE_INCREMENT:
			case SchemaFacetEnum.SEQUENCE_START:
			case SchemaFacetEnum.DATE_FORMAT:
			case SchemaFacetEnum.TIMEZONE_DEFAULT:
			case SchemaFacetEnum.NUMBER_FORMAT:
			case SchemaFacetEnum.BIDI_TYPEOFTEXT:
			case SchemaFacetEnum.BIDI_ORIENTATION:
			case SchemaFacetEnum.BIDI_SWAP:
			case SchemaFacetEnum.BIDI_NUMSHAPES:
			case SchemaFacetEnum.BIDI_TEXTSHAPES:
			case SchemaFacetEnum.LOCALE:
			case SchemaFacetEnum.LANGUAGE_CODE:
			case SchemaFacetEnum.COUNTRY_CODE:
			case SchemaFacetEnum.LOCALIZED:
			case SchemaFacetEnum.DISPLAY_NAME:
			case SchemaFacetEnum.HELP_URL:
			case SchemaFacetEnum.HIDDEN:
			case SchemaFacetEnum.NON_PERSISTED:
			case SchemaFacetEnum.OCCURRENCES_TO_DISPLAY:
			case SchemaFacetEnum.CASCADE:
			case SchemaFacetEnum.INDEXED:
			case SchemaFacetEnum.CURRENCY:
			case SchemaFacetEnum.DATEONLY:
			case SchemaFacetEnum.EXCEL_DATE_FORMAT:
			case SchemaFacetEnum.SINGLE_LINE_STRING:
				return true;
		}
		
		return false;
	}

	public String getAttrValueUsingRelativePathAttr(String pathattr) throws AustinException {
		// pathattr is appended directly after this node's full path with no separator, so "Prod/a"
		// plus "/x" gives "Prod/a/x".
		return this.getSpec().getAttrValueUsingPathAttr(new StringBuffer().append(this.getPath()).append(pathattr).toString());
	}

	public Set getAttrValuesUsingRelativePathAttr(String pathattr) throws AustinException {
		return this.getSpec().getAttrValuesUsingPathAttr(new StringBuffer().append(this.getPath()).append(pathattr).toString());
	}

	/**
	 * Checks if a node would be a valid primary key node.
	 * <p>
	 * For specs of a type that allows primary keys, a node is a valid primary key node if
	 * <ol>
	 * <li>it is not root.</li>
	 * <li>it does not have any child nodes.</li>
	 * <li>it is on the first level below the root.</li>
	 * </ol>
	 *
	 * @return true if the node is a primary key candidate, otherwise false.
	 */
	public boolean isPrimaryKeyCandidate() {
		boolean _primary_key_candidate = false;
		// The spec has to be set, and its type string is mapped to SpecTypeEnum before the check
		// below.
		String type = this.getSpec().getType();
		SpecTypeEnum type_enum = SpecTypeEnum.getEnumFromDbName(type);
		// Only specs whose type enum is PRIMARY_SPEC or LKP_SPEC can have primary-key candidates.
		// For those types, the candidate must be a leaf directly under the root.
		if ((null != type_enum) && ((SpecTypeEnum.PRIMARY_SPEC == type_enum.num) || (SpecTypeEnum.LKP_SPEC == type_enum.num))) {
			boolean _root = (null == this.getParent());
			boolean _leaf = (this.getChildren().length == 0);
			_primary_key_candidate = (!_root && _leaf && this.isFirstLevel());
		}
		
		return _primary_key_candidate;
	}

	/** Checks if this is the name of a display name attribute
	 * @param attr_name	The attribute name to check
	 * @return	True if it is a display name attribute, false otherwise.
	 */
	public static boolean isAttributeDisplayName(String attr_name) {
		// For example "fr_FR_display_name" matches, which is how per-locale display names are
		// stored by getDisplayNameForLocale.
		if (null == attr_name)
			return false;
		
		return (attr_name.endsWith("_display_name"));
	}

	public static String isNameValid(AustinContext ctx, String name) {

		// A null result means the name is acceptable; otherwise a localized error message is
		// returned, and blank names are rejected first.
		if (null == StringUtils.checkString(name, null))
			return ctx.getMessage(ResourceList.SPEC_INFO_NAME_INVALID_ALL_WHITESPACE, null);
		
		// The same list of forbidden characters goes into the message so that the user sees which
		// ones are not allowed.
		if (!StringUtils.checkValidChars(name, "[]{}:\\\\/\"'#@<>,*|"))
			return ctx.getMessage(ResourceList.SPEC_INFO_NAME_INVALID, new Object[] { StringUtils.escapeForHTML(name),
					"[]{}:\\\\/\"'#@<>,*|" });
		
		try {
			// A name equal to the category full-path or level display string would clash with
			// those category attributes and is rejected.
			if (name.equals(CategorySpecAttrib.getCategoryAttributeDisplayString(CategoryAttributeEnum.PATH_FULL_PATH_ENUM))
					|| name.equals(CategorySpecAttrib.getCategoryAttributeDisplayString(CategoryAttributeEnum.LEVEL_ENUM))) {
				return ctx.getMessage(ResourceList.SPEC_INFO_NAME_INVALID, new Object[] { StringUtils.escapeForHTML(name),
						"[]{}:\\\\/\"'#@<>,*|" });
			}
		} catch (Exception e) {
			// If those display strings cannot be looked up, the error is logged and the name is
			// accepted.
			logger.error(e);
		}

		return null;

	}

	public boolean isRoot() {
		// Only the node type decides; the result is kept unless USE_AGGRESSIVE_CACHING is off.
		if (!this.USE_AGGRESSIVE_CACHING || this.m_cached_isRoot == null) {
			//only root node will have this type
			this.m_cached_isRoot = new Boolean(NodeTypeEnum.ROOTNODE_ENUM == this.getNodeType());
		}
		
		return this.m_cached_isRoot;
	}

	/*
	 * Method to check if this is a leaf
	 * See also isPrimaryKeyCandidate
	 */
	public boolean isLeaf() {
		// getChildren triggers the lazy child sort, so the first call on a node may sort its
		// children.
		return (this.getChildren().length == 0);
	}

	public boolean isSequence() throws AustinException {
		BasicTypeEnum type = this.getBasicType();

		if (null == type)
			return false;
		
		return BasicTypeEnum.SEQUENCE_ENUM.num == type.num;
	}

	public boolean isPrimaryKey() throws AustinException {
		// The spec's primary-key attribute may hold either the node id or its full path, so "345"
		// and "Prod/sku" both match the node with id 345 at path "Prod/sku"; a missing or null
		// value means no primary key.
		if ((!this.USE_AGGRESSIVE_CACHING) || (this.m_cached_isPrimaryKey == null)) {
			ISpec s = this.getSpec();
			ArrayList val = s.getAttributeValues(CommonAttributesEnum.PRIMARY_KEY_ENUM.db);
			if ((val == null) || (val.size() < 1)) {
				this.m_cached_isPrimaryKey = new Boolean(false);
			} else {
				String pKeyId = (String) val.get(0);
				if (pKeyId == null) {
					this.m_cached_isPrimaryKey = new Boolean(false);
				} else {
					this.m_cached_isPrimaryKey = new Boolean((pKeyId.equals("" + this.getId())) || (pKeyId.equals(this.getPath())));
				}
			}
			
		}
		return this.m_cached_isPrimaryKey.booleanValue();
	}

	public boolean isUnique() {
		try {
			// Only the exact value "yes" counts, and a read failure caches false.
			if (this.m_cachedUnique == null) {
				String u = this.getAttributeValue(SchemaFacetEnum.UNIQUE_ENUM.db);
				this.m_cachedUnique = new Boolean((u != null) && ("yes".equals(u)));
			}
		} catch (AustinException e) {
			this.m_cachedUnique = new Boolean(false);
		}
		
		return this.m_cachedUnique.booleanValue();
	}

	public boolean isEditable() {
		try {
			// Unlike the other flags, a missing editable facet means editable; only a value other
			// than "yes" turns it off.
			if (this.m_cachedEditable == null) {
				String u = this.getAttributeValue(SchemaFacetEnum.EDITABLE_ENUM.db);
				this.m_cachedEditable = new Boolean((u == null) || ("yes".equals(u)));
			}
		} catch (AustinException e) {
			logger.error(e);
			this.m_cachedEditable = new Boolean(false);
		}
		
		return this.m_cachedEditable.booleanValue();
	}

	public boolean isLink() {
		try {
			if (this.m_cachedLink == null) {
				String u = this.getAttributeValue(SchemaFacetEnum.LINK_TO_CATALOG_ENUM.db);
				this.m_cachedLink = new Boolean((u != null) && ("yes".equals(u)));
			}
		} catch (AustinException e) {
			this.m_cachedLink = new Boolean(false);
		}
		
		// The facet value is cached, but isLinkable is evaluated again on every call, so spec and
		// localization changes still apply.
		return this.isLinkable() && this.m_cachedLink.booleanValue();
	}

	public boolean isRequired() throws AustinException {
		// The default min occurrence "0" from ensureNodeAttributes makes a node optional; any
		// other value, including -1 from an unparsable facet, makes it required.
		return (this.getMinOccurrence() != 0);
	}

	public boolean isCalculated() throws AustinException {
		// A value is calculated when it comes from a sequence, a value rule or a non-persisted
		// attribute rule.
		return isSequence() || hasValueRule() || hasNonPersistedAttributeRule();
	}

	public boolean hasPattern() throws AustinException {
		return !StringUtils.isEmpty(this.getPattern());
	}

	public boolean hasValueRule() throws AustinException {
		return (!StringUtils.isEmpty(this.getValueRule()));
	}
	
	public boolean hasDefaultValueRule() throws AustinException {
		return (!StringUtils.isEmpty(this.getDefaultValueRule()));
	}
	
	public boolean hasNonPersistedAttributeRule() throws AustinException {
		return (!StringUtils.isEmpty(this.getNonPersistedAttributeRule()));
	}

	public boolean isGrouping() throws AustinException {
		// The root counts as grouping, so canContainChildren lets it hold children.
		return BasicTypeEnum.GROUPING_ENUM.equals(this.getBasicType()) || this.isRoot();
	}

	public boolean isValidated() throws AustinException {
		return (!StringUtils.isEmpty(this.getValidationRule()));
	}

	public boolean isLinkable() {
		try {
			// Localized nodes cannot be links, and any exception counts as not linkable.
			return this.getSpec().isLinkable() && (!this.isLocalized());
		} catch (Exception e) {
			logger.error(e);
			return false;
		}
	}

	public boolean allowsUniqueness() {
		try {
			// Primary-key and localized nodes never allow the unique facet, whatever the spec
			// allows.
			return this.getSpec().allowsUniqueness() && (!this.isPrimaryKey()) && (!this.isLocalized());
		} catch (Exception e) {
			logger.error(e);
			return false;
		}
	}

	public boolean isFirstLevel() {
		// True when the parent is a node without a parent, that is, the top of the tree.
		return (null != this.getParent()) && (null == this.getParent().getParent());
	}

	public int getPosition() {
		INode parent = this.getParent();
		// Uses the parent's id-to-position map, which sorts the parent's children first; a node
		// with no parent gives -1.
		return (parent != null) ? parent.getChildPosById(this.getId()) : (-1);
	}

	public boolean allowsIndexed() {
		try {
			return this.getSpec().allowsIndexed();
		} catch (Exception e) {
			logger.error(e);
			return false;
		}
	}

	public boolean allowsEditability() {
		try {
			return this.getSpec().allowsEditability();
		} catch (Exception e) {
			logger.error(e);
			return false;
		}
	}

	public boolean allowsCascade() {
		try {
			// Cascade is only offered on localized nodes.
			return (this.isLocalized());
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public boolean allowsNonPersisted() {
		try {
			return (this.getSpec().allowsNonPersisted());
		} catch (Exception e) {
			logger.error(e);
			return false;
		}
	}
	
	public boolean allowsHidden() {
		try {
			return (this.getSpec().allowsHidden());
		} catch (Exception e) {
			logger.error(e);
			return false;
		}
	}
	
	public boolean isHidden() {
		try {
			if (this.m_cachedHidden == null) {
				String u = this.getAttributeValue(SchemaFacetEnum.HIDDEN_ENUM.db);
				// Only "yes" hides the node, and a missing facet leaves it visible.
				this.m_cachedHidden = new Boolean("yes".equals(u));
			}
		} catch (Exception e) {
			logger.error(e);
			this.m_cachedHidden = new Boolean(false);
		}
		
		return this.m_cachedHidden.booleanValue();
	}

	public boolean isNonPersisted() {
		try {
			if (this.m_cachedNonPersisted == null) {
				String u = this.getAttributeValue(SchemaFacetEnum.NON_PERSISTED_ENUM.db);
				// The shared Boolean constants are stored here rather than new instances.
				this.m_cachedNonPersisted = "yes".equals(u) ? Boolean.TRUE : Boolean.FALSE;
			}
		} catch (Exception e) {
			logger.error(e);
			this.m_cachedNonPersisted = Boolean.FALSE;
		}

		return this.m_cachedNonPersisted.booleanValue();
	}
	
	public boolean isCascade() {
		try {
			if (this.m_cachedCascade == null) {
				String u = this.getAttributeValue(SchemaFacetEnum.CASCADE_ENUM.db);
				// Cascade is true only when the facet says "yes" and the node is also localized.
				this.m_cachedCascade = new Boolean(("yes".equals(u)) && this.isLocalized());
			}
		} catch (AustinException e) {
			this.m_cachedCascade = new Boolean(false);
		}
		
		return this.m_cachedCascade.booleanValue();
	}

	public boolean isIndexed() {
		// A locale node takes the indexed flag from its localized parent and does not fill its own
		// cache.
		if (this.isLocaleNode())
			return this.getParent().isIndexed();
		try {
			if (this.m_cachedIndexed == null) {
				String u = this.getAttributeValue(SchemaFacetEnum.INDEXED_ENUM.db);
				this.m_cachedIndexed = new Boolean((u != null) && ("yes".equals(u)));
			}
		} catch (AustinException e) {
			this.m_cachedIndexed = new Boolean(false);
		}
		
		return this.m_cachedIndexed.booleanValue();
	}

	/*
	 * Only non-root, non-primary-key nodes that are not locale nodes may be localized,
	 * and only if the spec itself is localizeable and localized.
	 */
	public boolean isLocalizeable() {
		// Requires a spec that is localizeable and localized, and excludes primary-key, root and
		// locale nodes; any exception or a missing spec leaves it false.
		if ((!this.USE_AGGRESSIVE_CACHING) || (this.m_cached_isLocalizeable == null)) {
			boolean localizeable = false;
			try {
				if (this.getSpec() != null) {
					localizeable = this.getSpec().isLocalizeable() && this.getSpec().isLocalized() && (!this.isPrimaryKey()) && (!this.isRoot()) && (!this.isLocaleNode());
				}
			} catch (Exception e) {
				logger.error(e);
			}
			this.m_cached_isLocalizeable = new Boolean(localizeable);
		}
		
		return this.m_cached_isLocalizeable.booleanValue();
	}

	public boolean isLocalized() {
		if ((!this.USE_AGGRESSIVE_CACHING) || (this.m_cached_isLocalized == null)) {
			try {
				// The facet must say "yes" and isLocalizeable must also hold, so turning
				// localization off in the spec turns off every node's localization.
				String u = this.getAttributeValue(SchemaFacetEnum.LOCALIZED_ENUM.db);
				this.m_cached_isLocalized = new Boolean(("yes".equals(u)) && this.isLocalizeable());
			} catch (Exception e) {
				logger.error(e);
			}
		}
		
		return this.m_cached_isLocalized.booleanValue();
	}

	public boolean isLocaleNode() {
		if ((!this.USE_AGGRESSIVE_CACHING) || (this.m_cached_isLocaleNode == null)) {
			// A locale node is any non-root node whose parent is localized, which ties it to the
			// parent's cached isLocalized value.
			this.m_cached_isLocaleNode = new Boolean((!this.isRoot()) && (this.getParent() != null) && this.getParent().isLocalized());
		}
		return this.m_cached_isLocaleNode.booleanValue();
	}

	public boolean isModifiable() throws AustinException {
		return this.isEditable();
	}

	public BasicTypeEnum getBasicType() throws AustinException {
		// A type facet is always present after ensureNodeAttributes, with a string type by
		// default, unless it was stored as null.
		if (this.m_cachedAttributeType == UNSET_ATTR_TYPE)
			this.m_cachedAttributeType = BasicTypeEnum.getEnumFromDbName(this.getAttributeValue(SchemaFacetEnum.TYPE_ENUM.db));
		
		return this.m_cachedAttributeType;
	}

	public String getPattern() throws AustinException {
		if (this.m_cachedPattern == UNSET_PATTERN)
			this.m_cachedPattern = this.getAttributeValue(SchemaFacetEnum.PATTERN_ENUM.db);
		
		return this.m_cachedPattern;
	}

	public String getValueRule() throws AustinException {
		if (this.m_cachedValueRule == UNSET_VALUE_RULE)
			this.m_cachedValueRule = this.getAttributeValue(SchemaFacetEnum.VALUE_RULE_ENUM.db);
		
		return this.m_cachedValueRule;
	}
	
	public String getDefaultValueRule() throws AustinException {
		if (this.m_cachedDefaultValueRule == UNSET_DEFAULT_VALUE_RULE)
			this.m_cachedDefaultValueRule = this.getAttributeValue(SchemaFacetEnum.DEFAULT_VALUE_RULE_ENUM.db);
		
		return this.m_cachedDefaultValueRule;
	}
	
	public String getNonPersistedAttributeRule() throws AustinException {
		if (this.m_cachedNonPersistedAttributeRule == UNSET_NON_PERSISTED_ATTRIBUTE_RULE)
			this.m_cachedNonPersistedAttributeRule = this.getAttributeValue(SchemaFacetEnum.NON_PERSISTED_ATTRIBUTE_RULE_ENUM.db);
		
		return this.m_cachedNonPersistedAttributeRule;
	}

	public String getValidationRule() throws AustinException {
		if (this.m_cachedValidationRule == UNSET_VALIDATION_RULE)
			this.m_cachedValidationRule = this.getAttributeValue(SchemaFacetEnum.VALIDATION_RULE_ENUM.db);
		
		return this.m_cachedValidationRule;
	}

	public int getLength() throws AustinException {
		return this.getMaxLength();
	}

	public int getMinLength() throws AustinException {
		// A missing or non-numeric facet gives -1.
		if (this.m_cachedMinLength == -2)
			this.m_cachedMinLength = StringUtils.checkInt(this.getAttributeValue(SchemaFacetEnum.MINLENGTH_ENUM.db), -1);
		
		return this.m_cachedMinLength;
	}

	public byte getModelNodeType() {

		// The root returns the same byte the no-argument constructor passes to ModelNode.
		if (this.isRoot()) {
			return 110;
		}

		// A node whose type is NodeTypeEnum.TYPE gets the same model type value as the constructor
		// that receives a node type.
		if (this.getNodeType().num == NodeTypeEnum.TYPE) {
			return 103;
		}

		BasicTypeEnum type = this.getBasicType();

		// The basic type picks the byte code, with several types sharing one code; any type not
		// listed falls back to the code used for the string group.
		switch (type.num) {
			case BasicTypeEnum.BINARY:
			case BasicTypeEnum.CATEGORY:
			case BasicTypeEnum.IMAGE:
			case BasicTypeEnum.IMAGE_URL:
			case BasicTypeEnum.PASSWORD:
			case BasicTypeEnum.STRING:
			case BasicTypeEnum.STRING_ENUMERATION:
			case BasicTypeEnum.THUMBNAIL_IMAGE:
			case BasicTypeEnum.THUMBNAIL_IMAGE_URL:
			case BasicTypeEnum.URL:
			case BasicTypeEnum.LONG_TEXT:
				return 115;

			case BasicTypeEnum.CURRENCY:
			case BasicTypeEnum.NUMBER:
			case BasicTypeEnum.NUMBER_ENUMERATION:
				return 102;

			case BasicTypeEnum.DATE:
				return 99;

			case BasicTypeEnum.FLAG:
				return 98;

			case BasicTypeEnum.GROUPING:
				return 103;

			case BasicTypeEnum.INTEGER:
			case BasicTypeEnum.LOOKUP_TABLE:
			case BasicTypeEnum.RELATIONSHIP:
			case BasicTypeEnum.SEQUENCE:
				return 105;
			default:
				break;
		}

		return 115;

	}

	public int getMaxLength() throws AustinException {
		if (this.m_cachedMaxLength == -2)
			this.m_cachedMaxLength = StringUtils.checkInt(this.getAttributeValue(SchemaFacetEnum.MAXLENGTH_ENUM.db), -1);
		
		return this.m_cachedMaxLength;
	}

	public int getMinOccurrence() throws AustinException {
		if (this.m_cachedMinOccur == -2) {
			// A localized node with locale children is forced to a minimum of 1; for example,
			// facet "0" on a localized node with two locale nodes gives 1.
			int minOccur = StringUtils.checkInt(this.getAttributeValue(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db), -1);

			if (this.isLocalized() && (m_children.size() > 0))
				minOccur = 1;
			
			this.m_cachedMinOccur = minOccur;
		}

		return this.m_cachedMinOccur;
	}

	public int getMaxOccurrence() throws AustinException {
		if (this.m_cachedMaxOccur == -2) {
			// Localized nodes always have a maximum of 1, because their values live in the locale
			// nodes beneath them.
			int maxOccur = StringUtils.checkInt(this.getAttributeValue(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db), -1);

			if (this.isLocalized())
				maxOccur = 1;
			
			this.m_cachedMaxOccur = maxOccur;
		}
		
		return this.m_cachedMaxOccur;
	}

	public String getCurrencySymbol() throws AustinException {
		// A missing currency facet is stored as "", so the next call sees a value that is no
		// longer the sentinel.
		if (this.m_cachedCurrencySymbol == UNSET_CURRENCYSYMBOL) {
			String currencySymbol = StringUtils.checkString(this.getAttributeValue(SchemaFacetEnum.CURRENCY_ENUM.db), "");
			this.m_cachedCurrencySymbol = currencySymbol;
		}
		
		return this.m_cachedCurrencySymbol;
	}

	public boolean isDateOnly() {
		try {
			if (this.m_cachedDateOnly == null) {
				String u = this.getAttributeValue(SchemaFacetEnum.DATEONLY_ENUM.db);
				// Compares with upper-case "TRUE", unlike the "yes" used by the other flag facets.
				this.m_cachedDateOnly = new Boolean("TRUE".equals(u));
			}
		} catch (Exception e) {
			logger.error(e);
			this.m_cachedDateOnly = new Boolean(false);
		}
		
		return this.m_cachedDateOnly.booleanValue();
	}

	public boolean isSingleLineString() {
		try {
			if (this.m_cachedSingleLineString == null) {
				String u = this.getAttributeValue(SchemaFacetEnum.SINGLE_LINE_STRING_ENUM.db);
				this.m_cachedSingleLineString = new Boolean("TRUE".equals(u));
			}
		} catch (Exception e) {
			logger.error(e);
			this.m_cachedSingleLineString = new Boolean(false);
		}
		
		return this.m_cachedSingleLineString.booleanValue();
	}

	public int getPrecision() throws AustinException {
		// The first call reads the facet, applies the localized override of 2, and caches the
		// result for later calls.
		if (this.m_cachedPrecision == -2) {
			// For example, facet "4" on a localized node gives 2, while on a non-localized node it
			// gives 4, and a missing facet gives -1.
			int precision = StringUtils.checkInt(this.getAttributeValue(SchemaFacetEnum.PRECISION_ENUM.db), -1);

			if (this.isLocalized())
				precision = 2;
			
			this.m_cachedPrecision = precision;
		}

		return this.m_cachedPrecision;
	}

	public int getOccurrencesToDisplay() throws AustinException {
		if (this.m_cached_occurrences_to_display == -2)
			this.m_cached_occurrences_to_display = StringUtils.checkInt(this.getAttributeValue(SchemaFacetEnum.OCCURRENCES_TO_DISPLAY_ENUM.db), -1);
		
		return this.m_cached_occurrences_to_display;
	}

	public String getLanguageCode() throws AustinException {
		// A missing code is stored as "", so it can be passed straight to the Locale constructor
		// in getLocale.
		if (UNSET_LANGUAGE_CODE == this.m_cachedLanguageCode)
			this.m_cachedLanguageCode = StringUtils.checkString(this.getAttributeValue(SchemaFacetEnum.LANGUAGE_CODE_ENUM.db), "");

		return this.m_cachedLanguageCode;
	}

	public String getCountryCode() throws AustinException {
		if (UNSET_COUNTRY_CODE == this.m_cachedCountryCode)
			this.m_cachedCountryCode = StringUtils.checkString(this.getAttributeValue(SchemaFacetEnum.COUNTRY_CODE_ENUM.db), "");

		return this.m_cachedCountryCode;
	}

	public String getVariantCode() throws AustinException {
		if (UNSET_VARIANT_CODE == this.m_cachedVariantCode)
			this.m_cachedVariantCode = StringUtils.checkString(this.getAttributeValue(SchemaFacetEnum.VARIANT_CODE_ENUM.db), "");

		return this.m_cachedVariantCode;
	}

	public Locale getLocale() {
			try {
				// Language, country and variant are combined, so "en", "US" and "" give en_US; a
				// failure reading them caches INode.INVALID_LOCALE.
				if (UNSET_LOCALE == this.m_cachedLocale)
					this.m_cachedLocale = new Locale(this.getLanguageCode(), this.getCountryCode(), this.getVariantCode());
			} catch (AustinException e) {
				this.m_cachedLocale = INode.INVALID_LOCALE;
			}
	
			return this.m_cachedLocale;
		}

	public String getDisplayName() throws AustinException {
		if (this.m_cachedDisplayName == UNSET_DISPLAY_NAME)
			this.m_cachedDisplayName = this.getAttributeValue(SchemaFacetEnum.DISPLAY_NAME_ENUM.db);

		return this.m_cachedDisplayName;
	}

	public String getHelpURL() throws AustinException {
		if (this.m_cachedHelpUrl == UNSET_HELP_URL)
			this.m_cachedHelpUrl = this.getAttributeValue(SchemaFacetEnum.HELP_URL_ENUM.db);

		return this.m_cachedHelpUrl;
	}

	/**
	 * For localized specs, node names must be unique, so in the navigation trees,
	 * the name of a locale node takes the locale into account.
	 *
	 * @param ctx	- The context of the running application
	 * @return	- The display name of the node for the entry display locale
	 * @throws AustinException
	 */
	public String getEntryNodeDisplayName(AustinContext ctx) throws AustinException {
		String name;
		if (this.isLocaleNode()) {
			Locale userLocale = UtilBean.getEntryDisplayLocale(ctx);
			INode parent = this.getParent();
			// The localized parent's display name for the user's entry locale comes first, then
			// the parent's plain name.
			name = parent.getDisplayNameForLocale(userLocale);
			if (StringUtils.isEmpty(name)) {
				name = parent.getName();
			}
			Locale loc = this.getLocale();
			if (null != loc) {
				// For example, parent name "Description" with locale fr_FR gives "Description
				// (fr_FR)".
				name = new StringBuffer().append(name).append(" (").append(Node.getDisplayStringForLocale(loc)).append(")").toString();
			}
		} else {
			name = "";
			// For other nodes the fallback order is display name for the entry locale, then the
			// generic display name, then the node name.
			Locale user_locale = UtilBean.getEntryDisplayLocale(ctx);
			if (null != user_locale) {
				name = this.getDisplayNameForLocale(user_locale);
			}
			if (StringUtils.isEmpty(name)) {
				name = this.getDisplayName();
			}
			if (StringUtils.isEmpty(name)) {
				name = this.getName();
			}
		}
		
		return name;
	}

	public String getDefaultValue() throws AustinException {
		if (this.m_cachedDefaultValue == UNSET_DEFAULT_VALUE)
			this.m_cachedDefaultValue = this.getAttributeValue(SchemaFacetEnum.DEFAULT_VALUE_ENUM.db);

		return this.m_cachedDefaultValue;
	}

	protected String getLocalePath(Locale loc) {
		// Gives the same path shape that getLocaleNode looks up, for example "Prod/desc/fr_FR".
		return new StringBuffer().append(this.getPath()).append("/").append(loc.toString()).toString();
	}

	private static String getDisplayStringForLocale(Locale loc) {
		// Might want to prettify this for display, but this is the most useful
		// for now that includes all the information
		return loc.toString();
	}

	public String getDisplayNameForLocale(Locale loc) throws AustinException {
		if (null == loc)
			return null;

		// Per-locale display names are stored as facets named "<locale>_display_name", such as
		// "fr_FR_display_name".
		String display_name = this.getAttributeValue(new StringBuffer().append(loc.toString()).append("_display_name").toString());

		if (StringUtils.isEmpty(display_name) && this.isLocalized()) {
			INode locale_node = this.getLocaleNode(loc);
			// A localized node without a stored name uses its locale node's display name, or
			// "name(fr_FR)" with no space when no such locale node exists.
			display_name = (null == locale_node) ? (new StringBuffer().append(this.getName()).append("(").append(Node.getDisplayStringForLocale(loc)).append(")").toString()) : locale_node.getDisplayName();
		}

		return display_name;
	}

	public Set getLocales(AustinContext ctx) throws AustinException {
		return this.getSpec().getLocales(ctx);
	}

	public INode getLocaleNode(Locale loc) {
		// A node that is not localized serves every locale itself, even for a null locale.
		if (!this.isLocalized())
			return this;
		
		if (null == loc)
			return null;

		String localizedNodePath = new StringBuffer().append(this.getPath()).append("/").append(loc.toString()).toString();
		// The spec resolves the full path; null is returned when no locale node exists at it.
		INode node = this.getSpec().getINode(localizedNodePath);

		return node;
	}

	public String getHTMLForAttributes(AustinContext ctx) throws AustinException {
		return this.getHTMLForAttributes(ctx, this.isRequired());
	}

	public String getHTMLForAttributes(AustinContext ctx, boolean required) throws AustinException {
		// Builds an HTML fragment of icons for required, unique and indexed, each preceded by a
		// non-breaking space, and then one tooltip icon listing any rules and the pattern.
		String html = "";

		html = required ? (new StringBuffer().append(html).append("&nbsp;").append(
				ctx.getImageString(ResourceList.COMMON_IMAGE_REQUIRED, ctx.getMessage(ResourceList.GENERAL_INFO_REQUIRED).toString(), 16, 16, "absmiddle", 0)).toString()) : html;
		html = this.isUnique() ? (new StringBuffer().append(html).append("&nbsp;").append(
				ctx.getImageString(ResourceList.COMMON_IMAGE_UNIQUE, ctx.getMessage(ResourceList.GENERAL_INFO_UNIQUE).toString(), 16, 16, "absmiddle", 0)).toString()) : html;
		html = this.isIndexed() ? (new StringBuffer().append(html).append("&nbsp;").append(
				ctx.getImageString(ResourceList.COMMON_IMAGE_INDEXED, ctx.getMessage(ResourceList.GENERAL_INFO_INDEXED).toString(), 16, 16, "absmiddle", 0)).toString()) : html;
		String rule = "";
		String validation_rule = this.getValidationRule();
		String value_rule = this.getValueRule();
		String non_persisted_attribute_rule = this.getNonPersistedAttributeRule();
		String pattern = this.getPattern();
		// Each rule is added as its localized facet label, a colon, a newline and the rule text,
		// and the joined text is HTML-escaped into the image's alt attribute.
		if (!StringUtils.isEmpty(validation_rule))
			rule = rule + SchemaFacetEnum.VALIDATION_RULE_ENUM.toString(ctx) + ":\n" + validation_rule + "\n";
		if (!StringUtils.isEmpty(value_rule))
			rule = rule + SchemaFacetEnum.VALUE_RULE_ENUM.toString(ctx) + ":\n" + value_rule + "\n";
		if (!StringUtils.isEmpty(non_persisted_attribute_rule))
			rule = rule + SchemaFacetEnum.NON_PERSISTED_ATTRIBUTE_RULE_ENUM.toString(ctx) + ":\n" + non_persisted_attribute_rule + "\n";
		if (!StringUtils.isEmpty(pattern))
			rule = rule + SchemaFacetEnum.PATTERN_ENUM.toString(ctx) + ":\n" + pattern + "\n";
		if (0 < rule.length()) {
			html = html
					+ "&nbsp;<img src='/images/newlook/node_attrib_validation.gif' alt='"
					+ StringUtils.escapeForHTML(rule)
					+ "'width=16 height=16 align='absmiddle' border='0'>";
		}
		return html;
	}

	public int getOrderInSiblings() {
		// Compares by identity within the sorted sibling list; a node with no parent gets an empty
		// list and therefore -1.
		List siblings = this.getSiblingList();
		for (int i = 0; i < siblings.size(); i++) {
			if (siblings.get(i) == this)
				return i;
		}
		return -1;
	}

	public boolean getProcessed() {
		return this.m_processed;
	}

	public String getFullLocalizedPath(IContainer container, AustinContext ctx) throws AustinException {
		// Result is the container name, a colon, and the localized path, for example
		// "Catalog1:Prod/Desc".
		return new StringBuffer().append(container.getName()).append(":").append(this.getLocalizedPath(ctx)).toString();
	}

	public String getLocalizedPath(AustinContext ctx) throws AustinException {
		return this.getLocalizedPath(ctx, "/");
	}

	public String getLocalizedPath(AustinContext ctx, String delim) throws AustinException {
		// The root gives only its own display name. Recursion goes through
		// getParentForSpecDrivenDisplay, so a locale node's localized parent is skipped, because
		// the locale node's name already includes it.
		if (null == this.getParent())
			return this.getEntryNodeDisplayName(ctx);
		
		return new StringBuffer().append(this.getParentForSpecDrivenDisplay().getLocalizedPath(ctx, delim)).append(delim).append(this.getEntryNodeDisplayName(ctx)).toString();
	}

	public boolean bDisplayNodeForLocale(AustinContext ctx, Set validLocaleSet) throws AustinException {
		// If the node is not a locale node then just display, otherwise only
		// display if the locale is among the allowed locales.
		
		if (!this.isLocaleNode())
			return true;

		// if set of locales to be displayed restricted and
		// this node is not in validLocaleSet
		// then do not display
		if ((validLocaleSet != null) && (!validLocaleSet.isEmpty()) && (!validLocaleSet.contains(this.getLocale())))
			return false;

		// if user is working with restricted set of locales and
		// this node is not in the restricted Set
		// then do not display
		Set userSettingRestrictionLocales = UtilBean.restrictEntryDisplayToSelectedLocales(ctx);
		// An empty user setting means no restriction, so only a non-empty set can hide the node.
		if ((userSettingRestrictionLocales.size() > 0) && (!userSettingRestrictionLocales.contains(this.getLocale())))
			return false;

		return true;
	}

	protected static Locale getLocaleFromDisplayName(String display_name) {
		if (null == display_name)
			return null;
		
		// Strips the fixed suffix, so "fr_FR_display_name" gives "fr_FR" before it is parsed into
		// a Locale.
		String locale_string = display_name.substring(0, display_name.length() - "_display_name".length());
		return LocaleUtils.getLocaleFromLocaleString(locale_string);
	}

	protected void setAttributeValue(String attr_name, String attr_value) {
		// A null value is stored as a present key mapped to null, so ensureNodeAttributes leaves
		// it alone and getAttributeValue returns null.
		if (attr_value == null)
			this.getAttributes().put(attr_name, null);
		else {
			// Single values are wrapped in an ArrayList, which lets getAttributeValues hand back
			// the stored list without copying.
			ArrayList s = new ArrayList();
			s.add(attr_value);
			this.getAttributes().put(attr_name, s);
		}
	}

	protected void setAttributeValues(String attr_name, HashSet attr_values) {

		// The given set becomes the stored collection, and getAttributeValues copies it into a
		// list when read.
		if (attr_values == null)
			this.getAttributes().put(attr_name, null);
		else
			this.getAttributes().put(attr_name, attr_values);
	}

	protected void _sortChildren() {
		// Collections.sort is stable, so children with equal order numbers keep their insertion
		// order.
		Collections.sort(m_children, NodeComparator.inst);
		// The maps are rebuilt before the flag is set, so no caller sees the sorted flag with
		// stale positions.
		_recomputeIdNamePosMaps();
		m_childrenSorted = true;
	}

	protected void _recomputeIdNamePosMaps() {

		// All three maps are cleared and rebuilt from the sorted list; when two children share a
		// name, the later position wins in the name map.
		m_namesToPositions.clear();
		m_idsToPositions.clear();
		m_idsToNames.clear();

		for (int i = 0; i < m_children.size(); i++) {
			Node child = (Node) m_children.get(i);
			m_namesToPositions.put(child.getName(), new Integer(i));
			m_idsToPositions.put(new Integer(child.getId()), new Integer(i));
			m_idsToNames.put(new Integer(child.getId()), child.getName());
		}
	}

	/**
	 * Only the id-keyed maps change; the name map is keyed by name and still points at the same
	 * position.
	 */
	void notifyChildIdChanged(int orderInSiblings, int oldId, int newId, String name) {
		//Make sure the Id lookup tables are updated
		m_idsToNames.remove(new Integer(oldId));
		m_idsToPositions.remove(new Integer(oldId));
		m_idsToNames.put(new Integer(newId), name);
		m_idsToPositions.put(new Integer(newId), new Integer(orderInSiblings));
	}

	void notifyChildNameChanged(String oldName, String newName, int id) {
		//Make sure name lookup tables are updated
		int pos = this.getChildPosById(id);
		m_namesToPositions.remove(oldName);
		m_namesToPositions.put(newName, new Integer(pos));
		m_idsToNames.put(new Integer(id), newName);
		m_idsToPositions.put(new Integer(id), new Integer(pos));
	}

	/**
	 * Only missing keys get defaults: max occurrence 1, min occurrence 0, max length 3000 and type
	 * string. A key mapped to null counts as present and is kept.
	 */
	public void ensureNodeAttributes() throws AustinException {
		// Defaults for attributes every node has
		if (!this.getAttributes().containsKey(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db))
			this.setAttributeValue(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db, "1");

		if (!this.getAttributes().containsKey(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db))
			this.setAttributeValue(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, "0");

		if (!this.getAttributes().containsKey(SchemaFacetEnum.MAXLENGTH_ENUM.db))
			this.setAttributeValue(SchemaFacetEnum.MAXLENGTH_ENUM.db, "3000");

		// If type isn't set, give a string 
		if (!this.getAttributes().containsKey(SchemaFacetEnum.TYPE_ENUM.db))
			this.setAttributeValue(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.STRING_ENUM.db);
	}

	void _setOrder(int order) {
		// Changing one child's order can move every sibling, so the parent is marked unsorted and
		// re-sorts on the next positional access.
		this.m_order = order;
		if (this.m_parent != null) { //Set the parents (last set) childrenSorted false so the positions can be recomputed
			((Node) this.m_parent).m_childrenSorted = false;
		}
	}

	protected void _setParent(INode parent) {
		this.m_parent = parent;
	}

	void _addChild(Node child) {
		// The container check runs before the null check, so a non-container node throws even for
		// a null child.
		if (!this.canContainChildren())
			throw (new AustinException(
					new StringBuffer().append("Invalid attempt to add child. Only groupings or localized can add children: ").append(this.getBasicType()).toString()));
		
		if (null == child)
			return;
		
		// A child already in the list is ignored, so its parent link is set only on the first add.
		if (!this.m_children.contains(child)) {
			super.addChild(child);

			// Set the parent
			child._setParent(this);
		}
	}

	void _setSpec(ISpec spc) {
		// m_spec can only be set on the node once through this method.
		if (m_spec == null)
			m_spec = spc;
	}

	void _setRelativePath(String rpath) {
		this.m_relativePath = rpath;
		// if the relative path is set later after the name, then this must be reset to make it recompute
		this.m_name = null;
	}

	void _setNodeType(NodeTypeEnum type) {
		this.m_nodeType = type;
	}

	void _setOwningSpecId(int id) {
		this.m_owningSpecId = id;
	}

	void _setAttributes(HashMap hmAttribs) {
		this.m_attributes = hmAttribs;
	}

	public boolean canContainChildren() throws AustinException {
		// Only grouping nodes, the root, and localized nodes, which hold locale nodes, may have
		// children.
		return this.isGrouping() || this.isLocalized();
	}

	public int getChildPosByName(String sName) {
		this.checkChildrenSorted();
		return super.getChildPosByName(sName);
	}

	public int getChildPosById(int id) {
		this.checkChildrenSorted();
		return super.getChildPosById(id);
	}

	/**
	 * Whether a node is to be displayed as a multi-occurrence node.
	 * Grouping nodes with min and max occurrences of 1 are treated as
	 * single grouping nodes.
	 *
	 * @return false for the root node; for grouping nodes, true unless both
	 * min and max occurrences are 1; otherwise true if max occurrence is above one.
	 */
	public boolean isMultiOccurrence() { 
		if (this.isRoot())
			return false;
		
		if (this.isGrouping()) {
			// ensureNodeAttributes gives min 0 and max 1 by default, so a grouping node counts as
			// multi-occurrence unless its min occurrence is set to 1.
			boolean singleOccurrence = (this.getMinOccurrence() == 1) && (this.getMaxOccurrence() == 1);
			return !singleOccurrence;
		}
		
		return (this.getMaxOccurrence() > 1);
	}

	public String toString() {
		// Includes both rule facets, reading them through their caches.
		return super.toString() + ", defaultValueRule = " + this.getDefaultValueRule() + ", valueRule = " + this.getValueRule();
	}

	public Set getAncestorIds() {
		Set ancestorIds = new HashSet();
		INode node = this;
		// Walks up to the root and adds each parent's id, so the result contains the root but not
		// this node, and it is empty for the root.
		while (!node.isRoot()) {
			node = node.getParent();
			ancestorIds.add(new Integer(node.getId()));
		}
		
		return ancestorIds;
	}

	public boolean isUsedAsPath(AustinContext ctx) throws AustinException {
		int res = 0;

		// Counts category tree attributes whose path attribute value is this node's id as text;
		// any count above zero means the node is in use as a path.
		res = QueryExec.getSpecUseCountInCta(ctx, CategoryTreeAttributeEnum.PATH_ATTRIBUTE_ENUM.db, new StringBuffer().append(getId()).append("").toString());

		if (res > 0) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Orders nodes by ascending getOrder value; the single shared instance is used by
	 * _sortChildren.
	 */
	private static class NodeComparator implements Comparator {
		public static NodeComparator inst = new NodeComparator();

		public int compare(Object o1, Object o2) {
			int order1 = ((INode) o1).getOrder();
			int order2 = ((INode) o2).getOrder();
			
			if (order1 > order2)
				return 1;
			else if (order1 < order2)
				return -1;
			else
				return 0;
		}

		public boolean equals(Object o1) {
			return false;
		}

	}
}
