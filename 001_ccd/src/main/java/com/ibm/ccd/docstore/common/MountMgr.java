/*
 * Runs a background daemon thread that repeatedly mirrors files under configured filesystem mount
 * roots into the document store, company by company. A mount table is read once from
 * docstore_mount.xml into static maps shared by every instance. These maps hold each
 * document-store root's real directory and its compress and inbound flags. Each pass walks every
 * company and switches to its Admin user. It then scans the inbound roots recursively for files
 * changed since a per-company timestamp kept in PersistentMap, creates their documents, and
 * deletes documents whose real file has vanished. Changed script paths are gathered across all
 * companies and reported to the script cache once per pass.
 */
package com.ibm.ccd.docstore.common;

import com.ibm.ccd.admin.util.SvcUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.db.String2DProcessor;
import com.ibm.ccd.common.enums.gen.AdminSvcTypeEnum;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecCmpCompany;
import com.ibm.ccd.common.gendb.GenSecCmpCompanyTable;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.interpreter.engine.ScriptCache;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.FileUtils;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.common.util.PersistentMap;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.io.File;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * This class is used to dynamically bring record entries into Austin
 * as files in filesystem directories change. It uses the configuration file
 * docstore_mount.xml (found in the etc directory) which specifies mount points
 * and attributes on the mount points.<br>
 */
class MountMgr extends FuzaoThread
{
        public static final String copyright = "Licensed Material - Property of IBM , " +
                "5724-I68. \u00A9 Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
                "US Government Users Restricted Rights - Use, duplication or disclosure " +
                "restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * The comparison is case-sensitive, so only the exact text "true", or the fallback given to
	 * checkString, enables the daemon.
	 */
	private static final boolean ENABLE_MOUNTMGR =
		StringUtils.checkString (Configuration.getValue ("enable_mountmgr"), "true").equals ("true");
	private static Logger logger = Logger.getLogger (MountMgr.class.getName());
	protected static final String ATTRIB_STR = "_xml_attr";
	/**
	 * Pause in milliseconds between sync passes, with a fallback of 60*1000 = 60000 ms, one
	 * minute.
	 */
	protected static final int SLEEPING_TIME = StringUtils.checkInt(Configuration.getValue ("mountmgr_daemon_sleep_time"), 60*1000);
	/**
	 * Commit batch size for added and deleted files; with 1, count % 1 is always 0, so each file
	 * is committed in its own transaction.
	 */
	protected static final int COMMIT_SIZE = 1;
	/**
	 * Sorted map from document-store root path to real path, whose text may contain $ variables.
	 * Sorting is what lets getRealPath use headMap to find the closest root. It is null until
	 * readConfiguration first runs.
	 */
	protected static java.util.TreeMap m_tmMnts = null;
    /**
     * Root path to its "yes" or "no" compress flag, matched by prefix in isDirCompressed.
     */
    protected static java.util.Hashtable m_htCompress = null;
    /**
     * Roots that syncFiles scans: mounts whose inbound flag is "yes" (the default) and roots added
     * through appendDocstorePath.
     */
    protected static HashSet m_hsInboundPaths = null;
	/**
	 * Per-company counters, reset before each company's sync and used both for log lines and for
	 * commit batching.
	 */
	private int m_nFilesAdded = 0;
	private int m_nFilesDeleted = 0;
	private static MountMgr m_instance = null;
	private static final String MOUNT_MGR_DATE_LAST_CHECKED = "MOUNT_MGR_DATE_LAST_CHECKED";
	
	/**
	 * Set while a full pass over the companies runs and read through isSyncInProgress; it is
	 * cleared after the company loop, before the script cache is notified.
	 */
	boolean m_syncInProgress = false;

	/**
	 * Only the application-server service starts the singleton daemon, so other services that load
	 * this class never poll the filesystem.
	 */
	public static void startMountMgrDaemonIfAppserver ()
	{
		if (ENABLE_MOUNTMGR &&
			AdminSvcTypeEnum.APPSVR_ENUM.str.equals (SvcUtils.getCurrentSvcType()))
		{
			logger.info ("Starting Mount Manager");

			MountMgr daemon = MountMgr.getInstance();
			daemon.start ();

			logger.info ("Finished starting Mount Manager");
		}
	}


