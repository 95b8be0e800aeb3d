/*
 * Loads the script operation catalogue from gen/script_operations.xml once, when the class
 * initializes, and keeps it in static tables. These are an alias-to-OperationInfo map, an
 * implementation-class-to-alias map, a sorted array of every prototype, and the name and prototype
 * arrays of the operations marked for listing. Each OperationInfo holds one prototype of one
 * operation, plus the call target and the upper-cased argument form that parseTarget and
 * parsePrototype derive from it. Callers use the static lookups to go from alias to a fresh
 * COperation instance or back. getMs_objectInfoJavascriptMap turns the listed operations into a
 * per-locale JavaScript block of descriptions and parsed prototypes, built on first request and
 * then cached.
 */
package com.ibm.ccd.common.interpreter.util;

import com.ibm.ccd.admin.util.SvcUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.generate.GenLocale;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.regexp.RE;

public class OperationInfo {
	public static final String copyright = "Licensed Material - Property of Example Corp , " + "5724-I68. "
			+ "Copyright Example Corp. 2000, 2007" + " - All Rights Reserved. "
			+ "US Government Users Restricted Rights - " + "Use, duplication or disclosure restricted by GSA "
			+ "ADP Schedule Contract with Example Corp.";

	// Separates multiple prototypes of the same operation in the operations XML, e.g.
	// prototype="void Wait(long millis)`boolean Wait(long millis)"
	public static final String SCRIPT_PROTOTYPE_SEPARATOR = "`";

	/**
	 * Alias to the OperationInfo built from that operation's last prototype; a later operation
	 * with the same alias replaces the entry.
	 */
	protected static HashMap m_hmAliasToInfo = new HashMap();
	/**
	 * Implementation class name to alias, read by getAliasFromOperation with the runtime class of
	 * an operation.
	 */
	protected static HashMap m_hmClassToAlias = new HashMap();
	/**
	 * The logger is named after the engine Script class, which classForName loads once and caches
	 * in scriptClass; a missing class becomes NoClassDefFoundError during class initialization.
	 */
	private static Logger ms_logger = Logger.getLogger((OperationInfo.scriptClass == null ? (OperationInfo.scriptClass = OperationInfo
			.classForName("com.ibm.ccd.common.interpreter.engine.Script")) : OperationInfo.scriptClass).getName());
	/**
	 * Every prototype of every operation, sorted by qualified name in the static block.
	 */
	private static OperationInfo[] ms_operations;

	// generated JavaScript maps, keyed by locale
	private static HashMap m_hmObjectInfoJavascriptMap = new HashMap();

	/**
	 * Parallel arrays: index j holds the qualified name and the raw prototype of the same listed
	 * operation.
	 */
	private static String[] ms_scriptOperationNames;
	private static String[] ms_scriptOperationValues;

	/**
	 * Incremented by loadOperationXML for each listed prototype; it sizes the two arrays above, so
	 * it must count exactly the operations the static block copies into them.
	 */
	private static int opsCnt = 0;

	/**
	 * Orders by "target::name", where a missing target contributes an empty string, so operations
	 * sharing a target sit together and are ordered by name within it.
	 */
	public static Comparator qualifiedNameComparator = new Comparator() {
	    public int compare(Object o1, Object o2) {
	    	OperationInfo op1 = (OperationInfo)o1;
	    	OperationInfo op2 = (OperationInfo)o2;
	        return op1.getQualifiedName().compareTo(op2.getQualifiedName());
	    }
	    
	    // Two comparators are equal only when they are the same object.
	    public boolean equals(Object obj) {
	        return obj == this;
	    }
	};

	private String m_name;
	private String m_implementation;
	private String m_prototype;
	private String m_description;
	private String m_parsedPrototype;
	private String m_target;
	private String m_list;
	private boolean m_compilable;
	private boolean m_location;
	/**
	 * Cache for the Script class used to name the logger; it has no initializer, so it is still
	 * null when the logger field is set.
	 */
	static Class scriptClass;

