/*
 * Offers a drop-down for choosing a data feed's import semantics, with the feed held inside a
 * NamedBean whose name tracks the current semantics code. getCurrent picks its option texts and
 * stored codes from the semantics enum that matches the feed's type, and falls back to that enum's
 * FEED_UPDATE code when nothing is set. doSelect reads the posted code back into the feed and
 * copies it into the NamedBean name, keeping both in step. getAfter renders a one-cell table that
 * shows the chosen semantics as a localized label.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.DataFeedBean;
import com.ibm.ccd.common.austinBeans.NamedBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.CtrFeedSemanticsEnum;
import com.ibm.ccd.common.enums.gen.FeedTypeEnum;
import com.ibm.ccd.common.enums.gen.IcmFeedSemanticsEnum;
import com.ibm.ccd.common.enums.gen.ImgFeedSemanticsEnum;
import com.ibm.ccd.common.enums.gen.ItmFeedSemanticsEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * UI for select feed semantics
 */
public class SelectFeedSemantics extends DropDownSelectBean {
	public static final String copyright =
		"Licensed Material - Property of IBM , "
			+ "5724-I68. Copyright IBM Corp. 2000, 2007"
			+ " - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication "
			+ "or disclosure restricted by GSA ADP Schedule Contract "
			+ "with IBM Corp.";

	private static final String cvsHeader =
		"$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectFeedSemantics.java#1 $";

	private static final String cvsTagName = "$Name$";

