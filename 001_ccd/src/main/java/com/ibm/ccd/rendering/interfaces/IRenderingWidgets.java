/*
 * Lists widget type names, each in the component/name form that WidgetsManager expects.
 * WidgetsManager builds a class name from a type by putting the part before the first slash
 * between com.ibm.ccd. and .widgets, and turning the remaining slashes into dots. It then
 * instantiates that class by reflection; if that fails, it logs the error and builds a
 * ScriptedWidget of the same type instead. The type is also stored on the widget, and getWidget
 * rebuilds a cached widget whose stored type differs from the requested one.
 */
package com.ibm.ccd.rendering.interfaces;

public interface IRenderingWidgets
{
    public final static String copyright =
        "Licensed Material - Property of IBM "
            + ", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use,"
            + " duplication or disclosure restricted by GSA ADP "
            + "Schedule Contract with IBM Corp.";

    /**
     * Resolves to com.ibm.ccd.rendering.widgets.AbstractWidget; WidgetsManager casts every widget
     * it builds or registers to AbstractWidget in order to set its type.
     */
    public final static String RENDERING_ABSTRACTWIDGET = "rendering/AbstractWidget";
    public final static String RENDERING_SCRIPTEDWIDGET = "rendering/ScriptedWidget";
    public final static String RENDERING_ABSTRACTBUTTONWIDGET = "rendering/AbstractButtonWidget";
    public final static String RENDERING_BACKBUTTONWIDGET = "rendering/BackButtonWidget";

    public final static String RENDERING_CHECKBOXWIDGET = "rendering/CheckBoxWidget";
    public final static String RENDERING_CHECKBOXFORMULTIEDITWIDGET = "rendering/CheckBoxForMultiEditWidget";

    public final static String RENDERING_CLICKABLEIMAGEWIDGET = "rendering/ClickableImageWidget";

    public final static String RENDERING_DETACHABLEWIDGET = "rendering/DetachableWidget";

    public final static String RENDERING_DROPDOWNWIDGET = "rendering/DropDownWidget";

    public final static String RENDERING_EXPANDCOLLAPSEBUTTON = "rendering/ExpandCollapseButton";

    public final static String RENDERING_BUTTONWIDGET = "rendering/ButtonWidget";
    public final static String RENDERING_IMAGEBUTTONWIDGET = "rendering/ImageButtonWidget";
    public final static String RENDERING_BUTTONWITHPOPUPWIDGET = "rendering/ButtonWithPopupWidget";
    public final static String RENDERING_LABELWIDGET = "rendering/LabelWidget";
    public final static String RENDERING_BOXEDLABELWIDGET = "rendering/BoxedLabelWidget";
    
    public final static String RENDERING_MULTIPAGERWIDGET = "rendering/MultiPagerWidget";
    public final static String RENDERING_POPUPCONTENTWIDGET = "rendering/PopupContentWidget";
    public final static String RENDERING_POPUPSCRIPTEVALUATORWIDGET = "rendering/PopupScriptEvaluatorWidget";
    public final static String RENDERING_POPUPWIDGET = "rendering/PopupWidget";
    public final static String RENDERING_POSTBACKWIDGET = "rendering/PostbackWidget";
    public final static String RENDERING_APPLYDOWNWIDGET = "rendering/ApplyDownWidget";
    public final static String RENDERING_PUREIMAGEWIDGET = "rendering/PureImageWidget";
    public final static String RENDERING_SCRIPTEVALUATORWIDGET = "rendering/ScriptEvaluatorWidget";
    public final static String RENDERING_TABBEDPANEWIDGET = "rendering/TabbedPaneWidget";
    public final static String RENDERING_TABSWIDGET = "rendering/TabsWidget";
    public final static String RENDERING_TEXTBOXWIDGET = "rendering/TextBoxWidget";
    public final static String RENDERING_TEXTBOXESCAPINGQUOTESWIDGET = "rendering/TextBoxEscapingQuotesWidget";
    public final static String RENDERING_TEXTBUTTONWIDGET = "rendering/TextButtonWidget";

    public final static String RENDERING_POPUPWIDGETINTROSPECTOR = "rendering/PopupWidgetIntrospector";
    public final static String RENDERING_WIDGETINTROSPECTOR = "rendering/WidgetIntrospector";

    /**
     * Types with more than one slash keep the extra levels as subpackages, so
     * rendering/test/BasicTest resolves to com.ibm.ccd.rendering.widgets.test.BasicTest.
     */
    public final static String RENDERING_TEST_BASICTEST = "rendering/test/BasicTest";
    public final static String RENDERING_TEST_DETACHABLEBASICTEST = "rendering/test/DetachableBasicTest";
    public final static String RENDERING_TEST_TABBEDPANETEST = "rendering/test/TabbedPaneTest";

    /**
     * Every constant here starts with the rendering prefix, so all of their classes are looked up
     * under com.ibm.ccd.rendering.widgets.
     */
    public final static String RENDERING_JAVAEVALUATOR = "rendering/JavaEvaluatorWidget";
}
