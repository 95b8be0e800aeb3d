/*
 * Builds the HTML for a monthly events calendar and its event-selection form, and stores the
 * company's and the user's event choices. The object holds a day, month and year position that
 * every rendering method reads. getEvents runs one query per day from that position to the month's
 * end and returns per-day fragments, which CalendarBean lays out as a detail or summary table.
 * getCalendarTableSummary moves the position forward month by month and then restores it.
 * getDisplayName with a count below one resets it to today. Company preference rows limit which
 * events the selection form offers, and the checked boxes come back as user parameter rows.
 */
package com.ibm.ccd.common.event;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.TimezoneEnum;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenEvtCcpCalendarCmpPref;
import com.ibm.ccd.common.gendb.GenEvtCcpCalendarCmpPrefTable;
import com.ibm.ccd.common.gendb.GenPerPagPages;
import com.ibm.ccd.common.gendb.GenPerPagPagesTable;
import com.ibm.ccd.common.gendb.GenPerParParams;
import com.ibm.ccd.common.gendb.GenPerParParamsTable;
import com.ibm.ccd.common.globalization.DateGlobalizationHelper;
import com.ibm.ccd.common.jspTools.CalendarBean;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.DateUtils;
import com.ibm.ccd.common.util.SQLConstJava;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;

public class EventsCalendar {
   public static final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";

   /**
    * View codes for getEvents: DETAIL_VIEW fills each day with an HTML list of events, and
    * SUMMARY_VIEW fills it with one colour value.
    */
   public static final int DETAIL_VIEW = 0;
   public static final int SUMMARY_VIEW = 1;

   private AustinContext m_ctx;
   private int m_company_id;
   private int m_user_id;

   /**
    * The month is zero-based like Calendar.MONTH, so the default month 0 matches Calendar.JANUARY
    * and the timestamps in getEvents add one to it.
    */
   private int m_day = 1;
   private int m_month = 0;
   private int m_year = 2000;


   private int m_subMenu;

   private DateUtils du;

   /**
    * Event names that the selection form leaves out even when the company has selected them; the
    * set is public, static and shared by every instance.
    */
   public static HashSet non_fired_events = new HashSet();

static{
	non_fired_events.add("BASIC_SEL_MODIFIED");
	non_fired_events.add("ERROR_CTG_FILE_TO_DB_UPLOADED");
	non_fired_events.add("PROMOTION_MODIFIED");
	non_fired_events.add("ISSUE_ADDED");
	non_fired_events.add("ISSUE_COMMENT_ADDED");
	non_fired_events.add("ISSUE_MODIFIED");
	non_fired_events.add("ISSUE_RESOLVED");
	non_fired_events.add("ROLE_PRV_MODIFIED");
	non_fired_events.add("ALERT_SUBSCRIBED");
}      	
	

   public EventsCalendar(AustinContext ctx, int subMenu) {
      this(ctx, subMenu, 1, Calendar.JANUARY, 2000);
   }
   public EventsCalendar(AustinContext ctx, int subMenu, int month, int year) {
      this(ctx, subMenu, 1, month, year);
   }

   /**
    * The company and user ids are read from the context once here and used by every preference
    * lookup and events query.
    */
   public EventsCalendar(AustinContext ctx, int subMenu, int day, int month, int year) {
      m_ctx = ctx;
      m_company_id = ctx.getCompanyId();
      m_user_id = ctx.getSecurityContext().getUserId();
      m_subMenu = subMenu;

      m_day = day;
      m_month = month;
      m_year = year;

      du = new DateUtils(m_ctx);
   }

   public void setDay(int new_day) {
    m_day = new_day;
   }

   public void setMonth (int new_month) {
      m_month = new_month;
   }

   public void setYear(int new_year) {
      m_year = new_year;
   }

   public int getDay() {
    return m_day;
   }

   public int getMonth() {
      return m_month;
   }

   public int getYear() {
      return m_year;
   }

   /**
    * Looks up msg through StringUtils.getLocalizedMsg using the string form of the context's
    * current locale, with "~~" passed as the third argument.
    */
   public String localize(String msg) {
      String strCheckLocale = m_ctx.getLocaleContext().getLocale().toString();
      return StringUtils.getLocalizedMsg(strCheckLocale, msg,
          "~~");
   }


