package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.globalization.SortingHelper;
import com.ibm.ccd.common.jspTools.TableBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.CtgTab;
import com.ibm.ccd.content.common.ViewNodeHolder;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.PostbackWidget;
import com.ibm.ccd.rendering.widgets.TextBoxWidget;
import com.ibm.ccd.rendering.widgets.TextButtonWidget;
import com.ibm.ccd.serialized.common.EntryNode;

import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;

/**
 * A widget that performs a search of all entry/attribute names and displays the results.
 */
public class ViewSearchWidget extends AbstractHighlightEntryNodeWidget {

  public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

  // ============================================================================================
  // C A T E G O R Y :: S T A T I C ( C O N S T A N T S )
  // ============================================================================================

  private static Logger logger = Logger.getLogger(ValidationErrorWidget.class.getName());

  // ----------------------------------------------------------------------
  // names
  // ----------------------------------------------------------------------

  // --------------------------------- widgets ---------------------------------

  public static final IWidget.IWidgetName WIDGET_WSEARCHBOX = new IWidget.WidgetName("wSearchBox",
                                                                                     "SRB",
                                                                                     "rendering/TextBoxWidget");

  public static final IWidget.IWidgetName WIDGET_WSEARCH = new IWidget.WidgetName("wSearch",
                                                                                  "SRC",
                                                                                  "rendering/TextButtonWidget");

  private final static String SEARCH_BOX_SPAN  = "search_box_span";
  
  // ============================================================================================
  // C A T E G O R Y :: M E M B E R
  // ============================================================================================
  /** the search text box */
  private TextBoxWidget                        wSearchBox;

  /** search button */
  private TextButtonWidget                     wSearch;

  /** search results */
  private List                                 m_results;

  // ============================================================================================
  // C A T E G O R Y :: W I D G E T _ B E H A V I O R
  // ============================================================================================

  protected void _init() throws AustinException {
    super._init();

    // initially no results
    m_results = null;

    // build the text edit box for entering search string
    wSearchBox = (TextBoxWidget) buildWidget(WIDGET_WSEARCHBOX);
    wSearchBox.addAsyncListenerForProperty(this, TextBoxWidget.PROPERTY_VALUE);
    wSearchBox.setProperty(TextBoxWidget.PROPERTY_ONENTER_SUBMIT, true); // submit the search if user presses enter after typing search

    // build the search button
    wSearch = (TextButtonWidget) buildWidget(WIDGET_WSEARCH);
    wSearch.setProperty(TextButtonWidget.PROPERTY_LABEL,
                        m_ctx.getMessage(ResourceList.GENERAL_INFO_SEARCH).toString());
    wSearch.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

    // this widget must be initialized with a workentry holder
    setProperty(PROPERTY_WORKENTRY_HOLDER, null);

  }

  protected void _onchange(String sModifiedPath) throws Exception {
    super._onchange(sModifiedPath);

    // The changed path is resolved relative to the search button, so only a click on that button
    // runs a search; typing in the box alone does not.
    IWidget.IPropertyName name = wSearch.computeRelativePath(sModifiedPath);

    if (name.equals(IActionWidget.PROPERTY_CLICKED)) {
      runSearch();
    }
  }

  protected void _render(Writer out) throws Exception {
    // render the search table
    renderSearchBox(out);
    // render the results table
    renderSearchResults(out);
  }

  protected void clearCaches() {
    clearWidgetMap();

    m_results = null;
  }

  // ============================================================================================
  // C A T E G O R Y :: M E S S Y _ D E T A I L S
  // ============================================================================================

  private void renderSearchBox(Writer out) throws Exception {
    
    out.write("<span id='"+computeAbsolutePath(SEARCH_BOX_SPAN)+"'>");
    
    out.write(m_ctx.getGUIContext().getLook().startParagraph(m_rend.getSubMenu(),
                                                             m_ctx.getMessage(ResourceList.GENERAL_INFO_SEARCH)
                                                                  .toString(),
                                                             -1));

    // render the UI
    out.write("<table cellspacing=0 cellpadding=0 border=0>");
    out.write("<tr>"); // starting row

    // render label
    out.write("<td>");
    out.write(m_ctx.getMessage(ResourceList.SEARCH_INFO_SEARCH_FOR).toString() + "&nbsp;");
    out.write("</td>");

    // render search box
    out.write("<td>");
    wSearchBox.render(out, this);
    out.write("</td>");

    // render some spacing
    out.write("<td>");
    out.write("&nbsp;&nbsp;&nbsp;");
    out.write("</td>");

    // render search button
    out.write("<td>");
    wSearch.render(out, this);
    out.write("</td>");

    // end of row
    out.write("</tr>");
    out.write("</table>");

    out.write(m_ctx.getGUIContext().getLook().endParagraph());
    
    out.write("</span>");
  }

