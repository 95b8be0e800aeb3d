package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Development widget that shows another widget together with its properties.
 * <p>
 * The introspected widget is rendered (unless PROPERTY_RENDER_INTROSPECTED is false), followed by
 * an expandable table of its current property values. Unless PROPERTY_READONLY is set, a property
 * can be picked and set either to a typed value or to the value returned by a script. The script
 * runs with "widget" bound to the introspected widget and "property" to the picked property name.
 * Suggested scripts given through setSuggestions are shown next to the script evaluator.
 */
public class WidgetIntrospector extends AbstractWidget
{
	private static Logger logger = Logger.getLogger(WidgetIntrospector.class.getName());

	/**
	 * The widget to introspect.
	 */
	public static final IPropertyName	PROPERTY_INTROSPECTED_WIDGET	= new PropertyName ("introspectedWidget");

	/**
	 * Whether the introspected widget itself is rendered above its properties (default true).
	 */
	public static final IPropertyName	PROPERTY_RENDER_INTROSPECTED	= new PropertyName ("renderIntrospected");

	/**
	 * Whether the property table is shown (default false).
	 */
	public static final IPropertyName	PROPERTY_EXPANDED				= new PropertyName ("expanded");

	/**
	 * When true, the properties are only shown and cannot be set (default false).
	 */
	public static final IPropertyName	PROPERTY_READONLY				= new PropertyName ("readOnly");

	/**
	 * Suggested scripts, as HTML.
	 */
	public static final IPropertyName	PROPERTY_SUGGESTIONS			= new PropertyName ("suggestions");

	public static final IWidgetName		WIDGET_WEXPANDBUTTON			= new WidgetName ("wExpandButton",
																						  "EBT",
																						  "rendering/ExpandCollapseButton");
	public static final IWidgetName		WIDGET_WPROPERTIES				= new WidgetName ("wProperties",
																						  "PRP",
																						  "rendering/DropDownWidget");
	public static final IWidgetName		WIDGET_WVALUEBOX				= new WidgetName ("wValueBox",
																						  "VLB",
																						  "rendering/TextBoxWidget");
	public static final IWidgetName		WIDGET_WSETBTN					= new WidgetName ("wSetBtn",
																						  "STB",
																						  "rendering/TextButtonWidget");
	public static final IWidgetName		WIDGET_WREFRESHBTN				= new WidgetName ("wRefreshBtn",
																						  "RFB",
																						  "rendering/TextButtonWidget");
	public static final IWidgetName		WIDGET_WSCRIPTEVAL				= new WidgetName ("wScriptEval",
																						  "SRV",
																						  "rendering/ScriptEvaluatorWidget");

	/** names of the script variables */
	private static final String			CONTEXT_WIDGET					= "widget";
	private static final String			CONTEXT_PROPERTY				= "property";

	private ExpandCollapseButton		wExpandButton;
	private DropDownWidget				wProperties;
	private TextBoxWidget				wValueBox;
	private TextButtonWidget			wSetBtn;
	private TextButtonWidget			wRefreshBtn;
	private ScriptEvaluatorWidget		wScriptEval;

	private IWidget						m_wIntrospected					= null;


	/**
	 * Sets the suggested scripts shown next to the script evaluator. The text is HTML.
	 */
	public void setSuggestions (String sSuggestions)
	{
		setProperty (PROPERTY_SUGGESTIONS, sSuggestions);
	}


