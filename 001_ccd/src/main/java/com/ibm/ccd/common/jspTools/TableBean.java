/*
 * Builds one HTML table as a string for a page, from rows added one at a time, rows copied from an
 * in-memory tabular source, or one page fetched from a row data source. The constructor reads
 * paging, sorting and search state from request parameters, and records that request's parameter
 * names in a static map. The static displayForm methods later write those parameters back as
 * hidden fields of the reload form, so a sort or pager click resubmits the same page state. Rows
 * are kept as TableRow objects in three lists: headers, body rows and end rows. displayTable, or
 * displayPartialTable for a row data source, sorts the rows, opens the table with title, search
 * bar and header, then writes the visible body rows, the pager, the end rows and the JavaScript it
 * needs. Configuration calls such as setPageSize, setSortColumns and setConfigurable must come
 * before the first row is rendered, because rendering sets tableStarted and sorts only once.
 */
package com.ibm.ccd.common.jspTools;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IRowDataSource;
import com.ibm.ccd.common.enums.gen.SearchPredicateEnum;
import com.ibm.ccd.common.enums.gen.SortingOrderEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenPerUcsUserConsoleSetting;
import com.ibm.ccd.common.gendb.GenPerUcsUserConsoleSettingTable;
import com.ibm.ccd.common.globalization.SortingHelper;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.SubMenu2;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.menu.TopMenu2;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webobjects.Form;
import com.ibm.ccd.common.web.webobjects.ITabularDataSource;
import com.ibm.ccd.common.web.webobjects.JSEventHandler;
import com.ibm.ccd.common.web.webobjects.controls.CheckboxInputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.TextInputCtrl;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

/**
 * One instance renders one table: every display method appends to the same tableBuffer and moves
 * the row counters, so an instance is not meant to be displayed twice.
 */
public class TableBean
{
    public static final String copyright = "Licensed Material - Property of Examplesoft "
                                            + ", 5724-I68. "
                                            + "Copyright Examplesoft Corp. 2000, 2007 - All Rights Reserved. "
                                            + "US Government Users Restricted Rights - "
                                            + "Use, duplication or disclosure restricted by "
                                            + "GSA ADP Schedule Contract with Examplesoft Corp.";

    private static Logger logger = Logger.getLogger(TableBean.class.getName());

    /**
     * Selects the colour set in initColor. For outer tables the inner markup is only the look's
     * sub-table attributes, sort links are written in headers, and a closing row follows a titled
     * table. For inner tables the inner markup is a full table tag.
     */
    public static final int TABLE_OUTER = 0;
    public static final int TABLE_INNER = 1;

    /**
     * Static, so it is shared by every instance and request thread, and each access is
     * synchronized on the map. It maps a table id (the subMenu number as a string, taken at
     * construction) to the parameter names of the first request that built that table. The shown
     * code never removes an entry.
     */
    private static HashMap formValList = new HashMap();

    /**
     * Rows written after the body, such as the pager added by setPicker. addRow fills it only when
     * endRow is true, and these rows ignore hidden columns.
     */
    ArrayList     endRows    = new ArrayList();
    public AustinContext ctx        = null;
    boolean       even       = true;
    /**
     * Stays true until the first row of any kind is rendered. Column widths are written only on
     * that row, so they normally land on the header.
     */
    boolean       first      = true;
    /**
     * Mode flag rather than plain state. While it is true, addRow stores rows as headers and
     * increments headerNum, and displayRow uses header classes and leaves rowCount unchanged.
     */
    boolean       header     = false;
    boolean       tailer     = false;
    String[]      columnSizes = null;
    String        title      = null;
    int           type       = TABLE_OUTER;
    int           nbColumns;
    public int        subMenu;
    boolean m_bVerticalAlt ;
    /**
    * Name of the form to reload table.
    */
   String reloadTableFormName = "reload_table_form";

   /**
    * Name of the table bean form.
    */
   String tableBeanFormName = "table_bean_form";

   /**
    * Index of the most recently added header, or -1 when there is none. Each body row records the
    * value current when it was added, which groups rows under the header that preceded them.
    */
   int headerNum = -1;
    /**
     * Index of the header last rendered. Rendering loops compare it with each row's header number
     * to decide when to write a new header.
     */
    int displayingHeader = -1;
    ArrayList     headerRows;

    HttpServletRequest request;

    /**
     * Number of body rows rendered so far. Its parity picks the even or odd colours, and header
     * rows do not advance it, so alternation runs on across headers.
     */
    int rowCount = 0;
    /**
     * -1 means no paging. setPageSize accepts only values above 1.
     */
    int pageSize = -1;
    boolean searchAble = false;
    /**
     * Zero-based index of the first in-memory row on the current page, read from
     * table_start_at_row. setPageSize derives minDisplayRow and maxDisplayRow from it.
     */
    int     tableStartAtRow = 0;
    /**
     * First row of the current page for a row data source, read from ds_table_start_at_row.
     * setPageSize snaps it to a page boundary, and setTotalRows clamps it to the last page.
     */
    int     dsStartAtRow = 0;
    /**
     * Three states taken from the request: 1 means a search was submitted, 0 means the search was
     * cleared, and -1 means the parameter was absent. setConfigurable restores the saved search
     * only in the -1 case.
     */
    int     doSearch = -1;
    int     searchColumn = -1;
    boolean negateSearchFunction = false;
    int     searchFunction = -1;
    String  searchString = null;
    /**
     * 0 is ascending and 1 is descending, matching the orderBy call and the saved-settings
     * mapping.
     */
    int     sortOrder = 0;
    int     sortColumn = -1;
    int defaultSortColumn = -1;
    /**
     * Page window for in-memory rows. For example, a start row of 20 and a page size of 10 give
     * minDisplayRow 20 and maxDisplayRow 30.
     */
    int minDisplayRow;
    int maxDisplayRow;
    /**
     * -1 lets the pager row span nbColumns columns; any other value is used as the span.
     */
    int pickerSpan = -1;
    int pagerSpan;
    ArrayList     tableRows;

    /**
     * Set by the string-array setSearchColumns overload for a row data source, whereas searchAble
     * comes from the boolean-array overload. startTable draws a search bar for each flag that is
     * set.
     */
    boolean dsSearchAble = false;
    /**
     * Set by addHeader. startTable sorts tableRows only when this is true, a sort column is set
     * and sortableOveride is false.
     */
    boolean sort         = false;
    boolean sortAble     = false;
    /**
     * Set by dontSort and by setDataSource(IRowDataSource), because the data source orders its own
     * rows through orderBy.
     */
    boolean sortableOveride    = false;
    /**
     * Set when a header gets a sort link or a sortable marker. It makes displayTable emit the
     * submit_reload_table_form function that those links call.
     */
    boolean sorted       = false;
    /**
     * Set by startTable. After that, setPageSize has no effect, and displayRow and the display
     * methods do not start the table again.
     */
    boolean tableStarted = false;
    StringBuffer tableBuffer;

    String m_sMsgIfEmpty = null;
    boolean isConfigurable = false;
    boolean noAlternation = false;
    boolean allHeaders = false;
    boolean showHeader = true;
    boolean alwaysShowFirstHeader = false;

    /**
     * Indices of hidden columns, stored as strings and compared with "" + i. Filled only from
     * saved user settings.
     */
    ArrayList hideCols;
    String tableId;
    String outerTableInfo;
    String evenFontColor;
    String oddFontColor;
    String evenColor;
    String oddColor;
    String headerEvenColor;
    String headerOddColor;
    String headerFontColor;
    /**
     * Opening markup for the inner table, chosen by initColor according to type.
     */
    String startTable;
    String sRightCell = null;

    /**
    * Array of the query name of the columns on which a search is possible.
    */
   String[] searchColumnQueryNames = null;

   /**
    * Array of the name of the columns on which a search is possible.
    */
   String[] columnNames = null;

   /**
    * Array of booleans that tell if a columns can be sorted or not
    */
   boolean[] sortCols = null;

   /**
    * Array of booleans that tell if a column is required (can't be hidden)
    */
   boolean[] requiredColumns = null;

   private ITabularDataSource _dataSource;
   /**
    * When this is non-null, displayTable takes the row-data-source path and ignores the in-memory
    * empty-message branch.
    */
   private IRowDataSource _ds;

   /**
    * Array of booleans that tell which columns can be searched.
    */
   private boolean[] searchCols;

   /**
    * Read from table_hide_search with a default of true. In displaySearch, true shows the
    * collapsed bar and false shows the expanded search form.
    */
   private boolean hideSearch;

   /**
    * Aligns the fetch size with a page size that is already set; a later setPageSize call updates
    * it again.
    */
   public void setDataSource(IRowDataSource ds)
   {
	   _ds = ds;
	   if (pageSize > 0) {
		  _ds.setFetchSize(pageSize);
	   }
	   // In-memory sorting is turned off so that it does not reorder rows the data source has
	   // already ordered.
	   dontSort();
   }

   /**
    * Loads the contents of an in memory tabular datasource into the table.
    */
   public void setDataSource(ITabularDataSource src) throws AustinException
   {
      // A null source copies no rows but still replaces the stored reference.
      if(src != null)
      {
         // Each source cell becomes a string: enums are localised through ctx, null becomes "",
         // and anything else uses toString. The rows join the header group current at the time of
         // the call, so call this after addHeader.
         for(int i = 0; i < src.getRowCount(); i++)
         {
            String[] row = new String[src.getColumnCount()];
            for (int j = 0; j < src.getColumnCount(); j++)
            {
               Object item = src.getItemAt(i,j);
               if (item instanceof com.ibm.ccd.common.enums.Enum)
               {
                  row[j] = ((com.ibm.ccd.common.enums.Enum) item).toString(ctx);
               }
               else
               {
                  row[j] = item == null? "" : item.toString();
               }
            }
            addRow(row);
         }
      }
      this._dataSource = src;
   }

