package com.ibm.ccd.api.specnode;

import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.object.PIMObject;
import com.ibm.ccd.api.utils.logging.JavaAPILogger;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.pim.exceptions.PIMInternalException;
import com.ibm.pim.interfaces.specnode.SpecNode;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;

/**
 * Implementation class for the com.ibm.pim.interfaces.specnode.SpecNode interface
 * 
 */
public class SpecNodeImpl extends PIMObject implements SpecNode
{

        public static final String copyright = "Licensed Material - Property of Example Vendor" + " , 5724-I68." + " Copyright Example Vendor Corp. 2000, 2007" + " - All Rights Reserved." + " US Government Users Restricted Rights - Use, duplication or disclosure restricted by" + " GSA ADP Schedule Contract with Example Vendor Corp.";

	// * class data
	private INode m_node;
	private SpecNode m_parent;
	private Collection m_children;

	private List m_allAttrs;
	private List m_requiredAttrs;
	private List m_optionalAttrs;

	/**
	 * Maps spec type to a map with two entries: REQUIRED holds a List of attribute names, and
	 * OPTIONAL holds a Map from attribute type to a List of attribute names.
	 */
	private static HashMap m_specInfo; //Map of spec type to its required/optional attributes
	private static final String SPECNODE_ATTR_XML_FILENAME = "specnodeattributes.xml";
	private static final String XML_SPEC = "spec";
	private static final String XML_SPECTYPE = "type";
	private static final String XML_REQUIRED = "required_attributes";
	private static final String XML_OPTIONAL = "optional_attributes";
	private static final String XML_ATTRTYPE = "attribute_type";
	private static final String XML_NAME = "name";
	private static final String XML_ATTRIBUTE = "attribute";
	private static final String XML_ISAPPLICABLE = "isApplicable";

	private static final String REQUIRED = "REQUIRED";
	private static final String OPTIONAL = "OPTIONAL";

	/**
	 * Runs once when the class loads. If the file is missing, the exception thrown here fails
	 * class initialization, so every later use of this class fails too.
	 */
	static
	{

		m_specInfo = new HashMap();
		String fileName = new StringBuffer(String.valueOf(Const.CCD_ETC_DIR)).append(File.separator).append("default").append(File.separator)
				.append(SPECNODE_ATTR_XML_FILENAME).toString();

		ParseXMLFile(fileName);
	}

	/**
	 * Reads the spec node attribute definitions into m_specInfo
	 * 
	 * @param fileName_ path of the spec node attribute XML file
	 * 
	 */
	private static void ParseXMLFile(String fileName_)
	{
		try
		{
			// Get Document from the spec file name that was passed
			Document m_DocRoot = XMLUtils.read(new FileReader(fileName_), true);

			// make a Document into a Austin node for easy retrieval of values
			AustinNode root = new AustinNode(m_DocRoot);

			AustinNode specNodes[] = root.getNodes(XML_SPEC);
			AustinNode specNode = null;
			HashMap hm = null;
			for (int i = 0; i < specNodes.length; i++)
			{
				hm = new HashMap();

				// A spec type that appears twice in the file replaces the earlier entry.
				String specType = specNodes[i].getNode(XML_SPECTYPE).getValue();
				specNode = specNodes[i].getNode(XML_REQUIRED);
				hm.put(REQUIRED, ParseRequiredAttributes(specNode));

				specNode = specNodes[i].getNode(XML_OPTIONAL);
				// Both keys are always put, even when the section is absent, so readers can rely
				// on OPTIONAL mapping to a non-null Map.
				hm.put(OPTIONAL, ParseOptionalAttributes(specNode));

				// add to m_specInfo map
				m_specInfo.put(specType, hm);
			}

		}
		catch (FileNotFoundException e)
		{
			// PIMInternalException must be unchecked, since ParseXMLFile declares no exceptions.
			// It is logged before being thrown because the static initializer gives callers no
			// other place to report it.
			PIMInternalException e1 = new PIMInternalException("'" + fileName_ + "' File does not exist");
			JavaAPILogger.getLogger().error(e1.getMessage(), e1);
			throw e1;

		}
	}

