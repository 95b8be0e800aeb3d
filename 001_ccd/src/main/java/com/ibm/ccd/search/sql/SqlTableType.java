/*
 * Defines a fixed set of table-kind constants used to build SQL joins, each holding a short table
 * prefix and a versioned flag. The two join methods take a pair of kinds and return the column on
 * this table's side of the join. They test their rules in order, so the first match wins, and the
 * private has* predicates group kinds by the ids they can join on. The constructor fills a static
 * map from prefix to instance, and since several constants share a prefix, lookup by prefix
 * returns the last one created.
 */
package com.ibm.ccd.search.sql;

import com.ibm.ccd.common.error.AustinException;

import java.util.HashMap;
import java.util.Map;

public class SqlTableType {
   public static final String copyright = "Licensed Material - Property of Sample Vendor , 5724-I68. Copyright Sample Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

   /**
    * Table prefix, used as the map key and in error messages; it is not unique across constants.
    */
   public final String type;
   /**
    * Set per constant and exposed for callers; nothing in this class reads it.
    */
   public final boolean isVersioned;

   /**
    * Must be declared before the constants: static initializers run in source order, so if it came
    * later the constructor would find it null and class loading would fail with a
    * NullPointerException.
    */
   private static final Map m_map = new HashMap();

   public static final SqlTableType ITM = new SqlTableType("itm", true);
   public static final SqlTableType CAT = new SqlTableType("cat", true);
   public static final SqlTableType ITA = new SqlTableType("ita", true);
   public static final SqlTableType CAB = new SqlTableType("cab", true);
   /**
    * Every method here compares constants with ==, so these two same-prefix instances take
    * different join columns. ICM_FOR_ITEM joined to parent ICM_FOR_CATEGORY gives icm_item_id, and
    * the reverse pair gives icm_category_id.
    */
   public static final SqlTableType ICM_FOR_ITEM = new SqlTableType("icm", true); // one instance is "for item"
   public static final SqlTableType ICM_FOR_CATEGORY = new SqlTableType("icm", true); // another instance is "for category"
   public static final SqlTableType CHI_FOR_PARENT = new SqlTableType("chi", true); // one instance is "for parent"
   public static final SqlTableType CHI_FOR_CHILD = new SqlTableType("chi", true); // another instance is "for child"
   public static final SqlTableType CSM = new SqlTableType("csm", true);
   public static final SqlTableType CCM = new SqlTableType("ccm", true);
   public static final SqlTableType CTG = new SqlTableType("ctg", false);
   public static final SqlTableType CTR = new SqlTableType("ctr", false);
   public static final SqlTableType SPC = new SqlTableType("spc", false);
   public static final SqlTableType SPA = new SqlTableType("spa", true);
   public static final SqlTableType CFP = new SqlTableType("cfp", true);
   public static final SqlTableType CSA = new SqlTableType("csa", true);
   public static final SqlTableType CAE = new SqlTableType("cae", false);
   public static final SqlTableType SPT = new SqlTableType("spt", false);
   public static final SqlTableType CEL = new SqlTableType("cel", false);
   public static final SqlTableType JAVA = new SqlTableType("java", false);
   public static final SqlTableType NOD = new SqlTableType("nod", true);
   public static final SqlTableType SCU = new SqlTableType("scu", false);
   public static final SqlTableType ITA_FOR_LINK_STR = new SqlTableType("ita", true); // one instance is "for link_str"
   public static final SqlTableType ITA_FOR_LINK_INT = new SqlTableType("ita", true); // another instance is "for link_int"
   public static final SqlTableType ITA_FOR_REL = new SqlTableType("ita", true);
   public static final SqlTableType ITA_FOR_LKP = new SqlTableType("ita", true);
   public static final SqlTableType CAB_FOR_LKP = new SqlTableType("cab", true);

   /**
    * Each call overwrites any earlier map entry for the same prefix.
    */
   private SqlTableType(String type, boolean isVersioned) {
      this.type = type;
      this.isVersioned = isVersioned;
      m_map.put(type, this);
   }

