/*
 * Appends values to a HashMap used as a list keyed by decimal strings. The first child operation
 * yields the map, and each remaining child is evaluated and stored under the next index after the
 * map's current size. _invoke does this while interpreting, and getJava emits equivalent Java
 * statements.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;

import java.util.ArrayList;
import java.util.HashMap;

public class AddOperation extends COperation 
{
	 public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private static final String cvsHeader  = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/operation/AddOperation.java#1 $";
	private static final String cvsTagName = "$Name$";

	IOperation m_ListObj = null;
	IOperation[] m_elements;

	/**
	 * Child 0 is the list expression and children 1..n are the values, so a one-item argument list
	 * appends nothing.
	 */
	protected void _init(ArrayList al) throws AustinException {
		m_ListObj = (IOperation) al.get(0);
		m_elements = new IOperation[al.size() - 1];
		for (int i = 1; i < al.size(); i++) {
			m_elements[i - 1] = (IOperation) al.get(i);
		}
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {
		AustinContext ctx = (AustinContext) getVariable(hmContext,
				ScriptContextEnum.CTX_ENUM.db);
		HashMap list = (HashMap) m_ListObj.invoke(hmContext);

		// Keys continue from the size at entry: a map holding 2 entries receives "2" and "3" when
		// two values are added.
		int last = list.size();
		for (int i = 0; i < m_elements.length; ++i) {
			Object element = m_elements[i].invoke(hmContext);
			list.put("" + last, element);
			last++;
		}
		return null;
	}

	public String getJava() {
		StringBuffer sb = new StringBuffer();
		String sHm = "((HashMap)" + m_ListObj.getJava() + ")";
		// The generated code reads size() again in each put, so every statement takes the next
		// free index as it runs.
		String sLast = "\"\" + " + sHm + ".size()";
		for (int i = 0; i < m_elements.length; ++i) {
			String element = m_elements[i].getJava();
			sb.append(sHm + ".put(" + sLast + ", " + element + ");");
		}
		return sb.toString();
	}
}
