package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.austinBeans.CatalogBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.CatalogMgr;
import com.ibm.ccd.content.interfaces.ICatalog;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 * Drop-down for choosing a catalog among those of the company the user may reach with the given
 * action, with an optional "all containers" (-2) entry and catalogs that can be left out (e.g. the
 * source catalog when choosing the destination of a catalog to catalog script).
 */
public class SelectCtg extends DropDownSelectBean {

  // the object action id (an Integer) the listed catalogs must be reachable with; null for
  // Catalog__list
  Object m_priv = null;

  private boolean m_showAllContainer;

  // ids of the catalogs not to list
  private ArrayList m_hiddenCtgIds = new ArrayList();

  public SelectCtg(AustinContext ctx, CatalogBean ctg, Object priv) throws AustinException {
    super(ctx, ctg);
    prefix = "ctg" + ctg.getWhichString();
    m_priv = priv;
  }

  public void setShowAllContainer() {
    m_showAllContainer = true;
  }

  /**
   * Leaves the catalog with this id out of the list.
   */
  public void hideCatalog(int ctgId) {
    // Boxed so that contains in getCtgIdNamesToDisplay matches by value through Integer.equals.
    // Hiding the same id twice is harmless.
    m_hiddenCtgIds.add(new Integer(ctgId));
  }

  public StringBuffer getCurrent(HttpServletRequest request) throws AustinException {

    // The bean's current catalog id is stored as a string, the same form as the entries of
    // selectValues.
    initialValue = Integer.toString(((CatalogBean) bean).getBeanId());

    // The select form submits sel_ctg_id, the parameter doSelect reads.
    fmSelect =
        new FormMapping(
            url,
            getSelectBeanString(),
            nextSequence,
            new String[] { "", "sel_ctg_id" });

    fmEdit =
        new FormMapping(
            Tools.getURL(ctx, ResourceList.PAGE_OBJ_CATALOG_DETAIL),
            "edit",
            0,
            new String[] { "", "ctg_id" });

    fmView = null;

    fmNew =
        new FormMapping(
            Tools.getURL(ctx, ResourceList.PAGE_OBJ_CAT_CREATE),
            "new",
            1,
            null);

    String[][] idNames = getCtgIdNamesToDisplay();
    selectTxts = new String[idNames.length];
    selectValues = new String[idNames.length];
    // selectTxts and selectValues are parallel: the same index holds the name and the id of one
    // catalog.
    for (int i = 0; i < idNames.length; i++) {
      selectTxts[i] = idNames[i][1];
      selectValues[i] = idNames[i][0];
    }

    return super.getCurrent(request);
  }

  /**
   * Returns {id, name} pairs of the catalogs to list, ordered by name, then the "all containers"
   * entry when it is shown.
   */
  public String[][] getCtgIdNamesToDisplay() throws AustinException {
    // When set, m_priv must be an Integer. Anything else fails with a ClassCastException here.
    int object_action_id = (m_priv != null) ? ((Integer) m_priv).intValue() : ObjectActionInfo.Catalog__list;
    boolean bIsAdmin = ctx.getSecurityContext().isAdmin();
    MultiTypeList mObgIds = ctx.getSecurityContext().getObjectGroupsWithObjectAction(object_action_id);
    // With no object group holding the action, "-1" matches no catalog.
    String delimObgIds = StringUtils.checkString(DelimitedStringTools.arrayListToDelim(mObgIds, ","), "-1");
    // rows of company id, catalog id, catalog name, object group id
    String[][] res = CatalogMgr.getCtgAccessibleByCompany(ctx, ctx.getCompanyId(), delimObgIds, bIsAdmin);

    ArrayList rows = new ArrayList();
    for (int i = 0; i < res.length; i++) {
      // Column 1 of each row is the catalog id and column 2 its name. Hidden ids are compared as
      // Integer values.
      if (!m_hiddenCtgIds.contains(new Integer(Checks.checkCatalogId(res[i][1])))) {
        rows.add(new String[] { res[i][1], res[i][2] });
      }
    }
    // The "all containers" entry is appended after the catalogs, so it always comes last.
    if (m_showAllContainer) {
      rows.add(new String[] { "-2", CatalogBean.getAllCatalogName(ctx) });
    }
    // When nothing is reachable, this gives an empty array and the drop-down has no entries.
    return (String[][]) rows.toArray(new String[rows.size()][]);
  }

  public void doSelect(HttpServletRequest request) throws AustinException {
    setRequest(request);
    String sel_ctg_id = request.getParameter("sel_ctg_id");
    CatalogBean catalogBean = ((CatalogBean) bean);
    // Id "-1" means a new catalog for the bean, id "-2" all catalogs.
    if ("-1".equals(sel_ctg_id))
      catalogBean.setBean(ctx.getCatalogMgr().newCatalog());
    else if ("-2".equals(sel_ctg_id))
      catalogBean.setAllCatalogs(true);
    else {
      ICatalog newCtg = ctx.getCatalogMgr().getCatalogById(Checks.checkCatalogId(sel_ctg_id));
      catalogBean.setBean(newCtg);
    }
  }

  public StringBuffer getAfter() {
    // A catalog not built yet has no id to check and counts as valid.
    ICatalog ctg = ((CatalogBean) bean).getBean();
    boolean valid = true;
    if (ctg != null)
      valid = Checks.isCatalogIdValid(ctg.getId());
    return super.getAfter(valid);
  }
}
