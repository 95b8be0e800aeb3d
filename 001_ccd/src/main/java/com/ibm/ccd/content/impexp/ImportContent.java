/*
 * Loads entry data into catalogs, lookup tables and category trees as listed in an XML control
 * file. For each Container element, main uploads the data file to the docstore, sets its charset
 * attribute and looks up the named container. It then runs a DataImporter import through
 * importCatalog or importCategoryTree. The script paths and input directory are static fields set
 * once in main and read by those methods. Each container's import runs in a registered thread
 * whose DB and context state are cleaned up afterwards.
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
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.FuzaoThread;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.connectivity.common.DataImporter;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.envexpimp.common.AbstractExporterImporter;

import java.io.BufferedReader;
import java.util.HashMap;

public class ImportContent
{
  public static final String copyright = "Licensed Material - Property of Example , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  private static String m_input_directory;
  private static String m_control_file_path;
  private static String m_encoding;
  private static String m_catalog_import_script_path;
  private static String m_category_tree_import_script_path;
  
  public static void printUsage()
  {
    System.out.println( "Usage: $JAVA_RT com.ibm.ccd.content.impexp.ImportContent \n" + "--company_code=xxx\n" + "[--input_directory=yyy without ending /]\n" +
                        "--control_file=zzz\n[--use_input_directory=true/false]\n" + "[--catalog_import_script_path=aaa]\n" + 
                        "[--category_tree_import_script_path=bbb]\n" + "[--encoding=www]\n" + "--help" );
  }

    public static void main( String[] args ) throws AustinException
  {
    HashMap hmParameters = TestUtils.parseInputParameters( args );

    String companyCode = StringUtils.checkString( (String)hmParameters.get( "company_code" ), "" );
    
    m_input_directory = StringUtils.checkString( (String)hmParameters.get( "input_directory" ), "" );
    // A missing or empty input directory stops the run with status 0.
    if (StringUtils.isEmpty( m_input_directory ))
    {
      System.err.println( "FAILED output file path not specified" );
      printUsage();
      System.exit( 0 );
    }

    m_control_file_path = StringUtils.checkString( (String)hmParameters.get( "control_file" ), "" );
    if (StringUtils.isEmpty( m_control_file_path ))
    {
      System.err.println( "FAILED control file path not specified" );
      printUsage();
      System.exit( 0 );
    }

    // Left null when the option is absent; in importCatalog null selects the default migration
    // script under the catalog import scripts directory.
    m_catalog_import_script_path = (String)hmParameters.get( "catalog_import_script_path" );
    
    // Null when absent, which makes importCategoryTree fall back to its default migration script.
    m_category_tree_import_script_path = (String)hmParameters.get( "category_tree_import_script_path" );
    
    // Defaults to Const.CHARSET_VALUE and is used only to read the control file; each container
    // supplies its own Encoding for its data file.
    m_encoding = StringUtils.checkString( (String)hmParameters.get( "encoding" ), Const.CHARSET_VALUE );

    AustinContext ctx = AustinContext.getInitializedContext( "trigo", "trigo_root" );
    if (!ctx.getSecurityContext().setEffCmpUsingCode( companyCode ))
    {
      System.err.println( "FAILED Unknown company code <" + companyCode + ">" );
      System.exit( 0 );
    }

    boolean success = true;

    BufferedReader reader = null;
    try 
    {
      reader = new BufferedReader( new AustinReader( m_control_file_path, m_encoding ) );
      AustinNode root = new AustinNode( XMLUtils.read( reader, false ).getDocumentElement() );
      // Each Container element describes one import: container type, container name, data file
      // path and encoding.
      AustinNode[] containers = root.getNodes( "Container", false );

      if( null != containers )
      {
        for( int i=0; i<containers.length; i++ )
        {
          String sType = containers[i].getValue( "ContainerType" );
          String sName = AbstractExporterImporter.readHierarchyAttribute( containers[i].getNode( "ContainerName" ));
          // The data file path is taken relative to the input directory: directory /data and
          // EntryDataFilePath items.csv give /data/items.csv.
          String sFilePath = (m_input_directory == null) ? containers[i].getValue( "EntryDataFilePath" ) : m_input_directory + "/" + containers[i].getValue( "EntryDataFilePath" );
          String sEncoding = containers[i].getValue( "Encoding" );
  
          // Only the file name is kept under the aggregated files directory, so two data files
          // with the same name map to the same docstore path.
          String docstorePath = DirectoriesEnum.AGGREGATED_FILES_SUBDIR_ENUM.str + StringUtils.getNameFromPath( sFilePath );
  
          // load the aggregated item feed file into the docstore
          IDoc doc = ctx.getDocStoreMgr().upload( sFilePath, docstorePath, sEncoding );
  
          // set the character encoding as provided
          HashMap hmAttribs = new HashMap();
          hmAttribs.put( DocAttrsEnum.CHARSET_ENUM.db, sEncoding );
          doc.setAttributes( hmAttribs );
  
          System.out.println( "+++ Loaded document <" + sFilePath + "> to <" + docstorePath + ">" );
  
          // The container type text is converted through its db name, and the container is found
          // by name and type together.
          IContainer cnt = ctx.getCatalogMgr().getContainerByNameType( sName, ContainerTypeEnum.getEnumFromDbName( sType ));
  
          try 
          {
            // The thread is registered before the import, and the finally block unregisters it and
            // cleans DB and context state after each container, whether or not the import
            // succeeded.
            FuzaoThread.registerThreadWithPool( "ImportContent", "system", true );
    
            // A container that is neither a catalog nor a category tree is uploaded but not
            // imported.
            if (ContainerTypeEnum.CATALOG_ENUM == cnt.getContainerType())   importCatalog( ctx, (ICatalog)cnt, docstorePath, sEncoding );
            if (ContainerTypeEnum.CATEGORY_TREE_ENUM == cnt.getContainerType())   importCategoryTree( ctx, (ICategoryTree)cnt, docstorePath, sEncoding );
          } 
          finally 
          {
            ctx.getDBContext().cleanUp();
            FuzaoThread.unregisterThread();
            ctx.cleanUp();
          }
        }
      }

    }
    catch (Exception e)
    {
      e.printStackTrace();
      // Errors while reading the control file or uploading stop the remaining containers and
      // change the exit status to 0. Failures inside the import methods are caught there and leave
      // success unchanged.
      success = false;
    }

    System.out.println( "Import of catalog, category tree, and lookup table content completed" );
    System.exit( success ? 1 : 0 );
  }

  /**
   * Runs an item-feed import into the catalog and its primary category tree under a job named
   * CONTENT_MIGRATION/ctg/ plus the catalog name, using the given script path or the default one.
   * Errors are printed and swallowed, so the caller continues with the next container.
   */
  private static void importCatalog( AustinContext ctx, ICatalog ctg, String docstorePath, String encoding )
  {
    try
    {
      DataImporter dimp = new DataImporter( ctx );
      
      dimp.importCatalog( 
         "CONTENT_MIGRATION/ctg/" + ctg.getName()
        ,
        null == m_catalog_import_script_path
        ?
        DirectoriesEnum.CTG_IMPORT_SCRIPTS_DIR_ENUM.str + "migration_catalog_content_import.script" 
        :
        m_catalog_import_script_path
        ,
            null
            ,
        docstorePath, ctg, ctg.getPrimaryCategoryTree()
        ,
        null
        ,
        6
        ,
        "~~~~~"
        ,
        FeedTypeEnum.ITEM_FEED_ENUM
            ,
        null
        );

      // The same method serves lookup tables, which are catalogs whose isLookupTable is true; only
      // the message wording differs.
      System.out.println( "[" + ctg.getName() + "] " + (ctg.isLookupTable() ? "lookup table" : "catalog") + " content imported" );
    }
    catch (Exception e)
    {
      e.printStackTrace();

      System.err.println( "FAILED to import into " + (ctg.isLookupTable() ? "lookup table" : "catalog") + " [" + ctg.getName() + "]" );
    }
  }

  /**
   * Same flow as importCatalog but with a category-tree feed; no catalog is passed, and the
   * category tree itself is the import target.
   */
  private static void importCategoryTree( AustinContext ctx, ICategoryTree ctr, String docstorePath, String encoding )
  {
    try
    {
      DataImporter dimp = new DataImporter( ctx );
      
      dimp.importCatalog( 
          "CONTENT_MIGRATION/ctr/" + ctr.getName()
         ,
         null == m_category_tree_import_script_path 
         ? 
            DirectoriesEnum.CTR_IMPORT_SCRIPTS_DIR_ENUM.str + "migration_category_tree_content_import.script" 
         :
            m_category_tree_import_script_path
         ,
           null
           ,
           docstorePath, null, ctr
           ,
           null
           ,
           6
           ,
           "~~~~~"
           ,
           FeedTypeEnum.CATEGORY_TREE_FEED_ENUM
           ,
           null
           );

      System.out.println( "[" + ctr.getName() + "] category tree content imported" );
    }
    catch (Exception e)
    {
      e.printStackTrace();

      System.err.println( "FAILED to import into category tree [" + ctr.getName() + "]" );
    }
  }
  
}
