/*
 * Builds a work list action on an image button that refreshes the holder's window. _init creates
 * the button from active and inactive refresh images, sets its access key and font size, and
 * registers this widget as an async listener for its clicks. It then registers the button as the
 * action widget before running the base initialisation. applyAction refreshes the holder's window
 * while the holder's refresh-being-processed property is true. Both message builders return null.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.widgets.ButtonWidget;
import com.ibm.ccd.rendering.widgets.ImageButtonWidget;

/**
 * Image button that refreshes the window of the work list holder.
 */
public class RefreshWidget extends WorkListActionWidget
{

	public final static String copyright = 
			"Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * Logging
	 */
	private static Logger logger = Logger.getLogger(RefreshWidget.class.getName());

	/**
	* Widget name of the refresh button.
	*/
	public final static IWidgetName WIDGET_WREFRESH =
		new WidgetName("wRefresh", "RFR", "rendering/ButtonWidget");

	/**
	 * The refresh button, created in _init.
	 */
	private ButtonWidget wRefresh;

	/* (non-Javadoc)
	 * @see com.ibm.ccd.content.widgets.WorkListActionWidget#_init()
	 */
	protected void _init() throws Exception
	{

		MessageBundle.Image imgRefresh =
			m_ctx.getImage(ResourceList.DATA_ENTRY_IMAGE_REFRESH);
		MessageBundle.Image imgInactiveRefresh =
			m_ctx.getImage(ResourceList.DATA_ENTRY_IMAGE_REFRESH_INACTIVE);

		// Wraps the two images in an image button and adds it as a sub-widget under
		// WIDGET_WREFRESH.
		wRefresh =
			(ButtonWidget) addSubWidget(
				WIDGET_WREFRESH,
				new ImageButtonWidget(imgRefresh, imgInactiveRefresh));
        
		wRefresh.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "F5");
		wRefresh.setProperty(ButtonWidget.PROPERTY_FONTSIZE, "8pt");

		// Clicks on the button reach this widget through an asynchronous listener.
		wRefresh.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

		// The button is registered as the action widget before super._init runs.
		setWorkListActionWidget(wRefresh);

		super._init();
	}

	protected String buildAlertMsgForInvalidWorkList() throws Exception
	{
		// Returns null, so no alert text is given for an invalid work list.
		return null;
	}

	protected String _buildConfirmMsg() throws Exception
	{
		// Returns null, so no confirmation text is given.
		return null;
	}
	
	/**
	 * Refreshes the window of the work list holder, flagging the refresh while it runs.
	 */
	protected void applyAction() throws Exception
	{
		WorkListHolder wHolder = getWorkListHolder();

		// With no holder, the action does nothing.
		if (wHolder != null)
		{
			// The holder's flag is true only while refreshWindow runs. If refreshWindow throws,
			// the exception propagates before the reset below, so the flag stays true.
			wHolder.setProperty(
				WorkListHolder.PROPERTY_REFRESH_BEING_PROCESSED,
				true);
			wHolder.refreshWindow();
			// Clears the flag after the refresh finishes.
			wHolder.setProperty(
				WorkListHolder.PROPERTY_REFRESH_BEING_PROCESSED,
				false);
		}

	}

}
