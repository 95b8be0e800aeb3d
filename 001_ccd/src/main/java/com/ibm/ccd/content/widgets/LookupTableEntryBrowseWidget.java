package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.TableBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.LookupTable;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IClosableWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.ButtonWidget;

import java.io.Writer;
import java.util.ArrayList;

public class LookupTableEntryBrowseWidget 
       extends AbstractWidget
       implements IClosableWidget
{
	static private Logger logger = Logger.getLogger(LookupTableEntryBrowseWidget.class.getName());
	
    public static final IWidget.IPropertyName PROPERTY_SELECTED_KEY = new IWidget.PropertyName("selectedKey");
	
	public static final IWidget.IWidgetName WIDGET_WDONE = 
	   new IWidget.WidgetName("wDone", "DON", "rendering/ButtonWidget");	
	
    public static final IWidget.IWidgetName WIDGET_WLKPTABLE = 
		new IWidget.WidgetName("wLkpTableWidget", "LPT", "content/LookupTableWidget");
    protected static final String SELECTED_VALUE_SPAN = "selected_value_span";
	

	protected ILookupTable m_lkp = null;
		
	protected int m_nDone = 0;

	protected String m_key = "";
    
	protected ButtonWidget m_wDone;
	
	protected ArrayList alNodeListForDisplay = null;
    
	public LookupTableEntryBrowseWidget() {}
	
	public LookupTableEntryBrowseWidget(ILookupTable lkp)
	{
		m_lkp = lkp;
	}
	
    protected void _init() throws Exception 
    {                        
        setProperty(PROPERTY_SELECTED_KEY, m_key); // set the key for which the value is to be displayed 
        
        m_wDone = (ButtonWidget) buildWidget(WIDGET_WDONE);

        m_wDone.setProperty(ButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_DONE_WITH_SHORTCUT_D));
        m_wDone.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "D");
        m_wDone.setProperty(ButtonWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.WIDGETS_INFO_DONEIT));
        m_wDone.setProperty(ButtonWidget.PROPERTY_FONTSIZE, "8pt");
        
        // The click arrives back through _onchange, which compares the modified path against
        // PROPERTY_CLICKED and then calls runDone.
        m_wDone.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);        
        
        // Close the window after the click (javascript that will be run after the *current* post)
        setProperty(com.ibm.ccd.rendering.interfaces.IClosableWidget.PROPERTY_JS_AFTER_POST, "window.close()");
    }

	protected void _onchange(String sModifiedPath) throws Exception 
	{
        // _onchange can run before _init has built the button; without this check,
        // computeRelativePath would be called on null.
        if (m_wDone != null)
        {
            IWidget.IPropertyName name = m_wDone.computeRelativePath(sModifiedPath);
            if (name.equals(IActionWidget.PROPERTY_CLICKED))
            {
                runDone();
            }
		}
	}    
				
	protected void _render(Writer out) throws Exception 
	{
		// Render the lookup table entry for the selected key.
		renderSelectedValue(out);
	}
	
    /*
     * Returns the inline style of the widget; only the text-align property is set.
     * @return the inline style string  
     */
    protected String getCSSClass()
    {
        // The returned text is a full inline style attribute, not a class name, so callers that
        // place it into markup get style='text-align:left;' verbatim.
        StringBuffer sb = new StringBuffer();
        sb.append("style='text-align:left;'");        
        return sb.toString();
    }	
	
	protected void runDone() 
	{
        // The counter is pre-incremented so every click writes a new value; a repeated identical
        // value might not be seen as a change by the client, and the window would not close a
        // second time.
        setProperty(IClosableWidget.PROPERTY_DONE, ++m_nDone); // Write notification of the close operation to the client side
        invalidate(); // Invalidate the widget
	}
	
  
    /*
     * Displays the values for the selected key in the span with id = SELECTED_VALUE_SPAN,
     * followed by the "Done" button.
     */    	
	protected void renderSelectedValue(Writer out) throws Exception
	{
        String key = getPropertyAsString(PROPERTY_SELECTED_KEY);
        out.write("<br>\n");
                
        // Markers
        out.write("<span id='" + computeAbsolutePath(SELECTED_VALUE_SPAN) + "'>");
        
        String[] col_names = getColumnDisplayNamesForDisplay();
        // The column count passed is the table's column count minus one, matching the primary key
        // node that getNodeListForDisplay leaves out.
        TableBean table = new TableBean(null, m_ctx, m_rend.getSubMenu(), 
                m_ctx.getMessage(ResourceList.LOOKUP_INFO_KEY_MAPPED_TO_TABLE, 
                        new Object[]{StringUtils.escapeForHTML(key), StringUtils.escapeForHTML(m_lkp.getName())}), 
                        		m_lkp.getColumnCount() - 1, col_names, null, "");        
        
        // An empty key skips the lookup entirely and renders an attention paragraph instead of the
        // table, so the table built above is discarded.
        if (! "".equals(key) )
        {
            // The key is expected to be a G11N key identifying the entry to display.
            key = LookupTable.getKeyFromG11NKey(m_ctx, key, m_lkp);
            // A null result means the key has no entry; the message row then spans
            // getColumnCountForDisplay() - 1 columns.
            ILookupTable.ILkpValues lkpValues = m_lkp.getValuesForKey(key);
            if (null == lkpValues)
            {
                table.addRow(new String[] {m_ctx.getMessage(ResourceList.LOOKUP_INFO_NO_VALUES_FOUND_FOR_KEY, 
                        new Object[]{StringUtils.escapeForHTML(key)})}, 
                				new int[]{getColumnCountForDisplay() - 1});
            }
            else 
            {
                int size = getColumnCountForDisplay();                
                String[] sValues = new String[size];
                // Slots for null nodes stay null in sValues, so the row keeps its column
                // positions; for example, with 3 display nodes where the second is null, the row
                // is {v0, null, v2}.
                for (int l = 0; l < size; l++)
                {                    
                    INode attr = (INode)getNodeListForDisplay().get(l);                    

                    if (null != attr)
	                {
	                    String av = lkpValues.getUIValueForNodeId(m_ctx, attr, attr.getId());         
	                   
	                    // A missing UI value becomes an empty cell rather than null, keeping the
	                    // row the same width as the header.
	                    sValues[l] = (null != av) ? StringUtils.escapeForHTML(av) : "";	                    
	                }
                }
                table.addRow(sValues);
            }
            out.write( table.displayTable() );
        }
        else
        {
            out.write(m_ctx.getGUIContext().getLook().startParagraph(m_rend.getSubMenu(), m_ctx.getMessage(ResourceList.LOOKUP_INFO_ATTENTION), -1));
            out.write(m_ctx.getMessage(ResourceList.LOOKUP_INFO_EMPTY_KEY_VALUE));
            out.write(m_ctx.getGUIContext().getLook().endParagraph());
        }

        out.write("</span>");                                
        out.write("<table border=0 cellspacing=0 cellpadding=0>");
        out.write("<tr>"); 
        out.write("<td nowrap>");
        
        //The "Done" button
        m_wDone.render(out, this);
        
        out.write("</td>"); 
        out.write("</tr>");
        out.write("</table>");
        
        out.write("<br>\n");


    }

    /**
     * Computes the string to be displayed. It is composed of the entry name and the attributes values
     * (if the ISpec allows use of attribute value for display).
     * To be overriden if more appropriate display string (for instance, once attribute values were entered).
     * @param node
     * @return a string containing the entry node name, and the attribute values (if attribute values 
     *      are allowed for display by the spec), or null if the node is null
     * @throws AustinException
     */
    protected String getDisplayName(INode node) throws AustinException
    {
        // Returning null here means the caller passes null on to escapeForHTML.
        if (null == node)
        {
            return null;
        }

        return node.getEntryNodeDisplayName(m_ctx) + node.getHTMLForAttributes(m_ctx);
                    
    }
    
    protected int getColumnCountForDisplay()
    {      
        int count = 0;
        
        ArrayList top_level_attr_ids = getNodeListForDisplay();
        
        if (null != top_level_attr_ids)
        {
            count = top_level_attr_ids.size();
        }
      
    	return count;
    }
        
    protected ArrayList getNodeListForDisplay()
    {
        // The list is built once and cached; later changes to the spec or locale are not picked up
        // by this widget instance.
        if (alNodeListForDisplay != null)
            return alNodeListForDisplay;
        
        try {
        
            // From the ordered attributes of the spec, remove the primary key node  
			ISpec spec = m_lkp.getSpec();
            
            // With no spec, the cache stays null and null is returned, so callers that call size()
            // on the result without a check would fail.
            if (null != spec)
            {
            
                ArrayList pre_al = spec.getOrderedAttributeList();
                        
                alNodeListForDisplay = new ArrayList();
                
                for(int i=0; i<pre_al.size();i++)
                {
                    // Attribute names come from the ordered list and are resolved again through
                    // the spec, and unresolvable names are dropped, so the display order follows
                    // the spec's order minus skipped nodes.
                    INode attr_node = m_lkp.getSpec().getINode((String)pre_al.get(i));
                    if (null != attr_node)
                    {
                        // Skip the node if it is the primary key node in the spec OR if it is not displayable for the current locale
                        if (! attr_node.isPrimaryKey() && attr_node.bDisplayNodeForLocale(m_ctx, null))
                            alNodeListForDisplay.add(attr_node);
                    }
                }                                                
            }
        }
        catch (AustinException e) {
            // On failure the partially filled list stays cached and is returned as is.
            e.printStackTrace();
        }
        
        return alNodeListForDisplay;
    }
    
    protected String[] getColumnDisplayNamesForDisplay()
    {
        int count = getColumnCountForDisplay();
        // The array is sized from the same cached list that the loop walks, so the indexes line
        // up; if a node's name lookup fails, its slot is left null.
        String[] aNames = new String[count];               
    
        ArrayList top_level_attrs = getNodeListForDisplay();

        for(int i=0; i<count;i++)
        {
            try {
                INode attr_node = (INode) top_level_attrs.get(i);
                if (null != attr_node)
                {
                    // The display name already contains HTML from getHTMLForAttributes, and it is
                    // escaped again here, so that markup shows as text.
                    aNames[i] = StringUtils.escapeForHTML(getDisplayName (attr_node));
                }
            }
            catch (AustinException e)
            {
                e.printStackTrace();
            }
        }

        
        return aNames;
    }    
}
