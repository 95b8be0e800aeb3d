package com.ibm.ccd.content.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.RelationCatalogAttributesEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntHashSet;
import com.ibm.ccd.common.gendb.GenCtgReaRelationAttributes;
import com.ibm.ccd.common.gendb.GenCtgReaRelationAttributesTable;
import com.ibm.ccd.common.gendb.GenCtgRecRelationContainer;
import com.ibm.ccd.common.gendb.GenCtgRecRelationContainerTable;
import com.ibm.ccd.common.gendb.GenCtgRgmRulGroupMap;
import com.ibm.ccd.common.gendb.GenCtgRgmRulGroupMapTable;
import com.ibm.ccd.common.gendb.GenCtgRulInheritanceRuleTable;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.element.common.AttrGroupCache;
import com.ibm.ccd.element.common.SpecLoader;
import com.ibm.ccd.element.common.SpecNodeId;
import com.ibm.ccd.element.interfaces.IEntry;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.Iterator;
import java.util.Set;

/**
 * Links a catalog (source) to a category tree (target) with a spec to inherit and an inheritance
 * rule whose attribute groups pick which spec nodes may inherit.
 */
public class RelationContainer {
// ----------------------------------------------------------------------------------
// ----------------------Constants----------------------------
// ----------------------------------------------------------------------------------

  public static final String copyright =
    "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

// ----------------------------------------------------------------------------------
// ----------------------Static data----------------------------
// ----------------------------------------------------------------------------------

  private static Logger logger = Logger.getLogger(RelationContainer.relationContainerClass == null
    ? (RelationContainer.relationContainerClass =
              loadClass("com.ibm.ccd.content.common.RelationContainer")).getName()
    : RelationContainer.relationContainerClass.getName());

// ----------------------------------------------------------------------------------
// ----------------------Instance data--------------------------
// ----------------------------------------------------------------------------------

  private final ICatalog         m_ctg;        // container source
  private final ICategoryTree    m_ctr;        // container target
  private final ISpec            m_spec;       // spec to be inherited
  private final int              m_id;         // id of rel container
  private final int              m_ruleId;     // id of rule used internally
  private final int              m_attrGroupIds[]; // attribute groups enabled for inheritance
  /**
   * Null until the first supportsInheritanceForNode call unless the constructor was given node
   * ids; it is then built once from m_attrGroupIds.
   */
  private FastIntHashSet         m_nodeIds;    // node ids supported for inheritance

// ----------------------------------------------------------------------------------
// ----------------------Public methods--------------------------
// ----------------------------------------------------------------------------------

  public String toString() {

    StringBuffer sb = new StringBuffer();
    sb.append("[RelationContainer: ctg = ").append(m_ctg.getName()).append(", ctr = ")
    .append(m_ctr.getName()).append(", spec = ").append(m_spec.getName()).append("]");

    return sb.toString();

  }

  /**
   * gets m_ctg
   */
  public ICatalog getCatalog() {
    return m_ctg;
  }

  /**
   * gets m_ctr
   */
  public ICategoryTree getHierarchy() {
    return m_ctr;
  }

  /**
   * gets m_spec
   */
  public ISpec getSpec() {
    return m_spec;
  }

  /**
   * gets m_id
   */
  public int getId() {
    return m_id;
  }

  /**
   * gets m_attrGroupIds
   */
  public int[] getInhAttrGroupIds() {
    return m_attrGroupIds;
  }

  /**
   * gets m_ruleId
   */
  public int getRuleId() {
    return m_ruleId;
  }

  // ------------------------------------------------------------------------------------------------------
  // ----------------------Helper methods------------------------------------------------------------------
  // ------------------------------------------------------------------------------------------------------

  /**
   * Returns the key into the cache for this object.
   */
  public String getKey() {
    // Built the same way as getEntryTupleRelationContainerKey(CATEGORY_TREE_ENUM, treeId), so a
    // cache entry stored under this key can be found from the target type and id alone.
    return new StringBuffer().append("\uf8fc")
      .append(ContainerTypeEnum.CATEGORY_TREE_ENUM.db)
      .append("\uf8f4")
      .append(getHierarchy().getId())
      .toString();
  }

