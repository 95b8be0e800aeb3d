/*
 * Holds one optional Date for a date or date-time form field and converts it between a Date and
 * text. Display text and posted-back text use the user's output-pattern setting. A hidden
 * full-date value uses a fixed US-locale pattern, either dd-MM-yyyy or dd-MM-yyyy HH:mm:ss. The
 * constructor calls setMode, which builds the formatters that getValue, getFullDateValue and init
 * depend on. toString renders an HTML text input plus a calendar icon, preferring a non-Date
 * constructor value over the formatted date. setProperty and getProperty route a fixed set of
 * names here and pass every other name to InputCtrl.
 */
package com.ibm.ccd.common.web.webobjects.controls;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webobjects.WebWidgetRenderer;
import com.ibm.ccd.common.web.webobjects.validators.IInputValidator;
import com.ibm.icu.text.SimpleDateFormat;

import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class DateInputCtrl extends InputCtrl {

  

	public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. \u00a9 Copyright Examplesoft 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";
     
    private String idSuffix;
    
    public void setIdSuffix(String suffix){
    	this.idSuffix = "" + suffix;
    }
    
	/**
	 * Null or empty input returns null, as does an unparsable string. parse(String) reads from the
	 * start of the text and does not require the whole string to match.
	 */
	public static Date parseDateOnly(String s) {
	   	   if (s == null || "".equals(s)) {
	   	      return null;
	   	   }
	   	   Date date = null;
	   	   try {
	   	      // dateOnlyFormat is one static instance shared by all callers, so the parse runs
	   	      // while holding its lock.
	   	      synchronized (dateOnlyFormat) { date = dateOnlyFormat.parse(s); }
	   	   } catch (ParseException e) {
	   	      // do nothing
	   	   }
	   	
	   	   return date;
	   	}
	
    
    private boolean _resize=false;
    private SimpleDateFormat m_dateFormat;
    private SimpleDateFormat m_fullDateFormat;
    private String m_fullDateFormatString;
    private String _valuechange;
    private boolean _enabled = true;
   
    //A value passed to the constructor that is not a Date. If it is neither "" nor null,
    //toString() shows it instead of the formatted date.
    private String invalidateValue = null;

    public static final String PROPERTY_MODE = "mode";
    public static final String PROPERTY_MODE_VALUE_DATE_ONLY = "dateOnly";
    
	//Alert mode is a JS flag. Current options are SUPPRESS_REDUNDANT and ALWAYS. 
	private String alertMode = SUPPRESS_ALERT_ON_SAME_INCORRECT_VALUE;
	// for Full date which matches m_fullDateFormat
	public static final String fullDateSuffix = "WPC_RESERVED_FULLDATE_SUFFIX";

	//constants for the date display mode at the widget level
	public static final int DATE_TIME = 1;
	public static final int DATE_ONLY = 2;
	
	//constants to indicate the format type to be used by parseDateByFormatType 
	public static final int FORMAT_TYPE_INPUT = 1;
	public static final int FORMAT_TYPE_FULL  = 2;
	
	//constants to indicate the filter for DateInputCtrl ( property 'filter' ) 
	public static int DATES_NONE = 0;
	public static int DATES_PAST = 1;
	public static int DATES_FUTURE = 2;
	public static int DATES_ALL = 3;

	public static String dateOnlyFormatString = "dd-MM-yyyy";
	public static SimpleDateFormat dateOnlyFormat = new SimpleDateFormat(dateOnlyFormatString, Locale.US);
	public static String dateTimeFormatString = "dd-MM-yyyy HH:mm:ss";
	public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat(dateTimeFormatString, Locale.US);

	//Constants to associate with alert mode. 
	public static String SUPPRESS_ALERT_ON_SAME_INCORRECT_VALUE = "SUPPRESS_REDUNDANT";
	public static String ALWAYS_ALERT = "ALWAYS";
	
	
    /**
     * Constructor
     *
     */
    public DateInputCtrl(AustinContext ctx, String name, Object date){
    	
        this(ctx, name, date, DATE_TIME);
    }
    
    public DateInputCtrl(AustinContext ctx, String name, Object date,int mode){
    	
        this(ctx, name, date,mode, DATES_ALL);
    }
    
    public DateInputCtrl(AustinContext ctx, String name, Object date,int mode,int filter){
    	
    	
    	super(ctx, "" + name);
        // _mode starts at 0, which equals neither DATE_TIME (1) nor DATE_ONLY (2). The early
        // return in setMode therefore never skips this first call, and the formatters are always
        // built.
        setMode(mode);
        // A null or a Date goes to setDate. Any other object keeps _date null and stores its
        // toString() text, which toString() later displays instead of a formatted date.
        if(date == null || date instanceof Date)
        { 
    		setDate((Date)date);
        }
    	else{
    		invalidateValue = date.toString();
    	}
    	
        
        
    }
    
    
   
    

    private class DateFieldValidator implements IInputValidator {
        
        public void render(StringBuffer buf) {
        
            // nothing to add
        }
        
    }
    
    /*
	 * @param String dateformat
     * @return String parsedDateFormat
     * Returns the part of the pattern from the first to the last date pattern
     * letter, or the whole pattern if it has no date pattern letter.
     */
    private static String parseDateFormat(String format) {
        // These are the date-field letters: era, year, month, week, day-of-year, day,
        // day-of-week-in-month and weekday. For example, "dd.MM.yyyy HH:mm" yields begin 0 (first
        // d) and end 9 (last y), so the method returns "dd.MM.yyyy".
        char[] patternLetters = new char[]{'G', 'y', 'M', 'w', 'W', 'D', 'd', 'F', 'E'};
        int begin = -1, end = -1;
        for (int i = 0; i < patternLetters.length; i++){
        	int t = format.indexOf(patternLetters[i]);
        	if(t != -1 && (begin == -1 || t < begin))
        		begin = t;

        	t = format.lastIndexOf(patternLetters[i]);
        	if(t != -1 && (end == -1 || t > end))
        		end = t;
        }
        // begin and end are set together, so both stay -1 only when no date letter occurs at all.
        if (begin == -1 || end == -1)
            return format;
        
        return format.substring(begin, end+1);
    }
    
    public static String get_dateTimeOutputFormat(AustinContext ctx, int mode) {
    	
    	
    	String patternFormat = StringUtils.checkString(ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.DATETIMEOUTPUTFORMAT_ENUM.db, "DEFAULT_INSTANCE"),"");
    	// In DATE_ONLY mode the time portion is cut from the user's pattern with parseDateFormat.
    	// In DATE_TIME mode the pattern is returned as stored.
    	if (mode == DATE_ONLY) {
            patternFormat = parseDateFormat(patternFormat);
        	
        }
    	return patternFormat;


    }
        
    /**
     * This input pattern is only written to the rendered inputformat attribute. Parsing on the
     * server goes through get_dateFormatter, which uses the output pattern.
     */
    public static String get_dateTimeInputFormat(AustinContext ctx, int mode) {
    	
    	String patternFormat = StringUtils.checkString(ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.DATETIMEINPUTFORMAT_ENUM.db, "DEFAULT_INSTANCE"),"");
    	if (mode == DATE_ONLY) {
            patternFormat = parseDateFormat(patternFormat);
        	
        }
    	return patternFormat;


    }

    public static SimpleDateFormat get_dateFormatter(AustinContext ctx, int mode) {
        // TODO: timezones?!
        
    	String format = get_dateTimeOutputFormat(ctx,mode);
    	
    	// A new formatter is built on each call, using the output pattern and the context's
    	// locale.
    	return new SimpleDateFormat(format, ctx.getLocaleContext().getLocale());
    }
    
 
    
    public static String formatDate(AustinContext ctx, int mode, Date date) {
        // TODO: timezones?!
        
    	SimpleDateFormat df = get_dateFormatter(ctx, mode);
        return df.format(date);
    }
    
    /**
     * ctx is not used. Any mode other than DATE_TIME gets the date-only pattern.
     */
    public static String formatFullDate(AustinContext ctx, int mode, Date date) {
        
    	String pattern = mode == DATE_TIME ? dateTimeFormatString : dateOnlyFormatString; 		 
    	
        SimpleDateFormat df = new SimpleDateFormat(pattern, Locale.US);
        return df.format(date);
    }
    
    /**
     * Generates the HTML of the hidden input holding the full date
     */
    public static String getFullDateElementHTML(String strName, String strFullDate, String strFullDateFormat)
    {
		StringBuffer buf = new StringBuffer();

		// The id and name are strName plus fullDateSuffix, and the format attribute carries the
		// pattern that matches the value.
		buf.append("<input type='hidden' ");
		buf.append("id='" +  strName + DateInputCtrl.fullDateSuffix + "' ");
		buf.append("name='" +  strName + DateInputCtrl.fullDateSuffix + "' ");
		buf.append("value='" + strFullDate +"' ");
		buf.append("format='" + strFullDateFormat +"'>");

		return buf.toString();
    }
    
    
    public static String getFullDateFormat(int mode)
    {
		String pattern = mode == DATE_TIME ? dateTimeFormatString : dateOnlyFormatString; 		 
    	return pattern;
    }
    
    
    public static Date parseDate(AustinContext ctx, int mode, String strDate) {
    	//Default to using the formatter for input;
    	return DateInputCtrl.parseDateByFormatType(ctx, mode, strDate, FORMAT_TYPE_INPUT);
    }
    
    /**
     * Parse a date formatted with the formatter appropriate for the specified format type.
     */
    public static Date parseDateByFormatType(AustinContext ctx, int mode, String strDate, int formatType) {

        // strDate must not be null. An empty string yields a null Date rather than an exception.
        if (strDate.length() == 0) {
        	
            return null;
        }
        
        SimpleDateFormat df = null;
        
        if(formatType == FORMAT_TYPE_INPUT){
            df = get_dateFormatter(ctx, mode);
        }
        else{
            df = new SimpleDateFormat(mode == DATE_TIME ? dateTimeFormatString : dateOnlyFormatString, Locale.US);
        }
        
        // Strict parsing rejects out-of-range fields, such as month 13, instead of rolling them
        // into the next year.
        df.setLenient(false);
        ParsePosition parsePosition= new ParsePosition(0);
        Date date = df.parse(strDate, parsePosition);
        // With pattern dd-MM-yyyy, a 10-character date followed by one extra character stops at
        // index 10 of 11, so an exception is thrown. A string that does not parse at all leaves
        // the index at 0, which also throws.
        if(parsePosition.getIndex() != strDate.length()){
        	
            
            throw new AustinException("Can't parse the string '" + strDate + "'" + " in the pattern '" + get_dateTimeOutputFormat(ctx, mode) + "' to a Date object");
            }
        return date;
    }
    
    /**
     * Performs a test parse of a date formatted with the formatter appropriate for the specified format type.
     * Mirror of parseDateByFormatType  
     */
    public static boolean isParsableDateByFormatType(AustinContext ctx, int mode, String strDate, int formatType) {

    	// Uses the same steps as parseDateByFormatType but returns false where that method would
    	// throw or return null.
    	boolean parsable = false;
    	
        if (strDate.length() == 0) {
        	
            return false;
        }
        
        SimpleDateFormat df = null;
        
        if(formatType == FORMAT_TYPE_INPUT){
            df = get_dateFormatter(ctx, mode);
        }
        else{
            df = new SimpleDateFormat(mode == DATE_TIME ? dateTimeFormatString : dateOnlyFormatString, Locale.US);
        }
        
        df.setLenient(false);
        ParsePosition parsePosition = new ParsePosition(0);
        df.parse(strDate, parsePosition);
        
        //Parsable only if the whole string was consumed
        parsable = (parsePosition.getIndex() == strDate.length());
        
        return parsable;
        
    }
    
    /**
     * Sets the mode, DATE_TIME or DATE_ONLY.
     * 
     * @param mode
     */
    public void setMode(int mode) {
        // When the mode is unchanged, the existing formatters are kept.
        if (_mode == mode)
            return;

        _mode = mode;
        m_dateFormat = get_dateFormatter(_ctx, _mode);
        if (mode == DATE_TIME)
        	m_fullDateFormatString = dateTimeFormatString;
        else
        	m_fullDateFormatString = dateOnlyFormatString;
        
        m_fullDateFormat = new SimpleDateFormat(m_fullDateFormatString, Locale.US);
    }
    
    public void setResize(boolean resize)
    {
    	_resize=resize;
    }

    /**
     * With a unique id, the posted parameter name becomes "<uniqueId>/_date". getParameterNames
     * and init(String, String[]) match on this name.
     */
    public String getName()
    {
    	if( this.getUniqueId() != null )
    	{
    	   return this.getUniqueId() + "/_date";
    	}
        return super.getName();
    }

    public String getJSName()
    {
        return "date_input_ctrl";
    }

    /**
     * Returns date as an Austin string
     * @return String
     */
    public String getValue() {
        if (_date != null) {
            // The text is formatted with the user's output pattern for the current mode, so init
            // can parse it back with the same formatter.
            return m_dateFormat.format(_date);
        }
        else
        {
        	return "";
        }
        
    }

    /**
     * Returns date as a String formatted with the fullDateFormat
     * @return String
     */
    public String getFullDateValue() {
        if (_date != null) {
            return m_fullDateFormat.format(_date);
        }
        else
        {
        	return "";
        }
    }
   
    /**
     * Returns the m_fullDateFormat
     * @return String
     */
    public String getFullDateFormat() {
        
    	return m_fullDateFormatString;
    }
    
    
    /*
     * Use this to set the internal date in teh control 
     */
    public void setDate(Date d) {
        _date = d;
    }

    /**
     * Returns the _date.
     * 
     * @return Date
     */
    public Date getDate() {
        return _date;
    }

    /**
     * Parameter names
     */
    public String[] getParameterNames()
    {
        return new String[] { getName() };
    }
    
    /**
     * Takes the string as posted from the widget and parses it into a java Date
     */
    public void init(String[] values) {
        // A null or empty array leaves the date unchanged. A null first value or a parse failure
        // clears it.
        if (values != null && values.length > 0) {
            try {
                String date = values[0];
                
                if (date != null) {
                    // Unlike parseDateByFormatType, this parse neither sets strict mode nor checks
                    // that the whole string was consumed.
                    setDate(m_dateFormat.parse(date));
                }
                else{
                    _date = null;
                }
            }
            catch (ParseException e) {
                _date = null;
            }
        }
    }

    /**
     * Values posted under any other parameter name are ignored.
     */
    public void init(String paramName, String[] paramValues) {
    	if (getName().equals(paramName)) {
            init(paramValues);
    	}
    }

    /**
     * Renders the date input field followed by the calendar icon.
     */
    public String toString() {
    	StringBuffer buf = new StringBuffer();
	    	
    	// The DISABLED token is added only when _enabled is false. The time attribute tells the
    	// client whether a time part is expected.
    	buf.append("<input t='d' " +
    	               (_enabled ? "" : "DISABLED") +
    				   " time='" + (_mode == DATE_TIME ? "true" : "false") );
    	
    	buf.append("' inputformat='"+ get_dateTimeInputFormat(_ctx,_mode));
    	buf.append("' outputformat='"+ get_dateTimeOutputFormat(_ctx,_mode));
	 	
    	buf.append("' name='" + StringUtils.escapeForHTML(this.getName()));
	    // The id attribute is written only when idSuffix holds non-blank text.
	    buf.append((idSuffix!= null && idSuffix.trim().length() > 0)? "' id='multiedittextbox_" + StringUtils.escapeForHTML(idSuffix)  : "");

        buf.append("' mustresize='" + (_resize?"true":"false") +"' ");
        WebWidgetRenderer.renderJSEventHandlers(buf,getMappedHandlers());

        if (_valuechange != null && _valuechange.length() != 0) {
        	buf.append(" onvaluechange=\"" + (_valuechange) + "\" ");
        }

        String res;
        // The invalid constructor text wins on every render, even after a later setDate.
        if ( !"".equals(invalidateValue) && invalidateValue != null )
        {
        	res = invalidateValue;
        }
        else
        	 res = getValue();
        // The text is escaped once and then written to both the value and valueOnLastAlert
        // attributes, so they start out equal.
        res = StringUtils.escapeForHTML(res);
        
        buf.append(styleToString() +" class='formdate' type='text' value='" + res + "' alert_mode='" + alertMode + "' valueOnLastAlert='" + res + "'");
        // calendar icon
        
        String alt = StringUtils.escapeForHTML( _ctx.getMessage(ResourceList.GENERAL_INFO_SHOW_CALENDAR));
        buf.append(" OnShowCalendar='LightUI.showEditor()'/><img style='margin-left:2px;' src='"
        		+ _ctx.getImage(ResourceList.COMMON_IMAGE_CALENDAR_ICON).getSrc() 
                + "' alt='" + alt +"'>"); 
        
        return buf.toString();    
    }

	/* Properties */
	private static String[] PROPERTY_STRINGS =
	{
		/* Private Properties */
		"_date",
		"value",
		"enabled",
		/* Modified Properties */
		"onvaluechange",
	};
	/**
	 * Only "_date" is posted back. It returns to setProperty("_date"), which re-parses the string
	 * through init.
	 */
	private static String[] POSTBACK_PROPERTIES =
	{
		"_date"
	};

	/* Set of all property names for this ctrl */
	private static final Set PROPERTY_SET = initPropertySet(PROPERTY_STRINGS);

	public void setDateFieldValidator(boolean choice) {

		// Passing false adds nothing and does not remove a validator added earlier.
		if (choice) {
			addValidator(new DateFieldValidator());
		}
	}
    
	public void setProperty(String prop, Object val)
	{
		// A null val becomes the text "null" here. The null check on prop only follows this
		// conversion.
		String value = val + "";
		if (prop == null)
			return;

		if (prop.equals("_date"))
		{
            init(new String[] { value });
		}
		else if (prop.equals("value"))
		{
	    	// Any non-Date value, including a date string, clears the date. Strings must go
	    	// through "_date" instead.
	    	if (val instanceof Date)
				setDate((Date)val);
	    	else
	    		setDate(null);
		}
		else if (prop.equals("onvaluechange"))
		{
	        _valuechange = StringUtils.checkString(value, "");
		}
		else if (prop.equals("enabled"))
		{
			// checkBoolean is called with true as its fallback argument.
			_enabled = StringUtils.checkBoolean(value, true);
		}
		else if (prop.equals("helptext"))
		{
			// Accepted but ignored.
		}
		else if (prop.equals("mode"))
		{
			// Any mode value other than "dateOnly" selects DATE_TIME.
			if("dateOnly".equals(value)){

				setMode(DATE_ONLY);
			}
			else{
				setMode(DATE_TIME);
			}
		}
		else
			super.setProperty(prop, val);
	}

	public Object getProperty(String prop)
	{
		if (prop == null)
			return null;

		// "_date" returns the formatted string and "value" returns the Date itself. This makes
		// "_date" the string form that setProperty("_date") parses back.
		if (prop.equals("_date"))
		{
			return getValue();
		}
		else if (prop.equals("value"))
		{
			return getDate();
		}
		else if (prop.equals("onvaluechange"))
		{
			return _valuechange;
		}
		else if (prop.equals("enabled"))
		{
			// Returned as the string "true" or "false", which is the form Ctrl.isEnabled compares
			// against "false".
			return _enabled + "";
		}
		else
			return super.getProperty(prop);
	}

	public boolean hasProperty(String prop)
	{
		// The result is the union of this control's names and the names accepted by InputCtrl.
		return (PROPERTY_SET.contains(prop) || super.hasProperty(prop));
	}

	public String[] getPostBackProps()
    {
        return POSTBACK_PROPERTIES;
    }

	String _width = null;
	
	/**
	 * The width is stored in the style map through addToStyle, which lowercases the key.
	 * styleToString then writes it into the input's style attribute.
	 */
	public void setWidth(String width) {
		Map map = new HashMap();
		map.put("width", width);
		this.addToStyle(map);
	}

	public void setDisabled(boolean disable)
	{
		_enabled = !disable;
	}

	public void setAlertMode(String mode){
		alertMode = mode;
	}
	
	/**
	 * This field holds 0 until the constructor's setMode call sets it to DATE_TIME or DATE_ONLY.
	 */
	private int _mode;
	
	private Date _date;

}
