/*
 * Resolves an event group id, which is a decimal index into EventXML's group tables, to a display
 * name in one of three ways. It can take the raw group entry, a context message found through the
 * group's message key, or a string localized through StringUtils for a locale string. Each getById
 * variant overwrites both the id and the name.
 */
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.event.EventXML;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.INamed;

/**
 * holds more information about an event group then our average enum.
 * 
 */
public class EventGroupBean implements INamed {
public static final String copyright = "Licensed Material - Property of IBM "
		+ ", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/EventGroupBean.java#1 $";
	private static final String cvsTagName = "$Name:  $";
private static final String type = AvailableBeanTypes.TYPE_EVENT_GROUP;
public String groupId;

	public String groupName;

public String getType() {
	return type;
}


/** return a string name representation of the bean. */
public String getName() {
	return groupName;
}

	
public void getById(String id) {
	groupId = id;

	groupName = EventXML.groups[Integer.parseInt(id)];
}

public String getId() {
	return groupId;
}

public void getById(String id, AustinContext ctx) {
	groupId = id;
	// The id is parsed outside the try block, so a non-numeric id still throws
	// NumberFormatException to the caller.
	int i = Integer.parseInt(id);
	try {
		String msgName = EventXML.groupsIndex[i];
		groupName = ctx.getMessage(ResourceList.getId(msgName)).toString();
	} catch (Exception e) {
		groupName = EventXML.groups[i];
	}

}

public void getById(String id, String strCheckLocale) {
	groupId = id;
	groupName = StringUtils.getLocalizedMsg(strCheckLocale, EventXML.groups[Integer.parseInt(id)], "~~");
}
}
