/*
 * Describes the tctg_dys_dynamic_selection table and reads and writes its rows, where each row
 * holds a company id, a selection id, a query string and a row order. A static block fills shared
 * maps with the column, index and DDL metadata that the IGenDBTable getters return. Writes split a
 * long query string into 3000-character rows numbered by row order, and the shared instance from
 * inst() acts as the result-set processor that joins those rows back into one object per
 * selection. Update is a delete followed by a fresh insert.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IGenDBTable;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.db.QueryXML;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
* table tctg_dys_dynamic_selection
*/
public class GenCtgDysDynamicSelectionTable implements IRsProcessor, IGenDBTable    
{

    private static Logger logger = Logger.getLogger(GenCtgDysDynamicSelectionTable.class.getName());

    //
    // index name to ArrayList of string column names map
    //
    public static HashMap indexes =  new HashMap();

    //
    // index names list
    //
    public static ArrayList indexList =  new ArrayList();

    //
    // table columns
    //
    public static ArrayList tableColumns =  new ArrayList();

    //
    // table definition
    //
    public static HashMap tableInfo =  new HashMap();

    //
    // index structure table
    //
    public static HashMap indexInfo =  new HashMap();


    /**
     * Runs once at class load: each column map holds NAME, TYPE and LENGTH, tableInfo holds the
     * DROP, CREATE and SYNONYM statements, and the index maps describe one non-unique index over
     * selection id, then company id.
     */
    static
    {

        HashMap info;

        info = new HashMap();
        info.put( "NAME", "dys_company_id" );
        info.put( "TYPE", "number" );
        info.put( "LENGTH", "9, 0" );
        tableColumns.add( info );

        info = new HashMap();
        info.put( "NAME", "dys_selection_id" );
        info.put( "TYPE", "number" );
        info.put( "LENGTH", "9, 0" );
        tableColumns.add( info );

        info = new HashMap();
        info.put( "NAME", "dys_query_string" );
        info.put( "TYPE", "varchar2" );
        info.put( "LENGTH", "3000" );
        tableColumns.add( info );

        info = new HashMap();
        info.put( "NAME", "dys_row_order" );
        info.put( "TYPE", "number" );
        info.put( "LENGTH", "9, 0" );
        tableColumns.add( info );

        tableInfo.put( "DROP_STMT", "\n drop table tctg_dys_dynamic_selection cascade constraints;" );
        // The create statement ends with a {0} placeholder before the semicolon, so the text must
        // be formatted with a value before it can run.
        tableInfo.put( "CREATE_STMT", "\n create table tctg_dys_dynamic_selection\n ( \n" +
            "     dys_company_id                number(9, 0),\n" +
            "     dys_selection_id              number(9, 0),\n" +
            "     dys_query_string              varchar2(3000),\n" +
            "     dys_row_order                 number(9, 0)\n ) {0};" +
            "\n \n " );
        tableInfo.put( "SYNONYM_STMT", "\n drop synonym dys;\n" +
            " create synonym dys for tctg_dys_dynamic_selection;\n \n " );

        ArrayList indexColumns;
        HashMap indexStructure;

        indexColumns = new ArrayList();
        indexStructure = new HashMap();

        // Column order matches the index create statement, and the upper-case index name is the
        // key that getIndexType and the index SQL getters expect.
        indexColumns.add("DYS_SELECTION_ID");
        indexColumns.add("DYS_COMPANY_ID");
        indexes.put( "ICTG_DYS_0", indexColumns );
        indexList.add( "ICTG_DYS_0" );
        indexStructure.put( "TYPE", "NON_UNIQUE_INDEX" );
        indexStructure.put( "DROP_STMT", "drop index ictg_dys_0;" );
        indexStructure.put( "CREATE_STMT", "create index ictg_dys_0 on tctg_dys_dynamic_selection (\n" +
            "         dys_selection_id,\n" +
            "         dys_company_id\n" +
            " )\n" +
            " {0};" );
        indexInfo.put( "ICTG_DYS_0", indexStructure );
    }
    public String getTableName()
    {
        return "tctg_dys_dynamic_selection";
    }

    //
    // return columns ArrayList
    //
    public ArrayList getColumns()
    {
        return tableColumns;
    }

    //
    // return indexName to columns names HashMap
    //
    public HashMap getIndexes()
    {
        return indexes;
    }

    //
    // return indexes names list
    //
    public ArrayList getIndexList()
    {
        return indexList;
    }