	static {
		// The field initializers above run first, in textual order, so the maps, opsCnt and the
		// comparator exist before loading. If anything here throws, the failure is only logged and
		// fields assigned after the failing step stay null.
		try {

			String sOperationsXml = SvcUtils.findFileInEtc("gen/script_operations.xml");
			List operationsList = OperationInfo.loadOperationXML(sOperationsXml);

			ms_operations = new OperationInfo[operationsList.size()];

			operationsList.toArray(ms_operations);

			// sort it
			Arrays.sort(ms_operations, qualifiedNameComparator);

			// keep the listed operations, skipping location operations
			// when location data is disabled

			ms_scriptOperationNames = new String[opsCnt];
			ms_scriptOperationValues = new String[opsCnt];

			boolean bEnableLocationData = !"false".equalsIgnoreCase(Configuration.getValue("enable_location_data",
					"true"));

			// j advances only when an entry is copied, so the arrays end up filled in sorted
			// order; the location test here must agree with the one that incremented opsCnt.
			for (int i = 0, j = 0; i < ms_operations.length; i++)
				if ("true".equals(ms_operations[i].getList()) && (bEnableLocationData || !ms_operations[i].isLocation())) {
					String prototype = ms_operations[i].getPrototype();
					ms_scriptOperationNames[j] = ms_operations[i].getQualifiedName();
					ms_scriptOperationValues[j++] = prototype;
				}

		} catch (Exception e) {
			e.printStackTrace();
			ms_logger.error("Failed to read/parse operations.xml", e);
		}
	}

	/*
	 * Reads the <operation> elements of the given XML; one OperationInfo is
	 * created per prototype of each operation.
	 */
	public static ArrayList loadOperationXML(String sOperationsXml) throws Exception {
		AustinReader readerOperations = new AustinReader(sOperationsXml);
		AustinNode root = new AustinNode(XMLUtils.read(readerOperations, false).getDocumentElement());
		AustinNode anOperations[] = root.getNodes("operation");
		ArrayList operationsList = new ArrayList(anOperations.length);
		// Read on each call: with location data disabled, only prototypes whose location attribute
		// is exactly "false" are counted.
		boolean bEnableLocationData = !"false".equalsIgnoreCase(Configuration.getValue("enable_location_data", "true"));

		for (int i = 0; i < anOperations.length; i++) {
			String sAlias = anOperations[i].getValue("@name");
			String sImplementation = anOperations[i].getValue("@implementation");
			String sDesc = anOperations[i].getValue("desc");
			String sList = anOperations[i].getValue("@list");
			String sCompilable = anOperations[i].getValue("@compilable");
			String sLocation = anOperations[i].getValue("@location");

			// One operation element may carry several backtick-separated prototypes, and each
			// trimmed one becomes its own OperationInfo sharing the operation's other attributes;
			// an empty prototype text yields none, leaving op null.
			String multiplePrototypes = anOperations[i].getValue("prototype");
			StringTokenizer st = new StringTokenizer(multiplePrototypes, SCRIPT_PROTOTYPE_SEPARATOR);
			OperationInfo op = null;
			while (st.hasMoreTokens()) {
				String aPrototype = st.nextToken().trim();
				op = new OperationInfo(sAlias, sImplementation, aPrototype, sDesc, sList, sCompilable, sLocation);
				operationsList.add(op);
				if ("true".equals(sList) && (bEnableLocationData || "false".equals(sLocation)))
					opsCnt++;
			}
			// Stores the last OperationInfo built in the loop above, or null when there were no
			// prototypes.
			m_hmAliasToInfo.put(sAlias, op);
			m_hmClassToAlias.put(sImplementation, sAlias);

			try {
				// Loads the implementation class, running its static initializers; a missing class
				// is only printed and the operation stays registered.
				Class.forName(sImplementation);
			} catch (ClassNotFoundException e) {
				System.out.println(e);
			}
		}
		return operationsList;
	}

	/**
	 * Returns the cached script block for the context's locale, generating it first if absent.
	 */
	public static String getMs_objectInfoJavascriptMap(AustinContext ctx) {
		checkAndGenerateJavaScriptMap(ctx);
		return (String) m_hmObjectInfoJavascriptMap.get(ctx.getLocaleContext().getLocale().toString());
	}