	/**
	 * Registers an extra inbound mount at runtime. The static maps must already exist, so a
	 * MountMgr must have been constructed first, letting readConfiguration run.
	 */
	static void appendDocstorePath (String docPath, String realPath, boolean compressed)
	{
		m_hsInboundPaths.add (docPath);
		m_tmMnts.put( docPath, realPath);
		m_htCompress.put( docPath, compressed ? "yes" : "no"); 
	}
	
	/**
	 * Fills the shared maps once; the null check on m_tmMnts makes later constructions reuse the
	 * first result. A parse failure is logged and keeps whatever mounts were read before it, and
	 * the file is not read again.
	 */
	private static void readConfiguration ()
	{
		if (m_tmMnts != null) return;
		m_tmMnts = new java.util.TreeMap ();
		m_htCompress = new java.util.Hashtable ();
		m_hsInboundPaths = new HashSet ();
		
		try {
			String sMntXML = SvcUtils.findFileInEtc ("docstore_mount.xml");
			AustinReader readerMnts = new AustinReader (sMntXML);
			AustinNode root = new AustinNode (
				XMLUtils.read (readerMnts, false).getDocumentElement());
			// get <mnt> elements
			AustinNode anMnts[] = root.getNodes ("mnt");
			
			for (int i=0; i<anMnts.length; i++)
			{
				String sDocPath = anMnts[i].getValue ("@doc_path");
				String sRealPath = anMnts[i].getValue ("@real_path");
				// compress defaults to "no" and is lowercased so isDirCompressed can compare it
				// exactly with "yes"; inbound defaults to "yes" and is compared case-sensitively.
				String sCompressed = StringUtils.checkString (
					anMnts[i].getValue ("@compress", false), "no");
				String sInbound = StringUtils.checkString (
					anMnts[i].getValue ("@inbound", false), "yes");
				
				m_tmMnts.put (sDocPath, sRealPath);
				m_htCompress.put (sDocPath, sCompressed.toLowerCase());
					
				if (sInbound.equals ("yes"))
				{
					m_hsInboundPaths.add (sDocPath);
				}			
			}
			
		} 
		catch (Exception e) {logger.error ("Failed to read/parse mnts.xml", e);}
	}

