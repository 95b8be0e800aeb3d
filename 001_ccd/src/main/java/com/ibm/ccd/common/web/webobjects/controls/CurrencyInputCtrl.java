package com.ibm.ccd.common.web.webobjects.controls;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.globalization.CurrencyHelper;

/**
 * Use this currency input control to have currency centric
 * chracteristics in your input fields. This control uses
 * a TextInputCtrl.
 */
public class CurrencyInputCtrl extends TextInputCtrl
{
	/**
	 * The copyright statement for this version of the class.
	 */
	public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. Copyright Examplesoft 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

	/**
	 * The CVS version header.
	 */
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/web/webobjects/controls/CurrencyInputCtrl.java#1 $";

	/**
	 * The CVS tag.
	 */
	private static final String cvsTagName = "$Name$";
	
	/**
	 * Number of decimals handed to the currency formatter when rendering.
	 */
	private int precision;

	/**
	 * A convenience constructor for TextInputCtrl with a size of 20.
	 */	
	public CurrencyInputCtrl(AustinContext ctx, String name, String value, int precision)
	{
		super(ctx, name, value, 20);
		this.precision = precision;
	}

	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		// Only the rendered text is formatted for the context locale; getValue still returns the
		// unformatted value.
		render(buf, CurrencyHelper.formatCurrencyForWidget(getValue(), precision, _ctx.getLocaleContext().getLocale()));
		return buf.toString();
	}

}
