/*
 * Reads an XML list of Doc entries and loads, replaces or deletes each one in the document store
 * through the context's managers. readXML parses the file, checks each entry's action mode against
 * whether its store path already exists, gathers its Attrib name/value pairs and hands them to
 * loadDocument, which picks a loader by the type attribute. The loaders upload or create the
 * document, turn loader-specific attribute names into DocAttrsEnum db keys (resolving names to ids
 * through the catalog manager where needed) and then set the attributes. main builds a context for
 * a company and user and runs readXML inside one transaction; toggleExportImport must be called
 * before readXML for import-mode logging to take effect.
 */
package com.ibm.ccd.docstore.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.enums.gen.DocLoaderTypesEnum;
import com.ibm.ccd.common.error.Assertion;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecCmpCompany;
import com.ibm.ccd.common.gendb.GenSecCmpCompanyTable;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.interpreter.engine.ScriptCache;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.connectivity.common.Aggregation;
import com.ibm.ccd.connectivity.common.Feed;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IMutableLookupTable;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.envexpimp.common.AbstractExporterImporter;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;
import com.ibm.ccd.synchronize.DBSchemaVersion;

import java.io.BufferedReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
*   Loads docstore objects described by an XML file.  Each Doc node gives the document type,
*  its local source or inline content, its store path and its attributes.
*/

public class DocLoader {

   public final static String copyright = 
   "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 " +
   "- All Rights Reserved. US Government Users Restricted Rights - Use, duplication or " +
   "disclosure restricted by GSA ADP Schedule Contract with Example Corp."; 

   /**
    * Used only by readXML, and only in import mode, to record a document that failed to load.
    */
   private static Logger logger = Logger.getLogger(DocDownloader.class.getName());

   // XML file entries:
   private static final String XPATH_DOC = "Doc";
   /**
    * XPath expressions evaluated against each Doc node: type and the Attrib name/value are XML
    * attributes, while LocalPath, Action, Content and StorePath are child elements.
    */
   private static final String XPATH_DOC_TYPE = "@type";
   private static final String XPATH_DOC_LOCALPATH = "LocalPath";
   private static final String XPATH_DOC_ACTION = "Action";
   private static final String XPATH_DOC_CONTENT = "Content";
   private static final String XPATH_DOC_STOREPATH = "StorePath";
   private static final String XPATH_DOC_ATTRIB = "Attribs/Attrib";
   private static final String XPATH_DOC_ATTRIB_NAME = "@name";
   private static final String XPATH_DOC_ATTRIB_VALUE = "@value";

   // xml dependent attribs:
   private static final String ATTRIB_PO_STATUS = "po_status";
   /**
    * Attribute names as written in the XML file; the loaders read them from the attribute map and,
    * for scripts, parameters and lookup tables, use them to build or replace DocAttrsEnum db keys.
    */
   private static final String ATTRIB_PO_STATUS_POST_URL = "po_status_post_url";
   private static final String ATTRIB_MKTPLACE_CODE = "mktplace_code";
   private static final String ATTRIB_SPEC_NAME = "spec_name";
   private static final String ATTRIB_INPUT_SPEC_NAME = "input_spec_name";
   private static final String ATTRIB_FEED_NAME = "feed_name";
   private static final String ATTRIB_JSPLIKE = "jsplike";
   private static final String ATTRIB_LKP_NAME = "name";
   private static final String ATTRIB_LKP_TYPE = "type";
   private static final String ATTRIB_LKP_SPEC = "spec";
   private static final String ATTRIB_LKP_COL_COUNT = "col_count";
   private static final String ATTRIB_LKP_SCRIPT_PATH = "script_path";
   private static final String ATTRIB_CATALOG_ID_FROM_NAME = "catalog_id_from_name";
   private static final String ATTRIB_CATEGORY_TREE_ID_FROM_NAME = "category_tree_id_from_name";
   private static final String ATTRIB_CATALOG_ID = "CATALOG_ID";
   private static final String ATTRIB_CATALOG_NAME = "CATALOG_NAME";
   /**
    * Lower-case keys that loadScript checks with Checks and then moves to the matching
    * DocAttrsEnum db keys.
    */
   private static final String CATALOG_ID = "catalog_id";
   private static final String CATEGORY_TREE_ID = "category_tree_id";
   private static final String CONTAINER_TYPE = "container_type";
   private static final String CONTAINER_ID = "container_id";

   
   /**
    * 1-based position passed to the import logger; it advances only after a load that returned
    * normally in import mode and is never reset, so a second readXML call keeps counting from
    * where the first stopped. nTotalCount is overwritten with the Doc count on each readXML call.
    */
   private int nCurrentCount = 1;
   private int nTotalCount = 0;
   /**
    * Set only by toggleExportImport and never cleared; while true, loadAny and loadOther skip
    * their "+++ Loaded" lines and readXML reports progress through expimpLogger, which stays null
    * until then.
    */
   private boolean m_bExportImport = false;
   private ExportImportLogger expimpLogger = null;
   private AustinContext m_ctx;


   /**
   *   DocLoader constructor.
   */
   public DocLoader(AustinContext ctx) {
      m_ctx = ctx;
   }


