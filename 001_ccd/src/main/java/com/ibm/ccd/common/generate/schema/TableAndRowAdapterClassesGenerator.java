package com.ibm.ccd.common.generate.schema;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.generate.GenUtils;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.DBConst;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;
import org.w3c.dom.Node;

/**
 * This class generates the row and table classes which are wrappers around the db data
 */
class TableAndRowAdapterClassesGenerator
{
    public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    private static final String TAB = "    ";

    private static final String val = "value";

    private static final String SQL_COMMENT = "-- ===================================================================\n";

    private static final String JAVA_COMMENT = "===================================================================";

    private static String sFinalOrNot =
            "true".equals(Configuration.getValue("production_code")) ? "final " : "";

    private HashMap tableConstraints = new HashMap();
    private HashMap constraintColumns = new HashMap();
    private StringBuffer index_string = new StringBuffer();
    private StringBuffer index_sanity_string = new StringBuffer();
    private StringBuffer query_string = new StringBuffer();
    private StringBuffer schema_string = new StringBuffer();
    private StringBuffer table_structure_buf = new StringBuffer();
    private StringBuffer devonly_constraint_string = new StringBuffer();
    private StringBuffer devonly_constraint_cleanup_string = new StringBuffer();
    private StringBuffer not_null_fields_string = new StringBuffer();

    private String mXMLFile; /* path of the xml file the table is generated from */
    private String module_name; /* shorthand name for the module of the current table */
    private String table_syn; /* the synonym of the table */
    private String row_object; /* the name of the java object to process the row */
    private String full_name; /* the 'long' name of the table: module_syn_name */
    private String fullTableName; /* the full name of the sql table */
    private String class_name; /* the object name */

    private Attribute[] atts;
    private int nbColumns;
    private ArrayList constraints;
    private HashSet hs_query_names;
    private HashSet hs_att_names;
    private String[] att_names;
    private String[] att_constraints_type = null;
    private String[] att_constraints_keys = null;
    private String[] att_constraints_ref_table = null;
    private String[] att_constraints_ref_keys = null;
    private String[] att_constraints_devonly = null;
    private int number_of_prod_constraints = 0;
    private String[] add_query_name = null;
    private String[] add_query = null;
    boolean tableHasBlob = false;
    private boolean isBLOBColumn;

    boolean tableHasMultiRow = false;
    boolean tableHasKey = false;
    boolean tableHasMultiRowOrder = false;
    boolean tableHasModUser = false;
    boolean tableHasModTime = false;
    boolean tableHasProcessor = true; // the row_object is a java class with a process
                                     // method

    private static RE reBeg;
    static
    {
        try
        {
            reBeg = new RE("\n");
        }
        catch (RESyntaxException e)
        {
            e.printStackTrace();
        }
    }

    private static String conversion_replace_string =
                    "\"\n                      + \"\\n\" + \" ";

    private boolean db_tablespaces =
            "true".equalsIgnoreCase(Configuration
                    .getValue("db_tablespaces", "true"));

    private String m_table_default_tablespace =
            Configuration.getValue("user_tablespace_name",
                    new StringBuffer().append(" ").append(
                            Const.DEFAULT_TABLE_TABLESPACE).append(" ")
                            .toString());

    private static PrintWriter checksFileOutputStream;

    private static String checksDirectory =
            new StringBuffer()
                    .append(Const.TOP)
                    .append(
                            "/src/java/com/ibm/ccd/common/gendb/checks/")
                    .toString();

    private static String m_sCleanupDirectory =
            new StringBuffer()
                    .append(Const.TOP)
                    .append(
                            "/src/java/com/ibm/ccd/common/gendb/cleanup/")
                    .toString();

    private static String gendbOutputDir =
            new StringBuffer()
                    .append(Const.TOP)
                    .append("/src/java/com/ibm/ccd/common/gendb/")
                    .toString();

    StringBuffer genSequenceList;

    // tables in this set get a non-batched sequence that is not written to the sequence list
    static Set ms_noBatchTableNames = new HashSet(3);

    TableAndRowAdapterClassesGenerator(String module, String xmlFile,
            Node table_node, StringBuffer sequenceList) throws Exception
    {
        ms_noBatchTableNames.add("version");
        ms_noBatchTableNames.add("workflow_event");
        ms_noBatchTableNames.add("script_cache_ver");

        module_name = module;
        mXMLFile = xmlFile.replace('\\', '/');
        genSequenceList = sequenceList;
        buildTable(table_node);
    }

    StringBuffer getQueryString()
    {
        return query_string;
    }

    StringBuffer getSchemaString()
    {
        return schema_string;
    }

    StringBuffer getIndexString()
    {
        return index_string;
    }

    StringBuffer getIndexSanityCheckString()
    {
        return index_sanity_string;
    }

    StringBuffer getDevOnlyConstraintString()
    {
        return devonly_constraint_string;
    }

    StringBuffer getDevOnlyConstraintCleanupString()
    {
        return devonly_constraint_cleanup_string;
    }

    StringBuffer getNotNullColsLog()
    {
        return not_null_fields_string;
    }

    String getSqlQryName(String qry_name)
    {
        return new StringBuffer().append("GEN_").append(full_name.toUpperCase())
                .append("_").append(qry_name.toUpperCase()).toString();
    }


    String getJavaColumnName(String column_name)
    {
        // strip any '[...]' suffix from the camel-cased name
        String hack = StringUtils.toCamel(column_name, false);
        if (hack != null)
        {
            int i = hack.indexOf('[');
            if (i != -1)
            {
                return hack.substring(0, i);
            }
        }
        return hack;
    }


    private String genDefaultValues(int colCount, Attribute[] attributeArray)
    {
        // first, make the default values for the attributes
        StringBuffer buf = new StringBuffer("\n");
        for (int i = 0; i < colCount; i++)
        {
            String typeStr = attributeArray[i].java_type.getName();
            if (typeStr.endsWith("Blob"))
            {
                typeStr = "byte[]";
            }
            else if (typeStr.endsWith("LongVarcharForBitData"))
            { //DB_BIT_VARCHAR_CLASS
                typeStr = "byte[]";
            }
            buf.append(new StringBuffer().append(TAB).append("public static ")
                    .append(typeStr)
                    .append(" ")
                    .append(
                            StringUtils.toCstStyleString(new StringBuffer()
                                    .append(attributeArray[i].name).append(
                                            "_DEFAULT_VALUE").toString()))
                    .append(" = ").append(attributeArray[i].default_value)
                    .append(";\n").toString());
        }
        buf.append("\n\n");
        return buf.toString();
    }

    private String genDynQueryMethod(String className)
    {
        return new StringBuffer().append(TAB)
                .append("public static ").append(className).append("[] execDynQuery(AustinContext ctx, String query)\n")
                .append(TAB)
                .append(TAB).append("throws AustinException\n")
                .append(TAB).append("{\n")
                .append(TAB).append(TAB).append("return (").append(className).append("[]) ctx.getDBContext().newQuery(query).execute(inst());\n")
                .append(TAB).append("}\n\n")
                .toString();
    }

    private String genToArray(String tableClass, Attribute[] atts, String dataClassName)
    {
        String body_java = "";
        StringBuffer searchLengthString = new StringBuffer();

        if ( atts != null )
		{
			for ( int j = 0; j < atts.length; j++ )
			{
				if ( atts[j].isMultiRow )
				{
					searchLengthString.append(
						new StringBuffer()
						.append("    public static final int ")
						.append(atts[j].name.toUpperCase())
						.append("_SEARCH_LENGTH = ")
						.append(atts[j].maxSearchLength)
						.append(";\n")
						.toString()
						);
				}
			}
		}

        body_java =
                new StringBuffer()
                        .append(body_java)
                        .append(
                                new String(
                                        new StringBuffer()
                                                .append("\n    private Object[] _arrayTypeObj = ")
                                                .append(dataClassName)
                                                .append(".EMPTY_ARRAY;")
                                                .append("\n")
                                                .append("")
                                                .append("\n")
                                                .append(
                                                        "    private static ")
                                                .append(tableClass)
                                                .append(
                                                        " _inst = new ")
                                                .append(tableClass)
                                                .append("();")
                                                .append("\n")
                                                .append(
                                                        "    public static IRsProcessor inst() { return _inst;}")
                                                .append("\n")
                                                .append("")
                                                .append("\n")
                                                .append("    static ")
                                                .append(
                                                        "\n")
                                                .append("    { ")
                                                .append("\n")
                                                .append(
                                                        "        ArrayList indexColumns;")
                                                .append("\n").append(
                                                        "        HashMap info;")
                                                .append("\n").append(
                                                        "        HashMap indexStructure;")
                                                .append("\n")
                                                .append("")
                                                .append("\n")
                                                .append(
                                                        table_structure_buf)
                                                .append("\n")
                                                .append(
                                                        "    } ")
                                                .append("\n")
                                                .append("")
                                                .append("\n")
                                                .append(
                                                        getProcessMethodString(dataClassName, atts))
                                                .append("\n")
                                                .append("")
                                                .append("\n")
                                                .append(searchLengthString)
                                                .append("\n")
                                                .append("")
                                                .append("\n")
                                                .append("")
                                                .append("\n")
                                                .append(
                                                        "    public static ")
                                                .append(dataClassName)
                                                .append(
                                                        " processRecord(AustinContext ctx, ResultSet rs)")
                                                .append("\n")
                                                .append(
                                                        "        throws AustinException, SQLException")
                                                .append("\n")
                                                .append(
                                                        "    {")
                                                .append("\n")
                                                .append("        int intVal;")
                                                .append("\n")
                                                .append("        String strVal;")
                                                .append("\n")
                                                .toString())).toString();
        body_java =
                new StringBuffer().append(body_java).append(
                        "        InputStream blobVal;\n").toString();
        body_java =
                new StringBuffer().append(body_java).append("        ").append(
                        class_name).append(" rowValue =  new ").append(
                        class_name).append("(\n").toString();
        int skipColumnsInConstructorCount = 0;
        if (tableHasMultiRowOrder)
        {
            skipColumnsInConstructorCount++;
        }
        if (tableHasModUser)
        {
            skipColumnsInConstructorCount++;
        }
        if (tableHasModTime)
        {
            skipColumnsInConstructorCount++;
        }

        int rowOrderColumnIndex = -1;
        int modUserIdIndex = -1;
        int modTimeIndex = -1;

        if (atts != null)
        {
            int lastIncluded = -1;
            for (int k = 0; k < atts.length; k++)
            {
                if (!atts[k].isRowOrder && !atts[k].isModUserId && !atts[k].isModTime
                    && !atts[k].isSubstringOf   )
                    lastIncluded = k;
            }
            for (int j = 0; j < atts.length; j++)
            {
                boolean last = j == lastIncluded;
                Class type = atts[j].java_type;
                if (!atts[j].isRowOrder && !atts[j].isModUserId && !atts[j].isModTime
                    && !atts[j].isSubstringOf   )
                {
                    body_java =
                            new StringBuffer().append(body_java)
                                    .append(buildInitExpression(
                                                    atts[j].name,
                                                    j,
                                                    type)).append(last ? "\n"
                                    : ",\n").toString();
                }

                if (atts[j].isRowOrder)
                {
                    rowOrderColumnIndex = j;
                }
                else if (atts[j].isModUserId)
                {
                    modUserIdIndex = j;
                }
                else if (atts[j].isModTime)
                {
                    modTimeIndex = j;
                }
            }
        }

        String setRowOrderString = "";
        String setModUserIdString = "";
        String setModTimeString = "";

        if (rowOrderColumnIndex != -1)
        {
            setRowOrderString =
                    new StringBuffer()
                            .append(
                                    "        rowValue.")
                            .append(
                                    StringUtils.toCamel(
                                            new StringBuffer().append("set_")
                                                    .append(
                                                            atts[rowOrderColumnIndex].name)
                                                    .toString(), false))
                            .append("(rs.getInt(").append(
                                    1 + rowOrderColumnIndex).append("));")
                            .toString();
        }

        if (modUserIdIndex != -1)
        {
            setModUserIdString =
                    new StringBuffer()
                            .append(
                                    "        rowValue.")
                            .append(
                                    StringUtils.toCamel(
                                            new StringBuffer().append("set_")
                                                    .append(
                                                            atts[modUserIdIndex].name)
                                                    .toString(), false))
                            .append("(rs.getInt(").append(
                                    1 + modUserIdIndex).append("));")
                            .toString();
        }

        if (modTimeIndex != -1)
        {
            setModTimeString =
                    new StringBuffer()
                            .append(
                                    "        rowValue.")
                            .append(
                                    StringUtils.toCamel(
                                            new StringBuffer().append("set_")
                                                    .append(
                                                            atts[modTimeIndex].name)
                                                    .toString(), false))
                            .append(
                                    "(ctx.getDateContext().dateFromDB(rs.getString(")
                            .append(1 + modTimeIndex).append(")));")
                            .toString();
        }

        body_java =
                new StringBuffer().append(body_java).append(
                        "\n        ); \n \n").append(setRowOrderString).append(
                        " \n").append(setModUserIdString).append(" \n").append(
                        setModTimeString).append(" \n").append("").append(
                        "\n").toString();
        body_java =
                new StringBuffer().append(body_java).append(
                        "        return ").append(
                        tableHasProcessor ? new StringBuffer()
                                .append("new ").append(dataClassName).append(
                                        "(rowValue)").toString() : "rowValue")
                        .append(";").append("\n").append("     }\n\n")
                        .toString();

        return body_java.toString();
    }

    private ArrayList checkDbNameAttribute(ArrayList columnList) throws AustinException
    {
        int columnCount = columnList.size();
        ArrayList newColumns = new ArrayList();
        ArrayList columnNamesCheck = new ArrayList();
        ArrayList newColumnNames = new ArrayList();
        for (int x = 0; x < columnCount; x++)
        {
            Node col = (Node) columnList.get(x);
            String colName = XMLUtils.getAttribute(col, "name");
            String colDbName = XMLUtils.getAttribute(col, "dbname");
            if (colDbName.equals("") ||  colDbName.equalsIgnoreCase("oracle")){
              newColumns.add(col);
              newColumnNames.add(colName);
            }else{
                 if (!columnNamesCheck.contains(colName))
                   columnNamesCheck.add(colName);
            }
        }
        // Check that for each column with a dbname attribute, at least
        // one column of that name matches the TRIGO_DB switch
        for (int i = 0; i < columnNamesCheck.size(); i++)
        {
             String colName = (String)columnNamesCheck.get(i);
             if (!newColumnNames.contains(colName))
                throw new AustinException(new StringBuffer()
                                          .append("dbname attribute of the ")
                                          .append(colName)
                                          .append(" column (Table - ")
                                          .append(fullTableName)
                                          .append(") does not match the TRIGO_DB switch")
                                          .toString());
        }
        return newColumns;
    }

