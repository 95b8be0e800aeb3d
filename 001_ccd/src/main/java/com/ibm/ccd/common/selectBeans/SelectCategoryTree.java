/*
 * Builds a drop-down of category trees for a CategoryTreeBean and writes the chosen entry back
 * into that bean. getCurrent sets up the select, edit, optional new and optional skip form
 * mappings, then fills selectTxts and selectValues from getCtrIdNamesToDisplay before the parent
 * class renders. When ctgBean is set, the list is the catalog's own trees, optionally with the
 * trees of its linked catalogs added. Otherwise it is the catalog manager's summary, minus
 * avoidThisOne and the trees that getCcmByDstCtrId reports for it. doSelect reads sel_ctr_id,
 * where -1 means a new tree and -2 means all trees; the setters only take effect if called before
 * getCurrent.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.CatalogBean;
import com.ibm.ccd.common.austinBeans.CategoryTreeBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.util.CallDebrisMethods;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

public class SelectCategoryTree extends DropDownSelectBean {

  public static final String copyright =
      "Licensed Material - Property of IBM , 5724-I68. " +
      "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
      "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
      "GSA ADP Schedule Contract with IBM Corp.";

  //if this tree is displayed within the detail page associated to a collaboration area,
  //we need to display the collaboration area as well
  boolean m_collaborationAreaIncluded = false;

  static final boolean bSHOW_SKIP = true;
  static final boolean bDONT_SHOW_SKIP = false;

  //could be used to get all category trees for that catalog
  CatalogBean ctgBean;
  
  //To avoid a cirular link.
  CategoryTreeBean avoidThisOne = null;

  Object m_priv = null;

  /**
   * When true, getCurrent adds a skip mapping whose hidden field posts sel_ctr_id as -1.
   */
  boolean bShowSkip = false;

  /**
   * Only read when ctgBean is set: trees of catalogs linked to that catalog are then appended,
   * except those whose id is already listed.
   */
  boolean bShowMasterCtgCtrs = false;
  
  /**
   * When true, getCtrIdNamesToDisplay appends one extra row with id -2 after the trees; only
   * setShowAllContainer sets it, and nothing shown clears it.
   */
  private boolean m_showAllContainer ;

  /**
   * A non-null ctgBean makes the list come from that catalog instead of the catalog manager, and
   * also leaves fmNew null so no creation link is offered.
   */
  public SelectCategoryTree(AustinContext ctx, CategoryTreeBean ctr, CatalogBean ctgBean, Object priv)
      throws AustinException {
    this(ctx, ctr, priv);
    this.ctgBean = ctgBean;
  }

  /**
   * The prefix is "ctr" followed by the bean's getWhichString value.
   */
  public SelectCategoryTree(AustinContext ctx, CategoryTreeBean ctr, Object priv) throws AustinException {
    super(ctx, ctr);
    prefix = "ctr" + ctr.getWhichString();
    m_priv = priv;
  }

  public SelectCategoryTree(AustinContext ctx, CategoryTreeBean ctr, Object priv, String dispname)
      throws AustinException {
    super(ctx, ctr, dispname);
    prefix = "ctr" + ctr.getWhichString();
    m_priv = priv;
  }
  
  public void setShowAllContainer(){
    m_showAllContainer = true;
  }

  /**
   * avoidThisOne is only honoured when ctgBean is null, which holds for both constructors that
   * take it; that tree and the trees getCcmByDstCtrId returns for it are then left out.
   */
  public SelectCategoryTree(
      AustinContext ctx,
      CategoryTreeBean ctr,
      CategoryTreeBean avoidThisOne,
      Object priv)
      throws AustinException {
    this(ctx, ctr, priv);
    this.avoidThisOne = avoidThisOne;
  }

  public SelectCategoryTree(
      AustinContext ctx,
      CategoryTreeBean ctr,
      CategoryTreeBean avoidThisOne,
      Object priv,
      String dispname)
      throws AustinException {
    this(ctx, ctr, priv, dispname);
    this.avoidThisOne = avoidThisOne;
  }

  public StringBuffer getBefore() {
    return super.getBefore();
  }

  public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {

    // initialValue is the current tree's bean id as a string, so that it compares against the
    // string ids placed in selectValues.
    initialValue = Integer.toString(((CategoryTreeBean) bean).getBeanId());

    fmSelect =
        new FormMapping(
            url,
            getSelectBeanString(),
            nextSequence,
            new String[] { "", "sel_ctr_id" });

    fmEdit =
        new FormMapping(
            Tools.getURL(ctx, ResourceList.PAGE_OBJ_CATEGORY_TREE_DETAIL),
            "edit",
            0,
            new String[] { "", "ctr_id" });

    fmView = null;

    //no category tree creation allowed.
    if (ctgBean != null)
      fmNew = null;
    else
      fmNew =
          new FormMapping(
              Tools.getURL(ctx, ResourceList.PAGE_OBJ_CTR_CREATE),
              "new",
              1,
              null);

    // The skip mapping's hidden sel_ctr_id of -1 is what doSelect turns into a new, empty category
    // tree.
    if (bShowSkip) {
      fmSkip =
          new FormMapping(
              url,
              getSelectBeanString(),
              nextSequence,
              null,
              "<input type=hidden name=sel_ctr_id value='-1'>");
    }

    // Column 0 of each row is the id and column 1 the display name; both are copied into the
    // parallel values and texts arrays at the same index.
    String[][] idNames = getCtrIdNamesToDisplay();
    int len = idNames.length;
    selectTxts = new String[len];
    selectValues = new String[len];
    for (int i = 0; i < idNames.length; i++) {
      selectTxts[i] = idNames[i][1];
      selectValues[i] = idNames[i][0];
    }

    return super.getCurrent(request);
  }

  /**
   * Returns one {id, name} row per tree to show, plus a trailing {-2, all-trees name} row when
   * m_showAllContainer is set; no rows and no flag give an empty array.
   */
  public String[][] getCtrIdNamesToDisplay() throws AustinException {
    ArrayList ctrs = null;
    if (ctgBean != null) {
      ICatalog ctg = ctgBean.getBean();
      ctrs = ctg.getCategoryTreeList();

      if (bShowMasterCtgCtrs) {
        HashMap linkedCtgs = ctg.getLinkedCatalogs();
        if (null != linkedCtgs && linkedCtgs.size() > 0) {
          Iterator it = linkedCtgs.keySet().iterator();
          while (it.hasNext()) {
            String ctgId = (String) it.next();
            ICatalog masterCtg = (ICatalog) linkedCtgs.get(ctgId);
            ArrayList masterCtrs = masterCtg.getCategoryTreeList();

            if (null != masterCtrs && masterCtrs.size() > 0) {
              for (int i = 0; i < masterCtrs.size(); i++) {
                for (int j = 0; j < ctrs.size(); j++) {
                  ICategoryTree tmpCtr = (ICategoryTree) ctrs.get(j);
                  ICategoryTree tmpMasterCtr = (ICategoryTree) masterCtrs.get(i);
                  // Example: with masterCtrs [5, 7] and tree 5 already listed, 5 is removed, i
                  // drops back to 0, and 7 is checked next.
                  if (tmpCtr.getId() == tmpMasterCtr.getId()) {
                    masterCtrs.remove(i);
                    // recheck the element that moved into this index
                    i--;
                    break;
                  }
                }
              }
              // Because these additions join ctrs itself, trees from a later linked catalog are
              // also compared against those already taken from earlier linked catalogs.
              ctrs.addAll(masterCtrs);
            }

          }
        }
      }

    } else {
      // Without a catalog the list is the catalog manager's category tree summary, called with
      // m_collaborationAreaIncluded as its first argument.
      ctrs = ctx.getCatalogMgr().getCategoryTreeSummary(m_collaborationAreaIncluded, true);
      if (null != avoidThisOne) {
        for (int i = 0; i < ctrs.size(); i++) {
          ICategoryTree tmp = (ICategoryTree) ctrs.get(i);
          // Only the first tree with avoidThisOne's id is removed; the loop stops right after it.
          if (tmp.getId() == avoidThisOne.getBean().getId()) {
            ctrs.remove(i);
            break;
          }
        }

        // Column 0 of each returned row is parsed as a tree id, and the first list entry with that
        // id is removed; a non-numeric value there throws NumberFormatException.
        String[][] res =
            CallDebrisMethods.getCcmByDstCtrId(
                ctx,
                ctx.getCompanyId(),
                avoidThisOne.getBean().getVersionId(),
                avoidThisOne.getBean().getVersionId(),
                ctx.getCompanyId(),
                avoidThisOne.getBean().getId(),
                avoidThisOne.getBean().getVersionId(),
                avoidThisOne.getBean().getVersionId());

        for (int i = 0; i < res.length; i++) {
          for (int j = 0; j < ctrs.size(); j++) {
            ICategoryTree tmp = (ICategoryTree) ctrs.get(j);
            if (tmp.getId() == Integer.parseInt(res[i][0])) {
              ctrs.remove(j);
              break;
            }
          }
        }
      }
    }

    int len = ctrs.size();
    // Example: three trees with m_showAllContainer set give listSize 4, with rows 0 to 2 for the
    // trees and row 3 for the -2 entry.
    int listSize = len + (m_showAllContainer ? 1 : 0);
    String[][] idNames = new String[listSize][2];

    for (int i = 0; i < len; i++) {
      ICategoryTree ctr = (ICategoryTree) ctrs.get(i);
      String extra = "";
      // With collaboration areas included, each name gets a localized suffix that tells
      // collaboration areas apart from hierarchies.
      if (m_collaborationAreaIncluded)
        extra =
            ctr.isCollaborationArea()
                ? ctx.getMessage(ResourceList.SELECTBEANS_INFO_COLLAB_AREA).toString()
                : ctx.getMessage(ResourceList.SELECTBEANS_INFO_HIERARCHY).toString();

      idNames[i][0] = ctr.getId() + "";
      idNames[i][1] = ctr.getName() + extra;
    }
    if(m_showAllContainer){
      //Add the last select "All Containers" ( ID -2 ) :
      idNames[listSize - 1][0] = "-2";
      idNames[listSize - 1][1] = CategoryTreeBean.getAllCategoryTreeName(ctx);
    }

    return idNames;
  }

  /**
   * A sel_ctr_id of -1 replaces the bean's tree with a new one from the catalog manager. A value
   * of -2 only flags all trees and leaves the current tree in place. Any other value goes through
   * Checks.checkCategoryTreeId and is looked up in ctgBean's catalog when one is set, otherwise in
   * the catalog manager.
   */
  public void doSelect(HttpServletRequest request) throws AustinException {
    setRequest(request);
    String sel_ctr_id = request.getParameter("sel_ctr_id");
    CategoryTreeBean categoryTreeBean = ((CategoryTreeBean) bean);
    // Id="-1" means we need a new Container for the bean
    if ("-1".equals(sel_ctr_id))
      categoryTreeBean.setBean(ctx.getCatalogMgr().newCategoryTree());
    // The id="-2" means all Container
    else if("-2".equals(sel_ctr_id))
      categoryTreeBean.setAllCategoryTrees(true);
    else {
      int ctr_id = Checks.checkCategoryTreeId(request.getParameter("sel_ctr_id"));
      ICategoryTree newCtr = null;

      if (ctgBean == null)
        newCtr = ctx.getCatalogMgr().getCategoryTreeById(ctr_id);
      else
        newCtr = ctgBean.getBean().getCategoryTree(ctr_id);

      categoryTreeBean.setBean(newCtr);
    }
  }

  public void setShowMasterCtgCtr(boolean showMasterCtgCtrs) {
    this.bShowMasterCtgCtrs = showMasterCtgCtrs;
  }

  public void setShowSkip(boolean showSkip) {
    bShowSkip = showSkip;
  }

  /**
   * Also switches on the collaboration-area or hierarchy suffix added to each name in
   * getCtrIdNamesToDisplay.
   */
  public void setCollaborationAreaIncluded(boolean value) {
    m_collaborationAreaIncluded = value;
  }

  public boolean getCollaborationAreaIncluded() {
    return m_collaborationAreaIncluded;
  }

  public StringBuffer getAfter() {
    //for a new CCD the bean has not bean build => we cannot check it
    ICategoryTree ctr = ((CategoryTreeBean) bean).getBean();
    // valid stays true when no tree is set; otherwise it is the result of isCategoryTreeIdValid,
    // and the parent builds the trailing markup from it.
    boolean valid = true;
    if (ctr != null)
      valid = Checks.isCategoryTreeIdValid(ctr.getId());
    return super.getAfter(valid);
  }

}
