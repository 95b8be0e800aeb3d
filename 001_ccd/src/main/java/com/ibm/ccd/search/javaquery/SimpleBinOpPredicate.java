package com.ibm.ccd.search.javaquery;

import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.util.MultiTypeList;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.search.ast.ConstAttribute;
import com.ibm.ccd.search.ast.ISearchDataSource;
import com.ibm.ccd.search.interfaces.ISimplePredicate;
import com.ibm.ccd.search.parser.sym;

import java.util.Iterator;
import java.util.List;

/**
 * One path, operator and constant condition, checked in memory against attribute values.
 */
public class SimpleBinOpPredicate implements ISimplePredicate {
public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. "
                                               + "Copyright Examplesoft 2000, 2007 - All Rights Reserved. "
                                               + "US Government Users Restricted Rights - "
                                               + "Use, duplication or disclosure restricted by GSA ADP "
                                               + "Schedule Contract with Examplesoft.";
private TextPath m_path;
private int m_iOp;
private ConstAttribute m_expr;
private boolean m_bNegated;
private boolean m_bOverride;
private boolean m_isOr; // if true, the predicate should be OR'ed in to other predicates, not AND'ed 

public SimpleBinOpPredicate(
            TextPath path,
            boolean bNegate,
            int iOp,
            ConstAttribute expr,
            boolean bOverride) {
    m_path = path;
    m_iOp = iOp;
    m_expr = expr;
    m_bNegated = bNegate;
    m_bOverride = bOverride;
    // Predicates are ANDed until setOr is called.
    m_isOr = false;
}

/*
    @see java.lang.Object#toString()
*/

public String toString() {
    try {
        // IS NULL has no right operand, so the value is left out.
        String sRightExpr = sym.OP_ISNULL == m_iOp ? "" : " " + m_expr;
        String sOverride = m_bOverride ? " (override)" : "";
        return "{" + m_path + "} "
                + JavaSearchUtils.opToStr(m_iOp, m_bNegated) + sRightExpr + sOverride;
    }
    catch (Exception e) {
        e.printStackTrace();
        return e + "";
    }
}

/**
    For lookup tables the search expressions will contain lookup 
    table string values as opposed to int values. In order to perform 
    the search, we must first convert the lookup table string values 
    into lookup table id values.

     Note: Returns false if none of the search values can be found
           in the lookup table associated with the current attribute path.
*/
public boolean evaluateProcessingExpression(ISearchDataSource searchDataSource) {
    // Returns true unchanged for IS NULL and for non-lookup paths. m_path.getNode() is set only by
    // TextPath.getPosPath, so that call must come first.
    boolean retVal = true;
    
    if ((sym.OP_ISNULL != m_iOp)
            && (BasicTypeEnum.LOOKUP_TABLE_ENUM == m_path.getNode().getBasicType())) {
        // At this point we know that the path of this simple binary op, is 
        // associated with a lookup table node, as such we now must convert 
        // the lookup table choice string value(s) into one or more integer 
        // value(s) that represent the associated lookup table choice id definition.

        // Get the lookup table definition:
        String sLkpId = m_path.getNode().getAttributeValue(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db);
        // A lookup table id that is not an int becomes -1.
        int iLkpid = StringUtils.checkInt(sLkpId, -1);
        ILookupTable lkpTable = searchDataSource.getLookupTable(iLkpid);

        MultiTypeList idList = new MultiTypeList();
        
        if (m_iOp == sym.OP_IN) {
            // For IN, the value is a List of ConstAttribute, each holding a String key.
            List inValues = (List) m_expr.getValue();
            for (Iterator it = inValues.iterator(); it.hasNext();) {
                String sExpr = (String) ((ConstAttribute) it.next()).getValue();
                ILookupTable.ILkpValues values = lkpTable.getValuesForKey(sExpr);
                // Keys missing from the table are skipped. For IN ('red', 'xx') where only 'red'
                // exists, one id is kept; false is returned only when no key matches.
                if (values != null) {
                    idList.addInt(values.getItemId());
                }
            }
        }
        else {
            String sExpr = (String) m_expr.getValue();
            ILookupTable.ILkpValues values = lkpTable.getValuesForKey(sExpr);
            if(values != null){
                idList.addInt(values.getItemId());
            }
        }

        if(idList.size() > 0){
            // The ids go into the processing object; getValue() still returns the strings.
            m_expr.setProcessingObject(idList.toArrayInt());
        }else{
            //value is not in lookup table, skip searching on this predicate
            retVal = false;
        }
    }
    
    return retVal;
}

/**
    Returns the path (attribute name) of the predicate.
*/
public TextPath getPath() {
    return m_path;
}

/**
    Returns the operation code of the predicate.
*/
public int getiOp() {
    return m_iOp;
}

/**
    Returns the atomic attribute expression of the predicate.
*/
public ConstAttribute getExpr() {
    return m_expr;
}

/**
 * Returns true if this is a negated predicate (NOT).
 */
public boolean isbNegated() {
    return m_bNegated;
}

/**
 * Returns true if this is an override predicate.
 */
public boolean isbOverride() {
    return m_bOverride;
}

public void setOr() {
    m_isOr = true;
}

public boolean isOr() {
    return m_isOr;
}
}
