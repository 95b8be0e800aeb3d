/*
 * Produces a horizontal bar rendering from a bar width, a bar height and two script maps,
 * delegating the drawing to ScriptOperationsReport. _init stores four child operations in fixed
 * positions. _invoke evaluates them in that order and passes them to the static execute. getJava
 * emits the same call as Java source. getReturnType names String, the only operation in this group
 * that reports a concrete result type.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenRenderHorizontalBarsOperation extends COperation {
    private static Logger logger = Logger.getLogger( GenRenderHorizontalBarsOperation.class.getName() );
    protected IOperation m_iopBarWidth = null;
    protected IOperation m_iopBarHeight = null;
    protected IOperation m_iopHmLengths = null;
    protected IOperation m_iopHmLabels = null;
    
    //******************************************************************************
    // Common Operation Behavior
    //******************************************************************************

    protected void _init( ArrayList args ) throws AustinException {
        // Positions are fixed: 0 width, 1 height, 2 lengths map, 3 labels map; args needs at least
        // four elements or get throws IndexOutOfBoundsException.
        m_iopBarWidth = (IOperation)args.get( 0 );
        m_iopBarHeight = (IOperation)args.get( 1 );
        m_iopHmLengths = (IOperation)args.get( 2 );
        m_iopHmLabels = (IOperation)args.get( 3 );
    }
    protected Object _invoke( HashMap hmContext ) throws AustinException {
        // Width is evaluated first and labels last; each cast throws ClassCastException if a child
        // yields another type, and a null child gives a null argument.
        Integer     barWidth    =       (   m_iopBarWidth != null  )? (Integer)m_iopBarWidth.invoke( hmContext )  : null;
        Integer     barHeight   =       (   m_iopBarHeight != null  )? (Integer)m_iopBarHeight.invoke( hmContext )  : null;
        HashMap     hmLengths   =       (   m_iopHmLengths != null  )? (HashMap)m_iopHmLengths.invoke( hmContext )  : null;
        HashMap     hmLabels    =       (   m_iopHmLabels != null  )? (HashMap)m_iopHmLabels.invoke( hmContext )  : null;
        return execute( hmContext , barWidth, barHeight, hmLengths, hmLabels );
    }
    //******************************************************************************
    // GenRenderHorizontalBarsOperation Specific
    //******************************************************************************
    public static Object execute( HashMap hmContext , Integer barWidth, Integer barHeight, HashMap hmLengths, HashMap hmLabels ) throws AustinException {
        // Arguments are forwarded in the same order, and the callee's result is returned
        // unchanged.
        return ScriptOperationsReport.renderHorizontalBars(hmContext , barWidth, barHeight, hmLengths, hmLabels);
    }

    public String getReturnType() {
        // The declared type is reported as a fully qualified class name string.
        return "java.lang.String";
    }

    public String getJava() {
        String barWidth     =       (   m_iopBarWidth == null  )? "null"  : m_iopBarWidth.getJava();
        String barHeight    =       (   m_iopBarHeight == null  )? "null"  : m_iopBarHeight.getJava();
        String hmLengths    =       (   m_iopHmLengths == null  )? "null"  : m_iopHmLengths.getJava();
        String hmLabels     =       (   m_iopHmLabels == null  )? "null"  : m_iopHmLabels.getJava();
        
        
        StringBuffer sb = new StringBuffer();
        // For children a, b, c and d this gives
        // "GenRenderHorizontalBarsOperation.execute(hmContext , (Integer) a, (Integer) b,
        // (HashMap) c, (HashMap) d)".
        sb.append( "GenRenderHorizontalBarsOperation.execute(hmContext , (Integer) " + barWidth + ", (Integer) " + barHeight + ", (HashMap) " + hmLengths + ", (HashMap) " + hmLabels + ")" );
        return sb.toString();
    }

    public HashSet getImports() {
        HashSet hs = super.getImports();
            // These two imports are added to the superclass set returned for the emitted code; the
            // set is extended in place and returned.
            hs.add( "com.ibm.ccd.common.util.StringUtils" );
            hs.add( "com.ibm.ccd.common.jspTools.HTMLBarChart" );
        return hs;
    }


}