   /**
   *   Loads attributes for the supplied document.
   */
   private void loadDocAttributes(IDoc doc, HashMap hmAttributes) 
                                                                                         throws Exception {

      // Builds a fresh map instead of editing hmAttributes, so the name lookups below always read
      // the original entries. Each entry is either renamed (key/value replaced by an id key and
      // id) or kept with a second id entry added (key2/value2). Example: an entry under the
      // CATALOG_NAME db key with value "Shoes" leaves only the CATALOG_ID db key with the id from
      // getCatalogIdByName, while an ATTR_SPEC_NAME entry stays and gains an ATTR_SPEC_ID entry.
      String sPath = doc.getPath();
      HashMap hmDocAttributes = new HashMap();
      Iterator it = hmAttributes.entrySet().iterator();
      while (it.hasNext()) {
         Map.Entry entry = (Map.Entry)it.next();
         String key = (String)entry.getKey();
         String value = (String)entry.getValue();
         // Keys with no DocAttrsEnum match give null here and are copied unchanged.
         DocAttrsEnum attrEnum = DocAttrsEnum.getEnumFromDbName(key);
         String key2 = null;
         String value2 = null;
         try {
            if (null != attrEnum) {
               // The cases are the DocAttrsEnum numbers of the attributes, matched against
               // attrEnum.num.
               switch (attrEnum.num) {
                   case DocAttrsEnum.ATTR_SPEC_NAME:
                      key2 = DocAttrsEnum.ATTR_SPEC_ID_ENUM.db;
                      // Keeps the spec name entry and adds the spec id next to it, unlike the
                      // cases below that replace the name.
                      value2 = getSpecIdByName((String)hmAttributes.get(DocAttrsEnum.ATTR_SPEC_NAME_ENUM.db));
                      break;
                   // Replaces the lookup name entry with an id entry. Lookup tables are catalogs
                   // sharing one name space, so the id comes from the catalog-by-name lookup.
                   case DocAttrsEnum.ATTR_LOOKUP_NAME:
                        key = DocAttrsEnum.ATTR_LOOKUP_ID_ENUM.db;
                        value = getLookupIdByName(value);
                      break;
                   case DocAttrsEnum.ATTR_MARKETPLACE_NAME:
                        key2 = DocAttrsEnum.ATTR_MARKETPLACE_ID_ENUM.db;
                        // getMarketplaceIdByName returns null for every name, so no marketplace id
                        // entry is written and only the name entry survives.
                        value2 = getMarketplaceIdByName((String)hmAttributes.get(DocAttrsEnum.ATTR_MARKETPLACE_NAME_ENUM.db));
                      break;
                   case DocAttrsEnum.FEED_NAME:
                        // getFeedIdByName returns null, so after the key is renamed the value is
                        // null and the check below drops the feed entry entirely.
                        key = DocAttrsEnum.FEED_ID_ENUM.db;
                        value = getFeedIdByName(value);
                      break;
                   case DocAttrsEnum.DATA_SOURCE_NAME:
                        // getDataSourceIdByName returns null, so this entry is dropped in the same
                        // way as the feed name.
                        key = DocAttrsEnum.DATA_SOURCE_ID_ENUM.db;
                        value = getDataSourceIdByName(value);
                      break;
                   case DocAttrsEnum.CATALOG_NAME:
                        key = DocAttrsEnum.CATALOG_ID_ENUM.db;
                        value = getCatalogIdByName(value);
                      break;
                   case DocAttrsEnum.CATEGORY_TREE_NAME:
                        key = DocAttrsEnum.CATEGORY_TREE_ID_ENUM.db;
                        value = getCategoryTreeIdByName(value);
                      break;
                   case DocAttrsEnum.CONTAINER_NAME:
                        key = DocAttrsEnum.CONTAINER_ID_ENUM.db;
                        // The container type comes from the same source map; if it matches neither
                        // a catalog nor a category tree, the id is null and the entry is dropped.
                        value = getContainerIdByName(value,
                                 (String)hmAttributes.get(DocAttrsEnum.CONTAINER_TYPE_ENUM.db));
                      break;
                   case DocAttrsEnum.SPEC_NAME:
                        key = DocAttrsEnum.SPEC_ID_ENUM.db;
                        value = getSpecIdByName(value);
                      break;
                   case DocAttrsEnum.CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_NAME:
                        key = DocAttrsEnum.CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_ID_ENUM.db;
                        value = getCatalogIdByName(value);
                      break;
                   case DocAttrsEnum.CATALOG_CATALOG_EXPORT_DEST_CATALOG_NAME:
                        key = DocAttrsEnum.CATALOG_CATALOG_EXPORT_DEST_CATALOG_ID_ENUM.db;
                        value = getCatalogIdByName(value);
                      break;
                   // getMsgIdByName returns null, so message name entries are dropped as well.
                   case DocAttrsEnum.MSG_NAME:
                        key = DocAttrsEnum.MSG_ID_ENUM.db;
                        value = getMsgIdByName(value);
                      break;
                   case DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_NAME:
                      key2 = DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_ID_ENUM.db;
                      String val = (String)hmAttributes.get(DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_NAME_ENUM.db);
                      // The literal "None" means no input spec: value2 stays null, so no id entry
                      // is written while the name entry is kept.
                      if ("None".equals(val)) {
                         value2 = null;
                      }
                      else {
                         value2 = getSpecIdByName(val);
                      }
                      break;
                   case DocAttrsEnum.ATTR_SEARCHPARAMETERS_INPUT_SPEC_NAME:
                      key2 = DocAttrsEnum.ATTR_SEARCHPARAMETERS_INPUT_SPEC_ID_ENUM.db;
                      value2 = getSpecIdByName((String)hmAttributes.get(DocAttrsEnum.ATTR_SEARCHPARAMETERS_INPUT_SPEC_NAME_ENUM.db));
                      break;
                 default:
                      break;
               }

            }
         }
         catch (Throwable t) {
            // A failure while resolving one attribute, such as a NullPointerException from a null
            // name in getCatalogIdByName, is printed and does not stop the remaining attributes.
            System.err.println("--- Skipping attribute <" + key + "> for <" + sPath + ">");
            t.printStackTrace(System.err);
            // When the key was already renamed, the failed lookup leaves no usable id, so the
            // entry is dropped rather than stored under the id key; in the key2 cases the key is
            // unchanged and the original name entry is kept.
            if (!key.equals(entry.getKey())) {
               value = null;
            }
         }
         if (key!=null && value!=null) {
            hmDocAttributes.put(key, value);
         }
         if (key2!=null && value2!=null) {
            hmDocAttributes.put(key2, value2);
         }
      }
      // Replaces the document's attributes with the translated map, in which entries whose values
      // were null are absent.
      doc.setAttributes(hmDocAttributes);
   }

