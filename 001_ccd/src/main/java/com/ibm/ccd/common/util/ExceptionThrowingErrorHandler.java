package com.ibm.ccd.common.util;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * ExceptionThrowingErrorHandler
 *
 * SAX handler whose error callbacks throw, so that a parse stops at the first error or fatal
 * error instead of going on with a half-read document. Warnings are ignored. Subclasses add
 * content handling.
 */
public class ExceptionThrowingErrorHandler extends DefaultHandler
{
    public void error( SAXParseException e ) throws SAXException
    {
        // The parse exception is rethrown as it is, keeping its line and column for the caller.
        throw e;
    }

    public void fatalError( SAXParseException e ) throws SAXException
    {
        throw e;
    }

    /**
     * The body is empty, so a warning never stops the parse.
     */
    public void warning( SAXParseException e ) throws SAXException
    {
    }
}
