package com.ibm.ccd.search.widgets.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.TableBean;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.util.ButtonList;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webobjects.Form;
import com.ibm.ccd.common.web.webobjects.controls.TextInputCtrl;
import com.ibm.ccd.common.web.webobjects.validators.RequiredValidator;
import com.ibm.ccd.element.common.AttrGroupDataGatherer;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.search.common.SearchAttrGroup;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

/**
 * Performs actions necessary to manage attribute groups that store the
 * attributes desired for searching.  The attributes of a search template
 * are picked with the attribute picker, and the name and description are
 * entered in the same popup window.
 *
 */
public class SearchTemplateHelper 
{
  public static final String copyright = 
    "Licensed Material - Property of Example Corp "+
    ", 5724-I68. Copyright Example Corp. 2000, 2007"+
    " - All Rights Reserved." +
    " US Government Users Restricted Rights - "+
    "Use, duplication or disclosure restricted by GSA ADP Schedule "+
    "Contract with Example Corp."; 

  /**
  * This will handle the request of a popup window to do functions concerning
  * search templates. <b>This method is intended to be called from within an
  * AustinPopup page, it should not be called from inside an AustinWizard</b>
  * 
  * @param ctx the context, with the means to access the database and web
  *            objects
  * @param subMenu the submenu that led to the popup
  * @param request the request for the popup, stores "posted" values that lead
  *                to actions
  * @param out stream used to write to the browser
  * @throws java.io.IOException
  */
  public static final void handleRequest(AustinContext ctx, int subMenu, 
    HttpServletRequest request, JspWriter out)
    throws IOException
  {
    // Commit and cancel buttons
    ButtonList buttonList = new ButtonList();
    
    // The "instruction" passed in the request will tell us what to do
    String doit = request.getParameter("doit");

    // The container and step will indicate which element we are working on
    int containerId = Integer.parseInt(request.getParameter("container_id"));
    int stepId = Checks.checkStepId(request.getParameter("step_id"));

    // We also need an identifier for the opener element to communicate
    // back to the calling element the id of the new/modified group
    String openerEle = request.getParameter("ele");

    // We must keep track of whether we are using EXISTING data (from db)
    // or data from the current request.  The "failed save" indicates that
    // we want to use data from the request.
    boolean failedSave = false;

    // Get the id of the group we are working on/will be working on
    int grpId = Integer.parseInt(request.getParameter("grp_id"));
      
    // doit, doit2 in the save and cancel branches, container_id and grp_id are required. A missing
    // value throws NullPointerException or NumberFormatException.
    if(doit.equals("save"))
    {
      // Save the group.  On success, refresh the parent window and close
      // this one; otherwise show the failure message and redisplay the form
      String doit2 = request.getParameter("doit2");   // function for popup again
      
      // Get the attrgroup, then set name & desc
      SearchAttrGroup attrGroup = null;
      if(doit2.equals("edit"))
        attrGroup = (SearchAttrGroup) SearchAttrGroup.getById(ctx, grpId);
      else
        attrGroup = new SearchAttrGroup(ctx, grpId, containerId, stepId);

      String name = request.getParameter("grp_name");
      String desc = request.getParameter("grp_desc");
      attrGroup.setName(name);
      attrGroup.setDescription(desc);
      
      // Insert runs only when doit2 is "new"; every other value goes through save.
      String msg = doSave(ctx, request, attrGroup, doit2.equals("new"));
    
      if(msg == null)
      {
        // Yep, it worked, close the window and send a refresh
        // command through the opener
        out.println(refreshParentAndClosePopup(openerEle, grpId));
      }
      else
      {
        // Show the message, then redisplay the form
        out.println(UtilBean.showResult(ctx, msg));
        // This makes the block below redisplay the form with the posted name and description.
        failedSave = true;
      }
    }
    else if(doit.equals("cancel") || doit.equals("close"))
    {
      // Unless we were editing an existing group, delete the group
      // we were working on
      String doit2 = request.getParameter("doit2");   // function for popup again
      // A group that is not being edited is deleted on cancel or close. The picker is bound to
      // grp_id before any save, so this drops what was gathered under that id.
      if(!doit2.equals("edit"))
        SearchAttrGroup.delete(ctx, grpId);

      // On "close", the unload handler has already refreshed the opener and the window is closing,
      // so only "cancel" writes the refresh-and-close script.
      if(doit.equals("cancel"))
        out.println(refreshParentAndClosePopup(openerEle, grpId));
    }
    
    if(doit.equals("edit") || doit.equals("new") || failedSave)
    {
      // After a failed save, doit is "save", so the mode must come from the posted doit2;
      // otherwise doit itself is "edit" or "new".
      String doit2 = (failedSave) ? request.getParameter("doit2") : doit;

      // After a failed save, show the posted values again; otherwise
      // start with empty ones
      String grpName = (failedSave) ? request.getParameter("grp_name") : "";
      String grpDesc = (failedSave) ? request.getParameter("grp_desc") : "";

      // If we are editing an existing search template, get the actual
      // data from the DB
      if(doit.equals("edit"))
      {
        IAttrGroup attrGroup = SearchAttrGroup.getById(ctx, grpId);
        grpName = attrGroup.getName();
        grpDesc = attrGroup.getDescription();
      }
      
      // Javascript code to detect a SYSTEM close - when the user clicks on a
      // button, a flag is set so that the closing popup is NOT processed...
      // otherwise, when the window is closed, this refreshes the parent
      // and sends close
      out.println("<script>");
      // This stays true unless a button or the form submit clears it. A plain window close then
      // refreshes the opener and posts doit=close.
      out.println("var systemClose=true;");
      out.println("function closePopup() {");
      out.println("if (systemClose == true) {");
      out.println(refreshParent(openerEle, grpId));
      out.println("  document.details.doit.value='close';");
      out.println("  document.details.submit();\n}\n}\n");
      out.println("</script>");
    
      String onload = "<body onunload='closePopup();'>";
      out.println(onload);
  
      // Create the form w/the various controls, validators, etc
      Form form = new Form(ctx, "details");
    
      // Text Name
      TextInputCtrl grpNameCtrl = new TextInputCtrl(ctx, "grp_name", grpName);
      // The name is required
      grpNameCtrl.addValidator(new RequiredValidator(grpNameCtrl, 
        ctx.getMessage(ResourceList.NODE_ERROR_NO_VALUE_FOR_NAME).toString()));
      grpNameCtrl.setMaxLength(33);
      // add the control to the form
      form.addCtrl(grpNameCtrl);
  
      // The onsubmit handler below calls check_details(), which comes from this validation script
      // for the form named "details". Only the name control is added to the form, so only the name
      // is checked here.
      out.println("<script>\n");
      out.println(form.getJSValidationCode() + "\n");
      out.println("</script>\n");
    
      // Text Desc
      final int MAX_CHARS_IN_DESCRIPTION = 2000;
      TextInputCtrl grpDescCtrl = new TextInputCtrl(ctx, "grp_desc", grpDesc);
      grpDescCtrl.setMaxLength(MAX_CHARS_IN_DESCRIPTION);
      grpDescCtrl.setLength(MAX_CHARS_IN_DESCRIPTION);
    
      // Create a new Table bean for the dynamic table to show
      TableBean tb = new TableBean(
        request, 
        ctx, subMenu, 
        ctx.getMessage(ResourceList.SEARCH_INFO_SEARCH_TEMPLATE).toString(), 
        2, new String[]{}, 
        null, "width='600'");
    
      // Add the name and description rows
      tb.addRow(new String[] {
        ctx.getMessage(ResourceList.GENERAL_INFO_NAME).toString() + " " +
          ctx.getImageString(ResourceList.SPECS_IMAGE_NODE_ATTRIB_REQUIRED, 
          ctx.getMessage(ResourceList.CATEGORY_INFO_REQUIRED).toString(), 
          16, 16, "absmiddle", 0),
        grpNameCtrl.toString()}
      );
        
      tb.addRow(new String[] {
        ctx.getMessage(ResourceList.ATTRIBUTE_INFO_DESCRIPTION, 
          new Object[]{String.valueOf(MAX_CHARS_IN_DESCRIPTION)}),
        grpDescCtrl.toString()}
      );

      // Attribute group...this is where the list will show up as a sub-module
      String attrGroupStr = "<script>var attrGroup = new AttributeGroup(" + 
            grpId + ");document.writeln(attrGroup);attrGroup.init();</script>";
      // The attrGroup variable created by this row's script is passed to picker.addListener
      // further down, so the table must be written before the picker script.
      tb.addRow(new String[] {
        ctx.getMessage(ResourceList.ATTRIBUTE_INFO_SELECTED_SPECS).toString(),
        attrGroupStr
      });

      // ********************************************************************
      // The main form is the form inside of the table bean...we need
      // to break this into multiple elements so we can control when things
      // are written
      out.write(
        "<form name='details' method='post' action='" +  
        Tools.getURL(ctx, subMenu) +
        "' onsubmit='if(check_details()){systemClose=false;this.submit();}return false;'>\n");
      out.write("<input type='hidden' name=doit value='save'>\n");
      // doit2 and ele come from the request and are placed in single-quoted attributes, so they
      // are escaped. The integer fields were parsed and are written as they are.
      out.write("<input type='hidden' name=doit2 value='" + escapeHtml(doit2) + "'>\n");
      out.write("<input type='hidden' name=grp_id value='" + grpId + "'>\n");
      out.write("<input type='hidden' name=container_id value='" + containerId + "'>\n");
      out.write("<input type='hidden' name=step_id value='" + stepId + "'>\n");
      out.write("<input type='hidden' name=ele value='" + escapeHtml(openerEle) + "'>\n");
    
      // Write the table
      out.write(tb.displayTable());
    
      // End the form
      out.write("</form>\n");
    
      // show the attribute picker that feeds the attribute group
      out.println("<table cellspacing='0' cellpadding='0' width='600' border='0'>\n");
      out.println("  <tr>\n");
      out.println("    <td>\n");
      out.println("<p>\n");
      out.println("<script>\n");
      out.println("     var locales = \"\";\n");
      out.println("    var picker = new AttributePicker();\n");
      // The picker is tied to this grpId, so the attributes picked belong to the group being
      // edited or created.
      out.println("    picker.setContext(\"search_attr_group\", [\"attr_group_id\", " +
            grpId + "]);\n");
      out.println("    picker.addListener(attrGroup);\n");
      out.println("    var subModule = new SubModule(SEARCH_TEMPLATE.ATTRIBUTE_PICKER_JS, " + 
        "picker, \"" + ctx.getImageString(
        ResourceList.SPECS_IMAGE_ATTR_PICKER_HEADER_ICON, 
        22, 18, 0) + "\", true);\n");
      out.println("    document.writeln(subModule);\n");
      out.println("    picker.init();\n");
      out.println("</script>\n");
      out.println("    </td>\n");
      out.println("  </tr>\n");
      out.println("</table>\n");
    
      buttonList.addButton(UtilBean.getSubmitButtonJS(ctx, 
        ctx.getImage(ResourceList.COMMON_IMAGE_COMMIT_BUTTON), 
        "onclick='save(); return false;'", true, null));
      buttonList.addButton(UtilBean.getSubmitButtonJS(ctx, 
        ctx.getMessage(ResourceList.SEARCH_INFO_CANCEL_SEARCH_TEMPLATE), 
        "onclick='cancel(); return false;'", true, null));
      
      // Pad with the scroller so the buttons stay down at the bottom
      out.println(ctx.getGUIContext().getLook().getScroller(subMenu, buttonList));
    
      // Add the button list
      out.println(buttonList);
    
      out.println("</body>");
    }
    
    // cancel() and save() are written on every request, including save and cancel responses, not
    // just when the form is shown.
    out.println("<script>\n");
    out.println("\n");
    out.println("\n");
    out.println("function cancel()\n");
    out.println("{\n");
    // Flag tells closePopup not to do a system refresh when the window is closed
    out.println("systemClose=false");
    out.println("    document.details.doit.value='cancel';\n");
    out.println("    document.details.submit();\n");
    out.println("}\n");
    out.println("function save()\n");
    out.println("{\n");
    // Flag tells closePopup not to do a system refresh when the window is closed
    out.println("systemClose=false");
    out.println("    document.details.doit.value='save';\n");
    // This goes through onsubmit so validation runs first. The handler submits the form itself and
    // returns false.
    out.println("    document.details.onsubmit();\n");
    out.println("}\n");
    out.println("</script>\n");
    out.println("\n");
    out.println("\n");
  }
    