	/**
	 * This function returns the real path of the doc_path passed into it.
	 * It takes the greatest mounted doc_path that sorts before the given path;
	 * if that doc_path is a prefix of the given path, the prefix is replaced
	 * by its real_path. If there is no suitable mapping found, it returns an
	 * empty string.
	 */
	protected String getRealPath(AustinContext ctx, String sDocPath){
		// headMap holds only keys strictly below sDocPath. Example: with mount "/a" mapped to
		// "/data/a", "/a/b.txt" sorts after "/a", so lastKey is "/a". That key is a prefix, and
		// the result is "/data/a" + "/b.txt" = "/data/a/b.txt". Variables in the configured real
		// path are not expanded here.
		java.util.SortedMap sm = m_tmMnts.headMap(sDocPath);
	    if (null != sm && sm.size() > 0)
	    {
	    	String sLastKey = (String) sm.lastKey();
	    	// found the desired key, now use it and find the real path
	    	if (sDocPath.indexOf(sLastKey) == 0)
	    	{
	    		String sRealPath = "" + sm.get (sLastKey) + sDocPath.substring (sLastKey.length());
	    		return sRealPath;
	    	}
	    }
	    return "";
	}
	/** Replaces variables in document path in the format
	 * $company_code
	 * $supplier_base_dir
	 * $supplier_ftp_dir
	 */  
	public String expandVariables(AustinContext ctx, String sPath)
		throws AustinException
	{
		// Each placeholder is filled from the effective company. The two directory placeholders
		// are matched with their trailing slash, so the replacement has to supply the separator.
		// Example: with ftp_root_dir "/ftp/" and company code "xyz", "$supplier_ftp_dir/in"
		// becomes "/ftp/xyz/in".
		String sRes = sPath;
		sRes = StringUtils.replaceString( sRes, "$supplier_base_dir/", FileUtils.getDirOffSupplierBase (ctx, ctx.getSecurityContext().getEffCmpId(), null)); 
		sRes = StringUtils.replaceString( sRes, "$supplier_ftp_dir/", Configuration.getValue ("ftp_root_dir")+ctx.getSecurityContext().getEffCmpCode()+"/" ); 
		sRes = StringUtils.replaceString( sRes, "$company_code", ctx.getSecurityContext().getEffCmpCode());
		return sRes;
	}
	// same as expandVariables, but takes the already computed result of
	// FileUtils.getDirOffSupplierBase() as supplierBaseDir
	// this is to avoid excessive calls to FileUtils.getDirOffSupplierBase()
	public String expandVariablesForSync(AustinContext ctx, String sPath, String supplierBaseDir)
		throws AustinException
	{
		// The replacements run in the same order as in expandVariables, so both give the same path
		// for the same supplier base directory.
		String sRes = sPath;
		sRes = StringUtils.replaceString( sRes, "$supplier_base_dir/", supplierBaseDir); 
		sRes = StringUtils.replaceString( sRes, "$supplier_ftp_dir/", Configuration.getValue ("ftp_root_dir")+ctx.getSecurityContext().getEffCmpCode()+"/" ); 
		sRes = StringUtils.replaceString( sRes, "$company_code", ctx.getSecurityContext().getEffCmpCode());
		return sRes;
	}

	/**
	 * Construction loads the shared mount configuration if it is not loaded yet, and marks the
	 * thread as a daemon so it does not keep the JVM alive.
	 */
	protected MountMgr()
	{
		super ("mountmgr_daemon", "system", true);
		readConfiguration();
		this.setDaemon (true);
	}

	public void fuzaoRun()
	{
		run();
	} 

	public void run ()
	{
		// The poll loop works in one fresh context that starts on company 1; each pass sets the
		// effective company itself.
		AustinContext ctx = new AustinContext();
		ctx.getSecurityContext().setCompanyId(1);
		// i numbers the passes and appears only in log lines.
		int i = 0;

		try {
			while (true)
			{
			    // An error in one pass is logged and the loop goes on; the perf timer begun inside
			    // the pass is always closed.
			    try {
				syncFilesFromFileSystemToDB (ctx, i);
			    }

			    catch (Exception e) 
			    {
					logger.error ("Error in Mount Manager", e);
					e.printStackTrace();
			    }
			    finally
			    {
				ctx.getPerfLog().end ("MountMgr");
			    }
	
				// An interrupt during the sleep leaves the loop and so ends the daemon thread.
				Thread.sleep(SLEEPING_TIME);
	
				i++;
			}
		}
		catch (InterruptedException ex)
		{
			logger.warn ("Poll time disturbed" + ex); 
		}
	}

