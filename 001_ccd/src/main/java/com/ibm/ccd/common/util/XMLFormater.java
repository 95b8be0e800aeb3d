/*
 * Reads an XML document from standard input, removes every element whose name follows a -s
 * argument, and writes the result to standard output. main parses the whole document first, then
 * applies each -s name in turn through remEleHavingName, which hands the root element to the
 * recursive strip. Any failure is printed and rethrown wrapped in AustinException.
 */
package com.ibm.ccd.common.util;

import com.ibm.ccd.common.error.AustinException;

import java.io.PrintWriter;
import java.io.Reader;
import java.util.LinkedList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Title: XMLFormater
 * Description: Utility that formats the xml doc received on stdin
 *
 */
public class XMLFormater
{
    public static final String copyright =
        "Licensed Material - Property of Acme " + 
        "" +
        ", 5724-I68. " + 
        "Copyright Acme Ltd. 2000, 2007 - All Rights Reserved. " + 
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with Acme Ltd.";


    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/util/XMLFormater.java#1 $";

    private static final String cvsTagName =
        "$Name:  $";

    public static void main(String[] args) throws AustinException
    {
        LinkedList elementsToStrip = new LinkedList();
        // Each -s needs one name after it, so a valid argument list has an even length; an odd
        // count prints the usage text but processing still goes on.
        if (args.length %2 != 0)
        {
            usage();
        }

        try
        {
            Reader in = new AustinReader(System.in);

            Document doc = XMLUtils.read(in, false);

            for(int i = 0; i < args.length; i++)
            {
                if(args[i].equals("-s"))
                {
                    // Consumes the next argument as the element name, so for -s item -s note the
                    // loop visits indexes 0 and 2 only.
                    i++;
                    remEleHavingName(doc, args[i]);
                }
                else
                {
                    // Any other token prints the usage text and the loop continues with the next
                    // argument.
                    usage();
                }
            }

            XMLUtils.write(doc, new PrintWriter(System.out));
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw new AustinException(e);
        }
    }

    public static void usage()
    {
        String sep = System.getProperty("line.separator");
        System.err.println(
                    "Usage: java com.ibm.ccd.common.util.XMLFormater [-s nameOfElementToStrip]*" + sep +
                    "       -s: specify the name of an element to strip from the processed document" + sep +
                    "" + sep +
                    "Desc:  Simple XML document formatting utility. Formats the xml document received on STDIN " + sep +
                    "       and outputs the result to STDOUT, striping specified elements from the document."
                          );

    }

    /**
     * Only descendants of the root are examined, so the root element is never removed even when
     * its name matches; returns the number of elements removed.
     */
    public static int remEleHavingName(Document doc, String elementName)
    {

        Element ele = doc.getDocumentElement();

        return strip(ele, elementName);

    }

    private static int strip(Element ele, String elementName)
    {

        int elementsRemoved = 0;

        NodeList nodes = ele.getChildNodes();

        try
        {
            for ( int i = 0 ; i < nodes.getLength() ; i++ )
            {
                Node n = nodes.item(i);

                if ( n instanceof Element )
                {

                    if (n.getNodeName().equals(elementName))
                    {
                        // A removed element's subtree is not searched, so matching elements nested
                        // inside it are not counted.
                        ele.removeChild(n);
                        elementsRemoved++;
                        // the child list is live, so the next node now sits at index i
                        i--;

                    }
                    else
                    {
                        // Non-matching child elements are searched recursively and their removals
                        // are added to this count.
                        elementsRemoved += strip((Element)n, elementName);
                    }
                }

            }
        }
        catch (Exception e) // no exception should be thrown
        {
            e.printStackTrace();
            throw new RuntimeException();
        }

        return elementsRemoved;
    }

}
