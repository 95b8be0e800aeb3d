package com.ibm.ccd.common.util;

/**
 * SQL text builders shared by the catalog, category and alert code, in the
 * manner of SQLConstJava: callers run the returned text directly. Id lists are
 * comma separated ids built by the callers; text values are escaped.
 */
public class SQLCommonConst
{
    /**
     * Counts the alerts the user set on the event in the company whose
     * condition holds every parameter with its value (a condition is
     * "name|operator|value", several joined with '&').
     */
    public static final String getAlertsQueryStr(String eventName, int userId, int companyId,
                                                 String[] condParmNames, String[] condValues)
    {
        StringBuffer sb = new StringBuffer()
            .append("\n SELECT COUNT(*) FROM tevt_ald_alert_description")
            .append("\n  WHERE ald_event_name = '").append(StringUtils.escapeSqlExact(StringUtils.checkString(eventName, ""))).append("'")
            .append("\n    AND ald_user_id = ").append(userId)
            .append("\n    AND ald_cmp_id = ").append(companyId);
        // A null condParmNames adds no condition. condValues must have at least as many entries as
        // condParmNames.
        for (int i = 0; condParmNames != null && i < condParmNames.length; i++)
        {
            // Each condition is wrapped in '&' so every pair lies between two '&'. The middle %
            // accepts any operator. For example, '&color|=|red&size|>|3&' matches name color with
            // value red.
            sb.append("\n    AND '&' || ald_condition || '&' LIKE '%&")
              .append(StringUtils.escapeSqlLike(StringUtils.checkString(condParmNames[i], "")))
              .append("|%|")
              .append(StringUtils.escapeSqlLike(StringUtils.checkString(condValues[i], "")))
              .append("&%' ESCAPE '").append(StringUtils.DEFAULT_SQL_ESCAPE_CHAR).append("'");
        }
        return sb.toString();
    }

    /**
     * The tctg_cat_category rows of the categories, as of the version.
     */
    public static final String getCategoriesStr(String catIds, int versionId)
    {
        // A row is valid at versionId when cat_version_id <= versionId <= cat_next_version_id,
        // both ends inclusive. For example, a row with versions 5 and 9 is returned for versions 5
        // through 9.
        return new StringBuffer()
            .append("\n SELECT * FROM tctg_cat_category\n WHERE ")
            .append(DelimitedStringTools.fixInStatementMaxExpression("cat_id in", catIds, false))
            .append("\n AND cat_next_version_id >= ").append(versionId)
            .append("\n AND cat_version_id <= ").append(versionId).toString();
    }

    /**
     * The tctg_csa_cat_sys_attr rows (system attributes) of the categories, as
     * of the version.
     */
    public static final String getCatAttribsStr(String catIds, int versionId)
    {
        // Uses the same inclusive version window as getCategoriesStr.
        return new StringBuffer()
            .append("\n SELECT * FROM tctg_csa_cat_sys_attr\n WHERE ")
            .append(DelimitedStringTools.fixInStatementMaxExpression("csa_category_id in", catIds, false))
            .append("\n AND csa_next_version_id >= ").append(versionId)
            .append("\n AND csa_version_id <= ").append(versionId).toString();
    }

    /**
     * The tctg_chi_category_hierarchy rows in the tree where the categories are
     * the child, i.e. their parent links, as of the version.
     */
    public static final String getParentCatsStr(String catIds, int ctrId, int versionId)
    {
        // Matching on the child column returns the links that give each category's parents in tree
        // ctrId.
        return new StringBuffer()
            .append("\n SELECT * FROM tctg_chi_category_hierarchy\n WHERE ")
            .append(DelimitedStringTools.fixInStatementMaxExpression("chi_child_id in", catIds, false))
            .append("\n AND chi_cat_tree_id = ").append(ctrId)
            .append("\n AND chi_next_version_id >= ").append(versionId)
            .append("\n AND chi_version_id <= ").append(versionId).toString();
    }

    /**
     * The tctg_chi_category_hierarchy rows in the tree where the categories are
     * the parent, i.e. their child links, as of the version.
     */
    public static final String getChildCatsStr(String catIds, int ctrId, int versionId)
    {
        // Matching on the parent column returns the links that give each category's children in
        // tree ctrId.
        return new StringBuffer()
            .append("\n SELECT * FROM tctg_chi_category_hierarchy\n WHERE ")
            .append(DelimitedStringTools.fixInStatementMaxExpression("chi_parent_id in", catIds, false))
            .append("\n AND chi_cat_tree_id = ").append(ctrId)
            .append("\n AND chi_next_version_id >= ").append(versionId)
            .append("\n AND chi_version_id <= ").append(versionId).toString();
    }

    /**
     * The full paths (attribute fullPathType) of the categories, as of the version.
     */
    public static final String getSelectFullPathStr(String catIds, int versionId, int companyId, String fullPathType)
    {
        // fullPathType is escaped and quoted. The version window is inclusive at both ends.
        return new StringBuffer()
            .append("\n SELECT cfp_full_path FROM tctg_cfp_cat_full_paths")
            .append("\n  WHERE cfp_company_id = ").append(companyId)
            .append("\n    AND ").append(DelimitedStringTools.fixInStatementMaxExpression("cfp_category_id in", catIds, false))
            .append("\n    AND cfp_full_path_type = '").append(StringUtils.escapeSqlExact(fullPathType)).append("'")
            .append("\n    AND cfp_version_id <= ").append(versionId)
            .append("\n    AND cfp_next_version_id >= ").append(versionId).toString();
    }

