/*
 * Evaluates a two-operand expression node of a small interpreted language and also emits
 * equivalent Java source for it. The constructor folds the value when both children are constant.
 * Otherwise _invoke evaluates the children, short-circuiting AND and OR, and hands both values to
 * the static execute. execute picks its behaviour from the runtime operand classes in a fixed
 * order: null, String, Double, Boolean, Integer, then anything else. getReturnType predicts the
 * result type from the children's declared types. getJava and getJavaUnboxed use that type to emit
 * plain Java operators where they can and fall back to a generated call to execute, caching each
 * string once per node.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class BinaryOperation extends COperation {

    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/operation/BinaryOperation.java#1 $";
    private static final String cvsTagName = "$Name$";

    //possible operations
    public static final int PLUS = 0;
    public static final int MINUS = 1;
    public static final int MULT = 2;
    public static final int DIV = 3;
    public static final int EQEQ = 4;
    public static final int NEQ = 5;
    public static final int GEQ = 6;
    public static final int LEQ = 7;
    public static final int GT = 8;
    public static final int LT = 9;
    public static final int AND = 10;
    public static final int OR = 11;

    /**
     * These five codes give a result in execute only when an operand is a String; every other
     * branch of execute returns null for them.
     */
    public static final int CONTAINS = 12;
    public static final int STARTSWITH = 13;
    public static final int ENDSWITH = 14;
    public static final int INDEXOF = 15;
    public static final int LASTINDEXOF = 16;


    //mapping for source generation.
    public static HashMap s_hmOps = new HashMap();
    static {
   	// Each op code maps to the Java source text of its own constant, which getJava pastes into
   	// generated calls such as BinaryOperation.execute(BinaryOperation.PLUS, a, b).
   	s_hmOps.put(new Integer(PLUS), "BinaryOperation.PLUS");
   	s_hmOps.put(new Integer(MINUS), "BinaryOperation.MINUS");
   	s_hmOps.put(new Integer(MULT), "BinaryOperation.MULT");
   	s_hmOps.put(new Integer(DIV), "BinaryOperation.DIV");
   	s_hmOps.put(new Integer(EQEQ), "BinaryOperation.EQEQ");
   	s_hmOps.put(new Integer(NEQ), "BinaryOperation.NEQ");
   	s_hmOps.put(new Integer(GEQ), "BinaryOperation.GEQ");
   	s_hmOps.put(new Integer(LEQ), "BinaryOperation.LEQ");
   	s_hmOps.put(new Integer(GT), "BinaryOperation.GT");
   	s_hmOps.put(new Integer(LT), "BinaryOperation.LT");
   	s_hmOps.put(new Integer(AND), "BinaryOperation.AND");
   	s_hmOps.put(new Integer(OR), "BinaryOperation.OR");

   	s_hmOps.put(new Integer(CONTAINS), "BinaryOperation.CONTAINS");
   	s_hmOps.put(new Integer(STARTSWITH), "BinaryOperation.STARTSWITH");
   	s_hmOps.put(new Integer(ENDSWITH), "BinaryOperation.ENDSWITH");
   	s_hmOps.put(new Integer(INDEXOF), "BinaryOperation.INDEXOF");
   	s_hmOps.put(new Integer(LASTINDEXOF), "BinaryOperation.LASTINDEXOF");
    }

    /**
     * Holds one of the op codes above, and it selects the branch in execute, getReturnType and
     * both code generators; the two operands are also kept in m_alChildren in the same left-right
     * order.
     */
    protected int m_op;
    protected IOperation m_iop1;
    protected IOperation m_iop2;

    //cache javaUnboxed and getJava strings.
    protected String m_sUnBoxed = null;
    protected String m_sBoxed = null;

    /**
     * The flags tell "not yet computed" apart from "computed", because null is a valid cached
     * unboxed answer meaning no such form exists.
     */
    protected boolean m_bUnBoxedComputed = false;
    protected boolean m_bBoxedComputed = false;

    public BinaryOperation(int op, IOperation iop1, IOperation iop2) throws AustinException {
   	super();
   	m_alChildren = new ArrayList();
   	m_alChildren.add(iop1);
   	m_alChildren.add(iop2);

   	m_op = op;
   	m_iop1 = iop1;
   	m_iop2 = iop2;

   	// Folding passes a null context, since only constant children are evaluated here.
   	if ( iop1.isConstant() && iop2.isConstant()) {
   		//at this point children are constants, so the invoke can be done only once
   		try {
			// Only AustinException is caught; a runtime exception from execute, for example
			// ArithmeticException from a constant integer division by zero, propagates out of the
			// constructor.
			m_oConstantValue = _invoke(null);
			m_bConstant = true;			
   		} catch (AustinException e) {	
   			// not foldable; stays non-constant and is evaluated at runtime
   		}
   	}
    }

    /**
     * Evaluates the children with the given context and combines them with execute, except that
     * AND and OR may skip the right child.
     */
    protected Object _invoke(HashMap hmContext) throws AustinException  {
   	Object o1 = null ;
   	Object o2 = null;
   	if ( (m_op == AND) || (m_op == OR) ) {
   		// lazy evaluation &&, ||
   		o1 = m_iop1.invoke(hmContext);
   		//if we have a conclusion - return
   		if ((o1 instanceof Boolean) && (((Boolean)o1).booleanValue()==(m_op == OR))) {
   			// Reached when the left value alone decides the result: false for AND, true for OR, so
   			// OR with a left true never invokes the right child. A left null or non-Boolean
   			// decides nothing; the right child is evaluated, and execute then returns null if
   			// either value is null.
   			return new Boolean(m_op == OR);
   		} 
   		o2 = m_iop2.invoke(hmContext);//in any other case - eval 2nd parameter
   	} else {
   		o1 = m_iop1.invoke(hmContext);
   		o2 = m_iop2.invoke(hmContext); 
   	}
   	
   	// The result type here depends on the runtime classes of o1 and o2, not on getReturnType.
   	return execute(m_op, o1,o2);
   	
   	
    }

    /**
     * Static because generated source calls it directly as BinaryOperation.execute. Branches are
     * tested in order, so a String operand wins over a Double, and a Double with any other Number
     * makes the arithmetic decimal; an op with no case in the chosen branch yields null rather
     * than an error.
     */
    public static Object execute(int op, Object o1, Object o2) {
   	// With a null operand only equality is defined, comparing references: null == null is true,
   	// null == 5 is false; every other op, including AND and OR, returns null.
   	if(null == o1 || null == o2) {
   		switch (op) {
   	case EQEQ:
    		return new Boolean(o1 == o2); //they are both nulls or
    	case NEQ:
    		return new Boolean(o1 != o2);
    		default:
    			return null;//cannot add anything to null, etc.
    		}
   	}
   	
    	 
   	 // The other operand is turned into a string, so "a" + 1 gives "a1" and comparisons become
   	 // lexicographic: "10" > "9" is false because '1' sorts before '9'. MINUS, DIV, AND and OR
   	 // have no string case and return null.
   	 if( (o1 instanceof String) || (o2 instanceof String)) {
   		 // currently if at least one parameter is string 
   		 // OTHER parameter IS CONVERTED TO STRING
   		 // even if it's a boolean and even in numaric
   		 
   		 //This function tries to avoid numbers such as 0.78476347E7 to be printed as result
   		 // of 5000 * 1569.2949999999998.
   		 // So we cannot do such operation as Double.toString()
   		 // Solution is to use "NumberFormat.getInstance();" etc
   		 NumberFormat numberFormatDoubleNoScientific = null;
   		 if ((o1 instanceof Double)
   		 	|| (o2 instanceof Double)) {
   		 	// Built only when a Double is present, which is also the only case where the ternaries
   		 	// below use it. Grouping off, unlimited digits and at least one fraction digit make
   		 	// 7847634.7 print as "7847634.7" and 3.0 as "3.0"; the decimal separator follows the
   		 	// default locale.
   		 	numberFormatDoubleNoScientific = NumberFormat.getInstance();
   		 	numberFormatDoubleNoScientific.setGroupingUsed(false);
			numberFormatDoubleNoScientific.setMaximumIntegerDigits(java.lang.Integer.MAX_VALUE);
			numberFormatDoubleNoScientific.setMinimumFractionDigits(1);
			numberFormatDoubleNoScientific.setMaximumFractionDigits(java.lang.Integer.MAX_VALUE);
   		 }   		 
   		 
   		 String s1 = (o1 instanceof Double) ?
   		 		numberFormatDoubleNoScientific.format(((Double)o1).doubleValue()):
   		 			o1 + "";
   		 String s2 = (o2 instanceof Double) ?
   		 		numberFormatDoubleNoScientific.format(((Double)o2).doubleValue()):
   		 			o2 + "";
   		 switch(op) {
   	case GT:
   		   return new Boolean(s1.compareTo(s2) > 0);
    	case LT:
    		return new Boolean(s1.compareTo(s2) < 0);
   	case GEQ:
   		   return new Boolean(s1.compareTo(s2) >= 0);
    	case LEQ:
    		return new Boolean(s1.compareTo(s2) <= 0);
    	case PLUS:
    		return s1+s2;
    	case MULT:
    		// Repeats the string operand as many times as the Integer operand says, on either
    		// side: "ab" * 3 and 3 * "ab" both give "ababab". A count of zero or less gives "",
    		// and a count that is not an Integer, such as a Double or a second String, gives null.
    		StringBuffer sb = new StringBuffer();
    		
    		//one of them are String. another is number
    		String ss = "";
    		int n = 0;
    		if (o2 instanceof Integer) {
    			n = ((Number)o2).intValue();
    			ss = "" + o1;
    		} else if (o1 instanceof Integer) {
    			n = ((Number)o1).intValue();
    			ss = "" + o2;
    		} else {
    			return null;
    		}
    		for(int i = 0; i < n ; i ++)
    			sb.append(ss);
    		return sb.toString();
    	case EQEQ:
    		return new Boolean(s1.equals(s2));
    	case NEQ:
    		return new Boolean(!s1.equals(s2));
    	case ENDSWITH:
    		return new Boolean(s1.endsWith(s2));
    	case CONTAINS:
    		return new Boolean(s1.indexOf(s2) >= 0);
    	case STARTSWITH:
    		return new Boolean(s1.startsWith(s2));
    	case INDEXOF://return int; may return -1, so using Integer
    		return new Integer(s1.indexOf(s2));    		
    	case LASTINDEXOF://return int; may return -1, so using Integer
    		return new Integer(s1.lastIndexOf(s2));
   	default:
   		    return null;     		 
   		}  		 
   	} else if (((o1 instanceof Double)
   		 	|| (o2 instanceof Double)) && (o1 instanceof Number) && (o2 instanceof Number)) {
   		 // Reached when at least one operand is a Double and both are Numbers, so Integer 2 plus
   		 // Double 0.5 is decimal arithmetic. Going through each number's string form gives 0.1 +
   		 // 0.2 as 0.3 rather than 0.30000000000000004, and the result is parsed back into a
   		 // Double; a NaN or infinite Double makes the BigDecimal constructor throw
   		 // NumberFormatException.
   		 BigDecimal d1 = new BigDecimal( ((Number)o1) +"");
   		 BigDecimal d2 = new BigDecimal( ((Number)o2) +"");
   		 switch(op) {
    	case PLUS:
    		return new Double(d1.add(d2)+"");
    	case MINUS:
    		// Subtraction is written as adding the negation.
    		return new Double(d1.add(d2.negate())+"");
    	case MULT:
    		return new Double(d1.multiply(d2)+"");
    	case DIV:
    		// Keeps up to 100 decimal places, rounded half up, before converting back, so 1.0 / 3
    		// yields the Double nearest 0.333...; a zero divisor makes BigDecimal.divide throw
    		// ArithmeticException.
    		return new Double(d1.divide(d2,100 /*max scale*/, BigDecimal.ROUND_HALF_UP)+"");
    	case EQEQ:
    		// compareTo ignores scale, so 2.0 == 2 is true here even though BigDecimal "2.0" and
    		// "2" are not equals.
    		return new Boolean(d1.compareTo(d2) == 0);
    	case NEQ:
    		return new Boolean(d1.compareTo(d2) != 0);
   	case GEQ:
   		   return new Boolean(d1.compareTo(d2) >= 0);
    	case LEQ:
    		return new Boolean(d1.compareTo(d2) <= 0);
   	case GT:
   		   return new Boolean(d1.compareTo(d2) > 0);
    	case LT:
    		return new Boolean(d1.compareTo(d2) < 0);
   	default:
   		    return null;     		 
   		}  
   		
   } else if ((o1 instanceof Boolean) && (o2 instanceof Boolean)) {		
		    // Both values are already evaluated, so AND and OR here are plain logic; any
		    // short-circuit already happened in _invoke. Only equality, AND and OR are defined for
		    // two Booleans.
		    boolean b1 = ((Boolean)o1).booleanValue();
		    boolean b2 = ((Boolean)o2).booleanValue();
		    boolean b;
		    switch(op) {		    
		    case EQEQ:
			return new Boolean( b1 == b2);
		    case NEQ:
			return new Boolean( b1 != b2);
		    case AND:
			b = b1 && b2; 
			return new Boolean(b);//without lazy evaluation - this is the case of two booleans
		    case OR:
			b = b1 || b2;
			return new Boolean(b);
		    default: 
			    return null;
		    }
		    

    } else if ((o1 instanceof Integer) && (o2 instanceof Integer)) {
		    // Integer arithmetic keeps Java int rules: overflow wraps around, 7 / 2 gives 3, and a
		    // zero divisor throws ArithmeticException.
		    int n1 = ((Number)o1).intValue();
		    int n2 = ((Number)o2).intValue();
		    
		    switch(op) {
		    case PLUS:
			return new Integer(n1 + n2);
		    case MINUS:
			return new Integer(n1 - n2);
		    case MULT:
			return new Integer(n1 * n2);
		    case DIV:
			return new Integer(n1 / n2);
		    case EQEQ:
			return new Boolean(n1 == n2);
		    case NEQ:
			return new Boolean(n1 != n2);
		    case GEQ:
			return new Boolean(n1 >= n2);
		    case LEQ:
			return new Boolean(n1 <= n2);
		    case GT:
			return new Boolean(n1 > n2);
		    case LT:
			return new Boolean(n1 < n2);
		    default: 
			    return null;
		    }
    } else {
    		   //Rule for all
    		    switch(op) {
    	    		// Any other pair, such as Boolean with Integer or Long with Integer, supports
    	    		// only equality through equals, so Long 1 == Integer 1 is false; every other
    	    		// op yields null.
    	    		case PLUS:
    				return null;
    	    		case MINUS:
    			    	return null;
    	    		case MULT:
    				return null;
    	    		case DIV:
    				return null;
    	    		case EQEQ:
    				return new Boolean(o1.equals(o2));
    	    		case NEQ:
    				return new Boolean(!o1.equals(o2));
    	    		case GEQ:
    			    	return null;
    	    		case LEQ:
    			    	return null;
    	    		case GT:
    			    	return null;
    	    		case LT:
    			    	return null;
    	    		default: 
    			    	return null;
    	    		}
    	    }
    }

    /**
     * @see IOperation#getReturnType()
     */
    public String getReturnType() {
   	// Predicts the result class name from the children's declared types, in the same precedence
   	// execute uses; null means unknown, which makes getJava fall back to a runtime call of
   	// execute.
   	String sReturnType1 = m_iop1.getReturnType();
   	String sReturnType2 = m_iop2.getReturnType();
   	switch(m_op) {

    	case PLUS:
    	case MULT:
    		// String outranks Double, which outranks Integer; a String type is predicted for MULT
    		// whenever one side is a String, although execute gives null when the repeat count is
    		// not an Integer.
    		if ( ("java.lang.String".equals(sReturnType1)) || ("java.lang.String".equals(sReturnType2)) )
    			return "java.lang.String";
    		else if ( ("java.lang.Double".equals(sReturnType1)) || ("java.lang.Double".equals(sReturnType2)) )
    			return "java.lang.Double";
    		else if ( ("java.lang.Integer".equals(sReturnType1)) && ("java.lang.Integer".equals(sReturnType2)) )
    			return "java.lang.Integer";
    		else return null;
    	// There is no String case, so "a" - 1 is typed null, and execute also returns null for
    	// MINUS and DIV on strings.
    	case MINUS:
    	case DIV:
    		if ( ("java.lang.Double".equals(sReturnType1)) || ("java.lang.Double".equals(sReturnType2)) )
    			return "java.lang.Double";
    		else if ( ("java.lang.Integer".equals(sReturnType1)) && ("java.lang.Integer".equals(sReturnType2)) )
    			return "java.lang.Integer";
    		else return null;
    	case EQEQ:
    	case NEQ:
    		// type can originate from previous scalar or null.
    		return "java.lang.Boolean";
    	// These are typed Boolean whatever the operand types, though execute may still return null
    	// at runtime, for example when an operand is null or its branch has no case for the op.
    	case GT:
    	case LT:
    	case GEQ:
    	case LEQ:
    	case AND:
    	case OR:
    	case CONTAINS:
    	case STARTSWITH:
    	case ENDSWITH:    		
    		return "java.lang.Boolean";
    	case INDEXOF:
    	case LASTINDEXOF:
    		return "java.lang.Integer";
    	default: return null;
    	}
    	
    }

    /**
     * @see IOperation#getJava()
     */
    public String getJava() {
   	// The flag is set before any work, and every path below stores into m_sBoxed, so the text is
   	// built once and later calls return the cached string.
   	if (!m_bBoxedComputed) {
   		m_bBoxedComputed = true;
   		String sType = getReturnType();
   		
   		// AND and OR follow _invoke(): a deciding first operand gives the result and the second is
   		// not evaluated; otherwise execute() gives it, null for a null or non-Boolean second operand.
   		if ( (m_op == AND) || (m_op == OR) ) {
   			// With operand sources a and b, AND yields ((Boolean)(((Boolean)a).booleanValue() ?
   			// BinaryOperation.execute(BinaryOperation.AND, Boolean.TRUE, b) : Boolean.FALSE)); OR
   			// swaps the two branches and passes Boolean.FALSE.
   			String sRest = "BinaryOperation.execute("+s_hmOps.get(new Integer(m_op))+", "+((m_op == AND) ? "Boolean.TRUE" : "Boolean.FALSE")+", "+m_iop2.getJava()+")";
   			return m_sBoxed = "((Boolean)(((Boolean)"+m_iop1.getJava()+").booleanValue() ? "+((m_op == AND) ? sRest : "Boolean.TRUE")+" : "+((m_op == AND) ? "Boolean.FALSE" : sRest)+"))";
   		}
   		
   		// A primitive-valued expression is wrapped in the constructor matching the return type:
   		// with unboxed Integer operands x and y, (x + y) becomes new Integer((x + y)). A String
   		// expression is already an object and is used as is.
   		String sUnBoxed = getJavaUnboxed();
   		if ( sUnBoxed != null) {
   			if ("java.lang.Boolean".equals(sType) ) {
   				return m_sBoxed = "new Boolean("+sUnBoxed+")";
   			}
   			if ("java.lang.Integer".equals(sType) ) {
   				return m_sBoxed = "new Integer("+sUnBoxed+")";
   			}
   			if ("java.lang.Double".equals(sType) ) {
   				return m_sBoxed = "new Double("+sUnBoxed+")";
   			}
   			if ("java.lang.String".equals(sType) ) {
   				m_sBoxed = sUnBoxed;
   				return sUnBoxed;
   			}
   		}
   		
   		// Reached when there is no unboxed form or the return type is none of the four, e.g. any
   		// Double arithmetic or string repetition; the generated call to execute then follows the
   		// same rules as interpretation.
   		m_sBoxed = "BinaryOperation.execute("+s_hmOps.get(new Integer(m_op)) +", "+m_iop1.getJava()+", "+m_iop2.getJava()+")";
   	}
   	return m_sBoxed;
    }
    
    /**
     * Gets an operand as a Java string expression, or null if it has no unboxed form.
     */
    public String getAsString(String sReturnType, String sUnBoxed, String sBoxed) { 
   	 // Without an unboxed expression there is nothing to concatenate, so the caller abandons its
   	 // unboxed form too. Doubles go through Const.getNumberFormatDoubleNoScientific(), mirroring
   	 // execute's Double formatting for strings, and other types become ("" + (x)).
   	 if (sUnBoxed == null) return null;
   	 if ("java.lang.Double".equals(sReturnType)) {
   		 return "Const.getNumberFormatDoubleNoScientific().format(" +  sUnBoxed + ")";
   	 } else if ("java.lang.String".equals(sReturnType)) {
   		 return sUnBoxed;
   	 }
   	 return  "(\"\" + ("+sUnBoxed+"))";
     }

     
    /**
     * Builds a Java expression of primitive or String type for this node, or null when none
     * applies, cached like getJava. The choice rests on the children's declared types and source
     * text rather than on runtime values.
     */
    public String getJavaUnboxed() {

   	//try unbox
   	if (!m_bUnBoxedComputed) {
   		m_bUnBoxedComputed = true;

   		// The children's boxed source is needed for the null-literal checks below and as the
   		// fallback operand form.
   		String op1Boxed = m_iop1.getJava();
   	       String op2Boxed = m_iop2.getJava();
   	       String lhs;
   	       String rhs;
   	       
   	       boolean mOpIsShortCircuitType = ( (m_op == AND) || (m_op == OR) ); //Lazy Eval
   	       if (mOpIsShortCircuitType) {
   		// Casting the boxed operands keeps Java's own short-circuit, e.g.
   		// (((Boolean)a).booleanValue() && ((Boolean)b).booleanValue()).
   		lhs = "((Boolean)"+op1Boxed +").booleanValue()";
   		rhs = "((Boolean)"+op2Boxed +").booleanValue()"; 
   		switch(m_op) {
   		 case AND:
   		 	return m_sUnBoxed = "("+lhs+" && "+rhs+")";
   		 case OR:
   			 return m_sUnBoxed = "("+lhs+" || "+rhs+")"; 
   		}
   	}
   	/*
    	   The equality operators may be used to compare two operands that are convertible to numeric type,
	     or two operands of type boolean or Boolean, or two operands that are each of either reference type or null type. 
	     The type of an equality expression is always boolean.
	     */
   	     String sReturnType1 = m_iop1.getReturnType();
   	     String sReturnType2 = m_iop2.getReturnType();
     	    
             boolean mOpIsEqualityType = ( (m_op == NEQ) || (m_op == EQEQ) );	
             
             if(mOpIsEqualityType) {
            //  At least one of the operands may be null.
            if("null".equals(op1Boxed) || "null".equals(op2Boxed)) {
            	// A child whose source is the literal null is compared by reference, e.g. (x ==
            	// null), as in execute's null branch.
            	switch (m_op) {
                	case EQEQ:
                		return m_sUnBoxed = "("+op1Boxed+" == "+op2Boxed+")";
                	case NEQ:
                		return m_sUnBoxed = "("+op1Boxed+" != "+op2Boxed+")";
            	}     
            	
            } else if(null == sReturnType1 || null == sReturnType2){//if one of the return types is null
            	// With an unknown operand type a primitive compare is impossible, so the text uses
            	// equals behind a null guard on the left: (a== null ? a == b : a.equals(b)); NEQ
            	// negates the whole test.
            	switch (m_op) {
	        	case EQEQ:
	        		return m_sUnBoxed = "("+op1Boxed+"== null ? "+op1Boxed+" == "+op2Boxed+" : "+op1Boxed+".equals("+op2Boxed+"))";
	        	case NEQ:
	        		return m_sUnBoxed = "(!("+op1Boxed+"== null ? "+op1Boxed+" == "+op2Boxed+" : "+op1Boxed+".equals("+op2Boxed+ ")))";
            	}            	
            }
             }
             
             // All other ops, and equality on two known types, continue with the children's
             // unboxed forms, which may be null.
             String op1UnBoxed = m_iop1.getJavaUnboxed();
             String op2UnBoxed = m_iop2.getJavaUnboxed();

           	// A String on either side turns both operands into string expressions, matching
           	// execute's string branch. If either operand lacks an unboxed form, the node caches
           	// null and getJava falls back to execute.
           	if (("java.lang.String".equals(sReturnType1)) ||
           			 ("java.lang.String".equals(sReturnType2)) 
                    ) {
              //string operator is allowed
              String s1 = getAsString(sReturnType1, op1UnBoxed, op1Boxed); 
              String s2 = getAsString(sReturnType2, op2UnBoxed, op2Boxed);
              if (s1 == null || s2 == null) {
		   m_sUnBoxed = null;
		   return null;
              }
              // MINUS, DIV, AND and OR have no case here, leave the switch and end in the cached
              // null at the bottom.
              switch(m_op) {
        	case PLUS:
        		// With string source s and Integer source n this gives (s + ("" + (n))).
        		return m_sUnBoxed = "("+s1+" + "+s2+")";

       	case MULT:
       		 // string repetition is left to execute()
       		 m_sUnBoxed = null;
       		 return null;

        	case NEQ:
          	    return m_sUnBoxed = "(!"+s1+".equals("+s2+"))";
           	case EQEQ:        		
           	    return m_sUnBoxed = "("+s1+".equals("+s2+"))";
             	case GEQ:
             	    return m_sUnBoxed = "("+s1+".compareTo("+s2+") >= 0)";
             	case LEQ:
             	    return m_sUnBoxed = "("+s1+".compareTo("+s2+") <= 0)";
             	case LT:
             	    return m_sUnBoxed = "("+s1+".compareTo("+s2+") < 0)";
             	case GT:
             	    return m_sUnBoxed = "("+s1+".compareTo("+s2+") > 0)";
            	    
               	case STARTSWITH:
                	    return m_sUnBoxed = "("+s1+".startsWith("+s2+"))";
               	case ENDSWITH:
                	    return m_sUnBoxed = "("+s1+".endsWith("+s2+"))";
              	case CONTAINS:
                	    return m_sUnBoxed = "("+s1+".indexOf("+s2+") >= 0)";
                case INDEXOF:
                		return m_sUnBoxed = "("+s1+".indexOf("+s2+"))";
               	case LASTINDEXOF:
                		return m_sUnBoxed = "("+s1+".lastIndexOf("+s2+"))";
                		
            }

             } else if ( ("java.lang.Boolean".equals(sReturnType1)) && ("java.lang.Boolean".equals(sReturnType2)) ) {
		
            	// A Boolean child without an unboxed form is unboxed by casting its boxed source.
            	if(op1UnBoxed == null) op1UnBoxed = "((Boolean)"+op1Boxed+").booleanValue()";
            	if(op2UnBoxed == null) op2UnBoxed = "((Boolean)"+op2Boxed+").booleanValue()";
            	
            	switch(m_op) {
        		case NEQ:
        			return m_sUnBoxed = "("+op1UnBoxed+" != "+op2UnBoxed+")";
        		case EQEQ:
        			return m_sUnBoxed = "("+op1UnBoxed+" == "+op2UnBoxed+")";
        		//both boolean and booleans are allowed
        		case AND: 
        			return m_sUnBoxed = "("+op1UnBoxed+" && "+op2UnBoxed+")";
        		case OR:
        			return m_sUnBoxed = "("+op1UnBoxed+" || "+op2UnBoxed+")";
        	}
            						
            } else if (op1UnBoxed != null && op2UnBoxed != null) {              	
            	//Will not try to unbox if one of the operands is null.
            	
            	if ( ("java.lang.Double".equals(sReturnType1)) || ("java.lang.Double".equals(sReturnType2)) ) {
            		//real difficulties with Number difference and BigDecimals.
            		// the full operator is in caller.
            		m_sUnBoxed = null;
            		// A primitive double expression would not match execute's BigDecimal results,
            		// such as 0.1 + 0.2 giving 0.3.
            		return null;
            	} else if ( ("java.lang.Integer".equals(sReturnType1)) && ("java.lang.Integer".equals(sReturnType2)) ) {
			
            	// Two Integers map straight onto Java int operators, which wrap and truncate just
            	// as execute's Integer branch does.
            	switch(m_op) {
        		case PLUS: 
        			return m_sUnBoxed = "("+op1UnBoxed+" + "+op2UnBoxed+")";
        		case MINUS:
        			return m_sUnBoxed = "("+op1UnBoxed+" - "+op2UnBoxed+")";
        		case MULT:
        			return m_sUnBoxed = "("+op1UnBoxed+" * "+op2UnBoxed+")";
        		case DIV:
        			return m_sUnBoxed = "("+op1UnBoxed+" / "+op2UnBoxed+")";

        		case NEQ:
        			return m_sUnBoxed = "("+op1UnBoxed+" != "+op2UnBoxed+")";
        		case EQEQ:
        			return m_sUnBoxed = "("+op1UnBoxed+" == "+op2UnBoxed+")";
        		case GEQ:
        			return m_sUnBoxed = "("+op1UnBoxed+" >= "+op2UnBoxed+")";
        		case LEQ:
        			return m_sUnBoxed = "("+op1UnBoxed+" <= "+op2UnBoxed+")";
        		case LT:
        			return m_sUnBoxed = "("+op1UnBoxed+" < "+op2UnBoxed+")";
        		case GT:
        			return m_sUnBoxed = "("+op1UnBoxed+" > "+op2UnBoxed+")";
        		}//end switch
            	
            }
      }
            	
		// Every combination not handled above, such as Integer with Boolean or an op missing from
		// a switch, caches null so getJava falls back to execute.
		m_sUnBoxed = null;
		return null;
   	}
   	
   	// Later calls return the cached text or cached null without asking the children again.
   	return m_sUnBoxed;

    }

}
