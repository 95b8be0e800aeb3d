/*
 * Keeps a per-context cache of stand-alone widgets, each wrapping a new SmartRenderer. Widgets are
 * keyed by root type and root name, so getStandAloneWidget returns the cached one or builds,
 * caches and returns a new one. freeStandAloneWidget and cleanUp take widgets out again.
 * initContext must run before any method that builds widgets or computes the session cache key,
 * since both read the context.
 */
package com.ibm.ccd.rendering.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.common.MonitoredCacheLRU;
import com.ibm.ccd.element.interfaces.ISessionCacheMgr;
import com.ibm.ccd.rendering.interfaces.IRenderer;
import com.ibm.ccd.rendering.interfaces.IRenderingMgr;
import com.ibm.ccd.rendering.interfaces.IStandAloneWidget;
import com.ibm.ccd.rendering.widgets.StandAloneWidget;

import java.util.Collection;
import java.util.Map;

/**
 * @see com.ibm.ccd.rendering.interfaces.IRenderingMgr
 */
public class RenderingMgr 
implements IRenderingMgr, ISessionCacheMgr
{
  public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  private static Logger logger = Logger.getLogger(RenderingMgr.class.getName());
  
  // Austin context
  private AustinContext m_ctx = null;
  // Cache of (sKey -> stand-alone widget)
  private Map m_hmStandAloneWidgets = new MonitoredCacheLRU(this, 100);
  
  
  public void initContext(AustinContext ctx) {
    m_ctx = ctx;
  }

  /* (non-Javadoc)
  * @see com.ibm.ccd.element.interfaces.ISessionCacheMgr#getSessionCacheKey()
  */
  public String getSessionCacheKey() {
    // The username goes through StringUtils.checkString with "None Available" as the fallback.
    // hashCode keeps keys distinct per manager instance, as in "RenderingMgr: admin[12345]".
    String username = StringUtils.checkString(m_ctx.getSecurityContext().getUsername(), "None Available");
    int hCode = hashCode();
    return "RenderingMgr: " + username + "[" + hCode +"]"; 
  }

  public IStandAloneWidget getExistingStandAloneWidget(String sRootWidgetType, String sRootWidgetName) {
    // The key ignores subMenu: type "menu" and name "main" give "menu_main" for any subMenu.
    String sKey = sRootWidgetType + "_" + sRootWidgetName;
    return (IStandAloneWidget)m_hmStandAloneWidgets.get(sKey);
  }

  public IStandAloneWidget getNewStandAloneWidget(String sRootWidgetType, String sRootWidgetName, int subMenu) throws AustinException {
    logger.debug("getNewStandAloneWidget entry, sRootWidgetType=" + sRootWidgetType + ", sRootWidgetName=" + sRootWidgetName + ", subMenu=" + subMenu);
    String sKey = sRootWidgetType + "_" + sRootWidgetName;
    // The subMenu value only reaches the new renderer; it plays no part in the cache key.
    IRenderer rend = new SmartRenderer(m_ctx, sRootWidgetType, sRootWidgetName, subMenu);
    IStandAloneWidget widget = new StandAloneWidget(m_ctx, rend);
    logger.debug("getNewStandAloneWidget, widget=" + widget);
    widget.setKey(sKey);
    // Map.put replaces any widget already cached under the same key with the new one.
    m_hmStandAloneWidgets.put(widget.getKey(), widget);
    return widget;
  }

  public IStandAloneWidget getStandAloneWidget(String sRootWidgetType, String sRootWidgetName, int subMenu) throws AustinException {
    return getStandAloneWidget(sRootWidgetType, sRootWidgetName, subMenu, true);
  }
    
  /**
   * Returns null when nothing is cached. If a widget is cached, it is returned whatever subMenu it
   * was built with.
   */
  public IStandAloneWidget getExistingStandAloneWidget(String sRootWidgetType, String sRootWidgetName, int subMenu) throws AustinException {
    return getStandAloneWidget(sRootWidgetType, sRootWidgetName, subMenu, false);
  }
    
  public void freeStandAloneWidget(IStandAloneWidget w) {
    // The widget leaves the cache before it is freed and marked invalid, so later lookups cannot
    // return it.
    m_hmStandAloneWidgets.remove(w.getKey());
    w.freeWidget();
    w.setValid(false);
  }

  public IStandAloneWidget[] getWidgets() {
    Collection values = m_hmStandAloneWidgets.values();
    // Returns a snapshot array; later cache changes do not alter it.
    return (IStandAloneWidget[])values.toArray(new IStandAloneWidget[values.size()]);
  }
  
  /**
   * Both public subMenu overloads route here. createIfNotExist chooses between building a missing
   * widget and returning null.
   */
  private IStandAloneWidget getStandAloneWidget(String sRootWidgetType, String sRootWidgetName, int subMenu, boolean createIfNotExist) throws AustinException {
    IStandAloneWidget widget = null;
    widget = getExistingStandAloneWidget(sRootWidgetType, sRootWidgetName);
    if (null == widget) {
      if (createIfNotExist) {
        widget = getNewStandAloneWidget(sRootWidgetType, sRootWidgetName, subMenu);
      }
    }
    return widget;
  }

  public void cleanUp() {
    // Only empties the map; unlike freeStandAloneWidget, it calls neither freeWidget nor setValid
    // on the widgets.
    m_hmStandAloneWidgets.clear();
  }
}