   private String getMarketplaceIdByName(String sName)
  	                                                                         throws Exception {
      return null;
   }

   private String getCatalogIdByName(String sName)
  	                                                                         throws Exception {
      // The name "**All Objects**" maps straight to "-2" without any lookup; other names go to the
      // catalog manager, and the int it returns is turned into a string by concatenation.
      if (sName.equals("**All Objects**")) {
         return "-2";
      }
      return "" + m_ctx.getCatalogMgr().getCatalogIdByName(sName);
   }

   private String getCategoryTreeIdByName(String sName)
  	                                                                         throws Exception {
      if (sName.equals("**All Objects**")) {
         return "-2";
      }
      return "" + m_ctx.getCatalogMgr().getCategoryTreeIdByName(sName);
   }

   /**
    * Has no "**All Objects**" shortcut, unlike the catalog and category tree lookups.
    */
   private String getLookupIdByName(String sName)
  	                                                                         throws Exception {
      return "" + m_ctx.getCatalogMgr().getCatalogIdByName(sName);
   }

   private String getMsgIdByName(String sName) {
      return null;
   }

   private String getDataSourceIdByName(String sName) {
      return null;
   }

   private String getFeedIdByName(String sName) {
      return null;
   }

   private String getSpecIdByName(String sName)
  	                                                                         throws Exception {
      return "" + m_ctx.getCatalogMgr().getSpecIdByName(sName);
   }

   /**
    * Same "**All Objects**" shortcut as above; otherwise the container type chooses between
    * catalog and category tree lookups, and any other type, or one that is not recognised, gives
    * null.
    */
   private String getContainerIdByName(String sName, String sType) throws Exception {
      if (sName.equals("**All Objects**"))
         return "-2";
      ContainerTypeEnum type = ContainerTypeEnum.getEnumFromDbName(sType);
      if (type == ContainerTypeEnum.CATALOG_ENUM)
         return ""+m_ctx.getCatalogMgr().getCatalogIdByName(sName);
      else if (type == ContainerTypeEnum.CATEGORY_TREE_ENUM)
         return ""+m_ctx.getCatalogMgr().getCategoryTreeIdByName(sName);
      else
         return null;
   }

   /**
   *   Loads any type of document.
   */
   private void loadAny(String sFullLocalPath, String sStorePath, HashMap hmAttribs,
                                                                    String sEncoding) throws Exception {

      // Uploads the file and then translates its attributes with loadDocAttributes; the charset
      // entry is put first so it goes through the same translation pass as every other entry.
      IDoc doc = null;
      try {
//
// Upload the document:
//      
         doc = m_ctx.getDocStoreMgr().upload(sFullLocalPath, sStorePath, sEncoding);
//
// Add the document attributes:
//      
         hmAttribs.put(DocAttrsEnum.CHARSET_ENUM.db, sEncoding);
         loadDocAttributes(doc, hmAttribs);
         if (false==m_bExportImport)
            System.out.println("+++ Loaded document <" + sFullLocalPath + "> to <" + sStorePath + ">");
      }
      catch (Throwable e) {
         System.out.println("--- Failed to load document <" + sFullLocalPath + "> to <" + sStorePath + ">");
         e.printStackTrace();
      }
   }

   /**
   *   Loads a document, setting its attributes as given.
   */
   private void loadOther(String sFullLocalPath, String sStorePath, HashMap hmAttribs,
                                                                    String sEncoding) throws Exception {

      // Same upload path as loadAny, but the attribute map is stored exactly as given, with no
      // translation from names to ids.
      IDoc doc = null;
      try {
//
// Upload the document:
//      
         doc = m_ctx.getDocStoreMgr().upload(sFullLocalPath, sStorePath, sEncoding);
//
// Add the document attributes:
//      
         hmAttribs.put(DocAttrsEnum.CHARSET_ENUM.db, sEncoding);
         doc.setAttributes(hmAttribs);
         if (false==m_bExportImport)
            System.out.println("+++ Loaded document <" + sFullLocalPath + "> to <" + sStorePath + ">");
      }
      catch (Throwable e) {
         System.out.println("--- Failed to load document <" + sFullLocalPath + "> to <" + sStorePath + ">");
         e.printStackTrace();
      }
   }