    private void buildTable(Node table_node) throws Exception
    {
        hs_query_names = new HashSet();
        hs_att_names = new HashSet();

        hs_query_names.add("insert");
        hs_query_names.add("insertAll");

        table_syn = XMLUtils.getAttribute(table_node, "syn");
        if (table_syn.length() > 30)
        {
            System.err.println(
					new StringBuffer().append("Error: name exceeds max length for a synonym identifier: ").append(table_syn).toString());
            System.exit(1);
        }
        String table_name = XMLUtils.getAttribute(table_node, "name");

        full_name = 
				new StringBuffer().append(module_name).append("_").append(table_syn).append("_").append(table_name).toString();
        fullTableName = 
				new StringBuffer().append("t").append(full_name).toString();
        // at this point we are able to write the table name to the not null fields log
        not_null_fields_string.append(
            new StringBuffer()
                .append("\nTableName : ")
                .append(fullTableName)
                .toString());

        if (fullTableName.length() > 30)
        {
            System.err.println(
					new StringBuffer().append("Error: name exceeds max length for a table identifier: ").append(fullTableName).toString());
            System.exit(1);
        }

        // first a class is gen'd from the table name
        class_name =
                StringUtils.toCamel(
						new StringBuffer().append("Gen_").append(full_name).toString(), true);
        // then an attribute of the table root node is checked
        row_object = XMLUtils.getAttribute(table_node, "object");
        if (row_object == null || "".equals(row_object))
        {
            tableHasProcessor = false;
            row_object = class_name;
        }

        checksFileOutputStream =
                new PrintWriter(new FileOutputStream(new StringBuffer().append(
                        checksDirectory).append(
                        "/").append(class_name)
                        .append(
                                ".check")
                        .toString()));
        PrintWriter pwCleanup =
                new PrintWriter(new FileOutputStream(new StringBuffer().append(
                        m_sCleanupDirectory).append(
                        "/").append(
                        class_name).append(".sql").toString()));

		/*
		 * Load table constraints - this designates primary keys and foreign key information
		 */
        constraints =
                XMLUtils.findNodes(XMLUtils.findNode(table_node, "constraints"),
                        "constraint");
        if (constraints == null)
            constraints = new ArrayList();
        int nbConstraints = constraints.size();
        att_constraints_type = new String[nbConstraints];
        att_constraints_keys = new String[nbConstraints];
        att_constraints_ref_table = new String[nbConstraints];
        att_constraints_ref_keys = new String[nbConstraints];
        att_constraints_devonly = new String[nbConstraints];

        for (int i = 0; i < nbConstraints; i++)
        {
            att_constraints_keys[i] = null;
            att_constraints_type[i] = null;
            att_constraints_ref_table[i] = null;
            att_constraints_ref_keys[i] = null;
            att_constraints_devonly[i] = null;
        }

        for (int i = 0; i < nbConstraints; i++)
        {
            Node constraint = (Node) constraints.get(i);

            att_constraints_type[i] =
                    XMLUtils.getAttribute(constraint, "type");
            att_constraints_keys[i] =
                    XMLUtils.getAttribute(constraint, "keys");
            att_constraints_ref_table[i] =
                    XMLUtils.getAttribute(constraint, "ref_table");
            att_constraints_ref_keys[i] =
                    XMLUtils.getAttribute(constraint, "ref_keys");
            String devonly =
                    XMLUtils.getAttribute(constraint, "devonly");
            att_constraints_devonly[i] = devonly;
            if (!"yes".equals(devonly))
            {
                number_of_prod_constraints++;
            }
        } // end for constraints dev_only

        String seq_name = "";
        boolean iscycle = false;
        String minValue = null;
        String maxValue = null;
        String other_queries_java = "";

        ArrayList columns =
                XMLUtils.findNodes(XMLUtils.findNode(table_node, "columns"),
                        "column");
        if (columns == null)
            columns = new ArrayList();

        // keep only the columns whose dbname attribute applies; each column
        // name with a dbname attribute must still have at least one matching column
        ArrayList newColumns = checkDbNameAttribute(columns);

        nbColumns = newColumns.size();
        atts = new Attribute[nbColumns];
        att_names = new String[nbColumns];
        String sCmpIdName = null;
        for (int i = 0; i < nbColumns; i++)
        {
            Node column = (Node) newColumns.get(i);

            String col_name = XMLUtils.getAttribute(column, "name");
            String col_type = XMLUtils.getAttribute(column, "type");
            String col_length = XMLUtils.getAttribute(column, "length");
            String col_isseq = XMLUtils.getAttribute(column, "seq");
            String col_iscycle =
                    XMLUtils.getAttribute(column, "cycle");
            String col_minValue = XMLUtils.getAttribute(column, "minvalue");
            String col_maxValue = XMLUtils.getAttribute(column, "maxvalue");
            String col_cmpid = XMLUtils.getAttribute(column, "cmpid");
            String defaultValue =
                    XMLUtils.getAttribute(column, "default");
            String col_isKey = XMLUtils.getAttribute(column, "key");
            String col_isOrder =
                    XMLUtils.getAttribute(column, "order");
            String col_isMultiRow =
                    XMLUtils.getAttribute(column, "multi_row");
            String col_isCompress =
                    XMLUtils.getAttribute(column, "compress");
            String col_maxSearchLength =
                    XMLUtils.getAttribute(column, "max_search_length");
            String col_isModUserId =
                    XMLUtils.getAttribute(column, "mod_user_id");
            String col_isModTime =
                    XMLUtils.getAttribute(column, "mod_time");
            String col_maxCharsOnRow =
                    XMLUtils.getAttribute(column, "max_chars_on_row");
            String col_useThisFlag =
                    XMLUtils.getAttribute(column, "usethis");

            if (! "".equals(col_useThisFlag)                                 
                 && col_name.equalsIgnoreCase("value_string_search"))
            {
              col_useThisFlag = "off";                                    
            }

            String col_substringOf =
                    XMLUtils.getAttribute(column, "substring_of");
         
            if (defaultValue.equals(""))
            {
                defaultValue = null;
            }

            String checkSuffix =
                    XMLUtils.getAttribute(column, "check_suffix");

            att_names[i] = col_name;

            boolean isseq =
                    !col_isseq.equals("no") && !col_isseq.equals("");
            boolean col_cycle =
                    !col_iscycle.equals("no") && !col_iscycle.equals("");
            String useseq =
                    isseq && !col_isseq.equals("yes") ? col_isseq : "";
            boolean isModUserId = col_isModUserId.equals("yes");
            boolean isModTime = col_isModTime.equals("yes");

            if (isModUserId && tableHasModUser)
            {
                throw new AustinException(
						new StringBuffer().append("column ").append(col_name).append(" in ")
                                .append(fullTableName)
                                .append(" is second column selected as a column to tack the modifier")
                                .toString());
            }

            if (isModTime && tableHasModTime)
            {
                throw new AustinException(
						new StringBuffer().append("column ").append(col_name).append(" in ")
                                .append(fullTableName)
                                .append(" is second column selected as a column to tack the last modified time")
                                .toString());
            }

            if (isModUserId && !"number".equals(col_type))
            {
                throw new AustinException(
						new StringBuffer().append("column ").append(col_name).append(" in ")
                                .append(fullTableName)
                                .append(" must be of type number to be user_id")
                                .toString());
            }

            if (isModTime && !"date".equals(col_type))
            {
                throw new AustinException(
						new StringBuffer().append("column ").append(col_name).append(" in ")
                                .append(fullTableName)
                                .append(" must be of type date to be last modified time")
                                .toString());
            }

            if (isModUserId)
            {
                tableHasModUser = true;
            }

            if (isModTime)
            {
                tableHasModTime = true;
            }

            boolean isKey = col_isKey.equals("yes");
            boolean isMultiRow = col_isMultiRow.equals("yes");
            boolean isRowOrder = col_isOrder.equals("yes");
            boolean isCompress = col_isCompress.equals("yes");
            boolean isSubStringOf=false;

            //  decide if the column is subStringOf
            if (!col_substringOf.equals(""))
            {
                isSubStringOf = true;

            }

            if (tableHasMultiRowOrder && isRowOrder)
            {
                throw new AustinException(
						new StringBuffer().append(fullTableName).append(" has multiple columns defined as order").toString());
            }

            if (isMultiRow && isKey)
            {
                throw new AustinException(
						new StringBuffer().append("column ").append(col_name).append(" in ").append(fullTableName).append(" cannot be key and multi row at the same time").toString());
            }

            if (isMultiRow && !"varchar2".equals(col_type))
            {
                throw new AustinException(
						new StringBuffer().append("column ").append(col_name).append(" in ").append(fullTableName).append(" must be of type varchar2 to be multi row").toString());
            }

            if (isMultiRow && Integer.parseInt(col_length) < 3000)
            {
                throw new AustinException(
						new StringBuffer().append("column ").append(col_name).append(" in ").append(fullTableName).append(" must be longer than 3000 to be multi row").toString());
            }

            if (isMultiRow && col_maxCharsOnRow == null)
            {
                throw new AustinException(
						new StringBuffer().append("column ").append(col_name).append(" is multi row. max_chars_on_row must be specified for it ").toString());
            }

            if (isSubStringOf){  

                   buildTable_SubstringOf(newColumns,col_name,col_type, col_substringOf);
            }

            if (isRowOrder && isKey)
            {
                throw new AustinException(
						new StringBuffer().append("column ").append(col_name).append(" in ").append(fullTableName).append(" cannot be key and order at the same time").toString());
            }

            if (isRowOrder && !"number".equals(col_type))
            {
                throw new AustinException(
						new StringBuffer().append("column ").append(col_name).append(" in ").append(fullTableName).append(" must be of type number to be order").toString());
            }

            if (isMultiRow)
            {
                tableHasMultiRow = true;
            }

            if (isKey)
            {
                tableHasKey = true;
            }
 
            if (isRowOrder)
            {
                tableHasMultiRowOrder = true;
            }


            atts[i] =
                    new Attribute(this,
									col_name,
									col_type,
									col_length,
									isseq,
									isKey,
									isMultiRow,
									isRowOrder,
									isCompress,
									isModUserId,
									isModTime,
									defaultValue,
									checkSuffix,
									class_name,
									col_maxSearchLength,
									col_maxCharsOnRow,
									col_useThisFlag,
									col_substringOf,
									table_syn
								 );

            if (hs_att_names.contains(col_name))
            {
                throw new AustinException(
						new StringBuffer().append("Duplicate column name '").append(col_name).append("' in ").append(fullTableName).toString());
            }
            hs_att_names.add(col_name);

            if (isseq)
            {
                iscycle = col_cycle;
                minValue = col_minValue;
                maxValue = col_maxValue;
                // sequence names are always prefixed with 'q'
                if (useseq.equals(""))
                {
                    seq_name =
                            new StringBuffer().append("q").append(
                                    module_name).append("_").append(
                                    atts[i].sql_name).toString();
                }
                else
                {
                    seq_name =
                            new StringBuffer().append("q").append(
                                    useseq).toString();
                }
                // put the sequence on the full list, unless the table is not batched
                if (!ms_noBatchTableNames.contains(table_name))
                {
                    writeSeqNameToFile(seq_name);
                }
            }

            if (seq_name.length() > 30)
            {
                System.err.println(
						new StringBuffer().append("Error: name exceeds max length for a sequence identifier: ").append(seq_name).toString());
                System.exit(1);
            }

            if (col_type.equals("blob"))
            {
                tableHasBlob = true;
            }
            // finally, write the cmp_id stuff if it's the appropriate column
            if (col_cmpid.equals("yes"))
            {
                sCmpIdName = atts[i].sql_name;
            }

        }

        if (null != sCmpIdName)
        {
            pwCleanup.println(
					new StringBuffer()
                    .append("delete from ")
                    .append(fullTableName)
                    .append(" where ")
                    .append(sCmpIdName)
                    .append(" = %CMP_ID%;\ncommit;")
                    .toString());
        }
        else
        {
            pwCleanup.println(
					new StringBuffer()
                    .append("-- no company id found in table ")
                    .append(fullTableName)
                    .toString());
        }

        // additional queries
        ArrayList additional_query =
                XMLUtils.findNodes(XMLUtils.findNode(
                        table_node, "queries"), "additional_query");
        if (additional_query == null)
            additional_query = new ArrayList();

        int nbAdd_Queries = additional_query.size();
        add_query_name = new String[nbAdd_Queries];
        add_query = new String[nbAdd_Queries];
        for (int i = 0; i < nbAdd_Queries; i++)
        {
            add_query_name[i] = null;
            add_query[i] = null;
        }

        for (int i = 0; i < nbAdd_Queries; i++)
        {
            Node query = (Node) additional_query.get(i);

            add_query_name[i] = XMLUtils.getAttribute(query, "name");
            add_query[i] = new StringBuffer().append(XMLUtils.getNodeValue(
                    query, "")).append("\n").toString();
        }

        /*
		 * Load table queries
		 */
        ArrayList queries =
                XMLUtils.findNodes(XMLUtils.findNode(table_node, "queries"),
                        "query");
        if (queries == null)
            queries = new ArrayList();

        int nbQueries = queries.size();
        Query2[] queries2 = buildTable_Queries2(queries, nbQueries);

        // check that every key declared in a constraint is a column of the table
        String this_key = new String();
        for (int i = 0; i < att_constraints_keys.length; i++)
        {
            boolean validity_flag = false;
            StringTokenizer st = new StringTokenizer(att_constraints_keys[i]);
            while (st.hasMoreTokens())
            {
                this_key = st.nextToken();
                validity_flag = false;
                if (hs_att_names.contains(this_key))
                {
                    validity_flag = true;
                }
                if (!validity_flag)
                {
                    String ae =
                            new StringBuffer().append("Invalid key: ").append(
                                    this_key).toString();
                    System.out.println(ae);
                    throw new AustinException(ae);
                }
            }
        }

        /*
		 * Create the table
		 */
        buildCreateTableStatement(table_node);
        /*
		 * Create the indexes
		 */
        buildIndexInformation(table_node,newColumns);

        // insert
        String insertQueryName = 
				new StringBuffer().append("GEN_").append(full_name.toUpperCase()).append("_INSERT").toString();
        String insert_query_string = 
				new StringBuffer().append("INSERT INTO ").append(fullTableName).append("\n").append("VALUES (").toString();
        String getseq_query_name = 
				new StringBuffer().append("GEN_").append(full_name.toUpperCase()).append("_GETSEQUENCE").toString();
        String insert_all_query_name =
				new StringBuffer().append("GEN_").append(full_name.toUpperCase()).append("_INSERTALL").toString();

        String getseq_query_string = "";
        String getseq_query_java = "";
        String insert_all_query_string = "";

        if (!seq_name.equals(""))
        {
            hs_query_names.add("getSequence");
            
            // non-batched tables get an increment of 1
            int sequence_batch_size = 200;
            if ( ms_noBatchTableNames.contains( table_name ) )
            {
                sequence_batch_size = 1;
            }

            schema_string
                    .append(
							new StringBuffer()
                            .append(DBConst.getDropSequenceStr(seq_name))
                            .append(";\ncreate sequence ")
                            .append(seq_name)
                            .append(" start with 1 increment by ")
		                    .append(sequence_batch_size)
                            .append(" nocache")
                            .toString());
            if (iscycle)
            {
                schema_string.append(" cycle");
            }
            if (minValue != null && !minValue.equals(""))
            {
                schema_string.append(
						new StringBuffer().append(" minvalue ").append(minValue).toString());
            }
            if (maxValue != null && !maxValue.equals(""))
            {
                schema_string.append(
						new StringBuffer().append(" maxvalue ").append(maxValue).toString());
            }

            schema_string.append(";\n\n");

            String sequenceCode =
                    getSequenceCodeForTableName(table_name, getseq_query_name);
            getseq_query_java =
                    new StringBuffer()
							.append("")
                            .append(Utils.formatJavaDoc("getSequence"))
							.append(TAB)
                            .append(sequenceCode)
                            .toString();
            getseq_query_string =
                    new StringBuffer()
                            .append("<query name=\"")
                            .append(getseq_query_name)
                            .append("\"><![CDATA[\n")
                            .append("SELECT ")
                            .append(
                                    DBConst
                                            .getSequenceNextvalStr(seq_name))
                            .append(" FROM dual\n").append(
                                    "]]></query>\n\n").toString();
            insert_all_query_string =
                    new StringBuffer().append("<query name=\"").append(
                            insert_all_query_name).append("\"><![CDATA[\n")
                            .append("INSERT INTO ").append(fullTableName)
                            .append("\n").append("VALUES (").toString();
        }

        List update_strParamsList = new ArrayList();
        List update_intParamsList = new ArrayList();
        List update_objParamsList = new ArrayList();
        List insert_strParamsList = new ArrayList();
        List insert_intParamsList = new ArrayList();
        List insert_objParamsList = new ArrayList();

        List insert_subStrParamsList = new ArrayList();
        		
        String attribs_string_java = "";
        String getters_setters_java = "";
        StringBuffer constructor_java =
                new StringBuffer();
        constructor_java.append(Utils
                .formatJavaDoc("default constructor"));
        constructor_java
                .append(new StringBuffer()
                        .append(TAB)
                        .append("public ").append(class_name).append(
                                "() {\n").toString());
        constructor_java.append(TAB).append("}\n\n");
        constructor_java.append(Utils
                .formatJavaDoc("array constructor"));
        constructor_java
                .append(new StringBuffer()
                        .append(TAB)
                        .append("public ").append(class_name).append("(")
                        .toString());



        int skipColumnsInConstructorCount = 0;
        if (tableHasMultiRowOrder)
        {
            skipColumnsInConstructorCount++;
        }
        if (tableHasModUser)
        {
            skipColumnsInConstructorCount++;
        }
        if (tableHasModTime)
        {
            skipColumnsInConstructorCount++;
        }

        buildTable_ConstructorJavaForColumns(constructor_java, skipColumnsInConstructorCount);

        String class_string=getClassHeaderString();

        // Substring manipulation

        Hashtable columnsWithUseThisFlag = new Hashtable();

        // Iterate thru all columns in table
        for (int i = 0; i < nbColumns; i++)
        {
            // if we have the substringOf & usethisFlag available
            if (!atts[i].substringOfVal.equals("") && !atts[i].useThisFlagVal.equals(""))
            {
                // Substring - Column relations for printing flag declarations
                 if (atts[i].useThisFlag && atts[i].isSubstringOf  )
                 {
                     columnsWithUseThisFlag.put(atts[i].name,"true");
                 }else{   // false sub strings
                        columnsWithUseThisFlag.put(atts[i].name,"false");
                 }
            }
        }   // eof for loop

        String table_class_string = getTableClassHeaderString(columnsWithUseThisFlag);

        String to_string_java = new StringBuffer()
                .append("")
                .append(
                        Utils.formatJavaDoc("to string"))
                .append(TAB).append("public String toString() {\n").append(
                        TAB).append(TAB).append(
                        "return \"\"\n").append(
                        TAB).append(TAB).append(TAB)
                .append("+ \"<== object '").append(
                        class_name)
                .append("'\\n\"\n")
                .toString();

        String[] getters = new String[nbColumns];

        /*
		 * for each column
		 */
        for (int i = 0; i < nbColumns; i++)
        {
            this.isBLOBColumn = false;

            Attribute att = atts[i];
            String java_name = att.java_name;
            String insert_java_name = att.insert_java_name;

            attribs_string_java =
                    new StringBuffer().append(attribs_string_java).append(
                            att.buildJavaDeclaration()).toString();
            getters_setters_java =
                    new StringBuffer().append(getters_setters_java).append(
                            att.buildGetSet()).toString();
            getters[i] = att.buildGetters();

            to_string_java =
                    new StringBuffer().append(to_string_java).append(
                            "            + \"    ").append(java_name).append(
                            " = '\" + ").toString();
            if (att.db_type.length() >= 4
                    && att.db_type.substring(0, 4).equals("blob"))
            {
                to_string_java =
                        new StringBuffer().append(to_string_java).append(
                                "new String(").append(
                                DBConst.getBlobValueToStringStr(java_name)).append(
                                ")").append(" + \"'\\n\"\n").toString();
            }
            else
            {
                to_string_java =
                        new StringBuffer().append(to_string_java).append(
                                java_name).append(" + \"'\\n\"\n").toString();
            }
            if (!att.isRowOrder && !att.isModUserId && !att.isModTime)
            {
                if (att.java_type == String.class)
                {
                    buildTable_StringType(constructor_java, i, att, java_name);
                }
                else
                {
                    constructor_java
                            .append(new StringBuffer().append(TAB).append(TAB)
                                    .append(
                                            "this.").append(java_name).append(
                                            "  = ").append(
                                            StringUtils
                                                    .toCamel(
                                                            atts[i].name,
                                                            false)).append(
                                            ";\n").toString());
                }
            }

            insert_query_string =
                    buildTable_InsertQuery(insert_query_string,insert_strParamsList,insert_intParamsList,insert_objParamsList, insert_subStrParamsList,  att, insert_java_name);

            Utils.appendParams(update_intParamsList,
                    update_strParamsList,
                    update_objParamsList,
                    Utils.convertToString(
                            new StringBuffer()
                                    .append(
                                            val)
                                    .append(".")
                                    .append(
                                            getJavaColumnName(
                                                            new StringBuffer()
                                                                    .append(
                                                                            "get_")
                                                                    .append(
                                                                            insert_java_name)
                                                                    .toString()))
                                    .append("()")
                                    .toString(), att.java_type), att.java_type, isBLOBColumn);

            insert_all_query_string =
                    new StringBuffer().append(insert_all_query_string).append(
                            att.getPreparedStatementString()).toString();
            if (i != nbColumns - 1)
            {
                insert_query_string =
                        new StringBuffer().append(insert_query_string).append(
                                ", ").toString();
                insert_all_query_string =
                        new StringBuffer().append(insert_all_query_string)
                                .append(", ").toString();
            }
        } // for columns decl


        // put the toArray method into the Table object
        table_class_string =
                new StringBuffer().append(table_class_string).append(
                        genToArray(
                                new StringBuffer().append(class_name).append(
                                        "Table").toString(),
                                atts, row_object)).toString();
        table_class_string = new StringBuffer().append(table_class_string).append(genDynQueryMethod(row_object)).toString();
        insert_query_string =
                new StringBuffer().append(insert_query_string).append(")\n")
                        .toString();

        constructor_java.append(TAB).append("}\n");

        to_string_java =
                new StringBuffer().append(to_string_java).append(
                        "            + \"==>\\n\";\n    }\n").toString();
        query_string.append(new StringBuffer()
                .append("<query name=\"").append(
                        insertQueryName).append(
                        "\"><![CDATA[\n").append(insert_query_string).append(
                        "]]></query>\n\n").toString());

        // additional queries are taken as written in the table's XML
        if (nbAdd_Queries != 0)
        {
            for (int i = 0; i < nbAdd_Queries; i++)
            {
                query_string.append(new StringBuffer().append(
                        "<query name=\"").append(
                        add_query_name[i]).append(
                        "\"><![CDATA[\n").append(add_query[i]).append(
                        "]]></query>\n\n").toString());
            }
        }
        if (!seq_name.equals(""))
        {
            other_queries_java =
                    buildTable_InsertAllMethod(other_queries_java,
                            insert_all_query_name, getseq_query_string,
                            getseq_query_java, insert_all_query_string,
                            update_strParamsList, update_intParamsList,
                            update_objParamsList);
        }

        // but now build the vanilla java (and corresponding SQL for it)
        for (int i = 0; i < nbQueries; i++)
        {
            Query2 qry2 = queries2[i];

            other_queries_java =
                    new StringBuffer().append(other_queries_java).append(
                            qry2.buildJavaFunction()).toString();
            query_string.append(qry2.buildSqlQuery());
        }

        String insert_string_java = getInsertMethodString(row_object, insert_intParamsList, insert_strParamsList,insert_objParamsList,insert_subStrParamsList,insertQueryName,atts  );

        class_string = new StringBuffer().append(class_string).append("").
                append(attribs_string_java).append("\n")

                // constructors
                .append(TAB).append("//").append(JAVA_COMMENT).append("\n")
                .append(TAB).append("//\n").append(TAB)
                .append("// constructors\n").append(TAB).append("//\n")
                .append(TAB).append("//").append(JAVA_COMMENT).append("\n\n")
                .append(constructor_java.toString())
                .append("\n")
                .append(TAB).append("//").append(JAVA_COMMENT).append("\n")
                .append(TAB).append("//\n")
                .append(TAB).append("// getters/setters/toString()\n")
                .append(TAB).append("//\n")
                .append(TAB).append("//").append(JAVA_COMMENT).append("\n\n")
                .append(getters_setters_java)

                .append(to_string_java)
                .append(TAB).append("public Object clone() throws CloneNotSupportedException { return super.clone(); }\n")
                .append("}")

                .toString();

        table_class_string =
                new StringBuffer()
                        .append(table_class_string)
                        .append(
                                "    //===================================================================\n    //\n    // queries\n    //\n    //===================================================================\n\n")
                        .append(genDefaultValues(nbColumns, atts))
                        .append(insert_string_java)
                        .append("\n")
                        .append(other_queries_java)
                        .append(
								"}")
                        .toString();


        String file_name =
                new StringBuffer().append(gendbOutputDir).append(class_name).append(
										   ".java").toString();
        String table_file_name =
                new StringBuffer().append(gendbOutputDir)
                        .append(class_name).append("Table").append(
										".java").toString();

        // finally write the Row.java and the Table.java to disk
        GenUtils.writeFileCheckingFileChanged(new File(file_name), class_string, false);
        GenUtils.writeFileCheckingFileChanged(new File(table_file_name), table_class_string, false);
		// just flushing and closing, otherwise, an empty file is written
        checksFileOutputStream.flush();
        checksFileOutputStream.close();
		// just flushing and closing, otherwise, an empty file is written
        pwCleanup.flush();
        pwCleanup.close();
    }

