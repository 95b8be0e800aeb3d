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
 * Script operation that shifts a date by a signed amount in one of five calendar fields and
 * returns the new Date.
 */
public class GenAddDateOperation extends COperation
{
  
  @SuppressWarnings("unused")
  private static Logger logger = Logger.getLogger(GenAddDateOperation.class.getName());
  
  protected IOperation m_iopDate = null;
  protected IOperation m_iopField = null;
  protected IOperation m_iopValue = null;
  /**
   * given a set of operations corresponding to the parameters of a method call, initialize 
   * member variables accordingly. In this case: parameters "Date" (of type java.util.Date), "Field" (of type String), "Value" (of type Integer), 
   * 
   * @param operands  - operations, parameterizing the method's invocation
   */
  protected void _init(ArrayList operands) throws AustinException 
  {
    // All three operands are required. A list with fewer than three throws
    // IndexOutOfBoundsException.
    m_iopDate = (IOperation) operands.get(0);
    m_iopField = (IOperation) operands.get(1);
    m_iopValue = (IOperation) operands.get(2);
  }

  /**
   * retrieves from hmContext results per parameter, as evaluated by the operations (one for each param).
   *   have the HashMap context each time the service is invoked, as the results of 
   *   Operation.invoke(hmContext) might change between invocations
   *   
   *   @param hmContext (all runtime objects available to script, keyed off their scriptname.)
   *   @return the shifted java.util.Date
   */
  protected Object _invoke(HashMap hmContext) throws AustinException
  {
    java.util.Date Date = (m_iopDate == null) ? null : (java.util.Date)m_iopDate.invoke(hmContext);
    String Field = (m_iopField == null) ? null : (String)m_iopField.invoke(hmContext);
    Integer Value = (m_iopValue == null) ? null : (Integer)m_iopValue.invoke(hmContext);
    return execute(hmContext, Date, Field, Value);
  }
  
  /**
   * method from which _invoke(..) calls through.
   * 
   * @param hmContext  - all runtime objects available to the script.
   * @param Date  - the date to shift.
   * @param Field  - the calendar field to change (DATE, HOUR, MINUTE, YEAR or MONTH).
   * @param Value  - the amount to add to the field.
   * @see #_invoke
   */
  public static Object execute(HashMap hmContext, java.util.Date Date, String Field, Integer Value) throws AustinException
  {
    // Calendar.getInstance uses the default time zone and locale, so day, month and hour
    // arithmetic follows that zone's rules.
    java.util.Calendar calendar = java.util.Calendar.getInstance();
    // A null Date throws NullPointerException here.
    calendar.setTime(Date);
    // The field name matches case-insensitively, so "month" and "Month" both work. A null Field
    // throws NullPointerException. A name outside the five listed leaves the date unchanged. A
    // null Value is unboxed and throws NullPointerException.
    if("DATE" .equals(Field.toUpperCase()))
    {
      calendar.add(Calendar.DATE, Value);
    }
    if("HOUR" .equals(Field.toUpperCase()))
    {
      calendar.add(Calendar.HOUR, Value);
    }
    if("MINUTE" .equals(Field.toUpperCase()))
    {
      calendar.add(Calendar.MINUTE, Value);
    }
    if("YEAR" .equals(Field.toUpperCase()))
    {
      calendar.add(Calendar.YEAR, Value);
    }
    if("MONTH" .equals(Field.toUpperCase()))
    {
      // Month addition clamps to the end of the month. For example, adding 1 MONTH to Jan 31 gives
      // Feb 28, or Feb 29 in a leap year.
      calendar.add(Calendar.MONTH, Value);
    }
    // The result is a new Date. The Date passed in is not changed.
    return calendar.getTime() ; 
  }

  /**
   * @return the return type of this operation (always null here)
   */
  public String getReturnType()
  {
    return null;
  }
  
  /**
   * @return a String of this operation in Java (implemented in Java)
   */
  public String getJava()
  {
    String Date = (m_iopDate == null) ? "null" : m_iopDate.getJava();
    String Field = (m_iopField == null) ? "null" : m_iopField.getJava();
    String Value = (m_iopValue == null) ? "null" : m_iopValue.getJava();
    
    StringBuffer sb = new StringBuffer();
    sb.append("GenAddDateOperation.execute(hmContext , (java.util.Date) ").append(Date);
    sb.append(", (String) ").append(Field);
    sb.append(", (Integer) ").append(Value);
    sb.append(")");
    return sb.toString();
  }
  public HashSet getImports()
  {
    HashSet hs = super.getImports();
    return hs;
  }
}
