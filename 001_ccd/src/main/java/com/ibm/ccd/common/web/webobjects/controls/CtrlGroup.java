package com.ibm.ccd.common.web.webobjects.controls;

import com.ibm.ccd.common.context.AustinContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class represents a control group. The control group can hold other controls. This class provides means to
 * operate on and render the group contents.
 * 
 */
public class CtrlGroup extends InputCtrl
{
	/**
	 * The copyright statement for this version of the class.
	 */
	public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. Copyright Examplesoft 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

	/**
	 * The CVS version header.
	 */
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/web/webobjects/controls/CtrlGroup.java#1 $";

	/**
	 * The CVS tag.
	 */
	private static final String cvsTagName = "$Name:  $";

	/**
	 * The list of controls that are contained in this group.
	 */
	private List _ctrls = new ArrayList();

	/**
	 * The Control Group constructor.
	 */
	public CtrlGroup(AustinContext ctx, InputCtrl ctrl)
	{
		// The group takes its name from the first control, which must therefore be non-null.
		_ctrls.add(ctrl);
		setName(ctrl.getName());
	}

	/**
	 * Initializes every control of this group with the given values.
	 */
	public void init(String[] values)
	{
		Iterator it = _ctrls.iterator();
		while (it.hasNext())
		{
			InputCtrl ctrl = (InputCtrl) it.next();
			// Every member receives the same values array.
			ctrl.init(values);
		}
	}

	/**
	 * Adds a control to this group.
	 * 
	 * @param ctrl
	 * @return void
	 */
	public void addCtrl(InputCtrl ctrl)
	{
		// Duplicates are allowed. indexOf reports the first match by equals, or -1.
		_ctrls.add(ctrl);
	}

	/**
	 * Gets the index of the control in this group.
	 * 
	 * @param ctrl
	 * @return int
	 */
	public int indexOf(InputCtrl ctrl)
	{
		return _ctrls.indexOf(ctrl);
	}

	/**
	 * The group itself renders nothing.
	 */
	public String toString()
	{
		// The group itself renders no markup.
		return "";
	}

	public String getJSName()
	{
		return "ctrl_group";
	}
}
