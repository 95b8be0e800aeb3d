/*
 * Turns one query definition of a table into two generated texts, the SQL element of the query XML
 * and the static Java method that runs it. The constructor resolves the where and columns lists
 * against the table's attributes once, and fails early on an unknown column or on an update
 * without columns. Both builders then read the same resolved arrays, so the "?" placeholders of
 * the SQL and the parameters bound by the Java method follow the same order. The query name built
 * by getQueryName is the link between the two outputs, the XML element name and the QueryXML
 * constant the method refers to.
 */
package com.ibm.ccd.common.generate.schema;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.DBConst;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * 
 * One &lt;query type="get|del|upd" .../&gt; of a table in the schema XML: builds its SQL for the
 * query XML (GEN_&lt;module&gt;_&lt;syn&gt;_&lt;table&gt;_&lt;NAME&gt;) and the static method of the table class
 * that runs it.
 * <p>
 * <code>where</code> lists the columns of the WHERE clause in order, each compared with "=" unless
 * the column name is followed by one of the operators &lt;=, &gt;=, &lt;&gt;, &lt; or &gt; (for
 * example <code>where="company_id id version_id&lt;= next_version_id&gt;"</code>). The get and del
 * methods take one parameter per WHERE column, in that order. <code>columns</code> lists the
 * columns an upd query sets; an upd method takes the row object and binds its values. <code>extra</code>
 * is appended to the WHERE clause and <code>orderby</code> becomes the ORDER BY clause.
 * <code>multiple="yes"</code> makes a get method return an array, otherwise it returns one row
 * or null.
 * 
 */
class Query2
{
    /**
     * One indentation level of the generated Java code.
     */
    static final String TAB = "    ";
    /**
     * Operators are tried in this order, so "<>" is matched before ">"; for "id<>", checking ">"
     * first would leave the column name "id<".
     */
    static final String[] OPERATORS = { "<=", ">=", "<>", "<", ">" };

    private TableAndRowAdapterClassesGenerator m_table;
    private String m_type;
    private String m_name;
    private String m_where;
    private String m_columns;
    private boolean m_multiple;
    private String m_extra;
    private String m_orderby;
    /**
     * Class name of the generated row type, used as the return type of a get, as the value
     * parameter of an upd and in error messages.
     */
    private String m_rowObject;
    /**
     * Passed on only when binding the values of an upd, not for the where parameters of get and
     * del.
     */
    private boolean m_tableHasBlob;
    private Attribute[] m_atts;

    /**
     * Parallel arrays: m_whereOps[i] is the operator for column m_whereAtts[i], so both must keep
     * the same length and order.
     */
    private Attribute[] m_whereAtts;
    private String[] m_whereOps;
    /**
     * Filled for every query type, but read only by the upd branches of both builders.
     */
    private Attribute[] m_setAtts;

    Query2(TableAndRowAdapterClassesGenerator table, String type, String name, String where,
            String columns, boolean multiple, String extra, String orderby, String rowObject,
            boolean tableHasBlob, Attribute[] atts) throws AustinException
    {
        m_table = table;
        m_type = type;
        m_name = name;
        m_where = where == null ? "" : where;
        m_columns = columns == null ? "" : columns;
        m_multiple = multiple;
        m_extra = extra == null ? "" : extra;
        m_orderby = orderby == null ? "" : orderby;
        m_rowObject = rowObject;
        m_tableHasBlob = tableHasBlob;
        m_atts = atts;

        List whereAtts = new ArrayList();
        List whereOps = new ArrayList();
        // Spaces and commas both separate columns, so an operator must be attached to its column;
        // "version_id <=" gives a separate token "<=" that is stripped to the empty name and then
        // fails in findAttribute.
        StringTokenizer st = new StringTokenizer(m_where, " ,");
        while (st.hasMoreTokens())
        {
            String token = st.nextToken();
            String op = "=";
            for (int i = 0; i < OPERATORS.length; i++)
            {
                if (token.endsWith(OPERATORS[i]))
                {
                    op = OPERATORS[i];
                    // Strips the operator so that only the column name is looked up; for example
                    // "next_version_id>" gives op ">" and the name "next_version_id".
                    token = token.substring(0, token.length() - op.length());
                    break;
                }
            }
            whereAtts.add(findAttribute(token));
            whereOps.add(op);
        }
        m_whereAtts = (Attribute[]) whereAtts.toArray(new Attribute[whereAtts.size()]);
        m_whereOps = (String[]) whereOps.toArray(new String[whereOps.size()]);

        List setAtts = new ArrayList();
        st = new StringTokenizer(m_columns, " ,");
        while (st.hasMoreTokens())
        {
            setAtts.add(findAttribute(st.nextToken()));
        }
        // Only an upd needs set columns; for get and del a columns list is still resolved but does
        // not appear in the SQL.
        if (m_type.equals("upd") && setAtts.size() == 0)
        {
            throw new AustinException(new StringBuffer().append("Query '").append(m_name).append("' of type upd has no 'columns' in ").append(m_table.getFullTableName()).toString());
        }
        m_setAtts = (Attribute[]) setAtts.toArray(new Attribute[setAtts.size()]);
    }

