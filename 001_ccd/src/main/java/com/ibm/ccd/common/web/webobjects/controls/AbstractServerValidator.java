/*
 * Base for server-side validators that are also controls. It holds the validity flag, the error
 * message, and the control and property name to check. The last three can be read and written
 * through typed getters and setters or through the generic property interface. Subclasses record
 * each outcome with setValid, and toString then yields the error message when invalid and the
 * empty string otherwise.
 */
package com.ibm.ccd.common.web.webobjects.controls;

import com.ibm.ccd.common.context.AustinContext;

public abstract class AbstractServerValidator extends Ctrl implements IValidator
{
  public static final String copyright =
    "Licensed Material - Property of Example Vendor , 5724-I68. "+
    "Copyright Example Vendor 2000, 2007 - All Rights Reserved. "+
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA "+
    "ADP Schedule Contract with Example Vendor.";

  /**
   * Starts true, so a validator that has never run reports itself valid.
   */
  private boolean      _isValid = true;
  private String       _errorMessage = "";
  private Ctrl         _ctrlToValidate;
  private String       _propToValidate;

  public static final String PROPERTY_ERROR_MESSAGE         = "errorMessage";
  public static final String PROPERTY_CONTROL_TO_VALIDATE   = "controlToValidate";
  public static final String PROPERTY_PROPERTY_TO_VALIDATE  = "propertyToValidate";

  private AustinContext _ctx;

  public AbstractServerValidator(AustinContext ctx){
    _ctx = ctx;
  }

  public boolean isValid() {
    return _isValid;
  }

  protected void setValid(boolean valid) {
    _isValid = valid;
  }

  public String getErrorMessage(){
    return _errorMessage;
  }

  public void setErrorMessage(String errorMessage){
    _errorMessage = errorMessage;
  }

  public Ctrl getCtrlToValidate(){
    return _ctrlToValidate;
  }

  public void setCtrlToValidate(Ctrl ctrl){
    _ctrlToValidate = ctrl;
  }

  public String getPropertyToValidate(){
    return _propToValidate;
  }

  public void setPropertyToValidate(String prop){
    _propToValidate = prop;
  }

  public void setProperty(String prop, Object val){
    // The superclass sees every property first; the three names below are then also kept in fields
    // so the typed getters return them. Non-null values become strings through + "", so the number
    // 5 is stored as "5".
    super.setProperty(prop, val);
    if (prop != null) {
      if      (prop.equals(PROPERTY_ERROR_MESSAGE)) {
        _errorMessage = (val != null ? val + "" : null);
      }
      else if (prop.equals(PROPERTY_CONTROL_TO_VALIDATE)) {
        // A value that is not a Ctrl makes this cast throw ClassCastException.
        _ctrlToValidate = (Ctrl)val;
      }
      else if (prop.equals(PROPERTY_PROPERTY_TO_VALIDATE)) {
        _propToValidate = (val != null ? val + "" : null);
      }
    }
  }

  public Object getProperty(String prop){
    if (prop != null){
      if (prop.equals(PROPERTY_ERROR_MESSAGE)){
        return _errorMessage;
      }
      else if (prop.equals(PROPERTY_CONTROL_TO_VALIDATE)) {
        return _ctrlToValidate;
      }
      else if (prop.equals(PROPERTY_PROPERTY_TO_VALIDATE)) {
        return _propToValidate;
      }
    }

    // Names other than the three handled above fall through to the superclass.
    return super.getProperty(prop);
  }



  public String toString(){
    if (! isValid())
      return _errorMessage;

    return "";
  }
  
}