    private Query2[] buildTable_Queries2(ArrayList queries, int nbQueries)
    {

        Query2[] qrys = new Query2[nbQueries];
        for (int i = 0; i < nbQueries; i++)
        {
            Node query = (Node) queries.get(i);

            String qry_type = XMLUtils.getAttribute(query, "type");
            String qry_name = XMLUtils.getAttribute(query, "name");
            String qry_where = XMLUtils.getAttribute(query, "where");
            String qry_columns =
                    XMLUtils.getAttribute(query, "columns");
            String qry_multiple =
                    XMLUtils.getAttribute(query, "multiple");
            String qry_extra = XMLUtils.getAttribute(query, "extra");
            String qry_orderby =
                    XMLUtils.getAttribute(query, "orderby");

            boolean multiple = qry_multiple.equals("yes");

            if (
                    !qry_type.equals("get") && !qry_type.equals("del")
                            && !qry_type.equals("upd"))
            {
                throw new AustinException(
						new StringBuffer().append("Unknow query type '").append(qry_type).append("' in ").append(fullTableName).toString());
            }
            if (hs_query_names.contains(qry_name))
            {
                throw new AustinException(
						new StringBuffer().append("Duplicate query name '").append(qry_name).append("' in ").append(fullTableName).toString());
            }
            hs_query_names.add(qry_name);

            qrys[i] = new Query2(this,
										qry_type,
										qry_name,
										qry_where,
										qry_columns,
										multiple,
										qry_extra,
										qry_orderby,
										row_object,
										tableHasBlob,
										atts);

        }

        return qrys;
    }

    private String buildTable_InsertQuery(String insert_query_string,
            List insert_strParamsList,
            List insert_intParamsList, 
            List insert_objParamsList,
            List insert_subStrParamsList,
            Attribute att,
			String insert_java_name)

	{
        if (att.isseq)
        {
            insert_query_string =
                    buildTable_InsertQuery_Sequence(insert_query_string,
                            insert_strParamsList,
                            insert_intParamsList,
                            insert_objParamsList,
                            att);
        }
        else if ( att.useThisFlag && att.isSubstringOf )
        {
            insert_query_string =
                    buildTable_InsertQuery_Substring(insert_query_string,
                            insert_strParamsList,
                            insert_intParamsList,
                            insert_objParamsList,
                            insert_subStrParamsList,
                            att,insert_java_name);
        }
        else if (att.db_type.length() >= 4
                && att.db_type.substring(0, 4).equals("blob"))
        {
            isBLOBColumn = true;
            insert_query_string =
                    buildTable_InsertQuery_BLOB(insert_query_string,
                            insert_strParamsList,
                            insert_intParamsList,
                            insert_objParamsList,
                            att, insert_java_name);
        }
        else
        {
            insert_query_string =
                    buildTable_InsertQuery_Others(insert_query_string,
                            insert_strParamsList,
                            insert_intParamsList,
                            insert_objParamsList,
                            att, insert_java_name);
        }

        return insert_query_string;
    }

    private String buildTable_InsertQuery_Others(String insert_query_string,
            List insert_strParamsList,
            List insert_intParamsList,
            List insert_objParamsList,
            Attribute att,
			String insert_java_name)
	{
        Utils.appendParams(insert_intParamsList, insert_strParamsList,
									  insert_objParamsList, 
				   Utils.convertToString(
									new StringBuffer().append(val).append(".").append(
                                                    getJavaColumnName(
                                                            new StringBuffer()
                                                                    .append(
                                                                            "get_")
                                                                    .append(
                                                                            insert_java_name)
                                                                    .toString())).append("()")
                                    .toString(), att.java_type), 
				   att.java_type);
        insert_query_string =
                new StringBuffer().append(insert_query_string).append(
                        att.getPreparedStatementString()).toString();
		return insert_query_string;
	}

    private String buildTable_InsertQuery_BLOB(String insert_query_string,
            List insert_strParamsList,
            List insert_intParamsList,
            List insert_objParamsList,
            Attribute att,
			String insert_java_name)
	{
        Utils.appendParams(insert_intParamsList, insert_strParamsList,
									  insert_objParamsList, 
                                   Utils.convertToString(
                                           new StringBuffer().append(val).append(".").append(
                                                    getJavaColumnName(
                                                            new StringBuffer()
                                                                    .append(
                                                                            "get_")
                                                                    .append(
                                                                            insert_java_name)
                                                                    .toString())).append("()")
                                    .toString(), att.java_type), 
				   att.java_type, true);
        insert_query_string =
                new StringBuffer().append(insert_query_string).append(
                        att.getPreparedStatementString()).toString();
		return insert_query_string;
	}

    private String buildTable_InsertQuery_Substring(String insert_query_string,
            List insert_strParamsList,
            List insert_intParamsList,
            List insert_objParamsList,
            List insert_subStrParamsList,
            Attribute att,String insert_java_name)
	{
            String ssColumnName = att.substringOf ;

                for (int j = 0; j < atts.length; j++)
                {     
                        String colNm = atts[j].name  ;

                        // inner if for deciding which index of "atts" holds the mother column
                        if (colNm.equals(ssColumnName) && !atts[j].isMultiRow  )
                        {
                              Utils.appendSubstringParams(insert_subStrParamsList, 
                                       Utils.convertToString(
                                           new StringBuffer()
                                            .append(val).append(".").append(
                                                    getJavaColumnName(
                                                            new StringBuffer()
                                                                    .append(
                                                                            "set_")
                                                                    .append(
                                                                            insert_java_name)
                                                                    .toString())).append("({0})")
                                                                    .toString(), att.java_type),
                                    
                                       Utils.convertToString(
                                           new StringBuffer().append(val).append(".").append(
                                                    getJavaColumnName(
                                                            new StringBuffer()
                                                                    .append(
                                                                            "get_")
                                                                    .append(
                                                                            atts[j].insert_java_name)
                                                                    .toString())).append("()")
                                    .toString(), atts[j].java_type), 
				               att.maxCharsOnRow
                                                             );
                        }

                }   

                   Utils.appendParams(insert_intParamsList, insert_strParamsList,
									  insert_objParamsList, 
                                   Utils.convertToString(
                                           new StringBuffer().append(val).append(".").append(
                                                    getJavaColumnName(
                                                            new StringBuffer()
                                                                    .append(
                                                                            "get_")
                                                                    .append(
                                                                            insert_java_name)
                                                                    .toString())).append("()")
                                    .toString(), att.java_type), 
				   att.java_type);

        insert_query_string =
                new StringBuffer().append(insert_query_string).append(
                        att.getPreparedStatementString()).toString();
		return insert_query_string;
	}

