/*
 * Maps an event type id, which is a decimal index into EventXML.eventDesc, to an event name. The
 * name is either taken directly from that table or looked up as a localized message through the
 * context, using the table entry as the message key.
 */
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.event.EventXML;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.element.interfaces.INamed;

/**
 * holds more information about an event type then our average enum.
 *
 */
public class EventTypeBean implements INamed {
public static final String copyright = "Licensed Material - Property of IBM "
		+ ", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/EventTypeBean.java#1 $";
	private static final String cvsTagName = "$Name:  $";

public String eventTypeId;
	public String eventName;
	public String type = AvailableBeanTypes.TYPE_EVENT_TYPE;

	public String getType() {
		return type;
	}


	/** return a string name representation of the bean. */
	public String getName() {
		return eventName;
	}


	public void getById(String id) {
		eventTypeId = id;
		eventName = EventXML.eventDesc[Integer.parseInt(id)];

	}

	public void getById(String id, AustinContext ctx) {
		eventTypeId = id;
		// The id "-1" is handled before any parsing and gives the context's generic error
		// description instead of indexing the table with a negative number.
		if(id.equals("-1"))
		{
			eventName = ctx.getErrorMessageDescription(ResourceList.getId("GENERIC_ERROR_MESSAGE"));
		}
		else
		{
			// Parse and lookup failures are not caught here and reach the caller.
			String msgName = EventXML.eventDesc[Integer.parseInt(id)];
			eventName = ctx.getMessage(ResourceList.getId(msgName)).toString();
		}
	}

}
