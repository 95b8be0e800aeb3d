/*
 * Converts a spec between an import/export XML tree and a stored spec object, in both directions.
 * toDB reads the Header, settles the company and the action, builds a fresh spec with xmlToSpec
 * (spec attributes) and xmlNodesToSpecNodes (nodes), then saves it. It reuses ids from the stored
 * spec of the same name, so an update keeps node identities. toXML does the reverse: it writes the
 * header, the spec attributes and then the non-root nodes sorted by order. The constructors taking
 * an AustinNode prepare for toDB, and the one taking a spec prepares for toXML, which also
 * replaces m_anRoot.
 */
package com.ibm.ccd.content.impexp;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.BridgeTypeEnum;
import com.ibm.ccd.common.enums.gen.NodeTypeEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enums.gen.SpecAttributeEnum;
import com.ibm.ccd.common.enums.gen.SpecTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Companies;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.element.interfaces.IMutableNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.INamed;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;

public class SpecBridge implements IBridge {
/**
 * This class is responsible for translating an Austin data structure into
 * the appropriate trigo specs. This can also be thought of as serialization of the data.
 */
	private AustinNode m_anRoot;
	/**
	 * Spec that toDB builds, or that toXML exports.
	 */
	private IMutableSpec m_spSpec;
	private AustinContext m_ctx;
	private int m_attributeNodeOrderCounter = 1;
	/**
	 * When true, toDB accepts a Header CompanyName that matches neither the caller's company name
	 * nor its code. This applies only outside the trigo company branch.
	 */
	private boolean m_bIgnoreCmpCheck = false;
	/**
	 * When true and a spec of that name exists, toDB forces the action to Update, whatever the
	 * Header says.
	 */
	private boolean m_bUpdate = false; 
	
	private static Logger logger = Logger.getLogger((SpecBridge.class).getName());

	/**
	 * Import constructor; toDB needs the root with a Header and optional Nodes.
	 */
	public SpecBridge(AustinContext ctx, AustinNode anRoot){
		this.m_ctx = ctx;
		this.m_anRoot = anRoot;
	}
	/**
	 * Export constructor; toXML reads everything from this spec.
	 */
	public SpecBridge(AustinContext ctx, IMutableSpec spSpec){
		this.m_ctx = ctx;
		this.m_spSpec = spSpec;
	}
	public SpecBridge(AustinContext ctx, AustinNode anRoot, boolean bIgnoreCmpChk, boolean bUpdate){
		this.m_ctx = ctx;
		this.m_anRoot = anRoot;
		this.m_bIgnoreCmpCheck = bIgnoreCmpChk;
		this.m_bUpdate = bUpdate;
	}
	/**
	 * toDB the SpecBridge structure to the database
	 */
	
