package com.ibm.ccd.common.jspTools;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.ResourceList;

/**
 * The plain page-number bar of the result tables: a "previous" link, the numbers of the pages
 * around the current one (the current one in bold without a link) and a "next" link. Each link
 * calls the page's JavaScript function with the first result index of its page.
 */
public class BasicResultPager extends AbstractResultPager
{
    private AustinContext _ctx;

    public BasicResultPager(AustinContext ctx, int numOfPagesToDisplay,
                            int numOfItemsPerPage, String jsFunctionName,
                            int currentResultIndex, int itemCnt,
                            String[] extraValues)
    {
        super(numOfPagesToDisplay, numOfItemsPerPage, jsFunctionName,
              currentResultIndex, itemCnt, extraValues);
        _ctx = ctx;
    }

    /**
     * Page numbers are shown from 1; the current page is not a link.
     */
    protected String formatPageIndex(int pageIndex)
    {
        // Page indexes start at 0 and are shown from 1, so page 0 appears as "[1]".
        if (pageIndex == getCurrentPage())
            return "<b>[" + (pageIndex + 1) + "]</b>";
        return wrapPageIndexWithJS(pageIndex, "" + (pageIndex + 1));
    }

    protected String formatPager(StringBuffer resultNavBuf)
    {
        resultNavBuf.append("<td nowrap align='left' valign='middle'>&nbsp;");
        // There is no previous link on the first page.
        if (getCurrentPage() > 0)
        {
            resultNavBuf.append(wrapPageIndexWithJS(getPreviousPage(),
                    "&lt; " + _ctx.getMessage(ResourceList.CATALOG_LEXICON_PREVIOUS)));
            resultNavBuf.append("&nbsp;&nbsp;");
        }
        genPageNumbers(resultNavBuf);
        // There is no next link once the current page reaches getMaxPage.
        if (getCurrentPage() < getMaxPage())
        {
            resultNavBuf.append("&nbsp;");
            resultNavBuf.append(wrapPageIndexWithJS(getNextPage(),
                    _ctx.getMessage(ResourceList.CATALOG_LEXICON_NEXT) + " &gt;"));
        }
        resultNavBuf.append("</td>");
        // Returns everything in the buffer, including what it held before this call.
        return resultNavBuf.toString();
    }
}