   /**
    * Returns GenPerParParams rows, not plain names; callers such as getUserEventsSelectionForm
    * read getParamValue from each row to get the event names.
    */
   public ArrayList getUserPreference() throws AustinException{

   	ArrayList al = new ArrayList();   	

	GenPerPagPages[] page_list =  GenPerPagPagesTable.getByUser(m_ctx, m_company_id, m_user_id);
	// Uses the last page returned for the user and the last instance row for that page. A user
	// with no pages has no preferences, so an empty list is returned.
	if (page_list.length == 0) {
		return al;
	}
	int latest_page_id = page_list[page_list.length-1].getPageId();

	//getting instance ids
	String[][] instance_ids = QueryExec.getInstanceIdByPageId(m_ctx, m_company_id, latest_page_id);  	


	// Each group's parameters are stored under the display name "<abbr>_events", which is also the
	// checkbox name given to that group's events in getUserEventsSelectionForm. Only the first
	// column of the last instance row is used as the instance id.
	for(int x=0; x < EventXML.groupsAbbr.length; x++) {		
	 	GenPerParParams[] params = GenPerParParamsTable.getByDisplayName(m_ctx, m_company_id, Integer.parseInt(instance_ids[instance_ids.length-1][0]), EventXML.groupsAbbr[x] + "_events");
		for(int y=0; y<params.length; y++) {		
		 	al.add(params[y]);		
		}
	}

   	return al;
   }

   /**
    * Replaces the company's event selection. Events that were selected before and are missing now
    * also have their parameter rows removed for the whole company. For example, old {A,B,C} and
    * new {B,D} delete the parameter rows valued A and C, and the company rows become B and D.
    */
   public void setCompanyPreference(String[] selected_events) throws AustinException {

	//get what was originally selected
	ArrayList old_preferences = getCompanyPreference();

	//remove what is not selected
	HashSet old_cmp_events = new HashSet();

	for(int k=0; k<old_preferences.size(); k++) {
		old_cmp_events.add(old_preferences.get(k));
	}

	for(int j=0; j<selected_events.length; j++) {
		old_cmp_events.remove(selected_events[j]);
	}

	for(Iterator i=old_cmp_events.iterator(); i.hasNext(); ) {		
		String next = (String)i.next();		
		GenPerParParamsTable.delByParamValue(m_ctx, m_company_id, next);
	}

	// All company rows are deleted and then the new selection is inserted, so the table ends up
	// holding exactly the names in selected_events.
	GenEvtCcpCalendarCmpPrefTable.delByCompanyId(m_ctx, m_company_id);
	// The inserts are grouped between useBatch and commitBatch on the context's database
	// connection.
	m_ctx.getDBContext().useBatch();
	for(int x=0; x<selected_events.length; x++) {
		GenEvtCcpCalendarCmpPref row = new GenEvtCcpCalendarCmpPref(m_company_id, selected_events[x]);
		GenEvtCcpCalendarCmpPrefTable.insert(m_ctx, row);		
	}
	m_ctx.getDBContext().commitBatch();
   }

   public ArrayList getCompanyPreference() throws AustinException{

   	ArrayList al = new ArrayList();   	

	GenEvtCcpCalendarCmpPref[] company_events_rec = GenEvtCcpCalendarCmpPrefTable.getByCompanyId(m_ctx, m_company_id);
	for(int k=0; k<company_events_rec.length; k++) {
		al.add(company_events_rec[k].getEventName());
	}

   	return al;
   }

   /**
    * Builds an SQL string literal by wrapping the text in single quotes and doubling any quote
    * inside it, so O'Neil becomes 'O''Neil'. A null value becomes 'null' through String.valueOf.
    */
   private static String quoteLiteral(Object value) {
      String s = String.valueOf(value);
      StringBuffer sb = new StringBuffer(s.length() + 2);
      sb.append('\'');
      for (int i = 0; i < s.length(); i++) {
         char c = s.charAt(i);
         if (c == '\'') {
            sb.append('\'');
         }
         sb.append(c);
      }
      sb.append('\'');
      return sb.toString();
   }

