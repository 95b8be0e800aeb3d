/*
 * Renders a category's common attributes as alternating rows. The parent's primary key and display
 * rows come first, then parent path and level, then one row per other parent path when there is
 * more than one parent. initEntryNodeWidgets calls readCommonAttributes, which fills the labels
 * from the category's sorted parent paths and rebuilds the other-parent widgets. It also registers
 * the hierarchy path attribute widget in m_pathToTitle. _setProperty forwards work entry holder,
 * state and active pane changes to that path node widget, which stays null until
 * initEntryNodeWidgets builds it.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.enums.gen.CategoryCommonAttrsEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.rendering.common.WidgetsManager;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.BoxedLabelWidget;
import com.ibm.ccd.rendering.widgets.LabelWidget;
import com.ibm.ccd.serialized.common.EntryNode;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
* Renders CATEGORY Common Attributes as rows
*/
public class CategoryCommonAttributes extends EntryCommonAttributes
{
  public static final String copyright = "Licensed Material - Property of Example Vendor , 0000-X00. Copyright Example Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  /**
  * WIDGET_WCATEGORYPARENTPATH
  */
  public static final IWidget.IWidgetName WIDGET_WCATEGORYPARENTPATH = new IWidget.WidgetName("wCategoryParentPath", "CPP", "rendering/LabelWidget"); // non-NLS-*
  
  /**
   * Each other-parent widget is built from this name with its list index appended, so every widget
   * gets a distinct name.
   */
  public static final IWidget.IWidgetName WIDGET_WCATEGORYOTHERPARENTPATHS = new IWidget.WidgetName("wCategoryOtherParentPaths", "COP", "rendering/LabelWidget"); // non-NLS-*

  /**
  * WIDGET_WCATEGORYLEVEL
  */
  public static final IWidget.IWidgetName WIDGET_WCATEGORYLEVEL = new IWidget.WidgetName("wCategoryLevel", "CLV", "rendering/BoxedLabelWidget"); // non-NLS-*
  
  /**
  * WIDGET_WPATHNODEWIDGET: Widget to display Path Node, part of Common Attributes
  */
  public static final IWidget.IWidgetName WIDGET_WPATHNODEWIDGET = new IWidget.WidgetName("wPathNodeWidget", "PNW", "content/EntryNodeWidget");
  
  // Widget to display Path Node, part of Common Attributes
  protected EntryNodeWidget m_wPathNodeWidget;
  
  /**
  * Parent path widget
  */
  private LabelWidget m_wCategoryParentPath;
  
  /**
  * Other Parent paths widget
  */
  private ArrayList m_alCategoryOtherParentPathWidgets;
  
/**
  * Level widget
  */
  private LabelWidget m_wCategoryLevel;
  
  /**
   * Records whether the last readCommonAttributes found more than one parent path. It decides
   * whether the other-parent-paths row is rendered.
   */
  private boolean m_bHasMultipleParents = false;
  
  /**
  * Method _init
  */
  protected void _init() throws Exception
  {
    super._init();
    // These widgets must exist before readCommonAttributes runs, because it sets their labels and
    // clears the other-parent list.
    initParentPathAndLevelWidgets();
  }
  
  /**
  * Method initParentPathAndLevelWidgets
  */
  protected void initParentPathAndLevelWidgets()
  {
    m_wCategoryParentPath = (LabelWidget)buildWidget(WIDGET_WCATEGORYPARENTPATH);
    
    m_alCategoryOtherParentPathWidgets = new ArrayList();

    m_wCategoryLevel = (LabelWidget)addSubWidget(WIDGET_WCATEGORYLEVEL, new BoxedLabelWidget("form_readonly"));
  }
  
    /*
     * Method to return Path Node Widget Name used while initialization of the Path Node
     *
     */
    protected IWidget.IWidgetName getPathNodeWidgetName() {

        return(WIDGET_WPATHNODEWIDGET);
    }


