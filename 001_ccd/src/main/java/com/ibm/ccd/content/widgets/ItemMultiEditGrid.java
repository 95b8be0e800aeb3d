package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.enums.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.globalization.CurrencyHelper;
import com.ibm.ccd.common.globalization.G11NHelper;
import com.ibm.ccd.common.globalization.SortingHelper;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.ArraySet;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.Debug;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webobjects.controls.DateInputCtrl;
import com.ibm.ccd.content.common.LookupTable;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.element.common.EntryValidationErrors;
import com.ibm.ccd.element.common.Spec;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.IWorkEntry;
import com.ibm.ccd.element.validators.PossibleValueValidator;
import com.ibm.ccd.element.view.NodeView;
import com.ibm.ccd.rendering.common.WidgetsManager;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.ICellWidget;
import com.ibm.ccd.rendering.interfaces.IColWidget;
import com.ibm.ccd.rendering.interfaces.IRowWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.ButtonWidget;
import com.ibm.ccd.rendering.widgets.CheckBoxWidget;
import com.ibm.ccd.rendering.widgets.MultiPagerWidget;
import com.ibm.ccd.serialized.common.EntryNode;
import com.ibm.ccd.serialized.common.UnsetObject;
import com.ibm.ccd.workflow.common.steps.AbstractStep;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.icu.text.SimpleDateFormat;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * a widget that displays item multi edit functionality
 */
public class ItemMultiEditGrid extends AbstractWidget
{
    // STATIC ATTRIBUTES ///////////////////////////////////////////////////////////////

    private static Logger logger = Logger.getLogger(ItemMultiEditGrid.class.getName());

    // PROPERTY NAMES ///////////////////////////////////////////////////////////////

    public static final IWidget.IPropertyName PROPERTY_GRID_WIDTH  = new IWidget.PropertyName("gridWidth");
    /**
     * Grid height, combined by getGridHeight into the height expression used for the row header
     * pane and the drawn grid.
     */
    public static final IWidget.IPropertyName PROPERTY_GRID_HEIGHT = new IWidget.PropertyName("gridHeight");

    /**
     * Row header width comes from computeRowHeaderWidth; column header height is fixed at 74 in
     * _init.
     */
    public static final IWidget.IPropertyName PROPERTY_ROW_HEADER_WIDTH  = new IWidget.PropertyName("rowHeaderWidth");
    public static final IWidget.IPropertyName PROPERTY_COL_HEADER_HEIGHT = new IWidget.PropertyName("colHeaderHeight");

    /**
     * Row background colors: renderBottomLeft and renderBottomRight use the odd color for rows
     * with an odd index and the even color otherwise, so row 0 gets the even color.
     */
    public static final IWidget.IPropertyName PROPERTY_COLORODD      = new IWidget.PropertyName("colorOdd");
    public static final IWidget.IPropertyName PROPERTY_COLOREVEN     = new IWidget.PropertyName("colorEven");
    /**
     * Read-only cells take these colors in place of the row colors, again picked by whether the
     * row index is odd.
     */
    public static final IWidget.IPropertyName PROPERTY_COLORODDREADONLY  = new IWidget.PropertyName("colorOddReadonly");
    public static final IWidget.IPropertyName PROPERTY_COLOREVENREADONLY = new IWidget.PropertyName("colorEvenReadonly");
    /**
     * Highlight colors: the search color marks a cell highlighted with type 0, the error color
     * marks cells with validation errors or a highlight of type 1.
     */
    public static final IWidget.IPropertyName PROPERTY_COLOR_HIGHLIGHT_SEARCH = new IWidget.PropertyName("colorHighlightSearch");
    public static final IWidget.IPropertyName PROPERTY_COLOR_HIGHLIGHT_ERROR = new IWidget.PropertyName("colorHighlightError");

    /**
     * Scroll offsets of the main cell area, written into hidden inputs by _render so a form submit
     * posts them back; resetScrollPosition sets them again.
     */
    public static final IWidget.IPropertyName PROPERTY_SCROLLTOP  = new IWidget.PropertyName("gridScrollTop");
    public static final IWidget.IPropertyName PROPERTY_SCROLLLEFT = new IWidget.PropertyName("gridScrollLeft");

    // internal
    public static final IWidget.IPropertyName PROPERTY_WORKLIST_HOLDER = new IWidget.PropertyName("workListHolder");
    /**
     * These internal properties are pulled from the widget held in PROPERTY_WORKLIST_HOLDER by the
     * pullPropertyFromWidget calls at the end of _init.
     */
    public static final IWidget.IPropertyName PROPERTY_WINDOW_HOLDERS  = new IWidget.PropertyName("windowHolders");
    public static final IWidget.IPropertyName PROPERTY_MULTI_VIEW      = new IWidget.PropertyName("multiView");
    public static final IWidget.IPropertyName PROPERTY_ACTIVE_PANE     = new IWidget.PropertyName("activePane");
    public static final IWidget.IPropertyName PROPERTY_CONTAINER       = new IWidget.PropertyName("container");
    public static final IWidget.IPropertyName PROPERTY_WINDOW          = new IWidget.PropertyName("window");
    
    // WIDGET  NAMES ///////////////////////////////////////////////////////////////

    public final static IWidget.IWidgetName WIDGET_TABS            = new IWidget.WidgetName("wTabs", "TBS","content/MultiEntryNodeTabsWidget");
    /**
     * Column headers come in pairs built per column number: a top header for the label and a
     * bottom header that carries the editable flag and the editor function.
     */
    public final static IWidget.IWidgetName WIDGET_COLHEADER       = new IWidget.WidgetName("colHeaderTop", "CHD","content/GridColHeaderTop");
    public final static IWidget.IWidgetName WIDGET_COLHEADER_BOTTOM= new IWidget.WidgetName("colHeaderBottom", "CHB","content/GridColHeaderBottom");
    /**
     * One row header is built per row number by updateGridRows; its checkbox path feeds the
     * SelectAll widget.
     */
    public final static IWidget.IWidgetName WIDGET_ROWHEADER       = new IWidget.WidgetName("rowHeader", "RHD","content/GridRowHeader");
    public final static IWidget.IWidgetName WIDGET_WSELECTALL      = new IWidget.WidgetName("wSelectAll", "SAL","content/SelectAll");
    /**
     * Columns pager that shows twelve attribute columns per page; its window start and end choose
     * which attribute indices become grid columns.
     */
    public final static IWidget.IWidgetName WIDGET_WCOLSPAGER      = new IWidget.WidgetName("wColsPager", "CPG","rendering/MultiPagerWidget");

    // OBJECT TREE STRUCTURE TOKENS //////////////////////////////////////////////////////

    public final static String GRID = "grid";
    /**
     * Prefix of cell property names, which take the form cell/<property>/<col>/<row>, for example
     * cell/value/3/5 for column 3 of row 5.
     */
    public final static String CELL = "cell";

    // Default colours for grid rendering
    public static final String COLOR_ODD = "#eeeeee";
    /**
     * Default colors copied into the color properties by _init.
     */
    public static final String COLOR_EVEN = "#c1ccde";
    public static final String COLOR_ODD_NONEDITABLE = "#ded0d0";
    public static final String COLOR_EVEN_NONEDITABLE = "#ccbbb1";
    public static final String COLOR_HIGHLIGHT_ERROR = "#EBAAAA";
    public static final String COLOR_HIGHLIGHT_SEARCH = "#EBEAAA";
    /**
     * Read once at class load from the max_lookup_dropdown setting, with 50 used when the setting
     * is absent; a non-numeric setting makes Integer.parseInt throw while the class initializes.
     */
    public static int MAX_ENTRIES = Integer.parseInt(StringUtils.checkString(Configuration.getValue("max_lookup_dropdown"), "50"));

    // SUB WIDGETS

    protected WorkListHolder m_wWorkListHolder;
    
    /**
     * Maps a set key to the set of HTML-escaped option strings; getPossibleValuesSetId fills it
     * while cells are rendered and renderFloatingDropDowns writes one hidden select per key.
     */
    protected HashMap m_hmPossibleValuesSets;   // triggers floating dropdowns
    /**
     * Set keys listed here have their options sorted by renderFloatingDropDowns before the select
     * is written.
     */
    protected HashSet m_hsValuesSetsToSort;     // on top of triggering dropdown, say to sort
    /**
     * Row number string to GridRowHeader; updateGridRows grows and shrinks it to match the number
     * of work entry holders.
     */
    protected HashMap m_hmGridRows;
    /**
     * Column number string to the top and bottom header widgets of that column; clearCols frees
     * and empties both before columns are rebuilt.
     */
    protected HashMap m_hmGridColTops;
    protected HashMap m_hmGridColBottoms;
    /**
     * Column number string to the single-occurrence attribute path shown in that column, filled by
     * addGridCol and used to reach each cell's entry node.
     */
    protected HashMap m_hmColIds;
    /**
     * Row number string to the row's WorkEntryHolder and to its entry; both are cleared and
     * refilled together by updateGridRows, so a row number resolves to the same holder in each
     * map.
     */
    protected HashMap m_hmWorkEntryHolders;
    protected HashMap m_hmEntries;
    /**
     * Linked catalog names per cell, rebuilt on each renderBottomRight call in the same order as
     * the other per-cell lists.
     */
    protected ArrayList alCellsLinkedCtgs;

    /**
     * Catalog view whose attribute paths become the columns; set from PROPERTY_MULTI_VIEW and left
     * null until then, in which case column updates return early.
     */
    protected ICtgView m_ctgView = null;
    /**
     * Most property and change handlers act only when this holds 2.
     */
    protected int m_iActivePane  = 0;

    /**
     * Starts at -1; getAttribPaths turns it into 0 the first time it runs against a view that uses
     * tabs.
     */
    protected int m_iActiveViewTab  = -1;
    
    protected SelectAll wSelectAll;
    protected MultiPagerWidget wColsPager;

    protected MultiEntryNodeTabsWidget wTabs;
    
    /**
     * A fresh item from the container, filled with the categories of all listed entries, used as
     * the template for column nodes and header read-only checks; null makes getEntryForHeader
     * build it again.
     */
    protected IEntry m_entryForHeader;

    /**
     * Date patterns resolved once in _init and written by getExtraHTML as the inputformat and
     * outputformat attributes of date cells.
     */
    protected String m_patternDateTimeOutputFormat;
    protected String m_patternDateOutputFormat;
    protected String m_patternDateTimeInputFormat;
    protected String m_patternDateInputFormat;
    /**
     * Set by renderBottomRight when a highlighted cell is met; _render then writes a delayed
     * bringInFocus call for this cell id.
     */
    protected String m_sFocusCellId = null;

    /**
     * Locale-aware formatters for the full date value handed to the calendar picker of a date
     * cell.
     */
    protected SimpleDateFormat m_fullDateOnlyFormater;
    protected SimpleDateFormat m_fullDateTimeFormater;

    // Hashtables to cache enumarations of number / string type enumerations
    protected Hashtable m_htCachedStringEnumValues = new Hashtable();
    /**
     * Keyed by the Integer id of a number enumeration node; once its escaped values are stored,
     * getPossibleValuesSetId reuses them instead of asking the validator again.
     */
    protected Hashtable m_htCachedNumberEnumValues = new Hashtable();

    // should we be trimming attribute values
    public static final boolean TRIM_ENTRY_ATTRIBUTE_VALUES = StringUtils.checkString(Configuration.getValue("trim_entry_attribute_values"), "true").equals("true");

    /**
     * Written twice at the end of each JavaScript array by writeJSArray.
     */
    private final static String m_dummyEntry = "-1";
    
    /**
     * Cached answer of isSrcContainerCatalog; null until that method first computes it.
     */
    private Boolean isSrcContainerCatalog = null;
    
