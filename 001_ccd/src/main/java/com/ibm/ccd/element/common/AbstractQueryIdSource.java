/*
 * Supplies entry ids from queries a subclass provides: the count query gives the total, and the
 * main query, narrowed to a range, returns the ids in that range. Fetching every id runs both
 * queries, the count first and then the range query from zero to that count.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.interfaces.IIdSource;

/**
 * The QueryIdSource allows the Entry id's to be retrieved from the result of a query.
 */
public abstract class AbstractQueryIdSource implements IIdSource
{
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * The count query's integer result is read at index zero as the number of ids.
     */
    public int size() throws AustinException {
        return ((int[]) getCountQuery().execute(Int1DProcessor.inst()))[0];
    }

    public int[] getIds(int start, int end) throws AustinException {
        if (start < 0)
            throw new IndexOutOfBoundsException("[start: " + start + " end: " + end + "]");
        if (end < start)
            throw new  IllegalArgumentException("end must be > start [start: " + start + " end:" + end + "]");
        // The query itself applies the range through getRangeQuery, so only the requested slice of
        // ids is returned.
        return (int[]) getQuery().getRangeQuery(start, end).execute(Int1DProcessor.inst());
    }

    public int[] getIds() throws AustinException {
    	return getIds(0, size());
    }

    abstract public IQuery getCountQuery();
    abstract public IQuery getQuery();
}
