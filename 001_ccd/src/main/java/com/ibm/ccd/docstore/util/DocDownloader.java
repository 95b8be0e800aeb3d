/*
 * Downloads documents from the doc store to local files and writes a DocListXML manifest with one
 * Doc element per successful download, giving its local file name, store path, optional action and
 * attributes. main sets up a company context, lists every path under a subtree and hands the list
 * to writeXML. writeXML downloads each doc, writes its element and passes its attribute map to
 * writeDocAttributes, which swaps id-valued attributes for names through the private name lookups.
 * Calling toggleExportImport before writeXML switches to timestamp-prefixed file names and sends
 * progress and errors to the export/import logger.
 */
package com.ibm.ccd.docstore.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.enums.gen.DocLoaderTypesEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.AustinWriter;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.envexpimp.common.AbstractExporterImporter;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.Writer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DocDownloader {
	public static final String copyright =  "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Element and attribute names of the manifest; the writers use some of these for closing tags
	 * and attribute names while opening tags are literal strings, so renaming one means changing
	 * both.
	 */
	private static final String XPATH_DOC = "Doc";
	private static final String XPATH_DOC_TYPE = "type";
	private static final String XPATH_DOC_LOCALPATH = "LocalPath";
	private static final String XPATH_DOC_ACTION = "Action";
	private static final String XPATH_DOC_CONTENT = "Content";
	private static final String XPATH_DOC_STOREPATH = "StorePath";
	private static final String XPATH_DOC_ATTRIBS = "Attribs";
	private static final String XPATH_DOC_ATTRIB = "Attrib";
	private static final String XPATH_DOC_ATTRIB_NAME = "name";
	private static final String XPATH_DOC_ATTRIB_VALUE = "value";

	// default is: invoke DocDownloader from the command line, not from import/export framework
	private boolean m_bImportExport = false;
	/**
	 * Set only by toggleExportImport and read only when m_bImportExport is true.
	 */
	private ExportImportLogger expimpLogger = null;
	
	private static Logger logger = Logger.getLogger(DocDownloader.class.getName());
	/**
	 * Supplies the doc store manager, the catalog manager and localized messages; every download
	 * and name lookup goes through it.
	 */
	private AustinContext m_ctx = null;
	
	public DocDownloader(AustinContext ctx) {
		m_ctx = ctx;
	}
	
	/**
	 * One-way switch: no shown method sets the flag back to false, so the mode holds for the rest
	 * of this instance's life.
	 */
	public void toggleExportImport(ExportImportLogger expimp) {
		m_bImportExport = true;
		expimpLogger = expimp;
	}
	
	/**
	 * aActionMode is read at the same index as aFiles, so it needs at least as many entries; each
	 * action value is written as the Action element's text.
	 */
	public void writeXML(String sRootLocalPath, String sXmlFile, String[] aFiles, String [] aActionMode) throws Exception {
		int count=1;
		
		String sDocFileName = null;
		IDoc doc = null;
		// Creates the manifest's parent directories before the writer opens the file; when the
		// parent path is empty, nothing is created.
		String dir = StringUtils.getParentPath(sXmlFile);
		if (!StringUtils.isEmpty(dir)) {
			new File(dir).mkdirs();
		}
    	BufferedWriter out = new BufferedWriter(new AustinWriter(sXmlFile));
    	out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
    	out.write("<DocListXML>\n");
	
		for (int i=0; i < aFiles.length; i++) {
			if (m_bImportExport) {
				// Name is the current milliseconds, a dash and the last path segment, e.g. "/a/b
				// c.txt" becomes "<millis>-b c.txt"; the prefix keeps same-named files from
				// different folders apart.
				sDocFileName = new StringBuffer().append(Long.toString(System.currentTimeMillis())).append("-").append(StringUtils.getNameFromPath(aFiles[i])).toString();
			} else {		
				// Flattens the whole store path into one file name: "/a/b c.txt" first becomes
				// "__a__b c.txt", then "__a__b_c.txt".
				sDocFileName = StringUtils.replaceString(StringUtils.replaceString(aFiles[i], "/", "__"), " ", "_");
			}
			
			String sFullDownloadedPath = StringUtils.concatPath(sRootLocalPath, sDocFileName);
			String sRelativeDownloadedPath = sDocFileName; // only the file name, excluding the root path
			
			// The lookup is outside the try, so an exception here leaves writeXML rather than
			// skipping just this doc.
			doc = m_ctx.getDocStoreMgr().get(aFiles[i]);
			try
			{
				// The download runs before any of this doc's element is written, so a doc whose
				// download fails gets no Doc element at all.
				m_ctx.getDocStoreMgr().download(doc, sFullDownloadedPath);
				out.write(new StringBuffer().append("\t<Doc type=\"").append(DocLoaderTypesEnum.TYPE_ANY_ENUM.db).append("\">\n").toString());
				out.write(new StringBuffer().append("\t\t<LocalPath>").append(StringUtils.escapeForXML(sRelativeDownloadedPath)).append("</").append(XPATH_DOC_LOCALPATH).append(">\n").toString());

				// the Action element supports doc deletion as well
				out.write(new StringBuffer().append("\t\t<Action>").append(aActionMode[i]).append("</").append(XPATH_DOC_ACTION).append(">\n").toString());
				out.write(new StringBuffer().append("\t\t<StorePath>").append(StringUtils.escapeForXML(aFiles[i])).append("</").append(XPATH_DOC_STOREPATH).append(">\n").toString());

				// when deleting doc (Action=Delete), no need to save file attributes
				if (!"DELETE".equals(aActionMode[i])) {
					out.write("\t\t<Attribs>\n");
					writeDocAttributes(aFiles[i], out, doc.getAttributes());
					out.write("\t\t</Attribs>\n");
				}
				
				out.write("\t</Doc>\n");
				
				if (m_bImportExport) {
					// The action mode picks which localized message reports this doc.
					int msgIndex = AbstractExporterImporter.getMessageIndexForExportInActionMode(aActionMode[i]);
					// count grows only after a successful doc, so progress is reported as
					// successful docs so far out of aFiles.length.
					expimpLogger.logMessage(m_ctx, m_ctx.getMessage(msgIndex, new Object[] {aFiles[i]}), count++, aFiles.length);
				} else {							
					System.out.println(new StringBuffer().append("+++ downloaded doc to ").append(sFullDownloadedPath).toString());
				}
			}
			catch (Exception e)
			{
				// A failure is printed, and in export/import mode also logged, and then the loop
				// goes on with the next path.
				e.printStackTrace();
				if (m_bImportExport) {
					expimpLogger.logError(m_ctx, m_ctx.getMessage(ResourceList.ENVEXPIMP_INFO_EXPORT_OF, new Object [] { sFullDownloadedPath}));							
					logger.error(new StringBuffer().append("ERROR exporting ").append(sFullDownloadedPath).toString(), e);
				}
					
				System.out.println(new StringBuffer().append("FAILED to download doc to ").append(sFullDownloadedPath).toString());
			}
		}
    	// The root is closed even when every doc failed or aFiles is empty, giving a manifest with
    	// an empty DocListXML element.
    	out.write("</DocListXML>\n");
    	out.flush();
    	out.close();
	}

	/**
	 * Same flow as the overload above, except that no Action element is written, Attribs is always
	 * written and each success is reported with the fixed exported message.
	 */
	public void writeXML(String sRootLocalPath, String sXmlFile, String[] aFiles) throws Exception {
		int count=1;
		
		String sDocFileName = null;
		IDoc doc = null;
		String dir = StringUtils.getParentPath(sXmlFile);
		if (!StringUtils.isEmpty(dir)) {
			new File(dir).mkdirs();
		}
		BufferedWriter out = new BufferedWriter(new AustinWriter(sXmlFile));
		out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		out.write("<DocListXML>\n");
	
		for (int i=0; i < aFiles.length; i++) {
			if (m_bImportExport) {
				sDocFileName = new StringBuffer().append(Long.toString(System.currentTimeMillis())).append("-").append(StringUtils.getNameFromPath(aFiles[i])).toString();
			} else {
				sDocFileName = StringUtils.replaceString(StringUtils.replaceString(aFiles[i], "/", "__"), " ", "_");
			}
			
			String sFullDownloadedPath = StringUtils.concatPath(sRootLocalPath, sDocFileName);
			String sRelativeDownloadedPath = sDocFileName; // only the file name, excluding the root path
			
			doc = m_ctx.getDocStoreMgr().get(aFiles[i]);
			try
			{
				m_ctx.getDocStoreMgr().download(doc, sFullDownloadedPath);
				out.write(new StringBuffer().append("\t<Doc type=\"").append(DocLoaderTypesEnum.TYPE_ANY_ENUM.db).append("\">\n").toString());
				out.write(new StringBuffer().append("\t\t<LocalPath>").append(StringUtils.escapeForXML(sRelativeDownloadedPath)).append("</").append(XPATH_DOC_LOCALPATH).append(">\n").toString());
				out.write(new StringBuffer().append("\t\t<StorePath>").append(StringUtils.escapeForXML(aFiles[i])).append("</").append(XPATH_DOC_STOREPATH).append(">\n").toString());
				out.write("\t\t<Attribs>\n");
				writeDocAttributes(aFiles[i], out, doc.getAttributes());
				out.write("\t\t</Attribs>\n");
				out.write("\t</Doc>\n");
				
				if (m_bImportExport) {
					expimpLogger.logMessage(m_ctx, m_ctx.getMessage(ResourceList.ENVEXPIMP_INFO_EXPORTED, new Object[] {aFiles[i]}), count++, aFiles.length);
				} else {							
					System.out.println(new StringBuffer().append("+++ downloaded doc to ").append(sFullDownloadedPath).toString());
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				if (m_bImportExport) {
					expimpLogger.logError(m_ctx, m_ctx.getMessage(ResourceList.ENVEXPIMP_INFO_EXPORT_OF, new Object [] { sFullDownloadedPath}));							
					logger.error(new StringBuffer().append("ERROR exporting ").append(sFullDownloadedPath).toString(), e);
				}
					
				System.out.println(new StringBuffer().append("FAILED to download doc to ").append(sFullDownloadedPath).toString());
			}
		}
		out.write("</DocListXML>\n");
		out.flush();
		out.close();
	}
	
	/**
	 * Returns the path list exactly as the doc store manager gives it for the subtree.
	 */
	public String[] getFileListUnderSubTree(String sPath) {
		return (m_ctx.getDocStoreMgr().getSubTree(sPath));
	}
	
	/**
	 * Any exception from writeXML is printed and swallowed, so callers get no sign of failure.
	 */
	public void getAllfiles(String sRootLocalPath, String sXmlFile, String[] aAllFiles) {
        try {
            writeXML(sRootLocalPath, sXmlFile, aAllFiles);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println( new StringBuffer().append("FAILED to download doc to ").append(e).toString());
        }
	}

	/**
	 * Each map key and value is cast to String, so a non-String entry fails the cast before the
	 * try below and stops the whole attribute write.
	 */
	private void writeDocAttributes(String sPath, Writer out, HashMap hmAttributes) throws Exception {
		Iterator it = hmAttributes.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			String key = (String) entry.getKey();
			String value = (String) entry.getValue();
			
			// let's normalize key/value for attributes that are serialized
			DocAttrsEnum attrEnum = DocAttrsEnum.getEnumFromDbName(key);
			
			try {
				if (null != attrEnum) {
					// Id-valued attributes are renamed to their name counterpart and the id is
					// replaced by a looked-up name; a key left null drops the attribute.
					switch (attrEnum.num) {
					case DocAttrsEnum.DATA_SOURCE_ID:
						key = DocAttrsEnum.DATA_SOURCE_NAME_ENUM.db;
						value = getDataSourceNameById(Integer.parseInt(value));
						break;
						
					case DocAttrsEnum.ATTR_LOOKUP_ID:
						key = DocAttrsEnum.ATTR_LOOKUP_NAME_ENUM.db;
						value = getLookupNameById(Integer.parseInt(value));
						break;
						
					case DocAttrsEnum.FEED_ID:
						key = DocAttrsEnum.FEED_NAME_ENUM.db;
						value = getFeedNameById(Integer.parseInt(value));
						break;
						
					case DocAttrsEnum.MSG_ID:
						key = DocAttrsEnum.MSG_NAME_ENUM.db;	
						value = getMsgNameById(Integer.parseInt(value));
						break;
						
					case DocAttrsEnum.SPEC_ID:
						key = DocAttrsEnum.SPEC_NAME_ENUM.db;
						value = getSpecNameById(Integer.parseInt(value));
						break;
						
					case DocAttrsEnum.CONTAINER_ID:
						key = DocAttrsEnum.CONTAINER_NAME_ENUM.db;
						// The container type is read from the same attribute map, so the name
						// depends on the doc also carrying that attribute.
						value = getContainerNameById(Integer.parseInt(value), (String) hmAttributes.get(DocAttrsEnum.CONTAINER_TYPE_ENUM.db));
						break;
						
					case DocAttrsEnum.CATALOG_ID:
						key = DocAttrsEnum.CATALOG_NAME_ENUM.db;
						value = getCatalogNameById(Integer.parseInt(value));
						break;
						
					case DocAttrsEnum.CATEGORY_TREE_ID:
						key = DocAttrsEnum.CATEGORY_TREE_NAME_ENUM.db;
						value = getCategoryTreeNameById(Integer.parseInt(value));
						break;
						
					case DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_ID:
						key = DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_NAME_ENUM.db;
						value = getSpecNameById(Integer.parseInt(value));

						// A script input spec id with no resolvable name is dropped rather than
						// written empty.
						if (null == value) {
							key = null;
						}
						break;
						
					case DocAttrsEnum.CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_ID:
						key = DocAttrsEnum.CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_NAME_ENUM.db;
						value = getCatalogNameById(Integer.parseInt(value));
						break;
						
					case DocAttrsEnum.CATALOG_CATALOG_EXPORT_DEST_CATALOG_ID:
						key = DocAttrsEnum.CATALOG_CATALOG_EXPORT_DEST_CATALOG_NAME_ENUM.db;
						value = getCatalogNameById(Integer.parseInt(value));
						break;

					// these attributes are not written out
					case DocAttrsEnum.ATTR_MARKETPLACE_ID:
					case DocAttrsEnum.ATTR_SEARCHPARAMETERS_INPUT_SPEC_ID:
					case DocAttrsEnum.ATTR_SPEC_ID:
						key = null;
						break;
					default:
						break;
					}
				}
				
			} catch (Throwable t) {
				// attribute serialization failure is reported and the attribute is skipped
				System.err.println(new StringBuffer().append("--- Skipping attribute <").append(key).append("> for <").append(sPath).append(">").toString());
				t.printStackTrace(System.err);
				key = null;
			}
			
			if (null != key) {
				out.write(new StringBuffer().append("\t\t\t<Attrib ").append(XPATH_DOC_ATTRIB_NAME).append("=\"").append(StringUtils.escapeForXML(key)).append("\" ").toString());
				// The value goes through checkString with an empty default, which covers the
				// lookups that return null, such as the message, data source and feed ones.
				out.write(new StringBuffer().append(XPATH_DOC_ATTRIB_VALUE).append("=\"").append(StringUtils.escapeForXML(StringUtils.checkString(value,""))).append("\"/>\n").toString());
			}
		}
	}
	
	private String getCatalogNameById(int id) throws Exception {
		// -2 is written as the literal "**All Objects**" instead of being looked up.
		if (id == -2) {
			return "**All Objects**";
		}
		return m_ctx.getCatalogMgr().getCatalogNameById(id);
	}

	private String getCategoryTreeNameById(int id) throws Exception {
		if (id == -2) {
			return "**All Objects**";
		}
		return m_ctx.getCatalogMgr().getCategoryTreeNameById(id);
	}

	private String getLookupNameById(int id) throws Exception {
		// TODO: lookup name is resolved as a catalog name
		return m_ctx.getCatalogMgr().getCatalogNameById(id);
	}

	private String getMsgNameById(int id) {
		return null;
	}

	private String getDataSourceNameById(int id) {
		return null;
	}

	private String getFeedNameById(int id) {
		return null;
	}

	private String getSpecNameById(int id) throws Exception {
		return m_ctx.getCatalogMgr().getSpecNameById(id);
	}
	
	private String getContainerNameById(int id, String sType) throws Exception {
		if (id == -2) {
			return "**All Objects**";
		}
		// A type that is neither catalog nor category tree yields null, so the container name is
		// written with the empty default.
		ContainerTypeEnum type = ContainerTypeEnum.getEnumFromDbName(sType);
		
		if (type == ContainerTypeEnum.CATALOG_ENUM) {
			return m_ctx.getCatalogMgr().getCatalogNameById(id);
		} else if (type == ContainerTypeEnum.CATEGORY_TREE_ENUM) {
			return m_ctx.getCatalogMgr().getCategoryTreeNameById(id);
		} else {
			return null;
		}
	}
	
	/**
	 * Reads companycode, xmlfile, subtree and rootlocalpath as named parameters; a missing --help
	 * check never reaches parsing with zero arguments because printUsage exits first.
	 */
	public static void main(String[] argv) {
		if (argv.length < 1 || "--help".equals(argv[0])) {
			printUsage(0);
		}
		HashMap hmParameters = TestUtils.parseInputParameters(argv);
		String sCompanyCode = (String) hmParameters.get("companycode");
		String sXmlFile = (String) hmParameters.get("xmlfile");
		// Subtree defaults to "/" when the parameter is absent.
		String sSubTree = StringUtils.checkString(hmParameters.get("subtree"), "/");
		String sRootLocalPath = (String) hmParameters.get("rootlocalpath");
		
		AustinContext ctx = null;
		try {
			// Step 1: get an AustinContext in an effective company
			ctx = AustinContext.getInitializedContext("trigo", "Admin");
			
			// The whole download runs in one transaction, committed after writeXML returns and
			// rolled back if anything throws.
			ctx.getDBContext().useTransaction();
			// The company code selects the effective company; an unknown code prints a message and
			// throws, which leads to the rollback.
			boolean bSucc = ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode);
			if (!bSucc) {
				System.err.println(new StringBuffer().append("--- Unknown company code <").append(sCompanyCode).append(">").toString());
				throw new AustinException("ctx.getSecurityContext.setEffCmpUsingCode failed");
			}
			
			DocDownloader dd = new DocDownloader(ctx);
			
			// Step 2: build XML file of what to download
			String [] fileListWithPath = dd.getFileListUnderSubTree(sSubTree);
			dd.writeXML(sRootLocalPath, sXmlFile, fileListWithPath);
			
			ctx.getDBContext().commit();
		} catch (Exception e) {
			ctx.getDBContext().rollback();
			e.printStackTrace(System.err);
		} finally {
			// Cleanup runs before the exit, and System.exit here ends the process on both the
			// success and the failure path.
			ctx.getDBContext().cleanUp();
			
			System.exit(0);
		}
	}
	
	/**
	 * Prints usage and ends the process with the given code, so it never returns.
	 */
	private static void printUsage(int nReturnCode) {
		System.out.println("Usage:\n-companycode=yyy -subtree=zzz -xmlfile=aaa -rootlocalpath=ddd\n--help");
		System.exit(nReturnCode);
	}
}
