/*
 * Maps rows of the tsch_srv_server table, each holding a port number and a server name, to
 * GenSchSrvServer objects. The static block records the two column descriptions and the drop,
 * create and synonym SQL that the IGenDBTable getters return. insert, del and get send positional
 * int and string parameter arrays to named QueryXML statements. get runs through the shared inst()
 * processor, whose process method turns each row into a GenSchSrvServer via processRecord and
 * returns them as a typed array. get expects the table to hold at most one row.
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

public class GenSchSrvServerTable implements IRsProcessor, IGenDBTable
{
    private static Logger logger = Logger.getLogger(GenSchSrvServerTable.class.getName());
    //****************************************************************************
    //* Generated information about table: tsch_srv_server
    //****************************************************************************
    public static HashMap indexes = new HashMap();
    public static ArrayList indexList = new ArrayList();
    public static ArrayList tableColumns = new ArrayList();
    public static HashMap tableInfo = new HashMap();
    public static HashMap indexInfo = new HashMap();
    // Sequence related
    static final int UNSET_OWN_CURRENT_VALUE = -1;
    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;
    static final int SEQUENCE_INCREMENT = 1;
    /**
     * Zero-length typed array given to toArray, so process returns a GenSchSrvServer[] that
     * callers can cast.
     */
    private Object[] _arrayTypeObj = GenSchSrvServer.EMPTY_ARRAY;
    private static GenSchSrvServerTable _inst = new GenSchSrvServerTable();
    
    /**
     * Substituted by processRecord for SQL NULL columns; public and not final, so a reassignment
     * affects every later read.
     */
    public static int PORT_DEFAULT_VALUE = -1;
    public static String SERVER_DEFAULT_VALUE = "";
    
    static
    {
        //****************************************************************************
        //* Generated information about table: tsch_srv_server
        //****************************************************************************
        HashMap info = null;
        // Table Columns
        
        info = new HashMap();
        info.put("NAME", "srv_port");
        info.put("TYPE", "number");
        info.put("LENGTH", "");
        tableColumns.add(info);
        
        info = new HashMap();
        info.put("NAME", "srv_server");
        // The server column is the only sized one; its 100 matches the limit GenSchSrvServer
        // enforces through checkStringLength.
        info.put("TYPE", "varchar2");
        info.put("LENGTH", "100");
        tableColumns.add(info);
        
        //************************************************************
        //* Table Information
        //************************************************************
        tableInfo.put("DROP_STMT", "\n drop table tsch_srv_server cascade constraints;");
        // The {0} placeholder after the column list is not filled here, so the text must be
        // formatted before it is run.
        tableInfo.put("CREATE_STMT", "\n create table tsch_srv_server\n ( \n     srv_port                      number,\n     srv_server                    varchar2(100)\n ) {0};\n \n ");
        // Drops the short synonym srv and recreates it for this table.
        tableInfo.put("SYNONYM_STMT", "\n drop synonym srv;\n create synonym srv for tsch_srv_server;\n \n ");
    }
    
    public String getTableName()
    {
        return "tsch_srv_server";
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
        // An unknown index name yields null, and isIndexUnique then reports false.
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("TYPE");
        } else {
            return null;
        }
    }
    
    public boolean isIndexUnique(String indexName)
    {
        String type = getIndexType(indexName);
        // A null type compares false without throwing, because equals is called on the literal.
        return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    }
    
    public ArrayList getIndexColumns(String indexName)
    {
        // Yields null when the name is not a key of indexes.
        return (ArrayList)getIndexes().get(indexName);
    }
    
    public String getDropSql()
    {
        if (null != tableInfo) {
            return (String)tableInfo.get("DROP_STMT");
        } else {
            return null;
        }
    }
    
    public String getCreateSql()
    {
        if (null != tableInfo) {
            return (String)tableInfo.get("CREATE_STMT");
        } else {
            return null;
        }
    }
    
    public String getSynonymSql()
    {
        if (null != tableInfo) {
            return (String)tableInfo.get("SYNONYM_STMT");
        } else {
            return null;
        }
    }
    
    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("DROP_STMT");
        } else {
            return null;
        }
    }
    
    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure = (HashMap)indexInfo.get(indexName);
        if (null != indexStructure) {
            return (String)indexStructure.get("CREATE_STMT");
        } else {
            return null;
        }
    }
    
    public static IRsProcessor inst() 
    {
        return _inst;
    }
    
    /**
     * Reads every row in order and keeps the non-null results of processRecord, between perf-log
     * markers with matching labels.
     */
    public Object process(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        ArrayList results = new ArrayList();
        int i = 0;
        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while (rs.next())
        {
            i++;
            Object o = processRecord(ctx, rs);
            if (o != null)
            {
                results.add(o);
            }
        }
        // With no rows, toArray returns the shared EMPTY_ARRAY itself, so callers get length 0
        // rather than null.
        Object res = results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }
    
    /**
     * Reads by position, port first and then server, so any query feeding this processor must
     * select the columns in that order.
     */
    public static GenSchSrvServer processRecord(AustinContext ctx, ResultSet rs) throws AustinException, SQLException
    {
        int intVal;
        String strVal;
        GenSchSrvServer rowValue = new GenSchSrvServer(
            (intVal = rs.getInt(1)) == (0)?(rs.wasNull()?PORT_DEFAULT_VALUE:intVal):intVal,
            (strVal = rs.getString(2)) == null?SERVER_DEFAULT_VALUE:strVal
        );
        return rowValue;
    }
    
    public static GenSchSrvServer[] execDynQuery(AustinContext ctx, String query)
    throws AustinException
    {
        // Runs caller-supplied SQL with no parameters; its select list must put port before
        // server.
        return (GenSchSrvServer[])ctx.getDBContext().newQuery(query).execute(inst());
    }
    
    //************************************************************
    //* Generated DB methods for table: tsch_srv_server
    //************************************************************
    public static int insert(AustinContext ctx, GenSchSrvServer argVal) throws AustinException
    {
        GenSchSrvServer value = argVal;
        String error = "Failed to insert 'GenSchSrvServer' object.";
        // Port goes in the int array and server in the string array; the named statement's
        // placeholders must follow this split.
        int[] aiParams = { value.getPort() };
        String[] asParams = { value.getServer() };
        Object[] aoParams = null;
        int resUpd = 0;
        resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SCH_SRV_SERVER_INSERT, aiParams, asParams, aoParams, error);
        // Zero affected rows is treated as failure and reported with the same message passed to
        // executeUpdate.
        if(resUpd == 0)
        {
            throw new AustinException(error);
        }
        return resUpd;
    }
    
    public static int del(AustinContext ctx, int port, String server) throws AustinException
    {
        // Port and server are both passed as parameters. The count of removed rows is returned,
        // and 0 is returned without error.
        int[] aiParams = { port };
        String[] asParams = { server };
        Object[] aoParams = null;
        String error = "Failed to execute 'del' on 'GenSchSrvServer'.";
        int resUpd = ctx.getDBContext().executeUpdate(QueryXML.GEN_SCH_SRV_SERVER_DEL, aiParams, asParams, aoParams, error);
        return resUpd;
    }
    
    /**
     * Takes no key, so the table is treated as holding a single server entry.
     */
    public static GenSchSrvServer get(AustinContext ctx) throws AustinException
    {
        int[] aiParams = null;
        String[] asParams = null;
        Object[] aoParams = null;
        String error = "Failed to execute 'get' on 'GenSchSrvServer'.";
        IQuery q = ctx.getDBContext().newQuery(QueryXML.GEN_SCH_SRV_SERVER_GET, aiParams, asParams, aoParams);
        q.setErrMsg(error);
        GenSchSrvServer[] res = (GenSchSrvServer[])q.execute(inst());
        // More than one row raises an exception and an empty table gives null, so callers must
        // check for null before use.
        if(res.length > 1)
        {
            throw new AustinException("Too many values returned by GenSchSrvServer.get(...).");
        }
        if(res.length == 1)
        {
            return res[0];
        }
        return null;
    }
}
