/*
 * Script operations that build, read, change and store ICtgAccessPrv objects, each tying one role
 * and one container to a map from attribute group id strings to AttrGroupHolder permission
 * characters. newCtgAccessPrv and getCtgAccessPrvByRole turn a role name into an id, searching
 * every company role for an admin and only the user's own roles otherwise. setCtgAccessPrv
 * rebuilds a privilege from two parallel maps, setAccessPrv changes a single entry,
 * getCtgAccessPrvPermission reads one, and saveCtgAccessPrv writes through toDB. The set, get and
 * save operations catch exceptions, log them, and return null or false.
 */
package com.ibm.ccd.common.script;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecRolRole;
import com.ibm.ccd.common.gendb.GenSecRolRoleTable;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.content.common.CtgAccessPrv;
import com.ibm.ccd.content.interfaces.ICtgAccessPrv;
import com.ibm.ccd.element.common.AttrGroupDataGatherer;
import com.ibm.ccd.element.common.AttrGroupHolder;
import com.ibm.ccd.element.interfaces.IContainer;

import java.util.HashMap;
import java.util.Map;

public class ScriptOperationsCtgaccprv
{
  public static final String copyright = "Licensed Material - Property of Acme Software , " + //$NON-NLS-1$
    "5724-I68. " + //$NON-NLS-1$
    "Copyright Acme Software 2000, 2007 - All Rights Reserved. " + //$NON-NLS-1$
    "US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$
    "restricted by GSA ADP Schedule Contract with Acme Software."; //$NON-NLS-1$

  private static Logger logger = Logger.getLogger(ScriptOperationsCtgaccprv.class
          .getName());

  public static Object newCtgAccessPrv(HashMap hmContext,
    IContainer container, String sRoleName, AustinContext ctx)
  {
    ICtgAccessPrv cap = null;

    GenSecRolRole[] roles = null;

    // Admins may pick any role of the company; other users only roles they hold.
    if (ctx.getSecurityContext().isAdmin())
    {
      roles = GenSecRolRoleTable.getByCompany(ctx, ctx.getCompanyId());
    }
    else
    {
      roles = ctx.getSecurityContext()
        .getRolesForUser(ctx.getSecurityContext().getUserId(),
          ctx.getCompanyId());
    }

    // A null container, or no roles, gives a null result.
    if ((roles != null) && (container != null))
    {
      int iRoleId = Integer.MIN_VALUE;

      // "All Roles" maps to the role id -1.
      if ("All Roles".equals(sRoleName)) //$NON-NLS-1$
      {
        iRoleId = -1;
      }
      else
      {
        // The loop does not break, so the last matching role wins; admin roles are never matched,
        // and if nothing matches the id stays Integer.MIN_VALUE and the privilege is still built
        // with it.
        for (int x = 0; x < roles.length; x++)
        {
          if (roles[x].getRoleName().equals(sRoleName)
            && !ctx.getSecurityContext().isAdminRole(roles[x].getRoleId()))
          {
            iRoleId = roles[x].getRoleId();
          }
        }
      }

      // A new privilege starts with an empty holder map.
      cap = new CtgAccessPrv(ctx, container, iRoleId, new HashMap(), true);
    }

    return cap;
  }

  public static Object setCtgAccessPrv(HashMap hmContext, ICtgAccessPrv cap,
    HashMap attrGroups, HashMap permissions, AustinContext ctx)
  {
    try
    {

      ICtgAccessPrv newcap = null;

      if (cap != null)
      {
        HashMap hmAttrGroupHolder = new HashMap();

        // Both maps must be the same size and keyed "0".."n-1", pairing each group name with the
        // permission under the same key; if the sizes differ, the privilege is built with no
        // entries.
        if ((attrGroups != null) && (permissions != null)
          && (attrGroups.size() == permissions.size()))
        {
          for (int x = 0; x < attrGroups.size(); x++)
          {
            String attrGroupName = (String) attrGroups.get(x + ""); //$NON-NLS-1$

            int attrGroupId = new AttrGroupDataGatherer(ctx)
              .getIdByName(attrGroupName);

            // An unknown name throws here, which the catch below turns into a null result.
            if (attrGroupId == Checks.ATTR_GROUP_ID_DEFAULT_VALUE)
            {
              throw new AustinException(
                "Invalid Attribute Collection Name: " + attrGroupName); //$NON-NLS-1$
            }

            AttrGroupHolder attrGroupHolder = new AttrGroupHolder(attrGroupId);

            // Only the first character of the permission string is used; an empty string throws
            // and the method returns null.
            char chr = ((String) permissions.get(x + "")).charAt(0); //$NON-NLS-1$

            attrGroupHolder.setViewable(chr);

            hmAttrGroupHolder.put(attrGroupId + "", attrGroupHolder); //$NON-NLS-1$
          }
        }

        // The result is a new object that reuses cap's container and role id.
        newcap = new CtgAccessPrv(ctx, cap.getContainer(), cap.getRoleId(),
          hmAttrGroupHolder, true);
      }

      return newcap;
    }
    catch (Exception e)
    {
      Logger.getLogger("GenSetCtgAccessPrvOperation").error( //$NON-NLS-1$
        "Exception caught", e); //$NON-NLS-1$

      return null;
    }
  }

