package com.ibm.ccd.content.impexp;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.enums.gen.FeedTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.connectivity.common.DataImporter;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.envexpimp.common.AbstractExporterImporter;

import java.io.BufferedReader;
import java.util.HashMap;

/**
  Imports catalog relationship data from flat files.
  
  Each container listed in the XML control file names a catalog and the flat file
  holding its relationship data. The file is uploaded to the doc store and then
  imported into the catalog.

****************************************************************************************************/
public class ImportRelationships {

	public static final String copyright = 
		"Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	private static String m_input_directory;
	private static String m_control_file_path;
	private static String m_encoding;

	
	/**
	 Prints usage information
	**/
	public static void printUsage() {
		System.out.println("Usage: $JAVA_RT com.ibm.ccd.content.impexp.ImportRelationships \n"
			+ "--company_code=xxx\n"
			+ "--control_file=zzz\n"
			+ "[--encoding=www]\n"
			+ "--help"
			);
	}


	/**
	 This is the starter method on the command line
	 @param args Values of the input parameters
	**/
	public static void main(String[] args) throws AustinException {
		
		/*******************************************************************************
		 * 1. Read the input parameters and initialize the context
		 * 2. Load each file with aggregated RELATIONSHIP data into the doc store
		 * 3. Run the import for each file 
		 ******************************************************************************/
	
		// (1) Read the input parameters
		HashMap hmParameters = TestUtils.parseInputParameters(args);
		
		String companyCode = StringUtils.checkString( (String)hmParameters.get("company_code"), "");
		m_control_file_path = StringUtils.checkString( (String)hmParameters.get("control_file"), "");
		
		// Without a control file there is nothing to import, so the run stops here with exit
		// status 0, the same status a failed import gets.
		if(StringUtils.isEmpty(m_control_file_path)) {
			System.err.println("FAILED control file path not specified");
			printUsage();
			System.exit(0);
		}
		
		// A per-container encoding is read separately from each Container entry; this one applies
		// only to reading the control file.
		m_encoding = StringUtils.checkString((String)hmParameters.get("encoding"), Const.CHARSET_VALUE);
		
		// (2) Initialize the context
		AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
		
		// A company code that is not recognised ends the run before any file is uploaded. An empty
		// code from the default above also reaches this check.
		if(!ctx.getSecurityContext().setEffCmpUsingCode(companyCode)) {
			System.err.println("FAILED Unknown company code <" + companyCode + ">");
			System.exit(0);
		}

		// Exit status 1 means the whole loop finished, and 0 means an exception escaped. This is
		// the reverse of the usual shell convention, so callers must test for 1.
		int exitStatus = 0;

		try {
			// (1). Open the control file and process each entry
			ICatalog ctg;
			AustinNode cn;
			String sName;
			String sFilePath;
			String sEncoding;
			String docstorePath;
			IDoc doc;
			
			BufferedReader reader = new BufferedReader( new AustinReader(m_control_file_path, m_encoding) );
			
			// Read from the XML file
			AustinNode root = new AustinNode( XMLUtils.read(reader, false).getDocumentElement() );
			// With no Container elements (null), nothing is uploaded and the run still ends with
			// status 1.
			AustinNode[] containers = root.getNodes("Container", false);
			
			if (null != containers) {
				for(int i= 0; i < containers.length; i++){
					cn = containers[i];
					cn.getValue("ContainerType");
					// The catalog name comes from the ContainerName node's hierarchy attribute,
					// not from the node's text value.
					sName = AbstractExporterImporter.readHierarchyAttribute( cn.getNode("ContainerName"));
					sFilePath = cn.getValue("EntryDataFilePath");
					sEncoding = cn.getValue("Encoding");

                    // store the document in the doc store
                    docstorePath = DirectoriesEnum.AGGREGATED_FILES_SUBDIR_ENUM.db + StringUtils.getNameFromPath(sFilePath);
                    // The doc store path keeps only the file name, for example "/in/rel.csv"
                    // becomes the aggregated-files subdir plus "rel.csv". Two entries whose files
                    // share a name therefore upload to the same doc store path.
                    doc = ctx.getDocStoreMgr().upload(sFilePath, docstorePath, sEncoding);
                    // The entry's encoding is recorded as the document charset so that the import
                    // reads the file in the encoding it was uploaded with.
                    HashMap hmAttribs = new HashMap();
                    hmAttribs.put(DocAttrsEnum.CHARSET_ENUM.db,sEncoding);
                    doc.setAttributes(hmAttribs);
                    System.out.println("+++ Loaded document <" + sFilePath + "> to <" + docstorePath + ">");

                    // NOTE: ASSUMES THAT USER ENTERED CORRECT INFORMATION IN THE CONTROL FILE FOR 
                    // CONTAINERS TO IMPORT.
                	ctg = ctx.getCatalogMgr().getCatalogByName(sName);
					
					// The thread is registered for each container and released in the finally
					// block, so each import runs in its own registration even when the import
					// throws.
					try {
						// register the thread with the proper user.
						FuzaoThread.registerThreadWithPool("ImportRelationships", "system", true);
						
				        // Only catalog containers are imported here. Any other container type is
				        // uploaded but skipped.
				        if (ContainerTypeEnum.CATALOG_ENUM == ctg.getContainerType()) {
	                        importCatalog(ctx, ctg, docstorePath, sEncoding);
				        }
					
					} finally {
						// use the clean up functions properly
						ctx.getDBContext().cleanUp();
						// DB cleanup comes before the thread is unregistered, and the context
						// cleanup comes last. Each container goes through this sequence.
						FuzaoThread.unregisterThread();
						ctx.cleanUp();
					}
				}
			}
			exitStatus = 1;
		} catch (Exception e) {
			// An exception from any container stops all containers after it, while containers
			// already imported stay imported.
			e.printStackTrace();
			exitStatus = 0;
		}
		
		// This line prints even when the run failed; only the exit status distinguishes success
		// from failure.
		System.out.println("Import of catalog, category tree, and lookup table content completed");
		System.exit(exitStatus);
	}


	/*************************************************************************************************//**
	 * Imports relationship data from the flat file for the specified catalog.
	 *****************************************************************************************************/
	private static void importCatalog(AustinContext ctx, ICatalog ctg, String docstorePath, String encoding) {
		// Import failures are caught and printed here, so one failed catalog does not stop the
		// loop and does not change the exit status.
		try {

			DataImporter dimp = new DataImporter(ctx);
	        
			// The whole catalog is imported with its primary category tree and no category filter.
			dimp.importCatalog("CONTENT_MIGRATION", 
						DirectoriesEnum.CTG_IMPORT_SCRIPTS_DIR_ENUM.str + "migration_catalog_content_relationship_import.script", 
						null, // no catalog import script need be sent. 
						docstorePath,
						ctg, 
						ctg.getPrimaryCategoryTree(), 
						null, // all categories are to be imported
						6, // import version
						"~~~~~",
						FeedTypeEnum.ITEM_FEED_ENUM, 
						null // no import view
					);

	        System.out.println("[" + ctg.getName() + "] " + (ctg.isLookupTable() ? "lookup table" : "catalog") + " content imported");

		} catch (Exception e) {
			e.printStackTrace();
			System.err.println("FAILED to import into " + (ctg.isLookupTable() ? "lookup table" : "catalog") + " [" + ctg.getName() + "]");
        }
	}

}
