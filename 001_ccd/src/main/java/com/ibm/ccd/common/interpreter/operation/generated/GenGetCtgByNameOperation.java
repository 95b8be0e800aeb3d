/*
 * Looks up a catalog by name for the script interpreter. _invoke evaluates the optional name and
 * read-only children. execute then takes the AustinContext and the current catalog from the
 * context map and passes them all to ScriptOperationsCatalog.getCtgByName. getJava renders the
 * same execute call as Java source text, with a cast around each argument.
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

/**
 * gets a catalog based on the catalog's name
 * 
 * the catalog can optionally be requested read-only
 * 
 */
public class GenGetCtgByNameOperation extends COperation {

    private static Logger logger = Logger.getLogger(GenGetCtgByNameOperation.class.getName());


    protected IOperation m_iopSCtgName	= null;
    protected IOperation m_iopBReadOnly	= null;

    /**
     * Both arguments are optional: the size checks leave a missing one null, so an empty list is
     * accepted.
     */
    protected void _init(ArrayList al) throws AustinException {

    	if (al.size() > 0) {
    		m_iopSCtgName		= (IOperation)al.get(0);
    	}
    	if (al.size() > 1) {
    		m_iopBReadOnly		= (IOperation)al.get(1);
		}	
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {

        String sCtgName = null;
        Boolean bReadOnly = null;
    	
        if ( m_iopSCtgName != null ) {
            sCtgName = (String)m_iopSCtgName.invoke(hmContext);
        }
        // A missing read-only child passes a null Boolean rather than false, which leaves the
        // choice of default to getCtgByName.
        if ( m_iopBReadOnly != null ) {
            bReadOnly = (Boolean)m_iopBReadOnly.invoke(hmContext);
        }

    	return execute(hmContext,sCtgName,bReadOnly);

    }

    public static Object execute(HashMap hmContext , String sCtgName , Boolean bReadOnly) throws AustinException {
    	AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		// The catalog currently set in the context, under the CTG_ENUM.db key, is passed alongside
		// the name; it is null when unset.
		ICatalog ctg = (ICatalog)hmContext.get(ScriptContextEnum.CTG_ENUM.db);
        return ScriptOperationsCatalog.getCtgByName
    		(hmContext,sCtgName,bReadOnly,ctx,ctg);
    }

    /**
     * No type name is reported for this operation.
     */
    public String getReturnType() {
        return null;
    }

    public String getJava() {

        // An absent child prints as "null", so the generated call always has two arguments. For
        // example, a name child rendering "\"Cat\"" with no read-only child gives
        // execute(hmContext , (String) "Cat", (Boolean) null).
        String sCtgName = (m_iopSCtgName == null) ? "null" : m_iopSCtgName.getJava();
		String bReadOnly = (m_iopBReadOnly == null) ? "null" : m_iopBReadOnly.getJava();

        StringBuffer sb = new StringBuffer();
        sb.append(("GenGetCtgByNameOperation.execute(hmContext , (" + "String"+") " + sCtgName
        		+ ", (" + "Boolean"+") " + bReadOnly +")"));
        return sb.toString();
    }

    public HashSet getImports() {

		// Only ICatalog is added, for the generated code that uses this operation.
		HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.content.interfaces.ICatalog");
		return hs;
    }

}
