package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.EventGroupBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.event.EventXML;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * The selection bean to select a previously defined event group.
 */
public class SelectEventGroup extends DropDownSelectBean
{
	public static final String copyright = "Licensed Material - Property of IBM , "
			+ "5724-I68. Copyright IBM Corp. 2000, 2007"
			+ " - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication "
			+ "or disclosure restricted by GSA ADP Schedule Contract "
			+ "with IBM Corp.";

	private static final String cvsHeader =
		"$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectEventGroup.java#1 $";

	private static final String cvsTagName = "$Name$";

	public SelectEventGroup(AustinContext ctx, EventGroupBean egb)
		throws AustinException
	{
		// Both constructors set prefix to "event_group" after the super call, so the drop-down
		// names built from the prefix are the same whichever constructor is used.
		super(ctx, egb);
		prefix = "event_group";
	}
	
	public SelectEventGroup(AustinContext ctx, EventGroupBean egb, String dispname)
		throws AustinException
	{
		super(ctx, egb, dispname);
		prefix = "event_group";
	}

	/** get the HTML and javascript code for the drop-down to select an event group
	 * @return StringBuffer the HTML and javascript
	 * @throws AustinException
	 */
	public StringBuffer getCurrent(HttpServletRequest request)
		throws AustinException
	{
		// A null groupId becomes the empty string, so no option starts selected rather than the
		// drop-down failing on null.
		initialValue = StringUtils.checkString(((EventGroupBean) bean).groupId, "");
		sort = false;
		// The form maps only the selection to the "sel_group_id" parameter, which doSelect reads
		// back; the edit, view and new mappings are cleared so no such links are offered.
		fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence,
			new String[]{
				"",
				"sel_group_id"});
		fmEdit = null;
		fmView = null;
		fmNew = null;

		// Option values are array positions into EventXML.groups, not names, so "2" means the
		// third group; any change to the order of groups changes what a stored selection points
		// to.
		selectTxts = new String[EventXML.groups.length];
		selectValues = new String[EventXML.groups.length];
		for (int i = 0; i < EventXML.groups.length; i++)
		{
			String groupName = "";
			
			try
			{
				// translate the event group name
				String msgName = EventXML.groupsIndex[i];

				// If the message key for a group cannot be resolved, any exception falls back to
				// the raw group name instead of failing the whole drop-down.
				groupName = ctx.getMessage(ResourceList.getId(msgName)).toString();
			}
			catch (Exception e)
			{
				// use the untranslated group name
				groupName = EventXML.groups[i];
			}
			
			selectTxts[i] = groupName;
			selectValues[i] = "" + i;
		}

		return super.getCurrent(request);
	}
	
	/**
	 *  gets the event group that was selected from the page
	 *  and loads it into the bean.
	 */
	public void doSelect(HttpServletRequest request)
		throws AustinException
	{
		// A missing "sel_group_id" parameter is passed on as "-1".
		setRequest(request);
		((EventGroupBean) bean).getById(StringUtils.checkString(request.getParameter("sel_group_id"), "-1"), ctx);
	}
}
