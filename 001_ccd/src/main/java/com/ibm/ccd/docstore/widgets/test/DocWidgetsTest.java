/*
 * Builds a test page that shows the scripts list, script search and script editor widgets, each
 * through its own introspector widget, under a back button. _init creates every widget with
 * buildWidget from the name constants, then hands each script widget to its introspector through
 * PROPERTY_INTROSPECTED_WIDGET. _render writes the back button, a horizontal rule and then the
 * three introspectors, in a fixed order. _init must run before _render, because _render uses the
 * fields that _init fills and they stay null until then.
 */
package com.ibm.ccd.docstore.widgets.test;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.docstore.widgets.ScriptEditorWidget;
import com.ibm.ccd.docstore.widgets.ScriptSearchWidget;
import com.ibm.ccd.docstore.widgets.ScriptsListWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.BackButtonWidget;
import com.ibm.ccd.rendering.widgets.WidgetIntrospector;

import java.io.Writer;

/**
 * Demonstrates how to use the ScriptSearch, ScriptsList, and ScriptEditor widgets 
 */
public class DocWidgetsTest extends AbstractWidget {

	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private static Logger logger = Logger.getLogger(DocWidgetsTest.class.getName());

	/**
	 * Each name holds the field name it fills, a three-letter code and a widget path. The three
	 * introspector names share the rendering/WidgetIntrospector path and differ only in their name
	 * and code, so each one builds a separate introspector instance.
	 */
	public static final IWidget.IWidgetName WIDGET_WBACKBUTTON = new IWidget.WidgetName("wBackButton", "BKB", "rendering/BackButtonWidget");
	public static final IWidget.IWidgetName WIDGET_WSCRIPTSLIST = new IWidget.WidgetName("wScriptsList", "SCL", "docstore/ScriptsListWidget");
	public static final IWidget.IWidgetName WIDGET_WSCRIPTSLISTINTROSPECTOR = new IWidget.WidgetName("wScriptsListIntrospector", "SLI", "rendering/WidgetIntrospector");
	public static final IWidget.IWidgetName WIDGET_WSCRIPTSEARCH = new IWidget.WidgetName("wScriptSearch", "SCS", "docstore/ScriptSearchWidget");
	public static final IWidget.IWidgetName WIDGET_WSCRIPTSEARCHINTROSPECTOR = new IWidget.WidgetName("wScriptSearchIntrospector", "SSI", "rendering/WidgetIntrospector");
	public static final IWidget.IWidgetName WIDGET_WSCRIPTEDITOR = new IWidget.WidgetName("wScriptEditor", "SCE", "docstore/ScriptEditorWidget");
	public static final IWidget.IWidgetName WIDGET_WSCRIPTEDITORINTROSPECTOR = new IWidget.WidgetName("wScriptEditorIntrospector", "SEI", "rendering/WidgetIntrospector");

	private BackButtonWidget wBackButton;
	private ScriptsListWidget wScriptsList;	
	private WidgetIntrospector wScriptsListIntrospector;
	private ScriptSearchWidget wScriptSearch;	
	private WidgetIntrospector wScriptSearchIntrospector;
	private ScriptEditorWidget wScriptEditor;	
	private WidgetIntrospector wScriptEditorIntrospector;
	
	protected void _init() throws Exception {
		
		wBackButton = (BackButtonWidget)buildWidget(WIDGET_WBACKBUTTON);
		
		wScriptsList = (ScriptsListWidget)buildWidget(WIDGET_WSCRIPTSLIST);
		wScriptsListIntrospector = (WidgetIntrospector)buildWidget(WIDGET_WSCRIPTSLISTINTROSPECTOR);
		// The introspector is built first and then pointed at the scripts list, so this call must
		// follow both buildWidget calls above it.
		wScriptsListIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET,wScriptsList);
		
		wScriptSearch = (ScriptSearchWidget)buildWidget(WIDGET_WSCRIPTSEARCH);
		wScriptSearchIntrospector = (WidgetIntrospector)buildWidget(WIDGET_WSCRIPTSEARCHINTROSPECTOR);
		wScriptSearchIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET,wScriptSearch);
		
		wScriptEditor = (ScriptEditorWidget)buildWidget(WIDGET_WSCRIPTEDITOR);
		wScriptEditorIntrospector = (WidgetIntrospector)buildWidget(WIDGET_WSCRIPTEDITORINTROSPECTOR);
		wScriptEditorIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET,wScriptEditor);
		
	}
	
	protected void _render(Writer out) throws Exception {
		
		// The back button and the rule always come first, above all three introspector sections.
		wBackButton.render(out,this);
		out.write("<hr>");

		// The script widgets are not rendered directly here. Only their introspectors are written,
		// in list, search and editor order.
		wScriptsListIntrospector.render(out,this);
		wScriptSearchIntrospector.render(out,this);
		wScriptEditorIntrospector.render(out,this);		

	}
}
