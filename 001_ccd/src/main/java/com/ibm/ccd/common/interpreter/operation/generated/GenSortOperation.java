/*
 * Sorts the values of a script map. execute flattens the map into an array through ScriptUtils,
 * sorts it in natural order with Arrays.sort, and rebuilds a new map from the sorted array.
 * _invoke evaluates the single operand first, and getJava emits a call to the same static method.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 
 * 
 * GenSort(HashMap hm)
 * 
 * 
 */

public class GenSortOperation extends COperation {

	private static Logger logger = Logger.getLogger(GenSortOperation.class.getName());

	protected IOperation m_iopHm = null;

	protected void _init(ArrayList al) throws AustinException {

		m_iopHm = (IOperation) al.get(0);
	}

	protected Object _invoke(HashMap hmContext) throws AustinException {

		HashMap hm = (HashMap) (m_iopHm != null ? m_iopHm.invoke(hmContext) : null);

		return GenSortOperation.execute(hmContext, hm);
	}

	public static Object execute(HashMap hmContext, HashMap hm) throws AustinException {
		
		Object[] aObjects = ScriptUtils.buildArrayFromHashMap(hm);
		// Natural ordering needs elements that can all be compared with each other, e.g. all
		// Strings or all Integers. Mixed types throw ClassCastException, and equal elements keep
		// their relative order.
		Arrays.sort(aObjects);
		// The result is a map newly built from the sorted array. The input map is only read,
		// through buildArrayFromHashMap.
		return ScriptUtils.buildHashMapFromArray(aObjects);
		
	}

	public String getReturnType() {
		return null;
	}

	public String getJava() {

		String hm;

		hm = (m_iopHm == null ? "null" : m_iopHm.getJava());

		StringBuffer sb = new StringBuffer();
		sb.append("GenSortOperation.execute(hmContext , (HashMap) " + hm + ")");
		return sb.toString();
	}

	public HashSet getImports() {
		HashSet hs = super.getImports();
		return hs;
	}

}