   /**
    * Creates a new instance of {@link TableBean}
    *
    * @param request javax.servlet.http.HttpServletRequest
    * @param ctx com.ibm.ccd.common.context.AustinContext
    * @param subMenu Unique page/block ID
    * @param title String
    * @param nbColumns number of columns in the table
    * @param headers array of column headers
    * @param columnSizes array of column sizes
    */
   public TableBean(HttpServletRequest request, AustinContext ctx, int subMenu, String title, int nbColumns, String[] headers, String[] columnSizes)
   {
      // Defaults to no header arguments and no extra header data, with outerTableInfo
      // "width=100%".
      this(request, ctx, subMenu, title, nbColumns, headers, null, columnSizes, null,"width=100%");
   }

   /**
    * Creates a new instance of {@link TableBean}
    *
    * @param request javax.servlet.http.HttpServletRequest
    * @param ctx com.ibm.ccd.common.context.AustinContext
    * @param subMenu Unique page/block ID
    * @param title String
    * @param nbColumns number of columns in the table
    * @param headers array of column headers
    * @param columnSizes array of column sizes
    * @param outerTableInfo
    */
   public TableBean(HttpServletRequest request, AustinContext ctx, int subMenu,
         String title, int nbColumns, String[] headers, String[] columnSizes,
         String outerTableInfo)
   {
      this(request, ctx, subMenu, title, nbColumns, headers, null, columnSizes,
            null, outerTableInfo);
   }

   /**
    * Creates a new instance of {@link TableBean}
    *
    * @param request javax.servlet.http.HttpServletRequest
    * @param ctx com.ibm.ccd.common.context.AustinContext
    * @param subMenu Unique page/block ID
    * @param title String
    * @param nbColumns number of columns in the table
    * @param headers array of column headers
    * @param columnSizes array of column sizes
    * @param headersExtraData
    * @param outerTableInfo
    */
   public TableBean(HttpServletRequest request, AustinContext ctx, int subMenu,
         String title, int nbColumns, String[] headers, String[] columnSizes,
         String[] headersExtraData, String outerTableInfo)
   {
      this(request, ctx, subMenu, title, nbColumns, headers, null, columnSizes,
            headersExtraData, outerTableInfo);
   }

   /**
    * Creates a new instance of {@link TableBean}
    *
    * @param request javax.servlet.http.HttpServletRequest
    * @param ctx com.ibm.ccd.common.context.AustinContext
    * @param subMenu Unique page/block ID
    * @param title String
    * @param nbColumns number of columns in the table
    * @param headers array of column headers
    * @param columnSizes array of column sizes
    * @param headerArgs args to be added to the TD for each header cell
    * @param headersExtraData an array of String that are to be printed inside the cell of that header
    * @param outerTableInfo
    */
   public TableBean(HttpServletRequest request, AustinContext ctx, int subMenu,
         String title, int nbColumns, String[] headers, String[] headerArgs,
         String[] columnSizes, String[] headersExtraData, String outerTableInfo)
   {
      this.outerTableInfo = outerTableInfo;
      this.subMenu = subMenu;
      this.columnSizes = columnSizes;
      this.title = title;
      this.nbColumns = nbColumns;
      this.request = request;
      // The default id is the subMenu number. This is also the key under which the request's
      // parameter names are stored in formValList below.
      this.tableId = "" + subMenu;

      this.ctx = ctx;
      m_bVerticalAlt = false;

      // Needs a non-null ctx, because initColor reads the colour scheme through it.
      initColor(true);

      tableRows = new ArrayList();
      headerRows = new ArrayList();
      if (request != null)
      {
         // Each parameter falls back to the shown default when it is missing or does not parse, so
         // a first visit starts at row 0 with no search and no sort.
         tableStartAtRow = StringUtils.checkInt(
               request.getParameter("table_start_at_row"), 0);
         doSearch = StringUtils.checkInt(request.getParameter("table_do_search"), -1);
         searchColumn = StringUtils.checkInt(request.getParameter("table_search_column"), -1);
         negateSearchFunction = StringUtils.checkBoolean(request
               .getParameter("table_negate_search_function"), false);
         searchFunction = StringUtils.checkInt(request.getParameter("table_search_function"), -1);
         searchString = StringUtils.checkString(request.getParameter("table_search_string"), null);
         hideSearch = StringUtils.checkBoolean(request.getParameter("table_hide_search"), true);
         sortOrder = StringUtils.checkInt(request.getParameter("table_sort_order"), 0);
         sortColumn = StringUtils.checkInt(request.getParameter("table_sort_column"), -1);
         dsStartAtRow = StringUtils.checkInt(request.getParameter("ds_table_start_at_row"),0);
         // When there is no sort parameter, a request attribute can supply the column. That
         // attribute goes through Integer.parseInt, so a non-numeric value throws
         // NumberFormatException.
         if (sortColumn == -1)
         {
            sortColumn = Integer.parseInt(StringUtils.checkString((String) request.getAttribute("table_sort_column"), "-1"));
         }
         // The parameter names are enumerated outside the lock, and the map is checked again
         // inside it before the put, so only the first request's names are kept for this id.
         boolean stored;
         synchronized(formValList){
            stored = null != formValList.get("" + tableId);
         }
         if (!stored)
         {
            Enumeration e = request.getParameterNames();
            ArrayList paramList = new ArrayList();
            while (e.hasMoreElements()){
               paramList.add(e.nextElement());
            }
            synchronized(formValList){
               if (null == formValList.get("" + tableId)){
                  formValList.put("" + tableId, paramList);
               }
            }
         }
      }

      if (headers != null)
      {
         // The headers are cloned, because displayHeader later rewrites the stored header cells
         // with markup.
         addHeader(headers.clone(), headerArgs, headersExtraData);
      }
      tableBuffer = new StringBuffer(1000);
   }

   public int getDsStartAtRow() {
      return dsStartAtRow;
   }

   public boolean doSearch()
   {
      // True only when the request asked for a search and also named a column. Otherwise
      // displayTable does not call searchFor.
      return doSearch == 1 && getSearchColumn() != -1;
   }

   public int getSearchColumn()
   {
      return searchColumn;
   }

   /**
    * Indicates which columns of the in-memory table can be searched.
    *
    * @param searchCols array indicating which columns can be searched.
    */
   public void setSearchColumns(boolean[] searchCols)
   {
      this.searchCols = searchCols;
      this.searchAble = true;
   }

   public void setNegateSearchFunction(boolean negateSearchFunction)
   {
      this.negateSearchFunction = negateSearchFunction;
   }

   public boolean isNegateSearchFunction()
   {
      return negateSearchFunction;
   }

   public int getSearchFunction()
   {
      return searchFunction;
   }

   public void setSearchFunction(int searchFunction)
   {
      this.searchFunction = searchFunction;
   }

   /**
    * Indicates which columns can be searched when using a row data source.
    * @param searchColumnQueryNames Array of the name of the query
    *   criterium that has to be set to either the "contains" or the "does not contain"
    *   cirterium.
    * @param columnNames Array of the global names of the columns on which a search is
    *   possible. These are the name that will be displayed for the search selection box.
    */
   public void setSearchColumns(String[] searchColumnQueryNames,
         String[] columnNames)
   {
      // A null entry in searchColumnQueryNames makes that column unavailable in the search bar.
      // searchColumn is used as an index into this array when the search is applied.
      this.searchColumnQueryNames = searchColumnQueryNames;
      this.columnNames = columnNames;
      this.dsSearchAble = true;
   }

   public void setSearchColumn(int searchColumn)
   {
      this.searchColumn = searchColumn;
   }

   /**
    * Returns the current search string. If none is applied, this method
    * will return "".
    *
    * @return String
    */
   public String getSearchString()
   {
      // Never returns null, so the value can be put straight into the search input and the
      // JavaScript.
      return StringUtils.checkString(searchString, "");
   }

   public void setSearchString(String searchString)
   {
      this.searchString = searchString;
   }

   public int getSortColumn()
   {
      return sortColumn;
   }

   public int getSortOrder()
   {
      return sortOrder;
   }

   public void setTitle(String title)
   {
      this.title = title;
   }

   public void setRightCell(String sRightCell)
   {
      this.sRightCell = sRightCell;
   }

   public void setSortColumn(int i)
   {
      this.sortColumn = i;
   }

   public void setAlwaysShowFirstHeader(boolean value)
   {
      alwaysShowFirstHeader = value;
   }

   public void setDefaultSortColumn(int i){
      // Ignored unless setSortColumns was called with an array that covers index i and marks it
      // sortable. startTable applies it only when no sort column came from the request or the
      // saved settings.
      if (sortAble && sortCols.length > i)
      {
         if(sortCols[i])
         {
            defaultSortColumn = i;
         }
      }
   }

   public void setSortColumns(boolean[] sortCols)
   {
      this.sortCols = sortCols;
      this.sortAble = true;
   }

   public boolean isHideSearch()
   {
      return hideSearch;
   }

   public void setRequiredColumns(boolean[] requiredColumns)
   {
      this.requiredColumns = requiredColumns;
   }

   /**
    * Stops only the in-memory sort in startTable; header sort links are still written.
    */
   public void dontSort()
   {
      sortableOveride = true;
   }

   public void noAlt()
   {
      noAlternation = true;
   }

   public void verticalAltOverride()
   {
      m_bVerticalAlt = false;
   }

   public void allHeaders()
   {
      allHeaders = true;
   }

   /**
    * The colours are recomputed because initColor branches on type. Any custom colours set earlier
    * are overwritten.
    */
   public void setType(int type)
   {
      this.type = type;
      initColor(true);
   }

