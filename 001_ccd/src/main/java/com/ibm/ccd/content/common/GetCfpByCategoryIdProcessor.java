package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgCfpCatFullPaths;
import com.ibm.ccd.common.gendb.GenCtgCfpCatFullPathsTable;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/** Read category full path records
 *  and store them into a data structure. 
 *  Returns a map where the keys are the category ids
 *  and the value is an arraylist of GenCtgCfpCatFullPaths.
 *  Each value is guarenteed to have at least one GenCtgCfpCatFullPaths element.
 */
class GetCfpByCategoryIdProcessor implements IRsProcessor {
  public static IRsProcessor inst() { return _inst; }
  
  private GetCfpByCategoryIdProcessor() {}
  
  /**
   * A single shared instance is safe because process holds no fields between calls.
   */
  private static IRsProcessor _inst = new GetCfpByCategoryIdProcessor();
  
  public Object process( AustinContext ctx, ResultSet rs)
    throws AustinException, 
    SQLException
  {
    String this_function = "ItemSet::GetCfpByCategoryIdProcessor::ReadingResultSet";
    ctx.getPerfLog().beginIteration(this_function);
    
    HashMap hm = new HashMap();
    while (rs.next()) {
      GenCtgCfpCatFullPaths cfp =
        GenCtgCfpCatFullPathsTable.processRecord(ctx, rs);
      
      // Keys are the category id as a string.
      String categoryIdStr = cfp.getCategoryId() + "";
      ArrayList alist = (ArrayList)hm.get(categoryIdStr);
      if ( null == alist ) {
        // A list is created only when a row exists, so every value holds at least one path.
        alist = new ArrayList(1);
      }
      alist.add(cfp);
      // The put is repeated for existing lists; it only replaces the entry with the same list.
      hm.put(categoryIdStr, alist);
    }
    
    ctx.getPerfLog().endIteration(this_function);
    
    return hm;
  }
}
