/*
 * Keeps a page-navigation widget and a work-list holder showing the same range of entries, in both
 * directions. In multi mode the pager shows the holder's window of entries. In single mode it
 * shows one entry, the holder's active index. Changes to the holder's window, active index or size
 * update the pager. When the user moves the pager, _onchange copies the new range back to the
 * holder. If WorkListHolder.MUST_SAVE_BEFORE_PAGING is set, that copy first passes an alert or
 * confirm check and may be refused.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.enums.gen.WorkEntryStateEnum;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.AbstractWidget;
import com.ibm.ccd.rendering.widgets.MultiPagerWidget;

import java.io.Writer;

/**
 * Pager for the workListHolder object
 */
public class WorkListPager extends AbstractWidget {
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static Logger logger = Logger.getLogger(com.ibm.ccd.content.widgets.WorkListPager.class.getName());

    //-------------------
    // Properties
    public static final IWidget.IPropertyName PROPERTY_VISIBLE = new IWidget.PropertyName("visible");

    public static final IWidget.IPropertyName PROPERTY_WORKLIST_HOLDER = new IWidget.PropertyName("workListHolder");

    public static final IWidget.IPropertyName PROPERTY_MULTI_MODE = new IWidget.PropertyName("bMultiMode");

    public static final IWidget.IPropertyName PROPERTY_WINDOW = new IWidget.PropertyName("window");

    public static final IWidget.IPropertyName PROPERTY_ACTIVE_INDEX = new IWidget.PropertyName("activeIndex");

    public static final IWidget.IPropertyName PROPERTY_WORKLIST_SIZE = new IWidget.PropertyName("workListSize");

    // widgets
    public final static IWidget.IWidgetName WIDGET_WPAGER = new IWidget.WidgetName("wPager",
            "PGR", "rendering/MultiPagerWidget");

    // -------------------------
    // Private members
    private WorkListHolder m_wWorkListHolder = null;

    /**
     * Child pager built in _init; every method below assumes _init has run.
     */
    private MultiPagerWidget wPager = null;

    /**
     * True means the pager shows the holder's start/end window; false means it steps one entry at
     * a time through the holder's active index.
     */
    private boolean m_bMulti = true;

    protected void _init() throws Exception {
        wPager = (MultiPagerWidget) buildWidget(WIDGET_WPAGER);

        // Starts in single mode over an empty list; real values are pushed by
        // syncPagerWithWorkList once a holder is set.
        wPager.setProperty(MultiPagerWidget.PROPERTY_MULTI_MODE, false);
        wPager.setProperty(MultiPagerWidget.PROPERTY_LISTSIZE, 0);
        wPager.setProperty(MultiPagerWidget.PROPERTY_MAXWINDOWSIZE, 50);
        wPager.setProperty(MultiPagerWidget.PROPERTY_ACCESSKEY_NEXT, "F9");
        wPager.setProperty(MultiPagerWidget.PROPERTY_ACCESSKEY_PREVIOUS, "F8");
        wPager.setProperty(MultiPagerWidget.PROPERTY_ACCESSKEY_GO, "F10");

        // Window changes the user makes on the pager come back through _onchange.
        wPager.addAsyncListenerForProperty(this, MultiPagerWidget.PROPERTY_WINDOW);

        // With no holder yet, the sync methods return early, so the property sets below do not
        // touch the pager.
        setProperty(PROPERTY_WORKLIST_HOLDER, null);

        setProperty(PROPERTY_MULTI_MODE, true);
        setProperty(PROPERTY_ACTIVE_INDEX, 0);
        setProperty(PROPERTY_WINDOW, null);

        // The active index, window and work-list size are taken from the widget stored under
        // PROPERTY_WORKLIST_HOLDER, so they follow that holder.
        pullPropertyFromWidget(PROPERTY_ACTIVE_INDEX, PROPERTY_WORKLIST_HOLDER,
                WorkListHolder.PROPERTY_ACTIVE_INDEX);
        pullPropertyFromWidget(PROPERTY_WINDOW, PROPERTY_WORKLIST_HOLDER,
                WorkListHolder.PROPERTY_WINDOW);
        pullPropertyFromWidget(PROPERTY_WORKLIST_SIZE, PROPERTY_WORKLIST_HOLDER,
                WorkListHolder.PROPERTY_WORKLIST_SIZE);
    }

    protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag flag)
            throws Exception {
        if (pn.equals(PROPERTY_WORKLIST_HOLDER))
            m_wWorkListHolder = (WorkListHolder) oValue;
        else if (pn.equals(PROPERTY_MULTI_MODE)) {
            // The flag must be updated before syncing, because getVisibleWindow reads it to choose
            // between window and active index.
            m_bMulti = extractBoolean(oValue);
            wPager.setProperty(MultiPagerWidget.PROPERTY_MULTI_MODE, oValue);
            syncPagerWithWorkList();
        } else if (pn.equals(PROPERTY_WINDOW) || pn.equals(PROPERTY_ACTIVE_INDEX)
                || pn.equals(PROPERTY_WORKLIST_SIZE)) {
            // Any of these changing on the holder side pushes list size, visibility and range back
            // onto the pager.
            syncPagerWithWorkList();
        } else if (pn.equals(PROPERTY_VISIBLE))
            wPager.setProperty(IActionWidget.PROPERTY_VISIBLE, oValue);
    }

    protected void _onchange(String sModifiedPath) throws Exception {
        // Only a change to the pager's own window property is handled; other paths reaching this
        // widget are ignored.
        IWidget.IPropertyName pn = wPager.computeRelativePath(sModifiedPath);

        if (pn.equals(MultiPagerWidget.PROPERTY_WINDOW)) {
            // Skips the round trip when the pager already matches the holder, for example right
            // after syncPagerWithWorkList set it.
            if (!alreadyInSync()) {
                if (!WorkListHolder.MUST_SAVE_BEFORE_PAGING)
                    syncWorkListWithPager();
                else {
                    // While an alert or confirm is already pending on the pager, a further window
                    // change is ignored until that prompt is answered.
                    if (!wPager.hasAlertOrConfirmSet()) {
                        if (isSwitchForbiddenOrNotYetOkayed()) {
                            //we need to re-sync the pager
                            wPager.setProperty(MultiPagerWidget.PROPERTY_ONCONFIRM_WINDOW,
                                    wPager.getProperty(MultiPagerWidget.PROPERTY_WINDOW));
                            syncPagerWithWorkList();
                        }
                        else {
                            // The holder's range is updated first so that the refresh, flush and
                            // unmark calls that follow act on the new window.
                            syncWorkListWithPager();
                            m_wWorkListHolder.refreshMarkedNew();
                            m_wWorkListHolder.flushWorkList();
                            m_wWorkListHolder.unMarkOutsideWindow();
                        }
                    }
                    //else one already triggered
                }
            }
        }
    }

    protected void _render(Writer out) throws Exception {
        wPager.render(out, this);
    }

    /**
     * Compares the holder's visible range, in the form getVisibleWindow gives it, with the pager's
     * start and end.
     */
    private boolean alreadyInSync() {
        int[] aVisibleWindow = getVisibleWindow();
        return (aVisibleWindow[0] == wPager.getWindowStart() && aVisibleWindow[1] == wPager
                .getWindowEnd());
    }

    /**
     * Returns {start, end}. In single mode the range is one entry wide, so active index 4 gives
     * {4, 5}. Returns null when no holder is set.
     */
    private int[] getVisibleWindow() {
        if (m_wWorkListHolder == null)
            return null;

        int[] aRet = new int[2];
        aRet[0] = m_bMulti ? m_wWorkListHolder.getWindowStart() : m_wWorkListHolder
                .getActiveIndex();
        aRet[1] = m_bMulti ? m_wWorkListHolder.getWindowEnd() : aRet[0] + 1;
        return aRet;
    }

    private void syncPagerWithWorkList() {
        if (m_wWorkListHolder == null)
            return;

        wPager.setProperty(MultiPagerWidget.PROPERTY_LISTSIZE, m_wWorkListHolder
                .getProperty(WorkListHolder.PROPERTY_WORKLIST_SIZE));
        // The pager is shown only when the list has more than one entry. The value is passed as
        // the string "true" or "false".
        setProperty(PROPERTY_VISIBLE, "" + (m_wWorkListHolder.getWorkListSize() > 1));
        int[] aWindow = getVisibleWindow();
        wPager.setWindow(aWindow[0], aWindow[1]);
    }

    private void syncWorkListWithPager() {
        if (m_wWorkListHolder == null)
            return;

        if (m_bMulti) {
            m_wWorkListHolder.setProperty(WorkListHolder.PROPERTY_WINDOW, wPager
                    .getProperty(MultiPagerWidget.PROPERTY_WINDOW));
        }
        else {
            // In single mode, the pager's window start becomes the holder's active index, passed
            // as a string.
            m_wWorkListHolder.setProperty(WorkListHolder.PROPERTY_ACTIVE_INDEX, wPager
                    .getWindowStart()
                    + "");
        }
    }

    // return true if we have to forbid the change of page for now
    public boolean isSwitchForbiddenOrNotYetOkayed() throws Exception {
        // Starts by assuming the switch is blocked. Only the "proceed" branch clears it.
        boolean bRet = true;
        //means we need to stop & wait for OK for navigation
        String sAlert = buildAlertMsgForInvalidWorkList();
        boolean bConfirmed = wPager.getPropertyAsBoolean(IActionWidget.PROPERTY_CONFIRMED);
        // A pending confirmation bypasses both checks. With bConfirmed false, sAlert null and a
        // non-null sConfirm, the confirm prompt is set and true is returned.
        if (bConfirmed || null == sAlert) {
            String sConfirm = buildConfirmMsg();
            if (bConfirmed || null == sConfirm) {
                //means we can proceed right away (either user has pre-confirmed or no changes to be lost in current window)
                //reset the confirm
                wPager.setProperty(IActionWidget.PROPERTY_CONFIRMED, false);
                // The confirmed flag is cleared so that the next page switch asks again.
                bRet = false;
            }
            else {
                wPager.setProperty(IActionWidget.PROPERTY_CONFIRM, sConfirm);
            }
        }
        else {
            // Entries are still processing and the user has not confirmed, so the alert is set and
            // navigation stays blocked.
            wPager.setProperty(IActionWidget.PROPERTY_ALERT, sAlert);
        }
        return bRet;
    }

    protected String buildAlertMsgForInvalidWorkList() throws Exception {
        IWorkEntryList workList = m_wWorkListHolder.getWorkList();
        //if the visible window contains an entry that is in the "processing" state,
        //navigation to another page is refused
        if (null != workList) {
            int[] aWindow = getVisibleWindow();
            // Counts entries in the PROCESSING state between the visible start and end. Any such
            // entry produces the localized alert text.
            if (workList.countHavingState(aWindow[0], aWindow[1],
                    WorkEntryStateEnum.PROCESSING_ENUM) > 0)
                return m_ctx.getMessage(
                        ResourceList.CATALOG_INFO_YOU_CANNOT_DO_THIS_ACTIONS_WHILE_ENTRIES_ARE_PROCESSING)
                        .toString();
        }

        return null;
    }

    protected String buildConfirmMsg() {
        // The holder's summary of the visible range is null when there is nothing to warn about.
        // Otherwise the localized "save or lose, continue?" question is appended to it.
        String sConfirm = m_wWorkListHolder.summarizeCounts(getVisibleWindow(), m_ctx);
        return null != sConfirm ? sConfirm
                + m_ctx.getMessage(ResourceList.CATALOG_INFO_SAVE_CHANGES_OR_LOSE_THEM_CONTINUE)
                        .toString() : null;
    }
}
