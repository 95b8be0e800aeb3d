/*
 * Builds the query fragment for a search on the workflow reservation state of entries in a
 * collaboration area, checked against the user name given at construction. getQuery reads the
 * chosen option from the inherited search data and picks one of four fragment builders. When the
 * criterion is negated, it joins two of those builders with "or" instead, and an unknown option
 * throws.
 */
package com.ibm.ccd.search.widgets.criteria;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.IContainer;

public class WorkflowReserveStatusSearchCriteria
    extends AbstractEntrySearchCriteria
{
	public static final String copyright = "Licensed Material - Property of Example Corp. - All Rights Reserved.";

	private static Logger logger = Logger.getLogger(WorkflowReserveStatusSearchCriteria.class.getName());

	private String      		m_userName;

	  public WorkflowReserveStatusSearchCriteria(IContainer container, String userName)
	  {
		// The label wraps the container name, so a container named CA1 gives "[CA1: Reserved
		// Status]".
		super(container, '[' + container.getName() + ": " + "Reserved Status" + ']');
	    m_userName = userName;
	  }
	  
	  public String toString()
	  {
	    StringBuffer sb = new StringBuffer(super.toString());
	    sb.append("CollaborationArea=["      + getContainer().getName() + "]\n");
	    sb.append("UserName=["      + m_userName + "]\n");
	    return sb.toString();
	  }

	  public String getQuery()
	  {
	    // A value that does not parse yields the -1 fallback and so reaches the exception below;
	    // for "3" without negation the result is the reserved_by != user fragment.
	    int editOptionChoice = StringUtils.checkInt(m_sSearchData, -1);
	    if(editOptionChoice == 1)      // mine
	    {
	      // Negating "mine" keeps both the unreserved entries and those reserved by another user.
	      if(isNegated()) return "("+ getQueryWithAllRecordsNotYetReserved() +" or "+
	                                  getQueryWithAllRecordsReservedByOthers() +")" ;

	      return getQueryWithAllMyRecords(); 
	    }
	    else if(editOptionChoice == 2) // unassigned
	    {
	      if(isNegated()) return getQueryWithAllRecordsAlreadyReserved();
	      return getQueryWithAllRecordsNotYetReserved(); // unreserved
	    }
	    else if(editOptionChoice == 3) // other
	    {
	      if(isNegated()) return "("+ getQueryWithAllRecordsNotYetReserved() +" or "+
	                                  getQueryWithAllMyRecords() +")" ;
	      return getQueryWithAllRecordsReservedByOthers(); 	
	    }
	    else
	    {
	    	throw new RuntimeException("Unexpected Edit Option choice "+editOptionChoice);
	    }
	  }
	  
	  protected String getQueryWithAllMyRecords()
	  {
	    String sQuery = "";
	    // The user name is escaped before it is placed between single quotes.
	    sQuery = getObjectForQueryString() + ".step.reserved_by = '"+StringUtils.escapeSqlExact(m_userName)+"'";
	    return sQuery;
	  }
	  
	  protected String getQueryWithAllRecordsNotYetReserved()
	  {
	    String sQuery = "";
	    
	    sQuery = " not exists "+getObjectForQueryString()+".step.reserved_by";

	    return sQuery;
	  }
	  
	  protected String getQueryWithAllRecordsAlreadyReserved()
	  {
	    String sQuery = "";
	    sQuery = getObjectForQueryString() + ".step.reserved_by is not null";
	    return sQuery;
	  }
	  
	  protected String getQueryWithAllRecordsReservedByOthers()
	  {
	    String sQuery = "";
	    sQuery = getObjectForQueryString() + ".step.reserved_by != '"+StringUtils.escapeSqlExact(m_userName)+"'";
	    
	    return sQuery;
	  }
}
