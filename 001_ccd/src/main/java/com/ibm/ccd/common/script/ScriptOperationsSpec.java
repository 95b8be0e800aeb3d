package com.ibm.ccd.common.script;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Query;
import com.ibm.ccd.common.db.String1DProcessor;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enums.gen.SpecTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinTokenizer;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.impexp.SpecBridge;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.docstore.util.DocUtils;
import com.ibm.ccd.element.common.Spec;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

import org.w3c.dom.Document;

/**
 * A collection of static methods implementing the spec and node related
 * script operations.
 * <p>
 * Each method takes the hash map managed by the <code>Interpreter</code> as
 * its first argument and returns an <code>Object</code> result.
 */
public class ScriptOperationsSpec {
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. "
		+ "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or "
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	// Instantiate logger.
	private static Logger logger = Logger.getLogger(ScriptOperationsSpec.class.getName());

	/**
	 * Gets the Spec objects name.
	 * 
	 * @param hmContext  
	 *        the hash map used and managed by the <code>Interpreter</code> while the script is
	 *        running.
	 * @param spec  
	 *        The <code>Spec</code> object to act on.
	 * @return 
	 *       the spec's name
	 */
	public static Object getSpecName(HashMap hmContext, ISpec spec) {
		return spec.getName();
	}

	/**
	 * Gets the Spec objects type.
	 * 
	 * @param hmContext  
	 *        the hash map used and managed by the <code>Interpreter</code> while the script is
	 *        running.
	 * @param spec  
	 *        The <code>Spec</code> object to act on.
	 * @return 
	 *       the spec's type
	 */
	public static Object getSpecType(HashMap hmContext, ISpec spec) {
		return spec.getType();
	}

	/**
	 * Gets the Spec objects primary key attribute's path
	 * 
	 * @param hmContext  
	 *        the hash map used and managed by the <code>Interpreter</code> while the script is
	 *        running.
	 * @param spec  
	 *        The <code>Spec</code> object to act on.
	 * @return 
	 *       the spec's primary key attribute's path
	 */
	public static Object getSpecPrimaryKeyAttributePath(HashMap hmContext, ISpec spec) {
		return spec.getPrimaryKeyAttributePath();
	}

	/**
	 * Gets the list of paths to the nodes that are unique
	 * nodes in the spec.
	 * 
	 * @param hmContext  
	 *        the hash map used and managed by the <code>Interpreter</code> while the script is
	 *        running.
	 * @param spec  
	 *        The <code>Spec</code> object to act on.
	 * @return A list of paths.
	 */
	public static Object getSpecUniqueAttributePaths(HashMap hmContext, ISpec spec) {
		// Each unique node is reduced to its path; the script gets a map built from the list, with
		// order kept as the spec returns it.
		ArrayList uniqueNodes = spec.getUniqueNodes();
		ArrayList uniqueNodePaths = new ArrayList();

		for (int i = 0; i < uniqueNodes.size(); i++) {
			uniqueNodePaths.add(((INode) uniqueNodes.get(i)).getPath());
		}

		// An empty unique-node list still yields a map, just with no entries.
		return ScriptUtils.buildHashMapFromArray(uniqueNodePaths);
	}

	/**
	 * Gets the list of paths to the nodes that are multiple occurring
	 * nodes in the spec.
	 * 
	 * @param hmContext  
	 *        the hash map used and managed by the <code>Interpreter</code> while the script is
	 *        running.
	 * @param spec  
	 *        The <code>Spec</code> object to act on.
	 * @return A list of paths.
	 */
	public static Object getSpecMultiOccurAttributePaths(HashMap hmContext, ISpec spec) {
		// Same shape as the unique-node case: node objects become path strings before being handed
		// to the script.
		ArrayList multiOccurNodes = spec.getMultiOcurringNodes();
		ArrayList multiOccurNodePaths = new ArrayList();

		for (int i = 0; i < multiOccurNodes.size(); i++) {
			multiOccurNodePaths.add(((INode) multiOccurNodes.get(i)).getPath());
		}

		return ScriptUtils.buildHashMapFromArray(multiOccurNodePaths);
	}