    /**
     * The row of tctg_icm_item_category_map that links the category tree to the
     * catalog: entryId stands in for both the item and the category.
     */
    public static final String getInsertIcmItmCatMapStr(Integer ctrId, int entryId, int versionId, int nextVersionId,
                                                        int companyId, int catalogId)
    {
        // entryId fills both icm_item_id and icm_category_id. ctrId must not be null. For example,
        // ctrId 7 and entryId 42 give (companyId, catalogId, 42, 7, 42, versionId, nextVersionId).
        return new StringBuffer()
            .append("INSERT INTO tctg_icm_item_category_map (icm_company_id, icm_catalog_id, icm_item_id, \n")
            .append("  icm_cat_tree_id, icm_category_id, icm_version_id, icm_next_version_id) \n")
            .append(" VALUES (").append(companyId).append(", ").append(catalogId).append(", ").append(entryId)
            .append(", ").append(ctrId.intValue()).append(", ").append(entryId).append(", ").append(versionId)
            .append(", ").append(nextVersionId).append(")").toString();
    }

    /**
     * The ids of the category specs of the categories the items of the catalog
     * are mapped to, for the filter catalogs given, as of the version.
     */
    public static final String getCatSpecIdStr(int companyId, int catalogId, String itemIds, int versionId,
                                               String filterCatalogIds)
    {
        // filterCatalogIds is placed inside "in ( )" as it stands and must be a non-empty,
        // comma-separated list of ids. DISTINCT collapses the same spec when it is reached through
        // several items or categories.
        return new StringBuffer()
            .append("\n  select distinct csm_spec_id ")
            .append("\n    from tctg_csm_category_spec_map, tctg_icm_item_category_map ")
            .append("\n   where icm_company_id = ").append(companyId)
            .append("\n     and icm_catalog_id = ").append(catalogId)
            .append("\n     and ").append(DelimitedStringTools.fixInStatementMaxExpression("icm_item_id in", itemIds, false))
            .append("\n     and icm_version_id <= ").append(versionId)
            .append("\n     and icm_next_version_id >= ").append(versionId)
            .append("\n     and csm_company_id = icm_company_id ")
            .append("\n     and csm_cat_tree_id = icm_cat_tree_id ")
            .append("\n     and csm_category_id = icm_category_id ")
            .append("\n     and csm_version_id <= ").append(versionId)
            .append("\n     and csm_next_version_id >= ").append(versionId)
            .append("\n     and csm_filter_catalog_id in ( ").append(filterCatalogIds).append(" ) ").toString();
    }

    /**
     * The ids of the category specs in the category trees, for the filter
     * catalogs given, as of the version; the spec id is the first column.
     */
    public static final String getCatSpecStr(int versionId, String ctrIds, String filterCatalogIds)
    {
        // filterCatalogIds is placed inside "in ( )" as it stands and must be a non-empty,
        // comma-separated list of ids. DISTINCT keeps one row per spec across trees and filter
        // catalogs.
        return new StringBuffer()
            .append("\n  select distinct csm_spec_id ")
            .append("\n    from tctg_csm_category_spec_map ")
            .append("\n   where ").append(DelimitedStringTools.fixInStatementMaxExpression("csm_cat_tree_id in", ctrIds, false))
            .append("\n     and csm_version_id <= ").append(versionId)
            .append("\n     and csm_next_version_id >= ").append(versionId)
            .append("\n     and csm_filter_catalog_id in ( ").append(filterCatalogIds).append(" ) ").toString();
    }

    /**
     * (item id, node id) of the item attributes in the catalog, as of the
     * version, that meet the unique-key conditions.
     */
    public static final String getUnqKeysQueryStrItem(int companyId, int catalogId, int versionId, String uniqueKeys)
    {
        // uniqueKeys is SQL condition text put in as it stands. The parentheses keep an OR inside
        // it from getting around the company, catalog and version filters.
        return new StringBuffer()
            .append("\n select ita_item_id, ita_node_id ")
            .append("\n   from tctg_ita_item_attributes ")
            .append("\n  where ita_company_id = ").append(companyId)
            .append("\n    and ita_catalog_id = ").append(catalogId)
            .append("\n    and ita_version_id <= ").append(versionId)
            .append("\n    and ita_next_version_id >= ").append(versionId)
            .append("\n    and ( ").append(uniqueKeys).append(" ) ").toString();
    }

    /**
     * (category id, node id) of the category attributes in the category tree,
     * as of the version, that meet the unique-key conditions.
     */
    public static final String getUnqKeysQueryStrCategory(int companyId, int ctrId, int versionId, String uniqueKeys)
    {
        // The parentheses keep an OR inside uniqueKeys from getting around the company, tree and
        // version filters.
        return new StringBuffer()
            .append("\n select cab_category_id, cab_node_id ")
            .append("\n   from tctg_cab_category_attributes ")
            .append("\n  where cab_company_id = ").append(companyId)
            .append("\n    and cab_cat_tree_id = ").append(ctrId)
            .append("\n    and cab_version_id <= ").append(versionId)
            .append("\n    and cab_next_version_id >= ").append(versionId)
            .append("\n    and ( ").append(uniqueKeys).append(" ) ").toString();
    }
}
