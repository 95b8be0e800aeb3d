/*
 * Takes a multipart HTTP upload and stores its file in the document store under a date-stamped
 * path chosen from the file's feed. It tags the document with feed, spec and charset attributes
 * and records the file against the feed, all inside one database transaction. processRequest fills
 * the public fields and displayFileName, and callers read them after the call. The static helpers
 * place files either under the feed's own folder or, when there is no feed name, under the
 * aggregated-files folder. The temporary upload file is deleted in a finally block.
 */
package com.ibm.ccd.common.screen;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgFeeFeed;
import com.ibm.ccd.common.gendb.GenCtgFeeFeedTable;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.MultipartRequest;
import com.ibm.ccd.connectivity.common.Aggregation;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

/**
   * Handles all uploads.
   *
   */
public class UploadHandler
{
  public static final String copyright =
  "Licensed Material - Property of Acme , "
  + "5724-I68. Copyright Acme Inc. 2000, 2007 - "
  + "All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure "
  + "restricted by GSA ADP Schedule Contract with Acme Inc.";

  private static final String cvsHeader = 
    "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/screen/UploadHandler.java#1 $";
  private static final String cvsTagName = "$Name$";

  /**
   * These start from whatever Checks returns for a null id. processRequest replaces them with the
   * parsed request parameters.
   */
  public int    feed_id     = Checks.checkFeedId(null);
  public int    spec_id     = Checks.checkSpecId(null);
  public String filePath    = "";
  public String back_links  = "";
  private String displayFileName = "";
  public String docStorePath = "";
  private AustinContext m_ctx;

  public UploadHandler(AustinContext ctx)
  {
    m_ctx = ctx;
  }

  /**
   * Invokes the MultipartRequest and attempts to upload a file to the given directory.
   *
   * @param request - ServletRequest of the user request
   * @return        - boolean to determine if any errors occured
   */
  public boolean processRequest(HttpServletRequest request)
    throws AustinException, IOException
  {
      String dir = Configuration.getValue("tmp_dir");
      MultipartRequest multi;
      multi = new MultipartRequest(request, m_ctx, dir,true);
      Enumeration files = multi.getFileNames();
      // Only the first file name in the enumeration is handled. A request with no file makes
      // nextElement throw NoSuchElementException.
      String name = (String) files.nextElement();

      displayFileName = multi.getDisplayFileName( name );

      filePath = multi.getFile(name).getPath();
      
      HashMap docProps = new HashMap();

      // The feed id comes from the "feed_id" form field, normalised by Checks. It is put into the
      // attributes before its validity is tested.
      feed_id = Checks.checkFeedId(multi.getParameter("feed_id"));
      back_links = multi.getParameter("sBackLink");

      // change ENUMs to string translations for internal processing
      docProps.put(DocAttrsEnum.FEED_ID_ENUM.db, Integer.toString(feed_id));

      try
      {
        String charset = null;
        // The object group starts as the user's default. A valid feed id with an existing record
        // overrides the object group, charset and feed name. Otherwise charset stays null, and a
        // null feedName sends the file to the aggregated-files folder.
        int obgId = m_ctx.getSecurityContext().getDefaultObjectGroupId();
        String feedName = null;
        if (Checks.isFeedIdValid(feed_id))
        {
          GenCtgFeeFeed feed = GenCtgFeeFeedTable.getById(m_ctx, feed_id);
          if(feed != null)
          {
            obgId = feed.getObjectGroupId();
            charset = feed.getCharsetName();
            feedName = feed.getName();
          }
        }
        
        // get the doc store path and the file name
        String[] docStorePathAndFileName = getDocStorePathForFeedFile(displayFileName, feedName, m_ctx);
        // Index 0 is the full store path. Index 1 is the date-stamped bare file name, which is
        // used for the feed record.
        docStorePath = docStorePathAndFileName[0];
        String justFileName = docStorePathAndFileName[1];
        
        // The transaction starts before the upload, so the stored document, its attributes and the
        // feed record commit or roll back together.
        m_ctx.getDBContext().useTransaction();
        
        spec_id = Checks.checkSpecId(multi.getParameter("file_spec_id"));
        IDoc doc = null;
        if (Checks.isSpecIdValid(spec_id))
        {
          // The spec attribute is set only for a valid spec id. Otherwise the document carries no
          // spec attribute.
          docProps.put(DocAttrsEnum.SPEC_ID_ENUM.db, Integer.toString(spec_id));
        }

        doc = m_ctx.getDocStoreMgr().upload(filePath, docStorePath, charset, obgId);
        // The charset is stored even when it is null, which is the case when no feed record was
        // found.
        docProps.put(DocAttrsEnum.CHARSET_ENUM.db, charset);
        doc.setAttributes(docProps);
        
        Aggregation.storeFtfForFeed(m_ctx, feed_id, justFileName, docStorePath);
        
        m_ctx.getDBContext().commit();
      }
      catch (AustinException e)
      {
        // Only AustinException is caught here; the transaction is rolled back and false is
        // returned. IOException and runtime exceptions propagate, but they still pass through the
        // finally block.
        m_ctx.getDBContext().rollback();
        return false;
      }
      finally
      {
        // This runs on every path. filePath was set before the try, so the temporary file is
        // removed after both success and failure. The result of delete is ignored.
        m_ctx.getDBContext().cleanUp();
        if (null != filePath)
        {
          File f = new File(filePath);
          f.delete();
        }
      }
      return true;
  }
  
  public static String[] getDocStorePathForFeedFile(String displayFileName, String feedName, AustinContext ctx)
  {
    String[] result = new String[2];
     
    String sDocStorePath;
    if(feedName != null)
    {
      sDocStorePath = "/" + DirectoriesEnum.FEED_DIR_ENUM.str + feedName + "/";
    }
    else
    {
      sDocStorePath = "" + DirectoriesEnum.DOCSTORE_DIR_ENUM.str +
       DirectoriesEnum.AGGREGATED_FILES_SUBDIR_ENUM.str;
    }
    
    // add a date stamp to the filename
    String currentDateStamp = ctx.getDateContext().formatAustinFilename(new Date());
    String sJustFileName = currentDateStamp + stripDirectories(displayFileName);
    sDocStorePath = sDocStorePath + sJustFileName;
    
    result[0] = sDocStorePath;
    result[1] = sJustFileName;
    return result;
  }
  
  /**
   * Uses the same folder rule as getDocStorePathForFeedFile but appends no file name. The two
   * copies must be kept in step.
   */
  public static String getDocStorePathForFeed(String feedName)
  {
    String result;
     
    String sDocStorePath;
    if(feedName != null)
    {
      sDocStorePath = "/" + DirectoriesEnum.FEED_DIR_ENUM.str + feedName + "/";
    }
    else
    {
      sDocStorePath = "" + DirectoriesEnum.DOCSTORE_DIR_ENUM.str +
       DirectoriesEnum.AGGREGATED_FILES_SUBDIR_ENUM.str;
    }
    result = sDocStorePath;
    return result;
  }
  
  public String getDisplayFileName()
  {
      return displayFileName;
  }

  private static String stripDirectories(String fileName)
  {
    if (fileName == null)
    {
      return null;
    }
    // Takes the later of the last '/' and the last '\\', so both slash styles reduce to a bare
    // name. For example, "a/b\\c.txt" becomes "c.txt". With neither separator, idx is -1 and the
    // whole string is returned.
    int idx = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
    return fileName.substring(idx + 1);
  }

}
