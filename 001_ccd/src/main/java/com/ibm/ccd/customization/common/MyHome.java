package com.ibm.ccd.customization.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenPerPagPages;
import com.ibm.ccd.common.gendb.GenPerPagPagesTable;

/**
 * The home pages a user made for himself.
 */
public class MyHome {

    /**
     * Returns the pages of the user in the company of the context, one row per page holding the
     * page id and the page name.
     */
    public static String[][] getUserPages(AustinContext ctx, int iUserId) throws AustinException {
        GenPerPagPages[] pages = GenPerPagPagesTable.getByUser(ctx, ctx.getCompanyId(), iUserId);
        // No pages gives an empty array rather than null.
        if (pages == null) {
            return new String[0][];
        }
        String[][] asRes = new String[pages.length][];
        for (int i = 0; i < pages.length; i++) {
            // Each row holds two entries: the page id as text, then the page name, e.g. {"5",
            // "Sales"}.
            asRes[i] = new String[] { String.valueOf(pages[i].getPageId()), pages[i].getPageName() };
        }
        return asRes;
    }
}
