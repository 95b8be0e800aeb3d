/*
 * Builds a page fragment for choosing one named bean from a drop-down list and acting on the
 * choice. getCurrent writes a script block of check functions, followed by a table holding up to
 * five forms: select, view or edit, skip and new. Each form is rendered only when its FormMapping
 * field is set, and each is given the request first so it can echo doit2. The view, edit and new
 * scripts read the drop-down of the select form, so the chosen option is copied into their hidden
 * fields before they submit.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.element.interfaces.INamed;

import javax.servlet.http.HttpServletRequest;

/**
 * This class encapsulates a java bean that needs to provide
 * a select HTML module that redirects to some update screen
 * while handling the select process.
 */

public abstract class DropDownSelectBean extends SelectNamedBean
{
   public static final String copyright =
      "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

// Attributes
   String[] selectTxts = null;
   /**
    * Parallel arrays of option values and texts for the drop-down; when they are null or empty, a
    * no-bean message replaces the select, view and edit forms.
    */
   String[] selectValues = null;
   String initialValue = null;
   String dispname = null;
   /**
    * viewOnly shows the view form instead of the edit form and hides New; sort is passed on to the
    * drop-down.
    */
   boolean viewOnly = false;
   boolean sort = true;
   FormMapping fmSelect = null;
   FormMapping fmEdit = null;
   FormMapping fmNew = null;
   FormMapping fmView = null;
   FormMapping fmSkip = null;

/**
 * Constructor
 */
   public DropDownSelectBean(AustinContext ctx,
                             INamed bean)
   {
      super(ctx, bean);
   }


/**
 * Constructor
 */
   public DropDownSelectBean(AustinContext ctx,
                             INamed bean,
                             String dispname)
   {
      // When dispname is given, getCurrent uses it as the bean description instead of
      // bean.getType().
      super(ctx, bean, dispname);
      this.dispname = dispname;
   }

/**
 * Get the current chunk of HTML
 * @return StringBuffer HTML code to display to user to gather various selections
 */

   public StringBuffer getCurrent(HttpServletRequest request) throws AustinException
   {
      // Same as the two-argument form, with no extra HTML in the select form.
      return getCurrent(request, "");
   }


/**
 * Get the current chunk of HTML
 * @return StringBuffer HTML code to display to user to gather various selections
 */

