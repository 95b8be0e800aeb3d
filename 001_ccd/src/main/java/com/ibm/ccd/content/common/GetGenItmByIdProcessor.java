/*
 * Turns a result set of item rows into a map from item id, as a string, to an item-type DbEntry,
 * and times the loop in the perf log.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.enums.gen.EntryTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.common.DbEntry;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/** Read item rows
 *  and store them into a map keyed by item id. 
 */
class GetGenItmByIdProcessor implements IRsProcessor {
  /**
   * Catalog id placed in every DbEntry that is built; it is not read from the row.
   */
  int m_catalog_id;
  
  public GetGenItmByIdProcessor(int catalog_id) {
    m_catalog_id = catalog_id;
  }

	public Object process( AustinContext ctx, ResultSet rs) throws AustinException, SQLException {
  	String this_function = "ItemSet::GetGenItmByIdProcessor::ReadingResultSet";
  	ctx.getPerfLog().beginIteration(this_function);
  	
  	Map idItemMap = new HashMap();
  	
  	// Columns are read by position. Column 1 is the item id, used both as the map key and as the
  	// entry id, and columns 2 to 6 go to the DbEntry constructor in order. A repeated item id
  	// replaces the earlier entry.
  	while (rs.next()) {
      idItemMap.put(rs.getInt(1) + "", 
        new DbEntry(
              ctx.getCompanyId(), 
              rs.getInt(1), 
              m_catalog_id, 
              rs.getString(2), 
              rs.getInt(3), 
              rs.getInt(4), 
              rs.getString(5), 
              rs.getString(6),
              EntryTypeEnum.ITEM_ENUM.db
              ));
    }
    
  	ctx.getPerfLog().endIteration(this_function);
  	
  	return idItemMap;
  }
}