    /**
     * Linear search by schema column name, returning the first match; an unknown name aborts the
     * build with the column, query and table in the message.
     */
    private Attribute findAttribute(String name) throws AustinException
    {
        for (int i = 0; i < m_atts.length; i++)
        {
            if (m_atts[i].name.equals(name))
            {
                return m_atts[i];
            }
        }
        throw new AustinException(new StringBuffer().append("Unknown column '").append(name).append("' in query '").append(m_name).append("' of ").append(m_table.getFullTableName()).toString());
    }

    String getQueryName()
    {
        // Drops the first character of the full table name and upper-cases the rest; for example
        // the table "tctg_foo" and the query "getById" give "GEN_CTG_FOO_GETBYID".
        return new StringBuffer().append("GEN_").append(m_table.getFullTableName().substring(1).toUpperCase()).append("_").append(m_name.toUpperCase()).toString();
    }

    private static String placeholder(Attribute att)
    {
        // Date columns get DBConst.TIMESTAMP_BIND_STR as their bind marker, while every other type
        // gets a plain "?".
        return Attribute.DATE_TYPE.equals(att.db_type) ? DBConst.TIMESTAMP_BIND_STR : "?";
    }

    private static String paramName(Attribute att)
    {
        return StringUtils.toCamel(att.name, false);
    }

    /**
     * getName gives "java.lang.String" → "String", "java.util.Date" → "Date" and "int" for a
     * primitive, while types such as java.sql.Blob stay fully qualified.
     */
    private static String typeName(Class type)
    {
        String name = type.getName();
        // java.lang and java.util (Date) are imported by the table class
        if (name.startsWith("java.lang.") || name.startsWith("java.util."))
        {
            return name.substring(name.lastIndexOf('.') + 1);
        }
        return name;
    }

    private String getterName(Attribute att)
    {
        // Prefixes the upper-camel column name with "get" and adds "()", giving the call
        // expression read from the row object.
        return new StringBuffer().append("get").append(StringUtils.toCamel(att.name, true)).append("()").toString();
    }

    /**
     * Builds the &lt;query&gt; element of the query XML.
     */
    String buildSqlQuery()
    {
        StringBuffer sql = new StringBuffer();
        if (m_type.equals("get"))
        {
            sql.append("SELECT ");
            // A get selects every column of the table in attribute order, whatever the where list
            // holds.
            for (int i = 0; i < m_atts.length; i++)
            {
                sql.append(i > 0 ? ", " : "").append(m_atts[i].sql_name);
            }
            sql.append("\nFROM ").append(m_table.getFullTableName());
        }
        else if (m_type.equals("del"))
        {
            sql.append("DELETE FROM ").append(m_table.getFullTableName());
        }
        else
        {
            sql.append("UPDATE ").append(m_table.getFullTableName()).append(" SET ");
            for (int i = 0; i < m_setAtts.length; i++)
            {
                sql.append(i > 0 ? ", " : "").append(m_setAtts[i].sql_name).append(" = ").append(placeholder(m_setAtts[i]));
            }
        }
        // Each where column becomes "sql_name op marker", joined by AND; for example
        // where="company_id id" gives "WHERE company_id = ? AND id = ?".
        if (m_whereAtts.length > 0)
        {
            sql.append("\nWHERE ");
            for (int i = 0; i < m_whereAtts.length; i++)
            {
                sql.append(i > 0 ? " AND " : "").append(m_whereAtts[i].sql_name).append(" ").append(m_whereOps[i]).append(" ").append(placeholder(m_whereAtts[i]));
            }
        }
        if (m_extra.length() > 0)
        {
            // With where columns, extra follows after a single space and must supply its own
            // connective such as "AND"; without them, extra opens the WHERE clause itself.
            sql.append(m_whereAtts.length > 0 ? " " : "\nWHERE ").append(m_extra);
        }
        if (m_orderby.length() > 0)
        {
            sql.append("\nORDER BY ").append(m_orderby);
        }
        // The SQL sits inside CDATA, so the "<" and ">" operators need no XML escaping.
        return new StringBuffer().append("<query name=\"").append(getQueryName()).append("\"><![CDATA[\n").append(sql).append("\n]]></query>\n\n").toString();
    }