  /**
  * Method _setProperty
  */
  protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f) throws Exception
  {
    super._setProperty(pn, oValue, f);
    
    // The null checks are needed because the path node widget does not exist until
    // initEntryNodeWidgets has built it.
    if (pn.equals(PROPERTY_WORKENTRY_HOLDER))
    {
        // Pass down HIERARCHY_PATH_ATTRIBUTE widget
        if (null != m_wPathNodeWidget)
          m_wPathNodeWidget.setProperty(PROPERTY_WORKENTRY_HOLDER, m_wWorkEntryHolder, f);
    }
    else if (pn.equals(PROPERTY_WORKENTRY_STATE))
    {
      // Pass down HIERARCHY_PATH_ATTRIBUTE widget
      if (null != m_wPathNodeWidget)
        m_wPathNodeWidget.setProperty(EntryNodeWidget.PROPERTY_ENABLED, oValue);
    }
    else if (pn.equals(PROPERTY_ACTIVE_PANE))
    {
      // The holder is forced onto the path node widget only when the new active pane is the one
      // where these attributes are shown.
      m_iActivePane = extractInt(oValue);
      
      // Pass down HIERARCHY_PATH_ATTRIBUTE widget
      if (m_iActivePane == getPaneWhereShown() && null != m_wPathNodeWidget)
        m_wPathNodeWidget.setProperty(EntryNodeWidget.PROPERTY_WORKENTRY_HOLDER, m_wWorkEntryHolder, IWidget.FORCE);
    }
  }
  
  /**
  * Method initEntryNodeWidgets
  */
  protected void initEntryNodeWidgets(IWidget.ISetPropertyFlag f) throws AustinException
  {
    // Parent paths and level are refreshed before the parent class builds its entry node widgets.
    readCommonAttributes();

		super.initEntryNodeWidgets(f);

		// Get root EntryNode of the entry
		EntryNode rootEntryNode = m_entry.getMasterNode();
		
		// Create Path Node part of the Common Attributes
		INode pathNode = ((ICategoryTree)m_entry.getContainer()).getPathAttribute();
		String pathNodePath = pathNode.getPath();

    // m_pathToTitle maps a node path to a {title, widget} pair. If the hierarchy path attribute
    // already has an entry, only its title is extended and the existing widget is kept.
    Object[] tuple = (Object[])m_pathToTitle.get(pathNodePath);
    if (tuple == null)
    {
      // The path node widget is built once and reused on later calls, and only its entry node is
      // replaced.
      if (null == m_wPathNodeWidget)
        m_wPathNodeWidget = (EntryNodeWidget)buildWidget(getPathNodeWidgetName());
      
		  EntryNode pathEntryNode = rootEntryNode.getEntryNode(pathNodePath);
		  m_wPathNodeWidget.setProperty(EntryNodeWidget.PROPERTY_ENTRY_NODE, pathEntryNode, f);
      
      m_pathToTitle.put(pathNodePath, new Object[] {m_ctx.getMessage(ResourceList.HIERARCHY_INFO_HIERARCHY_PATH_ATTRIBUTE), m_wPathNodeWidget});
    }
    else
    {
      // For example, an existing title "Code" becomes "Code", then five non-breaking spaces, then
      // the hierarchy path attribute title.
      tuple[0] = new StringBuffer().append(tuple[0]).append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").append(m_ctx.getMessage(ResourceList.HIERARCHY_INFO_HIERARCHY_PATH_ATTRIBUTE).toString()).toString();
    }

    // Pass down HIERARCHY_PATH_ATTRIBUTE widget
    if (null != m_wPathNodeWidget)
      m_wPathNodeWidget.setProperty(EntryNodeWidget.PROPERTY_WORKENTRY_HOLDER, m_wWorkEntryHolder, IWidget.FORCE);  }
  
  /**
  * Method _renderBody
  */
  protected void _renderBody(Writer out) throws Exception
  {
    renderPkAndDisplayRows(out);
    
    renderParentPathAndLevelRows(out);
  }
  
  /**
  * Method renderParentPathAndLevelRows
  *
  */
  protected void renderParentPathAndLevelRows(Writer out) throws Exception
  {
    // jRow starts at 1, so parent path gets rowdivodd, level gets rowdiveven and other parents get
    // rowdivodd.
    int jRow = 1;
    renderRow(out, m_ctx.getMessage(ResourceList.WIDGETS_INFO_PARENT_PATH).toString(), m_wCategoryParentPath, jRow++);
    
    renderRow(out, m_ctx.getMessage(ResourceList.WIDGETS_INFO_LEVEL).toString(), m_wCategoryLevel, jRow++);    

    // This row appears only when the flag shows more than one parent. An empty widget list would
    // write nothing.
    if (m_bHasMultipleParents)
      renderRow(out, m_ctx.getMessage(ResourceList.WIDGETS_INFO_OTHER_PARENT_PATHS).toString(), m_alCategoryOtherParentPathWidgets, jRow++);
  }
  
    protected void readCommonAttributes() 
	throws AustinException {
      // The container name is the fallback parent path when the category has no parent paths.
      String parentPath = m_entry.getContainer().getName();
      ArrayList otherParentDisplayPaths = new ArrayList<String>();

      ICategory category = (ICategory)m_entry;
      // The delimiter is image markup that is drawn between the segments of each display path.
      String sHTMLDelimiter = m_ctx.getImage(ResourceList.CATALOG_IMAGE_CATEGORY_FULL_PATH_DELIMITER).toString(-1, -1, "absmiddle");
      // Each element is a String[] holding {display path, raw path}. The first element is treated
      // as the primary parent.
      List displayPathsAndRawPaths = category.getFullParentDisplayPathsAndRawPathsSorted(sHTMLDelimiter, "/", "/");///non-NLS-1$ ///non-NLS-1$
      
      // The new parent count is compared with the old flag before the flag is updated. A row that
      // appears or disappears therefore invalidates the widget so its layout is redrawn.
      if ((displayPathsAndRawPaths.size() > 1) != m_bHasMultipleParents) 
        invalidate();
      
      m_bHasMultipleParents = (displayPathsAndRawPaths.size() > 1);

      int counter = 0;

      // counter counts loop iterations. Only index 0 sets parentPath, and every later element goes
      // into the other-parent list.
      for (Iterator displayPathIterator = displayPathsAndRawPaths.iterator(); displayPathIterator.hasNext(); counter ++)  {
                String tuple[] = (String[]) displayPathIterator.next();
                String aDisplayPath = tuple[0];
                String aRawPath = tuple[1];

          // if counter > 0 it's another parent
          if (counter > 0) {
            // The raw path is escaped because it sits inside a single-quoted title attribute. The
            // display path is inserted as is because it already holds the delimiter markup.
            otherParentDisplayPaths.add("<map title='" + encodeAttributeValue(aRawPath) + "'>" + aDisplayPath +"</map>");  ///non-NLS-1$ ///non-NLS-1$
        } else {
            parentPath = "<map title='" + encodeAttributeValue(aRawPath) + "'>" + aDisplayPath +"</map>";   ///non-NLS-1$ ///non-NLS-1$
        }
      }
        // The label, other-parent and level widgets are set once from what the loop found, so a
        // category without parent paths shows the container name and no other parents.
        m_wCategoryParentPath.setProperty(LabelWidget.PROPERTY_LABEL,parentPath);

        // Release previously created widgets
        WidgetsManager.freeWidgetsInCollection(m_alCategoryOtherParentPathWidgets);
        // Old widgets are freed and the list is cleared before rebuilding. This stops other-parent
        // rows from an earlier read from lingering or piling up.
        m_alCategoryOtherParentPathWidgets.clear();

       // Setup alternate parent widgets based on the latest found parent list
        for (int i=0; i<otherParentDisplayPaths.size(); i++) {
    			// With three other parents, the names end in "0", "1" and "2".
    			IWidget wOtherParentPath =  buildWidget(new IWidget.WidgetName(WIDGET_WCATEGORYOTHERPARENTPATHS, "" + i));  // non-NLS-1
                wOtherParentPath.setProperty(LabelWidget.PROPERTY_LABEL, otherParentDisplayPaths.get(i));
                m_alCategoryOtherParentPathWidgets.add(wOtherParentPath);	
            }
            
            // Concatenating with "" turns the level value into text; a null value becomes "null".
            String sLevel = "" + WorkEntryHolder.getEntryValue(m_entry, CategoryCommonAttrsEnum.LEVEL_ENUM.db, m_ctx);///non-NLS-1
            m_wCategoryLevel.setProperty(LabelWidget.PROPERTY_LABEL, sLevel);

    }
    
    private static String encodeAttributeValue(String s)
    {
      // String.valueOf makes a null input the text "null" instead of throwing. For example, a'b&c
      // becomes a&#39;b&amp;c.
      String sValue = String.valueOf(s);
      StringBuilder sb = new StringBuilder(sValue.length());
      for (int i = 0; i < sValue.length(); i++) {
        char c = sValue.charAt(i);
        switch (c) {
          case '&': sb.append("&amp;"); break; // non-NLS-1
          case '<': sb.append("&lt;"); break; // non-NLS-1
          case '>': sb.append("&gt;"); break; // non-NLS-1
          case '"': sb.append("&quot;"); break; // non-NLS-1
          case '\'': sb.append("&#39;"); break; // non-NLS-1
          default: sb.append(c);
        }
      }
      return sb.toString();
    }
    
    protected void renderRow(Writer out, String sLabel, IWidget w, int jRow) throws Exception
    {
      // The row class comes from jRow's parity: even numbers give rowdiveven, odd numbers give
      // rowdivodd.
      out.write("<div class='" + ((jRow%2 == 0)? "rowdiveven" : "rowdivodd") + "'>");   // non-NLS-*      
      // In bidirectional locales the label column floats right instead of left.
      final String styleFloat = LocaleUtils.isBidiRegion(m_ctx.getLocaleContext().getLocale())
      ? "float=right;" // non-NLS-*
      : "float=left;"; // non-NLS-*
      
      // Name      
      out.write("<div class='attrnamediv' style='width=285;" + styleFloat + "'>");  // non-NLS-*
      out.write("&nbsp;<b>"); // non-NLS-*
      out.write(sLabel);
      out.write("</b>&nbsp;"); // non-NLS-*
      out.write("</div>");
      
      // Value
      out.write("<div class='attrvaluediv'>");  // non-NLS-*
      w.render(out, this);
      out.write("</div>");
      out.write("</div>");
    }
    
    /**
     * Writes one div per widget, all with the same row class from jRow. Only the first div carries
     * the label, and the others hold just the value.
     */
    protected void renderRow(Writer out, String sLabel, List l, int jRow) throws Exception
    {
      for (int i=0; i<l.size(); i++) {
        out.write("<div class='" + ((jRow%2 == 0)? "rowdiveven" : "rowdivodd") + "'>");   // non-NLS-*      

        // Only the first widget's row gets the label cell, so later paths appear as continuation
        // lines under the same label.
        boolean bBusyTempl = (i == 0);

        if (bBusyTempl)
        {
          // Name      
          final String styleFloat = LocaleUtils.isBidiRegion(m_ctx.getLocaleContext().getLocale())
            ? "float=right;" // non-NLS-*
            : "float=left;"; // non-NLS-*
              

          out.write("<div class='attrnamediv' style='width=285;" + styleFloat + "'>");  // non-NLS-*
          out.write("&nbsp;<b>"); // non-NLS-*
          out.write(sLabel);
          out.write("</b>&nbsp;"); // non-NLS-*
          out.write("</div>");
        }

        IWidget w = (IWidget)(l.get(i));

        // Value
        out.write("<div class='attrvaluediv'>");  // non-NLS-*
        w.render(out, this);
        out.write("</div>");

        out.write("</div>");
            }
    }
}
