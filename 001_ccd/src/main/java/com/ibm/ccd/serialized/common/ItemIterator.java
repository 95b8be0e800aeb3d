/*
 * An EntryIterator for item data: it hands the context and the id SQL to the superclass and
 * supplies the query that fetches each item's details.
 */
package com.ibm.ccd.serialized.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;

public class ItemIterator extends EntryIterator {

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68." +
    " Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights -" +
    " Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	
	public ItemIterator(AustinContext ctx, String idsDynSql) {
		super(ctx, idsDynSql);
	}


	

	/**
	 * Wraps the id query as a subquery and joins itd on item id, keeping only rows whose
	 * itd_next_version_id is 999999999, sorted by item id.
	 */
	IQuery getDetailQuery(IQuery idsRangeQuery) {
		return m_ctx.getDBContext().newQuery(
				"select itd_item_id, itd_bit_varchar, itd_blob from itd, "+
				"( select itm_id from (" +
				  idsRangeQuery.getSQL() +
				") "+
				" "+
				" ) "+
				" "+
				" where itd_item_id = itm_id and itd_next_version_id = 999999999 "+
				"order by itd_item_id");
	}

}
