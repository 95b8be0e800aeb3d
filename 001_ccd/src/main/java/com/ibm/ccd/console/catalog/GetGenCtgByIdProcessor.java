/*
 * Reads catalog rows from a result set into a Map keyed by the catalog id's decimal string, with
 * each DbContainer as the value. Null records are dropped. If two rows share an id, the later row
 * replaces the earlier one. The perf log brackets the read loop.
 */
package com.ibm.ccd.console.catalog;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgCtgCatalogTable;
import com.ibm.ccd.element.common.DbContainer;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

class GetGenCtgByIdProcessor
	implements IRsProcessor
{
	public Object process(AustinContext ctx, ResultSet resultSet)
	throws AustinException, SQLException
	{
		String this_function = "CatalogSet::GetGenCtgByIdProcessor::ReadingResultSet";
		ctx.getPerfLog().beginIteration(this_function);

		Map catalogIdToCatalogMap = new HashMap();
		while (resultSet.next())
		{
			GenCtgCtgCatalogTable table = (GenCtgCtgCatalogTable) GenCtgCtgCatalogTable.inst();
			DbContainer catalog = GenCtgCtgCatalogTable.processRecord(ctx, resultSet);

			if (null != catalog)
				catalogIdToCatalogMap.put(new StringBuffer().append(catalog.getId()).append("").toString(), catalog);
		}
		ctx.getPerfLog().endIteration(this_function);

		return catalogIdToCatalogMap;
	}
}