	protected void _init ()  throws Exception
	{
		// The button is built before the expanded property is set, since _setProperty forwards the
		// value to it.
		wExpandButton = (ExpandCollapseButton) buildWidget (WIDGET_WEXPANDBUTTON);

		wProperties = (DropDownWidget) buildWidget (WIDGET_WPROPERTIES);
		// Picking a property must reach _onchange, so that the value box and the script context
		// follow the pick.
		wProperties.addSyncListenerForProperty (this, DropDownWidget.PROPERTY_SELECTED_VALUE);

		wValueBox = (TextBoxWidget) buildWidget (WIDGET_WVALUEBOX);
		wValueBox.setProperty (TextBoxWidget.PROPERTY_SIZE, "60");
		// The value box is 60 characters wide and takes at most 4000 characters.
		wValueBox.setProperty (TextBoxWidget.PROPERTY_MAXLENGTH, "4000");

		wSetBtn = (TextButtonWidget) buildWidget (WIDGET_WSETBTN);
		wSetBtn.setProperty (TextButtonWidget.PROPERTY_LABEL, m_ctx.getMessage (ResourceList.CATALOG_LEXICON_CAPS_APPLY).toString());
		wSetBtn.setProperty (TextButtonWidget.PROPERTY_TOOLTIP, m_ctx.getMessage (ResourceList.CATALOG_LEXICON_APPLY).toString());
		wSetBtn.addAsyncListenerForProperty (this, IActionWidget.PROPERTY_CLICKED);

		wRefreshBtn = (TextButtonWidget) buildWidget (WIDGET_WREFRESHBTN);
		wRefreshBtn.setProperty (TextButtonWidget.PROPERTY_LABEL, m_ctx.getMessage (ResourceList.WIDGETS_INFO_REFRESH).toString());
		wRefreshBtn.addAsyncListenerForProperty (this, IActionWidget.PROPERTY_CLICKED);

		wScriptEval = (ScriptEvaluatorWidget) buildWidget (WIDGET_WSCRIPTEVAL);
		// The apply button of the evaluator signals done, which sets the picked property to the
		// result of the script.
		wScriptEval.setProperty (ScriptEvaluatorWidget.PROPERTY_ONLY_SHOW_EVAL, false);
		wScriptEval.addSyncListenerForProperty (this, ScriptEvaluatorWidget.PROPERTY_DONE);

		// These defaults go through _setProperty, which only invalidates, so every property has a
		// value before the first render.
		setProperty (PROPERTY_SUGGESTIONS, "");
		setProperty (PROPERTY_READONLY, false);
		setProperty (PROPERTY_RENDER_INTROSPECTED, true);
		setProperty (PROPERTY_EXPANDED, false);
		// From here on the button drives the expanded state.
		pullPropertyFromWidget (PROPERTY_EXPANDED, wExpandButton, ExpandCollapseButton.PROPERTY_EXPANDED);
		// This goes last. It fills the drop down and the script context, which needs wProperties
		// and wScriptEval to be built already.
		setProperty (PROPERTY_INTROSPECTED_WIDGET, null);
	}


	/**
	 * Keeps the introspected widget, the expand button and the drop down in step with the
	 * properties of this widget.
	 */
	protected void _setProperty (IPropertyName pn, Object oValue, ISetPropertyFlag f)  throws Exception
	{
		if (pn.equals (PROPERTY_INTROSPECTED_WIDGET))
		{
			// Any value other than an IWidget or null fails this cast.
			m_wIntrospected = (IWidget) oValue;
			// Every change of the introspected widget is reported here, so the table is redrawn.
			if (m_wIntrospected != null)
				m_wIntrospected.addSyncListener (this);
			refreshPropertyNames ();
			invalidate ();
		}
		else if (pn.equals (PROPERTY_EXPANDED))
		{
			wExpandButton.setProperty (ExpandCollapseButton.PROPERTY_EXPANDED, oValue);
			// Names are only refreshed on expanding, since the drop down and the table are only
			// shown then.
			if (extractBoolean (oValue))
				refreshPropertyNames ();
			invalidate ();
		}
		else if (pn.equals (PROPERTY_READONLY)
				 || pn.equals (PROPERTY_RENDER_INTROSPECTED)
				 || pn.equals (PROPERTY_SUGGESTIONS))
		{
			invalidate ();
		}
	}


	/**
	 * The checks run in this order. A path that matches none of them is ignored.
	 */
	protected void _onchange (String sModifiedPath)  throws Exception
	{
		if (wSetBtn.computeRelativePath (sModifiedPath).equals (IActionWidget.PROPERTY_CLICKED))
		{
			// The typed text is taken as a string value.
			setIntrospectedProperty (wValueBox.getPropertyAsString (TextBoxWidget.PROPERTY_VALUE));
		}
		else if (wScriptEval.computeRelativePath (sModifiedPath).equals (ScriptEvaluatorWidget.PROPERTY_DONE))
		{
			setIntrospectedProperty (wScriptEval.getProperty (ScriptEvaluatorWidget.PROPERTY_VALUE));
		}
		else if (wProperties.computeRelativePath (sModifiedPath).equals (DropDownWidget.PROPERTY_SELECTED_VALUE))
		{
			updateScriptContext ();
			// Shows the current value of the picked property in the value box.
			Object oValue = getIntrospectedValue (getSelectedPropertyName ());
			// Null and widget values show as an empty box, since the box holds text only.
			wValueBox.setProperty (TextBoxWidget.PROPERTY_VALUE, oValue == null || oValue instanceof IWidget ? "" : String.valueOf (oValue));
		}
		else if (wRefreshBtn.computeRelativePath (sModifiedPath).equals (IActionWidget.PROPERTY_CLICKED))
		{
			refreshPropertyNames ();
			invalidate ();
		}
		else if (m_wIntrospected != null && sModifiedPath.startsWith (m_wIntrospected.getWidgetPath () + "/"))
		{
			// A property of the introspected widget changed.
			invalidate ();
		}
	}