    private String buildTable_InsertQuery_Sequence(String insert_query_string,
            List insert_strParamsList,
            List insert_intParamsList,
            List insert_objParamsList,
            Attribute att)
	{
        Utils.appendParams(insert_intParamsList, insert_strParamsList,
									  insert_objParamsList, "getSequence(ctx)",
 									  att.java_type);
        insert_query_string =
                new StringBuffer().append(insert_query_string).append(
                        att.getPreparedStatementString()).toString();
		return insert_query_string;
	}

    private void buildTable_StringType(StringBuffer constructor_java,
            int i,
			Attribute att,
			String java_name)
	{
        String my_attr_name = StringUtils.toCamel(atts[i].name, false);
        int length;
        if (att.db_type.equals("char") && att.length.equals(""))
            length = 1;
        else
            length = att.getLength();

        if (att.isMultiRow)
        {
            constructor_java
                    .append(new StringBuffer().append(TAB).append(
                            TAB).append(
                            "this.").append(java_name).append(
                            " = ").append(
                            "( null == ").append(my_attr_name)
                    .append(" ? \"\" : ").append(my_attr_name)
                    .append(");\n").toString());
        }
        else if ( ! att.isSubstringOf)
		{
            constructor_java
                    .append(new StringBuffer().append(TAB).append(
                            TAB).append(
                            "this.").append(java_name).append(
                            " = ").append(
                            Utils
                                    .buildCheckStringLength(
                                            new StringBuffer()
                                                    .append(
                                                            "( null == ").append(
                                                            my_attr_name)
                                                    .append(
                                                            " ? ")
                                                    .append(
                                                            att.default_value)
                                                    .append(
                                                            " : ").append(
                                                            my_attr_name)
                                                    .append(")").toString(),
                                            length)).append(
                            ";\n").toString());
        }
    }

    private void buildTable_ConstructorJavaForColumns(StringBuffer constructor_java, int skipColumnsInConstructorCount)
	{
        int lastIncluded = -1;
        for (int k = 0; k < nbColumns; k++)
        {
            if ( ! atts[k].isRowOrder && ! atts[k].isSubstringOf && ! atts[k].isModUserId && ! atts[k].isModTime )
                lastIncluded = k;
        }
        for (int i = 0; i < nbColumns; i++)
        {
            boolean last = i == lastIncluded;

             if ( ! atts[i].isRowOrder  && ! atts[i].isSubstringOf && ! atts[i].isModUserId && ! atts[i].isModTime   )
            {
                if (atts[i].db_type.length() >= 4
                        && atts[i].db_type.substring(0, 4).equals("blob"))
                {
                    constructor_java.append("byte[]");
                }
                else if (atts[i].db_type.equals("long varchar for bit data"))
                { //DB_BIT_VARCHAR_CLASS
                    constructor_java.append("byte[]");
                }
                else if (atts[i].db_type.equals("raw"))
                {
                    constructor_java.append("byte[]");
                }
                else
                {
                    constructor_java.append(atts[i].java_type.getName());
                }
                constructor_java
                        .append(new StringBuffer().append(" ").append(
                                StringUtils.toCamel(
                                        atts[i].name, false))
                                .append(last ? "" : ", ").toString());
            }
        }
        constructor_java.append(") {\n");
    }

	/**
	 * Checks that the column named in a column's "substring_of" property
	 * exists exactly once and is of a fitting type.
	 *
	 * @param	newColumns       		ArrayList of columns in tables
	 * @param 	col_name				columnname
	 * @param 	col_type				columntype
	 * @param	col_substringOf			string this column is substring of
	 */
    private void buildTable_SubstringOf(ArrayList newColumns, String col_name, String col_type, String col_substringOf)
    {

		String attrName = "name";
		String attrValue = col_substringOf;
		String subStringOfColType = "";
		ArrayList columnsWithAttr = XMLUtils.findNodeWithAttrValue( newColumns, attrName, attrValue  );
        if (columnsWithAttr == null)
        {
             throw new AustinException("cannot find column specified by col_substringOf = ( "
                                          + col_substringOf
                                          + " ) attribute in the table" );
        }
		// if still here , then assume that we are okay until we find more than one column specified
        if ( columnsWithAttr.size() > 1 )
        {
                throw new AustinException ( "error during check for col_substringOf value : table cannot have multiple columns with the same name");
        }
        Node n = (Node)columnsWithAttr.get( 0 );
        subStringOfColType = XMLUtils.getAttribute( n , "type" );

		// reject the column if neither it nor the substringOf column is varchar2
		if ( ! "varchar2".equals( col_type ) && ! "varchar2".equals( subStringOfColType )  )
		{
            throw new AustinException(new StringBuffer()
                                         .append("column ")
                                         .append(col_name)
                                         .append("and column ")
                                         .append(col_substringOf)
                                         .append(" in ")
                                         .append(fullTableName)
                                         .append(" must be of type varchar2 as the value of the column ")
                                         .append(col_name)
                                         .append(" is a substring of column ")
                                         .append(col_substringOf)
                                         .toString());
        }
	}

    private String buildTable_InsertAllMethod(String other_queries_java,
            String insert_all_query_name,
            String getseq_query_string,
            String getseq_query_java,
            String insert_all_query_string,
            List update_strParamsList,
            List update_intParamsList,
            List update_objParamsList)
	{
        insert_all_query_string =
                new StringBuffer().append(insert_all_query_string).append(
                        ")\n]]></query>\n\n").toString();
        String insert_all_query_java =
                new StringBuffer().append("")
                .append(
                        Utils.formatJavaDoc("insertAll")).append(TAB).append(
                        "public static int insertAll(AustinContext ctx, ").append(
                        row_object).append(" argVal) throws AustinException {\n").append(
                        TAB).append(TAB).append(
                        "\nString error = \"Failed to insert '").append(
                        row_object).append("' object using insertAll().\";\n").append(
                        TAB).append(TAB).append(
                        "\n").append(
                        class_name).append(" ").append(val).append(" =  ").append(tableHasProcessor ? 
                                                                                  new StringBuffer().append("argVal.get").append(
                                                                                     class_name).append("()").toString() : "argVal").append(
                        ";\n").toString();

        StringBuffer buf = new StringBuffer();
        Utils.appendParamsDeclarations(update_intParamsList,
                update_strParamsList,
                update_objParamsList, buf);
        insert_all_query_java =
                new StringBuffer().append(insert_all_query_java).append(
                        buf.toString()).append(TAB).append(
                        TAB).append(
                        "int resUpd = 0;\n").append(
                        TAB).append(
                        TAB)
                .append("resUpd = ctx.getDBContext().executeUpdate(QueryXML.").append(
                        insert_all_query_name).append(
                        ", aiParams, asParams, aoParams, error);\n")
                .append(TAB).append(
                        TAB).append("if (resUpd == 0)\n").append(
                        TAB).append(
                        TAB).append(TAB).append(
                        "throw new AustinException(error);\n\n").append(
                        TAB).append(TAB).append(
                        "return resUpd;\n").append(
                        TAB).append("}\n\n").toString();

        query_string.append(
				new StringBuffer().append("").append(getseq_query_string).append(
				insert_all_query_string).toString());

        other_queries_java =
                new StringBuffer().append(other_queries_java).append("")
                        .append(insert_all_query_java).append(getseq_query_java)
                        .toString();
		return other_queries_java;
	}

    private String getSequenceCodeForTableName(String table_name, String getseq_query_name)
    {
        String sequenceCode = null;

        if (ms_noBatchTableNames.contains(table_name))
        {
            sequenceCode =
                    new StringBuffer()
                            .append(
                                    Utils.formatJavaDoc("getSequence"))
                            .append(TAB)
                            .append(
                                    "public static int getSequence(AustinContext ctx) throws AustinException {\n")
                            .append(TAB).append(TAB).append(
                                    "String error = \"Failed to get sequence for '").append(
                                    class_name).append("'\";\n\n").append(
                                    TAB).append(TAB).append(
                                    "IQuery q = ctx.getDBContext().newQuery(QueryXML.").append(
                                    getseq_query_name).append(
                                    ", null, null);\n").append(TAB).append(
                                    TAB).append("q.setErrMsg(error);\n")
                            .append(TAB).append(
                                    TAB).append(
                                    "int[] res = (int[]) q.execute(Int1DProcessor.inst());\n").append(
                                    TAB).append(TAB).append(
                                    "if (res.length != 1)\n").append(
                                    TAB).append(
                                    TAB).append(
                                    TAB)
                            .append("throw new AustinException(error);\n")
                            .append(TAB).append(
                                    TAB).append("return res[0];\n").append(
                                    TAB).append("}\n\n").toString();
        }
        else
        {
            sequenceCode =
                    new StringBuffer()
                            .append(
                                    "    /**\n     * getSequence\n     */\n    public synchronized static int getSequence(AustinContext ctx)\n    {\n        if (m_currentValue == m_lastAllocatedValue)\n        {\n            return getNextBatchFromDB(ctx);\n        }\n        else\n        {\n            m_currentValue += 1;\n            return m_currentValue;\n        }\n\n    }\n\n")
                            .append(
                                    "\n")
                            .append(
                                    "    /**\n")
                            .append(
                                    "     * No need to synchronize because only caller is getNextValue which is synchronized\n")
                            .append(
                                    "     *\n")
                            .append(
                                    "     * @return the current value to distribute as a sequenc value\n")
                            .append(
                                    "     */\n")
                            .append(
                                    "    private static int getNextBatchFromDB(AustinContext ctx)\n")
                            .append(
                                    "    {\n")
                            .append(
                                    "\n")
                            .append(
                                    "        String error = \"Failed to get sequence for 'GenCtgItmItem'\";\n")
                            .append(
                                    "        try\n")
                            .append(
                                    "        {\n")
                            .append(
                                    "            IQuery q = ctx.getDBContext().newQuery(QueryXML.")
                            .append(
                                    getseq_query_name)
                            .append(
                                    ", null, null);\n")
                            .append(
                                    "            q.setErrMsg(error);\n")
                            .append(
                                    "            int[] res = (int[]) q.execute(Int1DProcessor.inst());\n")
                            .append(
                                    "            if (res.length != 1) throw new AustinException(error);\n")
                            .append(
                                    "            int previousLastAllocatedValue = (int) res[0];\n")
                            .append(
                                    "            m_currentValue = previousLastAllocatedValue + SEQUENCE_INCREMENT;\n")
                            .append(
                                    "            m_lastAllocatedValue = m_currentValue + (com.ibm.ccd.common.util.UpdateSequenceBatchSize.getSequenceBatchSize() - 1)* SEQUENCE_INCREMENT;\n")
                            .append(
                                    "            return m_currentValue;\n")
                            .append(
                                    "        }\n")
                            .append(
                                    "        catch (Exception ae)\n")
                            .append(
                                    "        {\n")
                            .append(
                                    "            throw new AustinException(\"Error!!! Could not get the next sequence value. \" + ae.getMessage(), ae);\n")
                            .append(
                                    "        }\n")
                            .append(
                                    "    }\n\n")
                            .toString();
        }
        return sequenceCode;
    }

    private void writeSeqNameToFile(String seq_name)
    {
        String upperSeqName = seq_name.toUpperCase();
        // some sequences are re-used in the schema;
        // ensure that only one copy goes into the full list of sequences
        if (genSequenceList.toString().indexOf(upperSeqName) < 0)
		{
			if (genSequenceList.length() > 0)
            {
                genSequenceList.append(", ");
            }
            genSequenceList.append(new StringBuffer().append("'").append(upperSeqName).append("'").toString());
		}
	    else
		{
			System.out.println(
				new StringBuffer()
				.append("\nIgnoring '")
				.append(upperSeqName)
				.append("' as a duplicate sequence.\n\nSequence list is currently\n")
				.append(genSequenceList)
				.toString()
			);
		}
    }


