/*
 * Renders a tree of widgets, owned by its own WidgetsManager, as HTML and JavaScript, and writes
 * posted request parameters into widget properties. processRequest sets the iframe and bare flags
 * from the request, which the next render call reads. So a request must be processed before it is
 * rendered. renderForMain writes a full page with a hidden iframe and a form that posts back in
 * iframe mode. Iframe and bare renders output only invalidated subtrees through smartRender.
 * Strings placed in generated script are escaped by escapeForScriptString, and also by
 * escapeForHtmlAttribute where they land inside an HTML attribute.
 */
package com.ibm.ccd.rendering.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.rendering.interfaces.IRenderer;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.interfaces.IWidgetsManager;

import java.io.Writer;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import javax.servlet.http.HttpServletRequest;

/**
 * @see com.ibm.ccd.rendering.interfaces.IRenderer
 */
public class SmartRenderer implements IRenderer {

  public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  private static Logger logger = Logger.getLogger(SmartRenderer.class.getName());

  /**
   * The main page's form carries this parameter as "true", so its posts are rendered in iframe
   * mode.
   */
  public static final String B_POSTEDFORIFRAME = "bPostedForIFrame";

  /**
   * Set by each render call to the path it was asked to render.
   */
  protected String m_sSubWidgetPath = null;
  protected boolean m_bPostedForIFrame = false;
  protected int m_subMenu;

  protected AustinContext m_ctx = null;
  protected IWidgetsManager m_wmgr = null;
  protected String m_sTopWidgetType = null;
  protected String m_sTopWidgetPath = null;
  protected String m_sTopWidgetName = null;
  protected boolean m_bDebug = false;
  /**
   * Non-null only while processRequest updates values and notifies listeners, then reset to null.
   */
  protected HttpServletRequest m_request = null;
  private boolean m_bRenderBare;


  public SmartRenderer(AustinContext ctx, String sRootWidgetType, String sRootWidgetName, int subMenu) {
    m_ctx = ctx;
    // The manager receives this renderer before the top widget type, name and path are assigned.
    m_wmgr  = new WidgetsManager(m_ctx, this);
    m_sTopWidgetType = sRootWidgetType;
    m_sTopWidgetName = sRootWidgetName;
    m_sTopWidgetPath = StringUtils.concatPath("/", sRootWidgetName);
    m_subMenu = subMenu;
  }

  public void setDebug(boolean bDebug) {
    m_bDebug = bDebug;
  }

  public String getTopWidgetType() {
    return m_sTopWidgetType;
  }

  public String getTopWidgetName() {
    return m_sTopWidgetName;
  }
  
  public int getSubMenu() {
    return m_subMenu;
  }

  public boolean isDebug() {
    return m_bDebug;
  }

  public HttpServletRequest getRequest() {
    return m_request;
  }

  public IWidgetsManager getWidgetsManager() {
    return m_wmgr;
  }

  public IWidget getTopWidget() {
    // Looks the top widget up by type and path, with a null third argument, on every call; no
    // widget reference is cached here.
    return m_wmgr.getWidget(m_sTopWidgetType, m_sTopWidgetPath, null);
  }

  public void render(Writer out) {
    render(out, getTopWidget().getWidgetPath());
  }

  public void processRequest(HttpServletRequest request) {
    // The defaults passed are false for the iframe flag, true for bUpdate and false for
    // renderbare.
    m_bPostedForIFrame = StringUtils.checkBoolean(request.getParameter(B_POSTEDFORIFRAME), false);
    boolean bUpdate = StringUtils.checkBoolean(request.getParameter("bUpdate"), true);
    m_bRenderBare = StringUtils.checkBoolean(request.getParameter("renderbare"), false);
    // With bUpdate false, only the rendering flags change; no widget values are updated.
    if (bUpdate) {
      m_request = request;
      updateValues(request);
      m_wmgr.notifyAsyncListeners();
      m_request = null;
    }
  }

  public String getSubWidgetPath() {
    return m_sSubWidgetPath;
  }