	/**
	 * The NamedBean carries the feed, the TYPE_DATA_IMPORT_SEMANTICS type and the feed's current
	 * semantics as its name; prefix is assigned only after super returns.
	 */
	public SelectFeedSemantics(AustinContext ctx, DataFeedBean dataFeed) throws AustinException {
		super(ctx, new NamedBean(dataFeed, AvailableBeanTypes.TYPE_DATA_IMPORT_SEMANTICS, dataFeed.getFeedSemantics()));
		prefix = "feed_semantics";
	} /* SelectFeedSemantics */
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.common.selectBeans.SelectBean#getAfter()
	 */
	public StringBuffer getAfter() {
		// Converts the stored semantics code to a display label through the enum for the feed's
		// type. Item, item-to-category map, category tree and binary feeds each have their own
		// enum.
		String feedSemanticsFriendlyName;
		DataFeedBean dfb = (DataFeedBean) ((NamedBean) this.bean).getBean();
		String feedType = dfb.getFeedType();
		String feedSemantics = dfb.getFeedSemantics();
		if (feedType.equals(FeedTypeEnum.ITEM_FEED_ENUM.db)){
			ItmFeedSemanticsEnum e = ItmFeedSemanticsEnum.getEnumFromDbName(feedSemantics);
			feedSemanticsFriendlyName = e.toString(ctx);
		} else if (feedType.equals(FeedTypeEnum.ITEM_TO_CATEGORY_MAP_FEED_ENUM.db)){
			IcmFeedSemanticsEnum e = IcmFeedSemanticsEnum.getEnumFromDbName(feedSemantics);
			feedSemanticsFriendlyName = e.toString(ctx);
		} else if (feedType.equals(FeedTypeEnum.CATEGORY_TREE_FEED_ENUM.db)){
			CtrFeedSemanticsEnum e = CtrFeedSemanticsEnum.getEnumFromDbName(feedSemantics);
			feedSemanticsFriendlyName = e.toString(ctx);
		} else if (feedType.equals(FeedTypeEnum.BINARY_FEED_ENUM.db)) {
			ImgFeedSemanticsEnum e = ImgFeedSemanticsEnum.getEnumFromDbName(feedSemantics);
			feedSemanticsFriendlyName = e.toString(ctx);
		} else {
			// Any other feed type shows the localized unknown message wrapped in br tags instead
			// of a semantics label.
			feedSemanticsFriendlyName = "<br> " + ctx.getMessage(ResourceList.SELECTBEANS_INFO_UNKNOWN).toString() + " </br>";
		}
		StringBuffer sb = new StringBuffer("<table> <tr>\n");
		// The label is passed as the message's only argument, so the resource text decides where
		// it appears in the sentence.
		sb.append(
			"<td>"
				+ ctx.getMessage(
					ResourceList.SELECTBEANS_INFO_SELECTED_IMPORT_SEMANTICS,
					new Object[] {feedSemanticsFriendlyName })
				+ "</td>\n");
		sb.append("</tr></table>\n");
		return sb;
	}/* getAfter */
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.common.selectBeans.DropDownSelectBean#getCurrent(javax.servlet.http.HttpServletRequest)
	 */
	public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {
		// A null semantics becomes an empty string here; each feed-type branch below runs
		// checkString again with that type's FEED_UPDATE code as the fallback.
		initialValue =
			StringUtils.checkString(((DataFeedBean) ((NamedBean) this.bean).getBean()).getFeedSemantics(), "");
		fmSelect =
			new FormMapping(
				url,
				getSelectBeanString(),
				nextSequence,
				new String[] { "", "sel_feed_semantics" });
		fmEdit = null;
		fmView = null;
		fmNew = null;
		viewOnly = false;
		sort = false;
		DataFeedBean dfb = (DataFeedBean) ((NamedBean) this.bean).getBean();
		String feedType = dfb.getFeedType();
		// For an item feed, getStrValues supplies the localized texts and getDbNames the stored
		// codes, and the two arrays are expected to line up by position. The other three known
		// types follow the same pattern with their own enums.
		if (feedType.equals(FeedTypeEnum.ITEM_FEED_ENUM.db)) {
			selectTxts = ItmFeedSemanticsEnum.getStrValues(ctx);
			selectValues = ItmFeedSemanticsEnum.getDbNames();
			initialValue = StringUtils.checkString(initialValue, ItmFeedSemanticsEnum.FEED_UPDATE_ENUM.db);
		} else if (feedType.equals(FeedTypeEnum.ITEM_TO_CATEGORY_MAP_FEED_ENUM.db)) {
			selectTxts = IcmFeedSemanticsEnum.getStrValues(ctx);
			selectValues = IcmFeedSemanticsEnum.getDbNames();
			initialValue = StringUtils.checkString(initialValue, IcmFeedSemanticsEnum.FEED_UPDATE_ENUM.db);
		} else if (feedType.equals(FeedTypeEnum.CATEGORY_TREE_FEED_ENUM.db)) {
			selectTxts = CtrFeedSemanticsEnum.getStrValues(ctx);
			selectValues = CtrFeedSemanticsEnum.getDbNames();
			initialValue = StringUtils.checkString(initialValue, CtrFeedSemanticsEnum.FEED_UPDATE_ENUM.db);
		} else if (feedType.equals(FeedTypeEnum.BINARY_FEED_ENUM.db)) {
			selectTxts = ImgFeedSemanticsEnum.getStrValues(ctx);
			selectValues = ImgFeedSemanticsEnum.getDbNames();
			initialValue = StringUtils.checkString(initialValue, ImgFeedSemanticsEnum.FEED_UPDATE_ENUM.db);
		} else {
			// An unknown feed type gets a single empty option, and initialValue is left as it was
			// read from the feed.
			selectTxts = new String[] {""};
			selectValues = new String[] {""};
		}
		return super.getCurrent(request);
	}/* getCurrent */
	
	/* (non-Javadoc)
	 * @see com.ibm.ccd.common.selectBeans.SelectBean#doSelect(javax.servlet.http.HttpServletRequest)
	 */
	public void doSelect(HttpServletRequest request) throws AustinException {
		// The posted field is looked up under getSelectBeanString(), so it depends on the same
		// name used for the select mapping. A missing parameter stores an empty string as the
		// semantics.
		this.setRequest(request);
		String feed_semantics = 
			StringUtils.checkString(request.getParameter(this.getSelectBeanString()), "");
		DataFeedBean dfb = (DataFeedBean) ((NamedBean) this.bean).getBean();
		dfb.setFeedSemantics(feed_semantics);
		
		//Sets the name - in this case, the feed semantics
		((NamedBean) this.bean).setName(dfb.getFeedSemantics());
	}
}
