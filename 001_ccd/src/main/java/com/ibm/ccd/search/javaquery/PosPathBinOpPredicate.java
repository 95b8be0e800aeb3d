package com.ibm.ccd.search.javaquery;

import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.search.ast.ConstAttribute;
import com.ibm.ccd.search.ast.ISearchDataSource;
import com.ibm.ccd.search.parser.sym;
import com.ibm.ccd.search.util.SearchUtils;
import com.ibm.ccd.serialized.common.NullOverrideObject;
import com.ibm.ccd.serialized.common.PosPath;
import com.ibm.ccd.serialized.common.SerializedTreeMissingObject;
import com.ibm.ccd.serialized.common.UnsetObject;
import com.ibm.ccd.serialized.interfaces.IValueTree;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Evaluates one simple binary predicate against a value tree by following its position path.
 */
public class PosPathBinOpPredicate
{
	/**
	 * IS NULL and EXISTS have no expression, so the type and operator checks are skipped for them.
	 * Relationship and lookup table attributes may differ in type from their expression.
	 */
	public PosPathBinOpPredicate(SimpleBinOpPredicate p, ISearchDataSource tc)
	{
		m_simplePredicate = p;

		m_posPath = p.getPath().getPosPath(tc);
		
		int iOperator = m_simplePredicate.getiOp();
		if (!isUnaryOpNullOrExists(iOperator)) {
			int iExprType = m_simplePredicate.getExpr().getType();
			int iAttrType = m_simplePredicate.getPath().getiAttrType();
			BasicTypeEnum basicType = m_simplePredicate.getPath().getNode().getBasicType();
	
			if ((iExprType != iAttrType) && 
					(basicType != BasicTypeEnum.RELATIONSHIP_ENUM) &&
					(basicType != BasicTypeEnum.LOOKUP_TABLE_ENUM)) {
				throw new AustinException("Incompatible types for predicate '" + m_simplePredicate +
								"', iExprType = " + iExprType + ", iAttrType = " + iAttrType);
			}

			if (!JavaSearchUtils.isSymOperatorValidForSymType(iOperator, iExprType)) {
				throw new AustinException("Incompatible operator for predicate '" + m_simplePredicate + "'");
			}
		}
		
		m_nothingToProcess = ! p.evaluateProcessingExpression(tc);
	}

	private boolean isUnaryOpNullOrExists(int iOp)
	{
		return(sym.OP_ISNULL == iOp || sym.OP_EXISTS == iOp);
	}
	
	public String toString() {
		return new StringBuffer().append(m_simplePredicate).append(" (pp: ").append(m_posPath).append("}").toString();
	}
	
	public boolean evaluate(IValueTree vt)
	{
		// bCanInherit is false here, so the leaf evaluation never yields null and the unboxing
		// cannot fail.
		Boolean evaluationResult = evaluateWithNull(vt, m_posPath, 0, false);
		
		return evaluationResult;
	}
	
	public int getType()
	{
		return m_simplePredicate.getPath().getPredicateType();
	}

	public boolean nothingToProcess() {
		return m_nothingToProcess;
	}
	
