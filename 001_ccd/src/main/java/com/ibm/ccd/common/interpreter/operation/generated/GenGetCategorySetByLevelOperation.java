/*
 * Exposes ScriptOperationsCategory.getCategorySetByLevel as a script operation taking a tree, an
 * Integer level and an optional read-only flag. _init keeps the argument operations, and _invoke
 * evaluates them into typed values. execute fetches the database context from the shared map and
 * forwards everything. getJava emits a matching call to execute so that emitted code behaves like
 * the interpreted path.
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

public class GenGetCategorySetByLevelOperation extends COperation {

    private static Logger logger =  Logger.getLogger(GenGetCategorySetByLevelOperation.class.getName());

    /* container categorytree  */
    protected IOperation m_iopCtr = null;
    /* int level  */
    protected IOperation m_iopLevel = null;
    /* boolean readonly access */
    protected IOperation m_iopBReadOnly = null;

    /**
     * Index 0 is the tree and index 1 the level. Index 2, the flag, is read only when the list has
     * more than two entries.
     */
    protected void _init( ArrayList args ) throws AustinException {
        this.m_iopCtr = (IOperation) args.get(0);
        this.m_iopLevel = (IOperation) args.get(1);
        // For a list of size 2 the flag operation stays null. _invoke then passes a null Boolean
        // and evaluates nothing for it.
        if (args.size() >2 ) {
            this.m_iopBReadOnly = (IOperation) args.get(2);
        }
    }
    protected Object _invoke( HashMap hmContext ) throws AustinException {
        ICategoryTree ctr = (this.m_iopCtr != null) ? ( (ICategoryTree) this.m_iopCtr.invoke( hmContext ) ) : null;
        // The level must evaluate to an Integer. A Long or a String fails this cast with
        // ClassCastException.
        Integer level = (this.m_iopLevel != null) ? ( (Integer) this.m_iopLevel.invoke( hmContext ) ) : null;
        Boolean bReadOnly = (this.m_iopBReadOnly != null) ? ( (Boolean) this.m_iopBReadOnly.invoke( hmContext ) ) : null;
        return execute( hmContext ,ctr , level , bReadOnly );
    }

    public static Object execute( HashMap hmContext, 
				ICategoryTree ctr , 
				Integer level , 
				Boolean bReadOnly ) 
			throws AustinException {
        // Null if the map has no entry under this key. The delegate receives it as is.
        AustinContext ctx = (AustinContext) hmContext.get( ScriptContextEnum.CTX_ENUM.db );
        return ScriptOperationsCategory.getCategorySetByLevel( hmContext , ctr , level , bReadOnly , ctx );
    }


    public String getReturnType() {
        return null;
    }
    /**
     * Omitted operands print as "null". For example, with no flag the text ends "(Integer)
     * <level>, (Boolean) null)".
     */
    public String getJava() {
        String ctr = (this.m_iopCtr == null ) ? "null" : this.m_iopCtr.getJava();
        String level = (this.m_iopLevel == null ) ? "null" : this.m_iopLevel.getJava();
        String bReadOnly = (this.m_iopBReadOnly == null ) ? "null" : this.m_iopBReadOnly.getJava();
        StringBuffer sb = new StringBuffer( );
        sb.append( "GenGetCategorySetByLevelOperation.execute(hmContext" + 
		" , " + "(com.ibm.ccd.content.interfaces.ICategoryTree) " + ctr + 
		", " + "(Integer) " + level + 
		", " + "(Boolean) " + bReadOnly + ")" );
        return sb.toString();
    }
    public HashSet getImports() {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.content.interfaces.ICategoryTree");
        return hs;
    }
}