	public INamed toDB() throws AustinException {
		String sAction = null;
		String sSpecName = null;
		AustinNode anHeader = null;
		String	link_path = null;
		int sCmpId;
		
		
		HashMap hmAttrib = null;

		anHeader = m_anRoot.getNode("Header");
		// A missing Action value falls back to Create.
		sAction = StringUtils.checkString(anHeader.getValue("Action", false),"Create");
		// In the trigo company, CompanyName may hold either a name or a code. The name lookup is
		// tried first, and the code lookup runs only if it throws.
		if("trigo".equals(m_ctx.getSecurityContext().getCompanyCode()))
		{
			try{
				sCmpId=Companies.getCmpIdFromName(m_ctx, anHeader.getValue("CompanyName"));
			}catch(AustinException ae){
				sCmpId=Companies.getCmpIdFromCode(m_ctx, anHeader.getValue("CompanyName"));
			}
		}	
		else
		{
			String currentCompanyName=m_ctx.getSecurityContext().getCompanyName();
			String currentCompanyCode=m_ctx.getSecurityContext().getCompanyCode();
			String xmlCompanyCode=anHeader.getValue("CompanyName");
			// Other companies may only import into their own company, named by name or code. The
			// id used is always the caller's own.
			if (!currentCompanyName.equals(xmlCompanyCode) && !currentCompanyCode.equals(xmlCompanyCode) && (!m_bIgnoreCmpCheck))
			    throw new AustinException(m_ctx.getMessage(ResourceList.GENERIC_ERROR_INVALID_COMPANY_CODE).toString());
			sCmpId=m_ctx.getCompanyId();
		}
		// Switches the effective company; a true result means the context must be reset for the
		// new company.
		if(m_ctx.getSecurityContext().setEffCmpUsingId(sCmpId)){
			m_ctx.cleanContextForNewUser();
		}
		// Guards that the switch took effect, so every later lookup uses the same company id.
		if(sCmpId!=m_ctx.getCompanyId()){
			throw new AustinException(m_ctx.getMessage(ResourceList.GENERIC_ERROR_COMPANY_DOES_NOT_MATCH_ID, 
					new Object[]{"" + sCmpId, "" + m_ctx.getCompanyId()}).toString());
		}
		sSpecName = anHeader.getValue("SpecName");
		ISpec spec = m_ctx.getCatalogMgr().getSpecByName(sSpecName, m_ctx.getCompanyId());
		// Action resolution example: Create_or_Update gives Update when the spec exists and Create
		// when it doesn't. With m_bUpdate set, even Create or Delete becomes Update for an
		// existing spec.
		if(this.m_bUpdate && spec!=null){
			
			sAction="Update";
		}
		if(spec == null){
			if(sAction.equals("Create_or_Update"))
			sAction="Create";
		}
		else if(sAction.equals("Create_or_Update"))
			sAction = "Update";
		
		
		IMutableSpec oldSpec = m_ctx.getCatalogMgr().getMutableSpecByName(sSpecName, sCmpId);

		// Delete needs an existing spec and returns null; a zero result from toDB(1) counts as
		// failure.
		if ("Delete".equals(sAction)) {
			if (oldSpec == null) {
				throw new AustinException(m_ctx.getMessage(ResourceList.IMPEXP_ERROR_INVALID_SPEC,
						new Object[] { sSpecName }));
			}
			m_spSpec = oldSpec;
			
			if (m_spSpec.toDB(1) == 0) {
				throw new AustinException(m_ctx.getMessage(ResourceList.CATEGORY_INFO_SPEC_COULD_NOT_DELETED,
						new Object[]{sSpecName}).toString());
			}
			return null;
		} else if ("Create".equals(sAction)) {
			if (oldSpec != null) {
				throw new AustinException(m_ctx.getMessage(ResourceList.IMPEXP_ERROR_DUPLICATE_SPEC,
						new Object[] { sSpecName }));
			}
			m_spSpec = m_ctx.getCatalogMgr().newSpec();
		} else if ("Translate".equals(sAction)) {
			m_spSpec = m_ctx.getCatalogMgr().newSpec();
		} else if ("Update".equals(sAction)) {
			if (oldSpec == null) {
				throw new AustinException(m_ctx.getMessage(ResourceList.IMPEXP_ERROR_INVALID_SPEC,
						new Object[] { sSpecName }));
			}
			// Update builds a fresh spec that carries the stored spec's id, so saving with toDB(2)
			// replaces it rather than adding one.
			m_spSpec = m_ctx.getCatalogMgr().newSpec();
			m_spSpec.setId(oldSpec.getId());
		} else {
			throw new AustinException(m_ctx.getMessage(
					ResourceList.IMPEXP_ERROR_UNSUPPORTED_OPERATION,
					new Object[] { sAction }));
		}
		m_spSpec.setName(sSpecName);
		m_spSpec.setCompanyId(sCmpId);
		
		// Following is the common code, that does the attributes
		IMutableSpec theSpec = m_spSpec;
		// Copies spec-level attributes; the returned value is the path of the linked attribute, or
		// null when none is given.
		link_path = xmlToSpec(this.m_ctx, anHeader, link_path, theSpec, null);

		IMutableNode root = (IMutableNode) m_spSpec.getRootNode();
		// Gives the new root the stored root's id, so an update keeps the same root.
		if (null != oldSpec) {
			String path = root.getPath();
			INode old_node = oldSpec.getINode(path);
			if (null != old_node) {
				root.setId(old_node.getId());
			} else
				System.out.println("root is [" + root + "]");
		}

		// Nodes
		xmlNodesToSpecNodes(m_ctx, m_anRoot, oldSpec, m_spSpec, null);

		// This must run after the nodes exist, since getINode looks the linked path up among them.
		if (null != link_path) {
			// link
			IMutableNode linked_node = (IMutableNode) m_spSpec.getINode(link_path);
			if (null != linked_node) {
				linked_node.addToAttributeValues(SchemaFacetEnum.LINK_TO_CATALOG_ENUM.db, "yes");
			}
		}

		if ("Create".equals(sAction)) {
			m_spSpec.toDB(0);
		}
		if ("Update".equals(sAction)) {
			m_spSpec.toDB(2);
		}
		return m_spSpec;
	}
	/**
	 * Copies Header/Attribs onto theSpec with a few rewrites. It returns linkPath, replaced by the
	 * LINKED_ATTRIBUTE_ID value when that key holds exactly one value. It then gives theSpec's
	 * root the id of the root in the matching existing spec. That spec is looked up by name in the
	 * store when subspecs is null, and otherwise among subspecs.
	 */
	public static String xmlToSpec(AustinContext ctx, AustinNode anHeader,
			String linkPath, IMutableSpec theSpec, ISpec[] subspecs) throws AustinException {
		HashMap hmAttrib;
		
		if (null != (hmAttrib = XMLDBBridgeFactory.getAttribsFromXML(anHeader
				.getNode("Attribs")))) {
			
			// locales given in the spec must be among the company's locales
			Set cmpLocales = null;
			if (ctx != null)
				cmpLocales = ctx.getCompanyLocales();
			
			Iterator it = hmAttrib.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				String key = (String) entry.getKey();
				ArrayList value = (ArrayList) entry.getValue();
				
				// Checked before the master-spec skip, so a linked path is captured even if later
				// keys are skipped.
				if (SpecAttributeEnum.LINKED_ATTRIBUTE_ID_ENUM.db.equals(key) && null != value
						&& value.size() == 1) {
					linkPath = (String) value.get(0);
				}
				// The master spec id is never copied from XML.
				if (SpecAttributeEnum.MASTER_SPEC_ID_ENUM.db.equals(key)) {
					continue;
				}
				// Older type names are mapped: CAT_TREE_SPEC, CAT_SPEC and ORG_SPEC become
				// primary, and CTG_SPEC becomes secondary. Any other type is kept as given. The
				// first value must exist.
				if (SpecAttributeEnum.TYPE_ENUM.db.equals(key)) {
					String type = (String) value.get(0);
					if ("CAT_TREE_SPEC".equals(type)
							|| "CAT_SPEC".equals(type)
							|| "ORG_SPEC".equals(type)) {
						value = new ArrayList();
						value.add(SpecTypeEnum.PRIMARY_SPEC_ENUM.db);
					}
					if ("CTG_SPEC".equals(type)) {
						value = new ArrayList();
						value.add(SpecTypeEnum.SECONDARY_SPEC_ENUM.db);
					}
				}
				
				// Each locale must be one of the company's locales, or the import fails naming
				// that locale. The check is skipped when ctx is null.
				if (SpecAttributeEnum.LOCALE_IDENTIFIER_ENUM.db.equals(key)
						&& value != null) {
					int localeCnt = value.size();
					for (int i = 0; i < localeCnt; i++) {
						String localeStr = (String) value.get(i);
						Locale locale = LocaleUtils
								.getLocaleFromLocaleString(localeStr);
						if (cmpLocales != null) {
							if (!cmpLocales.contains(locale)) {
								throw new AustinException(
										ctx
												.getMessage(
														ResourceList.GENERIC_ERROR_FAILED_TO_IMPORT_SPEC,
														new Object[]{localeStr}).toString());
							}
						}
					}
				}
				
				theSpec.setAttributeValues(key, value);
			}
		}
		