   /**
    * Returns null for an unknown prefix. For a shared prefix it returns the last-built constant,
    * so "ita" gives ITA_FOR_LKP, "icm" gives ICM_FOR_CATEGORY, "chi" gives CHI_FOR_CHILD and "cab"
    * gives CAB_FOR_LKP.
    */
   public static SqlTableType getByType(String type) {
      return (SqlTableType) m_map.get(type);
   }

   /**
    * Returns the column on this (child) table that joins to the given parent, or throws
    * AustinException when no rule applies. A null parent ends in a NullPointerException, either
    * from a has* call or from the message at the end.
    */
   public String getColumnNameJoinToParent(SqlTableType parentSqlTableType) {
      // This test must come before the hasItemId rule, because both link constants also count as
      // having an item id. Without it ITM would join on itm_id instead of itm_primary_key.
      if (this == ITM && (parentSqlTableType == ITA_FOR_LINK_STR || parentSqlTableType == ITA_FOR_LINK_INT)) return "itm_primary_key";
      if (this == ITM && parentSqlTableType.hasItemId()) return "itm_id";
      if (this == ITM && parentSqlTableType.hasCatalogId()) return "itm_container_id";
      if (this == ITA && parentSqlTableType.hasItemId()) return "ita_item_id";
      if (this == ICM_FOR_ITEM && parentSqlTableType == ICM_FOR_CATEGORY) return "icm_item_id";
      if (this == ICM_FOR_CATEGORY && parentSqlTableType == ICM_FOR_ITEM) return "icm_category_id";
      if (this == ICM_FOR_ITEM && parentSqlTableType.hasItemId()) return "icm_item_id";
      if (this == ICM_FOR_CATEGORY && parentSqlTableType.hasCategoryId()) return "icm_category_id";
      if (this == CAB && parentSqlTableType.hasCategoryId()) return "cab_category_id";
      if (this == CAT && parentSqlTableType.hasCategoryId()) return "cat_id";
      if (this == CAT && parentSqlTableType.hasCategoryTreeId()) return "cat_container_id";
      // The parent-role row of chi meets a parent category through chi_child_id, and the
      // child-role row meets it through chi_parent_id. The join-to-child method uses the opposite
      // pairing.
      if (this == CHI_FOR_PARENT && parentSqlTableType.hasCategoryId()) return "chi_child_id";
      if (this == CHI_FOR_CHILD && parentSqlTableType.hasCategoryId()) return "chi_parent_id";
      if (this == CSM && parentSqlTableType.hasCategoryId()) return "csm_category_id";
      if (this == CFP && parentSqlTableType.hasCategoryId()) return "cfp_category_id";
      if (this == CSA && parentSqlTableType.hasCategoryId()) return "csa_category_id";
      if (this == CTG && parentSqlTableType.hasCatalogId()) return "ctg_id";
      if (this == CTR && parentSqlTableType.hasCategoryTreeId()) return "ctr_id";
      if (this == CCM && parentSqlTableType.hasCategoryId()) return "ccm_src_category_id";
      if (this == SPC && parentSqlTableType.hasSpecId()) return "spc_id";
      if (this == SPA && parentSqlTableType.hasSpecId()) return "spa_spec_id";
      if (this == NOD && parentSqlTableType.hasSpecId()) return "nod_spec_id";
      // cae joins through the same cae_entry_id column whether the parent carries an item id or a
      // category id.
      if (this == CAE && parentSqlTableType.hasItemId()) return "cae_entry_id";
      if (this == CAE && parentSqlTableType.hasCategoryId()) return "cae_entry_id";
      if (this == SPT && parentSqlTableType.hasStepPathId()) return "spt_id";
      if (this == CEL && parentSqlTableType.hasStepPathId()) return "cel_step_path_id";
      if (this == SCU && parentSqlTableType.hasUserId()) return "scu_user_id";
      if (this == ITA_FOR_LKP && parentSqlTableType.hasItemId()) return "ita_item_id";
      if (this == CAB_FOR_LKP && parentSqlTableType.hasCategoryId()) return "cab_category_id";
      if (this == ITA_FOR_LINK_STR && parentSqlTableType.hasItemId()) return "ita_item_id";
      if (this == ITA_FOR_LINK_INT && parentSqlTableType.hasItemId()) return "ita_item_id";
      if (this == ITA_FOR_REL && parentSqlTableType.hasItemId()) return "ita_item_id";

      // Both role variants of a prefix print the same text here, so the message cannot tell, for
      // example, ICM_FOR_ITEM from ICM_FOR_CATEGORY.
      throw new AustinException("invalid join between child: '" + this.type + "' and parent: '" + parentSqlTableType.type + "'");
   }

