/*
 * Turns values into readable debug text and writes it to standard error, optionally prefixed with
 * the milliseconds elapsed since the class loaded and the current thread name. toStr(Object) picks
 * an overload by runtime type for maps, collections, enumerations and arrays, and those overloads
 * call back into toStr(Object) for each element, so nested containers print nested. The print
 * methods all build their line through getPrefix, which reads the shared static fields m_lStart
 * and m_bDisplayTime; displayTime switches the prefix on or off for every later call.
 */
package com.ibm.ccd.common.util;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;

/**
 * Debug print helpers.
 */
public class Debug {

	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Set once when the class initializes; because it is public and not final, assigning it moves
	 * the zero point of every later elapsed-time prefix.
	 */
	public static long m_lStart = System.currentTimeMillis();
	/**
	 * When false, getPrefix returns an empty string, so every print line has no time or thread
	 * prefix.
	 */
	static boolean m_bDisplayTime = true; // true: display elapsed time on
											// console

	public static void displayTime(boolean bDisplayTime) {
		m_bDisplayTime = bDisplayTime;
	}

	public static String getPrefix() {
		if (m_bDisplayTime) {
			// Math.abs keeps the elapsed value non-negative even if m_lStart was set to a time
			// later than now; with 1500 ms elapsed on thread main the prefix is "[1500 ms][main]
			// ".
			long lTime = System.currentTimeMillis();
			return "[" + Math.abs(lTime - m_lStart) + " ms]" + "["
					+ Thread.currentThread().getName() + "]" + " ";
		} else {
			return "";
		}
	}

	public static final String toStr(int a) {
		return a + "";
	}

	public static final String toStr(char a) {
		return a + "";
	}

	public static final String toStr(boolean a) {
		return a + "";
	}

	public static final String toStr(long a) {
		return a + "";
	}

	public static final String toStr(double a) {
		return a + "";
	}

	public static final String toStr(float a) {
		return a + "";
	}

	/**
	 * The order of checks matters: String[] must be tested before Object[] because every String[]
	 * is also an Object[]. Primitive arrays are not Object[], so each needs its own branch. Any
	 * other type falls back to its own toString.
	 */
	public static final String toStr(Object o) {
		if (null == o) {
			return "<null>";
		}
		if (o instanceof Map) {
			return toStr((Map) o);
		}
		if (o instanceof Collection) {
			return toStr((Collection) o);
		}
		if (o instanceof Enumeration) {
			return toStr((Enumeration) o);
		}
		if (o instanceof int[]) {
			return toStr((int[]) o);
		}
		if (o instanceof char[]) {
			return toStr((char[]) o);
		}
		if (o instanceof boolean[]) {
			return toStr((boolean[]) o);
		}
		if (o instanceof long[]) {
			return toStr((long[]) o);
		}
		if (o instanceof double[]) {
			return toStr((double[]) o);
		}
		if (o instanceof float[]) {
			return toStr((float[]) o);
		}
		if (o instanceof String[]) {
			return toStr((String[]) o);
		}
		if (o instanceof Object[]) {
			return toStr((Object[]) o);
		}

		return o.toString();
	}

	public static final String toStr(Map hm) {
		if (null == hm) {
			return "<null>";
		}

		StringBuffer sbRes = new StringBuffer(1000);
		// The header reports both key and value counts, and each entry goes on its own line
		// indented two spaces; for a map {a=1} the result is "[{key size: 1, value size: 1}\n  [a]
		// -> [1]\n]".
		sbRes.append("[" + "{key size: " + hm.keySet().size()
				+ ", value size: " + hm.values().size() + "}\n");

		Iterator i = hm.entrySet().iterator();
		while (i.hasNext()) {

			Map.Entry entry = (Map.Entry) i.next();
			Object key = entry.getKey();
			Object value = entry.getValue();

			// Keys and values go back through toStr(Object), so a null value prints as <null> and
			// nested maps or arrays expand in place.
			sbRes.append("  " + "[" + toStr(key) + "] -> [" + toStr(value)
					+ "]\n");

		}

		sbRes.append("]");
		return sbRes.toString();
	}

	@SuppressWarnings("unchecked")
	public static final String toStr(Collection col) {
		if (null == col) {
			return "<null>";
		}
		StringBuffer sb = new StringBuffer(1000);
		// A list of "x" and null renders as "[{size: 2} x, <null>]".
		sb.append("[" + "{size: " + col.size() + "} ");
		boolean bFirst = true;
		Iterator i = col.iterator();
		while (i.hasNext()) {
			if (!bFirst) {
				sb.append(", ");
			}
			bFirst = false;
			Object var = i.next();
			sb.append(toStr(var));
		}
		sb.append("]");

		return sb.toString();
	}

	@SuppressWarnings("unchecked")
	public static final String toStr(Enumeration fromEnum) {
		if (null == fromEnum) {
			return "<null>";
		}
		StringBuffer sb = new StringBuffer(1000);
		sb.append("[");
		boolean bFirst = true;

		while (fromEnum.hasMoreElements()) {
			if (!bFirst) {
				sb.append(", ");
			}
			bFirst = false;
			Object var = fromEnum.nextElement();
			sb.append(toStr(var));
		}
		sb.append("]");

		return sb.toString();
	}

