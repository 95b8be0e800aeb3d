package com.ibm.ccd.console.userDefinedLog;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Query;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgUleUserLogEntry;
import com.ibm.ccd.common.gendb.GenCtgUleUserLogEntryTable;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.content.common.UserDefinedLog;
import com.ibm.ccd.element.common.AbstractTrigoObjectSet;
import com.ibm.ccd.element.common.ArrayIdSource;

import java.util.HashMap;
import java.util.Map;

/**
	An UDL set
	
	@see ITrigoObjectSet
 */
public class UDLSet extends AbstractTrigoObjectSet {

	public static final String copyright =
		"Licensed Material - Property of IBM "
			+ ", 5724-I68. "
			+ "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract "
			+ "with IBM Corp.";

	private UserDefinedLog m_userDefinedLog;
	
	/**
		An UDL set
	 */
	public UDLSet(
		AustinContext ctx,
		int[] aTrigoObjectIds,
		boolean bReadOnly, 
		UserDefinedLog userDefinedLog)
		throws AustinException {

		m_ctx = ctx;
		setReadOnly(bReadOnly);

		// Ids are read in ranges from this source; their order sets the display order.
		m_idSource = new ArrayIdSource(aTrigoObjectIds);
		
		//set UserDefinedLog for use in UDLSearchCriteria, UDLSortCriteria, and UDLSet
		m_userDefinedLog = userDefinedLog;
	}

	/**
		Returns a Map containing the ids obtained from the database, pointing to the trigo objects
	
		@return Map
	
		@param  psIds java.lang.String
	 */
	private Map populateTrigoObjectMap(String psIds)
		throws AustinException {
		
		// fixInStatementMaxExpression builds the ULE_LOG_ENTRY_ID IN clause from the
		// comma-separated ids, so a long id list is not written as one plain IN list.
		String sQuery =
		
		"\n" + " SELECT * \n"+ "   FROM "
		+	m_userDefinedLog.getContainerLogTableName()+ 
		"\n" + "  WHERE "
		+ DelimitedStringTools.fixInStatementMaxExpression(
				"ULE_LOG_ENTRY_ID IN",
				psIds, false);

		IQuery query = new Query(m_ctx, sQuery, null);
		GenCtgUleUserLogEntry[] resultSet = (GenCtgUleUserLogEntry[])query.execute(GenCtgUleUserLogEntryTable.inst());
		
		Map idToTrigoObjectMap = new HashMap();
		for (int i = 0; i < resultSet.length; i++) {
			GenCtgUleUserLogEntry obg = resultSet[i];
			if (obg != null) {
				// Keys are the decimal id as a string, for example 42 becomes "42", so lookups
				// must build keys the same way.
				idToTrigoObjectMap
					.put(obg.getLogEntryId() + "", obg);
			}
		}
		
		return idToTrigoObjectMap;
	}
	
	/**
		Method to do the actual fetching of database data.
		
		@param iStart start
		@param iEnd end
		@throws AustinException if cannot fetch database data
	 */
	protected void fetchTrigoObjects(int iStart, int iEnd)
		throws AustinException {

		//Get a subset of the ids
		int[] aIds = m_idSource.getIds(iStart, iEnd);

		// For example ids {7, 3, 9} become "7,3,9".
		String sDelimitedIds = DelimitedStringTools.arrayToDelim(aIds, ",");

		Map idToTrigoObjectMap = populateTrigoObjectMap(sDelimitedIds);

		m_trigoObjectArray = null;

		//Create an array of GenCtgUleUserLogEntry objects.
        m_trigoObjectArray = new GenCtgUleUserLogEntry[aIds.length];

		// Filled in source id order, not query order; an id with no row in the table leaves null,
		// which processTrigoObject turns into an empty row.
		for (int i = 0; i < aIds.length; i++) {
			m_trigoObjectArray[i] = (GenCtgUleUserLogEntry) 
                    idToTrigoObjectMap.get(aIds[i] + "");
		}

		idToTrigoObjectMap = null;
	}
}
