/*
 * Renders a lookup table as an HTML page with an alphabetical index, sortable column headers, a
 * radio button per column to pick the filtered column, clickable key links and a pager. Each user
 * action runs a small script that writes a value into a hidden input named by this widget's
 * property path and submits the form. Setting any property invalidates the widget, and the next
 * render re-derives the rows. The rows are the base values, narrowed by the chosen letter, then
 * sorted, then sliced to the current page. The base values are replaced whenever the linked search
 * holder reports a new set of result ids.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.enums.gen.TableRowsPerPageEnum;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.BasicResultPager;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.SortUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.element.interfaces.IIdSource;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.search.widgets.SearchLkpItemHolder;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

public class LookupTableWidget extends AbstractWidget
{
  public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  private static Logger logger = Logger.getLogger(LookupTableWidget.class.getName());

  public static final IWidget.IPropertyName PROPERTY_DATA_SIZE = new IWidget.PropertyName("dataSize");

  public static final IWidget.IPropertyName PROPERTY_START_AT_ROW = new IWidget.PropertyName("startAtRow");

  public static final IWidget.IPropertyName PROPERTY_PAGE_SIZE = new IWidget.PropertyName("pageSize");

  public static final IWidget.IPropertyName PROPERTY_ALPHA_FILTER = new IWidget.PropertyName("alphaFilter");

  public static final IWidget.IPropertyName PROPERTY_COLUMN_FILTER = new IWidget.PropertyName("columnFilter");

  public static final IWidget.IPropertyName PROPERTY_SORT_COLUMN = new IWidget.PropertyName("sortColumn");

  public static final IWidget.IPropertyName PROPERTY_SORT_DESCENDING = new IWidget.PropertyName("sortDescending");

  public static final IWidget.IPropertyName PROPERTY_SELECTED_KEY = new IWidget.PropertyName("selectedKey");

  public static final IWidget.IPropertyName PROPERTY_SELECTED_IDS = new IWidget.PropertyName("selectedIds");

  private static final String EVEN_COLOR = "#e4e4e4";
  private static final String ODD_COLOR = "#C1CCDE";
  private static final String HEADER_COLOR = "#B4B4B4";

  /**
   * Number of rendered columns, counting the primary key column; the pager row uses it as its
   * colspan.
   */
  protected int m_iColumnsNb = 0;
  protected ILookupTable m_lkp;
  /**
   * Base rows, either every value of the lookup table or only those matched by the latest search
   * results.
   */
  protected ILookupTable.ILkpValues[] m_aValues;
  /**
   * Base rows narrowed by the alphabetical filter; equals m_aValues when the filter is "All".
   */
  protected ILookupTable.ILkpValues[] m_aFilteredValues;
  /**
   * Filtered rows in display order; row indexes on the page and the pager count refer to this
   * array.
   */
  protected ILookupTable.ILkpValues[] m_aSortedValues;
  protected SearchLkpItemHolder m_wSearchLkpItemHolder;

  public LookupTableWidget(ILookupTable lkp, SearchLkpItemHolder wSearchLkpItemHolder)
  {
    this.m_lkp = lkp;
    this.m_wSearchLkpItemHolder = wSearchLkpItemHolder;
  }

  /**
   * Must run before rendering, because it seeds every property that _render and the render helpers
   * read.
   */
  protected void _init()
    throws Exception
  {
    this.m_aValues = this.m_lkp.getValues();
    this.m_aFilteredValues = this.m_aValues;
    this.m_aSortedValues = this.m_aFilteredValues;

    // Adds one for the primary key column, which getColumnCountForDisplay leaves out.
    this.m_iColumnsNb = (getColumnCountForDisplay() + 1);

    // Page size comes from the user's rows-per-page setting for lookup tables, else from
    // configuration, else 20; parseInt throws if the stored text is not a whole number.
    String s_pageSize = this.m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.TABLE_ROWS_PER_PAGE_ENUM.db, TableRowsPerPageEnum.LOOKUP_TABLE_ENUM.db);

    if (s_pageSize == null) s_pageSize = Configuration.getValue(TableRowsPerPageEnum.LOOKUP_TABLE_ENUM.db, "20");

    setProperty(PROPERTY_PAGE_SIZE, Integer.parseInt(s_pageSize));
    setProperty(PROPERTY_START_AT_ROW, 0);
    setProperty(PROPERTY_DATA_SIZE, this.m_aSortedValues.length);
    setProperty(PROPERTY_ALPHA_FILTER, "All");
    // -1 means the primary key column, both for the column filter and for the sort column.
    setProperty(PROPERTY_COLUMN_FILTER, -1);
    setProperty(PROPERTY_SORT_COLUMN, -1);
    setProperty(PROPERTY_SORT_DESCENDING, false);

    setProperty(PROPERTY_SELECTED_KEY, "");

    // Registers for change notifications on the search results id source, which arrive through
    // _onchange.
    this.m_wSearchLkpItemHolder.addSyncListenerForProperty(this, SearchLkpItemHolder.PROPERTY_RESULTS_IDSOURCE);
  }

  /**
   * Any property change, whatever its name or value, marks the widget for re-rendering.
   */
  protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag flag)
    throws Exception
  {
    invalidate();
  }

  protected void _onchange(String sModifiedPath)
    throws Exception
  {
    // Only a change to the results id source matters; other paths under the search holder are
    // ignored.
    IWidget.IPropertyName name = this.m_wSearchLkpItemHolder.computeRelativePath(sModifiedPath);
    if (name.equals(SearchLkpItemHolder.PROPERTY_RESULTS_IDSOURCE)) {
      IIdSource idSource = (IIdSource)this.m_wSearchLkpItemHolder.getProperty(SearchLkpItemHolder.PROPERTY_RESULTS_IDSOURCE);
      // Rebuilds the base rows from the new ids and resets paging and the filters before the
      // redraw.
      filterKeys(idSource);

      invalidate();
    }
  }

  /**
   * Filtering and sorting are redone on every render from the current properties, so a submitted
   * letter or sort change takes effect here.
   */
  protected void _render(Writer out)
    throws Exception
  {
    String alphaFilter = getPropertyAsString(PROPERTY_ALPHA_FILTER);
    int columnFilter = getPropertyAsInt(PROPERTY_COLUMN_FILTER);
    int sortColumn = getPropertyAsInt(PROPERTY_SORT_COLUMN);
    boolean sortDescending = getPropertyAsBoolean(PROPERTY_SORT_DESCENDING);

    boolean filtered = !"All".equals(alphaFilter);

    if (filtered)
      this.m_aFilteredValues = applyAlphaFilter(this.m_aValues, alphaFilter, columnFilter);
    else {
      this.m_aFilteredValues = this.m_aValues;
    }
    // Sorting runs after filtering, so only the remaining rows are ordered.
    this.m_aSortedValues = this.m_lkp.sortValues(this.m_ctx, this.m_aFilteredValues, sortColumn, sortDescending);

    // Data size is reset to the filtered count, so the paging math and the pager see the narrowed
    // set.
    setProperty(PROPERTY_DATA_SIZE, this.m_aSortedValues.length);

    out.write("<script>");

    out.write("function returnToParent(key)");
    out.write("{");
    // The generated returnToParent script stores the clicked key in the hidden selected-key input
    // and submits, so the next request carries the choice under this widget's path.
    out.write(new StringBuffer().append("    setEltValue(\"").append(computeAbsolutePath(PROPERTY_SELECTED_KEY)).append("\", \"value\", key);").toString());

    out.write("    submitForm();");
    out.write("}");

    out.write("</script>");

    out.write("<input type=hidden ");

    out.write(new StringBuffer().append(" name='").append(computeAbsolutePath(PROPERTY_SELECTED_KEY)).append("'").toString());

    out.write(new StringBuffer().append(" value='").append(escapeForAttribute(getPropertyAsString(PROPERTY_SELECTED_KEY))).append("'>").toString());

    int dsStartAtRow = getPropertyAsInt(PROPERTY_START_AT_ROW);
    int pageSize = getPropertyAsInt(PROPERTY_PAGE_SIZE);
    int dataSize = getPropertyAsInt(PROPERTY_DATA_SIZE);

    // A start row past the end, for example 40 after a filter leaves 25 rows, falls back to the
    // first page. With no rows, 0 >= 0 also resets it.
    if (dsStartAtRow >= dataSize)
    {
      setProperty(PROPERTY_START_AT_ROW, 0);
      dsStartAtRow = 0;
    }
    // The page end is capped by the data size: start 20, page size 20 and 25 rows give rows 21 to
    // 25, so the message receives 21, 25 and 25. With no rows it receives 1, 0 and 0.
    int dsStopAtRow = Math.min(dsStartAtRow + pageSize, dataSize);

    Object[] data = { new Integer(dsStartAtRow + 1), new Integer(dsStopAtRow), new Integer(dataSize) };
    String sSuffix = this.m_ctx.getMessage(ResourceList.GENERAL_INFO_RESULT_OF, data);

    out.write(this.m_ctx.getGUIContext().getLook().startParagraph(this.m_rend.getSubMenu(), new StringBuffer().append(this.m_ctx.getMessage(ResourceList.LOOKUP_INFO_LOOKUP_TABLE_ENTRY)).append(sSuffix).toString(), -1));

    // Output order matters: the index leaves a table, row, cell and div open, and the header, rows
    // and pager are written into them.
    renderAlphabetizedIndex(out);

    renderHeader(out);

    for (int i = dsStartAtRow; i < dsStopAtRow; i++) {
      // Row shading follows the absolute row index, so the first row of every page starts on the
      // even shade only when the page starts at an even index.
      renderRow(out, this.m_aSortedValues[i], i % 2 == 0);
    }

    renderPager(out);

    out.write(this.m_ctx.getGUIContext().getLook().endParagraph());
  }

  /**
   * Builds the letter index in one buffer. The current selection is shown as plain bold text and
   * every other choice as a link that calls alphaFilter.
   */
  private void renderAlphabetizedIndex(Writer out)
    throws Exception
  {
    String alphaFilter = getPropertyAsString(PROPERTY_ALPHA_FILTER);

    StringBuffer resultNavBuf = new StringBuffer();

    resultNavBuf.append("\n<script>\n");

    resultNavBuf.append("function alphaFilter(selection)\n");
    resultNavBuf.append("{\n");
    resultNavBuf.append(new StringBuffer().append("    setEltValue(\"").append(computeAbsolutePath(PROPERTY_ALPHA_FILTER)).append("\", \"value\", selection);\n").toString());
    resultNavBuf.append("    submitForm();\n");
    resultNavBuf.append("}\n");

    resultNavBuf.append("</script>\n");

    resultNavBuf.append("<input type=hidden");
    resultNavBuf.append(new StringBuffer().append(" name='").append(computeAbsolutePath(PROPERTY_ALPHA_FILTER)).append("'").toString());
    resultNavBuf.append(new StringBuffer().append(" value='").append(escapeForAttribute(getPropertyAsString(PROPERTY_ALPHA_FILTER))).append("'>\n\n").toString());

    // These closing tags end markup that was opened before this method runs, so they must stay in
    // step with it.
    resultNavBuf.append("</div>\n");
    resultNavBuf.append("&nbsp;");
    resultNavBuf.append("</td>\n");
    resultNavBuf.append("<td>\n");
    resultNavBuf.append(this.m_ctx.getMessage(ResourceList.LOOKUP_INFO_USER_INSTRUCTION));
    resultNavBuf.append("</td></tr>\n");
    resultNavBuf.append("</table>\n");
    resultNavBuf.append("</td></tr>\n");

    resultNavBuf.append("<tr><td>\n");
    resultNavBuf.append("<table width='100%' border='0' cellspacing='0' cellpadding='0' height='20' bgcolor='#a4a4a4'>");
    resultNavBuf.append("<tr>");
    resultNavBuf.append("<td height=20 width=31>\n");
    resultNavBuf.append("<font color=#FFffFF>\n");

    resultNavBuf.append("<div align='left' noWrap>\n");

    resultNavBuf.append("&nbsp;");
    String sAll = this.m_ctx.getMessage(ResourceList.LOOKUP_INFO_ALL);
    // The "All" and "0-9" choices always come first, and "Other" always comes last.
    resultNavBuf.append(alphaFilter.equals("All") ? new StringBuffer().append("<font color=#FFffFF><b>").append(sAll).append("</b></font>&nbsp;&nbsp;&nbsp;\n").toString() : new StringBuffer().append("<a href='#' onclick='alphaFilter(\"All\"); return false;'><b>").append(sAll).append("</b></a>&nbsp;&nbsp;&nbsp;\n").toString());

    resultNavBuf.append(alphaFilter.equals("0-9") ? "<font color=#FFffFF><b>0-9</b></font>&nbsp;&nbsp;&nbsp;\n" : "<a href='#' onclick='alphaFilter(\"0-9\"); return false;'><b>0-9</b></a>&nbsp;&nbsp;&nbsp;\n");

    // Letters come from a localized comma-separated message, in its order. Each token is sent as
    // the filter text, but applyAlphaFilter compares only its first character.
    String strAlphabets = this.m_ctx.getMessage(ResourceList.CONSOLE_INFO_ORDERED_ALPHABETS_CSV).toString();
    StringTokenizer st = new StringTokenizer(strAlphabets, ",");
    Vector vecAlphabets = new Vector();
    while (st.hasMoreTokens()) {
      vecAlphabets.addElement(st.nextToken());
    }

    for (int i = 0; i < vecAlphabets.size(); i++) {
      String charStr = new StringBuffer().append("").append(vecAlphabets.elementAt(i)).toString();
      resultNavBuf.append(alphaFilter.equals(charStr) ? new StringBuffer().append("<font color=#FFffFF><b>").append(charStr).append("</b></font>&nbsp;&nbsp;&nbsp;\n").toString() : new StringBuffer().append("<a href='#' onclick='alphaFilter(\"").append(charStr).append("\"); return false;'><b>").append(charStr).append("</b></a>&nbsp;&nbsp;&nbsp;\n").toString());
    }

    String sOther = this.m_ctx.getMessage(ResourceList.LOOKUP_INFO_OTHER);
    resultNavBuf.append(alphaFilter.equals("Other") ? new StringBuffer().append("<font color=#FFffFF><b>").append(sOther).append("</b></font>\n").toString() : new StringBuffer().append("<a href='#' onclick='alphaFilter(\"Other\"); return false;'><b>").append(sOther).append("</b></a>\n").toString());

    resultNavBuf.append("</div>\n");

    resultNavBuf.append("</td>");
    resultNavBuf.append("</tr>");
    resultNavBuf.append("</table>\n");
    resultNavBuf.append("</td></tr>\n");

    resultNavBuf.append("<tr><td>\n");

    resultNavBuf.append("<table width='100%' bgcolor='#dddddd' border='0' cellPadding='0' cellSpacing='0'>\n");

    resultNavBuf.append("<tr><td>\n");

    resultNavBuf.append("<div align='left'>\n");

    out.write(resultNavBuf.toString());
  }

  /**
   * Heading 0 is the primary key with a localized suffix. Heading k+1 is the k-th displayed
   * attribute, matching the cell order written by renderRow.
   */
  private void renderHeader(Writer out)
    throws Exception
  {
    String[] col_names = getColumnDisplayNamesForDisplay();
    String[] col_headings = new String[getColumnCountForDisplay() + 1];
    INode primary_key_node = this.m_lkp.getSpec().getPrimaryKeyNode();
    col_headings[0] = new StringBuffer().append(getDisplayName(primary_key_node)).append(this.m_ctx.getMessage(ResourceList.LOOKUP_INFO_PRIMARY_KEY)).toString();

    for (int k = 0; k < col_names.length; k++)
    {
      col_headings[(k + 1)] = col_names[k];
    }

    StringBuffer resultNavBuf = new StringBuffer();

    resultNavBuf.append("\n<script>\n");

    resultNavBuf.append("function columnFilter(columnPosition)\n");
    resultNavBuf.append("{\n");
    resultNavBuf.append(new StringBuffer().append("    setEltValue(\"").append(computeAbsolutePath(PROPERTY_COLUMN_FILTER)).append("\", \"value\", columnPosition);\n").toString());
    resultNavBuf.append("    submitForm();\n");
    resultNavBuf.append("}\n");

    // The generated sortColumn script sets both the column and the direction before submitting, so
    // one click changes both.
    resultNavBuf.append("function sortColumn(columnPosition,sortDescending)\n");
    resultNavBuf.append("{\n");
    resultNavBuf.append(new StringBuffer().append("    setEltValue(\"").append(computeAbsolutePath(PROPERTY_SORT_COLUMN)).append("\", \"value\", columnPosition);\n").toString());
    resultNavBuf.append(new StringBuffer().append("    setEltValue(\"").append(computeAbsolutePath(PROPERTY_SORT_DESCENDING)).append("\", \"value\", sortDescending);\n").toString());
    resultNavBuf.append("    submitForm();\n");
    resultNavBuf.append("}\n");
    resultNavBuf.append("</script>\n");

    resultNavBuf.append("<input type=hidden");
    resultNavBuf.append(new StringBuffer().append(" name='").append(computeAbsolutePath(PROPERTY_COLUMN_FILTER)).append("'").toString());
    resultNavBuf.append(new StringBuffer().append(" value='").append(escapeForAttribute(getPropertyAsString(PROPERTY_COLUMN_FILTER))).append("'>\n\n").toString());

    resultNavBuf.append("<input type=hidden");
    resultNavBuf.append(new StringBuffer().append(" name='").append(computeAbsolutePath(PROPERTY_SORT_COLUMN)).append("'").toString());
    resultNavBuf.append(new StringBuffer().append(" value='").append(escapeForAttribute(getPropertyAsString(PROPERTY_SORT_COLUMN))).append("'>\n\n").toString());

    resultNavBuf.append("<input type=hidden");
    resultNavBuf.append(new StringBuffer().append(" name='").append(computeAbsolutePath(PROPERTY_SORT_DESCENDING)).append("'").toString());
    resultNavBuf.append(new StringBuffer().append(" value='").append(escapeForAttribute(getPropertyAsString(PROPERTY_SORT_DESCENDING))).append("'>\n\n").toString());

    resultNavBuf.append("<tr bgcolor=#B4B4B4>\n");

    int columnFilter = getPropertyAsInt(PROPERTY_COLUMN_FILTER);
    int sortColumn = getPropertyAsInt(PROPERTY_SORT_COLUMN);
    boolean sortDescending = getPropertyAsBoolean(PROPERTY_SORT_DESCENDING);

    // Column positions are shifted by one: index 0 is the primary key column (-1)
    for (int l = 0; l < col_headings.length; l++)
    {
      resultNavBuf.append("  <td class=lkptable_header>");

      resultNavBuf.append("<INPUT type=radio ");

      resultNavBuf.append(l == columnFilter + 1 ? "CHECKED value=" : "value=");
      resultNavBuf.append(new StringBuffer().append("").append(l - 1).toString());
      resultNavBuf.append(" name=radio_lkp_table_col_id");
      resultNavBuf.append(new StringBuffer().append(" onclick='columnFilter(").append(l - 1).append(")'>").toString());

      resultNavBuf.append("<b>");

      resultNavBuf.append(new StringBuffer().append("<a href='#' onClick='sortColumn(").append(l - 1).append(",").toString());
      // Clicking the column that is already sorted sends the opposite direction. Any other column
      // is sent with false, so it sorts ascending first.
      resultNavBuf.append(l == sortColumn + 1 ? new StringBuffer().append("").append(!sortDescending).toString() : "false");

      resultNavBuf.append("); return false;'>");

      resultNavBuf.append(col_headings[l]);

      // Only the sorted column gets an arrow: the up arrow when descending, the down arrow when
      // ascending.
      if (l == sortColumn + 1)
      {
        if (sortDescending)
          resultNavBuf.append(new StringBuffer().append("&nbsp;").append(this.m_ctx.getImageString(ResourceList.TABLE_IMAGE_SORT_UP_ARROW)).toString());
        else
          resultNavBuf.append(new StringBuffer().append("&nbsp;").append(this.m_ctx.getImageString(ResourceList.TABLE_IMAGE_SORT_DOWN_ARROW)).toString());
      }
      resultNavBuf.append("</a></b></td>\n");
    }

    resultNavBuf.append("</tr>\n");

    out.write(resultNavBuf.toString());
  }

  /**
   * Writes one row: a key cell whose link returns the key through returnToParent, then one cell
   * per displayed attribute. bEven picks the background colour and the cell class.
   */
  private void renderRow(Writer out, ILookupTable.ILkpValues lkpValues, boolean bEven) throws Exception
  {
    // The key shown is the UI form of the primary key value. The link text is always its
    // HTML-escaped form.
    String g11NKey = lkpValues.getUIKey(this.m_ctx, this.m_lkp.getSpec().getPrimaryKeyNode());
    String innerHtml = StringUtils.escapeForHTML(g11NKey);
    String jsKey;
    // A key containing an apostrophe is JS-escaped raw, with double quotes turned into &#34;
    // because the onClick attribute is double-quoted; other keys are escaped from their HTML form.
    // Either way the value posted back through returnToParent may differ from the raw key.
    if (g11NKey.indexOf('\'') > -1) {
      if (g11NKey.indexOf('"') > -1) {
        g11NKey = StringUtils.replaceString(g11NKey, "\"", "&#34;");
      }
      jsKey = StringUtils.escapeForJS(g11NKey);
    }
    else {
      jsKey = StringUtils.escapeForJS(innerHtml);
    }

    // Background colours alternate between the two row shades according to bEven.
    out.write(new StringBuffer().append("<tr bgcolor=").append(bEven ? "#e4e4e4" : "#C1CCDE").append(">\n").toString());

    out.write(new StringBuffer().append("<td class=").append(bEven ? "lkptable_even" : "lkptable_odd").append(">").toString());
    out.write(new StringBuffer().append("<a href='' onClick=\"returnToParent('").append(jsKey).append("');return false;\">").append(innerHtml).append("</a>").toString());
    out.write("</td>");

    // The display node list is rebuilt on every call, here once for the size and again for each
    // cell, and it must list columns in the same order as renderHeader.
    int size = getNodeListForDisplay().size();
    for (int l = 0; l < size; l++) {
      out.write(new StringBuffer().append("<td class=").append(bEven ? "lkptable_even" : "lkptable_odd").append(">").toString());
      INode attr = (INode)getNodeListForDisplay().get(l);
      // A missing node or a null value leaves an empty cell, so the columns still line up with the
      // header.
      if (null != attr) {
        String av = lkpValues.getUIValueForNodeId(this.m_ctx, attr, attr.getId());
        out.write(null != av ? StringUtils.escapeForHTML(av) : "");
      }
      out.write("</td>");
    }
    out.write("</tr>");
  }

  /**
   * Draws the pager row only when there is more than one page; for example a page size of 20 with
   * 20 rows draws nothing. A page size of 1 or less also draws nothing.
   */
  private void renderPager(Writer out) throws Exception {
    int dsStartAtRow = getPropertyAsInt(PROPERTY_START_AT_ROW);
    int pageSize = getPropertyAsInt(PROPERTY_PAGE_SIZE);
    int dataSize = getPropertyAsInt(PROPERTY_DATA_SIZE);
    if ((pageSize <= 1) || (dataSize <= pageSize)) {
      return;
    }

    out.write("\n<script>\n");

    // The generated pageTo script writes the chosen start row into the hidden start-row input and
    // submits, and _render reads it back on the next request.
    out.write("function pageTo(startRow)\n");
    out.write("{\n");
    out.write(new StringBuffer().append("    setEltValue(\"").append(computeAbsolutePath(PROPERTY_START_AT_ROW)).append("\", \"value\", startRow);\n").toString());
    out.write("    submitForm();\n");
    out.write("}\n");

    out.write("</script>\n");

    out.write("<input type=hidden ");

    out.write(new StringBuffer().append(" name='").append(computeAbsolutePath(PROPERTY_START_AT_ROW)).append("'").toString());

    out.write(new StringBuffer().append(" value='").append(getPropertyAsInt(PROPERTY_START_AT_ROW)).append("'>\n").toString());

    // The pager is given the current start row and the filtered data size, so its links follow the
    // filtered set.
    BasicResultPager pager = new BasicResultPager(this.m_ctx, 20, pageSize, "pageTo", dsStartAtRow, dataSize, null);

    out.write("<tr bgcolor=#B4B4B4>\n");

    out.write(new StringBuffer().append("<td class=lkptable_header colspan='").append(this.m_iColumnsNb).append("'><b>").toString());

    out.write(pager.render());

    out.write("</b></td>\n");

    out.write("</tr>\n");
  }

  /**
   * HTML-escapes the text, then turns single quotes into &#39;, because these values are placed in
   * single-quoted attributes. A null value is returned as null.
   */
  private static String escapeForAttribute(String s)
  {
    if (s == null) return s;
    return StringUtils.replaceString(StringUtils.escapeForHTML(s), "'", "&#39;");
  }

  /**
   * Only the display name is escaped. The node's attribute HTML is appended as it is, so it lands
   * as markup in the header.
   */
  private String getDisplayName(INode node) throws AustinException
  {
    if (null == node) return null;

    return new StringBuffer().append(StringUtils.escapeForHTML(node.getEntryNodeDisplayName(this.m_ctx))).append(node.getHTMLForAttributes(this.m_ctx)).toString();
  }

  private int getColumnCountForDisplay()
  {
    int count = 0;
    ArrayList top_level_attr_ids = getNodeListForDisplay();
    if (null != top_level_attr_ids) count = top_level_attr_ids.size();
    return count;
  }

  /**
   * Lists the spec's attributes in the spec's order, skipping nodes that cannot be found, the
   * primary key and nodes hidden for the current locale. Without a spec the list is empty.
   */
  private ArrayList getNodeListForDisplay()
  {
    ArrayList al = new ArrayList();
    try {
      ISpec spec = this.m_lkp.getSpec();
      if (null != spec) {
        ArrayList pre_al = spec.getOrderedAttributeList();
        for (int i = 0; i < pre_al.size(); i++)
        {
          INode attr_node = this.m_lkp.getSpec().getINode((String)pre_al.get(i));

          if ((null == attr_node) || 
            (attr_node.isPrimaryKey()))
          {
            continue;
          }

          if (!attr_node.bDisplayNodeForLocale(this.m_ctx, null)) {
            continue;
          }

          al.add(attr_node);
        }
      }
    }
    catch (AustinException e) {
      e.printStackTrace();
    }

    return al;
  }

  /**
   * The count and the list each rebuild the node list separately. A name that fails to resolve
   * stays null in the array, and its heading prints as "null".
   */
  private String[] getColumnDisplayNamesForDisplay()
  {
    int count = getColumnCountForDisplay();
    String[] aNames = new String[count];
    ArrayList top_level_attrs = getNodeListForDisplay();
    for (int i = 0; i < top_level_attrs.size(); i++)
      try {
        INode attr_node = (INode)top_level_attrs.get(i);
        if (null != attr_node)
          aNames[i] = getDisplayName(attr_node);
      }
      catch (AustinException e) {
        e.printStackTrace();
      }
    return aNames;
  }

  /**
   * Keeps the lookup table's values whose item id is among the search result ids, in the lookup
   * table's own order. An empty or null id array keeps no rows.
   */
  private void filterKeys(IIdSource idSource)
  {
    ILookupTable.ILkpValues[] unFilteredSortedValues = this.m_lkp.getValues();

    ArrayList filterListOfIdsToShow = new ArrayList(idSource.size());
    int[] filterIdsArray = idSource.getIds();

    if ((filterIdsArray != null) && (filterIdsArray.length > 0)) {
      for (int fi = 0; fi < filterIdsArray.length; fi++) {
        // The ids are compared as decimal strings, because each row's item id is turned into a
        // string the same way below.
        filterListOfIdsToShow.add(new StringBuffer().append("").append(filterIdsArray[fi]).toString());
      }
    }

    ArrayList al = new ArrayList();
    for (int unfilteredIndex = 0; unfilteredIndex < unFilteredSortedValues.length; unfilteredIndex++) {
      ILookupTable.ILkpValues currentLkpVal = unFilteredSortedValues[unfilteredIndex];

      // contains() scans the whole id list for each row, so the work grows with rows times ids.
      if (!filterListOfIdsToShow.contains(new StringBuffer().append("").append(currentLkpVal.getItemId()).toString())) {
        continue;
      }
      al.add(currentLkpVal);
    }

    this.m_aValues = ((ILookupTable.ILkpValues[])al.toArray(new ILookupTable.ILkpValues[0]));
    this.m_aFilteredValues = this.m_aValues;
    // New results return to the first page and clear the letter filter and the column filter. The
    // sort column and direction are left as they were.
    setProperty(PROPERTY_START_AT_ROW, 0);
    setProperty(PROPERTY_DATA_SIZE, this.m_aFilteredValues.length);
    setProperty(PROPERTY_ALPHA_FILTER, "All");
    setProperty(PROPERTY_COLUMN_FILTER, -1);
  }

  /**
   * Returns the rows whose chosen column starts with the filter letter, or with a digit for "0-9",
   * or with neither a letter nor a digit for "Other". The column is the key when colPos is
   * negative, else the node mapped from colPos.
   */
  private ILookupTable.ILkpValues[] applyAlphaFilter(ILookupTable.ILkpValues[] aValues, String filter, int colPos)
  {
    if ((filter == null) || (filter.length() == 0) || ("All".equals(filter)))
    {
      return aValues;
    }

    ArrayList filterListOfIdsToShow = new ArrayList();

    if ((aValues != null) && (aValues.length > 0))
    {
      char startCh = ' ';
      boolean numericValues = false;
      boolean other = false;

      if ("0-9".equals(filter))
      {
        numericValues = true;
      }
      else if ("Other".equals(filter))
      {
        other = true;
      }
      else
      {
        startCh = filter.charAt(0);
      }

      int nodeId = -1;
      Locale locale;
      // The locale for comparison is the filtered column's own locale when there is one, else the
      // user's locale.
      if (colPos >= 0)
      {
        nodeId = this.m_lkp.getNodeIdForColumn(colPos);
        ISpec spec = this.m_lkp.getSpec();
        INode node = spec.getINode(nodeId);
        locale = node.getLocale();
      }
      else {
        locale = this.m_ctx.getLocaleContext().getLocale();
      }

      for (int i = 0; i < aValues.length; i++)
      {
        String value;
        if (colPos < 0)
        {
          value = aValues[i].getKey();
        }
        else
        {
          value = aValues[i].getValueForNodeId(nodeId);
        }

        // Empty or null values match only "Other". For example, a filter of "Other" over "Blue",
        // "7up", "" and "#x" keeps "" and "#x".
        if ((value == null) || (value.length() == 0)) {
          if (other) {
            filterListOfIdsToShow.add(aValues[i]);
          }

          continue;
        }
        // A leading digit matches only "0-9", so with the same values "0-9" keeps only "7up" and a
        // filter of "B" never matches it.
        if (Character.isDigit(value.charAt(0))) {
          if (numericValues)
          {
            filterListOfIdsToShow.add(aValues[i]);
          }

          continue;
        }

        // Letter mode compares the first character with the locale-aware startsWith, so with a
        // filter of "B" only "Blue" is kept from the example values.
        if ((!numericValues) && (!other) && (SortUtils.startsWith(value, startCh, locale, 0)))
        {
          filterListOfIdsToShow.add(aValues[i]);
        }
        else if (other) {
          if (!SortUtils.startsWithAlphanumeric(value, locale, 0))
          {
            filterListOfIdsToShow.add(aValues[i]);
          }
        }
      }
    }
    return (ILookupTable.ILkpValues[])filterListOfIdsToShow.toArray(new ILookupTable.ILkpValues[0]);
  }
}