	public static final String toStr(int[] aO) {
		if (null == aO) {
			return "<null>";
		}
		StringBuffer sb = new StringBuffer(1000);
		sb.append("[" + "{size: " + aO.length + "} ");
		for (int i = 0; i < aO.length; i++) {
			// The separator goes before every element except the first, so no trailing comma is
			// produced and an empty array gives "[{size: 0} ]".
			if (0 != i) {
				sb.append(", ");
			}
			sb.append(toStr(aO[i]));
		}
		sb.append("]");

		return sb.toString();
	}

	public static final String toStr(char[] aO) {
		if (null == aO) {
			return "<null>";
		}
		StringBuffer sb = new StringBuffer(1000);
		sb.append("[" + "{size: " + aO.length + "} ");
		for (int i = 0; i < aO.length; i++) {
			if (0 != i) {
				sb.append(", ");
			}
			sb.append(toStr(aO[i]));
		}
		sb.append("]");

		return sb.toString();
	}

	public static final String toStr(boolean[] aO) {
		if (null == aO) {
			return "<null>";
		}
		StringBuffer sb = new StringBuffer(1000);
		sb.append("[" + "{size: " + aO.length + "} ");
		for (int i = 0; i < aO.length; i++) {
			if (0 != i) {
				sb.append(", ");
			}
			sb.append(toStr(aO[i]));
		}
		sb.append("]");

		return sb.toString();
	}

	public static final String toStr(long[] aO) {
		if (null == aO) {
			return "<null>";
		}
		StringBuffer sb = new StringBuffer(1000);
		sb.append("[" + "{size: " + aO.length + "} ");
		for (int i = 0; i < aO.length; i++) {
			if (0 != i) {
				sb.append(", ");
			}
			sb.append(toStr(aO[i]));
		}
		sb.append("]");

		return sb.toString();
	}

	public static final String toStr(double[] aO) {
		if (null == aO) {
			return "<null>";
		}
		StringBuffer sb = new StringBuffer(1000);
		sb.append("[" + "{size: " + aO.length + "} ");
		for (int i = 0; i < aO.length; i++) {
			if (0 != i) {
				sb.append(", ");
			}
			sb.append(toStr(aO[i]));
		}
		sb.append("]");

		return sb.toString();
	}

	public static final String toStr(float[] aO) {
		if (null == aO) {
			return "<null>";
		}
		StringBuffer sb = new StringBuffer(1000);
		sb.append("[" + "{size: " + aO.length + "} ");
		for (int i = 0; i < aO.length; i++) {
			if (0 != i) {
				sb.append(", ");
			}
			sb.append(toStr(aO[i]));
		}
		sb.append("]");

		return sb.toString();
	}

	public static final String toStr(String[] aO) {
		if (null == aO) {
			return "<null>";
		}
		StringBuffer sb = new StringBuffer(1000);
		sb.append("[" + "{size: " + aO.length + "} ");
		for (int i = 0; i < aO.length; i++) {
			if (0 != i) {
				sb.append(", ");
			}
			sb.append(toStr(aO[i]));
		}
		sb.append("]");

		return sb.toString();
	}

	public static final String toStr(Object[] aO) {
		if (null == aO) {
			return "<null>";
		}

		// String arrays are handled by their own method
		if (aO instanceof String[]) {
			return toStr((String[]) aO);
		}

		StringBuffer sb = new StringBuffer(1000);
		sb.append("[" + "{size: " + aO.length + "} ");
		for (int i = 0; i < aO.length; i++) {
			if (0 != i) {
				sb.append(", ");
			}
			sb.append(toStr(aO[i]));
		}
		sb.append("]");

		return sb.toString();
	}

	public static final void print(String sDescription, int a) {

		// Each described print wraps the value as "description is [value]"; for example "[12
		// ms][main] count is [3]".
		System.err
				.println(getPrefix() + sDescription + " is [" + toStr(a) + "]");
	}

	public static final void print(String sDescription, boolean b) {

		System.err
				.println(getPrefix() + sDescription + " is [" + toStr(b) + "]");
	}

	public static final void print(String sDescription, Object o) {

		System.err
				.println(getPrefix() + sDescription + " is [" + toStr(o) + "]");
	}

	/**
	 * A separate Object[] overload makes array arguments bind here rather than to the Object
	 * version. Both end up with the same rendering through toStr.
	 */
	public static final void print(String sDescription, Object[] o) {

		System.err
				.println(getPrefix() + sDescription + " is [" + toStr(o) + "]");
	}

	public static final void print(int a) {
		System.err.println(getPrefix() + toStr(a));
	}

	public static final void print(char a) {
		System.err.println(getPrefix() + toStr(a));
	}

	public static final void print(boolean a) {
		System.err.println(getPrefix() + toStr(a));
	}

	public static final void print(long a) {
		System.err.println(getPrefix() + toStr(a));
	}

	public static final void print(double a) {
		System.err.println(getPrefix() + toStr(a));
	}

	public static final void print(float a) {
		System.err.println(getPrefix() + toStr(a));
	}

	public static final void print(Object a) {
		System.err.println(getPrefix() + toStr(a));
	}

	public static final void print(Object[] aO) {
		System.err.println(getPrefix() + toStr(aO));
	}

	/**
	 * Unlike the print methods, this writes to standard output and adds no prefix, whatever
	 * displayTime was set to.
	 */
	public static final void debugPrintln(String s) {

		System.out.println(s);

	}

}