  //
  // Build the javascript which will communicate back with the
  // opener passing it the id of the group
  //
  private static final String refreshParent(String openerEle, int grpId)
  {
    String s = "if (opener && opener.submitForm) {\n";
    // openerEle sits inside a single-quoted JavaScript string, so it is escaped for that context.
    s += "  opener.getElement('" + escapeJs(openerEle) + "').value = " + grpId + ";\n";
    s += "  opener.submitForm();\n}\n";
    return s;
  }

  //
  // Returns the javascript that informs the parent which group id
  // was used and closes the popup
  //
  private static final String refreshParentAndClosePopup(String openerEle, 
    int grpId)
  {
    String s = "<script>\n";
    s += refreshParent(openerEle, grpId);
    s += "window.close();\n";
    s += "</script>\n";
    return s;
  }

  //
  // Escape a value written into a quoted HTML attribute
  //
  private static final String escapeHtml(String value)
  {
    // String.valueOf turns null into "null" instead of throwing.
    String s = String.valueOf(value);
    // "&" must be replaced first, or the entities added later would be escaped again. For example,
    // "<" would become "&amp;lt;" instead of "&lt;".
    s = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    return s.replace("\"", "&quot;").replace("'", "&#39;");
  }

  //
  // Escape a value written into a quoted javascript string
  //
  private static final String escapeJs(String value)
  {
    String s = String.valueOf(value);
    // The backslash must be doubled first, so the backslashes added for quotes are not doubled
    // again.
    s = s.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"");
    // Writing "<" as \x3c keeps a value containing "</script>" from ending the script block. Line
    // breaks are escaped because a string literal cannot span lines.
    return s.replace("<", "\\x3c").replace("\n", "\\n").replace("\r", "\\r");
  }

  // Insert or update the group and return null on success; otherwise
  // return a message telling why the save failed
  private static final String doSave(AustinContext ctx,
    HttpServletRequest request,
    SearchAttrGroup attrGroup,
    boolean isNewGroup)
  {
    String msg = null;
    boolean success = false;

    try
    {
      // The insert or save and the commit below run inside this one transaction.
      ctx.getDBContext().useTransaction();
      String name = attrGroup.getName();
      if("".equals(name))
        msg = ctx.getMessage(ResourceList.ATTRIBUTE_INFO_NO_NAME_PROVIDED).toString(); 
      else if (!StringUtils.checkValidChars(name))
        msg = ctx.getMessage(ResourceList.ATTRIBUTE_INFO_NAME_CANNOT_CONTAIN_CHARACTER, 
          new Object[]{"[]{}:\\\\/\"'#@<>,*|"});
      else
      { 
        int existingId = new AttrGroupDataGatherer(ctx).getIdByName(name);
        // A name is accepted only if no other group holds it: a new group needs an unused name,
        // while an edited group may keep its own name or take an unused one. A result of
        // ATTR_GROUP_ID_DEFAULT_VALUE is treated as no group having that name.
        if ((isNewGroup && (existingId == Checks.ATTR_GROUP_ID_DEFAULT_VALUE)) ||
          (!isNewGroup && ((existingId == attrGroup.getId()) ||
          (existingId == Checks.ATTR_GROUP_ID_DEFAULT_VALUE))))
        { 
          if(isNewGroup)
            attrGroup.insert(ctx);
          else
            attrGroup.save(ctx);

          // The commit happens only after insert or save has returned without an exception.
          ctx.getDBContext().commit();
          success = true;
        }
        else
        { 
          if (isNewGroup)
            msg = ctx.getMessage(ResourceList.SEARCH_INFO_CREATE_SEARCH_TEMPLATE_EXISTS).toString(); 
          else
            msg = ctx.getMessage(ResourceList.SEARCH_INFO_UPDATE_SEARCH_TEMPLATE_EXISTS).toString(); 
        }
      }
    } 
    catch(AustinException e)
    {
      // The exception becomes a message, and the caller then redisplays the form.
      if (isNewGroup)
        msg = ctx.getMessage(ResourceList.SEARCH_INFO_FAILED_CREATE_SEARCH_TEMPLATE).toString();
      else
        msg = ctx.getMessage(ResourceList.SEARCH_INFO_FAILED_UPDATE_SEARCH_TEMPLATE).toString();

    } 
    finally
    { 
      // Every path that did not reach the commit rolls back. This covers a validation message, a
      // duplicate name, a caught AustinException, and any other exception, which still propagates
      // after the rollback.
      if (!success)
        ctx.getDBContext().rollback();
    }

    return msg;
  }
}
