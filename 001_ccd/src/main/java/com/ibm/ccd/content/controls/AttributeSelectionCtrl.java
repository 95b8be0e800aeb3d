/*
 * Wraps one of two attribute pickers behind a single control, chosen by the user's spec-attribute
 * display setting. In dropdown mode it gathers category spec attributes of the catalog into a
 * CatalogAttrsCtrl; otherwise it creates a SelectSpecAttrCtrl bound to the catalog id. The
 * JavaScript accessors and setSelectAttributeGroupType branch on the same flag so callers can
 * ignore which picker is in use. toString renders a title, the picker and an optional add button
 * whose onClick runs the registered handler.
 */
package com.ibm.ccd.content.controls;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DynamicRuleTypeEnum;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webactions.Exp;
import com.ibm.ccd.common.web.webobjects.Form;
import com.ibm.ccd.common.web.webobjects.JSEventHandler;
import com.ibm.ccd.common.web.webobjects.controls.InputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.SelectInputCtrl;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.common.CategorySpecAttrib;

import java.text.MessageFormat;
import java.util.ArrayList;

public class AttributeSelectionCtrl
{
  public static final String copyright =
    "Licensed Material - Property of Acme " +
    ", 5724-I68. " +
    "Copyright Acme Corp. 2000, 2007 - All " +
    "Rights Reserved. US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by " +
    "GSA ADP Schedule Contract with Acme Corp.";
  /**
   * Holds a CatalogAttrsCtrl when _bDropDown is true and a SelectSpecAttrCtrl otherwise; the casts
   * in this class depend on that pairing.
   */
  private InputCtrl _ctrl;
  private boolean _bDropDown = false;
  private AustinContext _ctx;
  private String _title;
  private boolean _showButton = true;
  /**
   * Only the last handler passed to addJSEventHandler is kept, and it is written into the add
   * button's onClick by toString.
   */
  private JSEventHandler _handler;

  public AttributeSelectionCtrl(AustinContext ctx, String name, ICatalog ctg, Form form, String title, DynamicRuleTypeEnum type, boolean bShowCtgSpecAttribs, boolean bShowLinkCtgSpecAttribs, boolean bShowCategorySecondaryattribs) throws AustinException
  {
    this(ctx, name, ctg, form, title, type, bShowCtgSpecAttribs,
                bShowLinkCtgSpecAttribs, bShowCategorySecondaryattribs, false);   

  }

