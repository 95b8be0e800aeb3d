package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.util.ScriptStats;

import java.util.List;

/**
 * Interface for IMutableLookupTable object type.
 */

public interface IMutableLookupTable extends ILookupTable {
   /**
    * Inlined constant.
    */
   public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

   /**
    * Adds a set of values to the lookup table that will be added at the
    * specified order.
    *
    * @param key
    *           the key value
    * @param values
    *           the String value
    * @param order
    *           the Integer value
    * @param force
    *           whether to force the addition
    * @return a list
    */
   public List addRowByOrder(String key, String values, int order,
         boolean force) throws AustinException;

   /**
    * Adds a row to the lookup table at the specified order.
    *
    * @param key
    *           the key value
    * @param values
    *           the String value
    * @param nodeId
    *           the node id of the column
    * @return a list
    */
   public List addRow(String key, String values, int nodeId)
         throws AustinException;

   /**
    * Adds a row to the lookup table.
    *
    * @param key
    *           the key value
    * @param value
    *           the String values
    * @return a list
    */
   public List addRow(String key, String value[]) throws AustinException;

   /**
    * Deletes the row with the given key.
    *
    * @param key
    *           the key value
    */
   public void deleteRow(String key) throws AustinException;

   /**
    * The update method runs the script at scriptPath over the document at docPath
    * to update the table.
    *
    * @param scriptPath
    *           the docstore path of the script
    * @param docPath
    *           the docstore path of the input document
    * @param paramsDocPath
    *           the docstore path of the parameters document
    * @return a script stats object.
    */
   public ScriptStats update(String scriptPath, String docPath, String paramsDocPath)
         throws AustinException;

}
