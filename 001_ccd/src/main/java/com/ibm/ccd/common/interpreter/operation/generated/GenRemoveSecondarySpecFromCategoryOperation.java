/*
 * Detaches a named secondary spec from a category by delegating to ScriptOperationsCategory, with
 * a database context taken from the shared context map. _init records the category and name child
 * operations. _invoke evaluates them in that order, casts them to ICategory and String, and calls
 * the static execute. getJava emits the same static call as Java source, so both paths end in one
 * method.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCategory;
import com.ibm.ccd.content.interfaces.ICategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenRemoveSecondarySpecFromCategoryOperation extends COperation {
    private static Logger logger = Logger.getLogger( GenRemoveSecondarySpecFromCategoryOperation.class.getName() );
    protected IOperation m_iopCategory = null;
    protected IOperation m_iopSSpecName = null;
    
    //******************************************************************************
    // Common Operation Behavior
    //******************************************************************************

    protected void _init( ArrayList args ) throws AustinException {
        // args needs at least two elements; a null element is passed on as a null argument instead
        // of failing here.
        m_iopCategory = (IOperation)args.get( 0 );
        m_iopSSpecName = (IOperation)args.get( 1 );
    }
    protected Object _invoke( HashMap hmContext ) throws AustinException {
        // A child that yields something other than an ICategory, or a name that is not a String,
        // throws ClassCastException before execute runs.
        ICategory category      =       (   m_iopCategory != null  )? (ICategory)m_iopCategory.invoke( hmContext )  : null;
        String         sSpecName    =       (   m_iopSSpecName != null  )? (String)m_iopSSpecName.invoke( hmContext )  : null;
        return execute( hmContext , category, sSpecName );
    }
    //******************************************************************************
    // GenRemoveSecondarySpecFromCategoryOperation Specific
    //******************************************************************************
    public static Object execute( HashMap hmContext , ICategory category, String sSpecName ) throws AustinException {
        // The AustinContext must be stored in hmContext under CTX_ENUM.db; the whole map is also
        // forwarded, so the callee sees both.
        AustinContext ctx = (AustinContext)hmContext.get( ScriptContextEnum.CTX_ENUM.db );
        // The callee's return value becomes the operation's result, even though getReturnType
        // reports null.
        return ScriptOperationsCategory.removeSecondarySpecFromCategory(hmContext, category, sSpecName, ctx);
    }

    public String getReturnType() {
        return null;
    }

    public String getJava() {
        String category        =       (   m_iopCategory == null  )? "null"  : m_iopCategory.getJava();
        String sSpecName       =       (   m_iopSSpecName == null  )? "null"  : m_iopSSpecName.getJava();
        
        
        StringBuffer sb = new StringBuffer();
        // The cast names ICategory with its full package, so the emitted call does not depend on
        // an ICategory import; getImports adds none.
        sb.append( "GenRemoveSecondarySpecFromCategoryOperation.execute(hmContext , (com.ibm.ccd.content.interfaces.ICategory) " + category + ", (String) " + sSpecName + ")" );
        return sb.toString();
    }

    public HashSet getImports() {
        HashSet hs = super.getImports();
        return hs;
    }


}