  /**
   * Same as above but generates a key without instantiating the object.
   */
  public static String getEntryTupleRelationContainerKey(ContainerTypeEnum targetType,
    int targetId) {
    // Equal target type and id always give an equal key, whichever container is asked.
    return new StringBuffer().append("\uf8fc")
    .append(targetType.db).append("\uf8f4")
    .append(targetId).toString();
  }

  /**
   * 
   * @param entry
   * @return The key for the given entry.
   */
  public static String getEntryTupleRelationContainerKey(IEntry entry) {
    StringBuffer key = new StringBuffer();
    key.append(getEntryTupleRelationContainerKey(entry.getContainer().getContainerType(),
      entry.getContainerId()));
    return key.toString();
  }

  /**
   * Constructor.
   */
  public RelationContainer(int id,
    int ruleId,
    ICatalog ctg,
    ICategoryTree ctr,
    ISpec spec,
    int attrGroupIds[],
    int nodeIds[]) {

    m_id = id;
    m_ruleId = ruleId;
    m_ctg = ctg;
    m_ctr = ctr;
    m_spec = spec;
    m_attrGroupIds = attrGroupIds;

    // A null nodeIds leaves m_nodeIds null, so the set is derived later from the attribute groups.
    if (nodeIds != null) {
      m_nodeIds = new FastIntHashSet(nodeIds.length);
      for (int i = 0; i < nodeIds.length; i++)
        m_nodeIds.add(nodeIds[i]);
    }

  }

  /**
   * Retrieve relation container and related data by id.
   * 
   * @returns the relation container or null if not found.
   */
  public static RelationContainer getById(AustinContext ctx, int id) {

    RelationContainer rc = null;

    // No row for the id makes getById return null.
    GenCtgRecRelationContainer relCtg = GenCtgRecRelationContainerTable.getById(ctx, id);

    if (relCtg != null) {
      rc = instantiate(ctx, relCtg, ctx.getCatalogMgr().getCatalogById(relCtg.getCtgId()));
    }

    return rc;

  }

  /**
   * Instantiate attributes out of a relation container.
   */
  private static RelationContainer instantiate(AustinContext ctx,
    GenCtgRecRelationContainer relCtg,
    ICatalog ctg) {

    int relCtgId = relCtg.getId();
    ICategoryTree ctr = ctx.getCatalogMgr().getCategoryTreeById(relCtg.getCtrId());

    ISpec spec = null;

    // get current relation version
    GenCtgReaRelationAttributes attrs[] = GenCtgReaRelationAttributesTable
      .getByRelationVersion(ctx,
        ctx.getCompanyId(),
        relCtgId,
        Const.MAX_VERSION,
        Const.MAX_VERSION);

    // Stays -1 when no rule attribute is stored; the attribute group query below then runs with
    // -1.
    int ruleId = -1;

    for (int j = 0; j < attrs.length; j++) {
      GenCtgReaRelationAttributes attr = attrs[j];
      String name = attr.getName();
      String value = attr.getValue();

      // Any attribute name other than spec id or rule id throws; a non-numeric value makes
      // parseInt throw NumberFormatException.
      switch (RelationCatalogAttributesEnum.getEnumFromDbName(name).num) {
        case RelationCatalogAttributesEnum.SPEC_ID:
          spec = SpecLoader.getById(ctx, Integer.parseInt(value));
          break;
        case RelationCatalogAttributesEnum.RULE_ID:
          ruleId = Integer.parseInt(value);
          break;
        default:
          throw new RuntimeException("Unexpecte attribute name [" + name + "]");
      }

    }

    int[] attrGroupIds = (int[]) QueryExec.getAttrGroupIdsForRgmQ(ctx,
      ruleId,
      Const.MAX_VERSION,
      Const.MAX_VERSION).execute(Int1DProcessor.inst());

    // Node ids are passed as null so they are computed lazily from attrGroupIds.
    RelationContainer rc = new RelationContainer(relCtgId,
      ruleId,
      ctg,
      ctr,
      spec,
      attrGroupIds,
      null);

    return rc;

  }

