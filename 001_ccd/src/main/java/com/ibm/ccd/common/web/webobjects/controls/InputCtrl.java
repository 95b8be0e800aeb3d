package com.ibm.ccd.common.web.webobjects.controls;

import com.ibm.ccd.admin.util.SvcUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webactions.Exp;
import com.ibm.ccd.common.web.webobjects.Form;
import com.ibm.ccd.common.web.webobjects.JSEventHandler;
import com.ibm.ccd.common.web.webobjects.validators.AggregateCtrlValidator;
import com.ibm.ccd.common.web.webobjects.validators.IInputValidator;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * User input control base class. 
 */

public abstract class InputCtrl extends Ctrl {/** The Copyright message fragment */
	public static final String copyright =
		  "Licensed Material - Property of Example Vendor , 5724-I68. " 
		+ "Copyright Example Vendor Inc. 2000, 2007 - "
		+ "All Rights Reserved. "
		+ "US Government Users Restricted Rights - "
		+ "Use, duplication or disclosure restricted by GSA ADP "
		+ "Schedule Contract with Example Vendor Inc." ;
		
	/** The postback properties. */
	private static String[] POSTBACK_PROPERTIES = new String[0];	/** The Constant PROPERTY_ONCHANGE. */
	
	public static final String PROPERTY_ONCHANGE   = "onchange";
	
	/** The Constant PROPERTY_ONFOCUS. */
	public static final String PROPERTY_ONFOCUS    = "onfocus";
	
	/** The Constant PROPERTY_ONKEYDOWN. */
	public static final String PROPERTY_ONKEYDOWN  = "onkeypress";
	
	/** The Constant PROPERTY_ONPASTE. */
	public static final String PROPERTY_ONPASTE    = "onpaste";
	
	/** The Constant PROPERTY_FOCUS. */
	public static final String PROPERTY_FOCUS      = "focus";
	
	/** The Constant PROPERTY_HELPTEXT. */
	public static final String PROPERTY_HELPTEXT   = "helptext";

	/** The Constant PROPERTY_STRINGS. */
	private final static String[] PROPERTY_STRINGS = new String[] 
		{ PROPERTY_ONCHANGE
		, PROPERTY_ONFOCUS
		, PROPERTY_ONKEYDOWN
		, PROPERTY_ONPASTE
		, PROPERTY_FOCUS
		};
	
	/** The Constant PROPERTY_SET. */
	private static final Set PROPERTY_SET;
	static { PROPERTY_SET = initPropertySet(PROPERTY_STRINGS); }
	
	/**
	 * Gets the _focus.
	 * 
	 * @return Returns the _focus.
	 */
	public boolean getFocus()
	{
		return _focus;
	}
	/** The _focus. */
	private boolean _focus;
	
	/**
	 * Gets the _helptext.
	 * 
	 * @return Returns the _helptext.
	 */
	public String getHelpText()
	{
		return _helptext;
	}
	/** The _helptext. */
	private String _helptext = null;
	
	/**
	 * Gets the focus js.
	 * 
	 * @param eleName the ele name
	 * 
	 * @return the focus js
	 */
	public String getFocusJs(String eleName) {
		// This emits JS only when focus was requested, and "" otherwise so it can be concatenated
		// unconditionally.
		if (_focus) {
			return "setFocusOnElement('"+eleName+"');";
		}
		return "";
	}

	/**
	 * Gets the help text js.
	 * 
	 * @return the help text js
	 */
	public String getHelpTextJS() {
	    // The help text is escaped for JS because it is emitted inside a single-quoted attribute.
	    if ( null != getHelpText() ) {
	        return " helptext='" + StringUtils.escapeForJS( getHelpText() ) + "' ";
	    }
	    
	    return "";
	}
	
	/**
	 * Checks for property.
	 * 
	 * @param prop the prop
	 * 
	 * @return true, if successful
	 */
	public boolean hasProperty(String prop) {
		// This checks this class's names first, then defers to the parent's set.
		return PROPERTY_SET.contains(prop) || super.hasProperty(prop);
	}
	/**
	 * {@inheritDoc}
	 */
	public String[] getPostBackProps(){ return POSTBACK_PROPERTIES; }
	
