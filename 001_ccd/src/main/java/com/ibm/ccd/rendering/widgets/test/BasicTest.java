/*
 * Builds a demo page of sample rendering widgets, one of each kind, and writes them out as HTML.
 * `_init` creates each widget through `buildWidget`, sets its properties, and then builds a
 * `WidgetIntrospector` whose introspected-widget property holds that widget. `_render` writes the
 * back button and a rule, then only the introspectors, in the order they were built, and finally
 * sets the browser title. Every widget field is null until `_init` has run, so `_render` depends
 * on `_init` having been called first on the same instance.
 */
package com.ibm.ccd.rendering.widgets.test;

import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.BackButtonWidget;
import com.ibm.ccd.rendering.widgets.ButtonWidget;
import com.ibm.ccd.rendering.widgets.CheckBoxWidget;
import com.ibm.ccd.rendering.widgets.ClickableImageWidget;
import com.ibm.ccd.rendering.widgets.DropDownWidget;
import com.ibm.ccd.rendering.widgets.LabelWidget;
import com.ibm.ccd.rendering.widgets.MultiPagerWidget;
import com.ibm.ccd.rendering.widgets.PureImageWidget;
import com.ibm.ccd.rendering.widgets.TextBoxWidget;
import com.ibm.ccd.rendering.widgets.TextButtonWidget;
import com.ibm.ccd.rendering.widgets.WidgetIntrospector;

import java.io.Writer;
import java.util.HashMap;

public class BasicTest extends AbstractWidget {


	public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. Copyright Acme Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	/**
	 * The class object is looked up once through `class$` and cached in `basicTestClass`, so the
	 * logger is named after this class's fully qualified name.
	 */
	private static Logger logger = Logger.getLogger((BasicTest.basicTestClass == null ? (BasicTest.basicTestClass = BasicTest.class$("com.ibm.ccd.rendering.widgets.test.BasicTest")) : BasicTest.basicTestClass).getName());





	/**
	 * Each constant gives the name, a three-letter code and a path for one widget that
	 * `buildWidget` creates. The first string matches the field that holds the built widget, and
	 * every introspector constant follows the same pattern with an "Introspector" suffix.
	 */
	public static final IWidget.IWidgetName WIDGET_WBACKBUTTON = new IWidget.WidgetName("wBackButton", "BKB", "rendering/BackButtonWidget");
	public static final IWidget.IWidgetName WIDGET_WTEXTBTN = new IWidget.WidgetName("wTextBtn", "TBO", "rendering/TextButtonWidget");
	public static final IWidget.IWidgetName WIDGET_WTEXTBTNINTROSPECTOR = new IWidget.WidgetName("wTextBtnIntrospector", "TXI", "rendering/WidgetIntrospector");
    public static final IWidget.IWidgetName WIDGET_WIMGBTN = new IWidget.WidgetName("wImgBtn", "IMB", "rendering/ButtonWidget");
	public static final IWidget.IWidgetName WIDGET_WIMGBTNINTROSPECTOR = new IWidget.WidgetName("wImgBtnIntrospector", "IMI", "rendering/WidgetIntrospector");
	public static final IWidget.IWidgetName WIDGET_WCLKIMG = new IWidget.WidgetName("wClkImg", "CIM", "rendering/ClickableImageWidget");
	public static final IWidget.IWidgetName WIDGET_WCLKIMGINTROSPECTOR = new IWidget.WidgetName("wClkImgIntrospector", "CII", "rendering/WidgetIntrospector");
	public static final IWidget.IWidgetName WIDGET_WPUREIMG = new IWidget.WidgetName("wPureImg", "PIM", "rendering/PureImageWidget");
	public static final IWidget.IWidgetName WIDGET_WPUREIMGINTROSPECTOR = new IWidget.WidgetName("wPureImgIntrospector", "PII", "rendering/WidgetIntrospector");
	public static final IWidget.IWidgetName WIDGET_WCHKBOX = new IWidget.WidgetName("wChkBox", "CHB", "rendering/CheckBoxWidget");
	public static final IWidget.IWidgetName WIDGET_WCHKBOXINTROSPECTOR = new IWidget.WidgetName("wChkBoxIntrospector", "CHI", "rendering/WidgetIntrospector");
	public static final IWidget.IWidgetName WIDGET_WTEXTBOX = new IWidget.WidgetName("wTextBox", "TXB", "rendering/TextBoxWidget");
	public static final IWidget.IWidgetName WIDGET_WTEXTBOXINTROSPECTOR = new IWidget.WidgetName("wTextBoxIntrospector", "TOI", "rendering/WidgetIntrospector");
    public static final IWidget.IWidgetName WIDGET_WLABEL = new IWidget.WidgetName("wLabel", "LBL", "rendering/LabelWidget");
    public static final IWidget.IWidgetName WIDGET_WLABELINTROSPECTOR = new IWidget.WidgetName("wLabelIntrospector", "LBI", "rendering/WidgetIntrospector");
    public static final IWidget.IWidgetName WIDGET_WDROPDOWN = new IWidget.WidgetName("wDropDown", "DRD", "rendering/DropDownWidget");
    public static final IWidget.IWidgetName WIDGET_WDROPDOWNINTROSPECTOR = new IWidget.WidgetName("wDropDownIntrospector", "DDI", "rendering/WidgetIntrospector");
    public static final IWidget.IWidgetName WIDGET_WPAGER = new IWidget.WidgetName("wPager", "PGR", "rendering/MultiPagerWidget");
    public static final IWidget.IWidgetName WIDGET_WPAGERINTROSPECTOR = new IWidget.WidgetName("wPagerIntrospector", "PGI", "rendering/WidgetIntrospector");



