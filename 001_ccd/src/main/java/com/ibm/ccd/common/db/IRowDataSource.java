/*
 * Indexed access to rows as Object arrays. orderBy, searchFor and setFetchSize return nothing and
 * declare no exceptions, so their effects show only in later get or size calls, which may throw
 * AustinException.
 */
package com.ibm.ccd.common.db;

import com.ibm.ccd.common.error.AustinException;

public interface IRowDataSource {
    public final static String copyright = "Licensed Material - Property of Example Systems , 5724-I68. Copyright Example Systems 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Systems.";

    public Object[] get(int index) throws AustinException;
    
    public void orderBy(int column, boolean ascending);
    
    public void searchFor(String searchColumn, boolean negateSearchFunction, 
                          int searchFunction, String searchString);
    
    public void setFetchSize(int size);
    
    public int size() throws AustinException;
}
