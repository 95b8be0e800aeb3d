/*
 * Rebuilds a parsed XML document as a string during SAX parsing. Each element and attribute is
 * written under its local name only, so prefixes drop out. Any element whose qualified name starts
 * with "soapenv" is skipped while its children are still written. startDocument resets the buffer,
 * startElement, characters and endElement append in parse order, and getXML returns the text. For
 * example, <soapenv:Envelope><soapenv:Body><ns:a x="1">t</ns:a></soapenv:Body></soapenv:Envelope>
 * becomes <a x="1">t</a>.
 */
package com.ibm.ccd.common.util;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.NamespaceSupport;

/**
 * NamespaceStrippingErrorHandler
 * 
 * Error Handler that strips out the namespace information from the XML document
 * in addition to throwing exceptions on errors.
 * 
 */
public class NamespaceStrippingErrorHandler extends NamespaceSupportingErrorHandler
{
   
    public static final String copyright = 
        "Licensed Material - Property of IBM" 
        + " , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved." 
        + " US Government Users Restricted Rights - Use, duplication or" 
        + " disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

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
     * Replaced by startDocument, so each parse starts from an empty buffer.
     */
    protected StringBuffer accumulator = new StringBuffer();


    public String getXML()
    {
        return accumulator.toString();
    }

    public void startElement( String namespaceURI, String localName, String qualifiedName, Attributes attributes )
            throws SAXException
    {
        // The context is pushed even for skipped elements so that every start stays paired with
        // the popContext in endElement.
        namespaces.pushContext();

        // Only the literal prefix is tested, so an envelope written with a different prefix keeps
        // its tags.
        if( !qualifiedName.startsWith( SOAP_ENVELOPE_PREFIX ) )
        {
            accumulator.append( OPEN_START_TAG );
            // SAX parsers that are not namespace-aware may report an empty localName, which would
            // produce a tag with no name.
            accumulator.append( localName );

            for( int i = 0; i < attributes.getLength(); i++ )
            {
                accumulator.append( SINGLE_WHITESPACE );
                accumulator.append( attributes.getLocalName( i ) );
                accumulator.append( ATTRIBUTE_ASSIGNMENT );
                accumulator.append( SINGLE_QUOTE );
                // Attribute values are escaped before being wrapped in SINGLE_QUOTE, so markup
                // characters in values cannot break the rebuilt tag.
                accumulator.append( StringUtils.escapeForHTMLNoPreserve( attributes.getValue( i ) ) );
                accumulator.append( SINGLE_QUOTE );
            }
            accumulator.append( CLOSE_TAG );
        }
    }

    public void startDocument()
    {
        // Replaces the parent's version so that both the namespace tracker and the buffer are
        // recreated.
        namespaces = new NamespaceSupport();
        accumulator = new StringBuffer();
    }


    public void characters( char[] buffer, int start, int length )
    {
        // Text, including whitespace between elements, is appended with markup characters escaped.
        accumulator.append( StringUtils.escapeForHTMLNoPreserve( new String( buffer, start, length ) ) );
    }


    public void endElement( String namespaceURL, String localName, String qname )
    {
        // Uses the same prefix test as startElement, so an element whose opening tag was skipped
        // also has no closing tag.
        if( !qname.startsWith( SOAP_ENVELOPE_PREFIX ) )
        {
            accumulator.append( OPEN_END_TAG );
            accumulator.append( localName );
            accumulator.append( CLOSE_TAG );
        }

        namespaces.popContext();
    }

}
