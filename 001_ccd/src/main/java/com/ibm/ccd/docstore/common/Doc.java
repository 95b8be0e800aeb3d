/*
 * Wraps one document-store entry, keyed by a per-company document id and a store path. Static
 * create, get and delete read and write the hierarchy, blob and attribute tables, then return a
 * Doc, or a FileSystemDoc when the entry's real path is non-empty. Access checks pass when the
 * entry's object group equals the caller's default group; otherwise they ask the security context
 * for view or delete rights. Content writes run through Utils.gzipInputStream and are stored in
 * the blob table inside a transaction on the shared static localContext, which also stamps
 * last-modified attributes and audits the write. Reads stream the blob columns to an output
 * stream, a temp file or a reader, and main drives these operations from the command line.
 */
package com.ibm.ccd.docstore.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.BlobProcessor;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.QueryXML;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.enums.gen.DocAuditTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgFtfFetchedFilesTable;
import com.ibm.ccd.common.gendb.GenDocDblDocBlob;
import com.ibm.ccd.common.gendb.GenDocDblDocBlobTable;
import com.ibm.ccd.common.gendb.GenDocDhiDocHierarchy;
import com.ibm.ccd.common.gendb.GenDocDhiDocHierarchyTable;
import com.ibm.ccd.common.gendb.GenDocDoaDocAttributes;
import com.ibm.ccd.common.gendb.GenDocDoaDocAttributesTable;
import com.ibm.ccd.common.interpreter.engine.ScriptCache;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.common.util.Utils;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Represents a document stored in document store. It can be referenced by id
 * and/or by store path.
 */
public class Doc implements com.ibm.ccd.docstore.interfaces.IDoc {
	final static public String copyright = "Licensed Material - Property of IBM , 5724-I68. \u00a9 Copyright IBM Corp. 2000, 2007 - All Rights Reserved."
			+ " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Caller's context, used for the company id, security checks, messages, the perf log and
	 * attribute reads; writes go through localContext instead.
	 */
	AustinContext m_ctx;
	// shared context used for the document store database work
	static AustinContext localContext = new AustinContext();
	/**
	 * Key shared by this entry's hierarchy, blob and attribute rows within the company.
	 */
	int m_nDocId;
	/**
	 * Store path as passed to create or get; create first collapses "//" to "/".
	 */
	String m_sPath;
	int m_iObgId;
	/**
	 * Parsed from the row's string value with Boolean.valueOf, so only "true" (in any case) gives
	 * true.
	 */
	boolean m_systemDoc;

	// during scheduling, the user session is not set for the current company.
	boolean isUserCompanySetForLocalContext = false;
	/*
	 * Create a new doc entry. This is an empty entry without an actual
	 * content in it.
	 * */
	public static IDoc create(AustinContext ctx, String sPath, boolean bFailIfExist) throws AustinException
	{

		// Uses the caller's default object group and marks the entry as non-system.
		int defaultObgId = ctx.getSecurityContext().getDefaultObjectGroupId();
		return create(ctx, sPath, bFailIfExist, defaultObgId, false);
	}
	
	/*
	 * Create a new doc entry. This is an empty entry without an actual
	 * content in it.
	 * */
	public static IDoc create(
			AustinContext ctx, String sPath, 
			boolean bFailIfExist, int object_group_id) throws AustinException
	{
		// Delegates with systemDoc false.
		return create(ctx, sPath, bFailIfExist, object_group_id,false);
	}
	/*
	 * Gets the real path mounted for the path of this document.
	 */
		
	public String getRealPath()
	{
		// Resolves against the mount table using the shared localContext rather than m_ctx.
		return MountMgr.getInstance().getRealPath(localContext, getPath());
	}
	
	
	/*
	 * Gets the real path mounted for the given path.
	 * sPath can be a relative path, it is then taken from a base of "/".
	 *  
	 * Returned value DO NOT have all the vaiables expanded. Variables like $(company), $(filename) etc will
	 * be in the path
	 */
	public static String  computeRealPath(String sPath)
	{
		// Example: "reports/a.csv" becomes "/reports/a.csv" before the mount lookup.
		if ( !sPath.startsWith("/"))
			sPath="/"+sPath;
		String sRealPath= MountMgr.getInstance().getRealPath(localContext, sPath);
		return sRealPath;
	}
	