	void syncFilesFromFileSystemToDB(AustinContext ctx, int i)
	{
		m_syncInProgress = true;
		AustinContext dateLastUpdatedLockContext = null;
		try
		{
			// A separate transactional context stays open for the whole pass, is committed after
			// all companies, and is cleaned up in finally even when an exception escapes.
			dateLastUpdatedLockContext = new AustinContext();
			dateLastUpdatedLockContext.getDBContext().useTransaction();
			
			ctx.getPerfLog().reset ();
		    ctx.getPerfLog().begin("MountMgr");
			
			GenSecCmpCompany[] aGenCmpRows = GenSecCmpCompanyTable.getAll(ctx);
			
			StringBuffer scriptFilesUpdated = new StringBuffer();

			for (int j = 0; j < aGenCmpRows.length; j++)
			{
				GenSecCmpCompany cmpRow = aGenCmpRows[j];
				String companyCode = cmpRow.getCompanyCode();
				int companyId = cmpRow.getCompanyId();
				
				logger.info("[Sync #: " + i + "] [" + companyCode + "] [Starting Sync]");
	
	    		m_nFilesAdded = 0;
				m_nFilesDeleted = 0;
					
				ctx.getPerfLog().begin("MountMgr::" + companyCode);

				// Each company runs in its own transaction on ctx; a failure rolls back that
				// company's uncommitted work and the loop moves on to the next company.
				ctx.getDBContext().useTransaction();
	
				try 
				{
					// Set the company context
					ctx.getSecurityContext().setEffCmpUsingCode(companyCode);
	
					// The sync runs as the company's Admin user; a company without one is skipped,
					// and its context is only cleaned up.
					GenSecScuUser genUser = GenSecScuUserTable.getByUserCompany (ctx, "Admin", companyId);
					if (genUser != null)
					{
						ctx.getSecurityContext().getUserData(genUser.getUserId(), genUser.getCompanyId());
					
						// Additions run before deletions, and scriptFilesUpdated keeps growing
						// across all companies.
						syncFiles(ctx, companyId, scriptFilesUpdated);
					
						syncDeletedFiles(ctx);
					
						ctx.getDBContext().commit();
					}
				} 
				catch (Exception e)
				{
					ctx.getDBContext().rollback();
					logger.error("Error in Mount Manager", e);
					e.printStackTrace();
				}
				finally
				{
					ctx.getPerfLog().end("MountMgr::" + companyCode);
					ctx.getDBContext().cleanUp();
				}
				
				logger.info("[Sync #: " + i + "] [" + companyCode + "] [# Files Added/Updated = " + m_nFilesAdded + "]");
				logger.info("[Sync #: " + i + "] [" + companyCode + "] [# Files Deleted       = " + m_nFilesDeleted + "]");
				logger.info("[Sync #: " + i + "] [" + companyCode + "] [Completing Sync]");
			}
			
			m_syncInProgress = false;
			
			// Script changes from every company reach the script cache in a single call after the
			// loop.
			if (scriptFilesUpdated.length() > 0){
				ScriptCache.getInstance().incrementScriptCacheVersion(ctx, scriptFilesUpdated.toString(), true);
			}
			
			dateLastUpdatedLockContext.getDBContext().commit();
		}
		finally
		{
			if (dateLastUpdatedLockContext != null)
			{
				dateLastUpdatedLockContext.cleanUp(true);	
			}
		}
	}
	
	private Object updateLastUpdatedDate(AustinContext dateLastUpdatedLockContext,
										 long dateLastCheck, 
										 int companyId)
	{
	    // Stores the check time as a decimal string under the shared key for this company and
	    // passes back PersistentMap.put's result.
	    Object oldValue = PersistentMap.put(dateLastUpdatedLockContext, MOUNT_MGR_DATE_LAST_CHECKED, dateLastCheck + "", companyId);
		return oldValue;
	}
    