		ISpec subspec = null;
		if (subspecs == null) {
			subspec = (ISpec) ctx.getCatalogMgr().getMutableSpecByName(
					theSpec.getName(), ctx.getCompanyId());
		} else {
			// If several subspecs share the name, the last one wins.
			for (int spec = 0; spec<subspecs.length; spec++)
				if (subspecs[spec].getName().equals(theSpec.getName()))
					subspec = subspecs[spec];
		}

		IMutableNode root = (IMutableNode) theSpec.getRootNode();
		if (null != subspec) {
			String path = root.getPath();
			INode old_node = subspec.getINode(path);
			if (null != old_node) {
				root.setId(old_node.getId());
			} else
				System.out.println("root is [" + root + "]");
		}
		
		return linkPath;
	}
	
	/**
	 * Adds one node to newSpec for each Nodes/Node element under anBranch. An element with
	 * SharedNodeSpec reuses a node from that spec; any other element becomes a new owned node. An
	 * owned node takes its id from NodeId, or from the node at the same path in oldSpec when there
	 * is one. The order counter is local, so owned nodes are numbered 1, 2, … in XML order. Shared
	 * nodes and nodes that failed to create don't use a number.
	 */
	public static void xmlNodesToSpecNodes(AustinContext ctx, AustinNode anBranch,
			ISpec oldSpec, IMutableSpec newSpec, ISpec[] subspecs)
			throws AustinException {

		IMutableNode ndChild;

		int attributeNodeOrderCounter = 1;
		
		AustinNode[] aanNode = anBranch.getNodes("Nodes/Node", false);
		
		if (aanNode == null)
			return;
		
		for (int ni = 0; ni < aanNode.length; ni++) {
			AustinNode anNode = aanNode[ni];
			String sName = StringUtils.checkString(decodeName(anNode
					.getValue("Name", false)), "");
			// With no Name, CompletePath is used without its first segment; for example "Spec/a/b"
			// becomes "a/b".
			if(sName == null || "".equals(sName)){
				//if the name is blank check the completepath  as back up
				sName = StringUtils.checkString(decodeName(anNode.getValue("CompletePath", false)), "");
				//remove the specname
				int index = sName.indexOf("/");
				if(index > 0){
					sName = sName.substring((index+1), sName.length());
				}
			}
			// Only the last segment is validated; for example "a/b" checks "b".
			int lastIndex = sName.lastIndexOf("/");
			String  nametocheck = sName;
			if(lastIndex > 0){
				//we will validate node name 
				nametocheck = sName.substring((lastIndex+1), sName.length());
			}
			int sNodeId = Checks.checkNodeId(anNode.getValue("NodeId", false));
			if(!StringUtils.checkValidChars(nametocheck)){
				throw new AustinException(ctx.getMessage(ResourceList.GENERIC_ERROR_INVALID_NAME,new String[]{"node ["+nametocheck+"]","[]{}:\\\\/\"'#@<>,*|"}));
			}
			String owningSpec = anNode.getValue("SharedNodeSpec", false);
			if (owningSpec == null) {
				// the current spec owns the node

				String nodeTypeGiven = anNode.getValue("Type");
				// An unknown node type fails the import before any node is created.
				if(NodeTypeEnum.getEnumFromDbName(nodeTypeGiven)==null){
					throw new AustinException((ctx != null) ? ctx.getMessage(
				    ResourceList.IMPEXP_ERROR_INVALID_NODE_TYPE,new Object[]{nodeTypeGiven}) : "");
				}
				String nodeName = newSpec.getName() + '/' + sName;
				ndChild = newSpec.newNode(nodeName);
				
				
				// A node that newSpec cannot create is only logged and skipped.
				if (ndChild == null) {
					logger.warn("xmlNodesToSpecNodes: ndChild  == null for nodeName = " + nodeName + ", anNode = " + anNode + "\n   m_spSpec = " + newSpec);
				}else {

				ndChild.setId(sNodeId);
				
				ndChild.setOrder(attributeNodeOrderCounter++);
				
				ndChild.setNodeType(NodeTypeEnum.getEnumFromDbName(nodeTypeGiven));
				
				AustinNode[] xmlNodeAttributes = anNode.getNodes("Attribs/Attrib");
				if (xmlNodeAttributes != null && xmlNodeAttributes.length > 0) {
					String attribName = null;
					String attribValue = null;
					
					for (int i = 0; i < xmlNodeAttributes.length; i++) {
						AustinNode nodeAttrib = xmlNodeAttributes[i];
						AustinNode[] xmlName = nodeAttrib.getNodes("Name"); 
						AustinNode[] xmlValue = nodeAttrib.getNodes("Value"); 
						boolean createChildLocalizationNodes = false;
						// Names and Values are paired by index, so each Attrib needs at least as
						// many Value entries as Name entries.
						for(int k=0;k<xmlName.length;k++){
							attribName = xmlName[k].getValue();
							attribValue = xmlValue[k].getValue();
							ndChild.addToAttributeValues(attribName, attribValue, createChildLocalizationNodes);
						}
						
					}
					
				}

				// A lookup table given by name is resolved at its newest version. Its id is stored
				// under the schema-facet key, and a table not found adds no id. A lookup failure
				// is rethrown with the table name.
				String lkp_table_name 
					= StringUtils.checkString(
							ndChild.getAttributeValue(BasicTypeEnum.LOOKUP_TABLE_ENUM.db), null);
				if (null != lkp_table_name)
				{
					try{
						ILookupTable lkp = ctx.getLkpMgr().getByName(lkp_table_name, Const.MAX_VERSION);
						if (null != lkp)
							ndChild.addToAttributeValues(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db, lkp.getId() + "");
					}catch (AustinException e) {
						throw new AustinException(
								"Couldn't find the Lookup Table [" + lkp_table_name + "]");
					}
				}
				
				// use existing spec to make sure that the
				// node for this spec is given the same id
				if (null != oldSpec) {
					String path = ndChild.getPath();
					INode old_node = oldSpec
							.getINode(path);
					if (null != old_node) {
						ndChild.setId(old_node.getId());
					} else
						System.out.println("ndChild is [" + ndChild + "]");
				}
				
				}
			} else {
				// A shared node must already exist in its owning spec at "<owning spec>/<name>",
				// or the import fails.
				ISpec subspec = null;
				if (subspecs == null) {	
					subspec = (ISpec) ctx.getCatalogMgr()
							.getMutableSpecByName(owningSpec, ctx.getCompanyId());
				} else {
					for (int spec = 0; spec<subspecs.length; spec++)
						if (subspecs[spec].getName().equals(owningSpec))
							subspec = subspecs[spec];
				}
				if (subspec == null)
					throw new AustinException(ctx.getMessage(
							ResourceList.GENERIC_ERROR_COULD_NOT_FIND_SUBSPEC,
							new Object[] { owningSpec }).toString());
				IMutableNode sharedNode = (IMutableNode) subspec.getINode(subspec
						.getName()+'/'+sName);
				if (sharedNode == null){
					throw new AustinException(ctx.getMessage(
							ResourceList.GENERIC_ERROR_COULD_NOT_FIND_NODE,
							new Object[] { sName, subspec.getName() }).toString());
				}
				 newSpec.addSubNode(sharedNode);
			}
		}
	}

	/**
	 * Writes one Attrib element per attribute value. A primary-key value is a node reference, so
	 * it is written as that node's path, and the node must exist.
	 */
	public static void setSpecAttribsToXML(AustinNode anRoot, ISpec mSpec) throws AustinException {
		String[] names = mSpec.getAttributeNames();
		for (int i = 0; i < names.length; i++) {
			String sAttrName = names[i];
			ArrayList alAttrValue = mSpec.getAttributeValues(sAttrName);
			for (int j = 0; j < alAttrValue.size(); j++) {
				AustinNode anAttrib = anRoot.setValue("Attribs/Attrib#+");
				anAttrib.setValue("Name", sAttrName);
				String value = (String) alAttrValue.get(j);
				if (SpecAttributeEnum.PRIMARY_KEY_ENUM.db.equals(sAttrName)) {
					value = mSpec.getINode(value).getPath();
				}
				anAttrib.setValue("Value", value);
			}
		}
	}

	/**
	 * Exports the spec to an XML document with the Create action.
	 * 
	 * @return <b>Document</b> : the XML document describing the spec
	 * @throws <b>AustinException</b> : if the export fails
	 */
	
	public Document toXML() throws AustinException {
		return toXML("Create");
	}

	public Document toXML(String sAction) throws AustinException {

		// Builds a fresh document and makes it the bridge's current tree.
		Document doc = XMLUtils.createDocument("TrigoXML");
		m_anRoot = new AustinNode(doc);
		m_anRoot.setValue("Header/Type", BridgeTypeEnum.SPEC_ENUM.db);
		m_anRoot.setValue("Header/Action", sAction);
		m_anRoot.setValue("Header/CompanyName", Companies.getCmpNameFromId(m_ctx,m_spSpec.getCompanyId()));
		m_anRoot.setValue("Header/SpecName", m_spSpec.getName());
		
		setSpecAttribsToXML(m_anRoot.getNode("Header"), m_spSpec);
		
		HashMap hmPathMap = m_spSpec.getPathMap();
		
		// Entries with a null node leave trailing nulls in this array; they are left out of the
		// sort and skipped when the nodes are written.
		IMutableNode[] orderedNodes = new IMutableNode[hmPathMap.size()];

		int iIndex = 0;
		// Only non-null nodes are packed at the front; iIndex ends as their count.
		for (Iterator i = hmPathMap.keySet().iterator(); i.hasNext();){
			String a_path = (String) i.next();
			IMutableNode a_node = (IMutableNode) hmPathMap.get(a_path);
			if (a_node!=null)
				orderedNodes[iIndex++] = a_node;
		}
		
		// for Ordering nodes based on the node order
		Arrays.sort(orderedNodes, 0, iIndex, new Comparator() {
			public int compare(Object o1, Object o2) {
				return ((INode) o1).getOrder()-((INode) o2).getOrder();
			}

			public boolean equals(Object o1, Object o2) {
				return compare(o1, o2) == 0;
			}
		});
		
		// The root is never written. A shared node is written only as its owning spec's name; any
		// other node gets its full attribute set.
		for(int i=0;i<orderedNodes.length;i++){
			IMutableNode a_node = orderedNodes[i];
			if (a_node!=null){
				String sRelativePath = a_node.getRelativePath();
				if (!a_node.isRoot()) {
					AustinNode anChild = m_anRoot.setValue("Nodes/Node#+"); 
					anChild.setValue("Name",decodeName(sRelativePath));
					anChild.setValue("Type", a_node.getNodeType().db);
					if (a_node.isSharedNode()) {
						int ownId = a_node.getOwningSpecId();
						String owningName = m_ctx.getCatalogMgr().getSpecNameById(ownId);
						anChild.setValue("SharedNodeSpec", owningName);
					} else {
						HashMap attrs = a_node.getAttributes();
						int lkp_table_id
							= StringUtils.checkInt
								(a_node.getAttributeValue
									(BasicTypeEnum.LOOKUP_TABLE_ENUM.db), -1);
						
						// export the lookup table by name, then restore its id
						if (-1 != lkp_table_id)
						{
							ILookupTable lkp = 
								m_ctx.getLkpMgr().getById(lkp_table_id, Const.MAX_VERSION);
							if (null != lkp)
							{
								a_node.addToAttributeValues(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db, lkp.getName());
							}
						}
						XMLDBBridgeFactory.setAttribsToXML(anChild,attrs);
						if (-1 != lkp_table_id)
						{
							a_node.addToAttributeValues(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db, lkp_table_id + "");
						}
					}
				}
			}
		}
		return doc;
	}
	
	
	


	/**
	 * Builds the XML structure for the particular path
	 * it recursively calls the first directory
	 * 
	 * @param sPath
	 * @param hmPathToAustinNode
	 */
	public AustinNode buildXMLForPath(String sPath, HashMap hmPathToAustinNode) {
		String sFirstDir = null;
		int iIndex = sPath.lastIndexOf('/');
		if (iIndex == -1) {
			sFirstDir = "";
		} else {
			sFirstDir = sPath.substring(0, iIndex);
		}
		AustinNode anFirstDir = (AustinNode) hmPathToAustinNode.get(sFirstDir);
		if (anFirstDir == null) {
			anFirstDir = buildXMLForPath(sFirstDir, hmPathToAustinNode);
		}
		AustinNode anChild = anFirstDir.setValue("Nodes/Node#+");
		hmPathToAustinNode.put(sPath, anChild);
		return anChild;
	}

	/**
	 * Replaces each slash with a backslash; decodeName reverses this.
	 */
	public String encodeName(String sName) {
		return StringUtils.replaceString(sName, "/", "\\");
	}

	/**
	 * Turns backslashes back into slashes. toDB applies it to node names from the XML, and toXML
	 * applies it to relative paths.
	 */
	public static String decodeName(String sName) {
		return StringUtils.replaceString(sName, "\\", "/");
	}
}
