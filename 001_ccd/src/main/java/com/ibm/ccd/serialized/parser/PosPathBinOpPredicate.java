/*
 * Tests one comparison, or an is-empty check, against the values at a positional path in a value
 * tree, either in memory or as SQL over the attribute and item tables. The constructor resolves
 * the path once, rejects mismatched types or operators, and records whether the processing
 * expression leaves anything to do. evaluate walks the path, expanding each wildcard position over
 * the children the tree reports, and stops at the first leaf that matches. The static evaluate
 * helpers do the typed comparisons. getSql works only for globally indexed predicates.
 */
package com.ibm.ccd.serialized.parser;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.SearchPredicateEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.console.common.AbstractSearchCriteria;
import com.ibm.ccd.serialized.common.NullOverrideObject;
import com.ibm.ccd.serialized.common.PosPath;
import com.ibm.ccd.serialized.common.SerializedTreeMissingObject;
import com.ibm.ccd.serialized.common.UnsetObject;
import com.ibm.ccd.serialized.interfaces.IPosPathPredicate;
import com.ibm.ccd.serialized.interfaces.IValueTree;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;

public class PosPathBinOpPredicate implements IPosPathPredicate {

  public static final String copyright = "Licensed Material - Property of Examplesoft "
      + ", 5724-I68. Copyright Examplesoft Corp. 2000, 2007 - "
      + "All Rights Reserved. US Government Users Restricted Rights - "
      + "Use, duplication or disclosure restricted by GSA ADP Schedule "
      + "Contract with Examplesoft Corp.";

  /**
   * Parsed predicate that supplies the operator, negation and override flags, path metadata and
   * the comparison value; outside the constructor, this class only reads it.
   */
  SimpleBinOpPredicate m_simplePredicate;
  /**
   * Resolved once in the constructor; getSql takes the attribute node id from its last position.
   */
  PosPath m_posPath;
  
  /**
   * Set only in the constructor, to the inverse of evaluateProcessingExpression, and read through
   * nothingToProcess().
   */
  boolean nothingToProcess = false;

  public PosPathBinOpPredicate(AustinContext ctx
                              ,SimpleBinOpPredicate simplePredicate) {
    m_simplePredicate = simplePredicate;
    m_posPath = simplePredicate.m_path.getPosPath(ctx);
      
    int iOperator = m_simplePredicate.m_iOp;

    // operator OP_ISEMPTY is the "is empty" test, which needs no type check
    if (sym.OP_ISEMPTY != iOperator) {
      // Checks the declared type codes before the operator, so a predicate with mismatched types
      // fails at construction, before any tree is evaluated.
      int iExprType = m_simplePredicate.m_expr.m_iType;      
      int iAttrType = m_simplePredicate.m_path.m_iAttrType;
      if (iExprType != iAttrType)
        throw new AustinException("Incompatible types for predicate '"
                            + m_simplePredicate + "'");

      if (!SerializedSearchUtils.isSymOperatorValidForSymType(iOperator, iExprType))
        throw new AustinException("Incompatible operator for predicate '"
                            + m_simplePredicate + "'");
    }
    
    // Runs only after validation passes, so an invalid predicate never reaches its processing
    // expression.
    nothingToProcess = !simplePredicate.evaluateProcessingExpression(ctx);
    
  }

  public String toString() {
    return m_simplePredicate + " (pp: " + m_posPath + "}";
  }

  /**
   * return true if at least one value matches the predicate, not counting null values.
   */
  public boolean evaluate(IValueTree vt) {
    // The identity test is sound because evaluateWithNull returns only the Boolean constants or
    // null; with bCanInherit false, the leaf never returns null.
    return Boolean.TRUE == evaluateWithNull(vt, m_posPath, 0, false);
  }

  public int getType() {
    return m_simplePredicate.m_path.m_iPredicateType;
  }
  
  public boolean nothingToProcess() {
	  return nothingToProcess;
  }

