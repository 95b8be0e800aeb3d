/*
 * Builds a test page for popup and script widgets from child widgets. _init creates each child
 * with buildWidget and passes one shared WorkListHolder to the viewer and both script runners. It
 * also points a WidgetIntrospector at the holder, the two runners, the spec picker and the
 * category picker. _render writes the back button and holder viewer between horizontal rules, then
 * each introspector in turn. setSuggestions gives four of the five introspectors sample script
 * text; the spec picker's gets none.
 */
package com.ibm.ccd.content.widgets.test;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.widgets.CategoryPickerWidget;
import com.ibm.ccd.content.widgets.MacroScriptRunner;
import com.ibm.ccd.content.widgets.PreviewScriptRunner;
import com.ibm.ccd.content.widgets.SpecPickerWidget;
import com.ibm.ccd.content.widgets.WorkListHolder;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.BackButtonWidget;
import com.ibm.ccd.rendering.widgets.WidgetIntrospector;

import java.io.Writer;

/**
 * PopupsTest widget
 */
public class PopupsTest extends AbstractWidget {
    public static final String copyright = "Licensed Material - Property of Example Corp , "
            + "5724-I68. " + "Copyright Example Corp. 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with Example Corp.";

    private static Logger logger = Logger.getLogger(PopupsTest.class.getName());

    //declare static        
    public static final IWidget.IWidgetName WIDGET_WBACKBUTTON = new IWidget.WidgetName(
            "wBackButton", "BKB", "rendering/BackButtonWidget");
    /**
     * Unlike the other descriptors, the first string carries an m_ prefix and does not match the
     * field name wWorkListHolder.
     */
    public static final IWidget.IWidgetName WIDGET_WWORKLISTHOLDER = new IWidget.WidgetName(
            "m_wWorkListHolder", "WLH", "content/WorkListHolder");
    public static final IWidget.IWidgetName WIDGET_WWORKLISTHOLDERINTROSPECTOR = new IWidget.WidgetName(
            "wWorkListHolderIntrospector", "WHI", "rendering/WidgetIntrospector");
    public static final IWidget.IWidgetName WIDGET_WWORKLISTHOLDERVIEWER = new IWidget.WidgetName(
            "wWorkListHolderViewer", "WHV", "content/test/WorkListHolderViewer");
    public static final IWidget.IWidgetName WIDGET_WPREVIEWSCRIPTRUNNER = new IWidget.WidgetName(
            "wPreviewScriptRunner", "PSR", "content/PreviewScriptRunner");
    public static final IWidget.IWidgetName WIDGET_WPREVIEWSCRIPTRUNNERINTROSPECTOR = new IWidget.WidgetName(
            "wPreviewScriptRunnerIntrospector", "PSI", "rendering/WidgetIntrospector");
    public static final IWidget.IWidgetName WIDGET_WMACROSCRIPTRUNNER = new IWidget.WidgetName(
            "wMacroScriptRunner", "MSR", "content/MacroScriptRunner");
    public static final IWidget.IWidgetName WIDGET_WMACROSCRIPTRUNNERINTROSPECTOR = new IWidget.WidgetName(
            "wMacroScriptRunnerIntrospector", "MSI", "rendering/WidgetIntrospector");
    public static final IWidget.IWidgetName WIDGET_WSPECPICKER = new IWidget.WidgetName(
            "wSpecPicker", "SPK", "content/SpecPickerWidget");
    public static final IWidget.IWidgetName WIDGET_WSPECPICKERINTROSPECTOR = new IWidget.WidgetName(
            "wSpecPickerIntrospector", "SPI", "rendering/WidgetIntrospector");
    public static final IWidget.IWidgetName WIDGET_WCATEGORYPICKER = new IWidget.WidgetName(
            "wCategoryPicker", "CPK", "content/CategoryPickerWidget");
    public static final IWidget.IWidgetName WIDGET_WCATEGORYPICKERINTROSPECTOR = new IWidget.WidgetName(
            "wCategoryPickerIntrospector", "CPI", "rendering/WidgetIntrospector");

    //declare dynamic
    private BackButtonWidget wBackButton;

    /**
     * This is the one protected field, so subclasses and classes in this package can reach the
     * holder that the viewer and both runners share.
     */
    protected WorkListHolder wWorkListHolder;

    private WidgetIntrospector wWorkListHolderIntrospector;

    /**
     * The viewer receives the holder reference in _init and is rendered between the two horizontal
     * rules.
     */
    private WorkListHolderViewer wWorkListHolderViewer;

    private PreviewScriptRunner wPreviewScriptRunner;

    private WidgetIntrospector wPreviewScriptRunnerIntrospector;

    private MacroScriptRunner wMacroScriptRunner;
    
    private WidgetIntrospector wMacroScriptRunnerIntrospector;

    private SpecPickerWidget wSpecPicker;

    private WidgetIntrospector wSpecPickerIntrospector;
    
    private CategoryPickerWidget wCategoryPicker;

    private WidgetIntrospector wCategoryPickerIntrospector;

    //initialization method
    protected void _init() throws Exception {
    	        
        //wire WIDGET_WBACKBUTTON
        wBackButton = (BackButtonWidget) buildWidget(PopupsTest.WIDGET_WBACKBUTTON);

        // The holder is built first because the viewer and both script runners receive this
        // reference. Unlike on the single-edit page, no pane property is set on it here.
        wWorkListHolder = (WorkListHolder) buildWidget(PopupsTest.WIDGET_WWORKLISTHOLDER);
        wWorkListHolderIntrospector = (WidgetIntrospector) buildWidget(PopupsTest.WIDGET_WWORKLISTHOLDERINTROSPECTOR);
        // Each introspector is built after its target and then pointed at it, so the reference it
        // receives is already assigned.
        wWorkListHolderIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wWorkListHolder);

