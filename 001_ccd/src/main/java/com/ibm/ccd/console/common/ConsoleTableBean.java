package com.ibm.ccd.console.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.jspTools.TableBean;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
  * Table Building used to enable all options needed by a table
  * implemented in GUI
  *
 */
public class ConsoleTableBean {

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static Logger logger = Logger.getLogger(ConsoleTableBean.class.getName());

    /** TableBean object */
    private TableBean m_tableBean = null;

    /** Total number of rows to be displayed */
    private int m_iTotalRows = 0;

    /**
     * Constructor
     *
     * @param ctx instance of AustinContext
     * @param httpRequest instance of HttpServletRequest
     * @param sTitle table title
     * @param iTotalColumns number of columns
     * @param aTableHeaders table header name array
     * @param aColumnSizes column size array
     * @param aTableHeadersExtraData table header extra data array
     * @param iSubMenu sub menu constant value
     */
    public ConsoleTableBean(
        AustinContext ctx,
        HttpServletRequest httpRequest,
        String sTitle,
        int iTotalColumns,
        String[] aTableHeaders,
        String[] aColumnSizes,
        String[] aTableHeadersExtraData,
        int iSubMenu) {
        //call TableBean constructor
        m_tableBean =
            new TableBean(
                httpRequest,
                ctx,
                iSubMenu,
                sTitle,
                iTotalColumns,
                aTableHeaders,
                aColumnSizes,
                aTableHeadersExtraData,
                "");
        // Sorting is switched off for every table built here, so column sorting is only available
        // if a caller re-enables it after construction.
        m_tableBean.dontSort();

    }

    /**
     * Gets TableBean object
     *
     * @return TableBean object
     */
    public TableBean getTableBean() {
        return m_tableBean;
    }

    /**
     * Gets row number for the page currently being viewed
     *
     * @return 1st row number
     */
    public int getFirstRowNumberForCurrentPage() {
        return m_tableBean.getDsStartAtRow();
    }

    /**
     * Calls method in TableBean
     *
     * @param aSearchColumns array of searching columns
     */
    public void setSearchColumns(int[] aSearchColumns) {
        //by default none will be searchable,  if at least one is set, turn on that these will be searchable
        boolean enableSearch = false;

        // Each entry maps to one column in order: zero makes the column not searchable and any
        // other value makes it searchable. For example, {0, 5, 0} becomes {false, true, false}.
        boolean[] aSearchColumnBooleans = new boolean[aSearchColumns.length];
        for (int i = 0; i < aSearchColumns.length; i++) {
            if (aSearchColumns[i] == 0)
                aSearchColumnBooleans[i] = false;
            else {
                aSearchColumnBooleans[i] = true;
                enableSearch = true;
            }
        }
        // If every entry is zero, the table bean is left unchanged rather than given an all-false
        // array, so search stays in whatever state it already had. A null array throws before this
        // point.
        if (enableSearch)
            m_tableBean.setSearchColumns(aSearchColumnBooleans);
    }

    /**
     * Gets current search column
     *
     * @return current search column
     */
    public int getSearchColumn() {
        return m_tableBean.getSearchColumn();
    }

    /**
     * Sets search column
     *
     * @param iSearchColumn search column
     */
    public void setSearchColumn(int iSearchColumn) {
        m_tableBean.setSearchColumn(iSearchColumn);
    }

    /**
     * @return whether to negate search function
     */
    public boolean isNegateSearchFunction() {
        return m_tableBean.isNegateSearchFunction();
    }

    /**
     * Sets negate search function
     *
     * @param bNegateSearchFunction negate search function
     */
    public void setNegateSearchFunction(boolean bNegateSearchFunction) {
        m_tableBean.setNegateSearchFunction(bNegateSearchFunction);
    }

    /**
     * Gets search function constant value
     *
     * @return search function constant value
     */
    public int getSearchFunction() {
        return m_tableBean.getSearchFunction();
    }

    /**
     * Sets search function constant value
     *
     * @param iSearchFunction search function constant value
     */
    public void setSearchFunction(int iSearchFunction) {
        m_tableBean.setSearchFunction(iSearchFunction);
    }

    /**
     * Gets search string
     *
     * @return search string
     */
    public String getSearchString() {
        return m_tableBean.getSearchString();
    }

    /**
     * Sets search string
     *
     * @param sSearchString search string
     */
    public void setSearchString(String sSearchString) {
        m_tableBean.setSearchString(sSearchString);
    }

    /**
     * Gets sorted column
     *
     * @return sorted column
     */
    public int getSortColumn() {
        return m_tableBean.getSortColumn();
    }

