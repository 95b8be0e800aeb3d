package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgCsaCatSysAttr;
import com.ibm.ccd.common.gendb.GenCtgCsaCatSysAttrTable;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/** Read category system attribute records
 *  and store them into a data structure. 
 *  Returns a map where the keys are the category ids
 *  and the value is an arraylist of GenCtgCsaCatSysAttr.
 *  Each value is guarenteed to have at least one GenCtgCsaCatSysAttr element.
 */
class GetCsaByCategoryIdProcessor implements IRsProcessor {
  public static IRsProcessor inst() { return _inst; }
  
  private GetCsaByCategoryIdProcessor() {}
  
  /**
   * A single shared instance is used because process keeps no state between calls.
   */
  private static IRsProcessor _inst = new GetCsaByCategoryIdProcessor();
  
  public Object process( AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
    String this_function = "ItemSet::GetCsaByCategoryIdProcessor::ReadingResultSet";
    ctx.getPerfLog().beginIteration(this_function);
    
    HashMap hm = new HashMap();
    while (rs.next()) {
      GenCtgCsaCatSysAttr csa = GenCtgCsaCatSysAttrTable.processRecord(ctx, rs);
      
      String categoryIdStr = csa.getCategoryId() + "";
      ArrayList alist = (ArrayList)hm.get(categoryIdStr);
      if ( null == alist ) {
        // A list is made only for a present row, so each value holds at least one attribute
        // record.
        alist = new ArrayList(5);
      }
      alist.add(csa);
      // The put is repeated for existing lists and only replaces the entry with the same list.
      hm.put(categoryIdStr, alist);
    }
    
    ctx.getPerfLog().endIteration(this_function);
    return hm;
  }
}
