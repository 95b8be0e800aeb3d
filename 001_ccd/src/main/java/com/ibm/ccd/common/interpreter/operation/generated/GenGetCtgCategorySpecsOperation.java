/*
 * Fetches the category specs for a catalog. _invoke evaluates the single catalog child, and
 * execute forwards that catalog, with the AustinContext from the context map, to
 * ScriptOperationsCatalog.getCtgCategorySpecs. getJava emits the equivalent execute call with the
 * argument cast to ICatalog by its fully qualified name.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetCtgCategorySpecsOperation extends COperation {

    private static Logger logger = Logger.getLogger(GenGetCtgCategorySpecsOperation.class.getName());


    protected IOperation m_iopCtg         = null;


    /**
     * The list must not be empty, since get(0) throws otherwise.
     */
    protected void _init(ArrayList al) throws AustinException {

        m_iopCtg         = (IOperation)al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {

        ICatalog ctg = null;


        // A null child leaves the catalog null, and that null is forwarded to getCtgCategorySpecs
        // unchanged.
        if ( m_iopCtg != null ) {
            ctg= (ICatalog)(m_iopCtg.invoke(hmContext));
        }


    	return execute( hmContext , ctg );

    }

	// gets the category specs applicable to the given catalog
    public static Object execute(HashMap hmContext , ICatalog ctg) 
    	throws AustinException {
    	AustinContext ctx = (AustinContext)(hmContext.get(ScriptContextEnum.CTX_ENUM.db));
    	return ScriptOperationsCatalog.getCtgCategorySpecs
    		(hmContext,ctg,ctx);
    }


    /**
     * No type name is reported for this operation.
     */
    public String getReturnType() {
        return null;
    }


    public String getJava() {

        String ctg = (m_iopCtg == null) ? "null" : m_iopCtg.getJava();


        StringBuffer sb = new StringBuffer();
        // Because the cast names ICatalog in full, the generated text needs no import for it.
        sb.append(("GenGetCtgCategorySpecsOperation.execute(hmContext , (" + "com.ibm.ccd.content.interfaces.ICatalog"+") " + ctg+")"));
        return sb.toString();
    }

    public HashSet getImports() {

		// Nothing is added beyond the parent's imports, which the fully qualified cast above
		// allows.
		HashSet hs = super.getImports();

		return hs;
    }

}
