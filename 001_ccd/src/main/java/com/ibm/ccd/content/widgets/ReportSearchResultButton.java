/*
 * Offers a "generate report" button shown inside a modal popup and, when it is clicked, swaps a
 * report-choice popup into that popup. The choice popup's done property comes back through
 * _onchange: if its clicked button was "Done", processReportRequest runs the chosen script from
 * /scripts/report/ with a context map holding the container, view name, a new document name and
 * the entry set of the work list; any other button just discards the choice popup.
 * wReportSearchResult is the shared state and is null whenever no choice popup is open. The entry
 * set is capped by the user's report threshold setting, and the document name is retried until no
 * stored document has it.
 */
package com.ibm.ccd.content.widgets;

import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.ItemSet;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.docstore.interfaces.IDocStoreMgr;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.IWorkEntry;
import com.ibm.ccd.element.interfaces.IWorkEntryList;
import com.ibm.ccd.rendering.interfaces.IActionWidget;
import com.ibm.ccd.rendering.interfaces.IClosableWidget;
import com.ibm.ccd.rendering.interfaces.IWidget;
import com.ibm.ccd.rendering.widgets.ButtonWidget;
import com.ibm.ccd.rendering.widgets.PopupWidget;

import java.io.Writer;
import java.util.Date;
import java.util.HashMap;

public class ReportSearchResultButton extends WorkListActionWidget {

    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    private static Logger logger = Logger.getLogger(ReportSearchResultButton.class.getName());
    
	/**
	 * references to widgets used in ReportSearchResultButton
	 */
	public static final IWidget.IWidgetName WIDGET_WREPORTSEARCHRESULT = 
							new IWidget.WidgetName("wReportSearchResult",
												   "RSR",
												   "content/ReportSearchResultPopup");

	public static final IWidget.IWidgetName WIDGET_WPOPUP          =
							new IWidget.WidgetName("wPopup",
												   "POP",
												   "rendering/PopupWidget");

	public static final IWidget.IWidgetName WIDGET_WBUTTON         =
							new IWidget.WidgetName("wButton",
												   "BUT",
												   "rendering/ButtonWidget");

	private ReportSearchResultPopup wReportSearchResult;

	private PopupWidget wPopup;	
	
	private ButtonWidget wButton;

    /**
     * initialization method
     */
    protected void _init()
        throws Exception {

		// No choice popup exists yet, so the popup below is given null content and initially shows
		// only the button.
		wReportSearchResult = null;

		wButton = (ButtonWidget) buildWidget(WIDGET_WBUTTON);
		wButton.setProperty(ButtonWidget.PROPERTY_LABEL, m_ctx.getMessage(ResourceList.WIDGETS_INFO_GENERATE_REPORT));		
		wButton.setProperty(ButtonWidget.PROPERTY_TOOLTIP, m_ctx.getMessage(ResourceList.WIDGETS_INFO_GENERATEREPORTIT));
		wButton.setProperty(IActionWidget.PROPERTY_ACCESSKEY, "E");
        wButton.setProperty(ButtonWidget.PROPERTY_FONTSIZE, "8pt");
		wButton.addAsyncListenerForProperty(this, IActionWidget.PROPERTY_CLICKED);
		setWorkListActionWidget(wButton);

		wPopup = (PopupWidget) buildWidget(WIDGET_WPOPUP);
		wPopup.setContent(" " + m_ctx.getMessage(ResourceList.GENERAL_INFO_CATEGORIES),
						  wReportSearchResult, wButton);
		// Height 120 with modeless false makes the popup modal.
		wPopup.setProperty(PopupWidget.PROPERTY_HEIGHT, "120");
		wPopup.setProperty(PopupWidget.PROPERTY_MODELESS, false);

        super._init();
	}

