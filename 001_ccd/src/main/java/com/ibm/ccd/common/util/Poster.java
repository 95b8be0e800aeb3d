package com.ibm.ccd.common.util;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends HTTP requests: a GET, or a POST whose body is a file or a string. Each returns a reader
 * on the response body.
 */
public class Poster
{
    private static final int BUFFER_SIZE = 8192;

    /**
     * Sends a GET to a URL.
     *
     * @return the response body
     * @throws IOException if the request fails or the server answers with an error status
     */
    public static BufferedReader doGet(String sUrl) throws IOException
    {
        // openConnection does not send anything yet; the request goes out when getResponse asks
        // for the status code.
        HttpURLConnection conn = (HttpURLConnection) new URL(sUrl).openConnection();
        conn.setRequestMethod("GET");
        return getResponse(conn);
    }

    /**
     * POSTs the content of a file to a URL.
     *
     * @param sUrl the URL
     * @param sFilePath the file to send as the body
     * @param sContentType the content type of the body
     * @return the response body
     * @throws IOException if the file cannot be read, the request fails or the server answers with
     *             an error status
     */
    public static BufferedReader sendFile(String sUrl, String sFilePath, String sContentType) throws IOException
    {
        HttpURLConnection conn = openPost(sUrl, sContentType);
        // The file is opened before anything is sent. If the file cannot be opened, this throws
        // and no request is made.
        InputStream in = new BufferedInputStream(new FileInputStream(sFilePath));
        try
        {
            OutputStream out = conn.getOutputStream();
            byte[] buf = new byte[BUFFER_SIZE];
            int len;
            // read returns -1 at end of file. With a non-empty buffer it never returns 0, so the
            // loop ends only at end of file.
            while ((len = in.read(buf)) > 0)
                out.write(buf, 0, len);
            // Closing the stream completes the body before the response is asked for.
            out.close();
        }
        finally
        {
            in.close();
        }
        return getResponse(conn);
    }

    /**
     * POSTs a string to a URL, encoded in UTF-8.
     *
     * @param sUrl the URL
     * @param sContent the body
     * @param sContentType the content type of the body
     * @return the response body
     * @throws IOException if the request fails or the server answers with an error status
     */
    public static BufferedReader sendString(String sUrl, String sContent, String sContentType) throws IOException
    {
        HttpURLConnection conn = openPost(sUrl, sContentType);
        OutputStream out = conn.getOutputStream();
        // The body is always sent as UTF-8 bytes, whatever charset sContentType names.
        out.write(sContent.getBytes("UTF-8"));
        out.close();
        return getResponse(conn);
    }

    private static HttpURLConnection openPost(String sUrl, String sContentType) throws IOException
    {
        HttpURLConnection conn = (HttpURLConnection) new URL(sUrl).openConnection();
        conn.setRequestMethod("POST");
        // getOutputStream throws unless output is enabled before the connection is made.
        conn.setDoOutput(true);
        // With a null content type no header is set here, and the connection's own default
        // applies.
        if (null != sContentType)
            conn.setRequestProperty("Content-Type", sContentType);
        return conn;
    }

    /**
     * Reads the response in the charset the server names, UTF-8 if it names none.
     */
    private static BufferedReader getResponse(HttpURLConnection conn) throws IOException
    {
        // This sends the request if it has not gone out yet, and blocks until the status line
        // arrives.
        int iCode = conn.getResponseCode();
        // Codes 400 and above throw before any body is read; every code below 400 is read as a
        // body.
        if (iCode >= 400)
            throw new IOException("Server returned HTTP response code: " + iCode + " for URL: " + conn.getURL());
        String sCharset = "UTF-8";
        String sType = conn.getContentType();
        if (null != sType)
        {
            // The search is case-insensitive, but the name is cut from the original text. For
            // example, text/xml; Charset="UTF-8" gives UTF-8.
            int i = sType.toLowerCase().indexOf("charset=");
            if (i >= 0)
                sCharset = sType.substring(i + "charset=".length()).replace("\"", "").trim();
        }
        // A charset name the JVM does not know throws UnsupportedEncodingException, which is an
        // IOException.
        return new BufferedReader(new InputStreamReader(conn.getInputStream(), sCharset));
    }
}