  public AttributeSelectionCtrl(AustinContext ctx, String name, ICatalog ctg, Form form, String title, DynamicRuleTypeEnum type, boolean bShowCtgSpecAttribs, boolean bShowLinkCtgSpecAttribs, boolean bShowCategorySecondaryattribs, boolean showEmptyRow) throws AustinException
  {
     _ctx = ctx;
     _title = title;
     // The display setting alone picks the control kind: only "Dropdown", compared without case,
     // selects the attribute list.
     String attributeDisplayType = StringUtils.checkString(ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.SPEC_ATTRIBUTE_DISPLAY_ENUM.db,"DEFAULT_INSTANCE"),"Dropdown");
     _bDropDown = attributeDisplayType.equalsIgnoreCase("Dropdown");
     if (_bDropDown)
     {
        // Attribute groups are appended in a fixed order, so the dropdown options follow that
        // order before the control applies its own settings.
        ArrayList ctgspecattribs = new ArrayList();
        ctgspecattribs.addAll( CategorySpecAttrib.getCtgSpecAttribs(ctx, ctg));
        ctgspecattribs.addAll( CategorySpecAttrib.getCategorySpecAttribs(ctx, ctg));
        ctgspecattribs.addAll( CategorySpecAttrib.getLinkCategorySpecAttribs(ctx, ctg));
        if (bShowLinkCtgSpecAttribs){
        	ctgspecattribs.addAll( CategorySpecAttrib.getLinkCtgSpecAttribs(ctx, ctg));
        }
        if (bShowCategorySecondaryattribs){
            ctgspecattribs.addAll( CategorySpecAttrib.getCategorySecondaryAttributes(ctx, ctg, false, true));
        }
        if (bShowLinkCtgSpecAttribs){
        	ctgspecattribs.addAll( CategorySpecAttrib.getLinkCtgSpecAttribs(ctx, ctg));
        }
        // Passing the typed empty array makes toArray return a CategorySpecAttrib array, so the
        // cast succeeds even when no attributes were found.
        CategorySpecAttrib[] attribs = (CategorySpecAttrib[])ctgspecattribs.toArray(CategorySpecAttrib.EMPTY_ARRAY);
        _ctrl = new CatalogAttrsCtrl(ctx, attribs, name, 0, showEmptyRow);
     } else
     { 
       _ctrl = new SelectSpecAttrCtrl(ctx, name);
       // This runs after _ctrl is assigned and while _bDropDown is false, so the call is forwarded
       // to the new SelectSpecAttrCtrl.
       this.setSelectAttributeGroupType(2);
       ((SelectSpecAttrCtrl)_ctrl).setSourceCtgId( ctg.getId() );
     }
     // The form is attached in both branches, so both pickers render inside the caller's form.
     _ctrl.setForm(form);
  }
  public void init(String[] blah) {
  }

  public String getJSName() {
    return _ctrl.getJSName();
  }
  public InputCtrl getCtrl() {return _ctrl;}
  public String getJSHandle() {
    return _ctrl.getJSHandle();
  }
  public Exp getJSValueHandle() {return _ctrl.getJSValueHandle();}


  // The following methods are used to get selected option and corresponding attribute path
  public Exp getJSAttributeOption() {
    Exp retVal;
    // In dropdown mode the option is a JavaScript expression over the select's handle, evaluated
    // in the browser rather than here.
    if (_bDropDown) {
      retVal = new Exp("getSelectedValue("+getJSHandle()+")") ;
    } 
    else {
      retVal = ((SelectSpecAttrCtrl)_ctrl).getAttributeOption() ;
    }
    return retVal;
  }
  public Exp getJSAttributePath() {
    Exp retVal;
    if (_bDropDown) {
      // The path uses the .text property of the same selected value, so both accessors read one
      // selection.
      retVal = new Exp("getSelectedValue("+getJSHandle()+").text") ;
    } 
    else {
      retVal = ((SelectSpecAttrCtrl)_ctrl).getAttributePath() ;
    }
    return retVal;
  }

  public void addJSEventHandler(int event, JSEventHandler handler) {
    _handler = handler;
 }


  public void setSelectAttributeGroupType(int selectAttributeGroupType){
      // In dropdown mode there is no group type to set, so the call does nothing.
      if (!_bDropDown){
          ((SelectSpecAttrCtrl)_ctrl).setSelectAttributeGroupType(selectAttributeGroupType);
      }
  }

  public void setShowButton(boolean showButton)
  {
      _showButton = showButton;
  
  }


/**
 * {0} is the title, {1} the control's rendered HTML and {2} the add button or an empty string.
 */
private String template = "<b>{0}</b><br><table><tr><td>{1}</td><td>{2}</td></tr></table>";
 
public String toString() {
  // The button appears only if _showButton is true and the control either is not a SelectInputCtrl
  // or reports itself non-empty; with no handler the onClick is just "; return false".
  String addButton = _showButton &&  ((_ctrl instanceof SelectInputCtrl == false) || ((SelectInputCtrl)_ctrl).isEmpty() == false )? 
            UtilBean.getSubmitButtonJS(_ctx, _ctx.getImage(ResourceList.COMMON_IMAGE_ADD_BUTTON), _ctx.getMessage(ResourceList.CATALOG_INFO_ADD_SELECTED_ATTRIBUTE, null), "onClick=\"" + (_handler != null ? _handler.toString() : "") + "; return false\"", true, null)
            : "";
  return MessageFormat.format(template, new Object[] {_title, _ctrl, addButton}); 
}

  
}