    /**
     * Each widget field is paired with an introspector field that holds a reference to it; both
     * are set only in `_init`.
     */
    private BackButtonWidget wBackButton;

    private TextButtonWidget wTextBtn;
    private WidgetIntrospector wTextBtnIntrospector;

    private ButtonWidget wImgBtn;
    private WidgetIntrospector wImgBtnIntrospector;

    private ClickableImageWidget wClkImg;
    private WidgetIntrospector wClkImgIntrospector;

    private PureImageWidget wPureImg;
    private WidgetIntrospector wPureImgIntrospector;

    private CheckBoxWidget wChkBox;
    private WidgetIntrospector wChkBoxIntrospector;

    private TextBoxWidget wTextBox;
    private WidgetIntrospector wTextBoxIntrospector;

    private LabelWidget wLabel;
    private WidgetIntrospector wLabelIntrospector;

    private DropDownWidget wDropDown;
    private WidgetIntrospector wDropDownIntrospector;

    private MultiPagerWidget wPager;
    private WidgetIntrospector wPagerIntrospector;



	/**
	 * Builds the sample widgets and their introspectors and sets their properties.
	 */
	protected void _init() throws Exception {

		// The back button gets no properties here; its name constant alone decides what is built.
		wBackButton = (BackButtonWidget) buildWidget(WIDGET_WBACKBUTTON);

		// text button
		wTextBtn = (TextButtonWidget) buildWidget(WIDGET_WTEXTBTN);
		// Label and tooltip text come from the context's message resources, so they follow the
		// locale of `m_ctx` rather than being fixed strings.
		wTextBtn.setProperty( TextButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.RENDER_INFO_TEXTBUTTONWIDGET).toString());
		wTextBtn.setProperty( TextButtonWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.RENDER_INFO_TEXTBUTTONWIDGET_TOOLTIP).toString());
		// The access keys across the page are T, I, C, D, N, P and G; each letter is distinct, so
		// no two controls share a shortcut.
		wTextBtn.setProperty( IActionWidget.PROPERTY_ACCESSKEY, "T");

		wTextBtnIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WTEXTBTNINTROSPECTOR);
		// The introspector is given the widget object itself, so the widget must be built before
		// this call, or the property would hold null.
		wTextBtnIntrospector.setProperty( WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wTextBtn );
		
		// image button
		wImgBtn = (ButtonWidget) buildWidget(WIDGET_WIMGBTN);
		wImgBtn.setProperty( ButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.RENDER_INFO_IMAGEBUTTONWIDGET).toString());
		wImgBtn.setProperty( ButtonWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.RENDER_INFO_IMAGEBUTTONWIDGET_TOOLTIP).toString());
		wImgBtn.setProperty( IActionWidget.PROPERTY_ACCESSKEY, "I");
		wImgBtn.setProperty( ButtonWidget.PROPERTY_FONTSIZE, "8pt");

		wImgBtnIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WIMGBTNINTROSPECTOR);
		wImgBtnIntrospector.setProperty( WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wImgBtn );

		// clickable image
		wClkImg = (ClickableImageWidget) buildWidget(WIDGET_WCLKIMG);
		// The image source is resolved through the context's image resources, not given as a
		// literal path.
		wClkImg.setProperty( ClickableImageWidget.PROPERTY_SRC, m_ctx.getImageString(ResourceList.RENDER_IMAGE_RENDERING_REFRESH).toString());
		wClkImg.setProperty( IActionWidget.PROPERTY_ACCESSKEY, "C");
		wClkImg.setProperty( ClickableImageWidget.PROPERTY_WIDTH, "200");
		wClkImg.setProperty( ClickableImageWidget.PROPERTY_HEIGHT, "200");
		wClkImg.setProperty( ClickableImageWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.RENDER_INFO_CLICKABLEIMAGEWIDGET_TOOLTIP).toString());

		wClkImgIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WCLKIMGINTROSPECTOR);
		wClkImgIntrospector.setProperty( WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wClkImg );

		// pure image
		wPureImg = (PureImageWidget) buildWidget(WIDGET_WPUREIMG);
		wPureImg.setProperty( PureImageWidget.PROPERTY_WIDTH, "200");
		wPureImg.setProperty( PureImageWidget.PROPERTY_HEIGHT, "180");
		wPureImg.setProperty( PureImageWidget.PROPERTY_BORDER, "2");
		// Width, height and border are passed as strings. Alt text reuses a tooltip message.
		wPureImg.setProperty( PureImageWidget.PROPERTY_SRC, m_ctx.getImageString(ResourceList.RENDER_IMAGE_STATE_DIRTY).toString());
		wPureImg.setProperty( PureImageWidget.PROPERTY_ALT, m_ctx.getMessage(ResourceList.RENDER_INFO_PUREIMAGEWIDGET_TOOLTIP).toString());

		wPureImgIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WPUREIMGINTROSPECTOR);
		wPureImgIntrospector.setProperty( WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wPureImg );

		// check box
		wChkBox = (CheckBoxWidget) buildWidget(WIDGET_WCHKBOX);
		// The extra property is raw attribute text. Here it makes the check box call the page
		// script `submitForm()` whenever its value changes.
		wChkBox.setProperty(CheckBoxWidget.PROPERTY_EXTRA, "onchange='submitForm()'");

		wChkBoxIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WCHKBOXINTROSPECTOR);
		wChkBoxIntrospector.setProperty( WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wChkBox );

		// text box
		wTextBox = (TextBoxWidget) buildWidget(WIDGET_WTEXTBOX);
		wTextBox.setProperty(TextBoxWidget.PROPERTY_VALUE, "TextBoxWidget");
		// The flag is passed as a boolean and boxed to `Boolean` by the compiler.
		wTextBox.setProperty(TextBoxWidget.PROPERTY_ONENTER_SUBMIT, true);

		wTextBoxIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WTEXTBOXINTROSPECTOR);
		wTextBoxIntrospector.setProperty( WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wTextBox );

		// label
		wLabel = (LabelWidget) buildWidget(WIDGET_WLABEL);
		wLabel.setProperty(LabelWidget.PROPERTY_LABEL, "LabelWidget");

		wLabelIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WLABELINTROSPECTOR);
		wLabelIntrospector.setProperty( WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wLabel );

		// drop down
		wDropDown = (DropDownWidget) buildWidget(WIDGET_WDROPDOWN);
				
		// Maps each option value to its display text; these keys are what
		// `PROPERTY_SELECTED_VALUE` must match.
		HashMap hmOptions = new HashMap();
		hmOptions.put("fr", "France");
		hmOptions.put("us", "United States");
		hmOptions.put("jp", "Japan");
				
		// A `HashMap` has no iteration order, so display order is given separately as position
		// string to option value. For example, position "0" gives "us", which `hmOptions` maps to
		// "United States", then "fr" and "jp" follow.
		HashMap hmOrderedOptions = new HashMap();
		hmOrderedOptions.put("0", "us");
		hmOrderedOptions.put("1", "fr");
		hmOrderedOptions.put("2", "jp");
				
	    wDropDown.setProperty(DropDownWidget.PROPERTY_OPTIONS, hmOptions);
	    wDropDown.setProperty(DropDownWidget.PROPERTY_ORDERED_OPTIONS, hmOrderedOptions);
	    // "us" is a key of `hmOptions`, so the preselected entry is "United States".
	    wDropDown.setProperty(DropDownWidget.PROPERTY_SELECTED_VALUE, "us");
	    wDropDown.setProperty(DropDownWidget.PROPERTY_EXTRA, "onchange='submitForm()'");
	    wDropDown.setProperty(DropDownWidget.PROPERTY_ACCESSKEY, "D");

		wDropDownIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WDROPDOWNINTROSPECTOR);
		wDropDownIntrospector.setProperty( WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wDropDown );
		// The suggestions are script snippets shown to the user; each line ends with `\n<br>`, so
		// it breaks both in the source text and in the rendered HTML. They read the "options" and
		// "orderedOptions" widget properties and add a "uk" entry.
		wDropDownIntrospector.setSuggestions( 
			"// options \n<br>" +
				"hm = widget.getWidgetProperty(\"options\");\n<br>" +
				"hm[\"uk\"] = \"United Kingdom\"; \n<br>" +
				"return hm; \n\n<br>" +
				"// orderedOptions \n<br>" +
				"hm = widget.getWidgetProperty(\"orderedOptions\");\n<br>" +
				"hm.add(\"uk\"); \n<br>" +
				"return hm; \n\n<br>" );
		
        // pager
        wPager = (MultiPagerWidget) buildWidget(WIDGET_WPAGER);
        // Multi mode is turned off with the boxed `Boolean.FALSE`. The list size and maximum
        // window size are both 100, and the int values are autoboxed.
        wPager.setProperty(MultiPagerWidget.PROPERTY_MULTI_MODE, Boolean.FALSE);
        wPager.setProperty(MultiPagerWidget.PROPERTY_LISTSIZE, 100);
        wPager.setProperty(MultiPagerWidget.PROPERTY_MAXWINDOWSIZE, 100);
        wPager.setProperty(MultiPagerWidget.PROPERTY_ACCESSKEY_NEXT, "N");
        wPager.setProperty(MultiPagerWidget.PROPERTY_ACCESSKEY_PREVIOUS, "P");
        wPager.setProperty(MultiPagerWidget.PROPERTY_ACCESSKEY_GO, "G");

        wPagerIntrospector = (WidgetIntrospector) buildWidget(WIDGET_WPAGERINTROSPECTOR);
        wPagerIntrospector.setProperty( WidgetIntrospector.PROPERTY_INTROSPECTED_WIDGET, wPager );
        
	}

	/**
	 * Writes HTML to `out`. It uses the fields filled by `_init` and throws a
	 * `NullPointerException` on the first render call if `_init` has not run.
	 */
	protected void _render(Writer out) throws Exception {
		
		
		
		// Each render call receives `this` as its second argument. The back button is the only
		// widget written directly; a horizontal rule then separates it from the introspectors.
		wBackButton.render(out,this);
		out.write("<hr>");
		
		// Only the introspectors are rendered, not the widgets they hold, and the order here fixes
		// their order on the page.
		wTextBtnIntrospector.render(out,this);
		wImgBtnIntrospector.render(out,this);
		wClkImgIntrospector.render(out,this);
		wPureImgIntrospector.render(out,this);
		wChkBoxIntrospector.render(out,this);
		wTextBoxIntrospector.render(out,this);
		wLabelIntrospector.render(out,this);
		wDropDownIntrospector.render(out,this);
		wPagerIntrospector.render(out,this);

		// `getClass()` returns the runtime class, so a subclass instance would put its own class
		// name into the top-level document title.
		out.write("<script>top.document.title='" + getClass().getName() + "';</script>\n");
		
		
	}


	/**
	 * Holds the class object once `class$` has resolved it. It is null until the logger field's
	 * initializer runs.
	 */
	static Class basicTestClass;

	/**
	 * Loads a class by its fully qualified name for the cached lookup above.
	 */
	static Class class$(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// The checked `ClassNotFoundException` becomes an unchecked `NoClassDefFoundError`, so
			// it can be thrown from a static field initializer. Only the message of the original
			// exception is kept.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
