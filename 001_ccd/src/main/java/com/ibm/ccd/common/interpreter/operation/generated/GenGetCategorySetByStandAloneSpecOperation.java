/*
 * Exposes ScriptOperationsCategory.getCategorySetByStandAloneSpec as a script operation over a
 * category tree and a spec name. Operand results from _invoke flow into the static execute, which
 * adds the database context from the context map. getJava emits the same call as Java source.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetCategorySetByStandAloneSpecOperation extends COperation {

    private static Logger logger =  Logger.getLogger(GenGetCategorySetByStandAloneSpecOperation.class.getName());

    /* container categorytree  */
    protected IOperation m_iopCtr = null;
    /* String spec name  */
    protected IOperation m_iopSpecName = null;

    /**
     * Two positional arguments are required, and a shorter list throws IndexOutOfBoundsException.
     */
    protected void _init( ArrayList args ) throws AustinException {
        this.m_iopCtr = (IOperation) args.get(0);
        this.m_iopSpecName = (IOperation) args.get(1);
    }
    /**
     * The same context map is used for both operands and for execute. A spec name operand that
     * returns a non-String fails the cast.
     */
    protected Object _invoke( HashMap hmContext ) throws AustinException {
        ICategoryTree ctr = (this.m_iopCtr != null) ? ( (ICategoryTree) this.m_iopCtr.invoke( hmContext ) ) : null;
        String specName = (this.m_iopSpecName != null) ? ( (String) this.m_iopSpecName.invoke( hmContext ) ) : null;
        return execute( hmContext ,ctr , specName );
    }

    public static Object execute( HashMap hmContext, 
				ICategoryTree ctr , 
				String specName ) 
			throws AustinException {
        // ctx is null when the map stores nothing under this key.
        AustinContext ctx = (AustinContext) hmContext.get( ScriptContextEnum.CTX_ENUM.db );
        return ScriptOperationsCategory.getCategorySetByStandAloneSpec( hmContext , ctr , specName , ctx );
    }


    public String getReturnType() {
        return null;
    }
    /**
     * Unset operands appear as "null". For example, a missing spec name ends with "(String)
     * null)".
     */
    public String getJava() {
        String ctr = (this.m_iopCtr == null ) ? "null" : this.m_iopCtr.getJava();
        String specName = (this.m_iopSpecName == null ) ? "null" : this.m_iopSpecName.getJava();
        StringBuffer sb = new StringBuffer( );
        sb.append( "GenGetCategorySetByStandAloneSpecOperation.execute(hmContext" + 
		" , " + "(com.ibm.ccd.content.interfaces.ICategoryTree) " + ctr + 
		", " + "(String) " + specName + ")" );
        return sb.toString();
    }
    public HashSet getImports() {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.content.interfaces.ICategoryTree");
        return hs;
    }
}