  /**
   * Expands '*' positions of the path and evaluates the leaf values.
   * May return null for unset values when bCanInherit is true.
   */
  public Boolean evaluateWithNull(IValueTree vt, PosPath posPath,
          int iStartIndex, boolean bCanInherit) {

    // Looks from iStartIndex for the first wildcard, marked by Integer.MAX_VALUE; positions before
    // iStartIndex were already fixed by an outer recursive call.
    boolean bFoundStar = false;
    int iEnd = posPath.length();
    int iIndex;
    for (iIndex = iStartIndex; iIndex < iEnd; iIndex++) {
      if (posPath.posAt(iIndex) == Integer.MAX_VALUE) {
        bFoundStar = true;
        break;
      }
    }

    if (bFoundStar) {

      // Only the first wildcard found is expanded here; later ones are handled by the recursive
      // call, which starts its scan at iIndex + 1.
      int [] iChildrenIds = vt.getChildrenIds(posPath, iIndex, 4);
      if (null == iChildrenIds || iChildrenIds.length == 0) {

        /*
         * no children: an "is empty" test without override on a path
         * that is not multi-occurrence counts as matched
         */
        if ( sym.OP_ISEMPTY == m_simplePredicate.m_iOp 
             &&
              !m_simplePredicate.m_bOverride
             &&
             !m_simplePredicate.m_path.m_bIsMultiWithOcc 
             ) {
            // Negation is applied here, so 'x is empty' matches a missing collection and 'not x is
            // empty' does not.
            return m_simplePredicate.m_bNegated ? Boolean.FALSE : Boolean.TRUE;
        } else {
	         // Any other operator over no children gives FALSE with no negation, so a negated
	         // comparison never matches a missing collection.
	         return Boolean.FALSE;
        }

      } else {
        for (int i = 0; i < iChildrenIds.length; i++) {
            posPath = posPath.replacePos(iIndex, i);
            Boolean bRet = evaluateWithNull(vt, posPath, iIndex + 1, bCanInherit);
            if (Boolean.TRUE == bRet)
              return Boolean.TRUE;
          }
        }
    }

    return evaluateLeafPredicateWithNull(vt, posPath, bCanInherit);
  }

  private Boolean evaluateLeafPredicateWithNull(IValueTree vt, PosPath posPath,
          boolean bCanInherit) {

    Object o1 = vt.get(posPath);

    boolean unsetValue;
    // Collapsed subtrees and UnsetObject values count as unset. With bCanInherit they give null
    // (undecided); otherwise they count as empty.
    if ((SerializedTreeMissingObject.COLLAPSED_SUB_TREE == o1)
        || (o1 instanceof UnsetObject))
      unsetValue = true;
    else
      unsetValue = false;

    // Absent values fail before negation is applied, so both 'not x = 5' and 'x is empty' are
    // FALSE here.
    if ((null == o1)
        || (SerializedTreeMissingObject.MULTIPLE_OCCURRENCE_VALUE_NOT_FOUND == o1)
        || (SerializedTreeMissingObject.NON_EXISTENT_VALUE_SINGLE_OCCURRENCE == o1)) {
      return Boolean.FALSE;

    }

    if (bCanInherit && unsetValue)
      return null;

    boolean bRes;

    boolean bEmpty;
    // The conditional binds looser than ||, so this reads bCanInherit ? isNullOverride :
    // (unsetValue || isNullOverride); unset values with bCanInherit already returned null above.
    bEmpty = bCanInherit ? o1 instanceof NullOverrideObject : unsetValue
        || (o1 instanceof NullOverrideObject);

    if (sym.OP_ISEMPTY == m_simplePredicate.m_iOp) {
      bRes = bEmpty;
    } else {
      // An empty value never satisfies a comparison, and returning early skips negation, so 'not x
      // = 5' is also FALSE for an empty x.
      if (bEmpty)
        return Boolean.FALSE;
      
      // The processing object is cast according to the path's processing type. The array forms,
      // int[] and String[], are the ones getSql expects for lookup-table and relationship paths.
      Object o2 = m_simplePredicate.m_expr.m_processingObj;

      switch (m_simplePredicate.m_path.getProcessingAttrType()) {
        case sym.DATE:
          bRes = evaluateDate(m_simplePredicate.m_iOp, (Date)o1, (Date)o2);
          break;
        case sym.LITERAL_NUMBER:
          if (o2 instanceof int[]) {
            bRes = evaluateNumber(m_simplePredicate.m_iOp, (Number) o1, (int[])o2);
          } else {
            bRes = evaluateNumber(m_simplePredicate.m_iOp, (Number) o1, (Number) o2);
          }
          break;
        case sym.LITERAL_STRING:
          if (o2 instanceof String[]) {
            bRes = evaluateString(m_simplePredicate.m_iOp, (String) o1, (String[])o2);
          } else {
            bRes = evaluateString(m_simplePredicate.m_iOp, (String) o1, (String) o2);
          }
          break;

        case sym.LITERAL_BOOLEAN:
          bRes = evaluateBoolean(m_simplePredicate.m_iOp, (Boolean)o1, (Boolean)o2);
          break;

        default:
          throw new AustinException("Invalid type.");
      }
    }

    // Negation reaches only values that exist and were not rejected as empty above.
    if (m_simplePredicate.m_bNegated)
      bRes = !bRes;

    return bRes ? Boolean.TRUE : Boolean.FALSE;

  }