    /**
     * Sets sorted column
     *
     * @param iSortColumn sorted column
     */
    public void setSortColumn(int iSortColumn) {
        m_tableBean.setSortColumn(iSortColumn);
    }

    /**
     * Sets columns to be sorted
     *
     * @param aSortColumns array of columns to be sorted
     */
    public void setSortColumns(int[] aSortColumns) {
        // Same mapping as for search columns, but the array is always passed on, even when every
        // entry is zero.
        boolean[] aSortColumnBooleans = new boolean[aSortColumns.length];
        for (int i = 0; i < aSortColumns.length; i++) {
            if (aSortColumns[i] == 0)
                aSortColumnBooleans[i] = false;
            else
                aSortColumnBooleans[i] = true;
        }
        m_tableBean.setSortColumns(aSortColumnBooleans);

    }

    /**
     * Gets sort order constant value
     *
     * @return sort order constant value
     */
    public int getSortOrder() {
        return m_tableBean.getSortOrder();
    }

    /**
     * Sets sort order
     *
     * @param iSortOrder sort order constant value
     */
    public void setSortOrder(int iSortOrder) {
        m_tableBean.setSortOrder(iSortOrder);
    }

    /**
     * Calls similar method from TableBean class
     *
     * @param iDefaultSortColumn default sort column
     * @param aSortColumns sort column array
     */
    public void setDefaultSortColumn(int iDefaultSortColumn, int[] aSortColumns) {
        // The result stays -1 when the given column is zero or does not appear in the array. In
        // either case -1 is passed on as the default sort index.
        int iDefaultSortColumnIndex = -1;
        if (iDefaultSortColumn != 0) {
            //the given default sort column number is the enumerated value of the column
            //we convert it to the position of the column in the array
            for (int i = 0; i < aSortColumns.length; i++) {
                // Only the first matching position is used if the value appears more than once.
                // For example, 7 in {3, 7, 7} gives index 1.
                if (aSortColumns[i] == iDefaultSortColumn) {
                    iDefaultSortColumnIndex = i;
                    break;
                }
            }
        }
        m_tableBean.setDefaultSortColumn(iDefaultSortColumnIndex);
    }

    /**
     * Sets table title
     *
     * @param sTitle table title
     */
    public void setTitle(String sTitle) {
        m_tableBean.setTitle(sTitle);
    }

    /**
     * Calls similar method from TableBean class
     *
     * @param requiredColumns array of required columns
     */
    public void setRequiredColumns(boolean[] requiredColumns) {
        m_tableBean.setRequiredColumns(requiredColumns);
    }

    /**
     * Sets message to be displayed when returned data result is empty
     *
     * @param sMessage message for empty result
     */
    public void setEmptyMessage(String sMessage) {
        m_tableBean.setMsgIfEmpty(sMessage);
    }

    /**
     * Sets is configurable
     *
     * @param bIsConfigurable true to set configurable, false otherwise
     */
    public void setConfigurable(boolean bIsConfigurable) {
        m_tableBean.setConfigurable(bIsConfigurable);
    }

    /**
     * Sets page size
     *
     * @param iPageSize page size
     */
    public void setPageSize(int iPageSize) {
        m_tableBean.setPageSize(iPageSize);
    }

    /**
     * Gets page size
     *
     * @return page size
     */
    public int getPageSize() {
        return m_tableBean.getPageSize();
    }

    /**
     * Calls method in TableBean
     *
     * @param aColumnValues array of column values
     */
    public void addRow(String[] aColumnValues) {
        m_tableBean.addRow(aColumnValues);
    }

    /**
     * Calls method in TableBean
     *
     * @param aColumnValues array of column values
     * @param aColumnArguments array of column parameters
     */
    public void addRow(String[] aColumnValues, String[] aColumnArguments) {
        m_tableBean.addRow(aColumnValues, aColumnArguments);
    }

    /**
     * Calls method in TableBean to build table html output
     *
     * @return html output
     */
    public String display() {
        StringBuffer sbBuffer = new StringBuffer();
        String sJsFunctionCode = "";

        // The reload script is built with the current search state, so search settings must be
        // applied before display is called.
        sJsFunctionCode = m_tableBean.getPartialReloadTableJS(isSearchAble());
        // The pager passes the total from setTotalRows and the current page's first row. If
        // setTotalRows was never called, the total is 0.
        sbBuffer.append(
            m_tableBean.displayPartialTable(
                m_iTotalRows,
                getFirstRowNumberForCurrentPage(),
                "submit_reload_table_form_from_pager",
                sJsFunctionCode));

        return sbBuffer.toString();
    }

    /**
     *
     * @return is searchable
     */
    private boolean isSearchAble() {
        return m_tableBean.isSearchAble();
    }