   /**
    * Returns 32 slots indexed by day of month, so index 0 is never filled and every slot starts as
    * "". An empty name list returns at once without querying. Otherwise each day from m_day to the
    * end of the month gets one query.
    */
   public String [] getEvents(int view_type, ArrayList event_names) throws AustinException{
      String [] eventsDisplay = new String [32];
      Arrays.fill(eventsDisplay, "");

	//set cal to start date
	Calendar calendar = new GregorianCalendar();
	// The calendar starts at the current time, and only the date fields are replaced. A day beyond
	// the month's length rolls the lenient calendar into the next month, so the loop below then
	// runs no times.
	calendar.set(Calendar.YEAR, m_year);
	calendar.set(Calendar.MONTH, m_month);
	calendar.set(Calendar.DAY_OF_MONTH, m_day);
	int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
	String events_in_paren = "", start_timestamp, end_timestamp;

	if(event_names.size() == 0) //no selected events
		return eventsDisplay;
	// Joins the quoted names with commas, so A and B become 'A','B', and passes the result to the
	// query builder as events_in_paren.
	events_in_paren += quoteLiteral(event_names.get(0));
	for(int x=1; x<event_names.size(); x++) {
		events_in_paren += "," + quoteLiteral(event_names.get(x));
	}


	while(calendar.get(Calendar.MONTH) == m_month) {

		// Each day's range runs from that day to the next in d-M-yyyy form with a one-based month.
		// For example, 31 January 2000 gives "31-1-2000" to "1-2-2000".
		start_timestamp = calendar.get(Calendar.DAY_OF_MONTH) + "-" 
							+ (calendar.get(Calendar.MONTH)+1) + "-" 
							+ calendar.get(Calendar.YEAR);

		calendar.add(Calendar.DATE, 1);

		end_timestamp = calendar.get(Calendar.DAY_OF_MONTH) + "-" 
							+ (calendar.get(Calendar.MONTH)+1) + "-" 
							+ calendar.get(Calendar.YEAR);
		
		// Steps back so the calendar points at the day being queried again; the slot index and the
		// advance at the end of the loop depend on this.
		calendar.add(Calendar.DATE, -1);

		String stmt = SQLConstJava.getEventsQryStr(
				m_ctx, m_company_id, m_user_id, start_timestamp,
				end_timestamp, events_in_paren);

		// Each result row is read as column 0, the id passed to showEvtDetails; column 1, the
		// database timestamp; and column 2, the event name looked up in EventXML.
		String[][] res = m_ctx.getDBContext().executeQuery(stmt);

		if(res.length > 0){	
			if (view_type == DETAIL_VIEW) {
				// Each event becomes a red local time plus a link whose click calls
				// showEvtDetails, the script emitted by getCalendarTableDetail.
				eventsDisplay[currentDay] = "<br><font size='-2'>";
				for(int j=0; j<res.length; j++) {
					Date dbDate = m_ctx.getDateContext().dateFromDB(res[j][1]);					
					eventsDisplay[currentDay] += "<font color='red'>"+
					m_ctx.getDateContext().formatTimeOnly4UI(dbDate)+
					"</font>&nbsp;-&nbsp;<a href='' onclick=\"showEvtDetails("+res[j][0]+
					"); return false\">"+
m_ctx.getMessage(ResourceList.getId(EventXML.eventDesc[EventXML.getEventId(res[j][2])]))
		+ "</a><br>"; }
				eventsDisplay[currentDay] += "</font>";
			}
			else if (view_type == SUMMARY_VIEW) {
				// The day's colour depends on how many distinct groups its events fall into:
				// Const.colors[0] marks several groups, and group h uses Const.colors[h+1], the
				// same mapping displayLegend prints.
				HashSet hs = new HashSet();   //holds all group names				
				for (int i=0; i<res.length; i++) {					
					hs.add(EventXML.eventGroup[EventXML.getEventId(res[i][2])]);				
				}

				if( hs.size() <= 1) {
					// res has at least one row here, so the set holds exactly one group. A group
					// missing from EventXML.groups leaves color_index at 0, the multiple-groups
					// colour.
					String group = EventXML.eventGroup[EventXML.getEventId(res[0][2])];
					int color_index = 0;
					for(int h=0; h<EventXML.groups.length; h++) {
						if (EventXML.groups[h].equals(group)) {
							color_index = h+1;
							break;
						}					
					}					

					eventsDisplay[currentDay] = Const.colors[color_index];
				}	
				else {
					eventsDisplay[currentDay] = Const.colors[0];
				}				
			}
		}
		else {
			eventsDisplay[currentDay] = "";
		}

		// Moves to the next day; the while test ends the loop once the calendar leaves m_month.
		calendar.add(Calendar.DATE, 1);
		currentDay = calendar.get(Calendar.DAY_OF_MONTH);
		}

		return eventsDisplay;
   }

