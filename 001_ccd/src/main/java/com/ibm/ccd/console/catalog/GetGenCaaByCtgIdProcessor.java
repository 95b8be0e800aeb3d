/*
 * Reads catalog attribute rows from a result set and groups them by catalog id. The result is a
 * Map from the id, written as a decimal string, to an ArrayList of that catalog's attribute
 * records. Records come back in result-set order, and the perf log brackets the read loop.
 */
package com.ibm.ccd.console.catalog;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IRsProcessor;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgCaaCatalogAttributes;
import com.ibm.ccd.common.gendb.GenCtgCaaCatalogAttributesTable;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class GetGenCaaByCtgIdProcessor
	implements IRsProcessor
{
	public Object process(AustinContext ctx, ResultSet resultSet) throws AustinException, SQLException
	{
		String functionName = "CatalogSet::GetGenCaaByCtgIdProcessor::ReadingResultSet";
		ctx.getPerfLog().beginIteration(functionName);

		// Keys are strings rather than numbers, so callers must look entries up by the id's text
		// form.
		Map catalogIdToAttributesMap = new HashMap();
		while (resultSet.next())
		{			
			GenCtgCaaCatalogAttributesTable table = (GenCtgCaaCatalogAttributesTable) GenCtgCaaCatalogAttributesTable.inst();		

			// A record that processRecord returns as null is skipped, so it adds no key and no
			// list entry.
			GenCtgCaaCatalogAttributes catalogsAttributes = GenCtgCaaCatalogAttributesTable.processRecord(ctx, resultSet);
			
			if (null != catalogsAttributes)
			{
				// Appending "" turns the numeric id into its text, so id 42 becomes the key "42".
				String sCatalogId = new StringBuffer().append(catalogsAttributes.getCatalogId()).append("").toString();
				ArrayList aCatalogAttributes = (ArrayList) catalogIdToAttributesMap.get(sCatalogId);
				// The first record for a catalog creates its list. Later records for the same id
				// append to that list, keeping their row order.
				if (null == aCatalogAttributes)
				{
					aCatalogAttributes = new ArrayList();
					catalogIdToAttributesMap.put(sCatalogId, aCatalogAttributes);
				}
					
				aCatalogAttributes.add (catalogsAttributes);		
			}			
		}
		ctx.getPerfLog().endIteration(functionName);
		
		return catalogIdToAttributesMap;
	}
}
