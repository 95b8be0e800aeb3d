/*
 * Extracts one numeric field (DATE, HOUR_OF_DAY, MINUTE, SECOND, YEAR or MONTH) from a Date
 * through a Calendar and returns it as an Integer. _init takes the date operand and then the
 * field-name operand, in that order. _invoke evaluates both and hands them to the static execute,
 * and getJava emits a call to the same method.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetDateFieldOperation extends COperation {
private static Logger logger = Logger.getLogger(GenGetDateFieldOperation.class.getName());

protected IOperation m_iopDate = null;
protected IOperation m_iopField = null;

protected void _init(ArrayList al) throws AustinException
{
    m_iopDate = (IOperation)al.get(0);
    m_iopField = (IOperation)al.get(1);
}

protected Object _invoke(HashMap hmContext) throws AustinException
{
    Date date = (m_iopDate != null) ? (Date)m_iopDate.invoke(hmContext) : null;
    String field = (m_iopField != null) ? (String)m_iopField.invoke(hmContext) : null;
    return execute(hmContext, date, field);
}

public static Object execute(HashMap hmContext, Date date, String field) throws AustinException
{
	// Calendar.getInstance uses the JVM's default time zone and locale, so the hour and day
	// returned depend on where the code runs.
	Calendar cal = Calendar.getInstance();
	cal.setTime(date);
	// A field name that matches none of the checks leaves val at 0, so an unknown name returns 0
	// rather than raising an error.
	int val = 0;
	// Names are compared after upper-casing, so "minute", "Minute" and "MINUTE" all select the
	// same field.
	if( "DATE".equals(field.toUpperCase()) ){
		val = cal.get(Calendar.DATE);
	}
	if( "HOUR_OF_DAY".equals(field.toUpperCase()) ){
		val = cal.get(Calendar.HOUR_OF_DAY);
	}
	if( "MINUTE".equals(field.toUpperCase()) ){
		val = cal.get(Calendar.MINUTE);
	} 
	if( "SECOND".equals(field.toUpperCase()) ){
		 val = cal.get(Calendar.SECOND);
			}
	if( "YEAR".equals(field.toUpperCase()) ){
		val = cal.get(Calendar.YEAR);
	}
	if( "MONTH".equals(field.toUpperCase()) ){
		// Calendar months are zero-based: a date in March returns 2, not 3.
		val = cal.get(Calendar.MONTH);
	}
	return new Integer(val);
}

public String getReturnType()
{
    // This declared type tells callers that the result is an Integer.
    return "java.lang.Integer";
}

public String getJava()
{
    String date = (m_iopDate == null) ? "null" : m_iopDate.getJava();
    String field = (m_iopField == null) ? "null" : m_iopField.getJava();
    StringBuffer sb = new StringBuffer();
    sb.append("GenGetDateFieldOperation.execute(hmContext , (java.util.Date) ").append(date).append(", (String) ").append(field).append(")");
    return sb.toString();
}

public HashSet getImports()
{
    HashSet hs = super.getImports();
    return hs;
}

}