    /**
	 * This method generates the SQL columns with contraints both for production and dev(only)
	 *
	 * @param	table_node       		DOM Node to create the table
	 */
    private void buildCreateTableStatement(Node table_node) throws AustinException
    {
        StringBuffer cols = new StringBuffer();
        StringBuffer cons = new StringBuffer();
        StringBuffer cons_devonly = new StringBuffer();
        StringBuffer cons_devonly_cleanup = new StringBuffer();
        String tablespace =
                StringUtils.checkString(XMLUtils.getAttribute(table_node,
                                "tablespace"),
                        m_table_default_tablespace);

        index_sanity_string
                .append(new StringBuffer().append("\n        // Table: ")
                        .append(getFullTableName().toUpperCase()).append("\n")
                        .toString());
        table_structure_buf
                .append(new StringBuffer().append("        // Table: ")
                        .append(getFullTableName()).append("\n").toString());
        table_structure_buf
                .append("        indexes = new HashMap();\n");
        table_structure_buf
                .append("        indexList = new ArrayList();\n");
        table_structure_buf.append(
        		"        tableColumns = new ArrayList();\n");
        table_structure_buf
                .append("        tableInfo = new HashMap();\n");
        table_structure_buf
                .append(
						"        indexInfo = new HashMap();\n");

        ArrayList primaryKeyCols = new ArrayList();
        ArrayList prodTimePrimaryKeyCols = new ArrayList();
        StringBuffer devOnlyCols = new StringBuffer();
        boolean tableHasDevOnlyConstraints = false;
        int nbConstraints = constraints.size();
        int prod_constraints_still_to_be_processed =
                number_of_prod_constraints;
        for (int j = 0; j < nbConstraints; j++)
        {
            /*
             * Process constraints - the devonly ones should be treated differently from the regular ones
             */
            StringBuffer partial_cons = new StringBuffer();
            boolean devonly =
                    "yes".equals(att_constraints_devonly[j]);
            String type = null;
            boolean addToIndexStructure = false;
            String drop_index_string = "";
            String create_index_string = "";
            if (!devonly)
            {
                prod_constraints_still_to_be_processed--;
            }
            String cons_name = null;
            if (att_constraints_type[j]
                    .equalsIgnoreCase("primary_key"))
            {
                cons_name =
                        new StringBuffer().append(table_syn).append("_")
                                .append(j).append("_pk").toString();
                if (cons_name.length() > 18)
                {
                    System.err
                            .println(
									new StringBuffer().append("Error: name exceeds max length for a constraint identifier: ").append(cons_name).toString());
                    System.exit(1);
                }
                type = "PRIMARY_KEY";
                addToIndexStructure = true;
                if (!devonly)
                {
                    ArrayList constraintList = 
							(ArrayList) tableConstraints.get(fullTableName);
                    if (constraintList == null)
                    {
                        constraintList = new ArrayList();
                        tableConstraints.put(fullTableName, constraintList);
                    }
                    constraintList
                            .add(cons_name.toUpperCase());
                }
                partial_cons
                        .append(
                                new StringBuffer().append(TAB).append(
                                        "constraint ").append(cons_name).append(
                                        "\n").append(TAB).append(
                                        TAB).append(
                                        "primary key ").append(
                                        "(").toString());

                StringTokenizer st =
                        new StringTokenizer(att_constraints_keys[j]);
                boolean first = true;
                ArrayList columns =
                        new ArrayList(st.countTokens());
                while (st.hasMoreTokens())
                {
                    String columnName =
							new StringBuffer().append(table_syn).append("_").append(st.nextToken()).toString();
                    if (!first)
                    {
                        partial_cons.append(", ");
                    }
                    else
                    {
                        first = false;
                    }
                    partial_cons.append(columnName);
                    // we need to keep track of primary keys:
                    //  - only for XML constraints not declared devonly
                    if (!devonly)
                    {
                        prodTimePrimaryKeyCols.add(columnName);
                    }

                    // - all the time, for sanity of dev database - as devonly is never probed for the Sanity check.
                    primaryKeyCols.add(columnName);
                    columns.add(columnName.toUpperCase());
                }
                partial_cons.append(")");
                constraintColumns.put(cons_name.toUpperCase(), columns);
            }
            else if (att_constraints_type[j].equalsIgnoreCase("unique"))
            {
                cons_name =
                        new StringBuffer().append(table_syn).append("_")
                                .append(j).append("_uk").toString();
                if (cons_name.length() > 18)
                {
                    System.err
                            .println(
									new StringBuffer().append("Error: name exceeds max length for a constraint identifier: ").append(cons_name).toString());
                    System.exit(1);
                }
                type = "UNIQUE_KEY";
                addToIndexStructure = true;
                if (!devonly)
                {
                    ArrayList constraintList = 
							(ArrayList)tableConstraints.get(fullTableName);
                    if (constraintList == null)
                    {
                        constraintList = new ArrayList();
                        tableConstraints.put(fullTableName, constraintList);
                    }
                    constraintList
                            .add(cons_name.toUpperCase());
                }
                partial_cons
                        .append(
                                new StringBuffer().append(TAB).append(
                                        "constraint ").append(cons_name).append(
                                        "\n").append(TAB).append(
                                        TAB)
                                .append("unique ").append("(").toString());
                StringTokenizer st =
                        new StringTokenizer(att_constraints_keys[j]);
                boolean first = true;
                ArrayList columns =
                        new ArrayList(st.countTokens());
                while (st.hasMoreTokens())
                {
                    String columnName =
							new StringBuffer().append(table_syn).append("_").append(st.nextToken()).toString();
                    if (!first)
                    {
                        partial_cons.append(", ");
                    }
                    else
                    {
                        first = false;
                    }
                    partial_cons.append(columnName);
                    // same as for pk
                    if (!devonly)
                    {
                        prodTimePrimaryKeyCols.add(columnName);
                    }

                    // - all the time, for sanity of dev database - as devonly is never probed for the Sanity check.
                    primaryKeyCols.add(columnName);

                    columns.add(columnName.toUpperCase());
                }
                partial_cons.append(")");
                constraintColumns.put(cons_name.toUpperCase(), columns);
            }
            else if (att_constraints_type[j].equals("foreign_key"))
            {
                cons_name =
                        new StringBuffer().append(table_syn).append("_fk")
                                .append("_")
                                .append(j).toString();
                if (cons_name.length() > 18)
                {
                    System.err
                            .println(
									new StringBuffer().append("Error: name exceeds max length for a constraint identifier: ").append(cons_name).toString());
                    System.exit(1);
                }
                partial_cons
                        .append(
                                new StringBuffer()
                                        .append("  constraint ").append(cons_name).append("\n")
                                        .append("    foreign key ").append("(").toString());
                StringTokenizer st =
                        new StringTokenizer(att_constraints_keys[j]);
                boolean first = true;
                while (st.hasMoreTokens())
                {
                    if (!first)
                    {
                        partial_cons.append(", ");
                    }
                    else
                    {
                        first = false;
                    }
                    partial_cons.append(
							new StringBuffer().append(table_syn).append("_").append(st.nextToken()).toString());
                }
                partial_cons.append(
						new StringBuffer().append(")\n")
                                        .append(
                                                "    references ").append(att_constraints_ref_table[j]).append(
                                                " (").toString());

                st =
                        new StringTokenizer(att_constraints_ref_keys[j]);
                first = true;
                while (st.hasMoreTokens())
                {
                    if (!first)
                    {
                        partial_cons.append(", ");
                    }
                    else
                    {
                        first = false;
                    }
                    partial_cons.append(st.nextToken());
                }
                partial_cons.append(")");
            }
            drop_index_string =
                    new StringBuffer().append("alter table ").append(fullTableName).append(" drop \n")
                            .append(
                                    TAB).append("constraint ").append(cons_name).append(";").toString();
            create_index_string =
                    new StringBuffer().append("alter table ").append(fullTableName).append(" add \n")
                            .append(
                                    partial_cons.toString()).append(";")
                            .toString();
            if (devonly)
            {
                tableHasDevOnlyConstraints = true;
                cons_devonly.append(new StringBuffer().append(create_index_string).append("\n\n").toString());
                cons_devonly_cleanup.append(new StringBuffer().append(drop_index_string).append("\n\n").toString());
            }
            else
            {
                cons.append(partial_cons.toString());
            }
            if (!devonly)
            {
                if (
                        prod_constraints_still_to_be_processed > 0
)
                    cons.append(",\n");
                else
                    cons.append("\n");
            }

            if (addToIndexStructure)
            {
                table_structure_buf
                        .append("        indexStructure = new HashMap();\n");
                table_structure_buf
                        .append(new StringBuffer().append("        indexStructure.put(\"TYPE\", \"").append(type).append(
                                "\");\n").toString());
                table_structure_buf
                        .append(new StringBuffer().append("        indexStructure.put(\"DROP_STMT\", ").append("\"").append(
                                reBeg.subst(drop_index_string,
                                        conversion_replace_string)).append("\");\n").toString());
                table_structure_buf
                        .append(new StringBuffer().append("        indexStructure.put(\"CREATE_STMT\", ").append("\"").append(
                                reBeg.subst(create_index_string,
                                        conversion_replace_string)).append("\");\n").toString());
                table_structure_buf
                        .append(new StringBuffer().append("        indexInfo.put(\"").append(cons_name.toUpperCase()).append("\", indexStructure);\n")
                                        .toString());
            }
        } // for constraints ( pk/fk/uk)

        not_null_fields_string.append(new StringBuffer()
                .append("\nNot Null Columns : \n")
                .append(prodTimePrimaryKeyCols.toString()).append("\n")
                .toString());

        for (int i = 0; i < nbColumns; i++)
        {
            if ( ( number_of_prod_constraints <= 0 ) && ( i >= ( nbColumns - 1 ) ) )
            {
                boolean no_comma = false;
                cols.append(atts[i].buildSqlColumn(no_comma,
                        prodTimePrimaryKeyCols));
            }
            else
            {
                boolean put_comma = true;
                cols.append(atts[i].buildSqlColumn(put_comma,
                        prodTimePrimaryKeyCols));
            }

            table_structure_buf.append("        info = new HashMap();\n");
            table_structure_buf.append(
					new StringBuffer().append("        info.put(\"NAME\", \"")
                            .append(atts[i].sql_name).append("\");\n").toString());
            table_structure_buf.append(
					new StringBuffer().append("        info.put(\"TYPE\", \"")
                            .append(atts[i].db_type).append("\");\n").toString());
            table_structure_buf.append(
					new StringBuffer().append("        info.put(\"LENGTH\", \"")
                            .append(atts[i].length).append("\");\n").toString());
            table_structure_buf.append("        tableColumns.add(info);\n");
        }

        if (tableHasDevOnlyConstraints)
        {
            for (int i = 0; i < nbColumns; i++)
            {
                if ( ( number_of_prod_constraints <= 0 ) && ( i >= ( nbColumns - 1 ) ) )
                {
                    boolean no_comma = false;
                    devOnlyCols.append(atts[i].buildSqlColumn(no_comma,
                            primaryKeyCols));
                }
                else
                {
                    boolean put_comma = true;
                    devOnlyCols.append(atts[i].buildSqlColumn(put_comma,
                            primaryKeyCols));
                }
            }
            devonly_constraint_string
                    .append(new StringBuffer().append("\n ").append(
                            DBConst.getDropTableStr(fullTableName)).append(
                            ";\n").append(" create table ")
                            .append(fullTableName).append("\n").append(
                                    " (\n").append(
                                    devOnlyCols.toString()).append(
                                    cons).append(" )")
                            .toString());
            if (db_tablespaces)
            {
                devonly_constraint_string.append(new StringBuffer().append("\n ")
                        .append(DBConst.getTblSpcStr(tablespace,
                                        Const.DEFAULT_INDEX_TABLESPACE, "TABLE")).toString());
            }
            devonly_constraint_string.append(";\n");
        } // if devonly
        tableHasDevOnlyConstraints = false;
        // and finally regular houskeeping
        devonly_constraint_string.append(cons_devonly);
        devonly_constraint_cleanup_string
                .append(cons_devonly_cleanup);

        String table_desc =
                XMLUtils.getNodeValue(table_node, "desc", "");
        String drop_table_string =
                new StringBuffer().append("\n").append(
                        DBConst.getDropTableStr(fullTableName)).append(";").toString();
        String create_table_string =
                new String(new StringBuffer().append("\ncreate table ").append(fullTableName).append("\n").append("( \n").append(
                        cols.toString()).append(cons).append(") ").toString());
        String tablespace_string = 
				db_tablespaces 
				? 
				new StringBuffer().append("\n").append(DBConst.getTblSpcStr(
						tablespace,
						Const.DEFAULT_INDEX_TABLESPACE,
						"TABLE")).toString()
				: "";
        ArrayList extraSqlList =
                XMLUtils.findNodes(XMLUtils.findNode(table_node, "extra"), "sql");
        String extra = "";
        if (extraSqlList != null)
        {
            for (int i = 0; i < extraSqlList.size(); i++)
            {
                Node n = (Node) extraSqlList.get(i);
                String sql_dbname =
                        XMLUtils.getAttribute(n, "dbname");
                if (sql_dbname.equals("")
                        || sql_dbname.equalsIgnoreCase("oracle"))
                {
                    extra = new StringBuffer().append(extra).append(
                            XMLUtils.getNodeValue(n, "")).append(
                            "\n").toString();
                }
            }
        }

        if (!extra.equals(""))
            extra = Utils.formatString(extra, "", false);
        extra = new StringBuffer().append(extra).append(";\n\n").toString();
        String synonym_string =
                new String(new StringBuffer().append("\ndrop synonym ").append(table_syn).append(";").append("\n").append(
                        "create synonym ").append(table_syn).append(" for ").append(fullTableName).append(";\n\n").toString());
        schema_string.append(new StringBuffer().append(formatDesc(table_desc,
                        fullTableName)).append(
                        drop_table_string).append(create_table_string).append(
                        tablespace_string)
                .append(extra).append(synonym_string).toString());
        table_structure_buf
                .append(
						new StringBuffer().append("        tableInfo.put(\"DROP_STMT\", ").append("\"").append(
								reBeg.subst(drop_table_string,
                                        conversion_replace_string)).append("\");\n").toString());
        table_structure_buf
                .append(
						new StringBuffer().append("        tableInfo.put(\"CREATE_STMT\", ")
						.append("\"")
						.append(
								reBeg.subst(
										new StringBuffer().append(create_table_string).append("{0}").append(extra).toString(),
										conversion_replace_string)
						)
						.append("\");\n")
						.toString()
						);
        table_structure_buf
                .append(
						new StringBuffer().append("        tableInfo.put(\"SYNONYM_STMT\", ")
						.append("\"")
						.append(
								reBeg.subst(synonym_string, conversion_replace_string)
						)
						.append("\");\n")
						.toString());
        index_sanity_string.append(
				new StringBuffer().append("        tableToClassInstance.put(\"")
						.append(getFullTableName().toUpperCase())
						.append("\", ")
						.append(class_name)
						.append("Table.inst());\n")
				.toString());
    } // buildCreateTableStatement

