/*
 * Writes the renderer's widget tree to the debug log as indented text. dump calls dumpWidget,
 * which starts at the renderer's top widget. _dumpWidget then recurses through the widgets
 * manager's paths, emitting one line per widget and, on request, one line per property.
 */
package com.ibm.ccd.rendering.common;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.rendering.interfaces.IRenderer;
import com.ibm.ccd.rendering.interfaces.IRenderingDebugger;
import com.ibm.ccd.rendering.interfaces.IWidget;

import java.util.Iterator;
import java.util.Set;

public class RenderingDebugger implements IRenderingDebugger {

  public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * The logger is named after SmartRenderer, so dump output appears under that class's logging
   * category.
   */
  private static Logger logger = Logger.getLogger(SmartRenderer.class.getName());

  private IRenderer m_rend;

  public RenderingDebugger(IRenderer rend) {
    m_rend = rend;
  }

  public void dump(boolean bDumpProperties) {
    // Any Throwable from walking the tree is logged as an error, so a failed dump never reaches
    // the caller.
    try {
      logger.debug("\n" + dumpWidget("WIDGETS ", bDumpProperties) + "\n\n");
    } catch (Throwable t) {
      logger.error("Dump failed", t);
    }
  }

  public String dumpWidget(String sPrefix, boolean bDumpProperties) throws AustinException {
    StringBuffer sb = new StringBuffer();
    // The root line starts with the caller's prefix plus " ==== ", for example "WIDGETS  ==== "
    // from dump.
    _dumpWidget(sb, sPrefix + " ==== ", m_rend.getTopWidget(), bDumpProperties);
    return sb.toString();
  }

  /**
   * Each recursion level adds four spaces to the prefix. Every call scans all widget paths to find
   * its children, so cost grows with the square of the widget count.
   */
  private void _dumpWidget(StringBuffer sb, String sPrefix, IWidget widget, boolean bDumpProperties) {
    String sWidgetPath = widget.getWidgetPath();
    String sNewPrefix = sPrefix + "    ";
    sb.append(sPrefix + " + " + StringUtils.getNameFromPath(sWidgetPath) + " [ " + widget.getClass() + " ] \n");
    if (bDumpProperties) {
      Set aProperties = widget.getPropertyNames();
      Iterator p = aProperties.iterator();
      while (p.hasNext()) {
        // Only the value's class, or "null", is printed, never the property value itself.
        IWidget.IPropertyName pn = new IWidget.PropertyName((String)p.next());
        Object oValue = widget.getProperty(pn);
        sb.append(sNewPrefix + " - " + pn.getName() + " [ " + ((oValue != null) ? oValue.getClass() + "" : "null") + " ] \n");
      }
    }
    Set aWidgets = m_rend.getWidgetsManager().getWidgetsPaths();
    Iterator p = aWidgets.iterator();
    while (p.hasNext()) {
      String sPath = (String)p.next();
      // Skipping the widget's own path keeps the recursion from re-entering the same widget.
      if (!sPath.equals(sWidgetPath)) {
        // Only direct children of this widget
        if (StringUtils.concatPath("/", StringUtils.getParentPath(sPath)).equals(sWidgetPath)) {
          _dumpWidget(sb, sNewPrefix, m_rend.getWidgetsManager().getExistingWidget(sPath), bDumpProperties);
        }
      }
    }
  }
}
