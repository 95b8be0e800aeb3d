/*
 * Imports relationship data for catalogs and category trees, or extracts a zip archive, depending
 * on the command-line parameters. main requires a company code and builds the context from it,
 * then branches. With action "unzip" it copies the zip into the temporary folder and extracts it
 * there. Otherwise it reads the XML control file into a map keyed by entry data file path, walks
 * the '|' separated csvFilePaths list, and for each path found in the map uploads the file to the
 * doc store and passes it to importCatalog or importCategoryTree. Both helpers call DataImporter
 * with a fixed script and report failures without rethrowing them.
 */
package com.ibm.ccd.content.impexp;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.enums.gen.FeedTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.AustinTokenizer;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.FileUtils;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.connectivity.common.DataImporter;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.envexpimp.common.AbstractExporterImporter;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
  Imports catalog or category tree relationship data from flat files.
  
  With action "unzip" the given zip file is copied into a temporary folder and
  extracted there. Otherwise each file in the '|' separated csvFilePaths list that
  is also listed in the XML control file is uploaded to the doc store and imported
  into its catalog or category tree.

****************************************************************************************************/
public class ImportRelationshipsFor53 {

	public static final String copyright = 
		"Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	private static String m_input_directory;
	/**
	 * Set from --control_file only in the import branch; the control file is read with m_encoding,
	 * which defaults to Const.CHARSET_VALUE when --encoding is absent.
	 */
	private static String m_control_file_path;
	private static String m_encoding;

	
	/**
	 Prints usage information
	**/
	public static void printUsage() {
		System.out.println("Usage: For importing RelationShip Content" +
		                              "$JAVA_RT com.ibm.ccd.content.impexp.ImportRelationships \n"
			+ "--company_code=xxx\n"
			+ "--control_file=yyyy\n"
			+ "--csvFilePaths=zzzzz\n"
			+ "[--encoding=www]\n"
			+ "--help"+
			
			"Usage: For extracting the files into suppliers directory" +
		    "$JAVA_RT com.ibm.ccd.content.impexp.ImportRelationships \n"
		    + " --company_code=xxx \n"
		    + " --zipfilepath=yyy\n"
		    + " --tempFolder=zzz"
			);
	}