   /**
    * bSwitch true takes the odd colours from the first row of each array and the even colours from
    * the second; false swaps them. For outer tables, odd rows use the scheme's C6 and even rows
    * C7, fonts use C0, and headers use C4 and C9.
    */
   public void initColor(boolean bSwitch){

      String[][] aOutColor =  new String[2][3];
      aOutColor[0] =  new String[]{
         ctx.getGUIContext().getColorScheme(ctx.getPageColorScheme(subMenu)).getC6(),
         ctx.getGUIContext().getColorScheme(ctx.getPageColorScheme(subMenu)).getC0(),
         ctx.getGUIContext().getColorScheme(ctx.getPageColorScheme(subMenu)).getC4()};
      aOutColor[1] =  new String[]{
         ctx.getGUIContext().getColorScheme(ctx.getPageColorScheme(subMenu)).getC7(),
         ctx.getGUIContext().getColorScheme(ctx.getPageColorScheme(subMenu)).getC0(),
         ctx.getGUIContext().getColorScheme(ctx.getPageColorScheme(subMenu)).getC9()};

      String[][] aInColor =  new String[2][3];
      aInColor[0] =  new String[]{
         ctx.getGUIContext().getColorScheme(ctx.getPageColorScheme(subMenu)).getC4(),
         ctx.getGUIContext().getColorScheme(ctx.getPageColorScheme(subMenu)).getC0(),
         ctx.getGUIContext().getColorScheme(ctx.getPageColorScheme(subMenu)).getC4()};
      aInColor[1] =  new String[]{
         ctx.getGUIContext().getLook().getInnerTableEvenColor(),
         ctx.getGUIContext().getColorScheme(ctx.getPageColorScheme(subMenu)).getC0(),
         ctx.getGUIContext().getColorScheme(ctx.getPageColorScheme(subMenu)).getC8()};
      int iIndexOdd = bSwitch?0:1;
      int iIndexEven = bSwitch?1:0;
      if (type == TABLE_OUTER){
         oddColor =   aOutColor[iIndexOdd][0];
         evenColor =  aOutColor[iIndexEven][0];
         oddFontColor =   aOutColor[iIndexOdd][1];
         evenFontColor =  aOutColor[iIndexEven][1];
         headerOddColor =   aOutColor[iIndexOdd][2];
         headerEvenColor =  aOutColor[iIndexEven][2];
         headerFontColor = ctx.getGUIContext().getColorScheme(ctx.getPageColorScheme(subMenu)).getC1();
         // For outer tables the markup is only the look's sub-table attribute string; startTable
         // appends it right after the surrounding row and cell it opens.
         startTable = ""
                + ctx.getGUIContext().getLook().getSubTableAttributes() ;
      } else {
         oddColor =   aInColor[iIndexOdd][0];
         evenColor =  aInColor[iIndexEven][0];
         oddFontColor =   aInColor[iIndexOdd][1];
         evenFontColor =  aInColor[iIndexEven][1];
         headerOddColor =   aInColor[iIndexOdd][2];
         headerEvenColor =  aInColor[iIndexEven][1];
         headerFontColor = ctx.getGUIContext().getColorScheme(ctx.getPageColorScheme(subMenu)).getC1();
        //not in outer table
         startTable = "<table " + outerTableInfo + " "
                + ctx.getGUIContext().getLook().getTableAttributes() + ">\n";
      }
   }

   public void setTableId(String val)
   {
      // Puts val in front of the current id, so repeated calls stack prefixes: id "12" followed by
      // setTableId("a") gives "a12". The formValList key was already stored under the original id.
      this.tableId = val + tableId;
   }

   /**
    * Prints Msg in table if setTable is called with an empty List.
    * @param sMsg
    */
   public void setMsgIfEmpty(String sMsg) {
    this.m_sMsgIfEmpty = sMsg;
   }

   /**
    * Marks the table as user configurable and loads the user's saved console settings.
    * @param isConfigurable
    */
   public void setConfigurable(boolean isConfigurable) {
    // Must be called after the headers are added, because column names are resolved against header
    // row 0. Saved settings are looked up by company, user and page id.
    this.isConfigurable = isConfigurable;

    //check DB
    if (isConfigurable && ctx != null){
       GenPerUcsUserConsoleSetting userSettings = GenPerUcsUserConsoleSettingTable
          .getUserConsoleSetting(ctx, ctx.getCompanyId(), ctx
                .getSecurityContext().getUserId(), ctx.getPageId(subMenu));

       if (userSettings != null) {
          // The saved page size goes through setPageSize, with a literal fallback of 20 when it
          // does not parse. Values of 1 or less leave the page size unchanged.
          setPageSize(StringUtils.checkInt(userSettings.getPageSize() + "", (StringUtils
                .checkInt("20",
                      10))));
          // Saved sorting applies only when neither the request nor an attribute chose a column.
          // The format is "column|order". An order string matching neither enum value leaves
          // sortOrder unchanged, and text without '|' is read entirely as the column name.
          if (sortColumn == -1) {
             String sSortData = userSettings.getSortData();
             int iIndex = sSortData.indexOf('|');
             String sSortColumName;
             if (iIndex != -1) {
                sSortColumName = StringUtils.checkString(sSortData.substring(0,
                      iIndex), null);
                String sSortOrderString = StringUtils.checkString(sSortData
                      .substring(iIndex + 1),
                      SortingOrderEnum.ASCENDING_ENUM.db);
                if (sSortOrderString.equals(SortingOrderEnum.ASCENDING_ENUM.db)) {
                   sortOrder = 0;
                } else if (sSortOrderString
                      .equals(SortingOrderEnum.DESCENDING_ENUM.db)) {
                   sortOrder = 1;
                }
             } else {
                sSortColumName = StringUtils.checkString(sSortData, null);
             }

             // An unknown or null column name resolves to -1, which means no sort.
             sortColumn = getColumnNumber(sSortColumName);

          }

          // Hidden columns are saved as a '|'-separated list of header texts. Each one is turned
          // into an index, and names that no longer match a header are dropped.
          String hideColumnList = userSettings.getHideColumns();
          StringTokenizer tokenizer = new StringTokenizer(hideColumnList, "|");
          hideCols = new ArrayList(tokenizer.countTokens());
          while (tokenizer.hasMoreTokens()) {
             int colPos = getColumnNumber(tokenizer.nextToken());
             if (colPos != -1)
                hideCols.add("" + colPos);
          }
          //Now deal with doSearch
          String searchData = userSettings.getSearchData();

          // A submitted search is saved as "column|predicate db name|search string|negate flag",
          // and the record is written back only when that text differs from what is stored.
          if (doSearch == 1) {
             String newSearchData = getColumnName(searchColumn) + "|"
                   + SearchPredicateEnum.getEnumFromIntValue(searchFunction).db + "|"
                   + getSearchString() + "|" + negateSearchFunction;

             if (!userSettings.getSearchData().equals(newSearchData))
                //store it only in db if changes

                {
                userSettings.setSearchData(newSearchData);
                GenPerUcsUserConsoleSettingTable.updateUserConsoleSearchData(ctx,
                      userSettings);
             }
          } else if (doSearch == 0) {
             if (userSettings.getSearchData().length() > 0) {
                userSettings.setSearchData(null);
                GenPerUcsUserConsoleSettingTable.updateUserConsoleSearchData(ctx,
                      userSettings);
             }

          } else {
             // Separators are returned as tokens, so the counter tracks the field position even
             // when a field is empty. For example, "Name|x||true" skips the search-string field
             // and leaves searchString as it was.
             tokenizer = new StringTokenizer(searchData, "|", true);
             int counter = 0;
             while (tokenizer.hasMoreTokens()) {
                String token = tokenizer.nextToken();
                if (token.equals("|")) {
                   counter++;
                   continue;
                }

                switch (counter) {
                case 0: // column
                   searchColumn = getColumnNumber(token);
                   break;
                case 1: // function
                   searchFunction = SearchPredicateEnum.getEnumFromDbName(token).num;
                   break;
                case 2: // search string
                   searchString = StringUtils.checkString(token, null);
                   break;
                case 3: // negate search boolean
                   negateSearchFunction = StringUtils.checkBoolean(token, false);
                   break;
                default:
                   break;
                }
             }
             // A saved search with at least one separator and a known column turns the search on
             // and opens the search bar.
             if ((counter > 0) && (searchColumn != -1)) {
                doSearch = 1;
                hideSearch = false;
             }
          }

       } else {
          // A user with no saved settings gets a new record holding the current page size and
          // empty sort, hide and search data.
          setPageSize(StringUtils.checkInt("20", 10));
          userSettings = new GenPerUcsUserConsoleSetting(
                ctx.getCompanyId(), ctx.getSecurityContext().getUserId(), ctx
                      .getPageId(subMenu), pageSize, null, null, null);
          GenPerUcsUserConsoleSettingTable.insert(ctx, userSettings);

       }

    }
   }

   /**
    * Compares header texts exactly against header row 0 and returns the first match, or -1. Throws
    * IndexOutOfBoundsException if no header has been added.
    */
   private int getColumnNumber(String sColumName){
      String[] aHeaders =  ((TableRow) headerRows.get(0)).columns;
      for (int i = 0 ; i < aHeaders.length ; i++){
         if (aHeaders[i].equals(sColumName)){
            return i;
         }
      }
      return -1;
   }

   /**
    * No range check is made; the index must be a valid column of header row 0.
    */
   private String getColumnName(int iColumNumber){
      String[] aHeaders =  ((TableRow) headerRows.get(0)).columns;
       return aHeaders[iColumNumber];
    }


    public void setPageSize(int pageSize)
    {
       // Ignored once rendering has begun, and for values of 1 or less, so -1 can never be set
       // back through this method.
       if (!tableStarted && pageSize > 1)
       {
         this.pageSize = pageSize;
         if (_ds != null)
         {
           _ds.setFetchSize(pageSize);
         }
         // The in-memory page window depends on tableStartAtRow, so changing the start row later
         // does not move the window until this is called again.
         minDisplayRow = tableStartAtRow;
         maxDisplayRow = pageSize + tableStartAtRow;

         // must always start at the beginning of a page
         dsStartAtRow -= dsStartAtRow % pageSize;
       }
    }

    public void addHeader(String[] headers)
    {
      addHeader(headers, null);
    }

    public void addHeader(String[] headers, String[] headerArgs)
    {
      addHeader(headers, headerArgs, null, "", "");
    }

