/*
 * Converts a spreadsheet-style numeric date, held as a Double, into a java.util.Date using POI's
 * HSSFDateUtil. The single operand is evaluated to a Double in _invoke and passed to the static
 * execute. getJava emits a call to that same method, and getImports adds the HSSFDateUtil import
 * to the generated source's import set.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

import org.apache.poi.hssf.usermodel.HSSFDateUtil;

public class GenGetDateFromDoubleValueOperation extends COperation {
private static Logger logger = Logger.getLogger(GenGetDateFromDoubleValueOperation.class.getName());

protected IOperation m_iopDateAsDoubleValue = null;

protected void _init(ArrayList al) throws AustinException
{
    m_iopDateAsDoubleValue = (IOperation)al.get(0);
}

protected Object _invoke(HashMap hmContext) throws AustinException
{
    Double dateAsDoubleValue = (m_iopDateAsDoubleValue != null) ? (Double)m_iopDateAsDoubleValue.invoke(hmContext) : null;
    return execute(hmContext, dateAsDoubleValue);
}

public static Object execute(HashMap hmContext, Double dateAsDoubleValue) throws AustinException
{
	Date date = null;
	try{
		// The Double is unboxed to a double for this call, so a null operand fails here, inside
		// the try.
		date = HSSFDateUtil.getJavaDate(dateAsDoubleValue);
		}
	catch (Exception e) {
		e.printStackTrace();
		throw new AustinException("Could not create date from the given double value");
	}
	return date;
}

public String getReturnType()
{
    return null;
}

public String getJava()
{
    String dateAsDoubleValue = (m_iopDateAsDoubleValue == null) ? "null" : m_iopDateAsDoubleValue.getJava();
    StringBuffer sb = new StringBuffer();
    sb.append("GenGetDateFromDoubleValueOperation.execute(hmContext , (java.lang.Double) ").append(dateAsDoubleValue).append(")");
    return sb.toString();
}

public HashSet getImports()
{
    HashSet hs = super.getImports();
    hs.add("org.apache.poi.hssf.usermodel.HSSFDateUtil");
    return hs;
}

}