   /**
    * The heading comes from getDisplayName(1), which describes the month and year held now.
    */
   public String displayEventsCalendar(ArrayList event_names)throws AustinException{
		StringBuffer sb = new StringBuffer(1000);
		sb.append(m_ctx.getGUIContext().getLook().startParagraph(m_subMenu, getDisplayName(1), -1));
		sb.append( getCalendarTableDetail(event_names) );
		sb.append(m_ctx.getGUIContext().getLook().endParagraph());
	  	return sb.toString();
   }

   /**
    * The script must be emitted with the table because the detail links built in getEvents call
    * showEvtDetails. That function opens the event-details page with the clicked alo_id.
    */
   public String getCalendarTableDetail(ArrayList event_names) throws AustinException{
      StringBuffer sb = new StringBuffer(1000);

      //js for pop event details
		String js = "<script language='JavaScript'>\n" +
		"  var win_evt_details = null;\n" +
		"  function showEvtDetails(alo_id) {\n" +
		"        var f = document.tailLog;\n" +
		"        win_evt_details = openTrigoPopupWin(\""+Tools.getURL(m_ctx, ResourceList.PAGE_OBJ_EVENT_DETAILS)+
		"?alo_id=\"+ alo_id+ \"\");\n" +
		"  }\n" +
		"  function closeEvtDetails() {\n" +
		"     if (win_evt_details != null && !win_evt_details.closed)\n" +
		"        win_evt_details.close();\n" +
		"  }\n" +
		"</script>\n";
      sb.append(js);


      CalendarBean cal = new CalendarBean(m_ctx, m_subMenu);
      // The first argument 0 is DETAIL_VIEW.
      sb.append(cal.CalendarTableDetail(m_month, m_year,getEvents(0,event_names)));

      return sb.toString();
   }

   /**
    * Draws months_to_show summary calendars in one row. setMonth and setYear move the held
    * position forward before each pass, so getEvents and the detail button see that pass's month.
    * For example, December 2000 with 3 shows December, January 2001 and February 2001. m_day is
    * not reset, so every month is queried from that day on.
    */
   public String getCalendarTableSummary(boolean show_detail, int months_to_show, ArrayList event_names) throws AustinException{
	StringBuffer temp_sb = new StringBuffer(1000);


	CalendarBean cal = new CalendarBean(m_ctx, m_subMenu);

	Calendar calendar = new GregorianCalendar();
	// avoid rolling over into the next month when today is past the month's last day
	calendar.set(Calendar.DAY_OF_MONTH, 1);
	calendar.set(Calendar.MONTH, m_month);
	calendar.set(Calendar.YEAR, m_year);


	temp_sb.append("<table border='0'>");
	temp_sb.append("<tr valign='top'>");

	for( int x = 0; x < months_to_show; x++) {
	 	temp_sb.append("<td>");
		temp_sb.append( cal.CalendarTableSummary(m_month, m_year, getEvents(1,event_names)) );
		temp_sb.append("</td>\n");

	 	if (show_detail) {
	 	temp_sb.append("<td>");
		// The detail button writes the drawn month and year into the month_detail form, sets doit
		// to 1, and submits only if that form's onsubmit returns true.
		temp_sb.append(UtilBean.getSubmitButtonJS(m_ctx,
		m_ctx.getMap(ResourceList.COMMON_MAP_DETAIL),
		"onclick='document.month_detail.month.value = " + m_month + 
		";document.month_detail.year.value = " + m_year + 
		"; document.month_detail.doit.value=1;" +
		" if (document.month_detail.onsubmit()) { document.month_detail.submit()}; return false'", true));
		temp_sb.append("</td>\n");
		}

		calendar.add(Calendar.MONTH, 1);
               setMonth (calendar.get(Calendar.MONTH));
		setYear (calendar.get(Calendar.YEAR));		
	}	
	// Undoes the month steps so the object again holds the first month shown.
	calendar.add(Calendar.MONTH, -months_to_show);
	setMonth (calendar.get(Calendar.MONTH));
	setYear (calendar.get(Calendar.YEAR));		

	temp_sb.append("<td width=100%></td>");
	temp_sb.append("<td align='right'>");
	temp_sb.append(displayLegend());
	temp_sb.append("</td>");


	temp_sb.append("</tr>");
	temp_sb.append("</table>\n");

	return temp_sb.toString();
   }


