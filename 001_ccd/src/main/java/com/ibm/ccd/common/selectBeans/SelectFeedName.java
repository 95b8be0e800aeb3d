package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.DataFeedBean;
import com.ibm.ccd.common.austinBeans.NamedBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * SelectFeedName allows the user to choose a feed name.
 */
public class SelectFeedName extends SelectTextFieldBean {
	public static final String copyright =
		"Licensed Material - Property of IBM , "
			+ "5724-I68. Copyright IBM Corp. 2000, 2007"
			+ " - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication "
			+ "or disclosure restricted by GSA ADP Schedule Contract "
			+ "with IBM Corp.";

	private static final String cvsHeader =
		"$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectFeedName.java#1 $";

	private static final String cvsTagName = "$Name$";

	/**
	 * @param ctx AustinContext
	 * @param dfb DataFeedBean
	 * @throws AustinException
	 */
	public SelectFeedName(AustinContext ctx, DataFeedBean dfb) throws AustinException {
		// The feed is wrapped in a NamedBean whose name is the feed name, and the excluded
		// characters stop brackets, quotes, slashes and similar from being entered in the name.
		super(
			ctx,
			new NamedBean(dfb, AvailableBeanTypes.TYPE_IMPORT_NAME, dfb.getFeedName()),
			"feed_name",
			"[]{}:\\\\/\"'#@<>,*|",
			AvailableBeanTypes.TYPE_IMPORT_NAME);
	}

	public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {
		// The initial value is always read from the wrapped feed, not from the NamedBean, so the
		// field shows the feed's current name.
		initialValue =
			StringUtils.checkString(((DataFeedBean) ((NamedBean) this.bean).getBean()).getFeedName(), "");
		return super.getCurrent(request);
	} /* getCurrent */
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.common.selectBeans.SelectBean#doSelect(javax.servlet.http.HttpServletRequest)
	 */
	public void doSelect(HttpServletRequest request) throws AustinException
	{
		// The parent's processing runs first; the feed name is then read from the same request
		// parameter and written into the feed.
		super.doSelect(request);
		this.setRequest(request);
		//the feed name is the essentially the "name" of this bean 
		//Note : feed name and name of bean can not be different
		String feed_name = StringUtils.checkString(request.getParameter(elementName), "");
		((DataFeedBean) ((NamedBean) this.bean).getBean()).setFeedName(feed_name);
		// The element value is updated as well so a redisplay shows the submitted name.
		this.setElementValue(feed_name);
	}
} /* SelectFeedName */