    long getDateLastChecked(AustinContext ctx, int companyId)
    {
        String dateLastCheckedString = PersistentMap.get(ctx, MOUNT_MGR_DATE_LAST_CHECKED, companyId);
        // -1 means the company was never checked, so every file with a non-negative modification
        // time counts as new. A stored value that is not a number makes Long.parseLong throw
        // NumberFormatException.
        if(dateLastCheckedString == null){
            return -1;
        }
        long dateLastChecked = Long.parseLong(dateLastCheckedString);
        return dateLastChecked;
    }
	/**
	 * Command-line entry point that runs a single sync for one company.
	 * @param argv
	 */
	public static void main (String[] argv)
	{
		// Missing arguments or --help print the usage text and exit with status 0.
		if (argv.length < 1 || "--help".equals (argv[0]))
		{
			printUsage(0);
		}

    	HashMap hmParameters = TestUtils.parseInputParameters(argv);
            AustinContext ctx = new AustinContext();
            ctx.getSecurityContext().setCompanyId(1);
            ctx.getDBContext().useTransaction();
	    try 
	    {
		String sCompanyCode = StringUtils.checkString ((String) hmParameters.get ("company_code"), "trigo");
		boolean bSucc = ctx.getSecurityContext().setEffCmpUsingCode (sCompanyCode);
		if (!bSucc)
		{
		    System.err.println ("--- Unknown company code <" + sCompanyCode + ">");
		}
		else
		{
		    int companyId = ctx.getSecurityContext().getCompanyId();	
		    // "sync" is the only operation acted on; any other op only commits an empty
		    // transaction.
		    String sOperation = StringUtils.checkString ((String) hmParameters.get ("op"), "sync");
		    if ("sync".equals (sOperation))
		    {
				// A new instance is built here, so this run shares the static mount configuration
				// but keeps its own counters.
				MountMgr mm = new MountMgr();
				MountMgr.startMountMgrDaemonIfAppserver();
				
				mm.m_nFilesAdded = 0;
				StringBuffer scriptFilesUpdated = new StringBuffer();
				mm.syncFiles (ctx, companyId, scriptFilesUpdated);
				if (scriptFilesUpdated.length() > 0){
					ScriptCache.getInstance().incrementScriptCacheVersion(ctx, scriptFilesUpdated.toString(), true);
				}
				mm.m_nFilesDeleted = 0;
				mm.syncDeletedFiles(ctx);
		    }
		}
		ctx.getDBContext().commit();
	    }
	    catch (Exception e)
	    {
	    	ctx.getDBContext().rollback();
	    	e.printStackTrace();
	    }
	    finally
	    {
	    	ctx.getDBContext().cleanUp();
	    	// Exiting in finally ends the process with status 0 after both success and failure.
	    	System.exit(0);
	    }
	}

	protected void syncDeletedFiles(AustinContext ctx)
		throws AustinException
	{
		ctx.getPerfLog().begin("MountMgr::syncDeletedFiles");
		// Each row pairs a document path with its stored real path, and the real path is expanded
		// before the file check. A row that fails is logged, and the remaining rows are still
		// processed.
		String[][] aasRealFiles = (String[][]) QueryExec.getDocStoreRealFilesQ(ctx, ctx.getCompanyId()).execute (String2DProcessor.inst());
		
		// Computed once per call so that expansion does not repeat the FileUtils lookup for every
		// row.
		String supplierBaseDir = FileUtils.getDirOffSupplierBase (ctx, ctx.getSecurityContext().getEffCmpId(), null);
		
		for (int i = 0; i < aasRealFiles.length; i++)
		{
		   try {
			String sDocPath = aasRealFiles[i][0];
			String sDocRealPath = expandVariablesForSync(ctx, aasRealFiles[i][1], supplierBaseDir);
			
			File f = new File(sDocRealPath);
			if (f.exists() == false)
			{
				m_nFilesDeleted++;
				ctx.getDocStoreMgr().delete(sDocPath);

				// With COMMIT_SIZE 1, each deletion is committed at once and a new transaction
				// begun, so a later failure cannot undo it.
				if (m_nFilesDeleted % COMMIT_SIZE == 0)
				{
					ctx.getDBContext().commit();
					ctx.getDBContext().useTransaction();
				}			
			}
		   }
		   catch (Exception e) 
		    {
				logger.error ("Error in Mount Manager", e);
				e.printStackTrace();
		    }
		
		}
		
		ctx.getPerfLog().end("MountMgr::syncDeletedFiles");
	}
	
	protected int syncFiles ( AustinContext ctx, 
						       int companyId, 
						       StringBuffer scriptFilesUpdated )
		throws AustinException
	{
		ctx.getPerfLog().begin("MountMgr::syncFiles");

		final Collection keys = m_hsInboundPaths;
	    final Map tmMnts = m_tmMnts;
	    
	    int numberFilesUpdated = syncFiles(ctx, companyId, keys, tmMnts, scriptFilesUpdated);
	    
		ctx.getPerfLog().end("MountMgr::syncFiles");
	    
	    return numberFilesUpdated;
	}
	
