package com.ibm.ccd.common.web.webactions;

/**
 * A JavaScript expression given as the value of a web action parameter or of a control.
 * It is written into the page as is, unquoted, so it is evaluated in the browser when the
 * action is submitted, e.g. new Exp("document.add_form.add_option.value").
 */
public class Exp {

  private String _exp;

  /**
   * The text is stored as given and later written into the page as script.
   */
  public Exp(String exp) {
    _exp = exp;
  }

  /**
   * Returns the expression text as given.
   */
  public String toString() {
    // Renderers use this raw text as the value.
    return _exp;
  }
}
