/*
 * String-keyed object store with get, put and remove, plus a current page number that the existing
 * comments mark as held in the local cache only; cleanUpPage is the page-level clean-up hook.
 */
package com.ibm.ccd.common.context.interfaces;

public interface ILocalContext extends IManager {

    public static final String copyright =
            "Licensed Material - Property of Example , 5724-I68. "
                    + "Copyright Example Corp. 2000, 2007 - All Rights Reserved. "
                    + "US Government Users Restricted Rights - Use, duplication or disclosure "
                    + "restricted by GSA ADP Schedule Contract with Example Corp.";

    /* local cache only */
    public void setPage(int page);

    /* local cache only */
    public int getPage();

    public Object get(String key);

    public void put(String key, Object obj);

    public void cleanUpPage();

    public void remove(String name);

}