    protected void _onchange(String sModifiedPath)
        throws Exception {
		// The choice popup's done event is checked first and only while that popup exists; both
		// branches return so it is never passed on to the base class.
		if (wReportSearchResult != null) {
			if (wReportSearchResult.computeRelativePath(sModifiedPath).equals(IClosableWidget.PROPERTY_DONE)) {
				String buttonClicked = wReportSearchResult.getPropertyAsString(ReportSearchResultPopup.PROPERTY_BUTTON_CLICKED);
				// Only the exact label "Done" starts the report; a null or any other label deletes
				// the popup and clears the field so later changes skip this block.
				if (buttonClicked != null && buttonClicked.equals("Done")) {
					processReportRequest();
					return;
				} else {
					wReportSearchResult.delete();
					wReportSearchResult = null;
					return;
				}
			}
		}

		// Only clicks on the button are forwarded to the base class; other change paths are
		// ignored here.
		if (wButton.computeRelativePath(sModifiedPath).equals(IActionWidget.PROPERTY_CLICKED)) {
			super._onchange(sModifiedPath);
		}
    }


    /**
     * called by engine to render the popup and its button
     */
    protected void _render(Writer out_)
        throws Exception {

		// Rendering goes through the popup alone, since the button and any choice popup are set as
		// its content.
		wPopup.render(out_, this);
    }


    /**
     * called by an action routine (Report Button) <u>in the superclass</u> in order to display
	 * the choices for what kind of report to generate.
     */
	protected void applyAction()
		throws Exception {

 		// Each click builds a new choice popup, listens for its done property and replaces the
 		// popup content with it.
 		wReportSearchResult = (ReportSearchResultPopup) buildWidget(WIDGET_WREPORTSEARCHRESULT);
		wReportSearchResult.addAsyncListenerForProperty(this, IClosableWidget.PROPERTY_DONE);
		wPopup.setContent(" " + m_ctx.getMessage(ResourceList.GENERAL_INFO_CATEGORIES),
						  wReportSearchResult, wButton);
    }
    
    /**
     * Overrides the base check so an empty work list still lets the button act.
     */
    protected String buildAlertMsgForInvalidWorkList ()
        throws Exception
    {
        /* Empty lists are fine. */
        return null;
    }

	private void processReportRequest() {
		Script sc;

		try {
			// The selected script name is appended to /scripts/report/; if the lookup throws, the
			// error goes to stderr and the request stops with the choice popup still open.
			String selectedScript = wReportSearchResult.getPropertyAsString(ReportSearchResultPopup.PROPERTY_SCRIPT_SELECTED);
			sc = ScriptUtils.getScript(m_ctx, "/scripts/report/" + selectedScript);
		}
		catch (AustinException ex) {
			System.err.println("Exception [ReportSearchResultButton]: Error encountered while attempting to fetch the search result report script.");
			System.err.println(ex.toString());
			return;
		}

		// Keys are the db values of ScriptContextEnum entries, so the script can read the
		// container, view name, document name and entry set.
		HashMap hmContext = new HashMap();

		WorkListHolder m_wWorkListHolder = getWorkListHolder();
		hmContext.put(ScriptContextEnum.CURRENT_CONTAINER_ENUM.db, m_wWorkListHolder.getContainer());

		String viewName = (String) m_wWorkListHolder.getProperty(WorkListHolder.PROPERTY_VIEWNAME);
		hmContext.put(ScriptContextEnum.CTG_VIEW_NAME_ENUM.db, viewName);

		// The name is computed before the script runs so the same name can be handed to the
		// rebuilt popup as its XLS file name.
		String docName = getDocName();
		hmContext.put(ScriptContextEnum.DOC_NAME_ENUM.db, docName);
		
		IEntrySet entrySet = getEntrySet(m_wWorkListHolder);
		// A missing holder or empty list gives no entry set; a note goes to stderr and no script
		// runs.
		if (entrySet == null) {
			System.err.println("Information [ReportSearchResultButton]: The search result set was empty. No report was generated.");
			return;
		}
		hmContext.put(ScriptContextEnum.CURRENT_ENTRY_SET_ENUM.db, entrySet);

		// After the script finishes, the choice popup is replaced by a fresh one that carries the
		// document name and is listened to again.
		sc.run(m_ctx, sc.getScriptPath(), hmContext);
		wReportSearchResult.delete();
		wReportSearchResult = null;

		wReportSearchResult = (ReportSearchResultPopup) buildWidget(WIDGET_WREPORTSEARCHRESULT);
		wReportSearchResult.addAsyncListenerForProperty(this, IClosableWidget.PROPERTY_DONE);
		wReportSearchResult.setProperty(ReportSearchResultPopup.PROPERTY_XLS_FILENAME, docName);
		wPopup.setContent(" " + m_ctx.getMessage(ResourceList.GENERAL_INFO_CATEGORIES),
						  wReportSearchResult, wButton);
	}


