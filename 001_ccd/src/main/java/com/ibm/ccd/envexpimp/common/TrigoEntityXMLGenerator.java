/*
 * Builds an in-memory XML document whose TrigoEntityList root carries version and type attributes;
 * each addTrigoEntity call appends one entry to it. getXMLDocument returns the document being
 * built, so entries added after that call still appear in it.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TrigoEntityXMLGenerator {

	public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. Copyright Acme Software 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

	private Document m_docEntity;
	private Element m_anRoot;
	private final String VERSION = "version";
	private final String TYPE = "type";
	private final String NODE = "TrigoEntity";
	private final String ELEMENT = "Attrib";
	private final String ATTRNAME[] = {"name"};

	public TrigoEntityXMLGenerator(String sType){
		String sVersion = "5.3.2 ";
		m_docEntity = XMLUtils.createDocument("TrigoEntityList");
		m_anRoot = m_docEntity.getDocumentElement();
		m_anRoot.setAttribute(VERSION, StringUtils.getRidOfLessThan(sVersion));
		m_anRoot.setAttribute(TYPE, StringUtils.getRidOfLessThan(sType));
	}

	/**
	 * Appends a TrigoEntity element with name and useInheritance attributes, then one Attrib child
	 * for each non-null map key. Each child takes the key as its name attribute and the mapped
	 * value as its text. Keys and values must be Strings, or the casts throw ClassCastException.
	 */
	public void addTrigoEntity(String sName, boolean b_useInheritance, HashMap hmAttrs){
		String sAttrNames[] = {"name","useInheritance"};
		String sAttrValues[] = {sName,String.valueOf(b_useInheritance)};
		boolean required[] = {true};
		Node node = XMLUtils.addElement(m_anRoot, NODE, null, sAttrNames, sAttrValues , required);

		Iterator i = hmAttrs.keySet().iterator();
		while(i.hasNext()){
			String sKey = (String)i.next();
			String sKeys[] = {sKey};
			if (sKey != null) {
				String sValue = (String)hmAttrs.get(sKey);
				XMLUtils.addElement(node, ELEMENT, sValue, ATTRNAME, sKeys, required);
			}
		}
	}

	public Document getXMLDocument(){
		return m_docEntity;
	}

}