   /**
    * Returns the column on this (parent) table that the given child joins to. First match wins,
    * and it throws AustinException when no rule applies.
    */
   public String getColumnNameJoinToChild(SqlTableType childSqlTableType) {
      if (this == ITM && childSqlTableType.hasItemId()) return "itm_id";
      if (this == ITM && childSqlTableType.hasCatalogId()) return "itm_container_id";
      if (this == ITM && childSqlTableType.hasPrimaryKey()) return "itm_id";

      // Pairs with the child side in getColumnNameJoinToParent: ITM under a string link table
      // yields itm_primary_key, so the join reads ita_value_string = itm_primary_key.
      if (this == ITA_FOR_LINK_STR && childSqlTableType.hasPrimaryKey()) return "ita_value_string";
      if (this == ITA_FOR_LINK_INT && childSqlTableType.hasPrimaryKey()) return "ita_value_numeric"; // numeric match
      // ita self-joins match rows of the same item.
      if (this == ITA && childSqlTableType == ITA) return "ita_item_id";
      if (this == ITA && childSqlTableType == ICM_FOR_ITEM) return "ita_item_id";
      if (this == ITA && childSqlTableType.hasItemId()) return "ita_item_id";
      if (this == ITA && childSqlTableType.hasCatalogId()) return "ita_catalog_id";

      // Exact ICM pairs are checked before the generic rules, since both ICM variants report item,
      // category, tree and catalog ids.
      if (this == ICM_FOR_CATEGORY && childSqlTableType == ICM_FOR_ITEM) return "icm_item_id";
      if (this == ICM_FOR_ITEM && childSqlTableType == ICM_FOR_CATEGORY) return "icm_category_id";
      if (this == ICM_FOR_ITEM && childSqlTableType.hasItemId()) return "icm_item_id";
      if (this == ICM_FOR_ITEM && childSqlTableType.hasCategoryId()) return "icm_category_id";
      if (this == ICM_FOR_ITEM && childSqlTableType.hasCategoryTreeId()) return "icm_cat_tree_id";
      if (this == ICM_FOR_CATEGORY && childSqlTableType.hasCategoryId()) return "icm_category_id";
      if (this == ICM_FOR_CATEGORY && childSqlTableType.hasItemId()) return "icm_item_id";
      if (this == ICM_FOR_CATEGORY && childSqlTableType.hasCategoryTreeId()) return "icm_cat_tree_id";
      if (this == ICM_FOR_CATEGORY && childSqlTableType.hasCatalogId()) return "icm_catalog_id";

      if (this == CAB && childSqlTableType.hasCategoryId()) return "cab_category_id";
      if (this == CAT && childSqlTableType.hasCategoryId()) return "cat_id";
      if (this == CAT && childSqlTableType.hasCategoryTreeId()) return "cat_container_id";
      if (this == CHI_FOR_PARENT && childSqlTableType.hasCategoryId()) return "chi_parent_id";
      if (this == CHI_FOR_CHILD && childSqlTableType.hasCategoryId()) return "chi_child_id";
      if (this == CSM && childSqlTableType.hasCategoryId()) return "csm_category_id";
      if (this == CSM && childSqlTableType.hasSpecId()) return "csm_spec_id";
      if (this == CTG && childSqlTableType.hasCatalogId()) return "ctg_id";
      if (this == CTR && childSqlTableType.hasCategoryTreeId()) return "ctr_id";
      // Category maps join children on the destination columns, while the child-side method uses
      // ccm_src_category_id.
      if (this == CCM && childSqlTableType.hasCategoryId()) return "ccm_dst_category_id";
      if (this == CCM && childSqlTableType.hasCategoryTreeId()) return "ccm_dst_cat_tree_id";

      if (this == CAE && childSqlTableType.hasStepPathId()) return "cae_step_path_id";
      if (this == CEL && childSqlTableType.hasUserId()) return "cel_user_id";

      // Lookup and relation tables meet child items through the value column. For child ITM the
      // child side gives itm_id, so the join reads ita_value_numeric = itm_id.
      if (this == ITA_FOR_LKP && childSqlTableType.hasItemId()) return "ita_value_numeric";
      if (this == CAB_FOR_LKP && childSqlTableType.hasItemId()) return "cab_value_numeric";
      if (this == ITA_FOR_REL && childSqlTableType.hasItemId()) return "ita_value_numeric";

      throw new AustinException("invalid join between parent: '" + this.type + "' and child: '" + childSqlTableType.type + "'");
   }

