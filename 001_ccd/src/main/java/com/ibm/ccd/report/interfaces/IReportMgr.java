package com.ibm.ccd.report.interfaces;

import com.ibm.ccd.common.context.interfaces.IManager;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenRptRpiReportInstance;

/**
 * Interface definition of ReportMgr.
 * @interface IReportMgr
 */
public interface IReportMgr 
    extends IManager {
	
	/** Austin Copyright */
	public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";

    /**
     * A method used to create and initialize IReport objects.
     * @param genRpi GenRptRpiReportInstance which contains an IReport info
     * @param sDestinationName Report distribution name as String
     * @return IReport containing building IReport instance
     * @throw AustinException
     */
    public IReport buildReport ( GenRptRpiReportInstance genRpi, 
    		String sDestinationName )
    		throws AustinException;
    
    /**
     * A method used to create and initialize IReport objects.
     * @param genRpi GenRptRpiReportInstance which contains an IReport info
     * @return IReport containing building IReport instance
     * @throw AustinException
     */
    public IReport buildReport ( GenRptRpiReportInstance genRpi )
            throws AustinException;
    
    /**
     * A method used to get report according to given id.
     * @param nReportId Report id as int
     * @return IReport containing the desired report object
     * @throw AustinException
     */
    public IReport getReportById( int nReportId )
	        throws AustinException;

  	/**
	 * A method used to get report according to given name.
	 * @param sReportName Report name as String
	 * @return IReport containing the desired report object
 	 * @throw AustinException
	 */
	public IReport getReportByName (String sReportName)
		throws AustinException;
    
    /**
	 * A method used to delete report according to given ID.
	 * @param nReportId Report id as int.
	 * @throw AustinException
	*/
    public void delReportById( int nReportId )
    		throws AustinException;	

	/**
	 * A method used to get a list of all currently saved reports.
	 * @return IReport array containing IReport objects.
	 * @throws AustinException
	 */
	public IReport[] getAllReports()
		throws AustinException;
  
  
 	/**
 	 * A method used to get a list of all currently saved reports according to given type.
	 * @param sReportType Report type as String.
	 * @return IReport array containing IReport objects.
 	 * @throws AustinException
	 */
	public IReport[] getReportsByType(String sReportType)
		throws AustinException;
}
