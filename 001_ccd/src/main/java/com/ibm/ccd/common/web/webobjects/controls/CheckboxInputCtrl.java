/*
 * Models a checkbox whose checked state comes from a request, from a list of posted values, or
 * from string properties, and renders it as HTML. Without a unique id, the checked and disabled
 * states are written as tag attributes. With one, the box is named <id>/value, a hidden
 * <id>/checked field mirrors its state on each click, and an inline script sets both on load.
 * Property methods map checked, enabled and value onto the two flags, and can return client script
 * that clears or sets the box.
 */
package com.ibm.ccd.common.web.webobjects.controls;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webobjects.Form;
import com.ibm.ccd.common.web.webobjects.WebWidgetRenderer;

import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 * Checkbox FormInput is a boolean value that can be either checked or not checked.
 *
 */
public class CheckboxInputCtrl extends InputCtrl{

	
 	public static final String copyright =
 		"Licensed Material - Property of Example Vendor , 5724-I68. "+
 		"Copyright Example Vendor 2000, 2007 - All Rights Reserved. "+
  		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA "+
  		"ADP Schedule Contract with Example Vendor.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/web/webobjects/controls/CheckboxInputCtrl.java#1 $";
	private static final String cvsTagName = "$Name:  $";
	
	/**
	 * True when the box is checked; init sets it when a posted value equals this control's value.
	 */
	private boolean _checked;
	private boolean _isDisabled = false;

	/**
	 * Constructor for CheckboxInputCtrl.
	 */
  public CheckboxInputCtrl(AustinContext ctx, String name, String value, boolean checked) {
		super(ctx, name);
    // Each construction passes the static array, along with the superclass's postback names, to
    // initPostBackProperties and stores the result back in that static field, which all instances
    // share.
    POSTBACK_PROPERTIES = initPostBackProperties( POSTBACK_PROPERTIES, super.getPostBackProps() );
		_checked = checked;
		_value = value;
	}

	public void init(HttpServletRequest request) {
		String value = request.getParameter(getName());
		// This can only turn the box on; a missing or different parameter leaves the earlier
		// state, so a box checked in the constructor stays checked.
		if(value != null && value.equals(_value)) {
			_checked = true;
		}
	}

	/**
	 * Intialize the checkbox control from multiple values.
	 * Handy in multiple selects
	 * @param values array of values derived from the request
	 */
	public void init(String[] values) {
		// Unlike init(HttpServletRequest), this clears the flag first, so the result depends only
		// on the values given: {"a","b"} checks a box whose value is "b", and null or an empty
		// array leaves it unchecked.
		_checked = false;

		if ( values != null ) {
			for(int i=0; i<values.length; i++) {
				String value = values[i];
				if(value != null && value.equals(_value)) {
					_checked = true;
					break;
				}
			}
		}
	}

	public String getHidden() {
		// Browsers leave disabled inputs out of a form post, so this hidden copy lets a checked
		// but disabled box still submit its name and value; an unchecked box gives the empty
		// string.
		if ( _checked == true )
			return "<input type=\"hidden\" name=\"" + WebWidgetRenderer.toHTMLAttributeValue(getName()) + "\" "+
				   "value=\"" + (getValue() == null ? "\"\"" : WebWidgetRenderer.toHTMLAttributeValue(getValue())) + "\" " +
				   ">";
		else
			return "";
	}

	public boolean isChecked() {
		return _checked;
	}

	public void setChecked(boolean checked) {
		_checked = checked;
	}

  public String getJSName() {
    return "checkbox_input_ctrl";
  }

  public void setDisabled(boolean disable) {
    _isDisabled = disable;
  }

  public boolean isDisabled() {
    return _isDisabled;
  }

  public String getJSHandle(){
    //uniquely identifies this control for client side ops
    Form form = getForm();
    InputCtrl ctrl = form.getCtrl( getName() );
    // When the form holds a CtrlGroup under this name, several boxes share that name, so the
    // handle adds this box's index in the group to pick out the right one.
    if ( ctrl instanceof CtrlGroup )
      return "getObject(document." + form.getName() + "." + getName() + ", 2," + ((CtrlGroup)ctrl).indexOf(this) + ")";
    else
      return "document." + form.getName() + "." + getName();
  }

  public boolean isEmpty() {
    return true; //always empty
  }

