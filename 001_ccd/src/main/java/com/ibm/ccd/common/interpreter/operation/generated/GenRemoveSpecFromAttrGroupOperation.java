/*
 * Detaches a spec from an attribute group through ScriptOperationsAttr_group. The database context
 * is read from the context map. _init takes the group and spec child operations. _invoke evaluates
 * them in that order, casts them, and calls the static execute. getJava writes the same call as
 * Java text. getImports extends the superclass import set for that emitted text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsAttr_group;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenRemoveSpecFromAttrGroupOperation extends COperation {
    private static Logger logger = Logger.getLogger( GenRemoveSpecFromAttrGroupOperation.class.getName() );
    protected IOperation m_iopAttrGroup = null;
    protected IOperation m_iopSpec = null;
    
    //******************************************************************************
    // Common Operation Behavior
    //******************************************************************************

    protected void _init( ArrayList args ) throws AustinException {
        // args needs at least two elements; either may be null, and that null reaches execute
        // unchanged.
        m_iopAttrGroup = (IOperation)args.get( 0 );
        m_iopSpec = (IOperation)args.get( 1 );
    }
    protected Object _invoke( HashMap hmContext ) throws AustinException {
        // A child result of the wrong type throws ClassCastException here, before any context
        // lookup.
        IAttrGroup attrGroup  =       (   m_iopAttrGroup != null  )? (IAttrGroup)m_iopAttrGroup.invoke( hmContext )  : null;
        ISpec         spec       =       (   m_iopSpec != null  )? (ISpec)m_iopSpec.invoke( hmContext )  : null;
        return execute( hmContext , attrGroup, spec );
    }
    //******************************************************************************
    // GenRemoveSpecFromAttrGroupOperation Specific
    //******************************************************************************
    public static Object execute( HashMap hmContext , IAttrGroup attrGroup, ISpec spec ) throws AustinException {
        // hmContext must carry an AustinContext under CTX_ENUM.db; anything else there throws
        // ClassCastException.
        AustinContext ctx = (AustinContext)hmContext.get( ScriptContextEnum.CTX_ENUM.db );
        // The callee's result is returned as is, although getReturnType reports null.
        return ScriptOperationsAttr_group.removeSpecFromAttrGroup(hmContext, attrGroup, spec, ctx);
    }

    public String getReturnType() {
        return null;
    }

    public String getJava() {
        String attrGroup     =       (   m_iopAttrGroup == null  )? "null"  : m_iopAttrGroup.getJava();
        String spec          =       (   m_iopSpec == null  )? "null"  : m_iopSpec.getJava();
        
        
        StringBuffer sb = new StringBuffer();
        // Both casts use fully qualified interface names, so the emitted call compiles without
        // importing IAttrGroup or ISpec.
        sb.append( "GenRemoveSpecFromAttrGroupOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.IAttrGroup) " + attrGroup + ", (com.ibm.ccd.element.interfaces.ISpec) " + spec + ")" );
        return sb.toString();
    }

    public HashSet getImports() {
        HashSet hs = super.getImports();
            // Adds a wildcard import line to the superclass's set for the emitted code; the set is
            // modified and returned, not copied.
            hs.add( "com.ibm.ccd.element.common.*" );
        return hs;
    }


}