	/**
	 * Get the required attributes from the AustinNode and store them in a list
	 * 
	 * @param requiredAttrNode_ required attribute node
	 * @return List of required attributes
	 */
	private static List ParseRequiredAttributes(AustinNode requiredAttrNode_)
	{
		ArrayList attrList = new ArrayList();

		// A missing required_attributes section gives an empty list, not null.
		if (requiredAttrNode_ != null)
		{
			AustinNode attrNode[] = requiredAttrNode_.getNodes(XML_ATTRIBUTE);

			for (int i = 0; i < attrNode.length; i++)
			{
				String attrName = attrNode[i].getNode(XML_NAME).getValue();
				String isApplicable = attrNode[i].getNode(XML_ISAPPLICABLE).getValue();
				// Only names whose isApplicable child is "true", in any case, are kept. Any other
				// value drops the attribute.
				if (isApplicable.equalsIgnoreCase("true"))
				{
					attrList.add(attrName);
				}

			}
		}

		return attrList;

	}

	/**
	 * Get the optional attributes from the AustinNode and store them in the map
	 * 
	 * @param optionalAttrNode_ optional attribute node
	 * @return Map of (attribute type, list of optional attribute names)
	 */
	private static Map ParseOptionalAttributes(AustinNode optionalAttrNode_)
	{
		HashMap attrMap = new HashMap();

		if (optionalAttrNode_ != null)
		{

			// get the list of optional attributes
			AustinNode attrNode[] = optionalAttrNode_.getNodes(XML_ATTRIBUTE);

			for (int i = 0; i < attrNode.length; i++)
			{
				String attrName = attrNode[i].getNode(XML_NAME).getValue();

				// get the attribute types for this particular attribute
				AustinNode attrTypeNodes[] = attrNode[i].getNodes(XML_ATTRTYPE);

				for (int k = 0; k < attrTypeNodes.length; k++)

				{
					String attrType = attrTypeNodes[k].getValue();

					// Attribute types shared by several attributes collect into one list. The list
					// is created even when nothing is applicable, so a type can map to an empty
					// list.
					ArrayList optionalAttr = (ArrayList) attrMap.get(attrType);
					if (optionalAttr == null)
					{
						optionalAttr = new ArrayList();
						attrMap.put(attrType, optionalAttr);
					}
					// Here isApplicable is read as an XML attribute of attribute_type, not as a
					// child element as in the required section.
					if (attrTypeNodes[k].getValue("@" + XML_ISAPPLICABLE).equalsIgnoreCase("true"))
					{
						optionalAttr.add(attrName);
					}
				}
			}

		}

		return attrMap;
	}

	/**
	 * Constructor
	 * 
	 * @param context_ Server context
	 * @param node_ WPC SpecNode node
	 */

	public SpecNodeImpl(DefaultContextImpl context_, INode node_)
	{
		super(context_, node_.getId());

		// The caches start null and are filled on first access. After that they are never
		// refreshed, so later changes to m_node are not seen.
		m_parent = null;
		m_children = null;
		m_allAttrs = null;
		m_requiredAttrs = null;
		m_optionalAttrs = null;
		m_node = node_;
	}

	// * type of the SpecNode

	public int getType()
	{
		return BasicTypeEnum.getEnumFromDbName(m_node.getAttributeValue(SchemaFacetEnum.TYPE_ENUM.db)).num;
	}

	// * children of the SpecNode (only first level, without grandchildren)

	public Collection getChildren()
	{
		if (m_children == null)
		{
			final List nodes = m_node.getChildrenList();
			if (nodes != null)
			{
				// Each child is wrapped as a new SpecNodeImpl sharing this context. A null child
				// list from m_node becomes an empty collection.
				m_children = new ArrayList(nodes.size());
				for (int i = 0; i < nodes.size(); i++)
				{
					m_children.add(new SpecNodeImpl(getContext(), (INode) nodes.get(i)));
				}
			}
			else
			{
				m_children = new ArrayList(0);
			}
		}
		return m_children;
	}

	// * parent of the SpecNode

	public SpecNode getParent()
	{
		if (m_parent == null)
		{
			// The root node is never exposed as a parent, so top-level nodes return null. A null
			// result is not cached and is checked again on each call.
			if (m_node.getParent() != null && !m_node.getParent().isRoot())
			{
				m_parent = new SpecNodeImpl(getContext(), m_node.getParent());
			}
		}
		return m_parent;
	}

	// * name of the SpecNode

	public String getName()
	{
		return m_node.getName();
	}

	// * display name of the SpecNode

