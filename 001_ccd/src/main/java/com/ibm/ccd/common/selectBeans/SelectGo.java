/*
 * Renders a single "go" form labelled by a message. The constructor wraps the message in an
 * InputBean named sel_go_form with element sel_go and an empty BackLink, using the message text
 * for two of its strings. getCurrent copies the url and current back links onto that bean and then
 * lets SelectInputBean render it.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.InputBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.MessageBundle;

import javax.servlet.http.HttpServletRequest;

/**
 * SelectGo renders a "go" input form labelled with the given message.
 */
public class SelectGo extends SelectInputBean {
	public static final String copyright = "Licensed Material - Property of IBM , "
		+ "5724-I68. Copyright IBM Corp. 2000, 2007"
		+ " - All Rights Reserved. "
		+ "US Government Users Restricted Rights - Use, duplication "
		+ "or disclosure restricted by GSA ADP Schedule Contract "
		+ "with IBM Corp.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectGo.java#1 $";

	private static final String cvsTagName = "$Name$";

	/**
	 * msg.toString() is called twice while building the InputBean, so a null message throws
	 * NullPointerException.
	 */
	public SelectGo(AustinContext ctx, MessageBundle.Map msg) {
		super(ctx, new InputBean("", msg, msg.toString(), msg.toString(), "sel_go_form", "", "", "sel_go", new BackLink("")));
	} /* SelectGo */

	/**
	 * The action URL and back links are copied at render time, so they reflect url and
	 * currentBackLinks as they stand when getCurrent runs rather than when the bean was built.
	 */
	public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {
		// set the ActionURL and the backLinks
		bean.setActionURL(url);
		bean.setCurrentBackLinks(currentBackLinks);

		return super.getCurrent(request);
	} /* getCurrent */


} /* SelectGo */
