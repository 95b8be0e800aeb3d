package com.ibm.ccd.common.generate.schema;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.generate.GenUtils;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.FileListReader;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class GenSchema
{

    public final static String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; 

    private static final String TAB = "    ";

    static final String val = "value";

    static final String SQL_COMMENT = "-- ===================================================================\n"; 
    static final String JAVA_COMMENT = "===================================================================";

    private static List filesToProcess = new LinkedList();

    private static String inputDir = Const.TOP + "/src/db/schema/xml/";
    private static String queryOutputDir = Const.TOP + "/src/java/com/ibm/ccd/common/db/query/";
    private static String sqlOutputDir = Const.TOP + "/src/db/schema/gen/";
    private static String gendbOutputDir = Const.TOP + "/src/java/com/ibm/ccd/common/gendb/";

    
    public final static String GEN_SEQUENCE_LIST_FILE_NAME = sqlOutputDir + "gen_sequence_list.txt";

    private static String logDir = Const.TOP + "/logs/";
    
    private static String checksDirectory = Const.TOP + "/src/java/com/ibm/ccd/common/gendb/checks/"; 
    
    //==============For Sanity Check in building indexes===================
    private StringBuffer index_sanity_string = new StringBuffer(1024);
    private static String indexSanityDirectory = Const.TOP + "/src/java/com/ibm/ccd/common/gendb/indexes/"; 
    //========================================
    
    //==========For Constraints Creation and removal==================
    private static String devonlyConstraintFilesOutputDir = Const.TOP + "/src/db/schema/sanitychecks/";
    private static String devonly_constraint_create_file_path = devonlyConstraintFilesOutputDir + "create_devonly_constraints.sql";
    private static String devonly_constraint_cleanup_file_path = devonlyConstraintFilesOutputDir + "cleanup_devonly_constraints.sql";
    private StringBuffer devonly_constraint_string = new StringBuffer(1024);
    private StringBuffer devonly_constraint_cleanup_string = new StringBuffer(1024);
    //=================================================================
    
    //==========For debugging Not Null columns==========================
    private StringBuffer not_null_columns = new StringBuffer(1024);
    private static String sqlNotNullColsLog_file_path = logDir + "sqlNotNullCols.log";
    //=================================================================
    
	//==== For creation of the default Tablespace per table ==========================================================
	// This map contains for each table name the corresponding user table tablespace name
	Map mapUserTablespaceNames = new HashMap();
	// This map contains for each table name the corresponding index tablespace name
	Map mapIndxTablespaceNames = new HashMap();
	//==================================================================================================================
    
    private String module_name;
    private boolean verbose = true;
    private StringBuffer schema_string = new StringBuffer(1024);
    private StringBuffer query_string = new StringBuffer(1024);
    private StringBuffer index_string = new StringBuffer(1024);
    private String xmlFile;
    private String sqlFile;
    private StringBuffer m_sequenceList;
    
    public GenSchema(String aXMLFile, String aSQLFile, StringBuffer sequenceList)
    {
        schema_string.append(SQL_AUTOGEN_HEADER);
        schema_string.append( "\n");
        
        query_string.append(XML_AUTOGEN_HEADER);
    
        index_string.append(SQL_AUTOGEN_HEADER);
        index_string.append( "\n");
    		
        xmlFile = aXMLFile;
        sqlFile = aSQLFile;
        m_sequenceList = sequenceList;
    }

    private void generateSchema( Node root ) throws Exception
    {
        module_name = XMLUtils.getAttribute( root, "name" );
        
        ArrayList tables = XMLUtils.findNodes( root, "table" );
       
        int nbTables = tables.size();
        
        for(int i=0; i<nbTables; i++)
        {
            Node table = (Node) tables.get(i);
            TableAndRowAdapterClassesGenerator classGenerator = new TableAndRowAdapterClassesGenerator(module_name, xmlFile, table, m_sequenceList);
            
            index_string.append(classGenerator.getIndexString());
            query_string.append(classGenerator.getQueryString() );
            schema_string.append(classGenerator.getSchemaString());
            
            devonly_constraint_string.append(classGenerator.getDevOnlyConstraintString());
            devonly_constraint_cleanup_string.append(classGenerator.getDevOnlyConstraintCleanupString());
            
            index_sanity_string.append(classGenerator.getIndexSanityCheckString());
            
            not_null_columns.append(classGenerator.getNotNullColsLog());
            
            String tableName = classGenerator.getFullTableName();
            
            //-------------------- Table Space -----------------------------------------------------
            // Take the user data tablespace from the table's "tablespace" attribute if any,
            // otherwise assign the default value
            String tablespace = StringUtils.checkString(XMLUtils.getAttribute( table, "tablespace" ), Const.DEFAULT_TABLE_TABLESPACE);
            mapUserTablespaceNames.put(tableName, tablespace);
            mapIndxTablespaceNames.put(tableName, Const.DEFAULT_INDEX_TABLESPACE);
            //--------------------------------------------------------------------------------------
        }

        
        //================For Sanity Checks in building indexes=====================
        FileWriter indexWriter = new FileWriter( indexSanityDirectory + module_name + ".index");
        indexWriter.write(index_sanity_string.toString());
        indexWriter.close();
        //==========================================================================
        

        Node extra_node = XMLUtils.findNode( root, "extra") ;
        
        if(extra_node != null)
        {
            ArrayList extraSqlList = XMLUtils.findNodes( extra_node, "sql" );
                        
            String extra = "";

            if(extraSqlList != null)
            {
                for(int i=0; i < extraSqlList.size(); i++)
                {
                    Node n = (Node)extraSqlList.get(i);
                    String sql_dbname = XMLUtils.getAttribute( n, "dbname" );
                    if(sql_dbname.equals("") || sql_dbname.equalsIgnoreCase("oracle"))
                        extra += XMLUtils.getNodeValue( n, "" ) + "\n";
                }
            }
            
            if(!extra.equals(""))
            {
                schema_string.append(Utils.formatString(extra,"",false));
            }
        }

        schema_string.append( "\n" );
        schema_string.append( "\n" );
        schema_string.append( "\n" );       
    }
    
    private static void writeSequenceListFile( StringBuffer sequenceList ) throws IOException
    {
        Writer writer = new BufferedWriter( new FileWriter( GEN_SEQUENCE_LIST_FILE_NAME ) );
        System.out.println( "Generating " + StringUtils.escapeTop( GEN_SEQUENCE_LIST_FILE_NAME + "" ) );
        writer.write( sequenceList.toString() );
        writer.flush();
        writer.close();
    }


    private Node readAndParseXMLDdlFile(String xmlFile) throws AustinException, IOException
    {
        System.out.println("reading " + StringUtils.escapeTop( xmlFile ));

        Document doc = XMLUtils.read( new FileReader(xmlFile), true );

        doc.getDocumentElement().normalize();

        return doc.getDocumentElement();
    }


    private void writeSQLDdlFile(String sqlFile) throws IOException
    {
    	PrintWriter out;
    	
    	if( sqlFile != null )
    	{
	        System.out.println("generating " + StringUtils.escapeTop( sqlFile ));
	        
	        out = new PrintWriter(new FileWriter( sqlFile ));
	        out.write( schema_string.toString() ); 
	        out.close();
		}
    	else
		{
    		out = new PrintWriter(System.out);
    		out.write( schema_string.toString() );
    		out.flush();
		}
    }

    private void writeXMLQueryFile() throws IOException
    {
        String file_name = queryOutputDir + "gen_" + module_name + ".xml" ;
        
        if(verbose)
        {
            System.out.println("generating " + StringUtils.escapeTop( file_name ));
        }

        FileWriter fw = new FileWriter( file_name );
        fw.write(query_string.toString());
        fw.close();
    }

    private void writeSqlIndexFile(String sqlFile) throws IOException
    {
        int i = sqlFile.lastIndexOf("/");
        String sub_file_name = sqlFile.substring(i+1);
        String file_name = sqlOutputDir + "idx" + sub_file_name.substring(3);
 
        if(verbose)
        {
            System.out.println("generating " + StringUtils.escapeTop( file_name ));
        }

        Writer fw = new FileWriter(file_name) ;


        index_string.append( "\n" );
        index_string.append( "\n" );     
        index_string.append( "\n" );     

        fw.write(index_string.toString());
        fw.close();
    }


    
    public void run()
	{
        try
		{
            Node root = readAndParseXMLDdlFile( xmlFile );
            generateSchema( root );
            writeXMLQueryFile();
            writeSQLDdlFile( sqlFile );

            if(index_string.length() > SQL_AUTOGEN_HEADER.length())
                writeSqlIndexFile( sqlFile );
        }
		catch( Exception e )
		{
            e.printStackTrace();
            throw new RuntimeException();
        }
    }    

    private static void printHelpAndExit()
	{
        System.err.println( "Invalid arguments specified" );

        System.exit( 1 );
    }

    private static void parseCmdLine(String[] argv)
	{
        // Parse the cmd line args ...
        int index = 0;
        boolean processingOptions = true;

        try
		{
            while( argv[ index ].startsWith( "--" ) )
			{
                String optionType = argv[ index++ ];
                String optionValue = argv[ index++ ];

                if( optionType.equals( "--input-dir" ) )
				{
                    inputDir = optionValue + "/";
                }
				else if( optionType.equals( "--query-output-dir" ) )
				{
                    queryOutputDir = optionValue + "/";
                }
				else if( optionType.equals( "--sql-output-dir" ) )
				{
                    sqlOutputDir = optionValue + "/";
                }
				else if( optionType.equals( "--gendb-output-dir" ) )
				{
                    gendbOutputDir = optionValue + "/";
                }
				else
				{
                    printHelpAndExit();
                }

            } // while--options

        } // try--options

        catch( ArrayIndexOutOfBoundsException e )
		{
            printHelpAndExit();

        } // catch

        for(int i = index; i < argv.length; i++)
		{
            filesToProcess.add( argv[ i ] );

        } // for

        validateInput();
    }

    private static void validateInput()
	{
    }
    
    public static void main( String[] argv ) throws IOException
	{
        StringBuffer devonly_constraint_file_contents = new StringBuffer();
        StringBuffer devonly_constraint_cleanup_file_contents = new StringBuffer();
        StringBuffer notNull_fields_in_all_tables = new StringBuffer();
        StringBuffer sequenceList = new StringBuffer( 1000 );
		
		Map mapUserTablespaceNames = new HashMap();
		Map mapIndxTablespaceNames = new HashMap();
		
		try
		{
            // Get list of schema files ..
            String[] aXmlFiles = FileListReader.getListFromFile(Const.TOP + "/build/tmp/schema_files_list.txt");

            for(int i=0; i<aXmlFiles.length; i++)
            {
            	String xmlFile = aXmlFiles[i];
			    int iIndex = xmlFile.lastIndexOf( '/' );

			    if( iIndex == -1 )
			    {
			    	iIndex = xmlFile.lastIndexOf( '\\' );
			    }
        	    
			    // ---------------------------------------------------------------------------------
			    /*	Generation of SQL schema file for Oracle database */
			    // ---------------------------------------------------------------------------------
			    
        	    String sqlFile = sqlOutputDir
			        + xmlFile.substring( iIndex + 1, xmlFile.length() - 4 )
			        + ".sql" ;
    			
    		    System.out.println("sqlFile is [" + sqlFile + "]"); 

    		    // Create a new generator
    		    GenSchema gs = new GenSchema(xmlFile, sqlFile, sequenceList);

    		    // Run generator ...
    		    gs.run();

    		    // IMPORTANT: Append the analyzed content to the main list
    		    devonly_constraint_file_contents.append(gs.devonly_constraint_string);
    		    devonly_constraint_cleanup_file_contents.append(gs.devonly_constraint_cleanup_string);
    		    notNull_fields_in_all_tables.append(gs.not_null_columns);
    		    
    		    // Aggregation of the table to tablespace name mappings of all files
    		    if(gs.mapUserTablespaceNames != null)
    		    {
    		    	mapUserTablespaceNames.putAll(gs.mapUserTablespaceNames);
    		    }
    		    
    		    if(gs.mapIndxTablespaceNames != null)
    		    {
    		    	mapIndxTablespaceNames.putAll(gs.mapIndxTablespaceNames);
    		    }
            }
	    }
	    catch( Exception e )
	    {
		    e.printStackTrace();
		    System.exit( 1 );
	    }
        
		// IMPORTANT: write down the list of sequences included in all modules/components
		writeSequenceListFile( sequenceList );
		
        writeChecksFile();
        
        writeRequiredIndexesFile();
        
	    writeDevOnlyConstraintFiles(devonly_constraint_file_contents,devonly_constraint_cleanup_file_contents);
	    writeNotNullColsLog(notNull_fields_in_all_tables);
	    
	    
	    // ====================================================================================================
	    // ==== For creation of the default Tablespace per table ==============================================
	    // ====================================================================================================
	    
	    // File creation
	    writeDefaultTableToTablespaceNameFile(mapUserTablespaceNames, mapIndxTablespaceNames);
    }


    private static String defaultTablespaceNameMappingFile = Const.TOP + "/src/db/schema/gen/tablespace_name_mapping_file.txt";
    
    /**
     * Writes for each table a line "table,user tablespace,index tablespace"
     * to the tablespace name mapping file.
     * 
     * @param userTablespaceNames Map of table name to user table tablespace name
     * @param indxTablespaceNames Map of table name to index tablespace name
     */
    private static void writeDefaultTableToTablespaceNameFile(Map userTablespaceNames, Map indxTablespaceNames)
    { 
        try
		{
            PrintWriter writer = new PrintWriter(new FileOutputStream(defaultTablespaceNameMappingFile));

            writer.println("##  Licensed Materials - Property of Example Corp");
            writer.println("##  5724-I68");
            writer.println("##  ");
            writer.println("##  (C) Copyright Example Corp. 2000, 2006");
            writer.println("##  US Government Users Restricted Rights - Use, duplication, or");
            writer.println("##  Created on Aug. 9, 2006");
            writer.println("##  disclosure restricted by GSA ADP Schedule Contract with Example Corp.");
            writer.println("  ");
            writer.println("  ");

        	Iterator it = userTablespaceNames.entrySet().iterator();
        	
        	while(it.hasNext())
            {
            	Map.Entry entry = (Map.Entry)it.next();
            	String tableName = (String)entry.getKey();
            	if(tableName != null)
        		{
            		String userTablespaceName = (String)entry.getValue();
	            	String indxTablespaceName = (String)indxTablespaceNames.get(tableName);
	            	
                	writer.println("" + tableName + "," + (userTablespaceName != null? userTablespaceName: "") + "," + (indxTablespaceName != null? indxTablespaceName: ""));
                }
            }

            writer.close();
		
	        }  catch (FileNotFoundException fnfe)
	        {
	        	System.out.println("ERROR*************************");
	        	fnfe.printStackTrace();
	        }
	    }
	   
	    
		   
        
	    

    private static String checksFile = Const.TOP + "/src/java/com/ibm/ccd/common/util/Checks.java";

    private static void writeChecksFile()
    {
        StringBuffer sb = new StringBuffer();

        sb.append(JAVA_AUTOGEN_HEADER);

        sb.append("package com.ibm.ccd.common.util;\n" +
                    "\n" +
                    "import com.ibm.ccd.common.gendb.*;\n" +
                    "import com.ibm.ccd.common.enums.gen.*;\n" +
                    "import com.ibm.ccd.common.error.*;\n" +
                    "import com.ibm.ccd.common.logger.*;\n" +
                    "\n" +
                    "public class Checks\n" +
                    "{\n" +
                    "    private static Logger logger = Logger.getLogger(Checks.class.getName()); \n" );

        try
        {   
            File checksDir = new File(checksDirectory);
            File[] allChecks = checksDir.listFiles(new FileFilter()
            {
                public boolean accept(File pathname)
                {
                    String path = pathname.getAbsolutePath();
                    if(path != null && path.endsWith(".check"))
                    {
                        return true;
                    }
                    else
                    {
                        return false;
                    }
                }
            });
            
            for(int i=0; i<allChecks.length; i++)
            {
                BufferedReader checkReader = new BufferedReader(new FileReader(allChecks[i]));
                
                String line;
                while((line = checkReader.readLine()) != null)
                {
                    sb.append(line + "\n");
                }
            }
        }
        catch(IOException e)
        {
            System.err.println("Error processing checks  files.");
            System.err.println(e);
            System.exit(1);
        }
                
        sb.append("// Extra stuff included form checks.incl.txt\n\n");
        String includeFile = Const.TOP + "/src/java/com/ibm/ccd/common/util/checks.incl.txt";
        
        try
        {
            BufferedReader includeReader = new BufferedReader(new FileReader(includeFile));
            
            String line;
            while((line = includeReader.readLine()) != null)
            {
                sb.append(line + "\n");
            }
            
            sb.append("}\n");
            
            GenUtils.writeFileCheckingFileChanged(new File(checksFile), sb.toString(), false);
        }
        catch(IOException e)
        {
            System.err.println("Error processing  file: " + includeFile);
            System.err.println(e);
            System.exit(1);
        }
    }
    
    private static String indexFile = Const.TOP + "/src/java/com/ibm/ccd/common/util/RequiredSystemIndexes.java";

    private static void writeRequiredIndexesFile()
    {
        StringBuffer sb = new StringBuffer();

        sb.append(JAVA_AUTOGEN_HEADER);

        sb.append(INDEX_SANITY_HEADER_STRING);

        try
        {
            File indexDir = new File(indexSanityDirectory);
            File[] allFiles = indexDir.listFiles();
            for(int i=0; i<allFiles.length; i++)
            {
                if(allFiles[i].getName().endsWith(".index"))
                {
                    BufferedReader indexReader = new BufferedReader(new FileReader(allFiles[i]));

                    String line;
                    while((line = indexReader.readLine()) != null)
                    {
                        sb.append(line + "\n");
                    }
                }
            }
            
            sb.append("    }\n}\n");
            
            GenUtils.writeFileCheckingFileChanged(new File(indexFile), sb.toString(), false);
        }
        catch(IOException e)
        {
            System.err.println("Error processing checks  files.");
            System.err.println(e);
            System.exit(1);
        }
    }
    
    
    //======================================================================================
    private static void writeDevOnlyConstraintFiles(StringBuffer devonly_constraint_file_contents,StringBuffer devonly_constraint_cleanup_file_contents)
    {
        try
        {
            System.out.println("generating " + StringUtils.escapeTop( devonly_constraint_create_file_path ));
            
            PrintWriter out = new PrintWriter(new FileWriter( devonly_constraint_create_file_path ));
            out.write(SQL_AUTOGEN_HEADER);
            out.write( devonly_constraint_file_contents.toString() );
            out.close();
            
            System.out.println("generating " + StringUtils.escapeTop( devonly_constraint_cleanup_file_path ));
            out = new PrintWriter(new FileWriter( devonly_constraint_cleanup_file_path ));
            out.write(SQL_AUTOGEN_HEADER);
            out.write( devonly_constraint_cleanup_file_contents.toString() );
            out.close();
        }
        catch(IOException e)
        {
            System.err.println("Error processing devonly constraint files.");
            System.err.println(e);
            System.exit(1);
        }
    }
    
    
    private static void writeNotNullColsLog(StringBuffer notNullLogBuffer)
    {
        try
        {
            System.out.println("generating " + StringUtils.escapeTop( sqlNotNullColsLog_file_path ));
            
            PrintWriter out = new PrintWriter(new FileWriter( sqlNotNullColsLog_file_path ));
            out.write("--- This file has the Not Null columns for each tables that are set in the production environment ---\n");
            out.write("--- The columns which have dev only constraints are set to not null only in the dev environment ---\n\n");
            out.write(notNullLogBuffer.toString());
            out.close();
        }
        catch(IOException e)
        {
            System.err.println("Error writing not null cols log file.");
            System.err.println(e);
            System.exit(1);
        }
    }
    //======================================================================================
    
    
    
    
    


    static final String XML_AUTOGEN_HEADER = new String("<!-- Licensed Materials - Property of Example Corp\n" + 
                                                        "     5724-I68\n" +
                                                        "    \n" +    
                                                        "     \u00A9 Copyright Example Corp. 2000, 2007 \n" +
                                                        "    \n" +
                                                        "     US Government Users Restricted Rights - Use, duplication, or\n" + 
                                                        "     disclosure restricted by GSA ADP Schedule Contract with Example Corp. -->\n" + 
                                                        "\n" +
                                                        "<!-- This file is generated by GenSchema!! DO NOT EDIT!!! -->\n" + 
                                                        "<!-- This file is generated by GenSchema!! DO NOT EDIT!!! -->\n" + 
                                                        "\n"  );

    static final String JAVA_AUTOGEN_HEADER = new String("/* \n" + 
                                                        "* Example Corp Confidential\n" + 
                                                        "* OCO Source Materials \n" + 
                                                        "* 5724-I68. \n" + 
                                                        "* \u00A9 Copyright Example Corp. 2000, 2007 - All Rights Reserved. \n" +
                                                        "* US Government Users Restricted Rights - Use, duplication or disclosure \n" +
                                                        "* restricted by GSA ADP Schedule Contract with Example Corp.\n" + 
                                                        "*/\n" + 
                                                        "\n" + 
                                                        "// This file is generated by GenSchema!! DO NOT EDIT!!! \n" + 
                                                        "// This file is generated by GenSchema!! DO NOT EDIT!!! \n" + 
                                                        "\n");

    static final String SQL_AUTOGEN_HEADER = new String("-- Licensed Materials - Property of Example Corp\n" + 
                                                        "-- 5724-I68\n" +
                                                        "--\n" +    
                                                        "-- \u00A9 Copyright Example Corp. 2000, 2007 \n" +
                                                        "--\n" +
                                                        "-- US Government Users Restricted Rights - Use, duplication, or\n" + 
                                                        "-- disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n" + 
                                                        "\n");
    
    static final String INDEX_SANITY_HEADER_STRING =  "\n" +
        "package com.ibm.ccd.common.util;\n" +
        "\n" +
        "import com.ibm.ccd.common.gendb.*;\n" +
        "import com.ibm.ccd.common.db.*;\n" +
        "\n" +
        "import java.util.*;\n" +
        "\n" +
        "\n" +
        "public class RequiredSystemIndexes\n" +
        "{\n" +
        "    public static HashMap indexToTable = new HashMap();\n" +
        "    public static HashMap tableToClassInstance = new HashMap();\n" +
        "\n" +
        "\n" +
        "    public static ArrayList getAllIndexes()\n" +
        "    {\n" +
        "        return new ArrayList(indexToTable.keySet());\n" +
        "    }\n" +
        "\n" +
        "    public static ArrayList getAllTables()\n" +
        "    {\n" +
        "        return new ArrayList(tableToClassInstance.keySet());\n" +
        "    }\n" +
        "\n" +
        "    public static IGenDBTable getTable(String tableName)\n" +
        "    {\n" +
        "        return (IGenDBTable) tableToClassInstance.get(tableName);\n" +
        "    }\n" +
        "\n" +
        "    public static ArrayList getColumnsForIndex(String indexName)\n" +
        "    {\n" +
        "        IGenDBTable table = getTableForIndex(indexName);\n" +
        "        if ( null != table )\n" +
        "        {\n" +
        "            return table.getIndexColumns(indexName);\n" +
        "        }\n" +
        "        return null;\n" +
        "    }\n" +
        "\n" +
        "    public static ArrayList getColumnsForTable(String tableName)\n" +
        "    {\n" +
        "        IGenDBTable table = getTable(tableName);\n" +
        "        if ( null != table )\n" +
        "        {\n" +
        "            return table.getColumns();\n" +
        "        }\n" +
        "        return null;\n" +
        "    }\n" +
        "\n" +
        "    public static String getCreateTableSql(String tableName)\n" +
        "    {\n" +
        "        IGenDBTable table = getTable(tableName);\n" +
        "        if ( null != table )\n" +
        "        {\n" +
        "            return table.getCreateSql();\n" +
        "        }\n" +
        "        return null;\n" +
        "    }\n" +
        "\n" +
        "    public static String getDropTableSql(String tableName)\n" +
        "    {\n" +
        "        IGenDBTable table = getTable(tableName);\n" +
        "        if ( null != table )\n" +
        "        {\n" +
        "            return table.getDropSql();\n" +
        "        }\n" +
        "        return null;\n" +
        "    }\n" +
        "\n" +
        "    public static String getSynonymSql(String tableName)\n" +
        "    {\n" +
        "        IGenDBTable table = getTable(tableName);\n" +
        "        if ( null != table )\n" +
        "        {\n" +
        "            return table.getSynonymSql();\n" +
        "        }\n" +
        "        return null;\n" +
        "    }\n" +
        "\n" +
        "    public static IGenDBTable getTableForIndex(String indexName)\n" +
        "    {\n" +
        "        return (IGenDBTable) indexToTable.get(indexName);\n" +
        "    }\n" +
        "\n" +
        "    public static ArrayList getIndexNamesForTable(String tableName)\n" +
        "    {\n" +
        "        IGenDBTable table = getTable(tableName);\n" +
        "        if ( null != table )\n" +
        "        {\n" +
        "            return table.getIndexList();\n" +
        "        }\n" +
        "        return null;\n" +
        "    }\n" +
        "    \n" +
        "    public static HashMap getIndexesForTable(String tableName)\n" +
        "    {\n" +
        "        IGenDBTable table = getTable(tableName);\n" +
        "        if ( null != table )\n" +
        "        {\n" +
        "            return table.getIndexes();\n" +
        "        }\n" +
        "        return null;\n" +
        "    }\n" +
        "    \n" +
        "    public static boolean isTableRequired(IGenDBTable table)\n" +
        "    {\n" +
        "        if ( null != table )\n" +
        "        {\n" +
        "            String upperCaseTableName = table.getTableName().toUpperCase();\n" +
        "            return getAllTables().contains(upperCaseTableName);\n" +
        "        }\n" +
        "        return false;\n" +
        "    }\n" +
        "    \n" +
        "    public static String getCreateIndexSql(String indexName)\n" +
        "    {\n" +
        "        IGenDBTable table = getTableForIndex(indexName);\n" +
        "        if ( null != table )\n" +
        "        {\n" +
        "            return table.getIndexCreateSql(indexName);\n" +
        "        }\n" +
        "        return null;\n" +
        "    }\n" +
        "\n" +
        "    public static String getDropIndexSql(String indexName)\n" +
        "    {\n" +
        "        IGenDBTable table = getTableForIndex(indexName);\n" +
        "        if ( null != table )\n" +
        "        {\n" +
        "            return table.getIndexDropSql(indexName);\n" +
        "        }\n" +
        "        return null;\n" +
        "    }\n" +
        "\n" +
        "    public static void main(String argv[])\n" +
        "    {\n" +
        "        ArrayList allTables = getAllTables();\n" +
        "\n" +
        "        int nbTables = allTables.size();\n" +
        "\n" +
        "        StringBuffer outBuf;\n" +
        "        for(int i=0; i<nbTables; i++)\n" +
        "        {\n" +
        "            outBuf = new StringBuffer(\"|\" + allTables.get(i));\n" +
        "            outBuf.append(\"                                                 \");\n" +
        "            outBuf.setLength(50);\n" +
        "            System.out.println(\"\\n\\n _________________________________________________\");\n" +
        "            System.out.println(outBuf + \"|\");\n" +
        "            System.out.println(\"|=================================================|\");\n" +
        "\n" +
        "            ArrayList indexes = getIndexNamesForTable((String)allTables.get(i));\n" +
        "            int nbIndexes = indexes.size();\n" +
        "            for(int j=0; j<nbIndexes; j++)\n" +
        "            {\n" +
        "                outBuf = new StringBuffer(\"|    \" + indexes.get(j));\n" +
        "                outBuf.append(\"                                                 \");\n" +
        "                outBuf.setLength(50);\n" +
        "                System.out.println(outBuf + \"|\");\n" +
        "\n" +
        "                ArrayList columns = getColumnsForIndex((String)indexes.get(j));\n" +
        "                int nbColumns = columns.size();\n" +
        "                for(int k=0; k<nbColumns; k++)\n" +
        "                {\n" +
        "                    outBuf = new StringBuffer(\"|        \" + columns.get(k));\n" +
        "                    outBuf.append(\"                                                 \");\n" +
        "                    outBuf.setLength(50);\n" +
        "                    System.out.println(outBuf + \"|\");\n" +
        "                }\n" +
        "            }\n" +
        "            System.out.println(\"|_________________________________________________|\");\n" +
        "        }\n" +
        "\n" +
        "    }\n" +
        "\n" +
        "\n" +
        "\n" +
        "    static\n" +
        "    {\n";

}