	private int syncFiles(AustinContext ctx, int companyId, Collection inboundPaths,
						  Map docPathToRealRootPath, StringBuffer scriptFilesUpdated)
	{
	    // The new check time is taken before scanning. A file changed during the scan therefore
	    // still has a later modification time than the stored value on the next pass.
	    long dateLastCheckMs = getDateLastChecked(ctx, companyId);
	    long newDateLastCheckMs = System.currentTimeMillis();
        
        int countFilesSynched = 0;
        
        String supplierBaseDir = FileUtils.getDirOffSupplierBase (ctx, ctx.getSecurityContext().getEffCmpId(), null);
        
	    for (Iterator i = inboundPaths.iterator(); i.hasNext();)
	    {
	    	String sDocRootPath = (String) i.next(); 
	    	// Each root's real path is expanded with the current company's values, so one mount
	    	// can point at a different directory for each company.
	    	String sRealRootPath = expandVariablesForSync(ctx, (String) 
			  docPathToRealRootPath.get(sDocRootPath), supplierBaseDir);
	    	countFilesSynched = _syncFiles(ctx, sDocRootPath, sRealRootPath, 
			                 sRealRootPath, scriptFilesUpdated, dateLastCheckMs, countFilesSynched);
	    }
	    
	    // The timestamp is written through ctx, so it commits or rolls back with the company's
	    // transaction.
	    updateLastUpdatedDate(ctx, newDateLastCheckMs, companyId);
	    
	    return countFilesSynched;
	}
	
	protected int _syncFiles(AustinContext ctx, String sDocRootPath, String sRealRootPath, 
			                 String sRealBasePath, StringBuffer scriptFilesUpdated, long dateLastChecked,
			                 int countFilesSynched)
		throws AustinException
	{
	    String as[] = new File (sRealBasePath).list();
	    
	    // make sure the base path ends with a slash
	    if (!sRealBasePath.endsWith ("/"))
	    {
		sRealBasePath += "/";
	    }
	    // list() gives null when the path is not a readable directory, and then nothing below it
	    // is synced.
	    if (null == as)
	    {
		return countFilesSynched;
	    }
	    // go through the physical files in base path
	    for (int i = 0; i < as.length; i++)
	    {
		String sRealPath = sRealBasePath + as[i]; 
		// Sidecar attribute files are never imported as documents; getFileAttributes reads them
		// instead.
		if (sRealPath.endsWith (ATTRIB_STR)) continue;
		if (new File (sRealPath).isDirectory ())
		{
		    /* dont traverse internal dir since it is used for internal workings of the platform */
                    if (new File(sRealPath).getName().compareTo(DirectoriesEnum.INTERNAL_DIR_NOSYNC_ENUM.str) != 0)
		    {
		    	countFilesSynched = _syncFiles (ctx, sDocRootPath, sRealRootPath,
							sRealPath + "/",
							scriptFilesUpdated, dateLastChecked, countFilesSynched);
		    }
		}
		else
		{
			// Only files modified after the last check are considered; a file is
			// skipped if the docstore copy has the same last modified timestamp,
			// otherwise the docstore copy is (re)created.
		    	long dateLastModified = new File(sRealPath).lastModified();
		    	if (dateLastModified > dateLastChecked)
		    	{
		    		// The document path is the root's document path plus the part after the real
		    		// root. Example: doc root "/scripts", real root "/opt/x/scripts" and file
		    		// "/opt/x/scripts/sub/f.js" give "/scripts" + "/sub/f.js".
		    		String sDocPath = sDocRootPath + sRealPath.substring (sRealRootPath.length());
				        		    		
		    		// Look for the file in the DocStore
		    		IDoc existingDoc = ctx.getDocStoreMgr().get(sDocPath, false); // don't need content of existing doc
		    		if (existingDoc != null)
				    {
		    			long lastModTimeStamp = existingDoc.getLastModifiedTimeStampMs();
		    			// Only an exact timestamp match skips the file; any difference, older or
		    			// newer, recreates the document.
		    			if (lastModTimeStamp == dateLastModified)
		    			{
                            // unchanged since it was stored
		    				continue;
		    			}
				    }
		    		
					m_nFilesAdded++;
					
					// Document paths that begin with "/scripts" are collected, separated by ", ",
					// for the script cache.
					if (sDocPath.indexOf("/scripts") == 0){
						if (scriptFilesUpdated.length() > 0){
							scriptFilesUpdated.append(", ");
						}
						scriptFilesUpdated.append(sDocPath);
					}
					
					// create is used for new and changed files alike; a null result still counts
					// the file as synced.
					IDoc doc = ctx.getDocStoreMgr().create (sDocPath, false); // don't need content
					if (null != doc)
					{
						HashMap hmAttrs = getFileAttributes (ctx, sRealPath);
						hmAttrs.putAll(doc.getAttributes()); // attributes of the doc take precedence
						doc.setAttributes (hmAttrs);
					}
	
					// As with deletions, each file is committed on its own and a fresh transaction
					// is started for the next one.
					if (m_nFilesAdded % COMMIT_SIZE == 0)
					{
						ctx.getDBContext().commit();
						ctx.getDBContext().useTransaction();
						logger.info("Committing added files");
					}
					
					countFilesSynched++;
		    	}
		}
	    }
	    
	    return countFilesSynched;
	}