    /**
     * Builds the static method of the table class that runs the query.
     */
    String buildJavaFunction()
    {
        List intParams = new ArrayList();
        List strParams = new ArrayList();
        List objParams = new ArrayList();
        // The generated signature always starts with the context parameter; upd adds the row
        // object, get and del add one typed parameter per where column.
        StringBuffer args = new StringBuffer().append("AustinContext ctx");
        boolean upd = m_type.equals("upd");

        if (upd)
        {
            args.append(" , ").append(m_rowObject).append(" value");
            // Set values are collected before where values, matching the order of the markers in
            // "UPDATE … SET … WHERE …".
            for (int i = 0; i < m_setAtts.length; i++)
            {
                appendValueParam(intParams, strParams, objParams, m_setAtts[i]);
            }
            for (int i = 0; i < m_whereAtts.length; i++)
            {
                appendValueParam(intParams, strParams, objParams, m_whereAtts[i]);
            }
        }
        else
        {
            for (int i = 0; i < m_whereAtts.length; i++)
            {
                Attribute att = m_whereAtts[i];
                // The first where parameter is preceded by " , " and the rest by ",", with types
                // shortened by typeName and names camel-cased like the row fields.
                args.append(i == 0 ? " , " : ",").append(typeName(att.java_type)).append(" ").append(paramName(att));
                Utils.appendParams(intParams, strParams, objParams, Utils.convertToString(paramName(att), att.java_type), att.java_type);
            }
        }

        StringBuffer res = new StringBuffer();
        res.append(Utils.formatJavaDoc(m_name));
        res.append(TAB).append("public static ");
        if (m_type.equals("get"))
        {
            // A get returns the row type, or an array of it when multiple="yes"; del and upd
            // return the int count of affected rows.
            res.append(m_rowObject).append(m_multiple ? "[]" : "");
        }
        else
        {
            res.append("int");
        }
        res.append(" ").append(m_name).append("(").append(args).append(") throws AustinException {\n");
        Utils.appendParamsDeclarations(intParams, strParams, objParams, res);
        String error = new StringBuffer().append("Failed to execute '").append(m_name).append("' on '").append(m_rowObject).append("'.").toString();
        res.append("        String error= \"").append(error).append("\";\n");
        if (m_type.equals("get"))
        {
            // The query call uses aiParams, asParams and aoParams, the names under which the
            // parameter declarations above are emitted.
            res.append("        IQuery q  = ctx.getDBContext().newQuery(QueryXML.").append(getQueryName()).append(",aiParams,asParams,aoParams); \n");
            res.append("        q.setErrMsg(error);\n");
            res.append("        ").append(m_rowObject).append(" res[] = (").append(m_rowObject).append("[]) q.execute(inst()); \n");
            if (m_multiple)
            {
                res.append("        return res; \n");
            }
            else
            {
                // A single-row get fails on more than one result and returns null when nothing
                // matches.
                res.append("        if (res.length>1) throw new AustinException(\"Too many values returned by ").append(m_rowObject).append(".").append(m_name).append("(...).\");\n");
                res.append("        if (res.length==1) return res[0];\n");
                res.append("        else\n");
                res.append("        return null; \n");
            }
        }
        else
        {
            res.append("        int resUpd=ctx.getDBContext().executeUpdate(QueryXML.").append(getQueryName()).append(",aiParams,asParams,aoParams,error);\n");
            if (upd)
            {
                // An upd that changes no row is an error, while a del returns 0 without failing.
                res.append("        if (resUpd==0) throw new AustinException(error);\n");
            }
            res.append("        return resUpd;\n");
        }
        res.append(TAB).append("}\n\n");
        return res.toString();
    }

    private void appendValueParam(List intParams, List strParams, List objParams, Attribute att)
    {
        // Reads each value from the row object through its getter, for example "value.getId()",
        // instead of from a method parameter.
        String expression = new StringBuffer().append("value.").append(getterName(att)).toString();
        Utils.appendParams(intParams, strParams, objParams, Utils.convertToString(expression, att.java_type), att.java_type, m_tableHasBlob);
    }
}
