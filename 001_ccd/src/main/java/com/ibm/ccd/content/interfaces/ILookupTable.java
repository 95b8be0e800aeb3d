package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.interfaces.ICacheable;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpecDriven;
import com.ibm.ccd.element.interfaces.IUnique;
import com.ibm.ccd.element.interfaces.IVersioned;

import java.util.HashMap;

/**
 * Lookup tables are spec-driven, versioned, cacheable and unique. Rows are keyed by a String key,
 * and column 0 holds the key.
 */
public interface ILookupTable extends ISpecDriven, IVersioned, ICacheable, IUnique {
   /**
    * Inlined constant.
    */
   public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

   /**
    * Representation of key/value pairs as contained in a lookup table.
    *
    */
   interface ILkpValues {
      /**
       * This is the item id of the row, which is distinct from the row position used by
       * getKeyForId.
       */
      public int getItemId();

      public String getKey();

      /**
       * This is the display form of the key, formatted using the context and node. Use getKey()
       * for the stored value.
       */
      public String getUIKey(AustinContext context, INode node);

      public String toString();

      /**
       * Gives the row as strings ordered by column position, with the key at position 0, matching
       * getColumnNames().
       */
      public String[] getStringArray();

      /**
       * rawValue is kept next to its string form, so getRawValueForNodeId can return the value
       * before any conversion to text.
       */
      public void addValue(int node_id, String value, Object rawValue);

      /**
       * Addressed by node id. Use getColumnForNodeId or getNodeIdForColumn to convert to a column
       * position.
       */
      public String getValueForNodeId(int node_id);

      public String getUIValueForNodeId(AustinContext context, INode node,
            int node_id);

      /**
       * Column positions start at 0, and position 0 is the key column.
       */
      public String getValueForColPos(int col_pos);

      public String getUIValueForColPos(AustinContext context, INode node, int col_pos);
      /**
       * Returns the object passed as rawValue to addValue, not its string form.
       */
      public Object getRawValueForNodeId(int node_id);
   }

   /**
    * Get the name of the lookup table
    *
    * @return the name of the lookup table
    */
   public String getName();

   /**
    * Get all of the keys contained in the lookup table. It may be more
    * efficient to use lookup(String key) if you are searching for a single key.
    *
    * @return an array of all of the keys
    */
   public String[] getKeys();

   /**
    * Get all of the key/value pairs of the lookup table in an array.
    *
    * @return an array of ILkpValues objects.
    */
   public ILkpValues[] getValues();

   /**
    * Get the ILkpValues object for the specified key.
    *
    * @param key
    *           the key we're looking for
    * @return the ILkpValues object
    */
   public ILkpValues getValuesForKey(String key) throws AustinException;

   /**
    * Get the visible key for the lookup table based on the row id. NOTE THAT
    * THE ROW ID IS NOT THE SAME AS THE ITEM ID!!!! It is, in fact, the position
    * in the array of ILkpValues of the given ILkpValues.
    *
    * @param row_id
    *           -- the row id number to find the key for, NOT the item id.
    * @return a string representation of the key.
    */
   public String getKeyForId(int row_id);

   /**
    * Get all of the values associated with a given key. If there is no such
    * key, then this will return null. If there are multiple rows for the given
    * key, all of the values for all of the rows will be returned. NO DUPLICATE
    * REMOVAL WILL BE DONE.
    *
    * @param key
    *           -- the key to find
    * @return a string array of all of the values associated with the key in the
    *         lookup table.
    */
   public String[] lookup(String key) throws AustinException;

   /**
    * Get the column count of the lookup table. The lookup table's column count
    * is the number of columns it has with values on the key's row, including
    * the first column, which is reserved for the key.
    *
    * @return the number of columns the lookup table has
    */
   public int getColumnCount();

   /**
    * Get a string array of all of the attribute names for each column in the
    * table, in the same order that values appear in their ILkpValues
    * representations in the column position they represent. The name of the
    * key, obviously, is at position 0.
    *
    * @return a string array of all of the column names of the lookup table
    */
   public String[] getColumnNames() throws AustinException;

   /**
    * Map from a node id to the column in the ILkpValues object it represents.
    *
    * @param node_id
    *           the instance node id
    * @return the column number as an integer
    */
   public int getColumnForNodeId(int node_id);

   /**
    * Reverse of getColumnForNodeId(int).
    *
    * @param col_pos
    *           the column referenced
    * @return the node id as an int
    */
   public int getNodeIdForColumn(int col_pos);

   /**
    * Perform a reverse lookup on the lookup table. This method will return a
    * HashMap that contains keys that are the names of columns from the lookup
    * table (attribute names), and whose values may be either null, or String
    * arrays.
    * <p>
    * If an attribute has no key (this table doesn't contain a matching value),
    * null will be inserted instead of an empty array.
    * <p>
    * If an attribute has multiple keys (this table contains the value more than
    * once) all keys will be returned in an array.
    *
    * @param values
    *           the values passed in
    * @return a HashMap mapping the values to the keys of the lookup table
    */
   public HashMap getKeysUsingValues(HashMap values) throws AustinException;

   /**
    * Get the last update time of the lookup table.
    *
    * @return the last update time of the lookup table
    */
   public long getLastUpdate();

   /**
    * Get the size of the lookup table.
    *
    * @return the size of the lookup table
    */
   public int size();

   /**
    * Sort an array of ILkpValues according to a value in a column position.
    *
    * @param inbound
    *           the inbound array
    * @param col_pos
    *           the column to sort according to
    * @param sortDescending
    *           if true the sort will be descending, otherwise ascending
    * @return an ordered array of ILkpValues
    */
   public ILkpValues[] sortValues(AustinContext context,
         ILkpValues[] inbound, int col_pos, boolean sortDescending);

}
