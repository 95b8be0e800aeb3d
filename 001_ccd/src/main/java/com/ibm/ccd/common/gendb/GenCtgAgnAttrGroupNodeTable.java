/*
 * Describes the tctg_agn_attr_group_node table and reads and writes its rows. A static block fills
 * shared maps with the column list, the table create, drop and synonym SQL, and the column lists
 * and SQL for each index, and the IGenDBTable getters return those objects as they are. The single
 * shared instance acts as the IRsProcessor: the query helpers put their int arguments into an
 * array in the order their named QueryXML statement expects, run it through the context's DB
 * context, and process turns every row into a GenCtgAgnAttrGroupNode by calling processRecord.
 * Inserts and deletes go through executeUpdate and return its count.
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

public class GenCtgAgnAttrGroupNodeTable implements IRsProcessor, IGenDBTable
{
   private static Logger logger = Logger.getLogger(GenCtgAgnAttrGroupNodeTable.class.getName());

   /**
    * Maps each index name to its list of upper-case column names, in index column order, and holds
    * the three ICTG_AGN_n indexes and AGN_0_UK.
    */
   public static HashMap indexes = new HashMap();
   /**
    * Index names in the order the static block adds them: ICTG_AGN_0, ICTG_AGN_1, ICTG_AGN_2, then
    * AGN_0_UK.
    */
   public static ArrayList indexList = new ArrayList();
   /**
    * One map per column with NAME, TYPE and LENGTH keys, in the same order that processRecord
    * reads result columns 1 to 7; LENGTH is "9, 0" for the number columns and empty for the char
    * column.
    */
   public static ArrayList tableColumns = new ArrayList();
   /**
    * Holds DROP_STMT, CREATE_STMT and SYNONYM_STMT for the whole table.
    */
   public static HashMap tableInfo = new HashMap();
   /**
    * Maps each index name to a map with TYPE, DROP_STMT and CREATE_STMT; AGN_0_UK is the one entry
    * typed UNIQUE_KEY, and the other three are NON_UNIQUE_INDEX.
    */
   public static HashMap indexInfo = new HashMap();
   static
   {
      // The unique key goes into indexInfo first, but its column list is added to indexes and
      // indexList only at the end of the block, so it comes last in indexList.
      HashMap indexStructure = new HashMap();
            indexStructure.put("TYPE", "UNIQUE_KEY");
            indexStructure.put("DROP_STMT", "alter table tctg_agn_attr_group_node drop " + "\n" + "" + 
                   "     constraint agn_0_uk;");
            indexStructure.put("CREATE_STMT", "alter table tctg_agn_attr_group_node add " + "\n" + "" + 
                   "     constraint agn_0_uk" + "\n" + "" + 
                   "         unique (agn_attr_group_id, agn_spec_id, agn_node_id, agn_next_version_id);");
      indexInfo.put("AGN_0_UK", indexStructure);
      HashMap info = new HashMap();

         info.put("NAME", "agn_attr_group_id");
         info.put("TYPE", "number");
         info.put("LENGTH", "9, 0");
      tableColumns.add(info);
         info = new HashMap();
         info.put("NAME", "agn_company_id");
         info.put("TYPE", "number");
         info.put("LENGTH", "9, 0");
      tableColumns.add(info);
         info = new HashMap();
         info.put("NAME", "agn_spec_id");
         info.put("TYPE", "number");
         info.put("LENGTH", "9, 0");
      tableColumns.add(info);
         info = new HashMap();
         info.put("NAME", "agn_node_id");
         info.put("TYPE", "number");
         info.put("LENGTH", "9, 0");
      tableColumns.add(info);
         info = new HashMap();
         info.put("NAME", "agn_included");
         info.put("TYPE", "char");
         info.put("LENGTH", "");
      tableColumns.add(info);
         info = new HashMap();
         info.put("NAME", "agn_version_id");
         info.put("TYPE", "number");
         info.put("LENGTH", "9, 0");
      tableColumns.add(info);
         info = new HashMap();
         info.put("NAME", "agn_next_version_id");
         info.put("TYPE", "number");
         info.put("LENGTH", "9, 0");
      tableColumns.add(info);

         tableInfo.put("DROP_STMT", "\n" + " drop table tctg_agn_attr_group_node cascade constraints;");
         // The {0} placeholder after the column list is left as it is, and so is the one in each
         // index create statement; nothing in this class fills it in.
         tableInfo.put("CREATE_STMT", "\n" + " create table tctg_agn_attr_group_node" + "\n" + 
            " ( " + "\n" + 
            "     agn_attr_group_id             number(9, 0) not null," + "\n" + 
            "     agn_company_id                number(9, 0)," + "\n" + 
            "     agn_spec_id                   number(9, 0) not null," + "\n" + 
            "     agn_node_id                   number(9, 0) not null," + "\n" + 
            "     agn_included                  char," + "\n" + 
            "     agn_version_id                number(9, 0)," + "\n" + 
            "     agn_next_version_id           number(9, 0) not null," + "\n" + 
            "     constraint agn_0_uk" + "\n" + 
            "         unique (agn_attr_group_id, agn_spec_id, agn_node_id, agn_next_version_id)" + "\n" + 
            " ) {0};" + "\n" + 
            " " + "\n" + 
            " ");
         // Drops the agn synonym and then recreates it, with both statements held in one string.
         tableInfo.put("SYNONYM_STMT", "\n" + " drop synonym agn;" + "\n" + 
            " create synonym agn for tctg_agn_attr_group_node;" + "\n" + 
            " " + "\n" + 
            " ");
      // Each index block starts with a new list and a new map, because the earlier ones are
      // already stored in the maps and reusing them would change those entries.
      ArrayList indexColumns = new ArrayList();
      indexStructure = new HashMap();
         indexColumns.add("AGN_ATTR_GROUP_ID");
         indexColumns.add("AGN_NEXT_VERSION_ID");
         indexColumns.add("AGN_VERSION_ID");
         indexColumns.add("AGN_SPEC_ID");
         indexColumns.add("AGN_NODE_ID");
         indexes.put("ICTG_AGN_0", indexColumns);
         indexList.add("ICTG_AGN_0");
            indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
            indexStructure.put("DROP_STMT", "drop index ictg_agn_0;");
            indexStructure.put("CREATE_STMT", "create index ictg_agn_0 on tctg_agn_attr_group_node (" + "\n" + 
                   "         agn_attr_group_id," + "\n" + 
                   "         agn_next_version_id," + "\n" + 
                   "         agn_version_id," + "\n" + 
                   "         agn_spec_id," + "\n" + 
                   "         agn_node_id" + "\n" + 
                   " )" + "\n" + 
                   " {0};");
         indexInfo.put("ICTG_AGN_0", indexStructure);
      indexColumns = new ArrayList();
      indexStructure = new HashMap();
         indexColumns.add("AGN_NODE_ID");
         indexColumns.add("AGN_NEXT_VERSION_ID");
         indexColumns.add("AGN_VERSION_ID");
         indexColumns.add("AGN_ATTR_GROUP_ID");
         indexes.put("ICTG_AGN_1", indexColumns);
         indexList.add("ICTG_AGN_1");
            indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
            indexStructure.put("DROP_STMT", "drop index ictg_agn_1;");
            indexStructure.put("CREATE_STMT", "create index ictg_agn_1 on tctg_agn_attr_group_node (" + "\n" + 
                   "         agn_node_id," + "\n" + 
                   "         agn_next_version_id," + "\n" + 
                   "         agn_version_id," + "\n" + 
                   "         agn_attr_group_id" + "\n" + 
                   " )" + "\n" + 
                   " {0};");
         indexInfo.put("ICTG_AGN_1", indexStructure);
      indexColumns = new ArrayList();
      indexStructure = new HashMap();
         indexColumns.add("AGN_SPEC_ID");
         indexColumns.add("AGN_NEXT_VERSION_ID");
         indexColumns.add("AGN_VERSION_ID");
         indexColumns.add("AGN_ATTR_GROUP_ID");
         indexes.put("ICTG_AGN_2", indexColumns);
         indexList.add("ICTG_AGN_2");
            indexStructure.put("TYPE", "NON_UNIQUE_INDEX");
            indexStructure.put("DROP_STMT", "drop index ictg_agn_2;");
            indexStructure.put("CREATE_STMT", "create index ictg_agn_2 on tctg_agn_attr_group_node (" + "\n" + 
                   "         agn_spec_id," + "\n" + 
                   "         agn_next_version_id," + "\n" + 
                   "         agn_version_id," + "\n" + 
                   "         agn_attr_group_id" + "\n" + 
                   " )" + "\n" + 
                   " {0};");
         indexInfo.put("ICTG_AGN_2", indexStructure);
      // The unique key needs only a column list here, since its TYPE and SQL were stored in
      // indexInfo at the start of the block.
      indexColumns = new ArrayList();
         indexColumns.add("AGN_ATTR_GROUP_ID");
         indexColumns.add("AGN_SPEC_ID");
         indexColumns.add("AGN_NODE_ID");
         indexColumns.add("AGN_NEXT_VERSION_ID");
         indexes.put("AGN_0_UK", indexColumns);
         indexList.add("AGN_0_UK");
   }

   



   public String getTableName()
   {
      return "tctg_agn_attr_group_node";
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
   
   
   /**
    * Looks the name up in indexInfo, whose keys are upper case, such as ICTG_AGN_0; an unknown
    * name, or a known one in a different case, yields null.
    */
   public String getIndexType(String indexName) 
   {
   
      HashMap indexStructure = (HashMap)indexInfo.get(indexName);
      if (null != indexStructure) {
         return (String)indexStructure.get("TYPE");
      }
      return null;
   }
   
   
   /**
    * UNIQUE_INDEX and UNIQUE_KEY both count as unique. With the data above only AGN_0_UK returns
    * true, and an unknown name returns false because its type is null.
    */
   public boolean isIndexUnique(String indexName)
   {
      String type = getIndexType(indexName);
      return "UNIQUE_INDEX".equals(type) || "UNIQUE_KEY".equals(type);
   }
   
   
   /**
    * Goes through getIndexes rather than the field, and returns null for a name that is not in the
    * map.
    */
   public ArrayList getIndexColumns(String indexName)
   {
      return (ArrayList)getIndexes().get(indexName);
   }
   
   
   /**
    * Returns the text stored by the static block, which keeps its leading newline and its trailing
    * semicolon.
    */
   public String getDropSql()
   {
      if (null != tableInfo) {
         return (String)tableInfo.get("DROP_STMT");
      }
      return null;
   }
   
   
   public String getCreateSql()
   {
      if (null != tableInfo) {
         return (String)tableInfo.get("CREATE_STMT");
      }
      return null;
   }
   
   
   public String getSynonymSql()
   {
      if (null != tableInfo) {
         return (String)tableInfo.get("SYNONYM_STMT");
      }
      return null;
   }
   
   
   /**
    * Does the same lookup as getIndexType but reads DROP_STMT, and returns null when the name is
    * not in indexInfo.
    */
   public String getIndexDropSql(String indexName)
   {
   
      HashMap indexStructure = (HashMap)indexInfo.get(indexName);
      if (null != indexStructure) {
         return (String)indexStructure.get("DROP_STMT");
      }
      return null;
   }
   
   
   /**
    * Reads CREATE_STMT for the index, which still holds its {0} placeholder; it returns null for
    * an unknown name.
    */
   public String getIndexCreateSql(String indexName)
   {
   
      HashMap indexStructure = (HashMap)indexInfo.get(indexName);
      if (null != indexStructure) {
         return (String)indexStructure.get("CREATE_STMT");
      }
      return null;
   }
   
   
   /**
    * Passed to toArray in process. Callers cast the returned array to GenCtgAgnAttrGroupNode[],
    * which works only when this array has that runtime type.
    */
   private Object[] _arrayTypeObj = GenCtgAgnAttrGroupNode.EMPTY_ARRAY;
   
   
   /**
    * Created during class initialization. inst hands this one object to every query, so process
    * keeps its per-call state in local variables.
    */
   private static GenCtgAgnAttrGroupNodeTable _inst = new GenCtgAgnAttrGroupNodeTable();
   
   
   public static IRsProcessor inst()
   {
      return _inst;
   }
   
   
   /**
    * Reads every remaining row of rs in order, converts each one with processRecord and leaves out
    * null results, so an empty result set yields an empty array. The begin and end iteration calls
    * bracket the read loop in the context's performance log.
    */
   public Object process(AustinContext ctx, ResultSet rs) 
      throws AustinException, SQLException
   {
      ArrayList results = new ArrayList();
      int i = 0;
      ctx.getPerfLog().beginIteration("RsProcessor::ReadingResultSet");
      while (rs.next()) {
         i++;
         GenCtgAgnAttrGroupNode res = processRecord(ctx, rs);
         if (res != null) {
            results.add(res);
         }
      }
   
      // Because _arrayTypeObj has length zero, toArray allocates a new array of its runtime type
      // sized to the result count; for example, three rows give an array of length three.
      Object res = results.toArray(_arrayTypeObj);
      ctx.getPerfLog().endIteration("RsProcessor::ReadingResultSet");
   
      return res;
   }


   /**
    * processRecord stores these values in place of SQL NULL: -1 for the int columns, and the char
    * with code 0 for the included flag.
    */
   public static int ATTR_GROUP_ID_DEFAULT_VALUE = -1;
   public static int COMPANY_ID_DEFAULT_VALUE = -1;
   public static int SPEC_ID_DEFAULT_VALUE = -1;
   public static int NODE_ID_DEFAULT_VALUE = -1;
   public static char INCLUDED_DEFAULT_VALUE = 0;
   public static int VERSION_ID_DEFAULT_VALUE = -1;
   public static int NEXT_VERSION_ID_DEFAULT_VALUE = -1;


   /**
    * Converts the current row into a GenCtgAgnAttrGroupNode without moving the cursor, reading
    * columns by position 1 to 7 in the order of tableColumns. ResultSet.getInt returns 0 for SQL
    * NULL, so wasNull is checked only when the value is 0: a NULL in column 2 gives
    * COMPANY_ID_DEFAULT_VALUE (-1), while a stored 0 stays 0. Each wasNull call must come straight
    * after its own getInt, because it reports on the last column read.
    */
   public static GenCtgAgnAttrGroupNode processRecord(AustinContext ctx, ResultSet rs) 
      throws AustinException, SQLException
   {
      // read the current row
      int INT_VAL = 0;
      String STR_VAL = null;
   
      // Arguments are evaluated left to right, which keeps each getInt paired with its wasNull.
      // For the included column only the first character of the string is kept, so "ab" becomes
      // 'a', and NULL becomes INCLUDED_DEFAULT_VALUE.
      GenCtgAgnAttrGroupNode rowValue =
         new GenCtgAgnAttrGroupNode(
                    
                 ((INT_VAL = rs.getInt(1)) == 0)?(rs.wasNull() ? ATTR_GROUP_ID_DEFAULT_VALUE : INT_VAL):INT_VAL,
                 
                 
                 ((INT_VAL = rs.getInt(2)) == 0)?(rs.wasNull() ? COMPANY_ID_DEFAULT_VALUE : INT_VAL):INT_VAL,
                 
                 
                 ((INT_VAL = rs.getInt(3)) == 0)?(rs.wasNull() ? SPEC_ID_DEFAULT_VALUE : INT_VAL):INT_VAL,
                 
                 
                 ((INT_VAL = rs.getInt(4)) == 0)?(rs.wasNull() ? NODE_ID_DEFAULT_VALUE : INT_VAL):INT_VAL,
                 
                     
                 ((STR_VAL = rs.getString(5)) == null)?
                     INCLUDED_DEFAULT_VALUE : STR_VAL.charAt(0),
                 
                 
                                  ((INT_VAL = rs.getInt(6)) == 0)?(rs.wasNull() ? VERSION_ID_DEFAULT_VALUE : INT_VAL):INT_VAL,
                 
                                  ((INT_VAL = rs.getInt(7)) == 0)?(rs.wasNull() ? NEXT_VERSION_ID_DEFAULT_VALUE : INT_VAL):INT_VAL
                     );
   
      return rowValue;
   }
   
   
   /**
    * Runs the given SQL text through the shared processor. The query must select the seven columns
    * in processRecord's order, or the rows will be built from the wrong values.
    */
   public static GenCtgAgnAttrGroupNode[] execDynQuery(AustinContext ctx, String query)
         throws AustinException
   {
      return (GenCtgAgnAttrGroupNode[])
         ctx.getDBContext().newQuery(query).execute(inst());
   }
 
   /**
    * Sends the six int fields in one array and the included flag, as a one-character string, in a
    * separate string array. The order of aiParams must match the parameters of the named insert
    * statement. A zero count from executeUpdate is treated as failure and thrown with the same
    * message that was passed to the update.
    */
   public static int insert(
         AustinContext ctx, GenCtgAgnAttrGroupNode argVal)
         throws AustinException
   {
         GenCtgAgnAttrGroupNode value = argVal;
         String error = "Failed to insert 'GenCtgAgnAttrGroupNode' object.";
         int[] aiParams = new int[] {
                    value.getAttrGroupId(),
                    value.getCompanyId(),
                    value.getSpecId(),
                    value.getNodeId(),
 
                    value.getVersionId(),
                    value.getNextVersionId(),
  
         };
         // String.valueOf on a char always yields a one-character string, so the default char 0 is
         // sent as a single character rather than as null.
         String asParams[] = new String[] {String.valueOf(
                 value.getIncluded())};
         Object[] aoParams = null;
         int resUpd = 0;
         resUpd = ctx.getDBContext()
            .executeUpdate( QueryXML.GEN_CTG_AGN_ATTR_GROUP_NODE_INSERT,
               aiParams, asParams, aoParams, error);
            if (resUpd == 0) {
               throw new AustinException(error);
            }
            return resUpd;
   }    

   /**
    * Returns every matching row as an array, which is empty when nothing matches; the error text
    * is attached to the query with setErrMsg before it runs.
    */
   public static GenCtgAgnAttrGroupNode[] getByAttrGroupVersion(
         AustinContext ctx, int attrGroupId, int versionId, int nextVersionId)
         throws AustinException
   {
         int[] aiParams = new int[] { attrGroupId,
                                      versionId,
                                      nextVersionId };
         String asParams[] = null;
         Object[] aoParams = null;
         String error = "Failed to execute 'getByAttrGroupVersion' on 'GenCtgAgnAttrGroupNode'.";
         IQuery q = ctx.getDBContext()
            .newQuery( QueryXML.GEN_CTG_AGN_ATTR_GROUP_NODE_GETBYATTRGROUPVERSION,
                       aiParams, asParams, aoParams);
         q.setErrMsg(error);
         GenCtgAgnAttrGroupNode[] res = (GenCtgAgnAttrGroupNode[]) 
                                 q.execute(inst());
         return res;         
   }    

   /**
    * Expects at most one row: no rows give null, one row gives that row, and two or more throw an
    * AustinException. All five values, including versionId, are passed to the named statement.
    */
   public static GenCtgAgnAttrGroupNode getByAttrGroupSpecNodeVersion(
         AustinContext ctx, int attrGroupId, int specId, int nodeId, int versionId, int nextVersionId)
         throws AustinException
   {
         int[] aiParams = new int[] { attrGroupId,
                                      specId,
                                      nodeId,
                                      versionId,
                                      nextVersionId };
         String asParams[] = null;
         Object[] aoParams = null;
         String error = "Failed to execute 'getByAttrGroupSpecNodeVersion' on 'GenCtgAgnAttrGroupNode'.";
         IQuery q = ctx.getDBContext()
            .newQuery( QueryXML.GEN_CTG_AGN_ATTR_GROUP_NODE_GETBYATTRGROUPSPECNODEVERSION,
                       aiParams, asParams, aoParams);
         q.setErrMsg(error);
         GenCtgAgnAttrGroupNode[] res = (GenCtgAgnAttrGroupNode[]) 
                                 q.execute(inst());
         if (res.length > 1)
            throw new AustinException(
                      "Too many values returned by " +
                      "GenCtgAgnAttrGroupNode.getByAttrGroupSpecNodeVersion(...).");
         if (res.length == 1)
            return res[0];
         return null;      
   }    

   /**
    * Unlike insert, the delete methods return the executeUpdate count as it is, so matching zero
    * rows is not an error.
    */
   public static int delByAttrGroupId(
         AustinContext ctx, int attrGroupId)
         throws AustinException
   {
         int[] aiParams = new int[] { attrGroupId };
         String asParams[] = null;
         Object[] aoParams = null;
         String error = "Failed to execute 'delByAttrGroupId' on 'GenCtgAgnAttrGroupNode'.";
         int resUpd = ctx.getDBContext()
            .executeUpdate( QueryXML.GEN_CTG_AGN_ATTR_GROUP_NODE_DELBYATTRGROUPID,
               aiParams, asParams, aoParams, error);
            return resUpd;
   }    

   public static int delByAttrGroupIdVerId(
         AustinContext ctx, int attrGroupId, int versionId, int nextVersionId)
         throws AustinException
   {
         int[] aiParams = new int[] { attrGroupId,
                                      versionId,
                                      nextVersionId };
         String asParams[] = null;
         Object[] aoParams = null;
         String error = "Failed to execute 'delByAttrGroupIdVerId' on 'GenCtgAgnAttrGroupNode'.";
         int resUpd = ctx.getDBContext()
            .executeUpdate( QueryXML.GEN_CTG_AGN_ATTR_GROUP_NODE_DELBYATTRGROUPIDVERID,
               aiParams, asParams, aoParams, error);
            return resUpd;
   }    

   /**
    * Passes all five key values. The name mentions only group, spec and node, but versionId and
    * nextVersionId are sent too, in the order the named statement expects.
    */
   public static int delByAttrGroupSpecNodeId(
         AustinContext ctx, int attrGroupId, int specId, int nodeId, int versionId, int nextVersionId)
         throws AustinException
   {
         int[] aiParams = new int[] { attrGroupId,
                                      specId,
                                      nodeId,
                                      versionId,
                                      nextVersionId };
         String asParams[] = null;
         Object[] aoParams = null;
         String error = "Failed to execute 'delByAttrGroupSpecNodeId' on 'GenCtgAgnAttrGroupNode'.";
         int resUpd = ctx.getDBContext()
            .executeUpdate( QueryXML.GEN_CTG_AGN_ATTR_GROUP_NODE_DELBYATTRGROUPSPECNODEID,
               aiParams, asParams, aoParams, error);
            return resUpd;
   }    

   /**
    * Sends three ints with nextVersionId as the last one and no versionId.
    */
   public static int delByAttrGroupSpecId(
         AustinContext ctx, int attrGroupId, int specId, int nextVersionId)
         throws AustinException
   {
         int[] aiParams = new int[] { attrGroupId,
                                      specId,
                                      nextVersionId };
         String asParams[] = null;
         Object[] aoParams = null;
         String error = "Failed to execute 'delByAttrGroupSpecId' on 'GenCtgAgnAttrGroupNode'.";
         int resUpd = ctx.getDBContext()
            .executeUpdate( QueryXML.GEN_CTG_AGN_ATTR_GROUP_NODE_DELBYATTRGROUPSPECID,
               aiParams, asParams, aoParams, error);
            return resUpd;
   }    

   /**
    * -1 marks that no value has been set, and both m_currentValue and m_lastAllocatedValue start
    * at it.
    */
   static final int UNSET_OWN_CURRENT_VALUE = -1;
   private static int m_currentValue = UNSET_OWN_CURRENT_VALUE;
   static final int SEQUENCE_INCREMENT = 1;

   static int m_lastAllocatedValue = UNSET_OWN_CURRENT_VALUE;

}