        wWorkListHolderViewer = (WorkListHolderViewer) buildWidget(PopupsTest.WIDGET_WWORKLISTHOLDERVIEWER);
        wWorkListHolderViewer.setProperty(WorkListHolderViewer.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);

        wPreviewScriptRunner = (PreviewScriptRunner) buildWidget(PopupsTest.WIDGET_WPREVIEWSCRIPTRUNNER);
        // The preview runner and the macro runner both get the same holder instance, so any state
        // held in it is common to the viewer and both runners.
        wPreviewScriptRunner.setProperty(PreviewScriptRunner.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);

        wPreviewScriptRunnerIntrospector = (WidgetIntrospector) buildWidget(PopupsTest.WIDGET_WPREVIEWSCRIPTRUNNERINTROSPECTOR);
        wPreviewScriptRunnerIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wPreviewScriptRunner);

        wMacroScriptRunner = (MacroScriptRunner) buildWidget(PopupsTest.WIDGET_WMACROSCRIPTRUNNER);
        wMacroScriptRunner.setProperty(MacroScriptRunner.PROPERTY_WORKLIST_HOLDER, wWorkListHolder);

        wMacroScriptRunnerIntrospector = (WidgetIntrospector) buildWidget(PopupsTest.WIDGET_WMACROSCRIPTRUNNERINTROSPECTOR);
        wMacroScriptRunnerIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wMacroScriptRunner);

        // The spec picker and the category picker get no holder property; each is wired only to
        // its own introspector.
        wSpecPicker = (SpecPickerWidget) buildWidget(PopupsTest.WIDGET_WSPECPICKER);
        wSpecPickerIntrospector = (WidgetIntrospector) buildWidget(PopupsTest.WIDGET_WSPECPICKERINTROSPECTOR);
        wSpecPickerIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wSpecPicker);
        
        wCategoryPicker = (CategoryPickerWidget) buildWidget(PopupsTest.WIDGET_WCATEGORYPICKER);
        wCategoryPickerIntrospector = (WidgetIntrospector) buildWidget(PopupsTest.WIDGET_WCATEGORYPICKERINTROSPECTOR);
        wCategoryPickerIntrospector.setProperty(WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wCategoryPicker);

        // This call runs last because it uses four introspector fields, which would still be null
        // if the call moved above their buildWidget calls.
        setSuggestions();
    }

    /**
     * @see com.ibm.ccd.rendering.widgets.AbstractWidget#_render(java.io.Writer)
     */
    protected void _render(Writer out) throws Exception {

        // The output order fixes the layout: back button, a rule, the holder viewer, a rule, then
        // the introspectors for the holder, preview runner, macro runner, spec picker and category
        // picker.
        wBackButton.render(out,this);
        out.write("<hr>");
        wWorkListHolderViewer.render(out,this);
        out.write("<hr>");

        wWorkListHolderIntrospector.render(out,this);
        wPreviewScriptRunnerIntrospector.render(out,this);
        wMacroScriptRunnerIntrospector.render(out,this);
        wSpecPickerIntrospector.render(out,this);
        wCategoryPickerIntrospector.render(out,this);
        return;
    }

    /**
     * This method is private and called only at the end of _init; it uses wSpecPickerIntrospector
     * nowhere, so that one keeps whatever suggestions it starts with.
     */
    private void setSuggestions() 
    {
      // The sample script fetches catalog testCatalog001 and returns a WorkEntryList holding
      // item_0, item_1 and item_2 at positions 0, 1 and 2. A \n before each <br> breaks the text
      // both as plain text and as HTML.
      wWorkListHolderIntrospector.setSuggestions(
      "ctg = getCtgByName(\"testCatalog001\");\n"+
      "<br>list = new WorkEntryList(ctg);\n"+
      "<br>list.addWorkEntry(0, new WorkEntry(ctg.getCtgItemByPrimaryKey(\"item_0\")));\n"+
      "<br>list.addWorkEntry(1, new WorkEntry(ctg.getCtgItemByPrimaryKey(\"item_1\")));\n"+
      "<br>list.addWorkEntry(2, new WorkEntry(ctg.getCtgItemByPrimaryKey(\"item_2\")));\n"+
      "<br>return list;\n\n"+
      "<br><br>"
      );

      // The preview runner's sample is a one-line script that returns the path string
      // /scripts/entry_preview/Sample HTML Item Preview, followed by a single <br>.
      wPreviewScriptRunnerIntrospector.setSuggestions(
      "return \"/scripts/entry_preview/Sample HTML Item Preview\";\n"+
      "<br>"
      );

      // The macro runner's sample returns the path string /scripts/entry_macro/Category Replace
      // String, then a blank line and two <br> tags.
      wMacroScriptRunnerIntrospector.setSuggestions(
      "return \"/scripts/entry_macro/Category Replace String\";\n\n"+
      "<br><br>"
      );

      // The category picker's sample fetches the category tree testCategoryTree001 by name and
      // returns it as the script's result.
      wCategoryPickerIntrospector.setSuggestions(
      "ctr = getCategoryTreeByName(\"testCategoryTree001\");\n"+
      "<br>return ctr;\n\n"+
      "<br><br>"
      );

    }

}
