/*
 * Keeps a window over a list of a given size and renders the controls to move it, storing the
 * window as a start index (0-based, inclusive) and an end index (exclusive). `_init` builds the
 * child text boxes, labels, Go button and four postback navigation buttons, and registers this
 * pager for their value and clicked properties. `_onchange` matches each changed path to a
 * handler. Each handler computes a new start and end and passes them to `setWindow`. Storing the
 * window property runs the window branch of `_setProperty`, which refreshes the cached fields, the
 * derived window size, the text boxes and the summary. `_render` writes either the text-box form
 * or the buttons-with-summary form, then any one-time alert or confirm script and the hidden
 * fields that carry the confirm answer back.
 */
package com.ibm.ccd.rendering.widgets;

import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;

import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;

/**
 * This widget acts as a pager for lists. Single item - forward/back navigation or multi-row "windowing" .
 *
 *       Expected relationships:
 *
 *       <ul>
 *       <li> set PROPERTY_LISTSIZE to a new value, i.e. the size of the list this widget is controlling.
 *       <li> set PROPERTY_WINDOWSIZE to a new size, minimum init is "1".
 *       <li> set PROPERTY_WINDOW to a new start and end.
 *       <li> slide across a fixed array window with the first/prev/next/last buttons
 *      </ul>
 */