	/**
	 * A position of Integer.MAX_VALUE is a wildcard. Only the first wildcard at or after
	 * iStartIndex is expanded here, and deeper ones are handled by recursion. Any matching child
	 * makes the result TRUE. Null comes back only when bCanInherit is set and the leaf is unset,
	 * meaning the caller should use an inherited value.
	 */
	public Boolean evaluateWithNull(IValueTree vt, PosPath posPath, int iStartIndex, boolean bCanInherit)
	{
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
			int iChildrenIds[] = vt.getChildrenIds(posPath, iIndex, 4);
			if (null == iChildrenIds) {
				// With no child ids, the path up to and including the wildcard is treated as a
				// leaf. For example, a wildcard at index 2 gives subPosPath(0,3).
				PosPath trimmedPosPath = posPath.subPosPath(0, iIndex + 1);
				return evaluateLeafPredicateWithNull(vt, trimmedPosPath, bCanInherit);
			}
			
			if (0 == iChildrenIds.length) {
				/*
				 * We will only get here if the path arrives at an indexed container that
				 * does not have any children.
				 * 
				 * Only the IS NULL operator can match here, and only when the predicate
				 * has no override.
				 */
				if (sym.OP_ISNULL == m_simplePredicate.getiOp()) {
					if (!m_simplePredicate.isbOverride()) {
						return m_simplePredicate.isbNegated() ? Boolean.FALSE : Boolean.TRUE;
					}
				}
				
				return Boolean.FALSE;
			}
			else
			{
				/*
				 * If we have children, IS NULL fails; only its negated form succeeds.
				 */
				if (m_simplePredicate.getiOp() == sym.OP_ISNULL) {
					return m_simplePredicate.isbNegated() ? Boolean.TRUE : Boolean.FALSE;
				}
			}
			
			// Child positions are tried as 0..n-1, not the ids themselves. A null result from a
			// child counts as no match.
			for (int i = 0; i < iChildrenIds.length; i++)
			{
				//
				// Reconstruct path w/ current index replaced with the next instance. 
				//
				posPath = posPath.replacePos(iIndex, i);
				Boolean bRet = evaluateWithNull(vt, posPath, iIndex + 1, bCanInherit);
				/*
				 * Stop iterating at the first match.
				 */
				if (bRet == Boolean.TRUE)
					return Boolean.TRUE;
			}
			
			return Boolean.FALSE;
		}
		else
		{
			return evaluateLeafPredicateWithNull(vt, posPath, bCanInherit);
		}
	}
	
	/**
	 * A missing value fails every operator except IS NULL and EXISTS. An unset value yields null
	 * when inheritance is allowed. Negation is applied last to whatever result was reached.
	 */
	private Boolean evaluateLeafPredicateWithNull(IValueTree vt, PosPath posPath, boolean bCanInherit)
	{
		boolean result = false;
		Object testValue = vt.get(posPath);

		boolean unsetValue = SerializedTreeMissingObject.COLLAPSED_SUB_TREE == testValue ||
			                  testValue instanceof UnsetObject;

		//
		// A missing value (null or non-existent) fails unless the operator
		// is IS NULL or EXISTS
		//
		if (null == testValue ||
			 SerializedTreeMissingObject.MULTIPLE_OCCURRENCE_VALUE_NOT_FOUND == testValue ||
			 SerializedTreeMissingObject.NON_EXISTENT_VALUE_SINGLE_OCCURRENCE == testValue) {
			if (!isUnaryOpNullOrExists(m_simplePredicate.getiOp())) {
				return Boolean.FALSE;
			}
			else {
				result = true;
			}
		}
		else {
			if (bCanInherit && unsetValue) {
				return null;
			}
			
			//
			// The IS_NULL operator cancels override.  IE, if it hits an override (null) it will pass.
			// Other operators need to be really sure they're getting a valid value to operate on or else
			// they preferentially fail.
			//
			boolean bEmpty = bCanInherit
			                    ? testValue instanceof NullOverrideObject 
			                    : unsetValue || testValue instanceof NullOverrideObject;
			
			if (sym.OP_ISNULL == m_simplePredicate.getiOp()) {
				result = bEmpty;
			} else if (bEmpty) {
				return Boolean.FALSE;
			} else { 
			
				int op = m_simplePredicate.getiOp();
				ConstAttribute expr = m_simplePredicate.getExpr();
				if (expr == null) {
					/*
					 * Without an expression there is nothing to compare against.
					 */
					return Boolean.FALSE;
				} else {
					if ( op == sym.OP_LIKE) {
						
						ConstAttribute ca = expr;
						LikePredicate lp = ca.getLikePredicate();
						
						// LIKE assumes the stored value is a String.
						result = lp.match((String)testValue);
						
					} else {
						
						/*
						 * Now that we know we don't have '!= null' in the query, we know the value will be of a
						 * type that we can evaluate.
						 */
						Object comparisonValue = expr.getProcessingObject();
						
						switch (m_simplePredicate.getPath().getProcessingAttrType()) {
							default:
								throw new AustinException("Invalid type.");
							case sym.DATE:
								if (op == sym.OP_BETWEEN) {
									// BETWEEN is inclusive: >= the first bound and <=
									// the second. For example, 5 between 1 and 5 is true.
									// Non-short-circuit & evaluates both sides.
									result =
										evaluateDate(sym.OP_GE, (Date) testValue, (Date) ((ConstAttribute)((List) comparisonValue).get(0)).getProcessingObject()) &
										evaluateDate(sym.OP_LE, (Date) testValue, (Date) ((ConstAttribute)((List) comparisonValue).get(1)).getProcessingObject());
								} else {
									result = evaluateDate(op, (Date) testValue, (Date) comparisonValue);
								}
								break;
							case sym.LITERAL_NUMBER:
								if (op == sym.OP_BETWEEN) {
									result = evaluateNumber(sym.OP_GE, (Number) testValue, (Number) ((ConstAttribute)((List) comparisonValue).get(0)).getProcessingObject())
							 	 			 	& evaluateNumber(sym.OP_LE, (Number) testValue, (Number) ((ConstAttribute)((List) comparisonValue).get(1)).getProcessingObject());
						 	 			} else if (comparisonValue instanceof ArrayList) {
									result = evaluateNumber(op, (Number) testValue, (ArrayList) comparisonValue);
								} else if (comparisonValue instanceof int[]) {
									/*
									 * The value may arrive as a string holding the id.
									 */
									Number number;
									if (testValue instanceof String) {
										// A non-numeric string here throws NumberFormatException.
										number = new Integer((String) testValue);
									} else {
										number = (Number)testValue;
									}
									result = evaluateNumber(op, number, (int[]) comparisonValue);
								} else {
									result = evaluateNumber(op, (Number) testValue, (Number) comparisonValue);
								}
								break;
							case sym.LITERAL_STRING:
								if (comparisonValue instanceof ArrayList) {
									result = evaluateString(op, (String) testValue, (ArrayList) comparisonValue);
								} else {
									result = evaluateString(op, (String) testValue, (String) comparisonValue);
								}
								break;
							case sym.LITERAL_BOOLEAN:
								result = evaluateBoolean(op, (Boolean) testValue, (Boolean) comparisonValue);
								break;
						}
					}   
				}
				
			}
		}
		
		// Negation also flips the IS NULL and EXISTS results reached above.
		if (m_simplePredicate.isbNegated()) {
			result = !result;
		}

		return result ? Boolean.TRUE : Boolean.FALSE;
	}

	/**
	 * Operator 13 matches any id in the array. 21 and 22 compare only the first element.
	 */
	private static boolean evaluateNumber(int op, Number testValue, int[] comparisonValues) {
		/*
		 * The "testValue" is expected to be an Integer lookup id.
		 */
		int lkpId = (Integer)testValue;
		
		/* Several values are only allowed with operator OP_IN (in list) */
		if (comparisonValues.length > 1 && op != sym.OP_IN) {
			throw new AustinException("Invalid operator for evaluateNumber: " + op);
		}
		
		if (op == sym.OP_IN) {
			/*
			 * Match if any of the lookup ids equals the value
			 */
			
			for (int i=0; i<comparisonValues.length; i++) {
				int comparisonValue = comparisonValues[i];
				if (comparisonValue == lkpId) {
					return true;
				}
			}
			
			return false;
		}
		/*
		 * Not equals against a single value
		 */
		else if (op == sym.OP_NE) {
			return lkpId != comparisonValues[0];
		}
		/* 
		 * Equals against a single value
		 */
		else if (op == sym.OP_EQ) {
			return lkpId == comparisonValues[0];
		}
		else {
			throw new AustinException("Invalid operator for evaluateNumber: " + op);
		}

	}
	

	/*
	 * op may only be 13 (in list).
	 * 
	 * s1 is the value whose truth is being tested
	 * s2 is the list of ConstAttribute values to check against
	 */
	public static boolean evaluateString(int operator, String s1, ArrayList s2) {
		if (operator != sym.OP_IN) {
			throw new AustinException("Invalid operator for evaluateString: " + operator);
		}
		
		Iterator iterator = s2.iterator();
		while (iterator.hasNext()) {
			ConstAttribute comparisonValueConstAttr = (ConstAttribute) iterator.next();
			if (evaluateString(sym.OP_EQ, s1, (String)comparisonValueConstAttr.getValue())) {
				return true;
			}
		}
		
		return false;
	} 

	public static boolean evaluateString(int operator, String s1, String s2)
	{
		switch (operator)
		{
			case sym.OP_EQ:
				return SearchUtils.doesSearchIgnoreCase() ? 
						s1.equalsIgnoreCase(s2) : s1.equals(s2);

			case sym.OP_NE:
				return SearchUtils.doesSearchIgnoreCase() ?
						!s1.equalsIgnoreCase(s2) : !s1.equals(s2);

			// Ordering comparisons are always case-insensitive. Only OP_EQ and OP_NE follow the
			// search ignore-case setting.
			case sym.OP_GT:
				return s1.compareToIgnoreCase(s2) > 0;

			case sym.OP_LT:
				return s1.compareToIgnoreCase(s2) < 0;

			case sym.OP_GE:
				return s1.compareToIgnoreCase(s2) >= 0;

			case sym.OP_LE:
				return s1.compareToIgnoreCase(s2) <= 0;
		}
		throw new AustinException("EvaluateString: Unexpected operator: " + operator);
	}

	public static boolean evaluateNumber(int operator, Number testValue, ArrayList comparisonValues) {
		if (operator != sym.OP_IN) {
			throw new AustinException("Invalid operator for evaluateNumber: " + operator);
		}
		
		Iterator iterator = comparisonValues.iterator();
		while (iterator.hasNext()) {
			ConstAttribute comparisonValueConstAttr = (ConstAttribute) iterator.next();
			Number comparisonValue = (Number)comparisonValueConstAttr.getValue();
			boolean numberMatches = evaluateNumber(sym.OP_EQ, testValue, comparisonValue); 
			if (numberMatches) {
				return true;
			}
		}
		
		return false;
	}

	public static boolean evaluateNumber(int operator, Number testValue, Number comparisonValue)
	{
		// Going through BigDecimal lets different Number types compare by value. compareTo ignores
		// scale, so Integer 5 equals Double 5.0.
		BigDecimal testValueBD = new BigDecimal(testValue + "");
		BigDecimal comparisonValueBD = new BigDecimal(comparisonValue + "");
		switch (operator)
		{
			case sym.OP_EQ:
				return testValueBD.compareTo(comparisonValueBD) == 0; 

			case sym.OP_NE:
				return testValueBD.compareTo(comparisonValueBD) != 0; 

			case sym.OP_GT:
				return testValueBD.compareTo(comparisonValueBD) > 0; 

			case sym.OP_LT:
				return testValueBD.compareTo(comparisonValueBD) < 0; 

			case sym.OP_GE:
				return  testValueBD.compareTo(comparisonValueBD) >= 0; 

			case sym.OP_LE:
				return testValueBD.compareTo(comparisonValueBD) <= 0; 
		}
		throw new AustinException("EvaluateNumber: Unexpected operator: " + operator);
	}

	public static boolean evaluateDate(int operator, Date d1, Date d2)
	{
		long l1 = d1.getTime();
		long l2 = d2.getTime();
		switch (operator)
		{
			case sym.OP_EQ:
				return l1 == l2;

			case sym.OP_NE:
				return l1 != l2;

			case sym.OP_GT:
				return l1 > l2;

			case sym.OP_LT:
				return l1 < l2;

			case sym.OP_GE:
				return l1 >= l2;

			case sym.OP_LE:
				return l1 <= l2;
		}
		// Unlike the string and number variants, an unknown operator gives false instead of
		// throwing.
		return false;
	}

	public static boolean evaluateBoolean(int operator, Boolean bool1, Boolean bool2)
	{
		boolean b1 = bool1.booleanValue();
		boolean b2 = bool2.booleanValue();
		switch (operator)
		{
			case sym.OP_EQ:
				return b1 == b2;

			case sym.OP_NE:
				return b1 != b2;
		}
		// Only OP_EQ and OP_NE apply to booleans, and any other operator gives false.
		return false;
	}

	public boolean getOverride()
	{
		return m_simplePredicate.isbOverride();
	}

	public boolean isNegated()
	{
		return m_simplePredicate.isbNegated();
	}

	
	SimpleBinOpPredicate m_simplePredicate;
	PosPath m_posPath;
	
	boolean m_nothingToProcess = false;
	
	public static final int TYPE_UNKNOWN           = -1;
	public static final int TYPE_GLOBAL_INDEXED    =  0;
	public static final int TYPE_GLOBAL_NON_INDEXED=  1;
	public static final int TYPE_LOCATION          =  2;
	
	public static final String copyright = "Licensed Material - Property of Northwind Systems , 5724-I68. Copyright Northwind Systems 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.";

}