	/**
	 This is the starter method on the command line
	 @param args Values of the input parameters
	**/
	public static void main(String[] args) throws AustinException {
		// Stays null only if the company check exits; every branch after that check can rely on it
		// being initialized.
		AustinContext ctx = null;
	
		// (1) Read the input parameters
		HashMap hmParameters = TestUtils.parseInputParameters(args);
		
		// Only the exact value "unzip" selects extraction; any other value, including an empty
		// one, runs the relationship import.
		String action = StringUtils.checkString( (String)hmParameters.get("action"), "");
		String companyCode = StringUtils.checkString( (String)hmParameters.get("company_code"), "");
		String sZipFilePath = StringUtils.checkString( (String)hmParameters.get("zipfilepath"), "");
		String m_dir =  StringUtils.checkString( (String)hmParameters.get("tempfolder"), "");
		
		// System.exit stops here, so no later code runs without a context.
		if (companyCode.equals("")) {
			System.err.println("FAILED: Company code not specified");
			printUsage();
			System.exit(0);
		} else {
			// Any exception while building the context is reported as an unknown company code.
			try {
				ctx = AustinContext.getInitializedContext(companyCode, "Admin");
			} catch (Exception e){
				System.err.println("--- Unknown company code <" + companyCode + ">");
				System.exit(0);
			}
		}

		// Both the zip path and the folder are required, so the else-if branch below always sees
		// two non-empty values.
		if (action.equals("unzip") &&
				(sZipFilePath.equals("") || m_dir.equals(""))) {
			System.err.println("FAILED: zipfile path or Temporary directory is not specified");
			printUsage();
			System.exit(0);
		} else if (action.equals("unzip")) {
			
			
			// Creates the temporary folder and any missing parents before the copy writes into it.
			if (!StringUtils.isEmpty(m_dir)) {
				File ff = new File(m_dir);
				ff.mkdirs();
			}

			// Keeps only the file name. For "/data/in/rel.zip", lastIndexOf gives 8, so nIndex is
			// 9 and the name is "rel.zip". With no '/', -1 + 1 gives 0 and the whole path is kept.
			int nIndex = sZipFilePath.lastIndexOf("/") + 1;

			String sFilePath = StringUtils.concatPath(m_dir, sZipFilePath.substring(nIndex));
			// The copy inside the temporary folder is the one that is unzipped, so the extracted
			// files land beside it.
			FileUtils.copyFile(sZipFilePath, sFilePath);
			try {
				// An IOException is only printed; this branch then returns normally instead of
				// calling System.exit like the import branch.
				FileUtils.unzip(sFilePath,m_dir);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			return;
		} else {
		/*******************************************************************************
		 * 1. Read the control file
		 * 2. Load each listed file with aggregated RELATIONSHIP data into the doc store
		 * 3. Run the import for each file 
		 ******************************************************************************/
			m_control_file_path = StringUtils.checkString( (String)hmParameters.get("control_file"), "");
			AustinTokenizer token = null;
			
			String m_CSVFileXML = StringUtils.checkString( (String)hmParameters.get("csvFilePaths"), "");
		    // Splits csvFilePaths on '|'; "a.csv|b.csv" gives two tokens, and each token must
		    // match an EntryDataFilePath in the control file.
		    token = new AustinTokenizer( m_CSVFileXML,'|');
		    int csvCount = token.countTokens();
			// The control file is checked after the tokens are counted, but before any file is
			// opened.
			if(StringUtils.isEmpty(m_control_file_path)) {
				System.err.println("FAILED control file path not specified");
				printUsage();
				System.exit(0);
			}
			m_encoding = StringUtils.checkString((String)hmParameters.get("encoding"), Const.CHARSET_VALUE);
			int exitStatus = 0;
			try {
				// (1). Open the control file and process each entry
				ICatalog ctg;
				ICategoryTree ctr;
				
				// With no CSV paths, the control file is never opened, and the exit status is
				// still 1.
				if(csvCount > 0){
				AustinNode cn;
				String sType;
				String sName;
				String sFilePath;
				String sEncoding;
				String docstorePath;
				IDoc doc;
				
				// Keyed by EntryDataFilePath; if two containers name the same path, the later
				// entry replaces the earlier one.
				HashMap hmContainers = new HashMap();
				BufferedReader reader = new BufferedReader( new AustinReader(m_control_file_path, m_encoding) );
				
                // Read from the XML file
                AustinNode root = new AustinNode( XMLUtils.read(reader, false).getDocumentElement() );
                AustinNode[] containers = root.getNodes("Container", false);

                if (null != containers) {
                        // prepare the Hash Map and then to process file.
                        for(int i= 0; i < containers.length; i++){
                                cn = containers[i];
                                sType = cn.getValue("ContainerType");
                                sName = AbstractExporterImporter.readHierarchyAttribute( cn.getNode("ContainerName"));
                                sFilePath = cn.getValue("EntryDataFilePath");
                                sEncoding = cn.getValue("Encoding");

                    docstorePath = DirectoriesEnum.AGGREGATED_FILES_SUBDIR_ENUM.db
                                                        + StringUtils.getNameFromPath(sFilePath);

                    ContainerVO containerVO;
                    containerVO = new ContainerVO(sType,sName,sEncoding,sFilePath);
                    hmContainers.put(sFilePath,containerVO);
                           }

                      // The order of the tokens sets the order of the imports. A token with no
                      // matching control file entry is skipped without a message.
                      while (token.hasMoreTokens()) {
                         String csvFilePath = token.nextToken();
                    ContainerVO containerVO = (ContainerVO)hmContainers.get(csvFilePath);

                    if(containerVO != null){
                        // store the document in the doc store
                        docstorePath = DirectoriesEnum.AGGREGATED_FILES_SUBDIR_ENUM.db
                                                   + StringUtils.getNameFromPath(containerVO.filePath);

                        // The source path is the entry path with "." prepended, so "/sup/rel.csv"
                        // is read from "./sup/rel.csv", relative to the working directory. The doc
                        // store path keeps only the file name under the aggregated files
                        // subdirectory.
                        doc = ctx.getDocStoreMgr().upload(new StringBuffer().append(".").append(containerVO.filePath).toString(), docstorePath, containerVO.encoding);
                    HashMap hmAttribs = new HashMap();
                    // Records the entry's encoding on the stored document as its charset
                    // attribute.
                    hmAttribs.put(DocAttrsEnum.CHARSET_ENUM.db,containerVO.encoding);
                    doc.setAttributes(hmAttribs);
                    System.out.println("+++ Loaded document <" + csvFilePath + "> to <" + docstorePath + ">");

                    // NOTE: ASSUMES THAT USER ENTERED CORRECT INFORMATION IN THE CONTROL FILE FOR
                    // CONTAINERS TO IMPORT.
                    try {
                        // register the thread with the proper user.
                        FuzaoThread.registerThreadWithPool("ImportRelationships", "system", true);

                        // The control file gives the type as a string, so it is compared with each
                        // enum's db value. Entries of any other type are uploaded but not
                        // imported.
                        if (ContainerTypeEnum.CATALOG_ENUM.db.equals(containerVO.containerType)) {
                        	ctg = ctx.getCatalogMgr().getCatalogByName(containerVO.containerName);
                        	importCatalog(ctx, ctg, docstorePath, containerVO.encoding);
                        } else if (ContainerTypeEnum.CATEGORY_TREE_ENUM.db.equals(containerVO.containerType)) {
                        	ctr = ctx.getCatalogMgr().getCategoryTreeByName(containerVO.containerName);
                        	importCategoryTree(ctx, ctr, docstorePath, containerVO.encoding);
                        }

                    } finally {
                        // use the clean up functions properly
                        ctx.getDBContext().cleanUp();
                        // The finally block runs for every container, even when an import throws,
                        // so the shared context is released before the next entry reuses it.
                        FuzaoThread.unregisterThread();
                        ctx.cleanUp();
                                }
                            }
                        }

					}

			}else{
               System.out.println("No RelationShip informaton to import");
            }
				// Reached even when individual imports failed, because both helpers catch their
				// own exceptions.
				exitStatus = 1;
			} catch (Exception e) {
				e.printStackTrace();
				exitStatus = 0;
			}
			// Exits with 1 when the control file was processed without an uncaught exception, and
			// 0 otherwise.
			System.exit(exitStatus);		
		}

	}
	
	/*************************************************************************************************//**
	 * Imports relationship data from the flat file for the specified catalog.
	 *****************************************************************************************************/
	private static void importCatalog(AustinContext ctx, ICatalog ctg, String docstorePath, String encoding) {
		try {

			// A new DataImporter is built for each call, using the context that main cleans up
			// after every container.
			DataImporter dimp = new DataImporter(ctx);
	        
			// Runs the catalog relationship script against the catalog and its primary category
			// tree, with no category filter, import version 6 and the item feed type.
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
			// Errors are printed and swallowed, so main goes on with the next listed file.
			e.printStackTrace();
			System.err.println("FAILED to import relationship content into " + (ctg.isLookupTable() ? "lookup table" : "catalog") + " [" + ctg.getName() + "]");
        }
	}
	
	/*************************************************************************************************//**
	 * Imports relationship data from the flat file for the specified category tree.
	 *****************************************************************************************************/
	private static void importCategoryTree(AustinContext ctx, ICategoryTree ctr, String docstorePath, String encoding) {
		try {
			DataImporter dimp = new DataImporter(ctx);

			// Uses the same importCatalog entry point with a null catalog, the category tree, and
			// the category tree feed type, so only the tree receives the relationship data.
			dimp.importCatalog("CONTENT_RELATIONSHIP_IMPORT", 
						DirectoriesEnum.CTR_IMPORT_SCRIPTS_DIR_ENUM.str + "migration_category_tree_content_relationship_import.script", 
						null,
						docstorePath,
						null,
						ctr, 
						null,
						6, 
						"~~~~~",
						FeedTypeEnum.CATEGORY_TREE_FEED_ENUM, 
						null
					);

	        System.out.println("[" + ctr.getName() + "] category tree relationship content imported");
			
		} catch (Exception e) {
			// As with catalogs, a failure is only reported, and processing continues with the next
			// file.
			e.printStackTrace();
			System.err.println("FAILED to import relationship content into category tree [" + ctr.getName() + "]");
        }
	}
	

}
