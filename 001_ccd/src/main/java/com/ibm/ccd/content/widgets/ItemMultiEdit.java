/*
 * Shows the multi-item edit view: a top bar in multi mode above either a grid of the current work
 * list or an empty-workset message. The work list holder given to this widget is passed to both
 * children, and the work list size is pulled from that holder. The height expression reaches the
 * grid with 85 subtracted, and a size change re-renders only when it moves to or from zero.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.rendering.widgets.AbstractWidget;

import java.io.Writer;

public class ItemMultiEdit extends AbstractWidget
{
	public static final String copyright =
					"Licensed Material - Property of Example Vendor " +
					", 5724-I68. " +
					"Copyright Example Vendor 2000, 2007 - All Rights Reserved. " +
					"US Government Users Restricted Rights - " +
					"Use, duplication or disclosure restricted by " +
					"GSA ADP Schedule Contract with Example Vendor.";

	private static Logger logger = Logger.getLogger(ItemMultiEdit.class.getName());

	/**
	 * Set the grid height.
	 */
	public static final IPropertyName PROPERTY_EDIT_HEIGHT_EXPRESSION		= new PropertyName("heightExpression");

	/**
	 * This property is used to give us a WorkListHolder.
	 */
	public static final IPropertyName PROPERTY_WORKLIST_HOLDER  		 	= new PropertyName("workListHolder");

	/**
	 * a read-only property containing the size of the current worklist
	 */
	public static final IPropertyName PROPERTY_WORKLIST_SIZE		  	 	= new PropertyName("workListSize");

	public static final IWidgetName WIDGET_WEDITTOPBAR             		= new WidgetName("wEditTopBar", "ETB", "content/EditTopBar");

	public static final IWidgetName WIDGET_WMULTIEDITGRID   			= new WidgetName("wMultiEditGrid", "MEG", "content/ItemMultiEditGrid");

	/**
	 * Starts at -1 so the first size is not treated as a change from zero; _render treats -1 like
	 * 0 and shows the empty message.
	 */
	private int m_nWorkListSize = -1;
	private WorkListHolder m_wWorkListHolder;
	private EditTopBar wEditTopBar;
	private ItemMultiEditGrid wMultiEditGrid;

	/**
	 * A subclass may return another grid name, but _init casts whatever it builds to
	 * ItemMultiEditGrid.
	 */
	protected IWidgetName getMultiEditGridWN()
	{
		return WIDGET_WMULTIEDITGRID;
	}


	protected void _init() throws Exception 
	{
		wEditTopBar = (EditTopBar) buildWidget(WIDGET_WEDITTOPBAR);
		wEditTopBar.setProperty(EditTopBar.PROPERTY_MULTI_MODE, true);

		// Both children must exist before the setProperty calls below, because _setProperty
		// forwards values to them.
		wMultiEditGrid = (ItemMultiEditGrid) buildWidget(getMultiEditGridWN());

		setProperty(PROPERTY_EDIT_HEIGHT_EXPRESSION, "600");
		setProperty(PROPERTY_WORKLIST_HOLDER, null);
		pullPropertyFromWidget(PROPERTY_WORKLIST_SIZE, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_WORKLIST_SIZE);
	}


	/**
	 * The holder goes to both children, the height goes to the grid as text with -85 appended (600
	 * becomes 600-85), and the size decides whether to re-render.
	 */
	protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception
	{
		if (pn.equals(PROPERTY_WORKLIST_HOLDER))
		{
			/*
			 * pass on the worklist holder
			 */
			 m_wWorkListHolder = (WorkListHolder) oValue;
			 // A null holder is stored but not forwarded, so the children keep whatever holder
			 // they had.
			 if (null != m_wWorkListHolder)
			 {
				wMultiEditGrid.setProperty(ItemMultiEditGrid.PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder);
				wEditTopBar.setProperty(EditTopBar.PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder);
			 }
			invalidate();
		}
		else if (pn.equals(PROPERTY_EDIT_HEIGHT_EXPRESSION))
		{
			/**
			 * Pass on the grid height.
			 */
			wMultiEditGrid.setProperty(
				ItemMultiEditGrid.PROPERTY_GRID_HEIGHT,
				oValue + "-85");
			invalidate();
		}
		else if (pn.equals(PROPERTY_WORKLIST_SIZE))
		{
			// For example, -1 to 5 does not re-render, 0 to 3 does, 3 to 7 does not, and 7 to 0
			// does; the new size is stored in every case.
			int newSize = extractInt(oValue);
			/**
			 * kick off a re-render only if the old or the new size is zero.
			 */
			if (m_nWorkListSize == 0 || newSize == 0 )
			{
				invalidate();
			}
			m_nWorkListSize = newSize;
		}
	}


	public void _render(Writer out) throws Exception
	{
		// render the top bar	
		wEditTopBar.render(out, this);
		// The grid is drawn only for a non-empty list; otherwise a div sized by the same height
		// expression holds the empty-workset message.
		if (m_nWorkListSize > 0)
		{
			wMultiEditGrid.render(out, this);
		}
		else
		{
			out.write("<div id=\"emptyMultiEditDiv\" style=\"height=expression(" +getPropertyAsString(PROPERTY_EDIT_HEIGHT_EXPRESSION)+ "); width:100%; overflow:auto;\">");
			out.write(m_ctx.getMessage(ResourceList.WIDGETS_INFO_EMPTY_WORKSET).toString());
			out.write("</div>");
		}
	}
}
