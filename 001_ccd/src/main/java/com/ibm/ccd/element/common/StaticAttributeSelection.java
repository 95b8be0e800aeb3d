package com.ibm.ccd.element.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.util.XMLUtils;

import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Holds a static set of nodes and spec ids.  nodes are specified using SpecNodeId.
 * Spec nodes may be manually requested or they may be localized.
 */
public class StaticAttributeSelection {
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/// Members/Variables/Attributes
	//a List containing SpecNodeId objects representing attributes 
	//  to be extracted irrespective of locale
	private List m_attrs = null;
	
	//an Array[] of SpecNodeId objects containing locale specific attributes
	private SpecNodeId[] m_localized = null;
	
	//a List containing the top level spec (ids) that will be extracted with this selection
	private List m_specIds = null;
	
	//the first attribute, localized attribute or spec read from the xml
	private SpecNodeId m_firstSpecNodeAdded = null;
	
	// Services and other items we use
	private AustinContext m_ctx = null;

	// ***************************************************************
	// Constructors / destructors
	// ***************************************************************
	/**
	 * Constructor creates a new instance of the selection.  Selection pertinent information
	 * is retrieved from the serialized xml
	 * @param ctx
	 * @param xml serialized selection
	 * @throws Exception exception on processing the serialized information
	 */
	public StaticAttributeSelection(AustinContext ctx, String xml) 
		throws Exception{
		
		m_ctx=ctx;
		Reader reader = new StringReader(xml);
		// Any parse failure, a missing sid, nid or id attribute, or a non-numeric value throws out
		// of the constructor, and no partial selection is returned.
		Document doc = XMLUtils.read(reader, false, false);

		NodeList attrsNodeList = XPathAPI.selectNodeList(doc.getDocumentElement(),
        		"attrs/attr");
		
		if (attrsNodeList != null) {
        	int len = attrsNodeList.getLength();
        	// When the XPath result is non-null, an empty result still gives an empty list rather
        	// than null.
        	m_attrs = new ArrayList(len);
        	if (len > 0) {
        		for (int i = 0; i < len; i++) {
        			org.w3c.dom.Node n = attrsNodeList.item(i);
        			String sid = XPathAPI.selectSingleNode(n, "@sid").getNodeValue();
        			String nid = XPathAPI.selectSingleNode(n, "@nid").getNodeValue();
        			SpecNodeId specNode = new SpecNodeId(
        					Integer.parseInt(sid), Integer.parseInt(nid));
        			m_attrs.add(specNode);
        			// Attributes are read first, so they take precedence over localized entries
        			// and specs for the first-added node.
        			if(m_firstSpecNodeAdded==null)
        				m_firstSpecNodeAdded=specNode;
        		}
        	}
        }
		
		NodeList localizedNodeList = XPathAPI.selectNodeList(doc.getDocumentElement(),
        		"localized/attr");

		if (localizedNodeList != null) {
        	int len = localizedNodeList.getLength();
        	m_localized = new SpecNodeId[len];
        	if (len > 0) {
        		for (int i = 0; i < len; i++) {
        			org.w3c.dom.Node n = localizedNodeList.item(i);
        			String sid = XPathAPI.selectSingleNode(n, "@sid").getNodeValue();
        			String nid = XPathAPI.selectSingleNode(n, "@nid").getNodeValue();
        			SpecNodeId specNode = new SpecNodeId(
        					Integer.parseInt(sid), Integer.parseInt(nid));
        			m_localized[i] = specNode;
        			if(m_firstSpecNodeAdded==null)
        				m_firstSpecNodeAdded=specNode;
        		}
        	}
        }
		
		NodeList specNodeList = XPathAPI.selectNodeList(doc.getDocumentElement(),
        		"specs/spec");

		if (specNodeList != null) {
        	int len = specNodeList.getLength();
        	// An empty list, not null, when no spec elements are present.
        	m_specIds = new ArrayList();
        	if (len > 0) {
        		for (int i = 0; i < len; i++) {
        			org.w3c.dom.Node n = specNodeList.item(i);
        			String id = XPathAPI.selectSingleNode(n, "@id").getNodeValue();
        			int specId=Integer.parseInt(id);
        			m_specIds.add(new Integer(specId));
        			if(m_firstSpecNodeAdded==null)
        				m_firstSpecNodeAdded=new SpecNodeId(specId,-1);
        		}
        	}
        }
	}

	/**
	 * @return Returns the specIds.
	 */
	public List getSpecIds() {
		return m_specIds;
	}
	
	/**
	 * @return Returns the localized nodes.
	 */
	public SpecNodeId[] getLocalized() {
		return m_localized;
	}

	/**
	 * @return Returns the attrs.
	 */
	public List getAttributes() {
		return m_attrs;
	}

	/**
	 * 
	 * @return A Set consisting of all the SpecIds (Integer) involved in this module
	 */
	public Set getAllSpecIds() {
		// Brings attribute, localized and top-level spec ids together as Integers; the set removes
		// duplicates.
		Set specIdSet = new HashSet();
		List attributeNodes = getAttributes();
		if (attributeNodes != null && attributeNodes.size() > 0 ) {
			Iterator iterator = attributeNodes.iterator();
			while(iterator.hasNext()) {
				specIdSet.add(new Integer(((SpecNodeId)iterator.next()).getSpecId()));
			}
		}
		SpecNodeId[] localizedNodes = getLocalized();
		if (localizedNodes != null && localizedNodes.length > 0) {
			for(int i=0; i<localizedNodes.length; i++){
				specIdSet.add(new Integer(localizedNodes[i].getSpecId()));
			}
		}
		List specIds = getSpecIds();
		if (specIds != null && specIds.size() > 0) {
			// The specs list already holds Integers, so its elements can be added directly.
			specIdSet.addAll(specIds);
		}
		
		return specIdSet;
	}
	
	/**
	 * Gets the first node or spec added for this attribute selection.<br>
	 * The only thing that might be needed is it's specId. SpecNodeId object is chosen as the return
	 * value since it can hold both specId and nodeId
	 * @return SpecNodeObject containing specId and nodeId of the passed node
	 */
	public SpecNodeId getFirstSpecNodeAdded() {
		return m_firstSpecNodeAdded;
	}
}
