/*
 * Lists the items of a category within a catalog as a script operation. _init takes the catalog
 * and category operands plus an optional Boolean flag, and _invoke evaluates them against the
 * context map. The static execute adds the database context from that map before delegating to
 * ScriptOperationsCatalog.getItemsInCategory. getJava emits the same call as source text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCatalog;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/** 
 ** This class is a generated class that is an IOperation which returns all Items in a Category.
 */
public class GenGetItemsInCategoryOperation extends COperation {
	private static Logger logger = Logger.getLogger(GenGetItemsInCategoryOperation.class.getName());
	protected IOperation m_iopCtg = null;	
	protected IOperation m_iopCat = null;	
	protected IOperation m_iopB = null;	
	
protected void _init(ArrayList al)throws AustinException {
    int l=0;
	m_iopCtg = (IOperation)al.get(l++);	
	m_iopCat = (IOperation)al.get(l++);	
	// The flag is optional: a two-entry list leaves m_iopB null, so execute receives a null
	// Boolean rather than false.
	if (al.size() > l) {
		m_iopB = (IOperation)al.get(l++);	
	}
}
		
protected Object _invoke(HashMap hmContext)throws AustinException {
	ICatalog ctg = (ICatalog)(m_iopCtg == null ? null : m_iopCtg.invoke(hmContext));	
	ICategory cat = (ICategory)(m_iopCat == null ? null : m_iopCat.invoke(hmContext));	
	Boolean b = (Boolean)(m_iopB == null ? null : m_iopB.invoke(hmContext));	
	
	return execute(hmContext, ctg, cat, b);
}
		
public static Object execute(HashMap hmContext, ICatalog ctg, ICategory cat, Boolean b)throws AustinException {
	// The context comes from the map under ScriptContextEnum.CTX_ENUM.db and is null when that key
	// is absent.
	AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
return ScriptOperationsCatalog.getItemsInCategory(hmContext, ctg, cat, b, ctx);
}
		
public String getReturnType() {
	return null;
}

public String getJava() {
    StringBuffer sb = new StringBuffer();

	String ctg = (m_iopCtg == null ? "null" : m_iopCtg.getJava());
	String cat = (m_iopCat == null ? "null" : m_iopCat.getJava());
	// An absent flag operand is written as the literal null, so the emitted call passes the same
	// null that _invoke would.
	String b = (m_iopB == null ? "null" : m_iopB.getJava());
	sb.append("GenGetItemsInCategoryOperation.execute(hmContext");
	sb.append(" , (com.ibm.ccd.content.interfaces.ICatalog) " + ctg);
	sb.append(", (com.ibm.ccd.content.interfaces.ICategory) " + cat);
	sb.append(", (Boolean) " + b);
	sb.append(")");

	return sb.toString();
}

public HashSet getImports() {
	HashSet hs = super.getImports();
	hs.add("com.ibm.ccd.content.interfaces.IItem");
	return hs;
}
}
