/*
 * Builds XML-like markup into a StringBuffer for browsing and searching the location attribute
 * tree of an item inside a catalog view. Every public entry point except setView resolves the view
 * through getView and the tree root through getRootEntryNode. getRootEntryNode splits the widget
 * moniker into a type and a location and uses them to look up the item. browseNode emits either
 * the tab names or one level of child nodes. browseTo emits the tabs and, inside the requested
 * tab, nested nodes down a slash-separated path. attributeSearch emits one page of search hits.
 * renderEntryNode consumes one path segment per recursion level, and the Info it receives carries
 * the view and tab order down the recursion.
 */
package com.ibm.ccd.modules.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.CatalogViewEnum;
import com.ibm.ccd.common.enums.gen.SessionBeanEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.common.CtgSubView;
import com.ibm.ccd.content.common.CtgTab;
import com.ibm.ccd.content.common.RelationContainer;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.ICtgView;
import com.ibm.ccd.content.interfaces.IItem;
import com.ibm.ccd.content.widgets.EntryNodeWidget;
import com.ibm.ccd.content.widgets.ViewSearchWidget;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.serialized.common.EntryNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EntryExplorerServer
{
  // copyright notice
  public static final String copyright = "Licensed Material - Property of " + "Example Corp " + ", 5724-I68." + " Copyright Example Corp. 2000, 2007" + " - All Rights Reserved. US Government"
      + " Users Restricted Rights - Use, duplication" + " or disclosure restricted by GSA ADP"
      + " Schedule Contract with Example Corp.";

  private static Logger logger = Logger.getLogger(EntryExplorerServer.class.getName());

  /**
   * Renders the list of tabs, or the children of the requested node.
   * 
   * @param buf
   * @param ctx
   * @param iViewId
   * @param sTabName
   * @param sNodePath - could be null
   * @param ctgId
   * @param ctrId
   * @param catId
   * @param isWfl
   * @param widgetMoniker
   */
  public static void browseNode(
      StringBuffer buf,
      AustinContext ctx,
      int iViewId,
      String sTabName,
      String sNodePath,
      int ctgId,
      int ctrId,
      int catId,
      boolean isWfl,
      String widgetMoniker) {
    // Falls back to the catalog's default view when the requested id is not found, so view is
    // expected to be non-null here.
    ICtgView view = getView(ctx, ctrId, ctgId, iViewId, isWfl);

    // No path and no tab requested: list only the tabs
    if ("".equals(sNodePath) && "".equals(sTabName) && view.getTabs().size() > 0) {
      List alCtgTabs = view.getTabs();
      buf.append("<tabs>");
      for (Iterator it = alCtgTabs.iterator(); it.hasNext();) {
        CtgTab tab = (CtgTab) it.next();
        buf.append("<tab>" + StringUtils.escapeForHTML(tab.getTabName()) + "</tab>");
      }
      buf.append("</tabs>");
    }
    else {
      // Yields null when no tab has that name; tabOrder then stays -1.
      CtgTab tab = view.getTabByName(sTabName);
      EntryNode en = getRootEntryNode(ctx, ctgId, ctrId, catId, widgetMoniker);

      // The moniker has the form "type!location"; index 0 is the type and index 1 is the location
      // passed to getItem.
      String mdlLocType[] = parseWidgetMoniker(widgetMoniker);
      String sLocationModelDerivitiveType = mdlLocType[0];
      String mdlLoc = mdlLocType[1];
      
      IItem item = LocationExplorerServer.getItem(ctx, sLocationModelDerivitiveType, mdlLoc);
      // With a path, the node at that path is rendered. A non-multi-occurrence grouping or
      // localized node that has a parent is replaced by its first child, so its contents are
      // listed instead of the wrapper. Without a path, rendering starts at the root's first child.
      if (sNodePath != null && !"".equals(sNodePath)) {
        en = en.getEntryNode(sNodePath);

        INode n = en.getNode();
        if ((n.isLocalized() || n.isGrouping()) && !n.isMultiOccurrence() && n.getParent() != null) {
          en = en.getChildren()[0];
        }
      }
      else {
        en = (EntryNode) en.getChildrenIncludingMultiOccurrenceListedOut().get(0);
      }
      int tabOrder = -1;
      if (tab != null) {
        tabOrder = tab.getTabOrder();
      }

      // Info is created with the read-only flag off and an empty error map; renderEntryNode reads
      // only view and iTab from it.
      Info info = new Info(false, new HashMap(), tabOrder, item, view);
      
      buf.append("<nodes>");
      // A null remaining path makes renderEntryNode emit a single level with no node marked
      // selected.
      renderEntryNode(ctx, buf, en, info, null);
      buf.append("</nodes>");
    }
  }

  /**
   * Renders the tabs and, inside the requested tab, the tree from its root down to the requested node
   * 
   * @param buf
   * @param ctx
   * @param iViewId
   * @param sTabName
   * @param sNodePath
   * @param ctgId
   * @param ctrId
   * @param catId
   * @param isWfl
   * @param widgetMoniker
   */
  public static void browseTo(
      StringBuffer buf,
      AustinContext ctx,
      int iViewId,
      String sTabName,
      String sNodePath,
      int ctgId,
      int ctrId,
      int catId,
      boolean isWfl,
      String widgetMoniker) {
    
    ICtgView view = getView(ctx, ctrId, ctgId, iViewId, isWfl);
    List alCtgTabs = view.getTabs();
    EntryNode en = getRootEntryNode(ctx, ctgId, ctrId, catId, widgetMoniker);
    String mdlLocType[] = parseWidgetMoniker(widgetMoniker);
    String sLocationModelDerivitiveType = mdlLocType[0];
    String mdlLoc = mdlLocType[1];
    IItem item = LocationExplorerServer.getItem(ctx, sLocationModelDerivitiveType, mdlLoc);

    // Needs a non-null path. For example, "/Spec/Attr#1/Sub" becomes "Spec/Attr#1/Sub" here, and
    // after the first segment is dropped it becomes "Attr#1/Sub". The dropped segment matches the
    // root's first child taken just below. A path with no '/' is left unchanged, because indexOf
    // gives -1 and -1 + 1 is 0.
    if (sNodePath.startsWith("/")) {
      sNodePath = sNodePath.substring(1);
    }

    en = (EntryNode) en.getChildrenIncludingMultiOccurrenceListedOut().get(0);

    // Drop the first path segment
    sNodePath = sNodePath.substring(sNodePath.indexOf('/') + 1);

    // Every tab is emitted, but only the tab whose name equals sTabName gets the nested tree.
    // Without tabs, the tree is rendered bare with tab order -1.
    if (alCtgTabs != null && alCtgTabs.size() > 0) {
      buf.append("<tabs>");
      // Find the interested tab and browse to the node
      for (Iterator it = alCtgTabs.iterator(); it.hasNext();) {
        CtgTab tab = (CtgTab) it.next();
        String curTabName = tab.getTabName();
        buf.append("<tab n=\"" + StringUtils.escapeForHTML(curTabName) + "\">");
        if (curTabName.equals(sTabName)) {
          Info info = new Info(false, new HashMap(), tab.getTabOrder(), item, view);
          renderEntryNode(ctx, buf, en, info, sNodePath);
        }
        buf.append("</tab>");
      }
      buf.append("</tabs>");
    }
    else {
      Info info = new Info(false, new HashMap(), -1, item, view);
      
      renderEntryNode(ctx, buf, en, info, sNodePath);
    }
  }

  /**
   * @param ctx
   * @param ctrId
   * @param ctgId
   * @param iViewId
   * @param isWfl
   * @return the view, or the catalog's default view if none was found
   */
  private static ICtgView getView(
      AustinContext ctx,
      int ctrId,
      int ctgId,
      int iViewId,
      boolean isWfl) {
    // In workflow mode the category tree id doubles as the sub-view id; otherwise the sub-view is
    // 0. attributeSearch makes the same choice.
    int subViewId;
    if (isWfl) {
      subViewId = ctrId;
    }
    else {
      subViewId = 0;
    }
    ICtgView view = ctx.getCtgViewMgr().getById(iViewId, new CtgSubView(CatalogViewEnum.ITEM_LOCATION_ENUM, subViewId));
    // A missing view id is resolved by loading the catalog and asking for its default view of the
    // same sub-view kind.
    if (view == null) {
      ICatalog ctg = ctx.getCatalogMgr().getCatalogById(ctgId);
      view = ctx.getCtgViewMgr().getDefault(ctg, new CtgSubView(CatalogViewEnum.ITEM_LOCATION_ENUM, subViewId));
    }
    return view;
  }

  /**
   * @param buf
   * @param ctx
   * @param viewId
   * @param ctgId
   */
  public static void setView(StringBuffer buf, AustinContext ctx, int viewId, int ctgId) {
    // Records viewId as the catalog's default view and appends nothing to buf.
    ctx.getCtgViewMgr().setDefault(SessionBeanEnum.CTG_ENUM, ctgId, viewId);
  }

  /**
   * @param buf
   * @param ctx
   * @param iViewId
   * @param ctgId
   * @param ctrId
   * @param catId
   * @param isWfl
   * @param sSearchStr
   * @param iStart
   * @param iCnt
   * @param widgetMoniker
   */
  public static void attributeSearch(
      StringBuffer buf,
      AustinContext ctx,
      int iViewId,
      int ctgId,
      int ctrId,
      int catId,
      boolean isWfl,
      String sSearchStr,
      int iStart,
      int iCnt,
      String widgetMoniker) {

    ICatalog ctg = ctx.getCatalogMgr().getCatalogById(ctgId);
    CatalogViewEnum viewEnum = CatalogViewEnum.ITEM_LOCATION_ENUM;
    int subViewId = isWfl ? ctrId : 0;
    ICtgView ctgView = ctx.getCtgViewMgr().getById(ctg, iViewId, new CtgSubView(viewEnum, subViewId), true);
    ICategoryTree ctr = ctx.getCatalogMgr().getCategoryTreeById(ctrId);
    ICategory cat = ctr.getCategory(catId);
    // The category's relation-container key selects the spec whose name labels every hit below.
    String relationContainerKey = RelationContainer.getEntryTupleRelationContainerKey(cat);
    ISpec spc = ctg.getRelationContainerSpec(relationContainerKey);
    // Each result is an Object[] holding the tab name, the matching EntryNode and the display
    // name, read in that order in the loop.
    List results = ViewSearchWidget.runSearch(ctx, ctgView, sSearchStr, getRootEntryNode(ctx, ctgId, ctrId, catId, widgetMoniker), true);

    String sSpecOrRelation = spc.getName();
    String escapedSpecOrRelation = StringUtils.escapeForHTML(sSpecOrRelation);

    // c carries the total hit count, not the size of the page emitted.
    buf.append("<nodes c=\"" + results.size() + "\">");

    // For example, 25 results with iStart 20 and iCnt 10 give end 25, so hits 20 to 24 are
    // emitted. An iStart at or past the result count emits no hits.
    int end = Math.min(results.size(), iStart + iCnt);
    for (int start = iStart; start < end; start++) {
      Object[] res = (Object[]) results.get(start);
      String sTabName = (String) res[0];
      String sNodePath = ((EntryNode) res[1]).getNode().getRelativePath();
      String sNodeDisplayName = (String) res[2];
      buf.append("<n t=\""
          + StringUtils.escapeForHTML(sTabName)
          + "\" s=\""
          + escapedSpecOrRelation
          + "\" p=\""
          + StringUtils.escapeForHTML(sNodePath)
          + "\" d=\""
          + StringUtils.escapeForHTML(sNodeDisplayName)
          + "\"/>");
    }

    buf.append("</nodes>");
  }

  /**
   * @param parentEntryNode
   * @param node
   * @return
   * @throws AustinException
   */
  protected static List getChildrenForMultiValue(EntryNode parentEntryNode, INode node) throws AustinException {
    // Keeps, in the parent's order, every listed-out child whose node id matches, so a
    // multi-occurrence node returns one entry per occurrence.
    List res = new ArrayList();

    // Collect the parent's children that belong to the given node
    int id = node.getId();

    List children = parentEntryNode.getChildrenIncludingMultiOccurrenceListedOut();
    for (Iterator itChildren = children.iterator(); itChildren.hasNext();) {
      EntryNode child = (EntryNode) itChildren.next();
      if (child.getNode().getId() == id) {
        res.add(child);
      }
    }

    return res;
  }

  /**
   * @param ctx
   * @param buf
   * @param en
   * @param info
   * @param sPath - remaining path to browse to, could be null
   * @throws AustinException
   */
  private static final void renderEntryNode(AustinContext ctx, StringBuffer buf, EntryNode en, Info info, String sPath)
      throws AustinException {
    // Splits off the first segment. For example, "Addr#2/Street" gives subPath "Addr#2" and leaves
    // "Street" for the next level. A segment with no '/' is the last one, so sPath becomes null
    // and this level marks rather than descends.
    String subPath = null;
    if (sPath != null) {
      int idx1 = sPath.indexOf('/');
      if (idx1 == -1) {
        subPath = sPath;
        sPath = null;
      }
      else {
        subPath = sPath.substring(0, idx1);
        sPath = sPath.substring(idx1 + 1);
      }
    }
    
    // A path segment may carry a multi-occurrence index after '#'
    String curNodeName = subPath;
    // For "Addr#2", curNodeName is "Addr" and strIdx is 4. Without '#', curNodeName is the whole
    // segment and strIdx stays -1.
    int strIdx = -1;
    if (subPath != null) {
      strIdx = subPath.indexOf('#');
      if (strIdx != -1) {
        curNodeName = subPath.substring(0, strIdx);
      }
    }

    List tabNodes;
    INode inode = en.getNode();
    // Localized nodes list their per-locale entries; other nodes list the children visible in the
    // view for the tab order in Info.
    if (inode != null && inode.isLocalized()) {
      tabNodes = EntryNodeWidget.getLocaleNodes(ctx, en.getEntry().getContainer(), info.view, en);
    }
    else {
      tabNodes = EntryNodeWidget.getChildrenForList(en, info.view, info.iTab, null);
    }
    
    // Listed-out occurrences share a node id, so only the first child per node id is emitted.
    Set processedNodeIds = new HashSet();
    for (Iterator itTabNodes = tabNodes.iterator(); itTabNodes.hasNext();) {
      EntryNode child = (EntryNode) itTabNodes.next();

      INode n = child.getNode();
      String escPath = StringUtils.escapeForHTML(child.getExactPath());
      String sNameNodeRelative = n.getEntryNodeDisplayName(ctx);
      String escNodeName = StringUtils.escapeForHTML(sNameNodeRelative);

      String helpUrl = n.getHelpURL();
      String helpUrlStr = "";
      if (helpUrl != null && !"".equals(helpUrl)) {
        helpUrlStr = " h=\"" + StringUtils.escapeForHTML(helpUrl) + "\"";
      }

      String nodeType = n.getBasicType().toString(ctx);
      String nodeTypeStr = " t=\"" + StringUtils.escapeForHTML(nodeType) + "\"";

      boolean bMultiOccurrences = n.isMultiOccurrence();

      if (!processedNodeIds.contains(new Integer(n.getId()))) {
        processedNodeIds.add(new Integer(n.getId()));

        String multiStr = "";
        EntryNode children[] = null;
        // c reports how many occurrences the multi-occurrence node has, 0 when getChildren returns
        // null.
        if (bMultiOccurrences) {
          children = child.getChildren();
          int childCnt = children != null ? children.length : 0;
          multiStr = " c=\"" + childCnt + "\"";
        }

        String sNameSpecDefinedName = n.getName();
        String escNameSpecDefinedName = StringUtils.escapeForHTML(sNameSpecDefinedName);

        // g="t" flags grouping or localized nodes.
        String groupingOrLocalizedStr = !n.isGrouping() && !n.isLocalized() ? "" : " g=\"t\"";

        String topLevelSpecStr = "";
        // Nodes directly under the root also carry their spec name as p.
        if (n.getParent().isRoot()) {
          topLevelSpecStr = " p=\"" + StringUtils.escapeForHTML(n.getSpec().getName()) + "\"";
        }

        String multiIdxStr = "";
        // Applies only when this multi-occurrence node matches the current segment. A missing
        // index means occurrence 0, but i is written only when an index was given. A non-numeric
        // index makes parseInt throw NumberFormatException.
        if (bMultiOccurrences && subPath != null && curNodeName.equals(sNameSpecDefinedName)) {
          // We didnt specify an index - assume the multi-occurrence is at 0
          int idx = strIdx != -1 ? Integer.parseInt(subPath.substring(strIdx + 1)) : 0;

          if (strIdx != -1) {
            multiIdxStr = " i=\"" + idx + "\"";
          }

          // Continue with the occurrence at the requested index
          if (children != null && idx < children.length) {
            child = children[idx];
          }
          else {
            child = null; // No occurrence at that index
          }
        }
        // Matching uses the spec-defined name with any '#index' removed, so the selected flag is
        // the same for every occurrence index.
        boolean selected = sNameSpecDefinedName.equals(curNodeName);

        buf.append("<n n=\"" + escNameSpecDefinedName + "\" d=\"" + escNodeName + "\" path=\"" + escPath + "\" ");
        buf.append(nodeTypeStr);
        buf.append(multiStr);
        buf.append(groupingOrLocalizedStr);
        buf.append(helpUrlStr);
        buf.append(topLevelSpecStr);
        buf.append(multiIdxStr);
        
        // Remaining segments mean the selected node is opened and recursed into, while its
        // siblings are closed empty.
        if (sPath != null) {
          if (selected) {
            buf.append(">");

            // Descend into the selected node
            if (child != null) {
              // Same unwrapping as in browseNode: the recursion lists the wrapper's first child
              // rather than the wrapper itself.
              if ((n.isLocalized() || n.isGrouping())
                  && !n.isMultiOccurrence() && n.getParent() != null) {
                child = child.getChildren()[0];
              }
              renderEntryNode(ctx, buf, child, info, sPath);
            }
            buf.append("</n>");
          }
          else {
            buf.append("/>");
          }
        }
        else {
          // If we havent specified a subpath - just display the tree and whether or not we selected something in it.
          if (selected) {
            // On the last segment the matching node is marked s="true"; when no path was given at
            // all, no node is marked.
            buf.append(" s=\"" + selected + "\"/>");
          }
          else {
            buf.append("/>");
          }
        }
      }
    }
  }

  /**
   * @param wguid - two parts separated by '!'
   * @return the two parts
   */
  private static String[] parseWidgetMoniker(String wguid) {
    // For "A!B" this returns {"A", "B"}. Parts after the second are ignored, and at least one '!'
    // is required.
    List l = StringUtils.split(wguid, "!");
    return new String[] { (String) l.get(0), (String) l.get(1) };
  }

  /**
   * @param ctx
   * @param ctgId
   * @param ctrId
   * @param catId
   * @param widgetMoniker
   * @return
   */
  private static final EntryNode getRootEntryNode(
      AustinContext ctx,
      int ctgId,
      int ctrId,
      int catId,
      String widgetMoniker) throws AustinException{
    ICatalog ctg = ctx.getCatalogMgr().getCatalogById(ctgId);
    ICategoryTree ctr = ctx.getCatalogMgr().getCategoryTreeById(ctrId);
    ICategory cat = ctr.getCategory(catId);
    
    // set attribute group in which core attributes belong
    int iAttrGroupIds[] = new int[2];
    iAttrGroupIds[0] = ctg.getDefaultCoreAttributeGroupId();
    iAttrGroupIds[1] = ctg.getUserDefinedCoreAttributeGroupId();
    ctg.setAttributeGroupsToProcess(iAttrGroupIds);

    String mdlLocType[] = parseWidgetMoniker(widgetMoniker);
    IItem item = LocationExplorerServer.getItem(ctx, mdlLocType[0], mdlLocType[1]);
    EntryNode en = item.getLocationRootEntryNode(cat, true);
    return en;
  }

  /**
   * Per-render settings passed unchanged through every renderEntryNode recursion. iTab is -1 when
   * no tab applies.
   */
  private static class Info {
    public final boolean ro;
    public final Map pathToError;
    public final int iTab;
    public final Set nodesProcessed = new HashSet();
    public final ICtgView view;
    public final IEntry entry;
    public int domId = 1;
    public Info(boolean ro, Map pathToError, int iTab, IEntry entry, ICtgView view){
      this.ro = ro;
      this.pathToError = pathToError;
      this.iTab = iTab;
      this.entry = entry;
      this.view = view;
    }
  }
}
