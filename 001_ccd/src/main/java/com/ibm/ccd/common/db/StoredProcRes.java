package com.ibm.ccd.common.db;

import java.util.List;

/**
 * This holds and provide access to the results of executing a stored procedure.
 * 
 */
public class StoredProcRes {
    public final static String copyright = "Licensed Material - Property of Sample Vendor , 5724-I68. Copyright Sample Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
	
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/db/StoredProcRes.java#1 $";
	private static final String cvsTagName = "$Name:  $";
    
	/**
	 * The three lists are stored as passed; the getters return the same objects, so changes made
	 * by callers are visible here.
	 */
	private List _resSets;
	private List _updateCnts;
	private List _outParamValues;
	
	/**
	 * Any argument may be null; no check is done here.
	 */
	public StoredProcRes(List resSets, List updateCnts, List outParamValues) {
		_resSets = resSets;
		_updateCnts = updateCnts;
		_outParamValues = outParamValues;
	}
	
	/**
	 * @return The list of <c>Object</c>s, one for each result set.
	 */
	public List getResultSets() {
		return _resSets;
	}
	
	/**
	 * @return The list of update counts.
	 */
	public List getUpdateCnts() {
		return _updateCnts;
	}
	
	/**
	 * @return The list of out parameter values.
	 */
	public List getOutParamValues() {
		return _outParamValues;
	}
}