	/**
	 * Synchronized so the block for a locale is built once; the key is the locale's toString form,
	 * such as en_US.
	 */
	private static synchronized void checkAndGenerateJavaScriptMap(AustinContext ctx) {
		if (m_hmObjectInfoJavascriptMap.containsKey(ctx.getLocaleContext().getLocale().toString()))
			return;

		StringBuffer operationsJavascript = new StringBuffer();

		try {
			operationsJavascript
					.append("<script language=\"JavaScript\">\n   var mapper = new Object();\n   var parsedPrototypes = new Object();\n");

			// Unlike the name arrays, every listed operation is emitted here regardless of the
			// location setting; both maps are keyed by the raw prototype, with keys and values
			// escaped for JavaScript string literals.
			for (int i = 0; i < ms_operations.length; i++) {
				// load objects list
				if ("true".equals(ms_operations[i].getList())) {
					String prototype = ms_operations[i].getPrototype();
					String localizedDesc = "";

					// if the operation has a description, use the localized one
					if (StringUtils.checkString(ms_operations[i].getDescription(), null, true) != null) {
						String descMsg = GenLocale.getScriptOperationDescMsg(ms_operations[i].getName());
						localizedDesc = ctx.getMessage(ResourceList.getId(descMsg));
					}

					operationsJavascript.append("mapper[\"" + StringUtils.escapeForJS(prototype) + "\"] = \""
							+ StringUtils.escapeForJS(localizedDesc) + "\";\n");
					operationsJavascript.append("parsedPrototypes[\""
							+ StringUtils.escapeForJS(prototype) + "\"] = \""
							+ StringUtils.escapeForJS(ms_operations[i].getParsedPrototype()) + "\";\n");
				}
			}

			operationsJavascript.append("</script>\n");

		} catch (Exception e) {
			ms_logger.error("error in generating javascript map for script operations", e);
		}

		// Stored even after a failure, so the locale keeps whatever was built up to that point.
		m_hmObjectInfoJavascriptMap.put(ctx.getLocaleContext().getLocale().toString(), operationsJavascript.toString());
	}

	/**
	 * Null when the operation's class was not registered by loadOperationXML.
	 */
	public static String getAliasFromOperation(IOperation iop) {
		return (String) m_hmClassToAlias.get(iop.getClass().getName());
	}

	public static boolean isOperationCompilable(String sAlias) {
		OperationInfo op = (OperationInfo) (m_hmAliasToInfo.get(sAlias));
		return op != null && op.isCompilable();
	}

	/**
	 * Creates a new instance on each call through the implementation's no-argument constructor; an
	 * unknown alias or any failure while loading, instantiating or casting returns null, with the
	 * failure only printed.
	 */
	public static COperation getOperationFromAlias(String sAlias) throws AustinException {
		COperation cop = null;
		try {

			OperationInfo op = (OperationInfo) (m_hmAliasToInfo.get(sAlias));
			if (null != op) {
				String sClassName = op.getImplementation();
				cop = (COperation) (Class.forName(sClassName).newInstance());
			}
		}
		catch (Throwable t) {
			t.printStackTrace();
		}
		return cop;
	}

	/**
	 * Returns the internal array itself, not a copy; it stays null if static loading failed before
	 * it was assigned.
	 */
	public static String[] getScriptOperationNames() {
		return ms_scriptOperationNames;
	}

	public static String[] getScriptOperationValues() {
		return ms_scriptOperationValues;
	}

	/**
	 * name, compilable and location are dereferenced here, so those attributes must be present;
	 * '$' in the name becomes a space, and the target and parsed form are derived once.
	 */
	private OperationInfo(String name, String implementation, String prototype, String description, String list,
			String compilable, String location) {
		m_name = name.replace('$', ' ');
		m_implementation = implementation;
		m_prototype = prototype;
		m_parsedPrototype = parsePrototype(prototype);
		m_description = description;
		m_target = parseTarget(prototype);
		m_list = list;
		m_compilable = compilable.equals("true");
		m_location = location.equals("true");
	}

	public String getTarget() {
		return m_target;
	}

	/**
	 * Target "Doc" and name "save" give "Doc::save"; with no target the result is "::save".
	 */
	public String getQualifiedName() {
		return (getTarget() == null ? "" : getTarget()) + "::" + getName();
	}

	public String getName() {
		return m_name;
	}

	public String getImplementation() {
		return m_implementation;
	}

	public String getPrototype() {
		return m_prototype;
	}

	public String getDescription() {
		return m_description;
	}

	public String getList() {
		return m_list;
	}

	public boolean isCompilable() {
		return m_compilable;
	}

	public boolean isLocation() {
		return m_location;
	}

	public String getParsedPrototype() {
		return m_parsedPrototype;
	}