    /**
	 * This method generates the index information to be dropped/created during the cleanup and setup of databases respectively
	 *
	 * @param	table_node       		DOM Node to create the table
     * @param	newColumns              ArrayList of all the columns in the table    
     */
    private void buildIndexInformation(Node table_node,ArrayList newColumns)
            throws AustinException
	{
        String[] att_indexes_column = null;
        String[] att_indexes_unique = null;
        StringBuffer buf = new StringBuffer();

        ArrayList indexes = 
				XMLUtils.findNodes(XMLUtils.findNode(table_node,"indexes"), "index");
        if (indexes == null)
            indexes = new ArrayList();
        int nbIndexes = indexes.size();
        att_indexes_column = new String[nbIndexes];
        att_indexes_unique = new String[nbIndexes];

        for (int i = 0; i < nbIndexes; i++)
        {
            att_indexes_column[i] = null;
            att_indexes_unique[i] = null;
        }
        for (int i = 0; i < nbIndexes; i++)
        {
            Node index = (Node) indexes.get(i);
            String index_dbname = XMLUtils.getAttribute(index,"dbname");
            String index_useThisIfColumnOn = XMLUtils.getAttribute(index,"use_this_if_column_on");
            String index_useThisIfColumnOff = XMLUtils.getAttribute(index,"use_this_if_column_off");
                      
            if (index_dbname.equals("") ||  index_dbname.equalsIgnoreCase("oracle")) {
            if (!index_useThisIfColumnOn.equals(""))
            {
                String attrName = "name";  
                String attrValue = index_useThisIfColumnOn;
                
                ArrayList columnsWithAttr = XMLUtils.findNodeWithAttrValue( newColumns, attrName, attrValue  );
                if (columnsWithAttr == null)
                {
                    throw new AustinException(new StringBuffer()
                                                  .append("index cannot be created as (index_useThisIfColumnOn = ) ")
                                                  .append(index_useThisIfColumnOn)
                                                  .append(" attribute not found in any columns in the table")
                                                  .toString());
                }
                if ( columnsWithAttr.size() > 1 )
                {
                         throw new AustinException ( "error during index string creation : table cannot have multiple columns with the same name");
                }
                else  // only one column found with that attribute
                {
		            String useThisValue = "off";
                    if (useThisValue.equalsIgnoreCase("on"))
                    {
                        att_indexes_column[i] = XMLUtils.getAttribute(index, "columns").trim();
                        att_indexes_unique[i] = XMLUtils.getAttribute(index,"unique").trim();
                    }          
                }      // end of only one column is found
            }        // end of use_this_if_column_on_attr    
            else if (!index_useThisIfColumnOff.equals(""))
            {
                String attrName = "name";  
                String attrValue = index_useThisIfColumnOff;
                ArrayList columns = XMLUtils.findNodes(XMLUtils.findNode(table_node,"columns"), "column");
                ArrayList columnsWithAttr = XMLUtils.findNodeWithAttrValue( columns, attrName, attrValue  );
                if (columnsWithAttr == null){
                    throw new AustinException(new StringBuffer()
                                                      .append("index cannot be created as (index_useThisIfColumnOff = ) ")
                                                      .append(index_useThisIfColumnOff)
                                                      .append(" attribute not found in any columns in the table")
                                                      .toString());
                }
                if ( columnsWithAttr.size() > 1 )
                {
                         throw new AustinException ( "error during index string creation : table cannot have multiple columns with the same name");
                }else{  // only one column found with that attribute 
		            String useThisValue = "off";
                    if (useThisValue.equalsIgnoreCase("off"))
                    {
                        att_indexes_column[i] = XMLUtils.getAttribute(index,"columns").trim();
                        att_indexes_unique[i] = XMLUtils.getAttribute(index,"unique").trim();
                    }
                }
            }
            else 
            {
                att_indexes_column[i] = XMLUtils.getAttribute(index,"columns").trim();
                att_indexes_unique[i] = XMLUtils.getAttribute(index,"unique").trim();
            }
       }  }       // end of for indexes

        for (int j = 0; j < nbIndexes; j++)
        {
            if (att_indexes_column[j] != null)
            {
                String index_name =
                        new StringBuffer().append("i").append(
                                module_name).append("_").append(
                                table_syn).append("_")
                                .append(j).toString();
                if (index_name.length() > 18)
                {
                    System.err
                            .println(
									new StringBuffer().append("Error: name exceeds max length for the index identifier: ").append(index_name).toString());
                    System.exit(1);
                }

                // Unique Index - Mark it
                boolean unique = false;
                if ("yes".equalsIgnoreCase(att_indexes_unique[j]))
                    unique = true;

                table_structure_buf
                        .append(new StringBuffer().append("        // Index: ")
                                .append(index_name).append("\n").toString());
                table_structure_buf
                        .append("        indexColumns = new ArrayList();\n");
                table_structure_buf
                        .append("        indexStructure = new HashMap();\n");

                String drop_index_string =
                        new StringBuffer().append("drop index ").append(index_name).append(";").toString();
                String create_index_string =
                        new StringBuffer().append("create ")
                                .append(
                                        unique ? "unique " : "")
                                .append("index ")
                                .append(index_name)
                                .append(" on ")
                                .append(fullTableName).append(" ")
                                .append(
                                        "(\n").toString();
                StringTokenizer st =
                        new StringTokenizer(att_indexes_column[j]);
                boolean first = true;
                while (st.hasMoreTokens())
                {
                    String entry = st.nextToken();
                    String operator = "";
                    if (entry.indexOf('[') != -1)
                    {
                        if (entry.indexOf(']') <= entry.indexOf('['))
                            throw new AustinException(new StringBuffer()
                                                             .append("Syxtax error in where clause token: ")
                                                             .append(entry)
                                                             .toString());
                        String op_abbrev =
                                entry.substring(
                                        entry.indexOf('[') + 1,
                                        entry.length() - 1);
                        entry =
                                entry.substring(0, entry
                                        .indexOf('['));
                        op_abbrev = op_abbrev.trim();
                        if (
                                op_abbrev.charAt(0) == 'u'
                                        || op_abbrev.charAt(0) == 'U'
)
                            operator = "upper";
                    }

                    if (!hs_att_names.contains(entry))
                    {
                        String ae =
                                new StringBuffer().append(
                                        "Invalid column name: '").append(
                                        entry).append("' in '").append(
                                        fullTableName).append("::").append(
                                        index_name).append(
                                        "'").toString();
                        System.out.println(ae);
                        throw new AustinException(ae);
                    }
                    if (!first)
                    {
                        create_index_string =
                                new StringBuffer().append(create_index_string).append(
                                        ",\n").toString();
                    }
                    else
                    {
                        first = false;
                    }
                    create_index_string =
                            new StringBuffer().append(create_index_string)
                                    .append("        ").toString();
                    String appendString;
                    if (!operator.equals(""))
                    {
                        appendString =
							new StringBuffer().append(operator).append("(").append(table_syn).append("_").append(entry).append(")").toString();
                    }
                    else
                    {
                        appendString =
							new StringBuffer().append(table_syn).append("_").append(entry).toString();
                    }
                    create_index_string =
                            new StringBuffer().append(create_index_string).append(appendString).toString();
                    table_structure_buf
                            .append(new StringBuffer().append("        indexColumns.add(\"")
                                            .append(appendString.toUpperCase()).append("\");\n")
                                            .toString());
                }
                table_structure_buf
                        .append(new StringBuffer().append("        indexes.put(\"")
                                .append(index_name.toUpperCase()).append("\", indexColumns);\n\n")
                                .toString());
                table_structure_buf
                        .append(new StringBuffer().append("        indexList.add(\"")
                                .append(index_name.toUpperCase()).append("\");\n\n")
                                .toString());
                buf
                        .append("        indexToTable.put(\"")
                        .append(index_name.toUpperCase()).append("\", ")
                        .append(class_name).append("Table.inst());\n");

                String indexTableSpaceAndOptions_string = null;
                if (db_tablespaces)
				{
                    indexTableSpaceAndOptions_string =
						new StringBuffer().append("\n) ").append(DBConst.getTblSpcStr(
						null,
                        Const.DEFAULT_INDEX_TABLESPACE,
                        "INDEX"))
						.append(" ")
                        .append(" NOLOGGING").append(";\n\n")
						.toString();
				}
                else
                {
                    indexTableSpaceAndOptions_string = "\n)  NOLOGGING" + ";\n\n";
                }
                index_string.append(
						new StringBuffer().append(drop_index_string)
                        .append("\n")
                        .append(create_index_string)
                        .append(indexTableSpaceAndOptions_string)
						.toString());

                create_index_string = 
					new StringBuffer().append(create_index_string).append("\n)\n{0};").toString();
                table_structure_buf
                        .append(new StringBuffer().append("        indexStructure.put(\"TYPE\", \"")
                                        .append(unique ? "UNIQUE_INDEX" : "NON_UNIQUE_INDEX").append("\");\n")
                                        .toString());
                table_structure_buf
                        .append(new StringBuffer().append("        indexStructure.put(\"DROP_STMT\", ")
                                .append("\"")
                                .append(reBeg.subst(drop_index_string,
                                        conversion_replace_string))
                                .append("\");\n").toString());
                table_structure_buf
                        .append(new StringBuffer().append("        indexStructure.put(\"CREATE_STMT\", ")
                                .append("\"")
                                .append(reBeg.subst(create_index_string,
                                        conversion_replace_string))
                                .append("\");\n").toString());
                table_structure_buf
                        .append(new StringBuffer().append("        indexInfo.put(\"")
                                        .append(index_name.toUpperCase()).append("\", indexStructure);\n").toString());
            }
        }

        ArrayList constraintList = (ArrayList) tableConstraints.get(fullTableName);
        //get primary keys and unique constraints for each table and add them to the index routines
        if (constraintList != null)
        {
            for (int j = 0; j < constraintList.size(); j++)
            {
                String constraintName =
                        (String) constraintList.get(j);
                if (constraintName != null)
                {
                    table_structure_buf
                            .append(new StringBuffer().append("        // Index: ")
                                    .append(constraintName).append("\n").toString());
                    table_structure_buf
                            .append("        indexColumns = new ArrayList();\n");
                    ArrayList pkColumns = 
						(ArrayList)constraintColumns.get(constraintName);
                    for (int i = 0; i < pkColumns.size(); i++)
                        table_structure_buf.append(
								new StringBuffer().append("        indexColumns.add(\"")
                                .append(pkColumns.get(i)).append("\");\n").toString());
                    table_structure_buf
                            .append(new StringBuffer().append("        indexes.put(\"").append(constraintName.toUpperCase())
                                    .append("\", indexColumns);\n\n").toString());
                    table_structure_buf
                            .append(new StringBuffer().append("        indexList.add(\"").append(constraintName.toUpperCase())
                                    .append("\");\n\n").toString());
                    buf
                            .append(new StringBuffer().append("        indexToTable.put(\"").append(constraintName.toUpperCase())
                                    .append("\", ").append(class_name).append("Table.inst());\n").toString());
                }
            }
        }

        if (nbIndexes > 0 || (constraintList != null && constraintList.size() != 0))
            index_sanity_string.append(buf);
    }


    private static String buildInitExpression(String name, int colIndex, Class type)
    {
        if (type == int.class)
        {
            return new StringBuffer().append("            ((intVal = rs.getInt(")
									.append(1 + colIndex).append(")) == 0 ? (rs.wasNull() ? ")
									.append(StringUtils.toCstStyleString(
											new StringBuffer().append(name).append("_DEFAULT_VALUE").toString()))
									.append(" : intVal) : intVal)")
									.toString();
        }
        else if ((type == DBConst.DB_BLOB_CLASS) || (type == DBConst.DB_BIT_VARCHAR_CLASS))
        {
            return new StringBuffer().append("            ((blobVal = rs.getBinaryStream(")
									.append(1 + colIndex).append(")) == null ? ")
									.append(StringUtils.toCstStyleString(new StringBuffer().append(name).append("_DEFAULT_VALUE").toString()))
									.append(" : ")
									.append(typeStringExpression("Utils.gunzipInputStream(blobVal)",type))
									.append(")")
									.toString();
        }
        else
        {
            return new StringBuffer().append("            ((strVal = rs.getString(")
									.append(1 + colIndex).append(")) == null ? ")
									.append(StringUtils.toCstStyleString(new StringBuffer().append(name).append("_DEFAULT_VALUE").toString()))
									.append(" : ")
									.append(typeStringExpression("strVal", type))
									.append(")")
									.toString();
        }
    }

    private static String typeStringExpression(String expr, Class type)
    {
        if (type == int.class)
        {
            return new StringBuffer().append("Integer.parseInt(") .append(expr).append("+\"\")").toString();
        }
        else if (type == long.class)
        {
            return new StringBuffer().append("Long.parseLong(") .append(expr) .append("+\"\")").toString();
        }
        else if (type == double.class)
        {
           return new StringBuffer().append("Double.parseDouble(") .append(expr) .append("+\"\")").toString();
        }
        else if (type == java.util.Date.class)
        {
            return new StringBuffer().append("ctx.getDateContext().dateFromDB(") .append(expr) .append("+\"\")").toString();
        }
        else if (type == char.class)
        {
            return new StringBuffer().append("(") .append(expr) .append(").charAt(0)").toString();
        }
        else
        {
            return expr;
        }
    }

    protected static void genChecksFor(String suffix, Class type, String ref)
    {
        StringBuffer sb = new StringBuffer();
        String typeStr = type.getName();
        int len = typeStr.length();
        if (typeStr.length() > 4
                && typeStr.substring(len - 4, len).equals("Blob"))
        {
            typeStr = "byte[]";
        }

        sb
                .append(
						new StringBuffer().append("    \n").append("    public static ")
                        .append(sFinalOrNot)
                        .append(typeStr)
                        .append(" ")
                        .append(suffix.toUpperCase())
                        .append("_DEFAULT_VALUE = ")
                        .append(ref)
                        .append(";\n\n")
                        .toString());

        sb.append(new StringBuffer().append("    public static ").append(type.getName())
                .append(" check").append(StringUtils.toCamel(suffix, true)).
                append("(String datum) {\n").toString());
        if (type == double.class)
        {
            sb.append(new StringBuffer().append("        return StringUtils.checkDouble(datum, ").append(ref).append(
                    ");\n").toString());
        }
        else if (type == int.class)
        {
            sb.append(new StringBuffer().append("        return StringUtils.checkInt(datum, ").append(ref).append(
                    ");\n").toString());
        }
        else if (type == long.class)
        {
            sb.append(new StringBuffer().append("        return StringUtils.checkLong(datum, ").append(ref).append(
                    ");\n").toString());
        }
        else
        {
            sb.append(new StringBuffer().append("        return StringUtils.checkString(datum, ").append(ref).append(
                    ");\n").toString());
        }
        sb.append("    }\n\n");

        sb.append(new StringBuffer().append("    public static boolean is").append(StringUtils.toCamel(suffix, true)).append(
                "Valid(").append(type.getName()).append(" datum) {\n").toString());
        if (type == String.class)
        {
            sb.append(new StringBuffer().append("        return datum.equals(").append(ref).append(");\n").toString());
        }
        else
        {
            sb.append(new StringBuffer().append("        return datum != ").append(ref).append(";\n").toString());
        }
        sb.append("    }\n\n");

        sb.append(new StringBuffer().append("    public static boolean is").append(StringUtils.toCamel(suffix, true)).append(
                "Valid(String datum) {\n").toString());
        sb.append(new StringBuffer().append("        return is").append(StringUtils.toCamel(suffix, true)).append("Valid(check").append(
                StringUtils.toCamel(suffix, true)).append("(datum));\n").toString());
        sb.append("    }\n\n\n");

        checksFileOutputStream.write(sb.toString());
    }

    private static String formatDesc(String desc, String fullTableName)
    {
        return new StringBuffer().append(SQL_COMMENT).append("--\n-- Table ").append(fullTableName).append("\n--\n").append(
                Utils.formatString(desc, "-- ", true)).append(SQL_COMMENT).toString();
    }

    String getSqlColumnName(String column_name)
    {
        return new StringBuffer().append(table_syn).append("_").append(column_name).toString();
    }

    String getJavaMemberColumnName(String column_name)
    {
        return new StringBuffer().append("m_").append(StringUtils.toCamel(column_name, false)).toString();
    }

    String getTableSynonym()
    {
        return table_syn;
    }

    public String getFullTableName()
    {
        return fullTableName;
    }

