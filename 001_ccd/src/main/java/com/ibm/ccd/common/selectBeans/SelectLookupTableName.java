/*
 * Collects a lookup table name through the inherited text-field select bean and writes it to the
 * LookupTableBean. Both constructors pass the element name "lookup_table_name" and a fixed string
 * of punctuation characters; one also passes a UI string. getCurrent renders an empty field, and
 * doSelect copies the posted value into the bean.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.LookupTableBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectLookupTableName extends SelectTextFieldBean
{
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private static final String cvsHeader =  "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectLookupTableName.java#1 $";
	private static final String cvsTagName =  "$Name$";


	public SelectLookupTableName(AustinContext ctx, LookupTableBean lkpBean, String uiString) {
		super(ctx, lkpBean, "lookup_table_name", "[]{}:\\\\/\"\'#@<>,*|", uiString);
	}

	public SelectLookupTableName(AustinContext ctx, LookupTableBean lkpBean) {
		super(ctx, lkpBean, "lookup_table_name", "[]{}:\\\\/\"\'#@<>,*|");
	}

	public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {

		// The field starts blank on every render rather than showing the bean's current name.
		initialValue = "";
		return super.getCurrent(request);
	}

	public void doSelect(HttpServletRequest request) throws AustinException {
		// The superclass doSelect runs first. The name is then read again from the elementName
		// parameter, defaulting to "" when absent, and stored both on the bean and as the field's
		// element value.
		super.doSelect(request);
		setRequest(request);
		String sName = StringUtils.checkString(request.getParameter(elementName), "");
		((LookupTableBean)bean).setName(sName);
		setElementValue(sName);
	}
}
