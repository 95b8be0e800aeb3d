/*
 * Renders an HTML pager for a result list split into pages of _numOfItemsPerPage items. Zero-based
 * page numbers are derived from the current result offset and the total item count. Subclasses
 * supply formatPager, which writes the body cells that render wraps in a table row, and
 * formatPageIndex, which formats one page link. genPageNumbers and the previous/next helpers
 * provide the page numbers to link. Every division here is by _numOfItemsPerPage, so that value
 * must be positive.
 */
package com.ibm.ccd.common.jspTools;

public abstract class AbstractResultPager
{
    public static final String  copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/jspTools/AbstractResultPager.java#1 $";
	private static final String  cvsTagName = "$Name:  $";

    public static final int     NUM_OF_PAGES_TO_DISPLAY = 20;
    public static final int     NUM_ITEMS_PER_PAGE      = 20;

    protected int               _numOfPagesToDisplay    = AbstractResultPager.NUM_OF_PAGES_TO_DISPLAY;
    protected int               _numOfItemsPerPage      = AbstractResultPager.NUM_ITEMS_PER_PAGE;
    /**
     * _currentResultIndex is a zero-based result offset, not a page number. _itemCnt is the total
     * number of results.
     */
    protected int               _currentResultIndex     = 0;
    protected int               _itemCnt                = 0;
    /**
     * Values appended after the offset in each link's script call; null means none are added.
     */
    protected String            _jsFunctionName;
    protected String[]          _extraValues;

    /**
     * Stores every argument as given, without checks.
     */
    public AbstractResultPager(int numOfPagesToDisplay,
                               int numOfItemsPerPage, String jsFunctionName,
                               int currentResultIndex, int itemCnt,
                               String[] extraValues)
    {
        _numOfPagesToDisplay = numOfPagesToDisplay;
        _numOfItemsPerPage = numOfItemsPerPage;
        _jsFunctionName = jsFunctionName;
        _currentResultIndex = currentResultIndex;
        _itemCnt = itemCnt;
        _extraValues = extraValues;
    }

    /**
     * Zero-based index of the last page. 45 items at 20 per page give 44/20 = 2, so pages 0 to 2
     * exist. With 0 items, -1/20 truncates toward zero to 0, so one page is still counted.
     */
    protected final int getMaxPage()
    {
        return (_itemCnt - 1) / _numOfItemsPerPage;
    }

    /**
     * A result offset of 45 at 20 per page falls on page 2.
     */
    protected final int getCurrentPage()
    {
        return _currentResultIndex / _numOfItemsPerPage;
    }

    /**
     * Half the last page index, rounded down: a last page of 5 gives 2.
     */
    protected final int getMiddlePage()
    {
        return getMaxPage() / 2;
    }

    /**
     * Centers the displayed range of page links on the current page,
     * clamped so it stays within the valid pages.
     */
    protected final int getFirstPageDisplayNumber(int result_index)
    {
    	// Traced with 20 pages shown and a last page of 50. Current page 15 gives 15-10 = 5, which
    	// is kept because 25 <= 50. Current page 48 gives 38; since 38+20 > 50, it moves to
    	// 50+1-20 = 31, so pages 31 to 50 fill the window.
    	int firstPage = getCurrentPage() - _numOfPagesToDisplay / 2;
    	int maxPage = getMaxPage();
    	if (firstPage<0)
    		firstPage=0;
    	if (firstPage+_numOfPagesToDisplay>maxPage)
    		firstPage = maxPage + 1 - _numOfPagesToDisplay;
    	// This second clamp covers having fewer pages than the window holds. A last page of 3
    	// gives 3+1-20 = -16, which is reset to 0.
    	if (firstPage<0)
    		firstPage=0;
    	return firstPage;
    }

    protected final String wrapPageIndexWithJS(int pageIndex, String pageString)
    {
        // Each extra value is added after a comma exactly as written, so string values must carry
        // their own quotes. Page 2 at 20 per page with extras {"'x'", "5"} produces fn(40, 'x',
        // 5).
        String extraParams = "";
        if (null != _extraValues) {
            for (int j = 0; j < _extraValues.length; j++) {
                extraParams += ", " + _extraValues[j];
            }
        }

        // The "return false" in the handler keeps the '#' href from being followed.
        return "<a href='#' onclick='" + _jsFunctionName + "("
            + (pageIndex * _numOfItemsPerPage) + extraParams
            + "); return false;'><b>" + pageString + "</b></a>";
    }

    /**
     * Returns -1 on page 0, and getNextPage can return a page past the last one, so callers must
     * check bounds before linking.
     */
    protected final int getPreviousPage()
    {
        return getCurrentPage() - 1;
    }

    /**
     * Steps back NUM_OF_PAGES_TO_DISPLAY (20) pages and stops at page 0: page 25 gives 5, and page
     * 12 gives 0.
     */
    protected final int getPreviousPageSet()
    {
        if (getCurrentPage() - AbstractResultPager.NUM_OF_PAGES_TO_DISPLAY >= 0)
            return getCurrentPage() - AbstractResultPager.NUM_OF_PAGES_TO_DISPLAY;
        return 0;
    }

    protected final int getNextPage()
    {
        return getCurrentPage() + 1;
    }

    /**
     * Steps forward NUM_OF_PAGES_TO_DISPLAY pages and stops at the last page. With a last page of
     * 50, page 5 gives 25 and page 40 gives 50.
     */
    protected final int getNextPageSet()
    {
        int maxPage = getMaxPage();
        if (getCurrentPage() + AbstractResultPager.NUM_OF_PAGES_TO_DISPLAY <= maxPage)
            return getCurrentPage() + AbstractResultPager.NUM_OF_PAGES_TO_DISPLAY;
        return maxPage;
    }

    protected final void genPageNumbers(StringBuffer resultNavBuf)
    {
        int firstPage = getFirstPageDisplayNumber(_currentResultIndex);
        int currentPage = getCurrentPage();
        int maxPage = getMaxPage();
        // Stops at the last page or after _numOfPagesToDisplay links, whichever comes first. Each
        // link is followed by a space.
        for (int pageno = firstPage; pageno <= maxPage
    		&& pageno < (firstPage + _numOfPagesToDisplay) ; ++pageno) {
            resultNavBuf.append(formatPageIndex(pageno) + " ");
        }
    }
    
    /**
     * Returns the markup for one page number, which genPageNumbers appends to the buffer.
     */
    protected abstract String formatPageIndex(int pageIndex);
    
    /**
     * Writes the pager's body cells. render keeps whatever this method appends to the buffer
     * between its opening and closing markup.
     */
    protected abstract String formatPager(StringBuffer resultNavBuf);

    public final String render()
    {
        // The left cap cell is written before formatPager runs, and the row and table are closed
        // afterwards, so the subclass writes only the cells in between.
        StringBuffer resultNavBuf = new StringBuffer();
        resultNavBuf.append("<table width='100%' border='0' cellspacing='0' cellpadding='0' height='20'>");
        resultNavBuf.append("<tr>");
        resultNavBuf.append("<td rowspan='5'><img src='/images/newlook/pager_left_cap.gif' height=20 width=20 border=0></td>");
        resultNavBuf.append("");
        // Body portion start
        formatPager(resultNavBuf);
        // Body portion end
        resultNavBuf.append("");
        resultNavBuf.append("</tr>");
        resultNavBuf.append("</table>");

        return resultNavBuf.toString();
    }

}