	/**
	 * Renders the title bar always, then the widget, its properties and the editors as the
	 * properties allow.
	 */
	protected void _render (Writer out)  throws Exception
	{
		out.write ("<table border=1 cellspacing=0 cellpadding=2 width='100%'>");

		// --- title bar
		out.write ("<tr bgColor='#b1bbcc'><td>");
		out.write ("<table border=0 cellspacing=0 cellpadding=0 width='100%'><tr>");
		out.write ("<td width='12'>");
		wExpandButton.render (out, this);
		out.write ("</td>");
		out.write ("<td align=left><b>" + m_ctx.getMessage (ResourceList.RENDER_INFO_INTROSPECTOR).toString() + "</b>&nbsp;");
		out.write (m_wIntrospected == null ? "" : StringUtils.escapeForHTMLNoPreserve (m_wIntrospected.getWidgetPath () + " (" + m_wIntrospected.getWidgetType () + ")"));
		out.write ("</td>");
		out.write ("<td align=right>");
		wRefreshBtn.render (out, this);
		out.write ("</td>");
		out.write ("</tr></table>");
		out.write ("</td></tr>");

		// With nothing introspected, only the title bar is shown.
		if (m_wIntrospected == null)
		{
			out.write ("</table>");
			return;
		}

		// --- the widget itself
		if (getPropertyAsBoolean (PROPERTY_RENDER_INTROSPECTED))
		{
			out.write ("<tr><td>");
			m_wIntrospected.render (out, this);
			out.write ("</td></tr>");
		}

		if (getPropertyAsBoolean (PROPERTY_EXPANDED))
		{
			// --- the properties
			out.write ("<tr><td bgcolor='#e4e4e4'>");
			renderProperties (out);
			out.write ("</td></tr>");

			// --- the editors
			if (!getPropertyAsBoolean (PROPERTY_READONLY))
			{
				out.write ("<tr><td bgcolor='#e4e4e4'>");
				renderEditors (out);
				out.write ("</td></tr>");
			}
		}
		out.write ("</table>");
	}


	/**
	 * Writes the table of the property names and values of the introspected widget.
	 */
	private void renderProperties (Writer out)  throws Exception
	{
		out.write ("<table border=0 cellspacing=1 cellpadding=1 width='100%'>");
		out.write ("<tr bgcolor='#bbbbbb'>");
		out.write ("<td nowrap><b>" + m_ctx.getMessage (ResourceList.GENERAL_INFO_NAME).toString() + "</b></td>");
		out.write ("<td width='100%'><b>" + m_ctx.getMessage (ResourceList.GENERAL_INFO_VALUE).toString() + "</b></td>");
		out.write ("</tr>");

		ArrayList alNames = getSortedPropertyNames ();
		for (int i = 0; i < alNames.size (); i++)
		{
			String sName = (String) alNames.get (i);
			Object oValue = getIntrospectedValue (sName);
			// Rows alternate between two greys by their position in the sorted list.
			String sBgColor = i % 2 == 0 ? "#dddddd" : "#f4f4f4";
			out.write ("<tr bgcolor='" + sBgColor + "'>");
			out.write ("<td nowrap valign=top>" + StringUtils.escapeForHTMLNoPreserve (sName) + "</td>");
			out.write ("<td valign=top><div style='max-height:100px; overflow:auto'>");
			// Escaping comes first, so the inserted <br> tags stay markup while the value's own
			// characters are escaped.
			out.write (StringUtils.replaceString (StringUtils.escapeForHTMLNoPreserve (describeValue (oValue)), "\n", "<br>"));
			out.write ("</div></td>");
			out.write ("</tr>");
		}
		out.write ("</table>");
	}


