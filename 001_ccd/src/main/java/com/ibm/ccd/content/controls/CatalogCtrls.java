package com.ibm.ccd.content.controls;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.CtgVersionEnum;
import com.ibm.ccd.common.enums.gen.SessionBeanEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgCtrCategoryTreeTable;
import com.ibm.ccd.common.gendb.GenCtgVerVersion;
import com.ibm.ccd.common.gendb.GenCtgVerVersionTable;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webobjects.controls.SelectIdCtrl;
import com.ibm.ccd.content.common.CatalogMgr;
import com.ibm.ccd.element.common.DbContainer;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * This class contains various controls to show/select Catalogs.
 */
public class CatalogCtrls
{
  public static final String copyright =
    "Licensed Material - Property of Acme " +
    ", 5724-I68. " +
    "Copyright Acme Corp. 2000, 2007 - All " +
    "Rights Reserved. US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by " +
    "GSA ADP Schedule Contract with Acme Corp.";

  /**
   * Creates drop down menu with a list of the user's accessible category trees.
   */
  static public SelectIdCtrl newDropDownCategoryTrees(AustinContext ctx, String name, int selectedTreeId) throws AustinException
  {
      SelectIdCtrl ctrl = new SelectIdCtrl(ctx, name);
      ctrl.setId(selectedTreeId);

      //filter list of genCtrRows with object/actiongroups
      DbContainer[] genCtrRows = GenCtgCtrCategoryTreeTable.getByCompany(ctx, ctx.getCompanyId());
      int objectActionId = ObjectActionInfo.Hierarchy__list;

      ArrayList vals = new ArrayList();
      ArrayList txts = new ArrayList();
      for (int i = 0; i < genCtrRows.length; i++)
      {
          int objectGroupId = genCtrRows[i].getObjectGroupId();
          if (ctx.getSecurityContext().hasAccess(objectActionId, objectGroupId))
          {
              vals.add(Integer.toString(genCtrRows[i].getId()));
              txts.add(genCtrRows[i].getName());
          }
      }

      // Be sure to use the following classes with the toArray methods to
      // avoid having the classes cast exceptions thrown or empty arrays
      // returned.  When passing empty arrays to the setOptions method,
      // null pointer exceptions occur.
      String[] values = (String[]) vals.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);
      String[] texts = (String[]) txts.toArray(Const.JAVA_LANG_STRING_EMPTY_ARRAY);

      ctrl.setOptions(texts, values);
      ctrl.setIdDefaultValue(Checks.CATEGORY_TREE_ID_DEFAULT_VALUE);
      return ctrl;
  }

  /**
   * Creates a versions select control of a particular catalog
   * which includes a version for "latest".
   */
  static public SelectIdCtrl newDropDownVersions(AustinContext ctx, String name, int ctgId) throws AustinException
  {
    SelectIdCtrl ctrl = new SelectIdCtrl(ctx, name);

    // Get versions from database
    GenCtgVerVersion[] vers = GenCtgVerVersionTable.getByObjectIdType(ctx, ctx.getCompanyId(), ctgId, SessionBeanEnum.CTG_ENUM.db);

    // Add "latest" version to list
    GenCtgVerVersion first = new GenCtgVerVersion(
      ctx.getCompanyId(),
      ctgId,
      SessionBeanEnum.CTG_ENUM.db,
      999999999,
      CtgVersionEnum.LATEST_VERSION_ENUM.toString(ctx),
      CtgVersionEnum.LATEST_VERSION_ENUM.db,
      new Date());

    // Create string version of dates within the versions table
    // and move into the ui data structure.
    Object[] pattern = new String[1];
    String[] texts = new String[vers.length + 1];
    String[] values = new String[vers.length + 1];
    texts[0] = first.getName();
    values[0] = Integer.toString(first.getId());
    for (int i = 1; i <= vers.length; i++)
    {
       // Versions of the first-version type are renamed to the localized first-version label
       // before their text is built.
       if (vers[i - 1].getType().equals(CtgVersionEnum.FIRST_VERSION_ENUM.db))
       {
          vers[i - 1].setName(CtgVersionEnum.FIRST_VERSION_ENUM.toString(ctx));
       }
       pattern[0] = ctx.getDateContext().formatDateAsUserSpecified(vers[i - 1].getDate(), true);
       // The name is escaped before formatting so quotes or braces in it are not read as
       // MessageFormat syntax. Only {0} is then replaced by the date.
       texts[i] = MessageFormat.format(StringUtils.escapeForMessage(vers[i - 1].getName()), pattern);
       values[i] = Integer.toString(vers[i - 1].getId());
    }
    ctrl.setOptions(texts, values);
    // Set sorted to false so the "latest version" remains first in the list
    ctrl.setSorted(false);
    return ctrl;
  }


  /**
   * Creates drop down menu.
   */
  static public SelectIdCtrl newDropDownCatalogs(AustinContext ctx, String name) throws AustinException
  {
      return newDropDownCatalogs(ctx, name, Checks.CATALOG_ID_DEFAULT_VALUE);
  }

    /**
     * Creates drop down menu.
     */
    static public SelectIdCtrl newDropDownCatalogs(AustinContext ctx, String name, int selectedCtgId) throws AustinException
    {
        SelectIdCtrl ctrl = new SelectIdCtrl(ctx, name);
        ctrl.setId(selectedCtgId);
    
        String[][] res = null;
            int object_action_id = ObjectActionInfo.Catalog__list;
            String[][] tres = null;
            boolean bIsAdmin = ctx.getSecurityContext().isAdmin();
            String isAdmin = "";
            if (bIsAdmin)
            {
                isAdmin = "isAdmin";
            }
            MultiTypeList mObgIds = ctx.getSecurityContext().getObjectGroupsWithObjectAction(object_action_id);
            // If the user has no object groups with the list action, "-1" is passed instead of an
            // empty list.
            String delimObgIds = StringUtils.checkString(DelimitedStringTools.arrayListToDelim(mObgIds, ","), "-1");
            tres = CatalogMgr.getCtgAccessibleByCompany(ctx, ctx.getCompanyId(), delimObgIds, bIsAdmin);
            res = tres;
    
        String[] values = new String[res.length];
        String[] texts = new String[res.length];
        // Each row returned is read as column 1 for the id value and column 2 for the display
        // text.
        for (int i = 0; i < res.length; i++)
        {
            values[i] = res[i][1];
            texts[i] = res[i][2];
        }
    
        ctrl.setOptions(texts, values);
        ctrl.setIdDefaultValue(Checks.CATALOG_ID_DEFAULT_VALUE);
    
        return ctrl;
    }
}