    //
    // if index exists return its type (e.g. NON_UNIQUE_INDEX),
    // otherwise null is returned
    //
    public String getIndexType(String indexName)
    {
        HashMap indexStructure;

        indexStructure = (HashMap) indexInfo.get(indexName);

        if (null != indexStructure)
        {
            return (String) indexStructure.get("TYPE");
        }
        else
        {
            return null;
        }
    }

    //
    // return true if index is unique, otherwise false
    //
    public boolean isIndexUnique(String indexName)
    {
        // An unknown name yields a null type and so false; the only index defined here is
        // NON_UNIQUE_INDEX, which also gives false.
        String type = getIndexType(indexName);
        return ("UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type));
    }

    //
    // if index exists return ArrayList of column names,
    // otherwise null is returned
    //
    public ArrayList getIndexColumns(String indexName)
    {
        // An unknown name gives null, not an empty list.
        return (ArrayList) getIndexes().get(indexName);
    }

    //
    // return table drop statement:
    //
    public String getDropSql()
    {
        if (null != tableInfo)
        {
            return (String) tableInfo.get("DROP_STMT");
        }
        else
        {
            return null;
        }
    }

    //
    // return table create statement:
    //
    public String getCreateSql()
    {
        if (null != tableInfo)
        {
            return (String) tableInfo.get("CREATE_STMT");
        }
        else
        {
            return null;
        }
    }

    //
    // return table synonym statement:
    //
    public String getSynonymSql()
    {
        if (null != tableInfo)
        {
            return (String) tableInfo.get("SYNONYM_STMT");
        }
        else
        {
            return null;
        }
    }


    //
    // return index drop statement:
    //
    public String getIndexDropSql(String indexName)
    {
        HashMap indexStructure;

        indexStructure = (HashMap) indexInfo.get(indexName);

        if (null != indexStructure)
        {
            return (String) indexStructure.get("DROP_STMT");
        }
        else
        {
            return null;
        }
    }


    //
    // return index create statement:
    //
    public String getIndexCreateSql(String indexName)
    {
        HashMap indexStructure;

        indexStructure = (HashMap) indexInfo.get(indexName);

        if (null != indexStructure)
        {
            return (String) indexStructure.get("CREATE_STMT");
        }
        else
        {
            return null;
        }
    }


    /**
     * One shared processor serves every query, because process keeps all its working state in
     * local variables.
     */
    private static GenCtgDysDynamicSelectionTable _inst = new GenCtgDysDynamicSelectionTable();

    public static IRsProcessor inst()
    {
        return _inst;
    }


    /**
     * Passing this typed zero-length array to toArray makes process return a
     * GenCtgDysDynamicSelection[] rather than an Object[], which the casts in execDynQuery and
     * getById depend on.
     */
    private Object[] _arrayTypeObj = GenCtgDysDynamicSelection.EMPTY_ARRAY;

    /**
     * Rows with row order -1 are standalone and rows with order 0 are heads; both go into results
     * in result-set order, while fragment rows are only merged into their head and never returned
     * themselves.
     */
    public Object process(AustinContext ctx, ResultSet rs)
    throws AustinException, SQLException
    {
        //
        // multirow query string support: rows with row order > 0 are
        // fragments appended to the row with row order 0
        //

        HashMap multiRowsList=new HashMap();
        // multiRowIndex maps the selection id, as text, to the position of its order-0 row in
        // results. i counts only rows added to results, so it equals results.size() before each
        // add.
        HashMap multiRowIndex=new HashMap();
        ArrayList results=new ArrayList();

        int i = 0;
        String key=null;
        ArrayList ar=null;

        ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
        while(rs.next())
        {
            GenCtgDysDynamicSelection o=processRecord(ctx, rs);
            // Rows are grouped by selection id alone, converted to a string.
            key=o.getSelectionId()+"";

            if(o!=null)
            {
                int rowOrder=o.getRowOrder();

                if(rowOrder==-1)
                {
                    results.add(o);
                    i++;
                }
                else if(rowOrder==0)
                {
                    results.add(o);
                    multiRowIndex.put(key,new Integer(i));
                    i++;
                }
                else if(rowOrder>0)
                {
                    ar=(ArrayList)multiRowsList.get(key);
                    if(ar==null)
                    {
                        ar=new ArrayList();
                        multiRowsList.put(key,ar);
                    }
                    ar.add(o);
                }
            }
        }

        Iterator itr=multiRowsList.keySet().iterator();
        while(itr.hasNext())
        {
            key=(String)itr.next();
            ar=(ArrayList)multiRowsList.get(key);
            // Fragments of a key with no row of row order 0 are skipped.
            Integer indexObj=(Integer)multiRowIndex.get(key);

            if(ar==null || indexObj==null)
                continue;
            int index=indexObj.intValue();
            //Sort it
            Collections.sort(ar,rowOrderComparator);
            // Sorting is needed because fragments can arrive in any order. Example: head "SELECT "
            // with fragments order 2 "B" and order 1 "A" sorts to A, B, and the head becomes
            // "SELECT AB".
            int fragments=ar.size();
            //append the fragments to the query string of the first row
            StringBuffer sb_query_string = new StringBuffer();
            for(int j=0;j<fragments;j++)
            {
                GenCtgDysDynamicSelection o=(GenCtgDysDynamicSelection)ar.get(j);
                sb_query_string.append(o.getQueryString());
            }
            GenCtgDysDynamicSelection appendInstance=(GenCtgDysDynamicSelection)results.get(index);
            appendInstance.setQueryString(appendInstance.getQueryString()+sb_query_string);
        }
        Object res=results.toArray(_arrayTypeObj);
        ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
        return res;
    }

    private final static RowOrderComparator rowOrderComparator=new RowOrderComparator();

    private final static class RowOrderComparator implements Comparator
    {
        public int compare(Object ob1,Object ob2)
        {
            GenCtgDysDynamicSelection element1=(GenCtgDysDynamicSelection)ob1;
            GenCtgDysDynamicSelection element2=(GenCtgDysDynamicSelection)ob2;
            // Orders ascending by the difference of row orders.
            return element1.getRowOrder() - element2.getRowOrder();
        }
        public boolean compare(Object ob1)
        {
            return false;
        }
    }


    public static final int QUERY_STRING_SEARCH_LENGTH = 0;

    public static GenCtgDysDynamicSelection processRecord(AustinContext ctx, ResultSet rs)
    throws AustinException, SQLException
    {
        String strVal;
        int intVal;

        // getInt returns 0 for SQL NULL, so wasNull is checked only on a 0 to tell a real 0 from
        // NULL. NULL ids map to -1 and a NULL query string maps to "".
        GenCtgDysDynamicSelection rowValue = new GenCtgDysDynamicSelection(
            (intVal=rs.getInt(1))==0?rs.wasNull()?COMPANY_ID_DEFAULT_VALUE:intVal:intVal,
            (intVal=rs.getInt(2))==0?rs.wasNull()?SELECTION_ID_DEFAULT_VALUE:intVal:intVal,
            (strVal=rs.getString(3))==null?QUERY_STRING_DEFAULT_VALUE:strVal );
        // Row order has no NULL check, so a NULL row order arrives as 0 and that row is treated as
        // a head row.
        rowValue.setRowOrder(rs.getInt(4));

        return rowValue;
    }

    public static int COMPANY_ID_DEFAULT_VALUE =-1;

    public static int SELECTION_ID_DEFAULT_VALUE =-1;

    public static String QUERY_STRING_DEFAULT_VALUE ="";

    public static int ROW_ORDER_DEFAULT_VALUE =-1;

    /**
     * Runs the given SQL text through process, so its select list must give company id, selection
     * id, query string and row order in positions 1 to 4.
     */
    public static GenCtgDysDynamicSelection[] execDynQuery(AustinContext ctx, String query)
    throws AustinException
    {
        return (GenCtgDysDynamicSelection[])ctx.getDBContext().newQuery(query)
            .execute( inst() );
    }

    /**
     * Changes argVal: after the call it holds the last chunk and the last row order, which is why
     * updateQueryString saves and restores them.
     */
    public static void insert(AustinContext ctx, GenCtgDysDynamicSelection argVal) throws AustinException
    {
        {
            GenCtgDysDynamicSelection value=argVal;

            int fragmentCount = 0;

            //
            // multirow query string support: split into 3000 char fragments
            //
            String query_string = value.getQueryString();
            // The chunk size of 3000 matches the varchar2(3000) column.
            List query_string_fragments = StringUtils.splitStringIntoChunks(query_string, 3000, QUERY_STRING_SEARCH_LENGTH);
            int query_string_fragment_count = query_string_fragments.size();
            fragmentCount = query_string_fragment_count > fragmentCount ? query_string_fragment_count : fragmentCount;

            boolean hasFragments = fragmentCount > 1;

            for (int i = 0; i < fragmentCount; i++)
            {

                value.setQueryString(query_string_fragment_count >= i ?
                    (String)query_string_fragments.get(i) : null);

                // A string that fits in one chunk is stored with row order -1, which process
                // returns as a standalone row. If the split gives three chunks, rows get orders 0,
                // 1 and 2, and process joins them back in that order.
                value.setRowOrder(hasFragments ? i : -1);

                _insert(ctx, value);
            }
        }
    }

    static final int UNSET_OWN_CURRENT_VALUE = -1;

    private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;

    static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;

    /**
     * Binds company id, selection id and row order as int parameters and the query string as the
     * string parameter of the named insert. An update count of 0 becomes an AustinException.
     */
    public static int _insert(AustinContext ctx, GenCtgDysDynamicSelection argVal) throws AustinException
    {
        GenCtgDysDynamicSelection value=argVal;

        String error="Failed to insert 'GenCtgDysDynamicSelection' object.";



        int[] aiParams={ value.getCompanyId(), value.getSelectionId(), value.getRowOrder() };



        String[] asParams={ value.getQueryString() };


        Object[] aoParams=null;
        int resUpd=0;
        resUpd=ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_DYS_DYNAMIC_SELECTION_INSERT, aiParams,asParams, aoParams, error);
        if(resUpd==0)
            throw new AustinException(error);
        return resUpd;
    }

