package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;

import java.io.Writer;

/**
 * DetachableWidget is a dynamic widget allowing a content widget to be displayed
 * separately within a new window.
 *
 */
public class DetachableWidget extends AbstractWidget {
    
    public static final String copyright =
    	"Licensed Material - Property of Example Corp. - All Rights Reserved.";
    
    private static Logger logger = Logger.getLogger(CheckBoxWidget.class.getName());

    /**
     * WIDGET ENUMERATION : Popup width
     */
    public static final IPropertyName PROPERTY_WIDTH = 
        new PropertyName("width");
        
    /**
     * WIDGET ENUMERATION : Popup height
     */
    public static final IPropertyName PROPERTY_HEIGHT = 
        new PropertyName("height");
        
    /**
     * WIDGET ENUMERATION : Extra information (scrollbar display...)
     */
    public static final IPropertyName PROPERTY_EXTRA = 
        new PropertyName("extra");
    
    /**
     * WIDGET ENUMERATION : Detached state
     */
    public static final IPropertyName PROPERTY_DETACHED = 
        new PropertyName("detached");

    /**
     * WIDGET ENUMERATION : Top
     */
    public static final IPropertyName PROPERTY_TOP = 
        new PropertyName("top");
        
    /**
     * WIDGET ENUMERATION : Left
     */
    public static final IPropertyName PROPERTY_LEFT = 
        new PropertyName("left");
        
    /**
     * WIDGET ENUMERATION : Detach button
     */
    public static final IPropertyName PROPERTY_DETACH_BUTTON = 
        new PropertyName("triggerWidget");
        
    /**
     * WIDGET ENUMERATION : Content widget
     */
    public static final IPropertyName PROPERTY_CONTENT = 
        new PropertyName("contentWidget");
    
    /**
     * Force popup when true
     */
    protected boolean m_bBringPopup = false;
        
    /**
     * Detach button
     */
    protected IActionWidget wDetachButton;
    
    /**
     * Content widget
     */
    protected IWidget wContent;
    
   

    /**
     * Initialise rendering (not called at deserialisation)
     */
    protected void _init() throws Exception {
        // Defaults for the popup. Width and height are also used to centre the window; for
        // example, a height of 740 on a 1080-pixel screen gives a top of 540 - 370 = 170.
        setProperty( PROPERTY_WIDTH, "1000");
        setProperty( PROPERTY_HEIGHT, "740");
        setProperty( PROPERTY_EXTRA, "resizable=yes, scrollbars=yes");
        setProperty( PROPERTY_DETACHED, false);
    }

    /**
     * Handles a property change.
     * @param pn the property to modify
     * @param oValue the new value
     * @param f Cached hint for contextual properties
     * @throws java.lang.Exception
     */
    protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f) throws Exception {
        // The detach button must be set before rendering or any change event, because _render and
        // _onchange dereference it without a null check.
        if (pn.equals(PROPERTY_DETACH_BUTTON)) {
        	wDetachButton = (IActionWidget)oValue;
        	// Registering for the clicked property is what routes button clicks into _onchange.
        	// Without it, detach() is never reached.
        	wDetachButton.addAsyncListenerForProperty(this,IActionWidget.PROPERTY_CLICKED);
        } else if (pn.equals(PROPERTY_CONTENT)) {
            wContent = (IWidget) oValue;
        }
        invalidate();
    }

	/**
	 * Detaches the content when the detach button has been clicked
	 * @param sModifiedPath the path of the modified property
	 */
	protected void _onchange(String sModifiedPath) throws Exception { 
		// Compares full absolute paths, so only the clicked property of this exact button triggers
		// a detach.
		if (sModifiedPath.equals(wDetachButton.computeAbsolutePath("clicked")))
			detach();
	}

	/**
	 * Marks the widget as detached and requests the popup
	 */
	protected void detach() {
		// Setting detached makes later renders show the info message instead of the content. The
		// flag asks the next render to emit the popup script.
		setProperty(PROPERTY_DETACHED, true);
		m_bBringPopup = true;
		invalidate();	
	}
	
    /**
     * Render the widget.
     * @param out a <code>Writer</code> value
     * @exception Exception if an error occurs
     */
    protected void _render(Writer out) throws Exception {
        // Once detached, the content stays out of the page. Nothing shown here sets detached back
        // to false.
        if (getPropertyAsBoolean(PROPERTY_DETACHED)) {
           	out.write(m_ctx.getMessage(ResourceList.RENDER_INFO_DETACHED).toString());
        } else {
	        out.write("<table border=0 width=100% cellspacing=0 cellpadding=0>");
	        out.write("<tr><td align=right>");
	        wDetachButton.render(out,this);
	        out.write("</td></tr>");
	        out.write("<tr><td>");
	        wContent.render(out,this);
	        out.write("</td></tr>");
	        out.write("</table>");
        }
        
    	// The popup script is emitted for a single render only; the flag is cleared at the end of
    	// this block.
    	if (m_bBringPopup) {
    		// The popup URL names the top widget and the content path so that the renderer page
    		// can locate the content within the same widget tree.
    		String sTopWidgetType = m_rend.getTopWidget().getWidgetType();
    		String sTopWidgetName = m_rend.getTopWidget().getWidgetPath();
    		String sSubWidgetPath = wContent.getWidgetPath();

		// Open the content in a popup centered on the client screen
		out.write("<script>\n");
		// The height and width properties are written as raw numeric text into the script, so they
		// must hold plain numbers.
		out.write("var t = (((screen.height)/2)-((");
		out.write(String.valueOf(getProperty(PROPERTY_HEIGHT)));
		out.write(")/2));\n");
		out.write("var l = (((screen.width)/2)-((");
		out.write(String.valueOf(getProperty(PROPERTY_WIDTH)));
		out.write(")/2));\n");
		out.write("var w = openTrigoPopupWin(\"");
		out.write(String.valueOf(Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_RENDERER)));
		out.write("?type=");
		out.write(sTopWidgetType);
		out.write("&name=");
		out.write(sTopWidgetName);
		out.write("&subwidgetpath=");
		out.write(sSubWidgetPath);
		out.write("&detachable=true\", ");
		out.write("\"");
		// Height is passed before width, followed by top and left.
		out.write(String.valueOf(getProperty(PROPERTY_HEIGHT)));
		out.write("\", \"");
		out.write(String.valueOf(getProperty(PROPERTY_WIDTH)));
		out.write("\", t, l);\n");
		out.write("</script>\n");
		// Resetting the flag keeps later re-renders from reopening the popup.
		m_bBringPopup = false;
	}
}
}
