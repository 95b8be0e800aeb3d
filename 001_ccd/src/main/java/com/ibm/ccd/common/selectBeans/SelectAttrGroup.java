/*
 * A drop-down select bean for choosing one attribute group of the context's company. getCurrent
 * fills the option texts and values from GenSynAgrAttrGroupTable and sets the select and create
 * form mappings before returning the superclass result. doSelect copies the posted name and id
 * back into the AttrGroupBean. getAfter shows the chosen group's name, HTML-escaped, inside the
 * after message.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.AttrGroupBean;
import com.ibm.ccd.common.austinBeans.CatalogBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSynAgrAttrGroup;
import com.ibm.ccd.common.gendb.GenSynAgrAttrGroupTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>
 * Class SelectAttrGroup is a concrete select bean that handles attribute groups.
 * The CatalogBean is also passed in the constructor.
 * </p>
 *
 * @see com.ibm.ccd.common.austinBeans.AttrGroupBean
 */
public class SelectAttrGroup extends DropDownSelectBean
{
  //
  // STATIC VARIABLES
  //
  public static final String copyright = "Licensed Material - Property of Acme "
      + ", 5724-I68. Copyright Acme Ltd. 2000, 2007 - All Rights Reserved. "
      + "US Government Users Restricted Rights - Use, duplication or disclosure "
      + "restricted by GSA ADP Schedule Contract with Acme Ltd.";

  private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectAttrGroup.java#1 $";
  private static final String cvsTagName = "$Name$";

  //
  // MAIN VARIABLES
  //
  /**
   * The associated catalog bean.
   */
  CatalogBean m_ctgBean;

  //
  // CONSTRUCTOR
  //
  /**
   * Constructor.
   * 
   * @param ctx The austin context.
   * @param attrGroupBean The attribute group bean.
   * @param ctgBean The catalog bean.
   */
  public SelectAttrGroup(AustinContext ctx, AttrGroupBean attrGroupBean,
      CatalogBean ctgBean) throws AustinException
  {
    super(ctx, attrGroupBean);
    // getSelectBeanString prepends "sel_", so this prefix yields the select name
    // "sel_sel_attr_group".
    prefix = "sel_attr_group";
    m_ctgBean = ctgBean;
  }

  //
  // METHODS
  //
  /*
   * @see ISelectBean#getCurrent()
   */
  public StringBuffer getCurrent(HttpServletRequest request)
      throws AustinException
  {
    // set initial value
    initialValue = StringUtils.checkString(
        ((AttrGroupBean) bean).getAttrGroupName(), "");

    // set form mappings
    fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence,
        new String[]
        { "sel_attr_group_name", "sel_attr_group_id" });
    // Edit and view actions are cleared; only select and create-new mappings are offered.
    fmEdit = null;
    fmView = null;
    fmNew = new FormMapping(Tools
        .getURL(ctx, ResourceList.PAGE_OBJ_ATTR_GROUP_CREATE), "new",
        2, null);

    // get attribute groups
    GenSynAgrAttrGroup[] attrGroups = GenSynAgrAttrGroupTable.getByCompany(ctx,
        ctx.getCompanyId());

    // set select options
    if (null != attrGroups && 0 != attrGroups.length)
    {
      // Names and ids are parallel arrays, so index x of one matches index x of the other. The int
      // id becomes text through string concatenation, for example 42 becomes "42".
      String[] names = new String[attrGroups.length];
      String[] ids = new String[attrGroups.length];

      for (int x = 0; x < attrGroups.length; x++)
      {
        names[x] = attrGroups[x].getAttrGroupName();
        ids[x] = attrGroups[x].getAttrGroupId() + "";
      }

      // When the company has no groups, or the lookup returns null, selectTxts and selectValues
      // are left untouched.
      selectTxts = names;
      selectValues = ids;
    }

    return super.getCurrent(request);
  }

  /*
   * @see ISelectBean#getAfter()
   */
  public StringBuffer getAfter()
  {
    // The bean name is escaped before it is placed in the HTML. A null name stays null, and
    // getAfterMsg then swaps in the "none selected" text.
    return new StringBuffer(
        "<table><tr><td>"
            + getAfterMsg(bean.getType(), escapeHtml(bean.getName()))
            + "</b>."
            + "</td></tr></table>\n");
  }

  /**
   * Encodes a plain text value for inclusion in HTML.
   */
  private static String escapeHtml(String s)
  {
    // Null passes through unchanged so that callers can still detect a missing value.
    if (s == null)
    {
      return null;
    }
    StringBuffer sb = new StringBuffer(s.length());
    // One pass replaces the five HTML-special characters, so entities it has already written are
    // not escaped again. For example, A<B & "C" becomes A&lt;B &amp; &quot;C&quot;.
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /*
   * @see ISelectBean#doSelect(HttpServletRequest)
   */
  public void doSelect(HttpServletRequest request) throws AustinException
  {
    // The parameter names read here are the two field names given to fmSelect in getCurrent. A
    // missing name becomes "", and a missing id becomes -1.
    setRequest(request);
    ((AttrGroupBean) bean).setAttrGroupName(StringUtils.checkString(request
        .getParameter("sel_attr_group_name"), ""));
    ((AttrGroupBean) bean).setAttrGroupId(StringUtils.checkInt(request
        .getParameter("sel_attr_group_id"), -1));
  }
}