   /**
    * Only ITM and the two link-table constants count as having a primary key.
    */
   private boolean hasPrimaryKey() {
      return this == ITM || this == ITA_FOR_LINK_STR || this == ITA_FOR_LINK_INT;
   }

   private boolean hasStepPathId() {
      return this == CAE || this == SPT || this == CEL;
   }

   /**
    * Membership lists decide which joins are allowed, so a new constant joins nothing until it is
    * added to the relevant lists.
    */
   private boolean hasItemId() {
      return this == ITM || this == ITA || this == ICM_FOR_ITEM || this == ICM_FOR_CATEGORY || this == CAE || this == CEL || this == ITA_FOR_LKP || this == CAB_FOR_LKP || this == ITA_FOR_LINK_STR || this == ITA_FOR_LINK_INT || this == ITA_FOR_REL;
   }

   private boolean hasCategoryId() {
      // cae and cel appear here and in hasItemId, so either an item or a category parent can reach
      // them.
      return this == CAT || this == CAB || this == CSM || this == CCM || this == CFP || this == CSA || this == CHI_FOR_PARENT || this == CHI_FOR_CHILD || this == CAE || this == CEL || this == CAB_FOR_LKP || this == ICM_FOR_ITEM || this == ICM_FOR_CATEGORY;
   }

   private boolean hasCategoryTreeId() {
      // Kinds that can join on a category tree id.
      return this == CAT || this == CAB || this == CTR || this == ICM_FOR_CATEGORY || this == ICM_FOR_ITEM || this == CAB_FOR_LKP || this == CCM;
   }

   private boolean hasCatalogId() {
      // Kinds that can join on a catalog id.
      return this == ITM || this == ITA || this == CTG || this == ICM_FOR_ITEM || this == ICM_FOR_CATEGORY || this == ITA_FOR_LKP || this == ITA_FOR_LINK_STR || this == ITA_FOR_LINK_INT || this == ITA_FOR_REL;
   }

   private boolean hasSpecId() {
      // Kinds that can join on a spec id.
      return this == SPC || this == CSM || this == SPA || this == NOD;
   }

   private boolean hasUserId() {
      // Only cel and scu carry a user id.
      return this == CEL || this == SCU;
   }

   /**
    * Returns null for any kind outside the ita and cab families, so callers must check the result
    * before using it.
    */
   public String getColumnNameForNodeId() {
      // only the ita and cab tables have a node id field
      if (this == ITA || this == ITA_FOR_LKP || this == ITA_FOR_LINK_STR || this == ITA_FOR_LINK_INT || this == ITA_FOR_REL) {
         return "ita_node_id";
      }
      else if (this == CAB || this == CAB_FOR_LKP) {
         return "cab_node_id";
      }
      else {
         return null;
      }
   }

   /**
    * Shows the prefix and flag only, so role variants that share a prefix print the same text.
    */
   public String toString() {
      return "SqlTableType{" + "type='" + type + '\'' + ", isVersioned=" + isVersioned + '}';
   }
}