   /**
   *   Loads a parameters document.
   */
   private void loadParams(String sFullLocalPath, String sStorePath, HashMap hmAttribs,
                                                                    String sEncoding) throws Exception {

//
// Add the document attributes:
//      
      hmAttribs.put(DocAttrsEnum.CHARSET_ENUM.db, sEncoding);
      // Nothing is uploaded here and sFullLocalPath is not used; the document is created empty at
      // the store path and carries only its attributes.
      String sInputSpecName = (String)hmAttribs.get(ATTRIB_INPUT_SPEC_NAME);
      if (null!=sInputSpecName) {
         ISpec spec = m_ctx.getCatalogMgr().getSpecByName(sInputSpecName, m_ctx.getCompanyId());
         if (null==spec) {
            System.err.println("--- Unknown spec <" + sInputSpecName + ">");
            // There is no catch in this method, so this exception reaches readXML's catch, which
            // prints it and, in import mode, logs the store path as an import error.
            throw new Exception();
         }
         // The input_spec_name entry is replaced by the script input spec id so that only the db
         // key reaches the document.
         hmAttribs.put(DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_ID_ENUM.db, spec.getId()+"");
         hmAttribs.remove(ATTRIB_INPUT_SPEC_NAME);
      }
      IDoc doc = m_ctx.getDocStoreMgr().create(sStorePath, false);
      doc.setAttributes(hmAttribs);
   }

   /**
   *   Loads a feed raw file.
   */
   private void loadFeed(String sFullLocalPath, String sStorePath, HashMap hmAttribs) throws Exception {

//
// Get feed name:
//      
      String sFeedName = (String)hmAttribs.get(ATTRIB_FEED_NAME);
      try {
         // Keeps the slash, for example "/feeds/in/a.csv" gives "/a.csv"; a store path with no
         // slash makes lastIndexOf return -1, which makes substring throw and is handled by the
         // catch below.
         String sFileName = sStorePath.substring(sStorePath.lastIndexOf("/"));
         Feed feed = Feed.getByName(m_ctx, sFeedName);
         // A missing feed is only printed; no exception leaves the method, so readXML still counts
         // the document as loaded.
         if (feed==null) {
            System.out.println("--- Failed to load feed file: Feed Not Found <" + sFullLocalPath + "> for <" + sFeedName + ">");
         }
         else {
//          
// Upload document:
//            
            m_ctx.getDocStoreMgr().upload(sFullLocalPath, sStorePath, feed.getCharsetName());
            // Runs only after the upload returned, which uses the feed's own charset rather than
            // the encoding given to readXML; the other attributes in hmAttribs are not stored on
            // the feed file.
            Aggregation.storeFtfForFeed(m_ctx, feed.getFeedId(), sFileName, sStorePath);
            System.out.println("+++ Loaded feed file <" + sFullLocalPath + "> for <" + sFeedName + ">");
         }
      }
      catch (Throwable e) {
         System.out.println("--- Failed to load feed file <" + sFullLocalPath + "> for <" + sFeedName + ">");
         e.printStackTrace();
      }
   }

   /**
   *   Loads a lookup table.
   */
   private void loadLkp(String sFullLocalPath, String sStorePath, HashMap hmAttribs,
                                                                    String sEncoding) throws Exception {

      String sLkpName = (String)hmAttribs.get(ATTRIB_LKP_NAME);
      // Each lookup table gets its own transaction, which the finally block commits or rolls back
      // depending on success.
      m_ctx.getDBContext().useTransaction();
      boolean success = false; 
      try {
//
// Upload the document:
//      
         IDoc doc = m_ctx.getDocStoreMgr().upload(sFullLocalPath, sStorePath, sEncoding);
//
// Add the document attributes:
//      
         hmAttribs.put(DocAttrsEnum.CHARSET_ENUM.db, sEncoding);
         // Attributes are set before the required values are checked, so a missing name, type,
         // spec or script path throws only after the upload call, and the finally block then rolls
         // back.
         doc.setAttributes(hmAttribs);
         System.out.println("+++ Loaded lookup table file <" + StringUtils.escapeTop(sFullLocalPath) + "> to <" + sStorePath + ">");
         String sLkpType = (String)hmAttribs.get(ATTRIB_LKP_TYPE);
         String sLkpSpecName = (String)hmAttribs.get(ATTRIB_LKP_SPEC);
         String sLkpScriptPath = (String)hmAttribs.get(ATTRIB_LKP_SCRIPT_PATH);
         // All four attributes (name, type, spec and script_path) are required for every lookup
         // table load.
         if (null == sLkpName || null == sLkpType || null == sLkpSpecName || null == sLkpScriptPath) {
            System.err.println("--- Unspecified name, type, spec, or script path <" + hmAttribs + ">");
            throw new Exception();
         }
//
// Get an ISpec object:
//         
         ISpec spec = null;
         if (null!=sLkpSpecName) {
            spec = m_ctx.getCatalogMgr().getSpecByName(sLkpSpecName, m_ctx.getCompanyId());
            if (null==spec) {
               System.err.println("--- Unknown spec <" + sLkpSpecName + ">");
               throw new Exception();
            }
         }
//
// Get an IMutableLookupTable object:
//
         IMutableLookupTable lkp = m_ctx.getLkpMgr().getMutableByName(sLkpName);
         if (null == lkp) {
            lkp = m_ctx.getLkpMgr().newLookupTable(sLkpName, spec, sLkpType);
         }
         // Loads the table from the uploaded document at sStorePath using the given script path.
         lkp.update(sLkpScriptPath, sStorePath, null);
         System.out.println("+++ Loaded lookup table file <" + sFullLocalPath + "> into <" + sLkpName + ">");
         success = true;
      }
      catch (Throwable e) {
         success = false; 
         System.out.println("--- Failed to load lookup table file <" + sFullLocalPath + "> into <" + sLkpName + ">");
         e.printStackTrace();
      }
      finally {
         // Errors never escape this method, so only the success flag decides between commit and
         // rollback.
         if (success) {
            m_ctx.getDBContext().commit();
         } else {
            m_ctx.getDBContext().rollback();
       }
      }
   }

