/*
 * Event handler whose render writes a JavaScript statement that ticks the given checkbox. It
 * overrides the base render, so the string and Exp held by JSEventHandler are ignored.
 */
package com.ibm.ccd.common.web.webobjects;

import com.ibm.ccd.common.web.webobjects.controls.CheckboxInputCtrl;

public class CheckboxEventHandler extends JSEventHandler {


	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/web/webobjects/CheckboxEventHandler.java#1 $";
	private static final String cvsTagName = "$Name$";

	private CheckboxInputCtrl _checkbox;



	public CheckboxEventHandler(CheckboxInputCtrl checkbox){

		_checkbox = checkbox;

	}

	public void render(StringBuffer buf) {


	  // For example, a handle h produces h.checked = true;.
	  buf.append(_checkbox.getJSHandle() + ".checked = true;");

	}

}
