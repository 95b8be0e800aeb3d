package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.content.common.ItemSecurity;

import java.io.IOException;

/**
 * The callback order is preProcess once, then processItem for each item, then
 * postProcess. Each step may throw IOException, which stops the run.
 */
public interface IItemProcessor {
   public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

   /**
    * Receives the item count before any item is processed, so setup belongs here.
    */
   void preProcess(int count) throws IOException;

   /**
    * Runs after the last processItem call. Flush or close output here.
    */
   void postProcess() throws IOException;

   /**
    * Receives both the numeric id and the primary key, so implementors need no lookup.
    * checked_out flags items that are checked out.
    */
   void processItem(int item_id, String item_primary_key, String display_value, ItemSecurity security, boolean checked_out) throws IOException;
}
