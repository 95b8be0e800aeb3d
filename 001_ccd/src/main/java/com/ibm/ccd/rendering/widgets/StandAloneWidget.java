package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.rendering.interfaces.IRenderer;
import com.ibm.ccd.rendering.interfaces.IStandAloneWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;

import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Wraps the renderer's top widget so it can be plugged onto a page on its own, shared by reference
 * count and keyed for registration.
 */
public class StandAloneWidget implements IStandAloneWidget {

	// class metadata
	public static final java.lang.String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	private static Logger logger = Logger.getLogger(StandAloneWidget.class.getName());

	// instance variables
	private AustinContext m_ctx = null;
	private IWidget m_widget = null;
	private IRenderer m_rend = null;
	private String m_sWidgetPath = null;
	private String m_sWidgetType = null;
	private String m_key;
	private int m_nRefs = 0;
	private boolean m_bValid = true;
	private Map m_map = new HashMap();

	public StandAloneWidget(AustinContext ctx, IRenderer rend) throws AustinException {

		super();
		m_ctx = ctx;
		m_rend = rend;
		// The top widget is fetched once here, so its path and type stay those of the widget
		// present at construction time.
		m_widget = rend.getTopWidget();
		m_sWidgetPath = m_widget.getWidgetPath();
		m_sWidgetType = m_widget.getWidgetType();

	}

	/**
	 * Plug this stand alone widget on a page.
	 */
	public synchronized void plug(HttpServletRequest request, Writer out) {

		// The "subwidgetpath" request parameter selects the subtree to render and falls back to
		// the top widget's path; the result is always joined onto "/".
		String sSubWidgetPath = StringUtils.concatPath("/", StringUtils.checkString(request.getParameter("subwidgetpath"), getTopWidget().getWidgetPath()));
		// The request must be processed before rendering, so that posted values are applied to the
		// widgets before they are written out.
		m_rend.processRequest(request);
		m_rend.render(out, sSubWidgetPath);

	} // end plug method

	/**
	 * Returns the top-level widget initally set in this class.
	 * @return com.ibm.ccd.rendering.interfaces.IWidget
	 */
	public IWidget getTopWidget() {
		return m_widget;
	}

	/**
	 * Returns the renderer of this stand alone widget.
	 * @return com.ibm.ccd.rendering.interfaces.IRenderer
	 */
	public IRenderer getRenderer() {
		return m_rend;
	}

	/**
	 * Sets the key under which the stand alone widget is registered.
	 */
	public void setKey(String key) {

		m_key = key;

	} // setKey method

	/**
	 * Returns the key under which the stand alone widget is registered.
	 */
	public String getKey() {

		return m_key;

	} // getKey method

	/**
	 * Increment the reference counter.
	 */
	public int addRef() {

		m_nRefs++;
		return m_nRefs;

	} // addRef method

	/**
	 * decrement the reference counter. If the latter goes down to 0 or less, then
	 * unregister the stand alone widget (and free memory in the process).
	 */
	public int release() {

		// Nothing stops the count going below zero; every release that leaves it at 0 or less asks
		// the rendering manager to free this widget again.
		m_nRefs--;
		if (m_nRefs <= 0) {
			m_ctx.getRenderingMgr().freeStandAloneWidget(this);
		}
		return m_nRefs;

	} // release method

	public void freeWidget() {

		if (m_widget != null) 
			m_widget.delete();
		// Drops the map, but put() recreates it, so the object can still be used after it has been
		// freed.
		m_map = null;

	} // freeWidget method

	/**
	 * Invalidate the stand alone widget.
	 */
	public void setValid(boolean valid) {

		m_bValid = valid;

	} // setValid method

	/**
	 * Returns true if the stand alone widget is valid.
	 */
	public boolean isValid() {

		return m_bValid;

	} // isValid method

	public void put(String key, Object obj) {

		if (m_map == null) {
			m_map = new HashMap();
		}
		m_map.put(key, obj);

	} // put method

	/**
	 * Returns null both for a missing key and after freeWidget has dropped the map.
	 */
	public Object get(String key) {

		if (m_map == null) {
			return null;
		}
		return m_map.get(key);

	} // get method

	static Class class$(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

} // end class StandAloneWidget