   /**
    * Delegates to MountMgr with the caller's context; the map's contents are whatever MountMgr
    * returns.
    */
   public static HashMap getFileAttributes(AustinContext ctx, String sRealPath)
   {
		MountMgr mg = MountMgr.getInstance();
		return mg.getFileAttributes(ctx,sRealPath);
   }
	
   /**
    * Variables such as $(company) are expanded with the caller's context before the file check, so
    * an unexpanded path from computeRealPath can be passed in.
    */
   public static boolean fileExistsInFileSystem( AustinContext ctx, String sRealPath)
   {
		
		String fileName = MountMgr.getInstance().expandVariables(ctx, sRealPath);
		File file = new File(fileName);
		return file.exists();
   }
	
	
	/**
	 * Returns an entry for sPath, inserting hierarchy and empty blob rows when no hierarchy row
	 * exists. An invalid group id is replaced by the default group. An existing entry's own group
	 * overrides the requested one, and the caller then needs view rights on it unless it is the
	 * default. If the insert fails, bFailIfExist decides between throwing "already exists" and
	 * re-reading the row by path. A row already present before the insert is reused as is, so
	 * bFailIfExist has no effect in that case.
	 */
	public static IDoc create(
		AustinContext ctx, String sPath, 
			boolean bFailIfExist, int object_group_id, boolean systemDoc) 
	    throws AustinException {

	    int obgId = object_group_id;
   		if (  !Checks.isObjectGroupIdValid(object_group_id)) {
   		    obgId = ctx.getSecurityContext().getDefaultObjectGroupId();
   		}

	    IDoc doc = null;
		// Example: "/a//b" becomes "/a/b", so both spellings reach the same hierarchy row.
		sPath = StringUtils.replaceString(sPath, "//", "/");
		// Still unexpanded here; this form is stored in a new row, and variables are expanded only
		// when the FileSystemDoc is built.
		String sRealPath = 
			MountMgr.getInstance().getRealPath(localContext, sPath);

		//check the existing doc. If exist than check the ACG of the doc.
		// if doc exists previously, and if the user has privilege(s) to view 
		// files then allow them to write files in to the same group to which
		// original file belongs.
		IDoc existingDoc = ctx.getDocStoreMgr().get(sPath,false);

		// When nothing is found, the requested group is kept and no access check is made at this
		// point.
		if ( existingDoc != null)	{
			obgId = existingDoc.getObjectGroupId();
			int defaultACGId = ctx.getSecurityContext().getDefaultObjectGroupId();
			boolean userHasCreatePriviledge =
				(obgId == defaultACGId) || ctx.getSecurityContext().hasAccess( 
							ObjectActionInfo.DocStore__view_files,obgId);
	
			if ( !userHasCreatePriviledge)
				throw new AustinException("User does not have permission to "
						+ "create doc " + sPath);
		}
			
		// Read through localContext with the caller's company id; a row found here is reused
		// without any insert.
		GenDocDhiDocHierarchy genDhiRow = 
			GenDocDhiDocHierarchyTable.getByPath(
				localContext, ctx.getCompanyId(), sPath);
		
		int nDocId;
		if (genDhiRow == null)
		{
			// The new id comes from the blob table's sequence and keys both inserted rows.
			nDocId = GenDocDblDocBlobTable.getSequence(localContext);
			genDhiRow = new GenDocDhiDocHierarchy(
				ctx.getCompanyId(), nDocId, sPath, sRealPath, obgId, ""+systemDoc );
			try {
				GenDocDhiDocHierarchyTable.insert(localContext, genDhiRow);
				// A blob row with both data columns null is written together with the hierarchy
				// row, so content reads find a row before any setContent.
				GenDocDblDocBlob genDblRow =
					new GenDocDblDocBlob(
						ctx.getCompanyId(), nDocId, null, null);
				GenDocDblDocBlobTable.insertAll(localContext, genDblRow);
			} catch(Exception e) {

				// The insert's own exception is not attached to this message.
				if (bFailIfExist) {				
					throw new AustinException(
						ctx.getMessage(
							ResourceList.DOCSTORE_ERROR_DOC_ALREADY_EXISTS,
							null));
				} else {
					// If the row now exists, its id and stored real path are used; if not, the
					// original failure is wrapped and thrown.
					genDhiRow = GenDocDhiDocHierarchyTable.getByPath(
						localContext, ctx.getCompanyId(), sPath);
					if ( genDhiRow == null)
						throw new AustinException(
						"Failed to create docuemnt", e);
					else {
						nDocId = genDhiRow.getDocId();
						sRealPath = genDhiRow.getDocRealPath();
					}
				}
			}
		} 
		else
		{
			nDocId = genDhiRow.getDocId();
			sRealPath=genDhiRow.getDocRealPath();
		}
		
		// The unexpanded real path picks the type: empty gives a Doc whose content lives in the
		// blob table; anything else gives a FileSystemDoc with variables expanded by the caller's
		// context.
		if ("".equals(sRealPath))
			doc = new Doc(ctx, nDocId, sPath, obgId, systemDoc);
		else
			doc = new FileSystemDoc(ctx, 
					nDocId, sPath, 
					MountMgr.getInstance().expandVariables(ctx, sRealPath), 
					obgId, systemDoc);
					
		return doc;
	}

