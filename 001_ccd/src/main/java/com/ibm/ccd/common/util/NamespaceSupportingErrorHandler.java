/*
 * Tracks namespace scopes with a SAX NamespaceSupport while a document is parsed. startDocument
 * creates the tracker, and each prefix mapping and each element start pushes a context that the
 * matching end callback pops.
 */
package com.ibm.ccd.common.util;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.NamespaceSupport;

/**
 * NamespaceSupportingErrorHandler
 * 
 * Error Handler that throws exceptions and supports namespaces
 * for subclasses extending this class.
 * 
 */
public class NamespaceSupportingErrorHandler extends ExceptionThrowingErrorHandler
{
   
    public static final String copyright = 
        "Licensed Material - Property of IBM" 
        + " , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved." 
        + " US Government Users Restricted Rights - Use, duplication or" 
        + " disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Null until startDocument runs, so the other callbacks must not be called before it.
     */
    protected NamespaceSupport namespaces;

    /**
     * Returns null; subclasses that build output, such as the namespace-stripping handler,
     * override it.
     */
    public String getXML()
    {
        return null;
    }

    public void startDocument()
    {
        namespaces = new NamespaceSupport();
    }

    public void startPrefixMapping( String prefix, String uri ) throws SAXException
    {
        // A new context is pushed before the prefix is declared, so the mapping applies until
        // endPrefixMapping pops that context.
        namespaces.pushContext();
        namespaces.declarePrefix( prefix, uri );
    }

    public void endPrefixMapping( String prefix ) throws SAXException
    {
        namespaces.popContext();
    }

    public void startElement( String namespaceURI, String localName, String qualifiedName, Attributes atts )
            throws SAXException
    {
        namespaces.pushContext();
    }

    public void endElement( String namespaceURL, String localName, String qname ) throws SAXException
    {
        namespaces.popContext();
    }
}