	/**
	 * Gets the list of paths to the nodes that are sequence
	 * nodes in the spec.
	 * 
	 * @param hmContext  
	 *        the hash map used and managed by the <code>Interpreter</code> while the script is
	 *        running.
	 * @param spec  
	 *        The <code>Spec</code> object to act on.
	 * @return A list of paths.
	 */
	public static Object getSpecSequenceAttributePaths(HashMap hmContext, ISpec spec) {
		// Sequence nodes are turned into their paths, in the order the spec supplies them.
		ArrayList sequenceNodes = spec.getSequenceNodes();
		ArrayList sequenceNodePaths = new ArrayList();

		for (int i = 0; i < sequenceNodes.size(); i++) {
			sequenceNodePaths.add(((INode) sequenceNodes.get(i)).getPath());
		}

		return ScriptUtils.buildHashMapFromArray(sequenceNodePaths);
	}

	/**
	 * Gets the spec with the given name.
	 * 
	 * @param sName
	 *            the spec name
	 * @param bImmutable
	 *            if true, the immutable spec is returned, else the mutable one
	 * 
	 * @return The spec
	 */
	public static Object getSpecByName(HashMap hmContext, String sName, 
			Boolean bImmutable, AustinContext ctx) {
		// A null flag counts as false, so the mutable spec is returned unless true is passed
		// explicitly.
		if (null != bImmutable && bImmutable.booleanValue()) {
			return ctx.getCatalogMgr().getSpecByName(sName, ctx.getCompanyId());
		} else {
			return ctx.getCatalogMgr().getMutableSpecByName(sName, ctx.getCompanyId());				
		}
	}

	/**
	 * Gets the list of locales defined for this spec.
	 * 
	 * @param hmContext  
	 *        the hash map used and managed by the <code>Interpreter</code> while the script is
	 *        running.
	 * @param spec  
	 *        The <code>Spec</code> object to act on.
	 * @param ctx
	 *        The <code>AustinContext</code> object to act on.
	 * @return A list of the spec's locales.
	 * @see Locale
	 */
	public static Object getLocales(HashMap hmContext, ISpec spec, AustinContext ctx) {
		return ScriptUtils.buildHashMapFromArray(spec.getLocales(ctx).toArray());
	}

	/**
	 * Returns whether or not this spec is localized.
	 * 
	 * @param hmContext  
	 *        the hash map used and managed by the <code>Interpreter</code> while the script is
	 *        running.
	 * @param spec  
	 *        The <code>Spec</code> object to act on.
	 * @param ctx
	 *        The <code>AustinContext</code> object to act on.
	 */
	public static Object isLocalized(HashMap hmContext, ISpec spec, AustinContext ctx) {
		// A null spec reports not localized instead of failing; any other spec reports its own
		// flag.
		return (spec == null) ? Boolean.FALSE : new Boolean(spec.isLocalized());
	}

	/**
	 * Sets whether or not this spec is localized.
	 * 
	 * @param hmContext  
	 *        the hash map used and managed by the <code>Interpreter</code> while the script is
	 *        running.
	 * @param spec  
	 *        The <code>Spec</code> object to act on.
	 * @param bLocalized
	 *        <boolean> The new localized flag
	 * @param ctx
	 *        The <code>AustinContext</code> object to act on.
	 */
	public static Object setLocalized(HashMap hmContext, IMutableSpec spec, Boolean bLocalized, AustinContext ctx) {
		// A null spec is ignored, but a null flag with a non-null spec fails on unboxing.
		if (spec != null) {
			spec.setLocalized(bLocalized.booleanValue());
		}

		return null;
	}

