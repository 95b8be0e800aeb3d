/*
 * A view of a DB context's state returned by IDBContext.stateView(); beyond initContext it
 * requires only toString, which DummyDBContext fills with a fixed label.
 */
package com.ibm.ccd.common.context.interfaces;

public interface IDBContextStateView extends IManager {

    public static final String copyright =
            "Licensed Material - Property of Example , 5724-I68. "
                    + "Copyright Example Corp. 2000, 2007 - All Rights Reserved. "
                    + "US Government Users Restricted Rights - Use, duplication or disclosure "
                    + "restricted by GSA ADP Schedule Contract with Example Corp.";

    public String toString();
}
