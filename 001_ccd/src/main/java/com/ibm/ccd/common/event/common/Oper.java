/*
 * Compares an event value with a condition value under one of six numbered operators. Codes 0 to 3
 * parse both strings as doubles and compare them, while codes 4 and 5 test for a substring and for
 * string equality. The context constructor also builds localized labels and message ids in the
 * same code order, so index n in either array describes operator n. The no-argument constructor
 * leaves those arrays and ctx null, and is enough for check.
 */
package com.ibm.ccd.common.event.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.ResourceList;

/**
 * Comparison operators used in alert conditions.
 */
public class Oper {
	public static final String copyright
				= "Licensed Material - Property of IBM "
				+ ", 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights "
				+ "Reserved. US Government Users Restricted Rights - Use, "
				+ "duplication or disclosure restricted by GSA ADP Schedule "
				+ "Contract with IBM Corp.";
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/event/common/Oper.java#1 $";
	private static final String cvsTagName = "$Name:  $";
	/**
	 * Localized operator names, indexed by operator code from 0 to 5.
	 */
	public String[] Operations;
	public int[] OperationMsgs;
	/**
	 * Groups the codes by the kind of values they compare: IntOper for numeric values, StringOper
	 * for text.
	 */
	public static int[] IntOper = { 0, 1, 2, 3 };
	public static int[] StringOper = { 4, 5 };
	public static int INT_GREATER_THAN 		= 0;
	public static int INT_LESS_THAN 		= 1;
	public static int INT_EQUAL_TO 			= 2;
	public static int INT_NOT_EQUAL_TO 		= 3;
	public static int STR_CONTAINS			= 4;
	public static int STR_EQUALS			= 5;
	public AustinContext ctx;

	public static void main(String[] s) {
		Oper o = new Oper();
		// Prints true, since 149.99 is greater than 2 under operator 0.
		System.out.println(o.check("149.99", 0, "2"));
	}

	public Oper() { }

	public Oper(AustinContext ctx) {
		this.ctx = ctx;
		Operations = new String[] {
			ctx.getMessage(ResourceList.GENERAL_INFO_GREATER_THAN),
			ctx.getMessage(ResourceList.GENERAL_INFO_LESS_THAN),
			ctx.getMessage(ResourceList.GENERAL_INFO_EQUAL_TO),
			ctx.getMessage(ResourceList.GENERAL_INFO_NOT_EQUAL_TO),
			ctx.getMessage(ResourceList.GENERAL_INFO_CONTAINS),
			ctx.getMessage(ResourceList.GENERAL_INFO_EQUALS)
		};

		OperationMsgs = new int[] {
			ResourceList.GENERAL_INFO_GREATER_THAN_MSG,
			ResourceList.GENERAL_INFO_LESS_THAN_MSG,
			ResourceList.GENERAL_INFO_EQUAL_TO_MSG,
			ResourceList.GENERAL_INFO_NOT_EQUAL_TO_MSG,
			ResourceList.GENERAL_INFO_CONTAINS_MSG,
			ResourceList.GENERAL_INFO_EQUALS_MSG
		};
	}

	/**
	 * Any parse failure, null input or unknown operator code yields false rather than an
	 * exception. For example, check("abc", 0, "2") fails parsing and returns false, and operator 7
	 * matches no case.
	 */
	public boolean check(String input, int op, String value) {
		boolean res = false;
		switch(op) {
			case 0:
				// numeric comparison
				try {
					double i = Double.parseDouble(input);
					double v = Double.parseDouble(value);
					res = (i > v);
				} catch(Exception e) {
					res = false;
				}
				break;
			case 1:
				// numeric comparison
				try {
					double i = Double.parseDouble(input);
					double v = Double.parseDouble(value);
					res = (i < v);
				} catch(Exception e) {
					res = false;
				}
				break;
			case 2:
				// numeric comparison
				try {
					double i = Double.parseDouble(input);
					double v = Double.parseDouble(value);
					// Exact double equality, so '2' and '2.0' match, but values that differ in any
					// digit do not.
					res = (i == v);
				} catch(Exception e) {
					res = false;
				}
				break;
			case 3:
				// numeric comparison
				try {
					double i = Double.parseDouble(input);
					double v = Double.parseDouble(value);
					res = (i != v);
				} catch(Exception e) {
					res = false;
				}
				break;
			case 4:
				// string contains
				try {
					int i = input.indexOf(value);
					res = (i >= 0);
				} catch(Exception e) {
					res = false;
				}
				break;
			case 5:
				// string equals
				try {
					res = input.equals(value);
				} catch(Exception e) {
					res = false;
				}
				break;
		}
		return res;
	}
}
