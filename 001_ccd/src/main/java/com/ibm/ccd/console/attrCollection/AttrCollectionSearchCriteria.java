/*
 * Builds the SQL that picks the IDs of the current company's general attribute collections for the
 * console search. The type given to the constructor decides the filter: a condition on the name, a
 * condition on the description, or no condition at all. The name and description queries end with
 * the condition text from the superclass's getSQLForCondition. That text is compared against the
 * upper-cased column.
 */
package com.ibm.ccd.console.attrCollection;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.AttributeGroupTypeEnum;
import com.ibm.ccd.common.enums.gen.ConsoleSearchCriteriaEnum;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.console.common.AbstractSearchCriteria;

public class AttrCollectionSearchCriteria extends AbstractSearchCriteria {
    public static final String copyright = "Licensed Material - Property of Acme " +
            ", 5724-I68. Copyright Acme Corp. 2000, 2007" +
            " - All Rights Reserved. US Government Users Restricted Rights" +
            " - Use, duplication or disclosure restricted by GSA ADP Schedule" +
            " Contract with Acme Corp.";
    private static Logger logger = Logger.getLogger(AttrCollectionSearchCriteria.class.getName());
    protected AustinContext m_ctx = null;
    /**
     * Starts as DEFAULT_ALL but is always replaced by the constructor's argument, so getQuery sees
     * the caller's type.
     */
    protected ConsoleSearchCriteriaEnum m_enSearchType = ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM;

    public AttrCollectionSearchCriteria(AustinContext ctx, ConsoleSearchCriteriaEnum enSearchType) {
        // The superclass gets a bracketed, context-localised label of the type. enSearchType is
        // dereferenced here, so it must not be null.
        super("[" + enSearchType.toString(ctx) + "]");
        m_ctx = ctx;
        m_enSearchType = enSearchType;
    }

    public String toString() {
        // Adds a SEARCH_TYPE=[db code] line after the superclass's own text, for logging or
        // debugging.
        return new StringBuffer().append(super.toString()).append("SEARCH_TYPE=[").append(m_enSearchType.db).append("]\n").toString();
    }

    public String getQuery() {
        String sQuery = null;
        // These values must match ms_aSearchColumnEnumInts in AttrCollectionConsole. Every other
        // type, including DEFAULT_ALL, returns all collections.
        switch (m_enSearchType.num) {
        case ConsoleSearchCriteriaEnum.ATTRIBUTE_COLLECTION_NAME:
            sQuery = getSearchQueryByAttrCollectionName();
            break;
        case ConsoleSearchCriteriaEnum.ATTRIBUTE_COLLECTION_DESCRIPTION:
            sQuery = getSearchQueryByAttrCollectionDescription();
            break;
        default:
            sQuery = getSearchQueryDefaultAll();
            break;
        }
        return sQuery;
    }

    /**
     * Builds the query selecting the IDs of the general attribute collections
     * whose upper-cased description matches the search condition.
     *
     * @return SQL Query String.
     */
    private String getSearchQueryByAttrCollectionDescription() {
        // DISTINCT yields each ATG_ID once. The condition from getSQLForCondition is appended
        // last, so it must be a complete predicate that follows UPPER(ATG_DESCRIPTION).
        String sQuery = new StringBuffer().append(
                "\n SELECT DISTINCT ATG_ID AS ID").append(
                " \n   FROM TCTG_ATG_ATTR_GROUP").append(
                " \n  WHERE ATG_COMPANY_ID = ").append(
                m_ctx.getCompanyId()).append("\n").append(
                "    AND ATG_TYPE = '").append(
                AttributeGroupTypeEnum.GENERAL_ENUM.db).append(
                "'").append("\n")
                .append("    AND UPPER(ATG_DESCRIPTION) ").append(
                getSQLForCondition()).toString();
        return sQuery;
    }

    /**
     * Builds the query selecting the IDs of the general attribute collections
     * whose upper-cased name matches the search condition.
     *
     * @return SQL Query String.
     */
    private String getSearchQueryByAttrCollectionName() {
        // Same shape as the description query, except that the appended condition is applied to
        // UPPER(ATG_NAME).
        String sQuery = new StringBuffer().append(
                "\n SELECT DISTINCT ATG_ID AS ID").append(
                " \n   FROM TCTG_ATG_ATTR_GROUP").append(
                " \n  WHERE ATG_COMPANY_ID = ").append(
                m_ctx.getCompanyId()).append("\n").append(
                "    AND ATG_TYPE = '").append(
                AttributeGroupTypeEnum.GENERAL_ENUM.db).append(
                "'").append("\n")
                .append("    AND UPPER(ATG_NAME) ").append(
                getSQLForCondition()).toString();
        return sQuery;
    }

    private String getSearchQueryDefaultAll() {
        // Adds no condition after the company and GENERAL type filters, so every general
        // collection of the company is returned.
        String sQuery = new StringBuffer().append(
                "\n SELECT DISTINCT ATG_ID AS ID").append(
                " \n   FROM TCTG_ATG_ATTR_GROUP").append(
                " \n  WHERE ATG_COMPANY_ID = ").append(
                m_ctx.getCompanyId()).append("\n").append(
                "    AND ATG_TYPE = '").append(
                AttributeGroupTypeEnum.GENERAL_ENUM.db).append(
                "'").toString();
        return sQuery;
    }
}
