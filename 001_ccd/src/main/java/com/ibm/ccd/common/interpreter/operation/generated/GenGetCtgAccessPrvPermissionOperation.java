/*
 * Script operation that evaluates two child operations, an ICtgAccessPrv and a name string, and
 * passes them, with the AustinContext taken from the context map, to
 * ScriptOperationsCtgaccprv.getCtgAccessPrvPermission. _init stores the children from the argument
 * list, and _invoke evaluates them against the context before calling the static execute. getJava
 * builds Java source text that calls that same execute, so generated code and interpreted runs
 * reach the permission lookup through one method.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCtgaccprv;
import com.ibm.ccd.content.interfaces.ICtgAccessPrv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetCtgAccessPrvPermissionOperation extends COperation {

    private static Logger logger = Logger.getLogger(GenGetCtgAccessPrvPermissionOperation.class.getName());


    protected IOperation m_iopCap         = null;
    protected IOperation m_iopAcName      = null;


    /**
     * The list must hold at least two entries: al.get throws IndexOutOfBoundsException for a
     * shorter list, because neither index is size-checked here.
     */
    protected void _init(ArrayList al) throws AustinException {

        m_iopCap         = (IOperation)al.get(0);
        m_iopAcName      = (IOperation)al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {

        ICtgAccessPrv cap = null;
        String acName = null;


        // A null child leaves its argument null, and execute still runs and forwards the null.
        if ( m_iopCap != null ) {
            cap= (ICtgAccessPrv)(m_iopCap.invoke(hmContext));
        }

        if ( m_iopAcName != null ) {
            acName= (String)(m_iopAcName.invoke(hmContext));
        }


    	return execute( hmContext , cap , acName );

    }


    // returns the permission value of the given access privilege for the named access
    public static Object execute(HashMap hmContext , ICtgAccessPrv cap , String acName) 
		throws AustinException {
			// The context is read from the map under the CTX_ENUM.db key; if that entry is absent,
			// a null context is passed on.
			AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        	return ScriptOperationsCtgaccprv.getCtgAccessPrvPermission(hmContext, cap, acName, ctx);
	}


    /**
     * The type name comes from an empty String instance, so this yields "java.lang.String".
     */
    public String getReturnType() {
		return (new java.lang.String()).getClass().getName();
    }


    public String getJava() {

        String cap = (m_iopCap == null) ? "null" : m_iopCap.getJava();
        String acName = (m_iopAcName == null) ? "null" : m_iopAcName.getJava();


        StringBuffer sb = new StringBuffer();
        // Each argument is cast in the emitted text. For example, children rendering as cap and
        // "a" give execute(hmContext , (ICtgAccessPrv) cap, (String) "a"), and an absent child
        // renders as the literal null.
        sb.append(("GenGetCtgAccessPrvPermissionOperation.execute(hmContext , (" + "ICtgAccessPrv"+") " + cap + ", (" + "String"+") " + acName+")"));
        return sb.toString();
    }

    public HashSet getImports() {

		// Wildcard imports are added to the parent's set so the emitted source can resolve the
		// unqualified ICtgAccessPrv name.
		HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.content.interfaces.*");
        hs.add("com.ibm.ccd.element.interfaces.*");
        hs.add("com.ibm.ccd.element.common.*");
        hs.add("com.ibm.ccd.common.util.*");
		return hs;
    }

}
