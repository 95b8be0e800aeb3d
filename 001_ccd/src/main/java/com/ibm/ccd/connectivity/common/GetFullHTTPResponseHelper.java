package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.FileUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

public class GetFullHTTPResponseHelper
{
  public final static String copyright =
    "Licensed Material - Property of IBM , 5724-I68. " +
  "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
  "US Government Users Restricted Rights - Use, duplication or " +
  "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  private static Logger logger = Logger.getLogger(GetFullHTTPResponseHelper.class.getName());

  /**
   * This is meant to perform a standard URL connection with the provided
   * <code>sUrl</code>, <code>hmParameters</code>, and <code>sRequestMethod</code>.
   * Additional properties can be provided in <code>hmRequestProperties</code>.
   * The reader for the body will be returned in the
   * <code>"RESPONSE_READER"</code> element of the returned <code>HashMap</code>.
   * The header fields will be returned in the<code>"RESPONSE_HEADER_FIELDS"</code>
   * element of the returned <code>HashMap</code>.
   *
   * @param oContext      This is necessary for work like getting the user
   *                      name and company code and managing the error
   *                      exceptions.
   * @param sUrl          This is the <code>String</code> URL to use when
   *                      establishing the connection.
   * @param hmRequestProperties      This is the <code>HashMap</code> of
   *                      <code>String</code> name/value pairs of
   *                      *additional* request properties to use.
   * @param hmParameters  These are all Parameters to pass explicitly with
   *                      the request (appended to the URL for "GET", sent in
   *                      the body for "POST"). It should be <code>null</code>
   *                      if none. These will be URL encoded.
   * @param sRequestMethod This is the request method to use.
   *                      For example, "POST", "GET", etc.
   * @param sContentType        This is sets the <code>content-type</code>.
   *                      The default would be "text/plain" if it is
   *                      <code>null</code>.
   * @param sEncoding      This is the encoding to use. The default would
   *                      be "UTF-8" if it is <code>null</code>. This is
   *                      used to get the reader for the response body.
   * @param bGetResponseReader  If set to true, the reader for the response
   *                      body will be returned in the
   *                      <code>"RESPONSE_READER"</code> element of the
   *                      returned <code>HashMap</code>.
   * @param bPostUserInfo If set to true, the client user's username and
   *                      company code are appended to the URL.
   * @param sDocStorePath If not <code>null</code>, the response body is
   *                      stored in a new document at this doc store path.
   * @param doc           This is the document object that should be sent as the
   *                      body of the request.  This will be ignored if set to
   *                      <code>null</code>.
   *
   * @return This will contain the response header fields and the response
   *                      body reader (if <code>bGetResponseReader</code>
   *                      is <code>true</code>). The body reader will be
   *                      in the <code>"RESPONSE_READER"</code> element of the
   *                      <code>HashMap</code>.The header fields will be in
   *                      the<code>"RESPONSE_HEADER_FIELDS"</code>
   *                      element of the <code>HashMap</code>.
   * @throws AustinException If an error occurs during processing
   */
  public HashMap get(AustinContext oContext, String sUrl, HashMap hmRequestProperties, HashMap hmParameters, String sRequestMethod, String sContentType, String sEncoding, boolean bGetResponseReader, boolean bPostUserInfo, String sDocStorePath, IDoc doc) throws AustinException
  {
    // Initialize
    BufferedReader     oReader     = null;
    HashMap      hmHeaderFields = new HashMap();

    // Defaults apply only to null; an empty string is passed on as it stands.
    sContentType = null == sContentType ? "text/plain" : sContentType;
    sEncoding    = sEncoding    == null ? "UTF-8"      : sEncoding;

    try
    {
      // Process hmParameters:
      String sParameters = "";
      if (null != hmParameters)
      {
        Iterator i = hmParameters.keySet().iterator();
        while(i.hasNext())
        {
          String sRawKey = (String)i.next();
          String sKey   = URLEncoder.encode(sRawKey, Const.CHARSET_VALUE);
          // A value is turned into text by concatenation before encoding, so a null value is sent
          // as "null".
          String sValue = URLEncoder.encode(""+hmParameters.get(sRawKey), Const.CHARSET_VALUE);

          // Every pair ends with "&", so the query string and the POST body always end with a
          // trailing separator.
          sParameters += sKey + "=" + sValue + "&";
        }

        // For GET method, the parameters need to appended to the url.
        if(sRequestMethod.equals("GET"))
        {
          sUrl += "?" + sParameters;
        }
      }

      // This will tack on additional parameters to the url for the
      // invoking user and company.
      if(bPostUserInfo)
      {
        // The user info is joined with "&" when the URL already holds a query string, otherwise
        // with "?".
        String sExtra = sUrl.indexOf("?") >= 0 ? "&" : "?";
        sUrl += sExtra + "invoking_user=" +
                URLEncoder.encode(""+oContext.getSecurityContext().getUsername(), Const.CHARSET_VALUE) + "/" +
                URLEncoder.encode(""+oContext.getSecurityContext().getCompanyCode(), Const.CHARSET_VALUE);
      }

      // Create URL connection object.
      URL u  = new URL(sUrl);
      HttpURLConnection conn = (HttpURLConnection)u.openConnection();
      // Output is enabled for every method, not only POST.
      conn.setDoOutput(true); // Enable output for a request body.

      conn.setRequestMethod(sRequestMethod);

      // hmRequestProperties is read without a null check, so callers must pass a map, even an
      // empty one.
      Iterator i = hmRequestProperties.keySet().iterator();
      while(i.hasNext())
      {
        String sKey   = ""+i.next();
        String sValue = ""+hmRequestProperties.get(sKey);
        conn.setRequestProperty(sKey, sValue);
      }

      if(sRequestMethod.equals("POST"))
      {
        // A content type set through hmRequestProperties wins over sContentType.
        if(null == conn.getRequestProperty("content-type"))
        {
          conn.setRequestProperty("content-type", sContentType);
        }

        PrintStream out = new PrintStream(conn.getOutputStream());

        if(null != hmParameters)
        {
          // When both parameters and a document are given, the encoded parameters come first and
          // the document bytes follow in the same body.
          out.print(sParameters);
        }

        if(null != doc)
        {
           // Send doc as the POST body
           sendDoc(oContext, out, sContentType, doc);
        }

        out.close();
      }

      if(null != sDocStorePath)
      {
        // Reading the input stream sends the request and waits for the response, so any POST body
        // must be written and closed before this point.
        doc = oContext.getDocStoreMgr().create(sDocStorePath, false);
        InputStream is = conn.getInputStream();

        try
        {
          doc.setContent(is);
        }
        finally
        {
          if(null != is) is.close();
        }

        if(bGetResponseReader)
        {
          // Read the response back from the stored document.
          oReader = new BufferedReader(doc.getContentReader(false, sEncoding));
        }
      }
      else if(bGetResponseReader)
      {
        oReader = new BufferedReader(new InputStreamReader(conn.getInputStream(), sEncoding));
      }

      // Get response header fields.
      int i2 = 0;
      boolean bDone = false;
      while(!bDone)
      {
        // Header index 0 is the status line, whose key is null, so the map holds the status line
        // under a null key. The loop ends at the first index with no value.
        String sHeaderFieldValue = conn.getHeaderField(i2);

        bDone = sHeaderFieldValue == null;

        if(!bDone)
        {
          hmHeaderFields.put(conn.getHeaderFieldKey(i2), sHeaderFieldValue);
        }

        i2++;
      }

    }
    catch(Throwable t)
    {
      t.printStackTrace();
      throw new AustinException(t);
    }

    // Set up the return.
    HashMap hmRet = new HashMap();
    hmRet.put("RESPONSE_HEADER_FIELDS", hmHeaderFields);

    // If no reader was asked for, no reader key is put, so callers get null for that key.
    if(bGetResponseReader)
    {
      hmRet.put("RESPONSE_READER", oReader);
    }

    return hmRet;
  }

