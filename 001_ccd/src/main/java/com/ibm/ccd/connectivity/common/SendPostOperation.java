/*
 * A script operation that sends a request carrying the invoking user to a URL. With no documents
 * it does a GET; otherwise it posts each stored document as a file and returns the reader from the
 * last send. _init stores the sub-operations for URL, documents and content type. _invoke
 * evaluates them against the context and passes the results to execute, and getJava emits the same
 * execute call as source text. execute and sendPostString can also be called directly with plain
 * values.
 */
package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.FileUtils;
import com.ibm.ccd.common.util.Poster;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class SendPostOperation extends COperation
{
  public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  private static Logger logger;
  IOperation m_iopPostURL;
  IOperation m_iopPostContentType;
  IOperation m_iopPostIDocs;
  static Class cachedClass;

  public SendPostOperation()
  {
    m_iopPostURL = null;
    m_iopPostContentType = null;
    m_iopPostIDocs = null;
  }

  /**
   * Sub-operations come in the order URL, documents, content type. With 2, only the documents are
   * set; with 3, both are set. With 1 or more than 3, both stay null and only the URL is used.
   */
  protected void _init(ArrayList operations)
    throws AustinException
  {
    m_iopPostURL = ((IOperation)operations.get(0));

    if (operations.size() == 2)
    {
      m_iopPostIDocs = ((IOperation)operations.get(1));
    }
    if (operations.size() == 3)
    {
      m_iopPostIDocs = ((IOperation)operations.get(1));
      m_iopPostContentType = ((IOperation)operations.get(2));
    }
  }

  protected Object _invoke(HashMap context)
    throws AustinException
  {
    // Sub-operations that are not set pass null, which execute treats as no documents or the
    // default content type.
    return execute(context, (String)m_iopPostURL.invoke(context), m_iopPostIDocs == null ? null : m_iopPostIDocs.invoke(context), m_iopPostContentType == null ? null : (String)m_iopPostContentType.invoke(context));
  }

  public static Object execute(HashMap context, String url, Object iDocs, String contentType)
    throws AustinException
  {
    Object resp = null;
    AustinContext austinCtx = (AustinContext)getVariable(context, ScriptContextEnum.CTX_ENUM.db);

    austinCtx.getSecurityContext().getUsername();

    String optChar = url.indexOf("?") >= 0 ? "&" : "?";

    url = new StringBuffer().append(url).append(optChar).append("invoking_user=").append(austinCtx.getSecurityContext().getUsername()).append("/").append(austinCtx.getSecurityContext().getCompanyCode()).toString();

    if (null == iDocs)
    {
      try
      {
        // Without documents the request is a GET to the extended URL.
        resp = Poster.doGet(url);
      } catch (IOException ex) {
        logger.error(new StringBuffer().append("Error posting file to [").append(url).append("]").toString(), ex);

        throw new AustinException(ex);
      }

    }
    else
    {
      Object obj = iDocs;
      // checkString is given text/plain as its fallback.
      contentType = StringUtils.checkString(contentType, "text/plain");

      if ((iDocs instanceof HashMap))
      {
        // Documents are keyed by their index as a string: "0", "1", ...
        HashMap hmIDocs = (HashMap)iDocs;
        // Only the keys "0" to "size-1" are looked up, so a map with keys "0" and "2" sends only
        // "0". Each send replaces resp, so the reader from the last document sent is returned.
        for (int i = 0; i < hmIDocs.size(); i++) {
          IDoc idoc = (IDoc)hmIDocs.get(new StringBuffer().append(i).append("").toString());
          if (null != idoc)
          {
            resp = sendPost(austinCtx, url, contentType, idoc);
          }
        }

      }
      else if ((iDocs instanceof IDoc))
      {
        IDoc idoc = (IDoc)iDocs;
        resp = sendPost(austinCtx, url, contentType, idoc);
      }
      else {
        // Anything other than a map or a single document is rejected.
        throw new AustinException(new StringBuffer().append("Argument ").append(iDocs).append(" is of wrong type:").append(iDocs.getClass()).toString());
      }

    }

    return resp;
  }

  private static BufferedReader sendPost(AustinContext austinCtx, String url, String contentType, IDoc doc)
    throws AustinException
  {
    BufferedReader resp = null;

    // A document with no path sends nothing and returns null.
    if (doc.getPath() == null) {
      return null;
    }

    try
    {
      String prefix = FileUtils.getDirOffSupplierBase(austinCtx, austinCtx.getCompanyId(), DirectoriesEnum.TMP_DIR_ENUM.str);

      String relativeFileName = StringUtils.getNameFromPath(doc.getPath());

      // The temp copy is named after the document plus a number from 0 to 9999. It is deleted
      // after the post, and a failed delete is only logged.
      String inputFilePath = new StringBuffer().append(prefix).append(relativeFileName).append((int)(Math.random() * 10000.0D)).toString();

      austinCtx.getDocStoreMgr().download(doc, inputFilePath);

      resp = Poster.sendFile(url, inputFilePath, contentType);

      File fileToDelete = new File(inputFilePath);
      boolean boolDeleteFlag = fileToDelete.delete();
      if (!boolDeleteFlag)
        logger.error(new StringBuffer().append("Unable to delete file : ").append(fileToDelete.getName()).toString());
    }
    catch (Exception ex)
    {
      logger.error(new StringBuffer().append("Error posting file to [").append(url).append("]").toString(), ex);

      throw new AustinException(ex);
    }

    return resp;
  }

  public static BufferedReader sendPostString(AustinContext austinCtx, String url, String contentType, String pString)
  {
    BufferedReader resp = null;
    try {
      // Posts the string as the body. Errors are logged, printed and rethrown as AustinException.
      resp = Poster.sendString(url, pString, contentType);
    } catch (Exception ex) {
      logger.error(new StringBuffer().append("Error posting string to [").append(url).append("]").toString(), ex);

      ex.printStackTrace();
      throw new AustinException(ex);
    }
    return resp;
  }

  public String getJava()
  {
    // Emits source text for the same call; with only a URL it reads
    // SendPostOperation.execute(hmContext, (String) <url>, null, null).
    return new StringBuffer().append("SendPostOperation.execute(hmContext, (String) ").append(m_iopPostURL.getJava()).append(", ").append(m_iopPostIDocs == null ? "null" : m_iopPostIDocs.getJava()).append(", ").append(m_iopPostContentType == null ? "null" : new StringBuffer().append("(String) ").append(m_iopPostContentType.getJava()).toString()).append(")").toString();
  }

  public HashSet getImports()
  {
    // These are the packages the emitted call needs in order to compile.
    HashSet hs = new HashSet();
    hs.add("com.ibm.ccd.docstore.interfaces.*");
    hs.add("com.ibm.ccd.connectivity.common.*");
    return hs;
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
    logger = Logger.getLogger((cachedClass == null ? cachedClass = classForName("com.ibm.ccd.connectivity.common.SendPostOperation") : cachedClass).getName());
  }
}