    public void addHeader(String[] headers, String[] headerArgs, String[] headerExtraData)
    {
      addHeader(headers, headerArgs, headerExtraData, "", "");
    }


    public void addHeader(String[] headers, String[] headerArgs, String[] headerExtraData, String data_before, String data_after)
    {
       // Any header turns on sorting; a column still gets a sort link only if sortCols marks it.
       sortAble = true;
       sort     = true;
       // When arguments are given, the caller's array is changed in place: " nowrap" is appended
       // to each entry, so passing the same array twice gives "nowrap nowrap".
       boolean bArgsGiven = headerArgs != null;
       if (!bArgsGiven)
          headerArgs = new String[headers.length];
       for (int i=0; i<headers.length; i++)
       {
          if (bArgsGiven)
          {
             headerArgs[i] = headerArgs[i] + " nowrap";
          }
          else
          {
             headerArgs[i] = "nowrap";
          }
       }
       // The header flag sends addRow down its header branch, which increments headerNum so later
       // body rows belong to this header.
       header = true;
       addRow(headers, headerArgs, headerExtraData, false, data_before, data_after);
       header = false;
    }

    private void startTable()
    {
      startTable(true);
    }

    public void startTable(boolean showHeader)
    {
       // A default sort column applies only when the request and the saved settings left none.
       if(sortColumn < 0 && defaultSortColumn != -1){
          sortColumn = defaultSortColumn;
       }
       if(sort && sortColumn >= 0 && !sortableOveride)
       {
         // Only body rows are sorted; header and end rows keep their order, and a row keeps its
         // header number after it moves.
         Collections.sort(tableRows, new CompareRow(sortOrder, sortColumn));
       }
       tableStarted = true;
       //for table rounded
       tableBuffer.append("<table " + outerTableInfo + " " + ctx.getGUIContext().getLook().getTableAttributes() + ">\n");
       // displayingHeader is set before the title is drawn, because displayTitle reads headerRows
       // at that index. With no body rows it goes from -1 to 0, the first header.
       if (headerNum != -1)
       {
           if (0 < tableRows.size())
            {
               // If there are rows to display
                displayingHeader = ((TableRow)tableRows.get(minDisplayRow)).getHeaderNum();
            }
            else
            {
               // If there are no rows to display
               displayingHeader++;
            }
       }
       if (title != null && !title.equals(""))
       {
           displayTitle();
       }


       if(dsSearchAble)
       {
          dsDisplaySearch();
       }


       if(searchAble)
       {
          displaySearch();
       }


       //here's the mandatory empty row above the table.
       tableBuffer.append("<tr><td>\n");
       tableBuffer.append(startTable);
       if (headerNum != -1)
       {
           if (0 < tableRows.size())
           {
               // If there are rows to display
               displayingHeader = ((TableRow)tableRows.get(minDisplayRow)).getHeaderNum();
               // Writes header 0 ahead of the first row's own header when the page starts in a
               // later header group.
               if (alwaysShowFirstHeader && displayingHeader != 0)
               {
                   // If there are rows to display and we have to always show the
                  // first header, we show it.
                   displayHeader((TableRow)headerRows.get(0));
               }
           }
       }

       if (headerNum != -1)
       {
           // Writes the header of the first visible row. The row loops then see that header number
           // as current and do not write it again.
           if (0 < tableRows.size() && displayingHeader != -1)
           {
               header = true;
               displayHeader((TableRow) headerRows.get(displayingHeader));
               header = false;
           }
       }
       // Stored only after displayTitle has run, so the title drawn in this call still sees the
       // earlier value, which is true by default.
       this.showHeader = showHeader;
    }

    public void displayTitle()
    {
       // The configuration popup is offered only for configurable tables that have headers.
       // Otherwise isConfigurable is cleared and the title is drawn without the button.
       if(isConfigurable && headerRows.size() != 0 && showHeader ){
          StringBuffer buf = new StringBuffer();

          // Builds a query string listing each header text, with a leading * for required columns,
          // a trailing * for sortable ones, and " |" after each. For example, {"Name","Date"},
          // with Name required and sortable, gives "*Name* |Date |".
          buf.append("?headers=\\\"");

          //first fill headers in
          String[] headers = ((TableRow)headerRows.get(displayingHeader)).getColumns() ;
          for (int i = 0 ; i < headers.length ; i++ ) {

             if (requiredColumns!=null&&(requiredColumns.length>i) && (requiredColumns[i])){
                buf.append("*");
             }

             String header = headers[i];
             buf.append(header) ;

                 try
                 {
                      if (sortAble && ((sortCols == null) || (sortCols.length > i && sortCols[i])))
                      {
                    buf.append("*");
                    // Marking a sortable column here also makes displayTable emit the reload
                    // JavaScript.
                    sorted = true ;
                      }
                 }
                 catch (ArrayIndexOutOfBoundsException e)
                 {
                    logger.error("Error displaying the title", e);
                 }
             buf.append(" |");
          }
          buf.append("\\\"&tableId="+tableId);
          buf.append("&sortable=" + (sortAble ? "true" : "false"));

          // js that opens the table configuration popup
          tableBuffer.append(
                  "\n<script language=\"JavaScript\">"
                  + "\nvar win_dist = null;"

                  + "\n"
                  + "\nfunction refresh()"
                  + "\n{"
                  + "\n    location.reload(true);"
                  + "\n}"

                  + "\n"
                  + "\nfunction openConfigTableWin()"
                  + "\n{"
                  + "\n    if(win_dist == null || win_dist.closed)"
                  + "\n    {"
                  + "\n        win_dist = openTrigoPopupWin(encodeURI(\""
                  + Tools.getURL(ctx, ResourceList.PAGE_OBJ_CONFIGURE_TABLE)+ buf +"\"));"
                  + "\n"
                  + "    }"
                  + "\n"
                  + "}"
                  + "\n"
                  + ""
                  + "\n"
                  + "</script>"

                  );
          // Replaces any right cell set by setRightCell with a button that opens the popup, drawn
          // on the header image of the top menu's colour scheme.
          SubMenu2 sm = ctx.getMenu(subMenu);
         TopMenu2 tm = sm.getTopSubMenu();
         String buttonText = UtilBean.getSubmitButtonJS(ctx, ctx.getImage(ResourceList.TABLE_IMAGE_TABLE_PROPERTIES_POPUP), "onclick='openConfigTableWin(); return false'", false, null);
          sRightCell = "\n<td align='right' background='" + ctx.getGUIContext().getColorScheme(tm.getColorSchemeName()).getHeaderImgSrc(ctx) + "' noWrap width=200>" + buttonText + "</td>\n";
    } else{
       isConfigurable = false;
    }
      tableBuffer.append( "\n<tr>\n<td>\n");
       // The look draws the rounded title bar from the subMenu, the title and the right cell.
       tableBuffer.append(ctx.getGUIContext().getLook().displayRounded(subMenu, title, sRightCell));
      tableBuffer.append( "\n</td></tr>\n");
    }

    public void displayHeader(TableRow headerRow)
    {
       // The header row's own cell array is overwritten with formatted markup below, so rendering
       // the same TableRow twice wraps its cells twice.
       String[] headers = headerRow.getColumns();
       header           = true;
       String currentHeader;
       for (int i=0; i<headers.length; i++)
       {
          int localSortOrder = 0;
          currentHeader = checkEmpty(headers[i]);
          // The arrow marks the current sort column, and its link requests the opposite order:
          // ascending (0) shows the down arrow and links to 1, while descending shows the up arrow
          // and links to 0.
          if (i == sortColumn) {
             if (sortOrder != 0) {
                // replace the picture value with the correct one
                currentHeader = currentHeader + "&nbsp;"
                      + this.ctx.getImageString(ResourceList.TABLE_IMAGE_SORT_UP_ARROW);
             } else {
                localSortOrder = 1;
                // replace the picture value with the correct one
                currentHeader = currentHeader + "&nbsp;"
                      + this.ctx.getImageString(ResourceList.TABLE_IMAGE_SORT_DOWN_ARROW);
             }
          }

          try
          {
             String start;
             // The current start row is put into the sort link, from table_start_at_row or else
             // repaginate_start_at_row, so sorting keeps the page position.
             start =  (request!=null)?request.getParameter("table_start_at_row"):null;
             if (start == null)
                start =  (request!=null)?request.getParameter("repaginate_start_at_row"):null;
             int intstart = StringUtils.checkInt(start,0);


             // Links are written only for outer tables with a request, and only for non-blank
             // headers whose sortCols entry is true.
             if(null!=request && type == TABLE_OUTER){
                if ((!currentHeader.equals("&nbsp;")) && (sortCols != null && sortCols.length > i && sortCols[i]))
                {
                   currentHeader = "<a href='' onclick='submit_reload_table_form("
                      + intstart + ", " + localSortOrder + ", " + i
                      + "); return false'>" + currentHeader + "</a>";
                   sorted = true;
                 }
            }

          }
          catch (ArrayIndexOutOfBoundsException e)
          {
             logger.error("Error displaying the header", e);
          }
          catch (NullPointerException e)
          {
            logger.error("Error displaying the header", e);
          }
          // The header font colour follows the parity of the body rows rendered so far.
          if (!noAlternation) {
             boolean bWhich = (0==rowCount%2);
             headerRow.columns[i] = "<b><font color=" + (bWhich ? evenFontColor : oddFontColor ) + ">" + currentHeader + "</font><b>" ;
          } else {
             headerRow.columns[i] = "<b><font color=" + evenFontColor + ">" + currentHeader + "</font><b>" ;
          }

       }
       displayRow(headerRow);
       header = false;
    }

    /**
     * Creates one blank cell per column.
     */
    public void displaySpacer()
    {
      displaySpacer(new String[nbColumns]);
    }

