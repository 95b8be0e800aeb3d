/*
 * Rebuilds XML text from SAX parse events into a string buffer, leaving out every element whose
 * qualified name starts with "soapenv", so the envelope and body wrappers are dropped and only
 * their content is kept. Elements and attributes are written by local name only, so prefixes are
 * lost and no namespace declarations are output. A namespace context is pushed for each element
 * and each prefix mapping and popped at its end. startDocument must run first because it creates
 * the namespace support and resets the buffer. Any parse warning or error is rethrown, so parsing
 * stops.
 */
package com.ibm.ccd.soap.providers;

import com.ibm.ccd.common.util.StringUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.NamespaceSupport;

public class NamespaceHandler extends DefaultHandler {
	public static final String copyright="Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * Despite the name this is a double quote; attribute values are escaped and then wrapped in it.
	 */
	public static final String SINGLE_QUOTE = "\"";
	public static final String ATTRIBUTE_ASSIGNMENT = "=";
	public static final String XMLNS = "xmlns";
	public static final String SINGLE_WHITESPACE = " ";
	public static final String OPEN_END_TAG = "</";
	public static final String CLOSE_TAG = ">";
	public static final String OPEN_START_TAG = "<";
	public static final String SOAP_ENVELOPE_PREFIX = "soapenv";
	public static final String SOAP_ENVELOPE_TAG_NAME = "Envelope";
	public static final String SOAP_BODY_TAG_NAME = "Body";
	
    /**
     * Replaced in startDocument, so each parse starts from an empty buffer.
     */
    protected StringBuffer accumulator = new StringBuffer();
    private NamespaceSupport namespaces;
    private boolean needNewContext = true;
    
    /**
     * Return the generated XML
     */
    public String getXML() {
        // Returns whatever has been written so far; after endDocument this is the full stripped
        // document.
        return accumulator.toString();
    }
    
    /** This is called if/for an embedded namespace prefix
     */
    public void startPrefixMapping(String prefix, String uri) throws SAXException {
        // SAX reports prefix mappings before the element's startElement and ends them after its
        // endElement, so this push and the pop below nest around the element's own context.
        namespaces.pushContext();
        namespaces.declarePrefix(prefix,uri);
    }

    /** This is called for embedded namespace prefixes
     * 
     */
    public void endPrefixMapping(String prefix) throws SAXException {
        namespaces.popContext();
    }

    public void startElement(String namespaceURI,
                             String localName,
                             String qualifiedName,
                             Attributes attributes)
        throws SAXException {
        // Pushed before the skip test so that endElement's pop stays balanced, including for
        // skipped elements.
        namespaces.pushContext();

        // Elements with the SOAP envelope prefix are not written;
        // only their content ends up in the output.
        if ( qualifiedName.startsWith(NamespaceHandler.SOAP_ENVELOPE_PREFIX) )
        	return;
        
        // Only the local name is written. For example, "ns1:item" becomes "<item".
        accumulator.append(NamespaceHandler.OPEN_START_TAG).append(localName);
         for (int i = 0; i < attributes.getLength(); i++) {
            // Attribute prefixes are dropped as well. Any double quote left after escaping becomes
            // &quot;, so the value cannot end the quoted attribute early.
            accumulator.append(NamespaceHandler.SINGLE_WHITESPACE)
            			.append(attributes.getLocalName(i))
            			.append(NamespaceHandler.ATTRIBUTE_ASSIGNMENT)
            			.append(NamespaceHandler.SINGLE_QUOTE)
            			.append(StringUtils.replaceString(StringUtils.escapeForXML(attributes.getValue(i)), "\"", "&quot;"))
            			.append(NamespaceHandler.SINGLE_QUOTE);
        }
        accumulator.append(NamespaceHandler.CLOSE_TAG);
    }
    
    public void startDocument() {
        namespaces = new NamespaceSupport();
        accumulator = new StringBuffer();
    }

    public void characters(char buf[], int offset, int len) {
        // Character data is escaped so that markup characters in the text stay text in the output.
        accumulator.append(StringUtils.escapeForXML(new String(buf, offset, len)));
    }

    public void endElement(String namespaceURL,
                           String localName,
                           String qname) {
        // Uses the same prefix test as startElement, so every written start tag gets a matching
        // end tag. For example, "soapenv:Body" writes neither tag.
        if ( ! qname.startsWith(NamespaceHandler.SOAP_ENVELOPE_PREFIX))
        {
	        accumulator.append(OPEN_END_TAG)
	        			.append(localName)
	        			.append(CLOSE_TAG);
        }
        namespaces.popContext();
    }

    public void endDocument() {
    }
	/* (non-Javadoc)
	 * @see org.xml.sax.ErrorHandler#warning(org.xml.sax.SAXParseException)
	 */
	@Override
	public void warning(SAXParseException exception) throws SAXParseException {
		// Rethrowing turns even a warning into a failed parse.
		throw exception;
	}
	
	/* (non-Javadoc)
	 * @see org.xml.sax.ErrorHandler#error(org.xml.sax.SAXParseException)
	 */
	@Override
	public void error(SAXParseException exception) throws SAXParseException {
		throw exception;
	}
	
	/* (non-Javadoc)
	 * @see org.xml.sax.ErrorHandler#fatalError(org.xml.sax.SAXParseException)
	 */
	@Override
	public void fatalError(SAXParseException exception) throws SAXException {
		throw exception;
	}
}
