/*
 * Lets the user pick a catalog export type from a drop-down list and writes the choice back to a
 * CatalogCatalogExportTypeBean. getCurrent fills the inherited drop-down fields from
 * CatalogCatalogExportTypeEnum and then hands rendering to DropDownSelectBean. doSelect reads the
 * submitted value and stores the matching enum on the bean.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.CatalogCatalogExportTypeBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.CatalogCatalogExportTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectCatalogCatalogExportType extends DropDownSelectBean {
  public static final String copyright = "Licensed Material - Property of IBM "
    + ", 5724-I68. "
    + "Copyright IBM Corp. 2000, 2007 "
    + "- All Rights Reserved. "
    + "US Government Users Restricted Rights - "
    + "Use, duplication or disclosure "
    + "restricted by GSA ADP Schedule Contract with IBM Corp.";

  private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectCatalogCatalogExportType.java#1 $";
  private static final String cvsTagName = "$Name$";

  /**
   * Both constructors set the same prefix after the superclass constructor runs; the second one
   * also passes a display name to the superclass.
   */
  public SelectCatalogCatalogExportType(AustinContext ctx, CatalogCatalogExportTypeBean export) throws AustinException {
    super(ctx, export);
    prefix = "export_type";
  }

  public SelectCatalogCatalogExportType(AustinContext ctx, CatalogCatalogExportTypeBean export, String dispname) throws AustinException {
    super(ctx, export, dispname);
    prefix = "export_type";
  }

  public CatalogCatalogExportTypeBean getBean() {
    return (CatalogCatalogExportTypeBean)this.bean;
  }

  /**
   * The inherited fields are reset on every call before delegating, so the list always preselects
   * the bean's current export type, or "" when it has none.
   */
  public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {
    initialValue = StringUtils.checkString(getBean().getExportType().toString(ctx),
                                           "");
    sort =  false;
    fmSelect = new FormMapping(url, getSelectBeanString(), nextSequence, 
                               new String[] { "", "sel_export_type" });
    fmEdit = null;
    fmView = null;
    fmNew = null;    
    viewOnly =  false;
    // The displayed texts and the submitted values come from the same enum, and sort is false, so
    // each text stays paired with its value by position.
    selectTxts = CatalogCatalogExportTypeEnum.getStrValues(ctx);
    selectValues = CatalogCatalogExportTypeEnum.getDbNames();
    return super.getCurrent(request);
  }
  
  public void doSelect(HttpServletRequest request) throws AustinException {
    setRequest(request);
    // set fields from request object
    String export_type = StringUtils.checkString(request.getParameter(getSelectBeanString()),"");
    CatalogCatalogExportTypeEnum enExportType = CatalogCatalogExportTypeEnum.getEnumFromDbName(export_type);
    // The export name is the localized text of the same enum, so the type and the name stay
    // consistent.
    getBean().setExportType(enExportType);
    getBean().setExportName( enExportType.toString(ctx));
  }

}