	/**
	 * Does nothing when no entry exists. Because get already demands view rights, a caller without
	 * them fails there before the system-flag and delete-rights checks run.
	 */
	public static void delete(AustinContext ctx, String sPath, boolean checkSystemFlag) 
	    throws AustinException
	{
		// check the ACG before deleting the file
		Doc doc = (Doc)get(ctx, sPath, false);
		
		if (null != doc)
		{
		    // In some cases, like when purging reports, it doesn't
		    // matter if the document is a system doc, it must still
		    // be removed.
		    if (checkSystemFlag && doc.isSystemDoc() ) {
		        throw new AustinException( "User tried to delete a "
		            + "document that they were not allowed to '" + sPath
		            + "'");
		    }
		    
			int obgId = doc.getObjectGroupId();
			int defaultACGId = ctx.getSecurityContext().getDefaultObjectGroupId();
			boolean userHasDeletePriviledge =
				(obgId == defaultACGId) || ctx.getSecurityContext().hasAccess( 
							ObjectActionInfo.DocStore__delete_files,obgId);
			
			if ( !userHasDeletePriviledge)
				throw new AustinException("User does not have permission to "
						+ "delete file " + sPath);
		
		
			// Rows are removed first; the Doc object still holds its id and path, so the audit can
			// describe it.
			doc.delete();
			ctx.getDocStoreMgr().auditEvent(doc, DocAuditTypeEnum.DELETE_ENUM);
		}
	}

	/**
	 * Reads through the caller's context, not localContext. A missing row either throws with path
	 * and company, e.g. "[/a/b] [5]", or returns null.
	 */
	public static IDoc get(AustinContext ctx, String sPath, boolean bFailIfNotExist)
	    throws AustinException 
	{

		GenDocDhiDocHierarchy genDhiRow = 
			GenDocDhiDocHierarchyTable.getByPath(
				ctx, ctx.getCompanyId(), sPath);
		
		if (null == genDhiRow) {
			if (bFailIfNotExist) {
				throw new AustinException(
					ctx.getMessage(
						ResourceList.DOCSTORE_ERROR_PATH_NOT_FOUND,
						new Object[] {
							"[" + sPath + "] [" + ctx.getCompanyId() + "]"
						}));
			} else {
				return null;
			}
		}
		
		int nDocId = genDhiRow.getDocId();
		int iObgId = genDhiRow.getObjectGroupId();
		boolean systemDoc = Boolean.valueOf(genDhiRow.getSystemDoc()).booleanValue(); 
		
		// Expanded before the empty test, whereas create tests the stored value before expanding.
		String sRealPath = MountMgr.getInstance().expandVariables(ctx, genDhiRow.getDocRealPath());

		// check if the user has permission to view the file (i.e.  group)			
		int defaultACGId = ctx.getSecurityContext().getDefaultObjectGroupId();
		
		// View rights are implied for the default group and otherwise checked for the entry's
		// group.
		boolean userHasViewPriviledge = (iObgId == defaultACGId ) || 
			ctx.getSecurityContext().hasAccess( ObjectActionInfo.DocStore__view_files,iObgId);
		
		if ( !userHasViewPriviledge)
			throw new AustinException("User does not have permission to "
					+ "view the file " + sPath);
			
		IDoc doc = null;
		if ("".equals(sRealPath))
			doc = new Doc(ctx, nDocId, sPath, iObgId, systemDoc);
		else
			doc = new FileSystemDoc(ctx, nDocId, sPath, sRealPath, iObgId, systemDoc);
		
		return doc;
	}