  /**
   * This writes the contents of <code>document</code> to the given
   * <code>OutputStream</code>, using a temporary file.
   * @param outStream The <code>OutputStream</code> to which <code>document</code>
   *                      will be sent.
   * @param document This is the document object that should be sent as the
   *                      body of the request.
   */
  private void sendDoc(AustinContext oContext, OutputStream outStream, String sContentType, IDoc document) throws AustinException
  {
    // A document without a path is skipped and sends nothing, so the body holds only the
    // parameters.
    if(document.getPath() != null)
    {
       try
       {
         String sPrefix       = FileUtils.getDirOffSupplierBase(oContext, oContext.getCompanyId(), DirectoriesEnum.TMP_DIR_ENUM.str);
         String sRelativeFileName = StringUtils.getNameFromPath (document.getPath());
         // A random number from 0 to 9999 is appended to the name so that parallel sends of the
         // same document are unlikely to share a temporary file.
         String sFullPathName = sPrefix + sRelativeFileName + (int)(Math.random()*10000.0);

         oContext.getDocStoreMgr().download(document, sFullPathName);

         byte[] buffer = new byte[1024];
         int length = -1;

         InputStream instream = new FileInputStream(sFullPathName);

         while ((length = instream.read(buffer)) != -1)
         {
           outStream.write(buffer, 0, length);
         }

         instream.close();
         File file = new File(sFullPathName);
         // The temporary file is deleted only on the success path; a failed delete is logged and
         // not raised.
         boolean deleteFlag = file.delete();
         if(!deleteFlag)
         {
            logger.error("Unable to delete file : "+file.getName());
         }
       }
       catch(Exception oEx)
       {
         logger.error("Error sending file to outstream", oEx);
         throw new AustinException(oEx);
       }
    }
  }
}
