/*
 * Declares a workflow node. init receives a parameter map, requiredParams and paramsAdded return
 * parameter names, desc returns text, and executeNode runs the node and reports success as a
 * boolean or throws.
 */
package com.ibm.ccd.common.util;

import java.util.HashMap;

public interface IWorkFlowNode {
    public static final String copyright =
        "Licensed Material - Property of IBM , 5724-I68. "
            + "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication "
            + "or disclosure restricted by GSA ADP Schedule Contract "
            + "with IBM Corp.";
            
    public void init(HashMap hm);
    public String[] requiredParams();
    public String[] paramsAdded();
    public String desc();
    public boolean executeNode() throws Exception ;
}