  public static Object getCtgAccessPrvPermission(HashMap hmContext,
    ICtgAccessPrv cap, String acName, AustinContext ctx)
  {
    try
    {
      String returnVal = null;

      // An empty name returns null; a group that is not in the map leaves agh null, and the
      // resulting exception also gives null.
      if (!"".equals(acName)) //$NON-NLS-1$
      {
        int id = new AttrGroupDataGatherer(ctx).getIdByName(acName);

        HashMap hmAttrGroupHolder = cap.getHmAttrGroupHolder();

        AttrGroupHolder agh = (AttrGroupHolder) hmAttrGroupHolder.get(id + ""); //$NON-NLS-1$

        returnVal = agh.getViewable() + ""; //$NON-NLS-1$
      }

      return returnVal;
    }
    catch (Exception e)
    {
      Logger.getLogger("GEnGetCtgAccessPrvPermission").error( //$NON-NLS-1$
        "Exception caught", e); //$NON-NLS-1$

      return null;
    }
  }

  public static Object saveCtgAccessPrv(HashMap hmContext, ICtgAccessPrv cap,
    AustinContext ctx)
  {
    try
    {
      // The boolean from toDB is boxed for the script; any exception gives false.
      return new Boolean(cap.toDB(2));
    }
    catch (Exception e)
    {
      Logger.getLogger("GenSaveCtgAccessPrv").error("Exception caught", e); //$NON-NLS-1$ //$NON-NLS-2$

      return new Boolean(false);
    }
  }

  public static Object getCtgAccessPrvByRole(HashMap hmContext,
    IContainer container, String sRoleName, AustinContext ctx)
  {
    ICtgAccessPrv cap = null;

    GenSecRolRole[] roles = null;

    if (ctx.getSecurityContext().isAdmin())
    {
      roles = GenSecRolRoleTable.getByCompany(ctx, ctx.getCompanyId());
    }
    else
    {
      roles = ctx.getSecurityContext()
        .getRolesForUser(ctx.getSecurityContext().getUserId(),
          ctx.getCompanyId());
    }

    // Unlike newCtgAccessPrv, this does not check the container for null before the lookup.
    if (roles != null)
    {
      int iRoleId = Integer.MIN_VALUE;

      // This also accepts "all_role" as the id -1.
      if ("All Roles".equals(sRoleName) || "all_role".equals(sRoleName)) //$NON-NLS-1$ //$NON-NLS-2$
      {
        iRoleId = -1;
      }
      else
      {
        for (int x = 0; x < roles.length; x++)
        {
          if (roles[x].getRoleName().equals(sRoleName)
            && !ctx.getSecurityContext().isAdminRole(roles[x].getRoleId()))
          {
            iRoleId = roles[x].getRoleId();
          }
        }
      }

      cap = CtgAccessPrv.getByCtgRole(ctx, container, iRoleId);
    }

    return cap;
  }

  public static Object setAccessPrv(HashMap hmContext, ICtgAccessPrv cap,
    String attrGroupName, String permission, AustinContext ctx)
  {
    try
    {
      if ((cap != null) && (attrGroupName != null))
      {
        // Changes are made on the map returned by getHmAttrGroupHolder.
        Map map = cap.getHmAttrGroupHolder();

        int attrGroupId = new AttrGroupDataGatherer(ctx)
          .getIdByName(attrGroupName);

        if (attrGroupId == Checks.ATTR_GROUP_ID_DEFAULT_VALUE)
        {
          throw new AustinException(
            "Invalid Attribute Collection Name: " + attrGroupName); //$NON-NLS-1$
        }

        // A null permission removes the group's entry instead of setting one.
        if (null != permission)
        {
          AttrGroupHolder attrGroupHolder = new AttrGroupHolder(attrGroupId);

          char chr = permission.charAt(0);

          attrGroupHolder.setViewable(chr);

          map.put(attrGroupId + "", attrGroupHolder); //$NON-NLS-1$
        }
        else
        {
          map.remove(attrGroupId + ""); //$NON-NLS-1$
        }

        // True follows either change; false comes from a null cap or name, or from any exception,
        // including an unknown group name.
        return new Boolean(true);
      }
      else
      {
        return new Boolean(false);
      }
    }
    catch (Exception e)
    {
      Logger.getLogger("setAccessPrv").error("Exception caught", e); //$NON-NLS-1$ //$NON-NLS-2$

      return new Boolean(false);
    }
  }
}