    /**
     * Sets total number of returned rows
     *
     * @param iTotalRows total number of rows
     */
    public void setTotalRows(int iTotalRows) {
        // The total is kept here as well as in the table bean so that getTotalRows and display
        // read this stored copy.
        m_iTotalRows = iTotalRows;
        m_tableBean.setTotalRows(iTotalRows);
    }

    /**
     *
     * @return do search
     */
    public boolean doSearch() {
        return m_tableBean.doSearch();
    }

    /**
     * Gets total rows
     *
     * @return total rows
     */
    public int getTotalRows() {
        return m_iTotalRows;
    }

    /**
     * Calls method in TableBean
     *
     * @param sMessage message when data is empty
     */
    public void setMessageForEmptyData(String sMessage) {
        m_tableBean.setMsgIfEmpty(sMessage);
    }

    /**
     * Sets form name
     *
     * @param sFormName form name
     */
    public void setTableBeanFormName(String sFormName) {
        m_tableBean.setTableBeanFormName(sFormName);
    }

    /**
     * Gets form name
     *
     * @return form name
     */
    public String getTableBeanFormName() {
        return m_tableBean.getTableBeanFormName();
    }

    /**
     * Sets reload table form name
     *
     * @param sFormName reload table form name
     */
    public void setReloadTableFormName(String sFormName) {
        m_tableBean.setReloadTableFormName(sFormName);
    }

    /**
     * Gets reload table form name
     *
     * @return reload table form name
     */
    public String getReloadTableFormName() {
        return m_tableBean.getReloadTableFormName();
    }

    /**
     * Calls method in tableBean object
     *
     * @param iColumn column number
     * @return is column hidden
     */
    public boolean isColumnHidden(int iColumn) {
        return m_tableBean.isColumnHidden(iColumn);
    }

    /**
     * Start reload form method
     *
     * @return start reload form
     */
    public String startReloadForm() {

        StringBuffer sb = new StringBuffer();
        // The reload form name is written into both the div id and an unquoted form name
        // attribute, so it must not contain spaces or quotes.
        sb.append(
            "<div id=\"reloadFormDiv_"
                + m_tableBean.getReloadTableFormName()
                + "\"><table border='0' cellspacing='0' cellpadding='0'><tr>\n"
                + "<form method=post name="
                + m_tableBean.getReloadTableFormName()
                + " action='");
        // The form posts back to the URL for this table's context and sub menu, so the reload
        // returns to the same console page.
        sb.append(Tools.getURL(m_tableBean.ctx, m_tableBean.subMenu)).append("'>\n");
        // The hidden fields carry the current paging, sort and search state, so a reload keeps the
        // same view.
        getConsoleParameters(sb);
        return sb.toString();
    }

    /**
     * End reload form method
     *
     * @return end reload form
     */
    public String endReloadForm() {
        // This closes the div, table and form opened by startReloadForm. The two must always be
        // used as a pair.
        return "</form>\n<td></td></tr></table></div>\n";
    }

    /**
     * Gets console parameters
     *
     * @param sb StringBuffer object to process
     */
    public void getConsoleParameters(StringBuffer sb) {
        sb.append("<input type=hidden name='doit' value=''>\n");
        sb.append("<input type=hidden name='table_sort_order' value='").append(m_tableBean.getSortOrder()).append(
            "'>\n");
        sb.append("  <input type=hidden name='table_sort_column' value='").append(m_tableBean.getSortColumn()).append(
            "'>\n");
        sb.append("  <input type=hidden name='ds_table_start_at_row' value='").append(m_tableBean.getDsStartAtRow()).append(
            "'>\n");
        // This is always reset to 0, while the current position travels in ds_table_start_at_row.
        sb.append("  <input type=hidden name='table_start_at_row' value='0'>\n");
        sb.append("  <input type=hidden name='table_do_search' value='").append(m_tableBean.doSearch()).append("'>\n");
        sb.append("  <input type=hidden name='table_search_column' value='").append(m_tableBean.getSearchColumn()).append(
            "'>\n");
        sb.append("  <input type=hidden name='table_negate_search_function' value='").append(m_tableBean.isNegateSearchFunction()).append(
            "'>\n");
        sb.append("  <input type=hidden name='table_search_function' value='").append(m_tableBean.getSearchFunction()).append(
            "'>\n");
        // Only the search string is HTML-escaped, because it is the one value here that comes from
        // free user text. The other fields are numbers, booleans or the bean's own state.
        sb.append("  <input type=hidden name='table_search_string' value='").append(StringUtils.escapeForHTML(m_tableBean.getSearchString())).append(
            "'>\n");
        sb.append("  <input type=hidden name='table_hide_search' value='").append(m_tableBean.isHideSearch()).append(
            "'>\n");
    }
}
