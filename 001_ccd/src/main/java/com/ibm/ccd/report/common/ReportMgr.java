/*
 * Turns stored report instance records into IReport objects, looked up by id, by name, by type or
 * all at once. Every lookup is scoped to the context's company id and ends in the two-argument
 * buildReport, which constructs a Report and returns null when its m_bValid flag is false.
 * initContext must run first, because the lookup methods read the company id from m_ctx.
 */
package com.ibm.ccd.report.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenDisDstMktDistribution;
import com.ibm.ccd.common.gendb.GenDisDstMktDistributionTable;
import com.ibm.ccd.common.gendb.GenRptRpiReportInstance;
import com.ibm.ccd.common.gendb.GenRptRpiReportInstanceTable;
import com.ibm.ccd.report.interfaces.IReport;
import com.ibm.ccd.report.interfaces.IReportMgr;

import java.util.ArrayList;

/**
 * @see IReportMgr
 * @class ReportMgr
 */
public class ReportMgr
    implements
        IReportMgr
{
    /** Austin Copyright */
    public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";

    /** Header line for SCM */
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/report/common/ReportMgr.java#1 $";

    /** Version for SCM */
    private static final String cvsTagName = "$Name:  $";

    // AustinContext
    protected AustinContext m_ctx;

    /**
     * @MethodInfo
     *     @mroles ( interface_implementation )
     *     @precond (none)
     *     @postcond (none)
     */
    public void initContext( AustinContext ctx )
    {
        // Until this is set, getReportById, getReportByName, getAllReports and getReportsByType
        // would throw NullPointerException when they call m_ctx.getCompanyId().
        m_ctx = ctx;
    }

    /**
     * @MethodInfo
     *     @mroles ( interface_implementation )
     *     @precond (none)
     *     @postcond (none)
     *
     * @see com.ibm.ccd.report.interfaces.IReportMgr#buildReport(com.ibm.ccd.common.gendb.GenRptRpiReportInstance, java.lang.String)
     */
    public IReport buildReport( GenRptRpiReportInstance genRpi,
            String sDestinationName )
            throws AustinException
    {
        Report report = new Report( m_ctx, genRpi, sDestinationName );
        // An invalid Report is discarded rather than returned, so every caller of buildReport must
        // handle null.
        if ( !report.m_bValid )
            return null;
        return report;
    }
   
    /**
     * @MethodInfo
     *     @mroles ( interface_implementation )
     *     @precond (none)
     *     @postcond (none)
     *
     * @see com.ibm.ccd.report.interfaces.IReportMgr#buildReport(com.ibm.ccd.common.gendb.GenRptRpiReportInstance)
     */
    public IReport buildReport( GenRptRpiReportInstance genRpi )
            throws AustinException
    {
        // The distribution record is looked up by the instance's destination id so its name can be
        // attached to the report.
        GenDisDstMktDistribution genDst = GenDisDstMktDistributionTable
                .getById( m_ctx, m_ctx.getCompanyId(), genRpi.getDestinationId() );
        // When no distribution record exists, an empty name is passed, so a Report is still
        // constructed.
        IReport report = buildReport( genRpi, genDst != null ? genDst
                .getDistributionName() : "" );
        // A missing distribution record yields null even when the built report is valid.
        return genDst == null ? null : report;
    }
    
    /**
     * @MethodInfo
     *     @mroles ( interface_implementation )
     *     @precond (none)
     *     @postcond (none)
     *
     * @see com.ibm.ccd.report.interfaces.IReportMgr#delReportById(int)
     */
    public void delReportById( int nReportId )
            throws AustinException
    {
        IReport report = getReportById( nReportId );
        // An unknown id, an invalid report or a missing distribution record all make this a silent
        // no-op rather than an error.
        if ( null != report ) report.delete();
    }

    /**
     * @MethodInfo
     *     @mroles ( interface_implementation )
     *     @precond (none)
     *     @postcond (none)
     *
     * @see com.ibm.ccd.report.interfaces.IReportMgr#getReportById(int)
     */
    public IReport getReportById( int nReportId )
            throws AustinException
    {
        GenRptRpiReportInstance genRpi = GenRptRpiReportInstanceTable.getById( m_ctx, m_ctx.getCompanyId(),
                nReportId );
        // Going through the one-argument buildReport means a report is also returned only when its
        // distribution record exists.
        if (genRpi != null)
            return buildReport( genRpi );
        return null;
    }

    /**
     * @MethodInfo
     *     @mroles ( interface_implementation )
     *     @precond (none)
     *     @postcond (none)
     *
     * @see com.ibm.ccd.report.interfaces.IReportMgr#getReportByName(java.lang.String)
     */
    public IReport getReportByName( String sReportName )
            throws AustinException
    {
        GenRptRpiReportInstance genRpi = GenRptRpiReportInstanceTable.
            getByName( m_ctx, m_ctx.getCompanyId(), sReportName );
        // Same chain as getReportById: null for an unknown name, an invalid report or a missing
        // distribution record.
        if (genRpi != null)
            return buildReport( genRpi );
        return null;
    }

    /*
     * @See com.ibm.ccd.report.interfaces.IReportMgr#getAllReports()
     */
    public IReport[] getAllReports()
            throws AustinException
    {
        String [][] aasReports = QueryExec.getAllReports( m_ctx, m_ctx.getCompanyId() );
        ArrayList alReports = new ArrayList();
        // Columns 0, 3 and 4 of each row are parsed as integers, 1 and 2 are passed as strings,
        // and 5 is the destination name. The name comes straight from the row, so no per-row
        // distribution lookup happens here.
        for( int i=0; i<aasReports.length; i++ )
        {
            // A non-numeric value in column 0, 3 or 4 throws NumberFormatException, which aborts
            // the whole listing.
            GenRptRpiReportInstance genRpi = new GenRptRpiReportInstance(
                    m_ctx.getCompanyId(), Integer.parseInt( aasReports[i][0] ),
                    aasReports[i][1], aasReports[i][2], Integer
                            .parseInt( aasReports[i][3] ), Integer
                            .parseInt( aasReports[i][4] ) );
            IReport report = buildReport( genRpi, aasReports[i][5] );
            // Invalid reports are dropped, so the array can be shorter than the row count. For
            // example, 3 rows with one invalid report give 2 elements, and no rows give an empty
            // array rather than null.
            if( report != null )
                alReports.add( report );
        }
        return (IReport[])alReports.toArray( new IReport[0] );
    }

    /*
     * @See com.ibm.ccd.report.interfaces.IReportMgr#getReportsByType(java.lang.String)
     */
    public IReport[] getReportsByType( String sReportType )
            throws AustinException
    {
        // Rows use the same column layout as getAllReports, filtered by report type.
        String [][] aasReports = QueryExec.getReportsByType( m_ctx, m_ctx.getCompanyId(),
                sReportType );
        ArrayList alReports = new ArrayList();
        for( int i=0; i<aasReports.length; i++ )
        {
            GenRptRpiReportInstance genRpi = new GenRptRpiReportInstance(
                    m_ctx.getCompanyId(), Integer.parseInt( aasReports[i][0] ),
                    aasReports[i][1], aasReports[i][2], Integer
                            .parseInt( aasReports[i][3] ), Integer
                            .parseInt( aasReports[i][4] ) );
            IReport report = buildReport( genRpi, aasReports[i][5] );
            // As in getAllReports, invalid reports are skipped rather than returned as null
            // entries.
            if( report != null )
                alReports.add( report );
        }
        return (IReport[])alReports.toArray( new IReport[0] );
    }

}
