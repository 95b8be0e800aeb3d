/*
 * Describes and accesses the tctg_omd_object_map_detail table, whose rows are
 * GenCtgOmdObjectMapDetail objects. Static blocks fill shared maps and lists with column metadata,
 * DDL text and one index definition, and the IGenDBTable getters return these. Static methods run
 * named QueryXML statements through the context's DB context with int parameters. Reads pass the
 * shared instance from inst() as the IRsProcessor, whose process turns each result row into a
 * GenCtgOmdObjectMapDetail via processRecord and returns a typed array.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IGenDBTable;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.db.QueryXML;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings({"unchecked", "rawtypes"})
public class GenCtgOmdObjectMapDetailTable implements IRsProcessor, IGenDBTable
{
    private static Logger    logger = Logger.getLogger(GenCtgOmdObjectMapDetailTable.class.getName());

    // These collections are public, static and mutable, and the getters return them directly, so a
    // caller that changes one changes it for every user of this class.
    public static HashMap    indexes = new HashMap();
    public static ArrayList  indexList = new ArrayList();
    public static ArrayList  tableColumns = new ArrayList();
    public static HashMap    tableInfo = new HashMap();
    public static HashMap    indexInfo = new HashMap();

    // Each column is one map with NAME, TYPE and LENGTH keys. The eight entries are added in the
    // same order as the CREATE_STMT columns and the GenCtgOmdObjectMapDetail constructor
    // arguments.
    static
    {
        {
            HashMap info = new HashMap();
            info.put("NAME", "omd_company_id");
            info.put("TYPE", "number");
            info.put("LENGTH", "9, 0");
            tableColumns.add(info);
        }
        {
            HashMap info = new HashMap();
            info.put("NAME", "omd_object_map_id");
            info.put("TYPE", "number");
            info.put("LENGTH", "9, 0");
            tableColumns.add(info);
        }
        {
            HashMap info = new HashMap();
            info.put("NAME", "omd_src_object_id");
            info.put("TYPE", "number");
            info.put("LENGTH", "9, 0");
            tableColumns.add(info);
        }
        {
            HashMap info = new HashMap();
            info.put("NAME", "omd_src_node_id");
            info.put("TYPE", "number");
            info.put("LENGTH", "9, 0");
            tableColumns.add(info);
        }
        {
            HashMap info = new HashMap();
            info.put("NAME", "omd_dst_object_id");
            info.put("TYPE", "number");
            info.put("LENGTH", "9, 0");
            tableColumns.add(info);
        }
        {
            HashMap info = new HashMap();
            info.put("NAME", "omd_dst_node_id");
            info.put("TYPE", "number");
            info.put("LENGTH", "9, 0");
            tableColumns.add(info);
        }
        {
            HashMap info = new HashMap();
            info.put("NAME", "omd_version_id");
            info.put("TYPE", "number");
            info.put("LENGTH", "9, 0");
            tableColumns.add(info);
        }
        {
            HashMap info = new HashMap();
            info.put("NAME", "omd_next_version_id");
            info.put("TYPE", "number");
            info.put("LENGTH", "9, 0");
            tableColumns.add(info);
        }
    }

    static
    {
        tableInfo.put("DROP_STMT", "\n drop table tctg_omd_object_map_detail cascade constraints;");
        // The statement ends with a {0} placeholder after the column list, and that placeholder
        // has to be substituted before the text is valid SQL.
        tableInfo.put("CREATE_STMT", "\n create table tctg_omd_object_map_detail\n ( \n     omd_company_id                number(9, 0),\n     omd_object_map_id             number(9, 0),\n     omd_src_object_id             number(9, 0),\n     omd_src_node_id               number(9, 0),\n     omd_dst_object_id             number(9, 0),\n     omd_dst_node_id               number(9, 0),\n     omd_version_id                number(9, 0),\n     omd_next_version_id           number(9, 0)\n ) {0};\n \n ");
        tableInfo.put("SYNONYM_STMT", "\n drop synonym omd;\n create synonym omd for tctg_omd_object_map_detail;\n \n ");
    }

    static
    {
        // The index columns run map id, next version, version, company, which is the same order as
        // in the CREATE_STMT text below.
        ArrayList indexColumns = new ArrayList();
        HashMap indexStructure = new HashMap();

        indexColumns.add("OMD_OBJECT_MAP_ID");
        indexColumns.add("OMD_NEXT_VERSION_ID");
        indexColumns.add("OMD_VERSION_ID");
        indexColumns.add("OMD_COMPANY_ID");
        indexes.put("ICTG_OMD_0", indexColumns);
        indexList.add("ICTG_OMD_0");

        // The keys in indexes and indexInfo use the upper-case name ICTG_OMD_0, so a lookup by the
        // lower-case name used inside the SQL text finds nothing.
        indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
        indexStructure.put("DROP_STMT", "drop index ictg_omd_0;");
        indexStructure.put("CREATE_STMT", "create index ictg_omd_0 on tctg_omd_object_map_detail (\n         omd_object_map_id,\n         omd_next_version_id,\n         omd_version_id,\n         omd_company_id\n )\n {0};");
        indexInfo.put("ICTG_OMD_0", indexStructure);

    }

    public String getTableName()
    {
        return "tctg_omd_object_map_detail";
    }

    public ArrayList getColumns()
    {
       return tableColumns;
    }

    public HashMap getIndexes()
    {
       return indexes;
    }

    public ArrayList getIndexList()
    {
       return indexList;
    }

    public String getIndexType(String indexName)
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure)
           return (String) indexStructure.get("TYPE");
        return null;
    }

    // Only UNIQUE_INDEX and UNIQUE_KEY count as unique. ICTG_OMD_0 has the type NON_UNIQUE_INDEX,
    // so this returns false for it, and an unknown name yields a null type and also false.
    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);
        return "UNIQUE_INDEX".equals(type) ||
               "UNIQUE_KEY".equals(type);
    }

    public ArrayList getIndexColumns(String indexName)
    {
        return (ArrayList) this.getIndexes().get(indexName);
    }

    public String getDropSql()
    {
        if (null != tableInfo)
           return (String) tableInfo.get("DROP_STMT");
        return null;
    }

    public String getCreateSql()
    {
        if (null != tableInfo)
           return (String) tableInfo.get("CREATE_STMT");
        return null;
    }

    public String getSynonymSql()
    {
        if (null != tableInfo)
           return (String) tableInfo.get("SYNONYM_STMT");
        return null;
    }

    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure)
           return (String) indexStructure.get("DROP_STMT");
        return null;
    }

    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = (HashMap) indexInfo.get(indexName);
        if (null != indexStructure)
           return (String) indexStructure.get("CREATE_STMT");
        return null;
    }

    // This static field is declared after the static blocks, and Java runs static initializers in
    // textual order, so the metadata collections are already filled when the instance is created.
    private static GenCtgOmdObjectMapDetailTable _inst = new GenCtgOmdObjectMapDetailTable();

    // Returns one shared processor. process keeps its working list in locals, so the same instance
    // serves every query.
    public static IRsProcessor inst()
    {
        return _inst;
    }

    // Passing this empty array to toArray makes the result a GenCtgOmdObjectMapDetail[] rather
    // than an Object[], which lets execDynQuery and getByObjectMapIdVersion cast the query result.
    private Object[] _arrayTypeObj = GenCtgOmdObjectMapDetail.EMPTY_ARRAY;

    // Reads rows until rs.next() returns false, skips any null record, and wraps the loop in a
    // performance-log iteration named RsProcessor::ReadingResultSet; an empty result set yields a
    // zero-length array.
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();
        int i = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        for (;rs.next(); i++)
        {
           Object o = processRecord(ctx, rs);
           if (null != o)
              results.add(o);
        }
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    final static int UNSET_OWN_CURRENT_VALUE =  -1;
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    static int m_lastAllocatedValue = -1;
    final static int SEQUENCE_INCREMENT = 1;

    // processRecord uses these values when a column is SQL NULL. They are public and not final, so
    // changing one alters how later rows are read.
    public static int COMPANY_ID_DEFAULT_VALUE = -1;
    public static int OBJECT_MAP_ID_DEFAULT_VALUE = -1;
    public static int SRC_OBJECT_ID_DEFAULT_VALUE = -1;
    public static int SRC_NODE_ID_DEFAULT_VALUE = -1;
    public static int DST_OBJECT_ID_DEFAULT_VALUE = -1;
    public static int DST_NODE_ID_DEFAULT_VALUE = -1;
    public static int VERSION_ID_DEFAULT_VALUE = -1;
    public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;

    // Reads the eight columns by position, so the query must select them in constructor order.
    // JDBC getInt returns 0 for SQL NULL, so wasNull is checked only when the value is 0, and that
    // check must come right after the matching getInt. Example: a NULL omd_version_id reads as 0
    // with wasNull true and becomes VERSION_ID_DEFAULT_VALUE, -1; a stored 0 gives wasNull false
    // and stays 0; a stored 7 skips the wasNull call.
    public static GenCtgOmdObjectMapDetail processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        // SQL NULL columns are mapped to the matching default value
        int intVal;
        GenCtgOmdObjectMapDetail rowValue =
            new GenCtgOmdObjectMapDetail(0 != (intVal = rs.getInt(1)) ? intVal : (rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : intVal)
                                        ,0 != (intVal = rs.getInt(2)) ? intVal : (rs.wasNull() ? OBJECT_MAP_ID_DEFAULT_VALUE : intVal)
                                        ,0 != (intVal = rs.getInt(3)) ? intVal : (rs.wasNull() ? SRC_OBJECT_ID_DEFAULT_VALUE : intVal)
                                        ,0 != (intVal = rs.getInt(4)) ? intVal : (rs.wasNull() ? SRC_NODE_ID_DEFAULT_VALUE : intVal)
                                        ,0 != (intVal = rs.getInt(5)) ? intVal : (rs.wasNull() ? DST_OBJECT_ID_DEFAULT_VALUE : intVal)
                                        ,0 != (intVal = rs.getInt(6)) ? intVal : (rs.wasNull() ? DST_NODE_ID_DEFAULT_VALUE : intVal)
                                        ,0 != (intVal = rs.getInt(7)) ? intVal : (rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : intVal)
                                        ,0 != (intVal = rs.getInt(8)) ? intVal : (rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : intVal));
        return rowValue;
    }

    // Runs the caller's SQL text as it is and maps every row with processRecord, so the text must
    // select the eight columns in constructor order.
    public static GenCtgOmdObjectMapDetail[] execDynQuery(AustinContext ctx, String query)
                                throws AustinException
    {
       return (GenCtgOmdObjectMapDetail[]) ctx.getDBContext().newQuery(query).execute(GenCtgOmdObjectMapDetailTable.inst());
    }

    public static int insert(AustinContext ctx, GenCtgOmdObjectMapDetail argVal)
                                throws AustinException
    {
            GenCtgOmdObjectMapDetail value = argVal;
            String error = "Failed to insert 'GenCtgOmdObjectMapDetail' object.";
            // Sends the eight field values as int parameters in constructor order, with no string
            // or object parameters.
            int  aiParams[] = {value.getCompanyId(),
                               value.getObjectMapId(),
                               value.getSrcObjectId(),
                               value.getSrcNodeId(),
                               value.getDstObjectId(),
                               value.getDstNodeId(),
                               value.getVersionId(),
                               value.getNextVersionId()};
            String asParams[] = null;
            Object aoParams[] = null;
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_OMD_OBJECT_MAP_DETAIL_INSERT, aiParams, asParams, aoParams, error);
        // A result of 0 updated rows counts as failure and raises AustinException with the error
        // text; otherwise the row count is returned.
        if (resUpd == 0) {
            throw new AustinException(error);
        }
        return resUpd;
    }

    // Unlike insert, a result of 0 rows is returned as it is, so deleting a map that has no detail
    // rows is not an error.
    public static int delByObjectMapId(AustinContext ctx, int companyId, int objectMapId)
                                throws AustinException
    {
            int  aiParams[] = {companyId,
                               objectMapId};
            String asParams[] = null;
            Object aoParams[] = null;
        String error = "Failed to execute 'delByObjectMapId' on 'GenCtgOmdObjectMapDetail'.";
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_OMD_OBJECT_MAP_DETAIL_DELBYOBJECTMAPID, aiParams, asParams, aoParams, error);
        return resUpd;
    }

    public static int delByObjectMapIdVersion(AustinContext ctx, int companyId, int objectMapId, int versionId, int nextVersionId)
                                throws AustinException
    {
            int  aiParams[] = {companyId,
                               objectMapId,
                               versionId,
                               nextVersionId};
            String asParams[] = null;
            Object aoParams[] = null;
        String error = "Failed to execute 'delByObjectMapIdVersion' on 'GenCtgOmdObjectMapDetail'.";
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_OMD_OBJECT_MAP_DETAIL_DELBYOBJECTMAPIDVERSION, aiParams, asParams, aoParams, error);
        return resUpd;
    }

    public static GenCtgOmdObjectMapDetail[] getByObjectMapIdVersion(AustinContext ctx, int companyId, int objectMapId, int versionId, int nextVersionId)
                                throws AustinException
    {
            int  aiParams[] = {companyId,
                               objectMapId,
                               versionId,
                               nextVersionId};
            String asParams[] = null;
            Object aoParams[] = null;
        String error = "Failed to execute 'getByObjectMapIdVersion' on 'GenCtgOmdObjectMapDetail'.";
        // The error text is attached to the query before execute. The cast to
        // GenCtgOmdObjectMapDetail[] holds because process builds its array from _arrayTypeObj.
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_CTG_OMD_OBJECT_MAP_DETAIL_GETBYOBJECTMAPIDVERSION, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenCtgOmdObjectMapDetail[] res = (GenCtgOmdObjectMapDetail[])q.execute(GenCtgOmdObjectMapDetailTable.inst());
        return res;
    }

}
