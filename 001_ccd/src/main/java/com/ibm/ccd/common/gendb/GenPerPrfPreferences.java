package com.ibm.ccd.common.gendb;

/** 
 * GenPerPrfPreferences
 * Vo Bean object for Database access
 * 
 */
public class GenPerPrfPreferences implements Cloneable {
	/******************************************************************
 	* Empty array used by processors.
 	******************************************************************/
	public static final GenPerPrfPreferences[] EMPTY_ARRAY = new GenPerPrfPreferences[0];
	/**
	 * Every field starts at -1, so an object built with the no-argument constructor reads -1 for
	 * each id, order and minimized value until set.
	 */
	protected int m_companyId = -1;
	protected int m_instanceId = -1;
	protected int m_pageId = -1;
	protected int m_moduleId = -1;
	protected int m_order = -1;
	protected int m_minimized = -1;
/*
 * Constructor
 */
public GenPerPrfPreferences () {}

/**
 * Arguments are stored without checks; the parameter order company, instance, page, module, order,
 * minimized must match what callers pass.
 */
public GenPerPrfPreferences(int companyId, int instanceId, int pageId, int moduleId, int order, int minimized) {
m_companyId = companyId;
m_instanceId = instanceId;
m_pageId = pageId;
m_moduleId = moduleId;
m_order = order;
m_minimized = minimized;
}

	/**
 	* Get Method for companyId
 	* @return int
 	**/
	public int getCompanyId(){
		return m_companyId;
	}

	/**
 	* Set Method for companyId
 	**/
	public void setCompanyId(int companyId){
			m_companyId = companyId;
	}

	/**
 	* Get Method for instanceId
 	* @return int
 	**/
	public int getInstanceId(){
		return m_instanceId;
	}

	/**
 	* Set Method for instanceId
 	**/
	public void setInstanceId(int instanceId){
			m_instanceId = instanceId;
	}

	/**
 	* Get Method for pageId
 	* @return int
 	**/
	public int getPageId(){
		return m_pageId;
	}

	/**
 	* Set Method for pageId
 	**/
	public void setPageId(int pageId){
			m_pageId = pageId;
	}

	/**
 	* Get Method for moduleId
 	* @return int
 	**/
	public int getModuleId(){
		return m_moduleId;
	}

	/**
 	* Set Method for moduleId
 	**/
	public void setModuleId(int moduleId){
			m_moduleId = moduleId;
	}

	/**
 	* Get Method for order
 	* @return int
 	**/
	public int getOrder(){
		return m_order;
	}

	/**
 	* Set Method for order
 	**/
	public void setOrder(int order){
			m_order = order;
	}

	/**
 	* Get Method for minimized
 	* @return int
 	**/
	public int getMinimized(){
		return m_minimized;
	}

	/**
 	* Set Method for minimized
 	**/
	public void setMinimized(int minimized){
			m_minimized = minimized;
	}

	public String toString() {
        	// 1024 is only the initial capacity; the buffer grows if the output is longer.
        	StringBuffer buf = new StringBuffer(1024);
        	buf.append("<== object 'GenPerPrfPreferences'")
             	.append("\n    m_companyId = '").append(m_companyId).append("'")
             	.append("\n    m_instanceId = '").append(m_instanceId).append("'")
             	.append("\n    m_pageId = '").append(m_pageId).append("'")
             	.append("\n    m_moduleId = '").append(m_moduleId).append("'")
             	.append("\n    m_order = '").append(m_order).append("'")
             	.append("\n    m_minimized = '").append(m_minimized).append("'")

        	.append("\n==>\n");
        	return buf.toString();
	}

	public Object clone() throws CloneNotSupportedException {
        	// Object.clone makes a shallow copy; since every field is an int, the copy is fully
        	// independent of the original.
        	return super.clone();
	}

 }
