/*
 * A text field, 40 wide by default, tied to a form built from the given form name. It renders the
 * parent's field and a URL pop-up side by side in a one-row table, with the pop-up built from the
 * base, the form name and the field name.
 */
package com.ibm.ccd.common.web.webobjects.controls;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.web.webobjects.Form;

public class URLInputCtrl extends TextInputCtrl {

	public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/web/webobjects/controls/URLInputCtrl.java#1 $";
	private static final String cvsTagName = "$Name$";

	private String _base;

	public URLInputCtrl(final AustinContext ctx,
			final String name,
			final String value,
			final String base,
			final String formName) {
		super(ctx, name, value, 40);
		// getFormName reads the name back from this Form.
		setForm(new Form(_ctx, formName));
		_base = base;
	}


	public String getFormName(){
		return getForm().getName();
	}

	public String getBase(){
		return _base;
	}
	public void setBase(final String base){
		_base=base;
	}

	public String toString(){
		final StringBuffer buf = new StringBuffer();
		buf.append("<table style='display:inline' border=0 cellspacing=0 cellpadding=0><tr>");
		buf.append("<td  valign=top nowrap>");
		buf.append(super.toString());
		buf.append("</td>");
		buf.append("<td>");
		// Passes getName() so the pop-up refers to the field under the same name that the text box
		// posts.
		buf.append(getUrlPopUpFromForm(_ctx, getBase(), getFormName(), getName()));
		buf.append("</td></tr></table>");
		return buf.toString();
	}



}
