package com.ibm.ccd.common.web.webobjects.controls;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.globalization.NumberGlobalizationHelper;
import com.ibm.ccd.common.globalization.SortingHelper;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webactions.Exp;
import com.ibm.ccd.common.web.webobjects.WebWidgetRenderer;
import com.ibm.ccd.element.common.TypeConversionException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

public  class SelectInputCtrl
        extends InputCtrl
{
  public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
  
  private static Logger logger = Logger.getLogger(SelectInputCtrl.class.getName());
  
  /**
   * Instance field that reads _ctx, so it is resolved per control in the context's locale, and
   * only after the superclass constructor has set _ctx.
   */
  public final String NONE_SELECTION_DISPLAY_STRING = _ctx.getMessage(ResourceList.GENERAL_INFO_NONE);
  
  public static final String NONE_SELECTION_VALUE = "";

  // drop down style constants
  public static final boolean IS_DROP_DOWN     = true;
  public static final boolean IS_MULTI_SELECT  = true;
  
  public static final int SELECT_LIST_MAX_SIZE = 10;
  
  public static final boolean DONT_SORT        = false;
  
  public static final int STYLE_DROP_DOWN      = 0;
  public static final int STYLE_LIST           = 1;
  public static final int STYLE_MULTI_LIST     = 2;
  private static final int _STYLE_FIRST        = STYLE_DROP_DOWN;
  private static final int _STYLE_LAST         = STYLE_MULTI_LIST;
  
  protected List        _optionLabels         = new ArrayList();
  protected List        _optionValues         = new ArrayList();
  private boolean       _isMultiSelect        = false;
  private boolean       _isDropDown           = IS_DROP_DOWN;
  private boolean       _displayNoOptionsMessage = true;
  
  private boolean       _sorted               = true;
  private boolean       _disabled             = false;
  private int           _size                 = SELECT_LIST_MAX_SIZE;
  private boolean       _isNoneOptionIncluded = false;
  /**
   * Also resolved from _ctx during construction; replace it with setEmptyMsg.
   */
  private String        _emptyMsg             =
      _ctx.getMessage(ResourceList.GENERAL_INFO_NO_OPTIONS_AVAILABLE);
  
  private Set           _selectedOptions      = new HashSet();
  private boolean       m_bNumberList         = false;
  private String          _title              ="";
  private String          _classname          = "form"; 
  private String        idSuffix;
  private String        m_extra               = "";
  String               _width                 =null;
  /** Text of the first row in the pull down list */
  private String        _selectStr;
  /** Value of the none option, used instead of the empty string when set */
  private String       _legacyNone;
  
  /** Catchall list of javascript for tag, for drop down help text, mouse over, mouse out, etc */
  private String                                      _js                   = "";

  
  
     
     
     //~  PROPERTY MANAGEMENT
     ///////////////////////////////////////////////////////////////////////////////
  private final static String[] PROPERTY_STRINGS = new String[]
                                                             {
                                                                "options"
                                                                ,"texts"
                                                                ,"values"
                                                                ,"selectedValue"
                                                                ,"enabled"
                                                                ,"value"
                                                                ,"jsClearStmt"
                                                                ,"sort"
                                                             };

  /**
   * Not final: every constructor run replaces it by merging with the superclass post-back
   * properties, and all instances share the result.
   */
  private static String[] POSTBACK_PROPERTIES = new String[]
                                                           {
                                                PROPERTY_STRINGS[3]  //["selectedValue"];
                                                           };

  private final static Set PROPERTY_SET =
     initPropertySet(PROPERTY_STRINGS);

public void setIdSuffix(String suffix)
{
    // Concatenating with "" turns a null suffix into the text "null", which then passes the
    // non-blank check in toString.
    this.idSuffix = "" + suffix;

}

public  String getExtra()
{
  return m_extra;
}

public  void setExtra(String extra)
{
  m_extra = extra;
}


//~  CONSTRUCTORS
///////////////////////////////////////////////////////////////////////////////
/** Protected constructor which creates an object with no options.
    @param ctx AustinContext
    @param name String */
protected SelectInputCtrl(AustinContext ctx, String name)
{
   this(ctx, name, Const.JAVA_LANG_STRING_EMPTY_ARRAY);
}

/** Constructs an object wtih parallel array of labels and values and uses a single select, non
    multiselect, drop down menu style */
public SelectInputCtrl(AustinContext ctx, String name, String[] optionLabels, String[] optionValues)
{
   this(ctx, name, optionLabels, optionValues, IS_DROP_DOWN, DONT_SORT);
}
  
/** Constructs an object with a single array of values and the specified CSS class name
    @param ctx AustinContext
    @param name
    @param optionValues
    @param className */
public SelectInputCtrl(AustinContext ctx, String name, String[] optionValues, String className)
{    
   // The same values array is copied into two separate lists so labels and values can be changed
   // independently later; a null array gives an empty control.
   this(ctx, name, new ArrayList(Arrays.asList(optionValues != null ? optionValues : Const.JAVA_LANG_STRING_EMPTY_ARRAY )), 
                   new ArrayList(Arrays.asList(optionValues != null ? optionValues : Const.JAVA_LANG_STRING_EMPTY_ARRAY )), 
                   IS_DROP_DOWN, 
                   DONT_SORT, 
                   className);
}

/** Constructs an object wtih a single array of values and uses a single select, non
    multiselect, drop down menu style */
public SelectInputCtrl(AustinContext ctx, String name, String[] optionValues)     
{
   this(ctx, name, optionValues, optionValues, IS_DROP_DOWN, DONT_SORT);
}

/** Constructs an object wtih parallel array of labels and values and uses the specified list or 
    selection style */
public SelectInputCtrl(AustinContext ctx, String name, String[] optionLabels, String[] optionValues, 
                       boolean isDropDown, boolean isMultiSelect)
{
   // Copied into new ArrayLists so the lists can grow with addOption; Arrays.asList alone is
   // fixed-size.
   this(ctx, name, new ArrayList( Arrays.asList(optionLabels != null ? optionLabels : Const.JAVA_LANG_STRING_EMPTY_ARRAY )), 
                   new ArrayList( Arrays.asList(optionValues != null ? optionValues : Const.JAVA_LANG_STRING_EMPTY_ARRAY )), 
                   isDropDown, 
                   isMultiSelect,
                   "form");
}

/** Constructs an object with a single array of values and uses the specified list or 
    selection style */
public SelectInputCtrl(AustinContext ctx, String name, String[] optionValues, boolean isDropDown, boolean isMultiSelect)     
{
   this(ctx, name, optionValues, optionValues, isDropDown, isMultiSelect);
}

/** Constructs an object which accepts two lists of labels and values.
 */
public SelectInputCtrl(AustinContext ctx, String name, List optionLabels, List optionValues, boolean isDropDown, boolean isMultiSelect)
{
   this(ctx, name, optionLabels, optionValues, isDropDown, isMultiSelect, "form");
}


/** Constructs an object which accepts two lists of labels and values,but 
    with a special className for it.
    @param ctx awtecontext
    @param name name of the control
    @param optionLabels list object with labels
    @param optionValues list object with option values
    @param isDropDown is drop down ? it can be a list by default..
    @param isMultiSelect mutiple select or only one select?
    @param className most of time "form",but if special name ,please set it here

 */
public SelectInputCtrl(AustinContext ctx, String name, List optionLabels, List optionValues,
                                                   boolean isDropDown, boolean isMultiSelect,String className)

{
   super(ctx, name);
   // Runs on each construction and reassigns the shared static array; keep it after super so
   // getPostBackProps of the superclass is available.
   POSTBACK_PROPERTIES = initPostBackProperties(POSTBACK_PROPERTIES, super.getPostBackProps());
   // TBD set boundaries and error checking
   _optionLabels = optionLabels;
   _optionValues = optionValues;    
   _isDropDown = isDropDown;
   _isMultiSelect = isMultiSelect;
   _classname=className;

}
  
   /**
    * set width for select controls. the value is added to the style as is
    * @param width CSS width value
    */
   public void setWidth(String width)
   {
       Map m=new HashMap();
       m.put("width", width);
       addToStyle(m);
   }


public void setNumberList(boolean bNumberList)
{
    m_bNumberList = bNumberList;
}

/** Initialize the selected options array with the specified values */
public void init(String[] values)
{
   if (values != null)
   {
      if (values.length > 0)
      {
         // The first value becomes the single value; all values go to the selected set for
         // multi-select rendering.
         _value = values[0];
      }
      for (int i = 0; i < values.length; i++)
      {
         _selectedOptions.add(values[i]);
      }
   }
}

/** Initialize the selected options array with the specified HTTP request */
public void init(HttpServletRequest request)
{
   String value;
   // Update the default value only if a request parameter with the
   // form element's name is specified. Default to the request parameter
   // value if it exists.
   value = request.getParameter(getName());
   // A missing parameter leaves the current value; an empty parameter still selects the none
   // option.
   if (value != null)
   {
      this.setValue(value);
   }
}

/** Override to return a hidden form element for all selected values */
public String getHidden()
{
   if (_selectedOptions != null)
   {
      String[]       values = (String[] )_selectedOptions.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
      StringBuffer   sb     = new StringBuffer(values.length * 64);
      for (int i = 0; i < values.length; i ++)
      {
         sb.append("<input type=\"hidden\" name=\"").append(getName()).append("\" ");
         sb.append("value=\"");
         // A null entry writes the literal characters "" as the attribute, not an empty value.
         sb.append(values[i] == null ? "\"\"" : WebWidgetRenderer.toHTMLAttributeValue(values[i]));
         sb.append("\">");
      }
      return sb.toString();
   }
   return "";
}

/** Returns true if the specified style is a valid SelectInputCtrl style */
public static boolean isStyleValid(int style)
{
   return (style >= _STYLE_FIRST && style <= _STYLE_LAST);
}

/** Sets he style (drop down or various formats of list) */
public void setStyle(int style)
{
   // Values outside STYLE_DROP_DOWN..STYLE_MULTI_LIST are ignored silently; STYLE_DROP_DOWN leaves
   // the multi-select flag as it was.
   if (isStyleValid(style))
   {
      switch (style)
      {
         case STYLE_DROP_DOWN:
            this.setDropDown(true);
            break;
         case STYLE_LIST:
            this.setDropDown(false);
            this.setMultiSelect(false);
            break;
         case STYLE_MULTI_LIST:
            this.setDropDown(false);
            this.setMultiSelect(true);
            break;                
      }
   }
}

/** Return child classes implementation of adding the NONE selection, return false if
    the object does not support  a NONE selection option. */
public boolean isNoneOptionIncluded()
{
   return _isNoneOptionIncluded;
}

/** Set to include the NONE selection. */
public void setNoneOptionIncluded(boolean res)
{
   _isNoneOptionIncluded = res;
}

public void setSorted(boolean res)
{
   _sorted = res;
}


public void setEmptyMsg(String msg)
{
   _emptyMsg = msg;
}

/** Select the specified value */
public void setValue(String value)
{
   // On a multi-select list box the call is ignored; selections there come only from
   // init(String[]). The selected set only grows, so earlier values stay selected.
   if (_isDropDown || !_isMultiSelect)
   {
      _value = value;
      _selectedOptions.add(value);
   }
}


// Call this method to get JS representation of this control
public String getJSName() 
{
    return "select_input_ctrl"; 
}


/** Returns an Exp containing the handle to the currently selected option */
public Exp getJSSelectedOption()
{
   return new Exp("getSelectedValue(" + this.getJSHandle() + ")");
}

/** Returns an Exp containing the handle to the text of the currently selected option */
public Exp getJSSelectedOptionText()
{
   return new Exp("getSelectedValue(" + this.getJSHandle() + ").text");
}

/** Returns an Exp containing the handle to the value of the currently selected option */
public Exp getJSSelectedOptionValue()
{
   return new Exp("getSelectedValue(" + this.getJSHandle() + ").value");
}

/** Utility routine for associating labels and values to the control. Both arrays must be parallel. */
public void setOptions(String[] labels, String[] values)
{
   _optionLabels = new ArrayList(Arrays.asList(labels != null ? labels : Const.JAVA_LANG_STRING_EMPTY_ARRAY));
   _optionValues = new ArrayList(Arrays.asList(values != null ? values : Const.JAVA_LANG_STRING_EMPTY_ARRAY));
}


/** Utility routine for associating one array of labels and values to the control. */
public void setOptions(String[] values)
{
   this.setOptions(values, values);
}

/** Returns a string array containing the values associated with the combo box (the value attributes) */
public String[] getOptionValues()
{
   return (String[] )_optionValues.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
}

/** Gets the option labels from the combo box the displayed labels in the drop down menu */
public String[] getOptionLabels()
{
   return (String[] )_optionLabels.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
}

/** Add an option to the combo box the values must not match any of the existing values */
public void addOption(String label, String value)
{
   _optionLabels.add(label);
   _optionValues.add(value);
}

public void addOption(String value)
{
   this.addOption(value, value);
}

/** Returns true is the list contains no elements */
public boolean isEmpty()
{
   return (_optionLabels.size() == 0);
}

/** Returns the label associated with the selected value */
public String getSelectedLabel()
{
   String res = "";
   String value;
   for (int j = 0; j < _optionValues.size(); j++)
   {
      value = (String)_optionValues.get(j);
      value = StringUtils.checkString(value, "");
      // _value is compared with null values treated as "", so a null option value matches an empty
      // selection. Returns "" when nothing matches.
      if (value.equals(_value))
      {
         res =  (String)_optionLabels.get(j);
         break;
      }
   }
   return res;
}

/** Returns the single selected value */
public String getSelectedValue()
{
   // A multi-select list box has no single value; both getSelectedValue and getSelectedValues
   // return null when the mode does not apply.
   if(!_isDropDown && _isMultiSelect)
   {
      return null;
   }
   else
   {
      return _value;
   }
}

/** Returns an array of the selected values for multiselect controls */
public String[] getSelectedValues()
{
   if (_isMultiSelect)
   {
      return (String[] )_selectedOptions.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
   }
   else
   {
      return null;
   }
}

/** Sets the size of the control */
public void setSize(int size)
{
   _size = size;
}

/**Return the size of the control */
public int getSize()
{
   return _size;
}

/** If set to true, then a drop down menu is displayed otherwise a list box is displayed */
public void setDropDown(boolean val)
{
   _isDropDown = val;
}

/** Returns true if the SelectInputCtrl is a drop down menu, false if it is a list */
public boolean isDropDown()
{
   return _isDropDown;
}

/**
 * If set to true, then a No Options Available message is displayed if there are no options.
 * If set to false, then a option listing area is shown with no options.
 * @param val true to display the message
 */
public void setDisplayNoOptionsMessage(boolean val)
{
   _displayNoOptionsMessage = val;
}

/** Returns true if a No Options Available message is displayed when there are no options */
public boolean willDisplayNoOptionsMessage()
{
   return _displayNoOptionsMessage;
}

/** If set to true, then allow multiple selections if the control is not a drop down menu otherwise
    allow single selection */
public void setMultiSelect(boolean val)
{
   _isMultiSelect = val;
}

/** Returns true if the control can make multiple selections otherwise only allow a single selection */
public boolean isMultiSelect()
{
   return _isMultiSelect;
}

/** Returns the string to display for the first row of the combo box (none option) */
public String getSelectStr()
{
   return _selectStr;
}

/** Sets the string to display for the first row of the combo box (none option) */
public void setSelectStr(String selectStr)
{
   _selectStr = selectStr;
}

/** Only for backwards compability */
protected void setLegacyNoneValue(String value)
{
    _legacyNone = value;
}


public void setTitle(String s) 
{
  _title=s;
}

public void setDisabled(boolean disabled) 
{
   _disabled = disabled;
}

public boolean isDisabled() 
{
   return _disabled;
}    


public String getName() 
{
    String uniqueId = getUniqueId();
    if (uniqueId != null)
    {
        // With a unique id the submitted parameter name becomes "<uniqueId>/selectedValue", which
        // is the name the "selectedValue" post-back property is read from.
        return uniqueId+"/selectedValue";
    }
    else
    {
        return super.getName();
    }
}

public String getCSSStyle()
{
  return _classname;
}


 public String toString()
 {
     boolean inMain = isInMain();
     StringBuffer   buf    = new StringBuffer();
     String name = getName();
     String uniqueId = getUniqueId();
     if (uniqueId != null)
     {
         name = uniqueId+"/selectedValue";
     }
     if( null!=_title && !("").equals(_title) )
         buf.append("<b>"+_title+"</b><br>");
     int selectedIndexOffset = 0, selectedIndex = 0;
     // The message replaces the select element entirely only when there are no options, no none
     // row and the message is enabled; a _selectStr still makes an empty select.
     if (isEmpty() && !isNoneOptionIncluded() && willDisplayNoOptionsMessage())
     {
         buf.append(_emptyMsg);
     }
     else
     {
        // A drop down always renders with size 1; list boxes use getSize, default 10.
        int    size      = _isDropDown ? 1 : getSize();
        String css_style = _isDropDown ? (" class=\"" + getCSSStyle() + "\" ") : " class=\"form\" ";
        // put the select control inside a span
        buf.append("<span id='"+name+"_span'>");
        buf.append("<select");
        if (this.idSuffix != null && this.idSuffix.trim().length() > 0)
        {
        	buf.append(" id=multiedittextbox_" + idSuffix);
        } 
        buf.append(" name=\"" + name + "\" " + css_style);
	    if (Configuration.getValue("GB18030_enabled","off").equals("on")) 
	    {
	    	  buf.append(" style=\"font-family: 宋体-18030\" ");
	    } 
        buf.append(_disabled ? " disabled " : "");
        buf.append(" size=\"" + size + "\" ");
       String isAchang ="onchange=\"show(this)\"";
       String isChange=(!isDropDown())&&(isMultiSelect())?isAchang:("");
       buf.append(" "+isChange);
       buf.append(" ");
       Map style = getStyle();
        if(!StringUtils.isEmpty(_width))
           style.put("width", _width+"px");
       buf.append(styleToString());
        buf.append(" ");
       buf.append(!isDropDown() && isMultiSelect() ? "multiple " : "");
       buf.append(" ");
       buf.append(getHelpTextJS()); // drop down help text
       
       if (_js != null && _js.length() != 0)
           buf.append(_js); // catchall for onchange, onload, onblur etc
       WebWidgetRenderer.renderJSEventHandlers(buf, getMappedHandlers());
       buf.append(" "+m_extra);
      buf.append(">\n");
        
        boolean setSelected;
        // The extra first row moves every real option down one, so selectedIndexOffset is 1; e.g.
        // the third sorted option gets selectedIndex 3, not 2.
        if (isNoneOptionIncluded() || _selectStr != null)
        {
            selectedIndexOffset = 1;
            setSelected = false;
            //Legacy fix for none selected in combo box which displays a custom
            //value but the getValue should return ""
            String noneValue = (_legacyNone != null) ? _legacyNone : NONE_SELECTION_VALUE;
            if (_selectedOptions.contains(noneValue))
            {
               setSelected = true;
            }
            buf.append("<option value=\"" + noneValue + "\" ")
               .append(setSelected ? "selected" : "")
               .append(">")
               .append(isNoneOptionIncluded() ? NONE_SELECTION_DISPLAY_STRING : _selectStr)
               .append("</option>");
        }
        
        // Create a list of Sorter objects containing text and original order
        // Sort that list containing Sorter objects
        // Display the Sorter text values using provided value string
        Sorter[] sorter = new Sorter[( null == _optionLabels ) ? 0 : _optionLabels.size()];
        // Each Sorter keeps the original index so the value can still be looked up after the
        // labels are sorted.
        for( int i=0; i< _optionLabels.size(); i++)
        {
            sorter[i] = new Sorter( ((String)_optionLabels.get(i)), i );
        }

        if( _sorted )
        {
            Arrays.sort(sorter, new Comparator()
            { 
                public int compare(Object o1, Object o2)
                {
                   Sorter op1 = (Sorter) o1, 
                           op2 = (Sorter) o2;
                   
                   // Numeric lists compare parsed locale numbers, so "9" sorts before "10"; if
                   // either fails to parse, the pair falls back to the text comparison.
                   if( m_bNumberList )
                   {
                       try
                       {
                           double d1 = NumberGlobalizationHelper.parseLocalizedNumberString(op1.getText(), _ctx.getLocaleContext().getLocale()).doubleValue();
                           double d2 = NumberGlobalizationHelper.parseLocalizedNumberString(op2.getText(), _ctx.getLocaleContext().getLocale()).doubleValue();
                           return ( d1 < d2 ? -1 : ( d1 == d2 ? 0 : 1 ) );
                       }
                       catch( TypeConversionException tce )
                       {
                           logger.error("Invalid Number [" + op1.getText() + " or " + op2.getText() + "]", tce);
                           return SortingHelper.getCollator(_ctx.getLocaleContext().getLocale()).compare(op1.getText().toUpperCase(), op2.getText().toUpperCase());
                       }
                   }
                   else
                   {
                      // Null labels sort after all other labels and equal to each other.
                      if (op1.getText() == null || op2.getText() == null)
                      {
                         return (op1.getText() == null ? 1 : 0) - (op2.getText() == null ? 1 : 0);
                      }
                      else
                      {
                         return SortingHelper.getCollator(_ctx.getLocaleContext().getLocale()).compare(op1.getText().toUpperCase(), op2.getText().toUpperCase());
                      }
                   }
                }
                public boolean equals(Object obj)
                {
                   return (obj == this);
                }
            });
        }
        
        
        String optionLabel, optionValue;
        for (int i = 0; i < sorter.length; i++)
        {
            Sorter s          = sorter[i];
            optionLabel = s.getText();
            // Values are looked up by the original label index; a values list shorter than the
            // labels list throws here.
            optionValue = (String)_optionValues.get(s.getOrder());
            // Options with a null label or value are left out, but i still counts, so
            // selectedIndex is based on sorted position including skipped entries.
            if (optionValue != null && optionLabel != null)
            {
                setSelected = false;
                
                // Multi-select list boxes mark every value in the selected set; all other styles
                // mark only options equal to _value.
                if (_isMultiSelect && !_isDropDown)
                {
                   if (_selectedOptions.contains(optionValue))
                   {
                      setSelected = true;
                   }
                }
                else if (_value != null && _value.equals(optionValue))
                {
                   setSelected = true;
                }
                
                if (setSelected)
                {
                   // When several options are selected, the last one rendered wins.
                   selectedIndex = i + selectedIndexOffset;
                }
                
                buf.append("   <option value=\"")
                   .append(WebWidgetRenderer.toHTMLAttributeValue(optionValue))
                   .append("\"")
                   .append(setSelected ? "selected" : "")
                   .append(">")
                   .append(StringUtils.escapeForHTML(optionLabel))
                   .append("</option>\n");
            }
        }
        buf.append("</select></span>\n");
    }

    // With a uniqueId, a script re-applies the disabled state and selected index after a partial
    // refresh, outside the main page.
    if (renderLight() && !inMain)
    {
        /* The goal is to be able to direct the focus to the select
        control if it is enabled and after a refresh.*/
        buf.append("<span refresh='true'><script>\n");
        buf.append("setEltValue('" + uniqueId + "/selectedValue', 'disabled', "
                                   + (isDisabled() ? "true" : "false") + ");");
        buf.append("setEltValue('" + uniqueId + "/selectedValue', 'selectedIndex', '"
                                   + selectedIndex +"');\n");
        
        buf.append(getFocusJs(uniqueId + "/selectedValue"));
        
        buf.append("</script></span>\n");
     }
    
    return buf.toString();
}


    private boolean renderLight()
    {
        return getProperty("uniqueId") != null;
    }


    /** Returns true if none or default selection string is selected */
public boolean isPrefixValueSelected()
{
   if (!isNoneOptionIncluded() && _selectStr == null)
   {
      return false;
   }
   return NONE_SELECTION_VALUE.equals(this.getValue());
}

/** Sets the catchall javascript for the select tag; the code must match the expected value */
 public void setJs(int code, String js)
 {
     // Any other code throws, so only callers that pass this exact number can set the raw
     // JavaScript added to the tag.
     if (code != 65789)
         throw new RuntimeException("SelectInpuCtrl::setJs called with wrong secret code!!! don't call this method!!");
     
    _js = js;
 }

 public void setProperty(String prop, Object val)
 {
    if (prop == null) return;
    else if (prop.equals("sorted") || prop.equals("sort"))
    {
        if( val == null )
        {
            return;
        }
        // Only "true" and "TRUE" turn sorting on; any other non-null text, including "True", turns
        // it off.
        if( "true".equals( "" + val ) || "TRUE".equals( "" + val ) )
            setSorted(true);
        else
            setSorted(false);
    }
    else if (prop.equals("options"))
    {
        if (val != null && val instanceof Map)
        {
            Map m = (Map)val;
            _optionLabels = new ArrayList();
            _optionValues = new ArrayList();
            
            int size = m.size();
            // Map keys must be the strings "0", "1", ...; a missing key gives the label "null".
            // Labels and values are replaced together.
            for (int i = 0; i < size; i++)
            {
                // force it to a string!
                String value = m.get(i + "") + "";
                _optionLabels.add(value);
                _optionValues.add(value);
            }
        }
    }
    else if (prop.equals("texts"))
    {
        if (val != null && val instanceof Map)
        {
            Map m = (Map)val;
            _optionLabels = new ArrayList();
            
            int size = m.size();
            // Only the labels are replaced; if the count differs from the values list, rendering
            // can fail or drop entries.
            for (int i = 0; i < size; i++)
            {
                // force it to a string!
                String value = m.get(i + "") + "";
                _optionLabels.add(value);
            }
            
        }
    }
    else if (prop.equals("values"))
    {
        if (val != null && val instanceof Map)
        {
            Map m = (Map)val;
            _optionValues = new ArrayList();
            
            int size = m.size();
            for (int i = 0; i < size; i++)
            {
                // force it to a string!
                String value = m.get(i + "") + "";
                _optionValues.add(value);
            }
        }
    }
    else if (prop.equals("selectedValue") || prop.equals("value"))
    {
        // Concatenation never yields null, so a null val is stored as the text "null" and the else
        // branch always runs.
        String value = val + "";
        if (value == null)
        {
            _value = "";
        }
        else
        {
            _value = value;
        }
            
    }
    else if (prop.equals("enabled"))
    {
            // A value that is not a boolean falls back to the current enabled state, leaving it
            // unchanged.
            if( ! StringUtils.checkBoolean(val+"", ! isDisabled()) )
                setDisabled(true);
        else
            setDisabled(false);
    }
    else
    {
            super.setProperty(prop, val);
    }
    return;
 }
     
public Object getProperty(String name)
 {
    if (name == null) {
        return null;
       }
    else if (name.equals("selectedValue") || name.equals("value"))
    {
       return _value;
    }
    else if (name.equals("enabled"))
    {
      return "" + (! isDisabled());
    }
    else if (name.equals("jsClearStmt"))
    {
       // Resets the element to index 0, the none row when one is shown.
       return "var obj = document.all['" + getUniqueId() + "/selectedValue']; if(obj != null){obj.selectedIndex = 0;}";
    }
    return super.getProperty(name);
 }

    public boolean hasProperty(String prop)
    {
        return PROPERTY_SET.contains(prop) || super.hasProperty(prop);
    }

    /**
     * Get post back properties.
     *
     * @return String[]
     */

    public String[] getPostBackProps()
    {
        return POSTBACK_PROPERTIES;
    }
    
    private class Sorter
    {
        String m_text;
        int    m_order; // original sequence number
       
        public Sorter( String text, int order )
        {
            m_text = text;
            m_order = order;
        }
       
        public String getText()
        {
            return m_text;
        }
       
        public int getOrder()
        {
            return m_order;
        }
       
        public void setText( String text )
        {
            m_text = text;
        }
       
        public void setOrder( int order )
        {
            m_order = order;
        }
    }
} // public class SelectInputCtrl
