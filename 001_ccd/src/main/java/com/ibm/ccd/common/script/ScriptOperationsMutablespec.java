package com.ibm.ccd.common.script;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.NodeTypeEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enums.gen.SpecAttributeEnum;
import com.ibm.ccd.common.enums.gen.SpecFileTypeEnum;
import com.ibm.ccd.common.enums.gen.SpecTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.content.impexp.SpecBridge;
import com.ibm.ccd.content.impexp.SpecXSDBridge;
import com.ibm.ccd.content.impexp.XMLDBBridgeFactory;
import com.ibm.ccd.content.impexp.xml_schema.impl.ccd.CreateXMLSchema;
import com.ibm.ccd.element.common.MutableNode;
import com.ibm.ccd.element.common.MutableSpec;
import com.ibm.ccd.element.common.Node;
import com.ibm.ccd.element.common.Spec;
import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.element.interfaces.IUnique;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class ScriptOperationsMutablespec {

	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. " +
	"Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract with IBM Corp.";
	private static Logger logger = Logger.getLogger(ScriptOperationsMutablespec.class.getName());
	
	 /**
     * Create a new (empty) spec
     * @param sSpecName : name of the spec
     * @param sSpecType : type of the spec (PRIMARY_SPEC,SECONDARY_SPEC, etc.)
     * @param sSpecFileType : (optional) file type (XML, JDBC, etc.)
     * used if spec type is FILE_SPEC
     * (if this arg is missing and a FILE_SPEC is created an AustinException is thrown)
     */
    public static Object buildSpec(HashMap hmContext, String sSpecName, String sSpecType, String sSpecFileType, AustinContext ctx) {
    	boolean mutable = true;
    	ISpec oldSpec = ctx.getCatalogMgr().getSpecByName(sSpecName, ctx.getCompanyId());
		IMutableSpec spec = ctx.getCatalogMgr().newSpec();
		// Reusing the id of an existing spec with the same name lets a later save update it
		// instead of creating a second spec.
		if (null != oldSpec)
			spec.setId(oldSpec.getId());
		// Category tree and catalog specs are both stored as PRIMARY_SPEC; a SECONDARY_SPEC value
		// is left as it is, and any other value passes through unchanged.
		if (sSpecType.equals("SECONDARY_SPEC"))
    		sSpecType = "SECONDARY_SPEC";
    	else if (sSpecType.equals("CATEGORY_TREE_SPEC"))
    		sSpecType = "PRIMARY_SPEC";
    	else if (sSpecType.equals("CATALOG_SPEC"))
    		sSpecType = "PRIMARY_SPEC";
    	
    	if(sSpecType.equals("FILE_SPEC"))
    	{
    		// The file type check only applies after the mapping above, so only a literal
    		// FILE_SPEC needs sSpecFileType.
    		if(sSpecFileType == null)
    		{
    			throw new AustinException("No mandatory Spec File Type specified for FILE_SPEC.");
    		}
    		spec.setAttributeValue(SpecAttributeEnum.FILE_TYPE_ENUM.db,sSpecFileType);
    	}
		spec.setName(sSpecName);
		spec.setType(sSpecType);
		// The result is discarded; the call is made only for its effect on the spec.
		spec.getRootNode();
		spec.setCompanyId(ctx.getCompanyId());
		// The spec is only built in memory; nothing is written until saveSpec is called.
		return spec;
	}
    
    
    /**
	 * Creates a new mutable CCD spec node.
     * @param specObj : the spec
     * @param sPath : if spec is empty, the name of the node with index if necessary,
     * otherwise the path of the node to create with index if necessary.
     * Note : north/direction/south creates the node south with the parent path north/direction
     * @param nOrder : order of the node to create
     * @return the created mutable Node
     */
	public static Object buildSpecNode(HashMap hmContext, Object specObj, String sPath, Integer nOrder, AustinContext ctx) {
		if (!(specObj instanceof IMutableSpec))
			throw new AustinException("This spec is not editable");
		IMutableSpec spec = (IMutableSpec) specObj ;
		int index = 0;
		if (sPath.lastIndexOf("/") > 0)
			index = sPath.lastIndexOf("/");
		// With no slash, or only a leading slash, index stays 0 and the parent path is empty, so
		// "north/direction/south" gives parent "north/direction" while "south" or "/south" gives
		// "".
		String parentPath = sPath.substring(0, index);
		IMutableNode parentNode = (IMutableNode) spec.getINode(parentPath);
		// A missing parent is not rejected here; only an existing parent that is not a grouping
		// node stops the call, so the outcome for a missing parent is up to newNode.
		if (parentNode != null && !parentNode.isGrouping())
			throw new AustinException("This parent node at path " + parentPath + " is not of type GROUPING.");
		IMutableNode node = spec.newNode(sPath);
		// newNode may return null, in which case no defaults are applied and null is returned to
		// the script.
		if (node != null) {
			node.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
			// Every new node starts optional and single-valued (max occurrence 1, min occurrence
			// 0), with a max length of 3000.
			node.addToAttributeValues(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db, "1");
			node.addToAttributeValues(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, "0");
			node.addToAttributeValues(SchemaFacetEnum.MAXLENGTH_ENUM.db, "3000");
			node.setOrder(nOrder);
		}
		return node;
	}
	
	/**
	 * Create a new mutable lookup table node on the spec
	 * @param specObj : the spec
	 * @param sPath : path
	 * @param lkpTableName : name of the lookup table
	 * @param nOrder : order
	 * @return the created mutable node
	 */
	public static Object newSpecLookupTableNode(HashMap hmContext, Object specObj, String sPath, String lkpTableName, Integer nOrder, AustinContext ctx){
		if (!(specObj instanceof IMutableSpec))
			throw new AustinException("This spec is not editable");
		IMutableSpec spec = (IMutableSpec) specObj ;
		IMutableNode node = spec.newNode(sPath);
		if (node != null) {
			node.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
			// The lookup table name is stored under the attribute named by the lookup table type
			// itself, next to the TYPE facet.
			node.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.LOOKUP_TABLE_ENUM.db);
			node.addToAttributeValues(BasicTypeEnum.LOOKUP_TABLE_ENUM.db,lkpTableName);
			node.addToAttributeValues(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db, "1");
			node.addToAttributeValues(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, "0");
			node.addToAttributeValues(SchemaFacetEnum.MAXLENGTH_ENUM.db, "3000");
			node.setOrder(nOrder);
		}
		return node;
	}
	
	/**
	 * Build a new Spec with generated test attributes and save it
	 * @param sSpecName : name of the spec
	 * @param sSpecType : type of the spec (PRIMARY_SPEC,SECONDARY_SPEC, etc.)
	 * @param nNbFields : # of fields
	 */
	public static Object buildTestSpec(HashMap hmContext, String sSpecName, String sSpecType, Integer nNbFields, AustinContext ctx) {
		ctx.getPerfLog().begin("Script::run::buildTestSpec");
		IMutableSpec oldSpec = ctx.getCatalogMgr().getMutableSpecByName(sSpecName, ctx.getCompanyId());
		IMutableSpec spec = ctx.getCatalogMgr().newSpec();
		if (null != oldSpec)
			spec.setId(oldSpec.getId());

		spec.setCompanyId(ctx.getCompanyId());
		spec.setName(sSpecName);
		spec.setType(sSpecType);

		if(sSpecType.equals(SpecTypeEnum.FILE_SPEC_ENUM.db))
		{
			spec.setAttributeValue(SpecAttributeEnum.FILE_TYPE_ENUM.db,SpecFileTypeEnum.CSV_ENUM.db);
		}

		if (sSpecType.equals(SpecTypeEnum.PRIMARY_SPEC_ENUM.db) 
				|| sSpecType.equals(SpecTypeEnum.LKP_SPEC_ENUM.db) )
			spec.setAttributeValue(SpecAttributeEnum.PRIMARY_KEY_ENUM.db, sSpecName + "/attr_0");

		// Create Spec Nodes
		for (int i=0; i < nNbFields.intValue(); i++) {
			String sNodeName = "attr_" + i;
			IMutableNode node = spec.newNode(sNodeName);
			node.setNodeType(NodeTypeEnum.ATTRIBUTE_ENUM);
			node.addToAttributeValues(SchemaFacetEnum.MAX_OCCURRENCE_ENUM.db, "1");
			node.addToAttributeValues(SchemaFacetEnum.MIN_OCCURRENCE_ENUM.db, "0");
			node.addToAttributeValues(SchemaFacetEnum.MAXLENGTH_ENUM.db, "100");


			// Types cycle by index: 0 is a string, multiples of 5 are dates, other multiples of 3
			// are numbers, and all the rest are strings. For example, 3 is a number, 5 is a date,
			// 15 is a date, and 4 is a string.
			if (i == 0)
				node.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.STRING_ENUM.db);
			else if ((i%5 == 0) && (i!=0)){
				node.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.DATE_ENUM.db);
			}
			else if (i%3 == 0)
				node.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.NUMBER_ENUM.db);
			else
				node.addToAttributeValues(SchemaFacetEnum.TYPE_ENUM.db, BasicTypeEnum.STRING_ENUM.db);
			// The order is 1-based, so attr_0 gets order 1.
			node.setOrder(i + 1);
		}

		// Action 2 updates the spec reusing the earlier id, and 0 creates it; the same codes are
		// used in saveSpec.
		if (null != oldSpec)
			spec.toDB(2);
		else
			spec.toDB(0);

		// The saved spec is read back by name so the caller gets the stored version; the later
		// getNodes call loads its nodes eagerly.
		spec = ctx.getCatalogMgr().getMutableSpecByName(sSpecName, ctx.getCompanyId());
		spec.getNodes(); // trigger fetch of nodes
		ctx.getPerfLog().end("Script::run::buildTestSpec");
		return spec;
	}

	/**
	 * Set for a spec its primary key
	 * @param hmContext
	 * @param spec : target spec to specify its primary key
	 * @param primaryKeyPath : primary key attribute path
	 */
	public static Object setPrimaryKeyPath(HashMap hmContext, Spec spec, String primaryKeyPath){
		((MutableSpec)spec).setPrimaryKeyAttributePath(primaryKeyPath);
		return null;
	}

	/**
	 * Add an attribute and it's value to either spec or node
	 * @param obj : spec or node
	 * @param sAttribName : attribute name
	 * @param sAttribValue : attribute value
	 * @param bAddToAttr (OPTIONAL, DEFAULT value is false) add value to the existing attribute values
	 */
	public static Object setAttribute(HashMap hmContext, Object obj, String sAttribName, String sAttribValue, Boolean bAddToAttr, AustinContext ctx) {
		boolean addToAttr = (bAddToAttr!=null)?(bAddToAttr.booleanValue()):false;

		if (obj instanceof INode && !(obj instanceof IMutableNode))
			throw new AustinException("Node is not editable");
		if (obj instanceof ISpec && !(obj instanceof IMutableSpec))
			throw new AustinException("Node is not editable");

		// For nodes the value is always added to the existing values, and bAddToAttr is ignored;
		// only specs honour it, replacing the value by default.
		if (obj instanceof IMutableNode){
			((IMutableNode)obj).addToAttributeValues(sAttribName, sAttribValue);
		}
		else if (obj instanceof IMutableSpec){
			if (addToAttr)
				((IMutableSpec)obj).addToAttributeValues(sAttribName, sAttribValue);
			else
				((IMutableSpec)obj).setAttributeValue(sAttribName, sAttribValue);
		}
		return null;
	}

	/**
	 * Add an attribute and it's values to either spec or node
	 * @param node : spec or node
	 * @param sAttributeName : attribute name
	 * @param sValues : attribute values
	 */
	public static Object setAttributes(HashMap hmContext, IUnique node, String sAttributeName, HashMap sValues) {
		ArrayList valueList = ScriptUtils.buildArrayListFromHashMap(sValues);
		HashSet valueSet = ScriptUtils.buildHashSetFromHashMap(sValues);

		if (!(node instanceof INode) && !(node instanceof ISpec))
			throw new AustinException("Node is of wrong type");
		if (node instanceof INode && !(node instanceof IMutableNode))
			throw new AustinException("Node is not editable");
		if (node instanceof ISpec && !(node instanceof IMutableSpec))
			throw new AustinException("Node is not editable");

		// Nodes get the values as a set, so duplicates collapse, while specs get them as an
		// ordered list.
		if (node instanceof IMutableNode)
			((IMutableNode)node).setAttributeValues(sAttributeName, valueSet);
		else if (node instanceof IMutableSpec)
		{
			((IMutableSpec)node).setAttributeValues(sAttributeName, valueList);
		}

		return null;
	}

	/**
	 * Save a spec to Database (create or update )
	 * @param hmContext
	 * @param specObj : the spec to save to Database
	 */
	public static Object saveSpec(HashMap hmContext, Object specObj, AustinContext ctx) {
		if (!(specObj instanceof IMutableSpec))
			throw new AustinException("This spec is not editable");
		IMutableSpec spec = (IMutableSpec) specObj ;
		
		int action = 2;
		boolean mutable = true;
		IMutableSpec old_spec;
		// If no spec with this name exists for the company, it is created (action 0); otherwise it
		// takes over the existing id and is updated (action 2).
		if (null == (old_spec = ctx.getCatalogMgr().getMutableSpecByName(spec.getName(), ctx.getCompanyId())))
			action = 0;
		else
			spec.setId(old_spec.getId());
		spec.toDB(action);

		// After a create, direct children of the root still marked with owning spec id -1 are
		// given the new spec id; deeper descendants are not visited here.
		if (action == 0) {
			// Child nodes of the root whose owning spec id is -1 get the id of the saved spec
			ArrayList nodes = ((IMutableNode)spec.getRootNode()).getChildrenList();
			if (nodes != null) {
				int csize = nodes.size();
				for (int i = 0; i < csize; i++) {
					MutableNode child = (MutableNode)nodes.get(i);
					if (child != null && child.getOwningSpecId() == -1)
						child.setOwningSpecId(spec.getId());
				}
			}
		}
		return null;
	}

	/**
	 * Action 1 is the delete code passed to toDB.
	 */
	public static Object deleteSpec(HashMap hmContext, IMutableSpec spec){
		spec.toDB(1);
		return null;
	}

	/**
	 * Remove a node from a mutable spec
	 * @param hmContext
	 * @param spec : the spec
	 * @param path : node path
	 */
	public static Object removeNode(HashMap hmContext, IMutableSpec spec, String path){
		spec.removeNode(path);
		return null;
	}

	/**
	 * Fully import XSD file into Spec
	 * @param filename file to import into Spec
	 * @param specName name of the resulting mutable spec
	 */
	public static Object importXSD(HashMap hmContext, 
			String filename, 
			String specName, 
			String specType, 
			String primaryKeyPath,
			String maxAncestors,
			String topLevelNamespace,
			String topLevelName,
			String archivedFilename,
			AustinContext ctx)
	{
		return new SpecXSDBridge(ctx, filename, specName, specType, primaryKeyPath, maxAncestors, topLevelNamespace, topLevelName, archivedFilename, SpecFileTypeEnum.XML_ENUM.db).toDB();
	}

	/**
	 * Fully import XML file into Spec
	 * @param filename file to import into Spec
	 */
	public static Object importXML(HashMap hmContext, 
			String filename,
			AustinContext ctx)
	{
		return XMLDBBridgeFactory.getBridge(ctx, filename).toDB();
	}

	/**
	 * Export Spec as XSD string
	 * @param spc SPEC to export to XSD string
	 */
	public static Object exportXSD(HashMap hmContext, IMutableSpec spc)
	{
		return CreateXMLSchema.createXMLSchema(spc, true);
	}

	public static Object exportXML(HashMap hmContext, IMutableSpec spc, AustinContext ctx)
	{
		return XMLUtils.docToString(new SpecBridge(ctx, spc).toXML());
	}

	/**
	 * Allows renaming a node within a mutable spec.
	 * @param spec
	 * @param path
	 * @param newNodeName
	 */
	public static Object setNodeName(HashMap hmContext, IMutableSpec spec, String path, String newNodeName, AustinContext ctx){
		INode node = spec.getINode(path);
		if (node == null)
			throw new AustinException("No node at path '" + path + "' in spec '" + spec.getName() + "'");
		// Primary Key can not be renamed
		if (path.equals(spec.getPrimaryKeyAttributePath()))
			throw new AustinException("You cannot rename the primary key '" + path + "' in spec '" + spec.getName() + "'");
		if (node instanceof IMutableNode){
			// isNameValid returns an error message, or null when the name is accepted.
			String msg = Node.isNameValid(ctx, newNodeName);
			if (msg != null)
				throw new AustinException(msg);
			((IMutableNode)node).setName(newNodeName);
		}
		else
			throw new AustinException("Node at path " + path + " in spec " + spec.getName() + " cannot be changed.");

		return null;
	}

}