  /**
   * renderbare takes priority over the iframe flag; both true gives a bare render. Errors are
   * logged rather than thrown, so output may be partly written. The performance iteration is
   * always closed.
   */
  public synchronized void render(Writer out, String sSubWidgetPath) {
    Writer outReceived = out;
    m_ctx.getPerfLog().beginIteration("SmartRenderer::render");
    try {
      m_sSubWidgetPath = sSubWidgetPath;
      IWidget widget = m_wmgr.getExistingWidget(sSubWidgetPath);

      if (m_bRenderBare) {
        renderBare(out, widget);
      }
      else if (!m_bPostedForIFrame) {
        renderForMain(out, widget);
      } else {
        renderForIFrame(out, widget);
      }
    } catch (Throwable t) {
      logger.error("      [render][topWidgetType=" + m_sTopWidgetType + "][subWidgetPath=" + sSubWidgetPath + "]", t);
    } finally {
      m_ctx.getPerfLog().endIteration("SmartRenderer::render");
    }
  }


  
  protected void updateValues(HttpServletRequest request) {
    // Clears earlier change marks so the changes recorded come only from this request.
    m_wmgr.clearChanged();
    
    String sPath;
    
    for (Enumeration names = request.getParameterNames(); names.hasMoreElements();) {
      String name = (String)names.nextElement();
      sPath = decodePath(name);
      
      Object oValue;
      String[] asValues = request.getParameterValues(name);
      // One value is stored as its String; repeated parameters become a map built by ScriptUtils
      // from the value array.
      if (asValues.length == 1) {
        oValue = asValues[0];
      } else {
        oValue = ScriptUtils.buildHashMapFromArray(asValues);
      }
      
      IWidget widget = m_wmgr.getWidgetOwningPath(sPath);
      if (null==widget) {
        // Parameters that no widget owns land on the top widget; path "foo" becomes property
        // "$fromRequest$foo".
        getTopWidget().setProperty(new IWidget.PropertyName("$fromRequest$" + sPath), oValue);
      } else {
        widget.setProperty(widget.computeRelativePath(sPath), oValue);
      }
    }
  }
  
  /**
   * Keeps one representative widget per rendering type; three "grid" widgets and one "menu" give
   * two entries. In debug mode, the TreeSet orders them by type so output order is stable.
   */
  protected Set getWidgetsForType(){
    Set hsWidgets; 
    if (m_bDebug) {
      hsWidgets = new TreeSet(new Comparator() {
        public int compare(Object o1, Object o2) {
          return ((IWidget)o1).getWidgetTypeForRendering().compareTo(((IWidget)o2).getWidgetTypeForRendering()); 
        }});
    }
    else {
      hsWidgets = new HashSet();
    }
    
    HashSet hsTypes = new HashSet();
    Set paths = getWidgetsManager().getWidgetsPaths();
    Iterator i = paths.iterator();
    while (i.hasNext()) {
      String sPath = (String)i.next();
      IWidget widget = getWidgetsManager().getExistingWidget(sPath);
      String sType  = widget.getWidgetTypeForRendering();
      if (!hsTypes.contains(sType)) {
        hsWidgets.add(widget);
        hsTypes.add(sType);
      }
    }
    return hsWidgets;
  }

  protected void renderForType(Set widgets, Writer out) throws AustinException {
    Iterator i = widgets.iterator();
    while (i.hasNext()) {
      IWidget widget = (IWidget)i.next();
      widget.renderForType(out);
    }
  }

  protected void renderForMain(Writer out, IWidget widget) throws Exception {
    String sSubWidgetPath = widget.getWidgetPath();
    // Path "/top/sub" gives UID "top_sub", frame "frame_top_sub" and form "form_top_sub". The
    // first character is dropped, so an empty path throws.
    String sUID = StringUtils.replaceString(sSubWidgetPath.substring(1), "/", "_");
    String sFrameName = "frame_" + sUID;
    String sFormName = "form_" + sUID;
    // The iframe is shown at 800 by 100 in debug mode; otherwise it has zero size.
    String nFrameWidth = m_bDebug ? "800" : "0";
    String nFrameHeight = m_bDebug ? "100" : "0";
    
    out.write("<script src=\"/js/includefiles/js/menu_jsp_include.jsp\"></script>");
    out.write("<script src=\"/js/includefiles/js/smartrenderer_js_include.jsp\"></script>");
    out.write("<script src=\"/js/includefiles/js/utils_js_include.jsp\"></script>");
    out.write("<script src=\"/js/modules/utils.js\"></script>");
    out.write("<script src=\"/js/menu.jsp\"></script>");
    out.write("<script src=\"/js/ShortcutModifiers.jsp\"></script>");
    out.write("<script src=\"/ccd_rendering/smartrenderer.js\"></script>");
    out.write("<script src=\"/ccd_rendering/renderingutils.jsp\"></script>");
    out.write("<script src=\"/ccd_content/gridrowheader.js\"></script>");
    out.write("<script> ");
    out.write("window.onbeforeunload = freeTopWidgetIfMain;");
    // The third Renderer argument is false on the main page and true in the iframe render.
    out.write("g_rend = new Renderer(\"" + escapeForScriptString(sFrameName) + "\", \"" + escapeForScriptString(sFormName) + "\", false); ");
    out.write("</script> ");
    
    renderForType(getWidgetsForType(), out);
    
    out.write("<script> ");
    out.write("document.onkeydown= doc_onkeydown;");
    out.write("document.onclick= doc_onclick;");
    out.write("document.writeln(\"<table border=0 cellspacing=0 cellpadding=0 width='100%'><tr>\");");
    out.write("document.writeln(\"<iframe src='/blank.html' application=yes style='height:" + nFrameHeight + "; width:" + nFrameWidth + ";' name='" + escapeForScriptAttribute(sFrameName) + "'></iframe>\"); ");
    // The form targets the hidden iframe and posts to the iframe renderer page. The hidden fields
    // that follow make that request update values and render in iframe mode.
    out.write("document.writeln(\"<form name='" + escapeForScriptAttribute(sFormName) + "' method=post target='" + escapeForScriptAttribute(sFrameName) + "' action='" + Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_IFRAME_RENDERER) + "' blocked=false>\"); ");
    out.write("document.writeln(\"<input type=hidden name='" + B_POSTEDFORIFRAME + "' value='true'>\"); ");
    out.write("document.writeln(\"<input type=hidden name='bUpdate' value='true'>\"); ");
    out.write("document.writeln(\"<input type=hidden name='type' value='" + escapeForScriptAttribute(m_sTopWidgetType) + "'>\"); ");
    out.write("document.writeln(\"<input type=hidden name='name' value='" + escapeForScriptAttribute(m_sTopWidgetPath) + "'>\"); ");
    out.write("document.writeln(\"<input type=hidden name='subwidgetpath' value='" + escapeForScriptAttribute(sSubWidgetPath) + "'>\"); ");
    out.write("document.writeln(\"<input type=hidden name='freetopwidget' value='false'>\"); ");

