/*
 * Exposes ScriptOperationsCategory.getCategorySetByPrimaryKey as a script operation taking a tree,
 * a String key and an optional read-only flag. _invoke evaluates the stored operands in order, and
 * the static execute reads the database context from the same map and delegates. getJava writes
 * equivalent source that calls execute directly.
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

public class GenGetCategorySetByPrimaryKeyOperation extends COperation {

    private static Logger logger =  Logger.getLogger(GenGetCategorySetByPrimaryKeyOperation.class.getName());

    /* container categorytree  */
    protected IOperation m_iopCtr = null;
    /* String primary key  */
    protected IOperation m_iopPrimaryKey = null;
    /* boolean readonly access */
    protected IOperation m_iopBReadOnly = null;

    /**
     * The tree and key are required at indexes 0 and 1. The flag at index 2 is optional and
     * otherwise stays null.
     */
    protected void _init( ArrayList args ) throws AustinException {
        this.m_iopCtr = (IOperation) args.get(0);
        this.m_iopPrimaryKey = (IOperation) args.get(1);
        // A list of exactly two arguments skips this branch, so execute later receives a null
        // bReadOnly.
        if (args.size() >2 ) {
            this.m_iopBReadOnly = (IOperation) args.get(2);
        }
    }
    /**
     * Operands are evaluated tree, key, flag. A key operand returning a non-String throws
     * ClassCastException here.
     */
    protected Object _invoke( HashMap hmContext ) throws AustinException {
        ICategoryTree ctr = (this.m_iopCtr != null) ? ( (ICategoryTree) this.m_iopCtr.invoke( hmContext ) ) : null;
        String primaryKey = (this.m_iopPrimaryKey != null) ? ( (String) this.m_iopPrimaryKey.invoke( hmContext ) ) : null;
        Boolean bReadOnly = (this.m_iopBReadOnly != null) ? ( (Boolean) this.m_iopBReadOnly.invoke( hmContext ) ) : null;
        return execute( hmContext ,ctr , primaryKey , bReadOnly );
    }

    public static Object execute( HashMap hmContext, 
				ICategoryTree ctr , 
				String primaryKey , 
				Boolean bReadOnly ) 
			throws AustinException {
        // Taken from the caller's map under the db key, and null when absent.
        AustinContext ctx = (AustinContext) hmContext.get( ScriptContextEnum.CTX_ENUM.db );
        return ScriptOperationsCategory.getCategorySetByPrimaryKey( hmContext , ctr , primaryKey , bReadOnly , ctx );
    }


    public String getReturnType() {
        return null;
    }
    /**
     * Each operand contributes its own getJava text, or "null" when unset. The explicit casts let
     * a null literal select the String and Boolean parameters.
     */
    public String getJava() {
        String ctr = (this.m_iopCtr == null ) ? "null" : this.m_iopCtr.getJava();
        String primaryKey = (this.m_iopPrimaryKey == null ) ? "null" : this.m_iopPrimaryKey.getJava();
        String bReadOnly = (this.m_iopBReadOnly == null ) ? "null" : this.m_iopBReadOnly.getJava();
        StringBuffer sb = new StringBuffer( );
        sb.append( "GenGetCategorySetByPrimaryKeyOperation.execute(hmContext" + 
		" , " + "(com.ibm.ccd.content.interfaces.ICategoryTree) " + ctr + 
		", " + "(String) " + primaryKey + 
		", " + "(Boolean) " + bReadOnly + ")" );
        return sb.toString();
    }
    public HashSet getImports() {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.content.interfaces.ICategoryTree");
        return hs;
    }
}
