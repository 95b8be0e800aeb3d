package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.content.common.ItemSecurity;

import java.io.IOException;

/**
 * The callback order is preProcess once per catalog, then processItem for each item, then
 * postProcess. Each step may throw IOException, which stops the run.
 */
public interface IItemProcessor {
   public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

   /**
    * Receives the catalog id before any item is processed, so per-catalog setup belongs here.
    */
   void preProcess(int catalog_id) throws IOException;

   /**
    * Runs after the last processItem call. Flush or close output here.
    */
   void postProcess() throws IOException;

   /**
    * Receives both the numeric id and the primary key, so implementors need no lookup.
    * loaded_outside flags items that were loaded outside this pass.
    */
   void processItem(int item_id, String item_primary_key, String design_tag, ItemSecurity security, boolean loaded_outside) throws IOException;
}
