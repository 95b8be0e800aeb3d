/*
 * Shows a drop-down of character sets for a name/value pair bean of charset type and stores the
 * choice in that bean. getCurrent lists the default charset first, followed by every CharsetEnum
 * entry, using display names as texts and database names as values. doSelect later copies the
 * posted fields back into the bean.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.NameValuePairBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.CharsetEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.INamed;

import javax.servlet.http.HttpServletRequest;

public class SelectCharset extends DropDownSelectBean {

  public static final String copyright =
      "Licensed Material - Property of IBM , 5724-I68. "
	      + "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
	      + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by "
	      + "GSA ADP Schedule Contract with IBM Corp.";
private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectCharset.java#1 $";
private static final String cvsTagName = "$Name$";

  /**
   * This is the same object as bean, kept typed as NameValuePairBean so its value and type can be
   * read without casting.
   */
  NameValuePairBean uid;

  /**
   * uid is cast to NameValuePairBean, so any other INamed throws ClassCastException; the
   * constructor also marks the bean as charset type, turns on setNoSelect and turns sorting off.
   */
  public SelectCharset(AustinContext ctx, INamed uid) throws AustinException {
    super(ctx, uid);
    ((NameValuePairBean) uid).setType(AvailableBeanTypes.TYPE_CHARSET);
    prefix = "sel_charset";
    this.uid = (NameValuePairBean) uid;
    setNoSelect(true);
    sort = false;
  }

  public StringBuffer getCurrent(HttpServletRequest request)
	  throws AustinException {
	  
	fmSelect =
		new FormMapping( url, getSelectBeanString(),nextSequence, new String[] { "sel_charset" });
	fmEdit = null;
	fmView = null;
	fmNew = null;
	
	// StringUtils.checkString supplies the default charset value as the fallback for the bean's
	// stored value.
	initialValue = StringUtils.checkString( uid.getValue(), Const.FILE_UPLOAD_DEFAULT_CHARSET_VALUE);
	  
	int size = CharsetEnum.getStrValues(ctx).length;
			
	// Both arrays are one slot longer than the enum. Example: 10 charsets give 11 slots, with the
	// default at index 0 and the enum entries at 1 to 10, texts and values paired by index.
	String[] texts = new String[size + 1];
	String[] values = new String[size + 1];
	
	texts[0] = Const.FILE_UPLOAD_DEFAULT_CHARSET_NAME;
	values[0] = Const.FILE_UPLOAD_DEFAULT_CHARSET_VALUE;
	System.arraycopy(CharsetEnum.getStrValues(ctx), 0, texts, 1, size);
	System.arraycopy(CharsetEnum.getDbNames(), 0, values, 1, size);
	
	selectTxts = texts;
	selectValues = values;
	
	return super.getCurrent(request);
}

  public StringBuffer getAfter() {
    return new StringBuffer(
		"<table><tr><td>"
			+ getAfterMsg(uid.getType(), bean.getName())
			+ "</td></tr></table>\n");
  }

  public StringBuffer getBefore() {
    return new StringBuffer(
		"<table border=0><tr><td>"
			+ getBeforeMsg(uid.getType())
			+ "</td></tr></table>\n");

  }

  public void doSelect( HttpServletRequest request ) throws AustinException {
    setRequest( request );
    NameValuePairBean b = (NameValuePairBean) bean;
    // sel_charset becomes the name, with -1 as the checkString fallback, and dd_sel becomes the
    // value, with ASCII as the fallback.
    b.setName( StringUtils.checkString(request.getParameter("sel_charset"), "-1"));
    b.setValue(StringUtils.checkString( request.getParameter("dd_sel"), "ASCII"));
  }
}
