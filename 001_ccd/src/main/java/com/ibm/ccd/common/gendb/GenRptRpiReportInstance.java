/*
 * Holds one report instance row as six fields: four int ids and two strings. The ids start at -1
 * and the strings start empty, which are the same defaults the row reader uses for SQL NULL. Both
 * string fields pass through StringUtils.checkStringLength with a limit of 80, matching the
 * varchar2(80) columns.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

/**
* Value object class representing database table 
* <b>trpt_rpi_report_instance</b>.
*/
public class GenRptRpiReportInstance implements Cloneable {


	/**
	 * Shared zero-length array; the table class hands it to toArray so that query results come
	 * back typed as this class.
	 */
	public static final GenRptRpiReportInstance[] EMPTY_ARRAY = new GenRptRpiReportInstance[0];

	
	protected int m_companyId = -1;
	protected int m_reportInstanceId = -1;
	protected String m_type = "";
	protected String m_name = "";
	protected int m_destinationId = -1;
	protected int m_jobId = -1;




	public GenRptRpiReportInstance() {
		super();
	}
	
	public GenRptRpiReportInstance(int companyId,int reportInstanceId,String type,String name,int destinationId,int jobId) {
		super();
		this.m_companyId = companyId;
		this.m_reportInstanceId = reportInstanceId;
		// A null type or name becomes the empty string before the length check, so this
		// constructor never passes null to checkStringLength.
		this.m_type = StringUtils.checkStringLength(null == type ? "" : type, 80);
		this.m_name = StringUtils.checkStringLength(null == name ? "" : name, 80);
		this.m_destinationId = destinationId;
		this.m_jobId = jobId;
	}
	
	public int getCompanyId() {
		return m_companyId;
		}
	
	public void setCompanyId(int companyId) {

		m_companyId = companyId;
	}

	public int getReportInstanceId() {
		return m_reportInstanceId;
		}
	
	public void setReportInstanceId(int reportInstanceId) {

		m_reportInstanceId = reportInstanceId;
	}

	public String getType() {
		return m_type;
		}
	
	public void setType(String type) {

		// Unlike the constructor, there is no null-to-empty step here; a null goes to
		// checkStringLength as is.
		m_type = StringUtils.checkStringLength(type, 80);
	}

	public String getName() {
		return m_name;
		}
	
	public void setName(String name) {

		m_name = StringUtils.checkStringLength(name, 80);
	}

	public int getDestinationId() {
		return m_destinationId;
		}
	
	public void setDestinationId(int destinationId) {

		m_destinationId = destinationId;
	}

	public int getJobId() {
		return m_jobId;
		}
	
	public void setJobId(int jobId) {

		m_jobId = jobId;
	}
	


	public String toString(){
		StringBuffer str = (new StringBuffer())
			.append("<== object 'GenRptRpiReportInstance'\n")
			.append("    m_companyId = '").append(m_companyId).append("'\n")
			.append("    m_reportInstanceId = '").append(m_reportInstanceId).append("'\n")
			.append("    m_type = '").append(m_type).append("'\n")
			.append("    m_name = '").append(m_name).append("'\n")
			.append("    m_destinationId = '").append(m_destinationId).append("'\n")
			.append("    m_jobId = '").append(m_jobId).append("'\n")
			.append("==>\n");
		return str.toString();
	}
	

    /**
     * Shallow copy from Object.clone; every field is an int or an immutable String, so the copy
     * shares nothing that can change.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
	}

  
}