	/**
	 * Takes the elements of the array that is passed in and adds those to this
	 * spec's locale list.
	 * 
	 * @param hmContext  
	 *        the hash map used and managed by the <code>Interpreter</code> while the script is
	 *        running.
	 * @param spec
	 *            The <code>MutableSpec</code> object to act on.
	 * @param argLocales
	 *            A list of locales to add to this spec's locale list.
	 * @param ctx
	 *        The <code>AustinContext</code> object to act on.
	 * @return <code>null</code>
	 */
	public static Object addToSpecLocales(HashMap hmContext, IMutableSpec spec, 
			HashMap argLocales, AustinContext ctx) {
		Object loc;
		// The script array arrives as a map keyed "0", "1", ..., so entries are read by
		// stringified index up to its size; a gap in the keys yields null for that slot.
		Set companyLocales = ctx.getCompanyLocales();
		// Work on a copy and write it back once, so a rejected locale partway through leaves the
		// spec's locales unchanged.
		ArrayList currentLocales = new ArrayList(spec.getLocales(ctx));
		int size = argLocales.size();
		for (int i = 0; i < size; i++) {
			loc = argLocales.get("" + i);
			// Every entry must be a company locale; the first one that is not aborts the whole
			// call.
			if (!companyLocales.contains(loc)) {
				throw new AustinException("Locale " + loc + " is not part of the company locales.");
			}
			// Duplicates, whether already on the spec or repeated in the argument, are added only
			// once, so the list keeps insertion order without repeats.
			if (loc != null && companyLocales.contains(loc) && !currentLocales.contains(loc)) {
				currentLocales.add(loc);
			}
		}
		spec.setLocales(currentLocales);

		return null;

	}

	/**
	 * Takes the elements of the array that is passed in and removes those from
	 * this spec's locale list.
	 * 
	 * @param hmContext  
	 *        the hash map used and managed by the <code>Interpreter</code> while the script is
	 *        running.
	 * @param spec
	 *            The <code>MutableSpec</code> object to act on.
	 * @param argLocales
	 *            A list of locales to remove from this spec's locale
	 *            list.
	 * @return <code>null</code>
	 */
	public static Object removeFromSpecLocales(HashMap hmContext, IMutableSpec spec, 
			HashMap argLocales, AustinContext ctx) {
		Object loc;
		// Build the current list of locales
		ArrayList currentLocales = new ArrayList(spec.getLocales(ctx));
		int size = argLocales.size();
		for (int i = 0; i < size; i++) {
			loc = argLocales.get("" + i);

			// This is used even if the locale selected is not in the existing
			// list
			currentLocales.remove(loc);
		}
		// The reduced copy replaces the spec's list in one step.
		spec.setLocales(currentLocales);

		return null;
	}
	
	/**
	 * Replaces all locales with the list provided.
	 * 
	 * @param hmContext  
	 *        the hash map used and managed by the <code>Interpreter</code> while the script is
	 *        running.
	 * @param spec
	 *            The <code>MutableSpec</code> object to act on.
	 * @param argLocales
	 *            A list of locales to replace locales already in spec
	 * @return <code>null</code>
	 */	
	public static Object replaceSpecLocales(HashMap hmContext, IMutableSpec spec, 
			HashMap argLocales, AustinContext ctx)  {
		Object loc;
		Set companyLocales = ctx.getCompanyLocales();
		// Starts from an empty list, so locales on the spec but not in the argument are dropped.
		ArrayList currentLocales = new ArrayList(); 
		int size = argLocales.size();
		for (int i = 0; i < size; i++) {
			loc = argLocales.get("" + i);
			// Any entry outside the company locales aborts before the spec is touched; the spec
			// keeps its previous locales.
			if (!companyLocales.contains (loc)) {
				throw new AustinException ("Locale " + loc + " is not part of the company locales."); 
			}
			// Repeats in the argument are kept once, in first-seen order.
			if (loc != null && !currentLocales.contains(loc)) {
				currentLocales.add(loc);
			}
		}
		spec.setLocales(currentLocales);
		
		return null;		
	}

	/**
	 * Converts the given name into a valid node name. Replaces any non-aphanumeric
	 * character with an underscore.
	 * 
	 * @param hmContext  
	 *        the hash map used and managed by the <code>Interpreter</code> while the script is
	 *        running.
	 * @param name
	 *            a candidate string
	 * @return a valid node name string
	 */
	public static Object buildSpecNodeName(HashMap hmContext, String name) {
		// Null is treated as empty, giving an empty name rather than an error.
		name = (name == null) ? "" : name;
		StringBuffer sb = new StringBuffer(name.length());
		for (int i = 0; i < name.length(); i++) {
			char ch = name.charAt(i);
			// Letters and digits in any script pass through unchanged; everything else, including
			// spaces, becomes one underscore per character, e.g. "Net Wt." becomes "Net_Wt_".
			if (Character.isLetterOrDigit(ch)) {
				sb.append(ch);
			} else {
				sb.append("_");
			}
		}

		return sb.toString();
	}

