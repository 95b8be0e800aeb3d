/*
 * Lets a user pick one spec attribute and stores it in the object bean as a CategorySpecAttrib.
 * getCurrent builds an AttributeSelectionCtrl over the catalog bean's catalog. If the user's
 * spec-attribute display setting resolves to "Dropdown", it copies the control's option labels and
 * values into the inherited selectTxts/selectValues and lets DropDownSelectBean render them.
 * Otherwise it writes its own posting form with a JavaScript empty-field check. doSelect turns the
 * posted dd_sel string back into an attribute with unflatten, and getAfter then shows that
 * attribute's name.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.CatalogBean;
import com.ibm.ccd.common.austinBeans.CategoryTreeBean;
import com.ibm.ccd.common.austinBeans.ObjectBean;
import com.ibm.ccd.common.austinBeans.SpecBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DynamicRuleTypeEnum;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webobjects.Form;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;
import com.ibm.ccd.content.controls.AttributeSelectionCtrl;
import com.ibm.ccd.element.common.CategorySpecAttrib;

import javax.servlet.http.HttpServletRequest;

public class SelectINode extends DropDownSelectBean
{
   public static final String copyright = "Licensed Material - Property of IBM "
         + ", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
         + "US Government Users Restricted Rights - Use, duplication or "
         + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
   
   private final static String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectINode.java#1 $";
   private final static String cvsTagName = "$Name:  $";

   CatalogBean m_ctgBean;
   CategoryTreeBean m_ctrBean;
   SpecBean m_specBean;
   ObjectBean m_objBean;
   boolean m_getCtr = false;
   boolean m_getCtg = false;
   boolean m_getSpec = false;
   /**
    * Handed to the selection control on every getCurrent call, so a change made through
    * setSelectAttributeGroupType takes effect on the next render.
    */
   int m_selectAttributeGroupType = 2;
   /**
    * Prompt for the selection control and the field label used by the client-side check; it starts
    * as a localized message and can be replaced through setDisplayString before getCurrent.
    */
   String m_display_text="";
   
   /**
    * Constructor for new SelectINode
    *
    */
   public SelectINode(AustinContext ctx, ObjectBean obj, SpecBean specBean, CatalogBean ctgBean, CategoryTreeBean ctrBean)
   {
      super(ctx, obj);
      m_objBean = obj;
      m_specBean = specBean;
      m_ctrBean = ctrBean;
      m_ctgBean = ctgBean;
      // Used below to name the form "inode_sel_form".
      prefix = "inode";
      m_display_text = ctx.getMessage(ResourceList.CATALOG_INFO_SELECT_AN_SPEC_NODE).toString();
   }
   
   
   @Override
   public StringBuffer getCurrent(HttpServletRequest request) throws AustinException
   {
      if (m_objBean != null
            && m_objBean.getBean() != null
               && m_objBean.getBean() instanceof CategorySpecAttrib)
      {
         // Seeds the inherited initialValue with the flattened string form of the attribute the
         // object bean already holds, which is the same form doSelect reads back.
         initialValue = ((CategorySpecAttrib)m_objBean.getBean()).flatten();
      }
      
      // Only a select mapping is kept: it posts to url with this bean's select string and the next
      // sequence number, while the edit, view and new mappings are cleared for the base dropdown.
      fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence, new String[]{"", ""});
      fmEdit = null;
      fmView = null;
      fmNew = null;

      // checkString substitutes "Dropdown" for a missing setting value, so an unset preference
      // takes the dropdown path; any other stored value leads to the hand-built form below.
      boolean _bDropDown = StringUtils.checkString(ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.SPEC_ATTRIBUTE_DISPLAY_ENUM.db, "DEFAULT_INSTANCE"), "Dropdown").equals("Dropdown");

      // Flow into super.getCurrent if display of spec attributes is set to "Dropdown"
      Form f = new Form(ctx, prefix + "_sel_form");
      // The control is built before the branch because both paths use it, and its name "dd_sel" is
      // the request parameter doSelect reads.
      AttributeSelectionCtrl ctrl = new AttributeSelectionCtrl(ctx, "dd_sel", m_ctgBean.getBean(), f, 
            m_display_text, DynamicRuleTypeEnum.EXPRESSION_ENUM, false, true, true);
      ctrl.setSelectAttributeGroupType(m_selectAttributeGroupType);
      ctrl.setShowButton(false);
      
      // handle "dropdown" case via the base class getCurrent method...
      if (_bDropDown)
      {
         // Both casts assume the wrapped control is a SelectInputCtrl; only its labels and values
         // are passed on, and the base class renders the list.
         selectTxts = ((SelectInputCtrl)ctrl.getCtrl()).getOptionLabels();
         selectValues = ((SelectInputCtrl)ctrl.getCtrl()).getOptionValues();
         return super.getCurrent(request);
      }

      // For all other cases, we create 
      // and return the full form from here.
      // set up a form.
      StringBuffer sbForm = new StringBuffer(1000);
      // Hidden doit and sequence fields tell the receiving page which select bean to run and at
      // which step, and the back links are carried inside the form.
      sbForm.append("<form method=post name=\"" + f.getName() + "\" action=\""
            + url + "\" onSubmit=\"return true;\"" + ">\n");
      sbForm.append("<input type=hidden name=\"doit\" value=\""
            + getSelectBeanString() + "\">\n");
      sbForm.append("<input type=hidden name=\"sequence\" value=\""
            + nextSequence + "\">\n");
      sbForm.append(currentBackLinks.getIntoForm() + "\n");

      // construct form.
      sbForm.append("<table border=0>\n<tr>\n<td>\n");
      sbForm.append("<td nowrap valign='middle'>");
      sbForm.append(ctrl.toString());
      // The button's onclick calls submitFormSelect and returns false, so the form is only
      // submitted after the script check passes.
      sbForm.append(UtilBean.getSubmitButtonJS(ctx, ctx
            .getImage(ResourceList.SELECTBEANS_IMAGE_SELECT_BUTTON),
            "onclick='submitFormSelect(); return false;'", true, ctx
               .getMessage(ResourceList.CATALOG_INFO_BUTTON_STRING_SELECT)
               .toString()));
      sbForm.append("</td>");
      sbForm.append("</td>\n</tr>\n</table>\n\n");
      sbForm.append("</form>\n");
      sbForm.append("<script>\n");
      // checkText tests f.dd_sel_name, labelling it with the prompt text, and any returned message
      // goes to showError and stops submission; escapeForJS is needed because the prompt sits
      // inside a single-quoted script string.
      sbForm.append("\nfunction submitFormSelect()\n{"
            + "\n   var f = document."
            + f.getName()
            + ";"
            + "\n   var s = checkText(f.dd_sel_name, '"
            + StringUtils.escapeForJS(m_display_text)
            + "');"
            + "\n   if (s != \"\")"
            + "\n   {"
            + "\n      showError(s);"
            + "\n      return;"
            + "\n   }"
            + "\n   f.submit();"
            + "\n   return false;" + "\n}");
      sbForm.append("</script>\n");
      return sbForm;
   }

   /**
    * Stores the selected spec attribute, if one was chosen, into the object bean.
    *
    * @param request the current request
    */
   public void doSelect(HttpServletRequest request) throws AustinException {

      setRequest(request);

      // A missing parameter or "-1" means no attribute was chosen, and the object bean keeps its
      // current value.
      if(request.getParameter("dd_sel")!=null 
            && !request.getParameter("dd_sel").equals("-1")){
         String flattenedCSA = request.getParameter("dd_sel");
         
         // Replaces the object bean's content with the attribute rebuilt from its flattened form.
         m_objBean.setBean(CategorySpecAttrib.unflatten(flattenedCSA));
      }
     
   }
   
   @Override
   public StringBuffer getAfter()
   {
      // When an attribute is held, the message pairs the base bean's type with the attribute's
      // name; otherwise the base class output is used.
      if (m_objBean != null
            && m_objBean.getBean() != null
               && m_objBean.getBean() instanceof CategorySpecAttrib)
      {
         StringBuffer table = new StringBuffer("\n<table border=0><tr>\n");
         table.append("<td>" +
               getAfterMsg(bean.getType(), ((CategorySpecAttrib)m_objBean.getBean()).getName())
               + "</td>\n");
         table.append("</tr></table>\n");

         return table;
      }
      
      return super.getAfter();
   }

   public void setGetSpecAttrs(boolean b)
   {
      m_getSpec = b;
   }
   
   public void setGetCtgAttrs(boolean b)
   {
      m_getCtg = b;
   }
   
   public void setGetCtrAttrs(boolean b)
   {
      m_getCtr = b;
   }
   
   /**
    * Must be called before getCurrent to change both the prompt and the label used in the script
    * check.
    */
   public void setDisplayString(String s)
   {
      m_display_text = s;
   }
   
   public void setSelectAttributeGroupType(int i)
   {
      m_selectAttributeGroupType = i;
   }
}