	/**
	 * Format handler.
	 * 
	 * @param handler the handler
	 * 
	 * @return the string
	 */
	private String formatHandler(int handler) {
		// Handlers are stored under the event number as a string key. They are joined with a
		// trailing ";" each, e.g. ["a()", "b()"] gives "a();b();". The method returns null rather
		// than "" when nothing is registered, so callers can tell "no handler" apart from an empty
		// one.
		List handlers = (List)getMappedHandlers().get(handler+"");
		if(handlers!=null && handlers.size()>0) {
			StringBuffer buf = new StringBuffer();
			Iterator it = handlers.iterator();
			while(it.hasNext()) {
				buf.append(it.next()+";");
			}
			return buf.toString();
		}
		return null;
	}
	
	/**
	 * Adds the to handler.
	 * 
	 * @param handler the handler
	 * @param val the val
	 */
	private void addToHandler(int handler,Object val) {
		// This replaces any handlers already under this key rather than appending to them. A null
		// val leaves an empty list, and formatHandler then reports that as null.
		List handlers = new ArrayList(1);
		if(val!=null)handlers.add(new JSEventHandler(val+""));
		getMappedHandlers().put(handler+"",handlers);
	}
	
	/**
	 * @see com.ibm.ccd.common.web.webobjects.controls.Ctrl#getProperty(java.lang.String)
	 * {@inheritDoc}
	 */
	public Object getProperty(String prop) {
		if(prop!=null) {
			// Property names map to event keys: onchange ONCHANGE, onfocus ONFOCUS, onkeypress
			// ONKEYDOWN, onpaste ONPASTE. These must match the keys used by setProperty and
			// addJSEventHandler. PROPERTY_ONKEYDOWN holds "onkeypress".
			if(prop.equals(PROPERTY_ONCHANGE)) { return formatHandler(JSEventHandler.ONCHANGE); }
			else if(prop.equals(PROPERTY_ONKEYDOWN)) { return formatHandler(JSEventHandler.ONKEYDOWN); }
			else if(prop.equals(PROPERTY_ONPASTE)) { return formatHandler(JSEventHandler.ONPASTE); }
			else if(prop.equals(PROPERTY_ONFOCUS)) { return formatHandler(JSEventHandler.ONFOCUS); }
			else if(prop.equals(PROPERTY_FOCUS)) {return new Boolean(_focus);}
			else if (prop.equals(PROPERTY_HELPTEXT)) { return _helptext; }
			else return super.getProperty(prop);
		}
		return null;
	}
	
	/**
	 * @see com.ibm.ccd.common.web.webobjects.controls.Ctrl#setProperty(java.lang.String, java.lang.Object)
	 * {@inheritDoc}
	 */
	public void setProperty(String prop, Object val) {
		// A null property name is silently ignored.
		if(prop!=null) {
			if(prop.equals(PROPERTY_ONCHANGE)) { addToHandler(JSEventHandler.ONCHANGE,val); }
			if(prop.equals(PROPERTY_ONFOCUS))  { addToHandler(JSEventHandler.ONFOCUS,val); }
			else if(prop.equals(PROPERTY_ONKEYDOWN)) { addToHandler(JSEventHandler.ONKEYDOWN,val); }
			else if(prop.equals(PROPERTY_ONPASTE)) { addToHandler(JSEventHandler.ONPASTE,val); }
			else if(prop.equals(PROPERTY_FOCUS)) { _focus = StringUtils.checkBoolean(val+"", _focus); }
			else if( prop.equals( PROPERTY_HELPTEXT ) ) { _helptext = StringUtils.checkString( val+"", null ); }
			else { super.setProperty(prop, val); }
		}
	}
	
	/**
	 * Instantiates a new input ctrl.
	 */
	public InputCtrl() {
	}
	
	/**
	 * Instantiates a new input ctrl.
	 * 
	 * @param ctx the ctx
	 * @param name the name
	 */
	public InputCtrl(AustinContext ctx, String name) {
		_ctx = ctx;
		_name = name;
	}
	
	/**
	 * Inits the.
	 * 
	 * @param values the values
	 */
	public abstract void init(String[] values);
	
	/**
	 * Inits the.
	 * 
	 * @param paramName the param name
	 * @param values the values
	 */
	public void init(String paramName, String[] values) 
	{
		init(values);
	}
	
	/**
	 * Gets the value.
	 * 
	 * @return the value
	 */
	public String getValue() {
		return _value;
	}
	
	/**
	 * Sets the value.
	 * 
	 * @param value the new value
	 */
	public void setValue(String value) {
		_value = value;
	}
	
