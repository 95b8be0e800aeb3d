/*
 * Provides a text-entry control whose starting text is the wrapped StringBean's name. The
 * constructor passes its arguments straight to SelectStringBean. getCurrent only seeds
 * initialValue and then lets the parent produce the HTML.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.StringBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
* SelectExportName is a SelectStringBean that displays the UI for StringBean.name
*/
public class SelectExportName extends SelectStringBean {
	public static final String copyright = "Licensed Material - Property of IBM , "
					+ "5724-I68. Copyright IBM Corp. 2000, 2007"
					+ " - All Rights Reserved. "
					+ "US Government Users Restricted Rights - Use, duplication "
					+ "or disclosure restricted by GSA ADP Schedule Contract "
					+ "with IBM Corp.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_3/main/src/java/com/ibm/ccd/common/selectBeans/SelectExportName.java#3 $";

	private static final String cvsTagName = "$Name$";

	public SelectExportName(AustinContext ctx, StringBean bean, String sExcludeChars, String uiString) {
		super(ctx, bean, sExcludeChars, uiString);
	}

	/**
	 * A null bean name becomes an empty string, so no null reaches the parent. The value is set
	 * before super.getCurrent is called, so it is in place when the parent builds the output.
	 */
	public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {
		//set initialValue from the bean name
		initialValue = StringUtils.checkString(bean.getName(), "");

		return super.getCurrent(request);
	}
}