	static boolean isDirCompressed (String sDocstorePath)
	{
		// Returns the flag of the first root in Hashtable enumeration order that is a string
		// prefix of the path, or false when none matches.
		for (Enumeration e = m_htCompress.keys(); e.hasMoreElements(); )
		{
			String sDocstoreFSRoot = (String) e.nextElement();
			if (sDocstorePath.startsWith (sDocstoreFSRoot))
			{
				return ((String)m_htCompress.get (sDocstoreFSRoot)).equals ("yes");
			}
		}
		return false;
	}
	
	protected static HashMap getFileAttributes (AustinContext ctx, String sRealPath)
	{
		HashMap hm = new HashMap();
		// get file attrs
		File file = new File (sRealPath);
		// The modification time is formatted with seconds using the context's date settings. The
		// sidecar's params/param name/value pairs are added after it, so a sidecar entry with the
		// same attribute name replaces the timestamp. A later duplicate name overwrites an earlier
		// one.
		long lastMod = file.lastModified(); 

		hm.put(DocAttrsEnum.LAST_MODIFIED_TIMESTAMP_ENUM.db,
			ctx.getDateContext().formatDateTimeWithSeconds(new Date(lastMod)));

		try
		{
			String xmlFilename = sRealPath + "_xml_attr";
			File xmlFile = new File (xmlFilename);
			if (xmlFile.exists())
			{
				Document doc = XMLUtils.read (new AustinReader(xmlFilename), false);
				Node nodeRoot = doc.getDocumentElement();
				AustinNode attrXML = new AustinNode(nodeRoot);
				AustinNode[] fAttrs = attrXML.getNodes("params/param", false);

				if ( fAttrs == null )
				{
					fAttrs = new AustinNode[0];
				}

				for (int i = 0; i < fAttrs.length; i++)
				{
					//read as a string property
					String name = fAttrs[i].getValue("@name");
					String value = fAttrs[i].getValue("@value");
					hm.put (name, value);
				}
			}
		}
		catch (Exception e)
		{
			// the attribute file is optional; failures to read it are ignored
		}
		return hm;
	}

	public static void printUsage (int nReturnCode)
	{
		System.out.println ("Usage:\n-op=sync -company_code=xyz\n--help");
        System.exit(nReturnCode);
	}
	
	/**
	 * The lazy creation is guarded by the class lock, so concurrent first callers share a single
	 * daemon.
	 */
	public static synchronized MountMgr getInstance() {
		if (m_instance == null) {
			m_instance = new MountMgr();
		}
		return m_instance;
	}
		
	public boolean isSyncInProgress(){
		return m_syncInProgress;
	}


}
