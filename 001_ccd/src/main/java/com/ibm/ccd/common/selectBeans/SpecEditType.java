package com.ibm.ccd.common.selectBeans;

/**
    This class just holds constants for the different types
    of fields displayed in the SpecEditBean.
 */
public class SpecEditType {
  /** a copyright statement constant */
  public static final String copyright =
  "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  /** the version ID for CVS */
  private final static String cvsHeader =
  "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SpecEditType.java#1 $";
  /** the CVS tag name */
  private final static String cvsTagName =
  "$Name:  $";

  //  TYPES of parameters held in the SpecEditData File.....
  public static final int TEXT_FIELD = 0;  //  data holds a default value....
  /**
   * These values are compared as ints in showWhenReadOnly, so renumbering them changes which
   * fields show in read-only mode.
   */
  public static final int DROP_DOWN = 1;  //  data holds a String[] or Transform to Elements[]...
  public static final int BUTTON = 2;  //  data holds a String... label.. perform submit
  public static final int UP = 3;  //  UP.... no data yet..
  public static final int STATIC = 4;  // no data... its in the name.... read only......
  public static final int MULTIPLE_STATIC = 5;  //  data holds a HashMap
  public static final int ID = 6; // hidden field with a number to use.. value is data name
  public static final int HIDDEN = 7; // hidden field ..
  public static final int ROW_NUMBER = 8; // not a field just display number as identification..
  public static final int RADIO_BUTTON = 9; //  data holds a Boolean... true for yes false for NO
  public static final int TEXT_FIELD_RO = 10; // READ ONLY VERSION of TEXT_FIELD
  public static final int CHECK_BOX = 11; // data is a Boolean.....
  public static final int GENERIC_BUTTON = 12;
  public static final int GROTE_FIELD = 13;  //  data holds a default value....

/**
 * Only types that render text without input appear in read-only mode; buttons, hidden, ID, radio,
 * checkbox and GROTE_FIELD are left out.
 */
public static boolean showWhenReadOnly(int type){
    return  (type == SpecEditType.TEXT_FIELD || type == SpecEditType.TEXT_FIELD_RO || type == SpecEditType.DROP_DOWN || type == SpecEditType.STATIC || type == SpecEditType.ROW_NUMBER || type == SpecEditType.MULTIPLE_STATIC);
    //  all of these are the only ones that display anything when they are read only.
}
  //  Description of type
  //  value to be displayed....
  public int type;
  //  Data to be used by the type object....
  public Object data;
  //  will this field be show if the screen is in read only mode.....
  //  this is only possible for the behavior of the other type functions that
  //  show text when in read only mode...
  public boolean showWhenReadOnly = true;
  //  create one of these from a given type....
  public SpecEditType(int t){
    this(t, null);
  }
  public SpecEditType(int t, Object o){
    // The read-only visibility defaults from the type unless the three-argument constructor
    // overrides it.
    this(t, o, showWhenReadOnly(t));
  }
  public SpecEditType(int t, Object o, boolean b_showWhenReadOnly){
    type = t;
    data = o;
    showWhenReadOnly = b_showWhenReadOnly;
  }

}
