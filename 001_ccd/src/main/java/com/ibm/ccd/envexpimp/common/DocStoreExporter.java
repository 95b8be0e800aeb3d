/*
 * Builds the DocStore export for the paths listed under the container's current type. A lone "*"
 * entry exports every file under "/" with that entry's action mode. Otherwise each entry is
 * resolved first as a document and then as a folder subtree, and the folder's files inherit its
 * mode. The collected paths and modes go to DocDownloader.writeXML as two parallel arrays, along
 * with the DOCSTORE/FILES directory and the DOCSTORE/DOCSTORE.xml descriptor path. The returned
 * list holds only the descriptor path, or is null if anything throws. main only prepares a context
 * for a given company code.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.docstore.util.DocDownloader;
import com.ibm.ccd.envexpimp.interfaces.IEnvExporter;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * This is the extension of ExportImport util which is responsible for the getting the requested
 * files from the DocStore. Takes a list of files and folders and writes them out with a DOCSTORE.xml descriptor.
 */
public class DocStoreExporter
	implements IEnvExporter
{
	public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. " +
		"Copyright Examplesoft Corp. 2000, 2007 - All Rights Reserved. " +
		"US Government Users Restricted Rights - " +
		"Use, duplication or disclosure restricted by GSA ADP Schedule " +
		"Contract with Examplesoft Corp.";


	/**
	 * Each instance gets its own logger instance field.
	 */
	private Logger logger = Logger.getLogger( DocStoreExporter.class.getName() );
	private ExportImportLogger expimpLogger;

	// XPATHS
	private static final String XPATH_DOC				= "Doc";
	private static final String XPATH_DOC_TYPE			= "type";
	private static final String XPATH_DOC_LOCALPATH		= "LocalPath";	
	private static final String XPATH_DOC_ACTION	    = "Action";
	private static final String XPATH_DOC_CONTENT		= "Content";    // document content
	private static final String XPATH_DOC_STOREPATH		= "StorePath";	// folder or document
	private static final String XPATH_DOC_ATTRIBS		= "Attribs";
	private static final String XPATH_DOC_ATTRIB		= "Attrib";
	private static final String XPATH_DOC_ATTRIB_NAME	= "name";
	private static final String XPATH_DOC_ATTRIB_VALUE	= "value";

    /**
     * @param ctx
     * @param envObjList - container holding the doc store files and folders to export
     * @param sLocalFilePath - Local file path (on the disk)
     * @return List of xml full file names which are exported.
     * @throws AustinException
     */
    public List exportEnv( AustinContext ctx,
                                  EnvObjectContainer envObjList,
                                  final String sLocalFilePath, ExportImportLogger expLogger)
	throws AustinException
    {
		// These two arrays are parallel: the mode at index i applies to the path at index i.
		String[] sAllfilesFromRoot =null;		
		String[] sAllfilesFromRootActionModes =null;		
		expimpLogger = expLogger;
		ArrayList alReturnValue = new ArrayList(); 
		try
		{			
			String sXMLfileNameWithPath = StringUtils.concatPath( sLocalFilePath, "DOCSTORE/DOCSTORE.xml" );
			String sActionMode = null;
			// The descriptor path is added before any work. The list is returned only when no
			// exception is thrown.
			alReturnValue.add(sXMLfileNameWithPath);
			String sDocFilePath = StringUtils.concatPath(sLocalFilePath,"/DOCSTORE/FILES");
			
			// launch start message
            expimpLogger.logStartAction( ctx, ctx.getMessage( ResourceList.ENVEXPIMP_INFO_EXPORT_OF_DOCSTORE ) );
			
			//Get the list of files and folders	
	        String currentType = envObjList.getCurrentType();			
            List docList = envObjList.getObjList( currentType );
            // "*" counts as export-all only when it is the sole entry. With ["*", "/scripts/"],
            // every entry, "*" included, goes through the per-path branch below.
            if(docList.size() == 1 && ObjNameAndActionMode.contains(docList, "*"))
            {	      
				DocDownloader docStore = new DocDownloader( ctx );
	    	
				docStore.toggleExportImport( expimpLogger );
				// Every file under the root becomes a separate entry.
				sAllfilesFromRoot = docStore.getFileListUnderSubTree( "/" );
				sActionMode = ObjNameAndActionMode.getActionModeForObjectName(docList,  "*" );
				if(sAllfilesFromRoot != null)
					sAllfilesFromRootActionModes = new String[sAllfilesFromRoot.length];

				// Every file gets the one mode taken from the "*" entry.
				for(int j=0; j<sAllfilesFromRoot.length;j++)
				{
					sAllfilesFromRootActionModes[j]=sActionMode;					
				}
	    	
				// The whole root listing goes out in a single writeXML call.
				docStore.writeXML(sDocFilePath, sXMLfileNameWithPath, sAllfilesFromRoot,sAllfilesFromRootActionModes);
            	expimpLogger.logSuccessEndAction( ctx, ctx.getMessage(ResourceList.ENVEXPIMP_INFO_EXPORT_OF_DOCSTORE ) );
            }
            else
            {	            
	            // These two lists grow together, one path and one mode per add, to keep indexes
	            // paired.
	            ArrayList alallFiles = new ArrayList();
	            ArrayList alallFileModes = new ArrayList();
	            
	            Iterator i = docList.iterator();            
	            while( i.hasNext() )
	            {
					ObjNameAndActionMode objDocStore = ( ObjNameAndActionMode )i.next();
	                String sFileOrDir = (String)objDocStore.getObjName() ;
	                sActionMode =  objDocStore.getActionMode() ;
	                IDoc file = null;
	                String[] dir = null;
	                // A trailing slash marks a folder, so it is stripped before lookup. For
	                // example, "/scripts/" is checked as "/scripts".
	                String sChecking = sFileOrDir;
	                
	                //If the supplied name ends with "/", assume that  it is a folder and so get all the files in it.
	                //For folder names, remove the trailing "/" character before checking if it a file
	                if(sFileOrDir.endsWith("/"))
	                	sChecking = sFileOrDir.substring(0,sFileOrDir.length() - 1);

	                try
					{
	                   // Trying the name as a document first means a path that names a document is
	                   // never expanded as a folder.
	                   file = ctx.getDocStoreMgr().get( sChecking );	                   	                	
					}
					catch ( AustinException e )
					{
					    logger.error(new StringBuffer().append("ERROR: File [").append( sChecking ).append("] not found in Doc Store").toString(), e);
					}
					
					// A null document falls back to a subtree lookup. Lookup errors are only
					// logged, so a missing path leaves both file and dir null.
					if( file == null )
					{
						try
						{
						   dir = ctx.getDocStoreMgr().getSubTree(sChecking);
						}
						catch ( AustinException e )
						{
						    logger.error(new StringBuffer().append("ERROR: Directory [").append( sChecking ).append("] not found in Doc Store").toString(), e);
						}
						// An unknown or empty path is reported as an info message and skipped, so
						// one bad entry does not stop the export.
						if(dir == null || dir.length == 0)
						{
							expimpLogger.logInfo( ctx, ctx.getMessage(ResourceList.ENVEXPIMP_INFO_IS_NOT_A_VALID_PATH, new Object[]
                                { sChecking } ) );
				            continue;
						}
						// Each file in the subtree gets the folder entry's mode.
						for(int k = 0; k < dir.length; k++)
						{	    		
							alallFiles.add(dir[k]);
							alallFileModes.add(sActionMode);
						}
	    			}
	    			else
	    			{
	    				// A document path is added exactly as it appeared in the request.
	    				alallFiles.add(sFileOrDir);
	    				alallFileModes.add(sActionMode);
				    }	                
	            }
				DocDownloader docStore = new DocDownloader( ctx );	    	
				docStore.toggleExportImport( expimpLogger );
				
				// Copying both lists in the same order turns them into parallel arrays for
				// writeXML.
				sAllfilesFromRoot = new String[alallFiles.size()];
				sAllfilesFromRootActionModes = new String[alallFiles.size()];
				System.arraycopy( alallFiles.toArray(), 0, sAllfilesFromRoot, 0, alallFiles.size() );
				System.arraycopy( alallFileModes.toArray(), 0, sAllfilesFromRootActionModes, 0, alallFileModes.size() );
				
				docStore.writeXML(sDocFilePath, sXMLfileNameWithPath, sAllfilesFromRoot,sAllfilesFromRootActionModes);
            	expimpLogger.logSuccessEndAction( ctx, ctx.getMessage(ResourceList.ENVEXPIMP_INFO_EXPORT_OF_DOCSTORE ) ); 
            	ArrayList arrFiles = new ArrayList();
            	for( int k = 0; k < sAllfilesFromRoot.length; k++)
            		arrFiles.add(sAllfilesFromRoot[k]);

            }
            
		} catch( Exception e )
		{
			expimpLogger.logError( ctx,
				ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_EXPORTING_DOCSTORE) );
			logger.error ( "ERROR exporting the files from the DocStore" , e );
			return null;
		}
		return alReturnValue;
    }
    
    static public void main(String[] argv)
    {
	// At least one argument is required. Without it, a usage hint is printed and the JVM exits.
	if (argv.length < 1)
	{
	    System.out.println(" --companycode=somethings & path is set in the code ");
	    System.exit(0);
	}    
	HashMap hmParameters = TestUtils.parseInputParameters(argv);    
	String sCompanyCode = (String)hmParameters.get("companycode");
	
	AustinContext ctx = null;	
	try 
	{
	    ctx = AustinContext.getInitializedContext("trigo","Admin");
	    ctx.getDBContext().useTransaction();	    
	    // The effective company is set from the --companycode argument. If that fails, the
	    // exception path rolls back.
	    boolean bSucc = ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode);

	    if(!bSucc)
	    {
		System.out.println("--- Unknown company code <" + sCompanyCode +">");
		throw new AustinException("ctx.getSecurityContext.setEffCmpUsingCode failed");
	    }

	    //DC export.	    
	    ArrayList  alEntities = new ArrayList();
	    alEntities.add("/scripts");
	    HashMap hmEntities = new HashMap();
            // The DocStore key maps to the single path "/scripts".
            hmEntities.put("DocStore", alEntities);   

	} 
	catch (Exception ex) 
	{
	    // On any failure the context's work is rolled back and the stack trace is printed.
	    ctx.getDBContext().rollback();
	    ex.printStackTrace(System.err);
	}
	finally 
	{
	    // The finally block cleans up the database context and exits the JVM, whether or not the
	    // run succeeded.
	    ctx.getDBContext().cleanUp();
	    System.exit(0);
	}
    }

	/**
	 * The DocStore export declares no dependent objects.
	 */
	public List getDependentsForExport(AustinContext ctx, String sObjType, Object sACGName)
	{
		return null;
	}	
}