    /**
     * The row is added while the header flag is set, so it is stored as a new header, starting a
     * new header group, and is shown only when a row of that group is rendered.
     */
    public void displaySpacer(String[] spacers)
    {
       String[] row      = new String[spacers.length];
       header            = true;

       for (int i=0; i<spacers.length; i++)
       {
          if (!noAlternation) {
             boolean bWhich = (0==rowCount%2);
             row[i] = "<b><font color=" + (bWhich ? evenFontColor : oddFontColor ) + ">" + checkEmpty(spacers[i]) + "</font><b>" ;
          } else {
             row[i] = "<b><font color=" + evenFontColor + ">" + checkEmpty(spacers[i]) + "</font><b>" ;
          }
       }
       addRow(row);
       header = false;
    }

    public void addRow(String[] columns)
    {
      addRow(columns, (String[])null);
    }

    /**
     * Every element is converted with toString, so null elements throw. The optional form tags are
     * written before and after the row. Null columns end in a NullPointerException from the clone
     * in the main addRow.
     */
    public void addRow(Object[] columns, Form f)
    {
       if (columns == null) {
          addRow((String[]) null);
       } else {
          String[] strColumns = new String[columns.length];
          for (int i=0; i<columns.length; i++) {
             strColumns[i] = columns[i].toString();
          }
          addRow(strColumns, null, false,
                   f == null ? "" : "<form name=\"" + f.getName() + "\">",
                   f == null ? "" : "</form>");
       }
    }

    public void addRow(String[] columns, int[] colSpan, boolean endRow)
    {
       // A span of -1 leaves that cell without attributes; any other value becomes a colspan
       // attribute.
       String[] args = new String[colSpan.length];
       for (int i=0; i<colSpan.length; i++)
       {
          if (colSpan[i] == -1)
          args[i] = null;
          else
          args[i] = "colspan=" + colSpan[i];
       }
       addRow(columns, args, endRow);
    }

    public void addRow(String[] columns, int[] colSpan)
    {
      addRow(columns, colSpan, false);
    }

    public void addRow(String[] columns, String[] args)
    {
      addRow(columns, args, false);
    }

    public void addRow(String[] columns, String[] args, boolean endRow)
    {
      addRow(columns, args, endRow, "", "");
    }


    public void addRow(String[] columns, String[] args, boolean endRow, String data_before, String data_after)
    {
      addRow(columns, args, null, endRow, data_before, data_after, false, "", "", "");
    }

    public void addRow(String[] columns, String[] args, String[] columnsExtraData, boolean endRow, String data_before, String data_after)
    {
      addRow(columns, args, columnsExtraData, endRow, data_before, data_after, false, "", "", "");
    }

    public void addRow(String[] columns, String[] args, String[] columnsExtraData, boolean endRow, String data_before, String data_after, boolean bCollapsible, String collapsibleRowTitle, String showRowTitle, String hideRowTitle)
    {
      // The row goes to headerRows when the header flag is set, to endRows when endRow is true,
      // and to tableRows otherwise. The cells are always cloned.
      try{
      if (!header)
      {
         if (!endRow)
         {
            tableRows.add(new TableRow(ctx,columns.clone(), args, columnsExtraData, headerNum, data_before, data_after, bCollapsible, collapsibleRowTitle, showRowTitle, hideRowTitle));
         }
         else
         {
            TableRow row = new TableRow(ctx,columns.clone(), args, columnsExtraData, headerNum, data_before, data_after, bCollapsible, collapsibleRowTitle, showRowTitle, hideRowTitle);
            // End rows such as the pager show every cell even when columns are hidden.
            row.setShowAllColumns(true);
            endRows.add(row);
         }
      }
      else
      {
         headerNum++;
         headerRows.add(new TableRow(ctx,columns.clone(), args, columnsExtraData, headerNum, data_before, data_after, bCollapsible, collapsibleRowTitle, showRowTitle, hideRowTitle));
      }
      }catch(Throwable t) {throw rethrow(t);}
    }

    private void displayRow(TableRow rowData)
    {
       String[] columns = rowData.getColumns();
       String[] args = rowData.getArgs();
       String[] columnsExtraData = rowData.getColumnsExtraData();
       boolean bCollapsible = rowData.getCollapsible();
        // The first rendered row opens the table, so all configuration must be done before the
        // first display.
        if (!tableStarted)
        {
           startTable();
        }

       StringBuffer sb = new StringBuffer(200);
        sb.append("\n" + (null==rowData.getExtraDataBefore()?"":rowData.getExtraDataBefore()) + "\n");
       //if collapsible row, set it up first
       if(bCollapsible){
          sb.append("\n<tr");
          boolean bWhich = (0==rowCount%2);

          //  alternating like list table, evenHeaderColor is the same for both, alternating headers
          if (header && !noAlternation)
          {
             sb.append(" bgcolor=" + (bWhich ? headerEvenColor : headerEvenColor) );
          }
            else if (!noAlternation)
          {
             sb.append(" class=" + (bWhich ? "tablebean_even" : oddColor));
          }
            else if (header && noAlternation)
          {
             sb.append(" bgcolor=" + headerEvenColor);
          }
            else if (noAlternation)
          {
             sb.append(" bgcolor=" + evenColor);
         }
          sb.append(">\n");

          sb.append("\n" + rowData.getCollapsibleRow(columns.length,rowData.getCollapsibleTitle(),rowData.getShowCollapsibleTitle(),rowData.getHideCollapsibleTitle(),1));

          sb.append("\n</tr>");
       }

        sb.append("\n<tr ");
       if(bCollapsible){
          sb.append("style='display:none;' ");
       }
        // Parity is taken before rowCount is incremented, so the first body row uses the even
        // colours.
        boolean bWhich = (0==rowCount%2);

      //  alternating like list table, evenHeaderColor is the same for both, alternating headers
        if (header && !noAlternation)
        {
           sb.append(" bgcolor=" + (bWhich ? headerEvenColor : headerEvenColor) );
        }
          else if (!noAlternation)
        {
           sb.append(" bgcolor=" + (bWhich ? evenColor : oddColor));
        }
          else if (header && noAlternation)
        {
           sb.append(" bgcolor=" + headerEvenColor);
       }
          else if (noAlternation)
        {
           sb.append(" bgcolor=" + evenColor);
       }
        sb.append(">\n");

        for (int i=0; i<columns.length; i++)
        {
           // Hidden columns are skipped cell by cell, so args and extra data must be indexed by
           // the full column count.
           if (rowData.getShowAllColumns() || hideCols==null || !hideCols.contains("" + i))
           {
              sb.append("<td");
              if(bCollapsible){
                 sb.append(" style='border-top:1px solid #9a9b9b;' ");
              }
               if (args != null && args[i] != null)
               {
                  sb.append(" " + args[i]);
              }
               //  alternating like list table,
              if (header && !noAlternation)
              {
                 sb.append(" class=" + (bWhich ? "tablebean_headereven" : "tablebean_headerodd"));
              }
                 else if (!noAlternation)
               {
                 sb.append(" class=" + (bWhich ? "tablebean_even" : oddColor));
               }
                 else if (header && noAlternation)
               {
                 sb.append(" class=tablebean_headereven" );
                }
                 else if (noAlternation)
                {
                 sb.append(" class=tablebean_even");
                }
               // Widths are written only while first is true, that is, on the first row rendered.
               if (first && columnSizes != null && columnSizes[i] != null && !columnSizes[i].equals(""))
                  sb.append(" width=" + columnSizes[i]);
               sb.append("><font color=" + (bWhich ? evenFontColor : oddFontColor) + ">" + checkEmpty(columns[i]));
               if (columnsExtraData != null && columnsExtraData[i] != null)
               {
                  sb.append(columnsExtraData[i]);
               }
                sb.append("</font></td>\n");
           }
        }
        sb.append("\n    </tr>\n");
       sb.append("\n" + (null==rowData.getExtraDataAfter()?"":rowData.getExtraDataAfter()) + "\n");
        tableBuffer.append(sb);


        // Only body rows count, which keeps the even and odd alternation running across headers.
        if (!header)
        {
          rowCount++;
        }
        first = false;
    }

    /**
     * Builds a separate one-column table with the same request, context, title, type and right
     * cell, holding the message row, and returns its HTML in place of this table's.
     */
    private String displayEmpty()
    {
      if (null != m_sMsgIfEmpty) {
         TableBean newTable = new TableBean(this.request, ctx, subMenu, this.title, 1, null, null,outerTableInfo);
         newTable.setRightCell(sRightCell);
         newTable.setType(this.type);
         newTable.startTable(false);
         newTable.addRow(new String[]{"<b>" + this.m_sMsgIfEmpty + "<b>"});
         return newTable.displayTable();
      }

      return "";
    }

