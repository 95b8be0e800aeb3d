package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;

import java.io.Writer;

/**
 * Widget rendering an "expand/collapse" button that
 * displays/hide a related span. 
 *
 */
public class ExpandCollapseButton extends AbstractWidget {
    
    public static final String copyright =
    	"Licensed Material - Property of Example Corp. - All Rights Reserved.";
    	
    private static Logger logger = Logger.getLogger(ExpandCollapseButton.class.getName());

    /**
     * WIDGET ENUMERATION : Expanded
     */
    public static final IPropertyName PROPERTY_EXPANDED = 
        new PropertyName("expanded");
        
    /**
     * WIDGET ENUMERATION : html Id of related span
     */
    public static final IPropertyName PROPERTY_RELATED_SPAN_ID = 
        new PropertyName("relatedSpanId");
        
    /**
     * WIDGET ENUMERATION : label Color (out)
     */
    public static final IPropertyName PROPERTY_LABELCOLOR_OUT = 
        new PropertyName("labelColorOut");
    
    /**
     * WIDGET ENUMERATION : label Color (over)
     */
    public static final IPropertyName PROPERTY_LABELCOLOR_OVER = 
        new PropertyName("labelColorOver");
 
    /**
     * WIDGET Contained widgets
     */
    public static final IWidgetName WIDGET_EXPANDBUTTON =
        new WidgetName("wExpandButton", "EBT", "rendering/PostbackWidget" );

    
    private PostbackWidget wExpandButton = null;
		
	private boolean m_bExpanded = false;
	
	private static final String m_sExpand = "<span style=\"font-family:webdings;\">&#x36;</span>";
	private static final String m_sCollapse = "<span style=\"font-family:webdings;\">&#x35;</span>";

    /**
     * Initialise rendering (not called at deserialisation)
     */
    protected void _init() throws Exception {
        // The button has to exist before the setProperty calls below, because _setProperty writes
        // to it.
        wExpandButton = (PostbackWidget)buildWidget(WIDGET_EXPANDBUTTON); 
        wExpandButton.addAsyncListenerForProperty(this,IActionWidget.PROPERTY_CLICKED);
        setProperty(PROPERTY_EXPANDED, false);
        setProperty(PROPERTY_RELATED_SPAN_ID, "");
    }

    /**
     * Handles a property change.
     * @param pn the property to modify
     * @param oValue the new value
     * @param f Cached hint for contextual properties 
     * @throws java.lang.Exception
     */
    protected void _setProperty(IPropertyName pn, Object oValue, ISetPropertyFlag f)
        throws Exception {
		if (pn.equals(PROPERTY_EXPANDED)) {
			// While expanded, the button shows the collapse symbol; while collapsed, it shows the
			// expand symbol.
			m_bExpanded = extractBoolean(oValue);
			wExpandButton.setProperty(PostbackWidget.PROPERTY_LABEL, m_bExpanded ? m_sCollapse : m_sExpand);
			invalidate();
        } else if (pn.equals(PROPERTY_LABELCOLOR_OUT)) {
        	wExpandButton.setProperty(PostbackWidget.PROPERTY_LABELCOLOR_OUT, oValue);
			invalidate();
        } else if (pn.equals(PROPERTY_LABELCOLOR_OVER)) {
        	wExpandButton.setProperty(PostbackWidget.PROPERTY_LABELCOLOR_OVER, oValue);
			invalidate();
		} else if (pn.equals(PROPERTY_RELATED_SPAN_ID)) {
			// The related span id is only required during rendering
			invalidate();
		}
	}

	/**
	 * Change the "expanded" property when expand/collapse button is clicked
	 * @param sModifiedPath the path of the modified property
	 */
	protected void _onchange(String sModifiedPath) throws Exception { 
		// Converts the absolute path into the button's own property name before comparing.
		IPropertyName changedProperty = wExpandButton.computeRelativePath(sModifiedPath);
		// Toggles by writing the negated state as a string, which goes back through _setProperty
		// and updates both the label and the flag.
		if (changedProperty.equals(IActionWidget.PROPERTY_CLICKED))
			setProperty(PROPERTY_EXPANDED, ""+!m_bExpanded);
	}

	/**
	 * The fixed type name ties every instance to the shared script from _renderForType.
	 */
	public String getWidgetTypeForRendering() {
		return "rendering/ExpandCollapseButton";
	}
	
	/**
	 * Renders the script shared by the widgets of this type.
	 * @param out a <code>Writer</code> value
	 * @exception Exception if an error occurs
	 */
	protected void _renderForType(Writer out) throws Exception {
        out.write("<script>\n");
        out.write("function expandCollapseButton(buttonId, bCollapse)\n");
        out.write("{\n");
  		out.write("var expElt = getElement(buttonId + \"/_exp\");\n");
  		out.write("var collElt = getElement(buttonId + \"/_coll\");\n");
  		// The id of the related span is read from the custom relatedSpanId attribute written on
  		// the _exp element.
  		out.write("var relatedSpanElt = getElement(expElt.relatedSpanId);\n");
  		out.write("if (expElt) { expElt.style.display = (bCollapse ? \"none\" : \"\");}\n");
  		out.write("if (collElt) { collElt.style.display = (!bCollapse ? \"none\" : \"\");}\n");
  		out.write("if (relatedSpanElt) { relatedSpanElt.style.display = (bCollapse ? \"none\" : \"\");}\n");
  		// Mirrors the client-side state into the hidden expanded input, so the next postback
  		// carries it.
  		out.write("setEltValue(buttonId + \"/expanded\", \"value\", !bCollapse);\n");
  		out.write("}\n");
        out.write("</script>\n");		
	}
			
    protected void _render(Writer out) throws Exception { 
    	String sRelatedSpanId = getPropertyAsString(PROPERTY_RELATED_SPAN_ID);
		// The server-side postback button is used when no span is given or when collapsed. The
		// client-side toggle is used only when expanded and a span id is present.
		if (sRelatedSpanId.equals("") || !m_bExpanded) {
			wExpandButton.render(out, this);
		} else {
			// Client-side toggle of the related span
      		out.write("<span id=\"" + computeAbsolutePath("_exp") + "\" ");
      		out.write("relatedSpanId=\"" + sRelatedSpanId + "\" ");
      		out.write("onclick=\"expandCollapseButton('" + getWidgetPath() + "', true)\" ");
      		out.write("style=\"font-family:webdings;cursor:hand\">&#x35;</span>");
      		out.write("<span id=\"" + computeAbsolutePath("_coll") + "\" ");
      		out.write("relatedSpanId=\"" + sRelatedSpanId + "\" ");
      		out.write("onclick=\"expandCollapseButton('" + getWidgetPath() + "', false)\" ");
      		out.write("style=\"font-family:webdings;cursor:hand;display:none\">&#x36;</span>");
      		// Starts at true because this branch renders only in the expanded state.
      		out.write("<input type=hidden name=\"" + computeAbsolutePath(PROPERTY_EXPANDED) + "\" value=true>");
      	}
	}  	
}
