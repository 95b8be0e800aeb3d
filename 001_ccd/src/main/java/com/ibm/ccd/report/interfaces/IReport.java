package com.ibm.ccd.report.interfaces;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.IProgress;
import com.ibm.ccd.docstore.interfaces.IDoc;

/**
 * Interface definition of IReport. Used to define a specific report,
 * which provides methods to handle a report specification.
 * @interface IReport
 */
public interface IReport {
	
	/** Austin Copyright */
	public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";

	/**
	 * A method used to get report id.
	 * @return Report id as int
	 */
	public int getId();
	/**
	 * A method used to get report specification id.
	 * @return Report specification id as int
	 */
	public int getSpecId();
	/**
	 * A method used to get job id.
	 * @return Job id as int
	 */
	public int getJobId();
	/**
	 * A method used to get distribution id.
	 * @return Distribution id as int
	 */
	public int getDestinationId();
	/**
	 * A method used to get script path.
	 * @return Script path as String
	 */
	public String getScriptPath();
	/**
	 * A method used to get report parameters path.
	 * @return Report parameters path as String
	 */
	public String getParamsPath();
	/**
	 * A method used to get report type.
	 * @return Report type as String
	 */
	public String getType();
	/**
	 * A method used to get report name.
	 * @return Report name as String
	 */
	public String getName();
	/**
	 * A method used to get report distribution name
	 * @return Report distribution name as java.lang.String
	 */
	public String getDestinationName();
	/**
	 * A method responsible for report deletion.
	 * @throw AustinException
	 */
	public void delete ()
			throws AustinException;
	/**
	 * A method responsible for report insertion.
	 * @throw AustinException
	 */
	public void insert ()
		throws AustinException;
	/**
	 * A method responsible for scheduling the report.
	 * @return Report job id as int
	 * @throw AustinException
	 */
	public int scheduleNow ()
        	throws AustinException;
	/**
	 * A method used to get generated report documents.
	 * @return Generated report documents as IDoc[] array object
	 */	
	public IDoc[] generate (IProgress p);	
	
	/**
	 * A method used to view last executed report.
	 * @return Last executed report as Object[] array object
	 */
	public Object[] viewLastExecutedReport();

}
