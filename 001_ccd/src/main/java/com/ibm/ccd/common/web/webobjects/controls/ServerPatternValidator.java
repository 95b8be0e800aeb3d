package com.ibm.ccd.common.web.webobjects.controls;

import com.ibm.ccd.common.context.AustinContext;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Validates on the server that a property of a control (its value by default) matches a regular
 * expression, given in the "pattern" property. The whole value must match; a missing value is
 * checked as an empty string. When it does not match, the validator renders its error message.
 */
public class ServerPatternValidator extends AbstractServerValidator
{
  public static final String PROPERTY_PATTERN = "pattern";

  private static final String DEFAULT_PROPERTY_TO_VALIDATE = "value";

  private String _pattern;

  public ServerPatternValidator(AustinContext ctx) {
    super(ctx);
  }

  public void setProperty(String prop, Object val) {
    super.setProperty(prop, val);
    if (PROPERTY_PATTERN.equals(prop)) {
      // The value is stored in its string form. Setting null removes the pattern, and every value
      // then passes.
      _pattern = (val != null ? val + "" : null);
    }
  }

  public Object getProperty(String prop) {
    if (PROPERTY_PATTERN.equals(prop)) {
      return _pattern;
    }
    return super.getProperty(prop);
  }

  public boolean hasProperty(String property) {
    // Also claims the inherited message, control and property keys, so those keys count as
    // properties of this validator.
    return PROPERTY_PATTERN.equals(property)
        || PROPERTY_ERROR_MESSAGE.equals(property)
        || PROPERTY_CONTROL_TO_VALIDATE.equals(property)
        || PROPERTY_PROPERTY_TO_VALIDATE.equals(property)
        || super.hasProperty(property);
  }

  /**
   * Validates the property of the control to validate. With no control set, there is nothing to
   * check and the validator stays valid.
   */
  public boolean validate() {
    Ctrl ctrl = getCtrlToValidate();
    if (ctrl == null) {
      // Recording the valid state clears a failure left over from an earlier run.
      setValid(true);
      return true;
    }
    String prop = getPropertyToValidate();
    // A missing or empty property name falls back to "value".
    if (prop == null || prop.equals("")) {
      prop = DEFAULT_PROPERTY_TO_VALIDATE;
    }
    return validate(ctrl.getProperty(prop));
  }

  /**
   * Validates the given value. With no pattern set, any value is valid; an invalid pattern
   * validates nothing.
   */
  public boolean validate(Object validateParms) {
    boolean valid = true;
    if (_pattern != null) {
      String value = (validateParms != null ? validateParms + "" : "");
      try {
        // The whole value must match. Example: "[0-9]+" accepts "12" and rejects "12a". The
        // pattern is compiled on every call.
        valid = Pattern.matches(_pattern, value);
      } catch (PatternSyntaxException e) {
        // An invalid pattern makes every value fail instead of throwing.
        valid = false;
      }
    }
    setValid(valid);
    return valid;
  }
}