	/**
	 * Writes the controls that set a property, by value or by script, and the suggestions.
	 */
	private void renderEditors (Writer out)  throws Exception
	{
		out.write ("<table border=0 cellspacing=1 cellpadding=1 width='100%'>");
		out.write ("<tr>");
		out.write ("<td nowrap>");
		wProperties.render (out, this);
		out.write ("</td>");
		out.write ("<td width='100%'>");
		wValueBox.render (out, this);
		out.write ("</td>");
		out.write ("<td>");
		wSetBtn.render (out, this);
		out.write ("</td>");
		out.write ("</tr>");

		out.write ("<tr><td colspan=3><b>" + m_ctx.getMessage (ResourceList.RENDER_INFO_SCRIPT_EVALUATOR).toString() + "</b></td></tr>");
		out.write ("<tr>");
		out.write ("<td colspan=2 valign=top>");
		wScriptEval.render (out, this);
		out.write ("</td>");
		// Suggestions are given as HTML by the callers and written as is.
		out.write ("<td valign=top nowrap><code>");
		out.write (getPropertyAsString (PROPERTY_SUGGESTIONS));
		out.write ("</code></td>");
		out.write ("</tr>");
		out.write ("</table>");
	}


	/**
	 * Sets the picked property of the introspected widget.
	 */
	private void setIntrospectedProperty (Object oValue)
	{
		String sName = getSelectedPropertyName ();
		// Nothing is set when no widget is introspected or no property is picked. The selection is
		// "" when the widget has no properties.
		if (m_wIntrospected == null || sName.length () == 0)
			return;
		m_wIntrospected.setProperty (new PropertyName (sName), oValue, FORCE);
		// Setting a property may add or remove property names, so the drop down is rebuilt.
		refreshPropertyNames ();
		invalidate ();
	}


	private String getSelectedPropertyName ()
	{
		return wProperties.getPropertyAsString (DropDownWidget.PROPERTY_SELECTED_VALUE);
	}


	private Object getIntrospectedValue (String sName)
	{
		if (m_wIntrospected == null || sName.length () == 0)
			return null;
		return m_wIntrospected.getProperty (new PropertyName (sName));
	}


	private ArrayList getSortedPropertyNames ()
	{
		ArrayList alNames = new ArrayList ();
		if (m_wIntrospected != null)
		{
			Iterator it = m_wIntrospected.getPropertyNames ().iterator ();
			while (it.hasNext ())
				alNames.add (String.valueOf (it.next ()));
		}
		// The table and the drop down share this order. The first name is the fallback pick.
		Collections.sort (alNames);
		return alNames;
	}


	/**
	 * Fills the property drop down with the property names of the introspected widget, keeping
	 * the current choice when it still exists.
	 */
	private void refreshPropertyNames ()
	{
		if (wProperties == null)
			return;
		ArrayList alNames = getSortedPropertyNames ();
		// Each option shows the property name and has it as its value.
		HashMap hmOptions = new HashMap ();
		for (int i = 0; i < alNames.size (); i++)
			hmOptions.put (alNames.get (i), alNames.get (i));
		wProperties.setProperty (DropDownWidget.PROPERTY_OPTIONS, hmOptions);

		String sSelected = getSelectedPropertyName ();
		// When the current pick no longer exists, the first name is picked, or "" if there are
		// none.
		if (!hmOptions.containsKey (sSelected))
			wProperties.setProperty (DropDownWidget.PROPERTY_SELECTED_VALUE, alNames.size () > 0 ? alNames.get (0) : "");
		// The script always sees the current widget and pick. The widget may be null.
		updateScriptContext ();
	}


	/**
	 * Binds the introspected widget and the picked property name for the script evaluator.
	 */
	private void updateScriptContext ()
	{
		HashMap hmContext = new HashMap ();
		hmContext.put (CONTEXT_WIDGET, m_wIntrospected);
		hmContext.put (CONTEXT_PROPERTY, getSelectedPropertyName ());
		wScriptEval.setProperty (ScriptEvaluatorWidget.PROPERTY_INITIAL_CONTEXT, hmContext);
	}


	/**
	 * Text shown for a property value: widgets by their path and type, other values by their
	 * string form.
	 */
	private static String describeValue (Object oValue)
	{
		if (oValue == null)
			return "null";
		if (oValue instanceof IWidget)
		{
			IWidget w = (IWidget) oValue;
			return w.getWidgetPath () + " (" + w.getWidgetType () + ")";
		}
		// The class name is added so that values with the same text, such as the string "1" and
		// the number 1, can be told apart.
		return String.valueOf (oValue) + "  [" + oValue.getClass ().getName () + "]";
	}
}