    public String getProcessMethodString(String className, Attribute[] atts)
	{
		int rowOrderColumnIndex = -1;

		StringBuffer multiColumnBuffers = new StringBuffer();
        StringBuffer appendStmts        = new StringBuffer();
        StringBuffer compressSingleRow  = new StringBuffer();
        StringBuffer appendInstances    = new StringBuffer();

		ArrayList keyColumnNames = new ArrayList();
		ArrayList multiRowColumnNames = new ArrayList();

		String rowOrderColName = "";

		if ( atts != null )
		{
			for(int i=0; i<atts.length; i++)
			{
				if(atts[i].isRowOrder)
				{
					rowOrderColumnIndex = i;
					rowOrderColName = atts[i].name;
				}
				if(atts[i].isKey)
				{
					keyColumnNames.add(atts[i].name);
				}
				if(atts[i].isMultiRow)
				{
					multiRowColumnNames.add(atts[i].name);
					String camelName = StringUtils.toCamel(atts[i].name, true);
					int maxSearchLength = atts[i].maxSearchLength;
	
					multiColumnBuffers.append(
						new StringBuffer()
						.append("            StringBuffer sb_")
						.append(atts[i].name)
						.append(" = new StringBuffer();\n")
						.toString()
						);
		
					// compressed columns are uncompressed when read back
					if(atts[i].isCompress)
					{
						compressSingleRow.append(new StringBuffer()
							.append("\n                    try\n")
							.append("                    {\n")
							.append("                       o.set")
							.append(camelName)
							.append("(new String(StringUtils.uncompressZLIB(o.get")
							.append(camelName)
							.append("().getBytes()), \"UTF-8\"));")
							.append("\n                    }")
							.append("\n                    catch (UnsupportedEncodingException e)")
							.append("\n                    {")
							.append("\n                        throw new AustinException(e);")
							.append("\n                    }")
							.toString()
							);

						appendInstances.append(new StringBuffer()
							.append("\n            try\n")
							.append("            {\n")
							.append("                appendInstance.set")
							.append(camelName)
							.append("(new String(StringUtils.uncompressZLIB((appendInstance.get")
							.append(camelName).append("() + sb_")
							.append(atts[i].name)
							.append(")")
							.append(".getBytes()), \"UTF-8\"));")
							.append("\n            }")
							.append("\n            catch (UnsupportedEncodingException e)")
							.append("\n            {")
							.append("\n                throw new AustinException(e);")
							.append("\n            }")
							.toString()
							);
		
					}
					else
					{
						// tack the single string onto the one growing big string here
	
						appendInstances.append(new StringBuffer()
							.append("            appendInstance.set")
							.append(camelName)
							.append("(appendInstance.get")
							.append(camelName)
							.append("() + sb_")
							.append(atts[i].name)
							.append(");\n")
							.toString()
							);

					}
		
					if(maxSearchLength != 0)
					{
						appendStmts.append(new StringBuffer()
							.append("                sb_")
							.append(atts[i].name)
							.append(".append(o.get")
							.append(camelName)
							.append("().substring(")
							.append(maxSearchLength)
							.append("));\n")
							.toString()
							);
					}
					else
					{
						appendStmts.append(new StringBuffer()
							.append("                sb_")
							.append(atts[i].name)
							.append(".append(o.get")
							.append(camelName)
							.append("());")
							.toString()
							);
					}
				}
			}
		}

		String getRowOrderString = StringUtils.toCamel(new StringBuffer()
			.append("get_")
			.append(rowOrderColName)
			.toString(), false);
		StringBuffer getKeyString = new StringBuffer("\"\" + ");
		int max = keyColumnNames.size();
		for(int i=0; i<max; i++)
		{
			getKeyString.append(
				new StringBuffer()
				.append("o.")
				.append(StringUtils.toCamel(new StringBuffer().append("get_")
						.append(keyColumnNames.get(i))
						.toString(), false))
				.append("()")
				.append((i==max-1) ? "" : " + \"|\" + ")
				.toString()
				);
		}

		if (rowOrderColumnIndex != -1)
		{
			return new String(new StringBuffer()
				.append("\n")
				.append(getRowOrderComparator(className, getRowOrderString))
				.append("\n")
				.append("")
				.append("\n")
				.append("    /*")
				.append("\n")
				.append("     * ")
				.append("\n")
				.append("     * We assume here that the result set is in the appropriate order, ")
				.append("\n")
				.append("     * i.e. Each multi-row entry is in a contiguous set of rows and ordered")
				.append("\n")
				.append("     * by the row order column ")
				.append("\n")
				.append("     * ")
				.append("\n")
				.append("     */")
				.append("\n")
				.append("    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException")
				.append("\n")
				.append("    {")
				.append("\n")
				.append("")
				.append("\n")
				.append("        HashMap multiRowsList = new HashMap();")
				.append("\n")
				.append("        HashMap multiRowIndex = new HashMap();")
				.append("\n")
				.append("")
				.append("\n")
				.append("        ArrayList results = new ArrayList();")
				.append("\n")
				.append("")
				.append("\n")
				.append("        int i = 0;")
				.append("\n")
				.append("        ctx.getPerfLog().beginIteration(\"RsProcessor::ReadingResultSet\");")
				.append("\n")
				.append("        while(rs.next())")
				.append("\n")
				.append("        {")
				.append("\n")
				.append("            ")
				.append(className)
				.append(" o = processRecord(ctx, rs);")
				.append("\n")
				.append("            String key = ")
				.append(getKeyString)
				.append(";")
				.append("\n")
				.append("            if(o != null)")
				.append("\n")
				.append("            {")
				.append("\n")
				.append("")
				.append("\n")
				.append("                int rowOrder = o.")
				.append(getRowOrderString)
				.append("();")
				.append("\n")
				.append("                if(rowOrder == -1)")
				.append("\n")
				.append("                {")
				.append("\n")
				.append("                    // If the string is not multi row we just add it to the list")
				.append("\n")
				.append(compressSingleRow)
				.append("\n")
				.append("                    results.add(o);")
				.append("\n")
				.append("                    i++;")
				.append("\n")
				.append("                }")
				.append("\n")
				.append("                else if(rowOrder == 0)")
				.append("\n")
				.append("                {")
				.append("\n")
				.append("                    // If the string is multi row and this is the first fragment")
				.append("\n")
				.append("                    // of the string then we add it to the list and note the index for this entry")
				.append("\n")
				.append("                    results.add(o);")
				.append("\n")
				.append("                    multiRowIndex.put(key, new Integer(i));")
				.append("\n")
				.append("                    i++;")
				.append("\n")
				.append("                }")
				.append("\n")
				.append("                else if(rowOrder > 0)")
				.append("\n")
				.append("                {")
				.append("\n")
				.append("                    // If the string is multi row and this is not the first fragment")
				.append("\n")
				.append("                    // of the string then we don't add it to the main list, instead we")
				.append("\n")
				.append("                    // keep it in another arraylist this needs to be done for the order by queries")
				.append("\n")
				.append("                    ArrayList ar = (ArrayList)multiRowsList.get(key);")
				.append("\n")
				.append("                    if(ar == null)")
				.append("\n")
				.append("                    {")
				.append("\n")
				.append("                         ar = new ArrayList();")
				.append("\n")
				.append("                         multiRowsList.put(key, ar);")
				.append("\n")
				.append("                    }")
				.append("\n")
				.append("")
				.append("\n")
				.append("                    ar.add(o);")
				.append("\n")
				.append("                }")
				.append("\n")
				.append("            }")
				.append("\n")
				.append("        }")
				.append("\n")
				.append("")
				.append("\n")
				.append("        Iterator itr = multiRowsList.keySet().iterator();")
				.append("\n")
				.append("        while(itr.hasNext())")
				.append("\n")
				.append("        {")
				.append("\n")
				.append("            String key = (String)itr.next();")
				.append("\n")
				.append("            ArrayList ar = (ArrayList)multiRowsList.get(key);")
				.append("\n")
				.append("            Integer indexObj = (Integer)multiRowIndex.get(key);")
				.append("\n")
				.append("")
				.append("\n")
				.append("            if(ar == null || indexObj == null)")
				.append("\n")
				.append("                continue;")
				.append("\n")
				.append("            int index = indexObj.intValue();")
				.append("\n")
				.append("")
				.append("\n")
				.append("            Collections.sort(ar, rowOrderComparator);")
				.append("\n")
				.append("            int fragments = ar.size();")
				.append("\n")
				.append(multiColumnBuffers)
				.append("\n")
				.append("")
				.append("\n")
				.append("            for(int j=0; j<fragments; j++)")
				.append("\n")
				.append("            {")
				.append("\n")
				.append("                ")
				.append(className)
				.append(" o = (")
				.append(className)
				.append(")ar.get(j);")
				.append("\n")
				.append(appendStmts)
				.append("\n")
				.append("            }")
				.append("\n")
				.append("")
				.append("\n")
				.append("            ")
				.append(className)
				.append(" appendInstance = (")
				.append(className)
				.append(")results.get(index);")
				.append("\n")
				.append(appendInstances)
				.append("\n")
				.append("")
				.append("\n")
				.append("        }")
				.append("\n")
				.append("")
				.append("\n")
				.append("")
				.append("\n")
				.append("        Object res = results.toArray(_arrayTypeObj);")
				.append("\n")
				.append("        ctx.getPerfLog().endIteration(\"RsProcessor::ReadingResultSet\");")
				.append("\n")
				.append("")
				.append("\n")
				.append("        return res;")
				.append("\n")
				.append("    }")
				.toString());
		}
		else
		{
        	return new String(new StringBuffer()
			.append("\n")
            .append("    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException")
            .append("\n")
            .append("    {")
            .append("\n")
            .append("        ArrayList results = new ArrayList();")
            .append("\n")
            .append("")
            .append("\n")
            .append("        int i = 0;")
            .append("\n")
            .append("        ctx.getPerfLog().beginIteration(\"RsProcessor::ReadingResultSet\");")
            .append("\n")
            .append("        while(rs.next())")
            .append("\n")
            .append("        {")
            .append("\n")
            .append("            i++;")
            .append("\n")
            .append("            Object o = processRecord(ctx, rs);")
            .append("\n")
            .append("            if(o != null)")
            .append("\n")
            .append("                results.add(o);")
            .append("\n")
            .append("        }")
            .append("\n")
            .append("        Object res = results.toArray(_arrayTypeObj);")
            .append("\n")
            .append("        ctx.getPerfLog().endIteration(\"RsProcessor::ReadingResultSet\");")
            .append("\n")
            .append("")
            .append("\n")
            .append("        return res;")
            .append("\n")
            .append("    }")
            .toString());
		}
    }


    String getRowOrderComparator(String className, String getRowOrderString)
    {
        return new String(new StringBuffer()
                .append("\n")
                .append("    private static final class RowOrderComparator implements Comparator")
                .append("\n")
                .append("    {")
                .append("\n")
                .append("         public int compare(Object ob1, Object ob2)")
                .append("\n")
                .append("         {")
                .append("\n")
                .append("              ")
                .append(className)
                .append(" element1 = (")
                .append(className)
                .append(") ob1;")
                .append("\n")
                .append("              ")
                .append(className)
                .append(" element2 = (")
                .append(className)
                .append(") ob2;")
                .append("\n")
                .append("              return element1.")
                .append(getRowOrderString)
                .append("() - element2.")
                .append(getRowOrderString)
                .append("();")
                .append("\n")
                .append("         }")
                .append("\n")
                .append("")
                .append("\n")
                .append("         public boolean compare(Object ob1)")
                .append("\n")
                .append("         {")
                .append("\n")
                .append("              return false;")
                .append("\n")
                .append("         }")
                .append("\n")
                .append("    }")
                .append("\n")
                .append("")
                .append("\n")
                .append("    private static final RowOrderComparator rowOrderComparator = new RowOrderComparator();")
                .append("\n")
                .append("")
                .toString());
    }

	/**
     * Take all the necessary parameters to build an insert method based on the columns of
     * the table. This includes sub-string parameters,
     * integer parameters, string parameters and object parameters
     * and generates the JavaDoc, method declaration and method body.
     */
    String getInsertMethodString(String className,
										List insert_intParamsList,
										List insert_strParamsList,
										List insert_objParamsList,
										List insert_subStrParamsList,
										String insertQueryName,
								        Attribute[] atts
									)  throws AustinException
    {
        int rowOrderColumnIndex = -1;
        String setModUserIdString = "";
        String setModTimeString = "";

        ArrayList multiRowColumns = new ArrayList();
        String rowOrderColName = "";
        Hashtable subStringColumns=new Hashtable();

            if ( atts != null )
            {
                    for (int i = 0; i < atts.length; i++)
                    {
                            if (atts[i].isRowOrder)
                            {
                                    rowOrderColumnIndex = i;
                                    rowOrderColName = atts[i].name;
                            }
                            else if (atts[i].isModUserId)
                            {
                                    setModUserIdString =
                                                    new StringBuffer().append("        value.")
                                                                    .append(
                                                                                    StringUtils.toCamel(
                                                                                                    new StringBuffer()
                                                                                                                    .append(
                                                                                                                                    "set_")
                                                                                                                    .append(
                                                                                                                                    atts[i].name)
                                                                                                                    .toString(),
                                                                                                    false))
                                                                    .append(
                                                                                    "(ctx.getSecurityContext().getUserId());")
											.toString();
                            }
                            else if (atts[i].isModTime)
                            {
                                    setModTimeString =
                                                    new StringBuffer()
                                                                    .append(
                                                                                    "        value.")
                                                                    .append(
                                                                                    StringUtils.toCamel(
                                                                                                    new StringBuffer()
                                                                                                                    .append(
                                                                                                                                    "set_")
                                                                                                                    .append(
                                                                                                                                    atts[i].name)
                                                                                                                    .toString(),
                                                                                                    false))
                                                                    .append(
                                                                                    "(new java.util.Date());")
											.toString();
                            }
                            else if ( atts[i].isMultiRow )
                            {
                                    multiRowColumns.add(atts[i]);
                            }
							if( atts[i].useThisFlag && atts[i].isSubstringOf  )
							{        // key contains the column name + , and maximum allowed chars for the entire subString
							         subStringColumns.put( atts[i].name+ "," + atts[i].maxCharsOnRow ,atts[i].substringOf  );   
							}
                    }
            }

        StringBuffer buf = new StringBuffer();
        Utils.appendSubstringParamsDeclarations(insert_subStrParamsList,
                buf);
        Utils.appendParamsDeclarations(insert_intParamsList,
                insert_strParamsList,
                insert_objParamsList, buf);

        /*
         * If the table has a multirow column and a row order column, the insert operation
         * will need to be surrounded by insert-fragmentation logic and rename the
         * incoming argument to _insert since _insert will become the actual insert method.
         */
        String insertMethodName = "insert";
        String multiRowStuff = "";

        if (rowOrderColumnIndex != -1)
        {
            insertMethodName = "_insert";
            multiRowStuff =
                    new StringBuffer()
                            .append("\n")
                            .append(
                                    Utils
                                            .formatJavaDoc("insert -- Warning, if there is a sequence value, that value is not returned\nfix TableAndRowAdapterClasses to set value on arg to method."))
                            .append("\n")
                            .append(
                                    "    public static void insert(AustinContext ctx, ")
                            .append(className)
                            .
							append(" argVal) throws AustinException").append(
									"\n").append(
									"    {")
							.append("\n")
                            .append("")
                            .append("\n")
                            .append("        ")
                            .append(class_name)
                            .append(" ")
                            .append(val)
                            .append(" =  ")
                            .append(tableHasProcessor ? 
                                      new StringBuffer().append("argVal.get")
									.append(class_name).append("()").toString() : "argVal")
                            .append(";\n")
                            .append("\n")
                            .append("        int fragmentCount = 0;")
                            .toString();

            for (int i = 0; i < multiRowColumns.size(); i++)
            {
                Attribute attr = (Attribute) multiRowColumns.get(i);
                multiRowStuff =
                        new StringBuffer().append(multiRowStuff)
                                .append("\n")
                                .append("        // fragmenting ")
                                .append(attr.name)
                                .append(
                                        attr.isCompress ? new StringBuffer()
										.append("\n")
                                        .append("        String ")
                                        .append(attr.name)
                                        .append(";")
                                        .append(
                                                "\n")
                                        .append(
                                                "        try")
                                        .append(
                                                "\n")
                                        .append(
                                                "        {")
                                        .append(
                                                "\n")
                                        .append(
                                                "            ")
                                        .append(
                                                attr.name)
                                        .append(
                                                " = new String(StringUtils.compressZLIB(")
                                        .append(val)
										.append(".")
                                        .append(
												StringUtils.toCamel(
												new StringBuffer().append("get_").append(attr.name).toString(),
												false))
                                        .append(
                                                "()")
                                        .append(
                                                ".getBytes(\"UTF-8\")));")
                                        .append(
                                                "\n")
                                        .append(
                                                "        }")
                                        .append(
                                                "\n")
                                        .append(
                                                "        catch (UnsupportedEncodingException e)")
                                        .append(
                                                "\n")
                                        .append(
                                                "        {")
                                        .append(
                                                "\n")
                                        .append(
                                                "            throw new AustinException(e);")
                                        .append(
                                                "\n")
                                        .append(
                                                "        }")
                                        .toString()
                                        : new StringBuffer().append("\n")
											.append("        String ")
                                            .append(attr.name)
                                            .append(" = ")
                                            .append(val)
											.append(".")
                                            .append(
												StringUtils.toCamel(
														new StringBuffer().append("get_").append(attr.name).toString(),
														false))
                                            .append(
                                                    "();").toString())
                                .append(
                                        "\n")

                                .append(
                                        "        List ")
                                .append(attr.name)
                                .append(
                                        "_fragments")
                                .append(
                                        " = StringUtils.splitStringIntoChunks(")
                                .append(
                                        attr.name)
                                .append(
                                        ", ")
                                .append(
                                        attr.length)	
                                .append(
                                        ",  ")
                                .append(
                                        attr.maxSearchLength)
                                .append(
                                        ");")
                                .append(
                                        "\n")
                                .append(
                                        "        int ")
                                .append(
                                        attr.name)
                                .append(
                                        "_fragment_count")
                                .append(
                                        " = ")
                                .append(
                                        attr.name)
                                .append(
                                        "_fragments")
                                .append(
                                        ".size();")
                                .append(
                                        "\n")
                                .append(
                                        "        fragmentCount = ( ")
                                .append(
                                        attr.name)
                                .append(
                                        "_fragment_count > fragmentCount ")
                                .append(
                                        "\n")
                                .append(
                                        "                          ? ")
                                .append(
                                        attr.name)
                                .append(
                                        "_fragment_count ")
                                .append(
                                        "\n")
                                .append(
                                        "                          : fragmentCount );")
                                .append(
                                        "\n")
                                .append("")
                                .toString();
            }

            multiRowStuff =
                    new StringBuffer()
                            .append(multiRowStuff)
                            .append(
                                    "\n")
                            .append(
                                    "        boolean hasFragments = fragmentCount > 1;")
                            .append(
                                    "\n")
                            .append(
                                    "        for ( int i= 0; i < fragmentCount; i++ )")
                            .append(
                                    "\n")
                            .append(
                                    "        {")
                            .toString();

            for (int i = 0; i < multiRowColumns.size(); i++)
            {
                Attribute attr = (Attribute) multiRowColumns.get(i);
                multiRowStuff =
                        new StringBuffer().append(multiRowStuff)
                                .append("\n")
                                .append("            ").append(val).append(".")
                                .append(
                                        StringUtils.toCamel(
												new StringBuffer().append("set_").append(attr.name).toString(),
												false))
                                .append("((").append(attr.name).append(
                                        "_fragment_count > i ? ")
                                .append(
                                        "(String) ")
                                .append(
                                        attr.name)
                                .append(
                                        "_fragments")
                                .append(
                                        ".get(i) : null));")
                                .toString();
            }
            multiRowStuff =
                    new StringBuffer().append(multiRowStuff).append("\n")
                            .append("            ").append(val)
                            .append(".").append(
                                    StringUtils.toCamel(
											new StringBuffer().append("set_").append(rowOrderColName).toString(),
                                            false)).append("(hasFragments ? i : -1);")
                            .append("\n").append(
                                    "            _insert(ctx, ")
                            .append(val)
                            .append(");")
                            .append("\n").append(
                                    "        }").append("\n").append(
                                    "    }")
											.toString();
            className = class_name;
        }

        return new String(new StringBuffer().append("\n").append(
                        multiRowStuff).append("\n")
                .append("").append("\n").append(
                        Utils.formatJavaDoc(insertMethodName)).append("\n")
                .append(
                        "    public static int ").append(insertMethodName).append(
						"(AustinContext ctx, ").append(className).append(
								" argVal) throws AustinException").append("\n").append(
								"    {").append("\n").append("        ").append(
								class_name)
						.append(" ").append(val).append(" =  ").append(
                                tableHasProcessor ?
                                new StringBuffer().append("argVal.get").append(class_name).append("()").toString() :
                                "argVal").append(
                                ";\n")
                        .append("\n")
                        .append(
								"        String error = \"Failed to insert '")
                        .append(className).append("' object.\";").append(
								"\n").append(
								setModUserIdString).append(
								"\n")
                        .append(setModTimeString).append(
								"\n").append(
								"").append(
								"\n").append(
								buf).append(
								"\n")
                        .append("        int resUpd = 0;").append("\n").append(
                                "        resUpd = ctx.getDBContext().executeUpdate(QueryXML.").append(
                                insertQueryName).append(
								", aiParams, asParams, aoParams, error);")
                        .append("\n")
                        .append("        if (resUpd == 0)").append(
								"\n").append(
								"            throw new AustinException(error);").append("\n")
                        .append("        return resUpd;").append("\n").append("    }").append(
								"\n")
                        .append("").append(
								"\n").append(
								"").append(
								"\n").append(
								"").toString());
    }



