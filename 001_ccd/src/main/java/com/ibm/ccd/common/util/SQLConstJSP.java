package com.ibm.ccd.common.util;

/**
 * SQL text builders for the category screens, in the manner of SQLConstJava:
 * callers run the returned text directly.
 */
public class SQLConstJSP
{
    /**
     * (category tree id, category id) of the categories that the given
     * categories are mapped to in other category trees, at the next version
     * given (999999999 for the current rows).
     */
    public static final String getHeirarchicalQuery(int companyId, int nextVersionId, MultiTypeList catIds)
    {
        // The next version is matched with '=', not a range, so only rows ending exactly at
        // nextVersionId are returned. DISTINCT merges destinations that several source categories
        // share.
        return new StringBuffer()
            .append("\n SELECT DISTINCT ccm_dst_cat_tree_id, ccm_dst_category_id ")
            .append("\n   FROM tctg_ccm_category_category_map ")
            .append("\n  WHERE ccm_company_id = ").append(companyId)
            .append("\n    AND ccm_next_version_id = ").append(nextVersionId)
            .append("\n    AND ").append(DelimitedStringTools.fixInStatementMaxExpression("ccm_src_category_id in", catIds, false)).toString();
    }
}
