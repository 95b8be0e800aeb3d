/*
 * Builds the pieces of a company activity-history page that runs as a user module: the month and
 * span selection form, the calendar table for the chosen events, and the page title. All three
 * methods read the same doit, month and year parameters from the params map. A missing doit (-1)
 * means a first visit, and the current month and year are used instead. doit also gives the number
 * of months to show: values above 1 produce a multi-month summary, anything else a single-month
 * detail, with EventsCalendar producing the content.
 */
package com.ibm.ccd.common.per.modules;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.event.EventXML;
import com.ibm.ccd.common.event.EventsCalendar;
import com.ibm.ccd.common.globalization.DateGlobalizationHelper;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.DateUtils;
import com.ibm.ccd.customization.common.ModuleTools;
import com.ibm.ccd.customization.common.UserModule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

public class CompanyActivityHistory implements UserModule {

public static final String copyright =
    "Licensed Material - Property of IBM "
  + ", 5724-I68. "
  + "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
  + "US Government Users Restricted Rights - "
  + "Use, duplication or disclosure restricted by GSA ADP Schedule "
  + "Contract with IBM Corp.";

  private static final String cvsHeader =
    "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/per/modules/CompanyActivityHistory.java#1 $";

  private static final String cvsTagName = "$Name:  $";

  public CompanyActivityHistory() {
  }

  /**
   * Builds the selection form for the parameter page. action is passed unchanged to
   * getUserEventsSelectionForm together with the form name per_form.
   */
  public String getParamFormHTML(AustinContext ctx,
                                 String formName,
                                 HashMap params)
          throws AustinException {

    // Integer.parseInt throws NumberFormatException if a parameter holds non-numeric text. The
    // defaults apply only when getParamVal returns them.
    int subMenu = Integer.parseInt(ModuleTools.getParamVal(params, "__subMenu__","1"));

    int action = Integer.parseInt(ModuleTools.getParamVal(params, "doit","-1"));
    int month = Integer.parseInt(ModuleTools.getParamVal(params,"month","0"));

    int year = Integer.parseInt(ModuleTools.getParamVal(params,"year","0"));

    if ( action == -1 ) {
        // first time visiting this form
        Calendar firstVisit = new GregorianCalendar();
        // Calendar.MONTH is zero-based, with January as 0, matching the month parameter that
        // getModuleName shows as month+1.
        month  = firstVisit.get(Calendar.MONTH);
        year   = firstVisit.get(Calendar.YEAR);
    }

    EventsCalendar ec = new EventsCalendar( ctx, subMenu, month, year );

    return ec.getUserEventsSelectionForm("per_form", action);

  }

  public String getModuleHTML(HttpServletRequest request,
                              AustinContext ctx,
                              HashMap params)
          throws AustinException {

    int subMenu = Integer.parseInt(ModuleTools.getParamVal(params, "__subMenu__","1"));

    String companyId = ModuleTools.getParamVal(params,"__effCmpId__","default");
    // The effective company id is checked before any calendar data is built. It falls back to
    // "default" when absent.
    Checks.checkCompanyId(companyId);

    int action     = Integer.parseInt(ModuleTools.getParamVal(params,"doit","-1"));
    int month      = Integer.parseInt(ModuleTools.getParamVal(params,"month","0"));
    int year       = Integer.parseInt(ModuleTools.getParamVal(params,"year","0"));

    // generate the list of event names from the values passed in

    ArrayList event_names = new ArrayList();
    // Gathers the chosen event names from one multi-valued parameter per group, named by the group
    // abbreviation plus "_events". The loop runs to groups.length, so groupsAbbr needs at least
    // that many entries.
    for(int y=0;y<EventXML.groups.length;y++) {
        event_names.addAll(ModuleTools.getParamValues(params, EventXML.groupsAbbr[y]+"_events"));
    }

    if ( action == -1 ) {
        // first time visiting this form
        Calendar firstVisit = new GregorianCalendar();
        month  = firstVisit.get(Calendar.MONTH);
        year   = firstVisit.get(Calendar.YEAR);
        // Forcing action to 1 makes a first visit show the single-month detail table.
        action = 1;
    }
    EventsCalendar ec = new EventsCalendar( ctx , subMenu, month, year);
    // With no events chosen in the request, the company's saved preference list is used instead.
    if ( event_names.size() == 0 ) {
        event_names = ec.getCompanyPreference();
    }

    // An empty preference list yields a message linking to the company preference page instead of
    // a table.
    if ( event_names.size() == 0 ) {
        // if company preferences is also empty then let the user in so
        // he can configure the company preferences in "company preferences"

        return ctx.getMessage(ResourceList.EVENTS_INFO_COMPANY_EVENT_LIST_NOT_CONFIGURED,
                              new Object[]{Tools.getURL(ctx,ResourceList.PAGE_OBJ_CAL_COMPANY_PREFERENCE)});
    }

    // action counts months. 1 gives the detail table, and larger values give a summary over that
    // many months starting at month.
    if (action>1) {
        // display the summary only when more than one month
        return ec.getCalendarTableSummary(false,action,event_names);
    } else {
        return ec.getCalendarTableDetail(event_names);
    }

  }

  public String getModuleName(AustinContext ctx, HashMap params)
          throws AustinException {

    DateUtils dutils = new DateUtils(ctx);

    int action = Integer.parseInt(ModuleTools.getParamVal(params,"doit","-1"));
    int month = Integer.parseInt(ModuleTools.getParamVal(params,"month","0"));

    int year = Integer.parseInt(ModuleTools.getParamVal(params,"year","0"));

    int resourceString = ResourceList.ADMIN_INFO_ACTIVITY_HISTORY_WITH_TIME;
    String ymdSequence = DateGlobalizationHelper.getYMDSeq(ctx.getLocaleContext().getLocale());

    // A multi-month title shows a 1-based from/to range in a single year value. For example, month
    // 2 with action 3 gives months 3 to 5.
    if ( action > 1 ) {
        String yearFullMonthFrom;
        String yearFullMonthTo;

        // The locale's year/month/day sequence decides whether the year or the month comes first
        // in the label.
        if ( ymdSequence.indexOf('Y') < ymdSequence.indexOf('M') ) {
            // year before month
            yearFullMonthFrom = year  + "-" + (month+1);
            yearFullMonthTo   = year  + "-" + (month+action);
        } else {
            yearFullMonthFrom = (month+1)    + "-" + year ;
            yearFullMonthTo   = (month+action)   + "-" + year;
        }

        return ctx.getMessage(resourceString, new Object[]{yearFullMonthFrom + " -- " + yearFullMonthTo});
    }

    // Reached only for action values of 1 or less. -1 marks a first visit and is replaced by the
    // current month.
    if ( action == -1 ) {
        // first time visiting this form
        Calendar firstVisit = new GregorianCalendar();
        month = firstVisit.get(Calendar.MONTH);
        year = firstVisit.get(Calendar.YEAR);
        action = 1;
    }

    String yearFullMonth;

    if ( ymdSequence.indexOf('Y') < ymdSequence.indexOf('M') ) {
        // year before month
        yearFullMonth = year  + "-" + (month+1);
    } else {
        yearFullMonth = (month+1)  + "-" + year ;
    }

    return ctx.getMessage(ResourceList.ADMIN_INFO_ACTIVITY_HISTORY_WITH_TIME, new Object[]{yearFullMonth});
  }

  public void cleanUpInstance(HashMap params) throws AustinException {
  }

}