  /**
   * Case is ignored: 'abc' against {'X', 'ABC'} is true at the second element.
   */
  public static boolean evaluateString(int operator, String s1, String[] s2) {
    // each element is compared for equality, whatever the operator
    for (int i = 0; i < s2.length; i++) {
      if (PosPathBinOpPredicate.evaluateString(sym.OP_EQEQ, s1, s2[i]))
        return true;
    }
    return false;
  }
  
  /**
   * Every comparison ignores case. The substring operators upper-case both sides, so 'Hello'
   * contains 'ELL'. Operators not listed return false, and a null argument throws.
   */
  public static boolean evaluateString(int operator, String s1, String s2) {

    switch (operator) {
    case sym.OP_LT:
      return s1.compareToIgnoreCase(s2) < 0;
    case sym.OP_GT:
      return s1.compareToIgnoreCase(s2) > 0;
    case sym.OP_LEQ:
      return s1.compareToIgnoreCase(s2) <= 0;
    case sym.OP_GEQ:
      return s1.compareToIgnoreCase(s2) >= 0;
    case sym.OP_EQEQ:
      return s1.equalsIgnoreCase(s2);
    case sym.OP_CONTAINS:
      return s1.toUpperCase().indexOf(s2.toUpperCase()) >= 0;
    case sym.OP_STARTSWITH:
      return s1.toUpperCase().startsWith(s2.toUpperCase());
    case sym.OP_ENDSWITH:
      return s1.toUpperCase().endsWith(s2.toUpperCase());
    default:
      return false;
    }
  }

  public static boolean evaluateNumber(int operator, Number n1, int[] n2) {
    // each element is compared for equality, whatever the operator
    for (int i = 0; i < n2.length; i++) {
      // Each int is boxed so that the scalar overload's BigDecimal comparison applies.
      if (PosPathBinOpPredicate.evaluateNumber(sym.OP_EQEQ, n1, new Integer(n2[i])))
        return true;
    }
    return false;
  }    
  
  public static boolean evaluateNumber(int operator, Number n1, Number n2) {

    // Going through the string form lets mixed Number subclasses compare by value. Integer 2 and
    // Double 2.0 are equal because compareTo ignores scale. A NaN or infinite double makes this
    // constructor throw NumberFormatException.
    BigDecimal d1 = new BigDecimal(n1 + "");
    BigDecimal d2 = new BigDecimal(n2 + "");

    switch (operator) {
    case sym.OP_LT:
      return d1.compareTo(d2) < 0;
    case sym.OP_GT:
      return d1.compareTo(d2) > 0;
    case sym.OP_LEQ:
      return d1.compareTo(d2) <= 0;
    case sym.OP_GEQ:
      return d1.compareTo(d2) >= 0;
    case sym.OP_EQEQ:
      return d1.compareTo(d2) == 0;
    default:
      return false;
    }
  }

  public static boolean evaluateDate(int operator, Date d1, Date d2) {

    // Compares by millisecond timestamp, so equality needs the same instant down to the
    // millisecond.
    long l1 = d1.getTime();
    long l2 = d2.getTime();

    switch (operator) {
    case sym.OP_LT:
      return l1 < l2;
    case sym.OP_GT:
      return l1 > l2;
    case sym.OP_LEQ:
      return l1 <= l2;
    case sym.OP_GEQ:
      return l1 >= l2;
    case sym.OP_EQEQ:
      return l1 == l2;
    default:
      return false;
    }
  }

  public static boolean evaluateBoolean(int operator, Boolean bool1, Boolean bool2) {

    // Unboxing throws on a null argument; only equality is defined, and every other operator gives
    // false.
    boolean b1 = bool1.booleanValue();
    boolean b2 = bool2.booleanValue();

    switch (operator) {
    case sym.OP_EQEQ:
      return b1 == b2;
    default:
      return false;
    }
  }  
  
