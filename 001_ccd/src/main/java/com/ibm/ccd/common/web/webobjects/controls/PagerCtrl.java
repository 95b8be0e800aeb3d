package com.ibm.ccd.common.web.webobjects.controls;

import com.ibm.ccd.common.context.AustinContext;

import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 * A pager control.
 */
public class PagerCtrl extends Ctrl {

	/** The Copyright message fragment */
	public static final String copyright =
        "Licensed Material - Property of Example Vendor , 5724-I68. "
        + "Copyright Example Vendor Inc. 2000, 2007 - "
        + "All Rights Reserved. "
        + "US Government Users Restricted Rights - "
        + "Use, duplication or disclosure restricted by GSA ADP "
        + "Schedule Contract with Example Vendor Inc.";

	/** The _ctx. */
	private AustinContext _ctx;
	
	/** The _first. */
	private int _first = 0;
	
	/** The _size. */
	private int _size = 0;
	
	/** The _fast forward size. */
	private int _fastForwardSize = 10;
	
	/** The _page index. */
	private int _pageIndex = 0;
	
	/** The _offset. */
	private int _offset = 0;
	
	/** The _hide goto. */
	private boolean _hideGoto = false;
	
	/** The _form name. */
	private String _formName;
	
	/** The Constant PROPERTY_FIRST. */
	public static final String PROPERTY_FIRST 				 = "first";
	
	/** The Constant PROPERTY_SIZE. */
	public static final String PROPERTY_SIZE 				 = "size";
	
	/** The Constant PROPERTY_FAST_FORWARD_SIZE. */
	public static final String PROPERTY_FAST_FORWARD_SIZE    = "fastForwardSize";
	
	/** The Constant PROPERTY_PAGE_INDEX. */
	public static final String PROPERTY_PAGE_INDEX 			 = "pageIndex";
	
	/** The Constant PROPERTY_PRESENTATION_OFFSET. */
	public static final String PROPERTY_PRESENTATION_OFFSET  = "presentationOffset";
	/** The Constant PROPERTY_STRINGS. */
	private static final String[] PROPERTY_STRINGS = new String[] {
		PROPERTY_FIRST
	   ,PROPERTY_SIZE
	   ,PROPERTY_FAST_FORWARD_SIZE
	   ,PROPERTY_PAGE_INDEX
	   ,PROPERTY_PRESENTATION_OFFSET
	};
	
	/** The postback properties. */
	private static String[] POSTBACK_PROPERTIES = new String[] {
		PROPERTY_PAGE_INDEX,
	};
	
	
	/** The Constant PROPERTY_SET. */
	private static final Set PROPERTY_SET;
	static { PROPERTY_SET = initPropertySet(PROPERTY_STRINGS); }
	
	/**
	 * Instantiates a new pager ctrl.
	 * 
	 * @param ctx the ctx
	 * @param uniqueId the unique id
	 * @param formName the form name
	 */
	public PagerCtrl(AustinContext ctx, String uniqueId, String formName) {
		_ctx = ctx;
		// POSTBACK_PROPERTIES is static, so each construction merges the parent's postback
		// properties into the array shared by all instances.
		POSTBACK_PROPERTIES = initPostBackProperties(POSTBACK_PROPERTIES, super.getPostBackProps());
		setUniqueId(uniqueId);
		_formName = formName;
	}
	
	/**
	 * Inits the.
	 * 
	 * @param request the request
	 */
	public void init(HttpServletRequest request) {
		// A non-numeric parameter throws NumberFormatException; an absent one keeps the current
		// index.
		String value = request.getParameter(getFullPropertyName(PROPERTY_PAGE_INDEX));
		if(value!=null)_pageIndex = Integer.parseInt(value);
	}
	
	/**
	 * Sets the first.
	 * 
	 * @param first the new first
	 */
	public void setFirst(int first) {_first = first;}
	
	/**
	 * Gets the first.
	 * 
	 * @return the first
	 */
	public int getFirst() { return _first; }
	
	/**
	 * Sets the size.
	 * 
	 * @param size the new size
	 */
	public void setSize(int size) {_size = size;}
	
	/**
	 * Gets the size.
	 * 
	 * @return the size
	 */
	public int getSize() { return _size; }
	
	/**
	 * Sets the fast forward size.
	 * 
	 * @param fastForwardSize the new fast forward size
	 */
	public void setFastForwardSize(int fastForwardSize) {_fastForwardSize = fastForwardSize;}
	
