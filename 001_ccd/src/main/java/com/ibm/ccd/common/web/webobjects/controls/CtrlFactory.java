package com.ibm.ccd.common.web.webobjects.controls;

import com.ibm.ccd.common.context.AustinContext;

/**
 * This class is used to create new Ctrl using name.
 * 
 */
public class CtrlFactory
{
	/**
	 * The copyright statement for this version of the class.
	 */
	public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. Copyright Examplesoft 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

	/**
	 * Creates a new Ctrl instance based on name. Return null if name doesn't represent an available Ctrl.
	 * 
	 * @param ctx a AustinContext instance        
	 * @param name name of an available Ctrl
	 * @return a Ctrl instance
	 */
	public static Ctrl newCtrl(AustinContext ctx, String name)
	{
		// Matching is exact and case-sensitive. A null or unknown name returns null.
		Ctrl ctrl = null;

		if (name != null)
		{
			if (name.equals("TextBox"))
				ctrl = new TextInputCtrl(ctx, "", "");
			else if (name.equals("CheckBox"))
				ctrl = new CheckboxInputCtrl(ctx, "", "false", false);
			else if (name.equals("DropDownList"))
				ctrl = new SelectInputCtrl(ctx, "");
			else if (name.equals("PatternValidator"))
				ctrl = new ServerPatternValidator(ctx);
			else if (name.equals("TabbedPane"))
				ctrl = new TabbedPane();
			else if (name.equals("PagerCtrl"))
				ctrl = new PagerCtrl(ctx, name, null);
		}

		return ctrl;
	}

}
