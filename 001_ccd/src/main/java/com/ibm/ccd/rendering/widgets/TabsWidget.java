/*
 * Renders a tab strip as HTML tables into a Writer, taking labels from a HashMap property keyed by
 * index strings and highlighting the tab whose index equals the selected-tab property. _init seeds
 * the selected index with -1 and an empty map, and _setProperty invalidates the widget for any
 * property. isVisible and _render both treat a null or empty map as nothing to show. _render uses
 * one row for up to five tabs and otherwise splits the tabs at dropRowIndex into two tables;
 * clicking an unselected tab stores its index in a hidden input named by computeAbsolutePath and
 * submits the form.
 */
package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.rendering.interfaces.IWidget;

import java.io.Writer;
import java.util.HashMap;

/**
 * Renders a row of tabs from the labels in PROPERTY_TABS_LABELS (keyed by tab index).
 * When there are more tabs than fit in one row, the tabs are split across two rows.
 */
public class TabsWidget extends AbstractWidget
{
	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private static Logger logger = Logger.getLogger(TabsWidget.class.getName());

    // Property Names
    public static final IWidget.IPropertyName PROPERTY_SELECTED_TAB_INDEX = new IWidget.PropertyName("selectedTabIndex");
    /**
     * Holds the labels as a HashMap whose keys are the decimal strings "0", "1", ... of each tab
     * index; _render casts the value to HashMap, so storing any other type fails with a
     * ClassCastException when rendering.
     */
    public static final IWidget.IPropertyName PROPERTY_TABS_LABELS = new IWidget.PropertyName("hmTabsLabels");
    
    protected void _init() throws Exception
    {
        // With -1 no loop index can match, so the widget starts with every tab drawn unselected
        // and clickable.
        setProperty(PROPERTY_SELECTED_TAB_INDEX, "-1");
        setProperty(PROPERTY_TABS_LABELS, new HashMap());
    }
    
    protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f) throws Exception
    {
        // Called for whichever property is set and whatever the value, so any change to labels or
        // selection forces the widget to render again.
        invalidate();
    }

    public boolean isVisible()
    {
        HashMap hmTabsLabels = (HashMap) getProperty(PROPERTY_TABS_LABELS);
        // A null map and an empty map both hide the widget, matching the cTabs == 0 case in
        // _render, which writes nothing.
        return (hmTabsLabels != null && hmTabsLabels.size() > 0);
    }
    
    protected void _render(Writer out) throws Exception
    {
        HashMap hmTabsLabels = (HashMap) getProperty(PROPERTY_TABS_LABELS);
        
        int cTabs = 0;
        if (hmTabsLabels != null)
        {
            // The tab count comes from the map size, and labels are later fetched with "" + iTab,
            // so a map of size n is read only at keys "0" to n-1.
            cTabs = hmTabsLabels.size();
        }
        
        if (cTabs == 0)
        {
         // no tabs, nothing to render

       	} else {
        	
           	// Compared against each loop index below; a value outside 0..cTabs-1, such as the
           	// initial -1, leaves no tab selected.
           	int iSelectedTab = getPropertyAsInt(PROPERTY_SELECTED_TAB_INDEX);
        	// Row split point: half the tab count, but never below 5. For 12 tabs it is 6, giving
        	// rows of 6 and 6; for 11 tabs 11 / 2 = 5, giving rows of 5 and 6.
        	int dropRowIndex = cTabs / 2;
        	if( dropRowIndex < 5 ) {
        		dropRowIndex = 5;
        	}
        	String tabBackground;
        	
        	// True only when cTabs is at most 5, because for 6 or more tabs dropRowIndex is always
        	// below cTabs. For example, 5 tabs give dropRowIndex 5 and 5 < 6, so one row; 6 tabs
        	// also give 5 and 6 < 6 fails, so two rows.
        	if( cTabs < dropRowIndex + 1 ) {
            	
            	// A 2-pixel white spacer table sits above the tab table; the two-row branch writes
            	// the same spacer.
            	out.write("<table width='100%' height='2' border='0' cellspacing='0' cellpadding='0' bgcolor='#ffffff'>");
            	out.write("<tr><td>" + m_ctx.getImageString(ResourceList.RENDER_IMAGE_HPDEMO_SPACER, 2, 2, 0).toString() + "</td></tr>");
            	out.write("</table>");
            	
            	out.write("<table width='100%' height='19' border='0' cellspacing='0' cellpadding='0'>");
            	   // Write a row of tabs:
                out.write("<tr>");
                for (int iTab = 0; iTab < cTabs; ++iTab)
                {
                	// Each tab starts with a separator cell whose image depends on its own state
                	// and the state of the tab before it, so adjacent tabs share one joining image
                	// instead of two caps.
                	out.write("<td rowspan='4' width='6' height='19' align='left'>");
                	tabBackground = "";
                	if (iSelectedTab == iTab)
                	{
                		//selected tab
                		tabBackground = new StringBuffer().append("bgcolor='#c1ccde' background='")
								.append(m_ctx.getImageSrc(ResourceList.RENDER_IMAGE_SELECTED_BACKGROUND)).append(
										"'").toString();

						if( iTab == 0 ) {
							//first tab
							out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_LEFTCAP_SELECTED, 6, 19, 0).toString());
						} else {
							// Selected tab after another tab uses the 10-pixel
							// unselected-to-selected join image.
							out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_HPDEMO_UNSELECTED_SELECTED, 10, 19, 0).toString());
						}
                	}
                	else
                	{
                		//unselected tab
                		tabBackground = new StringBuffer().append("background='")
								.append(m_ctx.getImageSrc(ResourceList.RENDER_IMAGE_UNSELECTED_BACKGROUND)).append(
										"'").toString();
                		
						if( iTab == 0 ) {
							//first tab
							out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_LEFTCAP_UNSELECTED, 6, 19, 0).toString());
						} else if( iSelectedTab == iTab - 1 ) {
							// Unselected tab right after the selected one uses the 10-pixel
							// selected-to-unselected join. The iTab == 0 test runs first, so iTab
							// - 1 is never -1 here.
							out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_HPDEMO_SELECTED_UNSELECTED, 10, 19, 0).toString());
						} else {
							// Two unselected neighbours are joined by the narrower 7-pixel image.
							out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_HPDEMO_UNSELECTED_UNSELECTED, 7, 19, 0).toString());
						}
                	}
                	
                    out.write("</td>"); 
                    
                    // Tab label
                    String title = ((String) hmTabsLabels.get("" + iTab));
                    String fontStartTag = null;
                    
                    // The selected tab's cell gets no onclick and a larger black font; unselected
                    // tabs get a click handler and a smaller white font.
                    if (iSelectedTab == iTab)
                    {
                    	out.write(new StringBuffer().append(
								"<td nowrap rowspan='4' height='19' align='left' ").append(tabBackground)
								.append(">&nbsp;").toString());
                        fontStartTag = "<font color='#000000' size=2>";
                    }
                    else
                    {
                    	// The onclick passes the same path that names the hidden input written at
                    	// the end of _render, together with this tab's index, to setEltValue and
                    	// then calls submitForm, so a click posts the chosen index.
                    	out.write(new StringBuffer().append(
								"<td nowrap style='cursor:hand' onclick=\"setEltValue('").append(
								computeAbsolutePath(PROPERTY_SELECTED_TAB_INDEX)).append("', 'value', '").append(iTab).append(
								"'); submitForm();\" ").append("rowspan='4' height='19' align='left' ").append(
								tabBackground).append(">&nbsp;").toString());
                        fontStartTag = "<font color='#ffffff' size=1>";
                    }
                    // Written for every tab, including the selected one, with the title JS-escaped
                    // for the quoted string argument and the same select-and-submit function as
                    // the onclick.
                    out.write(new StringBuffer().append(
							"<script>registerTab('").append(StringUtils.escapeForJS(title)).append(
							"',").append("function() {setEltValue('").append(computeAbsolutePath(PROPERTY_SELECTED_TAB_INDEX)).append(
							"', 'value', '").append(iTab).append("'); submitForm();    });</script>").toString());
                    // Only the one-row layout wraps the label in this focusable anchor with the
                    // keyboardClick handler; the two-row layout writes the label without it.
                    out.write("<a tabindex=0 onkeydown='keyboardClick(this)' >"); 
                    out.write("<b>");
                    out.write(fontStartTag);
                    // The label is HTML-escaped here, separately from the JS escaping used for the
                    // script call above.
                    out.write(escapeHtml(title));
                    out.write("</font>");
                    out.write("</b>");
                    out.write("</a>");
                    out.write("&nbsp;</td>"); 
                    
                    // Only the final tab gets a right cap; the other tabs' right edges are drawn
                    // by the next tab's separator image.
                    if( iTab == cTabs - 1 ) {
                    	//last tab
                    	out.write("<td rowspan='4' width='6' height='19' align='left'>");
                    	if (iSelectedTab == iTab)
                    	{
                    		out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_RIGHTCAP_SELECTED, 6, 19, 0).toString());
                    	} else {
                    		out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_RIGHTCAP_UNSELECTED, 6, 19, 0).toString());
                    	}
                    	out.write("</td>"); 
                    }
                }

                // Right corner and filler:
                out.write("<td height='16' bgcolor='#ffffff'>");
                // Hook call that fills the corner cell after the tabs; the base class writes
                // nothing.
                renderRightCorner(out);
                out.write("</td>");
                // The width='100%' spacer cell takes up the remaining width so the tabs stay
                // left-aligned.
                out.write("<td height='16' bgcolor='#ffffff' width='100%'>");
                out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_HPDEMO_SPACER, 1, 16, 0).toString());
                out.write("</td>");
                
                // Right Cap:
                out.write("<td rowspan='4' width='2' height='19' align='right'>");
                out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_END, 2, 19, 0).toString());
                out.write("</td>"); 
                out.write("</tr>");
                
                // lines under the tabs:
                out.write("<tr> ");
                // colspan 3 spans only the corner, filler and right-cap columns that follow the
                // tab cells; the tab cells use rowspan='4' and so already cover these three line
                // rows.
                out.write("<td colspan='3' height='1' bgcolor='#7992B1'>");
                out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_HPDEMO_SPACER, 1, 1, 0).toString());
                out.write("</td>");
                out.write("</tr>");
                
                out.write("<tr> ");
                out.write("<td colspan='3' height='1' bgcolor='#c1ccde'>");
                out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_HPDEMO_SPACER, 1, 1, 0).toString());
                out.write("</td>");
                out.write("</tr>");
                
                out.write("<tr> ");
                out.write("<td colspan='3' height='1' bgcolor='#c1ccde'>");
                out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_HPDEMO_SPACER, 1, 1, 0).toString());
                out.write("</td>");
                out.write("</tr>");
                
                out.write("</table>");
            	
        	} else {
        	
            out.write("<table width='100%' height='2' border='0' cellspacing='0' cellpadding='0' bgcolor='#ffffff'>");
        	out.write("<tr><td>" + m_ctx.getImageString(ResourceList.RENDER_IMAGE_HPDEMO_SPACER, 2, 2, 0).toString() + "</td></tr>");
        	out.write("</table>");
        	
        	out.write("<table width='100%' height='19' border='0' cellspacing='0' cellpadding='0'>");
        	   // Write two rows of tabs:
        	out.write("<tr>");
        	// False once the loop reaches dropRowIndex; it picks the "1row" or "2row" suffix of
        	// every literal image path written below.
        	boolean bFirstRow = true;
        	for (int iTab = 0; iTab < cTabs; ++iTab)
        	{
    			// At the split index the first table is finished with its own filler, a one-row
    			// end cap and three darker underline rows, then a new table and row are opened so
    			// the remaining tabs form the second row.
    			if( iTab == dropRowIndex ) {
    				//drop second row of tabs
    				bFirstRow = false;
    				
					// Right corner and filler:
					out.write("<td height='16' bgcolor='#ffffff'>");
					// renderRightCorner runs here for the first row only; the second row ends with
					// the filler at the end of the loop and gets no corner cell.
					renderRightCorner(out);
					out.write("</td>");
					out.write("<td height='16' bgcolor='#ffffff' width='100%'>");
					out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_HPDEMO_SPACER, 1, 1, 0).toString());
					out.write("</td>");

					// Right Cap:
					out.write("<td rowspan='4' width='2' height='19' align='right'>");
					out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_END_1ROW, 2, 19, 0).toString());
					out.write("</td>");
					out.write("</tr>");

					// lines under the first row of tabs:
					out.write("<tr> ");
					out.write("<td colspan='2' height='1' bgcolor='#627792'>");
					out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_HPDEMO_SPACER, 1, 1, 0).toString());
					out.write("</td>");
					out.write("</tr>");

					out.write("<tr> ");
					out.write("<td colspan='2' height='1' bgcolor='#4a627f'>");
					out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_HPDEMO_SPACER, 1, 1, 0).toString());
					out.write("</td>");
					out.write("</tr>");

					out.write("<tr> ");
					out.write("<td colspan='2' height='1' bgcolor='#3a5372'>");
					out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_HPDEMO_SPACER, 1, 1, 0).toString());
					out.write("</td>");
					out.write("</tr>");

					out.write("</table>");

					out.write("<table width='100%' height='19' border='0' cellspacing='0' cellpadding='0'>");

					out.write("<tr>");
    			}
    			
            	out.write("<td rowspan='4' width='6' height='19' align='left'>");
            	tabBackground = "";
            	// Same separator rules as the one-row layout, but the image paths are built as
            	// literal strings with the row suffix instead of coming from m_ctx resources.
            	if (iSelectedTab == iTab)
            	{
            		//selected tab
            		tabBackground = new StringBuffer().append("bgcolor='#c1ccde' background='/images/hpdemo/tab_selected_background_")			
					.append(bFirstRow ? "1" : "2").append(						
					"row.gif'").toString();

            		// A tab counts as first in its row both at index 0 and at dropRowIndex, so the
            		// second row opens with a left cap rather than a join image.
            		if( iTab == 0 || iTab == dropRowIndex ) {
            			//first tab of the row
            			out.write(new StringBuffer().append("<img border=0 src='/images/hpdemo/tab_leftcap_selected_")						
						.append(bFirstRow ? "1" : "2").append(						
						"row.gif' width='6' height='19'>").toString());
            		} else {
            			out.write(new StringBuffer().append("<img border=0 src='/images/hpdemo/tab_unselected_selected_")						
						.append(bFirstRow ? "1" : "2").append(						
						"row.gif' width='10' height='19'>").toString());
            		}
            	}
            	else
            	{
            		//unselected tab
            		tabBackground = new StringBuffer().append("background='/images/hpdemo/tab_unselected_background_")						
					.append(bFirstRow ? "1" : "2").append(						
					"row.gif'").toString();
            		
            		if( iTab == 0 || iTab == dropRowIndex ) {
            			//first tab of the row
            			out.write(new StringBuffer().append("<img border=0 src='/images/hpdemo/tab_leftcap_unselected_")						
						.append(bFirstRow ? "1" : "2").append(						
						"row.gif' width='6' height='19'>").toString());
            		} else if( iSelectedTab == iTab - 1 ) {
            			out.write(new StringBuffer().append("<img border=0 src='/images/hpdemo/tab_selected_unselected_")						
						.append(bFirstRow ? "1" : "2").append(						
						"row.gif' width='10' height='19'>").toString());
            		} else {
            			out.write(new StringBuffer().append("<img border=0 src='/images/hpdemo/tab_unselected_unselected_")						
						.append(bFirstRow ? "1" : "2").append(						
						"row.gif' width='7' height='19'>").toString());
            		}
            	}
            	
                out.write("</td>"); 
                
                // Tab label
                String title = ((String) hmTabsLabels.get("" + iTab));
                if( iSelectedTab == iTab ) {
                	out.write(new StringBuffer().append("<td nowrap rowspan='4' height='19' align='left' ").append(tabBackground)						
					.append(">&nbsp;").toString());
                	out.write("<font color='#000000' size=2>");
                } else {
                	out.write(new StringBuffer().append("<td nowrap style='cursor:hand' onclick=\"setEltValue('").append(computeAbsolutePath(PROPERTY_SELECTED_TAB_INDEX))						
					.append("', 'value', '").append(iTab).append(						
					"'); submitForm();\" ").append("rowspan='4' height='19' align='left' ").append(tabBackground)						
					.append(">&nbsp;").toString());
                	out.write("<font color='#ffffff' size=1>");
                }				
				out.write(new StringBuffer().append("<script>registerTab('").append(StringUtils.escapeForJS(title))						
						.append("',").append("function() {setEltValue('").append(computeAbsolutePath(PROPERTY_SELECTED_TAB_INDEX))						
						.append("', 'value', '").append(iTab).append("'); submitForm();    });</script>").toString());				
				out.write("<b>");
				out.write(escapeHtml(title));
				out.write("</b>");
				out.write("</font>");
				out.write("&nbsp;</td>");
				
				// Closes each row with a right cap: at dropRowIndex - 1 for the first row and at
				// cTabs - 1 for the second. For 11 tabs, that is index 4 and index 10.
				if( iTab == cTabs - 1 || iTab == dropRowIndex - 1 ) {
            	//last tab of the row
					out.write("<td rowspan='4' width='6' height='19' align='left'>");
					if (iSelectedTab == iTab)
					{
						out.write(new StringBuffer().append("<img border=0 src='/images/hpdemo/tab_rightcap_selected_")							
								.append(bFirstRow ? "1" : "2").append(							
								"row.gif' width='6' height='19'>").toString());
					} else {
						out.write(new StringBuffer().append("<img border=0 src='/images/hpdemo/tab_rightcap_unselected_")							
								.append(bFirstRow ? "1" : "2").append(							
								"row.gif' width='6' height='19'>").toString());
					}
					out.write("</td>"); 
				}
        	}

        	// Filler:
        	out.write(new StringBuffer().append("<td height='16' width='100%' background='").append(m_ctx.getImageSrc(ResourceList.RENDER_IMAGE_END_BACK_2ROW))						
			.append("'>").toString());
        	out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_HPDEMO_SPACER, 1, 16, 0).toString());
        	out.write("</td>");

        	// Right Cap:
        	out.write("<td rowspan='4' width='2' height='19' align='right'>");
        	out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_END_2ROW, 2, 19, 0).toString());
    		out.write("</td>"); 
    		out.write("</tr>");

    		// lines under the tabs:
    		out.write("<tr> ");
    		// Unlike the one-row branch, these underline cells have no colspan, so each spans a
    		// single column.
    		out.write("<td height='1' bgcolor='#7992b1'>");
    		out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_HPDEMO_SPACER, 1, 1, 0).toString());
    		out.write("</td>");
    		out.write("</tr>");

    		out.write("<tr> ");
    		out.write("<td height='1' bgcolor='#c1ccde'>");
    		out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_HPDEMO_SPACER, 1, 1, 0).toString());
    		out.write("</td>");
    		out.write("</tr>");

    		out.write("<tr> ");
    		out.write("<td height='1' bgcolor='#c1ccde'>");
    		out.write(m_ctx.getImageString(ResourceList.RENDER_IMAGE_HPDEMO_SPACER, 1, 1, 0).toString());
    		out.write("</td>");
    		out.write("</tr>");

    		out.write("</table>");
        	
        	}
    		
        	// save the value of the tab selected 
            out.write(new StringBuffer().append("<input type=\"hidden\" name=\"").append(computeAbsolutePath(PROPERTY_SELECTED_TAB_INDEX))						
					.append("\" value=\"").append(getPropertyAsString(PROPERTY_SELECTED_TAB_INDEX)).append("\">").toString());
            
    	} // if cTabs == 0
    	
	} // _render
    
    /**
     * Subclasses may override this to write content into the cell after the tabs. It is called
     * once in the one-row layout and once at the row break in the two-row layout.
     */
    protected void renderRightCorner(Writer out) throws Exception
    {
    	//default implementation does nothing 
    }

    /**
     * Replaces the five HTML-special characters with entities and copies everything else
     * unchanged. For example, Tom's <A&B> becomes Tom&#39;s &lt;A&amp;B&gt;.
     */
    private static String escapeHtml(String s)
    {
        if (s == null)
        {
            // A null label yields null rather than an empty string.
            return null;
        }
        // The initial capacity is the input length; the buffer grows as entity replacements make
        // the output longer.
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
    
}