   public StringBuffer getCurrent(HttpServletRequest request, String extra) throws AustinException
   {
      // Form names come from prefix, and the scripts address them as document.<name> and
      // check_<name>(), so two of these beans on one page need different prefixes.
      String sSelectFormName = prefix+"_sel_form";
      String sViewFormName = prefix+"_view_form";
      String sEditFormName = prefix+"_edit_form";
      String sNewFormName = prefix+"_new_form";
      String sSkipFormName = prefix+"_skip_form";

      // Create the attributes
      StringBuffer sbForm = new StringBuffer(5000);
      // The scripts and the forms are built in separate buffers and joined at the end.
      StringBuffer sbJS = new StringBuffer(5000);

      // Create the select piece
      String beanDesc = (dispname!=null)?dispname:bean.getType();
      sbJS.append("<script language=\"JavaScript\">\n");
      sbForm.append("<table border=0>\n"+
                  "<tr>\n"+
                  "<td>\n");
      // With no values, only the message and an optional skip button are shown.
      if (null == selectValues || 0 == selectValues.length) {
         sbForm.append("<td nowrap>" + getCurrentNoBeanMsg(beanDesc) + "</td>\n"+
                       ((fmSkip == null)?"":"<td>" + UtilBean.getSubmitButton(ctx, ctx.getMap(ResourceList.SELECTBEANS_MAP_SKIP), getAltSkip(), sSkipFormName, true) + "</td>\n") +
                       "<td width=100% ></td>\n");
      } else {
         if (null != fmSelect) {
            fmSelect.setRequest(request);
            // The select and skip forms carry currentBackLinks, while the view, edit and new forms
            // carry newBackLinks. With noSelect, the list is shown with the "available" message
            // and no select button. The extra text goes into this form only.
            String selectAdd = currentBackLinks.getIntoForm()+
                           "<td nowrap>" + ((noSelect)?getCurrentAvailableBeanMsg(beanDesc):getCurrentSelectMsg(beanDesc, false)) +
                                             "</td>\n" +
                           "<td>" + UtilBean.dropDown(ctx, "dd_sel", selectValues, selectTxts, initialValue, "", sort) + "</td>\n" +
                           ((noSelect)?"":"<td>" + UtilBean.getSubmitButton(ctx, ctx.getImage(ResourceList.SELECTBEANS_IMAGE_SELECT_BUTTON), getAltSelect(), sSelectFormName, true, ctx.getMessage(ResourceList.CATALOG_INFO_BUTTON_STRING_SELECT).toString()) + "</td>\n") +
                           ((fmSkip == null)?"":"<td>" + UtilBean.getSubmitButton(ctx, ctx.getMap(ResourceList.SELECTBEANS_MAP_SKIP), getAltSkip(), sSkipFormName, true) + "</td>\n");
            sbForm.append(fmSelect.getHTMLFrom(sSelectFormName, selectAdd + extra));
            // The select form's check function reads its own drop-down.
            sbJS.append(fmSelect.getJS(sSelectFormName, sSelectFormName));
         }

         if (viewOnly) {
            if (null != fmView) {
               fmView.setRequest(request);
               String viewAdd = newBackLinks.getIntoForm()+
                                "<td width=100%></td>\n"+
                                "<td>" + UtilBean.getSubmitButton(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_VIEW_BUTTON), getAltView(), sViewFormName, true, null) + "</td>\n";
               sbForm.append(fmView.getHTMLFrom(sViewFormName, viewAdd));
               // The view script is given the select form's name, so the selected option fills the
               // view form's hidden fields.
               sbJS.append(fmView.getJS(sViewFormName, sSelectFormName));
            } else {
               sbForm.append("<td width=100%></td>\n");
            }
         } else {
            if (null != fmEdit) {
               fmEdit.setRequest(request);
               String editAdd = newBackLinks.getIntoForm()+
                                "<td width=100%></td>\n"+
                                "<td>" + UtilBean.getSubmitButton(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON), getAltEdit(), sEditFormName, true, null) + "</td>\n";
               sbForm.append(fmEdit.getHTMLFrom(sEditFormName, editAdd));
               sbJS.append(fmEdit.getJS(sEditFormName, sSelectFormName));
            } else {
               sbForm.append("<td width=100%></td>\n");
            }
         }
      }


      // The skip and new forms are rendered whether or not there are values.
      if (null != fmSkip) {
         fmSkip.setRequest(request);
         String selectSkip = currentBackLinks.getIntoForm();
         sbForm.append(fmSkip.getHTMLFrom(sSkipFormName, selectSkip));
         sbJS.append(fmSkip.getJS(sSkipFormName, sSkipFormName));
      }

      // New is offered only when editing is allowed.
      if (!viewOnly && null != fmNew) {
         fmNew.setRequest(request);
         String newAdd = newBackLinks.getIntoForm()+
                         "<td>" + UtilBean.getSubmitButton(ctx, ctx.getImage(ResourceList.COMMON_IMAGE_NEW_BUTTON), getAltNew(), sNewFormName, true, null) + "</td>\n";
         sbForm.append(fmNew.getHTMLFrom(sNewFormName, newAdd));
         sbJS.append(fmNew.getJS(sNewFormName, sSelectFormName));
      }
      sbJS.append("</script>\n\n");

      sbForm.append("</td>\n"+
                    "</tr>\n"+
                    "</table>\n\n");

      // The script block comes before the table in the returned buffer.
      sbJS.append(sbForm);
      return sbJS;
   }

   /**
    * Passes the request on to every mapping that is set, so each form echoes doit2 from the same
    * request.
    */
   public void setRequest(HttpServletRequest request)
   {
      super.setRequest(request);

      if (null != fmSelect) fmSelect.setRequest(request);
      if (null != fmEdit) fmEdit.setRequest(request);
      if (null != fmNew) fmNew.setRequest(request);
      if (null != fmView) fmView.setRequest(request);
      if (null != fmSkip) fmSkip.setRequest(request);
   }
}