    public String displayTable()
    {
       // Data-source path: the reload JavaScript is built from the current state, the source is
       // ordered and filtered, the start row is clamped to the real size, and one page is
       // rendered.
       if (_ds != null)
       {
          try {
	          String jsFunctionCode = getPartialReloadTableJS(dsSearchAble);
			  if (sortColumn != -1)
			  {
	              this.setSortColumn(sortColumn);
	              _ds.orderBy(sortColumn, this.sortOrder == 0);
	          }
	          if (doSearch() && searchColumn != -1 && searchString != null && searchString.length() != 0)
			  {
			     _ds.searchFor(searchColumnQueryNames[searchColumn],
			                   negateSearchFunction,
			                   searchFunction,
			                   searchString);
			  }
			  int dataSize = _ds.size();
			  setTotalRows(dataSize);
	          return displayPartialTable(dataSize, dsStartAtRow, "submit_reload_table_form_from_pager", jsFunctionCode);
         } catch (AustinException e) {
           // Only the exception's string form is kept in the RuntimeException; the original is not
           // attached as the cause.
           throw new RuntimeException(e + "");
        }

       }
      
       else if (tableRows.size() == 0 && m_sMsgIfEmpty  != null)
        {
           return displayEmpty();
       }
       if (!tableStarted){
          startTable();
       }
       // i counts rows from 1. With minDisplayRow 20 and maxDisplayRow 30, rows 1 to 20 are
       // skipped, and the row where i reaches 30 is rendered before the loop stops, so indices 20
       // to 29 appear.
       Iterator itr = tableRows.iterator();
       TableRow data;
       int i = 0;
       while (itr.hasNext())
       {
            data = (TableRow)itr.next();
            i++;
            if (pageSize != -1)
            {
                if (i <= minDisplayRow)
                {
                   continue;
               }
            }
            // A change in header number means the row belongs to another group, so that group's
            // header is written first.
            if (data.getHeaderNum() != displayingHeader)
            {
                displayingHeader = data.getHeaderNum();
                if (headerNum != -1)
                {
                    header = true;
                    displayHeader((TableRow)headerRows.get(displayingHeader));
                    header = false;
                }
            }
            if (pageSize != -1)
            {
                if (i >= maxDisplayRow)
                {
                    displayRow(data);
                    break;
                }
            }
            displayRow(data);
       }
       // The pager is built from the full row count and added to endRows, so it is rendered in the
       // loop just below, after any end rows added earlier.
       int size = tableRows.size();

       // Now we show the picker
       setPicker(size, pageSize, tableStartAtRow, sortOrder, sortColumn, "submit_reload_table_form");

       // Now we display the rows that have to be displayed at the end of the
       // table
       Iterator it = endRows.iterator();
       TableRow row;
       while (it.hasNext())
       {
          row = (TableRow)it.next();
          displayRow(row);
       }

        String jsFunctionCode = "";
       // The reload function is emitted only when something calls it: a sort link or the pager.
       if(sorted || pageSize != -1)
       {
          jsFunctionCode = jsFunctionCode +
          "function submit_reload_table_form(start_at_row, order, column)" +
          "\n{" +
          "\n    var f = document." + reloadTableFormName + ";" +
          "\n    f.table_sort_order.value = order;" +
          "\n    f.table_sort_column.value = column;" +
          "\n    f.table_start_at_row.value = start_at_row;"+
            "\n    f.submit();" +
          "\n}\n\n";
       }

       //Finish the table rounded markup below
       tableBuffer.append("</table></td></tr>");
       // Outer tables with a title need the look's closing row to finish the rounded frame.
       if (type == TABLE_OUTER && title != null && !title.equals("")){
         tableBuffer.append(ctx.getGUIContext().getLook().getTableClosingRow());
      }
      tableBuffer.append("</table>");
       //Print the sort and reload JS

       jsFunctionCode = "\n<script language=\"JavaScript\">\n\n" +
                        jsFunctionCode +
                        "</script>\n";
       tableBuffer.append(jsFunctionCode);

       return tableBuffer.toString();
    }



    private void dsDisplaySearch()
    {
      // A column is selectable only when it has a query name, and the labels come from the names
      // given to setSearchColumns.
      boolean[] searchCols = new boolean[searchColumnQueryNames.length];

      for (int i=0; i<searchColumnQueryNames.length; i++)
      {
        if (searchColumnQueryNames[i] != null)
        {
          searchCols[i] = true;
        }
      }
      displaySearch(searchCols, columnNames);
    }




   /**
    * Displays the search part of the table.
    */
   private void displaySearch()
   {
      // In-memory search labels its columns with the texts of header row 0.
      String[] columnNames = ( (TableRow) headerRows.get(0)).getColumns();
      displaySearch(searchCols, columnNames);
   }


   /**
    * Displays the search part of the table.
    * @param searchCols array indicating which columns can be searched.
    * @param columnNames Array containing the Header name of the columns.
    */
   private void displaySearch(boolean[] searchCols, String[] columnNames)
   {
      /****************************************************************
       * Creates an array of labels and an array of values
       * for the column select box.
       */
      List labelList = new ArrayList(searchCols.length);
      // The first option carries the value -1 and the "select column" message; the search
      // JavaScript shows an error when that option is submitted.
      List valueList = new ArrayList(searchCols.length);

      labelList.add(ctx.getMessage(ResourceList.
                                   GENERAL_INFO_SELECT_COLUMN));
      valueList.add("-1");
      for (int i = 0; i < searchCols.length; i++)
      {
         if (searchCols[i])
         {
            labelList.add(columnNames[i]);
            valueList.add("" + i);
         }
      }

      if (valueList.size() == 0) {
    	  return;
      }
      /****************************************************************
       * Now displays the search part.
       */
      SelectInputCtrl columnSelectCtrl;
      columnSelectCtrl = new SelectInputCtrl(ctx,
                                             "input_search_column",
                                             labelList,
                                             valueList,
                                             true,
                                             false,
                                             "table_search_form");
      // Preselects the column of the current search, so the form reflects the applied search after
      // a reload.
      if (searchColumn != -1)
      {
         columnSelectCtrl.setValue("" + searchColumn);
      }
      columnSelectCtrl.setSorted(false);
      columnSelectCtrl.addJSEventHandler(JSEventHandler.ONKEYUP,
                                         new JSEventHandler(
         "submitOnEnter(); return false"));


      CheckboxInputCtrl functionNegateCtrl;
      functionNegateCtrl = new CheckboxInputCtrl(ctx,
                                                 "input_negate_search_function",
                                                 "true",
                                                 negateSearchFunction);
      labelList = new ArrayList();
      valueList = new ArrayList();
      // Predicate labels are localised and then sorted with the locale's collator, ignoring case.
      // Each value is then looked up from its label, so values follow the sorted label order.
      labelList
            .add(SearchPredicateEnum.EXACT_MATCH_ENUM.toString(ctx));
      labelList.add(SearchPredicateEnum.CONTAINS_ENUM.toString(ctx));
      labelList.add(SearchPredicateEnum.BEGINS_WITH_ENUM.toString(ctx));
      labelList.add(SearchPredicateEnum.ENDS_WITH_ENUM.toString(ctx));
      labelList.add(SearchPredicateEnum.EMPTY_ENUM.toString(ctx));

      // Sort the various possibilities of incidence
      Collections.sort(labelList,
            new Comparator()
            {
               public int compare(Object o1, Object o2)
               {
                  String row1 = (String) o1;
                  String row2 = (String) o2;
                  return SortingHelper
                        .getCollator(
                              ctx.getLocaleContext().getLocale())
                        .compare(row1.toUpperCase(),
                              row2.toUpperCase());
               }
            });

      Iterator it = labelList.iterator();
      while (it.hasNext())
      {
          String labelname = (String)it.next();
          SearchPredicateEnum e = SearchPredicateEnum.getEnumFromStrValue(ctx, labelname);

          valueList.add("" + e.num);
      }

      SelectInputCtrl functionSelectCtrl;
      functionSelectCtrl = new SelectInputCtrl(ctx,
                                               "input_search_function",
                                               labelList,
                                               valueList,
                                               true,
                                               false,
                                               "table_search_form");
      // With no current predicate, the select falls back to the value "1".
      if (searchFunction != -1)
      {
         functionSelectCtrl.setValue("" + searchFunction);
      }
      else
      {
         functionSelectCtrl.setValue("1");
      }
      functionSelectCtrl.setSorted(false);

      functionSelectCtrl.addJSEventHandler(JSEventHandler.ONKEYUP,
                                           new JSEventHandler(
         "submitOnEnter(); return false"));

      TextInputCtrl searchTokenCtrl;
      searchTokenCtrl = new TextInputCtrl(ctx,
                                          "input_search_string",
                                          getSearchString());

      searchTokenCtrl.setProperty("cssClass", "table_search_form");

      searchTokenCtrl.addJSEventHandler(JSEventHandler.ONKEYUP,
                                        new JSEventHandler("submitOnEnter(); return false"));

      // The search icon calls submit_reload_table_form_with_search, which getPartialReloadTableJS
      // emits only for a searchable table.
      String submitString = "<img onclick='submit_reload_table_form_with_search(); return false' "
          + "alt='"
          + ctx.getMessage(ResourceList.TABLE_INFO_SEARCH)
          + "' "
          + "src='/images/table/search_console.gif' "
          + "border='0' "
          + "style='cursor:hand;'>";

    // View all resubmits from row 0 with the current sort, search column -1, an empty string and
    // doSearch 0. On the next request, setConfigurable then clears the saved search.
    String viewAll = "<img onclick='submit_reload_table_form_generic("
        + "0"
        + ", "
        + sortOrder
        + ", "
        + sortColumn
        + ", -1, false, "
        + searchFunction
        + ", \"\", 0); return false' "
        + "alt='"
        + ctx.getMessage(ResourceList.TABLE_INFO_VIEW_ALL_ROWS)
        + "' "
        + "src='/images/table/view_all.gif' "
        + "border='0' "
        + "style='cursor:hand;'>";

      // Two divs swap visibility according to hideSearch. Each toggle also writes
      // table_hide_search into the reload form, so the choice survives the next submit.
      tableBuffer.append(
              "<tr bgcolor='#ffffff'><td>\n"
            + "\n<div id=\"table_search_div_holder\" style=\"display:" + (hideSearch ? "block" : "none") + ";\">"
            + "\n"
            + "<table width='100%' border='0' cellSpacing='0' cellpadding='1' style='border:1px solid #848484; border-bottom:1px solid #000000'>\n\n"
            + "\n"
            + "<tr bgcolor='#d4d4d4'>"
            + "\n"
            + "<td><a onclick='showHideAnyDiv(\"table_search_div\", true, null); showHideAnyDiv(\"table_search_div_holder\", false, null); document."+reloadTableFormName+".table_hide_search.value = \"false\";'><img src='/images/table/table_search_show.gif' border='0' align='absmiddle' alt='"+ctx.getMessage(ResourceList.TABLE_INFO_SHOW_CONSOLE_SEARCH)+"' style='cursor:hand;'></a></td>"
            + "\n"
            + "");
            // A highlighted marker in the collapsed bar shows when a search is active.
            if (doSearch == 1) {
              tableBuffer.append("\n<td class='table_search_header' width='100%' align='left'>"+ctx.getMessage(ResourceList.TABLE_INFO_SEARCH_OPTIONS)+"<font style='color:#cc0000'> &gt;&gt;&nbsp;"+ctx.getMessage(ResourceList.TABLE_INFO_SEARCH_IS_ON)+"&nbsp;&lt;&lt; </font></td>");
            } else {
              tableBuffer.append("");
              tableBuffer.append("\n<td class='table_search_header' width='100%' align='left'>"+ctx.getMessage(ResourceList.TABLE_INFO_SEARCH_OPTIONS)+"</td>");
            }
            tableBuffer.append("\n"
            + "\n</tr>\n</table>\n</div>\n<div id=\"table_search_div\" style=\"display:" + (hideSearch ? "none" : "block") + ";\">"
            + "\n"
            + "<table width='100%' border='0' cellSpacing='0' cellpadding='1' style='border:1px solid #848484; border-bottom:1px solid #000000'>\n"
            + "\n"
            + "  <tr bgcolor='#d4d4d4'>"
            + "    <td><a onclick='showHideAnyDiv(\"table_search_div\", false, null); showHideAnyDiv(\"table_search_div_holder\", true, null); document."+reloadTableFormName+".table_hide_search.value = \"true\";'><img src='/images/table/table_search_hide.gif' border='0' align='absmiddle' alt='"+ctx.getMessage(ResourceList.TABLE_INFO_HIDE_CONSOLE_SEARCH)+"' style='cursor:hand;'></a></td>\n"
            + "    <td class='table_search_header'>"+ctx.getMessage(ResourceList.TABLE_INFO_SEARCH_COLUMN)+"</td>\n"
            + "    <td class='table_search_header'>"+ctx.getMessage(ResourceList.TABLE_INFO_SEARCH_FUNCTION)+"</td>\n"
            + "    <td class='table_search_header'>"+ctx.getMessage(ResourceList.TABLE_INFO_SEARCH_STRING)+"</td>\n"
            + "    <td class='table_search_cell' width='100%' colspan='2'>&nbsp;</td>\n"
            + "  </tr>\n"
            + "  <tr bgcolor='#a4a4a4'><td colspan='5'></td><td bgcolor='#d4d4d4'></td></tr>"
            + "  <tr bgcolor='#efefef'>"
            + "    <td class='table_search_cell'></td>\n"
            + "    <td class='table_search_cell'>"+columnSelectCtrl.toString()+"</td>\n"
            + "    <td class='table_search_cell' noWrap><b>"+ctx.getMessage(ResourceList.TABLE_INFO_NOT)+"</b>"+functionNegateCtrl.toString()+"&nbsp;&nbsp;"+functionSelectCtrl.toString()+"</td>\n"
            + "    <td class='table_search_cell'>"+searchTokenCtrl.toString()+"</td>\n"
            + "    <td class='table_search_cell'>"+submitString+"</td>\n"
            + "    <td class='table_search_cell' width='100%' style='border-left:1px solid #a4a4a4; padding-left:3px' bgcolor='#d4d4d4'>"+viewAll+"</td>\n"
            + "  </tr>\n"
            + "</table>\n"
            + "</div>"
            + "</td></tr>"
            );
   }