  private void renderSearchResults(Writer out) throws Exception {

    String[] row_3c = new String[3];

    TableBean resultsTable = new TableBean(null,
                                           m_ctx,
                                           m_rend.getSubMenu(),
                                           m_ctx.getMessage(ResourceList.SEARCH_INFO_ATTRIBUTE_SEARCH_RESULTS)
                                                .toString(),
                                           2,
                                           new String[] {
                                                         m_ctx.getMessage(ResourceList.GENERAL_INFO_TAB_NAME)
                                                              .toString(),
                                                         m_ctx.getMessage(ResourceList.GENERAL_INFO_ATTRIBUTE)
                                                              .toString() }, null);

    // w empty msg
    resultsTable.setMsgIfEmpty("<b>"
                               + m_ctx.getMessage(ResourceList.GENERAL_INFO_NO_ATTRIBUTES).toString()
                               + "</b>");

    // check if search results exist
    if (m_results != null) {
      for (Iterator it = m_results.iterator(); it.hasNext();) {
        // get entryNode record
        Object[] result = (Object[]) it.next();
        // establish column values
        String tabName = (String) result[0];
        Writer tmpOut = new StringWriter();
        PostbackWidget wLink = (PostbackWidget) result[1];
        wLink.render(tmpOut, this);

        resultsTable.addRow(new String[] { tabName, tmpOut.toString() });
      }
    }

    out.write(resultsTable.displayTable());
  }

  private void runSearch() throws AustinException, RESyntaxException {

    boolean isOk = true;
    RE re = null; // Will only be needed if our pattern contains a *

    clearWidgetMap();

    String sSearchName = wSearchBox.getPropertyAsString(TextBoxWidget.PROPERTY_VALUE);

    // Determine if the search string uses patterns
    boolean isContainStar = sSearchName.indexOf("*") != (-1);
    // Only the first '*' is rewritten; any later '*' stays in the pattern as a regex quantifier on
    // whatever precedes it.
    if (isContainStar) { // We will need to build a RE to perform the search
      if (sSearchName.startsWith("*")) {
        // A leading '*' becomes ".*" by prefixing '.', and '$' anchors the end, so "*name" matches
        // paths ending in "name". There is no '^', so the match may start anywhere.
        sSearchName = "." + sSearchName + "$";
      } else if (sSearchName.endsWith("*")) {
        // Everything from the first '*' on is dropped and replaced by ".*$", so "ab*" becomes
        // "ab.*$".
        sSearchName = sSearchName.substring(0, sSearchName.indexOf("*")) + ".*$";
      } else {
        // The '*' is kept and a '.' is put before it, so "a*b" becomes "a.*b$".
        sSearchName = sSearchName.substring(0, sSearchName.indexOf("*"))
                      + "."
                      + sSearchName.substring(sSearchName.indexOf("*"))
                      + "$";
      }
      try {
        // Case insensitive match allows us to not bother converting to upper case.
        re = new RE(sSearchName, RE.MATCH_CASEINDEPENDENT);
      } catch (Exception e) {
        // An invalid pattern leaves isOk false, so the results are still cleared below but no
        // search is run and no redraw is requested.
        isOk = false;
      }
    }
    // check if the search results have to be cleared
    if (m_results != null) {
      m_results.clear();
    } else
      // allocate results as a list of Object[]:[{tabName,link},...]
      m_results = new ArrayList();

    if (isOk) {
      // get the current view
      ICtgView view = (ICtgView) getProperty(PROPERTY_VIEW);
      // traverse all tab names, looking for matches
      int tabCount = view.getTabsCount();
      for (int tabIndex = 0; tabIndex < tabCount; tabIndex++) {
        // get the name of the tab
        String tabName = ((CtgTab) view.getTabs().get(tabIndex)).getTabName();
        // get the attribute paths
        String[] attribPaths = view.getAttribPathsForTab(tabIndex);

        String[] localized_attribPaths = view.getLocAttribPathsForTab(tabIndex);

        // get the search string in upper case
        String s = sSearchName.toUpperCase();
        // traverse the list of attributes
        for (int i = 0; i < attribPaths.length; i++) {
          String attribPath = attribPaths[i];
          String u = attribPath.toUpperCase();
          // Only paths with a '/' after the first character are matched, so top-level names are
          // never listed.
          if (attribPath.indexOf("/") > 0) {
            // The empty-search check is also what keeps "" from matching every path, because
            // indexOf("") is 0. re is dereferenced only when isContainStar is true, and that only
            // happens after it compiled.
            if (((u.indexOf(s) != (-1)) || (isContainStar && re.match(attribPath)))
                && !"".equals(sSearchName)) {
              // found a match, link to the attribute
              m_results.add(new Object[] {
                                          tabName,
                                          getEntryNodeLink(tabIndex,
                                                           "/" + attribPath,
                                                           "/" + attribPath,
                                                           0) });
            }
          }

          // localized_attribPaths is indexed in parallel with attribPaths, so both arrays must
          // have the same length and order for each tab.
          String localized_attribPath = localized_attribPaths[i];
          String v = localized_attribPath.toUpperCase();
          if (localized_attribPath.indexOf("/") > 0) {
            // The localized path is added only when it differs from the internal one, so an
            // attribute whose names are the same is listed once, not twice.
            if ((v.indexOf(s) != (-1) || (isContainStar && re.match(localized_attribPath)))
                && !"".equals(sSearchName) && !attribPaths[i].equals(localized_attribPaths[i])) {
              // found a match, link to the attribute
              m_results.add(new Object[] {
                                          tabName,
                                          getEntryNodeLink(tabIndex,
                                                           "/" + attribPath,
                                                           "/" + localized_attribPath,
                                                           0) });
            }
          }
        }
      }
      // force redraw of search results antics
      invalidate();
    }
  }