  public String getSql(AustinContext ctx, int iCtgId) {
    
    // Only predicate type TYPE_GLOBAL_INDEXED can be turned into a query; other types must be
    // evaluated in memory.
    if (IPosPathPredicate.TYPE_GLOBAL_INDEXED != getType()) {
      throw new AustinException("Database query not supported by predicate '"
          + m_simplePredicate + "'");
    }

    // A primary-key path switches string searches from the attribute table to the item table
    // below.
    boolean bPrimaryKey = m_simplePredicate.m_path.m_bPrimaryKey;
    
    int iOperator = m_simplePredicate.m_iOp;
    boolean bOpIsEmpty = sym.OP_ISEMPTY == iOperator;
    boolean bNegated = m_simplePredicate.m_bNegated;

    int iAttrType = m_simplePredicate.m_path.getProcessingAttrType();
    BasicTypeEnum basicType = m_simplePredicate.m_path.m_node.getBasicType();
    Object searchData = null;
    
    SearchPredicateEnum searchPredicateEnum;
    // An is-empty test searches with an empty value. Lookup-table and relationship paths search IN
    // the expression's array. Other paths convert the operator and use the expression's database
    // string.
    if (bOpIsEmpty) {
      searchPredicateEnum = SearchPredicateEnum.EMPTY_ENUM;
      searchData = "";
    } else if (basicType == BasicTypeEnum.LOOKUP_TABLE_ENUM || basicType == BasicTypeEnum.RELATIONSHIP_ENUM) { // lookup table or relationship
      searchPredicateEnum = SearchPredicateEnum.IN_ENUM;
      searchData = m_simplePredicate.m_expr.m_processingObj;
    } else {
      searchPredicateEnum = SerializedSearchUtils.convertSymOperatorToSearchPredicate(iOperator);
      searchData = m_simplePredicate.m_expr.toDbString();
    }

    String s;
    boolean z;

    // Dates and numbers both use the numeric column with z true. Strings and booleans compare
    // upper-cased, so searchData is upper-cased too: 'abc' becomes 'ABC' against
    // upper(ita_value_string).
    switch (iAttrType) {
      case sym.DATE:
      case sym.LITERAL_NUMBER:
        s = "ita_value_numeric";
        z = true;
        break;
      case sym.LITERAL_STRING:
      case sym.LITERAL_BOOLEAN:
        s = bPrimaryKey ? "upper(itm_primary_key)" : "upper(ita_value_string)";
        z = false;
        searchData = searchData.toString().toUpperCase();
        break;
      default:
        throw new AustinException("Invalid type for predicate '" 
                           + m_simplePredicate + "'");
    }

    String sSqlForCondition;

    // Lookup-table and relationship paths, except for is-empty tests, become an IN list, or NOT IN
    // when negated. Other paths pass the negation flag to the shared condition builder.
    if (basicType == BasicTypeEnum.LOOKUP_TABLE_ENUM && !bOpIsEmpty) { // lookup table   
      sSqlForCondition = DelimitedStringTools.fixInStatementMaxExpression(
          s + (bNegated ? " NOT " : " ") + "IN", (int[])m_simplePredicate.m_expr.m_processingObj, bNegated);
    } else if (basicType == BasicTypeEnum.RELATIONSHIP_ENUM && !bOpIsEmpty) {
      sSqlForCondition = DelimitedStringTools.fixInStatementMaxExpression(
          s + (bNegated ? " NOT " : " ") + "IN", Arrays.asList((String[])m_simplePredicate.m_expr.m_processingObj), bNegated, true);
    } else {
      sSqlForCondition = s + " "
          + AbstractSearchCriteria.getSQLForCondition(searchPredicateEnum.num, searchData.toString(), bNegated, z);      
    }
    
    
    String sQuery = null;
    
    // string primary keys are matched on the item table
    if (bPrimaryKey && !z) {
      // Both queries keep only rows whose version range holds Const.MAX_VERSION, meaning
      // version_id <= MAX_VERSION <= next_version_id.
      sQuery = "select itm_id itm_id from itm\n where itm_company_id = " + ctx.getCompanyId()
            + "\n   and itm_container_id = " + iCtgId
            + "\n   and itm_version_id <= " + Const.MAX_VERSION
            + "\n   and itm_next_version_id >= " + Const.MAX_VERSION
            + "\n   and " + sSqlForCondition; 
      
    } else {
      
      // distinct is needed because one item can have more than one matching attribute row for the
      // node.
      sQuery = "select distinct ita_item_id itm_id from ita\n where ita_company_id = " + ctx.getCompanyId()
      + "\n   and ita_catalog_id = " + iCtgId
      + "\n   and ita_node_id = " + m_posPath.idAt(m_posPath.length()-1)
      + "\n   and ita_version_id <= " + Const.MAX_VERSION
      + "\n   and ita_next_version_id >= " + Const.MAX_VERSION
      + "\n   and " + sSqlForCondition; 
      
    }

    return sQuery;
  }
 
}
