/*
 * Returns the current category. execute reads a category tree and a category id string from the
 * context map and, when both are usable, asks the tree for that category.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.interfaces.ICategoryTree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetCurrentLocationOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenGetCurrentLocationOperation.class.getName());

    protected void _init(ArrayList al)  throws AustinException {
    }

    protected Object _invoke(HashMap hmContext)  throws AustinException {
        return execute(hmContext);
    }

    public static Object execute(HashMap hmContext)  throws AustinException {
        ICategoryTree ctr = (ICategoryTree)hmContext.get(ScriptContextEnum.CURRENT_LOCATION_TREE_ENUM.db);
        String catId = (String)hmContext.get(ScriptContextEnum.CURRENT_LOCATION_ENUM.db);

        // All three checks must pass. For example, catId "42" with a tree present yields
        // ctr.getCategory(42), while a null id, the string "-1" or a missing tree returns null.
        if((catId != null) && (!"-1".equals(catId)) && (ctr != null)) {
            // A non-numeric id makes parseInt throw NumberFormatException, which is not wrapped in
            // an AustinException.
            return ctr.getCategory(Integer.parseInt(catId));
        }
      
        return null;
    }

    public String getReturnType() {
        return null;
    }

    public String getJava() {
        StringBuffer sb = new StringBuffer();
        sb.append("GenGetCurrentLocationOperation.execute(hmContext )");
        return sb.toString();
    }

    public HashSet getImports() {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.content.interfaces.ICategoryTree");
        hs.add("com.ibm.ccd.content.interfaces.ICategory");
        return hs;
    }

}
