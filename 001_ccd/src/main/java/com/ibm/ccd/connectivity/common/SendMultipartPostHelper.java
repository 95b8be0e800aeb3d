/*
 * Sends an HTTP request and, for POST, builds a multipart/form-data body from stored documents and
 * form fields, then returns the response reader together with the response headers. send puts a
 * new boundary string in the boundary field and writes the opening boundary line. It then hands
 * each document to sendDoc and each field to sendParam, and closes the body. sendDoc reads the
 * boundary field to end each file part, so it works only after send has set it. Because the
 * boundary lives on the instance, one instance should run one send at a time.
 */
package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.BitMapUtils;
import com.ibm.ccd.common.util.FileUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

public class SendMultipartPostHelper
{
  public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  private static Logger logger;
  protected String boundary;
  static Class cachedClass;

  public SendMultipartPostHelper()
  {
  }

  public Object send(AustinContext austinCtx, String url, HashMap requestProperties, HashMap postVarsMap, String requestMethod, HashMap iDocsMap)
    throws AustinException
  {
    // The boundary is 16 dashes, the hex form of a fixed marker string, and the hex of hashCode()
    // plus a random int seeded with hashCode(). The int sum may wrap, and toHexString prints a
    // negative value as 8 two's-complement digits.
    boundary = new StringBuffer().append("----------------").append(BitMapUtils.convertStringToHexString(austinCtx, "THIS_STRING_SEPARATES")).append(Integer.toHexString(hashCode() + new Random(hashCode()).nextInt())).toString();

    HashMap returnValue = new HashMap();
    HashMap headerFieldsMap = new HashMap();
    BufferedReader in = null;
    String contentEncoding = null;
    try
    {
      if (null == postVarsMap) {
        postVarsMap = new HashMap();
      }

      // This changes the caller's map: invoking_user (user/company) is always added, so the field
      // loop below always runs for POST and always writes the closing boundary.
      postVarsMap.put("invoking_user", new StringBuffer().append(austinCtx.getSecurityContext().getUsername()).append("/").append(austinCtx.getSecurityContext().getCompanyCode()).toString());

      URL u = new URL(url);

      HttpURLConnection urlc = (HttpURLConnection)u.openConnection();
      urlc.setDoOutput(true);
      urlc.setRequestMethod(requestMethod);
      // requestProperties must not be null, and each key is sent in its string form.
      for (Iterator iter = requestProperties.keySet().iterator(); iter.hasNext(); )
      {
        String key = new StringBuffer().append("").append(iter.next()).toString();
        String val = new StringBuffer().append("").append(requestProperties.get(key)).toString();
        urlc.setRequestProperty(key, val);
      }

      // Only POST gets a body; for other methods the request goes out with just the headers set
      // above.
      if (requestMethod.equals("POST")) {
        String boundryProperty = new StringBuffer().append("multipart/form-data; boundary=").append(boundary).toString();

        urlc.setRequestProperty("content-type", boundryProperty);

        DataOutputStream outStream = new DataOutputStream(urlc.getOutputStream());

        outStream.writeBytes(new StringBuffer().append("--").append(boundary).append("\r\n").toString());

        // Parts are named file1, file2 and so on in map iteration order. The counter moves on only
        // for documents the store returns, and a blank content type becomes text/plain.
        if (null != iDocsMap) {
          int iCount = 1;
          for (Iterator iter = iDocsMap.keySet().iterator(); iter.hasNext() == true; ) {
            String docID = (String)iter.next();
            String contentType = (String)iDocsMap.get(docID);

            IDoc idoc = austinCtx.getDocStoreMgr().get(docID);

            if ((null == contentType) || (contentType.trim().equals(""))) contentType = "text/plain";
            if (null != idoc)
              sendDoc(austinCtx, outStream, contentType, idoc, new StringBuffer().append("file").append(iCount++).toString());
          }
        }
        // For one document B and one field, the body is: --B, file part, --B, field part, --B--.
        // Each file part already ends with --B, and --B is written only between fields, so the
        // last field is followed by the closing --B-- instead.
        if ((null != postVarsMap) && (postVarsMap.size() > 0)) {
          for (Iterator keys = postVarsMap.keySet().iterator(); keys.hasNext(); ) {
            String key = (String)keys.next();
            String value = (String)postVarsMap.get(key);
            sendParam(austinCtx, outStream, key, value);
            if (keys.hasNext()) {
              outStream.writeBytes(new StringBuffer().append("--").append(boundary).append("\r\n").toString());
            }
          }
          outStream.writeBytes(new StringBuffer().append("--").append(boundary).append("--").append("\r\n").toString());
        }
        outStream.flush();
        outStream.close();
      }

      contentEncoding = StringUtils.checkString("UTF-8", "");

      in = new BufferedReader(new InputStreamReader(urlc.getInputStream(), contentEncoding));

      String headerFieldValue = null;
      boolean done = false;
      int i = 0;

      // Collect response header fields until the connection reports no more
      while (!done)
      {
        // HttpURLConnection puts the status line at index 0 with a null key, so the map holds it
        // under null. Headers follow at 1, 2 and so on, up to the first index with no value.
        headerFieldValue = urlc.getHeaderField(i);
        done = headerFieldValue == null ? true : false;
        if (!done) {
          headerFieldsMap.put(urlc.getHeaderFieldKey(i), headerFieldValue);
        }
        i++;
      }
    } catch (Throwable t) {
      // Every failure, including an AustinException from sendDoc or sendParam, is wrapped in a new
      // AustinException.
      throw new AustinException(t);
    }

    // The reader is still open; the caller owns it and must close it.
    returnValue.put("RESPONSE_READER", in);
    returnValue.put("RESPONSE_HEADER_FIELDS", headerFieldsMap);

    return returnValue;
  }

