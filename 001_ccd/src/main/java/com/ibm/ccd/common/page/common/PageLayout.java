package com.ibm.ccd.common.page.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.enums.gen.SessionBeanEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenPgcModModule;
import com.ibm.ccd.common.gendb.GenPgcModModuleTable;
import com.ibm.ccd.common.gendb.GenPgcPfrPreferences;
import com.ibm.ccd.common.gendb.GenPgcPfrPreferencesTable;
import com.ibm.ccd.common.gendb.GenPgcPgcPageCustomization;
import com.ibm.ccd.common.gendb.GenPgcPgcPageCustomizationTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.page.interfaces.IPageLayout;

/** This class represents the common methods that every page layout implementation
 *  must support, for example, an unique Id used to identify the page layout; the name or
 *  description; a page id point to a system or user implemented pagelet, etc.
 *
 */
public class PageLayout implements IPageLayout {

    public final static String copyright = "Licensed Material - Property of IBM , 5724-I68. " +
            "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " + "US Government Users Restricted Rights - Use, duplication or disclosure " +
            "restricted by GSA ADP Schedule Contract with IBM Corp.";

    private final static String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/page/common/PageLayout.java#1 $";

    private final static String cvsTagName = "$Name$";

    private static Logger logger = Logger.getLogger(PageLayout.class.getName());

    /* our pagelayout db storage */
    GenPgcPgcPageCustomization m_pgcDb = null;

    AustinContext m_ctx = null;

    /**
     * Starts with a fresh record for the context's company; see the two-argument constructor.
     */
    public PageLayout(AustinContext ctx) {
        this(ctx, null);
    }

    /**
     * A null pgcDb gets a new record stamped with the context's company id, so every instance has
     * a non-null m_pgcDb.
     */
    public PageLayout(AustinContext ctx, GenPgcPgcPageCustomization pgcDb) {
        m_ctx = ctx;
        if (null == pgcDb) {
            pgcDb = new GenPgcPgcPageCustomization();
            pgcDb.setCompanyId(ctx.getCompanyId());
        }
        m_pgcDb = pgcDb;
    }

    public String getName() {
        return m_pgcDb.getPageName();
    }

    public int getId() {
        return m_pgcDb.getPageId();
    }

    /**
     * Always the same value; it does not depend on the stored record.
     */
    public ScriptContextEnum getScriptContextType() {
        return ScriptContextEnum.CURRENT_PAGE_LAYOUT_ENUM;
    }

    public String getType() {
        return SessionBeanEnum.PAGE_LAYOUT_ENUM.db;
    }

    public int getPageId() {
        return m_pgcDb.getPageId();
    }

    public void setName(String sName) {
        m_pgcDb.setPageName(sName);
    }

    /**
     * This looks up the page in the db layer by name
     * @param ctx
     * @param sName - the page name
     * @return either the page, or null
     */
    public static IPageLayout getByName(AustinContext ctx, String sName) throws AustinException {
        // The lookup is limited to the context's company, so the same name under another company
        // is not found.
        GenPgcPgcPageCustomization pgcDb = GenPgcPgcPageCustomizationTable.getByPageName(ctx, ctx.getCompanyId(), sName);
        if (null != pgcDb) return new PageLayout(ctx, pgcDb);
        return null;
    }

    /* (non-Javadoc)
     * @see com.ibm.ccd.common.page.interfaces.IPageLayout#toDB(int)
     */
    public int toDB(int action) throws AustinException {
        // action 0 creates the page layout; any other action is skipped
        if (0 == action) {
            try {
                // The id is drawn from the sequence before the insert so the same value can be
                // stored on the preference row as its page id.
                int iPageId = GenPgcPgcPageCustomizationTable.getSequence(m_ctx);
                m_pgcDb.setPageId(iPageId);
                GenPgcPgcPageCustomizationTable.insertAll(m_ctx, m_pgcDb);

                // add a default module
                GenPgcModModule mod = GenPgcModModuleTable.getByClassName(m_ctx, -1, "com.ibm.ccd.customization.samples2.SampleModuleOne");
                // The module instance takes its own sequence value, separate from the page id.
                int instanceId = GenPgcPfrPreferencesTable.getSequence(m_ctx);
                GenPgcPfrPreferences pfrDb = new GenPgcPfrPreferences(m_ctx.getCompanyId(), instanceId, iPageId, mod.getModuleId(), 0);
                GenPgcPfrPreferencesTable.insertAll(m_ctx, pfrDb);
                // 1 means the layout was created.
                return 1;

            } catch (Exception e) {
                // Any failure, including a null module, is logged and rethrown as AustinException
                // with a localized message and the cause attached.
                logger.error("error saving page layout:" + e);
                throw new AustinException(m_ctx.getMessage(ResourceList.PAGE_LAYOUT_ERROR_CANNOT_SAVE_PGL, null), e);
            }
        }
        // -1 means nothing was written because the action was not 0.
        return -1;
    }

}
