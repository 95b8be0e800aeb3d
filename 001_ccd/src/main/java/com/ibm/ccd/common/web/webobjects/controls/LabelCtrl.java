package com.ibm.ccd.common.web.webobjects.controls;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.util.StringUtils;

/**
 * A html text area control for display case.
 */
public class LabelCtrl extends InputCtrl {
	
	/** The Copyright message fragment */
	public static final String copyright 
			= "Licensed Material - Property of Example Vendor , 5724-I68. " 
			+ "Copyright Example Vendor Inc. 2000, 2007 - "
			+ "All Rights Reserved. "
			+ "US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by GSA ADP "
			+ "Schedule Contract with Example Vendor Inc.";

	/** The Constant cvsHeader. */
	private final static String cvsHeader 
			= "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/web/webobjects/controls/LabelCtrl.java#1 $";

	/** The Constant cvsTagName. */
	private final static String cvsTagName 
			= "$Name:  $";

	/** The _rows. */
	int _rows = 3;
	
	/** The _cols. */
	int _cols = 40;
	
	/**
	 * When set, this replaces the cols attribute with an inline width style.
	 */
	String _span = null;

	/**
	 * Instantiates a new label ctrl.
	 * 
	 * @param ctx the ctx
	 * @param name the name
	 * @param value the value
	 */
	public LabelCtrl(AustinContext ctx, String name, String value) {
		super(ctx, name);
		setValue(value);
    }
	
	/**
	 * {@inheritDoc}
	 * @see InputCtrl#init(String[])
	 */
	public void init(String[] values) {
		// The first value wins; no value yields "" rather than null.
		if(values!=null && values.length>0)_value = values[0];
		else _value = "";
	}
	
	/**
	 * {@inheritDoc}
	 * @see InputCtrl#getJSName()
	 */
	public String getJSName() { return "label_ctrl"; }
	
	
	/**
	 * Sets the span.
	 * 
	 * @param span the new span
	 */
	public void setSpan(String span) {
		_span = span;
	}

	/**
	 * Sets the rows.
	 * 
	 * @param rows the new rows
	 */
	public void setRows(int rows) {
		_rows = rows;
	}
	
	/**
	 * Sets the cols.
	 * 
	 * @param cols the new cols
	 */
	public void setCols(int cols) { _cols = cols; }
	
	/**
	 * {@inheritDoc}
	 * @see InputCtrl#toString()
	 */
	public String toString() {
		// String.valueOf means a null name or value renders as the text "null". The textarea is
		// readonly, so the label is shown but not edited.
		return "<textarea name='" + StringUtils.escapeForHTML(String.valueOf(getName())) + "' rows=" + _rows
		      + ( null == _span ? " cols=" + _cols : " style='width=" + _span + "'")
		      + " readonly"
		      + getHelpTextJS()
		      + ">" 
		      + StringUtils.escapeForHTML(String.valueOf(getValue()))
		      + "</textarea>";
	}
}
