/*
 * Hands out page layouts bound to the context stored by initContext, either by looking one up by
 * name or by creating a new one. initContext must run first, since both calls pass that context
 * on.
 */
package com.ibm.ccd.common.context.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.IPageMgr;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.page.common.PageLayout;
import com.ibm.ccd.common.page.interfaces.IPageLayout;

/**
 * PageMgr which returns appropriate object to talk with page data
 * (common.context.PageMgr)
 */
public class PageMgr implements IPageMgr {
    public static final String copyright = "Licensed Material - Property of Examplesoft " +
            ", 5724-I68. Copyright Examplesoft 2000, 2007 - All Rights Reserved. US Government Users Restricted" +
            " Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

    private final static String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/context/common/PageMgr.java#1 $";
    private final static String cvsTagName = "$Name:  $";

    private AustinContext m_ctx = null;

    public void initContext(AustinContext ctx) {
        m_ctx = ctx;
    }
    public IPageLayout getPageLayoutByName(String sName) throws AustinException {
        // Any AustinException from the name lookup propagates to the caller.
        return PageLayout.getByName(m_ctx, sName) ;
    }

    public IPageLayout newPageLayout() {
        // Each call makes a new layout object, and nothing is cached here.
        return new PageLayout(m_ctx);
    }
}