	/**
	 * Is the given node editable.
	 * 
	 * @param hmContext  
	 *        the hash map used and managed by the <code>Interpreter</code> while the script is
	 *        running.
	 * @param node
	 *            The <code>Node</code> object to act on.
	 * @return <Boolean>
	 */
	public static Object isNodeEditable(HashMap hmContext, INode node) {
		return new Boolean(node.isEditable());
	}

	/**
	 * Is the given node a root node.
	 * 
	 * @param hmContext  
	 *        the hash map used and managed by the <code>Interpreter</code> while the script is
	 *        running.
	 * @param node
	 *            The <code>Node</code> object to act on.
	 * @return <Boolean>
	 */
	public static Object isNodeSpecRoot(HashMap hmContext, INode node) {
		return new Boolean(node.isRoot());
	}

	/**
	 * Gets the full path to this node.
	 * 
	 * @param hmContext  
	 *        the hash map used and managed by the <code>Interpreter</code> while the script is
	 *        running.
	 * @param node
	 *            The <code>Node</code> object to act on.
	 * @return <String>
	 */
	public static Object getNodePath(HashMap hmContext, INode node) {
		return node.getPath();
	}

	/**
	 * Gets this node's name.
	 * 
	 * @param hmContext  
	 *        the hash map used and managed by the <code>Interpreter</code> while the script is
	 *        running.
	 * @param node
	 *            The <code>Node</code> object to act on.
	 * @return <String> The Node's name
	 */
	public static Object getNodeName(HashMap hmContext, INode node) {
		return node.getName();
	}

	/**
	 * Gets the children of this node.
	 * 
	 * @param hmContext  
	 *        the hash map used and managed by the <code>Interpreter</code> while the script is
	 *        running.
	 * @param node
	 *            The <code>Node</code> object to act on.
	 * @return A list of the children of this node; empty if the node is null.
	 */
	public static Object getNodeChildren(HashMap hmContext, INode node) {
		// A null node yields an empty map instead of failing.
		ArrayList al = new ArrayList();

		if (node != null) {
			al = node.getChildrenList();
		}

		return ScriptUtils.buildHashMapFromArray(al);
	}

	/**
	 * Is the given node a grouping node?
	 * 
	 * @param hmContext  
	 *        the hash map used and managed by the <code>Interpreter</code> while the script is
	 *        running.
	 * @param node
	 *            The <code>Node</code> object to act on.
	 * @return <Boolean>
	 */
	public static Object isNodeGrouping(HashMap hmContext, INode node) {
		return new Boolean(node.isGrouping());
	}

	/**
	 * Is this node non persisted?
	 * 
	 * @param hmContext  
	 *        the hash map used and managed by the <code>Interpreter</code> while the script is
	 *        running.
	 * @param node
	 *            The <code>Node</code> object to act on.
	 * @return <Boolean>
	 */
	public static Object isNodeNonPersisted(HashMap hmContext, INode node) {
		return new Boolean(node.isNonPersisted());
	}

	/**
	 * Gets the names of the attributes defined for this spec, in the order of
	 * the spec's ordered attribute node list.
	 * 
	 * @param hmContext  
	 *        the hash map used and managed by the <code>Interpreter</code> while the script is
	 *        running.
	 * @param spec
	 *            The <code>Spec</code> object to act on.
	 * @return A list of the Spec's attribute node names
	 */
	public static Object getSpecAttribNames(HashMap hmContext, ISpec spec) {
		// Names follow the spec's ordered attribute list, so index i here matches index i of the
		// path operation below.
		ArrayList al = spec.getOrderedAttributeNodeList();
		String[] nameArray = new String[al.size()];

		for (int x = 0; x < nameArray.length; x++) {
			nameArray[x] = ((INode) al.get(x)).getName();
		}

		return ScriptUtils.buildHashMapFromArray(nameArray);
	}

