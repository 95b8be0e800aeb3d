package com.ibm.ccd.docstore.widgets;

import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.TextButtonWidget;

import java.io.Writer;

/**
 * Editor for the scripts of the doc store. A script is found with the script search widget,
 * its source is shown and edited in the script source widget, and the save button writes the
 * edited source back to the doc store.
 * 
 * Input interface:
 * 
 *  PROPERTY_SCRIPT_PATH
 *   Path of the edited script. It is pulled from the path selected in the search widget, and can
 *   be set directly.
 * 
 */
public class ScriptEditorWidget extends AbstractWidget {

	/** 
	 * Logger
	 **/
	protected static Logger logger = Logger.getLogger(ScriptEditorWidget.class.getName());

	/**
	 * Path of the edited script.
	 */
	public static final IPropertyName PROPERTY_SCRIPT_PATH = new PropertyName("scriptPath");

	/**
	 * Search for the script to edit.
	 */
	protected ScriptSearchWidget wSearch;
	public static final IWidgetName WIDGET_WSEARCH = new WidgetName("wSearch","SCH","docstore/ScriptSearchWidget");

	/**
	 * Source of the script.
	 */
	protected ScriptSourceWidget wSource;
	public static final IWidgetName WIDGET_WSOURCE = new WidgetName("wSource","SRC","docstore/ScriptSourceWidget");

	/**
	 * Save button.
	 */
	protected TextButtonWidget wSave;
	public static final IWidgetName WIDGET_WSAVE = new WidgetName("wSave","SAV","rendering/TextButtonWidget");

	/*
	 * Initialize widget.  Constructs subwidgets and links them.
	 */
	protected void _init() throws Exception {
		wSearch = (ScriptSearchWidget)buildWidget(WIDGET_WSEARCH);
		wSource = (ScriptSourceWidget)buildWidget(WIDGET_WSOURCE);

		wSave = (TextButtonWidget)buildWidget(WIDGET_WSAVE);
		wSave.setProperty(TextButtonWidget.PROPERTY_LABEL,m_ctx.getMessage(ResourceList.WIDGETS_INFO_SAVE).toString());
		// The button stays disabled until the source widget reports a change.
		wSave.setProperty(IActionWidget.PROPERTY_ENABLED,false);
		wSave.addAsyncListenerForProperty(this,IActionWidget.PROPERTY_CLICKED);

		// Save is only offered once the source differs from the stored one.
		wSource.addSyncListenerForProperty(this,ScriptSourceWidget.PROPERTY_MODIFIED);

		// An empty path means no script is chosen, and save does nothing with it.
		setProperty(PROPERTY_SCRIPT_PATH,"");
		// The selected script of the search goes to the source widget through our script path.
		pullPropertyFromWidget(PROPERTY_SCRIPT_PATH,wSearch,ScriptSearchWidget.PROPERTY_SELECTED_PATH);
		// Any new path, from the search or set directly, reaches the source widget through this
		// push.
		pushPropertyToWidget(PROPERTY_SCRIPT_PATH,wSource,ScriptSourceWidget.PROPERTY_SCRIPT_PATH);
	} // _init

	/*
	 * Handles the save button and the modified flag of the source.
	 */
	protected void _onchange(String sModifiedPath) throws Exception {
		// The click is tested first. Any other change is checked against the source's modified
		// flag.
		IPropertyName name = wSave.computeRelativePath(sModifiedPath);
		if (name.equals(IActionWidget.PROPERTY_CLICKED)) {
			save();
		}
		else {
			name = wSource.computeRelativePath(sModifiedPath);
			if (name.equals(ScriptSourceWidget.PROPERTY_MODIFIED)) {
				// The button follows the flag both ways, so it is disabled again once the source
				// is reloaded.
				wSave.setProperty(IActionWidget.PROPERTY_ENABLED,wSource.getPropertyAsBoolean(ScriptSourceWidget.PROPERTY_MODIFIED));
			}
		}
	} // _onchange

	protected void _render(Writer out) throws Exception {
		out.write("<table border=0 cellspacing=1 cellpadding=1 width=100%>");
		out.write("<tr>");
		out.write("<td width=100%>");
		wSearch.render(out,this);
		out.write("</td>");
		out.write("</tr>");
		out.write("<tr>");
		out.write("<td width=100%>");
		wSource.render(out,this);
		out.write("</td>");
		out.write("</tr>");
		out.write("<tr>");
		out.write("<td align=right>");
		wSave.render(out,this);
		out.write("</td>");
		out.write("</tr>");
		out.write("</table>");
	}

	/**
	 * Writes the edited source to the script and reads it back, which clears the modified flag.
	 */
	protected void save() throws Exception {
		String sPath = getPropertyAsString(PROPERTY_SCRIPT_PATH);
		if (sPath.length() == 0)
			return;
		// A script that no longer exists is not recreated; the save is dropped.
		IDoc doc = m_ctx.getDocStoreMgr().get(sPath,false);
		if (null == doc)
			return;
		// The raw value is written: getPropertyAsString would turn backslash-n sequences of the
		// script into line feeds.
		Object oSource = wSource.getProperty(ScriptSourceWidget.PROPERTY_SOURCE);
		// A null source writes an empty script.
		doc.setContent(oSource == null ? "" : oSource.toString());
		// FORCE makes the source widget reload even though the path is unchanged.
		wSource.setProperty(ScriptSourceWidget.PROPERTY_SCRIPT_PATH,sPath,IWidget.FORCE);
		invalidate();
	}
}