	/**
	 * Gets the name.
	 * 
	 * @return the name
	 */
	public String getName() {
		return _name;
	}
	
	/**
	 * Override in subclasses if you want the ctrl to create more than one
	 * form parameter in the request (default returns getName()). This is especially
	 * likely to be useful when creating "composite controls" (that is, controls that
	 * group other controls, like DateControl). 
	 * 
	 * @return the parameter names
	 */
	public String[] getParameterNames() {
		// This is the default single parameter; composite controls override it to report each
		// sub-field.
		return new String[] {getName()};
	}
	
	/**
	 * Sets the name.
	 * 
	 * @param name the new name
	 */
	public void setName(String name) {
		_name = name;
	}
	
	/**
	 * Gets the form.
	 * 
	 * @return the form
	 */
	public Form getForm() {
		return _form;
	}
	
	/**
	 * Sets the form.
	 * 
	 * @param f the new form
	 */
	public void setForm(Form f) {
		_form = f;
	}
	
	public abstract String getJSName();
	
	/**
	 * Get the JS expression that resolves a reference to _this_ control.
	 * 
	 * @return the js handle
	 */
	public String getJSHandle() {
		// This requires setForm to have been called; a null form fails here.
		return "document." + getForm().getName() + "." + getName();
	}
	
	/**
	 * Get the JS expression that resolves a value of _this_ control.
	 * 
	 * @return the js value handle
	 */
	public Exp getJSValueHandle() {
		return new Exp(getJSHandle() + ".value");
	}
	
	/**
	 * Gets the hidden.
	 * 
	 * @return the hidden
	 */
	public String getHidden() 
	{
		return "<input type=\"hidden\" name=\"" + StringUtils.escapeForHTML(getName()) 
			   + "\" value=\"" + StringUtils.escapeForHTML(getValue() == null ? "" : getValue()) + "\">";
	}
	
	/**
	 * Adds the js event handler.
	 * 
	 * @param event the event
	 * @param handler the handler
	 */
	public void addJSEventHandler(int event, JSEventHandler handler) {
		// Unlike addToHandler, this appends to the list for the event and keeps earlier handlers.
		// Both methods share the same keys, so a later setProperty for the same event discards
		// handlers added here.
		Map mappedHandlers = getMappedHandlers();
		String key = Integer.toString(event);
		List handlers = (List)mappedHandlers.get(key);
		if (handlers == null) {
			handlers = new ArrayList(2);
			mappedHandlers.put(key, handlers);
		}
		handlers.add(handler);
	}
	
	/**
	 * Gets the mapped handlers.
	 * 
	 * @return the mapped handlers
	 */
	public Map getMappedHandlers() {
		// The map is created lazily, so subclasses reading _mappedHandlers directly may see null
		// before the first call.
		if(_mappedHandlers==null)_mappedHandlers = new HashMap(4);
		return _mappedHandlers;
	}
	
	/**
	 * Adds the validator.
	 * 
	 * @param inputValidator the input validator
	 */
	public void addValidator(IInputValidator inputValidator)
	{
		// The aggregate is created on first use. Every added validator goes into the same
		// aggregate.
		if (_validator == null)
			_validator = new AggregateCtrlValidator();
			
		_validator.addValidator(inputValidator);
	}
	
	/**
	 * Clear validator.
	 * 
	 * @return the i input validator
	 */
	public IInputValidator clearValidator()
	{
		// This returns the previous validator, or null if none was set, so a caller can restore it
		// later.
		IInputValidator old = _validator;
		
		_validator = null;
		
		return old;
	}
	
	/**
	 * Gets the ctrl validator.
	 * 
	 * @return the ctrl validator
	 */
	public IInputValidator getCtrlValidator()
	{
		return _validator;
	}
	
	/**
	 * Default init.
	 * 
	 * @param values the values
	 */
	protected void defaultInit(String[] values) {
		// Only the first submitted value is kept. Missing or empty input becomes "" and never
		// null.
		if(values!=null && values.length>0)_value = values[0];
		else _value = "";
	}
	
	/**
	 * Gets the context.
	 * 
	 * @return the context
	 */
	public AustinContext getContext() {
		return _ctx;
	}
	
	/** The _ctx. */
	protected AustinContext _ctx;
	
	/**
	 * Checks if is disabled.
	 * 
	 * @return true, if is disabled
	 */
	public boolean isDisabled() { return false; }
	