   /**
   *   Loads a script.
   */
   private void loadScript(String sFullLocalPath, String sContent, String sStorePath, HashMap hmAttribs,
                                                                    String sEncoding) throws Exception {

      // Label used only in the console messages: "inline" for Content, otherwise the escaped local
      // path.
      String sSource = sContent!=null ? "inline" : StringUtils.escapeTop(sFullLocalPath);
      try {
//
// Check whether the script should be loaded as a JSP:
//      
         String sJspLike = StringUtils.checkString((String)hmAttribs.get(ATTRIB_JSPLIKE), "false");
         // Boolean.valueOf is true only for "true" in any letter case, so a missing attribute
         // (defaulted to "false") or any other text builds the script as a plain script.
         boolean bJspLike = Boolean.valueOf(sJspLike).booleanValue();
         IDoc docScript = null;
//
// Increments script cache version:
//         
         ScriptCache.getInstance().incrementScriptCacheVersion(m_ctx, sStorePath, true);
//
// Upload the script:
//         
         if (null!=sContent && null==sFullLocalPath) {
            // Inline content is built first and then written to a newly created document; a script
            // needs exactly one of Content or LocalPath, and having both or neither throws the
            // AustinException below.
            ScriptCache.getInstance().buildScript(m_ctx, sContent, bJspLike, null, sStorePath, false);
            docScript = m_ctx.getDocStoreMgr().create(sStorePath, false);
            docScript.setContent(sContent);
         }
         else if (null==sContent && null!=sFullLocalPath) {
            AustinReader austinReader = new AustinReader(sFullLocalPath, sEncoding);
            // The local file is read once through AustinReader to build the script and again by
            // the upload that stores it.
            ScriptCache.getInstance().buildScript(m_ctx, austinReader, bJspLike, null, sStorePath, false);
            docScript = m_ctx.getDocStoreMgr().upload(sFullLocalPath, sStorePath, sEncoding);
         }
         else
            throw new AustinException("Content xor LocalPath must be defined");
//
// Check for marketplace code:
//         
         String sMktplaceCode = (String)hmAttribs.get(ATTRIB_MKTPLACE_CODE);
         if (null != sMktplaceCode) {
            // The marketplace code is turned into the company id and name; an unknown code throws
            // after the script was already stored, so it keeps its old attributes, or none at all.
            GenSecCmpCompany genCmp = GenSecCmpCompanyTable.getByCode(m_ctx, sMktplaceCode);
            if (null == genCmp) {
               System.err.println("--- Unknown company code <" + sMktplaceCode + ">");
               throw new Exception();
            }
//
// Add marketplace id & name attributes:
//         
            hmAttribs.put(DocAttrsEnum.ATTR_MARKETPLACE_ID_ENUM.db, genCmp.getCompanyId()+"");
            hmAttribs.put(DocAttrsEnum.ATTR_MARKETPLACE_NAME_ENUM.db, genCmp.getCompanyName());
            hmAttribs.remove(ATTRIB_MKTPLACE_CODE);
         }
//
// Check for PO status:
//         
         String sPoStatus = (String)hmAttribs.get(ATTRIB_PO_STATUS);
         if (null != sPoStatus) {
            // The PO status entries are only moved from their XML names to their db keys, with no
            // check of their values.
            hmAttribs.put(DocAttrsEnum.ATTR_PO_STATUS_ENUM.db, sPoStatus);
            hmAttribs.remove(ATTRIB_PO_STATUS);
         }
         String sPoStatusPostUrl = (String)hmAttribs.get(ATTRIB_PO_STATUS_POST_URL);
         if (null != sPoStatusPostUrl) {
            hmAttribs.put(DocAttrsEnum.ATTR_PO_STATUS_POST_URL_ENUM.db, sPoStatusPostUrl);
            hmAttribs.remove(ATTRIB_PO_STATUS_POST_URL);
         }
//
// Check for spec name:
//         
         String sSpecName = (String)hmAttribs.get(ATTRIB_SPEC_NAME);
         if (null != sSpecName) {
//
// Get spec:
//         
            ISpec spec = m_ctx.getCatalogMgr().getSpecByName(sSpecName, m_ctx.getCompanyId());
            if (null == spec) {
               System.err.println("--- Unknown spec <" + sSpecName + ">");
               throw new Exception();
            }
//
// Add ATTR_SPEC_ID_ENUM and ATTR_SPEC_NAME_ENUM attributes:
//         
            hmAttribs.put(DocAttrsEnum.ATTR_SPEC_ID_ENUM.db, spec.getId()+"");
            hmAttribs.put(DocAttrsEnum.ATTR_SPEC_NAME_ENUM.db, spec.getName());
            hmAttribs.remove(ATTRIB_SPEC_NAME);
         }
//
// Check for input spec name:
//         
         String sInputSpecName = (String)hmAttribs.get(ATTRIB_INPUT_SPEC_NAME);
         if (null != sInputSpecName) {
//
// Get input spec:
//         
            ISpec spec = m_ctx.getCatalogMgr().getSpecByName(sInputSpecName, m_ctx.getCompanyId());
            if (null == spec) {
               System.err.println("--- Unknown spec <" + sInputSpecName + ">");
               throw new Exception();
            }
//
// Add ATTR_SCRIPT_INPUT_SPEC_ID_ENUM and ATTR_SCRIPT_INPUT_SPEC_NAME_ENUM attributes:
//         
            hmAttribs.put(DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_ID_ENUM.db, spec.getId()+"");
            hmAttribs.put(DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_NAME_ENUM.db, spec.getName());
            hmAttribs.remove(ATTRIB_INPUT_SPEC_NAME);
         }
//
// Check for catalog name:
//         
         String sCatalogName = (String)hmAttribs.get(ATTRIB_CATALOG_ID_FROM_NAME);
         if (null != sCatalogName) {
//
// Get catalog:
//         
            ICatalog ctg = m_ctx.getCatalogMgr().getCatalogByName(sCatalogName);
            if (null == ctg) {
               System.err.println("--- Unknown catalog <" + sCatalogName + ">");
               throw new Exception();
            }
//
// Add CATALOG_ID_ENUM attribute:
//         
            hmAttribs.put(DocAttrsEnum.CATALOG_ID_ENUM.db, ctg.getId()+"");
            hmAttribs.remove(ATTRIB_CATALOG_ID_FROM_NAME);
         }
//
// Check for category tree name:
//         
         String sCategoryTreeName = (String)hmAttribs.get(ATTRIB_CATEGORY_TREE_ID_FROM_NAME);
         if (null != sCategoryTreeName) {
//
// Get category tree:
//         
            ICategoryTree ctr = m_ctx.getCatalogMgr().getCategoryTreeByName(sCategoryTreeName);
            if (null == ctr) {
               System.err.println("--- Unknown category tree <" + sCategoryTreeName + ">");
               throw new Exception();
            }
//
// Add CATEGORY_TREE_ID_ENUM attribute:
//         
            hmAttribs.put(DocAttrsEnum.CATEGORY_TREE_ID_ENUM.db, ctr.getId()+"");
            hmAttribs.remove(ATTRIB_CATEGORY_TREE_ID_FROM_NAME);
         }
//
// Check for catalog id:
//         
         String sCatalogId = (String)hmAttribs.get(CATALOG_ID);
         if (null != sCatalogId) {
            // Explicit ids are checked with Checks before being moved to the db key. The later
            // steps overwrite the earlier ones: if catalog_id_from_name, catalog_id and
            // CATALOG_NAME are all given, the id from CATALOG_NAME is stored.
            if (!Checks.isCatalogIdValid(sCatalogId)) {
//
// Bad catalog id:
//         
               System.err.println("--- Unknown catalog id <" + sCatalogId + ">");
               throw new Exception();
            }
            hmAttribs.remove(CATALOG_ID);
            hmAttribs.put(DocAttrsEnum.CATALOG_ID_ENUM.db, sCatalogId);
         }
//
// Check for category tree id:
//         
         String sCategoryTreeId = (String)hmAttribs.get(CATEGORY_TREE_ID);
         if (null != sCategoryTreeId) {
            if (!Checks.isCategoryTreeIdValid(sCategoryTreeId)) {
//
// Bad category tree id:
//         
               System.err.println("--- Unknown category tree id <" + sCategoryTreeId + ">");
               throw new Exception();
            }
            hmAttribs.remove(CATEGORY_TREE_ID);
            hmAttribs.put(DocAttrsEnum.CATEGORY_TREE_ID_ENUM.db, sCategoryTreeId);
         }
//
// Check for CATALOG_NAME attribute:
//         
         sCatalogName = (String)hmAttribs.get(ATTRIB_CATALOG_NAME);
         if (null != sCatalogName) {
//
// Get catalog id:
//         
            int catalogId = m_ctx.getCatalogMgr().getCatalogIdByName(sCatalogName);
//
// Update CATALOG_ID_ENUM attribute:
//         
            hmAttribs.put(DocAttrsEnum.CATALOG_ID_ENUM.db, catalogId+"");
         }
//
// Check for container type:
//         
         String sContainerType = (String)hmAttribs.get(CONTAINER_TYPE);
         if (null != sContainerType) {
//
// Check for container id:
//         
            String sContainerId = (String)hmAttribs.get(CONTAINER_ID);
            // && binds tighter than ||, so the pair is accepted when the type is catalog with a
            // valid catalog id, or category tree with a valid category tree id.
            boolean okID = sContainerType.equals(ContainerTypeEnum.CATALOG_ENUM.db) &&
                           Checks.isCatalogIdValid(sContainerId) ||
                           sContainerType.equals(ContainerTypeEnum.CATEGORY_TREE_ENUM.db) &&
                            Checks.isCategoryTreeIdValid(sContainerId);
            if (!okID) {
//
// Bad combination:
//              
               System.err.println("--- Unknown container type of " + sContainerType +
                                                              " and container id <" + sContainerId + ">");
               throw new Exception();
            }
            hmAttribs.remove(CONTAINER_TYPE);
            hmAttribs.put(DocAttrsEnum.CONTAINER_TYPE_ENUM.db, sContainerType);
            hmAttribs.remove(CONTAINER_ID);
            hmAttribs.put(DocAttrsEnum.CONTAINER_ID_ENUM.db, sContainerId);
         }
         hmAttribs.remove(ATTRIB_JSPLIKE);
         // Stores the jsplike text as read (or "false"), not the parsed boolean, and sets the
         // charset again just before writing the attributes.
         hmAttribs.put(DocAttrsEnum.ATTR_JSPLIKE_ENUM.db, sJspLike);
         hmAttribs.put(DocAttrsEnum.CHARSET_ENUM.db, sEncoding);
         // Attributes are written only after every check above has passed, so any failure leaves
         // the stored script with its previous attributes.
         docScript.setAttributes(hmAttribs);
         System.out.println("+++ Loaded script <" + sSource + "> to <" + sStorePath + ">");
      }
      catch (Throwable e) {
         System.out.println("--- Failed to load script <" + sSource + "> to <" + sStorePath + ">");
         e.printStackTrace();
      }
   }


