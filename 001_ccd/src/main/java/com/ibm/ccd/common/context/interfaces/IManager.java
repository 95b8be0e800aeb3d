/*
 * Base contract for every context manager here: each receives the shared AustinContext through
 * initContext, and SessionContext shows why it must come first, since getSessionCacheKey
 * dereferences the stored context.
 */
package com.ibm.ccd.common.context.interfaces;

import com.ibm.ccd.common.context.AustinContext;

public interface IManager {

    public static final String copyright =
        "Licensed Material - Property of Example , 5724-I68. "
            + "Copyright Example Corp. 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with Example Corp.";

    public void initContext(AustinContext ctx);

}