public class MultiPagerWidget
        extends AbstractWidget
        implements IActionWidget
{
    /** Copyright notice. */
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Logger
     */
    private static Logger logger = Logger.getLogger(CheckBoxWidget.class.getName());

    /* --- PROPERTY CONSTANTS --- */

    public static final IWidget.IPropertyName PROPERTY_SHOWONE = new IWidget.PropertyName("showOne");
    /**
     * Number of items in the current window, derived as end minus start whenever the window is
     * set; the next and last buttons move by this many items.
     */
    public static final IWidget.IPropertyName PROPERTY_WINDOWSIZE = new IWidget.PropertyName("windowSize"); // type int
    /**
     * Largest span of end minus start that `onchange_window_client` accepts from the text boxes;
     * `_init` sets it to 50.
     */
    public static final IWidget.IPropertyName PROPERTY_MAXWINDOWSIZE = new IWidget.PropertyName("maxWindowSize"); // type int
    /**
     * Total number of items in the controlled list; navigation clamps the window end to this
     * value, and nothing renders while it is zero or less.
     */
    public static final IWidget.IPropertyName PROPERTY_LISTSIZE = new IWidget.PropertyName("listSize"); // type int
    /**
     * The map holds the start under key "0" and the end under key "1", both as strings, as written
     * by `setWindow`.
     */
    public static final IWidget.IPropertyName PROPERTY_WINDOW = new IWidget.PropertyName("window"); // type HashMap,
    // window start and end
    public static final IWidget.IPropertyName PROPERTY_SHOW_TEXT_BOXES = new IWidget.PropertyName("bShowTextBoxes");
    // type boolean
    public static final IWidget.IPropertyName PROPERTY_SHOW_FIRST_AND_LAST =
            new IWidget.PropertyName("bShowFirstAndLast"); // type boolean
    /**
     * When false the window is collapsed to a single item, and only the start text box is shown
     * and read.
     */
    public static final IWidget.IPropertyName PROPERTY_MULTI_MODE = new IWidget.PropertyName("bMultiMode"); // type boolean
    /**
     * Copied unchanged to both text boxes; it has no other effect.
     */
    public static final IWidget.IPropertyName PROPERTY_ONFOCUS = new IWidget.PropertyName("onfocus"); // type: JavaScript code
    /**
     * Each access-key property is passed to its button and also shown in brackets in that button's
     * tooltip.
     */
    public static final IWidget.IPropertyName PROPERTY_ACCESSKEY_NEXT = new IWidget.PropertyName("accessKeyNext");
    public static final IWidget.IPropertyName PROPERTY_ACCESSKEY_PREVIOUS =
            new IWidget.PropertyName("accessKeyPrevious");
    /**
     * The Go key goes to the Go button, whose tooltip shows it but no window size.
     */
    public static final IWidget.IPropertyName PROPERTY_ACCESSKEY_GO = new IWidget.PropertyName("accessKeyGo");

    // property onConfirmWindow holds the window that is written into the text boxes
    // once the confirm dialog is accepted; it is kept separate from the window property.
    public static final IWidget.IPropertyName PROPERTY_ONCONFIRM_WINDOW =
            new IWidget.PropertyName("onConfirmWindow"); // type HashMap

    /* --- PUBLIC WIDGET NAME CONSTANTS --- */

    public static final IWidget.IWidgetName WIDGET_WINDOWSTART =
            new IWidget.WidgetName("wWindowStart", "WST", "rendering/TextBoxWidget");
    /**
     * Each widget name pairs an identifier with a short code and the widget type that
     * `buildWidget` creates for it in `_init`.
     */
    public static final IWidget.IWidgetName WIDGET_WINDOWEND =
            new IWidget.WidgetName("wWindowEnd", "WEN", "rendering/TextBoxWidget");
    public static final IWidget.IWidgetName WIDGET_LISTSIZE =
            new IWidget.WidgetName("wListSize", "LSZ", "rendering/LabelWidget");
    public static final IWidget.IWidgetName WIDGET_WINDOWGO =
            new IWidget.WidgetName("wWindowGo", "WGO", "rendering/ButtonWidget");
    public static final IWidget.IWidgetName WIDGET_FIRST =
            new IWidget.WidgetName("wFirst", "FRS", "rendering/PostbackWidget");
    public static final IWidget.IWidgetName WIDGET_PREVN =
            new IWidget.WidgetName("wPrevN", "PRN", "rendering/PostbackWidget");
    public static final IWidget.IWidgetName WIDGET_NEXTN =
            new IWidget.WidgetName("wNextN", "NXN", "rendering/PostbackWidget");
    public static final IWidget.IWidgetName WIDGET_LAST =
            new IWidget.WidgetName("wLast", "LST", "rendering/PostbackWidget");
    public static final IWidget.IWidgetName WIDGET_SUMMARY =
            new IWidget.WidgetName("wSummary", "SUM", "rendering/LabelWidget");

    /* --- PRIVATE WIDGETS --- */

    private TextBoxWidget wWindowStart;
    /**
     * The end box shows the exclusive 0-based end, which equals the inclusive 1-based end a user
     * reads.
     */
    private TextBoxWidget wWindowEnd;
    /**
     * Shows `m_listSize` and is only rendered inside the text-box form.
     */
    private LabelWidget wListSize;
    /**
     * Shown only in the buttons-only form, with its text kept current by `setSummary`.
     */
    private LabelWidget wSummary;
    /**
     * Has no listener here; pressing it submits whatever is in the two text boxes, and that
     * reaches `onchange_window_client` through their value listeners.
     */
    private ButtonWidget wWindowGo;
    private PostbackWidget wFirst;
    private PostbackWidget wPrevN;
    private PostbackWidget wNextN;
    private PostbackWidget wLast;

    /* ---  Private members  --- */

    private int m_listSize;
    /**
     * Cached copy of end minus start. `onclick_nextn` and `onclick_last` restore it after
     * `setWindow` so that a short final page does not shrink later steps.
     */
    private int m_windowSize;
    private int m_maxWindowSize;
    /**
     * Cached 0-based inclusive start, refreshed from the window property in `_setProperty`.
     */
    private int m_windowStart;
    /**
     * Cached exclusive end, refreshed together with the start.
     */
    private int m_windowEnd;

    /* --- public wrapper methods  --- */

    /**
     * Set both window start and end.
     * @param nStart start index for window
     * @param nEnd end index for window
     */
    public void setWindow(int nStart, int nEnd)
    {
        // Values are stored as strings, so every read goes through `extractInt`.
        HashMap hm = new HashMap();

        hm.put("0", "" + nStart);
        hm.put("1", "" + nEnd);

        // All window changes in this class funnel through here, so the cached fields, text boxes
        // and summary stay in step with the stored map.
        setProperty(PROPERTY_WINDOW, hm); // triggers a refresh
    }

    /**
     * Get the window start index, i.e. the first item for display
     * @return int window start index
     */
    public int getWindowStart()
    {
        // Before any window is stored the start reads as 0.
        HashMap hm = (HashMap)this.getProperty(PROPERTY_WINDOW);

        return (hm != null) ? extractInt(hm.get("0")) : 0;
    }

    /**
     * Get the window end index, i.e. the last item for display
     * @return int window end index
     */
    public int getWindowEnd()
    {
        HashMap hm = (HashMap)this.getProperty(PROPERTY_WINDOW);

        // Before any window is stored the end reads as -1, so end minus start is -1 and
        // `setSummary` takes its multi-item branch.
        return (hm != null) ? extractInt(hm.get("1")) : -1;
    }

    /**
     * Get the onConfirm window start index, i.e. the first item for display
     * @return int window start index
     */
    public int getOnConfirmWindowStart()
    {
        // Reads the separate window that the confirm script writes into the text boxes; `_init`
        // sets it to 0..1.
        HashMap hm = (HashMap)this.getProperty(PROPERTY_ONCONFIRM_WINDOW);

        return (hm != null) ? extractInt(hm.get("0")) : 0;
    }

    /**
     * Get the onConfirm window end index, i.e. the last item for display
     * @return int window end index
     */
    public int getOnConfirmWindowEnd()
    {
        // With no map stored this returns -1, mirroring `getWindowEnd`.
        HashMap hm = (HashMap)this.getProperty(PROPERTY_ONCONFIRM_WINDOW);

        return (hm != null) ? extractInt(hm.get("1")) : -1;
    }

    /**
     * Navigation method to jump to the end (bottom) of the whole list
     */
    public void moveToEnd()
    {
        // Gives the same result as a click on the last button, including keeping the current
        // window size.
        this.onclick_last();
    }

    /**
     * Simple Utility method to check for alert or confirm text
     * @return boolean true if property alert or confirm has data, false otherwise
     */
    public boolean hasAlertOrConfirmSet()
    {
        // Calls `equals` on both values directly; `_init` sets both to empty strings, so a widget
        // that has run `_init` has a value to compare.
        return (!getPropertyAsString(IActionWidget.PROPERTY_CONFIRM).equals("")
                || !getPropertyAsString(IActionWidget.PROPERTY_ALERT).equals(""));
    }

    /**
     * All child widgets are built before any default is set, because setting the defaults runs
     * `_setProperty`, which writes into those children. Setting a property before `_init` finishes
     * would fail on the unbuilt fields.
     */
    protected void _init()
            throws Exception
    {
        // Start of window
        wWindowStart = (TextBoxWidget)buildWidget(WIDGET_WINDOWSTART);

        // Registers this pager as a listener for the typed value, so an edit reaches `_onchange`
        // and is then checked by `onchange_window_client`.
        wWindowStart.addAsyncListenerForProperty(this, TextBoxWidget.PROPERTY_VALUE);
        wWindowStart.setProperty(TextBoxWidget.PROPERTY_ONENTER_SUBMIT, true);
        // Four characters wide, which is enough for indexes up to 9999.
        wWindowStart.setProperty(TextBoxWidget.PROPERTY_SIZE, "4");
        wWindowStart.setProperty(TextBoxWidget.PROPERTY_TEXTBOX_OR_TEXTAREA, -1);
        wWindowStart.setProperty(TextBoxWidget.PROPERTY_ONENTER_SUBMIT, true);

        // End of window
        wWindowEnd = (TextBoxWidget)buildWidget(WIDGET_WINDOWEND);

        wWindowEnd.addAsyncListenerForProperty(this, TextBoxWidget.PROPERTY_VALUE);
        wWindowEnd.setProperty(TextBoxWidget.PROPERTY_ONENTER_SUBMIT, true);
        wWindowEnd.setProperty(TextBoxWidget.PROPERTY_SIZE, "4");
        wWindowEnd.setProperty(TextBoxWidget.PROPERTY_TEXTBOX_OR_TEXTAREA, -1);
        wWindowEnd.setProperty(TextBoxWidget.PROPERTY_ONENTER_SUBMIT, true);

        // List size - this one is simply dynamic text
        wListSize = (LabelWidget)buildWidget(WIDGET_LISTSIZE);

        // Go button
        wWindowGo = (ButtonWidget)buildWidget(WIDGET_WINDOWGO);
        // The Go label is the Go tooltip message wrapped in bold markup, so it renders as HTML.
        wWindowGo.setProperty(ButtonWidget.PROPERTY_LABEL, "<b>" + m_ctx.getMessage(ResourceList.WIDGETS_INFO_GO_TOOLTIP)
                + "</b>");
        wWindowGo.setProperty(ButtonWidget.PROPERTY_FONTSIZE, "8pt");
        wWindowGo.setProperty(ButtonWidget.PROPERTY_TOOLTIP,
                m_ctx.getMessage(ResourceList.WIDGETS_INFO_GO_TOOLTIP));

        // Nav buttons
        wFirst = (PostbackWidget)buildWidget(WIDGET_FIRST);
        // The label is HTML markup that draws a glyph in the named font; the tooltip comes from
        // the message catalog.
        wFirst.setProperty(PostbackWidget.PROPERTY_LABEL, "<span style=\"font-family:webdings\">&#057;</span>");
        wFirst.setProperty(PostbackWidget.PROPERTY_TOOLTIP,
                m_ctx.getMessage(ResourceList.CATALOG_LEXICON_FIRST));

        // Clicks come back through `_onchange` and run `onclick_first`.
        wFirst.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

        wPrevN = (PostbackWidget)buildWidget(WIDGET_PREVN);
        wPrevN.setProperty(PostbackWidget.PROPERTY_LABEL, "<span style=\"font-family:webdings\">&#055;</span>");
        wPrevN.setProperty(PostbackWidget.PROPERTY_TOOLTIP, m_ctx
                .getMessage(ResourceList.CATALOG_LEXICON_PREVIOUS));

        // Later calls to `resetTooltips` replace this tooltip with one that adds the window size
        // and access key.
        wPrevN.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

        wNextN = (PostbackWidget)buildWidget(WIDGET_NEXTN);
        wNextN.setProperty(PostbackWidget.PROPERTY_LABEL, "<span style=\"font-family:webdings\">&#056;</span>");
        wNextN.setProperty(PostbackWidget.PROPERTY_TOOLTIP,
                m_ctx.getMessage(ResourceList.CATALOG_LEXICON_NEXT));

        // Like the previous button, its tooltip is rebuilt by `resetTooltips` when the window size
        // or access key changes.
        wNextN.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

        wLast = (PostbackWidget)buildWidget(WIDGET_LAST);
        wLast.setProperty(PostbackWidget.PROPERTY_LABEL, "<span style=\"font-family:webdings\">&#058;</span>");
        wLast.setProperty(PostbackWidget.PROPERTY_TOOLTIP,
                m_ctx.getMessage(ResourceList.CATALOG_LEXICON_LAST));

        // This click leads to `onclick_last`, which `moveToEnd` also calls.
        wLast.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);

        // Summary text
        this.wSummary = (LabelWidget)this.buildWidget(WIDGET_SUMMARY);

        // Defaults
        this.setProperty(PROPERTY_MULTI_MODE, true);
        // Setting the list size runs `setSummary` while no window is stored yet. At that point the
        // getters return 0 and -1, so the summary is provisional until `setWindow(0, 1)` below
        // rewrites it.
        this.setProperty(PROPERTY_LISTSIZE, 1);
        this.setProperty(PROPERTY_WINDOWSIZE, 1);
        this.setProperty(PROPERTY_MAXWINDOWSIZE, 50);
        // This sets the window to the first item only, and the window branch then resets the
        // window size to 1.
        this.setWindow(0, 1);

        // Each of these three properties triggers `invalidate`, or, for enabled, passes the flag
        // on to all seven interactive children.
        setProperty(IActionWidget.PROPERTY_VISIBLE, true);
        setProperty(PROPERTY_SHOW_TEXT_BOXES, true);
        setProperty(IActionWidget.PROPERTY_ENABLED, true);

        // Initialize IActionWidget properties
        setProperty(IActionWidget.PROPERTY_ALERT, "");
        // The confirm text starts empty, so `_render` writes no confirm script until a caller sets
        // one.
        setProperty(IActionWidget.PROPERTY_CONFIRM, "");
        setProperty(IActionWidget.PROPERTY_CONFIRMED, false);
        // A stage of -1 is also the value the cancel branch of the confirm script writes back.
        setProperty(IActionWidget.PROPERTY_CONFIRM_STAGE, -1);
        HashMap hmConfirm = new HashMap();
        hmConfirm.put("0", "0");
        hmConfirm.put("1", "1");
        // The default confirm window is the first single item, the same as the default window.
        setProperty(PROPERTY_ONCONFIRM_WINDOW, hmConfirm);

    }

    /**
     * _setProperty override
     *
     * <ul>
     * <li> collapse to a single item when PROPERTY_MULTI_MODE is switched off
     * <li> keep the window, list size and child widgets in step with the set property
     * </ul>
     *
     */
    protected void _setProperty(IWidget.IPropertyName pn, Object oValue, IWidget.ISetPropertyFlag f)
            throws Exception
    {
        // Each branch matches one property; unmatched properties get no side effect here. Some
        // branches call `setProperty` again, for example window size from the window branch, which
        // re-enters this method.
        if (PROPERTY_MULTI_MODE.equals(pn))
        {
            // Collapsing keeps the current start. For example, a window of 10..20 becomes 10..11,
            // and the window branch then sets the window size to 1.
            if (!extractBoolean(oValue))
            {
                // switch down from multi mode to single mode
                setWindow(m_windowStart, (m_windowStart + 1));
            }

            invalidate();
        }
        else if (PROPERTY_SHOW_TEXT_BOXES.equals(pn))
        {
            invalidate();
        }
        else if (IActionWidget.PROPERTY_VISIBLE.equals(pn))
        {
            invalidate();
        }
        else if (PROPERTY_ONFOCUS.equals(pn))
        {
            // The JavaScript is shared by both boxes.
            this.wWindowStart.setProperty(TextBoxWidget.PROPERTY_ONFOCUS, oValue);
            this.wWindowEnd.setProperty(TextBoxWidget.PROPERTY_ONFOCUS, oValue);
        }
        else if (IActionWidget.PROPERTY_ENABLED.equals(pn))
        {
            // Enabled state is passed to both text boxes and all five buttons. The list-size and
            // summary labels are not changed.
            this.wWindowStart.setProperty(TextBoxWidget.PROPERTY_ENABLED, oValue);
            this.wWindowEnd.setProperty(TextBoxWidget.PROPERTY_ENABLED, oValue);

            this.wWindowGo.setProperty(IActionWidget.PROPERTY_ENABLED, oValue);
            this.wFirst.setProperty(IActionWidget.PROPERTY_ENABLED, oValue);
            this.wPrevN.setProperty(IActionWidget.PROPERTY_ENABLED, oValue);
            this.wNextN.setProperty(IActionWidget.PROPERTY_ENABLED, oValue);
            this.wLast.setProperty(IActionWidget.PROPERTY_ENABLED, oValue);
        }
        else if (PROPERTY_LISTSIZE.equals(pn))
        {
            // The window is not clamped here; it is only checked against the new size on the next
            // navigation or text-box edit.
            m_listSize = extractInt(oValue);

            wListSize.setProperty(LabelWidget.PROPERTY_LABEL, m_listSize);

            this.setSummary();
        }
        else if (PROPERTY_WINDOWSIZE.equals(pn))
        {
            // Tooltips include the size only when it is greater than 1, so they are rebuilt here.
            m_windowSize = extractInt(oValue);

            this.resetTooltips();
            this.setSummary();
        }
        else if (PROPERTY_MAXWINDOWSIZE.equals(pn))
        {
            // Only `onchange_window_client` reads this limit.
            m_maxWindowSize = extractInt(oValue);
        }
        else if (PROPERTY_WINDOW.equals(pn))
        {
            // Reads the values back from the stored map, so this relies on the new map already
            // being stored when this hook runs.
            m_windowStart = this.getWindowStart();
            m_windowEnd = this.getWindowEnd();

            // For example, a window of 20..30 gives a size of 10 and re-enters `_setProperty`,
            // which rebuilds the tooltips.
            setProperty(PROPERTY_WINDOWSIZE, (m_windowEnd - m_windowStart));

            // The boxes show 1-based values. Window 20..30 shows 21 and 30, because the exclusive
            // 0-based end equals the inclusive 1-based end.
            this.wWindowStart.setProperty(TextBoxWidget.PROPERTY_VALUE, (1 + m_windowStart));
            this.wWindowEnd.setProperty(TextBoxWidget.PROPERTY_VALUE, (m_windowEnd));

            this.setSummary();
        }
        else if (PROPERTY_ACCESSKEY_PREVIOUS.equals(pn))
        {
            // The key goes to the button itself, and `resetTooltips` adds it to the visible
            // tooltip.
            this.wPrevN.setProperty(IActionWidget.PROPERTY_ACCESSKEY, oValue);

            this.resetTooltips();
        }
        else if (PROPERTY_ACCESSKEY_NEXT.equals(pn))
        {
            this.wNextN.setProperty(IActionWidget.PROPERTY_ACCESSKEY, oValue);

            this.resetTooltips();
        }
        else if (PROPERTY_ACCESSKEY_GO.equals(pn))
        {
            this.wWindowGo.setProperty(IActionWidget.PROPERTY_ACCESSKEY, oValue);

            this.resetTooltips();
        }
        else if (IActionWidget.PROPERTY_ALERT.equals(pn) || IActionWidget.PROPERTY_CONFIRM.equals(pn)
                || PROPERTY_ONCONFIRM_WINDOW.equals(pn) || IActionWidget.PROPERTY_CONFIRMED.equals(pn))
        {
            // These properties affect only the script and hidden fields written by `_render`, so a
            // re-render is all they need.
            invalidate();
        }
    }

    protected void _onchange(String sModifiedPath)
            throws Exception
    {
        // Each child's property path is compared with the modified path; the first match wins and
        // at most one handler runs.
        if (wWindowStart.computeAbsolutePath(TextBoxWidget.PROPERTY_VALUE).equals(sModifiedPath))
        {
            // Both boxes lead to the same handler, because start and end are always read and
            // checked together.
            onchange_window_client();
        }
        else if (wWindowEnd.computeAbsolutePath(TextBoxWidget.PROPERTY_VALUE).equals(sModifiedPath))
        {
            onchange_window_client();
        }
        else if (wFirst.computeAbsolutePath(IActionWidget.PROPERTY_CLICKED).equals(sModifiedPath))
        {
            onclick_first();
        }
        else if (wPrevN.computeAbsolutePath(IActionWidget.PROPERTY_CLICKED).equals(sModifiedPath))
        {
            onclick_prevn();
        }
        else if (wNextN.computeAbsolutePath(IActionWidget.PROPERTY_CLICKED).equals(sModifiedPath))
        {
            onclick_nextn();
        }
        else if (wLast.computeAbsolutePath(IActionWidget.PROPERTY_CLICKED).equals(sModifiedPath))
        {
            onclick_last();
        }
    }

    /**
     * Change window bond to the values entered in the text boxes
     */
    protected void onchange_window_client()
    {
        // The typed value is 1-based, so 1 is subtracted. If no integer can be read, the current
        // start plus 1 is used, which leaves the start unchanged.
        int newStart =
                this.wWindowStart.getPropertyAsInt(TextBoxWidget.PROPERTY_VALUE, (m_windowStart + 1)) - 1;
        int newEnd;

        if (this.getPropertyAsBoolean(PROPERTY_MULTI_MODE))
        {
            // If the end box gives no integer, the current end is kept.
            newEnd = this.wWindowEnd.getPropertyAsInt(TextBoxWidget.PROPERTY_VALUE, m_windowEnd);
        }
        else
        {
            // In single mode the end box is ignored and the window is always exactly one item.
            newEnd = (newStart + 1); // one step further
        }

        // The window is accepted only if it is non-empty, inside the list and no wider than the
        // maximum. For example, with 100 items and a maximum of 50, entering 21 and 30 gives
        // window 20..30. Entering 1 and 80 gives a span of 80 and is refused.
        if ((newStart >= 0) && (newStart < newEnd) && (newEnd <= m_listSize)
                && (newEnd - newStart <= m_maxWindowSize))
        {
            // legally set the new array window
            this.setWindow(newStart, newEnd);
        }
        else
        {
            // reset back to original
            this.wWindowStart.setProperty(TextBoxWidget.PROPERTY_VALUE, (m_windowStart + 1));
            // Invalid input is overwritten with the current window, so the boxes never show a
            // window that was not applied.
            this.wWindowEnd.setProperty(TextBoxWidget.PROPERTY_VALUE, m_windowEnd);
        }
    }

    /**
     * Move to start of array
     */
    protected void onclick_first()
    {
        // The end is the smaller of the window size and the list size. For example, a size of 10
        // with 7 items gives window 0..7, and the window size then becomes 7 through the window
        // branch.
        int newWindowStart = 0;
        int newWindowEnd = (m_windowSize < m_listSize) ? m_windowSize : m_listSize;

        this.setWindow(newWindowStart, newWindowEnd);
    }

    /**
     * Go back one N
     */
    protected void onclick_prevn()
    {
        // The start moves back one page and stops at 0. For example, start 5 with size 10 gives
        // start 0 and end 10, or the list size if that is smaller.
        int newWindowStart = (m_windowStart - m_windowSize >= 0) ? (m_windowStart - m_windowSize) : 0;
        int newWindowEnd = (newWindowStart + m_windowSize < m_listSize)? (newWindowStart + m_windowSize) : m_listSize;

        this.setWindow(newWindowStart, newWindowEnd);
    }

    /**
     * Move one N forward
     */
    protected void onclick_nextn()
    {
        // The size is saved because `setWindow` recomputes it from a possibly shorter final
        // window, and the last line restores it.
        int windowSize = m_windowSize;
        // The start advances only if the new start is still a valid index. For example, with 25
        // items, window 10..20 moves to 20..25, and the size is then restored to 10. From 20..25,
        // 30 > 24, so the start stays at 20.
        int newWindowStart =
                (m_windowStart + m_windowSize <= m_listSize - 1) ? (m_windowStart + m_windowSize)
                        : m_windowStart;
        int newWindowEnd =
                (newWindowStart + m_windowSize <= m_listSize) ? (newWindowStart + m_windowSize) : m_listSize;

        this.setWindow(newWindowStart, newWindowEnd);
        this.setProperty(PROPERTY_WINDOWSIZE, windowSize);
    }

    /**
     * Move to end of array
     */
    protected void onclick_last()
    {
        // The size is saved here for the same reason as in `onclick_nextn`.
        int windowSize = m_windowSize;
        // The start is the last multiple of the window size not above the list size.
        // `m_windowSize` must be non-zero here, since it is the divisor. For example, 25 items
        // with size 10 gives 20, so the window is 20..25.
        int newWindowStart = (m_listSize / m_windowSize) * (m_windowSize);

        // If the list size is an exact multiple, the start would equal the list size and leave an
        // empty window, so it steps back one page but not below 0. For example, 30 items with size
        // 10 gives window 20..30.
        newWindowStart =
                ((newWindowStart == m_listSize))
                        ? ((newWindowStart - m_windowSize >= 0) ? (newWindowStart - m_windowSize) : 0)
                        : newWindowStart;

        int newWindowEnd = m_listSize;

        this.setWindow(newWindowStart, newWindowEnd);
        this.setProperty(PROPERTY_WINDOWSIZE, windowSize);
    }

    /**
     * Write descriptive tooltips, including the access key if one is set
     */
    protected void resetTooltips()
    {
        // Each key is shown only when its string is non-empty.
        String sKeyPrevious = this.getPropertyAsString(PROPERTY_ACCESSKEY_PREVIOUS);
        String sKeyNext = this.getPropertyAsString(PROPERTY_ACCESSKEY_NEXT);
        String sKeyGo = this.getPropertyAsString(PROPERTY_ACCESSKEY_GO);

        // For example, with size 10 and key "p" the tooltip is the previous message, then " 10 "
        // with extra spaces, then "[p]". The size is omitted when it is 1.
        this.wPrevN.setProperty(PostbackWidget.PROPERTY_TOOLTIP,
                m_ctx.getMessage(ResourceList.CATALOG_LEXICON_PREVIOUS)
                        + " "
                        + ((m_windowSize > 1) ? (" " + m_windowSize + " ") : "")
                        + (sKeyPrevious.equals("") ? "" : ("[" + sKeyPrevious + "]")));

        this.wNextN.setProperty(PostbackWidget.PROPERTY_TOOLTIP, m_ctx
                .getMessage(ResourceList.CATALOG_LEXICON_NEXT)
                + " "
                + ((m_windowSize > 1) ? (" " + m_windowSize + " ") : "")
                + (sKeyNext.equals("") ? "" : ("[" + sKeyNext + "]")));

        // The Go tooltip shows only the key and never the window size.
        this.wWindowGo.setProperty(
                ButtonWidget.PROPERTY_TOOLTIP,
                m_ctx.getMessage(ResourceList.CATALOG_LEXICON_GO) + " "
                        + (sKeyGo.equals("") ? "" : ("[" + sKeyGo + "]")));
    }

    /**
     * Update the summary label text
     */
    protected void setSummary()
    {
        // Reads the stored window rather than the cached fields. A single item shows only its
        // 1-based index, so window 4..5 shows "5". Otherwise the part-of-all message gets start
        // plus 1, the end and the list size, for example 21, 30 and 100.
        this.wSummary.setProperty(LabelWidget.PROPERTY_LABEL, ((this.getWindowEnd() - this.getWindowStart()) == 1) ? ((1
                + this.getWindowStart()) + "") : m_ctx.getMessage(
                ResourceList.GENERAL_INFO_PART_OF_ALL,
                new Object[] { String.valueOf(1 + this.getWindowStart()),
                        String.valueOf(this.getWindowEnd()), String.valueOf(m_listSize) }));
    }

    /**
     * _render method:  render pager information:
     * <p> 
     * Windowing, input start/end and go buttons <b>or</b> 
     * <p>
     * Forward/back buttons with a summary <br> 
     * "bShowFirstAndLast" - includes first/last buttons
     */
    protected void _render(Writer out)
            throws Exception
    {
        // With an empty list or while hidden, nothing is written, including the hidden confirm
        // fields.
        if (getPropertyAsBoolean(IActionWidget.PROPERTY_VISIBLE)
                && m_listSize > 0)
        {
            // The text-box form always shows first and last; the other form shows them only when
            // `bShowFirstAndLast` is set.
            if (getPropertyAsBoolean(PROPERTY_SHOW_TEXT_BOXES))
            {
                // Arrays start at 0 inside - Humans start from 1

                wFirst.render(out, this);
                wPrevN.render(out, this);

                // Child markup is collected in separate writers and passed as message arguments,
                // so the localized pattern decides where the boxes and the count appear.
                StringWriter startWriter = new StringWriter();
                StringWriter listWriter = new StringWriter();

                this.wWindowStart.render(startWriter, this);
                this.wListSize.render(listWriter, this);

                if (getPropertyAsBoolean(PROPERTY_MULTI_MODE))
                {
                    StringWriter endWriter = new StringWriter();
                    this.wWindowEnd.render(endWriter, this);

                    out.write(m_ctx.getMessage(ResourceList.GENERAL_INFO_PART_OF_ALL, new Object[] {
                            startWriter, endWriter, listWriter }));
                }
                else
                {
                    // Single mode uses the one-of-all message with only the start box and the
                    // count, because the end box is neither rendered nor read.
                    out.write(m_ctx.getMessage(ResourceList.GENERAL_INFO_ONE_OF_ALL, new Object[] {
                            startWriter, listWriter }));
                }

                wNextN.render(out, this);
                wLast.render(out, this);

                // Two non-breaking spaces separate the Go button from the navigation buttons.
                out.write("&nbsp;&nbsp;");
                wWindowGo.render(out, this);

            }
            else
            /* Not showing textboxes */
            {
                // Previous, summary and next are always rendered in this form.
                if (getPropertyAsBoolean(PROPERTY_SHOW_FIRST_AND_LAST))
                {
                    wFirst.render(out, this);
                }

                wPrevN.render(out, this);
                wSummary.render(out, this);

                wNextN.render(out, this);

                if (getPropertyAsBoolean(PROPERTY_SHOW_FIRST_AND_LAST))
                {
                    wLast.render(out, this);
                }
            }

            // Render the alert or confirm with prerequisite variables in case
            // of multi value window change
            String sAlert = getPropertyAsString(IActionWidget.PROPERTY_ALERT);
            // If both an alert and a confirm are set, only the alert is written on this render;
            // the confirm stays set for the next one.
            String sConfirm = getPropertyAsString(IActionWidget.PROPERTY_CONFIRM);

            // The message is escaped for a JavaScript string and cleared right after writing, so
            // it appears on one render only.
            if (!sAlert.equals(""))
            {
                out.write("<script>\n");

                out.write("alert('" + StringUtils.escapeForJS(sAlert) + "');");

                out.write("</script>\n");
                setProperty(IActionWidget.PROPERTY_ALERT, ""); // reset.. one time message
            }
            else if (!sConfirm.equals(""))
            {
                // The confirm script uses the separate confirm window, with its start turned to
                // 1-based for the start box.
                int nWindowStart = getOnConfirmWindowStart() + 1; // add one for the display

                out.write("<script>\n");

                // If the user accepts, the script marks the hidden confirmed field true, writes
                // the confirm window into the text boxes and submits the form. Those new box
                // values then reach `onchange_window_client`.
                String delayedEvalJS =
                        "var res = confirm(\"" + StringUtils.escapeForJS(sConfirm) + "\");\n" +
                                "if(res) {\n" +
                                "    getElement(\"" + computeAbsolutePath(IActionWidget.PROPERTY_CONFIRMED) +
                                "\").value = \"true\" ;\n" +
                                "    getElement(\"" + wWindowStart.computeAbsolutePath(TextBoxWidget.PROPERTY_VALUE) +
                                "\").value = \"" + nWindowStart + "\" ;\n";

                if (getPropertyAsBoolean(PROPERTY_MULTI_MODE))
                {
                    // The end box is only set in multi mode, which is the only mode where it is
                    // rendered and read.
                    delayedEvalJS += "    getElement(\"" + wWindowEnd.computeAbsolutePath(TextBoxWidget.PROPERTY_VALUE) +
                            "\").value = \"" + this.getOnConfirmWindowEnd() + "\" ;\n";

                }

                // If the user cancels, confirmed is set to false and the stage is reset to -1,
                // matching the default from `_init`.
                delayedEvalJS += "    submitForm();\n" +
                        "}else {\n" +
                        "    getElement(\"" + computeAbsolutePath(IActionWidget.PROPERTY_CONFIRMED) +
                        "\").value = \"false\" ;\n" +
                        "    getElement(\"" + computeAbsolutePath(IActionWidget.PROPERTY_CONFIRM_STAGE) +
                        "\").value = -1 ;\n" +
                        "}\n";

                // The whole script is escaped a second time because it is passed to `delayedEval`
                // as a quoted string.
                out.write("delayedEval('" + StringUtils.escapeForJS(delayedEvalJS) + "');");

                out.write("</script>\n");

                // The confirm is cleared like the alert, so the dialog is offered only once per
                // setting.
                setProperty(IActionWidget.PROPERTY_CONFIRM, ""); // reset.. one time message
            }

            // Set up the hidden variables to receive info from the confirm dialog
            out.write("<input type=hidden "
                    + "name='" + this.computeAbsolutePath(IActionWidget.PROPERTY_CONFIRMED) + "' "
                    + "value='false'>");

            // The confirmed field above is always written as false, so a post reports true only
            // when the accepted confirm script has set it. The stage field carries the current
            // confirm stage back.
            out.write("<input type=hidden ");
            out.write(" name='" + this.computeAbsolutePath(IActionWidget.PROPERTY_CONFIRM_STAGE) + "' " +
                    "value='" + getPropertyAsInt(IActionWidget.PROPERTY_CONFIRM_STAGE) + "'>");
        }
    }
}
