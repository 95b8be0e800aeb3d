/*
 * Sends an XML document to a fixed URL over an HTTP connection and keeps the reply. send writes
 * the document as the request body, then stores the status code, the reply text and a DOM parsed
 * from that text in instance fields, which the getters return afterward. Errors inside send are
 * logged rather than thrown, so fields not yet reached keep their earlier values. main is a
 * command-line driver that posts a file and prints the results.
 */
package com.ibm.ccd.common.util;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;

import java.io.FileReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.w3c.dom.Document;

/**
 * Posts an XML document to a URL and returns the response
 *
 */
public class XMLPoster
{
    public static final String copyright =
        "Licensed Material - Property of Acme " + 
        "" +
        ", 5724-I68. " + 
        "Copyright Acme Ltd. 2000, 2007 - All Rights Reserved. " + 
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with Acme Ltd.";


    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/util/XMLPoster.java#1 $";

    private static final String cvsTagName =
        "$Name:  $";
    //=========================================================================
    //    Static Fields
    //=========================================================================
    private static Logger         logger = Logger.getLogger(XMLPoster.class.getName());

    //=========================================================================
    //    Fields
    //=========================================================================
    protected String m_sURL;
    /**
     * Before any successful send the reply text is empty, the parsed reply is null and the code is
     * -1.
     */
    protected String m_sResponse    = "";
    protected Document m_xmlResponse = null;
    protected int     m_nResponseCode = -1;

    //=========================================================================
    //    Constructors
    //=========================================================================

    public XMLPoster(String sURL)
    {
        // The string is only parsed into a URL inside send, so a malformed value surfaces there as
        // a logged warning.
        m_sURL = sURL;
    }

    //=========================================================================
    //    Methods
    //=========================================================================

    /**
     *
     * @return the XML response returned by the URL
     */
    public Document getXmlResponse()
    {
        return m_xmlResponse;
    }

    /**
     *
     * @return the HTTP response code from the URL
     */
    public int getResponseCode()
    {
        return m_nResponseCode;
    }

    /**
     *
     * @return the String response from the URL
     */
    public String getResponse()
    {
        return m_sResponse;
    }

    public int send(Document xmlRequest) throws AustinException
    {
        try
        {
            URL                url  = new URL(m_sURL);
            HttpURLConnection  conn = (HttpURLConnection) url.openConnection();

            // With output enabled, HttpURLConnection sends the request as a POST carrying the XML
            // body.
            conn.setDoOutput(true);
            conn.setRequestProperty("content-type", "text/xml");

            PrintStream outStream = new PrintStream(conn.getOutputStream());

            // write the request to the output stream
            XMLUtils.write(xmlRequest, new PrintWriter(outStream));
            // Closing the stream flushes the written XML so the whole body is sent before the
            // reply is requested.
            outStream.close();

            // For a status of 400 or more, getInputStream throws, so the code is kept but the
            // reply fields keep their earlier values; a 404 reply makes send return 404.
            m_nResponseCode = conn.getResponseCode();

            AustinReader inReader = new AustinReader(conn.getInputStream());

            String sLine = "";
            StringBuffer sbResponse = new StringBuffer("");

            // Get back a string value
            while (null != (sLine = inReader.readLine()))
            {
                // Blank lines are dropped and each kept line ends with a newline, so reply lines
                // a, empty, b give the text "a\nb\n".
                if(!"".equals(sLine))
                {
                    sbResponse.append(sLine);
                    sbResponse.append("\n");
                }
            }

            m_sResponse = sbResponse.toString();

            // Get back an xml value; the input stream is already consumed, so parse the text read above
            m_xmlResponse = XMLUtils.read(new StringReader(m_sResponse), false);
        }
        catch (Exception e)
        {
            logger.warn("URL Connection error: " + e.toString());
        }

        // A caller tells failure from success only by this code, which keeps its previous value
        // (-1 on a fresh instance) if the failure came before a status was read.
        return m_nResponseCode;
    }

    //=========================================================================
    //    main() methods
    //=========================================================================
    public static void main(String[] argv)
    {
        try
        {

            // The first argument is the target URL and the second is the path of a file holding
            // the request XML.
            String url    = argv[0];
            Document xmlDoc = XMLUtils.read(new FileReader(argv[1]), true);

            System.out.println("url: " + url);

            XMLPoster cp = new XMLPoster(url);

            cp.send(xmlDoc);

            // Echoes the request document before the response details.
            XMLUtils.write(xmlDoc, new PrintWriter(System.out));

            System.out.println("===\nResponse code:\n" + cp.getResponseCode());
            System.out.println("===\nResponse String:\n" + cp.getResponse());
            System.out.println("===\nResponse XML:\n");
            // The parsed reply is null if send failed before parsing it on this instance.
            XMLUtils.write(cp.getXmlResponse(), new PrintWriter(System.out));
        }
        catch (Exception e)
        {
            e.printStackTrace(System.out);
        }

    }
}