    // -----------------------------------------------------------------------------------------------------------------------
    // Helpers to create class headers
    // -----------------------------------------------------------------------------------------------------------------------

    private String getClassHeaderString()
    { 
         return new String(new StringBuffer()
                            .append("")
                            .append("\n")
                            .append("// This file is generated by GenSchema!! DO NOT EDIT!!!")
                            .append("\n")
                            .append("// This file is generated by GenSchema!! DO NOT EDIT!!!")
                            .append("\n")
                            .append("")
                            .append("\n")
                            .append("package com.ibm.ccd.common.gendb;")
                            .append("\n")
                            .append("")
                            .append("\n")
                            .append("import com.ibm.ccd.common.error.*;")
                            .append("\n")
                            .append("import com.ibm.ccd.common.db.*;")
                            .append("\n")
                            .append("import com.ibm.ccd.common.context.*;")
                            .append("\n")
                            .append("import com.ibm.ccd.common.util.*;")
                            .append("\n")
                            .append("import com.ibm.ccd.common.logger.*;")
                            .append("\n")
                            .append("import java.io.*;")
                            .append("\n")
                            .append("")
                            .append("\n")
                            .append("import java.sql.*;")
                            .append("\n")
                            .append("import java.util.zip.*;")
                            .append("\n")
                            .append("import java.sql.*;")
                            .append("\n")
                            .append("")
                            .append("\n")
                            .append("/**")
                            .append("\n")
                            .append(" * This file is auto-generated by GenSchema. DO NOT EDIT!!!")
                            .append("\n")
                            .append(" *")
                            .append("\n")
                            .append(" * generated by GenSchema from file: ")
                            .append(mXMLFile)
                            .append("")
                            .append("\n")
                            .append(" * sql table: ")
                            .append(fullTableName)
                            .append("")
                            .append("\n")
                            .append(" */")
                            .append("\n")
                            .append("")
                            .append("\n")
                            .append("public class ")
                            .append(class_name)
                            .append(" implements Cloneable {")
                            .append("\n")
                            .append("    public static final ")
                            .append(class_name)
                            .append("[] EMPTY_ARRAY = new ")
                            .append(class_name)
                            .append("[0];")
                            .append("\n")
                            .toString());
    }

    private String getTableClassHeaderString(Hashtable columnsWithUseThisFlag)
    {
        String returnStr= new String(new StringBuffer()
                .append("")
                .append("\n")
                .append("// This file is generated by GenSchema!! DO NOT EDIT!!!")
                .append("\n")
                .append("// This file is generated by GenSchema!! DO NOT EDIT!!!")
                .append("\n")
                .append("package com.ibm.ccd.common.gendb;")
                .append("\n")
                .append("")
                .append("\n")
                .append("")
                .append("\n")
                .append("import com.ibm.ccd.common.db.*;")
                .append("\n")
                .append("import com.ibm.ccd.common.error.*;")
                .append("\n")
                .append("import com.ibm.ccd.common.context.*;")
                .append("\n")
                .append("import com.ibm.ccd.common.util.*;")
                .append("\n")
                .append("import com.ibm.ccd.common.logger.*;")
                .append("\n")
                .append("import com.ibm.ccd.common.context.AustinContext;")
                .append("\n")
                .append("")
                .append("\n")
                .append("import java.sql.*;")
                .append("\n")
                .append("import java.util.*;")
                .append("\n")
                .append("import java.io.*;")
                .append("\n")
                .append("import java.sql.*;")
                .append("\n")
                .append("")
                .append("\n")
                .append("/**")
                .append("\n")
                .append(" * This file is auto-generated by GenSchema. DO NOT EDIT!!!")
                .append("\n")
                .append(" *")
                .append("\n")
                .append(" * generated by GenSchema from file: ")
                .append(mXMLFile)
                .append("")
                .append("\n")
                .append(" * sql table: ")
                .append(fullTableName)
                .append("")
                .append("\n")
                .append(" */")
                .append("\n")
                .append("public class ")
                .append(class_name)
                .append("Table implements IRsProcessor, IGenDBTable")
                .append("\n")
                .append("{")
                .append("\n")
                .append("    private static Logger logger = Logger.getLogger(")
                .append(class_name)
                .append("Table.class.getName());")
                .append("\n")
                .append(" ")
                .append("\n")
                .append("    public static HashMap indexes; ")
                .append("\n")
                .append("    public static ArrayList indexList; ")
                .append("\n")
                .append("    public static ArrayList tableColumns; ")
                .append("\n")
                .append("    public static HashMap tableInfo; ")
                .append("\n")
                .append("    public static HashMap indexInfo; ")
                .append("\n")
                .append("    static final int UNSET_OWN_CURRENT_VALUE = Const.ID_DEFAULT_VALUE;")
                .append("\n")
                .append("")
                .append("\n")
                .append("    /**")
                .append("\n")
                .append("     * This is the value that was last returned by a call to getNextValue")
                .append("\n")
                .append("     */")
                .append("\n")
                .append("    static private int m_currentValue = UNSET_OWN_CURRENT_VALUE;")
                .append("\n")
                .append("")
                .append("\n")
                .append("    /**")
                .append("\n")
                .append("     * This is the last value in the batch. When the m_currentValue equals m_lastAllocatedValue, then we need to go the")
                .append( "\n")
                .append("     * db again for a next value.")
                .append( "\n")
                .append("     */")
                .append("\n")
                .append("    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;")
                .append("\n")
                .append( "    static final int SEQUENCE_INCREMENT = 1;")
                .append("\n")
                .append(" ")
                .append("\n")
                .append("    public String getTableName() ")
                .append("\n")
                .append("    { ")
                .append("\n")
                .append("        return ")
                .append("\"")
                .append(getFullTableName())
                .append("\"; ")
                .append("\n")
                .append("    } ")
                .append("\n")
                .append(" ")
                .append("\n")
                .append("    // ArrayList of HashMap's of column-information - the HashMap of ")
                .append("\n")
                .append("    // column-information is from String (\"NAME\", \"TYPE\", \"LENGTH\") to ")
                .append("\n")
                .append("    // String values ")
                .append("\n")
                .append("    public ArrayList getColumns() ")
                .append("\n")
                .append("    { ")
                .append("\n")
                .append("        return tableColumns; ")
                .append("\n")
                .append("    } ")
                .append("\n")
                .append(" ")
                .append("\n")
                .append("    // HashMap from String index names to ArrayList of index columns ")
                .append("\n")
                .append("    public HashMap getIndexes() ")
                .append("\n")
                .append("    { ")
                .append("\n")
                .append("        return indexes; ")
                .append("\n")
                .append("    } ")
                .append("\n")
                .append(" ")
                .append("\n")
                .append("    // ArrayList of String names of indexes ")
                .append("\n")
                .append("    public ArrayList getIndexList() ")
                .append("\n")
                .append("    { ")
                .append("\n")
                .append("        return indexList; ")
                .append("\n")
                .append("    } ")
                .append("\n")
                .append(" ")
                .append("\n")
                .append("    public String getIndexType(String indexName) ")
                .append("\n")
                .append("    { ")
                .append("\n")
                .append("        HashMap indexStructure = (HashMap) indexInfo.get(indexName); ")
                .append("\n")
                .append("        if ( null != indexStructure ) ")
                .append("\n")
                .append("        { ")
                .append("\n")
                .append("            return (String) indexStructure.get(\"TYPE\")")
                .append(";")
                .append("\n")
                .append("        } ")
                .append("\n")
                .append("        return null; ")
                .append("\n")
                .append("    } ")
                .append("\n")
                .append(" ")
                .append("\n")
                .append("    public boolean isIndexUnique(String indexName) ")
                .append("\n")
                .append("    { ")
                .append("\n")
                .append("        String type = getIndexType(indexName); ")
                .append("\n")
                .append("        return \"UNIQUE_INDEX\".equals(type) || \"UNIQUE_KEY\".equals(type); ")
                .append("\n")
                .append("    } ")
                .append("\n")
                .append(" ")
                .append("\n")
                .append("    // ArrayList of String names of index columns ")
                .append("\n")
                .append("    public ArrayList getIndexColumns(String indexName) ")
                .append("\n")
                .append("    { ")
                .append("\n")
                .append("        return (ArrayList) getIndexes().get(indexName); ")
                .append("\n")
                .append("    } ")
                .append("\n")
                .append(" ")
                .append("\n")
                .append("    public String getDropSql() ")
                .append("\n")
                .append("    { ")
                .append("\n")
                .append("        if ( null != tableInfo ) ")
                .append("\n")
                .append("        { ")
                .append("\n")
                .append("            return (String) tableInfo.get(\"DROP_STMT\")")
                .append(";")
                .append("\n")
                .append("        } ")
                .append("\n")
                .append("        return null; ")
                .append("\n")
                .append("    } ")
                .append("\n")
                .append(" ")
                .append("\n")
                .append("    public String getCreateSql() ")
                .append("\n")
                .append("    { ")
                .append("\n")
                .append("        if ( null != tableInfo ) ")
                .append("\n")
                .append("        { ")
                .append("\n")
                .append("            return (String) tableInfo.get(\"CREATE_STMT\")")
                .append(";")
                .append("\n")
                .append("        } ")
                .append("\n")
                .append("        return null; ")
                .append("\n")
                .append("    } ")
                .append("\n")
                .append(" ")
                .append("\n")
                .append("    public String getSynonymSql() ")
                .append("\n")
                .append("    { ")
                .append("\n")
                .append("        if ( null != tableInfo ) ")
                .append("\n")
                .append("        { ")
                .append("\n")
                .append("            return (String) tableInfo.get(\"SYNONYM_STMT\")")
                .append(";")
                .append("\n")
                .append("        } ")
                .append("\n")
                .append("        return null; ")
                .append("\n")
                .append("    } ")
                .append("\n")
                .append(
						"    public String getIndexDropSql(String indexName) ")
                .append("\n")
                .append("    { ")
                .append("\n")
                .append(
						"        HashMap indexStructure = (HashMap) indexInfo.get(indexName); ")
                .append("\n")
                .append("        if ( null != indexStructure ) ")
                .append("\n")
                .append("        { ")
                .append("\n")
                .append("            return (String) indexStructure.get(\"DROP_STMT\")")
                .append(";")
                .append("\n")
                .append("        } ")
                .append("\n")
                .append("        return null; ")
                .append("\n")
                .append("    } ")
                .append("\n")
                .append(" ")
                .append("\n")
                .append("    public String getIndexCreateSql(String indexName) ")
                .append("\n")
                .append("    { ")
                .append("\n")
                .append("        HashMap indexStructure = (HashMap) indexInfo.get(indexName); ")
                .append("\n")
                .append("        if ( null != indexStructure ) ")
                .append("\n")
                .append("        { ")
                .append("\n")
                .append("            return (String) indexStructure.get(\"CREATE_STMT\")")
                .append(";")
                .append("\n")
                .append("        } ")
                .append("\n")
                .append("        return null; ")
                .append("\n")
                .append("    } ")
                .append("\n")
                .toString());

        if(!columnsWithUseThisFlag.isEmpty())
        {
          Enumeration enumKeys = columnsWithUseThisFlag.keys();
          while ( enumKeys.hasMoreElements() )
          {
            String keyStr = (String) enumKeys.nextElement();
            String valueStr = (String) columnsWithUseThisFlag.get(keyStr);
            String flagName = new StringBuffer().append(keyStr).append("_substring_flag").toString();
            returnStr = new StringBuffer().append(returnStr)
                                          .append("")
                                          .append("\n")
                                          .append(
                                                "    public static final boolean ")
                                          .append(
                                                flagName.toUpperCase())
                                          .append(
                                                " = ")
                                          .append(
                                                 valueStr)
                                          .append(
                                                ";")
                                          .append("\n")
                                          .append("")
                                          .toString();
          }
        }

         return returnStr;
    }

}