   /**
   *   Loads a doc document.  Dispatches to the appropriate document handler
   */
   private void loadDocument(DocLoaderTypesEnum typeEnum, String sFullLocalPath, String sContent,
                                      String sStorePath, HashMap hmAttribs, String sEncoding) throws Exception {

      // Each type number goes to exactly one loader; an unmatched number is reported through
      // Assertion.fellThroughSwitch.
      switch (typeEnum.num) {
         case DocLoaderTypesEnum.TYPE_SCRIPT:
            loadScript(sFullLocalPath, sContent, sStorePath, hmAttribs, sEncoding);
            break;
         case DocLoaderTypesEnum.TYPE_LKP:
            loadLkp(sFullLocalPath, sStorePath, hmAttribs, sEncoding);
            break;
         case DocLoaderTypesEnum.TYPE_FEED:
            loadFeed(sFullLocalPath, sStorePath, hmAttribs);
            break;
         case DocLoaderTypesEnum.TYPE_PARAMS:
            loadParams(sFullLocalPath, sStorePath, hmAttribs, sEncoding);
            break;
         case DocLoaderTypesEnum.TYPE_OTHER:
            loadOther(sFullLocalPath, sStorePath, hmAttribs, sEncoding);
            break;
         case DocLoaderTypesEnum.TYPE_ANY:
            loadAny(sFullLocalPath, sStorePath, hmAttribs, sEncoding);
            break;
        default:
            Assertion.fellThroughSwitch(typeEnum.num);
      }
   }


