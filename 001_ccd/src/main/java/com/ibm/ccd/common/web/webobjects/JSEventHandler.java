package com.ibm.ccd.common.web.webobjects;

import com.ibm.ccd.common.web.webactions.Exp;

/**
 * This is a basic implementation of an javascript event handler.
 * By default it just prints a simple string (or the given expression).
 * Can be subclassed for specific purposes.
 */
public class JSEventHandler {
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/web/webobjects/JSEventHandler.java#1 $";
  private static final String cvsTagName = "$Name$";

  // the list of events possible to deal with.
  public static final int ONCHANGE = 0;
  public static final int ONDBLCLICK = 1;
  public static final int EXPRESSION_BUILDER_CTRL_ON_EXPRESSION_SELECTED  = 2;
  public static final int ON_BUTTON_CLICK = 3;
  public static final int ONFOCUS = 4;
  public static final int ONKEYDOWN = 5;
  public static final int ONPASTE = 6;
  public static final int ONKEYUP = 7;



  private String _str = "";
  private Exp _exp;


  /**
   * Constructor with String.
   * The string will be rendered as is when the render() method is called.
   * @param str - String
   */
  public JSEventHandler(String str) {
    _str = str;
  }

  /** Constructor with no parameter. The generic render() method then renders an empty string.
   * Actual sub-class must override this method to change the behaviour.
   */
  public JSEventHandler() {
  }

  /**
   * An expression given here takes priority over the string when rendering.
   */
  public JSEventHandler(Exp exp){

    _exp = exp;

  }



  /**
   * Subclasses override this to emit their own JavaScript; the default writes toString().
   */
  public void render(StringBuffer buf) {

    buf.append(this.toString());

  }


    /**
     * Gives the expression when one is set, otherwise the string, which is empty for the
     * no-argument constructor.
     */
    public String toString(){

        if (_exp != null){
            return _exp.toString();
        }
        return _str;
    }

}