  /**
   * Each result is an Object[] {tabName, EntryNode, localized display path}, and results are
   * sorted by the display path. An empty or null-like search returns an empty list without
   * scanning the view.
   */
  public static ArrayList runSearch(final AustinContext ctx,
                                    ICtgView ctgView,
                                    String sSearchName,
                                    EntryNode rootEntryNode,
                                    boolean forLocationAttributes) throws AustinException {
    ArrayList results = new ArrayList();
    if (!StringUtils.isEmpty(sSearchName)) {
      try {
        // convert everything to uppercase
        sSearchName = sSearchName.toUpperCase();
        // compile the regular expression pattern, '*' matches any characters
        RE regularExpression = new RE("^" + StringUtils.replaceString(sSearchName, "*", ".*") + "$", RE.MATCH_CASEINDEPENDENT);
      
        // get the list of all nodes in the view
        List nodes = ctgView.getNodesInView();
        // look for the node
        for (Iterator it = nodes.iterator(); it.hasNext();) {
          ViewNodeHolder vnh = (ViewNodeHolder) it.next();
          INode n = vnh.getNode(ctx);
          if (n.isRoot())
            continue;

          // check if the display name of the node matches the pattern
          boolean match = false;
          String displayName = n.getEntryNodeDisplayName(ctx);

          if (displayName != null) {
            // A node with no display name never matches.
            match = regularExpression.match(displayName);
          }

          String path = n.getPath();
          if (match) {
            // found a match, check if we have tabs
            List tabsForNodeId = ctgView.getTabsForNodeId(n.getId());
            // A matching node gets one result per tab it appears on. Null tabs in that list are
            // skipped.
            if (tabsForNodeId != null && tabsForNodeId.size() > 0) {
              // add one search result info for each tab
              for (Iterator tabI = tabsForNodeId.iterator(); tabI.hasNext();) {
                CtgTab tab = (CtgTab) tabI.next();
                if (tab != null) {
                  String tabName = tab.getTabName();
                  addSearchResultInfo(n, ctx, rootEntryNode, path, results, tabName);
                }
              }
            } else {
              // found it in a node that is not on any tab
              // add an empty tab name search result info

              if (forLocationAttributes) {
                addSearchResultInfo(n, ctx, rootEntryNode, path, results, "");
              }
            }
          }
        }
      } catch (RESyntaxException e) {
        logger.error("Invalid pattern ", e);
        // On a bad pattern the empty, unsorted list is returned and the error is only logged.
        return results;
      }
      Collections.sort(results, new Comparator() {
        public int compare(Object o1, Object o2) {
          Object[] first = (Object[]) o1;
          Object[] second = (Object[]) o2;
          // The comparison is locale-aware, using the context locale, on element 2, the display
          // path.
          return SortingHelper.getCollator(ctx.getLocaleContext().getLocale())
                 .compare((String) first[2], (String) second[2]);
        }
      });
    }
    return results;
  }

  private static void addSearchResultInfo(INode n,
                                          AustinContext ctx,
                                          EntryNode rootEntryNode,
                                          String path,
                                          ArrayList results,
                                          String tabName) {
    String displayPath = n.getLocalizedPath(ctx, "\uF8FF");
    try {
      // A path that has no EntryNode under the root, or whose lookup throws, is silently left out
      // of the results.
      EntryNode entryNode = rootEntryNode.getEntryNode(path);
      if (entryNode != null) {
        results.add(new Object[] { tabName, entryNode, displayPath });
      }

    } catch (AustinException e) {
    }
  }

} // end of file