   /**
    * Turns on import mode: quieter console output and progress lines through the logger. When
    * this was never called, readXML prints action-mode errors to standard error instead.
    */
   public void toggleExportImport(ExportImportLogger expimp) {
      m_bExportImport = true;
      expimpLogger = expimp;
   }

   /**
    * Action-mode errors go to the import logger once one is set, and to standard error otherwise.
    */
   private void logActionError(String sMsg) throws Exception {
      if (null != expimpLogger) {
         expimpLogger.logError(m_ctx, sMsg);
      }
      else {
         System.err.println("--- " + sMsg);
      }
   }

   /**
   *   Reads a document XML file and then loads each document into the respective document store.
   */
   public void readXML(String sRootLocalPath, String sFileName, String sEncoding) throws Exception {

      AustinNode[] docs;
      BufferedReader reader = new BufferedReader(new AustinReader(sFileName,sEncoding));
      // The whole file is parsed into a DOM before any document is loaded, so a malformed file
      // stops before any change is made.
      AustinNode root = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
      AustinNode[] attribs;
      docs = root.getNodes(XPATH_DOC, false);
      nTotalCount = docs.length;
      if (null != docs) {
         for (int i = 0; i < docs.length; i++) {
//
// Get the document type:
//            
            String sType = docs[i].getValue(XPATH_DOC_TYPE);
            // Entries with an unknown type are printed and skipped, and they still count towards
            // nTotalCount.
            DocLoaderTypesEnum typeEnum = DocLoaderTypesEnum.getEnumFromDbName(sType);
            if (typeEnum == null) {
               System.err.println("--- Unknown document type <" + sType + ">");
               continue;
            }
            
//
// Get the local path:
//         
            String sLocalPath = docs[i].getValue(XPATH_DOC_LOCALPATH, false);
            // A missing Action means CREATE_OR_UPDATE; any value other than CREATE, UPDATE or
            // DELETE passes the checks below and loads the document.
            String sActionMode = StringUtils.checkString(docs[i].getValue(XPATH_DOC_ACTION, false), "CREATE_OR_UPDATE");
            // A missing LocalPath gives null rather than the root path, which lets a script entry
            // use inline Content instead.
            String sFullLocalPath = sLocalPath==null ? null : StringUtils.concatPath(sRootLocalPath, sLocalPath);
//
//           Get the content:
//           
            String sContent = docs[i].getValue(XPATH_DOC_CONTENT, false);
//
// Get Store Path:
// 
            String sStorePath = docs[i].getValue(XPATH_DOC_STOREPATH);
            // Existence at the store path decides what is allowed: UPDATE or DELETE of a missing
            // path and CREATE of an existing path are logged and skipped. For example, CREATE for
            // an existing script is skipped while CREATE_OR_UPDATE replaces it.
            IDoc doc = m_ctx.getDocStoreMgr().get(sStorePath, false);
            if (doc == null) {
               if (sActionMode.equals("UPDATE")) {
                  logActionError(m_ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_UPDATE_MODE_INVALID_FOR_NON_EXISTENT_OBJECT, 
                                                                                                                 new Object[]{sStorePath}));
                  continue;
               }
               if (sActionMode.equals("DELETE")) {
                  logActionError(m_ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_DELETE_MODE_INVALID_FOR_NON_EXISTENT_OBJECT, 
                                                                                                                 new Object[]{sStorePath}));
                  continue;
               }
            }
            else {
               if (sActionMode.equals("CREATE")) {
                  logActionError(m_ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_CREATE_MODE_INVALID_FOR_EXISTENT_OBJECT, 
                                                                                                                 new Object[]{sStorePath}));
                  continue;
               }
            }
            
