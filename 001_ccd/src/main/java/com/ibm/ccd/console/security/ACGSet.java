package com.ibm.ccd.console.security;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Query;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.element.common.AbstractTrigoObjectSet;
import com.ibm.ccd.element.common.ArrayIdSource;

import java.util.Map;

/**
 * The ACG Set implementation for the Trigo Model
 */
public class ACGSet extends AbstractTrigoObjectSet {
	
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. " +
			"Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights " +
			"- Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	public ACGSet(AustinContext ctx, int[] aTrigoObjectIds, boolean bReadOnly) throws AustinException
    {
		m_ctx = ctx;
		setReadOnly(bReadOnly);
		m_idSource = new ArrayIdSource(aTrigoObjectIds);
	}

    /**
     * This method reads all object groups of the current company.
     *
     * @param  sDelimitedIds String containing the delimited ids (not used by the query)
     * @return Map referencing the Trigo Objects keyed by ID
     * @exception AustinException if there is an error reading the Trigo Object
     */
    private Map populateTrigoObjectMap(String sDelimitedIds) throws AustinException {
	    // Reads every group of the company rather than only the requested ids, so the cost grows
	    // with the company's total group count, not with the page size.
	    String sQuery = "\n SELECT * " + "\n"
	    	+ "   FROM TSEC_OBG_OBJECT_GROUP " + "\n"
	    	+ "  WHERE OBG_COMPANY_ID = " + m_ctx.getCompanyId();
		IQuery query = new Query(m_ctx, sQuery, null);
        // The processor's map is keyed by the id as a string, which is why the lookup below
        // appends "" to each int id.
        return (Map) query.execute(new GetGenACGByIdProcessor()); 
	}


    /**
     * This method is used to fetch the Trigo Objects within the given range from the hosting system.
     *
     * @param  iStart The start of the desired range
     * @param  iEnd The end of the desired range
     * @exception AustinException if there is an error getting the Trigo Objects
     */
    protected void fetchTrigoObjects(int iStart, int iEnd) throws AustinException {
        //retrieve relevant Ids
        int[] aIds = m_idSource.getIds(iStart, iEnd);
        
        //convert the ids into delimited form
        String sDelimitedIds = DelimitedStringTools.arrayToDelim(aIds, ",");
        
        // The delimited ids are passed in but the query does not use them.
        Map idToTrigoObjectMap = populateTrigoObjectMap(sDelimitedIds);
        
        //null out the existing trigo object pool
        m_trigoObjectArray = null;
        
        //create new trigo object array
        m_trigoObjectArray = new GenSecObgObjectGroup[aIds.length];
        
        // Keeps the order of aIds; an id with no matching row in this company leaves a null slot,
        // which processTrigoObject turns into an empty row.
        for(int i = 0; i < aIds.length; i++)
        	m_trigoObjectArray[i] = (GenSecObgObjectGroup) idToTrigoObjectMap.get(aIds[i] + "");
        
        //clean up
        idToTrigoObjectMap = null;
    }
}
