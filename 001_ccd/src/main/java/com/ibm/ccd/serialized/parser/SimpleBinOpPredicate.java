/*
 * Holds one comparison of a schema path against a constant, such as {path} !contains value, which
 * may be negated and marked as an override. toString and opToStr render it in the serialized query
 * syntax. For lookup-table and relationship paths, evaluateProcessingExpression resolves the
 * constant into the ids it matches and stores them on the ConstExpr through setProcessingObject.
 * It returns false when nothing matches.
 */
package com.ibm.ccd.serialized.parser;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.String1DProcessor;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enums.gen.SearchPredicateEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.console.common.AbstractSearchCriteria;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.serialized.interfaces.ISimplePredicate;

public class SimpleBinOpPredicate implements ISimplePredicate {
    public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";


    TextPath m_path;

    int m_iOp;

    ConstExpr m_expr;

    /**
     * When set, the comparison is inverted: opToStr prints a leading ! and the flag is passed to
     * the relationship SQL builder.
     */
    boolean m_bNegated;

    /**
     * Here it only affects toString, which appends (override).
     */
    boolean m_bOverride;

    public SimpleBinOpPredicate(
            TextPath path,
            boolean bNegate,
            int iOp,
            ConstExpr expr,
            boolean bOverride) {
        m_path = path;
        m_iOp = iOp;
        m_expr = expr;
        m_bNegated = bNegate;
        m_bOverride = bOverride;
    }

    /**
     * isempty takes no right operand, so the constant is left out, e.g. {path} !isempty
     * (override).
     */
    public String toString() {
        String sRightExpr = (sym.OP_ISEMPTY == m_iOp) ? "" : (" " + m_expr);
        String sOverride = m_bOverride ? " (override)" : "";

        return "{" + m_path + "} " + opToStr() + sRightExpr + sOverride;
    }

    /**
     * Nine operators have text; any other token, OP_BETWEEN included, throws.
     */
    public String opToStr() {
        String sOp = null;

        switch (m_iOp) {
            case sym.OP_EQEQ:
                sOp = "==";
                break;
            case sym.OP_LT:
                sOp = "<";
                break;
            case sym.OP_LEQ:
                sOp = "<=";
                break;
            case sym.OP_GT:
                sOp = ">";
                break;
            case sym.OP_GEQ:
                sOp = ">=";
                break;
            case sym.OP_CONTAINS:
                sOp = "contains";
                break;
            case sym.OP_STARTSWITH:
                sOp = "startswith";
                break;
            case sym.OP_ENDSWITH:
                sOp = "endswith";
                break;
            case sym.OP_ISEMPTY:
                sOp = "isempty";
                break;
            default:
                throw new AustinException("Invalid operator.");
        }

        return (m_bNegated ? "!" : "") + sOp;
    }

    /**
     * Returns true when no preprocessing applies or when at least one id was found, and false when
     * the constant matches nothing. Paths of other basic types and isempty comparisons are left
     * untouched.
     */
    public boolean evaluateProcessingExpression(AustinContext ctx) {
        // operator OP_ISEMPTY has no right-hand expression to preprocess
        if (sym.OP_ISEMPTY != m_iOp) {
            // expression preprocessing for strings using lookup tables
            if (BasicTypeEnum.LOOKUP_TABLE_ENUM == m_path.m_node.getBasicType()) {
                // The path's lookup-table facet holds the table id as text; a non-numeric value
                // becomes -1 before the lookup.
                String sLkpId = m_path.m_node
                        .getAttributeValue(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db);
                int iLkpid = StringUtils.checkInt(sLkpId, -1);
                ILookupTable lkpTable = ctx.getLkpMgr().getById(iLkpid);
                ILookupTable.ILkpValues[] aLkpValues = lkpTable.getValues();
                String sExpr = ((String) m_expr.m_obj);
                MultiTypeList idList = new MultiTypeList();

                for (int i = 0; i < aLkpValues.length; i++) {
                    // Keys are upper-cased and tested with this predicate's own operator, so
                    // contains, startswith and the rest apply to lookup keys; each matching row
                    // adds its item id.
                    String sKey = aLkpValues[i].getKey().toUpperCase();

                    if (PosPathBinOpPredicate.evaluateString(m_iOp, sKey, sExpr)) {
                        idList.addInt(aLkpValues[i].getItemId());
                    }
                }

                if (idList.size() > 0) {
                    // The ids replace the text as the processing object of m_expr.
                    m_expr.setProcessingObject(idList.toArrayInt());
                } else {
                    return false;
                }

            }// relationship references
            else if (BasicTypeEnum.RELATIONSHIP_ENUM == m_path.m_node.getBasicType()) {
                // The relationship constant is a pair: element 0 is the catalog name and element 1
                // the value compared with item primary keys.
                String[] relationData = (String[]) m_expr.m_obj;

                SearchPredicateEnum searchPredicateEnum = SerializedSearchUtils.convertSymOperatorToSearchPredicate(m_iOp);
                // The returned condition text carries both the operator and the negation.
                String sSqlForCondition = AbstractSearchCriteria.getSQLForCondition(searchPredicateEnum.num, relationData[1], m_bNegated, false);

                // Doubling single quotes keeps a quote in the catalog name inside the SQL literal.
                // The query selects the ids of items in that catalog whose primary key meets the
                // condition and whose next-version id equals the fixed value shown.
                String sQuery = "select itm_id\n  from itm, ctg\n"
                        + " where itm_container_id = ctg_id\n   and ctg_name = '"
                        + String.valueOf(relationData[0]).replace("'", "''")
                        + "'\n   and itm_primary_key " + sSqlForCondition
                        + "\n   and itm_next_version_id = 999999999";

                IQuery query = ctx.getDBContext().newQuery(sQuery);
                String[] itemIds = (String[]) query.execute(String1DProcessor.inst());

                // A null or empty result leaves the predicate unmatched.
                if ((null != itemIds) && (itemIds.length > 0)) {
                    m_expr.setProcessingObject(itemIds);
                } else {
                    return false;
                }
            }
        }

        return true;
    }
}