            if ("DELETE".equals(sActionMode)) {
               // Deletion loads nothing and logs no progress message.
               m_ctx.getDocStoreMgr().delete(sStorePath);
            } else {        
//
// Get the attributes:
//         
               HashMap hmAttribs = new HashMap();
               attribs = docs[i].getNodes(XPATH_DOC_ATTRIB, false);
               if (null != attribs) {
                  for (int j = 0; j < attribs.length; j++) {
                     // Attributes with the same name overwrite each other, so the last one in the
                     // file wins.
                     hmAttribs.put(attribs[j].getValue(XPATH_DOC_ATTRIB_NAME), attribs[j].getValue(XPATH_DOC_ATTRIB_VALUE));
                  }
               }
//
// Load the document:
//         
               try {
                  // Every loader receives the charset entry, including loadFeed, which does not
                  // store it.
                  hmAttribs.put(DocAttrsEnum.CHARSET_ENUM.db, sEncoding);
                  loadDocument(typeEnum, sFullLocalPath, sContent, sStorePath, hmAttribs, sEncoding);
                  if (m_bExportImport) {
                     int msgIndex = AbstractExporterImporter.getMessageIndexForImportInActionMode(sActionMode);
                     // Progress is logged only when loadDocument returned normally, which includes
                     // the loaders that catch their own errors.
                     expimpLogger.logMessage(m_ctx, m_ctx.getMessage(msgIndex, new Object[]{sStorePath, sActionMode}), nCurrentCount++, nTotalCount);
                  }
               } catch (Exception e) {
                  if (m_bExportImport) {
                     expimpLogger.logError(m_ctx, "importing "+  sStorePath );
                     logger.error("ERROR importing "+  sStorePath, e );
                  }
                  e.printStackTrace(System.err);
               }
            }
         }
      }
   }

   public static void main(String[] argv) {
//
// Check for help option:
//   
      if (argv.length < 1 || "--help".equals(argv[0])) {
          DocLoader.printUsage(0);
      }
      HashMap hmParameters = DocLoader.getParameters(argv);
      String sCompanyCode = (String)hmParameters.get("companycode");
      // Defaults: user "Admin", root path Const.TOP + "/src/db", and encoding Const.CHARSET_VALUE.
      String sUserName = StringUtils.checkString((String)hmParameters.get("username"), "Admin");
      String sXmlFile = (String)hmParameters.get("xmlfile");
      String sRootLocalPath = StringUtils.checkString((String)hmParameters.get("rootlocalpath"), Const.TOP + "/src/db");
      String sEncoding = StringUtils.checkString((String)hmParameters.get("encoding"), Const.CHARSET_VALUE);
      AustinContext ctx = null;
      try {
         // If the context cannot be built, the process prints an error and exits with code 0.
         ctx = AustinContext.getInitializedContext(sCompanyCode, sUserName);
      }
      catch (Exception e) {
         System.err.println("--- Unknown company code <" + sCompanyCode + ">");
         System.exit(0);
      }
      
      // Stops before any change when the database schema is not synchronized.
      if(!new DBSchemaVersion(ctx).isSynchronized()) {
         System.out.println("DocLoader: Database Schema not in step with WPC version");
         System.exit(0);
      }
      
      try {
//
// Start transaction:
//      
         ctx.getDBContext().useTransaction();
         GenSecCmpCompany cmp = GenSecCmpCompanyTable.getByCode(ctx, sCompanyCode);
         if (cmp==null) {
            System.err.println("--- Unknown company code <" + sCompanyCode + ">");
            throw new AustinException("GenSecCmpCompanyTable.getByCode returned null");
         }
         GenSecScuUser genUser = GenSecScuUserTable.getByUserCompany(ctx, sUserName, cmp.getCompanyId());
         if (genUser==null) {
            System.err.println("--- Unknown user name <" + sUserName + ">");
            throw new AustinException("GenSecScuUserTable.getByUserCompany returned null");
         }
         // Loads the user's security data into the context before any document is loaded.
         ctx.getSecurityContext().getUserData(genUser.getUserId(), genUser.getCompanyId());
         DocLoader docLoader = new DocLoader(ctx);
         docLoader.readXML(sRootLocalPath, sXmlFile, sEncoding);
         ctx.getDBContext().commit();
         
      }
      catch (Exception e) {
          ctx.getDBContext().rollback();
         e.printStackTrace(System.err);
      }
      finally {
         // Runs on every path, after either commit or rollback.
         ctx.getDBContext().cleanUp();
      }
   }

   private static void printUsage(int nReturnCode) {
      // Exits the JVM with the given code; every call in this class passes 0.
      System.out.println("Usage:\n-companycode=yyy -xmlfile=aaa [-encoding=ccc -username=ddd -rootlocalpath=bbb]\n--help");
      System.exit(nReturnCode);
   }


   /**
   *   Assembles parameters into a hashmap.
   */
   private static HashMap getParameters(String[] argv) {

      HashMap hmParameters = new HashMap();
      // Without a leading "-", the first three arguments are positional: company code, user name
      // and XML file, with an optional fourth for encoding. For example "C1 u1 docs.xml" works,
      // but fewer than three positional arguments throw ArrayIndexOutOfBoundsException.
      if (argv[0].equals("-M")) {
         DocLoader.printUsage(0);
      }
      else if (argv[0].indexOf("-") != 0) {
         hmParameters.put("companycode", argv[0]);
         hmParameters.put("username", argv[1]);
         hmParameters.put("xmlfile", argv[2]);
         if (argv.length > 3) {
            hmParameters.put("encoding", argv[3]);
         }
      }
      else {
         // Arguments in "-name=value" form are parsed by TestUtils.parseInputParameters, and main
         // reads the keys companycode, username, xmlfile, rootlocalpath and encoding from the
         // result.
         hmParameters = TestUtils.parseInputParameters(argv);
      }
      return hmParameters;
   }
}