	public String toString(){
		StringBuffer buf = new StringBuffer();
        String name = getName();
        String uniqueId = getUniqueId();
        // With a unique id such as c7, the posted name becomes "c7/value", and the state is set by
        // the script below instead of by checked and disabled attributes.
        if ( uniqueId != null )
            name = uniqueId + "/value";
        
        buf.append("<span id='" + name + "_cbspan'><input type=checkbox name=\"" + WebWidgetRenderer.toHTMLAttributeValue(name) + "\" " +
                   "value=\"" + WebWidgetRenderer.toHTMLAttributeValue(getValue()) + "\" " + (uniqueId == null ? (isChecked() ? "checked" : "") : "") + " " +
                   (uniqueId == null ? (isDisabled() ? "disabled" : "") : "") );
                   buf.append(getHelpTextJS());
                   WebWidgetRenderer.renderJSEventHandlers(buf, getMappedHandlers()); /* render handlers                   */
        if ( uniqueId != null )
            buf.append(" onClick=\"this.form['" + uniqueId + "/checked'].value=this.checked;\">");
        else
            buf.append(">");
        // A checked, disabled box also carries the hidden copy from getHidden so its value is
        // still posted.
        if ( isChecked() && isDisabled())
            buf.append(getHidden());
        buf.append("</span>");
        if ( uniqueId != null )
            buf.append("<span id='" + uniqueId + "_cbspan2'><input type=hidden name='" + uniqueId + "/checked'></span>");
        if ( uniqueId != null ) {
            // Sets the box's checked and disabled flags and seeds the hidden <id>/checked field
            // with "true" or "false", the same text the onClick handler writes there.
            buf.append("<script>\nsetEltValue('" + name + "', 'checked', " + (isChecked() ? "true" : "false") + ");\n");
            buf.append("setEltValue('" + uniqueId + "/checked', 'value', '" + (isChecked() ? "true" : "false") + "');\n");
            buf.append("setEltValue('" + name + "', 'disabled', " + (isDisabled() ? "true" : "false") + ");\n");
            buf.append(getFocusJs(name));
            buf.append("</script>\n");
        }
		return buf.toString();
	}

  //################################################
  //Form Control stuff

    private static final String[] PROPERTY_STRINGS =
    {
        "checked",      //0
        "enabled",      //1
        "value",        //2
        "jsClearStmt",  //3
        "jsCheckFunction"//4
    };

    private static String[] POSTBACK_PROPERTIES =
    {
        PROPERTY_STRINGS[0]
    };

    private static final Set PROPERTY_SET = initPropertySet( PROPERTY_STRINGS );

    public void setProperty( String prop, Object val )
    {
        // Concatenation turns every value into a string before it is read as a boolean, so a null
        // value arrives as "null".
        String value = val + ""; //all set's are string based
        if ( prop != null ) {
            if      ( prop.equals( PROPERTY_STRINGS[0] )) {
                setChecked( StringUtils.checkBoolean( value, false ) );  //default to off
            }
            else if ( prop.equals( PROPERTY_STRINGS[1] ))
              setDisabled( !StringUtils.checkBoolean( value, true ));   //default to on
            else if ( prop.equals( PROPERTY_STRINGS[2] )) {
               // Setting value changes the checked flag, not the submitted value held in _value.
               setChecked( StringUtils.checkBoolean( value, false ) );
            }
            else
              super.setProperty( prop, val );
        }
    }

    public Object getProperty( String prop )
    {
        if ( prop != null ) {
            if ( prop.equals( PROPERTY_STRINGS[0] ))
                return (new StringBuffer()).append( isChecked() ).append( "" ).toString();
            else if ( prop.equals( PROPERTY_STRINGS[1] ))
              return (new StringBuffer()).append( !isDisabled() ).append( "" ).toString();
            else if ( prop.equals( PROPERTY_STRINGS[2] ))
                return (new StringBuffer()).append( isChecked() ).append( "" ).toString();
            else if ( prop.equals( PROPERTY_STRINGS[3] )) {

                // Builds client script that, for this control's unique id, sets the hidden
                // <id>/checked field to 'false' and unticks the <id>/value box, each only when
                // that element exists.
                return (new StringBuffer()).append("var obj = document.all['").append(getUniqueId())
                                           .append("/checked'];if(obj != null){obj.value = 'false';}")
                                           .append(" obj = document.all['").append(getUniqueId())
                                           .append("/value'];if(obj != null){obj.checked = false;}")
                                           .toString();
            }
            else if ( prop.equals( PROPERTY_STRINGS[4])) {
              // Returns the source of a one-argument function that sets both elements from check;
              // passing true writes 'true' to the hidden field and ticks the box.
              return (new StringBuffer()).append("function(check){var obj = document.all['").append(getUniqueId())
                                         .append("/checked'];if(obj != null){obj.value = ''+check;}")
                                         .append(" obj = document.all['").append(getUniqueId())
                                         .append("/value'];if(obj != null){obj.checked = check;}}")
                                         .toString();
            }

            else
              return super.getProperty( prop );
        }

        return null;
    }

    public boolean hasProperty(String prop)
    {
        // True for the five names listed above or for any name the superclass accepts.
        return PROPERTY_SET.contains(prop) || super.hasProperty(prop);
    }

    public String[] getPostBackProps() {
      return POSTBACK_PROPERTIES;
    }

}
