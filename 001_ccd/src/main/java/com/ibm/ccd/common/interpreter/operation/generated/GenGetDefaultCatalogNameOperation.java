/*
 * Returns the default catalog name for the catalog already held in the script context, with no
 * operands of its own. The static execute reads the catalog from the context map and passes both
 * the map and the catalog to ScriptOperationsCatalog. _invoke and the Java emitted by getJava both
 * end in that execute, so the lookup is the same whether interpreted or generated.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetDefaultCatalogNameOperation extends COperation {

    private static Logger logger = Logger.getLogger(GenGetDefaultCatalogNameOperation.class.getName());


    // --------------- Variables -----------------------------------------------------------------
    



    // --------------- Init methods --------------------------------------------------------------

    @Override
    protected void _init(ArrayList p_alArgs) throws AustinException {
        // no need to initialize anything
    }


    // --------------- invoke methods ------------------------------------------------------------

    @Override
    protected Object _invoke(HashMap p_hmctx) throws AustinException {
        return GenGetDefaultCatalogNameOperation.execute(p_hmctx);
    }

    /**
     * Static entry point, used by _invoke and by the generated Java code.
     */
    public static Object execute(HashMap p_hmctx ) throws AustinException {
        // The key is the db field of ScriptContextEnum.CTG_ENUM. HashMap.get yields null when the
        // key is absent, so a null catalog is passed on; a value of another type fails the cast.
        ICatalog ctg = (ICatalog)p_hmctx.get(ScriptContextEnum.CTG_ENUM.db);
        return ScriptOperationsCatalog.getDefaultCatalogName(p_hmctx, ctg);
    }

    public String getReturnType() {
        return null;
    }
    /**
     * This method should return the java code needed.
     */
    public String getJava() {
        // Yields "GenGetDefaultCatalogNameOperation.execute(hmContext )"; the emitted code relies
        // on a HashMap named hmContext holding the same catalog entry.
        StringBuffer l_sbBuf = new StringBuffer();
        l_sbBuf.append(new StringBuffer()
            .append("GenGetDefaultCatalogNameOperation.execute(hmContext ")
            .append(")")
            .toString());
        return l_sbBuf.toString();
    }

    public HashSet getImports() {
        // No imports are added beyond those of the superclass.
        HashSet l_hsRc = super.getImports();

        return l_hsRc;
    }
}
