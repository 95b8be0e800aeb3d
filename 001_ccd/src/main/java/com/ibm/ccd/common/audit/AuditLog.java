package com.ibm.ccd.common.audit;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.SQLConstJava;

import java.util.Date;

/**
 * AuditLog.java:  Class that holds basic AuditLog information in a "light" manner.
 */
public class AuditLog
{
	public static final String copyright		= "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    private static final String cvsHeader       = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/audit/AuditLog.java#1 $";
    private static final String cvsTagName      = "$Name$";
    // Fields
    private int id;
    private int company_id;
    private int user_id;
    private String event_name;
    private String timestamp; 
    private String description;
    
    /*******************************************************************************
     * Method to return the audit log id stored in this object
     ******************************************************************************/
	public int getId()
	{
		return id;
	}
	
	/*******************************************************************************
     * Method to return the company id stored in this object
     ******************************************************************************/
	public int getCompanyId()
	{
		return company_id;
	}
	
	/*******************************************************************************
     * Method to return the user id stored in this object
     ******************************************************************************/
	public int getUserId()
	{
		return user_id;
	}
	
	/*******************************************************************************
     * Method to return the event name stored in this object
     ******************************************************************************/
	public String getEventName()
	{
		return event_name;
	}
	
	/*******************************************************************************
     * Method to return the timestamp stored in this object
     ******************************************************************************/
	public String getTimestamp()
	{
		return timestamp;
	}
	
	/*******************************************************************************
     * Method to return the description stored in this object
     ******************************************************************************/
	public String getDescription()
	{
		return description;
	}
	
	/*******************************************************************************
     * Method to set the audit log id stored in this object
     ******************************************************************************/
	public void setId(int alo_id)
	{
		id = alo_id;
	}
	
	/*******************************************************************************
     * Method to set the company id stored in this object
     ******************************************************************************/
	public void setCompanyId(int str_company_id)
	{
		company_id = str_company_id;
	}
	
	/*******************************************************************************
     * Method to set the user id stored in this object
     ******************************************************************************/
	public void setUserId(int str_user_id)
	{
		user_id = str_user_id;
	}
	
	/*******************************************************************************
     * Method to set the event name stored in this object
     ******************************************************************************/
	public void setEventName(String str_event_name)
	{
		this.event_name = str_event_name;
	}
	
	/*******************************************************************************
     * Method to set the timestamp in this object
     ******************************************************************************/
	public void setTimestamp(String str_timestamp)
	{
		this.timestamp = str_timestamp;
	}
	
	/*******************************************************************************
     * Method to set the description in this object
     ******************************************************************************/
	public void setDescription(String str_description)
	{
		this.description = str_description;
	}
	/*******************************************************************************
     * Method to get all the AuditLogs for a given company id. It can be filtered
     * by a given Event Type. An array of AuditLogs will be returned. 
     ******************************************************************************/
    public static AuditLog[] getAuditLogs(AustinContext ctx, int cmp_id, int userid, String[] event_type, Date from_date, Date to_date)
    {
        // The query text is built from the company, event types, user and date range, and its
        // result columns are read below by fixed position.
        String auditLogsQueryStr = SQLConstJava.getAuditLogsQueryStr(ctx, cmp_id, event_type,userid, from_date, to_date);
        try
        {
            // Each row is one audit entry. The columns are, in order: id, company id, event name,
            // timestamp, user id and description.
            String[][] data = ctx.getDBContext().executeQuery(auditLogsQueryStr);
            // The array has one slot per row, so a query that matches nothing yields an empty
            // array, not null.
            AuditLog[] list = new AuditLog[data.length];
            for (int i = 0; i < data.length; i++)
            {
                list[i] = new AuditLog();
                // Integer.parseInt throws NumberFormatException on a null or non-numeric id. That
                // exception is not caught below, so it reaches the caller.
                list[i].id = Integer.parseInt(data[i][0]);
                list[i].company_id = Integer.parseInt(data[i][1]);
                list[i].event_name = data[i][2];
                list[i].timestamp = data[i][3];
                // The user id column is passed through Checks.checkUserId instead of
                // Integer.parseInt, unlike the id and company id columns.
                list[i].user_id = Checks.checkUserId(data[i][4]);
                list[i].description = data[i][5];
            }

            return list;
        }
        catch (AustinException ax)
        {
            // A database failure yields null, which is different from the empty array returned for
            // no matches. Callers must check for both.
            return null;
        }
    }
}