  private void sendParam(AustinContext austinCtx, DataOutputStream output, String key, String value)
    throws AustinException
  {
    // A null key writes nothing, while a null value is written as the text null.
    if (null != key)
      try {
        output.writeBytes(new StringBuffer().append("content-disposition: form-data; name=\"").append(key).append("\"\r\n").toString());
        output.writeBytes("\r\n");
        output.writeBytes(new StringBuffer().append(value).append("\r\n").toString());
      }
      catch (Exception ex)
      {
        logger.error("Error sending file to outstream", ex);

        throw new AustinException(ex);
      }
  }

  private void sendDoc(AustinContext austinCtx, DataOutputStream output, String contentType, IDoc doc, String key)
    throws AustinException
  {
    if (doc.getPath() == null) {
      return;
    }

    try
    {
      String prefix = FileUtils.getDirOffSupplierBase(austinCtx, austinCtx.getCompanyId(), DirectoriesEnum.TMP_DIR_ENUM.str);

      String relativeFileName = StringUtils.getNameFromPath(doc.getPath());

      // The temp file goes in the company's tmp directory, named after the document plus a number
      // from 0 to 9999 (Math.random() times 10000, truncated).
      String inputFilePath = new StringBuffer().append(prefix).append(relativeFileName).append((int)(Math.random() * 10000.0D)).toString();

      austinCtx.getDocStoreMgr().download(doc, inputFilePath);
      byte[] buffer = new byte[1024];
      int bytesRead = -1;
      InputStream fileInputStream = new FileInputStream(inputFilePath);

      output.writeBytes(new StringBuffer().append("content-disposition: form-data; name=\"").append(key).append("\"; filename=\"").append(relativeFileName).append("\";\r\n").toString());

      output.writeBytes(new StringBuffer().append("content-type: ").append(contentType).append("\r\n").toString());
      output.writeBytes("\r\n");
      // Copies the file in 1024-byte chunks, then ends the part with CRLF and the next boundary
      // line.
      while ((bytesRead = fileInputStream.read(buffer)) != -1) {
        output.write(buffer, 0, bytesRead);
      }
      output.writeBytes("\r\n");
      output.writeBytes(new StringBuffer().append("--").append(boundary).append("\r\n").toString());

      output.flush();
      fileInputStream.close();
      File fileToDelete = new File(inputFilePath);
      // A failed delete is only logged, because the part has already been sent.
      boolean boolDeleteFlag = fileToDelete.delete();
      if (!boolDeleteFlag)
        logger.error(new StringBuffer().append("Unable to delete file : ").append(fileToDelete.getName()).toString());
    }
    catch (Exception ex)
    {
      logger.error("Error sending file to outstream", ex);

      throw new AustinException(ex);
    }
  }

  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  static
  {
    // The logger is named after this class.
    logger = Logger.getLogger((cachedClass == null ? cachedClass = classForName("com.ibm.ccd.connectivity.common.SendMultipartPostHelper") : cachedClass).getName());
  }
}