    /**
     * Picks the row header width from two user settings: whether display attributes are shown in
     * multi edit, and the base font size. For example, a font size of 9 gives 230 without display
     * attributes and 267 with them; any size outside 7 to 10 gives 260 or 288.
     */
    private int computeRowHeaderWidth() {
        int iHeaderWidth = 0;
        // A missing setting counts as NO; any other value selects the wider set of widths.
        String showDisplayAttr = StringUtils.checkString(m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.SHOW_DISPLAY_ATTRIBUTE_MULTI_EDIT_ENUM.db, "DEFAULT_INSTANCE"), "NO");
        boolean bNoDisplayAttrInHeader = showDisplayAttr.equals("NO");
        // A missing or unparsable font size counts as 8.
        int fontSize = StringUtils.checkInt(m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.BASE_FONT_SIZE_ENUM.db, "DEFAULT_INSTANCE"), 8);
        if (bNoDisplayAttrInHeader) {
          if (fontSize == 8)
                iHeaderWidth = 220;
            else if (fontSize == 7)
                iHeaderWidth = 210;
            else if (fontSize == 9)
                iHeaderWidth = 230;
            else if (fontSize == 10)
                iHeaderWidth = 240;
            else
                iHeaderWidth = 260;
        } else {
          if (fontSize == 8)
                iHeaderWidth = 250;
            else if (fontSize == 7)
                iHeaderWidth = 235;
            else if (fontSize == 9)
                iHeaderWidth = 267;
            else if (fontSize == 10)
                iHeaderWidth = 288;
            else
                iHeaderWidth = 288;
        }
        
        return iHeaderWidth;
    }
    
    /**
     * Width that the grid gives up to the row header: the header width plus 12. With font size 8
     * and no display attributes this is 220 + 12 = 232.
     */
    private int computeSubtractionFromGridWidth() {
    	int iHeaderWidth = computeRowHeaderWidth();
    	iHeaderWidth += 12;
        return iHeaderWidth;
    }

    
    
    /**
     * The sub widgets and the maps are created before any property is set, because the branches of
     * _setProperty use wTabs, wSelectAll and the maps.
     */
    protected void _init() throws Exception
    {

        // Set up Timestamp data formaters.
        this.m_patternDateTimeOutputFormat = DateInputCtrl.get_dateTimeOutputFormat(m_ctx, 1);
        this.m_patternDateOutputFormat = DateInputCtrl.get_dateTimeOutputFormat(m_ctx, 2);
        this.m_patternDateTimeInputFormat = DateInputCtrl.get_dateTimeInputFormat(m_ctx, 1);
        this.m_patternDateInputFormat = DateInputCtrl.get_dateTimeInputFormat(m_ctx, 2);

        // To display calendar picker
        this.m_fullDateOnlyFormater = new SimpleDateFormat(DateInputCtrl.getFullDateFormat(2), this.m_ctx.getLocaleContext().getLocale());
        this.m_fullDateTimeFormater = new SimpleDateFormat(DateInputCtrl.getFullDateFormat(1), this.m_ctx.getLocaleContext().getLocale());

        wSelectAll = (SelectAll)buildWidget(WIDGET_WSELECTALL);
        wTabs = (MultiEntryNodeTabsWidget)buildWidget(WIDGET_TABS);
        // Selecting a tab or moving the pager window is reported back to this widget, which
        // _onchange turns into handleTabChange or updateGridCols.
        wTabs.addAsyncListenerForProperty(this, MultiEntryNodeTabsWidget.PROPERTY_SELECTED_TAB_INDEX);
        wColsPager    = (MultiPagerWidget)buildWidget(WIDGET_WCOLSPAGER);
        // The pager shows first and last links but no text boxes, and is stepped with the F11 and
        // F12 access keys.
        wColsPager.setProperty(MultiPagerWidget.PROPERTY_SHOW_TEXT_BOXES, false);
        wColsPager.setProperty(MultiPagerWidget.PROPERTY_SHOW_FIRST_AND_LAST, true);
        wColsPager.setProperty(MultiPagerWidget.PROPERTY_ACCESSKEY_NEXT, "F12");
        wColsPager.setProperty(MultiPagerWidget.PROPERTY_ACCESSKEY_PREVIOUS, "F11");
        wColsPager.addAsyncListenerForProperty(this, MultiPagerWidget.PROPERTY_WINDOW);

        m_hmPossibleValuesSets  = new HashMap();
        m_hsValuesSetsToSort = new HashSet();
        m_hmWorkEntryHolders = new HashMap();
        m_hmEntries = new HashMap();

        // maps from array grid/grid/colids/x, successively by col, rather than array grid/grid/0/r, where r is row number
        m_hmColIds  = new HashMap();

        // maps from array grid/grid/rows/r
        m_hmGridRows = new HashMap();
        
        // maps from array grid/grid/colheadertop/n and array grid/grid/colheaderbottom/n, where n is col number
        m_hmGridColTops     = new HashMap();
        m_hmGridColBottoms  = new HashMap();

        // widget properties
        setProperty(PROPERTY_ROW_HEADER_WIDTH, computeRowHeaderWidth());
        setProperty(PROPERTY_COL_HEADER_HEIGHT, 74);
        setProperty(PROPERTY_COLORODD, COLOR_ODD);
        setProperty(PROPERTY_COLOREVEN, COLOR_EVEN);
        setProperty(PROPERTY_COLORODDREADONLY, COLOR_ODD_NONEDITABLE);
        setProperty(PROPERTY_COLOREVENREADONLY, COLOR_EVEN_NONEDITABLE);
        setProperty(PROPERTY_COLOR_HIGHLIGHT_SEARCH, COLOR_HIGHLIGHT_SEARCH);
        setProperty(PROPERTY_COLOR_HIGHLIGHT_ERROR, COLOR_HIGHLIGHT_ERROR);
        setProperty(PROPERTY_WORKLIST_HOLDER, null);
        setProperty(PROPERTY_MULTI_VIEW, null);
        setProperty(PROPERTY_ACTIVE_PANE, m_iActivePane);
        setProperty(PROPERTY_WINDOW_HOLDERS, null);
        // The grid width is a string the browser evaluates: the page body width minus the row
        // header share computed above.
        setProperty(PROPERTY_GRID_WIDTH, "expression(document.body.clientWidth-"+computeSubtractionFromGridWidth()+")");
        // Default height, extended by getGridHeight into an expression and reduced by 21 when tabs
        // show.
        setProperty(PROPERTY_GRID_HEIGHT, "300");
        resetScrollPosition();

        // Each internal property is linked to the matching property of the widget stored under
        // PROPERTY_WORKLIST_HOLDER, so changes there are mirrored into this widget.
        pullPropertyFromWidget(PROPERTY_CONTAINER,     PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_CONTAINER);
        pullPropertyFromWidget(PROPERTY_WINDOW_HOLDERS, PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_WINDOW_HOLDERS);
        pullPropertyFromWidget(PROPERTY_MULTI_VIEW,     PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_MULTI_VIEW);
        pullPropertyFromWidget(PROPERTY_ACTIVE_PANE,    PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_ACTIVE_PANE);
        pullPropertyFromWidget(PROPERTY_WINDOW,         PROPERTY_WORKLIST_HOLDER, WorkListHolder.PROPERTY_WINDOW);
    }

    
    /**
     * Dispatches by property name; the view, pane and holder branches rebuild only while the
     * active pane is 2, and cell value names are routed to setValueForCell.
     */
    protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag flag) throws Exception
    {
		if (pn.equals(PROPERTY_WORKLIST_HOLDER)) {
			// The new holder is handed on to the tabs and to SelectAll, which need the same work
			// list.
			m_wWorkListHolder = (WorkListHolder)oValue;
			
			wTabs.setProperty(MultiEntryNodeTabsWidget.PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder);
			wSelectAll.setProperty(SelectAll.PROPERTY_WORKLIST_HOLDER, oValue);
			
		}
		else if (pn.equals(PROPERTY_WINDOW_HOLDERS)) {
			// A new set of window holders means different rows are listed, so the row headers and
			// row maps are rebuilt.
			if (m_iActivePane==2) {
				updateGridRows();
				invalidate();
			}
		}
		else if (pn.equals(PROPERTY_MULTI_VIEW)) {
			// A new view invalidates the header entry and the pager, since the view's attribute
			// list sets both the column count and the column nodes; the pager is reset before
			// updateGridCols because column building reads its window.
			m_ctgView = (ICtgView)oValue;
			if (m_iActivePane==2) {
				m_entryForHeader = null;
				resetColsPager();
	            updateGridCols();
				invalidate();
			}
		}
		else if (pn.equals(PROPERTY_ACTIVE_PANE)) {
			// Switching to pane 2 rebuilds everything, pager first, since the grid may have been
			// left stale while another pane was active.
			m_iActivePane = extractInt(oValue);
			if (m_iActivePane==2) {
				resetColsPager();
				updateGridCols();
				updateGridRows();
				invalidate();
			}
		}
        else if (pn.equals(PROPERTY_CONTAINER)) {
            // A new container needs a new header entry built from its catalog.
            if (m_iActivePane==2) {
                buildEntryForHeader();
            }
        }
		else if (pn.equals(PROPERTY_WINDOW)) {
			// A new window of work entries is rebuilt at once, without the pane check the other
			// branches make.
			updateGridRows();
			invalidate();
		}
		else if (isCellPropertyValue(pn)) {
			int iCol, jRow;
			String sName = pn.getName();
			boolean isFullDate = sName.endsWith("WPC_RESERVED_FULLDATE_SUFFIX");
			if (isFullDate) {
				String cellName = sName.substring(0, sName.lastIndexOf("WPC_RESERVED_FULLDATE_SUFFIX"));
				IWidget.PropertyName pn2 = new IWidget.PropertyName(cellName);
				iCol  = getColForCellProperty(pn2);
				jRow  = getRowForCellProperty(pn2);
			} else {
				iCol  = getColForCellProperty(pn);
				jRow  = getRowForCellProperty(pn);
			}
			
			Object cellType = getCellProperty(iCol,jRow,ICellWidget.PROPERTY_TYPE);
			// A plain value posted for a date cell is ignored; only the full-date variant writes
			// the value.
			if (cellType instanceof String && cellType.equals("date") && !isFullDate) {
				// do NOT call set value for date pickers in grid, call it only when editing in full edit mode 
			} else {
				// editing for entry of operation is allowed
	            if (extractBoolean(getCellProperty(iCol,jRow,ICellWidget.PROPERTY_ENABLED))) {
	            	String s = StringUtils.checkString((String)oValue, "", !TRIM_ENTRY_ATTRIBUTE_VALUES);
					setValueForCell(iCol,jRow,s);
	            }
			}
		}
	}
	
	/**
	 * Reacts only while pane 2 is active. The modified path is matched in order against a work
	 * entry holder, the pager window, and the tab index.
	 */
	protected void _onchange(String sModifiedPath) throws Exception
	{
		if (m_iActivePane==2) {
            if (m_rend.getWidgetsManager().getWidgetOwningPath(sModifiedPath) instanceof WorkEntryHolder) {
                IWidget sourceWidget = m_rend.getWidgetsManager().getWidgetOwningPath(sModifiedPath);
                if (sourceWidget instanceof WorkEntryHolder) {
                    // A change to the highlighted property moves the grid to the highlighted node;
                    // any other holder change rebuilds the rows.
                    if (sourceWidget.computeRelativePath(sModifiedPath).equals(WorkEntryHolder.PROPERTY_HIGHLIGHTED)) {
                        handleEntryNodeHighlight(((WorkEntryHolder)sourceWidget).getHighlightedTabIndex(), ((WorkEntryHolder)sourceWidget).getHighlihtedEntryNodePath());  
                    } else  {
                        updateGridRows();
                        invalidate();
                    }
                }
            } else if (wColsPager.computeRelativePath(sModifiedPath).equals(MultiPagerWidget.PROPERTY_WINDOW)) {
				updateGridCols();
				invalidate();
			} else {
				IWidget.IPropertyName pn_selected_tab = this.wTabs.computeRelativePath(sModifiedPath);
				if (pn_selected_tab.equals(MultiEntryNodeTabsWidget.PROPERTY_SELECTED_TAB_INDEX)) {
					handleTabChange(this.wTabs.getPropertyAsInt(MultiEntryNodeTabsWidget.PROPERTY_SELECTED_TAB_INDEX));
				}
			}
		}
	}
    
    /**
     * The tab's attribute list differs, so the pager is reset to page 0 and both columns and rows
     * are rebuilt.
     */
    private void handleTabChange(int newTabIndex) {
        m_iActiveViewTab = newTabIndex;
        resetColsPager();
        updateGridCols();
        updateGridRows();
        invalidate();
    }
    
    /**
     * Selects the highlighted node's tab and then moves the pager to the twelve-column page that
     * holds its column. The tab must change first, because getColIndexWithPath searches the active
     * tab's attributes. For example, column index 27 gives page 2 and a window of 24 to 36, cut to
     * the list size if that is smaller.
     */
    private void handleEntryNodeHighlight(int tabIndex, String entryNodePath) {
    
        if (entryNodePath != null) {
            int colIndex;
            if (tabIndex >= 0) {
                // The tab index is set with the CANCEL flag and handleTabChange is called
                // directly, so the tab change is applied here at once.
                wTabs.setProperty(MultiEntryNodeTabsWidget.PROPERTY_SELECTED_TAB_INDEX, tabIndex, IWidget.CANCEL);
                wTabs.invalidate();
                handleTabChange(tabIndex);
            }
            // The leading slash is dropped to match the attribute paths, which renderBottomRight
            // compares against the highlighted path with a slash put in front.
            colIndex = getColIndexWithPath(entryNodePath.substring(1));
            if (colIndex >= 0) {
                int windowStart, windowEnd, page;
                // move the columns pager to the page of 12 columns containing the highlighted column
                page = (colIndex / 12);
                windowStart = 12 * page;
                windowEnd = Math.min(wColsPager.getPropertyAsInt(MultiPagerWidget.PROPERTY_LISTSIZE),12 * (page + 1));
                wColsPager.setWindow(windowStart, windowEnd);
            }
            invalidate();
        }
    }
    
    /**
     * Linear search over the active tab's single-occurrence attribute paths; returns the position
     * across all pages, or -1 when the path is not in this tab.
     */
    private int getColIndexWithPath(String nodePath) {
        ArrayList paths = getAttribPaths();
        String path;
        for (int i = 0; i < paths.size(); i++) {
            path = (String)paths.get(i);
            if (path.equals(nodePath)) {
                return i;
            }
        }
        return -1;
        
    }
    // RENDER METHODS ///////////////////////////////////////////////////////////////

    protected void _render(Writer out) throws Exception
    {
    	// The table is written hidden; the delayed script below makes it visible only after the
    	// scroll offsets are applied.
    	out.write("\n<!-- start of ItemMultiEditGrid -->\n");

        out.write("<table border=1 id=multieditgrid style=\"border-collapse=collapse; background-color=ccccc; visibility=hidden\" cellpadding=0 cellspacing=0>\n");

        out.write("<tr><td/>\n");
        out.write("<td>");
        // The tabs sit in the first row above the grid, with an empty cell over the row headers.
        wTabs.render(out, this);
        out.write("</td>\n");
        out.write("</tr>\n");

        out.write("<tr>\n");
        renderTopLeft(out);
    	renderTopRight(out);
        out.write("</tr>\n");

        out.write("<tr>\n");
    	renderBottomLeft(out);
    	renderBottomRight(out);
        renderFloatingDropDowns(out);
        out.write("</tr>\n");

    	out.write("</table>\n");
        
        // register the keyboard shortcuts to switch back to single edit mode and to select a row
        out.write("<span refresh='true'><script>\n");
        // Shortcut 1 switches back to single edit and K selects a row, both through client-side
        // functions.
        out.write("registerShortcut(\"1\", null, \"getFunctionByName('switchToSingleEdit')(getEvent())\");");
        out.write("registerShortcut(\"K\", null, \"getFunctionByName('selectRow')(getEvent())\");");
        out.write("</script></span>\n");
        
        // register hidden property to hold scroll position
		out.write("<input type=hidden ");
		// The inputs are named by the absolute property path, so submitting the form posts the
		// scroll offsets back into PROPERTY_SCROLLTOP and PROPERTY_SCROLLLEFT.
		out.write(" name='"+computeAbsolutePath(PROPERTY_SCROLLTOP)+"'");
		out.write(" value='"+getPropertyAsInt(PROPERTY_SCROLLTOP)+"'>\n");
		out.write("<input type=hidden ");
		out.write(" name='"+computeAbsolutePath(PROPERTY_SCROLLLEFT)+"'");
		out.write(" value='"+getPropertyAsInt(PROPERTY_SCROLLLEFT)+"'>\n");
		out.write("<script>");
		// position scroll to proper value in linear fashion, as scrollLeft/Top are async
		// wait until position is set before displaying
		out.write("delayedEval('"+StringUtils.escapeForJS("getElement('maincelldiv').scrollLeft = "+getPropertyAsInt(PROPERTY_SCROLLLEFT)+"; "+
				                            "getElement('maincelldiv').scrollTop = "+getPropertyAsInt(PROPERTY_SCROLLTOP)+"; "+ 
				                            "getElement('multieditgrid').runtimeStyle.visibility = "+ "'visible';")+"');");
		// move focus in an asynchronous way so the new elements are there
		if (null!=m_sFocusCellId){
			// The focus call is delayed so that it runs after drawGridFloat has created the cell
			// elements.
			Debug.print("ItemMultiEditGrid ---> m_sFocusCellId", m_sFocusCellId);
			out.write("delayedEval(\"bringInFocus('"+m_sFocusCellId+"')\");");
		}
		out.write("</script>\n");

		// While any work entry is still processing, the page asks for a refresh after one second.
		// The refresh button is found through the bottom bar of the grandparent widget, whose path
		// is this widget's path with its last two segments removed: "a/b/c" gives parent "a/b" and
		// grandparent "a".
		if (m_wWorkListHolder.getWorkList().countHavingState(WorkEntryStateEnum.PROCESSING_ENUM) > 0) {
			IWidget grandparent;
            String grandparentWidgetPath;

            String path = getWidgetPath();
            String parentPath = path.substring(0, path.lastIndexOf("/"));
			grandparentWidgetPath = parentPath.substring(0, parentPath.lastIndexOf("/"));
            grandparent = m_rend.getWidgetsManager().getWidgetOwningPath(grandparentWidgetPath);
			ItemDataEntryBottomBar subWidget;
            if(grandparent instanceof ItemWorkflowStepWidget)
                subWidget = (ItemDataEntryBottomBar)grandparent.getSubWidget(ItemWorkflowStepWidget.WIDGET_WWORKFLOWSTEPBOTTOMBAR);
            else if(grandparent instanceof CategoryWorkflowStepWidget)
                subWidget = (ItemDataEntryBottomBar)grandparent.getSubWidget(CategoryWorkflowStepWidget.WIDGET_WWORKFLOWSTEPBOTTOMBAR);
            else if(grandparent instanceof ItemDataEntryWidget)
                subWidget = (ItemDataEntryBottomBar)grandparent.getSubWidget(ItemDataEntryWidget.WIDGET_WDATAENTRYBOTTOMBAR);
            else if(grandparent instanceof CategoryDataEntryWidget)
                subWidget = (ItemDataEntryBottomBar)grandparent.getSubWidget(CategoryDataEntryWidget.WIDGET_WDATAENTRYBOTTOMBAR);
            else if(grandparent instanceof StandAloneCategoryEdit)
                subWidget = (ItemDataEntryBottomBar)grandparent.getSubWidget(StandAloneCategoryEdit.WIDGET_WDATAENTRYBOTTOMBAR);
            else if(grandparent instanceof StandAloneItemEdit)
               subWidget = (ItemDataEntryBottomBar)grandparent.getSubWidget(StandAloneItemEdit.WIDGET_WDATAENTRYBOTTOMBAR);
            else
                throw new AustinException(
                    "Unexpected class of grandparent widget for ItemMultiEditGrid: " +
                    grandparent.getClass());

            // The refresh button sits one level down in the bottom bar, inside its refresh sub
            // widget.
            ButtonWidget refreshButton = (ButtonWidget)
               subWidget.getSubWidget(ItemDataEntryBottomBar.WIDGET_WREFRESH).getSubWidget(RefreshWidget.WIDGET_WREFRESH);
			out.write("<!-- do refresh after 1 second -->");
			out.write("<script>\n");
			out.write("function autoRefresh(){\n");
			out.write("  if(!isFormBlocked()) {\n");  // Don't do the refresh if we're working with the grid in any way.
			// Writing the button's clicked count plus one into its field in the parent document
			// makes the submitted form look like a click on refresh.
			out.write("    parent.document.getElementById(\""+refreshButton.computeAbsolutePath(IActionWidget.PROPERTY_CLICKED)+"\")[\"value\"]=\""+(refreshButton.getPropertyAsInt(IActionWidget.PROPERTY_CLICKED)+1)+"\";\n");
			out.write("    submitForm();\n");
			out.write("  }\n");
			out.write("}\n");
			out.write("\n");
			out.write("setTimeout(\"autoRefresh()\",1000);\n");
			out.write("</script>\n");
		}

        out.write("<!-- end of ItemMultiEditGrid -->\n");
	}

    protected void _renderForType(Writer out) throws Exception
    {
	    // Loads the shortcut and grid scripts once per widget type and records this widget's path
	    // in g_gridwidgetpath for the client script.
	    out.write("<span refresh=true><script src=\"/js/ShortcutModifiers.jsp\"></script><script src=\"/ccd_content/multieditgrid.js\"></script><script>g_gridwidgetpath = '"+m_sWidgetPath+"';</script></span>\n");
	}


	// PROTECTED METHODS ///////////////////////////////////////////////////////////////

    protected void resetColsPager() throws AustinException {
        // Sizes the pager to the active tab's attribute count and moves it to the first page; it
        // is shown only when more than twelve attributes exist. For example, 30 attributes make it
        // visible with list size 30 and window 0 to 12. The window end stays 12 even for fewer
        // attributes, since addColsForViewAttributes stops at the list size.
        if (null == m_ctgView) return;
        
        int cAttrs = getAttribPaths().size();
        int maxCols = 12;   // ideally we would retrieve that from render context, image width vs table width
        wColsPager.setProperty(IActionWidget.PROPERTY_VISIBLE, ""+(cAttrs>maxCols)); 
        wColsPager.setProperty(MultiPagerWidget.PROPERTY_LISTSIZE, cAttrs);
        wColsPager.setWindow(0, maxCols);
    }


    /**
     * Re-render the column information.
     */
    protected void updateGridCols() throws AustinException {
        // Needs a holder, its container and a view; without any of them the existing columns are
        // kept.
        if (m_wWorkListHolder == null || m_wWorkListHolder.getContainer() == null || m_ctgView == null)
            return;
        // The old column widgets are freed before new ones are built from column 0 for the current
        // pager window.
        clearCols();
        addColsForViewAttributes(0);
        resetScrollPosition(); // position scroll, value set by properties
    }

    protected void buildEntryForHeader() throws AustinException {
        // The header entry is a fresh item of the catalog, so the container must be an ICatalog
        // for the cast to hold.
        m_entryForHeader = ((ICatalog)m_wWorkListHolder.getContainer()).newItem();
        //need to add all the entrys's categrories from the work list to the header entry
        //for giving column headers
        if(m_entryForHeader instanceof IItem && m_wWorkListHolder != null) {
            Collection entries = new ArrayList();
            WorkEntryHolder[] workEntryHolders = m_wWorkListHolder.getWorkEntryHolders();
                for (int i = 0; i < workEntryHolders.length; i++) {
                   entries.add(workEntryHolders[i].getEntry());
               }
                Iterator itemIter = entries.iterator();
                while(itemIter.hasNext()){
                    IItem item = (IItem) itemIter.next();
                    List cates = item.getCategories();
                    Iterator cateIter = cates.iterator();
                    while(cateIter.hasNext()){
                        ICategory cate = (ICategory)cateIter.next();
                        ((IItem)this.m_entryForHeader).addToCategoryMap(cate);
                    }
                  }
        }
        
        // For non-changing spec models, next line is no-op.  But for changing spec models, it ensures we know about
        // the latest and greatest before calculating the entry node to use below in the construction of the col headers.  
        this.m_entryForHeader.syncModelForChangesInSpecsDefiningMyAttrs();
        
        //need to set an unset value for the the typical path field (not multi or grouping but same as 
        //first entryNode path by single occurrence), that way when we ask for the value of this entryNode 
        //it will not be null and we can display na on the info of the editwidget header.
        //cannot rely on model bulk fetch because it might be paged or not include localized attributes
        setUnsetValueForFirstOccurrencePath();
    }
    
    /**
     * Gathers the single-occurrence path of each non-grouping, non-localized node across all specs
     * of the header entry, then sets an unset value of the matching basic type at each path. The
     * map keeps one node per path, so a path defined in more than one spec is set once, with the
     * node seen last.
     */
    protected void setUnsetValueForFirstOccurrencePath() {
        Map pathsToSet = new HashMap();
        ArrayList specs = m_entryForHeader.getSpecsDefiningMyAttrs();        
        if (specs != null) {
            Iterator iter = specs.iterator();
            while (iter.hasNext()) {
                Spec spec = (Spec)iter.next();
                Set paths = spec.getPathMap().keySet();
                Iterator pathIter = paths.iterator();
                while (pathIter.hasNext()) {
                    String path = (String)pathIter.next();
                    INode node = spec.getINode(path);
                    if (!node.isGrouping() && !node.isLocalized()) {
                        String singleOccurrencePath = StringUtils.getSingleOccurencePathFromNodePath(path, node.isMulti());
                        pathsToSet.put(singleOccurrencePath, node);
                    }
                }
            }
            iter = pathsToSet.keySet().iterator();
            while (iter.hasNext()) {
                String path = (String)iter.next();
                INode node = ((INode)pathsToSet.get(path));
                m_entryForHeader.setAttributeValueUsingPathAndThrowExceptionForInvalidTypeConversion
                    (path, UnsetObject.getUnsetObjectForBasicType(node.getBasicType()));
            }
        }
    }
    
    /**
     * Builds the header entry lazily, on first use or after a view change has cleared it.
     */
    protected IEntry getEntryForHeader() throws AustinException {
        if (m_entryForHeader == null) {
            buildEntryForHeader();    		
        }
        return m_entryForHeader;
    }
    
    protected WorkListHolder getWorkListHolder() {
        return m_wWorkListHolder;
    }

    /**
     * Frees the header widgets before the maps are emptied, and empties the column-to-path map as
     * well so no stale column keeps an old attribute.
     */
    protected void clearCols() {
        WidgetsManager.freeWidgetsInCollection(m_hmGridColTops.values());
        WidgetsManager.freeWidgetsInCollection(m_hmGridColBottoms.values());
    	m_hmGridColTops.clear();
    	m_hmGridColBottoms.clear();
        m_hmColIds.clear();
    }

    /**
     * Lists the attribute paths of the active tab that can become columns, as single-occurrence
     * paths. A path is dropped when no node is found, the node has no basic type or is a grouping,
     * or the node is not displayed for the entry's valid locales.
     */
    protected ArrayList getAttribPaths() throws AustinException
    {
        ArrayList alAttribPaths = new ArrayList();
        IEntry entry = getEntryForHeader();
        
        // handling tabs
        if (m_iActiveViewTab < 0 && m_ctgView.isUseTabs())
            m_iActiveViewTab = 0;
            
        // The view is not checked for null here; callers reach this only once a view is set.
        String[] aAttrPaths = m_ctgView.getAttribPathsForTab(m_iActiveViewTab);
        for (int i=0; i<aAttrPaths.length; i++) {
            String sAttribPath = aAttrPaths[i];
            INode node = null;
            if (!getUserSettingShowCategorySpecs()) {
                // We use AD user specs in the grid, so get the attribute using the entry node path.  If there is more than
                // one attribute sharing the display label, the node of the one found first will be used by all columns with
                // that display label.  Such duplicates are a misconfiguration -- they are disallowed in the user interface.
                EntryNode en = entry.getEntryNode(sAttribPath);
                if (null != en)
                    node = en.getNode();
            } else
                node = entry.getNode(sAttribPath);
            if (null != node && node.getBasicType() != null && node.getBasicType() != BasicTypeEnum.GROUPING_ENUM &&
                node.bDisplayNodeForLocale(m_ctx,entry.getValidLocaleSet())) {
                alAttribPaths.add(StringUtils.getSingleOccurencePathFromNodePath(sAttribPath,node.isMulti()));
            }
        }
        
        return alAttribPaths;
    }
    
    /**
     * Turns the pager's window of attribute indices into grid columns numbered from iStartCol.
     * Hidden nodes are skipped without using up a column number, so with window 12 to 24 and
     * attribute 13 hidden, column 0 shows attribute 12 and column 1 shows attribute 14.
     */
    protected void addColsForViewAttributes(int iStartCol) throws AustinException
    {
        IEntry entry = getEntryForHeader();
        
        int iCol = iStartCol;
        int iStartAttr = wColsPager.getWindowStart();
        int iEndAttr = wColsPager.getWindowEnd();
        ArrayList alAttribPaths = getAttribPaths();
        for (int i=iStartAttr; i<iEndAttr && i<alAttribPaths.size(); i++) {
            String sAttribPath = (String)alAttribPaths.get(i);
            INode node = entry.getNode(sAttribPath);
            if (!node.isHidden()) {
                String nodeName = getNameFromPath(m_ctx, node);
                // Primary key and unique attributes are never editable in the grid, even where the
                // read-only check allows editing.
                boolean keyOrUniqueAttribute = node.isPrimaryKey() || node.isUnique();
                // Editability is judged for the header entry with bIsEntryForHeader set, which
                // skips the per-entry reservation check.
                addGridCol(iCol,
                           nodeName,
                           !isReadOnly(node, m_ctgView, entry, null, false, false, true) && !keyOrUniqueAttribute,
                           sAttribPath,
                           NodeView.getAttrTypeImg(m_ctx,node),
                           node.getMaxLength(),
                           node);
                iCol++;
            }
        }
    }

    
    /**
     * Yields "<widget path>/cell/<property name>/"; getCellPropertyPath appends "<col>/<row>", as
     * in ".../cell/value/3/5".
     */
    protected String getCellPropertyPathPrefix(IWidget.IPropertyName pn)
    {
		return getWidgetPath()+"/"+CELL+"/" + pn.getName() + "/";
	}
	
    protected String getCellPropertyPath(int iCol, int jRow, IWidget.IPropertyName pn)
	{
		return getCellPropertyPathPrefix(pn) + iCol + "/" + jRow;
	}

	/**
	 * Uses the last segment of the node's localized path as the column label; a currency node with
	 * a currency facet gets the currency's short description appended, so "Price" with description
	 * "X" becomes "Price(X)".
	 */
	protected String getNameFromPath(AustinContext ctx, INode node) {
		String nodeName = StringUtils.getNameFromPath(node.getLocalizedPath(ctx));        
        if (node.getBasicType() == BasicTypeEnum.CURRENCY_ENUM 
        		&& node.getAttributeValue(SchemaFacetEnum.CURRENCY_ENUM.db) != null) {
        	String currencySymbol = CurrencyHelper.getCurrencyShortDesc(node.getCurrencySymbol(), 
        			m_ctx.getLocaleContext().getLocale());
        	if (currencySymbol != null)
    			nodeName =  nodeName + "(" + currencySymbol.trim() + ")";
        }
        return nodeName;
	}
	
	/**
	 * Writes an edited value into the row's entry at the column's attribute path; cells shown as
	 * N/A are left unchanged.
	 */
	protected void setValueForCell(int iCol, int jRow, String sValue) throws AustinException
    {
		WorkEntryHolder wWorkEntryHolder = (WorkEntryHolder)m_hmWorkEntryHolders.get(""+jRow);
        //ctg node path is the same as the column id if it is not multiedit,
        //if we are in category multiedit then the column id will be multi with the actualy path will be +1, 
        //but the ctg id will not include the rowId, multi or grouping so the next line is needed 
        //for synchronizing up the ctg node path to the col id.
        String sAttribPath = (String)this.m_hmColIds.get(""+iCol); 
        IEntry entry = wWorkEntryHolder.getEntry();
        EntryNode masterNode = entry.getMasterNode();
        // The entry node can be missing for this entry, in which case node stays null and
        // shouldDisplayNA turns the write into a no-op.
        EntryNode entryNode = masterNode.getEntryNode(sAttribPath);
        INode node = (null == entryNode) ? null : entryNode.getNode();
        
        if (!shouldDisplayNA(entry, node)) {
            if (node != null && node.getBasicType() == BasicTypeEnum.LOOKUP_TABLE_ENUM) {
                // For a lookup table the typed key is turned into the lookup item's id, and both
                // id and key are handed to LookupTableEntryInputWidget.
                Object lkpItemId = LookupTable.getIdFromKeyIfLookupTable(m_ctx,node,sValue);
                EntryNode en = masterNode.getEntryNode(sAttribPath);
                LookupTableEntryInputWidget.setLkpValue(lkpItemId, sValue, wWorkEntryHolder, en, false);
            } else {
                wWorkEntryHolder.setEntryNodeValue(sAttribPath, sValue, false);
            }
        }
    }
	
	
	/**
	 * Answers one cell property for column iCol and row jRow from the row's entry and the column's
	 * attribute path; null is returned when the row has no entry or the property is not handled.
	 */
	protected Object getCellProperty(int iCol, int jRow, IWidget.IPropertyName pn) throws Exception
	{
		WorkEntryHolder wWorkEntryHolder = (WorkEntryHolder)m_hmWorkEntryHolders.get(""+jRow);
        IEntry entry = (IEntry)m_hmEntries.get(""+jRow);
        if (null == entry) {
        	return null;
        }
        
        boolean isAccessible = entry.isAccessibleAfterFilteredWithSelectionACGs();
        
        String sAttribPath = (String)m_hmColIds.get(""+iCol);
        String sState = wWorkEntryHolder.getPropertyAsString(WorkEntryHolder.PROPERTY_WORKENTRY_STATE);
        IWorkEntry workEntry = wWorkEntryHolder.getWorkEntry();
        boolean bNew = workEntry.isMarkedNew();
        EntryNode masterNode = entry.getMasterNode();
        boolean bIsEntryLocked = wWorkEntryHolder.isEntryLocked();
        EntryNode entryNode = masterNode.getEntryNode(sAttribPath);
        INode node = (null == entryNode) ? null : entryNode.getNode();
        // A cell is enabled only when the entry passes the selection access filter and isReadOnly
        // finds nothing against editing for the row's state, newness and lock.
        boolean bEnabled = isAccessible && !isReadOnly(node, m_ctgView, entry, sState, bNew, bIsEntryLocked);
        if (pn.equals(ICellWidget.PROPERTY_VALUE)) {
            if (shouldDisplayNA(entry, node)) {
                return m_ctx.getMessage(ResourceList.ITEM_INFO_NOT_AVAILABLE);
            }
            // Non-persisted values are filled in before the value is read for display.
            masterNode.populateNonPersisted(null);
            return entryNode!=null ? getDisplayValue(entryNode,node) : "";
        } else if (pn.equals(ICellWidget.PROPERTY_SELECTID)) {
            return bEnabled ? getPossibleValuesSetId(node,entryNode) : "";
        } else if (pn.equals(ICellWidget.PROPERTY_ENABLED)) {
        	return ""+bEnabled;
        } else if (pn.equals(ICellWidget.PROPERTY_TYPE)) {
            // A link node yields "link" only when it has no value rule and the source container is
            // a catalog; otherwise its basic type decides. Basic types outside the switch yield
            // "false".
            if(node != null) {
                if (node.isLink()) {
                    if(node.hasValueRule()) {
                        // a link node with a value rule is not rendered as a link
                        
                    } else {
                        // This node is a link at the Category level
                        if (isSrcContainerCatalog()) {
                            // This is a link node on a catalog
                            return "link";
                            }
                        // else nothing to do cause it is a link node in collaboration area without value rule, rendered as non-link node   
                    }
                }
                
                switch(node.getBasicType().num) {
                    case BasicTypeEnum.DATE: return "date";
                    case BasicTypeEnum.TIMEZONE: return "timezone";
                    case BasicTypeEnum.LOOKUP_TABLE: return "lookup_table";
                    case BasicTypeEnum.NUMBER: return "number";
                    case BasicTypeEnum.PASSWORD: return "password";
                    case BasicTypeEnum.STRING: return "string";
                    case BasicTypeEnum.STRING_ENUMERATION: return "string_enum";
                    default: return "false";
                }
            }
            return "false";
        } else if (pn.equals(ICellWidget.PROPERTY_LINKED_CTG)) {
            // Names the catalog linked to this node, searched in the source catalog when the entry
            // lives in a collaboration area; empty when no link applies.
            if (null != node && node.isLink() && isSrcContainerCatalog()) {
                IContainer container = entryNode.getEntry().getContainer();
                if (container instanceof ICatalog) {
                    ICatalog ctgLinked = getLinkedCatalogForNode((ICatalog)container, node.getId());
                     if(ctgLinked != null) {
                         return ctgLinked.getName();
                    }
                }
           
            }
            return "";
        } else if (ICellWidget.PROPERTY_HTML_EXTRA.equals(pn)) {
            // Browsable link cells get a double-click title; other cells get type-specific
            // attributes unless they show N/A.
            if (node != null && node.isLink() && !node.hasValueRule() && isSrcContainerCatalog()) {
                    return "title=\"" + m_ctx.getMessage(ResourceList.WIDGETS_INFO_DOUBLE_CLICK_TO_BROWSE) + "\"";
                }
                
            if (!shouldDisplayNA(entry, node)) {
                return getExtraHTML(entryNode,node); 
            }
            return "";
        }
        return null;    // default value
	}
	
	
	
    /**
     * Returns extra cell attributes: for a date node the input and output patterns, a time flag,
     * calendar picker text, the full value and its format; for a string node only "true" or
     * "false" for single-line strings; otherwise an empty string.
     */
    private String getExtraHTML(EntryNode entryNode, INode node) {
        if (node != null && entryNode != null) {
            Object attrValue = entryNode.getValue();
            // Type DATE carries its formats and full value as extra attributes for the
            // calendar picker; type STRING returns only "true" or "false" for single-line strings.
            if (node.getBasicType().num==BasicTypeEnum.DATE) {
                String fullDateValue;
                String fullDateFormat;
                if (node.isDateOnly()) {
                    // A null date value gives an empty full value rather than a formatting call.
                    fullDateValue = attrValue != null ? m_fullDateOnlyFormater.format(attrValue) : "";
                    fullDateFormat = DateInputCtrl.getFullDateFormat(2);
                } else {
                    fullDateValue = attrValue != null ? m_fullDateTimeFormater.format(attrValue) : "";
                    fullDateFormat = DateInputCtrl.getFullDateFormat(1);
                }
                // NOTE: order doesn't matter, it is dynamic using key pairs
                return " outputformat='"+(node.isDateOnly() ? m_patternDateOutputFormat : m_patternDateTimeOutputFormat)+"' " +
                       " inputformat='"+(node.isDateOnly() ? m_patternDateInputFormat : m_patternDateTimeInputFormat)+"' " +
                       " time='"+(node.isDateOnly() ? "false" : "true")+"' mustresize='true' " +
                       " alt='"+StringUtils.escapeForHTML(m_ctx.getMessage(ResourceList.GENERAL_INFO_SHOW_CALENDAR))+"' " +
                       " title=\""+m_ctx.getMessage(ResourceList.WIDGETS_INFO_DOUBLE_CLICK_TO_DISPLAY_CALENDAR_PICKER)+"\"" +
                       " value='"+fullDateValue+"'" +
                       " format='"+fullDateFormat+"'";
            } else if (node.getBasicType().num == BasicTypeEnum.STRING ) {
                return ""+node.isSingleLineString();
            }
        }       
        return "";
    }
	
    
    /**
     * For a collaboration area the link is looked up on the area's source container, which is
     * reachable only through a workflow work list holder; otherwise no catalog is found and null
     * is returned.
     */
    private ICatalog getLinkedCatalogForNode(ICatalog catalog, int node_id) throws AustinException {
        ICatalog ctg = catalog;
        if (ctg.isCollaborationArea()) {
            if (m_wWorkListHolder != null && m_wWorkListHolder instanceof WorkflowWorkListHolder)
                ctg = (ICatalog)((WorkflowWorkListHolder)m_wWorkListHolder).getCollaborationArea().getSrcContainer();
            else 
                ctg = null;    // todo: use callback
         }
         return ctg==null ? null : ctg.getLinkedCatalogForNode(node_id);
    }

    
    /**
     * The top-left cell holds the select-all control and, when there are more than twelve
     * attributes, the columns pager.
     */
    protected void renderTopLeft(Writer out) throws Exception {
      // could become selector of columns
      out.write("<td bgcolor='#c4c4c4' align=left valign=center style=\"border-bottom-width=1; border-bottom-style:solid; border-bottom-color:#000000\">");
      out.write("<div id='topleftdiv'");
      out.write(" style=\"");
      out.write(" width:"+getProperty(PROPERTY_ROW_HEADER_WIDTH)+";");
      out.write(" height:"+getProperty(PROPERTY_COL_HEADER_HEIGHT)+"\" >");
      
      // table to add pager for columns
      out.write("<table border=0 width=\"100%\">");
      out.write("<tr>");
      out.write("<td align=left>");
      wSelectAll.render(out, this);
      out.write("</td>");
      out.write("</tr>");
      if (wColsPager.getPropertyAsBoolean(IActionWidget.PROPERTY_VISIBLE)) {
          out.write("<tr>");
          out.write("<td align=left>");
          out.write("<font style=\"font-size=8pt\">" + m_ctx.getMessage(ResourceList.CATALOG_INFO_ATTRIBUTES_TXT) + "</font>&nbsp;");
          wColsPager.render(out, this);
          out.write("</td>");
          out.write("</tr>");
      }
      out.write("</table>");
      out.write("</div>\n");
      out.write("</td>");
    }

    /**
     * Writes two header rows for the visible columns only, numbering them from 0 as they are
     * written, so a hidden column does not leave a gap. Scrolling this header div moves the main
     * cell area's horizontal scroll with it.
     */
    protected void renderTopRight(Writer out) throws Exception {
        out.write("<td bgcolor='#c4c4c4' style=\"border-bottom-width=1; border-bottom-style:solid; border-bottom-color:#000000\">");
        // m_nbrCols counts all top headers, hidden ones included.
        out.write("<div id='colheadercelldiv' m_nbrCols=" + m_hmGridColTops.size());
        out.write(" onscroll=\"getElement('maincelldiv').scrollLeft = this.scrollLeft;\" ");
        out.write(" style=\"");
        out.write(" width:"+getProperty(PROPERTY_GRID_WIDTH)+";");
        out.write(" height:"+getProperty(PROPERTY_COL_HEADER_HEIGHT)+";overflow:hidden\" >");
        out.write("<table border=1 style=\"border-collapse=collapse; border-color:#c4c4c4\" cellpadding=0 cellspacing=0>\n");

        // first row : generates headers, attribute name
        out.write("<tr>\n");
        int iCol = 0;
        for (int i=0; i<m_hmGridColTops.size(); i++) {
        	IColWidget wColHeaderTop = (IColWidget)m_hmGridColTops.get(""+i);
        	if (wColHeaderTop.getPropertyAsBoolean(IColWidget.PROPERTY_VISIBLE)) {
        		wColHeaderTop.setProperty(IColWidget.PROPERTY_COLNUMBER, ""+iCol);
	            out.write("<td>");
			    out.write("<div id='colheader_"+iCol+"' style=\"width=" +wColHeaderTop.getProperty(IColWidget.PROPERTY_WIDTH)+";overflow=hidden\">");
	            wColHeaderTop.render(out, this);
	            out.write("</div>");
	            out.write("</td>\n");
	            iCol++;
	        }
        }
        out.write("</tr>\n");
    	
        // second row : generates sortboxes, editable or not
        out.write("<tr>\n");
        iCol = 0;
        for (int i=0; i<m_hmGridColBottoms.size(); i++) {
        	IColWidget wColHeaderBottom = (IColWidget)m_hmGridColBottoms.get(""+i);
            if (wColHeaderBottom instanceof GridColHeaderBottom) {
                GridColHeaderBottom gCHB = (GridColHeaderBottom)wColHeaderBottom;
                // Each bottom header gets the current displayed index as its input suffix,
                // including hidden ones, which share the index of the next visible column.
                gCHB.setInputElementSuffix(""+iCol);
            }
        	if (wColHeaderBottom.getPropertyAsBoolean(IColWidget.PROPERTY_VISIBLE)) {
        		wColHeaderBottom.setProperty(IColWidget.PROPERTY_COLNUMBER, ""+iCol);
    	        out.write("<td valign=top>");
    		    out.write("<div id='colheaderbottom_"+iCol+"' style=\"width=" +wColHeaderBottom.getProperty(IColWidget.PROPERTY_WIDTH)+";overflow=hidden\">");
    	        wColHeaderBottom.render(out, this);
    	        out.write("</div>");
    	        out.write("</td>\n");
    	        iCol++;
    		}
        }
        out.write("</tr>\n");
        
        // end of table
        out.write("</table>\n");
        out.write("</div>\n");
        out.write("</td>\n");
    }

    
    /**
     * Writes one row header per visible row inside a div whose vertical scroll follows the main
     * cell area.
     */
    protected void renderBottomLeft(Writer out) throws Exception {
        // left side column for row header/num/checkbox
    	int nbRows = m_hmGridRows.size();
        out.write("<td valign=top bgcolor='#dfdfdf'>\n");
        out.write("<div id='rowheadercelldiv' NumberOfChkBoxesInPane="+nbRows);
        out.write(" onscroll=\"getElement('maincelldiv').scrollTop = this.scrollTop;\" ");
        out.write(" style=\"position:relative; top:0; left:0;");
        out.write(" height:"+getGridHeight()+";");        
        out.write(" width:100% ; overflow:hidden\" >");
        
        // everything takes place inside a table, rows of text inside a <td>, contains an out file
        out.write("<table border=0 width=\"100%\" cellpadding=0 cellspacing=0>\n");
        for (int j=0; j<nbRows; j++) {
            IRowWidget wRow = (IRowWidget)m_hmGridRows.get(""+j);
            if (wRow.getPropertyAsBoolean(IRowWidget.PROPERTY_VISIBLE)) {
                String sBgColor;
                if (j%2!=0)
                    sBgColor = getPropertyAsString(PROPERTY_COLORODD);
                else
                    sBgColor = getPropertyAsString(PROPERTY_COLOREVEN);
                out.write("<tr bgcolor=" + sBgColor + ">");
                out.write("<td>");
                out.write("<div id='rowheader_"+j+"' style=\"height=" + wRow.getProperty(IRowWidget.PROPERTY_HEIGHT) +"\">");
                wRow.render(out, this);
                out.write("</div>");
                out.write("</td>\n");
                out.write("</tr>");
            }
        }
        // A spare row of height 18 ends the table, below the last row header.
        out.write("<tr style=\"height=18\"><td></td></tr>\n");
        out.write("</table>\n");
        out.write("</div>\n");
        out.write("</td>\n");
    }

    
    /**
     * Builds the per-cell lists for the client-side grid and writes the drawGridFloat call.
     * Earlier cell value properties are removed first, so only values written during this render
     * remain.
     */
    protected void renderBottomRight(Writer out) throws Exception {
        // filters out cell with possible values, they remain even in readonly mode
        removeEntriesFromMapWithKeyStartingWith(m_hmProperties, "cell/" + ICellWidget.PROPERTY_VALUE.getName() + "/");

        int nbRows = m_hmGridRows.size();

        ArrayList alRowRows     = new ArrayList();
        ArrayList alColCols     = new ArrayList();
        ArrayList alCellRows    = new ArrayList();
        ArrayList alCellCols    = new ArrayList();
        ArrayList alColIds      = new ArrayList();
        ArrayList alColWidths   = new ArrayList();
        ArrayList alColMaxLengths= new ArrayList();
        ArrayList alRowsColors  = new ArrayList();
        ArrayList alRowsHeights = new ArrayList();
        ArrayList alCellsColors  = new ArrayList();
        ArrayList alCellsReadonly= new ArrayList();
        ArrayList alCellsValues  = new ArrayList();
        ArrayList alCellsSelectIds= new ArrayList();
        ArrayList alColEditors = new ArrayList();
        ArrayList alCellsTypes = new ArrayList();
        alCellsLinkedCtgs = new ArrayList();
        ArrayList alCellsHTMLExtras = new ArrayList();

        // generate array that guarantees all col ids for all col tops are displayed
        for (int i=0; i<m_hmGridColTops.size(); i++) {
            IColWidget wColHeaderTop = (IColWidget)m_hmGridColTops.get(""+i);
            if (wColHeaderTop.getPropertyAsBoolean(IColWidget.PROPERTY_VISIBLE)) {
                alColIds.add(wColHeaderTop.getProperty(IColWidget.PROPERTY_COLID));
                alColWidths.add(wColHeaderTop.getProperty(IColWidget.PROPERTY_WIDTH));
                alColCols.add(new Integer(Math.max(8,computeCols(wColHeaderTop.getPropertyAsString(IColWidget.PROPERTY_LABEL)))));
                // Add max length to array
                alColMaxLengths.add(wColHeaderTop.getPropertyAsString(IColWidget.PROPERTY_MAXLENGTH));
            }
            // used to decide which cells are editable, single line or not
            IColWidget wColHeaderBottom = (IColWidget)m_hmGridColBottoms.get(""+i);
            String editable = (String)wColHeaderBottom.getProperty(GridColHeaderBottom.PROPERTY_EDITABLE);
            if("true".equals(editable))  {
               String editorFct = wColHeaderBottom.getEditorJSFct();
               alColEditors.add((editorFct != null) ? editorFct : "");
            } else {
               // A column that is not editable still gets an editor when row 0's cell is a lookup
               // table, so that its picker can open.
               Object cellType =  this.getCellProperty(i,0,ICellWidget.PROPERTY_TYPE);
               if (cellType instanceof String && cellType.equals("lookup_table"))  {
                   String editorFct = wColHeaderBottom.getEditorJSFct();
                   alColEditors.add((editorFct != null) ? editorFct : "");
               } else {
                   alColEditors.add("");
               }
            }
        }
        int nbCols = alColIds.size();

        // For each visible row and column the cell's read-only flag, value, size, color, dropdown
        // id, type and extras are appended in row-major order, so cell (i, j) sits at index j *
        // nbCols + i.
        for (int j=0; j<nbRows; j++) {
            IRowWidget wRow = (IRowWidget)m_hmGridRows.get(""+j);
            if (wRow.getPropertyAsBoolean(IRowWidget.PROPERTY_VISIBLE)) {
                alRowRows.add(new Integer(1));
                if (j%2!=0)
                	alRowsColors.add(getPropertyAsString(PROPERTY_COLORODD));
                else
                	alRowsColors.add(getPropertyAsString(PROPERTY_COLOREVEN));
                alRowsHeights.add(wRow.getPropertyAsString(IRowWidget.PROPERTY_HEIGHT));
                WorkEntryHolder wWorkEntryHolder = (WorkEntryHolder)m_hmWorkEntryHolders.get(""+j);
               String highlightedEntryNodePath = wWorkEntryHolder.getHighlihtedEntryNodePath();
                IWorkEntry workEntry = wWorkEntryHolder.getWorkEntry();
                EntryValidationErrors errs = workEntry.getValidationErrors();
                for (int i=0; i<nbCols; i++) {
                    // Apply user security to cells and fill value array of each cell
                    // todo: check col security here
                    boolean bReadOnly = !extractBoolean(getCellProperty(i,j,ICellWidget.PROPERTY_ENABLED));
                    String sValue = StringUtils.checkString((String)getCellProperty(i,j,ICellWidget.PROPERTY_VALUE), "", true);
                    int rows = computeRows(sValue);
                    int cols = computeCols(sValue);
                    String sBgColor = "";
                    // Color precedence: a read-only cell takes the read-only row color; an
                    // editable cell takes the error color when validation errors exist for its
                    // node, and the highlighted cell then takes the search or error color, which
                    // overrides the error color.
                    if (bReadOnly) {
                    	if (j%2!=0)
                    		sBgColor = getPropertyAsString(PROPERTY_COLORODDREADONLY);
                    	else
                    		sBgColor = getPropertyAsString(PROPERTY_COLOREVENREADONLY);
                    } else {
                        if (errs != null) {
                            IEntry entry = (IEntry)m_hmEntries.get(""+j);
                            EntryNode masterNode = entry.getMasterNode();
                            String sAttribPath = (String)m_hmColIds.get(""+i);
                            EntryNode entryNode = masterNode.getEntryNode(sAttribPath);
                            List cellErrs = errs.getErrorsFor(entryNode);
                            if (null != cellErrs && cellErrs.size() > 0) {
                                sBgColor = getPropertyAsString(PROPERTY_COLOR_HIGHLIGHT_ERROR);
                            }  
                         }
                        // The highlight is matched by putting a slash in front of the column's
                        // attribute path.
                        if (highlightedEntryNodePath!= null && highlightedEntryNodePath.equals("/"+(String)m_hmColIds.get("" + i))) {
                            if (wWorkEntryHolder.getHighlightType() == 0) {
                                sBgColor = getPropertyAsString(PROPERTY_COLOR_HIGHLIGHT_SEARCH);
                                // A search highlight focuses cell_<column>; an error highlight
                                // focuses the cell's row-major index, so column 3 of row 2 in a
                                // five-column grid gives cell_13.
                                m_sFocusCellId = "cell_"+i;
                            } else if (wWorkEntryHolder.getHighlightType() == 1) {
                                sBgColor = getPropertyAsString(PROPERTY_COLOR_HIGHLIGHT_ERROR);
                                m_sFocusCellId = "cell_"+(j*nbCols+i);
                            }
                        }
                            
                    }
                    alCellsColors.add(sBgColor);
                    alCellsReadonly.add(bReadOnly ? "readonly" : "");
                    alCellsValues.add(sValue);
                    alCellsSelectIds.add(extractString(getCellProperty(i,j,ICellWidget.PROPERTY_SELECTID)));
                    alCellRows.add(""+rows);
                    alCellCols.add(""+cols);
                    // Column widths and row heights grow to the widest and tallest value in their
                    // column or row.
                    alColCols.set(i, new Integer(Math.max(((Integer)alColCols.get(i)).intValue(), cols)));
                    alRowRows.set(j, new Integer(Math.max(((Integer)alRowRows.get(j)).intValue(), rows)));
                    // The shown value is stored as the cell property with the CANCEL flag,
                    // recording what the client shows without treating it as an edit.
                    setProperty(new IWidget.PropertyName("cell/" + ICellWidget.PROPERTY_VALUE + "/" + i + "/" + j), sValue, IWidget.CANCEL);
                    String type = (String)getCellProperty(i,j,ICellWidget.PROPERTY_TYPE);
                    alCellsTypes.add(type);
                    // Cells in later rows that are not dates reuse the linked catalog and extras
                    // of the same column one row up, at index (j - 1) * nbCols + i; for j = 2, i =
                    // 3 and five columns this is index 8. Date cells are computed per row because
                    // their extras carry the entry's own value.
                    if (j > 0 && type != null && ! type.equals("date")) {
                        int prevEntryIndex = ((j-1) * nbCols) + i;
                        alCellsLinkedCtgs.add(alCellsLinkedCtgs.get(prevEntryIndex));
                        alCellsHTMLExtras.add(alCellsHTMLExtras.get(prevEntryIndex));
                    } else {
                        alCellsLinkedCtgs.add(getCellProperty(i,j,ICellWidget.PROPERTY_LINKED_CTG));
                        alCellsHTMLExtras.add(getCellProperty(i,j,ICellWidget.PROPERTY_HTML_EXTRA));
                        int indexOfLastEntry = alCellsSelectIds.size() - 1;
                        // A lookup table cell with no dropdown gets a title telling the user to
                        // double-click for the picker.
                        if("lookup_table".equals(alCellsTypes.get(indexOfLastEntry)) && "".equals(alCellsSelectIds.get(indexOfLastEntry))) {
                            // there is no select id, we have to display the picker
                            alCellsHTMLExtras.set(indexOfLastEntry, "title=\"" +
                                                              m_ctx.getMessage(ResourceList.WIDGETS_INFO_DOUBLE_CLICK_TO_DISPLAY_LOOKUP_TABLE_PICKER) + "\"");
                        }
                    }
                }
            }
        }

        // now send appropriate JavaScript to create grid
        out.write("<td bgcolor='#dfdfdf'>");
        out.write("<span id=\"" + computeAbsolutePath(GRID) + "\" refresh=true>");
        out.write("<script notforscriptbuffer=true>");
        // The argument order must match the parameters of the client-side drawGridFloat function.
        out.write("getFunctionByName('drawGridFloat')(document,");
        out.write("\""+getPropertyAsString(PROPERTY_GRID_WIDTH)+"\"");
        out.write(", ");
        out.write("\""+getGridHeight()+"\"");
        out.write(", ");
        out.write(""+nbCols);
        out.write(", ");
        out.write(""+nbRows);
        out.write(", ");
        out.write("\""+getCellPropertyPathPrefix(ICellWidget.PROPERTY_VALUE)+"\"");
        out.write(", ");
        writeJSArray(out,alColWidths);
        out.write(", ");
        writeJSArray(out,alRowsHeights);
        out.write(", ");
        writeJSArray(out,alRowsColors);
        out.write(", ");
        writeJSArray(out,alCellsColors);
        out.write(", ");
        writeJSArray(out,alCellsReadonly);
        out.write(", ");
        writeJSArray(out,alCellsValues);
        out.write(", ");
        writeJSArray(out,alCellsSelectIds);
        out.write(", ");
        writeJSArray(out,alCellsTypes);
        out.write(", ");
        writeJSArray(out,alCellsLinkedCtgs);
        out.write(", ");
        writeJSArray(out,alCellsHTMLExtras);
        out.write(", ");
        writeJSArray(out,alColEditors);
        out.write(");");
        // The client grid object is sized by the row and column counts and then given the row
        // heights, column widths, max lengths and per-cell sizes.
        out.write("setObjectByName('g_grid', newObject('CGrid', "+nbRows+", "+nbCols+"));");
        out.write("getObjectByName('g_grid').setRowsCols(");
        writeJSArray(out,alRowRows);
        out.write(", ");
        writeJSArray(out,alColCols);
        out.write(", ");
        writeJSArray(out,alColMaxLengths);
        out.write(", ");
        writeJSArray(out,alCellRows);
        out.write(", ");
        writeJSArray(out,alCellCols);
        out.write(");");
        out.write("notifyObjectOnload('g_grid');");
        out.write("</script>");
        out.write("</span>");
        out.write("</td>");
    }

    /**
     * Wraps the grid height in an expression and subtracts 21 when the tabs are visible, giving
     * "expression(300-21)" for the default height.
     */
    private Object getGridHeight() {
        StringBuffer sGridHeight = new StringBuffer("expression(");
        sGridHeight.append(getPropertyAsString(PROPERTY_GRID_HEIGHT));
        if(wTabs.isVisible()) sGridHeight.append("-21");
        sGridHeight.append(")");
        return sGridHeight.toString();
    }
    
   	/**
   	 * Appends two "-1" entries to the list passed in, so the caller's list grows by two on every
   	 * call; writing the same list twice adds four entries to it.
   	 */
   	protected void writeJSArray(Writer out, ArrayList al) throws Exception
	{
        // this last row,col specifies the return at the end of row and column
        al.add(m_dummyEntry);
        al.add(m_dummyEntry);

        // this writes an array
        out.write("new Array(");
        for (int i=0; i<al.size(); i++) {
            out.write("\""+StringUtils.escapeForJS(""+al.get(i))+"\"");
			if (i<al.size()-1) {
    	        out.write(", ");
			}
        }
		out.write(")");
	}

    /**
     * Counts display width: characters above code 255 count as two, so "ab" followed by one
     * ideograph gives 4.
     */
    protected int computeCols(String s)
    {
        int cols = 0;
        for (int i = 0; i<s.length(); i++)
        	cols += (s.charAt(i)>255 ? 2 : 1);        // this if for 2 char length ideographs
        return cols;
    }

    /**
     * One line more than the number of line feeds: "a\nb" gives 2.
     */
    protected int computeRows(String s)
    {
        return 1 + StringUtils.countOccurences(s, "\n");
    }

    /**
     * Also matches the full-date variant, whose name only has a suffix added.
     */
    protected boolean isCellPropertyValue(IWidget.IPropertyName pn)
	{
		return pn.getName().startsWith(CELL+"/"+ICellWidget.PROPERTY_VALUE.getName());
	}

    /**
     * The row is the last path segment, so "cell/value/3/5" gives 5; a segment that is not a
     * number gives -1.
     */
    protected int getRowForCellProperty(IWidget.IPropertyName pn)
	{
		String sRow = StringUtils.getNameFromPath(pn.getName());
		return StringUtils.checkInt(sRow, -1);
	}

    protected int getColForCellProperty(IWidget.IPropertyName pn)
	{
		// The column is the last segment of the parent path, so "cell/value/3/5" gives 3.
		String sCol = StringUtils.getNameFromPath(StringUtils.getParentPath(pn.getName()));
		return StringUtils.checkInt(sCol, -1);
	}

	/**
	 * Writes one hidden select per collected set of possible values, led by an empty option
	 * labeled with the none message. The client grid shows it over a cell and hides it again on
	 * blur or on Alt+Ctrl+Enter.
	 */
	protected void renderFloatingDropDowns(Writer out) throws Exception
	{
	    // This writes out all the selects for possible sets.
	    for (Iterator i=m_hmPossibleValuesSets.keySet().iterator(); i.hasNext(); ) {
	        String sSetKey = (String)i.next();
	        Set possibleValueSet = (Set)m_hmPossibleValuesSets.get(sSetKey);

	        String selectId = "select_" + sSetKey;

			out.write("<span id='"+computeAbsolutePath(selectId)+"' >");
			out.write("<div style='visibility=hidden; position:absolute; width=100'>\n");
	        out.write("<select id='"+selectId+"' _inputElt='' tabindex='-1' style='width=100%'\n");
	        out.write("onkeydown=\"if (this._inputElt != '' && event.altKey && event.ctrlKey && event.keyCode == 13) { g_grid.hideSelect(this) }\" \n");
	        out.write("onblur=\"if (this._inputElt != '') { g_grid.hideSelect(this) }\" \n");
	        out.write(">\n");

            String[] values = (String[]) possibleValueSet.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
	        if ((null != m_hsValuesSetsToSort) && (m_hsValuesSetsToSort.contains(sSetKey))) {

                // Two values that both parse as numbers are compared numerically; otherwise both
                // are compared upper-cased with the locale's collator, so "10" sorts after "9"
                // while "b" and "A" sort as letters.
                Arrays.sort(values, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        String s1 = (String)o1;
                        String s2 = (String)o2;
                        try {
                            double d1 = Double.parseDouble(s1);
                            double d2 = Double.parseDouble(s2);
                            return d1 < d2 ? -1 : d1 == d2 ? 0 : 1;
                        } catch (NumberFormatException e) {
                            return SortingHelper.getCollator(m_ctx.getLocaleContext().getLocale()).compare(s1.toUpperCase(), s2.toUpperCase());
                        }
                    }
                    public boolean equals(Object obj) { return obj == this; }
                });
    	    }

    		// blank option first
    		out.write("<option value=''>"+m_ctx.getMessage(ResourceList.GENERAL_INFO_NONE)+"</option>");
            for (int j=0; j<values.length; j++) {
	            String sValue = values[j];
                // if the option contains a single quote, use double quotes around the value to avoid bad html
                if (null != sValue && sValue.indexOf('\'') > -1) {
                    out.write("<option value=\""+sValue+"\">"+sValue+"</option>");
                }
                else
    	    		out.write("<option value='"+sValue+"'>"+sValue+"</option>");
    		}
	        out.write("</select>\n");
			out.write("</div>");
			out.write("</span>\n");
        }
        out.write("</table></div>\n");
	}

	/**
	 * Syncs the row headers and row maps with the holder's current work entry holders: extra row
	 * headers are removed and deleted, missing ones are built, and every row is bound to its
	 * holder again. For example, going from 8 rows to 5 holders removes rows 5 to 7.
	 */
	protected void updateGridRows() throws AustinException
	{
		WorkEntryHolder[] aWorkEntryHolders = m_wWorkListHolder.getWorkEntryHolders();
		
		// cleans up for all rows exceeding limit
		int cGridRows      = m_hmGridRows.size();
		int cWorkEntryHolders   = aWorkEntryHolders.length;

        // delete all excessive gridrows
		if (cGridRows>cWorkEntryHolders) {
			for (int i = cWorkEntryHolders; i < cGridRows; i++) {
			    GridRowHeader wGridRow = (GridRowHeader)m_hmGridRows.remove(""+i);
                wGridRow.delete();
            }
        }
		
		// clean maps
		m_hmWorkEntryHolders.clear();
		m_hmEntries.clear();

        // create missing grid rows and populate maps
        for (int jRow = 0; jRow < cWorkEntryHolders; jRow++) {
        	GridRowHeader wGridRow = (GridRowHeader)m_hmGridRows.get(""+jRow);
			if (null==wGridRow) {
				wGridRow = (GridRowHeader)buildWidget(new IWidget.WidgetName(WIDGET_ROWHEADER, ""+jRow));
				wGridRow.setProperty(GridRowHeader.PROPERTY_ROWNUMBER,""+jRow);
				m_hmGridRows.put(""+jRow,wGridRow);
			}
			// now sync workentryholder and gridrowheader for display
			wGridRow.setProperty(GridRowHeader.PROPERTY_WORKENTRY_HOLDER, aWorkEntryHolders[jRow]);
            // Listening to each holder, and to its highlighted property in particular, is what
            // lets _onchange rebuild rows or jump to a highlighted node.
            aWorkEntryHolders[jRow].addSyncListener(this);
            aWorkEntryHolders[jRow].addSyncListenerForProperty(this, WorkEntryHolder.PROPERTY_HIGHLIGHTED);
			// Hold on to the current entries and the entryholders
			m_hmWorkEntryHolders.put(""+jRow, aWorkEntryHolders[jRow]);
			m_hmEntries.put(""+jRow,  aWorkEntryHolders[jRow].getEntry());
        }

        // Collect all checkbox ids to put into SelectAll widget
        String[] aSelectionBoxIds = new String[m_hmGridRows.size()];
        for (int jRow = 0; jRow < m_hmGridRows.size(); jRow++) {
            GridRowHeader wGridRow = (GridRowHeader)m_hmGridRows.get(""+jRow);
            CheckBoxWidget wSelectionBox = ((CheckBoxWidget)wGridRow.getProperty(GridRowHeader.PROPERTY_CHECKBOX));
            aSelectionBoxIds[jRow] = wSelectionBox.computeAbsolutePath(CheckBoxWidget.PROPERTY_CHECKED);
        }
        wSelectAll.setProperty(SelectAll.PROPERTY_SELECTION_BOX_IDS, aSelectionBoxIds);

	}

	/**
	 * modifies an exsting col or creates a new one
	 */
	protected void addGridCol(int iCol, String sLabel, boolean bEditable, String sAttribId, String sIcon, int nMaxLength, INode node)
	{
		GridColHeaderTop wHeaderTop    = (GridColHeaderTop)m_hmGridColTops.get(""+iCol);
		GridColHeaderBottom wHeaderBottom = (GridColHeaderBottom)m_hmGridColBottoms.get(""+iCol);
		// create new col
		if (null==wHeaderTop) {
			wHeaderTop=(GridColHeaderTop)buildWidget(new IWidget.WidgetName(WIDGET_COLHEADER,""+iCol));
			wHeaderTop.setProperty(GridColHeaderTop.PROPERTY_GRID_WIDGET, this);
			m_hmGridColTops.put(""+iCol, wHeaderTop);
		}
		// create new col
		if (null==wHeaderBottom) {
			wHeaderBottom=(GridColHeaderBottom)buildWidget(new IWidget.WidgetName(WIDGET_COLHEADER_BOTTOM,""+iCol));
			// The bottom header is linked to its top header when built; a reused bottom header
			// keeps its earlier link.
			wHeaderBottom.setProperty(GridColHeaderBottom.PROPERTY_COLHEADER_TOP, wHeaderTop);
			wHeaderBottom.setProperty(GridColHeaderBottom.PROPERTY_COL_NBR, ""+iCol);
			m_hmGridColBottoms.put(""+iCol,wHeaderBottom);
		}
        
		wHeaderTop.setProperty(GridColHeaderTop.PROPERTY_NODE,node);
		wHeaderBottom.setProperty(GridColHeaderTop.PROPERTY_NODE,node);
		wHeaderTop.setProperty(GridColHeaderTop.PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder);

		wHeaderTop.setProperty(IColWidget.PROPERTY_LABEL, sLabel);
		wHeaderTop.setProperty(IColWidget.PROPERTY_COLNUMBER, iCol);
		wHeaderTop.setProperty(IColWidget.PROPERTY_COLID,sAttribId);
        wHeaderTop.setProperty(GridColHeaderTop.PROPERTY_COLICON, sIcon);
		wHeaderTop.setProperty(IColWidget.PROPERTY_WIDTH, 120);
		wHeaderTop.setProperty(IColWidget.PROPERTY_MAXLENGTH, ""+nMaxLength);
		
		wHeaderBottom.setProperty(IColWidget.PROPERTY_COLNUMBER, iCol);
		wHeaderBottom.setProperty(GridColHeaderBottom.PROPERTY_WORKLIST_HOLDER, m_wWorkListHolder);
		wHeaderBottom.setProperty(IColWidget.PROPERTY_COLID, sAttribId);
		wHeaderBottom.setProperty(IColWidget.PROPERTY_WIDTH, 120);
		wHeaderBottom.setProperty(GridColHeaderBottom.PROPERTY_EDITABLE, ""+bEditable);
		
		// keep map from col number to attribute id
		m_hmColIds.put(""+iCol, sAttribId);
	}

	/**
	 * N/A is shown when the entry is not accessible, the node is missing, the node type is CATEGORY,
	 * GROUPING or RELATIONSHIP, or the entry has no first occurrence at path "#0".
	 */
	protected boolean shouldDisplayNA(IEntry entry, INode node) throws AustinException {
	    boolean isAccessible = entry.isAccessibleAfterFilteredWithSelectionACGs();
	    return !isAccessible 
	    || node == null 
	    || node.getBasicType().num==BasicTypeEnum.CATEGORY
	    || node.getBasicType().num==BasicTypeEnum.GROUPING
	    || node.getBasicType().num==BasicTypeEnum.RELATIONSHIP
	    || entry.getEntryNode(node.getPath() + "#0") == null;
    }
	
    /**
     * A value that failed type conversion is returned as typed. A string enumeration value is
     * converted for display only when it is among the node's possible values, and shown raw
     * otherwise; other types always go through the display conversion.
     */
    protected String getDisplayValue(EntryNode entryNode, INode node) throws AustinException {
        // a value that failed type conversion is displayed as it was entered
        if (null != entryNode.getFailedTypeConversionLastSetAttempt()) {
            return entryNode.getFailedTypeConversionLastSetAttempt();
        }

        if (node.getBasicType().num==BasicTypeEnum.STRING_ENUMERATION) {
        	Set possibleValues = PossibleValueValidator.getPossibleValues(m_ctx, node, entryNode);
        	String val = (String)entryNode.getValue();
        	if(possibleValues.contains(val))
        		return G11NHelper.convertDBValueToUIValue(m_ctx,node,val); //The value is an enum & is contained in the enum
        	else
        		return val;
        }        	
        return G11NHelper.convertDBValueToUIValue(m_ctx, node, entryNode.getValue());  
    }
    
    
    /**
     * Shorthand for the check on a real row entry, where the reservation rule applies.
     */
    protected boolean isReadOnly(INode node, ICtgView ctgView, IEntry entry, String sState, boolean bNew, boolean bIsEntryLocked) throws AustinException {
        return isReadOnly(node, ctgView, entry, sState, bNew, bIsEntryLocked, false);
    }
    
	protected boolean isReadOnly(INode node, ICtgView ctgView, IEntry entry, String sState, boolean bNew, boolean bIsEntryLocked, boolean bIsEntryForHeader) throws AustinException {
    // The collaboration area comes from the work list holder's property and is null without a
    // holder.
    ICollaborationArea ca = m_wWorkListHolder != null ? 
                 (ICollaborationArea)m_wWorkListHolder.getProperty(WorkListHolder.PROPERTY_COLLABORATION_AREA) : null;
	       boolean bIsEntryReservedByAnotherUser = false;
        // In a workflow step that reserves entries, an entry that is neither reserved nor new is read only
        if (!bIsEntryForHeader && m_wWorkListHolder != null && m_wWorkListHolder instanceof WorkflowWorkListHolder) {
           WorkflowWorkListHolder wflWorkListHolder = (WorkflowWorkListHolder)m_wWorkListHolder;
            if(ca != null) {
               IStepAtPath stepAtPath = wflWorkListHolder.getWorkflowStep();
               boolean bIsEntryReserved = ca.isEntryReserved(entry.getId(), stepAtPath);
               bIsEntryReservedByAnotherUser = ca.isEntryReservedByAnotherUser(entry.getId(), stepAtPath, m_ctx.getSecurityContext().getUserId());
               AbstractStep wflStep =(AbstractStep)stepAtPath.getStep();
                if(null != wflStep && wflStep.getReserveEntriesFlag() && !bIsEntryReserved && !bNew)
                    return true;
                }
            }

        // Beyond the type exclusions, isInherited and WorkEntryHolder.isReadOnly decide; the
        // latter gets the entry's state, newness, lock, reservation by another user and the node
        // path.
        return node==null || node.getBasicType() == null                            // no node 
            || node.getBasicType().num==1                                           // anything unknown
            || node.getBasicType().num==6                                           // don't do binary
            || node.getBasicType().num==14                                          // do not display related entries
            || node.getBasicType().num==15                                          // groupings
            || isInherited(node,entry)
            || WorkEntryHolder.isReadOnly(m_ctx, entry, sState, 
                                                 m_wWorkListHolder, 
                                                 m_ctgView, 
                                                 ca, 
                                                 bNew, 
                                                 bIsEntryLocked, 
                                                 bIsEntryReservedByAnotherUser, 
                                                 node.getPath());
	}

	/**
	 * Answers false here; as a protected method it can be overridden to add an inheritance rule to
	 * isReadOnly.
	 */
	protected boolean isInherited(INode node, IEntry entry) throws AustinException
	{
		return false;
	}
    
    /**
     * Types rendered with a dropdown of possible values: string and number enumerations, lookup
     * tables, time zones and flags.
     */
    protected boolean hasPossibleValues(BasicTypeEnum nodeType) throws AustinException {
        return nodeType == BasicTypeEnum.STRING_ENUMERATION_ENUM
            || nodeType == BasicTypeEnum.NUMBER_ENUMERATION_ENUM
            || nodeType == BasicTypeEnum.LOOKUP_TABLE_ENUM
            || nodeType == BasicTypeEnum.TIMEZONE_ENUM
            || nodeType == BasicTypeEnum.FLAG_ENUM;
    }

    /**
     * Returns the id of the dropdown holding the possible values of the node, or "" if none is rendered.
     */
    protected String getPossibleValuesSetId(INode node, EntryNode entryNode) throws AustinException
    {
        int nThreshold = getPossibleValuesThreshold();
        if(node == null || !hasPossibleValues(node.getBasicType()) || nThreshold <= 0)  {
        	return "";
        }
        // Use the same key if possible, so JS table can be reused
        Set possibleValuesSet = new HashSet();
        try {
            // Lookup tables use the max_lookup_dropdown limit in place of the user threshold, with
            // 50 as default, and their keys are escaped with nulls dropped.
            if (node.getBasicType()==BasicTypeEnum.LOOKUP_TABLE_ENUM) {
                    // 50 is the default  FOR DD
               nThreshold = Integer.parseInt(
               StringUtils.checkString(Configuration.getValue("max_lookup_dropdown"), "50"));
               possibleValuesSet = PossibleValueValidator.getLookupKeyG11NValues(m_ctx, node);
               
               Set escapedValueSet = new ArraySet();
               for(Iterator it=possibleValuesSet.iterator();it.hasNext();){
                 Object next = it.next();
                 if(next != null)
                   escapedValueSet.add( StringUtils.escapeForHTML((String)next));
            }
            possibleValuesSet = escapedValueSet;
            } 
            else if (node.getBasicType()==BasicTypeEnum.NUMBER_ENUMERATION_ENUM) {
                 Integer nodeId = new Integer(node.getId());
                // Number enumerations are escaped once per node id and cached, so later cells of
                // the same node skip the validator.
                if(m_htCachedNumberEnumValues.containsKey(nodeId)){
                    possibleValuesSet = (Set)m_htCachedNumberEnumValues.get(nodeId);
            } else {                
                       possibleValuesSet = escapeValuesForHTML(PossibleValueValidator.getPossibleValuesAsString(m_ctx, node, entryNode, true));
                    m_htCachedNumberEnumValues.put(nodeId, possibleValuesSet);
            }
            } 
            else if (node.getBasicType()==BasicTypeEnum.STRING_ENUMERATION_ENUM) {
                possibleValuesSet = PossibleValueValidator.getPossibleValuesAsString(m_ctx, node, entryNode, true);
                
                Set escapedValueSet = new ArraySet();
                for(Iterator it=possibleValuesSet.iterator();it.hasNext();){
                   Object next = it.next();
                   if(next != null)
                     escapedValueSet.add( StringUtils.escapeForHTML((String)next));
               }
                       
                 
               possibleValuesSet = escapedValueSet;
            }
            else if (node.getBasicType()==BasicTypeEnum.FLAG_ENUM) {
                // Flags offer the false and true messages in that order.
                possibleValuesSet = new ArraySet(); // using array set instead of HashSet to guarantee order
                possibleValuesSet.add(StringUtils.escapeForHTML(m_ctx.getMessage(ResourceList.GENERAL_INFO_FALSE)));
                possibleValuesSet.add(StringUtils.escapeForHTML(m_ctx.getMessage(ResourceList.GENERAL_INFO_TRUE)));
            }
            else
                possibleValuesSet = escapeValuesForHTML(PossibleValueValidator.getPossibleValuesAsString(m_ctx,node,entryNode));
        } catch (Throwable e) {
            new AustinException("getPossibleValuesAsString failed", e);
            // On any failure the set shows the enumeration rule error message as its only option.
            possibleValuesSet.add(m_ctx.getMessage(ResourceList.ALERTS_INFO_ENUMERATION_RULE_ERROR));
        }
        
        // A dropdown is used only for a set of 1 to nThreshold values; an empty or larger set
        // gives "" and the cell keeps plain input. The key is the absolute hash code of the set,
        // so columns with equal value sets share one select.
        if(possibleValuesSet.size() > 0 && possibleValuesSet.size() <= nThreshold){
            String sSetKey = ""+Math.abs(possibleValuesSet.hashCode());
            boolean bSort = false;
            // Sorting is chosen for every type except a string enumeration that has an enumeration
            // rule facet; the time zone and number checks repeat cases the first condition already
            // covers.
            if (node.getBasicType()!=BasicTypeEnum.STRING_ENUMERATION_ENUM //STRING ENUM AND SHOULD SORT IS CONFIGURABLE
                || null==node.getAttributeValue(SchemaFacetEnum.STRING_ENUMERATION_RULE_ENUM.db) //NON STRING ENUM OR? TIMEZONE OR? NUMBER ENUM ARE AUTOMATICALLY SORTED
                || node.getBasicType()==BasicTypeEnum.TIMEZONE_ENUM
                || node.getBasicType()==BasicTypeEnum.NUMBER_ENUMERATION_ENUM)
                bSort = true;
            addPossibleValuesSet(sSetKey, possibleValuesSet, bSort);
            return "select_" + sSetKey;
        } else {
            return "";
        }
    }
        
    /**
     * Turns each non-null value into its string form and escapes it for HTML; nulls are dropped
     * and insertion order is kept.
     */
    private Set escapeValuesForHTML(Set values)
    {
        Set escapedValueSet = new ArraySet();
        for (Iterator it = values.iterator(); it.hasNext();) {
            Object next = it.next();
            if (next != null)
                escapedValueSet.add(StringUtils.escapeForHTML(String.valueOf(next)));
        }
        return escapedValueSet;
    }

    protected int getPossibleValuesThreshold() throws AustinException
    {
        // A missing or unparsable setting gives 100.
        return StringUtils.checkInt(m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.MULTIEDIT_DROPDOWN_THRESHHOLD_ENUM.db, "DEFAULT_INSTANCE"), 100);
    }
    
    protected void addPossibleValuesSet(String sSetKey, Set possibleValueSet, boolean bSort)
    {
    	m_hmPossibleValuesSets.put(sSetKey, possibleValueSet);
        if (bSort)
    		m_hsValuesSetsToSort.add(sSetKey);
    }

    /**
     * A missing setting gives false, so entry node paths are used for column nodes.
     */
    protected boolean getUserSettingShowCategorySpecs() throws AustinException
	{
        return StringUtils.checkBoolean(m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.SHOW_CATEGORY_SPECS_MULTI_EDIT_ENUM.db, "DEFAULT_INSTANCE"), false);
	}

    private void removeEntriesFromMapWithKeyStartingWith(HashMap hmPathsObjs, String sPathToDelete) {
        // when you have /a/b and you delete from map starting with /a/b the map will remove /a/bc as well
        // to avoid this we add a slash at the end if it is missing because StringUtils.concatPath deletes/replaces them, confusingly
        String sPathToDeleteDir  = StringUtils.concatPath(sPathToDelete, "/");
        Set entries = hmPathsObjs.entrySet();
        for (Iterator entryIterator = entries.iterator(); entryIterator.hasNext();) {
            Map.Entry entry = (Map.Entry)entryIterator.next();
            String sPath = (String)entry.getKey();
            if (sPath.startsWith(sPathToDeleteDir)) {
                entryIterator.remove();
            }
        }
    }

    /**
     * The answer is cached after the first full check. A collaboration area without a workflow
     * holder answers false and is not cached, so it is checked again on each call.
     */
    private boolean isSrcContainerCatalog() {
        if (null != isSrcContainerCatalog) {
            return isSrcContainerCatalog.booleanValue();
        }
        
        IContainer container = m_wWorkListHolder.getContainer();
        if (container.isCollaborationArea()) {
            if (!(m_wWorkListHolder instanceof WorkflowWorkListHolder)) {
                return false;
            }
            WorkflowWorkListHolder wlh = (WorkflowWorkListHolder)m_wWorkListHolder;
            IContainer srcContainer = wlh.getCollaborationArea().getSrcContainer();
            isSrcContainerCatalog = srcContainer.getContainerType() == ContainerTypeEnum.CATALOG_ENUM;
        } else {
            isSrcContainerCatalog = container.getContainerType() == ContainerTypeEnum.CATALOG_ENUM;
        }
        return isSrcContainerCatalog.booleanValue();
    }

	/**
	 * Vertical scroll returns to the top, and horizontal scroll goes to 0, or to the largest int
	 * value in bidirectional locales so the browser places it at its far limit.
	 */
	private void resetScrollPosition() {
		setProperty(PROPERTY_SCROLLTOP, "0");  // always resets, because view or rows may have changed since prior
        if( LocaleUtils.isBidiRegion(m_ctx.getLocaleContext().getLocale()) )
            setProperty(PROPERTY_SCROLLLEFT, Integer.MAX_VALUE);
        else
            setProperty(PROPERTY_SCROLLLEFT, 0);
	}
    
}