	/*
	 * Doc objects are built through get/create above.
	 */
	protected Doc(AustinContext ctx, int nDocId, String sPath, int iObjectGroupId, boolean systemDoc) {
	    m_ctx = ctx;
		m_nDocId = nDocId;
		m_sPath = sPath;
		m_iObgId = iObjectGroupId;
		m_systemDoc = systemDoc;
	}

	public String getPath() {
		return m_sPath;
	}
	
	public int getObjectGroupId() {
		return m_iObgId;
	}
	/**
	 * The field is changed before the row is read, so the in-memory group is updated even when
	 * persisting fails.
	 */
	public void setObjectGroupId(int obgId) {
		m_iObgId = obgId;
		try
		{
			GenDocDhiDocHierarchy genDhiRow = 
				GenDocDhiDocHierarchyTable.getById(
					m_ctx, m_ctx.getCompanyId(), m_nDocId);
			genDhiRow.setObjectGroupId(obgId);
			GenDocDhiDocHierarchyTable.update(m_ctx, genDhiRow);
		}
		catch (Exception e) {
			// failures to persist the group are ignored
		}
	}
	
	/**
	 * attr.db is the attribute name used in the attribute table.
	 */
	public String getAttribute(DocAttrsEnum attr) throws AustinException {
		return getAttribute(attr.db);
	}
	
	/**
	 * Returns null when the document has no row with that name.
	 */
	public String getAttribute(String sAttrName) throws AustinException {
		GenDocDoaDocAttributes genDoaRow = 
			GenDocDoaDocAttributesTable.getByIdName(m_ctx, m_ctx.getCompanyId(), m_nDocId, sAttrName);
		return null == genDoaRow ? null : genDoaRow.getValue();
	}

	/**
	 * Returns a new map that is empty when there are no rows; a repeated name keeps the last row's
	 * value.
	 */
	public HashMap getAttributes() throws AustinException {
		HashMap hmAttributes = new HashMap();
		GenDocDoaDocAttributes[] aGenDoaRows = 
			GenDocDoaDocAttributesTable.getById(m_ctx, m_ctx.getCompanyId(), m_nDocId);
						
		for(int i = 0; i < aGenDoaRows.length; i++) {
			hmAttributes.put(aGenDoaRows[i].getName(), aGenDoaRows[i].getValue());
		}
		
		return hmAttributes;
	}

	public void setAttribute(DocAttrsEnum attr, String sAttrValue) throws AustinException {
		setAttribute(attr.db, sAttrValue);
	}
	
	/**
	 * Delete followed by insert keeps at most one row per name and works whether or not the name
	 * existed.
	 */
	public void setAttribute(String sAttrName, String sAttrValue) throws AustinException {
		GenDocDoaDocAttributesTable.delByIdName(localContext, m_ctx.getCompanyId(), m_nDocId, sAttrName);
		GenDocDoaDocAttributes genDoaRow = new GenDocDoaDocAttributes(m_ctx.getCompanyId(), m_nDocId, sAttrName, sAttrValue);
		GenDocDoaDocAttributesTable.insert(localContext, genDoaRow);
	}

	/**
	 * Replaces every attribute. System attributes are added to the caller's map (which is
	 * modified) before the delete, because addSystemAttribues reads the current compressed flag;
	 * done after the delete it would always fall back to false.
	 */
	public void setAttributes(HashMap hmAttrs) throws AustinException {
		addSystemAttribues(hmAttrs);
		GenDocDoaDocAttributesTable.delById(localContext, m_ctx.getCompanyId(), m_nDocId);

		// Keys and values are cast to String, so any other type fails with ClassCastException.
		Object[] aoNames = hmAttrs.keySet().toArray();
		for(int i = 0; i < aoNames.length; i++) {
			GenDocDoaDocAttributes genDoaRow = new GenDocDoaDocAttributes(m_ctx.getCompanyId(), m_nDocId, (String)aoNames[i], (String)hmAttrs.get(aoNames[i]));
			GenDocDoaDocAttributesTable.insert(localContext, genDoaRow);
		}
	}

	/**
	 * Copies in 1024-char chunks through getContentReader(true), so this path records a read
	 * audit.
	 */
	public void getContent(Writer writer) throws AustinException {
		try {
			char buffer[] = new char[1024];
			int length = -1;

			BufferedReader reader = new BufferedReader(getContentReader());
			while ((length = reader.read(buffer)) != -1) {
				writer.write(buffer, 0, length);
			}
			reader.close();
		}
		catch (IOException e) {
			throw new AustinException(e);
		}
	}

