/*
 * A database table's name, its columns and its indexes, together with the SQL text that drops,
 * creates or makes a synonym for the table and that drops or creates one named index. Collections
 * come back as raw ArrayList and HashMap.
 */
package com.ibm.ccd.common.db;

import java.util.ArrayList;
import java.util.HashMap;

public interface IGenDBTable {    
    public final static String copyright = "Licensed Material - Property of Example Systems , 5724-I68. Copyright Example Systems 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Systems.";
    public String getTableName();
    public ArrayList getColumns();
    public HashMap getIndexes();
    public ArrayList getIndexList();
    /**
     * Each per-index method takes an index name; getIndexList and getIndexes are where this
     * interface exposes those names.
     */
    public String getIndexType(String indexName);
    public boolean isIndexUnique(String indexName);
    public ArrayList getIndexColumns(String indexName);
      
    public String getDropSql();
    public String getCreateSql();
    public String getSynonymSql();
      
    public String getIndexDropSql(String indexName);
    public String getIndexCreateSql(String indexName);    
}