    static final int SEQUENCE_INCREMENT = 1;

    /**
     * Returns the number of rows deleted, which counts every fragment row of a split string, or 0
     * if nothing matched; it does not throw on 0.
     */
    public static int delById(AustinContext ctx,
           int companyId,
           int selectionId) throws AustinException
    {

        int[] aiParams={companyId,selectionId};
        String[] asParams=null;
        Object[] aoParams=null;
        String error="Failed to execute 'delById' on 'GenCtgDysDynamicSelection'.";
        int resUpd=0;
        resUpd=ctx.getDBContext().executeUpdate(QueryXML.GEN_CTG_DYS_DYNAMIC_SELECTION_DELBYID, aiParams,asParams, aoParams, error);
        return resUpd;
    }

    /**
     * Because process merges fragment rows into their order-0 row, a split query string comes back
     * as one object. More than one merged object throws, and no rows returns null.
     */
    public static GenCtgDysDynamicSelection getById(AustinContext ctx,
            int companyId,
            int selectionId) throws AustinException
    {

        int[] aiParams={companyId,selectionId};
        String[] asParams=null;
        Object[] aoParams=null;
        String error="Failed to execute 'getById' on 'GenCtgDysDynamicSelection'.";
        IQuery q=ctx.getDBContext().newQuery(QueryXML.GEN_CTG_DYS_DYNAMIC_SELECTION_GETBYID, aiParams,
        asParams, aoParams);
        q.setErrMsg(error);
        GenCtgDysDynamicSelection[] res=(GenCtgDysDynamicSelection[])q.execute( inst() );
        if(res.length>1)
            throw new AustinException("Too many values returned by GenCtgDysDynamicSelection.getById(...).");
        if(res.length==1)
            return res[0];
        return null;
    }

    /**
     * The returned count is the number of rows deleted, not the number inserted.
     */
    public static int updateQueryString(AustinContext ctx, GenCtgDysDynamicSelection argVal) throws AustinException
    {
        GenCtgDysDynamicSelection value=argVal;

        // Replaces the stored rows with rows split as insert does, so fragment rows are added or
        // removed to match the new query string.
        int[] aiParams={value.getCompanyId(),value.getSelectionId()};
        String[] asParams={value.getQueryString()};

        Object[] aoParams=null;
        String error="Failed to execute 'updateQueryString' on 'GenCtgDysDynamicSelection'.";
        int resUpd=0;
        // If no existing row is found this throws before inserting, so it never creates a
        // selection that did not exist.
        resUpd=delById(ctx, value.getCompanyId(), value.getSelectionId());
        if(resUpd==0)
            throw new AustinException(error);
        String queryString=value.getQueryString();
        // insert leaves the last chunk and row order on value, so both are saved here and put back
        // afterwards.
        int rowOrder=value.getRowOrder();
        insert(ctx, value);
        value.setQueryString(queryString);
        value.setRowOrder(rowOrder);
        return resUpd;
    }

}