	public void getContent(OutputStream outstream) throws AustinException {
		getContent(outstream, true);
	}
	/**
	 * Runs in its own transaction on localContext: the blob is streamed, the optional read audit
	 * is written, and both are committed together; cleanUp runs even on failure.
	 */
	public void getContent(OutputStream outstream, boolean bLogRead) throws AustinException {
		// the blob columns (3 and 4) of the row are streamed into outstream
		localContext.getDBContext().useTransaction();
		try {
			int[] intParams = { m_ctx.getCompanyId(), m_nDocId };
			IQuery query = localContext.getDBContext().newQuery(
					QueryXML.GEN_DOC_DBL_DOC_BLOB_GETBYID, intParams,
					null, null);
			query.execute(new BlobProcessor(3, 4, outstream));
			if(bLogRead){

				// First audit from this instance copies the document's user and company into
				// localContext.
				if ( ! isUserCompanySetForLocalContext ) // could be called during scheduling - so user/company not set
					setUserCompanyForLocalContext();
				localContext.getDocStoreMgr().auditEvent(this, DocAuditTypeEnum.READ_ENUM);

			}
			localContext.getDBContext().commit();
		} finally {
			localContext.getDBContext().cleanUp();
		}
	}
	
	/* during scheduling, the user and company are not set on the local context,
	 * so they are copied over from the document's context.
	 */
	public void setUserCompanyForLocalContext(){
		// Does nothing when m_ctx is null, leaving the flag false.
		if(m_ctx != null){
			localContext.getSecurityContext().setUserId(
				m_ctx.getSecurityContext().getUserId());
			localContext.getSecurityContext().setEffCmpId(m_ctx.getCompanyId());	
			isUserCompanySetForLocalContext = true;
		}
	}


