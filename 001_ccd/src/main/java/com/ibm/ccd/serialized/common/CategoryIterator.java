package com.ibm.ccd.serialized.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;

/** This class encapsulates the category iterator
 *   It is a subclass for EntryIterator
 * @see EntryIterator
 */
public class CategoryIterator extends EntryIterator
{
	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. "
			+ "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * CategoryIterator constructor.
	 * @param idsDynSql dynamic SQL for iterator.
	 * @param ctx Austin context.
	 */
	public CategoryIterator(AustinContext ctx, String idsDynSql)
	{
		// The dynamic SQL that selects the category ids is passed to EntryIterator unchanged.
		super(ctx, idsDynSql);
	}
	/**
	 * getDetailQuery helper method to construct query
	 * @return the detail query for the categories in the given id range
	 */

	IQuery getDetailQuery(IQuery idsRangeQuery)
	{
		// The id range query is nested as a derived table that yields cat_id, and only rows whose
		// cad_next_version_id equals 999999999 are kept. Results are ordered by cad_category_id so
		// the detail rows come back in category id order.
		return m_ctx
			.getDBContext()
			.newQuery(
				new StringBuffer()
					.append(
						"select cad_category_id, cad_bit_varchar, cad_blob from cad, ( select cat_id from (")
					.append(idsRangeQuery.getSQL())
					.append(") ")
					.append(" ")
					.append(" ) ")
					.append(" ")
					.append(
						" where cad_category_id = cat_id and cad_next_version_id = 999999999 ")
					.append("order by cad_category_id")
					.toString());
	}
}
