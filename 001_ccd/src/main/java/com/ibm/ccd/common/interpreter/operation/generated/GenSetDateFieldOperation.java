/*
 * Changes one calendar field of a date and returns the resulting date. Three operands are taken in
 * a fixed order: date, field name and integer value. _invoke evaluates each operand against the
 * context map and passes the results to the static execute, which is also the target of the call
 * text that getJava emits. The result is a new Date read back from a Calendar, so the Date passed
 * in is not modified.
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

/**
 * WARNING - THIS CODE WAS MACHINE GENERATED - DO NOT HAND EDIT THIS CODE
 */
public class GenSetDateFieldOperation extends COperation
{
  private static Logger logger = Logger
      .getLogger(GenSetDateFieldOperation.class.getName());

  protected IOperation m_iopDate = null;

  protected IOperation m_iopField = null;

  protected IOperation m_iopValue = null;

  /**
   * The list must hold at least three entries; a missing slot throws IndexOutOfBoundsException.
   */
  protected void _init(ArrayList al) throws AustinException
  {
    // operands stored in member variable for access in invoke
    m_iopDate = (IOperation) al.get(0);
    m_iopField = (IOperation) al.get(1);
    m_iopValue = (IOperation) al.get(2);
  }

  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    Date date = null;
    if (null != m_iopDate)
    {
      date = (Date)m_iopDate.invoke(hmContext);
    }
    String field = null;
    if (null != m_iopField)
    {
      field = (String)m_iopField.invoke(hmContext);
    }
    Integer value = null;
    if (null != m_iopValue)
    {
      value = (Integer)m_iopValue.invoke(hmContext);
    }
    return execute(hmContext,date,field,value);
  }

  /**
   * date and field must be non-null, since setTime and toUpperCase run on them unguarded; value
   * needs to be non-null only when the name matches one of the six fields. An unmatched name sets
   * nothing, and a Date with the same time is returned.
   */
  public static Object execute(HashMap hmContext, Date date,String field,Integer value)
      throws AustinException
  {
    // getInstance uses the default time zone, so DATE and HOUR_OF_DAY are applied in that zone.
    Calendar cal = Calendar.getInstance();
    cal.setTime(date);
    // The name is matched without regard to case, so "minute" and "MINUTE" act alike. Because one
    // upper-cased string can equal only one constant, at most one of these branches runs.
    if ("DATE".equals(field.toUpperCase())) {
      cal.set(Calendar.DATE,value.intValue());
    }
    if ("HOUR_OF_DAY".equals(field.toUpperCase())) {
      cal.set(Calendar.HOUR_OF_DAY,value.intValue());
    }
    if ("MINUTE".equals(field.toUpperCase())) {
      cal.set(Calendar.MINUTE,value.intValue());
    }
    if ("SECOND".equals(field.toUpperCase())) {
      cal.set(Calendar.SECOND,value.intValue());
    }
    if ("YEAR".equals(field.toUpperCase())) {
      cal.set(Calendar.YEAR,value.intValue());
    }
    // Calendar months start at zero, so 0 gives January and 11 December. The calendar is lenient
    // by default and rolls out-of-range values over: MINUTE 75 becomes minute 15 of the next hour.
    if ("MONTH".equals(field.toUpperCase())) {
      cal.set(Calendar.MONTH,value.intValue());
    }
    date = cal.getTime();
return date;
  }

  public String getReturnType()
  {
    return null;
  }

  /**
   * Missing operands appear as the literal null, e.g. date text d and no field gives
   * execute(hmContext , (java.util.Date) d, (String) null, (Integer) ...).
   */
  public String getJava()
  {
    // get java representations of operands
    String date = m_iopDate == null ? "null" : m_iopDate.getJava();
    String field = m_iopField == null ? "null" : m_iopField.getJava();
    String value = m_iopValue == null ? "null" : m_iopValue.getJava();

    StringBuffer sb = new StringBuffer();
    sb.append("GenSetDateFieldOperation.execute(hmContext ");
    sb.append(", (java.util.Date) " 
    + date);
    sb.append(", (String) " 
    + field);
    sb.append(", (Integer) " 
    + value);
    sb.append(")");
    return sb.toString();
  }

  public HashSet getImports()
    {
        HashSet hs = super.getImports();
        return hs;
    }
}