	/* Calculates the size of the content by writing it to a temporary file.
	 */
	public long getContentSize() throws AustinException {
		// Counts the bytes getContent writes into a file under tmp_dir; bLogRead is false, so
		// sizing is not audited as a read. The file is deleted once measured.
		try {
			File tmpFile = File.createTempFile("tmpcr",null,new File(Configuration.getValue("tmp_dir")));
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tmpFile));
			getContent(bos, false);			
			bos.flush();
			bos.close();			
			long length = tmpFile.length();
			tmpFile.delete();
			return length;
		}
		catch (IOException e) {
			throw new AustinException(e);
		}
	}

	/**
	 * The caller receives the file and should remove it; deleteOnExit removes it at JVM exit
	 * otherwise. On failure any partial file is deleted before rethrowing.
	 */
	public File getTmpFile() throws AustinException {								
		File tmpFile = null;
		try {									
			tmpFile = File.createTempFile("tmpcr",null,new File(Configuration.getValue("tmp_dir")));	
			getContent(new FileOutputStream(tmpFile), false);		
			tmpFile.deleteOnExit();		
			return tmpFile;	 	
		} catch (Exception e) {
			try {				
				if(tmpFile != null && tmpFile.exists()) { 
					tmpFile.delete();
					tmpFile = null;
				}				
			} catch (Exception ex) { /* do nothing */ }
			throw new AustinException(e);
		}											
	}	

	public Reader getContentReader() throws AustinException {
		return getContentReader(true);
	}

	/**
	 * Uses the document's charset attribute, or Const.CHARSET_VALUE when it is absent.
	 */
	public Reader getContentReader(boolean bLogRead) throws AustinException 
	{
		String encoding = StringUtils.checkString(getAttribute(DocAttrsEnum.CHARSET_ENUM.db), Const.CHARSET_VALUE);
		return getContentReader(bLogRead, encoding);
	}

	/**
	 * Copies the whole content to a temp file first and returns a reader over that copy, so no
	 * database transaction stays open while the caller reads. Throws when tmp_dir does not exist.
	 */
	public Reader getContentReader(boolean bLogRead, String encoding) throws AustinException {
		Reader reader = null;
		String this_function = "Doc::getContentReader";
		m_ctx.getPerfLog().beginIteration(this_function);
		
		try {
			String tmpDir = Configuration.getValue("tmp_dir");
			File directory = new File(tmpDir);
			if(!directory.exists())
				throw new AustinException(m_ctx.getMessage(ResourceList.DOCSTORE_ERROR_INVALID_TMP_PATH, new Object[]{tmpDir}));
			else
			{
				File tmpFile = File.createTempFile("tmpcr",null,directory);
				FileOutputStream fos = new FileOutputStream(tmpFile);
				try {
					getContent(fos, bLogRead);
				} finally {
					// Closed before the reader opens, so every written byte is on disk when
					// reading starts.
					fos.close();
				}
				tmpFile.deleteOnExit();

				// reader over the temporary copy, keeping a reference to that copy
				class MyInputStreamReader extends InputStreamReader {
					File m_tmpFile;

					MyInputStreamReader(File tmpFile, InputStream in, String charset) throws UnsupportedEncodingException {
						super(in, charset);
						m_tmpFile = tmpFile;
					}
				}
				reader = new MyInputStreamReader(tmpFile, new FileInputStream(tmpFile), encoding);
			}
		} catch (IOException e) {
			throw new AustinException(e);
		}
		m_ctx.getPerfLog().endIteration(this_function);

		return reader;
	}

	/**
	 * Builds the text through getContent(Writer), so it uses the charset attribute and audits a
	 * read.
	 */
	public String getContent() throws AustinException {
		String sContent = "";
		try {
			Writer wrt = new StringWriter();
			getContent(wrt);
			sContent = wrt.toString();
		} catch (Exception e) {
			throw new AustinException(e);
		}
		return sContent;
	}
	
	/**
	 * Replaces the content. A UTF-8 BOM is stripped using the charset attribute, a scripts path
	 * bumps the script cache version, and then the blob row is replaced and the last-modified
	 * attributes are stamped in one localContext transaction. After the commit the write is
	 * audited.
	 */
	public void setContent(InputStream instream) {
		
		// Before storing the data in the document store, the UTF8BOM will be truncated.
		try {
			String encoding = StringUtils.checkString(getAttribute(DocAttrsEnum.CHARSET_ENUM.db), Const.CHARSET_VALUE);
			instream = StringUtils.escapeUTF8BOM(instream, encoding);
		} catch (IOException e) {
			// This method declares no exceptions, so AustinException must be unchecked for it to
			// propagate here.
			throw new AustinException(e);
		}
		
		// Prefix test: "/scripts/x" and "scripts/x" match, while "/data/scripts/x" does not,
		// because indexOf is non-zero.
		String path = getPath();
		// Writing under "/scripts" (or the relative "scripts", which is taken from "/") bumps the
		// script cache version, except while a mount sync is running.
		if ((path.indexOf("/scripts") == 0 || path.indexOf("scripts") == 0) && (!MountMgr.getInstance().isSyncInProgress()))
			ScriptCache.getInstance().incrementScriptCacheVersion(m_ctx, path, true);
		localContext.getDBContext().useTransaction();

		try {
			m_ctx.getPerfLog().begin("Doc::setContent:"+StringUtils.getNameFromPath(path));
				int cmpId = m_ctx.getCompanyId();

			// the old content row is replaced by a new one
			GenDocDblDocBlobTable.delById(localContext, cmpId, m_nDocId);
			createNewRowInDBL(instream, cmpId);
			
			// -1 means "use the current time".
			writeLastModifiedTimeStampAndUser(-1);

			// Commit covers the blob replacement and both attribute writes, since setAttribute
			// also uses localContext.
			localContext.getDBContext().commit();

			// make sure the user is set for the local context.
			if (!isUserCompanySetForLocalContext)
				setUserCompanyForLocalContext();

			localContext.getDocStoreMgr().auditEvent(this, DocAuditTypeEnum.WRITE_ENUM);
		}
		catch (AustinException e) 
		{
			localContext.getDBContext().rollback();
			throw e;
		}
		finally {
			localContext.getDBContext().cleanUp();
			m_ctx.getPerfLog().end("Doc::setContent:"+StringUtils.getNameFromPath(path));
		}
	}

	/**
	 * Utils.gzipInputStream returns a byte array, so the whole content is held in memory before
	 * the insert.
	 */
	private void createNewRowInDBL(InputStream instream, int cmpId) {
		byte[] gzippedRawBinaryData = Utils.gzipInputStream(instream);

		// empty data goes to the varchar column, anything else to the blob column
		boolean useVarcharForBitDataColumn = gzippedRawBinaryData.length <= 0; 

		GenDocDblDocBlob genDblRow =
			new GenDocDblDocBlob(cmpId, m_nDocId, 
				 useVarcharForBitDataColumn ? null : gzippedRawBinaryData,
				 useVarcharForBitDataColumn ? gzippedRawBinaryData: null
			);
		GenDocDblDocBlobTable.insertAll(localContext, genDblRow);
	}

	/**
	 * Encodes with the charset attribute or the default, so the bytes match the encoding the
	 * readers decode with.
	 */
	public void setContent(String sContent) throws AustinException {	
		String encoding = StringUtils.checkString(getAttribute(DocAttrsEnum.CHARSET_ENUM.db), Const.CHARSET_VALUE);		
		byte[] content;
		try {
			content = sContent.getBytes(encoding);
		} catch (UnsupportedEncodingException e) {
				throw new AustinException(e);
		}
		InputStream instream = new ByteArrayInputStream(content);
		setContent(instream);
		try {
			instream.close();
		} catch (IOException e) {
			throw new AustinException(e);
		}
	}

	public PrintWriter getWriter() throws AustinException {
		try {
			return new DocWriter(m_ctx, this);
		} catch (IOException e) {
			throw new AustinException("coundn't create writer", e);
		}
	}

	/**
	 * Attribute lookup failures are swallowed so toString does not throw because of them.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		
		sb.append("ID=[");	sb.append(m_nDocId);	sb.append("]\n");
		sb.append("PATH=[");	sb.append(m_sPath);	sb.append("]\n");
		try {
			sb.append("ATTRS=[");	sb.append(getAttributes());	sb.append("]\n");
		} catch (Exception e) { }
		return sb.toString();
	}
	
	/**
	 * Removes blob, hierarchy and attribute rows by id through localContext, then fetched-file
	 * rows by store path; no transaction is opened here.
	 */
	protected void delete() throws AustinException {		
				
			GenDocDblDocBlobTable.delById(localContext, m_ctx.getCompanyId(), m_nDocId);
			GenDocDhiDocHierarchyTable.delById(localContext, m_ctx.getCompanyId(), m_nDocId);
			GenDocDoaDocAttributesTable.delById(localContext, m_ctx.getCompanyId(), m_nDocId);
			// an entry may also exist in the fetched files table, so it is deleted too
			GenCtgFtfFetchedFilesTable.delByDocStorePath( localContext, m_ctx.getCompanyId(), m_sPath);
	}
	
	public Date getLastModifiedTimeStamp() throws AustinException {
		String sLastModified = getAttribute(DocAttrsEnum.LAST_MODIFIED_TIMESTAMP_ENUM);
		return m_ctx.getDateContext().parseDateTimeWithSeconds(sLastModified);
	}
	
	//This function preserves the time of a Date
	public long getLastModifiedTimeStampMs() throws AustinException {
		// Returns -1 (NO_FILE_SYSTEM_DATE) when no date is available.
		Date dLastModified = getLastModifiedTimeStamp();

		if(dLastModified == null)
			return NO_FILE_SYSTEM_DATE;

		return dLastModified.getTime();
	}
	
	
	/**
	 * Sentinel shared by the getter and writeLastModifiedTimeStampAndUser, where it selects the
	 * current time.
	 */
	private static final long NO_FILE_SYSTEM_DATE = -1;

	/**
	 * Writes the timestamp and the current username as two separate attribute rows.
	 */
	protected void writeLastModifiedTimeStampAndUser(long dateLastModified) throws AustinException {
		
		// the default value is now (could be overriden with the real date asof which the data is written)
		Date d = (dateLastModified != NO_FILE_SYSTEM_DATE) ? new Date(dateLastModified) : new Date();
		String sLastModified = m_ctx.getDateContext().formatDateTimeWithSeconds(d);
		setAttribute(DocAttrsEnum.LAST_MODIFIED_TIMESTAMP_ENUM, sLastModified);
		
		String sUserName = m_ctx.getSecurityContext().getUsername();
		setAttribute(DocAttrsEnum.LAST_MODIFIED_USERNAME_ENUM, sUserName);
		
	}
	
	/**
	 * Overrides any timestamp or compressed value the caller supplied; compressed defaults to
	 * false when unset and is stored as "true" or "false".
	 */
	protected void addSystemAttribues(HashMap hmAttrs) throws AustinException {
		
		String sLastModified = m_ctx.getDateContext().formatDateTimeWithSeconds(new Date());
		hmAttrs.put(DocAttrsEnum.LAST_MODIFIED_TIMESTAMP_ENUM.db, sLastModified);
		
		boolean bGZip = StringUtils.checkBoolean(getAttribute(DocAttrsEnum.COMPRESSED_ENUM), false);
		hmAttrs.put(DocAttrsEnum.COMPRESSED_ENUM.db, bGZip + "");

	}
	
	/**
	 * Example: "-op=get -store_path=/b" prints the entry's toString. Any extra -key=value pairs
	 * become attributes, which only the set operation uses.
	 */
	public static void main(String argv[]) {
		
		// process command line options
		if (argv.length < 1 || "--help".equals(argv[0])) {
			// printUsage exits the JVM, so nothing after it runs.
			printUsage(0);
		}
		
		HashMap hmParameters = TestUtils.parseInputParameters(argv);
		
		AustinContext ctx = new AustinContext();
		ctx.getSecurityContext().setCompanyId(1);
		
		ctx.getDBContext().useTransaction();
		try {
			// Falls back to a built-in company code when none is given.
			String sCompanyCode = StringUtils.checkString((String)hmParameters.get("company_code"), "trigo");
			boolean bSucc = ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode);
			if ( !bSucc) {
				System.err.println("--- Unknown company code <" + sCompanyCode + ">");
			} else {
	
				String sLocalPath = StringUtils.checkString((String)hmParameters.get("local_path"), "");
				String sStorePath = StringUtils.checkString((String)hmParameters.get("store_path"), "/b");
				String sOp = StringUtils.checkString((String)hmParameters.get("op"), "get");
				HashMap hmAttrs = new HashMap();
				IDoc doc = null;
				
				// the other parameters are attributes for individual op
				Iterator it = hmParameters.entrySet().iterator();
				while ( it.hasNext() ) {
	                Map.Entry entry = (Map.Entry)it.next();
	                String key = (String)entry.getKey();
	                Object value = entry.getValue();
	                // Control keys are left out of the attribute map; username and password are
	                // not read anywhere else here.
	                if ( "op".equals(key)
	                    || "store_path".equals(key) 
	                    || "local_path".equals(key) 
	                	|| "username".equals(key) 
	                	|| "password".equals(key) 
						|| "company_code".equals(key) )
	                    continue;
	                hmAttrs.put(key, value);
	            }
				
				if ("set".equals(sOp)) {
					// bFailIfExist is false, so an existing entry is reused and its attributes
					// replaced; the upload runs only when local_path is given.
					doc = ctx.getDocStoreMgr().create(sStorePath, false);
					doc.setAttributes(hmAttrs);
					if ( !"".equals(sLocalPath) )
						ctx.getDocStoreMgr().upload(sLocalPath, sStorePath);
				} else if ("get".equals(sOp)) {
					doc = ctx.getDocStoreMgr().get(sStorePath);
					System.out.println(doc);
				} else if ("getcontent".equals(sOp)) {
					doc = ctx.getDocStoreMgr().get(sStorePath);
					System.out.println(doc.getContent());
				} else if ("setcontent".equals(sOp)) {
					 doc = ctx.getDocStoreMgr().get(sStorePath);
					 ctx.getDocStoreMgr().upload(sLocalPath, sStorePath);
				}
			}
			ctx.getDBContext().commit();
		}	
		catch(Exception e) {
			ctx.getDBContext().rollback();
            e.printStackTrace();
		} finally {
			ctx.getDBContext().cleanUp();
			// Exits with status 0 on success and on failure alike.
			System.exit(0);
		}
	}
	
	public static void printUsage(int nReturnCode) {
        System.out.println("Usage:\n"
            + "-op=get|set -local_path=ppp -store_path=qqq -company_code=zzz -attr1=value1 -attr2=value2 etc\n"
            + "-op=getcontent -store_path=qqq -company_code=zzz\n"
            + "-op=setcontent -local_path=ppp -store_path=qqq -company_code=zzz\n"
            + "--help");
        System.exit(nReturnCode);
    }

	/**
	 * Returns the flag fixed when the object was built.
	 */
	public boolean isSystemDoc() throws AustinException {
		return m_systemDoc;
	} 
}