	/**
	 * Gets the paths of the attributes defined for this spec, in the order of
	 * the spec's ordered attribute node list.
	 * 
	 * @param hmContext  
	 *        the hash map used and managed by the <code>Interpreter</code> while the script is
	 *        running.
	 * @param spec
	 *            The <code>Spec</code> object to act on.
	 * @return A list of the Spec's attribute node paths
	 */
	public static Object getSpecAttribPaths(HashMap hmContext, ISpec spec) {
		// Paths come from the same ordered list as the name operation, keeping the two results
		// aligned by index.
		ArrayList al = spec.getOrderedAttributeNodeList();
		String[] pathArray = new String[al.size()];

		for (int x = 0; x < pathArray.length; x++) {
			pathArray[x] = ((INode) al.get(x)).getPath();
		}

		return ScriptUtils.buildHashMapFromArray(pathArray);
	}

	/**
	 * Gets the spec this node is a part of.
	 * 
	 * @param hmContext  
	 *        the hash map used and managed by the <code>Interpreter</code> while the script is
	 *        running.
	 * @param node  
	 *        The <code>Node</code> object to act on.
	 * @return The parent spec
	 */
	public static Object getNodeSpec(HashMap hmContext, INode node) {
		return node.getSpec();
	}

	/**
	 * Gets this node's locale.
	 * 
	 * @param hmContext  
	 *        the hash map used and managed by the <code>Interpreter</code> while the script is
	 *        running.
	 * @param node  
	 *        The <code>Node</code> object to act on.
	 * @return The node's locale
	 */
	public static Object getNodeLocale(HashMap hmContext, INode node) {
		return node.getLocale();
	}

	/**
	 * Gets all the nodes associated with this spec.
	 * 
	 * @param hmContext  
	 *        the hash map used and managed by the <code>Interpreter</code> while the script is
	 *        running.
	 * @param spec
	 *            The <code>Spec</code> object to act on.
	 * @return the spec's path map
	 */
	public static Object getSpecNodes(HashMap hmContext, ISpec spec) {
		return spec.getPathMap();
	}

	/**
	 * Gets a INode from this spec by its path.
	 * 
	 * @param hmContext  
	 *        the hash map used and managed by the <code>Interpreter</code> while the script is
	 *        running.
	 * @param spec  
	 *        The <code>Spec</code> object to act on.
	 * @param path  
	 *        <string>
	 * @return A <code>Node</code>
	 */
	public static Object getNodeByPath(HashMap hmContext, ISpec spec, String path) {
		return spec.getINode(path);
	}

	/**
	 * Gets the value of an attribute for this node.
	 * 
	 * @param hmContext  
	 *        the hash map used and managed by the <code>Interpreter</code> while the script is
	 *        running.
	 * @param node  
	 *        The <code>Node</code> object to act on.
	 * @param strAttributeName  
	 *        <string>
	 * @return The value in string form
	 */
	public static Object getNodeAttributeValue(HashMap hmContext, INode node, String strAttributeName) {
		return node.getAttributeValue(strAttributeName);
	}

	/**
	 * Gets all the values of an attribute for this node.
	 * 
	 * @param hmContext  
	 *        the hash map used and managed by the <code>Interpreter</code> while the script is
	 *        running.
	 * @param node  
	 *        The <code>Node</code> object to act on.
	 * @param strAttributeName  
	 *        <string>
	 * @return a list of values in string form
	 */
	public static Object getNodeAttributeValues(HashMap hmContext, INode node, String strAttributeName) {
		return ScriptUtils.buildHashMapFromArray(node.getAttributeValues(strAttributeName));
	}

	/**
	 * Gets the lookup table name for lookup table nodes.
	 * 
	 * @param hmContext
	 *            the hash map used and managed by the <code>Interpreter</code>
	 *            while the script is running.
	 * @param node
	 *            The <code>Node</code> object to act on.
	 * @param ctx
	 *            The <code>AustinContext</code> object to act on.
	 * @return A lkp table name string
	 */
	