	public String getDisplayName()
	{
		return m_node.getEntryNodeDisplayName(getContext().getBaseContext());
	}

	// * full set of display names. The Map will contain elements with the
	// Locale as key
	// and displayName as value.

	public Map getAllDisplayNames()
	{
		Map hm = new HashMap();
		Set locales = m_node.getSpec().getLocales(getContext().getBaseContext());
		Locale locale;
		Iterator iter = locales.iterator();
		while (iter.hasNext())
		{
			locale = (Locale) iter.next();
			hm.put(locale, m_node.getDisplayNameForLocale(locale));
		}
		return hm;
	}

	// * display name for the passed locale.
	// * returns null if the spec is not localized

	public String getDisplayNameForLocale(Locale locale_)
	{
		// Returns null for an unlocalized spec, even when m_node has a name for the locale.
		String res = null;
		if (m_node.getSpec().isLocalized())
		{
			res = m_node.getDisplayNameForLocale(locale_);
		}
		return res;
	}

	// * path of the SpecNode

	public String getPath()
	{
		return m_node.getPath();
	}

	// * maximum occurrence of the SpecNode

	public int getMaxOccurrence()
	{
		return m_node.getMaxOccurrence();
	}

	// * minimum occurrence of the SpecNode

	public int getMinOccurrence()
	{
		return m_node.getMinOccurrence();
	}

	// * is the SpecNode a grouping node?

	public boolean isGrouping()
	{
		return m_node.isGrouping();
	}

	// * is the SpecNode a leaf node?

	public boolean isLeaf()
	{
		return m_node.isLeaf();
	}

	// * is the SpecNode a primary key node?

	public boolean isPrimaryKey()
	{
		return m_node.isPrimaryKey();
	}

	/**
	 * is the SpecNode a shared (sub spec) node?
	 * 
	 */
	public boolean isSubSpecNode()
	{

		return m_node.isSharedNode();
	}

	// * attributes of this SpecNode

	public Collection getSpecNodeAttributes()
	{
		if (m_allAttrs == null)
		{
			// Required attributes come first, then optional ones. Building both fills their own
			// caches as well.
			m_allAttrs = new ArrayList();
			m_allAttrs.addAll(getSpecNodeRequiredAttributes());
			m_allAttrs.addAll(getSpecNodeOptionalAttributes());
		}
		return m_allAttrs;
	}

	/**
	 * required attributes of this SpecNode
	 * 
	 */
	public Collection getSpecNodeRequiredAttributes()
	{
		if (m_requiredAttrs == null)
		{
			// The list is assigned before the lookup, so an unknown spec type caches an empty
			// result.
			m_requiredAttrs = new ArrayList();

			Map hm = (Map) m_specInfo.get(m_node.getSpec().getType());
			if (hm == null)
			{
				return m_requiredAttrs;
			}

			List requiredList = (List) hm.get(REQUIRED);
			String attrName;
			if (requiredList != null)
			{
				for (int i = 0; i < requiredList.size(); i++)
				{
					attrName = (String) requiredList.get(i);
					m_requiredAttrs.add(new SpecNodeAttributeImpl(getContext(), attrName, m_node));
				}
			}

		}
		return m_requiredAttrs;
	}

	/**
	 * optional attributes of this SpecNode
	 * 
	 */
	public Collection getSpecNodeOptionalAttributes()
	{
		if (m_optionalAttrs == null)
		{
			m_optionalAttrs = new ArrayList();

			Map hm = (Map) m_specInfo.get(m_node.getSpec().getType());
			if (hm == null)
			{
				return m_optionalAttrs;
			}

			// get the list of optional attributes pertaining to this spec type
			Map optionalAttrMap = (Map) hm.get(OPTIONAL);

			// get list of optional attributes pertaining to this data type
			List optionalList = (List) optionalAttrMap.get(BasicTypeEnum.getEnumFromIntValue(getType()).db);
			String attrName;
			if (optionalList != null)
			{
				for (int i = 0; i < optionalList.size(); i++)
				{
					attrName = (String) optionalList.get(i);
					m_optionalAttrs.add(new SpecNodeAttributeImpl(getContext(), attrName, m_node));
				}
			}

		}

		return m_optionalAttrs;

	}

	// * string representation of the object

	public String toString()
	{
		return new StringBuffer(SpecNodeImpl.class.getName()).append("[").append(m_node).append("]").toString();
	}

}
