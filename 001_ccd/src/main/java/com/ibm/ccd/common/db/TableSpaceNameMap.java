/*
 * Rewrites the tablespace clauses in the generated SQL schema scripts so that each table and its
 * indexes go into tablespaces named in a mapping file. main reads the mapping file path from a
 * --tablespace= argument, and the private constructor loads that file into two maps keyed by table
 * name, one for user tablespaces and one for index tablespaces. Each .sql file in the generated
 * schema directory is then passed through convertScript, which rewrites it line by line into a
 * ".working" copy and swaps that copy in for the original. Along the way it records every table it
 * meets, and main uses that record to report mapping entries that match no table.
 */
package com.ibm.ccd.common.db;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Utility rewrites the tablespace clauses of the generated SQL schema scripts according to a tablespace name mapping file.
 */
public class TableSpaceNameMap {

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. " +
    		   "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
    		   "US Government Users Restricted Rights - Use, duplication or disclosure " +
    		   "restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    private static Logger logger = Logger.getLogger(TableSpaceNameMap.class.getName());

    /**
     * Read once when the class loads, with "true" as the default. When the setting is anything
     * other than "true" (ignoring case), main exits at once without touching any script.
     */
    private static boolean db_tablespaces = "true".equalsIgnoreCase(Configuration.getValue("db_tablespaces", "true"));

    /**
     * Fallback names used by convertScript when a table has no mapping entry or its mapped name is
     * blank. Each is the configured value, with the Const default passed to checkString as the
     * alternative.
     */
    private static final String DEFAULT_USER_TABLESPACE_NAME = StringUtils.checkString(Configuration.getValue("user_tablespace_name"),Const.DEFAULT_TABLE_TABLESPACE);
    private static final String DEFAULT_INDEX_TABLESPACE_NAME = StringUtils.checkString(Configuration.getValue("index_tablespace_name"),Const.DEFAULT_INDEX_TABLESPACE);

    /**
     * Every .sql file directly inside this directory is rewritten in place; subdirectories are not
     * scanned.
     */
    private static String sqlScriptsDir = new StringBuffer().append(Const.TOP).append("/src/db/schema/gen/").toString();

    /**
     * Both maps are filled together in loadMap with the same key, so a table is in one map exactly
     * when it is in the other. Values are stored untrimmed.
     */
    private HashMap m_userMap = new HashMap();
    private HashMap m_indxMap = new HashMap();

    /**
     * @param args Usage <java com.ibm.ccd.common.db.TableSpaceNameMap --tablespace=path_to_mapping_file>
     */
    public static void main(String[] args) {
        // Exits with status 0, writing nothing, when tablespaces are turned off or no arguments
        // are given.
        if (db_tablespaces && args.length > 0) {
            String tablespaceNameMappingFile = null;
            String optionTablespace = "--tablespace=";
            // Only the first argument starting with the prefix counts; later ones are ignored. For
            // example, "--tablespace=/tmp/map.csv" yields "/tmp/map.csv". An option with an empty
            // value falls through to the plain exit 0 below.
            for (int i = 0; i < args.length; i++) {
                if (args[i] != null) {
                    String arg = args[i].trim();
                    if (arg.startsWith(optionTablespace)) {
                        tablespaceNameMappingFile = arg.substring(optionTablespace.length());
                        break;
                    }
                }
            }
            if (tablespaceNameMappingFile != null && tablespaceNameMappingFile.trim().length() > 0 ) {
                AustinContext ctx = new AustinContext();
                try {
                    TableSpaceNameMap mapping = new TableSpaceNameMap(ctx, tablespaceNameMappingFile);
                    // A mapping file with no valid lines leaves the scripts unchanged.
                    if (mapping.isEmpty()) {
                        System.exit(0);
                    } else {
                        File scriptDir = new File(sqlScriptsDir);
                        if (scriptDir.exists() && scriptDir.isDirectory()) {
                            HashMap tableNamesMap = new HashMap();
                            File[] scriptFiles = scriptDir.listFiles();
                            // tableNamesMap is shared across all script files, so it ends up
                            // holding every table name seen in any of them.
                            for (int i = 0; i < scriptFiles.length; i++) {
                                if (scriptFiles[i].isFile() && scriptFiles[i].getAbsolutePath().toLowerCase().endsWith(".sql")) {
                                   mapping.convertScript(ctx, scriptFiles[i], tableNamesMap);
                                }
                            }
                            // A mapping key that no script creates or indexes is reported but does
                            // not fail the run. The check is skipped when no table names were
                            // found at all.
                            if(!tableNamesMap.isEmpty()) {
                                // Table names in the tablespace name mapping file
                                // that are not included in the current SQL scripts are invalid names
                                Object key;
                                Iterator it = mapping.m_userMap.keySet().iterator();
                                while (it.hasNext()) {
                                    key = it.next();
                                    if (tableNamesMap.containsKey(key) == false) {
                                        System.out.println(ctx.getMessage(ResourceList.GENSCHEMA_INFO_TABLESPACE_NAME_MAPPING_INVALID_TABLE_NAME, new Object[]{key}));
                                    }
                                }
                            }
                        } else {
                            System.exit(0);
                        }
                    }
                } catch (AustinException ae) {
                    System.out.println(ae.getMessage());
                    System.out.println(ctx.getMessage(ResourceList.GENSCHEMA_INFO_TABLESPACE_NAME_MAPPING_FAILED));
                    System.exit(1);
                }
                System.out.println(ctx.getMessage(ResourceList.GENSCHEMA_INFO_TABLESPACE_NAME_MAPPING_SUCCESS));
                System.exit(0);
            } else {
                System.exit(0);
            }
        } else {
            System.exit(0);
        }
    }

