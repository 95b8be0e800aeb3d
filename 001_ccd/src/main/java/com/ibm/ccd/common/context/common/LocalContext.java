/*
 * Keeps name-to-value entries for one page at a time. setPage clears all entries only when the
 * page number differs from the current one, so repeated calls for the same page keep them.
 * cleanUpPage drops every entry and resets the page to -1, its starting value. initContext ignores
 * its context.
 */
package com.ibm.ccd.common.context.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.ILocalContext;

import java.util.HashMap;

/**
 * Stores page specific values in a HashMap structure.
 * The values are cleared when the page changes.
 * (common.context.LocalContext)
 */
public class LocalContext implements ILocalContext {
    public static final String copyright = "Licensed Material - Property of Examplesoft " +
            ", 5724-I68. Copyright Examplesoft 2000, 2007 - All Rights Reserved. US Government Users Restricted" +
            " Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

    private final static String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/context/common/LocalContext.java#1 $";
    private final static String cvsTagName = "$Name$";

    protected HashMap m_hm = new HashMap();
    protected int m_page = -1;

    public LocalContext() {
    }
	
    public void initContext(AustinContext ctx) {
    }

    /**
     * Example: after setPage(3), values added with put survive a second setPage(3) but are cleared
     * by setPage(4).
     */
    public void setPage(int page) {
        if (page != m_page) {
            m_hm.clear();
            m_page = page;
        } 
    }

    public int getPage() {
        return m_page;
    }

    public Object get(String sName) {
        return m_hm.get(sName);
    }
    public void put(String sName, Object o) {
        m_hm.put(sName, o);
    }
    public void cleanUpPage() {
        m_page = -1;
        m_hm.clear();
    }
    public void remove(String sName) {
        m_hm.remove(sName);
    }

}