    out.write("</script> ");
    
    out.write("<td>");
    // Invalidating first makes the main page render the whole widget, not just changed parts.
    widget.invalidate();
    widget.render(out, null);
    out.write("</td>");
    out.write("</form> ");
    out.write("</tr></table>");
    
    out.write("<script>");
    out.write("function myEval(expression)");
    out.write("{");
    out.write("    eval(expression);");
    out.write("}");
    out.write("flushDelayedEval()");
    out.write("</script>");
  }

  /**
   * No script includes or Renderer object; renders changed parts and resets the parent page's
   * cursor.
   */
  protected void renderBare(Writer out, IWidget widget) throws Exception {    
    smartRender(out, widget);
    out.write("<script> ");
    out.write("parent.document.body.style.cursor = 'default'; ");
    out.write("</script> ");
  }

  protected void renderForIFrame(Writer out, IWidget widget) throws Exception {    
    String sSubWidgetPath = widget.getWidgetPath();
    String sUID = StringUtils.replaceString(sSubWidgetPath.substring(1), "/", "_");
    String sFormName = "form_" + sUID;
    out.write("<script src=\"/js/ShortcutModifiers.jsp\"></script>");
    out.write("<script src=\"/ccd_rendering/smartrenderer.js\"></script>");
    out.write("<script> ");
    out.write("g_rend = new Renderer(null, \"" + escapeForScriptString(sFormName) + "\", true); ");
    out.write("</script> ");
      
    smartRender(out, widget);
    
    out.write("<script> ");
    out.write("flush(); ");
    out.write("parent.document.body.style.cursor = 'default'; ");
    out.write("</script> ");
  }

  /**
   * An invalidated widget is fully rendered and then synced into the parent document by its span
   * id. Otherwise the method only descends into rendered children. Every exception, including
   * AustinException, is wrapped in a new AustinException.
   */
  protected void smartRender(Writer out, IWidget widget) throws Exception {
    m_ctx.getPerfLog().beginIteration("SmartRenderer::smartRender::path=" + widget.getWidgetPath());
    try {
      if (widget.isInvalidated()) {
        widget.render(out, null);
        out.write("<script>syncElements(document, parent.document, \"" + escapeForScriptString(widget.getSpanId()) + "\"); </script>");
      } else {
        for (int i = 0; i < widget.getChildrenRenderedWidgets().size(); i++) {
          smartRender(out, (IWidget)widget.getChildrenRenderedWidgets().get(i));
        }
      }
    } catch (Exception e) {
      throw new AustinException(e);
    } finally {
      m_ctx.getPerfLog().endIteration("SmartRenderer::smartRender::path=" + widget.getWidgetPath());
    }
  }
  
  public static String encodePath(String sPath) {
    return sPath;
  }

  private static String escapeForScriptAttribute(String s) {
    // HTML escaping runs first because the value sits in an attribute inside a script string. For
    // example, "a'b" becomes "a&#39;b", which the script escaper leaves as is.
    return escapeForScriptString(escapeForHtmlAttribute(s));
  }

  private static String escapeForHtmlAttribute(String s) {
    if (s == null) {
      return null;
    }
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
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

  /**
   * Null input returns null, which string concatenation writes as "null".
   */
  private static String escapeForScriptString(String s) {
    if (s == null) {
      return null;
    }
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if ((c < 128 && Character.isLetterOrDigit(c)) || " &;#/_-.,:=".indexOf(c) >= 0) {
        sb.append(c);
      } else {
        String hex = Integer.toHexString(c);
        // A char never exceeds 0xFFFF, so the hex string has at most four digits and the padding
        // substring stays in range.
        sb.append("\\u").append("0000".substring(hex.length())).append(hex);
      }
    }
    return sb.toString();
  }

  public static String decodePath(String sEncodedPath) {
    // Request parameter names go through StringUtils.escapeForHTMLNoPreserve before being used as
    // widget paths.
    String sPath = StringUtils.escapeForHTMLNoPreserve(sEncodedPath);
    return sPath;
  }

  public boolean isInMain() {
    return !m_bPostedForIFrame;
  }
}
