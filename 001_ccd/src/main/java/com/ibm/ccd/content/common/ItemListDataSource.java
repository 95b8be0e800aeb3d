/*
 * Serves items directly from the list given to the constructor; the superclass still builds a
 * static selection of their ids, but this class reads only the list.
 */
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.Iterator;
import java.util.List;

/**
 * A class to handle when a ItemList is the linear data source
 */

public class ItemListDataSource extends ItemDataSource {

	public static final String copyright =
        "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
	/**
	 * Constructor takes a list of items.
	 */
	public ItemListDataSource(AustinContext ctx, ICatalog ctg, List items) {
		super(ctx, ctg, items);
	}
    
    public Iterator getItemIterator(ICatalog ctg, int start, int end) throws AustinException {
        // The catalog argument is ignored; subList takes start inclusive and end exclusive and
        // throws IndexOutOfBoundsException for an invalid range.
        return itemsList.subList(start, end).iterator();
    }
    
    public Object get (int i) throws AustinException
    {
    	return itemsList.get(i);
    }
    public int size() throws AustinException {
        // The count comes from the list, not from the id source.
        return itemsList.size();
    }    
}
