package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.logger.Logger;

/**
 * <p>
 * A variant of the SaveWidget that invalidates itself on every change.
 * </p>
 */
public class SaveNonValidatingWidget extends SaveWidget {
    public static final String copyright = "Licensed Material - Property of Sample Vendor , 5724-I68. Copyright Sample Vendor Co. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Co.";
	/**  the Logger */
	private static Logger logger = Logger.getLogger(SaveNonValidatingWidget.class.getName());
	/** button label */
	private static final String SAVE_VALIDATING = "Save";
	/** button label */
	private static final String SAVE_NONVALIDATING = "Save draft";	

	protected void _init() throws Exception {
		super._init();
	}

	/**
	 * The superclass handles the change first, and only then is the widget invalidated. Because
	 * _onchange fires for every property, any change at all forces a redraw.
	 */
	protected void _onchange(String sModifiedPath) throws Exception {
		super._onchange(sModifiedPath);
		//  onchange is global to all property changes, so invalidate on any of them.
		this.invalidate();
	}

	/**
	 * This dispatches the same way as SaveWidget, with workflow holders also receiving the
	 * comment, but it sets no save-being-processed flag. Without a holder, nothing happens.
	 */
	protected void applyAction() throws Exception {
		WorkListHolder wWorkListHolder = getWorkListHolder();
		boolean skipValidation = false;

		if (null != wWorkListHolder) {
			if (wWorkListHolder instanceof WorkflowWorkListHolder) {
				String comment = getPropertyAsString(PROPERTY_COMMENT);
				((WorkflowWorkListHolder)wWorkListHolder).saveMarked(comment, skipValidation);				
			} else {
				wWorkListHolder.saveMarked(skipValidation);
			}
		}
	}
}