	/**
	 * Returns the second whitespace-separated word before "::", so "void Doc::save(String path)"
	 * gives "Doc"; with a single word before "::", as in "Doc::save()", the second nextToken
	 * throws and null is returned.
	 */
	private static String parseTarget(String prototype) {
		if (prototype == null || prototype.equals("") || prototype.equals("null"))
			return null;

		int delimIndex = prototype.indexOf("::");

		if (delimIndex == -1)
			return null;

		StringTokenizer st = new StringTokenizer(prototype.substring(0, delimIndex), " \t");

		try {
			st.nextToken(); // skip the return type
			return st.nextToken(); // target
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Builds the display form name(ARG, [OPT]): parameter types are dropped, names upper-cased,
	 * and optional parameters keep their brackets. For example, "String Doc::getAttr(String path,
	 * [int index])" gives "getAttr(PATH, [INDEX])".
	 */
	private static String parsePrototype(String prototype) {
		if (prototype == null || prototype.equals("") || prototype.equals("null"))
			return "";

		try {
			int delimIndex = prototype.indexOf("::");
			String methodSignature;

			// Without "::", the regex strips an optional leading return type, and group 2 is the
			// text from the name through the parentheses.
			if (delimIndex == -1) {
				RE simple = new RE(
						"^([:space:]*[:javapart:]+[:space:]+)?[:space:]*([^\\(]+[\\(].*)");
				simple.match(prototype);
				methodSignature = simple.getParen(2);

				if (prototype.indexOf('$') > 0) // class instantiation
					methodSignature = "new " + methodSignature;
			} else {
				methodSignature = prototype.substring(delimIndex + 2);
			}

			// Only the first '(' and first ')' are used; a signature with no '(' makes substring
			// throw, which ends in the warning below and an empty result.
			int startParen = methodSignature.indexOf('(');
			int endParen = methodSignature.indexOf(')');

			String methodName = methodSignature.substring(0, startParen);
			String args = methodSignature.substring(startParen + 1, endParen);

			// optional argument: "[Type name]", mandatory argument: "Type name"
			RE optionalRe = new RE(
					"[:space:]*\\[([:javapart:]+)(\\[\\])?[:space:]([:javapart:]+)([:space:]*\\|[:space:]*([:javapart:]+)(\\[\\])?[:space:]([:javapart:]+))*\\][:space:]*");

			// Both patterns accept alternatives joined by '|', as in "int a | String b", and an
			// optional "[]" after a type, but only group 3, the first parameter name, is used;
			// mandatoryRe is unanchored, so it matches inside a token with leading spaces.
			RE mandatoryRe = new RE(
					  "([:javapart:]+)(\\[\\])?[:space:]([:javapart:]+)([:space:]*\\|[:space:]*([:javapart:]+)(\\[\\])?[:space:]([:javapart:]+))*");

			StringBuffer res = new StringBuffer(methodName);

			res.append("(");

			// Tokens are not trimmed, so the space after each comma reaches the patterns.
			StringTokenizer st = new StringTokenizer(args, ",");

			for (boolean first = true; st.hasMoreTokens(); first = false) {
				if (!first)
					res.append(", ");

				String token = st.nextToken();

				// Any token containing a dot is copied unchanged, type included.
				if (token.indexOf(".") != -1) {
					// this is class with a package
					res.append(token);
					continue;
				}

				// A token that matches neither pattern contributes only its separator.
				if (optionalRe.match(token)) {
					res.append("[");

					boolean match = optionalRe.match(token);
					if (match) {
						res.append(optionalRe.getParen(3).toUpperCase());
					} // if

					res.append("]");
				} else {
					boolean match = mandatoryRe.match(token);
					if (match) {
						res.append((mandatoryRe.getParen(3)).toUpperCase());
					} // if
				} // else
			} // for

			res.append(")");
			return res.toString();
			
		} catch (Exception e) {
			ms_logger.warn("Error parsing prototype: " + prototype);
			return "";
		}
	}

	/**
	 * Called from a static field initializer, where a checked exception cannot escape, so
	 * ClassNotFoundException is rethrown as NoClassDefFoundError.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Command-line check that prints the parsed form of the prototype given as the first argument.
	 */
	public static class UnitTest01  {
		public static void main(String[] argv) {
			System.out.println(parsePrototype(argv[0]));
		}
	}

	/**
	 * Command-line check that prints the target parsed from the first argument.
	 */
	public static class UnitTest02  {
		public static void main(String[] argv) {
			System.out.println(parseTarget(argv[0]));

		}
	}
}