	/**
	 * Gets the fast forward size.
	 * 
	 * @return the fast forward size
	 */
	public int getFastForwardSize() { return _fastForwardSize; }
	
	/**
	 * Sets the page index.
	 * 
	 * @param pageIndex the new page index
	 */
	public void setPageIndex(int pageIndex) {_pageIndex = pageIndex;}
	
	/**
	 * Gets the page index.
	 * 
	 * @return the page index
	 */
	public int getPageIndex() { return _pageIndex; }
	
	/**
	 * Sets the hide goto.
	 * 
	 * @param val the new hide goto
	 */
	public void setHideGoto(boolean val) {
		_hideGoto = val;
	}
	
	/**
	 * {@inheritDoc}
	 * @see Ctrl#setProperty(String propertyName, Object propertyValue)
	 */
	public void setProperty(String name, Object value) {
		// Unknown names are ignored without calling super. Values go through value+"" and
		// Integer.parseInt, so a null or non-numeric value throws NumberFormatException.
		if(name==null)return;
		String prop = value+"";
		if(name.equals(PROPERTY_FIRST)) { _first = Integer.parseInt(prop); }
		else if(name.equals(PROPERTY_SIZE)) { _size = Integer.parseInt(prop); }
		else if(name.equals(PROPERTY_FAST_FORWARD_SIZE)) { _fastForwardSize = Integer.parseInt(prop); }
		else if(name.equals(PROPERTY_PAGE_INDEX)) { _pageIndex = Integer.parseInt(prop); }
		else if(name.equals(PROPERTY_PRESENTATION_OFFSET)) { _offset = Integer.parseInt(prop); }
	}
	
	/**
	 * {@inheritDoc}
	 * @see Ctrl#getProperty(String)
	 */
	public Object getProperty(String name) {
		if(name==null)return null;
		if(name.equals(PROPERTY_FIRST)) { return new Integer(_first); }
		else if(name.equals(PROPERTY_SIZE)) { return new Integer(_size); }
		else if(name.equals(PROPERTY_FAST_FORWARD_SIZE)) { return new Integer(_fastForwardSize); }
		else if(name.equals(PROPERTY_PAGE_INDEX)) { return new Integer(_pageIndex); }
		else if(name.equals(PROPERTY_PRESENTATION_OFFSET)) { return new Integer(_offset); }
		return null;
	}
	
	/**
	 * Render light.
	 * 
	 * @return true, if successful
	 */
	private boolean renderLight() {
		// Without a form name the pager renders in light mode, updating fields through
		// document.all and submitForm() instead of submitting a named form.
		return _formName==null;
	}
	
	/**
	 * Render button.
	 * 
	 * @param buf the buf
	 * @param text the text
	 * @param toolTip the tool tip
	 * @param js the js
	 */
	private void renderButton(StringBuffer buf, String text, String toolTip, String js) {
		buf.append( "<map title=\"" + toolTip + "\">");
		buf.append( "<a style=\"cursor:hand;\" onclick=\"");
		String submitJs;
		// In form mode the named script function receives the page-index field, the goto field and
		// the current paging state, and the form is submitted only if it returns true.
		if(!renderLight()) {
			String formHandle = "document.forms['"+_formName+"']";
			submitJs = "if("+js+"("+formHandle+".elements['"+getFullPropertyName(PROPERTY_PAGE_INDEX)+"']" +
							  ","+formHandle+".elements['"+getUniqueId()+"/gotext']" +
							  ","+_first+", "+ " "+_size+", "+_fastForwardSize+", "+_pageIndex+")){"+formHandle+".submit();}";
		} else {
			// In light mode the goto value is shifted by _offset before the call. The goto field
			// is cleared when the function returns true.
			submitJs = "var goto = document.all['"+getUniqueId()+"/gotext'];" +
					"if("+js+"(document.all['"+getFullPropertyName(PROPERTY_PAGE_INDEX)+"']" +
							  ",goto.value - "+_offset +
							  ", "+_first+", "+ " "+_size+", "+_fastForwardSize+", "+_pageIndex+")){goto.value='';submitForm();}";
		}
		buf.append( submitJs);
		buf.append("\">" + text);
		buf.append("</a>");
		buf.append("</map>" );
	}
	
	/**
	 * Gets the full property name.
	 * 
	 * @param prop the prop
	 * 
	 * @return the full property name
	 */
	private String getFullPropertyName(String prop) {
		// Field names are scoped by unique id, e.g. "pg1/pageIndex", so several pagers can share
		// one form.
		return getUniqueId() + "/" + prop; 
	}
	
