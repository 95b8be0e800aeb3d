package com.ibm.ccd.common.web.webobjects.controls;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.menu.Tools;

/**
 * Renders a link that opens a popup window through the script loaded for this class. The control
 * holds no value of its own, so init ignores its input and isEmpty always reports true.
 */
public class PopUpInputCtrl extends InputCtrl {
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. "
            + "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP "
            + "Schedule Contract with IBM Corp.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/web/webobjects/controls/PopUpInputCtrl.java#1 $";
	@SuppressWarnings("unused")
    private static final String cvsTagName = "$Name:  $";

	// data members
	private int _width = 100, _height = 100, _left = 50, _top = 50;
	private boolean _resizable = false, _scroll = false;
	private int _jsp;
	protected AustinContext _ctx;
	protected String _attribs; // attributes appended to the popup URL

	// script loaded for this class, embedded after the popup link
	private static String _js = "";
	static {
		// This runs once when the class loads. Every rendered link then embeds the same script
		// text.
		_js = InputCtrl.loadJs(PopUpInputCtrl.class.getName());
	}

	/**
	 * @param ctx --
	 *            used for messages
	 * @param attr --
	 *            attributes appended to the popup URL
	 */
	public PopUpInputCtrl(AustinContext ctx, String attr, String name, int jspName) {
		super(ctx, name);
		_ctx = ctx;
		_jsp = jspName;
		_attribs = attr;
	}

	/**
	 * Does nothing.
	 */
	public void init(String[] values) {
		// Do nothing
	}
	
	private String _windowName;
	
	// Use this name to set your own window name
	public String getWindowName() {
		return _windowName;
	}
	
	public void setWindowName(String name) {
		_windowName = name;
	}
	
	/**
	 * Width and height set the window size, and left and top set its position. r and s are
	 * rendered as "yes" or "no" in toString.
	 */
	public void setSizes(int w, int h, int l, int t, boolean r, boolean s) {
		_width = w;
		_height = h;
		_left = l;
		_top = t;
		_resizable = r;
		_scroll = s;
	}
	
	public String getJSName() {return "win_popup_input_ctrl"; }
	
	// should always return true
	public boolean isEmpty() { return true; }

	/**
	 * _attribs is appended directly to this URL in toString, so any '?' or '&' separator must be
	 * part of _attribs, e.g. "?id=5".
	 */
	public String getJsp() { return Tools.getURL(_ctx, _jsp); }
	
	public String toString() { return toString(null); }

	/**
	 * creates the text to display, which when clicked will fire the popup script
	 * 
	 * @param text --
	 *            null to use a default message
	 * @return textual representation of the popup ctrl
	 */
	public String toString(String text) {
		StringBuffer buf = new StringBuffer();

		// account for our boolean remapping to yes/no
		String resizable = _resizable ? "yes" : "no", scrollbars = _scroll ? "yes" : "no";

		// The window name falls back to the control's name when setWindowName was never called.
		String url = getJsp() + _attribs, name = _windowName != null ? _windowName : getName();

		// All nine arguments are passed as quoted strings, numbers included, so a width of 100
		// arrives as '100'. Returning false from onclick stops the empty href from navigating.
		buf.append("<a tabindex='-1' href='' onclick=\"pop_up_input_ctrl__popup("
				+ "'" + this.getJSHandle() + "', "
				+ "'" + url + "', "
				+ "'" + name + "', "
				+ "'" + _width + "', "
				+ "'" + _height + "', "
				+ "'" + _left + "', "
				+ "'" + _top + "', "
				+ "'" + resizable + "', "
				+ "'" + scrollbars + "'"
		+ "); return false;\">" + "");
		// A null text uses the localised "click here" message.
		buf.append(text != null ? text : _ctx.getMessage(ResourceList.GENERAL_INFO_CLICK_HERE).toString());
		buf.append("</a>");
		// The script follows every link, so it is repeated once for each control rendered on the
		// page.
		buf.append("<script language=\"JavaScript\">" + _js + "</script>");		
		return buf.toString();
	}
}