    /**
     * Fails with a "file not exist" AustinException before anything is read if the path is null or
     * names nothing on disk.
     */
    private TableSpaceNameMap(AustinContext ctx, String tablespaceNameMappingFile) {
        File f = null;
        if (tablespaceNameMappingFile != null && (f = new File(tablespaceNameMappingFile)).exists()) {
            loadMap(ctx, tablespaceNameMappingFile);
        } else {
            throw new AustinException(ctx.getMessage(ResourceList.GENSCHEMA_INFO_TABLESPACE_NAME_MAPPING_FILE_NOT_EXIST, new String[]{tablespaceNameMappingFile}));
        }
    }

    /**
     * Blank lines and lines beginning with "#" are skipped after trimming. Other lines must read
     * table,user_tablespace,index_tablespace. A line that does not fit is printed as invalid and
     * skipped rather than failing the load, so a file with only bad lines gives an empty mapping.
     */
    private void loadMap(AustinContext ctx, String tablespaceNameMappingFile) {
        BufferedReader reader = null;
        FileInputStream istream = null;
        try {
            istream = new FileInputStream(tablespaceNameMappingFile);
            reader = new BufferedReader(new InputStreamReader(istream));
            String line = null;
            String[] tokens;
            String tableName;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.length() > 0 && !line.startsWith("#")) {
                    // The limit of 3 leaves any further commas in the last field. For example,
                    // "T1,TS_A,TS_B,X" stores "TS_B,X" as the index tablespace, while "T1,TS_A"
                    // gives two tokens and is rejected.
                    tokens = line.split(",", 3);
                    // validate the format of line : <table_name>,<user_tablespace_name>,<index_tablespace_name>
                    if (tokens != null && tokens.length >= 3 && tokens[0]!= null) {
                        tableName = tokens[0].trim();
                        // If a table name appears twice, the first line wins and the repeat is
                        // reported as invalid. An empty table name is also rejected.
                        if (tableName.length() > 0 && !m_userMap.containsKey(tableName) && !m_indxMap.containsKey(tableName)) {
                            m_userMap.put(tableName, tokens[1]);
                            m_indxMap.put(tableName, tokens[2]);
                        } else {
                            System.out.println(ctx.getMessage(ResourceList.GENSCHEMA_INFO_TABLESPACE_NAME_MAPPING_INVALID_LINE, new String[]{tablespaceNameMappingFile, line}));
                        }
                    } else {
                        System.out.println(ctx.getMessage(ResourceList.GENSCHEMA_INFO_TABLESPACE_NAME_MAPPING_INVALID_LINE, new String[]{tablespaceNameMappingFile, line}));
                    }
                }
            }
            reader.close();
        } catch (FileNotFoundException e) {
            throw new AustinException(ctx.getMessage(ResourceList.GENSCHEMA_INFO_TABLESPACE_NAME_MAPPING_FILE_NOT_EXIST, new String[]{tablespaceNameMappingFile}));
        } catch (IOException e) {
            throw new AustinException(ctx.getMessage(ResourceList.GENSCHEMA_INFO_TABLESPACE_NAME_MAPPING_INVALID_FILE, new String[]{tablespaceNameMappingFile}));
        }
    }

    /**
     * Because the two maps are filled in pairs, this is true exactly when no valid line was
     * loaded.
     */
    private boolean isEmpty() {
        return (m_userMap.size() <= 0 && m_indxMap.size() <= 0);
    }

    /**
     * Tracks the current table between lines. A "create table" or "create index" line sets it, and
     * the next line containing "tablespace" or "index in" is rewritten using that table's mapped
     * names and then clears it. Lines in between are copied unchanged.
     */
    private void convertScript(AustinContext ctx, File file, HashMap tableNamesMap) {

        // Convert File
        PrintWriter writer = null;
        BufferedReader reader = null;
        String fileName = file.getAbsolutePath();
        // Output goes to a sibling file first, so the original is untouched until the whole file
        // has been written.
        File newFile = new File(new StringBuffer().append(fileName).append(".working").toString());

        try {
            writer = new PrintWriter(new FileOutputStream(newFile));
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));

            String CREATE_TABLE = "create table";
            String CREATE_INDEX = "create index";

            String tableName = null;
            String userTablespaceName = null;
            String indxTablespaceName = null;

            boolean bIndex = false;
            String line = null;
            while ((line = reader.readLine()) != null) {
                if (line.length() > 0) {
                     // The matches are case-sensitive and need the keyword at the very start of
                     // the line. Upper-case or indented statements are not recognised.
                     if (line.startsWith(CREATE_TABLE)) {
                        // get table name
                        tableName = line.substring(CREATE_TABLE.length()).trim();
                        bIndex = false;
                    }
                    if ( line.startsWith(CREATE_INDEX)) {
                        // get table name
                        String indexTarget = line.substring(line.indexOf(" on ") + 4);
                        tableName = (indexTarget.indexOf("(") >= 0 ? indexTarget.substring(0, indexTarget.indexOf("(")) : indexTarget).trim();
                        bIndex = true;
                    }
                    // A missing entry or a blank value in either map falls back to the configured
                    // defaults. Every table looked up is recorded for main's check of unused
                    // mapping keys.
                    if (tableName != null) {
                        userTablespaceName = (String)m_userMap.get(tableName);
                        if (userTablespaceName == null || userTablespaceName.trim().length() <= 0) {
                            userTablespaceName = DEFAULT_USER_TABLESPACE_NAME;
                        }
                        indxTablespaceName = (String)m_indxMap.get(tableName);
                        if (indxTablespaceName == null || indxTablespaceName.trim().length() <= 0) {
                            indxTablespaceName = DEFAULT_INDEX_TABLESPACE_NAME;
                        }
                        tableNamesMap.put(tableName, userTablespaceName);
                    }
                    // For an index, everything before "tablespace" is kept and the tail becomes
                    // "tablespace <index ts> NOLOGGING;". For a table, the whole line is replaced
                    // by "tablespace <user ts>;". For example, with T1 mapped to USR1, the line
                    // after "create table T1" that holds its tablespace clause becomes "tablespace
                    // USR1;".
                    if (line.indexOf("tablespace") >=0 ) {
                        if (bIndex) {
                            line = new StringBuffer().append(line.substring(0,line.indexOf("tablespace"))).append("tablespace ").append(indxTablespaceName).append(" NOLOGGING;").toString();
                        } else {
                            line = new StringBuffer().append("tablespace ").append(userTablespaceName).append(";").toString();
                        }
                        tableName = null;
                        bIndex = false;
                    } else if (line.indexOf("index in") >=0 ) {
                        line = new StringBuffer().append("in ").append(userTablespaceName).append(" index in ").append(indxTablespaceName).append(";").toString();
                        tableName = null;
                        bIndex = false;
                   }
                }
                writer.println(line);
            }
            reader.close();
            writer.flush();
            writer.close();
        } catch (Exception e) {
            // Any failure discards the partial ".working" file and is reported as a conversion
            // error naming the script. The original file is left in place.
            newFile.delete();
            throw new AustinException(ctx.getMessage(ResourceList.GENSCHEMA_INFO_TABLESPACE_NAME_MAPPING_CONVERSION_ERROR, new String[]{fileName}));
        }
        // The original is removed and the converted copy takes its name. The boolean results of
        // delete and renameTo are not checked.
        file.delete();
        newFile.renameTo(file);
    }
    
}
