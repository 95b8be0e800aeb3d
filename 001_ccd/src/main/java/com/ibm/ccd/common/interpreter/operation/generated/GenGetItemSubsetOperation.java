/*
 * Builds a new item set holding a slice of an existing one, scoped to a collaboration area's
 * catalog. _init reads three required operands and an optional end bound, and _invoke evaluates
 * all four against the context map. execute clamps the bounds, fetches the ids in that range from
 * the source set and wraps them in a new ItemSet. getJava emits a call to the same execute and
 * passes a literal null for an end bound that was never supplied.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.common.ItemSet;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/** 
 ** This class is a generated class that is an IOperation getting a subset of items from the item set
 */
public class GenGetItemSubsetOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenGetItemSubsetOperation.class.getName());
	protected IOperation m_iopColArea = null;	
	protected IOperation m_iopItems = null;	
	protected IOperation m_iopStart_point = null;	
	protected IOperation m_iopEnd_point = null;	
	
protected void _init(ArrayList al)throws AustinException {
    int l=0;
	m_iopColArea = (IOperation)al.get(l++);	
	m_iopItems = (IOperation)al.get(l++);	
	m_iopStart_point = (IOperation)al.get(l++);	
	// The end bound is optional: when the list has only three entries it stays null, and execute
	// then uses the set's full size.
	if (al.size() > l) {
		m_iopEnd_point = (IOperation)al.get(l++);	
	}
}
		
protected Object _invoke(HashMap hmContext)throws AustinException {
	ICollaborationArea colArea = (ICollaborationArea)(m_iopColArea == null ? null : m_iopColArea.invoke(hmContext));	
	IItemSet items = (IItemSet)(m_iopItems == null ? null : m_iopItems.invoke(hmContext));	
	Integer start_point = (Integer)(m_iopStart_point == null ? null : m_iopStart_point.invoke(hmContext));	
	Integer end_point = (Integer)(m_iopEnd_point == null ? null : m_iopEnd_point.invoke(hmContext));	
	
	return execute(hmContext, colArea, items, start_point, end_point);
}
		
public static Object execute(HashMap hmContext, ICollaborationArea colArea, IItemSet items, Integer start_point, Integer end_point)throws AustinException {
	// colArea and items must be non-null, because both are dereferenced. The area's container must
	// be an ICatalog, or this cast throws ClassCastException.
	ICatalog ctg = (ICatalog)colArea.getContainer();
	// missing or out-of-range bounds fall back to the whole set
	int start = (null!=start_point && start_point.intValue() >= 0) ? start_point.intValue() : 0;	
	// Example with a set of size 10: an end of 4 stays 4, an end of 15 or -1 becomes 10, and a
	// null or negative start becomes 0.
	int end = (null!=end_point && end_point.intValue() <= items.getSize() && end_point.intValue() >= 0) ? end_point.intValue() : items.getSize();
	int[] id_array = items.getIdSource().getIds(start, end);
	// The new set takes the collaboration area's context and keeps the source set's read-only
	// flag.
	return new ItemSet(colArea.getContext(), ctg, id_array, items.isReadOnly());
}
		
public String getReturnType() {
	return null;
}

public String getJava() {
    StringBuffer sb = new StringBuffer();

	String colArea = (m_iopColArea == null ? "null" : m_iopColArea.getJava());
	String items = (m_iopItems == null ? "null" : m_iopItems.getJava());
	String start_point = (m_iopStart_point == null ? "null" : m_iopStart_point.getJava());
	String end_point = (m_iopEnd_point == null ? "null" : m_iopEnd_point.getJava());
	sb.append("GenGetItemSubsetOperation.execute(hmContext");
	// These casts use short type names, which is why getImports adds ICollaborationArea and
	// IItemSet to the set.
	sb.append(" , (ICollaborationArea) " + colArea);
	sb.append(", (IItemSet) " + items);
	sb.append(", (Integer) " + start_point);
	sb.append(", (Integer) " + end_point);
	sb.append(")");

	return sb.toString();
}

public HashSet getImports() {
	HashSet hs = super.getImports();
	hs.add("com.ibm.ccd.workflow.interfaces.ICollaborationArea");
	hs.add("com.ibm.ccd.content.interfaces.ICatalog");
	hs.add("com.ibm.ccd.content.common.ItemSet");
	hs.add("com.ibm.ccd.content.interfaces.IItemSet");
	hs.add("com.ibm.ccd.content.interfaces.IItem");
	return hs;
}
}
