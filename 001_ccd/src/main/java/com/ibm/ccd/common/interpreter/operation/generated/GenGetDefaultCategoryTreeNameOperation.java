/*
 * Returns the default category tree name for the category tree already held in the script context,
 * taking no operands. The static execute looks up the tree in the context map and hands the map
 * and the tree to ScriptOperationsCategory. _invoke calls execute directly, and getJava emits a
 * call to it, so the interpreted and generated paths share one lookup.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetDefaultCategoryTreeNameOperation extends COperation {

    private static Logger logger = Logger.getLogger(GenGetDefaultCategoryTreeNameOperation.class.getName());


    // --------------- Variables -----------------------------------------------------------------
    



    // --------------- Init methods --------------------------------------------------------------

    @Override
    protected void _init(ArrayList p_alArgs) throws AustinException {
        // no need to initialize anything
    }


    // --------------- invoke methods ------------------------------------------------------------

    @Override
    protected Object _invoke(HashMap p_hmctx) throws AustinException {
        return GenGetDefaultCategoryTreeNameOperation.execute(p_hmctx);
    }

    /**
     * Static entry point, used by _invoke and by the generated Java code.
     */
    public static Object execute(HashMap p_hmctx ) throws AustinException {
        // The key is the db field of ScriptContextEnum.CTR_ENUM; an absent key gives null, which
        // is passed on, and a value that is not an ICategoryTree fails the cast.
        ICategoryTree ctr = (ICategoryTree)p_hmctx.get(ScriptContextEnum.CTR_ENUM.db);
        return ScriptOperationsCategory.getDefaultCategoryTreeName(p_hmctx, ctr);
    }

    public String getReturnType() {
        return null;
    }
    /**
     * This method should return the java code needed.
     */
    public String getJava() {
        // Yields "GenGetDefaultCategoryTreeNameOperation.execute(hmContext )", so the emitted code
        // needs a HashMap named hmContext carrying the tree under that key.
        StringBuffer l_sbBuf = new StringBuffer();
        l_sbBuf.append(new StringBuffer()
            .append("GenGetDefaultCategoryTreeNameOperation.execute(hmContext ")
            .append(")")
            .toString());
        return l_sbBuf.toString();
    }

    public HashSet getImports() {
        // Nothing is added to the superclass's import set.
        HashSet l_hsRc = super.getImports();

        return l_hsRc;
    }
}
