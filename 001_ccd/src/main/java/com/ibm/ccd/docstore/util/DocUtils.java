package com.ibm.ccd.docstore.util;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;

import org.w3c.dom.Document;

/**
 * Utilities to handle documents.
 */
public class DocUtils {
	public static final String copyright =  "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Returns an XML Document based on an IDoc.
	 * The IDoc can contain any content, the XML Document could be invalid.
	 */
	public static Document newDocument(IDoc doc) throws AustinException {
		BufferedReader readerCatalogforXML = null;
		Document domDoc = null;
		try {
			// It is unclear what the false argument to getContentReader does, so it is best left
			// unchanged.
			readerCatalogforXML = new BufferedReader(doc.getContentReader(false));
			domDoc = XMLUtils.read(readerCatalogforXML, false, false);
		} finally {
			if (readerCatalogforXML != null)
				try {
					readerCatalogforXML.close();
				} catch (IOException e1) {
					// ignore exception on close
				}
		}
		return domDoc;
	}
	
	/**
	 * Returns an XML Document based on an String which can be an XML file
	 * with the prefix "file://".
	 */
	public static Document newDocument(String xml) throws AustinException{
		BufferedReader readerforXML = null;
		if (xml.startsWith("file://")){
			try {
				// FileReader uses the platform default charset, not the encoding declared in the
				// XML.
				readerforXML = new BufferedReader(new FileReader(xml.substring(7)));
			} catch (Exception e) {
				throw new AustinException(e);
			}
		} else {
			readerforXML = new BufferedReader(new StringReader(xml));
		}
		try {
			// The third argument is true here but false for IDoc content, so the two overloads
			// parse differently.
			return XMLUtils.read(readerforXML, false, true);
		} finally {
			try {
				readerforXML.close();
			} catch (IOException e1) {
				// ignore exception on close
			}
		}
	}
}