   public String getPartialReloadTableJS(boolean isSearchAble)
   {
      // submit_reload_table_form_generic copies every paging, sort and search value into the
      // reload form and submits it. The pager variant fixes the current search state, and
      // submit_reload_table_form, used by header sort links, also keeps the current data-source
      // start row. The search string is escaped for JavaScript.
      return
      "function submit_reload_table_form_generic(startAt, sortOrder, sortColumn, "
      + "searchColumn, negateSearchFunction, searchFunction, searchString, doSearch)\n"
      + "{\n"
      + "  var form = document."+reloadTableFormName+";\n"
      + "  form.ds_table_start_at_row.value = startAt;\n"
      + "  form.table_sort_order.value = sortOrder;\n"
      + "  form.table_sort_column.value = sortColumn;\n"
      + "  form.table_do_search.value = doSearch;\n"
      + "  form.table_search_column.value = searchColumn;\n"
      + "  form.table_negate_search_function.value = negateSearchFunction;\n"
      + "  form.table_search_function.value = searchFunction;\n"
      + "  form.table_search_string.value = searchString;\n"
      + "  form.submit();\n"
      + "}\n"

      + "function submit_reload_table_form_from_pager(startAt, order, column)\n"
      + "{\n"
      + "  submit_reload_table_form_generic("
      +                                   "startAt, "
      +                                   "order, "
      +                                   "column, "
      +                                   getSearchColumn() + ", "
      +                                   isNegateSearchFunction() + ", "
      +                                   getSearchFunction() + ", "
      + "\"" + StringUtils.escapeForJS(getSearchString()) + "\", "
      +                                   doSearch + " );\n"

      + "}\n"

      + "function submit_reload_table_form(startAt, order, column)\n"
      + "{\n"
      + "  submit_reload_table_form_from_pager(" + this.dsStartAtRow + ", order, column);\n"
      + "}\n"

      + (isSearchAble ?
       "function submit_reload_table_form_with_search()\n"
      + "{\n"
      + "  var form = document."+getTableBeanFormName()+";\n"
      + "  var selected_column = form.input_search_column.value;\n"
      + "  if (selected_column == -1)\n"
      + "  {\n"
      + "    showError('"+ctx.getMessage(ResourceList.GENERIC_ERROR_SELECT_COLUMN_FOR_SEARCH)+"');\n"
      + "    return false;\n"
      + "  }\n"
      + "  else\n"
      + "  {\n"
      + "    var negate_search_function = false;\n"
      + "    if (form.input_negate_search_function.checked)\n"
      + "    {\n"
      + "      negate_search_function = true;\n"
      + "    }\n"
      + "    submit_reload_table_form_generic(0, " + this.getSortOrder() + ", " + this.getSortColumn() + ", selected_column, negate_search_function"
      + ", form.input_search_function.value"
      + ", form.input_search_string.value"
      + ", \"1\");\n"
      + "  }\n"
      + "}\n"

      + "function submitOnEnter()\n"
      + "{\n"
      + "  if (event.keyCode == \"13\")\n"
      + "  {\n"
      + "    submit_reload_table_form_with_search();\n"
      + "  }\n"
      + "  return false;\n"
      + "}\n": "");
   }

   /**
    * The tableStartAtRow parameter hides the field of the same name. For a data source it is the
    * clamped dsStartAtRow, the first index fetched.
    */
   public String displayPartialTable(int realDataSize, int tableStartAtRow,
         String jsFunctionName, String jsFunctionCode) throws AustinException
   {
      // Ordering and search are applied to the source again before fetching. The fetch loop runs
      // only for a positive page size.
      if (_ds != null)
      {
         if (sortColumn != -1)
         {
            this.setSortColumn(sortColumn);

            _ds.orderBy(sortColumn,
                        this.sortOrder == 0);
         }
         if (searchColumn != -1 && searchString != null && searchString.length() != 0)
         {
           _ds.searchFor(searchColumnQueryNames[searchColumn],
                         negateSearchFunction,
                         searchFunction,
                         searchString);
         }
         // Partial table: display the rows of the current page, starting
         // at tableStartAtRow, until the end of the data or the page size
         // is reached.
         for (int i = 0; i < pageSize; i++)
         {
            // Stops at the end of the data. For example, a start of 20, a page size of 10 and 25
            // rows fetch indices 20 to 24.
            int dataIndex = tableStartAtRow + i;
            if (dataIndex >= realDataSize)
            {
               // We have reached the end of the set of rows, so
               // we're through and break out of the loop.
               break;
            }

            Object[] row = _ds.get(dataIndex);
            this.addRow(row, null);
         }
      }

      // Now we prepare the title.
      if (realDataSize == 0)
      {
         // The result summary is appended to the title before startTable draws it. For the example
         // above it receives "21", "25" and "25", formatted with the locale's group separators.
         title += ctx.getMessage(ResourceList.GENERAL_INFO_NO_DATA_FOUND);
      }
      else
      {
         NumberFormat nf = NumberFormat.getIntegerInstance(ctx
               .getLocaleContext().getLocale());
         Object[] data =
               {
                     // Format numbers include the groups separators for the current locale.
                     nf.format(new Integer(tableStartAtRow + 1)),
                     nf.format(new Integer(Math.min(tableStartAtRow + pageSize, realDataSize))),
                     nf.format(new Integer(realDataSize))
               };
         title += ctx.getMessage(ResourceList.GENERAL_INFO_RESULT_OF,data);
      }

      // display table
      if (!tableStarted){
        startTable();
      }

    if (tableRows.size() > 0)
    {
       Iterator itr = tableRows.iterator();
       TableRow data;
       int i = 0;
       while (itr.hasNext())
       {
            data = (TableRow)itr.next();
          i++;
          // The in-memory page window applies only without a data source, because fetched rows are
          // already exactly one page.
          if (_ds == null && this.pageSize != -1)
            {
               if (i < minDisplayRow)
               {
                  continue;
               }
            }
          if (data.getHeaderNum() != displayingHeader)
          {
               displayingHeader = data.getHeaderNum();
               if (headerNum != -1)
               {
                  header = true;
                  // Headers here go straight to displayRow, so they get no sort links or arrows
                  // from displayHeader.
                  displayRow((TableRow)headerRows.get(displayingHeader));
                  header = false;
               }
          }
          if (_ds == null && this.pageSize != -1)
            {
               if (i >= maxDisplayRow )
               {
                  displayRow(data);
                  break;
               }
          }
          displayRow(data);
       }

          // Now we show the picker
       setPicker(realDataSize, pageSize, tableStartAtRow, sortOrder,
             sortColumn, jsFunctionName);

       // Now we display the rows that have to be displayed at the end of the
       // table
       Iterator it = endRows.iterator();
       TableRow row;
       while (it.hasNext())
       {
          row = (TableRow)it.next();
          displayRow(row);
       }
    }
    else if (m_sMsgIfEmpty != null)
    {
       // With no rows, a single message row is written in place of the body, pager and end rows.
       TableRow data = new TableRow(ctx,
             new String[] {"<b>" + this.m_sMsgIfEmpty + "<b>"}, null, 0, "",
             "");
          displayRow(data);
    }
       // Closes the inner table and then the frame and outer tables that startTable opened.
       tableBuffer.append("</table>");

       // end table rounded
       tableBuffer.append("</td></tr></table></table>");


       //Print the sort and reload JS
       jsFunctionCode = "\n<script language=\"JavaScript\">\n\n" +
                        jsFunctionCode +
                        "</script>\n";
       tableBuffer.append(jsFunctionCode);

       return tableBuffer.toString();
   }