	/**
	 * generates the full path for the doc name that this script will use to store the generated report
	 * format: /temp_reports/<username>/Search Result Report - <current date>.xls
	 */
	private String getDocName() {
		// get user name
		String username = m_ctx.getSecurityContext().getUsername();

		// The loop stops at the first name with no stored document or after 1000 tries; since
		// Date.toString shows whole seconds, tries within one second repeat the same name, and
		// after the cap the last name is returned even if taken.
		final int maxTrials = 1000;		//this way we won't get in an infinite loop while trying to generate a docname
		int trialCount = 0;

		String docName = null;
		boolean newDocFound = false;
		while (!newDocFound && trialCount < maxTrials) {
			String sDate = new Date().toString();
			docName = "/temp_reports/" + username + "/Search Result Report - " + sDate + ".xls";

			IDocStoreMgr docMan = m_ctx.getDocStoreMgr();
			IDoc document = docMan.get(docName, false);

			// A null lookup result means no document exists under that name, so it can be used.
			newDocFound = (document == null) ? true : false;
			trialCount++;
		}

		return docName;
	}


	/**
	 * returns the IEntrySet represented by the current work list
	 *
	 * if the size of the work list is larger than the search result report threshold (defined by
	 * the current user's search result report threshold setting)
	 * then only uses a portion of the current work list
	 *
	 * @param wlh The current work list holder
	 */
	private IEntrySet getEntrySet(WorkListHolder wlh) {
		if (wlh == null)
			return null;

		int nbrEntries = wlh.getWorkListSize();
		// Zero or negative sizes give null, which the caller treats as an empty result.
		if (nbrEntries <= 0)
			return null;
		
		// -1 means no limit; otherwise the list is cut to the threshold, so 5000 entries with a
		// threshold of 1000 give the ids of the first 1000 entries.
		int threshold = getSearchResultReportThreshold();
		if (threshold != -1 && threshold < nbrEntries)
			nbrEntries = threshold;

		IWorkEntryList wel = wlh.getWorkList();
		int[] entryIds = new int[nbrEntries];

		for (int i = 0; i < nbrEntries; i++) {
			IWorkEntry workEntry = wel.get(i);
			int entryId = workEntry.getId();
			entryIds[i] = entryId;
		}

		// The container is cast to ICatalog and the ids are wrapped in a read-only ItemSet.
		ICatalog catalog = (ICatalog) wlh.getContainer();
		boolean readOnly = true;

		IEntrySet entrySet = new ItemSet(m_ctx, catalog, entryIds, readOnly);

		return entrySet;
	}


	/**
	 * returns the user's search result report threshold, or -1 if there is no limit
	 */
	private int getSearchResultReportThreshold()
		throws AustinException {
		int retValue;
		// The user setting for "DEFAULT_INSTANCE" is read, with "1000" passed as the fallback to
		// checkString.
		String currentSetting = StringUtils.checkString(m_ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.SEARCH_RESULT_REPORT_THRESHHOLD_ENUM.db, "DEFAULT_INSTANCE"), "1000");

		// A value equal to the localized no-limit text maps to -1; any other value is parsed as an
		// int, and Integer.parseInt throws NumberFormatException for non-numeric text.
		if (currentSetting.equals(m_ctx.getMessage(ResourceList.GENERAL_INFO_NO_LIMIT_ON_SEARCH_RESULT_REPORT)))
			retValue = -1;
		else
			retValue = Integer.parseInt(currentSetting);

		return retValue;
	}

}
