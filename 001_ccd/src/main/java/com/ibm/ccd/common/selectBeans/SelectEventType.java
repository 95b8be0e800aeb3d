package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.EventGroupBean;
import com.ibm.ccd.common.austinBeans.EventTypeBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.event.EventXML;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 * The selection bean to select a previously defined event type.
 */
public class SelectEventType extends DropDownSelectBean
{
	public static final String copyright = "Licensed Material - Property of IBM , "
			+ "5724-I68. Copyright IBM Corp. 2000, 2007"
			+ " - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication "
			+ "or disclosure restricted by GSA ADP Schedule Contract "
			+ "with IBM Corp.";

	private static final String cvsHeader =
		"$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectEventType.java#1 $";

	private static final String cvsTagName = "$Name$";
	
	EventGroupBean egb;

	public SelectEventType(AustinContext ctx, EventTypeBean etb, EventGroupBean egb)
		throws AustinException
	{
		super(ctx, etb);
		prefix = "event_type";
		this.egb = egb;
	}
	
	public SelectEventType(AustinContext ctx, EventTypeBean etb, EventGroupBean egb, String dispname)
		throws AustinException
	{
		super(ctx, etb , dispname);
		prefix = "event_type";
		this.egb = egb;
	}

	/** get the HTML and javascript code for the drop-down to select an event type
	 * @return StringBuffer the HTML and javascript
	 * @throws AustinException
	 */
	public StringBuffer getCurrent(HttpServletRequest request)
		throws AustinException
	{
		initialValue = StringUtils.checkString(((EventTypeBean) bean).eventTypeId, "");
		fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence,
			new String[]{
				"",
				"sel_event_type_id"});
		fmEdit = null;
		fmView = null;
		fmNew = null;

		ArrayList events = new ArrayList();
		ArrayList events_id = new ArrayList();
		// The selected group's id is used as an index into EventXML.groups, so it must be a
		// numeric string within that array's range; otherwise parseInt or the array lookup throws.
		int j = Integer.parseInt(egb.getId());
		// only alertable events of the selected group are offered
		for (int i=0; i < EventXML.eventAlertable.length; i++)
			if (EventXML.eventAlertable[i] == true && (EventXML.eventGroup[i].equals(EventXML.groups[j])))
			{	
				// Unlike the event group list, a missing translation here is not caught and stops
				// the rendering.
				events.add(ctx.getMessage(ResourceList.getId(EventXML.eventDesc[i])).toString());	
				// As with groups, each value is the event's position in the EventXML arrays, so
				// those arrays must stay aligned and keep their order.
				events_id.add(i + "");
			}
		// If the group has no alertable events, both arrays are empty and the drop-down has no
		// options.
		selectTxts = (String[]) events.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);

		selectValues = (String[]) events_id.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
		return super.getCurrent(request);
	}
	
	/**
	 *  gets the event type that was selected from the page
	 *  and loads it into the bean.
	 */
	public void doSelect(HttpServletRequest request)
		throws AustinException
	{
		// A missing "sel_event_type_id" parameter is passed on as "-1".
		setRequest(request);
		((EventTypeBean) bean).getById(StringUtils.checkString(request.getParameter("sel_event_type_id"), "-1"), ctx);
	}
	
}