  /**
   * Set inheritance attribute groups.
   * 
   * @param ruleId Inheritance rule gid
   * 
   * @param ids Ids of attribute groups to be enabled for inheritance.
   */

  public static void setInheritanceAttrGroups(AustinContext ctx,
    int ruleId,
    int[] ids) throws AustinException {

    int curVer = ctx.getCatalogMgr().getCurrentVersion();

    // Starts at version curVer - 1; the version is moved to curVer before the inserts below.
    GenCtgRgmRulGroupMap row = new GenCtgRgmRulGroupMap(ctx.getCompanyId(), ruleId, -1,
      curVer - 1,
      Const.MAX_VERSION);

    // lose history behind current version
    // end-date everything up to the current version
    ctx.getDBContext().executeUpdate(
      new StringBuffer().append("\nupdate rgm \nset rgm_next_version_id = " + (curVer - 1) + "\n").append(
        " where rgm_rule_id = " + ruleId).append(
        " and rgm_version_id < " + curVer).append(
        " and rgm_next_version_id = " + Const.MAX_VERSION)
        .toString());

    // lose history beyond including current version
    // delete all versions from here out.
    GenCtgRgmRulGroupMapTable.delByRuleIdNextVersionId(ctx,
      ruleId,
      Const.MAX_VERSION);

    // now insert the set
    row.setVersionId(curVer);

    // One row object is reused and only the group id changes per insert; an empty ids leaves the
    // rule with no groups at curVer, and a repeated id is inserted twice.
    for (int i = 0; i < ids.length; i++) {
      row.setAttrGroupId(ids[i]);
      GenCtgRgmRulGroupMapTable.insert(ctx, row);
    }
  }

  /**
   * Set every node id that is supposed to support inheritance.
   */
  private void populateNodeIds() {

    // With no attribute groups the set stays empty but non-null, so it is not rebuilt and every
    // node reports false.
    m_nodeIds = new FastIntHashSet();

    if (m_attrGroupIds != null && m_attrGroupIds.length > 0) {

      // Group ids {3, 7} become "3,7" for the cache lookup.
      String ids = DelimitedStringTools.arrayToDelim(m_attrGroupIds, ",");
      Set s = AttrGroupCache.getInstance().getSpecNodeIdSet(m_ctg.getContext(),
        ids);
      Iterator i = s.iterator();

      while (i.hasNext()) {
        m_nodeIds.add(((SpecNodeId) i.next()).getNodeId());
      }

    }

  }

  /**
   * Does this relation container support inheritance for the given node in the target spec.
   */

  public boolean supportsInheritanceForNode(INode node) {

    // Builds the node set on first use.
    if (m_nodeIds == null) {
      populateNodeIds();
    }

    // The root never inherits, nor does a repeating node unless it is a grouping.
    if (node.isRoot())
      return false;
    if (node.isMultiOccurrence() && !node.isGrouping())
      return false;

    INode parent = node.getParent();
    boolean isTopLevel = parent.isRoot();

    // A direct child of the root is decided only by its own group membership.
    if (isTopLevel) {
      return nodeIsInInheritanceGroup(node);
    }

    // top level or otherwise supports inheritance (according to the selected attribute groups)
    if (supportsInheritanceForNode(parent)) {
      // Children of a repeating parent never inherit, even when their own group is selected.
      if (parent.isMultiOccurrence())
        return false;
      return nodeIsInInheritanceGroup(node);
    }
    else if (parent.getParent().isRoot()) {
      return nodeIsInInheritanceGroup(node);
    }
    else if (nodeIsInInheritanceGroup(parent)) {
      return false;
    }

    return nodeIsInInheritanceGroup(node);

  }

  private boolean nodeIsInInheritanceGroup(INode node) {
    if (m_nodeIds.contains(node.getId()))
      return true;
    else
      return false;
  }

  /**
   * Does the catalog have at least on relation predicate linking it to a category tree.
   */

  public static boolean hasRelations(AustinContext austinContext, ICatalog ctg) {

    GenCtgRecRelationContainer relCtgs[] = GenCtgRecRelationContainerTable.getByCtgId(austinContext, ctg
      .getId());

    return relCtgs.length > 0;

  }