	public static Object getNodeLookupTableName(HashMap hmContext, INode node, AustinContext ctx) {
		// Only lookup-table nodes carry a table id; every other node type returns null.
		BasicTypeEnum nodeType = node.getBasicType();
		
		if (BasicTypeEnum.LOOKUP_TABLE_ENUM == nodeType) {
			// A missing or non-numeric facet value becomes -1, which is then passed to the lookup.
			int lkp_table_id = StringUtils.checkInt(node
					.getAttributeValue(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db), -1);
			
			// The same MAX_VERSION is used as the version bound in the spec name query; a
			// null result from the lookup leads to null.
			ILookupTable lkp = ctx.getLkpMgr().getById(lkp_table_id,
					Const.MAX_VERSION);
			
			if ( lkp != null ) {
				return lkp.getName();
			}
		}		
		
		return null;		
	}	

	/**
	 * Returns list of spec names matching the pattern.
	 * <p>
	 * Search can be further limited by specifying any combination of any number
	 * of the following parameters, a specific container or spec type name(s)
	 * (comma delimited).
	 * <p>
	 * If a parameter value is not provided, it will be ignored.
	 * 
	 * @param hmContext  
	 *        the hash map used and managed by the <code>Interpreter</code> while the script is
	 *        running.
	 * @param filters
	 *            Hash map; ex: <key,value>
	 *            <p>
	 *            "CONTAINER", "containerObject" - reference to the container
	 *            object. If a container with secondary specs is specified, only
	 *            secondary spec names will be returned, along with the
	 *            container spec itself.
	 *            <p>
	 *            "PATTERN", "*stringpattern*" - Match criteria; If none is
	 *            specified, "*" will be used.
	 *            <p>
	 *            "SPECTYPE", "spectype" comma delimited list of spec
	 *            types
	 *            <ul>
	 *            <li>"PRIMARY_SPEC"
	 *            <li>"SECONDARY_SPEC"
	 *            <li>"LOOKUPTABLE_SPEC"
	 *            <li>"FILE_SPEC"
	 *            </ul>
	 * 
	 *            <p>
	 *            "LOCALIZED", "yes|no"
	 *            <p>
	 * @param ctx
	 *        The <code>AustinContext</code> object to act on.
	 * @return A list of strings of spec names.
	 */

	
	public static Object getSpecNameList(HashMap hmContext, HashMap filters, 
			AustinContext ctx) {
		String specNames[] = null;
		// Any failure below is printed and swallowed, leaving the names null; the call then
		// returns whatever the conversion makes of null rather than throwing.
		try {
			// With no pattern given, "*" becomes "%" below and matches every name.
			String matchSpecName = "*";
			if (filters.get( "PATTERN" ) != null) {
				matchSpecName = (String) filters.get( "PATTERN" );
			}
			IContainer container = null;
			Object oC = filters.get( "CONTAINER" );
			// A non-container value under "CONTAINER" is ignored rather than rejected.
			if ((oC != null) && (oC instanceof IContainer)) {
				container = (IContainer) oC;
			}

			ArrayList filterTypes = new ArrayList();
			if (filters.get( "SPECTYPE" ) != null) {
				String csv = (String) filters.get( "SPECTYPE" );
				// Build the where clause
				AustinTokenizer atok = new AustinTokenizer(csv, ',');
				while (atok.hasMoreTokens()) {
					String tok = atok.nextToken().trim();
					if ("PRIMARY_SPEC".equals(tok))
						filterTypes.add("'" + SpecTypeEnum.PRIMARY_SPEC_ENUM.db
						        + "'");
					else if ("SECONDARY_SPEC".equals(tok))
						filterTypes.add("'" + SpecTypeEnum.SECONDARY_SPEC_ENUM.db
						        + "'");
					else if ("LOOKUPTABLE_SPEC".equals(tok))
						filterTypes.add("'" + SpecTypeEnum.LKP_SPEC_ENUM.db + "'");
					else if ("FILE_SPEC".equals(tok))
						filterTypes.add("'" + SpecTypeEnum.FILE_SPEC_ENUM.db + "'");
					else
						filterTypes.add("'" + "INVALID_SPEC_TYPE" + "'");
				}
			}
			String subQ = "";
			// Only "yes" or "no", in any case, add a condition; any other value leaves
			// localization unfiltered.
			if (filters.get( "LOCALIZED" ) != null) {
				String localized = (String) filters.get( "LOCALIZED" );
				if (localized.equalsIgnoreCase("yes")) {
					// Keeps specs that have a LOCALIZED attribute set to 'yes' at the current
					// version; SPC_ID refers to the outer query's spec row.
					subQ = "\n  AND EXISTS ( SELECT 1 "
					        + "\n                 FROM TCTG_SPA_SPEC_ATTRIBUTES A "
					        + "\n                WHERE A.SPA_COMPANY_ID = "
					        + ctx.getCompanyId() + "\n"
					        + "                  AND A.SPA_NAME = 'LOCALIZED' " + "\n"
					        + "                  AND A.SPA_VALUE = 'yes' " + "\n"
					        + "                  AND A.SPA_NEXT_VERSION_ID = "
					        + Const.MAX_VERSION + "\n"
					        + "                  AND A.SPA_SPEC_ID = SPC_ID) ";
				} else if (localized.equalsIgnoreCase("no")) {
					// The exact negation of the "yes" case, so specs with no LOCALIZED row at all
					// also count as not localized.
					subQ = "\n  AND NOT EXISTS ( SELECT 1 "
					        + "\n                     FROM TCTG_SPA_SPEC_ATTRIBUTES A"
					        + "\n                    WHERE A.SPA_COMPANY_ID = "
					        + ctx.getCompanyId() + "\n"
					        + "                      AND A.SPA_NAME = 'LOCALIZED' "
					        + "\n"
					        + "                      AND A.SPA_VALUE = 'yes' " + "\n"
					        + "                      AND A.SPA_NEXT_VERSION_ID = "
					        + Const.MAX_VERSION + "\n"
					        + "                      AND A.SPA_SPEC_ID = SPC_ID) ";
				}
			}

			// The join to 'TYPE' attributes gives one row per spec with its type in spa_value,
			// which the spec type filter below relies on.
			String query = "\n"
			        + "select spc_name\n"
			        + "from tctg_spc_specification, spa\n"
			        + "where spa_spec_id = spc_id \n" + "  and spa_name = 'TYPE' \n"
			        + "  and spc_company_id = " + ctx.getCompanyId() + "\n"
			        + "  and spa_company_id = " + ctx.getCompanyId() + "\n"
			        + "  and spa_version_id <= " + Const.MAX_VERSION
			        + "\n" + "  and spa_next_version_id >= "
			        + Const.MAX_VERSION + subQ;

			// Asterisks are turned into SQL "%" wildcards, e.g. "ret*" becomes "ret%".
			if (!StringUtils.isEmpty(matchSpecName)) {
				// Quotes in the pattern are doubled so it stays a single SQL literal
				query += ("\n" + "  AND spc_name like '"
				        + StringUtils.replaceString(StringUtils.replaceString(matchSpecName, "'", "''"), "*", "%") + "' ");
			}

			// Appended only when at least one type token was given; an empty list would make the
			// IN clause invalid SQL.
			if (filterTypes != null && filterTypes.size() > 0) {
				query += ("\n" + "  AND spa_value in( "
				        + DelimitedStringTools.arrayListToDelim(filterTypes, ",")
				        + ") ");
			}

			// A container without secondary specs adds no condition at all, so every matching spec
			// is still returned.
			if (container != null) {
				ArrayList alSpecIds = container.getSecondarySpecIds();
				if (alSpecIds != null && alSpecIds.size() > 0) {
					// add itself
					alSpecIds.add("" + container.getSpecId());
					query += ("\n" + "  AND spc_id in( "
					        + DelimitedStringTools.arrayListToDelim(alSpecIds, ",") + ") ");
				}
			}

			IQuery q = new Query(ctx, query, null);
			q.setErrMsg("Failed to execute Spec Name Search query");
			specNames = (String[]) q.execute(String1DProcessor.inst());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ScriptUtils.buildHashMapFromArray(specNames);
	}

	/**
	 * This methods sets the editable flag on the node.
	 * 
	 * @param hmContext  
	 *        the hash map used and managed by the <code>Interpreter</code> while the script is
	 *        running.
	 * @param node  
	 *        The <code>MutableNode</code> object to act on.
	 * @param booleanEditable
	 *            the new value of the editable flag
	 * @return <code>null</code>
	 */
	public static Object setNodeEditable(HashMap hmContext, IMutableNode node, Boolean booleanEditable) {
		// A null flag fails on unboxing; there is no null handling here.
		node.setEditable(booleanEditable.booleanValue());
		return null;
	}

	/**
	 * This method sets the indexed flag on the node.
	 * 
	 * @param hmContext  
	 *        the hash map used and managed by the <code>Interpreter</code> while the script is
	 *        running.
	 * @param node  
	 *        The <code>MutableNode</code> object to act on.
	 * @param booleanIndexed  
	 *        the new value of the indexed flag
	 * @return <code>null</code>
	 */

	public static Object setNodeIndexed(HashMap hmContext, IMutableNode node, Boolean booleanIndexed) {
		node.setIndexed(booleanIndexed.booleanValue());
		return null;
	}
	
	/**
	 * Gets the underlying <code>PRIMARY_KEY</code> <code>Node</code> for the
	 * <code>Spec</code>
	 * 
	 * @param hmContext  
	 *        the hash map used and managed by the <code>Interpreter</code> while the script is
	 *        running.
	 * @param spec  
	 *        The <code>Spec</code> object to act on.
	 * @return The <code>Node</code> which is the primary key of the supplied
	 *         <code>Spec</code>, or <code>null</code> if the id is not valid
	 */
	public static Object getPrimaryKeyNode(HashMap hmContext, Spec spec) {
		// Only valid ids are looked up; otherwise the result is null.
		int id = spec.getPrimaryKeyNodeId();
		INode n = null;

		if (Checks.isNodeIdValid(id)) {
			n = (INode) spec.getNodes().get(id);
		}

		return n;
	}

	/**
	 * Load in a Spec defined in XML.
	 * 
	 * @param hmContext  
	 *        the hash map used and managed by the <code>Interpreter</code> while the script is
	 *        running.
	 * @param specXml
	 *            XML string specifying the Spec
	 * @param ctx
	 *        The <code>AustinContext</code> object to act on.
	 * @return the result of saving the spec
	 */
	public static Object loadSpecFromXML(HashMap hmContext, String specXml, AustinContext ctx) {
		Document domDoc = null;
		// The XML is parsed in full before the bridge is built, so malformed input fails before
		// anything is written.
		domDoc = DocUtils.newDocument(specXml);
		AustinNode anRoot = new AustinNode(domDoc);
		// The bridge's toDB result is returned to the script as is.
		SpecBridge bridge = new SpecBridge(ctx, anRoot, false, false);

		return bridge.toDB();
	}

	/**
	 * Is the given node indexed as defined in the spec.
	 * 
	 * @param hmContext  
	 *        the hash map used and managed by the <code>Interpreter</code> while the script is
	 *        running.
	 * @param node
	 *            The <code>Node</code> object to act on.
	 * @return <Boolean>
	 */
	public static Object isNodeIndexed(HashMap hmContext, INode node) {
		return new Boolean(node.isIndexed());
	}

    /**
    * Get a INode for the given <code>Locale</code>.
    * 
    * @param hmContext  
	*        the hash map used and managed by the <code>Interpreter</code> while the script is
	*        running.
    * @param node  
    *         The <code>INode</code> object to act on.
    * @param locale  
    *       the locale for which the INode is to be obtained.
    * @return
    *      the <code>INode</code> for the locale
    */
	public static Object getLocaleNode(HashMap hmContext, INode node, Locale locale ){
		return node.getLocaleNode( locale );
    }
	
    /**
    * Get the display name of the node in the given <code>Locale</code>.
    * 
    * @param hmContext  
	*        the hash map used and managed by the <code>Interpreter</code> while the script is
	*        running.
    * @param node  
    *         The <code>INode</code> object to act on.
    * @param locale  
    *       the locale for which the display name is to be obtained; if null,
    *       the default display name is returned.
    * @return
    *      the display name of the node in the given <code>Locale</code>
    */
	public static Object getNodeDisplayName(HashMap hmContext, INode node, Locale locale){
		// A null locale selects the default display name instead of a localized one.
		if ( locale == null ){
			return node.getDisplayName();
		}
		else{
			return node.getDisplayNameForLocale( locale );
		}

    }	
	
	/**
	 * A missing class is rethrown as an Error, keeping the message but dropping the checked
	 * exception type.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