	/**
	 * Gets the js filename for class.
	 * 
	 * @param fullClassName the full class name
	 * 
	 * @return the js filename for class
	 */
	private static String getJsFilenameForClass(String fullClassName) {
		// The simple class name is taken after the last dot. For example, "x.y.PagerCtrl" yields
		// "PagerCtrl", which is converted by toUnderscore and resolved under web_ctrl_js/ with
		// ".js" appended.
		int last = fullClassName.lastIndexOf('.');
		String className = fullClassName.substring(last+1);
		String path = SvcUtils.findFileInEtc("web_ctrl_js/")+ StringUtils.toUnderscore(className)+".js";
		return path;
	}
	
	/** The _systemctx. */
	private static AustinContext _systemctx = new AustinContext();
	
	/**
	 * Load js.
	 * 
	 * @param className the class name
	 * 
	 * @return the string
	 */
	public static String loadJs(String className) {
		// The file is read from disk on every call, and lines are rejoined with "\n". Any
		// IOException becomes an unchecked exception carrying a localized message with the path
		// and class name.
		String path = getJsFilenameForClass(className);
		BufferedReader reader = null;
		try {
			StringBuffer buf = new StringBuffer();
			reader  = new BufferedReader(new FileReader(path));
			String line = null;
			while((line=reader.readLine())!=null) {
				buf.append(line+"\n");
			}
			return buf.toString();
		} catch (IOException e) {
			throw new RuntimeException(_systemctx.getMessage(ResourceList.WEB_ERROR_JAVASCRIPT_FILE_NOT_FOUND
														   ,new Object[] {path, className} ));
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	/** The _mapped handlers. */
	protected Map _mappedHandlers;
	
	/** The _form. */
	protected Form _form;
	
	/** The _value. */
	protected String _value;
	
	/** The _validator. */
	private AggregateCtrlValidator _validator;
	
	/** The _name. */
	private String _name;
	
	
	/**
	 * URL pop up from form.
	 * 
	 * @param ctx the ctx
	 * @param formName the form name
	 * @param fieldName the field name
	 * 
	 * @return the string
	 */
	protected String getUrlPopUpFromForm(AustinContext ctx, String formName, String fieldName) {
		return getUrlPopUpFromForm(ctx, null, formName, fieldName);
	}
	
	/**
	 * URL pop up from form.
	 * 
	 * @param ctx the ctx
	 * @param formName the form name
	 * @param fieldName the field name
	 * @param serverURL the server url
	 * 
	 * @return the string
	 */
	protected String getUrlPopUpFromForm(AustinContext ctx, String serverURL, String formName, String fieldName) {
		String handle;
		// Controls with a unique id are looked up by id, the others by form and field name. &#x27;
		// is the HTML entity for an apostrophe, used because the JS sits inside a single-quoted
		// onClick attribute.
		if (getUniqueId() != null)
			handle = "getElement(&#x27;" + fieldName + "&#x27;)";
		else
			handle = "document." + formName + "[&#x27;" + fieldName + "&#x27;]";
		// A disabled control renders a button whose click does nothing. An enabled one opens the
		// popup only when the field is non-empty. When serverURL is given it is prefixed to the
		// field value.
		boolean enabled = isEnabled();
		String res = "";
		if (serverURL == null)
			res = UtilBean.getSubmitButtonJS(ctx,
							ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON),
							ctx.getMessage(ResourceList.WIDGETS_INFO_VIEW_CONTENT_IN_NEW_WINDOW).toString(),
							"" +
							(!enabled ? ("onclick='return false;'") :
							("onClick='if (" + handle + ".value != \"\") " +
							" {" +
							"   var image_win = openTrigoPopupWin( " +
							"      " + handle + ".value);" +
							" }; return false;'")) +
							"", true, null);
		else
			res = UtilBean.getSubmitButtonJS(ctx,
							ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON),
							ctx.getMessage(ResourceList.WIDGETS_INFO_VIEW_CONTENTS_IN_NEW_WINDOW).toString(),
							"" +
							(!enabled ? ("onclick='return false;'") :
							("onClick='if (" + handle + ".value != \"\") " +
							" {" +
							"   var image_win = openTrigoPopupWin( " +
							"      \"" + serverURL + "\" + " + handle + ".value);" +
							" }; return false;'")) +
							"", true, null);
		return res;
	}
}
