/*
 * Renders a form for choosing a set of locales and keeps the choice as a comma-separated string in
 * the name of a StringBean. getCurrent parses the full offering and the bean's current list into
 * sets and hands both to LocaleUtils to build the selection control. doSelect reads the submitted
 * choice back through LocaleUtils and overwrites the bean's name. getAfter then shows the chosen
 * locales, or a none-selected message.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.StringBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.LocaleUtils;

import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 * User interface for choosing the locales.
 *
 *
 */
public class SelectLocales extends ISelectBeanAdapter
{
   public static final String copyright = "Licensed Material - Property of IBM "
         + ", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
         + "US Government Users Restricted Rights - Use, duplication or "
         + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
   
   /**
    * Comma-separated list of every locale offered, parsed afresh on each getCurrent.
    */
   private String m_all_locales;
   /**
    * Its name holds the currently selected locales as a comma-separated string; doSelect
    * overwrites it.
    */
   private StringBean m_locales;
   /**
    * Set from the constructor to USE_USER_LOCALES or USE_COMPANY_LOCALES.
    */
   private boolean m_useUserLocales;
   
   /**
    * Value of the useUserLocales parameter selecting the user locales.
    * */
   public static final boolean USE_USER_LOCALES = true;
   /**
    * Value of the useUserLocales parameter selecting the company locales.
    * */
   public static final boolean USE_COMPANY_LOCALES = false;

   /**
    * Constructor using the user locales.
    * 
    * @param ctx 
    * @param all_locales
    * @param locales
    */
   public SelectLocales(AustinContext ctx, String all_locales, StringBean locales)
   {
      // The short constructor defaults to the user locales.
      this(ctx, all_locales, locales, USE_USER_LOCALES);
   }
   
      /**
       * Constructor.
       * 
       * @param ctx
       * @param all_locales - a String with all of the locales to display for selection.
       * @param locales - a StringBean with all of the currently selected Locales.
       * @param useUserLocales - stored flag telling which locales to use.
       */
   public SelectLocales(AustinContext ctx, String all_locales, StringBean locales, boolean useUserLocales)
   {
      setAustinContext(ctx);
      m_locales = locales;
      prefix = "display_locales";
      m_all_locales = all_locales;
      m_useUserLocales = useUserLocales;
   }

   
   @Override
   public StringBuffer getBefore()
   {
      StringBuffer table = new StringBuffer("\n<table> <tr>\n");
      table.append("<td>" +  ctx.getMessage(
            ResourceList.SELECTBEANS_INFO_SELECT_LOCALES).toString() + "</td>\n");
      table.append("</tr></table>\n");
      
      return table;
   }
   
   @Override
   public StringBuffer getAfter()
   {
      StringBuffer table = new StringBuffer("\n<table> <tr>\n");
      // The none-selected table is built first and returned whenever the bean's list is too short
      // or building the display control throws.
      table.append("<td>" +  ctx.getMessage(
            ResourceList.SELECTBEANS_INFO_NO_LOCALES_SELECTED).toString() + "</td>\n");
      table.append("</tr></table>\n");
      
      try
      {
         String localesList = m_locales.getName();
         // The test is length greater than one, so "" and any one-character value are both treated
         // as nothing selected.
         if (localesList != null && localesList.length() > 1)
            return new StringBuffer(LocaleUtils.getLocaleDisplayControl(ctx, m_locales.getName()));
      }
      catch (Exception e)
      {
         // If we get an exception just return unselected
      }
      
      return table;
   }

   @Override
   public StringBuffer getCurrent(HttpServletRequest request) throws AustinException
   {
      // The fixed form name is also used by the submit button's script, so the two must match.
      String formName = "select_locale_form";
      StringBuffer html = new StringBuffer();
  
      Set allLocales = LocaleUtils.getLocalesFromCSVLocaleString(m_all_locales);
         
      String localesList = m_locales.getName();
      Set selectedLocales = LocaleUtils.getLocalesFromCSVLocaleString(localesList);
      
      // The form tag has no method or action attribute, so the browser submits using its defaults.
      html.append("<form name='" + formName + "'>");
      html.append("<input type=hidden name=doit value='" + getSelectBeanString() + "'>");
      // The next step is computed here as sequence + 1 and put into the form.
      html.append("<input type=hidden name=sequence value='" + (sequence + 1) + "'>");
      html.append(currentBackLinks.getIntoForm());
      
      html.append("<table>");
      
      html.append("<tr><td>" + LocaleUtils.getLocaleSelectionControl(ctx, allLocales, selectedLocales, formName) + "</td></tr>");
      // The button submits the form directly through document.<formName>.submit(), with no
      // client-side check.
      html.append("<tr><td><center>" + UtilBean.getSubmitButtonJS(ctx, ctx
            .getImage(ResourceList.COMMON_IMAGE_SELECT_BUTTON), "", "onclick='document."
            + formName
            + ".submit(); return false;'", true, ctx.getMessage(
            ResourceList.CATALOG_INFO_BUTTON_STRING_SELECT).toString())
            + "</center></td></tr>\n");
      
      html.append("</table>");
      
      html.append("</form>");
      return html;
   }
   
   /**
    * @see com.ibm.ccd.common.selectBeans.ISelectBean#doSelect(javax.servlet.http.HttpServletRequest)
    */
   @Override
   public void doSelect(HttpServletRequest request) throws AustinException {
      // The bean's list is replaced with the submitted selection, which the next getAfter
      // displays.
      String selectedLocalesString = LocaleUtils.getSelectedLocales(request);
      m_locales.setName(selectedLocalesString);
      
      setRequest(request);
   }


}