  /**
   * Retrieve all the relation container categories for this catalog.
   * 
   * @param austinContext Austin context
   * 
   * @param ctg Catalog
   * 
   * @return An array of relation categories. If no trees participate as container targets, this array
   *         will be empty.
   */

  public static RelationContainer[] getByCtg(AustinContext austinContext, ICatalog ctg) {

    GenCtgRecRelationContainer relCtgs[] = GenCtgRecRelationContainerTable.getByCtgId(austinContext, ctg
      .getId());

    // No relation rows give an empty array, never null.
    RelationContainer containers[] = new RelationContainer[relCtgs.length];

    for (int i = 0; i < relCtgs.length; i++) {

      GenCtgRecRelationContainer relCtg = relCtgs[i];

      containers[i] = instantiate(austinContext, relCtg, ctg);

    }

    return containers;

  }

  /**
   * Delete relation container by id.
   */

  public static boolean delById(AustinContext ctx, int relId) {

    // Loads the container first so its rule id is known for delete; false means nothing was found.
    RelationContainer rc = getById(ctx, relId);

    if (rc != null) {
      rc.delete(ctx);
      return true;
    }

    return false;
  }

  /**
   * Delete relation container.
   */

  public void delete(AustinContext ctx) {

    int relId = m_id;
    int iCmpId = ctx.getCompanyId();

    // delete relation catalog
    GenCtgRecRelationContainerTable.delById(ctx, relId);

    // delete relation attributes
    GenCtgReaRelationAttributesTable.delByRelationId(ctx, iCmpId, relId);

    // delete rules
    GenCtgRulInheritanceRuleTable.delByRuleId(ctx, m_ruleId);

  }

  /**
   * Create a relation container.
   */

  public static RelationContainer create(AustinContext ctx,
    ICatalog ctg,
    ICategoryTree ctr,
    ISpec spec,
    int[] inhAttrGrps) {

    // A new rule id is allocated here; the other overload also allocates one when given -1.
    return create(ctx, ctg, ctr, spec, GenCtgRulInheritanceRuleTable.getSequence(ctx), inhAttrGrps);

  }

  /**
   * Create a relation container.
   */

  public static RelationContainer create(AustinContext ctx,
    ICatalog ctg,
    ICategoryTree ctr,
    ISpec spec,
    int iRuleId,
    int[] attrGroupIds) {

    int iRelId = GenCtgRecRelationContainerTable.getSequence(ctx);
    int iCmpId = ctx.getCompanyId();
    int verId = ctx.getCatalogMgr().getCurrentVersion();

    // relation container
    GenCtgRecRelationContainer container = new GenCtgRecRelationContainer(iCmpId,
      iRelId,
      ctg.getId(),
      ctr.getId());
    GenCtgRecRelationContainerTable.insertAll(ctx, container);

    GenCtgReaRelationAttributes specAttr = new GenCtgReaRelationAttributes(iCmpId,
      iRelId,
      RelationCatalogAttributesEnum.SPEC_ID_ENUM.db,
      new StringBuffer().append("").append(spec.getId()).toString(),
      verId,
      Const.MAX_VERSION);
    GenCtgReaRelationAttributesTable.insert(ctx, specAttr);

    // -1 asks for a freshly allocated rule id.
    if (-1 == iRuleId) {
      iRuleId = GenCtgRulInheritanceRuleTable.getSequence(ctx);
    }

    // relation rule
    GenCtgReaRelationAttributes ruleAttr = new GenCtgReaRelationAttributes(iCmpId,
      iRelId,
      RelationCatalogAttributesEnum.RULE_ID_ENUM.db,
      new StringBuffer().append("").append(iRuleId).toString(),
      verId,
      Const.MAX_VERSION);
    GenCtgReaRelationAttributesTable.insert(ctx, ruleAttr);

    // Closes or removes any earlier group rows for this rule before inserting the given groups.
    setInheritanceAttrGroups(ctx, iRuleId, attrGroupIds);

    // instantiate the relation container
    return new RelationContainer(iRelId,
      iRuleId,
      ctg,
      ctr,
      spec,
      attrGroupIds,
      null);

  }

  static Class relationContainerClass;

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
