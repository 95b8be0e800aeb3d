/*
 * Declares a parameterized executable step. It names the parameters it requires and adds,
 * describes itself for a context, runs against a parameter map with a boolean outcome or an
 * AustinException, and exposes a return value, a progress figure and _kill.
 */
package com.ibm.ccd.common.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

import java.util.HashMap;

public interface IExecutable {
    public static final String copyright =
        "Licensed Material - Property of IBM , 5724-I68. "
            + "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication "
            + "or disclosure restricted by GSA ADP Schedule Contract "
            + "with IBM Corp.";
            
    public String[] getAddedParams();
    public String[] getRequiredParams();
    public String getDescription(AustinContext ctx);
    public boolean execute(AustinContext ctx, HashMap hParams) throws AustinException;
    public String getReturnValue();
    public int getProgress();
    public boolean _kill();
}
