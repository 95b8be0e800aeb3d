package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.ButtonWidget;
import com.ibm.ccd.rendering.widgets.ImageButtonWidget;

/**
 * An image button that when clicked reverts the checked entries in the worklist.
 */
public class RevertWidget extends WorkListActionWidget {
	public static final String copyright = "Licensed Material - Property of Sample Vendor , 5724-I68. Copyright Sample Vendor Co. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Co.";
	/** the logger */
	private static Logger logger = Logger.getLogger(RevertWidget.class.getName());

	/** Image Revert button */
	public static final IWidget.IWidgetName WIDGET_WREVERT = new IWidget.WidgetName("wRevert", "RVT", "rendering/ImageButtonWidget");

	/** Cached reference to image revert sub-widget */
	private ButtonWidget wRevert;

	/**
	 * Two images are loaded, the normal one and the one used when the button is inactive. The
	 * sub-widget is configured and registered before super._init() runs, as in the other action
	 * widgets.
	 */
	protected void _init() throws Exception {
		//  Load the Revert image and disabled image
		MessageBundle.Image imgRevert = m_ctx.getImage(ResourceList.DATA_ENTRY_IMAGE_REVERT);
		MessageBundle.Image imgInactiveRevert = m_ctx.getImage(ResourceList.DATA_ENTRY_IMAGE_REVERT_INACTIVE);

		//  Activate the subwidget and cache
		wRevert = (ButtonWidget) addSubWidget(WIDGET_WREVERT, new ImageButtonWidget(imgRevert, imgInactiveRevert));
		//  Set its inert properties
		wRevert.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "U");
		wRevert.setProperty(ButtonWidget.PROPERTY_FONTSIZE, "8pt");

		//  Listen to it
		wRevert.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

		//  Set as the WorkListActionWidget in the superclass
		this.setWorkListActionWidget(wRevert);

		//  Let the superclass do its setup in conjunction with the above
		super._init();
	}

	/**
	 * When summarizeCounts returns null, no confirmation is shown and the unsaved-data warning is
	 * not appended either.
	 */
	protected String _buildConfirmMsg() throws Exception {
		//  The confirmation message is built from the summarized counts.
		String sConfirm = summarizeCounts(m_ctx);

		if (null != sConfirm) {
			sConfirm +=
				"\n\n" +
					m_ctx
							.getMessage(ResourceList.WIDGETS_INFO_LOSE_UNSAVED_DATA_IF_UNDO)
						.toString();
		}

		return sConfirm;
	}

	protected void applyAction() throws Exception {
		WorkListHolder wWorkListHolder = getWorkListHolder();

		if (null != wWorkListHolder) {
			//  Flag the work list holder while the revert is being processed
			wWorkListHolder.setProperty(WorkListHolder.PROPERTY_REVERT_BEING_PROCESSED, true);

			wWorkListHolder.revertMarked();
			wWorkListHolder.setProperty(WorkListHolder.PROPERTY_REVERT_BEING_PROCESSED, false);
		}
	}

}