   /**
    * The first row pairs Const.colors[0] with the multiple-groups message, and each group i
    * follows with Const.colors[i+1], matching the summary colours from getEvents.
    */
   public String displayLegend() {
   	
   	String headerColor = m_ctx.getGUIContext().getColorScheme(
         m_ctx.getPageColorScheme(m_subMenu)).getC3();
   	String s="";
	s +="<table>\n" +
	"<tr bgcolor=" + headerColor + ">\n" +
	"<td colspan='2'>\n" +
	"<div align='center'><font size='-1'>" + 
	m_ctx.getMessage(ResourceList.EVENTS_INFO_CALENDAR_LEGEND, null) + "</font></div>" + 
	"</td>\n" +
	"</tr>\n" +
	"<tr>\n" +
	"<tr>" +
	"<td bgcolor=" + Const.colors[0] + ">\n" +
	"<font size='-2'>&nbsp;&nbsp;&nbsp;&nbsp;</font>" +
	"</td>\n" +
	"<td nowrap>\n" +
	"<font size='-2'>" + 
	m_ctx.getMessage(ResourceList.EVENTS_INFO_MULTIPLE_GROUPS, null) + 
	"</font>" + 
	"</td>\n" +	
	"</tr>\n";

		for(int i=0; i<EventXML.groups.length; i++) {
			s += "<tr><td bgcolor=" + Const.colors[i+1] + ">\n" +
			"<font size='-2'>&nbsp;&nbsp;&nbsp;&nbsp;</font>" + 
			"</td>\n" +
			"<td nowrap>\n" +
			"<font size='-2'>" + EventXML.groups[i] + "</font>" + 
			"</td>\n" +
			"</tr>\n";
		}

		s +="</tr>\n" +	
		"</table>\n";  

		return s;
   }



   /**
    * A count above one gives a range title, wrapping the last month with modulo 12: November (10)
    * with 3 months gives (10+3-1+12)%12 = 0, January, while only the starting year is printed. A
    * count below one first resets the held day, month and year to today, a side effect on every
    * later call.
    */
   public String getDisplayName(int months_to_show)throws AustinException{
	if (months_to_show > 1) {
		return m_ctx.getMessage(ResourceList.EVENTS_INFO_COMPANY_ACTIVITY_HISTORY_MONTHS, new Object[]{
		du.months[(m_month + 12) % 12],
		du.months[(m_month + months_to_show - 1 + 12) % 12],
		""+m_year}
		);		
	}
	else if (months_to_show < 1) { // representing current month
		Calendar cal = new GregorianCalendar();
		setDay (cal.get(Calendar.DATE) );
		setMonth (cal.get(Calendar.MONTH));
		setYear (cal.get(Calendar.YEAR));		
	}
	return m_ctx.getMessage(ResourceList.EVENTS_INFO_COMPANY_ACTIVITY_HISTORY, new Object[]{
		du.months[m_month], "" + m_year});				      	
   
   
   }

   /**
    * getDisplayName runs before the tables are built, so a count below one resets the position to
    * today before getCalendarTableSummary reads it.
    */
   public String displayEventCalendarSummary(boolean show_detail, int months_to_show, ArrayList event_names) throws AustinException{
	StringBuffer sb = new StringBuffer(1000);
	sb.append(m_ctx.getGUIContext().getLook().startParagraph(m_subMenu, getDisplayName(months_to_show), -1));
	sb.append( getCalendarTableSummary(show_detail, months_to_show, event_names) );
	sb.append(m_ctx.getGUIContext().getLook().endParagraph());
	return sb.toString();   
   }
   