    public String checkEmpty(String s)
    {
       // Null, empty and whitespace-only cells become "&nbsp;" so the cell keeps its height.
       if (s == null || s.length() == 0 || s.trim().length() == 0)
          return "&nbsp;";
       return s;
    }

    /**
     * The form is always named reload_table_form, which matches the default reloadTableFormName
     * used by the JavaScript. It posts to the subMenu page and carries empty sort and start fields
     * that the JavaScript fills before submitting.
     */
    public static String displayForm(AustinContext ctx, int subMenu, String str)
    {
       StringBuffer sb = new StringBuffer(1000);
       sb.append("<table border=0 cellspacing=0 cellpadding=0><tr>\n");
      sb.append("<form method=post name=reload_table_form action='"+Tools.getURL(ctx, subMenu)+"'>\n");
      sb.append("  <input type=hidden name='reload' value='true'>\n");
      sb.append("  <input type=hidden name='table_sort_order'>\n");
      sb.append("  <input type=hidden name='table_sort_column'>\n");
      sb.append("  <input type=hidden name='table_start_at_row'>\n");
       sb.append(str);
      sb.append("</form>\n");

      sb.append("<td></td></tr></table>\n\n");
      return sb.toString();
    }

    public static String displayFormElements(HttpServletRequest request)
    {
       // Each current value is echoed with apostrophes escaped, because the attributes use single
       // quotes. Missing values default to order 0, column -1 and row 0.
       String sortOrder     = StringUtils.replaceString(StringUtils.checkString(request.getParameter("table_sort_order"),  "0"), "'", "&#39;");
       String sortColumn    = StringUtils.replaceString(StringUtils.checkString(request.getParameter("table_sort_column"), "-1"), "'", "&#39;");
       String tableStartAtRow   = StringUtils.replaceString(StringUtils.checkString(request.getParameter("table_start_at_row"),  "0"), "'", "&#39;");
       return  "  <input type=hidden name='reload' value='true'>\n"+
            "  <input type=hidden name='table_sort_order' value='"+sortOrder+"'>\n"+
            "  <input type=hidden name='table_sort_column' value='"+sortColumn+"'>\n"+
            "  <input type=hidden name='table_start_at_row' value='"+tableStartAtRow+"'>\n";
    }

   public static String displayForm(AustinContext ctx,
         HttpServletRequest request, int subMenu)
   {
      return displayForm(ctx, request, subMenu, false);
   }

   public static String displayForm(AustinContext ctx,
         HttpServletRequest request, int subMenu, boolean displayAll)
   {
      StringBuffer sb = new StringBuffer(1000);

      // With displayAll, every request parameter is replayed. Otherwise only the names stored in
      // formValList for this subMenu are replayed, each with its value in the current request.
      if (displayAll) {
         Enumeration e = request.getParameterNames();
         while (e.hasMoreElements()){
            String param = (String) e.nextElement();
            String[] paramValues = request.getParameterValues(param);
            addRequestParam(param, paramValues, sb);
         }
      } else {
         ArrayList paramList;
         synchronized(formValList){
            // The key must match the id the constructor stored, which is the subMenu number at
            // construction time.
            paramList = (ArrayList)formValList.get("" + subMenu);
         }
         if (null != paramList){
            for(int i =0; i < paramList.size(); i++) {
               String param = (String) paramList.get(i);
               String[] paramValues = request.getParameterValues(param);
               addRequestParam(param, paramValues, sb);
            }
         }
      }
      return TableBean.displayForm(ctx, subMenu, sb.toString());
   }

   public static String displayForm(AustinContext ctx, int subMenu, HashMap hm)
   {
      StringBuffer sb = new StringBuffer(1000);
      if (hm != null){
         Iterator it = hm.keySet().iterator();
         while (it.hasNext()) {
            String param = (String) it.next();
            // Each map value must be a String array; each element becomes one hidden field.
            String[] values = (String[]) hm.get(param);
            addRequestParam(param, values, sb);
         }
      }
      return TableBean.displayForm(ctx, subMenu, sb.toString());
   }

   private static void addRequestParam(String param, String[] paramValues, StringBuffer sb)
   {
      // The four fields that displayForm already writes are skipped so that they do not appear
      // twice.
      if (!"table_sort_order".equals(param) &&
            !"table_sort_column".equals(param) &&
            !"table_start_at_row".equals(param) &&
            !"reload".equals(param))
      {
         // A name with no values in the request produces no field.
         if (null == paramValues){
            return;
         }
         for(int j=0;j<paramValues.length; j++)
         {
           sb.append("  <input type=hidden name='");
           // Names go inside single quotes and values inside double quotes, so each escapes only
           // its own quote character.
           sb.append(StringUtils.replaceString(param,"'","&#39;"));
           sb.append("' value=\"");
           sb.append(StringUtils.replaceString(paramValues[j],"\"","&quot;"));
           sb.append("\">\n");
         }
      }
   }

    private void setPicker(int dataSize, int pageSize, int tableStartAtRow, int sortOrder, int sortColumn, String jsFunctionName)
    {
       // A pager is added only when paging is on and the rows exceed one page: 25 rows with a page
       // size of 10 get one, 10 rows do not.
       if (pageSize > 1 && dataSize > pageSize)
       {
          BasicResultPager pager = new BasicResultPager(ctx, 20, pageSize, jsFunctionName,
                   tableStartAtRow, dataSize, new String[]{"" + sortOrder, "" + sortColumn});
          tailer     = true;
          String[] row = new String[1];

          if (pickerSpan != -1)
             pagerSpan = pickerSpan;
          else
         pagerSpan = nbColumns;

          int[] args = new int[]{pagerSpan};
          row[0] = pager.render();


          // The pager is stored as an end row with a single cell spanning pagerSpan columns, so it
          // appears below the body and shows even when columns are hidden.
          addRow(row, args, true);
          tailer = false;
       }
    }

    /**
     * These setters overwrite the colours from initColor, so call them after setType, which resets
     * the colours.
     */
    public void setEvenFontColor(String s){
       evenFontColor = s;
    }
    public void setOddFontColor(String s){
       oddFontColor = s;
    }
    public void setEvenBgColor(String s){
       evenColor = s;
    }
    public void setOddBgColor(String s){
       oddColor = s;
    }
    public void setEvenHeaderColor(String s){
       headerEvenColor = s;
    }
    public void setOddHeaderColor(String s){
       headerOddColor = s;
    }
    public void setHeaderFontColor(String s){
       headerFontColor = s;
    }

    public void setOuterTableInfo(String outerTableInfo)
    {
       this.outerTableInfo = outerTableInfo;
    }

    public int getNumberOfRows()
    {
       // Counts body rows only; header and end rows are not included.
       if(null == tableRows)
          return 0;

       return tableRows.size();
    }

  /**
   * @param sortOrder the sortOrder
   */
  public void setSortOrder(int sortOrder)
  {
    this.sortOrder = sortOrder;
  }

   /**
    * @return the pageSize
    */
   public int getPageSize()
   {
      return pageSize;
   }

   /**
    * @return the searchAble
    */
   public boolean isSearchAble()
   {
      return searchAble;
   }

   /**
    * @return the dsSearchAble
    */
   public boolean isDsSearchAble()
   {
      return dsSearchAble;
   }

   /**
    * @return the subMenu
    */
   public int getSubMenu()
   {
      return subMenu;
   }

   /**
    * @return the ctx
    */
   public AustinContext getContext()
   {
      return ctx;
   }
   /**
    * Returns reload Table Form Name.
    * @return String  the reloadtable formname
    */
   public String getReloadTableFormName()
   {
      return reloadTableFormName;
   }
   /**
    * Sets Reload Table Form Name.
    * @param reloadTableFormName  the reloadtable formname
    */
   public void setReloadTableFormName(String reloadTableFormName)
   {
      this.reloadTableFormName = reloadTableFormName;
   }
   /**
    * Returns Table Bean Form Name.
    * @return String  the Table form name
    */
   public String getTableBeanFormName()
   {
      return tableBeanFormName;
   }

   /**
    * Sets Table Bean Form Name.
    * @param tableBeanFormName  the table formname
    */
   public void setTableBeanFormName(String tableBeanFormName)
   {
      this.tableBeanFormName = tableBeanFormName;
   }

   /**
    * @return the tableStartAtRow
    */
   public int getTableStartAtRow()
   {
      return tableStartAtRow;
   }

   public boolean isColumnHidden(int iColumn)
   {
      return (hideCols != null && hideCols.contains("" + iColumn));
   }

   public void setTotalRows(int totalRows)
   {
      // Moves a data-source start row that lies past the data back to the last page, and expects a
      // positive page size. For example, with a page size of 10 and a start of 40, 8 rows give 0,
      // 25 rows give 20, and 30 rows give 20.
      if (dsStartAtRow >= totalRows && totalRows > 0)
      {
         if (totalRows <= pageSize)
         {
            dsStartAtRow = 0;
         }
         else if (totalRows % pageSize != 0)
         {
            dsStartAtRow = (totalRows / pageSize) * pageSize;
         }
         else
         {
            dsStartAtRow = ((totalRows / pageSize) - 1) * pageSize;
         }
      }
   }

   // Rethrows any throwable as is, without wrapping it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
   {
      // Because of type erasure, the cast to T is never checked, so checked exceptions leave
      // without being wrapped. The return type lets callers write "throw rethrow(t)", although the
      // method never returns.
      throw (T) thrown;
   }
}