    /* (non-Javadoc)
     * @see com.ibm.ccd.common.web.webobjects.controls.Ctrl#toString()
     */
    public String toString() {
    	StringBuffer buf = new StringBuffer();
		// The pager script is read from disk and inlined on every render.
		buf.append("<script>"+InputCtrl.loadJs(PagerCtrl.class.getName())+"</script>");
		// Each button's last argument names a function in the inlined script. The call order fixes
		// the on-screen order of the buttons.
		renderButton(buf, "<span "
						 +" onmouseover='this.style.color=\"C80000\"'"
						 +" onmouseout='this.style.color=\"000000\"'"
				 		 +" style=\"font-family:webdings;color:rgb(0,0,0)\">&#057;</span>", "first", "pagerCtrl_first");
    	renderButton(buf, "<span "
    					 +" onmouseover='this.style.color=\"C80000\"'"
						 +" onmouseout='this.style.color=\"000000\"'"
						 +" style=\"font-family:webdings;color:rgb(0,0,0)\">&#055;</span>", "backward " + _fastForwardSize, "pagerCtrl_backwardn");
    	renderButton(buf, "<span "
    					 +" onmouseover='this.style.color=\"C80000\"'"
						 +" onmouseout='this.style.color=\"000000\"'"
						 +" style=\"font-family:webdings;color:rgb(0,0,0)\">&#051;</span>", "previous", "pagerCtrl_previous");
    	renderButton(buf, "<span " 
    			         +" onmouseover='this.style.color=\"C80000\"'"
    					 +" onmouseout='this.style.color=\"000000\"'"
						 +" style=\"font-family:webdings;color:rgb(0,0,0)\">&#052;</span>", "next", "pagerCtrl_next");
    	renderButton(buf, "<span "
    			         +" onmouseover='this.style.color=\"C80000\"'"
    					 +" onmouseout='this.style.color=\"000000\"'"
				 		 +" style=\"font-family:webdings;color:rgb(0,0,0)\">&#056;</span>", "forward " + _fastForwardSize, "pagerCtrl_forwardn");
    	renderButton(buf, "<span " 
		                 +" onmouseover='this.style.color=\"C80000\"'"
		                 +" onmouseout='this.style.color=\"000000\"'"
			 		     +" style=\"font-family:webdings;color:rgb(0,0,0)\">&#058;</span>", "last", "pagerCtrl_last");
    	// The goto field's name must stay uniqueId + "/gotext", because renderButton looks it up
    	// by that name.
    	if(!_hideGoto) {
	    	buf.append("&nbsp;"
					 + "<input lenght=4 size=4 maxlenght=4 maxsize=4 style=\"border-style:none\" type=text name=\""
			               + getUniqueId() + "/gotext"
			               + "\"  value=\"\">");
	    	renderButton(buf, "&nbsp;"
	                         +"<span "
	                         +" onmouseover='this.style.color=\"C80000\"'"
			                 +" onmouseout='this.style.color=\"000000\"'"
	    		             +" style=\"color:rgb(0,0,0)\">Go</span>", "Go to the item Specified", "pagerCtrl_goto");
    	}
	    // In light mode the hidden index is rendered empty; the script below fills it in.
	    buf.append("<input type=\"hidden\" name=\""
	               + getFullPropertyName(PROPERTY_PAGE_INDEX)
	               + "\" value=\"" + (renderLight() ? "" : (_pageIndex + "")) 
	               + "\">");
	    if(renderLight()) {
	    	// The span marked refresh='true' wraps a script that writes the current page index
	    	// into the hidden field.
	    	buf.append("<span refresh='true'><script>\n");
	    	buf.append("setEltValue('" + getFullPropertyName(PROPERTY_PAGE_INDEX) + "', 'value', " + _pageIndex + ");\n");
	    	buf.append("</script></span>\n");
	    }
	    return buf.toString();
    }
    
	/**
	 * {@inheritDoc}
	 * @see Ctrl#getPostBackProps()
	 */
	public String[] getPostBackProps() { return POSTBACK_PROPERTIES; }
	
	/**
	 * {@inheritDoc}
	 * @see Ctrl#hasProperty(String)
	 */
	public boolean hasProperty(String prop) {
		return PROPERTY_SET.contains(prop) || super.hasProperty(prop);
	}
}