   /**
    * Turns the user's stored parameter rows into a set of event names so that matching checkboxes
    * render checked.
    */
   public String getUserEventsSelectionForm(String formName, int action) throws AustinException {
   	
   	ArrayList selected_events_rec = getUserPreference();   	
   	HashSet selected_events = new HashSet();
   	for(int k=0; k<selected_events_rec.size(); k++) {
   		selected_events.add(((GenPerParParams)selected_events_rec.get(k)).getParamValue());
   	}

   	return getUserEventsSelectionForm(selected_events, formName, action);
   }
         
   

   /**
    * The hidden month, year and doit fields carry the request values, and setupForSubmit copies
    * the dropdown choices into them, so the enclosing form named formName must call it on submit.
    * Only events that the company selected and that are not in non_fired_events are offered,
    * grouped by EventXML group.
    */
   public String getUserEventsSelectionForm(HashSet selectedEvents, String formName, int action) throws AustinException {
	StringBuffer sb = new StringBuffer();
	
	// The view ids and labels line up by position, and setupForSubmit copies the chosen id into
	// doit.
	String [] view_ids = {"1", "3"};
	String [] view_names = {
		m_ctx.getMessage(ResourceList.EVENTS_INFO_ONE_MONTH),
		m_ctx.getMessage(ResourceList.EVENTS_INFO_THREE_MONTH)
	};

        String ymdSequence = DateGlobalizationHelper.
           getYMDSeq(m_ctx.getLocaleContext().getLocale());

      //JS To BE USED WHEN SUBMITTING FORM
      String js = "<script src='/js/includefiles/js/tools_js_include.jsp'></script><script src='/js/tools.js'></script>\n" + 
      "<script language='JavaScript'> \n" +
      "function setupForSubmit() { \n" + 
      "    var f = document." + formName +"; \n" +
      "    f.month.value = getSelectedValue(f.drop_month).value; \n" +
      "    f.year.value = getSelectedValue(f.drop_year).value; \n" +
      "    f.doit.value = getSelectedValue(f.drop_view).value; \n" + 
      "\n" +
      "    return true; \n" + 
      "} \n" +
      "</script> \n";

	sb.append(js);

   	sb.append("<input type=hidden name=month value='" + m_month + "'> \n");   	
   	sb.append("<input type=hidden name=year value='" + m_year + "'> \n");   	
   	sb.append("<input type=hidden name=doit value='" + action + "'> \n");   	

	sb.append(m_ctx.getGUIContext().getLook().startParagraph(
		m_subMenu, m_ctx.getMessage(ResourceList.EVENTS_INFO_CRITERIA_OF_EVENTS_DISPLAY), -1));

        sb.append("<table border=0> \n");
	sb.append("    <tr> \n");
	sb.append("        <td>" + m_ctx.getMessage(ResourceList.EVENTS_INFO_VIEW) + "</td> \n");
	sb.append("        <td>" + UtilBean.dropDown(m_ctx, "drop_view", view_ids, view_names, "" + action, "", false) + "</td> \n");	        
	sb.append("    </tr> \n");	                

	sb.append("    <tr> \n");
	// Reads the first three letters of the locale's year-month-day sequence so the year and month
	// dropdowns follow local order; a 'D' adds nothing.
	for( int i = 0; i < 3; i+=1) {
		if (ymdSequence.charAt(i) == 'Y') {
			sb.append("        <td>" + m_ctx.getMessage(ResourceList.EVENTS_INFO_YEAR) + "</td> \n");
			sb.append("        <td>" + UtilBean.dropDown(m_ctx, "drop_year", DateUtils.years, DateUtils.years, "" + m_year, "") + "</td> \n");
		}
		else if (ymdSequence.charAt(i) == 'M') {
			sb.append("        <td>" + m_ctx.getMessage(ResourceList.EVENTS_INFO_MONTH) + "</td> \n");
			sb.append("        <td>" + UtilBean.dropDown(m_ctx, "drop_month", DateUtils.monthIds, du.months, "" + m_month, "", false) + "</td> \n");
		}
	}
	
	// TIMEZONE	
		  
		String timezone = StringUtils.checkString(m_ctx.getSecurityContext()
				        .getUserSettingValue(UserSettingEnum.TIMEZONE_ENUM.db,
				                "DEFAULT_INSTANCE"), "");
		// The user's timezone setting is shown as text only; no field submits it.
		String desTimezone = TimezoneEnum.getEnumFromDbName(timezone).toString(m_ctx);
		String timezoneName = "" + m_ctx.getMessage(ResourceList.GENERAL_INFO_TIMEZONE);
		
		 
		sb.append("<td>"+ timezoneName +"</td> \n"
		+ "<td> " + desTimezone + "</td>\n");
		         
	// TIMEZONE - END





	sb.append("    </tr> \n");
	sb.append("</table><br><br> \n");

	ArrayList company_events_rec = getCompanyPreference();   //holds company selected record
	HashSet cmp_events = new HashSet();
	for(int k=0; k<company_events_rec.size(); k++) {
		cmp_events.add(company_events_rec.get(k));
	}	
  
		// Within each group, a select-all box and table are opened only when the first offered
		// event is found. A select-all box is added only when the group name contains one of the
		// five listed words.
		for(int x=0; x < EventXML.groups.length; x++) {	
		     boolean first = true;
		     String group_name = EventXML.groups[x];
		     int counter=0;
			for(int y=0; y<EventXML.eventGroup.length; y++) {
				if (EventXML.eventGroup[y].equals(group_name) && cmp_events.contains(EventXML.eventName[y]) && (!non_fired_events.contains(EventXML.eventName[y])) ) {
					if (first) {
						if (EventXML.groups[x].indexOf("Import") != -1) {
							sb.append(UtilBean.getAllCheckBox(
							  m_ctx.getMessage(ResourceList.EVENTS_INFO_SELECT_ALL_IMPORT_EVENTS), EventXML.groupsAbbr[x] + "_events"));
						}
						else if (EventXML.groups[x].indexOf("Export") != -1) {
							sb.append(UtilBean.getAllCheckBox(
							  m_ctx.getMessage(ResourceList.EVENTS_INFO_SELECT_ALL_EXPORT_EVENTS), EventXML.groupsAbbr[x] + "_events"));
						}
						else if (EventXML.groups[x].indexOf("Product Manager") != -1) {
							sb.append(UtilBean.getAllCheckBox(
							  m_ctx.getMessage(ResourceList.EVENTS_INFO_SELECT_ALL_PRODUCT_MANAGER_EVENTS), EventXML.groupsAbbr[x] + "_events"));
						}
						else if (EventXML.groups[x].indexOf("Workflow") != -1) {
							sb.append(UtilBean.getAllCheckBox(
							  m_ctx.getMessage(ResourceList.EVENTS_INFO_SELECT_ALL_WORKFLOW_EVENTS), EventXML.groupsAbbr[x] + "_events"));
						}
						else if (EventXML.groups[x].indexOf("Util") != -1) {
							sb.append(UtilBean.getAllCheckBox(
							  m_ctx.getMessage(ResourceList.EVENTS_INFO_SELECT_ALL_UTIL_EVENTS), EventXML.groupsAbbr[x] + "_events"));
						}						

						sb.append("<br>");
						sb.append("<table>\n");
						first = false;
					}

					// Two events per table row: even positions open a row and odd positions close
					// it.
					if (counter%2 == 0) {
						sb.append("<tr>\n");
					}

					String eventDisplayName = m_ctx.getMessage(ResourceList.getId(EventXML.eventDesc[y]));
					if (selectedEvents.contains(EventXML.eventName[y])) {
						// Every checkbox in a group shares the name "<abbr>_events", which
						// getUserPreference uses as the parameter display name when reading the
						// choices back.
						sb.append("<td><input type=checkbox name=" + EventXML.groupsAbbr[x] + "_events value=" + EventXML.eventName[y] + " checked></td><td width=240>" + eventDisplayName + "</td>\n");
						}					
					else {
						sb.append("<td><input type=checkbox name=" + EventXML.groupsAbbr[x] + "_events value=" + EventXML.eventName[y] + "></td><td width=240>" + eventDisplayName + "</td>\n");
						}
					if (counter%2 == 1) {
						sb.append("</tr>\n");
					}
					
					counter++;
				}
			}
			// first is still true when the group offered no events, and in that case no table was
			// opened, so none is closed.
			if (!first) {
				sb.append("</table><br>\n");
			}
		}

	


	sb.append(m_ctx.getGUIContext().getLook().endParagraph());

	return sb.toString();
   }
  
   public static void main(String[] args) {
   }
}
