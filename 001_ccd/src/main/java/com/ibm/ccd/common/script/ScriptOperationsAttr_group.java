/*
 * Script-callable static operations that create, look up, change and delete attribute groups. Each
 * takes the script context map first, which none of them reads, and an AustinContext that supplies
 * the company id, the catalog manager and the view manager. Path-based operations take the spec
 * from the first segment of a slash-separated path and then resolve the node inside that spec.
 * They pass the spec and node ids to AttrGroupDataGatherer, which does the storage work. Every
 * operation that changes an existing group first refuses generated groups. Results return as
 * Object, so a script gets a group, a name, a map of paths keyed "0", "1" and so on, a
 * comma-separated locale string, or null.
 */
package com.ibm.ccd.common.script;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.AttributeGroupTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.util.ScriptUtils;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.AttrGroupDataGatherer;
import com.ibm.ccd.element.common.SpecNodeId;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public class ScriptOperationsAttr_group
{
  public static final String copyright = "Licensed Material - Property of Acme Software , " + //$NON-NLS-1$
    "5724-I68. " + //$NON-NLS-1$
    "Copyright Acme Software 2000, 2007 - All Rights Reserved. " + //$NON-NLS-1$
    "US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$
    "restricted by GSA ADP Schedule Contract with Acme Software."; //$NON-NLS-1$

  private static Logger logger = Logger.getLogger(ScriptOperationsAttr_group.class
          .getName());

  public static Object newAttrGroup(HashMap hmContext, String name,
    String type, String desc, AustinContext context)
  {
    // The name must be non-null and non-empty before its characters are checked.
    if ((name == null) || (name.length() == 0))
    {
      throw new AustinException(
        "Attribute group name cannot be null or blank"); //$NON-NLS-1$
    }

    if ((name != null) && !StringUtils.checkValidChars(name))
    {
      throw new AustinException(
        "Attribute group name cannot contain one of the following character: []{}:\\\\/\"'#@<>,*|"); //$NON-NLS-1$
    }

    AttributeGroupTypeEnum agTypeEnum = AttributeGroupTypeEnum.GENERAL_ENUM;

    // A null description is stored as an empty string.
    if (desc == null)
    {
      desc = ""; //$NON-NLS-1$
    }

    // The group belongs to the calling context's company and is saved before it is returned.
    AttrGroup attrGroup = new AttrGroup(context.getCompanyId(), name,
      agTypeEnum, desc);
    attrGroup.save(context);

    return attrGroup;
  }

  public static Object getAttrGroupByName(HashMap hmContext, String name,
    AustinContext context)
  {

    return new AttrGroupDataGatherer(context).getByName(name);
  }

  public static Object getAttrGroupName(HashMap hmContext, IAttrGroup attrGroup)
  {
    return attrGroup.getName();
  }

  public static Object getAttrGroupType(HashMap hmContext, IAttrGroup attrGroup)
  {
    // Scripts get the type's db value, not the enum constant.
    return attrGroup.getType().db;
  }

  public static Object addAttributeToAttrGroup(HashMap hmContext,
    IAttrGroup attrGroup, String attrPath, Boolean throwError,
    AustinContext ctx)
  {
    // Generated groups are read-only, so they are rejected before any lookup is done.
    if (attrGroup.isGeneratedAttrGroup())
    {
      throw new AustinException("Cannot modify default generated attribute collections"); //$NON-NLS-1$
    }

    // When the root name comes back empty, the whole path is used as the spec name.
    String specName = StringUtils.getRootNameFromPath(attrPath, "/"); //$NON-NLS-1$

    if (StringUtils.isEmpty(specName))
    {
      specName = attrPath;
    }

    // The spec is named by the first path segment,
    // e.g. 'Name1' of 'Name1/Name2/Name3'.
    ISpec spc = ctx.getCatalogMgr().getSpecByName(specName,
      ctx.getCompanyId());

    // This stays false unless both the spec and the node resolve, and only then can the error
    // below be raised.
    boolean bValidPath = false;

    if (spc != null)
    {
      INode nod = spc.getINode(attrPath);

      if (null != nod)
      {
        bValidPath = true;

        int specId = spc.getId();
        int nodeId = nod.getId();

        SpecNodeId specNodeId = new SpecNodeId(specId, nodeId);

        // A grouping node is registered through addDynamicGroupingNode with the raw ids, and any
        // other node through add with a SpecNodeId.
        if (nod.isGrouping())
        {
          new AttrGroupDataGatherer(ctx).addDynamicGroupingNode(attrGroup
            .getId(), specId, nodeId, true);
        }
        else
        {
          new AttrGroupDataGatherer(ctx).add(attrGroup.getId(), specNodeId,
            true);
        }
      }
    }

    // An unresolved path is silently ignored unless throwError is true; a null throwError counts
    // as false.
    if ((null != throwError) && throwError && (bValidPath == false))
    {
      throw new AustinException("Invalid path: " + attrPath); //$NON-NLS-1$
    }

    return null;
  }

  public static Object removeAttributeFromAttrGroup(HashMap hmContext,
    IAttrGroup attrGroup, String attrPath, AustinContext ctx)
  {

    if (attrGroup.isGeneratedAttrGroup())
    {
      throw new AustinException("Cannot modify default generated attribute collections"); //$NON-NLS-1$
    }

    // The spec is resolved the same way as in addAttributeToAttrGroup.
    String specName = StringUtils.getRootNameFromPath(attrPath, "/"); //$NON-NLS-1$

    if (StringUtils.isEmpty(specName))
    {
      specName = attrPath;
    }

    // The spec is named by the first path segment
    ISpec spc = ctx.getCatalogMgr().getSpecByName(specName,
      ctx.getCompanyId());

    boolean bValidPath = false;

    if (spc != null)
    {
      INode nod = spc.getINode(attrPath);

      if (null != nod)
      {
        int specId = spc.getId();
        int nodeId = nod.getId();

        SpecNodeId specNodeId = new SpecNodeId(specId, nodeId);

        new AttrGroupDataGatherer(ctx).remove(attrGroup.getId(), specNodeId,
          true);
        bValidPath = true;
      }
    }

    // Unlike the add operation, removal always throws on an unresolved path.
    if (!bValidPath)
    {
      throw new AustinException("Invalid path: " + attrPath); //$NON-NLS-1$
    }

    return null;
  }

  public static Object getAllAttributePathsFromAttrGroup(HashMap hmContext,
    IAttrGroup attrGroup, AustinContext ctx)
  {

    // The gatherer returns the group's spec/node id pairs, asked for at Const.MAX_VERSION.
    Set attrPathSet = new AttrGroupDataGatherer(ctx).getSpecNodeIdSet(attrGroup
      .getId(), Const.MAX_VERSION);

    // Keys are "0", "1", ... so that scripts can walk the result like an array.
    HashMap hmAttrPaths = new HashMap(attrPathSet.size());

    int count = 0;

    for (Iterator it = attrPathSet.iterator(); it.hasNext();)
    {
      SpecNodeId specNodeId = (SpecNodeId) it.next();

      ISpec spc = ctx.getCatalogMgr()
        .getSpecById(specNodeId.getSpecId());

      // A pair whose spec or node no longer resolves is skipped without using up a key, so the
      // keys stay contiguous: with three pairs where the second fails, the keys are "0" and "1".
      if (spc != null)
      {
        INode nod = spc.getINode(specNodeId.getNodeId());

        if (null != nod)
        {
          hmAttrPaths.put(count + "", nod.getPath()); //$NON-NLS-1$

          ++count;
        }
      }
    }

    return hmAttrPaths;
  }

  public static Object addSpecToAttrGroup(HashMap hmContext,
    IAttrGroup attrGroup, ISpec spec, Boolean bDynamic, AustinContext ctx)
  {
    if (attrGroup.isGeneratedAttrGroup())
    {
      throw new AustinException("Cannot modify default generated attribute collections"); //$NON-NLS-1$
    }

    // A null bDynamic defaults to adding the spec dynamically.
    if (bDynamic == null)
    {
      bDynamic = new Boolean(true);
    }

    // In dynamic mode the spec is added as one entry; otherwise each node of the spec is added on
    // its own with the last flag false, and the view cache is cleaned once after the loop.
    if (bDynamic.booleanValue())
    {
      new AttrGroupDataGatherer(ctx).addDynamicSpec(attrGroup.getId(), spec
        .getId(), true);
    }
    else
    {
      // This becomes true only if at least one node was added, so a spec with no nodes skips the
      // cache clean.
      boolean cleanCache = false;

      ArrayList alNodes = spec.getNodeList();

      for (int i = 0; i < alNodes.size(); ++i)
      {
        INode nod = (INode) alNodes.get(i);

        new AttrGroupDataGatherer(ctx).add(attrGroup.getId(),
          new SpecNodeId(spec.getId(), nod.getId()), false);

        cleanCache = true;
      }

      if (cleanCache)
      {
        ctx.getCtgViewMgr().cleanCacheForAttrGroup(attrGroup.getId());
      }
    }

    return null;
  }

  public static Object removeSpecFromAttrGroup(HashMap hmContext,
    IAttrGroup attrGroup, ISpec spec, AustinContext ctx)
  {
    if (attrGroup.isGeneratedAttrGroup())
    {
      throw new AustinException("Cannot modify default generated attribute collections"); //$NON-NLS-1$
    }

    // The spec is removed through removeDynamicSpec by group id and spec id.
    new AttrGroupDataGatherer(ctx).removeDynamicSpec(attrGroup.getId(), spec
      .getId());

    return null;
  }

  public static Object addLocalizedNodeToAttrGroup(HashMap hmContext,
    IAttrGroup attrGroup, INode node, AustinContext ctx)
  {
    if (attrGroup.isGeneratedAttrGroup())
    {
      throw new AustinException("Cannot modify default generated attribute collections"); //$NON-NLS-1$
    }

    if (node == null)
    {
      throw new AustinException("Null node"); //$NON-NLS-1$
    }

    // The node's spec is needed because its id goes into the grouping-node entry.
    if ((node.getSpec() == null))
    {
      throw new AustinException("Null Spec or null id for node=" + node); //$NON-NLS-1$
    }

    new AttrGroupDataGatherer(ctx).addDynamicGroupingNode(attrGroup.getId(),
      node.getSpec().getId(), node.getId(), true);

    return null;
  }

  public static Object deleteAttrGroup(HashMap hmContext, IAttrGroup attrGroup,
    AustinContext ctx)
  {
    if (attrGroup.isGeneratedAttrGroup())
    {
      throw new AustinException("Cannot modify default generated attribute collections"); //$NON-NLS-1$
    }

    new AttrGroupDataGatherer(ctx).delete(attrGroup.getId());

    return null;
  }

  public static Object getAllAttrGroupsForAttribute(HashMap hmContext,
    String attrPath, AustinContext ctx)
  {
    // The spec is resolved from the path the same way as in addAttributeToAttrGroup.
    String specName = StringUtils.getRootNameFromPath(attrPath, "/"); //$NON-NLS-1$

    if (StringUtils.isEmpty(specName))
    {
      specName = attrPath;
    }

    // The spec is named by the first path segment,
    // e.g. 'Name1' of 'Name1/Name2/Name3'.
    ISpec spc = ctx.getCatalogMgr().getSpecByName(specName,
      ctx.getCompanyId());

    boolean bValidPath = false;

    if (spc != null)
    {
      INode nod = spc.getINode(attrPath);

      if (null != nod)
      {
        int specId = spc.getId();
        int nodeId = nod.getId();

        // This looks up the ids of every group holding the node, bulk-loads those groups and turns
        // them into a script map.
        int[] attrGroupIds =  new AttrGroupDataGatherer(ctx).getAttributeGroupIdsForSpecNode(
          specId, nodeId);
        
        Set attrGroupObjects = new AttrGroupDataGatherer(ctx).bulkGetByIds(attrGroupIds);
        
        return ScriptUtils.buildHashMapFromSet(attrGroupObjects);
      }
    }

    // Success returns earlier, so this point is reached only when the spec or node did not
    // resolve, and it throws.
    if (bValidPath == false)
    {
      throw new AustinException("Invalid path: " + attrPath); //$NON-NLS-1$
    }
   
    return null;
  }

  public static Object getLocalesOfAttrGroup(HashMap hmContext,
    IAttrGroup attrGroup, AustinContext ctx)
  {
    // This builds a ", "-joined string, skips empty locale strings and keeps the separator off the
    // first entry; for example, en_US and fr_FR give "en_US, fr_FR", and no locales give "".
    String localesCSVString = ""; //$NON-NLS-1$

    boolean first = true;

    for (Iterator it = attrGroup.getLocales(ctx).iterator(); it.hasNext();)
    {
      String locale = ((Locale) it.next()).toString();

      if ((locale != null) && (locale.length() > 0))
      {
        localesCSVString += (first ? "" : ", ") + locale; //$NON-NLS-1$ //$NON-NLS-2$

        first = false;
      }
    }

    return localesCSVString;
  }

  public static Object addLocalesToAttrGroup(HashMap hmContext,
    IAttrGroup attrGroup, String localesCSVString, AustinContext ctx)
  {
    if (attrGroup.isGeneratedAttrGroup())
    {
      throw new AustinException("Cannot modify default generated attribute collections"); //$NON-NLS-1$
    }

    // The CSV string is parsed into a set of locales, applied, then saved so the change is stored.
    Set locales = LocaleUtils.getLocalesFromCSVLocaleString(localesCSVString);

    attrGroup.addLocales(ctx, locales);

    attrGroup.save(ctx);

    return null;
  }

  public static Object removeLocalesFromAttrGroup(HashMap hmContext,
    IAttrGroup attrGroup, String localesCSVString, AustinContext ctx)
  {
    if (attrGroup.isGeneratedAttrGroup())
    {
      throw new AustinException("Cannot modify default generated attribute collections"); //$NON-NLS-1$
    }

    Set locales = LocaleUtils.getLocalesFromCSVLocaleString(localesCSVString);

    // This mirrors addLocalesToAttrGroup: it parses, removes, then saves.
    attrGroup.removeLocales(ctx, locales);

    attrGroup.save(ctx);

    return null;
  }
}
